/*
 * Shares a feed entry through the Facebook SDK feed dialog. onCreate creates the Facebook client
 * from the app-id resource. With a valid session it shows the dialog at once; otherwise it first
 * runs authorize with publish_stream, and that listener's onComplete opens the dialog.
 * onActivityResult passes login results back to the SDK so the authorize listener can fire. Feed
 * fields come from intent extras, with string resources as fallbacks.
 */
package jp.co.landeto.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import jp.co.landeto.story.diamondgirl.R;

/**
 * Posts one feed entry, logging in first when there is no valid session. Every outcome ends with
 * finish().
 */
public class FacebookDialogActivity extends Activity{
	/**
	 * Created in onCreate and used by PostDialog and onActivityResult, so both rely on onCreate
	 * having run first.
	 */
	private Facebook facebook=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebook = new Facebook(getString(R.string.facebook_app_id));
		if (!facebook.isSessionValid()) {
			// Cancel closes without a message, while either error type shows the login-failure
			// toast before closing.
			facebook.authorize(this, new String[]{"publish_stream"}, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					PostDialog();
				}

				@Override
				public void onFacebookError(FacebookError e) {
					Toast("ログイン失敗");
					finish();
				}

				@Override
				public void onError(DialogError e) {
					Toast("ログイン失敗");
					finish();
				}

				@Override
				public void onCancel() {
					finish();
				}
			});
		} else {
			PostDialog();
		}
	}

	public void PostDialog(){
		final String name = getString(R.string.facebook_feed_name);

		String pcaption = getIntent().getStringExtra("caption");
		// Caption, description and link each take the intent extra when it is present and
		// non-empty; a missing or empty extra falls back to the matching string resource, e.g. an
		// empty caption extra yields facebook_feed_caption.
		if(pcaption==null || pcaption.length()==0){
			pcaption = getString(R.string.facebook_feed_caption);
		}
		final String caption = pcaption;

		String pdescription = getIntent().getStringExtra("description");
		if(pdescription==null || pdescription.length()==0){
			pdescription = getString(R.string.facebook_feed_description);
		}
		final String description = pdescription;

		final String picture = getString(R.string.facebook_feed_picture);

		String plink = getIntent().getStringExtra("link");
		if(plink==null || plink.length()==0){
			plink = getString(R.string.facebook_feed_link);
		}
		final String link = plink;

		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("picture", picture);
		params.putString("link", link);

		facebook.dialog(this, "feed", params, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// A completed dialog that returns no values counts as a failed post; any returned
				// value counts as success.
				if ( values == null || values.isEmpty() ) {
					Toast("投稿に失敗しました");
					finish();
				}else{
					Toast("投稿に成功しました");
					finish();
				}
			}
			public void onFacebookError(FacebookError fe) {
				Toast("投稿に失敗しました");
				finish();
			}

			public void onError(DialogError e) {
				Toast("投稿に失敗しました");
				finish();
			}

			public void onCancel() {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the login result to the SDK, which then calls the authorize listener registered
		// in onCreate.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	private void Toast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
