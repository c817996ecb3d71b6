/*
 * Derives a 256-bit AES key from a PIN or, as Encryptor does, from the session token, using PBKDF2
 * with HMAC-SHA1, 10000 iterations and a constant salt, so every call with the same text yields
 * the same key.
 */
package sg.garvano.beemobile.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a PIN into an AES key (PBKDF2), the same key for the same PIN.
 */
public final class CipherKeyUtils {
    private static final byte[] SALT = "sg.garvano.beemobile.pin".getBytes(StandardCharsets.UTF_8);

    private CipherKeyUtils() {
    }

    public static SecretKey deriveKey(String pin) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), SALT, 10000, 256);
        // The encoded secret is the 32 raw bytes that SecretKeySpec labels as an AES key.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
