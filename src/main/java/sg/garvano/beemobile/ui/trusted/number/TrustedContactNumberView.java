package sg.garvano.beemobile.ui.trusted.number;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The trusted contact number screen as its view model sees it.
 */
public interface TrustedContactNumberView extends BaseView {

    <V> void onError(V error);

    void showLoading();

    void hideLoading();

    void openPinCode();
}
