// Stand-in for OneSignal's push SDK 3.x, which is not served; push needs its servers,
// so init() only logs that push is set up and no server is reached.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String settings = "";

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            settings += " in focus " + option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            settings += " unsubscribe when disabled " + set;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "push set up:" + settings);
        }
    }
}
