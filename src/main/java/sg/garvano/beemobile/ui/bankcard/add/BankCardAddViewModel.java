/*
 * Runs two separate requests: one for the gateway's add-card form and one for the saved cards.
 * Each success is passed to the view, and each failure is shown as a message.
 */
package sg.garvano.beemobile.ui.bankcard.add;

import javax.inject.Inject;

import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Gets the gateway's add-card form for the screen to post, and the saved cards once one is added.
 */
public class BankCardAddViewModel extends BaseViewModel<BankCardAddView> {
    private final Repository repository;

    @Inject
    public BankCardAddViewModel(Repository repository) {
        this.repository = repository;
    }

    public void submitCard(CreditCard creditCard) {
        // The form request goes to "cards/form" with the card details. On success the view is only
        // told to load the add-card page; a failure shows a message.
        getCompositeDisposable().add(request(() -> repository.openGatewayForm("cards/form", creditCard),
                form -> getView().loadAddCardPage(), message -> getView().showMessage(message)));
    }

    /**
     * The fetched list of cards is handed to the view as is, and a failure shows a message
     * instead.
     */
    public void loadCards() {
        getCompositeDisposable().add(request(repository::loadCards, cards -> getView().onCardsLoaded(cards),
                message -> getView().showMessage(message)));
    }
}
