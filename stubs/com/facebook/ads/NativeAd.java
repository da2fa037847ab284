// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. loadAd fills the
// request with one test ad on the main looper; its texts say so and carry the placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public String getAdvertiserName() {
        return "Test advertiser " + placementId;
    }

    public String getAdSocialContext() {
        return "Test ad";
    }

    public String getAdBodyText() {
        return "Test native ad " + placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(c -> listener.onAdClicked(this));
        }
        listener.onLoggingImpression(this);
    }
}
