/*
 * Checks that stopping the only running activity, which puts the whole process in the background,
 * leaves App.isLocked set.
 */
package sg.garvano.beemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void goingToTheBackgroundLocksTheApp() {
        // Sets up the provider that initializes ProcessLifecycleOwner, so process-wide start and
        // stop events reach the app in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The flag is static and outlives earlier tests in the same JVM, so it is cleared first.
        App.isLocked = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(App.isLocked);
        controller.pause().stop();
        // ProcessLifecycleOwner sends ON_STOP after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // idleFor has moved the main looper's clock one second on, past that delay, so the ON_STOP
        // handler has already run.
        assertTrue(App.isLocked);
    }
}
