/*
 * Runs three repository requests, each while loading shows. Status loading wraps both outcomes in
 * an ApiResult for a single view callback. Activation and deletion share call(), which reports
 * success through the runnable it is given and failure through onError.
 */
package sg.garvano.beemobile.ui.trusted;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.TrustedContact;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * The trusted contact's status, its activation with a code and its deletion; the Repository keeps
 * the contact in AppPrefs before the screen hears of it.
 */
public class TrustedContactViewModel extends BaseViewModel<TrustedContactView> {
    private final Repository repository;

    @Inject
    public TrustedContactViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadStatus() {
        getView().showLoading();
        getCompositeDisposable().add(request(repository::loadTrustedContact, contact -> {
            getView().hideLoading();
            getView().onStatusLoaded(ApiResult.success(contact));
        }, message -> {
            getView().hideLoading();
            // A failure also goes to onStatusLoaded, as a failed ApiResult rather than through
            // onError, so the screen handles both status outcomes in one place.
            getView().onStatusLoaded(ApiResult.failure(message));
        }));
    }

    public void activate(String code) {
        call(() -> repository.activateTrustedContact(code), () -> getView().showActivatedDialog());
    }

    public void deleteContact() {
        call(repository::deleteTrustedContact, () -> getView().onContactDeleted());
    }

    /**
     * The returned contact is not used here, and each caller supplies only its success action.
     * Loading is hidden before either outcome is reported.
     */
    private void call(Callable<ApiResult<TrustedContact>> call, Runnable onDone) {
        getView().showLoading();
        getCompositeDisposable().add(request(call, contact -> {
            getView().hideLoading();
            onDone.run();
        }, message -> {
            getView().hideLoading();
            getView().onError(message);
        }));
    }
}
