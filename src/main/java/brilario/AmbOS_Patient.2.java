package brilario;

import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AmbOS_Patient 
{
  private int           patient_nr = 0;



public AmbOS_Sitzung getDuSchussSitung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR=469";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung schluss = (AmbOS_Sitzung) v.elementAt(0);
        return schluss;
    }
    return null;
}

public AmbOS_Sitzung getDuPostSitung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR IN(14,281,301,162,188,464) AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung post = (AmbOS_Sitzung) v.elementAt(0);
        return post;
    }
    return null;
}


public Vector getSitungenVomTyp(AmbOS_Session session, int sitzTyp)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGSTYPEN_NR=" + sitzTyp;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}


public Vector getAlleStattGefSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}

public Vector getAlleSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd();

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    Vector v = ds.getObjectArray();
    return v;
}

public int getAktuelleReinfolge(AmbOS_Session session)
{
    Vector vec = getAlleStattGefSitzungen(session);
    return vec.size() + 1;
}

public Hashtable zusammenfassungVonStattGefSitz(AmbOS_Session session)
{
    Hashtable zusammenFassung = new Hashtable();

    Vector stattGefSitzVec = getAlleStattGefSitzungen(session);
    for (int i=0; i<stattGefSitzVec.size(); i++)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) stattGefSitzVec.elementAt(i);
        AmbOS_Sitzungstyp sitzTyp = sitzung.getSitzungsTyp(session);
        String sitzTypName = sitzung.getAbrecnungsZiffer(session);
        if (sitzTypName.length() == 0)
        {
            sitzTypName = sitzTyp.getName();
        }

        int anzahl = 0;
        if (sitzTyp.getZeitFlagBol())
        {
            anzahl = sitzung.getMultiplikator(session);
        }
        else
        {
            anzahl = 1;
        }
        Integer stunden = (Integer) zusammenFassung.get(sitzTypName);
        if (stunden == null)
        {
            zusammenFassung.put(sitzTypName, new Integer(anzahl));
        }
        else
        {
            zusammenFassung.put(sitzTypName, new Integer(stunden.intValue() + anzahl));
        }
    }
    return zusammenFassung;
}

public Vector getAlleTestSessionForTest(AmbOS_Session session, int testNr, int bearb)
{
  Vector ablVec = getAblaufplan(session);
  Vector testSessionVec = new Vector();
  for (int i=0; i<ablVec.size(); i++)
  {
    AmbOS_Sitzung sitzung = (AmbOS_Sitzung) ablVec.elementAt(i);
    Vector testSitzSessionVec = sitzung.getTestPlanBezogenAufBearb(bearb, session);
    for (int j=0; j<testSitzSessionVec.size(); j++)
    {
      AmbOS_Sitzung_Testsession sitzTestsession = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
      if (sitzTestsession.getTestId() == testNr)
      {
        AmbOS_Testsession testSession = sitzTestsession.getTestsession(session);
        testSessionVec.add(testSession);
      }
    }
  }
  return testSessionVec;
}

public AmbOS_Testsession getFirstTestSessionForTest(AmbOS_Session session, int testNr, int bearb)
{
  Vector ablVec = getAblaufplan(session);
  Vector testSessionVec = new Vector();
  for (int i=0; i<ablVec.size(); i++)
  {
    AmbOS_Sitzung sitzung = (AmbOS_Sitzung) ablVec.elementAt(i);
    Vector testSitzSessionVec = sitzung.getTestPlanBezogenAufBearb(bearb, session);
    for (int j=0; j<testSitzSessionVec.size(); j++)
    {
      AmbOS_Sitzung_Testsession sitzTestsession = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
      if (sitzTestsession.getTestId() == testNr)
      {
        AmbOS_Testsession testSession = sitzTestsession.getTestsession(session);
        return testSession;
      }
    }
  }
  return null;
}



public AmbOS_Sitzung getAlleUnsichtbareSitzung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}
public Vector getUnsichtbareSitzungenVomTyp(AmbOS_Session session, int typ)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGSTYPEN_NR=" + typ;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    return v;
}

public AmbOS_Sitzung getUnsichtbareSitzungVomTyp(AmbOS_Session session, int typ)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGSTYPEN_NR=" + typ;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}

public AmbOS_Sitzung getTestplanSitzung(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung;
    }
    return null;
}

public AmbOS_Testsession istGASInTestplan(AmbOS_Session session, int GAS_Nr)
{
    AmbOS_Testsession testSession = null;
    Vector unsitbareVec = getUnsichtbareSitzungen(session);
    for (int i=0; i<unsitbareVec.size(); i++)
    {
        AmbOS_Sitzung testPlanSitzung = (AmbOS_Sitzung) unsitbareVec.elementAt(i);
        if (testPlanSitzung != null)
        {
            Vector testSitzSessionVec = testPlanSitzung.getTestPlanBezogenAufBearb(1, session);
            for (int j = 0; j < testSitzSessionVec.size(); j++)
            {
                AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
                if (sts.getTestId() == GAS_Nr)
                {
                    testSession = sts.getTestsession(session);
                    return testSession;
                }
            }
        }
    }
    return null;
}

public Vector getTestplanFuerTestOS(long sitzId, AmbOS_Session session, int bearbeiter)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J' AND SITZUNGS_NR=" + sitzId;

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        return sitzung.getTestPlanBezogenAufBearb(bearbeiter, session);
    }
    return new Vector();
}

public Vector getUnsichtbareSitzungen(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    return v;
}

public boolean gibtEsMehrereTPlaene(AmbOS_Session session)
{
    String sqlWhere = initWhereCmd() + " AND UNSICHTBAR='J'";

    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "");
    Vector v = ds.getObjectArray();
    if (v.size() > 0)
    {
        AmbOS_Sitzung sitzung = (AmbOS_Sitzung) v.elementAt(0);
        Vector testplan1 = sitzung.getTestPlanBezogenAufBearb(1, session);
        Vector testplan2 = sitzung.getTestPlanBezogenAufBearb(2, session);
        if (testplan1.size() > 0 && testplan2.size() > 0)
            return true;
    }
    return false;
}

public boolean createAblaufplan(AmbOS_Session session, AmbOS_Ablaufplanprototyp ablaufplanprototyp, Vector diagnosenNrVec)
{
  Calendar calenderDate = Calendar.getInstance();
  calenderDate.setTime(TherOS_Format.getDateForAblaufPlan());

  // new sessions start after the latest existing session date
  AmbOS_DataSource ds = new AmbOS_DataSource(session);
  Date maxDate = (Date) ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, initWhereCmd());
  if (maxDate != null && (maxDate.compareTo(calenderDate.getTime()) == 0 || maxDate.after(calenderDate.getTime())) )
  {
    calenderDate.setTime(maxDate);
    calenderDate.add(Calendar.DAY_OF_MONTH, 1);
  }

  Long sitzNr = new Long(0);
  Integer sitzTypNr = new Integer(0);
  Hashtable ablaufplan = ablaufplanprototyp.getAblaufplan(session);
  Vector v = new Vector(ablaufplan.keySet());
  Collections.sort(v);
  Iterator it = v.iterator();
  int i=0;

  Vector sqlCommads = new Vector();
  AmbOS_Sitzung unsichtbareSitzung;
  while (it.hasNext())
  {
     i++;
     calenderDate.add(Calendar.DAY_OF_MONTH, 1);
      sitzNr = ds.getSequenceNextValue("Zpt_Sitzungen_seq", session).longValue();
      sitzTypNr = (Integer) ablaufplan.get(it.next());
      AmbOS_Sitzungstyp sitzTyp = AmbOS_Session.smallTableDict.getSitzTypMitNr(sitzTypNr);
      unsichtbareSitzung = getUnsichtbareSitzungVomTyp(session, sitzTypNr.intValue());
      AmbOS_Sitzung sitzung = new AmbOS_Sitzung();
      sitzung.setDatum(calenderDate.getTime());
      sitzung.setKlient_nr(patient_nr);
      sitzung.setSitzungs_nr(sitzNr.longValue());
      sitzung.setSitzungstyp_nr(sitzTypNr.intValue());
      sitzung.setMerkmal("-");

      if (session.istAktivInIVProjekt() && !session.getInstitutObjekt().getIvProjekID().equals(""))
      {
      	sitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
      }
      if (sitzTyp.istPatBearbeiter())
      {
        sitzung.setBearbeiter_Pat("J");
      }
      else
      {
        sitzung.setBearbeiter_Pat("N");
      }
      sqlCommads.add(sitzung.getInsertCmd());
      if (!ds.executeCommand(sitzung.getInsertCmd(), session))
        return false;
      sitzung.speicherIvProjekID(session);
      if (!sitzung.speicherTestplan(session, null, unsichtbareSitzung, ablaufplanprototyp.getID(), diagnosenNrVec, false))
        return false;
  }

  String update = "UPDATE " + "KLIENT" +
                  " SET ABLAUFPLAN_VORHANDEN='J' WHERE KLIENT_NR=" + getPatient_nr();
  ds.executeCommand(update, session);

  return true;
}


public boolean createAblaufplanUeberMehrerePT(AmbOS_Session session, Vector ablaufplanprototypVec, Vector diagnosenNrVec, int projektId)
{
  Calendar calenderDate = Calendar.getInstance();
  calenderDate.setTime(TherOS_Format.getDateForAblaufPlan());

  AmbOS_DataSource ds = new AmbOS_DataSource(session);
  Date maxDate = (Date) ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, initWhereCmd());
  if (maxDate != null && (maxDate.compareTo(calenderDate.getTime()) == 0 || maxDate.after(calenderDate.getTime())) )
  {
    calenderDate.setTime(maxDate);
  }

  Long sitzNr = new Long(0);
  Integer sitzTypNr = new Integer(0);

  for (int pt=0; pt<ablaufplanprototypVec.size(); pt++)
  {
    AmbOS_Ablaufplanprototyp abPT = (AmbOS_Ablaufplanprototyp) ablaufplanprototypVec.elementAt(pt);
    setProjCombNr(abPT.getID());

    Hashtable ablaufplan = abPT.getAblaufplan(session);
    Vector v = new Vector(ablaufplan.keySet());
    Collections.sort(v);
    Iterator it = v.iterator();
    int i=0;
    while (it.hasNext())
    {
      i++;
      calenderDate.add(Calendar.DAY_OF_MONTH, 10);
      sitzNr = ds.getSequenceNextValue("Zpt_Sitzungen_seq", session);
      sitzTypNr = (Integer) ablaufplan.get(it.next());

      ds = new AmbOS_DataSource(session, "SITZUNGSTYPEN", "*", "SITZUNGSTYPEN_NR=" + sitzTypNr, "");
      Vector vec = ds.getObjectArray();
      if (vec.size() > 0)
      {
        AmbOS_Sitzungstyp sitzTyp = (AmbOS_Sitzungstyp) vec.elementAt(0);
        insertNewSitzungMitTestErgebnisse(sitzTyp, null, i, session);
      }
    }
  }
  String update = "UPDATE " + "KLIENT" +
                  " SET ABLAUFPLAN_VORHANDEN='J' WHERE KLIENT_NR=" + getPatient_nr();
  ds.executeCommand(update, session);
  return true;
}


public void insertNewSitzungMitTestErgebnisse(AmbOS_Sitzungstyp sitzTyp, AmbOS_Sitzung alteSitzung, int no, AmbOS_Session session)
{
  Calendar calenderDate = Calendar.getInstance();
  Date date;
  AmbOS_Sitzung neuSitzung = new AmbOS_Sitzung();
  neuSitzung.setKlient_nr(getPatient_nr());

  neuSitzung.setSitzungstyp_nr(sitzTyp.getSitzTypNr());
  neuSitzung.setTherapeut_nr(getTherapeut_nr());
  neuSitzung.setIvProjekID(session.getInstitutObjekt().getIvProjekID());
  if (sitzTyp.istPatBearbeiter())
  {
    neuSitzung.setBearbeiter_Pat("J");
  }
  else
  {
    neuSitzung.setBearbeiter_Pat("N");
  }
  neuSitzung.setMerkmal("-");
  if (alteSitzung != null && alteSitzung.isStattGefunden())
  {
    neuSitzung.setDatum(alteSitzung.getDatum());
  }
  else
  {
    date = TherOS_Format.getDateForAblaufPlan();
    calenderDate.setTime(date);
    calenderDate.add(Calendar.DAY_OF_MONTH, 1 + no);
    neuSitzung.setDatum(calenderDate.getTime());
  }

  AmbOS_DataSource  ds = new AmbOS_DataSource(session);
  Long sitzId = ds.getSequenceNextValue("Zpt_Sitzungen_seq", session);
  neuSitzung.setSitzungs_nr(sitzId.longValue());
  ds.executeCommand(neuSitzung.getInsertCmd(), session);
  neuSitzung.speicherTestplan(session, null, null, getProjCombNr(), getDiagnosenVonLetztenSitzungVec(session), false);

  if (alteSitzung != null && alteSitzung.isStattGefunden())
  {
    Vector testPlanVomAlteSitzung = alteSitzung.getTestplanWithAllTests(session);
    Vector testPlanVomNeuSitzung = neuSitzung.getTestplanWithAllTests(session);
    for (int i=0; i<testPlanVomAlteSitzung.size(); i++)
    {
      AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testPlanVomAlteSitzung.elementAt(i);
      if (sts.getTestCompletedFlag(session))
      {
        for (int j=0; j<testPlanVomNeuSitzung.size(); j++)
        {
          AmbOS_Sitzung_Testsession stsNew = (AmbOS_Sitzung_Testsession) testPlanVomNeuSitzung.elementAt(j);
          if (sts.getTestId() == stsNew.getTestId())
          {
            ds.executeCommand(stsNew.getDeleteCmd(), session);
            sts.setSitzungs_nr(stsNew.getSitzungs_nr());
            ds.executeCommand(sts.getInsertCmd(), session);
          }
        }
      }
    }
  }
}

public Vector getStattGefundeneSitzungen(AmbOS_Session session)
{
  String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();

  AmbOS_DataSource ds = new AmbOS_DataSource(session,  "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
  Vector sitzungenVec = ds.getObjectArray();

  return sitzungenVec;
}

public AmbOS_Sitzung getLetzteStattGefundeneSitzung(AmbOS_Session session)
{
  Vector sitzungen = getStattGefundeneSitzungen(session);
  if (sitzungen.size() > 0)
    return (AmbOS_Sitzung) sitzungen.elementAt(0);

  return null;
}

public Vector getStattGefundeneETSitzunenVonBisNew(AmbOS_Session session, String dateVonStr, String dateBisStr)
{
  Vector sitzungen = new Vector();

  String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + dateVonStr + " AND SITZUNGS_DATUM<=" + dateBisStr;

  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,  "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
  Vector sitzungenVec = myDataSource.getObjectArray();
  for (int i=0; i<sitzungenVec.size(); i++)
  {
    AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) sitzungenVec.elementAt(i);
    AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
    if (sitzTyp.istEinzelTherapieTyp())
    {
      sitzungen.add(mySitzung);
    }
  }
  return sitzungen;
}


}
