/*
 * Shows a Swing ProgressMonitor that its own thread advances one step every 10 ms from 0 to
 * progressLimit, closing it when the limit is reached; for a limit of 200 that takes about 2
 * seconds.
 */
package GaltaLio;

import javax.swing.ProgressMonitor;

public class TherOS_ProgressMonitor {

    private int progress = 0;
    private int progressLimit = 0;
    private String title="";

    public TherOS_ProgressMonitor(int progressLimitPr, String titlePr) {
        progressLimit = progressLimitPr;
        title=titlePr;
        Thread t = new Thread(new Runnable() {
            public void run() {
                ProgressMonitor pm = new ProgressMonitor(null, title + "...", "Bitte Warten...", 0, progressLimit);
                progress = 0;
                while (progress <= progressLimit) {
                    pm.setProgress(progress);
                    if (progress >= progressLimit) {
                        pm.close();
                    }
                    try {
                        Thread.sleep(10);
                    } catch (Exception ein) {
                    }
                    progress++;
                }
            }
        });
        t.start();
    }

    public void stop() {
        // The thread then shows limit minus 1, steps to the limit and closes the monitor on its
        // next pass.
        progress = progressLimit - 1;
    }

}
