package brilario;

import java.util.Vector;

/**
 * Tabelle mit den Dokumenten je Sitzungstyp
 */
public class	AmbOS_SitzTyp_Dokument_Plan {
	/**Eindeutige Identnummer*/
	private int id			= 0;
	/**Bezug zum Sitzungstyp*/
	private int sitzTypId		= 0;
	/**Bezug zum Dokument*/
	private int dokumentId	= 0;
	/**Bemerkung zum Dokumenteneintrag*/
	private String remarks	= "";
		/**Tabellen name*/
	public static final String tableName="AMBOS_SITZTYP_DOK_PLAN";
	public static final String sequencName	= "AMBOS_SITZTYP_DOK_PLAN_SEQ";
	private String createTable = "CREATE TABLE AMBOS_SITZTYP_DOK_PLAN(";
	public final static String DROPCMD = "DROP TABLE AMBOS_SITZTYP_DOK_PLAN CASCADE";
	
	public	AmbOS_SitzTyp_Dokument_Plan() {		
		}
	public String getCreateCmdPG()
	{
		
		String cmd=createTable +
		"ID INTEGER NOT NULL,"+
		"SITZTYP_ID INTEGER NOT NULL,"+
	    "DOK_ID INTEGER NOT NULL,"+
		"REMARKS VARCHAR(100) NOT NULL,"+
		"CONSTRAINT AMBOS_SITZTYP_DOK_PLAN_UK UNIQUE(SITZTYP_ID,DOK_ID),"+
		"CONSTRAINT AMBOS_SITZTYP_DOK_PLAN_PK PRIMARY KEY(ID))";
		return cmd;
	}
	public String getInsertCmd() {
		String inserCmd =  "INSERT INTO AMBOS_SITZTYP_DOK_PLAN(ID,SITZTYP_ID,DOK_ID,REMARKS)"+
						   "VALUES("+id+","+sitzTypId+","+dokumentId+",'"+escapeSql(remarks)+"')";	
		return inserCmd;
	}

	public String getUpdateCmd() {
		// Every column except ID is overwritten, so all fields must be set before calling this.
		String cmd ="UPDATE AMBOS_SITZTYP_DOK_PLAN SET SITZTYP_ID="+sitzTypId+
		",DOK_ID="+dokumentId+",REMARKS='"+escapeSql(remarks)+"' WHERE ID="+id;
		return cmd;	
		}
	
	/**
	 * Verdoppelt einfache Anfuehrungszeichen fuer SQL-Literale
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getDeleteCmd() {
		String cmd ="DELETE FROM AMBOS_SITZTYP_DOK_PLAN WHERE ID="+id;
		return cmd;
	}
	/**
	 * Setzt die Identnummer dieses Eintrags
	 * @param id new int value
	 */
	public void setId(int id){
		this.id=id;
	}
	/**
	 * Gets die Identnummer dieses Eintrags.
	 * @return Identnummer des Eintrags
	 */
	public int getId(){
		return this.id;
	}
	
	/**
	 * Setzt den Sitzungstyp zu diesem Dokument
	 * @param sitzTypId new int value
	 */
	public void setSitzTypId(int sitzTypId)
	{
	    this.sitzTypId = sitzTypId;
	}
	/**
	 * Gets die Identnummer des Sitzungstyps
	 * @return Sitzungstyp Identnummer
	 */
	public int getSitzTypId()
	{
	    return sitzTypId;
	}
	
	/**
	 * Setzt den Dokument Eintrag
	 * @param dokumentId new int value
	 */
	public void setDokumentId(int dokumentId){
		this.dokumentId=dokumentId;
	}
	/**
	 * Gets die Dokument Eintrag
	 * @return DokumentId 
	 */
	public int getDokumentId(){
		return this.dokumentId;
	}
	
	/**
	 * Gets den Test mit der Identnummer dieses Eintrags
	 * @return AmbOS_Test oder null
	 */
	public AmbOS_Test getTest(AmbOS_Session session)
	{
		// Uses the entry's own id, not dokumentId, as the TEST key.
		String sqlWhere	="ID="+id;
		AmbOS_DataSource ds = new AmbOS_DataSource(session,"TEST","*",sqlWhere,"");
		Vector	myVec1 = ds.getObjectArray() ;	
	
		if(myVec1.size() > 0)
			return (AmbOS_Test)myVec1.elementAt(0) ;
		else
			return null;
	}
	
	
	/**
	 * Gets den Dokument von diesem Dokumenteneintrag
	 * @return gefundenes Dokument oder null
	 */
	public AmbOS_Dokument_Schablone getAmbos_Dokument_Format(AmbOS_Session session) 
	{
		// Reads from AMBOS_DOKUMENT_FORMAT and returns the first match or null when none exists.
		String sqlWhere	="ID="+dokumentId;
		AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DOKUMENT_FORMAT","*",sqlWhere,"");
		Vector	myVec1 = ds.getObjectArray() ;	
		if(myVec1.size() > 0)
			return (AmbOS_Dokument_Schablone)myVec1.elementAt(0) ;
		else
			return null;
	}
	
	/**
	 * Sets den Bemerkung zu diesem Dokumenteneintrag
	 * @param remarks
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * Gets den Bemerkung dieses Dokumenteneintrag
	 * @return String Bemerkung
	 */
	public String getRemarks() {
		return remarks;
	}



}
