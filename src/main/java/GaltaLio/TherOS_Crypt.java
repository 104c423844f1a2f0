/*
 * Encrypts and decrypts strings with AES under a key that is the same for every instance, carrying
 * the ciphertext as Base64 text, so encryptOld and decrypt reverse each other across instances.
 */
package GaltaLio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Umkehrbare Verschluesselung fuer das Datenbank-Passwort der ini-Datei, die Patientendaten
 * (Name, Vorname, Strasse, Stadt) und das Case-Manager-Passwort: AES, Base64-kodiert.
 */
public class TherOS_Crypt {

    private SecretKeySpec key;

    public TherOS_Crypt() {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest("TherOS_Crypt".getBytes(StandardCharsets.UTF_8));
            // The key is the first 16 bytes of the SHA-256 digest of a fixed string, which makes
            // it an AES-128 key.
            key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String encryptOld(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Whitespace around the text is trimmed before Base64 decoding, so a value read with a
        // trailing blank still decrypts.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
