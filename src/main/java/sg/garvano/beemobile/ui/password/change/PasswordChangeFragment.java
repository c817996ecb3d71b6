/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation. The inputs are checked locally, and only then are the old and new passwords passed
 * to the presenter. The presenter reports back through showMessage, showLoading, hideLoading and
 * showInfoDialog; the OK button of that dialog leaves the screen. The presenter is created in
 * createViewModel, attached in onCreateView, started and wired to the button in onActivityCreated,
 * and disposed in onPause.
 */
package sg.garvano.beemobile.ui.password.change;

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
import sg.garvano.beemobile.databinding.PasswordChangeBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ErrorDialog;

public class PasswordChangeFragment extends BaseFragment<PasswordChangeBinding, PasswordChangePresenter>
    implements PasswordChangeView {

  @Inject
  ViewModelFactory viewModelFactory;
  private PasswordChangePresenter presenter;
  private PasswordChangeBinding binding;

  /**
   * Checks the old, new and confirmation passwords, shows an error on each invalid field and
   * focuses the last invalid one. The new password must be long enough and must not match the
   * password pattern, and the confirmation must equal it.
   *
   * @return true if inputs are correct and false otherwise
   */
  private boolean validateInputs() {
    // Each failing check overwrites focusView, so the last invalid field in check order gets
    // focus. Checks run old, confirm, then new, so an empty old password with a too-short new one
    // focuses the new password.
    View focusView = null;
    boolean cancel = false;

    // Each layout's error is switched off before its check, so a corrected field loses its stale
    // error.
    binding.oldPasswordLayout.setErrorEnabled(false);
    if (binding.oldPasswordInput.getText().length() == 0) {
      focusView = binding.oldPasswordInput;
      binding.oldPasswordLayout.setError(
          getString(R.string.errorFieldRequired, binding.oldPasswordLayout.getHint()));
      cancel = true;
    }
    binding.confirmPasswordLayout.setErrorEnabled(false);

    if (binding.confirmPasswordInput.getText().length() == 0) {
      focusView = binding.confirmPasswordInput;
      binding.confirmPasswordLayout.setError(
          getString(R.string.errorFieldRequired, binding.confirmPasswordLayout.getHint()));
      cancel = true;
    } else if (!(binding.confirmPasswordInput.getText().toString())
        .equals(binding.newPasswordInput.getText().toString())) {
      // Confirmation and new password are compared as text. A non-empty confirmation therefore
      // fails against an empty new password, and both fields then show errors.
      focusView = binding.confirmPasswordInput;
      binding.confirmPasswordLayout.setError(getResources().getString(R.string.passwordsNotSame));
      cancel = true;
    }

    binding.newPasswordLayout.setErrorEnabled(false);

    if (binding.newPasswordInput.getText().length() == 0) {
      focusView = binding.newPasswordInput;
      binding.newPasswordLayout.setError(
          getString(R.string.errorFieldRequired, binding.newPasswordLayout.getHint()));
      cancel = true;
    } else if (binding.newPasswordInput.getText().length()
        < getResources().getInteger(R.integer.passwordMinLength)) {
      // The length comes from an integer resource; with a minimum of 8, a 7-character entry gets
      // errorFieldShort filled with the field hint and 8.
      focusView = binding.newPasswordInput;
      binding.newPasswordLayout.setError(getString(R.string.errorFieldShort,
          binding.newPasswordLayout.getHint(),
          getResources().getInteger(R.integer.passwordMinLength)));
      cancel = true;
    } else if (binding.newPasswordInput.getText().toString()
        .matches(getString(R.string.passwordRegex))) {
      // The branches are exclusive, so only the first failing rule for the new password is shown.
      focusView = binding.newPasswordInput;
      binding.newPasswordLayout.setError(getString(R.string.errorPassword));
      cancel = true;
    }

    // Every branch that sets cancel also sets focusView, so it is non-null here.
    if (cancel) {
      focusView.requestFocus();
    }
    return !cancel;
  }

  @Override
  public PasswordChangePresenter createViewModel() {
    presenter = new ViewModelProvider(this, viewModelFactory).get(PasswordChangePresenter.class);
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
  public void showInfoDialog(String message) {
    ErrorDialog dialog = new ErrorDialog();
    dialog.setTitle(getString(R.string.info));
    dialog.setMessage(message);
    // Confirming the dialog calls the base navigateBack and leaves this screen.
    dialog.setOnOkListener(super::navigateBack);
    dialog.show(getDialogFragmentManager(), "change password");
  }

  @Override
  public void init() {
    NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar,
        Navigation.findNavController(binding.getRoot()));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    presenter.start();

    binding.changeButton.setOnClickListener(view -> {
      // The presenter is only called when every field passed validation.
      if (!validateInputs()) {
        return;
      }
      presenter.changePassword(binding.oldPasswordInput.getText().toString(),
          binding.newPasswordInput.getText().toString());
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    presenter.attachView(this);
    binding = getViewDataBinding();
    return binding.getRoot();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.dispose();
  }

  @Override
  public int getBindingVariable() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_password_change;
  }
}
