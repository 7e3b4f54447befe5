/*
 * Returns a device identifier by trying, in order, the telephony device ID, the build serial and
 * the Wi-Fi MAC address, taking the first non-null, non-empty value, else the Android ID setting.
 */
package jp.co.galrovo.sdk.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SdkCommon {
	
	/**
	 * Any exception from one lookup, such as a denied permission or a null service, sets result to
	 * null and moves on to the next source.
	 */
	public static String getPermanenceId(Context context) {
		String result = null;

		// device id
		// Permission： android.permission.READ_PHONE_STATE
		try {
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			result = telManager.getDeviceId();
			if (result != null && !result.equals("")) {
				return result;
			}
		} catch (Exception e) {
			result = null;
		}
	
		// device serial id
		try {
			result = Build.SERIAL;
			if (result != null && !result.equals("")) {
				return result;
			}
		} catch (Exception e) {
			result = null;
		}
	
		// wifi mac address
		try {
			WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
	
			result = wifiInf.getMacAddress();
			if (result != null && !result.equals("")) {
				return result;
			}
		} catch (Exception e) {
			result = null;
		}
		
		// デフォルトIDを取得
		result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// This fallback sits outside any try and is not checked, so a null or empty value, or an
		// exception, reaches the caller.
		return result;
	}
}
