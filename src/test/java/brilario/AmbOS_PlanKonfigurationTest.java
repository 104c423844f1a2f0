/*
 * Exercises plan prototypes, criteria-dependent plan rules, session-type configuration,
 * questionnaire plans and staff roles against one database session that aufbauen prepares once for
 * the whole class. The setup inserts session types 101 to 103, tests 7 and 8 and prototypes 5 and
 * 6. It then rebuilds the shared small-table dictionary, so lookups by type number find the new
 * types. All tests read and write the same database, so rows that one test leaves behind remain
 * for the others. The static helpers turn each SQL command into an assertion, read single values,
 * load the first row of a table as its entity object and build plan tables keyed by position.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J36-J40: plan prototypes, criteria rules, session types, questionnaire plans, staff roles. */
public class AmbOS_PlanKonfigurationTest
{
  /**
   * Shared by every test and helper; assigned once in aufbauen before any test runs.
   */
  static AmbOS_Session s;

  @BeforeAll
  static void aufbauen() throws Exception
  {
    // The session comes from the test helper and works on a database named for this class.
    s = AmbOS_TestDatenbank.aufgebauteSession("ambos_plan_test");
    // The third argument is the level-2 category. The classification test later expects 101
    // (category 2) to be a diagnostics type, and 103 (category 1) a single-therapy type.
    sitzTyp(101, "Erstgespräch", 2);
    sitzTyp(102, "Therapiestunde", 1);
    sitzTyp(103, "Therapiestunde kurz", 1);
    // Tests 7 and 8, which rules, plans and questionnaire rows below refer to by number.
    for (int nr = 7; nr <= 8; nr++)
      befehl("INSERT INTO TEST(ID,TESTNAME) VALUES(" + nr + ",'Test " + nr + "')");
    // Prototypes 5 and 6 get their number both as ID and, as text, as proj_comb_no.
    for (int id = 5; id <= 6; id++)
    {
      AmbOS_Ablaufplanprototyp pt = new AmbOS_Ablaufplanprototyp();
      pt.setID(id);
      pt.setProj_comb_no("" + id);
      pt.setName("Prototyp " + id);
      assertTrue(pt.executeInsertCmd(s));
    }
    // Rebuilt after the inserts, so getSitzTypMitNr in j38 and j39 can return the session types
    // created above.
    AmbOS_Session.smallTableDict = new AmbOS_SmallTableDict(s);
  }

  /**
   * Builds a session type from number, name and level-2 category and inserts it through its own
   * insert command; a failed insert fails the setup.
   */
  static void sitzTyp(int nr, String name, int kat2)
  {
    AmbOS_Sitzungstyp t = new AmbOS_Sitzungstyp();
    t.setSitzTypNr(nr);
    t.setSitzungstypName(name);
    t.setSitzungstypen_kat2(kat2);
    assertTrue(s.ds.executeCommand(t.getInsertCmd(), s));
  }

  /**
   * The command itself is the assertion message, so a failure shows which SQL was rejected.
   */
  static void befehl(String sql)
  {
    assertTrue(s.ds.executeCommand(sql, s), sql);
  }

  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  static String wertText(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wertText(s, sql);
  }

  /**
   * Loads all columns of the rows matching the parameterised condition and returns the first
   * mapped object. With no matching row, Vector.firstElement throws NoSuchElementException.
   */
  static Object erstes(String table, String where, Object... params)
  {
    return new AmbOS_DataSource(s, table, "*", where, "", params).getObjectArray().firstElement();
  }

  /**
   * Maps positions from 1 to the given numbers. For example, plan(102, 101, 102) yields {1=102,
   * 2=101, 3=102}, and this is the form the plan getters are compared with.
   */
  static Hashtable plan(int... nummern)
  {
    Hashtable h = new Hashtable();
    for (int i = 0; i < nummern.length; i++)
      h.put(i + 1, nummern[i]);
    return h;
  }

  @Test
  void j36_ablaufplanprototypMitSeinemAblaufplan() throws Exception
  {
    AmbOS_Ablaufplanprototyp pt = new AmbOS_Ablaufplanprototyp();
    pt.setID(20);
    pt.setProj_comb_no("20");
    // The apostrophe in the name checks that the value survives insert and read-back unchanged.
    pt.setName("Kurzzeit O'Brien");
    assertTrue(pt.executeInsertCmd(s));
    // The plan is stored only after the prototype row exists, under its number 20.
    pt.setAblaufplan(plan(102, 101, 102), s);

    AmbOS_Ablaufplanprototyp gelesen = (AmbOS_Ablaufplanprototyp) erstes("ZPT_PROJ_COMBINATION", "COMB_ID=?", 20);
    assertEquals("Kurzzeit O'Brien", gelesen.getName());
    assertFalse(gelesen.getGruppenAblaufPlanPTBol());
    assertEquals(plan(102, 101, 102), gelesen.getAblaufplan(s));
    assertEquals(3, gelesen.getAblaufplanAlsVec(s).size());
    // Each session type appears once, although 102 fills two positions of the plan.
    assertEquals(Arrays.asList(101, 102), gelesen.getAblaufplanSitzungsTypen(s));
    assertEquals(101, gelesen.getErsteSitzungsTypNr(s));
    assertEquals("Erstgespräch", gelesen.getErsteSitzungsTyp(s).getName());

    // a new plan replaces the old one
    gelesen.setAblaufplan(plan(103), s);
    assertEquals(plan(103), gelesen.getAblaufplan(s));

    // Assigns project 1 to combination 20 directly. deleteProjektZuordnung only returns a command,
    // which the test then executes itself.
    befehl("INSERT INTO ZPT_PROJKOMB_PROJEKT VALUES(20, 1)");
    assertEquals(1, gelesen.getProjekte(s).size());
    s.ds.executeCommand(gelesen.deleteProjektZuordnung(), s);
    assertEquals(0, gelesen.getProjekte(s).size());

    // A test-plan row for prototype 20, so the assertions below show that deleteAblaufplan also
    // removes the prototype's test plans. With no plan left, the first type number is 0 and the
    // type object is null.
    befehl("INSERT INTO ZPT_TESTPLAN_PROT VALUES(103, 2, 20, 7, 1)");
    assertTrue(gelesen.deleteAblaufplan(s));
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_TESTPLAN_PROT WHERE PROJEKT_COMB_NR=20"));
    assertEquals(0, gelesen.getErsteSitzungsTypNr(s));
    assertNull(gelesen.getErsteSitzungsTyp(s));
  }

  @Test
  void berechtigtNachInstitutionDesErstenSitzungstyps() throws Exception
  {
    AmbOS_Ablaufplanprototyp pt = (AmbOS_Ablaufplanprototyp) erstes("ZPT_PROJ_COMBINATION", "COMB_ID=?", 6);
    // Gives prototype 6 a plan of types 103 and 102.
    pt.setAblaufplan(plan(103, 102), s);
    AmbOS_Institut institut = new AmbOS_Institut();
    institut.setId(1);
    institut.setIvProjektId("IV01");
    befehl(institut.getInsertCmd());
    // Linking type 102 to the institution's IV project IV01 makes the prototype eligible. After
    // every link is deleted, it is no longer eligible.
    befehl("INSERT INTO ZPT_SITZTYP_INSTITUTION VALUES(1, 102, 'IV01')");
    assertTrue(pt.istBerechtigt(s));
    befehl("DELETE FROM ZPT_SITZTYP_INSTITUTION");
    assertFalse(pt.istBerechtigt(s));
  }

  @Test
  void j37_regelFeuertNachIhrenBedingungen() throws Exception
  {
    // Rule 1 covers project 1 and test 7. It is active and joins its conditions with UND.
    AmbOS_KritAbhAblaufPlanErgaen regel = new AmbOS_KritAbhAblaufPlanErgaen();
    regel.setId(1);
    regel.setProjektId(1);
    regel.setTestNr(7);
    regel.setKritName("Depressiv");
    regel.setAktiv("J");
    regel.setVerknuepfung("UND");
    befehl(regel.getInsertCmd());
    // There are two conditions: item 3 must be at least 2, and item 4 must equal 1.
    befehl("INSERT INTO AMB_KRIT_ABH_ABL_ERG_BEDING VALUES(1, 3, '>=', 2, 'J')");
    befehl("INSERT INTO AMB_KRIT_ABH_ABL_ERG_BEDING VALUES(1, 4, '=', 1, 'J')");
    // Links the rule to prototype 5 and session type 102; both are read back further down.
    befehl("INSERT INTO AMB_KRITABHABLARG2ABLAUFPROT VALUES(1, 5, 102, 1)");
    AmbOS_KritAbhAblaufPlanErgaenDokment dok = new AmbOS_KritAbhAblaufPlanErgaenDokment();
    dok.setRegel_Id(1);
    dok.setDokName("Entwurf");
    dok.setDok_id(9);
    assertTrue(dok.executeInsertCmd(s));
    // the inserted document is changed through the same object
    dok.setDokName("Bericht");
    assertTrue(dok.update(s));

    // The test session is never stored. The answer rows only need to carry its ID, 900.
    AmbOS_Testsession ts = new AmbOS_Testsession();
    ts.setID(900);
    // Item 3 answered 3 meets ">= 2". Item 4 answered 0 does not meet "= 1".
    befehl("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,ANSWERSCALEVALUE) VALUES(1, 900, 3, 3)");
    befehl("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,ANSWERSCALEVALUE) VALUES(2, 900, 4, 0)");

    AmbOS_KritAbhAblaufPlanErgaen gelesen = (AmbOS_KritAbhAblaufPlanErgaen) erstes("AMB_KRIT_ABH_ABL_ERG", "ID=?", 1);
    assertTrue(gelesen.istAktiv());
    assertEquals("Test 7", gelesen.getTest(s).getTestname());
    // Under UND the failing item-4 condition makes the whole rule false.
    assertFalse(gelesen.istBedGueltig(ts, s));
    gelesen.setVerknuepfung("ODER");
    // The link change is written and the rule read again, so the check below works on the stored
    // ODER. One fulfilled condition, item 3, is then enough.
    befehl(gelesen.getUpdateCmd());
    gelesen = (AmbOS_KritAbhAblaufPlanErgaen) erstes("AMB_KRIT_ABH_ABL_ERG", "ID=?", 1);
    assertTrue(gelesen.istBedGueltig(ts, s));

    assertEquals("Prototyp 5", ((AmbOS_Ablaufplanprototyp) gelesen.getAblaufplanPTVec(s).firstElement()).getName());
    assertEquals("Therapiestunde", ((AmbOS_Sitzungstyp) gelesen.getSitzungstypenVec(s).firstElement()).getName());
    AmbOS_KritAbhAblaufPlanErgaenDokment dokGelesen = (AmbOS_KritAbhAblaufPlanErgaenDokment) gelesen.getDokumenteVec(s).firstElement();
    assertEquals("Bericht", dokGelesen.getDokName());
    assertEquals(9, dokGelesen.getDok_id());
    // The document is updated through the object read from the database, and the changed name is
    // then checked in the table.
    dokGelesen.setDokName("Brief");
    assertTrue(dokGelesen.update(s));
    assertEquals("Brief", wertText("SELECT DOK_NAME FROM AMB_KRIT_ABH_ABL_ERG_DOK WHERE REGEL_ID=1"));
    befehl(dokGelesen.getDeleteCmd());
    assertEquals(0, gelesen.getDokumenteVec(s).size());

    // Removes the rule's links to prototypes and session types.
    assertTrue(gelesen.deleteAblaufplanErg(s));
    assertEquals(0, gelesen.getAblaufplanErg(s).size());
    befehl(gelesen.deleteBedingungsCmd());
    // no condition: the rule does not fire
    assertFalse(gelesen.istBedGueltig(ts, s));
  }

  @Test
  void regelMitEinerBedingungOderOhneAntwort() throws Exception
  {
    // Rule 2 has no active flag, project or test set; after reading it back it counts as not
    // active.
    AmbOS_KritAbhAblaufPlanErgaen regel = new AmbOS_KritAbhAblaufPlanErgaen();
    regel.setId(2);
    regel.setKritName("Angst");
    befehl(regel.getInsertCmd());
    // Its only condition is that item 5 equals 1. Test session 901 has no answers yet.
    befehl("INSERT INTO AMB_KRIT_ABH_ABL_ERG_BEDING VALUES(2, 5, '=', 1, 'J')");
    AmbOS_Testsession ts = new AmbOS_Testsession();
    ts.setID(901);
    regel = (AmbOS_KritAbhAblaufPlanErgaen) erstes("AMB_KRIT_ABH_ABL_ERG", "ID=?", 2);
    assertFalse(regel.istAktiv());
    // an unanswered item does not fulfil its condition
    assertFalse(regel.istBedGueltig(ts, s));
    befehl("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,ANSWERSCALEVALUE) VALUES(11, 901, 5, 1)");
    assertTrue(regel.istBedGueltig(ts, s));
    // a second condition: the default link "-" joins them as UND
    befehl("INSERT INTO AMB_KRIT_ABH_ABL_ERG_BEDING VALUES(2, 6, '>', 0, 'J')");
    // The new condition on item 6 is not answered yet, so the UND join fails.
    assertFalse(regel.istBedGueltig(ts, s));
    // Item 6 answered 4 satisfies "> 0", and item 5 still equals 1, so both conditions hold.
    befehl("INSERT INTO ANSWER(ID,TESTSESSIONID,ITEMNO,ANSWERSCALEVALUE) VALUES(12, 901, 6, 4)");
    assertTrue(regel.istBedGueltig(ts, s));
  }

  @Test
  void j38_sitzungstypKonfigurieren() throws Exception
  {
    AmbOS_Sitzungstyp typ = AmbOS_Session.smallTableDict.getSitzTypMitNr(102);
    // Roles 1 and 2 are assigned to type 102 and stored together.
    Vector rollen = new Vector();
    for (int nr = 1; nr <= 2; nr++)
    {
      AmbOS_Rolle_Sitztyp r = new AmbOS_Rolle_Sitztyp();
      r.setRollenNr(nr);
      r.setSitzTypNr(102);
      rollen.add(r);
    }
    typ.speicherRollen(rollen, s);
    assertEquals(2, wert("SELECT COUNT(*) FROM ZPT_ROLLE_SITZTYP WHERE SITZTYPNR=102"));
    assertTrue(typ.istPatBearbeiter());
    // Exactly one of the two stored roles counts as a reference-person role.
    assertEquals(1, typ.getBezugspersonRollen(s).size());

    AmbOS_Sitztyp_AbrecnungsZiffer z = new AmbOS_Sitztyp_AbrecnungsZiffer();
    // Two billing codes: 35100 for criterion K and 35200 for criterion L.
    z.setAbrechnugsziffer("35100");
    z.setKriterien("K");
    assertTrue(typ.addAbrechnugsZiffer(z, s));
    z = new AmbOS_Sitztyp_AbrecnungsZiffer();
    z.setAbrechnugsziffer("35200");
    z.setKriterien("L");
    assertTrue(typ.addAbrechnugsZiffer(z, s));
    assertEquals(2, typ.getAlleAbrechnugsZiffer(s).size());
    assertEquals("35200", typ.getAlleAbrechnugsZifferBezZustand(s, "L"));
    // With no code for criterion X, the result is the text "---".
    assertEquals("---", typ.getAlleAbrechnugsZifferBezZustand(s, "X"));
    assertEquals("35100", typ.getAbrechnungsZiffer(s, "K"));
    assertTrue(typ.istVomAbrechnugsZiffer(s, "35200"));
    // z still refers to the second code, 35200. Once it is gone, the lookup for criterion L also
    // yields 35100, the only code left.
    typ.deleteAbrechnugsZiffer(z, s);
    assertEquals("35100", typ.getAbrechnungsZiffer(s, "L"));

    // A message row for type 102. It is found for the arguments 6 and 2 but not for 4 and 2.
    befehl("INSERT INTO ZPT_SITZUNGSTYP_MELDUNG VALUES(102, 2, 3, 'J')");
    assertTrue(typ.istMeldungDa(s));
    assertNotNull(typ.getMeldung(s, 6, 2));
    assertNull(typ.getMeldung(s, 4, 2));
    assertEquals(1, typ.getAlleMeldung(s).size());
    // A mail criterion for type 102, found by the lookup for test 7 and role 2, and removed again
    // by deleteMail_Kriterien.
    befehl("INSERT INTO ZPT_MAIL_KRIT VALUES(1, 102, 2, 7, 'J', 'N')");
    assertEquals(1, typ.getNachrichtFuerTestUndBearb(s, 7, 2).size());
    assertEquals(1, typ.getAlleNachrichten(s).size());
    typ.deleteMail_Kriterien(s);
    assertEquals(0, typ.getAlleNachrichten(s).size());

    // Declares types 102 and 103 equivalent within project 1.
    AmbOS_AequivalentSitztypen ae = new AmbOS_AequivalentSitztypen();
    ae.setProjektId(1);
    ae.setSitzungsTyp1(102);
    ae.setSitzungsTyp2(103);
    assertTrue(ae.executeInsertCmd(s));
    assertEquals(103, typ.getAequivaletSitztypNr(s, 1));
    assertTrue(typ.sindAequivaletSitztypen(s, 103));
    assertEquals("Therapiestunde kurz", ((AmbOS_AequivalentSitztypen) typ.getAlleAequivaletaSitztypNr(s).firstElement()).getSitzTyp2Objekt(s).getName());

    // a session of the same patient on the same day with the equivalent type
    befehl("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM) VALUES(1, 1, 102, CURRENT_DATE)");
    befehl("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM) VALUES(2, 1, 103, CURRENT_DATE)");
    // Session 1 (type 102) and session 2 (type 103) have the same client and date, so session 2 is
    // returned as equivalent.
    Vector aequivalent = ((AmbOS_Sitzung) erstes("SITZUNGEN", "SITZUNGS_NR=?", 1)).getAequivalenteSitzung(s);
    assertEquals(2, ((AmbOS_Sitzung) aequivalent.firstElement()).getSitzungs_nr());

    // Type 102 has category 1, which this database names Einzeltherapiesitzung.
    assertEquals("Einzeltherapiesitzung", typ.getSitztyp_Ebene2Obj(s).getName());
    // Types 102 and 103 share category 1. Type 101, with category 2, is not a sibling.
    assertEquals("102,103", typ.getAlleBruderSitztypenAlsString(s));

    typ.deleteRollenZuordnung(s);
    typ.deleteAbrecnungsZifferZO(s);
    assertTrue(ae.executeDeleteCmd(s));
    // A combined-type row for project 1, so getKombiSitzungstypenLoeschen has something to remove.
    befehl("INSERT INTO AMBOS_KOMBI_SITZTYPEN VALUES(102, 1)");
    AmbOS_Projekt projekt = new AmbOS_Projekt();
    projekt.setProjekt_nr(1);
    assertTrue(typ.getKombiSitzungstypenLoeschen(s, projekt));
    // The four counts are added up. Zero therefore means that role links, billing codes,
    // equivalences and combined types have all been removed.
    assertEquals(0, wert("SELECT (SELECT COUNT(*) FROM ZPT_ROLLE_SITZTYP WHERE SITZTYPNR=102) + (SELECT COUNT(*) FROM ZPT_SITZTYP_ABRECH)"
                         + " + (SELECT COUNT(*) FROM AMBOS_AEQUIVALENT_SITZTYPEN) + (SELECT COUNT(*) FROM AMBOS_KOMBI_SITZTYPEN)"));
  }

  @Test
  void sitzungstypKlassifikationAusKategorienUndRollen() throws Exception
  {
    // A role link for type 103 is stored first, and the freshly built dictionary below then
    // reports 103 as a patient-editor type.
    befehl("INSERT INTO ZPT_ROLLE_SITZTYP VALUES(1, 103)");
    AmbOS_SmallTableDict dict = new AmbOS_SmallTableDict(s);
    AmbOS_Sitzungstyp therapie = dict.getSitzTypMitNr(103);
    assertTrue(therapie.istEinzelTherapieTyp());
    assertTrue(therapie.istProbatorischesTyp());
    assertEquals("THERAPIE", therapie.getSitztyp_Ebene1Obj(s));
    assertTrue(therapie.istPatBearbeiter());
    // Type 101 (category 2) is a diagnostics appointment and, unlike 103, neither a therapy nor a
    // probationary type.
    AmbOS_Sitzungstyp du = dict.getSitzTypMitNr(101);
    assertTrue(du.istDiagnostikTermin());
    assertFalse(du.istTherapieTyp());
    assertFalse(du.istProbatorischesTyp());
    assertFalse(du.istPatBearbeiter());
    // outside THERAPIE the setting PROBA_TYPEN (30,31,32) decides
    AmbOS_Sitzungstyp typ = new AmbOS_Sitzungstyp();
    typ.setSitzTypNr(31);
    assertTrue(typ.istProbatorischesTyp());
    // IV types carry 9999 before their last four digits
    typ.setSitzTypNr(99990012);
    assertTrue(typ.istIvSpezifisch());
    // 9999 by itself has no four digits after the marker.
    typ.setSitzTypNr(9999);
    assertFalse(typ.istIvSpezifisch());
  }

  @Test
  void j39_testplanProSitzungstypRolleUndPrototyp() throws Exception
  {
    AmbOS_Sitzungstyp typ = AmbOS_Session.smallTableDict.getSitzTypMitNr(101);
    // Tests 7 and 8 become the plan of type 101 for role 2 under prototype 5; there is none for
    // role 1.
    typ.setTestplan(plan(7, 8), 2, 5, s);
    assertEquals(plan(7, 8), typ.getTestplan(2, 5, s));
    assertTrue(typ.isTestplanvorhanden(2, 5, s));
    assertFalse(typ.isTestplanvorhanden(1, 5, s));
    assertTrue(typ.isTestplanvorhandenUeberHaupt(s));
    assertEquals(2, typ.getTestplanVec(2, 0, s).size());

    // A diagnosis questionnaire row: prototype 5, type 101, diagnosis 1111, questionnaire 8 (Test
    // 8), role 2.
    AmbOS_SitzTyp_Diagnose_Fragebogen fb = new AmbOS_SitzTyp_Diagnose_Fragebogen();
    fb.setAblaufplanProtoTypNr(5);
    fb.setSitztyoNr(101);
    fb.setDiagnoseNr(1111);
    fb.setFb_nr(8);
    fb.setBearbeiter(2);
    befehl(fb.getInsertCmd());
    assertEquals("Test 8", ((AmbOS_SitzTyp_Diagnose_Fragebogen) typ.getTestPlanFuerDiagSitzTyp(s, 5, 2).firstElement()).getTest(s).getTestname());

    // Copies role 2's plan of type 101 from prototype 5 to prototype 6.
    typ.setTestplanForProjKombi(2, 5, 6, s);
    assertTrue(typ.equalsIntTestplan(typ, 2, 6, s));
    assertEquals(plan(7, 8), typ.getTestplan(2, 6, s));
    assertEquals(2, typ.getTestPlanFuerDiagnose(s).size());
    // Two prototypes with two tests each give four entries in the complete plan.
    assertEquals(4, typ.getKompletTestplanVec(s).size());
    assertEquals(2, typ.getAlleTestsInTestplanForAblPT(6, s).size());

    AmbOS_AnswerscalePoint punkt = new AmbOS_AnswerscalePoint();
    // Scale value 1111 matches diagnosis number 1111 of the questionnaire row above.
    punkt.setScaleValue(1111);
    punkt.setAnswerText("F32.1 Depressive Episode");
    // The star prefix appears while a diagnosis questionnaire exists for prototype 6, type 101 and
    // role 2. Once deleteFragebogenVecBezDiagnose has removed it, the text comes back without the
    // star.
    assertEquals("*F32.1 Depressive Episode", punkt.getAnswerTextMitFbMeldung(s, 6, 101, 2, true));
    assertEquals(0, punkt.getFragebogenVecBezDiagnose(s, 6, 101, 2, false).size());
    assertEquals(1, punkt.getFragebogenVecBezDiagnoseOhneSitztyp(s, 5, 2, true).size());
    assertTrue(punkt.deleteFragebogenVecBezDiagnose(s, 6, 101, 2));
    assertEquals("F32.1 Depressive Episode", punkt.getAnswerTextMitFbMeldung(s, 6, 101, 2, true));

    // Removes the type's plans for both prototypes, so the complete plan is empty.
    assertTrue(typ.deleteTestPlan(s));
    assertEquals(0, typ.getKompletTestplanVec(s).size());
  }

  @Test
  void j40_rollenUndIhreDienstleister() throws Exception
  {
    AmbOS_Rollen rolle = new AmbOS_Rollen();
    // Role 20, named LEITUNG, is marked as not billable.
    rolle.setRollenNr(20);
    rolle.setRolle("LEITUNG");
    rolle.setAbrechenbar("N");
    assertTrue(rolle.executeInsertCmd(s));
    AmbOS_Dienstleister d = new AmbOS_Dienstleister();
    d.setTherapeut_nr(20);
    d.setName("Berg");
    d.setVorname("Anna");
    befehl(d.getInsertCmd());
    AmbOS_Dienstleister_Rollen dr = new AmbOS_Dienstleister_Rollen();
    dr.setRollen_nr(20);
    dr.setDienstleister_nr(20);
    dr.setVon(new Date());
    befehl(dr.getInsertCmd());
    // The same assignment object, now pointing to provider 1, inserts a second holder of role 20.
    dr.setDienstleister_nr(1);
    befehl(dr.getInsertCmd());

    AmbOS_Rollen gelesen = (AmbOS_Rollen) erstes("ZPT_ROLLEN", "ROLLENNR=?", 20);
    assertFalse(gelesen.isAbrechenbar());
    // for_test is never set here, yet it reads as true.
    assertTrue(gelesen.isFor_test());
    assertTrue(gelesen.istDienstleister());
    assertFalse(gelesen.istBezugsPerson());
    Vector liste = gelesen.getAlleDienstleister(s);
    // The two holders are provider 1, named Ambos in this database, and Berg.
    assertEquals("Ambos", ((AmbOS_Dienstleister) liste.elementAt(0)).getName());
    assertEquals("Berg", ((AmbOS_Dienstleister) liste.elementAt(1)).getName());

    // a new start of the program lists the providers of the role by its name
    AmbOS_Session zweite = AmbOS_Utils.createSession("target/ambos_plan_test.ini");
    zweite.loadSmallTableData(false);
    zweite.loadData();
    assertEquals(2, zweite.getLeitungsDienstleister().size());
    assertEquals("Ambos", ((AmbOS_Dienstleister) zweite.getVerwaltungsDienstleister().firstElement()).getName());

    gelesen.setIst_BezugsPerson("J");
    // The updated flag is checked on a fresh read, not on the object itself.
    assertTrue(gelesen.executeUpdateCmd(s));
    assertTrue(((AmbOS_Rollen) erstes("ZPT_ROLLEN", "ROLLENNR=?", 20)).istBezugsPerson());
    assertTrue(gelesen.executeDeleteCmd(s));
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_ROLLEN WHERE ROLLENNR=20"));
    // a role that nobody holds lists no one
    assertEquals(0, new AmbOS_Rollen().getAlleDienstleister(s).size());
  }
}
