package sg.garvano.beemobile.ui.sign.login;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Login with phone and password; a device the server does not trust yet confirms with the code
 * sent to the phone. Also the password reset and the user's data after the login.
 */
public class LoginViewModel extends BaseViewModel<LoginView> {
    private final Repository repository;
    private String sessionId;

    @Inject
    public LoginViewModel(Repository repository) {
        this.repository = repository;
    }

    public void login(String userName, String password) {
        // Stored before the request, so that submitOtp, fed by a code that comes later, confirms
        // the right phone.
        AppPrefs.setLoginPhone(userName);
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.login(userName, password), auth -> {
            getView().hideLoading();
            // Only an explicit false asks for the code; a null trust flag counts as trusted.
            if (Boolean.FALSE.equals(auth.getTrustedDevice())) {
                getView().showTwoFactorDialog(userName);
            } else {
                loggedIn(auth.getSessionId(), auth.getChangePasswordRequired());
            }
        }, this::fail));
    }

    public void verifyTwoFactor(String fullPhone, String password, String token) {
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.confirmTwoFactor(fullPhone, password, token), confirmed -> {
            getView().hideLoading();
            getView().dismissTwoFactorDialog();
            loggedIn(confirmed.getSessionId(), confirmed.getChangePasswordRequired());
        }, message -> {
            getView().hideLoading();
            getView().onOtpExpired(message);
        }));
    }

    /** A code that came in while the screen is shown confirms the login under way. */
    public void submitOtp(String password, String twoFactorToken, boolean isAdded) {
        // When isAdded is false the code is ignored.
        if (isAdded) {
            // Uses the phone saved by login, not one the caller passes.
            verifyTwoFactor(AppPrefs.getLoginPhone(), password, twoFactorToken);
        }
    }

    public void requestResetPassword(String fullPhone) {
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.resetPassword(fullPhone), answer -> {
            getView().hideLoading();
            getView().showResetPasswordMessage(answer.get("title"), answer.get("message"));
        }, this::fail));
    }

    public void saveSession() {
        // Null until loggedIn has run; the session lives only in this field until then.
        AppPrefs.setSessionToken(sessionId);
    }

    /** The user's name and account, kept for the screens that show them. */
    public void loadUserData() {
        // A failed load shows the message and leaves the loader alone, since this call never shows
        // it.
        getCompositeDisposable().add(request(repository::loadUser, AppPrefs::setUser, message -> getView().showMessage(message)));
    }

    private void loggedIn(String session, Boolean changePasswordRequired) {
        // Held here until the view calls saveSession.
        sessionId = session;
        // onLoginComplete always comes before onLoginSuccess.
        getView().onLoginComplete();
        getView().onLoginSuccess(changePasswordRequired);
    }

    private void fail(String message) {
        getView().hideLoading();
        getView().showMessage(message);
    }
}
