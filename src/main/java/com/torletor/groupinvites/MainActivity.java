/*
 * Hosts the site named by the url string resource in a WebView, keeps a stack of visited in-site
 * urls for the back button, and shows interstitial ads at several points. onCreate sets up push
 * notifications, the loading dialog, the ad and the WebView, then loads the home url and pushes it
 * as the first stack entry. SiteClient keeps in-site links in the WebView and updates the stack,
 * hands other links to an outside app, and shows the dialog while a page loads. onBackPressed pops
 * the stack and reloads the new top, or shows the exit dialog when one entry or none remains.
 */
package com.torletor.groupinvites;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.Stack;

public class MainActivity extends AppCompatActivity{
    String url;
    WebView wb;
    ProgressDialog progressDialog;
    Stack<String> stack;
    private InterstitialAd mInterstitialAd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        setContentView(R.layout.activity_main);
        //set the loading dialog
        progressDialog  = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The spinner style set here replaces the horizontal style set just above.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the dialog stays until onPageFinished or onDestroy dismisses it.
        progressDialog.setCancelable(false);

        // webview back pressed
        stack = new Stack<>();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAdUnitId));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        requestNewInterstitial();

        // hide default toolbar
        getSupportActionBar().hide();

        // load google admob
        Ad_Load.LoadBanner(this);

        //webview config
        url = getResources().getString(R.string.url);
        wb = findViewById(R.id.webview);
        wb.setWebViewClient(new SiteClient());
        WebSettings wbs = wb.getSettings();
        wbs.setJavaScriptEnabled(true);
        wbs.setJavaScriptCanOpenWindowsAutomatically(true);
        wb.loadUrl(url);
        // The home url is the bottom entry, and onBackPressed treats a stack of size one as being
        // on it.
        stack.push(url);
    }

    public class SiteClient extends WebViewClient {
        /**
         * Counts in-site navigations; showAd shows an ad only when i is 3, 6, 9 and so on.
         */
        public int i=0;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            requestNewInterstitial();
            progressDialog.show();
            super.onPageStarted(view, url, favicon);

        }

        public void showAd( int i){
            if( i%3==0){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }}
            requestNewInterstitial();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // urls of the own site stay in the webview
            if(url.startsWith(getResources().getString(R.string.url))) {
                // check if the url is main url to clear stack or not
                if (url.equals(getResources().getString(R.string.url))||url.equals(getResources().getString(R.string.url)+"index.php")) {
                    // The home url, with or without index.php, resets history to that single
                    // entry, so back from here opens the exit dialog.
                    stack.removeAllElements();
                    stack.push(url);
                } else {
                    // Stack.search gives the 1-based distance from the top, or -1 when absent. For
                    // home, a, b, c with c on top, visiting b gives 2, so one pop leaves b on top;
                    // a url already on top gives 1 and nothing changes.
                    int pos = stack.search(url);
                    if(pos>0){
                        while(pos!=-1 && pos>1)
                        { stack.pop();pos--;
                        }
                    }
                    else {
                        // A url not yet on the stack is pushed on top.
                        stack.push(url);
                    }}

                wb.loadUrl(url);
                i++;
                showAd(i);

            }//any other url is opened externally
            else{
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }            requestNewInterstitial();
                // Other urls go to whichever app handles ACTION_VIEW for them; if none is found
                // the current page stays.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app opens this link; stay on the page
                }
            }
            // Returning true for every url means this method alone decides where each link loads.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the dialog that onPageStarted showed.
            progressDialog.dismiss();
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }            requestNewInterstitial();
            dialogs.connection_error(MainActivity.this);
            // After the connection error dialog, an empty url is loaded in place of the failed
            // page.
            view.loadUrl("");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    //back pressed
    @Override
    public void onBackPressed() {
        // With no entries or one, the user is on the home page, so the exit dialog is shown
        // instead of going back.
        if(stack.isEmpty()){
            dialogs.exit_dialog(MainActivity.this);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            requestNewInterstitial();}

        else if( stack.size()==1) {
            dialogs.exit_dialog(MainActivity.this);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            requestNewInterstitial();}

        else{
            // Drops the current page and reloads the entry beneath it.
            stack.pop();
            wb.loadUrl(stack.peek());
        }

    }


    @Override
    protected void onResume() {

        // An ad that has already loaded is shown each time the activity comes back to the
        // foreground, then another is requested.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        requestNewInterstitial();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity it belongs to is destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }
    /**
     * Starts loading a new interstitial into the same ad object; callers check isLoaded before
     * showing it.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
