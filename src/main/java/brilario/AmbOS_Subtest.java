package brilario;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Entity for SUBTEST: the subtest SUBTESTNO of the test TESTID and the rule its value is computed
 * by (AUSWERTUNG: SUMME, MITTELWERT, or another rule that TestPerformer evaluates). Its items are
 * the SUBTESTITEM rows of the same test and subtest number.
 */
public class AmbOS_Subtest extends BrilaRio 
{
    
    private int id = 0;
    private int testId = 0;
    private int subtestNo = 0;
    private String auswertung = "";
    public static final String tableName = "SUBTEST";
    public static final String sequencName = "SubtestSeq";
    /**
     * Used only as the start of the CREATE statement.
     */
    private String createTable = "CREATE TABLE SUBTEST(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "TESTID INTEGER NOT NULL,"+
                "SUBTESTNO INTEGER NOT NULL,"+
                "AUSWERTUNG VARCHAR(30) NOT NULL,"+
                "CONSTRAINT SUBTEST_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO SUBTEST(ID,TESTID,SUBTESTNO,AUSWERTUNG) "+
                          "VALUES("+id+","+testId+","+subtestNo+","+textLiteral(auswertung)+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM SUBTEST WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Only AUSWERTUNG can change. TESTID and SUBTESTNO stay as inserted.
        String updateCmd = "UPDATE SUBTEST "+
                           "SET AUSWERTUNG="+textLiteral(auswertung)+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }

    /**
     * The answers of the test session to the items of this subtest, by item number.
     */
    public Vector getAnswerVec(AmbOS_Testsession testsession, AmbOS_Session session)
    {
        // Answers to items that do not belong to this subtest are left out. A subtest without
        // items gives an empty vector.
        String sqlWhere = "TESTSESSIONID=? AND ITEMNO IN "+
                          "(SELECT ITEMNO FROM SUBTESTITEM WHERE TESTID=? AND SUBTESTNO=?)";
        // The parameters follow the order of the question marks: test session ID, testId, then
        // subtestNo.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ANSWER", "*", sqlWhere, "ORDER BY ITEMNO",
                                                   testsession.getID(), testId, subtestNo);
        return ds.getObjectArray();
    }

    /**
     * The number of items of this subtest; 0 also when SUBTESTITEM cannot be read.
     */
    public int getSubtestItemAnzahl(AmbOS_Session session)
    {
        String sql = "SELECT COUNT(*) FROM SUBTESTITEM WHERE TESTID=? AND SUBTESTNO=?";
        // The try block closes the statement and result set, not the connection.
        try (PreparedStatement pstmt = session.createConnection().prepareStatement(sql))
        {
            pstmt.setInt(1, testId);
            pstmt.setInt(2, subtestNo);
            try (ResultSet rs = pstmt.executeQuery())
            {
                // COUNT(*) always returns one row, so this normally returns the count even when it
                // is 0.
                if (rs.next())
                    return rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            System.out.println(ex.getMessage());
        }
        // Reached only on an error, and then it looks the same as a subtest without items.
        return 0;
    }
    
    
    public void setId(int id){this.id = id;}
    
    public void setTestId(int testId){this.testId = testId;}
    
    public void setSubtestNo(int subtestNo){this.subtestNo = subtestNo;}
    public int getSubtestNo(){return subtestNo;}
    
    public void setAuswertung(String auswertung){this.auswertung = auswertung;}
    public String getAuswertung(){return auswertung;}
    
}
