/*
 * Runs the launcher against TwitterApiStandIn on loopback along the whole OAuth path. A tweet
 * press opens the authorization URL, whose 302 is followed by hand. TwitterLogin's WebView client
 * is then shown the callback, and its result goes back to MainActivity, which stores the token.
 * AsyncTask work runs inline and each press drains the main looper, so a tweet's toast is in place
 * as soon as press returns. The server is stopped after each test, and stopping it mid-test makes
 * the next tweet fail as a network error.
 */
package jp.co.landeto.story.diamondgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.landeto.sns.FacebookDialogActivity;
import jp.co.landeto.sns.TwitterClient;
import jp.co.landeto.sns.TwitterLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import twitter.api.TwitterApiStandIn;

/**
 * The launcher as the app starts it, with the Twitter API stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private TwitterApiStandIn twitterApi;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Integer.getInteger reads the twitter.standin.port system property; if it is unset,
		// unboxing the null throws before any test runs.
		twitterApi = new TwitterApiStandIn(Integer.getInteger("twitter.standin.port"));
		// AsyncTask の doInBackground はその場で、onPostExecute はメインルーパーで動かす
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The activity is created after the executor override, so every AsyncTask it starts runs
		// inline.
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void tearDown() {
		twitterApi.stop();
	}

	/**
	 * Clicks child number button of the launcher's layout, 0 for tweet and 1 for Facebook, then
	 * drains the main looper so posted results such as toasts are in place.
	 */
	private void press(int button) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** TwitterLogin から返る結果。WebView がコールバックURLを読み終えたところを演じる。 */
	private Activity finishLogin(Intent login, String callbackUrl) {
		// The WebView is the first child of TwitterLogin's layout; onPageFinished is called
		// directly with the callback URL, so no page is really loaded.
		TwitterLogin page = Robolectric.buildActivity(TwitterLogin.class, login).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(0);
		shadowOf(web).getWebViewClient().onPageFinished(web, callbackUrl);
		// Seeing the callback URL must end the login page.
		assertTrue(page.isFinishing());
		return page;
	}

	private void signIn() throws Exception {
		press(0);
		// Not yet signed in, so the press starts TwitterLogin for a result, with the authorization
		// URL in the auth_url extra.
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		String authUrl = login.getStringExtra("auth_url");
		// The URL must be twitter4j's configured authorization URL followed by the request token
		// the server issued.
		assertTrue(authUrl, authUrl.startsWith(System.getProperty("twitter4j.oauth.authorizationURL") + "?oauth_token="));

		// 利用者が認可ページで許可すると、コールバックURLへ転送される
		HttpURLConnection authPage = (HttpURLConnection) new URL(authUrl).openConnection();
		// Redirects are not followed, so the Location header can be read: the callback URL plus
		// oauth_token and oauth_verifier.
		authPage.setInstanceFollowRedirects(false);
		assertEquals(302, authPage.getResponseCode());
		Activity page = finishLogin(login, authPage.getHeaderField("Location"));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

		// Hands the login result to MainActivity as the framework would, and idle lets the
		// access-token exchange finish.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensTwitterLoginAndFacebookPost() {
		press(0);
		// Before sign-in the tweet button only starts TwitterLogin.
		assertEquals(TwitterLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		press(1);
		assertEquals(FacebookDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInStoresAccessToken() throws Exception {
		signIn();
		// Both the token and its secret are stored under TwitterClient's preference keys.
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(activity).getString(TwitterClient.CONF_T_OAUTHTOKEN, null));
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(activity).getString(TwitterClient.CONF_T_OAUTHTOKENSECRET, null));

		// verifier のないコールバックは取り消し扱い
		Intent login = new Intent(activity, TwitterLogin.class).putExtra("auth_url", "about:blank");
		// A callback carrying denied in place of oauth_verifier must give RESULT_CANCELED;
		// about:blank is enough since nothing is loaded.
		Activity page = finishLogin(login, TwitterClient.CALLBACK_URL + "?oauth_token=t&denied=t");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	@Test
	public void tweetPostsThenReportsEachError() throws Exception {
		signIn();
		press(0);
		// The first post succeeds, and the server records its text.
		assertEquals(activity.getString(R.string.twitter_tweet_done), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.twitter_tweet_text), twitterApi.statuses.get(0));

		// The same text again gets a 403 with error 187, shown as the duplicate toast.
		press(0);
		assertEquals(activity.getString(R.string.twitter_error_duplicate), ShadowToast.getTextOfLatestToast());

		// 140文字を超える分は削られ、読めない画像は文字だけで投稿される
		TwitterClient client = new TwitterClient(activity);
		client.newClient(activity);
		client.setImage("missing.png");
		client.setText("あ".repeat(150)).commit(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// 150 repeats of "あ" arrive cut to the first 140, posted without the image.
		assertEquals("あ".repeat(140), twitterApi.statuses.get(1));

		// 無効になったトークンはその他のエラー
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(TwitterClient.CONF_T_OAUTHTOKEN, "revoked").commit();
		press(0);
		assertEquals(activity.getString(R.string.twitter_error_other), ShadowToast.getTextOfLatestToast());

		// With the server stopped the connection fails, which shows the network-error toast.
		twitterApi.stop();
		press(0);
		assertEquals(activity.getString(R.string.twitter_error_network), ShadowToast.getTextOfLatestToast());
	}
}
