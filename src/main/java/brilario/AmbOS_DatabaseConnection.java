/*
 * Opens one JDBC connection, kept for the life of the object and handed out by getConnection. The
 * path constructor opens an embedded Derby database. The Hashtable constructor decrypts the stored
 * password and connects to Oracle or PostgreSQL. When opening fails, or the name is neither ORACLE
 * nor POSTGRES, the connection stays null. Only the PostgreSQL branch keeps the login values for
 * the getters and installs a shutdown hook that calls reclaimResources; finalize calls the same
 * method.
 */
package brilario;

import GaltaLio.TherOS_Crypt;

import java.io.DataOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Properties;

public class AmbOS_DatabaseConnection
  implements AmbOS_Reclaimable
{
  private Connection conn = null;
  private String dbName = "";

  private String dbUserName = "";
  private String dbLocation = ""; 
  private String dbPassword = "";
  private String dbSSL_Info ="";

  private String programm_home_dir; 
  
  private AmbOS_Session session;


  /**
   * Derby is asked to create the database only when no file exists at the path. For example, a
   * missing "ambosdb" gives the URL "jdbc:derby:ambosdb;create=true". Any exception is only
   * printed and leaves conn null.
   */
  public AmbOS_DatabaseConnection(AmbOS_Session s ,String dbName) {
    session=s;
    try {
      String dbURL = "";
     
      File  file = new File(dbName);
      if(file.exists())
      {
        dbURL = "jdbc:derby:" + dbName;
      }
      else
      {
        dbURL = "jdbc:derby:" + dbName + ";create=true";
      }

      Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
      conn = DriverManager.getConnection(dbURL);
      // With autocommit on, each statement run on this connection is committed by itself.
      conn.setAutoCommit(true); 
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
      System.out.println("Kein Connection........");
      conn = null;
    }
  }
  /**
   * Dies ist die Standard Variante für dbName = Postgres
   * @param s AmbOS_Session
   * @param datenbankLoginData Hashtable 
   */
  public AmbOS_DatabaseConnection(Hashtable datenbankLoginData, AmbOS_Session s)
  {
    session=s;

    try {
      // The parent of the class path plus a backslash is taken as the program directory; here it
      // is only printed. Any exception ends the JVM with status 1.
      File f = new File(System.getProperty("java.class.path"));
      programm_home_dir = f.getParent() + "\\";
      System.out.println("programmVerzeichnis : " + programm_home_dir);

    }
    catch (Exception  e) {
      System.out.println(e);
      System.exit(1);
    }

    try {
      String location = "";
      String user ="";
      String password ="";
      String dbNameIn = "";
      String SSLVERBINDUNG="";
      
      // Every key is optional, and a missing key leaves an empty string. Values are trimmed, so "
      // POSTGRES " becomes "POSTGRES".
      if(datenbankLoginData.get("dblocation")!=null)
        location = ((String)datenbankLoginData.get("dblocation")).trim();
      
      if(datenbankLoginData.get("dbuser")!=null)
        user = ((String)datenbankLoginData.get("dbuser")).trim();
      
      if(datenbankLoginData.get("dbpassword")!=null)
        password = ((String)datenbankLoginData.get("dbpassword")).trim();
      
      if(datenbankLoginData.get("dbname")!=null)
        dbNameIn = ((String)datenbankLoginData.get("dbname")).trim();
      
      if(datenbankLoginData.get("sslverbindung")!=null)
        SSLVERBINDUNG = ((String)datenbankLoginData.get("sslverbindung")).trim();
      
      System.out.println(SSLVERBINDUNG);
      System.out.println(dbNameIn);
      System.out.println(user);

      TherOS_Crypt therOS_Crypt=new TherOS_Crypt();
      // The stored password is encrypted; only the decrypted copy is sent to the driver.
      String passwordOrg=therOS_Crypt.decrypt(password);
      
      dbName = dbNameIn;
      
      // The comparison is made in upper case, so "postgres" or "Oracle" match. Any other name
      // opens no connection and throws nothing, so conn stays null.
      if(dbName.toUpperCase().equals("ORACLE"))
      {
          Class.forName("oracle.jdbc.OracleDriver");
          System.out.println(location.trim() + "/" + user.trim());
          // The Oracle branch neither stores the login fields nor installs the shutdown hook.
          conn = DriverManager.getConnection("jdbc:oracle:thin:@" + location.trim(),user.trim(),passwordOrg.trim());          
      }
      else if(dbName.toUpperCase().equals("POSTGRES"))
      {
           Class.forName("org.postgresql.Driver");
           String url = "jdbc:postgresql://" + location.trim();
           System.out.println(url);
           
           Properties props = new Properties();
           props.setProperty("user",user.trim());
           props.setProperty("password",passwordOrg.trim());
           
           // SSL is requested only for the exact value "JA"; "ja" or "yes" connect without it.
           if(SSLVERBINDUNG!=null && SSLVERBINDUNG.equals("JA"))
           {
            props.setProperty("ssl","true");
           }
           
           // This timeout is set on DriverManager, so it applies to every later login in the JVM.
           DriverManager.setLoginTimeout(60);
           conn = DriverManager.getConnection(url,props);

           // These fields are set only after getConnection succeeded, since a failure jumps to the
           // catch. dbPassword keeps the encrypted form, not passwordOrg.
           dbUserName = user;
           dbLocation = location;
           dbPassword = password;
           dbSSL_Info=SSLVERBINDUNG;
           
           System.out.println(location.trim() + "/" + user.trim());
           
           AmbOS_ReclaimShutdownHook sh=new AmbOS_ReclaimShutdownHook(this);
           sh.install();          
      }
      
       
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
      System.out.println("Kein Connection........");
      conn = null;
    }
  }

  public Connection getConnection() {
    return conn;
  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }

  public String getDbName() {
    return dbName;
  }
  
  public String getDbUserName(){
    return dbUserName;
  }
  
  public String getDbLocation(){
    return dbLocation;
  }

  public String getDbPassword() {
    return dbPassword;
  }

  public String getDbSSL_Info() {
    return dbSSL_Info;
  }
  /**
   * Wird über die ReclaimShutdownHook Klasse aufgerufen und schließt die Datenbankverbindung.
   */
  @Override
  public void reclaimResources() 
    {
      try
      {
        // Checking for null and closed lets the shutdown hook and finalize both call this method
        // without closing twice.
        if (conn != null && !conn.isClosed())
        {
            conn.close();
        }
        
      }
      catch (Exception ee)
      {
            System.out.println("Error freeing resources: " + ee);
        }
    }  
  @Override
  protected void finalize() throws Throwable
    {
      try
      {
        reclaimResources();
      }
      finally
      {
        super.finalize();
      }    
    }
  /**
   * writeBytes writes only the low byte of each character, then a newline. Errors are printed only
   * when ISDEBUG is set.
   */
  void writeInFile(DataOutputStream dOutPut,String toWrite) {
  try{
    dOutPut.writeBytes(toWrite + "\n");
  }
  catch(Exception e2){
    if (AmbOS_Session.ISDEBUG) {
         System.out.println("Error: writeInFile" +e2.getMessage()); 
    } 

  }
}

}
