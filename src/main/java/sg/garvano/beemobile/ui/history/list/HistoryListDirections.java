/*
 * Builds the navigation to a history row's details: actionHistoryDetails packs the row and a title
 * into a Bundle and wraps it with the action id in a NavDirections.
 */
package sg.garvano.beemobile.ui.history.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;

/**
 * Arguments of the actions that leave the history list.
 */
public class HistoryListDirections {

    private HistoryListDirections() {
    }

    /** The row's details; title heads them when not empty. */
    public static NavDirections actionHistoryDetails(HistoryListItem transaction, String title) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("transaction", transaction);
        // The title is stored even when null; the details screen treats null and empty alike and
        // then shows no heading.
        arguments.putString("title", title);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.actionHistoryDetails;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
