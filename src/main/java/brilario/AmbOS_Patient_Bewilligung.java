/*
 * Holds one approval record for a client (requested and approved dates, number of approved
 * sessions, kind, whether it is for the main person) and turns it into PostgreSQL DDL and INSERT,
 * UPDATE and DELETE text for ZPT_BEWILLIGUNG. Setters fill the fields, and the get...Cmd methods
 * read them only when called, so every field must be set before a command is built. Text values
 * pass through sqlText for quoting, and dates are formatted by TherOS_Format. When no billing code
 * is stored, getBewill_ziffer falls back to the code of the single-therapy session type.
 */
package brilario;

import GaltaLio.TherOS_Format;

public class AmbOS_Patient_Bewilligung extends BrilaRio
{
private int id=0;
private int KlientNr=0;
private java.util.Date antrgaStellDatum=null;
private java.util.Date kostenZusageDatum=null;
private int bewillSitzungAnzahl=0;
private String bewillArt="";
private String bewill_ziffer="";
/**
 * istHauptPersonBewill treats "J" and "" as the main person, and istBezugsPersonBewill treats "N"
 * as the reference person; any other value makes both return false.
 */
private String hauptPersonBewill="J";
/**
 * Stored and written next to bewillArt, but nothing in this class reads it beyond its getter.
 */
private int bewillArtInt=0;

//---------------------------------------
public final static String tableName="ZPT_BEWILLIGUNG";
public final static String sequencName=tableName+"_SEQ";
/**
 * Only the opening "CREATE TABLE ZPT_BEWILLIGUNG(" prefix; getCreateCmdPG appends the column list
 * and the closing parenthesis.
 */
private String createTable="CREATE TABLE "+tableName+"(";
//---------------------------------------
public final static String DROPCMD="DROP TABLE "+tableName+" CASCADE";

//---------------------------------------------
public AmbOS_Patient_Bewilligung()
{
   super();
}
//-----------------------------------------------------
public String getCreateCmdPG()
{
// ANZAHL_BEWILL_SITZUNGEN is NOT NULL, which the int field always satisfies; the default of 0 is
// written as 0.
String cmd=createTable+
  "ID INTEGER,"+
  "KLIENT_NR INTEGER,"+
  "ANTRAGSTELLUNGS_DATUM DATE,"+
  "KOSTENZUSAGE_DATUM DATE,"+
  "ANZAHL_BEWILL_SITZUNGEN INTEGER NOT NULL,"+
  "BEWILL_ART CHAR (1),"+
  "HAUPT_PERSON_BEWILL CHAR (1),"+
  "BEWILL_ZIFFER VARCHAR(50),"+
  "BEWILL_ART_INT INTEGER,"+  
  "CONSTRAINT ZPT_BEWILLIGUNG_PK PRIMARY KEY (ID))";
return cmd;
}
//----------------------------------------------
public String getUpdateCmd()
{
   // The formatted date is spliced into the statement as returned, with no quotes added here.
   String antrgaStellDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(antrgaStellDatum);
   String kostenZusageDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(kostenZusageDatum);

   // The WHERE clause needs both ID and KLIENT_NR to match, so an id paired with another client's
   // number changes no row.
   String cmd="UPDATE "+tableName+" SET "+
   " ANTRAGSTELLUNGS_DATUM="+antrgaStellDatumStr+
   ",KOSTENZUSAGE_DATUM="+kostenZusageDatumStr+
   ",ANZAHL_BEWILL_SITZUNGEN="+bewillSitzungAnzahl+
   ",BEWILL_ART_INT="+bewillArtInt+
   ",BEWILL_ART='"+sqlText(bewillArt)+
   "',HAUPT_PERSON_BEWILL='"+sqlText(hauptPersonBewill)+
   "',BEWILL_ZIFFER='"+sqlText(bewill_ziffer)+
   "' WHERE ID="+id+
   " AND KLIENT_NR="+KlientNr;
   return cmd;

} //endof public String getUpdateCmd()
//--------------------------------------------------------------
public String getInsertCmd()
{
   String antrgaStellDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(antrgaStellDatum);
   String kostenZusageDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(kostenZusageDatum);
   // The column list and the VALUES list follow the same order; ID comes from setId, and no
   // sequence is read here.
   String insertCmd="INSERT INTO "+tableName
     +"(ID,KLIENT_NR,ANTRAGSTELLUNGS_DATUM,KOSTENZUSAGE_DATUM,ANZAHL_BEWILL_SITZUNGEN,BEWILL_ART,HAUPT_PERSON_BEWILL,BEWILL_ZIFFER,BEWILL_ART_INT)"+
	"VALUES("+id+","+KlientNr+","+antrgaStellDatumStr+","
           +kostenZusageDatumStr+","+bewillSitzungAnzahl+",'"+
		   sqlText(bewillArt)+"','"+sqlText(hauptPersonBewill)+"','"+sqlText(bewill_ziffer)+"',"+bewillArtInt+")" ;

     return insertCmd;

}
//------------------------------------------------------------------------
public String getDeleteCmd()
{
 // Deletes by ID alone, unlike getUpdateCmd, which also checks KLIENT_NR.
 String sqlCmd= "DELETE FROM "+tableName+
            " where ID="+id;
 return sqlCmd;

} //endof  public String getDeleteCmd()
//--------------------------------------
// doubles single quotes so text values stay inside their SQL literal
private static String sqlText(String text)
 {
 if(text==null) {return null;}
 // Example: O'Neil becomes O''Neil, which SQL reads back as a single quote inside the literal.
 return text.replace("'","''");
 }


//--------------------------------------------------------
//geters  and setters
public void setId(int id)
  {this.id=id;}
public int getId()
  {return id;}
public void setKlientNr(int klientNr)
  {this.KlientNr=klientNr;}
public int getKlientNr()
  {return KlientNr;}
public void setAntrgaStellDatum(java.util.Date antrgaStellDatum)
  {this.antrgaStellDatum=antrgaStellDatum;}
public java.util.Date getAntrgaStellDatum()
  {return antrgaStellDatum;}
public void setKostenZusageDatum(java.util.Date kostenZusageDatum)
  {this.kostenZusageDatum=kostenZusageDatum;}
public java.util.Date getKostenZusageDatum()
  {return kostenZusageDatum;}
  public void setBewillSitzungAnzahl(int bewillSitzungAnzahl)
   {this.bewillSitzungAnzahl=bewillSitzungAnzahl;}
public int getBewillSitzungAnzahl()
  {return bewillSitzungAnzahl;}
//----------------------------------------------------------------
public void setBewillArt(String bewillArt)
 {this.bewillArt=bewillArt;}
//----------------
public String getBewillArt()
 {return bewillArt;}
//-----------------------------------------------------
public void setHauptPersonBewill(String hauptPersonBewill)
  {this.hauptPersonBewill=hauptPersonBewill;}
public String getHauptPersonBewill()
  {return hauptPersonBewill;}
//--------------------------------------
public boolean istHauptPersonBewill()
 { 
 // Example: the default "J" or an empty string returns true, and "N" returns false.
 if(hauptPersonBewill.equals("")||
 hauptPersonBewill.equals("J")
 ) 
 { return true;}
 else
  {return false;}
  }  
//--------------------------------------  
public boolean istBezugsPersonBewill()
 { 
 if(hauptPersonBewill.equals("N")
 )
 { return true;}
 else
  {return false;}
  }  
//--------------------------------------
public void setBewill_ziffer(String bewill_ziffer)
   {this.bewill_ziffer=bewill_ziffer;}
public String getBewill_ziffer(AmbOS_Session session)
    {
	// An empty stored code means none was entered, so the code is derived from the session type
	// instead.
	if(bewill_ziffer.equals(""))
	 {
	 AmbOS_Sitzungstyp sitzTyp
	 =AmbOS_Session.smallTableDict.getSitzTypMitName("Einzeltherapiesitzung");
	 // The code comes from the "Einzeltherapiesitzung" type and depends on bewillArt, so changing
	 // the kind changes the fallback code.
	 String abrechnugsZiffer=sitzTyp.getAbrechnungsZiffer(session,bewillArt);
	 return abrechnugsZiffer;
	 }
	else {return bewill_ziffer;}
	}
//-----------------------------------------------	
public void setBewillArtInt(int bewillArtInt)
 {this.bewillArtInt=bewillArtInt;}
public int getBewillArtInt()
{return bewillArtInt;}	
//----------------------------------------------------------------
}  //endof public class AmbOS_Patient_Bewilligung
