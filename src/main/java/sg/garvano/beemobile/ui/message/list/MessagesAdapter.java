/*
 * RecyclerView adapter for the inbox. It owns one list of messages that the caller fills with
 * setItems or addItems, and it binds each row from that list. Selection mode is a flag that the
 * adapter only stores for callers; binding reads each message's read flag instead. Each row
 * forwards taps and long presses, by adapter position, to the SelectionListener, which must be set
 * before the first row can be tapped.
 */
package sg.garvano.beemobile.ui.message.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.Message;

/**
 * The inbox rows: sender and the start of the body; a row whose read flag is set is marked (the
 * flag is the selection mark while selection mode is on). Taps and long presses go to the
 * SelectionListener.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.Holder> {

    /** Leaves selection mode. */
    public interface DeleteCallback {
        void clearSelection();
    }

    public interface SelectionListener {
        void onItemClick(int position);

        void onItemLongPress(int position);
    }

    /**
     * The adapter owns this list, and getItems hands out the same list rather than a copy, so any
     * change made through it shows on the next notify.
     */
    private final List<Message> items = new ArrayList<>();
    private boolean selectionMode;
    private DeleteCallback deleteCallback;
    private SelectionListener selectionListener;

    public List<Message> getItems() {
        return items;
    }

    /**
     * Clears the list first and then reuses addItems, so replacing the contents triggers one full
     * notify, not two.
     */
    public void setItems(List<Message> messages) {
        items.clear();
        addItems(messages);
    }

    /**
     * Appends to the end and redraws every row with notifyDataSetChanged rather than notifying
     * only the inserted range.
     */
    public void addItems(List<Message> messages) {
        items.addAll(messages);
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Only stores the flag; no rows are rebound here, and onBindViewHolder does not read it.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Message message = items.get(position);
        holder.sender.setText(message.getSender());
        holder.body.setText(message.getBody());
        // Both branches set a colour because holders are recycled: without the TRANSPARENT case, a
        // row reused from a read message would stay gray.
        holder.itemView.setBackgroundColor(message.isRead() ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView body;

        Holder(View view) {
            super(view);
            sender = view.findViewById(R.id.tvSender);
            body = view.findViewById(R.id.tvBody);
            // The listeners are attached once, when the holder is created, and getAdapterPosition
            // is read at tap time, so the position always matches whatever message the holder
            // shows now.
            view.setOnClickListener(v -> selectionListener.onItemClick(getAdapterPosition()));
            view.setOnLongClickListener(v -> {
                selectionListener.onItemLongPress(getAdapterPosition());
                // Returning true consumes the long press, so the same gesture does not also fire
                // the click listener.
                return true;
            });
        }
    }
}
