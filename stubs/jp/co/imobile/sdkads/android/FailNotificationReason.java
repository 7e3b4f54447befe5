// Stand-in for the i-mobile SDK's failure reasons (not served). The adapter passes the ordinal on
// as the mediation error code, so the order follows those codes: 0 internal, 1 invalid request,
// 2 network, 3 no fill.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	UNKNOWN,
	PARAM,
	NETWORK,
	AD_NOT_READY,
}
