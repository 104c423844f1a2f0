/*
 * A bold, light-blue, 10-column text field backed by a TherOS_FixedSizeDate document that selects
 * all its text whenever it gains focus, so new input overwrites the old value.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class TherOS_JTextfieldDatum  extends JTextField {

    public TherOS_JTextfieldDatum() {
        super(new TherOS_FixedSizeDate (), "", 10);
        this.setFont(new Font("Dialog", Font.BOLD, 14));
        this.setBackground(new Color(200, 227, 254));
        try {
            // An exception from adding the listener is only printed; the field still works, just
            // without select-on-focus.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                this_focusGained(e);
            }
        });
    }

    private void this_focusGained(FocusEvent e) {
        // markiert den bestehenden Text
        String sTxt = this.getText();
        this.setSelectionStart(0);
        this.setSelectionEnd(sTxt.length());
    }

}
