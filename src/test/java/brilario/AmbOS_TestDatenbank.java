package brilario;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import GaltaLio.TherOS_Crypt;

/**
 * Test helper: makes a PostgreSQL database as the README says, writes an ini for it under target/,
 * answers the program's dialogs, and counts rows.
 */
public class AmbOS_TestDatenbank
{
  /**
   * The answer given to the next input dialogs; message dialogs are only closed. Only modal ones are
   * answered, so a progress monitor's dialog stays open.
   */
  public static volatile Object antwort = null;
  public static volatile String letzterDialog = "";
  private static Timer timer = null;

  /**
   * Starts one shared Swing timer at most; later calls return at once, and the timer is never
   * stopped. Every 200 ms it presses OK on each visible modal option pane.
   */
  public static synchronized void dialogeBeantworten()
  {
    if (timer != null) return;
    timer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
      {
        // Non-modal dialogs, and dialogs whose first content component is not a JOptionPane, are
        // left alone.
        if (w instanceof JDialog && w.isVisible() && ((JDialog) w).isModal() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
        {
          JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          letzterDialog = String.valueOf(pane.getMessage());
          // With a null answer the input value is left as it is, but the pane is still closed with
          // OK.
          if (pane.getWantsInput() && antwort != null)
            pane.setInputValue(antwort);
          pane.setValue(JOptionPane.OK_OPTION);
        }
      }
    });
    timer.start();
  }

  /** A new empty database with the schema ambos on the search path. */
  public static void neueDatenbank(String name) throws Exception
  {
    try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
         Statement st = c.createStatement())
    {
      // The name goes into the SQL unquoted, so it must be a plain identifier. FORCE drops the
      // database even while connections from an earlier run are still open.
      st.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
      st.execute("CREATE DATABASE " + name);
    }
    try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + name, "postgres", "");
         Statement st = c.createStatement())
    {
      st.execute("CREATE SCHEMA ambos");
      // A per-database setting, so it applies only to connections opened after this one.
      st.execute("ALTER DATABASE " + name + " SET search_path TO ambos, public");
    }
  }

  /**
   * Writes target/name.ini with one section per database, whose user is postgres or, as for the
   * super-user start, the database's own name; returns its path from the working directory.
   */
  public static String iniDatei(String name, boolean postgres, String... datenbanken) throws Exception
  {
    new File("target").mkdirs();
    // Every section gets the same dbpassword: what encryptOld returns for "postgres".
    String pw = new TherOS_Crypt().encryptOld("postgres");
    try (FileWriter w = new FileWriter("target/" + name + ".ini"))
    {
      for (String db : datenbanken)
        w.write("[" + db + "]\ndblocation=127.0.0.1:5432/" + db + "\ndbuser=" + (postgres ? "postgres" : db) + "\ndbpassword=" + pw + "\ndbname=POSTGRES\n");
    }
    return "target/" + name + ".ini";
  }

  /** A session from an ini for a new database; the ini's user is postgres. */
  public static AmbOS_Session neueSession(String name) throws Exception
  {
    // Started before the session is made, so that any modal option pane shown while it is made
    // gets answered.
    dialogeBeantworten();
    neueDatenbank(name);
    return AmbOS_Utils.createSession(iniDatei(name, true, name));
  }

  /** A session for a new database whose structure and data are built and loaded as the README says. */
  public static AmbOS_Session aufgebauteSession(String name) throws Exception
  {
    AmbOS_Session s = neueSession(name);
    AmbOS_Utils.datenbankStrukturAnlegen(s, false);
    s.loadSmallTableData(false);
    s.loadData();
    return s;
  }

  public static long wert(AmbOS_Session s, String sql) throws Exception
  {
    // A NULL or non-numeric value makes parseLong throw NumberFormatException.
    return Long.parseLong(wertText(s, sql));
  }

  public static String wertText(AmbOS_Session s, String sql) throws Exception
  {
    // Reads only the first column of the first row. With an empty result there is no current row,
    // and getString throws.
    try (Statement st = s.createConnection().createStatement(); ResultSet rs = st.executeQuery(sql))
    {
      rs.next();
      return rs.getString(1);
    }
  }
}
