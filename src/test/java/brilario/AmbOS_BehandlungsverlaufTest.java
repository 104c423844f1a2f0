/*
 * Tests a patient's treatment course against one database that is built once for the whole class.
 * The course covers generated session plans, session queries, diagnoses read from questionnaire
 * answers, approval quotas, quarterly insurance certificates and the list of GP letters. aufbauen
 * seeds session types, questionnaires, a questionnaire plan and diagnosis scale points, loads the
 * session's cached data, and gives prototype 7 the plan 502 then 501. The helpers patient and
 * sitzung insert rows directly through each object's insert command. All tests share the static
 * session and patient counter, so rows from one test stay visible to the others, and each test
 * works only on patients it creates itself.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GaltaLio.TherOS_Format;

/** J28-J33: treatment plan, sessions, diagnoses, approvals, insurance certificates and GP letters of a patient. */
public class AmbOS_BehandlungsverlaufTest
{
  /**
   * One session and database for every test; nothing is removed between tests.
   */
  static AmbOS_Session s;
  /**
   * patient() pre-increments this, so the first patient made is number 101 and no two patients
   * share a number.
   */
  static int patNr = 100;
  /**
   * Prototype combination 7, whose plan aufbauen sets to step 1 → type 502, step 2 → type 501.
   */
  static AmbOS_Ablaufplanprototyp pt;

  /**
   * Runs once before all tests, which is why the fields it fills are static.
   */
  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.neueSession("ambos_verlauf_test");
    AmbOS_Utils.datenbankStrukturAnlegen(s, false);
    // Category 3, which supervision type 80 below uses.
    sql("INSERT INTO ZPT_SITZUNGSTYPEN_KAT2(ID,KAT_1_ID,NAME) VALUES(3,1,'Supervision')");
    // 501 single therapy of 50 minutes, 30 probatory, 80 supervision, 14 therapy end (settings PROBA_TYPEN, SUP_SITZUNG, THERAPIE-ENDE-TYPEN)
    sql("INSERT INTO SITZUNGSTYPEN(SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,KATEGORIE_NR,ZEITEINHEIT) VALUES(501,'Einzeltherapiesitzung',1,50),(30,'Probatorik',1,50),"
        + "(502,'Diagnostik',2,0),(504,'Zusatz',2,0),(80,'Supervision',3,0),(14,'Abschluss',2,0)");
    // Questionnaires 11 and 12 are planned for type 501 under interviewer 1 and combination 7, in
    // order 1 and 2; j28 expects both as test sessions.
    sql("INSERT INTO TEST(ID,TESTNAME) VALUES(11,'Fragebogen A'),(12,'Fragebogen B')");
    sql("INSERT INTO ZPT_PROJ_COMBINATION VALUES(7,'7','Standard','N')");
    sql("INSERT INTO ZPT_TESTPLAN_PROT(SITZ_TYP,BEARBEITER,PROJEKT_COMB_NR,TEST_NR,TEST_REINFOLGE) VALUES(501,1,7,11,1),(501,1,7,12,2)");
    // Form 283 becomes the ICD form, matching the ICD scale points seeded under test 283.
    sql("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='283' WHERE ATTRIBUTE='ICD_FBNR'");
    // Role 1 works only on 501, role 2 on 501 and 502, so in j29 only the 501 sessions are shown
    // to the patient.
    sql("INSERT INTO ZPT_ROLLE_SITZTYP(ROLLENNR,SITZTYPNR) VALUES(1,501),(2,501),(2,502)");
    // Billing code 35200 for type 501, used by the quota test and the GP letter list.
    sql("INSERT INTO ZPT_SITZTYP_ABRECH(SITZUNGSTYPEN_NR,ABRECHNUGSZIFFER) VALUES(501,'35200')");
    // DSM diagnosis 5 (form 282) is ICD diagnosis 13 (form 283); with it, role 1 of a 504 session answers questionnaire 12
    sql("INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,SCALEVALUE,ANSWERTEXT) VALUES"
        + "(1,282,1,5,5,'Depressive Episode'),(2,283,1,12,12,'F32.1 Mittelgradige Episode'),(3,283,1,13,13,'F41.1 Angst'),(4,282,2,1,1,'Hauptdiagnose')");
    // Translates DSM scale point 5 to ICD scale point 13.
    sql("INSERT INTO AMBOS_DSM2ICD_TRANSLATION(ID,SCALE_POINT_DSM,SCALE_POINT_ICD) VALUES(1,5,13)");
    sql("INSERT INTO AMBOS_DIAG_FB_SITZTYP VALUES(7,504,5,12,1,'DSM')");
    sql("INSERT INTO AMBOS_INSTITUT(ID,INSTITUT,IV_PROJEKT_ID,IV_PROJEKT_AKTIV) VALUES(1,'Ambulanz','','N')");
    // Loading follows the inserts so that the seeded types are in the cached dictionary that
    // getSitzTypMitNr reads.
    s.loadSmallTableData(false);
    s.loadData();
    // Reads the combination row with COMB_ID 7 and takes the first object as the prototype.
    pt = (AmbOS_Ablaufplanprototyp) new AmbOS_DataSource(s, "ZPT_PROJ_COMBINATION", "*", "COMB_ID=?", "", 7).getObjectArray().elementAt(0);
    // Keys are plan steps, values session type numbers.
    Hashtable plan = new Hashtable();
    plan.put(1, 502);
    plan.put(2, 501);
    pt.setAblaufplan(plan, s);
  }

  static void sql(String cmd) throws Exception
  {
    s.ds.executeCommandWithException(cmd, s);
  }

  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  static String wertText(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wertText(s, sql);
  }

  /** A new patient of provider 1 at Hauptstelle. */
  static AmbOS_Patient patient(String name) throws Exception
  {
    AmbOS_Patient p = new AmbOS_Patient();
    p.setPatient_nr(++patNr);
    p.setName(name);
    p.setVorname("Vera");
    p.setSchiffere_name(name);
    p.setTherapeut_nr(1);
    p.setStandort("Hauptstelle");
    p.setAbrechungart("A");
    // The patient row is written directly, so it is in the database before any patient method
    // queries it.
    sql(p.getInsertCmd());
    return p;
  }

  /** A held (or, with the plan date, planned) session of 50 minutes of the patient. */
  static AmbOS_Sitzung sitzung(AmbOS_Patient p, int typ, Date datum) throws Exception
  {
    AmbOS_Sitzung st = new AmbOS_Sitzung();
    st.setKlient_nr(p.getPatient_nr());
    st.setSitzungstyp_nr(typ);
    st.setTherapeut_nr(1);
    // Each session takes the next value of the session sequence, so its number is unique across
    // all tests.
    st.setSitzungs_nr(s.ds.getSequenceNextValue("Zpt_Sitzungen_seq", s));
    // The date decides whether the session is held: past dates count as held, the plan date from
    // getDateForAblaufPlan as still open.
    st.setDatum(datum);
    st.setDauer(50);
    sql(st.getInsertCmd());
    return st;
  }

  static Date tage(int n)
  {
    // Today plus n days, with the time set to zero so the dates compare equal to stored dates;
    // tage(-3) is three days ago at midnight.
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, n);
    return TherOS_Format.setTimeOnZero(c.getTime());
  }

  static long anzahl(String tabelle, String where) throws Exception
  {
    // tabelle may name several tables joined in the where clause, as in j28.
    return wert("SELECT COUNT(*) FROM " + tabelle + " WHERE " + where);
  }

  static long nr(Vector v, int i)
  {
    // Number of the i-th session in a vector of sessions.
    return ((AmbOS_Sitzung) v.elementAt(i)).getSitzungs_nr();
  }

  @Test
  void j28_ablaufplanAusPrototypMitFragebogenplan() throws Exception
  {
    AmbOS_Patient p = patient("Plan");
    // One session per plan step of the prototype.
    assertTrue(p.createAblaufplan(s, pt, new Vector()));
    Vector ablauf = p.getAblaufplan(s);
    assertEquals(2, ablauf.size());
    assertEquals(502, ((AmbOS_Sitzung) ablauf.elementAt(0)).getSitzungstyp_nr());
    assertEquals(501, ((AmbOS_Sitzung) ablauf.elementAt(1)).getSitzungstyp_nr());
    assertFalse(((AmbOS_Sitzung) ablauf.elementAt(1)).isStattGefunden());
    // the patient works on 501 (role 1), not on 502
    assertEquals("N", ((AmbOS_Sitzung) ablauf.elementAt(0)).getBearbeiter_Pat());
    assertEquals("J", ((AmbOS_Sitzung) ablauf.elementAt(1)).getBearbeiter_Pat());
    // the plan of type 501 for role 1: two test sessions with their interviewer, topic and proband
    assertEquals(2, anzahl("ZPT_SITZUNG_TESTSESSION", "BEARBEITER=1 AND SITZUNGS_NR=" + nr(ablauf, 1)));
    // Each of those test sessions has a proband.
    assertEquals(2, anzahl("TESTSESSION T, ZPT_SITZUNG_TESTSESSION Z", "T.ID=Z.TESTSESSIONID AND T.PROBANDID>0 AND Z.SITZUNGS_NR=" + nr(ablauf, 1)));
    // Type 502 has no questionnaire plan, so its session gets no test sessions.
    assertEquals(0, anzahl("ZPT_SITZUNG_TESTSESSION", "SITZUNGS_NR=" + nr(ablauf, 0)));
    assertEquals("J", wertText("SELECT ABLAUFPLAN_VORHANDEN FROM KLIENT WHERE KLIENT_NR=" + p.getPatient_nr()));
    // a second plan is dated after the first
    assertTrue(p.createAblaufplan(s, pt, new Vector()));
    Vector beide = p.getAblaufplan(s);
    assertEquals(4, beide.size());
    // The first session of the second plan (index 2) is later than the last session of the first.
    assertTrue(((AmbOS_Sitzung) beide.elementAt(2)).getDatum().after(((AmbOS_Sitzung) ablauf.elementAt(1)).getDatum()));
  }

  @Test
  void j28_ablaufplanUeberMehrerePrototypenUndSitzungMitErgebnissen() throws Exception
  {
    AmbOS_Patient p = patient("Mehrere");
    Vector pts = new Vector();
    pts.add(pt);
    pts.add(pt);
    // The same prototype twice, so its two steps come twice.
    assertTrue(p.createAblaufplanUeberMehrerePT(s, pts, new Vector(), 0));
    Vector ablauf = p.getAblaufplan(s);
    assertEquals(4, ablauf.size());
    // the second prototype's sessions come after the first's, each on a day of its own
    assertEquals(4, wert("SELECT COUNT(DISTINCT SITZUNGS_DATUM) FROM SITZUNGEN WHERE KLIENT_NR=" + p.getPatient_nr()));
    assertEquals(502, ((AmbOS_Sitzung) ablauf.elementAt(2)).getSitzungstyp_nr());
    assertEquals(2, anzahl("ZPT_SITZUNG_TESTSESSION", "SITZUNGS_NR=" + nr(ablauf, 1)));

    // a held session whose first test is done: the new session of the type takes its date and that result
    AmbOS_Sitzung alt = (AmbOS_Sitzung) s.getSitzungUeberNr((int) nr(ablauf, 1));
    // Moving the session three days back makes it a held session.
    sql("UPDATE SITZUNGEN SET SITZUNGS_DATUM=" + TherOS_Format.dateTostringToYYYYMMDDForDB(tage(-3)) + " WHERE SITZUNGS_NR=" + alt.getSitzungs_nr());
    // Reloaded so that alt carries the new date.
    alt = s.getSitzungUeberNr((int) alt.getSitzungs_nr());
    long erledigt = wert("SELECT TESTSESSIONID FROM ZPT_SITZUNG_TESTSESSION WHERE TESTID=11 AND SITZUNGS_NR=" + alt.getSitzungs_nr());
    // Marks the session's test 11 as done.
    sql("UPDATE TESTSESSION SET TESTCOMPLETED='J' WHERE ID=" + erledigt);
    p.insertNewSitzungMitTestErgebnisse(AmbOS_Session.smallTableDict.getSitzTypMitNr(501), alt, 1, s);
    // The newest session of the patient is the one just inserted.
    long neu = wert("SELECT MAX(SITZUNGS_NR) FROM SITZUNGEN WHERE KLIENT_NR=" + p.getPatient_nr());
    assertEquals(TherOS_Format.dateTostringToYYYYMMDDForDB(tage(-3)),
                 TherOS_Format.dateTostringToYYYYMMDDForDB(s.getSitzungUeberNr((int) neu).getDatum()));
    // The completed test session of questionnaire 11 is linked to the new session rather than a
    // fresh one.
    assertEquals(erledigt, wert("SELECT TESTSESSIONID FROM ZPT_SITZUNG_TESTSESSION WHERE TESTID=11 AND SITZUNGS_NR=" + neu));
    // Questionnaire 12 is still linked as well, giving two rows.
    assertEquals(2, anzahl("ZPT_SITZUNG_TESTSESSION", "SITZUNGS_NR=" + neu));
  }

  @Test
  void j28_sitzungUeberRegelEinfuegen() throws Exception
  {
    AmbOS_Patient p = patient("Regel");
    sql("INSERT INTO PROJEKT(PROJEKT_NR,PROJEKT_BEZEICHNUNG) VALUES(3,'Studie')");
    sql("INSERT INTO KLIENT_PROJEKT(KLIENT_NR,PROJEKT_NR) VALUES(" + p.getPatient_nr() + ",3)");
    // after a 502 marker, insert a 504 once a 501 has been held
    sql("INSERT INTO AMBOS_SITZUNG_EINFUEGEN VALUES(1,3,502,504,0,501,1,0,'N')");
    sitzung(p, 502, tage(-5));
    // Only the marker has been held so far, so no 504 is inserted.
    p.fuegeEineSitzungUeberKrit(s);
    assertEquals(0, p.getOffeneSitzungenVomTyp(504, s).size());
    sitzung(p, 501, tage(-3));
    p.fuegeEineSitzungUeberKrit(s);
    // Called twice, yet only one open 504 exists, so a second call adds no duplicate.
    p.fuegeEineSitzungUeberKrit(s);
    assertEquals(1, p.getOffeneSitzungenVomTyp(504, s).size());

    // 30 days after a 502 marker, insert a 504: not before the days have passed since the marker
    sql("INSERT INTO PROJEKT(PROJEKT_NR,PROJEKT_BEZEICHNUNG) VALUES(4,'Nachsorge')");
    sql("INSERT INTO AMBOS_SITZUNG_EINFUEGEN VALUES(2,4,502,504,30,0,0,0,'N')");
    // One marker 5 days old and one 40 days old, against the 30-day rule.
    for (int vor : new int[] {5, 40})
    {
      AmbOS_Patient q = patient("Nachsorge" + vor);
      sql("INSERT INTO KLIENT_PROJEKT(KLIENT_NR,PROJEKT_NR) VALUES(" + q.getPatient_nr() + ",4)");
      sitzung(q, 502, tage(-vor));
      q.fuegeEineSitzungUeberKrit(s);
      // 40 > 30 gives one open 504; 5 days gives none.
      assertEquals(vor > 30 ? 1 : 0, q.getOffeneSitzungenVomTyp(504, s).size());
    }
  }

  @Test
  void eineSitzungMitFrageboegenDerLetztenDiagnose() throws Exception
  {
    AmbOS_Patient p = patient("Einzeln");
    AmbOS_Patient_Diagnose d = new AmbOS_Patient_Diagnose();
    d.setKlientNr(p.getPatient_nr());
    // The diagnosis hangs on a 502 session held two days ago.
    d.setSitzungsNr(sitzung(p, 502, tage(-2)).getSitzungs_nr());
    // DSM value 5, which AMBOS_DIAG_FB_SITZTYP pairs with questionnaire 12 for type 504.
    d.setDiagnoseValue(5);
    d.setArt(1);
    d.setSchwereGrad(2);
    d.setDsm_icd("DSM");
    assertTrue(d.executeInsertCmd(s));
    // no plan of its own for 504: the questionnaire of the diagnosis under the standard prototype
    p.insertEineSitzung(AmbOS_Session.smallTableDict.getSitzTypMitNr(504), s);
    AmbOS_Sitzung neu = (AmbOS_Sitzung) p.getOffeneSitzungenVomTyp(504, s).elementAt(0);
    assertEquals(1, anzahl("ZPT_SITZUNG_TESTSESSION", "SITZUNGS_NR=" + neu.getSitzungs_nr()));
    // Questionnaire 12 comes first for interviewer 1.
    assertEquals(12, wert("SELECT TESTID FROM ZPT_SITZUNG_TESTSESSION WHERE BEARBEITER=1 AND REINFOLGE=1 AND SITZUNGS_NR=" + neu.getSitzungs_nr()));
  }

  @Test
  void j29_sitzungenAbfragen() throws Exception
  {
    AmbOS_Patient p = patient("Verlauf");
    AmbOS_Sitzung proba = sitzung(p, 30, tage(-40));
    // Marks the first session as probatory.
    sql("UPDATE SITZUNGEN SET PROBATORISCH='J' WHERE SITZUNGS_NR=" + proba.getSitzungs_nr());
    AmbOS_Sitzung et1 = sitzung(p, 501, tage(-30));
    AmbOS_Sitzung sup = sitzung(p, 80, tage(-20));
    AmbOS_Sitzung et2 = sitzung(p, 501, tage(-10));
    AmbOS_Sitzung offen = sitzung(p, 501, TherOS_Format.getDateForAblaufPlan());

    // Four held: proba, et1, sup and et2; the open session is not counted.
    assertEquals(4, p.getStattGefundeneSitzungen(s).size());
    assertEquals(et2.getSitzungs_nr(), p.getLetzteStattGefundeneSitzung(s).getSitzungs_nr());
    // Three single-therapy sessions: proba, et1 and et2; sup is left out.
    assertEquals(3, p.getStattGefundeneETSitzunen(s).size());
    // Two: et1 and et2, without the probatory one.
    assertEquals(2, p.getAnzahlStattgefSitzungenAusserProba(s));
    assertEquals(3.0, p.getAnzahlGelaufeneEinzelThSitz(s));
    assertEquals(proba.getSitzungs_nr(), nr(p.getProbaSitzVec(s), 0));
    assertEquals(sup.getDatum(), p.getLetSupSitzungDatum(s));
    // Only et2 follows the supervision.
    assertEquals(1, p.getAnzahlETseitletzteSupSitzung(s));
    assertEquals(et2.getDatum(), p.getLetzteETTherapieDatum(s));
    assertEquals(offen.getSitzungs_nr(), p.getLetzteSitzung(s).getSitzungs_nr());
    // Only the session on the plan date is open.
    assertEquals(1, p.getAlleOffeneSitzungen(s).size());
    assertEquals(1, p.getNichtStattGefundeneETSitzungen(s).size());
    // The plan lists all five sessions, held or not.
    assertEquals(5, p.getAblaufplan(s).size());
    // the patient's own sessions are those of types with role 1
    assertEquals(3, p.getSitzungenToShowToPatient(s).size());
    assertFalse(p.isTherapieBeendet(s));
    assertFalse(p.isTherapieBeendetVonBis(s, "", new java.text.SimpleDateFormat("yyyy-MM-dd").format(tage(0))));

    // After et1 the next session of any type is sup, while the next single-therapy session is et2.
    assertEquals(sup.getSitzungs_nr(), et1.naechsteSitzungOverAll(s).getSitzungs_nr());
    assertEquals(et2.getSitzungs_nr(), et1.naechsteETSitzung(s).getSitzungs_nr());
    // Three sessions follow et1: sup, et2 and the open one.
    assertEquals(3, et1.alleNaechsteSitzungen(s).size());
    // et2 is the third single-therapy session, counting the probatory one.
    assertEquals(3, et2.getWievielteETSitzung(s));

    // a session whose type is unknown is left out of the listings instead of ending them
    AmbOS_Patient q = patient("Unbekannt");
    // Type 999 is not among the seeded types.
    sitzung(q, 999, tage(-10));
    sitzung(q, 999, TherOS_Format.getDateForAblaufPlan());
    assertEquals(0, q.getStattGefundeneETSitzunenBis(s, TherOS_Format.getDateForAblaufPlanString()).size());
    assertEquals(0, q.getNichtStattGefundeneETSitzungen(s).size());
    assertEquals(0, q.getSitzungenToShowToPatient(s).size());
  }

  @Test
  void j30_diagnosenAusDsmUndIcd() throws Exception
  {
    AmbOS_Patient p = patient("Diagnose");
    AmbOS_Sitzung sd = sitzung(p, 502, tage(-7));
    // DSM (form 282): diagnosis 1 complete, diagnosis 2 without severity; ICD (form 283): one diagnosis
    sql("INSERT INTO ZPT_SITZUNG_TESTSESSION(SITZUNGS_NR,TESTSESSIONID,BEARBEITER,TESTID) VALUES(" + sd.getSitzungs_nr() + ",9001,1,282),(" + sd.getSitzungs_nr() + ",9002,1,283)");
    // The first part of TREENODEPATH is the diagnosis group; item 1 holds the diagnosis, item 2
    // its kind and item 4 its severity. Group 1 of 9001 gives DSM 5 with severity 2.
    sql("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) VALUES"
        + "(1,9001,1,1,'1.1',5),(2,9001,2,2,'1.2',1),(3,9001,4,4,'1.4',2),(4,9001,6,6,'1.6',1),"
        + "(5,9001,1,1,'2.1',7),(6,9001,2,2,'2.2',2),(7,9002,1,1,'1.1',12),(8,9002,2,2,'1.2',1),(9,9002,4,4,'1.4',1)");

    // DSM groups 1 and 2 are both found.
    assertEquals(2, p.getNurDiagnose(s, sd, 1).size());
    p.speichereDiagnose(s, sd, 1, "DSM");
    p.speichereDiagnose(s, sd, 1, "ICD");
    Vector diagnosen = p.getDiagnosenVec(s);
    // Two rows, DSM 5 and ICD 12, because DSM group 2 has no severity.
    assertEquals(2, diagnosen.size());
    assertEquals(2, sd.getDiagnosenVec(s).size());
    assertEquals(2, p.getDiagnosenVonLetztenSitzungVec(s).size());
    // Both fall in the quarter of the session seven days ago.
    assertEquals(2, p.getQuartalsDiagnosenVec(s, TherOS_Format.getQuatalVonDatum(tage(-7))).size());
    AmbOS_Patient_Diagnose dsm = (AmbOS_Patient_Diagnose) p.getDiagnosenVecBezBearb(s, 1).stream()
        .filter(d -> ((AmbOS_Patient_Diagnose) d).istDSM()).findFirst().get();
    assertEquals(5.0, dsm.getDiagnoseValue());
    assertEquals(2.0, dsm.getSchwereGrad());
    // Item 2 answered 1 reads as scale point 1 of scale 2 on form 282.
    assertEquals("Hauptdiagnose", dsm.getArtText(s, 282, 2));
    assertEquals("Depressive Episode", s.getDiagnoseObjekt(5, true).getAnswerText());
    // the DSM diagnosis's ICD code through the translation table, the text from ZPT_ICD_NR
    assertEquals("F41.1", dsm.getICD_Code(s));
    // ICD point 13 comes from translation row 1.
    assertEquals(13.0, s.getDiagnoseObjekt(5, true).getAmbos_DSM2ICDUeberDSM(s).getScalePointICD());
    Vector texte = p.getHauptDiagnosenVecAlsICDText(s);
    assertEquals(2, texte.size());
    assertTrue(texte.contains("F32.1 Mittelgradige Episode"));
    assertTrue(texte.contains(wertText("SELECT DSM_ICD_TEXT FROM ZPT_ICD_NR WHERE DSM_SCALE_POINT_NO=5")));

    // Deleting interviewer 1's diagnoses of the session empties the patient's list.
    sd.deleteDiagnose(s, 1);
    assertEquals(0, p.getDiagnosenVec(s).size());

    // diagnoses 1 and 12 on one session: each group takes its own answers only
    sql("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) VALUES"
        + "(10,9001,1,1,'12.1',9),(11,9001,2,2,'12.2',2),(12,9001,4,4,'12.4',3),(13,9002,1,1,'12.1',13),(14,9002,2,2,'12.2',2),(15,9002,4,4,'12.4',3)");
    // Groups 1, 2 and 12 in the DSM answers give three diagnoses.
    assertEquals(3, p.getNurDiagnose(s, sd, 1).size());
    p.speichereDiagnose(s, sd, 1, "DSM");
    p.speichereDiagnose(s, sd, 1, "ICD");
    // Group 1 gives DSM 5/2 and ICD 12/1, group 12 gives DSM 9/3 and ICD 13/3; group 2 is again
    // left out. The aggregate sorts them by diagnosis.
    assertEquals("5.00/2.00 9.00/3.00 12.00/1.00 13.00/3.00", wertText("SELECT STRING_AGG(DIAGNOSE||'/'||SCHWEREGRAD, ' ' ORDER BY DIAGNOSE) FROM ZPT_DIAGNOSE WHERE SITZUNGS_NR=" + sd.getSitzungs_nr()));
    // a scale point without a text shows an empty one
    sql("INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,SCALEVALUE) VALUES(5,282,1,9,9)");
    // This scale point is inserted without ANSWERTEXT.
    assertEquals("", s.getDiagnoseObjekt(9, true).getAnswerText());
  }

  @Test
  void j31_bewilligungenUndRestkontingent() throws Exception
  {
    AmbOS_Patient p = patient("Bewilligt");
    AmbOS_Patient_Bewilligung haupt = new AmbOS_Patient_Bewilligung();
    haupt.setId(1);
    haupt.setKlientNr(p.getPatient_nr());
    // Both approvals are dated before the sessions, which are 20 days old.
    haupt.setKostenZusageDatum(tage(-60));
    haupt.setBewillSitzungAnzahl(10);
    haupt.setBewill_ziffer("35200");
    sql(haupt.getInsertCmd());
    AmbOS_Patient_Bewilligung bezug = new AmbOS_Patient_Bewilligung();
    bezug.setId(2);
    bezug.setKlientNr(p.getPatient_nr());
    bezug.setKostenZusageDatum(tage(-50));
    bezug.setBewillSitzungAnzahl(5);
    bezug.setBewill_ziffer("35201");
    // "N" marks this approval as one for a related person rather than for the patient.
    bezug.setHauptPersonBewill("N");
    sql(bezug.getInsertCmd());
    // Three held sessions: two under 35200 and one under 35201.
    for (String ziffer : new String[] {"35200", "35200", "35201"})
      sql("UPDATE SITZUNGEN SET ABRECHNUNGS_ZIFFER='" + ziffer + "' WHERE SITZUNGS_NR=" + sitzung(p, 501, tage(-20)).getSitzungs_nr());
    // A planned session under 35200, which the counts below leave out.
    sql("UPDATE SITZUNGEN SET ABRECHNUNGS_ZIFFER='35200' WHERE SITZUNGS_NR=" + sitzung(p, 501, TherOS_Format.getDateForAblaufPlan()).getSitzungs_nr());

    p.updateBewillVec(s);
    assertEquals(10, p.getBewillStundenPatient());
    assertEquals(5, p.getBewillStundenBezugsperson());
    assertTrue(p.istBezugspersonBewilligt());
    assertEquals(2, p.getAnzahlPatientSitzungen(s));
    // 10 approved − 2 held = 8.
    assertEquals(8, p.getRestKontigenPatient(s));
    assertEquals(1, p.getAnzalBezugspersonSitzungen(s));
    // 5 approved − 1 held = 4.
    assertEquals(4, p.getRestKonkigentBezugsperson(s));
    Hashtable dic = p.getBewilligungenDic(s);
    // Approved sessions keyed by billing code.
    assertEquals(10, dic.get("35200"));
    assertEquals(5, dic.get("35201"));
    assertTrue(((AmbOS_Patient_Bewilligung) p.getBezugspersonBewilligungen(s).elementAt(0)).istBezugsPersonBewill());
  }

  @Test
  void kontingentJeSitzungstyp() throws Exception
  {
    AmbOS_Patient p = patient("Kontingent");
    AmbOS_Sitzungstyp einzel = AmbOS_Session.smallTableDict.getSitzTypMitNr(501);
    // No approval yet, so no quota.
    assertFalse(p.hatKontigentForSitzTyp(s, einzel));
    // without a number of its own an approval counts under the number of type Einzeltherapiesitzung
    AmbOS_Patient_Bewilligung b = new AmbOS_Patient_Bewilligung();
    b.setId(3);
    b.setKlientNr(p.getPatient_nr());
    // One session approved, with no billing code set.
    b.setBewillSitzungAnzahl(1);
    sql(b.getInsertCmd());
    p.updateBewillVec(s);
    assertEquals("35200", ((AmbOS_Patient_Bewilligung) p.getPatientenBewilligungen(s).elementAt(0)).getBewill_ziffer(s));
    assertTrue(p.hatKontigentForSitzTyp(s, einzel));
    assertTrue(p.hatKontigentForSitzTyp(s, AmbOS_Session.smallTableDict.getSitzTypMitNr(502)));
    sql("UPDATE SITZUNGEN SET ABRECHNUNGS_ZIFFER='35200' WHERE SITZUNGS_NR=" + sitzung(p, 501, tage(-1)).getSitzungs_nr());
    // 1 approved − 1 held under 35200 = 0.
    assertEquals(0, p.getRestKontigenPatient(s));
    assertFalse(p.hatKontigentForSitzTyp(s, einzel));
  }

  @Test
  void j32_scheinProQuartal() throws Exception
  {
    AmbOS_Patient p = patient("Schein");
    String quartal = TherOS_Format.getAktuelleQuatal();
    AmbOS_Kl_Schein_Quartal schein = new AmbOS_Kl_Schein_Quartal();
    schein.setKlient_nr(p.getPatient_nr());
    schein.setSchein_nr(1);
    schein.setQuartal(quartal);
    schein.setVersicherungsNr("A123");
    schein.setBehandler_id(1);
    schein.setErstellungsDatum(tage(0));
    assertTrue(schein.executeInsertCmd(s));
    // A second insert of the same certificate fails.
    assertFalse(schein.executeInsertCmd(s));
    assertTrue(p.liegtScheinFuerAktuellenQuartalVor(s));
    assertEquals(1, p.getScheinObjekt(quartal).getSchein_nr());
    // The quarter string is the quarter digit followed by the year, as in "12024" below.
    assertNull(p.getScheinObjekt("11999"));

    schein.setValid_bis(tage(30));
    assertTrue(schein.executeUpdateValidDate(s));
    schein.setZugeordnete_leistungenAnzhal(3);
    assertTrue(schein.executeUpdateZugeordneteLeistungsAnzahl(s));
    assertEquals(3, wert("SELECT ZUGEORD_LEISTUNGEN_ANZAHL FROM ZPT_KL_SCHEIN_QURTAL WHERE KLIENT_NR=" + p.getPatient_nr()));
    // a session of the quarter finds its certificate
    assertEquals(1, sitzung(p, 501, tage(0)).getScheinObjekt(s).getSchein_nr());

    schein.setVersicherungsNr("B456");
    assertTrue(schein.executeUpdateCmd(s));
    assertEquals("B456", wertText("SELECT VERSICHERUNGS_NR FROM ZPT_KL_SCHEIN_QURTAL WHERE KLIENT_NR=" + p.getPatient_nr()));
    assertTrue(schein.executeDeleteCmd(s));
    // After the delete no certificate remains for the quarter.
    assertFalse(p.liegtScheinFuerAktuellenQuartalVor(s));
  }

  @Test
  void j33_hausarztbriefListeDesQuartals() throws Exception
  {
    AmbOS_Patient p = patient("Hausarzt");
    AmbOS_Patient ohneBericht = patient("OhneBericht");
    Calendar c = Calendar.getInstance();
    // clear() zeroes the time fields, so both sessions share one exact date: 10 February 2024.
    c.clear();
    c.set(2024, Calendar.FEBRUARY, 10);
    // Type 14 sessions, which the check below treats as ending the therapy.
    sitzung(p, 14, c.getTime());
    sitzung(ohneBericht, 14, c.getTime());
    AmbOS_Patient_Haus_Arzt ha = new AmbOS_Patient_Haus_Arzt();
    ha.setBericht("N");
    assertTrue(p.setHausArzt(s, ha));
    assertFalse(p.istBericht(s));
    ha.setBericht("J");
    // Saving again with "J" replaces the first GP row, as the count of one below shows.
    assertTrue(p.setHausArzt(s, ha));
    assertTrue(p.istBericht(s));
    assertFalse(p.istIndividuellBericht(s));
    assertEquals(1, anzahl("ZPT_PAT_HAUS_ARZT", "KLIENT_NR=" + p.getPatient_nr()));

    // a billable session (type 501 has the billing code 35200) in the quarter and no GP letter yet
    AmbOS_Patient abrechenBar = patient("Abrechnung");
    sitzung(abrechenBar, 501, c.getTime());
    sitzung(abrechenBar, 502, c.getTime());
    assertTrue(abrechenBar.setHausArzt(s, ha));
    // Only the 501 session counts, since 502 has no billing code.
    assertEquals(1, abrechenBar.getStattGefundeneSitzunenVonBisFuerAbrechnung(s, "2024-01-01", "2024-03-31").size());

    Vector liste = AmbOS_Utils.getQuartalsPatForHAB("12024", s, "Hauptstelle");
    // ohneBericht has no GP row and is left out; the list holds the billable patient first, then
    // p.
    assertEquals(2, liste.size());
    assertEquals(abrechenBar.getPatient_nr(), ((AmbOS_Patient) liste.elementAt(0)).getPatient_nr());
    assertEquals(p.getPatient_nr(), ((AmbOS_Patient) liste.elementAt(1)).getPatient_nr());
    // Building the list sets DU_POST of p to "J".
    assertEquals("J", wertText("SELECT DU_POST FROM KLIENT WHERE KLIENT_NR=" + p.getPatient_nr()));
    // Nothing in the second quarter of 2024.
    assertEquals(0, AmbOS_Utils.getQuartalsPatForHAB("22024", s, "Hauptstelle").size());
    assertTrue(p.isTherapieBeendetVonBis(s, "", "2024-03-31"));
    // the end session sets the phase to THERAPIEBEENDET
    assertTrue(p.isTherapieBeendet(s));
    // Phase 5 is the stored phase after the end session.
    assertEquals(5, wert("SELECT THERAPIE_PHASE FROM KLIENT WHERE KLIENT_NR=" + p.getPatient_nr()));

    p.setHausARZBeriefDatum(c.getTime());
    // Saves the letter date of 10 February 2024; the reload reads it back from the database.
    assertTrue(p.speicherHausARZDatum(s));
    AmbOS_Patient geladen = s.getPatientUeberNr(p.getPatient_nr());
    assertTrue(geladen.istHausARZBeriefErstelltImJahr(2024));
    assertFalse(geladen.istHausARZBeriefErstelltImJahr(2023));
  }
}
