package brilario;

/**
 * Entity for ZPT_ABLAUFPLAN_PROT: one position of a process plan prototype, i.e. which session type
 * (SITZUNGSTYP_NR) comes at which place (SITZ_REINFOLGE) in the plan of a prototype (PROJEKT_NR,
 * the COMB_ID of ZPT_PROJ_COMBINATION).
 */
public class AmbOS_Ablauf_Prot extends BrilaRio 
{
    
    private int projekt_nr = 0;
    // null when the plan had no session type for this position
    private Integer sitzungstyp_nr = null;
    private int sitz_reinfolge = 0;
    public static final String tableName = "ZPT_ABLAUFPLAN_PROT";
    private String createTable = "CREATE TABLE ZPT_ABLAUFPLAN_PROT(";
    

  
    public String getCreateCmdPG()
    {
        // There is no key, so nothing stops two rows with the same PROJEKT_NR and SITZ_REINFOLGE.
        // getUpdateCmd and getDeleteCmd would then hit both rows.
        String cmd = createTable+"PROJEKT_NR INTEGER NOT NULL,"+
                "SITZUNGSTYP_NR INTEGER,"+
                "SITZ_REINFOLGE INTEGER NOT NULL)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // A null session type is written as SQL NULL.
        String inserCmd = "INSERT INTO ZPT_ABLAUFPLAN_PROT(PROJEKT_NR,SITZUNGSTYP_NR,SITZ_REINFOLGE) "+
                          "VALUES("+projekt_nr+","+sitzungstyp_nr+","+sitz_reinfolge+")";
        
        
        return inserCmd;
    }
    
    /**
     * Deletes the one position sitz_reinfolge of the prototype.
     */
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM ZPT_ABLAUFPLAN_PROT WHERE PROJEKT_NR="+projekt_nr+
                            " AND SITZ_REINFOLGE="+sitz_reinfolge;
        return deleteCmd;
    }
    
    /**
     * Deletes the whole plan of the prototype projekt_nr.
     */
    public String getDeleteCmdForProj()
    {
        String deleteCmd =  "DELETE FROM ZPT_ABLAUFPLAN_PROT WHERE PROJEKT_NR="+projekt_nr;
        return deleteCmd;
    }
    
    /**
     * Sets the session type of the position sitz_reinfolge of the prototype.
     */
    public String getUpdateCmd()
    {
        // Concatenating a null Integer gives the text null, so this update clears SITZUNGSTYP_NR.
        String updateCmd = "UPDATE ZPT_ABLAUFPLAN_PROT "+
                           "SET SITZUNGSTYP_NR="+sitzungstyp_nr+" "+
                           "WHERE PROJEKT_NR="+projekt_nr+" AND SITZ_REINFOLGE="+sitz_reinfolge;     
        
        return updateCmd;
    }
    
    
    public void setProjekt_nr(int projekt_nr){this.projekt_nr = projekt_nr;}
    
    public void setSitzungstyp_nr(Integer sitzungstyp_nr){this.sitzungstyp_nr = sitzungstyp_nr;}
    /**
     * 0 when no session type is set.
     */
    public int getSitzungstyp_nr(){return sitzungstyp_nr == null ? 0 : sitzungstyp_nr.intValue();}
    
    public void setSitz_reinfolge(int sitz_reinfolge){this.sitz_reinfolge = sitz_reinfolge;}
    
}
