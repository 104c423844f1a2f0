package licence;

import java.util.Date;

import permissions.LeasePermission;

/**
 * Eine Nutzungslizenz (Typ LL), die bis zum Ende ihres Leasing-Tages gilt.
 */
public class LeaseLicence extends AbstractLicence implements LeasePermission {

    /**
     * Kept as milliseconds, so later changes to the Date passed in do not reach the licence.
     */
    private final long endOfLease;

    LeaseLicence(String signedText, String product, String grantee, Date endOfLease) {
        super(signedText, product, grantee);
        this.endOfLease = endOfLease.getTime();
    }

    @Override
    public Date getGrantedEndOfLease() {
        // A new Date on every call, so a caller cannot move the end of the lease.
        return new Date(this.endOfLease);
    }
}
