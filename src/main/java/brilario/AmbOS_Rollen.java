package brilario;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Ambos Betreuer-Benutzer Rollen. Betreuer-Benutzer können durch die Rolle bestimmte Aktivitaeten ausfuehren
 */

 public class AmbOS_Rollen { 

	/**
	 *Tabelle Einstellungen.<br>
	 *rollenNr: Rollen Nummer <br>
	 *rolle= Die name der Rolle <br>
	 *abrechenbar= Abrechnungsrelevante Angaben im Dienstleisterdaten<br>
	 *			   J: Therapeut fuehert abrechenbare Taetigkeit aus<br>
	 *			   N: Therapeut fuehert keine abrechenbare Taetigkeit aus<br>
	 *for_test: Ist fuer Testen<br>
	 *			J: Therapeut ist fuehr Testen<br>
	 *			N: Therapeut ist nicht fuehr Testen<br>
	 *ist_Dienstl: Besagt ob die Rolle Dienstlich ist oder nicht <br> 
	 *ist_BezugsPerson: Besagt ob die Rolle Bezugsperson von Kind ist oder nicht <br> 
	 */
	private int rollenNr;
	private String rolleName;
	/**
	 * Only the opening of the statement; getCreateCmdPG appends the column list and closing
	 * parenthesis.
	 */
	private String createTable = "CREATE TABLE ZPT_ROLLEN(";
	public final static String sequencName	= "Zpt_rollen_seq";	
	public final static String tableName	= "ZPT_ROLLEN";	
	private String abrechenbar="";
	private String for_test;
	private String ist_Dienstl="J";
	private String ist_BezugsPerson="N";
	// Dient zum vergleichen der Rollen Strings mit Variablen im Code
	
	public final static String zptHiwi="ZPT_HIWI";
	public final static String forscher="FORSCHER";
	public final static String ProjektVerwalter="PROJEKTVERWALTER";
	public final static String supervisor="SUPERVISOR";
	public final static String therapeut="THERAPEUT";
	public final static String therapeut_alt="THERAPEUT-ALT";
	public final static String STUNDENPLAN="STUNDENPLAN";
	public final static String patient="PATIENT";
	public final static String verwaltung="VERWALTUNG";
	 public final static  String fb_assistent="FB-ASSISTENT";
	 public final static String videoVerwalter =  "VIDEOVERWALTER";
	 public final static String verwaltung_beschrenkt="VERWALTUNG-BESCHRÄNKT";
	 public final static String leitung="LEITUNG";
	 public final static String zptHiwiFB="ZPT_HIWI_FB";
	 public final static String katBeauftragter="KATBEAUFTRAGTER/VERWALTUNG";
	 public final static String DROPCMD = "DROP TABLE ZPT_ROLLEN CASCADE";
	/**
	 *Konstrukter.
	 */
	public AmbOS_Rollen() {
		// The constructor sets abrechenbar to "J", so the "" field default is never seen on a new
		// object; ist_BezugsPerson keeps its "N" default.
		rollenNr  = 0;
		rolleName = "";
		this.abrechenbar="J";
		this.for_test="J";
		this.ist_Dienstl="J";
	     
	}
	/**
	* Gets den Klassennamen.
	* @return String
	*/
	public String getClassName(){
	    return "Zpt_Rolle";
	}

	/**
	* Gets den Befehl zum Anlegen der Tabelle ZPT_ROLLEN in Datenbank.
	* @return String
	*/
	public String getCreateCmdPG(){
		String cmd=createTable+
		   "ROLLENNR INTEGER NOT NULL,"+
		   "ROLLE VARCHAR(30) NOT NULL,"+
		   "ABRECHENBAR CHAR (1),"+
		   "FOR_TEST CHAR (1),"+
		   "IST_DIENSTL CHAR (1),"+
		   "IST_BEZUGSPERSON CHAR (1),"+
		   "CONSTRAINT ZPT_ROLLEN_PK1 PRIMARY KEY(ROLLENNR))";
		return cmd;
	}
	/**
	 *Gets den name der Rolle.
	 * @return  	String 	den Name derrolle
	 */	
	public String getName() {
		return rolleName;
	}
	
	/**
	 *Speichert einen Eintrag in der Tabelle ZPT_ROLLEN.
	 * @param session
	 * @return  	boolean
	 */	
	 public boolean executeInsertCmd(AmbOS_Session session) {
	  	String cmd=null; 
	  	try{
	  		// The connection is opened only when the session has none; it is closed again after a
	  		// successful insert, but on an SQLException neither the statement nor the connection
	  		// is closed here.
	  		if(session.getDbConnection() == null)
				session.createConnection();
		    // Placeholders keep the values out of the SQL text; the column order must match the
		    // setX indexes below.
		    cmd = "INSERT INTO ZPT_ROLLEN(ROLLENNR,ROLLE,ABRECHENBAR,"+
				        "FOR_TEST,IST_DIENSTL,IST_BEZUGSPERSON) values(?,?,?,?,?,?)";
			PreparedStatement pstmt = session.getDbConnection().prepareStatement(cmd);
			pstmt.setInt(1,rollenNr);
			pstmt.setString(2,rolleName);
			pstmt.setString(3,abrechenbar);
			pstmt.setString(4,for_test);
			pstmt.setString(5,ist_Dienstl);
			pstmt.setString(6,ist_BezugsPerson);
			pstmt.execute();
			pstmt.close();
		     session.closeConn(getClass().getName());
		     return true;
	  	}catch(SQLException ex){
	  		System.out.println(ex.getMessage());
	  		return false;
	  	}
   
	}
	/**
	 *Löscht einen Eintrag in der Tabelle ZPT_ROLLEN.
	 * @param session
	 * @return  	boolean
	 */
		 public boolean executeDeleteCmd(AmbOS_Session session) {
		  	String cmd=null; 
		  	// Deletes by ROLLENNR only; with the default number 0 it targets the row numbered 0,
		  	// if any.
		  	cmd = "DELETE FROM ZPT_ROLLEN WHERE ROLLENNR=?";
		  	try{
		  		if(session.getDbConnection() == null)
		  			session.createConnection();
			  	PreparedStatement pstmt = session.getDbConnection().prepareStatement(cmd);  	
				pstmt.setInt(1,rollenNr);
				pstmt.execute();
				pstmt.close();
				session.closeConn(getClass().getName());
				return true;
		  	}catch(SQLException ex){
				System.out.println(ex.getMessage());
			return false;
		  	}
		}

	/**
	 *Aktualisiert einen Eintrag in der Tabelle ZPT_ROLLEN.
	 * @param session
	 * @return  	boolean
	 */
	 public boolean executeUpdateCmd(AmbOS_Session session) {

		// ROLLENNR is bound last as parameter 6 because it sits in the WHERE clause after the five
		// SET columns.
		String updateCmd = "UPDATE ZPT_ROLLEN SET ROLLE=?,"+
		"ABRECHENBAR=?, FOR_TEST=?, IST_DIENSTL=?, IST_BEZUGSPERSON=? WHERE ROLLENNR=?";
		try{
			if(session.getDbConnection() == null)
				session.createConnection();
	        PreparedStatement pstmt = session.getDbConnection().prepareStatement(updateCmd);
		    pstmt.setString(1,rolleName);
			pstmt.setString(2,abrechenbar);
			pstmt.setString(3,for_test);
			pstmt.setString(4,ist_Dienstl);
			pstmt.setString(5,ist_BezugsPerson);
			pstmt.setInt(6,rollenNr);
			// Zero matching rows is not an error, so true is returned even if no role with this
			// number exists.
			pstmt.executeUpdate();
			pstmt.close();
			session.closeConn(getClass().getName());
			return true;
	  	}catch(SQLException ex){
	  	 		System.out.println(ex.getMessage());
	  	return false;
	  	}
	}
	/**
	 *Gets die Nummer der Rolle.
	 * @return  	Integer 	
	 */
	public Integer getID() {
		return new Integer(rollenNr);
	}
	
	/**
	 *Gets die Nummer der Rolle.
	 * @return  	int 	
	 */
	public int getRollenNr() {
		return rollenNr;
	}
	
	/**
	 *Sets die Nummer der Rolle.
	 * @param newRollenNr 	die Nummer der Rolle
	 */
	public void setRollenNr(int newRollenNr) {
		rollenNr = newRollenNr;
	}
	/**
	 *Gets die Rolle des Dienstleisters.
	 * @return  String  Rolle Bezeichnung
	 */
	public String getRolle(){	
		return rolleName;
	}
	
	/**
	 *Sets die Rolle des Dienstleisters.
	 * @param newRolle  Rolle Bezeichnung
	 */
	public void setRolle(String newRolle){
		rolleName = newRolle;
	}
	
	/**
	 *Gets die Dienstleister mit dieser Rolle
	 * @return  Vector 	nach Name sortierte Vector mit Dienstleisterobjekten
	 */
	public Vector getAlleDienstleister(AmbOS_Session session){		
		// The list of numbers is built into the SQL text, which works because getDienstleister_nr
		// is appended as a number.
		String sqlWhere = "THERAPEUT_NR IN (";
		String sqlWhere1 = "";
		Vector dienstVec = new Vector();
		// First reads the assignments for this role, ordered by DIENSTLEISTER_NR, then loads the
		// matching therapists sorted by name.
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_DIENSTL_ROLLEN", "*", "ROLLENNR="+rollenNr,"ORDER BY DIENSTLEISTER_NR");
		Vector rolleDienstVec = ds.getObjectArray();
		if(rolleDienstVec != null){
			for(int i = 0; i < rolleDienstVec.size(); i++){
				AmbOS_Dienstleister_Rollen dienst_Rolle = (AmbOS_Dienstleister_Rollen)rolleDienstVec.elementAt(i);
				// A comma is added before every number except the first, e.g. 3, 7, 12 gives
				// "3,7,12".
				if(sqlWhere1.length() != 0){
					sqlWhere1 = sqlWhere1 +",";
				}
				sqlWhere1 = sqlWhere1 + dienst_Rolle.getDienstleister_nr();
			}
			// With no assignments the IN list would be empty and invalid SQL, so the second query
			// is skipped and an empty Vector returned.
			if (!sqlWhere1.equals("")){
				sqlWhere = sqlWhere + sqlWhere1 + ")";
				AmbOS_DataSource ds1 = new AmbOS_DataSource(session, "THERAPEUT", "*", sqlWhere,"ORDER BY NAME");
				dienstVec = ds1.getObjectArray();
			}
			return dienstVec;
		}//rolleDienstVec
		else
			return dienstVec;
		
	}	
	/**
	 * Gets Einstellung ob Rolle abrechnbar ist oder nicht
	 * @return true or false
	 */
	public boolean isAbrechenbar() {
		// Only exactly "J" counts as true; null, "N", "j" or any other value gives false.
		if (abrechenbar!=null && abrechenbar.equals("J")){
			return true;
		}
		else return false;
	}
	/**
	  * Gets Abrechenbar
	  * @return String
	  */
	 public String getAbrechenbar() {
	 	return abrechenbar;
	 }
	/**
	* Sets Abrechenbar
	* @param newAbrechenbar Therapeut ist fuehr abrechenbar
	*/
	public void setAbrechenbar(String newAbrechenbar) {
		abrechenbar = newAbrechenbar;
	}
	
	/**
	 * Gets Einstellung ob Rolle for test ist oder nicht
	 * @return true or false
	 */
	public boolean isFor_test() {
		if (for_test!=null && for_test.equals("J")){
			return true;
		}
		else return false;
	}
	/**
	  * Gets Therapeut ist fuer Test aktiv
	  * @return String
	  */
	 public String getFor_test() {
	 	return for_test;
	 }
	/**
	* Sets Therapeut ist fuer Test aktiv
	* @param newFor_test Therapeut ist fuer Test aktiv
	*/
	public void setFor_test(String newFor_test) {
		for_test = newFor_test;
	}
	
	/**
	 * Sets ob Rollebezeichnungs Dienstlich ist oder nicht.
	 * @param ist_Dienstl es ist dienstlich
	 */
	 public void setIst_Dienstl(String ist_Dienstl){
	 	this.ist_Dienstl=ist_Dienstl;
	 }
	 
	 /**
	  * Gets ob Rollebezeichnungs Dienstlich ist oder nicht.
	  * @return String
	  */
	 public String getIst_Dienstl() {
	 	return ist_Dienstl;
	 }
	 /**
	  * Gets Einstellung ob Rolle istdienstlich ist oder nicht.
	  * @return true or false
	  */
	 public boolean istDienstleister() {
	 	// Same rule as isAbrechenbar: only "J" means yes.
	 	if (ist_Dienstl!=null && ist_Dienstl.equals("J")){
	 		return true;
	 	}
	 	else return false;
	 }
	 /**
	  * Sets ob Rollebezeichnungs Bezugsperson ist oder nicht.
	  * @param ist_BezugsPerson es ist Bezugsperson
	  */
	 public void setIst_BezugsPerson(String ist_BezugsPerson){
	 	this.ist_BezugsPerson=ist_BezugsPerson;
	 }
	 
	 /**
	  * Gets ob Rollebezeichnungs Bezugsperson ist oder nicht.
	  * @return String
	  */
	 public String getIst_BezugsPerson() {
	 	return ist_BezugsPerson;
	 }
	 /**
	  * Gets Einstellung ob Rolle Bezugsperson ist oder nicht.
	  * @return true or false
	  */
	 public boolean istBezugsPerson() {
	 	// Only "J" means yes; the field default is "N".
	 	if (ist_BezugsPerson!=null && ist_BezugsPerson.equals("J")){
	 		return true;
	 	}
	 	else return false;
	 }
}
