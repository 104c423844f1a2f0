package brilario;

import java.util.Vector;

/**
 * Entity for AMB_KRITABHABLARG2ABLAUFPROT: links a rule of AMB_KRIT_ABH_ABL_ERG (KRITABHABLARGID)
 * to a process plan prototype (ABLAUFPROTID, the COMB_ID of ZPT_PROJ_COMBINATION) and a session
 * type (SITZTYPID, the SITZUNGSTYPEN_NR of SITZUNGSTYPEN); REINFOLGE orders the links of a rule.
 */
public class AmbOS_KritAbhAblaufErg2AblProt extends BrilaRio 
{
    
    private int kritAbhAblArgId = 0;
    private int ablaufProtId = 0;
    private int sitzTypId = 0;
    private int reinfolge = 0;
    public static final String tableName = "AMB_KRITABHABLARG2ABLAUFPROT";
    private String createTable = "CREATE TABLE AMB_KRITABHABLARG2ABLAUFPROT(";
    

  
    public String getCreateCmdPG()
    {
        // The table has no key. Update and delete select a row by KRITABHABLARGID plus REINFOLGE,
        // but nothing keeps that pair unique, so duplicates at one position are changed or deleted
        // together.
        String cmd = createTable+"KRITABHABLARGID INTEGER NOT NULL,"+
                "ABLAUFPROTID INTEGER,"+
                "SITZTYPID INTEGER,"+
                "REINFOLGE INTEGER)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // Set reinfolge before inserting, because it is the position that later updates and
        // deletes select by.
        String inserCmd = "INSERT INTO AMB_KRITABHABLARG2ABLAUFPROT(KRITABHABLARGID,ABLAUFPROTID,SITZTYPID,REINFOLGE) "+
                          "VALUES("+kritAbhAblArgId+","+ablaufProtId+","+sitzTypId+","+reinfolge+")";
        
        
        return inserCmd;
    }
    
    /**
     * Deletes the link at position reinfolge of the rule.
     */
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM AMB_KRITABHABLARG2ABLAUFPROT WHERE KRITABHABLARGID="+kritAbhAblArgId+
                            " AND REINFOLGE="+reinfolge;
        return deleteCmd;
    }
    
    /**
     * Changes prototype and session type of the link at position reinfolge of the rule.
     */
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE AMB_KRITABHABLARG2ABLAUFPROT "+
                           "SET ABLAUFPROTID="+ablaufProtId+",SITZTYPID="+sitzTypId+" "+
                           "WHERE KRITABHABLARGID="+kritAbhAblArgId+" AND REINFOLGE="+reinfolge;     
        
        return updateCmd;
    }
    
    /**
     * The linked process plan prototype, or null when ZPT_PROJ_COMBINATION has no row for it.
     */
    public AmbOS_Ablaufplanprototyp getAblaufplanprototyp(AmbOS_Session session)
    {
        // This runs a query on every call. The default ablaufProtId of 0 matches only a prototype
        // whose COMB_ID is 0, and only the first matching row is used.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,AmbOS_Ablaufplanprototyp.tableName,"*","COMB_ID=?","",
                                                   Integer.valueOf(ablaufProtId));
        Vector vec = ds.getObjectArray();
        if(vec.size()>0)
            return (AmbOS_Ablaufplanprototyp)vec.elementAt(0);
        return null;
    }
    
    /**
     * The linked session type, or null when SITZUNGSTYPEN has no row for it.
     */
    public AmbOS_Sitzungstyp getSitzungstyp(AmbOS_Session session)
    {
        // This runs a query on every call. If several rows match, only the first is used.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,AmbOS_Sitzungstyp.tableName,"*","SITZUNGSTYPEN_NR=?","",
                                                   Integer.valueOf(sitzTypId));
        Vector vec = ds.getObjectArray();
        if(vec.size()>0)
            return (AmbOS_Sitzungstyp)vec.elementAt(0);
        return null;
    }
    
    
    public void setKritAbhAblArgId(int kritAbhAblArgId){this.kritAbhAblArgId = kritAbhAblArgId;}
    
    public void setAblaufProtId(int ablaufProtId){this.ablaufProtId = ablaufProtId;}
    
    public void setSitzTypId(int sitzTypId){this.sitzTypId = sitzTypId;}
    
    public void setReinfolge(int reinfolge){this.reinfolge = reinfolge;}
    
}
