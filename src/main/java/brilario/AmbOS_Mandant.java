package brilario;

/**
 * Entity for ZPT_STANDORT: one location (Mandant) of the institute. The rows are seeded
 * positionally as (ID, STANDORT), e.g. (1,'-Alle-') and (2,'Hauptstelle').
 */
public class AmbOS_Mandant extends BrilaRio
{

    /**
     * STANDORT takes at most 64 characters.
     */
    private int id = 0;
    private String standort = "";
    public static final String tableName = "ZPT_STANDORT";
    public static final String sequencName = "ZPT_STANDORT_SEQ";
    private String createTable = "CREATE TABLE ZPT_STANDORT(";
    public static final String DROPCMD = "DROP TABLE ZPT_STANDORT CASCADE";


    /**
     * ID comes first and STANDORT second, as the positional seed INSERTs need.
     */
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "STANDORT VARCHAR(64),"+
                "CONSTRAINT ZPT_STANDORT_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        // This insert names its columns, so it does not depend on column order; only the
        // positional seed INSERTs do.
        String inserCmd = "INSERT INTO ZPT_STANDORT(ID,STANDORT) "+
                          "VALUES("+id+","+textLiteral(standort)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM ZPT_STANDORT WHERE ID="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Only STANDORT changes; ID is the key.
        String updateCmd = "UPDATE ZPT_STANDORT "+
                           "SET STANDORT="+textLiteral(standort)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    public void setStandort(String standort){this.standort = standort;}
    public String getStandort(){return standort;}

}
