/*
 * Checks the saved bank card list on the payment methods screen, opened from the drawer, against a
 * BeeServer whose account lists one card ending 4242. GatewayBrowser is installed as a Robolectric
 * shadow, so the card gateway page can be filled in by the test. A card is added by clicking the
 * list's last row, the extra row that open() counts as cards + 1. addCard() then waits for the
 * gateway post and submits the form fields, and the server account's cards show the result. Once
 * three cards are saved, clicking that row brings up a "CardLimit" dialog that asks which card the
 * new one replaces.
 */
package sg.garvano.beemobile.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.openFromDrawer;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.recharge.GatewayBrowser;
import sg.garvano.beemobile.utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GatewayBrowser.class)
public class PaymentMethodsTest {
    static final String PHONE = "+201001234567";
    private BeeServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, PHONE);
        App.isLocked = false;
        AppPrefs.setTermsAccepted(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardAddedThroughTheGatewayIsListed() throws Exception {
        open(1);
        // Rows read "masked number (expiry)". With one card saved, position 1 is the extra last
        // row that starts adding a card.
        assertEquals("**** 4242 (12/30)", row(0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        addCard("4111111111111111");
        open(2);
        // The added card is listed after the existing one, at position 1.
        assertEquals("**** 1111 (12/30)", row(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a card row opens its details. Idling the main looper lets that navigation run
        // before tvDetails is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("**** 1111\nMona Hassan\nExpires 12/30\nVISA", ((TextView) activity.findViewById(R.id.tvDetails)).getText().toString());
    }

    @Test
    public void atTheLimitTheNewCardReplacesTheOneChosen() throws Exception {
        // Each pass opens the list at the server's current card count and clicks the row at that
        // index, which is the add row. The count therefore grows from 1 to 3.
        for (String number : new String[]{"4111111111111111", "5555555555554444"}) {
            open(server.getAccount(PHONE).cards.size());
            list.findViewHolderForAdapterPosition(server.getAccount(PHONE).cards.size()).itemView.performClick();
            addCard(number);
        }
        open(3);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With three cards, the add row shows the "CardLimit" list instead of the gateway page.
        // Item 0 picks the first card listed for replacement.
        AlertDialog limit = (AlertDialog) dialog(activity, "CardLimit").getDialog();
        shadowOf(limit.getListView()).performItemClick(0);
        addCard("378282246310005");
        List<Map<String, Object>> cards = server.getAccount(PHONE).cards;
        assertEquals(3, cards.size());
        // The replaced card is no longer at the head, the new card ending 0005 is appended last,
        // and the count stays at three.
        assertNotEquals("**** 4242", cards.get(0).get("maskedNumber"));
        assertEquals("**** 0005", cards.get(2).get("maskedNumber"));
    }

    /** The payment methods from the drawer, once they list this many cards. */
    private void open(int cards) throws InterruptedException {
        // After a card is added the app may still be on this screen, so the drawer is used only
        // when it is at another destination.
        if (activity.getNavController().getCurrentDestination().getId() != R.id.paymentFundsFragment) {
            openFromDrawer(activity, R.id.paymentFundsFragment);
        }
        list = activity.findViewById(R.id.rvPaymentMethods);
        // Both the adapter count and the laid-out children include the add row. Three cards
        // therefore means four rows.
        waitFor(() -> list.getAdapter().getItemCount() == cards + 1 && list.getChildCount() == cards + 1);
    }

    /** Accepts the add-card screen's page with the card typed in. */
    private void addCard(String number) throws Exception {
        // Idling first lets the add-card screen and its WebView exist before waitFor polls
        // GatewayBrowser.posted.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> GatewayBrowser.posted(activity.findViewById(R.id.webView)));
        // Expiry, holder and cvv are fixed, and only the number varies. Its last four digits
        // become the masked number, so 4111111111111111 shows as "**** 1111".
        GatewayBrowser.browse(activity.findViewById(R.id.webView), "cardNumber=" + number + "&expiry=12/30&holderName=Mona+Hassan&cvv=1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCard)).getText().toString();
    }
}
