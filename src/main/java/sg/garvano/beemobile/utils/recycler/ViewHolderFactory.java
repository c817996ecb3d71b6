package sg.garvano.beemobile.utils.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the view holders of a BaseListAdapter: a row view and the binder that fills it.
 */
public interface ViewHolderFactory {

    /**
     * viewType is the adapter's type for the row. The holder carries the binder used to fill that
     * row.
     */
    Holder<?> create(ViewGroup parent, int viewType);

    /** Fills a row with one item. */
    interface Binder<T> {
        void bind(T item);
    }

    /** Called with the item of a tapped row. */
    interface ItemListener<T> {
        void onItem(T item);
    }

    class Holder<B extends Binder<?>> extends RecyclerView.ViewHolder {
        /**
         * The binder is set once per holder and reused each time the row is recycled for another
         * item.
         */
        public final B binder;

        public Holder(View itemView, B binder) {
            super(itemView);
            this.binder = binder;
        }
    }
}
