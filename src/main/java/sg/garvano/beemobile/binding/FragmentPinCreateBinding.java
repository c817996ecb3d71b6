/*
 * Looks up a toolbar, a PIN field, its TextInputLayout and two buttons under the given root once,
 * when bind runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_pin_create.
 */
public final class FragmentPinCreateBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextInputLayout tilPin;
    /**
     * tilPin and etPin are found separately by their own ids; nothing here ties one to the other.
     */
    public final EditText etPin;
    public final Button btnNext;
    public final Button btnCancel;

    /**
     * The ids are looked up in order, but none depends on another, so their order does not matter.
     */
    private FragmentPinCreateBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        tilPin = root.findViewById(R.id.tilPin);
        etPin = root.findViewById(R.id.etPin);
        btnNext = root.findViewById(R.id.btnNext);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentPinCreateBinding bind(View root) {
        return new FragmentPinCreateBinding(root);
    }
}
