package sg.garvano.beemobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import sg.garvano.beemobile.data.local.room.RoomDb;

/** Helpers of the tests. */
public final class AppTests {

    private AppTests() {
    }

    /** Runs the main looper until the condition holds, while background work comes back. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Forgets the database of an earlier test (RoomDb keeps it in a static field). */
    public static void resetDatabase() throws ReflectiveOperationException {
        Field instance = RoomDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((RoomDb) instance.get(null)).close();
            instance.set(null, null);
        }
    }
}
