/*
 * Adapts a list to a RecyclerView whose rows come from a ViewHolderFactory: the factory builds the
 * holder for each view type, and binding hands the item at the row's position to that holder's
 * binder. setItems swaps in a whole new list and redraws every row.
 */
package sg.garvano.beemobile.ui.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * A list of items shown with the rows that a ViewHolderFactory makes.
 */
public class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolderFactory.Holder<?>> {
    private List<T> items;
    private final ViewHolderFactory factory;

    public BaseListAdapter(List<T> items, ViewHolderFactory factory) {
        this.items = items;
        this.factory = factory;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderFactory.Holder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }

    /**
     * The cast is unchecked, so the factory's binders must take items of type T or binding fails
     * at run time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewHolderFactory.Holder<?> holder, int position) {
        ((ViewHolderFactory.Binder<T>) holder.binder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
