/*
 * Represents one assignment of a client to a project in KLIENT_PROJEKT. It produces the SQL text
 * to create, insert and delete that row, and loads the project and client it points to.
 */
package brilario;

import java.util.Vector;

public class AmbOS_Klient_projekt extends BrilaRio
{
  private int klient_nr;
  private int projekt_nr;

  public static final String tableName = "KLIENT_PROJEKT";
  private String createTable = "CREATE TABLE " + tableName + "(";
  public static final String DROPCMD = "DROP TABLE " + tableName + " CASCADE";


  public AmbOS_Klient_projekt()
  {
  }

  public String getCreateCmdPG()
  {
    String cmd = createTable + "KLIENT_NR INTEGER NOT NULL,"  +
    						 								 "PROJEKT_NR INTEGER NOT NULL,"  +
    						 	                         "CONSTRAINT klient_projekt_uk UNIQUE(klient_nr, projekt_nr))";

    return cmd;
  }


  public String getUpdateCmd()
  {
    // Returns an empty string; this class has no update statement.
    String cmd = "";
    return cmd;
  }

  public String getInsertCmd()
  {
    // PROJEKT_NR is listed first, and the values follow the same order.
    String cmd = "INSERT INTO " + tableName + "(PROJEKT_NR, KLIENT_NR)";
    cmd += " VALUES(" + projekt_nr + "," + klient_nr + ")";

    return cmd;
  }


  public String getDeleteCmd()
  {
    // Deletes by both numbers, the pair that the unique constraint covers, so at most one row
    // matches.
    String cmd = "DELETE FROM " + tableName + " where PROJEKT_NR=" + projekt_nr + " and KLIENT_NR=" + klient_nr;
    return cmd;
  }

  public int getKlient_nr()
  {
    return klient_nr;
  }

  public void setKlient_nr(int newKlient_nr)
  {
    klient_nr = newKlient_nr;
  }

  public int getProjekt_nr()
  {
    return projekt_nr;
  }

	public void setProjekt_nr(int newProjekt_nr)
  {
    projekt_nr = newProjekt_nr;
  }


  /**
   * Loads the PROJEKT row with this projekt_nr and returns the first result as AmbOS_Projekt, or
   * null when none exists; no fetch size is set here.
   */
  public AmbOS_Projekt getFprojekt(AmbOS_Session session)
  {
     AmbOS_Projekt fprojekt = null;
     String sqlString = "PROJEKT_NR=" + projekt_nr;
     AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session, "PROJEKT", "*", sqlString, "");
     Vector v = dataSource1.getObjectArray();
     if (v.size() > 0)
     {
        fprojekt = (AmbOS_Projekt)v.elementAt(0);
     }

     return fprojekt;
  }


  /**
   * Same lookup in the KLIENT table by klient_nr, returning the first match or null.
   */
  public AmbOS_Patient getPatient(AmbOS_Session session)
  {
     AmbOS_Patient patient = null;
     String sqlString = "KLIENT_NR=" + klient_nr;
     AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session, "KLIENT", "*", sqlString, "");
     Vector v = dataSource1.getObjectArray();
     if (v.size() > 0)
     {
     	patient = (AmbOS_Patient)v.elementAt(0);
     }

     return patient;
  }


}
