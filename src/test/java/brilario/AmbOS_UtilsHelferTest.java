package brilario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** J60, brilario part: the quarter and date helpers, HTML umlauts and the file helpers of AmbOS_Utils. */
public class AmbOS_UtilsHelferTest
{
  /**
   * Quarter number followed by the year, with no separator. MONTH is zero-based: month 2 gives
   * quarter 1 and month 10 gives quarter 4.
   */
  static String quartal(Calendar c)
  {
    return (c.get(Calendar.MONTH) / 3 + 1) + "" + c.get(Calendar.YEAR);
  }

  @Test
  void j60_quartaleVortagUndUmlaute()
  {
    Calendar heute = Calendar.getInstance();
    assertEquals(quartal(heute), AmbOS_Utils.getCurrentQuartal());
    Calendar vor3Monaten = Calendar.getInstance();
    // Going three months back always lands in the previous quarter, including the year before when
    // run in January to March.
    vor3Monaten.add(Calendar.MONTH, -3);
    assertEquals(quartal(vor3Monaten), AmbOS_Utils.getPrevQuartal());
    // the day before, with the year carried back on 1 January
    Calendar gestern = Calendar.getInstance();
    gestern.add(Calendar.DAY_OF_YEAR, -1);
    Calendar vortag = Calendar.getInstance();
    vortag.setTime(AmbOS_Utils.getPrevDate());
    // Year times 1000 plus day of year gives one number per calendar day, because the day of year
    // is at most 366.
    assertEquals(gestern.get(Calendar.YEAR) * 1000 + gestern.get(Calendar.DAY_OF_YEAR), vortag.get(Calendar.YEAR) * 1000 + vortag.get(Calendar.DAY_OF_YEAR));
    assertEquals("Ärger über Öl, Übung, ändern, öfter, Straße", AmbOS_Utils.changeHtmlUmlaute("&#196;rger &#252;ber &#214;l, &#220;bung, &#228;ndern, &#246;fter, Stra&#223;e"));
  }

  @Test
  void dateiHelferUndKlassenListe() throws Exception
  {
    File wurzel = new File("target/utils_helfer_test");
    new File(wurzel, "a/b").mkdirs();
    File datei = new File(wurzel, "a/b/x.txt");
    datei.createNewFile();
    assertFalse(AmbOS_Utils.istFileOpen(""));
    assertFalse(AmbOS_Utils.istFileOpen("target/gibt_es_nicht.txt"));
    assertFalse(AmbOS_Utils.istFileOpen(datei.getPath()));
    // what cannot be opened for writing counts as open
    assertTrue(AmbOS_Utils.istFileOpen(wurzel.getPath()));
    assertTrue(AmbOS_Utils.deleteDirectory(wurzel));
    assertFalse(wurzel.exists());
    // Deleting a directory that no longer exists returns false.
    assertFalse(AmbOS_Utils.deleteDirectory(wurzel));

    // prints the copy code for each class of the package (a package with no test classes); the array stays empty
    PrintStream alt = System.out;
    ByteArrayOutputStream aus = new ByteArrayOutputStream();
    // getClasses prints to System.out, so output is captured here and restored in finally for
    // later tests.
    System.setOut(new PrintStream(aus, true, "UTF-8"));
    try
    {
      assertEquals(0, AmbOS_Utils.getClasses("store").length);
    }
    finally
    {
      System.setOut(alt);
    }
    // The three leading spaces are part of the expected output.
    assertTrue(aus.toString("UTF-8").contains("   SQLLicenceStore  o=(SQLLicenceStore)v.elementAt(i);"));
    assertThrows(ClassNotFoundException.class, () -> AmbOS_Utils.getClasses("gibt.es.nicht"));
  }
}
