package sg.garvano.beemobile.ui.payment.saved;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The saved payments screen as its view model sees it.
 */
public interface SavedPaymentView extends BaseView {
    <V> void showMessage(V message);

    void retry();

    void onLoadFailed();
}
