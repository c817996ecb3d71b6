package sg.garvano.beemobile.utils.recycler;

import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.Payment;

/**
 * What is done with the rows of the alerts list: messages, orders and saved-payment reminders.
 */
public interface AlertListener {
    /**
     * The message callbacks take a stored message entity, while the order callbacks take the order
     * of the row.
     */
    void saveEntry(MessageEntity message);

    void onEntryClicked(MessageEntity message);

    void onOrderRemoved(Order order);

    void onOrderSelected(Order order);

    void onPaymentSelected(Payment payment);

    void onOrderDetailsClicked(Order order);
}
