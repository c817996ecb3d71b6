/*
 * Login screen where the phone and password are submitted to the view model, which may answer with
 * a two-factor prompt, an expired-OTP error or success. Login, reset-password and two-factor
 * requests send the phone with the egyptPrefix string resource placed before the typed digits; the
 * request-OTP navigation passes the raw input. On success the session is saved, user data is
 * loaded, the main activity's user info and menu are refreshed, and a change-password dialog opens
 * when the flag asks for it; once that dialog reports back, the user goes home. resetFields clears
 * both the stored session and the inputs when a two-factor attempt is cancelled or expires.
 */
package sg.garvano.beemobile.ui.sign.login;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentLoginBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.password.change.ChangePasswordDialog;
import sg.garvano.beemobile.ui.widget.ConfirmDialog;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.ui.widget.TwoFactorDialog;
import sg.garvano.beemobile.utils.AppPrefs;

public class LoginFragment extends BaseFragment<FragmentLoginBinding, LoginViewModel>
        implements LoginView,
        ChangePasswordDialog.ChangePasswordListener {

    @Inject
    ViewModelFactory viewModelFactory;


    private FragmentLoginBinding binding;
    private LoginViewModel viewModel;
    private ChangePasswordDialog changePasswordDialog;
    private TwoFactorDialog twoFactorDialog;

    public LoginFragment() {

        // Creating the fragment sets the app's session flag to inactive, so every new login screen
        // starts with that flag off.
        App.sessionActive = false;

    }


    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public LoginViewModel createViewModel() {

        viewModel = new ViewModelProvider(this, viewModelFactory).get(LoginViewModel.class);

        return viewModel;
    }
    /**
     * Reset Fields
     */
    private void resetFields() {

        // Clears the stored token and the logged-in flag as well as the inputs, so a cancelled or
        // expired two-factor step leaves no partial session behind.
        AppPrefs.setSessionToken("");

        AppPrefs.setLoggedIn(false);

        binding.phoneInput.setText("");

        binding.passwordInput.setText("");

        binding.loginButton.setEnabled(true);

    }


    private void showResetPasswordDialog() {

        // The phone field is checked before the dialog opens and again on confirm, before the
        // reset request is sent.
        if (validatePhoneField()) {

            final ConfirmDialog resetPasswordDialog = new ConfirmDialog();

            resetPasswordDialog.setTitle(getString(R.string.confirm));

            resetPasswordDialog.setMessage(getString(R.string.resetPassword));

            resetPasswordDialog.setOnCancel(() -> {

            });

            resetPasswordDialog.setOnConfirm(() -> {

                if (validatePhoneField()) {
                    viewModel.requestResetPassword(getString(R.string.egyptPrefix) + binding.phoneInput.getText().toString());
                }

              
            });

            resetPasswordDialog.show(getDialogFragmentManager(), "requestResetPass");

        }

    }



    /**
     * Validate the fields and submit the login request
     */
    private void submitLogin() {

        if (validateFields()) {

            // The user types only the local part; the prefix resource is joined in front of it to
            // form the user name.
            String userName = getString(R.string.egyptPrefix) + binding.phoneInput.getText().toString();

            String password = binding.passwordInput.getText().toString();

            viewModel.login(userName, password);
        }
    }


    private void requestOtpForPhone() {


        // phone stays null when the field has no text, and that null is passed as the OTP screen's
        // argument.
        String phone = null;

        if (binding.phoneInput.getText() != null) {

            phone = binding.phoneInput.getText().toString();
        }

        navigate(LoginFragmentDirections.actionRequestOtp(phone));
    }



    /**
     * Check if password change needed
     *
     * @param changePasswordNeeded flag
     */
    private void showChangePasswordIfNeeded(Boolean changePasswordNeeded) {

        // Boolean.TRUE.equals treats a null flag as false, so the dialog appears only when the
        // flag is true.
        if (Boolean.TRUE.equals(changePasswordNeeded)) {
            changePasswordDialog = new ChangePasswordDialog();
            changePasswordDialog.setListener(this);

            changePasswordDialog.show(getDialogFragmentManager(), "changePassword");
        }
    }


    private boolean validateFields() {

        View focusView = null;
        boolean valid = true;

        // The password is checked first and the phone second, so when both are empty the focus
        // goes to the phone field, the last one found invalid.
        if (binding.passwordInput.getText().length() == 0) {

            valid = false;

            focusView = binding.passwordInput;

            // The indicator is toggled only when the layout has exactly two children, with the
            // second child taken as the indicator view.
            if (binding.passwordLayout.getChildCount() == 2) {

                binding.passwordLayout.getChildAt(1).setVisibility(View.VISIBLE);

            }

            binding.passwordLayout
                    .setError(getString(R.string.errorFieldRequired, binding.passwordLayout.getHint()));

        } else {

            if (binding.passwordLayout.getChildCount() == 2) {

                binding.passwordLayout.getChildAt(1).setVisibility(View.GONE);

            }

            binding.passwordLayout.setError(null);

        }

        // A null text counts as valid here; only an empty, non-null text triggers the error.
        if (binding.phoneInput.getText() != null && binding.phoneInput.getText().length() == 0) {

            valid = false;

            focusView = binding.phoneInput;

            if (binding.phoneLayout.getChildCount() == 2) {

                binding.phoneLayout.getChildAt(1).setVisibility(View.VISIBLE);

            }

            binding.phoneLayout
                    .setError(getString(R.string.errorFieldRequired, binding.phoneLayout.getHint()));

        } else {

            if (binding.phoneLayout.getChildCount() == 2) {

                binding.phoneLayout.getChildAt(1).setVisibility(View.GONE);
            }
            binding.phoneLayout.setError(null);
        }

        // focusView is non-null whenever valid is false, because each failing branch sets it.
        if (!valid) {
            focusView.requestFocus();
        }

        return valid;

    }


    private boolean validatePhoneField() {

        boolean valid = true;

        // Errors are switched off on both layouts first, which also clears an earlier password
        // error, since only the phone matters for a reset.
        binding.phoneLayout.setErrorEnabled(false);
        binding.passwordLayout.setErrorEnabled(false);

        if (binding.phoneInput.getText() != null) {

            if (binding.phoneInput.getText().length() == 0) {

                valid = false;

                if (binding.phoneLayout.getChildCount() == 2) {

                    binding.phoneLayout.getChildAt(1).setVisibility(View.VISIBLE);

                }

                binding.phoneLayout
                        .setError(getString(R.string.errorFieldRequired, binding.phoneLayout.getHint()));

            }

        }

        if (!valid) {
            binding.phoneInput.requestFocus();
        }

        return valid;
    }


    @Override
    public void onOtpEntered(String twoFactorToken) {

        // The OTP path resends the typed password together with the token and passes whether the
        // fragment is still attached.
        viewModel.submitOtp(binding.passwordInput.getText().toString(), twoFactorToken, isAdded());

    }

    @Override
    public void showResetPasswordMessage(String title, String message) {

        final ConfirmDialog cd = new ConfirmDialog();

        cd.setTitle(getString(R.string.info));

        cd.setMessage(message);

        cd.setOnConfirm(() -> {

        });


        cd.setOnCancel(() -> {

        });

        cd.show(getDialogFragmentManager(), "callRequestResetPassword");

    }



    @Override
    public void onLoginSuccess(Boolean changePasswordNeeded) {

        // The session is saved first; then user data is requested, the main activity refreshes
        // user info and menu, and the change-password dialog comes last.
        viewModel.saveSession();

        viewModel.loadUserData();

        ((MainActivity) requireActivity()).refreshUserInfo();
        ((MainActivity) requireActivity()).refreshMenu();
        showChangePasswordIfNeeded(changePasswordNeeded);

    }

    @Override
    public void onOtpExpired(String errorMessage) {

        // Confirming the error closes the two-factor dialog and clears the session and inputs, so
        // the user must log in again.
        final ErrorDialog errorDialog = new ErrorDialog();

        errorDialog.setTitle(getString(R.string.error));

        errorDialog.setMessage(errorMessage);

        errorDialog.setOnOkListener(() -> {

            dismissTwoFactorDialog();

            resetFields();

        });

        errorDialog.show(getDialogFragmentManager(), "otp_token_expired");
    }


    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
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
    public void dismissTwoFactorDialog() {
        // The null check covers a dismiss request that comes before any two-factor dialog was
        // shown.
        if (twoFactorDialog != null)
            twoFactorDialog.dismiss();
    }

    @Override
    public void showTwoFactorDialog(String phone) {

        // Each call creates a new dialog and replaces the field, so dismissTwoFactorDialog reaches
        // only the latest one; this dialog uses the parent fragment manager, unlike the others
        // here.
        twoFactorDialog = new TwoFactorDialog();

        twoFactorDialog.setPhone(phone);

        twoFactorDialog.setOnCancelListener((dialog, id) -> resetFields());

        twoFactorDialog.setOnConfirmListener((dialog, token) ->
                viewModel.verifyTwoFactor(getString(R.string.egyptPrefix) + binding.phoneInput.getText().toString(),
                        binding.passwordInput.getText().toString(), token));

        twoFactorDialog.show(getParentFragmentManager(), "twoFactor");
    }

    @Override
    public void onLoginComplete() {
        // The phone used for this login is kept as the last login phone, and the logged-in flag is
        // set to true only here.
        AppPrefs.setLastLoginPhone(AppPrefs.getLoginPhone());
        AppPrefs.setLoggedIn(true);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.loginButton.setOnClickListener(view -> submitLogin());

        // The keyboard's Done action on the password field runs the same path as tapping the login
        // button.
        binding.passwordInput.setOnEditorActionListener((v, id, event) -> {

            if (id == EditorInfo.IME_ACTION_DONE) {

                binding.loginButton.callOnClick();
                return true;

            }
            return false;
        });

        binding.requestOtpButton.setOnClickListener(view -> requestOtpForPhone());

        binding.resetPasswordButton.setOnClickListener(view -> showResetPasswordDialog());

        try {

            // The app's version name is shown on the login screen; if the lookup fails, the error
            // is only logged and the text stays unchanged.
            final String versionName = requireActivity()
                    .getPackageManager()
                    .getPackageInfo(requireActivity().getPackageName(), 0).versionName;

            binding.versionText.setText(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            App.log(e.toString());
        }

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

        // The view model is disposed on every pause, the counterpart of attachView in
        // onCreateView.
        viewModel.dispose();

    }


    @Override
    public void dismissChangePasswordDialog() {
        // Closes the dialog created by showChangePasswordIfNeeded.
        changePasswordDialog.dismiss();
    }

    @Override
    public void onPasswordChanged(Boolean changed, String message) {

        // A success message appears only when the password changed, but the user goes home either
        // way.
        if (changed) {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
        navigateHome();

    }





}
