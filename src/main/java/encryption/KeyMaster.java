/*
 * Holds cipher keys by ID, each paired with a crypter built from it, and tracks one primary key.
 * Encryption uses the primary key and prefixes the result with that key's ID and a colon, so
 * decryption can pick the matching crypter from the prefix. Keys can be saved to a file as one
 * exported line per key and read back. Loading re-adds each key through addKey, the same path as a
 * manual addition. The first key added becomes primary unless setPrimaryKey changes it.
 */
package encryption;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class KeyMaster implements Crypter {

    /**
     * Filled together with crypters by addKey under the same ID; hasKey and the lookups check
     * crypters, not this map.
     */
    private HashMap<String, CipherKey> keys;
    private HashMap<String, AbstractCrypter> crypters = new HashMap<String, AbstractCrypter>();
    private String primaryKeyId;
    public static final char FIELD_SEPARATOR = ':';
    /**
     * Created on the first call to getSingletonInstance; the public constructor still allows
     * separate instances alongside it.
     */
    private static KeyMaster instance;

    public KeyMaster() {
        this.keys = new HashMap<String, CipherKey>();
    }

    /** Stellt einen globalen Zugriffspunkt bereit */
    public static KeyMaster getSingletonInstance() {
        if (KeyMaster.instance == null) {
            KeyMaster.instance = new KeyMaster();
        }

        return KeyMaster.instance;
    }

    /** Fügt einen Schlüssel hinzu und erzeugt einen Crypter dafür */
    public void addKey(CipherKey k) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        String id = k.getKeyId();

        // A repeated ID is ignored, so the first key with that ID stays and its crypter is not
        // rebuilt.
        if (this.crypters.containsKey(id)) {
            return;
        }

        this.keys.put(id, k);
        this.crypters.put(id, k.getCrypter());

        // Only the first key added becomes primary on its own; later keys need setPrimaryKey.
        if (this.primaryKeyId == null) {
            this.primaryKeyId = id;
        }
    }

    /** Speichert den übergebenen Schlüssel als primären Schlüssel */
    public void setPrimaryKey(String keyId) throws UnknownKeyException {
        if (this.crypters.containsKey(keyId)) {
            this.primaryKeyId = keyId;
        } else {
            throw new UnknownKeyException(keyId);
        }
    }

    /** Gibt den Crypter für eine Schlüssel-ID zurück */
    public AbstractCrypter getCrypter(String keyId) throws UnknownKeyException {
        AbstractCrypter c = this.crypters.get(keyId);
        if (c == null) {
            throw new UnknownKeyException(keyId);
        }

        return c;
    }

    /** Gibt den Crypter für den aktuellen Primärschlüssel zurück */
    public AbstractCrypter getCrypter() throws UnknownKeyException {
        // With no key added, primaryKeyId is null, the map lookup finds nothing, and
        // UnknownKeyException is thrown with a null ID.
        return this.getCrypter(this.primaryKeyId);
    }

    public boolean hasKey(String keyId) {
        return this.crypters.containsKey(keyId);
    }

    public HashMap getHashMap() {
        return this.keys;
    }

    /* Crypter-Methoden */

    @Override
    public String decrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnknownKeyException {
        // The first field is the key ID and the last field the ciphertext, e.g. "k1:abc" selects
        // crypter k1 and decrypts "abc"; without a separator the single field serves as both.
        String[] data = input.split(Character.toString(KeyMaster.FIELD_SEPARATOR));
        return this.getCrypter(data[0]).decrypt(data[data.length - 1]);
    }

    @Override
    public String encrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnknownKeyException {
        AbstractCrypter c = this.getCrypter(this.primaryKeyId);
        StringBuffer sb = new StringBuffer();
        // The prefix comes from the crypter's own key ID, so decrypt routes the text back to the
        // same key.
        sb.append(c.getKeyId());
        sb.append(KeyMaster.FIELD_SEPARATOR);
        sb.append(c.encrypt(input));
        return sb.toString();
    }

    /* Import und Export */

    /** Speichert alle geladenen Schlüssel in einer Datei */
    public void saveToFile(String filename) throws IOException {
        FileWriter fw = new FileWriter(filename);
        for(CipherKey k : this.keys.values()) {
            // One exported key per line matches readKeysFromFile, which parses each line on its
            // own.
            fw.write(k.export()+"\n");
        }
        fw.close();
    }

    /** Lädt Schlüssel aus einer Datei */
    public void readKeysFromFile(String filename) throws IOException, NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {
        FileReader fr = new FileReader(filename);
        BufferedReader br = new BufferedReader(fr);
        String line;
        while ((line = br.readLine()) != null) {
            CipherKey k = CipherKey.fromString(line);
            // Because this goes through addKey, IDs already loaded are skipped and the first key
            // read becomes primary if none was set.
            this.addKey(k);
        }
        fr.close();
    }
}
