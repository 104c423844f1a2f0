package brilario;

/**
 * Entity for TREENODE: the node TREENODENO of the questionnaire tree of the test TESTID, at the
 * path TREENODEPATH ("2", "2.5": the fifth node under the second top node); a node that asks an
 * item names it in ITEMNO, a heading node has ITEMNO 0. ANSWER.TREENODENO refers to it.
 */
public class AmbOS_TestTreeNode extends BrilaRio 
{
    
    /**
     * id is the row key. treeNodeNo is the node number within the test, the one ANSWER.TREENODENO
     * refers to.
     */
    private int id = 0;
    private int testId = 0;
    private int treeNodeNo = 0;
    private String treeNodePath = "";
    /**
     * 0 marks a heading node that asks no item.
     */
    private int itemNo = 0;
    public static final String tableName = "TREENODE";
    public static final String sequencName = "TREENODESEQ";
    private String createTable = "CREATE TABLE TREENODE(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "TESTID INTEGER NOT NULL,"+
                "TREENODENO INTEGER NOT NULL,"+
                "TREENODEPATH VARCHAR(100),"+
                "ITEMNO INTEGER,"+
                "CONSTRAINT TREENODE_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO TREENODE(ID,TESTID,TREENODENO,TREENODEPATH,ITEMNO) "+
                          "VALUES("+id+","+testId+","+treeNodeNo+","+textLiteral(treeNodePath)+","+itemNo+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM TREENODE WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // TESTID and TREENODENO stay as they are, so only the path and the item change. Moving a
        // node to another test or renumbering it takes a delete and an insert.
        String updateCmd = "UPDATE TREENODE "+
                           "SET TREENODEPATH="+textLiteral(treeNodePath)+",ITEMNO="+itemNo+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    public void setId(int id){this.id = id;}
    
    public void setTestId(int testId){this.testId = testId;}
    
    public void setTreeNodeNo(int treeNodeNo){this.treeNodeNo = treeNodeNo;}
    public int getTreeNodeNo(){return treeNodeNo;}
    
    public void setTreeNodePath(String treeNodePath){this.treeNodePath = treeNodePath;}
    
    public void setItemNo(int itemNo){this.itemNo = itemNo;}
    
}
