package encryption;

import java.security.GeneralSecurityException;

/**
 * Ein Schlüssel mit dieser ID ist nicht geladen; die ID ist null, solange noch kein Schlüssel
 * geladen wurde.
 */
public class UnknownKeyException extends GeneralSecurityException {

    private static final long serialVersionUID = 1L;

    public UnknownKeyException(String keyId) {
        // keyId may be null. The message then reads "Unknown key: null".
        super("Unknown key: " + keyId);
    }
}
