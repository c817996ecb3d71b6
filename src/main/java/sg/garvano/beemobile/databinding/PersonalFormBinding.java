/*
 * Looks up the fields of personal_form once. FragmentPersonalDetailsBinding builds it from its
 * R.id.form view, so every lookup here is limited to that view's subtree.
 */
package sg.garvano.beemobile.databinding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.DateEditText;
import sg.garvano.beemobile.ui.widget.LabelledSpinner;

/**
 * Binding of personal_form (the form of fragment_personal_details).
 */
public final class PersonalFormBinding {
    private final View root;
    public final TextInputEditText lastName;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText email;
    public final TextInputLayout emailLayout;
    public final LabelledSpinner genderSpinner;
    /**
     * The app's DateEditText, paired with its own TextInputLayout below.
     */
    public final DateEditText birthDate;
    public final TextInputLayout birthDateLayout;

    private PersonalFormBinding(View root) {
        this.root = root;
        lastName = root.findViewById(R.id.lastName);
        lastNameLayout = root.findViewById(R.id.lastNameLayout);
        // The same email id also appears in fragment_registration's binding; here the search
        // starts from the form's root, so only the view inside the form is found.
        email = root.findViewById(R.id.email);
        emailLayout = root.findViewById(R.id.emailLayout);
        genderSpinner = root.findViewById(R.id.genderSpinner);
        birthDate = root.findViewById(R.id.birthDate);
        birthDateLayout = root.findViewById(R.id.birthDateLayout);
    }

    public View getRoot() {
        return root;
    }

    public static PersonalFormBinding bind(View root) {
        return new PersonalFormBinding(root);
    }
}
