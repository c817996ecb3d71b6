/*
 * Builds the alert list from the local database and marks all notifications read whenever the
 * screen starts. It stores incoming messages, each linked to a notification row of its own. To
 * open a message, it fetches the message from the repository while showing loading, then navigates
 * to it or shows the error.
 */
package sg.garvano.beemobile.ui.alert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.enums.NotificationType;
import sg.garvano.beemobile.data.local.room.RoomDb;
import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.local.room.entities.NotificationEntity;
import sg.garvano.beemobile.data.local.room.entities.OrderEntity;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * The alerts kept from push notifications: orders, saved-payment reminders and messages; seeing
 * them reads their notifications. A message is opened from the server.
 */
public class AlertViewModel extends BaseViewModel<AlertView> {
    private final Repository repository;

    @Inject
    public AlertViewModel(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        // Runs on every start, so the alerts count as read as soon as the screen is shown, before
        // the user taps any of them.
        App.getDatabase().getNotificationDao().markAllRead();
    }

    /**
     * Puts orders first, then reminded saved payments, then messages. Order and payment rows are
     * wrapped in beans, while messages stay as entities, which are the three types AlertAdapter
     * expects. The queries run on the calling thread.
     */
    public List<Object> getAlerts() {
        RoomDb db = App.getDatabase();
        List<Object> alerts = new ArrayList<>();
        for (OrderEntity order : db.getOrderDao().getAll()) {
            alerts.add(new Order(order));
        }
        // Written fully qualified because the bean class Payment, imported above, has the same
        // simple name as this entity.
        for (sg.garvano.beemobile.data.local.room.entities.Payment saved : db.getPaymentDao().getReminded()) {
            alerts.add(new Payment(saved));
        }
        alerts.addAll(db.getMessageDao().getAll());
        return alerts;
    }

    /** Keeps a message among the alerts, under a notification of its own. */
    public void saveMessage(String id, String title, Long date, String body) {
        MessageEntity message = new MessageEntity(id, title);
        message.date = date;
        message.body = body;
        // The notification is inserted first so that the id its insert returns can be stored on
        // the message before the message is saved. Inserting the message first would store it
        // without that link.
        message.setNotificationId(App.getDatabase().getNotificationDao().insert(new NotificationEntity(NotificationType.MESSAGE)));
        App.getDatabase().getMessageDao().insert(message);
    }

    public void openMessage(String id) {
        getView().showLoading();
        // The id must parse as a long; otherwise Long.parseLong throws instead of a request being
        // made.
        getCompositeDisposable().add(request(() -> repository.openMessage(Long.parseLong(id)), info -> {
            getView().hideLoading();
            // new Date(long) takes epoch milliseconds, so the server's date value is read as
            // milliseconds.
            getView().navigateToMessage(id, info.getSubject(), info.getSender(), info.getBody(), new Date(info.getDate()));
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
