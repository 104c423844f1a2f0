package brilario;

import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import store.GranteeIdentifier;
import store.ProductIdentifier;

/**
 * Session state for one running application: global settings are loaded from the database into
 * these fields by readAndWriteGlobalSettings(). Many fields are static, so their values are shared
 * by every instance in the JVM and the last load wins.
 */
public class AmbOS_Session implements GranteeIdentifier, ProductIdentifier {

    public static String EXPORT_IMPORT_DIR = "";
    public static String exportImport_dir = "";
    private AmbOS_Dienstleister HAUPTVERWALTER = null;
    private String ABRECHNUNGSPROGRAMM = "";
    private String STANDORTID = "";
    public String SUPERPASSWORT = "";
    public String VIDEO_APP = "";
    public String TERMIN_RAUM_PLAN_APP = "";
    public String GRUPPEN_THERAPIE_AKTIV = "";
    public static int SKID = 0;
    public static String MAIL_HOST = "";
    public static String SYS_EMAIL = "";
    public static String SYS_EMAIL_USER_NAME = "";
    public static String SYS_EMAIL_USER_PASSWD = "";
    public static boolean ISDEBUG = true;
    public static int STD_PROT = 0;
    public static int BONUS_MIN = 0;

    public static int DSM_FB_NR = 0;
    public static int ICD_FB_NR = 0;
    public static int GAS_PT_FB_NR = 0;
    public static int GAS_TH_FB_NR = 0;
    public static int MAX_ZEIT_AUF_DVD = 0;
    public static int THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = 0;
    public static String TH_END_TYPEN = "";
    public static Vector probaTypen = new Vector();// Probatorik-Sitzungstypen
    public static Vector backupZeiten = new Vector(); // list der Backupzeiten (in Minuten)
    public static String beginnTypen = "";           // Sitzungstypen die bei Import Therapiebeginn erzeugen
    public static String probaTypenStr = "";
    public Vector beginnTypenVec = new Vector();
    public Vector thEndeTypenVec = new Vector();
    private String bank;
    private String blz;
    private String kontoNr;
    private String verwendungsZweck;
    public static String osName;
    /**************************************************
     * Vectoren die mittels Globalen Einstellungen veraendert werden *
     *************************************************
     */
    public Vector abbrechnungsArt = new Vector();
    public Vector therapieZustandSuch = new Vector();
    public Vector LeistungsHonorierungArtVec = new Vector();
    public Vector LeistungsAnrechnungArtVec = new Vector();
    public int ET_TAKT = 0;
    public int DIAG_TAKT = 0;
    public int TERMIN_ANZEIGE_UPDATE_MIN = 0;
    public int TH_BEGINN_ZEIT = 0;
    public int TH_ENDE_ZEIT = 0;
    public int projekteAnzahl = 1;
    public AmbOS_Projekt standardProjekt = null;
    public int standardAblaufplanPTNr = 0;
    //
    // Parameter fuer Bearbeitungsfrist EINZELTH und DIAGNOSTIK
    private int therapieFrist = 10;
    private int diagnostikFrist = 14;
    private int leerLaufZeit = 15;
    private int termineFreiGeschaltetFuer = 3;
    public AmbOS_DataSource ds = null;
    // Gleicher Leistungskatalog für alle Kohorten
    private boolean gleicheLeistungskatalogFuerAlleKohorten = false;
    private boolean BearbeitungVonSitzungenDesLetztenQuartalsErlaubt = false;

    /**
     * Inserts one ZPT_TAG_MONAT row for every day of every stored month and year. Each call
     * inserts all rows again, and nothing is checked for existing rows. Days are counted with the
     * length of each month, so for example February 2024 gives 29 rows.
     */
    private void insertTage() {
        Calendar currentDate = Calendar.getInstance();

        ds = new AmbOS_DataSource(this, "ZPT_MONAT_JAHR",
                "*", "", "order by JAHR,MONAT");
        Vector jahrMonVec = ds.getObjectArray();
        for (int i = 0; i < jahrMonVec.size(); i++) {
            AmbOS_Monat_Jahr monJahr = (AmbOS_Monat_Jahr) jahrMonVec.elementAt(i);
            // Calendar months start at 0, so getMonat() must already be zero-based for the day
            // count to be correct. The day of the current date is kept, so if it exceeds the
            // length of the target month, the lenient Calendar may roll the date over into the
            // next month.
            currentDate.set(Calendar.MONTH, monJahr.getMonat());
            currentDate.set(Calendar.YEAR, monJahr.getJahr());
            int maxNoOfDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            int j;
            for (j = 1; j < (maxNoOfDay + 1); j++) {
                AmbOS_Tag_Monat tagMonat = new AmbOS_Tag_Monat();
                tagMonat.setTag(j);
                tagMonat.setMonatId(monJahr.getId());
                // Each day takes its ID from the database sequence, one round trip per row.
                int maxNo = ds.getSequenceNextValue("ZPT_TAG_MONAT_SEQ", this).intValue();
                tagMonat.setId(maxNo);
                ds.executeCommand(tagMonat.getInsertCmd(), this);
            }
        }
    }

    /**
     * Any app name that starts with either prefix counts as an administration app.
     */
    public boolean istVerwaltung() {
        if (!this.getAppName().startsWith("VERWALTUNG") &&
                !this.getAppName().startsWith("IVOS-VERWALTUNG")) {
            return false;
        }

        return true;
    }

    public void setOsName(String os) {
        osName = os;
    }

    /**
     * liefert Betriebssystemname
     */
    public String getOsName() {
        return osName;
    }

    /**
     * Returns true when the session type number appears in the PROBA_TYPEN list loaded by
     * readAndWriteGlobalSettings(). It returns false before that load has run, because the list
     * starts out empty.
     */
    public static boolean istProbaType(int sitzTypNr) {

        Integer sitzTypInt = new Integer(sitzTypNr);
        if (probaTypen.contains(sitzTypInt)) {
            return true;
        }
        return false;
    }

    /**
     * Runs small data migrations, makes sure certain default rows exist, then loads all global
     * settings into this session. Settings must be loaded before the numeric parsing, list
     * building and lookup lists that depend on them.
     */
    public void readAndWriteGlobalSettings() {
        // Role names are renamed in place on each start. Repeating this is harmless, because once
        // a row has the new name it no longer matches the WHERE clause.
        String st12 = "UPDATE ZPT_ROLLEN SET ROLLE='VERWALTUNG-BESCHRÄNKT' WHERE ROLLE='VERWALTUNG_BESCHRÄNKT'";
        ds.executeCommand(st12, this);

        String st11 = "UPDATE ZPT_ROLLEN SET ROLLE='FB-ASSISTENT' WHERE ROLLE='FB_ASSISTANT' OR ROLLE='FB_ASSISTENT'";
        ds.executeCommand(st11, this);
        // Each lookup replaces ds, so after this method returns, ds refers to the last source
        // opened, ZPT_BEHANDLUNGS_STELLE.
        ds = new AmbOS_DataSource(this, "KRANKENKASSE",
                "*", "A-Krankenkasse noch nicht eingetragen!", "");
        Vector krankenkasseVec = ds.getObjectArray();
        // The placeholder insurer is inserted only when the lookup for its name finds nothing.
        if (krankenkasseVec.size() == 0) {
            AmbOS_Krankenkasse kk = new AmbOS_Krankenkasse();
            kk.setID(0);
            kk.setName("A-Krankenkasse noch nicht eingetragen!");
            ds.executeCommand(kk.getInsertCmd(), this);
        }

        ds = new AmbOS_DataSource(this, "ZPT_DIENSTL_ROLLEN",
                "*", "", "order by ROLLENNR");
        Vector rollenVec = ds.getObjectArray();
        for (int i = 0; i < rollenVec.size(); i++) {
            AmbOS_Dienstleister_Rollen rolleDienst = (AmbOS_Dienstleister_Rollen) rollenVec.elementAt(i);
            // Role assignments with a start date but no end date are closed on the fixed date
            // 31.12.2013. The update runs on every load, but only rows that still have no end date
            // are touched.
            if (rolleDienst.getVon() != null && rolleDienst.getBis() == null) {
                rolleDienst.setBis(TherOS_Format.stringToDateToDDMMYYYY("31.12.2013"));
                ds.executeCommand(rolleDienst.getUpdateCmd(), this);
            }
        }

        ds = new AmbOS_DataSource(this, "PERSON",
                "*", "ID=0", "");
        Vector personVec = ds.getObjectArray();
        // Makes sure the placeholder person with ID 0 exists before anything else is loaded.
        if (personVec.size() == 0) {
            AmbOS_Person obNew = new AmbOS_Person();
            obNew.setId(0);
            obNew.setName("--");
            obNew.setRole("WIEDERHOLUNG");
            obNew.setTestId(1);
            ds.executeCommand(obNew.getInsertCmd(), this);
        }

        ds = new AmbOS_DataSource(this, "ZPT_PROJ_COMBINATION", "*", "UPPER(PROJ_COMB_TEXT)='STANDARD'", "");
        Vector projCombiVec = ds.getObjectArray();
        // Only the first match is used when several combinations are named STANDARD in any case.
        // If there is none, standardAblaufplanPTNr keeps its previous value.
        if (projCombiVec.size() > 0) {
            AmbOS_Ablaufplanprototyp ob = (AmbOS_Ablaufplanprototyp) projCombiVec.elementAt(0);
            this.standardAblaufplanPTNr = ob.getID();
        }
        ds = new AmbOS_DataSource(this, "PROJEKT", "*", "", "");
        Vector projektVec = ds.getObjectArray();
        this.projekteAnzahl = projektVec.size();
        // A standard project is chosen only when exactly one project exists. With zero or several
        // projects, standardProjekt keeps its previous value, which is null on a fresh session.
        if (projekteAnzahl == 1) {
            this.standardProjekt = (AmbOS_Projekt) projektVec.elementAt(0);
        }

        ds = new AmbOS_DataSource(this, "AMBOS_INSTITUT", "*", "", "order by ID");
        personVec = ds.getObjectArray();

        // The institute with the lowest ID provides the main administrator. If there are no
        // institutes, HAUPTVERWALTER stays unchanged.
        if (personVec.size() > 0) {
            AmbOS_Institut selectedInstitut = (AmbOS_Institut) personVec.elementAt(0);
            HAUPTVERWALTER = selectedInstitut.getInstitutManager(this);
        }

        // VIDEO_APP and TERMIN_RAUM_PLAN_APP are not trimmed, unlike the other values here: the
        // trim() applies to the key name, not to the value.
        GRUPPEN_THERAPIE_AKTIV = getStringValueFor("GRUPPEN-THERAPIE-AKTIV").trim();
        VIDEO_APP = getStringValueFor("VIDEO".trim());
        TERMIN_RAUM_PLAN_APP = getStringValueFor("TERMIN-RAUM-PLAN".trim());
        ABRECHNUNGSPROGRAMM = getStringValueFor("ABRECHNUNGSPROGRAMM").trim();
        SUPERPASSWORT = getStringValueFor("SUPERPASSWORT").trim();
        bank = getStringValueFor("Bank").trim();
        blz = getStringValueFor("BLZ").trim();
        kontoNr = getStringValueFor("KONTO_NR").trim();
        verwendungsZweck = getStringValueFor("VERZWECK").trim();
        MAIL_HOST = getStringValueFor("MAIL_HOST").trim();
        SYS_EMAIL = getStringValueFor("SYS_EMAIL").trim();
        SYS_EMAIL_USER_NAME = getStringValueFor("SYS_EMAIL_USER_NAME").trim();
        SYS_EMAIL_USER_PASSWD = getStringValueFor("SYS_EMAIL_USER_PASSWD").trim();
        STANDORTID = getStringValueFor("STANDORTID").trim();

        /****************************************
         * Backupverzeichnis einlesen      *
         ***************************************
         */
        AmbOS_Session.EXPORT_IMPORT_DIR = getStringValueFor("EXPORT-PATH").trim();
        // "0" in EXPORT-PATH means no path is configured, so the directory held in
        // exportImport_dir is used instead.
        if (AmbOS_Session.EXPORT_IMPORT_DIR.equals("0")) {
            AmbOS_Session.EXPORT_IMPORT_DIR = AmbOS_Session.exportImport_dir;
        }

        System.out.println("Hier 1");
        String dsmFr = getStringValueFor("DSM_FBNR").trim();
        String icdFr = getStringValueFor("ICD_FBNR").trim();
        String TERMIN_ANZEIGE_UPDATE_MINStr = getStringValueFor("TERMIN_ANZEIGE_UPDATE_MIN").trim();
        String gasPtStr = getStringValueFor("GAS_PT").trim();
        String gasThStr = getStringValueFor("GAS_TH").trim();
        String SKIDStr = getStringValueFor("SKID_NR").trim();
        getStringValueFor("SUP_SITZUNG").trim();
        String STD_PROTStr = getStringValueFor("STD_PROT").trim();
        String TAKTStr = getStringValueFor("TAKT").trim();
        String BONUS_MINStr = getStringValueFor("BONUS_MIN").trim();
        String DIATAKTStr = getStringValueFor("TAKT_DIAGNOSTIK").trim();
        String TH_BEGINN_ZEIT_Str = getStringValueFor("BEGINN_ZEIT").trim();
        String TH_ENDE_ZEIT_Str = getStringValueFor("ENDE_ZEIT").trim();
        String MAX_ZEIT_AUF_DVD_Str = getStringValueFor("MAX_ZEIT_AUF_DVD").trim();
        String THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT_Str = getStringValueFor("THERAPIE-ENDE-NACH-X-WOCHEN-OHNE-KNTAKT").trim();
        String TH_END_TYPEN_Str = getStringValueFor("THERAPIE-ENDE-TYPEN").trim();
        // Wrapped in brackets so the value can be used as an SQL IN list. For example, "3,7"
        // becomes "(3,7)". The unwrapped string is tokenized separately below for thEndeTypenVec.
        TH_END_TYPEN = "(" + TH_END_TYPEN_Str + ")";
        // Globale Parameter fuer Bearbeitungsfrist (Einzeltherapie und Diagnostik)
        String EINZELTHERAPIE_FRIST_Str = getStringValueFor("BEARBEITUNGSFRIST-THERAPIESITZUNG").trim();
        String DIAGNOSTIK_FRIST_Str = getStringValueFor("BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG").trim();
        // Globaler Parameter LEERLAUF_ZEIT
        String LEERLAUF_ZEIT_Str = getStringValueFor("LEERLAUF_ZEIT").trim();
        // Globaler Parameter TERMINE-FREI-GESCHALTET-FÜR
        String TERMINE_FREI_GESCHALTET_Str = getStringValueFor("TERMINE-FREI-GESCHALTET-FÜR").trim();
        // Globaler Parameter LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN
        String LEISTUNGSKATALOG_GLEICH_ALLE_KOHORTEN_Str = getStringValueFor("LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN").trim();
        // Only the exact text "JA" (in any case) turns this flag on; any other value, including an
        // empty one, leaves the field at its default of false. A second load never resets it to
        // false.
        if (LEISTUNGSKATALOG_GLEICH_ALLE_KOHORTEN_Str.toUpperCase().equals("JA")) {
            gleicheLeistungskatalogFuerAlleKohorten = true;
        }


        // Erlaube Bearbeitung von Sitzungen eines vergangenen Quartals
        String BearbeitungVonSitzungenDesLetztenQuartalsErlaubtStr = getStringValueFor("Bearbeitung von Sitzungen des letzten Quartals erlaubt?").trim();
        if (BearbeitungVonSitzungenDesLetztenQuartalsErlaubtStr.toUpperCase().equals("JA")) {
            BearbeitungVonSitzungenDesLetztenQuartalsErlaubt = true;
        }
        String DEBUG_Str = getStringValueFor("DEBUG_AUSGABEN").trim();
        // This can only switch debug output on. Because ISDEBUG starts as true, and "NEIN" never
        // clears it, debug output stays on unless other code sets it to false.
        if (DEBUG_Str.toUpperCase().equals("JA") && !AmbOS_Session.ISDEBUG) {
            AmbOS_Session.ISDEBUG = true;
        }


        // The label is set before each parse, so when parsing fails the dialog names the setting
        // that broke. Parsing stops at the first bad value: fields after it keep their defaults or
        // their values from an earlier load, while fields before it already hold their new values.
        String fehler = "";
        try {
            fehler = "Format-Fehler (DSM)";
            AmbOS_Session.DSM_FB_NR = Integer.parseInt(dsmFr);
            fehler = "Format-Fehler (ICD)";
            AmbOS_Session.ICD_FB_NR = Integer.parseInt(icdFr);
            fehler = "Format-Fehler (TERMIN_ANZEIGE_UPDATE_MIN)";
            this.TERMIN_ANZEIGE_UPDATE_MIN = Integer.parseInt(TERMIN_ANZEIGE_UPDATE_MINStr);
            fehler = "Format-Fehler (GAS_PT)";
            AmbOS_Session.GAS_PT_FB_NR = Integer.parseInt(gasPtStr);
            fehler = "Format-Fehler (GAS_TH)";
            AmbOS_Session.GAS_TH_FB_NR = Integer.parseInt(gasThStr);
            fehler = "Format-Fehler (SKID)";
            AmbOS_Session.SKID = Integer.parseInt(SKIDStr);
            fehler = "Format-Fehler (STD_PROT)";
            AmbOS_Session.STD_PROT = Integer.parseInt(STD_PROTStr);
            fehler = "Format-Fehler (ET_TAKT)";
            this.ET_TAKT = Integer.parseInt(TAKTStr);
            fehler = "Format-Fehler (BONUS_MIN)";
            AmbOS_Session.BONUS_MIN = Integer.parseInt(BONUS_MINStr);
            fehler = "Format-Fehler (DIAG_TAKT)";
            this.DIAG_TAKT = Integer.parseInt(DIATAKTStr);
            fehler = "Format-Fehler (TH_BEGINN_ZEIT)";
            this.TH_BEGINN_ZEIT = Integer.parseInt(TH_BEGINN_ZEIT_Str);
            fehler = "Format-Fehler (TH_ENDE_ZEIT)";
            this.TH_ENDE_ZEIT = Integer.parseInt(TH_ENDE_ZEIT_Str);
            fehler = "Format-Fehler (MAX_ZEIT_AUF_DVD)";
            AmbOS_Session.MAX_ZEIT_AUF_DVD = Integer.parseInt(MAX_ZEIT_AUF_DVD_Str);
            fehler = "Format-Fehler (THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT)";
            AmbOS_Session.THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT = Integer.parseInt(THERAPIE_ENDE_NACH_X_WOCHEN_OHNE_KNTAKT_Str);
            fehler = "Format-Fehler (Einzetherapie-Frist)";
            this.therapieFrist = Integer.parseInt(EINZELTHERAPIE_FRIST_Str);
            fehler = "Format-Fehler (Diagnostik-Frist)";
            this.diagnostikFrist = Integer.parseInt(DIAGNOSTIK_FRIST_Str);
            fehler = "Format-Fehler (Leerlauf-Zeit)";
            this.leerLaufZeit = Integer.parseInt(LEERLAUF_ZEIT_Str);
            fehler = "Format-Fehler (Termine-Frei-Schaltung-Für)";
            this.termineFreiGeschaltetFuer = Integer.parseInt(TERMINE_FREI_GESCHALTET_Str);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                    "und strten Sie Programm neu!",
                    "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);

        }


        // A new Vector is created instead of clearing the old one, so a repeated load never keeps
        // stale entries. Other code that still holds the old Vector keeps the old contents.
        probaTypen = new Vector();
        probaTypenStr = getStringValueFor("PROBA_TYPEN").trim();
        // A comma-separated list such as "1,2,5" gives the entries 1, 2 and 5. Tokens are not
        // trimmed, so "1, 2" fails on " 2" and only that entry is reported and skipped. An empty
        // setting gives an empty list.
        StringTokenizer st0 = new StringTokenizer(probaTypenStr, ",");
        while (st0.hasMoreTokens()) {
            String token = st0.nextToken();
            try {
                Integer.parseInt(token);
                probaTypen.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (PROBA_TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
        /************************************************
         * Vektoren versorgen für die Backupzeiten (in Minuten) *
         ***********************************************
         */
        backupZeiten = new Vector();
        // Backup times in minutes, comma-separated. A bad token is reported and skipped, and the
        // valid entries are kept.
        String backupZeitenStr = getStringValueFor("BACKUP_ZEITEN_MIN").trim();
        StringTokenizer st1 = new StringTokenizer(backupZeitenStr, ",");
        while (st1.hasMoreTokens()) {
            String token = st1.nextToken();
            try {
                Integer.parseInt(token);
                backupZeiten.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (BACKUP_ZEITEN_MIN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
         /*******************************************************
          *Vektoren versorgen für die Sitzungsarten-Typen,        *
          * die bei Import einer Therpie zu setzen sind *
          *****************************************************
          */

        beginnTypenVec = new Vector();
        beginnTypen = getStringValueFor("TH_BEGINN_TYPEN").trim();
        StringTokenizer st2 = new StringTokenizer(beginnTypen, ",");
        while (st2.hasMoreTokens()) {
            String token = st2.nextToken();
            try {
                Integer.parseInt(token);
                beginnTypenVec.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (TH_BEGINN_TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
                // Any single bad token clears the whole beginnTypen string, but the valid entries
                // already added to beginnTypenVec remain in the Vector.
                beginnTypen = "";
            }
        }
        /**************************************************
         * Vektoren versorgen für die Sitzungsarten-Typen, *
         * die das Therapieende markieren                  *
         */

        thEndeTypenVec = new Vector();
        // This uses the raw string without brackets. An empty setting gives an empty list, while
        // TH_END_TYPEN becomes "()".
        StringTokenizer st3 = new StringTokenizer(TH_END_TYPEN_Str, ",");
        while (st3.hasMoreTokens()) {
            String token = st3.nextToken();
            try {
                Integer.parseInt(token);
                thEndeTypenVec.add(new Integer(token));
                System.out.println(token);
            } catch (NumberFormatException ex) {
                fehler = "Format-Fehler (THERAPIE-ENDE-TYPEN)";
                JOptionPane.showMessageDialog(null, fehler + "\nBitte korrigieren Sie diesen Eintreg in Globale Einstellungen\n" +
                        "und strten Sie Programm neu!",
                        "Grundeinstellunegn", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex);
            }
        }
        /******************************************
         * Vektoren versorgen für die Abrechnungsarten *
         ***************************************
         */
        abbrechnungsArt = new Vector();
        ds = new AmbOS_DataSource(this, "ZPT_ABRECHNUNGSART", "*", "", "order by ABRECHNUNGSART");
        Vector objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_AbrechnungsArt objekt = (AmbOS_AbrechnungsArt) objektVector.elementAt(i);
            abbrechnungsArt.add(objekt.getAbrechnungsart());

        }
        /*********************************************
         * Vektoren versorgen für die Therapiezustaende *
         ************************************************
         */
        therapieZustandSuch = new Vector();
        ds = new AmbOS_DataSource(this, "ZPT_THERAPIEZUSTAND", "*", "", "ORDER BY ID");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_TherapieZustand objekt = (AmbOS_TherapieZustand) objektVector.elementAt(i);
            therapieZustandSuch.add(objekt.getTherapieZustand());
        }
        /****************************************************
         * Vektoren versorgen für die LeistungsAnrechnungArt *
         **************************************************
         */
        LeistungsAnrechnungArtVec = new Vector();
        ds = new AmbOS_DataSource(this, "AMBOS_LEISTUNG_ANRECHNUNG", "*", "", "ORDER BY ANRECHNUNG_ART");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_LeistungsAnrechnungArt objekt = (AmbOS_LeistungsAnrechnungArt) objektVector.elementAt(i);
            LeistungsAnrechnungArtVec.add(objekt.getAnrechnungsArt());
        }
        /**************************************************
         * Vektoren versorgen für die LeistungsHonorierungArt *
         ********************************************
         */
        LeistungsHonorierungArtVec = new Vector();
        ds = new AmbOS_DataSource(this, "ZPT_BEHANDLUNGS_STELLE", "*", "", "ORDER BY ID");
        objektVector = ds.getObjectArray();
        for (int i = 0; i < objektVector.size(); i++) {
            AmbOS_LeistungsHonorierungArt objekt = (AmbOS_LeistungsHonorierungArt) objektVector.elementAt(i);
            LeistungsHonorierungArtVec.add(objekt.getBehandlungsStelle());
        }
        // Called last, after the DSM and ICD form numbers have been parsed above.
        dSM_ICDTranslation();
    }


}
