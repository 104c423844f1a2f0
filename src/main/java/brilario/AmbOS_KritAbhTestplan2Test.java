package brilario;

/**
 * Entity for AMB_KRITABHTESTPLAN2TEST: links a test plan rule of AMB_KRIT_ABH_TP_ERG
 * (KRITABHTPERGID) to a test (TEST_NR), the counterpart of AMB_KRITABHABLARG2ABLAUFPROT. The code
 * only creates the table.
 */
public class AmbOS_KritAbhTestplan2Test extends BrilaRio 
{
    
    private int kritAbhTpErgId = 0;
    private int test_nr = 0;
    public static final String tableName = "AMB_KRITABHTESTPLAN2TEST";
    private String createTable = "CREATE TABLE AMB_KRITABHTESTPLAN2TEST(";
    

  
    public String getCreateCmdPG()
    {
        // Both columns are NOT NULL, but there is no key, so the same rule and test pair can be
        // stored twice. A delete then removes both.
        String cmd = createTable+"KRITABHTPERGID INTEGER NOT NULL,"+
                "TEST_NR INTEGER NOT NULL)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        return "INSERT INTO AMB_KRITABHTESTPLAN2TEST(KRITABHTPERGID,TEST_NR) VALUES("+kritAbhTpErgId+","+test_nr+")";
    }
    
    public String getDeleteCmd()
    {
        return "DELETE FROM AMB_KRITABHTESTPLAN2TEST WHERE KRITABHTPERGID="+kritAbhTpErgId+" AND TEST_NR="+test_nr;
    }
    
    /**
     * The row is only its two keys, so the update changes nothing.
     */
    public String getUpdateCmd()
    {
        return "UPDATE AMB_KRITABHTESTPLAN2TEST SET TEST_NR="+test_nr+
               " WHERE KRITABHTPERGID="+kritAbhTpErgId+" AND TEST_NR="+test_nr;
    }
    
    
    public void setKritAbhTpErgId(int kritAbhTpErgId){this.kritAbhTpErgId = kritAbhTpErgId;}
    
    public void setTest_nr(int test_nr){this.test_nr = test_nr;}
    
}
