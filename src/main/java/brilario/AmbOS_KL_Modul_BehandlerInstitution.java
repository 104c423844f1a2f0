package brilario;

import java.util.Date;

import GaltaLio.TherOS_Format;

/**
 * Entity for AMBOS_KL_MODUL_BEHANDINST (case manager): the treating-institution entries of a
 * client, read by KLIENT_NR in DATUM order. The code only creates the table, reads it, and
 * renumbers or deletes the rows of a client.
 */
public class AmbOS_KL_Modul_BehandlerInstitution extends BrilaRio
{

    private int klient_nr = 0;
    private Date datum = null;
    public static final String tableName = "AMBOS_KL_MODUL_BEHANDINST";
    private String createTable = "CREATE TABLE AMBOS_KL_MODUL_BEHANDINST(";
    public static final String DROPCMD = "DROP TABLE AMBOS_KL_MODUL_BEHANDINST CASCADE";


    public String getCreateCmdPG()
    {
        // The table has no key and no constraint. The same client and date can appear more than
        // once, and DATUM may be NULL.
        String cmd = createTable+"KLIENT_NR INTEGER NOT NULL,"+
                "DATUM DATE)";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_KL_MODUL_BEHANDINST(KLIENT_NR,DATUM) "+
                          "VALUES("+klient_nr+","+TherOS_Format.dateTostringToYYYYMMDDForDB(datum)+")";

        return inserCmd;
    }

    /**
     * Deletes every row of the client.
     */
    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_KL_MODUL_BEHANDINST WHERE KLIENT_NR="+klient_nr;
        return deleteCmd;
    }

    /**
     * The table has no key to select one row by, so there is nothing to update.
     */
    public String getUpdateCmd()
    {
        return "";
    }


    public void setKlient_nr(int klient_nr){this.klient_nr = klient_nr;}

    public void setDatum(Date datum){this.datum = datum;}

}
