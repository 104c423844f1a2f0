/*
 * Represents a first-level document category in AMBOS_DOK_EBENE1, whose name must be unique, and
 * builds its create, insert, update and delete SQL as strings. The name can hold several levels
 * separated by "~", which getHierarchFuerQuamOS splits into a list.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class AmbOS_Dok_Ebene1 {
  
  private int id=0;
  private String name="";
  private String extern="N";
  private Date lastChangeOn=null;
  public static final String tableName="AMBOS_DOK_EBENE1";
  public static final String sequencName="AMBOS_DOK_EBENE1_SEQ";
  private String createTable="CREATE TABLE AMBOS_DOK_EBENE1(";
  public static final String DROPCMD="DROP TABLE AMBOS_DOK_EBENE1 CASCADE";

  
  public String getCreateCmdPG(){
    String cmd=createTable+
             "ID INTEGER NOT NULL,"+
             "NAME VARCHAR(1000) NOT NULL,"+
             "EXTERN CHAR(1),"+
             "LAST_CHANGE DATE,"+
             "CONSTRAINT AMBOS_DOK_EBENE1_UK UNIQUE(NAME),"+
             "CONSTRAINT AMBOS_DOK_EBENE1_PK PRIMARY KEY(ID))";

    return cmd;
  }
  
  public String getInsertCmd(){
    // The formatted change date is inserted unquoted, so TherOS_Format must supply a complete SQL
    // date expression. In name and extern, single quotes are doubled.
    String aenderungsdatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(lastChangeOn);
    String cmd="INSERT INTO AMBOS_DOK_EBENE1(ID,NAME,EXTERN,LAST_CHANGE) values("+
                id+",'"+String.valueOf(name).replace("'", "''")+"','"+String.valueOf(extern).replace("'", "''")+"',"+aenderungsdatumStr+")";
    return cmd;
  }

  public String getUpdateCmd(){
    String aenderungsdatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(lastChangeOn);
    String cmd="UPDATE AMBOS_DOK_EBENE1 SET NAME='"+String.valueOf(name).replace("'", "''")+"',EXTERN='"+String.valueOf(extern).replace("'", "''")+"',LAST_CHANGE="+
             aenderungsdatumStr+" WHERE ID="+id;
    return cmd;
  }

  public String getDeleteCmd(){
    String cmd="DELETE FROM AMBOS_DOK_EBENE1 WHERE ID="+id;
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
   * Splits name on "~" in order. StringTokenizer skips empty pieces, so "A~~B" gives [A, B] and an
   * empty name gives an empty vector.
   */
  public Vector getHierarchFuerQuamOS(){
    Vector hierarcheVec=new Vector();
    StringTokenizer st=new StringTokenizer(name,"~");
    while (st.hasMoreTokens()){
      String t= st.nextToken();
      hierarcheVec.add(t);
    }
    return hierarcheVec;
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

  
  
}
