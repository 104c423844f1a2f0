package store;

/**
 * Zählt die durchgeführten Sitzungen; der Sitzungstyp ist das Produkt, dessen Sitzungslizenzen
 * dafür gelten.
 */
public interface SessionCounter {

    /**
     * The product whose session licences cover these sessions.
     */
    ProductIdentifier getSessionType();

    /**
     * To be compared against the session quantity that the licences grant.
     */
    long getNumberOfConductedSessions();
}
