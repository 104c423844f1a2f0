/*
 * Represents one attribute-value setting row of ZPT_GLOBAL_SETTINGS and builds its create, insert,
 * update and delete SQL from the fields, keyed by id.
 */
package brilario;

/**
 *AmbOS_Global_Setting speichert Attribute mit Values für verschiedene Zwecken
 */
public class AmbOS_Global_Setting extends BrilaRio{
 private int id;
 private String attribute;
 private String value;
 private String remarks;
 public static final String tableName="ZPT_GLOBAL_SETTINGS";
 public static final String sequencName="ZPT_GLOBAL_SETT_SEQ";
 private String createTable = "CREATE TABLE ZPT_GLOBAL_SETTINGS(";
 public  static final String DROPCMD="DROP TABLE ZPT_GLOBAL_SETTINGS CASCADE";

  /**
   * Constructor
   */
  public AmbOS_Global_Setting(){
   // Strings start empty rather than null, so a fresh object inserts '' instead of the text
   // 'null'.
   id=0;
   attribute="";
   value="";
   remarks="";
  }


  public String getCreateCmdPG(){
    String cmd=createTable;
    cmd+="ID INTEGER NOT NULL,";
    cmd+="ATTRIBUTE VARCHAR(4000),";
    cmd+="VALUE VARCHAR(4000),";
    cmd+="REMARKS VARCHAR(4000),";
    cmd+="CONSTRAINT ZPT_GLOBAL_SETTINGS_PK PRIMARY KEY(ID),";
    // The unique constraint allows each ATTRIBUTE only once, so inserting a setting whose
    // attribute already exists fails even with a new ID.
    cmd+="CONSTRAINT ZPT_GLOBAL_SETTINGS_UK UNIQUE(ATTRIBUTE))";
    return cmd;
  }

  /**
   * @return the INSERT COMMAND
   */
  public String getInsertCmd(){
    // With id 5, attribute a, value b and remarks c this yields INSERT INTO ZPT_GLOBAL_SETTINGS
    // (ID, ATTRIBUTE,VALUE,REMARKS) VALUES(5,'a','b','c').
    String cmd="INSERT INTO ZPT_GLOBAL_SETTINGS (ID, ATTRIBUTE,VALUE,REMARKS) ";
    cmd+="VALUES("+id;
    cmd+=","+sqlString(attribute);
    cmd+=","+sqlString(value);
    cmd+=","+sqlString(remarks)+")";
   return cmd;
  }


 public String getDeleteCmd(){
  String cmd ="DELETE FROM ZPT_GLOBAL_SETTINGS WHERE ID="+id;
  return cmd;
 }


 /**
  * Overwrites all three text columns of the row with matching ID; changing ATTRIBUTE to one
  * another row already uses fails the unique constraint.
  */
 public String getUpdateCmd(){
      String cmd="UPDATE ZPT_GLOBAL_SETTINGS SET  ATTRIBUTE="+sqlString(attribute);
      cmd+=", VALUE="+sqlString(value);
      cmd+=", REMARKS="+sqlString(remarks);
      cmd+=" WHERE ID="+id;

      return cmd;
  }

 private static String sqlString(String s){
  return "'"+String.valueOf(s).replace("'","''")+"'";
 }


   //get- und set-Methoden:



  public void setId(int id){this.id=id;}
  public int  getId(){return this.id;}
  
  public void setAttribute(String attribute){this.attribute=attribute;}
  public String getAttribute(){return this.attribute;}
  
  public void setValue(String value){this.value=value;}
  public String getValue(){return this.value;}
  
  public void setRemarks(String remarks){this.remarks=remarks;}
  public String getRemarks(){return this.remarks;}
}
