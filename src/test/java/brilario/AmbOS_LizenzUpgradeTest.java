/*
 * Tests the licence check, the import of licence files and the database upgrade against the
 * database "ambos_lizenz_test". Since a failed licence check ends the program, j12 runs the nested
 * Programm class in a child JVM with the same class path and reads its joined output; a shutdown
 * hook prints the last dialog text, so it shows even after the JVM is ended. The licence file
 * tests write a text file in ISO-8859-1 and pass it to lizenzDateiLesen with a fresh session,
 * after leeren empties the institute and licence tables. j19 puts parts of the schema into an
 * older state, runs the upgrade through a second session and waits for its progress window to
 * close.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GaltaLio.TherOS_Crypt;
import GaltaLio.TherOS_WaitMessageBoxProgBarFrame;

/** J12 (licence check refuses and ends the program), J14 (licence file import), J19 (database upgrade). */
public class AmbOS_LizenzUpgradeTest
{
  static final String DB = "ambos_lizenz_test";
  /**
   * Read by the child JVM in j12 and by each fresh session.
   */
  static final String INI = "target/" + DB + ".ini";
  static AmbOS_Session s;

  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.aufgebauteSession(DB);
  }

  /** The program's start in a JVM of its own: session from the ini, data loaded, licences checked. */
  public static class Programm
  {
    /**
     * Passes only if checkLicences itself ends the JVM; if it returns, the marker line is printed
     * and the status is 2, and the test expects status 0 without the marker.
     */
    public static void main(String[] args) throws Exception
    {
      // Set up before any dialog can open; the hook below prints
      // AmbOS_TestDatenbank.letzterDialog.
      AmbOS_TestDatenbank.dialogeBeantworten();
      // The hook runs on System.exit as well, so the parent sees the last message whoever ends the
      // JVM.
      Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("Dialog: " + AmbOS_TestDatenbank.letzterDialog)));
      AmbOS_Session p = AmbOS_Utils.createSession(args[0]);
      p.loadSmallTableData(false);
      p.loadData();
      p.checkLicences();
      System.out.println("checkLicences kehrte zurueck");
      System.exit(2);
    }
  }

  static String wertText(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wertText(s, sql);
  }

  static void lizenzEintragen(String tabelle, String zeile) throws Exception
  {
    // The next ID is computed inside the insert as the highest ID plus 1, or 1 for an empty table;
    // MANDANT is left empty.
    try (PreparedStatement ps = s.createConnection().prepareStatement(
        "INSERT INTO " + tabelle + "(ID,LIZENZ_STRING,MANDANT) VALUES((SELECT COALESCE(MAX(ID),0)+1 FROM " + tabelle + "),?,'')"))
    {
      ps.setString(1, zeile);
      ps.executeUpdate();
    }
  }

  static boolean lesen(AmbOS_Session t, String inhalt) throws Exception
  {
    // The same file is overwritten on each call; ISO-8859-1 writes characters such as ü as one
    // byte.
    File f = new File("target/" + DB + "_lizenz.txt");
    try (FileWriter w = new FileWriter(f, StandardCharsets.ISO_8859_1))
    {
      w.write(inhalt);
    }
    return AmbOS_Utils.lizenzDateiLesen(t, f);
  }

  static void leeren()
  {
    // The results are not checked; the tables only need to be empty afterwards.
    s.ds.executeCommand("DELETE FROM AMBOS_INSTITUT", s);
    s.ds.executeCommand("DELETE FROM AMBOS_LIZENZEN", s);
    s.ds.executeCommand("DELETE FROM AMBOS_LIZENZEN_SITZUNGEN", s);
  }

  @Test
  void j12_ohneGueltigeLizenzBeendetCheckLicencesDasProgramm() throws Exception
  {
    // made-up licences in the form of a licence file: stored, but not signed with the program's key
    String ll = "LL:Ambos:Testambulanz:2025-01-01:2099-12-31:302c0214aa";
    String sl = "SL:Ambos:Testambulanz:2025-01-01:5000:302c0214bb";
    lizenzEintragen("AMBOS_LIZENZEN", ll);
    lizenzEintragen("AMBOS_LIZENZEN_SITZUNGEN", sl);
    // one past session and no granted ones: one session too many
    s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM) VALUES(9001,9001,1,'2020-01-02')", s);

    // Under Maven Surefire the test class path is in its own property; otherwise the JVM's class
    // path is used, so the child finds the test and program classes.
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    // Starts the same Java with Programm and the ini path; error output is joined to standard
    // output.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, Programm.class.getName(), INI)
        .redirectErrorStream(true).start();
    // Reads all output before waitFor, so the child cannot block on a full pipe.
    String aus = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor());
    assertTrue(aus.contains("Invalid licence: " + ll) && aus.contains("Invalid licence: " + sl));
    // The remaining days printed must be below 1.
    Matcher tage = Pattern.compile("remDays: (-?\\d+)").matcher(aus);
    assertTrue(tage.find() && Long.parseLong(tage.group(1)) < 1);
    // One past session and none granted give -1.
    assertTrue(aus.contains("remSessions: -1\n"));
    // the message, then the end of the program
    assertTrue(aus.contains("Dialog: Die Nutzer-Lizenz ist abgelaufen!\nBitte wenden Sie sich an Ihre Ambulanz-Verwaltung.!"));
    assertFalse(aus.contains("checkLicences kehrte zurueck"));
  }

  @Test
  void j14_lizenzDateiLegtInstitutUndLizenzenAn() throws Exception
  {
    leeren();
    // A fresh session for each file read.
    AmbOS_Session t = AmbOS_Utils.createSession(INI);
    assertTrue(lesen(t, "SL:Ambos:Testambulanz:2025-01-01:100:302c01\n"
                        + "LL:Ambos:Testambulanz:2025-01-01:2099-12-31:302c02\n"
                        + "SL:Ambos+Forschung:Testambulanz:2025-01-01:5000:302c03\n"));
    // The institute takes ID 1 and its name from the licence, with the program name as AMBOS.
    assertEquals("1 Testambulanz AMBOS", wertText("SELECT ID||' '||INSTITUT||' '||PROGRAMM_NAME FROM AMBOS_INSTITUT"));
    // Only the LL line goes into AMBOS_LIZENZEN.
    assertEquals("1 LL:Ambos:Testambulanz:2025-01-01:2099-12-31:302c02",
                 wertText("SELECT string_agg(ID||' '||LIZENZ_STRING, ';') FROM AMBOS_LIZENZEN"));
    // an SL line points to the LL line read before it in the same file, or 0
    assertEquals("1 0 SL:Ambos:Testambulanz:2025-01-01:100:302c01;2 1 SL:Ambos+Forschung:Testambulanz:2025-01-01:5000:302c03",
                 wertText("SELECT string_agg(ID||' '||NUTZUNGSLIZENZ_ID||' '||LIZENZ_STRING, ';' ORDER BY ID) FROM AMBOS_LIZENZEN_SITZUNGEN"));
  }

  @Test
  void lizenzDatei_musterInstitutUmbenanntFremdesAbgelehnt() throws Exception
  {
    leeren();
    // The example institute that a licence file may rename.
    s.ds.executeCommand("INSERT INTO AMBOS_INSTITUT(ID,INSTITUT) VALUES(1,'Muster-Ambulanz')", s);
    AmbOS_Session t = AmbOS_Utils.createSession(INI);
    // the example institute takes the licence's name
    assertTrue(lesen(t, "LL:Ambos:Neue Ambulanz:2025-01-01:2099-12-31:302c01\n"));
    assertEquals("Neue Ambulanz AMBOS", wertText("SELECT INSTITUT||' '||PROGRAMM_NAME FROM AMBOS_INSTITUT"));
    // the same institute again: stored under the next ids
    assertTrue(lesen(t, "LL:Ambos:Neue Ambulanz:2026-01-01:2099-12-31:302c02\nSL:Ambos:Neue Ambulanz:2026-01-01:10:302c03\n"));
    // The second file's LL line gets ID 2, and its SL line points to it.
    assertEquals("2 2", wertText("SELECT (SELECT MAX(ID) FROM AMBOS_LIZENZEN)||' '||NUTZUNGSLIZENZ_ID FROM AMBOS_LIZENZEN_SITZUNGEN"));
    // a line of fewer than four fields
    assertFalse(lesen(t, "LL:Ambos\n"));
    // another institute: refused with a message, nothing stored, the connection closed
    assertFalse(lesen(t, "LL:Ambos:Andere Ambulanz:2026-01-01:2099-12-31:302c04\n"));
    assertEquals("Keine g\u00fcltige Lizenz-Datei f\u00fcr Institut Neue Ambulanz", AmbOS_TestDatenbank.letzterDialog);
    // After the refusal the session has no connection.
    assertNull(t.getDbConnection());
    // The refused file added nothing to the two LL rows.
    assertEquals("2", wertText("SELECT COUNT(*) FROM AMBOS_LIZENZEN"));
  }

  @Test
  void j19_bestehendeDatenbankAktualisieren() throws Exception
  {
    // the database's own user, a super user as the upgrade needs, on an older state of the database
    s.ds.executeCommand("DO $$ BEGIN IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname='" + DB + "') THEN CREATE ROLE " + DB + " LOGIN SUPERUSER; END IF; END $$", s);
    // Older state: a column, a table, two settings and a sequence removed, a rule document row
    // added, and patient 901 stored without a chiffre.
    s.ds.executeCommand("ALTER TABLE KRANKENKASSE DROP COLUMN IK_NR", s);
    s.ds.executeCommand("DROP TABLE AMBOS_LIZENZEN_SITZUNGEN", s);
    s.ds.executeCommand("DELETE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE IN ('MAIL_HOST','SUPERPASSWORT')", s);
    s.ds.executeCommand("DROP SEQUENCE ZPT_TH_RAUM_SEQ", s);
    s.ds.executeCommand("INSERT INTO AMB_KRIT_ABH_ABL_ERG_DOK(ID,REGEL_ID,DOK_NAME) VALUES(1,1,'Bericht')", s);
    TherOS_Crypt c = new TherOS_Crypt();
    s.ds.executeCommand("INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME,GEBURTS_DATUM) VALUES(901,'" + c.encryptOld("Mustermann") + "','" + c.encryptOld("Erika") + "','1970-05-04')", s);

    // A session built from the ini that AmbOS_TestDatenbank.iniDatei makes for this database; the
    // upgrade runs through it.
    AmbOS_Session r = AmbOS_Utils.createSession(AmbOS_TestDatenbank.iniDatei("ambos_lizenz_rolle", false, DB));
    // Cleared so the check below sees only the message left after the upgrade.
    AmbOS_TestDatenbank.letzterDialog = "";
    // The call returns while its progress window is still showing, so the loop below finds that
    // window.
    AmbOS_Utils.updatedatenbank(r, false);
    Window warten = null;
    for (Window w : Window.getWindows())
      if (w instanceof TherOS_WaitMessageBoxProgBarFrame && w.isShowing())
        warten = w;
    assertNotNull(warten);
    // Waits up to 600 times 200 ms, two minutes, for the window to be disposed.
    for (int i = 0; i < 600 && warten.isDisplayable(); i++)
      Thread.sleep(200);
    assertFalse(warten.isDisplayable());
    assertEquals("Ambos-Datenbank wurde erfolgreich aktualisiert!", AmbOS_TestDatenbank.letzterDialog);
    // The upgrade closes the connection of its session.
    assertTrue(r.getDbConnection().isClosed());

    // The role gets search_path ambos for every database, which is what setdatabase 0 selects.
    assertEquals("{search_path=ambos}", wertText("SELECT setconfig::text FROM pg_db_role_setting WHERE setrole='" + DB + "'::regrole AND setdatabase=0"));
    // The schema and every table and sequence in it belong to the role.
    assertEquals(DB, wertText("SELECT nspowner::regrole::text FROM pg_namespace WHERE nspname='ambos'"));
    assertEquals("0", wertText("SELECT (SELECT COUNT(*) FROM pg_tables WHERE schemaname='ambos' AND tableowner<>'" + DB + "')"
                               + "+(SELECT COUNT(*) FROM pg_sequences WHERE schemaname='ambos' AND sequenceowner<>'" + DB + "')"));
    // The dropped column and the dropped table with its column NUTZUNGSLIZENZ_ID are back.
    assertEquals("1", wertText("SELECT COUNT(*) FROM information_schema.columns WHERE table_name='krankenkasse' AND column_name='ik_nr'"));
    assertEquals("1", wertText("SELECT COUNT(*) FROM information_schema.columns WHERE table_name='ambos_lizenzen_sitzungen' AND column_name='nutzungslizenz_id'"));
    // MAIL_HOST comes back empty and SUPERPASSWORT with a value of 36 characters.
    assertEquals("", wertText("SELECT VALUE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='MAIL_HOST'"));
    assertEquals("36", wertText("SELECT LENGTH(VALUE) FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='SUPERPASSWORT'"));
    // The recreated sequence gives 3 as its next value.
    assertEquals("3", wertText("SELECT nextval('ZPT_TH_RAUM_SEQ')"));
    // Patient 901 gets its chiffre, built from the decrypted names and the birth date.
    assertEquals("E.Mus04.05.1970", wertText("SELECT SCHIFFERE_NAME FROM KLIENT WHERE KLIENT_NR=901"));
    // The upgrade also creates the function sitzungen_zaehlen.
    assertEquals("1", wertText("SELECT COUNT(*) FROM pg_proc WHERE proname='sitzungen_zaehlen'"));
    // the rules' stored documents are kept
    assertEquals("Bericht", wertText("SELECT MAX(DOK_NAME) FROM AMB_KRIT_ABH_ABL_ERG_DOK"));
  }
}
