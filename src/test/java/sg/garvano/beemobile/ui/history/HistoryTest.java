/*
 * Checks the history list against the local server's seeded customer. The list loads pages as it
 * is scrolled, with a progress bar. It is reloaded by a filter dialog (range spinner, custom date
 * dialog, type list) and opens a details screen for a tapped row. It shows a no-data dialog for an
 * empty history and a message dialog for a rejected session. setUp resets the database, starts the
 * server, logs in and builds MainActivity before each test. The helpers reach the list through the
 * activity each time, because the list view is replaced whenever the screen is opened again. Plain
 * looper idles cover synchronous UI steps, and waitFor covers anything that waits on the server.
 */
package sg.garvano.beemobile.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.data.enums.HistoryRange;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;
import sg.garvano.beemobile.utils.AppPrefs;

/** The seeded customer has 36 rows, one every ten hours: 24 in the last 10 days, 4 incoming in the last week. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final String PHONE = "+201001234567";
    private BeeServer server;
    /**
     * Built after the login so that the activity starts as logged in.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, PHONE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilTheLast() throws Exception {
        open(R.id.historyListFragment);
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        waitFor(() -> count() == 10);
        // The progress bar counts pages: 24 rows make 3 pages of 10, so after one page it shows
        // 100·1/3, truncated to 33, then 66, then 100.
        assertEquals(33, progress.getProgress());
        assertEquals("Mobile recharge", rows().get(0));
        list().scrollBy(0, 10000);
        waitFor(() -> count() == 20);
        assertEquals(66, progress.getProgress());
        list().scrollBy(0, 10000);
        waitFor(() -> count() == 24);
        assertEquals(100, progress.getProgress());
        list().scrollBy(0, 10000);
        // Nothing is expected to change here, so a plain idle is used, and the count must stay at
        // 24.
        idle();
        assertEquals(24, count());
    }

    @Test
    public void filtersReloadFromTheFirstPageWithOnlyTheirRows() throws Exception {
        open(R.id.historyListFragment);
        waitFor(() -> count() == 10);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.miFilter, 0);
        idle();
        ((LabelledSpinner) activity.findViewById(R.id.spRange)).setSelection(HistoryRange.WEEK.ordinal());
        idle();
        chooseType(1);
        activity.findViewById(R.id.btnApply).performClick();
        waitFor(() -> rows().size() == 4);
        assertEquals(List.of("Balance recharge", "Balance recharge", "Balance recharge", "Balance recharge"), rows());

        // a custom range, then all types: the type chosen after the dialog counts
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.miFilter, 0);
        idle();
        ((LabelledSpinner) activity.findViewById(R.id.spRange)).setSelection(HistoryRange.CUSTOM.ordinal());
        // Choosing the custom range opens a date dialog tagged "filter" rather than applying
        // straight away.
        waitFor(() -> dialog(activity, "filter") != null);
        AlertDialog picker = (AlertDialog) dialog(activity, "filter").getDialog();
        // The custom range runs from three days ago to two days ago. DatePicker months are
        // 0-based, hence the -1 on the month values.
        LocalDate from = LocalDate.now().minusDays(3);
        LocalDate to = LocalDate.now().minusDays(2);
        ((DatePicker) picker.findViewById(R.id.dpFrom)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) picker.findViewById(R.id.dpTo)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        chooseType(0);
        activity.findViewById(R.id.btnApply).performClick();
        // The row count for this range is not fixed, so the test waits for content instead: a
        // debit (-) row, with a credit (+) row also present.
        waitFor(() -> texts(R.id.tvAmount).stream().anyMatch(amount -> amount.startsWith("-")));
        assertTrue(texts(R.id.tvAmount).stream().anyMatch(amount -> amount.startsWith("+")));
        // The dates are compared as strings, which works when tvDate starts with an ISO yyyy-MM-dd
        // date. Any time on the "to" day sorts below the next day's date, so that whole day is
        // inside the range.
        for (String date : texts(R.id.tvDate)) {
            assertTrue(date, date.compareTo(from.toString()) >= 0 && date.compareTo(to.plusDays(1).toString()) < 0);
        }
    }

    @Test
    public void tappingARowShowsItsDetails() throws Exception {
        open(R.id.historyListFragment);
        waitFor(() -> list().getChildCount() > 0);
        list().getChildAt(0).performClick();
        idle();
        assertEquals(R.id.historyDetailsFragment, activity.getNavController().getCurrentDestination().getId());
        String details = ((TextView) activity.findViewById(R.id.tvDetails)).getText().toString();
        assertTrue(details, details.startsWith("Mobile recharge") && details.contains("TX1000") && details.contains("SUCCESS"));
    }

    @Test
    public void anEmptyHistoryAndAServerErrorAreShown() throws Exception {
        // Emptying the server's rows for this customer makes the first page come back empty.
        server.history.rows(PHONE).clear();
        open(R.id.historyListFragment);
        waitFor(() -> dialog(activity, "no_data") != null);
        // The count is 0, not -1, so the list exists but has no rows.
        assertEquals(0, count());

        // The server rejects this token, so reopening the screen must show the message dialog and
        // hide the progress view.
        AppPrefs.setSessionToken("expired");
        open(R.id.historyListFragment);
        waitFor(() -> dialog(activity, "message") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    /**
     * Goes through the drawer as a user would, then idles so that the fragment's views exist.
     */
    private void open(int destination) {
        AppTests.openFromDrawer(activity, destination);
        idle();
    }

    private void chooseType(int position) {
        ((RecyclerView) activity.findViewById(R.id.rvFilters)).getChildAt(position).performClick();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvHistory);
    }

    private int count() {
        // -1 means the list is not on screen yet, so a wait for any count, including 0, cannot
        // pass early.
        return list() == null ? -1 : list().getAdapter().getItemCount();
    }

    private List<String> rows() {
        return texts(R.id.tvDescription);
    }

    /** The texts of the history rows laid out, by view id. */
    private List<String> texts(int id) {
        // An absent list gives an empty list, so waits on its size keep polling. Only laid-out
        // rows are read.
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
