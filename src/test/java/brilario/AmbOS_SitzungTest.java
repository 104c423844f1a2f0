/*
 * Runs the life of a therapy session against one database that datenbank builds once for the
 * class. The setup creates the full table structure, therapist 50, single-therapy type 10 and
 * diagnostics type 20, and tests 5 to 8 with items, scale and subtests. It also adds test plans
 * per type and role under prototype 0, messages, deadlines of 7 and 14 days, and male clients 70
 * to 77; after that the session loads its tables. The tests create sessions through neueSitzung,
 * let speicherTestplan build test sessions from the plans, and then check editing, reminder codes,
 * scoring and goal completeness. Rows persist between tests, and most tests use their own client.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J41-J45: a therapy session, its questionnaire plan, reminders and deadlines, scoring, GAS goals. */
public class AmbOS_SitzungTest
{
  /**
   * Set once in datenbank and shared by every test and helper.
   */
  static AmbOS_Session s;

  @BeforeAll
  static void datenbank() throws Exception
  {
    s = AmbOS_TestDatenbank.neueSession("ambos_sitzung_test");
    AmbOS_Utils.datenbankStrukturAnlegen(s, false);
    // Plans under prototype 0: type 10 gives test 5 to role 1 and test 6 to role 2, and type 20
    // gives test 6 to role 2. The message row gives type 10's role 1 a repetition of 2. The
    // deadlines are 7 days for therapy and 14 for diagnostics.
    sql("INSERT INTO THERAPEUT(THERAPEUT_NR,NAME,VORNAME,SEX) VALUES(50,'Muster','Erika','W')",
        "INSERT INTO SITZUNGSTYPEN(SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,KATEGORIE_NR) VALUES(10,'ET',1),(20,'DU-Termin',2)",
        // test 5: items 1-3 on the scale 1..4; subtests 1 SUMME (item 2 reversed), 2 MITTELWERT, 3 MAXIMUM
        "INSERT INTO TEST(ID,TESTNAME) VALUES(5,'Stimmung'),(6,'Ziele W'),(7,'Ziele M'),(8,'Zusatz')",
        "INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,SCALEVALUE,ANSWERTEXT) VALUES(1,5,1,1,1,'nie'),(2,5,1,2,4,'immer'),(3,7,1,1,0,'nein')",
        "INSERT INTO ITEM(ID,TESTID,ITEMNO,ANSWERSCALENO) VALUES(1,5,1,1),(2,5,2,1),(3,5,3,1),(4,7,1,1)",
        "INSERT INTO SUBTEST(ID,TESTID,SUBTESTNO,AUSWERTUNG) VALUES(1,5,1,'SUMME'),(2,5,2,'Mittelwert'),(3,5,3,'MAXIMUM')",
        "INSERT INTO SUBTESTITEM(ID,TESTID,SUBTESTNO,ITEMNO,UMGEPOLT) VALUES(1,5,1,1,'N'),(2,5,1,2,'J'),(3,5,2,1,'N'),(4,5,2,2,'N'),(5,5,2,3,'N'),(6,5,3,1,'N'),(7,5,3,3,'N')",
        "INSERT INTO TREENODE(ID,TESTID,TREENODENO,TREENODEPATH,ITEMNO) VALUES(1,5,1,'1',1),(2,5,2,'2',2),(3,5,3,'3',3)",
        "INSERT INTO IDIOSYNCRATICTEXT(ID,TESTID,IDIONO) VALUES(1,7,1)",
        // test 6 is for women; men get test 7
        "INSERT INTO ZPT_FB_BESCHRIBUNG(FB_NR,GESCHLECHT,FB_NR_ANDERE_GESCH) VALUES(6,'W',7)",
        "INSERT INTO ZPT_TESTPLAN_PROT(SITZ_TYP,BEARBEITER,PROJEKT_COMB_NR,TEST_NR,TEST_REINFOLGE) VALUES(10,1,0,5,1),(10,2,0,6,1),(20,2,0,6,1)",
        "INSERT INTO ZPT_SITZUNGSTYP_MELDUNG(EBENE_3,ROLLEN_NR,WIEDERHOLUNG,WIEDERHOLT_NACH_WH) VALUES(10,1,2,'J')",
        "UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='7' WHERE ATTRIBUTE='BEARBEITUNGSFRIST-THERAPIESITZUNG'",
        "UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='14' WHERE ATTRIBUTE='BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG'",
        "UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='7' WHERE ATTRIBUTE='GAS_PT'",
        // so the deadlines alone decide, whatever quarter today is in
        "INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(99,'Bearbeitung von Sitzungen des letzten Quartals erlaubt?','JA','')");
    // All clients are male ('M'), which makes plans swap the women's test 6 for test 7.
    for (int k = 70; k <= 77; k++)
      sql("INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME,SEX,THERAPEUT_NR,WIEDERVORSTELLUNG) VALUES(" + k + ",'N" + k + "','V','M',50,1)");
    // Loaded after the inserts, so the session's tables include the rows above.
    s.loadSmallTableData(false);
    s.loadData();
  }

  /**
   * Each command is asserted with itself as message, so setup stops at the first command that
   * fails.
   */
  static void sql(String... cmds)
  {
    for (String cmd : cmds)
      assertTrue(s.ds.executeCommand(cmd, s), cmd);
  }

  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  /**
   * The current moment moved by n days with the time of day kept; tage(-3) is three days ago at
   * this time.
   */
  static Date tage(int n)
  {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, n);
    return c.getTime();
  }

  /** A session of the type on the date, stored as the program stores new ones (getInsertCmd). */
  static AmbOS_Sitzung neueSitzung(int klient, int typ, Date datum)
  {
    AmbOS_Sitzung sitz = new AmbOS_Sitzung();
    sitz.setSitzungs_nr(s.ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, s));
    sitz.setKlient_nr(klient);
    sitz.setSitzungstyp_nr(typ);
    sitz.setDatum(datum);
    sitz.setTherapeut_nr(50);
    sitz.setMerkmal("-");
    sql(sitz.getInsertCmd());
    return sitz;
  }

  static AmbOS_Sitzung lesen(long nr)
  {
    // Reads the session by number; with no such row, Vector.elementAt throws.
    return (AmbOS_Sitzung) new AmbOS_DataSource(s, "SITZUNGEN", "*", "SITZUNGS_NR=?", "", nr).getObjectArray().elementAt(0);
  }

  @Test
  void j41_sitzungAnlegenAendernLoeschen() throws Exception
  {
    // Client 70, type 10 (single therapy), three days ago.
    AmbOS_Sitzung sitz = neueSitzung(70, 10, tage(-3));
    AmbOS_Sitzung alt = lesen(sitz.getSitzungs_nr());
    assertEquals(10, alt.getSitzungstyp_nr());
    assertEquals("ET", alt.getSitzungstypName(s));
    assertEquals("Muster", alt.getTherapeut(s).getName());
    assertEquals(70, alt.getKlient(s).getPatient_nr());
    assertTrue(alt.istEinzelTherapieTyp(s) && alt.istTherapieTyp(s) && !alt.istDiagnostikTermin(s));
    // The feature can be changed as long as no feature row links therapist 50 to client 70; the
    // insert below takes that away.
    assertTrue(alt.isMerkmalChangeAble(s, 50));
    // a planned time is stored day first, whatever the server's date order
    AmbOS_Sitzung geplant = alt.copy();
    // A new number, so the copy becomes a separate row with a fixed planned date and time.
    geplant.setSitzungs_nr(s.ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, s));
    geplant.setDatum_geplant(new java.util.GregorianCalendar(2026, Calendar.MARCH, 25, 10, 30).getTime());
    sql(geplant.getInsertCmd());
    assertEquals(geplant.getDatum_geplant(), lesen(geplant.getSitzungs_nr()).getDatum_geplant());
    sql(geplant.getDeleteCmd());
    sql("INSERT INTO ZPT_DIENST_KLIENT_MERKMAL(DIENSTL_NR,KLIENT_NR,MERKMAL) VALUES(50,70,'A')",
        "INSERT INTO ZPT_THERAPIE_GRUPPE(GR_NR,GR_NAME) VALUES(3,'Gruppe A')");
    assertFalse(alt.isMerkmalChangeAble(s, 50));
    // The group number is set only on the object; getGruppenName looks up its name.
    alt.setGruppen_nr(3);
    assertEquals("Gruppe A", alt.getGruppenName(s));

    // edit a copy and write what differs
    AmbOS_Sitzung neu = alt.copy();
    neu.setDauer(50);
    neu.setDatum_geplant(tage(1));
    // The update command contains only the columns that differ from alt.
    assertTrue(neu.getUpdateCmd(alt).contains("SITZUNGS_DAUER=50"));
    s.ds.executeUpdateCommand(neu.getUpdateCmd(alt), s);
    // A copy of an unchanged row differs in nothing, so its update command is empty.
    assertEquals("", lesen(sitz.getSitzungs_nr()).copy().getUpdateCmd(lesen(sitz.getSitzungs_nr())));
    assertEquals(50, lesen(sitz.getSitzungs_nr()).getDauer());
    // a planned date cleared in the copy is written as null
    AmbOS_Sitzung ohneTermin = lesen(sitz.getSitzungs_nr()).copy();
    ohneTermin.setDatum_geplant(null);
    s.ds.executeUpdateCommand(ohneTermin.getUpdateCmd(lesen(sitz.getSitzungs_nr())), s);
    assertNull(lesen(sitz.getSitzungs_nr()).getDatum_geplant());

    // the field savers
    neu.setMerkmal("A");
    neu.setNotizen("kam zu spät");
    neu.setReinfolge(3);
    neu.setRollen_nr(2);
    neu.setSupervisor_nr(50);
    // Each saver writes one field of the stored row; && stops at the first saver that fails.
    assertTrue(neu.speicherMerkmal(s) && neu.speicherNotizen(s) && neu.speicherReinfolge(s)
               && neu.speicherRollenNr(s) && neu.speicherSupervisorNr(s));
    neu.setDatum_timestamp(tage(-3));
    assertTrue(neu.setAndSaveDateAndTime(s, tage(-3)));
    neu.setDatumGeplantToNull(s);
    // Moves the session date one day forward: three days ago becomes two days ago, as checked
    // below.
    neu.shiftDateToForword(s);
    AmbOS_Sitzung gelesen = lesen(sitz.getSitzungs_nr());
    assertEquals("A", gelesen.getMerkmal());
    assertEquals("kam zu spät", gelesen.getNotizen());
    assertEquals(3, gelesen.getReinfolge());
    // Role 2 is named THERAPEUT, and supervisor 50 is the therapist Muster.
    assertEquals("THERAPEUT", gelesen.getRollen(s));
    assertEquals("Muster", gelesen.getSupervisior(s).getName());
    assertNotNull(gelesen.getDatum_timestamp());
    assertNull(gelesen.getDatum_geplant());
    assertEquals(tag(tage(-2)), tag(gelesen.getDatum()));

    // a loaded session, copied under a new number through the prepared insert
    AmbOS_Sitzung kopie = gelesen.copy();
    kopie.setSitzungs_nr(s.ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, s));
    // The timestamp is cleared before the prepared insert. The copied date, two days ago, is kept.
    kopie.setDatum_timestamp(null);
    assertTrue(kopie.executeInsertCmd(s));
    assertEquals(tag(tage(-2)), tag(lesen(kopie.getSitzungs_nr()).getDatum()));
    sql(gelesen.getDeleteCmd(), kopie.getDeleteCmd());
    assertEquals(0, wert("SELECT COUNT(*) FROM SITZUNGEN WHERE SITZUNGS_NR=" + sitz.getSitzungs_nr()));
  }

  @Test
  void j42_testplanJeRolleAufbauenErgaenzenLoeschen() throws Exception
  {
    // Client 71, type 10, today.
    AmbOS_Sitzung sitz = neueSitzung(71, 10, tage(0));
    // The arguments after the session are the last session, a plan session, a number, diagnoses
    // and a case-manager flag; here there is no previous session and no diagnosis.
    assertTrue(sitz.speicherTestplan(s, null, null, 0, new Vector(), false));
    // role 1: test 5; role 2: test 6 is for women, the client is a man, so test 7
    assertEquals(5, sitz.getTestSessionForTest(s, 5, 1).getTestID());
    assertEquals(7, ((AmbOS_Sitzung_Testsession) sitz.getTestPlanBezogenAufBearb(2, s).elementAt(0)).getTestId());
    assertEquals(2, sitz.getTestplanWithAllTests(s).size());
    AmbOS_Testsession ts = sitz.getTestSessionForTest(s, 7);
    assertEquals(ts.getInterviewerID(), sitz.getPersonId(s, entity.Person.INTERVIEWER, 7, "50"));
    // For role 2's test 7, interviewer and proband are named by therapist 50, and the topic by
    // client 71. For role 1's test 5 the proband is the client itself.
    assertEquals(ts.getProbandID(), sitz.getPersonId(s, entity.Person.PROBAND, 7, "50"));
    assertEquals(ts.getTopicID(), sitz.getPersonId(s, entity.Person.TOPIC, 7, "71"));
    assertEquals(1, wert("SELECT COUNT(*) FROM PERSON WHERE NAME='71' AND ROLE='PROBAND' AND TESTID=5"));
    // a second call leaves the plans as they are
    assertTrue(sitz.speicherTestplan(s, null, null, 0, new Vector(), false));
    assertEquals(2, sitz.getTestplanWithAllTests(s).size());

    // added later: numbered after the plan, not twice
    Vector tests = new Vector();
    // Test 5 is already in role 1's plan, so only test 8 gets a new test session.
    tests.add(8);
    tests.add(5);
    assertEquals(1, sitz.createAdditionalTestplan(1, s, tests).size());
    sitz.addOneTestPlanBezogenAufBearb(2, s, 8);
    // Test 8 comes after test 5 in role 1's order, at position 2.
    assertEquals(2, ((AmbOS_Sitzung_Testsession) sitz.getTestPlanBezogenAufBearb(1, s).lastElement()).getReinfolge());
    assertTrue(sitz.isTestInTestPlan(s, 8, 2));
    assertEquals(2, sitz.getRohTestPlanBezogenAufBearb(1, s).size());
    assertFalse(sitz.isTestplanBearbeitet(s, 1));

    // a completed test stays when the open ones of a role are deleted
    AmbOS_Testsession fertig = sitz.getTestSessionForTest(s, 5, 1);
    // Completes test 5 and gives it an answer and a standard value, so the deletions below can
    // show what remains.
    sql("UPDATE TESTSESSION SET TESTCOMPLETED='Y' WHERE ID=" + fertig.getId(),
        "INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) VALUES(100," + fertig.getId() + ",1,1,'1',2)",
        "INSERT INTO SUBTEST_STDWERTE VALUES(" + fertig.getId() + ",1,2)");
    // Of role 1's plan only the completed test 5 is left; the open test 8 is removed.
    sitz.deleteTestPlanVonBearb(s, 1);
    assertEquals(1, sitz.getTestPlanBezogenAufBearb(1, s).size());
    assertTrue(sitz.istAlleTestBezogenAufBearbComplete(1, s));
    assertEquals(1, sitz.getKompletedTestPlan(s, new Vector()).size());
    sitz.deleteTestPlanAlleDienst(s);
    assertEquals(1, sitz.getTestplanWithAllTests(s).size());
    // Also removes completed sessions, together with their answers and standard values.
    sitz.deleteTestPlanMitAntwortDatenAlleDienst(s);
    assertEquals(0, sitz.getTestplanWithAllTests(s).size());
    assertEquals(0, wert("SELECT COUNT(*) FROM ANSWER WHERE TESTSESSIONID=" + fertig.getId()));
    assertEquals(0, wert("SELECT COUNT(*) FROM SUBTEST_STDWERTE WHERE TESTSESSIONID=" + fertig.getId()));
    assertEquals(0, wert("SELECT COUNT(*) FROM TESTSESSION WHERE ID=" + fertig.getId()));
  }

  @Test
  void testplanAusLetzterUndUnsichtbarerSitzung() throws Exception
  {
    // Client 76. The first session receives test 8 for role 1.
    AmbOS_Sitzung erste = neueSitzung(76, 10, tage(-4));
    erste.createAdditionalTestplan(1, s, new Vector(java.util.List.of(8)));
    // the last session's plan wins over the type's
    AmbOS_Sitzung zweite = neueSitzung(76, 10, tage(-3));
    // When the last session is passed, its role-1 plan {1=8} takes the place of type 10's test 5.
    assertTrue(zweite.speicherTestplan(s, erste, null, 0, new Vector(), false));
    assertEquals("{1=8}", zweite.getRohTestPlanBezogenAufBearb(1, s).toString());
    // the tests of the client's invisible plan session are added to the type's
    AmbOS_Sitzung plan = neueSitzung(76, 20, tage(-2));
    // The diagnostics session is marked invisible and given test 8, so it serves as the client's
    // plan session.
    sql("UPDATE SITZUNGEN SET UNSICHTBAR='J' WHERE SITZUNGS_NR=" + plan.getSitzungs_nr());
    plan.createAdditionalTestplan(1, s, new Vector(java.util.List.of(8)));
    AmbOS_Patient patient = s.getPatientUeberNr(76);
    AmbOS_Sitzung dritte = neueSitzung(76, 10, tage(-1));
    assertTrue(dritte.speicherTestplan(s, null, patient.getTestplanSitzung(s), 0, new Vector(), false));
    // The type's test 5 stays at position 1, and the plan session's test 8 follows at 2.
    assertEquals("{2=8, 1=5}", dritte.getRohTestPlanBezogenAufBearb(1, s).toString());
    assertEquals(1, patient.getTestplanFuerTestOS(plan.getSitzungs_nr(), s, 1).size());
    assertEquals(8, patient.istGASInTestplan(s, 8).getTestID());
    assertFalse(patient.gibtEsMehrereTPlaene(s));
    assertEquals(3, patient.getAlleTestSessionForTest(s, 8, 1).size());
    // Completes test 8 of the second session, so test 8 counts as answered for role 1 while test 5
    // does not.
    sql("UPDATE TESTSESSION SET TESTCOMPLETED='Y' WHERE ID=" + zweite.getTestSessionForTest(s, 8).getId());
    assertTrue(patient.isTestAnswered(s, 1, 8));
    assertFalse(patient.isTestAnswered(s, 1, 5));
    assertEquals(2, patient.answeredTest(s, 1).size());
  }

  @Test
  void j43_fragebogenFristUndErinnerung() throws Exception
  {
    // single therapy, deadline 7 days: 10 days ago it is overdue
    AmbOS_Sitzung alt = neueSitzung(72, 10, tage(-10));
    assertTrue(alt.speicherTestplan(s, null, null, 0, new Vector(), false));
    // The deadline comes from the setting BEARBEITUNGSFRIST-THERAPIESITZUNG.
    assertEquals(7, s.getTherapieFrist());
    assertFalse(alt.fragebogenVorLegenNachricht(s, 1));
    // The codes are 0 within the deadline, 1 once a later session of the type has taken place, and
    // 2 when the deadline has passed. Ten days exceeds 7, so the result is 2.
    assertEquals(2, alt.fragebogenVorLegen(s));
    assertFalse(alt.istAlleFragebogenBearb(s, 1));
    // Messages come every second session of the type; this is the first session, so there is none.
    assertNull(alt.getMeldung(s, 1));

    AmbOS_Sitzung heute = neueSitzung(72, 10, tage(0));
    assertTrue(heute.speicherTestplan(s, null, null, 0, new Vector(), false));
    assertTrue(heute.fragebogenVorLegenNachricht(s, 1));
    assertEquals(0, heute.fragebogenVorLegen(s));
    // the second session of the type brings the message of every second one
    assertEquals(2, heute.getMeldung(s, 1).getWiederholung());
    // a later session of the type has taken place
    assertEquals(1, alt.fragebogenVorLegen(s));
  }

  @Test
  void fristenJeSitzungsartUndRolle() throws Exception
  {
    // diagnostics, deadline 14 days
    AmbOS_Sitzung du = neueSitzung(73, 20, tage(-10));
    assertTrue(du.speicherTestplan(s, null, null, 0, new Vector(), false));
    assertEquals(0, du.fragebogenVorLegen(s));
    assertTrue(du.fragebogenVorLegenNachricht(s, 2));
    // no plan for the role
    assertFalse(du.fragebogenVorLegenNachricht(s, 1));
    // Client 75, twenty days ago, exceeds 14 days, even without a saved plan.
    assertEquals(2, neueSitzung(75, 20, tage(-20)).fragebogenVorLegen(s));
    // administration is never reminded
    s.setBearbeiterRolle("KATBEAUFTRAGTER/VERWALTUNG");
    try
    {
      assertEquals(0, neueSitzung(73, 20, tage(-30)).fragebogenVorLegen(s));
      assertFalse(du.fragebogenVorLegenNachricht(s, 2));
    }
    finally
    {
      s.setBearbeiterRolle("");
    }
  }

  @Test
  void j44_testsitzungAuswerten() throws Exception
  {
    AmbOS_Sitzung sitz = neueSitzung(70, 10, tage(-1));
    assertTrue(sitz.speicherTestplan(s, null, null, 0, new Vector(), false));
    AmbOS_Testsession ts = sitz.getTestSessionForTest(s, 5, 1);
    long id = ts.getId();
    // Item 2 is not answered yet, so the raw-data string has a blank between the other values,
    // separated by ";".
    sql("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) VALUES(201," + id + ",1,1,'1',1),(203," + id + ",3,3,'3',3)");
    assertEquals("1.0; ;3.0", ts.getDatenAlsRohdatenString(s));
    sql("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) VALUES(202," + id + ",2,2,'2',2)");

    // SUMME: 1 + item 2 reversed on 1..4 (3) = 4; MITTELWERT (1+2+3)/3 = 2; MAXIMUM of items 1 and 3 = 3
    ts.speicherSubtestStdWerte(s);
    assertEquals("4 2 3", AmbOS_TestDatenbank.wertText(s, "SELECT STRING_AGG(STDWERT::TEXT,' ' ORDER BY SUBTESTNO) FROM SUBTEST_STDWERTE WHERE TESTSESSIONID=" + id));
    // The sum stays 9 (4+2+3), so saving again through the session does not double any row.
    sitz.speicherSubtestStdWerte(ts, s);
    assertEquals(9, wert("SELECT SUM(STDWERT) FROM SUBTEST_STDWERTE WHERE TESTSESSIONID=" + id));

    assertEquals(3, sitz.getAnswerVecForTest(s, 5, 1).size());
    // Item 2 was answered 2.
    assertEquals(2.0, sitz.getAnswerForTestAndItem(s, 5, 2).getAnswerScaleValue());
    assertTrue(ts.istAnswerForItemNoAndValue(s, 3, ">=", 3.0));
    sitz.speicherInBackupTable(ts, s);
    assertEquals(3, ts.getAnswerBackUpVec(s).size());
    assertTrue(ts.saveExeDate(new Date(), s));
    AmbOS_Testsession wiederholt = sitz.getTestSessionForTest(s, 5, 1);
    // getUpdateString writes what differs from ts, here the repetition number.
    wiederholt.setTestRepetitionNr(2);
    sql(wiederholt.getUpdateString(ts));
    assertEquals(2, sitz.getTestSessionForTest(s, 5, 1).getTestRepetitionNr());
    // the description goes with the update; the completion, saved after it, is stored and read unquoted
    wiederholt.setTestRepetitionDesc("zweiter Durchgang");
    wiederholt.setTestCompleted("J");
    sql(wiederholt.getUpdateCmd(), wiederholt.getUpdateCmdTestCompleted());
    assertTrue(wiederholt.istTestCompleted());
    assertEquals("zweiter Durchgang|J", AmbOS_TestDatenbank.wertText(s, "SELECT TESTREPETITIONDESCRIPTION||'|'||TESTCOMPLETED FROM TESTSESSION WHERE ID=" + id));
    sql("UPDATE TESTSESSION SET TESTCOMPLETED='Y' WHERE ID=" + id);
    assertEquals(id, s.getLastExecutedTestSession(5).getId());
    assertEquals(1, s.getAlleExecutedTestSession(5).size());

    // without answers: the session's saver stores 0 per subtest, the test session's none
    assertTrue(ts.deleteAnswerVec(s));
    sitz.speicherSubtestStdWerte(ts, s);
    // Three subtests each get a zero.
    assertEquals(3, wert("SELECT COUNT(*) FROM SUBTEST_STDWERTE WHERE STDWERT=0 AND TESTSESSIONID=" + id));
    ts.speicherSubtestStdWerte(s);
    // Saving through the test session without answers also removes the existing zero rows.
    assertEquals(0, wert("SELECT COUNT(*) FROM SUBTEST_STDWERTE WHERE TESTSESSIONID=" + id));
  }

  @Test
  void j45_zieleUndGasVollstaendigkeit() throws Exception
  {
    // Client 74 has no plan yet, so there is no goal questionnaire.
    AmbOS_Patient patient = s.getPatientUeberNr(74);
    assertFalse(patient.checkGAS(s));
    assertEquals("kein Ziel-FB!", patient.checkZieleGAS(s));
    // the diagnostics plan of role 2 takes the GAS test 7
    AmbOS_Sitzung du = neueSitzung(74, 20, tage(-2));
    // Type 20 gives role 2 the women's test 6, which becomes test 7 for this man. GAS_PT is 7, so
    // the GAS check succeeds and goals are still open.
    assertTrue(du.speicherTestplan(s, null, null, 0, new Vector(), false));
    assertTrue(patient.checkGAS(s));
    assertEquals("noch offen!", patient.checkZieleGAS(s));

    AmbOS_IdioTextForIndividual ziel = new AmbOS_IdioTextForIndividual();
    ziel.setId(1);
    ziel.setTestId(7);
    ziel.setIdioNo(1);
    // The goal text belongs to the topic person of the test-7 session; once it exists, the goals
    // are complete.
    ziel.setPersonId(du.getTestSessionForTest(s, 7).getTopicID());
    ziel.setIdioText("Weniger grübeln");
    sql(ziel.getInsertCmd());
    assertEquals("Komplett", patient.checkZieleGAS(s));
    AmbOS_IdioTextForIndividual gelesen = (AmbOS_IdioTextForIndividual) new AmbOS_DataSource(s, AmbOS_IdioTextForIndividual.tableName, "*", "ID=1", "").getObjectArray().elementAt(0);
    assertEquals("Weniger grübeln", gelesen.getIdioText());
    // Item 1 of test 7 uses scale 1, whose only scale point is ID 3.
    assertEquals(1, gelesen.getItem(s).getAnswerScaleNo());
    assertEquals(1, gelesen.getScalePoints(s).size());
  }

  @Test
  void testplanMitDiagnoseTestsUndOhnePersonen() throws Exception
  {
    // a DSM diagnosis adds its questionnaire after the plan
    sql("INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,SCALEVALUE,ANSWERTEXT) VALUES(50," + AmbOS_Session.DSM_FB_NR + ",1,1,300.02,'Panik')",
        "INSERT INTO AMBOS_DIAG_FB_SITZTYP(ABLAUF_PROTOTYP_NR,SITZTYP_NR,DIAG_NR,FB_NR,BEARBEITER,DIAGNOSE_FB) VALUES(0,10,300.02,8,1,'DSM')");
    AmbOS_Patient_Diagnose diagnose = new AmbOS_Patient_Diagnose();
    diagnose.setDiagnoseValue(300.02);
    diagnose.setDsm_icd("DSM");
    AmbOS_Sitzung sitz = neueSitzung(77, 10, tage(-6));
    assertTrue(sitz.speicherTestplan(s, null, null, 0, new Vector(java.util.List.of(diagnose)), false));
    // Type 10's test 5 stays at position 1, and the diagnosis questionnaire 8 follows at 2.
    assertEquals("{2=8, 1=5}", sitz.getRohTestPlanBezogenAufBearb(1, s).toString());
    // for the case manager the test sessions name no persons
    AmbOS_Sitzung cm = neueSitzung(77, 20, tage(-6));
    assertTrue(cm.speicherTestplan(s, null, null, 0, new Vector(), true));
    // With the case-manager flag, the topic ID stays 0.
    assertEquals(0, cm.getTestSessionForTest(s, 7).getTopicID());
  }

  /**
   * Compares dates by calendar day, so different times of day still match.
   */
  static String tag(Date d)
  {
    return GaltaLio.TherOS_Format.dateTostringToDDMMYYYYToShow(d);
  }
}
