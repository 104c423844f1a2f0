package brilario;

/**
 * Entity for AM_IV_PROJEKT2INSTITUT, a case-manager table created next to AM_IV_INSTITUTEN and
 * AM_IV_CASEMANGER: which project (PROJEKT_NR) an IV institute (AM_IV_INSTITUTEN.ID) belongs to.
 * The code only creates the table.
 */
public class AmbOS_IV_Projekt2Institut extends BrilaRio
{

    private int projekt_nr = 0;
    private int institut_id = 0;
    public static final String tableName = "AM_IV_PROJEKT2INSTITUT";
    private String createTable = "CREATE TABLE AM_IV_PROJEKT2INSTITUT(";
    public static final String DROPCMD = "DROP TABLE AM_IV_PROJEKT2INSTITUT CASCADE";


    public String getCreateCmdPG()
    {
        // There is no primary key. The UNIQUE pair stops a second insert of the same project and
        // institute, which then fails.
        String cmd = createTable+"PROJEKT_NR INTEGER NOT NULL,"+
                "INSTITUT_ID INTEGER NOT NULL,"+
                "CONSTRAINT AM_IV_PROJEKT2INSTITUT_UK "+
                "UNIQUE(PROJEKT_NR,INSTITUT_ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AM_IV_PROJEKT2INSTITUT(PROJEKT_NR,INSTITUT_ID) "+
                          "VALUES("+projekt_nr+","+institut_id+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        // Because of the UNIQUE pair this matches at most one row.
        String deleteCmd = "DELETE FROM AM_IV_PROJEKT2INSTITUT WHERE PROJEKT_NR="+projekt_nr+
                           " AND INSTITUT_ID="+institut_id;
        return deleteCmd;
    }

    /**
     * Both columns form the key, so there is nothing to update; delete and insert instead.
     */
    public String getUpdateCmd()
    {
        // Returns an empty string, never null.
        return "";
    }


    /**
     * Together with the institute id this identifies the row.
     */
    public void setProjekt_nr(int projekt_nr){this.projekt_nr = projekt_nr;}

    public void setInstitut_id(int institut_id){this.institut_id = institut_id;}

}
