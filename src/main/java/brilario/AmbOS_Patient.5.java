package brilario;

import GaltaLio.TherOS_Format;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class AmbOS_Patient
 {
  private int    patient_nr         = 0;
  private int    supervisor_nr      = 0;
  private Vector dienstleister;
  private Date   aenderungsdatum;

  /**
   * Reused as a buffer by every save method; each one overwrites it.
   */
  private String updateString       = "UPDATE KLIENT SET ";
  private Date   antragStellungsDatum = null;
  private String handy               = "";
  private String email               = "";
  private int    elefant_nr          = 0;

  private String mitgliedsNr;
  private String standort            = "";

  private Vector bewilligungenVec    = new Vector();
  private Vector scheinVec           = new Vector();

public String getUpdateCmd()
 {
  return "";
 }
public String getUpdateCmd(AmbOS_Patient object)
 {
  updateString = "UPDATE KLIENT SET ";
  if (!equals(object))
   return updateString;
  return "";
 }
public Date getAenderungsdatum()
 {
  return aenderungsdatum;
 }
public void setAenderungsdatum(Date newAenderungsdatum)
 {
  aenderungsdatum = newAenderungsdatum;
 }
public int getAnzahlStattgefSitzungenAusserProba(AmbOS_Session session)
 {
  String sqlWhere=initWhereCmd()+" AND PROBATORISCH!='J' AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"order by sitzungs_datum");
  Vector probaSitzVec=ds.getObjectArray();
  int anzahl=0;
  for (int i=0; i<probaSitzVec.size();i++)
   {
    AmbOS_Sitzung tmpSitzung=(AmbOS_Sitzung)probaSitzVec.elementAt(i);
    if(tmpSitzung.istEinzelTherapieTyp(session))
    	anzahl++;
   }
  return anzahl;
 }
 
 /**
  * Returns units, not a session count: the sum of getEinheiten over past single-therapy sessions,
  * plus up to two extra counts for ZPT institutes. Example: three past sessions of 1.0 unit each,
  * an SKID session and a 50-minute type 31 session give 2 + 3.0 = 5.0.
  */
 public Double getAnzahlGelaufeneEinzelThSitz(AmbOS_Session session)
 {
	  int anzahl=0;
  // ZPT: eine SKID-Sitzung und ein Erstgespraech (Typ 31) ab 30 Minuten zaehlen je einmal mit
  if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT")) {
 	
 	 // The SKID query uses <= on the cut-off date while the other queries use <, so an SKID
 	 // session on the cut-off date itself still counts here.
 	 String st="KLIENT_NR="+patient_nr+" AND SITZUNGSTYPEN_NR="+AmbOS_Session.SKID+" AND SITZUNGS_DATUM<="+TherOS_Format.getDateForAblaufPlanString();
 	 AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",st,"order by sitzungs_datum");
 	 Vector vecSkid=ds.getObjectArray();
 	 // However many SKID sessions exist, at most one is added.
 	 if(vecSkid.size()>0)
 		 anzahl++;


 	 st="KLIENT_NR="+patient_nr+" AND SITZUNGSTYPEN_NR=31 AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
 	 ds=new AmbOS_DataSource(session,"SITZUNGEN","*",st,"order by sitzungs_datum");
 	 Vector sitzungenVectorEG=ds.getObjectArray();
 	 
 	 if(sitzungenVectorEG.size()>0) {
 		 // Only the earliest type 31 session is checked, because the query orders by date; later
 		 // longer ones do not count if the first is under 30 minutes.
 		 AmbOS_Sitzung sitzungEG=(AmbOS_Sitzung)sitzungenVectorEG.elementAt(0);
 		if(sitzungEG.getDauer()>=30)
 	 		anzahl++;
 		 }
 	}
 	
  
 	// This sum runs for every institute, ZPT or not; it adds units, so one session can contribute
 	// more or less than 1.
 	String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
 	AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"order by sitzungs_datum");
 	Vector sitzungenVector=ds.getObjectArray();
 	double einheiten=0.0;
 	 double einheit=0.0;
 	 int sitzInt=1;
 	// Einheiten aller bisherigen Einzeltherapie-Sitzungen aufsummieren
 	for (int i=0; i<sitzungenVector.size();i++)
 		{
 		AmbOS_Sitzung tmpSitzung=(AmbOS_Sitzung)sitzungenVector.elementAt(i);
 		AmbOS_Sitzungstyp sitzTyp=tmpSitzung.getSitzungsTyp(session);
 		if (sitzTyp.istEinzelTherapieTyp()){
 			   sitzInt++; 
 			   einheit=tmpSitzung.getEinheiten(session);
 			   einheiten+=einheit;
 		}
 		 
 		}
 	 
 		 
 	return new Double(anzahl+einheiten);
 	}

 /**
  * ZPT institutes also require PROBATORISCH='J'; others count every past session whose type is in
  * probaTypenStr, whatever that flag says. Results are ordered by date.
  */
 public Vector getProbaSitzVec(AmbOS_Session session)
 {
  String sqlWhere="";
  if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
   {
	  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND PROBATORISCH='J' AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
   }
  else
   {
	  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
   }

  AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector probaSitzVec=ds.getObjectArray();
  return probaSitzVec;
 }
public Date getAntragStellungsDatum()
 {
  // Antragsdatum der letzten Bewilligung
  if(bewilligungenVec.size()==0) return null;
  // Relies on bewilligungenVec being ordered by KOSTENZUSAGE_DATUM as loaded by updateBewillVec,
  // so the last element is the latest approval. The antragStellungsDatum field set by the setter
  // is not read here.
  AmbOS_Patient_Bewilligung bw=(AmbOS_Patient_Bewilligung)bewilligungenVec.lastElement();
  return bw.getAntrgaStellDatum();
 }
public void setAntragStellungsDatum(Date newAntragStellungsDatum)
 {
  antragStellungsDatum = newAntragStellungsDatum;
 }
public String getHandy()
 {
  return handy;
 }
public void setHandy(String newHandy)
 {
  handy = newHandy;
 }
public String getEmail()
 {
  return email;
 }
public void setEmail(String newEmail)
 {
  email = newEmail;
 }
public Vector getDienstleisterNrVec(AmbOS_Session session)
 {
 String sqlWhere="KLIENT_NR="+patient_nr;
 AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=ds.getObjectArray();
  return dienstleister;
 }
/**
 * Also overwrites the cached dienstleister list with the query result, as do getDienstleisterNrVec
 * and getDienstleisterRollenVec.
 */
public boolean istDienstleisterMitRolle(int dinstNr,int rolle,AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+patient_nr+" AND DIENSTL_NR="+dinstNr+" AND ROLLEN_NR="+rolle;
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=ds.getObjectArray();
  if (dienstleister.size()>0)
   return true;
  return false;
 }
public void deleteDienstleisterZuOrd(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  ds.executeCommand("DELETE FROM ZPT_KLIENT_DIENSTL_ROLLE WHERE klient_nr="+patient_nr,session);
 }
public Vector getDienstleisterRollenVec(AmbOS_Session session, int dienstNr)
 {
  String sqlWhere="klient_nr="+patient_nr+" AND DIENSTL_NR="+dienstNr;
  AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session,"ZPT_KLIENT_DIENSTL_ROLLE","*",sqlWhere,"order by DIENSTL_NR");
  dienstleister=dataSource1.getObjectArray();
  return dienstleister;
 }
public void speicherDienstleister(Vector newDienstleister,AmbOS_Session session)
 {
  Vector sqlCommans=new Vector();
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  // The old assignments are deleted first, as a separate command, and then all inserts run as one
  // batch; if the batch fails, the rows stay deleted while the in-memory list is still replaced.
  ds.executeCommand("DELETE FROM ZPT_KLIENT_DIENSTL_ROLLE WHERE klient_nr="+patient_nr,session);
  for (int i=0;i<newDienstleister.size();i++)
   {
    AmbOS_Klient_Dienstl_Rolle dr=(AmbOS_Klient_Dienstl_Rolle)newDienstleister.elementAt(i);
    sqlCommans.add(dr.getInsertCmd());
   }
  try
   {
    ds.executeCommands(sqlCommans,session);
   }
  catch(SQLException e){}
  setDienstleister(newDienstleister);
 }
public void setDienstleister(Vector newDienstleister)
 {
  dienstleister = newDienstleister;
 }
public int getElefant_nr()
 {
  return elefant_nr;
 }
public void setElefant_nr(int newElefant_nr)
 {
  elefant_nr = newElefant_nr;
 }
public void speicherElefantNr(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET ELEFANT_NR="+elefant_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }
 
 public void speicherSupervisor(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET SUPERVISOR_NR="+supervisor_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }
public String getMitgliedsNr()
 {
  return mitgliedsNr;
 }
public void setMitgliedsNr(String newMitgliedsNr)
 {
  mitgliedsNr = newMitgliedsNr;
 }
public Vector getRechnungen(AmbOS_Session session)
 {
  String sqlWhere="klient_nr="+patient_nr;
  AmbOS_DataSource dataSource=new AmbOS_DataSource(session,"ZPT_RECHNUNG","*",sqlWhere,"order by DATUM");
  Vector rechnungen=dataSource.getObjectArray();
  return rechnungen;
 }
public boolean isTherapieBeendetVonBis(AmbOS_Session session, String von, String bis)
 {
  String sqlWhere="";
  // With an empty von the window has no lower bound and is also capped at the cut-off date; with a
  // von given, future end sessions up to bis count too. von must not be null.
  if (!von.equals(""))
   {
    sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM>='"+von.replace("'","''")+"'"+
                              " AND SITZUNGS_DATUM<='"+String.valueOf(bis).replace("'","''")+"'"+
                              " AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN;
   }
  else
   {
    sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM<='"+String.valueOf(bis).replace("'","''")+"'"+
                              " AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+
                              " AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN;
   }
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector ablaufplan = ds.getObjectArray();
  if (ablaufplan.size()>0)
   return true;
  return false;
 }
public boolean isTherapieBeendetAbolut(AmbOS_Session session, String von)
 {
  // True means no session of any type lies after von and before the cut-off date; an empty result
  // counts as ended.
  String sqlWhere = initWhereCmd()+" AND SITZUNGS_DATUM>'"+String.valueOf(von).replace("'","''")+"'"+
                    " AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
  AmbOS_DataSource ds = new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
  Vector ablaufplan = ds.getObjectArray();
  if (ablaufplan.size()==0)
   return true;
  return false;
 }
public boolean isTherapieBeendet(AmbOS_Session session)
 {
  // A stored phase of THERAPIEBEENDET or ABBRECHER ends the therapy without a database query; only
  // otherwise are past sessions checked.
  AmbOS_TherapieZustand tPhase = AmbOS_Session.smallTableDict.getThPaseOb(getThPase());
  if (tPhase!=null&&tPhase.getTherapieZustand().toUpperCase().contains("THERAPIEBEENDET"))
   {
    return true;
   }
  else if (tPhase!=null&&tPhase.getTherapieZustand().toUpperCase().contains("ABBRECHER"))
   {
	  // The phase is only written back when a THERAPIEBEENDET entry exists in the lookup table,
	  // but true is returned either way.
	  AmbOS_TherapieZustand tPhaseTE = AmbOS_Session.smallTableDict.getThPaseOb("THERAPIEBEENDET");
  	  if (tPhaseTE != null) {
  		setThPase(tPhase.getId());
  		setZustand("E");
  		speicherThPase(session);
  	}
    return true;
   }
  else
   {
    // eine vergangene Sitzung vom Typ Therapieende setzt die Phase auf "THERAPIEBEENDET"
    String sqlWhere=initWhereCmd()+" AND SITZUNGSTYPEN_NR IN"+AmbOS_Session.TH_END_TYPEN+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
    Vector ablaufplan=ds.getObjectArray();
    // Finding such a session has a side effect: the phase and state "E" are saved to the database
    // before returning true.
    if (ablaufplan.size()>0)
     {
    	AmbOS_TherapieZustand tPhaseTE = AmbOS_Session.smallTableDict.getThPaseOb("THERAPIEBEENDET");
  	  if (tPhaseTE != null) {
  		setThPase(tPhaseTE.getId());
  		setZustand("E");
  		speicherThPase(session);
  	}
      return true;
     }
    return false;
   }
 }
/**
 * Writes SQL NULL in the database but leaves the elefant_nr field unchanged.
 */
public void setElefantNrNull(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  updateString = "UPDATE KLIENT SET ELEFANT_NR=null WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }
/**
 * Updates the field before writing, so the object shows the new number even if the command fails.
 */
public void speicherElefantNr(AmbOS_Session session,int newElefant_nr)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  elefant_nr=newElefant_nr;
  updateString = "UPDATE KLIENT SET ELEFANT_NR="+newElefant_nr+" WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }
public void speicherStandOrt(AmbOS_Session session, String standOrt)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  standort=standOrt;
  // Quotes are doubled so the location fits inside the SQL literal; a null location is stored as
  // the text "null".
  updateString = "UPDATE KLIENT SET STANDORT='"+String.valueOf(standort).replace("'","''")+"' WHERE KLIENT_NR="+patient_nr;
  ds.executeCommand(updateString,session);
 }
/**
 * Works only on scheinVec as loaded by updateScheinVec; it is empty until then.
 */
public AmbOS_Kl_Schein_Quartal getScheinObjekt(String quartalStr)
 {
  Vector tmpVec=new Vector();
  AmbOS_Kl_Schein_Quartal klScheinQueral=null;
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    // Quarters are trimmed before comparing, but quartalStr is not, so the caller must pass it
    // without surrounding blanks.
    if(klSchein.getQuartal().trim().equals(quartalStr))
     tmpVec.add(klSchein);
   }
  // nur ein eindeutiger Schein im Quartal wird geliefert
  if (tmpVec.size()==1)
   return klScheinQueral=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(0);
  return null;
 }
public AmbOS_Kl_Schein_Quartal getScheinObjektMitNr(int scheinNr)
 {
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    if (klSchein.getSchein_nr()==scheinNr)
     return klSchein;
   }
  return null;
 }
public void updateScheinVec(AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+getPatient_nr();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_KL_SCHEIN_QURTAL","*",sqlWhere,"ORDER BY SCHEIN_NR");
  scheinVec=ds.getObjectArray();
 }
public boolean deleteScheinFuerQuartal(AmbOS_Session session,String quatal)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_KL_SCHEIN_QURTAL WHERE "+" KLIENT_NR="+getPatient_nr()+" AND QUARTAL='"+String.valueOf(quatal).replace("'","''")+"'";
  return ds.executeCommand(deleteCmd,session);
 }
public boolean deleteScheine(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_KL_SCHEIN_QURTAL WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }
public boolean deleteTherapieGuppeZuOrdnug(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_TH_GR_KLIENT WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }
public boolean deleteBewilligungen(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String deleteCmd="DELETE FROM ZPT_BEWILLIGUNG WHERE "+" KLIENT_NR="+getPatient_nr();
  return ds.executeCommand(deleteCmd,session);
 }
public void updateBewillVec(AmbOS_Session session)
 {
  String sqlWhere="KLIENT_NR="+getPatient_nr();
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_BEWILLIGUNG","*",sqlWhere,"ORDER BY KOSTENZUSAGE_DATUM");
  bewilligungenVec=ds.getObjectArray();
 }
public String getScheinObjektNrn(String quartalStr)
 {
  Vector tmpVec=new Vector();
  AmbOS_Kl_Schein_Quartal klScheinQueral=null;
  for (int i=0;i<scheinVec.size();i++)
   {
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
    if(klSchein.getQuartal().trim().equals(quartalStr))
     tmpVec.add(klSchein);
   }
  // "0" stands for no certificate in the quarter; one match gives its number alone, e.g. "17".
  if(tmpVec.size()==0)
   return "0";
  if(tmpVec.size()==1)
   {
    klScheinQueral=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(0);
    return new Integer(klScheinQueral.getSchein_nr()).toString();
   }
  // mehrere Scheine: kommagetrennte Nummern, bei gleichem Gueltig-bis-Datum fehlerhaft
  String ScheinNrn="";
  for(int i=0;i<tmpVec.size();i++)
   {
    Vector tmpVec1=new Vector();
    AmbOS_Kl_Schein_Quartal klSchein=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(i);
    // Each certificate also compares with itself, so tmpVec1 always holds at least one entry; more
    // than one means another certificate shares its valid-until date, and the whole result becomes
    // the error text.
    for(int j=0;j<tmpVec.size();j++)
     {
      AmbOS_Kl_Schein_Quartal klSchein1=(AmbOS_Kl_Schein_Quartal)tmpVec.elementAt(j);
      if(klSchein.getValid_bis().equals(klSchein1.getValid_bis()))
       tmpVec1.add(klSchein);
     }
    if(tmpVec1.size()>1)
     return "Fehlerhafte Scheine";
    // Example: certificates 12 and 15 with different valid-until dates give "12,15", in scheinVec
    // order, which is by SCHEIN_NR after updateScheinVec.
    ScheinNrn=ScheinNrn+new Integer(klSchein.getSchein_nr()).toString();
    if(i<tmpVec.size()-1)
     ScheinNrn=ScheinNrn+",";
   }
  return ScheinNrn;
 }
/**
 * Suche die Termine des Patienten ab heute 8 Uhr
 */
public Vector getTermine(AmbOS_Session session)
 {
  // The start of the search window is today at 08:00:00 local time; appointments earlier today are
  // left out. Milliseconds are not reset.
  java.util.Calendar cal = java.util.Calendar.getInstance();

  cal.set(Calendar.HOUR_OF_DAY, 8);
  cal.set(Calendar.MINUTE, 0);
  cal.set(Calendar.SECOND, 0);
  
  String sqlWhere = "KLIENT_NR="+this.patient_nr+" AND TERMIN_DATE>="+TherOS_Format.timeStampTostringToSave(cal.getTime());
  // Ordered by time first and room second, so same-time appointments appear by RAUM_ID.
  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*", sqlWhere, "ORDER BY TERMIN_DATE, RAUM_ID");
  Vector termineVec = myDataSource.getObjectArray();
  
  return termineVec;
 }
/**
 * Lösche alle Patienttermine
 */
public boolean deleteTermine(AmbOS_Session session)
 {
  AmbOS_DataSource ds=new AmbOS_DataSource(session);
  String sqlWhere = "DELETE FROM ZPT_RAUM_TERMIN WHERE KLIENT_NR="+this.patient_nr;
  return ds.executeCommand(sqlWhere,session);
 }
}
