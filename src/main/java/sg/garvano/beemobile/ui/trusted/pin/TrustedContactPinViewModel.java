/*
 * Second step of adding a trusted contact. submitPin shows loading and asks the repository to
 * activate the contact with the code. It then hides loading and shows either the success dialog or
 * the error.
 */
package sg.garvano.beemobile.ui.trusted.pin;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Activates the trusted contact with the code the server sent to it.
 */
public class TrustedContactPinViewModel extends BaseViewModel<TrustedContactPinView> {
    private final Repository repository;

    @Inject
    public TrustedContactPinViewModel(Repository repository) {
        this.repository = repository;
    }

    public void submitPin(String pin) {
        getView().showLoading();
        // The request is kept in the composite disposable with the view model's other work.
        getCompositeDisposable().add(request(() -> repository.activateTrustedContact(pin), contact -> {
            getView().hideLoading();
            getView().showSuccessDialog();
        }, message -> {
            getView().hideLoading();
            getView().onError(message);
        }));
    }
}
