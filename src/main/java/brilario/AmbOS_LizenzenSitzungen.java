/*
 * Builds SQL text for one AMBOS_LIZENZEN_SITZUNGEN row from fields set by the setters: ID, licence
 * text, Mandant and the ID of the usage licence it belongs to. Strings go through the inherited
 * textLiteral, numbers are concatenated as they are, and update and delete pick the row by ID
 * only.
 */
package brilario;

/**
 * Entity for AMBOS_LIZENZEN_SITZUNGEN: one session licence ("SL" line of a licence file) as read
 * by store.SQLLicenceStore from LIZENZ_STRING; NUTZUNGSLIZENZ_ID is the AMBOS_LIZENZEN row read
 * before it from the same file. IDs are max(ID)+1; there is no sequence.
 */
public class AmbOS_LizenzenSitzungen extends BrilaRio
{

    private int id = 0;
    private String lizenzString = "";
    private String mandant = "";
    private int nutzungsLizenzId = 0;
    public static final String tableName = "AMBOS_LIZENZEN_SITZUNGEN";
    private String createTable = "CREATE TABLE AMBOS_LIZENZEN_SITZUNGEN(";
    public static final String DROPCMD = "DROP TABLE AMBOS_LIZENZEN_SITZUNGEN CASCADE";


    public String getCreateCmdPG()
    {
        // NUTZUNGSLIZENZ_ID is a plain INTEGER without a foreign key, so the database does not
        // check that the usage licence exists.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "LIZENZ_STRING VARCHAR(4000),"+
                "MANDANT VARCHAR(64),"+
                "NUTZUNGSLIZENZ_ID INTEGER,"+
                "CONSTRAINT AMBOS_LIZENZEN_SITZUNGEN_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        // nutzungsLizenzId defaults to 0, so a session licence inserted without
        // setNutzungsLizenzId points at usage licence ID 0.
        String inserCmd = "INSERT INTO AMBOS_LIZENZEN_SITZUNGEN(ID,LIZENZ_STRING,MANDANT,NUTZUNGSLIZENZ_ID) "+
                          "VALUES("+id+","+textLiteral(lizenzString)+","+textLiteral(mandant)+","+nutzungsLizenzId+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_LIZENZEN_SITZUNGEN WHERE ID="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Rewrites all columns except ID, including the link to the usage licence.
        String updateCmd = "UPDATE AMBOS_LIZENZEN_SITZUNGEN "+
                           "SET LIZENZ_STRING="+textLiteral(lizenzString)+",MANDANT="+textLiteral(mandant)+","+
                           "NUTZUNGSLIZENZ_ID="+nutzungsLizenzId+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    public void setLizenzString(String lizenzString){this.lizenzString = lizenzString;}

    public void setMandant(String mandant){this.mandant = mandant;}

    public void setNutzungsLizenzId(int nutzungsLizenzId){this.nutzungsLizenzId = nutzungsLizenzId;}

}
