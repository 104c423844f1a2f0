/*
 * Derives lease permission from the valid lease licences. The granted end is the latest end date
 * among them, and the remaining days count from now to that date.
 */
package licence;

import java.util.Calendar;
import java.util.Date;

import permissions.LeasePermission;

import store.GranteeIdentifier;
import store.LicenceStore;
import store.ProductIdentifier;

public class LeaseLicenceAggregator extends AbstractLicenceAggregator<LeaseLicence> implements LeasePermission {

    public LeaseLicenceAggregator(GranteeIdentifier identity, ProductIdentifier product, LicenceStore<LeaseLicence> ls) {
        super(identity, product, ls);
    }

    @Override
    public Date getGrantedEndOfLease() {
        return this.getGrantedEndOfLease(this.getProduct().getProductName());
    }

    /** Gibt das späteste Leasing-Ende aller gültigen Lizenzen zurück */
    public Date getGrantedEndOfLease(String product) {
        // Starts at the epoch, so with no valid licence the result is 1 January 1970 UTC and the
        // remaining days come out negative.
        Date max = new Date(0);

        for (LeaseLicence l : this.getValidLicences(product)) {
            // Date.compareTo returns -1, 0 or 1, so this keeps only strictly later dates; on a tie
            // the date found first stays.
            if (l.getGrantedEndOfLease().compareTo(max) == 1) {
                max = l.getGrantedEndOfLease();
            }
        }

        return max;
    }

    /** Gibt die noch zur Verfügung stehende Anzahl an Tagen für ein bestimmtes Produkt zurück */
    public int getRemainingDays(String product) {
        Date now = new Date();
        Date eol = this.getGrantedEndOfLease(product);

        Calendar cal = Calendar.getInstance();
        long nowMillis;
        long eolMillis;

        cal.setTime(now);
        nowMillis = cal.getTimeInMillis();
        cal.setTime(eol);
        eolMillis = cal.getTimeInMillis();

        // The gap in milliseconds is divided by one day and rounded up, e.g. 36 hours left gives
        // 1.5 and so 2 days; an end 12 hours past gives -0.5, which rounds up to 0.
        return (int) Math.ceil((eolMillis - nowMillis) / 86400000D);
    }

    public int getRemainingDays() {
        return this.getRemainingDays(this.getProduct().getProductName());
    }
}
