// Stand-in for Google Mobile Ads, which is not rebuilt here. loadAd fills the request with one test
// ad on the main looper; show opens it as a dialog, reports closed when that is dismissed, and
// the ad must be loaded again before it shows again.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        new AlertDialog.Builder(context).setMessage("Test interstitial ad " + adUnitId)
                .setOnDismissListener(d -> listener.onAdClosed()).show();
    }
}
