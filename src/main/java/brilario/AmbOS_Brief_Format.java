package brilario;

import java.io.InputStream;

/**
 * Entity for AMBOS_BRIEF_FORMAT: the images for a letter format named B_NAME ('HAUSARZTBRIEF',
 * 'RECHNUNGSFORMAT'): the logo (LOGO_FILE) and the signature (UNTERSCHRIFT_FILE).
 */
public class AmbOS_Brief_Format extends BrilaRio
{

    private int id = 0;
    private String b_name = "";
    /**
     * The streams are held as they are, not copied, so reading one consumes it for every holder.
     */
    private InputStream logoFile = null;
    private InputStream unterschriftFile = null;
    public static final String tableName = "AMBOS_BRIEF_FORMAT";
    /**
     * The sequence is named differently from the table; new ids come from this constant.
     */
    public static final String sequencName = "AMBOS_BRIEF_KOPF_SEQ";
    private String createTable = "CREATE TABLE AMBOS_BRIEF_FORMAT(";
    public static final String DROPCMD = "DROP TABLE AMBOS_BRIEF_FORMAT CASCADE";


    /**
     * true gives the Java DB DDL (BLOB for the images), false the PostgreSQL DDL (BYTEA).
     */
    public String getCreateCmdPG(boolean javaDb)
    {
        // Only the image column type differs between the two databases.
        String bildTyp = javaDb ? "BLOB" : "BYTEA";
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "B_NAME VARCHAR(64),"+
                "LOGO_FILE "+bildTyp+","+
                "UNTERSCHRIFT_FILE "+bildTyp+","+
                "CONSTRAINT AMBOS_BRIEF_FORMAT_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    /**
     * The PostgreSQL DDL.
     */
    public String getCreateCmdPG()
    {
        return getCreateCmdPG(false);
    }

    /**
     * ID and B_NAME only: the images cannot be written as SQL text.
     */
    public String getInsertCmd()
    {
        // A new row has NULL in both image columns until they are stored by a separate statement.
        String inserCmd = "INSERT INTO AMBOS_BRIEF_FORMAT(ID,B_NAME) "+
                          "VALUES("+id+","+textLiteral(b_name)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_BRIEF_FORMAT WHERE ID="+id;
        return deleteCmd;
    }

    /**
     * B_NAME only: the images cannot be written as SQL text.
     */
    public String getUpdateCmd()
    {
        // LOGO_FILE and UNTERSCHRIFT_FILE are left as they are.
        String updateCmd = "UPDATE AMBOS_BRIEF_FORMAT "+
                           "SET B_NAME="+textLiteral(b_name)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    public void setB_name(String b_name){this.b_name = b_name;}

    /**
     * The content of LOGO_FILE; null when the row has no logo.
     */
    public void setLogoFile(InputStream logoFile){this.logoFile = logoFile;}
    public InputStream getLogoFile(){return logoFile;}

    /**
     * The content of UNTERSCHRIFT_FILE; null when the row has no signature.
     */
    public void setUnterschriftFile(InputStream unterschriftFile){this.unterschriftFile = unterschriftFile;}
    public InputStream getUnterschriftFile(){return unterschriftFile;}

}
