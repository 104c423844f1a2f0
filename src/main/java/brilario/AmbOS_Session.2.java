package brilario;

import GaltaLio.TherOS_Format;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import store.GranteeIdentifier;
import store.ProductIdentifier;

/**
 * Session context for one AmbOS login. It holds the logged-in provider, the selected patient and
 * the editor's roles, and it seeds missing database defaults. Most methods replace the shared ds
 * field with a new data source, so ds always points at the table the last call queried.
 */
public class AmbOS_Session implements GranteeIdentifier, ProductIdentifier {

    private AmbOS_Dienstleister HAUPTVERWALTER = null;

    public static int SKID = 0;
    public String DBNAME = "";
    private String PROGRAMM_NAME = "";

    private AmbOS_Dienstleister login_therapeut;
    private AmbOS_Patient patient;
    private int bearbeiter;
    private java.util.Date sessionectionDate;
    private Connection dbConnection;
    private String bearbeiterRolle = "";
    private String dienstleisterRolle = "";
    private Vector dialogsVec;
    private String loginName = "";
    private String bank, blz, kontoNr, verwendungsZweck;
    private boolean isTestbaumOpen = false;
    public Vector stundenVecDiagnostik = new Vector();
    private String INSTITUT_NAME = "";

    public AmbOS_Sitzungstyp DIAGNOSE_SITZTYP = null;

    public AmbOS_DataSource ds = null;

    private Vector patientenVector = new Vector();
    public static AmbOS_SmallTableDict smallTableDict = null;

    /**
     * Makes sure an ABRECHNUNGSPROGRAMM setting exists and has a value, asking the user to pick
     * one if not. The chosen name is stored in upper case.
     */
    private void setAbrecnungsProgramm() {
        String sqlCmd = "UPPER(ATTRIBUTE)='ABRECHNUNGSPROGRAMM'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        Vector v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Object[] possibleValues = TherOS_Format.getAbrechnungsProgNamenVec().toArray();
            // possibleValues[0] is the preselected choice, so the list of billing program names
            // must not be empty.
            String inputValue = (String) JOptionPane.showInputDialog(null,
                    "Auswählen", "Abrechnungsprogramm",
                    JOptionPane.INFORMATION_MESSAGE,
                    null, possibleValues, possibleValues[0]);
            // The sequence value is taken before the user's choice is known. If the dialog is
            // cancelled, that ID is used up, no row is written, and the question comes back the
            // next time this runs.
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("ABRECHNUNGSPROGRAMM");
            gs.setRemarks("Abrechnungsprogramm");
            if (inputValue != null) {
                gs.setValue(inputValue.toUpperCase());
                ds.executeCommand(gs.getInsertCmd(), this);
            }
        } else {
            AmbOS_Global_Setting gs = (AmbOS_Global_Setting) v.elementAt(0);
            // An existing row with an empty value is completed with an UPDATE instead of an
            // INSERT, so its original ID is kept. Cancelling leaves the value empty.
            if (gs.getValue().length() == 0) {
                Object[] possibleValues = TherOS_Format.getAbrechnungsProgNamenVec().toArray();
                String inputValue = (String) JOptionPane.showInputDialog(null,
                        "Auswählen", "Abrechnungsprogramm",
                        JOptionPane.INFORMATION_MESSAGE,
                        null, possibleValues, possibleValues[0]);
                gs.setAttribute("ABRECHNUNGSPROGRAMM");
                gs.setRemarks("Abrechnungsprogramm");
                if (inputValue != null) {
                    gs.setValue(inputValue.toUpperCase());
                    ds.executeCommand(gs.getUpdateCmd(), this);
                }
            }

        }
    }

    /**
     * Only the first AMBOS_INSTITUT row by ID is used. An empty table only shows a notice, and
     * HAUPTVERWALTER and PROGRAMM_NAME stay at their defaults.
     */
    private void setHauptVerwalter() {
        ds = new AmbOS_DataSource(this, "AMBOS_INSTITUT", "*", "", "order by ID");
        Vector vec = ds.getObjectArray();
        if (vec.size() == 0) {
            JOptionPane.showMessageDialog(null,
                    "Bitte vervollständigen Sie die Institutseinstellungen\n"
                            + "bevor Sie mit AmbOS arbeiten!",
                    "Institutmanager",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            AmbOS_Institut selectedInstitut = (AmbOS_Institut) vec.elementAt(0);
            if (selectedInstitut != null) {
                INSTITUT_NAME = selectedInstitut.getInstitut();
                // An empty institute name only triggers a notice. The program name and the
                // institute manager are still read from the same row.
                if (INSTITUT_NAME.equals("")) {
                    JOptionPane.showMessageDialog(null,
                            "Bitte tragen Sie in Institut-Einstellungen ein\n"
                                    + "bevor Sie mit Ambos arbeiten!",
                            "Institut",
                            JOptionPane.INFORMATION_MESSAGE);

                }
            }
            PROGRAMM_NAME = selectedInstitut.getProgrammName();
            HAUPTVERWALTER = selectedInstitut.getInstitutManager(this);
            if (HAUPTVERWALTER == null) {
                JOptionPane.showMessageDialog(null,
                        "Bitte tragen Sie in Institut-Einstellungen ein\n"
                                + "bevor Sie mit Ambos arbeiten!",
                        "Institutmanager",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Inserts each global setting with its default value only if no row with that attribute
     * exists. Values that already exist are never overwritten, so running this again adds nothing.
     */
    private void setWerwaltungspasswort() {
        // Matching uses UPPER(ATTRIBUTE), so the stored attribute is found whatever its case. Each
        // new row draws its ID from ZPT_GLOBAL_SETT_SEQ.
        String sqlCmd = "UPPER(ATTRIBUTE)='SUPERPASSWORT'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        Vector v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("SUPERPASSWORT");
            gs.setValue("password");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("LEISTUNGSKATALOG-GLEICH-FÜR-ALLE-KOHORTEN");
            gs.setValue("Nein");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='LEERLAUF_ZEIT'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("LEERLAUF_ZEIT");
            gs.setValue("15");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='THERAPIE-ENDE-TYPEN'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("THERAPIE-ENDE-TYPEN");
            gs.setValue("14");
            ds.executeCommand(gs.getInsertCmd(), this);
        }
        sqlCmd = "UPPER(ATTRIBUTE)='ICD_FBNR'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("ICD_FBNR");
            // ICD_FBNR is seeded with an empty value, so code that reads it has to handle an empty
            // string.
            gs.setValue("");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='BEARBEITUNGSFRIST-THERAPIESITZUNG'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("BEARBEITUNGSFRIST-THERAPIESITZUNG");
            gs.setValue("0");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG");
            gs.setValue("0");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='TERMINE-FREI-GESCHALTET-FÜR'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("TERMINE-FREI-GESCHALTET-FÜR");
            gs.setValue("3");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='GRUPPEN-THERAPIE-AKTIV'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("GRUPPEN-THERAPIE-AKTIV");
            gs.setValue("JA");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='FORSCHUNG-MODUL-AKTIV'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("FORSCHUNG-MODUL-AKTIV");
            gs.setValue("JA");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

        sqlCmd = "UPPER(ATTRIBUTE)='Bearbeitung von Sitzungen des letzten Quartals erlaubt?'";
        ds = new AmbOS_DataSource(this, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
        v = ds.getObjectArray();
        if (v.size() == 0) {
            AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
            Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", this);
            gs.setId(id.intValue());
            gs.setAttribute("Bearbeitung von Sitzungen des letzten Quartals erlaubt?");
            gs.setValue("Nein");
            ds.executeCommand(gs.getInsertCmd(), this);
        }

    }

    private void calenderInit() {
        ds = new AmbOS_DataSource(this, "ZPT_MONAT_JAHR", "*", "", "");
        Vector vec = ds.getObjectArray();
        if (vec.size() == 0) {
            // Both sequences are created starting at 1 before any rows are inserted, because
            // insertFunktion and insertTage draw their IDs from them. This branch runs only while
            // ZPT_MONAT_JAHR is empty. Once a single row exists, the calendar is never extended
            // here.
            ds.createSequence("ZPT_MONAT_JAHR_SEQ", DBNAME, this, 1L);
            ds.createSequence("ZPT_TAG_MONAT_SEQ", DBNAME, this, 1L);
            insertInMonatJahr();
            insertTage();
        }
    }

    public void loadSmallTableData(boolean mitPatDaten) {
        // Global settings are read and written first, and the small-table dictionary is built from
        // the database after that. The dictionary snapshot therefore does not include the session
        // types inserted further down in this call.
        readAndWriteGlobalSettings();
        System.out.println("smallTableDict");
        smallTableDict = new AmbOS_SmallTableDict(this);
        // SKID is static and shared by every session. DIAGNOSE_SITZTYP is resolved against
        // whatever value it holds when this runs.
        DIAGNOSE_SITZTYP = smallTableDict.getSitzTypMitNr(SKID);
        if (mitPatDaten == true) {
            loadPatientenVec();
        }
        Long maxValue = null;
        // The four session types are looked up by exact name. A missing one is inserted with only
        // a number from Zpt_Sitzungstypen_seq and its name. Existing rows are never changed.
        AmbOS_Sitzungstyp grundPauschale = smallTableDict.getSitzTypMitName("Grund-Pauschale");
        AmbOS_Sitzungstyp altergroesser60 = smallTableDict.getSitzTypMitName("Alter größer 60");
        AmbOS_Sitzungstyp alterkleiner60 = smallTableDict.getSitzTypMitName("Alter kleiner 60");
        AmbOS_Sitzungstyp alterkBis21 = smallTableDict.getSitzTypMitName("Alter bis 21");

        if (grundPauschale == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            grundPauschale = new AmbOS_Sitzungstyp();
            grundPauschale.setSitzTypNr(maxValue.intValue());
            grundPauschale.setSitzungstypName("Grund-Pauschale");
            ds.executeCommand(grundPauschale.getInsertCmd(), this);
        }
        if (altergroesser60 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            altergroesser60 = new AmbOS_Sitzungstyp();
            altergroesser60.setSitzTypNr(maxValue.intValue());
            altergroesser60.setSitzungstypName("Alter größer 60");
            ds.executeCommand(altergroesser60.getInsertCmd(), this);
        }
        if (alterkleiner60 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            alterkleiner60 = new AmbOS_Sitzungstyp();
            alterkleiner60.setSitzTypNr(maxValue.intValue());
            alterkleiner60.setSitzungstypName("Alter kleiner 60");
            ds.executeCommand(alterkleiner60.getInsertCmd(), this);
        }
        if (alterkBis21 == null) {
            maxValue = ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", this);
            alterkBis21 = new AmbOS_Sitzungstyp();
            alterkBis21.setSitzTypNr(maxValue.intValue());
            alterkBis21.setSitzungstypName("Alter bis 21");
            ds.executeCommand(alterkBis21.getInsertCmd(), this);

        }
    }

    public void loadPatientenVec() {
        System.out.println("loadPatientenVec");
        // The maximum KLIENT_NR is read through the previous ds before ds is replaced. Its value
        // becomes the fetch size, so all client rows can arrive in one fetch.
        Long maxValue = ds.getMaxValue("KLIENT", "KLIENT_NR", this);
        ds = new AmbOS_DataSource(this,
                "KLIENT", "*", "", "ORDER BY KLIENT_NR DESC");
        ds.setFetchSize(maxValue.intValue());
        // The patient list loads only once per session. Later calls keep the cached list even if
        // clients were added in the meantime.
        if (patientenVector.size() == 0) {
            patientenVector = ds.getPatientenNameVornameVector();
        }

    }

    /**
     * @return the login_therapeut
     */
    public AmbOS_Dienstleister getLogin_therapeut() {
        return login_therapeut;
    }

    /**
     * @param newLogin_therapeut the login_therapeut to set
     */
    public void setLogin_therapeut(AmbOS_Dienstleister newLogin_therapeut) {
        this.login_therapeut = newLogin_therapeut;
    }

    /**
     * @return the patient
     */
    public AmbOS_Patient getPatient() {
        return patient;
    }

    public void setPatient(AmbOS_Patient newPatient) {
        this.patient = newPatient;
    }

    /**
     * @return the bearbeiter
     */
    public int getBearbeiter() {
        return bearbeiter;
    }

    /**
     * @param newBearbeiter the bearbeiter to set
     */
    public void setBearbeiter(int newBearbeiter) {
        this.bearbeiter = newBearbeiter;
    }

    /**
     * @return the sessionectionDate
     */
    public java.util.Date getSessionDate() {
        return sessionectionDate;
    }

    /**
     * @param newSessionDate the sessionectionDate to set
     */
    public void setSessionDate(java.util.Date newSessionDate) {
        this.sessionectionDate = newSessionDate;
    }

    public Connection getDbConnection() {
        return dbConnection;
    }

    /**
     * @return the bearbeiterRolle
     */
    public String getBearbeiterRolle() {
        return bearbeiterRolle;
    }

    /**
     * @param newBearbeiterRolle the bearbeiterRolle to set
     */
    public void setBearbeiterRolle(String newBearbeiterRolle) {
        this.bearbeiterRolle = newBearbeiterRolle;
    }

    /**
     * @return the dienstleisterRolle
     */
    public String getDienstleisterRolle() {
        return dienstleisterRolle;
    }

    /**
     * @param newDienstleisterRolle the dienstleisterRolle to set
     */
    public void setDienstleisterRolle(String newDienstleisterRolle) {
        this.dienstleisterRolle = newDienstleisterRolle;
    }

    /**
     * @return the dialogsVec
     */
    public Vector getDialogsVec() {
        return dialogsVec;
    }

    /**
     * @param newDialogsVec the dialogsVec to set
     */
    public void setDialogsVec(Vector newDialogsVec) {
        this.dialogsVec = newDialogsVec;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBlz() {
        return blz;
    }

    public void setBlz(String blz) {
        this.blz = blz;
    }

    public String getKontoNr() {
        return kontoNr;
    }

    public void setKontoNr(String kontoNr) {
        this.kontoNr = kontoNr;
    }

    public String getVerwendungsZweck() {
        return verwendungsZweck;
    }

    public void setVerwendungsZweck(String verwendungsZweck) {
        this.verwendungsZweck = verwendungsZweck;
    }

    public boolean isIsTestbaumOpen() {
        return isTestbaumOpen;
    }

    public void setIsTestbaumOpen(boolean b) {
        this.isTestbaumOpen = b;
    }

    private void insertVerfuegbarkeitDus() {
        Calendar cal = Calendar.getInstance();
        // The day ID for today is the lower bound of the query, so no slots are written for past
        // days.
        int dateId = AmbOS_Tag_Monat.getTagIdForDate(cal.getTime(), this);
        ds = new AmbOS_DataSource(this, "ZPT_TAG_MONAT", "*", "ID>=" + dateId, "ORDER BY ID");
        Vector vec = ds.getObjectArray();

        // Runs once for each day row from today onward. cal and the row list are not kept in step,
        // so the date used comes from cal, not from vec.
        for (int i = 0; i < vec.size(); i++) {
            java.util.Date date = cal.getTime();
            // Only weekdays get slots. Saturdays and Sundays are skipped, but cal still moves on
            // by one day.
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                // Slots begin at hour index 11 of stundenVecDiagnostik. If that list has 11 or
                // fewer entries, no slots are written for the day.
                for (int j = 11; j < stundenVecDiagnostik.size(); j++) {
                    dateId = AmbOS_Tag_Monat.getTagIdForDate(date, this);
                    // A date with no matching day row gives 0 and is skipped. A sequence value is
                    // drawn only for rows that are actually inserted.
                    if (dateId != 0) {
                        int id = ds.getSequenceNextValue("ZPT_SONDERTERMINPLAN_SEQ", this).intValue();
                        AmbOS_Sonderterminplan sonderTermin = new AmbOS_Sonderterminplan();
                        sonderTermin.setId(id);
                        sonderTermin.setSitzungstypEbene1(1);
                        sonderTermin.setStundenId(j);
                        sonderTermin.setTagId(dateId);
                        // Each generated slot is stored with session-type level 1 and marked as
                        // bookable (1).
                        sonderTermin.setBelegbar(1);
                        ds.executeCommand(sonderTermin.getInsertCmd(), this);
                    }
                }
            }
            // Rolling DAY_OF_YEAR wraps within the same year and does not carry into the year.
            // Stepping from 31 December lands on day 1, so the year is rolled up explicitly to
            // reach 1 January of the next year.
            cal.roll(Calendar.DAY_OF_YEAR, true);
            if (cal.get(Calendar.DAY_OF_YEAR) == 1) {
                cal.roll(Calendar.YEAR, true);
            }
        }
    }

    private void insertInMonatJahr() {
        Calendar currentDate = Calendar.getInstance();
        int mon = currentDate.get(Calendar.MONTH);
        int tmpInt = 11 - mon;
        int year = currentDate.get(Calendar.YEAR);

        // one row per month, from the current month through December and then 50 more years
        int monCounter = mon;
        // Writes the rest of the current year and then 600 more months. For example, in May mon is
        // 4 and tmpInt is 7, so the loop runs 608 times: 8 rows for May to December and 600 for
        // the years after.
        for (int i = 0; i < 600 + tmpInt + 1; i++) {
            // Checked before inserting, so the year only increases once the loop runs past
            // December (index 11). The first row keeps the current year.
            if (monCounter > 11) {
                year++;
                monCounter = 0;
            }
            insertFunktion(monCounter, year);
            monCounter++;
        }

    }

    /**
     * Expects mon to be 0-based, as Calendar.MONTH returns it. Each call takes its ID from
     * ZPT_MONAT_JAHR_SEQ, so that sequence must exist before the first call.
     */
    void insertFunktion(int mon, int year) {
        int maxNo = ds.getSequenceNextValue("ZPT_MONAT_JAHR_SEQ", this).intValue();
        AmbOS_Monat_Jahr monJahr = new AmbOS_Monat_Jahr();
        monJahr.setId(maxNo);
        monJahr.setMonat(mon);
        monJahr.setJahr(year);
        ds.executeCommand(monJahr.getInsertCmd(), this);
    }
}
