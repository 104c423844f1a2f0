package GaltaLio;

/**
 * Eingabemaske fuer ein Datum dd.MM.yyyy: zehn Zeichen, nur Ziffern und Punkte.
 */
public class TherOS_FixedSizeDate extends TherOS_FixedSizeDocument {

    public TherOS_FixedSizeDate() {
        super(10, false);
    }

    /**
     * Only the characters are checked, not whether the date exists.
     */
    protected boolean erlaubt(char c) {
        return Character.isDigit(c) || c == '.';
    }
}
