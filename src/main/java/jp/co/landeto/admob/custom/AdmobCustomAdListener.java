package jp.co.landeto.admob.custom;

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs.
 */
public abstract class AdmobCustomAdListener {

	/**
	 * Called when an ad has been fetched.
	 */
	public void onAdFetchSucceeded() {}
	/**
	 * Called when fetching an ad fails.
	 */
	public void onAdFetchFailed(AdmobCustomErrorCode error) {}
	/**
	 * Called when the ad goes full screen.
	 */
	public void onAdFullScreen() {}
	/**
	 * Called when the ad is closed.
	 */
	public void onAdClosed() {}
	
}
