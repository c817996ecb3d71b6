package sg.garvano.beemobile.ui.payment.make;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.BillInquiryDetails;
import sg.garvano.beemobile.data.model.beans.ServiceParamIn;
import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The payment screen as its presenter sees it.
 */
public interface PaymentView extends BaseView {
    String getSelectedFundToken();

    void onInquirySuccess(BillInquiryDetails bill);

    void refreshAmountField();

    void onPaymentSaved();

    void refreshTotals();

    void onNavigate();

    void onRetry();

    void onTitleChanged(int title);

    void updatePayButtonLabel();

    void onTransactionResult(ApiResult result);

    <V> void onPaymentFailure(V errorMessage);

    void enablePayButton();

    /**
     * Called each time service details load, with the parameters to show.
     */
    void setParamsList(List<ServiceParamIn> params);

    /** Opens another screen of the payment (the card form for a new card). */
    void navigate(int destination, android.os.Bundle args);
}
