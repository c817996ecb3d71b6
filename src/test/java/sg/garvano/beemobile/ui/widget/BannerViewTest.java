/*
 * Checks the main screen's banner against a local BeeServer. The test starts the server and builds
 * MainActivity, then waits until the banner holds a loaded bitmap. It then taps the banner and
 * expects two results: the server counts one click, and the activity starts a view intent for the
 * advert's link.
 */
package sg.garvano.beemobile.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void bannerShowsTheAdvertAndATapReportsAndOpensItsLink() throws Exception {
        BeeServer server = Start.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerView banner = activity.findViewById(R.id.banner);
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        // A 32-pixel-wide bitmap ties the drawable to the image that was loaded, rather than to
        // any bitmap.
        assertEquals(32, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());

        banner.performClick();
        // The report reaches the server asynchronously, so the count is polled until it matches
        // rather than read once.
        waitFor(() -> server.getAdvertClicks(1) == 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://bee.example/bills", opened.getDataString());
        server.stop();
    }
}
