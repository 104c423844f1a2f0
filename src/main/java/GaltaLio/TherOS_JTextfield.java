/*
 * A bold, light-blue text field on a TherOS_FixedSizeDocument sized by iMaxLen that selects all
 * its text on focus, so typing replaces the old value.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class TherOS_JTextfield  extends JTextField {

   public TherOS_JTextfield(int iMaxLen) {
      // iMaxLen is both the document argument and the visible column count.
      super(new TherOS_FixedSizeDocument (iMaxLen, false),"",iMaxLen);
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
     // With empty text both ends are 0 and nothing is selected.
     this.setSelectionStart(0);
     this.setSelectionEnd(sTxt.length());
   }

}
