package brilario;

import java.util.Vector;

/**
 * Entity for TEST: a questionnaire (ID, the test number, and TESTNAME), as programcontrol.TestDesigner
 * imports it. Its description in ZPT_FB_BESCHRIBUNG (FB_NR = ID) is held once ladeBeschreibung
 * has read it; a test without a description, or whose description names no gender, is unisex.
 */
public class AmbOS_Test extends BrilaRio 
{
    
    /**
     * id is the test number that getTest_nr returns, and the key that TREENODE.TESTID and
     * ZPT_FB_BESCHRIBUNG.FB_NR match.
     */
    private int id = 0;
    private String testname = "";
    private AmbOS_FB_Beschreibung beschreibung = null;
    public static final String tableName = "TEST";
    public static final String sequencName = "TESTSEQ";
    private String createTable = "CREATE TABLE TEST(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "TESTNAME VARCHAR(200),"+
                "CONSTRAINT TEST_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO TEST(ID,TESTNAME) "+
                          "VALUES("+id+","+textLiteral(testname)+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM TEST WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE TEST "+
                           "SET TESTNAME="+textLiteral(testname)+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }

    /**
     * The nodes of the test's questionnaire tree (AmbOS_TestTreeNode) in the order of their
     * numbers.
     */
    public Vector getAllNodes(AmbOS_Session session)
    {
        // The id is bound to the placeholder, so only the nodes of this test come back.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "TREENODE", "*", "TESTID=?", "ORDER BY TREENODENO", id);
        return ds.getObjectArray();
    }

    /**
     * Reads the test's row of ZPT_FB_BESCHRIBUNG, or none, for get_beschreibung and istUniSex.
     */
    public void ladeBeschreibung(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_FB_BESCHRIBUNG", "*", "FB_NR=?", "", id);
        Vector vec = ds.getObjectArray();
        // Only the first row is kept if several descriptions share the FB_NR. With none, the field
        // goes back to null, so a test read again after its description is gone counts as unisex.
        beschreibung = vec.size() > 0 ? (AmbOS_FB_Beschreibung) vec.elementAt(0) : null;
    }

    /**
     * The description read by ladeBeschreibung; null before that or when the test has none.
     */
    public AmbOS_FB_Beschreibung get_beschreibung()
    {
        return beschreibung;
    }

    /**
     * True when no description is loaded, when it names no gender, or when the gender is only
     * blanks such as "  ". Call ladeBeschreibung first, or every test reads as unisex.
     */
    public boolean istUniSex()
    {
        return beschreibung == null || beschreibung.getGeschlect() == null
               || beschreibung.getGeschlect().trim().length() == 0;
    }
    
    
    public void setId(int id){this.id = id;}
    public int getTest_nr(){return id;}
    
    public void setTestname(String testname){this.testname = testname;}
    public String getTestname(){return testname;}
    
}
