/*
 * Shows a text field in an alert dialog. The Activate button passes whatever was typed to the
 * listener, and Cancel only closes the dialog.
 */
package sg.garvano.beemobile.ui.activate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sg.garvano.beemobile.R;

/**
 * Asks for the code that activates the trusted contact and hands it to the listener.
 */
public class ActivateDialog extends DialogFragment {

    public interface OnActivateListener {
        void onActivate(String code);
    }

    /**
     * The listener is read when Activate is tapped, so it must be set by then. It is not saved
     * with the fragment, so a recreated dialog has none until it is set again.
     */
    private OnActivateListener onActivateListener;

    public void setOnActivateListener(OnActivateListener onActivateListener) {
        this.onActivateListener = onActivateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the frame that the view is
        // placed in.
        View view = getLayoutInflater().inflate(R.layout.dialog_activate, null);
        EditText code = view.findViewById(R.id.activationCode);
        // The code is read at tap time with no trimming or check, so an empty string can reach the
        // listener.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.activate)
                .setView(view)
                .setPositiveButton(R.string.activate, (dialog, which) -> onActivateListener.onActivate(code.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
