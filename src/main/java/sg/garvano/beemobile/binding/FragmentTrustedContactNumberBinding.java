/*
 * Holds the views of the trusted-contact number screen, found once from an inflated root so
 * callers read fields instead of searching the view tree. Every lookup runs when bind builds the
 * object, so the root must already hold this layout's views, and an id the layout lacks leaves its
 * field null instead of failing.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_trusted_contact_number.
 */
public final class FragmentTrustedContactNumberBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextInputLayout numberLayout;
    public final EditText numberInput;
    public final Button pickContactButton;
    public final Button submitButton;
    public final Button cancelButton;

    private FragmentTrustedContactNumberBinding(View root) {
        this.root = root;
        // The included toolbar is found by its include id and wrapped. ToolbarLayoutBinding.bind
        // casts that view to Toolbar, so any other view type there throws ClassCastException here.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        numberLayout = root.findViewById(R.id.numberLayout);
        numberInput = root.findViewById(R.id.numberInput);
        pickContactButton = root.findViewById(R.id.pickContactButton);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentTrustedContactNumberBinding bind(View root) {
        return new FragmentTrustedContactNumberBinding(root);
    }
}
