/*
 * Holds one billing number of a session type and renders it as SQL for ZPT_SITZTYP_ABRECH. Rows
 * are addressed by session type number and billing number together, and KRITERIEN is the only
 * column an update can change.
 */
package brilario;

/**
 * Eine Abrechnungsziffer eines Sitzungstyps (ZPT_SITZTYP_ABRECH), wahlweise an ein Kriterium
 * gebunden. Die Spalte heisst ABRECHNUGSZIFFER (so in allen Abfragen geschrieben).
 */
public class AmbOS_Sitztyp_AbrecnungsZiffer extends BrilaRio
{

    int sitztyp_nr = 0;
    String abrechnungsziffer = "";
    String kriterien = "";
    public static final String tableName = "ZPT_SITZTYP_ABRECH";


    public String getCreateCmdPG()
    {
        // The table declares no key, so the same session type and billing number can be inserted
        // twice, and delete or update then touch both rows.
        String cmd = "CREATE TABLE ZPT_SITZTYP_ABRECH("+
                "SITZUNGSTYPEN_NR INTEGER NOT NULL,"+
                "ABRECHNUGSZIFFER VARCHAR(30),"+
                "KRITERIEN VARCHAR(64))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_SITZTYP_ABRECH(SITZUNGSTYPEN_NR,ABRECHNUGSZIFFER,KRITERIEN) "+
               "VALUES("+sitztyp_nr+","+textLiteral(abrechnungsziffer)+","+textLiteral(kriterien)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_SITZTYP_ABRECH WHERE SITZUNGSTYPEN_NR="+sitztyp_nr+
               " AND ABRECHNUGSZIFFER="+textLiteral(abrechnungsziffer);
    }

    public String getUpdateCmd()
    {
        // Both key values sit in the WHERE clause, so changing the billing number itself takes a
        // delete of the row and an insert of a new one.
        return "UPDATE ZPT_SITZTYP_ABRECH SET KRITERIEN="+textLiteral(kriterien)+
               " WHERE SITZUNGSTYPEN_NR="+sitztyp_nr+" AND ABRECHNUGSZIFFER="+textLiteral(abrechnungsziffer);
    }


    public void setSitztyp_nr(int sitztyp_nr){this.sitztyp_nr = sitztyp_nr;}
    public int  getSitztyp_nr(){return sitztyp_nr;}

    /** Fuer die Spalte SITZUNGSTYPEN_NR. */
    public void setSitzungstypen_nr(int sitztyp_nr){this.sitztyp_nr = sitztyp_nr;}

    public void setAbrechnugsziffer(String abrechnungsziffer){this.abrechnungsziffer = abrechnungsziffer;}
    public String getAbrechnungsziffer(){return abrechnungsziffer;}

    public void setKriterien(String kriterien){this.kriterien = kriterien;}

}
