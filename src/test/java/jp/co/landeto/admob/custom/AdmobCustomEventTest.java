/*
 * Drives AdmobCustomEvent and ZACustomEventInterstitial through the shared Mediation listener,
 * which logs each callback as a short string in events so whole sequences can be compared. Banner
 * results are posted to the main looper, so the banner test calls idle() before each check.
 * ImobileSdkAd and FluctInterstitial answer before returning, except i-mobile's close, which is
 * posted and needs idle() too.
 */
package jp.co.landeto.admob.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The test plays AdMob mediation's part: it loads the custom events and listens to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobCustomEventTest {
	/**
	 * Callback log shared by all adapters in a test; a failure records its code, as in "failed 1".
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Last view given to onAdLoaded(View), read back to check the banner's text and size.
	 */
	private View banner;

	private final Mediation mediation = new Mediation();
	/**
	 * Fixed request with testing on and no keywords.
	 */
	private final MediationAdRequest request = new MediationAdRequest() {
		public boolean isTesting() {
			return true;
		}

		public Set<String> getKeywords() {
			return Collections.emptySet();
		}
	};

	/**
	 * Implements both listener types so one object serves banner and interstitial requests; either
	 * onAdLoaded logs plain "loaded".
	 */
	private class Mediation implements CustomEventBannerListener, CustomEventInterstitialListener {
		public void onAdLoaded(View view) {
			banner = view;
			events.add("loaded");
		}

		public void onAdLoaded() {
			events.add("loaded");
		}

		public void onAdFailedToLoad(int errorCode) {
			events.add("failed " + errorCode);
		}

		public void onAdOpened() {
			events.add("opened");
		}

		public void onAdClicked() {
			events.add("clicked");
		}

		public void onAdLeftApplication() {
			events.add("left");
		}

		public void onAdClosed() {
			events.add("closed");
		}
	}

	/**
	 * Runs everything posted to the main looper, such as a banner's fetch result or i-mobile's
	 * close.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsFailsAndIsSilencedByDestroy() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdmobCustomEvent event = new AdmobCustomEvent();
		event.requestBannerAd(activity, mediation, "banner-unit", new AdSize(320, 50), request, null);
		idle();
		assertEquals(Arrays.asList("loaded"), events);
		assertEquals("banner-unit", ((TextView) banner).getText().toString());
		// Robolectric's default density is 1, so 320x50 dp come out as 320x50 px.
		assertEquals(320, banner.getLayoutParams().width);
		assertEquals(50, banner.getLayoutParams().height);

		// An empty ad unit makes the posted step report BAD_REQUEST, passed on as its ordinal 1.
		event.requestBannerAd(activity, mediation, "", new AdSize(320, 50), request, null);
		idle();
		assertEquals("failed 1", events.get(1));

		event.requestBannerAd(activity, mediation, "banner-unit", new AdSize(320, 50), request, null);
		// onDestroy comes after the fetch is queued but before it runs, so the step must report
		// nothing and the log stays at two entries.
		event.onDestroy();
		idle();
		assertEquals(2, events.size());
	}

	@Test
	public void imobileInterstitialLoadsShowsClosesAndFails() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdmobCustomEvent event = new AdmobCustomEvent();
		// The server parameter carries the publisher, media and spot ids, separated by commas.
		event.requestInterstitialAd(activity, mediation, "publisher,media,spot-1", request, null);
		event.showInterstitial();
		// Loaded and opened are logged before idle because start and showAd call back at once;
		// only the close waits for the looper.
		assertEquals(Arrays.asList("loaded", "opened"), events);
		idle();
		assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
		// The close also reaches the cocos2d-x Module bridge, which logs it under the tag "Module"
		// with the spot id.
		assertEquals("onAdCloseCompleted spot-1", ShadowLog.getLogsForTag("Module").get(3).msg);

		// An empty publisher id leaves the spot unregistered, so start fails with PARAM, ordinal
		// 1, with no idle needed.
		event.requestInterstitialAd(activity, mediation, ",media,spot-2", request, null);
		assertEquals("failed 1", events.get(3));

		// Two adapters: each spot reports to its own adapter's listener.
		final List<String> first = new ArrayList<String>();
		// ImobileSdkAd keeps listeners in static maps keyed by spot id, so a second adapter on
		// another spot must not take over the first one's callbacks.
		AdmobCustomEvent one = new AdmobCustomEvent();
		one.requestInterstitialAd(activity, new Mediation() {
			public void onAdOpened() {
				first.add("opened");
			}
		}, "publisher,media,spot-3", request, null);
		new AdmobCustomEvent().requestInterstitialAd(activity, mediation, "publisher,media,spot-4", request, null);
		one.showInterstitial();
		// Only the first adapter's own listener hears its open.
		assertEquals(Arrays.asList("opened"), first);
	}

	@Test
	public void fluctInterstitialReportsStatuses() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ZACustomEventInterstitial event = new ZACustomEventInterstitial();
		// fluct reports loaded as soon as it is requested.
		event.requestInterstitialAd(activity, mediation, "media-1", request, null);
		assertEquals(Arrays.asList("loaded"), events);
		// Status 0 then status 2 come out as opened, then closed.
		event.showInterstitial();
		assertEquals(Arrays.asList("loaded", "opened", "closed"), events);

		events.clear();
		event.requestInterstitialAd(activity, mediation, "", request, null);
		event.showInterstitial();
		// An empty media id still logs loaded on request; the error status 4 shows up only at show
		// time, followed by closed.
		assertEquals(Arrays.asList("loaded", "failed 4", "closed"), events);
	}
}
