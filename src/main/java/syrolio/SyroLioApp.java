/*
 * Starts the appointment display. main sets the system look and feel, reads an optional minute
 * count from the first argument and constructs the app. The constructor loads a session from
 * ambos.ini, shows the update interval, asks for a location and opens a SyroLio_Frame for it.
 */
package syrolio;

import brilario.AmbOS_Mandant;
import brilario.AmbOS_Session;
import brilario.AmbOS_Utils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class SyroLioApp
{
  private AmbOS_Session session=null;

  public SyroLioApp(int sleepTime) {

    session=AmbOS_Utils.createSession("ambos.ini");
    session.setAppName("VERWALTUNG");

    session.loadSmallTableData(false);
    session.loadData();
    JOptionPane.showMessageDialog(null, "Updateintervall ist " + session.TERMIN_ANZEIGE_UPDATE_MIN + " Min.", "Update", JOptionPane.INFORMATION_MESSAGE);

    Vector tmpVec=new Vector();
    Vector standOrteVec=session.smallTableDict.getStandOrteVec();
    for(int l=0;l<standOrteVec.size();l++) {
      AmbOS_Mandant stOrt=(AmbOS_Mandant)standOrteVec.elementAt(l);
      // The catch-all entry -Alle- is left out of the choices, so a concrete location has to be
      // picked.
      if(!(stOrt.getStandort().equals("-Alle-"))) {
        tmpVec.add(stOrt.getStandort());
      }
    }

    String Standort=null;
    // showInputDialog returns null when the dialog is cancelled or closed, so the question repeats
    // until a location is chosen.
    while(Standort==null){
      Object[] possibleValues=tmpVec.toArray();
      Standort=(String)JOptionPane.showInputDialog(
          null,
          "Bitte wählen Sie Standort für die Termin-Anzeige",
          "Standort",
          JOptionPane.INFORMATION_MESSAGE,
          null,
          possibleValues,
          possibleValues[0]); }

      SyroLio_Frame frame = new SyroLio_Frame(session,Standort);

      //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // The frame sizes itself to the full screen, so on a 1920x1080 screen both differences are 0
      // and the frame lands at (0, 0).
      Dimension frameSize = frame.getSize();
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      frame.setVisible(true);


  }

  static public void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) { e.printStackTrace(); }
    int sleepTime=15;
    // A non-numeric first argument makes parseInt throw NumberFormatException before any window
    // opens.
    if(args.length>0) sleepTime=Integer.parseInt(args[0]);
    System.out.println("Wiederholungszeit ist :" + sleepTime + " Min.");
    new SyroLioApp(sleepTime);
  }

}
