package brilario;

/**
 * Creates the indexes on the columns the jobs search by most (AmbOS_Utils.datenbankStrukturAnlegen,
 * after the tables). An index that exists already makes its statement fail, which is ignored.
 */
public class AmbOS_Index
{
    public AmbOS_Index(AmbOS_Session session)
    {
        // One data source runs all five statements in order.
        AmbOS_DataSource ds = new AmbOS_DataSource(session);
        // Sessions of one patient: AmbOS_Patient.initWhereCmd() (KLIENT_NR=n) begins most reads.
        ds.executeCommand("CREATE INDEX SITZUNGEN_KLIENT_NR_IDX ON SITZUNGEN(KLIENT_NR)", session);
        // Test plan of one session (AmbOS_Sitzung, SITZUNGS_NR=n).
        ds.executeCommand("CREATE INDEX ZPT_SITZ_TESTS_SITZ_NR_IDX ON ZPT_SITZUNG_TESTSESSION(SITZUNGS_NR)", session);
        // Appointments of one day (SyroLio_Frame, TAG_ID=n).
        ds.executeCommand("CREATE INDEX ZPT_RAUM_TERMIN_TAG_ID_IDX ON ZPT_RAUM_TERMIN(TAG_ID)", session);
        // Appointments of one session (AmbOS_Sitzung, SITZUNGS_NR=n).
        ds.executeCommand("CREATE INDEX ZPT_RAUM_TERMIN_SITZ_NR_IDX ON ZPT_RAUM_TERMIN(SITZUNGS_NR)", session);
        // Answers of one questionnaire run (AmbOS_Testsession, TESTSESSIONID=n).
        ds.executeCommand("CREATE INDEX ANSWER_TESTSESSIONID_IDX ON ANSWER(TESTSESSIONID)", session);
    }
}
