/*
 * Maps one ZPT_SONDERTERMINPLAN row, a special time slot for a level-1 session-type category on
 * one calendar day. It builds the row's create, insert, update and delete SQL, with update and
 * delete matching on ID. downBelegung lowers the booking count in the database and in the object,
 * through a prepared statement on a session connection. The two counts are guarded separately
 * against going below zero. The field therefore matches the stored value only if it was loaded
 * from the same row and nothing else changed it in between.
 */
package brilario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Ein freigegebener Sondertermin (ZPT_SONDERTERMINPLAN): Zeitraster-Nummer an einem Tag
 * (ZPT_TAG_MONAT.ID) fuer eine Sitzungstyp-Kategorie der Ebene 1; BELEGBAR ist 1 fuer buchbar,
 * BELEGUNG zaehlt die Termine darauf.
 */
public class AmbOS_Sonderterminplan extends BrilaRio
{

    int id = 0;
    int sitzungstypEbene1 = 0;
    int stundenId = 0;
    int tagId = 0;
    int belegbar = 0;
    int belegung = 0;
    public static final String tableName = "ZPT_SONDERTERMINPLAN";
    public static final String sequencName = "ZPT_SONDERTERMINPLAN_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_SONDERTERMINPLAN("+
                "ID INTEGER NOT NULL,"+
                "SITZUNGSTYP_EBENE1 INTEGER,"+
                "STUNDEN_ID INTEGER,"+
                "TAG_ID INTEGER,"+
                "BELEGBAR INTEGER,"+
                "BELEGUNG INTEGER,"+
                "CONSTRAINT ZPT_SONDERTERMINPLAN_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_SONDERTERMINPLAN(ID,SITZUNGSTYP_EBENE1,STUNDEN_ID,TAG_ID,BELEGBAR,BELEGUNG) "+
                          "VALUES("+id+","+sitzungstypEbene1+","+stundenId+","+tagId+","+belegbar+","+belegung+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_SONDERTERMINPLAN WHERE ID="+id;
    }

    public String getUpdateCmd()
    {
        // Writes every column except ID from the fields, BELEGUNG included, so the stored count
        // becomes whatever belegung holds at this moment.
        return "UPDATE ZPT_SONDERTERMINPLAN SET SITZUNGSTYP_EBENE1="+sitzungstypEbene1+
               ", STUNDEN_ID="+stundenId+", TAG_ID="+tagId+", BELEGBAR="+belegbar+
               ", BELEGUNG="+belegung+" WHERE ID="+id;
    }

    /**
     * Zaehlt die Belegung um eins herunter, nicht unter 0 (ein Termin darauf wird geloescht).
     */
    public boolean downBelegung(AmbOS_Session session)
    {
        Connection con = session.createConnection();
        // Without a connection neither the database nor the field changes.
        if (con == null) return false;
        try (PreparedStatement pstmt = con.prepareStatement(
                "UPDATE ZPT_SONDERTERMINPLAN SET BELEGUNG=BELEGUNG-1 WHERE ID=? AND BELEGUNG>0"))
        {
            pstmt.setInt(1, id);
            pstmt.executeUpdate();
            // The field is lowered on its own check, not on the number of rows updated. For
            // example, with the field at 2 and the stored value at 0, the result is field 1 and
            // stored value 0.
            if (belegung > 0) belegung--;
            return true;
        }
        catch (SQLException ex)
        {
            // If preparing or running the statement throws, the field decrement above is skipped,
            // so the field keeps its value and the method returns false.
            System.out.println("downBelegung> " + ex.getMessage());
            return false;
        }
    }


    public void setId(int id){this.id = id;}

    public void setSitzungstypEbene1(int sitzungstypEbene1){this.sitzungstypEbene1 = sitzungstypEbene1;}

    public void setStundenId(int stundenId){this.stundenId = stundenId;}

    public void setTagId(int tagId){this.tagId = tagId;}

    public void setBelegbar(int belegbar){this.belegbar = belegbar;}

    public void setBelegung(int belegung){this.belegung = belegung;}

}
