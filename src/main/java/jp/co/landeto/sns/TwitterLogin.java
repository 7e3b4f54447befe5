/*
 * Shows the Twitter authorization page in a WebView, with a back-button bar across the bottom. The
 * page URL arrives as the auth_url extra set by TwitterClient.newAuthorization. Every finished
 * page load goes through checkResponse, which waits for a redirect to TwitterClient.CALLBACK_URL.
 * It saves the returned token and verifier to default SharedPreferences for writeAccessToken. When
 * both values are found, the activity closes with RESULT_OK.
 */
package jp.co.landeto.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.co.landeto.story.diamondgirl.R;

public class TwitterLogin extends Activity {
	private WebView mWebView;
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// WebView progress runs from 0 to 100, while Activity.setProgress expects 0 to 10000,
			// so 50 percent becomes 5000.
			TwitterLogin.this.setProgress(newProgress*100);
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first, so leaving by the back button, or through a callback that lacks either value,
		// reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		// WebView
		mWebView = new WebView(this);
		mWebView.setWebChromeClient(mWebChromeClient);
		// The 80-pixel bottom padding matches the height of the button bar laid over the page.
		mWebView.setPadding(0, 0, 0, 80);

		WebSettings settings = mWebView.getSettings();
		settings.setSavePassword(false);
		mWebView.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				checkResponse(view, url);
			}
		});

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(mWebView);
		layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(0xFF000000);
		layout.setPadding(0, 0, 0, 0);

		//戻るボタンをつける
		RelativeLayout btnbar = new RelativeLayout(this);
		btnbar.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,80);
		p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnbar.setLayoutParams(p1);
		// Partly transparent black, so the page stays faintly visible beneath the bar.
		btnbar.setBackgroundColor(0xAF000000);
		layout.addView(btnbar);

		Button backbtn = new Button(this);
		backbtn.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		backbtn.setText(R.string.btn_back);
		Drawable icon = getResources().getDrawable(R.drawable.ic_menu_back);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		backbtn.setCompoundDrawables(icon, null, null, null);
		btnbar.addView(backbtn);
		backbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setContentView(layout);
		mWebView.loadUrl(getIntent().getExtras().getString("auth_url"));
	}

	private void checkResponse(WebView view, String url) {
		// Check if there is any response from Twitter, if not, this
		// Activity finishes
		if (url != null && url.startsWith(TwitterClient.CALLBACK_URL)) {
			// Hides the callback page before the activity closes.
			view.setVisibility(View.INVISIBLE);

			// Example: a callback query of oauth_token=abc&oauth_verifier=xyz splits on ? and then
			// on & into two parameters, giving token abc and verifier xyz; fewer than two
			// parameters leaves the result canceled.
			if (url.split("\\?").length >= 2) {
				String[] urlParameters = url.split("\\?")[1].split("&");

				if (urlParameters.length >= 2) {
					String token = null, verifier = null;

					for (String parameter : urlParameters) {
						// Parameters are matched by prefix, and the value is the text between the
						// first and second equals signs.
						if (parameter.startsWith("oauth_token")) {
							token = parameter.split("=")[1];
						} else if (parameter.startsWith("oauth_verifier")) {
							verifier = parameter.split("=")[1];
						}
					}

					if ( token != null && verifier != null ) {
						SharedPreferences.Editor mPrefEdit = PreferenceManager.getDefaultSharedPreferences(this).edit();
						// Both values are saved, but writeAccessToken reads back only the verifier
						// and uses the static request token for the exchange.
						mPrefEdit.putString(TwitterClient.CONF_T_OAUTHREQTOKEN, token).commit();
						mPrefEdit.putString(TwitterClient.CONF_T_OAUTHVERIFIER, verifier).commit();

						final Intent intent = getIntent();

						// The incoming intent is returned as result data; the values travel
						// through preferences, not extras.
						setResult(RESULT_OK, intent);
					}
				}
			}

			// Reached for every callback URL, whether or not its parameters were complete.
			finish();
		}
	}
}
