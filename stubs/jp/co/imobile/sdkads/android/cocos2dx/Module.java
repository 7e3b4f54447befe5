// Stand-in for the i-mobile SDK's cocos2d-x bridge (not served): the game engine is not here, so
// it only logs what it is told, under the tag "Module".
package jp.co.imobile.sdkads.android.cocos2dx;

import android.util.Log;

public class Module {
	private static void tell(String event, String spotId) {
		Log.i("Module", event + " " + spotId);
	}

	public static void onAdReadyCompleted(String spotId) {
		tell("onAdReadyCompleted", spotId);
	}

	public static void onAdShowCompleted(String spotId) {
		tell("onAdShowCompleted", spotId);
	}

	public static void onAdCliclkCompleted(String spotId) {
		tell("onAdCliclkCompleted", spotId);
	}

	public static void onAdCloseCompleted(String spotId) {
		tell("onAdCloseCompleted", spotId);
	}

	public static void onFailed(String spotId, String reason) {
		tell("onFailed " + reason, spotId);
	}

	public static void stop(String spotId) {
		tell("stop", spotId);
	}
}
