/*
 * Maps one ZPT_TAG_MONAT calendar-day row and builds its create, insert, update and delete SQL,
 * with update and delete matching on ID. getTagIdForDate finds the day row for a Java date by
 * joining ZPT_MONAT_JAHR on day, month and year. downTerminVorhanden lowers the day's appointment
 * count in the database and in the object. Both methods use a prepared statement on a connection
 * from the session and turn SQL errors into a printed message and a 0 or false result.
 */
package brilario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

/**
 * Ein Tag des Kalenders (ZPT_TAG_MONAT): Tag im Monat, der Monat als ZPT_MONAT_JAHR.ID und die
 * Anzahl der Termine an diesem Tag.
 */
public class AmbOS_Tag_Monat extends BrilaRio
{

    int id = 0;
    int tag = 0;
    int monatId = 0;
    /**
     * The number of appointments on this day, as stored in TERMIN_VORHANDEN.
     */
    int terminVorhanden = 0;
    public static final String tableName = "ZPT_TAG_MONAT";
    public static final String sequencName = "ZPT_TAG_MONAT_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_TAG_MONAT("+
                "ID INTEGER NOT NULL,"+
                "TAG INTEGER,"+
                "MONAT_ID INTEGER,"+
                "TERMIN_VORHANDEN INTEGER,"+
                "CONSTRAINT ZPT_TAG_MONAT_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_TAG_MONAT(ID,TAG,MONAT_ID,TERMIN_VORHANDEN) "+
                          "VALUES("+id+","+tag+","+monatId+","+terminVorhanden+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_TAG_MONAT WHERE ID="+id;
    }

    public String getUpdateCmd()
    {
        return "UPDATE ZPT_TAG_MONAT SET TAG="+tag+", MONAT_ID="+monatId+
               ", TERMIN_VORHANDEN="+terminVorhanden+" WHERE ID="+id;
    }

    /**
     * ID der Tageszeile fuer das Datum (Tag, Monat ab 0 und Jahr ueber ZPT_MONAT_JAHR), oder 0,
     * wenn es keine gibt oder die Abfrage scheitert.
     */
    public static int getTagIdForDate(Date datum, AmbOS_Session session)
    {
        if (datum == null) return 0;
        // The JVM's default time zone decides which day, month and year the date falls on. The
        // same instant can map to a different row under another zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        String sql = "SELECT T.ID FROM ZPT_TAG_MONAT T, ZPT_MONAT_JAHR M "+
                     "WHERE T.MONAT_ID=M.ID AND T.TAG=? AND M.MONAT=? AND M.JAHR=? ORDER BY T.ID";
        Connection con = session.createConnection();
        // Without a connection the method returns 0 without querying.
        if (con == null) return 0;
        try (PreparedStatement pstmt = con.prepareStatement(sql))
        {
            pstmt.setInt(1, cal.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH counts from 0, so a date in March is searched with MONAT=2. Only rows
            // whose MONAT uses that 0-based count can match.
            pstmt.setInt(2, cal.get(Calendar.MONTH));
            pstmt.setInt(3, cal.get(Calendar.YEAR));
            try (ResultSet rs = pstmt.executeQuery())
            {
                // ORDER BY T.ID makes the lowest ID win when several rows share a date. No
                // matching row falls through to 0, so a row whose ID is 0 looks the same as no
                // match.
                if (rs.next()) return rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            System.out.println("getTagIdForDate> " + ex.getMessage());
        }
        return 0;
    }

    /**
     * Zaehlt die Termine dieses Tages um eins herunter, nicht unter 0.
     */
    public boolean downTerminVorhanden(AmbOS_Session session)
    {
        Connection con = session.createConnection();
        if (con == null) return false;
        // The TERMIN_VORHANDEN>0 condition leaves a stored 0 unchanged instead of lowering it to
        // -1. The statement still succeeds in that case.
        try (PreparedStatement pstmt = con.prepareStatement(
                "UPDATE ZPT_TAG_MONAT SET TERMIN_VORHANDEN=TERMIN_VORHANDEN-1 "+
                "WHERE ID=? AND TERMIN_VORHANDEN>0"))
        {
            pstmt.setInt(1, id);
            pstmt.executeUpdate();
            // The field is lowered on its own check, not on the number of rows updated. For
            // example, a field of 1 against a stored 0 becomes 0 while the row stays 0.
            if (terminVorhanden > 0) terminVorhanden--;
            return true;
        }
        catch (SQLException ex)
        {
            // An exception skips the field decrement above, so the object keeps its count and the
            // caller gets false.
            System.out.println("downTerminVorhanden> " + ex.getMessage());
            return false;
        }
    }


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setTag(int tag){this.tag = tag;}

    public void setMonatId(int monatId){this.monatId = monatId;}

    public void setTermin_vorhanden(int terminVorhanden){this.terminVorhanden = terminVorhanden;}

}
