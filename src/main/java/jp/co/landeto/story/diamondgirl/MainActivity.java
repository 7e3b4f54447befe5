/*
 * Builds the launcher in code: a vertical layout with the tweet button at index 0 and the Facebook
 * button at index 1, the order MainActivityTest presses them by. Tweeting goes through one
 * TwitterClient made in onCreate. When not signed in, the press starts TwitterLogin for a result,
 * and onActivityResult turns that result into a stored access token.
 */
package jp.co.landeto.story.diamondgirl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.landeto.sns.FacebookDialogActivity;
import jp.co.landeto.sns.TwitterClient;

/**
 * ランチャー画面。ツイートとFacebook投稿のボタンを出す。
 */
public class MainActivity extends Activity {
	private TwitterClient twitter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One client per activity, shared by the tweet button and onActivityResult.
		twitter = new TwitterClient(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button tweetbtn = new Button(this);
		tweetbtn.setText(R.string.btn_tweet);
		tweetbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 認証済みならツイート、未認証ならTwitterLoginを開く
				if (twitter.newClient(MainActivity.this) && twitter.getInstance() != null) {
					// getInstance() can still be null after newClient returns true, and then the
					// press posts nothing.
					twitter.setText(getString(R.string.twitter_tweet_text)).commit(MainActivity.this);
				}
			}
		});
		layout.addView(tweetbtn);

		Button fbbtn = new Button(this);
		fbbtn.setText(R.string.btn_facebook);
		fbbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FacebookDialogActivity.class));
			}
		});
		layout.addView(fbbtn);

		setContentView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TwitterLoginが保存したverifierでアクセストークンを取得して保存
		if (requestCode == TwitterClient.REQUEST_CODE && resultCode == RESULT_OK) {
			// Only RESULT_OK under REQUEST_CODE is taken; a canceled login, such as a callback
			// without a verifier, stores no token.
			twitter.writeAccessToken(this);
		}
	}
}
