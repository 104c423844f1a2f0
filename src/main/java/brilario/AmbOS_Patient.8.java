package brilario;
import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Holds one patient's number, treating-institute data and in-memory approvals (bewilligungenVec),
 * and runs the database lookups for that patient's sessions, approvals and access rights.
 */
public class AmbOS_Patient {

	private int patient_nr = 0;
	private int patient_nr_old = 0;

	private String aktuellerBehandNrInIV = "";

	private String behandlerStatus = "";
	private String behandlerInst = "";

    private String plz            = "";         // plzPatient

	
	// --------------------
	// Parallel Zugriff
	public boolean hatParallelZugriff (AmbOS_Session session, String institutId) {
		String where = "KLIENT_NR="+patient_nr + " AND BEHANDLER_INST_IV";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", where, "ORDER BY DATUM");
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) return true;
		return false;
	}

	// --------------------
	// löscht den ersten gefundenen Zugriffseintrag des Patienten
	public boolean deleteParallelZugriff (AmbOS_Session session, String institutId) {
		String where = "KLIENT_NR="+patient_nr + " AND BEHANDLER_INST_IV";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", where, "ORDER BY DATUM");
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) {
			// Deletes only the earliest entry by DATUM and returns the command's result.
			AmbOS_Patient_ZugriffInstitut zugriff = (AmbOS_Patient_ZugriffInstitut)vec.elementAt(0);
			if (zugriff != null) {
				return ds.executeCommand(zugriff.getDeleteCmd(), session);
			}
		}
		// Nothing to delete also counts as success.
		return true;
	}


	// --------------------
	// hier wird zurückgegeben, ob von diesem Fenster aus gelesen und gestrucken werden darf
	public boolean datenSindNuZuLesen(AmbOS_Session session) {
		
		// sind es Altdaten aus TherOS ?
		if (session.getInstitutObjekt().getIvProjekID().equals("")) {
			// An empty IV project id on the session's institute means TherOS data, which may
			// always be read.
			return true;
		}

		AmbOS_IV_Instituten ivInstitut = session.getIvInstitutObjekt();
		if (ivInstitut != null) {
		
			// A patient whose current treater is the own IV institute is always readable;
			// otherwise an access-rights entry is needed.
			if (ivInstitut.getIvProjekID().equals(aktuellerBehandNrInIV)) { // wenn eigener Patient 
				return true;
			}
			return hatParallelZugriff(session, aktuellerBehandNrInIV);
		}
		// Without an IV institute object on the session, reading is refused.
		return false;
	}



	public void setAktuellerBehandNrInIV(String aktuellerBehandNrInIV) {
		this.aktuellerBehandNrInIV = aktuellerBehandNrInIV;
	}


// -------------------------------------------
// -------------------------------------------
	public String getAktuellerBehandNrInIV() {
		return aktuellerBehandNrInIV;
	}

	public AmbOS_IV_Instituten getAktuellerBehanderObjekt(AmbOS_Session session) {
		AmbOS_IV_Instituten ivInstObjekt = null;
		// Hole das Institut zur IV-Projekt-ID aus AM_IV_INSTITUTEN
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AM_IV_INSTITUTEN", "*", "IV_PROJEKT_ID='"+String.valueOf(aktuellerBehandNrInIV).replace("'", "''")+"'", "");
		Vector objektVector = ds.getObjectArray();
		if (objektVector.size() > 0) {
			ivInstObjekt = (AmbOS_IV_Instituten)objektVector.elementAt(0);
		}
		return ivInstObjekt;
	}

	public void fuegeEineSitzungUeberKrit(AmbOS_Session session) {
		// 1. Hole alle Projekte dess Patienten	
		Vector projVecPatient = getProjekte(session);
		for (int pi = 0; pi < projVecPatient.size(); pi++) {
			AmbOS_Projekt fp = (AmbOS_Projekt)projVecPatient.elementAt(pi);
			Vector sitzungEinfuegenVec = fp.getSitzTypEinfuegenKrit(session);
			
			for (int j = 0; j < sitzungEinfuegenVec.size(); j++) {
				AmbOS_SitzungEinfuegenWenn se = (AmbOS_SitzungEinfuegenWenn)sitzungEinfuegenVec.elementAt(j);
				
				// 1. stimmen die Kriterien Marker
				int markSt = se.getMarkerSitzTyp();
				// nach irgend einer Sitzung mit diesem MarkerTyp suchen...
				Vector markerSTVec = getAlleSitzungenVomTyp(markSt, session);
				if (markerSTVec.size() > 0) {
					// ok, der Marker Sizungtyp wurde schon gefunden...
					// hole die letzte Sitzung mit diesen Typ
					AmbOS_Sitzung lastMarkerSitz = (AmbOS_Sitzung)markerSTVec.lastElement();
					int sTEinf = se.getSitzTypEingefuegt();
					// Counts only sessions of the inserted type dated from the last marker session
					// onward, so an older one before the marker does not block a new insert.
					Vector sTEinfVec = getAlleSitzungenVomTypAbDatum(sTEinf, session, lastMarkerSitz.getDatum());
					// nur wenn es diese Sitzung noch nicht im Ablaufplan gibt dann
					// wird diese etzte generiert...
					if (sTEinfVec.size() == 0) {
						// alles klar, dann
						// 1. Fall (mit Tageunterschied und Späteinsteigerkrit)
						int tageVerg = se.getTageVergangen();
						// Case 1 applies whenever tageVerg is positive; cases 2 to 4 below are
						// then never reached for this rule.
						if (tageVerg > 0) {
							Date currentDate = new Date();
							Calendar calenderDate =  Calendar.getInstance();
							// roll changes only the day of year and wraps inside the current year
							// without touching the year field, so this is not the same as add.
							calenderDate.roll(Calendar.DAY_OF_YEAR,tageVerg);
							Date tageVergDatum = calenderDate.getTime();
							// Compares against a Date taken just before the calendar, so it only
							// inserts when the rolled date is at or after that moment.
							if (tageVergDatum.equals(currentDate) || tageVergDatum.after(currentDate)) {
								sitzungInAblaufplanEinfuegen(sTEinf, session);
							}
						} else {
							// 2. Fall dann suche nach der Sitzung die zuhaeufen ist oder > als
							int zaehlSt = se.getZaehlerSitzTyp();
							int malStatt = se.getMalStattGefunden();
							// finde die Anzahl aller Sitzungen mit diesen Typ nach dem letzten Marker-Enspruch
							Vector zaehlerSitzTypVec = getAlleSitzungenVomTypAbDatum(zaehlSt, session, lastMarkerSitz.getDatum());
							// A malStatt of zero or less selects the summed-duration rule; a
							// positive value means "insert once at least malStatt counting
							// sessions exist".
							if (malStatt <= 0) {
								// 3. Fall (Einfügen wenn die Einfügensdauer >= summierte Dauer der Zählsitzungen ist)
								// ermittle die 'Summierten Dauer' von dem Sitzungen mit den Zählsitztypt
								int dauer = 0;
								for (int z = 0; z < zaehlerSitzTypVec.size(); z++) {
									AmbOS_Sitzung s = (AmbOS_Sitzung)zaehlerSitzTypVec.elementAt(z);
									dauer = dauer + s.getDauer();
								}
								int aufSumDauer = se.getAufSummierteDauer();
								// Inserts while the summed duration is still at or below the
								// limit, e.g. a limit of 120 with sessions of 50 and 50 (sum 100)
								// inserts.
								if (aufSumDauer >= dauer) {
									sitzungInAblaufplanEinfuegen(sTEinf, session);
								}
							} else if (zaehlerSitzTypVec.size() >= malStatt) {
								// 4. Fall normale Dauer mit Zählersitzungen...
								sitzungInAblaufplanEinfuegen(sTEinf, session);
							}
						}
					}
				}
			}

		}

	}


	public void sitzungInAblaufplanEinfuegen(int sitzTyp, AmbOS_Session session) {
		AmbOS_Sitzungstyp st = AmbOS_Session.smallTableDict.getSitzTypMitNr(sitzTyp);

		Calendar cl =  Calendar.getInstance();
		// The new session is dated one day after the schedule date from TherOS_Format, not after
		// today.
		cl.setTime(TherOS_Format.getDateForAblaufPlan());
		cl.add(Calendar.DATE,1);

		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		// The sequence number is drawn before the insert, so a failed insert leaves that number
		// unused.
		long sitzNr = ds.getSequenceNextValue("Zpt_Sitzungen_seq", session);

		AmbOS_Sitzung neuSitzung = new AmbOS_Sitzung();
		neuSitzung.setDatum(cl.getTime());
		neuSitzung.setKlient_nr(getPatient_nr());
		neuSitzung.setSitzungs_nr(sitzNr);
		neuSitzung.setSitzungstyp_nr(sitzTyp);
		neuSitzung.setMerkmal("-");
		// neue AmbOS spezifische Datenfelder beschicken...
		neuSitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
		// Marks in "J"/"N" form whether the patient edits this session type himself.
		if (st.istPatBearbeiter()) {
			neuSitzung.setBearbeiter_Pat("J");
		} else {
			neuSitzung.setBearbeiter_Pat("N");
		}


		// The IV project id and the test plan are written only when the insert succeeded.
		if (ds.executeCommand(neuSitzung.getInsertCmd(), session)) {
			neuSitzung.speicherIvProjekID(session);
			neuSitzung.speicherTestplan(session, null, null, 0, new Vector(), true);
		}
	}


// ----------------
	public void setBehandlerStatus(String behandlerStatus) {
		this.behandlerStatus = behandlerStatus;
	}
	public String getBehandlerStatus() {
		return behandlerStatus;
	}

	public AmbOS_Dienstleister getDienstleisterFueRolle(AmbOS_Session session, int rolle) {
		AmbOS_Dienstleister dienstl = null;
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND ROLLEN_NR="+rolle;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_KLIENT_DIENSTL_ROLLE", "*", sqlWhere, "");
		// Only the first matching role row is used; with none found the result is null.
		ds.setFetchSize(1);
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) {
			AmbOS_Klient_Dienstl_Rolle kliDintRolle = (AmbOS_Klient_Dienstl_Rolle)vec.elementAt(0);
			dienstl = session.getDienstleisterUeberNr(kliDintRolle.getDienstleister_nr());
		}
		return dienstl;
	}

// ----------------
	// wird der Vec mit den ZugriffsInstituten zurückgegeben
	public Vector getAlleZugriffsInstitutenVec(AmbOS_Session session) {
		Vector instVec = new Vector();
		String sqlWhere = "KLIENT_NR="+getPatient_nr();
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", sqlWhere, "");
		Vector vec = ds.getObjectArray();
		for (int i = 0; i < vec.size(); i++) {
			AmbOS_Patient_ZugriffInstitut patZugInst = (AmbOS_Patient_ZugriffInstitut)vec.elementAt(i);
			instVec.add(patZugInst.getInstitut(session));
		}
		return instVec;
	}


	public boolean hatZugriffsRechte(AmbOS_Session session, String institutIvId) {
		// Hochkommas maskieren, damit die ID die SQL-Bedingung nicht verändern kann
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND BEHANDLER_INST_IV='"+String.valueOf(institutIvId).replace("'", "''")+"'";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", sqlWhere, "");
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) return true;
		return false;
	}

	public void setBehandlerInst(String behandlerInst) {
		this.behandlerInst = behandlerInst;
	}
	public String getBehandlerInst() {
		return behandlerInst;
	}

	public void insertEineSitzung(AmbOS_Sitzungstyp sitzTyp, AmbOS_Session session) {
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session);

		Calendar calenderDate =  Calendar.getInstance();
		AmbOS_Sitzung neuSitzung = new AmbOS_Sitzung();
		neuSitzung.setKlient_nr(getPatient_nr());
		neuSitzung.setSitzungstyp_nr(sitzTyp.getSitzTypNr());
		neuSitzung.setTherapeut_nr(getTherapeut_nr());
		neuSitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
		if (sitzTyp.istPatBearbeiter()) {
			neuSitzung.setBearbeiter_Pat("J");
		} else {
			neuSitzung.setBearbeiter_Pat("N");
		}
		neuSitzung.setMerkmal("-");
		
		// Sitzungsdatum holen
		Date date = TherOS_Format.getDateForAblaufPlan();
		calenderDate.setTime(date);
		calenderDate.add(Calendar.DATE,1);
		neuSitzung.setDatum(calenderDate.getTime());

		// sitzung Nr holen
		Long sitzId = ds.getSequenceNextValue("Zpt_Sitzungen_seq", session);
		neuSitzung.setSitzungs_nr(sitzId);

		// und jetzt muss die Sitzung eingefügt werden
		ds.executeCommand(neuSitzung.getInsertCmd(), session);

		// jetzt muss der Testplan geschrieben werden
		neuSitzung.speicherTestplan(session, null, null, getProjCombNr(), getDiagnosenVonLetztenSitzungVec(session), false);
	}

	public void setPlz(String plz) {
		this.plz = plz;
	}
	public String getPlz() {
		// Drops one leading minus and stores that back into the field; the trim is applied only to
		// the returned value.
		if (plz.startsWith("-")) {plz = plz.substring(1);}
		return plz.trim();
	}

	public AmbOS_Sitzung getSKIDSitzung(AmbOS_Session session) {
		Vector skidVec = getAlleSitzungenVomTyp(AmbOS_Session.SKID, session);
		if (skidVec.size() > 0) {
			// Returns the first SKID session in the order getAlleSitzungenVomTyp gives, or null
			// when there is none.
			return (AmbOS_Sitzung)skidVec.elementAt(0);
		}
		return null;
	}

	public void setPatient_nr_old(int patient_nr_old) {
		this.patient_nr_old = patient_nr_old;
	}
	public int getPatient_nr_old() {
		return patient_nr_old;
	}
	private Vector bewilligungenVec = new Vector();

	private int restKontigenPatient = 0;
	private int restKonkigentBezugsperson = 0;
	private int bewillStundenPatient = 0;

	private int bewillStundenBezugsperson = 0;
	
	/**
	 * Approved main-person hours minus counted sessions; the result goes negative once more
	 * sessions than approved hours exist.
	 */
	public int getRestKontigenPatient(AmbOS_Session session) {
		restKontigenPatient = getBewillStundenPatient();
		return restKontigenPatient - getAnzahlPatientSitzungen(session);
		
	}

	public int getAnzahlPatientSitzungen(AmbOS_Session session) {

		int anzahl = 0;
		Vector bewilVec = new Vector();

		bewilVec = getPatientenBewilligungen(session);
		Vector tempVec = new Vector();
		for (int i = 0; i < bewilVec.size(); i++) {
			// hole alle Sitzungen bis zum heutigen Datum
			// dabei beachten, ob noch ein Multiplikator vorliegt
			AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilVec.elementAt(i);
			if (bewil.istHauptPersonBewill()) {
				String abrechZiffer = bewil.getBewill_ziffer(session);
				// Each billing number is counted once, so two approvals with the same number do
				// not count the same sessions twice.
				if (!tempVec.contains(abrechZiffer)) {	
					tempVec.add(abrechZiffer);
					// Only sessions strictly before the schedule date are counted, and quotes in
					// the number are doubled to stay inside the SQL string.
					String sqlWhere = initWhereCmd() +" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND ABRECHNUNGS_ZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
					AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
					Vector v = ds.getObjectArray();
					for (int j = 0; j < v.size(); j++) {
						// probatorische Sitzungen werden nicht gezählt
						AmbOS_Sitzung sitz = (AmbOS_Sitzung)v.elementAt(j);
						// Probatory sessions are skipped; every other session counts with its
						// multiplier, e.g. multiplier 2 counts as two hours.
						if (!sitz.istProbatorisch(session)) {
								anzahl = anzahl + sitz.getMultiplikator(session);
						}
					}
				}
			}
		}
		return anzahl;
	}


	/**
	 * Starts from the in-memory approved hours, then subtracts per approval; unlike the patient
	 * count, a repeated billing number is subtracted again.
	 */
	public int getRestKonkigentBezugsperson(AmbOS_Session session) {
		restKonkigentBezugsperson = getBewillStundenBezugsperson();
		// Befülle den Vector
		Vector bewilVec = new Vector();
		bewilVec = getBezugspersonBewilligungen(session);
		for (int i = 0; i < bewilVec.size(); i++) {
			AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilVec.elementAt(i);
			if (bewil.istHauptPersonBewill()) {
				String abrechZiffer = bewil.getBewill_ziffer(session);
				String sqlWhere = initWhereCmd() +" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+"  AND ABRECHNUNGS_ZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
				AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
				Vector v = ds.getObjectArray();
				int anzahl = 0;
				for (int j = 0; j < v.size(); j++) {
					AmbOS_Sitzung sitz = (AmbOS_Sitzung)v.elementAt(j);
					if (!sitz.istProbatorisch(session)) {
							anzahl = anzahl + sitz.getMultiplikator(session);
					}
				}
				restKonkigentBezugsperson = restKonkigentBezugsperson - anzahl;
			}
		}
		return restKonkigentBezugsperson;
	}	



	/**
	 * This count includes probatory sessions, unlike the two remaining-quota methods.
	 */
	public int getAnzalSitzungenBezogenAufAbrechZiffer(AmbOS_Session session, String abrechZiffer) {
		int anzahl = 0;
		String sqlWhere = initWhereCmd() +" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND ABRECHNUNGS_ZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector v = ds.getObjectArray();
		for (int i = 0; i < v.size(); i++) {
			AmbOS_Sitzung sitz = (AmbOS_Sitzung)v.elementAt(i);
				anzahl = anzahl + sitz.getMultiplikator(session);
		}
		return anzahl;
	}


	public int getAnzalBezugspersonSitzungen(AmbOS_Session session) {
		// hole alle Sitzungen zu der Abrechnungsziffer dann sind dass die seiner der Bezugsperson
		Vector bewilVec = new Vector();
		// Befülle den Vector
		bewilVec = getBezugspersonBewilligungen(session);
		if (bewilVec.size() > 0) {
			// Only the first reference-person approval, by KOSTENZUSAGE_DATUM, decides which
			// billing number is counted.
			AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilVec.elementAt(0);
			// erstelle eine Vec mit den Sitziungen
			// aber nicht, die nach dem heutigen Tage stattfinden...
			return getAnzalSitzungenBezogenAufAbrechZiffer(session, bewil.getBewill_ziffer(session));
		}

		return 0;
	}


	/**
	 * Sums from bewilligungenVec only, not from the database; an empty vector gives 0.
	 */
	public int getBewillStundenPatient() {
		// hole alle Bewilligungen ab und dann Summiere 
		bewillStundenPatient = 0;
		for (int i = 0; i < bewilligungenVec.size(); i++) {
			AmbOS_Patient_Bewilligung bewill = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
			if (bewill.istHauptPersonBewill()) {
				bewillStundenPatient = bewillStundenPatient + bewill.getBewillSitzungAnzahl();
			}
		}
		return bewillStundenPatient;
	}


	public int getBewillStundenBezugsperson() {
		bewillStundenBezugsperson = 0;
		for (int i = 0; i < bewilligungenVec.size(); i++) {
			AmbOS_Patient_Bewilligung bewill = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
			if (!bewill.istHauptPersonBewill()) {
				bewillStundenBezugsperson = bewillStundenBezugsperson + bewill.getBewillSitzungAnzahl();
			}
		}
		return bewillStundenBezugsperson;
	}


	/**
	 * True as soon as any in-memory approval is not a main-person approval.
	 */
	public boolean istBezugspersonBewilligt() {
		boolean check = false;
		for (int i = 0; i < bewilligungenVec.size(); i++) {
			AmbOS_Patient_Bewilligung bewill = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
			if (!bewill.istHauptPersonBewill()) {
				check = true;
			}
		}
		return check;
	}


	public Vector getPatientenBewilligungen(AmbOS_Session session) {
		// A NULL in HAUPT_PERSON_BEWILL is treated as a main-person approval.
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND (HAUPT_PERSON_BEWILL IS NULL OR HAUPT_PERSON_BEWILL='J')";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_BEWILLIGUNG", "*", sqlWhere, "ORDER BY KOSTENZUSAGE_DATUM");
		Vector v = ds.getObjectArray();
		return v;	
	}

	
	public Vector getBezugspersonBewilligungen(AmbOS_Session session) {
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND HAUPT_PERSON_BEWILL='N'";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_BEWILLIGUNG", "*", sqlWhere, "ORDER BY KOSTENZUSAGE_DATUM");
		Vector v = ds.getObjectArray();
		return v;	
	}

	public boolean hatKontigentForSitzTyp(AmbOS_Session session, AmbOS_Sitzungstyp sitzTyp) {
		
		boolean returnVal = false;
		// Fall : Orange Schein
		if (bewilligungenVec.size() == 0) {
			return false;
		}

		// Fall: Abrechnung von Therapeutensitzungen
		Vector v = sitzTyp.getAlleAbrechnugsZiffer(session);
		// A session type without billing numbers needs no quota and is always allowed.
		if (v.size() == 0) return true; // keine Abrechnungsziffer, also kein Kontigent nötig

		for (int j = 0; j < v.size(); j++) {
			AmbOS_Sitztyp_AbrecnungsZiffer abrech = (AmbOS_Sitztyp_AbrecnungsZiffer)v.elementAt(j);
		
			// Every matching approval overwrites returnVal, so the last match in loop order
			// decides the result.
			for (int i = 0; i < bewilligungenVec.size(); i++) {
				AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
				if (bewil.getBewill_ziffer(session).equals(abrech.getAbrechnungsziffer())) {
					if (bewil.istHauptPersonBewill()) {
						// Zeitbudget vom Patienten
						if (getRestKontigenPatient(session) > 0) {
							returnVal = true;
						} else {
							returnVal = false;
						}
					} else {
							if (getRestKonkigentBezugsperson(session) > 0) {
								returnVal = true;
							} else {
								returnVal = false;
							}
					}									
				}
			}
		}
		return returnVal;	
	}

	private String kiJuPatient = "N";
	public void setKiJuPatient(String kiJuPatient) {
		this.kiJuPatient = kiJuPatient;
	}
	public String getKiJuPatient() {
		return kiJuPatient;
	}
}
