/*
 * Maps one ZPT_SITZUNGSTYPEN_KAT2 row to fields and builds its create, insert, update and delete
 * SQL, with update and delete matching on ID. getSitzTypen reads the category's session types
 * through AmbOS_DataSource, binding this object's id to the KATEGORIE_NR=? placeholder.
 * AmbOS_SmallTableDict reads kat_1_id directly, in the same package, to give each session type its
 * level-1 category.
 */
package brilario;

import java.util.Vector;

/**
 * Sitzungstyp-Kategorie der Ebene 2 (ZPT_SITZUNGSTYPEN_KAT2) unter einer Kategorie der Ebene 1
 * (KAT_1_ID); MIT_ZAEHLUNG 'J' laesst die Sitzungen dieser Kategorie zaehlen.
 */
public class AmbOS_Sitzungstypen_Kat2 extends BrilaRio
{

    int id = 0;
    int kat_1_id = 0;
    String name = "";
    String kuerzel = "";
    /**
     * Counting is on only for exactly "J" (see istMitZaelung), so the default "N", null or a
     * lower-case "j" all leave it off.
     */
    String mit_zaehlung = "N";
    int zaehlung_schrittweite = 0;
    public static final String tableName = "ZPT_SITZUNGSTYPEN_KAT2";
    public static final String sequencName = "ZPT_SITZUNGSTYPEN_KAT2_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_SITZUNGSTYPEN_KAT2("+
                "ID INTEGER NOT NULL,"+
                "KAT_1_ID INTEGER,"+
                "NAME VARCHAR(128),"+
                "KUERZEL VARCHAR(32),"+
                "MIT_ZAEHLUNG CHAR(1),"+
                "ZAEHLUNG_SCHRITTWEITE INTEGER,"+
                "CONSTRAINT ZPT_SITZUNGSTYPEN_KAT2_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_SITZUNGSTYPEN_KAT2(ID,KAT_1_ID,NAME,KUERZEL,MIT_ZAEHLUNG,ZAEHLUNG_SCHRITTWEITE) "+
               "VALUES("+id+","+kat_1_id+","+textLiteral(name)+","+textLiteral(kuerzel)+","+
               textLiteral(mit_zaehlung)+","+zaehlung_schrittweite+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_SITZUNGSTYPEN_KAT2 WHERE ID="+id;
    }

    public String getUpdateCmd()
    {
        // Every column except ID is overwritten, so any field never set on this object writes its
        // default: 0, empty text, or "N".
        return "UPDATE ZPT_SITZUNGSTYPEN_KAT2 SET KAT_1_ID="+kat_1_id+", NAME="+textLiteral(name)+
               ", KUERZEL="+textLiteral(kuerzel)+", MIT_ZAEHLUNG="+textLiteral(mit_zaehlung)+
               ", ZAEHLUNG_SCHRITTWEITE="+zaehlung_schrittweite+" WHERE ID="+id;
    }

    /**
     * Die Sitzungstypen dieser Kategorie (SITZUNGSTYPEN.KATEGORIE_NR = ID), nach Nummer geordnet.
     */
    public Vector getSitzTypen(AmbOS_Session session)
    {
        // The id field is the one value bound to the single ? in KATEGORIE_NR=?. With the default
        // id 0, the query looks for types of category 0.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGSTYPEN", "*", "KATEGORIE_NR=?",
                                                   "ORDER BY SITZUNGSTYPEN_NR", id);
        return ds.getObjectArray();
    }

    public boolean istMitZaelung()
    {
        // Compares against "J" from the constant side, so a null mit_zaehlung gives false instead
        // of throwing.
        return "J".equals(mit_zaehlung);
    }


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setKat_1_id(int kat_1_id){this.kat_1_id = kat_1_id;}

    public void setName(String name){this.name = name;}
    public String getName(){return name;}

    public void setKuerzel(String kuerzel){this.kuerzel = kuerzel;}

    public void setMit_zaehlung(String mit_zaehlung){this.mit_zaehlung = mit_zaehlung;}

    public void setZaehlung_schrittweite(int zaehlung_schrittweite){this.zaehlung_schrittweite = zaehlung_schrittweite;}

}
