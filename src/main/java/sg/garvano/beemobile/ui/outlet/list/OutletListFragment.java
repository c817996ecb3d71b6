/*
 * Runs the outlet search once, when the view is created, off the main thread. It sends the search
 * values from the activity-scoped OutletMapViewModel filter only when the filter's search is
 * applied, and otherwise sends 0, 0 and an empty keyword. On success it fills a plain ListView
 * with one two-line row per outlet and toggles the empty text. A failure goes to MainActivity's
 * message dialog. The subscription is kept so that onDestroyView can dispose of it.
 */
package sg.garvano.beemobile.ui.outlet.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.Outlet;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.viewmodel.shared.OutletFilter;
import sg.garvano.beemobile.viewmodel.shared.OutletMapViewModel;

/**
 * The outlets found for the shared outlet filter (all outlets when its criteria are not
 * applied), by name and address. Stands for the outlet list and map screens, which the app does
 * not have.
 */
public class OutletListFragment extends Fragment {
    private Disposable loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outlet_list, container, false);
        // Scoping the provider to the activity gives the same OutletMapViewModel instance that
        // other fragments in this activity get, so the filter set on the search screen is visible
        // here.
        OutletFilter filter = new ViewModelProvider(requireActivity()).get(OutletMapViewModel.class).getSearchFilter();
        // Read once per view: a filter changed later only takes effect when this view is created
        // again.
        boolean applied = filter.isSearchApplied();
        loading = Single.fromCallable(() -> App.getComponent().getRepository().searchOutlets(
                        applied ? filter.getRegionId() : 0, applied ? filter.getAreaId() : 0, applied ? filter.getKeyword() : ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On failure the list gets no adapter and the empty text keeps its layout
                    // visibility; the cast requires the host activity to be MainActivity.
                    if (!result.isSuccess()) {
                        ((MainActivity) requireActivity()).displayMessage(result.getMessage());
                        return;
                    }
                    List<String> rows = new ArrayList<>();
                    for (Outlet outlet : result.getResult()) {
                        // For example, name "Central" and address "1 Main St" give the row text
                        // "Central\n1 Main St".
                        rows.add(outlet.getLocalizedName() + "\n" + outlet.getAddress());
                    }
                    ((ListView) view.findViewById(R.id.outletList)).setAdapter(
                            new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
                    // The empty text is shown only after a successful search that returned no
                    // outlets.
                    view.findViewById(R.id.emptyText).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a search still in flight from writing into the destroyed view; loading
        // is always assigned in onCreateView before this point.
        loading.dispose();
    }
}
