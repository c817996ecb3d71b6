/*
 * Looks up a toolbar, an account section and the settings entries under the given root once, when
 * bind runs, and keeps them in final fields.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_settings.
 */
public final class FragmentSettingsBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * accountSection is a plain View, while the entries below are TextViews, so any view that is
     * not a TextView at those ids fails the cast at bind time.
     */
    public final View accountSection;
    public final TextView accountName;
    /**
     * Each entry is a separate TextView field; click handling is left to the code that uses this
     * binding.
     */
    public final TextView changePassword;
    public final TextView pinCode;
    public final TextView trustedContact;
    public final TextView deactivate;
    public final TextView language;
    public final TextView about;
    public final TextView terms;

    private FragmentSettingsBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        accountSection = root.findViewById(R.id.accountSection);
        accountName = root.findViewById(R.id.accountName);
        changePassword = root.findViewById(R.id.changePassword);
        pinCode = root.findViewById(R.id.pinCode);
        trustedContact = root.findViewById(R.id.trustedContact);
        deactivate = root.findViewById(R.id.deactivate);
        language = root.findViewById(R.id.language);
        about = root.findViewById(R.id.about);
        terms = root.findViewById(R.id.terms);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentSettingsBinding bind(View root) {
        return new FragmentSettingsBinding(root);
    }
}
