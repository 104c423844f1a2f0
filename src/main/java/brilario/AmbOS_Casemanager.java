/*
 * Holds one case manager's contact data and password, builds insert and update SQL for the
 * AM_IV_CASEMANGER table, and checks a given password against the stored one. Every string value
 * passes through sqlText before it is placed in quotes. Updates and the password save are keyed by
 * id.
 */
package brilario;

import GaltaLio.TherOS_Crypt;

public class AmbOS_Casemanager {
	/**
	 * Fields start as empty strings, so an insert from a fresh object writes empty texts rather
	 * than the word null.
	 */
	private int id=0;
 	private String casemanager_name="";
	private String tel="";
	private String fax="";
	private String strasse="";
	private String stadt="";
	private String email="";
	private String passwort="";
	
  public static final String tableName="AM_IV_CASEMANGER";
  public static final String sequencName="AM_IV_CASEMANGER_SEQ";
  private String createTable="CREATE TABLE AM_IV_CASEMANGER(";    
public static final String DROPCMD="DROP TABLE AM_IV_CASEMANGER CASCADE";    
    
    
public String getCreateCmdPG(){
    // The unique constraint rejects a second manager with the same name. EMAIL and PASSWORT are
    // CHAR(100), which the database pads with blanks.
    String cmd=createTable+
               "ID INTEGER NOT NULL,"+             				//ID
               "CASEMANAGER_NAME VARCHAR(256),"+  				//Name Casemanager
               "TEL VARCHAR(100),"+               				//Telefon Casemanager 
               "FAX VARCHAR(100),"+               				//Fax
               "STRASSE VARCHAR(100),"+           				//Strasse mit Hausnummer 
               "STADT VARCHAR(100),"+              				//Stadt
               "EMAIL CHAR(100),"+                 				//E-Mail
               "PASSWORT CHAR(100),"+                 			//Passwort
                                                                                                            
               "CONSTRAINT AM_IV_CASEMANGER_PK PRIMARY KEY(ID),"+
               "CONSTRAINT AM_IV_CASEMANGER_UK UNIQUE(CASEMANAGER_NAME)"+
               ")";
    return cmd;                                                   
 }  
    
public String getInsertCmd(){
    String spaltenCmd="(ID,CASEMANAGER_NAME,TEL,FAX,STRASSE,STADT,EMAIL,PASSWORT)";
    String valueCmd=	 "("+id+",'"+sqlText(casemanager_name)+"','"+sqlText(tel)+"','"+sqlText(fax)+"','"+sqlText(strasse)+"','"+sqlText(stadt)+"','"+sqlText(email)+"','"+sqlText(passwort)+"')";
     
   String insertCmd="INSERT INTO AM_IV_CASEMANGER"+spaltenCmd+" VALUES"+valueCmd;
    return insertCmd;
}

public String getUpdateCmd(){
	// Rewrites every column except ID for the row with this id; if no such row exists, nothing
	// changes.
	String updateCmd="UPDATE AM_IV_CASEMANGER SET CASEMANAGER_NAME='"+sqlText(casemanager_name)+"',TEL='"+sqlText(tel)+"',FAX='"+sqlText(fax)+"',STRASSE='"+sqlText(strasse)+"',STADT='"+sqlText(stadt)+"',EMAIL='"+sqlText(email)+"',PASSWORT='"+sqlText(passwort)+"' WHERE ID="+id;
    return updateCmd;	
}  

/**
 * Doubles single quotes for SQL string literals; a null becomes the text null.
 */
private static String sqlText(String value){
    return String.valueOf(value).replace("'", "''");
}


public void setId(int id) {
	this.id = id;
}

public int getId() {
	return id;
}

public void setCasemanager_name(String casemanager_name) {
	this.casemanager_name = casemanager_name;
}

public String getCasemanager_name() {
	return casemanager_name;
}

public void setTel(String tel) {
	this.tel = tel;
}

public String getTel() {
	return tel;
}

public void setFax(String fax) {
	this.fax = fax;
}

public String getFax() {
	return fax;
}

public void setEmail(String email) {
	this.email = email;
}

public String getEmail() {
	return email;
}

public void setStrasse(String strasse) {
	this.strasse = strasse;
}

public String getStrasse() {
	return strasse;
}

public void setStadt(String stadt) {
	this.stadt = stadt;
}

public String getStadt() {
	return stadt;
}

public void setPasswort(String password) {
    this.passwort = password;
}

public String getPassword() {
	return passwort;
}


public boolean speicherPasswort(AmbOS_Session session) {
	// Writes only the password column, through the session's own data source, and returns its
	// success flag.
	String cmd="UPDATE AM_IV_CASEMANGER SET PASSWORT='"+sqlText(passwort)+"' WHERE ID="+id;
	return session.ds.executeCommand(cmd, session);
}


public boolean istPasswortOK(String passwort) {
	TherOS_Crypt therOS_Crypt =new TherOS_Crypt();	
	// Trimming removes the blank padding that the CHAR(100) column adds.
	String passwd=getPassword().trim();
	try {
		// If decryption throws, the message is printed and the trimmed stored value is compared as
		// it is.
		passwd=therOS_Crypt.decrypt(getPassword().trim());
	} catch (Exception exp) {
		System.out.println(exp.getMessage());
	}
	// The comparison is exact and case-sensitive, and the given password is not trimmed.
	if (passwd.equals(passwort)) return true;
	return false;
}







}
