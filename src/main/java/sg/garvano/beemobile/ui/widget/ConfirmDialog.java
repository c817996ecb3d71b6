/*
 * Builds an alert with an optional cancel button from values set before it is shown. The setters
 * only store fields. onCreateDialog reads them and fills in the ok and cancel labels when none
 * were given. Cancelling by the negative button, by back or, where the dialog allows it, by a
 * touch outside always runs onCancel through one override.
 */
package sg.garvano.beemobile.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sg.garvano.beemobile.R;

/**
 * A question with a title, a message, a confirm and a cancel button. One name per setting:
 * setTitle/setMessage (callers also said setDialogTitle/setDialogMessage), setOnConfirm/setOnCancel
 * (also setOnPositive/setOnNegative); setPositiveButton/setNegativeButton also give the label.
 */
public class ConfirmDialog extends DialogFragment {
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private Runnable onConfirm;
    private Runnable onCancel;
    private boolean cancelButtonVisible;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
        // Giving a cancel action also shows the cancel button. A later
        // setCancelButtonVisible(false) hides it again, so the order of these calls matters.
        cancelButtonVisible = true;
    }

    public void setPositiveButton(String text, Runnable onConfirm) {
        positiveText = text;
        this.onConfirm = onConfirm;
    }

    public void setNegativeButton(String text, Runnable onCancel) {
        negativeText = text;
        // Goes through setOnCancel so that a labelled negative button is also made visible.
        setOnCancel(onCancel);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButtonVisible = visible;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : getString(R.string.ok), (dialog, which) -> {
                    if (onConfirm != null) onConfirm.run();
                });
        if (cancelButtonVisible) {
            builder.setNegativeButton(negativeText != null ? negativeText : getString(R.string.cancel),
                    (dialog, which) -> onCancel(dialog));
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancel != null) onCancel.run();
    }
}
