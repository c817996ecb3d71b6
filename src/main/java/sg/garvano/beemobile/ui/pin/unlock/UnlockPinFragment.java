/*
 * Checks the PIN by deriving an AES key from it, decrypting the stored encrypted secret with that
 * key and comparing the result with the stored plain secret. A match clears App.isLocked, pops
 * this screen off the back stack and, if a nonzero "next" id was passed, navigates there with the
 * "nextArgs" bundle. A mismatch puts a wrong-PIN error on the field and keeps the screen open.
 */
package sg.garvano.beemobile.ui.pin.unlock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.utils.AesCipher;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.Base64Utils;
import sg.garvano.beemobile.utils.CipherKeyUtils;

/**
 * The PIN gate (unlockPinFragment, also reached as "current PIN"): the PIN entered must decrypt the
 * secret that PIN creation stored. Then the app is unlocked and the screen goes on to the
 * destination in its "next" argument with "nextArgs", or back where it came from.
 */
public class UnlockPinFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unlock_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        NavController navController = NavHostFragment.findNavController(this);
        // Tying the toolbar to the nav controller makes its up button follow the navigation graph.
        NavigationUI.setupWithNavController((Toolbar) view.findViewById(R.id.toolbarLayout), navController);
        TextInputLayout pinLayout = view.findViewById(R.id.pinLayout);
        EditText pinInput = view.findViewById(R.id.pinInput);
        view.findViewById(R.id.unlockButton).setOnClickListener(v -> {
            if (!unlocks(pinInput.getText().toString())) {
                pinLayout.setError(getString(R.string.wrongPin));
                return;
            }
            App.isLocked = false;
            Bundle args = getArguments();
            // The gate is removed before any forward navigation, so Back from the next destination
            // does not land on it again.
            navController.popBackStack();
            // Bundle.getInt returns 0 for an absent key, so 0 means there is no destination and
            // the user just returns to the previous screen.
            if (args != null && args.getInt("next") != 0) {
                navController.navigate(args.getInt("next"), args.getBundle("nextArgs"));
            }
        });
    }

    /**
     * Any exception while deriving the key, decoding, unpacking or decrypting lands in the catch
     * and counts as a wrong PIN.
     */
    private static boolean unlocks(String pin) {
        try {
            byte[] secret = new AesCipher(CipherKeyUtils.deriveKey(pin))
                    .decrypt(AesCipher.unpack(Base64Utils.decode(AppPrefs.getEncryptedSecret())));
            // A decryption that throws nothing must still give back exactly the stored secret. A
            // wrong key whose output happens to decrypt without error still fails here.
            return AppPrefs.getSecret().equals(new String(secret, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
