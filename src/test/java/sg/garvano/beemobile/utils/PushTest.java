/*
 * Drives the app's push-message handling through its Firebase and Huawei services, against a
 * freshly reset database and a local BeeServer with PHONE logged in. Each test builds data maps
 * and hands them to a service's onMessageReceived. It then checks the stored rows, the unread
 * count, the notifications posted through Robolectric's shadow NotificationManager, and the
 * intents those notifications carry when tapped. setUp has to run before any helper that reads the
 * database or the server, and tearDown stops the server after every test.
 */
package sg.garvano.beemobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.garvano.beemobile.AppTests.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.AppTests;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.Start;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.server.BeeServer;
import sg.garvano.beemobile.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The phone that setUp logs in with; the server's inbox and token lookups below are keyed by
     * it.
     */
    static final String PHONE = "+201001234567";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps rows and unread counts left by earlier tests out of the numbers
        // asserted here.
        AppTests.resetDatabase();
        server = Start.startServer();
        Start.logIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A data message with these keys and values, delivered to the Firebase handler. */
    public static void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs, so push("type", "message", "id", "12") gives
        // {type=message, id=12}; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setupService builds and creates a new service instance for every push, so its onCreate
        // has run before the message arrives.
        Robolectric.setupService(BeeFirebaseMessagingService.class).onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    /** The three kinds the handlers take: a message, an order and a reminder of saved payment 501. */
    public static void pushAllKinds() {
        // The reminder push carries only the id 501, so this payment must already be stored for
        // the reminder's text to name "My phone" and 50.
        App.getDatabase().getPaymentDao().insertAll(List.of(new Payment(501, 201, "My phone", 50, null)));
        // The types are sent as "message", "ORDER" and "saved_payment", yet they are posted under
        // the tags MESSAGE, ORDER and SAVED_PAYMENT, so the handlers match the type without regard
        // to case.
        push("type", "message", "id", "12", "title", "Bee offers", "content", "Message 12", "body", "New offer");
        push("type", "ORDER", "id", "o-7", "title", "Order", "content", "Pay your order", "merchant_name", "Nile Mobile",
                "amount", "12.5", "description", "Order of a SIM card", "service_id", "201");
        push("type", "saved_payment", "id", "501", "title", "Reminder");
    }

    static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /** The notification posted under this tag (the kind) and id. */
    static Notification posted(String tag, int id) {
        // The shadow looks the notification up by both tag and id and gives null when nothing was
        // posted under that pair.
        return shadowOf(manager()).getNotification(tag, id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MainActivity tap(Notification notification) {
        // The saved intent of the content PendingIntent is what a real tap would start, so
        // building MainActivity with it replays the tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static int unread() {
        // blockingFirst takes the first value the stream emits, which is the count at the time of
        // the call.
        return App.getDatabase().getNotificationDao().getUnreadCount().blockingFirst();
    }

    @Test
    public void firebaseMessagesAreStoredPostedAndOpenTheirScreens() throws Exception {
        pushAllKinds();

        // Three is one unread row for each of the three pushes in pushAllKinds.
        assertEquals(3, unread());
        assertEquals("Bee offers", App.getDatabase().getMessageDao().getAll().get(0).getTitle());
        assertEquals("o-7", App.getDatabase().getOrderDao().getAll().get(0).getOrderId());
        assertEquals(3, notifications().size());
        // The reminder is posted under its payment id 501, while the message and the order below
        // get the ids 1 and 2 in push order.
        Notification reminder = posted("SAVED_PAYMENT", 501);
        // The text is built from the stored payment, and the amount 50 is shown with two decimals
        // as 50.00.
        assertEquals("Do not forget to pay to\nMy phone\n50.00 EGP\n", reminder.extras.getString(Notification.EXTRA_TEXT));

        MainActivity message = tap(posted("MESSAGE", 1));
        // Navigation to the message screen happens after the activity starts, so the destination
        // is polled.
        waitFor(() -> message.getNavController().getCurrentDestination().getId() == R.id.messageFragment);
        assertEquals("From: Bee offers", ((TextView) message.findViewById(R.id.senderText)).getText().toString());
        assertEquals("Message 12", ((TextView) message.findViewById(R.id.subjectText)).getText().toString());
        // Opening the message also marks it read in the server's inbox for PHONE.
        assertEquals(true, server.messages.getInbox(PHONE).get(0).get("read"));

        // Unlike the message, the order screen is expected to be current as soon as setup returns,
        // with no wait.
        assertEquals(R.id.alertFragment, tap(posted("ORDER", 2)).getNavController().getCurrentDestination().getId());
        // the tap hands MainActivity the saved payment to open
        Intent payment = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals("SAVED_PAYMENT", payment.getStringExtra("notification_type"));
        // The extra is the bean Payment, not the Room entity imported above, hence the full class
        // name.
        assertEquals(501, ((sg.garvano.beemobile.data.model.beans.Payment) payment.getParcelableExtra("savedPayment")).getId());

        // This order lacks merchant_name, amount and description but is still posted, so those
        // keys are optional for an order.
        push("type", "ORDER", "id", "o-8", "title", "Order", "content", "Pay your order", "service_id", "201");
        Intent second = shadowOf(posted("ORDER", 4).contentIntent).getSavedIntent();
        // Each order notification carries its own order, so the tap intent for o-8 does not reuse
        // o-7.
        assertEquals("o-8", ((sg.garvano.beemobile.data.model.beans.Order) second.getParcelableExtra("order")).getOrderId());
    }

    @Test
    public void huaweiMessageIsStoredAndPosted() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "MESSAGE");
        data.put("id", "11");
        data.put("title", "Bee support");
        data.put("content", "Message 11");
        Robolectric.setupService(BeeHuaweiMessagingService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(data));
        // The map is reused after the first delivery; this only works because message 11 is read
        // and stored by then, as the asserts below show.
        data.put("id", "12");
        data.put("title", "Bee offers");
        Robolectric.setupService(BeeHuaweiMessagingService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(data));

        assertEquals(2, unread());
        assertEquals("11", App.getDatabase().getMessageDao().getAll().get(0).getId());
        Intent tap = shadowOf(posted("MESSAGE", 1).contentIntent).getSavedIntent();
        // The sender of the tapped message is the title of its push.
        assertEquals("Bee support", ((sg.garvano.beemobile.data.model.beans.Message) tap.getParcelableExtra("notification")).getSender());
        Intent second = shadowOf(posted("MESSAGE", 2).contentIntent).getSavedIntent();
        assertEquals("Bee offers", ((sg.garvano.beemobile.data.model.beans.Message) second.getParcelableExtra("notification")).getSender());
    }

    @Test
    public void anUnknownTypeOrAMissingKeyStoresAndPostsNothing() {
        // The three rejects are an unknown type, a missing type and a missing id; none of them may
        // store a row or post a notification.
        push("type", "promotion", "id", "1");
        push("id", "12", "title", "No type");
        push("type", "SAVED_PAYMENT", "title", "No id");

        assertEquals(0, unread());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewTokenIsSentOnceLoggedIn() throws Exception {
        Robolectric.setupService(BeeFirebaseMessagingService.class).onNewToken("token-1");
        assertEquals("token-1", AppPrefs.getFirebaseToken());
        assertNull(server.messages.getToken(PHONE));

        // Starting MainActivity is what sends the stored token for the logged-in phone, and
        // isTokenSent turns true once that is done.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(AppPrefs::isTokenSent);
        assertEquals("token-1", server.messages.getToken(PHONE));
    }
}
