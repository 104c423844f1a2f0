package brilario;

/**
 * Entity for PERSON, the persons of the test module: NAME is the number of a patient or provider as
 * text, ROLE one of the roles of entity.Person (INTERVIEWER, TOPIC, PROBAND) or "WIEDERHOLUNG" for
 * the placeholder row 0, TESTID the test the person takes part in.
 */
public class AmbOS_Person extends BrilaRio 
{
    
    /**
     * Row 0 is the placeholder ("WIEDERHOLUNG"), so a new person needs an id other than the
     * default 0 or the insert hits PERSON_PK.
     */
    private int id = 0;
    /**
     * A number as text, e.g. patient 17 is stored as "17".
     */
    private String name = "";
    private String role = "";
    private int testId = 0;
    public static final String tableName = "PERSON";
    public static final String sequencName = "PERSONSEQ";
    private String createTable = "CREATE TABLE PERSON(";
    

  
    public String getCreateCmdPG()
    {
        // NAME and ROLE take at most 100 characters each.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "NAME VARCHAR(100),"+
                "ROLE VARCHAR(100),"+
                "TESTID INTEGER,"+
                "CONSTRAINT PERSON_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO PERSON(ID,NAME,ROLE,TESTID) "+
                          "VALUES("+id+","+textLiteral(name)+","+textLiteral(role)+","+testId+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM PERSON WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Rewrites every column but ID, so a person can be moved to another test.
        String updateCmd = "UPDATE PERSON "+
                           "SET NAME="+textLiteral(name)+",ROLE="+textLiteral(role)+",TESTID="+testId+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    public void setId(int id){this.id = id;}
    public int  getId(){return id;}
    
    public void setName(String name){this.name = name;}
    
    public void setRole(String role){this.role = role;}
    
    public void setTestId(int testId){this.testId = testId;}
    
}
