/*
 * Reads typed values from the application's manifest meta-data. Each getter asks the
 * PackageManager for this package's ApplicationInfo with meta-data included and returns the value
 * under the key. On any exception it logs the key and returns a default: false, -1 or null.
 */
package jp.co.landeto.sns;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class MetaUtil {
	//xmlに書いたグローエバルなフラグを読み出す
	public static boolean getBooleanFromApplicationMeta(Context ctx,String key_name){
		boolean ret = false;
		try {
			ApplicationInfo appinfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			ret = appinfo.metaData.getBoolean(key_name);
		} catch (Exception e) {
			Log.d("Read in from meta.", "meta " + key_name + " is not found");
		}
		return ret;
	}

	public static int getIntFromApplicationMeta(Context ctx,String key_name) {
		// -1 comes back only when the lookup throws, for example when there is no meta-data at
		// all; a key missing from existing meta-data yields the Bundle default of 0.
		int ret = -1;
		try {
			ApplicationInfo appinfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			ret = appinfo.metaData.getInt(key_name);
		} catch (Exception e) {
			Log.d("Read in from meta.", "meta " + key_name + " is not found");
		}
		return ret;
	}

	public static String getStringFromApplicationMeta(Context ctx,String key_name) {
		String ret = null;
		try {
			ApplicationInfo appinfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			ret = appinfo.metaData.getString(key_name);
		} catch (Exception e) {
			Log.d("Read in from meta.", "meta " + key_name + " is not found");
		}
		return ret;
	}
}
