package brilario;

import GaltaLio.TherOS_Format;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.util.Date;

/**
 *FragebogenBack gibt eine BackupDateiDokumentation wieder.
   Diese Informationen werden für den FragebogenLöschen benutzt,
   wo die Dokumentation gelöscht wird.
 */
public class AmbOS_FragebogenBack {

  /**
   * Fields default to 0, empty or null; backupFile and backUpFileSize are only used by
   * saveBackupFile.
   */
  private int id;                    //ID des Backups
  private String testName;           //Testname
  private Date backupDate;           //BackupDatum
  private InputStream backupFile;    //BackupArchiv
  private int backUpFileSize;        //Backup Archiv Größe

  
  public static final String tableName="AMBOS_FR_BACKUP";        //tabellen Name, wo dieser Entity gespeichert wird.
  public static final String sequencName="AMBOS_FR_BACKUPSEQ";   //SeqName, der in DBServer benutzt wird.

  /**
   * Opening part only; createCmdPgDB or createCmdJavaDB appends the columns.
   */
  private String createTable = "CREATE TABLE AMBOS_FR_BACKUP(";  //create Table Syntx
  public  static final String DROPCMD="DROP TABLE AMBOS_FR_BACKUP CASCADE"; //drop Table Syntx

  public AmbOS_FragebogenBack(){
   id=0;
   testName="";
   backupDate=null;
   backupFile=null;
   backUpFileSize=0;
  }
  /**
   * @return den Command, dieser Table zu erstellen
   * @param javaDb ob java Datenbank verwendet wird
   */
  public String getCreateCmdPG(boolean javaDb){
    // The two variants differ only in the binary column type: BLOB for Java DB, BYTEA for
    // PostgreSQL.
    if(javaDb)
     return this.createCmdJavaDB();
    else
      return this.createCmdPgDB();

  } //end of getCreateCmdPG


  public String createCmdPgDB(){
    String cmd=createTable;
    cmd+="ID INTEGER NOT NULL,";
    cmd+="TESTNAME VARCHAR(64) NOT NULL,";
    cmd+="BACKUP_DATE TIMESTAMP NOT NULL,";
    cmd+="BACK_UP_FILE BYTEA,";
    cmd+="CONSTRAINT AMBOS_FR_BACKUP_PK PRIMARY KEY(ID))";
    return cmd;
 } // end  of createPgDB
 

  public String createCmdJavaDB(){
    String cmd=createTable;
    cmd+="ID INTEGER NOT NULL,";
    cmd+="TESTNAME VARCHAR(64) NOT NULL,";
    cmd+="BACKUP_DATE TIMESTAMP NOT NULL,";
    cmd+="BACK_UP_FILE BLOB,";
    cmd+="CONSTRAINT AMBOS_FR_BACKUP_PK PRIMARY KEY(ID))";
    return cmd;
 }  //end of createJavaDb

  /**
   * @return den InsertCommand für diese Tabelle
  */
 public String getInsertCmd(){
   String datumStr=TherOS_Format.timeStampTostringToSave(backupDate);
   // BACK_UP_FILE is left out here; the archive is written afterwards by saveBackupFile, so the
   // row must exist first.
   String cmd="INSERT INTO AMBOS_FR_BACKUP(ID,TESTNAME,BACKUP_DATE) values(";
          cmd+=id+",";
          // A null testName would be stored as 'null', which passes the NOT NULL check on
          // TESTNAME.
          cmd+="'"+String.valueOf(testName).replace("'","''")+"',";
          cmd+="to_timestamp("+datumStr+",'dd.MM.yyyy HH24:MI:SS'))";
  return cmd;
 } //end of getInsertCmd

 /**
   * Speichert das BackupArchiv in die Datenbank.
   * @return false, wenn beim Speichern ein Fehler aufgetreten ist
  */

 public boolean saveBackupFile(AmbOS_Session session){    

  // With no stream nothing is written and the method still returns true.
  if(backupFile!=null){
   try{
      // Opens a connection only when the session has none; it is closed again only after the
      // update succeeds.
      if(session.getDbConnection()==null)
        session.createConnection();
         PreparedStatement pstmt=session.getDbConnection().prepareStatement(
         "UPDATE AMBOS_FR_BACKUP SET BACK_UP_FILE = ? WHERE ID="+id);
        // backUpFileSize must match the stream length, because the driver reads exactly that many
        // bytes.
        pstmt.setBinaryStream(1,backupFile,backUpFileSize);
        pstmt.executeUpdate();
        pstmt.close();

        session.closeConn(this.getClass().getName());
    }catch(Exception ex){
      System.out.println(ex.getMessage());
     return false;
    }
   } //end of backup File !=null
  return true;
 } //end of saveBackupFile


 /**
  * @return den DeleteCommand für diese Tabelle
 */
public String getDeleteCmd(){
  String cmd = "DELETE FROM AMBOS_FR_BACKUP WHERE ID="+id;
  return cmd;
}

/**
 * @return den UpdateCommand für diese Tabelle
*/
public String getUpdateCmd(){
 // There is nothing to update, so callers get an empty command.
 String cmd="";
 return cmd;
}


  public void setId(int id){this.id=id;}
  public int getId(){return this.id;}
  public void setTestName(String testName){this.testName=testName;}
  public String getTestName(){return this.testName;}
  public void setBackupDate(Date backupDate){this.backupDate=backupDate;}
  public Date getBackupDate(){return this.backupDate;}
  public void setBackupFile(InputStream backupFile){this.backupFile=backupFile;}
  public InputStream getBackupFile(){return this.backupFile;}
  public void setBackUpFileSize(int backUpFileSize){this.backUpFileSize=backUpFileSize;}
  public int getBackUpFileSize(){return this.backUpFileSize;}
}
