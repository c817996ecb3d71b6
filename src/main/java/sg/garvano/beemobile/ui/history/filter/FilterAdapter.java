/*
 * Lists every HistoryType as a single-choice row and stores the chosen one on the HistoryFilter it
 * was given, so that shared filter object carries the choice back to its owner. Row titles are
 * read from the string array by position, so the array must list its titles in HistoryType order
 * and hold at least as many entries.
 */
package sg.garvano.beemobile.ui.history.filter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.enums.HistoryType;
import sg.garvano.beemobile.data.model.beans.HistoryFilter;

/**
 * The transaction types of a filter, one row each (titles from the historyTypes array, in
 * HistoryType order); tapping one sets it on the filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final HistoryFilter filter;

    public FilterAdapter(HistoryFilter filter) {
        this.filter = filter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryType type = HistoryType.values()[position];
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(view.getResources().getStringArray(R.array.historyTypes)[position]);
        view.setChecked(filter.getType() == type);
        // Setting the type and then redrawing all rows unchecks the old choice and checks the new
        // one.
        view.setOnClickListener(v -> {
            filter.setType(type);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return HistoryType.values().length;
    }
}
