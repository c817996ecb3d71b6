package sg.garvano.beemobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * The app's start under Robolectric: starts the backend stand-in on a free port and points the
 * app's server setting at it, logs its customer in as the login screen would, launches
 * MainActivity, prints the screen shown (its destination label and visible texts) and saves a
 * screenshot to target/start.png.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Lets the start run as a plain program too: JUnitCore runs the class under its Robolectric
     * runner, so the Android environment is still set up.
     */
    public static void main(String[] args) {
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void start() throws Exception {
        // Robolectric runs no manifest provider: the lifecycle-process one is run here.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The server and login come before the activity is built, so the first screen's calls
        // already go to this server with a valid session.
        BeeServer server = startServer();
        logIn(server, "+201001234567");
        // setup() takes the activity through create, start and resume, so its first screen exists
        // when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the screen's server calls come back and be shown.
        for (int i = 0; i < 20; i++) {
            // Sleeping lets responses on other threads arrive, and idling runs what they posted to
            // the main thread. Twenty rounds of 50 ms allow about one second.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(describe(activity));
        screenshot(activity.getWindow().getDecorView(), new File("target/start.png"));
    }

    /** The backend stand-in on a free port, with the app's server setting pointed at it. */
    public static BeeServer startServer() throws Exception {
        // Port 0 lets the system choose a free port, and getUrl() then carries the port chosen.
        BeeServer server = new BeeServer(0);
        server.start();
        AppPrefs.setServerUrl(server.getUrl());
        return server;
    }

    /** What a login leaves behind for the customer with this phone. */
    public static void logIn(BeeServer server, String phone) {
        // The token is one the server opened itself, so authenticated calls pass. The flags match
        // what a finished login and activation leave set.
        AppPrefs.setSessionToken(server.openSession(phone));
        AppPrefs.setLoggedIn(true);
        AppPrefs.setActivated(true);
        AppPrefs.setAccountName(server.getAccount(phone).accountName);
        AppPrefs.setAccountNumber(server.getAccount(phone).accountNumber);
    }

    /** The destination label and the visible texts of the activity's screen. */
    static String describe(MainActivity activity) {
        NavController navController = Navigation.findNavController(activity, R.id.navHost);
        // getCurrentDestination() is null until the graph is set, so this expects an activity past
        // setup.
        StringBuilder out = new StringBuilder("Screen: " + navController.getCurrentDestination().getLabel());
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out so blank labels add no lines.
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
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if it is missing, because the stream cannot open a file in a missing
        // directory.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
