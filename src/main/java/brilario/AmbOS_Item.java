/*
 * Builds the SQL text for ITEM rows: the create statement, and the insert, update and delete
 * statements for one row. Each command reads the field values at the moment it is called, so the
 * setters must run first. Delete and update pick the row by id alone.
 */
package brilario;

/**
 * Entity for ITEM: the item ITEMNO of the test TESTID and the answer scale (ANSWERSCALEPOINT.SCALENO
 * of the same test) it is answered on.
 */
public class AmbOS_Item extends BrilaRio 
{
    
    private int id = 0;
    private int testId = 0;
    private int itemNo = 0;
    private int answerScaleNo = 0;
    public static final String tableName = "ITEM";
    public static final String sequencName = "ITEMSEQ";
    private String createTable = "CREATE TABLE ITEM(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "TESTID INTEGER NOT NULL,"+
                "ITEMNO INTEGER NOT NULL,"+
                "ANSWERSCALENO INTEGER,"+
                "CONSTRAINT ITEM_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // Values go in unquoted, as Java prints ints. For example, id 7, test 3, item 12 and scale
        // 0 give VALUES(7,3,12,0), and any field never set inserts 0.
        String inserCmd = "INSERT INTO ITEM(ID,TESTID,ITEMNO,ANSWERSCALENO) "+
                          "VALUES("+id+","+testId+","+itemNo+","+answerScaleNo+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM ITEM WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Only ANSWERSCALENO is changed; TESTID and ITEMNO keep the values they were inserted
        // with.
        String updateCmd = "UPDATE ITEM "+
                           "SET ANSWERSCALENO="+answerScaleNo+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    public void setId(int id){this.id = id;}
    
    public void setTestId(int testId){this.testId = testId;}
    
    public void setItemNo(int itemNo){this.itemNo = itemNo;}
    
    public void setAnswerScaleNo(int answerScaleNo){this.answerScaleNo = answerScaleNo;}
    public int getAnswerScaleNo(){return answerScaleNo;}
    
}
