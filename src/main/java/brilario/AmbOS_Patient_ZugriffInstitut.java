/*
 * Holds one access right of a treating institution to a client and renders it as SQL for
 * AMBOS_PAT_ZUGRIFFSRECHTE; dates are turned into SQL text by
 * TherOS_Format.dateTostringToYYYYMMDDForDB. The table has no key, so a row is identified by all
 * three columns together. getInstitut looks up the institution behind the stored IV project ID.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;
import java.util.Vector;

/**
 * Zugriffsrecht einer Behandler-Institution auf einen Klienten (AMBOS_PAT_ZUGRIFFSRECHTE):
 * Klient, IV-Projekt-ID der Institution (AM_IV_INSTITUTEN.IV_PROJEKT_ID) und Datum.
 */
public class AmbOS_Patient_ZugriffInstitut extends BrilaRio
{

    int klient_nr = 0;
    String behandlerInstIv = "";
    Date datum = null;
    public static final String tableName = "AMBOS_PAT_ZUGRIFFSRECHTE";


    public String getCreateCmdPG()
    {
        // VARCHAR(4) allows at most four characters for the IV project ID.
        String cmd = "CREATE TABLE AMBOS_PAT_ZUGRIFFSRECHTE("+
                "KLIENT_NR INTEGER NOT NULL,"+
                "BEHANDLER_INST_IV VARCHAR(4),"+
                "DATUM DATE)";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO AMBOS_PAT_ZUGRIFFSRECHTE(KLIENT_NR,BEHANDLER_INST_IV,DATUM) "+
               "VALUES("+klient_nr+","+textLiteral(behandlerInstIv)+","+
               TherOS_Format.dateTostringToYYYYMMDDForDB(datum)+")";
    }

    /**
     * Loescht diesen Eintrag: Klient, Institution und Datum.
     */
    public String getDeleteCmd()
    {
        String cmd = "DELETE FROM AMBOS_PAT_ZUGRIFFSRECHTE WHERE KLIENT_NR="+klient_nr;
        // A null value needs IS NULL because "= NULL" is never true in SQL and would delete
        // nothing. All rows equal in the three columns are removed together.
        cmd += behandlerInstIv == null ? " AND BEHANDLER_INST_IV IS NULL"
                                       : " AND BEHANDLER_INST_IV="+textLiteral(behandlerInstIv);
        cmd += datum == null ? " AND DATUM IS NULL"
                             : " AND DATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
        return cmd;
    }

    /**
     * Alle Spalten sind der Eintrag selbst; es gibt nichts zu aendern.
     */
    public String getUpdateCmd()
    {
        return "";
    }

    /**
     * Die Institution mit dieser IV-Projekt-ID, oder null.
     */
    public AmbOS_IV_Instituten getInstitut(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "AM_IV_INSTITUTEN", "*", "IV_PROJEKT_ID=?", "",
                                                   behandlerInstIv);
        Vector v = ds.getObjectArray();
        // When several institutions share the IV project ID, only the first one found is returned.
        if (v.size() > 0) return (AmbOS_IV_Instituten) v.elementAt(0);
        return null;
    }


    public void setKlient_nr(int klient_nr){this.klient_nr = klient_nr;}

    public void setBehandler_inst_iv(String behandlerInstIv){this.behandlerInstIv = behandlerInstIv;}

    public void setDatum(Date datum){this.datum = datum;}

}
