/*
 * Holds one billing type, an id and its text, from ZPT_ABRECHNUNGSART, and builds the SQL strings
 * to create the table and to insert, update or delete the row; the caller executes them.
 */
package brilario;

public class AmbOS_AbrechnungsArt extends BrilaRio 
{
    
    /**
     * The id defaults to 0 and the text to empty until the setters run, so an unset object targets
     * row 0.
     */
    int id = 0;
    String abrechnungsart="";
    public static final String tableName = "ZPT_ABRECHNUNGSART";
    public static final String sequencName = "ZPT_ABRECHNUNGSART_SEQ";
    private String createTable = "CREATE TABLE ZPT_ABRECHNUNGSART(";
    public static final String DROPCMD = "DROP TABLE ZPT_ABRECHNUNGSART CASCADE";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "ABRECHNUNGSART VARCHAR(64),"+
                "CONSTRAINT ZPT_ABRECHNUNGSART_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // The text is quoted through quoteLiteral, while the id goes in unquoted as a number.
        String inserCmd = "INSERT INTO ZPT_ABRECHNUNGSART(ID,ABRECHNUNGSART) "+
                          "VALUES("+id+",'"+quoteLiteral(abrechnungsart)+"')";
        
        
        return inserCmd;
    }

    /**
     * Doubles each single quote, e.g. a'b becomes a''b; null is returned unchanged and then
     * appears as the text null inside the quotes.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    public String getDeleteCmd()
    {
        // Matches only on ID, so setId has to run before the command is built.
        String deleteCmd =  "DELETE FROM ZPT_ABRECHNUNGSART WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE ZPT_ABRECHNUNGSART "+
                           "SET ABRECHNUNGSART='"+quoteLiteral(abrechnungsart)+"' "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    public void setId(int id){this.id = id;}
    public int  getId(){return id;}
    
    public void setAbrechnungsart(String abrechnungsart){this.abrechnungsart = abrechnungsart;}
    public String getAbrechnungsart(){return abrechnungsart;}
    
}
