/*
 * Holds one document entry attached to a rule through REGEL_ID and writes it to its table. Unlike
 * the rule class, insert and update run at once as prepared statements on the session's
 * connection, which is opened first when none exists. executeInsertCmd draws the new id from the
 * sequence; update and getDeleteCmd key on id, so they refer to the stored row only after that
 * call or setId. Any failure is printed and reported as false.
 */
package brilario;

import java.sql.PreparedStatement;

public class AmbOS_KritAbhAblaufPlanErgaenDokment {
    private int id = 0;
    /**
     * Written to the DOK_NR column.
     */
    private int dok_id = 0;
    /**
     * Id of the owning rule; the rule's getDokumenteVec finds documents by it.
     */
    private int regel_Id = 0;
    private String dokName ="";
    
    // ist gefüllt wenn das ein Gliederungspunkt ist
    private int gliederungPunktId = 0;
    
    // J,N 
    private String istExtern ="N";
    
    public static final String sequencName = "AMB_KRIT_ABH_ABL_ERG_DOK_SEQ";
    public static final String tableName = "AMB_KRIT_ABH_ABL_ERG_DOK";
    private String createTable = "CREATE TABLE "+tableName+"(";
    public static final String DROPCMD = "DROP TABLE "+tableName+" CASCADE";
    
    /**
     * liefert das Create-Komando f?r PostgreSQL 
     *
     * @return
     */
    public String getCreateCmdPG()
    {
        String cmd = createTable;
        cmd+="ID INTEGER,";
        cmd+="REGEL_ID INTEGER,";
        cmd+="DOK_NAME VARCHAR(100),";
        cmd+="DOK_NR INTEGER,";
        cmd+="IST_EXTERN CHAR (1),";
        cmd+="GLIEDERUNGSPUNKT_ID INTEGER,";
        cmd+="CONSTRAINT AMB_KRIT_ABH_ABL_ERGDOK_PK PRIMARY KEY(ID))";
        return cmd;
    }
    
	 public boolean executeInsertCmd( AmbOS_Session  session )
	    {
	        try
		    {
		    	// A missing connection is created here so that the prepared statement below has
		    	// one to use.
		    	if (session.getDbConnection() == null)
		            session.createConnection() ;
		         
		    	
		    	// create an insert statement
		        AmbOS_DataSource ds = new AmbOS_DataSource(session);
	    		// The new id comes from the sequence; once the row is written it becomes this
	    		// object's id, so a later update or delete on the same object finds the row.
	    		Long idNew =  ds.getSequenceNextValue(AmbOS_KritAbhAblaufPlanErgaenDokment.sequencName,session);
		       
		    	PreparedStatement pstmt  = session.getDbConnection().prepareStatement( "INSERT INTO "+AmbOS_KritAbhAblaufPlanErgaenDokment.tableName+
		    			"(ID,REGEL_ID,DOK_NAME,DOK_NR,IST_EXTERN,GLIEDERUNGSPUNKT_ID) "+
		    			"VALUES "+
		    			"(?,?,?,?,?,?)" );
		    	
		    	pstmt.setInt( 1  ,idNew.intValue() ); 	   
	        	pstmt.setInt( 2  , regel_Id); 	   
	        	pstmt.setString( 3  , dokName );
	        	// Parameters follow the column list, so the document number is bound to DOK_NR.
	        	pstmt.setInt( 4  , dok_id ); 	 
	        	pstmt.setString( 5  ,istExtern ); 
	        	pstmt.setInt( 6  ,gliederungPunktId ); 	     	
	    
		    	pstmt.execute();  
		    	// Set only after execute returns, so a failed insert leaves the earlier id in
		    	// place.
		    	id = idNew.intValue();
		    	pstmt.close();
		    	return true;
		    }
	        catch(Exception ex)
	        {
	                // Any exception, from SQL or otherwise, is printed and turned into false,
	                // leaving the caller to check the result.
	                System.out.println(ex.getMessage());
	        	return false;
	        }
	       	
	    }
    
	 public boolean update( AmbOS_Session  session )
	    {
	        try
		    {
		    	if (session.getDbConnection() == null)
		            session.createConnection() ;
		         
		    	
		    	// create an update statement
		    	PreparedStatement pstmt  = session.getDbConnection().prepareStatement( "UPDATE "+AmbOS_KritAbhAblaufPlanErgaenDokment.tableName+
		    			" SET "+
		    			
		    			"REGEL_ID = ? "+
		    			",DOK_NAME = ? "+
		    			",DOK_NR = ?"+
		    			",IST_EXTERN = ?"+
		    			",GLIEDERUNGSPUNKT_ID = ?"+
		    			
		    			" WHERE ID=?");
		    	
		    	
		    	pstmt.setInt( 1  , regel_Id); 	   
	        	pstmt.setString( 2  , dokName );
	        	pstmt.setInt( 3  , dok_id ); 	 
	        	pstmt.setString( 4  ,istExtern ); 
	        	pstmt.setInt( 5  ,gliederungPunktId ); 	     	
	        	// ID is bound last because it belongs to the WHERE clause.
	        	pstmt.setInt( 6  , id); 	
		    	
		         // The row count is not checked, so true comes back even when no row has this id,
		         // for example while id is still 0.
		         pstmt.executeUpdate();  
		    	pstmt.close();
		    	return true;
		    }
	        catch(Exception ex)
	        {
	                System.out.println(ex.getMessage());
	        	return false;
	        }
	       	
	    }
    
    /**
     * erzeugt das Löschkommando für EIN AmbOS_KritAbhAblaufPlanErgaenDokment
     */
    public String getDeleteCmd()
    {
        String cmd = "";
        
        // Built from id, so it matches the stored row only after executeInsertCmd or setId has set
        // it.
        cmd = "DELETE FROM "+tableName+" WHERE ID="+id;
       
        return cmd;
    }
    
   /**
    * Aktzalisiert die id
    */
   public void setId(int id)
   {
       this.id = id;
   }
   
    public int getId()
    {
        return id;
    }
    
    /**
     * Aktzalisiert die dok_Id
     */
    public void setDok_id(int dok_id)
    {
        this.dok_id = dok_id;
    }
     
     public int getDok_id()
     {
         return dok_id;
     }
    
     /**
     * Aktzalisiert die regel_Id
     */
    public void setRegel_Id(int regel_Id)
    {
        this.regel_Id = regel_Id;
    }
     
     public int getRegel_Id()
     {
         return regel_Id;
     }
    
    /**
     * Aktzalisiert den dokName
     */
    public void setDokName(String dokName)
    {
        this.dokName = dokName;
    }
     
     public String getDokName()
     {
         return dokName;
     }
    
    /**
     * Aktzalisiert die gliederungPunktId
     */
    public void setGliederungPunktId(int gliederungPunktId)
    {
        this.gliederungPunktId = gliederungPunktId;
    }
     
     public int getGliederungPunktId()
     {
         return gliederungPunktId;
     }
    
    /**
     * Aktzalisiert istExtern
     */
    public void setIstExtern(String istExtern)
    {
        this.istExtern = istExtern;
    }
     
     public String getIstExtern()
     {
         return istExtern;
     }
    
    
  
}
