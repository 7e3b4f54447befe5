// Stand-in for the fluct SDK's interstitial (not served; an ad service is not rebuilt). It shows
// nothing: showing reports status 0 (shown) then 2 (closed), or an error status for an empty
// media id.
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;

public class FluctInterstitial {
	/** Error status given for an empty media id. */
	public static final int MEDIA_ID_ERROR = 4;

	public interface FluctInterstitialCallback {
		void onReceiveAdInfo(int status);
	}

	private final String mediaId;
	private FluctInterstitialCallback callback;

	public FluctInterstitial(Context context, String mediaId) {
		this.mediaId = mediaId;
	}

	public void setFluctInterstitialCallback(FluctInterstitialCallback callback) {
		this.callback = callback;
	}

	public void showIntersitialAd() {
		if (mediaId == null || mediaId.isEmpty()) {
			callback.onReceiveAdInfo(MEDIA_ID_ERROR);
			return;
		}
		callback.onReceiveAdInfo(0);
		callback.onReceiveAdInfo(2);
	}
}
