/*
 * Runs the brilario billing, category, room and document classes against one test database, which
 * AmbOS_TestDatenbank builds before all tests and the static session s shares. The setup adds the
 * single-therapy type 100 with a billing code per approval kind and three sessions of client 500,
 * then reloads the small-table cache. Each test adds its own client and rows under its own numbers
 * and writes through the classes' insert, update, delete or save methods. It then reads the stored
 * columns back with plain SQL, often joined with || into one string so several columns are
 * compared at once.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J46-J51 and the brilario part of J60: billing codes, fees and invoices, provider-client categories, room reservations and appointments, document templates, and the date and file helpers. */
public class AmbOS_AbrechnungRaumTest
{
  /**
   * Shared by all tests, whose rows accumulate in one database, so each test uses distinct client
   * numbers and ids.
   */
  static AmbOS_Session s;

  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.aufgebauteSession("ambos_abrechnung_test");
    // Must follow the session's creation, since it writes through s.
    sitzungenAnlegen();
  }

  /**
   * Reads one number from a query through the shared session.
   */
  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  /** A client in state E; the names are stored encrypted, as the program does. */
  static void klient(int nr, String name, String vorname) throws Exception
  {
    // encryptOld stores the names as the program does, and readers such as getKlient_name are
    // expected to decrypt them.
    GaltaLio.TherOS_Crypt c = new GaltaLio.TherOS_Crypt();
    s.ds.executeCommand("INSERT INTO KLIENT(KLIENT_NR,NAME,VORNAME,ZUSTAND) VALUES(" + nr + ",'" + c.encryptOld(name) + "','" + c.encryptOld(vorname) + "','E')", s);
  }

  /** Patient 500 with three single-therapy sessions of the past, under the type 100 "Einzeltherapie". */
  static void sitzungenAnlegen() throws Exception
  {
    // Time unit 50: a 100-minute session counts as two units in j46 and j47.
    s.ds.executeCommand("INSERT INTO SITZUNGSTYPEN(SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,KATEGORIE_NR,ZEITEINHEIT) VALUES(100,'Einzeltherapie',1,50)", s);
    // One billing code of type 100 for each approval kind: K, L and P.
    s.ds.executeCommand("INSERT INTO ZPT_SITZTYP_ABRECH VALUES(100,'35150','K'),(100,'35200','L'),(100,'35100','P')", s);
    klient(500, "Muster", "Max");
    // Sessions 5001 to 5003, one a month in the first quarter, 100 minutes each, not probationary
    // and still without a billing code.
    for (int i = 1; i <= 3; i++)
      s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DAUER,SITZUNGS_DATUM,THERAPEUT_NR,PROBATORISCH,ABRECHNUNGS_ZIFFER)"
                          + " VALUES(" + (5000 + i) + ",500,100,100,'2026-0" + i + "-10',1,'N','')", s);
    // Reloads the cached small tables, so later lookups of type 100, as in j51's getSitzTypMitNr,
    // see the new rows.
    s.loadSmallTableData(false);
  }

  @Test
  void j46_abrechnungsZiffernNachBewilligungen() throws Exception
  {
    // two approvals: the first (K, 2 sessions) takes the first two sessions, the second (L) the rest
    s.ds.executeCommand("INSERT INTO ZPT_BEWILLIGUNG(ID,KLIENT_NR,KOSTENZUSAGE_DATUM,ANZAHL_BEWILL_SITZUNGEN,BEWILL_ART,HAUPT_PERSON_BEWILL,BEWILL_ZIFFER)"
                        + " VALUES(1,500,'2025-12-01',2,'K','J','35150'),(2,500,'2026-02-01',5,'L','J','35200')", s);
    AmbOS_Patient p = s.getPatientUeberNr(500);
    s.setAbrechnungsZifferBeiSitzungen(p);
    assertEquals("35150,35150,35200", AmbOS_TestDatenbank.wertText(s, "SELECT string_agg(ABRECHNUNGS_ZIFFER, ',' ORDER BY SITZUNGS_NR) FROM SITZUNGEN WHERE KLIENT_NR=500"));
    // Assigning the codes is expected to set the patient's state to L, the kind of the later
    // approval.
    assertEquals("L", p.getZustand());
    // quarter 1/2026: three sessions of the type, 100 minutes each in units of 50
    assertEquals(6, p.getAnzahlSitzunenFueQuatalFuerAbrechnungsZiffer(s, "12026", "35150"));
    // only one approval, of a reference person, in state E: every session is recomputed, K below 30 sessions
    s.ds.executeCommand("DELETE FROM ZPT_BEWILLIGUNG WHERE KLIENT_NR=500", s);
    // Kind E, not of the main person, with no code of its own.
    s.ds.executeCommand("INSERT INTO ZPT_BEWILLIGUNG(ID,KLIENT_NR,KOSTENZUSAGE_DATUM,ANZAHL_BEWILL_SITZUNGEN,BEWILL_ART,HAUPT_PERSON_BEWILL) VALUES(3,500,'2026-01-01',1,'E','N')", s);
    s.setAbrechnungsZifferBeiSitzungen(s.getPatientUeberNr(500));
    assertEquals("35150,35150,35150", AmbOS_TestDatenbank.wertText(s, "SELECT string_agg(ABRECHNUNGS_ZIFFER, ',' ORDER BY SITZUNGS_NR) FROM SITZUNGEN WHERE KLIENT_NR=500"));
  }

  @Test
  void j47_rechnungMitBetragUndSitzung() throws Exception
  {
    klient(501, "Beispiel", "erika");
    // A single session of client 501 to be billed on the invoice below.
    s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DAUER,SITZUNGS_DATUM) VALUES(5010,501,100,100,'2026-03-10')", s);
    AmbOS_Rechnung r = new AmbOS_Rechnung();
    r.setId(7); r.setRech_nr(2026001); r.setRech_zustand("N"); r.setBetrag(5.5); r.setKlient_nr(501);
    r.setDate(java.sql.Date.valueOf("2026-03-31")); r.setGebOrdn("GOP"); r.setDiagnose("F32.1");
    // The invoice row goes in through its own insert command; its amount 5.5 is read back later as
    // 05,50.
    assertTrue(s.ds.executeCommand(r.getInsertCmd(), s));
    AmbOS_Sitzung sitz = s.getSitzungUeberNr(5010);
    sitz.setRechnungsId(7); sitz.setBetrag(80.25); sitz.setGebOrdNr("35200");
    // Invoice id, amount and fee code are each saved by a separate method.
    assertTrue(sitz.speicherRechnungsNr(s));
    sitz.speicherBetrag(s);
    assertTrue(sitz.speicherGebOrdNr(s));
    // 100 minutes over the type's 50-minute unit give 2.0 units.
    assertEquals(2.0, sitz.getEinheiten(s));
    sitz.speicherDauer(s);
    assertEquals("80,25", sitz.getBetragString());
    // After speicherDauer the stored duration is expected to read 0, next to the saved amount and
    // code.
    assertEquals("5010|80.25|35200|0", AmbOS_TestDatenbank.wertText(s, "SELECT SITZUNGS_NR||'|'||BETRAG||'|'||GEB_ORD_NR||'|'||SITZUNGS_DAUER FROM SITZUNGEN WHERE RECH_ID=7"));

    AmbOS_Patient p = s.getPatientUeberNr(501);
    AmbOS_Rechnung gelesen = (AmbOS_Rechnung) p.getRechnungen(s).elementAt(0);
    assertEquals(1, gelesen.getAlleSitzungen(s).size());
    assertEquals("05,50", gelesen.getBetragString());
    // The surname and the upper-cased initial of the decrypted first name, joined by a comma.
    assertEquals("Beispiel,E", gelesen.getKlient_name(s));
    assertFalse(gelesen.istBezahlt());
    gelesen.setRech_zustand("J");
    assertTrue(s.ds.executeCommand(gelesen.getUpdateCmd(), s));
    // freshData rereads the row, so this shows the update reached the database.
    assertTrue(gelesen.freshData(s).istBezahlt());
    // Expected true for the range holding the invoice's date and false for the next quarter.
    assertTrue(p.isRechnungErstellt(s, "2026-01-01", "2026-03-31"));
    assertFalse(p.isRechnungErstellt(s, "2026-04-01", "2026-06-30"));

    // outside "ZPT" institutes only the billing type G is statutory; it is kept in ABBRUCH
    s.ds.executeCommand("UPDATE KLIENT SET ABBRUCH='G' WHERE KLIENT_NR=501", s);
    assertTrue(s.getPatientUeberNr(501).isGKV_Patient(s));
    // A special-service row for session 5010, found again through the session.
    s.ds.executeCommand("INSERT INTO ZPT_SONDERLEISTUNG VALUES(5010,1,6)", s);
    assertEquals(1, sitz.getSonderLeistungen(s).size());

    AmbOS_AbrechnungsArt art = new AmbOS_AbrechnungsArt();
    // The apostrophe checks that the insert command quotes text, so it reads back unchanged.
    art.setId(3); art.setAbrechnungsart("Selbstzahler's");
    assertTrue(s.ds.executeCommand(art.getInsertCmd(), s));
    assertEquals("Selbstzahler's", AmbOS_TestDatenbank.wertText(s, "SELECT ABRECHNUNGSART FROM ZPT_ABRECHNUNGSART WHERE ID=3"));
  }

  @Test
  void j48_behandlungsStelleAnrechnungsKatUndMerkmal() throws Exception
  {
    klient(502, "Kat", "Karl");
    s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DAUER,SITZUNGS_DATUM,THERAPEUT_NR) VALUES(5020,502,100,50,'2026-04-10',1)", s);
    AmbOS_LeistungsHonorierungArt stelle = new AmbOS_LeistungsHonorierungArt();
    stelle.setId(4); stelle.setBehandlungsStelle("GKV-Patienten");
    AmbOS_LeistungsAnrechnungArt anrechnung = new AmbOS_LeistungsAnrechnungArt();
    anrechnung.setId(6); anrechnung.setAnrechnungsArt("Ausbildung");
    AmbOS_Dienstl_Kl_HonorierungsKat hk = new AmbOS_Dienstl_Kl_HonorierungsKat();
    hk.setDienstleisterNr(1); hk.setKlientNr(502); hk.setBehandlungsStelle(4);
    AmbOS_Dienstl_Kl_AnrechnungsKat ak = new AmbOS_Dienstl_Kl_AnrechnungsKat();
    ak.setDienstleisterNr(1); ak.setKlientNr(502); ak.setAnrechKat(6);
    AmbOS_Dienstl_Kl_Merkmal m = new AmbOS_Dienstl_Kl_Merkmal();
    m.setDienstleisterNr(1); m.setKlientNr(502); m.setMerkmal("A'1");
    // Inserts all five rows; an assertion failure reports the failing command.
    for (BrilaRio b : new BrilaRio[] { stelle, anrechnung, hk, ak, m })
      assertTrue(s.ds.executeCommand(b.getInsertCmd(), s), b.getInsertCmd());

    AmbOS_Patient p = s.getPatientUeberNr(502);
    assertEquals("GKV-Patienten", p.getBehandlStelle(s).getBehandlungStelle(s).getBehandlungsStelle());
    assertEquals("Ausbildung", p.getAnrechnungsKat(s).getBehandlungStelle(s).getAnrechnungsArt());
    AmbOS_Sitzung sitz = s.getSitzungUeberNr(5020);
    // With a feature row for provider 1 and this client, the call with 1 is expected to be false
    // and the call with 2 true.
    assertFalse(sitz.isMerkmalChangeAble(s, 1));
    assertTrue(sitz.isMerkmalChangeAble(s, 2));
    sitz.setHonorierungsKat(p.getBehandlStelle(s).getBehandlungsStelle());
    sitz.setAnrechnungsKat(p.getAnrechnungsKat(s).getAnrechKat());
    // Both categories taken from the client's pairs, 4 and 6, are stored on the session.
    assertTrue(sitz.speicherHonorierungssKat(s) && sitz.speicherAnrechnungsKat(s));
    assertEquals("4|6", AmbOS_TestDatenbank.wertText(s, "SELECT BEHANDL_STELLE||'|'||ANRECH_KAT FROM SITZUNGEN WHERE SITZUNGS_NR=5020"));
    assertEquals("GKV-Patienten", s.getSitzungUeberNr(5020).getHonorierungsKatString(s));

    // the pair's rows are changed together
    hk.setBehandlungsStelle(5); m.setMerkmal("B");
    assertTrue(s.ds.executeCommand(hk.getUpdateCmd(), s) && s.ds.executeCommand(m.getUpdateCmd(), s));
    assertEquals("5|B", AmbOS_TestDatenbank.wertText(s, "SELECT H.BEHANDLUNGSSTELLE||'|'||M.MERKMAL FROM ZPT_DIENST_KL_BEHANDL_STELLE H, ZPT_DIENST_KLIENT_MERKMAL M WHERE H.KLIENT_NR=502 AND M.KLIENT_NR=502"));
    // a second row of the pair, deleted again: the delete removes its own row only
    hk.setBehandlungsStelle(7); ak.setAnrechKat(8); m.setMerkmal("C");
    for (BrilaRio b : new BrilaRio[] { hk, ak, m })
      assertTrue(s.ds.executeCommand(b.getInsertCmd(), s) && s.ds.executeCommand(b.getDeleteCmd(), s));
    assertEquals("5|6|B", AmbOS_TestDatenbank.wertText(s, "SELECT H.BEHANDLUNGSSTELLE||'|'||A.ANRECH_KAT||'|'||M.MERKMAL FROM ZPT_DIENST_KL_BEHANDL_STELLE H, AMBOS_DIENST_KL_ANRECH_KAT A, ZPT_DIENST_KLIENT_MERKMAL M WHERE H.KLIENT_NR=502 AND A.KLIENT_NR=502 AND M.KLIENT_NR=502"));
    // Set back to B so the delete command matches the stored row; once it is gone, the check with
    // 1 turns true.
    m.setMerkmal("B");
    assertTrue(s.ds.executeCommand(m.getDeleteCmd(), s));
    assertTrue(sitz.isMerkmalChangeAble(s, 1));
  }

  @Test
  void j49_raumReservierungKetteUndProzessFlag() throws Exception
  {
    // The flag must be off at the start; begin and end switch it on and off.
    assertFalse(s.istReservierungInProzess());
    s.setReservierungsProzessBeginn();
    assertTrue(s.istReservierungInProzess());
    s.setReservierungsProzessEnde();
    assertFalse(s.istReservierungInProzess());
    // Ending keeps exactly one settings row instead of deleting or duplicating it.
    assertEquals(1, wert("SELECT COUNT(*) FROM ZPT_GLOBAL_SETTINGS WHERE ATTRIBUTE='LAEUFT-RESERVIERUNGS-PROZESS'"));

    // a reservation of two slots: the second row continues the first
    for (int i = 1; i <= 2; i++)
    {
      AmbOS_Dienstl_Raum_Reservierung r = new AmbOS_Dienstl_Raum_Reservierung();
      r.setId(10 + i); r.setStunde(i - 1); r.setWochenTagtag(2); r.setRaumNr(1); r.setDienstleister(1);
      // The first slot links to 0 and the second to id 11, which forms the chain.
      r.setReservierungsDatum(java.sql.Date.valueOf("2026-05-04")); r.setVorigenTerminId(i == 1 ? 0 : 11); r.setMandant("Hauptstelle");
      assertTrue(r.executeInsertCmd(s));
    }
    // Reads row 11 back with a bound id parameter, so the fields come from the database, not from
    // the object.
    AmbOS_Dienstl_Raum_Reservierung erste = (AmbOS_Dienstl_Raum_Reservierung) new AmbOS_DataSource(s, AmbOS_Dienstl_Raum_Reservierung.tableName, "*", "ID=?", "", 11).getObjectArray().elementAt(0);
    // A new reservation is expected to be unlocked, N.
    assertEquals("N", erste.getGespert());
    assertEquals("Raum 1", erste.getRaumName(s));
    assertEquals(1, erste.getRaum(s).getId());
    assertEquals(1, erste.getDienstleisterObject(s).getTherapeut_nr());
    // Hour index 0 maps to the first entry of stundenVecET.
    assertEquals(((AmbOS_Stunde) s.stundenVecET.elementAt(0)).getStunde(), erste.getZeit(s));
    java.util.Vector kette = erste.getAlleFolgeReservierungenVec(s);
    // The chain from the first row includes the row itself, hence two entries.
    assertEquals(2, kette.size());
    assertEquals(1, ((AmbOS_Dienstl_Raum_Reservierung) kette.elementAt(1)).getStunde());
    assertTrue(((AmbOS_Dienstl_Raum_Reservierung) kette.elementAt(1)).executeDeleteCmd(s));
    // With the follower deleted, the first row has no follower left.
    assertNull(erste.getFolgeReservierung(s));
  }

  @Test
  void j50_raumTermineBuchenVerkettenLoeschen() throws Exception
  {
    klient(503, "Termin", "Tina");
    // next year's 13 January, 10:00: the day comes first in the stored text
    java.util.Calendar cal = java.util.Calendar.getInstance();
    // Next year, so the day lies in the future whenever the test runs; month 0 is January in
    // Calendar.
    cal.set(cal.get(java.util.Calendar.YEAR) + 1, 0, 13, 10, 0, 0);
    java.util.Date datum = cal.getTime();
    int tagId = AmbOS_Tag_Monat.getTagIdForDate(datum, s);
    assertTrue(tagId > 0);
    // Counter 3, one per slot booked below.
    s.ds.executeCommand("UPDATE ZPT_TAG_MONAT SET TERMIN_VORHANDEN=3 WHERE ID=" + tagId, s);
    // Special offer 30 with two places, one of them taken by the last slot.
    s.ds.executeCommand("INSERT INTO ZPT_SONDERTERMINPLAN(ID,SITZUNGSTYP_EBENE1,STUNDEN_ID,TAG_ID,BELEGBAR,BELEGUNG) VALUES(30,1,0," + tagId + ",2,1)", s);
    s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DAUER,SITZUNGS_DATUM,DATUM_GEPLANT,THERAPEUT_NR) VALUES(5030,503,100,100,'2027-01-13','2027-01-13 10:00',1)", s);
    // three slots in room 1, each attached to the one before; the last uses the special offer 30
    for (int i = 0; i < 3; i++)
    {
      AmbOS_Raum_Termin t = new AmbOS_Raum_Termin();
      t.setId(100 + i); t.setStunde(i); t.setTag(tagId); t.setRaumNr(1); t.setDienstleister(1); t.setKlientNr(503);
      // Each slot after the first points to its predecessor: 99 + 1 = 100, 99 + 2 = 101.
      t.setSitzungsNr(5030); t.setDauer(1); t.setTermin_date(datum); t.setAttachedTerminId(i == 0 ? 0 : 99 + i);
      t.setIdForSonderTermin(i == 2 ? 30 : 0); t.setFreieKommentar("Erst's");
      assertTrue(s.ds.executeCommand(t.getInsertCmd(), s), t.getInsertCmd());
    }
    AmbOS_Patient p = s.getPatientUeberNr(503);
    java.util.Vector termine = p.getTermine(s);
    assertEquals(3, termine.size());
    AmbOS_Raum_Termin erster = (AmbOS_Raum_Termin) termine.elementAt(0);
    // The whole chain of three is found from the first slot.
    assertEquals(3, erster.getAlleAttachedTermine(s).size());
    assertEquals("Raum 1", erster.getRaumName(s));
    // a room number without a room row has an empty name
    erster.setRaumNr(99);
    assertEquals("", erster.getRaumName(s));
    erster.setRaumNr(1);
    assertEquals(1, erster.getRaum(s).getId());
    assertEquals(503, erster.getPatient(s).getPatient_nr());
    assertEquals(1, erster.getTherapeut(s).getTherapeut_nr());
    assertEquals(5030, erster.getSitzung(s).getSitzungs_nr());
    assertEquals("Einzeltherapie", erster.getSitzungsTypName(s));
    assertEquals(tagId, erster.getTagMonat(s).getId());
    assertEquals(((AmbOS_Stunde) s.stundenVecET.elementAt(0)).getStunde(), erster.getZeit(s));
    assertEquals("Erst's", erster.getFreieKommentar());
    assertFalse(erster.istGruppenTermin());
    // No reservation belongs to this slot.
    assertNull(erster.diRaumReservierung(s));
    erster.setGruppenNr(4);
    assertTrue(s.ds.executeCommand(erster.getUpdateCmd(), s));
    // The update command writes the group number into row 100.
    assertEquals(4, wert("SELECT GRUPPEN_NR FROM ZPT_RAUM_TERMIN WHERE ID=100"));

    // the last slot goes and gives its place in the special offer back
    AmbOS_Raum_Termin letzter = (AmbOS_Raum_Termin) termine.elementAt(2);
    assertTrue(letzter.delteTermin(s));
    // The freed place brings the offer's occupancy from 1 back to 0.
    assertEquals(0, wert("SELECT BELEGUNG FROM ZPT_SONDERTERMINPLAN WHERE ID=30"));
    assertEquals(2, s.getSitzungUeberNr(5030).getTermine(s).size());
    // deleting the session's appointment lowers the day's counter once per slot and clears the plan
    s.getSitzungUeberNr(5030).terminLoeschen(s);
    assertEquals(0, wert("SELECT COUNT(*) FROM ZPT_RAUM_TERMIN WHERE SITZUNGS_NR=5030"));
    // 3 minus the two remaining slots gives 1, so the earlier delteTermin left the counter alone.
    assertEquals(1, wert("SELECT TERMIN_VORHANDEN FROM ZPT_TAG_MONAT WHERE ID=" + tagId));
    // The duration is reset to 0 and the planned date cleared to null, which shows as empty text.
    assertEquals("0|", AmbOS_TestDatenbank.wertText(s, "SELECT SITZUNGS_DAUER||'|'||COALESCE(DATUM_GEPLANT::text,'') FROM SITZUNGEN WHERE SITZUNGS_NR=5030"));

    // the diagnostic sessions are those of the types under the level-2 category DU
    s.ds.executeCommand("INSERT INTO SITZUNGSTYPEN(SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,KATEGORIE_NR) VALUES(101,'Diagnostik',2)", s);
    s.ds.executeCommand("INSERT INTO SITZUNGEN(SITZUNGS_NR,KLIENT_NR,SITZUNGSTYPEN_NR,SITZUNGS_DATUM) VALUES(5031,503,101,'2026-06-01')", s);
    // Session 5031, of type 101 under category 2, is expected first among the diagnostic sessions.
    assertEquals(5031, ((AmbOS_Sitzung) p.getDiagnostikTermine(s).elementAt(0)).getSitzungs_nr());
  }

  @Test
  void j51_dokumentSchabloneDateienAblageUndLogos() throws Exception
  {
    AmbOS_Dok_Ebene1 e1 = new AmbOS_Dok_Ebene1();
    // A name with the ~ separator and an apostrophe.
    e1.setId(5); e1.setName("Briefe~Arzt's"); e1.setLastChangeOn(new java.util.Date());
    assertTrue(s.ds.executeCommand(e1.getInsertCmd(), s));
    AmbOS_Dok_Ebene2 e2 = new AmbOS_Dok_Ebene2();
    e2.setId(6); e2.setEbene1_Id(5);
    // The hierarchy levels are stored joined by ~ and read back as Befund~Kurz.
    e2.setHierarchieStufen(new java.util.Vector(java.util.List.of("Befund", "Kurz")));
    assertTrue(e2.executeInsertCmd(s));
    assertEquals("Briefe~Arzt's", e2.getEbene1Obj(s).getName());
    // getHierarchFuerQuamOS splits the level-1 name at ~.
    assertEquals(java.util.List.of("Briefe", "Arzt's"), e2.getEbene1Obj(s).getHierarchFuerQuamOS());

    AmbOS_Dokument_Schablone d = new AmbOS_Dokument_Schablone();
    // The format is given with HTML entities and is expected back decoded.
    d.setName("Arztbrief"); d.setDokEbene1(5); d.setDokEbene2(6); d.setFormat("&Auml;rztin &lt;b&gt; [Klartextausgabe]");
    assertTrue(d.executeInsertCmd(s));
    d = (AmbOS_Dokument_Schablone) new AmbOS_DataSource(s, AmbOS_Dokument_Schablone.tableName, "*", "NAME=?", "", "Arztbrief").getObjectArray().elementAt(0);
    assertEquals("Ärztin <b> [Klartextausgabe]", d.getFormat());
    // The placeholder [Klartextausgabe] is expected to need a test id only, neither an item nor a
    // subtest number.
    assertTrue(d.requiredTestId());
    assertFalse(d.requiredItemNo() || d.requiredSubtestNo());
    assertEquals("Befund~Kurz", d.getAmbos_Dok_Ebene2(s).getName());
    assertEquals(java.util.List.of("Befund", "Kurz"), d.getAmbos_Dok_Ebene2(s).getHierarchieStufen());
    assertEquals(5, d.getAmbos_Dok_Ebene1(s).getId());
    d.setAblageOrt(2);
    assertTrue(d.saveAblageOrt(s));
    d.setFormat("[Testergebnisse_Item]");
    assertTrue(d.update(s));
    // Both the new format and storage place 2 reached the row.
    assertEquals("[Testergebnisse_Item]|2", AmbOS_TestDatenbank.wertText(s, "SELECT FORMAT||'|'||ABLAGE_ORT FROM AMBOS_DOKUMENT_FORMAT WHERE NAME='Arztbrief'"));

    // a file of the template, stored as bytes
    byte[] inhalt = { 1, 2, 0, (byte) 255 };
    AmbOS_Dokument_Schablone_Dateien f = new AmbOS_Dokument_Schablone_Dateien();
    f.setDokId(d.getId()); f.setDateiName("kopf.png"); f.setSetUpDate(new java.util.Date()); f.setMimeTyp("image/png");
    // The bytes include 0 and 255, so the stream must round-trip raw binary.
    f.setDateiStream(new java.io.ByteArrayInputStream(inhalt)); f.setDateiStreamSize(inhalt.length);
    assertTrue(f.executeInsertCmd(s));
    java.util.Vector dateien = d.getAlleDokDateien(s);
    assertEquals(1, dateien.size());
    // the stored object names its row
    assertEquals(((AmbOS_Dokument_Schablone_Dateien) dateien.elementAt(0)).getId(), f.getId());
    f = (AmbOS_Dokument_Schablone_Dateien) dateien.elementAt(0);
    // The bytes read back from the stored row must equal those written.
    assertArrayEquals(inhalt, f.getDateiStream().readAllBytes());
    f.setAblageOrt(3);
    assertTrue(f.saveAblageOrt(s));
    assertEquals(3, wert("SELECT ABLAGE_ORT FROM AMBOS_DOKUMENT_FORMAT_DATEIEN WHERE DATEINAME='kopf.png'"));

    // the document plan of the session type
    AmbOS_SitzTyp_Dokument_Plan plan = new AmbOS_SitzTyp_Dokument_Plan();
    plan.setId(1); plan.setSitzTypId(100); plan.setDokumentId(d.getId()); plan.setRemarks("nach der 5. Sitzung");
    assertTrue(s.ds.executeCommand(plan.getInsertCmd(), s));
    // The plan is found through the cached session type 100.
    java.util.Vector dokPlan = AmbOS_Session.smallTableDict.getSitzTypMitNr(100).getDokPlan(s);
    assertEquals("Arztbrief", ((AmbOS_SitzTyp_Dokument_Plan) dokPlan.elementAt(0)).getAmbos_Dokument_Format(s).getName());

    // letter logos and signature
    try (java.sql.PreparedStatement ps = s.createConnection().prepareStatement("INSERT INTO AMBOS_BRIEF_FORMAT VALUES(?,?,?,?)"))
    {
      // Written with a prepared statement so the logos go in as raw bytes; the invoice format has
      // no signature.
      ps.setInt(1, 1); ps.setString(2, "HAUSARZTBRIEF"); ps.setBytes(3, new byte[] { 7 }); ps.setBytes(4, new byte[] { 8 }); ps.executeUpdate();
      ps.setInt(1, 2); ps.setString(2, "RECHNUNGSFORMAT"); ps.setBytes(3, new byte[] { 9 }); ps.setBytes(4, null); ps.executeUpdate();
    }
    // The letter logo and signature come from the HAUSARZTBRIEF row, the invoice logo from
    // RECHNUNGSFORMAT.
    assertArrayEquals(new byte[] { 7 }, s.getBFlogoFileInputStream().readAllBytes());
    assertArrayEquals(new byte[] { 8 }, s.getUnterschriftFileInputStream().readAllBytes());
    assertArrayEquals(new byte[] { 9 }, s.getRFlogoFileInputStream().readAllBytes());

    // Deletes the file, the template and level 2, in reverse order of their creation.
    assertTrue(s.ds.executeCommand(f.getDeleteCmd(), s) && s.ds.executeCommand(d.getDeleteCmd(), s) && e2.executeDeleteCmd(s));
    // All three tables must be empty again.
    assertEquals(0, wert("SELECT COUNT(*) FROM AMBOS_DOKUMENT_FORMAT_DATEIEN") + wert("SELECT COUNT(*) FROM AMBOS_DOKUMENT_FORMAT") + wert("SELECT COUNT(*) FROM AMBOS_DOK_EBENE2"));
  }
}
