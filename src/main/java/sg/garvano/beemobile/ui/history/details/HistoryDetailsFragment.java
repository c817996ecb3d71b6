package sg.garvano.beemobile.ui.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;

/**
 * The details of a history row (actionHistoryDetails): the app has no details screen, so this
 * plain one shows the row handed to it, under its title when there is one.
 */
public class HistoryDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_details, container, false);
        // The keys "transaction" and "title" are put by
        // HistoryListDirections.actionHistoryDetails.
        HistoryListItem item = requireArguments().getParcelable("transaction");
        String title = requireArguments().getString("title");
        // The argument order must match the placeholders of historyDetailsText. Direction and
        // status are shown by their enum constant names.
        String details = getString(R.string.historyDetailsText, item.getDescription(), item.getDateText(),
                item.getDirection().name(), item.getAmount(), item.getCurrency(), item.getBalance(),
                item.getReference(), item.getStatus().name());
        ((TextView) view.findViewById(R.id.tvDetails)).setText(title == null || title.isEmpty() ? details : title + "\n" + details);
        return view;
    }
}
