/*
 * Shows the about screen with the app's version name and fixed text, wiring the toolbar and a back
 * button to the navigation controller. createViewModel must have set viewModel before onCreateView
 * attaches the view to it. init and onActivityCreated both use the binding that onCreateView
 * stores.
 */
package sg.garvano.beemobile.ui.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.databinding.AboutBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;

public class AboutFragment extends BaseFragment<AboutBinding, AboutViewModel> implements AboutView{
    @Inject
    ViewModelFactory viewModelFactory;
    private AboutViewModel viewModel;
    private AboutBinding binding;

    @Override
    public AboutViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AboutViewModel.class);
        return viewModel;
    }

    @Override
    public void init() {
        // Lets the toolbar's navigation icon and title follow the current navigation destination.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        try {
            // Reads this app's own package with no extra flags; versionName is the user-facing
            // version string.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            binding.versionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.contentText.setText(R.string.aboutAppContent);
        // Goes up one level in the navigation graph.
        binding.backButton.setOnClickListener(view -> Navigation.findNavController(view).navigateUp());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }


}
