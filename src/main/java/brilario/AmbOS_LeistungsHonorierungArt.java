/*
 * Builds the SQL text for ZPT_BEHANDLUNGS_STELLE, the table of remuneration kinds whose ID
 * AmbOS_Leistungskatalog.getLK_ForHonorierung takes as behandlungsStelleId. Create, insert, update
 * and delete read the current id and name fields, so both must be set first. The name goes through
 * textLiteral and the id is written unquoted.
 */
package brilario;

/**
 * Entity for ZPT_BEHANDLUNGS_STELLE: a kind of remuneration (Honorierungsart) of services, e.g.
 * "GKV-Patienten" or "nicht GKV-Patienten".
 */
public class AmbOS_LeistungsHonorierungArt extends BrilaRio
{

    private int id = 0;
    private String behandlungsStelle = "";
    public static final String tableName = "ZPT_BEHANDLUNGS_STELLE";
    public static final String sequencName = "ZPT_BEHANDLUNGS_STELLE_SEQ";
    private String createTable = "CREATE TABLE ZPT_BEHANDLUNGS_STELLE(";
    public static final String DROPCMD = "DROP TABLE ZPT_BEHANDLUNGS_STELLE CASCADE";


    public String getCreateCmdPG()
    {
        // BEHANDLUNGS_STELLE holds up to 100 characters, the same size as ANRECHNUNG_ART of the
        // crediting kinds.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "BEHANDLUNGS_STELLE VARCHAR(100),"+
                "CONSTRAINT ZPT_BEHANDLUNGS_STELLE_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_BEHANDLUNGS_STELLE(ID,BEHANDLUNGS_STELLE) "+
                          "VALUES("+id+","+textLiteral(behandlungsStelle)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM ZPT_BEHANDLUNGS_STELLE WHERE ID="+id;
        return deleteCmd;
    }

    /**
     * Writes only the name; the row is selected by id.
     */
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE ZPT_BEHANDLUNGS_STELLE "+
                           "SET BEHANDLUNGS_STELLE="+textLiteral(behandlungsStelle)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}
    /**
     * Returns the key that delete and update use in their WHERE clause.
     */
    public int getId(){return id;}

    public void setBehandlungsStelle(String behandlungsStelle){this.behandlungsStelle = behandlungsStelle;}
    public String getBehandlungsStelle(){return behandlungsStelle;}

}
