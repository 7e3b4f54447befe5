/*
 * Adapts a fluct interstitial to AdMob mediation. requestInterstitialAd stores the listener,
 * creates the interstitial with the server parameter as its id, attaches the shared callback and
 * reports a load at once, without waiting for any fetch. showInterstitial then displays it, and
 * the callback turns each integer status into AdMob listener calls. The lifecycle methods do
 * nothing.
 */
package jp.co.landeto.admob.custom;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;

/**
 * Mediation 経由で配信する場合にはこのクラスを経由する。
 */
public class ZACustomEventInterstitial implements CustomEventInterstitial {
    private CustomEventInterstitialListener mCustomEventInterstitialListener;
    private FluctInterstitial mFluctInterstitial;
    /**
     * Created once per object; it reads the listener field when called, so it reports to the
     * listener from the latest request.
     */
    private FluctInterstitialCallback mInterstitialCallback = new FluctInterstitialCallback();

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
            MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        mCustomEventInterstitialListener = listener;
        mFluctInterstitial = new FluctInterstitial(context, serverParameter);
        mFluctInterstitial.setFluctInterstitialCallback(mInterstitialCallback);
        mCustomEventInterstitialListener.onAdLoaded();
    }

    @Override
    public void showInterstitial() {
        // The interstitial field is null until requestInterstitialAd runs.
        mFluctInterstitial.showIntersitialAd();
    }

    private final class FluctInterstitialCallback implements FluctInterstitial.FluctInterstitialCallback {

        @Override
        public void onReceiveAdInfo(int status) {
            switch (status) {
                // shown
                case 0:
                    mCustomEventInterstitialListener.onAdOpened();
                    break;
                // clicked
                case 1:
                    mCustomEventInterstitialListener.onAdClicked();
                    // A click is also reported as leaving the application.
                    mCustomEventInterstitialListener.onAdLeftApplication();
                    break;
                // closed
                case 2:
                    mCustomEventInterstitialListener.onAdClosed();
                    break;
                // no action
                case 3:
                    break;
                // errors
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 100:
                    // The status passes through unchanged as the error code, so 5 becomes
                    // onAdFailedToLoad(5), and a close is reported after it.
                    mCustomEventInterstitialListener.onAdFailedToLoad(status);
                    mCustomEventInterstitialListener.onAdClosed();
                    break;
                default:
                    // Any status not listed, such as 9 or -1, is treated as a close.
                    mCustomEventInterstitialListener.onAdClosed();
                    break;
            }
        }

    }

}
