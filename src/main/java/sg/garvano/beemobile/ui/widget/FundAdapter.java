/*
 * Adapts a list of bank cards, some of them fixed entries rather than cards, to a spinner using
 * the platform's simple text layouts. The closed view and each drop-down row both go through
 * label, which replaces the default text.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * Rows of the fund source spinner: the fixed entries show their label (kept in expiry), a stored
 * card its nickname or masked number.
 */
public class FundAdapter extends ArrayAdapter<BankCard> {

    public FundAdapter(Context context, List<BankCard> funds) {
        super(context, android.R.layout.simple_spinner_item, funds);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public int getSelectedPosition() {
        // Returns 0 whatever is chosen, since the adapter keeps no selection of its own.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    private View label(View view, int position) {
        // A null cardId marks a fixed entry whose text is held in expiry. The cast to TextView
        // holds because both simple layouts are a single TextView.
        BankCard card = getItem(position);
        ((TextView) view).setText(card.getCardId() == null ? card.getExpiry()
                : card.getNickname() != null ? card.getNickname() : card.getMaskedNumber());
        return view;
    }
}
