package brilario;

import java.util.Vector;

public class	AmbOS_SitzTyp_Diagnose_Fragebogen extends BrilaRio {

	/**
	 * Field name is used as it stands by the getters, setters and SQL builders.
	 */
	int sitztyoNr = 0;
	/**Diagnose Nummer*/
	double diagnoseNr = 0;	
	/**Fragebogen Nummer*/
	int fb_nr = 0;
	/**Bearbeiter Nummer*/
	int bearbeiter = 0;
	/**Zugehoerige Ablaufplan zu*/
	int ablaufplanProtoTypNr = 0;
	/**Diagnose oder Fragebogen Kennzeihen*/
	String diagnoseFb = "DSM";
	/**Tabellen name*/
	public static final String tableName="AMBOS_DIAG_FB_SITZTYP";
	private String createTable = "CREATE TABLE AMBOS_DIAG_FB_SITZTYP(";
	public final static String DROPCMD = "DROP TABLE AMBOS_DIAG_FB_SITZTYP CASCADE";

	public String getCreateCmdPG(){
			
		String cmd=createTable+
			"ABLAUF_PROTOTYP_NR INTEGER NOT NULL,"+
			"SITZTYP_NR INTEGER NOT NULL,"+
			"DIAG_NR numeric(10,2) NOT NULL,"+
			"FB_NR INTEGER NOT NULL,"+
			"BEARBEITER INTEGER NOT NULL,"+
			"DIAGNOSE_FB VARCHAR(4),"+
			"CONSTRAINT AMBOS_DIAG_FB_UK UNIQUE(ABLAUF_PROTOTYP_NR,SITZTYP_NR,DIAG_NR,FB_NR,BEARBEITER))"	;
					
		return cmd;
	}
	
public String getInsertCmd() {
	// The numbers are concatenated directly; only the text value DIAGNOSE_FB is quoted and
	// escaped.
	String inserCmd =  "INSERT INTO AMBOS_DIAG_FB_SITZTYP(ABLAUF_PROTOTYP_NR,SITZTYP_NR,DIAG_NR,FB_NR,BEARBEITER,DIAGNOSE_FB) VALUES("+
	ablaufplanProtoTypNr+","+sitztyoNr+","+diagnoseNr+","+fb_nr+","+bearbeiter+",'"+escapeSql(diagnoseFb)+"')";	
	
		return inserCmd;
	}

/**
 * Verdoppelt einfache Anfuehrungszeichen fuer SQL-Literale
 */
private static String escapeSql(String value) {
	// Doubling single quotes lets a value like O'Neil become 'O''Neil' inside the literal; null
	// stays null and is then written as the text null inside quotes.
	return value == null ? null : value.replace("'", "''");
}

	/**
	 * Wird der Ablaufplan nicht mehr Diagnose oder Fragebogen enthält z.B dann Fragebogen den Block nicht
	 * mehr dabei hat wird den Eintrag fuer diesen Ablaufplan fuer diesen Block in der Tabelle entfernt
	 * @return String Delete-Befehl
	 */
public String getDeleteCmd() {
	// The row is identified by all five columns of the unique constraint, since the table has no
	// ID column.
	String deleteCmd = "DELETE FROM AMBOS_DIAG_FB_SITZTYP WHERE ABLAUF_PROTOTYP_NR="+
	ablaufplanProtoTypNr+" AND DIAG_NR="+
	diagnoseNr+" AND FB_NR="+
	fb_nr+" AND BEARBEITER="+bearbeiter+" AND SITZTYP_NR="+sitztyoNr;
	
	return deleteCmd;
}

public String getUpdateCmd() {
	
	// Returns an empty command; rows of this table are changed by delete and insert.
	return "";
}
/**
 * Sets Diagnose Nummer
 * @param diagnoseNr
 */
public void setDiagnoseNr(double diagnoseNr) {
	this.diagnoseNr = diagnoseNr;
}
/**
 * Gets Diagnose Nummer
 * @return double Diagnose Nummer
 */
public double getDiagnoseNr() {
	return diagnoseNr;
}
/**
 * Sets Fragebogen Nummer
 * @param fb_nr Fragebogen Nummer
 */
public void setFb_nr(int fb_nr) {
	this.fb_nr = fb_nr;
}
/**
 * Gets Fragebogen Nummer
 * @return int Fragebogen Nummer
 */
public int getFb_nr() {
	return fb_nr;
}
/**
 * Gets den Test zur Fragebogen Nummer
 * @return AmbOS_Test oder null
 */
public AmbOS_Test getTest(AmbOS_Session session){
	// Looks up TEST by the questionnaire number; returns the first hit or null when nothing
	// matches.
	AmbOS_DataSource ds= new AmbOS_DataSource(session,"TEST","*","ID="+fb_nr,"");
		Vector vec = ds.getObjectArray();
	if(vec.size()  > 0){
		return  ((AmbOS_Test)vec.elementAt(0));
		}
		else return null;
	}

public void setSitztyoNr(int sitztyoNr) {
	this.sitztyoNr = sitztyoNr;
}

public int getSitztyoNr() {
	return sitztyoNr;
}

public void setBearbeiter(int bearbeiter) {
	this.bearbeiter = bearbeiter;
}

public int getBearbeiter() {
	return bearbeiter;
}

public void setAblaufplanProtoTypNr(int ablaufplanProtoTypNr) {
	this.ablaufplanProtoTypNr = ablaufplanProtoTypNr;
}

public int getAblaufplanProtoTypNr() {
	return ablaufplanProtoTypNr;
}

public void setDiagnoseFb(String diagnoseFb) {
	this.diagnoseFb = diagnoseFb;
}

public String getDiagnoseFb() {
	return diagnoseFb;
}
}
