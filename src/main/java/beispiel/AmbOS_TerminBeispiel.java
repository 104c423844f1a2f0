package beispiel;

import brilario.AmbOS_DataSource;
import brilario.AmbOS_Dienstleister;
import brilario.AmbOS_Raum_Termin;
import brilario.AmbOS_Session;
import brilario.AmbOS_Stunde;
import brilario.AmbOS_Tag_Monat;
import brilario.AmbOS_Th_Raum;
import brilario.AmbOS_Utils;

import java.util.Calendar;
import java.util.Vector;

/**
 * Das Beispiel der Bibliothek: oeffnet eine Session aus "ambos.ini", legt die Datenbankstruktur
 * an, wenn die Datenbank noch leer ist, und bucht fuer heute um 10:00 einen Raumtermin von einer
 * Stunde fuer eine Behandlerin in einem Raum des Standorts "Hauptstelle". SyroLioApp zeigt ihn
 * danach fuer diesen Standort an.
 */
public class AmbOS_TerminBeispiel
{
  public static void main(String[] args)
  {
    AmbOS_Session session = AmbOS_Utils.createSession("ambos.ini");
    // An empty list of table names means a fresh database, and only then is the structure created.
    if (session.ds.getAllTableNames(session).size() == 0)
      AmbOS_Utils.datenbankStrukturAnlegen(session, false);
    // fuellt den Kalender (ZPT_MONAT_JAHR, ZPT_TAG_MONAT) und die Zeitraster
    session.loadSmallTableData(false);
    session.loadData();

    // Raum und Behandlerin werden nur beim ersten Lauf angelegt
    AmbOS_Th_Raum raum = session.getRaumUeberName("Beispielraum");
    if (raum == null)
    {
      raum = new AmbOS_Th_Raum();
      raum.setId(session.ds.getSequenceNextValue(AmbOS_Th_Raum.sequencName, session).intValue());
      raum.setRaumName("Beispielraum");
      raum.setStandort("Hauptstelle");
      session.ds.executeCommand(raum.getInsertCmd(), session);
    }
    // The provider is looked up by login name "muster", so repeated runs reuse her.
    Vector behandlerVec = new AmbOS_DataSource(session, "THERAPEUT", "*", "LOGIN_NAME=?", "", "muster").getObjectArray();
    AmbOS_Dienstleister behandler;
    if (behandlerVec.size() > 0)
      behandler = (AmbOS_Dienstleister) behandlerVec.elementAt(0);
    else
    {
      behandler = new AmbOS_Dienstleister();
      behandler.setTherapeut_nr(session.ds.getSequenceNextValue(AmbOS_Dienstleister.sequencName, session).intValue());
      behandler.setName("Muster");
      behandler.setVorname("Erika");
      behandler.setLoginName("muster");
      session.ds.executeCommand(behandler.getInsertCmd(), session);
    }

    // STUNDE ist der Index des Zeitfensters im Raster aus BEGINN_ZEIT, ENDE_ZEIT und TAKT
    int stunde = 0;
    // If no slot reads 10:00, stunde stays 0, the first slot. If several match, the last one wins.
    for (int i = 0; i < session.stundenVecET.size(); i++)
    {
      if (((AmbOS_Stunde) session.stundenVecET.elementAt(i)).getStunde().equals("10:00"))
        stunde = i;
    }
    Calendar cal = Calendar.getInstance();
    // Only hour and minute are set; seconds and milliseconds keep their current values.
    cal.set(Calendar.HOUR_OF_DAY, 10);
    cal.set(Calendar.MINUTE, 0);

    AmbOS_Raum_Termin termin = new AmbOS_Raum_Termin();
    // Each run books a new appointment; only the room and the provider are reused.
    termin.setId(session.ds.getSequenceNextValue(AmbOS_Raum_Termin.sequencName, session).intValue());
    termin.setTag(AmbOS_Tag_Monat.getTagIdForDate(cal.getTime(), session));
    termin.setRaumNr(raum.getId());
    termin.setDienstleister(behandler.getTherapeut_nr());
    termin.setStunde(stunde);
    // The duration counts slots, not minutes: with ET_TAKT 15, one hour is 60/15 = 4. Integer
    // division drops any remainder, and an ET_TAKT of 0 throws.
    termin.setDauer(60 / session.ET_TAKT);
    termin.setTermin_date(cal.getTime());
    if (session.ds.executeCommand(termin.getInsertCmd(), session))
      System.out.println("Termin gebucht: heute 10:00, " + raum.getRaumName() + " (Hauptstelle)");
    System.exit(0);
  }
}
