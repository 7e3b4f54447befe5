/*
 * Reads application meta-data through MetaUtil and checks the defaults for an absent key: null for
 * a string, 0 for an int, false for a boolean.
 */
package jp.co.landeto.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaUtilTest {

	@Test
	public void readsManifestMetaAndDefaultsForMissingKey() {
		Context app = RuntimeEnvironment.getApplication();
		// The expected value is the one in the manifest the tests run with.
		assertEquals("placeholder-consumer-key", MetaUtil.getStringFromApplicationMeta(app, "TWITTER_CONSUMER_KEY"));
		assertNull(MetaUtil.getStringFromApplicationMeta(app, "NO_SUCH_KEY"));
		assertEquals(0, MetaUtil.getIntFromApplicationMeta(app, "NO_SUCH_KEY"));
		assertFalse(MetaUtil.getBooleanFromApplicationMeta(app, "NO_SUCH_KEY"));
	}
}
