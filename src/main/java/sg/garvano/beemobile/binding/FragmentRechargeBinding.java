/*
 * Looks up a toolbar and two pairs of layout and button views under the given root once, when bind
 * runs.
 */
package sg.garvano.beemobile.binding;

import android.view.View;

import sg.garvano.beemobile.R;

/**
 * Binding of fragment_recharge.
 */
public final class FragmentRechargeBinding {
    /**
     * getRoot returns this same view that was passed to bind.
     */
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * Both layouts and both buttons are typed as plain View, so any view class at those ids binds
     * without a cast failure.
     */
    public final View beeCardLayout;
    public final View beeCardButton;
    public final View bankCardLayout;
    public final View bankCardButton;

    private FragmentRechargeBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        beeCardLayout = root.findViewById(R.id.beeCardLayout);
        beeCardButton = root.findViewById(R.id.beeCardButton);
        bankCardLayout = root.findViewById(R.id.bankCardLayout);
        bankCardButton = root.findViewById(R.id.bankCardButton);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentRechargeBinding bind(View root) {
        return new FragmentRechargeBinding(root);
    }
}
