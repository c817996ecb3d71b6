/*
 * Tests recharging the balance with a prepaid card number that is either typed on the screen's
 * numeric pad or returned by a barcode scan. Each test starts a BeeServer, logs in, and opens the
 * card screen from the recharge menu. It then presses pad keys, submits, and waits for a dialog
 * with the expected tag, while the server account's balance and the gateway's captcha show the
 * outcome. One test covers a successful recharge, a scan and a reused card. The other covers wrong
 * numbers bringing up a captcha and an eight-digit number that is first refused and then accepted.
 */
package sg.garvano.beemobile.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.openFromDrawer;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.PinEditor;
import sg.garvano.beemobile.utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class BeeCardTest {
    static final String PHONE = "+201001234567";
    /**
     * The array is indexed by digit value, so KEYS[7] is numpadSeven.
     */
    private static final int[] KEYS = {R.id.numpadZero, R.id.numpadOne, R.id.numpadTwo, R.id.numpadThree, R.id.numpadFour,
            R.id.numpadFive, R.id.numpadSix, R.id.numpadSeven, R.id.numpadEight, R.id.numpadNine};
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Start.startServer();
        Start.logIn(server, PHONE);
        App.isLocked = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, R.id.rechargeFragment);
        activity.findViewById(R.id.beeCardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedOrScannedCardRechargesTheBalanceOnceAndTheToolbarShowsIt() throws Exception {
        // pasting from an empty clipboard changes nothing
        this.<PinEditor>view(R.id.pinEditor).getFirstGroup().onTextContextMenuItem(android.R.id.paste);
        assertEquals("", this.<PinEditor>view(R.id.pinEditor).getPin());
        type("1111222233334444");
        submit("bee_info");
        // The typed card adds its value: 500.00 + 50 = 550.00.
        assertEquals("Your balance was recharged with 50.00 EGP", message("bee_info"));
        assertEquals(new BigDecimal("550.00"), server.getAccount(PHONE).balance);
        // The toolbar's balance title in AppPrefs is updated asynchronously after the recharge.
        waitFor(() -> AppPrefs.getBalanceTitle().toString().equals("550.00 EGP"));
        dismiss("bee_info");

        activity.findViewById(R.id.ivScan).performClick();
        // The scan icon starts an activity for result with the scanner's SCAN action. The test
        // answers that request with a SCAN_RESULT extra, and the number it carries fills the pin
        // editor.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "5555666677778888").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("5555666677778888", this.<PinEditor>view(R.id.pinEditor).getPin());
        submit("bee_info");
        // The scanned card adds 100: 550.00 becomes 650.00.
        assertEquals(new BigDecimal("650.00"), server.getAccount(PHONE).balance);
        dismiss("bee_info");

        type("1111222233334444");
        // Submitting the first number again brings a plain "message" dialog and leaves the balance
        // unchanged.
        submit("message");
        assertEquals("This card has already been used", message("message"));
        assertEquals(new BigDecimal("650.00"), server.getAccount(PHONE).balance);
    }

    @Test
    public void wrongNumbersBringTheCaptchaAndAShortNumberIsRefused() throws Exception {
        type("1234123412341234");
        // The first two wrong attempts each report "Wrong card number".
        for (int i = 0; i < 2; i++) {
            submit("message");
            assertEquals("Wrong card number", message("message"));
            dismiss("message");
        }
        // The third attempt brings a bee_info dialog and reveals the captcha layout.
        submit("bee_info");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.captchaLayout).getVisibility());
        dismiss("bee_info");

        // Clearing and focusing the first group makes the next digits start from the beginning of
        // the editor.
        this.<PinEditor>view(R.id.pinEditor).clearInputs();
        this.<PinEditor>view(R.id.pinEditor).getFirstGroup().requestFocus();
        type("99990000");
        // The captcha is answered with the value the server currently holds for this phone.
        this.<EditText>view(R.id.etCaptcha).setText(server.gateway.getCaptcha(PHONE));
        // These eight digits, sent with the correct captcha, are refused with errorBeeCardIdSet.
        submit("bee_error");
        assertEquals(activity.getString(R.string.errorBeeCardIdSet), message("bee_error"));
        dismiss("bee_error");

        type("11112222");
        // Eight more digits are then accepted to reach a balance of 700.00, and the server clears
        // the captcha afterwards.
        submit("bee_info");
        assertEquals(new BigDecimal("700.00"), server.getAccount(PHONE).balance);
        assertNull(server.gateway.getCaptcha(PHONE));
    }

    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' maps each character to its digit, so only the characters 0 through 9
            // give a valid index.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private void submit(String dialogTag) throws InterruptedException {
        View submit = activity.findViewById(R.id.numpadSubmit);
        // Submit must be enabled before it is pressed, so a press that would be ignored fails here
        // instead.
        assertEquals(true, submit.isEnabled());
        submit.performClick();
        waitFor(() -> dialog(activity, dialogTag) != null);
    }

    private String message(String tag) {
        return ((TextView) dialog(activity, tag).getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the dialog. */
    private void dismiss(String tag) {
        ((AlertDialog) dialog(activity, tag).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal finish before the next key press.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        return (V) activity.findViewById(id);
    }
}
