/*
 * Drives the terms and about screens of MainActivity through its NavController and checks each
 * screen's texts against string resources. For terms, the test checks the title and the toolbar
 * title, and that the screen's own back button returns to home. For about, it checks the version
 * text "1.0", the content and the toolbar title. The looper is idled after each navigation or
 * click, so that fragment transactions finish before views are looked up.
 */
package sg.garvano.beemobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TermsAndAboutTest {

    @Test
    public void termsAndAboutShowTheirTextsAndGoBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.navHost);

        // Navigation runs through fragment transactions on the main looper, so the idle that
        // follows is needed before the title view exists.
        navController.navigate(R.id.termsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.termsOfCondition), text(activity, R.id.titleText));
        assertEquals(activity.getString(R.string.terms), ((Toolbar) activity.findViewById(R.id.toolbarLayout)).getTitle().toString());
        // Home is the screen the terms page was opened from, so popping back must land there.
        activity.findViewById(R.id.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, navController.getCurrentDestination().getId());

        navController.navigate(R.id.aboutFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The literal "1.0" is the version text the about screen is expected to show.
        assertEquals("1.0", text(activity, R.id.versionText));
        assertEquals(activity.getString(R.string.aboutAppContent), text(activity, R.id.contentText));
        assertEquals(activity.getString(R.string.about), ((Toolbar) activity.findViewById(R.id.toolbarLayout)).getTitle().toString());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
