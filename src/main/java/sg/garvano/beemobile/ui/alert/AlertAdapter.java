/*
 * Shows a mixed list of Order, Payment and MessageEntity items in one row layout. The row's title,
 * subtitle and tap action are chosen by each item's runtime type. Taps go to an AlertListener, and
 * only order rows show a remove button. The list given to the constructor is kept and changed in
 * place by remove(), so the caller and the adapter share it.
 */
package sg.garvano.beemobile.ui.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.utils.recycler.AlertListener;

/**
 * The alerts: orders (which can be removed), saved-payment reminders and messages, one row each.
 */
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.Holder> {
    /**
     * The list must be mutable for remove() to work. Any element that is neither an Order nor a
     * Payment is treated as a MessageEntity when it is bound.
     */
    private final List<Object> items;
    private AlertListener listener;

    public AlertAdapter(List<Object> items) {
        this.items = items;
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the first element equal to the item, then rebinds every row. If the item is absent,
     * the list stays the same but the rows still refresh.
     */
    public void remove(Object item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        // Visibility is set on every bind because holders are recycled. Without this, a holder
        // reused from an order row would keep showing its remove button on a payment or message
        // row.
        holder.remove.setVisibility(item instanceof Order ? View.VISIBLE : View.GONE);
        if (item instanceof Order) {
            Order order = (Order) item;
            holder.title.setText(order.getDescription());
            // The subtitle is the amount, a space, then the currency string; an amount of 150
            // shows as "150" followed by that text.
            holder.text.setText(order.getAmount() + " " + holder.itemView.getContext().getString(R.string.currency));
            // The listener is read at tap time, so it must be set before the first tap, though it
            // may be set after binding.
            holder.itemView.setOnClickListener(v -> listener.onOrderSelected(order));
            holder.remove.setOnClickListener(v -> listener.onOrderRemoved(order));
        } else if (item instanceof Payment) {
            Payment payment = (Payment) item;
            holder.title.setText(payment.getLocalizedName());
            holder.text.setText(payment.getAmount() + " " + holder.itemView.getContext().getString(R.string.currency));
            holder.itemView.setOnClickListener(v -> listener.onPaymentSelected(payment));
        } else {
            // Every item that is neither an Order nor a Payment lands here. An element of any
            // other type throws ClassCastException.
            MessageEntity message = (MessageEntity) item;
            holder.title.setText(message.getTitle());
            // The subtitle is the fixed "message" label, not the message body.
            holder.text.setText(R.string.message);
            holder.itemView.setOnClickListener(v -> listener.onEntryClicked(message));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final View remove;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            text = view.findViewById(R.id.tvText);
            remove = view.findViewById(R.id.btnRemove);
        }
    }
}
