package sg.garvano.beemobile.ui.bankcard.add;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The add-card screen as its view model sees it.
 */
public interface BankCardAddView extends BaseView {

    <V> void showMessage(V message);

    void loadAddCardPage();

    /**
     * Receives the saved cards once loadCards succeeds.
     */
    void onCardsLoaded(List<BankCard> bankCards);
}
