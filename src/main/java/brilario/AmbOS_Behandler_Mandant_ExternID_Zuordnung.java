package brilario;

import java.util.Vector;

/**
 * Entity for AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG: maps the id a provider has in an
 * external system of one Mandant (EXTERN_BEHANDLER_ID, MANDANT) to his THERAPEUT_NR.
 */
public class AmbOS_Behandler_Mandant_ExternID_Zuordnung extends BrilaRio
{

    private int extern_behandler_id = 0;
    /**
     * Delete and update find the row by exact text equality on MANDANT.
     */
    private String mandant = "";
    private int therapeut_nr = 0;
    public static final String tableName = "AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG";
    private String createTable = "CREATE TABLE AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG(";
    public static final String DROPCMD = "DROP TABLE AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG CASCADE";


    /**
     * An external id is unique within its Mandant.
     */
    public String getCreateCmdPG()
    {
        // The key covers only the external pair, so one provider may have several external ids.
        String cmd = createTable+"EXTERN_BEHANDLER_ID INTEGER NOT NULL,"+
                "MANDANT VARCHAR(64) NOT NULL,"+
                "THERAPEUT_NR INTEGER NOT NULL,"+
                "CONSTRAINT AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG_UK "+
                "UNIQUE(EXTERN_BEHANDLER_ID,MANDANT))";

        return cmd;
    }

    /**
     * Inserting a pair that already exists fails on the UK constraint. getUpdateCmd changes the
     * provider of an existing pair.
     */
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG(EXTERN_BEHANDLER_ID,MANDANT,THERAPEUT_NR) "+
                          "VALUES("+extern_behandler_id+","+textLiteral(mandant)+","+therapeut_nr+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        // The row is found by the unique pair, so delete and update touch at most one row.
        String deleteCmd = "DELETE FROM AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG "+
                           "WHERE EXTERN_BEHANDLER_ID="+extern_behandler_id+" AND MANDANT="+textLiteral(mandant);
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE AMBOS_BEHANDLER_MANDANT_EXTERNID_ZUORDNUNG "+
                           "SET THERAPEUT_NR="+therapeut_nr+" "+
                           "WHERE EXTERN_BEHANDLER_ID="+extern_behandler_id+" AND MANDANT="+textLiteral(mandant);

        return updateCmd;
    }

    /**
     * The provider (THERAPEUT row) this external id stands for, or null if there is none. Uses its
     * own data source, so session.ds is left as it is.
     */
    public AmbOS_Dienstleister getAmbOS_Dienstleister(AmbOS_Session session)
    {
        // therapeut_nr is bound to the ? in THERAPEUT_NR=?. If several rows match, the first one
        // is returned.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, AmbOS_Dienstleister.tableName, "*",
                                                   "THERAPEUT_NR=?", "", therapeut_nr);
        Vector vec = ds.getObjectArray();
        if (vec.size() > 0)
            return (AmbOS_Dienstleister)vec.elementAt(0);
        return null;
    }


    public void setExtern_behandler_id(int extern_behandler_id){this.extern_behandler_id = extern_behandler_id;}

    public void setMandant(String mandant){this.mandant = mandant;}

    public void setTherapeut_nr(int therapeut_nr){this.therapeut_nr = therapeut_nr;}

}
