/*
 * Builds a test database with a second location, a provider and four rooms, books them for today,
 * and checks SyroLio_Frame against it. The checks cover the start through SyroLioApp and an ini
 * file, the table's columns and cells in the slot layout and the ZPT block layout, the day buttons
 * and clock, and a day whose calendar row is deleted. The session s, the provider number and the
 * id of Raum Nord are static and shared by every test. The helpers below find components by
 * searching the frame's component tree.
 */
package syrolio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GaltaLio.TherOS_Format;
import brilario.AmbOS_Dienstleister;
import brilario.AmbOS_Mandant;
import brilario.AmbOS_Raum_Termin;
import brilario.AmbOS_Session;
import brilario.AmbOS_Tag_Monat;
import brilario.AmbOS_TestDatenbank;
import brilario.AmbOS_Th_Raum;
import brilario.AmbOS_Utils;

/**
 * J1 to J3: the appointment display on a database made as the README says, with rooms at two
 * locations (one of them blocked) and bookings for today. SyroLioApp reads "ambos.ini", or
 * "ambosDB.ini" when that file is in the working directory, so the test puts one there for its
 * own database and removes it afterwards.
 */
public class SyroLioTest
{
  static AmbOS_Session s;
  static final Path ambosDB = Path.of("ambosDB.ini");
  static int behandler;
  static int raumNord;

  @BeforeAll
  static void aufbauen() throws Exception
  {
    // Setup stops rather than overwriting an existing ambosDB.ini, since aufraeumen deletes that
    // file afterwards.
    assertFalse(Files.exists(ambosDB), "ambosDB.ini is in the working directory already");
    s = AmbOS_TestDatenbank.aufgebauteSession("ambos_syrolio_test");
    AmbOS_Mandant standort = new AmbOS_Mandant();
    standort.setId(s.ds.getSequenceNextValue(AmbOS_Mandant.sequencName, s).intValue());
    standort.setStandort("Nebenstelle");
    s.ds.executeCommand(standort.getInsertCmd(), s);
    AmbOS_Dienstleister d = new AmbOS_Dienstleister();
    behandler = s.ds.getSequenceNextValue(AmbOS_Dienstleister.sequencName, s).intValue();
    d.setTherapeut_nr(behandler);
    d.setName("Muster");
    d.setVorname("Erika");
    s.ds.executeCommand(d.getInsertCmd(), s);
    // slot 8 is 10:00, slot 12 is 11:00 (08:00 to 22:00 in steps of 15 minutes)
    raumNord = raum("Raum Nord", "Hauptstelle", null);
    // Four slots from slot 8 cover 10:00 to 11:00 (60 minutes); two slots from slot 12 cover 11:00
    // to 11:30.
    buchen(raumNord, 8, 4);
    buchen(raum("Raum West", "Hauptstelle", null), 12, 2);
    buchen(raum("Raum Süd", "Nebenstelle", null), 8, 4);
    // The room marked "J" is booked too, so its absence from the columns shows that blocking, not
    // a missing booking, hides it.
    buchen(raum("Raum Zu", "Hauptstelle", "J"), 8, 4);
    // the providers' names come from the small tables, read again as at a start
    s.loadSmallTableData(false);
    // The ini written for this database is copied to ambosDB.ini so that SyroLioApp in j1 opens
    // this database.
    Files.copy(Path.of(AmbOS_TestDatenbank.iniDatei("ambos_syrolio_test", true, "ambos_syrolio_test")), ambosDB);
  }

  @AfterAll
  static void aufraeumen() throws Exception
  {
    Files.deleteIfExists(ambosDB);
    // Every frame is disposed, including the one SyroLioApp opened, to which the test keeps no
    // reference.
    for (Frame f : Frame.getFrames()) f.dispose();
  }

  static int raum(String name, String standort, String blocked)
  {
    AmbOS_Th_Raum raum = new AmbOS_Th_Raum();
    raum.setId(s.ds.getSequenceNextValue(AmbOS_Th_Raum.sequencName, s).intValue());
    raum.setRaumName(name);
    raum.setStandort(standort);
    raum.setBlocked(blocked);
    s.ds.executeCommand(raum.getInsertCmd(), s);
    return raum.getId();
  }

  /**
   * Books for today.
   */
  static void buchen(int raum, int stunde, int dauer)
  {
    buchen(raum, stunde, dauer, new java.util.Date());
  }

  static void buchen(int raum, int stunde, int dauer, java.util.Date tag)
  {
    AmbOS_Raum_Termin termin = new AmbOS_Raum_Termin();
    termin.setId(s.ds.getSequenceNextValue(AmbOS_Raum_Termin.sequencName, s).intValue());
    // Both the day id from AmbOS_Tag_Monat and the date itself are stored; the assertion fails the
    // setup if the insert fails.
    termin.setTag(AmbOS_Tag_Monat.getTagIdForDate(tag, s));
    termin.setRaumNr(raum);
    termin.setDienstleister(behandler);
    termin.setStunde(stunde);
    termin.setDauer(dauer);
    termin.setTermin_date(tag);
    assertTrue(s.ds.executeCommand(termin.getInsertCmd(), s));
  }

  /**
   * Depth-first search: a matching component that is also a container is added and then searched
   * as well.
   */
  static <T extends Component> List<T> finden(Container c, Class<T> art)
  {
    List<T> gefunden = new ArrayList<>();
    for (Component k : c.getComponents())
    {
      if (art.isInstance(k)) gefunden.add(art.cast(k));
      if (k instanceof Container) gefunden.addAll(finden((Container) k, art));
    }
    return gefunden;
  }

  /**
   * The first JTable found is taken as the appointment table.
   */
  static JTable tabelle(SyroLio_Frame f)
  {
    return finden(f.getContentPane(), JTable.class).get(0);
  }

  static List<String> spalten(JTable t)
  {
    List<String> namen = new ArrayList<>();
    for (int i = 0; i < t.getColumnCount(); i++) namen.add(t.getColumnName(i));
    return namen;
  }

  static JButton knopf(SyroLio_Frame f, String text)
  {
    // get() throws if no button has exactly this text.
    return finden(f.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
  }

  static String anzeige(SyroLio_Frame f)
  {
    // The first JLabel holds the date heading and the clock.
    return finden(f.getContentPane(), JLabel.class).get(0).getText();
  }

  static String tag(int tage)
  {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DAY_OF_YEAR, tage);
    // Formatted as the display writes it, so the heading can be compared by prefix.
    return TherOS_Format.dateTostringWithWeekDay(c.getTime());
  }

  @Test
  void j1_startMitIniUndGewaehltemStandort() throws Exception
  {
    // Set before the app starts; the title below then names Nebenstelle.
    AmbOS_TestDatenbank.antwort = "Nebenstelle";
    new SyroLioApp(15);
    SyroLio_Frame f = null;
    // The app's frame is not returned, so it is found among the showing frames; if none is found,
    // f stays null and the next line throws.
    for (Frame k : Frame.getFrames())
      if (k instanceof SyroLio_Frame && k.isShowing()) f = (SyroLio_Frame) k;
    assertEquals("Termin-Anzeige für Standort: Nebenstelle", f.getTitle());
    assertTrue(f.isUndecorated());
    assertEquals(java.awt.Toolkit.getDefaultToolkit().getScreenSize(), f.getSize());
    // Raum 1 and Raum 2 come with the built database; of the rooms added here, only Raum Süd is at
    // Nebenstelle.
    assertEquals(List.of("Zeit", "Raum 1", "Raum 2", "Raum Süd"), spalten(tabelle(f)));
  }

  @Test
  void j2_tagesTabelleBeiderLayouts() throws Exception
  {
    SyroLio_Frame f = new SyroLio_Frame(s, "Hauptstelle");
    JTable t = tabelle(f);
    // rooms of the location and of "-Alle-", by ID; the blocked room and Nebenstelle's are absent
    assertEquals(List.of("Zeit", "Raum 1", "Raum 2", "Raum Nord", "Raum West"), spalten(t));
    // There is one row per slot in stundenVecET.
    assertEquals(s.stundenVecET.size(), t.getRowCount());
    assertEquals("10:00", t.getValueAt(8, 0));
    // Row 8 is 10:00; column 3 is Raum Nord. Raum West, column 4, is empty at 10:00 and booked at
    // row 12.
    assertEquals("Muster, Erika", t.getValueAt(8, 3));
    assertEquals("", t.getValueAt(8, 4));
    assertEquals("Muster, Erika", t.getValueAt(12, 4));
    f.dispose();

    // an institute whose name starts with "ZPT": blocks of four slots, time and duration
    s.ds.executeCommand("INSERT INTO AMBOS_INSTITUT(ID,INSTITUT,INSTITUT_INST_MANAGER_NR) VALUES(1,'ZPT Ambulanz',1)", s);
    try
    {
      AmbOS_Session zpt = AmbOS_Utils.createSession("target/ambos_syrolio_test.ini");
      zpt.loadSmallTableData(false);
      zpt.loadData();
      f = new SyroLio_Frame(zpt, "Hauptstelle");
      t = tabelle(f);
      assertEquals("10:00 bis 11:00", t.getValueAt(0, 0));
      // A cell holds the surname, the start time and the duration in minutes: 4 slots give 60 and
      // 2 slots give 30.
      assertEquals("Muster\nUm 10:00\nDauer 60 Min.\n", t.getValueAt(0, 3));
      assertEquals("11:00 bis 12:00", t.getValueAt(1, 0));
      assertEquals("Muster\nUm 11:00\nDauer 30 Min.\n", t.getValueAt(1, 4));
      assertEquals("Mittag", t.getValueAt(2, 0));
      // In this layout, with these bookings, the table has only three rows.
      assertEquals(3, t.getRowCount());
      f.dispose();
    }
    finally
    {
      // The institute row is removed even on failure, so the other tests keep the slot layout.
      s.ds.executeCommand("DELETE FROM AMBOS_INSTITUT", s);
    }
  }

  @Test
  void j3_naechsterTagNichtVorHeuteUndZurueck() throws Exception
  {
    SyroLio_Frame f = new SyroLio_Frame(s, "Hauptstelle");
    // the clock thread writes the date and the time into the label every second
    finden(f.getContentPane(), JLabel.class).get(0).setText("");
    String vorher = TherOS_Format.dateToTimeStringToShow(new java.util.Date());
    Thread.sleep(1500);
    String uhr = anzeige(f);
    // the minute of the sleep's start or end, whichever the clock wrote
    assertTrue(uhr.endsWith(vorher) || uhr.endsWith(TherOS_Format.dateToTimeStringToShow(new java.util.Date())), uhr);
    assertTrue(anzeige(f).startsWith("Terminanzeige von: " + tag(0)));
    // "<" is disabled on today, so the display cannot go before today.
    assertFalse(knopf(f, "<").isEnabled());

    knopf(f, ">").doClick();
    assertTrue(anzeige(f).startsWith("Terminanzeige von: " + tag(1)));
    // Tomorrow has no booking in Raum Nord at 10:00.
    assertEquals("", tabelle(f).getValueAt(8, 3));
    assertTrue(knopf(f, "<").isEnabled());
    knopf(f, "<").doClick();
    assertTrue(anzeige(f).startsWith("Terminanzeige von: " + tag(0)));
    assertEquals("Muster, Erika", tabelle(f).getValueAt(8, 3));
    assertFalse(knopf(f, "<").isEnabled());

    // after ">" the display returns to today by itself after 30 s
    knopf(f, ">").doClick();
    // The wait is 30 s plus a margin for the return to today.
    Thread.sleep(33000);
    assertTrue(anzeige(f).startsWith("Terminanzeige von: " + tag(0)));
    assertEquals("Muster, Erika", tabelle(f).getValueAt(8, 3));
    f.dispose();
  }

  @Test
  void tagOhneKalenderzeileZeigtKeineBuchung() throws Exception
  {
    Calendar uebermorgen = Calendar.getInstance();
    uebermorgen.add(Calendar.DAY_OF_YEAR, 2);
    // The day id is read first, and the day's calendar row is deleted after the booking is
    // written. The booking then exists, but its day row does not.
    int tagId = AmbOS_Tag_Monat.getTagIdForDate(uebermorgen.getTime(), s);
    buchen(raumNord, 8, 4, uebermorgen.getTime());
    s.ds.executeCommand("DELETE FROM ZPT_TAG_MONAT WHERE ID=" + tagId, s);
    SyroLio_Frame f = new SyroLio_Frame(s, "Hauptstelle");
    f.reload(uebermorgen);
    JTable t = tabelle(f);
    assertTrue(anzeige(f).startsWith("Terminanzeige von: " + tag(2)));
    // All slot rows still appear, and every room cell at 10:00 is empty.
    assertEquals(s.stundenVecET.size(), t.getRowCount());
    for (int spalte = 1; spalte < t.getColumnCount(); spalte++)
      assertEquals("", t.getValueAt(8, spalte));
    f.dispose();
  }
}
