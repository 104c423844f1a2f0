/*
 * Reads and writes one KLIENT row, and the rows tied to it by KLIENT_NR, through SQL strings built
 * in this class and run by AmbOS_DataSource. Fields are filled through setters and written as a
 * single INSERT by getInsertCmd. getUpdateCmd compares two such INSERT strings and, through the
 * shared updateString buffer, turns a difference into one UPDATE, while the speicher methods each
 * write single columns. Many session queries start from initWhereCmd and split past from open
 * sessions at TherOS_Format.getDateForAblaufPlanString. Name, first name, street and city are read
 * back through TherOS_Crypt.decrypt, with "Unbekannt" as the fallback. The approval and quota
 * methods combine bewilligungenVec, which is only as current as its last load or set, with fresh
 * database counts.
 */
package brilario;

import GaltaLio.TherOS_Crypt;
import GaltaLio.TherOS_Format;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import programcontrol.TestPerformer;
import java.sql.PreparedStatement;

/**
 * Klasse für ein TherOS_Objekt Patient
 *
 * Holds one patient's number, treating-institute data and in-memory approvals (bewilligungenVec),
 * and runs the database lookups for that patient's sessions, approvals and access rights.
 */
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
	// primary key
	private int patient_nr = 0;
	/** Patienten-Nummer der alten Verwaltung */
	private int patient_nr_old = 0;
	/** Therapeut-Nummer des Hauptbehandlers */
	private int therapeut_nr = 0;
	/** Therapeut-Nummer des Supervisors */
	private int supervisor_nr = 0;

	/** Musterfall */
	// Merkt ob Patient ein Musterfall ist
	private String musterfall = "N";
	/** Kennzeichen, ob der Patient ein Hausarzt-Formular hat */
	// Merkt ob die Hausarzt Form vorgelegt wurde
	private String hausarztForm = "N";
	/** Kennzeichen, ob der Patient ein DU-Formular in seiner Behandlung hat */
	private String duPost = "N";
	/** Kennzeichen, ob der Patient ein DU-Formular am Schluss der Behandlung hat */
	private String duSchluss = "N";
	
	/**
	 * Rebuilt from KLIENT_PROJEKT on every getProjekte call and replaced by speicherProjekte after
	 * a successful batch. copy() hands the same Vector object to the copy, so both patients share
	 * one list.
	 */
	private Vector projekte;
	/**
	 * Overwritten with the result of whichever assignment query ran last (getDienstleisterNrVec,
	 * istDienstleisterMitRolle or getDienstleisterRollenVec), or with the list given to
	 * speicherDienstleister.
	 */
	private Vector dienstleister;
	/**
	 * Only the exact value "J" counts in isAblaufplanVorhandenBol. createAblaufplan sets the
	 * column to 'J' in the database without touching this field.
	 */
	private String ablaufplanVorhanden = "N";
	/**
	 * istMaenlich and istWeiblich compare with "M" and "W" exactly, so a lower-case or empty value
	 * answers false to both.
	 */
	private String sex = "";
	private String strasse = "";
	private String stadt = "";
	private String ptelefon = "";
	private String dtelefon = "";
	/**
	 * getInsertCmd writes this value into the ABBRUCH column, and isGKV_Patient reads billing
	 * codes such as "A", "F" or "G" from it.
	 */
	private String abrechungart = "";
	private String familienstand = "";
    /**
     * Starts as null. getInsertCmd passes it through sqlText, which turns null into the text null
     * inside the quotes. getKassen_name does not read this field; it looks the name up by
     * kkasse_nr instead.
     */
    private String kassen_name = null;
    private int kkasse_nr = 0;
    /**
     * Only getInsertCmd and copy() read this field; getBewilligungs_datum answers from
     * bewilligungenVec instead.
     */
    private Date bewilligungs_datum;
    /**
     * setSatz_sitzung ignores 0, so once a rate is set it cannot be put back to 0 through the
     * setter.
     */
    private double satz_sitzung = 0d;
    /**
     * getZustand trims this field in place and replaces an empty value with "V". speicherThPase
     * binds the field as it stands at that moment.
     */
    private String zustand = "";
    private String  vertraulich = "";
    private String  vertraulich_meldung = "";
    private String video_forschung = "";
    private String video_lehre = "";
    private Date anmeldung;
    private Date geburts_datum;
    private Date aenderungsdatum;
    //hat der Proband an mehreren partialstudies teilgennomem, dann ist das eine Projekt_Kombi_od
    private int projCombNr = 0;
    
    /**
     * Used by the CREATE, INSERT and DELETE commands. Several UPDATE strings spell the same table
     * name out as "KLIENT".
     */
    public static final String tableName = "KLIENT";
    /** name der sequenz */
    public static final String sequencName = "Zpt_Klient_seq";
    
    /** Befehl für ein UPDATE in der Datenbank */
	/**
	 * Reused as a buffer by every save method; each one overwrites it.
	 * Every save method that uses this field overwrites it, so this starting value is never sent as
	 * it stands.
	 */
	private String updateString = "UPDATE " + tableName + " SET ";
	
	/**
	 * Antragstellungsdatum
	 * */
	private Date antragStellungsDatum = null;
	
	/** Handy nummer */
    private String handy = "";
    /** EMAIL */
    private String email = "";
    /**
     * 0 stands for no number. getInsertCmd writes SQL NULL for it, speicherElefantNr writes the
     * number as it is, and setElefantNrNull clears the column. The table keeps the pair
     * ELEFANT_NR, STANDORT unique.
     */
    private int elefant_nr=0;
    /**
     * Kept apart from mitglieds_nr, which is the value getInsertCmd writes to MITGLIEDS_NR.
     */
    private String mitgliedsNr;
    
    /**
     * istKiJuPatient tests this value for the prefix "KIJU" in any case; the table makes the pair
     * ELEFANT_NR, STANDORT unique.
     */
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
    /**
     * Filled by updateScheinVec or setScheinVec. The quarter lookups getScheinObjekt,
     * getScheinObjektNrn and getScheinVecQuartal scan this list and send no query.
     */
    private Vector scheinVec = new Vector();
    /** Therapiephase */
    private int thPase = 0;
    /**
     * Stored history text. speicherAenderungsProtokoll places a new entry in front of it when it
     * writes the column.
     */
    private String aenderungsProtokoll = "";
    /**
     * Pending entry. speicherAenderungsProtokoll writes it only when it is not empty, and clears
     * it after a successful update.
     */
    private String aktuelleAenderungsProtokoll = "";
    /**
     * speicherNotizen writes this text only when it is not empty.
     */
    private String notizen = "";
    /** Kennzeichnet, ob der Patient archiviert ist */
	private String archiviert = "N";
    
	/**
	 * IV project ID of the institute now treating the patient. datenSindNuZuLesen compares it with
	 * the session's IV institute, and getAktuellerBehanderObjekt and getInstitutionsName look the
	 * institute up with it.
	 */
	private String aktuellerBehandNrInIV = "";
	private String behandlerStatus = "";
	private String behandlerInst = "";
	
	// plzPatient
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
	
	/**
	 * "J" marks the patient; istKiJuPatient also answers true from the standort prefix alone.
	 */
	private String kiJuPatient = "N";
	
	
	/**
	 * Shared prefix of both CREATE commands; createCmdJavaDB or createCmdPgDB appends the column
	 * list and the closing parenthesis.
	 */
	private String createTable = "CREATE TABLE "+tableName+"(";
	
	/**
	 * CASCADE also drops the objects that depend on the table.
	 */
	public static final String DROPCMD = "DROP TABLE " + tableName
			+ " CASCADE";

	/**
	 * Each patient gets its own TherOS_Crypt, which the name, first name, street and city getters
	 * use to decrypt.
	 */
	public AmbOS_Patient() {
		therOS_Crypt = new TherOS_Crypt();
	}
	
	/**
	 * 
	 * @param javaDb wenn true, wird eine String für JavaDB zurückgegeben, wenn falsch eine String für Postgres (umwandlung von text in lobgVarchar)
	 */
	public String getCreateCmdPG(boolean javaDb) {
		// true selects the variant with LONG VARCHAR text columns; false selects the one with TEXT
		// columns.
		if (javaDb == true) {

			return createCmdJavaDB();

		} else {
			return createCmdPgDB();
		}
	}
	/**
	 * Besides the columns, the table gets four constraints: primary key KLIENT_NR, unique
	 * (ELEFANT_NR, STANDORT), unique SCHIFFERE_NAME, and unique (NAME, VORNAME) over the values as
	 * stored. A new column must be added here, in createCmdPgDB and in getInsertCmd together.
	 */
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
	
	
	
	/**
	 * Same columns and constraints as createCmdJavaDB. Only AENDERUNGS_PROTOKOLL and NOTIZEN
	 * differ: they are TEXT here instead of LONG VARCHAR.
	 */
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
	 
	 /**
	  * Builds one literal INSERT for 47 columns from the fields. Text values go through sqlText
	  * and into single quotes; numbers and formatted dates are concatenated as they are. equals()
	  * compares two of these strings and cuts them into an UPDATE, so the spacing, the column
	  * order and the " values (" joint must stay as they are.
	  */
	 public String getInsertCmd() {
		 
		 
		 String cmd = "";
		 String cmd1 = "";
		 String cmd2 = "";
		 // Closes one quoted value, adds the comma and opens the next quoted value. For example,
		 // 'a' followed by t and then b' gives 'a','b'.
		 String t = "','";
		 // The formatter's output goes into the statement with no quotes added here, so it must
		 // already be a complete SQL date expression, or null.
		 String dateBewill = TherOS_Format.dateTostringToYYYYMMDDForDB(this.bewilligungs_datum);
		 String dateAnmeld = TherOS_Format.dateTostringToYYYYMMDDForDB(this.anmeldung);
		 String dateGeburts = TherOS_Format.dateTostringToYYYYMMDDForDB(this.geburts_datum);
		 String dateAntrag = TherOS_Format.dateTostringToYYYYMMDDForDB(this.antragStellungsDatum);
		 String dateAenderung = TherOS_Format.dateTostringToYYYYMMDDForDB(this.aenderungsdatum);
		 String hausARZBeriefDatumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(this.hausARZBeriefDatum);
		 
		 // When elefant_nr is 0 this stays null, and string concatenation then writes the word
		 // null, which the database reads as NULL.
		 Integer elefant_nrInt = null;
		 if(elefant_nr != 0){
			 elefant_nrInt = new Integer(elefant_nr);
		 }
		 
		 // The 47 column names must match the 47 values of cmd2 one for one, in the same order. A
		 // new column needs an entry in both places.
		 cmd1= "(KLIENT_NR,NAME,VORNAME,BEWILLIGUNG_DATUM,SEX,STRASSE,"
		 		+ "STADT,PTELEFON,DTELEFON,THERAPEUT_NR,ABBRUCH,FAMILIENSTAND,MITGLIEDS_NR,BEWILLIGUNG,"
		 		+ "SATZ_SITZUNG,ZUSTAND,VIDEO_FORSCHUNG,VIDEO_LEHRE,ANMELDUNG,GEBURTS_DATUM,"
		 		+ "AENDERUNGSDATUM,ANTRAGSTELL_DATUM,HANDY,EMAIL,WIEDERVORSTELLUNG"
		 		+ ",ELEFANT_NR,KASSEN_NAME,SUPERVISOR_NR,PROJEKT_COMB_NR,MUSTERFALL,KKASSE_NR,THERAPIE_PHASE,"
		 		+ "STANDORT,HAUSARZT_FORM,VERTRAULICH,VERTRAULICH_MELDUNG"
		 		+ ",HAUS_ARZ_BRIEF_DATE,DU_POST,DU_SCHLUSS,ABLAUFPLAN_VORHANDEN,IV_FALL_NR,IV_PATIENT_NR,VERSICHERUNGS_NR,AKTUELLER_BEHANDLER_IN_IV,PLZ"
		 		+ ",KIJU_PATIENT,SCHIFFERE_NAME)";
		 
		 
		 // Values in the same order as cmd1. BEWILLIGUNG is always written as 0 and
		 // WIEDERVORSTELLUNG always as 1, whatever the fields hold. MITGLIEDS_NR comes from
		 // mitglieds_nr, not from mitgliedsNr.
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
		 
		 // cmd2 begins with " (", so the result contains " values (", the marker that equals()
		 // searches for.
		 cmd="INSERT INTO "+tableName+cmd1+" values"+cmd2;
		 
		return cmd;
	 }
	 
	 /** Inhalt eines SQL-Textliterals mit verdoppelten Hochkommas */
	 private static String sqlText(String value) {
		 // String.valueOf turns a null reference into the text "null". Each single quote is
		 // doubled so the value cannot end the literal; for example, a'b becomes a''b.
		 return String.valueOf(value).replace("'", "''");
	 }
	 
	 public String getDeleteCmd() {
			// Removes only the KLIENT row. Sessions, projects, invoices and the other rows tied to
			// KLIENT_NR have their own delete methods in this class.
			String sqlCmd = "DELETE FROM "+tableName
				+" where "+ "KLIENT_NR="+patient_nr;
			return sqlCmd;
		}
	 
	
	
	/**
	 * Tipp für WHERE. z. B. KLIENT_NR=1
	 */
	public String initWhereCmd() {
		// A condition on the primary key with no leading AND; the session queries append their
		// further conditions as " AND ...".
		String cmd = "KLIENT_NR"+"="+patient_nr;
		return cmd;
	}
	
	
	/**
	 * Each call copies the array into a new Vector, so a caller may change the returned headers
	 * without affecting other callers.
	 */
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
	
	/**
	 * Boxes patient_nr; this is the same value getKlient_nr returns.
	 */
	public Integer getID(){
		return new Integer(patient_nr);
	}
	/**
	 * The field holds the form that decrypt expects. Any exception during decryption yields
	 * "Unbekannt" instead of an error.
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
	/**
	 * Returns the stored value without decryption, the same form that toString and getInsertCmd
	 * use.
	 */
	public String getNameOrg() {
		return name;
	}
	/**
	 * 
	 * @return der Nachname bis zur ersten Ziffer
	 * */
	public String getOriginalName(){
		 // Works on the decrypted name. "Muster2" becomes "Muster", a name that starts with a
		 // digit becomes empty, and a name without digits comes back whole. When decryption fails,
		 // the result is "Unbekannt".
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
	
	/**
	 * Decrypts both parts; each one falls back to "Unbekannt" on its own.
	 */
	public String getNameVorname(){
		return getName()+", "+getVorname();
	}
	
	
	/**
	 * Builds the chiffre from the decrypted names and the birth date, stores it in schiffere_name
	 * and returns it; speichereChffereId writes it to the database. For example, first name Eva
	 * and name Muster give "E.Mus" followed by the date text from dateTostringToDDMMYYYYToShow.
	 * The decrypted first name must not be empty, because substring(0, 1) throws otherwise.
	 */
	public String createChiffreId() {
		String chiffre="";
		
		// A name of four or more characters is cut to its first three; a name of three or fewer is
		// used whole. So "Abc" and "Abcdef" both give "Abc".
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
		// A null argument is ignored and the old value is kept. The value is stored as given; no
		// encryption happens here.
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
		// The lookup goes to the shared AmbOS_Session.smallTableDict cache, not to the database.
		AmbOS_Dienstleister therapeut = AmbOS_Session.smallTableDict.getDienstleisterMitNr(therapeut_nr);
		
		return therapeut;
	}
	
	/**
	 * Gibt den Namen des Therapeuten zurück oder einen leeren String
	 * @param session
	 */
	public String getTherapeutName(AmbOS_Session session) {
		// Returns an empty string when the cache has no entry for therapeut_nr, for example when
		// it is 0.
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
		// Reloads on every call and replaces the projekte field. Assignment rows whose project
		// cannot be found are deleted from KLIENT_PROJEKT during this read, so callers such as
		// istInProjekt, istIvPatient and getIvProjekte can also change the database.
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
				// Removes the dangling assignment row at once, through the same data source that
				// read it.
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
	
		// Projects numbered 3 and 7 give "3,7"; a patient with no projects gives an empty string.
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
		// Runs getProjekte on each call, with its database read and any deletions it makes.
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
	 * The existing assignments are deleted in the same batch as the new inserts. If the batch
	 * throws SQLException, it is rolled back, the stored assignments stay, and the projekte field
	 * keeps its old content.
	 */
	public void speicherProjekte( Vector newProjekte, AmbOS_Session session){
		Vector sqlCommans = new Vector();
		
		Vector vec = new Vector();
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		
		// The delete goes first in the batch so the new list replaces the stored assignments
		// instead of adding to them.
		sqlCommans.add("DELETE FROM KLIENT_PROJEKT WHERE klient_nr=" + this.patient_nr);
		
		for(int i=0; i<newProjekte.size(); i++){
			
			AmbOS_Klient_projekt kp = (AmbOS_Klient_projekt)newProjekte.elementAt(i);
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
	 * Only "J" counts; "j" or an empty value answers false.
	 */
	public boolean isAblaufplanVorhandenBol() {
		if(this.ablaufplanVorhanden.equals("J")){
			return true;
		}
		return false;
	}
	
	/**
	 * Visible sessions are those whose UNSICHTBAR is 'N', empty or NULL. They are sorted by date,
	 * and sessions on the same date by SITZUNGS_NR.
	 */
	public Vector getAblaufplan(AmbOS_Session session) {
		
		String sqlWhere = 	this.initWhereCmd()+
							" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)"; 
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector ablaufplan = ds.getObjectArray();
		return ablaufplan;
		
		
	}
	
	
	

/**
 * Returns the earliest session of type 469, past or future, hidden or visible, or null when there
 * is none.
 */
public AmbOS_Sitzung getDuSchussSitung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR=469";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung schluss = (AmbOS_Sitzung) v.elementAt(0);
        return schluss;
    }
    return null;
}

/**
 * Sorted by descending date, so this is the latest session before the plan date whose type is in
 * the listed numbers; null when there is none.
 */
public AmbOS_Sitzung getDuPostSitung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR IN(14,281,301,162,188,464) AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung post = (AmbOS_Sitzung) v.elementAt(0);
        return post;
    }
    return null;
}

/**
 * All sessions of the given type, hidden ones included, oldest first.
 */
public Vector getSitungenVomTyp(AmbOS_Session session, int sitzTyp)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR=" + sitzTyp;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}

/**
 * Every session dated before the plan date, hidden ones included.
 */
public Vector getAlleStattGefSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}

public Vector getAlleSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}

/**
 * Position of the next session: with 4 sessions before the plan date, the result is 5.
 */
public int getAktuelleReinfolge(AmbOS_Session session)
{
    Vector vec = getAlleStattGefSitzungen(session);
    return vec.size() + 1;
}

/**
 * Adds up the past sessions per label. The label is the session's billing number, or the type name
 * when that is empty. A type with the time flag adds the session's multiplier; any other type adds
 * 1. For example, two sessions labelled "X" with multipliers 2 and 1 give X=3.
 */
public Hashtable zusammenfassungVonStattGefSitz(AmbOS_Session session)
{
    Hashtable zusammenFassung = new Hashtable();

    Vector stattGefSitzVec = getAlleStattGefSitzungen(session);
    for (int i=0; i<stattGefSitzVec.size(); i++)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) stattGefSitzVec.elementAt(i);
        AmbOS_Sitzungstyp sitzTyp = sitzung.getSitzungsTyp(session);
        // A non-empty billing number takes precedence over the type name, so sessions of different
        // types that share a billing number are added up under one key.
        String sitzTypName = sitzung.getAbrecnungsZiffer(session);
        if (sitzTypName.length() == 0)
        {
            sitzTypName = sitzTyp.getName();
        }

        int anzahl = 0;
        if (sitzTyp.getZeitFlagBol())
        {
            anzahl = sitzung.getMultiplikator(session);
        }
        else
        {
            anzahl = 1;
        }
        // The first occurrence stores its count; each later one replaces it with the running sum.
        Integer stunden = (Integer) zusammenFassung.get(sitzTypName);
        if (stunden == null)
        {
            zusammenFassung.put(sitzTypName, new Integer(anzahl));
        }
        else
        {
            zusammenFassung.put(sitzTypName, new Integer(stunden.intValue() + anzahl));
        }
    }
    return zusammenFassung;
}

/**
 * Walks the visible sessions in date order and collects, for editor bearb, every test session
 * whose test ID is testNr. A test planned in three sessions therefore appears three times.
 */
public Vector getAlleTestSessionForTest(AmbOS_Session session, int testNr, int bearb)
{
  Vector ablVec = getAblaufplan(session);
  Vector testSessionVec = new Vector();
  for (int i=0; i<ablVec.size(); i++)
  {
    AmbOS_Sitzung sitzung = (AmbOS_Sitzung) ablVec.elementAt(i);
    Vector testSitzSessionVec = sitzung.getTestPlanBezogenAufBearb(bearb, session);
    for (int j=0; j<testSitzSessionVec.size(); j++)
    {
      AmbOS_Sitzung_Testsession sitzTestsession = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
      if (sitzTestsession.getTestId() == testNr)
      {
        AmbOS_Testsession testSession = sitzTestsession.getTestsession(session);
        testSessionVec.add(testSession);
      }
    }
  }
  return testSessionVec;
}

/**
 * Same walk as getAlleTestSessionForTest, but returns the first match, which comes from the
 * earliest visible session; null when there is none.
 */
public AmbOS_Testsession getFirstTestSessionForTest(AmbOS_Session session, int testNr, int bearb)
{
  Vector ablVec = getAblaufplan(session);
  for (int i=0; i<ablVec.size(); i++)
  {
    AmbOS_Sitzung sitzung = (AmbOS_Sitzung) ablVec.elementAt(i);
    Vector testSitzSessionVec = sitzung.getTestPlanBezogenAufBearb(bearb, session);
    for (int j=0; j<testSitzSessionVec.size(); j++)
    {
      AmbOS_Sitzung_Testsession sitzTestsession = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
      if (sitzTestsession.getTestId() == testNr)
      {
        AmbOS_Testsession testSession = sitzTestsession.getTestsession(session);
        return testSession;
      }
    }
  }
  return null;
}

/**
 * There is no ORDER BY, so which hidden session comes first is left to the database.
 */
public AmbOS_Sitzung getAlleUnsichtbareSitzung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}

public Vector getUnsichtbareSitzungenVomTyp(AmbOS_Session session, int typ)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGSTYPEN_NR=" + typ;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    return v;
}

/**
 * The first hidden session of that type, in no fixed order, or null. createAblaufplan uses it as
 * the template for the new session's test plan.
 */
public AmbOS_Sitzung getUnsichtbareSitzungVomTyp(AmbOS_Session session, int typ)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGSTYPEN_NR=" + typ;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}

/**
 * Same query and same result as getAlleUnsichtbareSitzung.
 */
public AmbOS_Sitzung getTestplanSitzung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}

/**
 * Searches the editor-1 test plans of all hidden sessions. Returns the first test session for test
 * GAS_Nr, or null when no plan contains it.
 */
public AmbOS_Testsession istGASInTestplan(AmbOS_Session session, int GAS_Nr)
{
    AmbOS_Testsession testSession = null;
    Vector unsitbareVec = getUnsichtbareSitzungen(session);
    for (int i=0; i<unsitbareVec.size(); i++)
    {
        AmbOS_Sitzung testPlanSitzung = (AmbOS_Sitzung) unsitbareVec.elementAt(i);
        if (testPlanSitzung != null)
        {
            Vector testSitzSessionVec = testPlanSitzung.getTestPlanBezogenAufBearb(1, session);
            for (int j = 0; j < testSitzSessionVec.size(); j++)
            {
                AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
                if (sts.getTestId() == GAS_Nr)
                {
                    testSession = sts.getTestsession(session);
                    return testSession;
                }
            }
        }
    }
    return null;
}

/**
 * Looks only among hidden sessions, so a visible or unknown sitzId gives an empty Vector.
 */
public Vector getTestplanFuerTestOS(long sitzId, AmbOS_Session session, int bearbeiter)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGS_NR=" + sitzId;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung.getTestPlanBezogenAufBearb(bearbeiter, session);
    }
    return new Vector();
}

public Vector getUnsichtbareSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    return v;
}

/**
 * Checks only the first hidden session found. The answer is true when that session's test plan has
 * entries for editor 1 and for editor 2.
 */
public boolean gibtEsMehrereTPlaene(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        Vector testplan1 = sitzung.getTestPlanBezogenAufBearb(1, session);
        Vector testplan2 = sitzung.getTestPlanBezogenAufBearb(2, session);
        if (testplan1.size() > 0 && testplan2.size() > 0)
            return true;
    }
    return false;
}

/**
 * Creates one session per prototype entry, in the order of the sorted keys, each one day after the
 * previous, and each with a test plan. Returns false at the first insert or test plan that fails;
 * sessions inserted before that point stay. ABLAUFPLAN_VORHANDEN is set only after every entry has
 * succeeded.
 */
public boolean createAblaufplan(AmbOS_Session session, AmbOS_Ablaufplanprototyp ablaufplanprototyp, Vector diagnosenNrVec)
{
  Calendar calenderDate = Calendar.getInstance();
  calenderDate.setTime(TherOS_Format.getDateForAblaufPlan());

  // new sessions start after the latest existing session date
  AmbOS_DataSource ds = new AmbOS_DataSource(session);
  Date maxDate = (Date) ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, initWhereCmd());
  // Example: the plan date is day 10 and the last session is on day 20. The start moves to day 21
  // and, with the day the loop adds, the first new session lands on day 22. With no session on or
  // after the plan date, the first one lands on day 11.
  if (maxDate != null && (maxDate.compareTo(calenderDate.getTime()) == 0 || maxDate.after(calenderDate.getTime())) )
  {
    calenderDate.setTime(maxDate);
    calenderDate.add(Calendar.DAY_OF_MONTH, 1);
  }

  Long sitzNr = new Long(0);
  Integer sitzTypNr = new Integer(0);
  Hashtable ablaufplan = ablaufplanprototyp.getAblaufplan(session);
  Vector v = new Vector(ablaufplan.keySet());
  // The keys must be mutually comparable for Collections.sort; their sorted order decides the
  // order of the dates.
  Collections.sort(v);
  Iterator it = v.iterator();

  Vector sqlCommads = new Vector();
  AmbOS_Sitzung unsichtbareSitzung;
  while (it.hasNext())
  {
     calenderDate.add(Calendar.DAY_OF_MONTH, 1);
      sitzNr = ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, session);
      sitzTypNr = (Integer) ablaufplan.get(it.next());
      AmbOS_Sitzungstyp sitzTyp = AmbOS_Session.smallTableDict.getSitzTypMitNr(sitzTypNr);
      // Uses the hidden session of the same type as the template, or null when there is none.
      unsichtbareSitzung = getUnsichtbareSitzungVomTyp(session, sitzTypNr.intValue());
      AmbOS_Sitzung sitzung = new AmbOS_Sitzung();
      sitzung.setDatum(calenderDate.getTime());
      sitzung.setKlient_nr(patient_nr);
      sitzung.setSitzungs_nr(sitzNr.longValue());
      sitzung.setSitzungstyp_nr(sitzTypNr.intValue());
      sitzung.setMerkmal("-");

      // The IV project ID is attached only when the session takes part in an IV project and the
      // institute's ID is not empty.
      if (session.istAktivInIVProjekt() && !session.getInstitutObjekt().getIvProjekID().equals(""))
      {
      	sitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
      }
      if (sitzTyp.istPatBearbeiter())
      {
        sitzung.setBearbeiter_Pat("J");
      }
      else
      {
        sitzung.setBearbeiter_Pat("N");
      }
      sqlCommads.add(sitzung.getInsertCmd());
      // Each insert runs immediately rather than in one batch. A failure therefore returns with
      // the earlier sessions already stored.
      if (!ds.executeCommand(sitzung.getInsertCmd(), session))
        return false;
      sitzung.speicherIvProjekID(session);
      if (!sitzung.speicherTestplan(session, null, unsichtbareSitzung, ablaufplanprototyp.getID(), diagnosenNrVec, false))
        return false;
  }

  // Only the column changes; the ablaufplanVorhanden field of this object keeps its old value.
  String update = "UPDATE " + "KLIENT" +
                  " SET ABLAUFPLAN_VORHANDEN='J' WHERE KLIENT_NR=" + getPatient_nr();
  ds.executeCommand(update, session);

  return true;
}

/**
 * Places the sessions of several prototypes one after another, ten days apart. It starts from the
 * plan date or the latest session date, whichever is later. Each prototype's ID becomes projCombNr
 * before its sessions are made, and insertNewSitzungMitTestErgebnisse passes it on to the test
 * plan. Always returns true.
 */
public boolean createAblaufplanUeberMehrerePT(AmbOS_Session session, Vector ablaufplanprototypVec, Vector diagnosenNrVec, int projektId)
{
  Calendar calenderDate = Calendar.getInstance();
  calenderDate.setTime(TherOS_Format.getDateForAblaufPlan());

  AmbOS_DataSource ds = new AmbOS_DataSource(session);
  Date maxDate = (Date) ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, initWhereCmd());
  // Unlike createAblaufplan, no extra day is added here. With the last session on day 20, the
  // first new one is dated day 30.
  if (maxDate != null && (maxDate.compareTo(calenderDate.getTime()) == 0 || maxDate.after(calenderDate.getTime())) )
  {
    calenderDate.setTime(maxDate);
  }

  Long sitzNr = new Long(0);
  Integer sitzTypNr = new Integer(0);

  for (int pt=0; pt<ablaufplanprototypVec.size(); pt++)
  {
    AmbOS_Ablaufplanprototyp abPT = (AmbOS_Ablaufplanprototyp) ablaufplanprototypVec.elementAt(pt);
    // Set before the inner loop so that insertNewSitzungMitTestErgebnisse reads this prototype's
    // ID through getProjCombNr.
    setProjCombNr(abPT.getID());

    Hashtable ablaufplan = abPT.getAblaufplan(session);
    Vector v = new Vector(ablaufplan.keySet());
    Collections.sort(v);
    Iterator it = v.iterator();
    while (it.hasNext())
    {
      // The date moves on before the type is looked up.
      calenderDate.add(Calendar.DAY_OF_MONTH, 10);
      sitzNr = ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, session);
      sitzTypNr = (Integer) ablaufplan.get(it.next());

      // The type is read from SITZUNGSTYPEN here, not from the cache. This data source also serves
      // the next sequence call and the final update.
      ds = new AmbOS_DataSource(session, "SITZUNGSTYPEN", "*", "SITZUNGSTYPEN_NR=" + sitzTypNr, "");
      Vector vec = ds.getObjectArray();
      // A type that is not found gives no session, but its ten days have already been added, so a
      // gap remains.
      if (vec.size() > 0)
      {
        AmbOS_Sitzungstyp sitzTyp = (AmbOS_Sitzungstyp) vec.elementAt(0);
        // the new session is dated calenderDate, which insertNewSitzungMitTestErgebnisse reaches
        // as getDateForAblaufPlan plus 1 plus this number of days
        int tage = (int) Math.round((calenderDate.getTimeInMillis() - TherOS_Format.getDateForAblaufPlan().getTime()) / 86400000.0);
        // The rounding absorbs a day of 23 or 25 hours at a daylight-saving change. Example: ten
        // days after the plan date gives tage 10, and the callee dates the session at the plan
        // date plus 1 plus 9, the same day as calenderDate.
        insertNewSitzungMitTestErgebnisse(sitzTyp, null, tage - 1, session);
      }
    }
  }
  String update = "UPDATE " + "KLIENT" +
                  " SET ABLAUFPLAN_VORHANDEN='J' WHERE KLIENT_NR=" + getPatient_nr();
  ds.executeCommand(update, session);
  return true;
}

/**
 * Inserts one session of type sitzTyp for this patient, with the patient's therapist and a test
 * plan built from projCombNr and the latest diagnoses. When an old session is given and has taken
 * place, the new one takes its date and its completed tests. Otherwise it is dated the plan date
 * plus 1 plus no days, so no=0 gives the day after the plan date.
 */
public void insertNewSitzungMitTestErgebnisse(AmbOS_Sitzungstyp sitzTyp, AmbOS_Sitzung alteSitzung, int no, AmbOS_Session session)
{
  Calendar calenderDate = Calendar.getInstance();
  Date date;
  AmbOS_Sitzung neuSitzung = new AmbOS_Sitzung();
  neuSitzung.setKlient_nr(getPatient_nr());

  neuSitzung.setSitzungstyp_nr(sitzTyp.getSitzTypNr());
  neuSitzung.setTherapeut_nr(getTherapeut_nr());
  neuSitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
  if (sitzTyp.istPatBearbeiter())
  {
    neuSitzung.setBearbeiter_Pat("J");
  }
  else
  {
    neuSitzung.setBearbeiter_Pat("N");
  }
  neuSitzung.setMerkmal("-");
  // isStattGefunden decides both the date here and whether results are copied below.
  if (alteSitzung != null && alteSitzung.isStattGefunden())
  {
    neuSitzung.setDatum(alteSitzung.getDatum());
  }
  else
  {
    // getDateForAblaufPlan is read again at this call, so the day is counted from its current
    // value.
    date = TherOS_Format.getDateForAblaufPlan();
    calenderDate.setTime(date);
    calenderDate.add(Calendar.DAY_OF_MONTH, 1 + no);
    neuSitzung.setDatum(calenderDate.getTime());
  }

  AmbOS_DataSource  ds = new AmbOS_DataSource(session);
  Long sitzId = ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, session);
  neuSitzung.setSitzungs_nr(sitzId.longValue());
  ds.executeCommand(neuSitzung.getInsertCmd(), session);
  // Takes the diagnoses of the most recent session that has any, from
  // getDiagnosenVonLetztenSitzungVec.
  neuSitzung.speicherTestplan(session, null, null, getProjCombNr(), getDiagnosenVonLetztenSitzungVec(session), false);

  // For each completed old test that is also planned in the new session, the new plan entry is
  // replaced by the old one under the new session number, which carries the results over.
  if (alteSitzung != null && alteSitzung.isStattGefunden())
  {
    Vector testPlanVomAlteSitzung = alteSitzung.getTestplanWithAllTests(session);
    Vector testPlanVomNeuSitzung = neuSitzung.getTestplanWithAllTests(session);
    for (int i=0; i<testPlanVomAlteSitzung.size(); i++)
    {
      AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testPlanVomAlteSitzung.elementAt(i);
      if (sts.getTestCompletedFlag(session))
      {
        for (int j=0; j<testPlanVomNeuSitzung.size(); j++)
        {
          AmbOS_Sitzung_Testsession stsNew = (AmbOS_Sitzung_Testsession) testPlanVomNeuSitzung.elementAt(j);
          if (sts.getTestId() == stsNew.getTestId())
          {
            // The delete runs before the insert, so the session never ends up with two entries for
            // the same test.
            ds.executeCommand(stsNew.getDeleteCmd(), session);
            // This also changes the old entry object in memory, which from now on points at the
            // new session.
            sts.setSitzungs_nr(stsNew.getSitzungs_nr());
            ds.executeCommand(sts.getInsertCmd(), session);
          }
        }
      }
    }
  }
}

/**
 * Sorted newest first, hidden sessions included, so element 0 is the latest past session.
 */
public Vector getStattGefundeneSitzungen(AmbOS_Session session)
{
  String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

  AmbOS_DataSource ds = new AmbOS_DataSource(session,  "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
  Vector sitzungenVec = ds.getObjectArray();

  return sitzungenVec;
}

public AmbOS_Sitzung getLetzteStattGefundeneSitzung(AmbOS_Session session)
{
  Vector sitzungen = getStattGefundeneSitzungen(session);
  if (sitzungen.size() > 0)
    return (AmbOS_Sitzung) sitzungen.elementAt(0);

  return null;
}

/**
 * Both date strings are concatenated without quotes, so callers must pass complete SQL date
 * expressions. Only sessions whose type is a single-therapy type are kept.
 */
public Vector getStattGefundeneETSitzunenVonBisNew(AmbOS_Session session, String dateVonStr, String dateBisStr)
{
  Vector sitzungen = new Vector();

  String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + dateVonStr + " AND SITZUNGS_DATUM<=" + dateBisStr;

  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,  "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
  Vector sitzungenVec = myDataSource.getObjectArray();
  for (int i=0; i<sitzungenVec.size(); i++)
  {
    AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) sitzungenVec.elementAt(i);
    AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
    if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp())
    {
      sitzungen.add(mySitzung);
    }
  }
  return sitzungen;
}

	
	/**
	 * Single-therapy sessions up to and including dateBisStr, future ones included, oldest first.
	 */
	public Vector getStattGefundeneETSitzunenBis(AmbOS_Session session, String dateBisStr){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<=" + dateBisStr;
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}

	
	/**
	 * Single-therapy sessions from dateVonStr up to, but not including, the plan date.
	 */
	public Vector getStattGefundeneETSitzunenVon(AmbOS_Session session, String dateVonStr){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + dateVonStr
				+ " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}

	
	
	
	/**
	 * Sums the multipliers of this patient's sessions in one quarter whose type belongs to the
	 * given billing number. quartalInput is the quarter digit followed by the four-digit year, so
	 * a leading 3 counts July to September of that year. Future and hidden sessions in the quarter
	 * count too.
	 */
	public int getAnzahlSitzunenFueQuatalFuerAbrechnungsZiffer(AmbOS_Session session, String quartalInput, String abrechnungsZffer){
		int quartalIn = 0;
		int quartal = 0;
		int year = 0;
		// quartalInput: quarter digit followed by the year
		try{
			// Non-numeric input leaves quartal and year at 0; the calendar then gets year 0 and
			// keeps the current month.
			quartalIn = Integer.parseInt(quartalInput);
			quartal = Integer.parseInt(quartalInput.substring(0,1));
			year = Integer.parseInt(quartalInput.substring(1));
		}catch (Exception ex1){
            if (AmbOS_Session.ISDEBUG)
                System.out.println(ex1.getMessage());
		}
		
		// Setting the day to 1 keeps a current day such as the 31st from spilling into the
		// following month once a shorter month is set.
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.YEAR, year);
		// A quarter digit outside 1 to 4 sets no month, so the current month is used.
		if (quartal==1)
				currentDate.set(Calendar.MONTH, Calendar.JANUARY);			
		else if (quartal==2)
				currentDate.set(Calendar.MONTH, Calendar.APRIL);				
		else if (quartal==3)
				currentDate.set(Calendar.MONTH, Calendar.JULY);
		else if (quartal==4)
				currentDate.set(Calendar.MONTH, Calendar.OCTOBER);
		
		Date vonIn = currentDate.getTime();
		Date von =  TherOS_Format.setTimeOnZero(vonIn);
		
		// Moves two months on from the quarter's first month, then to that month's last day. The
		// first of January thus becomes the last day of March, and the first of October the last
		// day of December.
		currentDate.add(Calendar.MONTH, 2);
		
		// getActualMaximum gives that month's length, so a second quarter ends on June's 30th.
		int maxNoOfDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		currentDate.set(Calendar.DAY_OF_MONTH, maxNoOfDay);
		
		Date bisIn = currentDate.getTime();
		Date bis =  TherOS_Format.setTimeOnZero(bisIn);
		
		String dateVonStr = TherOS_Format.dateTostringToYYYYMMDDForDB(von);
		String dateBisStr = TherOS_Format.dateTostringToYYYYMMDDForDB(bis);
		
		int quartalSitzAnzahl = 0;

		// Both bounds are inclusive.
		String sqlWhere = initWhereCmd() +  " AND SITZUNGS_DATUM>=" + dateVonStr 
		 + " AND SITZUNGS_DATUM<=" + dateBisStr ;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			// Adds the session's multiplier, not 1, so a session with multiplier 2 adds 2.
			if (sitzTyp != null && sitzTyp.istVomAbrechnugsZiffer(session, abrechnungsZffer))
				quartalSitzAnzahl = quartalSitzAnzahl + mySitzung.getMultiplikator(session);
		}
		
		return quartalSitzAnzahl;
		 
	}

	
	/**
	 * The dates are quoted here. sitzTypenNr is a complete SQL condition appended after AND, for
	 * example "SITZUNGSTYPEN_NR IN (1,2)".
	 */
	public Vector getStattGefundeneSitzunenVonBisMitNrString(AmbOS_Session session, String dateVonStr, String dateBisStr, String sitzTypenNr){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
			+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'" + " AND " + sitzTypenNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();

		return sitzungenVec;
	}

	
	public Vector getStattGefundeneETSitzunen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp == null){
				continue;
			}
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}

	
	/**
	 * Keeps only sessions for which istAbbrechenBar is true. The range is not cut at the plan
	 * date, so later sessions inside it are kept as well.
	 */
	public Vector getStattGefundeneSitzunenVonBisFuerAbrechnung(AmbOS_Session session, String dateVonStr, String dateBisStr){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
		+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'";
	 
		Vector abbrechenBareSitzungen = new Vector();
		
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
		if (sitzung.istAbbrechenBar(session)){
			abbrechenBareSitzungen.add(sitzung);
		}
		}
		
		return abbrechenBareSitzungen;	
	}

	
	/**
	 * typen is appended straight after IN, so it must bring its own parentheses, for example
	 * "(3,5)".
	 */
	public Vector getStattGefundeneSitzunenVonBisVonTypen(AmbOS_Session session, String dateVonStr, String dateBisStr, String typen){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
		+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'" 
		+ " AND SITZUNGSTYPEN_NR IN" +  typen;
	    
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		return sitzungenVec;
	}

	
	public Vector getStattGefundeneSitzunenVonBisVonTypen(AmbOS_Session session, String typen){
		String sqlWhere = initWhereCmd()   
		+ "  AND SITZUNGSTYPEN_NR IN" +  typen;

		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		return sitzungenVec;
	}

	/**
	 * Latest date before the plan date among the supervision types from
	 * getSupSitzungenIdAlsString, formatted for display.
	 */
	public String getLetSupSitzungDatumStr(AmbOS_Session session){
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		// The ID list is appended after IN, so it must bring its own parentheses.
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR IN " + session.getSupSitzungenIdAlsString();
		Date letzteSupSitzDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return TherOS_Format.dateTostringToDDMMYYYYToShow(letzteSupSitzDatum);
	}

	
	public Date getLetSupSitzungDatum(AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR  IN " + session.getSupSitzungenIdAlsString();
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		Date date = 	ds.getMaxDateObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return date;
	}

	
	
	
	/**
	 * Counts the single-therapy sessions from the day of the last supervision, inclusive, up to
	 * the day before the plan date, leaving supervision types out. Example: supervision on day 5,
	 * other sessions on days 5, 8 and 12, plan date day 15: the result is 3.
	 */
	public Integer getAnzahlETseitletzteSupSitzung(AmbOS_Session session){
		Vector sitzungen = new Vector();
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
	
	
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
			TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR IN " + session.getSupSitzungenIdAlsString();
		Date letzteSupSitzDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		
		String sqlWhereNew = initWhereCmd() + " AND sitzungs_datum>=" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(letzteSupSitzDatum) 
		+ " AND sitzungs_datum<" + TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan()) 
		+ " AND SITZUNGSTYPEN_NR NOT IN " + session.getSupSitzungenIdAlsString();
		ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhereNew, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return new Integer(sitzungen.size());
	}

	
	/**
	 * Open single-therapy sessions from the plan date onward, visible and not of a supervision
	 * type.
	 */
	public Vector getNichtStattGefundeneETSitzungen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum>=" + TherOS_Format.getDateForAblaufPlanString()
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)"  ;
        sqlWhere += " AND SITZUNGSTYPEN_NR NOT  IN " + session.getSupSitzungenIdAlsString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}

	
	/**
	 * Open means dated on or after the plan date; only visible sessions are returned.
	 */
	public Vector getAlleOffeneSitzungen(AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		return sitzungenVec;
	}

     /**
      * Open visible sessions from the plan date up to and including the date of s.
      */
     public Vector getAlleOffeneSitzungenSitzung(AmbOS_Session session, AmbOS_Sitzung s){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
        + " AND SITZUNGS_DATUM<=" + TherOS_Format.dateTostringToYYYYMMDDForDB(s.getDatum())
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		return sitzungenVec;
	}

	
	/**
	 * Like getAlleOffeneSitzungen, filtered to single-therapy types.
	 */
	public Vector getAlleETOffeneSitzungen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		for (int i=0 ; i < sitzungenVec.size(); i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}

	
	/**
	 * Here only an UNSICHTBAR of NULL or 'N' counts as visible; an empty value is not matched.
	 */
	public Vector getOffeneSitzungenVomTyp(int sitzTypId,  AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + TherOS_Format.getDateForAblaufPlanString() 
		+ " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR IS NULL OR UNSICHTBAR='N')";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}

	
	/**
	 * All visible sessions of the type, past and future, oldest first.
	 */
	public Vector getAlleSitzungenVomTyp(int sitzTypId, AmbOS_Session session){
		String sqlWhere = initWhereCmd() +  " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}

	
	/**
	 * Visible sessions of the type dated on or after datumAb; that day itself is included.
	 */
	public Vector getAlleSitzungenVomTypAbDatum(int sitzTypId, AmbOS_Session session , Date datumAb){
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum>=" + TherOS_Format.dateTostringToYYYYMMDDForDB(datumAb)
		+ " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}

	
	/**
	 * True when the patient has any invoice dated in the range. The bounds are quoted and both are
	 * inclusive.
	 */
	public boolean isRechnungErstellt(AmbOS_Session session, String dateVonStr, String dateBisStr){
		String sqlWhere = "DATUM>='" + dateVonStr + "' AND DATUM<='" + dateBisStr + "' AND KLIENT_NR=" + patient_nr;
		if (AmbOS_Session.ISDEBUG) System.out.println(sqlWhere);
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "ZPT_RECHNUNG", "*", sqlWhere, "order by DATUM");
		Vector rechnungenVec = myDataSource.getObjectArray();
		if (rechnungenVec.size() > 0 ){
			return true;
		}
		return false;
	}

	
	/**
	 * Removes every invoice of the patient and returns the result of executeCommand.
	 */
	public boolean deleteRechnungen(AmbOS_Session session){
		String deleteCmd = "DELETE FROM ZPT_RECHNUNG WHERE KLIENT_NR=" + patient_nr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		return ds.executeCommand(deleteCmd, session);
	}

	/**
	 * Latest date before the plan date over all session types, hidden ones included.
	 */
	public Date getLetzteTherapieDatum(AmbOS_Session session){
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
	
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" 
		+ TherOS_Format.dateTostringToYYYYMMDDForDB(
		TherOS_Format.getDateForAblaufPlan());		
		
		Date letzteTherapieDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return letzteTherapieDatum;
	}

	/**
	 * Sessions arrive oldest first, so the last single-therapy match is the latest one before the
	 * plan date; null when there is none.
	 */
	public Date getLetzteETTherapieDatum(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		Vector sitzungen=new Vector();
		
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec=ds.getObjectArray();
	   
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			// Here istEinzelTherapieTyp is asked of the session itself, not of its type as in the
			// other filters.
			if (mySitzung.istEinzelTherapieTyp(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung.getDatum();
		else
		{		
			return null;
		}
	}

	public AmbOS_Sitzung getLetzteETTherapieSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		Vector sitzungen=new Vector();
		
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec=ds.getObjectArray();
	   
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			if (mySitzung.istEinzelTherapieTyp(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}

	/**
	 * Latest past session for which istDiagnostikTermin is true, or null.
	 */
	public AmbOS_Sitzung getLetzteDuSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		Vector sitzungen=new Vector();
		
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec=ds.getObjectArray();
		
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			
			if (mySitzung.istDiagnostikTermin(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}

	/**
	 * Latest past session of a type in probaTypenStr, or null. For institute names with the prefix
	 * tested below, the row must also be marked PROBATORISCH='J'.
	 */
	public AmbOS_Sitzung getLetzteProbaSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		Vector sitzungen=new Vector();
      String sqlWhere="";
		// The prefix test runs on the upper-cased institute name, so any case matches.
		if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
		{
			  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND PROBATORISCH='J'" +
			  		" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";

		}else
		{   			
			sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
		}
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec=ds.getObjectArray();
		
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			sitzungen.add(mySitzung);
			letzteSitzung=mySitzung;	
		}
		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}

	/**
	 * Newest session of the type by date, future and hidden ones included. Rows on the same date
	 * come in no fixed order here.
	 */
	public AmbOS_Sitzung getLetzteSitzung(AmbOS_Session session, int sitzTyp)
	{
	  AmbOS_Sitzung sitzung=null;
	  String sqlWhere=initWhereCmd()+" AND SITZUNGSTYPEN_NR="+sitzTyp;
	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
	  Vector sitzungenVec=ds.getObjectArray();
		
		if(sitzungenVec.size()>0)
		{
		   sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(0);
			return sitzung;
		}else
		   return null;
	}

	/**
	 * Newest visible session, which can lie after the plan date.
	 */
	public AmbOS_Sitzung getLetzteSitzung(AmbOS_Session session)
	{
	  AmbOS_Sitzung sitzung=null;
	  String sqlWhere=initWhereCmd()+" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";

	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
	  Vector sitzungenVec=ds.getObjectArray();
		
		if(sitzungenVec.size()>0)
		{
		   sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(0);
			return sitzung;
		}else
		   return null;
	}

	public Vector getSitzungenToShowToPatient(AmbOS_Session session)
	{
		Vector patSitzungen=new Vector();
		String sqlWhere=initWhereCmd()+" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  Vector alleSitzungenVec=ds.getObjectArray();
		for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			// Only sessions whose type reports isBearbeiter(1) are returned; a session whose type
			// is unknown is left out.
			if(sitzTyp != null && sitzTyp.isBearbeiter(1))
				patSitzungen.add(sitzung);
		}
		return patSitzungen;
	}

	/**
	 * Open visible sessions for which isBearbeiter(session) is true, oldest first.
	 */
	public Vector getNichtStattgefSitzungenToShowToPatient(AmbOS_Session session)
	{
	  Vector sitzungenVec=new Vector();
	  String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM>="+TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan())
		 +" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
	  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  Vector alleSitzungenVec=myDataSource.getObjectArray();
	   for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			
			if (sitzung.isBearbeiter(session))
			{
			  sitzungenVec.add(sitzung);
			}
		}
	  return sitzungenVec;
	}

	/**
	 * Collects the sessions after the given session's date whose type includes role 1. It stops
	 * after two such sessions or at the first single-therapy type. Example: following types A
	 * (role 1), B (no role 1) and C (role 1, single therapy) give A and C.
	 */
	public Vector getSitzungenFolgtVonSitzung(AmbOS_Session session, AmbOS_Sitzung sitzungFolgtVon)
	{
	  Vector rollenId=null;
	  Vector sitzungenVec=new Vector();
	  String sqlWhere=initWhereCmd();
	  // Only strictly later dates count, so other sessions on the same day are not included.
	  sqlWhere+=" AND sitzungs_datum>"+TherOS_Format.dateTostringToYYYYMMDDForDB(sitzungFolgtVon.getDatum());

	  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  Vector alleSitzungenVec=myDataSource.getObjectArray();
		for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			rollenId=sitzTyp == null ? null : sitzTyp.getRollenIds();
			// Sessions of an unknown type, which give no role list, are skipped instead of failing.
			if(rollenId!=null)
				if(rollenId.contains(new Integer(1)))
				{
					sitzungenVec.add(sitzung);
					// stop at the next single therapy session or after two sessions
					if(sitzTyp.istEinzelTherapieTyp() || sitzungenVec.size()==2)
					 return sitzungenVec;
				}
		}
		return sitzungenVec;
	}

	/**
	 * Gathers the role IDs of all visible sessions' types, without repeats, and loads those roles.
	 * Example: roles 1 and 3 give "ROLLENNR IN (1,3)". With no roles, no query is run and an empty
	 * Vector is returned.
	 */
	public Vector getRollenVector(AmbOS_Session session)
	{
		String sqlWhere="ROLLENNR IN (";
		String sqlWhere1="";
		Vector relatedRollen=new Vector();
		Vector rollenIdVec=new Vector();
		Integer rollenId;
		Vector ablaufplan=getAblaufplan(session);
		for (int i = 0; i < ablaufplan.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			if(sitzTyp!=null)
			{
				rollenIdVec=sitzTyp.getRollenIds();
				for (int j = 0; j < rollenIdVec.size(); j++)
				{
					rollenId = (Integer)rollenIdVec.elementAt(j);
					// Keeps each role ID once, in the order it first appears.
					if(!relatedRollen.contains(rollenId))
						relatedRollen.add(rollenId);
				}
			}
		}
		
		for (int k = 0; k < relatedRollen.size(); k++)
		{
			if(sqlWhere1.length()!=0)
				sqlWhere1+=",";
			sqlWhere1+=relatedRollen.elementAt(k).toString();
		}
		
		sqlWhere+=sqlWhere1;
		sqlWhere+=")";	
		Vector rollenVec=null;

		if(sqlWhere1.length()!=0)
		{
		  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"ZPT_ROLLEN", "*", sqlWhere, "ORDER BY ROLLENNR");
		  rollenVec=myDataSource.getObjectArray();
		}
		else
		   rollenVec=new Vector();

		return rollenVec;
	}

	/**
	 * Uses the stored values, not the decrypted ones.
	 */
	public String toString()
	{
		return name+","+vorname;
	}

	public String getSex()
	{
		return sex;
	}

	public boolean istMaenlich()
	{
		if(sex.equals("M"))
			return true;
		else
			return false;		
	}

	public boolean istWeiblich()
	{
		if(sex.equals("W"))
			return true;
		else
			return false;		
	}

	public void setSex(String newSex)
	{
		if (newSex != null)
			sex = newSex;
	}

	public String getAbrechungart()
	{
		return abrechungart;
	}

	public void setAbrechungart(String newAbrechungart)
	{
		if (newAbrechungart != null)
			abrechungart = newAbrechungart;
	}

	public String getFamilielenstand()
	{
		return familienstand;
	}

	public void setFamilielenstand(String newFamilielenstand)
	{
		if (newFamilielenstand != null)
			familienstand = newFamilielenstand;
	}

	/**
	 * Rewrites the field itself: the value is trimmed, and an empty value becomes "V".
	 */
	public String getZustand()
	{
	   zustand=zustand.trim();
		if(zustand==null || zustand.equals(""))
		    zustand="V";
		    
		return zustand;
	}

	/**
	 * Always "L", whatever zustand holds.
	 */
	public String getZustandAbrech()
	{
		return "L";
	}

	
	public void setZustand(String newZustand)
	{
		if (newZustand != null)
			zustand = newZustand;
	}

	
	/**
	 * The answer is false only when both fields are "N", in any case; empty or other values count
	 * as permission.
	 */
	public boolean isVideoErlaubnis()
	{
		if(video_forschung.toUpperCase().equals("N") && video_lehre.toUpperCase().equals("N"))			
			return false;
		else 
			return true;
	}

	public String getVideo_forschung()
	{
		return video_forschung;
	}

	/**
	 * Maps "J" to 2, "N" to 1 and anything else to 0, ignoring case; getVideiLSelIndex does the
	 * same for video_lehre.
	 */
	public int getVideiFSelIndex()
	{
		if(getVideo_forschung().toUpperCase().equals("J"))
			return 2;
		else
		if(getVideo_forschung().toUpperCase().equals("N"))
			return 1;
		else
			return 0;
	}

	public void setVideo_forschung(String newVideo_forschung)
	{
		if (newVideo_forschung != null)
			video_forschung = newVideo_forschung;
	}

	public String getVideo_lehre()
	{
		return video_lehre;
	}

	public int getVideiLSelIndex()
	{
		if(getVideo_lehre().toUpperCase().equals("J"))
			return 2;
		else
		if(getVideo_lehre().toUpperCase().equals("N"))
			return 1;
		else
			return 0;
	}

	public void setVideo_lehre(String newVideo_lehre)
	{
		if (newVideo_lehre != null)
			video_lehre = newVideo_lehre;
	}

	/**
	 * Decrypts like getName, with "Unbekannt" on any exception.
	 */
	public String getStrasse()
	{
	    String tmpString="Unbekannt";
	    try
		{
			tmpString=therOS_Crypt.decrypt(strasse);	
		}
		catch(Exception exyc){tmpString="Unbekannt";}
		return tmpString;	
	}

	public String getStrasseOrg()
	{
		return strasse;		
	}

	public void setStrasse(String newStrasse)
	{
		if (newStrasse != null)
			strasse = newStrasse;
	}

	public String getStadt()
	{
	   String tmpString="Unbekannt";
		
		try
		{
			tmpString=therOS_Crypt.decrypt(stadt);	
		}
		catch(Exception exyc){tmpString="Unbekannt";}
		return tmpString;
	}

	/**
	 * The postal code from getPlz, which drops a leading minus, followed by the decrypted city.
	 */
	public String getAdresse()
	{
		return getPlz()+" "+getStadt();
	}

	public String getStadtOrg()
	{
		return stadt;
	}

	public void setStadt(String newStadt)
	{
		if (newStadt != null)
			stadt = newStadt;
	}

	public String getPtelefon()
	{
		return ptelefon;
	}

	public void setPtelefon(String newPtelefon)
	{
		if (newPtelefon != null)
			ptelefon = newPtelefon;
	}

	public String getDtelefon()
	{
		return dtelefon;
	}

	public void setDtelefon(String newDtelefon)
	{
		if (newDtelefon != null)
			dtelefon = newDtelefon;
	}

	/**
	 * Looks the name up in KRANKENKASSE by kkasse_nr on each call; the kassen_name field is not
	 * read.
	 */
	public String getKassen_name(AmbOS_Session session)
	{
       AmbOS_Krankenkasse kk=getKassenObjekt(session);
       if(kk!=null)
			 return kk.getName();
			else
			 return "Noch nicht eingetragen";
	}

	public void setKassen_name(String newKassen)
	{
		kassen_name = newKassen;
	}

	public AmbOS_Krankenkasse getKassenObjekt(AmbOS_Session session)
	{
		// One query per call; the result is the first row with that KASSE_NR.
		String sqlWhere="KASSE_NR="+kkasse_nr;
	  AmbOS_DataSource myDataSource1=new AmbOS_DataSource(session,"KRANKENKASSE", "*", sqlWhere, "");
	  Vector v=myDataSource1.getObjectArray();
		
	  if(v.size()>0)
			return (AmbOS_Krankenkasse)v.elementAt(0);
		else
	     return null;
	}

	/**
	 * updateBewillVec loads the approvals in order of KOSTENZUSAGE_DATUM, so the last element is
	 * the latest approval. An empty list gives null.
	 */
	public Date getBewilligungs_datum()
	{
		if(bewilligungenVec.size()==0)
			return null;
			
		AmbOS_Patient_Bewilligung bw=(AmbOS_Patient_Bewilligung)bewilligungenVec.lastElement();
		return bw.getKostenZusageDatum();
	}

	public void setBewilligungs_datum(Date newBewilligungs_datum)
	{
		if (newBewilligungs_datum != null)
			bewilligungs_datum = newBewilligungs_datum;
	}

	public Double getSatz_sitzung()
	{
		return new Double(satz_sitzung);
	}

	/**
	 * 0 is ignored, so copy() leaves the copy's rate at its default when this patient's rate is 0.
	 */
	public void setSatz_sitzung(double newSatz_sitzung)
	{
		if (newSatz_sitzung != 0)
			satz_sitzung = newSatz_sitzung;
	}

	public Date getAnmeldung()
	{
		return anmeldung;
	}

	public void setAnmeldung(Date newAnmeldung)
	{
		if (newAnmeldung != null)
			anmeldung = newAnmeldung;
	}

	public Date getGeburts_datum()
	{
		return geburts_datum;
	}

	
	/**
	 * 0 stands for an unknown birth date.
	 */
	public int getGeburts_Jahr()
	{
	   if(geburts_datum!=null)
		{
	      Calendar calenderDate=Calendar.getInstance();
		  calenderDate.setTime(geburts_datum);

		  return calenderDate.get(Calendar.YEAR);
		}
		else
		  return 0;
	}

	public String getGeburts_datumStr()
	{
		return TherOS_Format.dateTostringToDDMMYYYYToShow(geburts_datum);	
	}

	/**
	 * Age in completed years: a birth on 31 Dec 2000 gives 23 on 1 Jan 2024. Without a birth date
	 * the result is 0.
	 */
	public int getAlter()
	{
		if (geburts_datum == null) return 0;
		Calendar dateOfBirth = Calendar.getInstance();
		dateOfBirth.setTime(geburts_datum);
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
		// On the birthday itself, month and day are equal, so no year is taken off; on the day
		// before, one is.
		if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH)))
			age--;
		return age;
	}

	public void setGeburts_datum(Date newGeburts_datum)
	{
		if (newGeburts_datum != null)
			geburts_datum = newGeburts_datum;
	}

	/**
	 * Builds a new patient through the setters, so values those setters ignore (null, or 0 for the
	 * rate) leave the copy's defaults in place. Fields not named below also keep the defaults of a
	 * new object. The projekte Vector is shared, not copied.
	 */
	public AmbOS_Patient copy()
	{
		AmbOS_Patient copy= new AmbOS_Patient();
		copy.setPatient_nr(patient_nr);
   	copy.setAbrechungart(abrechungart);
   	copy.setAnmeldung(anmeldung);
   	copy.setBewilligungs_datum(bewilligungs_datum);
   	copy.setDtelefon(dtelefon);
   	copy.setFamilielenstand(familienstand);
    	copy.setGeburts_datum(geburts_datum);
   	copy.setKassen_name(kassen_name);
    	copy.setName(name);
    	copy.setPatient_nr(patient_nr);		
    	copy.setProjekte(projekte);
    	copy.setPtelefon(ptelefon);
    	copy.setSatz_sitzung(satz_sitzung);
    	copy.setSex(sex);
    	copy.setStadt(stadt);
    	copy.setStrasse(strasse);
    	copy.setTherapeut_nr(therapeut_nr);
   	copy.setSupervisor_nr(supervisor_nr);
    	copy.setVideo_forschung(video_forschung);
    	copy.setVideo_lehre(video_lehre);
    	copy.setVorname(vorname);
    	copy.setZustand(zustand);
    	copy.setAntragStellungsDatum(antragStellungsDatum);
    	copy.setHandy(handy);
    	copy.setEmail(email);		
    	copy.setAenderungsdatum(aenderungsdatum);		
    	copy.setHausarztForm(hausarztForm);	
    	copy.setStandort(standort);	
    	copy.setMusterfall(musterfall);	
    	copy.setHausARZBeriefDatum(hausARZBeriefDatum);
		copy.setDuPost(duPost);	
		copy.setDuSchluss(duSchluss);	
		copy.setAblaufplanVorhanden(ablaufplanVorhanden);
		copy.setThPase(thPase);
		copy.setIvFallNr(ivFallNr);
		copy.setIvPatientNr(ivPatientNr);
		copy.setVersichungsNr(versichungsNr);
		copy.setAktuellerBehandNrInIV(aktuellerBehandNrInIV);
		copy.setKiJuPatient(kiJuPatient);
   	return copy;
	}

public String getUpdateCmd()
 {
  return "";
 }

/**
 * Resets the buffer before equals() appends to it. Returns "" when both INSERT strings are equal,
 * otherwise the UPDATE built from this object's values.
 */
public String getUpdateCmd(AmbOS_Patient object)
 {
  updateString = "UPDATE KLIENT SET ";
  if (!equals(object))
   return updateString;
  return "";
 }

/**
 * Compares the columns of getInsertCmd; when they differ it appends all of them with this object's
 * values, as SET (columns) = (values), and the WHERE to updateString, which getUpdateCmd returns.
 */
public boolean equals(AmbOS_Patient object)
 {
  // This is an overload taking AmbOS_Patient, not an override of Object.equals, so collections
  // never call it. Called outside getUpdateCmd, it appends to whatever updateString already holds.
  String neu = getInsertCmd();
  if (neu.equals(object.getInsertCmd()))
   return true;
  // i is the position of " values ("; the column list ends right before it.
  int i = neu.indexOf(" values (");
  // Example: "INSERT INTO KLIENT(KLIENT_NR,NAME,...) values (5,'x',...)" gives "UPDATE KLIENT SET
  // (KLIENT_NR,NAME,...) = (5,'x',...) WHERE KLIENT_NR=5". i+8 points at the opening parenthesis
  // after "values".
  updateString += neu.substring(neu.indexOf('('), i) + " = " + neu.substring(i + 8) + " WHERE KLIENT_NR=" + patient_nr;
  return false;
 }

public Date getAenderungsdatum()
 {
  return aenderungsdatum;
 }

public void setAenderungsdatum(Date newAenderungsdatum)
 {
  aenderungsdatum = newAenderungsdatum;
 }

/**
 * Counts single-therapy sessions before the plan date. Rows whose PROBATORISCH is NULL do not
 * satisfy != 'J' in SQL, so they are left out as well.
 */
public int getAnzahlStattgefSitzungenAusserProba(AmbOS_Session session)
 {
  String sqlWhere=initWhereCmd()+" AND PROBATORISCH!='J' AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"order by sitzungs_datum");
  Vector probaSitzVec=ds.getObjectArray();
  int anzahl=0;
  for (int i=0; i<probaSitzVec.size();i++)
   {
    AmbOS_Sitzung tmpSitzung=(AmbOS_Sitzung)probaSitzVec.elementAt(i);
    if(tmpSitzung.istEinzelTherapieTyp(session))
    	anzahl++;
   }
  return anzahl;
 }

 
 /**
  * The result is the extra count plus the summed Einheiten of the single-therapy sessions before
  * the plan date. With both extras and units of 1, 1 and 0.5, the result is 4.5.
  */
 public Double getAnzahlGelaufeneEinzelThSitz(AmbOS_Session session)
 {
	  int anzahl=0;
  // ZPT: eine SKID-Sitzung und ein Erstgespraech (Typ 31) ab 30 Minuten zaehlen je einmal mit
  if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT")) {
 	
 	 // The SKID query uses <=, so unlike the other two queries it includes the plan date itself.
 	 String st="KLIENT_NR="+patient_nr+" AND SITZUNGSTYPEN_NR="+AmbOS_Session.SKID+" AND SITZUNGS_DATUM<="+TherOS_Format.getDateForAblaufPlanString();
 	 AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",st,"order by sitzungs_datum");
 	 Vector vecSkid=ds.getObjectArray();
 	 if(vecSkid.size()>0)
 		 anzahl++;


 	 st="KLIENT_NR="+patient_nr+" AND SITZUNGSTYPEN_NR=31 AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
 	 ds=new AmbOS_DataSource(session,"SITZUNGEN","*",st,"order by sitzungs_datum");
 	 Vector sitzungenVectorEG=ds.getObjectArray();
 	 
 	 if(sitzungenVectorEG.size()>0) {
 		 AmbOS_Sitzung sitzungEG=(AmbOS_Sitzung)sitzungenVectorEG.elementAt(0);
 		// Only the earliest type-31 session is checked.
 		if(sitzungEG.getDauer()>=30)
 	 		anzahl++;
 		 }
 	}
 	
  
 	String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
 	AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"order by sitzungs_datum");
 	Vector sitzungenVector=ds.getObjectArray();
 	double einheiten=0.0;
 	 double einheit=0.0;
 	// Einheiten aller bisherigen Einzeltherapie-Sitzungen aufsummieren
 	for (int i=0; i<sitzungenVector.size();i++)
 		{
 		AmbOS_Sitzung tmpSitzung=(AmbOS_Sitzung)sitzungenVector.elementAt(i);
 		AmbOS_Sitzungstyp sitzTyp=tmpSitzung.getSitzungsTyp(session);
 		if (sitzTyp != null && sitzTyp.istEinzelTherapieTyp()){
 			   einheit=tmpSitzung.getEinheiten(session);
 			   einheiten+=einheit;
 		}
 		 
 		}
 	 
 		 
 	// Returned as a Double because the Einheiten can be fractional.
 	return new Double(anzahl+einheiten);
 	}

 /**
  * Sessions before the plan date whose type is in probaTypenStr, oldest first. For the prefixed
  * institutes, the row must also have PROBATORISCH='J'.
  */
 public Vector getProbaSitzVec(AmbOS_Session session)
 {
  String sqlWhere="";
  if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
   {
	  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND PROBATORISCH='J' AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
   }
  else
   {
	  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
   }

  AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector probaSitzVec=ds.getObjectArray();
  return probaSitzVec;
 }

public Date getAntragStellungsDatum()
 {
  // Antragsdatum der letzten Bewilligung
  if(bewilligungenVec.size()==0) return null;
  // The antragStellungsDatum field is not read here; only getInsertCmd and copy() use it.
  AmbOS_Patient_Bewilligung bw=(AmbOS_Patient_Bewilligung)bewilligungenVec.lastElement();
  return bw.getAntrgaStellDatum();
 }

public void setAntragStellungsDatum(Date newAntragStellungsDatum)
 {
  antragStellungsDatum = newAntragStellungsDatum;
 }

public String getHandy()
 {
  return handy;
 }

public void setHandy(String newHandy)
 {
  handy = newHandy;
 }

public String getEmail()
 {
  return email;
 }

public void setEmail(String newEmail)
 {
  email = newEmail;
 }

public Vector getDienstleisterNrVec(AmbOS_Session session)
 {
 String sqlWhere="KLIENT_NR="+patient_nr;
 AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=ds.getObjectArray();
  return dienstleister;
 }

/**
 * Each call also replaces the dienstleister field with the matching rows.
 */
public boolean istDienstleisterMitRolle(int dinstNr,int rolle,AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+patient_nr+" AND DIENSTL_NR="+dinstNr+" AND ROLLEN_NR="+rolle;
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=ds.getObjectArray();
  if (dienstleister.size()>0)
   return true;
  return false;
 }

public void deleteDienstleisterZuOrd(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  ds.executeCommand("DELETE FROM ZPT_KLIENT_DIENSTL_ROLLE WHERE klient_nr="+patient_nr,session);
 }

public Vector getDienstleisterRollenVec(AmbOS_Session session, int dienstNr)
 {
  String sqlWhere="klient_nr="+patient_nr+" AND DIENSTL_NR="+dienstNr;
  AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=dataSource1.getObjectArray();
  return dienstleister;
 }

public void speicherDienstleister(Vector newDienstleister,AmbOS_Session session)
 {
  Vector sqlCommans=new Vector();
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  // The old assignments are deleted in the same batch as the inserts; if the batch fails, it is
  // rolled back and the stored rows and the in-memory list stay as they were.
  sqlCommans.add("DELETE FROM ZPT_KLIENT_DIENSTL_ROLLE WHERE klient_nr="+patient_nr);
  for (int i=0;i<newDienstleister.size();i++)
   {
    AmbOS_Klient_Dienstl_Rolle dr=(AmbOS_Klient_Dienstl_Rolle)newDienstleister.elementAt(i);
    sqlCommans.add(dr.getInsertCmd());
   }
  try
   {
    ds.executeCommands(sqlCommans,session);
    setDienstleister(newDienstleister);
   }
  catch(SQLException e){}
 }

public void setDienstleister(Vector newDienstleister)
 {
  dienstleister = newDienstleister;
 }

public int getElefant_nr()
 {
  return elefant_nr;
 }

public void setElefant_nr(int newElefant_nr)
 {
  elefant_nr = newElefant_nr;
 }

/**
 * Writes elefant_nr as it is, so here 0 is stored as 0, not as NULL as in getInsertCmd.
 */
public void speicherElefantNr(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET ELEFANT_NR="+elefant_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }

 
 public void speicherSupervisor(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET SUPERVISOR_NR="+supervisor_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }

public String getMitgliedsNr()
 {
  return mitgliedsNr;
 }

public void setMitgliedsNr(String newMitgliedsNr)
 {
  mitgliedsNr = newMitgliedsNr;
 }

public Vector getRechnungen(AmbOS_Session session)
 {
  String sqlWhere="klient_nr="+patient_nr;
  AmbOS_DataSource dataSource=new AmbOS_DataSource(session,"ZPT_RECHNUNG","*",sqlWhere,"order by DATUM");
  Vector rechnungen=dataSource.getObjectArray();
  return rechnungen;
 }

/**
 * With an empty von, the range is everything up to bis and before the plan date; otherwise it runs
 * from von to bis with no plan-date limit. TH_END_TYPEN is appended after IN and must bring its
 * own parentheses.
 */
public boolean isTherapieBeendetVonBis(AmbOS_Session session, String von, String bis)
 {
  String sqlWhere="";
  if (!von.equals(""))
   {
    sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM>='"+von.replace("'","''")+"'"+
                              " AND SITZUNGS_DATUM<='"+String.valueOf(bis).replace("'","''")+"'"+
                              " AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN;
   }
  else
   {
    sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM<='"+String.valueOf(bis).replace("'","''")+"'"+
                              " AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+
                              " AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN;
   }
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector ablaufplan = ds.getObjectArray();
  if (ablaufplan.size()>0)
   return true;
  return false;
 }

/**
 * True when the patient has no session after von and before the plan date; von itself is excluded.
 */
public boolean isTherapieBeendetAbolut(AmbOS_Session session, String von)
 {
  String sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM>'"+String.valueOf(von).replace("'","''")+"'"+
                    " AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector ablaufplan = ds.getObjectArray();
  if (ablaufplan.size()==0)
   return true;
  return false;
 }

/**
 * A phase whose text contains THERAPIEBEENDET answers true directly. A phase containing ABBRECHER
 * also answers true and, when the cache knows a THERAPIEBEENDET phase, saves zustand "E" with the
 * phase. Otherwise, a past session of an end type ends the therapy.
 */
public boolean isTherapieBeendet(AmbOS_Session session)
 {
  AmbOS_TherapieZustand tPhase = AmbOS_Session.smallTableDict.getThPaseOb(getThPase());
  if (tPhase!=null&&tPhase.getTherapieZustand().toUpperCase().contains("THERAPIEBEENDET"))
   {
    return true;
   }
  else if (tPhase!=null&&tPhase.getTherapieZustand().toUpperCase().contains("ABBRECHER"))
   {
	  // True comes back even when the cache has no THERAPIEBEENDET phase; in that case only the
	  // save is skipped.
	  AmbOS_TherapieZustand tPhaseTE = AmbOS_Session.smallTableDict.getThPaseOb("THERAPIEBEENDET");
  	  if (tPhaseTE != null) {
  		setThPase(tPhase.getId());
  		setZustand("E");
  		speicherThPase(session);
  	}
    return true;
   }
  else
   {
    // eine vergangene Sitzung vom Typ Therapieende setzt die Phase auf "THERAPIEBEENDET"
    String sqlWhere=initWhereCmd()+" AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
    // On a hit, the phase becomes the THERAPIEBEENDET ID and zustand becomes "E", saved at once.
    // True is returned even when that phase is missing from the cache.
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
    Vector ablaufplan=ds.getObjectArray();
    if (ablaufplan.size()>0)
     {
    	AmbOS_TherapieZustand tPhaseTE = AmbOS_Session.smallTableDict.getThPaseOb("THERAPIEBEENDET");
  	  if (tPhaseTE != null) {
  		setThPase(tPhaseTE.getId());
  		setZustand("E");
  		speicherThPase(session);
  	}
      return true;
     }
    return false;
   }
 }

/**
 * Sets the column to NULL; the elefant_nr field keeps its value.
 */
public void setElefantNrNull(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET ELEFANT_NR=null WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }

public void speicherElefantNr(AmbOS_Session session,int newElefant_nr)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  elefant_nr=newElefant_nr;
  updateString = "UPDATE KLIENT SET ELEFANT_NR="+newElefant_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }

/**
 * Quotes in the value are doubled, and a null standOrt is written as the text null.
 */
public void speicherStandOrt(AmbOS_Session session, String standOrt)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  standort=standOrt;
  updateString = "UPDATE KLIENT SET STANDORT='"+String.valueOf(standort).replace("'","''")+"' WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }

/**
 * Compares the trimmed stored quarter exactly, so a stored value with trailing blanks still
 * matches.
 */
public AmbOS_Kl_Schein_Quartal getScheinObjekt(String quartalStr)
 {
  Vector tmpVec=new Vector();
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    if(klSchein.getQuartal().trim().equals(quartalStr))
     tmpVec.add(klSchein);
   }
  // nur ein eindeutiger Schein im Quartal wird geliefert
  if (tmpVec.size()==1)
   return (AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(0);
  return null;
 }

public AmbOS_Kl_Schein_Quartal getScheinObjektMitNr(int scheinNr)
 {
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    if (klSchein.getSchein_nr()==scheinNr)
     return klSchein;
   }
  return null;
 }

/**
 * Replaces scheinVec with the patient's Scheine, sorted by SCHEIN_NR.
 */
public void updateScheinVec(AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+getPatient_nr();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_KL_SCHEIN_QURTAL","*",sqlWhere,"ORDER BY SCHEIN_NR");
  scheinVec=ds.getObjectArray();
 }

public boolean deleteScheinFuerQuartal(AmbOS_Session session,String quatal)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_KL_SCHEIN_QURTAL WHERE "+" KLIENT_NR="+getPatient_nr()+" AND QUARTAL='"+String.valueOf(quatal).replace("'","''")+"'";
  return ds.executeCommand(deleteCmd,session);
 }

public boolean deleteScheine(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_KL_SCHEIN_QURTAL WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }

public boolean deleteTherapieGuppeZuOrdnug(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_TH_GR_KLIENT WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }

public boolean deleteBewilligungen(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_BEWILLIGUNG WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }

/**
 * Sorted by KOSTENZUSAGE_DATUM, which getBewilligungs_datum and getAntragStellungsDatum rely on
 * when they take the last element.
 */
public void updateBewillVec(AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+getPatient_nr();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_BEWILLIGUNG","*",sqlWhere,"ORDER BY KOSTENZUSAGE_DATUM");
  bewilligungenVec=ds.getObjectArray();
 }

/**
 * No Schein for the quarter gives "0"; one Schein with number 12 gives "12". Two with numbers 12
 * and 13 and different valid-until dates give "12,13", and two that share a valid-until date give
 * "Fehlerhafte Scheine".
 */
public String getScheinObjektNrn(String quartalStr)
 {
  Vector tmpVec=new Vector();
  AmbOS_Kl_Schein_Quartal klScheinQueral=null;
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    if(klSchein.getQuartal().trim().equals(quartalStr))
     tmpVec.add(klSchein);
   }
  if(tmpVec.size()==0)
   return "0";
  if(tmpVec.size()==1)
   {
    klScheinQueral=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(0);
    return new Integer(klScheinQueral.getSchein_nr()).toString();
   }
  // mehrere Scheine: kommagetrennte Nummern, bei gleichem Gueltig-bis-Datum fehlerhaft
  String ScheinNrn="";
  for(int i=0;i<tmpVec.size();i++)
   {
    Vector tmpVec1=new Vector();
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(i);
    // The inner loop also meets klSchein itself, so tmpVec1 always holds one entry; a second entry
    // means another Schein shares the valid-until date.
    for(int j=0;j<tmpVec.size();j++)
     {
      AmbOS_Kl_Schein_Quartal klSchein1=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(j);
      if(klSchein.getValid_bis().equals(klSchein1.getValid_bis()))
       tmpVec1.add(klSchein);
     }
    // A single shared valid-until date discards the whole list.
    if(tmpVec1.size()>1)
     return "Fehlerhafte Scheine";
    ScheinNrn=ScheinNrn+new Integer(klSchein.getSchein_nr()).toString();
    if(i<tmpVec.size()-1)
     ScheinNrn=ScheinNrn+",";
   }
  return ScheinNrn;
 }

/**
 * Suche die Termine des Patienten ab heute 8 Uhr
 */
public Vector getTermine(AmbOS_Session session)
 {
  // Starts at 08:00:00 today; the milliseconds keep their current value.
  Calendar cal = Calendar.getInstance();

  cal.set(Calendar.HOUR_OF_DAY, 8);
  cal.set(Calendar.MINUTE, 0);
  cal.set(Calendar.SECOND, 0);
  
  // to_timestamp reads the text with the pattern dd.MM.yyyy HH24:MI:SS, so timeStampTostringToSave
  // must produce that shape.
  String sqlWhere = "KLIENT_NR="+this.patient_nr+" AND TERMIN_DATE>=to_timestamp("+TherOS_Format.timeStampTostringToSave(cal.getTime())+",'dd.MM.yyyy HH24:MI:SS')";
  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*", sqlWhere, "ORDER BY TERMIN_DATE, RAUM_ID");
  Vector termineVec = myDataSource.getObjectArray();
  
  return termineVec;
 }

/**
 * Lösche alle Patienttermine
 */
public boolean deleteTermine(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd = "DELETE FROM ZPT_RAUM_TERMIN WHERE KLIENT_NR="+this.patient_nr;
  return ds.executeCommand(deleteCmd,session);
 }

	
	
	

	
	/**
	 * Löscht alle Sitzungen, die mit diesem Patienten in Zusammenhang stehen
	 * Erhalt ein Flag ob Löschung erfolgreich war oder nicht
	 * @param session
	 * @return
	 */
	public boolean deleteSitzungen(AmbOS_Session session){
		// Deletes only SITZUNGEN rows; test plans, diagnoses and other rows tied to the sessions
		// are not touched here.
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		String deleteCmd=""; // Ist gleich Patient
    	deleteCmd="DELETE FROM SITZUNGEN WHERE KLIENT_NR="+this.patient_nr;
    	return ds.executeCommand(deleteCmd, session);
	}

	
	/**
	 * Liefert die Videobänder der vergangenen Video-Sitzungen des Patienten
	 * @param session
	 * @return
	 */
	public Vector getVideoBaender(AmbOS_Session session){
		// Collects the band numbers of past sessions whose type has the video flag, then loads
		// those bands. Example: bands 4 and 9 give "BAND_NR IN (4,9)". With no band, an empty
		// Vector is returned without a second query.
		Vector myVec= new Vector();
		String vBandNr="(";
		String dateBisStr="";
		Date heute=new Date();
		// The cut uses the real current date, not the plan date used elsewhere in this class.
		dateBisStr=TherOS_Format.dateTostringToYYYYMMDDForDB(heute); // Sitzungen bis diesem Tag wurden definitv ausgeführt
		
		String sqlWhere=initWhereCmd() +" AND sitzungs_datum<"+ dateBisStr; // Auf die SItzungen des Klienten
		AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN","*", sqlWhere,"ORDER BY SITZUNGS_DATUM");
		Vector sitzungenVec=myDataSource.getObjectArray();
		for (int i=0;i<sitzungenVec.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(i);
			
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			
			if (sitzTyp.getVideoFlagBol()){
				Long myVBandNr=sitzung.getDvd_nr();
				// null and 0 mean no band, so they are skipped.
				if (myVBandNr!=null &&  myVBandNr.intValue()!=0){
				myVec.add(myVBandNr);
				}
			}	
		}
		
		if (myVec.size()>0){
			// Dann eine sqrwhere String bidden, wie WHERE BAND_NR IN (x1,x2,x3,x4....xn)
			for (int j=0;j<myVec.size();j++){
				Long myVBandNr=(Long) myVec.elementAt(j);
				vBandNr=vBandNr+myVBandNr.intValue();
				if (j<myVec.size()-1){
					vBandNr=vBandNr+",";
				}
			}
			vBandNr=vBandNr+")";
			sqlWhere="BAND_NR IN "+vBandNr;
			myDataSource=new AmbOS_DataSource(session,"VIDEO_BAND","*",sqlWhere,"ORDER BY BAND_NR");
			Vector videoBandVec=myDataSource.getObjectArray();
			return videoBandVec;
		}
		else{
			return new Vector();
		}
	}

	
	/**
	 * Setzt die supervisor_nr
	 * @param superviso_nr
	 */
	public void setSupervisor_nr(int superviso_nr){
		supervisor_nr=superviso_nr;
	}

	public int getSupervisor_nr(){
		return supervisor_nr;
	}

	/**
	 * Diese Methode ermittelt die Diagnosen auf einer Sitzung für einen vorgegebene rolle
	 * und sonbder die Diagnose Einträge zurück
	 * Dabei gehe ich davon aus, das es nur ein DSM Verfaharen gibt
	 * @param session
	 * @param sitzung
	 * @param rollen_nr
	 * @return
	 */
    public Vector getNurDiagnose(AmbOS_Session session,AmbOS_Sitzung sitzung,int rollen_nr){

		// Answers of the DSM questionnaire for the role; an empty answer list gives an empty
		// result.
		Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.DSM_FB_NR,rollen_nr);
	    Vector diagnoseVec=new Vector();
		// The result is grouped by diagnosis number: first the item-1 and item-5 answers of
		// diagnosis 1, then those of 2, and so on, each group in the order of answerVec.
		if(answerVec.size()>0){
		// Diagnosis numbers are only looked for from 1 to 99.
		for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
			int j=0;
			for(j=0;j<answerVec.size();j++){
				AmbOS_Answer answer=(AmbOS_Answer)answerVec.elementAt(j);
				// The path's first part must be i itself: "1" or "1.x", not "10.x".
				if ((answer.getTreeNodePath()+".").startsWith(i+".") 
						&& (answer.getItemNo()==1 || answer.getItemNo()==5)){ // alles was mit i beginnt
					diagnoseVec.add(answer);
				}
			}
		}
		return diagnoseVec;
		}else{
			return diagnoseVec;
		}
    }

	
	
	/**
	 * Diese Methode ermittelt die Diagnosen auf einer Sitzung für einen vorgegebene rolle
	 * als Folge von Antwortrests und sucht dann in der Folge von Answers immer 
	 * die relevanten Antwortobjekte und die seinzelne Antworten aus um wieder daraus eine Diagnose in der Datenabnk
	 *  zu spechiern
	 * Dabei gehe ich davon aus, das es auf einer sit´zung mehrere DSM's geegben kann.
	 * Die eigentliche Speicherung übernimmt der nächste Schritt
	 * @param session
	 * @param sitzung
	 * @param rollen_nr
	 * @param dsm_icd
	 */

	public void  speichereDiagnose(AmbOS_Session session,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		// "DSM" in any case selects the DSM questionnaire; any other value selects the ICD one.
		// Each diagnosis number with at least one answer becomes one group, handed to the matching
		// save method.
		if (dsm_icd.toUpperCase().equals("DSM")){
			Vector diagnoseVec=new Vector();
			Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.DSM_FB_NR,rollen_nr);
 		
			//Ich ermittle erstmal die Zeilenliste dabei gehe ich davon aus, das in der dsm Tabelle irgendeine Diagnose auftaucht
			//Aber so muss ich mir eine mögliche Liste zusammenstellen und sehen, welche wirklich vorhanden sind
			if(answerVec.size()>0){
				for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
				//mir die bestimmten anworten für diese Diagnose aus der Liste ziehen
					diagnoseVec=new Vector();
					for(int j=0;j<answerVec.size();j++){// Das iste die liste allaAnworten auf der Sitzung für eien Rolle		 
						AmbOS_Answer answer=(AmbOS_Answer) answerVec.elementAt(j);
						// The same rule applies here, so the group for i=1 holds no answers of
						// diagnoses 10 to 19.
						if ((answer.getTreeNodePath()+".").startsWith(i+".")){ // alles was mit i beginnt
							diagnoseVec.add(answer);
						}
					}
					if (diagnoseVec.size()>0){
						
						speichereDiagnoseInDB_DSM(session,diagnoseVec,sitzung,rollen_nr,dsm_icd);
					}
				}
			}
		}		
		else{
				Vector diagnoseVec=new Vector();
				Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.ICD_FB_NR,rollen_nr);
				if(answerVec.size()>0){
					for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
					//mir die bestimmten anworten für diese Diagnose aus der Liste ziehen
					    diagnoseVec=new Vector();
						for(int j=0;j<answerVec.size();j++){// Das iste die liste allaAnworten auf der Sitzung für eien Rolle		 
							AmbOS_Answer answer=(AmbOS_Answer) answerVec.elementAt(j);
							if ((answer.getTreeNodePath()+".").startsWith(i+".")){ // alles was mit i beginnt
								diagnoseVec.add(answer);
						    }
					    }
						if (diagnoseVec.size()>0){
							speichereDiagnoseInDB_ICD(session,diagnoseVec,sitzung,rollen_nr,dsm_icd);
						}
					}
				}
		}
	}

	/**
	 * Folds one diagnosis group into a single record. Item 1 or 5 gives the diagnosis, 2 the kind,
	 * 4 the severity, 6 the certainty and 7 the reason for treatment. A later answer for the same
	 * item replaces an earlier one. The record is inserted only when diagnosis, kind and severity
	 * are all non-zero.
	 */
	public void speichereDiagnoseInDB_DSM(AmbOS_Session session,Vector diagnoseVec,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		AmbOS_Patient_Diagnose diagnose=new AmbOS_Patient_Diagnose();
		// Sitzung diagnosevec enthält  answers answer suche mir die aus
		
		for(int j=0;j<diagnoseVec.size();j++){
			AmbOS_Answer answer=(AmbOS_Answer) diagnoseVec.elementAt(j);
			if (answer.getItemNo()==1 || answer.getItemNo()==5) {
				diagnose.setDiagnoseValue(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==2){
			diagnose.setArt(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==4){
			diagnose.setSchwereGrad(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==6){
			diagnose.setSicherheit(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==7){
			diagnose.setBehandAnlass(answer.getAnswerScaleValue());
			}	
		}//Schleife der Antworten zum Sammeln
		
		//Das speichern nur wenn Hauptdiagnose, Art und Schweregrad gefüllt sind
		if (diagnose.getDiagnoseValue()!=0 && diagnose.getArt()!=0 && diagnose.getSchwereGrad()!=0){
			diagnose.setKlientNr(patient_nr);
			diagnose.setSitzungsNr(sitzung.getSitzungs_nr());
			diagnose.setRolle(rollen_nr);
			diagnose.setTherapeut_nr(sitzung.getTherapeut_nr());
			diagnose.setDsm_icd(dsm_icd);

		  diagnose.executeInsertCmd(session);
		}
	}

	
	/**
	 * Same as the DSM method except for the item numbers: here 1 is the diagnosis, 5 the certainty
	 * and 6 the reason for treatment, while items 2 and 4 mean the same.
	 */
	public void speichereDiagnoseInDB_ICD(AmbOS_Session session,Vector diagnoseVec,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		AmbOS_Patient_Diagnose diagnose=new AmbOS_Patient_Diagnose();
		// Sitzung diagnosevec enthält  answers answer suche mir die aus
		
		for(int j=0;j<diagnoseVec.size();j++){
			AmbOS_Answer answer=(AmbOS_Answer) diagnoseVec.elementAt(j);
			if (answer.getItemNo()==1) {
				diagnose.setDiagnoseValue(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==2){
			diagnose.setArt(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==4){
			diagnose.setSchwereGrad(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==5){
			diagnose.setSicherheit(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==6){
			diagnose.setBehandAnlass(answer.getAnswerScaleValue());
			}	
		}//Schleife der Antworten zum Sammeln
		
		//Das speichern nur wenn Hauptdiagnose, Art und Schweregrad gefüllt sind
		if (diagnose.getDiagnoseValue()!=0 && diagnose.getArt()!=0 && diagnose.getSchwereGrad()!=0){
			diagnose.setKlientNr(patient_nr);
			diagnose.setSitzungsNr(sitzung.getSitzungs_nr());
			diagnose.setRolle(rollen_nr);
			diagnose.setTherapeut_nr(sitzung.getTherapeut_nr());
			diagnose.setDsm_icd(dsm_icd);
			diagnose.executeInsertCmd(session);
		}
	}

	
	
	
	/**
	 * Liefert die bisher stattgefundenen Supervisionssitzungen des Klienten
	 * @param session
	 * @return
	 */
	
	public Vector getSupervisionSitzungen(AmbOS_Session session){
		// Supervision sessions up to and including the plan date, oldest first.
		String sqlWhere1=initWhereCmd()+" AND SITZUNGSTYPEN_NR  IN "+ session.getSupSitzungenIdAlsString()+ " AND SITZUNGS_DATUM<="+ TherOS_Format.getDateForAblaufPlanString();
		
		AmbOS_DataSource myDataSource1=new AmbOS_DataSource(session,"SITZUNGEN","*", sqlWhere1,"ORDER BY SITZUNGS_DATUM");
		Vector sitzungenVec=myDataSource1.getObjectArray();
		return sitzungenVec;	
	}

	
	
	/**
	 * Setzt die Projekt_comb-nr
	 * @param projCombNr
	 */
	public void setProjCombNr(int projCombNr){
		this.projCombNr=projCombNr;	
	}

	
	public int getProjCombNr(){
		return this.projCombNr;	
	}

	/**
	 * Sets projCombNr and the PROJEKT_COMB_NR column. The separate projekt_comb_nr field, which
	 * getInsertCmd writes, is not changed.
	 */
	public void speichereProjCombNr(AmbOS_Session session,int newProjCombNr){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		projCombNr=newProjCombNr;
		updateString="UPDATE KLIENT SET PROJEKT_COMB_NR="+newProjCombNr+" WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
	}

	
	
	
	/**
     *  Methode, die alle stattgefundenen Sitzungen des Klienten durchsucht und
     *  je Testname die erste gefundene Testsession zurückliefert
     */
    public Vector answeredTest(AmbOS_Session session,int bearb) {
        // Past sessions come newest first, so for a test done several times the entry kept is the
        // one from the latest session. Tests are told apart by name.
        Vector testsVec = new Vector();
        Vector testsessionVec = new Vector();

        Vector gelaufAblaufPlan = getStattGefundeneSitzungen(session);

        for (int i = 0; i < gelaufAblaufPlan.size(); i++) {
            AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) gelaufAblaufPlan.elementAt(i);
            Vector myTestSessionVec = mySitzung.getTestPlanBezogenAufBearb(bearb, session);
            for (int j = 0; j < myTestSessionVec.size(); j++) {
            	AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession) myTestSessionVec.elementAt(j);
                String testName = sitzTestSession.getTestName(session);
                //wenn ein Test mehrmals gemacht wurde, dann zählt nur das erste mal
              if (!testsVec.contains(testName)) {
                    testsVec.add(testName);
                    testsessionVec.add(sitzTestSession);
                }
            }
        }


        return testsessionVec;

    }

    
    /**
     *  Methode, die alle Sitzungen des Klienten durchsucht, und bei mindestens einer
     *  gefunden Testsession, bei dem, der Tesatblauf beendet wurde hier contains gibt, true zurück
     */
    public boolean isTestAnswered(AmbOS_Session session, int bearb, int testNr) {
        // True as soon as a past session's plan for bearb holds test testNr with its completed
        // flag set.
        Vector gelaufAblaufPlan = getStattGefundeneSitzungen(session);

        for (int i = 0; i < gelaufAblaufPlan.size(); i++) {
            AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) gelaufAblaufPlan.elementAt(i);
            
            Vector myTestSessionVec = mySitzung.getTestPlanBezogenAufBearb(bearb, session);
            for (int j = 0; j < myTestSessionVec.size(); j++) {
            	AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession) myTestSessionVec.elementAt(j);
                if(sitzTestSession.getTestCompletedFlag(session) && sitzTestSession.getTestId() == testNr){
					return true;
				}
            }
        }
        return false;
    }

	
	
    /**
     * Setzt den Patienten als Musterfall
     * @param musterfall
     */
	public void setMusterfall(String musterfall) {
		this.musterfall = musterfall;
	}

	public String getMusterfall() {
		return musterfall;
	}

	
    /**
     * Gibt an ob der Patient ein Musterfall ist
     */
	public boolean istMusterfall() {
		// "J" and an empty value both count; the default "N" does not.
		if (musterfall.equals("J") || musterfall.equals("")){
		return true; // ist Musterfall
		}
		else{
			return false;
		} 
	}

	/***********************************************************************
	 * Hausarzt Methoden
	 **********************************************************************/

	public AmbOS_Patient_Haus_Arzt getHausArzt(AmbOS_Session session) {
		// First row of ZPT_PAT_HAUS_ARZT for the patient, in no given order, or null.
		String sqlWhere="KLIENT_NR=" + this.patient_nr;
		AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_PAT_HAUS_ARZT","*",sqlWhere,"");
		
		Vector v= ds.getObjectArray();
		if (v.size()>0){
			return (AmbOS_Patient_Haus_Arzt) v.elementAt(0);
		}else{
			return null;
		}
		
		
		
	}

	public boolean istBericht(AmbOS_Session session) {
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
		return object.istBericht();
		}else{
		 return false;
		}	
	}

	public boolean istIndividuellBericht(AmbOS_Session session) {
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
		return object.istIndividBericht();
		}else{
		 return false;
		}	
	}

	/**
	 * Inserts when the patient has no family-doctor row yet and updates otherwise. In both cases
	 * the given object is bound to this patient first.
	 */
	public boolean setHausArzt(AmbOS_Session session,AmbOS_Patient_Haus_Arzt object) {
		AmbOS_DataSource ds=new AmbOS_DataSource(session);
		if (getHausArzt(session)==null){
			object.setKlient_nr(this.patient_nr);
			return ds.executeCommand(object.getInsertCmd(), session);
		}
		else{
			object.setKlient_nr(this.patient_nr);
			return ds.executeCommand(object.getUpdateCmd(), session);
		}
		 
	}

	/**
	 * löscht ein den Hausarzt, oder gibt false zurück
	 * @param session
	 * @return
	 */
	public boolean deleteHausArzt(AmbOS_Session session) {
		// Returns false both when there is nothing to delete and when the delete fails.
		AmbOS_DataSource ds=new AmbOS_DataSource(session);
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
			return ds.executeCommand(object.getDeleteCmd(), session);
		}	else{
			return false;
		}
	}

	
	
	
	/**
	 * Setzte ob der Hausarzt Formular vorgelegt wurde
	 * @param String hausarztForm
	 */
	public void setHausarztForm(String hausarztForm) {
		this.hausarztForm = hausarztForm;
	}

	public String getHausarztForm() {
		return hausarztForm;
	}

	
	/**
	 * Wurde das Hausarzt Form vorgelegt?
	 */
	public boolean istHausarztFormVorgelegt() {
		// "J" in any case counts.
		if (hausarztForm.toUpperCase().equals("J")){
			 return true;
		}else{
			return false;
		}	
	}

//	  Standort in dem der Klient behandelt wird
	public void setStandort(String standort){
		this.standort= standort;
	}

	public String getStandort(){
		return standort;
	}

	
	
    /*Sonderfunktionen für die GAS
    */

	/**
	 * Prüft die GAS-Fragebögen der Diagnostiktermine und liefert ihren Status als Text
	 */
	public String checkZieleGAS(AmbOS_Session session) {
		//Ermittle alle Teilsitzungen
		Vector ablaufPlan=getDiagnostikTermine(session);
		// Set once a GAS entry with topic, proband and interviewer is found. The method returns at
		// the first open entry: "noch offen!" for missing IDs or incomplete texts, and "kein Ziel
		// FB" after an exception. "Komplett" needs every GAS entry to pass and at least one to
		// exist; no entry at all gives "kein Ziel-FB!". The two "kein Ziel" texts differ, so
		// callers comparing them must match each exactly.
		boolean fbIntTest=false;//Wird checkIntTest Method aufgerufen wird dieser Wert benötigt
		for (int i=0;i<ablaufPlan.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)ablaufPlan.elementAt(i);
			Vector testSitzSessionVec=sitzung.getTestplanWithAllTests(session);
			//Ermittle die SitzungsTestsessions 
			for(int j=0;j<testSitzSessionVec.size();j++){
				AmbOS_Sitzung_Testsession sitzTestsession=(AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
				if(sitzTestsession.getTestId()==AmbOS_Session.GAS_PT_FB_NR || sitzTestsession.getTestId()==AmbOS_Session.GAS_TH_FB_NR){
					AmbOS_Testsession testsession=sitzTestsession.getTestsession(session);
					if(testsession.getTopicID()!=0 && testsession.getProbandID()!=0 && testsession.getInterviewerID()!=0 ){
						fbIntTest=true;//Kreuzen wir zuerst an
						try{
							//Nun müssen wir die stelle treffen an den die Ziele steckens
							boolean test=TestPerformer.checkIdiosyncraticTextsComplete(session.getDbConnection(),sitzTestsession.getTestsession_ID());
							if(test)continue;//weiter mit der nächsten Testsession
							else return "noch offen!";
						}catch(Exception ex){
							
							System.err.println("Fehler: " +ex); return "kein Ziel FB";
						}
					}
					else{//Topic, Interviewer,Proband
						return "noch offen!";
					}
				}
				
			}
		}

		//liefert ein string welches der entsrpechende Status ist
		if (fbIntTest) return "Komplett";
		else return "kein Ziel-FB!";  
	}

	
	/**
	 * True when any diagnostic session has a GAS patient or therapist questionnaire in its test
	 * plan, complete or not.
	 */
	public boolean checkGAS(AmbOS_Session session) {
		Vector ablaufPlan=getDiagnostikTermine(session);
		for (int i=0;i<ablaufPlan.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)ablaufPlan.elementAt(i);
			Vector testSitzSessionVec=sitzung.getTestplanWithAllTests(session);
			//Ermittle die SitzungsTestsessions 
			for(int j=0;j<testSitzSessionVec.size();j++){
				AmbOS_Sitzung_Testsession sitzTestsession=(AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
				if(sitzTestsession.getTestId()==AmbOS_Session.GAS_PT_FB_NR || sitzTestsession.getTestId()==AmbOS_Session.GAS_TH_FB_NR){//suche den Testbogen
						return true;					
				}
			}
		}
		return false;
	}

	


	// -- ende sonderfunktionen für die GAS  -*/
	

	  public Vector getDiagnostikTermine(AmbOS_Session session){
		   // Takes the first category named 'DU' by ID, then all session types of that category,
		   // then all of the patient's sessions of those types, hidden ones included, oldest
		   // first. Without that category, the result is empty.
		   AmbOS_DataSource dataSource=new AmbOS_DataSource(session,"ZPT_SITZUNGSTYPEN_KAT2","*","NAME='DU'","order by ID");
			Vector tmpVec=dataSource.getObjectArray();
			Vector sitzungstypenVector=null;
			if (tmpVec.size()>0){
				AmbOS_Sitzungstypen_Kat2 sitzKat2=(AmbOS_Sitzungstypen_Kat2)tmpVec.elementAt(0);
				dataSource=new AmbOS_DataSource(session,"SITZUNGSTYPEN","*","KATEGORIE_NR="+sitzKat2.getId(),"order by SITZUNGSTYPEN_NR");
				 sitzungstypenVector=dataSource.getObjectArray();
				// For example, types 4 and 9 give "KLIENT_NR=5 AND SITZUNGSTYPEN_NR IN(4,9)".
				String sqlWhere=initWhereCmd()+ " AND "+ "SITZUNGSTYPEN_NR"+" IN(";

				for (int i=0;i<sitzungstypenVector.size();i++){
					AmbOS_Sitzungstyp sitzTyp=(AmbOS_Sitzungstyp)sitzungstypenVector.elementAt(i);
					sqlWhere=sqlWhere+sitzTyp.getSitzTypNr() ;
					if (i<sitzungstypenVector.size()-1){
						sqlWhere=sqlWhere+",";} //wenn es noch weiter geht
				}
				sqlWhere=sqlWhere+")";

				AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
				Vector ablaufplan=myDataSource.getObjectArray();
				return ablaufplan;

			}
			else{
				return new Vector();
			}

	  }

	  
	  
	public void setKkasse_nr(int kkasse_nr) {
		this.kkasse_nr = kkasse_nr;
	}

	public int getKkasse_nr() {
		return kkasse_nr;
	}

	
	
	/**
	 * Writes the ID of the insurer found through kkasse_nr, and writes nothing when no insurer row
	 * matches.
	 */
	public void speichereKassenNr(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		AmbOS_Krankenkasse  kkasse = getKassenObjekt(session);
		if(kkasse  !=null){
		  updateString="UPDATE KLIENT SET KKASSE_NR="+ kkasse .getID().intValue()+" WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
		}
	}

	
	public void speichereaktuellerBehandNr(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		 
		  // Hochkommas im Wert verdoppeln, damit das SQL-Literal nicht aufbricht
		  updateString="UPDATE KLIENT SET AKTUELLER_BEHANDLER_IN_IV='"+ (this.aktuellerBehandNrInIV==null ? null : this.aktuellerBehandNrInIV.replace("'", "''"))+"' WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
		 
	}

	public void speichereChffereId(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		String siffereId=createChiffreId(); 
		// Hochkommas im Wert verdoppeln, damit das SQL-Literal nicht aufbricht
		updateString="UPDATE KLIENT SET SCHIFFERE_NAME='"+ (siffereId==null ? null : siffereId.replace("'", "''"))+"' WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
	}

	
	
	//-----------------Auswertung---------------------------------------------------------------------//
		/**
		 * Übergibt die Diagnosen Vec die im jeweiligen Quartal Diagnosen hat.
		 * @param session
		 * @param quartalInput
		 * @return
		 */
		public Vector getQuartalsDiagnosenVec(AmbOS_Session session, String quartalInput){
			
			//Wir stellen hier für den Klienten die Diagnosen zusammen
			Vector diagnoseVec=new Vector();
			// Keeps the diagnoses whose session date lies in the quarter, as
			// TherOS_Format.liegtDatumInQuartal decides.
			String sqlWhere="KLIENT_NR="+patient_nr;
			
			AmbOS_DataSource ds= new AmbOS_DataSource(session,"ZPT_DIAGNOSE","*",sqlWhere,"ORDER BY SITZUNGS_NR");
			Vector vec=ds.getObjectArray();
			for (int i=0;i<vec.size();i++){
				AmbOS_Patient_Diagnose d=(AmbOS_Patient_Diagnose)vec.elementAt(i);
				AmbOS_Sitzung s=d.getSitzung(session);
				if (TherOS_Format.liegtDatumInQuartal(s.getDatum(),quartalInput)){
					diagnoseVec.add(d);
				}
			}
		return diagnoseVec;
		}

		
		/**
		 * Übergibt die Diagnosen Vec des Klienten
		 * @param session
		 * @return
		 */
		public Vector getDiagnosenVec(AmbOS_Session session){
			
			//Wir stellen hier für den Klienten die Diagnosen zusammen
			String sqlWhere="KLIENT_NR="+patient_nr;
			
			AmbOS_DataSource ds= new AmbOS_DataSource(session,"ZPT_DIAGNOSE","*",sqlWhere,"ORDER BY SITZUNGS_NR");
			Vector diagnoseVec=ds.getObjectArray();
		return diagnoseVec;
		}

  

  
  
  /**
   * Finds the latest-dated session among the patient's diagnoses and returns all diagnoses stored
   * for that session number.
   */
  public Vector getDiagnosenVonLetztenSitzungVec(AmbOS_Session session)
  {
    // Only sessions dated strictly after this start date count.
    Date letzteDatum = TherOS_Format.stringToDateToDDMMYYYY("01.01.2000");
    double sitzungsNr = 0.0;
    Vector LetzteDaignosen = new Vector();
    String sqlWhere = "KLIENT_NR=" + patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
    Vector diagnoseVec = ds.getObjectArray();

    for(int i=0; i < diagnoseVec.size();i++)
    {
      AmbOS_Patient_Diagnose diag = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      AmbOS_Sitzung sitzung = diag.getSitzung(session);

      if(sitzung != null){
        // Only a strictly later date replaces the current best, so among diagnoses on the same
        // latest date, the first one in SITZUNGS_NR order sets the session number.
        if(sitzung.getDatum().after(letzteDatum))
        {
          letzteDatum = sitzung.getDatum();
          sitzungsNr = sitzung.getSitzungs_nr();
        }
      }
    }

    for(int i=0; i < diagnoseVec.size();i++)
    {
      AmbOS_Patient_Diagnose diag = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      // If no session qualifies, sitzungsNr stays 0 and only diagnoses stored with session number
      // 0 match.
      if(diag.getSitzungsNr() == sitzungsNr)
      {
        LetzteDaignosen.add(diag);
      }

    }

    return LetzteDaignosen;

  }

  public Vector getDiagnoseVonSitzungVec(AmbOS_Session session, Vector sitzungen)
  {
    String sitzungNrStr = "";
    AmbOS_Sitzung sitzung = null;
    for(int i=0; i < sitzungen.size(); i++)
    {
      sitzung = (AmbOS_Sitzung)sitzungen.elementAt(i);
      if (sitzungNrStr.length() > 0)
      {
        sitzungNrStr = sitzungNrStr + ",";
      }

      sitzungNrStr = sitzungNrStr + sitzung.getSitzungs_nr();
    }

    // Sessions 10 and 12 give "(10,12)".
    sitzungNrStr = "(" + sitzungNrStr + ")";

    String sqlWhere = "KLIENT_NR=" + patient_nr + " AND SITZUNGS_NR IN " + sitzungNrStr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY DIAGNOSE");
    Vector diagnoseVec = ds.getObjectArray();

    return diagnoseVec;

  }

  public Vector getDiagnosenVecBezBearb(AmbOS_Session session, int bearb)
  {
    // ROLLE is compared with bearb.
    String sqlWhere = "KLIENT_NR=" + patient_nr + " AND ROLLE=" + bearb;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
    Vector diagnoseVec = ds.getObjectArray();
    return diagnoseVec;
  }

  /**
   * Runs the delete of all the patient's diagnoses and returns the result of executeCommand.
   */
  public boolean getDeleteDiagnosen(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    String deleteCmd =  "DELETE FROM ZPT_DIAGNOSE WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(deleteCmd, session);
  }

  /**
   * Keeps the diagnoses of kind 1 whose session still exists.
   */
  public Vector getHauptDiagnosenVec(AmbOS_Session session)
  {
    Vector haupDiagnosenVec = new Vector();
    Vector diagnoseVec = getDiagnosenVec(session);
    for (int i = 0; i < diagnoseVec.size(); i++)
    {
      AmbOS_Patient_Diagnose diagnoseObjekt = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      AmbOS_Sitzung sitzung = diagnoseObjekt.getSitzung(session);
      if(sitzung != null){
        if(diagnoseObjekt.getArt() == 1)
        {
          haupDiagnosenVec.add(diagnoseObjekt);
        }
      }

    }
    return haupDiagnosenVec;
  }

  // Liefert hoechstens zwei verschiedene Diagnosetexte der Hauptdiagnosen
  public Vector getHauptDiagnosenVecAlsICDText(AmbOS_Session session)
  {
    Vector diagnoseVec = getHauptDiagnosenVec(session);
    Vector iCDdiagnoseVec = new Vector();

    for(int i=0; i < diagnoseVec.size(); i++)
    {

      AmbOS_Patient_Diagnose diagnoseObjekt = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      String diagnose = "";

      // ICD diagnoses take their text from the ICD questionnaire, the others from the ICD text of
      // the DSM one. Equal texts count once.
      if(diagnoseObjekt.istICD())
      {
        diagnose = diagnoseObjekt.getDiagnoseText(session, AmbOS_Session.ICD_FB_NR,1);
      }
      else
      {
        diagnose = diagnoseObjekt.getIcdText(session, AmbOS_Session.DSM_FB_NR,1);
      }
      if(!iCDdiagnoseVec.contains(diagnose)){
        iCDdiagnoseVec.add(diagnose);
      }

      if(iCDdiagnoseVec.size() == 2){
        break;
      }

    }

    return iCDdiagnoseVec;
  }

  public void setSchiffere_name(String schiffere_name) {
    this.schiffere_name = schiffere_name;
  }

  public String getSchiffere_name() {
    return schiffere_name;
  }

  public void setMitglieds_nr(String mitglieds_nr) {
    this.mitglieds_nr = mitglieds_nr;
  }

  public String getMitglieds_nr() {
    return mitglieds_nr;
  }

  public void setProjekt_comb_nr(int projekt_comb_nr) {
    this.projekt_comb_nr = projekt_comb_nr;
  }

  public int getProjekt_comb_nr() {
    return projekt_comb_nr;
  }

  public void setHausARZBeriefDatum(Date hausARZBerief) {
    this.hausARZBeriefDatum = hausARZBerief;
  }

  public Date getHausARZBeriefDatum() {
    return hausARZBeriefDatum;
  }

  public boolean speicherHausARZDatum(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    updateString = "UPDATE KLIENT SET HAUS_ARZ_BRIEF_DATE="+TherOS_Format.dateTostringToYYYYMMDDForDB(hausARZBeriefDatum) +" WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  /**
   * False when there is no date; otherwise compares the calendar year of the letter date.
   */
  public boolean istHausARZBeriefErstelltImJahr(int year)
  {
    if(hausARZBeriefDatum == null){
      return false;
    }

    Calendar hausARZBeriefcal = Calendar.getInstance();
    hausARZBeriefcal.setTime(hausARZBeriefDatum);
    int jahr = hausARZBeriefcal.get(Calendar.YEAR);
    if(jahr == year){
      return true;
    }
    return false;
  }

  public void setAblaufplanVorhanden(String ablaufplanVorhanden) {
    this.ablaufplanVorhanden = ablaufplanVorhanden;
  }

  public String getAblaufplanVorhanden() {
    return ablaufplanVorhanden;
  }

  public void setDuPost(String duPost) {
    this.duPost = duPost;
  }

  /**
   * Sets the field to "J" before the update, so it stays "J" even when the update fails.
   */
  public boolean speicherDuPost(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    setDuPost("J");
    updateString = "UPDATE KLIENT SET DU_POST='J' WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  public boolean speicherTherapeut(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    updateString = "UPDATE KLIENT SET THERAPEUT_NR="+therapeut_nr+" WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  public String getDuPost() {
    return duPost;
  }

  public boolean getDuPostBol()
  {
    if(duPost.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  public void setDuSchluss(String duSchluss) {
    this.duSchluss = duSchluss;
  }

  public String getDuSchluss() {
    return duSchluss;
  }

  public boolean getDuSchlussBol(){
    if(duSchluss.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  public void setVertraulich(String vertraulich) {
    this.vertraulich = vertraulich;
  }

  public String getVertraulich() {
    return vertraulich;
  }

  public boolean istVertraulich() {
    if(vertraulich.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  /**
   * One group object per assignment row, sorted by GR_NR.
   */
  public Vector getThGruppren(AmbOS_Session session)
  {
    Vector grruppenVec = new Vector();
    String sqlWhere = "klient_nr="+patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_TH_GR_KLIENT", "*", sqlWhere, "order by GR_NR");
    Vector grVec = ds.getObjectArray();
    for(int i=0; i < grVec.size(); i++){
      AmbOS_TherapieGR_Klient grKl = (AmbOS_TherapieGR_Klient)grVec.elementAt(i);
      grruppenVec.add(grKl.getThGruppre(session));
    }
    return grruppenVec;
  }

  public void setErstKontaktDatum(Date erstKontaktDatum) {
    this.erstKontaktDatum = erstKontaktDatum;
  }

  public Date getErstKontaktDatum() {
    return erstKontaktDatum;
  }

  public void setBewilligungenVec(Vector bewilligungenVec) {
    this.bewilligungenVec = bewilligungenVec;
  }

  public Vector getBewilligungenVec() {
    return bewilligungenVec;
  }

  /**
   *
   * @param session AmbOS_Session
   * @return Liefert einen Hashtable mit key Bewilligungsziffer und value Std bewilligt
   */


  public Hashtable getBewilligungenDic(AmbOS_Session session)
  {
    // Sums the approved session counts per billing number; for example, X 25, X 20 and Y 10 give
    // X=45 and Y=10. Walking backwards does not change the sums.
    Hashtable bewilHash = new Hashtable();
    for(int i=bewilligungenVec.size()-1; i > -1; i--)
    {
      AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
      String ziffer = patBewill.getBewill_ziffer(session);
      Integer bewiStd = new Integer(patBewill.getBewillSitzungAnzahl());
      Integer savedStd = (Integer)bewilHash.get(ziffer);
      if(savedStd != null)
      {
        bewiStd = new Integer(bewiStd.intValue() + savedStd.intValue());
      }
      bewilHash.put(ziffer, bewiStd);
    }
    return bewilHash;
  }

  public void setScheinVec(Vector scheinVec) {
    this.scheinVec = scheinVec;
  }

  public Vector getScheinVec() {
    return scheinVec;
  }

  /**
   * Compares exactly, without trimming, unlike getScheinObjekt.
   */
  public Vector getScheinVecQuartal(String quartal)
  {
    Vector tmpvec = new Vector();
    for(int i=0; i < scheinVec.size(); i++)
    {
      AmbOS_Kl_Schein_Quartal schein = (AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
      if(schein.getQuartal().equals(quartal))
      {
        tmpvec.add(schein);
      }
    }

    return tmpvec;
  }

  public boolean liegtScheinFuerAktuellenQuartalVor(AmbOS_Session session)
  {
    // Reloads scheinVec from the database first; the local scheinVec below only hides the field.
    updateScheinVec(session);
    Vector scheinVec = getScheinVecQuartal(TherOS_Format.getAktuelleQuatal());
    if(scheinVec.size() > 0){
      return true;
    }
    return false;
  }

  public void setThPase(int thPase) {
    this.thPase = thPase;
  }

  /**
   * THERAPIE_PHASE is concatenated into the text, while ZUSTAND is bound as a parameter with the
   * field's current value. Opens a connection when none exists and closes it through closeConn.
   * Errors are printed and not passed on.
   */
  public void speicherThPase(AmbOS_Session session) {
    try{
      if (session.getDbConnection() == null) {session.createConnection();}

      String update = "UPDATE "+ "KLIENT" + " SET THERAPIE_PHASE="+thPase +", ZUSTAND=?  WHERE KLIENT_NR="+getPatient_nr();
      PreparedStatement pstmt = session.getDbConnection().prepareStatement(update);
      pstmt.setString(1, zustand);
      pstmt.executeUpdate();
      pstmt.close();
      session.closeConn(getClass().getName());
    }
    catch(Exception ex)
    {
      System.out.println(ex.getMessage());
    }
  }

  /**
   * Returns the text of the phase with ID thPase, or "" when there is none.
   */
  public String getThPaseString(AmbOS_Session session)
  {
    String sqlWhere = "ID="+thPase;

    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_THERAPIEZUSTAND","*",sqlWhere, "");
    Vector vec = ds.getObjectArray();

    for(int i=0; i < vec.size(); i++)
    {
      AmbOS_TherapieZustand thPase = (AmbOS_TherapieZustand)vec.elementAt(i);
      return thPase.getTherapieZustand();
    }

    return "";
  }

  public int getThPase() {
    return thPase;
  }

  public void setVersichungsNr(String versichungsNr) {
    this.versichungsNr = versichungsNr;
  }

  public String getVersichungsNr() {
    return versichungsNr;
  }

  public void setIvFallNr(int ivFallNr) {
    this.ivFallNr = ivFallNr;
  }

  public int getIvFallNr() {
    return ivFallNr;
  }

  public void setIvPatientNr(int ivPatientNr) {
    this.ivPatientNr = ivPatientNr;
  }

  public int getIvPatientNr() {
    return ivPatientNr;
  }

  public void setAenderungsProtokoll(String aenderungsProtokoll) {
    this.aenderungsProtokoll = aenderungsProtokoll;
  }

  public String getAenderungsProtokoll() {
    return aenderungsProtokoll;
  }

  public String getAenderungsProtokollAlsHTML()
  {
    return "<html>"+getAenderungsProtokoll()+"</html>";
  }

  public void setAktuelleAenderungsProtokoll(String aktuelleAenderungsProtokoll) {
    this.aktuelleAenderungsProtokoll = aktuelleAenderungsProtokoll;
  }

  public String getAktuelleAenderungsProtokoll() {
    return aktuelleAenderungsProtokoll;
  }

  /**
   * An empty text is not written, and true comes back. Otherwise the notes replace the column
   * through one prepared statement, and false reports an exception.
   */
  public boolean speicherNotizen(AmbOS_Session session)
  {
    if(!notizen.equals(""))
    {
      try{
        if (session.getDbConnection() == null) {session.createConnection();}

                    PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE KLIENT SET NOTIZEN = ? WHERE KLIENT_NR="+patient_nr);

                    // For the database name tested here, the text is bound as bytes from
                    // String.getBytes in the platform's default charset; elsewhere it is bound as
                    // a string.
                    if (session.getDBNAME().equals("ORACLE")) {
                      pstmt.setBytes(1,  notizen.getBytes());
                    }
                    else{
                      pstmt.setString(1, notizen);
                    }

                    pstmt.executeUpdate();
                    pstmt.close();
                    session.closeConn(getClass().getName());
        return true;
      }
      catch(Exception ex)
      {
        System.out.println(ex.getMessage());
        return false;
      }
    }

    return true;

  }

  public boolean speicherAenderungsProtokoll(AmbOS_Session session)
  {
    if(!aktuelleAenderungsProtokoll.equals(""))
    {
      try{
        if (session.getDbConnection() == null) {session.createConnection();}

                    // The new entry goes in front, as login name, colon, new text, <br>, then the
                    // old text, so the newest change comes first. The text is also printed to
                    // standard output.
                    String st = session.getLoginName()+": "+aktuelleAenderungsProtokoll+"<br>"+aenderungsProtokoll;
                    System.out.println(st);
                    PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE KLIENT SET AENDERUNGS_PROTOKOLL = ? WHERE KLIENT_NR="+patient_nr);

                    if (session.getDBNAME().equals("ORACLE")) {
                      pstmt.setBytes(1,  st.getBytes());
                    }
                    else{
                      pstmt.setString(1, st);
                    }

                    pstmt.executeUpdate();
                    pstmt.close();
                    session.closeConn(getClass().getName());
        // Cleared only after a successful update, so a failed save can be repeated.
        aktuelleAenderungsProtokoll = "";
        return true;
      }
      catch(Exception ex)
      {
        System.out.println(ex.getMessage());
        return false;
      }
    }

    return true;

  }

  /**
   * For institutes whose name has the prefix tested below, billing types "A" and "F" count;
   * elsewhere only "G" does.
   */
  public boolean isGKV_Patient(AmbOS_Session session)
  {
    if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
    {
      if(
          (getAbrechungart().equals("A")) ||
          (getAbrechungart().equals("F"))
          )
      {
        return true;
      }

      return false;

    }

    if(getAbrechungart().equals("G"))
    {
      return true;
    }

    return false;

  }

  public void setVertraulich_meldung(String vertraulich_meldung) {
    this.vertraulich_meldung = vertraulich_meldung;
  }

  public String getVertraulich_meldung() {
    return vertraulich_meldung;
  }

  public void setNotizen(String notizen) {
    this.notizen = notizen;
  }

  public String getNotizen() {
    return notizen;
  }

  public void setArchiviert(String archiviert)
  {
    this.archiviert = archiviert;
  }

  public String getArchiviert() {
    return archiviert;
  }

  public boolean istArchiviert()
  {
    if(archiviert.equals("J")){
      return true;
    }
    return false;
  }

  /**
   * Uses the session's shared data source. The column is spelled ACHIVIERT, and the archiviert
   * field is not changed.
   */
  public void achivieren( AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET ACHIVIERT='J' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  public void unAchivieren(AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET ACHIVIERT='N' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  public void setAlsKiJuPatient(AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET KIJU_PATIENT='J' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  /**
   * The institute name from the cache for aktuellerBehandNrInIV, or "Nur zum Lesen" when it is not
   * found.
   */
  public String getInstitutionsName(AmbOS_Session session){
    AmbOS_IV_Instituten ivInst = AmbOS_Session.smallTableDict.getIvInstitutMitNr(aktuellerBehandNrInIV);
    if(ivInst != null)
    {
      return ivInst.getInstitut_name();
    }

    return "Nur zum Lesen";

  }

  /**
   * The first row, in no given order, or null.
   */
  public AmbOS_Dienstl_Kl_HonorierungsKat getBehandlStelle(AmbOS_Session session)
  {
    String sqlWhere = "KLIENT_NR="+getPatient_nr();
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIENST_KL_BEHANDL_STELLE","*",sqlWhere, "");
    Vector myVec = ds.getObjectArray();
    if(myVec.size() > 0 ){
      AmbOS_Dienstl_Kl_HonorierungsKat bs = (AmbOS_Dienstl_Kl_HonorierungsKat)myVec.elementAt(0);
      return bs;
    }
    return null;
  }

  public AmbOS_Dienstl_Kl_AnrechnungsKat getAnrechnungsKat(AmbOS_Session session)
  {
    String sqlWhere = "KLIENT_NR="+getPatient_nr();
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DIENST_KL_ANRECH_KAT","*",sqlWhere, "");
    Vector myVec = ds.getObjectArray();
    if(myVec.size() > 0 ){
      AmbOS_Dienstl_Kl_AnrechnungsKat anrechKat = (AmbOS_Dienstl_Kl_AnrechnungsKat)myVec.elementAt(0);
      return anrechKat;
    }
    return null;
  }

  /**
   * True when a project name begins with "IV" in any case; the getProjekte call may delete
   * dangling assignments.
   */
  public boolean istIvPatient(AmbOS_Session session)
  {
    Vector projekte = getProjekte(session);
    for(int i=0; i < projekte.size(); i++){
      AmbOS_Projekt projekt = (AmbOS_Projekt)projekte.elementAt(i);
      if(projekt != null){
        if(projekt.getName().toUpperCase().startsWith("IV"))
        {
          return true;
        }
      }
    }

    return false;
  }

  public Vector getIvProjekte(AmbOS_Session session)
  {
    Vector projekte = getProjekte(session);
     Vector ivProjekte = new Vector();
   for(int i=0; i < projekte.size(); i++){
      AmbOS_Projekt projekt = (AmbOS_Projekt)projekte.elementAt(i);
      if(projekt != null){
        if(projekt.getName().toUpperCase().startsWith("IV"))
        {
          ivProjekte.add(projekt);
        }
      }
    }
    return ivProjekte;
  }

  public Vector getModulInstitutionVec( AmbOS_Session session)
  {
    String sqlWhere  = "KLIENT_NR="+patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_KL_MODUL_BEHANDINST","*", sqlWhere, "ORDER BY DATUM");
    Vector vec = ds.getObjectArray();
    return vec;
  }

  /**
   * True for a standort beginning with "KIJU" in any case, or for kiJuPatient "J".
   */
  public boolean istKiJuPatient(){
    if(standort.toUpperCase().startsWith("KIJU") == true){
      return true;
    }
    else if(kiJuPatient.equals("J")){
      return true;
    }
      return false;
  }

	
	// --------------------
	// Parallel Zugriff
	public boolean hatParallelZugriff (AmbOS_Session session, String institutId) {
		// institutId is handed to the data source together with the '?' placeholder instead of
		// being pasted into the text.
		String where = "KLIENT_NR="+patient_nr + " AND BEHANDLER_INST_IV=?";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", where, "ORDER BY DATUM", institutId);
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) return true;
		return false;
	}

	// --------------------
	// löscht den ersten gefundenen Zugriffseintrag des Patienten für das Institut
	public boolean deleteParallelZugriff (AmbOS_Session session, String institutId) {
		// Deletes only the earliest matching row by DATUM; when there is none, true comes back.
		String where = "KLIENT_NR="+patient_nr + " AND BEHANDLER_INST_IV=?";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_PAT_ZUGRIFFSRECHTE", "*", where, "ORDER BY DATUM", institutId);
		Vector vec = ds.getObjectArray();
		if (vec.size() > 0) {
			AmbOS_Patient_ZugriffInstitut zugriff = (AmbOS_Patient_ZugriffInstitut)vec.elementAt(0);
			if (zugriff != null) {
				return ds.executeCommand(zugriff.getDeleteCmd(), session);
			}
		}
		return true;
	}

	// --------------------
	// hier wird zurückgegeben, ob von diesem Fenster aus gelesen und gestrucken werden darf
	public boolean datenSindNuZuLesen(AmbOS_Session session) {
		
		// sind es Altdaten aus TherOS ?
		if (session.getInstitutObjekt().getIvProjekID().equals("")) {
			return true;
		}

		// Without an IV institute in the session, the answer is false. With one, the answer is
		// true when its IV project ID equals aktuellerBehandNrInIV; otherwise it depends on
		// whether an access row exists for aktuellerBehandNrInIV.
		AmbOS_IV_Instituten ivInstitut = session.getIvInstitutObjekt();
		if (ivInstitut != null) {
		
			if (ivInstitut.getIvProjekID().equals(aktuellerBehandNrInIV)) { // wenn eigener Patient 
				return true;
			}
			return hatParallelZugriff(session, aktuellerBehandNrInIV);
		}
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
		// The first institute row with that IV project ID, or null.
		Vector objektVector = ds.getObjectArray();
		if (objektVector.size() > 0) {
			ivInstObjekt = (AmbOS_IV_Instituten)objektVector.elementAt(0);
		}
		return ivInstObjekt;
	}

	/**
	 * Walks the insert criteria of every project. A criterion acts only when its marker type has
	 * occurred and the inserted type has no visible session since the last marker. One of three
	 * tests then decides: days passed, a minimum count of counter sessions, or a duration budget.
	 * Each criterion inserts at most one session per call.
	 */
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
					// The search starts on the marker's date, so an inserted-type session on that
					// same day already counts.
					int sTEinf = se.getSitzTypEingefuegt();
					Vector sTEinfVec = getAlleSitzungenVomTypAbDatum(sTEinf, session, lastMarkerSitz.getDatum());
					// nur wenn es diese Sitzung noch nicht im Ablaufplan gibt dann
					// wird diese etzte generiert...
					if (sTEinfVec.size() == 0) {
						// alles klar, dann
						// 1. Fall (mit Tageunterschied und Späteinsteigerkrit)
						int tageVerg = se.getTageVergangen();
						if (tageVerg > 0) {
							Date currentDate = new Date();
							Calendar calenderDate =  Calendar.getInstance();
							// The gap is counted from the last marker session, across the year's
							// end: the session is inserted once tageVerg days have passed.
							calenderDate.setTime(lastMarkerSitz.getDatum());
							calenderDate.add(Calendar.DAY_OF_YEAR,tageVerg);
							Date tageVergDatum = calenderDate.getTime();
							// Example: with 14 days, the session is inserted once the current time
							// has reached the marker's date plus 14 days.
							if (tageVergDatum.equals(currentDate) || tageVergDatum.before(currentDate)) {
								sitzungInAblaufplanEinfuegen(sTEinf, session);
							}
						} else {
							// 2. Fall dann suche nach der Sitzung die zuhaeufen ist oder > als
							int zaehlSt = se.getZaehlerSitzTyp();
							int malStatt = se.getMalStattGefunden();
							// finde die Anzahl aller Sitzungen mit diesen Typ nach dem letzten Marker-Enspruch
							Vector zaehlerSitzTypVec = getAlleSitzungenVomTypAbDatum(zaehlSt, session, lastMarkerSitz.getDatum());
							// Duration case example: a budget of 120 and counter sessions lasting
							// 50 and 50 give 100, so the session is inserted; a third such session
							// would reach 150 and prevent it. Count case example: malStatt 3 and
							// three counter sessions since the marker insert it.
							if (malStatt <= 0) {
								// 3. Fall (Einfügen wenn die Einfügensdauer >= summierte Dauer der Zählsitzungen ist)
								// ermittle die 'Summierten Dauer' von dem Sitzungen mit den Zählsitztypt
								int dauer = 0;
								for (int z = 0; z < zaehlerSitzTypVec.size(); z++) {
									AmbOS_Sitzung s = (AmbOS_Sitzung)zaehlerSitzTypVec.elementAt(z);
									dauer = dauer + s.getDauer();
								}
								int aufSumDauer = se.getAufSummierteDauer();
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

	/**
	 * Inserts one session of the type on the day after the plan date. Its IV project ID and a test
	 * plan with prototype 0 and no diagnoses follow only when the insert succeeded.
	 */
	public void sitzungInAblaufplanEinfuegen(int sitzTyp, AmbOS_Session session) {
		AmbOS_Sitzungstyp st = AmbOS_Session.smallTableDict.getSitzTypMitNr(sitzTyp);

		Calendar cl =  Calendar.getInstance();
		cl.setTime(TherOS_Format.getDateForAblaufPlan());
		cl.add(Calendar.DATE,1);

		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		// Unboxes the Long returned by getSequenceNextValue.
		long sitzNr = ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, session);

		AmbOS_Sitzung neuSitzung = new AmbOS_Sitzung();
		neuSitzung.setDatum(cl.getTime());
		neuSitzung.setKlient_nr(getPatient_nr());
		neuSitzung.setSitzungs_nr(sitzNr);
		neuSitzung.setSitzungstyp_nr(sitzTyp);
		neuSitzung.setMerkmal("-");
		// neue AmbOS spezifische Datenfelder beschicken...
		neuSitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
		if (st.istPatBearbeiter()) {
			neuSitzung.setBearbeiter_Pat("J");
		} else {
			neuSitzung.setBearbeiter_Pat("N");
		}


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

	/**
	 * Fetch size 1 and the first row, in no given order; the service provider is then taken from
	 * the session by number.
	 */
	public AmbOS_Dienstleister getDienstleisterFueRolle(AmbOS_Session session, int rolle) {
		AmbOS_Dienstleister dienstl = null;
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND ROLLEN_NR="+rolle;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_KLIENT_DIENSTL_ROLLE", "*", sqlWhere, "");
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
		// One institute per access row of the patient.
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

	/**
	 * Same as insertNewSitzungMitTestErgebnisse without an old session and with no extra days, so
	 * the session is dated the day after the plan date. The test plan is written whatever the
	 * insert returned.
	 */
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
		Long sitzId = ds.getSequenceNextValue(AmbOS_Sitzung.sequencName, session);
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
		// Removes one leading minus from the field itself and returns the trimmed text; for
		// example, "-12345 " is stored as "12345 " and returned as "12345".
		if (plz.startsWith("-")) {plz = plz.substring(1);}
		return plz.trim();
	}

	/**
	 * The earliest visible SKID session, or null.
	 */
	public AmbOS_Sitzung getSKIDSitzung(AmbOS_Session session) {
		Vector skidVec = getAlleSitzungenVomTyp(AmbOS_Session.SKID, session);
		if (skidVec.size() > 0) {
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

	
	/**
	 * In-memory approved hours minus the sessions used, counted from the database; for example, 25
	 * approved and 7 used give 18. bewilligungenVec must be loaded for the first part to count
	 * anything.
	 */
	public int getRestKontigenPatient(AmbOS_Session session) {
		restKontigenPatient = getBewillStundenPatient();
		return restKontigenPatient - getAnzahlPatientSitzungen(session);
		
	}

	/**
	 * For each distinct billing number of the main person's approvals, adds the multipliers of
	 * past non-probatory sessions with that number. Two approvals with the same number therefore
	 * count its sessions once.
	 */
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
				if (!tempVec.contains(abrechZiffer)) {	
					tempVec.add(abrechZiffer);
					String sqlWhere = initWhereCmd() +" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND ABRECHNUNGS_ZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
					AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
					Vector v = ds.getObjectArray();
					for (int j = 0; j < v.size(); j++) {
						// probatorische Sitzungen werden nicht gezählt
						AmbOS_Sitzung sitz = (AmbOS_Sitzung)v.elementAt(j);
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
	 * Starts from the in-memory related-person hours. For each related-person approval read from
	 * the database, it subtracts the multipliers of past non-probatory sessions with that
	 * approval's billing number; for example, 10 approved and 4 used give 6.
	 */
	public int getRestKonkigentBezugsperson(AmbOS_Session session) {
		restKonkigentBezugsperson = getBewillStundenBezugsperson();
		// Befülle den Vector
		Vector bewilVec = new Vector();
		bewilVec = getBezugspersonBewilligungen(session);
		for (int i = 0; i < bewilVec.size(); i++) {
			AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilVec.elementAt(i);
			if (bewil.istBezugsPersonBewill()) {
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
	 * Counts the past sessions of one billing number by multiplier; probatory sessions are
	 * included here.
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

	/**
	 * Uses the billing number of the earliest related-person approval; 0 when there is none.
	 */
	public int getAnzalBezugspersonSitzungen(AmbOS_Session session) {
		// hole alle Sitzungen zu der Abrechnungsziffer dann sind dass die seiner der Bezugsperson
		Vector bewilVec = new Vector();
		// Befülle den Vector
		bewilVec = getBezugspersonBewilligungen(session);
		if (bewilVec.size() > 0) {
			AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilVec.elementAt(0);
			// erstelle eine Vec mit den Sitziungen
			// aber nicht, die nach dem heutigen Tage stattfinden...
			return getAnzalSitzungenBezogenAufAbrechZiffer(session, bewil.getBewill_ziffer(session));
		}

		return 0;
	}

	/**
	 * Sums the main-person approvals in bewilligungenVec and also stores the sum in
	 * bewillStundenPatient.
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

	/**
	 * Sums every approval that getBewillStundenPatient leaves out, from the same in-memory list.
	 */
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
	 * True when any in-memory approval is not a main-person approval.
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

	/**
	 * A NULL HAUPT_PERSON_BEWILL counts as a main-person approval.
	 */
	public Vector getPatientenBewilligungen(AmbOS_Session session) {
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND (HAUPT_PERSON_BEWILL IS NULL OR HAUPT_PERSON_BEWILL='J')";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_BEWILLIGUNG", "*", sqlWhere, "ORDER BY KOSTENZUSAGE_DATUM");
		Vector v = ds.getObjectArray();
		return v;	
	}

	
	/**
	 * Only rows explicitly marked 'N'.
	 */
	public Vector getBezugspersonBewilligungen(AmbOS_Session session) {
		String sqlWhere = "KLIENT_NR="+getPatient_nr()+" AND HAUPT_PERSON_BEWILL='N'";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_BEWILLIGUNG", "*", sqlWhere, "ORDER BY KOSTENZUSAGE_DATUM");
		Vector v = ds.getObjectArray();
		return v;	
	}

	/**
	 * No in-memory approvals gives false, and a type with no billing numbers gives true.
	 * Otherwise, each pair of one of the type's billing numbers and an approval with the same
	 * number sets the result from the matching remaining quota, and the last such pair decides.
	 * With no matching pair, the result is false.
	 */
	public boolean hatKontigentForSitzTyp(AmbOS_Session session, AmbOS_Sitzungstyp sitzTyp) {
		
		boolean returnVal = false;
		// Fall : Orange Schein
		if (bewilligungenVec.size() == 0) {
			return false;
		}

		// Fall: Abrechnung von Therapeutensitzungen
		Vector v = sitzTyp.getAlleAbrechnugsZiffer(session);
		if (v.size() == 0) return true; // keine Abrechnungsziffer, also kein Kontigent nötig

		for (int j = 0; j < v.size(); j++) {
			AmbOS_Sitztyp_AbrecnungsZiffer abrech = (AmbOS_Sitztyp_AbrecnungsZiffer)v.elementAt(j);
		
			for (int i = 0; i < bewilligungenVec.size(); i++) {
				AmbOS_Patient_Bewilligung bewil = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
				if (bewil.getBewill_ziffer(session).equals(abrech.getAbrechnungsziffer())) {
					// Each match recomputes the remaining quota with fresh database queries.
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

	public void setKiJuPatient(String kiJuPatient) {
		this.kiJuPatient = kiJuPatient;
	}

	public String getKiJuPatient() {
		return kiJuPatient;
	}
}
