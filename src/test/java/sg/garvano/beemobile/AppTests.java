package sg.garvano.beemobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import sg.garvano.beemobile.data.local.room.RoomDb;
import sg.garvano.beemobile.ui.main.MainActivity;

/** Helpers of the tests. */
public final class AppTests {

    private AppTests() {
    }

    /** Opens a screen through its entry in the drawer, which must show it. */
    public static void openFromDrawer(MainActivity activity, int destination) {
        NavigationView drawer = activity.findViewById(R.id.navView);
        // The test fails here if the drawer item is hidden.
        assertTrue(drawer.getMenu().findItem(destination).isVisible());
        drawer.getMenu().performIdentifierAction(destination, 0);
        // Idling runs the navigation that the action posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work comes back. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait is at most 750 tries of 20 ms, about 15 seconds. Sleeping lets background
        // threads progress between runs of the looper.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails if the condition still does not hold when the time runs out.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Forgets the database of an earlier test (RoomDb keeps it in a static field). */
    public static void resetDatabase() throws ReflectiveOperationException {
        // This name must match RoomDb's static field, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = RoomDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((RoomDb) instance.get(null)).close();
            // The database is closed before the field is cleared, so the next test opens a fresh
            // one.
            instance.set(null, null);
        }
    }

    /** The dialog shown with this tag by a screen (on its own manager or its host's) or by the activity, or null. */
    public static DialogFragment dialog(MainActivity activity, String tag) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                // Each fragment is checked first by its own tag, then its child manager one level
                // further down.
                Fragment found = tag.equals(fragment.getTag()) ? fragment : fragment.getChildFragmentManager().findFragmentByTag(tag);
                if (found != null) {
                    return (DialogFragment) found;
                }
            }
        }
        // The activity's own manager is searched last. A tagged fragment that is not a
        // DialogFragment fails this cast.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
