/*
 * Builds the database schema for a session by sending one CREATE TABLE command at a time through
 * an AmbOS_DataSource. First come the commands that the entity classes return from getCreateCmdPG,
 * then a fixed list of definitions for tables that have no entity class. All of the work happens
 * in the constructor, so creating the object is the whole call. Each command runs on its own
 * through executeCommand, which prints a failing command with its message and returns false. That
 * return value is never read here, so a failure never stops the commands after it, and no
 * transaction spans them.
 */
package brilario;

/**
 * Creates every table of the database: each entity class's own CREATE TABLE (in the Java DB
 * form where the class has one), then the tables that have no class, with the columns the code
 * uses. A table that exists already stays as it is.
 */
public class AmbOS_CreateAMBOSTables
{
    /**
     * The session supplies the connection for every command. javaDB is passed on only to the
     * entity classes whose getCreateCmdPG takes an argument; every other class and every string in
     * the list below gives the same command whatever the flag is.
     */
    public AmbOS_CreateAMBOSTables(AmbOS_Session session, boolean javaDB)
    {
        // Built with the session only, so this data source has no query of its own and serves here
        // just for executeCommand. The session is handed over again on each call because
        // executeCommand runs on the session it is given, not on the one stored in the data
        // source.
        AmbOS_DataSource ds = new AmbOS_DataSource(session);

        // Each entity is made with its no-argument constructor only to ask it for its CREATE TABLE
        // text, and the instance is dropped right after. The classes here are the same ones listed
        // in AmbOS_DataSource.ENTITIES, so a new entity needs a line here to get its table and an
        // entry there to have its rows read back as objects.
        ds.executeCommand(new AmbOS_Ablauf_Prot().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Ablaufplanprototyp().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_AbrechnungsArt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_AequivalentSitztypen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Answer().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_AnswerscalePoint().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Behandler_Mandant_ExternID_Zuordnung().getCreateCmdPG(), session);
        // This class and the few others called with javaDB are the only ones that can shape their
        // command by it.
        ds.executeCommand(new AmbOS_Brief_Format().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_Casemanager().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstl_Kl_AnrechnungsKat().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstl_Kl_HonorierungsKat().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstl_Kl_Merkmal().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstl_Raum_Reservierung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstleister().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstleister_LoginInfo().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dienstleister_Rollen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dok_Ebene1().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dok_Ebene2().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Dokument_Schablone().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_Dokument_Schablone_Dateien().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_DSM2ICD_Translation().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_FB_Beschreibung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_FProjektbeschreibung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_FragebogenBack().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_Global_Setting().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_ICD_Diagnose().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_IdioTextForIndividual().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Institut().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Item().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_IV_Instituten().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_IV_Projekt2Institut().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KL_Modul_BehandlerInstitution().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Kl_Schein_Quartal().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Klient_Dienstl_Rolle().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Klient_projekt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Krankenkasse().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbh_Erg_Von_TestplanBedingung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbh_Tests().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhAblaufErg2AblProt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhAblaufPlanErgaen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhAblaufPlanErgaenBedingung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhAblaufPlanErgaenDokment().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhTestplan2Test().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhTestplanErgaen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_KritAbhTestplanErgaenBedingung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_LeistungsAnrechnungArt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_LeistungsHonorierungArt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Leistungskatalog().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_LeistungskatalogForAnrechnung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_LeistungskatalogForHonorierung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Lizenzen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_LizenzenSitzungen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Mandant().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Monat_Jahr().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Patient().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_Patient_Bewilligung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Patient_Diagnose().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Patient_Haus_Arzt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Patient_ZugriffInstitut().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Person().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Projekt().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Raum_Termin().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Rechnung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Rolle_Sitztyp().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Rollen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sitztyp_AbrecnungsZiffer().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_SitzTyp_Diagnose_Fragebogen().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_SitzTyp_Dokument_Plan().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sitzung().getCreateCmdPG(javaDB), session);
        ds.executeCommand(new AmbOS_Sitzung_Testsession().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_SitzungEinfuegenWenn().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sitzungstyp().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sitzungstyp_Meldung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sitzungstypen_Kat2().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sonderleistung().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Sonderterminplan().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Subtest().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Subtest_stdwerte().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Tag_Monat().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Test().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Testauswahl_Krit().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Testplan_Prot().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Testsession().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_TestTreeNode().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Th_Raum().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Therapie_Gruppe().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_TherapieGR_Klient().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_TherapieZustand().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Video_Band().getCreateCmdPG(), session);
        ds.executeCommand(new AmbOS_Video_Inhalt().getCreateCmdPG(), session);

        // Literal definitions for tables without an entity class, run in this order by the loop
        // below. SITZUNGEN_ZAEHLER, ZPT_PROJKOMB_PROJEKT, ZPT_SITZTYP_PROJ,
        // ZPT_SITZTYPT_ZUSATZLEIST_ELF, AMBOS_KOMBI_SITZTYPEN and ANSWER_BACKUP have no primary
        // key or unique constraint, so the database accepts duplicate rows in them. ANSWER_BACKUP
        // is read back through the class that AmbOS_DataSource.WEITERE_TABELLEN assigns to it, so
        // any of its columns whose name matches none of that class's setters is skipped when rows
        // are read.
        String[] ohneKlasse = {
            "CREATE TABLE ZPT_VERTRAGSTYPEN(ID INTEGER NOT NULL, NAME VARCHAR(64), CONSTRAINT ZPT_VERTRAGSTYPEN_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_WB_JAHRGANG(ID INTEGER NOT NULL, JAHRGANG INTEGER, BEGINN DATE, ENDE DATE, CONSTRAINT ZPT_WB_JAHRGANG_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_SITZUNGSTYPEN_KAT(ID INTEGER NOT NULL, NAME VARCHAR(64), CONSTRAINT ZPT_SITZUNGSTYPEN_KAT_PK PRIMARY KEY(ID))",
            "CREATE TABLE SITZUNGEN_ZAEHLER(SITZUNGS_NR NUMERIC(20,0), KATEGORIE_NR INTEGER, SITZUNGS_TYP INTEGER, ZAEHLER INTEGER, KLIENT_NR INTEGER)",
            "CREATE TABLE ZPT_MAIL_KRIT(ID INTEGER NOT NULL, SITZUNGSTYP_NR INTEGER, ROLLE INTEGER, TEST_NR INTEGER, AKTIV CHAR(1), NACHRICHT_AN_AKT_BEHAN_INST CHAR(1), CONSTRAINT ZPT_MAIL_KRIT_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_NACHRICHTEN(ID INTEGER NOT NULL, NACHRICHT_VOM_INST VARCHAR(4), CONSTRAINT ZPT_NACHRICHTEN_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_PROJKOMB_PROJEKT(PROJKOMB_NR INTEGER, PROJEKT_NR INTEGER)",
            "CREATE TABLE ZPT_SITZTYP_INSTITUTION(ID INTEGER NOT NULL, SITZTYPNR INTEGER, INSTITUTION_ID VARCHAR(4), CONSTRAINT ZPT_SITZTYP_INSTITUTION_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_SITZTYP_PROJ(SITZTYP_NR INTEGER, PROJ_NR INTEGER)",
            "CREATE TABLE ZPT_SITZTYPT_ZUSATZLEIST_ELF(SITZUNGSTYP_NR INTEGER)",
            "CREATE TABLE AMBOS_KOMBI_SITZTYPEN(MASTER_SITZTYP INTEGER, PROJEKT_ID INTEGER)",
            "CREATE TABLE KRIT_ABHAEGAEN_TESTPLAN(ID INTEGER NOT NULL, VERKNUEPFUNG VARCHAR(10), AKTIV CHAR(1), CONSTRAINT KRIT_ABHAEGAEN_TESTPLAN_PK PRIMARY KEY(ID))",
            "CREATE TABLE AMBOS_HAUS_ARZT(ID INTEGER NOT NULL, CONSTRAINT AMBOS_HAUS_ARZT_PK PRIMARY KEY(ID))",
            "CREATE TABLE AMBOS_KATAMNESE(ID INTEGER NOT NULL, CONSTRAINT AMBOS_KATAMNESE_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_PROJ_MELDUNG(ID INTEGER NOT NULL, CONSTRAINT ZPT_PROJ_MELDUNG_PK PRIMARY KEY(ID))",
            "CREATE TABLE ZPT_TEST_UMDEF(ID INTEGER NOT NULL, CONSTRAINT ZPT_TEST_UMDEF_PK PRIMARY KEY(ID))",
            "CREATE TABLE ANSWER_BACKUP(ID INTEGER, TESTSESSIONID NUMERIC(20,0), ITEMNO INTEGER, TREENODENO INTEGER, TREENODEPATH VARCHAR(100), ANSWERSCALEVALUE NUMERIC(10,2))",
            "CREATE TABLE ANSWERSCALE(ID INTEGER NOT NULL, TESTID INTEGER NOT NULL, SCALENO INTEGER NOT NULL, CONSTRAINT ANSWERSCALE_PK PRIMARY KEY(ID))",
            "CREATE TABLE SUBTESTITEM(ID INTEGER NOT NULL, TESTID INTEGER NOT NULL, SUBTESTNO INTEGER NOT NULL, ITEMNO INTEGER NOT NULL, UMGEPOLT CHAR(1), CONSTRAINT SUBTESTITEM_PK PRIMARY KEY(ID))",
            "CREATE TABLE IDIOSYNCRATICTEXT(ID INTEGER NOT NULL, TESTID INTEGER NOT NULL, IDIONO INTEGER NOT NULL, CONSTRAINT IDIOSYNCRATICTEXT_PK PRIMARY KEY(ID))",
            "CREATE TABLE INSTRUCTION(ID INTEGER NOT NULL, CONSTRAINT INSTRUCTION_PK PRIMARY KEY(ID))",
            "CREATE TABLE TESTCONFIG(ID INTEGER NOT NULL, CONSTRAINT TESTCONFIG_PK PRIMARY KEY(ID))"
        };
        // Each string goes through the same executeCommand as the entity commands. A table from
        // the list that already exists therefore prints its error, and the loop moves on to the
        // next string. Adding a table without a class means appending a string to the array above.
        for (int i = 0; i < ohneKlasse.length; i++)
            ds.executeCommand(ohneKlasse[i], session);
    }
}
