/*
 * Base class for the app's tests. Before each test it builds AppActivity through its whole
 * start-up and keeps it in activity. It also provides helpers that read the log captured by the
 * test framework, with js() reading the CocosJS tag.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: GameApplication from the manifest, then AppActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup runs create, start and resume, so AppActivity.Instance is set once this returns.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The lines logged under tag, after the work queued on the main looper has run. */
    public static String logs(String tag) {
        // Without idling, work posted to the main looper would not have logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder lines = new StringBuilder();
        // The log is never cleared within a test, so each call returns every line of the tag so
        // far. That is why tests compare with endsWith or contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    /** The JS that the engine was handed. */
    public static String js() {
        return logs("CocosJS");
    }
}
