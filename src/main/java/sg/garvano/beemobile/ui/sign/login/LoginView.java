package sg.garvano.beemobile.ui.sign.login;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The login screen as its view model sees it.
 */
public interface LoginView extends BaseView {

    /**
     * Every request that shows it hides it again, on success and on failure.
     */
    void showLoading();

    void hideLoading();

    /** Shows a message. */
    <V> void showMessage(V message);

    /** Asks for the code sent to the phone: this device is not trusted yet. */
    void showTwoFactorDialog(String phone);

    /**
     * Called only once the code has been accepted.
     */
    void dismissTwoFactorDialog();

    /** The two-factor code was refused (wrong or expired), with the server's message. */
    void onOtpExpired(String errorMessage);

    void onOtpEntered(String twoFactorToken);

    /** The login went through: marks the user logged in. */
    void onLoginComplete();

    /** Then keeps the session and asks for a new password if the server wants one. */
    void onLoginSuccess(Boolean changePasswordNeeded);

    /**
     * The title and message come as the server's reset answer gives them.
     */
    void showResetPasswordMessage(String title, String message);
}
