/*
 * Builds one database from nothing for the whole class and checks what a start finds and adds:
 * tables, master data, indexes, sequences, loaded settings, the month and day calendar, and the
 * appointment time grids. All tests share the static session and its database, so a row that one
 * test inserts or deletes is seen by any test that runs after it. j6 and j7 also open further
 * sessions from the same ini file. One of them checks that a second load adds no rows and takes no
 * sequence numbers; the other checks the time grids with odd settings.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J16, J17, J6, J7: a database made from nothing as the README says, then the session's loading,
 * on one database for the class.
 */
public class AmbOS_DatenbankAufbauTest
{
  /**
   * Shared by every test. It is built once in aufbauen, so the tests must not close its
   * connection.
   */
  static AmbOS_Session s;

  @BeforeAll
  static void aufbauen() throws Exception
  {
    // aufgebauteSession is expected to return a session whose structure and master data are
    // already loaded. No test here calls loadData on s itself.
    s = AmbOS_TestDatenbank.aufgebauteSession("ambos_aufbau_test");
  }

  /**
   * Reads a single number from the SQL result, so each query below must return exactly one numeric
   * cell.
   */
  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  @Test
  void j16_strukturUndStammdatenAusDemNichts() throws Exception
  {
    // A lower bound rather than an exact count, so adding tables to the structure does not break
    // this test.
    assertTrue(s.ds.getAllTableNames(s).size() >= 100);
    assertEquals(7, wert("SELECT COUNT(*) FROM ZPT_ROLLEN"));
    assertEquals(1, wert("SELECT COUNT(*) FROM ZPT_ROLLEN WHERE ROLLE='FB-ASSISTENT'"));
    assertEquals(2, wert("SELECT COUNT(*) FROM ZPT_STANDORT WHERE STANDORT IN ('-Alle-','Hauptstelle')"));
    assertEquals(5, wert("SELECT COUNT(*) FROM ZPT_WB_JAHRGANG"));
    assertEquals(6, wert("SELECT COUNT(*) FROM ZPT_DIENSTL_ROLLEN R, THERAPEUT T WHERE R.DIENSTLEISTER_NR=T.THERAPEUT_NR AND T.LOGIN_NAME='ambos'"));
    // Only indexes in schema ambos whose name ends in _idx are counted. Indexes created
    // implicitly, such as those behind primary keys, have other names and are left out.
    assertEquals(5, wert("SELECT COUNT(*) FROM pg_indexes WHERE schemaname='ambos' AND indexname LIKE '%_idx'"));
    // ZPT_GLOBAL_SETT_SEQ follows the 31 seeded settings: the loaded defaults come after them
    assertEquals(32, wert("SELECT MIN(ID) FROM ZPT_GLOBAL_SETTINGS WHERE ID > 31"));
  }

  @Test
  void j17_sequenzenUeberDenGespeichertenIds() throws Exception
  {
    s.ds.executeCommand("INSERT INTO ZPT_TH_RAUM(ID,RAUMNAME) VALUES(40,'Raum 40')", s);
    // The sequences are rebuilt from each table's current MAX(ID). The room row with ID 40 is
    // inserted first, so the next room number becomes 41.
    new AmbOS_CreateAmbosSequence(s);
    assertEquals(41L, s.ds.getSequenceNextValue("ZPT_TH_RAUM_SEQ", s));
    // an empty table's sequence starts at 1
    assertEquals(1L, s.ds.getSequenceNextValue("ZPT_RECHNUNG_SEQ", s));
    // getMaxValue returns 0 for an empty table, and that value is what gives the sequence its
    // start value of 1.
    assertEquals(0, s.ds.getMaxValue("ZPT_RECHNUNG", "ID", s));
  }

  @Test
  void j6_stammdatenUndEinstellungenGeladenUndErgaenzt() throws Exception
  {
    assertEquals(15, s.ET_TAKT);
    assertEquals(30, s.DIAG_TAKT);
    assertEquals(8, s.TH_BEGINN_ZEIT);
    assertEquals(22, s.TH_ENDE_ZEIT);
    assertEquals(15, s.TERMIN_ANZEIGE_UPDATE_MIN);
    assertEquals(32, AmbOS_Session.SKID);
    assertEquals("Ambos", s.getSYSTEN_BENUTZER().getName());
    assertEquals(2, AmbOS_Session.smallTableDict.getStandOrteVec().size());
    assertEquals(1, wert("SELECT COUNT(*) FROM KRANKENKASSE WHERE KASSE_NR=0"));
    assertEquals(1, wert("SELECT COUNT(*) FROM PERSON WHERE ID=0"));
    assertEquals(1, wert("SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN'"));
    assertEquals(209, wert("SELECT COUNT(*) FROM ZPT_ICD_NR"));
    assertTrue(((AmbOS_ICD_Diagnose) new AmbOS_DataSource(s, "ZPT_ICD_NR", "*", "DSM_SCALE_POINT_NO=1111", "")
                   .getObjectArray().elementAt(0)).getIcd_text().endsWith("Versagen genitaler Reaktionen"));

    // a second start adds no row
    long einstellungen = wert("SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS");
    long kassen = wert("SELECT COUNT(*) FROM KRANKENKASSE");
    long monate = wert("SELECT COUNT(*) FROM ZPT_MONAT_JAHR");
    long idsVergeben = wert("SELECT last_value FROM ZPT_GLOBAL_SETT_SEQ");
    // The second session reads the ini file that was written when the class database was built, so
    // it works on the same database as s.
    AmbOS_Session zweite = AmbOS_Utils.createSession("target/ambos_aufbau_test.ini");
    // The small tables are loaded before loadData, the same order as a start; loadData is expected
    // to rely on them.
    zweite.loadSmallTableData(false);
    zweite.loadData();
    assertEquals(einstellungen, wert("SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS"));
    assertEquals(kassen, wert("SELECT COUNT(*) FROM KRANKENKASSE"));
    assertEquals(monate, wert("SELECT COUNT(*) FROM ZPT_MONAT_JAHR"));
    // An unchanged last_value shows that the second load took no number from the settings
    // sequence, not even for a row it did not insert.
    assertEquals(idsVergeben, wert("SELECT last_value FROM ZPT_GLOBAL_SETT_SEQ"));

    // the administrator's role assignments of today stay open, so he is active
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_DIENSTL_ROLLEN WHERE BIS IS NOT NULL"));
    assertTrue(s.getSYSTEN_BENUTZER().istAktive(s));
    // no fixed super password, neither from the new structure nor where a start adds the row
    assertEquals(36, s.SUPERPASSWORT.length());
    // With the row gone, the next loadData has to create a new super password instead of reading a
    // stored one.
    s.ds.executeCommand("DELETE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='SUPERPASSWORT'", s);
    zweite.loadData();
    assertEquals(36, zweite.SUPERPASSWORT.length());
    assertNotEquals(s.SUPERPASSWORT, zweite.SUPERPASSWORT);
  }

  @Test
  void j7_kalenderUndZeitraster() throws Exception
  {
    Calendar heute = Calendar.getInstance();
    // Calendar.MONTH counts from 0, and row 1 is the current month. For example, in March (MONTH
    // 2) the table should hold 600 + 12 - 2 = 610 months.
    assertEquals(600 + 12 - heute.get(Calendar.MONTH), wert("SELECT COUNT(*) FROM ZPT_MONAT_JAHR"));
    assertEquals(heute.get(Calendar.MONTH), wert("SELECT MONAT FROM ZPT_MONAT_JAHR WHERE ID=1"));
    assertEquals(heute.get(Calendar.YEAR), wert("SELECT JAHR FROM ZPT_MONAT_JAHR WHERE ID=1"));
    // one day row for each day of each month
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_MONAT_JAHR M WHERE (SELECT COUNT(*) FROM ZPT_TAG_MONAT T WHERE T.MONAT_ID=M.ID)"
                         + " <> EXTRACT(DAY FROM make_date(M.JAHR, M.MONAT+1, 1) + INTERVAL '1 month' - INTERVAL '1 day')"));
    // Looks up the day row for today through the session. The TAG column must then equal today's
    // day of the month.
    int heuteId = AmbOS_Tag_Monat.getTagIdForDate(heute.getTime(), s);
    assertEquals(heute.get(Calendar.DAY_OF_MONTH), wert("SELECT TAG FROM ZPT_TAG_MONAT WHERE ID=" + heuteId));

    // 08:00 to 22:45 in steps of 15 minutes
    assertEquals(60, s.stundenVecET.size());
    // The grid runs from 08:00 through 22:45, which is the start of the last slot in hour 22. That
    // gives (22 - 8 + 1) hours × 4 slots = 60 entries, with ids 0 to 59.
    AmbOS_Stunde erste = (AmbOS_Stunde) s.stundenVecET.firstElement();
    AmbOS_Stunde letzte = (AmbOS_Stunde) s.stundenVecET.lastElement();
    assertEquals("08:00", erste.getStunde());
    assertEquals("08:15", ((AmbOS_Stunde) s.stundenVecET.elementAt(1)).getStunde());
    assertEquals("22:45", letzte.getStunde());
    assertEquals(59, letzte.getId());
    // the diagnostics grid in steps of 30 minutes, hours not zero-padded
    assertEquals(30, s.stundenVecDiagnostik.size());
    assertEquals("8:30", ((AmbOS_Stunde) s.stundenVecDiagnostik.elementAt(1)).getStunde());

    // a step that does not divide the hour goes forward, and an end hour of 23 stops at midnight
    AmbOS_Session takt = AmbOS_Utils.createSession("target/ambos_aufbau_test.ini");
    // The fields are set by hand after createSession and before the two grid builders. That way
    // the grid is built from these values, not from the loaded settings.
    takt.TH_BEGINN_ZEIT = 8;
    takt.TH_ENDE_ZEIT = 23;
    takt.ET_TAKT = 45;
    takt.DIAG_TAKT = 45;
    // The preemptive timeout makes the test fail after ten seconds instead of hanging if building
    // the grids does not finish.
    assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> { takt.setETStundenVec(); takt.setStundenVecDiagnostik(); });
    // From 08:00 to midnight is 960 minutes. With 45-minute steps that is 960 / 45 = 21.3, so
    // there are 22 slots starting at 08:00, 08:45, 09:30, and so on. The last one is 08:00 + 21 ×
    // 45 min = 23:45.
    assertEquals(22, takt.stundenVecET.size());
    assertEquals("09:30", ((AmbOS_Stunde) takt.stundenVecET.elementAt(2)).getStunde());
    assertEquals("23:45", ((AmbOS_Stunde) takt.stundenVecET.lastElement()).getStunde());
    assertEquals(22, takt.stundenVecDiagnostik.size());
    assertEquals("9:30", ((AmbOS_Stunde) takt.stundenVecDiagnostik.elementAt(2)).getStunde());
  }
}
