/*
 * Keeps the stored bank cards in step with the server. loadCards checks the local table once and
 * shows the empty state when it has no rows. refreshCards replaces every stored row with the
 * server's list, and the screen updates from the table. A failed refresh leaves the stored rows as
 * they were.
 */
package sg.garvano.beemobile.ui.payment.found;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * The saved bank cards: the stored ones, and the server's stored in their place (the list shows
 * what is stored).
 */
public class PaymentFundsViewModel extends BaseViewModel<PaymentFundsView> {
    private final Repository repository;

    @Inject
    public PaymentFundsViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadCards() {
        start();
        // The empty check runs only once per loadCards call, so cards stored later do not undo the
        // empty state from here.
        if (App.getDatabase().getBankCardDao().getAll().isEmpty()) {
            getView().onEmptyState();
        }
    }

    public void refreshCards() {
        getCompositeDisposable().add(request(repository::loadCards, cards -> {
            // The table is cleared and then refilled, so cards no longer returned by the server
            // are removed, and the adapter that observes the table rebinds from the new rows.
            App.getDatabase().getBankCardDao().clear();
            App.getDatabase().getBankCardDao().insertAll(cards);
        }, message -> getView().onLoadFailed()));
    }

    public void showError(String message) {
        getView().showMessage(message);
    }
}
