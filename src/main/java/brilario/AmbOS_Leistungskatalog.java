/*
 * Builds the SQL text for ZPT_LEISTUNGSKAT rows and reads the units per remuneration kind that
 * belong to one entry. The create, insert, update and delete methods turn the current field values
 * into statements, with numbers written as Java prints them and the two J/N flags passed through
 * textLiteral. The two lookup methods query the table of AmbOS_LeistungskatalogForHonorierung
 * through AmbOS_DataSource and bind this entry's id to HAUPT_KATALOG_ID, so id must be set before
 * either is called. Credited units and remunerated units are kept in separate groups of fields,
 * and the setter names follow the columns.
 */
package brilario;

import java.util.Vector;

/**
 * Entity for ZPT_LEISTUNGSKAT: one entry of the service catalogue, for a session type
 * (SITZUNGSTYPEN_NR) and a year group (JAHRGANG = ZPT_WB_JAHRGANG.ID). EINHEIT, EINHEIT_ZEIT and
 * EINHEIT_MAX are the units credited (Anrechnung); the *_HON columns are the units remunerated
 * (Honorierung). The ERWEITERTE_* flags (J/N) say whether the units differ per crediting kind
 * (AMBOS_LEISTUNGSKAT_ANRECH_KAT) or per remuneration kind (ZPT_LEISTUNGSKAT_BEHANDL_STELLE).
 */
public class AmbOS_Leistungskatalog extends BrilaRio
{

    private int id = 0;
    private int sitzungsTypNr = 0;
    private int jahrgang = 0;
    private int sitzungstypen_ebene2 = 0;
    /**
     * Doubles print with at least one decimal, so an unset unit inserts 0.0 and 1.5 inserts 1.5.
     * The numeric(10,2) columns keep two decimals, so a value such as 1.125 is stored rounded to
     * two places.
     */
    private double einheitAnrech = 0.0;
    /**
     * EINHEIT_ZEIT and EINHEIT_ZEIT_HON are whole numbers, unlike the other unit columns.
     */
    private int einheit_zeitAnrech = 0;
    private double einheit_MaxAnrech = 0.0;
    private double einheitHon = 0.0;
    private int einheit_zeitHon = 0;
    private double einheit_MaxHon = 0.0;
    /**
     * Both flags default to N, so a new entry starts with one set of units that does not differ
     * per crediting or remuneration kind.
     */
    private String erweiterteHonorKat = "N";
    private String erweiterteAnrechKat = "N";
    public static final String tableName = "ZPT_LEISTUNGSKAT";
    public static final String sequencName = "ZPT_LEISTUNGSKAT_SEQ";
    private String createTable = "CREATE TABLE ZPT_LEISTUNGSKAT(";
    public static final String DROPCMD = "DROP TABLE ZPT_LEISTUNGSKAT CASCADE";


    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "SITZUNGSTYPEN_NR INTEGER,"+
                "JAHRGANG INTEGER,"+
                "SITZUNGSTYPEN_EBENE2 INTEGER,"+
                "EINHEIT numeric(10,2),"+
                "EINHEIT_ZEIT INTEGER,"+
                "EINHEIT_MAX numeric(10,2),"+
                "EINHEIT_HON numeric(10,2),"+
                "EINHEIT_ZEIT_HON INTEGER,"+
                "EINHEIT_MAX_HON numeric(10,2),"+
                "ERWEITERTE_HONOR_KAT CHAR(1),"+
                "ERWEITERTE_ANRECH_KAT CHAR(1),"+
                "CONSTRAINT ZPT_LEISTUNGSKAT_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        // Writes all twelve columns, the credited and the remunerated units together.
        String inserCmd = "INSERT INTO ZPT_LEISTUNGSKAT(ID,SITZUNGSTYPEN_NR,JAHRGANG,SITZUNGSTYPEN_EBENE2,"+
                          "EINHEIT,EINHEIT_ZEIT,EINHEIT_MAX,EINHEIT_HON,EINHEIT_ZEIT_HON,EINHEIT_MAX_HON,"+
                          "ERWEITERTE_HONOR_KAT,ERWEITERTE_ANRECH_KAT) "+
                          "VALUES("+id+","+sitzungsTypNr+","+jahrgang+","+sitzungstypen_ebene2+","+
                          einheitAnrech+","+einheit_zeitAnrech+","+einheit_MaxAnrech+","+
                          einheitHon+","+einheit_zeitHon+","+einheit_MaxHon+","+
                          textLiteral(erweiterteHonorKat)+","+textLiteral(erweiterteAnrechKat)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM ZPT_LEISTUNGSKAT WHERE ID="+id;
        return deleteCmd;
    }

    /**
     * Writes the remuneration units and the two ERWEITERTE_* flags of the row selected by id.
     */
    public String getUpdateCmd()
    {
        // EINHEIT, EINHEIT_ZEIT, EINHEIT_MAX, the session type, the year group and
        // SITZUNGSTYPEN_EBENE2 keep their inserted values, even when the fields on this object
        // differ.
        String updateCmd = "UPDATE ZPT_LEISTUNGSKAT "+
                           "SET EINHEIT_HON="+einheitHon+","+
                           "EINHEIT_ZEIT_HON="+einheit_zeitHon+","+
                           "EINHEIT_MAX_HON="+einheit_MaxHon+","+
                           "ERWEITERTE_HONOR_KAT="+textLiteral(erweiterteHonorKat)+","+
                           "ERWEITERTE_ANRECH_KAT="+textLiteral(erweiterteAnrechKat)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }

    /**
     * The units of this entry per remuneration kind: AmbOS_LeistungskatalogForHonorierung rows,
     * ordered by BEHANDLUNGS_STELLE_ID.
     */
    public Vector getAlleLK_ForHonorierung(AmbOS_Session session)
    {
        // The id fills the single ? of the filter, and the ORDER BY returns the rows in
        // remuneration-kind order.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, AmbOS_LeistungskatalogForHonorierung.tableName, "*",
                                                   "HAUPT_KATALOG_ID=?", "ORDER BY BEHANDLUNGS_STELLE_ID", id);
        return ds.getObjectArray();
    }

    /**
     * The units of this entry for one remuneration kind (ZPT_BEHANDLUNGS_STELLE.ID), or null.
     */
    public AmbOS_LeistungskatalogForHonorierung getLK_ForHonorierung(AmbOS_Session session, int behandlungsStelleId)
    {
        AmbOS_DataSource ds = new AmbOS_DataSource(session, AmbOS_LeistungskatalogForHonorierung.tableName, "*",
                                                   "HAUPT_KATALOG_ID=? AND BEHANDLUNGS_STELLE_ID=?", "",
                                                   id, behandlungsStelleId);
        // When several rows match the pair, only the first is returned.
        Vector vec = ds.getObjectArray();
        if (vec.size() > 0)
            return (AmbOS_LeistungskatalogForHonorierung)vec.elementAt(0);
        // Returns null when no row matches the pair, so callers must check the result before using
        // it.
        return null;
    }


    public void setId(int id){this.id = id;}

    /**
     * Fills SITZUNGSTYPEN_NR.
     */
    public void setSitzungstypenNr(int sitzungsTypNr){this.sitzungsTypNr = sitzungsTypNr;}
    public int getSitzungsTypNr(){return sitzungsTypNr;}

    public void setJahrgang(int jahrgang){this.jahrgang = jahrgang;}
    public int getJahrgang(){return jahrgang;}

    public void setSitzungstypen_ebene2(int sitzungstypen_ebene2){this.sitzungstypen_ebene2 = sitzungstypen_ebene2;}

    /**
     * EINHEIT, EINHEIT_ZEIT and EINHEIT_MAX, the credited units.
     */
    public void setEinheit(double einheitAnrech){this.einheitAnrech = einheitAnrech;}
    /**
     * getEinheitAnrech reads what setEinheit stored; the Anrech suffix appears only in the getters
     * of the three credited units.
     */
    public double getEinheitAnrech(){return einheitAnrech;}

    public void setEinheit_zeit(int einheit_zeitAnrech){this.einheit_zeitAnrech = einheit_zeitAnrech;}
    public int getEinheit_zeitAnrech(){return einheit_zeitAnrech;}

    public void setEinheit_max(double einheit_MaxAnrech){this.einheit_MaxAnrech = einheit_MaxAnrech;}
    public double getEinheit_MaxAnrech(){return einheit_MaxAnrech;}

    /**
     * The _Hon setters and getters hold EINHEIT_HON, EINHEIT_ZEIT_HON and EINHEIT_MAX_HON, the
     * unit columns that getUpdateCmd rewrites.
     */
    public void setEinheitHon(double einheitHon){this.einheitHon = einheitHon;}
    public double getEinheitHon(){return einheitHon;}

    public void setEinheit_zeitHon(int einheit_zeitHon){this.einheit_zeitHon = einheit_zeitHon;}
    public int getEinheit_zeitHon(){return einheit_zeitHon;}

    public void setEinheit_MaxHon(double einheit_MaxHon){this.einheit_MaxHon = einheit_MaxHon;}
    public double getEinheit_MaxHon(){return einheit_MaxHon;}

    /**
     * Fills ERWEITERTE_HONOR_KAT; setErweiterteHonorKat is the same setter under the column's
     * name.
     */
    public void setErweiterteHonoKat(String erweiterteHonorKat){this.erweiterteHonorKat = erweiterteHonorKat;}
    public void setErweiterteHonorKat(String erweiterteHonorKat){this.erweiterteHonorKat = erweiterteHonorKat;}

    /**
     * Fills ERWEITERTE_ANRECH_KAT, a J or N flag that both insert and update write.
     */
    public void setErweiterteAnrechKat(String erweiterteAnrechKat){this.erweiterteAnrechKat = erweiterteAnrechKat;}

}
