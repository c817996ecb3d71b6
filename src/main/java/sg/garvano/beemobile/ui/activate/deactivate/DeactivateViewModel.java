/*
 * Runs the deactivation request while a loading indicator is shown, then hands the result to the
 * view. It can also turn a result into a plain-text ACTION_SEND intent.
 */
package sg.garvano.beemobile.ui.activate.deactivate;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.BeeCard;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.result.ResultData;

/**
 * Deactivates the account and gives its result to show and to share as text. dispose is the one
 * name for dropping the work (where the screen also said detachView).
 */
public class DeactivateViewModel extends BaseViewModel<DeactivateView> {
    private final Repository repository;

    @Inject
    public DeactivateViewModel(Repository repository) {
        this.repository = repository;
    }

    public void deactivate() {
        getView().showLoading();
        // The loading indicator is hidden on both success and failure. A failure is only logged
        // and never shown to the user.
        getCompositeDisposable().add(request(repository::deactivate, result -> {
            getView().hideLoading();
            getView().showDeactivationResult(result);
        }, message -> {
            getView().hideLoading();
            App.log(message);
        }));
    }

    public Intent shareResult(Activity activity, ResultData<BeeCard> result) {
        // Builds one line each for the message, the card name and the reference, then one line per
        // detail. For example, two details give five lines. The result's data must not be null.
        StringBuilder text = new StringBuilder(result.getMessage())
                .append('\n').append(result.getData().getName())
                .append('\n').append(result.getData().getReference());
        for (String info : result.getData().getDetails()) {
            text.append('\n').append(info);
        }
        // This only builds the intent; starting it is left to the caller.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
    }
}
