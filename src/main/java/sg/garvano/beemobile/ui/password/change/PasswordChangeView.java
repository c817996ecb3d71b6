package sg.garvano.beemobile.ui.password.change;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The change-password screen as its presenter sees it: showLoading and hideLoading show and
 * hide the progress while the change is sent.
 */
public interface PasswordChangeView extends BaseView {

    <V> void showMessage(V message);

    void showLoading();

    void hideLoading();

    /**
     * Shows the server's message after a successful change.
     */
    void showInfoDialog(String message);
}
