/*
 * Looks up, once, the views of fragment_home that callers reach: the collapsing toolbar, three
 * lists, the user and account texts, four buttons and the refresh container. bind is the only way
 * to build it. Lookups are not checked, so an id absent from the layout leaves its field null.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_home.
 */
public final class FragmentHomeBinding {
    private final View root;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final RecyclerView rvSuggestions;
    public final RecyclerView rvServices;
    public final RecyclerView rvSaved;
    /**
     * suggestionsContainer and badge are typed as plain View, so only View-level calls are
     * available on them without a cast.
     */
    public final View suggestionsContainer;
    public final View badge;
    public final TextView tvUserName;
    public final TextView tvAccountName;
    public final TextView tvAccountNumber;
    public final Button btnOutletMap;
    public final Button btnRecharge;
    public final Button btnSavedPayments;
    public final Button btnPay;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Each findViewById walks root and its descendants and returns the first view with that id.
     * The generic result is cast to the field's type on assignment, so a view of another class
     * under one of these ids throws ClassCastException while binding.
     */
    private FragmentHomeBinding(View root) {
        this.root = root;
        collapsingToolbar = root.findViewById(R.id.collapsingToolbar);
        toolbar = root.findViewById(R.id.toolbar);
        rvSuggestions = root.findViewById(R.id.rvSuggestions);
        rvServices = root.findViewById(R.id.rvServices);
        rvSaved = root.findViewById(R.id.rvSaved);
        suggestionsContainer = root.findViewById(R.id.suggestionsContainer);
        badge = root.findViewById(R.id.badge);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvAccountName = root.findViewById(R.id.tvAccountName);
        tvAccountNumber = root.findViewById(R.id.tvAccountNumber);
        btnOutletMap = root.findViewById(R.id.btnOutletMap);
        btnRecharge = root.findViewById(R.id.btnRecharge);
        btnSavedPayments = root.findViewById(R.id.btnSavedPayments);
        btnPay = root.findViewById(R.id.btnPay);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentHomeBinding bind(View root) {
        return new FragmentHomeBinding(root);
    }
}
