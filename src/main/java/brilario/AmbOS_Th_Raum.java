package brilario;

/**
 * Ein Therapieraum (ZPT_TH_RAUM); ID 0 ist "AUSSERHALB". BLOCKED 'J' blendet den Raum aus,
 * STANDORT ist ein Standortname oder '-Alle-'. ID und RAUMNAME sind die ersten Spalten, weil
 * AmbOS_Utils die Grundraeume ohne Spaltenliste einfuegt.
 */
public class AmbOS_Th_Raum extends BrilaRio
{

    int id = 0;
    String raumName = "";
    /**
     * A new room is shown ("N") at every site until its setters say otherwise.
     */
    String blocked = "N";
    String standort = "-Alle-";
    public static final String tableName = "ZPT_TH_RAUM";
    public static final String sequencName = "ZPT_TH_RAUM_SEQ";


    /**
     * STANDORT ist ohne Angabe '-Alle-', damit die ohne Spaltenliste eingefuegten Grundraeume an
     * jedem Standort erscheinen.
     */
    public String getCreateCmdPG()
    {
        // Keep ID and RAUMNAME first. Adding a column before them breaks the inserts in
        // AmbOS_Utils that have no column list.
        String cmd = "CREATE TABLE ZPT_TH_RAUM("+
                "ID INTEGER NOT NULL,"+
                "RAUMNAME VARCHAR(64),"+
                "BLOCKED CHAR(1),"+
                "STANDORT VARCHAR(64) DEFAULT '-Alle-',"+
                "CONSTRAINT ZPT_TH_RAUM_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_TH_RAUM(ID,RAUMNAME,BLOCKED,STANDORT) "+
                          "VALUES("+id+","+textLiteral(raumName)+","+textLiteral(blocked)+","+textLiteral(standort)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_TH_RAUM WHERE ID="+id;
    }

    public String getUpdateCmd()
    {
        // Every column but ID is written, so fields never set overwrite stored values with "", "N"
        // and '-Alle-'.
        return "UPDATE ZPT_TH_RAUM SET RAUMNAME="+textLiteral(raumName)+
               ", BLOCKED="+textLiteral(blocked)+", STANDORT="+textLiteral(standort)+" WHERE ID="+id;
    }


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setRaumName(String raumName){this.raumName = raumName;}
    public String getRaumName(){return raumName;}

    public void setBlocked(String blocked){this.blocked = blocked;}

    public void setStandort(String standort){this.standort = standort;}

}
