/*
 * Reads licences as text from one column of a table and parses each with a solicitor. Every call
 * to getLicences or iterator runs the query again.
 */
package store;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import licence.AbstractLicence;
import licence.InvalidLicenceException;
import licence.LicenceSolicitor;

public class SQLLicenceStore<T extends AbstractLicence> implements LicenceStore<T> {

    private PreparedStatement psLicences;
    private LicenceSolicitor sol;

    public SQLLicenceStore(LicenceSolicitor sol, Connection db, String table, String column) throws SQLException {
        this.sol = sol;

        // The statement is prepared once here and executed again by each getLicences call.
        this.psLicences = db.prepareStatement("SELECT " + column + " FROM " + table);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<T> getLicences() {
        Vector<T> licences = new Vector<T>();

        try {
            ResultSet rs = this.psLicences.executeQuery();

            while (rs.next()) {
                String licenceText = rs.getString(1);
                try {
                    // Unchecked cast: the parsed licence is taken to be a T, and because the cast
                    // is erased a mismatch only surfaces where a caller uses the element.
                    licences.add((T) this.sol.getLicenceFromString(licenceText));
                } catch (InvalidLicenceException e) {
                    // An unparsable row is logged and skipped, so the remaining rows still load.
                    System.err.println("Invalid licence: " + licenceText);
                }
            }
        } catch (SQLException e) {
            // On a database error the stack trace is printed and the licences collected so far are
            // returned, possibly none.
            e.printStackTrace();
        }

        return licences;
    }

    @Override
    public Iterator<T> iterator() {
        return this.getLicences().iterator();
    }

}
