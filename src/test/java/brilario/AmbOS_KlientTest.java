/*
 * Tests the patient record and the records around it against the shared database
 * "ambos_klient_test". Names and addresses are stored encrypted with TherOS_Crypt.encryptOld and
 * come back decrypted from the getters. neuerPatient makes patients the way the program does, and
 * neueSitzung adds 50-minute sessions for provider 1. Most checks reload through
 * s.getPatientUeberNr or AmbOS_DataSource, so they test stored values and not in-memory fields.
 * Tests that insert small-table rows, such as session types or institutes, call
 * s.loadSmallTableData(false) before the code that reads them, and j35 relies on being first to
 * take numbers from the video band sequence.
 */
package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GaltaLio.TherOS_Crypt;

/** J26, J27, J34, J35, J52, J53, J54: the patient record, its team, projects, access rights and tapes; backups, project offers, case managers. */
public class AmbOS_KlientTest
{
  /**
   * Set once before the tests; all tests share it and the rows they leave.
   */
  static AmbOS_Session s;
  /**
   * Encrypts the test data as stored; the patient and case manager objects decrypt on reading.
   */
  static TherOS_Crypt crypt = new TherOS_Crypt();

  @BeforeAll
  static void aufbauen() throws Exception
  {
    s = AmbOS_TestDatenbank.aufgebauteSession("ambos_klient_test");
  }

  static long wert(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wert(s, sql);
  }

  static String text(String sql) throws Exception
  {
    return AmbOS_TestDatenbank.wertText(s, sql);
  }

  static Date datum(int jahr, int monat, int tag)
  {
    // clear() zeroes the time fields, so two calls with the same day give equal Dates; j53
    // compares such a date after a round trip.
    Calendar c = Calendar.getInstance();
    c.clear();
    // Calendar months count from 0, so datum(1980, 3, 15) is 15 March 1980.
    c.set(jahr, monat - 1, tag);
    return c.getTime();
  }

  /** A patient as the program makes one: number from the sequence, names encrypted, the unique chiffre made. */
  static AmbOS_Patient neuerPatient(String name, String vorname) throws Exception
  {
    AmbOS_Patient p = new AmbOS_Patient();
    // The number comes from the patient sequence, so patients from different tests never share
    // one.
    p.setPatient_nr(s.ds.getSequenceNextValue(AmbOS_Patient.sequencName, s).intValue());
    p.setName(crypt.encryptOld(name));
    p.setVorname(crypt.encryptOld(vorname));
    p.setStrasse(crypt.encryptOld("Hauptstr. 1"));
    p.setStadt(crypt.encryptOld("Köln"));
    p.setGeburts_datum(datum(1980, 3, 15));
    p.setTherapeut_nr(1);
    // Must follow the name, first name and birth date; as j26 shows, the chiffre is the first
    // name's initial, a dot, three letters of the name and the birth date, e.g. "A.O'B15.03.1980".
    p.createChiffreId();
    assertTrue(s.ds.executeCommand(p.getInsertCmd(), s));
    // Returns the row reloaded by number, not p, so callers work with what was stored.
    return s.getPatientUeberNr(p.getPatient_nr());
  }

  @Test
  void j26_patientAnlegenAendernLoeschen() throws Exception
  {
    // The apostrophe ends up unencrypted in the chiffre "A.O'B…", which is stored and looked up
    // below.
    AmbOS_Patient p = neuerPatient("O'Brien", "Anna");
    assertEquals("O'Brien", p.getName());
    assertEquals("Anna", p.getVorname());
    assertEquals("Hauptstr. 1", p.getStrasse());
    // With only street and city set, getAdresse yields the city after a single space.
    assertEquals(" Köln", p.getAdresse());
    // The stored first name differs from the plain text, as it is encrypted.
    assertNotEquals("Anna", text("SELECT VORNAME FROM KLIENT WHERE KLIENT_NR=" + p.getPatient_nr()));
    assertEquals("15.03.1980", p.getGeburts_datumStr());
    assertEquals("A.O'B15.03.1980", p.getSchiffere_name());

    p.setGeburts_datum(datum(1981, 4, 16));
    // Recomputes the chiffre from the new birth date and stores it.
    p.speichereChffereId(s);
    assertEquals("A.O'B16.04.1981", text("SELECT SCHIFFERE_NAME FROM KLIENT WHERE KLIENT_NR=" + p.getPatient_nr()));
    // Looking up by chiffre, name and first name finds the same patient.
    assertEquals(p.getPatient_nr(), s.getPatientChiffreId("A.O'B16.04.1981", "O'Brien", "Anna").getPatient_nr());

    // Each field below is stored by its own save method and checked on the reloaded q.
    p.setElefant_nr(4711);
    p.speicherElefantNr(s);
    p.setSupervisor_nr(1);
    p.speicherSupervisor(s);
    p.speicherStandOrt(s, "Hauptstelle");
    p.speichereProjCombNr(s, 3);
    p.setKkasse_nr(0);
    p.speichereKassenNr(s);
    p.setAktuellerBehandNrInIV("A1");
    p.speichereaktuellerBehandNr(s);
    p.setTherapeut_nr(0);
    // Therapist 0 is stored too and reads back as 0.
    assertTrue(p.speicherTherapeut(s));
    p.setThPase(3);
    p.setZustand("K");
    p.speicherThPase(s);
    p.setNotizen("erste Notiz");
    assertTrue(p.speicherNotizen(s));
    s.setLoginName("ambos");
    p.setAktuelleAenderungsProtokoll("Adresse");
    assertTrue(p.speicherAenderungsProtokoll(s));
    p.achivieren(s);
    p.setAlsKiJuPatient(s);

    AmbOS_Patient q = s.getPatientUeberNr(p.getPatient_nr());
    assertEquals(4711, q.getElefant_nr());
    assertEquals(1, q.getSupervisor_nr());
    assertEquals("Hauptstelle", q.getStandort());
    assertEquals(3, q.getProjekt_comb_nr());
    assertEquals("A1", q.getAktuellerBehandNrInIV());
    assertEquals(0, q.getTherapeut_nr());
    // Phase 3 reads as "K-Kurzzeittherapie".
    assertEquals("K-Kurzzeittherapie", q.getThPaseString(s));
    assertEquals("K", q.getZustand());
    assertEquals("erste Notiz", q.getNotizen());
    // The protocol entry gets the login name in front and "<br>" after it.
    assertEquals("ambos: Adresse<br>", q.getAenderungsProtokoll());
    assertTrue(q.istArchiviert());
    assertTrue(q.istKiJuPatient());
    assertNotNull(q.getKassenObjekt(s));
    // Looking up by external number and location finds the patient.
    assertEquals(p.getPatient_nr(), s.getPatientExternNrUndMandant(4711, "Hauptstelle").getPatient_nr());
    q.unAchivieren(s);
    assertFalse(s.getPatientUeberNr(p.getPatient_nr()).istArchiviert());

    // the master record edited against a copy: unchanged against the stored row gives no command
    assertEquals("", q.getUpdateCmd(s.getPatientUeberNr(p.getPatient_nr())));
    // The copy holds the state before the edits; the update command is built against it, and the
    // reload shows untouched fields such as Elefant_nr and the chiffre keep their values.
    AmbOS_Patient alt = q.copy();
    q.setName(crypt.encryptOld("Brien"));
    q.setStadt(crypt.encryptOld("Bonn"));
    assertTrue(s.ds.executeCommand(q.getUpdateCmd(alt), s));
    AmbOS_Patient r = s.getPatientUeberNr(p.getPatient_nr());
    assertEquals("Brien", r.getName());
    assertEquals("Bonn", r.getStadt());
    assertEquals(4711, r.getElefant_nr());
    assertEquals("A.O'B16.04.1981", r.getSchiffere_name());
    // the age counts completed years: born 30 years ago tomorrow is 29
    Calendar geboren = Calendar.getInstance();
    geboren.add(Calendar.YEAR, -30);
    geboren.add(Calendar.DAY_OF_MONTH, 1);
    r.setGeburts_datum(geboren.getTime());
    assertEquals(29, r.getAlter());

    assertTrue(s.ds.executeCommand(q.getDeleteCmd(), s));
    // After the delete the lookup by number gives null.
    assertNull(s.getPatientUeberNr(p.getPatient_nr()));
  }

  @Test
  void j27_teamGruppenUndProjekte() throws Exception
  {
    AmbOS_Patient p = neuerPatient("Berg", "Bernd");
    // Provider 1 holds two roles, 2 and 5, for the same patient.
    AmbOS_Klient_Dienstl_Rolle th = new AmbOS_Klient_Dienstl_Rolle();
    th.setKlient_nr(p.getPatient_nr());
    th.setDienstleister_nr(1);
    th.setRollen_nr(2);
    AmbOS_Klient_Dienstl_Rolle sv = new AmbOS_Klient_Dienstl_Rolle();
    sv.setKlient_nr(p.getPatient_nr());
    sv.setDienstleister_nr(1);
    sv.setRollen_nr(5);
    Vector team = new Vector();
    team.add(th);
    team.add(sv);
    p.speicherDienstleister(team, s);
    // Two entries, one per role row, though both are provider 1.
    assertEquals(2, p.getDienstleisterNrVec(s).size());
    assertTrue(p.istDienstleisterMitRolle(1, 5, s));
    assertFalse(p.istDienstleisterMitRolle(1, 3, s));
    assertEquals(2, p.getDienstleisterRollenVec(s, 1).size());
    // Role 2 resolves to provider 1.
    assertEquals(1, p.getDienstleisterFueRolle(s, 2).getTherapeut_nr());
    assertEquals(p.getPatient_nr(), th.getPatient(s).getPatient_nr());
    assertEquals(1, th.getDienstleister(s).getTherapeut_nr());
    // Provider 1 is also the patient's therapist, set in neuerPatient.
    assertEquals(1, p.getTherapeut(s).getTherapeut_nr());
    // a team with one role twice is not stored, and the team stored before stays
    Vector doppelt = new Vector();
    doppelt.add(th);
    doppelt.add(th);
    p.speicherDienstleister(doppelt, s);
    assertEquals(2, p.getDienstleisterRollenVec(s, 1).size());

    // Projects 1 and 2 must exist before patients can be tied to them.
    for (int i = 1; i <= 2; i++)
    {
      AmbOS_Projekt pr = new AmbOS_Projekt();
      pr.setProjekt_nr(i);
      pr.setProjekt_bezeichnung(i == 1 ? "IV Modul" : "Forschung");
      assertTrue(s.ds.executeCommand(pr.getInsertCmd(), s));
    }
    Vector projekte = new Vector();
    for (int i = 1; i <= 2; i++)
    {
      AmbOS_Klient_projekt kp = new AmbOS_Klient_projekt();
      kp.setKlient_nr(p.getPatient_nr());
      kp.setProjekt_nr(i);
      projekte.add(kp);
    }
    p.speicherProjekte(projekte, s);
    // The stored projects read back as "1,2".
    assertEquals("1,2", p.getProjekteAlsString(s));
    assertTrue(p.istInProjekt(s, 2));
    assertEquals("Forschung", ((AmbOS_Klient_projekt) projekte.elementAt(1)).getFprojekt(s).getName());
    assertEquals(p.getPatient_nr(), ((AmbOS_Klient_projekt) projekte.elementAt(1)).getPatient(s).getPatient_nr());
    // the same project twice is not stored, and the projects stored before stay
    Vector doppelteProjekte = new Vector();
    doppelteProjekte.add(projekte.elementAt(0));
    doppelteProjekte.add(projekte.elementAt(0));
    p.speicherProjekte(doppelteProjekte, s);
    assertEquals("1,2", p.getProjekteAlsString(s));
    assertTrue(p.istIvPatient(s));
    // Of the two projects one counts as an IV project.
    assertEquals(1, p.getIvProjekte(s).size());

    AmbOS_Therapie_Gruppe gr = new AmbOS_Therapie_Gruppe();
    gr.setGr_nr(4);
    gr.setGr_name("Angstgruppe");
    assertTrue(s.ds.executeCommand(gr.getInsertCmd(), s));
    AmbOS_TherapieGR_Klient grKl = new AmbOS_TherapieGR_Klient();
    grKl.setKlient_nr(p.getPatient_nr());
    grKl.setGr_nr(4);
    assertTrue(s.ds.executeCommand(grKl.getInsertCmd(), s));
    // The patient's one group reads back by its name.
    assertEquals("Angstgruppe", ((AmbOS_Therapie_Gruppe) p.getThGruppren(s).elementAt(0)).getGr_name());

    // the roles of the plan's session types, as a later start reads them
    AmbOS_Sitzungstyp typ = new AmbOS_Sitzungstyp();
    typ.setSitzTypNr(7002);
    typ.setSitzungstypName("Diagnostik");
    assertTrue(s.ds.executeCommand(typ.getInsertCmd(), s));
    Vector rollen = new Vector();
    for (int r : new int[] {2, 1})
    {
      AmbOS_Rolle_Sitztyp rs = new AmbOS_Rolle_Sitztyp();
      rs.setRollenNr(r);
      rs.setSitzTypNr(7002);
      rollen.add(rs);
    }
    typ.speicherRollen(rollen, s);
    s.loadSmallTableData(false);
    // A session of type 7002 gives the patient the roles of that type.
    neueSitzung(p, 7002, datum(2026, 5, 4));
    Vector rv = p.getRollenVector(s);
    assertEquals(2, rv.size());
    // Two roles, and the first one read is "PATIENT".
    assertEquals("PATIENT", ((AmbOS_Rollen) rv.elementAt(0)).getRolle());
  }

  /**
   * Adds a session for therapist 1, 50 minutes long, numbered from the session sequence.
   */
  static AmbOS_Sitzung neueSitzung(AmbOS_Patient p, int typ, Date datum) throws Exception
  {
    AmbOS_Sitzung sz = new AmbOS_Sitzung();
    sz.setSitzungs_nr(s.ds.getSequenceNextValue("Zpt_Sitzungen_seq", s));
    sz.setKlient_nr(p.getPatient_nr());
    sz.setSitzungstyp_nr(typ);
    sz.setTherapeut_nr(1);
    sz.setDauer(50);
    sz.setDatum(datum);
    assertTrue(s.ds.executeCommand(sz.getInsertCmd(), s));
    return sz;
  }

  @Test
  void j34_zugriffsrechteAnderesInstitut() throws Exception
  {
    // The own institute with IV project A1, active.
    AmbOS_Institut inst = new AmbOS_Institut();
    inst.setId(1);
    inst.setInstitut("Ambulanz");
    inst.setIvProjektId("A1");
    inst.setIvProjektAktiv(true);
    assertTrue(s.ds.executeCommand(inst.getInsertCmd(), s));
    for (int i = 1; i <= 2; i++)
    {
      // Two IV institutes, A1 and B2; B2 stands for the other institute.
      AmbOS_IV_Instituten iv = new AmbOS_IV_Instituten();
      iv.setId(i);
      iv.setInstitut_name(i == 1 ? "Ambulanz eins" : "Klinik zwei");
      iv.setIvProjektId(i == 1 ? "A1" : "B2");
      assertTrue(s.ds.executeCommand(iv.getInsertCmd(), s));
    }
    s.loadSmallTableData(false);
    // Sets the institute object from the reloaded data, after which the session counts as active
    // in IV project A1.
    s.setInstitutObjekt();
    assertTrue(s.istAktivInIVProjekt());
    assertEquals("Ambulanz eins", s.getIvInstitutObjekt().getInstitut_name());

    AmbOS_Patient eigener = neuerPatient("Eigen", "Erna");
    // Set in memory only; the checks below use these objects.
    eigener.setAktuellerBehandNrInIV("A1");
    AmbOS_Patient fremder = neuerPatient("Fremd", "Fritz");
    fremder.setAktuellerBehandNrInIV("B2");
    // Data of a patient treated under A1 reads true, one treated under B2 false.
    assertTrue(eigener.datenSindNuZuLesen(s));
    assertFalse(fremder.datenSindNuZuLesen(s));
    assertEquals("Klinik zwei", fremder.getInstitutionsName(s));
    assertEquals("Klinik zwei", fremder.getAktuellerBehanderObjekt(s).getInstitut_name());

    // An access right for the B2 patient from institute B2.
    AmbOS_Patient_ZugriffInstitut recht = new AmbOS_Patient_ZugriffInstitut();
    recht.setKlient_nr(fremder.getPatient_nr());
    recht.setBehandler_inst_iv("B2");
    recht.setDatum(datum(2026, 3, 15));
    assertTrue(s.ds.executeCommand(recht.getInsertCmd(), s));
    // an entry of another patient or institute gives no right
    recht.setKlient_nr(eigener.getPatient_nr());
    recht.setBehandler_inst_iv("C3");
    assertTrue(s.ds.executeCommand(recht.getInsertCmd(), s));
    assertTrue(fremder.hatParallelZugriff(s, "B2"));
    assertFalse(fremder.hatParallelZugriff(s, "C3"));
    // With the right in place, the B2 patient's data read true as well.
    assertTrue(fremder.datenSindNuZuLesen(s));
    assertTrue(fremder.hatZugriffsRechte(s, "B2"));
    assertEquals("Klinik zwei", ((AmbOS_IV_Instituten) fremder.getAlleZugriffsInstitutenVec(s).elementAt(0)).getInstitut_name());
    assertTrue(fremder.deleteParallelZugriff(s, "B2"));
    // Deleting the right brings back the earlier result.
    assertFalse(fremder.datenSindNuZuLesen(s));
    assertTrue(eigener.hatParallelZugriff(s, "C3"));

    AmbOS_KL_Modul_BehandlerInstitution modul = new AmbOS_KL_Modul_BehandlerInstitution();
    modul.setKlient_nr(fremder.getPatient_nr());
    modul.setDatum(datum(2026, 1, 20));
    assertTrue(s.ds.executeCommand(modul.getInsertCmd(), s));
    // The patient's one module entry is found.
    assertEquals(1, fremder.getModulInstitutionVec(s).size());

    AmbOS_Sitzung sz = neueSitzung(fremder, 129999, datum(2026, 2, 2));
    // Type 129999 counts as IV-specific, though no row for it was inserted here.
    assertTrue(sz.istIvSpezifisch());
    sz.setIvProjekID("B2");
    assertTrue(sz.speicherIvProjekID(s));
    // The IV project id is stored on the session row.
    assertEquals("B2", text("SELECT IV_PROJET_ID FROM SITZUNGEN WHERE SITZUNGS_NR=" + sz.getSitzungs_nr()));
  }

  @Test
  void j35_videobandZuSitzungen() throws Exception
  {
    // Type 7001 carries the video flag; the reload makes it known to the session.
    AmbOS_Sitzungstyp typ = new AmbOS_Sitzungstyp();
    typ.setSitzTypNr(7001);
    typ.setSitzungstypName("Video-Therapie");
    typ.setVideoFlag("J");
    assertTrue(s.ds.executeCommand(typ.getInsertCmd(), s));
    s.loadSmallTableData(false);
    // Provider 1 is the logged-in therapist for the band operations.
    s.setLogin_therapeut(s.getDienstleisterUeberNr(1));
    for (int i = 1; i <= 2; i++)
    {
      // The asserts below address bands 1 and 2, so they need these to be the first numbers the
      // band sequence gives.
      AmbOS_Video_Band band = new AmbOS_Video_Band();
      band.setBand_nr(s.ds.getSequenceNextValue(AmbOS_Video_Band.sequencName, s));
      band.setBand_titel("Leerband");
      band.setBenutzer("Schrank");
      assertTrue(s.ds.executeCommand(band.getInsertCmd(), s));
    }
    AmbOS_Patient p = neuerPatient("Video", "Vera");
    // A new patient has video permission.
    assertTrue(p.isVideoErlaubnis());
    AmbOS_Sitzung erste = neueSitzung(p, 7001, datum(2026, 3, 16));
    AmbOS_Sitzung zweite = neueSitzung(p, 7001, datum(2026, 3, 23));

    assertTrue(erste.setVideo_BandNo(s, 1, 0));
    assertTrue(zweite.setVideo_BandNo(s, 1, 0));
    // After the two 50-minute sessions go on band 1, the band is titled with the patient number,
    // has 100 minutes recorded and two content rows.
    assertEquals("" + p.getPatient_nr(), text("SELECT BAND_TITEL FROM VIDEO_BAND WHERE BAND_NR=1"));
    assertEquals(100, wert("SELECT AUFGENOMMENE_DAUER FROM VIDEO_BAND WHERE BAND_NR=1"));
    assertEquals(2, wert("SELECT COUNT(*) FROM VIDEO_INHALT WHERE BAND_NR=1"));
    // The patient has one band.
    assertEquals(1, p.getVideoBaender(s).size());

    // a band of another patient is refused; moving to a blank band frees the old one
    AmbOS_Patient anderer = neuerPatient("Anders", "Otto");
    AmbOS_Sitzung fremde = neueSitzung(anderer, 7001, datum(2026, 3, 17));
    // Band 1 is titled for p, so the other patient's session is refused.
    assertFalse(fremde.setVideo_BandNo(s, 1, 0));
    assertTrue(zweite.setVideo_BandNo(s, 2, 1));
    // After the second session moves to band 2, band 1 is titled "Leerband" again and has no
    // content rows.
    assertEquals("Leerband", text("SELECT BAND_TITEL FROM VIDEO_BAND WHERE BAND_NR=1"));
    assertEquals(0, wert("SELECT COUNT(*) FROM VIDEO_INHALT WHERE BAND_NR=1"));
    // a band titled for the patient whose number is this one's followed by 0 is refused as well
    s.ds.executeCommand("UPDATE VIDEO_BAND SET BAND_TITEL='" + p.getPatient_nr() + "0' WHERE BAND_NR=1", s);
    assertFalse(erste.setVideo_BandNo(s, 1, 0));

    // forced: the band is taken over, its sessions lose it
    assertTrue(fremde.setVideo_BandNoForced(s, 2));
    // Band 2 loses p's session and is titled "KL: #" and the other patient's number and "#".
    assertEquals(0, wert("SELECT COUNT(*) FROM SITZUNGEN WHERE DVD_NR=2 AND KLIENT_NR=" + p.getPatient_nr()));
    assertEquals("KL: #" + anderer.getPatient_nr() + "#", text("SELECT BAND_TITEL FROM VIDEO_BAND WHERE BAND_NR=2"));
    assertEquals(1, anderer.getVideoBaender(s).size());
  }

  @Test
  void j52_fragebogenSicherungVorDemLoeschen() throws Exception
  {
    AmbOS_FragebogenBack back = new AmbOS_FragebogenBack();
    // The backup id comes from its sequence, and the date carries an hour so the round trip is
    // checked to the hour.
    back.setId(s.ds.getSequenceNextValue(AmbOS_FragebogenBack.sequencName, s).intValue());
    back.setTestName("BDI");
    Calendar c = Calendar.getInstance();
    c.setTime(datum(2026, 3, 25));
    c.set(Calendar.HOUR_OF_DAY, 14);
    back.setBackupDate(c.getTime());
    byte[] archiv = {80, 75, 3, 4, 0, 1};
    // Six bytes given as a stream with their size; the row is inserted first and the file then
    // stored by saveBackupFile.
    back.setBackupFile(new ByteArrayInputStream(archiv));
    back.setBackUpFileSize(archiv.length);
    assertTrue(s.ds.executeCommand(back.getInsertCmd(), s));
    assertTrue(back.saveBackupFile(s));

    AmbOS_FragebogenBack gelesen = (AmbOS_FragebogenBack) new AmbOS_DataSource(s, AmbOS_FragebogenBack.tableName, "*", "ID=?", "", back.getId())
        .getObjectArray().elementAt(0);
    assertEquals("BDI", gelesen.getTestName());
    assertEquals(c.getTime(), gelesen.getBackupDate());
    // The stored bytes read back unchanged.
    assertArrayEquals(archiv, gelesen.getBackupFile().readAllBytes());
    assertTrue(s.ds.executeCommand(gelesen.getDeleteCmd(), s));
    // Deleting the one row leaves the table empty.
    assertEquals(0, wert("SELECT COUNT(*) FROM AMBOS_FR_BACKUP"));
  }

  @Test
  void j53_projektangebotBeschreiben() throws Exception
  {
    AmbOS_FProjektbeschreibung b = new AmbOS_FProjektbeschreibung();
    b.setProjektNr(5);
    b.setAnzahl_pat(20);
    b.setDiag_pat("F32 Depression");
    b.setErwuenscht_beginn(datum(2026, 4, 1));
    b.setVoraus_ende(datum(2027, 3, 31));
    // The insert holds only some fields; the update then adds the count of therapists and the
    // description.
    assertTrue(s.ds.executeCommand(b.getInsertCmd(), s));
    b.setAnzahl_th(3);
    b.setBeschreibung("Gruppe fuer Studierende");
    assertTrue(s.ds.executeCommand(b.getUpdateCmd(), s));
    AmbOS_FProjektbeschreibung gelesen = (AmbOS_FProjektbeschreibung) new AmbOS_DataSource(s, AmbOS_FProjektbeschreibung.tableName, "*", "PROJEKT_NR=?", "", 5)
        .getObjectArray().elementAt(0);
    assertEquals(20, gelesen.getAnzahl_pat());
    assertEquals(3, gelesen.getAnzahl_th());
    assertEquals("Gruppe fuer Studierende", gelesen.getBeschreibung());
    // The end date compares equal because datum clears the time fields.
    assertEquals(datum(2027, 3, 31), gelesen.getVoraus_ende());
    assertTrue(s.ds.executeCommand(gelesen.getDeleteCmd(), s));
    assertEquals(0, wert("SELECT COUNT(*) FROM PROJEKTBESCHREIBUNG"));
  }

  @Test
  void j54_casemanagerAnmeldung() throws Exception
  {
    AmbOS_Casemanager cm = new AmbOS_Casemanager();
    // The case manager is stored with an old password, then the new one is saved by
    // speicherPasswort.
    cm.setId(s.ds.getSequenceNextValue(AmbOS_Casemanager.sequencName, s).intValue());
    cm.setCasemanager_name("Frau Fall");
    cm.setPasswort(crypt.encryptOld("alt"));
    assertTrue(s.ds.executeCommand(cm.getInsertCmd(), s));
    cm.setPasswort(crypt.encryptOld("geheim"));
    assertTrue(cm.speicherPasswort(s));

    // The reloaded case manager accepts the new password and refuses the old.
    AmbOS_Casemanager gelesen = s.getCaseManager();
    assertEquals("Frau Fall", gelesen.getCasemanager_name());
    assertTrue(gelesen.istPasswortOK("geheim"));
    assertFalse(gelesen.istPasswortOK("alt"));
    // After logging in as this case manager and renaming it in memory, an arbitrary password is
    // refused.
    s.setLogin_CaseManager(gelesen);
    gelesen.setCasemanager_name("Mustermann");
    assertFalse(gelesen.istPasswortOK("beliebig"));
  }

  @Test
  void fehlerwegeVonEntschluesselungUndPasswort() throws Exception
  {
    // a field that is not encrypted reads as "Unbekannt"; the chiffre then takes that name
    AmbOS_Patient p = new AmbOS_Patient();
    // A name set in plain text cannot be decrypted and reads as "Unbekannt".
    p.setName("Klartext");
    p.setVorname(crypt.encryptOld("Karl"));
    assertEquals("Unbekannt", p.getName());
    // Without a birth date the chiffre is "K.Unb", the initial, a dot and three letters of
    // "Unbekannt".
    assertEquals("K.Unb", p.createChiffreId());
    // a password stored in plain text is compared as it stands
    AmbOS_Casemanager cm = new AmbOS_Casemanager();
    cm.setCasemanager_name("Herr Klar");
    // A stored value with two trailing spaces still matches "offen".
    cm.setPasswort("offen  ");
    assertTrue(cm.istPasswortOK("offen"));
    assertFalse(cm.istPasswortOK("zu"));
    // without any entry there is nothing to delete, which counts as done
    assertTrue(p.deleteParallelZugriff(s, "B2"));
  }
}
