/*
 * Holds the payment screen's state and talks to the repository and the local database. Selecting a
 * service, provider, code or saved payment ends in selectService, which clears the bill and
 * details and loads the details in the background; when they arrive, any saved payment's values
 * are copied into the parameters and the view is refreshed. Amounts are derived on demand from the
 * entered amount, the commission rate and the card fee of the chosen fund. A payment either opens
 * another screen or goes to the repository, and the last request is kept for retry.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.os.Bundle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.BillInquiryDetails;
import sg.garvano.beemobile.data.model.beans.Order;
import sg.garvano.beemobile.data.model.beans.PaymentItem;
import sg.garvano.beemobile.data.model.beans.PaymentRequest;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.data.model.beans.ServiceDetails;
import sg.garvano.beemobile.data.model.beans.ServiceParamIn;
import sg.garvano.beemobile.ui.base.BaseViewModel;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * The payment screen's presenter: the service from the stored catalogue, its parameters and
 * commission rule from the server, the amounts (commission = the service's percent of the amount,
 * plus the card fee when a card pays), the inquiry, the payment and the saved payment.
 */
public class PaymentPresenterImpl extends BaseViewModel<PaymentView> implements PaymentPresenter {
    /**
     * Fund token for paying from the balance; it is the default fund and the only one that carries
     * no card fee.
     */
    private static final String BALANCE = "withBeeBalance";
    private static final String NEW_CARD = "newCard";

    private final Repository repository = App.getComponent().getRepository();
    private ServiceBean service;
    private ServiceDetails details;
    /**
     * The inquiry result; null until an inquiry succeeds, and reset whenever a service is
     * selected.
     */
    private BillInquiryDetails bill;
    private BigDecimal amount;
    private String fundToken = BALANCE;
    private boolean managing;
    private boolean newRequest;
    private boolean prefill;
    private boolean paused;
    private Payment payment;
    private Order order;
    private String authToken;
    private PaymentRequest lastRequest;

    public PaymentPresenterImpl(PaymentView view) {
        attachView(view);
    }

    @Override
    public boolean isInquiry() {
        return service != null && service.isInquiryType() && bill == null;
    }

    @Override
    public void sendInquiry() {
        // Sends the parameter values for the service; on success the bill is kept, which ends
        // isInquiry, and the pay button label is refreshed before the view gets the bill.
        getCompositeDisposable().add(request(() -> repository.inquire(service.getId(), values()), result -> {
            bill = result;
            getView().updatePayButtonLabel();
            getView().onInquirySuccess(result);
        }, getView()::onPaymentFailure));
    }

    @Override
    public void payWithBalance() {
        // Amount and total are sent as strings with the balance token, no card token and no card
        // saving; the total comes from whatever fund is currently selected.
        sendRequest(PaymentRequestFactory.buildRequest(String.valueOf(amount), String.valueOf(getTotal()),
                service.getId(), BALANCE, null, false));
    }

    /**
     * Pays on the server. A new card (also one that replaces the saved card a limit dialog chose:
     * no fund token, that card's token) is first charged on the card form, and a saved Banque
     * Misr card (the only request that carries a CVV) on its bank's page with the CVV as the
     * code; each page comes back with the result.
     */
    @Override
    public void sendRequest(PaymentRequest request) {
        // Kept before routing so retryPayment can resend the same request, whichever branch it
        // takes.
        lastRequest = request;
        // Parameters and auth token are filled in at send time, so a retry carries the current
        // values.
        request.params = values();
        request.authToken = authToken;
        // The new-card check runs first, so a request with a CVV but an empty fund token still
        // goes to the card form.
        if (NEW_CARD.equals(request.fundToken) || request.fundToken.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("amount", request.amount);
            args.putString("totalAmount", request.total);
            args.putLong("serviceId", request.serviceId);
            args.putString("token", request.cardToken);
            getView().navigate(R.id.rechargeForPaymentFragment, args);
            return;
        }
        if (request.cvv != null) {
            Bundle args = new Bundle();
            args.putString("amount", request.total);
            args.putLong("serviceId", request.serviceId);
            args.putString("mobileNumber", AppPrefs.getLastLoginPhone());
            args.putBoolean("cardPayment", true);
            args.putString("cardToken", request.fundToken);
            args.putString("code", request.cvv);
            getView().navigate(R.id.bankMisrPaymentFragment, args);
            return;
        }
        // A result that comes back but is not a success reports its message; an error from the
        // call reports through the same failure method.
        getCompositeDisposable().add(request(() -> ApiResult.success(repository.pay(request)), result -> {
            if (result.isSuccess()) {
                getView().onTransactionResult(result);
            } else {
                getView().onPaymentFailure(result.getMessage());
            }
        }, getView()::onPaymentFailure));
    }

    @Override
    public void retryPayment() {
        if (lastRequest != null) {
            sendRequest(lastRequest);
        }
    }

    @Override
    public ServiceBean getService() {
        return service;
    }

    @Override
    public List<ServiceParamIn> getParams() {
        return details == null ? null : details.params;
    }

    /**
     * Insertion order keeps the parameters in list order; two parameters sharing a key leave only
     * the later value. The map is empty while details are not loaded.
     */
    private Map<String, String> values() {
        Map<String, String> values = new LinkedHashMap<>();
        if (getParams() != null) {
            for (ServiceParamIn param : getParams()) {
                values.put(param.getKey(), param.getValue());
            }
        }
        return values;
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public BigDecimal getTotal() {
        // Example: amount 100 at a 1.5 percent rate paid from the balance gives commission 1.50
        // and total 101.50.
        return amount == null ? null : amount.add(getCommission());
    }

    @Override
    public BigDecimal getCommission() {
        // The percent part is rounded half up to two decimals before the card fee is added: 100 at
        // 1.5 gives 1.50, and with a card fee of 2 the commission becomes 3.50.
        return amount == null ? null : amount.multiply(getCommissionRate())
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).add(getCardFee());
    }

    @Override
    public BigDecimal getCardFee() {
        // No card fee before details load or while the balance is the fund; any other fund token
        // takes the service's card fee.
        return details == null || BALANCE.equals(fundToken) ? BigDecimal.ZERO : details.cardFee;
    }

    @Override
    public BigDecimal getCommissionRate() {
        return details == null ? BigDecimal.ZERO : details.commissionRate;
    }

    @Override
    public CharSequence getCommissionLabel() {
        return App.getInstance().getString(R.string.commissionLabel, getCommissionRate().toPlainString());
    }

    @Override
    public void updateAmount(String text) {
        try {
            // Surrounding spaces are trimmed, so " 25 " gives 25; empty or non-numeric text clears
            // the amount, and every derived amount becomes null with it.
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        getView().refreshTotals();
    }

    @Override
    public boolean isManaging() {
        return managing;
    }

    @Override
    public void setManaging(boolean managing) {
        this.managing = managing;
    }

    @Override
    public void setNewRequest(boolean newRequest) {
        this.newRequest = newRequest;
    }

    @Override
    public Payment getPayment() {
        return payment;
    }

    @Override
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @Override
    public boolean needsNewPayment() {
        return newRequest;
    }

    /** Saves the managed payment under this title, with the service, amount and parameters entered. */
    @Override
    public void savePayment(String title) {
        // Requires a payment set through setPayment or selectPayment and a selected service;
        // without a valid amount the payment keeps its earlier amount.
        payment.setTitle(title);
        payment.setServiceId(service.getId());
        if (amount != null) {
            payment.setAmount(amount.doubleValue());
        }
        List<PaymentItem> items = new ArrayList<>();
        for (Map.Entry<String, String> value : values().entrySet()) {
            PaymentItem item = new PaymentItem();
            item.name = value.getKey();
            item.text = value.getValue();
            item.visible = true;
            items.add(item);
        }
        payment.setParams(items);
        // The stored result replaces the managed payment, so later saves work on the saved copy.
        getCompositeDisposable().add(request(() -> repository.savePayment(payment), saved -> {
            payment = saved;
            getView().onPaymentSaved();
        }, getView()::onPaymentFailure));
    }

    /** The amount parameter of a service that takes one, or null. */
    @Override
    public ServiceParamIn getCustomAmount() {
        if (getParams() != null) {
            for (ServiceParamIn param : getParams()) {
                if ("amount".equals(param.getKey())) {
                    return param;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isPrefillEnabled() {
        return prefill && payment != null;
    }

    @Override
    public boolean hasOrder() {
        return order != null;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void selectFundSource(String token) {
        // Changing the fund can add or remove the card fee, so totals are redrawn.
        fundToken = token;
        getView().refreshTotals();
    }

    /** The service from the stored catalogue; its parameters and commission rule come from the server. */
    @Override
    public void selectService(long serviceId) {
        // A missing service leaves service null and nothing loading; bill and details are cleared
        // either way so old inquiry results and parameters do not carry over.
        service = App.getDatabase().getServiceDao().getById(serviceId);
        bill = null;
        details = null;
        if (service != null) {
            loadDetails();
        }
    }

    private void loadDetails() {
        getCompositeDisposable().add(request(() -> repository.loadServiceDetails(service.getId()), result -> {
            details = result;
            // Values from the managed payment are copied into parameters by matching item name to
            // parameter key, whether or not prefill was asked; when several items share a name,
            // the last one wins.
            if (payment != null) {
                for (ServiceParamIn param : result.params) {
                    for (PaymentItem item : payment.getParams()) {
                        if (item.name.equals(param.getKey())) {
                            param.setValue(item.getText());
                        }
                    }
                }
            }
            getView().setParamsList(result.params);
            getView().updatePayButtonLabel();
            getView().refreshAmountField();
        }, getView()::onPaymentFailure));
    }

    /** A provider with a single service stands for that service. */
    @Override
    public void selectProvider(long providerId) {
        List<ServiceBean> found = new ArrayList<>();
        for (ServiceBean item : App.getDatabase().getServiceDao().getAll()) {
            if (item.getProviderId() == providerId) {
                found.add(item);
            }
        }
        // No match or several matches leave the current service as it is.
        if (found.size() == 1) {
            selectService(found.get(0).getId());
        }
    }

    /** A service code is the service's number. */
    @Override
    public void selectServiceCode(String serviceCode) {
        // Only digit strings are used: "42" selects service 42, while "A42" or an empty code
        // selects nothing.
        if (serviceCode.matches("\\d+")) {
            selectService(Long.parseLong(serviceCode));
        }
    }

    /** A saved payment: its service, and its amount and parameters when prefill is asked. */
    @Override
    public void selectPayment(long paymentId, boolean prefill) {
        // A payment that is not found leaves payment null and the current service unchanged.
        payment = App.getDatabase().getPaymentDao().getSaved(paymentId);
        this.prefill = prefill;
        if (payment != null) {
            selectService(payment.getServiceId());
        }
    }

    @Override
    public void pause() {
        dispose();
        paused = true;
    }

    /** Loads again the details that a pause dropped. */
    @Override
    public void resume() {
        // Reloads only after a pause and only while a service is selected but its details are
        // missing.
        if (paused && service != null && details == null) {
            loadDetails();
        }
        paused = false;
    }

    @Override
    public void resetPayment() {
        // Clears the retry target and the auth token, so the next request is sent without them
        // unless a new token is set.
        lastRequest = null;
        authToken = null;
    }

    @Override
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
