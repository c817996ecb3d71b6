package sg.garvano.beemobile.ui.bankcard.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * The details of a saved bank card (actionBankCardDetails): the app has no details screen, so
 * this plain one shows the card handed to it.
 */
public class BankCardDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the history details layout for its single tvDetails text.
        View view = inflater.inflate(R.layout.fragment_history_details, container, false);
        // The caller must put the card under "card"; requireArguments() throws when no arguments
        // were given at all.
        BankCard card = requireArguments().getParcelable("card");
        ((TextView) view.findViewById(R.id.tvDetails)).setText(getString(R.string.bankCardDetailsText, card.getMaskedNumber(),
                card.getHolderName(), card.getExpiry(), card.getBankName()));
        return view;
    }
}
