/*
 * Runs a bill payment and inquiry screen: onCreateView builds the views and a
 * PaymentPresenterImpl, then init reads PaymentArguments to preselect a saved payment, service,
 * provider or service code, or else shows a category and provider picker. The presenter fills the
 * form through the PaymentView callbacks such as setParamsList, refreshAmountField, refreshTotals
 * and onInquirySuccess. Pressing pay validates the inputs and shows a confirmation, which then
 * sends an inquiry or a request built by PaymentRequestFactory for the chosen fund source. Two
 * activity-scoped view models bring back the results of card and balance flows, and onResume
 * handles each pending result once, then clears it. Manage mode swaps the pay controls for a
 * title, a schedule and a save button that store a Payment.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sg.garvano.bee.customer.grpc.BankCard;
import sg.garvano.bee.customer.grpc.SchedulerType;
import sg.garvano.bee.customer.grpc.enums.PriceTypeEnum;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.enums.Schedule;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.BillInquiryDetails;
import sg.garvano.beemobile.data.model.beans.SearchItem;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.data.model.beans.ServiceParamIn;
import sg.garvano.beemobile.lists.adapters.CategoryListAdapter;
import sg.garvano.beemobile.shared.viewmodel.PaymentResultStore;
import sg.garvano.beemobile.shared.viewmodel.PaymentSelectionViewModel;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.home.PriceValueHelper;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.CardLimitDialog;
import sg.garvano.beemobile.ui.widget.ConfirmDialog;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.ui.widget.FundSourceSpinner;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;
import sg.garvano.beemobile.ui.widget.LogoLetters;
import sg.garvano.beemobile.ui.widget.TwoFactorDialog;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.ValidationUtils;

/**
 * Fragment implementation for make payment/inquiry
 * One name each: onCardAdded (also payWithCard), presenter.sendRequest/retryPayment (also the base's).
 */
public class MakePaymentFragment extends BaseFragment
        implements PaymentView, CardLimitDialog.CardLimitListener {
    private ImageView helpIcon;

    private ConstraintLayout amountsLayout;
    private LabelledSpinner serviceSpinner;
    private TextInputEditText paymentTitleField;
    private TextInputEditText serviceChargeField;
    private TextInputEditText totalAmountField;
    private TextInputEditText inquiryInfoField;
    private TextInputEditText amountField;
    private TextInputEditText contactPhoneField;
    private RecyclerView categoryList;
    private RecyclerView providerList;
    private RecyclerView paramList;
    private RecyclerView priceValuesList;
    private Group navigationGroup;
    private Group managePaymentGroup;
    /**
     * Created in onCreateView before init runs; nearly every method reads it, so none of them may
     * be called before the view has been created.
     */
    PaymentPresenter presenter;
    private AppCompatButton payButton;
    private AppCompatButton saveButton;
    private FloatingActionButton manageFab;
    private Toolbar toolbar;
    private Group toolbarGroup;
    private LogoLetters logoLetters;
    private MaterialTextView titleText;
    private MaterialTextView providerNameText;
    private MaterialTextView serviceNameText;
    private MaterialTextView scheduleText;
    private TextInputLayout amountFieldLayout;
    private TextInputLayout serviceChargeLayout;
    private TextInputLayout totalAmountLayout;
    private TextInputLayout inquiryInfoLayout;
    /**
     * Created only when no service was preselected; category clicks load providers into it.
     */
    private ProviderListAdapter providerAdapter;
    /**
     * Stays null until the presenter calls setParamsList, which is why validateInputs checks it
     * before use.
     */
    private PaymentParamsAdapter paramAdapter;
    private FundSourceSpinner fundSourceSpinner;
    /**
     * Kept in a field so onResume can detach it and attach it again around reloadFunds and
     * setToken, so those calls run with no listener attached.
     */
    private FundSourceSpinner.ItemClickListener fundSourceListener;
    /**
     * Serves as the adapter of priceValuesList; it is filtered by the amount text when the
     * service's price type is LIST.
     */
    private PriceValueHelper priceValueHelper = new PriceValueHelper();
    /**
     * Set, together with contactPhoneField, by the params adapter's pick-contact callback; the
     * permission and activity-result handlers then use both of them.
     */
    private View contactPickRow;
    /**
     * Set to true when the confirmation picks the new-card entry and to false on the CVV path;
     * submitPayment and onCardAdded read it to choose the CVV request builder.
     */
    private boolean newCardSelected = false;

    /**
     * Cached across onCreateView calls and returned as it is unless a view model reports a failed
     * result.
     */
    private View rootView;

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // onCreateView inflates this same layout itself.
        return R.layout.make_payment_layout;
    }

    /** The presenter is made with the view, in onCreateView. */
    @Override
    public ViewModel createViewModel() {
        return null;
    }

    public MakePaymentFragment() {
    }

    @Override
    public String getSelectedFundToken() {
        // The token is the selected item's number; the same numbers are compared with resource
        // entry names to recognise the balance and new-card entries.
        return fundSourceSpinner.getSelectedItem().getNumber();
    }

    /**
     * Shows a dialog for the user to confirm. On confirm it sends an inquiry, pays from balance,
     * asks whether to save a new card, or asks for a CVV on a saved card. The pay button is
     * enabled again on cancel (of this dialog or of the CVV), and by the other paths' result
     * handlers.
     */
    private void showConfirmation() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.attention));
        dialog.setMessage(buildConfirmationText());
        dialog.setOnConfirm(() -> {
            if (presenter.isInquiry()) {
                presenter.sendInquiry();
            } else {
                // The balance and new-card entries are recognised only by a number equal to the
                // resource entry name of these strings, with no separate flag.
                if (fundSourceSpinner.getSelectedItem().getNumber().equals(getResources().getResourceEntryName(R.string.withBeeBalance))) {
                    presenter.payWithBalance();
                } else if (fundSourceSpinner.getSelectedItem().getNumber().equals(getResources().getResourceEntryName(R.string.newCard))) {
                    newCardSelected =  true;
                    //for new card we ask if they want to save card
                    ConfirmDialog saveDialog = new ConfirmDialog();
                    saveDialog.setTitle(getString(R.string.attention));
                    saveDialog.setMessage(getString(R.string.save_card));
                    saveDialog.setPositiveButton(getString(R.string.yes), () -> {
                        //check if they can save card
                        if (fundSourceSpinner.getFunds().size() < 5) {
                            submitPayment(true, "");
                        } else {
                            CardLimitDialog limitDialog = new CardLimitDialog();
                            limitDialog.setListener(this);
                            limitDialog.show(getChildFragmentManager(), "CardLimit");
                        }
                    });
                    saveDialog.setNegativeButton(getString(R.string.no), () -> {
                        submitPayment(false, "");
                    });
                    saveDialog.show(getFragmentManager(), "payment_confirmation");
                } else {
                    // for cvv payment
                    TwoFactorDialog dlg = new TwoFactorDialog();
                    dlg.setMessage(getString(R.string.cvv_description));
                    dlg.setOnCancelListener((d, w) -> payButton.setEnabled(true));
                    dlg.setOnConfirmListener((d, cvv) -> {
                        // newCardSelected is cleared here, so submitPayment chooses the builder
                        // from the selected card's partner alone.
                        dlg.dismiss();
                        newCardSelected = false;
                        submitPayment(false, cvv);
                    });
                    dlg.show(getParentFragmentManager(), "cvv_dialog");
                }
            }
        });
        dialog.setOnCancel(() -> payButton.setEnabled(true));
        dialog.show(getFragmentManager(), "payment_confirmation");
    }


    /**
     * Builds the text as a header, the service name, each required parameter with a non-empty
     * value, and then, for payments only, the amount. Commission and total lines follow only when
     * the total differs from the amount. For example, an amount of 10 and a total of 10.50 add the
     * commission line and, for a service that is not inquiry-type, the total.
     */
    private String buildConfirmationText() {
        StringBuilder builder = new StringBuilder();
        if (presenter.isInquiry()) {
            builder.append(getString(R.string.confirmationHeaderInquiry));
            builder.append("\n\n");
        } else {
            builder.append(getString(R.string.confirmationHeaderPayment));
            builder.append("\n\n");
        }
        builder.append(getString(R.string.service));
        builder.append(": ");
        builder.append(presenter.getService().getName());
        builder.append("\n");
        // A null or empty parameter list adds no lines; optional parameters and blank values are
        // left out as well.
        if (presenter.getParams() != null && presenter.getParams().size() > 0) {
            for (ServiceParamIn param : presenter.getParams()) {
                if (param.getProperties().isRequired() && param.getValue() !=null && param.getValue().length() != 0) {
                    builder.append(param.getProperties().getLabel());
                    builder.append(": ");
                    builder.append(param.getValue());
                    builder.append("\n");
                }
            }
        }
        // Inquiry confirmations end after the parameters, because no amount has been fixed yet.
        if (!presenter.isInquiry() && presenter.getAmount() != null) {
            builder.append(getString(R.string.amount));
            builder.append(": ");
            builder.append(presenter.getAmount());
            builder.append("\n");
            // compareTo, not equals, so 10 and 10.00 count as the same and add no commission lines.
            if (presenter.getAmount().compareTo(presenter.getTotal()) != 0) {
                builder.append(getString(R.string.commission));
                builder.append(": ");
                builder.append(presenter.getCommission());
                builder.append("\n");
                if (!presenter.getService().isInquiryType()) {
                    if (presenter.getAmount() != null) {
                        builder.append(getString(R.string.totalAmount));
                        builder.append(": ");
                        builder.append(presenter.getTotal());
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Switches the visible controls between paying and managing a saved payment. When managing and
     * there is no current payment, or the presenter asks for a new one, it makes a fresh Payment.
     * The fresh Payment gets the service id only when the id is positive, and the typed amount
     * only when that amount parses.
     */
    final void setManagePaymentMode () {
        if (presenter.isManaging()) {
            managePaymentGroup.setVisibility(View.VISIBLE);
            fundSourceSpinner.setVisibility(View.GONE);
            manageFab.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            if (presenter.getPayment() == null || presenter.needsNewPayment()) {
                presenter.setPayment(new Payment());
                if (presenter.getService() != null && presenter.getService().getId() > 0) {
                    presenter.getPayment().setServiceId(presenter.getService().getId());
                }
                // For example, "12.5" stores 12.5, while text that Double cannot parse throws
                // NumberFormatException, which is caught and leaves the amount unset.
                if (!presenter.getService().isInquiryType() && !amountField.getText().toString().isEmpty()) {
                    try {
                        presenter.getPayment().setAmount(Double.valueOf(amountField.getText().toString()));
                    } catch (NumberFormatException ex) {
                        //ignore
                    }
                }
            }
            // Filling the title from the payment shows the stored title when a saved payment is
            // edited.
            paymentTitleField.setText(presenter.getPayment().getTitle());
            paymentTitleField.requestFocus();

            // The dialog receives the current payment, serialized in its arguments. Its callback
            // replaces the presenter's payment with the one returned, and then redraws the
            // schedule label.
            scheduleText.setOnClickListener(v -> {
                SchedulePaymentDialog dialog = new SchedulePaymentDialog();
                Bundle args = new Bundle();
                args.putSerializable("payment", presenter.getPayment());
                dialog.setArguments(args);
                dialog.setOnScheduleSelected(payment -> {
                    presenter.setPayment(payment);
                    updateScheduleText();
                });
                dialog.show(getFragmentManager(), "schedule");
            });
            updateScheduleText();
        } else {
            managePaymentGroup.setVisibility(View.GONE);
            // The fund spinner is hidden while the next step is an inquiry, because no payment is
            // sent from that step.
            fundSourceSpinner.setVisibility(presenter.isInquiry() ? View.GONE : View.VISIBLE);
            manageFab.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the plain builder, passing the selected number in both card arguments, when no new card
     * was chosen and the selected fund's partner is absent or is not BM. Otherwise it uses the CVV
     * builder with an empty second card argument and the CVV given here.
     */
    private void submitPayment(boolean saveCard, String cvv) {
        if (!newCardSelected && (fundSourceSpinner.getSelectedItem().getPartner() == null ||
                        !fundSourceSpinner.getSelectedItem().getPartner().name().equals(BankCard.Partner.BM.name()))) {
            presenter.sendRequest(PaymentRequestFactory.buildRequest(String.valueOf(presenter.getAmount()),
                    String.valueOf(presenter.getTotal()), presenter.getService().getId(),
                    fundSourceSpinner.getSelectedItem().getNumber(),
                    fundSourceSpinner.getSelectedItem().getNumber(),
                    saveCard));
        } else {
            //deal with bm card now
            presenter.sendRequest(PaymentRequestFactory.buildRequestWithCvv(String.valueOf(presenter.getAmount()),
                    String.valueOf(presenter.getTotal()), presenter.getService().getId(),
                    fundSourceSpinner.getSelectedItem().getNumber(),
                    "", saveCard, cvv));
        }
    }

    /**
     * Opens the system picker limited to phone entries, under request code 22116, which
     * onActivityResult checks. If no activity can handle the intent, an info dialog is shown, and
     * its OK button hides the contact row.
     */
    private void pickContact() {
        try{
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Intent contactPicker = new Intent(Intent.ACTION_PICK, uri);
            contactPicker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(contactPicker, 22116);
        }catch(ActivityNotFoundException ex){
            ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.info));
            dialog.setMessage(getString(R.string.contactPickerNotAvailable));
            dialog.setOnOkListener(() -> contactPickRow.setVisibility(View.GONE));
            dialog.show(getFragmentManager(), "contactPickerNotAvailable");
        }

    }
    /**
     * Builds the schedule label from the payment's schedule: DAILY takes its entry from
     * scheduleTypes, WEEKLY joins "every" with weeks[day], and MONTHLY formats month[day]. A time
     * suffix " @" plus the time is then added. The day is used as an array index, so it must be
     * within the array's range. A NONE schedule shows the schedule prompt instead of the built
     * text.
     */
    private void updateScheduleText() {
        String scheduleText = "Unknown";
        switch(presenter.getPayment().getSchedule()){
            case DAILY:
                scheduleText = getResources().getStringArray(R.array.scheduleTypes)[Schedule.DAILY.ordinal()];
                break;
            case WEEKLY:
                scheduleText = getString(R.string.every) + " " +
                        getResources().getStringArray(R.array.weeks)[presenter.getPayment().getDay()];
                break;
            case MONTHLY:
                scheduleText = getString(R.string.monthly,
                        getResources().getStringArray(R.array.month)
                                [presenter.getPayment().getDay()]);
                break;
        }
        scheduleText += " @" + presenter.getPayment().getTime();
        if (!presenter.getPayment().getSchedule().equals(SchedulerType.NONE))
            this.scheduleText.setText(scheduleText);
        else this.scheduleText.setText(R.string.schedulePayment);
    }

    /**
     * Starts with true for payments and false for inquiries. If the adapter holds parameters, the
     * result is reset to true and each required parameter is marked validated and checked. The
     * check is written as validate && result, so every required parameter is still checked after
     * one fails. For example, an inquiry with no parameters returns false.
     */
    private boolean validateInputs() {
        boolean result = !presenter.isInquiry();
        if (paramAdapter != null && paramAdapter.getItemCount() > 0) {
            result = true;
            for (int i = 0; i < paramAdapter.getItemCount(); i++) {
                ServiceParamIn param = paramAdapter.getItems().get(i);
                if (param.getProperties().isRequired()) {
                    paramAdapter.markValidated(i);
                    result = ValidationUtils.validateParam(param.getProperties(), param.getValue()) && result;
                }
            }
        }
        // Inquiries are judged on their parameters only, because the amount field is hidden for
        // them.
        if (presenter.isInquiry()) return result;

        // The amount is checked only when the price type is known and is not FIXED. QUANTITY,
        // RANGE and LIST amounts pass through validateAmount, which also receives the layout.
        if (presenter.getService() != null && presenter.getService().getPriceType() != null && !presenter.getService().getPriceType().equals(PriceTypeEnum.PriceType.FIXED)) {
            boolean valid = ValidationUtils
                    .validateAmount(getContext(), presenter.getService(), amountFieldLayout, amountField, true);
            return valid && result;
        } else {
            return result;
        }
    }

    /**
     * Locks the parameters, shows the bill info, and for RANGE services copies the bill's minimum
     * and maximum into the service before refreshAmountField rebuilds the hint. The bill amount is
     * set after the refresh, because the refresh clears the field.
     */
    @Override
    public void onInquirySuccess(BillInquiryDetails bill) {
        paramAdapter.setEditable(false);

        inquiryInfoField.setText(bill.getInfo());
        if (presenter.getService().getPriceType().equals(PriceTypeEnum.PriceType.RANGE)) {
            presenter.getService().setMinAmount(bill.getMinAmount());
            presenter.getService().setMaxAmount(bill.getMaxAmount());
        }
        refreshAmountField();
        amountField.setText(bill.getAmount());
        payButton.setText(R.string.pay);
        payButton.setEnabled(true);
    }

    /**
     * Rebuilds the amount area for the current service. The text watcher is removed while the
     * field is reset and prefilled, then added again, and updateAmount is called once with the
     * final text. An inquiry hides the whole area and enables the pay button instead.
     */
    @Override
    public void refreshAmountField() {
        if (presenter.isInquiry()) {
            amountsLayout.setVisibility(View.GONE);
            payButton.setEnabled(true);
            return;
        }
        inquiryInfoLayout.setVisibility(presenter.getService().isInquiryType() ? View.VISIBLE : View.GONE);
        amountField.removeTextChangedListener(amountWatcher);
        amountField.setText("");
        amountsLayout.setVisibility(View.VISIBLE);
        String amountLabel = getString(R.string.requiredMark) + getString(R.string.amount);
        switch (presenter.getService().getPriceType()) {
            case QUANTITY:
            case FIXED:
                // For QUANTITY and FIXED, a fixed amount takes precedence over the plain amount;
                // with neither set, the field is left empty but still disabled.
                Double amount = presenter.getService().getFixedAmount() != null ? presenter.getService().getFixedAmount() : presenter.getService().getAmount();
                amountField.setText(amount != null ? String.valueOf(amount) : "");
                amountField.setEnabled(false);
                break;
            case RANGE:
                // For example, a minimum and maximum of 20 and 20 show 20 in a disabled field; the
                // break skips the range suffix, so the hint keeps no "[min - max]".
                if (presenter.getService().getMinAmount().equals(presenter.getService().getMaxAmount())) {
                    amountField.setText(String.valueOf(presenter.getService().getMinAmount()));
                    amountField.setEnabled(false);
                    break;
                }
                // Inquiry-type services with a custom amount start from that value, which the user
                // can still edit within the range.
                if (presenter.getService().isInquiryType() && presenter.getCustomAmount() != null) {
                    amountField.setText(presenter.getCustomAmount().getValue());
                }

                amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                amountLabel = amountLabel + "[" + presenter.getService().getMinAmount() + " - " + presenter.getService().getMaxAmount() + "]";
                amountField.setEnabled(true);
                break;
            case LIST:
                // LIST amounts accept whole numbers only, and are usually picked from the price
                // list shown on focus.
                amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
                amountField.setEnabled(true);

                break;
        }
        amountFieldLayout.setHint(amountLabel);
        // Leaving the field validates the amount and hides the price list. Entering it for a LIST
        // service shows the list, filtered by the current text, and a picked value is written into
        // the field, where the watcher passes it to the presenter.
        amountField.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                //noinspection ResultOfMethodCallIgnored
                ValidationUtils.validateAmount(getContext(), presenter.getService(), amountFieldLayout, amountField, true);
                priceValuesList.setVisibility(View.GONE);
            } else {
                if (presenter.getService().getPriceType().equals(PriceTypeEnum.PriceType.LIST)) {
                    priceValuesList.setVisibility(View.VISIBLE);
                    priceValueHelper.setItems(presenter.getService().getPriceValues());
                    priceValueHelper.filter(amountField.getText().toString());
                    priceValueHelper.setOnItemClickListener((position, item) -> {
                        priceValuesList.setVisibility(View.GONE);
                        amountField.setText(item);
                    });
                }
            }
        });

        // Prefill uses the saved payment's amount, but only outside edit arguments and for
        // services that are not inquiry-type.
        if (!isEditArgument() && presenter.isPrefillEnabled() && !presenter.getService().isInquiryType()) {
            amountField.setText(String.valueOf(presenter.getPayment().getAmount()));
        }

        // Applied after the prefill, so an order's amount overrides a prefilled one.
        if (presenter.hasOrder() && !presenter.getService().isInquiryType()) {
            amountField.setText(String.valueOf(presenter.getOrder().getAmount()));
        }

        amountField.addTextChangedListener(amountWatcher);
        // Needed because the setText calls above ran with the watcher detached, so the presenter
        // has not yet seen the final text.
        presenter.updateAmount(amountField.getText().toString());
        fundSourceSpinner.setVisibility(presenter.isManaging() ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes each edited amount to the presenter, unless the payment view model already reports
     * success, and refilters the price list while it is visible.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //if payment is done, amount changes should not be calculated
            if (paymentViewModel.getSuccess() == null || !paymentViewModel.getSuccess()) {
                presenter.updateAmount(s.toString());

            }
            if (priceValuesList.getVisibility() == View.VISIBLE) {
                priceValueHelper.filter(s.toString());
            }
        }
    };

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity. Up
     * navigation is enabled on the current action bar, and then the fragment's own toolbar becomes
     * the action bar.
     */
    public void setupToolbar() {
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((MainActivity) requireContext()).setSupportActionBar(toolbar);
        titleText.setText(R.string.make_payment);
    }

    /**
     * Leaves manage mode and drops the payment, then setManagePaymentMode restores the pay
     * controls. The fragment navigates back unless the arguments mark a new request.
     */
    @Override
    public void onPaymentSaved() {
        presenter.setManaging(false);
        presenter.setPayment(null);
        setManagePaymentMode();
        if (!PaymentArguments.fromBundle(getArguments()).isNewRequest()) {
            navigateBack();
        }
    }

    /**
     * Commission and total are shown only when the total is known and differs from the amount by
     * compareTo. For example, 100 against 101.50 shows both, while 100 against 100.00 hides them.
     * The help icon appears only for a non-zero card fee. Pay is enabled for inquiries or once a
     * total exists.
     */
    @Override
    public void refreshTotals() {
        BigDecimal amount = presenter.getAmount();
        if (amount != null && presenter.getTotal() != null && presenter.getTotal().compareTo(presenter.getAmount()) != 0) {
            serviceChargeLayout.setVisibility(View.VISIBLE);
            totalAmountLayout.setVisibility(View.VISIBLE);
            serviceChargeField.setHint(presenter.getCommissionLabel());
            serviceChargeField.setText(getString(R.string.amountFormat, presenter.getCommission().floatValue()));
            totalAmountField.setText(getString(R.string.amountFormat,
                    presenter.getTotal() != null ? presenter.getTotal().floatValue() : 0.0));
        } else {
            serviceChargeLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
        }
        helpIcon.setVisibility(presenter.getCardFee() != null && presenter.getCardFee().compareTo(BigDecimal.ZERO) != 0
                ? View.VISIBLE : View.GONE);
        payButton.setEnabled(presenter.isInquiry() || presenter.getTotal() != null);
    }

    /**
     * Wires the buttons and the fund listener, then applies the arguments. The first present
     * choice, in the order saved payment, service, provider and service code, selects the content.
     * It requires the views found in onCreateView and an existing presenter.
     */
    @Override
    public void init() {
        categoryList.setItemAnimator(new DefaultItemAnimator());
        providerList.setItemAnimator(new DefaultItemAnimator());
        paramList.setItemAnimator(new DefaultItemAnimator());
        priceValuesList.setItemAnimator(new DefaultItemAnimator());

        saveButton.setOnClickListener(v -> {
            if (validateInputs()) {
                presenter.savePayment(paymentTitleField.getText().toString());
            }
        });


        // The default fund token is set before the listener is attached at the end of init.
        fundSourceSpinner.setToken(AppPrefs.getFundToken());
        // The new-card entry is not passed to the presenter; choosing any entry enables the pay
        // button again.
        fundSourceListener = position -> {
            payButton.setEnabled(true);
            if (!fundSourceSpinner.getSelectedItem().getNumber().equals(getResources().getResourceEntryName(R.string.newCard))) {
                presenter.selectFundSource(fundSourceSpinner.getSelectedItem().getNumber());
            }
        };

        // The button is disabled before validation so repeated taps start no second confirmation;
        // a failed validation enables it again at once.
        payButton.setOnClickListener(v -> {
            payButton.setEnabled(false);
            if (validateInputs()) {
                showConfirmation();
            } else {
                payButton.setEnabled(true);
            }
        });

        // Manage mode is entered only when the current inputs are valid.
        manageFab.setOnClickListener(v -> {
            if (validateInputs()) {
                presenter.setManaging(true);
                setManagePaymentMode();
            }
        });

        PaymentArguments args = PaymentArguments.fromBundle(getArguments());

        presenter.setManaging(args.isManageMode());
        presenter.setNewRequest(args.isNewRequest());
        if (args.isEditable()) {
            manageFab.setImageResource(R.drawable.ic_pencil);
        } else {
            manageFab.setImageResource(R.drawable.ic_content_save);
        }
        if (args.getSavedPaymentId() > 0) {
            presenter.selectPayment(args.getSavedPaymentId(), args.isPrefill());
        } else if (args.getServiceId() > 0) {
            presenter.selectService(args.getServiceId());
        } else if (args.getProviderId() > 0) {
            presenter.selectProvider(args.getProviderId());
        } else if (args.getServiceCode() != null && args.getServiceCode().length() > 0){
            presenter.selectServiceCode(args.getServiceCode());
        }
        // With no service chosen, the picker is shown. A category click loads its providers; a
        // provider click loads that provider's services from the repository and lists their names
        // in the spinner. BankPickListener receives the same list, so each spinner position maps
        // to its SearchItem.
        if (presenter.getService() == null) {
            navigationGroup.setVisibility(View.VISIBLE);
            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(1);
            categoryListAdapter.setOnCategoryClickListener((v, item) -> providerAdapter.loadProviders(item.getRefId()));
            categoryList.setAdapter(categoryListAdapter);
            providerAdapter = new ProviderListAdapter(0L, 1);
            providerAdapter.setOnProviderSelectedListener((v, item) -> {
                List<SearchItem> services = App.getComponent().getRepository().loadServices(item.getCategoryId(), item.getRefId());
                List<String> serviceList = new ArrayList<>();
                for (SearchItem service : services) {
                    serviceList.add(service.getName());
                }
                serviceSpinner.setItemsArray(serviceList);
                serviceSpinner.setOnItemChosenListener(new BankPickListener(this, services));
            });

            providerList.setAdapter(providerAdapter);

            // An empty category list leaves nothing to pick, so the tutorial is marked done and
            // the screen goes back.
            if (categoryListAdapter.getItemCount() == 0) {
                AppPrefs.setPaymentTutorialDone(true, true);
                goBack();
            }
        } else {
            navigationGroup.setVisibility(View.GONE);
            setManagePaymentMode();
            updateServiceHeader();
        }
        fundSourceSpinner.setOnItemClickListener(fundSourceListener);
        priceValuesList.setAdapter(priceValueHelper);

        // The help dialog formats the explanation with the commission rate and the card fee from
        // the presenter.
        helpIcon.setOnClickListener((v) -> {
            ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.info));
            dialog.setMessage(getString(R.string.bankCardCommissionExplanation,
                    presenter.getCommissionRate(),
                    presenter.getCardFee()));
            dialog.show(getFragmentManager(), "help");
        });
    }


    /**
     * Goes back by forwarding a back press to the host activity.
     */
    public void goBack() {
        Log.d("SSSSSSSS", "SSS");
        requireActivity().onBackPressed();
    }

    @Override
    public void onNavigate() {
        navigateBack();
    }

    /**
     * With no service, shows the plain title and hides the toolbar group; otherwise it hides the
     * title and fills the logo, provider name and service name.
     */
    public void updateServiceHeader() {
        ServiceBean service = presenter.getService();
        if (service == null) {
            titleText.setText(R.string.make_payment);
            titleText.setVisibility(View.VISIBLE);
            toolbarGroup.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.GONE);
            logoLetters.setServiceLogo(service);
            providerNameText.setText(service.getProviderName());
            serviceNameText.setText(service.getName());
        }
    }

    /**
     * Dismissing the error with OK enables the pay button again, so the user can retry.
     */
    public void showError(String message) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.error));
        dialog.setMessage(message);
        dialog.setOnOkListener(() -> payButton.setEnabled(true));
        dialog.show(getFragmentManager(), "transaction_error");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The nav controller is looked up from rootView, so the view must already be created and
        // attached.
        NavigationUI.setupWithNavController(toolbar, Navigation.findNavController(rootView));
    }

    /**
     * Handles only results for request code 22116 with RESULT_OK. The first row of the picked
     * contact supplies the phone number; non-digits are stripped, and a leading 2 is dropped. For
     * example, "+2 010-1234" becomes "20101234" and then "0101234". Any exception during the
     * lookup is logged and ignored, and the cursor is closed in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22116 && resultCode == Activity.RESULT_OK) {
            ContentResolver cr = requireActivity().getContentResolver();
            Cursor cursor = null;
            try {
                Uri contactData = data.getData();
                if(contactData != null){
                    cursor = cr.query(contactData, null, null, null, null);
                }
                if(cursor != null){
                    cursor.moveToFirst();
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if(number != null){
                        String sanitizedNumber = number.replaceAll("[^\\d]", "");
                        if(sanitizedNumber.startsWith("2")){
                            sanitizedNumber = sanitizedNumber.substring(1);
                        }else if(sanitizedNumber.startsWith("0")){
                        }
                        // The field exists only after a parameter row asked for a contact, through
                        // the callback set in setParamsList.
                        if(contactPhoneField != null){
                            contactPhoneField.setText(sanitizedNumber);
                        }
                    }
                }
            } catch (Exception e) {
                App.log(e.toString());
                e.printStackTrace();
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }
    }

    /**
     * Both view models are scoped to the activity and shared with the screens that run the balance
     * and card flows. A null success means no pending result; true or false is an outcome not yet
     * handled.
     */
    PaymentResultStore paymentViewModel;
    PaymentSelectionViewModel cardViewModel;
    /**
     * A false success in either model drops the cached view, so a fresh presenter and form are
     * built. Otherwise a cached view is returned as it is, skipping init. A new view is inflated,
     * its widgets are looked up, and then init runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardViewModel = ViewModelProviders.of(requireActivity())
                .get(PaymentSelectionViewModel.class);
        paymentViewModel = ViewModelProviders.of(requireActivity())
                .get(PaymentResultStore.class);
        if (cardViewModel.getSuccess() != null) {
            if (!cardViewModel.getSuccess()) {
                rootView = null;
            }
        }
        if (paymentViewModel.getSuccess() != null) {
            if (!paymentViewModel.getSuccess()) {
                rootView = null;
            }
        }
        if (rootView != null) return rootView;
        // The presenter must exist before setupToolbar and init run, because init calls it
        // throughout.
        presenter = new PaymentPresenterImpl(this);
        rootView = inflater.inflate(R.layout.make_payment_layout, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarGroup = rootView.findViewById(R.id.gToolbar);
        logoLetters = rootView.findViewById(R.id.logoLetters);
        titleText = rootView.findViewById(R.id.tvTitle);
        providerNameText = rootView.findViewById(R.id.tvProviderName);
        serviceNameText = rootView.findViewById(R.id.tvServiceName);
        setupToolbar();

        navigationGroup = rootView.findViewById(R.id.gNavigation);
        managePaymentGroup = rootView.findViewById(R.id.gManagePayment);
        categoryList = rootView.findViewById(R.id.rvCategory);
        providerList = rootView.findViewById(R.id.rvProvider);
        paramList = rootView.findViewById(R.id.rvParamIn);
        priceValuesList = rootView.findViewById(R.id.rvPriceValues);
        serviceSpinner = rootView.findViewById(R.id.lsService);
        amountsLayout = rootView.findViewById(R.id.clAmounts);
        paymentTitleField = rootView.findViewById(R.id.etPaymentTitle);
        serviceChargeField = rootView.findViewById(R.id.etServiceCharge);
        totalAmountField = rootView.findViewById(R.id.etTotalAmount);
        inquiryInfoField = rootView.findViewById(R.id.etInquiryInfo);
        amountField = rootView.findViewById(R.id.etAmount);
        TextInputLayout paymentTitleLayout = rootView.findViewById(R.id.tilPaymentTitle);
        serviceChargeLayout = rootView.findViewById(R.id.tilServiceCharge);
        totalAmountLayout = rootView.findViewById(R.id.tilTotalAmount);
        amountFieldLayout = rootView.findViewById(R.id.tilAmount);
        inquiryInfoLayout = rootView.findViewById(R.id.tilInquiryInfo);
        scheduleText = rootView.findViewById(R.id.tvSchedule);
        payButton = rootView.findViewById(R.id.bnPay);
        saveButton = rootView.findViewById(R.id.bnSave);
        manageFab = rootView.findViewById(R.id.fabManagePayment);
        fundSourceSpinner = rootView.findViewById(R.id.spFund);
        helpIcon = rootView.findViewById(R.id.ivHelp);
        init();
        // Edit arguments force manage mode after init (init's own checks ran with the argument's
        // manage flag), and show it.
        if (isEditArgument()) {
            presenter.setManaging(true);
            setManagePaymentMode();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * For request code 22115, a granted permission opens the picker and a denied one hides the
     * contact row. An empty result array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 22115 && grantResults.length > 0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                pickContact();
            }else{
                contactPickRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resumes the presenter, and sends the user to the unlock screen if a PIN is set and the app
     * is locked. Then it handles pending results. A successful balance result resets the payment,
     * passes the payment id as the auth token and pays from balance, while a failed one shows an
     * error. A successful card result reloads the funds and selects the new card's token with the
     * listener detached, while a failed one reports the message. Each flag is set back to null, so
     * every result is handled once.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        if (AppPrefs.isPinSet() && App.isLocked) {
            Navigation.findNavController(rootView).navigate(R.id.unlockPinFragment);
        }
        if (paymentViewModel.getSuccess() != null) {
            if (paymentViewModel.getSuccess()) {
                presenter.resetPayment();
                presenter.setAuthToken(paymentViewModel.getPaymentId());
                presenter.payWithBalance();
            } else {
                showError(paymentViewModel.getErrorMessage());
            }
            paymentViewModel.setSuccess(null);
        }
        if (cardViewModel.getSuccess() != null) {
            if (cardViewModel.getSuccess()) {
                fundSourceSpinner.setOnItemClickListener(null);
                fundSourceSpinner.reloadFunds();
                fundSourceSpinner.setToken(cardViewModel.getCardToken());
                fundSourceSpinner.setOnItemClickListener(fundSourceListener);
            } else {
                onPaymentFailure(cardViewModel.getMessage());
            }
            cardViewModel.setSuccess(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner goes back to the default fund, because a card flow may have replaced it
        // with a token of its own.
        fundSourceSpinner.setToken(AppPrefs.getFundToken());
    }

    @Override
    public void onRetry() {
        // Retrying is handed entirely to the presenter.
        presenter.retryPayment();
    }

    /**
     * Sets the activity title, then calls onViewCreated again with the current view and the
     * arguments bundle.
     */
    @Override
    public void onTitleChanged(int title) {
        ((MainActivity) requireActivity()).setTitle(getString(title));
        onViewCreated(getView(), getArguments());
    }

    @Override
    public void updatePayButtonLabel() {
        // The label follows the presenter's inquiry state, so it must be refreshed whenever that
        // state changes.
        payButton.setText(presenter.isInquiry() ? R.string.inquiry : R.string.pay);
    }

    public boolean isManageMode() {
        return presenter.isManaging();
    }

    /**
     * Reads the arguments again on each call; it does not cache them.
     */
    public boolean isEditArgument() {
        return PaymentArguments.fromBundle(getArguments()).isEdit();
    }

    /**
     * A null card only enables the pay button again. Otherwise it chooses between the two builders
     * just as submitPayment does, passes the new card's number and always asks to save it. On the
     * CVV path it sends an empty CVV and an empty fund number.
     */
    @Override
    public void onCardAdded(sg.garvano.beemobile.data.local.room.entities.BankCard card) {
        if (card == null) {
            payButton.setEnabled(true);
            return;
        }
        if (!newCardSelected && (fundSourceSpinner.getSelectedItem().getPartner() == null ||
                        !fundSourceSpinner.getSelectedItem().getPartner().name().equals(BankCard.Partner.BM.name()))) {
            presenter.sendRequest(PaymentRequestFactory.buildRequest(String.valueOf(presenter.getAmount()),
                    String.valueOf(presenter.getTotal()), presenter.getService().getId(),
                    fundSourceSpinner.getSelectedItem().getNumber(),
                    card.getNumber(),
                    true));
        } else {
            //deal with bm card now
            presenter.sendRequest(PaymentRequestFactory.buildRequestWithCvv(String.valueOf(presenter.getAmount()),
                    String.valueOf(presenter.getTotal()), presenter.getService().getId(),
                    "",
                    card.getNumber(),
                    true, ""));
        }
    }

    /**
     * A success dialog pops back to the home screen on OK; a failure passes the result's message
     * to MainActivity.
     */
    @Override
    public void onTransactionResult(ApiResult result) {
        if (result.isSuccess()) {
            ErrorDialog dialog = new ErrorDialog();
            dialog.setTitle(getString(R.string.info));
            dialog.setMessage(getString(R.string.paymentSuccess));
            dialog.setOnOkListener(() -> popBackStackTo(R.id.homeFragment, false));
            dialog.show(getFragmentManager(), "transaction_success");
        } else {
             ((MainActivity) requireActivity()).displayMessage(result.getMessage());
        }
    }

    @Override
    public <V> void onPaymentFailure(V errorMessage) {
        // Enables the pay button again so the user can retry after the message.
        payButton.setEnabled(true);
        ((MainActivity) requireActivity()).displayMessage(errorMessage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only forwards to the base; onTitleChanged calls this as well.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void enablePayButton() {
        payButton.setEnabled(true);
    }

    /**
     * Each call builds a new adapter that replaces the previous one. The pick-contact callback
     * stores the target field and row, then asks for READ_CONTACTS under request code 22115 if it
     * is missing, or opens the picker at once. An empty parameter list hides the list.
     */
    @Override
    public void setParamsList(List<ServiceParamIn> params) {
        paramAdapter = new PaymentParamsAdapter(params);
        paramAdapter.setOnPickContactListener((field, pickContactRow) -> {
            contactPhoneField = field;
            contactPickRow = pickContactRow;
            if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 22115);
            }else{
                pickContact();
            }
        });
        paramList.setAdapter(paramAdapter);
        paramList.setVisibility(paramAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
