/*
 * DialogFragment with a two-field form for the old and the new password. The change button's
 * handler is attached only after the dialog is shown. The handler runs the repository call on an
 * IO thread and handles the answer on the main thread. On success it tells the listener to dismiss
 * the dialog, then reports the server's text. On a refusal or an exception it puts the message on
 * the old-password field and leaves the dialog open. All requests go into one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package sg.garvano.beemobile.ui.password.change;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;

/**
 * Asks the user whom the server wants to change the password for the old and the new password,
 * changes it on the server and tells the listener; a refused change stays open with the reason.
 */
public class ChangePasswordDialog extends DialogFragment {

    /**
     * Both methods are called, in order, only after a successful change; the listener must be set
     * before the user taps the change button.
     */
    public interface ChangePasswordListener {
        void dismissChangePasswordDialog();

        void onPasswordChanged(Boolean changed, String message);
    }

    /**
     * Each tap adds one request here, so several taps can each have a request pending at the same
     * time.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ChangePasswordListener listener;

    public void setListener(ChangePasswordListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The form is inflated once, and both input fields are looked up from it each time the
        // button is tapped.
        View form = View.inflate(requireContext(), R.layout.dialog_change_password, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.changePassword)
                .setView(form)
                .setPositiveButton(R.string.change, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // set once shown, so that a refused change leaves the dialog open
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Both passwords are read when the button is tapped, not when the dialog is built, so
            // they are whatever the user has typed at that moment.
            EditText oldPassword = form.findViewById(R.id.oldPasswordInput);
            String newPassword = ((EditText) form.findViewById(R.id.newPasswordInput)).getText().toString();
            // The repository call runs on the IO scheduler and the result comes back on the main
            // thread, because the callbacks touch views.
            disposables.add(Single.fromCallable(() -> App.getComponent().getRepository().changePassword(oldPassword.getText().toString(), newPassword))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            // The dismiss comes before onPasswordChanged, and the server's result
                            // text is passed on as the message.
                            listener.dismissChangePasswordDialog();
                            listener.onPasswordChanged(true, result.getResult());
                        } else {
                            // A refusal puts the server's message on the old-password field as its
                            // error, and the dialog stays open so the user can try again.
                            oldPassword.setError(result.getMessage());
                        }
                    }, error -> oldPassword.setError(error.getMessage())));
        }));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops delivery of any answer still pending once the fragment is destroyed, so
        // no callback reaches a dead dialog.
        disposables.dispose();
    }
}
