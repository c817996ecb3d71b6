package sg.garvano.beemobile.ui.payment.saved;

import java.util.List;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * The saved payments: kept in Room (filled from the server with the catalogue), shown through
 * the adapter once it is handed over; a deletion goes to the server first.
 */
public class SavedPaymentViewModel extends BaseViewModel<SavedPaymentView> {
    private final Repository repository;
    private List<Payment> payments;
    private SavedPaymentAdapter adapter;

    @Inject
    public SavedPaymentViewModel(Repository repository) {
        this.repository = repository;
    }

    public void loadPayments() {
        start();
        showPayments();
    }

    private void showPayments() {
        // Read synchronously from the Room DAO, not through the repository; a successful deletion
        // runs this read again.
        payments = App.getDatabase().getPaymentDao().getAll();
        if (adapter != null) {
            adapter.setItems(payments);
        }
    }

    /**
     * The adapter may come before or after the first load. Whichever arrives second fills it, so
     * neither order loses the list.
     */
    public void setAdapter(SavedPaymentAdapter adapter) {
        this.adapter = adapter;
        if (payments != null) {
            adapter.setItems(payments);
        }
    }

    public void deletePayment(Payment payment) {
        // The list is reread from Room only after the deletion request succeeds; a failure leaves
        // it as it was and shows the message.
        getCompositeDisposable().add(request(() -> repository.deletePayment(payment),
                deleted -> showPayments(), message -> getView().showMessage(message)));
    }
}
