/*
 * Counts sessions: the granted quantity is summed over the valid session licences for the
 * counter's session type, conducted sessions come from the counter, and remaining is granted minus
 * conducted.
 */
package licence;

import permissions.SessionPermission;

import store.GranteeIdentifier;
import store.LicenceStore;
import store.SessionCounter;

public class SessionLicenceAggregator extends AbstractLicenceAggregator<SessionLicence> implements SessionPermission {

    private SessionCounter sessions;

    public SessionLicenceAggregator(GranteeIdentifier identity, LicenceStore<SessionLicence> ls, SessionCounter sc) {
        // The counter's session type also serves as the product, so licences are validated against
        // the session type's name.
        super(identity, sc.getSessionType(), ls);
        this.sessions = sc;
    }

    @Override
    public long getGrantedSessionQuantity() {
        return this.getGrantedSessionQuantity(this.sessions);
    }

    /** Addiert die gewährten Sessions aller validierten Lizenzen auf */
    public long getGrantedSessionQuantity(SessionCounter sc) {
        long sum = 0;

        for (SessionLicence l : this.getValidLicences(sc.getSessionType().getProductName())) {
            // E.g. two valid licences granting 10 and 5 give 15; equal duplicates are already
            // dropped by the seen check.
            sum += l.getGrantedSessionQuantity();
        }

        return sum;
    }

    public long getNumberOfConductedSessions() {
        return this.getNumberOfConductedSessions(this.sessions);
    }

    public long getNumberOfConductedSessions(SessionCounter sc) {
        return sc.getNumberOfConductedSessions();
    }

    public long getRemainingSessions() {
        // Goes negative when more sessions were conducted than granted.
        return this.getGrantedSessionQuantity() - this.getNumberOfConductedSessions();
    }

    public long getTotalSessions() {
        return this.getGrantedSessionQuantity();
    }

    public long getRemainingSessions(SessionCounter sc) {
        return this.getGrantedSessionQuantity(sc) - this.getNumberOfConductedSessions(sc);
    }
}
