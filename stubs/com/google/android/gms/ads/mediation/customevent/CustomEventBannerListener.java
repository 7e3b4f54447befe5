// Stand-in for Google Mobile Ads' banner listener (not served): the callbacks the adapters make.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * The SDK's banner listener also has onAdClicked and onAdLeftApplication, from
 * CustomEventListener; this one lacks them.
 */
public interface CustomEventBannerListener {
	void onAdLoaded(View view);

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();
}
