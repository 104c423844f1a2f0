/*
 * Represents one diagnosis entry for a client in ZPT_DIAGNOSE: numeric codes for the diagnosis,
 * severity, kind, certainty and reason for treatment, tied to a session, a role and a therapist,
 * plus a DSM or ICD marker. It stores itself through a parameterised insert and builds the create
 * and delete text. Most other methods turn a stored code into readable text. They query
 * ANSWERSCALEPOINT through AmbOS_DataSource by TESTID, SCALENO and SCALEVALUE, take the first
 * row's answer text, and return "" when nothing matches. dsm_icd selects the questionnaire number
 * (DSM_FB_NR or ICD_FB_NR) used for these lookups, and getICD_Diagnose maps DSM values to ICD
 * values through a translation table.
 */
package brilario;

import GaltaLio.TherOS_PreparedStatementLogable;

import java.sql.SQLException;
import java.util.Vector;

public class AmbOS_Patient_Diagnose
{
private int klientNr=0;
/**
 * Used as SCALEVALUE in the lookups; a double is appended as text, so 12 becomes
 * "SCALEVALUE=12.0".
 */
private double diagnoseValue=0;
private double schwereGrad=0; 
private double art=0;
private double sicherheit=0;
/**
 * Links the diagnosis to a row of SITZUNGEN; getSitzung and getTherapeut load that row through it.
 */
private long sitzungsNr=0;
private int rolle=0;
private int therapeut_nr=0;
/**
 * "ICD" marks an ICD diagnosis, and "" or "DSM" marks a DSM one; any other value makes istICD and
 * istDSM both false.
 */
private String dsm_icd="";
private double behandAnlass=0;
//---------------------------------------
public final static String tableName="ZPT_DIAGNOSE";
private String createTable="CREATE TABLE "+tableName+"(";
//---------------------------------------
public final static String DROPCMD="DROP TABLE "+tableName+" CASCADE";


//-----------------------------------------------------
public String getCreateCmdPG()
{
// The unique key spans the client, the four coded values and the session, so storing the same
// combination twice fails, and executeInsertCmd then returns false.
String cmd=createTable+
  "KLIENT_NR INTEGER,"+
  "DIAGNOSE numeric(10,2),"+
  "SCHWEREGRAD numeric(10,2),"+
  "ART numeric(10,2),"+
  "SICHERHEIT numeric(10,2),"+
  "SITZUNGS_NR NUMERIC,"+
  "ROLLE INTEGER,"+
  "DSM_ICD VARCHAR(24),"+
  "THERAPEUT_NR INTEGER,"+
  "BEHAND_ANLASS VARCHAR(24),"+ 
  "CONSTRAINT ZPT_DIAGNOSE_UK UNIQUE(KLIENT_NR,DIAGNOSE,SCHWEREGRAD,ART,SICHERHEIT,SITZUNGS_NR))"; 
return cmd;
}
//--------------------------
public boolean executeInsertCmd(AmbOS_Session session)
{
// Opens the session's connection on first use, so callers need not connect beforehand.
if(session.getDbConnection()==null)
  {session.createConnection();}
try
{ 
String spalten=" KLIENT_NR,DIAGNOSE,SCHWEREGRAD,ART,SICHERHEIT,SITZUNGS_NR,ROLLE,THERAPEUT_NR,DSM_ICD,BEHAND_ANLASS";
String inserCmd="INSERT INTO "+tableName+"("+spalten+") VALUES(?,?,?,?,?,?,?,?,?,?)"; 
// The placeholder numbers 1 to 10 follow the order of spalten; keep the two in step when adding a
// column.
TherOS_PreparedStatementLogable pstmt =
 new TherOS_PreparedStatementLogable(session.getDbConnection(), inserCmd); 
 pstmt.setInt(1, klientNr	);
 pstmt.setDouble(2, diagnoseValue	);
 pstmt.setDouble(3, schwereGrad	 );
 pstmt.setDouble(4, art); 
 pstmt.setDouble(5, sicherheit	);
 // The long session number is bound with setDouble to the NUMERIC column.
 pstmt.setDouble(6, sitzungsNr);
 pstmt.setInt(7, rolle);
 pstmt.setInt(8, therapeut_nr );
 pstmt.setString(9, dsm_icd);
 pstmt.setDouble(10,  behandAnlass);
  
pstmt.execute();  
pstmt.close();
return true;
}
catch(SQLException ex)
{System.out.println(ex.getMessage());
return false;
}
} //endof public boolean executeInsertCmd(AmbOS_Session session)
//--------------------------------------------------------
public String getDeleteCmd()
{
 // Removes every diagnosis of the client, not only the row matching this object's values.
 String cmd="DELETE FROM "+tableName+" WHERE KLIENT_NR="+klientNr;
  return cmd;
} //endof public String getDeleteCmd()
//---------------------------


//--------------------------------
//setter and geter 
public void setKlientNr(int kliantNr)
  {klientNr=kliantNr;}
public int getKlientNr()
 {return klientNr;}
 //---------------------------------------------
public void setDiagnoseValue(double diagnoseValue)
      {this.diagnoseValue=diagnoseValue;}
public double getDiagnoseValue()
{return diagnoseValue;}
//----------------------------------------------------
public String getDiagnoseText(AmbOS_Session session,
                int testId,int answerScaleNo)
 {
  // The caller chooses the questionnaire and scale; the first matching answer's text is returned,
  // and "" if none matches.
  String sqlWhere="TESTID="+testId+
   " AND SCALENO="+answerScaleNo+
   " AND SCALEVALUE="+diagnoseValue;                 
       
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
  AmbOS_AnswerscalePoint scalePoint=
    (AmbOS_AnswerscalePoint)scalePointVec.elementAt(0);
 String text=scalePoint.getAnswerText();
  return text;
 }
else {return "";}
 
} //endof public String getDiagnoseText(AmbOS_Session session,
 //                      int testId,int answerScaleNo)
//--------------------------------------------------------------------
public String getIcdText
              (AmbOS_Session session,int testId,int answerScaleNo)
{
 // Looks for ICD text keyed by the diagnosis value first; if there is no row, it falls back to the
 // answer text for the caller's test and scale.
 String sqlWhere="DSM_SCALE_POINT_NO="+diagnoseValue;
 AmbOS_DataSource ds=
   new AmbOS_DataSource(session,"ZPT_ICD_NR","*",sqlWhere,"");
 Vector vec=ds.getObjectArray();
 if(vec.size()>0)
  {
  AmbOS_ICD_Diagnose icdTextObjekt=
    (AmbOS_ICD_Diagnose)vec.elementAt(0); 
   
   String text=icdTextObjekt.getIcd_text();
   return text;
   }
  
 return getDiagnoseText(session,testId,answerScaleNo);
 
} //endof public String getIcdText
 //-----------------------------------   
public void setSchwereGrad(double schwereGrad)
  {this.schwereGrad=schwereGrad;}
public double getSchwereGrad()
  {return schwereGrad;}
//--------------------------------------

public String getSchwereGradText(AmbOS_Session session,int testId,int answerScaleNo)
 {
  String sqlWhere="TESTID="+testId+
   " AND SCALENO="+answerScaleNo+
   " AND SCALEVALUE="+schwereGrad;                 
       
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0);
 String text=scalePoint.getAnswerText();
  return text;
 }
else {return "";}
 
} //endof public String getSchwereGradText(AmbOS_Session session
 //-----------------------------------       
public String getBehandAnlassText(AmbOS_Session session,int testId,int answerScaleNo)
 {
  String sqlWhere="TESTID="+testId+
   " AND SCALENO="+answerScaleNo+
   " AND SCALEVALUE="+behandAnlass;                 
       
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0);
 String text=scalePoint.getAnswerText();
  return text;
 }
else {return "";}
 
} //endof public String getBehandAnlassText(AmbOS_Session session
//--------------------------------------
public String getBehandAnlassTextAbrech(AmbOS_Session session)
 {
 // The questionnaire number follows istICD, and the scale is 7 for DSM and 6 for ICD, as the
 // existing notes say.
 String sqlWhere="";
  if(istICD()==false)
  {
  sqlWhere="TESTID="+AmbOS_Session.DSM_FB_NR+
   " AND SCALENO=7"+ //FIXME 7 da muss woanders konfigurierbar gemacht werden
   " AND SCALEVALUE="+behandAnlass;
   }
 else
 {
  sqlWhere="TESTID="+AmbOS_Session.ICD_FB_NR+
   " AND SCALENO=6"+ //FIXME 6 da muss woanders konfigurierbar gemacht werden
   " AND SCALEVALUE="+behandAnlass;
 }
        
 AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0); 
 String text=scalePoint.getAnswerText();
  // Only the first character of the answer text is returned.
  return text.substring(0,1);
 }
else {return "";}
 
} //endof public String getBehandAnlassTextAbrech(AmbOS_Session session)
//------------------------------------------------   
public void setArt(double art)
  {this.art=art;}
public double getArt()
 {return art;}
//----------------------------------------------------
public String getArtText(AmbOS_Session session,int testId,int answerScaleNo)
 {
  String sqlWhere="TESTID="+testId+
   " AND SCALENO="+answerScaleNo+
   " AND SCALEVALUE="+art;                 
       
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0);
 String text=scalePoint.getAnswerText();
  return text;
 }
else {return "";}
 
} //endof public String getArtText(AmbOS_Session session,
 //---------------------------------------------------
public void setSicherheit(double sicherheit)
    {this.sicherheit=sicherheit;}
public double getSicherheit()
    {return sicherheit;}
//---------------------------------------       
public String getSicherheitText(AmbOS_Session session,int testId,int answerScaleNo)
 {
  String sqlWhere="TESTID="+testId+
   " AND SCALENO="+answerScaleNo+
   " AND SCALEVALUE="+sicherheit;                 
       
  AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0);
 String text=scalePoint.getAnswerText();
  return text;
 }
else {return "";}
 
} //endof public String getSicherheitText(AmbOS_Session session
 //-----------------------------------
public void setSitzungsNr(long sitzungsNr)
    {this.sitzungsNr=sitzungsNr;}
public long getSitzungsNr()
 {return sitzungsNr;}
//-----------------------------------
public AmbOS_Sitzung getSitzung(AmbOS_Session session)
{
 // Returns the first session with this number, or null when the lookup yields nothing or null.
 AmbOS_DataSource ds=new AmbOS_DataSource
 (session,"SITZUNGEN","*","SITZUNGS_NR="+sitzungsNr,"");
 Vector vec=ds.getObjectArray();
 if(vec!=null&&vec.size()>0)
  {
   AmbOS_Sitzung st=(AmbOS_Sitzung)vec.elementAt(0);
   return st;
  }
 else{return null;}
 
} //endof public AmbOS_Sitzung getSitzung(AmbOS_Session session)
//----------------------------------------------------------------- 
public void setRolle(int rolle)
  {this.rolle=rolle;}
public int getRolle()
  {return rolle;}
//------------------------
public void setTherapeut_nr(int therapeut_nr)
  {this.therapeut_nr=therapeut_nr;}
public int getTherapeut_nr()
 {return therapeut_nr;}	 
 //--------------------------------------- 
public AmbOS_Dienstleister getTherapeut(AmbOS_Session session)
 {
  // Without a session this returns null. With one, it takes the session's therapist, and if that
  // is 0, the client's therapist; the stored therapeut_nr field is not consulted.
  int th_Nr=0;
  AmbOS_Sitzung sitzung=getSitzung(session);
  if(sitzung!=null)
   {th_Nr=sitzung.getTherapeut_nr();
   if(th_Nr==0)
    {
	 AmbOS_Patient patient=sitzung.getKlient(session);
	 if(patient!=null)
	  {th_Nr=patient.getTherapeut_nr();}
	}
   // If both numbers were 0, th_Nr stays 0 and the query asks for THERAPEUT_NR=0.
   AmbOS_DataSource ds=new AmbOS_DataSource
                            (session,"THERAPEUT","*","THERAPEUT_NR="+th_Nr,"");
   Vector therapeutenVector=ds.getObjectArray();
  if(therapeutenVector!=null&&therapeutenVector.size()>0)
   {
    AmbOS_Dienstleister therapeut=(AmbOS_Dienstleister)therapeutenVector.elementAt(0);
     return	therapeut;
   }
  else {return null;}
  }
else {return null;}
}   //endof   getTherapeut(AmbOS_Session session)
//---------------------------------------
public String getTherapeut_name(AmbOS_Session session) 
 {
 AmbOS_Dienstleister therapeut=getTherapeut(session); 
 if(therapeut!=null) 
  {return therapeut.getNameVoname();}
 else {return "";}
} //endof public String getTherapeut_name(AmbOS_Session session)
//-----------------------------------------------------------------
public String getRollenName(AmbOS_Session session)
{
 // Maps the rolle number to its name in ZPT_ROLLEN; a missing row gives "".
 AmbOS_DataSource ds=new AmbOS_DataSource(session,
                         "ZPT_ROLLEN","*","ROLLENNR="+rolle,"");
 Vector v=ds.getObjectArray();
 if(v!=null&&v.size()>0)
 {
  AmbOS_Rollen rolleObjekt=(AmbOS_Rollen)v.elementAt(0);
  return rolleObjekt.getName();
 }
 else {return "";}
}//endof public String getRollenName(
//---------------------------------------------------------
public AmbOS_AnswerscalePoint getDiagnoseObjekt(AmbOS_Session session)
{
// The diagnosis itself lives on scale 1 of whichever questionnaire istICD selects; null is
// returned when no answer point matches.
String sqlWhere="";
 if(istICD()==false)
  {
  sqlWhere="TESTID="+AmbOS_Session.DSM_FB_NR+
   " AND SCALENO=1"+
   " AND SCALEVALUE="+diagnoseValue;
   }
 else
 {
  sqlWhere="TESTID="+AmbOS_Session.ICD_FB_NR+
   " AND SCALENO=1"+
   " AND SCALEVALUE="+diagnoseValue;
 }        
 AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint diagnoseObjekt=
   (AmbOS_AnswerscalePoint)scalePointVec.elementAt(0); 
  return diagnoseObjekt;
 }
else {return null;}
} //endof  public AmbOS_AnswerscalePoint getDiagnoseObjekt(AmbOS_Session session)
//---------------------------------------------------    
public void setDsm_icd(String dsm_icd)
 {this.dsm_icd=dsm_icd;}
public String getDsm_icd()
  {return dsm_icd;}

 //-------------------------------------------------------------
public boolean istICD()
  {
  // The comparison is exact and case-sensitive, so "icd" counts as not ICD.
  if(dsm_icd.equals("ICD")
  )
   { return true;}
 else { return false;}
} //endof  public boolean istICD()
//-----------------------------------------------------
public boolean istDSM()
  {
  // An empty marker counts as DSM, so a new object with the default "" is treated as DSM.
  if(dsm_icd.equals("")||
     dsm_icd.equals("DSM")
  )
   { return true;}
 else { return false;}
} //endof  public boolean istDSM()
//-----------------------------------------------------
public void setBehandAnlass(double behandAnlass)
  {this.behandAnlass=behandAnlass;}
public double getBehandAnlass()
  {return behandAnlass;}
//-------------------------------------------------------------------
public double getICD_Diagnose(AmbOS_Session session)
{
 // ICD values are already in the target form and are returned unchanged.
 if(istICD()) 
 {return getDiagnoseValue();}
 // DSM-Wert ueber die Uebersetzungstabelle auf den ICD-Wert abbilden
 
 String sqlWhere="SCALE_POINT_DSM="+getDiagnoseValue();

 // Maps a DSM value to an ICD value through SCALE_POINT_DSM; with no match the result is 0.
 AmbOS_DataSource ds=new AmbOS_DataSource(session,
                      "AMBOS_DSM2ICD_TRANSLATION","*",sqlWhere,"");
 Vector vec=ds.getObjectArray();
 if(vec.size()>0)
 {
 AmbOS_DSM2ICD_Translation icd=(AmbOS_DSM2ICD_Translation)vec.elementAt(0); 
  return icd.getScalePointICD();
 }
 else
 {return 0;}  	
} //endof public double getICD_Diagnose(AmbOS_Session session) 
//---------------------------------------------------	
public String getICD_Code(AmbOS_Session session)    
 {
 // The ICD value from getICD_Diagnose is looked up on scale 1 of the ICD questionnaire; a value of
 // 0 from a failed translation is searched as SCALEVALUE=0.0.
 double dValue=getICD_Diagnose(session);
 String sqlWhere="TESTID="+AmbOS_Session.ICD_FB_NR+
   " AND SCALENO=1 "+
   " AND SCALEVALUE="+dValue;
 AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWERSCALEPOINT",
                   "*",sqlWhere,"");
 Vector scalePointVec=ds.getObjectArray();
 if(scalePointVec.size()>0)
 {
 AmbOS_AnswerscalePoint scalePoint=(AmbOS_AnswerscalePoint)scalePointVec.elementAt(0); 
 String text=scalePoint.getAnswerText();
 // The code is the text before the first space; for example, "A12 some text" gives "A12", and text
 // without a space is returned whole.
 String parts[]=text.split(" ");
 String icd_Code=parts[0];
  return icd_Code;
 }
return ""; 
} //endof public String getICD_Code(AmbOS_Session session)
} //endof public class AmbOS_Patient_Diagnose
