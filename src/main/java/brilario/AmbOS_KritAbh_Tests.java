package brilario;

/**
 * Entity for AMB_KRIT_ABH_TESTS: a test (TEST_ID, a TEST row id) that a rule adds to the test plan
 * of a session (see AmbOS_Sitzung.addTestPlanBezogenAufBearb).
 */
public class AmbOS_KritAbh_Tests extends BrilaRio 
{
    
    private int testId = 0;
    public static final String tableName = "AMB_KRIT_ABH_TESTS";
    private String createTable = "CREATE TABLE AMB_KRIT_ABH_TESTS(";
    

  
    public String getCreateCmdPG()
    {
        // TEST_ID is not unique, and no column records which rule added the test.
        String cmd = createTable+"TEST_ID INTEGER NOT NULL)";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        return "INSERT INTO AMB_KRIT_ABH_TESTS(TEST_ID) VALUES("+testId+")";
    }
    
    public String getDeleteCmd()
    {
        // This removes every row of the test, whichever rule added it.
        return "DELETE FROM AMB_KRIT_ABH_TESTS WHERE TEST_ID="+testId;
    }
    
    /**
     * The row has no column besides the test, so the update changes nothing.
     */
    public String getUpdateCmd()
    {
        return "UPDATE AMB_KRIT_ABH_TESTS SET TEST_ID="+testId+" WHERE TEST_ID="+testId;
    }
    
    
    public void setTestId(int testId){this.testId = testId;}
    public int getTestId(){return testId;}
    
}
