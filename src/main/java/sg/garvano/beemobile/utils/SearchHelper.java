package sg.garvano.beemobile.utils;

import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import sg.garvano.beemobile.R;

/**
 * The search box of the main menu: reports each change of its text.
 */
public class SearchHelper {
    private final SearchView searchView;

    /** Called with the search text whenever it changes. */
    public interface OnQueryChangedListener {
        void onQueryChanged(String data);
    }

    public SearchHelper(Menu menu) {
        // The menu must hold miSearch with a SearchView as its action view, or this cast or lookup
        // fails.
        searchView = (SearchView) menu.findItem(R.id.miSearch).getActionView();
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void setOnQueryChangedListener(OnQueryChangedListener listener) {
        // Each call replaces the earlier listener, so only one listener gets changes.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listener.onQueryChanged(newText);
                // Returning true marks each change as handled.
                return true;
            }
        });
    }
}
