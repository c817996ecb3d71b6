/*
 * Shows loading, then asks the repository to send the code to the full phone number. Loading is
 * hidden on either outcome. Success moves the screen on to activation, and failure shows the
 * message.
 */
package sg.garvano.beemobile.ui.sign.personal;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Asks the server to send an activation code by SMS to the phone being registered.
 */
public class PersonalDetailsViewModel extends BaseViewModel<PersonalDetailsView> {
    private final Repository repository;

    @Inject
    public PersonalDetailsViewModel(Repository repository) {
        this.repository = repository;
    }

    public void requestActivationCode(String fullPhone) {
        getView().showLoading();
        getCompositeDisposable().add(request(() -> repository.requestActivationCode(fullPhone), sent -> {
            getView().hideLoading();
            // Navigation happens only inside the success callback, so the activation screen opens
            // just after a code request has gone through.
            getView().goToActivation();
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
