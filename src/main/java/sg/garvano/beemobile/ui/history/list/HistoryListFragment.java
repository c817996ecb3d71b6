/*
 * Shows paged transaction history for the filter held in the activity-scoped SharedViewModel.
 * onCreate resets that shared filter; onActivityCreated sets up the list and, when the adapter is
 * empty, loads from a fresh PageIterator, telling the view model whether the shared filter is a
 * different object from the one captured in filter. Scrolling to within two rows of the end
 * advances pageIterator and requests the next page, and onHistoryLoaded adopts the returned
 * iterator, appends its items and sets the progress bar to page over pages. The filter menu item
 * opens the filter screen, which can replace the shared filter before this list is shown again.
 */
package sg.garvano.beemobile.ui.history.list;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.model.beans.HistoryFilter;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;
import sg.garvano.beemobile.databinding.FragmentHistoryListBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.PageIterator;
import sg.garvano.beemobile.utils.response.Resource;
import sg.garvano.beemobile.viewmodel.shared.SharedViewModel;

public class HistoryListFragment extends BaseFragment<FragmentHistoryListBinding, HistoryListViewModel> implements HistoryListView {

    @Inject
    ViewModelFactory viewModelFactory;

    private FragmentHistoryListBinding binding;

    private HistoryListViewModel viewModel;

    private SharedViewModel sharedViewModel;
    /**
     * Paging state: replaced by the iterator in each non-empty response and by a fresh one before
     * a reload from the start.
     */
    private PageIterator<HistoryListItem> pageIterator = new PageIterator<>();
    /**
     * Created with the fragment, not the view, so loaded rows outlive view recreation until the
     * filter check clears them.
     */
    private final HistoryListAdapter historyAdapter = new HistoryListAdapter();

    /**
     * The filter the current rows were loaded with; compared with the shared value by reference,
     * so only a different object counts as a change.
     */
    HistoryFilter filter;

    private void refreshData() {
        // Asks for the page pageIterator now points at; the flag is true only when the shared
        // filter is a different object from the captured one.
        viewModel.loadHistory(sharedViewModel.getFilter().getValue() != filter, sharedViewModel.getFilter().getValue(), pageIterator.getPage());
    }

    private void updateProgress(Integer progress) {
        binding.progressBar.setProgress(progress);
    }

    @Override
    public HistoryListViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HistoryListViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_list;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) getActivity()).displayMessage(message);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onHistoryLoaded(Resource<PageIterator<HistoryListItem>> response) {
        if (response.getData().getItems().size() > 0) {
            // Only a non-empty page replaces the iterator and appends, so an empty page leaves the
            // last page counts in place.
            pageIterator = response.getData();
            historyAdapter.addItems(response.getData().getItems());


            if (pageIterator.getPages() != 0) {
                // Float division avoids integer truncation: page 2 of 5 gives 0.4 times 100, so
                // 40; the zero-pages branch avoids dividing by zero.
                updateProgress((int) (((float) pageIterator.getPage() / (float) pageIterator.getPages()) * 100));
            } else {
                updateProgress(0);
            }
        }
        // An empty first page shows the no-data dialog; an empty later page keeps the rows shown.
        if (response.getData().getItems().size() == 0 && historyAdapter.getItemCount() == 0) {
            ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.info));
            dialog.setMessage(getString(R.string.noData));
            dialog.show(getDialogFragmentManager(), "no_data");
            historyAdapter.getItems().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override

    public void init() {
        NavigationUI.setupWithNavController(binding.toolbar, Navigation.findNavController(binding.getRoot()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        // Pull-to-refresh stays off; the swipe layout is kept idle.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        final DefaultItemAnimator animator = new DefaultItemAnimator();
        binding.rvHistory.setAdapter(historyAdapter);
        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.setItemAnimator(animator);


        // Load the next page once the list is scrolled near its end
        binding.rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Fires on every scroll event while the last visible row is within two of the end;
                // the view model loads one page at a time, and the page loaded resets the counter.
                if (layoutManager.findLastVisibleItemPosition() >= historyAdapter.getItemCount() - 2) {
                    // nextPage runs before the check, so hasNextPage is asked about the page after
                    // the advance; when none remains the refresh indicator is stopped and
                    // disabled.
                    pageIterator.nextPage();
                    if (pageIterator.hasNextPage()) {
                        refreshData();
                    } else {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.swipeRefresh.setEnabled(false);
                    }
                }
            }
        });

        // A tapped transaction opens the details screen with it and an empty string as the second
        // argument.
        historyAdapter.setOnItemClickListener(transaction -> navigate(R.id.actionHistoryDetails, HistoryListDirections.actionHistoryDetails(transaction, "").getArguments()));


        // On the first view creation the captured filter is taken from the shared value; later, a
        // replaced shared filter drops the old rows so the block below reloads.
        if (filter == null) {
            filter = sharedViewModel.getFilter().getValue();
        }
        if (filter != null) {
            if (sharedViewModel.getFilter().getValue() != filter) {
                historyAdapter.getItems().clear();
            }
        }
        if (historyAdapter.getItemCount() == 0) {
            // The change flag is taken before the filter is captured.
            final boolean filterChanged = sharedViewModel.getFilter().getValue() != filter;
            filter = sharedViewModel.getFilter().getValue();
            // A fresh iterator restarts paging from its initial page.
            pageIterator = new PageIterator<>();
            viewModel.loadHistory(filterChanged, sharedViewModel.getFilter().getValue(), pageIterator.getPage());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Tints the progress drawable with the primary colour on pre-Lollipop devices; getView
            // is set because this runs after onCreateView.
            binding.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getView().getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(SharedViewModel.class);
        // Each new fragment instance resets the shared filter to a default HistoryFilter, which
        // the filter screen then starts from.
        sharedViewModel.setFilter(new HistoryFilter());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.history, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar becomes the activity's action bar with an up arrow and no title, and
        // setHasOptionsMenu lets the filter item appear.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        ((MainActivity) requireActivity()).setSupportActionBar(binding.toolbar);
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is disposed only when the fragment itself is destroyed, not when its view
        // is.
        viewModel.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.miFilter) {
            // The filter item opens the filter screen; other items fall through to the base
            // handling.
            navigate(R.id.historyFilterFragment, null);
        }
        return super.onOptionsItemSelected(item);
    }
}
