package encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ein benannter AES-Schlüssel. Als Zeile des Schlüsselbunds hat er die Form
 * {@code keyId:AES:hexSchlüssel}, z. B. {@code k1:AES:00112233445566778899aabbccddeeff}.
 */
public class CipherKey {

    private static final String ALGORITHM = "AES";

    private final String keyId;
    private final SecretKey key;

    public CipherKey(String keyId, SecretKey key) throws InvalidKeyException {
        // The id is the first field of the key line and of every ciphertext, so it must be
        // non-empty and free of separators and line breaks.
        if (keyId == null || keyId.length() == 0 || keyId.indexOf(KeyMaster.FIELD_SEPARATOR) >= 0
                || keyId.indexOf('\n') >= 0 || keyId.indexOf('\r') >= 0) {
            throw new InvalidKeyException("Invalid key id: " + keyId);
        }
        // The algorithm is checked before the length, so a key of another algorithm is refused
        // even when it has an AES length.
        if (!ALGORITHM.equals(key.getAlgorithm())) {
            throw new InvalidKeyException("Not an AES key: " + key.getAlgorithm());
        }
        // AES takes only 128-, 192- or 256-bit keys. For example, the 32-hex-digit line above
        // gives 16 bytes.
        int length = key.getEncoded().length;
        if (length != 16 && length != 24 && length != 32) {
            throw new InvalidKeyException("Invalid AES key length: " + length);
        }
        this.keyId = keyId;
        this.key = key;
    }

    /** Liest einen Schlüssel aus einer mit export() geschriebenen Zeile */
    public static CipherKey fromString(String line) throws NoSuchAlgorithmException, InvalidKeyException {
        // A malformed line, the empty one included, is an InvalidKeyException and stops
        // KeyMaster.readKeysFromFile.
        String[] fields = line.split(Character.toString(KeyMaster.FIELD_SEPARATOR), -1);
        // The limit -1 keeps trailing empty fields. "k1:AES:" has three fields and fails at the
        // key, while "k1:AES:ab:cd" has four and fails here.
        if (fields.length != 3) {
            throw new InvalidKeyException("Key line needs id, algorithm and key");
        }
        // Another algorithm throws NoSuchAlgorithmException, not InvalidKeyException.
        if (!ALGORITHM.equals(fields[1])) {
            throw new NoSuchAlgorithmException("Unsupported key algorithm: " + fields[1]);
        }

        SecretKey key;
        try {
            // SecretKeySpec refuses an empty key with IllegalArgumentException as well.
            key = new SecretKeySpec(HexArmor.hexToByteArray(fields[2]), ALGORITHM);
        } catch (IllegalArgumentException e) {
            throw new InvalidKeyException("Invalid key text: " + e.getMessage());
        }

        // The constructor checks the id and the key length again, so an empty id or a 10-byte key
        // is refused here.
        return new CipherKey(fields[0], key);
    }

    /** Gibt die Zeile zurück, aus der fromString diesen Schlüssel wieder liest */
    public String export() {
        // This is the inverse of fromString: reading the exported line back gives the same id and
        // key bytes.
        return this.keyId + KeyMaster.FIELD_SEPARATOR + ALGORITHM + KeyMaster.FIELD_SEPARATOR
                + HexArmor.byteArrayToHex(this.key.getEncoded());
    }

    public String getKeyId() {
        return this.keyId;
    }

    /** Erzeugt einen Crypter für diesen Schlüssel */
    public AbstractCrypter getCrypter() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return new AESCrypter(this.keyId, this.key);
    }
}
