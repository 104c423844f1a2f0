package brilario;

import GaltaLio.TherOS_Crypt;
import GaltaLio.TherOS_Format;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public class AmbOS_Patient {
	
	
	// Patienten Data
	// PRIVATE
	/** Versicherungsnummer (IV) */
	private String versichungsNr = "";
	/** Fall-Nummer (IV) */
	private int ivFallNr = 0;
	/** Nummer des Patienten in diesem Fall (IV) */
	private int ivPatientNr = 0;
	
	/** Name */
	private String name = "";
	/** Vorname */
	private String vorname = "";
	/** Patienten-Nummer */
	private int patient_nr = 0;
	/** Patienten-Nummer der alten Verwaltung */
	private int patient_nr_old = 0;
	/** Therapeut-Nummer des Hauptbehandlers */
	private int therapeut_nr = 0;
	/** Therapeut-Nummer des Supervisors */
	private int supervisor_nr = 0;

	/** Musterfall */
	private String musterfall = "N";
	/** Kennzeichen, ob der Patient ein Hausarzt-Formular hat */
	private String hausarztForm = "N";
	/** Kennzeichen, ob der Patient ein DU-Formular in seiner Behandlung hat */
	private String duPost = "N";
	/** Kennzeichen, ob der Patient ein DU-Formular am Schluss der Behandlung hat */
	private String duSchluss = "N";
	
	private Vector projekte;
	private Vector dienstleister;
	private String ablaufplanVorhanden = "N";
	private String sex = "";
	private String strasse = "";
	private String stadt = "";
	private String ptelefon = "";
	private String dtelefon = "";
	private String abrechungart = "";
	private String familienstand = "";
    private String kassen_name = null;
    private int kkasse_nr = 0;
    private Date bewilligungs_datum;
    private double satz_sitzung = 0d;
    private String zustand = "";
    private String  vertraulich = "";
    private String  vertraulich_meldung = "";
    private String video_forschung = "";
    private String video_lehre = "";
    private Date anmeldung;
    private Date geburts_datum;
    private Date aenderungsdatum;
    private int projCombNr = 0;
    
    public static final String tableName = "KLIENT";
    /** name der sequenz */
    public static final String sequencName = "Zpt_Klient_seq";
    
    /** Befehl für ein UPDATE in der Datenbank */
	private String updateString = "UPDATE " + tableName + " SET ";
	
	/**
	 * Antragstellungsdatum
	 * */
	private Date antragStellungsDatum = null;
	
	/** Handy nummer */
    private String handy = "";
    /** EMAIL */
    private String email = "";
    private int elefant_nr=0;
    private String mitgliedsNr;
    
    private String standort = "";
    
    /** Verschlüsselung, die bei getName und getVorname verwendet wird */
    private TherOS_Crypt therOS_Crypt = null;
    /** Chiffre des Patienten */
    private String schiffere_name = "";
    private String mitglieds_nr = "";
    
    /** Projekt-Comb-Nummer des Patienten */
    private int projekt_comb_nr = 0;
    /** Datum des Hausarzt-Briefs */
    private Date hausARZBeriefDatum = null;
	private Date erstKontaktDatum = null;
    
    /**
     * Eine Vector die kan Bewilligung speicher
     * weil eine  Klient kan mehrere Bewilligungen haben 
     * */
    private Vector bewilligungenVec = new Vector();
    private Vector scheinVec = new Vector();
    /** Therapiephase */
    private int thPase = 0;
    private String aenderungsProtokoll = "";
    private String aktuelleAenderungsProtokoll = "";
    private String notizen = "";
    /** Kennzeichnet, ob der Patient archiviert ist */
	private String archiviert = "N";
    
	private String aktuellerBehandNrInIV = "";
	private String behandlerStatus = "";
	private String behandlerInst = "";
	
	private String plz = "";
	
	
	/**Die Variable geben dei Anzah der Restkontingent 
	 * die ein Patien  Hat*/
	private int restKontigenPatient = 0;
	
	/**Die Variable geben dei Anzah der Restkontingent 
	 * die ein Bezugspersin  Hat*/
	private int restKonkigentBezugsperson = 0;
	
	/**Die Variable geben dei Anzah der bewillegteStunden 
	 * die ein Patien  Hat*/
	private int bewillStundenPatient = 0;
	
	/**Die Variable geben dei Anzah der bewillegteStunden 
	 * die ein Bezugspersin  Hat*/
	private int bewillStundenBezugsperson = 0;
	
	private String kiJuPatient = "N";
	
	
	/**
	 * This string ends with the opening parenthesis. The matching closing one comes at the end of
	 * the last constraint in each create command.
	 */
	private String createTable = "CREATE TABLE "+tableName+"(";
	
	public static final String DROPCMD = "DROP TABLE " + tableName
			+ " CASCADE";

	public AmbOS_Patient() {
		therOS_Crypt = new TherOS_Crypt();
	}
	
	/**
	 * 
	 * @param javaDb wenn true, wird eine String für JavaDB zurückgegeben, wenn falsch eine String für Postgres (umwandlung von text in lobgVarchar)
	 */
	public String getCreateCmdPG(boolean javaDb) {
		// JavaDB has no TEXT type, so the two variants differ only in AENDERUNGS_PROTOKOLL and
		// NOTIZEN: LONG VARCHAR there, TEXT for Postgres.
		if (javaDb == true) {

			return createCmdJavaDB();

		} else {
			return createCmdPgDB();
		}
	}
	public String createCmdJavaDB() {
		 String cmd = "";
		 cmd = createTable 
					+ "KLIENT_NR INTEGER NOT NULL," 
					+ "KLIENT_NR_OLD INTEGER,"
					+ "NAME VARCHAR(512) NOT NULL,"
					+ "VORNAME VARCHAR(512) NOT NULL,"
					+ "BEWILLIGUNG_DATUM DATE,"
					+ "SEX CHAR (1)," 
					+ "STRASSE VARCHAR(512),"
					+ "STADT VARCHAR(512),"
					+ "PTELEFON VARCHAR(32),"
					+ "DTELEFON VARCHAR(32),"
					+ "THERAPEUT_NR INTEGER,"
					+ "ABBRUCH CHAR (1)," 
					+ "FAMILIENSTAND CHAR (1)," 
					+ "BERUF VARCHAR(32),"
					+ "ARZT_NR INTEGER,"
					+ "MITGLIEDS_NR VARCHAR(24),"
					+ "BEWILLIGUNG INTEGER," 
					+ "SATZ_SITZUNG numeric(10,2)," 
					+ "ZUSTAND CHAR (1)," 
					+ "VIDEO_FORSCHUNG CHAR(1)," 
					+ "VIDEO_LEHRE CHAR(1)," 
					+ "ANMELDUNG DATE,"
					+ "GEBURTS_DATUM DATE,"
					+ "AENDERUNGSDATUM DATE,"
					+ "ANTRAGSTELL_DATUM DATE,"
					+ "HANDY VARCHAR(16)," 
					+ "EMAIL VARCHAR(56),"
					+ "WIEDERVORSTELLUNG INTEGER,"
					+ "ELEFANT_NR INTEGER," 
					+ "WIEDERVORST_DATUM DATE,"
					+ "KASSEN_NAME VARCHAR(100)," 
					+ "SUPERVISOR_NR INTEGER," 
					+ "PROJEKT_COMB_NR INTEGER," 
					+ "MUSTERFALL CHAR (1)," 
					+ "KKASSE_NR INTEGER,"
					+ "THERAPIE_PHASE INTEGER," 
					+ "STANDORT VARCHAR(32)," 
					+ "HAUSARZT_FORM CHAR (1),"
					+ "VERTRAULICH CHAR (1),"
					+ "VERTRAULICH_MELDUNG VARCHAR(100),"
					+ "SCHIFFERE_NAME VARCHAR(512),"
					+ "HAUS_ARZ_BRIEF_DATE DATE,"
					+ "DU_POST CHAR(1)," 
					+ "DU_SCHLUSS CHAR(1)," 
					+ "ABLAUFPLAN_VORHANDEN CHAR(1),"
					+ "IV_FALL_NR INTEGER,"
					+ "IV_PATIENT_NR INTEGER,"
					+ "VERSICHERUNGS_NR VARCHAR(50)," 
					+ "AENDERUNGS_PROTOKOLL LONG VARCHAR," 
					+ "NOTIZEN LONG VARCHAR," 
					+ "ACHIVIERT CHAR(1)," + "AKTUELLER_BEHANDLER_IN_IV VARCHAR(4)," 
					+ "PLZ VARCHAR(10)," 
					+ "KIJU_PATIENT CHAR(1)," 
					+ "CONSTRAINT KLIENT_PK PRIMARY KEY(KLIENT_NR),"
					
					+"CONSTRAINT KLIENT_ELEFANT_UK UNIQUE(ELEFANT_NR,STANDORT)," 
					+"CONSTRAINT SCHIFFERE_NAME_UK UNIQUE(SCHIFFERE_NAME)," 
					+"CONSTRAINT KLIENT_UK UNIQUE(NAME,VORNAME))";
		 return cmd;
	 }
	
	
	
	public String createCmdPgDB() {
		 String cmd = "";
		 cmd = createTable 
					+ "KLIENT_NR INTEGER NOT NULL," 
					+ "KLIENT_NR_OLD INTEGER,"
					+ "NAME VARCHAR(512) NOT NULL,"
					+ "VORNAME VARCHAR(512) NOT NULL,"
					+ "BEWILLIGUNG_DATUM DATE,"
					+ "SEX CHAR (1)," 
					+ "STRASSE VARCHAR(512),"
					+ "STADT VARCHAR(512),"
					+ "PTELEFON VARCHAR(32),"
					+ "DTELEFON VARCHAR(32),"
					+ "THERAPEUT_NR INTEGER,"
					+ "ABBRUCH CHAR (1)," 
					+ "FAMILIENSTAND CHAR (1)," 
					+ "BERUF VARCHAR(32),"
					+ "ARZT_NR INTEGER,"
					+ "MITGLIEDS_NR VARCHAR(24),"
					+ "BEWILLIGUNG INTEGER," 
					+ "SATZ_SITZUNG numeric(10,2)," 
					+ "ZUSTAND CHAR (1)," 
					+ "VIDEO_FORSCHUNG CHAR(1)," 
					+ "VIDEO_LEHRE CHAR(1)," 
					+ "ANMELDUNG DATE,"
					+ "GEBURTS_DATUM DATE,"
					+ "AENDERUNGSDATUM DATE,"
					+ "ANTRAGSTELL_DATUM DATE,"
					+ "HANDY VARCHAR(16)," 
					+ "EMAIL VARCHAR(56),"
					+ "WIEDERVORSTELLUNG INTEGER,"
					+ "ELEFANT_NR INTEGER," 
					+ "WIEDERVORST_DATUM DATE,"
					+ "KASSEN_NAME VARCHAR(100)," 
					+ "SUPERVISOR_NR INTEGER," 
					+ "PROJEKT_COMB_NR INTEGER," 
					+ "MUSTERFALL CHAR (1)," 
					+ "KKASSE_NR INTEGER,"
					+ "THERAPIE_PHASE INTEGER," 
					+ "STANDORT VARCHAR(32)," 
					+ "HAUSARZT_FORM CHAR (1),"
					+ "VERTRAULICH CHAR (1),"
					+ "VERTRAULICH_MELDUNG VARCHAR(100),"
					+ "SCHIFFERE_NAME VARCHAR(512),"
					+ "HAUS_ARZ_BRIEF_DATE DATE,"
					+ "DU_POST CHAR(1)," 
					+ "DU_SCHLUSS CHAR(1)," 
					+ "ABLAUFPLAN_VORHANDEN CHAR(1),"
					+ "IV_FALL_NR INTEGER,"
					+ "IV_PATIENT_NR INTEGER,"
					+ "VERSICHERUNGS_NR VARCHAR(50)," 
					+ "AENDERUNGS_PROTOKOLL TEXT," 
					+ "NOTIZEN TEXT," 
					+ "ACHIVIERT CHAR(1)," 
					+ "AKTUELLER_BEHANDLER_IN_IV VARCHAR(4)," 
					+ "PLZ VARCHAR(10)," 
					+ "KIJU_PATIENT CHAR(1)," 
					+ "CONSTRAINT KLIENT_PK PRIMARY KEY(KLIENT_NR),"
					
					+"CONSTRAINT KLIENT_ELEFANT_UK UNIQUE(ELEFANT_NR,STANDORT)," 
					+"CONSTRAINT SCHIFFERE_NAME_UK UNIQUE(SCHIFFERE_NAME)," 
					+"CONSTRAINT KLIENT_UK UNIQUE(NAME,VORNAME))";
		 return cmd;
	 }
	 
	 public String getInsertCmd() {
		 
		 
		 String cmd = "";
		 String cmd1 = "";
		 String cmd2 = "";
		 String t = "','";
		 // The date strings are spliced into cmd2 without surrounding quotes. Whatever the
		 // formatter returns for a date, or for a null date, must already be a complete SQL
		 // expression.
		 String dateBewill = TherOS_Format.dateTostringToYYYYMMDDForDB(this.bewilligungs_datum);
		 String dateAnmeld = TherOS_Format.dateTostringToYYYYMMDDForDB(this.anmeldung);
		 String dateGeburts = TherOS_Format.dateTostringToYYYYMMDDForDB(this.geburts_datum);
		 String dateAntrag = TherOS_Format.dateTostringToYYYYMMDDForDB(this.antragStellungsDatum);
		 String dateAenderung = TherOS_Format.dateTostringToYYYYMMDDForDB(this.aenderungsdatum);
		 String hausARZBeriefDatumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(this.hausARZBeriefDatum);
		 
		 // An elefant_nr of 0 is left as a null Integer, which concatenates into an unquoted null
		 // in the VALUES list. Rows without a number therefore carry NULL, and NULL keys are not
		 // compared as duplicates under KLIENT_ELEFANT_UK.
		 Integer elefant_nrInt = null;
		 if(elefant_nr != 0){
			 elefant_nrInt = new Integer(elefant_nr);
		 }
		 
		 // This column list and the value sequence in cmd2 must stay in the same order and count.
		 // Adding or moving a column means editing both in step, or values land in the wrong
		 // columns.
		 cmd1= "(KLIENT_NR,NAME,VORNAME,BEWILLIGUNG_DATUM,SEX,STRASSE,"
		 		+ "STADT,PTELEFON,DTELEFON,THERAPEUT_NR,ABBRUCH,FAMILIENSTAND,MITGLIEDS_NR,BEWILLIGUNG,"
		 		+ "SATZ_SITZUNG,ZUSTAND,VIDEO_FORSCHUNG,VIDEO_LEHRE,ANMELDUNG,GEBURTS_DATUM,"
		 		+ "AENDERUNGSDATUM,ANTRAGSTELL_DATUM,HANDY,EMAIL,WIEDERVORSTELLUNG"
		 		+ ",ELEFANT_NR,KASSEN_NAME,SUPERVISOR_NR,PROJEKT_COMB_NR,MUSTERFALL,KKASSE_NR,THERAPIE_PHASE,"
		 		+ "STANDORT,HAUSARZT_FORM,VERTRAULICH,VERTRAULICH_MELDUNG"
		 		+ ",HAUS_ARZ_BRIEF_DATE,DU_POST,DU_SCHLUSS,ABLAUFPLAN_VORHANDEN,IV_FALL_NR,IV_PATIENT_NR,VERSICHERUNGS_NR,AKTUELLER_BEHANDLER_IN_IV,PLZ"
		 		+ ",KIJU_PATIENT,SCHIFFERE_NAME)";
		 
		 
		 // BEWILLIGUNG is always inserted as 0 and WIEDERVORSTELLUNG always as 1, whatever the
		 // object holds. The abrechungart field fills the ABBRUCH column.
		 cmd2= " (" +patient_nr + "," +
				"'"+ sqlText(name)          +t+
				sqlText(vorname)       +"',"+
				dateBewill    +",'"+
				sqlText(sex)           +t+
				sqlText(strasse)       +t +
				sqlText(stadt)         +t+
				sqlText(ptelefon)      +t+
				sqlText(dtelefon)      +"',"+
				therapeut_nr + ",'" +
				sqlText(abrechungart)   +t+
				sqlText(familienstand)  +t+
				sqlText(mitglieds_nr)   + "'," +
				0         + "," +
				
				satz_sitzung   + ",'" +
				sqlText(zustand)        +t+
				sqlText(video_forschung)+t+
				sqlText(video_lehre)    +"',"+
				dateAnmeld     +","+
				dateGeburts    +","+
				dateAenderung  +","+
				dateAntrag     +",'"+
				sqlText(handy)          +t+
				sqlText(email)		   +"',"+
				1       +","+
				elefant_nrInt  +",'"+
				
				sqlText(kassen_name)    +"',"+
				supervisor_nr   +","+
				projekt_comb_nr +",'"+ 
				
				sqlText(musterfall)     +"',"+
				kkasse_nr   +","+
				thPase   	+ ",'" + 
				sqlText(standort)   +t+
				sqlText(hausarztForm) +t+
				sqlText(vertraulich) +t+
				sqlText(vertraulich_meldung)+"',"+
				
			
				hausARZBeriefDatumStr+",'"+
				sqlText(duPost) +t+ 
				sqlText(duSchluss) +t+
				sqlText(ablaufplanVorhanden) +"'," +
				ivFallNr + "," +ivPatientNr +",'"+
				sqlText(versichungsNr) +t+
				sqlText(aktuellerBehandNrInIV) +t+
				sqlText(plz) + t+
				sqlText(kiJuPatient) +t+
				sqlText(schiffere_name) +"'"+
				")";
		 
		 // The result has the form INSERT INTO KLIENT(KLIENT_NR,...) values (...), with no
		 // trailing semicolon.
		 cmd="INSERT INTO "+tableName+cmd1+" values"+cmd2;
		 
		return cmd;
	 }
	 
	 /** Inhalt eines SQL-Textliterals mit verdoppelten Hochkommas */
	 private static String sqlText(String value) {
		 // String.valueOf turns a null value into the four letters "null", so a null field is
		 // stored as that text and not as SQL NULL. Each single quote is doubled so the value
		 // stays inside its literal, e.g. O'Brien becomes O''Brien.
		 return String.valueOf(value).replace("'", "''");
	 }
	 
	 /**
	  * Deletes only the KLIENT row for this patient_nr. Assignments in KLIENT_PROJEKT are removed
	  * only by deleteProjekte or speicherProjekte.
	  */
	 public String getDeleteCmd() {
			String sqlCmd = "DELETE FROM "+tableName
				+" where "+ "KLIENT_NR="+patient_nr;
			return sqlCmd;
		}
	 
	
	
	/**
	 * Tipp für WHERE. z. B. KLIENT_NR=1
	 */
	public String initWhereCmd() {
		String cmd = "KLIENT_NR"+"="+patient_nr;
		return cmd;
	}
	
	
	public static final Vector getColsNamesVerwalt(){
		String[] columnNames = { "ID", "Name",
                "Vorname", "Diensleister", "Supervisor", "Anmeldedatum", "Karte gelesen?", "Mandant"};
		Vector columnNamesV = new Vector(Arrays.asList(columnNames));
		return columnNamesV;
	}
	public static final Vector getColsNames() {
        String[] columnNames = { "Name",
                "Vorname", "Diensleister", "Supervisor", "Karte gelesen?", "1. H.Diagnose", "2. H.Diagnose"};
        Vector columnNamesV = new Vector(Arrays.asList(columnNames));
        return columnNamesV;
    }
	
	
	public static final Vector getColsNamesPatNr(){
		String[] columnNames = {"Pat-Nr.", "Name", "Vorname", "Diensleister"};
		Vector columnNamesV = new Vector(Arrays.asList(columnNames));
		return columnNamesV;
	}

	public String getClassName(){
		return "Zpt_Patient";
	}
	
	public Integer getID(){
		return new Integer(patient_nr);
	}
	/**
	 * If decryption throws for any reason, the caller gets "Unbekannt" and no exception, so a
	 * failed decrypt cannot be told apart from a patient actually named that.
	 */
	public String getName(){
		
		String tmpName ="Unbekannt";
		try {
			tmpName =therOS_Crypt.decrypt(name);
		} catch (Exception ex) {
			tmpName ="Unbekannt";
		}
		return tmpName;
	}
	public String getNameOrg() {
		return name;
	}
	/**
	 * 
	 * @return der Nachname bis zur ersten Ziffer
	 * */
	public String getOriginalName(){
		 String nameMitErtzeteZiffer;
		 int zifferIndex;
	     String digits = "0123456789";
	    String str = this.getName();
		
	    for (int i=0; i < str.length(); i++) {
	        char c = str.charAt(i);
	        if (digits.indexOf(c) !=-1) {
	         zifferIndex =   i;
	          nameMitErtzeteZiffer = str.substring(0, zifferIndex);
	    
	          return nameMitErtzeteZiffer;
	        }
	      
	    }
	return str;
	}
	
	public String getNameVorname(){
		return getName()+", "+getVorname();
	}
	
	
	/**
	 * The cipher is the first letter of the first name, a dot, up to three letters of the surname,
	 * then the birth date as formatted for display. For example Anna Schmidt gives "A.Sch"
	 * followed by the date. The first name must have at least one character, or substring throws.
	 * A surname of three letters or fewer is used whole. The result also overwrites
	 * schiffere_name, which must stay unique under SCHIFFERE_NAME_UK.
	 */
	public String createChiffreId() {
		String chiffre="";
		
		if (this.getName().length() > 3) {
			chiffre = this.getVorname().substring(0, 1) + "." + 
									this.getName().substring(0, 3) + 
									TherOS_Format.dateTostringToDDMMYYYYToShow(this.geburts_datum);
		}
		else {
			
			chiffre = this.getVorname().substring(0, 1) + "." + 
									this.getName() + 
									TherOS_Format.dateTostringToDDMMYYYYToShow(this.geburts_datum);
			
		}
		
		this.setSchiffere_name(chiffre);
		
		return chiffre;
	}
	
	

	/**
	 * @param newName The name to set.
	 */
	public void setName(String newName) {
		if(newName != null){
			this.name = newName;
		}
		
	}
	/**
	 * @return Returns the vorname.
	 */
	public String getVorname() {
		
		String tmpName ="Unbekannt";
		try {
			tmpName =therOS_Crypt.decrypt(vorname);
		} catch (Exception ex) {
			tmpName ="Unbekannt";
		}
		return tmpName;
	}
	/**
	 * Dei Methode gibt Vorname , wie es is in der Datenbank gandert ni unet Kritografie
	 * @return dei orignalen Vorname  die in der Datenbanke steht.
	 */
	public String getVornameOrg() {
		return vorname;
	}
	
	/**
	 * @param newVorname The vorname to set.
	 */
	public void setVorname(String newVorname) {
		if(newVorname != null){
			this.vorname = newVorname;
		}
	}
	/**
	 * @return Returns the patient_nr.
	 */
	public int getPatient_nr() {
		return patient_nr;
	}
	/**
	 * @return Returns the patient_nr.
	 */
	public Integer getKlient_nr() {
		return new Integer(patient_nr);
	}
	/**
	 * @param newPatient_nr The patient_nr to set.
	 */
	public void setPatient_nr(int newPatient_nr) {
		this.patient_nr = newPatient_nr;
	}
	/**
	 * @return Returns the therapeut_nr.
	 */
	public int getTherapeut_nr() {
		return therapeut_nr;
	}
	
	/**
	 * Gibt das Therapeut Obj zurück oder null, wenn keines gefunden wurde.
	 * @param session
	 */
	public AmbOS_Dienstleister getTherapeut(AmbOS_Session session) {
		// Returns null when no service provider is registered under therapeut_nr, including the
		// default 0.
		AmbOS_Dienstleister therapeut = AmbOS_Session.smallTableDict.getDienstleisterMitNr(therapeut_nr);
		
		return therapeut;
	}
	
	/**
	 * Gibt den Namen des Therapeuten zurück oder einen leeren String
	 * @param session
	 */
	public String getTherapeutName(AmbOS_Session session) {
		String therapeutName = "";
		
		AmbOS_Dienstleister therapeut = AmbOS_Session.smallTableDict.getDienstleisterMitNr(therapeut_nr);
		
		if(therapeut != null){
			therapeutName = therapeut.getNameVoname();
		}
		
		return therapeutName;
	}
	
	
	/**
	 * Gibt das Supervisor Obj zurück oder null, wenn keines gefunden wurde.
	 * @param session
	 */
	public AmbOS_Dienstleister getSupervisor(AmbOS_Session session) {
		// Returns null when no provider is found for supervisor_nr, as with the default 0.
		AmbOS_Dienstleister supervisor = AmbOS_Session.smallTableDict.getDienstleisterMitNr(supervisor_nr);
		
		return supervisor;
	}
	
	/**
	 * Gibt den Namen des Supervisors zurück oder einen leeren String
	 * @param session
	 */
	public String getSupervisorName(AmbOS_Session session) {
		String supervisorName = "";
		
		AmbOS_Dienstleister supervisor = AmbOS_Session.smallTableDict.getDienstleisterMitNr(supervisor_nr);
		
		if(supervisor != null){
			supervisorName = supervisor.getNameVoname();
		}
		
		return supervisorName;
	}
	
	/**
	 * @param newTherapeut_nr The therapeut_nr to set.
	 */
	public void setTherapeut_nr(int newTherapeut_nr) {
		this.therapeut_nr = newTherapeut_nr;
	}
	/**
	 * Lädt die Projekte des Patienten; Zuordnungen ohne Projekt werden gelöscht.
	 * @return Returns the projekte.
	 */
	public Vector getProjekte(AmbOS_Session session) {
		projekte = new Vector();
		String sqlWhere = "klient_nr=" + this.patient_nr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session,"KLIENT_PROJEKT","*",sqlWhere,"order by PROJEKT_NR");
		Vector vec = ds.getObjectArray();
		for(int pi = 0; pi<vec.size(); pi++ ){
			AmbOS_Klient_projekt kp = (AmbOS_Klient_projekt)vec.elementAt(pi);
			 AmbOS_Projekt projekt = kp.getFprojekt(session);
			if(projekt !=null){
				projekte.add(kp.getFprojekt(session));
			}else{
				ds.executeCommand(kp.getDeleteCmd(),session);
			}
		}
		return projekte;
	}
	
	
	/**
	 * Gibt die Projekt-Nummern des Patienten durch Komma getrennt zurück
	 * @param session
	 */
	public String getProjekteAlsString(AmbOS_Session session) {
		
		String pStr = "";
	
		Vector projekteVec = this.getProjekte(session);
		
		for(int pi = 0; pi < projekteVec.size(); pi++){
			AmbOS_Projekt p = (AmbOS_Projekt)projekteVec.elementAt(pi);
			if(p != null){
				pStr += p.getP_no();
				if(pi < projekteVec.size()-1){
					pStr +=",";
				}	
			}
			
		}
		return pStr;
	}
	
	
	/**
	 * Pruefe, ob Pat. bereits in Projekt der Eintragungsmaske hinterlegt ist
	 * @param session
	 * @param projNr
	 */
	public boolean istInProjekt(AmbOS_Session session, int projNr){
		Vector proVec = this.getProjekte(session);
		for(int i=0; i<proVec.size(); i++){
			AmbOS_Projekt klPr = (AmbOS_Projekt)proVec.elementAt(i);
			if(klPr.getP_no() == projNr){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * All existing assignments are deleted first, in a separate command, before the new inserts
	 * run. If the inserts throw SQLException, the exception is swallowed, the deletions remain,
	 * and the projekte field keeps its old content.
	 */
	public void speicherProjekte( Vector newProjekte, AmbOS_Session session){
		Vector sqlCommans = new Vector();
		
		Vector vec = new Vector();
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		
		ds.executeCommand("DELETE FROM KLIENT_PROJEKT WHERE klient_nr=" + this.patient_nr,session);
		
		for(int i=0; i<newProjekte.size(); i++){
			
			AmbOS_Klient_projekt kp = (AmbOS_Klient_projekt)newProjekte.elementAt(i);
			// vec collects the resolved projects in the same order as the insert commands. It is
			// assigned only after all inserts succeed.
			vec.add(kp.getFprojekt(session));
			sqlCommans.add(kp.getInsertCmd());
			
		}
		try {
			ds.executeCommands(sqlCommans,session);
			
			setProjekte(vec);
			
		} catch (SQLException e) {
		}
	}
	

	/**
	 * Löscht alle Projekt-Zuordnungen des Patienten
	 * @param session
	 */
	public void deleteProjekte( AmbOS_Session session){
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		
		ds.executeCommand("DELETE FROM KLIENT_PROJEKT WHERE klient_nr=" + this.patient_nr,session);
	}
	/**
	 * @param newProjekte The projekte to set.
	 */
	public void setProjekte(Vector newProjekte) {
		this.projekte = newProjekte;
	}
	/**
	 * Only exactly "J" counts as present. "N", lowercase or any other value reads as false.
	 */
	public boolean isAblaufplanVorhandenBol() {
		if(this.ablaufplanVorhanden.equals("J")){
			return true;
		}
		return false;
	}
	
	/**
	 * Sessions count as visible when UNSICHTBAR is 'N', empty or NULL. The result is sorted by
	 * date, and by session number within the same date.
	 */
	public Vector getAblaufplan(AmbOS_Session session) {
		
		String sqlWhere = 	this.initWhereCmd()+
							" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)"; 
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector ablaufplan = ds.getObjectArray();
		return ablaufplan;
		
		
	}
	
	
	
}
