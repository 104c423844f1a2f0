/*
 * Encrypts and decrypts strings with AES in GCM mode under the one key given to the constructor.
 * encrypt draws a fresh 12-byte IV, encrypts the UTF-8 text and returns hex of the IV followed by
 * the ciphertext and its 16-byte tag. decrypt splits that layout again and lets GCM check the tag.
 * Both methods share one Cipher object, which init re-initialises on each call.
 */
package encryption;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Verschlüsselt mit AES/GCM. Der Geheimtext ist Hex aus zufälligem IV und Chiffrat samt Prüfsumme,
 * so dass jede Verschlüsselung anders aussieht und ein veränderter Geheimtext abgelehnt wird.
 */
public class AESCrypter extends AbstractCrypter {

    private static final int IV_LENGTH = 12;
    /**
     * The 128-bit tag adds 16 bytes from doFinal, so together with the IV a valid ciphertext has
     * at least 28 bytes.
     */
    private static final int TAG_BITS = 128;

    private final SecretKey key;
    private final Cipher cipher;
    private final SecureRandom random = new SecureRandom();

    public AESCrypter(String keyId, SecretKey key) throws NoSuchAlgorithmException, NoSuchPaddingException {
        super(keyId);
        this.key = key;
        this.cipher = Cipher.getInstance("AES/GCM/NoPadding");
    }

    /**
     * Synchronized because the single Cipher is first initialised and then used, and an init from
     * another thread between the two steps would swap the IV.
     */
    @Override
    public synchronized String encrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // A new random IV on each call keeps GCM from reusing an IV under this key; encrypting
        // "abc" gives 12 + 3 + 16 = 31 bytes before hex.
        byte[] iv = new byte[IV_LENGTH];
        this.random.nextBytes(iv);
        this.init(Cipher.ENCRYPT_MODE, iv);
        byte[] ct = this.cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));

        byte[] out = new byte[iv.length + ct.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(ct, 0, out, iv.length, ct.length);
        return HexArmor.byteArrayToHex(out);
    }

    @Override
    public synchronized String decrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] data;
        try {
            data = HexArmor.hexToByteArray(input);
        } catch (IllegalArgumentException e) {
            throw new IllegalBlockSizeException("Ciphertext is no hex text: " + e.getMessage());
        }
        // Checked before splitting so the IV copy cannot run past the end; exactly 28 bytes is an
        // empty plaintext.
        if (data.length < IV_LENGTH + TAG_BITS / 8) {
            throw new IllegalBlockSizeException("Ciphertext too short");
        }

        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(data, 0, iv, 0, IV_LENGTH);
        this.init(Cipher.DECRYPT_MODE, iv);
        // A wrong key or a changed ciphertext fails the GCM tag check with AEADBadTagException, a
        // BadPaddingException.
        byte[] plain = this.cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Turns an IV rejection into InvalidKeyException so callers only meet the exceptions that
     * encrypt and decrypt declare.
     */
    private void init(int mode, byte[] iv) throws InvalidKeyException {
        try {
            this.cipher.init(mode, this.key, new GCMParameterSpec(TAG_BITS, iv));
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException("Cannot use IV: " + e.getMessage(), e);
        }
    }
}
