/*
 * Exercises the outlet search screen of MainActivity under Robolectric against a BeeServer that is
 * started before and stopped after each test. setUp opens the screen through the outlet map button
 * and waits for the region spinner to load. Each test picks a region, waits for that region's
 * areas to arrive, picks an area and presses search. The results are then read from the outlet
 * list once its adapter has been set.
 */
package sg.garvano.beemobile.ui.outlet;

import static org.junit.Assert.assertEquals;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;

@RunWith(RobolectricTestRunner.class)
public class OutletSearchTest {
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Start.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnOutletMap).performClick();
        // The region spinner is ready only when it holds three entries. Position 1 reads "Cairo",
        // and the tests select regions from position 1 onward.
        waitFor(() -> activity.findViewById(R.id.regionSpinner) != null && spinner(R.id.regionSpinner).getCount() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAreaShowsItsOutlets() throws Exception {
        assertEquals("Cairo", spinner(R.id.regionSpinner).getItemAtPosition(1));
        spinner(R.id.regionSpinner).setSelection(1);
        // Choosing a region loads its areas asynchronously. For Cairo there are three entries:
        // position 2 is "Heliopolis", and position 1 is the area searched here.
        waitFor(() -> spinner(R.id.areaSpinner).getCount() == 3);
        assertEquals("Heliopolis", spinner(R.id.areaSpinner).getItemAtPosition(2));
        spinner(R.id.areaSpinner).setSelection(1);
        activity.findViewById(R.id.searchButton).performClick();

        ListView outlets = list();
        assertEquals(2, outlets.getAdapter().getCount());
        // Each result row is the outlet name and its address joined by a newline.
        assertEquals("Abbas Market\nAbbas el Akkad St. 12", outlets.getAdapter().getItem(0));
    }

    @Test
    public void aSearchWithoutMatchShowsNoneAndNoAreaIsRefused() throws Exception {
        activity.findViewById(R.id.searchButton).performClick();
        // With no area chosen, pressing search does not navigate. The app stays on the search
        // fragment and shows the error in the error view inside the area LabelledSpinner.
        assertEquals(R.id.outletSearchFragment, activity.getNavController().getCurrentDestination().getId());
        assertEquals("Area is required", ((android.widget.TextView) activity.findViewById(R.id.areaSpinner).findViewById(R.id.error)).getText().toString());

        spinner(R.id.regionSpinner).setSelection(2);
        // Region 2 yields two area entries, so position 1 is the only one past position 0.
        waitFor(() -> spinner(R.id.areaSpinner).getCount() == 2);
        spinner(R.id.areaSpinner).setSelection(1);
        ((EditText) activity.findViewById(R.id.keywordInput)).setText("zzz");
        activity.findViewById(R.id.searchButton).performClick();

        ListView outlets = list();
        assertEquals(0, outlets.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
    }

    private ListView list() throws InterruptedException {
        // The results arrive asynchronously, so both the list view and its adapter must exist
        // before any count is read.
        waitFor(() -> activity.findViewById(R.id.outletList) != null
                && ((ListView) activity.findViewById(R.id.outletList)).getAdapter() != null);
        return activity.findViewById(R.id.outletList);
    }

    private Spinner spinner(int id) {
        // LabelledSpinner wraps an inner Spinner with the id spinner. Every selection and count
        // goes through that inner view, not through the wrapper.
        return ((LabelledSpinner) activity.findViewById(id)).findViewById(R.id.spinner);
    }
}
