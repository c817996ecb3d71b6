/*
 * Runs the message inbox against a local server after a login. The test pages the list up to all
 * 12 messages by scrolling and opens the newest, which must be marked read on the server. It then
 * returns, selects the top two rows with a long click and a click, deletes them with two
 * confirmations and checks the ids left in the server's inbox. The list is looked up again after
 * returning, because navigating back builds a new view.
 */
package sg.garvano.beemobile.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private static final String PHONE = "+201001234567";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inboxPagesOpensAMessageAndDeletesTheSelectedOnes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.openFromDrawer(activity, R.id.messagesListFragment);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shown = activity.findViewById(R.id.recyclerView);
        // The first page is loaded once at least five rows are there.
        waitFor(() -> shown.getAdapter().getItemCount() >= 5);
        // scrolling down brings the next pages, after the ones shown
        waitFor(() -> {
            shown.scrollToPosition(shown.getAdapter().getItemCount() - 1);
            return shown.getAdapter().getItemCount() == 12;
        });
        shown.scrollToPosition(0);
        waitFor(() -> shown.findViewHolderForAdapterPosition(0) != null);
        shown.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.getNavController().getCurrentDestination().getId() == R.id.messageFragment);
        assertEquals("From: Bee offers", text(activity, R.id.senderText));
        assertEquals("Message 12", text(activity, R.id.subjectText));
        assertEquals("Text of message 12", text(activity, R.id.bodyText));
        // Opening the message marks it read in the server's inbox, where index 0 is message 12.
        assertEquals(true, server.messages.getInbox(PHONE).get(0).get("read"));

        activity.getNavController().navigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier list reference belongs to the destroyed view.
        RecyclerView back = activity.findViewById(R.id.recyclerView);
        waitFor(() -> back.findViewHolderForAdapterPosition(1) != null);
        // The long click on row 0 (message 12) starts the selection, and the click on row 1 adds
        // message 11.
        back.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitFor(() -> back.findViewHolderForAdapterPosition(1) != null);
        back.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((Toolbar) activity.findViewById(R.id.toolbarLayout)).getMenu().performIdentifierAction(R.id.miDelete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete result dialog is hosted in the child fragment manager of the nav host's
        // current screen, not in the activity's manager.
        Fragment screen = activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
        waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("MESSAGE_DELETE") != null);
        DialogFragment result = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("MESSAGE_DELETE");
        ((AlertDialog) result.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> back.getAdapter().getItemCount() == 10);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> message : server.messages.getInbox(PHONE)) {
            ids.add(message.get("id"));
        }
        // Messages 12 and 11 are gone, and the rest keep newest-first order. The server holds the
        // ids as Long values.
        assertEquals(List.of(10L, 9L, 8L, 7L, 6L, 5L, 4L, 3L, 2L, 1L), ids);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
