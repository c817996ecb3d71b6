/*
 * Holds the views of the language screen, one text per choice, found once from an inflated root
 * when bind builds the object.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.TextView;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_language.
 */
public final class LanguageBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView tvEnglish;
    public final TextView tvArabic;
    public final TextView tvSystem;

    private LanguageBinding(View root) {
        this.root = root;
        // ToolbarLayoutBinding.bind casts the view with this include id to Toolbar.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        tvEnglish = root.findViewById(R.id.tvEnglish);
        tvArabic = root.findViewById(R.id.tvArabic);
        tvSystem = root.findViewById(R.id.tvSystem);
    }

    public View getRoot() {
        return root;
    }

    public static LanguageBinding bind(View root) {
        return new LanguageBinding(root);
    }
}
