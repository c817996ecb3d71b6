/*
 * Walks the sign-in flows of MainActivity under Robolectric against a BeeServer started for each
 * test, after the app database is reset. Each test opens the login screen through the drawer menu,
 * types into fields, clicks, idles the main looper, and uses waitFor for work that finishes later.
 * Verification codes and reset passwords are read from the last SMS the server's auth recorded for
 * a phone. Registration runs twice through register: once with the code typed and once with the
 * SMS delivered as an SMS Retriever broadcast. It then checks that the new account logs in again
 * without a code.
 */
package sg.garvano.beemobile.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;
import sg.garvano.beemobile.utils.AppPrefs;

/** Login, two-factor, password reset and change, registration through activation. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    /**
     * An account the server already knows, with the password bee12345. The login screen takes it
     * without the +20 prefix.
     */
    private static final String PHONE = "+201001234567";
    /**
     * Not yet known to the server; register opens an account for it.
     */
    private static final String NEW_PHONE = "+201009876543";
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        // The executor drops every task, so the Facebook SDK's background work never runs. Setting
        // up its init provider initialises the SDK before the activity is built.
        FacebookSdk.setExecutor(command -> { });
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = Start.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetPasswordThenLogInWithTheCodeAndChangeIt() throws Exception {
        openLogin();
        type(R.id.phoneInput, "1001234567");
        click(R.id.resetPasswordButton);
        press(dialog("requestResetPass"), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> dialog("callRequestResetPassword") != null);
        assertEquals("A new password was sent by SMS to " + PHONE, message(dialog("callRequestResetPassword")));
        // The greedy ".*: " removes everything up to the last ": ", so an SMS ending in ": abc"
        // yields "abc".
        String password = server.getAuth().getLastSms(PHONE).replaceAll(".*: ", "");

        // a new device: the login waits for the code sent by SMS
        type(R.id.passwordInput, password);
        click(R.id.loginButton);
        // A device the account has not used yet gets the two-factor dialog, answered with the code
        // from the SMS.
        confirmCode(() -> smsCode(PHONE));
        waitFor(() -> AppPrefs.isLoggedIn() && dialog("changePassword") != null);
        // Once logged in, the login menu item is hidden and the drawer shows the full phone.
        assertFalse(menu().findItem(R.id.loginFragment).isVisible());
        assertEquals(PHONE, text(R.id.drawerPhone));
        waitFor(() -> AppPrefs.getAccountName().equals("Mona Hassan"));

        // the reset password must be changed
        AlertDialog change = (AlertDialog) dialog("changePassword").getDialog();
        ((EditText) change.findViewById(R.id.oldPasswordInput)).setText(password);
        ((EditText) change.findViewById(R.id.newPasswordInput)).setText("honey2024");
        // The reset password is given as the old password, and the server must then hold
        // "honey2024".
        press(dialog("changePassword"), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "honey2024".equals(server.getAuth().getPassword(PHONE)));
        waitFor(() -> activity.getNavController().getCurrentDestination().getId() == R.id.homeFragment);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndWrongOrExpiredCodes() throws Exception {
        openLogin();
        // Both fields are empty, so both required errors show after a single click.
        click(R.id.loginButton);
        assertEquals("Phone is required", layoutError(R.id.phoneLayout));
        assertEquals("Password is required", layoutError(R.id.passwordLayout));

        type(R.id.phoneInput, "1001234567");
        type(R.id.passwordInput, "wrong");
        click(R.id.loginButton);
        waitFor(() -> messageShown("Wrong phone or password"));

        type(R.id.passwordInput, "bee12345");
        click(R.id.loginButton);
        // "000000" is refused as a wrong code. Confirming that dialog clears the phone field.
        confirmCode(() -> "000000");
        waitFor(() -> dialog("otp_token_expired") != null);
        assertEquals("The code is wrong", message(dialog("otp_token_expired")));
        press(dialog("otp_token_expired"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", text(R.id.phoneInput));

        // A zero lifetime makes every code expired by the time it is checked. So even the right
        // code from the SMS is refused, and the user stays logged out.
        server.getAuth().setCodeLifetime(0);
        type(R.id.phoneInput, "1001234567");
        type(R.id.passwordInput, "bee12345");
        click(R.id.loginButton);
        confirmCode(() -> smsCode(PHONE));
        waitFor(() -> dialog("otp_token_expired") != null);
        assertEquals("The code has expired", message(dialog("otp_token_expired")));
        assertFalse(AppPrefs.isLoggedIn());
        assertTrue(menu().findItem(R.id.loginFragment).isVisible());
    }

    @Test
    public void registrationWithTheTypedCodeOpensAnAccountToLogInWith() throws Exception {
        register(false);
    }

    @Test
    public void registrationWithTheCodeFromTheSmsOpensAnAccountToLogInWith() throws Exception {
        register(true);
    }

    @Test
    public void googleRegistrationPrefillsThePersonalDetails() throws Exception {
        // The sign-in result yields this account; its display name and email prefill the last-name
        // and email fields.
        GoogleSignIn.setAccount(new GoogleSignInAccount("Laila Said", "laila@example.com"));
        openLogin();
        click(R.id.requestOtpButton);
        click(R.id.googleLoginButton);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is answered with RESULT_OK and an empty intent.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        waitFor(() -> activity.findViewById(R.id.continueButton) != null);
        assertEquals("Laila Said", text(R.id.lastName));
        assertEquals("laila@example.com", text(R.id.email));
        // The birth date shows "01.01.1986", which is not taken from the account.
        assertEquals("01.01.1986", text(R.id.birthDate));
    }

    /**
     * Registers NEW_PHONE and ends on home with the account activated, then logs out and in again.
     * bySms chooses whether the code is typed or broadcast.
     */
    private void register(boolean bySms) throws Exception {
        openLogin();
        type(R.id.phoneInput, "1009876543");
        click(R.id.requestOtpButton);
        waitFor(() -> activity.findViewById(R.id.registerButton) != null);
        // On this step, the field with id email shows the number just typed.
        assertEquals("1009876543", text(R.id.email));
        click(R.id.registerButton);
        waitFor(() -> activity.findViewById(R.id.continueButton) != null);
        assertEquals("1009876543", text(R.id.firstName));
        type(R.id.lastName, "Omar Farid");
        type(R.id.email, "omar@example.com");
        click(R.id.continueButton);
        // Continuing without a gender shows the error view inside the LabelledSpinner.
        TextView genderError = activity.findViewById(R.id.genderSpinner).findViewById(R.id.error);
        assertEquals(View.VISIBLE, genderError.getVisibility());
        assertEquals("Gender is required", genderError.getText().toString());
        ((LabelledSpinner) activity.findViewById(R.id.genderSpinner)).setSelection(1);
        type(R.id.birthDate, "05.17.1990");
        click(R.id.termsCheckBox);
        click(R.id.continueButton);
        // Waits for both the code screen and the SMS the server sent, because either branch below
        // needs that SMS.
        waitFor(() -> activity.findViewById(R.id.codeInput) != null && server.getAuth().getLastSms(NEW_PHONE) != null);

        if (bySms) {
            // sent as Play services sends it, holding the permission the receiver asks for
            shadowOf(activity.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
            // The whole text of the last SMS is broadcast, not just the code.
            SmsRetriever.broadcast(activity, server.getAuth().getLastSms(NEW_PHONE));
        } else {
            // smsCode keeps only the digits, so "code 123456" becomes "123456".
            type(R.id.codeInput, smsCode(NEW_PHONE));
            click(R.id.submitButton);
        }
        waitFor(() -> activity.findViewById(R.id.passwordRepeatInput) != null);
        type(R.id.passwordInput, "omar2024x");
        type(R.id.passwordRepeatInput, "omar2024x");
        click(R.id.submitButton);
        waitFor(() -> activity.getNavController().getCurrentDestination().getId() == R.id.homeFragment);
        assertTrue(AppPrefs.isLoggedIn());
        assertEquals("Omar Farid", server.getAccount(NEW_PHONE).accountName);
        // Activation arrives after the home screen, so the account fields are compared only once
        // it is set.
        waitFor(AppPrefs::isActivated);
        assertEquals(server.getAccount(NEW_PHONE).accountNumber, text(R.id.tvAccountNumber));
        assertEquals("Omar Farid", text(R.id.tvAccountName));

        // logged out, the new account logs in from this device without a code
        AppPrefs.setLoggedIn(false);
        // Logging out is done by clearing the flag and the token, and refreshMenu shows the login
        // item again.
        AppPrefs.setSessionToken("");
        activity.refreshMenu();
        openLogin();
        type(R.id.phoneInput, "1009876543");
        type(R.id.passwordInput, "omar2024x");
        click(R.id.loginButton);
        // No two-factor dialog is answered: this device is now known for the account, so a
        // non-empty session token is enough.
        waitFor(() -> AppPrefs.isLoggedIn() && !AppPrefs.getSessionToken().isEmpty());
    }

    private void openLogin() throws Exception {
        // The login menu item is visible only while logged out, so the method waits for it before
        // acting.
        waitFor(() -> menu().findItem(R.id.loginFragment).isVisible());
        menu().performIdentifierAction(R.id.loginFragment, 0);
        waitFor(() -> activity.findViewById(R.id.loginButton) != null);
    }

    /** The code is read once the dialog shows, when the login has had the SMS sent. */
    private void confirmCode(Supplier<String> code) throws Exception {
        // The fragment is found before its Dialog is created, so both are checked before the code
        // field is looked up.
        waitFor(() -> dialog("twoFactor") != null && dialog("twoFactor").getDialog() != null);
        ((EditText) dialog("twoFactor").getDialog().findViewById(R.id.codeInput)).setText(code.get());
        press(dialog("twoFactor"), AlertDialog.BUTTON_POSITIVE);
    }

    private String smsCode(String phone) {
        // Every non-digit is removed, so any other digits in the SMS would be joined onto the
        // code.
        return server.getAuth().getLastSms(phone).replaceAll("\\D+", "");
    }

    private android.view.Menu menu() {
        return ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
    }

    private DialogFragment dialog(String tag) {
        return AppTests.dialog(activity, tag);
    }

    private boolean messageShown(String text) {
        DialogFragment shown = dialog("message");
        // False when no "message" dialog is shown, or while it shows other text.
        return shown != null && text.equals(message(shown));
    }

    private static void press(DialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        // Idles so that whatever the button triggered has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String layoutError(int id) {
        // String.valueOf turns a missing error into "null".
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) activity.findViewById(id)).getError());
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
