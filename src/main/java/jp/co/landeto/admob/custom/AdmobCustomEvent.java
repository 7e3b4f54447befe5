/*
 * Serves AdMob mediation custom-event banners and full-screen interstitials. A banner request
 * builds an AdmobCustomAdView sized from the AdMob size, attaches a forwarder for the AdMob
 * listener and fetches with a request copied from the mediation request. An interstitial request
 * splits the server parameter into three ids, then registers and starts a full-screen spot in the
 * i-mobile SDK. It keeps the activity, listener and spot id that showInterstitial and the spot
 * listener read later, and onDestroy releases whichever of the two was set up.
 */
package jp.co.landeto.admob.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.cocos2dx.Module;

public class AdmobCustomEvent implements CustomEventBanner, CustomEventInterstitial {
	private AdmobCustomAdView adView;
	private AdmobCustomInterstitial interstitial;

	private String publisherId;
	private String mediaId;
	private String spotId;
	/**
	 * Each instance keeps its own listener and activity, which its spot listener reads.
	 */
	CustomEventInterstitialListener interstitialListener;
    Activity mActivity;

	@Override
	public void onDestroy() {
		// Only a banner request creates adView; an interstitial request registers spotId.
		if (adView != null) {
			adView.destroy();
		}
		if (spotId != null) {
			Module.stop(spotId);
		}
	}

	@Override
	public void onPause() {
		return;
	}

	@Override 
	public void onResume() {
		return;
	}

	@Override
	public void requestBannerAd(Context context, CustomEventBannerListener listener,
			String serverParameter, AdSize size, MediationAdRequest mediationAdRequest,
			Bundle customEventExtras) {

		// create AdView
		adView = new AdmobCustomAdView(context);
		// For banners the whole server parameter is the ad unit, unlike the comma-separated
		// interstitial format.
		adView.setAdUnit(serverParameter);
		adView.setSize(new AdmobCustomAdSize(size.getWidth(), size.getHeight()));

		// The listener is attached before fetchAd, so results of this fetch go to the forwarder.
		adView.setAdListener(new AdmobCustomBannerEventForwarder(listener, adView));
		AdmobCustomAdRequest request = createAdmobCustomRequest(mediationAdRequest);
		adView.fetchAd(request);
	}


	private AdmobCustomAdRequest createAdmobCustomRequest(
			MediationAdRequest mediationAdRequest) {
		// create AdmobCustomRequest
		AdmobCustomAdRequest request = new AdmobCustomAdRequest();
		request.setTestMode(mediationAdRequest.isTesting());
		request.setKeywords(mediationAdRequest.getKeywords());
		return request;
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
								MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        Log.i("AdMob","requestInterstitialAd(): serverParameter="+serverParameter);
        // Throws ClassCastException unless the context is an Activity; the activity is kept for
        // showAd and for posting the close callback.
        mActivity =(Activity) context;
        interstitialListener = listener;

        // format: publisherId,mediaId,spotId
        String[] params = serverParameter.split(",");
        // A parameter such as "p,m,s" gives p, m and s; fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and extra parts are ignored.
        publisherId = params[0];
        mediaId = params[1];
        spotId = params[2];

        ImobileSdkAd.registerSpotFullScreen(mActivity, publisherId, mediaId, spotId);
        // The listener is set before start, so readiness and failure callbacks for this spot reach
        // it.
        ImobileSdkAd.setImobileSdkAdListener(spotId, getSpotListener(spotId));
        ImobileSdkAd.start(spotId);
    }

    @Override
    public void showInterstitial(){
        // Uses the activity and spot id stored by requestInterstitialAd, so it must come after
        // that call.
        ImobileSdkAd.showAd(mActivity, spotId);
    }

	/**
	 * Each callback informs the AdMob listener first and then Module for the same spot id.
	 */
	private ImobileSdkAdListener getSpotListener(final String spotId){
        return new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
				interstitialListener.onAdLoaded();
                Module.onAdReadyCompleted(spotId);
            }
            @Override
            public void onAdShowCompleted() {
				interstitialListener.onAdOpened();
                Module.onAdShowCompleted(spotId);
                Module.stop(spotId);
            }
            @Override
            public void onAdCliclkCompleted() {
				interstitialListener.onAdClicked();
                Module.onAdCliclkCompleted(spotId);
            }
            @Override
            public void onAdCloseCompleted() {
                // Only the close callback is posted to the UI thread; the others run on whatever
                // thread the SDK calls them from.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
						interstitialListener.onAdClosed();
                    	Module.onAdCloseCompleted(spotId);
                    }
                });
            }
            @Override
            public void onFailed(FailNotificationReason reason) {
                // The AdMob error code is the reason's ordinal, its position in
                // FailNotificationReason.
                interstitialListener.onAdFailedToLoad(reason.ordinal());
				Module.onFailed(spotId, reason.toString());
				// The spot is stopped after a failure, as after a show, and onDestroy stops it
				// again.
				Module.stop(spotId);
            }
        };
    }
}
