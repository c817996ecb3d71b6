/*
 * Lets the user edit the history filter held in the activity-scoped SharedViewModel.
 * onActivityCreated builds a local HistoryFilter from the shared value, drives a range spinner
 * whose adapter reads range and titles from that local object, and lists its other settings
 * through FilterAdapter. Choosing CUSTOM opens FilterDialogFragment, whose result replaces the
 * local filter; other ranges are set on it directly. Only Apply writes the local filter back to
 * the SharedViewModel and leaves the screen.
 */
package sg.garvano.beemobile.ui.history.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.enums.HistoryRange;
import sg.garvano.beemobile.data.model.beans.HistoryFilter;
import sg.garvano.beemobile.databinding.ActivityHistoryFilterBinding;
import sg.garvano.beemobile.dialogs.filter.FilterDialogFragment;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.history.list.HistoryRangeAdapter;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;
import sg.garvano.beemobile.viewmodel.shared.SharedViewModel;

public class HistoryFilterFragment extends BaseFragment<ActivityHistoryFilterBinding, HistoryFilterViewModel> implements HistoryFilterView {

    @Inject
    ViewModelFactory viewModelFactory;

    private ActivityHistoryFilterBinding binding;

    private HistoryFilterViewModel viewModel;
    /**
     * Working filter for this screen. The range adapter's overrides read this field at call time,
     * but FilterAdapter keeps the object it was given, which is why the dialog callback sets a new
     * FilterAdapter.
     */
    private HistoryFilter filter;
    /**
     * Kept as a field so the dialog callback can make the spinner redraw its titles.
     */
    private HistoryRangeAdapter rangeAdapter;
    /**
     * Activity-scoped, so the history list, which asks the same activity, sees the filter set on
     * Apply.
     */
    private SharedViewModel sharedViewModel;

    @Override
    public HistoryFilterViewModel createViewModel() {
        // Scoped to this fragment and built through the injected factory, so viewModelFactory must
        // be injected before this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HistoryFilterViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_filter;
    }

    @Override
    public void init() {
        // Binds the toolbar's up navigation to the nav controller found from the root view; needs
        // binding, which onCreateView sets.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        sharedViewModel = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        filter = new HistoryFilter(sharedViewModel.getFilter().getValue());

        // The overrides read the filter field on every call, so after the dialog replaces it,
        // notifyDataSetChanged shows the new range and dates.
        rangeAdapter = new HistoryRangeAdapter(getContext()) {

            @Override
            public HistoryRange getSelectedRange() {
                return filter.getRange();
            }

            @Override
            public String getRangeTitle(final HistoryRange range) {
                // CUSTOM with both dates shows them through the historyRange format; otherwise the
                // title is the string resource named exactly as the constant, e.g. CUSTOM without
                // dates looks up a string named CUSTOM.
                if (range.equals(HistoryRange.CUSTOM) && (filter.getFrom() != null) && (filter.getTo() != null)) {
                    return getString(R.string.historyRange, filter.getFrom(), filter.getTo());
                }
                return getString(getResources().getIdentifier(range.name(), "string", getContext().getPackageName()));
            }
        };

        binding.spRange.setCustomAdapter(rangeAdapter);
        // Spinner positions are treated as HistoryRange ordinals here and in both listener
        // methods, so the adapter must list ranges in enum order.
        binding.spRange.setSelection(filter.getRange().ordinal());
        binding.spRange.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onNothingChosen(final View labelledSpinner, final AdapterView<?> adapterView) {
                // With no new choice but CUSTOM still selected, the dialog opens with addRange
                // false, so the -1 position is never used to index the enum.
                if (HistoryRange.values()[binding.spRange.getSelection()].equals(HistoryRange.CUSTOM)) {
                    showFilterDialog(false, -1);
                }
            }

            @Override
            public void onItemChosen(final View labelledSpinner, final AdapterView<?> adapterView, final View itemView, final int position, final long id) {
                // CUSTOM only becomes the range after the dialog returns a filter; any other
                // position sets its range at once.
                if (HistoryRange.values()[position].equals(HistoryRange.CUSTOM)) {
                    showFilterDialog(true, position);
                } else {
                    filter.setRange(HistoryRange.values()[position]);
                }
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        final DefaultItemAnimator animator = new DefaultItemAnimator();
        binding.rvFilters.setAdapter(new FilterAdapter(filter));
        binding.rvFilters.setLayoutManager(layoutManager);
        binding.rvFilters.setItemAnimator(animator);

        binding.btnApply.setOnClickListener(view -> {
            // The only place this screen writes the shared filter; leaving any other way keeps the
            // shared value unchanged.
            sharedViewModel.setFilter(filter);
            getActivity().onBackPressed();
        });
    }

    // addRange: put the range at the given position onto the filter returned by the dialog
    public void showFilterDialog(final boolean addRange, final int position) {
        final FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        filterDialogFragment.setArguments(bundle);
        filterDialogFragment.setOnFilterSelectedListener(selectedFilter -> {
            // The dialog's filter replaces the local one, in the filter adapter too.
            filter = selectedFilter;
            binding.rvFilters.setAdapter(new FilterAdapter(filter));
            // Applied after the swap so the range lands on the dialog's filter; with addRange
            // false the -1 position is skipped.
            if (addRange) {
                filter.setRange(HistoryRange.values()[position]);
            }
            // Redraws the spinner so a CUSTOM title shows the new from and to dates.
            rangeAdapter.notifyDataSetChanged();
        });
        filterDialogFragment.show(getDialogFragmentManager(), "filter");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

}
