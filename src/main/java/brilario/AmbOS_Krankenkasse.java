/*
 * Builds the SQL text for the KRANKENKASSE table: its create statement and the insert, update and
 * delete statements for one fund. All of them are keyed by the id field, which is written to the
 * KASSE_NR column. Text fields start as empty strings and pass through textLiteral before they
 * enter a statement, while the id is written as a plain number. The getters for id and name let
 * callers read back the fund they built or loaded.
 */
package brilario;

/**
 * Entity for KRANKENKASSE: a health insurance fund, keyed by KASSE_NR (KLIENT.KKASSE_NR refers
 * to it). The placeholder fund "A-Krankenkasse noch nicht eingetragen!" has KASSE_NR 0.
 */
public class AmbOS_Krankenkasse extends BrilaRio
{

    /**
     * An unset id is 0, the KASSE_NR of the placeholder fund, so a delete or update built without
     * setID acts on that row.
     */
    private int id = 0;
    private String name = "";
    private String strasse = "";
    private String telefon = "";
    private String ort = "";
    private String krankenkassen_typ = "";
    private String kurzname = "";
    private String ik_nr = "";
    public static final String tableName = "KRANKENKASSE";
    public static final String sequencName = "Zpt_Krankenkasse_seq";
    private String createTable = "CREATE TABLE KRANKENKASSE(";
    public static final String DROPCMD = "DROP TABLE KRANKENKASSE CASCADE";


    public String getCreateCmdPG()
    {
        // KURZNAME allows 100 characters and IK_NR 32, while the other text columns allow 500.
        String cmd = createTable+"KASSE_NR INTEGER NOT NULL,"+
                "NAME VARCHAR(500),"+
                "STRASSE VARCHAR(500),"+
                "TELEFON VARCHAR(500),"+
                "ORT VARCHAR(500),"+
                "KRANKENKASSEN_TYP VARCHAR(500),"+
                "KURZNAME VARCHAR(100),"+
                "IK_NR VARCHAR(32),"+
                "CONSTRAINT KRANKENKASSE_PK "+
                "PRIMARY KEY(KASSE_NR))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO KRANKENKASSE(KASSE_NR,NAME,STRASSE,TELEFON,ORT,KRANKENKASSEN_TYP,KURZNAME,IK_NR) "+
                          "VALUES("+id+","+textLiteral(name)+","+textLiteral(strasse)+","+textLiteral(telefon)+","+
                          textLiteral(ort)+","+textLiteral(krankenkassen_typ)+","+textLiteral(kurzname)+","+
                          textLiteral(ik_nr)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM KRANKENKASSE WHERE KASSE_NR="+id;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Rewrites every text column of the fund at once, so fields never set on this object
        // overwrite the stored values with this object's defaults.
        String updateCmd = "UPDATE KRANKENKASSE "+
                           "SET NAME="+textLiteral(name)+",STRASSE="+textLiteral(strasse)+","+
                           "TELEFON="+textLiteral(telefon)+",ORT="+textLiteral(ort)+","+
                           "KRANKENKASSEN_TYP="+textLiteral(krankenkassen_typ)+","+
                           "KURZNAME="+textLiteral(kurzname)+",IK_NR="+textLiteral(ik_nr)+" "+
                           "WHERE KASSE_NR="+id;

        return updateCmd;
    }


    /**
     * The fund number KASSE_NR; setKasse_nr is the same setter under the column's name.
     */
    public void setID(int id){this.id = id;}
    public void setKasse_nr(int id){this.id = id;}
    /**
     * Boxes the int id, so the result is never null.
     */
    public Integer getID(){return Integer.valueOf(id);}

    public void setName(String name){this.name = name;}
    public String getName(){return name;}

    public void setStrasse(String strasse){this.strasse = strasse;}

    public void setTelefon(String telefon){this.telefon = telefon;}

    public void setOrt(String ort){this.ort = ort;}

    public void setKrankenkassen_typ(String krankenkassen_typ){this.krankenkassen_typ = krankenkassen_typ;}

    public void setKurzname(String kurzname){this.kurzname = kurzname;}

    public void setIk_nr(String ik_nr){this.ik_nr = ik_nr;}

}
