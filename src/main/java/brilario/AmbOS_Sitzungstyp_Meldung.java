/*
 * Holds one row of ZPT_SITZUNGSTYP_MELDUNG for a pair of session-type number (EBENE_3) and role
 * number. It builds the SQL text to create the table and to insert, update or delete that row from
 * the current field values. Update and delete find the row by EBENE_3 and ROLLEN_NR, so both
 * setters must have been called before those commands are built. The create command declares no
 * primary key, so the table itself does not stop two rows with the same pair.
 */
package brilario;

/**
 * Eine Meldung zu einem Sitzungstyp (ZPT_SITZUNGSTYP_MELDUNG, EBENE_3 = SITZUNGSTYPEN_NR) fuer
 * eine Rolle: sie gilt bei der WIEDERHOLUNG-ten Sitzung und, wenn WIEDERHOLT_NACH_WH 'J' ist,
 * bei jedem Vielfachen davon.
 */
public class AmbOS_Sitzungstyp_Meldung extends BrilaRio
{

    int ebene_3 = 0;
    int rollen_nr = 0;
    int wiederholung = 0;
    /**
     * Defaults to "N". getWiederholtNachWHBol is true only for exactly "J", so null, "j" or any
     * other text counts as not repeated.
     */
    String wiederholtNachWH = "N";
    public static final String tableName = "ZPT_SITZUNGSTYP_MELDUNG";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_SITZUNGSTYP_MELDUNG("+
                "EBENE_3 INTEGER NOT NULL,"+
                "ROLLEN_NR INTEGER NOT NULL,"+
                "WIEDERHOLUNG INTEGER,"+
                "WIEDERHOLT_NACH_WH CHAR(1))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_SITZUNGSTYP_MELDUNG(EBENE_3,ROLLEN_NR,WIEDERHOLUNG,WIEDERHOLT_NACH_WH) "+
               "VALUES("+ebene_3+","+rollen_nr+","+wiederholung+","+textLiteral(wiederholtNachWH)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_SITZUNGSTYP_MELDUNG WHERE EBENE_3="+ebene_3+" AND ROLLEN_NR="+rollen_nr;
    }

    public String getUpdateCmd()
    {
        // Only the two repetition columns change, so the key pair stays as set.
        return "UPDATE ZPT_SITZUNGSTYP_MELDUNG SET WIEDERHOLUNG="+wiederholung+
               ", WIEDERHOLT_NACH_WH="+textLiteral(wiederholtNachWH)+
               " WHERE EBENE_3="+ebene_3+" AND ROLLEN_NR="+rollen_nr;
    }


    public void setEbene_3(int ebene_3){this.ebene_3 = ebene_3;}

    public void setRollen_nr(int rollen_nr){this.rollen_nr = rollen_nr;}

    public void setWiederholung(int wiederholung){this.wiederholung = wiederholung;}
    public int  getWiederholung(){return wiederholung;}

    public void setWiederholt_nach_wh(String wiederholtNachWH){this.wiederholtNachWH = wiederholtNachWH;}
    public boolean getWiederholtNachWHBol(){return "J".equals(wiederholtNachWH);}

}
