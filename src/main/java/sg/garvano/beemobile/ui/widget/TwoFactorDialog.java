/*
 * Builds a dialog with a numeric text field and passes what was typed to the confirm listener. The
 * message shown is the one given by setMessage. When none was set, it is the twoFactorMessage
 * string formatted with the phone. The cancel button and back both go through onCancel, which
 * reports a negative-button click to the cancel listener.
 */
package sg.garvano.beemobile.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sg.garvano.beemobile.R;

/**
 * Asks for a code: the one-time code sent to a phone (setPhone) or a card's CVV (setMessage).
 * One name per listener: setOnConfirmListener/setOnCancelListener (callers also said
 * setPositiveListener/setNegativeListener).
 */
public class TwoFactorDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(DialogInterface dialog, String code);
    }

    private String phone;
    private String message;
    private OnConfirmListener onConfirmListener;
    private DialogInterface.OnClickListener onCancelListener;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnClickListener listener) {
        onCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText codeInput = new EditText(requireContext());
        // Android saves and restores a view's state only when it has an id, so the id keeps the
        // typed code across recreation.
        codeInput.setId(R.id.codeInput);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm)
                .setMessage(message != null ? message : getString(R.string.twoFactorMessage, phone))
                .setView(codeInput)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The text goes out as typed, possibly empty, since the dialog does no
                    // checking of its own.
                    if (onConfirmListener != null) onConfirmListener.onConfirm(dialog, codeInput.getText().toString());
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel(dialog))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // BUTTON_NEGATIVE is reported even when the dialog was cancelled with back.
        if (onCancelListener != null) onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
