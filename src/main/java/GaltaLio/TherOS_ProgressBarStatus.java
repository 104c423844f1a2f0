/*
 * A bordered panel whose progress bar runs from 0 to 99 over and over as a busy indicator until
 * its worker is interrupted. The constructor calls workStart, which gives doWork to a
 * TherOS_SwingWorker through construct; doWork sends each value to updateStatus, which hands the
 * bar change to the event dispatch thread.
 */
package GaltaLio;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TherOS_ProgressBarStatus extends JPanel {
    JProgressBar progressBar = new JProgressBar();
    /**
     * Static, so all instances share it; it sets the bar maximum and the sweep length, so the
     * highest value shown is 99.
     */
    static int NUMLOOPS = 100;
    TherOS_SwingWorker worker;
    Border spaceBelow = BorderFactory.createEmptyBorder(0, 0, 5, 0);

    /** Update the status. */
    void updateStatus(final int i) {
        Runnable doSetProgressBarValue = new Runnable() {
            public void run() {
                progressBar.setValue(i);
            }
        };

        // invokeLater applies the value on the event dispatch thread, whichever thread calls this.
        SwingUtilities.invokeLater(doSetProgressBarValue);
    }

    /** Cycle the progress bar until the thread is interrupted. */
    Object doWork() {
        int i = 0;
        try {
            while (true) {
                for (i = 0; i < NUMLOOPS; i++) {
                    updateStatus(i);
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    // At 100 ms a step, one sweep takes about 10 seconds.
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            updateStatus(0);
            return "Interrupted";
        }
    }

    /** Start the work thread. */
    public void workStart() {
        worker = new TherOS_SwingWorker() {
            public Object construct() {
                return doWork();
            }

            public void finished() {
            }
        };
        worker.start();
    }

    TherOS_ProgressBarStatus() {
        setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black), ""));
        progressBar.setMaximum(NUMLOOPS);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(progressBar);

        Border pbBorder = progressBar.getBorder();
        progressBar.setBorder(BorderFactory.createCompoundBorder(
                spaceBelow, pbBorder));
        workStart();
    }


}
