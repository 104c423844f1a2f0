/*
 * Static helpers for a therapy-practice database program. They build quarter strings and dates,
 * pick a database section from an ini file and open a session, and seed or migrate the schema.
 * They also move or delete one patient's rows across many tables, read a licence file, and import
 * diagnosis questionnaires with a DSM-to-ICD scale mapping. Nearly every database method takes an
 * AmbOS_Session and sends SQL through its ds member, so they share that session's connection and
 * its static settings. updatedatenbank chains the migration steps on a background thread in a
 * fixed order and closes the connection at the end. Quarter strings here are the quarter digit
 * followed directly by the year.
 */
package brilario;

import GaltaLio.TherOS_Crypt;
import GaltaLio.TherOS_Format;
import GaltaLio.TherOS_IniFile;
import GaltaLio.TherOS_WaitMessageBoxProgBarFrame;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import programcontrol.TestDesigner;

public class AmbOS_Utils
{
  /**
   * Label arrays picked by index: the position of a label is its code, so jaNein[0] is "Nein" and
   * jaNein[1] is "Ja". Reordering entries would change which label any given index selects.
   */
  public static final String[] sexArt = {"M\u00e4nnlich", "Weiblich", "Unbekannt"};
  public static final String[] familienstandArt = {"Ledig", "Verheiratet", "Geschieden", "Unbekannt"};
  public static final String[] jaNein = {"Nein", "Ja"};
  /**
   * jaNeinVideo moves Nein and Ja up by one so that index 0 can mean not yet entered: 0 not
   * entered, 1 Nein, 2 Ja.
   */
  public static final String[] jaNeinVideo = {"Noch nicht eingetragen", "Nein", "Ja"};

  /**
   * Every member is static; the public constructor holds no state.
   */
  public AmbOS_Utils()
  {
  }



  /**
   * Derives the current quarter from the calendar month, which counts from 0: months 0 to 2 give
   * 1, 3 to 5 give 2, 6 to 8 give 3, and 9 to 11 give 4. Example: month index 4 (May) in year Y
   * gives "2" followed by Y.
   */
  public static final String getCurrentQuartal()
  {
    Calendar currentDate = Calendar.getInstance();
    String quartal = "";
    int month = currentDate.get(Calendar.MONTH);
    int year = currentDate.get(Calendar.YEAR);
    if (month < 3) quartal = "1";
    else if (month > 2 && month < 6) quartal = "2";
    else if (month > 5 && month < 9) quartal = "3";
    else quartal = "4";

    // The year is appended without a separator, so callers recover both parts by splitting after
    // the first character, as getQuartalsPatForHAB does.
    quartal = quartal + year;

    return quartal;
  }

  /**
   * Liefert das Quartal von vor drei Monaten als String aus Quartalsnummer und Jahr.
   * @return String
   */
  public static final String getPrevQuartal()
  {
    // Calendar.roll on MONTH changes only the month and never carries into the year, so the month
    // before rolling is kept in month1 to detect a wrap into the previous year.
    Calendar currentDate = Calendar.getInstance();
    String quartal = "";

    int month1 = currentDate.get(Calendar.MONTH);
    currentDate.roll(Calendar.MONTH, -3 );
    int month = currentDate.get(Calendar.MONTH);
    // A rolled month larger than the original means the roll crossed January backwards, so the
    // year is rolled back by one. Example: month index 1 (February) in year Y rolls to 10
    // (November); since 10 > 1 the result is "4" followed by Y-1. From month index 5 the roll
    // gives 2, there is no wrap, and the result is "1" followed by Y.
    if (month > month1) currentDate.roll(Calendar.YEAR, -1);

    // The year is read only after the possible roll back, so it belongs to the rolled month.
    int year = currentDate.get(Calendar.YEAR);
    if (month < 3) quartal = "1";
    else if (month > 2 && month < 6) quartal = "2";
    else if (month > 5 && month < 9) quartal = "3";
    else quartal = "4";



    quartal = quartal + year;
    return quartal;
  }

  /**
   * Returns the current moment minus one day, keeping the time of day. add, unlike roll, carries
   * into month and year, so on the first of a month the result falls on the last day of the
   * previous month.
   */
  public static final Date getPrevDate()
  {
    Calendar currentDate = Calendar.getInstance();
    currentDate.add(Calendar.DAY_OF_YEAR, -1);
    Date prevDate = currentDate.getTime();
    return prevDate;
  }

  /**
   * Turns the decimal HTML character references for the German umlauts (both cases) and sharp s
   * back into the characters. replaceAll takes regular expressions, but these patterns contain no
   * special characters, so they match literally. Hex references and named entities stay as they
   * are, and a null argument throws NullPointerException at the first call.
   */
  public static final String changeHtmlUmlaute(String st)
  {
    st = st.replaceAll("&#196;", "\u00c4");
    st = st.replaceAll("&#214;", "\u00d6");
    st = st.replaceAll("&#220;", "\u00dc");
    st = st.replaceAll("&#228;", "\u00e4");
    st = st.replaceAll("&#246;", "\u00f6");
    st = st.replaceAll("&#252;", "\u00fc");
    st = st.replaceAll("&#223;", "\u00df");
    return st;
  }

  /**
   * Doubles every single quote so the value can sit inside the quotes of an SQL string literal;
   * for example a'b becomes a''b. null is passed back as null.
   */
  private static String sqlStringLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Collects the patients due for a report to the family doctor in one quarter. The first pass
   * takes the distinct patients with sessions of a billable type in the quarter, filtered by
   * location and by the date of the last report. The second pass takes patients with a therapy-end
   * session type who were not met in the first pass. A patient from either pass is added only if
   * istBericht accepts it.
   */
  public static Vector getQuartalsPatForHAB(String quartalInput, AmbOS_Session session, String standOrt)
  {
    Vector quartalHausArztBrfVector = new Vector();
    int quartal = 0;
    int year = 0;
    try
    {
      // The parse of the whole string rejects non-numeric input before the substrings are used.
      // Input "3" followed by year Y gives quartal 3 and year Y. An empty or non-numeric string,
      // or one whose first character is not a digit, returns an empty Vector from the catch.
      Integer.parseInt(quartalInput);
      quartal = Integer.parseInt(quartalInput.substring(0,1));
      year = Integer.parseInt(quartalInput.substring(1));
    }
    catch(Exception ex1)
    {
      return new Vector();
    }

    Calendar currentDate = Calendar.getInstance();
    // The day is set to 1 before the month, so that switching months cannot overflow. From day 31,
    // a switch to April would otherwise spill into May when the lenient calendar computes the
    // date.
    currentDate.set(Calendar.DATE, 1);
    currentDate.set(Calendar.YEAR, year);
    if(quartal == 1)
    {
      currentDate.set(Calendar.MONTH, Calendar.JANUARY);
    }
    else if(quartal == 2)
    {
      currentDate.set(Calendar.MONTH, Calendar.APRIL);
    }
    else if(quartal == 3)
    {
      currentDate.set(Calendar.MONTH, Calendar.JULY);
    }
    else if(quartal == 4)
    {
      currentDate.set(Calendar.MONTH, Calendar.OCTOBER);
    }

    // von is the first day of the quarter and still carries the current time of day.
    Date von = currentDate.getTime();


    // Moving two months forward from the first day lands in the last month of the quarter, and
    // getActualMaximum gives that month's length. Example: quarter 3 starts on July 1, moves to
    // September 1, and bis becomes September 30. Adding to day 1 cannot overflow the month.
    currentDate.add(Calendar.MONTH, 2);
    int maxNoOfDay = currentDate.getActualMaximum(Calendar.DATE);
    currentDate.set(Calendar.DATE, maxNoOfDay);
    Date bis = currentDate.getTime();

    // vorEinemJar is bis moved back one year by rolling YEAR down; patients whose last report is
    // older than this date count as due again.
    Calendar vorEinemJar = Calendar.getInstance();
    vorEinemJar.setTime(bis);
    vorEinemJar.roll(Calendar.YEAR, false);

    // patNoVector holds the patients to check in the current pass. patNoControlVector keeps every
    // number met so far, so the second pass skips patients already handled in the first.
    Vector patNoVector = new Vector();
    Vector patNoControlVector = new Vector();

    // GET PATIENT KLIENT NO
    String sitzungCmd = "SELECT DISTINCT(KLIENT_NR) FROM SITZUNGEN WHERE SITZUNGS_DATUM>=" +
        TherOS_Format.dateTostringToYYYYMMDDForDB(von) + " AND SITZUNGS_DATUM<=" + TherOS_Format.dateTostringToYYYYMMDDForDB(bis);

    // GET ABRECHNUNGSBAR Sitzungstypen
    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGSTYPEN", "*", "",
        "order by SITZUNGSTYPEN_NAME");
    Vector sitzTypenVec = ds.getObjectArray();
    // Only billable session types go into the IN list, joined by commas; type numbers 3, 7 and 12
    // give "3,7,12". If no type is billable the first pass is skipped and only the therapy-end
    // pass can add patients.
    String sitzTypen = "";
    for(int i=0; i<sitzTypenVec.size(); i++)
    {
      AmbOS_Sitzungstyp sitzTyp = (AmbOS_Sitzungstyp)sitzTypenVec.elementAt(i);
      if(sitzTyp.istAbrechenBar())
      {
        if(sitzTypen.length() == 0)
        {
          sitzTypen = sitzTypen + sitzTyp.getSitzTypNr();
        }
        else
        {
          sitzTypen = sitzTypen + "," + sitzTyp.getSitzTypNr();
        }
      }
    }
    String sqlCmd = "";
    if(sitzTypen.length() > 0)
    {
      String klientNrCmd = sitzungCmd + " AND SITZUNGSTYPEN_NR IN (" + sitzTypen +")";
      // fetchExtern runs the raw query. A null result leaves the pass without ids. An SQLException
      // inside the loop keeps the ids read so far, and the error is printed only in debug mode.
      ResultSet rs = session.ds.fetchExtern(klientNrCmd, session);
      if(rs != null)
      {
        try
        {
          while(rs.next())
          {
            patNoVector.add(new Integer(rs.getInt(1)));
            patNoControlVector.add(new Integer(rs.getInt(1)));
          }
        }
        catch (SQLException sqle)
        {
          if(AmbOS_Session.ISDEBUG)
          {
            System.out.println(sqle.getMessage());
          }
        }
      }


      System.out.println(TherOS_Format.dateTostringToYYYYMMDDForDB(vorEinemJar.getTime()));
      // Sorting makes the patients come back in ascending patient number.
      Collections.sort(patNoVector);
      for(int i=0; i<patNoVector.size(); i++)
      {
        Integer patNo = (Integer)patNoVector.elementAt(i);
        // For institutes whose name starts with ZPT, ignoring case, the patient must also have
        // ABBRUCH A or F. Other institutes only apply the MUSTERFALL, location and report-date
        // conditions.
        if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
        {
           // The date condition accepts a report older than vorEinemJar, no report at all, or a
           // report dated exactly on the last day of the quarter, so a patient already reported
           // for this quarter still appears in the list.
           sqlCmd = "(ABBRUCH='A' OR ABBRUCH='F') AND KLIENT_NR=" + patNo +
                " AND MUSTERFALL='N' AND STANDORT='"+sqlStringLiteral(standOrt)+"' AND " +
            "(HAUS_ARZ_BRIEF_DATE<" + TherOS_Format.dateTostringToYYYYMMDDForDB(vorEinemJar.getTime()) +
            " OR HAUS_ARZ_BRIEF_DATE IS NULL OR " +
            "HAUS_ARZ_BRIEF_DATE=" + TherOS_Format.dateTostringToYYYYMMDDForDB(bis) + ")";
        System.out.println(sqlCmd);
        }
        else
        {
            sqlCmd = "KLIENT_NR=" + patNo +
                   " AND MUSTERFALL='N' AND STANDORT='"+sqlStringLiteral(standOrt)+"' AND " +
               "(HAUS_ARZ_BRIEF_DATE<" + TherOS_Format.dateTostringToYYYYMMDDForDB(vorEinemJar.getTime()) +
               " OR HAUS_ARZ_BRIEF_DATE IS NULL OR " +
               "HAUS_ARZ_BRIEF_DATE=" + TherOS_Format.dateTostringToYYYYMMDDForDB(bis) + ")";
           System.out.println(sqlCmd);
        }
        // Each patient is read with a query of its own, with setFetchSize(1), and only the first
        // row found is used.
        ds = new AmbOS_DataSource(session, "KLIENT",
            "*", sqlCmd, "");
        ds.setFetchSize(1);
        Vector patientenVector = ds.getObjectArray();
        if(patientenVector.size() > 0)
        {
          AmbOS_Patient klient = (AmbOS_Patient)patientenVector.elementAt(0);
          // istBericht makes the final decision: a patient that matches the SQL but is rejected
          // there is left out.
          if(klient.istBericht(session))
          {
            quartalHausArztBrfVector.add(klient);
            System.out.println(TherOS_Format.dateTostringToYYYYMMDDForDB(klient.getHausARZBeriefDatum()));
          }
        }
      }
    }

    // The candidate list is reset for the second pass. patNoControlVector is kept, so first-pass
    // patients are not repeated.
    patNoVector = new Vector();
    // TH_END_TYPEN is appended directly after IN, so it must already carry its own parentheses,
    // for example "(14,15)". An empty value skips the whole second pass.
    if(AmbOS_Session.TH_END_TYPEN.length() > 0)
    {
      System.out.println(AmbOS_Session.TH_END_TYPEN);
      String klientNrCmd = sitzungCmd + " AND SITZUNGSTYPEN_NR IN " + AmbOS_Session.TH_END_TYPEN;
      ResultSet rs = session.ds.fetchExtern(klientNrCmd, session);
      if(rs != null)
      {
        try
        {
          while(rs.next())
          {
            // A number already in patNoControlVector is ignored, so each patient is queried at
            // most once over both passes.
            if(!patNoControlVector.contains(new Integer(rs.getInt(1))))
            {
              patNoControlVector.add(new Integer(rs.getInt(1)));
              patNoVector.add(new Integer(rs.getInt(1)));
            }
          }
        }
        catch (SQLException sqle)
        {
          if(AmbOS_Session.ISDEBUG)
          {
            System.out.println(sqle.getMessage());
          }
        }
      }

      Collections.sort(patNoVector);
      for(int i=0; i<patNoVector.size(); i++)
      {
        Integer patNo = (Integer)patNoVector.elementAt(i);

        // Second-pass patients only need ABBRUCH A or F and MUSTERFALL N; there is no location or
        // report-date condition here.
        sqlCmd = "(ABBRUCH='A' OR ABBRUCH='F') AND KLIENT_NR=" + patNo +
            " AND MUSTERFALL='N'";

        ds = new AmbOS_DataSource(session, "KLIENT",
            "*", sqlCmd, "");
        ds.setFetchSize(1);
        Vector patientenVector = ds.getObjectArray();
        if(patientenVector.size() > 0)
        {
          AmbOS_Patient klient = (AmbOS_Patient)patientenVector.elementAt(0);
          // speicherDuPost is called before the report check for any patient whose getDuPostBol is
          // false, so this pass writes to the database as a side effect of building the list.
          if(!klient.getDuPostBol())
          {
            klient.speicherDuPost(session);
          }
          if(klient.istBericht(session))
          {
            quartalHausArztBrfVector.add(klient);
          }

        }
      }

      // Both returns give the same Vector: first-pass patients followed by second-pass patients,
      // each group in ascending patient number.
      return quartalHausArztBrfVector;
    }

    return quartalHausArztBrfVector;
  }

  /**
   * For each .class file directly inside the package's directory, prints a block of Java source
   * that copies all rows of that class from one data source to another. The package is found
   * through the context class loader's resource for its path. When that resource is not a plain
   * directory on disk, exists() is false and ClassNotFoundException is thrown.
   */
  public static Class[] getClasses(String pckgname)
    throws ClassNotFoundException
  {
    ArrayList classes = new ArrayList();
    // Get a File object for the package
    File directory = null;
    try
    {
      ClassLoader cld = Thread.currentThread().getContextClassLoader();
      if (cld == null)
      {
        throw new ClassNotFoundException("Can't get class loader.");
      }

      // Package dots become slashes to form the resource path, so a.b.c becomes a/b/c.
      String path = pckgname.replace('.', '/');
      URL resource = cld.getResource(path);
      if (resource == null)
      {
        throw new ClassNotFoundException("No resource for " + path);
      }
      directory = new File(resource.getFile());
    }
    catch (NullPointerException x)
    {
      throw new ClassNotFoundException(pckgname + " (" + directory +
                                       ") does not appear to be a valid package");
    }

    if (directory.exists())
    {
      String[] files = directory.list();
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].endsWith(".class"))
        {
          // removes the .class extension
          String className = files[i].substring(0, files[i].length() - 6);
          System.out.println("ds = new  QuamOS_DataSource(sessionFrom," + className +".tableName, \"*\", \"\",\"\");");
          System.out.println("v = ds.getObjectArray();");
          System.out.println("for(int i=0; i<v.size(); i++)");
          System.out.println("{");
          System.out.println("   " + className +"  o=(" + className +")v.elementAt(i);");
          System.out.println("   o.executeInsertCmd(sessionTo);");
          System.out.println("}");
        }
      }
      Class[] classesA = new Class[classes.size()];
      classes.toArray(classesA);
      return classesA;
    }
    else
    {
      throw new ClassNotFoundException(pckgname +
                                       " does not appear to be a valid package");
    }
  }

  /**
   * Deletes a directory tree depth first: files and subdirectories go before their parent, because
   * a directory can only be deleted once it is empty. Only the outcome of deleting path itself is
   * returned. A child that could not be deleted leaves path non-empty, so that final delete
   * returns false. A path that does not exist also returns false.
   */
  public static boolean deleteDirectory(File path)
  {
    if (path.exists())
    {
      File[] files = path.listFiles();
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          AmbOS_Utils.deleteDirectory(files[i]);
        }
        else
        {
          files[i].delete();
        }
      }
    }
    return (path.delete());
  }
  /**
   * Like createSession, but connects as the database superuser. The chosen section's dbuser is
   * replaced by postgres and its password by encryptOld of superUserPasswd, and then the
   * database's search_path is set. Cancelling the choice, an ini file without sections, or any
   * exception ends the process with exit code 1, so the null returns are never reached by a
   * caller.
   */
  public static AmbOS_Session createSessionAlsSuperUser(String iniFileName, String superUserPasswd)
  {
    Hashtable standOrteHashtable = null;
    Hashtable selectedStandOrteHashtable = null;
    String programm_home_dir = "";
    try
    {
      String HOST_NAME = InetAddress.getLocalHost().getHostName();
      String loginName =  System.getProperty("user.name");

      // new File("").getAbsolutePath() gives the working directory, which serves as the program
      // directory unless the next check replaces it.
      File file = new File("");
      programm_home_dir = file.getAbsolutePath()+"/";
      System.out.println("programmVerzeichnis : " + programm_home_dir);
      System.out.println("programmVerzeichnis : " + programm_home_dir);
      // For two fixed login names on one fixed host, the program directory is replaced by a fixed
      // Windows path; everywhere else the working directory stays.
      if( (loginName.toUpperCase().equals("DEVELOPER") || loginName.toUpperCase().equals("DEVELOPER2")) && HOST_NAME.equals("devbox.example") )
      {
         programm_home_dir = "C:\\Ambos\\";
      }
      // Unless the requested file is ambos_cm.ini, an ambosDB.ini in the program directory takes
      // precedence over the requested name.
      if(!iniFileName.equals("ambos_cm.ini"))
      {
        String iniFileNameNew = "ambosDB.ini";
        File tmpf = new File(programm_home_dir + iniFileNameNew);
        if(tmpf.exists())
        {
          iniFileName = "ambosDB.ini";
        }
      }
      System.out.println(programm_home_dir);

      TherOS_IniFile therOS_IniFile = new TherOS_IniFile(programm_home_dir + iniFileName);
      // Each ini section is one selectable database configuration: its key is the label shown in
      // the dialog and its value a Hashtable of settings.
      standOrteHashtable = therOS_IniFile.getSections();
      Vector tmpVec = new Vector();
      Enumeration keys = standOrteHashtable.keys();
      while(keys.hasMoreElements())
      {
        tmpVec.add( keys.nextElement() );
      }
      AmbOS_Session session = null;
      if(tmpVec.size() > 0)
      {
        // a single section is taken without asking, and also as the super user
        Object[] possibleValues = tmpVec.toArray();
        // With exactly one section the dialog is skipped; otherwise the first key is preselected.
        // A null answer means the dialog was cancelled.
        Object selectedValue = tmpVec.size() == 1 ? possibleValues[0] : JOptionPane.showInputDialog(null,
            "Ausw\u00e4hlen",
            "Datenbank",
            JOptionPane.INFORMATION_MESSAGE,
            null,
            possibleValues,
            possibleValues[0]);

        if(selectedValue == null)
        {
          System.exit(1);
          return null;
        }
        else
        {
          selectedStandOrteHashtable = (Hashtable) standOrteHashtable.get(selectedValue);
          System.out.println(selectedStandOrteHashtable.keySet());
          // The database name is read from the original dbuser entry before that entry is
          // overwritten. Putting postgres first would place postgres into the ALTER DATABASE
          // command. A section without dbuser makes trim throw, and the catch ends the program.
          String dbName = ((String) selectedStandOrteHashtable.get("dbuser")).trim();
          selectedStandOrteHashtable.put("dbuser", "postgres");
          TherOS_Crypt therOS_Crypt = new TherOS_Crypt();
          String passwordDekod = therOS_Crypt.encryptOld(superUserPasswd);
          selectedStandOrteHashtable.put("dbpassword", passwordDekod);
          session = new AmbOS_Session(selectedStandOrteHashtable, false);
          // The search path is set for the whole database, so later connections resolve
          // unqualified table names in the ambos schema.
          String setSearchPathDB = "ALTER DATABASE " + dbName + " SET search_path=ambos;";
          session.ds.executeCommand(setSearchPathDB, session);
          return session;
        }

      }
      else
      {
        JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
        System.exit(1);
        return null;
      }
    }
    catch (Exception e)
    {
       // Every failure above, including a missing section or a session that cannot be built, shows
       // the same message about a missing configuration file and exits.
       JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
       System.out.println(e.getMessage());
       System.exit(1);
       return null;
    }

  }
  /**
   * Resolves and reads the ini file as createSession does, but returns the settings Hashtable of
   * one section instead of opening a session. A single section is returned without asking, and
   * with several the user picks one. A cancel, an ini file without sections, or any exception ends
   * the process with exit code 1.
   */
  public static Hashtable getAmbosHashtable(String iniFileName)
  {
    Hashtable standOrteHashtable = null;
    Hashtable selectedStandOrteHashtable = null;
    String programm_home_dir = "";
    try
    {
      String HOST_NAME = InetAddress.getLocalHost().getHostName();
      String loginName =  System.getProperty("user.name");

      File file = new File("");
      programm_home_dir = file.getAbsolutePath()+"/";
      System.out.println("programmVerzeichnis : " + programm_home_dir);
      if( (loginName.toUpperCase().equals("DEVELOPER") || loginName.toUpperCase().equals("DEVELOPER2")) && HOST_NAME.equals("devbox.example") )
      {
         programm_home_dir = "C:\\Ambos\\";
      }
      if(!iniFileName.equals("ambos_cm.ini"))
      {
        String iniFileNameNew = "ambosDB.ini";
        File tmpf = new File(programm_home_dir + iniFileNameNew);
        if(tmpf.exists())
        {
          iniFileName = "ambosDB.ini";
        }
      }
      System.out.println(programm_home_dir);
      TherOS_IniFile therOS_IniFile = new TherOS_IniFile(programm_home_dir + iniFileName);
      standOrteHashtable = therOS_IniFile.getSections();
      Vector tmpVec = new Vector();
      Vector tmpVec1 = new Vector();
      Enumeration keys = standOrteHashtable.keys();
      Enumeration elements = standOrteHashtable.elements();
      // keys() and elements() of the same unmodified Hashtable enumerate in the same order, so
      // tmpVec and tmpVec1 stay index-aligned and tmpVec1.elementAt(0) belongs to the only key.
      while(keys.hasMoreElements())
      {
        tmpVec.add( keys.nextElement() );
        tmpVec1.add(elements.nextElement());
      }
      if(tmpVec.size() > 0)
      {
        if(tmpVec.size() == 1)
        {
          return (Hashtable) tmpVec1.elementAt(0);
        }
        Object[] possibleValues = tmpVec.toArray();
        Object selectedValue = JOptionPane.showInputDialog(null,
            "Ausw\u00e4hlen",
            "Datenbank",
            JOptionPane.INFORMATION_MESSAGE,
            null,
            possibleValues,
            possibleValues[0]);

        if(selectedValue == null)
        {
          System.exit(1);
          return null;
        }
        selectedStandOrteHashtable = (Hashtable) standOrteHashtable.get(selectedValue);
             return  selectedStandOrteHashtable;
      }
      else
      {
        JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
        System.exit(1);
        return null;
      }
    }
    catch (Exception e)
    {
       JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
       System.out.println(e.getMessage());
       System.exit(1);
       return null;
    }
  }

  /**
   * Liest die Datenbank-Konfigurationsdatei, l\u00e4sst bei mehreren Eintr\u00e4gen einen ausw\u00e4hlen
   * und legt daf\u00fcr eine Session an.
   * @param iniFileName String
   * @return AmbOS_Session
   */
  public static AmbOS_Session createSession(String iniFileName)
  {
    Hashtable standOrteHashtable = null;
    Hashtable selectedStandOrteHashtable = null;
    String programm_home_dir = "";
    try
    {
      // The program directory and ini file are resolved exactly as in createSessionAlsSuperUser.
      // Only the session differs: it is built from the section's own user and password.
      String HOST_NAME = InetAddress.getLocalHost().getHostName();
      String loginName =  System.getProperty("user.name");

      File file = new File("");
      programm_home_dir = file.getAbsolutePath()+"/";
      System.out.println("programmVerzeichnis : " + programm_home_dir);
      if( (loginName.toUpperCase().equals("DEVELOPER") || loginName.toUpperCase().equals("DEVELOPER2")) && HOST_NAME.equals("devbox.example") )
      {
         programm_home_dir = "C:\\Ambos\\";
      }
      if(!iniFileName.equals("ambos_cm.ini"))
      {
        String iniFileNameNew = "ambosDB.ini";
        File tmpf = new File(programm_home_dir + iniFileNameNew);
        if(tmpf.exists())
        {
          iniFileName = "ambosDB.ini";
        }
      }
      System.out.println(programm_home_dir);

      TherOS_IniFile therOS_IniFile = new TherOS_IniFile(programm_home_dir + iniFileName);
      standOrteHashtable = therOS_IniFile.getSections();
      Vector tmpVec = new Vector();
      Vector tmpVec1 = new Vector();
      Enumeration keys = standOrteHashtable.keys();
      Enumeration elements = standOrteHashtable.elements();
      while(keys.hasMoreElements())
      {
        tmpVec.add( keys.nextElement() );
        tmpVec1.add(elements.nextElement());
      }
      AmbOS_Session session = null;
      if(tmpVec.size() > 0)
      {
        if(tmpVec.size() == 1)
        {
          // With one section the session is built straight from its settings, without a dialog.
          session = new AmbOS_Session( (Hashtable) tmpVec1.elementAt(0), false);
          return session;
        }
        Object[] possibleValues = tmpVec.toArray();
        Object selectedValue = JOptionPane.showInputDialog(null,
            "Ausw\u00e4hlen",
            "Datenbank",
            JOptionPane.INFORMATION_MESSAGE,
            null,
            possibleValues,
            possibleValues[0]);

        if(selectedValue == null)
        {
          System.exit(1);
          return null;
        }
        else
        {
          selectedStandOrteHashtable = (Hashtable) standOrteHashtable.get(selectedValue);
          session = new AmbOS_Session(selectedStandOrteHashtable, false);
          return session;
        }

      }
      else
      {
        JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
        System.exit(1);
        return null;
      }
    }
    catch (Exception e)
    {
       JOptionPane.showMessageDialog(null, "Datenbank-Konfigurationsdatei nicht gefunden!");
       System.out.println(e.getMessage());
       System.exit(1);
       return null;
    }

  }


   /**
    * Sets up a new database by calling constructors only for their effect, in this order: table
    * creation with the javaDB flag, the base rows from insertDatenInDatenbank, and then the
    * sequence and index objects. The created objects are not kept. The later steps run whatever
    * insertDatenInDatenbank returns.
    */
   public static void datenbankStrukturAnlegen(AmbOS_Session session, boolean javaDB)
   {
     AmbOS_CreateAMBOSTables createAMBOSTables = new AmbOS_CreateAMBOSTables(session, javaDB);
     insertDatenInDatenbank(session);
     AmbOS_CreateAmbosSequence ambosSeq = new AmbOS_CreateAmbosSequence(session);
     AmbOS_Index index = new AmbOS_Index(session);
    }



  /**
   * Replaces the lookup tables of a new database with fixed base rows and creates the initial
   * administrator as therapist number 1. Statements sent through executeCommandWithException stop
   * the method at the first SQLException, which is shown in a dialog and printed, and false is
   * returned. Otherwise the method returns true after the last role row.
   */
  public static boolean insertDatenInDatenbank(AmbOS_Session session)
  {
   try
   {
     // Login info and role assignments are emptied before THERAPEUT and ZPT_ROLLEN, so no
     // remaining row names a therapist or role that is being removed.
     session.ds.executeCommandWithException("DELETE FROM ZPT_DIENSTL_LOGIN_INFO", session);
     session.ds.executeCommandWithException("DELETE FROM ZPT_DIENSTL_ROLLEN", session);
     session.ds.executeCommandWithException("DELETE FROM THERAPEUT", session);
     session.ds.executeCommandWithException("DELETE FROM ZPT_ROLLEN", session);
     // Role numbers 1 to 7 are fixed here; the loop at the end of this method grants numbers 2 to
     // 7 to the administrator.
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(1, 'PATIENT','N','J')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(2, 'THERAPEUT','J','J')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(3, 'VERWALTUNG','N','N')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(4, 'VERWALTUNG_BESCHR\u00c4NKT','N','N')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(5, 'SUPERVISOR','N','J')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(6, 'PROJEKTVERWALTER','N','N')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ROLLEN VALUES(7, 'FB_ASSISTANT','N','N')", session);


     session.ds.executeCommandWithException("DELETE FROM ZPT_VERTRAGSTYPEN", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_VERTRAGSTYPEN VALUES(1, 'MITARBEITER')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_VERTRAGSTYPEN VALUES(2, 'HIWI')", session);


     // THERAPIERAUM 0 => AUSSERHALB

     session.ds.executeCommandWithException("DELETE FROM ZPT_TH_RAUM", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_TH_RAUM VALUES(0, 'AUSSERHALB')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_TH_RAUM VALUES(1, 'Raum 1')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_TH_RAUM VALUES(2, 'Raum 2')", session);

     session.ds.executeCommandWithException("DELETE FROM ZPT_THERAPIEZUSTAND", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_THERAPIEZUSTAND VALUES(1, '-keine-')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_THERAPIEZUSTAND VALUES(2, 'V-Vorphase')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_THERAPIEZUSTAND VALUES(3, 'K-Kurzzeittherapie')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_THERAPIEZUSTAND VALUES(4, 'L-Langzeittherapie')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_THERAPIEZUSTAND VALUES(5, 'E-Therapiebeendet')", session);


     session.ds.executeCommandWithException("DELETE FROM ZPT_ABRECHNUNGSART", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ABRECHNUNGSART VALUES(1, '-keine-')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ABRECHNUNGSART VALUES(2, '-Alle-')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ABRECHNUNGSART VALUES(4, 'G-Gesetzlich')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_ABRECHNUNGSART VALUES(5, 'P-Privat')", session);

     session.ds.executeCommandWithException("DELETE FROM ZPT_GLOBAL_SETTINGS", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(1, 'BEGINN_ZEIT','08','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(2, 'ENDE_ZEIT','22','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(3, 'TAKT','15')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(4, 'TAKT_DIAGNOSTIK','30','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(5, 'SUP_SITZUNG','80','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(6, 'DSM_FBNR','282','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(7, 'ICD_FBNR','','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(8, 'PROBA_TYPEN','30,31,32','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(9, 'TH_BEGINN_TYPEN','30,31','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(10, 'THERAPIE-ENDE-TYPEN','14,15','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(11, 'GAS_TH','209','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(12, 'GAS_PT','210','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(13, 'SKID_NR','32','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(14, 'STD_PROT','324','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(15, 'BONUS_MIN','46','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(16, 'VIDEO','JA','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(17, 'TERMIN-RAUM-PLAN','JA','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(18, 'TERMINE-FREI-GESCHALTET-F\u00dcR','3','Wochen')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(19, 'TERMIN_ANZEIGE_UPDATE_MIN','15','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(20, 'MAX_ZEIT_AUF_DVD','240','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(21, 'DEBUG_AUSGABEN','JA','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(22, 'ABRECHNUNGSPROGRAMM','','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(23, 'SYS_EMAIL','','EMAIL Konto zum Versenden Emails')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(24, 'SYS_EMAIL_USER_NAME','','Benutzername von Emailkonto')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(25, 'SYS_EMAIL_USER_PASSWD','','Password von Emailkonto')", session);
     // The SUPERPASSWORT value is bound as a parameter and is a fresh random UUID string, so each
     // new database gets its own value.
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(26, 'SUPERPASSWORT',?,'')", session, java.util.UUID.randomUUID().toString());
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(27, 'GRUPPEN-THERAPIE-AKTIV','JA','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(28, 'FORSCHUNG-MODUL-AKTIV','JA','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(29, 'LEERLAUF_ZEIT','15','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(30, 'BEARBEITUNGSFRIST-THERAPIESITZUNG','0','')", session);
     session.ds.executeCommandWithException("INSERT INTO ZPT_GLOBAL_SETTINGS VALUES(31, 'BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG','0','')", session);
     // ZPT_GLOBAL_SETTINGS SEQUENCE UPDATE

     session.ds.dropSequence("ZPT_GLOBAL_SETT_SEQ", session);
     Long maxValue = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
     session.ds.createSequence("ZPT_GLOBAL_SETT_SEQ", session.DBNAME, session, maxValue);


     // STD SITZUNGSTYPEN-KATEGORIEN ANLEGEN

     Vector cmdVec = new Vector();
     // KAT2 rows refer to a KAT row through KAT_1_ID, so KAT2 is emptied first and filled after
     // categories 1 to 3 exist. KAT2 row 2 belongs to category 2 without counting. Row 1 belongs
     // to category 1 with counting step 1, which the session counting function relies on through
     // MIT_ZAEHLUNG.
     session.ds.executeCommandWithException("DELETE FROM ZPT_SITZUNGSTYPEN_KAT2", session);
     session.ds.executeCommandWithException("DELETE FROM ZPT_SITZUNGSTYPEN_KAT", session);
     cmdVec.add("INSERT INTO ZPT_SITZUNGSTYPEN_KAT VALUES(1, 'THERAPIE')");
     cmdVec.add("INSERT INTO ZPT_SITZUNGSTYPEN_KAT VALUES(2, 'DIAGNOSTIK')");
     cmdVec.add("INSERT INTO ZPT_SITZUNGSTYPEN_KAT VALUES(3, 'SONDERLEISTUNGEN')");
     cmdVec.add("INSERT INTO ZPT_SITZUNGSTYPEN_KAT2(ID,KAT_1_ID,NAME,KUERZEL,MIT_ZAEHLUNG,ZAEHLUNG_SCHRITTWEITE) values(2,2,'DU','','N',0)");
     cmdVec.add("INSERT INTO ZPT_SITZUNGSTYPEN_KAT2(ID,KAT_1_ID,NAME,KUERZEL,MIT_ZAEHLUNG,ZAEHLUNG_SCHRITTWEITE) values(1,1,'Einzeltherapiesitzung','','J',1)");
     // These inserts use executeCommand rather than the throwing variant, so a failure here does
     // not reach the catch below.
     for(int i=0; i<cmdVec.size(); i++)
     {
       String cmd = (String)cmdVec.elementAt(i);
       session.ds.executeCommand(cmd, session);
     }

      // BEWILLIGUNGS-JAHRG\u00c4NGE
      session.ds.executeCommandWithException("DELETE FROM ZPT_WB_JAHRGANG", session);
      Calendar currentCal = Calendar.getInstance();
      int jahrgang = currentCal.get(Calendar.YEAR);
      // Five approval years are created with ids 1 to 5, starting at the current year: for year Y
      // the rows hold Y, Y+1, Y+2, Y+3 and Y+4.
      for(int i=0; i<5; i++)
      {
        String strJahrGang = "" + jahrgang;
        session.ds.executeCommandWithException("INSERT INTO ZPT_WB_JAHRGANG VALUES("+(i+1)+","+strJahrGang+","+"null,"+"null)", session);
        jahrgang++;
      }


     // STANDORT
     session.ds.executeCommandWithException("DELETE FROM ZPT_STANDORT", session);
     // Location 1 stands for all locations and location 2 for the main office.
     session.ds.executeCommand("INSERT INTO ZPT_STANDORT VALUES(1, '-Alle-')", session);
     session.ds.executeCommand("INSERT INTO ZPT_STANDORT VALUES(2, 'Hauptstelle')", session);


     //// HAUSVERWALTER ANLEGEN
     AmbOS_Dienstleister dienstleister1 = new AmbOS_Dienstleister();
     dienstleister1.setTherapeut_nr(1);
     dienstleister1.setName("Ambos");
     dienstleister1.setVorname("Ambos");
     dienstleister1.setDtelefon("--");
     dienstleister1.setEmail("--");
     dienstleister1.setLoginName("ambos");
     dienstleister1.setPtelefon("--");
     dienstleister1.setStadt("--");
     dienstleister1.setStrasse("--");
     dienstleister1.setPassword("ambos");
     dienstleister1.setGeburtsdatum(new Date());
     dienstleister1.setAnfangsDatum(new Date());
     dienstleister1.setApprobiertSeit(new Date());
     session.ds.executeCommand(dienstleister1.getInsertCmd(), session);

     // The loop runs for i = 2 to 7, giving the administrator six role rows that are each valid
     // from now. Role 1 is not assigned.
     for(int i = 2; i<8; i++)
     {
         AmbOS_Dienstleister_Rollen rolleDienstl = new AmbOS_Dienstleister_Rollen();
         rolleDienstl.setRollen_nr(i);
         rolleDienstl.setDienstleister_nr(dienstleister1.getTherapeut_nr());
         rolleDienstl.setVon(new Date());
         session.ds.executeCommand(rolleDienstl.getInsertCmd(), session);
      }
     return true;

  }
  catch(SQLException sqlEx)
   {
     JOptionPane.showMessageDialog(null, sqlEx.getMessage(), "Datenbankfehler", JOptionPane.ERROR_MESSAGE);
     System.out.println(sqlEx.getMessage());
     return false;
   }
 }

 /**
  * Returns 24 entries: 20 table names in a fixed order, followed by four empty strings that
  * callers receive as ordinary elements.
  */
 public static final Vector getCaseManagerTabellen()
 {
   Vector tabellenVec = new Vector();
    tabellenVec.add("Ambos_KL_Modul_BehandlerInstitution");
    tabellenVec.add("Ambos_KritAbh_Erg_Von_Testplan");
    tabellenVec.add("Ambos_KritAbh_Tests");
    tabellenVec.add("Ambos_KritAbhAblaufErg2AblProt");
    tabellenVec.add("Ambos_KritAbhAblaufPlanErgaen");
    tabellenVec.add("Ambos_KritAbhAblaufPlanErgaenBedingung");
    tabellenVec.add("Ambos_KritAbhTestplan2Test");
    tabellenVec.add("Ambos_KritAbhTestplanErgaen");
    tabellenVec.add("Ambos_KritAbhTestplanErgaenBedingung");
    tabellenVec.add("Ambos_SitzungEinfuegenWenn");
    tabellenVec.add("Ambos_SitzungsTypKombi");
    tabellenVec.add("AmbosIV_Instituten");
    tabellenVec.add("Zpt_Ablaufplanprototyp");
    tabellenVec.add("Zpt_Ablaufplanprototyp2Projekt");
    tabellenVec.add("Zpt_Sitzungstyp");
    tabellenVec.add("Zpt_Sitzungstypen_Kat");
    tabellenVec.add("Zpt_Sitzungstypen_Kat2");

    tabellenVec.add("Zpt_Mail_Kriterien");
    tabellenVec.add("Zpt_Test");
    tabellenVec.add("Zpt_Testplan_Prot");
    tabellenVec.add("");
    tabellenVec.add("");
    tabellenVec.add("");
    tabellenVec.add("");
    return tabellenVec;
 }

 /**
  * \u00c4ndert die ID eines Patienten in allen zugeh\u00f6rigen Tabellen von oldId auf newId.
  * Die alte ID wird in KLIENT_NR_OLD gesichert.
  * @param oldId int
  * @param newId int
  * @param session AmbOS_Session
  */
 public static void changePatientenId(int oldId, int newId, AmbOS_Session session)
 {
   String sqlCmd = "";
   // Every table that refers to the patient is switched from oldId to newId, and the KLIENT row
   // itself comes last. Statement results are not checked, so later updates run even when an
   // earlier one fails.
   sqlCmd = "UPDATE AMBOS_KL_MODUL_BEHANDINST SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE AMBOS_PAT_ZUGRIFFSRECHTE SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_BEWILLIGUNG SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_DIENST_KL_BEHANDL_STELLE SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   // These two updates bind newId and oldId as parameters instead of concatenating them; the WHERE
   // match is the same.
   session.ds.executeCommand("UPDATE AMBOS_DIENST_KL_ANRECH_KAT SET KLIENT_NR=? WHERE KLIENT_NR=?", session, newId, oldId);
   session.ds.executeCommand("UPDATE ZPT_DIENST_KLIENT_MERKMAL SET KLIENT_NR=? WHERE KLIENT_NR=?", session, newId, oldId);
   sqlCmd = "UPDATE ZPT_KL_SCHEIN_QURTAL SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_KLIENT_DIENSTL_ROLLE SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE KLIENT_PROJEKT SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_DIAGNOSE SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_PAT_HAUS_ARZT SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   // PERSON rows are matched by NAME holding the patient number as text, so the number is quoted
   // on both sides; NAME '17' becomes '42'.
   sqlCmd = "UPDATE PERSON SET NAME='"+newId+"' WHERE NAME='"+oldId+"'";
   session.ds.executeCommand(sqlCmd, session);
   // Sessions still carrying oldId first get the current location id in IV_PROJET_ID. This must
   // happen before the next update, which moves them to newId and would leave this WHERE matching
   // nothing.
   sqlCmd = "UPDATE SITZUNGEN SET IV_PROJET_ID='"+session.getSTANDORTID()+"' WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE SITZUNGEN SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_RAUM_TERMIN SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE ZPT_TH_GR_KLIENT SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
   sqlCmd = "UPDATE VIDEO_BAND SET PATIENT_NR="+newId+" WHERE PATIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "UPDATE ZPT_RECHNUNG SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);

   // The old number is saved in KLIENT_NR_OLD while the row can still be found by oldId; after the
   // following update the row only has newId. Example: oldId 17 and newId 42 leave KLIENT_NR 42
   // and KLIENT_NR_OLD 17.
   sqlCmd = "UPDATE KLIENT SET KLIENT_NR_OLD="+oldId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "UPDATE KLIENT SET KLIENT_NR="+newId+" WHERE KLIENT_NR="+oldId;
   session.ds.executeCommand(sqlCmd, session);
 }


 /**
  * Removes one patient and every row that refers to the patient number, dependent tables first and
  * the KLIENT row last. Statement results are not checked, so each delete runs regardless of the
  * ones before it.
  */
 public static void datenLoeschen(int patNo, AmbOS_Session session)
 {
   String sqlCmd = "";

   sqlCmd = "DELETE FROM AMBOS_KL_MODUL_BEHANDINST WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM AMBOS_PAT_ZUGRIFFSRECHTE WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_BEWILLIGUNG WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_DIENST_KL_BEHANDL_STELLE WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM AMBOS_DIENST_KL_ANRECH_KAT WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   session.ds.executeCommand("DELETE FROM ZPT_DIENST_KLIENT_MERKMAL WHERE KLIENT_NR=?", session, patNo);

   sqlCmd = "DELETE FROM ZPT_KL_SCHEIN_QURTAL WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_KLIENT_DIENSTL_ROLLE WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM KLIENT_PROJEKT WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_DIAGNOSE WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_PAT_HAUS_ARZT WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   // As in changePatientenId, PERSON is matched by NAME equal to the patient number as text.
   sqlCmd = "DELETE FROM PERSON WHERE NAME='"+patNo+"'";
   session.ds.executeCommand(sqlCmd, session);

   String sqlWhere = "KLIENT_NR="+patNo;
   // Sessions are loaded in date and number order. For each one,
   // deleteTestPlanMitAntwortDatenAlleDienst runs before the session's own delete command, so
   // linked test plans and answers are removed while the session row still exists.
   AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
   Vector ablaufplan = ds.getObjectArray();
   for(int k=0; k<ablaufplan.size(); k++)
   {
      AmbOS_Sitzung sitzung = (AmbOS_Sitzung)ablaufplan.elementAt(k);
      sitzung.deleteTestPlanMitAntwortDatenAlleDienst(session);
      session.ds.executeCommand(sitzung.getDeleteCmd(), session);
   }

   sqlCmd = "DELETE FROM ZPT_RAUM_TERMIN WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_TH_GR_KLIENT WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM VIDEO_BAND WHERE PATIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM ZPT_RECHNUNG WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   // This bulk delete removes any session rows the per-session loop left behind, before the KLIENT
   // row is deleted.
   sqlCmd = "DELETE FROM SITZUNGEN WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

   sqlCmd = "DELETE FROM KLIENT WHERE KLIENT_NR="+patNo;
   session.ds.executeCommand(sqlCmd, session);

 }
 /**
  * Reports whether the file is held by another process by trying to open it for append and closing
  * it at once; append mode leaves the content untouched. Any failure to open counts as open, so a
  * file without write permission also returns true. An empty name or a missing file returns false.
  */
 public static boolean istFileOpen(String fileName)
 {
   if(fileName.equals(""))
   {
     return false;
   }
   File file = new File(fileName);
   if(!file.exists())
   {
     return false;
   }

    boolean fileIsOpen = false;
    try
    {
       FileOutputStream testOut = new FileOutputStream(fileName, true);
       testOut.close();
    }
    catch (Exception ex)
    {
        fileIsOpen = true;
    }
    return fileIsOpen;
 }

 /**
  * Liest eine Lizenzdatei und legt den Inhalt in den Tabellen AMBOS_LIZENZEN und
  * AMBOS_LIZENZEN_SITZUNGEN ab. Ist bereits ein Institut eingetragen, muss es zur Lizenz passen;
  * sonst wird das Institut aus der Lizenz angelegt bzw. aktualisiert.
  * @param s AmbOS_Session
  * @return boolean
  */
 public static boolean lizenzDateiLesen(AmbOS_Session s, File lizenzDatei)
 {

   try
   {
     // A null file returns false before anything is read. institutName is read once before the
     // loop, so every line below takes the same institute branch.
     if(lizenzDatei == null) return false;
     String institutName = s.getINSTITUT_NAME();

     FileInputStream fis = new FileInputStream(lizenzDatei);
     BufferedInputStream bis = new BufferedInputStream(fis);
     // Lines are read as ISO-8859-1. Each line needs at least four colon-separated fields: type,
     // program name, institute and a date. A shorter line throws ArrayIndexOutOfBoundsException,
     // and the catch returns false.
     BufferedReader ir = new BufferedReader(new InputStreamReader(bis,"ISO-8859-1"));
     String line;
     int nutzungsLizenzId = 0;
     while ((line = ir.readLine()) != null)
     {
       System.out.println(line);
       String parts[] = line.split(":");
       String type = parts[0];
       String programmName = parts[1];
       String institut = parts[2];
       String erstDatum = parts[3];

       // With no institute yet, or the placeholder name Muster-Ambulanz, the institute is taken
       // from the licence line. The placeholder's existing institute object is updated; otherwise
       // a new institute with id 1 is inserted.
       if(institutName.equals("") || institutName.equals("Muster-Ambulanz"))
       {
         if(institutName.equals("Muster-Ambulanz"))
         {
           AmbOS_Institut institutObj = s.getInstitutObjekt();
           institutObj.setInstitutVollName("");
           institutObj.setInstitut(institut);
           institutObj.setInstitutAnsprechNr(1);
           institutObj.setInstitutInstManagerNr(1);
           institutObj.setStrasse("");
           institutObj.setStadt("");
           institutObj.setHomePage("");
           institutObj.setProgrammName("AMBOS");
           s.ds.executeCommand(institutObj.getUpdateCmd(), s);
         }
         else
         {
           AmbOS_Institut institutObj = new AmbOS_Institut();
           institutObj.setInstitutVollName("");
           institutObj.setInstitut(institut);
           institutObj.setInstitutAnsprechNr(1);
           institutObj.setInstitutInstManagerNr(1);
           institutObj.setStrasse("");
           institutObj.setStadt("");
           institutObj.setHomePage("");
           institutObj.setProgrammName("AMBOS");
           institutObj.setId(1);
           s.ds.executeCommand(institutObj.getInsertCmd(), s);
         }
       }
       else
       {
         // An institute already set must equal the licence's institute exactly, including case.
         // Otherwise a dialog is shown, the session's connection is closed through closeConn, and
         // false is returned.
         if(!institutName.equals(institut))
         {
           JOptionPane.showMessageDialog(null, "Keine g\u00fcltige Lizenz-Datei f\u00fcr Institut " + institutName , "Lizenz-Datei-Einlesen", JOptionPane.INFORMATION_MESSAGE);
           s.closeConn("");
           return false;
         }
       }
       // An LL line becomes a licence row whose id is the highest ID plus one. That id is
       // remembered for the SL lines that follow it.
       if("LL".equals(type))
       {
         AmbOS_Lizenzen liz = new AmbOS_Lizenzen();
         liz.setLizenzString(line);
         liz.setMandant("");
         Long id = s.ds.getMaxValue("AMBOS_LIZENZEN", "ID", s);
         nutzungsLizenzId = id.intValue() + 1;
         liz.setId(nutzungsLizenzId);
         liz.executeInsertCmd(s);
       }
       else if("SL".equals(type))
       {
         // An SL line is linked to the id of the nearest LL line above it, so the order of lines
         // in the file matters, and SL lines before any LL line get 0. Example: the sequence LL,
         // SL, SL, LL, SL links the first two SL lines to the first LL and the last one to the
         // second. Lines of other types only go through the institute check.
         AmbOS_LizenzenSitzungen liz = new AmbOS_LizenzenSitzungen();
         liz.setLizenzString(line);
         liz.setMandant("");
         Long id = s.ds.getMaxValue("AMBOS_LIZENZEN_SITZUNGEN", "ID", s);
         liz.setId(id.intValue() + 1);
         liz.setNutzungsLizenzId(nutzungsLizenzId);
         liz.executeInsertCmd(s);
       }

     }
     ir.close();
     bis.close();
     fis.close();
   }
   catch(Exception exc)
   {
     return false;
   }
   return true;
 }


 /**
  * Adds one settings row per attribute, each with the highest ID plus one, which is read again
  * before every insert. From a highest ID of 31 the rows get 32, 33 and so on, in the order below.
  * Only SUPERPASSWORT (a random UUID string) and the last attribute (Nein) get a value here.
  * Insert results are not checked, so after a failed insert the maximum is unchanged and the next
  * attribute is given the same id.
  */
 static void insertGlobaleVariabels(AmbOS_Session session)
 {
   AmbOS_Global_Setting gs = null;
   gs = new AmbOS_Global_Setting();

   Long id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("BEGINN_ZEIT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("ENDE_ZEIT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TAKT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TAKT_DIAGNOSTIK");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SUP_SITZUNG");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("DSM_FBNR");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("ICD_FBNR");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("PROBA_TYPEN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TH_BEGINN_TYPEN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("THERAPIE-ENDE-TYPEN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("GAS_TH");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("GAS_PT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SKID_NR");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("STD_PROT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("BONUS_MIN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("VIDEO");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TERMIN-RAUM-PLAN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TERMINE-FREI-GESCHALTET-F\u00dcR");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("TERMIN_ANZEIGE_UPDATE_MIN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("MAX_ZEIT_AUF_DVD");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("DEBUG_AUSGABEN");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("ABRECHNUNGSPROGRAMM");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SYS_EMAIL");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SYS_EMAIL_USER_NAME");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SYS_EMAIL_USER_PASSWD");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("SUPERPASSWORT");
   gs.setValue(java.util.UUID.randomUUID().toString());
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("GRUPPEN-THERAPIE-AKTIV");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("FORSCHUNG-MODUL-AKTIV");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("LEERLAUF_ZEIT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("BEARBEITUNGSFRIST-THERAPIESITZUNG");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("BEARBEITUNGSFRIST-DIAGNOSTIKSITZUNG");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("THERAPIE-ENDE-NACH-X-WOCHEN-OHNE-KNTAKT");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("MAIL_HOST");
   session.ds.executeCommand(gs.getInsertCmd(), session);

   gs = new AmbOS_Global_Setting();
   id = session.ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
   gs.setId(id.intValue() + 1);
   gs.setAttribute("LEISTUNGSKATALOG-GLEICH-F\u00dcR-ALLE-KOHORTEN");
   gs.setValue("Nein");
   session.ds.executeCommand(gs.getInsertCmd(), session);

 }



 /**
  * Migrates an existing PostgreSQL database to the current schema: column types and new columns,
  * missing session types, cipher ids for all patients, the session counting function, new tables
  * and rebuilt sequences. Most statements go through executeCommand and their result is not looked
  * at, so the run continues past a statement that fails, for example one that adds a column which
  * already exists.
  */
 static void datenBankAenderungen(AmbOS_Session session)
 {
   // GLOBALE VER\u00c4NDERUNGEN IN TABELLEN
   AmbOS_DataSource ds = new AmbOS_DataSource(session);
   // The video band sequence is rebuilt from the highest BAND_NR before the column types change,
   // so new band numbers continue after the existing ones.
   long maxVideoBandNr = session.ds.getMaxValue("VIDEO_BAND", "BAND_NR", session);
   session.ds.dropSequence("ZPT_VIDEO_BAND_SEQ", session);

   session.ds.createSequence("ZPT_VIDEO_BAND_SEQ", session.DBNAME, session, maxVideoBandNr);


   // Band numbers become NUMERIC in both video tables, and so does the DVD number in the session
   // table.
   ds.executeCommand("ALTER TABLE VIDEO_BAND ALTER COLUMN  BAND_NR TYPE NUMERIC", session);
   ds.executeCommand("ALTER TABLE VIDEO_INHALT ALTER COLUMN  BAND_NR TYPE NUMERIC", session);
   ds.executeCommand("ALTER TABLE SITZUNGEN ALTER COLUMN  DVD_NR TYPE NUMERIC", session);

   // loadData and loadSmallTableData fill the static smallTableDict, and the four lookups by name
   // below need it filled.
   session.loadData();
   session.loadSmallTableData(false);
   Long maxValue = null;
   AmbOS_Sitzungstyp grundPauschale = AmbOS_Session.smallTableDict.getSitzTypMitName("Grund-Pauschale");
   AmbOS_Sitzungstyp altergroesser60 = AmbOS_Session.smallTableDict.getSitzTypMitName("Alter gr\u00f6\u00dfer 60");
   AmbOS_Sitzungstyp alterkleiner60 = AmbOS_Session.smallTableDict.getSitzTypMitName("Alter kleiner 60");
   AmbOS_Sitzungstyp alterkBis21 = AmbOS_Session.smallTableDict.getSitzTypMitName("Alter bis 21");
   // Each of the four session types is created only when no type of that exact name exists, with
   // its number taken from Zpt_Sitzungstypen_seq, so repeated runs do not add them twice.
   if(grundPauschale == null)
   {
     maxValue = session.ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", session);
     grundPauschale = new AmbOS_Sitzungstyp();
     grundPauschale.setSitzTypNr(maxValue.intValue());
     grundPauschale.setSitzungstypName("Grund-Pauschale");
     ds.executeCommand(grundPauschale.getInsertCmd(), session);
   }
   if(altergroesser60 == null)
   {
     maxValue = session.ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", session);
     altergroesser60 = new AmbOS_Sitzungstyp();
     altergroesser60.setSitzTypNr(maxValue.intValue());
     altergroesser60.setSitzungstypName("Alter gr\u00f6\u00dfer 60");
     ds.executeCommand(altergroesser60.getInsertCmd(), session);
   }
   if(alterkleiner60 == null)
   {
     maxValue = session.ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", session);
     alterkleiner60 = new AmbOS_Sitzungstyp();
     alterkleiner60.setSitzTypNr(maxValue.intValue());
     alterkleiner60.setSitzungstypName("Alter kleiner 60");
     ds.executeCommand(alterkleiner60.getInsertCmd(), session);
   }
   if(alterkBis21 == null)
   {
     maxValue = session.ds.getSequenceNextValue("Zpt_Sitzungstypen_seq", session);
     alterkBis21 = new AmbOS_Sitzungstyp();
     alterkBis21.setSitzTypNr(maxValue.intValue());
     alterkBis21.setSitzungstypName("Alter bis 21");
     ds.executeCommand(alterkBis21.getInsertCmd(), session);
   }

   // CHIFFRE-ID FUER ALLE PATIENTEN SPEICHERN
   maxValue = ds.getMaxValue("KLIENT", "KLIENT_NR", session);
   // The highest patient number is used as the fetch size; with distinct positive numbers, the
   // patient count cannot exceed it, so all patients arrive in one fetch. speichereChffereId then
   // stores the cipher id of each patient.
   ds = new AmbOS_DataSource(session, "KLIENT", "*", "", "ORDER BY KLIENT_NR DESC");
   ds.setFetchSize(maxValue.intValue());
   Vector patientenVector = ds.getPatientenNameVornameVector();
   for(int i=0; i<patientenVector.size(); i++)
   {
     AmbOS_Patient klient = (AmbOS_Patient)patientenVector.elementAt(i);
     klient.speichereChffereId(session);
   }

   // The view sitzung2typ is dropped before SITZUNGS_NR changes type, because PostgreSQL refuses
   // to change the type of a column that a view depends on.
   String dropViewSql = "DROP VIEW sitzung2typ";
   ds.executeCommand(dropViewSql, session);
   ds.executeCommand("ALTER TABLE SITZUNGEN ALTER COLUMN  SITZUNGS_NR TYPE NUMERIC", session);
   ds.executeCommand("ALTER TABLE sitzungen_zaehler ALTER COLUMN  SITZUNGS_NR TYPE NUMERIC", session);
   ds.executeCommand("ALTER TABLE ZPT_SONDERLEISTUNG ADD ANRECH_KAT INTEGER", session);
   ds.executeCommand("ALTER TABLE SITZUNGSTYPEN ADD AN_EINEM_TAG_ERLAUBT INTEGER", session);
   ds.executeCommand("ALTER TABLE KRANKENKASSE ADD IK_NR VARCHAR(32)", session);

   // The PL/pgSQL body is a single-quoted string, so quotes inside it are doubled, as in ''J''.
   // For each patient in the range, the function first deletes that range's counter rows. It then
   // numbers the sessions of each counted category in date and session-number order, restarting at
   // 1 for a new category or patient: three sessions of category A and two of category B give 1,
   // 2, 3 and 1, 2. Only categories whose mit_zaehlung is J are counted.
   String sitzungenZaehlenSql = "create or replace function sitzungen_zaehlen(integer, integer) returns void as '\n" +
       "declare\n" +
       "\t-- Parameter\n" +
       "\tklnr1 alias for $1;\n" +
       "\tklnr2 alias for $2;\n" +
       "\n" +
       "\t-- Lokale Variablen\n" +
       "\tz record;\n" +
       "\takttyp integer := null;\n" +
       "\taktklnr integer := null;\n" +
       "\tzaehl integer := 1;\n" +
       "begin\n" +
       "\tdelete from sitzungen_zaehler where klient_nr between klnr1 and klnr2;\n" +
       "\tfor z in select s.sitzungs_nr, s.sitzungs_datum, s.sitzungstypen_nr, st.kategorie_nr, s.klient_nr\n" +
       "\t\tfrom sitzungen s\n" +
       "\t\tjoin sitzungstypen st on s.sitzungstypen_nr = st.sitzungstypen_nr\n" +
       "\t\tjoin zpt_sitzungstypen_kat2 k on st.kategorie_nr = k.id\n" +
       "\t\twhere\ts.klient_nr between klnr1 and klnr2\n" +
       "\t\t\tand k.mit_zaehlung =''J''\n" +
       "\t\torder by s.klient_nr, st.kategorie_nr, s.sitzungs_datum, s.sitzungs_nr\n" +
       "\tloop\n" +
       "\t\tif akttyp = z.kategorie_nr and aktklnr=z.klient_nr then\n" +
       "\t\t\tzaehl := zaehl + 1;\n" +
       "\t\telse\n" +
       "\t\t\tzaehl := 1;\n" +
       "\t\t\takttyp := z.kategorie_nr;\n" +
       "\t\t\taktklnr := z.klient_nr;\n" +
       "\t\tend if;\n" +
       "\t\tinsert into sitzungen_zaehler (sitzungs_nr, kategorie_nr, sitzungs_typ, zaehler, klient_nr) values (z.sitzungs_nr, z.kategorie_nr, z.sitzungstypen_nr, zaehl, z.klient_nr);\n" +
       "\tend loop;\n" +
       "end;\n" +
       "' language 'plpgsql'";
   ds.executeCommand(sitzungenZaehlenSql, session);
   // Calling the function with 1 and 99999999 recounts every patient whose number lies in that
   // range.
   ds.executeCommand("select sitzungen_zaehlen(1,99999999)", session);

   ds.executeCommand("ALTER TABLE ZPT_SONDERLEISTUNG ADD ANRECH_KAT INTEGER", session);
   ds.executeCommand("ALTER TABLE SITZUNGSTYPEN ADD AN_EINEM_TAG_ERLAUBT INTEGER", session);
   ds.executeCommand("ALTER TABLE KRANKENKASSE ADD IK_NR VARCHAR(32)", session);

   AmbOS_AequivalentSitztypen aequiv = new AmbOS_AequivalentSitztypen();
   ds.executeCommand(aequiv.getCreateCmdPG(), session);

   ds.executeCommand("ALTER TABLE AMBOS_DIENSTL_RAUM_RESERVIERUNG ADD MANDANT  VARCHAR(64)", session);
   ds.executeCommand("ALTER TABLE AMBOS_DIENSTL_RAUM_RESERVIERUNG ADD VORIGE_TERMIN_ID INTEGER", session);

   ds.executeCommand("ALTER TABLE AMBOS_DIENSTL_RAUM_RESERVIERUNG ADD RESERVIERUNGSDATUM DATE", session);

   ds.executeCommand("ALTER TABLE ZPT_SONDERLEISTUNG ADD ANRECH_KAT INTEGER", session);
   ds.executeCommand("ALTER TABLE SITZUNGSTYPEN ADD AN_EINEM_TAG_ERLAUBT INTEGER", session);

   AmbOS_Dienstl_Kl_AnrechnungsKat diKlAnrech = new AmbOS_Dienstl_Kl_AnrechnungsKat();
   ds.executeCommand(diKlAnrech.getCreateCmdPG(), session);

   ds.executeCommand("ALTER TABLE SITZUNGEN ADD ANRECH_KAT INTEGER", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD SITZUNGSTYPEN_EBENE2 INTEGER", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD EINHEIT_HON numeric(10,2)", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD EINHEIT_ZEIT_HON INTEGER", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD EINHEIT_MAX_HON numeric(10,2)", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP AUSB_EINHEIT", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP AUSB_EINHEIT_ZEIT", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP AUSB_EINHEIT_MAX", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP PRAKT_EINHEIT", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP PRAKT_EINHEIT_ZEIT", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT DROP PRAKT_EINHEIT_MAX", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD ERWEITERTE_HONOR_KAT  CHAR(1)", session);
   ds.executeCommand("ALTER TABLE ZPT_LEISTUNGSKAT ADD ERWEITERTE_ANRECH_KAT  CHAR(1)", session);

   AmbOS_LeistungskatalogForAnrechnung lForAnrech = new AmbOS_LeistungskatalogForAnrechnung();
   ds.executeCommand(lForAnrech.getCreateCmdPG(), session);

   AmbOS_LeistungsAnrechnungArt la = new AmbOS_LeistungsAnrechnungArt();
   // The sequence is rebuilt from the table's highest ID only when executeCommand reports success
   // for the create statement. Otherwise the existing sequence stays.
   if(ds.executeCommand(la.getCreateCmdPG(), session))
   {
     ds.dropSequence("AMBOS_LEISTUNG_ANRECHNUNG_SEQ", session);
     maxValue = ds.getMaxValue("AMBOS_LEISTUNG_ANRECHNUNG", "ID", session);
     ds.createSequence("AMBOS_LEISTUNG_ANRECHNUNG_SEQ", session.DBNAME, session, maxValue);
   }
   ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD INSTITUT_VOLL_NAME VARCHAR(200)", session);
   ds.executeCommand("ALTER TABLE SITZUNGEN ADD ABRECHNUNGS_ZIFFER VARCHAR(30)", session);
   AmbOS_Dienstl_Raum_Reservierung t1 = new AmbOS_Dienstl_Raum_Reservierung();

   if(ds.executeCommand(t1.getCreateCmdPG(), session))
   {
     ds.dropSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session);
     maxValue = ds.getMaxValue("AMBOS_DIENSTL_RAUM_RESERVIERUNG", "ID", session);
     ds.createSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session.DBNAME, session, maxValue + 1L);
   }

   AmbOS_DSM2ICD_Translation t2 = new AmbOS_DSM2ICD_Translation();

   if(ds.executeCommand(t2.getCreateCmdPG(), session))
   {
     ds.dropSequence("AMBOS_DSM2ICD_TRANSLATION_SEQ", session);
     maxValue = ds.getMaxValue("AMBOS_DSM2ICD_TRANSLATION", "ID", session);
     ds.createSequence("AMBOS_DSM2ICD_TRANSLATION_SEQ", session.DBNAME, session, maxValue + 1L);
   }

   ds.executeCommand("ALTER TABLE SITZUNGEN ADD NOTIZEN TEXT", session);
   ds.executeCommand("ALTER TABLE ZPT_DIAGNOSE ADD BEHAND_ANLASS numeric(10,2)", session);
   // A B-tree index on the session date supports date-range filters such as the quarter query in
   // getQuartalsPatForHAB.
   String indexStr = "CREATE INDEX sitzungen_datum ON ambos.sitzungen USING btree(sitzungs_datum)";
   session.ds.executeCommand(indexStr, session);
   AmbOS_Behandler_Mandant_ExternID_Zuordnung tbme = new AmbOS_Behandler_Mandant_ExternID_Zuordnung();
   session.ds.executeCommand(tbme.getCreateCmdPG(), session);

   session.ds.executeCommand("ALTER TABLE KLIENT ALTER COLUMN  NAME TYPE VARCHAR(512)", session);
   session.ds.executeCommand("ALTER TABLE KLIENT ALTER COLUMN  VORNAME TYPE VARCHAR(512)", session);

   AmbOS_KritAbhAblaufPlanErgaenDokment t7QM = new AmbOS_KritAbhAblaufPlanErgaenDokment();
   if (session.ds.executeCommand(t7QM.getCreateCmdPG(), session))
   {
     session.ds.dropSequence("AMB_KRIT_ABH_ABL_ERG_DOK_SEQ", session);
     maxValue = session.ds.getMaxValue("AMB_KRIT_ABH_ABL_ERG_DOK", "ID", session);
     session.ds.createSequence("AMB_KRIT_ABH_ABL_ERG_DOK_SEQ", session.DBNAME, session, maxValue);
   }


   AmbOS_Dokument_Schablone_Dateien t12 = new AmbOS_Dokument_Schablone_Dateien();
   if(session.ds.executeCommand(t12.getCreateCmdPG(false), session))
   {
     session.ds.dropSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session);
     maxValue = session.ds.getMaxValue("AMBOS_DOKUMENT_FORMAT_DATEIEN", "ID", session);
     session.ds.createSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session.DBNAME, session, maxValue);
   }
  // KLIENT_NR_OLD is the column that changePatientenId fills with the previous patient number.
  session.ds.executeCommand("ALTER TABLE KLIENT ADD KLIENT_NR_OLD INTEGER", session);
  // After these two constraints are dropped, approvals and invoices no longer require a matching
  // patient row.
  session.ds.executeCommand("ALTER TABLE zpt_bewilligung DROP CONSTRAINT zpt_bewilligung2klient_fk", session);
  session.ds.executeCommand("ALTER TABLE zpt_rechnung DROP CONSTRAINT zpt_rech_klient_fk", session);
  session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE1 ALTER COLUMN  NAME TYPE VARCHAR(1000)", session);
  session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE1 ADD EXTERN CHAR(1)", session);
  session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE1 ADD LAST_CHANGE DATE", session);

   session.ds.executeCommand("ALTER TABLE TESTSESSION DROP SITZUNGS_DATUM", session);
   session.ds.executeCommand("ALTER TABLE TESTSESSION ADD EXE_DATUM DATE", session);
   session.ds.executeCommand("ALTER TABLE TESTSESSION DROP DATUM", session);

   AmbOS_KritAbhAblaufPlanErgaenBedingung t10 = new AmbOS_KritAbhAblaufPlanErgaenBedingung();
   session.ds.executeCommand(t10.getCreateCmdPG(), session);

  session.ds.executeCommand("ALTER TABLE amb_krit_abh_abl_erg_beding DROP CONSTRAINT amb_krit_abh_abl_bed_uk", session);

   AmbOS_KritAbhAblaufPlanErgaen t9 = new AmbOS_KritAbhAblaufPlanErgaen();
   if (session.ds.executeCommand(t9.getCreateCmdPG(), session))
   {
     session.ds.dropSequence("AMB_KRIT_ABH_ABL_ERG_SEQ", session);
     maxValue = session.ds.getMaxValue("AMB_KRIT_ABH_ABL_ERG", "ID", session);
     session.ds.createSequence("AMB_KRIT_ABH_ABL_ERG_SEQ", session.DBNAME, session, maxValue);
   }

   session.ds.executeCommand("ALTER TABLE ZPT_PROJ_COMBINATION ADD GRUPPEN_ABL_PT CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMB_KRIT_ABH_ABL_ERG ADD FUNKTION_NAME VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMB_KRIT_ABH_ABL_ERG_BEDING ADD ITEM CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD PSYCH_PRAXIS CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD AERZT_PSYCH_PRAXIS CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD PSYCH_TH_AMBU CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD STATION_EINRICHTUNG CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD ERWACHSENE CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD KIJU CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD PSYCHIATRIE CHAR(1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE2 ADD  EXTERN CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE2 ADD  LAST_CHANGE_DATUM DATE", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DOK_EBENE2 ALTER COLUMN  NAME TYPE VARCHAR(1000)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DOKUMENT_FORMAT ADD  ABLAGE_ORT INTEGER", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DOKUMENT_FORMAT ADD  REGEL_ID INTEGER", session);
   session.ds.executeCommand("ALTER TABLE ZPT_BEWILLIGUNG ADD  BEWILL_ART_INT INTEGER", session);
   session.ds.executeCommand("ALTER TABLE KLIENT ADD PLZ VARCHAR(10)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_KL_SCHEIN_QURTAL ADD  BEHANDLER_ID INTEGER", session);
   session.ds.executeCommand("ALTER TABLE ZPT_KL_SCHEIN_QURTAL ADD  ZUGEORD_LEISTUNGEN_ANZAHL INTEGER", session);
   session.ds.executeCommand("ALTER TABLE ZPT_KL_SCHEIN_QURTAL ADD  ERSTELLUNGSDATUM DATE", session);
   session.ds.executeCommand("ALTER TABLE ZPT_BEWILLIGUNG ADD  BEWILL_ZIFFER VARCHAR(50)", session);
   session.ds.executeCommand("ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN DROP COLUMN OP", session);
   session.ds.executeCommand("ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN DROP COLUMN ITEM_NR", session);
   session.ds.executeCommand("ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN DROP COLUMN antwort", session);
   session.ds.executeCommand("ALTER TABLE THERAPEUT ADD  EXTERN_NR INTEGER", session);
   session.ds.executeCommand("ALTER TABLE SITZUNGEN ADD  REINFOLGE INTEGER", session);
   session.ds.executeCommand("ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN ADD VERKNUEPFUNG VARCHAR(10)", session);
   session.ds.executeCommand("ALTER TABLE AMB_KRIT_ABH_ABL_ERG ADD ABPLANPROTOTYP CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  NAME TYPE VARCHAR(500)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  STRASSE TYPE VARCHAR(500)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  TELEFON TYPE VARCHAR(500)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  ORT TYPE VARCHAR(500)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  KRANKENKASSEN_TYP TYPE VARCHAR(500)", session);
   session.ds.executeCommand("ALTER TABLE KRANKENKASSE ALTER COLUMN  KURZNAME TYPE VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE THERAPEUT ALTER COLUMN  PASSWORT TYPE VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ALTER COLUMN  INSTITUT TYPE VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ALTER COLUMN  INSTITUT TYPE VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE KLIENT DROP COLUMN AKTUELLER_BEHANDLER", session);
   session.ds.executeCommand("ALTER TABLE KLIENT ADD AKTUELLER_BEHANDLER_IN_IV VARCHAR(4)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_DIAG_FB_SITZTYP ADD DIAGNOSE_FB VARCHAR(4)", session);

   session.ds.executeCommand("ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN ADD AKTIV CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE SITZUNGEN ADD IV_PROJET_ID VARCHAR(4)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_SITZUNG_EINFUEGEN ADD SOFORT_EINFUEGEN CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_NACHRICHTEN ADD NACHRICHT_VOM_INST VARCHAR(4)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_FB_BESCHRIBUNG ADD GESCHLECHT CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_FB_BESCHRIBUNG ADD FB_NR_ANDERE_GESCH INTEGER", session);
   session.ds.executeCommand("ALTER TABLE ZPT_BEWILLIGUNG ADD HAUPT_PERSON_BEWILL CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIENSTL_LOGIN_INFO ADD CLIENT_NAME VARCHAR(64)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIENSTL_LOGIN_INFO ADD CLIENT_IP_ADD VARCHAR(64)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_MAIL_KRIT ADD NACHRICHT_AN_AKT_BEHAN_INST CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIENSTL_LOGIN_INFO ADD dienstl_rolle VARCHAR(64)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD CASE_MAN_NAME VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD CASE_MAN_TEL VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD CASE_MAN_FAX VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD CASE_MAN_EMAIL VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD CASE_MAN_ANSCHRIFT VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD HOME_PAGE VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD PROGRAMM_NAME VARCHAR(100)", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIENSTL_LOGIN_INFO ADD DIENSTL_ROLLE VARCHAR(64)", session);
   session.ds.executeCommand("ALTER TABLE SITZUNGEN ADD UNSICHTBAR CHAR (1)", session);

   session.ds.executeCommand("ALTER TABLE ZPT_ROLLEN ADD IST_BEZUGSPERSON CHAR (1)", session);
   session.ds.executeCommand("ALTER TABLE AM_IV_INSTITUTEN ADD IV_PROJEKT_ID VARCHAR(4)", session);

   String cmd = "";
   // The unique constraint is dropped and created again over elefant_nr together with STANDORT, so
   // the same elefant_nr may appear once per location.
   cmd = "ALTER TABLE klient DROP CONSTRAINT klient_elefant_uk";
   session.ds.executeCommand(cmd, session);
   cmd = "ALTER TABLE klient ADD CONSTRAINT klient_elefant_uk UNIQUE(elefant_nr,STANDORT)";
   session.ds.executeCommand(cmd, session);
   cmd = "ALTER TABLE KRIT_ABHAEGAEN_TESTPLAN DROP CONSTRAINT KRIT_ABHAEGAEN_TESTPLAN_UK";
   session.ds.executeCommand(cmd, session);
     // TABELLEN ANLEGEN
    // Case Manager
   AmbOS_KL_Modul_BehandlerInstitution klModBehand = new AmbOS_KL_Modul_BehandlerInstitution();
   // From here on, new tables are created from each class's getCreateCmdPG. Where the boolean
   // result is checked, the sequence is set up only after a successful create.
   session.ds.executeCommand(klModBehand.getCreateCmdPG(), session);
   AmbOS_KritAbhAblaufPlanErgaenBedingung obj2 = new AmbOS_KritAbhAblaufPlanErgaenBedingung();
   session.ds.executeCommand(obj2.getCreateCmdPG(), session);

   AmbOS_KritAbhTestplanErgaen obj1 = new AmbOS_KritAbhTestplanErgaen();
   // This sequence starts from 1 and is created only when the table itself was just created.
   if (session.ds.executeCommand(obj1.getCreateCmdPG(), session))
   {
     session.ds.createSequence("AMB_KRIT_ABH_TP_ERG_SEQ", session.DBNAME, session, 1L);
   }

   AmbOS_KritAbhTestplanErgaenBedingung obj2a = new AmbOS_KritAbhTestplanErgaenBedingung();
   session.ds.executeCommand(obj2a.getCreateCmdPG(), session);

   AmbOS_KritAbhTestplan2Test obj3 = new AmbOS_KritAbhTestplan2Test();
   session.ds.executeCommand(obj3.getCreateCmdPG(), session);

   AmbOS_Brief_Format obj4 = new AmbOS_Brief_Format();
   session.ds.executeCommand(obj4.getCreateCmdPG(false), session);

   AmbOS_FragebogenBack obj5 = new AmbOS_FragebogenBack();
   if(session.ds.executeCommand(obj5.getCreateCmdPG(false), session))
   {
     // For a case-manager session, the flag true and location id 9999 are passed to
     // getMaxIdOhneStandOrt, which derives the sequence start from the highest backup ID. Other
     // sessions pass false and an empty id.
     boolean cm = false;
     String standOrtId = "";
     if(session.istCaseManager())
     {
       cm = true;
       standOrtId = "9999";
     }
     maxValue = session.ds.getMaxValue("AMBOS_FR_BACKUP", "ID", session);
     maxValue = TherOS_Format.getMaxIdOhneStandOrt(maxValue, cm, standOrtId);
     session.ds.createSequence("AMBOS_FR_BACKUPSEQ", session.DBNAME, session, maxValue);
   }

   AmbOS_Patient_ZugriffInstitut obj6 = new AmbOS_Patient_ZugriffInstitut();
   session.ds.executeCommand(obj6.getCreateCmdPG(), session);


   AmbOS_KritAbh_Erg_Von_TestplanBedingung obj7 = new AmbOS_KritAbh_Erg_Von_TestplanBedingung();
   session.ds.executeCommand(obj7.getCreateCmdPG(), session);

   AmbOS_AequivalentSitztypen obj8 = new AmbOS_AequivalentSitztypen();
   session.ds.executeCommand(obj8.getCreateCmdPG(), session);

   AmbOS_IV_Instituten t6 = new AmbOS_IV_Instituten();
   if (session.ds.executeCommand(t6.getCreateCmdPG(), session))
   {
     session.ds.dropSequence("AM_IV_INSTITUTEN_SEQ", session);
     maxValue = session.ds.getMaxValue("AM_IV_INSTITUTEN", "ID", session);
     session.ds.createSequence("AM_IV_INSTITUTEN_SEQ", session.DBNAME, session, maxValue);
   }

   AmbOS_Testauswahl_Krit t7 = new AmbOS_Testauswahl_Krit();
   if(session.ds.executeCommand(t7.getCreateCmdPG(), session))
   {
     session.ds.dropSequence("AMBOS_TESTAUSWAHL_KRET_SEQ", session);
     maxValue = session.ds.getMaxValue("AMBOS_TESTAUSWAHL_KRET", "ID", session);
     session.ds.createSequence("AMBOS_TESTAUSWAHL_KRET_SEQ", session.DBNAME, session, maxValue);
   }


   AmbOS_Dokument_Schablone_Dateien t8 = new AmbOS_Dokument_Schablone_Dateien();
   if(session.ds.executeCommand(t8.getCreateCmdPG(false), session))
   {
     session.ds.dropSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session);
     maxValue = session.ds.getMaxValue("AMBOS_DOKUMENT_FORMAT_DATEIEN", "ID", session);
     session.ds.createSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session.DBNAME, session, maxValue);
   }

   AmbOS_SitzTyp_Dokument_Plan dp = new AmbOS_SitzTyp_Dokument_Plan();
   if(session.ds.executeCommand(dp.getCreateCmdPG(), session))
   {
     session.ds.dropSequence("AMBOS_SITZTYP_DOK_PLAN_SEQ", session);
     maxValue = session.ds.getMaxValue("AMBOS_SITZTYP_DOK_PLAN", "ID", session);
     session.ds.createSequence("AMBOS_SITZTYP_DOK_PLAN_SEQ", session.DBNAME, session, maxValue);
   }


   // SEQUENZEN NEU ANLEGEN
   session.ds.dropSequence("AMBOS_SITZTYP_DOK_PLAN_SEQ", session);
   // These three sequences are rebuilt unconditionally from the highest ID plus one, so they are
   // reset even when their tables already existed. A highest AMBOS_INSTITUT ID of 4 passes 5 to
   // createSequence.
   maxValue = session.ds.getMaxValue("AMBOS_SITZTYP_DOK_PLAN", "ID", session) + 1L;
   session.ds.createSequence("AMBOS_SITZTYP_DOK_PLAN_SEQ", session.DBNAME, session, maxValue);
   session.ds.dropSequence("AM_IV_INSTITUTEN_SEQ", session);
   maxValue = session.ds.getMaxValue("AM_IV_INSTITUTEN", "ID", session) + 1L;
   session.ds.createSequence("AM_IV_INSTITUTEN_SEQ", session.DBNAME, session, maxValue);

   session.ds.dropSequence("AMBOS_INSTITUT_SEQ", session);
   maxValue = session.ds.getMaxValue("AMBOS_INSTITUT", "ID", session) + 1L;
   session.ds.createSequence("AMBOS_INSTITUT_SEQ", session.DBNAME, session, maxValue);

   session.ds.executeCommand("ALTER TABLE AMBOS_DOKUMENT_FORMAT_DATEIEN ADD ABLAGE_ORT INTEGER", session);

   AmbOS_Dienstl_Raum_Reservierung t11 = new AmbOS_Dienstl_Raum_Reservierung();
   if(session.ds.executeCommand(t11.getCreateCmdPG(), session))
   {
      session.ds.dropSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session);
      maxValue = session.ds.getMaxValue("AMBOS_DIENSTL_RAUM_RESERVIERUNG", "ID", session);
      session.ds.createSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session.DBNAME, session, maxValue);
   }

   AmbOS_Testauswahl_Krit t_9 = new AmbOS_Testauswahl_Krit();
   if(session.ds.executeCommand(t_9.getCreateCmdPG(), session))
   {
      session.ds.dropSequence("AMBOS_TESTAUSWAHL_KRET_SEQ", session);
      maxValue = session.ds.getMaxValue("AMBOS_TESTAUSWAHL_KRET", "ID", session);
      session.ds.createSequence("AMBOS_TESTAUSWAHL_KRET_SEQ", session.DBNAME, session, maxValue);
   }

   AmbOS_Dokument_Schablone_Dateien t_8 = new AmbOS_Dokument_Schablone_Dateien();
   if(session.ds.executeCommand(t_8.getCreateCmdPG(false), session))
   {
      session.ds.dropSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session);
      maxValue = session.ds.getMaxValue("AMBOS_DOKUMENT_FORMAT_DATEIEN", "ID", session);
      session.ds.createSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session.DBNAME, session, maxValue);
   }

   session.ds.executeCommand("ALTER TABLE AMBOS_INSTITUT ADD INSTITUT_VOLL_NAME VARCHAR(200)", session);
   session.ds.executeCommand("ALTER TABLE SITZUNGEN ADD ABRECHNUNGS_ZIFFER VARCHAR(30)", session);

   AmbOS_LizenzenSitzungen lizSitz = new AmbOS_LizenzenSitzungen();
   session.ds.executeCommand(lizSitz.getCreateCmdPG(), session);

   AmbOS_Lizenzen liz = new AmbOS_Lizenzen();
   session.ds.executeCommand(liz.getCreateCmdPG(), session);

   // NUTZUNGSLIZENZ_ID is the column through which lizenzDateiLesen links SL licence rows to the
   // LL row above them.
   session.ds.executeCommand("ALTER TABLE AMBOS_LIZENZEN_SITZUNGEN ADD NUTZUNGSLIZENZ_ID INTEGER", session);
   session.ds.executeCommand("ALTER TABLE KLIENT ADD KIJU_PATIENT CHAR(1)", session);

   session.ds.executeCommand("ALTER TABLE ZPT_MAIL_KRIT DROP CONSTRAINT zpt_mail_krit_uk", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIENSTL_LOGIN_INFO ADD PROGRAMM VARCHAR(64)", session);


   AmbOS_Dienstl_Raum_Reservierung t_1 = new AmbOS_Dienstl_Raum_Reservierung();
   if(session.ds.executeCommand(t_1.getCreateCmdPG(), session))
   {
      session.ds.dropSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session);
      maxValue = session.ds.getMaxValue("AMBOS_DIENSTL_RAUM_RESERVIERUNG", "ID", session);
      session.ds.createSequence("AMBOS_DIENSTL_RAUM_RESERVIERUNG_SEQ", session.DBNAME, session, maxValue + 1L);
   }


   session.ds.executeCommand("ALTER TABLE SITZUNGEN ADD NOTIZEN TEXT", session);
   session.ds.executeCommand("ALTER TABLE ZPT_DIAGNOSE ADD BEHAND_ANLASS numeric(10,2)", session);


 }

 /**
  * Hands ownership of the ambos schema to the session's database user, then every table and
  * sequence from getAllTableNames and getAllSeqNames, and finally the counting function. Sequence
  * names also go through ALTER TABLE. Each name is printed as it is processed, and results are not
  * checked.
  */
 static void changeOwnerName(AmbOS_Session session)
 {
   session.ds.executeCommand("ALTER SCHEMA ambos OWNER TO " + session.DBUSERNAME,  session);

   Vector<String> tabellenNamenVec =  session.ds.getAllTableNames(session);
   for(int i=0; i<tabellenNamenVec.size(); i++)
   {
     String tableName = tabellenNamenVec.elementAt(i);
     session.ds.executeCommand("ALTER TABLE " + tableName +" OWNER TO " + session.DBUSERNAME, session);
     System.out.println(tableName);
   }
   Vector<String> seqNamenVec =  session.ds.getAllSeqNames(session);
   for(int i=0; i<seqNamenVec.size(); i++)
   {
      String seqName = seqNamenVec.elementAt(i);
      session.ds.executeCommand("ALTER TABLE " + seqName +" OWNER TO " + session.DBUSERNAME, session);
      System.out.println(seqName);
   }

   // The signature with two integers must match the function that datenBankAenderungen creates.
   session.ds.executeCommand("ALTER FUNCTION sitzungen_zaehlen(integer, integer)  OWNER TO " + session.DBUSERNAME, session);

 }



 /**
   * Aktualisiert Schema und Grunddaten der Datenbank in einem eigenen Thread und schlie\u00dft
   * danach die Datenbank-Verbindung.
   * @param s AmbOS_Session
   * @param exitOnEnd boolean Programm nach dem Update beenden
   */
  public static void updatedatenbank(AmbOS_Session s, boolean exitOnEnd)
  {
    // The session and the progress window are held in final locals so the anonymous thread can use
    // them. The method returns as soon as the thread starts, and the window stays until
    // waitBar.stop.
    final AmbOS_Session session = s;
    final TherOS_WaitMessageBoxProgBarFrame waitBar = new TherOS_WaitMessageBoxProgBarFrame("Bitte warten...Datenbank wird aktualisiert....");
    Thread datenEinlesen = new Thread()
    {
      @Override
      public void run()
      {
        // The role's search_path is set first, so that new connections of that user resolve
        // unqualified names in the ambos schema.
        session.ds.executeCommand("ALTER ROLE " + session.DBUSERNAME + " SET search_path=ambos", session);
        changeOwnerName(session);
        // The order matters. datenBankAenderungen must add tables and columns before sequences and
        // settings rows are written. importFBS writes the DSM_FBNR and ICD_FBNR settings before
        // dsm2IcdZuordnung reloads session data and reads the static test numbers.
        datenBankAenderungen(session);
        AmbOS_CreateAmbosSequence ambosSeq = new AmbOS_CreateAmbosSequence(session);
        insertGlobaleVariabels(session);
        importFBS(session);
        dsm2IcdZuordnung(session);
        try
        {
          // The connection is closed once every step has run, and a failure while closing is
          // ignored.
          session.getDbConnection().close();
          System.out.println("Datenbank-Verbindung ist erfolgreich geschlossen");
        }
        catch(Exception ex)
        {
          ;
        }

        JOptionPane.showMessageDialog(null, "Ambos-Datenbank wurde erfolgreich aktualisiert!");
        waitBar.stop();

        // exitOnEnd is read inside the thread; with true, the whole program ends with status 0
        // after the success message is acknowledged.
        if(exitOnEnd)
        {
          System.exit(0);
        }
      }
    };
    datenEinlesen.start();
  }


 /**
  * Imports the DSM-IV and ICD-10 diagnosis questionnaires from the FBs folder of the program
  * directory and records their test numbers in the settings. A test number of 0 in the session
  * means none is set yet, so a new one is drawn from TESTSEQ before the import. Any exception is
  * printed to standard error, and the remaining steps are skipped.
  */
 public static void importFBS(AmbOS_Session s)
 {
   int dsmNr = AmbOS_Session.DSM_FB_NR;
   int icdNr = AmbOS_Session.ICD_FB_NR;

   // HIER WERDEN DIE STANDARD-FRAGEB\u00d6GEN AUS DEM VERZEICHNIS "FBs" EINGELESEN
   String dir = AmbOS_Session.programm_home_dir + "FBs" + File.separator;

   try
   {
     // The monitor runs from 0 to 100 and is handed to both imports, which use the session's JDBC
     // connection directly.
     ProgressMonitor pg = new ProgressMonitor(null, null, "Test Import l\u00e4auft...", 0, 100);

     if(dsmNr == 0)
     {
       dsmNr = s.ds.getSequenceNextValue("TESTSEQ", s).intValue();
     }

     TestDesigner.importTest(s.getDbConnection(), dsmNr, dir + "DSMIV_Diagnose_Abfrage.fb", pg, null, null);
     if(icdNr == 0)
     {
       icdNr = s.ds.getSequenceNextValue("TESTSEQ", s).intValue();
     }
     TestDesigner.importTest(s.getDbConnection(), icdNr, dir + "ICD_10Diagnose_Abfrage.fb", pg, null, null);
     // If a settings row with attribute DSM_FBNR exists (compared in upper case), it is updated.
     // Otherwise a row is inserted with the next ZPT_GLOBAL_SETT_SEQ value. The ICD setting below
     // follows the same rule.
     String sqlCmd = "UPPER(ATTRIBUTE)='DSM_FBNR'";
     AmbOS_DataSource ds = new AmbOS_DataSource(s, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
     Vector v = ds.getObjectArray();
     if(v.size() == 0)
     {
       AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
       Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", s);
       gs.setId(id.intValue());
       gs.setAttribute("DSM_FBNR");
       gs.setValue(dsmNr + "");
       ds.executeCommand(gs.getInsertCmd(), s);
     }
     else
     {
       AmbOS_Global_Setting gs = (AmbOS_Global_Setting)v.elementAt(0);
       gs.setValue(dsmNr + "");
       // When several rows carry the attribute, only the first by ID is updated.
       ds.executeCommand(gs.getUpdateCmd(), s);
     }
     sqlCmd = "UPPER(ATTRIBUTE)='ICD_FBNR'";
     ds = new AmbOS_DataSource(s, "ZPT_GLOBAL_SETTINGS", "*", sqlCmd, "ORDER BY ID");
     v = ds.getObjectArray();
     if(v.size() == 0)
     {
       AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
       Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ", s);
       gs.setId(id.intValue());
       gs.setAttribute("ICD_FBNR");
       gs.setValue(icdNr + "");
       ds.executeCommand(gs.getInsertCmd(), s);
     }
     else
     {
       AmbOS_Global_Setting gs = (AmbOS_Global_Setting)v.elementAt(0);
       gs.setValue(icdNr + "");
       ds.executeCommand(gs.getUpdateCmd(), s);
     }

    }
    catch(Exception ex)
    {
      System.err.println("Fehler: " + ex);
    }
  }


 /**
  * Rebuilds AMBOS_DSM2ICD_TRANSLATION from the CSV file in the FBs folder. All existing rows are
  * deleted before the file is opened, so a missing file leaves the table empty. Each non-empty
  * line holds a DSM value and an ICD value separated by a semicolon, and only the ICD value has
  * its decimal comma turned into a point. For example, "2;1,5" gives 2.0 and 1.5.
  */
 public static void dsm2IcdZuordnung(AmbOS_Session s)
 {
   // loadData runs before the static test numbers for the two questionnaires are read.
   s.loadData();
   int dsmNr = AmbOS_Session.DSM_FB_NR;
   int icdNr = AmbOS_Session.ICD_FB_NR;

   // DIE UMRECHNUNGSTABELLE STEHT IM VERZEICHNIS "FBs"
   String dir = AmbOS_Session.programm_home_dir + "FBs" + File.separator;
   s.ds.executeCommand("DELETE FROM AMBOS_DSM2ICD_TRANSLATION", s);
   String datei =  dir + "DSM_ICD_UmrechnungstsabelleSkalen.csv";
   System.out.println(datei);
   String line = null;
   File f=new File(datei);

   BufferedReader dis  = null;
   try
   {
     FileInputStream fis = new FileInputStream(f);
     BufferedInputStream bis = new BufferedInputStream(fis);
     dis = new BufferedReader(new InputStreamReader(bis,"ISO-8859-1"));

     while((line = dis.readLine())!= null)
     {
       if(line.length() > 0)
       {
         // A line with a single token throws NoSuchElementException, and an unparsable number
         // throws NumberFormatException. Either one ends the reading of all later lines and is
         // printed by the catch.
         StringTokenizer st = new StringTokenizer(line, ";");
         String dsmSkala = st.nextToken();
         String icdSkala = st.nextToken();
         icdSkala = TherOS_Format.convertComma2Point(icdSkala);
         double dsmSkalaD = Double.parseDouble(dsmSkala);
         double icdSkalaD = Double.parseDouble(icdSkala);
         String sqlWhere = "TESTID=" + dsmNr + " AND SCALENO=1 AND SCALEVALUE="+dsmSkalaD;
         AmbOS_DataSource ds = new AmbOS_DataSource(s, "ANSWERSCALEPOINT", "*", sqlWhere, "ORDER BY SCALEVALUE");
         Vector ansScaleVecDSM = ds.getObjectArray();
         sqlWhere = "TESTID=" + icdNr + " AND SCALENO=1 AND SCALEVALUE="+icdSkalaD;
         ds = new AmbOS_DataSource(s, "ANSWERSCALEPOINT", "*", sqlWhere, "ORDER BY SCALEVALUE");
         Vector ansScaleVecICD = ds.getObjectArray();
         // A pair is stored only when both values exist as scale points of scale 1 in their own
         // tests; otherwise the line adds nothing.
         if(ansScaleVecDSM.size() > 0 && ansScaleVecICD.size() > 0)
         {
           AmbOS_DSM2ICD_Translation o2 = new AmbOS_DSM2ICD_Translation();
           Long id = ds.getSequenceNextValue("AMBOS_DSM2ICD_TRANSLATION_SEQ", s);
           o2.setId(id.intValue());
           o2.setScalePointICD(icdSkalaD);
           o2.setScalePointDSM(dsmSkalaD);
           o2.executeInsertCmd(s);
         }
       }
     }
   }
   catch(Exception e1)
   {
     System.out.println(e1.getMessage());
   }
 }


 /**
  * For each active provider, every session dated before the date from getDateForAblaufPlanString
  * gets its treatment place as its crediting category. It also gets honouring category 1 for GKV
  * patients or 2 otherwise, and both are saved at once. For every provider, active or not, all
  * special services get crediting category 1. A fetch size of 300000 allows that many rows in one
  * fetch.
  */
 private static void updateLeistungen(AmbOS_Session s)
 {
   Vector diVec  = s.getAlleDienstleister();
   for(int d=0; d<diVec.size(); d++)
   {
      AmbOS_Dienstleister di = (AmbOS_Dienstleister)diVec.elementAt(d);
      System.out.println(di.getNameVoname() + " Nr.="+di.getTherapeut_nr());
      if(di.istAktive(s))
      {
        String sqlWhere = "SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND THERAPEUT_NR="+di.getTherapeut_nr();
        AmbOS_DataSource ds = new AmbOS_DataSource(s, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
        ds.setFetchSize(300000);
        Vector v = ds.getObjectArray();
        for(int i=0; i<v.size(); i++)
        {
          AmbOS_Sitzung sitz = (AmbOS_Sitzung)v.elementAt(i);
          System.out.println(sitz.getBehandlungStelle());
          sitz.setAnrechnungsKat(sitz.getBehandlungStelle());
          System.out.println(sitz.getAnrechnungsKat());
          sitz.speicherAnrechnungsKat(s);
          AmbOS_Patient pat = sitz.getKlient(s);
          if(pat.isGKV_Patient(s))
          {
             sitz.setHonorierungsKat(1); // GKV-Patienten
          }
          else
          {
             sitz.setHonorierungsKat(2);
          }

          sitz.speicherHonorierungssKat(s);
        }
      }
      String sqlWhere = "DIENSTL_NR="+di.getTherapeut_nr();
      AmbOS_DataSource ds = new AmbOS_DataSource(s, "ZPT_SONDERLEISTUNG", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
      ds.setFetchSize(300000);
      Vector v = ds.getObjectArray();
      for(int i=0; i<v.size(); i++)
      {
       AmbOS_Sonderleistung sondLeit = (AmbOS_Sonderleistung)v.elementAt(i);
       sondLeit.setAnrechnungsKat(1);
       sondLeit.speicherAnrechnungsKat(s);
      }
   }
 }



 /**
  * Converts the service catalogue to separate crediting kinds. The conversion runs only while no
  * treatment place is named exactly GKV-Patienten, or while no crediting kind Ausbildungsstunden
  * exists. If no treatment place name contains AUSBILDUNG in any case, a short path applies and
  * the method returns. Otherwise treatment places become crediting kinds, each catalogue entry
  * gets crediting rows, and updateLeistungen follows.
  */
 public static void updateLeistungskatalog(AmbOS_Session s)
 {
   boolean changesTobeDone = true;
   Vector LeistungsHonorierungArtVec = new Vector();
   AmbOS_DataSource ds = new AmbOS_DataSource(s, "ZPT_BEHANDLUNGS_STELLE", "*", "", "ORDER BY BEHANDLUNGS_STELLE");
   Vector objektVector = ds.getObjectArray();
   for(int i=0; i<objektVector.size(); i++)
   {
     AmbOS_LeistungsHonorierungArt objekt = (AmbOS_LeistungsHonorierungArt)objektVector.elementAt(i);
     LeistungsHonorierungArtVec.add(objekt.getBehandlungsStelle());
     // The comparison is exact and case-sensitive, so a place named gkv-patienten does not count.
     if(objekt.getBehandlungsStelle().equals("GKV-Patienten"))
     {
       changesTobeDone = false;
     }
   }

   boolean changesTobeDoneDGVT = true;
   ds = new AmbOS_DataSource(s, "AMBOS_LEISTUNG_ANRECHNUNG", "*", "ANRECHNUNG_ART='Ausbildungsstunden'", "ORDER BY ID");
   Vector vec = ds.getObjectArray();
   if(vec.size() > 0)
   {
     changesTobeDoneDGVT = false;
   }

   if(changesTobeDone  || changesTobeDoneDGVT)
   {
      // dgvt stays true unless some treatment place name contains AUSBILDUNG, ignoring case. A
      // place named Ausbildungsambulanz, for example, sets it to false and stops the scan.
      boolean dgvt = true;
      int i=0;
      while(true)
      {
        if(i >= LeistungsHonorierungArtVec.size()) break;
        String honArt = (String)LeistungsHonorierungArtVec.elementAt(i);
        if(honArt.toUpperCase().indexOf("AUSBILDUNG") != -1)
        {
          dgvt = false;
          break;
        }
        i++;
      }
      if(dgvt)
      {

        // On the short path, the catalogue changes happen only when Ausbildungsstunden is missing.
        // Each entry takes its honouring units from its first honouring row with a unit above 0,
        // and both extended flags become N. Crediting kind 1, Ausbildungsstunden, is then
        // inserted. The method returns without calling updateLeistungen.
        if(changesTobeDoneDGVT)
        {
          ds = new AmbOS_DataSource(s, "ZPT_LEISTUNGSKAT", "*", "", "ORDER BY ID");
          Vector leistungsKatVec = ds.getObjectArray();
          for(int i1=0; i1<leistungsKatVec.size(); i1++)
          {
            AmbOS_Leistungskatalog lk = (AmbOS_Leistungskatalog)leistungsKatVec.elementAt(i1);
            Vector v = lk.getAlleLK_ForHonorierung(s);
            for(int j=0; j<v.size(); j++)
            {
              AmbOS_LeistungskatalogForHonorierung o = (AmbOS_LeistungskatalogForHonorierung)v.elementAt(j);
              double einheit = o.getEinheit();
              if(einheit > 0.0)
              {
                lk.setEinheit_zeitHon(o.getEinheit_zeit());
                lk.setEinheit_MaxHon(o.getEinheit_Max());
                lk.setEinheitHon(o.getEinheit());
                break;
              }
            }
            lk.setErweiterteAnrechKat("N");
            lk.setErweiterteHonoKat("N");
            lk.executeUpdateCmd(s);
          }

          AmbOS_LeistungsAnrechnungArt lAnArt = new AmbOS_LeistungsAnrechnungArt();
          lAnArt.setId(1);
          lAnArt.setAnrechnungsArt("Ausbildungsstunden");
          ds.executeCommand(lAnArt.getInsertCmd(), s);

        }
        return;
      }

      // \u00dcBERNAHME DER BEHANDLUNGSSTELLEN ALS ANRECHNUNGSARTEN
      ds = new AmbOS_DataSource(s, "ZPT_BEHANDLUNGS_STELLE", "*", "", "ORDER BY ID");
      // Each treatment place is copied as a crediting kind with the same id and name. Afterwards
      // id 1 is renamed GKV-Patienten, id 2 becomes nicht GKV-Patienten, and id 3 is updated and
      // then deleted.
      objektVector = ds.getObjectArray();
      for(int i1=0; i1<objektVector.size(); i1++)
      {
         AmbOS_LeistungsHonorierungArt lHonArt = (AmbOS_LeistungsHonorierungArt)objektVector.elementAt(i1);
         AmbOS_LeistungsAnrechnungArt lAnArt = new AmbOS_LeistungsAnrechnungArt();
         lAnArt.setId(lHonArt.getId());
         lAnArt.setAnrechnungsArt(lHonArt.getBehandlungsStelle());
         ds.executeCommand(lAnArt.getInsertCmd(), s);
         if(lHonArt.getId() == 1)
         {
            lHonArt.setBehandlungsStelle("GKV-Patienten");

         }
         if(lHonArt.getId() == 2)
         {
            lHonArt.setBehandlungsStelle("nicht GKV-Patienten");
         }
         ds.executeCommand(lHonArt.getUpdateCmd(), s);
         if(lHonArt.getId() == 3)
         {
            ds.executeCommand(lHonArt.getDeleteCmd(), s);
         }

      }

      // Each catalogue entry switches to extended crediting (J) but not extended honouring (N),
      // and its honouring units, maximum and time unit are overwritten with its crediting values.
      AmbOS_DataSource myDataSource = new AmbOS_DataSource(s, "ZPT_LEISTUNGSKAT", "*", "", "ORDER BY ID");
      Vector leistungsKatVec = myDataSource.getObjectArray();

      for(int i1=0; i1<leistungsKatVec.size(); i1++)
      {
         AmbOS_Leistungskatalog lk = (AmbOS_Leistungskatalog)leistungsKatVec.elementAt(i1);
         lk.setErweiterteAnrechKat("J");
         lk.setErweiterteHonoKat("N");
         System.out.println(lk.getEinheitAnrech());
         System.out.println(lk.getEinheit_MaxAnrech());
         System.out.println(lk.getEinheit_zeitAnrech());
         System.out.println(lk.getEinheitHon());
         System.out.println(lk.getEinheit_MaxHon());
         System.out.println(lk.getEinheit_zeitHon());
         lk.setEinheitHon(lk.getEinheitAnrech());
         lk.setEinheit_MaxHon(lk.getEinheit_MaxAnrech());
         lk.setEinheit_zeitHon(lk.getEinheit_zeitAnrech());
         lk.executeUpdateCmd(s);
         // This check on Jahrgang 4 and session type 90 only prints and changes nothing.
         if(lk.getJahrgang() == 4 && lk.getSitzungsTypNr() == 90)
         {
            System.out.println(lk.getSitzungsTypNr());
         }

         // objektVector still holds the treatment places read before the renames, including id 3.
         // A crediting row is therefore created for every place id that has a honouring row for
         // this entry, copying its units, maximum and time unit.
         for(int j=0; j<objektVector.size(); j++)
         {
            AmbOS_LeistungsHonorierungArt lHonArt = (AmbOS_LeistungsHonorierungArt)objektVector.elementAt(j);
            AmbOS_LeistungskatalogForHonorierung hon = lk.getLK_ForHonorierung(s, lHonArt.getId());
            if(hon != null)
            {
              AmbOS_LeistungskatalogForAnrechnung anrech = new AmbOS_LeistungskatalogForAnrechnung();
              anrech.setHauptKatalogId(hon.getHauptKatalogId());
              anrech.setAnrechnungsId(hon.getBehandlungsStelleId());
              anrech.setEinheit(hon.getEinheit());
              anrech.setEinheit_Max(hon.getEinheit_Max());
              anrech.setEinheit_zeit(hon.getEinheit_zeit());
              System.out.println(lk.getSitzungsTypNr() + "--"+ hon.getInsertCmd());
              System.out.println(lk.getSitzungsTypNr() + "--"+ anrech.getInsertCmd());
              ds.executeCommand(anrech.getInsertCmd(), s);
            }
         }
      }
      // Sessions and special services are updated only on this path, after all catalogue entries
      // are done.
      updateLeistungen(s);
   }
 }

 }
