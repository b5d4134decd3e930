/*
 * Wraps one interstitial ad so a caller's next step runs after it, whether or not an ad is shown.
 * The constructor starts loading at once. showAdThen stores the callback and then either shows a
 * ready ad, running the callback and loading a fresh ad when the ad is dismissed, or runs the
 * callback immediately.
 */
package com.alravan.crorepati;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdHelper{

    private Context context;
    private InterstitialAd interstitialAd;
    private String placementId;
    private InterstitialAdHelper.AdDismissListener dismissListener;

    public InterstitialAdHelper(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        dismissListener = null;
        loadInterstitial();
    }

    public interface AdDismissListener{
        void onAdDismissed();
    }

    public void loadInterstitial(){
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.loadAd();
    }

    public void destroy(){
        interstitialAd.destroy();
    }

    /**
     * The listener is stored before showIfReady runs. showIfReady calls it on every path and is
     * reached only from here, so the listener is set whenever it is called.
     */
    public void showAdThen(AdDismissListener listener) {
        dismissListener = listener;
        showIfReady();
    }


    private boolean isAdReady() {
        // Not ready while nothing has loaded yet or while the loaded ad has been invalidated.
        if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
            return false;
        }
        return true;
    }

    private void showIfReady(){
        if (isAdReady()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Load the next interstitial.
                    interstitialAd.loadAd();
                    // The caller's step runs only after the ad closes.
                    dismissListener.onAdDismissed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } else {
            dismissListener.onAdDismissed();
        }
    }

}
