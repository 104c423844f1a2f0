/*
 * Represents one reservation row of AMBOS_DIENSTL_RAUM_RESERVIERUNG, which links an hour slot, a
 * weekday, a room and a service provider, and writes or deletes that row through prepared
 * statements on the session's connection. Lookup helpers turn the stored room and provider numbers
 * into objects through AmbOS_DataSource queries. getZeit turns the hour number into display text
 * from one of two hour lists held by the session. Follow-up rows point back through
 * VORIGE_TERMIN_ID, and getAlleFolgeReservierungenVec walks that chain from this row onward.
 */
package brilario;

import GaltaLio.TherOS_PreparedStatementLogable;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * Instances of this class contain the information of one available appointment
 */
public class AmbOS_Dienstl_Raum_Reservierung {
  public static final String tableName="AMBOS_DIENSTL_RAUM_RESERVIERUNG";
  public static final String sequencName="AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ";
  
  private int id=0;
  /**
   * getZeit uses this as a position in one of the session's hour lists, so it must be a valid
   * position there.
   */
  private int stunde=0; // stundenkennung
  private int wochenTagtag=0;
  /**
   * The sign of this number picks the hour list in getZeit: negative values take the diagnostics
   * list.
   */
  private int raum=0;
  private int dienstleister=0;
  private String gespert="N";
  private Date reservierungsDatum=null;
  private int vorigenTerminId=0;  // this appointment ist too long. Its start is in the prececing table row
  private String mandant="";
  


  // SQL command to drop table
  public static final String DROPCMD="DROP TABLE AMBOS_DIENSTL_RAUM_RESERVIERUNG CASCADE";
  // SQL command for creating table with PG-SQL
  private String createTable="CREATE TABLE AMBOS_DIENSTL_RAUM_RESERVIERUNG(";
  
  /**
   * Appends the column list to the createTable prefix; gespert is stored in BLOCKED and ID is the
   * only key.
   */
  public String getCreateCmdPG(){
    String cmd=createTable+
             "ID INTEGER NOT NULL,"+
             "STUNDE INTEGER,"+
             "WOCHEN_TAG INTEGER,"+
             "RAUM_ID INTEGER,"+
             "DIENSTL_ID INTEGER,"+
             "RESERVIERUNGSDATUM DATE,"+
             "VORIGE_TERMIN_ID INTEGER,"+
             "BLOCKED CHAR (1),"+
             "MANDANT VARCHAR(64)," +
             "CONSTRAINT AMBOS_DI_RAUM_RESER_PK PRIMARY KEY(ID))";
    return cmd;   
  }
  
  /**
   * Opens a session connection first if none exists. It returns true once the statement has run,
   * and on SQLException it prints the message and returns false. The id is written exactly as set,
   * so it must be assigned before the call.
   */
  public  boolean executeInsertCmd(AmbOS_Session session){
    if (session.getDbConnection() == null) {
      session.createConnection();
    } 
    
    try {
      java.sql.Date dateSql=null;
      // A null reservation date is bound as null rather than converted.
      if (reservierungsDatum != null){
        dateSql = new java.sql.Date(reservierungsDatum.getTime());
      }
      // The parameter positions 1 to 9 below follow this column order, so BLOCKED is 6 and
      // RESERVIERUNGSDATUM is 7; reordering the list requires renumbering the setters.
      String spalten = "ID,STUNDE,WOCHEN_TAG,RAUM_ID,DIENSTL_ID,BLOCKED,RESERVIERUNGSDATUM,VORIGE_TERMIN_ID,MANDANT";


      String inserCmd = "INSERT INTO AMBOS_DIENSTL_RAUM_RESERVIERUNG(" + spalten+
          ") VALUES(?,?,?,?,?,?,?,?,?)";

      TherOS_PreparedStatementLogable pstmt = new TherOS_PreparedStatementLogable(session.getDbConnection(),inserCmd);
      pstmt.setInt(1,id);
      pstmt.setInt(2,stunde);
      pstmt.setInt(3,wochenTagtag);
      pstmt.setInt(4,raum);
      pstmt.setInt(5,dienstleister);

      pstmt.setString(6, gespert); 
      pstmt.setDate(7,dateSql);
      pstmt.setInt(8,vorigenTerminId);
      pstmt.setString(9,mandant);
      
      
      pstmt.execute();
      pstmt.close();
      System.out.println("Insert ok");
      return true;
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      return false;
    } 

  }  
  
  /**
   * Returns true even when no row matched, since the affected row count is not checked.
   */
  public boolean executeDeleteCmd(AmbOS_Session session){
    if (session.getDbConnection() == null) {
      session.createConnection();
    } 

    try {
      String sql="DELETE FROM AMBOS_DIENSTL_RAUM_RESERVIERUNG WHERE ID=?";
      TherOS_PreparedStatementLogable pstmt=new TherOS_PreparedStatementLogable(session.getDbConnection(), 
          sql);
      pstmt.setInt(1,id);
      pstmt.execute();
      pstmt.close();
      return true;
    } catch (SQLException ex) {
      System.out.println(ex.getMessage());
      return false;
    } 

  }  
  
  
  public void setId(int id){
    this.id=id;
  }
  public int getId(){
    return id;
  }
  
  public void setStunde(int stunde){
    this.stunde=stunde;
  }
  public int getStunde(){
    return stunde;
  }
  
  public void setRaumNr(int raum){
    this.raum=raum;
  }
  
  /**
   * Looks up the room with ID equal to raum and returns its name, or an empty string when no row
   * is found.
   */
  public String getRaumName(AmbOS_Session session){
    
    AmbOS_Th_Raum raumObject=null;
    AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,
        "ZPT_TH_RAUM", 
        "*", 
        "ID="+raum,
        "");
    Vector raumVector=myDataSource.getObjectArray();
    if (raumVector.size()>0){
      raumObject=(AmbOS_Th_Raum)raumVector.elementAt(0);
    }
    if (raumObject == null){
      return "";
    }
    return raumObject.getRaumName();
  }

  
  public int getRaumNr(){
    return raum;
  }
  
  public void setDienstleister(int dienstleister){
    this.dienstleister=dienstleister;
  }
  public int getDienstleister(){
    return dienstleister;
  }

  /**
   * Runs the same query as getRaumName but returns the first room object, or null when the result
   * is null or empty.
   */
  public AmbOS_Th_Raum getRaum(AmbOS_Session session){
    AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,
        "ZPT_TH_RAUM", 
        "*", 
        "ID="+this.raum,
        "");
    Vector raumVector=myDataSource.getObjectArray();
    if (raumVector != null && raumVector.size()>0){
      AmbOS_Th_Raum raum=(AmbOS_Th_Raum)raumVector.elementAt(0);
      return raum; 
    } else {
      return null;
    }
    
  }

  public AmbOS_Dienstleister getDienstleisterObject(AmbOS_Session session){
    AmbOS_DataSource myDataSource=new AmbOS_DataSource(session, 
                                              "THERAPEUT" , 
                                              "*", 
                                              "THERAPEUT_NR="+dienstleister,
                                              "");
    Vector therapeutenVector=myDataSource.getObjectArray();
    if (therapeutenVector != null && therapeutenVector.size()>0){
      AmbOS_Dienstleister therapeut=(AmbOS_Dienstleister)therapeutenVector.elementAt(0);
      return therapeut; 
    } else {
      return null;
    }
    
  }

  /**
   * For raum 0 or above, stunde indexes session.stundenVecET, and for negative raum it indexes
   * session.stundenVecDiagnostik. For example, raum -1 with stunde 3 reads the fourth diagnostics
   * entry. An out-of-range stunde throws ArrayIndexOutOfBoundsException, and a null entry yields
   * an empty string.
   */
  public String getZeit(AmbOS_Session session){
    AmbOS_Stunde stundeOb=null;
    if (raum >= 0){
      stundeOb=(AmbOS_Stunde)session.stundenVecET.elementAt(stunde);
    } else { // Diagnostik
      stundeOb=(AmbOS_Stunde)session.stundenVecDiagnostik.elementAt(stunde);
    }
    if (stundeOb != null){
      return stundeOb.getStunde();
    } else {
      return "";
    }
  }
  
  public void setGespert(String gespert){
    this.gespert=gespert;
  }
  public String getGespert(){
    return gespert;
  }

  public void setWochenTagtag(int wochenTagtag){
    this.wochenTagtag=wochenTagtag;
  }
  public int getWochenTagtag(){
    return wochenTagtag;
  }

  
  public void setReservierungsDatum(Date reservierungsDatum){
    this.reservierungsDatum = reservierungsDatum;
  }
  public Date getReservierungsDatum(){
    return reservierungsDatum;
  }

  public void setVorigenTerminId(int vorigenTerminId){
    this.vorigenTerminId = vorigenTerminId;
  }
  public int getVorigenTerminId(){
    return vorigenTerminId;
  }
  
  public void setMandant(String mandant){
    this.mandant = mandant;
  }
  public String getMandant(){
    return mandant;
  }

  // Collects this reservation and all reservations chained to it via VORIGE_TERMIN_ID
  public Vector getAlleFolgeReservierungenVec(AmbOS_Session session){
    Vector folgeReserVec=new Vector();
    
    AmbOS_Dienstl_Raum_Reservierung folgeReserTerimin=this;
    
    // Stops when a lookup finds no row pointing back at the current one. With row 5, row 6
    // (VORIGE_TERMIN_ID 5) and row 7 (VORIGE_TERMIN_ID 6), starting from 5 yields [5, 6, 7].
    while (folgeReserTerimin != null){
      folgeReserVec.add(folgeReserTerimin);
      folgeReserTerimin = folgeReserTerimin.getFolgeReservierung(session); 
    }
    return folgeReserVec;
    
  }

  /**
   * Selects the rows whose VORIGE_TERMIN_ID equals this id. If several match, only the first
   * element from the data source is used, and null means this row ends the chain.
   */
  public AmbOS_Dienstl_Raum_Reservierung getFolgeReservierung(AmbOS_Session session){
    AmbOS_Dienstl_Raum_Reservierung folgeReserTerimin = null;
    
    AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,
        AmbOS_Dienstl_Raum_Reservierung.tableName, 
        "*", 
        "VORIGE_TERMIN_ID="+id,
        "");
    Vector vec = myDataSource.getObjectArray();
    if (vec.size() > 0){
      folgeReserTerimin = (AmbOS_Dienstl_Raum_Reservierung)vec.elementAt(0);
    } else {
      return null;
    }

    return folgeReserTerimin;
  }

}
