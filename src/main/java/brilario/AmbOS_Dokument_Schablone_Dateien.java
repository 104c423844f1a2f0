/*
 * Maps one row of AMBOS_DOKUMENT_FORMAT_DATEIEN, a file belonging to a document template, with
 * file name, setup date, binary content, two Y/N-style flags, MIME type, source path and storage
 * location. Its dokId holds the ID of the owning AMBOS_DOKUMENT_FORMAT row, which is how
 * AmbOS_Dokument_Schablone.getAlleDokDateien finds the files. The CREATE text comes in a JavaDB
 * form with BLOB and a PostgreSQL form with BYTEA. executeInsertCmd streams the content into a new
 * row and then takes over the sequence ID, after which saveAblageOrt and getDeleteCmd address that
 * row. Each write opens a session connection when none exists and reports failure by printing the
 * exception message and returning false.
 */
package brilario;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.util.Date;

/**********************************************************************************************
 * Objektklasse der Tabelle AMBOS_DOKUMENT_FORMAT_DATEIEN / Dokument-Dateien
 **********************************************************************************************/
public class AmbOS_Dokument_Schablone_Dateien{

	// Parameter-Wert der Objektinstanz
	private int id = 0;
	/**
	 * ID of the owning template row; stored in DOK_ID, which the table declares NOT NULL.
	 */
	private int dokId = 0;
	private String dateiName = "";
	/**
	 * Has to be set before executeInsertCmd, because the insert calls getTime on it; a null here
	 * ends the insert with false.
	 */
	private Date setUpDate = null;
	private InputStream dateiStream = null;
	/**
	 * Passed as the stream length to setBinaryStream, so it has to match the number of bytes
	 * dateiStream supplies.
	 */
	private int dateiStreamSize = 0;
	/**
	 * Stored in a CHAR(1) column, so values longer than one character do not fit.
	 */
	private String istAnlageDatei = "N";

	private String istExternesDok = "N";
    private String mimeTyp = "";
    /**
     * Stored in SOURCE_PATH, which is NOT NULL and at most 500 characters; the empty-string
     * default satisfies NOT NULL.
     */
    private String path = "";//Pfad Source

    private int ablageOrt = 0;

    // Konstante für Tabellenname
	public static final String tableName = "AMBOS_DOKUMENT_FORMAT_DATEIEN";
	public static final String sequencName = "AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ";

	//Allgemeines CREATE Stmt
	private String createTable = "CREATE TABLE " + tableName + "(";

	//Übergreifend verwandtes DROP Cmd
	public static final String DROPCMD = "DROP TABLE " + tableName + " CASCADE";



	/**
	 * javaDb true returns the DDL with a BLOB column for the file content, false the one with
	 * BYTEA.
	 */
	public String getCreateCmdPG(boolean javaDb){
		if(javaDb){
			return createCmdJavaDB();
		}else{
			return createCmdPgDB();
		}
	}


	// CREATE Stmt der Tabelle
    public String createCmdPgDB(){
    	String cmd = this.createTable +
    			"ID INTEGER NOT NULL," +
    			"DOK_ID INTEGER NOT NULL," +
    			"DATEINAME VARCHAR(64) NOT NULL," +
    			"SETUP_DATE TIMESTAMP NOT NULL," +
    			"DATEI_STREAM BYTEA," +
    			"IST_ANLAGE_DATEI CHAR(1)," +
    			"IST_EXTERNES_DOK CHAR(1)," +
    			"ABLAGE_ORT INTEGER," +
    			"MIME_TYP VARCHAR(10)," +
    			"SOURCE_PATH VARCHAR(500) NOT NULL," +
    			"CONSTRAINT " + tableName + "_PK PRIMARY KEY(ID))";



    	return cmd;
    }


	// CREATE Stmt der Tabelle
    public String createCmdJavaDB(){
    	String cmd = this.createTable +
    			"ID INTEGER NOT NULL," +
    			"DOK_ID INTEGER NOT NULL," +
    			"DATEINAME VARCHAR(64) NOT NULL," +
    			"SETUP_DATE TIMESTAMP NOT NULL," +
    			"DATEI_STREAM BLOB," +
    			"IST_ANLAGE_DATEI CHAR(1)," +
    			"IST_EXTERNES_DOK CHAR(1)," +
    			"ABLAGE_ORT INTEGER," +
    			"MIME_TYP VARCHAR(10)," +
    			"SOURCE_PATH VARCHAR(500) NOT NULL," +
    			"CONSTRAINT " + tableName + "_PK PRIMARY KEY(ID))";



    	return cmd;
    }




    public boolean executeInsertCmd(AmbOS_Session session){
    	try {
    		if (session.getDbConnection() == null)
    			session.createConnection();

    		AmbOS_DataSource ds = new AmbOS_DataSource(session);
    		// Vorbereitung/Erstellung eines statements
    		java.sql.Date dateSql = new java.sql.Date(this.setUpDate.getTime());
    		// The row ID is taken from the sequence and becomes this object's id once the row is
    		// written, so getDeleteCmd and saveAblageOrt on this object find the row.
    		Long idSeq = ds.getSequenceNextValue(sequencName,session);

    		PreparedStatement pstmt = session.getDbConnection().
    		                          prepareStatement("INSERT INTO " + tableName +
    		                                           "(ID,DOK_ID,DATEINAME,SETUP_DATE,DATEI_STREAM,IST_ANLAGE_DATEI,MIME_TYP," +
    		                                           "SOURCE_PATH,IST_EXTERNES_DOK,ABLAGE_ORT)" +
    		                                           "VALUES (?,?,?,?,?,?,?,?,?,?)");

            // Same ID that becomes this object's id after execution.
            pstmt.setInt(1,idSeq.intValue());
            pstmt.setInt(2,this.dokId);
            pstmt.setString(3,this.dateiName);
            pstmt.setDate(4,dateSql);
            // The driver reads the content from dateiStream with dateiStreamSize as its length
            // during execution.
            pstmt.setBinaryStream(5,this.dateiStream,this.dateiStreamSize);
            pstmt.setString(6,this.istAnlageDatei);
            pstmt.setString(7,this.mimeTyp);
            // Placeholder 8 is SOURCE_PATH and 9 is IST_EXTERNES_DOK, following the column list in
            // the INSERT text rather than the field order.
            pstmt.setString(8,this.path);

             pstmt.setString(9,this.istExternesDok);
             pstmt.setInt(10,this.ablageOrt);



            // Stmt wird ausgeführt
	        pstmt.execute();
	        pstmt.close();
	        // Assigned only after a successful execute; on failure id keeps its earlier value.
	        this.id = idSeq.intValue();

    	}
    	catch(Exception ex) {System.out.println(ex.getMessage()); return false;}

		return true;

    }


    public String getDeleteCmd(){

    	// With id 7 this yields DELETE FROM AMBOS_DOKUMENT_FORMAT_DATEIEN WHERE ID=7; the caller
    	// executes it.
    	String deleteCmd = "DELETE FROM " + tableName + " WHERE ID=" + id;

        return deleteCmd;

     }



     /**
      * Writes only ABLAGE_ORT for the row whose ID equals id, which is set by executeInsertCmd or
      * setId.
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
 	        // ok is the number of rows changed; true is returned even when it is 0.
 	        System.out.println(ok);
 	        pstmt.close();


     	}
     	catch(Exception ex) {System.out.println(ex.getMessage()); return false;}

 		return true;

     }












	public void setId(int id) {
		this.id = id;
	}



	public int getId() {
		return this.id;
	}



	public void setDateiName(String dateiName) {
		this.dateiName = dateiName;
	}



	public String getDateiName() {
		return dateiName;
	}



	public void setSetUpDate(Date setUpDate) {
		this.setUpDate = setUpDate;
	}


	public Date getSetUpDate() {
		return setUpDate;
	}



	public void setDateiStream(InputStream dateiStream) {
		this.dateiStream = dateiStream;
	}



	public InputStream getDateiStream() {
		return dateiStream;
	}



	public void setDateiStreamSize(int dateiStreamSize) {
		this.dateiStreamSize = dateiStreamSize;
	}



	public int getDateiStreamSize() {
		return this.dateiStreamSize;
	}



	public void setIstAnlageDatei(String istAnlageDatei) {
		this.istAnlageDatei = istAnlageDatei;
	}



	public String getIstAnlageDatei() {
		return istAnlageDatei;
	}



	public void setMimeTyp(String mimeTyp) {
		this.mimeTyp = mimeTyp;
	}



	public String getMimeTyp() {
		return mimeTyp;
	}



	public void setDokId(int dokId) {
		this.dokId = dokId;
	}


	public int getDokId() {
		return dokId;
	}



	public void setPath(String path) {
		this.path = path;
	}


	public String getPath() {
		return path;
	}


	public void setIstExternesDok(String istExternesDok) {
		this.istExternesDok = istExternesDok;
	}


	public String getIstExternesDok() {
		return istExternesDok;
	}


	public void setAblageOrt(int ablageOrt) {
		this.ablageOrt = ablageOrt;
	}


	public int getAblageOrt() {
		return ablageOrt;
	}

}
