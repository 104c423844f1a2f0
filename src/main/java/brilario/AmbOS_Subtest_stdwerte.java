/*
 * Maps one SUBTEST_STDWERTE row: the standard value one test session reached in one subtest. It
 * builds SQL text for creating the table and for inserting, updating and deleting the row. The
 * primary key is the pair of test session and subtest number. Update and delete address the row by
 * that pair, and inserting a pair that already exists is refused by the key.
 */
package brilario;

/**
 * Entity for SUBTEST_STDWERTE: the value (STDWERT) a test session reached in the subtest
 * SUBTESTNO. The callers delete a session's rows before they write them again.
 */
public class AmbOS_Subtest_stdwerte extends BrilaRio 
{
    
    private long testsessionid = 0;
    private int subtestno = 0;
    /**
     * Written straight into the SQL text, so its Java string form is what the database receives.
     */
    private double stdwert = 0;
    public static final String tableName = "SUBTEST_STDWERTE";
    private String createTable = "CREATE TABLE SUBTEST_STDWERTE(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"TESTSESSIONID NUMERIC(20,0) NOT NULL,"+
                "SUBTESTNO INTEGER NOT NULL,"+
                "STDWERT DOUBLE PRECISION,"+
                "CONSTRAINT SUBTEST_STDWERTE_PK "+
                "PRIMARY KEY(TESTSESSIONID,SUBTESTNO))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // The double goes into the text through Java's string conversion. For example, 12.5 gives
        // "12.5" and a whole value 12 gives "12.0".
        String inserCmd = "INSERT INTO SUBTEST_STDWERTE(TESTSESSIONID,SUBTESTNO,STDWERT) "+
                          "VALUES("+testsessionid+","+subtestno+","+stdwert+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM SUBTEST_STDWERTE WHERE TESTSESSIONID="+testsessionid+" AND SUBTESTNO="+subtestno;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Only STDWERT changes; the key pair stays as set.
        String updateCmd = "UPDATE SUBTEST_STDWERTE "+
                           "SET STDWERT="+stdwert+" "+
                           "WHERE TESTSESSIONID="+testsessionid+" AND SUBTESTNO="+subtestno;     
        
        return updateCmd;
    }
    
    
    public void setTestsessionid(long testsessionid){this.testsessionid = testsessionid;}
    
    public void setSubtestno(int subtestno){this.subtestno = subtestno;}
    
    public void setStdwert(double stdwert){this.stdwert = stdwert;}
    
}
