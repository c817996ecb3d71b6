/*
 * Gives the user a region spinner, an area spinner and a keyword box, then writes the choices into
 * an activity-scoped search filter and opens the outlet list. createViewModel builds the
 * presenter, and onCreateView attaches this view and sets up the toolbar. onActivityCreated starts
 * the presenter, gets the shared OutletMapViewModel and asks for regions. The presenter answers
 * through showRegions, which fills the region spinner, preselects the stored region and requests
 * areas. The presenter then answers through showAreas. Position 0 of either spinner counts as
 * nothing chosen, so search stays blocked until both are picked.
 */
package sg.garvano.beemobile.ui.outlet.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import sg.garvano.bee.customer.grpc.IdAndName;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.enums.OutletMapMode;
import sg.garvano.beemobile.databinding.OutletSearchBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;
import sg.garvano.beemobile.viewmodel.shared.OutletMapViewModel;

public class OutletSearchFragment extends BaseFragment<OutletSearchBinding, OutletSearchPresenter>
    implements OutletSearchView {

  @Inject
  ViewModelFactory viewModelFactory;
  private OutletSearchPresenter presenter;
  private OutletSearchBinding binding;
  /**
   * Latest region list from the presenter; spinner positions are turned back into ids through this
   * list, so it must match the items the spinner shows. Starts empty so a lookup before loading
   * still has a list.
   */
  private List<IdAndName> regions = new ArrayList<>();
  private List<IdAndName> areas = new ArrayList<>();
  private OutletMapViewModel sharedModel;

  /**
   * Checks that an area and a region are selected and shows an error on each empty spinner
   *
   * @return true if inputs are correct and false otherwise
   */
  private boolean isSelectionValid() {
    // Both spinners are checked separately rather than short-circuited, so an empty area and an
    // empty region show their errors together.
    boolean isAreaSelected;
    boolean isRegionSelected;

    // Selection 0 is treated as nothing chosen; any other position clears this spinner's error.
    if (binding.areaSpinner.getSelection() == 0) {
      isAreaSelected = false;
      binding.areaSpinner
          .setErrorText(getString(R.string.errorFieldRequired, binding.areaSpinner.getLabelText()));
      binding.areaSpinner.setErrorEnabled(true);
    } else {
      isAreaSelected = true;
      binding.areaSpinner.setErrorEnabled(false);
    }

    if (binding.regionSpinner.getSelection() == 0) {
      isRegionSelected = false;
      binding.regionSpinner
          .setErrorText(getString(R.string.errorFieldRequired, binding.regionSpinner.getLabelText()));
      binding.regionSpinner.setErrorEnabled(true);
    } else {
      isRegionSelected = true;
      binding.regionSpinner.setErrorEnabled(false);
    }

    return isAreaSelected && isRegionSelected;
  }

  @Override
  public OutletSearchPresenter createViewModel() {
    // The presenter is scoped to this fragment, and the field set here is dereferenced later by
    // onCreateView and onActivityCreated.
    presenter = new ViewModelProvider(this, viewModelFactory).get(OutletSearchPresenter.class);
    return presenter;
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
  public void init() {
    NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar,
        Navigation.findNavController(binding.getRoot()));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The presenter is started before the first data request below.
    presenter.start();
    // Activity-scoped model shared with the other outlet screens
    sharedModel = ViewModelProviders.of(getActivity()).get(OutletMapViewModel.class);

    // Runs after sharedModel is assigned, because showRegions reads the shared filter when the
    // regions arrive.
    presenter.loadRegions();

    // Restores the keyword from the last search; a null keyword becomes an empty box.
    binding.keywordInput.setText(sharedModel.getSearchFilter().getKeyword() != null
        ? sharedModel.getSearchFilter().getKeyword() : "");

    binding.searchButton.setOnClickListener(view -> {
      // The filter is only written when both spinners pass. searchApplied is set true, the ids are
      // resolved from the current spinner positions and lists, and the mode is set to SEARCH
      // before moving to the list.
      if (isSelectionValid()) {
        sharedModel.getSearchFilter().setSearchApplied(true);
        sharedModel.getSearchFilter()
            .setRegionId(presenter.getRegionId(binding.regionSpinner.getSelection(), regions));
        sharedModel.getSearchFilter()
            .setAreaId(presenter.getAreaId(binding.areaSpinner.getSelection(), areas));
        sharedModel.getSearchFilter().setKeyword(binding.keywordInput.getText().toString());
        sharedModel.getSearchFilter().setMapMode(OutletMapMode.SEARCH);
        navigate(R.id.actionOutletList, null);
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.outlet_search, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Attached before the binding is fetched; presenter must already exist from createViewModel at
    // this point.
    presenter.attachView(this);
    binding = getViewDataBinding();
    ((MainActivity) getActivity()).setSupportActionBar(binding.toolbarLayout.toolbar);
    ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Opens the list with searchApplied cleared; region, area and keyword in the filter are left
      // as they were.
      case R.id.miList:
        sharedModel.getSearchFilter().setSearchApplied(false);
        navigate(R.id.actionOutletList, null);
        break;
      case R.id.miMap:
        // false keeps the map fragment itself on the back stack and removes only the screens above
        // it.
        popBackStackTo(R.id.outletMapFragment, false);
        break;
    }

    // The superclass result is returned for every item, including the two handled above.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void showRegions(List<IdAndName> regions) {
    this.regions = regions;
    // Fills the spinner first, then selects the position of the stored region id, so a region
    // chosen in an earlier search is shown again.
    binding.regionSpinner.setItemsArray(presenter.getRegionNames(getActivity(), this.regions));
    binding.regionSpinner.setSelection(
        presenter.getRegionPosition(sharedModel.getSearchFilter().getRegionId(), this.regions));
    // false tells showAreas to restore the stored area once the areas for this region arrive.
    presenter.loadAreas(sharedModel.getSearchFilter().getRegionId(), false);
    // The listener is registered after the initial selection and area request above.
    binding.regionSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
      @Override
      public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
      }

      @Override
      public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView,
          int position, long id) {
        // A user-picked region reloads areas with true, so showAreas does not reapply the stored
        // area id.
        presenter.loadAreas(presenter.getRegionId(binding.regionSpinner.getSelection(),
            OutletSearchFragment.this.regions), true);
      }
    });
  }

  @Override
  public void showAreas(List<IdAndName> areas, boolean regionChanged) {
    this.areas = areas;
    binding.areaSpinner.setItemsArray(presenter.getAreaNames(getActivity(), this.areas));
    // After a region change the stored area id was chosen under the earlier region, so it is not
    // applied and the spinner keeps the selection it gets from setItemsArray.
    if (!regionChanged) {
      binding.areaSpinner.setSelection(
          presenter.getAreaPosition(sharedModel.getSearchFilter().getAreaId(), this.areas));
    }
  }

  @Override
  public int getBindingVariable() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_outlet_search;
  }
}
