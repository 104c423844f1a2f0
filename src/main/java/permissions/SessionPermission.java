package permissions;

/**
 * Erlaubt eine Anzahl von Sitzungen.
 */
public interface SessionPermission {

    /**
     * The licences of this package never return a negative count. Zero is possible.
     */
    long getGrantedSessionQuantity();
}
