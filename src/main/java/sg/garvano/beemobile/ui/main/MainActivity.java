package sg.garvano.beemobile.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.enums.NotificationType;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.data.model.beans.User;
import sg.garvano.beemobile.ui.home.HomeFragmentDirections;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.ui.widget.LocaleActivity;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * The one activity: the drawer and the navigation host of every screen; the screens bring
 * their own toolbars, and the activity takes the app's language (LocaleActivity). displayMessage is
 * the one name for showing a screen's message (where screens also said showMessage, showError or
 * openScreen, handleNavigation, navigateToScreen, showScreen). The drawer's items carry the ids of the
 * destinations they open.
 */
public class MainActivity extends LocaleActivity {

    /**
     * Static: the drawer of the activity created last, set again on every onCreate, a restart
     * included.
     */
    public static DrawerLayout drawer;
    private NavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        navView = findViewById(R.id.navView);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHost);
        NavigationUI.setupWithNavController(navView, host.getNavController());
        // Rechecked on every destination change, so the menu follows a login or logout made on any
        // screen.
        host.getNavController().addOnDestinationChangedListener((controller, destination, arguments) -> refreshMenu());
        refreshMenu();
        refreshUserInfo();
        // A launch without extras, or without a notification type, opens nothing more.
        openNotification(getIntent().getExtras());
    }

    /** Login while logged out, the account's screens while logged in. */
    public void refreshMenu() {
        Menu menu = navView.getMenu();
        menu.setGroupVisible(R.id.loggedOutItems, !AppPrefs.isLoggedIn());
        menu.setGroupVisible(R.id.accountItems, AppPrefs.isLoggedIn());
    }

    /** The drawer's header: the phone of the logged-in user. */
    public void refreshUserInfo() {
        TextView phone = navView.getHeaderView(0).findViewById(R.id.drawerPhone);
        phone.setText(AppPrefs.isLoggedIn() ? AppPrefs.getLastLoginPhone() : "");
    }

    /**
     * Loads the logged-in user from the server, as the login does, then refreshes the header. The
     * caller opens the home next, which reads the account from AppPrefs: the answer is waited for.
     */
    public void refreshUserData() {
        // The request runs on the io scheduler, but the calling thread waits for the answer, so
        // AppPrefs holds the user before the caller opens the home.
        ApiResult<User> user = Single.fromCallable(App.getComponent().getRepository()::loadUser).subscribeOn(Schedulers.io()).blockingGet();
        if (user.isSuccess()) {
            AppPrefs.setUser(user.getResult());
        } else {
            // On failure the stored user stays as it was; the header is refreshed either way.
            displayMessage(user.getMessage());
        }
        refreshUserInfo();
    }

    /**
     * Opens the screen of a tapped push notification (its extras): a message through the inbox,
     * which reads the "notification" argument; an order in the alerts; a saved-payment reminder
     * in the payment of that saved payment.
     */
    private void openNotification(Bundle extras) {
        if (extras == null || extras.getString("notification_type") == null) {
            return;
        }
        // The host's view is not there yet: its controller is asked of the fragment itself.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHost)).getNavController();
        // The type must be the name of a NotificationType constant; valueOf throws on any other.
        switch (NotificationType.valueOf(extras.getString("notification_type"))) {
            case MESSAGE:
                // The notification's extras themselves become the inbox's arguments.
                navController.navigate(R.id.messagesListFragment, extras);
                break;
            case ORDER:
                navController.navigate(R.id.alertFragment);
                break;
            case SAVED_PAYMENT:
                // A SAVED_PAYMENT notification must carry the payment under "savedPayment".
                Payment payment = extras.getParcelable("savedPayment");
                navController.navigate(R.id.makePaymentFragment, HomeFragmentDirections.actionMakePayment()
                        .setSavedPaymentId(payment.getId()).setFromSaved(true).getArguments());
                break;
        }
    }

    public NavController getNavController() {
        // Found through the host's view, so this is usable only once the layout is set;
        // openNotification asks the fragment instead.
        return Navigation.findNavController(this, R.id.navHost);
    }

    /** Rebuilds the activity, once, after a change that needs it (such as the language). */
    public void restart() {
        // The flag is cleared before the rebuild starts.
        AppPrefs.setRestartRequired(false);
        recreate();
    }

    /** Shows a message in a dialog. */
    public <V> void displayMessage(V message) {
        ErrorDialog dialog = new ErrorDialog();
        // String.valueOf accepts any message type and gives "null" for a null one.
        dialog.setMessage(String.valueOf(message));
        dialog.setTitle(getString(R.string.error));
        // Always titled as an error, whatever the message.
        dialog.show(getSupportFragmentManager(), "message");
    }

    /** A payment screen's page has given its result: its loading is over. */
    public void onPaymentFinished() {
        // The progress sits in the activity's layout, not in the screen's.
        findViewById(R.id.progress).setVisibility(View.GONE);
    }
}
