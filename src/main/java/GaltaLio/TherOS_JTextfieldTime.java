/*
 * A bold, light-blue, 5-column text field on a TherOS_FixedSizeTime document that selects its
 * whole text on gaining focus, so a typed value replaces the current one.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class TherOS_JTextfieldTime  extends JTextField {

   public TherOS_JTextfieldTime() {
      super (new TherOS_FixedSizeTime(), "", 5);
      this.setFont(new Font("Dialog", Font.BOLD, 14));
      this.setBackground(new Color(200, 227, 254));
      try {
        jbInit();
      }
      catch(Exception ex) {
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
     // On an empty field the selection runs from 0 to 0, so nothing is highlighted.
     this.setSelectionEnd(sTxt.length());
   }

}
