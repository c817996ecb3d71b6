package sg.garvano.beemobile.ui.invitation;

import android.app.Activity;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.ui.main.MainActivity;

/**
 * Accepts an invitation; the screen leaves at once, so a refusal is shown by the activity.
 */
public class InvitationViewModel extends BaseViewModel<InvitationFragment> {
    private final Repository repository;

    @Inject
    public InvitationViewModel(Repository repository) {
        this.repository = repository;
    }

    /** Not tied to the screen's life: the screen leaves before the answer comes. */
    public void acceptInvitation(Activity activity, String code, String recipientPhone) {
        // The Disposable is not added to the composite, so dispose() and onCleared() do not stop
        // the request. The activity must be a MainActivity, and it is held until the answer comes.
        request(() -> repository.acceptInvitation(code, recipientPhone), invitation -> {
        }, message -> ((MainActivity) activity).displayMessage(message));
    }

    public void navigateBack() {
        getView().navigateBack();
    }
}
