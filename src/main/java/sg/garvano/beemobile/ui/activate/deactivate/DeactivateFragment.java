/*
 * Screen that asks its view model to deactivate a card and then shows the outcome. onCreateView
 * hands the fragment to the view model, and onActivityCreated starts the view model and wires the
 * done button. showDeactivationResult is the DeactivateView callback that fills the result layout
 * and flips isDone. After that flip the same button no longer deactivates but goes to the login
 * screen. The view model's work is disposed each time the fragment pauses.
 */
package sg.garvano.beemobile.ui.activate.deactivate;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.textfield.TextInputEditText;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.DeactivateBinding;
import sg.garvano.beemobile.data.model.beans.BeeCard;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.result.ResultData;

public class DeactivateFragment extends BaseFragment<DeactivateBinding, DeactivateViewModel> implements
		DeactivateView {

	@Inject
	ViewModelFactory viewModelFactory;
	private DeactivateBinding binding;
	private DeactivateViewModel viewModel;
	/**
	 * False until showDeactivationResult runs. It decides whether the done button starts
	 * deactivation or leaves for the login screen.
	 */
	private boolean isDone = false;

	@Override
	public DeactivateViewModel createViewModel() {
		// The provider scopes the view model to this fragment. The field is read by onCreateView,
		// onActivityCreated, onPause and the share listener, so it must be set before any of them
		// run.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(DeactivateViewModel.class);
		return viewModel;
	}

	@Override
	public void showDeactivationResult(ResultData<BeeCard> result) {
		hideLoading();
		binding.resultLayout.setVisibility(View.VISIBLE);

		binding.headerText.setText(result.getMessage());
		// result.getData() is read without a null check, so the callback expects a result that
		// carries a card.
		binding.nameText.setText(result.getData().getName());
		binding.referenceText.setText(result.getData().getReference());

		// Each detail string becomes its own text field appended to detailsContainer. Because it
		// is neither clickable nor focusable, it acts as a read-only line.
		for (String info : result.getData().getDetails()) {
			EditText editText = new TextInputEditText(getActivity());
			editText.setClickable(false);
			editText.setFocusable(false);
			// getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
			// from being scaled a second time.
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
			editText.setText(info);

			binding.detailsContainer.addView(editText);
		}

		isDone = true;
		binding.doneButton.setText(R.string.done);

		// The share button is wired only here, once a result exists. The view model builds the
		// share intent from that result, and the chooser lets the user pick the receiving app.
		binding.shareButton.setOnClickListener(view -> startActivity(Intent.createChooser(
				viewModel.shareResult(getActivity(), result), getResources().getString(R.string.chooseApp))));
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
		NavigationUI.setupWithNavController(binding.toolbar.backButton, Navigation.findNavController(binding.getRoot()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view model is started before the button listener exists, and the listener reads
		// isDone at click time, not at wiring time.
		viewModel.start();

		binding.doneButton.setOnClickListener(view -> {
			if (isDone) {
				Navigation.findNavController(binding.getRoot()).navigate(R.id.loginFragment);
			} else {
				viewModel.deactivate();
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view model gets this view before the binding is taken from the base class, which has
		// set it up in its own onCreateView.
		viewModel.attachView(this);
		binding = getViewDataBinding();
		return binding.getRoot();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing disposes the view model's running work even when the fragment is only briefly
		// hidden.
		viewModel.dispose();
	}

	@Override
	public int getBindingVariable() {
		return 3;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_deactivate;
	}
}
