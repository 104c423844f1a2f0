/*
 * Stores a text entered for one idiosyncratic item of a test, per person and test repetition, and
 * builds the SQL for table IDIOSYNCRATICTEXTFORINDIVIDUAL. Besides the statement builders it looks
 * up, through AmbOS_DataSource, the item that idioNo and testId point to, and from that item the
 * answer scale points, so getScalePoints depends on getItem.
 */
package brilario;

import java.util.Vector;

/**
 *Testwechselt:
   Aufgabe eines Idiosynchratische  Text für Individualle, der vom Patienten
   eingegeben ist.
 */
public class AmbOS_IdioTextForIndividual extends BrilaRio{

  private int id;
  private int testId;
  private int idioNo;
  private int personId;
  private String idioText;
  private int testRepId;

  public static final String tableName="IDIOSYNCRATICTEXTFORINDIVIDUAL";
  public static final String sequencName="IDIOTEXTFORINDIVIDUALSEQ";
  private String createTable = "CREATE TABLE IDIOSYNCRATICTEXTFORINDIVIDUAL(";
  public  static final String DROPCMD="DROP TABLE IDIOSYNCRATICTEXTFORINDIVIDUAL CASCADE";

  /**
   * Constructor
   */
  public AmbOS_IdioTextForIndividual(){
   id=0;
   testId=0;
   idioNo=0;
   personId=0;
   idioText="";
   testRepId=0;
  }


  public String getCreateCmdPG(){
    String cmd=createTable;
    cmd+="ID INTEGER NOT NULL,";
    cmd+="TESTID INTEGER,";
    cmd+="IDIONO INTEGER,";
    cmd+="PERSONID INTEGER,";
    cmd+="TEXT VARCHAR(500),";
    cmd+="TESTREPETITIONID INTEGER,";
    // The primary key spans TESTID, IDIONO, PERSONID and TESTREPETITIONID, so one person can hold
    // one text per item and repetition; ID is unique only together with TESTID, IDIONO and
    // PERSONID.
    cmd+="CONSTRAINT IdioText4Individual_PK PRIMARY KEY (TestId, IdioNo, PersonId, TestRepetitionId),";
    cmd+="CONSTRAINT IDIOSYNCRATICTEXTFORINDIV_UK UNIQUE(ID,TESTID,IDIONO,PERSONID))";
    return cmd;

   } //end of getCreateCmd


 public String getInsertCmd(){
  String inserCmd="INSERT INTO IDIOSYNCRATICTEXTFORINDIVIDUAL(ID,TESTID,IDIONO,PERSONID,TEXT,TESTREPETITIONID)";
         inserCmd+="VALUES(";
         inserCmd+=id+",";
         inserCmd+=testId+",";
         inserCmd+=idioNo+",";
         inserCmd+=personId+",";
         inserCmd+=sqlString(idioText)+",";
         inserCmd+=testRepId+")";
   return inserCmd;
 } //end of getInsertCmd


 /**
  * Deletes by ID alone, so every row carrying this ID is removed whatever its other key columns
  * hold.
  */
 public String getDeleteCmd(){
  String deleteCmd="DELETE FROM IDIOSYNCRATICTEXTFORINDIVIDUAL WHERE ID="+id;
  return deleteCmd;
 }

 /**
  * Rewrites all key columns from the fields for rows with this ID, so every field must hold the
  * intended value before the command is built.
  */
 public String getUpdateCmd(){
  String updateCmd="UPDATE IDIOSYNCRATICTEXTFORINDIVIDUAL SET ";
         updateCmd+=" TESTID="+testId;
         updateCmd+=", IDIONO="+idioNo;
         updateCmd+=", PERSONID="+personId;
         updateCmd+=", TEXT="+sqlString(idioText);
         updateCmd+=", TESTREPETITIONID="+testRepId;
         updateCmd+=" WHERE ID="+id;

   return updateCmd;
 }

 private static String sqlString(String s){
  return "'"+String.valueOf(s).replace("'","''")+"'";
 }


 public void setId(int id){this.id=id;}
 public int  getId(){return this.id;}

 public void setTestId(int testId){this.testId=testId;}
 public int  getTestId(){return this.testId;}

 public void setIdioNo(int idioNo){this.idioNo=idioNo;}
 public int  getIdioNo(){return this.idioNo;}

 public void setPersonId(int personId){this.personId=personId;}
 public int  getPersonId(){return this.personId;}

 public void setIdioText(String idioText){this.idioText=idioText;}
 public String  getIdioText(){return this.idioText;}

 public void setTestRepId(int testRepId){this.testRepId=testRepId;}
 public int  getTestRepId(){return this.testRepId;}

 /**
  *Bestimmte ein Item
  *@see AmbOS_Item
  */
   public AmbOS_Item getItem(AmbOS_Session session){
    AmbOS_Item item=null;
    // idioNo is used as the item number ITEMNO within the same test.
    String sqlWhere="ITEMNO="+idioNo+" AND TESTID="+testId;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ITEM","*",sqlWhere,"");
    Vector itemVec=ds.getObjectArray();
    // Only the first match is returned; with no match the result stays null.
    if(itemVec.size()>0)
    item=(AmbOS_Item)itemVec.elementAt(0);
    
    return item;
  } //End von getItem

  public Vector getScalePoints(AmbOS_Session session){
   AmbOS_Item item=this.getItem(session);
   // Without a matching item an empty Vector is returned instead of null, so callers can iterate
   // the result directly.
   if(item==null)
     return new Vector();

   // Scale points are selected by the item's answer scale number within the same test.
   String sqlWhere="SCALENO="+item.getAnswerScaleNo()+" AND TESTID="+testId;
   AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT","*",sqlWhere,"");
   Vector scalePointsVec=ds.getObjectArray();

   return scalePointsVec;
  }


}//end of class AmbOS_IdioTextForIndividual
