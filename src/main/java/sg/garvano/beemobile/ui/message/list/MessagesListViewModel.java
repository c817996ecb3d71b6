package sg.garvano.beemobile.ui.message.list;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.Message;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.response.Resource;

/**
 * The inbox: pages from the server, a message opened there (which marks it read), and the
 * deletion of the marked ones.
 */
public class MessagesListViewModel extends BaseViewModel<MessagesView> {
    private final Repository repository;
    private boolean loading;

    @Inject
    public MessagesListViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadPage(int page) {
        // Set before the request, so scrolling asks for no second page until either answer clears
        // the flag.
        loading = true;
        getCompositeDisposable().add(request(() -> repository.loadMessages(page), messages -> {
            loading = false;
            // Success and failure both reach onPageLoaded, as a Resource whose flag tells which.
            getView().onPageLoaded(new Resource<>(true, messages, null));
        }, message -> {
            loading = false;
            getView().onPageLoaded(new Resource<>(false, null, message));
        }));
    }

    /** Whether a page is on its way, so that scrolling asks for no other. */
    public boolean isLoading() {
        return loading;
    }

    /** Loads the message from the server and shows it under the sender name given. */
    public void openMessage(long id, String sender, String body) {
        getCompositeDisposable().add(request(() -> repository.openMessage(id), info -> {
            Message message = new Message(info);
            message.setSubject(info.getSubject());
            // The server's date is milliseconds since the epoch, formatted with the app's display
            // pattern in the default locale.
            String date = new SimpleDateFormat(App.getInstance().getString(R.string.dateDispPattern)).format(new Date(info.getDate()));
            // Shown under the sender name the caller gave.
            getView().navigateToMessage(message, date, sender);
        }, getView()::showError));
    }

    public void deleteMessages(List<Long> ids) {
        getCompositeDisposable().add(request(() -> repository.deleteMessages(ids), getView()::onMessagesDeleted, getView()::showError));
    }

    /** After a page (true: the selection stays) or a deletion (false: it ends), shows the list or that it is empty. */
    public void updateEmptyView(boolean selectionMode) {
        getView().updateEmptyView(selectionMode);
    }

    public void cancelPendingRequests() {
        // clear, not dispose, so the composite takes later requests. The flag is reset because a
        // cleared request never answers.
        getCompositeDisposable().clear();
        loading = false;
    }
}
