// Stand-in for the support library's AppCompatActivity, which is served only as an AAR:
// the framework Activity, whose action bar the app hides.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
