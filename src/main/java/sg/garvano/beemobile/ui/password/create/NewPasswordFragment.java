/*
 * Sets the first password for the user named in the navigation arguments, which also carry a
 * UserProfile. The password and its repetition are checked locally, then passed with the username
 * and profile to presenter.createPassword. On success the presenter calls completePasswordSetup.
 * That method stores the login state and the profile name in AppPrefs, refreshes the activity's
 * user data, goes home and updates the profile. All wiring happens in onCreateView, and the
 * presenter is disposed in onPause.
 */
package sg.garvano.beemobile.ui.password.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.model.beans.User;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.databinding.NewPasswordBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.UserProfileHelper;

public class NewPasswordFragment extends BaseFragment<NewPasswordBinding, NewPasswordPresenter>
    implements NewPasswordView {

  @Inject
  ViewModelFactory viewModelFactory;
  private NewPasswordPresenter presenter;
  private NewPasswordBinding binding;
  /**
   * Read from NewPasswordArgs in onCreateView; both stay null when the fragment has no arguments.
   */
  private String username;
  private UserProfile profile;

  /**
   * Checks the password and its repetition, shows or clears the error on each field and focuses
   * the last invalid one
   *
   * @return true if inputs are correct and false otherwise
   */
  private boolean validateInputs() {

    // The repetition is checked before the password, so when both fail the password field gets
    // focus.
    boolean cancel = false;
    View focusView = null;

    String password = binding.passwordInput.getText().toString();
    String passwordRepeat = binding.passwordRepeatInput.getText().toString();

    if (passwordRepeat.isEmpty()) {
      // Layouts with exactly two children have their second child shown with the error and hidden
      // when valid; layouts with any other child count are left untouched.
      if (binding.passwordRepeatLayout.getChildCount() == 2) {
        binding.passwordRepeatLayout.getChildAt(1).setVisibility(View.VISIBLE);
      }
      focusView = binding.passwordRepeatInput;
      binding.passwordRepeatLayout.setError(
          getString(R.string.errorFieldRequired, binding.passwordRepeatLayout.getHint()));
      cancel = true;
    } else {
      // The repetition is compared to the raw password even when that is empty, so an empty
      // password with a non-empty repetition also reports a mismatch.
      if (passwordRepeat.equals(password)) {
        binding.passwordRepeatLayout.setError(null);
        if (binding.passwordRepeatLayout.getChildCount() == 2) {
          binding.passwordRepeatLayout.getChildAt(1).setVisibility(View.GONE);
        }
      } else {
        focusView = binding.passwordRepeatInput;
        if (binding.passwordRepeatLayout.getChildCount() == 2) {
          binding.passwordRepeatLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
        binding.passwordRepeatLayout.setError(getString(R.string.passwordsNotSame));
        cancel = true;
      }
    }

    if (password.isEmpty()) {
      if (binding.passwordLayout.getChildCount() == 2) {
        binding.passwordLayout.getChildAt(1).setVisibility(View.VISIBLE);
      }
      focusView = binding.passwordInput;
      binding.passwordLayout.setError(
          getString(R.string.errorFieldRequired, binding.passwordLayout.getHint()));
      cancel = true;
    } else if (password.length() < getResources().getInteger(R.integer.passwordMinLength)) {
      if (binding.passwordLayout.getChildCount() == 2) {
        binding.passwordLayout.getChildAt(1).setVisibility(View.VISIBLE);
      }
      focusView = binding.passwordInput;
      binding.passwordLayout.setError(getString(R.string.errorFieldShort,
          binding.passwordLayout.getHint(),
          getResources().getInteger(R.integer.passwordMinLength)));
      cancel = true;
    } else if (password.matches(getString(R.string.passwordRegex))) {
      if (binding.passwordLayout.getChildCount() == 2) {
        binding.passwordLayout.getChildAt(1).setVisibility(View.VISIBLE);
      }
      focusView = binding.passwordInput;
      binding.passwordLayout.setError(getString(R.string.errorPassword));
      cancel = true;
    } else {
      if (binding.passwordLayout.getChildCount() == 2) {
        binding.passwordLayout.getChildAt(1).setVisibility(View.GONE);
      }
      // Only the branch where every rule passes clears the password error; each failing branch
      // overwrites it instead.
      binding.passwordLayout.setError(null);
    }

    if (cancel) {
      focusView.requestFocus();
    }
    return !cancel;
  }

  @Override
  public NewPasswordPresenter createViewModel() {
    presenter = new ViewModelProvider(this, viewModelFactory).get(NewPasswordPresenter.class);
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
  public void completePasswordSetup() {
    // The stored user gets the profile name as first name and is marked logged in with the
    // must-change flag cleared. These preference writes come before the activity refresh and
    // navigation below.
    AppPrefs.setLastLoginTime(System.currentTimeMillis());
    User user = AppPrefs.getUser();
    // Depends on profile having been read from the navigation arguments in onCreateView.
    user.setFirstName(profile.getName());

    AppPrefs.setUser(user);
    AppPrefs.setLoggedIn(true);
    AppPrefs.setMustChangePassword(Boolean.FALSE);

    ((MainActivity) Objects.requireNonNull(getContext())).refreshUserData();
    navigate(R.id.actionHome, null);
    // The profile update runs after navigation has been requested, using the same context.
    UserProfileHelper.updateProfile(getContext(), profile);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    presenter.attachView(this);
    binding = getViewDataBinding();

    // The listener reads username and profile at click time, so the values assigned further down
    // in this method are already in place.
    binding.submitButton.setOnClickListener(view -> {
      if (!validateInputs()) {
        return;
      }
      presenter.createPassword(username, binding.passwordInput.getText().toString(), profile);
    });

    // Cancel leaves the screen without calling the presenter.
    binding.cancelButton.setOnClickListener(view -> navigateBack());

    // Without arguments only a message is shown; username and profile stay null, and the screen
    // still appears.
    if (getArguments() != null) {
      NewPasswordArgs args = NewPasswordArgs.fromBundle(getArguments());
      username = args.getUsername();
      profile = args.getProfile();
    } else {
      ((MainActivity) getActivity()).displayMessage("Arguments are required");
    }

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
    return R.layout.fragment_new_password;
  }
}
