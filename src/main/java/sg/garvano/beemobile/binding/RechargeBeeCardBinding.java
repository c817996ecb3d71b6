/*
 * Holds the views of the card-recharge screen, found once from an inflated root when bind builds
 * the object. The app's own Numpad and PinEditor widgets are typed fields, so the casts from
 * findViewById happen here. A view of another class under these ids throws at bind.
 */
package sg.garvano.beemobile.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.Numpad;
import sg.garvano.beemobile.ui.widget.PinEditor;

/**
 * Binding of fragment_recharge_bee_card.
 */
public final class RechargeBeeCardBinding {
    private final View root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final Numpad numpad;
    public final PinEditor pinEditor;
    public final EditText etCaptcha;
    public final View captchaLayout;
    public final ImageView ivCaptcha;
    /**
     * Kept as a plain View, so callers can only attach listeners or change visibility without a
     * cast.
     */
    public final View ivScan;

    private RechargeBeeCardBinding(View root) {
        this.root = root;
        // ToolbarLayoutBinding.bind casts the included view to Toolbar.
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
        numpad = root.findViewById(R.id.numpad);
        pinEditor = root.findViewById(R.id.pinEditor);
        etCaptcha = root.findViewById(R.id.etCaptcha);
        captchaLayout = root.findViewById(R.id.captchaLayout);
        ivCaptcha = root.findViewById(R.id.ivCaptcha);
        ivScan = root.findViewById(R.id.ivScan);
    }

    public View getRoot() {
        return root;
    }

    public static RechargeBeeCardBinding bind(View root) {
        return new RechargeBeeCardBinding(root);
    }
}
