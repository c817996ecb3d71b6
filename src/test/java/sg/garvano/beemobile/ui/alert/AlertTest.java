/*
 * Runs the notification list against a local backend server after a login. Before the activity
 * starts, PushTest.pushAllKinds stores one order, one reminder and one message. The test waits for
 * the toolbar bell and opens it, then checks the three rows and that opening them leaves no unread
 * notification. It then checks that removing the order row also deletes it from the order table,
 * and that tapping the message row opens the message screen.
 */
package sg.garvano.beemobile.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.PushTest;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
    /**
     * One server per test, started in setUp and stopped in tearDown so its port is released.
     */
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, "+201001234567");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBellShowsOrdersRemindersAndMessagesThatOpenAndRemove() throws Exception {
        PushTest.pushAllKinds();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The bell's visibility depends on unread notifications that are read asynchronously, so
        // the test polls before tapping it.
        waitFor(() -> toolbar.getMenu().findItem(R.id.miBell).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.miBell, 0);
        // The list counts as ready only when the view exists and all three rows are laid out.
        waitFor(() -> activity.findViewById(R.id.recycler) != null && ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(List.of("Order of a SIM card", "My phone", "Bee offers"), titles(list));
        // A count of 0 means that showing the list marked every notification read.
        assertEquals(0, (int) App.getDatabase().getNotificationDao().getUnreadCount().blockingFirst());

        // Row 0 is the order; its remove button must delete the order record itself, not only the
        // notification.
        list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(App.getDatabase().getOrderDao().getAll().isEmpty());

        // After the removal the rows are the reminder then the message, so index 1 is "Bee
        // offers", whose message has subject "Message 12".
        list.getChildAt(1).performClick();
        waitFor(() -> activity.getNavController().getCurrentDestination().getId() == R.id.messageFragment);
        assertEquals("Message 12", ((TextView) activity.findViewById(R.id.subjectText)).getText().toString());
    }

    /**
     * Only rows currently laid out as children are read, so this depends on all rows fitting on
     * the screen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }
}
