package sg.garvano.beemobile.ui.password.create;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Opens the account of the profile on the server, with its activation code and first password,
 * and keeps the session that the server opens for it.
 */
public class NewPasswordPresenter extends BaseViewModel<NewPasswordView> {
    private final Repository repository;

    @Inject
    public NewPasswordPresenter(Repository repository) {
        this.repository = repository;
    }

    /** username is the activation code sent to the profile's phone. */
    public void createPassword(String username, String password, UserProfile profile) {
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.register(username, password, profile), auth -> {
            getView().hideLoading();
            // Session and phone are stored before the view is told, so both are in place when
            // completePasswordSetup runs.
            AppPrefs.setSessionToken(auth.getSessionId());
            // The phone the drawer's header shows.
            AppPrefs.setLastLoginPhone(profile.getPhone());
            getView().completePasswordSetup();
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
