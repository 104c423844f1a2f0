/*
 * Reloads the frame once with today's date after a delay. The delay is the given number of
 * seconds, or 30 seconds when it is 0; with 0 it then also resets the frame's date through
 * stopThread.
 */
package syrolio;

import java.util.Calendar;

public class Zpt_TerminUpdatethread extends Thread implements Runnable {
  private SyroLio_Frame parentFram=null;
  private int sleepZeit=0;
  public Zpt_TerminUpdatethread(SyroLio_Frame parent, int sleepZeit) {
    this.parentFram = parent;
    this.sleepZeit=sleepZeit;
  }

  public void run() {
    if (parentFram instanceof SyroLio_Frame) {
      try {
        // 60 * 500 ms is 30,000 ms, which is 30 seconds.
        if(sleepZeit==0) Thread.sleep(60*500);
        else Thread.sleep(sleepZeit*1000);
        Calendar currentDate = Calendar.getInstance();
        parentFram.reload(currentDate);
      }
      catch (InterruptedException e) {
        System.err.println(e.getMessage());
      }
      // Runs even after an interruption, so the date is still reset when the sleep is cut short.
      if(sleepZeit==0) parentFram.stopThread();
    }
  }
}
