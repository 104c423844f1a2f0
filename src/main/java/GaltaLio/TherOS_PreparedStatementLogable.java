/*
 * Wraps a JDBC PreparedStatement: each set method binds the value on the real statement and also
 * keeps a display form of it. toString merges these into the SQL text, and execute prints that
 * text to standard output before running the statement.
 */
package GaltaLio;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * PreparedStatement, der sich die gebundenen Werte merkt und den Befehl mit eingesetzten Werten
 * protokolliert, wenn er ausgefuehrt wird.
 */
public class TherOS_PreparedStatementLogable {

    private PreparedStatement pstmt;
    private String sql;
    private Vector werte = new Vector();

    public TherOS_PreparedStatementLogable(Connection conn, String sql) throws SQLException {
        this.sql = sql;
        pstmt = conn.prepareStatement(sql);
    }

    private void merke(int index, Object wert) {
        // JDBC indexes start at 1, so the vector is grown with null slots until index-1 exists:
        // calling setString(3, ...) first on an empty vector gives size 3, with slots 0 and 1
        // null.
        if (werte.size() < index) werte.setSize(index);
        werte.set(index - 1, wert);
    }

    public void setInt(int index, int wert) throws SQLException {
        pstmt.setInt(index, wert);
        merke(index, Integer.valueOf(wert));
    }

    public void setString(int index, String wert) throws SQLException {
        pstmt.setString(index, wert);
        // The quotes are only for the log text; the value itself is bound through pstmt.
        merke(index, wert == null ? null : "'" + wert + "'");
    }

    public void setDate(int index, Date wert) throws SQLException {
        pstmt.setDate(index, wert);
        merke(index, wert == null ? null : "'" + wert + "'");
    }

    public void setDouble(int index, double wert) throws SQLException {
        pstmt.setDouble(index, wert);
        merke(index, Double.valueOf(wert));
    }

    /** Der Befehl mit den gebundenen Werten an Stelle der Fragezeichen. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        int k = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            // The k-th '?' gets the k-th remembered value, an unset slot prints as null, and a '?'
            // beyond the remembered values stays as it is.
            if (c == '?' && k < werte.size()) sb.append(werte.get(k++));
            else sb.append(c);
        }
        return sb.toString();
    }

    public boolean execute() throws SQLException {
        System.out.println(this);
        return pstmt.execute();
    }

    public void close() throws SQLException {
        pstmt.close();
    }
}
