/*
 * Represents a second-level document category in AMBOS_DOK_EBENE2 that belongs to a first-level
 * row through EBENE_1_ID, with its name unique per parent. Insert, update and delete run as
 * prepared statements on the session connection, which is opened if missing and closed through
 * closeConn after a successful run. Separate methods only build plain SQL strings that cover fewer
 * columns. The name holds a "~"-separated path, which getHierarchieStufen and setHierarchieStufen
 * convert to and from a vector.
 */
package brilario;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class AmbOS_Dok_Ebene2 {
  
  private int id=0;
  private String name="";
  private int ebene1_Id=0;
  private String extern="N";
  private Date lastChangeOn=null;
  
  public static final String tableName="AMBOS_DOK_EBENE2";
  public static final String sequencName="AMBOS_DOK_EBENE2_SEQ";
  private String createTable="CREATE TABLE AMBOS_DOK_EBENE2(";
  public static final String DROPCMD="DROP TABLE AMBOS_DOK_EBENE2 CASCADE";

  
  /**
   * UNIQUE(EBENE_1_ID,NAME) allows the same name under different parents. A second insert of one
   * name under the same parent fails, and executeInsertCmd reports that as false.
   */
  public String getCreateCmdPG(){
    String cmd=createTable+
             "ID INTEGER NOT NULL,"+
             "EBENE_1_ID INTEGER NOT NULL,"+
             "NAME VARCHAR(1000) NOT NULL,"+
             "EXTERN CHAR(1),"+
             "LAST_CHANGE_DATUM DATE," +
             "CONSTRAINT AMBOS_DOK_EBENE2_UK UNIQUE(EBENE_1_ID,NAME),"+
             "CONSTRAINT AMBOS_DOK_EBENE2_PK PRIMARY KEY(ID))";

    return cmd;
  }  
  
  public boolean executeInsertCmd(AmbOS_Session session){
    PreparedStatement pstmt=null;
    java.sql.Date dateSql=null;
    if (lastChangeOn != null){
      dateSql = new java.sql.Date(lastChangeOn.getTime());
    }
    try {
      if (session.getDbConnection() == null) {
        session.createConnection();
      }
      String spalten = "ID,EBENE_1_ID,NAME,EXTERN,LAST_CHANGE_DATUM";


      String inserCmd = "INSERT INTO AMBOS_DOK_EBENE2(" +  spalten+
          ") VALUES(?,?,?,?,?)";
          
  
      pstmt = session.getDbConnection().prepareStatement(inserCmd);
      // The counter i advances after each setter, so the calls must follow the column order ID,
      // EBENE_1_ID, NAME, EXTERN, LAST_CHANGE_DATUM.
      int i=1;
      pstmt.setInt(i++,id);
      pstmt.setInt(i++,ebene1_Id);
      pstmt.setString(i++,name);
      pstmt.setString(i++,extern); 
      pstmt.setDate(i++,dateSql);
      pstmt.execute();
      pstmt.close();
      // closeConn is reached only after the statement succeeded. On SQLException the method prints
      // the message and returns false.
      session.closeConn(this.getClass().getName());
      return true;
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      return false;
    } 

  }
  
  /**
   * Writes name, extern, parent id and change date to the row with this id; a null lastChangeOn is
   * bound as null.
   */
  public boolean executeUpdateCmd(AmbOS_Session session){
    java.sql.Date dateSql=null;
    if (lastChangeOn != null){
      dateSql = new java.sql.Date(lastChangeOn.getTime());
    }

    String updateCmd =
        "UPDATE AMBOS_DOK_EBENE2 SET NAME=?,EXTERN=?,EBENE_1_ID=? ,LAST_CHANGE_DATUM=? "+" WHERE ID=?";

    PreparedStatement pstmt = null;
    try {
      if (session.getDbConnection() == null) {
        session.createConnection();
      }
      pstmt = session.getDbConnection().prepareStatement(updateCmd);

      pstmt.setString(1,name);
      pstmt.setString(2,extern);
      pstmt.setInt(3,ebene1_Id);
      pstmt.setDate(4,dateSql);
      pstmt.setInt(5,id);
      
      pstmt.executeUpdate();
      pstmt.close();
      session.closeConn(this.getClass().getName());
      return true;
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      return false;
    } 
  }


  public boolean executeDeleteCmd(AmbOS_Session session){

    String deleteCmd = "DELETE FROM AMBOS_DOK_EBENE2 WHERE ID=?";

    PreparedStatement pstmt = null;
    try {
      if (session.getDbConnection() == null) {
        session.createConnection();
      }
      pstmt = session.getDbConnection().prepareStatement(deleteCmd);

      pstmt.setInt(1,id);
      pstmt.execute();
      pstmt.close();
      session.closeConn(this.getClass().getName());
      return true;
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      return false;
    } 
  }

  

  /**
   * Writes only ID, EBENE_1_ID and NAME. The created table defines no defaults, so EXTERN and
   * LAST_CHANGE_DATUM stay NULL in a row inserted with this text.
   */
  public String getInsertCmd(){
    String cmd="INSERT INTO AMBOS_DOK_EBENE2(ID,EBENE_1_ID,NAME) values("+
                id+","+ebene1_Id+",'"+String.valueOf(name).replace("'", "''")+"')";
    return cmd;
  }

  /**
   * Changes only NAME and EBENE_1_ID, leaving EXTERN and the change date as they were.
   */
  public String getUpdateCmd(){
    String cmd="UPDATE AMBOS_DOK_EBENE2 SET NAME='"+String.valueOf(name).replace("'", "''")+"',EBENE_1_ID="+
             ebene1_Id+" WHERE ID="+id;
    return cmd;
  }

  public String getDeleteCmd(){
    String cmd="DELETE FROM AMBOS_DOK_EBENE2 WHERE ID="+id;
    return cmd;
  }


  public void setId(int id){
    this.id=id;
  }
  public int getId(){
    return id;
  }

  public void setName(String name){
    this.name = name;
  }
  public String getName(){
    return name;
  }
  
  /**
   * Loads the parent first-level category by ebene1_Id, or returns null when no row has that ID.
   */
  public AmbOS_Dok_Ebene1 getEbene1Obj(AmbOS_Session session){
    String sqlWhere="ID="+ebene1_Id;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,AmbOS_Dok_Ebene1.tableName,
        "*",sqlWhere,"");
    
    Vector myVec1=ds.getObjectArray();
    if (myVec1.size() > 0){
      return (AmbOS_Dok_Ebene1)myVec1.elementAt(0);
    } 
    
    return null;
    
  }


  public void setEbene1_Id(int ebene1_Id){
    this.ebene1_Id = ebene1_Id;
  }
  public int getEbene1_Id(){
    return ebene1_Id;
  }
  

  public void setExtern(String extern){
    this.extern = extern;
  }
  public String getExtern(){
    return extern;
  }

  
  
  public void setLastChangeOn(Date lastChangeOn){
    this.lastChangeOn = lastChangeOn;
  }
  public Date getLastChangeOn(){
    return lastChangeOn;
  }

  

  /**
   * Splits name on "~" and drops empty pieces, so "A~~B" yields [A, B].
   */
  public Vector getHierarchieStufen(){
    Vector hierarchieStufenVec=new Vector();
    StringTokenizer st=new StringTokenizer(name,"~");
    while (st.hasMoreTokens()){
      hierarchieStufenVec.add(st.nextToken());
    }
    return hierarchieStufenVec;
  }
  
  /**
   * Joins the entries with "~" into name, adding a separator only once the result is non-empty. So
   * [A, B, C] gives "A~B~C", an empty vector gives "", and ["", B] gives "B". Every entry must be
   * a String, or the cast throws ClassCastException.
   */
  public void setHierarchieStufen(Vector hierarchieStufenVec){
    String hierarchieStufe="";
    String hierarchieStufen="";
    for (int i=0;i< hierarchieStufenVec.size();i++){
      hierarchieStufe=(String)hierarchieStufenVec.elementAt(i);
      if (hierarchieStufen.length() > 0){
        hierarchieStufen=hierarchieStufen+"~";
      }
      hierarchieStufen=hierarchieStufen+hierarchieStufe;
    }
    name=hierarchieStufen;
  }
  
  
}
