/*
 * Builds the SQL text for the AMBOS_LEISTUNG_ANRECHNUNG table of crediting kinds: the create
 * statement and the insert, update and delete statements for one row chosen by id. The single text
 * column ANRECHNUNG_ART passes through textLiteral, and the id is written as a plain number.
 * DROPCMD removes the table with CASCADE, so database objects that depend on it are dropped with
 * it.
 */
package brilario;

/**
 * Entity for AMBOS_LEISTUNG_ANRECHNUNG: a kind of crediting (Anrechnungsart) of services, e.g.
 * "Ausbildungsstunden".
 */
public class AmbOS_LeistungsAnrechnungArt extends BrilaRio
{

    private int id = 0;
    private String anrechnungsArt = "";
    public static final String tableName = "AMBOS_LEISTUNG_ANRECHNUNG";
    public static final String sequencName = "AMBOS_LEISTUNG_ANRECHNUNG_SEQ";
    private String createTable = "CREATE TABLE AMBOS_LEISTUNG_ANRECHNUNG(";
    public static final String DROPCMD = "DROP TABLE AMBOS_LEISTUNG_ANRECHNUNG CASCADE";


    public String getCreateCmdPG()
    {
        // ANRECHNUNG_ART takes up to 100 characters.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "ANRECHNUNG_ART VARCHAR(100),"+
                "CONSTRAINT AMBOS_LEISTUNG_ANRECHNUNG_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_LEISTUNG_ANRECHNUNG(ID,ANRECHNUNG_ART) "+
                          "VALUES("+id+","+textLiteral(anrechnungsArt)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_LEISTUNG_ANRECHNUNG WHERE ID="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Only the name changes; the id selects the row and is never rewritten.
        String updateCmd = "UPDATE AMBOS_LEISTUNG_ANRECHNUNG "+
                           "SET ANRECHNUNG_ART="+textLiteral(anrechnungsArt)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    /**
     * The text of ANRECHNUNG_ART; setAnrechnung_art is the same setter under the column's name.
     */
    public void setAnrechnungsArt(String anrechnungsArt){this.anrechnungsArt = anrechnungsArt;}
    public void setAnrechnung_art(String anrechnungsArt){this.anrechnungsArt = anrechnungsArt;}
    public String getAnrechnungsArt(){return anrechnungsArt;}

}
