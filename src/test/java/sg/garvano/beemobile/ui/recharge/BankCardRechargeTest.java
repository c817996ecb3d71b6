/*
 * Checks recharging the balance by bank card. setUp resets the database, starts a BeeServer, logs
 * in the phone shared with GatewayPaymentTest, and opens the bank card recharge screen from the
 * recharge menu. GatewayBrowser is a shadow for the whole class, so the test can post card details
 * and complete the recharge page. One test adds a card through the gateway and recharges with it.
 * The other checks the amount limits and that a card must be chosen before Next is enabled.
 */
package sg.garvano.beemobile.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.openFromDrawer;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.FundSourceSpinner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GatewayBrowser.class)
public class BankCardRechargeTest {
    private BeeServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, GatewayPaymentTest.PHONE);
        App.isLocked = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, R.id.rechargeFragment);
        activity.findViewById(R.id.bankCardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newCardIsAddedThroughTheGatewayThenRechargesTheBalance() throws Exception {
        amount("100");
        // For 100 the fee is 2.5 and the total 102.5, both shown without padding to two decimals.
        assertEquals("2.5", this.<TextView>view(R.id.tvFee).getText().toString());
        assertEquals("102.5", this.<TextView>view(R.id.tvTotal).getText().toString());

        FundSourceSpinner cards = view(R.id.cardSelector);
        // The last fund entry starts the add-card flow instead of choosing a saved card.
        cards.setSelection(cards.getFunds().size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.bankCardAddFragment, activity.getNavController().getCurrentDestination().getId());
        // A terms dialog comes first, and its Done button leads on to the gateway page.
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.bnDone).performClick();
        waitFor(() -> GatewayBrowser.posted(view(R.id.webView)));
        GatewayBrowser.browse(view(R.id.webView), GatewayPaymentTest.CARD);
        waitFor(() -> activity.getNavController().getCurrentDestination().getId() == R.id.rechargeBankCardFragment);
        // The account had one card and now holds two.
        assertEquals(2, server.getAccount(GatewayPaymentTest.PHONE).cards.size());
        amount("100");
        FundSourceSpinner selector = view(R.id.cardSelector);
        // Returning from the gateway selects the new card, the server's second, which is compared
        // here by its token.
        assertEquals(server.getAccount(GatewayPaymentTest.PHONE).cards.get(1).get("token"), selector.getSelectedItem().getNumber());

        assertTrue(view(R.id.bnNext).isEnabled());
        view(R.id.bnNext).performClick();
        waitFor(() -> GatewayBrowser.posted(view(R.id.webView)));
        // browse returns a string that, for this page, contains the recharge path.
        assertTrue(GatewayBrowser.browse(view(R.id.webView), "").contains("/recharge/"));
        shadowOf(Looper.getMainLooper()).idle();
        // BigDecimal.equals compares scale as well, so the balance must be exactly 600.00. The 100
        // recharged is credited, not the 102.5 total, taking the balance from 500.00 to 600.00.
        assertEquals(new BigDecimal("600.00"), server.getAccount(GatewayPaymentTest.PHONE).balance);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void amountOutsideTheLimitsOrNoCardChosenIsRefused() throws Exception {
        amount("5");
        // 5 is below the minimum of 10, so the field shows an error and Next stays disabled.
        assertEquals("Amount must be from 10 to 5000", String.valueOf(this.<TextInputLayout>view(R.id.tilAmount).getError()));
        assertFalse(view(R.id.bnNext).isEnabled());
        // in the limits, Next waits for a card to be chosen
        amount("100");
        assertFalse(view(R.id.bnNext).isEnabled());
    }

    /** Types the amount once the limits are there (the fee is shown then). */
    private void amount(String amount) throws InterruptedException {
        // The limits load asynchronously and the fee appears only once they exist. waitFor
        // re-evaluates the lambda, so the amount is retyped on each check until tvFee has text.
        waitFor(() -> {
            this.<EditText>view(R.id.etAmount).setText(amount);
            return this.<TextView>view(R.id.tvFee).length() > 0;
        });
    }

    @SuppressWarnings("unchecked")
    private <V extends android.view.View> V view(int id) {
        // This is an unchecked cast to whatever view type the caller expects, so a mismatch fails
        // with ClassCastException where the value is used.
        return (V) activity.findViewById(id);
    }
}
