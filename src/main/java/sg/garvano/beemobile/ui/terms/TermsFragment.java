/*
 * Shows the terms-and-conditions screen: it builds its view model through the injected factory,
 * inflates the layout through the base class, sets the title text and toolbar navigation, and
 * sends the back button up the navigation graph. createViewModel must run before onCreateView,
 * which attaches this view to the stored model.
 */
package sg.garvano.beemobile.ui.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentTermsBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;

public class TermsFragment extends BaseFragment<FragmentTermsBinding, TermsViewModel> implements TermsView {

    @Inject
    ViewModelFactory viewModelFactory;
    private TermsViewModel viewModel;
    private FragmentTermsBinding binding;


    @Override
    public TermsViewModel createViewModel() {
        // Keeps the model in a field as well as returning it, since onCreateView and
        // onActivityCreated use that field directly.
        return viewModel = new ViewModelProvider(this, viewModelFactory).get(TermsViewModel.class);
    }

    @Override
    public void init() {
        // Reads binding, so this relies on onCreateView having already assigned it.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();

        binding.titleText.setText(R.string.termsOfCondition);

        // Finds the controller from the clicked view, so the button needs no stored controller
        // reference.
        binding.backButton.setOnClickListener(v -> Navigation.findNavController(v).navigateUp());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_terms;
    }


}
