package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the session jobs rest on: rows to objects, commands, sequences and MAX. */
public class AmbOS_DataSourceTest
{
  /**
   * One session and database serve every test here, and rows that one test inserts stay for the
   * others, so row counts depend on what ran before.
   */
  static AmbOS_Session s;

  @BeforeAll
  static void datenbank() throws Exception
  {
    s = AmbOS_TestDatenbank.neueSession("ambos_datasource_test");
    // Each table's CREATE comes from its row class, so the columns match what the row mapping
    // reads; ZPT_VERTRAGSTYPEN has no class and is made by hand. The command doubles as the
    // failure message.
    for (String cmd : new String[] {new AmbOS_Casemanager().getCreateCmdPG(), new AmbOS_Institut().getCreateCmdPG(),
        new AmbOS_Leistungskatalog().getCreateCmdPG(), new AmbOS_Dienstleister_Rollen().getCreateCmdPG(),
        new AmbOS_Brief_Format().getCreateCmdPG(false), new AmbOS_ICD_Diagnose().getCreateCmdPG(),
        "CREATE TABLE ZPT_VERTRAGSTYPEN(ID INTEGER, VERTRAGSTYP VARCHAR(30))"})
      assertTrue(s.ds.executeCommand(cmd, s), cmd);
  }

  /**
   * Reads the table through the row mapping and insists on exactly one row; an empty where reads
   * the whole table.
   */
  static Object ersteZeile(String tabelle, String where)
  {
    Vector v = new AmbOS_DataSource(s, tabelle, "*", where, "").getObjectArray();
    assertEquals(1, v.size());
    return v.elementAt(0);
  }

  @Test
  void spaltenWerdenDenSetternIhrerArtZugeordnet() throws Exception
  {
    s.ds.executeCommand("INSERT INTO AM_IV_CASEMANGER(ID,CASEMANAGER_NAME,EMAIL) VALUES(1,'Frau Fall','fall@example.org')", s);
    s.ds.executeCommand("INSERT INTO AMBOS_INSTITUT(ID,INSTITUT,IV_PROJEKT_AKTIV) VALUES(1,'Ambulanz','J')", s);
    s.ds.executeCommand("INSERT INTO ZPT_LEISTUNGSKAT(ID,EINHEIT) VALUES(1,1.25)", s);
    s.ds.executeCommand("INSERT INTO ZPT_DIENSTL_ROLLEN(ROLLENNR,DIENSTLEISTER_NR,VON) VALUES(2,1,'2024-03-05')", s);
    // The doubled backslash reaches SQL as one, a hex bytea literal that is read back below as the
    // bytes of "AM".
    s.ds.executeCommand("INSERT INTO AMBOS_BRIEF_FORMAT(ID,B_NAME,LOGO_FILE) VALUES(1,'Kopf','\\x414d')", s);
    s.ds.executeCommand("INSERT INTO ZPT_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT) VALUES(4711,'F99 Test')", s);
    s.ds.executeCommand("INSERT INTO ZPT_VERTRAGSTYPEN VALUES(1,'HIWI')", s);

    // int and String; a CHAR column comes back without its padding; NULL leaves the default
    AmbOS_Casemanager cm = (AmbOS_Casemanager) ersteZeile("AM_IV_CASEMANGER", "");
    assertEquals(1, cm.getId());
    assertEquals("Frau Fall", cm.getCasemanager_name());
    assertEquals("fall@example.org", cm.getEmail());
    assertEquals("", cm.getTel());
    // CHAR 'J' to boolean
    assertTrue(((AmbOS_Institut) ersteZeile("AMBOS_INSTITUT", "")).istInIvProjekAktiv());
    // NUMERIC to double
    assertEquals(1.25, ((AmbOS_Leistungskatalog) ersteZeile("ZPT_LEISTUNGSKAT", "")).getEinheitAnrech());
    // DATE to java.util.Date
    Calendar von = Calendar.getInstance();
    von.setTime(((AmbOS_Dienstleister_Rollen) ersteZeile("ZPT_DIENSTL_ROLLEN", "")).getVon());
    assertEquals(2024, von.get(Calendar.YEAR));
    assertEquals(Calendar.MARCH, von.get(Calendar.MONTH));
    assertEquals(5, von.get(Calendar.DAY_OF_MONTH));
    // BYTEA to InputStream
    assertArrayEquals("AM".getBytes(), ((AmbOS_Brief_Format) ersteZeile("AMBOS_BRIEF_FORMAT", "")).getLogoFile().readAllBytes());
    // a column whose setter bears another name
    assertEquals(4711, ((AmbOS_ICD_Diagnose) ersteZeile("ZPT_ICD_NR", "")).getDsm_scaleNo());
    // a table without a class gives column -> value
    Hashtable zeile = (Hashtable) ersteZeile("ZPT_VERTRAGSTYPEN", "");
    assertEquals("HIWI", zeile.get("VERTRAGSTYP"));
    // values as parameters; an SQL error gives no rows
    assertEquals(1, new AmbOS_DataSource(s, "ZPT_VERTRAGSTYPEN", "*", "VERTRAGSTYP=?", "", "HIWI").getObjectArray().size());
    assertEquals(0, new AmbOS_DataSource(s, "ZPT_VERTRAGSTYPEN", "*", "KEINE_SPALTE=1", "").getObjectArray().size());
  }

  @Test
  void executeCommandGibtFalseBeiEinemSqlFehler() throws Exception
  {
    assertTrue(s.ds.executeCommand("INSERT INTO ZPT_VERTRAGSTYPEN VALUES(2,'MITARBEITER')", s));
    // Malformed SQL and an unknown table give false rather than an exception.
    assertFalse(s.ds.executeCommand("INSERT INTO ZPT_VERTRAGSTYPEN VALUES(", s));
    assertFalse(s.ds.executeCommand("INSERT INTO GIBT_ES_NICHT VALUES(1)", s));
    // the connection is still usable after the errors
    assertEquals(1, new AmbOS_DataSource(s, "ZPT_VERTRAGSTYPEN", "*", "ID=2", "").getObjectArray().size());
  }

  @Test
  void sequenzenUndMaxAufLeerenUndGefuelltenTabellen() throws Exception
  {
    s.ds.executeCommand("CREATE TABLE SEQ_PROBE(ID INTEGER)", s);
    assertEquals(0L, s.ds.getMaxValue("SEQ_PROBE", "ID", s));
    // The sequence starts one above the given maximum, so a maximum of 0 hands out 1 first.
    s.ds.createSequence("SEQ_PROBE_SEQ", s.DBNAME, s, s.ds.getMaxValue("SEQ_PROBE", "ID", s));
    assertEquals(1L, s.ds.getSequenceNextValue("SEQ_PROBE_SEQ", s));

    s.ds.executeCommand("INSERT INTO SEQ_PROBE VALUES(17)", s);
    s.ds.executeCommand("INSERT INTO SEQ_PROBE VALUES(9)", s);
    assertEquals(17L, s.ds.getMaxValue("SEQ_PROBE", "ID", s));
    // an existing sequence stays as it is
    s.ds.createSequence("SEQ_PROBE_SEQ", s.DBNAME, s, 17L);
    assertEquals(2L, s.ds.getSequenceNextValue("SEQ_PROBE_SEQ", s));
    // rebuilt above the stored maximum
    s.ds.dropSequence("SEQ_PROBE_SEQ", s);
    s.ds.createSequence("SEQ_PROBE_SEQ", s.DBNAME, s, s.ds.getMaxValue("SEQ_PROBE", "ID", s));
    assertEquals(18L, s.ds.getSequenceNextValue("SEQ_PROBE_SEQ", s));
    // dropping a sequence that is not there is no error
    s.ds.dropSequence("GIBT_ES_NICHT_SEQ", s);
  }
}
