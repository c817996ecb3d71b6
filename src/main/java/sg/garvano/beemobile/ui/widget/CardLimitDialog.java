/*
 * Lists the stored bank cards and reports the user's choice to a listener. onCreateDialog reads
 * every card from the local database when the dialog is built and keeps that list, so a tap's
 * index maps back to the same card. Both ways of cancelling report null.
 */
package sg.garvano.beemobile.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * Shown when the card limit is reached: lists the stored cards so the user picks the one a new
 * card replaces; cancelling hands back null. One listener method: onCardAdded (also payWithCard).
 */
public class CardLimitDialog extends DialogFragment {

    public interface CardLimitListener {
        void onCardAdded(BankCard card);
    }

    private CardLimitListener listener;

    public void setListener(CardLimitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<BankCard> cards = App.getDatabase().getBankCardDao().getAll();
        String[] names = new String[cards.size()];
        for (int i = 0; i < names.length; i++) {
            BankCard card = cards.get(i);
            // A card without a nickname shows its masked number instead.
            names[i] = card.getNickname() != null ? card.getNickname() : card.getMaskedNumber();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.cardLimitTitle)
                .setItems(names, (dialog, which) -> {
                    // which indexes the names array, which was built in the same order as cards.
                    if (listener != null) listener.onCardAdded(cards.get(which));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel(dialog))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs for both the cancel button and back, so the listener sees null in either case.
        if (listener != null) listener.onCardAdded(null);
    }
}
