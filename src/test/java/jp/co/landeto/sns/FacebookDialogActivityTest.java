/*
 * Starts FacebookDialogActivity with caption, empty description and link extras, then reads the
 * post it made from the static Facebook.feed. An extra that is empty or absent falls back to a
 * string resource, as name and description show, while a set one passes through unchanged. A
 * successful post shows a toast and finishes the activity.
 */
package jp.co.landeto.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;

import jp.co.landeto.story.diamondgirl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookDialogActivityTest {

	@Test
	public void signsInAndPostsExtrasFallingBackToResources() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookDialogActivity.class)
				.putExtra("caption", "キャプション")
				.putExtra("description", "")
				.putExtra("link", "https://example.com/play");
		FacebookDialogActivity activity = Robolectric.buildActivity(FacebookDialogActivity.class, intent).setup().get();

		// feed is static and grows across tests, so the last entry is this activity's post.
		Bundle post = Facebook.feed.get(Facebook.feed.size() - 1);
		assertEquals(activity.getString(R.string.facebook_feed_name), post.getString("name"));
		assertEquals("キャプション", post.getString("caption"));
		assertEquals(activity.getString(R.string.facebook_feed_description), post.getString("description"));
		assertEquals(activity.getString(R.string.facebook_feed_picture), post.getString("picture"));
		assertEquals("https://example.com/play", post.getString("link"));
		assertEquals("投稿に成功しました", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
