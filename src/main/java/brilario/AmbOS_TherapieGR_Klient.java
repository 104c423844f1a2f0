package brilario;

import java.util.Vector;

/**
 * Zuordnung eines Klienten zu einer Therapiegruppe (ZPT_TH_GR_KLIENT).
 */
public class AmbOS_TherapieGR_Klient extends BrilaRio
{

    int klient_nr = 0;
    int gr_nr = 0;
    public static final String tableName = "ZPT_TH_GR_KLIENT";


    public String getCreateCmdPG()
    {
        // There is no primary key, so the same client can be in a group twice. getDeleteCmd then
        // removes both rows.
        String cmd = "CREATE TABLE ZPT_TH_GR_KLIENT("+
                "KLIENT_NR INTEGER NOT NULL,"+
                "GR_NR INTEGER NOT NULL)";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_TH_GR_KLIENT(KLIENT_NR,GR_NR) VALUES("+klient_nr+","+gr_nr+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_TH_GR_KLIENT WHERE KLIENT_NR="+klient_nr+" AND GR_NR="+gr_nr;
    }

    /**
     * Beide Spalten sind der Schluessel; es gibt nichts zu aendern.
     */
    public String getUpdateCmd()
    {
        // To move a client to another group, delete this row and insert a new one.
        return "";
    }

    /**
     * Die Gruppe dieser Zuordnung, oder null, wenn es sie nicht gibt.
     */
    public AmbOS_Therapie_Gruppe getThGruppre(AmbOS_Session session)
    {
        // GR_NR is the key of the group table, so at most one row comes back.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_THERAPIE_GRUPPE", "*", "GR_NR=?", "", gr_nr);
        Vector v = ds.getObjectArray();
        if (v.size() > 0) return (AmbOS_Therapie_Gruppe) v.elementAt(0);
        return null;
    }


    public void setKlient_nr(int klient_nr){this.klient_nr = klient_nr;}

    public void setGr_nr(int gr_nr){this.gr_nr = gr_nr;}

}
