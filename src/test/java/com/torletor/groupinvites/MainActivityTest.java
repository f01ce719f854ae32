/*
 * Launches the main activity under Robolectric before each test, then drives its WebView client
 * directly and checks shadow state: last loaded URL, started intents, the latest alert dialog and
 * log lines by tag. The ad and push classes write a log line on each request, set-up or show, so
 * counting those lines tells how often the activity called them. The helpers wrap common steps: go
 * asserts the client took over a link, loaded reads the last URL, and click presses a dialog
 * button and drains the main looper.
 */
package com.torletor.groupinvites;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String URL = "https://torletor.com/";
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView wb;
    WebViewClient client;

    @Before
    public void launch() {
        // setup() runs the whole create-start-resume sequence, so the activity's start-up work has
        // already happened when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        wb = activity.wb;
        // Tests call this client's callbacks by hand instead of loading real pages, so no network
        // is used.
        client = shadowOf(wb).getWebViewClient();
    }

    /**
     * Counts only messages that begin with the prefix, so "show" matches each "show <unit id>"
     * line but not "request for" lines.
     */
    static int logs(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.startsWith(start)) n++;
        return n;
    }

    void go(String url) {
        // Every link a test follows, in-site or outside, must be intercepted, or the test fails
        // here.
        assertTrue(client.shouldOverrideUrlLoading(wb, url));
    }

    String loaded() {
        return shadowOf(wb).getLastLoadedUrl();
    }

    AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Without draining the looper, the dismiss and finish posted by the click would not yet
        // have taken effect when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launchSetsUpPushAdsAndSite() {
        assertEquals(1, logs("OneSignal", "push set up"));
        assertFalse(activity.getActionBar().isShowing());
        assertTrue(logs("InterstitialAd", "request for ca-app-pub-3940256099942544/1033173712") > 0);
        assertEquals(URL, loaded());
        assertTrue(wb.getSettings().getJavaScriptEnabled());
        assertTrue(wb.getSettings().getJavaScriptCanOpenWindowsAutomatically());
    }

    @Test
    public void bannerBelowSiteGetsRequest() {
        ViewGroup root = (ViewGroup) wb.getParent();
        // The banner must be the sibling directly after the WebView in the same parent.
        assertEquals(R.id.adView, root.getChildAt(root.indexOfChild(wb) + 1).getId());
        assertEquals(1, logs("AdView", "banner request"));
    }

    @Test
    public void loadingDialogShowsUntilPageFinishes() {
        client.onPageStarted(wb, URL, null);
        // The loading dialog is expected to ignore back presses and close only when the page
        // finishes.
        activity.progressDialog.onBackPressed();
        assertTrue(activity.progressDialog.isShowing());
        assertEquals("Loading...", shadowOf(activity.progressDialog).getMessage());
        client.onPageFinished(wb, URL);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void inSiteLinksKeepHistory() {
        go(URL + "a");
        go(URL + "b");
        assertEquals(URL + "b", loaded());
        go(URL + "a");
        // Revisiting a page already in history trims the history back to that page: after the
        // root, a, b and a again, only the root and a remain.
        assertEquals("[" + URL + ", " + URL + "a]", activity.stack.toString());
        go(URL + "index.php");
        // index.php clears the history and keeps just itself.
        assertEquals("[" + URL + "index.php]", activity.stack.toString());
    }

    @Test
    public void interstitialsOnThirdLinkOutsideLinkErrorExitAndResume() {
        int shown = logs("InterstitialAd", "show");
        go(URL + "a");
        go(URL + "b");
        assertEquals(shown, logs("InterstitialAd", "show"));
        // The first two links show nothing; the third link shows exactly one interstitial.
        go(URL + "c");
        assertEquals(shown + 1, logs("InterstitialAd", "show"));
        go("https://other.example/");
        client.onReceivedError(wb, -2, "", URL);
        go(URL);
        activity.onBackPressed();
        controller.pause().resume();
        // The remaining steps together are expected to add four more shows, five in all since the
        // count was taken.
        assertEquals(shown + 5, logs("InterstitialAd", "show"));
    }

    @Test
    public void outsideLinkOpensAnotherApp() {
        go("https://other.example/?u=" + URL);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://other.example/?u=" + URL, intent.getDataString());
        assertEquals(URL, loaded());
        // With this flag set, Robolectric throws when no activity can handle an intent, so the
        // next link checks that an unhandled scheme does not crash the activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        go("unknown:x");
    }

    @Test
    public void backLoadsPreviousPageThenAsksToExit() {
        go(URL + "a");
        activity.onBackPressed();
        assertEquals(URL, loaded());
        activity.onBackPressed();
        // No must close the dialog and leave the activity running.
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsDialogAndBlanksPage() {
        go(URL + "a");
        client.onReceivedError(wb, -2, "", URL + "a");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("", loaded());
        // After the failed load, back returns to the root page.
        activity.onBackPressed();
        assertEquals(URL, loaded());
    }
}
