package permissions;

import java.util.Date;

/**
 * Erlaubt die Nutzung bis zu einem Leasing-Ende.
 */
public interface LeasePermission {

    /**
     * Use is granted up to and including this instant. LeaseLicence sets it to the last
     * millisecond of its day.
     */
    Date getGrantedEndOfLease();
}
