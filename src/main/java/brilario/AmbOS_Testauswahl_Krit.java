package brilario;

/**
 * Entity for AMBOS_TESTAUSWAHL_KRET (the code's spelling): a criterion for choosing tests. The code
 * only creates the table and its sequence, so the row holds just its id.
 */
public class AmbOS_Testauswahl_Krit extends BrilaRio 
{
    
    /**
     * The id is the only column, so inserting two objects with the same id fails on the primary
     * key.
     */
    private int id = 0;
    public static final String tableName = "AMBOS_TESTAUSWAHL_KRET";
    public static final String sequencName = "AMBOS_TESTAUSWAHL_KRET_SEQ";
    private String createTable = "CREATE TABLE AMBOS_TESTAUSWAHL_KRET(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "CONSTRAINT AMBOS_TESTAUSWAHL_KRET_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        return "INSERT INTO AMBOS_TESTAUSWAHL_KRET(ID) VALUES("+id+")";
    }
    
    public String getDeleteCmd()
    {
        return "DELETE FROM AMBOS_TESTAUSWAHL_KRET WHERE ID="+id;
    }
    
    /**
     * The row has no column besides its id, so the update changes nothing.
     */
    public String getUpdateCmd()
    {
        // The row still matches its own id, so the command runs without changing any value.
        return "UPDATE AMBOS_TESTAUSWAHL_KRET SET ID="+id+" WHERE ID="+id;
    }
    
    
    public void setId(int id){this.id = id;}
    
}
