/*
 * Turns Firebase data messages into stored records and system notifications, and keeps the
 * messaging token in preferences. onMessageReceived reads the "type" key and saves a notification
 * row through the Room database held by App. It then saves or looks up the matching order, payment
 * or message and hands it to one of three show methods. Each show method builds a MainActivity
 * intent carrying that object and its kind, wraps it in a one-shot PendingIntent, and posts a
 * high-priority notification on one shared channel. onNewToken fetches the current token and
 * stores it with its sent flag cleared.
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

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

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
 * Firebase notification handler.
 */
public class BeeFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Tag for every log call in this service.
     */
    private final String logTag = BeeFirebaseMessagingService.class.getSimpleName();

    /**
     * One channel id is shared by all three kinds of notification; on Android O and later each
     * post creates or updates the channel under this id.
     */
    private String channelId = "notification_channel";

    /**
     * Builds the reminder text for a saved payment: a fixed header, the payment's name, an
     * optional amount, then the text of each visible item appended with no separator. Returns null
     * if reading the items throws, and showPaymentNotification then posts nothing.
     */
    private String buildPaymentText(Payment payment) {

        StringBuilder sb = new StringBuilder();
        sb.append("Do not forget to pay to");
        sb.append("\n");
        // The name of the saved payment, then its amount.
        sb.append(payment.getLocalizedName());
        sb.append("\n");
        // The amount line appears only when the amount is positive. For example, 12.5 is formatted
        // with the currency string as "12.50 " followed by the currency, then a newline.
        if (payment.getAmount() > 0.0d) {
            DecimalFormat dec = new DecimalFormat("#0.00 " + getString(R.string.currency));
            sb.append(dec.format(payment.getAmount()));
            sb.append("\n");
        }
        try {
            for (PaymentItem item : payment.getItems()) {
                if (item.isVisible())
                    sb.append(item.getText());
            }
        } catch (Exception e) {
            Log.d(logTag, "Exception on reading params");
            return null;
        }

        return sb.toString();
    }

    /**
     * Posts a notification for a message. The message's type field holds the row id of its stored
     * notification, set in onMessageReceived, and serves as both the PendingIntent request code
     * and the notification id. Title and text come from the "title" and "body" keys of the data
     * map.
     */
    private void showMessageNotification(Map<String, String> data, Message m, String type) {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notification", m);
        bundle.putString("notification_type", type);
        intent.putExtras(bundle);
        // CLEAR_TOP brings an existing MainActivity to the top instead of stacking a new one over
        // it; a distinct action per kind keeps intents of different kinds from matching the same
        // PendingIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        String title = data.get("title");
        String body = data.get("body");

        // The request code is the notification's id and the action its kind, so a PendingIntent
        // with another notification's extras is not reused. FLAG_ONE_SHOT lets a tap be delivered
        // only once.
        PendingIntent pendingIntent;
        // From M on the PendingIntent is also marked immutable, a flag that exists only from that
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this,
                    m.getType() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    m.getType() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        Log.d(logTag, "Pending intent created");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        // Default sound, vibration and lights, plus an explicit pattern and sound below; on O and
        // later the channel's settings govern these instead.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(body);
        // The pattern alternates milliseconds of pause and vibration: 100 off, 250 on, three
        // times.
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // Accent color comes from the service's own getColor from M on, through ContextCompat and
        // the application instance on Lollipop and Lollipop MR1, and is not set below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        // The expanded form shows the app name as its title and the whole body, which the
        // single-line text could cut off.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(getString(R.string.app_name));
        style.bigText(body);
        notificationBuilder.setStyle(style);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is the current title; creating a channel with an existing id
            // updates its name instead of adding a channel, so the channel carries the latest
            // notification's title.
            NotificationChannel channel = new NotificationChannel(channelId,
                    title,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The tag is the kind's name, so a message id cannot replace an order or payment
        // notification that uses the same number.
        notificationManager.notify(NotificationType.MESSAGE.name(), m.getType(),
                notificationBuilder.build());
    }

    /**
     * Posts a notification for an order. The order's notification id, which is the stored
     * notification row id, is both request code and notification id; the text comes from the
     * "content" key rather than "body".
     */
    private void showOrderNotification(Map<String, String> data, Order order, String type) {
        // Clears the pending-notification preference to an empty string before the notification is
        // built.
        AppPrefs.setPendingNotification("");

        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putString("notification_type", type);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        String title = data.get("title");
        String body = data.get("content");

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this,
                    order.getNotificationId() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    order.getNotificationId() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        Log.d(logTag, "Pending intent created");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(body);
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        // Priority is set only from Jelly Bean on; on O and later the channel's high importance
        // applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(getString(R.string.app_name));
        style.bigText(body);
        notificationBuilder.setStyle(style);

        // The large icon is the image stored for the order's service id; any exception while
        // loading or decoding it is printed and the notification goes out without an icon.
        try {
            byte[] pictureBytes = App.getDatabase().getIdImageDao().findById(order.getServiceId()).getImage();
            notificationBuilder.setLargeIcon(BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    title,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NotificationType.ORDER.name(), order.getNotificationId(),
                notificationBuilder.build());
    }

    /**
     * Posts a reminder for a saved payment. A null body from buildPaymentText ends the method
     * before the preference is cleared or anything is posted. The payment id, narrowed to int, is
     * the request code and the notification id.
     */
    private void showPaymentNotification(Map<String, String> data, Payment savedPayment, String type) {
        String title = data.get("title");
        String body = buildPaymentText(savedPayment);
        if (body == null) return;

        Bundle bundle = new Bundle();
        bundle.putParcelable("savedPayment", savedPayment);
        bundle.putString("notification_type", type);

        // Cleared only after the body is known, so a payment whose text cannot be built leaves the
        // preference unchanged.
        AppPrefs.setPendingNotification("");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(type);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this,
                    (int) savedPayment.getId() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    (int) savedPayment.getId() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        Log.d(logTag, "Pending intent created");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(body);
        notificationBuilder.setVibrate(new long[]{100, 250, 100, 250, 100, 250});
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(getString(R.string.app_name));
        style.bigText(body);
        notificationBuilder.setStyle(style);

        try {
            // The image is the logo of the payment's service. Failures are ignored, as in the
            // order notification.
            byte[] pictureBytes = App.getDatabase().getIdImageDao().findById(savedPayment.getServiceId()).getImage();
            notificationBuilder.setLargeIcon(BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    title,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The notification id is the payment id, so a repeat reminder for the same payment
        // replaces the earlier one.
        notificationManager.notify(NotificationType.SAVED_PAYMENT.name(), (int) savedPayment.getId(),
                notificationBuilder.build());
    }


    /**
     * Only messages with a data map are handled. The type string is upper-cased, so "order" and
     * "Order" both map to ORDER; an unknown name throws IllegalArgumentException and is logged.
     * NumberFormatException extends IllegalArgumentException, so a malformed amount or service_id
     * in an order lands in the same catch and no notification is shown.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();
            String sType = data.get("type");
            if (sType != null) {
                try {
                    NotificationType type = NotificationType.valueOf(sType.toUpperCase());
                    // Each branch that keeps this entity inserts it first, so the generated row id
                    // can link the order or message to it.
                    NotificationEntity notificationEntity = new NotificationEntity(type);
                    switch (type) {
                        case ORDER:
                            OrderEntity orderEntity = new OrderEntity();
                            orderEntity.setOrderId(data.get("id"));
                            orderEntity.setMerchantName(data.get("merchant_name"));
                            String amountStr = data.get("amount");
                            // Amount and service id are parsed only when present and non-empty;
                            // otherwise the entity keeps its default.
                            if (amountStr != null && !amountStr.isEmpty())
                                orderEntity.setAmount(Double.valueOf(amountStr));

                            orderEntity.setDescription(data.get("description"));
                            orderEntity.setOrderDate(data.get("order_date"));
                            orderEntity.setExpiryDate(data.get("expiry_date"));
                            String serviceIdStr = data.get("service_id");
                            if (serviceIdStr != null && !serviceIdStr.isEmpty())
                                orderEntity.setServiceId(Long.valueOf(serviceIdStr));

                            // The insert returns the new row id, which is stored on the entity and
                            // copied onto the order before the order is saved; the Order built
                            // from the entity carries it on to showOrderNotification.
                            notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));
                            orderEntity.setNotificationId(notificationEntity.getId());
                            App.getDatabase().getOrderDao().insert(orderEntity);
                            Order order = new Order(orderEntity);
                            showOrderNotification(data, order, type.toString());
                            break;

                        case SAVED_PAYMENT:
                            String paymentId = data.get("id");
                            // Without an id nothing is stored or shown.
                            if (paymentId == null || paymentId.isEmpty()) {
                                Log.d(logTag, "Payment id is not defined");
                                return;
                            }
                            // Parsing, lookup, storing and display share one catch: any exception
                            // is logged and the message dropped, and a notification row inserted
                            // before the failure stays in the database.
                            try {
                                int id = Integer.parseInt(paymentId);
                                Payment savedPayment = App.getDatabase().getPaymentDao().findById(id);

                                notificationEntity.paymentId = savedPayment.getId();
                                notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));

                                showPaymentNotification(data, savedPayment, type.toString());
                            } catch (Exception e) {
                                Log.d(logTag, "Exception on receiving payments");
                            }
                            break;
                        case MESSAGE:
                            // After the notification row is inserted, its id links the message
                            // record and is also put into the Message's type field for
                            // showMessageNotification; the body field gets the "date" value and
                            // the subject gets "content".
                            MessageEntity messageEntity = new MessageEntity(data.get("id"), data.get("title"));
                            notificationEntity.setId(App.getDatabase().getNotificationDao().insert(notificationEntity));
                            messageEntity.setNotificationId(notificationEntity.getId());
                            App.getDatabase().getMessageDao().insert(messageEntity);
                            Message m = new Message();
                            m.setIdFromText(data.get("id"));
                            m.setType((int) notificationEntity.getId());
                            m.setSender(data.get("title"));
                            m.setBody(data.get("date"));
                            m.setSubject(data.get("content"));

                            showMessageNotification(data, m, type.toString());

                            break;
                        // Any other notification type stores nothing and shows nothing; its entity
                        // is never inserted.
                        default:
                            return;
                    }
                } catch (IllegalArgumentException iae) {
                    Log.e(logTag, "Wrong notification content. Unknown type");
                    App.log(iae.toString());
                }
            } else {
                Log.e(logTag, "Wrong notification content. No type");
            }

        }
    }


    /**
     * The token passed in is not used; the current token is fetched from FirebaseMessaging
     * asynchronously and, on success, stored with the sent flag cleared. A failed task only logs a
     * warning and leaves the stored values as they were.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(logTag, "getInstanceId failed", task.getException());
                return;
            }

            // Get new Instance ID token
            String token = task.getResult();
            Log.e("New Token", "Token received");
            AppPrefs.setTokenSent(false);
            AppPrefs.setFirebaseToken(token);
        });

    }


}
