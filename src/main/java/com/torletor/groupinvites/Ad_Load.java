/*
 * Requests a banner ad for the activity, using a default empty request.
 */
package com.torletor.groupinvites;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Ad_Load {
    public static void LoadBanner(Activity activity) {
        // The layout must contain a view with id adView, or findViewById returns null and loadAd
        // throws.
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
