/*
 * Shows two date pickers set from a HistoryFilter passed as an argument. When OK is tapped, it
 * reports a new filter, built from that argument, that carries the picked start and end dates.
 * Dates enter and leave as "yyyy-MM-dd" strings: show() parses a string into a picker, and date()
 * formats a picker back into a string. Cancel reports nothing.
 */
package sg.garvano.beemobile.dialogs.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.HistoryFilter;

/**
 * Picks the dates of a custom history range for the filter given as argument "filter"; OK hands
 * a copy of it with those dates (yyyy-MM-dd, both included) to the listener.
 */
public class FilterDialogFragment extends DialogFragment {
    /**
     * This listener must be set before OK is tapped, because the OK handler calls it directly. It
     * is not kept in the saved state, so a recreated fragment starts with it unset.
     */
    private OnFilterSelectedListener listener;

    /** Told the filter with the dates picked. */
    public interface OnFilterSelectedListener {
        void onFilterSelected(HistoryFilter filter);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must have arguments, since requireArguments throws otherwise, and they must
        // hold a HistoryFilter under "filter".
        HistoryFilter filter = (HistoryFilter) requireArguments().getSerializable("filter");
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_filter, null);
        DatePicker from = view.findViewById(R.id.dpFrom);
        DatePicker to = view.findViewById(R.id.dpTo);
        show(from, filter.getFrom());
        show(to, filter.getTo());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.CUSTOM)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    HistoryFilter selected = new HistoryFilter(filter);
                    selected.setFrom(date(from));
                    selected.setTo(date(to));
                    listener.onFilterSelected(selected);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private static void show(DatePicker picker, String date) {
        if (date != null) {
            // The string is split on "-" into year, month and day. DatePicker counts months from
            // 0, so a month part of 3 is passed as 2. A null date leaves the picker on its default
            // day.
            String[] parts = date.split("-");
            picker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
    }

    private static String date(DatePicker picker) {
        // Adds 1 back to the 0-based month and zero-pads each part, so year 987, month index 0 and
        // day 5 give "0987-01-05". Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
