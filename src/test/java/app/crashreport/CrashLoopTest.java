/*
 * Checks that two crashes in a row are told apart. Each crash is handled by a new CrashHandler
 * that shares one application and AppInfo. The first crash gets a delayed kill, and the second,
 * coming inside the loop window, an immediate one.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.asset.AppInfo;
import app.crash.monitor.CrashCollector.CrashAction;

@RunWith(RobolectricTestRunner.class)
public class CrashLoopTest {

    @Test
    public void aCrashSoonAfterTheLastOneIsALoopAndKillsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo config = new AppInfo(app, () -> "");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // the app has run a while (the test clock starts near 0)

        // handleUncaught returns the action instead of ending the process, so both results can be
        // compared. The second handler can know of the first crash only through state the first
        // one stored for the app.
        CrashAction first = new CrashHandler(app, config).handleUncaught(Thread.currentThread(), new IllegalStateException("first"));
        // the next start (a new handler) crashes again within 10 s
        CrashAction again = new CrashHandler(app, config).handleUncaught(Thread.currentThread(), new IllegalStateException("again"));

        assertEquals(CrashAction.KILL_DELAYED, first);
        assertEquals(CrashAction.KILL_NOW, again);
    }
}
