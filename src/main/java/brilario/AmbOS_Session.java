/*
 * Holds what one running login needs: the JDBC connection, user and host details, directory paths,
 * global settings read from ZPT_GLOBAL_SETTINGS, cached lookups and licence counts. A constructor
 * opens the connection, either to an embedded Java DB directory or from a login hashtable, and
 * calls init() for host and path data. Callers then run loadData(), which seeds missing default
 * rows and copies the settings into fields, and later loadSmallTableData() and checkLicences() as
 * needed. Many settings live in static fields, so every session in the JVM shares them, including
 * sub-sessions made through getcMsession().
 */
package brilario;

import encryption.KeyMaster;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import licence.LeaseLicenceAggregator;
import licence.SessionLicenceAggregator;

import store.GranteeIdentifier;
import store.ProductIdentifier;

import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.StringTokenizer;
import encryption.HexArmor;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.sql.SQLException;
import licence.LeaseLicence;
import licence.LicenceSolicitor;
import licence.SessionLicence;
import store.SQLLicenceStore;

/**
 * Session context for one AmbOS login. It holds the logged-in provider, the selected patient and
 * the editor's roles, and it seeds missing database defaults. Most methods replace the shared ds
 * field with a new data source, so ds always points at the table the last call queried.
 *
 * Session state for one running application: global settings are loaded from the database into
 * these fields by readAndWriteGlobalSettings(). Many fields are static, so their values are shared
 * by every instance in the JVM and the last load wins.
 *
 * Per-login session state: owns the JDBC connection, caches the institute row, the patient list
 * and sub-sessions for other databases, and serves as the context passed to every
 * AmbOS_DataSource. Most lookup methods replace the shared ds field, so a caller must not keep
 * using ds after calling another method here.
 *
 * Ambos+ Session mit allen SessionVariablen
 *
 * This classe represents a session in the therapeutic context
 */
public class AmbOS_Session implements GranteeIdentifier,ProductIdentifier{
	/**
	 * Created in init() and then filled from keyring.txt in the program home directory. Any
	 * exception there is swallowed, so this can stay null or hold an unfilled KeyMaster; setKm can
	 * replace it later.
	 */
	private KeyMaster km = null;
	
	// Wenn das programm von Casemanager aus gestartet wurde, wird hier
	// die geöffnete Casemanager-Session gespeichert.
  public AmbOS_Session cmSession= null;  
  /**
   * Static and shared, set in init() to the absolute working directory plus a trailing separator.
   * Every other program directory below is built by appending a name to it, so it must be set
   * before any of them.
   */
  public static String programm_home_dir;
	/**
	 * Static; built in init() from programm_home_dir. createVerzeichnisse() creates the directory
	 * if it is missing.
	 */
	public static String helpFiles;	
  /**
   * Static; lies under the user's home, not under the program directory, so each OS user gets a
   * separate temp folder.
   */
  public static String tmpDir;
	/**
	 * Overwritten from the EXPORT-PATH setting on each readAndWriteGlobalSettings() call. When
	 * that setting is missing or empty, the read yields "0" and exportImport_dir is used instead.
	 */
	public static String EXPORT_IMPORT_DIR = "";
  /**
   * Built and created in init(). mkdir makes only the last path element, so programm_home_dir must
   * already exist.
   */
  public static String LIZENZ_DIR = "";
	/**
	 * Static; derived in init() from programm_home_dir. No shown method creates it.
	 */
	public static String BILDER_PATH = "";
  /**
   * Static; userHome + Pat_Daten. Log files from createLogFile() go here, and that method creates
   * the folder if it is missing.
   */
  public static String patDatenVerzeichnis = "";
	/**
	 * Set in init() to the same folder as patDatenVerzeichnis.
	 */
	public static String patDatenVerzeichnisTestbaum = "";
	// export dateien
	public static String exportImport_dir = "";
	/**
	 * Starts true, and init() sets it true again when os.name contains "Windows". No shown code
	 * sets it to false.
	 */
	public static boolean sysWindows = true;
	/**
	 * Set in loadData() to the first THERAPEUT row whose upper-cased NAME is AMBOS. It stays null
	 * when no such row exists.
	 */
	private AmbOS_Dienstleister SYSTEN_BENUTZER = null;
  /**
   * The manager of the first AMBOS_INSTITUT row by ID. Both setHauptVerwalter() and
   * readAndWriteGlobalSettings() set it, so whichever runs last decides.
   */
  private AmbOS_Dienstleister HAUPTVERWALTER = null;
	/**
	 * Cached first AMBOS_INSTITUT row by ID. setInstitutObjekt() always re-queries, while
	 * getInstitutObjekt() queries only while this is still null.
	 */
	private AmbOS_Institut institutObjekt = null;
	/**
	 * Read from the ABRECHNUNGSPROGRAMM setting. setAbrecnungsProgramm() stores the user's choice
	 * upper-cased, so compare against upper-case names.
	 */
	private String ABRECHNUNGSPROGRAMM="";
	/**
	 * Set by dateiPfadSuche() to the absolute path of a found WINWORD.EXE; it stays empty until a
	 * search finds one.
	 */
	public String MSWORD_PFAD = "";
  /**
   * Filled from the STANDORTID setting, but getSTANDORTID() builds its result from the institute
   * object and the app type rather than from this field.
   */
  private String STANDORTID = ""; 
	/**
	 * Read from the SUPERPASSWORT setting. insertFehlendeEinstellungen() seeds that row with a
	 * random UUID when it is missing.
	 */
	public String SUPERPASSWORT = "";
	/**
	 * Decides the app-type checks istVerwaltung, istCaseManager, istIvos and the others, so set it
	 * before loadData(), which skips the calendar and institute steps for the case manager.
	 */
	private String appName = "";  
  
  /**
   * Holds all providers of the VERWALTUNG role, loaded once in loadData(). It stays an empty
   * vector when that role row is missing.
   */
  private Vector verwaltungsDienstleister = new Vector();
  /**
   * Holds all providers of the LEITUNG role, from loadData(), and stays empty when the role row is
   * missing.
   */
  private Vector leitungsDienstleister = new Vector();
  /**
   * Holds all providers of the VIDEOVERWALTER role, from loadData(), and stays empty when the role
   * row is missing.
   */
  private Vector videoVerwalterDienstleister = new Vector();

  /**
   * Either "JA" or "NEIN" after setVideoApp(), or the raw VIDEO setting, which is "0" when unset.
   * istVideoAppAktiv() compares it ignoring case.
   */
  public String VIDEO_APP = ""; 
	/**
	 * Compared case-sensitively with "JA" in istTerminRaumPlanAktiv(). setTerminRaumApp() writes
	 * exactly "JA" or "NEIN".
	 */
	public String TERMIN_RAUM_PLAN_APP = "";
  // erst mal aus
  public String GRUPPEN_THERAPIE_AKTIV =""; 
  /**
   * Only updateLizenzDaten() changes it in the shown code. istForschungsmodulAktiv() accepts
   * exactly "JA", so the default "Nein" counts as off.
   */
  public String FORSCHUNG_MODUL_AKTIV ="Nein";
  // netzwerkeinstellungen
  public String HOST_NAME = "";
	/**
	 * Taken from InetAddress.getLocalHost() in init() and stored with each login record by
	 * saveLoginTime().
	 */
	public String HOST_IP_ADRESSE = "";
	/**
	 * Holds the text after the first colon of each ipconfig line that starts with "PHYSI",
	 * untrimmed. It stays empty where that command fails, because the exception is swallowed.
	 */
	private Vector HOST_MAC_ADRESSE_Vec = new Vector(); 
  /**
   * Parsed from the SKID_NR setting. loadSmallTableData() uses it to look up DIAGNOSE_SITZTYP, so
   * settings must be read first.
   */
  public static int SKID = 0;  // ermittelter Security_code
  /**
   * The four mail fields are overwritten on each readAndWriteGlobalSettings() call. A missing or
   * empty setting gives the string "0", not an empty string.
   */
  public static String MAIL_HOST = "";
  public static String SYS_EMAIL = "";
  public static String SYS_EMAIL_USER_NAME = "";
  public static String SYS_EMAIL_USER_PASSWD = "";
  /**
   * Starts true. init() sets it for one login name, and the DEBUG_AUSGABEN setting can set it; no
   * shown code turns it off.
   */
  public static boolean ISDEBUG = true;  
  
  /**
   * Set to "JAVA_DB" for the embedded database and otherwise taken from the connection class.
   * loadData() checks it, and getIvInstutSession() matches sub-sessions by it.
   */
  public String DBNAME = "";
  // verbindungsdaten
  public String DBUSERNAME = ""; 
  /**
   * Like DBUSERNAME, DBLOCATION and DBSSL_INFO, this is copied from the connection class only when
   * a login-data connection is built. It stays empty for the Java DB constructor.
   */
  public String DBPASSWORD = ""; 
  /**
   * Copied from dbConnClass together with the other connection fields; createConnection()
   * refreshes it on each reconnect.
   */
  public String DBLOCATION = ""; 
  /**
   * Copied from dbConnClass.getDbSSL_Info() with the other connection fields.
   */
  public String DBSSL_INFO= ""; 
	/**
	 * Taken from the institute row in setHauptVerwalter(), and empty until that runs.
	 */
	private String PROGRAMM_NAME = "";

  /**
   * Parsed from the STD_PROT setting in the shared parsing block of readAndWriteGlobalSettings().
   */
  public static int STD_PROT = 0;
  // bonus-system
  public static int BONUS_MIN = 0;
  /**
   * Test id used by getDiagnoseObjekt() when dsm is true; parsed from DSM_FBNR, where a missing
   * value gives 0.
   */
  public static int DSM_FB_NR = 0;  
  /**
   * Test id for ICD lookups in getDiagnoseObjekt(). The ICD_FBNR row is seeded with an empty
   * value, which reads as "0", so it stays 0 until configured.
   */
  public static int ICD_FB_NR = 0;  
  /**
   * Parsed from GAS_PT and kept static, so it is shared by all sessions.
   */
  public static int GAS_PT_FB_NR = 0; 
  /**
   * Parsed from GAS_TH and kept static.
   */
  public static int GAS_TH_FB_NR = 0; 
  /**
   * Parsed from MAX_ZEIT_AUF_DVD and kept static.
   */
  public static int MAX_ZEIT_AUF_DVD = 0;
  /**
   * A value of zero or less makes istTherapieEndeNachX_WochenAktiv() return false.
   */
  public static int THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = 0;
  /**
   * The THERAPIE-ENDE-TYPEN setting wrapped in parentheses. For example "14,15" becomes "(14,15)",
   * and a missing setting becomes "(0)".
   */
  public static String TH_END_TYPEN = "";
  // Probatorik-Sitzungstypen
  public static Vector probaTypen = new Vector();
  // list der Backupzeiten (in Minuten)
  public static Vector backupZeiten = new Vector();
  // Sitzungstypen die bei Import Therapiebeginn erzeugen
  public static String beginnTypen = "";
  /**
   * The raw PROBA_TYPEN text. It is kept even when some tokens failed to parse into probaTypen.
   */
  public static String probaTypenStr = "";
  /**
   * Integer session-type numbers from TH_BEGINN_TYPEN, rebuilt on every settings read.
   */
  public Vector beginnTypenVec = new Vector();
  /**
   * Integer session-type numbers from THERAPIE-ENDE-TYPEN, rebuilt on every settings read. A
   * missing setting yields the single entry 0.
   */
  public Vector thEndeTypenVec = new Vector();
  
  /**
   * Sub-sessions added through insertIvInstutSession(). getIvInstutSession() returns the first one
   * whose DBNAME matches, so duplicates after it are never reached.
   */
  private Vector ivSessionVec = new Vector();
  
  /**
   * Must be set before saveLoginTime() in any app that is not the case manager, because that
   * method reads its therapist number.
   */
  private AmbOS_Dienstleister login_therapeut;
  /**
   * Set by the caller for the case-manager app; saveLoginTime() stores provider number 0 in that
   * case instead.
   */
  private AmbOS_Casemanager login_CaseManager;

  /**
   * The currently selected patient, held only here and set by the caller.
   */
  private AmbOS_Patient patient;
  
  private int bearbeiter; // Therapeut selber, oder in Vertretung Verwalter
  private Vector bearbBezugsPersonen = new Vector(); // immer naturlich, weil es Dienstleister
  
  /**
   * A date chosen by the caller. No shown method fills it on its own.
   */
  private Date sessionDate;
  /**
   * Set to null by closeConn() and saveLogoutTime(). createConnection() builds a new connection
   * only while it is null.
   */
  private Connection dbConnection;  

  /**
   * A free-text role set by the caller for the editor.
   */
  private String bearbeiterRolle = "";  
  /**
   * Copied into every login record by saveLoginTime().
   */
  private String dienstleisterRolle= "";  
  /**
   * Set in init() to the JVM's Runtime instance.
   */
  public Runtime runtime;
  /**
   * Created empty in init(). The Java DB constructor calls init() before anything else, so this is
   * never null after construction through either normal path.
   */
  private Vector dialogsVec;
  /**
   * Taken from the user.name system property in init(). init() also compares it to fixed names to
   * enable debug output and a fixed home path.
   */
  private String loginName = "";
  /**
   * The user.home property plus a trailing separator, so paths are built by plain concatenation.
   */
  private String userHome="";
  
  /**
   * Like blz, kontoNr and verwendungsZweck, this is read from a global setting on each settings
   * load and reads "0" when unset.
   */
  private String bank;
  /**
   * Read from the BLZ setting on each settings load.
   */
  private String blz;
  /**
   * Read from the KONTO_NR setting on each settings load.
   */
  private String kontoNr;
  /**
   * Read from the VERZWECK setting on each settings load.
   */
  private String verwendungsZweck;
  /**
   * A plain flag the caller sets and reads through isIsTestbaumOpen().
   */
  private boolean isTestbaumOpen = false;
  //Konstanten, um die Platform wo das programm gelaufen hat erkennen.
  public static final int UNKNOWN = 0; 
  public static final int WIN32 = 1;
  public static final int LINUX = 2;  
	/**
	 * Opened in append mode by createLogFile() and closed by closLogDatei().
	 */
	private FileOutputStream logOutPoutStream = null;
	/**
	 * Built by createLogFile() from patDatenVerzeichnis, the prefix ambos_ and a file stamp of the
	 * current time.
	 */
	private String logFileName = "";
  /**
   * Static, although init() assigns it through this; setOsName() overwrites it for every session.
   */
  public static String osName;
	
	/*
	Liste von Stundensatzen, was in der ersten spalte der Stundensätze steht
	*/
  public Vector stundenVecET = new Vector();
  /**
   * Filled by setStundenVecDiagnostik(). insertVerfuegbarkeitDus() uses only the slots from index
   * 11 on.
   */
  public Vector stundenVecDiagnostik = new Vector();
  /**************************************************
   * Vectoren die mittels Globalen Einstellungen veraendert werden *
   *************************************************
   */
  public Vector abbrechnungsArt= new Vector();// Einzel, Gruppe, Krankenkasse, Sozialamt, Übergang
  /**
   * Rebuilt from ZPT_THERAPIEZUSTAND in ID order on each settings read.
   */
  public Vector therapieZustandSuch = new Vector(); // AK ?, Unklar, Varchar,Inventar,normal,besser
  /**
   * Rebuilt from ZPT_BEHANDLUNGS_STELLE in ID order on each settings read.
   */
  public Vector LeistungsHonorierungArtVec = new Vector();// Gutschrift, Selbstzahler, Ortsabhängig
  /**
   * Rebuilt from AMBOS_LEISTUNG_ANRECHNUNG, sorted by ANRECHNUNG_ART, on each settings read.
   */
  public Vector LeistungsAnrechnungArtVec = new Vector();// Gruppe, Einzel
  public String verwaltungsPasswort = "";
 
  /**
   * Slot length in minutes for setETStundenVec(). At 0 or below no slots are built.
   */
  public int ET_TAKT = 0;
  /**
   * Slot length in minutes for setStundenVecDiagnostik(). At 0 or below no slots are built.
   */
  public int DIAG_TAKT = 0; 
  /**
   * Parsed from TERMIN_ANZEIGE_UPDATE_MIN. A missing setting gives 0.
   */
  public int TERMIN_ANZEIGE_UPDATE_MIN = 0;
  /**
   * Hour of day, 0 to 23, parsed from BEGINN_ZEIT. The slot builders treat 0 as unset and build
   * nothing.
   */
  public int TH_BEGINN_ZEIT = 0;// ist eine Grunsätzliche Beginnzeit der Therapie, manchmal
                               // Sitzungen können noch früher anefangen werden
                               // anhand einer StaTimalen-Therapie-Tabelle
  public int TH_ENDE_ZEIT = 0;// ist eine Grunsätzliche Endezeit, der Terminplan morgens reinladen
                              // Sitzungen können noch in späteren Zeiten anefangen werden
                              // anhand einer StaTimalen-Therapie-Tabelle
  private String INSTITUT_NAME = "";
  /**
   * Row count of PROJEKT from the last settings read. 0 is possible when the table is empty.
   */
  public int projekteAnzahl = 1;
  /**
   * Set only when exactly one project exists. With more or fewer it keeps whatever it held before,
   * initially null.
   */
  public AmbOS_Projekt standardProjekt = null;
  /**
   * The ID of the first ZPT_PROJ_COMBINATION row whose upper-cased text is STANDARD, and 0 when no
   * such row exists.
   */
  public int standardAblaufplanPTNr = 0;
  
  /**
   * Holds the last logo stream found for the HAUSARZTBRIEF format. It is returned again when a
   * later query finds no row.
   */
  private InputStream bFlogoFileInputStream = null;
  /**
   * Holds the last logo stream found for the RECHNUNGSFORMAT format.
   */
  private InputStream rFlogoFileInputStream = null;
  /**
   * Set either by the setter or from the HAUSARZTBRIEF row. The getter overwrites it whenever that
   * row exists.
   */
  private InputStream unterschriftFileInputStream = null;  
	/**
	 * When true, a failed connection in the login-data constructor shows the message but does not
	 * exit the JVM.
	 */
	private boolean fromCasemanager = false;
  /**
   * Refreshed by loadData() and by every getSearchPath() call from the database.
   */
  private String searchPath = "";
	//
	// Parameter fuer Bearbeitungsfrist EINZELTH und DIAGNOSTIK
	private int therapieFrist = 10;
	/**
	 * Starts at 14, but the settings read replaces it. The seeded
	 * BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG value is "0", so after loading it is 0 unless
	 * configured.
	 */
	private int diagnostikFrist = 14;
  /**
   * Starts at 15, and the seeded LEERLAUF_ZEIT row also holds "15", so both agree until an admin
   * edits the setting.
   */
  private int leerLaufZeit = 15;
  /**
   * Looked up by session-type number SKID in loadSmallTableData(), and null until that runs.
   */
  public AmbOS_Sitzungstyp DIAGNOSE_SITZTYP = null;
	/**
	 * Starts at 3 and matches the seeded TERMINE-FREI-GESCHALTET-FÜR default.
	 */
	private int termineFreiGeschaltetFuer = 3;
  // datasource
  public AmbOS_DataSource ds = null;

  /**
   * Login parameters such as "dbuser", kept so createConnection() can reconnect. It stays null for
   * the Java DB constructor, which reconnects through javaDBDir instead.
   */
  private Hashtable datenbankLoginData; 
  /**
   * Defaults to 2 and is changed only through its setter.
   */
  private int dienstleisterRolleNr = 2;
  /**
   * Used as a counter: each addThreadToList() adds a zero and each removeThreadToList() drops one.
   * closeConn() closes the connection only while it is empty.
   */
  public Vector openThreadsVec = new Vector();
  
  /**
   * Set by updateLizenzDaten() to the largest remaining lease days among the products it checks;
   * checkLicences() exits below 1.
   */
  private long remDays = 0;
  /**
   * Total licensed sessions across all products minus the sessions already held, as computed at
   * the end of updateLizenzDaten().
   */
  private long remSessions = 0;
  /**
   * Set to false by updateLizenzDaten() whenever a full or research licence wins. No shown code
   * sets it true.
   */
  private boolean probePhase = false;
  /**
   * Cached result of getAktuelleJavaVersion(). It keeps its previous value if parsing fails.
   */
  private String aktuelleJavaVersion = "";
  /**
   * Returned by getProductName(). updateLizenzDaten() changes it before each initLicenceManager()
   * call, so the licence stores see that product.
   */
  private String producktName = "Ambos";  
  /**
   * Cache for the name searches. It is filled only while empty, replaced by
   * getOffeneTherapiePatientenVec(), and cleared by setPatientenVector().
   */
  private Vector patientenVector = new Vector();
  // Gleicher Leistungskatalog für alle Kohorten
  /** Ist gleicheLeistungskatalogFuerAlleKohorten = true, benutzen alle
   * Kohorten denselben Leistungskatalog.
   */
  private boolean gleicheLeistungskatalogFuerAlleKohorten = false;
  /**
   * Switched on when the quarter setting reads "JA"; a later read with another value does not
   * switch it back off.
   */
  private boolean BearbeitungVonSitzungenDesLetztenQuartalsErlaubt  = false;
	/**
	 * programm_home_dir followed by the database name given to the Java DB constructor.
	 */
	private String javaDBDir = "";
	/**
	 * Chooses the reconnect path in createConnection() and lets loadData() proceed without a
	 * schema match.
	 */
	private boolean javaDB = false;  
	/**
	 * Static, so the dictionary built by the last loadSmallTableData() call serves all sessions.
	 */
	public static AmbOS_SmallTableDict smallTableDict = null;
	/**
	 * Static stream that createLogFile() opens and closLogDatei() closes.
	 */
	public static DataOutputStream logOutPutDatei = null;
  // Lizenzen
  private LeaseLicenceAggregator leaseLicences = null;
  /**
   * Built by initLicenceManager() and replaced on each call; null if that method never succeeded.
   */
  private SessionLicenceAggregator sessionLicences = null;
	/**
	 * Set by saveLoginTime() only after the insert succeeded. saveLogoutTime() updates it when
	 * present.
	 */
	private AmbOS_Dienstleister_LoginInfo diLoginObject = null;
  /**
   * Keeps the connection helper whose name, user, password, location and SSL info are copied into
   * the DB fields.
   */
  private AmbOS_DatabaseConnection dbConnClass = null;   
	
	
	public boolean isJavaDB() { 
		return javaDB;
	}
  

  public boolean isBearbeitungVonSitzungenDesLetztenQuartalsErlaubt(){
    return BearbeitungVonSitzungenDesLetztenQuartalsErlaubt;
  }
  
  /**
   * Opens an embedded Java DB. init() must run first because it sets programm_home_dir, which the
   * database directory is built from. loadData() is not called here, so the caller must call it.
   */
  public AmbOS_Session(String dbName){
    init();
    javaDB = true;    
    DBNAME = "JAVA_DB";
    // programm_home_dir already ends with a separator, so dbName is appended directly as a
    // sub-folder name.
    javaDBDir =programm_home_dir+dbName;
    System.out.println("JavaDB:"+javaDBDir);
    // The connection class receives this session first and the directory second, which differs
    // from the login-data constructor's argument order.
    dbConnClass = new AmbOS_DatabaseConnection(this,javaDBDir);
    dbConnection = dbConnClass.getConnection();
    // The data source is created only after the connection, because it is built from this session.
    ds = new AmbOS_DataSource(this);
    this.createVerzeichnisse();    
  }  
  
  
  /**
   * Opens the connection from the login hashtable before init(). The DB fields, ds and the
   * settings steps are set only when a connection came back; otherwise a message is shown and,
   * unless started from the case manager, the JVM exits.
   */
  public AmbOS_Session(Hashtable datenbankLoginData, boolean fromCasemanager){
    this.datenbankLoginData = datenbankLoginData;
    this.fromCasemanager = fromCasemanager;    
    String dbUserName = "";
    // The user name is used only to name the user in the failure message.
    if (datenbankLoginData.get("dbuser") != null){
      dbUserName = ((String)datenbankLoginData.get("dbuser")).trim();            
    }    
    // The connection class receives the login data first and this session second.
    dbConnClass = new AmbOS_DatabaseConnection(datenbankLoginData,this);
    dbConnection = dbConnClass.getConnection();
    // A null connection means the database was not found. None of the DB fields, ds or init() are
    // set in that case.
    if (dbConnection!= null){
      DBNAME = dbConnClass.getDbName();
      DBUSERNAME = dbConnClass.getDbUserName();
      DBPASSWORD = dbConnClass.getDbPassword();
      DBLOCATION = dbConnClass.getDbLocation();
      DBSSL_INFO = dbConnClass.getDbSSL_Info();
      ds = new AmbOS_DataSource(this);
      // init() runs after ds exists here, the reverse of the Java DB constructor; it does not use
      // ds itself.
      this.init();
      this.datenBankAenderungen();
      
    }
    else{
       // Shown with a null parent, so the dialog is centred on the screen.
       JOptionPane.showMessageDialog(null,"Datenbank für den Benutzer " + dbUserName + " wurde nicht gefunden!");
       if (!fromCasemanager)	
	   		 System.exit(1);        
    }
    // Runs on both the success and the failure path when the JVM has not exited.
    this.createVerzeichnisse();    
  }
  
  /**
   * Collects host, OS and user data, sets the shared directory paths and loads the key file. Each
   * probing step swallows its own exceptions so startup continues.
   */
  private void init(){
     this.runtime = Runtime.getRuntime();
     this.dialogsVec = new Vector();
     // osName is static, so this assignment through this changes it for every session.
     this.osName = System.getProperty("os.name");
      System.out.println("OS-Name: "+this.osName); 
      // The trailing separator lets later code append folder names such as Pat_Daten directly.
      this.userHome = System.getProperty("user.home")+File.separator;
      this.loginName = System.getProperty("user.name");
      try {
       
				// Lines are trimmed and matched by upper-cased prefix, so the check ignores letter
				// case. IP-address lines are only printed; the IP field comes from InetAddress
				// below. Where the command does not exist, the exception ends this block and the
				// MAC list stays empty.
				Process p = Runtime.getRuntime().exec("ipconfig /all");
				BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
				BufferedReader dis = new BufferedReader(new InputStreamReader(bis));  
				String line=""; 
				while ( ( line =dis.readLine() ) != null ){ 
					line = line.trim();
					if (line.toUpperCase().startsWith("PHYSI")){
						// With no colon, indexOf returns -1 and substring(0) keeps the whole line.
						int index = line.indexOf(":");
						String macAd = line.substring(index+1);
						this.HOST_MAC_ADRESSE_Vec.add(macAd); 
						System.out.println("Mac Adresse: "+macAd.trim());
					}
					if (line.toUpperCase().startsWith("IP-ADRESS")){
						int index = line.indexOf(":");
						String ipAd = line.substring(index+1);
						System.out.println("IP Adresse: "+ipAd.trim());
					}
					
				}   
				dis.close(); 					

			}
			catch(Exception e) { 
		}		
     try{
					
			// getLocalHost() is asked twice, once for the name and once for the address.
			this.HOST_NAME = InetAddress.getLocalHost().getHostName();
			this.HOST_IP_ADRESSE = InetAddress.getLocalHost().getHostAddress(); 
			System.out.println(HOST_NAME +":"+HOST_IP_ADRESSE);
			// Every network interface and address is printed for diagnosis only; nothing from this
			// loop is stored.
			java.util.Enumeration  interfaces =  NetworkInterface.getNetworkInterfaces();
			while(interfaces.hasMoreElements()) {
				NetworkInterface nextIface = (NetworkInterface)interfaces.nextElement();
				System.out.println("Network interface: " + nextIface.getName());
				java.util.Enumeration addresses = nextIface.getInetAddresses();
				while(addresses.hasMoreElements()) {
					InetAddress ip = (InetAddress)addresses.nextElement();
					System.out.println("IP: " + ip.getHostAddress());
				}
			}			
			
		}
		catch (Exception e){ 
        System.out.println("Exception caught ="+e.getMessage());					
    }
     
     // For this one login name the debug flag is forced on, regardless of the DEBUG_AUSGABEN
     // setting.
     if (this.loginName.toUpperCase().equals("DEVUSER")){
       this.ISDEBUG = true;
     } 
      // The working directory at start-up decides where help files, licences and keys are looked
      // for.
      programm_home_dir = new File("").getAbsolutePath()+File.separator;
      // Patient data lies under the user's home, so it is separate from the program directory.
      this.patDatenVerzeichnis = this.userHome+"Pat_Daten"+File.separator;   
      this.patDatenVerzeichnisTestbaum =this.userHome+"Pat_Daten"+File.separator;   
      // On Windows the flag is set and the home directory is printed. Other systems keep the flag
      // at its existing value.
      if (osName.indexOf("Windows") != -1) {
				System.out.println("programmVerzeichnis : "+programm_home_dir);							 
        this.sysWindows = true;
          System.out.println(this.programm_home_dir); 
			 						 
    } 

    // For two particular login names on one particular host, the home directory is replaced by a
    // fixed drive path. Every path built after this line uses the replaced value.
    if ((this.loginName.toUpperCase().equals("DEVUSER")||this.loginName.toUpperCase().equals("DEVUSER2"))&&this.HOST_NAME.equals("DEV-NOTEBOOK.example"))
        this.programm_home_dir = "C:\\Ambos\\"; 

    // Every directory from here on depends on programm_home_dir, so it and the override above
    // must be set first.
    LIZENZ_DIR =this.programm_home_dir + "Lizenzen"+File.separator; 
    // The licence folder is created once, here, so it exists before any licence handling runs.
    File lizDir = new File(LIZENZ_DIR);
    if (!lizDir.exists())
      lizDir.mkdir();

    // These paths are static, so the last session to run init() sets them for all sessions.
    this.helpFiles = this.programm_home_dir + "HelpFiles"+File.separator;   
    this.exportImport_dir = this.programm_home_dir+"ExportImport"+File.separator;
    // The temp folder follows userHome, not programm_home_dir, so the host override above does not
    // move it.
    this.tmpDir =  this.userHome + "tmp"+File.separator;	
    this.BILDER_PATH = this.programm_home_dir + "Ambos_Bilder"+File.separator;   
    // The keyring path is taken from programm_home_dir after any override, so the key file is
    // looked for in the final home directory.
    try{
      km = new KeyMaster();
      km.readKeysFromFile(this.programm_home_dir + "keyring.txt");      
    }
    catch(Exception e){}    
  }
	
	/**
	 * Returns the open connection, or builds a new one when the field is null, for example after
	 * closeConn(). The Java DB path reuses javaDBDir; otherwise the stored login data is used and
	 * all DB fields are refreshed.
	 */
	public Connection createConnection() {
		if (this.dbConnection == null){
						 
			if (javaDB){
				System.out.println("JavaDB:"+javaDBDir);
				// Only the Java DB path leaves DBNAME and the credential fields unchanged.
				dbConnClass = new AmbOS_DatabaseConnection(this,javaDBDir);
				dbConnection = dbConnClass.getConnection();				
			}				
			else{
	      String dbUserName = "";
	      this.dbConnection = null;
	      if (this.datenbankLoginData.get("dbuser") != null){
	        dbUserName = ((String)this.datenbankLoginData.get("dbuser")).trim();            
	      }    
	      // Unlike the constructor, the DB fields below are copied without checking for a null
	      // connection first.
	      this.dbConnClass = new AmbOS_DatabaseConnection(this.datenbankLoginData,this);
	      dbConnection = dbConnClass.getConnection();
	      DBNAME = dbConnClass.getDbName();
	      DBUSERNAME = dbConnClass.getDbUserName();
	      DBPASSWORD = dbConnClass.getDbPassword();
	      DBLOCATION = dbConnClass.getDbLocation();
	      DBSSL_INFO = dbConnClass.getDbSSL_Info();
			}
			
      // A failed reconnect is reported only by returning null; no dialog is shown.
      if (dbConnection != null){
        System.out.println("Datenbank-Verbindung ist erfolgreich aufgebaut");
      }
    } 
				 		
    return this.dbConnection;
  }

  /**
   * Closes the connection only when no worker is registered in openThreadsVec; otherwise it just
   * reports that a connection is still open. fromWhere only labels the log lines.
   */
  public void closeConn(String fromWhere){
    if (this.openThreadsVec.size()==0){
      try{
				System.out.println(fromWhere);				
      }
      catch(Exception e){
      } 
      finally{
        try{
          // If the connection is already null, close() throws and the catch prints that none was
          // open, so a second call is harmless.
          this.getDbConnection().close();      
          System.out.println("Datenbank-Verbindung ist erfolgreich geschlossen: From: "+fromWhere);
          // Clearing the field makes the next createConnection() call reconnect.
          this.dbConnection = null;
        }
        catch(Exception ee){
          System.out.println("Es war keine Datenbank-Verbindung offen: From: "+fromWhere);
        }
      }
    }
    else{
      System.out.println("Es war Datenbank-Verbindung offen: From: "+fromWhere);
    }   
  }
  
  private void datenBankAenderungen(){
  }

  public void updateSitzungen_zaehlen(){
    // The function body sits inside a single-quoted SQL string, so every quote in it is doubled,
    // as in ''J''. For each client it deletes the old counter rows, then numbers the sessions of
    // counted categories in date order. The number restarts at 1 when client or category changes.
    // Example: client 5 has category 3 sessions on two days and one category 4 session, which
    // gives counters 1, 2 and 1.
    String str = "create or replace function sitzungen_zaehlen(integer, integer) returns void as '"+
    "\ndeclare"+  
			 "\n\t-- Parameter"+              
       "\n\tklnr1 alias for $1;"+   
       "\n\tklnr2 alias for $2;"+   
 
			 "\n\n\t-- Lokale Variablen"+
			 "\n\tz record;"+
			 "\n\takttyp integer := null;"+
       "\n\taktklnr integer := null;"+
			 "\n\tzaehl integer := 1;"+
		"\nbegin"+
			 "\n\tdelete from sitzungen_zaehler where klient_nr between klnr1 and klnr2;"+      
			 "\n\tfor z in select s.sitzungs_nr, s.sitzungs_datum, s.sitzungstypen_nr, st.kategorie_nr, s.klient_nr"+
				       "\n\t\tfrom sitzungen s"+
				       "\n\t\tjoin sitzungstypen st on s.sitzungstypen_nr = st.sitzungstypen_nr"+
				       "\n\t\tjoin zpt_sitzungstypen_kat2 k on st.kategorie_nr = k.id"+ 
				       "\n\t\twhere\ts.klient_nr between klnr1 and klnr2"+
					       "\n\t\t\tand k.mit_zaehlung =''J''"+ 
				       "\n\t\torder by s.klient_nr, st.kategorie_nr, s.sitzungs_datum, s.sitzungs_nr"+
			 "\n\tloop"+
				    "\n\t\tif akttyp = z.kategorie_nr and aktklnr=z.klient_nr then"+
					       "\n\t\t\tzaehl := zaehl + 1;"+
				    "\n\t\telse"+
					       "\n\t\t\tzaehl := 1;"+
					       "\n\t\t\takttyp := z.kategorie_nr;"+
                 "\n\t\t\taktklnr := z.klient_nr;"+
				    "\n\t\tend if;"+
				    "\n\t\tinsert into sitzungen_zaehler (sitzungs_nr, kategorie_nr, sitzungs_typ, zaehler, klient_nr) values (z.sitzungs_nr, z.kategorie_nr, z.sitzungstypen_nr, zaehl, z.klient_nr);"+
			 "\n\tend loop;"+
		"\nend;"+
	 "\n' language 'plpgsql'";
    // "create or replace" lets this run again without first dropping an existing function.
    ds.executeCommand(str, this);
    // The range 1 to 99999999 recounts every client numbered inside it; rows of clients outside
    // that range stay as they were.
    ds.executeCommand("select sitzungen_zaehlen(1,99999999)",this); //die Ergebnisse liegen in sitzungen_zaehler
  } 
  
  /**
   * Runs only when the database has tables and an expected schema, or is the Java DB or the DBNAME
   * compared below. It loads the system user and the role lists, seeds defaults, reads the
   * settings and, except for the case manager, builds the calendar, slots, manager, billing
   * program and institute.
   */
  public void loadData(){
    boolean schemaFound = false;   
    try{
      // Any metadata error is swallowed, which leaves schemaFound false.
      ResultSet rs = this.getDbConnection().getMetaData().getSchemas();  
      this.searchPath =  ds.getSearchPath(this);
      while (rs.next()){
          String schema = rs.getString(1);
          // A schema named ambos, ambosmuster or after the DB user counts as the application
          // schema; the loop stops at the first match.
          if (schema.equals("ambos")||schema.equals("ambosmuster")||schema.equals(this.DBUSERNAME)){
            schemaFound = true;
            break;
          }
      }      
    }
    catch(Exception e){
    }   

    Vector tabellenNamenVec = ds.getAllTableNames(this);
    // A DBNAME equal to the compared constant and the Java DB skip the schema test because their
    // schemas are not matched by the names above.
    if (tabellenNamenVec.size()>0&&(schemaFound||this.DBNAME.equals("ORACLE")||javaDB)){
 		
				    ds = new AmbOS_DataSource(this,"THERAPEUT","*","UPPER(NAME)='AMBOS'","");
						Vector obArray = ds.getObjectArray();
		        if (obArray!=null&&obArray.size()>0){
		          AmbOS_Dienstleister therapeut = (AmbOS_Dienstleister)obArray.elementAt(0);
		          this.SYSTEN_BENUTZER = therapeut;
		        }	 			 
						// Each role query takes only the first matching row. The role object then
						// loads all providers linked to that role.
						ds = new AmbOS_DataSource(this,"ZPT_ROLLEN","*","UPPER(ROLLE)='VERWALTUNG'","");
						obArray = ds.getObjectArray();
		        if (obArray!=null&&obArray.size()>0){                      
		          AmbOS_Rollen verwaltRolle = (AmbOS_Rollen)obArray.elementAt(0);
		          this.verwaltungsDienstleister = verwaltRolle.getAlleDienstleister(this);
		        }
		        
						ds = new AmbOS_DataSource(this,"ZPT_ROLLEN","*","UPPER(ROLLE)='LEITUNG'","");
						obArray = ds.getObjectArray();
		        if (obArray!=null&&obArray.size()>0){                      
		          AmbOS_Rollen verwaltRolle = (AmbOS_Rollen)obArray.elementAt(0);
		          this.leitungsDienstleister = verwaltRolle.getAlleDienstleister(this);
		        }    
				
						ds = new AmbOS_DataSource(this,"ZPT_ROLLEN","*","UPPER(ROLLE)='VIDEOVERWALTER'","");
						obArray = ds.getObjectArray();
		        if (obArray!=null&&obArray.size()>0){                      
		          AmbOS_Rollen verwaltRolle = (AmbOS_Rollen)obArray.elementAt(0);
		          this.videoVerwalterDienstleister = verwaltRolle.getAlleDienstleister(this);
		        }        	
						
						// Seeding must come before reading. Otherwise a missing row such as
						// LEERLAUF_ZEIT reads as "0" instead of its seeded "15".
						this.insertFehlendeEinstellungen();
		        this.readAndWriteGlobalSettings();
		 				// The case-manager app gets settings only. Calendar rows, hour slots, the
		 				// manager, the billing program and the institute cache are not set for it.
		 				if (!this.istCaseManager()){
		    		  this.calenderInit();
		  				// Needs TH_BEGINN_ZEIT, TH_ENDE_ZEIT and ET_TAKT, which
		  				// readAndWriteGlobalSettings() has just parsed.
		  				this.setETStundenVec();
		  				this.setStundenVecDiagnostik();
		  				this.setHauptVerwalter();
		  				this.setAbrecnungsProgramm();
		          // Also reads AMBOS_INSTITUT, like setHauptVerwalter() two lines up, and caches
		          // the first row.
		          this.setInstitutObjekt();
		        }
    }
  }

    /**
     * Makes sure a billing program is chosen. When the row is missing, the user picks from a list
     * and a new row is inserted. When the row exists with an empty value, the user picks and the
     * row is updated. A cancelled dialog writes nothing, and the program is asked again at the
     * next login.
     */
    private void setAbrecnungsProgramm() {
        String sqlCmd = "UPPER(ATTRIBUTE)='ABRECHNUNGSPROGRAMM'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        Vector v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            // The name list must not be empty, because its first entry is used as the preselected
            // value.
            Object[] possibleValues = TherOS_Format.getAbrechnungsProgNamenVec().toArray();
            String inputValue = (String) JOptionPane.showInputDialog(null,
                    "Auswählen", "Abrechnungsprogramm",
                    JOptionPane.INFORMATION_MESSAGE,
                    null, possibleValues, possibleValues[0]);
            // The sequence value is drawn before the dialog result is checked, so a cancelled
            // choice still uses up one ID.
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("ABRECHNUNGSPROGRAMM");
            gs.setRemarks("Abrechnungsprogramm");
            if (inputValue != null) {
                // Stored upper-cased so later comparisons can rely on upper case.
                gs.setValue(inputValue.toUpperCase());
                ds.executeCommand(gs.getInsertCmd(), this);
            }
        } else {
            // Only the first row by ID is checked when there are several.
            AmbOS_Global_Setting gs = (AmbOS_Global_Setting) v.elementAt(0);
            // This checks the raw stored value; an empty string counts as unset here, whereas
            // getStringValueFor() would report it as "0".
            if (gs.getValue().length() == 0) {
                Object[] possibleValues = TherOS_Format.getAbrechnungsProgNamenVec().toArray();
                String inputValue = (String) JOptionPane.showInputDialog(null,
                        "Auswählen", "Abrechnungsprogramm",
                        JOptionPane.INFORMATION_MESSAGE,
                        null, possibleValues, possibleValues[0]);
                gs.setAttribute("ABRECHNUNGSPROGRAMM");
                gs.setRemarks("Abrechnungsprogramm");
                if (inputValue != null) {
                    gs.setValue(inputValue.toUpperCase());
                    // The update command comes from the existing row object, so its ID is kept.
                    ds.executeCommand(gs.getUpdateCmd(), this);
                }
            }

        }
    }

    /**
     * Reads the first institute row by ID and takes the program name and the institute manager
     * from it. It shows a dialog when the table is empty, when the institute name is blank, or
     * when no manager is set.
     */
    private void setHauptVerwalter() {
        ds = new AmbOS_DataSource(this, "AMBOS_INSTITUT", "*", "", "order by ID");
        Vector vec = ds.getObjectArray();
        if (vec.size() == 0) {
            JOptionPane.showMessageDialog(null,
                    "Bitte vervollständigen Sie die Institutseinstellungen\n"
                            + "bevor Sie mit AmbOS arbeiten!",
                    "Institutmanager",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            AmbOS_Institut selectedInstitut = (AmbOS_Institut) vec.elementAt(0);
            if (selectedInstitut != null) {
                // INSTITUT_NAME is filled here; getINSTITUT_NAME() reads the institute object
                // instead.
                INSTITUT_NAME = selectedInstitut.getInstitut();
                if (INSTITUT_NAME.equals("")) {
                    JOptionPane.showMessageDialog(null,
                            "Bitte tragen Sie in Institut-Einstellungen ein\n"
                                    + "bevor Sie mit Ambos arbeiten!",
                            "Institut",
                            JOptionPane.INFORMATION_MESSAGE);

                }
            }
            PROGRAMM_NAME = selectedInstitut.getProgrammName();
            // The same manager is looked up again in readAndWriteGlobalSettings(), which runs
            // before this method inside loadData().
            HAUPTVERWALTER = selectedInstitut.getInstitutManager(this);
            if (HAUPTVERWALTER == null) {
                JOptionPane.showMessageDialog(null,
                        "Bitte tragen Sie in Institut-Einstellungen ein\n"
                                + "bevor Sie mit Ambos arbeiten!",
                        "Institutmanager",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Inserts each missing default setting with the next ZPT_GLOBAL_SETT_SEQ ID. Lookups compare
     * UPPER(ATTRIBUTE), and rows that already exist are never changed, so running it at every
     * login adds rows only once.
     */
    private void insertFehlendeEinstellungen() {
        // Each block follows the same steps: query by attribute, and insert only when nothing came
        // back.
        String sqlCmd = "UPPER(ATTRIBUTE)='SUPERPASSWORT'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        Vector v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("SUPERPASSWORT");
            // no fixed word: each installation gets a random one, which the administrator reads and
            // changes in the settings
            gs.setValue(java.util.UUID.randomUUID().toString());
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        // The seeded "Nein" means each cohort keeps its own catalogue until an admin sets JA.
        sqlCmd = "UPPER(ATTRIBUTE)='LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN");
            // Compared ignoring case with "JA" when read, so "Nein" means false.
            gs.setValue("Nein");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='LEERLAUF_ZEIT'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("LEERLAUF_ZEIT");
            // Matches the field default of 15 minutes used before settings are read.
            gs.setValue("15");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='THERAPIE-ENDE-TYPEN'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("THERAPIE-ENDE-TYPEN");
            // Seeded as the single type "14"; the settings read turns it into "(14)" and a list
            // with 14.
            gs.setValue("14");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='ICD_FBNR'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("ICD_FBNR");
            // An empty value reads back as "0", so ICD_FB_NR becomes 0 until configured.
            gs.setValue("");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='BEARBEITUNGSFRIST-THERAPIESITZUNG'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("BEARBEITUNGSFRIST-THERAPIESITZUNG");
            // Seeded "0" replaces the field default of 10 once settings are parsed.
            gs.setValue("0");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG");
            // Seeded "0" replaces the field default of 14 once settings are parsed.
            gs.setValue("0");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='TERMINE-FREI-GESCHALTET-FÜR'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("TERMINE-FREI-GESCHALTET-FÜR");
            // Matches the field default of 3.
            gs.setValue("3");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='GRUPPEN-THERAPIE-AKTIV'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("GRUPPEN-THERAPIE-AKTIV");
            // Seeded as "JA", which istGruppenTherapieAktiv() accepts only in this exact case.
            gs.setValue("JA");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='FORSCHUNG-MODUL-AKTIV'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("FORSCHUNG-MODUL-AKTIV");
            // Seeded as "JA"; the research-module flag itself is set by updateLizenzDaten(), not
            // from this row.
            gs.setValue("JA");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        // The lookup text is upper case while the insert below uses mixed case. Because
        // UPPER(ATTRIBUTE) is compared, the mixed-case row is still found on the next run.
        sqlCmd = "UPPER(ATTRIBUTE)='BEARBEITUNG VON SITZUNGEN DES LETZTEN QUARTALS ERLAUBT?'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("Bearbeitung von Sitzungen des letzten Quartals erlaubt?");
            gs.setValue("Nein");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

    }

    /**
     * Builds the month and day tables only when ZPT_MONAT_JAHR is empty. loadData() calls it only
     * for apps other than the case manager.
     */
    private void calenderInit() {
        ds = new AmbOS_DataSource(this, "ZPT_MONAT_JAHR", "*", "", "");
        Vector vec = ds.getObjectArray();
        if (vec.size() == 0) {
            // Both sequences are created starting at 1 before any rows are inserted, because
            // insertMonat and insertTage draw their IDs from them. This branch runs only while
            // ZPT_MONAT_JAHR is empty. Once a single row exists, the calendar is never extended
            // here.
            ds.createSequence("ZPT_MONAT_JAHR_SEQ", DBNAME, this, 1L);
            ds.createSequence("ZPT_TAG_MONAT_SEQ", DBNAME, this, 1L);
            insertInMonatJahr();
            insertTage();
        }
    }

    /**
     * Re-reads all settings, rebuilds the shared small-table dictionary, looks up the diagnosis
     * session type by SKID, optionally fills the patient cache, and inserts four named session
     * types that are missing.
     */
    public void loadSmallTableData(boolean mitPatDaten) {
        readAndWriteGlobalSettings();
        System.out.println("smallTableDict");
        // The dictionary is static, so every session uses the one built by the last call.
        smallTableDict = new AmbOS_SmallTableDict(this);
        // SKID has just been refreshed by readAndWriteGlobalSettings() above, so the lookup uses
        // the current setting.
        DIAGNOSE_SITZTYP = smallTableDict.getSitzTypMitNr(SKID);
        if (mitPatDaten == true) {
            loadPatientenVec();
        }
        Long maxValue = null;
        // All four look-ups are by exact name, so a renamed type is treated as missing and a new
        // row with the old name is inserted.
        AmbOS_Sitzungstyp grundPauschale = smallTableDict.getSitzTypMitName("Grund-Pauschale");
        AmbOS_Sitzungstyp altergroesser60 = smallTableDict.getSitzTypMitName("Alter größer 60");
        AmbOS_Sitzungstyp alterkleiner60 = smallTableDict.getSitzTypMitName("Alter kleiner 60");
        AmbOS_Sitzungstyp alterkBis21 = smallTableDict.getSitzTypMitName("Alter bis 21");

        if (grundPauschale == null) {
            // Each new type gets the next value of Zpt_Sitzungstypen_seq; only the number and the
            // name are set before the insert.
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            grundPauschale = new AmbOS_Sitzungstyp();
            grundPauschale.setSitzTypNr(maxValue.intValue());
            grundPauschale.setSitzungstypName("Grund-Pauschale");
            ds.executeCommand(grundPauschale.getInsertCmd(), this);
        }
        if (altergroesser60 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            altergroesser60 = new AmbOS_Sitzungstyp();
            altergroesser60.setSitzTypNr(maxValue.intValue());
            altergroesser60.setSitzungstypName("Alter größer 60");
            ds.executeCommand(altergroesser60.getInsertCmd(), this);
        }
        if (alterkleiner60 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            alterkleiner60 = new AmbOS_Sitzungstyp();
            alterkleiner60.setSitzTypNr(maxValue.intValue());
            alterkleiner60.setSitzungstypName("Alter kleiner 60");
            ds.executeCommand(alterkleiner60.getInsertCmd(), this);
        }
        if (alterkBis21 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            alterkBis21 = new AmbOS_Sitzungstyp();
            alterkBis21.setSitzTypNr(maxValue.intValue());
            alterkBis21.setSitzungstypName("Alter bis 21");
            ds.executeCommand(alterkBis21.getInsertCmd(), this);

        }
    }

    /**
     * Fills the patient cache from KLIENT, newest number first. The cache is only filled while it
     * is empty; call setPatientenVector() first to force a reload.
     */
    public void loadPatientenVec() {
        System.out.println("loadPatientenVec");
        // Asked on the current ds before it is replaced. The highest client number serves as the
        // fetch size below.
        Long maxValue = ds.getMaxValue("KLIENT", "KLIENT_NR", this);
        ds = new AmbOS_DataSource(this,
                "KLIENT", "*", "", "ORDER BY KLIENT_NR DESC");
        // A fetch size equal to the highest client number lets the whole table come back in one
        // fetch when numbers are dense.
        ds.setFetchSize(maxValue.intValue());
        if (patientenVector.size() == 0) {
            patientenVector = ds.getPatientenNameVornameVector();
        }

    }

    /**
     * @return the login_therapeut
     */
    public AmbOS_Dienstleister getLogin_therapeut() {
        return login_therapeut;
    }

    /**
     * @param newLogin_therapeut the login_therapeut to set
     */
    public void setLogin_therapeut(AmbOS_Dienstleister newLogin_therapeut) {
        this.login_therapeut = newLogin_therapeut;
    }

    /**
     * @return the patient
     */
    public AmbOS_Patient getPatient() {
        return patient;
    }

    public void setPatient(AmbOS_Patient newPatient) {
        this.patient = newPatient;
    }

    /**
     * @return the bearbeiter
     */
    public int getBearbeiter() {
        return bearbeiter;
    }

    /**
     * @param newBearbeiter the bearbeiter to set
     */
    public void setBearbeiter(int newBearbeiter) {
        this.bearbeiter = newBearbeiter;
    }

    /**
     * @return the sessionDate
     */
    public Date getSessionDate() {
        return sessionDate;
    }

    /**
     * @param newSessionDate the sessionDate to set
     */
    public void setSessionDate(Date newSessionDate) {
        this.sessionDate = newSessionDate;
    }

    /**
     * Returns null after closeConn() or saveLogoutTime() until createConnection() runs again.
     */
    public Connection getDbConnection() {
        return dbConnection;
    }

    /**
     * @return the bearbeiterRolle
     */
    public String getBearbeiterRolle() {
        return bearbeiterRolle;
    }

    /**
     * @param newBearbeiterRolle the bearbeiterRolle to set
     */
    public void setBearbeiterRolle(String newBearbeiterRolle) {
        this.bearbeiterRolle = newBearbeiterRolle;
    }

    /**
     * @return the dienstleisterRolle
     */
    public String getDienstleisterRolle() {
        return dienstleisterRolle;
    }

    /**
     * @param newDienstleisterRolle the dienstleisterRolle to set
     */
    public void setDienstleisterRolle(String newDienstleisterRolle) {
        this.dienstleisterRolle = newDienstleisterRolle;
    }

    /**
     * @return the dialogsVec
     */
    public Vector getDialogsVec() {
        return dialogsVec;
    }

    /**
     * @param newDialogsVec the dialogsVec to set
     */
    public void setDialogsVec(Vector newDialogsVec) {
        this.dialogsVec = newDialogsVec;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBlz() {
        return blz;
    }

    public void setBlz(String blz) {
        this.blz = blz;
    }

    public String getKontoNr() {
        return kontoNr;
    }

    public void setKontoNr(String kontoNr) {
        this.kontoNr = kontoNr;
    }

    public String getVerwendungsZweck() {
        return verwendungsZweck;
    }

    public void setVerwendungsZweck(String verwendungsZweck) {
        this.verwendungsZweck = verwendungsZweck;
    }

    public boolean isIsTestbaumOpen() {
        return isTestbaumOpen;
    }

    public void setIsTestbaumOpen(boolean b) {
        this.isTestbaumOpen = b;
    }

    /**
     * Walks forward from today, one calendar day per ZPT_TAG_MONAT row from today's ID on. For
     * each weekday it inserts special-schedule entries for diagnostic slots 11 and up. Only the
     * row count of the query is used; the dates come from the calendar.
     */
    private void insertVerfuegbarkeitDus() {
        Calendar cal = Calendar.getInstance();
        // A day ID of 0 means no calendar row matches today; the query then starts from ID 0.
        int dateId = AmbOS_Tag_Monat.getTagIdForDate(cal.getTime(), this);
        // Only vec.size() is used below, so IDs are assumed to rise with the dates.
        ds = new AmbOS_DataSource(this, "ZPT_TAG_MONAT", "*", "ID>=" + dateId, "ORDER BY ID");
        Vector vec = ds.getObjectArray();

        for (int i = 0; i < vec.size(); i++) {
            Date date = cal.getTime();
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                // Starting at slot index 11 skips the first eleven diagnostic slots. With 11 or
                // fewer slots nothing is inserted for the day.
                for (int j = 11; j < stundenVecDiagnostik.size(); j++) {
                    // The day ID is looked up again inside the slot loop for the same date, and
                    // days without a calendar row are skipped.
                    dateId = AmbOS_Tag_Monat.getTagIdForDate(date, this);
                    if (dateId != 0) {
                        int id = ds.getSequenceNextValue("ZPT_SONDERTERMINPLAN_SEQ", this).intValue();
                        AmbOS_Sonderterminplan sonderTermin = new AmbOS_Sonderterminplan();
                        sonderTermin.setId(id);
                        // Each entry gets level-1 type 1, the slot index as hour ID, the day ID,
                        // and belegbar 1.
                        sonderTermin.setSitzungstypEbene1(1);
                        sonderTermin.setStundenId(j);
                        sonderTermin.setTagId(dateId);
                        sonderTermin.setBelegbar(1);
                        ds.executeCommand(sonderTermin.getInsertCmd(), this);
                    }
                }
            }
            // roll() stays within the year. For example 31 December rolls to 1 January of the same
            // year, so the year is rolled forward separately when day 1 is reached.
            cal.roll(Calendar.DAY_OF_YEAR, true);
            if (cal.get(Calendar.DAY_OF_YEAR) == 1) {
                cal.roll(Calendar.YEAR, true);
            }
        }
    }

    private void insertInMonatJahr() {
        Calendar currentDate = Calendar.getInstance();
        int mon = currentDate.get(Calendar.MONTH);
        int restMonate = 11 - mon;
        int year = currentDate.get(Calendar.YEAR);

        // one row per month, from the current month through December and then 50 more years
        int monCounter = mon;
        // Writes the rest of the current year and then 600 more months. For example, in May mon is
        // 4 and restMonate is 7, so the loop runs 608 times: 8 rows for May to December and 600 for
        // the years after.
        for (int i = 0; i < 600 + restMonate + 1; i++) {
            // Calendar months run 0 to 11, so month 12 wraps to 0 and the year goes up; the stored
            // MONAT values are therefore zero-based.
            if (monCounter > 11) {
                year++;
                monCounter = 0;
            }
            insertMonat(monCounter, year);
            monCounter++;
        }

    }

    /**
     * Package-private. Each month row takes its ID from ZPT_MONAT_JAHR_SEQ, which calenderInit()
     * creates first.
     */
    void insertMonat(int mon, int year) {
        int maxNo = ds.getSequenceNextValue("ZPT_MONAT_JAHR_SEQ", this).intValue();
        AmbOS_Monat_Jahr monJahr = new AmbOS_Monat_Jahr();
        monJahr.setId(maxNo);
        monJahr.setMonat(mon);
        monJahr.setJahr(year);
        ds.executeCommand(monJahr.getInsertCmd(), this);
    }

    /**
     * Reads all month rows in year and month order and inserts one ZPT_TAG_MONAT row per day,
     * linked by the month row's ID. With 608 months this runs about 18,500 inserts on first setup.
     */
    private void insertTage() {
        Calendar currentDate = Calendar.getInstance();

        // The month rows are read back instead of being kept from insertInMonatJahr(), so their
        // database IDs are used.
        ds = new AmbOS_DataSource(this, "ZPT_MONAT_JAHR",
                "*", "", "order by JAHR,MONAT");
        Vector jahrMonVec = ds.getObjectArray();
        for (int i = 0; i < jahrMonVec.size(); i++) {
            AmbOS_Monat_Jahr monJahr = (AmbOS_Monat_Jahr) jahrMonVec.elementAt(i);
            // Calendar months start at 0, so getMonat() must already be zero-based for the day
            // count to be correct. The day is set to 1 first, so that a day of the current date
            // beyond the target month's length does not roll the date over into the next month.
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            currentDate.set(Calendar.MONTH, monJahr.getMonat());
            currentDate.set(Calendar.YEAR, monJahr.getJahr());
            // The day count follows the calendar. For example February in a leap year gives 29
            // rows, otherwise 28.
            int maxNoOfDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            int j;
            for (j = 1; j < (maxNoOfDay + 1); j++) {
                AmbOS_Tag_Monat tagMonat = new AmbOS_Tag_Monat();
                tagMonat.setTag(j);
                tagMonat.setMonatId(monJahr.getId());
                // Each day row draws its own ID from ZPT_TAG_MONAT_SEQ, one database round trip
                // per day.
                int maxNo = ds.getSequenceNextValue("ZPT_TAG_MONAT_SEQ", this).intValue();
                tagMonat.setId(maxNo);
                ds.executeCommand(tagMonat.getInsertCmd(), this);
            }
        }
    }

    /**
     * A case-sensitive prefix test. "VERWALTUNG" or "IVOS-VERWALTUNG" at the start counts, while
     * lower-case names do not, unlike the upper-casing checks further down.
     */
    public boolean istVerwaltung() {
        if (!this.getAppName().startsWith("VERWALTUNG") &&
                !this.getAppName().startsWith("IVOS-VERWALTUNG")) {
            return false;
        }

        return true;
    }

    /**
     * osName is static, so this changes it for all sessions.
     */
    public void setOsName(String os) {
        osName = os;
    }

    /**
     * liefert Betriebssystemname
     */
    public String getOsName() {
        return osName;
    }

    /**
     * Checks membership in the list parsed from PROBA_TYPEN. Before any settings read the list is
     * empty and the answer is false.
     */
    public static boolean istProbaType(int sitzTypNr) {

        // Vector.contains uses equals, so a new Integer with the same value matches the stored
        // one.
        Integer sitzTypInt = new Integer(sitzTypNr);
        if (probaTypen.contains(sitzTypInt)) {
            return true;
        }
        return false;
    }

    /**
     * Normalises role names, seeds a placeholder health insurer and the person with ID 0, closes
     * old role assignments, reads project and manager data, then copies every global setting into
     * fields. Numeric settings are parsed in a single try block, and each list setting token by
     * token.
     */
    public void readAndWriteGlobalSettings() {
        // Renames the underscore spelling to the hyphen spelling on each call; once renamed, the
        // update matches no rows.
        ds.executeCommand("UPDATE ZPT_ROLLEN SET ROLLE='VERWALTUNG-BESCHRÄNKT' WHERE ROLLE='VERWALTUNG_BESCHRÄNKT'", this);

        // Both old spellings are mapped to one role name.
        ds.executeCommand("UPDATE ZPT_ROLLEN SET ROLLE='FB-ASSISTENT' WHERE ROLLE='FB_ASSISTANT' OR ROLLE='FB_ASSISTENT'", this);
        // Seeds a placeholder insurer with ID 0 under a fixed name, found again by that exact
        // name.
        ds = new AmbOS_DataSource(this, "KRANKENKASSE",
                "*", "NAME='A-Krankenkasse noch nicht eingetragen!'", "");
        Vector krankenkasseVec = ds.getObjectArray();
        if (krankenkasseVec.size() == 0) {
            AmbOS_Krankenkasse kk = new AmbOS_Krankenkasse();
            kk.setID(0);
            kk.setName("A-Krankenkasse noch nicht eingetragen!");
            ds.executeCommand(kk.getInsertCmd(), this);
        }

        ds = new AmbOS_DataSource(this, "ZPT_DIENSTL_ROLLEN",
                "*", "", "order by ROLLENNR");
        Vector rollenVec = ds.getObjectArray();
        // Role assignments that began before 31.12.2013 and have no end date are closed on that
        // date. The update runs on every load; later open assignments stay open.
        Date ende2013 = TherOS_Format.stringToDateToDDMMYYYY("31.12.2013");
        for (int i = 0; i < rollenVec.size(); i++) {
            AmbOS_Dienstleister_Rollen rolleDienst = (AmbOS_Dienstleister_Rollen) rollenVec.elementAt(i);
            // Only assignments with a start date, no end date, and a start before the cut-off are
            // changed; all others are left alone.
            if (rolleDienst.getVon() != null && rolleDienst.getBis() == null && rolleDienst.getVon().before(ende2013)) {
                rolleDienst.setBis(ende2013);
                ds.executeCommand(rolleDienst.getUpdateCmd(), this);
            }
        }

        // Person 0 is a placeholder named "--" with role WIEDERHOLUNG and test id 1, inserted
        // once.
        ds = new AmbOS_DataSource(this, "PERSON",
                "*", "ID=0", "");
        Vector personVec = ds.getObjectArray();
        if (personVec.size() == 0) {
            AmbOS_Person obNew = new AmbOS_Person();
            obNew.setId(0);
            obNew.setName("--");
            obNew.setRole("WIEDERHOLUNG");
            obNew.setTestId(1);
            ds.executeCommand(obNew.getInsertCmd(), this);
        }

        // The rows of this table are read as AmbOS_Ablaufplanprototyp objects; the first STANDARD
        // row's ID becomes the default plan.
        ds = new AmbOS_DataSource(this, "ZPT_PROJ_COMBINATION", "*", "UPPER(PROJ_COMB_TEXT)='STANDARD'", "");
        Vector projCombiVec = ds.getObjectArray();
        if (projCombiVec.size() > 0) {
            AmbOS_Ablaufplanprototyp ob = (AmbOS_Ablaufplanprototyp) projCombiVec.elementAt(0);
            this.standardAblaufplanPTNr = ob.getID();
        }
        ds = new AmbOS_DataSource(this, "PROJEKT", "*", "", "");
        Vector projektVec = ds.getObjectArray();
        // With exactly one project it becomes the default; with zero or several, standardProjekt
        // is not touched.
        this.projekteAnzahl = projektVec.size();
        if (projekteAnzahl == 1) {
            this.standardProjekt = (AmbOS_Projekt) projektVec.elementAt(0);
        }

        ds = new AmbOS_DataSource(this, "AMBOS_INSTITUT", "*", "", "order by ID");
        Vector institutVec = ds.getObjectArray();

        // The manager comes from the first institute row by ID, as in setHauptVerwalter().
        if (institutVec.size() > 0) {
            AmbOS_Institut selectedInstitut = (AmbOS_Institut) institutVec.elementAt(0);
            HAUPTVERWALTER = selectedInstitut.getInstitutManager(this);
        }

        // getStringValueFor() returns "0" for a missing or empty row, so these fields read "0"
        // when unset. For example the group-therapy flag is then off.
        GRUPPEN_THERAPIE_AKTIV = getStringValueFor("GRUPPEN-THERAPIE-AKTIV").trim();
        VIDEO_APP = getStringValueFor("VIDEO".trim());
        TERMIN_RAUM_PLAN_APP = getStringValueFor("TERMIN-RAUM-PLAN".trim());
        ABRECHNUNGSPROGRAMM = getStringValueFor("ABRECHNUNGSPROGRAMM").trim();
        SUPERPASSWORT = getStringValueFor("SUPERPASSWORT").trim();
        // The lookup upper-cases the attribute, so "Bank" matches a row stored as BANK or Bank.
        bank = getStringValueFor("Bank").trim();
        blz = getStringValueFor("BLZ").trim();
        kontoNr = getStringValueFor("KONTO_NR").trim();
        verwendungsZweck = getStringValueFor("VERZWECK").trim();
        MAIL_HOST = getStringValueFor("MAIL_HOST").trim();
        SYS_EMAIL = getStringValueFor("SYS_EMAIL").trim();
        SYS_EMAIL_USER_NAME = getStringValueFor("SYS_EMAIL_USER_NAME").trim();
        SYS_EMAIL_USER_PASSWD = getStringValueFor("SYS_EMAIL_USER_PASSWD").trim();
        STANDORTID = getStringValueFor("STANDORTID").trim();

        /****************************************
         * Backupverzeichnis einlesen      *
         ***************************************
         */
        AmbOS_Session.EXPORT_IMPORT_DIR = getStringValueFor("EXPORT-PATH").trim();
        // "0" is what getStringValueFor() returns when EXPORT-PATH is missing or empty.
        if (AmbOS_Session.EXPORT_IMPORT_DIR.equals("0")) {
            AmbOS_Session.EXPORT_IMPORT_DIR = AmbOS_Session.exportImport_dir;
        }

        System.out.println("Hier 1");
        String dsmFr = getStringValueFor("DSM_FBNR").trim();
        String icdFr = getStringValueFor("ICD_FBNR").trim();
        String TERMIN_ANZEIGE_UPDATE_MINStr = getStringValueFor("TERMIN_ANZEIGE_UPDATE_MIN").trim();
        String gasPtStr = getStringValueFor("GAS_PT").trim();
        String gasThStr = getStringValueFor("GAS_TH").trim();
        String SKIDStr = getStringValueFor("SKID_NR").trim();
        getStringValueFor("SUP_SITZUNG").trim();
        String STD_PROTStr = getStringValueFor("STD_PROT").trim();
        String TAKTStr = getStringValueFor("TAKT").trim();
        String BONUS_MINStr = getStringValueFor("BONUS_MIN").trim();
        String DIATAKTStr = getStringValueFor("TAKT_DIAGNOSTIK").trim();
        String TH_BEGINN_ZEIT_Str = getStringValueFor("BEGINN_ZEIT").trim();
        String TH_ENDE_ZEIT_Str = getStringValueFor("ENDE_ZEIT").trim();
        String MAX_ZEIT_AUF_DVD_Str = getStringValueFor("MAX_ZEIT_AUF_DVD").trim();
        String THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT_Str = getStringValueFor("THERAPIE-ENDE-NACH-X-WOCHEN-OHNE-KNTAKT").trim();
        String TH_END_TYPEN_Str = getStringValueFor("THERAPIE-ENDE-TYPEN").trim();
        // The parentheses make the list usable in an SQL IN clause, for example "(14)".
        TH_END_TYPEN = "(" + TH_END_TYPEN_Str + ")";
        // Globale Parameter fuer Bearbeitungsfrist (Einzeltherapie und Diagnostik)
        String EINZELTHERAPIE_FRIST_Str = getStringValueFor("BEARBEITUNGSFRIST-THERAPIESITZUNG").trim();
        String DIAGNOSTIK_FRIST_Str = getStringValueFor("BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG").trim();
        // Globaler Parameter LEERLAUF_ZEIT
        String LEERLAUF_ZEIT_Str = getStringValueFor("LEERLAUF_ZEIT").trim();
        // Globaler Parameter TERMINE-FREI-GESCHALTET-FÜR
        String TERMINE_FREI_GESCHALTET_Str = getStringValueFor("TERMINE-FREI-GESCHALTET-FÜR").trim();
        // Globaler Parameter LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN
        String LEISTUNGSKATALOG_GLEICH_ALLE_KOHORTEN_Str = getStringValueFor("LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN").trim();
        // Compared ignoring case, so "Ja" and "JA" both switch it on.
        if (LEISTUNGSKATALOG_GLEICH_ALLE_KOHORTEN_Str.toUpperCase().equals("JA")) {
            gleicheLeistungskatalogFuerAlleKohorten = true;
        }


        // Erlaube Bearbeitung von Sitzungen eines vergangenen Quartals
        String BearbeitungVonSitzungenDesLetztenQuartalsErlaubtStr = getStringValueFor("Bearbeitung von Sitzungen des letzten Quartals erlaubt?").trim();
        if (BearbeitungVonSitzungenDesLetztenQuartalsErlaubtStr.toUpperCase().equals("JA")) {
            BearbeitungVonSitzungenDesLetztenQuartalsErlaubt = true;
        }
        String DEBUG_Str = getStringValueFor("DEBUG_AUSGABEN").trim();
        // The setting can only switch debug output on.
        if (DEBUG_Str.toUpperCase().equals("JA") && !AmbOS_Session.ISDEBUG) {
            AmbOS_Session.ISDEBUG = true;
        }


        // Each step sets fehler before parsing, so the dialog names the field that failed.
        String fehler = "";
        // One try covers all parses. If TAKT holds "15a", ET_TAKT fails: the values parsed before
        // it are already set, and BONUS_MIN and all later ones keep their previous values. Missing
        // settings arrive as "0" and parse without error.
        try {
            fehler = "Format-Fehler (DSM)";
            AmbOS_Session.DSM_FB_NR = Integer.parseInt(dsmFr);
            fehler = "Format-Fehler (ICD)";
            AmbOS_Session.ICD_FB_NR = Integer.parseInt(icdFr);
            fehler = "Format-Fehler (TERMIN_ANZEIGE_UPDATE_MIN)";
            this.TERMIN_ANZEIGE_UPDATE_MIN = Integer.parseInt(TERMIN_ANZEIGE_UPDATE_MINStr);
            fehler = "Format-Fehler (GAS_PT)";
            AmbOS_Session.GAS_PT_FB_NR = Integer.parseInt(gasPtStr);
            fehler = "Format-Fehler (GAS_TH)";
            AmbOS_Session.GAS_TH_FB_NR = Integer.parseInt(gasThStr);
            fehler = "Format-Fehler (SKID)";
            AmbOS_Session.SKID = Integer.parseInt(SKIDStr);
            fehler = "Format-Fehler (STD_PROT)";
            AmbOS_Session.STD_PROT = Integer.parseInt(STD_PROTStr);
            fehler = "Format-Fehler (ET_TAKT)";
            this.ET_TAKT = Integer.parseInt(TAKTStr);
            fehler = "Format-Fehler (BONUS_MIN)";
            AmbOS_Session.BONUS_MIN = Integer.parseInt(BONUS_MINStr);
            fehler = "Format-Fehler (DIAG_TAKT)";
            this.DIAG_TAKT = Integer.parseInt(DIATAKTStr);
            fehler = "Format-Fehler (TH_BEGINN_ZEIT)";
            this.TH_BEGINN_ZEIT = Integer.parseInt(TH_BEGINN_ZEIT_Str);
            fehler = "Format-Fehler (TH_ENDE_ZEIT)";
            this.TH_ENDE_ZEIT = Integer.parseInt(TH_ENDE_ZEIT_Str);
            fehler = "Format-Fehler (MAX_ZEIT_AUF_DVD)";
            AmbOS_Session.MAX_ZEIT_AUF_DVD = Integer.parseInt(MAX_ZEIT_AUF_DVD_Str);
            fehler = "Format-Fehler (THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT)";
            AmbOS_Session.THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = Integer.parseInt(THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT_Str);
            fehler = "Format-Fehler (Einzetherapie-Frist)";
            this.therapieFrist = Integer.parseInt(EINZELTHERAPIE_FRIST_Str);
            fehler = "Format-Fehler (Diagnostik-Frist)";
            this.diagnostikFrist = Integer.parseInt(DIAGNOSTIK_FRIST_Str);
            fehler = "Format-Fehler (Leerlauf-Zeit)";
            this.leerLaufZeit = Integer.parseInt(LEERLAUF_ZEIT_Str);
            fehler = "Format-Fehler (Termine-Frei-Schaltung-Für)";
            this.termineFreiGeschaltetFuer = Integer.parseInt(TERMINE_FREI_GESCHALTET_Str);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                    "und strten Sie Programm neu!",
                    "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);

        }


        // Rebuilt on every call. Tokens are split on commas only, so "3, 4" yields " 4", which
        // parseInt rejects with a dialog; valid tokens are still added.
        probaTypen = new Vector();
        probaTypenStr = getStringValueFor("PROBA_TYPEN").trim();
        StringTokenizer st0 = new StringTokenizer(probaTypenStr, ",");
        while (st0.hasMoreTokens()) {
            String token = st0.nextToken();
            try {
                // The first parse only checks the format; the value is then built again with new
                // Integer.
                Integer.parseInt(token);
                probaTypen.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (PROBA_TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
        /************************************************
         * Vektoren versorgen für die Backupzeiten (in Minuten) *
         ***********************************************
         */
        backupZeiten = new Vector();
        // Rebuilt on every call. Invalid tokens each show a dialog and are skipped.
        String backupZeitenStr = getStringValueFor("BACKUP_ZEITEN_MIN").trim();
        StringTokenizer st1 = new StringTokenizer(backupZeitenStr, ",");
        while (st1.hasMoreTokens()) {
            String token = st1.nextToken();
            try {
                Integer.parseInt(token);
                backupZeiten.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (BACKUP_ZEITEN_MIN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
         /*******************************************************
          *Vektoren versorgen für die Sitzungsarten-Typen,        *
          * die bei Import einer Therpie zu setzen sind *
          *****************************************************
          */

        beginnTypenVec = new Vector();
        // On a bad token the string is cleared while the tokenizer keeps its copy. For example
        // "5,x,7" gives the list [5, 7] but beginnTypen "".
        beginnTypen = getStringValueFor("TH_BEGINN_TYPEN").trim();
        StringTokenizer st2 = new StringTokenizer(beginnTypen, ",");
        while (st2.hasMoreTokens()) {
            String token = st2.nextToken();
            try {
                Integer.parseInt(token);
                beginnTypenVec.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (TH_BEGINN_TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
                beginnTypen = "";
            }
        }
        /**************************************************
         * Vektoren versorgen für die Sitzungsarten-Typen, *
         * die das Therapieende markieren                  *
         */

        thEndeTypenVec = new Vector();
        // Uses the unwrapped text. A missing setting reads "0" and gives the list [0].
        StringTokenizer st3 = new StringTokenizer(TH_END_TYPEN_Str, ",");
        while (st3.hasMoreTokens()) {
            String token = st3.nextToken();
            try {
                Integer.parseInt(token);
                thEndeTypenVec.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (THERAPIE-ENDE-TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
        /******************************************
         * Vektoren versorgen für die Abrechnungsarten *
         ***************************************
         */
        abbrechnungsArt = new Vector();
        // Values are copied as strings from the table in ABRECHNUNGSART order.
        ds = new AmbOS_DataSource(this, "ZPT_ABRECHNUNGSART", "*", "", "order by ABRECHNUNGSART");
        Vector objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_AbrechnungsArt objekt = (AmbOS_AbrechnungsArt) objektVector.elementAt(i);
            abbrechnungsArt.add(objekt.getAbrechnungsart());

        }
        /*********************************************
         * Vektoren versorgen für die Therapiezustaende *
         ************************************************
         */
        therapieZustandSuch = new Vector();
        ds = new AmbOS_DataSource(this, "ZPT_THERAPIEZUSTAND", "*", "", "ORDER BY ID");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_TherapieZustand objekt = (AmbOS_TherapieZustand) objektVector.elementAt(i);
            therapieZustandSuch.add(objekt.getTherapieZustand());
        }
        /****************************************************
         * Vektoren versorgen für die LeistungsAnrechnungArt *
         **************************************************
         */
        LeistungsAnrechnungArtVec = new Vector();
        ds = new AmbOS_DataSource(this, "AMBOS_LEISTUNG_ANRECHNUNG", "*", "", "ORDER BY ANRECHNUNG_ART");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_LeistungsAnrechnungArt objekt = (AmbOS_LeistungsAnrechnungArt) objektVector.elementAt(i);
            LeistungsAnrechnungArtVec.add(objekt.getAnrechnungsArt());
        }
        /**************************************************
         * Vektoren versorgen für die LeistungsHonorierungArt *
         ********************************************
         */
        LeistungsHonorierungArtVec = new Vector();
        ds = new AmbOS_DataSource(this, "ZPT_BEHANDLUNGS_STELLE", "*", "", "ORDER BY ID");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_LeistungsHonorierungArt objekt = (AmbOS_LeistungsHonorierungArt) objektVector.elementAt(i);
            LeistungsHonorierungArtVec.add(objekt.getBehandlungsStelle());
        }
        // Runs the ICD table seeding at the end of each settings read; an empty table is filled
        // here.
        dSM_ICDTranslation();
    }

private String getStringValueFor(String attribute)
{
	// The attribute is upper-cased to match UPPER(ATTRIBUTE), so "Bank" searches for 'BANK'.
	String sqlCmd = "UPPER(ATTRIBUTE)='"+attribute.toUpperCase()+ "'";

	// Replaces the shared ds on every single setting read.
	ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

	Vector v = ds.getObjectArray();
	if (v.size() > 0)
	{
		AmbOS_Global_Setting glbObjekt = (AmbOS_Global_Setting) v.elementAt(0);
		// Both an empty value and a missing row return "0", so callers cannot tell those cases
		// apart.
		if (glbObjekt.getValue().equals("")) return "0";
		else return glbObjekt.getValue();
	}
	else return "0";
}

/**
 * Builds the numbered hour slots from TH_BEGINN_ZEIT to TH_ENDE_ZEIT in ET_TAKT steps, with labels
 * such as "08:00-08:45". New slots are appended to stundenVecET. Example: begin 8, end 9, step 45
 * gives 08:00, 08:45 and 09:30 with IDs 0 to 2, and the last label is 09:30-10:15.
 */
public void setETStundenVec()
{
 // A zero begin hour, end hour or step means unset, and nothing is built.
 if (TH_BEGINN_ZEIT >0 && TH_ENDE_ZEIT>0 && ET_TAKT > 0)
 {
  Calendar calForDate = Calendar.getInstance();
  calForDate.set(Calendar.HOUR_OF_DAY, TH_BEGINN_ZEIT);
  calForDate.set(Calendar.MINUTE, 0);

  int hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  // Slot IDs start at 0 and follow list order.
  int x = 0; // Ids für VecStd

  // Adding to MINUTE carries into the hour, so any ET_TAKT steps forward (45: 08:00, 08:45,
  // 09:30). The loop also ends when the time passes midnight, so an end hour of 23 stops.
  while (hourEndetmp < (TH_ENDE_ZEIT+1) && hourEndetmp >= TH_BEGINN_ZEIT)
  {
   AmbOS_Stunde stunde = new AmbOS_Stunde();
   stunde.setId(x);
   x++;

   String minute = "";
   if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
   else  minute = calForDate.get(Calendar.MINUTE)+"";

   int std = calForDate.get(Calendar.HOUR_OF_DAY);
   // Hours below 10 get a leading zero, so slots sort as text.
   if (std < 10) stunde.setStunde("0"+std+":"+minute);
   else          stunde.setStunde(std+":"+minute);

   // A slot's label is known only once the next slot exists, so each new slot completes the label
   // of the one before.
   if (stundenVecET.size() > 0)
   {
    AmbOS_Stunde stundePrev = (AmbOS_Stunde) stundenVecET.lastElement();
    stundePrev.setStundeAnzeige(stundePrev.getStunde()+"-" +
                                stunde.getStunde());
   }

   stundenVecET.add(stunde);
   calForDate.add( Calendar.MINUTE, ET_TAKT);
   hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  }// while

  //Hier den Stundeneintrag mit der Anzeige die fehlt
  AmbOS_Stunde stundeLast = (AmbOS_Stunde) stundenVecET.lastElement();
  // This end-time slot only supplies the label text and is not added to the list.
  AmbOS_Stunde stunde = new AmbOS_Stunde();
  stunde.setId(x);

  String minute = "";
  if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
  else  minute = calForDate.get(Calendar.MINUTE)+"";

  int std = calForDate.get(Calendar.HOUR_OF_DAY);
  if (std < 10) stunde.setStunde("0"+std+":"+minute);
  else          stunde.setStunde(std+":"+minute);

  stundeLast.setStundeAnzeige(stundeLast.getStunde()+"-"+
                              stunde.getStunde());
 }
}

/**
 * Builds diagnostic slots like setETStundenVec() but with DIAG_TAKT steps, no leading zero and no
 * labels. Example: begin 8, end 9, step 30 gives 8:00, 8:30, 9:00 and 9:30 with IDs 0 to 3.
 */
public void setStundenVecDiagnostik()
{
 if (TH_BEGINN_ZEIT >0 && TH_ENDE_ZEIT>0 && DIAG_TAKT > 0)
 {
  Calendar calForDate = Calendar.getInstance();
  calForDate.set(Calendar.HOUR_OF_DAY, TH_BEGINN_ZEIT);
  calForDate.set(Calendar.MINUTE, 0);

  int hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  int x = 0; // Ids

  // The hour is checked after each step, so slots continue through the whole end hour and the loop
  // stops past midnight.
  while (hourEndetmp < (TH_ENDE_ZEIT +1) && hourEndetmp >= TH_BEGINN_ZEIT)
  {
   AmbOS_Stunde stunde = new AmbOS_Stunde();
   stunde.setId(x);
   x++;

   String minute = "";
   if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
   else  minute = calForDate.get(Calendar.MINUTE)+"";

   stunde.setStunde(calForDate.get(Calendar.HOUR_OF_DAY)+":"+minute);

   stundenVecDiagnostik.add(stunde);
   calForDate.add( Calendar.MINUTE, DIAG_TAKT);
   hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  }
 }
}

/**
 * Compared ignoring case, so "Ja" counts as active.
 */
public boolean istVideoAppAktiv()
{
 if (VIDEO_APP.toUpperCase().equals("JA")) return true;
 else  return false;
}

/**
 * Makes sure a VIDEO row exists, inserting an empty one if needed, then sets the field and the
 * stored value to JA or NEIN.
 */
public void setVideoApp(boolean value)
{
 String sqlCmd = "UPPER(ATTRIBUTE)='VIDEO'";
 ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

 Vector v = ds.getObjectArray();
 if (v.size() == 0)
 {
  AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
  Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ",this);
  gs.setId(id.intValue());
  gs.setAttribute("VIDEO");
  gs.setValue("");
  ds.executeCommand(gs.getInsertCmd(),this);
 }

 if (value)
 {
  VIDEO_APP = "JA";
  // The update matches the attribute exactly; a row inserted above uses that exact spelling.
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='VIDEO'",this);
 }
 else
 {
  VIDEO_APP = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='VIDEO'",this);
 }
}

/**
 * Works like setVideoApp() for the TERMIN-RAUM-PLAN row.
 */
public void setTerminRaumApp(boolean value)
{
 String sqlCmd = "UPPER(ATTRIBUTE)='TERMIN-RAUM-PLAN'";
 ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

 Vector v = ds.getObjectArray();
 if (v.size() == 0)
 {
  AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
  Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ",this);
  gs.setId(id.intValue());
  gs.setAttribute("TERMIN-RAUM-PLAN");
  gs.setValue("");
  ds.executeCommand(gs.getInsertCmd(),this);
 }

 if (value)
 {
  TERMIN_RAUM_PLAN_APP = "JA";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='TERMIN-RAUM-PLAN'",this);
 }
 else
 {
  TERMIN_RAUM_PLAN_APP = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='TERMIN-RAUM-PLAN'",this);
 }
}

/**
 * An exact, case-sensitive match with "JA".
 */
public boolean istTerminRaumPlanAktiv()
{
 if (TERMIN_RAUM_PLAN_APP.equals("JA")) return true;
 else return false;
}

/**
 * Opens an append-mode log file named ambos_ plus a time stamp in the patient data folder,
 * creating the folder first. On Linux it also changes file and folder permissions. A failure shows
 * a dialog and leaves the streams unset.
 */
public void  createLogFile()
{
  String st= TherOS_Format.dateToDateAndTimeStringToFileStamp(new Date());

  logFileName = patDatenVerzeichnis+"ambos"+"_"+st+".log";

  // Decided by the static osName, so the setOsName() value counts.
  if (osName.indexOf("Linux") != -1)
  {
   try
   {
    boolean exists =new File(patDatenVerzeichnis).exists();
    // mkdir creates only the last folder, so the user's home must already exist.
    if (!exists) new File(patDatenVerzeichnis).mkdir();
    System.out.println(logFileName);

    // Append mode keeps earlier text if a file with the same stamp already exists.
    logOutPoutStream = new FileOutputStream(logFileName,true);
    logOutPutDatei   = new DataOutputStream(logOutPoutStream);

    //andere Benutzer duerfen die Logdatei nicht lesen
    Runtime.getRuntime().exec("chmod o-r "+logFileName);
    // Grants group write on the temp and patient folders so other group members can write there.
    Runtime.getRuntime().exec("chmod g+w "+tmpDir);
    Runtime.getRuntime().exec("chmod g+w "+patDatenVerzeichnis);
   }
   catch (Exception exMy)
   {
    JOptionPane.showMessageDialog(null,"Logdatei konnte nicht angelegt werden!");
   }
  }
  else
  {
   // Other systems get the same file but no permission changes.
   try
   {
    boolean exists =new File(patDatenVerzeichnis).exists();
    if (!exists)   new File(patDatenVerzeichnis).mkdir();
    System.out.println(logFileName);
    logOutPoutStream = new FileOutputStream(logFileName,true);
    logOutPutDatei   = new DataOutputStream(logOutPoutStream);
   }
   catch (Exception exMy)
   {
    JOptionPane.showMessageDialog(null,"Logdatei konnte nicht angelegt werden!");
   }
  }
}

/**
 * Closes the data stream and then the file stream. Any error, including a never-opened file, is
 * swallowed.
 */
public void closLogDatei()
{
 try
 {
  logOutPutDatei.close();
  logOutPoutStream.close();
 }
 catch (Exception e){}
}

/**
 * An exact "JA" is needed, so "Ja" or "Nein" count as off.
 */
public boolean istForschungsmodulAktiv()
{
 if (FORSCHUNG_MODUL_AKTIV.equals("JA")) return true;
 else return false;
}

/**
 * An exact "JA" is needed; the seeded default "JA" passes.
 */
public boolean istGruppenTherapieAktiv()
{
 if (GRUPPEN_THERAPIE_AKTIV.equals("JA")) return true;
 else return false;
}

/**
 * Updates an existing GRUPPEN-THERAPIE-AKTIV row only. With no row, only the field changes.
 */
public void setGruppenTherapieStatus(boolean value)
{
 if (value)
 {
  GRUPPEN_THERAPIE_AKTIV = "JA";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='GRUPPEN-THERAPIE-AKTIV'",this);
 }
 else
 {
  GRUPPEN_THERAPIE_AKTIV = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='GRUPPEN-THERAPIE-AKTIV'",this);
 }
}

public void setDBNAME(String dBNAME)
{
	DBNAME = dBNAME;
}

public String getDBNAME()
{
	return DBNAME;
}

public AmbOS_Dienstleister getSYSTEN_BENUTZER()
{
	return SYSTEN_BENUTZER;
}

public Vector getVerwaltungsDienstleister()
{
	return verwaltungsDienstleister;
}

public Vector getLeitungsDienstleister()
{
	return leitungsDienstleister;
}

public Vector getVideoVerwalterDienstleister()
{
	return videoVerwalterDienstleister;
}

public void setDiLoginObject(AmbOS_Dienstleister_LoginInfo object)
{
	diLoginObject = object;
}

public AmbOS_Dienstleister_LoginInfo getDiLoginObject()
{
	return diLoginObject;
}

public AmbOS_Dienstleister getHAUPTVERWALTER()
{
	return HAUPTVERWALTER;
}

public void setABRECHNUNGSPROGRAMM(String string)
{
	ABRECHNUNGSPROGRAMM = string;
}

public String getABRECHNUNGSPROGRAMM()
{
	return ABRECHNUNGSPROGRAMM;
}

/**
 * Looks up a diagnosis answer point on scale 1 of the DSM or ICD test. The double goes straight
 * into the SQL, for example 601.0 gives "SCALEVALUE=601.0". The first match is returned, or null.
 */
public AmbOS_AnswerscalePoint  getDiagnoseObjekt(double diagnose,boolean dsm)
{
 String sqlWhere = "";
 if (dsm) sqlWhere = "TESTID="+DSM_FB_NR+
			            " AND SCALENO=1 AND SCALEVALUE="+diagnose;
 else sqlWhere = "TESTID="+ICD_FB_NR+
				            " AND SCALENO=1 AND SCALEVALUE="+diagnose;
 ds = new AmbOS_DataSource(this,"ANSWERSCALEPOINT","*",
			           sqlWhere,"");

 Vector scalePointVec = ds.getObjectArray();
 if (scalePointVec.size() >0)
 {
  AmbOS_AnswerscalePoint diagnoseObjekt = (AmbOS_AnswerscalePoint) scalePointVec.elementAt(0);
  return diagnoseObjekt;
 }
 return null;
}

/**
 * The case manager always gets "9999". Other apps get the institute's IV project ID, or "" when
 * the institute has not been loaded, because this method does not load it.
 */
public String getSTANDORTID()
{
	if (!istCaseManager())
	{
		if (institutObjekt != null)
		{
			return institutObjekt.getIvProjekID();
		}
		return "";
	}
	else return "9999";
}

/**
 * A non-numeric ID is caught and gives 0, as does "". For example "9999" gives 9999.
 */
public int getSTANDORTID_Int()
{
	int id = 0;
	if (getSTANDORTID().equals(""))
	{
		return 0;
	}
	else
	{
		try
		{
			id = Integer.parseInt(getSTANDORTID());
		}
		catch (Exception e)
		{
		}
	}
	return id;
}

public String getINSTITUT_NAME()
{
	// getInstitutObjekt() loads the first institute row when needed, so this can work before
	// setInstitutObjekt() has run.
	if (getInstitutObjekt() != null)
	{
		return getInstitutObjekt().getInstitut().trim();
	}
	return "";
}

	// Fills the ICD table with its default DSM/ICD entries when it is still empty.
	public void dSM_ICDTranslation() {
		// Seeding runs only when the table holds no rows at all; a table with any row is left as
		// it is.
		ds = new AmbOS_DataSource(this,"ZPT_ICD_NR","*","","");
		Vector v = ds.getObjectArray();
		if(v.size() == 0)
		{
			// All statements are collected first and then run one after another. Their results are
			// not checked, so one failing insert does not stop the rest.
			Vector vec = new Vector();
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1111,'F52.2  Versagen genitaler Reaktionen','F52.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1112,'F52.2   Versagen genitaler Reaktionen','F52.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1121,'F52.3   Orgasmusst\u00f6rung','F52.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1122,'F52.3   Orgasmusst\u00f6rung','F52.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1123,'3F52.4   Ejaculatio praecox','F52.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1131,'F52.6   nichtorganische Dyspareunie','F52.6')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1132,'F52.5   nichtorganischer Vaginismus','F52.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1149,'302.70 N52.0  NNB Sexuelle Funktionsst\u00f6rung','N52.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1151,'F65.2   Exhibitionismus','F65.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1152,'F65.0   Fetischismus','F65.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1153,'F65.8   sonstige St\u00f6rung der Sexualpr\u00e4ferenz','F65.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1154,'F65.4   P\u00e4dophilie','F65.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1155,'F65.5   Sadomasochismus','F65.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1156,'F65.5   Sadomasochismus','F65.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1157,'F65.1   fetischistischer Transvestitismus','F65.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1158,'F65.3   Voyeurismus','F65.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1159,'F65.9   n.n.b. St\u00f6rung der Sexualpr\u00e4ferenz','F65.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1162,'F64.0   Transsexualismus','F64.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1163,'F64.9   n.n.b. St\u00f6rung der Geschlechtsidentit\u00e4t','F64.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1169,'302.9   F52.9   NNB Sexuelle St\u00f6rung','F52.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1201,'F50.0   Anorexia nervosa','F50.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1202,'F50.2   Bulimia nervosa ','F50.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1209,'F50.9   n.n.b. Essst\u00f6rung','F50.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1301,'F51.0   nichtorganische Insomnie','F51.0 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1302,'F51.1   nichtorganische Hypersomnie','F51.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1303,'347       G47.4   Narkolepsie','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1304,'780.59  G47.3   Atmungsgebundene Schlafst\u00f6rung','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1309,'F51.9   n.n.b. nichtorganische Schlafst\u00f6rung','F51.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1311,'F51.5   Albtr\u00e4ume','F51.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1312,'F51.4   Pavor nocturnus','F51.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1313,'F51.3   Schlafwandeln (Somnambulismus)','F51.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1319,'F51.8   sonstige nichtorganische Schlafst\u00f6rung','F51.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1321,'F51.1  nichtorganische Hypersomnie','F51.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1322,'F51.0  nichtorganische Insomnie','F51.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1401,'F63.8   St\u00f6rung der Impulskontrolle','F63.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1402,'F63.2   pathologisches Stehlen (Kleptomanie)','F63.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1403,'F63.1   pathologische Brandstiftung (Pyromanie)','F63.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1404,'F63.0   pathologisches Spielen','F63.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1405,'F63.3   Trichotillomanie','F63.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1409,'312.30  F63.9   NNB St\u00f6rung der Impulskontrolle','F63.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1502,'F43.28   Anpassungsst\u00f6rung mit sonstigen Symptomen','F43.28')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1506,'F43.9     n.n.b. Reaktion auf schwere Belastungen','F43.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1601,'F60.0   paranoide Pers\u00f6nlichkeitsst\u00f6rung','F60.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1602,'F60.1   schizoide Pers\u00f6nlichkeitsst\u00f6rung','F60.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1603,'F21     schizotype St\u00f6rung','F21')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1604,'F60.2   dissoziale Pers\u00f6nlichkeitsst\u00f6rung','F60.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1605,'301.83  F60.31 Borderline Pers\u00f6nlichkeitsst\u00f6rung','F60.31')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1606,'F60.4   histrionische Pers\u00f6nlichkeitsst\u00f6rung','F60.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1609,'301.6    F60.7   Dependente Pers\u00f6nlichkeitsst\u00f6rung','F60.7')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1610,'301.4    F60.5   Zwanghafte Pers\u00f6nlichkeitsst\u00f6rung','F60.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1619,'F60.9   n.n.b. Pers\u00f6nlichkeitsst\u00f6rung','F60.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1703,'V61.20 Z63.8 Elter-Kind-Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1704,'V61.1 Z63.0 Partnerschaftsproblem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1705,'V61.8 F93.3 Probleme zwischen Geschwistern','F93.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1706,'V62.81 Z63.9 NNB Zwischenmenschliches Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1710,'V61.21 T74.1 K\u00f6rperliche Misshandlung eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1711,'V61.21 T74.2 Sexueller Missbrauch eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1712,'V61.21 T74.0 Vernachl\u00e4ssigung eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1714,'V61.1 T74.2 Sexueller Missbrauch eines Erwachsenen','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1721,'V65.2 Z76.5 Simulation','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1725,'780.9 R41.8 Altersbedingter kognitiver Abbau','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1726,'V62.82 Z63.4 Einfache Trauer','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1727,'V62.3 Z55.8 Schwierigkeiten in Schule oder Studium','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1728,'V62.2 Z56.7 Berufsprobleme','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1729,'313.82 F93.8 Identit\u00e4tsproblem','F93.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1730,'V62.89 Z71.8 Religi\u00f6ses oder spirituelles Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1731,'V62.4 Z60.3 Kulturelles Anpassungsproblem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1732,'V62.89 Z60.0 Problem einer Lebensphase','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(4520,'305.90  F18.1  Inhalantienmissbrauch','F18.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1009,'F44.9    n.n.b. dissoziative St\u00f6rung','F44.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1102,'F52.10  sexuelle Aversion','F52.10')"); //$NON-NLS-1$
			// Scale point 0 is the row for "no diagnosis made".
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(0,'  keine Diagnose gestellt   ','')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1,'F70  leichte Intelligenzminderung','F70')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(2,'F71  mittelgradige Intelligenzminderung','F71')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(3,'F72  schwere Intelligenzminderung','F72')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(4,'F73  schwerste Inteligenzminderung ','F73')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(5,'F79  n.n.b. Intelligenzminderung ','F79')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(11,'F81.0  Lese- und Rechtschreibst\u00f6rung','F81.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(12,'F81.2  Rechenst\u00f6rung','F81.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(19,'315.9   F81.9   NNB Lernst\u00f6rung','F81.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(31,'F80.1  expressive Sprachst\u00f6rung ','F80.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(32,'F80.2   rezeptive Sprachst\u00f6rung','F80.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(33,'F80.0   Artikulationsst\u00f6rung','F80.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(34,'F98.5   Stottern','F98.5 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(39,'F80.9   n.n.b. Entwicklungsst\u00f6rung','F80.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(41,'F84.0  fr\u00fchkindlicher Autismus','F84.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(42,'299.80 F84.2 Rett-St\u00f6rung','F84.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(43,'299.10 F84.3 Desintegrative St\u00f6rung im Kindesalter','F84.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(44,'F84.5  Asperger-Syndrom','F84.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(49,'F84.9  n.n.b. tiefgreifende Entwicklungsst\u00f6rung','F84.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(54,'F90.0  n.n.b. hyperkientische St\u00f6rung','F90.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(55,'312.8   F91.8  St\u00f6rung des Sozialverhaltens','F91.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(59,'312.9   F91.9  NNB Sozial St\u00f6rendes Verhaltens','F91.9')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(61,'307.52 F98.3 Pica','F98.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(62,'307.53  F98.2 Ruminationsst\u00f6rung ','F98.2')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(71,'307.23 F95.2 Tourette-St\u00f6rung ','F95.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(73,'307.21 F95.0 Vor\u00fcbergehende Ticst\u00f6rung','F95.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(79,'307.20 F95.9 NNB Ticst\u00f6rung','F95.9 ')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(83,'307.6 F98.0 Enuresis','F98.0')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(91,'309.21 F93.0 St\u00f6rung mit Trennungsangst  ','F93.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(92,'313.23 F94.0 Selektiver Mutismus','F94.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(94,'307.3   F98.4 Stereotype Bewegungsst\u00f6rung',' F98.4')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(201,'293.0   F05      Delir Aufgrund von Krankheit','F05 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(202,'293.0 F05 Substanzintoxikationsdelir','F05')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(203,'293.0   F05      Substnazentzungsdelir','F05  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(204,'780.09 FO5.9 Delir aufgrund Multipler \u00c4tiologien','FO5.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(209,'780.09 F05.9   NNB Delir',' F05.9  ')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(213,'290.xx F0l.xx Vaskul\u00e4re Demenz ','F0l.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(214,'294.9 F02.4 Demenz Aufgrund einer HIV-Erkrankung ','F02.4 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(229,'294.8 F03 NNB Demenz ','F03')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(239,'294.8  R41.3  NNB Amnestische St\u00f6rung','R41.3 ')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(249,'294.9 F06.9  NNB  Kognitive  St\u00f6rung  ','F06.9')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(301,'293.89 F06.1 Katatone  St\u00f6rung Aufgrund von...   ','F06.1')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(401,'F10.2   Alkoholabh\u00e4ngigkeit','F10.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(402,'F10.1   Alkoholmissbrauch','F10.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(403,'F10.0   Alkoholintoxikation','F10.0 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(404,'F10.3   Alkoholentzugssyndrom','F10.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(405,'F10.03   Alkoholintoxikation mit Delir','F10.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(406,'F10.4    Alkoholentzugssyndrom mit Delir','F10.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(407,'F10.73   persistierende Alkoholinduzierte Demenz','F10.73')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(408,'F10.5   alkoholinduziertes amnestisches Syndrom','F10.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(409,'F10.5   alkoholinduzierte psychotische St\u00f6rung','F10.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(410,'F10.8   alkoholinduzierte affektive St\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(411,'F10.8   alkoholinduzierte Angstst\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(413,'F10.8   alkoholinduzierte Schlafst\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(419,'F10.9   n.n.b. St\u00f6rung im Zusammenhang mit Alkohol','F10.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(420,'304.40  F15.2x   Amphetaminabh\u00e4ngigkeit ','F15.2x  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(421,'305.70 F15.1  Amphetaminmissbrauch','F15.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(422,'292.89  F15.0x  Amphetaminintoxikation','F15.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(423,'292.0   F15.3   Amphetaminentzug','F15.3 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(424,'292.81  F15.03  Amphetaminintoxikationsdelir','F15.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(427,'292.89  F15.8  Amphetamininduzierte Angstst\u00f6rung','F15.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(429,'292.89  F15.8  Amphetamininduzierte Schlafst\u00f6rung',' F15.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(431,'304.30  F12.2x  Cannabisabh\u00e4ngigkeit','F12.2x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(432,'305.20  F12.1  Cannabismissbrauch',' F12.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(433,'292.89  F12.0x  Cannabisintoxikation','F12.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(434,'292.81  F12.03  Cannabisintoxikationsdelir','F12.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(436,'292.89  F12.8  Cannabisinduzierte Angstst\u00f6rung','F12.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(441,'304.50  F16.2x  Halluzinogenabh\u00e4ngigkeit','F16.2x  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(442,'305.30  F16.1  Halluzinogenmissbrauch','F16.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(443,'292.89  F16.0x  Halluzinogenintoxikation','F16.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(445,'292.81  F16.03  Halluzinogenintoxikationsdelir',' F16.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(448,'292.89  F16.8  Halluzinogeninduzierte Angstst\u00f6rung','F16.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(451,'304.60  F18.2x  Inhalantienabh\u00e4ngigkeit','F18.2x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(453,'292.89  F18.0x  Inhalantienintoxikation','F18.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(454,'292.81  F18.03 Inhalantienntoxikationsdelir','F18.03 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(459,'292.89  F18.8 Inhalantieninduzierte Angstst\u00f6rung','F18.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(461,'305.90 F15.0x Koffinintoxikation','F15.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(462,'292.89  F15.8  Koffeininduzierte Angstst\u00f6rung','F15.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(463,'292.89 F15.8 Koffeininduzierte Schlafst\u00f6rung','F15.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(471,'304.20 14.2x Kokainabh\u00e4ngigkeit','')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(472,'305.60  F14.1  Kokainmissbrauch','F14.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(473,'292.89 F14.0x Kokainintoxikation','F14.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(474,'292.0    F14.3 Kokainentzug ',' F14.3 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(477,'292.84    F14.8   Kokaininduzierte Affektive St\u00f6rung','F14.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(478,'292.89    F14.8   Kokaininduzierte Angstst\u00f6rung ','F14.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(480,'292.89    F14.8   Kokaininduzierte Schlafst\u00f6rung ','F14.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(491,'305.10    F17.2x         Nikotinabh\u00e4ngigkeit','F17.2x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(492,'292.0 F17.3 Nikotinentzug ','F17.3')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(501,'304.00 F11.2x Opiatabh\u00e4ngigkeit','F11.2x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(502,'305.50      Fll.l           Opiatmi\u00dfbrauch ',' Fll.l')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(503,'292.89      Fll.Ox         Opiatintoxikation ',' Fll.Ox')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(504,'292.0 F11.3 Opiatentzug ','F11.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(509,'292.89       F11.8         Opiatinduzierte Schlafst\u00f6rungI','F11.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(521,'304.90    F19.2x          Phencyclidinabh\u00e4ngigkeit','F19.2x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(522,'305.90       F19.1        Phencyclidinmi\u00dfbrauch ','  F19.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(523,'292.89 F19.0x Phencyclidinintoxikation ','F19.0x')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(549,'304.80      F19.2x         Polytoxikomanie ','F19.2x')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(571,'295.xx  F20.xx   Schizophrenie','F20.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(572,'295.30  F20.0x   Schizophrenie Paranoider Typus','F20.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(574,'295.20  F20.2x   Schizophrenie Katatoner Typus','F20.2x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(576,'295.60  F20.5x   Schizophrenie Residualer Typus','F20.5x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(577,'295.40  F20.8     Schizophreniforme St\u00f6rung','F20.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(578,'295.70  F25.x     Schizoaffektive St\u00f6rung','F25.x')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(579,'297.1    F22.0     Wahnhafte St\u00f6rung','F22.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(580,'298.8    F23.xx   Kurze Psychotische St\u00f6rung','F23.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(589,'298.9 F29 NNB Psychotische St\u00f6rung','F29')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(601,'F32 depressive Episode','F32')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(602,'F33 rezidivierende depressive St\u00f6rung','F33')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(603,'F34.1  Dysthymia','F34.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(604,'F32.9 / F33.9  n.n.b. depressive St\u00f6rung','F32.9 / F33.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(610,'F31.9   n.n.b. bipolare affektive St\u00f6rung','F31.9 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(611,'F30   manische Episode','F30')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(612,'F31.8  sonstige bipolare affektive St\u00f6rung ','F31.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(613,'F34.0   Zyklothymia','F34.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(614,'F31.9   n.n.b. bipolare affektive St\u00f6rung','F31.9 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(619,'F39   n.n.b. affektive St\u00f6rung','F39')"); //$NON-NLS-1$

			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(701,'F41.0    Panikst\u00f6rung','F41.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(702,'F40.01   Agoraphobie mit Panikst\u00f6rung','F40.01  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(703,'F40.00   Agoraphobie','F40.00 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(704,'F40.2    spezifische Phobie','F40.2  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(705,'F40.1    soziale Phobie ','F40.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(706,'F42      Zwangsst\u00f6rung ','F42')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(707,'F43.1    posttraumatische Belastungsst\u00f6rung ','F43.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(708,'F43.0    akute Belastungsreaktion','F43.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(709,'F41.1    generalisierte Angstst\u00f6rung','F41.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(719,'F41.9 / F40.9   n.n.b. Angstst\u00f6rung ','F41.9 / F40.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(801,'F45.0    Somatisierungsst\u00f6rung  ','F45.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(802,'F45.1    undifferenzierte Somatisierungsst\u00f6rung ','F45.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(803,'F44   dissoziative St\u00f6rung (Konversionsst\u00f6rung)','F44')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(804,'F45.4   anhaltende somatoforme Schmerzst\u00f6rung ','F45.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(805,'F45.2    hypochondrische St\u00f6rung','F45.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(806,'300.7     F45.2    K\u00f6rperdysmorphe St\u00f6rung ','F45.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(809,'F45.9    n.n.b. somatoforme St\u00f6rung','F45.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(909,'300.19   F68.1   NNB Vorget\u00e4uschte St\u00f6rungen','F68.1')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1001,'F44.0    dissoziative Amnesie ','F44.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1002,'F44.1    dissoziative Fugue','F44.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1003,'F44.81  multiple Pers\u00f6nlichkeitsst\u00f6rung','F44.81')"); //$NON-NLS-1$
			vec.add("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1004,'300.6     F48.1    Depersonalisationsst\u00f6rung','F48.1')"); //$NON-NLS-1$
			// Runs each collected insert in list order through the shared ds.
			for(int i=0; i<vec.size();i++)
			{
				String st = (String)vec.elementAt(i);
				ds.executeCommand(st, this);
			}
		}
		else
		{
			// The DELETE text names AMBOS_DSM2ICD_TRANSLATION, which is a different table from the
			// ZPT_ICD_NR table filled in the other branch.
			String s = "DELETE FROM AMBOS_DSM2ICD_TRANSLATION"; //$NON-NLS-1$
			// This query replaces the shared ds; its row count is stored only in a local variable.
			ds = new AmbOS_DataSource(this, "AMBOS_DSM2ICD_TRANSLATION", "*" , "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			Vector tmpvec = ds.getObjectArray();
			int anzahl = tmpvec.size();
		}

	}

	/**
	 * Stamps the logout time on the login record, if one was saved, and then closes the
	 * connection. Unlike closeConn(), it does not check openThreadsVec.
	 */
	public void saveLogoutTime(){
		AmbOS_Dienstleister_LoginInfo diLoginObjekt=this.getDiLoginObject();
		if (diLoginObjekt!=null){
			diLoginObjekt.setLogoutTime(new Date());
			// The update command comes from the login object created in saveLoginTime(), so it
			// updates that row.
			ds.executeCommand(diLoginObjekt.getUpdateCmd(),this);

		}


		// The try only prints; the close is in finally so it runs even if printing fails.
		try{
			System.out.println("session.saveLogoutTime");
		}catch (Exception e){
			// Die Verbindung wird im finally-Block geschlossen
		}
		finally{

			try{
				// A null connection throws here, and the catch reports that no connection was
				// open.
				getDbConnection().close();
				System.out.println("Datenbank-Verbindung ist erfolgreich geschlossen: From: session.saveLogoutTime");
				// Clearing the field lets createConnection() reconnect later.
				dbConnection=null;

			}catch(Exception ex){
				System.out.println("Es war keine Datenbank-Verbindung offen: From: session.saveLogoutTime");
			}


		}
	}

	/**
	 * Reads the logo of the first HAUSARZTBRIEF format row by ID. With no row, the stream from an
	 * earlier call, or null, is returned.
	 */
	public InputStream getBFlogoFileInputStream(){
		ds=new AmbOS_DataSource(this,"AMBOS_BRIEF_FORMAT","*","B_NAME='HAUSARZTBRIEF'","order by ID");
		Vector vecBF=ds.getObjectArray();
		if (vecBF.size()>0){
			AmbOS_Brief_Format bfObjek=(AmbOS_Brief_Format)vecBF.elementAt(0);
			this.bFlogoFileInputStream=bfObjek.getLogoFile();
		}
		return bFlogoFileInputStream;
	}

	/**
	 * Same as the letter logo, but for the RECHNUNGSFORMAT row.
	 */
	public InputStream getRFlogoFileInputStream(){
		ds=new AmbOS_DataSource(this,"AMBOS_BRIEF_FORMAT","*","B_NAME='RECHNUNGSFORMAT'","order by ID");
		Vector vecRF=ds.getObjectArray();
		if (vecRF.size()>0){
			AmbOS_Brief_Format bfObjek=(AmbOS_Brief_Format)vecRF.elementAt(0);
			this.rFlogoFileInputStream=bfObjek.getLogoFile();
		}
		return rFlogoFileInputStream;
	}

	public void setUnterschriftFileInputStream(InputStream unterschriftFileInputStream) {
		this.unterschriftFileInputStream = unterschriftFileInputStream;
	}

	/**
	 * A HAUSARZTBRIEF row overrides any stream set through the setter; the setter's stream is
	 * returned only when no such row exists.
	 */
	public InputStream getUnterschriftFileInputStream(){
		ds=new AmbOS_DataSource(this,"AMBOS_BRIEF_FORMAT","*","B_NAME='HAUSARZTBRIEF'","order by ID");
		Vector vecBF=ds.getObjectArray();
		if (vecBF.size()>0){
			AmbOS_Brief_Format bfObjek=(AmbOS_Brief_Format)vecBF.elementAt(0);
			this.unterschriftFileInputStream=bfObjek.getUnterschriftFile();
		}
		return unterschriftFileInputStream;
	}

	public void setAppName(String appName){
		this.appName=appName;
	}

	public String getAppName(){
		return appName;
	}

	/**
	 * An exact, case-insensitive name check, like the two after it.
	 */
	public boolean istDienstleister(){
		if(appName.toUpperCase().equals("DIENSTLEISTER"))return true;
		else return false;
	}

	public boolean istBehandlungsablauf(){
		if(appName.toUpperCase().equals("BEHANDLUNGSABLAUF"))return true;
		else return false;
	}

	public boolean istCaseManager(){
		if(appName.toUpperCase().equals("CASEMANAGER"))return true;
		else return false;
	}

	/**
	 * A prefix check ignoring case, so an "IVOS-VERWALTUNG..." app counts here and in
	 * istVerwaltung().
	 */
	public boolean istIvos(){
		if(appName.toUpperCase().startsWith("IVOS"))return true;
		else return false;
	}

	/**
	 * Always re-queries. With no institute row, the previous cache stays.
	 */
	public void setInstitutObjekt(){
		ds=new AmbOS_DataSource(this,"AMBOS_INSTITUT","*","","order by ID");
		Vector objektVector=ds.getObjectArray();
		if (objektVector.size()>0){
			this.institutObjekt=(AmbOS_Institut)objektVector.elementAt(0);
		}
	}

	/**
	 * False while no institute is cached, because this does not load one.
	 */
	public boolean istAktivInIVProjekt(){
		if (institutObjekt!=null){
			if (institutObjekt.istInIvProjekAktiv())return true;

		}
		return false;
	}

	/**
	 * Loads the institute if needed, then finds the AM_IV_INSTITUTEN row with its IV project ID.
	 * Null when either is missing.
	 */
	public AmbOS_IV_Instituten getIvInstitutObjekt(){
		if (institutObjekt==null)institutObjekt=this.getInstitutObjekt();
		// Zur Sicherheit
		if (institutObjekt!=null){
			AmbOS_IV_Instituten ivInstObjekt=null;
			ds=new AmbOS_DataSource(this,"AM_IV_INSTITUTEN","*","IV_PROJEKT_ID='"+institutObjekt.getIvProjekID()+"'","order by ID");

			Vector objektVector=ds.getObjectArray();
			if (objektVector.size()>0){
				ivInstObjekt=(AmbOS_IV_Instituten)objektVector.elementAt(0);
			}
			return ivInstObjekt;
		}
		else return null;
	}

	/**
	 * Lazy loader; it queries only while the cache is null and keeps the first row by ID.
	 */
	public AmbOS_Institut getInstitutObjekt(){
		if (institutObjekt!=null){
			return institutObjekt;
		}
		else {
			ds=new AmbOS_DataSource(this,"AMBOS_INSTITUT","*","","order by ID");
			Vector objektVector=ds.getObjectArray();
			if (objektVector.size()>0){
				institutObjekt=(AmbOS_Institut)objektVector.elementAt(0);
			}
		}

		return institutObjekt;

	}

	/**
	 * Lists projects flagged IV_PROJEKT='J', sorted by name.
	 */
	public Vector getIV_Projekte(){
		String sqlCmd="IV_PROJEKT='J'";
		ds=new AmbOS_DataSource(this,"PROJEKT","*",sqlCmd,"order by PROJEKT_BEZEICHNUNG");
		Vector obArray=ds.getObjectArray();
		return obArray;
	}

	public AmbOS_Projekt getIV_Projekt(String projektBez){
		// The name is quoted with escapeSqlWert, so "A'B" is sent as 'A''B'.
		String sqlCmd="IV_PROJEKT='J' AND PROJEKT_BEZEICHNUNG='"+escapeSqlWert(projektBez)+"'";
		ds=new AmbOS_DataSource(this,"PROJEKT","*",sqlCmd,"order by PROJEKT_BEZEICHNUNG");
		Vector obArray=ds.getObjectArray();
		if (obArray.size()>0){
			return (AmbOS_Projekt)obArray.elementAt(0);
		}
		return null;
	}

	public void setSearchPath(String searchPath) {
		this.searchPath = searchPath;
	}

	/**
	 * Asks the database on every call and stores the answer in searchPath.
	 */
	public String getSearchPath(){
		searchPath=ds.getSearchPath(this);
		return searchPath;

	}

	/**
	 * Returns the first row of AM_IV_CASEMANGER in the order the database gives, or null when the
	 * table is empty.
	 */
	public AmbOS_Casemanager getCaseManager(){
		ds=new AmbOS_DataSource(this,"AM_IV_CASEMANGER","*","","");
		Vector vec=ds.getObjectArray();
		// Es kann nur einen Geben
		if (vec.size()>0){
			return (AmbOS_Casemanager)vec.elementAt(0);
		}
		return null;
	}

	/**
	 * Creates the case-manager sub-session once, and only when the institute takes part in an IV
	 * project. Passing true keeps a failed connection from exiting the JVM. Otherwise the existing
	 * value, possibly null, is returned.
	 */
	public AmbOS_Session getcMsession(){
		if (this.istAktivInIVProjekt() && (cmSession==null)){
			cmSession=new AmbOS_Session(this.getInstitutObjekt().getCMHashtable(),true);
		}
		return cmSession;
	}

	public String getUserHome() {
		return userHome;
	}

	public String getPROGRAMM_NAME(){
		return PROGRAMM_NAME;
	}

	public Vector getAnnahmeSitzungstypenVev(){
		String sqlString="UPPER(PROJ_COMB_TEXT) like '%ANNAHME%'";
		ds=new AmbOS_DataSource(this,"ZPT_PROJ_COMBINATION","*",sqlString,"order by PROJ_COMB_TEXT");
		Vector vec=ds.getObjectArray();
		return vec;

	}

	public AmbOS_Patient getPatientExternNrUndMandant(int extNr, String mandant){
		AmbOS_Patient klient=null;
		String sql="";
		// "-Alle-" searches all locations; any other value filters on STANDORT.
		if (mandant.equals("-Alle-")){
			sql="ELEFANT_NR="+extNr;
		}
		else{
			sql="ELEFANT_NR="+extNr+" AND STANDORT='"+escapeSqlWert(mandant)+"'";
		}
		ds=new AmbOS_DataSource(this,"KLIENT","*",sql,"");
		// A fetch size of 1 fits the single client expected for an external number.
		ds.setFetchSize(1);
		Vector vec=ds.getPatientenNameVornameVector();
		if (vec.size()>0){
			klient=(AmbOS_Patient)vec.elementAt(0);
			return klient;
		}
		return null;
	}

	/**
	 * Finds a client by exact name and first name in the cached list, filling the cache if it is
	 * empty. The match is then re-read in full through getPatientUeberNr(). It returns null when
	 * no client matches.
	 */
	public AmbOS_Patient getPatientUeberName(String name, String vorname){
		AmbOS_Patient klient=null;

		// The maximum number is fetched on every call, even when the cache is already filled.
		Long maxValue=ds.getMaxValue("KLIENT","KLIENT_NR",this);
		ds=new AmbOS_DataSource(this,"KLIENT","*","","ORDER BY KLIENT_NR");
		ds.setFetchSize(maxValue.intValue()+1);

		// Wir wollen einfach nicht jedes mal beim suchen den Patienten Vector neu holen wo es wirklich nicht noeting iss.
		if (patientenVector.size()==0)patientenVector=ds.getPatientenNameVornameVector();

		for (int i=0; i<patientenVector.size(); i++){
			klient=(AmbOS_Patient) patientenVector.elementAt(i);
			// The comparison is exact and case-sensitive; the first match in KLIENT_NR order wins.
			if (name.equals(klient.getName()) && vorname.equals(klient.getVorname())){
				return this.getPatientUeberNr(klient.getPatient_nr());
			}
		}
		return null;
	}

	/**
	 * Takes the first client with the given chiffre and returns it only if name and first name
	 * match too; otherwise null, even if a later row would match.
	 */
	public AmbOS_Patient getPatientChiffreId(String schiffereID, String name, String vorname){
		AmbOS_Patient klient=null;
		ds=new AmbOS_DataSource(this,"KLIENT","*","SCHIFFERE_NAME='"+escapeSqlWert(schiffereID)+"'","ORDER BY KLIENT_NR");
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			klient=(AmbOS_Patient) vec.elementAt(0);
			if (klient.getName().equals(name) && klient.getVorname().equals(vorname)){
				return klient;
			}
		}
		return null;
	}

	/**
	 * Returns all cached clients whose name starts with the text, case-sensitive. Each match is
	 * re-read with its own query.
	 */
	public Vector getPatientVecUeberName(String name){
		AmbOS_Patient klient=null;
		Vector tmpPatientenVector= new Vector();

		Long maxValue=ds.getMaxValue("KLIENT","KLIENT_NR",this);
		ds=new AmbOS_DataSource(this,"KLIENT","*","","ORDER BY KLIENT_NR");
		ds.setFetchSize(maxValue.intValue()+1);

		// siehe oben 
		if (patientenVector.size()==0)patientenVector=ds.getPatientenNameVornameVector();

		for (int i=0; i<patientenVector.size(); i++){
			klient=(AmbOS_Patient) patientenVector.elementAt(i);
			System.out.println(klient.getName());
			if (klient.getName().startsWith(name)){
				tmpPatientenVector.add(this.getPatientUeberNr(klient.getPatient_nr()));
			}
		}
		return tmpPatientenVector;
	}

	/**
	 * Replaces the shared name cache with clients whose ZUSTAND is not E. Later name searches see
	 * only these until setPatientenVector() clears the cache.
	 */
	public Vector getOffeneTherapiePatientenVec(){
		Long maxValue=ds.getMaxValue("KLIENT","KLIENT_NR",this);
		ds=new AmbOS_DataSource(this,"KLIENT","*","UPPER(ZUSTAND)!='E'","ORDER BY KLIENT_NR");
		ds.setFetchSize(maxValue.intValue()+1);

		patientenVector=ds.getPatientenNameVornameVector();
		return patientenVector;
	}

	/**
	 * Loads one client by number, or returns null.
	 */
	public AmbOS_Patient getPatientUeberNr(int patNr){
		AmbOS_Patient patient=null;
		ds=new AmbOS_DataSource(this,"KLIENT","*","KLIENT_NR="+patNr,"");
		ds.setFetchSize(1);
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			patient=(AmbOS_Patient)vec.elementAt(0);
		}
		return patient;
	}

	public AmbOS_Sitzung getSitzungUeberNr(int sitzID){
		AmbOS_Sitzung sitzung=null;
		// Loads one session by SITZUNGS_NR, or returns null.
		ds=new AmbOS_DataSource(this,"SITZUNGEN","*","SITZUNGS_NR="+sitzID,"");
		ds.setFetchSize(1);
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			sitzung=(AmbOS_Sitzung) vec.elementAt(0);
		}
		return sitzung;
	}

	public AmbOS_Mandant getMandantObjekt(String mandant){
		AmbOS_Mandant mandantObject=null;

		// The location name is quoted with escapeSqlWert before it is placed in the query.
		ds=new AmbOS_DataSource(this,"ZPT_STANDORT","*","STANDORT='"+escapeSqlWert(mandant)+"'","");
		ds.setFetchSize(1);
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			mandantObject=(AmbOS_Mandant)vec.elementAt(0);
		}
		return mandantObject;
	}

	/**
	 * Loads one provider by THERAPEUT_NR, or returns null.
	 */
	public AmbOS_Dienstleister getDienstleisterUeberNr(int dienstlNr){
		AmbOS_Dienstleister dienst=null;
		ds=new AmbOS_DataSource(this,"THERAPEUT","*","THERAPEUT_NR="+dienstlNr,"");
		ds.setFetchSize(1);
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			dienst=(AmbOS_Dienstleister) vec.elementAt(0);
		}
		return dienst;
	}

	public AmbOS_Dienstleister getDienstleisterUeberExtNr(int dienstlExtNr, String mandant){
		String sqlWhere="EXTERN_BEHANDLER_ID="+dienstlExtNr+" AND MANDANT='"+escapeSqlWert(mandant)+"'";
		// A local variable hides the field, so the shared ds is not replaced here.
		AmbOS_DataSource ds=new AmbOS_DataSource(this,"AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG","*",sqlWhere,"");
		Vector behandlerVector=ds.getObjectArray();
		if (behandlerVector.size()>0){
			AmbOS_Behandler_Mandant_ExternID_Zuordnung diZuOrd=(AmbOS_Behandler_Mandant_ExternID_Zuordnung) behandlerVector.elementAt(0);
			// The link row resolves the provider itself; the first match for number and location
			// wins.
			return diZuOrd.getAmbOS_Dienstleister(this);
		}
		return null;

	}

	public Vector getAlleDienstleister(){
		ds=new AmbOS_DataSource(this,"THERAPEUT","*","","ORDER BY NAME, VORNAME");
		// The fixed fetch size of 100000 lets the whole provider list come back in one fetch.
		ds.setFetchSize(100000);
		Vector vec=ds.getObjectArray();
		return vec;
	}

	public AmbOS_Th_Raum getRaumUeberName(String thRaum){

		String sqlstr="RAUMNAME='"+escapeSqlWert(thRaum)+"'";
		// A local data source, so the shared ds stays as it was.
		AmbOS_DataSource ds=new AmbOS_DataSource(this,"ZPT_TH_RAUM","*",sqlstr,"ORDER BY ID");
		Vector raumVec=ds.getObjectArray();
		AmbOS_Th_Raum thRaumObject=null;
		if (raumVec.size()>0){
			thRaumObject=(AmbOS_Th_Raum)raumVec.elementAt(0);
		}
		return thRaumObject;
	}

	/**
	 * Returns all completed sessions of the test by execution date and ID, printing each date; the
	 * list is returned even when empty.
	 */
	public Vector getAlleExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY EXE_DATUM, ID");
		Vector testSessionVec=ds.getObjectArray();
		if (testSessionVec.size()>0){
			for (int i=0; i<testSessionVec.size(); i++){
				AmbOS_Testsession ts=(AmbOS_Testsession)testSessionVec.elementAt(i);
				System.out.println(ts.getSitzungsDateAlsDate());
			}
			return testSessionVec;
		}
		return testSessionVec;
	}

	/**
	 * With the same ordering, the last element is the latest completed session, with ties broken
	 * by the highest ID.
	 */
	public AmbOS_Testsession getLastExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY EXE_DATUM, ID");
		Vector testSessionVec=ds.getObjectArray();
		if (testSessionVec.size()>0){
			AmbOS_Testsession ts=(AmbOS_Testsession)testSessionVec.lastElement();
			return ts;
		}
		return null;
	}

	/**
	 * The first element is the earliest completed session.
	 */
	public AmbOS_Testsession getFirstExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY EXE_DATUM, ID");
		Vector testSessionVec=ds.getObjectArray();
		if (testSessionVec.size()>0){
			AmbOS_Testsession ts=(AmbOS_Testsession)testSessionVec.firstElement();
			return ts;
		}
		return null;
	}

	public void setLogin_CaseManager(AmbOS_Casemanager login_CaseManager) {
		this.login_CaseManager = login_CaseManager;
	}

	public AmbOS_Casemanager getLogin_CaseManager() {
		return login_CaseManager;
	}

	public void setBearbBezugsPersonen(Vector bearbBezugsPersonen) {
		this.bearbBezugsPersonen = bearbBezugsPersonen;
	}

	public Vector getBearbBezugsPersonen() {
		return bearbBezugsPersonen;
	}

	/**
	 * Duplicates are not checked; getIvInstutSession() returns the first match.
	 */
	public void insertIvInstutSession(AmbOS_Session s){
		ivSessionVec.add(s);
	}

	/**
	 * Matches on DBNAME exactly, so sub-sessions need distinct database names.
	 */
	public AmbOS_Session getIvInstutSession(String dbName){
		for (int i=0; i<ivSessionVec.size(); i++){
			AmbOS_Session s=(AmbOS_Session)ivSessionVec.elementAt(i);
			if (dbName.equals(s.getDBNAME()))return s;
		}
		return null;
	}

	public int getTherapieFrist() {
		return therapieFrist;
	}

	public int getDiagnostikFrist(){
		return diagnostikFrist;
	}

	public int getLeerLaufZeit() {
		return leerLaufZeit;
	}

	public int getTermineFreiGeschaltetFuer(){
		return termineFreiGeschaltetFuer;
	}

	/**
	 * Searches the folder tree depth first for a file named WINWORD.EXE, ignoring case, and stores
	 * its absolute path in MSWORD_PFAD.
	 */
	private void dateiPfadSuche(File path) {
		if(path.exists()){
			File[] files = path.listFiles();
			// Kein Verzeichnis oder nicht lesbar
			if (files==null)return;
			for(int i=0; i<files.length; i++){
				if(files[i].isDirectory()){
					dateiPfadSuche(files[i]);
				}
				else {
					if (files[i].getName().toUpperCase().equals("WINWORD.EXE")){
						MSWORD_PFAD=files[i].getAbsolutePath();
						// Richtige Pfad ist mal gefunden
						return;
					}
				}
			}
		}
	}

	public void setKm(KeyMaster km) {
		this.km = km;
	}

	public KeyMaster getKm() {
		return km;
	}

	public void setDienstleisterRolleNr(int dienstleisterRolleNr){
		this.dienstleisterRolleNr=dienstleisterRolleNr;
	}

	public int getDienstleisterRolleNr(){
		return dienstleisterRolleNr;
	}

	/**
	 * Each call adds one element, so the vector size is the number of running workers.
	 */
	public void addThreadToList(){
		openThreadsVec.add(new Integer(0));
		System.out.println("Thread-Counter-Increase: "+openThreadsVec.size());
	}

	/**
	 * Removing from an empty list does nothing, so extra calls cannot make the count negative.
	 */
	public void removeThreadToList(){
		if(openThreadsVec.size()>0){
			openThreadsVec.removeElementAt(0);
			System.out.println("Thread-Counter-Decrease: "+openThreadsVec.size());
		}
	}

	/**
	 * Supplies the institute name as the licence grantee; it is empty when no institute row
	 * exists.
	 */
	@Override
	public String getGranteeName() {
		System.out.println(this.getINSTITUT_NAME()+"------------------------");
		return getINSTITUT_NAME();
	}

	/**
	 * Returns the product currently chosen by updateLizenzDaten() for the licence lookups.
	 */
	@Override
	public String getProductName() {
		return producktName;
	}

	// Verdoppelt einfache Anfuehrungszeichen fuer SQL-String-Literale
	private static String escapeSqlWert(String wert){
		if (wert==null)return null;
		return wert.replace("'","''");
	}

	/**
	 * Builds a DSA public key and a licence solicitor, then opens the user-licence and
	 * session-licence stores and wraps them in new aggregators. The session passes itself as
	 * grantee and product identifier. Any exception is swallowed and the earlier aggregators stay.
	 */
	public void initLicenceManager() {
		try {
			KeyFactory kf = KeyFactory.getInstance("DSA");
			String pubKeyData = "308201b73082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a038184000281803cb9e60042cbf026fa44bc2ed1bb42279c78dbc23ddbca21499f4c52c78b04339b97c7d081c933bdcb361759e9f99495307f3953c87b988cb879757c5d897748c75753e1d94310aea083470112f6c38b2b90018f3b6a296502e0eb504bdf67657ac2554d6312ef178492cbee2afde686563a30a69a575e78ca34e7f8d372fc4e";
		
			X509EncodedKeySpec pubKeySpec;
			// HexArmor turns the hex text into bytes for the X.509 key spec.
			pubKeySpec = new X509EncodedKeySpec(HexArmor.hexToByteArray(pubKeyData));
			PublicKey pub = kf.generatePublic(pubKeySpec);
			LicenceSolicitor sol = new LicenceSolicitor(pub);

			//Benutzer Lizenzen
			SQLLicenceStore<LeaseLicence> leaseLicencestore = new SQLLicenceStore<LeaseLicence>(sol, dbConnection,
					"AMBOS_LIZENZEN", "LIZENZ_STRING");
			
			//Leistungslizenzen Session
			SQLLicenceStore<SessionLicence> sessionLicencestore = new SQLLicenceStore<SessionLicence>(sol, dbConnection,
					"AMBOS_LIZENZEN_SITZUNGEN", "LIZENZ_STRING");

			// The session counter gets this session, so it counts through the same database.
			AmbOS_SessionCounter sc = new AmbOS_SessionCounter(this);

			// The aggregators read producktName through this session, so they depend on the
			// product set just before.
			leaseLicences = new LeaseLicenceAggregator(this,this,leaseLicencestore);
			sessionLicences = new SessionLicenceAggregator(this,sessionLicencestore,sc);

		} catch (Exception e) {
		}
	}

	/**
	 * Speichert den Login-Zeitpunkt des angemeldeten Dienstleisters.
	 */
	public void saveLoginTime(){
		// Inserts a new login record and keeps it for saveLogoutTime(), but only when the insert
		// reports success.
		AmbOS_Dienstleister_LoginInfo   diLoginObjekt = new AmbOS_Dienstleister_LoginInfo();
		
		// The ID comes from ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ on the shared ds.
		Long id = this.ds.getSequenceNextValue("ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ",this);
		diLoginObjekt.setId(id.intValue());
		
		// In the case-manager app provider number 0 is stored. Other apps need login_therapeut set
		// first.
		if(!istCaseManager()) {
		    diLoginObjekt.setDienstleisterNr(getLogin_therapeut().getTherapeut_nr());
		} else{
		    diLoginObjekt.setDienstleisterNr(0);
		}
		
		diLoginObjekt.setDiRolle(getDienstleisterRolle());
		diLoginObjekt.setLoginTime(new Date());
		diLoginObjekt.setClientName(this.HOST_NAME);
		diLoginObjekt.setClientIpAdresse(this.HOST_IP_ADRESSE);

		if(this.ds.executeCommand(diLoginObjekt.getInsertCmd(),this)) {
		    setDiLoginObject(diLoginObjekt);
		}
	}

	
	/**
	 * Counts sessions dated before the date string from TherOS_Format. A null result or an
	 * SQLException gives 0.
	 */
	public long getAnzahlAllerStattGefSitzungen(){
		ResultSet rs = this.ds.fetchExtern("SELECT COUNT(*) FROM SITZUNGEN WHERE SITZUNGS_DATUM < "+TherOS_Format.getDateForAblaufPlanString(),this);
		if(rs!=null){
			try {
				if(rs.next()){
					return rs.getLong(1);
				}
			} catch (SQLException e) {
				return 0;
			}
		}
		return 0;
	}

	
	/** liefert Sitzungstypen, die zum uebergebenen Abrechnungsbezug gehoeren.
	 */
	public Vector getAlleSitzTypenBezuegAbrechZiffer(String abrechZiffer){
		// String.valueOf turns null into the text "null", and single quotes are doubled.
		String sqlWhere = "ABRECHNUGSZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
		// A local data source, so the shared ds is left alone.
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_SITZTYP_ABRECH", "*", sqlWhere, "");
		Vector v  = ds.getObjectArray();
		return v;
	}

	/** liefert die Nummern der Sitzungstypen, die zum uebergebenen Abrechnungsbezug
	 * gehoeren, als geklammerte Liste.
	 */
	public String getAlleSitzTypenBezuegAbrechZifAlsString(String abrechZiffer){
		// Builds a bracketed list such as "(3,7,9)"; no matches give "()".
		String s = "(";
		String sqlWhere = "ABRECHNUGSZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_SITZTYP_ABRECH", "*", sqlWhere, "");
		Vector v  = ds.getObjectArray();
		for(int i=0; i< v.size(); i++) {
			AmbOS_Sitztyp_AbrecnungsZiffer  abRechZif = (AmbOS_Sitztyp_AbrecnungsZiffer)v.elementAt(i); 
			// A comma is added before every number except the first.
			if(!s.equals("(")) {
				s +=",";
			}
			s += abRechZif.getSitztyp_nr();
		}
		
		return s+ ")";
	}

	public LeaseLicenceAggregator getLeaseLicences() {
		return leaseLicences;
	}

	public SessionLicenceAggregator getSessionLicences() {
		return sessionLicences;
	}

	/**
	 * Checks three products in turn and keeps the largest remaining lease days; a tie goes to the
	 * later product. Session licences of all three are added up and the held sessions subtracted.
	 * Example: trial 10 days, standard 200, research 0 gives 200 days with the research module
	 * off. Sessions of 100 + 1000 + 0 minus 300 held give 800.
	 */
	public void updateLizenzDaten() {
		long stattGefSitzungen = getAnzahlAllerStattGefSitzungen();
		String programm = "Ambos+ProbeLizenz";
		setProducktName(programm);
		// Each initLicenceManager() call rebuilds the aggregators for the product name set just
		// before it.
		initLicenceManager();
		remDays = getLeaseLicences().getRemainingDays();
		// This value is replaced at the end of the method by the summed total.
		remSessions = getSessionLicences().getRemainingSessions();
		long totalSession = getSessionLicences().getTotalSessions();

		// The trial licence switches the research module on while it has days left; later products
		// can switch it off again.
		if (remDays > 0) {
			this.FORSCHUNG_MODUL_AKTIV = "JA";
		}

		programm = "Ambos";
		setProducktName(programm);
		initLicenceManager();
		long remDays1 = getLeaseLicences().getRemainingDays();
		// The standard licence wins ties with the trial and then switches the research module off.
		if (remDays1 >= remDays) {
			remDays = remDays1;
			this.probePhase = false;
			this.FORSCHUNG_MODUL_AKTIV = "Nein";
		}else{
			programm = "Ambos+ProbeLizenz";
		}
		
		// Sessions are read from the current aggregators, which belong to the standard product
		// here.
		long totalSession1 = getSessionLicences().getTotalSessions();
		//Session-Lizenz der vorherigen Produkte hinzuaddieren
		totalSession += totalSession1;
			
		programm = "Ambos+Forschung";
		setProducktName(programm);
		initLicenceManager();
		long remDays2 = getLeaseLicences().getRemainingDays();
		// The research licence wins ties with the best so far and switches the module on.
		if (remDays2 >= remDays) {
			remDays = remDays2;
			this.FORSCHUNG_MODUL_AKTIV = "JA";
			this.probePhase = false;
		}else{
			programm = "Ambos";
		}
		
		long totalSession2 = getSessionLicences().getTotalSessions();
		//Session-Lizenz der vorherigen Produkte hinzuaddieren
		totalSession += totalSession2;
		
		//Die Anzahl der Sessions aller Produkte zusammen zaehlen und statGefSitz davon subtrhahieren
		remSessions = totalSession - stattGefSitzungen;
	}

	
	/**
	 * Refreshes the licence data and reacts to it. With fewer than 1 remaining day it shows a
	 * message and exits the JVM. Under 15 days, or under 500 sessions, admin apps get a warning.
	 * Returns the remaining sessions.
	 */
	public long checkLicences() {
		updateLizenzDaten();
		System.out.println("remDays: " + remDays);
		System.out.println("remSessions: " + remSessions);
		if (remDays < 1) {
			if (this.istVerwaltung()){
				JOptionPane.showMessageDialog(null, "Die Nutzer-Lizenz ist abgelaufen!"+ "\n"+""
				+ "Bitte setzen Sie sich mit Firma Muster Software GmbH in Verbindung!");
			}else{
				JOptionPane.showMessageDialog(null, "Die Nutzer-Lizenz ist abgelaufen!"+ "\n"+""
							+ "Bitte wenden Sie sich an Ihre Ambulanz-Verwaltung.!");
			}
			
			// Exit code 0 ends the program after the expiry message, whatever the app type.
			System.exit(0);
		} else if (remDays < 15) {
			if (this.istVerwaltung()){
				JOptionPane.showMessageDialog(null,"In " + remDays + " Tagen l\u00E4uft Ihre Nutzer-Lizenz ab!"+ "\n"+""
						+ "Bitte besorgen Sie sich rechtzeitig die Lizenz von Firma Muster Software GmbH!");
			}
		}

		// At zero or fewer sessions the message says all are used up, but the program keeps
		// running.
		if (remSessions < 500) {
			if (this.istVerwaltung()){
				if (remSessions > 0) {
					JOptionPane.showMessageDialog(null, 
							"Sie k\u00F6nnen noch " + remSessions + " Sitzungen absolvieren!"+ "\n"+""
							+ "Bitte erneuern Sie rechtzeitig Ihre Leistungslizenz \u00FCber die Muster Software GmbH!");
				} else {
					JOptionPane.showMessageDialog(null, 
							"Es sind alle Sitzungen verbraucht!"+ "\n"+""
							+ "Bitte erneuern Sie rechtzeitig Ihre Leistungslizenz \u00FCber die Muster Software GmbH!");
				}
			}
		}

		return remSessions;
	}

	
	public long getRemDays() {
		return remDays;
	}

	/**
	 * Runs the full licence check on every call, including dialogs and a possible exit.
	 */
	public long getRemSessions() {
		return checkLicences();
	}

	/**
	 * Runs the java found on the system path, not necessarily the running JVM, and reads the first
	 * line of its error output. The third space-separated word with quotes removed becomes the
	 * version, so a line of the form java version "X" gives X. Errors are printed and the previous
	 * value is returned.
	 */
	public String getAktuelleJavaVersion() {
		try {
			Process p = Runtime.getRuntime().exec("java -version");
			BufferedInputStream bis = new BufferedInputStream(p.getErrorStream());
			BufferedReader dis = new BufferedReader( new InputStreamReader(bis));
			String line = "";
			line = dis.readLine();
			if(line != null) {
				String[] parts = line.split(" ");
				// A line with fewer than three words throws here, and the catch prints it.
				this.aktuelleJavaVersion = parts[2];
				this.aktuelleJavaVersion = this.aktuelleJavaVersion.replaceAll("\"","");
			} 
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.aktuelleJavaVersion;
	}

	
	/**
	 * Lege die noetigen Verzeichnisse an
	 */
	public void createVerzeichnisse(){
		// HilfeDateien
		
		boolean exists = (new File(helpFiles)).exists();
		
		// mkdir creates only the last folder of each path, so the parent folders must exist. The
		// paths are the static ones set by init().
		if (!exists) {
		    (new File(helpFiles)).mkdir();
		}
		
		// Patienten Verzeichnis
		exists = (new File(patDatenVerzeichnis)).exists();
		if (!exists) {
		    (new File(patDatenVerzeichnis)).mkdir();
		}
		
		// Export Verzeichnis
		exists = (new File(exportImport_dir)).exists();
		if (!exists) {
		    (new File(exportImport_dir)).mkdir();
		}
		
		// Tmp Verzeichnis
		exists = (new File(tmpDir)).exists();
		if (!exists) {
		    (new File(tmpDir)).mkdir();
		}
	}

	
	/**
	 * updateLizenzDaten() switches the name here before each licence setup.
	 */
	public void setProducktName(String producktName){
		this.producktName = producktName;
	}

	public String getProducktName(){
		return this.producktName;
	}

	/**
	 * An empty cache makes the next name search or loadPatientenVec() reload from the database.
	 */
	public void setPatientenVector(){
		this.patientenVector = new Vector();
	}

	
	public Vector getAlleNutzungsLizenzen(){
		// A local data source over all AMBOS_LIZENZEN rows; the shared ds is not replaced.
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "AMBOS_LIZENZEN", "*", "", "");
		Vector vec = ds.getObjectArray();
		return vec;
	}

	 
	/**
	 * Collects the session-type object for each ZPT_ROLLE_SITZTYP row of the role number, in
	 * database order.
	 */
	public Vector getSitztypenFuerRolle(int rollenNr){
		Vector sitzTypVec = new Vector();
		String sqlWhere = "ROLLENNR="+rollenNr;
		// A local data source, so the shared ds stays as it was.
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_ROLLE_SITZTYP", "*", sqlWhere, "");
		Vector v = ds.getObjectArray();
		for(int i=0; i<v.size(); i++){
			AmbOS_Rolle_Sitztyp rSitztyp = (AmbOS_Rolle_Sitztyp)v.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = rSitztyp.getSitzungstypObj(this);
			sitzTypVec.add(sitzTyp);
		}
	return sitzTypVec;
	}

	
	/**
	 * Any positive BONUS_MIN enables the bonus system; 0, including an unset setting, disables it.
	 */
	public boolean istBonusAktivSystemAktiv(){
	    if(BONUS_MIN > 0) {
	        return true;
	    }
		return false;
	}

	
	
	public void setGleicheLeistungskatalogFuerAlleKohorten(boolean gleicheLeistungskatalogFuerAlleKohorten) {
		this.gleicheLeistungskatalogFuerAlleKohorten = gleicheLeistungskatalogFuerAlleKohorten;
	}

	public boolean isGleicheLeistungskatalogFuerAlleKohorten() {
		return gleicheLeistungskatalogFuerAlleKohorten;
	}

	
	/**
	 * Reads the reservation flag row. A missing row means false, and the value is compared
	 * ignoring case, so the "Ja" written by setReservierungsProzessBeginn() counts.
	 */
	public boolean istReservierungInProzess(){
		// ZPT_GLOBAL_SETTINGS 
		String sqlCmd = "UPPER(ATTRIBUTE)='LAEUFT-RESERVIERUNGS-PROZESS'";
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
	    Vector v = ds.getObjectArray();
	    
	    if(v.size()==0) {
		    return false;
	    } 
	    
	    AmbOS_Global_Setting gs = (AmbOS_Global_Setting)v.elementAt(0);
	    if(gs.getValue().toUpperCase().equals("JA")) {
	    	return true;
	    }
	    return false;
	}

	
	/**
	 * Sets the reservation flag to "Nein", inserting the row first if it does not exist.
	 */
	public void  setReservierungsProzessEnde(){
		// ZPT_GLOBAL_SETTINGS
		String sqlCmd = "UPPER(ATTRIBUTE)='LAEUFT-RESERVIERUNGS-PROZESS'";
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
		Vector v = ds.getObjectArray();
	    
	    if(v.size()==0) {
	    	// Eintrag neu anlegen
	    	AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
			// This ID is the current maximum plus one rather than a sequence value, unlike the
			// seeding in insertFehlendeEinstellungen().
			Long id = this.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", this);
	    	gs.setId(id.intValue() + 1);
	    	gs.setAttribute("LAEUFT-RESERVIERUNGS-PROZESS");
	    	gs.setValue("Nein");
	    	this.ds.executeCommand(gs.getInsertCmd(),this);
	    }else{
	    	// The update matches the exact attribute name that the insert above uses.
	    	String sql = "UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='Nein' WHERE ATTRIBUTE='LAEUFT-RESERVIERUNGS-PROZESS'";
	    	this.ds.executeCommand(sql,this);
	    }
	    
	}

	/**
	 * Setzt den Flag, dass der Reservierungsprozess anfaengte
	 */
	public void  setReservierungsProzessBeginn() {
		// ZPT_GLOBAL_SETTINGS 
		String sqlCmd = "UPPER(ATTRIBUTE)='LAEUFT-RESERVIERUNGS-PROZESS'";
		// Same lookup as in the end method; the flag is set to "Ja" by insert or update.
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
		Vector v = ds.getObjectArray();
	    
	    if(v.size()==0){
	    	// Eintrag neu anlegen
	    	AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
			// The ID again comes from the table maximum plus one.
			Long id = this.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", this);
	    	gs.setId(id.intValue() + 1);
	    	gs.setAttribute("LAEUFT-RESERVIERUNGS-PROZESS");
	    	gs.setValue("Ja");
	    	this.ds.executeCommand(gs.getInsertCmd(),this);
	    } else{
	    	String sql = "UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='Ja' WHERE ATTRIBUTE='LAEUFT-RESERVIERUNGS-PROZESS'";
	    	this.ds.executeCommand(sql,this);
	    }
	}

	/**
	 * Active for any positive week count; unset settings read 0 and stay inactive.
	 */
	public boolean istTherapieEndeNachX_WochenAktiv() {
	    if(THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT <= 0) {
	        return false;
	    }
	    return true;
	}

	
    public static int getTHERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT() {
        return THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT;
    }

    
	
	/** 
	 * liefert die Nummern aller Sitzungstypen, welche zur Ebene2 = 'Supervision'
	 * gehoeren, als geklammerte Liste.
	 */
	public String getSupSitzungenIdAlsString(){
		// Needs smallTableDict from loadSmallTableData() and a level-2 category named Supervision.
		AmbOS_Sitzungstypen_Kat2 sitzTypEbene2 = smallTableDict.getSitzEbene2("Supervision");
		String supSitzungen = "";
		
		Vector sitzTypenVec = sitzTypEbene2.getSitzTypen(this);
		
		// Builds a bracketed list such as "(12,13)"; with no types the result is "()".
		for(int i=0; i<sitzTypenVec.size(); i++){
			AmbOS_Sitzungstyp sitzTyp = (AmbOS_Sitzungstyp)sitzTypenVec.elementAt(i);
			supSitzungen += sitzTyp.getSitzTypNr();
			// wenn noch ein Element da ist, ein Komma anhangen
			if(i<sitzTypenVec.size()-1) {
			    supSitzungen += ",";
			}
		}
		// Klammern drum machen
		supSitzungen = "(" + supSitzungen + ")";
		
		return supSitzungen;
	}

	/**
	 * Reads the PostgreSQL role entry of DBUSERNAME and returns its superuser flag. If several
	 * rows come back the last one counts. An SQLException is printed and false is returned, unless
	 * a row was read before the error.
	 */
	public boolean istSuperUser(){
		boolean rolsuper = false;
	    boolean rolinherit = false;
	    boolean rolcreaterole = false;
	    boolean rolcreatedb = false;
	    boolean rolcanlogin = false;
	    
		// The user name has its single quotes doubled before it goes into the query.
		ResultSet rs = this.ds.fetchExtern("SELECT rolname, rolsuper, rolinherit, rolcreaterole, rolcreatedb, rolcanlogin" +
				" FROM pg_roles WHERE rolname='"+String.valueOf(this.DBUSERNAME).replace("'", "''")+
				"' ;",this);
	      
	    try{
	    while (rs.next()) {
	          rolsuper = rs.getBoolean("rolsuper");
	          rolinherit = rs.getBoolean("rolinherit");
	          rolcreaterole = rs.getBoolean("rolcreaterole");
	          rolcreatedb = rs.getBoolean("rolcreatedb");
	          rolcanlogin = rs.getBoolean("rolcanlogin");

	      }
	    return rolsuper;
	    } catch (SQLException sqle) {
	        System.err.println(sqle.getMessage());
	    }
	    return rolsuper;
	}

	/**
	* Recomputes and stores the <code>AbrechnungsZiffer</code> of the held sessions
	* of the given patient, approval by approval, first for the patient's own
	* approvals and then for the approvals of the reference persons.
	* 
	*@param patient, the patient whose sessions get updated
	*/
	
	public void setAbrechnungsZifferBeiSitzungen(AmbOS_Patient patient){
		// Both lists come from the patient object. mySitzungen is reused for both approval passes
		// below.
		Vector bewilVec = patient.getPatientenBewilligungen(this);
		Vector mySitzungen = patient.getStattGefundeneETSitzunen(this);
		
			// With several approvals the sessions are split into consecutive ranges. Each approval
			// takes as many matching sessions as it grants, and every session whose code differs
			// from the approval's stretches the range by one. With a single approval every session
			// is recomputed under it; with none, nothing happens here.
			if(bewilVec.size()>1){
				int startIndex=0;
				int i=0;
				int j=0;
			
				for(i=0;i<bewilVec.size(); i++){
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					// The patient's state is set to this approval's kind before its sessions are
					// stored, since the patient is passed along with each session.
					patient.setZustand(bewiArt);
					String abrechBewil = patBewill.getBewill_ziffer(this);
					int bewilStud = patBewill.getBewillSitzungAnzahl();
					System.out.println("Bewil-Std="+bewilStud);
					System.out.println("Sitzungen="+mySitzungen.size());
					int tmp = 0;
					// The range is given as an absolute end index, for example start 3 plus 4
					// granted sessions gives end 7.
					bewilStud =bewilStud +startIndex;
					// Example: an approval for 2 sessions with code X, where the sessions have
					// codes X, Z, X. Z does not match, so the end grows to 3, and the next
					// approval starts at index 3.
					for(j=startIndex;j<bewilStud;j++){
						// Once the sessions run out, the loop counts j up to the end without doing
						// anything, so startIndex can go past the list size.
						if(j<mySitzungen.size()){
							AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
							
								// The code is cleared first so speicherAbrechnungsZiffer()
								// computes it fresh instead of keeping the old one.
								s.setAbrecnungsZiffer("");
								s.speicherAbrechnungsZiffer(this,patient);
								String abrech = s.getAbrecnungsZiffer(this);		
								System.out.println("abrechBewil="+abrechBewil);
								System.out.println("abrech="+abrech);
								// The code recomputed for this session is compared with the
								// approval's own code.
								if(abrechBewil.equals(abrech)){
									tmp=tmp+1;
									System.out.println("tmp="+tmp);
								}else{
									// session does not count for this approval, so the range grows by one
									bewilStud=bewilStud+1;
									System.out.println("bewilStud="+bewilStud);
								}
						}
						
					}
					// next approval continues with the first session not yet handled
					startIndex=j;
					
				}
			}else{
				// With a single approval every held session is recomputed under that approval's
				// kind.
				for( int i=0; i<bewilVec.size(); i++ ) {
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					for(int j=0;j<mySitzungen.size(); j++ ) {
						AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
						s.setAbrecnungsZiffer("");
						s.speicherAbrechnungsZiffer(this,patient);
					}
				}
				
			}
				
			// Reference-person approvals walk the same session list again from index 0, so the
			// codes stored last come from this second pass.
			bewilVec = patient.getBezugspersonBewilligungen(this);
		
			// Same range rule as the patient's own approvals above.
			if(bewilVec.size()>1){
				int startIndex=0;
				int i=0;
				int j=0;
			
				for(i=0;i<bewilVec.size(); i++){
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					String abrechBewil = patBewill.getBewill_ziffer(this);
					int bewilStud = patBewill.getBewillSitzungAnzahl();
					System.out.println("Bewil-Std="+bewilStud);
					System.out.println("Sitzungen="+mySitzungen.size());
					int tmp = 0;
					bewilStud =bewilStud +startIndex;
					for(j=startIndex;j<bewilStud;j++){
						if(j<mySitzungen.size()){
							AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
							
								s.setAbrecnungsZiffer("");
								s.speicherAbrechnungsZiffer(this,patient);
								String abrech = s.getAbrecnungsZiffer(this);		
								System.out.println("abrechBewil="+abrechBewil);
								System.out.println("abrech="+abrech);
								if(abrechBewil.equals(abrech)){
									tmp=tmp+1;
									System.out.println("tmp="+tmp);
								}else{
									// session does not count for this approval, so the range grows by one
									bewilStud=bewilStud+1;
									System.out.println("bewilStud="+bewilStud);
								}
						}
						
					}
					// next approval continues with the first session not yet handled
					startIndex=j;
					
				}
			}else{
				// With a single reference-person approval, every session is recomputed once more
				// under it.
				for( int i=0; i<bewilVec.size(); i++ ) {
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					for(int j=0;j<mySitzungen.size(); j++ ) {
						AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
						s.setAbrecnungsZiffer("");
						s.speicherAbrechnungsZiffer(this,patient);
					}
				}
				
			}
				
			return;
	}
}
