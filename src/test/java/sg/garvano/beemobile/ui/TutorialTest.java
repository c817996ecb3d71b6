/*
 * Walks the tutorial's four pages with its next button and checks, on each page, the title, which
 * buttons are visible and the label of next. It also checks that back returns one page and that
 * next on the last page leaves the tutorial for home. The page changes are checked right after
 * each click with no looper idle, so each click must update the title and buttons at once. Only
 * leaving the tutorial, a navigation, needs the idle.
 */
package sg.garvano.beemobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextWalksTheFourPagesAndTheLastLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.navHost);
        navController.navigate(R.id.tutorialFragment);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.title);
        Button skip = activity.findViewById(R.id.skipButton);
        Button back = activity.findViewById(R.id.backButton);
        Button next = activity.findViewById(R.id.nextButton);

        // Page index maps to its title resource: index 0 is screen1 and index 3 is screen4.
        int[] texts = {R.string.screen1, R.string.screen2, R.string.screen3, R.string.screen4};
        for (int page = 0; page < 4; page++) {
            assertEquals(activity.getString(texts[page]), title.getText().toString());
            // Skip is hidden only on the last page (index 3), back only on the first (index 0),
            // and next reads "finish" only on the last.
            assertEquals(page == 3 ? View.GONE : View.VISIBLE, skip.getVisibility());
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, back.getVisibility());
            assertEquals(activity.getString(page == 3 ? R.string.finish : R.string.next), next.getText().toString());
            if (page < 3) {
                next.performClick();
            }
        }
        // The loop ends on the last page, so back shows screen3 and the next click returns to the
        // last page.
        back.performClick();
        assertEquals(activity.getString(R.string.screen3), title.getText().toString());
        next.performClick();

        // On the last page, next acts as finish and pops the tutorial.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, navController.getCurrentDestination().getId());
    }
}
