// Stand-in for Google Mobile Ads' InterstitialAd: no ad server is reached; a request readies
// a placeholder ad that show() uses up and logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdRequest ready;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "request for " + adUnitId);
        ready = request;
    }

    public boolean isLoaded() {
        return ready != null;
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
        ready = null;
    }
}
