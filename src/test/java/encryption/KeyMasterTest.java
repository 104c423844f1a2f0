/*
 * Tests KeyMaster with two freshly generated AES keys. Each ciphertext starts with the id of the
 * key that made it, followed by a colon. A keyring written by saveToFile and read into a second
 * KeyMaster decrypts text from the first, and setPrimaryKey changes which key encrypt uses. The
 * second test checks the failures: encrypting with no key, altered or malformed ciphertexts, and
 * malformed key lines given to CipherKey.fromString.
 */
package encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J15: a keyring saved and read back, text encrypted and decrypted, the primary key switched. */
class KeyMasterTest {

    private static final String TEXT = "Frau Müller: 3 Sitzungen";

    private static CipherKey neuerSchluessel(String id) throws Exception {
        return new CipherKey(id, KeyGenerator.getInstance("AES").generateKey());
    }

    @Test
    void schluesselbundSpeichernLesenUndPrimaerSchluesselWechseln(@TempDir Path dir) throws Exception {
        KeyMaster km = new KeyMaster();
        km.addKey(neuerSchluessel("k1"));
        km.addKey(neuerSchluessel("k2"));
        // With k1 and k2 added, encrypt uses k1, the key added first, as the prefix check shows.
        String alt = km.encrypt(TEXT);
        assertTrue(alt.startsWith("k1:"), alt);
        String datei = dir.resolve("keyring.txt").toString();
        km.saveToFile(datei);

        KeyMaster gelesen = new KeyMaster();
        gelesen.readKeysFromFile(datei);
        // The keyring is read into a separate KeyMaster, so decryption depends only on what
        // saveToFile wrote.
        assertEquals(TEXT, gelesen.decrypt(alt));

        km.setPrimaryKey("k2");
        String neu = km.encrypt(TEXT);
        assertTrue(neu.startsWith("k2:"), neu);
        // gelesen was filled before the switch yet decrypts k2 text, so the file held both keys,
        // and decrypt picks its key by the ciphertext's prefix, not by the primary key.
        assertEquals(TEXT, gelesen.decrypt(neu));
        // neu starts with "k2", so dropping two characters and prepending "k9" keeps the rest
        // intact under an id that no key has.
        assertThrows(UnknownKeyException.class, () -> gelesen.decrypt("k9" + neu.substring(2)));
        assertThrows(UnknownKeyException.class, () -> km.setPrimaryKey("k9"));
    }

    @Test
    void geheimtexteUndSchluesselzeilenWerdenGeprueft() throws Exception {
        assertThrows(UnknownKeyException.class, () -> new KeyMaster().encrypt(TEXT));

        KeyMaster km = new KeyMaster();
        km.addKey(neuerSchluessel("k1"));
        String g = km.encrypt(TEXT);
        // A random IV per call: the same text never gives the same ciphertext.
        assertNotEquals(g, km.encrypt(TEXT));
        char letztes = g.charAt(g.length() - 1);
        // Changing the last character alters the final cipher block, so the padding check fails on
        // decryption; '0' becomes '1' so that the character always changes.
        assertThrows(BadPaddingException.class, () -> km.decrypt(g.substring(0, g.length() - 1) + (letztes == '0' ? '1' : '0')));
        assertThrows(IllegalBlockSizeException.class, () -> km.decrypt("k1:xyz"));

        // Key lines have the form id:algorithm:key, as the failing cases vary one part each:
        // empty, an unsupported algorithm, a non-hex digit, and a key that is too short.
        assertThrows(InvalidKeyException.class, () -> CipherKey.fromString(""));
        assertThrows(NoSuchAlgorithmException.class, () -> CipherKey.fromString("k1:DES:0011223344556677"));
        assertThrows(InvalidKeyException.class, () -> CipherKey.fromString("k1:AES:xy112233445566778899aabbccddeeff"));
        assertThrows(InvalidKeyException.class, () -> CipherKey.fromString("k1:AES:0011"));
        // An id containing ':' is refused by the constructor already, since ':' separates the
        // fields of both ciphertexts and key lines.
        assertThrows(InvalidKeyException.class, () -> neuerSchluessel("a:b"));
    }
}
