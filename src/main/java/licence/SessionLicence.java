/*
 * Verified SL licence carrying the granted session count, which it exposes through
 * SessionPermission.
 */
package licence;

import permissions.SessionPermission;

/**
 * Eine Sitzungslizenz (Typ SL) über eine Anzahl von Sitzungen.
 */
public class SessionLicence extends AbstractLicence implements SessionPermission {

    private final long sessionQuantity;

    /**
     * Package-private: LicenceSolicitor builds it only once the signature holds and the count is
     * non-negative.
     */
    SessionLicence(String signedText, String product, String grantee, long sessionQuantity) {
        super(signedText, product, grantee);
        this.sessionQuantity = sessionQuantity;
    }

    @Override
    public long getGrantedSessionQuantity() {
        return this.sessionQuantity;
    }
}
