package sg.garvano.beemobile.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with one key: encrypt gives the random IV and the cipher text, pack joins them into one
 * array (IV first) and unpack splits it again. Decrypting with another key fails.
 */
public class AesCipher {
    /**
     * 12 bytes is the IV length GCM takes directly. unpack splits at this same length.
     */
    private static final int IV_LENGTH = 12;
    private final SecretKey key;

    public AesCipher(SecretKey key) {
        this.key = key;
    }

    /** The IV and the cipher text. */
    public byte[][] encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call; GCM must never see the same IV twice under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128-bit tag, which doFinal appends to the cipher text. decrypt uses the same size.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return new byte[][]{iv, cipher.doFinal(plain)};
    }

    public byte[] decrypt(byte[][] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed[0]));
        // doFinal checks the tag and throws AEADBadTagException when the data or the key differ.
        return cipher.doFinal(sealed[1]);
    }

    public static byte[] pack(byte[][] sealed) {
        // IV first. For example, a 12-byte IV and 20 bytes of cipher text give 32 bytes, with the
        // IV at 0 to 11.
        byte[] packed = Arrays.copyOf(sealed[0], sealed[0].length + sealed[1].length);
        System.arraycopy(sealed[1], 0, packed, sealed[0].length, sealed[1].length);
        return packed;
    }

    public static byte[][] unpack(byte[] packed) {
        // Expects the IV_LENGTH prefix that pack writes.
        return new byte[][]{Arrays.copyOf(packed, IV_LENGTH), Arrays.copyOfRange(packed, IV_LENGTH, packed.length)};
    }
}
