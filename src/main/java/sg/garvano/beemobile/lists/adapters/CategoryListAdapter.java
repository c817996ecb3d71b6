/*
 * Lists every category in the local database, reading them once when the adapter is built. Each
 * row is a TextView that shows a category's name, and tapping it passes that category to the click
 * listener. Every row reports the single view type given to the constructor. The static rows()
 * factory is generic over the item type, so it can build the same name-and-tap rows for other item
 * types.
 */
package sg.garvano.beemobile.lists.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.function.BiConsumer;
import java.util.function.Function;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.CategoryBean;
import sg.garvano.beemobile.ui.base.BaseListAdapter;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * The stored catalogue's categories, one name a row, of the given view type.
 */
public class CategoryListAdapter extends BaseListAdapter<CategoryBean> {
    private final int viewType;
    private OnCategoryClickListener listener;

    /** Called with a tapped category. */
    public interface OnCategoryClickListener {
        void onCategoryClick(View view, CategoryBean item);
    }

    public CategoryListAdapter(int viewType) {
        super(App.getDatabase().getCategoryDao().getAll(), null);
        this.viewType = viewType;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the constructor's type, so onCreateViewHolder is always handed
        // that value.
        return viewType;
    }

    @Override
    public ViewHolderFactory.Holder<?> onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The lambda reads the listener field only when a row is tapped, so the listener may be
        // set after the adapter is attached, but it must be set before the first tap.
        return rows(CategoryBean::getName, (View v, CategoryBean item) -> listener.onCategoryClick(v, item)).create(parent, viewType);
    }

    /** Rows that show an item's name and hand a tapped row's item on. */
    public static <T> ViewHolderFactory rows(Function<T, String> name, BiConsumer<View, T> onClick) {
        return (parent, viewType) -> {
            // The root of raw_suggestion is cast to TextView, so that layout's root view must be a
            // TextView.
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_suggestion, parent, false);
            // Each bind sets both the text and a new click listener. A recycled row therefore
            // reports the item it currently shows, not the one it was first made for.
            return new ViewHolderFactory.Holder<>(view, (ViewHolderFactory.Binder<T>) item -> {
                view.setText(name.apply(item));
                view.setOnClickListener(v -> onClick.accept(v, item));
            });
        };
    }
}
