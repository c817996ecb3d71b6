package sg.garvano.beemobile.ui.sign.personal;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The personal details screen as its view model sees it.
 */
public interface PersonalDetailsView extends BaseView {

    /** Shows a message. */
    <V> void showMessage(V message);

    /** The activation code is being requested. */
    void showLoading();

    /** The request is over. */
    void hideLoading();

    /** The code was sent: on to the activation. */
    void goToActivation();
}
