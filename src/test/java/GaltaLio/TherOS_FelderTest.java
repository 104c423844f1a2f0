/*
 * Checks the length-limited fields and their documents. Text past the limit is cut rather than
 * refused, and gaining focus selects the whole content. The date and time fields refuse text with
 * characters outside their pattern entirely, while overlong text is cut to 10 and 5 characters.
 */
package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J55 and J56: the length-limited, password, date and time fields and what their documents refuse. */
class TherOS_FelderTest {

    /**
     * Calls each focus listener with a synthetic FOCUS_GAINED event, so select-on-focus is tested
     * without a shown window.
     */
    private static void fokus(JTextField feld) {
        for (FocusListener l : feld.getFocusListeners()) {
            l.focusGained(new FocusEvent(feld, FocusEvent.FOCUS_GAINED));
        }
    }

    @Test
    void textfeldUndPasswortfeldBegrenzenUndMarkierenBeimFokus() {
        TherOS_JTextfield feld = new TherOS_JTextfield(5);
        assertEquals(5, feld.getColumns());
        feld.setText("Mustermann");
        assertEquals("Muste", feld.getText());
        fokus(feld);
        assertEquals("Muste", feld.getSelectedText());

        TherOS_PasswordJTextfield passwort = new TherOS_PasswordJTextfield();
        passwort.setText("x".repeat(40));
        // The password field's default limit is expected to be 30 characters.
        assertEquals(30, passwort.getPassword().length);
        fokus(passwort);
        assertEquals(30, passwort.getSelectionEnd());
    }

    @Test
    void tippenJenseitsDerGrenzeWirdAbgeschnitten() throws Exception {
        TherOS_FixedSizeDocument doc = new TherOS_FixedSizeDocument(4, false);
        doc.insertString(0, "ab", null);
        // Inserting XYZ at offset 1 into ab with limit 4 leaves room for two characters, so XY go
        // in, Z is dropped, and the text is aXYb.
        doc.insertString(1, "XYZ", null);
        assertEquals("aXYb", doc.getText(0, doc.getLength()));
        // A full document ignores the insert instead of throwing, and the length stays 4.
        doc.insertString(4, "c", null);
        assertEquals(4, doc.getLength());
    }

    @Test
    void datumsUndZeitfeld() {
        TherOS_JTextfieldDatum datum = new TherOS_JTextfieldDatum();
        assertEquals(10, datum.getColumns());
        datum.setText("31.12.2024");
        assertEquals("31.12.2024", datum.getText());
        fokus(datum);
        assertEquals("31.12.2024", datum.getSelectedText());

        TherOS_JTextfieldTime zeit = new TherOS_JTextfieldTime();
        assertEquals(5, zeit.getColumns());
        zeit.setText("08:45");
        assertEquals("08:45", zeit.getText());
    }

    @Test
    void datumUndZeitWeisenFremdeZeichenUndUeberlaengeAb() {
        TherOS_JTextfieldDatum datum = new TherOS_JTextfieldDatum();
        datum.setText("31/12/2024");
        // A slash is outside the date pattern, so the whole text is refused and the field stays
        // empty.
        assertEquals("", datum.getText());
        datum.setText("01.01.20245");
        assertEquals("01.01.2024", datum.getText());

        TherOS_JTextfieldTime zeit = new TherOS_JTextfieldTime();
        zeit.setText("8.45");
        assertEquals("", zeit.getText());
        zeit.setText("12:300");
        assertEquals("12:30", zeit.getText());
    }
}
