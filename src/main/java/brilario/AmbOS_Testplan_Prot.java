package brilario;

/**
 * Entity for ZPT_TESTPLAN_PROT: one position of a test plan, i.e. which test (TEST_NR) comes at
 * which place (TEST_REINFOLGE) for a session type (SITZ_TYP), a role (BEARBEITER) and a process plan
 * prototype (PROJEKT_COMB_NR, the COMB_ID of ZPT_PROJ_COMBINATION).
 */
public class AmbOS_Testplan_Prot extends BrilaRio 
{
    
    /**
     * This is an Integer so that an unset value prints as null in the SQL. SITZ_TYP is NOT NULL,
     * so insert only with a session type set.
     */
    private Integer sitzungstypen_nr = null;
    private int bearbeiter = 0;
    private int projekt_comb_Nr = 0;
    // null when the plan had no test for this position
    private Integer test_nr = null;
    /**
     * This is the place of the test in the plan. Together with the other three key fields it picks
     * the row that getUpdateCmd changes.
     */
    private int test_reinfolge = 0;
    public static final String tableName = "ZPT_TESTPLAN_PROT";
    private String createTable = "CREATE TABLE ZPT_TESTPLAN_PROT(";
    

  
    public String getCreateCmdPG()
    {
        // The table has no primary key. A position is found by SITZ_TYP, BEARBEITER,
        // PROJEKT_COMB_NR and TEST_REINFOLGE, as the WHERE of getUpdateCmd shows.
        String cmd = createTable+"SITZ_TYP INTEGER NOT NULL,"+
                "BEARBEITER INTEGER NOT NULL,"+
                "PROJEKT_COMB_NR INTEGER NOT NULL,"+
                "TEST_NR INTEGER,"+
                "TEST_REINFOLGE INTEGER NOT NULL)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // A null test or session type is written as SQL NULL.
        String inserCmd = "INSERT INTO ZPT_TESTPLAN_PROT(SITZ_TYP,BEARBEITER,PROJEKT_COMB_NR,TEST_NR,TEST_REINFOLGE) "+
                          "VALUES("+sitzungstypen_nr+","+bearbeiter+","+projekt_comb_Nr+","+test_nr+","+test_reinfolge+")";
        
        
        return inserCmd;
    }
    
    /**
     * Deletes the whole plan of the session type, role and prototype.
     */
    public String getDeleteCmd()
    {
        // test_reinfolge is ignored. To rewrite a plan, delete it with one object, then insert
        // each position.
        String deleteCmd =  "DELETE FROM ZPT_TESTPLAN_PROT WHERE SITZ_TYP="+sitzungstypen_nr+
                            " AND BEARBEITER="+bearbeiter+" AND PROJEKT_COMB_NR="+projekt_comb_Nr;
        return deleteCmd;
    }
    
    /**
     * Deletes the test plans of every session type and role of the prototype projekt_comb_Nr.
     */
    public String getDeleteCmdForProj()
    {
        // Only projekt_comb_Nr is used, so the other fields may be left unset.
        String deleteCmd =  "DELETE FROM ZPT_TESTPLAN_PROT WHERE PROJEKT_COMB_NR="+projekt_comb_Nr;
        return deleteCmd;
    }
    
    /**
     * Sets the test of the position test_reinfolge of the plan.
     */
    public String getUpdateCmd()
    {
        // A null test_nr writes TEST_NR as NULL, which empties the position but keeps its place.
        String updateCmd = "UPDATE ZPT_TESTPLAN_PROT "+
                           "SET TEST_NR="+test_nr+" "+
                           "WHERE SITZ_TYP="+sitzungstypen_nr+" AND BEARBEITER="+bearbeiter+
                           " AND PROJEKT_COMB_NR="+projekt_comb_Nr+" AND TEST_REINFOLGE="+test_reinfolge;     
        
        return updateCmd;
    }
    
    
    public void setSitzungstypen_nr(Integer sitzungstypen_nr){this.sitzungstypen_nr = sitzungstypen_nr;}
    /**
     * Fills SITZ_TYP; the same as setSitzungstypen_nr.
     */
    public void setSitz_typ(Integer sitzungstypen_nr){this.sitzungstypen_nr = sitzungstypen_nr;}
    
    public void setBearbeiter(int bearbeiter){this.bearbeiter = bearbeiter;}
    
    public void setProjekt_comb_Nr(int projekt_comb_Nr){this.projekt_comb_Nr = projekt_comb_Nr;}
    
    public void setTest_nr(Integer test_nr){this.test_nr = test_nr;}
    
    public void setTest_reinfolge(int test_reinfolge){this.test_reinfolge = test_reinfolge;}
    
}
