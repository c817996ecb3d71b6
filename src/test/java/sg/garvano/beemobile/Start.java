package sg.garvano.beemobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import sg.garvano.beemobile.ui.main.MainActivity;

/**
 * The app's start under Robolectric: launches MainActivity, prints the screen shown (its
 * destination label and visible texts) and saves a screenshot to target/start.png.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void start() throws Exception {
        // Robolectric runs no manifest provider: the lifecycle-process one is run here.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(describe(activity));
        screenshot(activity.getWindow().getDecorView(), new File("target/start.png"));
    }

    /** The destination label and the visible texts of the activity's screen. */
    static String describe(MainActivity activity) {
        NavController navController = Navigation.findNavController(activity, R.id.navHost);
        StringBuilder out = new StringBuilder("Screen: " + navController.getCurrentDestination().getLabel());
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
