/*
 * Small stand-in replacement for the TestDesigner of the outside questionnaire engine, which
 * cannot be had. It only imports a questionnaire file into the test tables, under a test number
 * the caller gives (AmbOS_Utils.importFBS).
 *
 * The questionnaire file (UTF-8) has one record per line, its fields separated by "|"; the last
 * field of a record is the rest of the line, so it may itself hold "|". Blank lines and lines
 * starting with "#" are skipped. Records:
 *
 *   TEST|name                                  the test's name (exactly one TEST line)
 *   POINT|scaleNo|value|text                   the next point of the answer scale scaleNo (its
 *                                              answer numbers count 1, 2, ... in file order):
 *                                              its value (decimal point) and answer text; a
 *                                              scale is made from its points
 *   ITEM|itemNo|scaleNo                        an item and the scale it is answered on
 *   SUBTEST|subtestNo|rule                     a subtest and its evaluation rule (SUMME,
 *                                              MITTELWERT, MINIMUM, MAXIMUM, MEDIAN or ANZAHL)
 *   SUBTESTITEM|subtestNo|itemNo|J or N        an item of a subtest; J: scored reversed
 *   NODE|path|itemNo                           a node of the questionnaire tree ("2", "2.5"),
 *                                              asking the item itemNo (0: a heading); nodes are
 *                                              numbered 1, 2, ... in the order of the file
 *   IDIO|itemNo                                an item whose text is written per patient
 *                                              (IDIOSYNCRATICTEXT)
 *
 * For example:
 *
 *   TEST|Stimmung kurz
 *   POINT|1|1|trifft nie zu
 *   POINT|1|2|trifft oft zu
 *   ITEM|1|1
 *   SUBTEST|1|SUMME
 *   SUBTESTITEM|1|1|N
 *   NODE|1|0
 *   NODE|1.1|1
 *
 * The rows go to TEST, ANSWERSCALE, ANSWERSCALEPOINT, ITEM, SUBTEST, SUBTESTITEM, TREENODE and
 * IDIOSYNCRATICTEXT, all with TESTID = the test number; the rows an earlier import left under
 * that number are deleted first, all in one transaction. The IDs continue after the highest ID
 * of each table, where AmbOS_CreateAmbosSequence also starts the sequences; the sequences
 * themselves are not advanced.
 */
package programcontrol;

import java.awt.HeadlessException;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ProgressMonitor;

public class TestDesigner
{
    private static final String[] TABELLEN = {"TREENODE", "SUBTESTITEM", "SUBTEST", "ITEM",
        "ANSWERSCALEPOINT", "ANSWERSCALE", "IDIOSYNCRATICTEXT"};

    /**
     * Imports the questionnaire file as the test testNo and gives back testNo. The monitor, if
     * any, shows the progress and can cancel the import; the last two arguments are not used (the
     * callers pass null). A file that cannot be read, a malformed line or an SQL error throws, and
     * then nothing of the import is kept.
     */
    public static long importTest(Connection conn, long testNo, String file, ProgressMonitor monitor,
                                  Object unused1, Object unused2) throws IOException, SQLException
    {
        List<String> zeilen = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        boolean autoCommit = conn.getAutoCommit();
        conn.setAutoCommit(false);
        try
        {
            for (String tabelle : TABELLEN)
                ausfuehren(conn, "DELETE FROM " + tabelle + " WHERE TESTID=?", testNo);
            ausfuehren(conn, "DELETE FROM TEST WHERE ID=?", testNo);

            Map<String, Long> naechsteId = new HashMap<String, Long>();
            Map<Integer, Integer> punkteJeSkala = new HashMap<Integer, Integer>();
            int knotenNr = 0;
            boolean testGelesen = false;
            for (int i = 0; i < zeilen.size(); i++)
            {
                String zeile = zeilen.get(i).trim();
                if (monitor != null)
                {
                    if (monitor.isCanceled())
                        throw new IOException("Import von " + file + " abgebrochen");
                    zeigen(monitor, monitor.getMinimum()
                                    + (monitor.getMaximum() - monitor.getMinimum()) * i / zeilen.size());
                }
                if (zeile.length() == 0 || zeile.startsWith("#"))
                    continue;
                String art = zeile.substring(0, zeile.indexOf('|') < 0 ? zeile.length() : zeile.indexOf('|'));
                try
                {
                    if (art.equals("TEST"))
                    {
                        if (testGelesen)
                            throw new IllegalArgumentException("a second TEST line");
                        String[] f = felder(zeile, 2);
                        ausfuehren(conn, "INSERT INTO TEST(ID,TESTNAME) VALUES(?,?)", testNo, f[1]);
                        testGelesen = true;
                    }
                    else if (art.equals("POINT"))
                    {
                        String[] f = felder(zeile, 4);
                        int skala = Integer.parseInt(f[1]);
                        BigDecimal wert = new BigDecimal(f[2]);
                        Integer antwortNr = punkteJeSkala.get(skala);
                        if (antwortNr == null)
                        {
                            antwortNr = 0;
                            ausfuehren(conn, "INSERT INTO ANSWERSCALE(ID,TESTID,SCALENO) VALUES(?,?,?)",
                                       id(conn, naechsteId, "ANSWERSCALE"), testNo, skala);
                        }
                        antwortNr = antwortNr + 1;
                        punkteJeSkala.put(skala, antwortNr);
                        ausfuehren(conn, "INSERT INTO ANSWERSCALEPOINT(ID,TESTID,SCALENO,ANSWERNO,SCALEVALUE,ANSWERTEXT)"
                                   + " VALUES(?,?,?,?,?,?)", id(conn, naechsteId, "ANSWERSCALEPOINT"), testNo, skala,
                                   antwortNr, wert, f[3]);
                    }
                    else if (art.equals("ITEM"))
                    {
                        String[] f = felder(zeile, 3);
                        ausfuehren(conn, "INSERT INTO ITEM(ID,TESTID,ITEMNO,ANSWERSCALENO) VALUES(?,?,?,?)",
                                   id(conn, naechsteId, "ITEM"), testNo, Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    }
                    else if (art.equals("SUBTEST"))
                    {
                        String[] f = felder(zeile, 3);
                        ausfuehren(conn, "INSERT INTO SUBTEST(ID,TESTID,SUBTESTNO,AUSWERTUNG) VALUES(?,?,?,?)",
                                   id(conn, naechsteId, "SUBTEST"), testNo, Integer.parseInt(f[1]), f[2].trim());
                    }
                    else if (art.equals("SUBTESTITEM"))
                    {
                        String[] f = felder(zeile, 4);
                        String umgepolt = f[3].trim().toUpperCase();
                        if (!umgepolt.equals("J") && !umgepolt.equals("N"))
                            throw new IllegalArgumentException("J or N expected, not " + f[3]);
                        ausfuehren(conn, "INSERT INTO SUBTESTITEM(ID,TESTID,SUBTESTNO,ITEMNO,UMGEPOLT) VALUES(?,?,?,?,?)",
                                   id(conn, naechsteId, "SUBTESTITEM"), testNo, Integer.parseInt(f[1]),
                                   Integer.parseInt(f[2]), umgepolt);
                    }
                    else if (art.equals("NODE"))
                    {
                        String[] f = felder(zeile, 3);
                        knotenNr++;
                        ausfuehren(conn, "INSERT INTO TREENODE(ID,TESTID,TREENODENO,TREENODEPATH,ITEMNO) VALUES(?,?,?,?,?)",
                                   id(conn, naechsteId, "TREENODE"), testNo, knotenNr, f[1].trim(), Integer.parseInt(f[2]));
                    }
                    else if (art.equals("IDIO"))
                    {
                        String[] f = felder(zeile, 2);
                        ausfuehren(conn, "INSERT INTO IDIOSYNCRATICTEXT(ID,TESTID,IDIONO) VALUES(?,?,?)",
                                   id(conn, naechsteId, "IDIOSYNCRATICTEXT"), testNo, Integer.parseInt(f[1]));
                    }
                    else
                        throw new IllegalArgumentException("unknown record " + art);
                }
                catch (IllegalArgumentException ex)
                {
                    throw new IOException(file + ", line " + (i + 1) + ": " + ex.getMessage(), ex);
                }
            }
            if (!testGelesen)
                throw new IOException(file + ": no TEST line");
            conn.commit();
            if (monitor != null)
                zeigen(monitor, monitor.getMaximum());
            return testNo;
        }
        catch (IOException | SQLException | RuntimeException ex)
        {
            try
            {
                conn.rollback();
            }
            catch (SQLException rollbackFehler)
            {
                ex.addSuppressed(rollbackFehler);
            }
            throw ex;
        }
        finally
        {
            conn.setAutoCommit(autoCommit);
        }
    }

    /** Shows the progress; where there is no screen to show it on, the import goes on without. */
    private static void zeigen(ProgressMonitor monitor, int wert)
    {
        try
        {
            monitor.setProgress(wert);
        }
        catch (HeadlessException ex)
        {
        }
    }

    /** The n fields of the line; the last one is the rest of the line. */
    private static String[] felder(String zeile, int n)
    {
        String[] f = zeile.split("\\|", n);
        if (f.length < n)
            throw new IllegalArgumentException(n + " fields expected: " + zeile);
        for (int i = 0; i < n - 1; i++)
            f[i] = f[i].trim();
        return f;
    }

    /** The next ID of the table: one above its highest at the first call, then counted up. */
    private static long id(Connection conn, Map<String, Long> naechsteId, String tabelle) throws SQLException
    {
        Long id = naechsteId.get(tabelle);
        if (id == null)
        {
            try (PreparedStatement pstmt = conn.prepareStatement("SELECT MAX(ID) FROM " + tabelle);
                 ResultSet rs = pstmt.executeQuery())
            {
                rs.next();
                id = Long.valueOf(rs.getLong(1) + 1);
            }
        }
        naechsteId.put(tabelle, Long.valueOf(id.longValue() + 1));
        return id.longValue();
    }

    private static void ausfuehren(Connection conn, String sql, Object... werte) throws SQLException
    {
        try (PreparedStatement pstmt = conn.prepareStatement(sql))
        {
            for (int i = 0; i < werte.length; i++)
                pstmt.setObject(i + 1, werte[i]);
            pstmt.executeUpdate();
        }
    }
}
