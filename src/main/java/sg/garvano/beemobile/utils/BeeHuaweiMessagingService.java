/*
 * Receives HMS push messages whose data map carries a "type" field, stores a notification row and,
 * by type, an order row, a payment link or a message row in the app's Room database, then posts a
 * system notification that opens MainActivity with the item as a parcelable extra.
 * onMessageReceived parses the type and inserts the notification row first, so its generated id
 * can be written onto the dependent row. It then hands the data map and a bean to one of three
 * show methods. Each builds the same style of notification on one shared channel id, using a
 * numeric id from that data as both the PendingIntent request code and the notify id, tagged with
 * the type's name. onNewToken only updates AppPrefs.
 */
package sg.garvano.beemobile.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.text.DecimalFormat;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.enums.NotificationType;
import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.local.room.entities.NotificationEntity;
import sg.garvano.beemobile.data.local.room.entities.OrderEntity;
import sg.garvano.beemobile.data.model.beans.Message;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.data.model.beans.PaymentItem;
import sg.garvano.beemobile.ui.main.MainActivity;

/**
 * Huawei push handler, from another version: it calls the names the rest of the app uses
 * (AppPrefs, the Message bean's setters, PaymentItem, the DAO getters).
 */
public class BeeHuaweiMessagingService extends HmsMessageService {

    /**
     * Simple class name, used as the tag for every log call in this service.
     */
    private final String logTag = BeeHuaweiMessagingService.class.getSimpleName();

    /**
     * Only IllegalArgumentException is caught around the whole switch, so any other exception
     * thrown outside the SAVED_PAYMENT inner try, for instance by a DAO insert, leaves this method
     * uncaught.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A message with an empty data map is ignored without logging.
        if (message.getDataOfMap().size() > 0) {
            Log.d(logTag, "Message data payload: " + message.getData());

            Map<String,String> notification_data = message.getDataOfMap();
            String notification_type_string = notification_data.get("type");
            // Returning here happens before any database write, so a push without "type" leaves no
            // trace but the log line.
            if (notification_type_string == null) {
                Log.e(logTag, "Wrong notification content. No type");
                return;
            }

            NotificationType notification_type;
            NotificationEntity notificationEntity;
            // Number parsing errors are IllegalArgumentExceptions too and end up in the same handler
            try {
                // Matching uses the upper-cased text, so "order" and "Order" both select ORDER; an
                // unmatched value makes valueOf throw IllegalArgumentException before anything is
                // stored.
                notification_type = NotificationType.valueOf(notification_type_string.toUpperCase());
                notificationEntity = new NotificationEntity(notification_type);

                switch (notification_type) {
                    case ORDER:
                        OrderEntity orderEntity = new OrderEntity();
                        orderEntity.setOrderId(notification_data.get("id"));
                        orderEntity.setMerchantName(notification_data.get("merchant_name"));
                        String orderAmount = notification_data.get("amount");
                        // An absent or empty amount leaves the amount unset; "12.5" becomes 12.5,
                        // while "abc" throws NumberFormatException here, before either insert, so
                        // no row is written and nothing is shown.
                        if (orderAmount != null && !orderAmount.isEmpty())
                            orderEntity.setAmount(Double.valueOf(orderAmount));
                        orderEntity.setDescription(notification_data.get("description"));
                        orderEntity.setOrderDate(notification_data.get("order_date"));
                        orderEntity.setExpiryDate(notification_data.get("expiry_date"));
                        String service_id = notification_data.get("service_id");
                        // The service id is parsed the same way and later selects the image used
                        // as the notification's large icon.
                        if (service_id != null && !service_id.isEmpty())
                            orderEntity.setServiceId(Long.parseLong(service_id));
                        // The notification row goes in first because the order row needs its
                        // generated id; insert's return value becomes the entity's id.
                        notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));
                        orderEntity.setNotificationId(notificationEntity.getId());
                        App.getDatabase().getOrderDao().insert(orderEntity);
                        // The bean built from the stored entity carries that notification id,
                        // which showOrderNotification uses as request code and notify id.
                        Order order = new Order(orderEntity);
                        showOrderNotification(notification_data, order, notification_type.toString());
                        break;
                    case SAVED_PAYMENT:
                        String payment_id_str = notification_data.get("id");
                        // Returning here also precedes any insert, so nothing is stored or shown.
                        if (payment_id_str == null || payment_id_str.isEmpty()) {
                            Log.d(logTag, "Payment id is not defined");
                            return;
                        }
                        // Any exception in this block, such as a non-numeric id or a null result
                        // from findById reaching payment.getId(), is logged and ends the method;
                        // if it is thrown inside showPaymentNotification, the notification row has
                        // already been inserted.
                        try {
                            int payment_id = Integer.parseInt(payment_id_str);
                            Payment payment = App.getDatabase().getPaymentDao().findById(payment_id);
                            // The link is set before the insert so the stored row carries the
                            // payment id.
                            notificationEntity.paymentId = payment.getId();
                            notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));
                            showPaymentNotification(notification_data, payment, notification_type.toString());
                        } catch (Exception e) {
                            Log.d(logTag, "Exception on receiving payments");
                            return;
                        }
                        break;
                    case MESSAGE:
                        MessageEntity messageEntity = new MessageEntity(notification_data.get("id"),
                                notification_data.get("title"));
                        // Same order as for ORDER: the notification row is inserted first so its
                        // id can be copied onto the message row.
                        notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));
                        messageEntity.setNotificationId(notificationEntity.getId());
                        App.getDatabase().getMessageDao().insert(messageEntity);
                        Message message_data = new Message();
                        message_data.setIdFromText(notification_data.get("id"));
                        // The notification row id, cast to int, is carried in the type field;
                        // showMessageNotification uses it as request code and notify id, so row 42
                        // is posted as id 42 under the MESSAGE tag.
                        message_data.setType((int) notificationEntity.getId());
                        message_data.setSender(notification_data.get("title"));
                        // The bean takes "date" as body and "content" as subject, while the
                        // visible text of the notification comes from the map's "title" and
                        // "body".
                        message_data.setBody(notification_data.get("date"));
                        message_data.setSubject(notification_data.get("content"));
                        showMessageNotification(notification_data, message_data, notification_type.toString());
                        break;
                    // Any other enum value passes the type check but nothing is stored or shown.
                    default:
                        break;
                }
            } catch (IllegalArgumentException ex) {
                Log.e(logTag, "Wrong notification content. Unknown type");
                // The exception's text goes to the crash-reporting log; no crash is raised and the
                // message is dropped.
                AGConnectCrash.getInstance().log(ex.toString());
            }
        }
    }

    /**
     * Returns null when the params cannot be read, and the caller then shows nothing. The payment's
     * name comes first; with an amount of 12.5, the amount line reads "12.50 " followed by the
     * currency string. An amount of zero or less omits that line. Displayed param values are
     * appended one after another with no separator.
     */
    private String buildPaymentText(Payment payment) {
        StringBuilder sb = new StringBuilder();
        sb.append("Do not forget to pay to\n");
        sb.append(payment.getLocalizedName()).append("\n");
        if (payment.getAmount() > 0)
            sb.append(new DecimalFormat("#0.00 " + getString(R.string.currency)).format(payment.getAmount())).append("\n");
        try {
            for (PaymentItem param : payment.getItems()) {
                if (param.isVisible()) sb.append(param.getText());
            }
        } catch (Exception e) {
            Log.d(logTag, "Exception on reading params");
            return null;
        }
        return sb.toString();
    }


    @Override
    public void onNewToken(String token) {
        // The sent flag is cleared along with storing the token, so the newly saved token is
        // marked as not yet sent.
        super.onNewToken(token);
        Log.i(logTag, "receive token");
        AppPrefs.setTokenSent(false);
        AppPrefs.setFirebaseToken(token);
    }

    /**
     * Puts the Message bean under "notification" and reads the visible title and text from the
     * map's "title" and "body" keys.
     */
    private void showMessageNotification(Map<String, String> notificationData, Message message, String type) {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notification", message);
        bundle.putString("notification_type", type);
        intent.putExtras(bundle);
        // With CLEAR_TOP, a MainActivity already in the task is brought forward and the activities
        // above it are closed instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        String notification_title = notificationData.get("title");
        String messageText = notificationData.get("body");

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code is the notification's id and the action its kind, so a PendingIntent
            // with another notification's extras is not reused.
            // FLAG_IMMUTABLE exists only from API 23, which is why older versions get
            // FLAG_ONE_SHOT alone.
            pendingIntent = PendingIntent.getActivity(this, message.getType(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(this, message.getType(), intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Log.d(logTag, "Pending intent created");
        String channel_id = "notification_channel";
        // The system's default notification sound, also passed to setSound below.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel_id);

        // Every default: sound, vibration and lights.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(notification_title);
        notificationBuilder.setContentText(messageText);
        notificationBuilder.setTicker(messageText);
        // The pattern alternates wait and vibrate times in milliseconds: 100 off, 250 on, three
        // times, about 1.05 seconds in all.
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(sound);
        notificationBuilder.setContentIntent(pendingIntent);
        // Priority governs alerting only before Android 8.0; from then on the channel's
        // IMPORTANCE_HIGH and its own sound and vibration settings decide how it alerts.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // Below Lollipop no accent color is set at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        // When expanded, the notification shows the app name as title and the full message text
        // instead of a one-line summary.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        bigTextStyle.bigText(messageText);

        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8.0; creating one with an id that already exists keeps
        // its importance, but its name is updated, here to this notification's title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channel_id, notification_title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Tag plus id identify the notification, so equal ids under the ORDER and MESSAGE tags do
        // not replace each other, while a repeat of the same id and tag replaces the earlier one.
        notificationManager.notify(
                NotificationType.MESSAGE.name(),
                message.getType(),
                notificationBuilder.build()
        );
    }

    /**
     * Reads the visible text from the map's "content" key rather than "body" and puts the Order
     * bean under "order".
     */
    private void showOrderNotification(Map<String, String> notificationData, Order order, String type) {
        // The pending-notification preference is reset to an empty string before this notification
        // is built.
        AppPrefs.setPendingNotification("");
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putString("notification_type", type);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        String notification_title = notificationData.get("title");
        String messageText = notificationData.get("content");

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The stored notification id serves as request code, so each order gets its own
            // PendingIntent with its own extras.
            pendingIntent = PendingIntent.getActivity(this, order.getNotificationId(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(this, order.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        Log.d(logTag, "Pending intent created");
        String channel_id = "notification_channel";
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel_id);

        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(notification_title);
        notificationBuilder.setContentText(messageText);
        notificationBuilder.setTicker(messageText);
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(sound);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        bigTextStyle.bigText(messageText);

        notificationBuilder.setStyle(bigTextStyle);

        try {
            // A missing image row, a null image or a failed decode only prints the stack trace,
            // and the notification is posted without a large icon.
            byte[] byteArray = App.getDatabase().getIdImageDao().findById(order.getServiceId()).getImage();
            notificationBuilder.setLargeIcon(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channel_id, notification_title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Posted under the ORDER tag with the stored notification id, matching the request code
        // above.
        notificationManager.notify(
                NotificationType.ORDER.name(),
                order.getNotificationId(),
                notificationBuilder.build()
        );
    }

    /**
     * When buildPaymentText returns null this method posts nothing, though the caller has already
     * inserted the notification row.
     */
    private void showPaymentNotification(Map<String, String> notificationData, Payment payment, String type) {
        String notification_title = notificationData.get("title");
        String messageText = buildPaymentText(payment);
        if (messageText == null)
            return;

        Bundle bundle = new Bundle();
        // The Payment bean travels under "savedPayment", unlike "order" and "notification" in the
        // other two methods.
        bundle.putParcelable("savedPayment", payment);
        bundle.putString("notification_type", type);

        AppPrefs.setPendingNotification("");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The payment id is cast to int for the request code; a later push for the same
            // payment reuses this code and action.
            pendingIntent = PendingIntent.getActivity(this, (int) payment.getId(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) payment.getId(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        Log.d(logTag, "Pending intent created");
        String channel_id = "notification_channel";
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel_id);

        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(notification_title);
        notificationBuilder.setContentText(messageText);
        notificationBuilder.setTicker(messageText);
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(sound);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        bigTextStyle.bigText(messageText);

        notificationBuilder.setStyle(bigTextStyle);

        try {
            // The large icon comes from the image stored for the payment's service id, and a
            // failure only prints the stack trace, as for orders.
            byte[] byteArray = App.getDatabase().getIdImageDao().findById(payment.getServiceId()).getImage();
            notificationBuilder.setLargeIcon(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channel_id, notification_title,
                            NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Keyed by payment id under the SAVED_PAYMENT tag, so a second push for the same payment
        // replaces the notification still showing rather than adding another.
        notificationManager.notify(
                NotificationType.SAVED_PAYMENT.name(),
                (int)payment.getId(),
                notificationBuilder.build()
        );
    }
}
