/*
 * Panel that paints one image stretched to its full current width and height, ignoring the aspect
 * ratio; a null image leaves only the normal background.
 */
package GaltaLio;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel, das ein Bild in seiner ganzen Groesse zeichnet.
 */
public class TherOS_ImagePanel extends JPanel {

    private Image image;

    public TherOS_ImagePanel(Image image) {
        this.image = image;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
