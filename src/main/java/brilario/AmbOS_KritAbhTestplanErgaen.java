package brilario;

/**
 * Entity for AMB_KRIT_ABH_TP_ERG: a rule that extends test plans, the test plan counterpart of
 * AmbOS_KritAbhAblaufPlanErgaen (AMB_KRIT_ABH_ABL_ERG). The code only creates the table, so the row
 * holds just its id.
 */
public class AmbOS_KritAbhTestplanErgaen extends BrilaRio 
{
    
    private int id = 0;
    public static final String tableName = "AMB_KRIT_ABH_TP_ERG";
    public static final String sequencName = "AMB_KRIT_ABH_TP_ERG_SEQ";
    private String createTable = "CREATE TABLE AMB_KRIT_ABH_TP_ERG(";
    

  
    public String getCreateCmdPG()
    {
        // ID is the primary key. Inserting an id that is already present fails on
        // AMB_KRIT_ABH_TP_ERG_PK.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "CONSTRAINT AMB_KRIT_ABH_TP_ERG_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // id defaults to 0. Without setId, a second insert collides with the first on 0.
        return "INSERT INTO AMB_KRIT_ABH_TP_ERG(ID) VALUES("+id+")";
    }
    
    public String getDeleteCmd()
    {
        return "DELETE FROM AMB_KRIT_ABH_TP_ERG WHERE ID="+id;
    }
    
    /**
     * The row has no column besides its id, so the update changes nothing.
     */
    public String getUpdateCmd()
    {
        return "UPDATE AMB_KRIT_ABH_TP_ERG SET ID="+id+" WHERE ID="+id;
    }
    
    
    public void setId(int id){this.id = id;}
    
}
