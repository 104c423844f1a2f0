/*
 * Holds one ZPT_SONDERLEISTUNG row, identified by session number and service-provider number. It
 * builds SQL text for creating the table and for inserting, updating or deleting the row.
 * speicherAnrechnungsKat writes only the crediting category, through a prepared statement on a
 * connection from the session. Both update paths and the delete match on SITZUNGS_NR and
 * DIENSTL_NR. Since the table has no key, they act on every row with that pair.
 */
package brilario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Eine Sonderleistung (ZPT_SONDERLEISTUNG) zu einer Sitzung und einem Dienstleister, mit
 * Anrechnungskategorie (ANRECH_KAT).
 */
public class AmbOS_Sonderleistung extends BrilaRio
{

    /**
     * A long, matching the setLong used to bind it against the NUMERIC SITZUNGS_NR column.
     */
    long sitzungs_nr = 0;
    int dienstl_nr = 0;
    int anrechnungsKat = 0;
    public static final String tableName = "ZPT_SONDERLEISTUNG";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_SONDERLEISTUNG("+
                "SITZUNGS_NR NUMERIC NOT NULL,"+
                "DIENSTL_NR INTEGER,"+
                "ANRECH_KAT INTEGER)";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_SONDERLEISTUNG(SITZUNGS_NR,DIENSTL_NR,ANRECH_KAT) "+
               "VALUES("+sitzungs_nr+","+dienstl_nr+","+anrechnungsKat+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_SONDERLEISTUNG WHERE SITZUNGS_NR="+sitzungs_nr+" AND DIENSTL_NR="+dienstl_nr;
    }

    public String getUpdateCmd()
    {
        return "UPDATE ZPT_SONDERLEISTUNG SET ANRECH_KAT="+anrechnungsKat+
               " WHERE SITZUNGS_NR="+sitzungs_nr+" AND DIENSTL_NR="+dienstl_nr;
    }

    /**
     * Schreibt die Anrechnungskategorie in die Zeile(n) dieser Sitzung und dieses Dienstleisters.
     */
    public boolean speicherAnrechnungsKat(AmbOS_Session session)
    {
        Connection con = session.createConnection();
        // Without a connection nothing is written and the caller gets false.
        if (con == null) return false;
        try (PreparedStatement pstmt = con.prepareStatement(
                "UPDATE ZPT_SONDERLEISTUNG SET ANRECH_KAT=? WHERE SITZUNGS_NR=? AND DIENSTL_NR=?"))
        {
            pstmt.setInt(1, anrechnungsKat);
            pstmt.setLong(2, sitzungs_nr);
            pstmt.setInt(3, dienstl_nr);
            // The count of changed rows is not checked, so the method also returns true when no
            // row has this session and provider.
            pstmt.executeUpdate();
            return true;
        }
        catch (SQLException ex)
        {
            // SQL errors are printed to standard output and turned into false; no exception
            // reaches the caller.
            System.out.println("speicherAnrechnungsKat> " + ex.getMessage());
            return false;
        }
    }


    public void setSitzungs_nr(long sitzungs_nr){this.sitzungs_nr = sitzungs_nr;}

    public void setDienstl_nr(int dienstl_nr){this.dienstl_nr = dienstl_nr;}

    public void setAnrechnungsKat(int anrechnungsKat){this.anrechnungsKat = anrechnungsKat;}

    /** Fuer die Spalte ANRECH_KAT. */
    public void setAnrech_kat(int anrechnungsKat){this.anrechnungsKat = anrechnungsKat;}

}
