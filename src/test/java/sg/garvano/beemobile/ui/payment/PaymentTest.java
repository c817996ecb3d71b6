/*
 * Drives the payment flows of MainActivity under Robolectric against a local BeeServer. Each test
 * resets the database, starts the server, logs in a fixed phone and waits for five service tiles
 * on home. A test opens a service, fills its first parameter row and the amount, presses pay and
 * answers dialogs found by their tag. It then checks screen text, the navigation destination, and
 * the server account's balance, cards, history and saved payments. The asserted balances show that
 * the account starts at 500.00. Helpers look views up by id on every use because navigation
 * replaces fragments, and they idle the main looper after clicks so that posted dialogs and
 * navigation have run.
 */
package sg.garvano.beemobile.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.openFromDrawer;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.recharge.GatewayBrowser;
import sg.garvano.beemobile.ui.widget.FundSourceSpinner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String PHONE = "+201001234567";
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, PHONE);
        App.isLocked = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView services = activity.findViewById(R.id.rvServices);
        // Home is ready once its service grid has five children. openService indexes into these
        // tiles by position.
        waitFor(() -> services.getChildCount() == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFixedServiceFromTheHomeTileIsPaidFromTheBalance() throws Exception {
        // Tile 2 is a fixed-amount mobile recharge: the amount is filled in as 50.0 and cannot be
        // edited.
        openService(2);
        param("01001234567");
        assertEquals("50.0", text(R.id.etAmount));
        assertFalse(activity.findViewById(R.id.etAmount).isEnabled());
        assertEquals("1.00", text(R.id.etServiceCharge));
        // The total is the amount plus the commission: 50.0 + 1.00 = 51.00.
        assertEquals("51.00", text(R.id.etTotalAmount));

        click(R.id.bnPay);
        String confirmation = message("payment_confirmation");
        assertTrue(confirmation, confirmation.contains("Service: Mobile recharge\nMobile number: 01001234567\nAmount: 50.0\nCommission: 1.00\nTotal amount: 51.00"));
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialog(activity, "transaction_success") != null);
        // The balance pays the whole total: 500.00 − 51.00 = 449.00. History row 0, the newest
        // entry, records 51.00.
        assertEquals("449.00", server.getAccount(PHONE).balance.toPlainString());
        assertEquals("Mobile recharge", server.history.rows(PHONE).get(0).get("description"));
        assertEquals("51.00", server.history.rows(PHONE).get(0).get("amount"));
        button("transaction_success", DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aRangeServiceChosenByCategoryProviderAndServiceIsPaid() throws Exception {
        // The home pay button opens the category list. The first of its two categories has one
        // provider, and that provider's service opens with one parameter row.
        click(R.id.btnPay);
        waitFor(() -> activity.findViewById(R.id.rvCategory) != null && ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildCount() == 2);
        ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildAt(0).performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvProvider)).getChildCount() == 1);
        ((RecyclerView) activity.findViewById(R.id.rvProvider)).getChildAt(0).performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildCount() == 1);
        assertEquals("Electricity bill", text(R.id.tvServiceName));
        param("123456");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("100");
        // A range service takes the typed amount: 100 + 1.00 commission = 101.00, which leaves
        // 500.00 − 101.00 = 399.00.
        assertEquals("101.00", text(R.id.etTotalAmount));
        pay();
        assertEquals("399.00", server.getAccount(PHONE).balance.toPlainString());
    }

    @Test
    public void aMissingParameterAnAmountOutOfRangeAndAnEmptyAmountAreRefused() throws Exception {
        // Tile 0 is the range service, opened here with an empty parameter and an empty amount.
        openService(0);
        click(R.id.bnPay);
        // While any field has an error, no confirmation dialog is shown and the pay button stays
        // enabled for another try.
        assertNull(dialog(activity, "payment_confirmation"));
        assertEquals("Enter the amount", error(R.id.tilAmount));
        // The empty parameter is flagged with "Invalid value" on the TextInputLayout of its own
        // row.
        assertEquals("Invalid value", ((TextInputLayout) ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildAt(0).findViewById(R.id.tilParam)).getError().toString());
        assertTrue(activity.findViewById(R.id.bnPay).isEnabled());

        param("123456");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("600");
        click(R.id.bnPay);
        assertNull(dialog(activity, "payment_confirmation"));
        // The allowed range is 10.00 to 500.00, so 600 is refused.
        assertEquals("The amount must be between 10.00 and 500.00", error(R.id.tilAmount));
        ((TextView) activity.findViewById(R.id.etAmount)).setText("500");
        click(R.id.bnPay);
        // 500 passes, which shows the upper bound is inclusive, and the earlier amount error is
        // cleared.
        assertTrue(dialog(activity, "payment_confirmation").isAdded());
        assertNull(error(R.id.tilAmount));
    }

    @Test
    public void aBillInquiryShowsTheBillLocksTheParametersAndThenPaysIt() throws Exception {
        // Tile 3 is a bill service. Its button reads Inquiry until the bill has been fetched.
        openService(3);
        assertEquals("Inquiry", text(R.id.bnPay));
        param("01001234567");
        click(R.id.bnPay);
        // The inquiry is confirmed through the same payment_confirmation tag that is used for
        // payments.
        assertTrue(message("payment_confirmation").startsWith("Send this bill inquiry?"));
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(R.id.bnPay).equals("Pay"));
        assertEquals("Bill of 01001234567: 120.50 EGP", text(R.id.etInquiryInfo));
        // After the inquiry the parameter is locked and the amount comes from the bill.
        assertFalse(((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildAt(0).findViewById(R.id.etParam).isEnabled());
        assertEquals("120.50", text(R.id.etAmount));
        // The commission here is 121.71 − 120.50 = 1.21, so paying leaves 500.00 − 121.71 =
        // 378.29.
        assertEquals("121.71", text(R.id.etTotalAmount));
        pay();
        assertEquals("378.29", server.getAccount(PHONE).balance.toPlainString());
    }

    @Test
    @Config(shadows = GatewayBrowser.class)
    public void theSavedBanqueMisrCardPaysOnItsPageWhereAWrongCvvIsRefused() throws Exception {
        // One saved card must be in the local database before the payment screen offers it as a
        // fund source.
        syncCards(1);
        openService(2);
        chooseTheBanqueMisrCard();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivHelp).getVisibility());

        click(R.id.bnPay);
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        // Cancelling the CVV dialog abandons the attempt, and Pay is enabled again.
        button("cvv_dialog", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.findViewById(R.id.bnPay).isEnabled());
        // A CVV of "12" is refused, and the refusal arrives in the transaction_error dialog.
        payOnTheBanqueMisrPage("12");
        waitFor(() -> dialog(activity, "transaction_error") != null);
        assertEquals("The CVV is not valid", message("transaction_error"));
        button("transaction_error", DialogInterface.BUTTON_POSITIVE);

        // After the error the service screen is rebuilt, so its parameter rows must reappear and
        // the card must be chosen again.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildCount() > 0);
        chooseTheBanqueMisrCard();
        payOnTheBanqueMisrPage("123");
        waitFor(() -> dialog(activity, "transaction_success") != null);
        // the card paid the total confirmed into the balance, which then paid the service
        assertEquals("Balance recharge by bank card", server.history.rows(PHONE).get(1).get("description"));
        // The card first paid the 53.00 into the balance, which is history row 1 and the older
        // entry. The balance then paid the recharge, which is row 0.
        assertEquals("53.00", server.history.rows(PHONE).get(1).get("amount"));
        assertEquals("Mobile recharge", server.history.rows(PHONE).get(0).get("description"));
    }

    @Test
    @Config(shadows = GatewayBrowser.class)
    public void atTheCardLimitTheNewCardReplacesTheOneChosenAndPays() throws Exception {
        // Adding these two to the card the account already lists makes three saved cards, enough
        // for the CardLimit dialog to appear.
        server.getAccount(PHONE).cards.add(Map.of("number", "tok-1", "token", "tok-1", "maskedNumber", "**** 4444"));
        server.getAccount(PHONE).cards.add(Map.of("number", "tok-2", "token", "tok-2", "maskedNumber", "**** 1881"));
        syncCards(3);
        openService(2);
        param("01001234567");
        ((FundSourceSpinner) activity.findViewById(R.id.spFund)).setSelection(4);
        idle();
        click(R.id.bnPay);
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        // The payment_confirmation tag is answered twice before the limit dialog appears.
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        // Item 1 picks the second card, "**** 4444", for replacement.
        shadowOf(((AlertDialog) dialog(activity, "CardLimit").getDialog()).getListView()).performItemClick(1);
        idle();
        WebView webView = activity.findViewById(R.id.webView);
        waitFor(() -> GatewayBrowser.posted(webView));
        GatewayBrowser.browse(webView, "cardNumber=4111111111111111&expiry=12/30&holderName=Mona+Hassan&cvv=123");
        waitFor(() -> dialog(activity, "transaction_success") != null);
        // The new card paid outright, so the balance stays at 500.00.
        assertEquals("500.00", server.getAccount(PHONE).balance.toPlainString());
        assertEquals("Mobile recharge", server.history.rows(PHONE).get(0).get("description"));
        List<Object> kept = server.getAccount(PHONE).cards.stream().map(card -> card.get("maskedNumber")).collect(Collectors.toList());
        // The replacement keeps the order of the remaining cards and appends the new one last.
        assertEquals(List.of("**** 4242", "**** 1881", "**** 1111"), kept);
    }

    @Test
    @Config(shadows = GatewayBrowser.class)
    public void aNewCardPaysThroughTheGatewayAndThePaymentScreenCompletesThePayment() throws Exception {
        openService(2);
        param("01001234567");
        ((FundSourceSpinner) activity.findViewById(R.id.spFund)).setSelection(1);
        idle();
        click(R.id.bnPay);
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        // The second prompt is declined, and the gateway page still follows.
        button("payment_confirmation", DialogInterface.BUTTON_NEGATIVE);
        WebView webView = activity.findViewById(R.id.webView);
        waitFor(() -> GatewayBrowser.posted(webView));
        GatewayBrowser.browse(webView, "cardNumber=4111111111111111&expiry=12/30&holderName=Mona+Hassan&cvv=123");
        waitFor(() -> dialog(activity, "transaction_success") != null);
        // Unlike the balance payments, success here leaves the app on the payment screen.
        assertEquals(R.id.makePaymentFragment, activity.getNavController().getCurrentDestination().getId());
        assertEquals("Mobile recharge", server.history.rows(PHONE).get(0).get("description"));
        assertEquals("500.00", server.getAccount(PHONE).balance.toPlainString());
    }

    @Test
    public void aPaymentSavedMonthlyIsListedEditedPaidAndDeleted() throws Exception {
        openService(0);
        param("123456");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("80");
        click(R.id.fabManagePayment);
        ((TextView) activity.findViewById(R.id.etPaymentTitle)).setText("Flat bill");
        click(R.id.tvSchedule);
        Dialog schedule = dialog(activity, "schedule").getDialog();
        ((Spinner) schedule.findViewById(R.id.spScheduleType)).setSelection(3);
        // Idling applies the type change before the day is chosen.
        idle();
        ((Spinner) schedule.findViewById(R.id.spDay)).setSelection(14);
        ((TextView) schedule.findViewById(R.id.etTime)).setText("08:30");
        button("schedule", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Monthly on day 15 @08:30", text(R.id.tvSchedule));
        click(R.id.bnSave);
        // Home's saved list then holds two rows: the saved payment the account already had and the
        // new one, shown as "title: amount".
        RecyclerView home = waitForList(R.id.rvSaved, 2);
        assertEquals("Flat bill: 80.00", ((TextView) home.getChildAt(1)).getText().toString());
        // The server stores the schedule type as MONTHLY at index 1, after the existing entry.
        assertEquals("MONTHLY", server.getAccount(PHONE).savedPayments.get(1).get("schedule"));

        click(R.id.btnSavedPayments);
        waitForList(R.id.rvSavedPayments, 2).getChildAt(1).findViewById(R.id.ibEdit).performClick();
        // The edit screen loads the saved payment asynchronously, so both the title and the
        // parameter row must be filled before editing.
        waitFor(() -> activity.findViewById(R.id.etPaymentTitle) != null && text(R.id.etPaymentTitle).equals("Flat bill"));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildCount() == 1);
        ((TextView) activity.findViewById(R.id.etPaymentTitle)).setText("Flat");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("90");
        click(R.id.bnSave);
        RecyclerView saved = waitForList(R.id.rvSavedPayments, 2);
        waitFor(() -> ((TextView) saved.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString().equals("Flat: 90.00"));

        saved.getChildAt(1).findViewById(R.id.bnPay).performClick();
        // Paying a saved payment opens the payment screen with its stored amount, shown as 90.0.
        waitFor(() -> activity.findViewById(R.id.etAmount) != null && text(R.id.etAmount).equals("90.0"));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildCount() == 1);
        pay();
        // The total charged was 500.00 − 409.10 = 90.90 for the 90 amount.
        assertEquals("409.10", server.getAccount(PHONE).balance.toPlainString());

        click(R.id.btnSavedPayments);
        waitForList(R.id.rvSavedPayments, 2).getChildAt(1).findViewById(R.id.ibRemove).performClick();
        idle();
        button("deleteSavedPayment", DialogInterface.BUTTON_POSITIVE);
        // After the delete is confirmed, one row remains both on screen and on the server.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvSavedPayments)).getChildCount() == 1);
        assertEquals(1, server.getAccount(PHONE).savedPayments.size());
    }

    /** The saved cards the payment methods screen lists (so the payment screen offers them), then home. */
    private void syncCards(int cards) throws InterruptedException {
        // Opening payment methods is what fills the local card table that the payment screen
        // reads.
        openFromDrawer(activity, R.id.paymentFundsFragment);
        waitFor(() -> App.getDatabase().getBankCardDao().getAll().size() == cards);
        openFromDrawer(activity, R.id.homeFragment);
        // Going back home and waiting for the tiles lets openService index them afterwards.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvServices)).getChildCount() == 5);
    }

    /** The payment of 50.00 to a mobile number, by the saved Banque Misr card (total with the card fee). */
    private void chooseTheBanqueMisrCard() throws InterruptedException {
        param("01001234567");
        ((FundSourceSpinner) activity.findViewById(R.id.spFund)).setSelection(1);
        // With the card, the total becomes 53.00, which is 2.00 above the 51.00 charged to the
        // balance.
        waitFor(() -> text(R.id.etTotalAmount).equals("53.00"));
    }

    /** Pays with the chosen Banque Misr card and this CVV, its page played by the gateway. */
    private void payOnTheBanqueMisrPage(String cvv) throws Exception {
        click(R.id.bnPay);
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        ((TextView) dialog(activity, "cvv_dialog").getDialog().findViewById(R.id.codeInput)).setText(cvv);
        button("cvv_dialog", DialogInterface.BUTTON_POSITIVE);
        // The card's payment page opens in its own fragment, and the test waits for its WebView to
        // post.
        waitFor(() -> activity.findViewById(R.id.webView) != null && GatewayBrowser.posted(activity.findViewById(R.id.webView)));
        assertEquals(R.id.bankMisrPaymentFragment, activity.getNavController().getCurrentDestination().getId());
        GatewayBrowser.browse(activity.findViewById(R.id.webView), "");
        idle();
    }

    /** Confirms the payment shown and leaves its success for home. */
    private void pay() throws InterruptedException {
        click(R.id.bnPay);
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialog(activity, "transaction_success") != null);
        button("transaction_success", DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    private RecyclerView waitForList(int id, int rows) throws InterruptedException {
        // This counts laid-out children, so the rows must be on screen and not merely in the
        // adapter.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == rows);
        return activity.findViewById(id);
    }

    private String error(int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Returns null when no error is set, which lets assertNull check that an error has been
        // cleared.
        return error == null ? null : error.toString();
    }

    private void openService(int index) throws InterruptedException {
        ((RecyclerView) activity.findViewById(R.id.rvServices)).getChildAt(index).performClick();
        // The service screen is ready once its parameter list has at least one row, and param()
        // writes into that first row.
        waitFor(() -> activity.findViewById(R.id.rvParamIn) != null
                && ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildCount() > 0);
    }

    private void param(String value) {
        ((TextView) ((RecyclerView) activity.findViewById(R.id.rvParamIn)).getChildAt(0).findViewById(R.id.etParam)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after every click runs the handlers and dialog shows it posted, so the assertions
        // that follow see their effect.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(String tag) {
        return ((TextView) dialog(activity, tag).getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void button(String tag, int which) {
        ((AlertDialog) dialog(activity, tag).getDialog()).getButton(which).performClick();
        idle();
    }
}
