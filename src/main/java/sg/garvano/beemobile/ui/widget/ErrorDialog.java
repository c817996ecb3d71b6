package sg.garvano.beemobile.ui.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sg.garvano.beemobile.R;

/**
 * A message with a title and an OK button (setTitle and setMessage, where callers also said
 * setDialogTitle and setDialogMessage); setOnOkListener runs on OK.
 */
public class ErrorDialog extends DialogFragment {
    private String title;
    private String message;
    private Runnable onOk;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnOkListener(Runnable onOk) {
        this.onOk = onOk;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onOk == null ? null : (dialog, which) -> onOk.run())
                .create();
    }
}
