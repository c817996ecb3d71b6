/*
 * Shows a list of amounts narrowed by prefix: setItems keeps the full list, and filter rebuilds
 * the shown list from the entries starting with the typed text and hands it to the base adapter.
 */
package sg.garvano.beemobile.ui.home;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.lists.adapters.CategoryListAdapter;
import sg.garvano.beemobile.ui.base.BaseListAdapter;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * The amounts a LIST service takes, filtered by what is typed; a tapped one is handed on.
 */
public class PriceValueHelper extends BaseListAdapter<String> {
    private List<String> all = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private OnItemClickListener listener;

    /** Called with a tapped amount. */
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    public PriceValueHelper() {
        super(new ArrayList<>(), null);
    }

    @Override
    public void setItems(List<String> items) {
        all = items;
        // An empty prefix matches every string, so a new list first shows in full.
        filter("");
    }

    public void filter(String text) {
        shown.clear();
        for (String value : all) {
            if (value.startsWith(text)) {
                shown.add(value);
            }
        }
        super.setItems(shown);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderFactory.Holder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tapped row's position is looked up in the shown list, so with duplicate amounts the
        // first match's index is passed on.
        return CategoryListAdapter.rows((String value) -> value, (v, item) -> listener.onItemClick(shown.indexOf(item), item)).create(parent, viewType);
    }
}
