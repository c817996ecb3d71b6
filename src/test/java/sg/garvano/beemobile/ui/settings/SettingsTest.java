/*
 * Exercises the settings area of MainActivity with Robolectric against a BeeServer started for
 * each test. Most tests log in with Start.logIn, build a fresh activity through open, and navigate
 * straight to the screen under test. They drive it through small helpers that type, click and read
 * text or TextInputLayout errors, idling the main looper after each click so navigation and
 * dialogs settle. Outcomes are checked in the views, in AppPrefs and in the server's auth and
 * settings records. Every helper reads the activity field, so a test must reassign it whenever a
 * new activity replaces the old one, as chooseLanguage does after a language change.
 */
package sg.garvano.beemobile.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.openFromDrawer;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.data.model.beans.Invitation;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.locale.ActivityLifecycleHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The account the tests log in as. It is also the expected phone in the deactivation share
     * text and in the accepted invitation.
     */
    static final String PHONE = "+201001234567";
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Start.startServer();
        // Starts each test unlocked; the PIN test sets it to true to make the unlock screen
        // intercept navigation.
        App.isLocked = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsShowTheAccountToALoggedInUserAndEachRowOpensItsScreen() throws Exception {
        // Built before any login, so the account section must be hidden while the language row
        // stays visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, R.id.settingsFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.accountSection).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.language).getVisibility());

        Start.logIn(server, PHONE);
        // A new activity is built after logging in, so that the settings screen is created afresh
        // with the logged-in state.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, R.id.settingsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accountSection).getVisibility());
        assertEquals("Mona Hassan", text(R.id.accountName));
        // Each pair is a settings row and the destination a click on that row must reach.
        int[][] rows = {{R.id.changePassword, R.id.passwordChangeFragment}, {R.id.pinCode, R.id.createPinFragment},
                {R.id.trustedContact, R.id.trustedContactNumberFragment}, {R.id.language, R.id.languageFragment},
                {R.id.deactivate, R.id.deactivateFragment}, {R.id.about, R.id.aboutFragment}, {R.id.terms, R.id.termsFragment}};
        for (int[] row : rows) {
            click(row[0]);
            // the trusted contact screen goes on to the number screen when it has no contact
            waitFor(() -> destination() == row[1]);
            // popBackStack with inclusive false leaves settings on top, ready for the next row's
            // click.
            backToSettings();
        }
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOldPassword() throws Exception {
        Start.logIn(server, PHONE);
        activity = open(R.id.passwordChangeFragment, null);
        // First round: a 4-character new password and a confirmation that differs, so both layout
        // errors show after a single click.
        enter(R.id.oldPasswordInput, "bee12345");
        enter(R.id.newPasswordInput, "Bee1");
        enter(R.id.confirmPasswordInput, "Bee2");
        click(R.id.changeButton);
        assertEquals("New password must have at least 8 characters", error(R.id.newPasswordLayout));
        assertEquals("The passwords are not the same", error(R.id.confirmPasswordLayout));

        // A well-formed change with the wrong old password: a "message" dialog appears and the
        // server keeps the old password.
        enter(R.id.oldPasswordInput, "Wrong1234");
        enter(R.id.newPasswordInput, "Honey2024");
        enter(R.id.confirmPasswordInput, "Honey2024");
        click(R.id.changeButton);
        waitFor(() -> dialog("message") != null);
        assertEquals("bee12345", server.getAuth().getPassword(PHONE));

        // Only the old password is corrected; the new and confirmation fields still hold
        // "Honey2024" from the previous round.
        enter(R.id.oldPasswordInput, "bee12345");
        click(R.id.changeButton);
        waitFor(() -> dialog("change password") != null);
        assertEquals("Honey2024", server.getAuth().getPassword(PHONE));
        ((AlertDialog) dialog("change password").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> destination() == R.id.homeFragment);
    }

    @Test
    public void aPinIsCreatedEncryptedThenAskedAsCurrentPinAndByTheGate() throws Exception {
        Start.logIn(server, PHONE);
        activity = open(R.id.settingsFragment, null);
        click(R.id.pinCode);
        // "1111" is refused outright. "2580" followed by "2581" fails the confirmation, and the
        // screen keeps waiting for the confirmation, so the next "2580" completes it and returns
        // to settings.
        enterPin("1111");
        assertEquals("The PIN must not repeat one digit", error(R.id.tilPin));
        enterPin("2580");
        enterPin("2581");
        assertEquals("The PINs are not the same", error(R.id.tilPin));
        enterPin("2580");
        assertEquals(R.id.settingsFragment, destination());
        assertTrue(AppPrefs.isPinSet());
        // The stored secret must be encrypted: it is non-empty and does not contain the plain
        // secret anywhere.
        assertFalse(AppPrefs.getEncryptedSecret().isEmpty());
        assertFalse(AppPrefs.getEncryptedSecret().contains(AppPrefs.getSecret()));

        // Once a PIN exists, the PIN row opens the unlock screen first. A wrong PIN shows an
        // error, and the right one leads on to the create screen.
        click(R.id.pinCode);
        assertEquals(R.id.unlockPinFragment, destination());
        unlock("1234");
        assertEquals("Wrong PIN", error(R.id.pinLayout));
        unlock("2580");
        assertEquals(R.id.createPinFragment, destination());

        backToSettings();
        // With the app locked, even the change-password row goes through the unlock screen, and a
        // successful unlock clears App.isLocked.
        App.isLocked = true;
        click(R.id.changePassword);
        assertEquals(R.id.unlockPinFragment, destination());
        unlock("2580");
        assertEquals(R.id.passwordChangeFragment, destination());
        assertFalse(App.isLocked);
    }

    @Test
    public void arabicIsStoredAndRecreatesTheAppRightToLeft() throws Exception {
        // the activities of earlier tests stay resumed, and a change of language would recreate them too
        Field alive = ActivityLifecycleHelper.class.getDeclaredField("activities");
        // The list is static, since it is read with a null receiver; after clearing it, only the
        // activity built below is tracked.
        alive.setAccessible(true);
        ((List<?>) alive.get(null)).clear();
        // The controller is kept because, after a recreation, its get returns the new activity;
        // chooseLanguage waits for exactly that.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.getNavController().navigate(R.id.settingsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.language);
        chooseLanguage(controller, R.id.tvArabic);
        assertEquals(Languages.ar, AppPrefs.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getResources().getConfiguration().getLayoutDirection());
        // The recreated activity restores the language screen as its current destination.
        assertEquals(R.id.languageFragment, destination());

        backToSettings();
        // Waits because the labels are bound again after recreation; the rows then show Arabic
        // strings and lay out right to left.
        waitFor(() -> text(R.id.language).equals("العربية"));
        assertEquals("عن التطبيق", text(R.id.about));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.findViewById(R.id.about).getLayoutDirection());
        click(R.id.language);
        // Choosing English recreates the activity once more and brings back left-to-right layout.
        chooseLanguage(controller, R.id.tvEnglish);
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getResources().getConfiguration().getLayoutDirection());
    }

    @Test
    public void aTrustedContactIsPickedActivatedWithTheCodeSentToItAndDeleted() throws Exception {
        Start.logIn(server, PHONE);
        // Granted up front so the contact picker is started for a result, which pickContact then
        // answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = open(R.id.settingsFragment, null);
        click(R.id.trustedContact);
        waitFor(() -> destination() == R.id.trustedContactNumberFragment);
        // Submitting with no number shows the required-field error.
        click(R.id.submitButton);
        assertEquals("Trusted contact number is required", error(R.id.numberLayout));
        // Numbers with a +44 or +212 code are rejected: the field stays empty and a notEgNumber
        // dialog must be confirmed before the next pick.
        pickContact("+44 7700 900123");
        assertEquals("", text(R.id.numberInput));
        ((AlertDialog) dialog("notEgNumber").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickContact("+212 612 345678");
        assertEquals("", text(R.id.numberInput));
        ((AlertDialog) dialog("notEgNumber").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The +20 code and the spaces are dropped, so "+20 100 765 4321" fills the field with the
        // ten digits "1007654321".
        pickContact("+20 100 765 4321");
        assertEquals("1007654321", text(R.id.numberInput));
        click(R.id.submitButton);
        waitFor(() -> destination() == R.id.trustedContactPinCodeFragment);

        // The server records the code it sent under the full number +201007654321; typing that
        // code activates the contact.
        enter(R.id.pinInput, server.getSettings().getTrustedContactCode("+201007654321"));
        click(R.id.submitButton);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.settingsFragment, destination());

        // With a contact saved, the row opens the status screen. Once activated, that screen hides
        // the activate button.
        click(R.id.trustedContact);
        waitFor(() -> text(R.id.statusText).startsWith("Activated on "));
        assertEquals("+201007654321", text(R.id.numberText));
        assertEquals(View.GONE, activity.findViewById(R.id.activateButton).getVisibility());
        // Deletion is confirmed through the bee_warning dialog and empties the stored number in
        // AppPrefs.
        click(R.id.deleteButton);
        ((AlertDialog) dialog("bee_warning").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> destination() == R.id.settingsFragment);
        assertEquals("", AppPrefs.getTrustedContactNumber());
    }

    @Test
    public void aSavedContactIsActivatedWithTheCodeInTheActivateDialog() throws Exception {
        Start.logIn(server, PHONE);
        // Saves the contact through Repository without activating it, so the status screen opens
        // at "Not activated".
        new Repository().submitTrustedContactNumber("+201007654321");
        activity = open(R.id.settingsFragment, null);
        click(R.id.trustedContact);
        waitFor(() -> text(R.id.statusText).equals("Not activated"));
        click(R.id.activateButton);
        // The activation code is typed into the activate dialog itself rather than on a separate
        // screen.
        Dialog activate = dialog("activate").getDialog();
        ((EditText) activate.findViewById(R.id.activationCode)).setText(server.getSettings().getTrustedContactCode("+201007654321"));
        ((AlertDialog) activate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog("trusted activated") != null);
        assertTrue(AppPrefs.isTrustedContactActivated());
        ((AlertDialog) dialog("trusted activated").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> destination() == R.id.settingsFragment);
    }

    @Test
    public void deactivationShowsTheServersResultAndSharesIt() throws Exception {
        Start.logIn(server, PHONE);
        activity = open(R.id.deactivateFragment, null);
        click(R.id.doneButton);
        // The result layout becomes visible only after the server answers.
        waitFor(() -> activity.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
        assertEquals("Your account has been deactivated", text(R.id.headerText));
        assertEquals("Mona Hassan", text(R.id.nameText));
        assertEquals("DA-1-1002-3456-78", text(R.id.referenceText));
        // Two detail rows are expected; the shared text below lists two detail lines, Account and
        // Phone.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.detailsContainer)).getChildCount());
        // Deactivating also logs the user out locally.
        assertFalse(AppPrefs.isLoggedIn());

        click(R.id.shareButton);
        // The share click starts a chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT. Its text is the header, name, reference and detail lines joined with
        // newlines.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Your account has been deactivated\nMona Hassan\nDA-1-1002-3456-78\nAccount: 1002-3456-78\nPhone: " + PHONE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anInvitationIsShownAndAcceptedAtTheServer() throws Exception {
        Start.logIn(server, PHONE);
        // Built locally and passed as the "invitation" parcelable argument, so no server call is
        // needed to show it.
        Invitation invitation = new Invitation();
        invitation.setCode("INV-7");
        invitation.setSenderName("Omar Said");
        invitation.setRecipientName("Mona Hassan");
        invitation.setRecipientPhone(PHONE);
        Bundle args = new Bundle();
        args.putParcelable("invitation", invitation);
        activity = open(R.id.invitationFragment, args);
        assertEquals("Omar Said", text(R.id.senderText));
        click(R.id.acceptButton);
        // Waits for exactly one acceptance. The server records the code, the recipient phone, and
        // the logged-in phone as acceptedBy, and the app then returns to home.
        waitFor(() -> server.getSettings().getAcceptedInvitations().size() == 1);
        assertEquals(Map.of("code", "INV-7", "recipientPhone", PHONE, "acceptedBy", PHONE), server.getSettings().getAcceptedInvitations().get(0));
        assertEquals(R.id.homeFragment, destination());
    }

    /**
     * Clicks the picker and installs a cursor for a fixed contacts data URI. It then answers the
     * started activity with RESULT_OK and that URI, so the screen reads the given number. The
     * cursor returns column 0 for any name and the number for any column, and close does nothing.
     */
    private void pickContact(String number) {
        click(R.id.pickContactButton);
        Uri uri = Uri.parse("content://com.android.contacts/data/1");
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return number;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the language in the latest dialog and waits until the controller holds a new
     * activity. It then points the activity field at that new activity, so the helpers act on it.
     */
    private void chooseLanguage(ActivityController<MainActivity> controller, int tab) throws Exception {
        MainActivity before = activity;
        click(tab);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> controller.get() != before);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a separate activity on every call; args may be null for destinations that take none.
     */
    private MainActivity open(int destination, Bundle args) {
        MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
        opened.getNavController().navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private void enterPin(String pin) {
        enter(R.id.etPin, pin);
        click(R.id.btnNext);
    }

    private void unlock(String pin) {
        enter(R.id.pinInput, pin);
        click(R.id.unlockButton);
    }

    private void backToSettings() {
        activity.getNavController().popBackStack(R.id.settingsFragment, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing error into the string "null", so an assertion failure shows
     * that no error was set.
     */
    private String error(int id) {
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    private int destination() {
        return activity.getNavController().getCurrentDestination().getId();
    }

    /**
     * Looks a dialog fragment up by tag. The waitFor checks against null show it returns null
     * while no such dialog is shown.
     */
    private DialogFragment dialog(String tag) {
        return AppTests.dialog(activity, tag);
    }
}
