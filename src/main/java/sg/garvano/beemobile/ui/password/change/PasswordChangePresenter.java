package sg.garvano.beemobile.ui.password.change;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Sends the password change; the server's answer is shown in an info dialog, a refusal as a message.
 */
public class PasswordChangePresenter extends BaseViewModel<PasswordChangeView> {
    private final Repository repository;

    @Inject
    public PasswordChangePresenter(Repository repository) {
        this.repository = repository;
    }

    public void changePassword(String oldPassword, String newPassword) {
        getView().showLoading();
        // On success the result is the server's message. The progress is hidden on both paths
        // before the result or the refusal shows.
        getCompositeDisposable().add(request(() -> repository.changePassword(oldPassword, newPassword), message -> {
            getView().hideLoading();
            getView().showInfoDialog(message);
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
