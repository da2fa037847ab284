// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. loadAd fills the
// request with one test ad on the main looper; show displays it as a dialog until it is closed.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Test interstitial ad " + placementId)
                .setOnDismissListener(d -> listener.onInterstitialDismissed(this)).show();
        listener.onInterstitialDisplayed(this);
    }
}
