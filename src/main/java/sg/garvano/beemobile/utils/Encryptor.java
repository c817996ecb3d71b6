package sg.garvano.beemobile.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Encrypts the tokens a payment hands to the server: AES-GCM (AesCipher, IV first, Base64) with a
 * key derived from the session token, which the server shares.
 */
public class Encryptor {

    public String encrypt(String text) {
        try {
            // The key is derived again on each call from the current session token, so a new
            // session gives a different key.
            return Base64Utils.encode(AesCipher.pack(new AesCipher(CipherKeyUtils.deriveKey(AppPrefs.getSessionToken()))
                    .encrypt(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            // Crypto failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
