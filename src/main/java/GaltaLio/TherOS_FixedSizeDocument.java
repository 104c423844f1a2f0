package GaltaLio;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument mit hoechstens maxLen Zeichen: was darueber hinausgeht, wird abgeschnitten. Mit
 * grossSchreibung werden Eingaben in Grossbuchstaben umgewandelt.
 */
public class TherOS_FixedSizeDocument extends PlainDocument {

    private int maxLen;
    private boolean grossSchreibung;

    public TherOS_FixedSizeDocument(int maxLen, boolean grossSchreibung) {
        this.maxLen = maxLen;
        this.grossSchreibung = grossSchreibung;
    }

    /** Ob das Zeichen c an dieser Stelle erlaubt ist; hier jedes. */
    protected boolean erlaubt(char c) {
        return true;
    }

    /**
     * If any character is not allowed, the whole insert is rejected with a beep. Text that is too
     * long is cut to the remaining room, also with a beep.
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) return;
        for (int i = 0; i < str.length(); i++) {
            if (!erlaubt(str.charAt(i))) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        int platz = maxLen - getLength();
        if (str.length() > platz) {
            Toolkit.getDefaultToolkit().beep();
            // Math.max keeps the cut at zero when the remaining room is negative.
            str = str.substring(0, Math.max(platz, 0));
        }
        // Upper-casing happens after the length check.
        if (grossSchreibung) str = str.toUpperCase();
        super.insertString(offs, str, a);
    }
}
