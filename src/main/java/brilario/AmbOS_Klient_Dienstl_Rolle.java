/*
 * Represents one link between a client, a service provider and a role. It builds the SQL text for
 * its table and loads the linked client and provider through AmbOS_DataSource.
 */
package brilario;

import java.util.Vector;

public class AmbOS_Klient_Dienstl_Rolle extends BrilaRio
{
  public static final String tableName = "ZPT_KLIENT_DIENSTL_ROLLE";
  private int klient_nr;
  private int dienstleister_nr;
  private int rollen_nr;

  private String createTable = "CREATE TABLE " + tableName + "(";
  public static final String DROPCMD = "DROP TABLE " + tableName + " CASCADE";



  public AmbOS_Klient_Dienstl_Rolle()
  {
  }

  public String getCreateCmdPG()
  {
    String cmd = createTable + "KLIENT_NR INTEGER NOT NULL,"  +
    						 "DIENSTL_NR INTEGER NOT NULL,"  +
    						 "ROLLEN_NR INTEGER NOT NULL,"  +
                          	"CONSTRAINT KLIENT_DIENSTL_ROLLE_UK UNIQUE(KLIENT_NR,DIENSTL_NR,ROLLEN_NR))";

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
    // The int values are concatenated into the SQL text rather than bound, and need no quoting.
    // Nothing is executed here; only the text is returned.
    String cmd = "INSERT INTO " + tableName + "(KLIENT_NR, DIENSTL_NR,ROLLEN_NR)";
    cmd += " VALUES(" + klient_nr + "," + dienstleister_nr + "," + rollen_nr + ")";

    return cmd;
  }

  public String getDeleteCmd()
  {
    // Matches all three columns, the same triple that the unique constraint covers.
    String cmd = "DELETE FROM " + tableName + " where KLIENT_NR=" + klient_nr + " and DIENSTL_NR=" + dienstleister_nr + " and ROLLEN_NR=" + rollen_nr;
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

  public int getDienstleister_nr()
  {
    return dienstleister_nr;
  }

  public void setDienstleister_nr(int newDienstleister_nr)
  {
    dienstleister_nr = newDienstleister_nr;
  }

  public int getRollen_nr()
  {
    return rollen_nr;
  }

	public void setRollen_nr(int newRollen_nr)
  {
    rollen_nr = newRollen_nr;
  }


	/**
	 * Looks up the KLIENT row whose KLIENT_NR equals this link's client number. It returns the
	 * first object AmbOS_DataSource yields, cast to AmbOS_Patient, or null when none is found.
	 */
	public AmbOS_Patient getPatient(AmbOS_Session session)
	{
		String sqlWhere = "KLIENT_NR=" + this.klient_nr;
    AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "KLIENT" , "*", sqlWhere, "");
    myDataSource.setFetchSize(10);
    Vector patientenVec = myDataSource.getObjectArray();
    if (patientenVec.size() > 0)
    {
    	return (AmbOS_Patient)patientenVec.elementAt(0);
    }
    return null;
	}

	public AmbOS_Dienstleister getDienstleister(AmbOS_Session session)
	{
		// The provider number is matched against THERAPEUT_NR in the THERAPEUT table; the first
		// result is returned, or null.
		String sqlWhere = "THERAPEUT_NR=" + this.dienstleister_nr;
    AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "THERAPEUT" , "*", sqlWhere, "");
    myDataSource.setFetchSize(10);
    Vector dienstleisterVec = myDataSource.getObjectArray();
    if (dienstleisterVec.size() > 0)
    {
    	return (AmbOS_Dienstleister)dienstleisterVec.elementAt(0);
    }
    return null;
	}



}
