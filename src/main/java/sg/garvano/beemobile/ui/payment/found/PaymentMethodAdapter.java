/*
 * RecyclerView adapter for the saved cards, with one extra row at the end for adding a card. The
 * constructor starts observing every stored card, tied to the activity's lifecycle, and each
 * change replaces the list and redraws all rows. Taps go to the PaymentMethodListener: card rows
 * report the card itself, or the card for edit when the edit button is tapped, and the last row
 * reports an add.
 */
package sg.garvano.beemobile.ui.payment.found;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * The stored bank cards (followed in the database while the activity lives), each with its edit
 * button, then the row that adds a card.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.Holder> {

    public interface PaymentMethodListener {
        void onAddCardClick();

        void onBankCardEdit(BankCard bankCard);

        void onBankCardClick(BankCard bankCard);
    }

    private final PaymentMethodListener listener;
    /**
     * This list is replaced as a whole on each database change and is never changed in place.
     */
    private List<BankCard> cards = new ArrayList<>();

    public PaymentMethodAdapter(Activity activity, PaymentMethodListener listener) {
        this.listener = listener;
        // The activity must be a LifecycleOwner or this cast fails; the observation stops when
        // that lifecycle ends.
        App.getDatabase().getBankCardDao().observeAll().observe((LifecycleOwner) activity, stored -> {
            cards = stored;
            notifyDataSetChanged();
        });
    }

    /**
     * Counts only the stored cards, without the add row, unlike getItemCount.
     */
    public int getCardCount() {
        return cards.size();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, so with zero stored cards the list still shows one row.
        return cards.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The add row sits at index cards.size(): with 2 cards, positions 0 and 1 are cards and
        // position 2 is the add row.
        if (position == cards.size()) {
            holder.card.setText(R.string.addCard);
            // Holders are reused between the add row and card rows, so each branch sets the edit
            // visibility and the click listener again; otherwise a reused holder would keep the
            // old row's setting.
            holder.edit.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.onAddCardClick());
            return;
        }
        BankCard card = cards.get(position);
        holder.card.setText(holder.card.getContext().getString(R.string.cardRow, card.getMaskedNumber(), card.getExpiry()));
        holder.edit.setVisibility(View.VISIBLE);
        // The lambda captures this row's card, so a later tap on the edit button reports the card
        // that was bound here.
        holder.edit.setOnClickListener(v -> listener.onBankCardEdit(card));
        holder.itemView.setOnClickListener(v -> listener.onBankCardClick(card));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView card;
        final View edit;

        Holder(View view) {
            super(view);
            card = view.findViewById(R.id.tvCard);
            edit = view.findViewById(R.id.bnEdit);
        }
    }
}
