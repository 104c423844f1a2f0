/*
 * Maps one row of ZPT_LEISTUNGSKAT_BEHANDL_STELLE to fields and back to SQL text. The setters fill
 * the five column values, and each get...Cmd method builds a complete statement string from their
 * current values for the caller to run. Insert, update and delete all address a row by the pair
 * hauptKatalogId and behandlungsStelleId, so both must be set before any command is built.
 */
package brilario;

/**
 * Entity for ZPT_LEISTUNGSKAT_BEHANDL_STELLE: the units of a service catalogue entry
 * (HAUPT_KATALOG_ID = ZPT_LEISTUNGSKAT.ID) for one remuneration kind (BEHANDLUNGS_STELLE_ID =
 * ZPT_BEHANDLUNGS_STELLE.ID).
 */
public class AmbOS_LeistungskatalogForHonorierung extends BrilaRio
{

    private int hauptKatalogId = 0;
    private int behandlungsStelleId = 0;
    /**
     * Concatenated with Java's double formatting, so 1.5 appears as 1.5 in the SQL text. The
     * numeric(10,2) column then keeps two decimals, e.g. 12.345 is stored as 12.35.
     */
    private double einheit = 0.0;
    private int einheit_zeit = 0;
    private double einheit_Max = 0.0;
    public static final String tableName = "ZPT_LEISTUNGSKAT_BEHANDL_STELLE";
    private String createTable = "CREATE TABLE ZPT_LEISTUNGSKAT_BEHANDL_STELLE(";
    public static final String DROPCMD = "DROP TABLE ZPT_LEISTUNGSKAT_BEHANDL_STELLE CASCADE";


    /**
     * One row per catalogue entry and remuneration kind.
     */
    public String getCreateCmdPG()
    {
        // The UNIQUE pair makes a second INSERT for the same catalogue entry and remuneration kind
        // fail, so an existing row must be changed with getUpdateCmd instead.
        String cmd = createTable+"HAUPT_KATALOG_ID INTEGER NOT NULL,"+
                "BEHANDLUNGS_STELLE_ID INTEGER NOT NULL,"+
                "EINHEIT numeric(10,2),"+
                "EINHEIT_ZEIT INTEGER,"+
                "EINHEIT_MAX numeric(10,2),"+
                "CONSTRAINT ZPT_LEISTUNGSKAT_BEHANDL_STELLE_UK "+
                "UNIQUE(HAUPT_KATALOG_ID,BEHANDLUNGS_STELLE_ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_LEISTUNGSKAT_BEHANDL_STELLE(HAUPT_KATALOG_ID,BEHANDLUNGS_STELLE_ID,"+
                          "EINHEIT,EINHEIT_ZEIT,EINHEIT_MAX) "+
                          "VALUES("+hauptKatalogId+","+behandlungsStelleId+","+einheit+","+
                          einheit_zeit+","+einheit_Max+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM ZPT_LEISTUNGSKAT_BEHANDL_STELLE WHERE HAUPT_KATALOG_ID="+hauptKatalogId+
                           " AND BEHANDLUNGS_STELLE_ID="+behandlungsStelleId;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Only the three unit columns are written; the key pair goes into WHERE, so changing
        // hauptKatalogId or behandlungsStelleId makes the statement address a different row, or
        // none.
        String updateCmd = "UPDATE ZPT_LEISTUNGSKAT_BEHANDL_STELLE "+
                           "SET EINHEIT="+einheit+",EINHEIT_ZEIT="+einheit_zeit+",EINHEIT_MAX="+einheit_Max+" "+
                           "WHERE HAUPT_KATALOG_ID="+hauptKatalogId+" AND BEHANDLUNGS_STELLE_ID="+behandlungsStelleId;

        return updateCmd;
    }


    public void setHauptKatalogId(int hauptKatalogId){this.hauptKatalogId = hauptKatalogId;}
    public int getHauptKatalogId(){return hauptKatalogId;}

    public void setBehandlungsStelleId(int behandlungsStelleId){this.behandlungsStelleId = behandlungsStelleId;}
    public int getBehandlungsStelleId(){return behandlungsStelleId;}

    public void setEinheit(double einheit){this.einheit = einheit;}
    public double getEinheit(){return einheit;}

    public void setEinheit_zeit(int einheit_zeit){this.einheit_zeit = einheit_zeit;}
    public int getEinheit_zeit(){return einheit_zeit;}

    public void setEinheit_Max(double einheit_Max){this.einheit_Max = einheit_Max;}
    public double getEinheit_Max(){return einheit_Max;}

}
