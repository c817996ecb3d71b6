/*
 * Feeds a Spinner the HistoryRange constants position for position, leaving the selected range and
 * each title to a subclass. The closed spinner and the drop-down rows are filled by one helper;
 * only the drop-down marks the selected range as checked.
 */
package sg.garvano.beemobile.ui.history.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import sg.garvano.beemobile.data.enums.HistoryRange;

/**
 * The history ranges for a spinner, one per HistoryRange in its order, titled by
 * getRangeTitle; the selected range is checked in the drop-down.
 */
public abstract class HistoryRangeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    public HistoryRangeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract HistoryRange getSelectedRange();

    public abstract String getRangeTitle(HistoryRange range);

    @Override
    public int getCount() {
        return HistoryRange.values().length;
    }

    @Override
    public HistoryRange getItem(int position) {
        return HistoryRange.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, which is also its constant's ordinal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return title(convertView, parent, android.R.layout.simple_spinner_item, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the platform drop-down item layout being a CheckedTextView; a
        // recycled convertView passed here must be one too.
        CheckedTextView view = (CheckedTextView) title(convertView, parent, android.R.layout.simple_spinner_dropdown_item, position);
        view.setChecked(getItem(position) == getSelectedRange());
        return view;
    }

    private TextView title(View convertView, ViewGroup parent, int layout, int position) {
        // A recycled view is reused as it is, and only its text is set again.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(getRangeTitle(getItem(position)));
        return view;
    }
}
