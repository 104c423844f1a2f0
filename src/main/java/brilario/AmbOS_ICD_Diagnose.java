/*
 * Maps an ICD diagnosis entry, a scale point number with text and code, to table ZPT_ICD_NR and
 * builds its SQL statements from the fields.
 */
package brilario;

/**
 *ICD_Diagnose  ist Tabelle von ICD Diagnose
 */
public class AmbOS_ICD_Diagnose extends BrilaRio{
 public static final String tableName="ZPT_ICD_NR";

 /**
  * Primary key of the row; getDeleteCmd and getUpdateCmd use it only in their WHERE clause, so the
  * update never changes it.
  */
 private int dsm_scaleNo;
 private String icd_text;
 private String icdCode;
 private String createTable = "CREATE TABLE ZPT_ICD_NR(";
 public  static final String DROPCMD="DROP TABLE ZPT_ICD_NR CASCADE";

  /**
   * Constructor
   */
  public AmbOS_ICD_Diagnose(){
   dsm_scaleNo=0;
   icd_text="";
   icdCode="";
  }

  public String getCreateCmdPG(){
    String cmd=createTable;
    cmd+="DSM_SCALE_POINT_NO INTEGER NOT NULL,";
    // DSM_ICD_TEXT holds at most 100 characters and is NOT NULL, so icd_text must fit into that.
    cmd+="DSM_ICD_TEXT VARCHAR(100) NOT NULL,";
    cmd+="ICD_CODE VARCHAR(50),";
    cmd+="CONSTRAINT ZPT_ICD_NR_PK PRIMARY KEY(DSM_SCALE_POINT_NO))";
    return cmd;
  } //end of getCreateCmdPG

 /**
  * With dsm_scaleNo 3, icd_text Angst and icdCode F41 the command ends with
  * VALUES(3,'Angst','F41').
  */
 public String getInsertCmd(){
  String inserCmd="INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(";
         inserCmd+=dsm_scaleNo+",";
         inserCmd+=sqlString(icd_text)+",";
         inserCmd+=sqlString(icdCode)+")";

   return inserCmd;
 } //end of getInsertCmd


 public String getDeleteCmd(){
  String deleteCmd="DELETE FROM ZPT_ICD_NR WHERE DSM_SCALE_POINT_NO="+dsm_scaleNo;

  return deleteCmd;
  }

   /**
    * Only the text and code columns are rewritten; the scale point number selects the row.
    */
   public String getUpdateCmd(){
    String updateCmd="UPDATE ZPT_ICD_NR SET ";
           updateCmd+="DSM_ICD_TEXT="+sqlString(icd_text)+",";
           updateCmd+=" ICD_CODE="+sqlString(icdCode);
           updateCmd+=" WHERE DSM_SCALE_POINT_NO="+dsm_scaleNo;
     return updateCmd;
   }

   /**
    * Doubles single quotes inside the value and wraps it in quotes; a null value becomes the
    * quoted text null.
    */
   private static String sqlString(String s){
    return "'"+String.valueOf(s).replace("'","''")+"'";
   }


 //get- und set-Methoden:
  public void setDsm_scaleNo(int dsm_scaleNo){this.dsm_scaleNo=dsm_scaleNo;}
  public int  getDsm_scaleNo(){return this.dsm_scaleNo;}

  public void setIcd_text(String icd_text){this.icd_text=icd_text;}
  public String getIcd_text(){return this.icd_text;}


  public void setIcdCode(String icdCode){this.icdCode=icdCode;}
  public String getIcdCode(){return this.icdCode;}

}
