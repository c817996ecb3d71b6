/*
 * Binds one saved payment to a row view. The title text is filled from a format string with the
 * payment's title and amount, and a tap anywhere on the row passes that payment to the listener
 * given at construction.
 */
package sg.garvano.beemobile.ui.payment.saved;

import android.view.View;
import android.widget.TextView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * A saved payment row: its title and amount; a tap hands the payment on.
 */
public class SavedPaymentViewHolder implements ViewHolderFactory.Binder<Payment> {
    private final View view;
    private final ViewHolderFactory.ItemListener<Payment> listener;

    public SavedPaymentViewHolder(View view, ViewHolderFactory.ItemListener<Payment> listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void bind(Payment item) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(
                view.getContext().getString(R.string.savedPaymentRow, item.getTitle(), item.getAmount()));
        // Setting the listener on every bind replaces the one from an earlier bind, so a tap
        // reports the payment this row holds now.
        view.setOnClickListener(v -> listener.onItem(item));
    }
}
