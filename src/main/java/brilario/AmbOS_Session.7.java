package brilario;

import GaltaLio.TherOS_Format;
import encryption.HexArmor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import licence.LeaseLicence;
import licence.LeaseLicenceAggregator;
import licence.LicenceSolicitor;
import licence.SessionLicence;
import licence.SessionLicenceAggregator;

import store.GranteeIdentifier;
import store.ProductIdentifier;
import store.SQLLicenceStore;

/**
 * Ambos+ Session mit allen SessionVariablen
 */
public class AmbOS_Session implements GranteeIdentifier, ProductIdentifier {
	public static String helpFiles;
	public static String patDatenVerzeichnis = "";
	public String FORSCHUNG_MODUL_AKTIV = "Nein";
	public static String tmpDir;

	// netzwerkeinstellungen
	public String HOST_NAME = "";
	public String HOST_IP_ADRESSE = "";

	// verbindungsdaten
	public String DBUSERNAME = "";

	// export dateien
	public static String   exportImport_dir = "";
	
	// bonus-system
	public static int BONUS_MIN = 0;

	public static int THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = 0;
	
	// datasource
	public AmbOS_DataSource ds = null;

	private Connection dbConnection;
	private long remDays = 0;
	private long remSessions = 0;
	private boolean probePhase = false;
	private String aktuelleJavaVersion = "";
	private String producktName = "Ambos";
	private Vector patientenVector = new Vector();
	/** Ist gleicheLeistungskatalogFuerAlleKohorten = true, benutzen alle
	 * Kohorten denselben Leistungskatalog.
	 */
	private boolean gleicheLeistungskatalogFuerAlleKohorten = false;
	public static AmbOS_SmallTableDict smallTableDict = null;
	
	// Lizenzen
	private LeaseLicenceAggregator leaseLicences = null;
	private SessionLicenceAggregator sessionLicences = null;

	/**
	 * Builds the lease and session licence aggregators for the current producktName. The solicitor
	 * verifies licence strings from the two tables with the embedded DSA public key. Any exception
	 * is swallowed, which leaves the previous aggregators in place.
	 */
	public void initLicenceManager() {
		try {
			KeyFactory kf = KeyFactory.getInstance("DSA");
			String pubKeyData = "308201b73082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a038184000281803cb9e60042cbf026fa44bc2ed1bb42279c78dbc23ddbca21499f4c52c78b04339b97c7d081c933bdcb361759e9f99495307f3953c87b988cb879757c5d897748c75753e1d94310aea083470112f6c38b2b90018f3b6a296502e0eb504bdf67657ac2554d6312ef178492cbee2afde686563a30a69a575e78ca34e7f8d372fc4e";
		
			X509EncodedKeySpec pubKeySpec;
			pubKeySpec = new X509EncodedKeySpec(HexArmor.hexToByteArray(pubKeyData));
			PublicKey pub = kf.generatePublic(pubKeySpec);
			LicenceSolicitor sol = new LicenceSolicitor(pub);

			//Benutzer Lizenzen
			SQLLicenceStore<LeaseLicence> leaseLicencestore = new SQLLicenceStore<LeaseLicence>(sol, dbConnection,
					"AMBOS_LIZENZEN", "LIZENZ_STRING");
			
			//Leistungslizenzen Session
			SQLLicenceStore<SessionLicence> sessionLicencestore = new SQLLicenceStore<SessionLicence>(sol, dbConnection,
					"AMBOS_LIZENZEN_SITZUNGEN", "LIZENZ_STRING");

			AmbOS_SessionCounter sc = new AmbOS_SessionCounter(this);

			// This object is passed as both grantee and product identifier, so the product name
			// set beforehand selects which licences count.
			leaseLicences = new LeaseLicenceAggregator(this,this,leaseLicencestore);
			sessionLicences = new SessionLicenceAggregator(this,sessionLicencestore,sc);

		} catch (Exception e) {
		}
	}

	/**
	 * Speichert den Login-Zeitpunkt des angemeldeten Dienstleisters.
	 */
	public void saveLoginTime(){
		AmbOS_Dienstleister_LoginInfo   diLoginObjekt = new AmbOS_Dienstleister_LoginInfo();
		
		Long dientNr = this.ds.getSequenceNextValue("ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ",this);
		diLoginObjekt.setId(dientNr.intValue());
		
		// A case manager is stored with Dienstleister number 0 because that login has no
		// therapist.
		if(!istCaseManager()) {
		    diLoginObjekt.setDienstleisterNr(getLogin_therapeut().getTherapeut_nr());
		} else{
		    diLoginObjekt.setDienstleisterNr(0);
		}
		
		diLoginObjekt.setDiRolle(getDienstleisterRolle());
		diLoginObjekt.setLoginTime(new Date());
		diLoginObjekt.setClientName(this.HOST_NAME);
		diLoginObjekt.setClientIpAdresse(this.HOST_IP_ADRESSE);

		// The login object is kept in the session only if the insert succeeded.
		if(this.ds.executeCommand(diLoginObjekt.getInsertCmd(),this)) {
		    setDiLoginObject(diLoginObjekt);
		}
	}
	
	/**
	 * Counts sessions dated before the cutoff from TherOS_Format. Returns 0 when there is no
	 * result set, no row or an SQL error, and a zero here raises remSessions.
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
		// Doubling single quotes keeps the value inside the SQL string literal. A null argument
		// becomes the text "null".
		String sqlWhere = "ABRECHNUGSZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_SITZTYP_ABRECH", "*", sqlWhere, "");
		Vector v  = ds.getObjectArray();
		return v;
	}

	/** liefert die Nummern der Sitzungstypen, die zum uebergebenen Abrechnungsbezug
	 * gehoeren, als geklammerte Liste.
	 */
	public String getAlleSitzTypenBezuegAbrechZifAlsString(String abrechZiffer){
		// Returns "()" when no rows match, which is not a valid SQL IN list.
		String s = "(";
		String sqlWhere = "ABRECHNUGSZIFFER='"+String.valueOf(abrechZiffer).replace("'", "''")+"'";
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_SITZTYP_ABRECH", "*", sqlWhere, "");
		Vector v  = ds.getObjectArray();
		for(int i=0; i< v.size(); i++) {
			AmbOS_Sitztyp_AbrecnungsZiffer  abRechZif = (AmbOS_Sitztyp_AbrecnungsZiffer)v.elementAt(i); 
			// A comma goes before every number except the first. For types 3 and 7 the result is
			// "(3,7)".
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
	 * Queries three product names in turn: "Ambos+ProbeLizenz", "Ambos" and "Ambos+Forschung".
	 * remDays keeps the largest lease, and a later product wins ties because the comparisons use
	 * >=. Session totals of all three are summed, and past sessions are subtracted from that sum.
	 */
	public void updateLizenzDaten() {
		long stattGefSitzungen = getAnzahlAllerStattGefSitzungen();
		String programm = "Ambos+ProbeLizenz";
		setProducktName(programm);
		// If initLicenceManager fails, the aggregators stay null or keep the previous product's
		// values. The get calls below then throw or return stale numbers.
		initLicenceManager();
		remDays = getLeaseLicences().getRemainingDays();
		remSessions = getSessionLicences().getRemainingSessions();
		long totalSession = getSessionLicences().getTotalSessions();

		// A running trial lease switches the research module on. It is switched off again at 198
		// if the plain "Ambos" lease lasts at least as long.
		if (remDays > 0) {
			this.FORSCHUNG_MODUL_AKTIV = "JA";
		}

		programm = "Ambos";
		setProducktName(programm);
		initLicenceManager();
		// Each initLicenceManager call rebuilds both aggregators, so the session totals read here
		// and at 219 belong to the product name set just before the call. Keep the order
		// setProducktName, then initLicenceManager, then the reads.
		long remDays1 = getLeaseLicences().getRemainingDays();
		if (remDays1 >= remDays) {
			remDays = remDays1;
			this.probePhase = false;
			this.FORSCHUNG_MODUL_AKTIV = "Nein";
		}else{
			programm = "Ambos+ProbeLizenz";
		}
		
		long totalSession1 = getSessionLicences().getTotalSessions();
		//Session-Lizenz der vorherigen Produkte hinzuaddieren
		totalSession += totalSession1;
			
		programm = "Ambos+Forschung";
		setProducktName(programm);
		initLicenceManager();
		long remDays2 = getLeaseLicences().getRemainingDays();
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
	 * Order of checks: an expired lease (fewer than 1 day) ends the JVM before any session
	 * warning. Fewer than 15 days warns only the Verwaltung. Fewer than 500 sessions warns only
	 * the Verwaltung, and 0 or fewer is reported as used up. Returns the remaining sessions.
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
			
			// The process ends here, so code after checkLicences runs only while a lease is valid.
			System.exit(0);
		} else if (remDays < 15) {
			if (this.istVerwaltung()){
				JOptionPane.showMessageDialog(null,"In " + remDays + " Tagen l\u00E4uft Ihre Nutzer-Lizenz ab!"+ "\n"+""
						+ "Bitte besorgen Sie sich rechtzeitig die Lizenz von Firma Muster Software GmbH!");
			}
		}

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
	 * Not a plain getter. Every call queries the database, may show dialogs and may exit the JVM.
	 */
	public long getRemSessions() {
		return checkLicences();
	}

	public String getAktuelleJavaVersion() {
		try {
			// "java -version" writes to stderr. From a first line such as: java version "1.8.0"
			// the third space-separated token with its quotes stripped gives 1.8.0. A first line
			// with fewer than three tokens throws. The exception is printed and the previous value
			// is returned.
			Process p = Runtime.getRuntime().exec("java -version");
			BufferedInputStream bis = new BufferedInputStream(p.getErrorStream());
			BufferedReader dis = new BufferedReader( new InputStreamReader(bis));
			String line = "";
			line = dis.readLine();
			if(line != null) {
				String[] parts = line.split(" ");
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
	
	public void setProducktName(String producktName){
		this.producktName = producktName;
	}

	public String getProducktName(){
		return this.producktName;
	}

	public void setPatientenVector(){
		this.patientenVector = new Vector();
	}
	
	public Vector getAlleNutzungsLizenzen(){
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "AMBOS_LIZENZEN", "*", "", "");
		Vector vec = ds.getObjectArray();
		return vec;
	}
	 
	public Vector getSitztypenFuerRolle(int rollenNr){
		Vector sitzTypVec = new Vector();
		String sqlWhere = "ROLLENNR="+rollenNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(this, "ZPT_ROLLE_SITZTYP", "*", sqlWhere, "");
		Vector v = ds.getObjectArray();
		for(int i=0; i<v.size(); i++){
			AmbOS_Rolle_Sitztyp rSitztyp = (AmbOS_Rolle_Sitztyp)v.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = rSitztyp.getSitzungstypObj(this);
			sitzTypVec.add(sitzTyp);
		}
	return sitzTypVec;
	}
	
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
	
	public boolean istReservierungInProzess(){
		// ZPT_GLOBAL_SETTINGS 
		String sqlCmd = "UPPER(ATTRIBUTE)='LAEUFT-RESERVIERUNGS-PROZESS'";
		// Replaces the shared ds field, so later calls on this.ds use this settings source.
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
	    Vector v = ds.getObjectArray();
	    
	    // A missing entry means no reservation is in progress. Only the first row by ID counts,
	    // compared case-insensitively against "JA".
	    if(v.size()==0) {
		    return false;
	    } 
	    
	    AmbOS_Global_Setting gs = (AmbOS_Global_Setting)v.elementAt(0);
	    if(gs.getValue().toUpperCase().equals("JA")) {
	    	return true;
	    }
	    return false;
	}
	
	public void  setReservierungsProzessEnde(){
		// ZPT_GLOBAL_SETTINGS
		String sqlCmd = "UPPER(ATTRIBUTE)='LAEUFT-RESERVIERUNGS-PROZESS'";
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
		Vector v = ds.getObjectArray();
	    
	    if(v.size()==0) {
	    	// Eintrag neu anlegen
	    	AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
			// A new ID is taken as the maximum plus one, so two clients inserting at the same time
			// can pick the same ID.
			Long id = this.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", this);
	    	gs.setId(id.intValue() + 1);
	    	gs.setAttribute("LAEUFT-RESERVIERUNGS-PROZESS");
	    	gs.setValue("Nein");
	    	this.ds.executeCommand(gs.getInsertCmd(),this);
	    }else{
	    	// The update matches ATTRIBUTE exactly, while the lookup above matches it
	    	// case-insensitively.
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
		ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
		
		Vector v = ds.getObjectArray();
	    
	    if(v.size()==0){
	    	// Eintrag neu anlegen
	    	AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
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
		// Fails with a NullPointerException if smallTableDict is still null or has no
		// "Supervision" level.
		AmbOS_Sitzungstypen_Kat2 sitzTypEbene2 = smallTableDict.getSitzEbene2("Supervision");
		String supSitzungen = "";
		
		Vector sitzTypenVec = sitzTypEbene2.getSitzTypen(this);
		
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
	 * Reads the PostgreSQL pg_roles entry for DBUSERNAME. Only rolsuper is returned, and it stays
	 * false when there is no such role or an SQL error occurs.
	 */
	public boolean istSuperUser(){
		boolean rolsuper = false;
	    boolean rolinherit = false;
	    boolean rolcreaterole = false;
	    boolean rolcreatedb = false;
	    boolean rolcanlogin = false;
	    
		ResultSet rs = this.ds.fetchExtern("SELECT rolname, rolsuper, rolinherit, rolcreaterole, rolcreatedb, rolcanlogin" +
				" FROM pg_roles WHERE rolname='"+String.valueOf(this.DBUSERNAME).replace("'", "''")+
				"' ;",this);
	      
	    try{
	    // A null result set from fetchExtern throws here, and that exception is not caught.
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

}
