package encryption;

/**
 * Ein Crypter, der an genau einen Schlüssel gebunden ist. Der Geheimtext ist nie leer und enthält
 * keinen KeyMaster.FIELD_SEPARATOR, damit KeyMaster ihn mit der Schlüssel-ID davor speichern kann.
 */
public abstract class AbstractCrypter implements Crypter {

    /**
     * The id is fixed for the life of the crypter.
     */
    private final String keyId;

    protected AbstractCrypter(String keyId) {
        this.keyId = keyId;
    }

    /** Gibt die ID des Schlüssels zurück, mit dem dieser Crypter arbeitet */
    public String getKeyId() {
        return this.keyId;
    }
}
