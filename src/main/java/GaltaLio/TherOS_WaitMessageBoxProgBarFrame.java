/*
 * A centred wait window that shows a message label, a logo image and a cycling
 * TherOS_ProgressBarStatus, and becomes visible as soon as it is constructed. The caller ends it
 * with stop, which disposes it, and can poll isOpen in the meantime.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TherOS_WaitMessageBoxProgBarFrame  extends JFrame implements Serializable,Runnable {
    private String messageToShow;
    private JLabel jLabel2 = new JLabel();
    /**
     * Creating this panel starts its progress cycling at field initialisation, before jbInit runs.
     */
    private JPanel ProgressBarStatus = new TherOS_ProgressBarStatus();
    private TherOS_ImagePanel jPanelImage = null;
    private TherOS_ImagePanel jPanel1;

    public TherOS_WaitMessageBoxProgBarFrame(String pMsg) {
        super();
        messageToShow=pMsg;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Initialize the GUI
     */
    private void jbInit() throws Exception {
        TherOS_JPanel cp = new TherOS_JPanel();
        // With the null layout every child is placed by the setBounds calls below.
        cp.setLayout(null);
        this.setSize(new Dimension(582, 150));
        this.setContentPane(cp);
        this.setTitle("Bitte warten...");
        this.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel2.setText(messageToShow);
        jLabel2.setBounds(new Rectangle(150, 10, 420, 30));
        jLabel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        ProgressBarStatus.setBackground(new Color(139, 197, 255));
        jLabel2.setBackground(new Color(0, 82, 255));
        jLabel2.setFont(new Font("Dialog", Font.BOLD, 16));
        ProgressBarStatus.setBounds(new Rectangle(150, 50, 420, 50));
        cp.add(ProgressBarStatus, null);
        cp.add(getJPanelImage(), null);
        cp.add(jLabel2);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();
        if (dialogSize.height > screenSize.height)
            dialogSize.height = screenSize.height;
        if (dialogSize.width > screenSize.width)
            dialogSize.width = screenSize.width;
        // Centres the frame: on a 1920x1080 screen the 582x150 frame lands at (669, 465); a
        // dimension larger than the screen is capped first, which puts that coordinate at 0.
        this.setLocation((screenSize.width - dialogSize.width)/2,(screenSize.height - dialogSize.height)/2);
        this.setVisible(true);
    }
    public void stop(){
        this.dispose();
    }
    public void run() {
    }
    /**
     * After stop disposes the frame it is no longer visible, so this returns false.
     */
    public boolean isOpen(){
        if(this.isVisible())return true;
        return false;
    }

    private JPanel getJPanelImage() {
        // The image panel is built on the first call and reused after that.
        if (jPanelImage == null) {
            Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/TherOS_icons/Ambos-logo.png"));
            jPanelImage = new TherOS_ImagePanel(img);
            jPanelImage.setLayout(null);
            jPanelImage.setBounds(new Rectangle(13, 5, 124, 107));
        }
        return jPanelImage;
    }
}
