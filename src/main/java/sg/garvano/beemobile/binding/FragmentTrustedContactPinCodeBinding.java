/*
 * Holds the views of the trusted-contact PIN screen, found once from an inflated root when bind
 * builds the object. The root must already hold this layout's views. An id the layout lacks leaves
 * its field null, so the failure only shows when that field is used.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_trusted_contact_pin_code.
 */
public final class FragmentTrustedContactPinCodeBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextInputLayout pinLayout;
    public final EditText pinInput;
    public final Button submitButton;
    public final Button cancelButton;

    private FragmentTrustedContactPinCodeBinding(View root) {
        this.root = root;
        // ToolbarLayoutBinding.bind casts the included view to Toolbar, so any other view type
        // under this id throws here.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        pinLayout = root.findViewById(R.id.pinLayout);
        pinInput = root.findViewById(R.id.pinInput);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentTrustedContactPinCodeBinding bind(View root) {
        return new FragmentTrustedContactPinCodeBinding(root);
    }
}
