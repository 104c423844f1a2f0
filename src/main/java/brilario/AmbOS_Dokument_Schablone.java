/*
 * Maps one row of AMBOS_DOKUMENT_FORMAT, a document template with a unique name, two
 * document-level IDs, format text, a rule ID and a storage location, and builds its CREATE, DROP
 * and DELETE SQL. The CREATE text comes in a JavaDB form and a PostgreSQL form. Inserts draw the
 * row ID from AMBOS_DOKUMENT_FORMAT_SEQ, while update and saveAblageOrt find the row by id, so id
 * has to be set before either is called. Every write opens a session connection when none exists,
 * catches any exception, prints its message and returns false. The lookup methods read related
 * rows through AmbOS_DataSource.
 */
package brilario;

import java.sql.PreparedStatement;
import java.util.Vector;

/**********************************************************************************************
 * Objektklasse der Tabelle AMBOS_DOKUMENT_FORMAT / Dokument
 **********************************************************************************************/
public class AmbOS_Dokument_Schablone {

	// Parameter-Wert der Objektinstanz
	private int id = 0;
	/**
	 * Written to NAME VARCHAR(50) under a UNIQUE constraint, so an insert reusing an existing name
	 * fails and executeInsertCmd returns false.
	 */
	private String name = "";

	/**
	 * Matched against ID in AMBOS_DOK_EBENE1 by getAmbos_Dok_Ebene1, and dokEbene2 against
	 * AMBOS_DOK_EBENE2 by getAmbos_Dok_Ebene2.
	 */
	private int dokEbene1 = 0;
	private int dokEbene2 = 0;

	// Format
	private String format = "";

	private int regelId = 0;

	/**
	 * Written by insert, by update and on its own by saveAblageOrt.
	 */
	private int ablageOrt = 0;

    // Konstante für Tabellenname
	public static final String tableName = "AMBOS_DOKUMENT_FORMAT";
	/**
	 * Name passed to AmbOS_DataSource.getSequenceNextValue to obtain the ID for a new row.
	 */
	public static final String sequencName = "AMBOS_DOKUMENT_FORMAT_SEQ";

	//Allgemeines CREATE Stmt
	private String createTable = "CREATE TABLE " + tableName + "(";

	//Übergreifend verwandtes DROP Cmd
	public static final String DROPCMD = "DROP TABLE " + tableName + " CASCADE";



	/**
	 * javaDb true selects the DDL with LONG VARCHAR for FORMAT; false selects the variant with
	 * TEXT; all other columns and constraints are the same.
	 */
	public String getCreateCmdPG(boolean javaDb){
		if(javaDb){
			return createCmdJavaDB();
		}else{
			return createCmdPgDB();
		}
	}


    // CREATE Stmt der Tabelle
    public String createCmdJavaDB(){
    	String cmd = this.createTable +
    			"ID INTEGER NOT NULL," +
    			"DOK_EBENE1_ID INTEGER NOT NULL," +
    			"DOK_EBENE2_ID INTEGER NOT NULL," +
    			"NAME VARCHAR(50) NOT NULL," +
    			"FORMAT LONG VARCHAR," +
    			"REGEL_ID INTEGER," +
    			"ABLAGE_ORT INTEGER," +
    			"CONSTRAINT " + tableName + "_UK UNIQUE(NAME)," +
    			"CONSTRAINT " + tableName + "_PK PRIMARY KEY(ID))";



    	return cmd;
    }

    // CREATE Stmt der Tabelle
    public String createCmdPgDB(){
    	String cmd = this.createTable +
    			"ID INTEGER NOT NULL," +
    			"DOK_EBENE1_ID INTEGER NOT NULL," +
    			"DOK_EBENE2_ID INTEGER NOT NULL," +
    			"NAME VARCHAR(50) NOT NULL," +
    			"FORMAT TEXT," +
    			"REGEL_ID INTEGER," +
    			"ABLAGE_ORT INTEGER," +
    			"CONSTRAINT " + tableName + "_UK UNIQUE(NAME)," +
    			"CONSTRAINT " + tableName + "_PK PRIMARY KEY(ID))";



    	return cmd;
    }


    // Sichert eine neue Instanz in der Tabelle
    public boolean executeInsertCmd(AmbOS_Session session){
        System.out.println(format);
    	try {
    		if (session.getDbConnection() == null)
    		  session.createConnection();

    		AmbOS_DataSource ds = new AmbOS_DataSource(session);
         	// The returned Long is narrowed to int for the ID column.
         	Long idNew = ds.getSequenceNextValue(sequencName,session);

    		// Vorbereitung/Erstellung eines statements
    		PreparedStatement pstmt = session.getDbConnection().
    		                          prepareStatement("INSERT INTO " + tableName +
    		                                           "(ID,DOK_EBENE1_ID,DOK_EBENE2_ID,NAME,FORMAT,REGEL_ID,ABLAGE_ORT)" +
    		                                           " VALUES (?,?,?,?,?,?,?)");

            pstmt.setInt(1,idNew.intValue());
            pstmt.setInt(2,this.dokEbene1);
            pstmt.setInt(3,this.dokEbene2);
            pstmt.setString(4,this.name);

            // For a session whose DB name is exactly "ORACLE", the format text is bound as bytes
            // from String.getBytes(), which uses the platform default charset; any other name
            // binds it as a string.
            if (session.getDBNAME().equals("ORACLE"))
             pstmt.setBytes(5,this.format.getBytes());
            else
             pstmt.setString(5,this.format);

            pstmt.setInt(6,this.regelId);

            pstmt.setInt(7,this.ablageOrt);


            // Stmt wird ausgeführt
	        pstmt.execute();


    	}
    	catch(Exception ex) {System.out.println(ex.getMessage()); return false;}

		// Reached only when no exception was thrown while preparing or executing the insert.
		return true;

    }



    // Führt ein Update durch
    public boolean update(AmbOS_Session session){
        System.out.println(this.format);
    	try {
    		if (session.getDbConnection() == null)
  			  session.createConnection();

    		// Vorbereitung/Erstellung eines statements
    		PreparedStatement pstmt = session.getDbConnection().
    		                          prepareStatement("UPDATE " + tableName + " SET " +
    		                                           "DOK_EBENE1_ID = ? ," +
    		                                           "DOK_EBENE2_ID = ? ," +
    		                                           "NAME = ?," +
    		                                           "FORMAT = ?," +
    		                                           "REGEL_ID =?," +
    		                                           "ABLAGE_ORT=?  " +
    		                                           "WHERE ID=?");


            pstmt.setInt(1,this.dokEbene1);
            pstmt.setInt(2,this.dokEbene2);
            pstmt.setString(3,this.name);
            pstmt.setString(4,this.format);
            pstmt.setInt(5,this.regelId);
            pstmt.setInt(6,this.ablageOrt);
            // The WHERE clause uses id, so with the default id of 0 the update touches only a row
            // whose ID is 0.
            pstmt.setInt(7,this.id);


            // Stmt wird ausgeführt
	        int ok = pstmt.executeUpdate();
	        // ok is the count of changed rows; the method returns true even when it is 0.
	        System.out.println(ok);
	        pstmt.close();
	        // Runs only after the statement is closed, and only on the success path; the catch
	        // block skips it.
	        session.closeConn(this.getClass().getName());

    	}
    	catch(Exception ex) {System.out.println(ex.getMessage()); return false;}

		return true;

    }

    /**
     * Changes ABLAGE_ORT alone for the row whose ID equals id, leaving the other columns as
     * stored.
     */
    public boolean saveAblageOrt(AmbOS_Session session){
    	try {
    		if (session.getDbConnection() == null)
  			  session.createConnection();

    		// Vorbereitung/Erstellung eines statements
    		PreparedStatement pstmt = session.getDbConnection().
    		                          prepareStatement("UPDATE " + tableName + " SET " +

    		                                           "ABLAGE_ORT=?  " +
    		                                           "WHERE ID=?");


            pstmt.setInt(1,this.ablageOrt);
            pstmt.setInt(2,this.id);


            // Stmt wird ausgeführt
	        int ok = pstmt.executeUpdate();
	        System.out.println(ok);
	        pstmt.close();


    	}
    	catch(Exception ex) {System.out.println(ex.getMessage()); return false;}

		return true;

    }



    // Liefert ein Löschenstatement für das Objekt
    public String getDeleteCmd(){
    	// The id is concatenated into the text; for id 42 this yields DELETE FROM
    	// AMBOS_DOKUMENT_FORMAT WHERE ID=42. The caller executes it.
    	String cmd = "DELETE FROM " + tableName + " WHERE ID=" + this.id;
	    return cmd;
    }


	public void setId(int id) {
		this.id = id;
	}



	public int getId() {
		return this.id;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getName() {
		return name;
	}





	public void setDokEbene1(int dokEbene1) {
		this.dokEbene1 = dokEbene1;
	}

	public int getDokEbene1() {
		return dokEbene1;
	}








	public void setDokEbene2(int dokEbene2) {
		this.dokEbene2 = dokEbene2;
	}


	public int getDokEbene2() {
		return dokEbene2;
	}

	public void setFormat(String format) {
		this.format = format;
	}


	/**
	 * Returns a decoded copy of format; setFormat(null) would make the first replaceAll throw a
	 * NullPointerException.
	 */
	public String getFormat() {
		System.out.println(this.format);
		// Entities are decoded in this order; the second &amp; pass turns a doubly escaped
		// "&amp;amp;" into "&". Because &amp; is decoded after &lt;, "&amp;lt;" ends as "<" rather
		// than "&lt;". The stored value in format is left unchanged.
		String tmpStr = this.format.replaceAll("&Auml;", "Ä");
		tmpStr = tmpStr.replaceAll("&auml;", "ä");
		tmpStr = tmpStr.replaceAll("&Ouml;", "Ö");
		tmpStr = tmpStr.replaceAll("&ouml;", "ö");
		tmpStr = tmpStr.replaceAll("&Uuml;", "Ü");
		tmpStr = tmpStr.replaceAll("&uuml;", "ü");
		tmpStr = tmpStr.replaceAll("&szlig;", "ß");
		tmpStr =  tmpStr.replaceAll("&quot;", "\"");
		tmpStr =  tmpStr.replaceAll("&amp;", "&");
		tmpStr =  tmpStr.replaceAll("&lt;", "<");
		tmpStr =  tmpStr.replaceAll("&gt;", ">");
		tmpStr =  tmpStr.replaceAll("&amp;", "&");
		return tmpStr;
	}


    // Liefert eine Dokumentebene1 Objektinstanz
    public AmbOS_Dok_Ebene1 getAmbos_Dok_Ebene1(AmbOS_Session session) {

       String sqlWhere = "ID=" + this.dokEbene1 ;

	   // Reads every column of AMBOS_DOK_EBENE1 rows whose ID equals dokEbene1; the result is cast
	   // to AmbOS_Dok_Ebene1.
	   AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DOK_EBENE1","*",sqlWhere,"");
	   Vector myVec1 = ds.getObjectArray();

	   // An ID with no matching row gives an empty vector and thus null; with several rows only
	   // the first is returned.
	   if(myVec1.size() > 0)
		 return (AmbOS_Dok_Ebene1)myVec1.elementAt(0);
	   else
		 return null;
    }


    // Liefert eine Dokumentebene2 Objektinstanz
    public AmbOS_Dok_Ebene2 getAmbos_Dok_Ebene2(AmbOS_Session session) {

       String sqlWhere = "ID=" + this.dokEbene2 ;

	   AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DOK_EBENE2","*",sqlWhere,"");
	   Vector myVec1 = ds.getObjectArray();

	   if(myVec1.size() > 0)
		 return (AmbOS_Dok_Ebene2)myVec1.elementAt(0);
	   else
		 return null;
    }


    // Liefert alle Dokdateien zu diesem Dokument
    public Vector getAlleDokDateien(AmbOS_Session session) {

       // The files of this template are the AMBOS_DOKUMENT_FORMAT_DATEIEN rows whose DOK_ID equals
       // this id, the value AmbOS_Dokument_Schablone_Dateien holds in dokId.
       String sqlWhere = "DOK_ID=" + this.id ;

	   AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DOKUMENT_FORMAT_DATEIEN","*",sqlWhere,"ORDER BY ID");
	   // Returned unchanged, sorted by ID; the vector is empty when the template has no files.
	   Vector myVec1 = ds.getObjectArray();

	   return myVec1;

    }



    public boolean requiredTestId(){
       // The search runs on the raw format, not on the entity-decoded text from getFormat, and is
       // case-sensitive.
       if (this.format.indexOf("[Klartextausgabe]") != -1)
       return true;
       else
       return false;

    }

    public boolean requiredItemNo(){

       // True when the raw format contains the literal marker [Testergebnisse_Item] anywhere.
       if (this.format.indexOf("[Testergebnisse_Item]") != -1)
       return true;
       else
       return false;

    }


    public boolean requiredSubtestNo(){
       // True when the raw format contains the literal marker [Testergebnisse_Subtests] anywhere.
       if (this.format.indexOf("[Testergebnisse_Subtests]") != -1)
       return true;
       else
       return false;

    }


	public void setRegelId(int regelId) {
		this.regelId = regelId;
	}


	public int getRegelId() {
		return regelId;
	}


	public void setAblageOrt(int ablageOrt) {
		this.ablageOrt = ablageOrt;
	}


	public int getAblageOrt() {
		return ablageOrt;
	}

}
