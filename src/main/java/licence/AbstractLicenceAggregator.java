/*
 * Filters the licences of a store down to those issued to one grantee for one product, with a
 * default product fixed at construction. Subclasses call getValidLicences and combine the result,
 * for example by summing quantities or taking the latest date.
 */
package licence;

import java.util.HashSet;
import java.util.Set;

import store.GranteeIdentifier;
import store.LicenceStore;
import store.ProductIdentifier;

public class AbstractLicenceAggregator<T extends AbstractLicence> {

    private GranteeIdentifier identity;
    private LicenceStore<T> licences;
    private ProductIdentifier product;

    public AbstractLicenceAggregator(GranteeIdentifier id, ProductIdentifier p, LicenceStore<T> ls) {
        this.identity = id;
        this.product = p;
        this.licences = ls;
    }

    /** Prüft, ob eine Lizenz an den Nutzer und das Produkt gebunden und noch nicht gesehen ist */
    protected boolean licenceIsUsable(T l, String product, Set<T> seen) {
        // Checks run in order: a grantee mismatch is logged to stderr, while a product mismatch is
        // rejected silently.
        if (!l.getGrantee().equals(this.identity.getGranteeName())) {
            System.err.println("Licence issued to " + l.getGrantee() + ", not to " + this.identity.getGranteeName());
            return false;
        }

        if (!l.getProduct().equals(product)) {
            return false;
        }

        // Duplicate detection relies on the licence type's equals and hashCode.
        if (seen.contains(l)) {
            System.err.println("Licence already seen...");
            return false;
        }

        return true;
    }

    /** Rückgabe aller gültigen Lizenzen für das aktuelle Produkt */
    protected Set<T> getValidLicences() {
        return this.getValidLicences(this.product.getProductName());
    }

    /** Rückgabe aller gültigen Lizenzen für das angegebene Produkt */
    protected Set<T> getValidLicences(String product) {
        HashSet<T> validated = new HashSet<T>();
        HashSet<T> seen = new HashSet<T>();

        for (T l : this.getLicences()) {
            if (this.licenceIsUsable(l, product, seen)) {
                validated.add(l);
            }
            // Every licence is marked seen, rejected ones included, so a later equal copy is
            // rejected too; two identical valid licences count once.
            seen.add(l);
        }

        return validated;
    }

    /* Boilerplate */

    protected LicenceStore<T> getLicences() {
        return this.licences;
    }

    protected ProductIdentifier getProduct() {
        return this.product;
    }

}
