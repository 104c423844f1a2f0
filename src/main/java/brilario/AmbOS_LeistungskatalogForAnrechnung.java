/*
 * Builds the SQL text for AMBOS_LEISTUNGSKAT_ANRECH_KAT rows, the credited units of one
 * ZPT_LEISTUNGSKAT entry under one crediting kind. The table has no id column: insert, update and
 * delete all work on the pair of hauptKatalogId and anrechnungsId, so both must be set before any
 * command is built. All values are numbers and are written unquoted.
 */
package brilario;

/**
 * Entity for AMBOS_LEISTUNGSKAT_ANRECH_KAT: the units of a service catalogue entry
 * (HAUPT_KATALOG_ID = ZPT_LEISTUNGSKAT.ID) for one crediting kind (ANRECHNUNGS_ID =
 * AMBOS_LEISTUNG_ANRECHNUNG.ID).
 */
public class AmbOS_LeistungskatalogForAnrechnung extends BrilaRio
{

    private int hauptKatalogId = 0;
    private int anrechnungsId = 0;
    private double einheit = 0.0;
    private int einheit_zeit = 0;
    /**
     * EINHEIT and EINHEIT_MAX are numeric(10,2), so a value such as 1.125 is stored rounded to two
     * places.
     */
    private double einheit_Max = 0.0;
    public static final String tableName = "AMBOS_LEISTUNGSKAT_ANRECH_KAT";
    private String createTable = "CREATE TABLE AMBOS_LEISTUNGSKAT_ANRECH_KAT(";
    public static final String DROPCMD = "DROP TABLE AMBOS_LEISTUNGSKAT_ANRECH_KAT CASCADE";


    /**
     * One row per catalogue entry and crediting kind.
     */
    public String getCreateCmdPG()
    {
        // The UNIQUE pair makes a second insert for the same entry and kind fail in the database,
        // so new units for an existing pair have to go through getUpdateCmd.
        String cmd = createTable+"HAUPT_KATALOG_ID INTEGER NOT NULL,"+
                "ANRECHNUNGS_ID INTEGER NOT NULL,"+
                "EINHEIT numeric(10,2),"+
                "EINHEIT_ZEIT INTEGER,"+
                "EINHEIT_MAX numeric(10,2),"+
                "CONSTRAINT AMBOS_LEISTUNGSKAT_ANRECH_KAT_UK "+
                "UNIQUE(HAUPT_KATALOG_ID,ANRECHNUNGS_ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_LEISTUNGSKAT_ANRECH_KAT(HAUPT_KATALOG_ID,ANRECHNUNGS_ID,"+
                          "EINHEIT,EINHEIT_ZEIT,EINHEIT_MAX) "+
                          "VALUES("+hauptKatalogId+","+anrechnungsId+","+einheit+","+
                          einheit_zeit+","+einheit_Max+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_LEISTUNGSKAT_ANRECH_KAT WHERE HAUPT_KATALOG_ID="+hauptKatalogId+
                           " AND ANRECHNUNGS_ID="+anrechnungsId;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Overwrites all three unit columns of the pair at once. When no row exists for the pair,
        // the update changes nothing.
        String updateCmd = "UPDATE AMBOS_LEISTUNGSKAT_ANRECH_KAT "+
                           "SET EINHEIT="+einheit+",EINHEIT_ZEIT="+einheit_zeit+",EINHEIT_MAX="+einheit_Max+" "+
                           "WHERE HAUPT_KATALOG_ID="+hauptKatalogId+" AND ANRECHNUNGS_ID="+anrechnungsId;

        return updateCmd;
    }


    public void setHauptKatalogId(int hauptKatalogId){this.hauptKatalogId = hauptKatalogId;}

    public void setAnrechnungsId(int anrechnungsId){this.anrechnungsId = anrechnungsId;}

    public void setEinheit(double einheit){this.einheit = einheit;}

    public void setEinheit_zeit(int einheit_zeit){this.einheit_zeit = einheit_zeit;}

    public void setEinheit_Max(double einheit_Max){this.einheit_Max = einheit_Max;}

}
