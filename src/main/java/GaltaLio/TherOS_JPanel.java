package GaltaLio;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * JPanel im Farbschema der TherOS-Felder.
 */
public class TherOS_JPanel extends JPanel {

    public TherOS_JPanel() {
        // Fixed colour: every panel of this type gets this background.
        this.setBackground(new Color(200, 227, 254));
    }
}
