/*
 * Turns one AMBOS_LIZENZEN row into SQL text. The setters store ID, licence text and Mandant, and
 * the command methods concatenate them into INSERT, UPDATE or DELETE statements, with the two
 * strings passed through the inherited textLiteral. Update and delete select the row by id alone.
 */
package brilario;

/**
 * Entity for AMBOS_LIZENZEN: one usage licence ("LL" line of a licence file) as read by
 * store.SQLLicenceStore from LIZENZ_STRING. IDs are max(ID)+1; there is no sequence.
 */
public class AmbOS_Lizenzen extends BrilaRio
{

    private int id = 0;
    private String lizenzString = "";
    private String mandant = "";
    public static final String tableName = "AMBOS_LIZENZEN";
    private String createTable = "CREATE TABLE AMBOS_LIZENZEN(";
    public static final String DROPCMD = "DROP TABLE AMBOS_LIZENZEN CASCADE";


    public String getCreateCmdPG()
    {
        // LIZENZ_STRING holds at most 4000 characters and MANDANT 64; on PostgreSQL a longer value
        // makes the statement fail rather than being cut.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "LIZENZ_STRING VARCHAR(4000),"+
                "MANDANT VARCHAR(64),"+
                "CONSTRAINT AMBOS_LIZENZEN_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_LIZENZEN(ID,LIZENZ_STRING,MANDANT) "+
                          "VALUES("+id+","+textLiteral(lizenzString)+","+textLiteral(mandant)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        // With id left at its default 0, this targets the row with ID 0.
        String deleteCmd = "DELETE FROM AMBOS_LIZENZEN WHERE ID="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE AMBOS_LIZENZEN "+
                           "SET LIZENZ_STRING="+textLiteral(lizenzString)+",MANDANT="+textLiteral(mandant)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    public void setLizenzString(String lizenzString){this.lizenzString = lizenzString;}

    public void setMandant(String mandant){this.mandant = mandant;}

}
