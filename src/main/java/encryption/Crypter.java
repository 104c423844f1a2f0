/*
 * Contract for encrypting and decrypting text as strings; either direction may fail with key,
 * block-size, padding or UnknownKeyException errors, which callers must handle.
 */
package encryption;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Ver- und Entschlüsselt Text.
 */
public interface Crypter {

    String encrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnknownKeyException;

    String decrypt(String input) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnknownKeyException;
}
