/*
 * Lists the alerts from the view model in a RecyclerView and routes each tap on an alert to
 * another screen. The adapter reports taps back through the AlertListener methods, which either
 * call the view model or navigate with AlertDirections. navigateToMessage and navigateToPayment
 * are the AlertView callbacks for that navigation. The view model's subscriptions are cleared on
 * pause.
 */
package sg.garvano.beemobile.ui.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.AlertBinding;
import sg.garvano.beemobile.data.local.room.entities.MessageEntity;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.Payment;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.recycler.AlertListener;

/**
 * The alerts kept from push notifications. An order opens the payment of its service and can be
 * removed; a reminder opens its saved payment; a message opens the message screen.
 */
public class AlertFragment extends BaseFragment<AlertBinding, AlertViewModel> implements
		AlertView, AlertListener {

	@Inject
	ViewModelFactory viewModelFactory;
	private AlertBinding binding;
	private AlertViewModel viewModel;
	private AlertAdapter adapter;

	@Override
	public AlertViewModel createViewModel() {
		viewModel = new ViewModelProvider(this, viewModelFactory).get(AlertViewModel.class);
		return viewModel;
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
	public void navigateToMessage(String id, String title, String sender, String body, Date date) {
		// The date is formatted with the dateDispPattern string resource using SimpleDateFormat in
		// the default locale. The arguments go in the order body, formatted date, id, title,
		// sender.
		navigate(R.id.actionMessage, AlertDirections.message(body, new SimpleDateFormat(getString(R.string.dateDispPattern)).format(date), id, title, sender).build());
	}

	@Override
	public void navigateToPayment(Payment payment) {
		// Only the amount and the saved payment id are set here. onOrderSelected instead sets only
		// the service id, so the payment screen tells the two cases apart by which argument it
		// receives.
		AlertDirections.Builder builder = AlertDirections.builder();

		builder.setPaymentAmount(payment.getAmount());
		builder.setSavedPaymentId(payment.getId());

		navigate(R.id.actionMakePayment, builder.build());
	}

	@Override
	public void init() {
		NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel.start();
		// Pull-to-refresh is turned off and its indicator cleared, so the list has no manual
		// reload.
		binding.swipeRefresh.setRefreshing(false);
		binding.swipeRefresh.setEnabled(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

		binding.recycler.setLayoutManager(layoutManager);
		binding.recycler.setItemAnimator(itemAnimator);

		// The adapter receives whatever getAlerts returns at this moment. Later removals go
		// through adapter.remove.
		adapter = new AlertAdapter(viewModel.getAlerts());
		adapter.setListener(this);
		binding.recycler.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		viewModel.attachView(this);
		binding = getViewDataBinding();
		return binding.getRoot();
	}

	@Override
	public void onPause() {
		super.onPause();
		// clear disposes the current subscriptions but leaves the CompositeDisposable usable, so
		// work added after resuming is still tracked.
		viewModel.getCompositeDisposable().clear();
	}

	@Override
	public int getBindingVariable() {
		return 3;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_alert;
	}

	@Override
	public void saveEntry(MessageEntity message) {
		// saveEntry passes the message's fields to the view model one by one, not the entity
		// itself.
		viewModel.saveMessage(message.getId(), message.getTitle(), message.getDate(), message.getBody());
	}

	@Override
	public void onEntryClicked(MessageEntity message) {
		viewModel.openMessage(message.getId());
	}

	@Override
	public void onOrderRemoved(Order order) {
		// The order row is deleted by its id through the DAO on the calling thread. Only then is
		// the order dropped from the adapter so the list matches the stored data.
		App.getDatabase().getOrderDao().delete(order.getOrderId());
		adapter.remove(order);
	}

	@Override
	public void onOrderSelected(Order order) {
		navigate(R.id.actionMakePayment, AlertDirections.builder().setServiceId(order.getServiceId()).build());
	}

	@Override
	public void onPaymentSelected(Payment payment) {
		navigateToPayment(payment);
	}

	/**
	 * Tapping an order's details does the same as selecting the order: it opens payment for its
	 * service.
	 */
	@Override
	public void onOrderDetailsClicked(Order order) {
		onOrderSelected(order);
	}
}
