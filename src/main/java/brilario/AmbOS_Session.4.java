package brilario;

import GaltaLio.TherOS_Format;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import store.GranteeIdentifier;
import store.ProductIdentifier;

public class AmbOS_Session implements  GranteeIdentifier,
															ProductIdentifier
{
	public static String	tmpDir;
	public static String	patDatenVerzeichnis = "";

	private AmbOS_Dienstleister 	SYSTEN_BENUTZER = null;
	private AmbOS_Dienstleister  HAUPTVERWALTER = null;
	private AmbOS_Institut       institutObjekt = null;
	private String ABRECHNUNGSPROGRAMM            = "";

 private Vector verwaltungsDienstleister = new Vector();
 private Vector leitungsDienstleister = new Vector();
 private Vector videoVerwalterDienstleister = new Vector();

 public String VIDEO_APP                   = "";
 public String TERMIN_RAUM_PLAN_APP        = "";
 public String GRUPPEN_THERAPIE_AKTIV      = ""; // erst mal aus
 public String FORSCHUNG_MODUL_AKTIV       = "Nein";
 public String DBNAME						  = "";

 public static int DSM_FB_NR = 0;
 public static int ICD_FB_NR = 0;

 private FileOutputStream logOutPoutStream = null;
 private String logFileName = "";
 public  static String osName;

 public  Vector   stundenVecET = new Vector();
 public  Vector   stundenVecDiagnostik = new Vector();
 public  int      ET_TAKT = 0;
 public  int DIAG_TAKT = 0;
 public  int TH_BEGINN_ZEIT = 0;
 public  int TH_ENDE_ZEIT = 0;

 public  AmbOS_DataSource ds = null;
 public static DataOutputStream logOutPutDatei = null;
 private AmbOS_Dienstleister_LoginInfo diLoginObject = null;


/**
 * Looks up a global setting by attribute name, ignoring case. If the row is missing or its value
 * is empty, it returns "0". Only the first row by ID is used.
 */
private String getStringValueFor(String attribute)
{
	// The attribute text is put straight into the filter, so a quote character in the name breaks
	// the query.
	String sqlCmd = "UPPER(ATTRIBUTE)='"+attribute.toUpperCase()+ "'";

	ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

	Vector v = ds.getObjectArray();
	if (v.size() > 0)
	{
		AmbOS_Global_Setting glbObjekt = (AmbOS_Global_Setting) v.elementAt(0);
		if (glbObjekt.getValue().equals("")) return "0";
		else return glbObjekt.getValue();
	}
	else return "0";
}

public void setETStundenVec()
{
 // Nothing is built unless the begin hour, the end hour and the step are all positive. The list is
 // only appended to, so a second call adds a second run of slots.
 if (TH_BEGINN_ZEIT >0 && TH_ENDE_ZEIT>0 && ET_TAKT > 0)
 {
  Calendar calForDate = Calendar.getInstance();
  calForDate.set(Calendar.HOUR_OF_DAY, TH_BEGINN_ZEIT);
  calForDate.set(Calendar.MINUTE, 0);

  int hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  int x = 0; // Ids für VecStd

  // Rolling MINUTE wraps inside the hour and never carries, so the hour is rolled by hand when the
  // minutes land on 0. This works only when ET_TAKT divides 60; with 25, for example, the minutes
  // go 0, 25, 50, 15 and the hour never advances.
  while (hourEndetmp < (TH_ENDE_ZEIT+1))
  {
   AmbOS_Stunde stunde = new AmbOS_Stunde();
   stunde.setId(x);
   x++;

   String minute = "";
   if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
   else  minute = calForDate.get(Calendar.MINUTE)+"";

   int std = calForDate.get(Calendar.HOUR_OF_DAY);
   if (std < 10) stunde.setStunde("0"+std+":"+minute);
   else          stunde.setStunde(std+":"+minute);

   // Each slot's display range is filled in only once the next slot exists, by joining the
   // previous start time with the current one, for example "08:00-08:30".
   if (stundenVecET.size() > 0)
   {
    AmbOS_Stunde stundePrev = (AmbOS_Stunde) stundenVecET.lastElement();
    stundePrev.setStundeAnzeige(stundePrev.getStunde()+"-" +
                                stunde.getStunde());
   }

   stundenVecET.add(stunde);
   calForDate.roll( Calendar.MINUTE, ET_TAKT);
   int tmpMin = calForDate.get(Calendar.MINUTE);
   if (tmpMin == 0) calForDate.roll(Calendar.HOUR_OF_DAY, 1);
   hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  }// while

  //Hier den Stundeneintrag mit der Anzeige die fehlt
  AmbOS_Stunde stundeLast = (AmbOS_Stunde) stundenVecET.lastElement();
  AmbOS_Stunde stunde = new AmbOS_Stunde();
  stunde.setId(x);

  String minute = "";
  if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
  else  minute = calForDate.get(Calendar.MINUTE)+"";

  int std = calForDate.get(Calendar.HOUR_OF_DAY);
  if (std < 10) stunde.setStunde("0"+std+":"+minute);
  else          stunde.setStunde(std+":"+minute);

  stundeLast.setStundeAnzeige(stundeLast.getStunde()+"-"+
                              stunde.getStunde());
 }
}

public void setStundenVecDiagnostik()
{
 if (TH_BEGINN_ZEIT >0 && TH_ENDE_ZEIT>0 && DIAG_TAKT > 0)
 {
  Calendar calForDate = Calendar.getInstance();
  calForDate.set(Calendar.HOUR_OF_DAY, TH_BEGINN_ZEIT);
  calForDate.set(Calendar.MINUTE, 0);

  int hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  int x = 0; // Ids

  // This loop stops and steps the same way as the one in setETStundenVec. Here the hour is not
  // zero-padded and no display range is set.
  while (hourEndetmp < (TH_ENDE_ZEIT +1))
  {
   AmbOS_Stunde stunde = new AmbOS_Stunde();
   stunde.setId(x);
   x++;

   String minute = "";
   if (calForDate.get(Calendar.MINUTE) == 0) minute = "00";
   else  minute = calForDate.get(Calendar.MINUTE)+"";

   stunde.setStunde(calForDate.get(Calendar.HOUR_OF_DAY)+":"+minute);

   stundenVecDiagnostik.add(stunde);
   calForDate.roll( Calendar.MINUTE, DIAG_TAKT);
   int tmpMin = calForDate.get(Calendar.MINUTE);
   if (tmpMin == 0) calForDate.roll(Calendar.HOUR_OF_DAY, 1);
   hourEndetmp = calForDate.get(Calendar.HOUR_OF_DAY);
  }
 }
}

public boolean istVideoAppAktiv()
{
 // The check ignores case, unlike the other feature flags, which need "JA" exactly.
 if (VIDEO_APP.toUpperCase().equals("JA")) return true;
 else  return false;
}

public void setVideoApp(boolean value)
{
 String sqlCmd = "UPPER(ATTRIBUTE)='VIDEO'";
 ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

 Vector v = ds.getObjectArray();
 // The VIDEO row is created with an empty value on first use, so the UPDATE below has a row to
 // change.
 if (v.size() == 0)
 {
  AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
  Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ",this);
  gs.setId(id.intValue());
  gs.setAttribute("VIDEO");
  gs.setValue("");
  ds.executeCommand(gs.getInsertCmd(),this);
 }

 if (value)
 {
  VIDEO_APP = "JA";
  // The in-memory flag is set before the write and stays set even if the UPDATE fails.
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='VIDEO'",this);
 }
 else
 {
  VIDEO_APP = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='VIDEO'",this);
 }
}

public void setTerminRaumApp(boolean value)
{
 String sqlCmd = "UPPER(ATTRIBUTE)='TERMIN-RAUM-PLAN'";
 ds = new AmbOS_DataSource(this,"ZPT_GLOBAL_SETTINGS","*",
			           sqlCmd,
			           "ORDER BY ID");

 Vector v = ds.getObjectArray();
 if (v.size() == 0)
 {
  AmbOS_Global_Setting gs = new AmbOS_Global_Setting();
  Long id = ds.getSequenceNextValue("ZPT_GLOBAL_SETT_SEQ",this);
  gs.setId(id.intValue());
  gs.setAttribute("TERMIN-RAUM-PLAN");
  gs.setValue("");
  ds.executeCommand(gs.getInsertCmd(),this);
 }

 if (value)
 {
  TERMIN_RAUM_PLAN_APP = "JA";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='TERMIN-RAUM-PLAN'",this);
 }
 else
 {
  TERMIN_RAUM_PLAN_APP = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='TERMIN-RAUM-PLAN'",this);
 }
}

public boolean istTerminRaumPlanAktiv()
{
 if (TERMIN_RAUM_PLAN_APP.equals("JA")) return true;
 else return false;
}


public void  createLogFile()
{
  String st= TherOS_Format.dateToDateAndTimeStringToFileStamp(new Date());

  // patDatenVerzeichnis is joined to the file name directly, so it needs a trailing separator.
  // Only the last directory level is created, because mkdir does not create parents.
  logFileName = patDatenVerzeichnis+"ambos"+"_"+st+".log";

  // osName must be set before this call, or indexOf throws a NullPointerException outside the try
  // block.
  if (osName.indexOf("Linux") != -1)
  {
   try
   {
    boolean exists =new File(patDatenVerzeichnis).exists();
    if (!exists) new File(patDatenVerzeichnis).mkdir();
    System.out.println(logFileName);

    // The file is opened in append mode, so a second call within the same timestamp appends to the
    // same file.
    logOutPoutStream = new FileOutputStream(logFileName,true);
    logOutPutDatei   = new DataOutputStream(logOutPoutStream);

    //andere Benutzer duerfen die Logdatei nicht lesen
    Runtime.getRuntime().exec("chmod o-r "+logFileName);
    Runtime.getRuntime().exec("chmod g+w "+tmpDir);
    Runtime.getRuntime().exec("chmod g+w "+patDatenVerzeichnis);
   }
   catch (Exception exMy)
   {
    JOptionPane.showMessageDialog(null,"Logdatei konnte nicht angelegt werden!");
   }
  }
  else
  {
   try
   {
    boolean exists =new File(patDatenVerzeichnis).exists();
    if (!exists)   new File(patDatenVerzeichnis).mkdir();
    System.out.println(logFileName);
    logOutPoutStream = new FileOutputStream(logFileName,true);
    logOutPutDatei   = new DataOutputStream(logOutPoutStream);
   }
   catch (Exception exMy)
   {
    JOptionPane.showMessageDialog(null,"Logdatei konnte nicht angelegt werden!");
   }
  }
}

public void closLogDatei()
{
 try
 {
  logOutPutDatei.close();
  logOutPoutStream.close();
 }
 catch (Exception e){}
}

public boolean istForschungsmodulAktiv()
{
 if (FORSCHUNG_MODUL_AKTIV.equals("JA")) return true;
 else return false;
}

public boolean istGruppenTherapieAktiv()
{
 if (GRUPPEN_THERAPIE_AKTIV.equals("JA")) return true;
 else return false;
}

public void setGruppenTherapieStatus(boolean value)
{
 if (value)
 {
  GRUPPEN_THERAPIE_AKTIV = "JA";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='JA' WHERE ATTRIBUTE='GRUPPEN-THERAPIE-AKTIV'",this);
 }
 else
 {
  GRUPPEN_THERAPIE_AKTIV = "NEIN";
  ds.executeCommand("UPDATE ZPT_GLOBAL_SETTINGS SET VALUE='NEIN' WHERE ATTRIBUTE='GRUPPEN-THERAPIE-AKTIV'",this);
 }
}




public void setDBNAME(String dBNAME)
{
	DBNAME = dBNAME;
}

public String getDBNAME()
{
	return DBNAME;
}


public AmbOS_Dienstleister getSYSTEN_BENUTZER()
{
	return SYSTEN_BENUTZER;
}


public Vector getVerwaltungsDienstleister()
{
	return verwaltungsDienstleister;
}

public Vector getLeitungsDienstleister()
{
	return leitungsDienstleister;
}

public Vector getVideoVerwalterDienstleister()
{
	return videoVerwalterDienstleister;
}

public void setDiLoginObject(AmbOS_Dienstleister_LoginInfo object)
{
	diLoginObject = object;
}

public AmbOS_Dienstleister_LoginInfo getDiLoginObject()
{
	return diLoginObject;
}

public AmbOS_Dienstleister getHAUPTVERWALTER()
{
	return HAUPTVERWALTER;
}

public void setABRECHNUNGSPROGRAMM(String string)
{
	ABRECHNUNGSPROGRAMM = string;
}

public String getABRECHNUNGSPROGRAMM()
{
	return ABRECHNUNGSPROGRAMM;
}


/**
 * The diagnosis value is compared as a double in the filter. The method returns the first match,
 * or null if there is none.
 */
public AmbOS_AnswerscalePoint  getDiagnoseObjekt(double diagnose,boolean dsm)
{
 String sqlWhere = "";
 if (dsm) sqlWhere = "TESTID="+DSM_FB_NR+
			            " AND SCALENO=1 AND SCALEVALUE="+diagnose;
 else sqlWhere = "TESTID="+ICD_FB_NR+
				            " AND SCALENO=1 AND SCALEVALUE="+diagnose;
 ds = new AmbOS_DataSource(this,"ANSWERSCALEPOINT","*",
			           sqlWhere,"");

 Vector scalePointVec = ds.getObjectArray();
 if (scalePointVec.size() >0)
 {
  AmbOS_AnswerscalePoint diagnoseObjekt = (AmbOS_AnswerscalePoint) scalePointVec.elementAt(0);
  return diagnoseObjekt;
 }
 return null;
}

public String getSTANDORTID()
{
	if (!istCaseManager())
	{
		if (institutObjekt != null)
		{
			return institutObjekt.getIvProjekID();
		}
		return "";
	}
	else return "9999";
}

/**
 * Gives 0 for an empty ID and also for an ID that is not a number.
 */
public int getSTANDORTID_Int()
{
	int id = 0;
	if (getSTANDORTID().equals(""))
	{
		return 0;
	}
	else
	{
		try
		{
			id = Integer.parseInt(getSTANDORTID());
		}
		catch (Exception e)
		{
		}
	}
	return id;
}

public String getINSTITUT_NAME()
{
	if (getInstitutObjekt() != null)
	{
		return getInstitutObjekt().getInstitut().trim();
	}
	return "";
}

}
