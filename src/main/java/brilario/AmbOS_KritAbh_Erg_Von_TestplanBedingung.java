package brilario;

/**
 * Entity for AMB_KRIT_ABH_ERG_VON_TP_BEDING: results of a test plan condition, belonging to a rule
 * (REGEL_ID). The code only creates the table, so the row holds just the rule it belongs to.
 */
public class AmbOS_KritAbh_Erg_Von_TestplanBedingung extends BrilaRio 
{
    
    private int regelId = 0;
    public static final String tableName = "AMB_KRIT_ABH_ERG_VON_TP_BEDING";
    private String createTable = "CREATE TABLE AMB_KRIT_ABH_ERG_VON_TP_BEDING(";
    

  
    public String getCreateCmdPG()
    {
        // The table has no key. A rule can have any number of identical rows here.
        String cmd = createTable+"REGEL_ID INTEGER NOT NULL)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // Each call adds another identical row. getDeleteCmd removes all of the rule's rows at
        // once.
        return "INSERT INTO AMB_KRIT_ABH_ERG_VON_TP_BEDING(REGEL_ID) VALUES("+regelId+")";
    }
    
    /**
     * Deletes the rows of the rule.
     */
    public String getDeleteCmd()
    {
        return "DELETE FROM AMB_KRIT_ABH_ERG_VON_TP_BEDING WHERE REGEL_ID="+regelId;
    }
    
    /**
     * The row has no column besides its rule, so the update changes nothing.
     */
    public String getUpdateCmd()
    {
        return "UPDATE AMB_KRIT_ABH_ERG_VON_TP_BEDING SET REGEL_ID="+regelId+" WHERE REGEL_ID="+regelId;
    }
    
    
    public void setRegel_id(int regelId){this.regelId = regelId;}
    
}
