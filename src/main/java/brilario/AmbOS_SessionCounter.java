package brilario;

import GaltaLio.TherOS_Format;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import store.ProductIdentifier;
import store.SessionCounter;

/**
 * Counts the conducted sessions for the session licences. The session type is the session
 * itself, so the licences counted follow the product name the session holds at the time
 * (AmbOS_Session.updateLizenzDaten switches it).
 */
public class AmbOS_SessionCounter implements SessionCounter
{
    private AmbOS_Session session;

    public AmbOS_SessionCounter(AmbOS_Session session)
    {
        this.session = session;
    }

    @Override
    public ProductIdentifier getSessionType()
    {
        return session;
    }

    /**
     * Rows of SITZUNGEN dated before the plan date (TherOS_Format.getDateForAblaufPlan()): planned
     * sessions carry that date or a later one, so everything before it has taken place (the rule
     * of AmbOS_Sitzung.isStattGefunden and AmbOS_Session.getAnzahlAllerStattGefSitzungen). Gives 0
     * when there is no connection or the query fails.
     */
    @Override
    public long getNumberOfConductedSessions()
    {
        Connection conn = session.createConnection();
        if (conn == null) {
            return 0;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT COUNT(*) FROM SITZUNGEN WHERE SITZUNGS_DATUM < ?");
            // As java.sql.Date the comparison is by day. A session dated on the plan date itself
            // counts as planned, not conducted.
            ps.setDate(1, new java.sql.Date(TherOS_Format.getDateForAblaufPlan().getTime()));
            rs = ps.executeQuery();
            // COUNT(*) always returns one row, so the final return 0 is reached only after an
            // SQLException.
            if (rs.next()) {
                return rs.getLong(1);
            }
        } catch (SQLException e) {
            // A failed query is printed and counted as 0 sessions.
            System.out.println(e.getMessage());
        } finally {
            // Errors while closing are ignored; the count already returned stands.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e) {
            }
        }
        return 0;
    }
}
