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

public class AmbOS_Session implements GranteeIdentifier,ProductIdentifier{
	private KeyMaster km = null;
	
	// Wenn das programm von Casemanager aus gestartet wurde, wird hier
	// die geöffnete Casemanager-Session gespeichert.
  public AmbOS_Session cmSession= null;  
  public static String programm_home_dir;
	public static String helpFiles;	
  public static String tmpDir;
	public static String EXPORT_IMPORT_DIR = "";
  public static String LIZENZ_DIR = "";
	public static String BILDER_PATH = "";
  public static String patDatenVerzeichnis = "";
	public static String patDatenVerzeichnisTestbaum = "";
	public static String exportImport_dir = "";
	public static boolean sysWindows = true;
	private AmbOS_Dienstleister SYSTEN_BENUTZER = null;
  private AmbOS_Dienstleister HAUPTVERWALTER = null;
	private AmbOS_Institut institutObjekt = null;
	private String ABRECHNUNGSPROGRAMM="";
	public String MSWORD_PFAD = "";
  private String STANDORTID = ""; 
	public String SUPERPASSWORT = "";
	private String appName = "";  
  
  private Vector verwaltungsDienstleister = new Vector();
  private Vector leitungsDienstleister = new Vector();
  private Vector videoVerwalterDienstleister = new Vector();

  public String VIDEO_APP = ""; 
	public String TERMIN_RAUM_PLAN_APP = "";
  public String GRUPPEN_THERAPIE_AKTIV =""; 
  public String FORSCHUNG_MODUL_AKTIV ="Nein";
  public String HOST_NAME = "";
	public String HOST_IP_ADRESSE = "";
	private Vector HOST_MAC_ADRESSE_Vec = new Vector(); 
  public static int SKID = 0;  // ermittelter Security_code
  public static String MAIL_HOST = "";
  public static String SYS_EMAIL = "";
  public static String SYS_EMAIL_USER_NAME = "";
  public static String SYS_EMAIL_USER_PASSWD = "";
  public static boolean ISDEBUG = true;  
  
  public String DBNAME = "";
  public String DBUSERNAME = ""; 
  public String DBPASSWORD = ""; 
  public String DBLOCATION = ""; 
  public String DBSSL_INFO= ""; 
	private String PROGRAMM_NAME = "";

  public static int STD_PROT = 0;
  public static int BONUS_MIN = 0;
  public static int DSM_FB_NR = 0;  
  public static int ICD_FB_NR = 0;  
  public static int GAS_PT_FB_NR = 0; 
  public static int GAS_TH_FB_NR = 0; 
  public static int MAX_ZEIT_AUF_DVD = 0;
  public static int THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = 0;
  public static String TH_END_TYPEN = "";
  public static Vector probaTypen = new Vector();
  public static Vector backupZeiten = new Vector();
  public static String beginnTypen = "";
  public static String probaTypenStr = "";
  public Vector beginnTypenVec = new Vector();
  public Vector thEndeTypenVec = new Vector();
  
  private Vector ivSessionVec = new Vector();
  
  private AmbOS_Dienstleister login_therapeut;
  private AmbOS_Casemanager login_CaseManager;

  private AmbOS_Patient patient;
  
  private int bearbeiter; // Therapeut selber, oder in Vertretung Verwalter
  private Vector bearbBezugsPersonen = new Vector(); // immer naturlich, weil es Dienstleister
  
  private Date sessionectionDate;
  private Connection dbConnection;  

  private String bearbeiterRolle = "";  
  private String dienstleisterRolle= "";  
  public Runtime runtime;
  private Vector dialogsVec;
  private String loginName = "";
  private String userHome="";
  
  private String bank;
  private String blz;
  private String kontoNr;
  private String verwendungsZweck;
  private boolean isTestbaumOpen = false;
  //Konstanten, um die Platform wo das programm gelaufen hat erkennen.
  public static final int UNKNOWN = 0; 
  public static final int WIN32 = 1;
  public static final int LINUX = 2;  
	private FileOutputStream logOutPoutStream = null;
	private String logFileName = "";
  public static String osName;
	
	/*
	Liste von Stundensatzen, was in der ersten spalte der Stundensätze steht
	*/
  public Vector stundenVecET = new Vector();
  public Vector stundenVecDiagnostik = new Vector();
  public Vector abbrechnungsArt= new Vector();// Einzel, Gruppe, Krankenkasse, Sozialamt, Übergang
  public Vector therapieZustandSuch = new Vector(); // AK ?, Unklar, Varchar,Inventar,normal,besser
  public Vector LeistungsHonorierungArtVec = new Vector();// Gutschrift, Selbstzahler, Ortsabhängig
  public Vector LeistungsAnrechnungArtVec = new Vector();// Gruppe, Einzel
  public String verwaltungsPasswort = "";
 
  public int ET_TAKT = 0;
  public int DIAG_TAKT = 0; 
  public int TERMIN_ANZEIGE_UPDATE_MIN = 0;
  public int TH_BEGINN_ZEIT = 0;// ist eine Grunsätzliche Beginnzeit der Therapie, manchmal
                               // Sitzungen können noch früher anefangen werden
                               // anhand einer StaTimalen-Therapie-Tabelle
  public int TH_ENDE_ZEIT = 0;// ist eine Grunsätzliche Endezeit, der Terminplan morgens reinladen
                              // Sitzungen können noch in späteren Zeiten anefangen werden
                              // anhand einer StaTimalen-Therapie-Tabelle
  private String INSTITUT_NAME = "";
  public int projekteAnzahl = 1;
  public AmbOS_Projekt standardProjekt = null;
  public int standardAblaufplanPTNr = 0;
  
  private InputStream bFlogoFileInputStream = null;
  private InputStream rFlogoFileInputStream = null;
  private InputStream unterschriftFileInputStream = null;  
	private boolean fromCasemanager = false;
  private String searchPath = "";
	private int therapieFrist = 10;
	private int diagnostikFrist = 14;
  private int leerLaufZeit = 15;
  public AmbOS_Sitzungstyp DIAGNOSE_SITZTYP = null;
	private int termineFreiGeschaltetFuer = 3;
  public AmbOS_DataSource ds = null;

  private Hashtable datenbankLoginData; 
  private int dienstleisterRolleNr = 2;
  public Vector openThreadsVec = new Vector();
  
  private long remDays = 0;
  private long remSessions = 0;
  private boolean probePhase = false;
  private String aktuelleJavaVersion = "";
  private String producktName = "Ambos";  
  private Vector patientenVector = new Vector();
  private boolean gleicheLeistungskatalogFuerAlleKohorten = false;
  private boolean BearbeitungVonSitzungenDesLetztenQuartalsErlaubt  = false;
	private String javaDBDir = "";
	private boolean javaDB = false;  
	public static AmbOS_SmallTableDict smallTableDict = null;
	public static DataOutputStream logOutPutDatei = null;
  private LeaseLicenceAggregator leaseLicences = null;
  private SessionLicenceAggregator sessionLicences = null;
	private AmbOS_Dienstleister_LoginInfo diLoginObject = null;
  private AmbOS_DatabaseConnection dbConnClass = null;   
	
	
	public boolean isJavaDB() { 
		return javaDB;
	}
  

  public boolean isBearbeitungVonSitzungenDesLetztenQuartalsErlaubt(){
    return BearbeitungVonSitzungenDesLetztenQuartalsErlaubt;
  }
  
  /**
   * Embedded JavaDB session. init() must run first, because it sets programm_home_dir, and
   * javaDBDir is built from it. For example, a home of "C:\Ambos\" plus dbName "db" gives
   * "C:\Ambos\db".
   */
  public AmbOS_Session(String dbName){
    init();
    javaDB = true;    
    DBNAME = "JAVA_DB";
    javaDBDir =programm_home_dir+dbName;
    System.out.println("JavaDB:"+javaDBDir);
    dbConnClass = new AmbOS_DatabaseConnection(this,javaDBDir);
    dbConnection = dbConnClass.getConnection();
    ds = new AmbOS_DataSource(this);
    this.createVerzeichnisse();    
  }  
  
  
  /**
   * Server database session. The connection is opened before init(), so programm_home_dir is not
   * set yet while it is being opened. init() runs only if a connection was made. If no connection
   * was made, the program ends unless it was started from Casemanager. In that case
   * createVerzeichnisse() still runs with uninitialised paths.
   */
  public AmbOS_Session(Hashtable datenbankLoginData, boolean fromCasemanager){
    this.datenbankLoginData = datenbankLoginData;
    this.fromCasemanager = fromCasemanager;    
    String dbUserName = "";
    // dbUserName is used only for the error message. A missing "dbuser" entry gives an empty name
    // there.
    if (datenbankLoginData.get("dbuser") != null){
      dbUserName = ((String)datenbankLoginData.get("dbuser")).trim();            
    }    
    dbConnClass = new AmbOS_DatabaseConnection(datenbankLoginData,this);
    dbConnection = dbConnClass.getConnection();
    if (dbConnection!= null){
      DBNAME = dbConnClass.getDbName();
      DBUSERNAME = dbConnClass.getDbUserName();
      DBPASSWORD = dbConnClass.getDbPassword();
      DBLOCATION = dbConnClass.getDbLocation();
      DBSSL_INFO = dbConnClass.getDbSSL_Info();
      ds = new AmbOS_DataSource(this);
      this.init();
      this.datenBankAenderungen();
      
    }
    else{
       JOptionPane.showMessageDialog(null,"Datenbank für den Benutzer " + dbUserName + " wurde nicht gefunden!");
       if (!fromCasemanager)	
	   		 System.exit(1);        
    }
    this.createVerzeichnisse();    
  }
  
  private void init(){
     this.runtime = Runtime.getRuntime();
     this.dialogsVec = new Vector();
     this.osName = System.getProperty("os.name");
      System.out.println("OS-Name: "+this.osName); 
      this.userHome = System.getProperty("user.home")+"\\";
      this.loginName = System.getProperty("user.name");
      try {
       
				// Windows-only command. On other systems exec throws and the empty catch skips MAC
				// collection, so HOST_MAC_ADRESSE_Vec stays empty. On Windows it depends on
				// ipconfig's text layout.
				Process p = Runtime.getRuntime().exec("ipconfig /all");
				BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
				BufferedReader dis = new BufferedReader(new InputStreamReader(bis));  
				String line=""; 
				while ( ( line =dis.readLine() ) != null ){ 
					line = line.trim();
					// Only lines beginning with "PHYSI" count as MAC lines. Everything after the
					// first colon is stored untrimmed, so each entry keeps its leading space. A
					// line without a colon gives indexOf -1, and then the whole line is stored.
					if (line.toUpperCase().startsWith("PHYSI")){
						int index = line.indexOf(":");
						String macAd = line.substring(index+1);
						this.HOST_MAC_ADRESSE_Vec.add(macAd); 
						System.out.println("Mac Adresse: "+macAd.trim());
					}
					// IP lines are only printed, not stored. HOST_IP_ADRESSE comes from
					// InetAddress below instead.
					if (line.toUpperCase().startsWith("IP-ADRESS")){
						int index = line.indexOf(":");
						String macAd = line.substring(index+1);
						System.out.println("IP Adresse: "+macAd.trim());
					}
					
				}   
				// The reader is closed only when the loop ends normally. If an exception is thrown
				// inside the loop, the stream stays open.
				dis.close(); 					

			}
			catch(Exception e) { 
		}		
     try{
					
			this.HOST_NAME = InetAddress.getLocalHost().getHostName();
			this.HOST_IP_ADRESSE = InetAddress.getLocalHost().getHostAddress(); 
			System.out.println(HOST_NAME +":"+HOST_IP_ADRESSE);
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
     
     // A login name of DEVUSER (any case) forces ISDEBUG to true. Because ISDEBUG already starts
     // as true, this changes nothing unless another place sets it to false first.
     if (this.loginName.toUpperCase().equals("DEVUSER")){
       this.ISDEBUG = true;
     } 
      // programm_home_dir is set only when os.name contains "Windows". On any other system it
      // stays null unless the developer override below applies, and then every path built from it
      // starts with "null".
      if (osName.indexOf("Windows") != -1) {
			 	this.patDatenVerzeichnis = this.userHome+"\\Pat_Daten\\";   
				this.patDatenVerzeichnisTestbaum =this.userHome+"\\Pat_Daten\\";   
				File file = new File("");		
				// new File("").getAbsolutePath() is the working directory of the JVM. The program
				// home therefore depends on where the program was started, not on where the jar
				// is.
				programm_home_dir = file.getAbsolutePath()+"/";
				System.out.println("programmVerzeichnis : "+programm_home_dir);							 
        this.sysWindows = true;
          System.out.println(this.programm_home_dir); 
			 						 
    } 

    // This override must come after the network lookup, because it needs HOST_NAME. It replaces
    // the working-directory home for these accounts on that one host only.
    if ((this.loginName.toUpperCase().equals("DEVUSER")||this.loginName.toUpperCase().equals("DEVUSER2"))&&this.HOST_NAME.equals("DEV-NOTEBOOK.example"))
        this.programm_home_dir = "C:\\Ambos\\"; 

    // Every directory from here on depends on programm_home_dir, so the Windows block and the
    // override above must run first. Paths use backslashes, which makes them Windows-style.
    LIZENZ_DIR =this.programm_home_dir + "Lizenzen\\"; 
    File lizDir = new File(LIZENZ_DIR);
    // mkdir creates only the last level. If programm_home_dir itself does not exist, the license
    // directory is not created and no error is raised.
    if (!lizDir.exists())
      lizDir.mkdir();

    this.helpFiles = this.programm_home_dir + "HelpFiles\\";   
    this.exportImport_dir = this.programm_home_dir+"ExportImport\\";
    this.tmpDir =  this.userHome + "\\tmp\\";	
    this.BILDER_PATH = this.programm_home_dir + "Ambos_Bilder\\";   
    // Any failure to read keyring.txt is swallowed and km is left unusable, so later key use fails
    // elsewhere instead of here.
    try{
      km = new KeyMaster();
      km.readKeysFromFile(this.programm_home_dir + "keyring.txt");      
    }
    catch(Exception e){}    
  }
	
	/**
	 * This opens a connection only if none is held, so repeated calls return the same Connection.
	 * After closeConn() sets the field to null, the next call reconnects with the stored login
	 * data or the JavaDB directory.
	 */
	public Connection createConnection() {
		if (this.dbConnection == null){
						 
			if (javaDB){
				System.out.println("JavaDB:"+javaDBDir);
				dbConnClass = new AmbOS_DatabaseConnection(this,javaDBDir);
				dbConnection = dbConnClass.getConnection();				
			}				
			else{
	      String dbUserName = "";
	      this.dbConnection = null;
	      if (this.datenbankLoginData.get("dbuser") != null){
	        dbUserName = ((String)this.datenbankLoginData.get("dbuser")).trim();            
	      }    
	      this.dbConnClass = new AmbOS_DatabaseConnection(this.datenbankLoginData,this);
	      dbConnection = dbConnClass.getConnection();
	      // Unlike the constructor, these getters are called even when getConnection() returned
	      // null, so the DB fields are overwritten regardless.
	      DBNAME = dbConnClass.getDbName();
	      DBUSERNAME = dbConnClass.getDbUserName();
	      DBPASSWORD = dbConnClass.getDbPassword();
	      DBLOCATION = dbConnClass.getDbLocation();
	      DBSSL_INFO = dbConnClass.getDbSSL_Info();
			}
			
      if (dbConnection != null){
        System.out.println("Datenbank-Verbindung ist erfolgreich aufgebaut");
      }
    } 
				 		
    return this.dbConnection;
  }

  /**
   * The connection is closed only when no threads are listed in openThreadsVec. Otherwise it is
   * left open and only a message is printed. If the close fails, for example because no connection
   * exists, the field is not reset to null.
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
          this.getDbConnection().close();      
          System.out.println("Datenbank-Verbindung ist erfolgreich geschlossen: From: "+fromWhere);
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

  /**
   * This creates a plpgsql function, so it needs PostgreSQL. The function renumbers the sessions
   * of each client per category in date order, counting only categories with mit_zaehlung = 'J'.
   * For example, three counted sessions of one client in one category get the counters 1, 2 and 3.
   * Quotes inside the body are doubled because the body is itself a quoted string.
   */
  public void updateSitzungen_zaehlen(){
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
    ds.executeCommand(str, this);
    // This recomputes the counters for all client numbers from 1 to 99999999. The old rows in that
    // range are deleted first.
    ds.executeCommand("select sitzungen_zaehlen(1,99999999)",this); //die Ergebnisse liegen in sitzungen_zaehler
  } 
  
  /**
   * Reference data is loaded only if tables exist and one of the known schemas, the user's own
   * schema, ORACLE or JavaDB is present. Otherwise the session stays without users, roles or
   * settings.
   */
  public void loadData(){
    boolean schemaFound = false;   
    try{
      // Errors while reading the schemas are swallowed. In that case schemaFound stays false, and
      // only ORACLE or JavaDB sessions continue.
      ResultSet rs = this.getDbConnection().getMetaData().getSchemas();  
      this.searchPath =  ds.getSearchPath(this);
      while (rs.next()){
          String schema = rs.getString(1);
          if (schema.equals("ambos")||schema.equals("ambosmuster")||schema.equals(this.DBUSERNAME)){
            schemaFound = true;
            break;
          }
      }      
    }
    catch(Exception e){
    }   

    Vector tabellenNamenVec = ds.getAllTableNames(this);
    if (tabellenNamenVec.size()>0&&(schemaFound||this.DBNAME.equals("ORACLE")||javaDB)){
 		
				    // This replaces the field ds with a query-bound source. After loadData, ds no
				    // longer refers to the plain source that the constructor created.
				    ds = new AmbOS_DataSource(this,"THERAPEUT","*","UPPER(NAME)='AMBOS'","");
						Vector obArray = ds.getObjectArray();
		        // In each lookup, a missing row leaves the previous value in place: null for the
		        // system user, empty vectors for the role lists. Only the first matching row is
		        // used.
		        if (obArray!=null&&obArray.size()>0){
		          AmbOS_Dienstleister therapeut = (AmbOS_Dienstleister)obArray.elementAt(0);
		          this.SYSTEN_BENUTZER = therapeut;
		        }	 			 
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
						
						this.setWerwaltungspasswort();
		        this.readAndWriteGlobalSettings();
		 				// Casemanager sessions skip the calendar, hourly rates, main
		 				// administrator, billing program and institute setup, so those fields keep
		 				// their defaults.
		 				if (!this.istCaseManager()){
		    		  this.calenderInit();
		  				this.setETStundenVec();
		  				this.setStundenVecDiagnostik();
		  				this.setHauptVerwalter();
		  				this.setAbrecnungsProgramm();
		          this.setInstitutObjekt();
		        }
    }
  }



}
