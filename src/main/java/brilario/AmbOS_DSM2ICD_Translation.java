/*
 * Holds one row of the DSM-to-ICD scale translation table and writes the SQL for it. It returns
 * the CREATE TABLE text, plus INSERT, UPDATE and DELETE statements built by concatenating the
 * current field values into the text. All three fields start at 0, so a command built before the
 * setters run addresses ID 0 with both scale points 0.0.
 */
package brilario;

/**
 * Entity for AMBOS_DSM2ICD_TRANSLATION: one pair of scale values, a DSM scale point and the ICD
 * scale point it translates to.
 */
public class AmbOS_DSM2ICD_Translation extends BrilaRio 
{
    
    private int id = 0;
    private double scalePointDSM = 0;
    private double scalePointICD = 0;
    public static final String tableName = "AMBOS_DSM2ICD_TRANSLATION";
    public static final String sequencName = "AMBOS_DSM2ICD_TRANSLATION_SEQ";
    private String createTable = "CREATE TABLE AMBOS_DSM2ICD_TRANSLATION(";
    

  
    public String getCreateCmdPG()
    {
        // numeric(10,2) like ANSWERSCALEPOINT.SCALEVALUE, whose values the callers look up here.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "SCALE_POINT_DSM NUMERIC(10,2),"+
                "SCALE_POINT_ICD NUMERIC(10,2),"+
                "CONSTRAINT AMBOS_DSM2ICD_TRANSLATION_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // The doubles enter the text through Java's string conversion, so a value of 3 is written
        // as 3.0 and 2.5 as 2.5.
        String inserCmd = "INSERT INTO AMBOS_DSM2ICD_TRANSLATION(ID,SCALE_POINT_DSM,SCALE_POINT_ICD) "+
                          "VALUES("+id+","+scalePointDSM+","+scalePointICD+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM AMBOS_DSM2ICD_TRANSLATION WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE AMBOS_DSM2ICD_TRANSLATION "+
                           "SET SCALE_POINT_DSM="+scalePointDSM+",SCALE_POINT_ICD="+scalePointICD+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    /**
     * AmbOS_DataSource fills these fields from the columns ID, SCALE_POINT_DSM and SCALE_POINT_ICD
     * by matching names without underscores and case. Renaming a setter therefore stops its column
     * from being filled.
     */
    public void setId(int id){this.id = id;}
    
    public void setScalePointDSM(double scalePointDSM){this.scalePointDSM = scalePointDSM;}
    
    public void setScalePointICD(double scalePointICD){this.scalePointICD = scalePointICD;}
    public double getScalePointICD(){return scalePointICD;}
    
}
