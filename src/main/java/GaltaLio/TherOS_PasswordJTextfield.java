/*
 * A bold, light-blue password field on a TherOS_FixedSizeDocument of size 30, shown 30 columns
 * wide, that selects its whole content when it gains focus, so typing replaces it.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;

public class TherOS_PasswordJTextfield  extends JPasswordField {

   public TherOS_PasswordJTextfield() {
      super(new TherOS_FixedSizeDocument (30, false),"",30);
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
     String sTxt = new String(this.getPassword());
     // The String built from getPassword serves only to measure the length of the selection.
     this.setSelectionStart(0);
     this.setSelectionEnd(sTxt.length());
   }

}
