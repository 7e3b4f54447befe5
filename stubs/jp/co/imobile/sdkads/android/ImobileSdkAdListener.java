// Stand-in for the i-mobile SDK's spot listener (not served), spelt as the adapter spells it.
package jp.co.imobile.sdkads.android;

public interface ImobileSdkAdListener {
	void onAdReadyCompleted();

	void onAdShowCompleted();

	void onAdCliclkCompleted();

	void onAdCloseCompleted();

	void onFailed(FailNotificationReason reason);
}
