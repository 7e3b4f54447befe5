/*
 * Checks the order in which SdkCommon.getPermanenceId falls back. All four sources are set first.
 * Then each is taken away in turn, and the next one must come back: device id, serial, Wi-Fi MAC,
 * ANDROID_ID.
 */
package jp.co.galrovo.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkCommonTest {

	@Test
	public void fallsFromDeviceIdToSerialToWifiMacToAndroidId() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
		telephony.setDeviceId("device-1");
		// Build.SERIAL is a static final field, so reflection is the only way to set it.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial-1");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		// The last fallback is set now, so every later step has a value to fall to.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");

		// With the phone-state permission granted, the telephony device id wins over all the rest.
		telephony.setReadPhoneStatePermission(true);
		assertEquals("device-1", SdkCommon.getPermanenceId(app));
		// 権限がなければデバイスIDは読めず、次の値へ
		telephony.setReadPhoneStatePermission(false);
		assertEquals("serial-1", SdkCommon.getPermanenceId(app));
		// An empty serial counts as missing, so the Wi-Fi MAC comes next.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
		assertEquals("02:00:00:00:00:01", SdkCommon.getPermanenceId(app));
		// With the MAC empty as well, only ANDROID_ID is left.
		shadowOf(wifi).setMacAddress("");
		assertEquals("android-1", SdkCommon.getPermanenceId(app));
	}
}
