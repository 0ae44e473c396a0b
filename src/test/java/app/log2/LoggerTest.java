/*
 * Calls each of Logger's seven static methods once and requires every call to return true. It then
 * reads the entries back from ShadowLog and checks that each one, in call order, has the expected
 * priority, tag and message.
 */
package app.log2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest
{
    @Test
    public void eachMethodLogsAtItsOwnLevelAndTag() {
        // Clears entries left by earlier tests so the indexes below match this test's calls.
        ShadowLog.clear();
        assertTrue(Logger.logErrorMessage("e"));
        assertTrue(Logger.logErrorTagged("et", LoggerTest.class));
        assertTrue(Logger.logDebugMessage("d"));
        assertTrue(Logger.logDebugTagged("dt", LoggerTest.class));
        assertTrue(Logger.logInfoMessage("i"));
        assertTrue(Logger.logInfoTagged("it", LoggerTest.class));
        assertTrue(Logger.logWarnTagged("wt", LoggerTest.class));

        int[] types = {Log.ERROR, Log.ERROR, Log.DEBUG, Log.DEBUG, Log.INFO, Log.INFO, Log.WARN};
        // The ...Tagged calls must log under the class's simple name, the others under "app".
        String[] tags = {"app", "LoggerTest", "app", "LoggerTest", "app", "LoggerTest", "LoggerTest"};
        String[] messages = {"e", "et", "d", "dt", "i", "it", "wt"};
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Catches extra or missing entries: a method that logged twice would make eight entries
        // against seven expected.
        assertEquals(types.length, logs.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], logs.get(i).type);
            assertEquals(tags[i], logs.get(i).tag);
            assertEquals(messages[i], logs.get(i).msg);
        }
    }
}
