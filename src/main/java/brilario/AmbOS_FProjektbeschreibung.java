/*
 * Models a project offer as one row of PROJEKTBESCHREIBUNG and turns its fields into SQL text.
 * getCreateCmdPG returns the table definition. getInsertCmd, getUpdateCmd and getDeleteCmd each
 * build a complete statement from the current field values, and update and delete use PROJEKT_NR
 * as the key. Text fields pass through sqlString and dates through TherOS_Format before
 * concatenation, so callers set the fields first and then fetch the command; nothing is executed
 * here.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;

/**
 *
 *Diese Entity beschreibt ein Angebot eines  possibelen Projektes für die Studierende.
 */

public class AmbOS_FProjektbeschreibung extends BrilaRio{

   /**
    * Key value; getUpdateCmd and getDeleteCmd use it only in the WHERE clause, so it must be set
    * before those commands are built.
    */
   private int projektNr;                           //Projektnummer
   private int anzahl_pat;                        //Anzahl der Patiente
   private  String diag_pat;                      //Diagnose der Patiente
   private  String merkmal_pat;
   /**
    * ANZAHL_TH may be NULL in the table, but as an int this field is always written as a number, 0
    * when never set.
    */
   private  int anzahl_th;                        //anzahl der Therapeut
   private  String merkmal_th;
   private Date erwuenscht_beginn;         //AnfangsDatum
   private Date voraus_ende;                //VoraussetzäntlichesEndeDatum
   private Date beschlossen_am;             //Plannigbeschluss Datum
   private Date beendet_am;                 //ProjektendeDatum
   private String beschreibung;             //KurzeProjektbeschreibung.
   private Date aenderungsdatum;            //Aenderungsdatum

  public static final String tableName= "PROJEKTBESCHREIBUNG";
  /**
   * Opening of the create statement; getCreateCmdPG appends the column list and the closing
   * parenthesis to it.
   */
  private String createTable = "CREATE TABLE PROJEKTBESCHREIBUNG(";
  public static final String DROPCMD="DROP TABLE PROJEKTBESCHREIBUNG CASCADE";

  /**
   *Constructor
   */
  public AmbOS_FProjektbeschreibung(){}


  /**
   * @return create Command
   */
  public String getCreateCmdPG(){
    // The primary key constraint makes PROJEKT_NR unique, so inserting a second row with the same
    // projektNr fails at the database.
    String cmd=createTable;
    cmd+="PROJEKT_NR INTEGER NOT NULL,";
    cmd+="ANZAHL_PAT INTEGER NOT NULL,";
    cmd+="DIAG_PAT VARCHAR(500) NOT NULL,";
    cmd+="MERKMAL_PAT VARCHAR(500),"; 
    cmd+="ANZAHL_TH INTEGER,";
    cmd+="MERKMAL_TH VARCHAR(500),";    
    cmd+="ERWUENSCHT_BEGINN DATE NOT NULL,";
    cmd+="VORAUS_ENDE DATE NOT NULL,";
    cmd+="BESCHLOSSEN_AM DATE,";
    cmd+="BEENDET_AM DATE,";
    cmd+="BESCHREIBUNG VARCHAR(2048),";
    cmd+="AENDERUNGSDATUM DATE,"; 
    cmd+="CONSTRAINT PROJEKTBESCHREIBUNG_PK1 PRIMARY KEY (PROJEKT_NR))";
    
    return cmd;
  }

  /**
   * @return insert Command
   */
  public String getInsertCmd(){
   // Dates are converted before the statement is built; the results are appended without added
   // quotes, so whatever TherOS_Format returns goes into the SQL unchanged.
   String beginnDatum=TherOS_Format.dateTostringToYYYYMMDDForDB(erwuenscht_beginn);
   String vorausEnde=TherOS_Format.dateTostringToYYYYMMDDForDB(voraus_ende);
   String beschlossenAm=TherOS_Format.dateTostringToYYYYMMDDForDB(beschlossen_am);
   String beendetAm=TherOS_Format.dateTostringToYYYYMMDDForDB(beendet_am);
   String aenderungsDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum);
   // Column list and VALUES list must stay in the same order; a new field has to be added at the
   // same position in both.
   String cmd="INSERT INTO PROJEKTBESCHREIBUNG (PROJEKT_NR, ANZAHL_PAT,";
          cmd+="DIAG_PAT,MERKMAL_PAT,ANZAHL_TH,MERKMAL_TH,ERWUENSCHT_BEGINN,VORAUS_ENDE,";
          cmd+="BESCHLOSSEN_AM,BEENDET_AM,BESCHREIBUNG,AENDERUNGSDATUM) ";
          cmd+="VALUES(";
          cmd+=projektNr+",";
          cmd+=anzahl_pat+",";
          cmd+=sqlString(diag_pat)+",";
          cmd+=sqlString(merkmal_pat)+",";
          cmd+=anzahl_th+",";
          cmd+=sqlString(merkmal_th)+",";
          cmd+=beginnDatum+",";
          cmd+=vorausEnde+",";
          cmd+=beschlossenAm+",";
          cmd+=beendetAm+",";
          cmd+=sqlString(beschreibung)+",";
          cmd+=aenderungsDatumStr+")";
          
    return cmd;
  }



  /**
   * @return update Command
   */
  public String getUpdateCmd(){
   String beginnDatum=TherOS_Format.dateTostringToYYYYMMDDForDB(erwuenscht_beginn);
   String vorausEnde=TherOS_Format.dateTostringToYYYYMMDDForDB(voraus_ende);
   String beschlossenAm=TherOS_Format.dateTostringToYYYYMMDDForDB(beschlossen_am);
   String beendetAm=TherOS_Format.dateTostringToYYYYMMDDForDB(beendet_am);
   String aenderungsDatumStr=TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum);
   // Every column except PROJEKT_NR is overwritten, so fields not loaded beforehand replace stored
   // data with 0 or the text of an unset field.
   String cmd="UPDATE PROJEKTBESCHREIBUNG SET  ANZAHL_PAT="+anzahl_pat;
          cmd+=", ANZAHL_TH="+anzahl_th;
          cmd+=", DIAG_PAT="+sqlString(diag_pat);
          cmd+=", MERKMAL_PAT="+sqlString(merkmal_pat);
          cmd+=", MERKMAL_TH="+sqlString(merkmal_th);
          cmd+=", ERWUENSCHT_BEGINN="+beginnDatum;
          cmd+=",VORAUS_ENDE="+vorausEnde;
          cmd+=", BESCHLOSSEN_AM="+beschlossenAm;
          cmd+=", BEENDET_AM="+beendetAm;
          cmd+=", BESCHREIBUNG="+sqlString(beschreibung);
          cmd+=", AENDERUNGSDATUM="+aenderungsDatumStr;
          cmd+=" WHERE PROJEKT_NR="+projektNr;
          
    return cmd;
  }


  /**
   * @return remove Command
   */
  public String getDeleteCmd(){
   String cmd ="DELETE FROM PROJEKTBESCHREIBUNG WHERE PROJEKT_NR="+projektNr;
   return cmd;
  }

  /**
   * Doubles each single quote and wraps the value in quotes, e.g. O'Neil becomes 'O''Neil';
   * String.valueOf turns null into the text null, so an unset field is stored as 'null' rather
   * than SQL NULL.
   */
  private static String sqlString(String s){
   return "'"+String.valueOf(s).replace("'","''")+"'";
  }





  public int getProjektNr(){ return projektNr;}
  public void setProjektNr(int newProjektNr){projektNr=newProjektNr;}

  public int getAnzahl_pat(){return anzahl_pat;}
  public void setAnzahl_pat(int newAnzahl_pat){anzahl_pat=newAnzahl_pat;}

  public String getDiag_pat(){return diag_pat;}
  public void setDiag_pat(String newDiag_pat){diag_pat=newDiag_pat;}

  public String getMerkmal_pat(){ return merkmal_pat;}
  public void setMerkmal_pat(String newMerkmal_pat){merkmal_pat=newMerkmal_pat;}
  
  public int getAnzahl_th(){return anzahl_th;}
  public void setAnzahl_th(int newAnzahl_th){anzahl_th=newAnzahl_th;}

  public String getMerkmal_th(){return merkmal_th;}
  public void setMerkmal_th(String newMerkmal_th){merkmal_th=newMerkmal_th;}

  public Date getErwuenscht_beginn(){return erwuenscht_beginn;}
  public void setErwuenscht_beginn(Date newErwuenscht_beginn){erwuenscht_beginn=newErwuenscht_beginn;}

  public Date getVoraus_ende(){return voraus_ende;}
  public void setVoraus_ende(Date newVoraus_ende){voraus_ende=newVoraus_ende;}

  public Date getBeschlossen_am(){ return beschlossen_am;}
  public void setBeschlossen_am(Date newBeschlossen_am){beschlossen_am=newBeschlossen_am;}

  public Date getBeendet_am(){return beendet_am;}
  public void setBeendet_am(Date newBeendet_am){beendet_am=newBeendet_am;}

  /**
   * Returns the stored text passed through TherOS_Format.parse, while the insert and update
   * commands use the raw field.
   */
  public String getBeschreibung(){ return TherOS_Format.parse(beschreibung);}
  public void setBeschreibung(String newBeschreibung){beschreibung=newBeschreibung;}

  public Date getAenderungsdatum(){return aenderungsdatum;}
  public void setAenderungsdatum(Date newAenderungsdatum){aenderungsdatum=newAenderungsdatum;}



}
