/*
 * Shows search results from a list shared with its owner, not a copy: the row count is frozen in
 * shown and changes only in the constructor and reset(), so an owner that changes the list must
 * call reset() and then notify the adapter.
 */
package sg.garvano.beemobile.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.SearchItem;

/**
 * The services found by the home search. It shows the shared list as it stood at the last
 * reset().
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    private final List<SearchItem> items;
    /**
     * Rows past shown are never bound, but reset() must follow any shrink of the list before rows
     * are bound, or get reads past the end.
     */
    private int shown;
    private OnItemClickListener listener;

    /** Called with a tapped suggestion. */
    public interface OnItemClickListener {
        void onItemClick(int position, SearchItem item);
    }

    public SuggestionAdapter(List<SearchItem> items) {
        this.items = items;
        this.shown = items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void reset() {
        shown = items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SearchItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getName());
        // The position passed on is the one at bind time, given together with its item.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        return shown;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
