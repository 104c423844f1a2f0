/*
 * Tests, against one shared test database, three things: the import of the diagnosis
 * questionnaires and the DSM-to-ICD table, the conversion of the service catalogue, and moving or
 * deleting all of a patient's rows. Every helper works through the static session s. sql binds one
 * integer to every placeholder of a statement. patientAnlegen seeds one row per entry of
 * PATIENT_TABELLEN plus a test session chain. zeilen counts a patient's rows by comparing the
 * patient column as text. Each test uses its own patient numbers (201/202, 301/302, 303), so rows
 * left by other tests never enter its counts, and katalogAnlegen empties the catalogue tables so
 * both catalogue tests start from the same rows.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J21-J25: the diagnosis questionnaires and the DSM-ICD table from FBs, the service catalogue, a patient's id and data. */
public class AmbOS_ImportUndPatientIdTest
{
  /**
   * Also forms the ini path of the second session in j22, "target/ambos_import_test.ini".
   */
  static final String DB = "ambos_import_test";
  /**
   * Set once before the tests; all tests and helpers share it and so share the database rows.
   */
  static AmbOS_Session s;

  /** The tables that hold a patient's rows and the column with the patient number. */
  static final String[][] PATIENT_TABELLEN = {
    {"AMBOS_KL_MODUL_BEHANDINST", "KLIENT_NR", "INSERT INTO AMBOS_KL_MODUL_BEHANDINST(KLIENT_NR) VALUES(?)"},
    {"AMBOS_PAT_ZUGRIFFSRECHTE", "KLIENT_NR", "INSERT INTO AMBOS_PAT_ZUGRIFFSRECHTE(KLIENT_NR) VALUES(?)"},
    {"ZPT_BEWILLIGUNG", "KLIENT_NR", "INSERT INTO ZPT_BEWILLIGUNG(ID,KLIENT_NR,ANZAHL_BEWILL_SITZUNGEN) VALUES(?,?,25)"},
    {"ZPT_DIENST_KL_BEHANDL_STELLE", "KLIENT_NR", "INSERT INTO ZPT_DIENST_KL_BEHANDL_STELLE(DIENSTL_NR,KLIENT_NR,BEHANDLUNGSSTELLE) VALUES(1,?,1)"},
    {"AMBOS_DIENST_KL_ANRECH_KAT", "KLIENT_NR", "INSERT INTO AMBOS_DIENST_KL_ANRECH_KAT(DIENSTL_NR,KLIENT_NR,ANRECH_KAT) VALUES(1,?,1)"},
    {"ZPT_DIENST_KLIENT_MERKMAL", "KLIENT_NR", "INSERT INTO ZPT_DIENST_KLIENT_MERKMAL(DIENSTL_NR,KLIENT_NR,MERKMAL) VALUES(1,?,'M')"},
    {"ZPT_KL_SCHEIN_QURTAL", "KLIENT_NR", "INSERT INTO ZPT_KL_SCHEIN_QURTAL(KLIENT_NR,SCHEIN_NR,QUARTAL) VALUES(?,1,'1/2026')"},
    {"ZPT_KLIENT_DIENSTL_ROLLE", "KLIENT_NR", "INSERT INTO ZPT_KLIENT_DIENSTL_ROLLE(KLIENT_NR,DIENSTL_NR,ROLLEN_NR) VALUES(?,1,2)"},
    {"KLIENT_PROJEKT", "KLIENT_NR", "INSERT INTO KLIENT_PROJEKT(KLIENT_NR,PROJEKT_NR) VALUES(?,1)"},
    {"ZPT_DIAGNOSE", "KLIENT_NR", "INSERT INTO ZPT_DIAGNOSE(KLIENT_NR,DIAGNOSE,SITZUNGS_NR,DSM_ICD) VALUES(?,601,?,'DSM')"},
    {"ZPT_PAT_HAUS_ARZT", "KLIENT_NR", "INSERT INTO ZPT_PAT_HAUS_ARZT(KLIENT_NR,BERICHT) VALUES(?,'J')"},
    {"PERSON", "NAME", "INSERT INTO PERSON(ID,NAME,ROLE) VALUES(?,CAST(? AS VARCHAR),'PROBAND')"},
    {"SITZUNGEN", "KLIENT_NR", "INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM,IV_PROJET_ID) VALUES(?,?,10,'2020-01-06','alt')"},
    {"ZPT_RAUM_TERMIN", "KLIENT_NR", "INSERT INTO ZPT_RAUM_TERMIN(ID,KLIENT_NR,SITZUNGS_NR) VALUES(?,?,?)"},
    {"ZPT_TH_GR_KLIENT", "KLIENT_NR", "INSERT INTO ZPT_TH_GR_KLIENT(KLIENT_NR,GR_NR) VALUES(?,1)"},
    {"VIDEO_BAND", "PATIENT_NR", "INSERT INTO VIDEO_BAND(BAND_NR,PATIENT_NR) VALUES(?,?)"},
    {"ZPT_RECHNUNG", "KLIENT_NR", "INSERT INTO ZPT_RECHNUNG(ID,RECHNUNGS_NR,DATUM,KLIENT_NR) VALUES(?,?,'2020-01-31',?)"},
    {"KLIENT", "KLIENT_NR", "INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME) VALUES(?,CAST(? AS VARCHAR),'Vorname')"}};

  /**
   * Runs once for the class; the database is not rebuilt between tests.
   */
  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.aufgebauteSession(DB);
  }

  static long wert(String sql) throws Exception
  {
    // Delegates to AmbOS_TestDatenbank, which returns the query's result as a long; text below
    // does the same for a string.
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  static String text(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wertText(s, sql);
  }

  /** Runs sql; every ? takes the value nr (as the session number where a patient number is not meant, the same number). */
  static void sql(String sql, int nr) throws Exception
  {
    // Each call opens its statement on s.createConnection(); the try block closes the statement
    // after the update.
    try (PreparedStatement p = s.createConnection().prepareStatement(sql))
    {
      // The placeholder count comes from the driver's parameter metadata, so one nr fills one, two
      // or three placeholders; the ZPT_RAUM_TERMIN insert, for example, gets ID, KLIENT_NR and
      // SITZUNGS_NR all equal to nr. Statements with no placeholder, called with 0, skip the loop.
      for (int i = 1; i <= p.getParameterMetaData().getParameterCount(); i++)
        p.setInt(i, nr);
      // A failing insert or delete throws, which fails the calling test.
      p.executeUpdate();
    }
  }

  /** A patient with one row in each of the tables above, and a test session with an answer on its session. */
  static void patientAnlegen(int nr) throws Exception
  {
    // Runs the insert kept in t[2] of each entry; PERSON takes nr as its NAME through CAST(? AS
    // VARCHAR), and KLIENT comes last.
    for (String[] t : PATIENT_TABELLEN)
      sql(t[2], nr);
    // Test 282 is the DSM questionnaire number that j21 reads from DSM_FBNR.
    sql("INSERT INTO TESTSESSION(ID,TESTID) VALUES(?,282)", nr);
    // Ties session nr, the same number the SITZUNGEN insert used as SITZUNGS_NR, to test session
    // nr.
    sql("INSERT INTO ZPT_SITZUNG_TESTSESSION(SITZUNGS_NR,TESTSESSIONID,TESTID) VALUES(?,?,282)", nr);
    // The answer value 601 equals the DIAGNOSE value of the ZPT_DIAGNOSE row.
    sql("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,ANSWERSCALEVALUE) VALUES(?,?,1,601)", nr);
    // These four tables are not in PATIENT_TABELLEN, so zeilen never counts them; j25 checks them
    // one by one.
    sql("INSERT INTO SUBTEST_STDWERTE(TESTSESSIONID,SUBTESTNO,STDWERT) VALUES(?,1,50)", nr);
  }

  /** The number of the patient's rows in the tables above. */
  static long zeilen(int nr) throws Exception
  {
    // Sums over the 18 entries; a patient freshly made by patientAnlegen gives 18, one row per
    // table.
    long n = 0;
    for (String[] t : PATIENT_TABELLEN)
      n += zeilen(t[0], t[1], nr);
    return n;
  }

  /**
   * Counts one table's rows for the patient; the table and column names go into the SQL text, only
   * the value is bound.
   */
  static long zeilen(String tabelle, String spalte, int nr) throws Exception
  {
    // Casting the column to VARCHAR and binding a string lets one query match numeric patient
    // columns and PERSON's text NAME alike.
    try (PreparedStatement p = s.createConnection().prepareStatement(
           "SELECT COUNT(*) FROM " + tabelle + " WHERE CAST(" + spalte + " AS VARCHAR)=?"))
    {
      p.setString(1, String.valueOf(nr));
      try (ResultSet rs = p.executeQuery())
      {
        // COUNT(*) always yields exactly one row, so next() is not checked.
        rs.next();
        return rs.getLong(1);
      }
    }
  }

  @Test
  void j21_diagnoseFrageboegenAusFBs() throws Exception
  {
    AmbOS_Utils.importFBS(s);
    // The DSM number is fixed at 282; the ICD number is read and used below rather than assumed.
    assertEquals("282", text("SELECT VALUE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='DSM_FBNR'"));
    long icd = Long.parseLong(text("SELECT VALUE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='ICD_FBNR'"));
    assertEquals("DSM-IV Diagnose-Abfrage", text("SELECT TESTNAME FROM TEST WHERE ID=282"));
    assertEquals("ICD-10 Diagnose-Abfrage", text("SELECT TESTNAME FROM TEST WHERE ID=" + icd));
    // Scale 1 of the DSM questionnaire has 10 answer points after the import.
    assertEquals(10, wert("SELECT COUNT(*) FROM ANSWERSCALEPOINT WHERE TESTID=282 AND SCALENO=1"));
    // The ICD answer with scale value 32.1 carries the code and text of F32.1.
    assertEquals("F32.1 Mittelgradige depressive Episode",
                 text("SELECT ANSWERTEXT FROM ANSWERSCALEPOINT WHERE SCALENO=1 AND SCALEVALUE=32.1 AND TESTID=" + icd));
  }

  @Test
  void j22_dsmIcdUmrechnungAusFBs() throws Exception
  {
    // A second session from the same ini runs the import and the mapping; the count below is read
    // through s, so both sessions must point at the same database.
    AmbOS_Session s2 = AmbOS_Utils.createSession("target/" + DB + ".ini");
    AmbOS_Utils.importFBS(s2);
    AmbOS_Utils.dsm2IcdZuordnung(s2);
    assertEquals(10, wert("SELECT COUNT(*) FROM AMBOS_DSM2ICD_TRANSLATION"));
    // a DSM diagnosis as J30 reads it: its ICD code through the table, its text from the ZPT_ICD_NR seed
    AmbOS_Patient_Diagnose d = new AmbOS_Patient_Diagnose();
    d.setDsm_icd("DSM");
    d.setDiagnoseValue(601);
    assertEquals("F32.1", d.getICD_Code(s2));
    // The text comes back for the three-character group, F32, not for F32.1 as in the
    // questionnaire answer.
    assertEquals("F32 depressive Episode", d.getIcdText(s2, AmbOS_Session.DSM_FB_NR, 1));
  }

  /** The institute's remuneration kinds, one catalogue entry with its units for kinds 1 and 2. */
  static void katalogAnlegen(String dritteStelle) throws Exception
  {
    // Empties the five tables so each catalogue test starts from the same rows; 0 binds nothing
    // since the statements have no placeholder.
    for (String t : new String[] {"ZPT_BEHANDLUNGS_STELLE", "AMBOS_LEISTUNG_ANRECHNUNG", "ZPT_LEISTUNGSKAT",
                                  "ZPT_LEISTUNGSKAT_BEHANDL_STELLE", "AMBOS_LEISTUNGSKAT_ANRECH_KAT"})
      sql("DELETE FROM " + t, 0);
    // The third place's name picks the path: "Ausbildungsambulanz" in j23 yields three crediting
    // kinds, "Kostenerstattung" yields one kind, "Ausbildungsstunden". The name goes into the SQL
    // text, so it must hold no single quote.
    sql("INSERT INTO ZPT_BEHANDLUNGS_STELLE VALUES(1,'Ambulanz'),(2,'Privatambulanz'),(3,'" + dritteStelle + "')", 0);
    // One catalogue entry, ID 1 for session type 10, with 1 unit per 50 minutes, at most 2, and
    // both extended flags 'J'.
    sql("INSERT INTO ZPT_LEISTUNGSKAT(ID,SITZUNGSTYPEN_NR,JAHRGANG,EINHEIT,EINHEIT_ZEIT,EINHEIT_MAX,ERWEITERTE_HONOR_KAT,"
        + "ERWEITERTE_ANRECH_KAT) VALUES(1,10,1,1,50,2,'J','J')", 0);
    // Per place units for entry 1: place 1 has 0, 0 and 0, place 2 has 0.5, 25 and 1; these become
    // the crediting units in j23 and the remuneration units in the test without a training place.
    sql("INSERT INTO ZPT_LEISTUNGSKAT_BEHANDL_STELLE VALUES(1,1,0,0,0),(1,2,0.5,25,1)", 0);
  }

  @Test
  void j23_leistungskatalogAufHonorierungUndAnrechnung() throws Exception
  {
    katalogAnlegen("Ausbildungsambulanz");
    // Therapist 20 gets role 2 and patient 101 has ABBRUCH 'G'; session 1001 of type 10 has
    // MERKMAL 'P' and BEHANDL_STELLE 0, and ZPT_SONDERLEISTUNG has a row for it.
    sql("INSERT INTO THERAPEUT(THERAPEUT_NR,NAME,VORNAME) VALUES(?,'Muster','Erika')", 20);
    sql("INSERT INTO ZPT_DIENSTL_ROLLEN(ROLLENNR,DIENSTLEISTER_NR) VALUES(2,?)", 20);
    sql("INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME,ABBRUCH) VALUES(?,'Name','Vorname','G')", 101);
    sql("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM,THERAPEUT_NR,MERKMAL,BEHANDL_STELLE)"
        + " VALUES(1001,?,10,'2020-01-06',20,'P',0)", 101);
    sql("INSERT INTO ZPT_SONDERLEISTUNG VALUES(1001,?,0)", 20);

    // Runs the conversion on the rows seeded above.
    AmbOS_Utils.updateLeistungskatalog(s);

    // the remuneration kinds become crediting kinds; remuneration is now by GKV or not
    assertEquals("Ambulanz|Privatambulanz|Ausbildungsambulanz",
                 text("SELECT STRING_AGG(ANRECHNUNG_ART,'|' ORDER BY ID) FROM AMBOS_LEISTUNG_ANRECHNUNG"));
    // The three places are replaced by the two GKV entries.
    assertEquals("GKV-Patienten|nicht GKV-Patienten",
                 text("SELECT STRING_AGG(BEHANDLUNGS_STELLE,'|' ORDER BY ID) FROM ZPT_BEHANDLUNGS_STELLE"));
    // The remuneration units keep the entry's own 1, 50 and 2, while ERWEITERTE_HONOR_KAT turns to
    // N.
    assertEquals("1.00 50 2.00 N J", text("SELECT EINHEIT_HON||' '||EINHEIT_ZEIT_HON||' '||EINHEIT_MAX_HON||' '||"
                                          + "ERWEITERTE_HONOR_KAT||' '||ERWEITERTE_ANRECH_KAT FROM ZPT_LEISTUNGSKAT"));
    // Crediting units per kind come from the place rows: kind 1 gets 0.00 and kind 2 gets 0.50.
    assertEquals("1 0.00|2 0.50", text("SELECT STRING_AGG(ANRECHNUNGS_ID||' '||EINHEIT,'|' ORDER BY ANRECHNUNGS_ID)"
                                       + " FROM AMBOS_LEISTUNGSKAT_ANRECH_KAT WHERE HAUPT_KATALOG_ID=1"));
    // the past session of the active provider: credited as its old kind (P: 2), paid as GKV (1)
    assertEquals("2 1", text("SELECT ANRECH_KAT||' '||BEHANDL_STELLE FROM SITZUNGEN WHERE SITZUNGS_NR=1001"));
    // The special service row of session 1001 gets crediting kind 1, while the session itself has
    // 2.
    assertEquals(1, wert("SELECT ANRECH_KAT FROM ZPT_SONDERLEISTUNG WHERE SITZUNGS_NR=1001"));
  }

  @Test
  void leistungskatalogOhneAusbildungsstelle() throws Exception
  {
    katalogAnlegen("Kostenerstattung");
    // With a third place other than "Ausbildungsambulanz", place 2's units 0.5, 25 and 1, the
    // first above 0, become the remuneration units.
    AmbOS_Utils.updateLeistungskatalog(s);
    // only the first remuneration units above 0 are taken over, and crediting is by training hours
    assertEquals("0.50 25 1.00 N N", text("SELECT EINHEIT_HON||' '||EINHEIT_ZEIT_HON||' '||EINHEIT_MAX_HON||' '||"
                                          + "ERWEITERTE_HONOR_KAT||' '||ERWEITERTE_ANRECH_KAT FROM ZPT_LEISTUNGSKAT"));
    assertEquals("1 Ausbildungsstunden", text("SELECT ID||' '||ANRECHNUNG_ART FROM AMBOS_LEISTUNG_ANRECHNUNG"));
    // All three places remain, unlike j23 where two remain.
    assertEquals(3, wert("SELECT COUNT(*) FROM ZPT_BEHANDLUNGS_STELLE"));
    // done once: a second run changes nothing
    sql("UPDATE ZPT_LEISTUNGSKAT SET EINHEIT_HON=9", 0);
    AmbOS_Utils.updateLeistungskatalog(s);
    assertEquals("9.00", text("SELECT EINHEIT_HON FROM ZPT_LEISTUNGSKAT"));
  }

  @Test
  void j24_patientenIdInAllenTabellen() throws Exception
  {
    patientAnlegen(201);
    // 18 rows, one per table.
    long vorher = zeilen(201);
    AmbOS_Utils.changePatientenId(201, 202, s);
    // the rows of every table move to the new id, the crediting category and the Merkmal too
    assertEquals(0, zeilen(201));
    assertEquals(vorher, zeilen(202));
    // KLIENT keeps the former number in KLIENT_NR_OLD.
    assertEquals(201, wert("SELECT KLIENT_NR_OLD FROM KLIENT WHERE KLIENT_NR=202"));
    // The session's IV_PROJET_ID, seeded as 'alt', becomes the session's STANDORTID.
    assertEquals(s.getSTANDORTID(), text("SELECT IV_PROJET_ID FROM SITZUNGEN WHERE KLIENT_NR=202"));
  }

  @Test
  void j25_patientenDatenLoeschen() throws Exception
  {
    patientAnlegen(301);
    patientAnlegen(302);
    // Patient 302 shares no number with 301, so its count must stay the same through the delete.
    long nachbar = zeilen(302);
    AmbOS_Utils.datenLoeschen(301, s);
    assertEquals(0, zeilen(301));
    assertEquals(nachbar, zeilen(302));
    // the session's test session with its answers and values
    assertEquals(0, wert("SELECT COUNT(*) FROM TESTSESSION WHERE ID=301"));
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_SITZUNG_TESTSESSION WHERE TESTSESSIONID=301"));
    assertEquals(0, wert("SELECT COUNT(*) FROM ANSWER WHERE TESTSESSIONID=301"));
    assertEquals(0, wert("SELECT COUNT(*) FROM SUBTEST_STDWERTE WHERE TESTSESSIONID=301"));
    // Only 301's chain goes; 302's answer remains.
    assertEquals(1, wert("SELECT COUNT(*) FROM ANSWER WHERE TESTSESSIONID=302"));
  }

  @Test
  void patientLoeschtSeineZeilenTabelleFuerTabelle() throws Exception
  {
    patientAnlegen(303);
    // Loads patient 303 from KLIENT, with 303 bound to KLIENT_NR=?; the first element of the
    // result is the patient.
    AmbOS_Patient p = (AmbOS_Patient) new AmbOS_DataSource(s, "KLIENT", "*", "KLIENT_NR=?", "", 303).getObjectArray().elementAt(0);
    assertTrue(p.deleteSitzungen(s));
    assertTrue(p.deleteTermine(s));
    assertTrue(p.deleteBewilligungen(s));
    assertTrue(p.deleteScheine(s));
    assertTrue(p.deleteTherapieGuppeZuOrdnug(s));
    // The results of these two deletes are not asserted, though their tables are checked below.
    p.deleteDienstleisterZuOrd(s);
    p.deleteProjekte(s);
    assertTrue(p.deleteRechnungen(s));
    assertTrue(p.getDeleteDiagnosen(s));
    assertTrue(p.deleteHausArzt(s));
    // the ten tables are empty for the patient, the other eight keep their rows
    assertEquals(8, zeilen(303));
    for (String t : new String[] {"SITZUNGEN", "ZPT_RAUM_TERMIN", "ZPT_BEWILLIGUNG", "ZPT_KL_SCHEIN_QURTAL", "ZPT_TH_GR_KLIENT",
                                  "ZPT_KLIENT_DIENSTL_ROLLE", "KLIENT_PROJEKT", "ZPT_RECHNUNG", "ZPT_DIAGNOSE", "ZPT_PAT_HAUS_ARZT"})
      assertEquals(0, zeilen(t, "KLIENT_NR", 303), t);
    // without a GP row there is nothing to delete
    assertFalse(p.deleteHausArzt(s));
  }
}
