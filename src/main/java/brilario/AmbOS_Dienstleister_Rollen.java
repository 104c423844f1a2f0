/*
 * Holds one role assignment of a provider and builds the SQL for its table. The table has no key,
 * so the delete and update statements find the row by role, provider and VON, and vonBedingung
 * supplies the VON test. AmbOS_Dienstleister.istAktive reads these rows and uses getVon and
 * getBis.
 */
package brilario;

import java.util.Date;

import GaltaLio.TherOS_Format;

/**
 * Entity for ZPT_DIENSTL_ROLLEN: a provider (DIENSTLEISTER_NR = THERAPEUT.THERAPEUT_NR) holds a
 * role (ROLLENNR = ZPT_ROLLEN) from VON until BIS; BIS null means open-ended.
 */
public class AmbOS_Dienstleister_Rollen extends BrilaRio
{

    private int rollen_nr = 0;
    private int dienstleister_nr = 0;
    private Date von = null;
    private Date bis = null;
    public static final String tableName = "ZPT_DIENSTL_ROLLEN";
    private String createTable = "CREATE TABLE ZPT_DIENSTL_ROLLEN(";
    public static final String DROPCMD = "DROP TABLE ZPT_DIENSTL_ROLLEN CASCADE";


    public String getCreateCmdPG()
    {
        // No primary key or unique constraint is declared, so duplicate rows with the same
        // ROLLENNR, DIENSTLEISTER_NR and VON can be inserted; delete and update then act on all of
        // them.
        String cmd = createTable+"ROLLENNR INTEGER NOT NULL,"+
                "DIENSTLEISTER_NR INTEGER NOT NULL,"+
                "VON DATE,"+
                "BIS DATE)";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_DIENSTL_ROLLEN(ROLLENNR,DIENSTLEISTER_NR,VON,BIS) "+
                          "VALUES("+rollen_nr+","+dienstleister_nr+","+
                          TherOS_Format.dateTostringToYYYYMMDDForDB(von)+","+
                          TherOS_Format.dateTostringToYYYYMMDDForDB(bis)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        // Including VON removes only this period; other periods of the same role for the same
        // provider stay.
        String deleteCmd = "DELETE FROM ZPT_DIENSTL_ROLLEN WHERE ROLLENNR="+rollen_nr+
                           " AND DIENSTLEISTER_NR="+dienstleister_nr+" AND "+vonBedingung();
        return deleteCmd;
    }

    /**
     * Writes BIS of this assignment, found by role, provider and VON (a provider may hold the same
     * role in several periods).
     */
    public String getUpdateCmd()
    {
        // Only BIS is written: role, provider and VON identify the row, so changing one of them
        // needs a delete and an insert.
        String updateCmd = "UPDATE ZPT_DIENSTL_ROLLEN "+
                           "SET BIS="+TherOS_Format.dateTostringToYYYYMMDDForDB(bis)+" "+
                           "WHERE ROLLENNR="+rollen_nr+" AND DIENSTLEISTER_NR="+dienstleister_nr+
                           " AND "+vonBedingung();

        return updateCmd;
    }

    private String vonBedingung()
    {
        // In SQL, "VON = NULL" matches no row, so an empty VON has to be tested with IS NULL.
        if (von == null)
            return "VON IS NULL";
        return "VON="+TherOS_Format.dateTostringToYYYYMMDDForDB(von);
    }


    /**
     * Fills ROLLENNR.
     */
    public void setRollen_nr(int rollen_nr){this.rollen_nr = rollen_nr;}

    public void setDienstleister_nr(int dienstleister_nr){this.dienstleister_nr = dienstleister_nr;}
    public int getDienstleister_nr(){return dienstleister_nr;}

    public void setVon(Date von){this.von = von;}
    public Date getVon(){return von;}

    public void setBis(Date bis){this.bis = bis;}
    public Date getBis(){return bis;}

}
