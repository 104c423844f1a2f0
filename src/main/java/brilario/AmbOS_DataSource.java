/*
 * Turns a query description into entity objects by reflection and wraps the other JDBC work the
 * program needs. A query instance builds its SELECT once in the constructor. getObjectArray runs
 * it, looks up the entity class of the table in a static map filled on first use, matches each
 * result column to a setter and converts each value to that setter's parameter type. A column is
 * matched either through the SETTER_NAMEN exceptions or by its name with underscores and case
 * dropped. The command, sequence, MAX and metadata methods use the session given as their
 * parameter rather than the stored one.
 */
package brilario;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the SQL of a session on the session's connection. An instance made with a table stands for
 * SELECT columns FROM table [WHERE where] order and turns each row into an object of the class
 * that stands for the table, each column filled through that class's setter; a table with no
 * class gives a Hashtable of column to value. Every instance also runs commands, sequences and
 * MAX look-ups.
 */
public class AmbOS_DataSource
{
    /** The classes whose rows the queries give back, found by their tableName. */
    private static final Class[] ENTITIES = {
        AmbOS_Ablauf_Prot.class, AmbOS_Ablaufplanprototyp.class, AmbOS_AbrechnungsArt.class,
        AmbOS_AequivalentSitztypen.class, AmbOS_Answer.class, AmbOS_AnswerscalePoint.class,
        AmbOS_Behandler_Mandant_ExternID_Zuordnung.class, AmbOS_Brief_Format.class,
        AmbOS_Casemanager.class, AmbOS_Dienstl_Kl_AnrechnungsKat.class,
        AmbOS_Dienstl_Kl_HonorierungsKat.class, AmbOS_Dienstl_Kl_Merkmal.class,
        AmbOS_Dienstl_Raum_Reservierung.class, AmbOS_Dienstleister.class,
        AmbOS_Dienstleister_LoginInfo.class, AmbOS_Dienstleister_Rollen.class,
        AmbOS_Dok_Ebene1.class, AmbOS_Dok_Ebene2.class, AmbOS_Dokument_Schablone.class,
        AmbOS_Dokument_Schablone_Dateien.class, AmbOS_DSM2ICD_Translation.class,
        AmbOS_FB_Beschreibung.class, AmbOS_FProjektbeschreibung.class, AmbOS_FragebogenBack.class,
        AmbOS_Global_Setting.class, AmbOS_ICD_Diagnose.class, AmbOS_IdioTextForIndividual.class,
        AmbOS_Institut.class, AmbOS_Item.class, AmbOS_IV_Instituten.class,
        AmbOS_IV_Projekt2Institut.class, AmbOS_KL_Modul_BehandlerInstitution.class,
        AmbOS_Kl_Schein_Quartal.class, AmbOS_Klient_Dienstl_Rolle.class, AmbOS_Klient_projekt.class,
        AmbOS_Krankenkasse.class, AmbOS_KritAbh_Erg_Von_TestplanBedingung.class,
        AmbOS_KritAbh_Tests.class, AmbOS_KritAbhAblaufErg2AblProt.class,
        AmbOS_KritAbhAblaufPlanErgaen.class, AmbOS_KritAbhAblaufPlanErgaenBedingung.class,
        AmbOS_KritAbhAblaufPlanErgaenDokment.class, AmbOS_KritAbhTestplan2Test.class,
        AmbOS_KritAbhTestplanErgaen.class, AmbOS_KritAbhTestplanErgaenBedingung.class,
        AmbOS_LeistungsAnrechnungArt.class, AmbOS_LeistungsHonorierungArt.class,
        AmbOS_Leistungskatalog.class, AmbOS_LeistungskatalogForAnrechnung.class,
        AmbOS_LeistungskatalogForHonorierung.class, AmbOS_Lizenzen.class,
        AmbOS_LizenzenSitzungen.class, AmbOS_Mandant.class, AmbOS_Monat_Jahr.class,
        AmbOS_Patient.class, AmbOS_Patient_Bewilligung.class, AmbOS_Patient_Diagnose.class,
        AmbOS_Patient_Haus_Arzt.class, AmbOS_Patient_ZugriffInstitut.class, AmbOS_Person.class,
        AmbOS_Projekt.class, AmbOS_Raum_Termin.class, AmbOS_Rechnung.class,
        AmbOS_Rolle_Sitztyp.class, AmbOS_Rollen.class, AmbOS_Sitztyp_AbrecnungsZiffer.class,
        AmbOS_SitzTyp_Diagnose_Fragebogen.class, AmbOS_SitzTyp_Dokument_Plan.class,
        AmbOS_Sitzung.class, AmbOS_Sitzung_Testsession.class, AmbOS_SitzungEinfuegenWenn.class,
        AmbOS_Sitzungstyp.class, AmbOS_Sitzungstyp_Meldung.class, AmbOS_Sitzungstypen_Kat2.class,
        AmbOS_Sonderleistung.class, AmbOS_Sonderterminplan.class, AmbOS_Subtest.class,
        AmbOS_Subtest_stdwerte.class, AmbOS_Tag_Monat.class, AmbOS_Test.class,
        AmbOS_Testauswahl_Krit.class, AmbOS_Testplan_Prot.class, AmbOS_Testsession.class,
        AmbOS_TestTreeNode.class, AmbOS_Th_Raum.class, AmbOS_Therapie_Gruppe.class,
        AmbOS_TherapieGR_Klient.class, AmbOS_TherapieZustand.class, AmbOS_Video_Band.class,
        AmbOS_Video_Inhalt.class
    };

    /** Tables read into the class of another table. */
    private static final String[][] WEITERE_TABELLEN = {
        {"ANSWER_BACKUP", "ANSWER"}
    };

    /** Columns whose setter does not bear the column's name: TABLE.COLUMN and setter. */
    private static final String[][] SETTER_NAMEN = {
        {"ZPT_PROJ_COMBINATION.COMB_ID", "setID"},
        {"ZPT_PROJ_COMBINATION.PROJ_COMB_TEXT", "setName"},
        {"ZPT_PROJ_COMBINATION.GRUPPEN_ABL_PT", "setGruppenAblaufPlanPT"},
        {"AMBOS_AEQUIVALENT_SITZTYPEN.SITZTYP_1", "setSitzungsTyp1"},
        {"AMBOS_AEQUIVALENT_SITZTYPEN.SITZTYP_2", "setSitzungsTyp2"},
        {"ANSWERSCALEPOINT.ANSWERSORTVALUE", "setAnswerSort"},
        {"AMBOS_DIENST_KL_ANRECH_KAT.DIENSTL_NR", "setDienstleisterNr"},
        {"ZPT_DIENST_KL_BEHANDL_STELLE.DIENSTL_NR", "setDienstleisterNr"},
        {"ZPT_DIENST_KLIENT_MERKMAL.DIENSTL_NR", "setDienstleisterNr"},
        {"AMBOS_DIENSTL_RAUM_RESERVIERUNG.WOCHEN_TAG", "setWochenTagtag"},
        {"AMBOS_DIENSTL_RAUM_RESERVIERUNG.RAUM_ID", "setRaumNr"},
        {"AMBOS_DIENSTL_RAUM_RESERVIERUNG.DIENSTL_ID", "setDienstleister"},
        {"AMBOS_DIENSTL_RAUM_RESERVIERUNG.VORIGE_TERMIN_ID", "setVorigenTerminId"},
        {"AMBOS_DIENSTL_RAUM_RESERVIERUNG.BLOCKED", "setGespert"},
        {"ZPT_DIENSTL_LOGIN_INFO.DIENSTL_NR", "setDienstleisterNr"},
        {"ZPT_DIENSTL_LOGIN_INFO.DIENSTL_ROLLE", "setDiRolle"},
        {"ZPT_DIENSTL_LOGIN_INFO.CLIENT_IP_ADD", "setClientIpAdresse"},
        {"AMBOS_DOK_EBENE1.LAST_CHANGE", "setLastChangeOn"},
        {"AMBOS_DOK_EBENE2.LAST_CHANGE_DATUM", "setLastChangeOn"},
        {"AMBOS_DOKUMENT_FORMAT.DOK_EBENE1_ID", "setDokEbene1"},
        {"AMBOS_DOKUMENT_FORMAT.DOK_EBENE2_ID", "setDokEbene2"},
        {"AMBOS_DOKUMENT_FORMAT_DATEIEN.SOURCE_PATH", "setPath"},
        {"ZPT_ICD_NR.DSM_SCALE_POINT_NO", "setDsm_scaleNo"},
        {"ZPT_ICD_NR.DSM_ICD_TEXT", "setIcd_text"},
        {"IDIOSYNCRATICTEXTFORINDIVIDUAL.TEXT", "setIdioText"},
        {"IDIOSYNCRATICTEXTFORINDIVIDUAL.TESTREPETITIONID", "setTestRepId"},
        {"ZPT_KL_SCHEIN_QURTAL.ZUGEORD_LEISTUNGEN_ANZAHL", "setZugeordnete_leistungenAnzhal"},
        {"ZPT_KLIENT_DIENSTL_ROLLE.DIENSTL_NR", "setDienstleister_nr"},
        {"AMB_KRIT_ABH_ABL_ERG.ABPLANPROTOTYP", "setAblaufplanPT"},
        {"AMB_KRIT_ABH_ABL_ERG_DOK.DOK_NR", "setDok_id"},
        {"AMB_KRIT_ABH_ABL_ERG_DOK.GLIEDERUNGSPUNKT_ID", "setGliederungPunktId"},
        {"KLIENT.KLIENT_NR", "setPatient_nr"},
        {"KLIENT.KLIENT_NR_OLD", "setPatient_nr_old"},
        {"KLIENT.BEWILLIGUNG_DATUM", "setBewilligungs_datum"},
        {"KLIENT.ABBRUCH", "setAbrechungart"},
        {"KLIENT.FAMILIENSTAND", "setFamilielenstand"},
        {"KLIENT.MITGLIEDS_NR", "setMitglieds_nr"},
        {"KLIENT.ANTRAGSTELL_DATUM", "setAntragStellungsDatum"},
        {"KLIENT.THERAPIE_PHASE", "setThPase"},
        {"KLIENT.HAUS_ARZ_BRIEF_DATE", "setHausARZBeriefDatum"},
        {"KLIENT.VERSICHERUNGS_NR", "setVersichungsNr"},
        {"KLIENT.ACHIVIERT", "setArchiviert"},
        {"KLIENT.AKTUELLER_BEHANDLER_IN_IV", "setAktuellerBehandNrInIV"},
        {"ZPT_BEWILLIGUNG.ANTRAGSTELLUNGS_DATUM", "setAntrgaStellDatum"},
        {"ZPT_BEWILLIGUNG.ANZAHL_BEWILL_SITZUNGEN", "setBewillSitzungAnzahl"},
        {"ZPT_DIAGNOSE.DIAGNOSE", "setDiagnoseValue"},
        {"ZPT_RAUM_TERMIN.TAG_ID", "setTag"},
        {"ZPT_RAUM_TERMIN.RAUM_ID", "setRaumNr"},
        {"ZPT_RAUM_TERMIN.DIENSTL_ID", "setDienstleister"},
        {"ZPT_RAUM_TERMIN.FREIE_KOMMENTARE", "setFreieKommentar"},
        {"ZPT_RAUM_TERMIN.SITZUNGYTYP_KAT1", "setSizungsTypKat1"},
        {"ZPT_RECHNUNG.RECHNUNGS_NR", "setRech_nr"},
        {"ZPT_RECHNUNG.DATUM", "setDate"},
        {"AMBOS_DIAG_FB_SITZTYP.ABLAUF_PROTOTYP_NR", "setAblaufplanProtoTypNr"},
        {"AMBOS_DIAG_FB_SITZTYP.SITZTYP_NR", "setSitztyoNr"},
        {"AMBOS_DIAG_FB_SITZTYP.DIAG_NR", "setDiagnoseNr"},
        {"AMBOS_SITZTYP_DOK_PLAN.DOK_ID", "setDokumentId"},
        {"SITZUNGEN.SITZUNGSTYPEN_NR", "setSitzungstyp_nr"},
        {"SITZUNGEN.SITZUNGS_DAUER", "setDauer"},
        {"SITZUNGEN.BEHANDL_STELLE", "setHonorierungsKat"},
        {"SITZUNGEN.ANRECH_KAT", "setAnrechnungsKat"},
        {"SITZUNGEN.SITZUNGS_DATUM", "setDatum"},
        {"SITZUNGEN.RECH_ID", "setRechnungsId"},
        {"SITZUNGEN.SUPERVISOR", "setSupervisor_nr"},
        {"SITZUNGEN.IV_PROJET_ID", "setIvProjekID"},
        {"SITZUNGEN.ABRECHNUNGS_ZIFFER", "setAbrecnungsZiffer"},
        {"SITZUNGSTYPEN.SITZUNGSTYPEN_NR", "setSitzTypNr"},
        {"SITZUNGSTYPEN.SITZUNGSTYPEN_NAME", "setSitzungstypName"},
        {"SITZUNGSTYPEN.KATEGORIE_NR", "setSitzungstypen_kat2"},
        {"SITZUNGSTYPEN.DVD_RUEKGABEFRIST", "setDvd_RueckgabeFrist"},
        {"SITZUNGSTYPEN.HALBE_EINHEIT", "setHelbeEinheit"},
        {"SITZUNGSTYPEN.AUTO_INSERT_BEWILL", "setAutoInsertAbhVonBewillKonti"},
        {"TESTSESSION.TESTREPETITIONID", "setTestRepetitionNr"},
        {"TESTSESSION.TESTREPETITIONDESCRIPTION", "setTestRepetitionDesc"},
        {"TESTSESSION.SESSIONDATE", "setSitzungsdate"}
    };

    /**
     * Upper-case table name to entity class. It stays null until the first getKlassen call, which
     * also fills setterNamen, so setterNamen must not be read before getKlassen has run.
     */
    private static Hashtable<String, Class> klassen = null;
    /**
     * Upper-case TABLE.COLUMN to setter name, copied from SETTER_NAMEN only during getKlassen's
     * first run.
     */
    private static final Hashtable<String, String> setterNamen = new Hashtable<String, String>();

    private AmbOS_Session session;
    /**
     * Upper-case key into klassen. With the session-only constructor it stays empty and sql stays
     * null, so getObjectArray returns an empty Vector at once.
     */
    private String table = "";
    private String sql = null;
    private Object[] params = new Object[0];
    /**
     * 0 leaves the driver's default fetch size; setFetchSize takes effect only if it is called
     * before the query runs.
     */
    private int fetchSize = 0;

    public AmbOS_DataSource(AmbOS_Session session)
    {
        this.session = session;
    }

    /**
     * No parameters, so where must carry any values as literal text.
     */
    public AmbOS_DataSource(AmbOS_Session session, String table, String columns, String where,
                            String orderBy)
    {
        this(session, table, columns, where, orderBy, new Object[0]);
    }

    /** The same query with ? in where, bound to params in their order. */
    public AmbOS_DataSource(AmbOS_Session session, String table, String columns, String where,
                            String orderBy, Object... params)
    {
        this.session = session;
        // Upper-cased so the lookups in klassen and setterNamen match however the caller spells
        // the table, while the SQL keeps the caller's spelling.
        this.table = table.toUpperCase();
        this.params = params;
        // where gets WHERE put in front, but orderBy is appended as it is and must bring its own
        // keyword. For example, ZPT_RECHNUNG, "*", "RECHNUNGS_NR = ?" and "ORDER BY DATUM" give
        // SELECT * FROM ZPT_RECHNUNG WHERE RECHNUNGS_NR = ? ORDER BY DATUM. A null or blank where
        // or orderBy is left out.
        sql = "SELECT " + columns + " FROM " + table;
        if (where != null && where.trim().length() > 0)
            sql = sql + " WHERE " + where;
        if (orderBy != null && orderBy.trim().length() > 0)
            sql = sql + " " + orderBy;
    }

    private Connection getConnection()
    {
        return session.createConnection();
    }

    /**
     * Only in debug mode; the error prints elsewhere in this class happen regardless.
     */
    private static void log(String text)
    {
        if (AmbOS_Session.ISDEBUG)
            System.out.println(text);
    }

    public void setFetchSize(int fetchSize)
    {
        this.fetchSize = fetchSize;
    }

    /**
     * Marked to close with its result set, so a caller that closes the ResultSet also closes the
     * statement; the connection is left to the session.
     */
    private ResultSet query() throws SQLException
    {
        PreparedStatement pstmt = getConnection().prepareStatement(sql);
        binden(pstmt, params);
        if (fetchSize > 0)
            pstmt.setFetchSize(fetchSize);
        pstmt.closeOnCompletion();
        return pstmt.executeQuery();
    }

    /** Binds each ? of the statement to params in their order. */
    private static void binden(PreparedStatement pstmt, Object[] params) throws SQLException
    {
        for (int i = 0; i < params.length; i++)
        {
            Object value = params[i];
            // A java.util.Date that is not already a java.sql.Date is bound as a Timestamp, which
            // keeps its time of day. A java.sql.Date passes unchanged.
            if (value instanceof java.util.Date && !(value instanceof java.sql.Date))
                value = new Timestamp(((java.util.Date) value).getTime());
            // JDBC positions start at 1, so params[0] fills the first ?.
            pstmt.setObject(i + 1, value);
        }
    }

    /** One object per row, of the class of the table; empty on an SQL error. */
    public Vector getObjectArray()
    {
        Vector result = new Vector();
        if (sql == null)
            return result;
        // null for a table without an entity class, which switches every row to the Hashtable form
        // below.
        Class klasse = getKlassen().get(table);
        // a session type is billable when it has a billing code (a ZPT_SITZTYP_ABRECH row)
        Vector<Integer> abrechenBar = new Vector<Integer>();
        // Only for the session type table. A nested query reads all billing-code rows before this
        // query's own ResultSet is opened.
        if (klasse == AmbOS_Sitzungstyp.class)
            for (Object ziffer : new AmbOS_DataSource(session, AmbOS_Sitztyp_AbrecnungsZiffer.tableName, "*", "", "").getObjectArray())
                abrechenBar.add(((AmbOS_Sitztyp_AbrecnungsZiffer) ziffer).getSitztyp_nr());
        try
        {
            ResultSet rs = query();
            ResultSetMetaData meta = rs.getMetaData();
            // Column position to setter, worked out once from the metadata so the row loop does no
            // name matching.
            Hashtable<Integer, Method> setter = new Hashtable<Integer, Method>();
            if (klasse != null)
            {
                Hashtable<String, Method> methoden = getSetter(klasse);
                for (int i = 1; i <= meta.getColumnCount(); i++)
                {
                    // The label is upper-cased to match the keys. For table SITZUNGEN, column
                    // SITZUNGS_DATUM gives the key SITZUNGEN.SITZUNGS_DATUM, which maps to
                    // setDatum and is looked up as setdatum. A column with no entry, such as
                    // SCALE_POINT_DSM, is looked up as scalepointdsm.
                    String spalte = meta.getColumnLabel(i).toUpperCase();
                    String name = setterNamen.get(table + "." + spalte);
                    Method m = methoden.get(name != null ? name.toLowerCase() : normalize(spalte));
                    // A column with no matching setter is left out and never read.
                    if (m != null)
                        setter.put(i, m);
                }
            }
            while (rs.next())
            {
                // A NULL column is left out of the row, because Hashtable refuses null values, so
                // a missing key stands for NULL as well as for an unselected column.
                if (klasse == null)
                {
                    Hashtable<String, Object> row = new Hashtable<String, Object>();
                    for (int i = 1; i <= meta.getColumnCount(); i++)
                        if (rs.getObject(i) != null)
                            row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                    result.add(row);
                    continue;
                }
                // Needs a no-argument constructor. Without one, the exception ends the loop, and
                // the rows added so far are still returned.
                Object row = klasse.getDeclaredConstructor().newInstance();
                for (Integer i : setter.keySet())
                {
                    Method m = setter.get(i);
                    Object wert = rs.getObject(i);
                    // CHAR values arrive padded to the column width, so 'AB' in a CHAR(4) column
                    // arrives as 'AB  ' and is set as 'AB'.
                    if (wert instanceof String && meta.getColumnType(i) == Types.CHAR)
                        wert = ((String) wert).trim();
                    Object value = convert(wert, m.getParameterTypes()[0]);
                    // A NULL column or a failed conversion skips the setter, so the field keeps
                    // the value its constructor gave it.
                    if (value != null)
                        m.invoke(row, value);
                }
                // "J" when the row's session type number was among the billing-code rows read
                // above, otherwise "N".
                if (row instanceof AmbOS_Sitzungstyp)
                    ((AmbOS_Sitzungstyp) row).setIstAbrechenBarStr(abrechenBar.contains(((AmbOS_Sitzungstyp) row).getSitzTypNr()) ? "J" : "N");
                result.add(row);
            }
            rs.close();
        }
        catch (Exception e)
        {
            // Any failure, from SQL or reflection, is printed and ends the read; the rows gathered
            // before it are still returned.
            System.out.println(sql + ": " + e);
        }
        return result;
    }

    /**
     * synchronized so that two first queries cannot both build the maps. A class whose tableName
     * field is missing or unreadable is reported and left out, so its table falls back to
     * Hashtable rows.
     */
    private static synchronized Hashtable<String, Class> getKlassen()
    {
        if (klassen == null)
        {
            klassen = new Hashtable<String, Class>();
            for (Class k : ENTITIES)
            {
                try
                {
                    klassen.put(((String) k.getField("tableName").get(null)).toUpperCase(), k);
                }
                catch (Exception e)
                {
                    System.out.println(k.getName() + " hat keinen tableName");
                }
            }
            for (String[] t : WEITERE_TABELLEN)
                klassen.put(t[0], klassen.get(t[1]));
            for (String[] s : SETTER_NAMEN)
                setterNamen.put(s[0], s[1]);
        }
        return klassen;
    }

    /** The class's one-argument setters by their name without "set", lower case, no underscores. */
    private static Hashtable<String, Method> getSetter(Class klasse)
    {
        // Each kept setter is stored under two keys: setID under "id" and "setid". The second key
        // is the one that SETTER_NAMEN entries reach. When two setters share a key, for example
        // overloads of one name, the one that getMethods lists last wins.
        Hashtable<String, Method> methoden = new Hashtable<String, Method>();
        for (Method m : klasse.getMethods())
        {
            // Only setters taking one of the TYPEN classes are kept, so a setter for any other
            // type is never matched to a column.
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1
                && java.util.Arrays.asList(TYPEN).contains(m.getParameterTypes()[0]))
            {
                methoden.put(normalize(m.getName().substring(3)), m);
                methoden.put(m.getName().toLowerCase(), m);
            }
        }
        return methoden;
    }

    /**
     * SITZUNGS_DATUM and setSitzungsDatum's stripped name both become sitzungsdatum.
     */
    private static String normalize(String name)
    {
        return name.replace("_", "").toLowerCase();
    }

    /** The parameter types that convert fills. */
    private static final Class[] TYPEN = {String.class, int.class, Integer.class, long.class, Long.class,
        double.class, Double.class, boolean.class, Boolean.class, java.util.Date.class, InputStream.class};

    /** value as the setter's type, or null where it cannot be one. */
    private static Object convert(Object value, Class typ)
    {
        if (value == null)
            return null;
        // Numbers are narrowed straight from the driver's Number, so 12.7 from a NUMERIC column
        // gives 12 for an int setter. Text such as " 42 " is trimmed and parsed, while text such
        // as "4x" gives null instead of an exception.
        String text = value.toString().trim();
        try
        {
            if (typ == String.class)
                return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
            if (typ == int.class || typ == Integer.class)
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
            if (typ == long.class || typ == Long.class)
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
            if (typ == double.class || typ == Double.class)
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
            // Text gives true for "true" in any case or for one of the single characters J, j, Y,
            // y, T, t and 1. "N", "0" and "" give false, and so does a NUMERIC 1.00, whose text is
            // "1.00".
            if (typ == boolean.class || typ == Boolean.class)
                return value instanceof Boolean ? value
                       : text.equalsIgnoreCase("true") || (text.length() == 1 && "JjYyTt1".contains(text));
            // A byte array is wrapped in memory, and a Blob is read through its own stream.
            if (typ == InputStream.class && value instanceof byte[])
                return new ByteArrayInputStream((byte[]) value);
            if (typ == InputStream.class && value instanceof Blob)
                return ((Blob) value).getBinaryStream();
            // Copied into a plain java.util.Date, so a Timestamp or java.sql.Date reaches the
            // setter with the same milliseconds. Any other pairing of value and type falls through
            // to null.
            if (typ == java.util.Date.class && value instanceof java.util.Date)
                return new java.util.Date(((java.util.Date) value).getTime());
        }
        catch (NumberFormatException | SQLException e)
        {
            return null;
        }
        return null;
    }

    /** Position to number: TEST_REINFOLGE to TEST_NR, or SITZ_REINFOLGE to SITZUNGSTYP_NR. */
    public Hashtable getHashtable()
    {
        // Any table other than ZPT_TESTPLAN_PROT is read with the SITZ_ columns, so the query must
        // select them. A position that repeats keeps the number from the later row.
        Hashtable<Integer, Integer> result = new Hashtable<Integer, Integer>();
        boolean testplan = table.equals("ZPT_TESTPLAN_PROT");
        try
        {
            ResultSet rs = query();
            while (rs.next())
                result.put(rs.getInt(testplan ? "TEST_REINFOLGE" : "SITZ_REINFOLGE"),
                           rs.getInt(testplan ? "TEST_NR" : "SITZUNGSTYP_NR"));
            rs.close();
        }
        catch (SQLException e)
        {
            System.out.println(sql + ": " + e.getMessage());
        }
        return result;
    }

    /** The patients of the query, for lists and name searches. */
    public Vector getPatientenNameVornameVector()
    {
        // Returns the getObjectArray objects as they are, so the columns given to the constructor
        // decide what each patient object holds.
        return getObjectArray();
    }

    /**
     * An SQLException is printed and turned into false rather than thrown;
     * executeCommandWithException is for callers that must react to the error.
     */
    public boolean executeCommand(String sqlCmd, AmbOS_Session s, Object... params)
    {
        try
        {
            executeCommandWithException(sqlCmd, s, params);
            return true;
        }
        catch (SQLException e)
        {
            System.out.println(sqlCmd + ": " + e.getMessage());
            return false;
        }
    }

    /** Runs sqlCmd; with params, each ? in it is bound to them in their order. */
    public void executeCommandWithException(String sqlCmd, AmbOS_Session s, Object... params) throws SQLException
    {
        log(sqlCmd);
        // With params, a PreparedStatement is used and closed by try-with-resources. Without them,
        // a plain Statement sends the text as it is, so any ? in it goes to the database unbound.
        if (params.length > 0)
        {
            try (PreparedStatement pstmt = s.createConnection().prepareStatement(sqlCmd))
            {
                binden(pstmt, params);
                pstmt.execute();
            }
            return;
        }
        // finally closes the statement even when execute throws, and the exception still reaches
        // the caller.
        Statement stmt = s.createConnection().createStatement();
        try
        {
            stmt.execute(sqlCmd);
        }
        finally
        {
            stmt.close();
        }
    }

    public void executeUpdateCommand(String sqlCmd, AmbOS_Session s)
    {
        // The boolean result is dropped.
        executeCommand(sqlCmd, s);
    }

    /** Runs the commands as one transaction: all of them, or on an error none. */
    public void executeCommands(Vector<String> sqlCmds, AmbOS_Session s) throws SQLException
    {
        Connection conn = s.createConnection();
        // Read before auto-commit is switched off, so finally can restore the connection's former
        // mode whether the batch was committed or rolled back.
        boolean autoCommit = conn.getAutoCommit();
        Statement stmt = conn.createStatement();
        try
        {
            // With auto-commit off, the whole batch is committed once, after executeBatch
            // succeeds.
            conn.setAutoCommit(false);
            for (String sqlCmd : sqlCmds)
            {
                log(sqlCmd);
                stmt.addBatch(sqlCmd);
            }
            stmt.executeBatch();
            conn.commit();
        }
        catch (SQLException e)
        {
            conn.rollback();
            throw e;
        }
        finally
        {
            stmt.close();
            conn.setAutoCommit(autoCommit);
        }
    }

    /** The first column of the first row of a query, or null. */
    private Object getWert(String sqlCmd, AmbOS_Session s)
    {
        try
        {
            // Closing the statement in finally also closes its ResultSet. This happens only after
            // the value has been taken, so the return value is unaffected.
            Statement stmt = s.createConnection().createStatement();
            try
            {
                ResultSet rs = stmt.executeQuery(sqlCmd);
                return rs.next() ? rs.getObject(1) : null;
            }
            finally
            {
                stmt.close();
            }
        }
        catch (SQLException e)
        {
            System.out.println(sqlCmd + ": " + e.getMessage());
            return null;
        }
    }

    /** MAX(column) of the table; 0 when it has no rows. */
    public Long getMaxValue(String table, String column, AmbOS_Session s)
    {
        Object max = getWert("SELECT MAX(" + column + ") FROM " + table, s);
        // MAX over an empty table gives one row holding NULL, which is not a Number, so the result
        // is 0; a NUMERIC 57 gives 57L. An SQL error also gives 0, because getWert returns null
        // then.
        return max instanceof Number ? ((Number) max).longValue() : 0L;
    }

    /** MAX(column) of the rows that where selects, or null when there are none. */
    public Object getMaxValueObject(String table, String column, AmbOS_Session s, String where)
    {
        // where is appended after WHERE unchecked. An empty string leaves a bare WHERE, which
        // fails and returns null.
        return getWert("SELECT MAX(" + column + ") FROM " + table + " WHERE " + where, s);
    }

    public java.util.Date getMaxDateObject(String table, String column, AmbOS_Session s, String where)
    {
        // Meant for a date or timestamp column, since any other non-null value makes the cast
        // throw; null passes through.
        return (java.util.Date) getMaxValueObject(table, column, s, where);
    }

    /** A sequence whose next value is start + 1; an existing one stays as it is, quietly. */
    public void createSequence(String seqName, String dbName, AmbOS_Session s, Long start)
    {
        // Only Java DB gets the AS BIGINT clause. start is the current highest value, so 41 makes
        // the first value 42, and a null start throws on unboxing before any SQL is sent.
        String typ = "JAVA_DB".equals(dbName) ? " AS BIGINT" : "";
        executeQuietly("CREATE SEQUENCE " + seqName + typ + " START WITH " + (start + 1), s);
    }

    /** Called before the sequence is sure to exist, so a missing one is no error. */
    public void dropSequence(String seqName, AmbOS_Session s)
    {
        // Java DB's DROP SEQUENCE takes RESTRICT, so the clause is added only there; this reads
        // s.DBNAME, whereas createSequence takes the name as a parameter.
        executeQuietly("DROP SEQUENCE " + seqName + ("JAVA_DB".equals(s.DBNAME) ? " RESTRICT" : ""), s);
    }

    private void executeQuietly(String sqlCmd, AmbOS_Session s)
    {
        try
        {
            // The error is swallowed without printing, unlike executeCommand; the command is still
            // logged in debug mode.
            executeCommandWithException(sqlCmd, s);
        }
        catch (SQLException e)
        {
        }
    }

    public Long getSequenceNextValue(String seqName, AmbOS_Session s)
    {
        // Oracle and Java DB get their own syntax, and every other DBNAME uses the PostgreSQL
        // nextval call. getWert answers an error with null, so a failed look-up ends in a
        // NullPointerException at the cast.
        String sqlCmd = "SELECT nextval('" + seqName + "')";
        if ("ORACLE".equals(s.DBNAME))
            sqlCmd = "SELECT " + seqName + ".NEXTVAL FROM DUAL";
        else if ("JAVA_DB".equals(s.DBNAME))
            sqlCmd = "VALUES NEXT VALUE FOR " + seqName;
        return ((Number) getWert(sqlCmd, s)).longValue();
    }

    /** The open result of a query, or null on an error. */
    public ResultSet fetchExtern(String sqlCmd, AmbOS_Session s)
    {
        try
        {
            log(sqlCmd);
            Statement stmt = s.createConnection().createStatement();
            // The statement closes when the caller closes the returned ResultSet; a null return
            // means the error has already been printed.
            stmt.closeOnCompletion();
            return stmt.executeQuery(sqlCmd);
        }
        catch (SQLException e)
        {
            System.out.println(sqlCmd + ": " + e.getMessage());
            return null;
        }
    }

    public String getSearchPath(AmbOS_Session s)
    {
        // Other databases, and a failed SHOW, give an empty string.
        if (!"POSTGRES".equals(s.DBNAME))
            return "";
        Object path = getWert("SHOW search_path", s);
        return path == null ? "" : path.toString();
    }

    public Vector<String> getAllTableNames(AmbOS_Session s)
    {
        return getNamen(s, "TABLE");
    }

    public Vector<String> getAllSeqNames(AmbOS_Session s)
    {
        return getNamen(s, "SEQUENCE");
    }

    /** Names of the objects of that type in the connection's current schema. */
    private Vector<String> getNamen(AmbOS_Session s, String typ)
    {
        Vector<String> namen = new Vector<String>();
        try
        {
            Connection conn = s.createConnection();
            // The % pattern with the connection's current schema lists every name of the requested
            // type. Any exception prints its message and leaves the names read so far.
            ResultSet rs = conn.getMetaData().getTables(null, conn.getSchema(), "%", new String[] {typ});
            while (rs.next())
                namen.add(rs.getString("TABLE_NAME"));
            rs.close();
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return namen;
    }
}
