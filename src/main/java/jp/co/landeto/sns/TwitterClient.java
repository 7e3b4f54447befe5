/*
 * Wraps twitter4j OAuth login and tweet posting for an Activity. newClient builds an authorized
 * client from tokens saved in default SharedPreferences; when they are missing it calls
 * newAuthorization instead. newAuthorization fetches a request token in the background and opens
 * TwitterLogin, which stores a verifier. writeAccessToken then exchanges the verifier for an
 * access token and saves it, and a later newClient enables posting. setText, the optional setImage
 * and commit then send the tweet, but only while canTweet lets getInstance return the client.
 */
package jp.co.landeto.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import jp.co.landeto.story.diamondgirl.R;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterClient {

	public static final String CONF_T_OAUTHREQTOKEN = "twitter_oauthreqtoken";
	public static final String CONF_T_OAUTHTOKEN = "twitter_oauthtoken";
	public static final String CONF_T_OAUTHTOKENSECRET = "twitter_oauthtokensecret";
	public static final String CONF_T_OAUTHVERIFIER = "twitter_oauthverifier";
	/**
	 * Passed to startActivityForResult when TwitterLogin is opened, so the calling Activity can
	 * match the login result.
	 */
	public static final int REQUEST_CODE = 33101;
	public static final String CALLBACK_URL = "myapp://oauth";
	private final String CONSUMER_KEY;
	private final String CONSUMER_SECRET;

	/**
	 * Static, so the request token fetched by newAuthorization on one instance is the one
	 * writeAccessToken on any instance later exchanges; it must be set before writeAccessToken
	 * runs.
	 */
	private static RequestToken mRequestToken = null;
	/**
	 * True only after newClient has built a client from saved access tokens; newAuthorization and
	 * writeAccessToken reset it, so getInstance returns null until newClient succeeds again.
	 */
	private boolean canTweet = false;
	private Twitter mTwitter = null;
	private String tweet = null;
	private String image = null;

	/**
	 * The consumer key and secret come from manifest meta-data, so either is null when its entry
	 * is absent.
	 */
	public TwitterClient(Activity context) {
		// AndroidManifest.xmlより取得
		CONSUMER_KEY = MetaUtil.getStringFromApplicationMeta(context,"TWITTER_CONSUMER_KEY");
		CONSUMER_SECRET = MetaUtil.getStringFromApplicationMeta(context,"TWITTER_CONSUMER_SECRET");
		Log.d("TwitterClient","ConsumerKey=" + CONSUMER_KEY + ",Secret set=" + (CONSUMER_SECRET != null));
	}

	// アクセストークンを問い合わせ保存
	public void writeAccessToken(Activity context) {
		final Activity lc_context = context;
		SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(context);
		// This is the verifier TwitterLogin saved from the callback; the exchange pairs it with
		// the static request token from newAuthorization.
		String mOAuthVerifier = mPref.getString(CONF_T_OAUTHVERIFIER, null);

		ConfigurationBuilder confbuilder = new ConfigurationBuilder()
				// クライアントのトークン
				.setOAuthConsumerKey(CONSUMER_KEY)
				// クライアントのシークレットキー
				.setOAuthConsumerSecret(CONSUMER_SECRET);
		// Posting stays disabled even after a successful exchange; newClient must be called again
		// to load the saved tokens.
		canTweet = false;
		mTwitter = new TwitterFactory(confbuilder.build()).getInstance();

		AsyncTask<String, Void, AccessToken> at_task = new AsyncTask<String, Void, AccessToken>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected AccessToken doInBackground(String... params) {
				try {
					return mTwitter.getOAuthAccessToken(mRequestToken, params[0]);

				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(AccessToken mAccessToken) {
				// 取得に失敗した場合は保存しない
				if (mAccessToken == null) {
					return;
				}
				// The token and secret saved here are the ones newClient reads to skip
				// authorization next time.
				SharedPreferences.Editor mPrefEdit = PreferenceManager.getDefaultSharedPreferences(lc_context).edit();
				mPrefEdit.putString(CONF_T_OAUTHTOKEN, mAccessToken.getToken());
				mPrefEdit.putString(CONF_T_OAUTHTOKENSECRET, mAccessToken.getTokenSecret());
				mPrefEdit.commit();
			}
		};
		at_task.execute(mOAuthVerifier);
	}

	public Twitter getInstance() {
		return canTweet ? mTwitter : null;
	}

	// すでに認証済みならアクセストークン、未認証なら認証を行う
	public boolean newClient(Activity context) {
		boolean ret = true;
		SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(context);
		String authToken = mPref.getString(CONF_T_OAUTHTOKEN, null); // 変数に格納
		String authSecret = mPref.getString(CONF_T_OAUTHTOKENSECRET, null); // 変数に格納
		Log.d("ZombiMania_Android","mTwitter.authToken set:" + (authToken != null) + ":authSecret set:" + (authSecret != null));
		// Both token and secret must be saved; if either is missing, the full authorization flow
		// starts instead.
		if (authToken != null && authSecret != null) {
			// 認証済みならトークン設定
			try {
				ConfigurationBuilder confbuilder = new ConfigurationBuilder()
						.setOAuthConsumerKey(CONSUMER_KEY)// クライアントのトークン
						.setOAuthConsumerSecret(CONSUMER_SECRET);// クライアントのシークレットキー

				confbuilder.setOAuthAccessToken(authToken)// アクセストークン
						.setOAuthAccessTokenSecret(authSecret);// アクセストークンの秘密鍵

				canTweet = true;
				mTwitter = new TwitterFactory(confbuilder.build()).getInstance();
			} catch (Exception ex) {
				ex.printStackTrace();
				ret = false;
			}
		} else {
			// newAuthorization always returns true, so this branch reports success once the login
			// screen is being opened, not when login finishes.
			if (!newAuthorization(context)) {
				ret = false;
			}
		}
		return ret;
	}

	// 未認証なら認証を行う
	public boolean newAuthorization(Activity context) {
		final Activity lc_context = context;
		ConfigurationBuilder confbuilder = new ConfigurationBuilder()
				.setOAuthConsumerKey(CONSUMER_KEY)// クライアントのトークン
				.setOAuthConsumerSecret(CONSUMER_SECRET);// クライアントのシークレットキー

		canTweet = false;
		mTwitter = new TwitterFactory(confbuilder.build()).getInstance();

		AsyncTask<Void, Void, String> rt_task = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					// Kept in the static field so writeAccessToken can pair it with the verifier
					// after TwitterLogin returns.
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					return mRequestToken.getAuthorizationURL();
					
				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String url) {
				Intent intent = new Intent(lc_context, TwitterLogin.class);
				intent.putExtra("auth_url", url);
				lc_context.startActivityForResult(intent, REQUEST_CODE);
			}
		};
		rt_task.execute();

		// Returned before the background request completes, so true only means the flow was
		// started.
		return true;
	}

	public TwitterClient setText(String text) {
		this.tweet = text;
		return this;
	}

	public void setImage(String path) {
		this.image = path;
	}

	/**
	 * Needs setText first. Text of 140 or more characters is cut to its first 140, e.g. 150
	 * characters become 140. When getInstance returns null, nothing is posted and the toast
	 * message stays null.
	 */
	public void commit(final Activity context) {
		// Twitter用に、140文字までに削減
		if (tweet.length() >= 140)
			tweet = tweet.substring(0, 140);

		AsyncTask<Void, Void, String> commit_task = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(Void... params) {
				String ret = null;
				try {
					if (getInstance() != null) {
						if (image == null || image.equals("")) {
							mTwitter.updateStatus(tweet);
						} else {
							// image is treated as a path inside the app's assets; if it cannot be
							// opened, the tweet is sent as text only.
							AssetManager manager = context.getResources().getAssets();
							InputStream is;
							try {
								is = manager.open(image);
								StatusUpdate status = new StatusUpdate(tweet).media(image, is);
								mTwitter.updateStatus(status);
							} catch (IOException e) {
								mTwitter.updateStatus(tweet);
							}
						}

						// 送信に成功時
						ret = context.getResources().getString(R.string.twitter_tweet_done);
					}
				} catch (TwitterException ex) {
					Resources res = context.getResources();
					// Status code -1 maps to the network-error message, 403 to the duplicate-tweet
					// message, and every other code to the generic error message.
					if (ex.getStatusCode() == -1) {
						// ネットワークエラー
						ret = res.getString(R.string.twitter_error_network);
					} else if (ex.getStatusCode() == 403) {
						// 同じ内容のツイート
						ret = res.getString(R.string.twitter_error_duplicate);
					} else {
						// その他エラー
						ret = res.getString(R.string.twitter_error_other);
					}
				}
				return ret;
			}

			@Override
			protected void onPostExecute(String ret) {
				Toast(context,ret);
			}
		};
		commit_task.execute();
	}

	// トースト表示
	private void Toast(Activity activity,String msg) {
		// Hands an exToast to the activity's UI thread, which shows the message as a short
		// centered toast.
		activity.runOnUiThread(new exToast(activity, msg));
	}
}
