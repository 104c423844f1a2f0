package licence;

/**
 * Eine Lizenzzeile ist fehlerhaft aufgebaut oder ihre Signatur stimmt nicht.
 */
public class InvalidLicenceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidLicenceException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, such as a parse or signature error, alongside the message.
     */
    public InvalidLicenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
