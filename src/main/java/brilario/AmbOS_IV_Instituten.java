/*
 * Holds one row of AM_IV_INSTITUTEN, keyed by id, and builds the SQL for it: the table definition,
 * an insert of all three columns, an update of the name and project id, and a delete. The update
 * and delete statements select the row by id.
 */
package brilario;

/**
 * Entity for AM_IV_INSTITUTEN: an institute taking part in the IV project, known there by its
 * IV project id (IV_PROJEKT_ID, at most 4 characters).
 */
public class AmbOS_IV_Instituten extends BrilaRio
{

    /**
     * Stays 0 until setId is called, so a statement built before that addresses ID 0.
     */
    private int id = 0;
    private String institut_name = "";
    private String ivProjektId = "";
    public static final String tableName = "AM_IV_INSTITUTEN";
    public static final String sequencName = "AM_IV_INSTITUTEN_SEQ";
    private String createTable = "CREATE TABLE AM_IV_INSTITUTEN(";
    public static final String DROPCMD = "DROP TABLE AM_IV_INSTITUTEN CASCADE";


    public String getCreateCmdPG()
    {
        // IV_PROJEKT_ID is VARCHAR(4), so a longer value makes the insert or update fail in the
        // database.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "INSTITUT_NAME VARCHAR(256),"+
                "IV_PROJEKT_ID VARCHAR(4),"+
                "CONSTRAINT AM_IV_INSTITUTEN_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AM_IV_INSTITUTEN(ID,INSTITUT_NAME,IV_PROJEKT_ID) "+
                          "VALUES("+id+","+textLiteral(institut_name)+","+textLiteral(ivProjektId)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AM_IV_INSTITUTEN WHERE ID="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // ID is only the selector; changing an institute's id needs a delete and an insert.
        String updateCmd = "UPDATE AM_IV_INSTITUTEN "+
                           "SET INSTITUT_NAME="+textLiteral(institut_name)+","+
                           "IV_PROJEKT_ID="+textLiteral(ivProjektId)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }


    public void setId(int id){this.id = id;}

    public void setInstitut_name(String institut_name){this.institut_name = institut_name;}
    public String getInstitut_name(){return institut_name;}

    /**
     * Fills IV_PROJEKT_ID.
     */
    public void setIvProjektId(String ivProjektId){this.ivProjektId = ivProjektId;}
    public String getIvProjekID(){return ivProjektId;}

}
