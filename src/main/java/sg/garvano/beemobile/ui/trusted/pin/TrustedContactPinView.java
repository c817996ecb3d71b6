package sg.garvano.beemobile.ui.trusted.pin;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The trusted contact code screen as its view model sees it.
 */
public interface TrustedContactPinView extends BaseView {

    <V> void onError(V error);

    void showLoading();

    void hideLoading();

    /**
     * Shown once the code activates the contact, after hideLoading.
     */
    void showSuccessDialog();
}
