package sg.garvano.beemobile.ui.password.create;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The new password screen as its presenter sees it. showLoading/hideLoading, as on the login
 * screen (the screen said navigateBack/dismissScreen, and navigateBack is BaseFragment's way back).
 */
public interface NewPasswordView extends BaseView {

    <V> void showMessage(V message);

    /**
     * Shown before the request; hideLoading follows on both success and failure.
     */
    void showLoading();

    void hideLoading();

    /** The account was opened with the password: the user is logged in. */
    void completePasswordSetup();
}
