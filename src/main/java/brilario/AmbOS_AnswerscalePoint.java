/*
 * Maps one answer point of a test's scale to the ANSWERSCALEPOINT table and looks up data tied to
 * its scale value. getCreateCmdPG and getInsertCmd build SQL text from the fields, with strings
 * escaped by sqlText. Each lookup method opens an AmbOS_DataSource with a WHERE clause built from
 * scaleValue and reads back the rows it returns. The scale value thus serves as the shared key
 * into the ICD, DSM-to-ICD translation and questionnaire tables.
 */
package brilario;

import java.util.Vector;

public class AmbOS_AnswerscalePoint extends BrilaRio {

    private int id;
    private int testid;
    private int scaleNo;
    private int answerNo;
   
    private double scaleValue;
    private String answerText = ""; //ICD Bezeichnung
    private String pointName;
    private String answerSort = "";
   
    private String folder= "";
    
    /**
     * Starts as an empty Vector; nothing in this class fills it, and the setter replaces it whole.
     */
    private Vector diagSpezFbVec=new Vector();
    
    public static final String tableName="ANSWERSCALEPOINT";
    public static final String sequencName="ANSWERSCALEPOINTSEQ";
    private String createTable="CREATE TABLE ANSWERSCALEPOINT(";    
public static final String DROPCMD="DROP TABLE ANSWERSCALEPOINT CASCADE";    

public String getCreateCmdPG(){
    // ID is not part of the primary key; rows are told apart by test, scale and answer number
    // together, so inserting the same triple twice fails in the database.
    String cmd=createTable+
               "ID INTEGER,"+                          //ID
               "TESTID INTEGER NOT NULL,"+             //TESTID (Referenz zum Test)
               "SCALENO INTEGER NOT NULL,"+            //Skalennummer
               "FOLDER VARCHAR(4000),"+               //Folder des Aufzählungspunkts
               "ANSWERNO INTEGER NOT NULL,"+           //Antwortnummer
               "SCALEVALUE numeric(10,2),"+            //Wert der Skala
               "ANSWERTEXT VARCHAR(4000),"+           //Text der zugehörigen Antwort
               "POINTNAME VARCHAR(500),"+              //Name des Punktes 
               "ANSWERSORTVALUE VARCHAR(15),"+         //Sortierkriterium der Antwort
               "CONSTRAINT AnswerScalePoint_PK PRIMARY KEY (TestId, ScaleNo, AnswerNo)"+
               ")";
    return cmd;
 }
    
public String getInsertCmd(){
   // The column list is named explicitly, so the values only need to follow this list, not the
   // order in getCreateCmdPG. Numbers go in unquoted; a scaleValue of 3 is written as 3.0 and 2.5
   // as 2.5, both fitting numeric(10,2).
   String insertCmd="INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,FOLDER,SCALEVALUE,ANSWERTEXT,POINTNAME,ANSWERSORTVALUE)VALUES("+
                    id+","+
                    testid+","+
                    scaleNo+","+
                    answerNo+",'"+
                    sqlText(folder)+"',"+
                    scaleValue+",'"+
                    sqlText(answerText)+"','"+
                    sqlText(pointName)+"','"+
                    sqlText(answerSort)+"')";
   return insertCmd;                      
}    

/**
 * Doubles each single quote, so it's becomes it''s inside a SQL literal; String.valueOf turns null
 * into the text null, so an unset pointName is stored as that word.
 */
private static String sqlText(String value){
    return String.valueOf(value).replace("'", "''");
}
    
public String getDeleteCmd(){
    String cmd="";
    return cmd;
}  

public String getUpdateCmd(){
    String cmd="";
    return cmd;
}  
    
    

public int getId() {
	return id;
}

public void setId(int newId) {
	id = newId;
}

public int getTestid() {
	return testid;
}

public void setTestid(int newTestid) {
	testid = newTestid;
}

public int getScaleNo() {
	return scaleNo;
}

public void setScaleNo(int newScaleNo) {
	scaleNo = newScaleNo;
}

public int getAnswerNo() {
	return answerNo;
}

public void setAnswerNo(int newAnswerNo) {
	answerNo = newAnswerNo;
}

public double getScaleValue() {
	return scaleValue;
}

public void setScaleValue(double newScaleValue) {
	scaleValue = newScaleValue;
}

public String getAnswerText() {
	// Replaces numeric character references with the German umlauts and ß and writes the result
	// back into the field, so later getInsertCmd calls store the decoded text. replaceAll reads
	// its first argument as a regex, but these patterns hold no special characters.
	answerText=answerText.replaceAll("&#196;", "Ä");
   	answerText=answerText.replaceAll("&#214;", "Ö");
	answerText=answerText.replaceAll("&#220;", "Ü");
	answerText=answerText.replaceAll("&#228;", "ä");
	answerText=answerText.replaceAll("&#246;", "ö");
	answerText=answerText.replaceAll("&#252;", "ü");
	answerText=answerText.replaceAll("&#223;", "ß");
	return answerText;
}


public String getAnswerTextMitFbMeldung(AmbOS_Session session,int ablaufplanPrototypNr,int sitzTypNr,int bearbeiter,boolean dsm) {
	
	// Runs the questionnaire query on every call; any matching row marks the text with a leading
	// asterisk.
	if (getFragebogenVecBezDiagnose(session,ablaufplanPrototypNr,sitzTypNr,bearbeiter,dsm).size()>0) {
		return "*"+getAnswerText();	
	} 
	
	
	return getAnswerText();
}

public void setAnswerText(String newAnswerText) {
	answerText = newAnswerText;
}

public String getPointName() {
	return pointName;
}

public void setPointName(String newPointName) {
	pointName = newPointName;
}

public void setAnswerSort(String answerSort) {
	this.answerSort = answerSort;
}

public String getAnswerSort() {
    return answerSort;
}


public String getIcdText(AmbOS_Session session){
	// scaleValue is a double, so a value of 12 appears in the clause as 12.0. Only the first
	// returned row is used, and an empty result gives an empty string.
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_ICD_NR","*","DSM_SCALE_POINT_NO="+scaleValue,"");
	Vector vec=ds.getObjectArray();
	
	if (vec.size()>0) {
		return ((AmbOS_ICD_Diagnose) vec.elementAt(0)).getIcd_text();	
	}
	return "";
}

public String getIcdCode(AmbOS_Session session){
	// Same lookup as getIcdText, but returns the code of the first row.
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_ICD_NR","*","DSM_SCALE_POINT_NO="+scaleValue,"");
	Vector vec=ds.getObjectArray();
	
	if (vec.size()>0) {
		return ((AmbOS_ICD_Diagnose) vec.elementAt(0)).getIcdCode();	
	}
	return "";
}

public String getICD_Code(){
	String text=getAnswerText();
	// Takes the text before the first space; for "A12 some label" this is A12, and text without a
	// space comes back whole.
	String[] parts = text.split(" ");
	String icd_Code=parts[0];	
	
	return icd_Code;
}


public AmbOS_DSM2ICD_Translation getAmbos_DSM2ICDUeberDSM(AmbOS_Session session){
	// Returns null when no translation row matches the DSM scale point, so callers must check for
	// it.
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DSM2ICD_TRANSLATION","*","SCALE_POINT_DSM="+scaleValue,"");
	Vector vec=ds.getObjectArray();
	
	if (vec.size()>0) {
		return ((AmbOS_DSM2ICD_Translation) vec.elementAt(0));	
	}
	return null;
}

public AmbOS_DSM2ICD_Translation getAmbos_DSM2ICDUeberICD(AmbOS_Session session){
	// Matches on the ICD column instead of the DSM one; otherwise the same as
	// getAmbos_DSM2ICDUeberDSM.
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DSM2ICD_TRANSLATION","*","SCALE_POINT_ICD="+scaleValue,"");
	Vector vec=ds.getObjectArray();
	
	if (vec.size()>0) {
		return ((AmbOS_DSM2ICD_Translation) vec.elementAt(0));	
	}
	return null;
}


public void setFolder(String folder) {
	this.folder = folder;
}

public String getFolder() {
	return folder;
}

public Vector getFragebogenVecBezDiagnose(AmbOS_Session session,int ablaufplanPrototypNr,int sitzTypNr,int bearbeiter,boolean dsm){
	String sqlWhere="";
	
	// With dsm true, rows of every DIAGNOSE_FB kind match; otherwise only rows marked ICD.
	if (dsm) {
		sqlWhere="ABLAUF_PROTOTYP_NR="+ablaufplanPrototypNr+" AND SITZTYP_NR="+sitzTypNr+" AND BEARBEITER="+bearbeiter+" AND DIAG_NR="+scaleValue;
	} else {
		sqlWhere="ABLAUF_PROTOTYP_NR="+ablaufplanPrototypNr+" AND SITZTYP_NR="+sitzTypNr+" AND BEARBEITER="+bearbeiter+" AND DIAG_NR="+scaleValue+" AND DIAGNOSE_FB='ICD'";		
	}
	
	
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DIAG_FB_SITZTYP","*",sqlWhere,"");
	Vector vec=ds.getObjectArray();
	
	return vec;
}


public Vector getFragebogenVecBezDiagnoseOhneSitztyp(AmbOS_Session session,int ablaufplanPrototypNr,int bearbeiter,boolean dsm){
	String sqlWhere="";
	
	if (dsm) {
		// Same filter as getFragebogenVecBezDiagnose without the SITZTYP_NR condition, so rows of
		// all session types for this diagnosis match.
		sqlWhere="ABLAUF_PROTOTYP_NR="+ablaufplanPrototypNr+" AND BEARBEITER="+bearbeiter+" AND DIAG_NR="+scaleValue;
	} else {
		sqlWhere="ABLAUF_PROTOTYP_NR="+ablaufplanPrototypNr+" AND BEARBEITER="+bearbeiter+" AND DIAG_NR="+scaleValue+" AND DIAGNOSE_FB='ICD'";		
	}
	
	
	AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DIAG_FB_SITZTYP","*",sqlWhere,"");
	Vector vec=ds.getObjectArray();
	
	return vec;
}

public boolean deleteFragebogenVecBezDiagnose(AmbOS_Session session,int ablaufplanPrototypNr,int sitzTypNr,int bearbeiter){
	// Unlike the query methods, this has no DIAGNOSE_FB condition, so it deletes rows of both
	// kinds for this diagnosis and session type.
	String sqlWhere="ABLAUF_PROTOTYP_NR="+ablaufplanPrototypNr+" AND SITZTYP_NR="+sitzTypNr+" AND BEARBEITER="+bearbeiter+" AND DIAG_NR="+scaleValue;	
	String sqlCmd  ="DELETE FROM AMBOS_DIAG_FB_SITZTYP WHERE "+sqlWhere;
	AmbOS_DataSource ds = new AmbOS_DataSource(session);
	
    return ds.executeCommand(sqlCmd, session);
}


public void setDiagSpezFbVec(Vector diagSpezFbVec) {
	this.diagSpezFbVec = diagSpezFbVec;
}

public Vector getDiagSpezFbVec() {
	return diagSpezFbVec;
}
  
    public AmbOS_AnswerscalePoint() {
    }
    
}//AMBOS_AnswerscalePoint
