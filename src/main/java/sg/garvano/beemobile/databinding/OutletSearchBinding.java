/*
 * Looks up the views of fragment_outlet_search once. These are a nested toolbar binding, the
 * region and area spinners, the keyword field and the search button.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.binding.ToolbarLayoutBinding;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;

/**
 * Binding of fragment_outlet_search.
 */
public final class OutletSearchBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * Both spinners are the app's LabelledSpinner, found under separate ids.
     */
    public final LabelledSpinner regionSpinner;
    public final LabelledSpinner areaSpinner;
    /**
     * A plain EditText with no TextInputLayout alongside it in this binding.
     */
    public final EditText keywordInput;
    public final Button searchButton;

    private OutletSearchBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        regionSpinner = root.findViewById(R.id.regionSpinner);
        areaSpinner = root.findViewById(R.id.areaSpinner);
        keywordInput = root.findViewById(R.id.keywordInput);
        searchButton = root.findViewById(R.id.searchButton);
    }

    public View getRoot() {
        return root;
    }

    public static OutletSearchBinding bind(View root) {
        return new OutletSearchBinding(root);
    }
}
