/*
 * Opens the advert screen with a Banner passed in the navigation arguments under "ad". The test
 * checks that the image view shows that same bitmap object and that the close button returns to
 * home.
 */
package sg.garvano.beemobile.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.Banner;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    @Test
    public void showsTheAdvertAndClosesBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner ad = new Banner();
        // A tiny 4×4 bitmap is enough, because only the identity of the object is compared.
        ad.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Bundle arguments = new Bundle();
        arguments.putParcelable("ad", ad);
        activity.getNavController().navigate(R.id.adFragment, arguments);
        waitFor(() -> activity.findViewById(R.id.ivAdvertisement) != null);

        // assertSame requires the very Bitmap instance from the arguments, not an equal copy.
        assertSame(ad.getBitmap(), ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivAdvertisement)).getDrawable()).getBitmap());
        activity.findViewById(R.id.ivClose).performClick();
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }
}
