package sg.garvano.beemobile.ui.password.change;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The change-password screen as its presenter sees it: navigateBack and dismissScreen show and
 * hide the progress while the change is sent.
 */
public interface PasswordChangeView extends BaseView {

    <V> void showMessage(V message);

    void navigateBack();

    void dismissScreen();

    void showInfoDialog(String message);
}
