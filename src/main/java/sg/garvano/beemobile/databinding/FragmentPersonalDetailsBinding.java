/*
 * Looks up the views of fragment_personal_details once. The inner form is delegated to
 * PersonalFormBinding, and the first-name field, the terms checkbox, its layout and link, and the
 * continue button are looked up directly.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.EgyptPhoneNumberEdit;

/**
 * Binding of fragment_personal_details.
 */
public final class FragmentPersonalDetailsBinding {
    private final View root;
    /**
     * Nested binding over the R.id.form view: its own lookups start from that view, so ids such as
     * email resolve inside the form only.
     */
    public final PersonalFormBinding form;
    /**
     * Typed as EgyptPhoneNumberEdit and cast on assignment, so the view under firstName in the
     * layout has to be of that class or bind throws.
     */
    public final EgyptPhoneNumberEdit firstName;
    public final TextInputLayout firstNameLayout;
    public final CheckBox termsCheckBox;
    /**
     * The checkbox has a TextInputLayout of its own, found by a separate id.
     */
    public final TextInputLayout termsLayout;
    public final TextView termsLink;
    public final Button continueButton;

    private FragmentPersonalDetailsBinding(View root) {
        this.root = root;
        form = PersonalFormBinding.bind(root.findViewById(R.id.form));
        firstName = root.findViewById(R.id.firstName);
        firstNameLayout = root.findViewById(R.id.firstNameLayout);
        termsCheckBox = root.findViewById(R.id.termsCheckBox);
        termsLayout = root.findViewById(R.id.termsLayout);
        termsLink = root.findViewById(R.id.termsLink);
        continueButton = root.findViewById(R.id.continueButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentPersonalDetailsBinding bind(View root) {
        return new FragmentPersonalDetailsBinding(root);
    }
}
