/*
 * Represents the family-doctor report settings of one client and renders them as SQL for
 * ZPT_PAT_HAUS_ARZT; istBericht and istIndividBericht read the two flags as booleans.
 */
package brilario;

/**
 * Hausarzt-Angaben eines Klienten (ZPT_PAT_HAUS_ARZT), eine Zeile je KLIENT_NR: ob der Hausarzt
 * einen Bericht und ob er einen individuellen Bericht bekommt ('J'/'N').
 */
public class AmbOS_Patient_Haus_Arzt extends BrilaRio
{

    int klient_nr = 0;
    /**
     * Both flags default to "N", so a new object reports no report of either kind until a setter
     * changes them.
     */
    String bericht = "N";
    String individBericht = "N";
    public static final String tableName = "ZPT_PAT_HAUS_ARZT";


    public String getCreateCmdPG()
    {
        // The table has no key, so nothing stops two rows for one KLIENT_NR; delete and update
        // then act on all of them.
        String cmd = "CREATE TABLE ZPT_PAT_HAUS_ARZT("+
                "KLIENT_NR INTEGER NOT NULL,"+
                "BERICHT CHAR(1),"+
                "INDIVID_BERICHT CHAR(1))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_PAT_HAUS_ARZT(KLIENT_NR,BERICHT,INDIVID_BERICHT) "+
               "VALUES("+klient_nr+","+textLiteral(bericht)+","+textLiteral(individBericht)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_PAT_HAUS_ARZT WHERE KLIENT_NR="+klient_nr;
    }

    public String getUpdateCmd()
    {
        return "UPDATE ZPT_PAT_HAUS_ARZT SET BERICHT="+textLiteral(bericht)+
               ", INDIVID_BERICHT="+textLiteral(individBericht)+" WHERE KLIENT_NR="+klient_nr;
    }

    public boolean istBericht()
    {
        // Only exactly "J" counts: "j", "N", "" or null all give false.
        return "J".equals(bericht);
    }

    public boolean istIndividBericht()
    {
        return "J".equals(individBericht);
    }


    public void setKlient_nr(int klient_nr){this.klient_nr = klient_nr;}

    public void setBericht(String bericht){this.bericht = bericht;}

    public void setIndivid_bericht(String individBericht){this.individBericht = individBericht;}

}
