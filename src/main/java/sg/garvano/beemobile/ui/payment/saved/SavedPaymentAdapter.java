package sg.garvano.beemobile.ui.payment.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.ui.base.BaseListAdapter;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * Saved payment rows: title and amount, with pay, edit and remove buttons that hand the clicked
 * view and the payment on.
 */
public class SavedPaymentAdapter extends BaseListAdapter<Payment> {

    /** Called with the clicked button and its row's payment. */
    public interface OnPaymentClickListener {
        void onClick(View clicked, Payment payment);
    }

    public SavedPaymentAdapter(List<Payment> payments, OnPaymentClickListener listener) {
        super(payments, (parent, viewType) -> {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_saved_payment, parent, false);
            // The binder runs on each bind and reattaches the listeners, so a click reports the
            // row's current payment.
            return new ViewHolderFactory.Holder<>(view, (ViewHolderFactory.Binder<Payment>) item -> {
                ((TextView) view.findViewById(R.id.tvTitle)).setText(
                        view.getContext().getString(R.string.savedPaymentRow, item.getTitle(), item.getAmount()));
                // All three buttons call one listener, which tells them apart by the clicked view.
                for (int id : new int[]{R.id.bnPay, R.id.ibEdit, R.id.ibRemove}) {
                    view.findViewById(id).setOnClickListener(v -> listener.onClick(v, item));
                }
            });
        });
    }
}
