package brilario;
import encryption.KeyMaster;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.util.Date;
import java.util.Vector;

import store.GranteeIdentifier;
import store.ProductIdentifier;

/**
 * Per-login session state: owns the JDBC connection, caches the institute row, the patient list
 * and sub-sessions for other databases, and serves as the context passed to every
 * AmbOS_DataSource. Most lookup methods replace the shared ds field, so a caller must not keep
 * using ds after calling another method here.
 */
public class AmbOS_Session  implements GranteeIdentifier, ProductIdentifier {


	private KeyMaster km=null;
	public AmbOS_Session cmSession=null;

	private AmbOS_Institut institutObjekt=null;
	public String MSWORD_PFAD="";


	private String appName="";
	private String PROGRAMM_NAME="";


	private Vector ivSessionVec=new Vector();

	private AmbOS_Casemanager login_CaseManager;

	private Vector bearbBezugsPersonen=new Vector();


	private Connection dbConnection;

	private String userHome="";

	private InputStream bFlogoFileInputStream =null;
	private InputStream rFlogoFileInputStream =null;
	private InputStream unterschriftFileInputStream =null;

	private String searchPath="";

	private int therapieFrist=10;
	private int diagnostikFrist=14;
	private int leerLaufZeit=15;
	private int termineFreiGeschaltetFuer=3;

	public AmbOS_DataSource ds=null;

	private int dienstleisterRolleNr=2;

	public Vector openThreadsVec=new Vector();

	private String producktName="Ambos";

	private Vector patientenVector=new Vector();


	/**
	 * Writes the logout time first, because the update needs the connection that is closed below.
	 * The connection is closed even without a login record.
	 */
	public void saveLogoutTime(){
		AmbOS_Dienstleister_LoginInfo diLoginObjekt=this.getDiLoginObject();
		if (diLoginObjekt!=null){
			diLoginObjekt.setLogoutTime(new Date());
			ds.executeCommand(diLoginObjekt.getUpdateCmd(),this);

		}


		try{
			System.out.println("session.saveLogoutTime");
		}catch (Exception e){
			// Die Verbindung wird im finally-Block geschlossen
		}
		finally{

			try{
				// Closing fails when no connection was ever opened; the catch turns that into a
				// log line, and dbConnection then stays as it was.
				getDbConnection().close();
				System.out.println("Datenbank-Verbindung ist erfolgreich geschlossen: From: session.saveLogoutTime");
				dbConnection=null;

			}catch(Exception ex){
				System.out.println("Es war keine Datenbank-Verbindung offen: From: session.saveLogoutTime");
			}


		}
	}


	/**
	 * Every call queries again and opens a new logo stream; when no row exists, the stream from an
	 * earlier call is returned.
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
	 * Reads the signature from the same HAUSARZTBRIEF row as the logo. A stream set through the
	 * setter is overwritten whenever such a row exists.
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
	 * The app-type checks ignore case; appName must not be null.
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

	public boolean istIvos(){
		// Prefix match, so any app name beginning with IVOS counts.
		if(appName.toUpperCase().startsWith("IVOS"))return true;
		else return false;
	}



	public void setInstitutObjekt(){
		ds=new AmbOS_DataSource(this,"AMBOS_INSTITUT","*","","order by ID");
		Vector objektVector=ds.getObjectArray();
		if (objektVector.size()>0){
			this.institutObjekt=(AmbOS_Institut)objektVector.elementAt(0);
		}
	}


	public boolean istAktivInIVProjekt(){
		if (institutObjekt!=null){
			if (institutObjekt.istInIvProjekAktiv())return true;

		}
		return false;
	}


	/**
	 * Returns null when no institute row exists or no IV institute matches the project ID.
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
	 * Lazily loads and caches the first institute row by ID; if the table is empty, null is
	 * returned and the next call queries again.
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


	public Vector getIV_Projekte(){
		String sqlCmd="IV_PROJEKT='J'";
		ds=new AmbOS_DataSource(this,"PROJEKT","*",sqlCmd,"order by PROJEKT_BEZEICHNUNG");
		Vector obArray=ds.getObjectArray();
		return obArray;
	}


	public AmbOS_Projekt getIV_Projekt(String projektBez){
		// Single quotes in the value are doubled so it stays inside the SQL string literal.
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


	public String getSearchPath(){
		// Delegates to the current ds, so it depends on whichever query ran last.
		searchPath=ds.getSearchPath(this);
		return searchPath;

	}


	public AmbOS_Casemanager getCaseManager(){
		ds=new AmbOS_DataSource(this,"AM_IV_CASEMANGER","*","","");
		Vector vec=ds.getObjectArray();
		// Es kann nur einen Geben
		if (vec.size()>0){
			return (AmbOS_Casemanager)vec.elementAt(0);
		}
		return null;
	}


	public AmbOS_Session getcMsession(){
		// Creates the case-manager session once, only while the institute is active in an IV
		// project; otherwise the previous value, possibly null, is returned.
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
		// "-Alle-" drops the location filter, so the first patient with that external number in
		// any location is returned.
		if (mandant.equals("-Alle-")){
			sql="ELEFANT_NR="+extNr;
		}
		else{
			sql="ELEFANT_NR="+extNr+" AND STANDORT='"+escapeSqlWert(mandant)+"'";
		}
		ds=new AmbOS_DataSource(this,"KLIENT","*",sql,"");
		ds.setFetchSize(1);
		Vector vec=ds.getPatientenNameVornameVector();
		if (vec.size()>0){
			klient=(AmbOS_Patient)vec.elementAt(0);
			return klient;
		}
		return null;
	}


	public AmbOS_Patient getPatientUeberName(String name, String vorname){
		AmbOS_Patient klient=null;

		// ds is read before it is reassigned, so the previous data source must already exist; on a
		// fresh session with ds still null this throws a NullPointerException. The fetch size is
		// the highest KLIENT_NR plus one, e.g. 4711 gives 4712.
		Long maxValue=ds.getMaxValue("KLIENT","KLIENT_NR",this);
		ds=new AmbOS_DataSource(this,"KLIENT","*","","ORDER BY KLIENT_NR");
		ds.setFetchSize(maxValue.intValue()+1);

		// Wir wollen einfach nicht jedes mal beim suchen den Patienten Vector neu holen wo es wirklich nicht noeting iss.
		if (patientenVector.size()==0)patientenVector=ds.getPatientenNameVornameVector();

		for (int i=0; i<patientenVector.size(); i++){
			klient=(AmbOS_Patient) patientenVector.elementAt(i);
			if (name.equals(klient.getName()) && vorname.equals(klient.getVorname())){
				// The cached entry is used only for matching; the full record is then loaded again
				// by number.
				return this.getPatientUeberNr(klient.getPatient_nr());
			}
		}
		return null;
	}

	public AmbOS_Patient getPatientChiffreId(String schiffereID, String name, String vorname){
		AmbOS_Patient klient=null;
		ds=new AmbOS_DataSource(this,"KLIENT","*","SCHIFFERE_NAME='"+escapeSqlWert(schiffereID)+"'","ORDER BY KLIENT_NR");
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			klient=(AmbOS_Patient) vec.elementAt(0);
			// Only the first row for the chiffre is checked; if its name or first name differs,
			// null is returned even when a later row would match.
			if (klient.getName().equals(name) && klient.getVorname().equals(vorname)){
				return klient;
			}
		}
		return null;
	}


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
			// Prefix match is case sensitive; an empty name matches every cached patient. Each hit
			// costs one extra query.
			if (klient.getName().startsWith(name)){
				tmpPatientenVector.add(this.getPatientUeberNr(klient.getPatient_nr()));
			}
		}
		return tmpPatientenVector;
	}


	public Vector getOffeneTherapiePatientenVec(){
		Long maxValue=ds.getMaxValue("KLIENT","KLIENT_NR",this);
		ds=new AmbOS_DataSource(this,"KLIENT","*","UPPER(ZUSTAND)!='E'","ORDER BY KLIENT_NR");
		ds.setFetchSize(maxValue.intValue()+1);

		// This overwrites the shared cache, so later name searches only see patients whose ZUSTAND
		// is not 'E'.
		patientenVector=ds.getPatientenNameVornameVector();
		return patientenVector;
	}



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

		ds=new AmbOS_DataSource(this,"ZPT_STANDORT","*","STANDORT='"+escapeSqlWert(mandant)+"'","");
		ds.setFetchSize(1);
		Vector vec=ds.getObjectArray();
		if (vec.size()>0){
			mandantObject=(AmbOS_Mandant)vec.elementAt(0);
		}
		return mandantObject;
	}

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
		// A local data source is used here, so the shared ds field is left unchanged.
		AmbOS_DataSource ds=new AmbOS_DataSource(this,"AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG","*",sqlWhere,"");
		Vector behandlerVector=ds.getObjectArray();
		if (behandlerVector.size()>0){
			AmbOS_Behandler_Mandant_ExternID_Zuordnung diZuOrd=(AmbOS_Behandler_Mandant_ExternID_Zuordnung) behandlerVector.elementAt(0);
			return diZuOrd.getAmbOS_Dienstleister(this);
		}
		return null;

	}




	public Vector getAlleDienstleister(){
		AmbOS_Dienstleister dienst=null;
		ds=new AmbOS_DataSource(this,"THERAPEUT","*","","ORDER BY NAME, VORNAME");
		// A high fetch size so all providers come back in one fetch.
		ds.setFetchSize(100000);
		Vector vec=ds.getObjectArray();
		return vec;
	}

	public AmbOS_Th_Raum getRaumUeberName(String thRaum){

		String sqlstr="RAUMNAME='"+escapeSqlWert(thRaum)+"'";
		AmbOS_DataSource ds=new AmbOS_DataSource(this,"ZPT_TH_RAUM","*",sqlstr,"ORDER BY ID");
		Vector raumVec=ds.getObjectArray();
		AmbOS_Th_Raum thRaumObject=null;
		if (raumVec.size()>0){
			thRaumObject=(AmbOS_Th_Raum)raumVec.elementAt(0);
		}
		return thRaumObject;
	}

	public Vector getAlleExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY DATUM, ID");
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

	public AmbOS_Testsession getLastExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY DATUM, ID");
		Vector testSessionVec=ds.getObjectArray();
		if (testSessionVec.size()>0){
			// Rows are sorted by date, then ID, so the last element is the most recent completed
			// session and the first element is the earliest.
			AmbOS_Testsession ts=(AmbOS_Testsession)testSessionVec.lastElement();
			return ts;
		}
		return null;
	}


	public AmbOS_Testsession getFirstExecutedTestSession(int testID){
		String sqlCmd="TESTID="+testID+" AND TESTCOMPLETED='Y'";
		AmbOS_Testsession lastTs=null;
		ds=new AmbOS_DataSource(this,"TESTSESSION","*",sqlCmd,"ORDER BY DATUM, ID");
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

	public void insertIvInstutSession(AmbOS_Session s){
		ivSessionVec.add(s);
	}

	/**
	 * Linear search by database name; returns null if none of the added sessions matches.
	 * Duplicates are allowed, and the first one added wins.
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
	 * Depth-first search for WINWORD.EXE, ignoring case. The return stops only the current
	 * directory level, so a match found later in a sibling directory overwrites MSWORD_PFAD.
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
	 * The vector serves only as a counter: its size is the number of open threads, and the
	 * elements carry no meaning.
	 */
	public void addThreadToList(){
		openThreadsVec.add(new Integer(0));
		System.out.println("Thread-Counter-Increase: "+openThreadsVec.size());
	}


	/**
	 * Decrementing at zero does nothing, so the count never goes negative.
	 */
	public void removeThreadToList(){
		if(openThreadsVec.size()>0){
			openThreadsVec.removeElementAt(0);
			System.out.println("Thread-Counter-Decrease: "+openThreadsVec.size());
		}
	}




	@Override
	public String getGranteeName() {
		System.out.println(this.getINSTITUT_NAME()+"------------------------");
		return getINSTITUT_NAME();
	}


	@Override
	public String getProductName() {
		return producktName;
	}


	// Verdoppelt einfache Anfuehrungszeichen fuer SQL-String-Literale
	private static String escapeSqlWert(String wert){
		if (wert==null)return null;
		return wert.replace("'","''");
	}


}
