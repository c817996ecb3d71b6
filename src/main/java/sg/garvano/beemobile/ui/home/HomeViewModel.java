package sg.garvano.beemobile.ui.home;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Home: the catalogue and saved payments from the server into Room, the user's name and the
 * count of unread messages. Failures are shown as messages.
 */
public class HomeViewModel extends BaseViewModel<HomeView> {
    private final Repository repository;
    /** Kept apart from the composite, which the screen clears when logged out: the catalogue is for everyone. */
    private final CompositeDisposable refreshes = new CompositeDisposable();

    @Inject
    public HomeViewModel(Repository repository) {
        this.repository = repository;
    }

    public void refresh() {
        // Tells the repository whether the user is logged in. Only onCleared stops this work.
        refreshes.add(load(() -> repository.refreshCatalogue(AppPrefs.isLoggedIn()), catalogue -> getView().refreshLists()));
    }

    public void loadProfile() {
        // First and last name joined by one space: "A" and "B" give "A B".
        getCompositeDisposable().add(load(repository::loadProfile, profile -> getView().setUserName(profile.getFirstName() + " " + profile.getLastName())));
    }

    public void loadAlertCount() {
        getCompositeDisposable().add(load(repository::loadUnreadCount, count -> getView().setNotificationCount(count)));
    }

    /** Hands the server the push token once the user is logged in; a failure is tried again on the next visit. */
    public void sendToken() {
        // Success is ignored; a failure is only logged, never shown.
        getCompositeDisposable().add(request(repository::sendToken, sent -> { }, App::log));
    }

    @Override
    protected void onCleared() {
        // super disposes the composite first, then the refreshes are disposed.
        super.onCleared();
        refreshes.dispose();
    }

    /**
     * A failure is shown on the view as a message.
     */
    private <T> Disposable load(Callable<ApiResult<T>> call, Consumer<T> onResult) {
        return request(call, onResult, message -> getView().showMessage(message));
    }
}
