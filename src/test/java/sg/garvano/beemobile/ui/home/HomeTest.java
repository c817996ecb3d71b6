/*
 * Runs the home screen against a local server and a reset database. Logged in, it shows the
 * account, the five-service catalogue, the saved payment and search suggestions, and it shows the
 * bell only when there are unread notifications. Logged out, tapping a service shows a login
 * prompt and stays on home. With a rejected session it shows a message dialog and no account. Each
 * test builds its own MainActivity after setting up the login state, and the server is stopped
 * after each one.
 */
package sg.garvano.beemobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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
import sg.garvano.beemobile.data.enums.NotificationType;
import sg.garvano.beemobile.data.local.room.entities.NotificationEntity;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String PHONE = "+201001234567";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedInHomeShowsAccountCatalogueSavedPaymentsAndSearches() throws Exception {
        Start.logIn(server, PHONE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView services = activity.findViewById(R.id.rvServices);
        // Both conditions are polled together so that no assertion below runs before its data is
        // shown.
        waitFor(() -> services.getChildCount() == 5 && text(activity, R.id.tvUserName).equals("Mona Hassan"));

        assertEquals("Mona Hassan", text(activity, R.id.tvAccountName));
        assertEquals("1002-3456-78", text(activity, R.id.tvAccountNumber));
        assertEquals(List.of("Electricity bill", "Electricity meter recharge", "Mobile recharge", "Mobile bill", "Prepaid cards"), texts(services, R.id.tvName));
        RecyclerView saved = activity.findViewById(R.id.rvSaved);
        // The saved row view is itself a TextView holding the payment title and its amount with
        // two decimals.
        assertEquals("My phone: 50.00", ((TextView) saved.getChildAt(0)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.miSearch).getActionView();
        RecyclerView suggestions = activity.findViewById(R.id.rvSuggestions);
        View container = activity.findViewById(R.id.suggestionsContainer);
        // The query is set without submitting, so only the text-change path runs.
        search.setQuery("ele", false);
        waitFor(() -> suggestions.getChildCount() == 2);
        // A textId of 0 reads each suggestion row as a TextView itself.
        assertEquals(List.of("Electricity bill", "Electricity meter recharge"), texts(suggestions, 0));
        assertEquals(View.VISIBLE, container.getVisibility());
        // A shorter query still gives the same two suggestions and keeps the container open.
        search.setQuery("el", false);
        waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals(View.VISIBLE, container.getVisibility());
        // An empty query hides the suggestions at once, with no wait.
        search.setQuery("", false);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bellShowsOnlyWithUnreadNotifications() throws Exception {
        Start.logIn(server, PHONE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // After the database reset there is no unread notification, so the bell must be hidden.
        waitFor(() -> !toolbar.getMenu().findItem(R.id.miBell).isVisible());

        App.getDatabase().getNotificationDao().insert(new NotificationEntity(NotificationType.MESSAGE));
        // The notification is written straight to the database, and the menu is prepared again so
        // it reads the new state.
        activity.invalidateOptionsMenu();
        waitFor(() -> toolbar.getMenu().findItem(R.id.miBell).isVisible());
        // the server's unread messages light the badge
        waitFor(() -> activity.findViewById(R.id.badge).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loggedOutServiceTapAsksToLogInAndStays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView services = activity.findViewById(R.id.rvServices);
        waitFor(() -> services.getChildCount() == 5);
        assertEquals("", text(activity, R.id.tvAccountName));

        services.getChildAt(0).performClick();
        waitFor(() -> dialog(activity, "info") != null);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void anExpiredSessionIsShown() throws Exception {
        Start.logIn(server, PHONE);
        // Replaces the token that logIn just stored with one the server rejects.
        sg.garvano.beemobile.utils.AppPrefs.setSessionToken("expired");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog(activity, "message") != null);
        assertTrue(dialog(activity, "message").isAdded());
        // The account call fails, so the user name must not appear.
        assertFalse(text(activity, R.id.tvUserName).equals("Mona Hassan"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With a textId of 0 the row view itself is read as the TextView, as for the search
     * suggestions.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }
}
