package GaltaLio;

import javax.swing.SwingUtilities;

/**
 * Fuehrt construct() in einem eigenen Thread aus und ruft danach finished() im Event-Thread auf.
 */
public abstract class TherOS_SwingWorker {

    private Thread thread;

    public TherOS_SwingWorker() {
        thread = new Thread(new Runnable() {
            public void run() {
                // The return value of construct() is not kept. If construct() throws, finished()
                // is never scheduled.
                construct();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
    }

    public abstract Object construct();

    public void finished() {
    }

    public void start() {
        // Call only once, since a thread cannot be started twice.
        thread.start();
    }
}
