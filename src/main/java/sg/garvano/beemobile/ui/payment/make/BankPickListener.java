/*
 * Turns a spinner choice into a service selection: the position picks the service from the given
 * list, the presenter selects it, then the fragment redraws its service header and enters
 * manage-payment mode.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.SearchItem;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;

/**
 * Picks the service chosen in the payment screen's service list.
 */
public class BankPickListener implements LabelledSpinner.OnItemChosenListener {
    private final MakePaymentFragment fragment;
    private final List<SearchItem> services;

    public BankPickListener(MakePaymentFragment fragment, List<SearchItem> services) {
        this.fragment = fragment;
        this.services = services;
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // The position must line up with the order of the services list, and selecting comes first
        // so the header is drawn from the new service.
        fragment.presenter.selectService(services.get(position).getId());
        fragment.updateServiceHeader();
        fragment.setManagePaymentMode();
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
    }
}
