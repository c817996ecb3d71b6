/*
 * Lets the user choose between English, Arabic and the system language, shown as three tab views.
 * The language field starts from the stored preference. The matching tab is greyed out and loses
 * its click listener. Clicking any other tab opens a confirmation dialog. On OK, the chosen
 * language is applied through LocaleWrapper, the tabs are recoloured, and the hosting activity is
 * recreated. onActivityCreated must fill tabViews before updateLanguageTabs can run, because that
 * method indexes the list directly.
 */
package sg.garvano.beemobile.ui.language;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.LanguageBinding;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.locale.ActivityLifecycleHelper;
import sg.garvano.beemobile.utils.locale.LocaleWrapper;

public class LanguageFragment extends BaseFragment<LanguageBinding, LanguageViewModel>
        implements LanguageView, View.OnClickListener {

    @Inject
    ViewModelFactory viewModelFactory;
    private LanguageViewModel viewModel;

    private LanguageBinding binding;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Read once when the fragment is constructed, and changed only by the confirmation dialog's OK
     * button.
     */
    private Languages language = AppPrefs.getLanguage();

    private void confirmLanguageChange(int tabId) {
        // getView() is non-null only while the fragment's view exists, which holds while one of
        // its tabs is being clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle(getString(R.string.warning));
        builder.setMessage("Want to change the application language ?");
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // An id that matches none of the three tabs leaves language unchanged, but it is still
            // applied and the activity is still recreated.
            switch (tabId) {
                case R.id.tvEnglish:
                    language = Languages.en;
                    break;
                case R.id.tvArabic:
                    language = Languages.ar;
                    break;
                case R.id.tvSystem:
                    language = Languages.system;
                    break;
            }
            LocaleWrapper.setLanguage(language);
            updateLanguageTabs();
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void updateLanguageTabs() {
        // The index is compared with enum ordinals, so the tabViews order (English, Arabic,
        // System) must match the declaration order of Languages. The fixed bound of 2 means
        // exactly three tabs are expected.
        for (int index = 0; index <= 2; index++) {
            // Only the tab matching the saved preference loses its listener; the others route
            // clicks back to onClick.
            tabViews.get(index).setOnClickListener(index == AppPrefs.getLanguage().ordinal() ? null : this);
            tabViews.get(index).setBackgroundColor(index == language.ordinal() ?
                    getResources().getColor(R.color.body_text_disabled) :
                    getResources().getColor(android.R.color.white));
        }
        // Recreating the activity runs after every tab update, so the new locale takes effect on
        // the whole screen.
        ActivityLifecycleHelper.recreateActivity(requireActivity());
    }

    @Override
    public LanguageViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LanguageViewModel.class);
        return viewModel;
    }

    @Override
    public void init() {
        // Ties the toolbar's title and up button to the navigation controller found from this
        // fragment's root view.
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.loadLanguage();
        binding.tvEnglish.setOnClickListener(this);
        binding.tvArabic.setOnClickListener(this);
        binding.tvSystem.setOnClickListener(this);
        // This order is the one updateLanguageTabs relies on when it matches list indexes to
        // Languages ordinals.
        tabViews.add(binding.tvEnglish);
        tabViews.add(binding.tvArabic);
        tabViews.add(binding.tvSystem);
        View tabView = null;
        switch (language) {
            case en:
                tabView = binding.tvEnglish;
                break;
            case ar:
                tabView = binding.tvArabic;
                break;
            case system:
                tabView = binding.tvSystem;
                break;
            // Any other Languages value highlights the Arabic tab.
            default:
                tabView = binding.tvArabic;
                break;
        }
        // This repeats the highlighting done in updateLanguageTabs for the starting language, but
        // without recreating the activity.
        tabView.setOnClickListener(null);
        tabView.setBackgroundColor(getResources().getColor(R.color.body_text_disabled));
    }

    @Override
    public void onClick(View view) {
        confirmLanguageChange(view.getId());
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
        return R.layout.fragment_language;
    }
}
