package licence;

/**
 * Eine geprüfte Lizenz für ein Produkt und einen Lizenznehmer. Nur LicenceSolicitor erzeugt
 * Lizenzen, nachdem er die Signatur geprüft hat.
 */
public abstract class AbstractLicence {

    /**
     * Everything before the last colon, type prefix included. It is the whole identity for equals
     * and hashCode.
     */
    private final String signedText;
    private final String product;
    private final String grantee;

    /**
     * Package-private, so only classes in the licence package can make a licence.
     */
    AbstractLicence(String signedText, String product, String grantee) {
        this.signedText = signedText;
        this.product = product;
        this.grantee = grantee;
    }

    public String getGrantee() {
        return this.grantee;
    }

    public String getProduct() {
        return this.product;
    }

    /** Gleich sind Lizenzen derselben Art mit demselben signierten Text */
    @Override
    public boolean equals(Object o) {
        // The signature is left out: DSA signs the same text differently each time, and the hex
        // case may vary, so a re-signed or re-imported copy must still count once.
        return o != null && o.getClass() == this.getClass()
                && ((AbstractLicence) o).signedText.equals(this.signedText);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same signed text gives the same hash, and the class check
        // only narrows equality.
        return this.signedText.hashCode();
    }
}
