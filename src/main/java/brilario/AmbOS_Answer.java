package brilario;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Entity for ANSWER: the value a test session gave to the item ITEMNO at the node TREENODENO
 * (path TREENODEPATH, e.g. "2.5") of the questionnaire tree. ANSWER_BACKUP holds copies of these
 * rows (getInsertCmdBackUp).
 */
public class AmbOS_Answer extends BrilaRio 
{
    
    private int id = 0;
    /**
     * A Long to match NUMERIC(20,0). null is written as SQL NULL.
     */
    private Long testSessionId = null;
    private int itemNo = 0;
    private int treeNodeNo = 0;
    private String treeNodePath = "";
    private double answerScaleValue = 0;
    public static final String tableName = "ANSWER";
    public static final String sequencName = "ANSWERSEQ";
    private String createTable = "CREATE TABLE ANSWER(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "TESTSESSIONID NUMERIC(20,0),"+
                "ITEMNO INTEGER,"+
                "TREENODENO INTEGER,"+
                "TREENODEPATH VARCHAR(100),"+
                "ANSWERSCALEVALUE numeric(10,2),"+
                "CONSTRAINT ANSWER_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        return getInsertCmd("ANSWER");
    }

    /**
     * The same row as an INSERT into ANSWER_BACKUP, which keeps every copy made (no key).
     */
    public String getInsertCmdBackUp()
    {
        return getInsertCmd("ANSWER_BACKUP");
    }

    private String getInsertCmd(String tabelle)
    {
        String inserCmd = "INSERT INTO "+tabelle+"(ID,TESTSESSIONID,ITEMNO,TREENODENO,TREENODEPATH,ANSWERSCALEVALUE) "+
                          "VALUES("+id+","+testSessionId+","+itemNo+","+treeNodeNo+","+
                          textLiteral(treeNodePath)+","+answerScaleValue+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM ANSWER WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Only the value changes; session, item and node stay as they were inserted.
        String updateCmd = "UPDATE ANSWER "+
                           "SET ANSWERSCALEVALUE="+answerScaleValue+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }

    /**
     * The value as it counts for the subtest subtestNo: for an item that SUBTESTITEM marks as
     * reversed (UMGEPOLT='J') it is mirrored on the item's answer scale, min+max-value (on a scale
     * 1..5 a 2 counts 4); otherwise, and when the scale has no points, it is the value itself.
     */
    public double getAnswerScaleValueUeberPollung(AmbOS_Session session, int subtestNo)
    {
        // An aggregate without GROUP BY always returns one row. MIN is NULL when any join finds
        // nothing, meaning the item is not reversed in this subtest or its scale has no points.
        String sql = "SELECT MIN(P.SCALEVALUE), MAX(P.SCALEVALUE) "+
                     "FROM TESTSESSION T "+
                     "JOIN SUBTESTITEM S ON S.TESTID=T.TESTID AND S.SUBTESTNO=? AND S.ITEMNO=? AND S.UMGEPOLT='J' "+
                     "JOIN ITEM I ON I.TESTID=T.TESTID AND I.ITEMNO=S.ITEMNO "+
                     "JOIN ANSWERSCALEPOINT P ON P.TESTID=T.TESTID AND P.SCALENO=I.ANSWERSCALENO "+
                     "WHERE T.ID=?";
        // Without a test session there is nothing to look up, so the raw value counts.
        if (testSessionId == null)
            return answerScaleValue;
        try (PreparedStatement pstmt = session.createConnection().prepareStatement(sql))
        {
            pstmt.setInt(1, subtestNo);
            pstmt.setInt(2, itemNo);
            pstmt.setLong(3, testSessionId.longValue());
            try (ResultSet rs = pstmt.executeQuery())
            {
                if (rs.next())
                {
                    double min = rs.getDouble(1);
                    if (!rs.wasNull())
                        return min + rs.getDouble(2) - answerScaleValue;
                }
            }
        }
        catch (SQLException ex)
        {
            // A database error is only printed, and the unmirrored value is returned.
            System.out.println(ex.getMessage());
        }
        return answerScaleValue;
    }
    
    
    public void setId(int id){this.id = id;}
    
    public void setTestSessionId(Long testSessionId){this.testSessionId = testSessionId;}
    
    public void setItemNo(int itemNo){this.itemNo = itemNo;}
    public int getItemNo(){return itemNo;}
    
    public void setTreeNodeNo(int treeNodeNo){this.treeNodeNo = treeNodeNo;}
    public int getTreeNodeNo(){return treeNodeNo;}
    
    public void setTreeNodePath(String treeNodePath){this.treeNodePath = treeNodePath;}
    public String getTreeNodePath(){return treeNodePath;}
    
    public void setAnswerScaleValue(double answerScaleValue){this.answerScaleValue = answerScaleValue;}
    public double getAnswerScaleValue(){return answerScaleValue;}
    
}
