/*
 * Holds one ZPT_MONAT_JAHR row (ID, month, year) and renders it as CREATE, INSERT, UPDATE or
 * DELETE text. Only numbers are involved, so values go into the SQL unquoted.
 */
package brilario;

/**
 * Ein Monat des Kalenders (ZPT_MONAT_JAHR); MONAT zaehlt wie Calendar.MONTH ab 0.
 */
public class AmbOS_Monat_Jahr extends BrilaRio
{

    int id = 0;
    /**
     * Zero-based like Calendar.MONTH: 0 is January and 11 is December, so adding 1 gives the usual
     * month number.
     */
    int monat = 0;
    int jahr = 0;
    public static final String tableName = "ZPT_MONAT_JAHR";
    public static final String sequencName = "ZPT_MONAT_JAHR_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_MONAT_JAHR("+
                "ID INTEGER NOT NULL,"+
                "MONAT INTEGER,"+
                "JAHR INTEGER,"+
                "CONSTRAINT ZPT_MONAT_JAHR_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_MONAT_JAHR(ID,MONAT,JAHR) "+
                          "VALUES("+id+","+monat+","+jahr+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_MONAT_JAHR WHERE ID="+id;
    }

    public String getUpdateCmd()
    {
        // Rewrites month and year of the row with this ID; the ID itself is never changed.
        return "UPDATE ZPT_MONAT_JAHR SET MONAT="+monat+", JAHR="+jahr+" WHERE ID="+id;
    }


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setMonat(int monat){this.monat = monat;}
    public int  getMonat(){return monat;}

    public void setJahr(int jahr){this.jahr = jahr;}
    public int  getJahr(){return jahr;}

}
