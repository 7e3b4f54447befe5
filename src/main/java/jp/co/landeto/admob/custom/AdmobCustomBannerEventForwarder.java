/*
 * Bridges one AdmobCustomAdView to the mediation banner listener, turning each view event into
 * exactly one listener call.
 */
package jp.co.landeto.admob.custom;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * Hands each AdmobCustomAdView event on to the mediation banner listener. AdmobCustomErrorCode's
 * order matches the mediation error codes, so its ordinal is passed as the code.
 */
public class AdmobCustomBannerEventForwarder extends AdmobCustomAdListener {
	private final CustomEventBannerListener listener;
	private final AdmobCustomAdView adView;

	public AdmobCustomBannerEventForwarder(CustomEventBannerListener listener, AdmobCustomAdView adView) {
		this.listener = listener;
		this.adView = adView;
	}

	@Override
	public void onAdFetchSucceeded() {
		// The view itself is passed as the loaded banner, so mediation places the same view that
		// ran the fetch.
		listener.onAdLoaded(adView);
	}

	@Override
	public void onAdFetchFailed(AdmobCustomErrorCode error) {
		// An empty ad unit gives BAD_REQUEST, ordinal 1, which the test sees as "failed 1".
		listener.onAdFailedToLoad(error.ordinal());
	}

	@Override
	public void onAdFullScreen() {
		listener.onAdOpened();
	}

	@Override
	public void onAdClosed() {
		listener.onAdClosed();
	}
}
