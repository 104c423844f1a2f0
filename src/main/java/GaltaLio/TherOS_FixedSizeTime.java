package GaltaLio;

/**
 * Eingabemaske fuer eine Uhrzeit HH:mm: fuenf Zeichen, nur Ziffern und Doppelpunkt.
 */
public class TherOS_FixedSizeTime extends TherOS_FixedSizeDocument {

    public TherOS_FixedSizeTime() {
        super(5, false);
    }

    /**
     * Only the characters are checked, so 99:99 passes this mask.
     */
    protected boolean erlaubt(char c) {
        return Character.isDigit(c) || c == ':';
    }
}
