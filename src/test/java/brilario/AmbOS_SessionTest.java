/*
 * Checks how sessions come into being and manage their connection. One test builds a session from
 * an ini file on the local PostgreSQL server; another has the super user pick a database, and that
 * database's search_path is then checked. Further tests cover reuse and closing of the connection
 * while threads are registered, and an embedded Derby database that gets the full table structure.
 * The last one covers the three case-manager tables and their sequences. Each test works on its
 * own database or directory, named after the test.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** J4 (session from an ini file), J5 (connections, Derby), J18 (case-manager tables). */
public class AmbOS_SessionTest
{
  @Test
  void j4_sessionAusIniDatei() throws Exception
  {
    // The helper creates the database and its ini file and returns a session built from them.
    AmbOS_Session s = AmbOS_TestDatenbank.neueSession("ambos_ini_test");
    assertEquals("POSTGRES", s.DBNAME);
    // DBLOCATION is host and port followed by the database name.
    assertEquals("127.0.0.1:5432/ambos_ini_test", s.DBLOCATION);
    assertEquals("ambos_ini_test", AmbOS_TestDatenbank.wertText(s, "SELECT current_database()"));
    // The search path is checked as the server reports it.
    assertEquals("ambos, public", s.ds.getSearchPath(s));
    // the program home is the working directory, on every system
    assertEquals(new File("").getAbsolutePath() + File.separator, AmbOS_Session.programm_home_dir);

    // The ini file read as a table keyed by lower-case names.
    Hashtable daten = AmbOS_Utils.getAmbosHashtable("target/ambos_ini_test.ini");
    assertEquals("postgres", daten.get("dbuser"));
  }

  @Test
  void j4_superUserWaehltDatenbankUndSetztSuchpfad() throws Exception
  {
    AmbOS_TestDatenbank.dialogeBeantworten();
    AmbOS_TestDatenbank.neueDatenbank("ambos_su_test");
    String ini = AmbOS_TestDatenbank.iniDatei("ambos_su", false, "ambos_su_andere", "ambos_su_test");
    // antwort is the name returned when the program asks which database to use. It is reset in
    // finally, so later tests that answer dialogs do not receive it.
    AmbOS_TestDatenbank.antwort = "ambos_su_test";
    try
    {
      assertEquals("127.0.0.1:5432/ambos_su_test", AmbOS_Utils.getAmbosHashtable(ini).get("dblocation"));
      AmbOS_Session s = AmbOS_Utils.createSessionAlsSuperUser(ini, "postgres");
      assertEquals("postgres", s.DBUSERNAME);
      // pg_db_role_setting holds per-database settings. The search_path must have been stored for
      // the chosen database itself, not only for this connection.
      assertEquals("{search_path=ambos}", AmbOS_TestDatenbank.wertText(s,
          "SELECT s.setconfig::text FROM pg_db_role_setting s, pg_database d WHERE s.setdatabase=d.oid AND d.datname='ambos_su_test'"));
    }
    finally
    {
      AmbOS_TestDatenbank.antwort = null;
    }
    // an ini of one database, whose user is named like it: taken without asking, also as the super user
    AmbOS_TestDatenbank.neueDatenbank("ambos_su_eins_test");
    // Connects as postgres to create a login role named like the database. The DO block skips
    // creation when the role already exists, so a repeated run does not fail.
    try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/ambos_su_eins_test", "postgres", ""))
    {
      c.createStatement().execute("DO $$ BEGIN IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname='ambos_su_eins_test') THEN CREATE ROLE ambos_su_eins_test LOGIN; END IF; END $$");
    }
    String eine = AmbOS_TestDatenbank.iniDatei("ambos_su_eins", false, "ambos_su_eins_test");
    AmbOS_Session e = AmbOS_Utils.createSessionAlsSuperUser(eine, "postgres");
    assertEquals("postgres", e.DBUSERNAME);
    assertEquals("{search_path=ambos}", AmbOS_TestDatenbank.wertText(e,
        "SELECT s.setconfig::text FROM pg_db_role_setting s, pg_database d WHERE s.setdatabase=d.oid AND d.datname='ambos_su_eins_test'"));
  }

  @Test
  void j5_verbindungSchliessenUndWiederOeffnen() throws Exception
  {
    AmbOS_Session s = AmbOS_TestDatenbank.neueSession("ambos_verbindung_test");
    // A second call returns the connection that is already open.
    Connection erste = s.createConnection();
    assertSame(erste, s.createConnection());

    // a running thread keeps the connection open
    s.addThreadToList();
    // While a thread is registered, closeConn leaves the connection open.
    s.closeConn("test");
    assertFalse(erste.isClosed());
    s.removeThreadToList();
    // Only after a second removal does closeConn close the connection and clear the reference the
    // session holds.
    s.removeThreadToList();
    s.closeConn("test");
    assertTrue(erste.isClosed());
    assertNull(s.getDbConnection());

    // Once the old connection is closed, a fresh one is opened on the same database.
    Connection zweite = s.createConnection();
    assertNotSame(erste, zweite);
    assertFalse(zweite.isClosed());
    assertEquals("ambos_verbindung_test", AmbOS_TestDatenbank.wertText(s, "SELECT current_database()"));

    // Registers the session under its DBNAME, POSTGRES. A lookup for any other name finds nothing.
    s.insertIvInstutSession(s);
    assertSame(s, s.getIvInstutSession("POSTGRES"));
    assertNull(s.getIvInstutSession("ORACLE"));
  }

  @Test
  void j5_eingebetteteDerbyDatenbank() throws Exception
  {
    AmbOS_TestDatenbank.dialogeBeantworten();
    // The directory is deleted first so the Derby database starts without tables.
    AmbOS_Utils.deleteDirectory(new File("target/derby_test"));
    AmbOS_Session s = new AmbOS_Session("target/derby_test");
    assertTrue(s.isJavaDB());
    assertEquals("JAVA_DB", s.DBNAME);
    assertEquals(0, s.ds.getAllTableNames(s).size());

    AmbOS_Utils.datenbankStrukturAnlegen(s, true);
    assertTrue(s.ds.getAllTableNames(s).size() >= 100);
    // The sequences created with the structure start at 1 and increase by 1 per call.
    assertEquals(1L, s.ds.getSequenceNextValue("ZPT_TH_RAUM_SEQ", s));
    assertEquals(2L, s.ds.getSequenceNextValue("ZPT_TH_RAUM_SEQ", s));

    s.closeConn("test");
    assertNull(s.getDbConnection());
    // After closeConn the data source can still run commands on the closed session.
    assertTrue(s.ds.executeCommand("INSERT INTO ZPT_STANDORT(ID,STANDORT) VALUES(7,'Derby')", s));
    assertEquals(7, s.ds.getMaxValue("ZPT_STANDORT", "ID", s));
  }

  @Test
  void j18_caseManagerTabellen() throws Exception
  {
    AmbOS_Session s = AmbOS_TestDatenbank.neueSession("ambos_cm_test");
    new AmbOS_CreateCMTables(s);
    // information_schema stores the names in lower case, in schema ambos.
    assertEquals(3, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='ambos'"
        + " AND table_name IN ('am_iv_instituten','am_iv_casemanger','am_iv_projekt2institut')"));
    assertEquals(1L, s.ds.getSequenceNextValue("AM_IV_INSTITUTEN_SEQ", s));
    assertEquals(1L, s.ds.getSequenceNextValue("AM_IV_CASEMANGER_SEQ", s));
    assertTrue(AmbOS_Utils.getCaseManagerTabellen().contains("AmbosIV_Instituten"));
  }
}
