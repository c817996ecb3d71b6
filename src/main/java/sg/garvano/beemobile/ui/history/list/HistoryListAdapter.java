/*
 * Holds the history rows fetched so far in one growing list. Each page is appended with addItems,
 * which tells the RecyclerView only about the inserted range, so rows already shown stay as they
 * are. Each row shows description, date and signed amount, and a tap passes its item to the
 * listener.
 */
package sg.garvano.beemobile.ui.history.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.bee.customer.grpc.Direction;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * The history rows loaded so far: description, date and amount (signed by its direction).
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.Holder> {
    private final List<HistoryListItem> items = new ArrayList<>();
    private ViewHolderFactory.ItemListener<HistoryListItem> listener;

    /**
     * With 20 rows held and a page of 10 added, start is 20 and rows 20 to 29 are announced as
     * inserted; start has to be read before addAll.
     */
    public void addItems(List<HistoryListItem> added) {
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    /**
     * The list itself is returned, so any change made through it is not announced to the
     * RecyclerView.
     */
    public List<HistoryListItem> getItems() {
        return items;
    }

    public void setOnItemClickListener(ViewHolderFactory.ItemListener<HistoryListItem> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryListItem item = items.get(position);
        holder.description.setText(item.getDescription());
        holder.date.setText(item.getDateText());
        // Any direction but OUT gets a plus sign: an amount of 5 going OUT in EUR shows "-5 EUR".
        holder.amount.setText((item.getDirection() == Direction.OUT ? "-" : "+") + item.getAmount() + " " + item.getCurrency());
        // The listener field is read at tap time, so it must be set before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onItem(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView date;
        final TextView amount;

        Holder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.tvDescription);
            date = itemView.findViewById(R.id.tvDate);
            amount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
