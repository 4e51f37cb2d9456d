/*
 * Checks LogUtil's gating and chunking through Robolectric's captured log, and CryptoUtil's
 * url-string round trip, MD5 and null handling. Logging is switched through static AppConfig
 * state, so the After hook turns it off again for the tests that follow.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad core's logging and its url crypto. */
@RunWith(RobolectricTestRunner.class)
public class LogAndCryptoTest {
    @After
    public void loggingOff() {
        AppConfig.enabled = false;
    }

    private static List<String> logged() {
        // Only messages logged under LogUtil.tag count, in the order they were written.
        return ShadowLog.getLogsForTag(LogUtil.tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void logsCarryTheTagAndComeInPiecesOf2048() {
        // init alone leaves logging disabled, so the first message is dropped.
        AppConfig.init("app", "device", "reward");
        LogUtil.info("nothing yet");
        assertTrue(logged().isEmpty());

        AppConfig.enableLogging();
        LogUtil.info("hello");
        // The 4097-character message splits into chunks of 2048, 2048 and 1. Each chunk keeps the
        // "page:/" prefix, and every line carries the "reward-" prefix, matching init's third
        // argument.
        LogUtil.printLog("page", "a".repeat(2048) + "b".repeat(2048) + "c");
        assertEquals(List.of("reward-hello", "reward-page:/" + "a".repeat(2048), "reward-page:/" + "b".repeat(2048),
                "reward-page:/c"), logged());
    }

    @Test
    public void urlStringsRoundTripWithAnIv() {
        // The same app, key and 16-character iv on both sides restore the plaintext; the MD5
        // digest comes out as upper-case hex.
        String secret = CryptoUtil.encryptUrlString("uid=7&room=111", "app", "key", "0123456789abcdef");
        assertNotEquals("uid=7&room=111", secret);
        assertEquals("uid=7&room=111", CryptoUtil.decryptUrlString(secret, "app", "key", "0123456789abcdef"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoUtil.md5("abc"));
    }

    @Test
    public void nullOrEmptyInputGivesNull() {
        assertNull(CryptoUtil.encryptUrlString(null, "app", "key", "iv"));
        assertNull(CryptoUtil.encryptUrlString("", "app", "key", "iv"));
        // An empty key counts as missing, as a null key does further down.
        assertNull(CryptoUtil.encryptUrlString("text", "app", "", "iv"));
        assertNull(CryptoUtil.decryptUrlString(null, "app", "key", "iv"));
        assertNull(CryptoUtil.decryptUrlString("", "app", "key", "iv"));
        assertNull(CryptoUtil.decryptUrlString("text", "app", null, "iv"));
    }
}
