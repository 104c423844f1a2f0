/*
 * Runs a background thread that updates the frame's time display and then sleeps one second, in an
 * endless loop.
 */
package syrolio;

/** Aktualisiert die Zeitanzeige des Frames alle 1000 ms */
public class Zpt_TimerThread extends Thread implements Runnable{

    private SyroLio_Frame parentFram = null;

    public Zpt_TimerThread(SyroLio_Frame parent){
        parentFram = parent;
    }

    @Override
    public void run(){
        // instanceof is false for null, so a null parent makes run return at once.
        if (parentFram instanceof SyroLio_Frame) {
            while (true) {
                try {
                    parentFram.setTimeAnzeige();
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    // An interrupt is only logged and the loop keeps going, so interrupting does
                    // not stop the thread.
                    System.err.println(ex.getMessage());
                }
            }
        }
    }
}
