package jp.co.landeto.admob.custom;

/**
 * Failure kinds passed to AdmobCustomAdListener.onAdFetchFailed. UNKNOWN covers any failure not
 * matched by the others.
 */
public enum AdmobCustomErrorCode {
	/**
	 * Not specified error.
	 */
	UNKNOWN,
	
	/**
	 * Bad request to ad server.
	 */
	BAD_REQUEST,
	
	/**
	 * Network error.
	 */
	NETWORK_ERROR,
	
	/**
	 * No inventory.
	 */
	NO_INVENTORY,
}
