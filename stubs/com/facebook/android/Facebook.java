// Stand-in for the Facebook SDK's Facebook class, a sign-in service (its AAR needs a support
// library no reachable registry serves). Sign-in always succeeds; a "feed" dialog keeps the posted
// params in feed and answers with the new post's id.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** The posts made through this stand-in, oldest first. */
	public static final List<Bundle> feed = new ArrayList<Bundle>();

	private final String appId;
	private boolean sessionValid = false;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		sessionValid = true;
		listener.onComplete(new Bundle());
	}

	/**
	 * action is ignored: any dialog with non-empty parameters is recorded as a post, while the SDK
	 * opens the dialog that action names.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Bundle values = new Bundle();
		if (!parameters.isEmpty()) {
			feed.add(parameters);
			values.putString("post_id", appId + "_" + feed.size());
		}
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		// authorize answers at once, so no activity result is waited for.
	}
}
