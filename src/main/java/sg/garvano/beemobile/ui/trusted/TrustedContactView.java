package sg.garvano.beemobile.ui.trusted;

import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The trusted contact screen as its view model sees it.
 */
public interface TrustedContactView extends BaseView {

    <V> void onError(V error);

    void showLoading();

    void hideLoading();

    /**
     * Gets both outcomes of the status load, wrapped in an ApiResult; failures never go to
     * onError.
     */
    void onStatusLoaded(ApiResult result);

    void onContactDeleted();

    void showActivatedDialog();
}
