/*
 * Small stand-in replacement for the TestPerformer of the outside questionnaire engine, which
 * cannot be had. It only answers the two questions the program asks about a test session, from
 * the database:
 *
 * - checkIdiosyncraticTextsComplete: whether every item of the session's test that takes a text
 *   written for the patient (IDIOSYNCRATICTEXT, e.g. the goals of a GAS questionnaire) has a
 *   non-blank text in IDIOSYNCRATICTEXTFORINDIVIDUAL for the session's topic person (TOPICID) and
 *   repetition (TESTREPETITIONID).
 * - evalSpecialSubtestValue: the value of a subtest whose rule (SUBTEST.AUSWERTUNG) is one the
 *   program does not compute itself: MINIMUM, MAXIMUM or MEDIAN of the answers to the subtest's
 *   items, or ANZAHL, the number of those answers. Items marked UMGEPOLT='J' in SUBTESTITEM are
 *   scored reversed on their answer scale (min + max - value), as AmbOS_Answer does. SUMME and
 *   MITTELWERT are computed by the program; for them and any other rule the value is null.
 */
package programcontrol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestPerformer
{
    /**
     * True when no patient text of the test session is missing (also when its test asks for
     * none). Throws when TESTSESSION has no row testsessionId.
     */
    public static boolean checkIdiosyncraticTextsComplete(Connection conn, long testsessionId) throws SQLException
    {
        int testId;
        int personId;
        int wiederholung;
        try (PreparedStatement pstmt = conn.prepareStatement(
                 "SELECT TESTID, TOPICID, TESTREPETITIONID FROM TESTSESSION WHERE ID=?"))
        {
            pstmt.setLong(1, testsessionId);
            try (ResultSet rs = pstmt.executeQuery())
            {
                if (!rs.next())
                    throw new SQLException("TESTSESSION " + testsessionId + " does not exist");
                testId = rs.getInt(1);
                personId = rs.getInt(2);
                wiederholung = rs.getInt(3);
            }
        }
        String sql = "SELECT COUNT(*) FROM IDIOSYNCRATICTEXT I WHERE I.TESTID=? AND NOT EXISTS "
                     + "(SELECT 1 FROM IDIOSYNCRATICTEXTFORINDIVIDUAL F WHERE F.TESTID=I.TESTID AND F.IDIONO=I.IDIONO"
                     + " AND F.PERSONID=? AND F.TESTREPETITIONID=? AND F.TEXT IS NOT NULL AND TRIM(F.TEXT)<>'')";
        try (PreparedStatement pstmt = conn.prepareStatement(sql))
        {
            pstmt.setInt(1, testId);
            pstmt.setInt(2, personId);
            pstmt.setInt(3, wiederholung);
            try (ResultSet rs = pstmt.executeQuery())
            {
                rs.next();
                return rs.getInt(1) == 0;
            }
        }
    }

    /**
     * The value of the subtest subtestNo of the test session by its rule; null when the session's
     * test has no such subtest, when the rule is none of MINIMUM, MAXIMUM, MEDIAN, ANZAHL, or when
     * there is no answer to take a minimum, maximum or median of.
     */
    public static Number evalSpecialSubtestValue(Connection conn, Long testsessionId, int subtestNo) throws SQLException
    {
        int testId;
        String regel;
        try (PreparedStatement pstmt = conn.prepareStatement(
                 "SELECT T.TESTID, S.AUSWERTUNG FROM TESTSESSION T "
                 + "JOIN SUBTEST S ON S.TESTID=T.TESTID AND S.SUBTESTNO=? WHERE T.ID=?"))
        {
            pstmt.setInt(1, subtestNo);
            pstmt.setLong(2, testsessionId.longValue());
            try (ResultSet rs = pstmt.executeQuery())
            {
                if (!rs.next() || rs.getString(2) == null)
                    return null;
                testId = rs.getInt(1);
                regel = rs.getString(2).trim().toUpperCase();
            }
        }
        if (!regel.equals("MINIMUM") && !regel.equals("MAXIMUM") && !regel.equals("MEDIAN") && !regel.equals("ANZAHL"))
            return null;

        String skala = "FROM ITEM I JOIN ANSWERSCALEPOINT P ON P.TESTID=I.TESTID AND P.SCALENO=I.ANSWERSCALENO "
                       + "WHERE I.TESTID=S.TESTID AND I.ITEMNO=S.ITEMNO";
        String sql = "SELECT A.ANSWERSCALEVALUE, S.UMGEPOLT, (SELECT MIN(P.SCALEVALUE) " + skala + "), "
                     + "(SELECT MAX(P.SCALEVALUE) " + skala + ") "
                     + "FROM ANSWER A JOIN SUBTESTITEM S ON S.ITEMNO=A.ITEMNO AND S.TESTID=? AND S.SUBTESTNO=? "
                     + "WHERE A.TESTSESSIONID=? AND A.ANSWERSCALEVALUE IS NOT NULL";
        List<Double> werte = new ArrayList<Double>();
        try (PreparedStatement pstmt = conn.prepareStatement(sql))
        {
            pstmt.setInt(1, testId);
            pstmt.setInt(2, subtestNo);
            pstmt.setLong(3, testsessionId.longValue());
            try (ResultSet rs = pstmt.executeQuery())
            {
                while (rs.next())
                {
                    double wert = rs.getDouble(1);
                    boolean umgepolt = "J".equals(rs.getString(2));
                    double min = rs.getDouble(3);
                    if (umgepolt && !rs.wasNull())
                        wert = min + rs.getDouble(4) - wert;
                    werte.add(wert);
                }
            }
        }
        if (regel.equals("ANZAHL"))
            return Integer.valueOf(werte.size());
        if (werte.isEmpty())
            return null;
        Collections.sort(werte);
        if (regel.equals("MINIMUM"))
            return werte.get(0);
        if (regel.equals("MAXIMUM"))
            return werte.get(werte.size() - 1);
        int mitte = werte.size() / 2;
        return werte.size() % 2 == 1 ? werte.get(mitte) : (werte.get(mitte - 1) + werte.get(mitte)) / 2;
    }
}
