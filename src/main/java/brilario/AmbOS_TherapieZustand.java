/*
 * Maps one therapy phase row of ZPT_THERAPIEZUSTAND to SQL text that creates the table and
 * inserts, renames or deletes the row by its ID, with the name quoted through textLiteral.
 */
package brilario;

/**
 * Eine Therapiephase (ZPT_THERAPIEZUSTAND), z.B. 'E-Therapiebeendet'. ID und THERAPIEZUSTAND
 * sind die ersten Spalten, weil AmbOS_Utils die Grundwerte ohne Spaltenliste einfuegt.
 */
public class AmbOS_TherapieZustand extends BrilaRio
{

    int id = 0;
    String therapieZustand = "";
    public static final String tableName = "ZPT_THERAPIEZUSTAND";
    public static final String sequencName = "ZPT_THERAPIEZUSTAND_SEQ";


    /**
     * ID is the primary key, so inserting a second row with the same ID fails in the database.
     */
    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_THERAPIEZUSTAND("+
                "ID INTEGER NOT NULL,"+
                "THERAPIEZUSTAND VARCHAR(64),"+
                "CONSTRAINT ZPT_THERAPIEZUSTAND_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_THERAPIEZUSTAND(ID,THERAPIEZUSTAND) "+
               "VALUES("+id+","+textLiteral(therapieZustand)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_THERAPIEZUSTAND WHERE ID="+id;
    }

    /**
     * Only the name changes; the row is found by ID, so an ID that matches no row updates nothing.
     */
    public String getUpdateCmd()
    {
        return "UPDATE ZPT_THERAPIEZUSTAND SET THERAPIEZUSTAND="+textLiteral(therapieZustand)+" WHERE ID="+id;
    }


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setTherapieZustand(String therapieZustand){this.therapieZustand = therapieZustand;}
    public String getTherapieZustand(){return therapieZustand;}

}
