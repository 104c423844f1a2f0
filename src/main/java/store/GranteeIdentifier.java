package store;

/**
 * Der Lizenznehmer, an den eine Lizenz gebunden sein muss.
 */
public interface GranteeIdentifier {

    /**
     * The name a licence's grantee must match for the licence to count.
     */
    String getGranteeName();
}
