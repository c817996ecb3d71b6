/*
 * Lists a category's providers from the local database, showing each by name, with every row of
 * the view type given at construction. Rows are built by the category list's row factory, and a
 * tap hands the row view and the provider to the registered listener.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.view.View;
import android.view.ViewGroup;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.model.beans.ProviderBean;
import sg.garvano.beemobile.lists.adapters.CategoryListAdapter;
import sg.garvano.beemobile.ui.base.BaseListAdapter;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * The stored providers of a category, one name a row, of the given view type.
 */
public class ProviderListAdapter extends BaseListAdapter<ProviderBean> {
    private final int viewType;
    private OnProviderSelectedListener listener;

    /** Called with a tapped provider. */
    public interface OnProviderSelectedListener {
        void onProviderSelected(View view, ProviderBean item);
    }

    public ProviderListAdapter(long categoryId, int viewType) {
        // The category's providers are read from the database while the adapter is built.
        super(App.getDatabase().getProviderDao().getByCategory(categoryId), null);
        this.viewType = viewType;
    }

    public void loadProviders(long categoryId) {
        // Replaces the rows with another category's providers.
        setItems(App.getDatabase().getProviderDao().getByCategory(categoryId));
    }

    public void setOnProviderSelectedListener(OnProviderSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so onCreateViewHolder always receives it.
        return viewType;
    }

    @Override
    public ViewHolderFactory.Holder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryListAdapter.rows(ProviderBean::getName, (View v, ProviderBean item) -> listener.onProviderSelected(v, item)).create(parent, viewType);
    }
}
