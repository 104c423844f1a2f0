/*
 * Links a role number to a session type number in ZPT_ROLLE_SITZTYP. The command methods render
 * that pair as SQL, and getSitzungstypObj loads the linked session type from SITZUNGSTYPEN.
 */
package brilario;

import java.util.Vector;

/**
 * Zuordnung einer Rolle zu einem Sitzungstyp (ZPT_ROLLE_SITZTYP).
 */
public class AmbOS_Rolle_Sitztyp extends BrilaRio
{

    /**
     * Both default to 0, so a delete built before the setters are called targets the pair (0, 0).
     */
    int rollenNr = 0;
    int sitzTypNr = 0;
    public static final String tableName = "ZPT_ROLLE_SITZTYP";


    public String getCreateCmdPG()
    {
        // Without a key the same pair can be inserted twice; the DELETE then removes every copy at
        // once.
        String cmd = "CREATE TABLE ZPT_ROLLE_SITZTYP("+
                "ROLLENNR INTEGER NOT NULL,"+
                "SITZTYPNR INTEGER NOT NULL)";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_ROLLE_SITZTYP(ROLLENNR,SITZTYPNR) VALUES("+rollenNr+","+sitzTypNr+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_ROLLE_SITZTYP WHERE ROLLENNR="+rollenNr+" AND SITZTYPNR="+sitzTypNr;
    }

    /**
     * Beide Spalten sind der Schluessel; es gibt nichts zu aendern.
     */
    public String getUpdateCmd()
    {
        return "";
    }

    /**
     * Der Sitzungstyp dieser Zuordnung, oder null.
     */
    public AmbOS_Sitzungstyp getSitzungstypObj(AmbOS_Session session)
    {
        // sitzTypNr fills the ? of SITZUNGSTYPEN_NR=?, and only the first row found is returned.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGSTYPEN", "*", "SITZUNGSTYPEN_NR=?", "",
                                                   sitzTypNr);
        Vector v = ds.getObjectArray();
        if (v.size() > 0) return (AmbOS_Sitzungstyp) v.elementAt(0);
        return null;
    }


    public void setRollenNr(int rollenNr){this.rollenNr = rollenNr;}
    public int  getRollenNr(){return rollenNr;}

    public void setSitzTypNr(int sitzTypNr){this.sitzTypNr = sitzTypNr;}
    public int  getSitzTypNr(){return sitzTypNr;}

}
