package sg.garvano.beemobile.ui.trusted.number;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Sends the trusted contact's number; the server sends it a code, which the next screen asks for.
 */
public class TrustedContactNumberViewModel extends BaseViewModel<TrustedContactNumberView> {
    private final Repository repository;

    @Inject
    public TrustedContactNumberViewModel(Repository repository) {
        this.repository = repository;
    }

    /**
     * Both outcomes hide the loading state first. The screen then either opens the code screen or
     * passes the server's message to onError.
     */
    public void submitNumber(String number) {
        getView().showLoading();
        // Added to the composite disposable, so the request is disposed together with the view
        // model's other work.
        getCompositeDisposable().add(request(() -> repository.submitTrustedContactNumber(number), contact -> {
            getView().hideLoading();
            getView().openPinCode();
        }, message -> {
            getView().hideLoading();
            getView().onError(message);
        }));
    }
}
