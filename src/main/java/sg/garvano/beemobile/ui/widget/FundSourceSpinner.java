/*
 * A spinner of payment sources with an icon for the selected one. reloadFunds rebuilds the shared
 * list in place: first one leading entry, either the Bee balance or a choose-a-card prompt
 * depending on cardsOnly, then every card the database returns, then a new-card entry. The adapter
 * reads that same list and takes its selected position from the spinner. Selecting an entry
 * updates the icon, and onItemSelected also passes the position to the ItemClickListener if one is
 * set.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.utils.AppPrefs;

public class FundSourceSpinner extends ConstraintLayout implements AdapterView.OnItemSelectedListener {
    private Spinner fundSpinner;
    /**
     * One list instance for the view's lifetime; the adapter holds it, so it is cleared and
     * refilled rather than replaced.
     */
    private List<BankCard> funds = new ArrayList<>();
    private FundAdapter adapter;
    private ImageView cardIcon;
    private ItemClickListener itemClickListener;
    private boolean cardsOnly = false;
    /**
     * Number of the card to select at start, read from preferences when the view is created.
     */
    private String token = AppPrefs.getFundToken();
    private Context context;

    public FundSourceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(context, R.layout.cust_spinner_fund_sourse, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FundSourceSpinner, 0, 0);
            // cardsOnly must be set in XML to take effect here, since setCardsOnly after
            // construction does not rebuild the list.
            cardsOnly = a.getBoolean(R.styleable.FundSourceSpinner_cardsOnly, false);
            a.recycle();
        }
        cardIcon = findViewById(R.id.ivFund);
        fundSpinner = findViewById(R.id.spinner);
        adapter = new FundAdapter(context, funds) {
            @Override public int getSelectedPosition() {
                return fundSpinner.getSelectedItemPosition();
            }
        };
        // Must run after the adapter exists, since reloadFunds notifies it.
        reloadFunds();
        fundSpinner.setAdapter(adapter);
        // In cards-only mode the saved token is ignored and the spinner stays on its first entry,
        // the prompt.
        if (!cardsOnly)
            fundSpinner.setSelection(indexOfToken(token));
        fundSpinner.setOnItemSelectedListener(this);
    }

    private void updateCardIcon(int pos) {
        // The checks run in order and the first match wins. "BEE" and "NEW" must match case
        // exactly, while MASTERCARD and VISA are tested on the upper-cased name, so "Visa Gold"
        // gets the Visa icon.
        if(funds.get(pos).getHolderName().contains("BEE")) {
            cardIcon.setImageResource(R.drawable.ic_bee_card);
        }else if(funds.get(pos).getHolderName().toUpperCase().contains("MASTERCARD")) {
            cardIcon.setImageResource(R.drawable.ic_master_card);
        }else if(funds.get(pos).getHolderName().toUpperCase().contains("VISA")) {
            cardIcon.setImageResource(R.drawable.ic_visa_card);
        } else if(funds.get(pos).getHolderName().contains("NEW")) {
            cardIcon.setImageResource(R.drawable.ic_plus);
        }else {
            cardIcon.setImageResource(R.drawable.ic_other_card);
        }
    }

    private int indexOfToken(String token) {
        for (int i = 0; i < funds.size(); i++)
            if (funds.get(i).getNumber().equals(token))
                return i;
        // A token that matches no card selects entry 0, the leading entry.
        return 0;
    }

    public List<BankCard> getFunds() {
        // Returns the live list that the adapter uses, not a copy.
        return funds;
    }

    public BankCard getSelectedItem() {
        // Reads the position from the spinner through the adapter's override.
        return funds.get(adapter.getSelectedPosition());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateCardIcon(position);
        if (itemClickListener != null)
            itemClickListener.onItemClick(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void reloadFunds() {
        funds.clear();
        if(!cardsOnly) {
            funds.add(new BankCard(getResources().getResourceEntryName(R.string.withBeeBalance), context.getString(R.string.withBeeBalance), "BEE"));
        } else {
            funds.add(new BankCard(getResources().getResourceEntryName(R.string.chooseCreditCard), context.getString(R.string.chooseCreditCard), ""));
        }
        try {
            // A database failure is printed, and the list then holds only the fixed entries.
            funds.addAll(App.getDatabase().getBankCardDao().getAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        funds.add(new BankCard(getResources().getResourceEntryName(R.string.newCard), context.getString(R.string.newCard), "NEW"));

        adapter.notifyDataSetChanged();

        setVisibility(funds.size() > 0 ? VISIBLE : GONE);
    }

    public void setCardsOnly(boolean cardsOnly) {
        // Only stored; the list and the selection change on the next reloadFunds call.
        this.cardsOnly = cardsOnly;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelection(Integer position) {
        fundSpinner.setSelection(position);
    }

    public void setToken(String token) {
        this.token = token;

        try {
            // The icon is updated directly as well, since calling setSelection with the position
            // already selected does not call onItemSelected.
            int index = indexOfToken(token);
            fundSpinner.setSelection(index);
            updateCardIcon(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
