/*
 * Creates a PostgreSQL database with two one-column tables and fills them with lease lines ("LL")
 * and session lines ("SL"). Each line is signed with a DSA key pair generated for the run.
 * LeaseLicenceAggregator and SessionLicenceAggregator read these lines through SQLLicenceStore and
 * a LicenceSolicitor that holds the public key, and the test checks that only valid lines for the
 * given institute and product count. Both tests share the static connection and the solicitor. The
 * second test passes malformed lines directly to getLicenceFromString.
 */
package licence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import encryption.HexArmor;
import store.GranteeIdentifier;
import store.ProductIdentifier;
import store.SQLLicenceStore;
import store.SessionCounter;

/**
 * J13: signed licence lines in a PostgreSQL table, read through SQLLicenceStore and aggregated.
 * The test signs its lines with its own DSA key pair.
 */
class LicenceAggregatorTest {

    private static final String URL = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String DB = "ambos_lizenz_test";
    private static final String INSTITUT = "Praxis am Park";
    private static final String HEUTE = LocalDate.now().toString();

    private static KeyPair schluessel;
    private static LicenceSolicitor sol;
    private static Connection db;

    @BeforeAll
    static void datenbankAnlegen() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("DSA");
        kpg.initialize(1024);
        schluessel = kpg.generateKeyPair();
        sol = new LicenceSolicitor(schluessel.getPublic());

        // The first connection goes to the default postgres database, because the test database
        // may not exist yet; CREATE DATABASE takes no bind parameter, so the constant name is
        // concatenated.
        try (Connection pg = DriverManager.getConnection(URL + "postgres", "postgres", "")) {
            PreparedStatement ps = pg.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?");
            ps.setString(1, DB);
            if (!ps.executeQuery().next()) {
                pg.createStatement().execute("CREATE DATABASE " + DB);
            }
        }
        db = DriverManager.getConnection(URL + DB, "postgres", "");
        Statement st = db.createStatement();
        // Both tables are dropped and recreated, so rows from an earlier run cannot add to the
        // counts.
        st.execute("DROP TABLE IF EXISTS AMBOS_LIZENZEN, AMBOS_LIZENZEN_SITZUNGEN");
        st.execute("CREATE TABLE AMBOS_LIZENZEN (LIZENZ_STRING TEXT)");
        st.execute("CREATE TABLE AMBOS_LIZENZEN_SITZUNGEN (LIZENZ_STRING TEXT)");
    }

    @AfterAll
    static void schliessen() throws Exception {
        db.close();
    }

    /**
     * A line is the text, a colon and the hex DSA signature over the text's ISO-8859-1 bytes.
     */
    private static String signiert(String text) throws Exception {
        Signature sig = Signature.getInstance("SHA1withDSA");
        sig.initSign(schluessel.getPrivate());
        sig.update(text.getBytes("ISO-8859-1"));
        return text + ":" + HexArmor.byteArrayToHex(sig.sign());
    }

    /**
     * Days relative to today in ISO form, so tag(-1) is yesterday and tag(30) thirty days ahead.
     */
    private static String tag(int tage) {
        return LocalDate.now().plusDays(tage).toString();
    }

    private static void einfuegen(String tabelle, String... zeilen) throws Exception {
        PreparedStatement ps = db.prepareStatement("INSERT INTO " + tabelle + " (LIZENZ_STRING) VALUES (?)");
        for (String z : zeilen) {
            ps.setString(1, z);
            ps.executeUpdate();
        }
    }

    @Test
    void lizenzenAusDerTabelleGeprueftUndZusammengefasst() throws Exception {
        // Lease fields: type, product, institute, issue date, then end date.
        String ll = "LL:Ambos:" + INSTITUT + ":" + HEUTE + ":";
        // Only the first two lines count for Ambos at this institute. The third is for another
        // institute, the fourth for another product, and the fifth has its end date changed after
        // signing, so its signature no longer matches. The NULL row must not stop the others from
        // being read.
        einfuegen("AMBOS_LIZENZEN",
                signiert(ll + tag(10)),
                signiert(ll + tag(30)),
                signiert("LL:Ambos:Andere Praxis:" + HEUTE + ":" + tag(100)),
                signiert("LL:Ambos+Forschung:" + INSTITUT + ":" + HEUTE + ":" + tag(200)),
                signiert(ll + tag(20)).replace(tag(20), tag(300)),
                null);
        String sl = "SL:Ambos:" + INSTITUT + ":" + HEUTE + ":";
        // The same text is signed twice; DSA signatures include a random value, so the two lines
        // differ only in their signatures.
        String zehn = signiert(sl + "10");
        String doppelt = signiert(sl + "10");
        // cut is the index just after the last colon, where the signature begins.
        int cut = doppelt.lastIndexOf(':') + 1;
        // Only the first two lines count, giving 10 + 5 = 15 sessions. The third repeats the
        // first's text with a fresh signature written in capitals. The other institute and the
        // other product are left out, and the last line changes its count after signing.
        einfuegen("AMBOS_LIZENZEN_SITZUNGEN",
                zehn,
                signiert("SL:Ambos:" + INSTITUT + ":" + tag(-1) + ":5"),
                doppelt.substring(0, cut) + doppelt.substring(cut).toUpperCase(),
                signiert("SL:Ambos:Andere Praxis:" + HEUTE + ":100"),
                signiert("SL:Ambos+Forschung:" + INSTITUT + ":" + HEUTE + ":1000"),
                zehn.replace(sl + "10", sl + "10000"));

        // Both identifiers are supplied as lambdas that return the name.
        GranteeIdentifier institut = () -> INSTITUT;
        ProductIdentifier ambos = () -> "Ambos";
        SessionCounter zaehler = new SessionCounter() {
            public ProductIdentifier getSessionType() {
                return ambos;
            }

            // These 12 conducted sessions are subtracted from the 15 granted, leaving the 3
            // checked below.
            public long getNumberOfConductedSessions() {
                return 12;
            }
        };
        LeaseLicenceAggregator lease = new LeaseLicenceAggregator(institut, ambos,
                new SQLLicenceStore<LeaseLicence>(sol, db, "AMBOS_LIZENZEN", "LIZENZ_STRING"));
        SessionLicenceAggregator sessions = new SessionLicenceAggregator(institut,
                new SQLLicenceStore<SessionLicence>(sol, db, "AMBOS_LIZENZEN_SITZUNGEN", "LIZENZ_STRING"), zaehler);

        // The lease runs to the end of its last day.
        long endeDesTages = LocalDate.now().plusDays(31).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        // The latest end date, tag(30), wins over tag(10): it ends one millisecond before the
        // start of day 31 in the system zone.
        assertEquals(endeDesTages, lease.getGrantedEndOfLease().getTime());
        // The remaining days are one more than the days from today to the end date, so tag(30)
        // gives 31 and tag(200) gives 201.
        assertEquals(31, lease.getRemainingDays());
        assertEquals(201, lease.getRemainingDays("Ambos+Forschung"));
        assertEquals(15, sessions.getTotalSessions());
        assertEquals(3, sessions.getRemainingSessions());
    }

    @Test
    void fehlerhafteZeilenSindUngueltig() throws Exception {
        // In order: unsigned, a signature that is not hex, no end date, an unknown type, a day
        // that does not exist in February, a count that is not a number, and a negative count.
        String[] zeilen = {
            "LL:Ambos:" + INSTITUT + ":" + HEUTE + ":" + tag(1),
            "LL:Ambos:" + INSTITUT + ":" + HEUTE + ":" + tag(1) + ":zz",
            signiert("LL:Ambos:" + INSTITUT + ":" + HEUTE),
            signiert("XL:Ambos:" + INSTITUT + ":" + HEUTE + ":" + tag(1)),
            signiert("LL:Ambos:" + INSTITUT + ":" + HEUTE + ":2025-02-30"),
            signiert("SL:Ambos:" + INSTITUT + ":" + HEUTE + ":zehn"),
            signiert("SL:Ambos:" + INSTITUT + ":" + HEUTE + ":-5"),
        };
        for (String z : zeilen) {
            // Each line must fail with InvalidLicenceException specifically; any other exception
            // fails the test.
            assertThrows(InvalidLicenceException.class, () -> sol.getLicenceFromString(z), z);
        }
    }
}
