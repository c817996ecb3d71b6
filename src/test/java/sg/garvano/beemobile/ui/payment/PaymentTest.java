package sg.garvano.beemobile.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sg.garvano.beemobile.AppTests.dialog;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.content.DialogInterface;
import android.view.View;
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

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;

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
        waitFor(() -> services.getChildCount() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFixedServiceFromTheHomeTileIsPaidFromTheBalance() throws Exception {
        openService(2);
        param("01001234567");
        assertEquals("50.0", text(R.id.etAmount));
        assertFalse(activity.findViewById(R.id.etAmount).isEnabled());
        assertEquals("1.00", text(R.id.etServiceCharge));
        assertEquals("51.00", text(R.id.etTotalAmount));

        click(R.id.bnPay);
        String confirmation = message("payment_confirmation");
        assertTrue(confirmation, confirmation.contains("Service: Mobile recharge\nMobile number: 01001234567\nAmount: 50.0\nCommission: 1.00\nTotal amount: 51.00"));
        button("payment_confirmation", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialog(activity, "transaction_success") != null);
        assertEquals("449.00", server.getAccount(PHONE).balance.toPlainString());
        assertEquals("Mobile recharge", server.history.rows(PHONE).get(0).get("description"));
        assertEquals("51.00", server.history.rows(PHONE).get(0).get("amount"));
        button("transaction_success", DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.homeFragment, activity.getNavController().getCurrentDestination().getId());
    }

    private void openService(int index) throws InterruptedException {
        ((RecyclerView) activity.findViewById(R.id.rvServices)).getChildAt(index).performClick();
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
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String message(String tag) {
        return ((TextView) dialog(activity, tag).getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void button(String tag, int which) {
        ((AlertDialog) dialog(activity, tag).getDialog()).getButton(which).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
