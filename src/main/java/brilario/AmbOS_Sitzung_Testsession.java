package brilario;

import java.util.Vector;

/**
 * Entity for ZPT_SITZUNG_TESTSESSION: the test session TESTSESSIONID (of the test TESTID) at the
 * place REINFOLGE of the questionnaire plan of the session SITZUNGS_NR for the role BEARBEITER.
 * FREIGABE 'J' marks a test added to the plan later and released; TESTDATE is when the test
 * was taken ("dd.MM.yyyy HH:mm:ss").
 */
public class AmbOS_Sitzung_Testsession extends BrilaRio 
{
    
    /**
     * NUMERIC(20,0) holds 20 digits, a long at most 19, so the column can hold values this field
     * cannot.
     */
    private long sitzungs_nr = 0;
    /**
     * Must be set before insert, delete or update. A null is written as the SQL word null, which
     * the NOT NULL column rejects and which matches no row in WHERE.
     */
    private Long testsession_id = null;
    private int bearbeiter = 0;
    private int testId = 0;
    private int reinfolge = 0;
    private String freigabe = null;
    private String testdate = null;
    public static final String tableName = "ZPT_SITZUNG_TESTSESSION";
    private String createTable = "CREATE TABLE ZPT_SITZUNG_TESTSESSION(";
    

  
    public String getCreateCmdPG()
    {
        // The key is the pair: one session holds many test sessions, and the same test session can
        // be linked to several sessions.
        String cmd = createTable+"SITZUNGS_NR NUMERIC(20,0) NOT NULL,"+
                "TESTSESSIONID NUMERIC(20,0) NOT NULL,"+
                "BEARBEITER INTEGER,"+
                "TESTID INTEGER,"+
                "REINFOLGE INTEGER,"+
                "FREIGABE CHAR(1),"+
                "TESTDATE VARCHAR(30),"+
                "CONSTRAINT ZPT_SITZUNG_TESTSESSION_PK "+
                "PRIMARY KEY(SITZUNGS_NR,TESTSESSIONID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // TESTDATE is text: "dd.MM.yyyy HH:mm:ss" is 19 characters, within VARCHAR(30). Sorting on
        // it compares the day first, so string order is not time order.
        String inserCmd = "INSERT INTO ZPT_SITZUNG_TESTSESSION(SITZUNGS_NR,TESTSESSIONID,BEARBEITER,TESTID,REINFOLGE,FREIGABE,TESTDATE) "+
                          "VALUES("+sitzungs_nr+","+testsession_id+","+bearbeiter+","+testId+","+reinfolge+","+
                          textLiteral(freigabe)+","+textLiteral(testdate)+")";
        
        
        return inserCmd;
    }
    
    /**
     * Deletes this link of the test session to the session; the test session stays.
     */
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM ZPT_SITZUNG_TESTSESSION WHERE SITZUNGS_NR="+sitzungs_nr+
                            " AND TESTSESSIONID="+testsession_id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Only REINFOLGE and FREIGABE change. BEARBEITER, TESTID and TESTDATE keep their inserted
        // values.
        String updateCmd = "UPDATE ZPT_SITZUNG_TESTSESSION "+
                           "SET REINFOLGE="+reinfolge+",FREIGABE="+textLiteral(freigabe)+" "+
                           "WHERE SITZUNGS_NR="+sitzungs_nr+" AND TESTSESSIONID="+testsession_id;     
        
        return updateCmd;
    }

    /**
     * The TESTSESSION row, or null when there is none.
     */
    public AmbOS_Testsession getTestsession(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "TESTSESSION", "*", "ID=?", "", testsession_id);
        Vector vec = ds.getObjectArray();
        if (vec.size() > 0)
            return (AmbOS_Testsession) vec.elementAt(0);
        return null;
    }

    /**
     * Whether the test session is completed (TESTCOMPLETED 'Y' or 'J'); false when it is missing.
     */
    public boolean getTestCompletedFlag(AmbOS_Session session)
    {
        AmbOS_Testsession testsession = getTestsession(session);
        return testsession != null && testsession.istTestCompleted();
    }

    /**
     * The TESTNAME of the test, or "" when TEST has no row for it.
     */
    public String getTestName(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "TEST", "*", "ID=?", "", testId);
        Vector vec = ds.getObjectArray();
        if (vec.size() > 0)
            return ((AmbOS_Test) vec.elementAt(0)).getTestname();
        return "";
    }

    /**
     * The answers of the test session (AmbOS_Answer), by item number.
     */
    public Vector getAnswerVec(AmbOS_Session session)
    {
        // Answers with the same ITEMNO come in no fixed order among themselves.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ANSWER", "*", "TESTSESSIONID=?", "ORDER BY ITEMNO", testsession_id);
        return ds.getObjectArray();
    }

    /**
     * The first answer of the test session to the item itemNo, or null.
     */
    public AmbOS_Answer getAnswerForItemNo(AmbOS_Session session, int itemNo)
    {
        // When an item has several answers, ORDER BY TREENODENO makes the one with the lowest
        // TREENODENO count as the first.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ANSWER", "*", "TESTSESSIONID=? AND ITEMNO=?", "ORDER BY TREENODENO",
                                                   testsession_id, itemNo);
        Vector vec = ds.getObjectArray();
        if (vec.size() > 0)
            return (AmbOS_Answer) vec.elementAt(0);
        return null;
    }
    
    
    public void setSitzungs_nr(long sitzungs_nr){this.sitzungs_nr = sitzungs_nr;}
    public long getSitzungs_nr(){return sitzungs_nr;}
    
    public void setTestsession_id(Long testsession_id){this.testsession_id = testsession_id;}
    public Long getTestsession_ID(){return testsession_id;}
    
    public void setBearbeiter(int bearbeiter){this.bearbeiter = bearbeiter;}
    public int getBearbeiter(){return bearbeiter;}
    
    public void setTestId(int testId){this.testId = testId;}
    public int getTestId(){return testId;}
    
    /**
     * Nothing in the table keeps places unique, so two tests of a plan can share the same
     * REINFOLGE.
     */
    public void setReinfolge(int reinfolge){this.reinfolge = reinfolge;}
    public int getReinfolge(){return reinfolge;}
    
    public void setFreigabe(String freigabe){this.freigabe = freigabe;}
    
    public void setTestdate(String testdate){this.testdate = testdate;}
    public String getTestdate(){return testdate;}
    
}
