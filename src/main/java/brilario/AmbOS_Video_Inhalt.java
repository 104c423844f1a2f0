/*
 * Maps one VIDEO_INHALT row, the note on a session recorded on a tape, to SQL for creating its
 * table and for inserting, updating and deleting it by band and session number.
 * setTherapieAnzahl(session) reads the session's counter from SITZUNGEN_ZAEHLER into the object.
 * It must run before getInsertCmd or getUpdateCmd for that count to appear in the SQL.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Eine Sitzung auf einem Videoband (VIDEO_INHALT): Band, Sitzung, Aenderungsdatum, Text zum
 * Inhalt und die wievielte gezaehlte Sitzung des Klienten es ist (THERAPIE_ANZAHL).
 */
public class AmbOS_Video_Inhalt extends BrilaRio
{

    long band_nr = 0;
    long sitzungs_nr = 0;
    Date aenderungsdatum = null;
    String inhalt = "";
    int therapieAnzahl = 0;
    public static final String tableName = "VIDEO_INHALT";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE VIDEO_INHALT("+
                "BAND_NR NUMERIC NOT NULL,"+
                "SITZUNGS_NR NUMERIC NOT NULL,"+
                "AENDERUNGSDATUM DATE,"+
                "INHALT VARCHAR(512),"+
                "THERAPIE_ANZAHL INTEGER)";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO VIDEO_INHALT(BAND_NR,SITZUNGS_NR,AENDERUNGSDATUM,INHALT,THERAPIE_ANZAHL) "+
               "VALUES("+band_nr+","+sitzungs_nr+","+
               TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum)+","+
               textLiteral(inhalt)+","+therapieAnzahl+")";
    }

    /**
     * BAND_NR and SITZUNGS_NR together pick the row; the table declares no primary key, so every
     * row with that pair is deleted.
     */
    public String getDeleteCmd()
    {
        return "DELETE FROM VIDEO_INHALT WHERE BAND_NR="+band_nr+" AND SITZUNGS_NR="+sitzungs_nr;
    }

    public String getUpdateCmd()
    {
        return "UPDATE VIDEO_INHALT SET AENDERUNGSDATUM="+
               TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum)+
               ", INHALT="+textLiteral(inhalt)+", THERAPIE_ANZAHL="+therapieAnzahl+
               " WHERE BAND_NR="+band_nr+" AND SITZUNGS_NR="+sitzungs_nr;
    }

    /**
     * Holt den Zaehler der Sitzung aus SITZUNGEN_ZAEHLER (von sitzungen_zaehlen gefuellt); 0, wenn
     * die Sitzung dort nicht steht.
     */
    public void setTherapieAnzahl(AmbOS_Session session)
    {
        // Reset first so that a missing connection, a session not in SITZUNGEN_ZAEHLER or an SQL
        // error all leave 0 and not an earlier count.
        therapieAnzahl = 0;
        Connection con = session.createConnection();
        if (con == null) return;
        try (PreparedStatement pstmt = con.prepareStatement(
                "SELECT ZAEHLER FROM SITZUNGEN_ZAEHLER WHERE SITZUNGS_NR=?"))
        {
            pstmt.setLong(1, sitzungs_nr);
            try (ResultSet rs = pstmt.executeQuery())
            {
                // Only the first matching row is read; a session counted as the 7th gives
                // therapieAnzahl 7.
                if (rs.next()) therapieAnzahl = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            // The error is only printed, so callers see the same 0 as for an uncounted session.
            System.out.println("setTherapieAnzahl> " + ex.getMessage());
        }
    }


    public void setBand_nr(long band_nr){this.band_nr = band_nr;}

    public void setSitzungs_nr(long sitzungs_nr){this.sitzungs_nr = sitzungs_nr;}
    public long getSitzungs_nr(){return sitzungs_nr;}

    public void setAenderungsdatum(Date aenderungsdatum){this.aenderungsdatum = aenderungsdatum;}

    public void setInhalt(String inhalt){this.inhalt = inhalt;}

    /** Fuer die Spalte THERAPIE_ANZAHL. */
    public void setTherapieAnzahl(int therapieAnzahl){this.therapieAnzahl = therapieAnzahl;}

}
