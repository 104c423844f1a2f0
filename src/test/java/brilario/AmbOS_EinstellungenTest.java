/*
 * Checks the session's settings, switches, look-ups, login record, workstation setup and session
 * counters against one database shared by the class. Setup creates the structure, then inserts the
 * bank and catalogue settings before the first loadSmallTableData and loadData, so the load reads
 * them. After that it fills clients, a provider, a room, test sessions, projects, session types
 * and sessions. It then reloads the small tables so the session-type data inserted after the first
 * load are read in. Some tests change shared state, such as the feature switches or the patient
 * list, and put it back where later assertions need it. Other tests open their own sessions from
 * the ini file.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GaltaLio.TherOS_Crypt;

/** J8 (settings and flags), J9 (look-ups), J10 (login record), J11 (workstation), J20 (session counters). */
public class AmbOS_EinstellungenTest
{
  /**
   * Used by every test. Tests that change its switches or lists also restore them, because the
   * other tests read the same object.
   */
  static AmbOS_Session s;

  /**
   * Fails setup at once, with the statement as the message, when a command returns false. Without
   * this check an error would only show later as a wrong count.
   */
  static void sql(String befehl)
  {
    assertTrue(s.ds.executeCommand(befehl, s), befehl);
  }

  /**
   * Client names are stored as encrypted text, yet the look-ups in j9 ask for plain names such as
   * first and last name. The tests therefore expect the session to compare against the decrypted
   * values.
   */
  static String krypt(String text) throws Exception
  {
    return new TherOS_Crypt().encryptOld(text);
  }

  /**
   * The chiffre is always C followed by the client number, which is what getPatientChiffreId is
   * asked for in j9. The extern argument goes into ELEFANT_NR, the external number that
   * getPatientExternNrUndMandant searches by.
   */
  static void klient(int nr, String name, String vorname, int extern, String standort, String zustand) throws Exception
  {
    sql("INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME,ELEFANT_NR,STANDORT,ZUSTAND,SCHIFFERE_NAME) VALUES(" + nr + ",'" + krypt(name)
        + "','" + krypt(vorname) + "'," + extern + ",'" + standort + "','" + zustand + "','C" + nr + "')");
  }

  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.neueSession("ambos_einstellungen_test");
    // Creates only the structure. The false flag is passed on as it stands, and the session data
    // are loaded below once the settings rows exist.
    AmbOS_Utils.datenbankStrukturAnlegen(s, false);
    // settings as an administrator enters them before a start
    sql("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(100,'BANK','Sparkasse Nord',''),(101,'BLZ','20050550',''),"
        + "(102,'KONTO_NR','1234567',''),(103,'VERZWECK','Therapie','')");
    // The value is lower-case ja. j8 expects isGleicheLeistungskatalogFuerAlleKohorten to be true
    // anyway, so the check is expected not to depend on case.
    sql("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(104,'LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN','ja','')");
    // The first load happens before any client or session rows exist. That is why
    // loadSmallTableData is called again at the end of setup.
    s.loadSmallTableData(false);
    s.loadData();

    // Clients 1 and 2 are at the main site and client 3 elsewhere. Clients 1 and 3 have state A,
    // client 2 has state E.
    klient(1, "Schmidt", "Anna", 501, "Hauptstelle", "A");
    klient(2, "Schubert", "Paul", 502, "Hauptstelle", "E");
    klient(3, "Weber", "Ida", 503, "Nebenstelle", "A");
    sql("INSERT INTO THERAPEUT(THERAPEUT_NR,NAME,VORNAME) VALUES(2,'Berger','Tom')");
    // Maps external number 77 at the main site to provider 2. j9 looks the provider up through
    // this row.
    sql("INSERT INTO AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG VALUES(77,'Hauptstelle',2)");
    sql("INSERT INTO ZPT_TH_RAUM VALUES(9,'Raum 9a','','Hauptstelle')");
    // For test 5 only rows 1 and 2 are completed (Y). Row 2 is the earlier of the two, and row 3
    // is not completed, so it must be left out of every result.
    sql("INSERT INTO TESTSESSION(ID,TESTID,TESTCOMPLETED,EXE_DATUM) VALUES(1,5,'Y','2026-03-01'),(2,5,'Y','2026-01-15'),"
        + "(3,5,'N','2025-12-01'),(4,6,'Y','2025-11-01')");
    // The trailing space in the institute name is there to check that getINSTITUT_NAME trims it.
    sql("INSERT INTO AMBOS_INSTITUT(ID,INSTITUT,IV_PROJEKT_ID) VALUES(1,'Ambulanz Nord ','42')");
    // Projects 1 and 3 carry J and count as IV projects; project 2 does not.
    sql("INSERT INTO PROJEKT VALUES(1,'IV Nord','J'),(2,'Forschung','N'),(3,'IV Alpha','J')");
    sql("INSERT INTO ZPT_PROJ_COMBINATION VALUES(1,'A1','Annahme Erwachsene',''),(2,'S1','Standard','')");
    sql("INSERT INTO ZPT_SITZUNGSTYPEN_KAT2 VALUES(3,3,'Supervision','','N',0)");
    sql("INSERT INTO SITZUNGSTYPEN(SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,KATEGORIE_NR) VALUES(10,'Einzel',1),(11,'Einzel lang',1),"
        + "(13,'Supervision',3),(14,'DU',2),(15,'Gruppensupervision',3)");
    // Role 2 gets types 10 and 14, and role 5 gets only 13. Type 15 is mapped to no role.
    sql("INSERT INTO ZPT_ROLLE_SITZTYP VALUES(2,10),(2,14),(5,13)");
    // Types 10 and 11 share billing number 35100. That pair produces the expected string
    // "(10,11)".
    sql("INSERT INTO ZPT_SITZTYP_ABRECH(SITZUNGSTYPEN_NR,ABRECHNUGSZIFFER) VALUES(10,'35100'),(11,'35100'),(14,'35200')");
    // client 1: three counted sessions out of date order and one uncounted; client 2: one
    sql("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM) VALUES(1001,1,10,'2026-01-10'),"
        + "(1002,1,11,'2026-01-03'),(1003,1,14,'2026-01-05'),(1004,1,10,'2026-02-01'),(1005,2,11,'2026-01-20')");
    // the session-type levels come from the small tables, read again as at a start
    s.loadSmallTableData(false);
  }

  @Test
  void j8_schalterLesenUndUmschalten() throws Exception
  {
    // the seeded settings, loaded at the start
    assertTrue(s.istVideoAppAktiv());
    assertTrue(s.istTerminRaumPlanAktiv());
    assertTrue(s.istGruppenTherapieAktiv());
    assertTrue(AmbOS_Session.istProbaType(31));
    assertFalse(AmbOS_Session.istProbaType(33));
    assertTrue(s.istBonusAktivSystemAktiv());
    assertTrue(s.isGleicheLeistungskatalogFuerAlleKohorten());
    assertEquals("Sparkasse Nord", s.getBank());
    assertEquals("20050550", s.getBlz());
    assertEquals("1234567", s.getKontoNr());
    assertEquals("Therapie", s.getVerwendungsZweck());

    // Each setter writes NEIN to the settings table as well as changing the in-memory flag, as the
    // count below shows.
    s.setVideoApp(false);
    s.setTerminRaumApp(false);
    s.setGruppenTherapieStatus(false);
    assertFalse(s.istVideoAppAktiv());
    assertFalse(s.istTerminRaumPlanAktiv());
    assertFalse(s.istGruppenTherapieAktiv());
    assertEquals(3, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE VALUE='NEIN'"
        + " AND ATTRIBUTE IN ('VIDEO','TERMIN-RAUM-PLAN','GRUPPEN-THERAPIE-AKTIV')"));
    // Switching back on matters: the other tests share s and would otherwise see the switches off.
    s.setVideoApp(true);
    s.setTerminRaumApp(true);
    s.setGruppenTherapieStatus(true);
    assertTrue(s.istVideoAppAktiv() && s.istTerminRaumPlanAktiv() && s.istGruppenTherapieAktiv());
    assertEquals(3, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE VALUE='JA'"
        + " AND ATTRIBUTE IN ('VIDEO','TERMIN-RAUM-PLAN','GRUPPEN-THERAPIE-AKTIV')"));
  }

  @Test
  void j8_zeileFehltZeilenSqlUndAppTypen() throws Exception
  {
    // With these rows deleted, the setters must insert a new JA row instead of updating one.
    s.ds.executeCommand("DELETE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE IN ('VIDEO','TERMIN-RAUM-PLAN')", s);
    s.setVideoApp(true);
    s.setTerminRaumApp(true);
    assertEquals(2, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE VALUE='JA' AND ATTRIBUTE IN ('VIDEO','TERMIN-RAUM-PLAN')"));
    // the setting rows' SQL keeps quotes, and an attribute is there once only
    AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
    gs.setId(200);
    gs.setAttribute("PRAXIS");
    gs.setValue("O'Brien");
    sql(gs.getInsertCmd());
    // Only the ID differs from the row just inserted, so the failure shows that ATTRIBUTE is
    // unique. It also shows executeCommand reporting that failure as false.
    assertFalse(s.ds.executeCommand(gs.getInsertCmd().replace("(200,", "(201,"), s));
    gs.setValue("Dr. O'Brien");
    sql(gs.getUpdateCmd());
    assertEquals("Dr. O'Brien", AmbOS_TestDatenbank.wertText(s, "SELECT VALUE FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='PRAXIS'"));
    sql(gs.getDeleteCmd());
    assertEquals(0, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE ID=200"));
    // the research module follows the licence only, the therapy end only its own setting
    assertFalse(s.istForschungsmodulAktiv());
    assertFalse(s.istTherapieEndeNachX_WochenAktiv());

    // A fresh session whose data are not loaded. This is why it reports STANDORTID 9999, whereas s
    // reads 42 from the institute row.
    AmbOS_Session a = AmbOS_Utils.createSession("target/ambos_einstellungen_test.ini");
    a.setAppName("IVOS-VERWALTUNG");
    assertTrue(a.istIvos() && a.istVerwaltung());
    assertFalse(a.istDienstleister() || a.istCaseManager() || a.istBehandlungsablauf());
    // Lower-case casemanager is still recognised, so the app-name checks are expected to ignore
    // case.
    a.setAppName("casemanager");
    assertTrue(a.istCaseManager());
    assertFalse(a.istIvos() || a.istVerwaltung());
    assertEquals("9999", a.getSTANDORTID());
    a.setAppName("Dienstleister");
    assertTrue(a.istDienstleister());
    a.setAppName("BEHANDLUNGSABLAUF");
    assertTrue(a.istBehandlungsablauf());
  }

  @Test
  void j9_klientenSuchen() throws Exception
  {
    s.setPatientenVector();
    // The external number only matches together with its site. Passing -Alle- as the site matches
    // client 3 at another site, while the main site does not.
    assertEquals(1, s.getPatientExternNrUndMandant(501, "Hauptstelle").getPatient_nr());
    assertEquals(3, s.getPatientExternNrUndMandant(503, "-Alle-").getPatient_nr());
    assertNull(s.getPatientExternNrUndMandant(503, "Hauptstelle"));
    assertEquals(1, s.getPatientUeberName("Schmidt", "Anna").getPatient_nr());
    assertNull(s.getPatientUeberName("Schmidt", "Paul"));
    assertEquals(1, s.getPatientChiffreId("C1", "Schmidt", "Anna").getPatient_nr());
    assertNull(s.getPatientChiffreId("C1", "Schmidt", "Berta"));
    // Matches by the start of the last name. With client order, the second hit is client 2.
    Vector sch = s.getPatientVecUeberName("Sch");
    assertEquals(2, sch.size());
    assertEquals("Schubert", ((AmbOS_Patient) sch.elementAt(1)).getName());
    // Returns the two clients with state A. After this call the name search finds only one Sch
    // client, so the call narrows the list the other look-ups search.
    assertEquals(2, s.getOffeneTherapiePatientenVec().size());
    assertEquals(1, s.getPatientVecUeberName("Sch").size());
    // Refills the full client list. Later look-ups, here and in other tests, need it.
    s.setPatientenVector();
    assertEquals("Weber", s.getPatientUeberNr(3).getName());
    assertNull(s.getPatientUeberNr(4));
  }

  @Test
  void j9_datensaetzeSuchen() throws Exception
  {
    assertEquals(1, s.getSitzungUeberNr(1003).getKlient_nr());
    assertEquals(14, s.getSitzungUeberNr(1003).getSitzungstyp_nr());
    assertEquals("Hauptstelle", s.getMandantObjekt("Hauptstelle").getStandort());
    assertNull(s.getMandantObjekt("Südstelle"));
    assertEquals("Berger", s.getDienstleisterUeberNr(2).getName());
    assertEquals(2, s.getDienstleisterUeberExtNr(77, "Hauptstelle").getTherapeut_nr());
    // Unlike client look-ups, -Alle- is not a wildcard for providers: the mapping exists only for
    // the main site.
    assertNull(s.getDienstleisterUeberExtNr(77, "-Alle-"));
    Vector alle = s.getAlleDienstleister();
    // The system user created by the load comes first, ahead of provider 2.
    assertEquals("Ambos", ((AmbOS_Dienstleister) alle.elementAt(0)).getName());
    assertEquals("Berger", ((AmbOS_Dienstleister) alle.elementAt(1)).getName());
    assertEquals(9, s.getRaumUeberName("Raum 9a").getId());
    assertNull(s.getRaumUeberName("Raum 99"));

    // Only completed sessions of test 5 are returned, the earlier first. So the first one is row 2
    // and the last one is row 1.
    Vector ts = s.getAlleExecutedTestSession(5);
    assertEquals(2, ts.size());
    assertEquals(2, ((AmbOS_Testsession) ts.elementAt(0)).getId());
    assertEquals(1, s.getLastExecutedTestSession(5).getId());
    assertEquals(2, s.getFirstExecutedTestSession(5).getId());
    // Test 7 has no sessions at all, so the result is null rather than an exception.
    assertNull(s.getLastExecutedTestSession(7));

    assertEquals("Ambulanz Nord", s.getINSTITUT_NAME());
    // Taken from IV_PROJEKT_ID of the institute row inserted in setup.
    assertEquals("42", s.getSTANDORTID());
    Vector iv = s.getIV_Projekte();
    // Only the two J projects are returned, sorted by name, so IV Alpha comes before IV Nord.
    assertEquals(2, iv.size());
    assertEquals("IV Alpha", ((AmbOS_Projekt) iv.elementAt(0)).getName());
    assertEquals(1, s.getIV_Projekt("IV Nord").getP_no());
    assertNull(s.getIV_Projekt("Forschung"));
    Vector annahme = s.getAnnahmeSitzungstypenVev();
    assertEquals(1, annahme.size());
    assertEquals(1, ((AmbOS_Ablaufplanprototyp) annahme.elementAt(0)).getID());
  }

  @Test
  void j9_sitzungstypenFuerRolleUndZiffer() throws Exception
  {
    // Follows the role-to-type rows: role 2 gives types 10 and 14, in that order.
    Vector fuerTherapeut = s.getSitztypenFuerRolle(2);
    assertEquals(2, fuerTherapeut.size());
    assertEquals("DU", ((AmbOS_Sitzungstyp) fuerTherapeut.elementAt(1)).getSitzungstypName());
    assertEquals(2, s.getAlleSitzTypenBezuegAbrechZiffer("35100").size());
    assertEquals("(10,11)", s.getAlleSitzTypenBezuegAbrechZifAlsString("35100"));
    assertEquals("()", s.getAlleSitzTypenBezuegAbrechZifAlsString("99999"));
    // Type 15 has no role mapping, so the supervision list must come from category 3 and not from
    // role 5.
    assertEquals("(13,15)", s.getSupSitzungenIdAlsString());
  }

  @Test
  void j10_anUndAbmeldungProtokolliert() throws Exception
  {
    AmbOS_Session a = AmbOS_Utils.createSession("target/ambos_einstellungen_test.ini");
    // The login provider and role must be set before saveLoginTime, because the stored row takes
    // DIENSTL_NR and DIENSTL_ROLLE from them.
    a.setLogin_therapeut(s.getDienstleisterUeberNr(2));
    a.setDienstleisterRolle("THERAPEUT");
    a.saveLoginTime();
    int id = a.getDiLoginObject().getId();
    // One query joins all the fields with |. The last field is true only while LOGIN_TIME is set
    // and LOGOUT_TIME is still empty.
    assertEquals("2|THERAPEUT|" + a.HOST_NAME + "|" + a.HOST_IP_ADRESSE + "|true", AmbOS_TestDatenbank.wertText(s,
        "SELECT DIENSTL_NR||'|'||DIENSTL_ROLLE||'|'||CLIENT_NAME||'|'||CLIENT_IP_ADD||'|'||(LOGIN_TIME IS NOT NULL AND LOGOUT_TIME IS NULL)"
        + " FROM ZPT_DIENSTL_LOGIN_INFO WHERE ID=" + id));
    // Logging out stamps LOGOUT_TIME and also drops the session's connection, as the null check
    // below shows.
    a.saveLogoutTime();
    assertNull(a.getDbConnection());
    assertEquals(1, AmbOS_TestDatenbank.wert(s, "SELECT COUNT(*) FROM ZPT_DIENSTL_LOGIN_INFO WHERE LOGOUT_TIME >= LOGIN_TIME AND ID=" + id));

    // a case manager has no provider: number 0
    a.setAppName("CASEMANAGER");
    // a still has provider 2 set, yet the row gets 0. The case-manager app name alone decides the
    // provider number.
    a.saveLoginTime();
    assertEquals(0, AmbOS_TestDatenbank.wert(s, "SELECT DIENSTL_NR FROM ZPT_DIENSTL_LOGIN_INFO WHERE ID=" + a.getDiLoginObject().getId()));
    a.closeConn("test");

    // the program a login came from is stored with it
    AmbOS_Dienstleister_LoginInfo info = new AmbOS_Dienstleister_LoginInfo();
    info.setId(900);
    info.setDienstleisterNr(2);
    info.setLoginTime(new java.util.Date());
    info.setProgramm("SyroLio");
    // Built and inserted by hand with ID 900, which is outside the numbers the sequence has handed
    // out in this test.
    assertTrue(s.ds.executeCommand(info.getInsertCmd(), s));
    assertEquals("SyroLio", AmbOS_TestDatenbank.wertText(s, "SELECT PROGRAMM FROM ZPT_DIENSTL_LOGIN_INFO WHERE ID=900"));
  }

  @Test
  void j11_arbeitsplatzUndUmgebung() throws Exception
  {
    s.createVerzeichnisse();
    for (String d : new String[] {AmbOS_Session.helpFiles, AmbOS_Session.patDatenVerzeichnis, AmbOS_Session.exportImport_dir, AmbOS_Session.tmpDir})
      assertTrue(new File(d).isDirectory(), d);
    assertEquals(new File(System.getProperty("user.home"), "Pat_Daten").getPath() + File.separator, AmbOS_Session.patDatenVerzeichnis);

    // The log file's name is not known in advance. It is found as the only file that appears in
    // the directory between this listing and the one below.
    File[] vorher = new File(AmbOS_Session.patDatenVerzeichnis).listFiles();
    s.createLogFile();
    AmbOS_Session.logOutPutDatei.writeBytes("Anmeldung\n");
    // The log is closed before reading, so the written text has reached the file when it is
    // compared.
    s.closLogDatei();
    File log = null;
    for (File f : new File(AmbOS_Session.patDatenVerzeichnis).listFiles())
      if (!java.util.Arrays.asList(vorher).contains(f)) log = f;
    assertNotNull(log);
    try
    {
      assertTrue(log.getName().matches("ambos_.*\\.log"), log.getName());
      assertEquals("Anmeldung\n", Files.readString(log.toPath()));
    }
    finally
    {
      // The file sits in the user's home directory, so it is removed even when an assertion fails.
      log.delete();
    }

    assertEquals(System.getProperty("java.version"), s.getAktuelleJavaVersion());
    assertTrue(s.istSuperUser());
    AmbOS_Session a = AmbOS_Utils.createSession("target/ambos_einstellungen_test.ini");
    // The username is changed only in memory after the session is created. istSuperUser is
    // expected to judge that name, not the user of the open connection.
    a.DBUSERNAME = "ambos_niemand";
    assertFalse(a.istSuperUser());
    a.closeConn("test");
  }

  @Test
  void j20_sitzungenJeKlientUndKategorieGezaehlt() throws Exception
  {
    // A leftover counter row for client 1. It must not survive the update, since the expected
    // result lists only sessions 1002, 1001 and 1004.
    s.ds.executeCommand("INSERT INTO SITZUNGEN_ZAEHLER VALUES(999,1,10,7,1)", s);
    // Counts each client's sessions in date order, by category. Type 14 is in category 2, so
    // session 1003 is skipped. Types 10 and 11 are both in category 1, so client 1 gets 1002 → 1,
    // 1001 → 2, 1004 → 3.
    s.updateSitzungen_zaehlen();
    assertEquals("1002:1,1001:2,1004:3", AmbOS_TestDatenbank.wertText(s,
        "SELECT string_agg(SITZUNGS_NR||':'||ZAEHLER, ',' ORDER BY ZAEHLER) FROM SITZUNGEN_ZAEHLER WHERE KLIENT_NR=1"));
    assertEquals("1005:1:11", AmbOS_TestDatenbank.wertText(s,
        "SELECT string_agg(SITZUNGS_NR||':'||ZAEHLER||':'||SITZUNGS_TYP, ',') FROM SITZUNGEN_ZAEHLER WHERE KLIENT_NR=2"));
  }
}
