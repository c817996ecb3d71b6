/*
 * Builds the home screen: user and account labels, service and saved-payment lists read from the
 * local database, quick-action buttons, search suggestions and a bell item tied to the
 * unread-notification count. onCreateView installs the toolbar as action bar under the activity's
 * nav controller and drawer, creates both list adapters and wires taps to navigation actions,
 * several of them the payment action with arguments from HomeFragmentDirections.PaymentBuilder.
 * onPrepareOptionsMenu attaches a SearchHelper whose query listener refills suggestions for
 * SuggestionAdapter. onResume may restart the activity, refreshes the view model and loads
 * profile, alerts and token only for logged-in, activated users.
 */
package sg.garvano.beemobile.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.data.model.beans.SearchItem;
import sg.garvano.beemobile.databinding.FragmentHomeBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.base.BaseListAdapter;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.payment.saved.SavedPaymentViewHolder;
import sg.garvano.beemobile.ui.widget.BannerView;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.SearchHelper;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> implements HomeView {
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Built over the suggestions list in setupSuggestionList; the search listener notifies it, so
     * onCreateView must have run first.
     */
    SuggestionAdapter suggestionAdapter;
    /**
     * Null until the options menu is first prepared, and replaced each time it is; the suggestion
     * click handler uses it.
     */
    SearchHelper searchHelper;

    private HomeViewModel viewModel;
    private FragmentHomeBinding binding;
    private BannerView bannerView;

    /**
     * Held so the unread-count subscription can show or hide it.
     */
    private MenuItem bellItem;

    /**
     * Clicking a suggestion hides and empties the list, opens payment for that service, then collapses
     * the search view.
     */
    private void setupSuggestionList(final RecyclerView.ItemAnimator animator) {
        suggestionAdapter = new SuggestionAdapter(suggestions);
        binding.rvSuggestions.setItemAnimator(animator);
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener((position, item) -> {
            binding.suggestionsContainer.setVisibility(View.GONE);
            suggestions.clear();
            // The payment screen gets only the tapped service's id.
            final HomeFragmentDirections.PaymentBuilder payment = HomeFragmentDirections.actionMakePayment();
            payment.setServiceId(item.getId());
            navigate(R.id.actionMakePayment, payment.getArguments());
            searchHelper.getSearchView().onActionViewCollapsed();
        });
    }

    @Override
    public void setNotificationCount(final int count) {
        // Badge visible for any positive count, e.g. 3, and gone for 0 or below.
        binding.badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public HomeViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
    }

    @Override
    public void setUserName(String name) {
        binding.tvUserName.setText(name);
    }

    /**
     * Assumes onCreateView put BaseListAdapter instances on both lists; the raw casts are what the
     * unchecked suppression covers.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void refreshLists() {
        ((BaseListAdapter) binding.rvServices.getAdapter()).setItems(App.getDatabase().getServiceDao().getAll());
        ((BaseListAdapter) binding.rvSaved.getAdapter()).setItems(App.getDatabase().getPaymentDao().getAll());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        binding.collapsingToolbar.setTitle(" ");
        ((MainActivity) requireActivity()).setSupportActionBar(binding.toolbar);
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setHasOptionsMenu(true);
        // Makes homeFragment a top-level destination with the activity drawer as its openable
        // layout, so NavigationUI shows the drawer toggle here instead of an up arrow.
        final AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.homeFragment);
        builder.setOpenableLayout(MainActivity.drawer);
        final AppBarConfiguration appBarConfiguration = builder.build();
        NavigationUI.setupActionBarWithNavController((AppCompatActivity) requireActivity(), ((MainActivity) requireActivity()).getNavController(), appBarConfiguration);
        final RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Service taps check login first, then activation, and only then open payment with the
        // service id; each failed check shows its own prompt.
        final ViewHolderFactory serviceFactory = (parent, viewType) -> {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_service, parent, false);
            return new ViewHolderFactory.Holder<>(view, new ServiceViewHolder(view, item -> {
                if (AppPrefs.isLoggedIn()) {
                    if (AppPrefs.isActivated()) {
                        final HomeFragmentDirections.PaymentBuilder payment = HomeFragmentDirections.actionMakePayment();
                        payment.setServiceId(item.getId());
                        navigate(R.id.actionMakePayment, payment.getArguments());
                    } else {
                        showActivationRequired();
                    }
                } else {
                    showLoginRequired();
                }
            }));
        };

        // Both home lists are filled from the local DAOs when the view is created, and again by
        // refreshLists after each refresh.
        final BaseListAdapter serviceAdapter = new BaseListAdapter<>(App.getDatabase().getServiceDao().getAll(), serviceFactory);
        binding.rvServices.setItemAnimator(animator);
        binding.rvServices.setNestedScrollingEnabled(true);
        binding.rvServices.setAdapter(serviceAdapter);

        // Saved-payment taps open payment with the saved payment's id and fromSaved true, without
        // the login checks used for services.
        final ViewHolderFactory savedFactory = (parent, viewType) -> {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_saved, parent, false);
            return new ViewHolderFactory.Holder<>(view, new SavedPaymentViewHolder(view, item -> {
                final HomeFragmentDirections.PaymentBuilder payment = HomeFragmentDirections.actionMakePayment();
                payment.setSavedPaymentId(item.getId());
                payment.setFromSaved(true);
                navigate(R.id.actionMakePayment, payment.getArguments());
            }));
        };
        final BaseListAdapter savedAdapter = new BaseListAdapter<>(App.getDatabase().getPaymentDao().getAll(), savedFactory);
        binding.rvSaved.setItemAnimator(animator);
        binding.rvSaved.setAdapter(savedAdapter);
        binding.btnOutletMap.setOnClickListener(view -> navigate(R.id.actionOutletMap, null));
        binding.btnRecharge.setOnClickListener(view -> navigate(R.id.actionRechargeBeeCard, null));
        binding.btnSavedPayments.setOnClickListener(view -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("action", 2);
            navigate(R.id.actionSavedPayment, bundle);
        });
        binding.btnPay.setOnClickListener(view -> {
            final HomeFragmentDirections.PaymentBuilder payment = HomeFragmentDirections.actionMakePayment();
            // The pay button asks the payment screen to let the user pick a service, as no id is
            // set.
            payment.setSelectService(true);
            navigate(R.id.actionMakePayment, payment.getArguments());
        });
        // The suggestion list shares the animator instance with the other two lists.
        setupSuggestionList(animator);

        // Pull-to-refresh stays idle and disabled on this screen.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.miBell) {
            navigate(R.id.actionAlert, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is disposed only when one has been set.
        if (bannerView != null) {
            bannerView.dispose();
        }
    }


    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // A new helper is built whenever the menu is prepared, and the field then refers to it.
        searchHelper = new SearchHelper(menu);
        searchHelper.setOnQueryChangedListener(data -> {
            // Null queries are ignored; three or more characters run a search, empty text hides
            // the list, and one or two characters keep the current suggestions, e.g. ab leaves the
            // list as is while abc searches.
            if (data != null) {
                if (data.length() > 2) {
                    suggestions.clear();
                    // English uses searchEnglish; any other language uses searchLocal.
                    if (AppPrefs.getLanguage().equals(Languages.en) && !AppPrefs.getLanguage().equals(Languages.ar)) {
                        suggestions.addAll(App.getDatabase().getServiceDao().searchEnglish(data));
                    } else {
                        suggestions.addAll(App.getDatabase().getServiceDao().searchLocal(data));
                    }
                    // The container is shown only when at least one service matched.
                    binding.suggestionsContainer.setVisibility(suggestions.size() == 0 ? View.GONE : View.VISIBLE);
                } else if (data.length() == 0) {
                    suggestions.clear();
                    binding.suggestionsContainer.setVisibility(View.GONE);
                }
                suggestionAdapter.reset();
                suggestionAdapter.notifyDataSetChanged();
            }
        });
        bellItem = menu.findItem(R.id.miBell);
        if (bellItem != null) {
            // The unread count is read on the io scheduler and applied on the main thread; adding
            // it to the view model's composite lets the logged-out branch of onResume clear it
            // with other work.
            viewModel.getCompositeDisposable().add(
                    App.getDatabase().getNotificationDao()
                            .getUnreadCount()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> bellItem.setVisible(data > 0)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending restart flag makes the activity restart before this screen refreshes.
        if (AppPrefs.isRestartRequired()) {
            ((MainActivity) requireActivity()).restart();
        }
        viewModel.refresh();
        // Account details and network loads run only for logged-in, activated users; logged-in
        // users without activation get the activation prompt on every resume.
        if (AppPrefs.isLoggedIn()) {
            if (AppPrefs.isActivated()) {
                binding.tvAccountName.setText(AppPrefs.getAccountName());
                binding.tvAccountNumber.setText(AppPrefs.getAccountNumber());
                viewModel.loadProfile();
                viewModel.loadAlertCount();
                viewModel.sendToken();
            } else {
                showActivationRequired();
            }
        } else {
            // Logged out, the composite is cleared, which also stops the bell subscription, and
            // the account labels are blanked.
            viewModel.getCompositeDisposable().clear();
            binding.tvAccountNumber.setText("");
            binding.tvAccountName.setText("");
        }
    }

    /**
     * Shared between the search listener, which refills it, and the suggestion click, which
     * empties it; the initializer runs at construction, so it exists before onCreateView builds
     * the adapter.
     */
    List<SearchItem> suggestions = new ArrayList<>();
}
