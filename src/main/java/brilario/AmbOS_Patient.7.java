package brilario;

import GaltaLio.TherOS_Format;

import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class AmbOS_Patient
{
  
  private int patient_nr = 0;
  
  private int ivPatientNr = 0;
  

  
  
  /**
   * Finds the session with the latest date among this patient's diagnoses and returns every
   * diagnosis recorded under that session number. Only dates strictly after 01.01.2000 count, so
   * if no linked session is newer, sitzungsNr stays 0.0 and only diagnoses with session number 0
   * are returned.
   */
  public Vector getDiagnosenVonLetztenSitzungVec(AmbOS_Session session)
  {
    Date letzteDatum = TherOS_Format.stringToDateToDDMMYYYY("01.01.2000");
    double sitzungsNr = 0.0;
    Vector LetzteDaignosen = new Vector();
    String sqlWhere = "KLIENT_NR=" + patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
    Vector diagnoseVec = ds.getObjectArray();

    for(int i=0; i < diagnoseVec.size();i++)
    {
      AmbOS_Patient_Diagnose diag = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      AmbOS_Sitzung sitzung = diag.getSitzung(session);

      if(sitzung != null){
        // Uses a strict "after", so when two sessions share the latest date the first one in
        // SITZUNGS_NR order wins.
        if(sitzung.getDatum().after(letzteDatum))
        {
          letzteDatum = sitzung.getDatum();
          sitzungsNr = sitzung.getSitzungs_nr();
        }
      }
    }

    // A second pass is needed because the winning session number is only known once every
    // diagnosis has been checked.
    for(int i=0; i < diagnoseVec.size();i++)
    {
      AmbOS_Patient_Diagnose diag = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      // Compares the session number as a double with ==, so the stored number and the session's
      // number must match exactly.
      if(diag.getSitzungsNr() == sitzungsNr)
      {
        LetzteDaignosen.add(diag);
      }

    }

    return LetzteDaignosen;

  }




  /**
   * Builds an IN list from the session numbers, e.g. sessions 3 and 7 give "(3,7)". An empty
   * vector gives "()", which makes the WHERE clause an empty IN list.
   */
  public Vector getDiagnoseVonSitzungVec(AmbOS_Session session, Vector sitzungen)
  {
    String sitzungNrStr = "";
    AmbOS_Sitzung sitzung = null;
    for(int i=0; i < sitzungen.size(); i++)
    {
      sitzung = (AmbOS_Sitzung)sitzungen.elementAt(i);
      // The comma goes in before every number except the first, so the list never starts or ends
      // with a comma.
      if (sitzungNrStr.length() > 0)
      {
        sitzungNrStr = sitzungNrStr + ",";
      }

      sitzungNrStr = sitzungNrStr + sitzung.getSitzungs_nr();
    }

    sitzungNrStr = "(" + sitzungNrStr + ")";

    String sqlWhere = "KLIENT_NR=" + patient_nr + " AND SITZUNGS_NR IN " + sitzungNrStr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY DIAGNOSE");
    Vector diagnoseVec = ds.getObjectArray();

    return diagnoseVec;

  }


  public Vector getDiagnosenVecBezBearb(AmbOS_Session session, int bearb)
  {
    String sqlWhere = "KLIENT_NR=" + patient_nr + " AND ROLLE=" + bearb;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
    Vector diagnoseVec = ds.getObjectArray();
    return diagnoseVec;
  }

  public boolean getDeleteDiagnosen(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    String sqlWhere =  "DELETE FROM ZPT_DIAGNOSE WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(sqlWhere, session);
  }

  /**
   * Keeps only main diagnoses (getArt() == 1) that are linked to an existing session. Diagnoses
   * whose session lookup returns null are dropped even when their type is 1.
   */
  public Vector getHauptDiagnosenVec(AmbOS_Session session)
  {
    Vector haupDiagnosenVec = new Vector();
    Vector diagnoseVec = getDiagnosenVec(session);
    for (int i = 0; i < diagnoseVec.size(); i++)
    {
      AmbOS_Patient_Diagnose diagnoseObjekt = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      AmbOS_Sitzung sitzung = diagnoseObjekt.getSitzung(session);
      if(sitzung != null){
        if(diagnoseObjekt.getArt() == 1)
        {
          haupDiagnosenVec.add(diagnoseObjekt);
        }
      }

    }
    return haupDiagnosenVec;
  }

  // Liefert hoechstens zwei verschiedene Diagnosetexte der Hauptdiagnosen
  public Vector getHauptDiagnosenVecAlsICDText(AmbOS_Session session)
  {
    Vector diagnoseVec = getHauptDiagnosenVec(session);
    Vector iCDdiagnoseVec = new Vector();

    for(int i=0; i < diagnoseVec.size(); i++)
    {

      AmbOS_Patient_Diagnose diagnoseObjekt = (AmbOS_Patient_Diagnose)diagnoseVec.elementAt(i);
      String diagnose = "";

      if(diagnoseObjekt.istICD())
      {
        // ICD diagnoses take their text through getDiagnoseText; all others go through getIcdText
        // with the DSM number.
        diagnose = diagnoseObjekt.getDiagnoseText(session, AmbOS_Session.ICD_FB_NR,1);
      }
      else
      {
        diagnose = diagnoseObjekt.getIcdText(session, AmbOS_Session.DSM_FB_NR,1);
      }
      // Duplicates are skipped, so two main diagnoses with the same text take up only one slot.
      if(!iCDdiagnoseVec.contains(diagnose)){
        iCDdiagnoseVec.add(diagnose);
      }

      // Stops as soon as two distinct texts have been collected; any further main diagnoses are
      // ignored.
      if(iCDdiagnoseVec.size() == 2){
        break;
      }

    }

    return iCDdiagnoseVec;
  }

  public void setSchiffere_name(String schiffere_name) {
    this.schiffere_name = schiffere_name;
  }

  public String getSchiffere_name() {
    return schiffere_name;
  }

  public void setMitglieds_nr(String mitglieds_nr) {
    this.mitglieds_nr = mitglieds_nr;
  }

  public String getMitglieds_nr() {
    return mitglieds_nr;
  }

  public void setProjekt_comb_nr(int projekt_comb_nr) {
    this.projekt_comb_nr = projekt_comb_nr;
  }

  public int getProjekt_comb_nr() {
    return projekt_comb_nr;
  }

  public void setHausARZBeriefDatum(Date hausARZBerief) {
    this.hausARZBeriefDatum = hausARZBerief;
  }

  public Date getHausARZBeriefDatum() {
    return hausARZBeriefDatum;
  }

  /**
   * Writes hausARZBeriefDatum into the SQL text as formatted for the database; the date must be
   * set first.
   */
  public boolean speicherHausARZDatum(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    updateString = "UPDATE KLIENT SET HAUS_ARZ_BRIEF_DATE="+TherOS_Format.dateTostringToYYYYMMDDForDB(hausARZBeriefDatum) +" WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  /**
   * Returns false when no letter date is set. Otherwise it compares only the calendar year in the
   * default time zone, e.g. a date of 15.03.2021 with year 2021 gives true.
   */
  public boolean istHausARZBeriefErstelltImJahr(int year)
  {
    if(hausARZBeriefDatum == null){
      return false;
    }

    Calendar hausARZBeriefcal = Calendar.getInstance();
    hausARZBeriefcal.setTime(hausARZBeriefDatum);
    int jahr = hausARZBeriefcal.get(Calendar.YEAR);
    if(jahr == year){
      return true;
    }
    return false;
  }

  public void setAblaufplanVorhanden(String ablaufplanVorhanden) {
    this.ablaufplanVorhanden = ablaufplanVorhanden;
  }

  public String getAblaufplanVorhanden() {
    return ablaufplanVorhanden;
  }

  public void setDuPost(String duPost) {
    this.duPost = duPost;
  }

  /**
   * Sets the in-memory flag to "J" before the update, so the object shows "J" even when the
   * database command fails.
   */
  public boolean speicherDuPost(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    setDuPost("J");
    updateString = "UPDATE KLIENT SET DU_POST='J' WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  public boolean speicherTherapeut(AmbOS_Session session)
  {
    AmbOS_DataSource ds = new AmbOS_DataSource(session);
    updateString = "UPDATE KLIENT SET THERAPEUT_NR="+therapeut_nr+" WHERE KLIENT_NR="+patient_nr;
    return ds.executeCommand(updateString, session);
  }

  public String getDuPost() {
    return duPost;
  }

  /**
   * Only an exact uppercase "J" counts as true; the field starts as "N".
   */
  public boolean getDuPostBol()
  {
    if(duPost.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  public void setDuSchluss(String duSchluss) {
    this.duSchluss = duSchluss;
  }

  public String getDuSchluss() {
    return duSchluss;
  }

  public boolean getDuSchlussBol(){
    if(duSchluss.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  public void setVertraulich(String vertraulich) {
    this.vertraulich = vertraulich;
  }

  public String getVertraulich() {
    return vertraulich;
  }

  public boolean istVertraulich() {
    if(vertraulich.equals("J")){
      return true;
    }
    else{
      return false;
    }
  }

  public Vector getThGruppren(AmbOS_Session session)
  {
    Vector grruppenVec = new Vector();
    String sqlWhere = "klient_nr="+patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_TH_GR_KLIENT", "*", sqlWhere, "order by GR_NR");
    Vector grVec = ds.getObjectArray();
    for(int i=0; i < grVec.size(); i++){
      AmbOS_TherapieGR_Klient grKl = (AmbOS_TherapieGR_Klient)grVec.elementAt(i);
      grruppenVec.add(grKl.getThGruppre(session));
    }
    return grruppenVec;
  }

  public void setErstKontaktDatum(Date erstKontaktDatum) {
    this.erstKontaktDatum = erstKontaktDatum;
  }

  public Date getErstKontaktDatum() {
    return erstKontaktDatum;
  }

  public void setBewilligungenVec(Vector bewilligungenVec) {
    this.bewilligungenVec = bewilligungenVec;
  }

  public Vector getBewilligungenVec() {
    return bewilligungenVec;
  }

  /**
   *
   * @param session AmbOS_Session
   * @return Liefert einen Hashtable mit key Bewilligungsziffer und value Std bewilligt
   */


  public Hashtable getBewilligungenDic(AmbOS_Session session)
  {
    Hashtable bewilHash = new Hashtable();
    for(int i=bewilligungenVec.size()-1; i > -1; i--)
    {
      AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung)bewilligungenVec.elementAt(i);
      String ziffer = patBewill.getBewill_ziffer(session);
      Integer bewiStd = new Integer(patBewill.getBewillSitzungAnzahl());
      Integer savedStd = (Integer)bewilHash.get(ziffer);
      if(savedStd != null)
      {
        bewiStd = new Integer(bewiStd.intValue() + savedStd.intValue());
      }
      bewilHash.put(ziffer, bewiStd);
    }
    return bewilHash;
  }

  public void setScheinVec(Vector scheinVec) {
    this.scheinVec = scheinVec;
  }

  public Vector getScheinVec() {
    return scheinVec;
  }

  public Vector getScheinVecQuartal(String quartal)
  {
    Vector tmpvec = new Vector();
    for(int i=0; i < scheinVec.size(); i++)
    {
      AmbOS_Kl_Schein_Quartal schein = (AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
      if(schein.getQuartal().equals(quartal))
      {
        tmpvec.add(schein);
      }
    }

    return tmpvec;
  }


  /**
   * Reloads the scheins from the database before checking, so the answer reflects stored data
   * rather than what scheinVec held before.
   */
  public boolean liegtScheinFuerAktuellenQuartalVor(AmbOS_Session session)
  {
    updateScheinVec(session);
    Vector scheinVec = getScheinVecQuartal(TherOS_Format.getAktuelleQuatal());
    if(scheinVec.size() > 0){
      return true;
    }
    return false;
  }

  public void setThPase(int thPase) {
    this.thPase = thPase;
  }

  /**
   * Saves the therapy phase and the zustand field in a single update. zustand is passed as a bound
   * parameter. Errors are only printed and never reach the caller.
   */
  public void speicherThPase(AmbOS_Session session) {
    try{
      if (session.getDbConnection() == null) {session.createConnection();}

      String update = "UPDATE "+ "KLIENT" + " SET THERAPIE_PHASE="+thPase +", ZUSTAND=?  WHERE KLIENT_NR="+getPatient_nr();
      PreparedStatement pstmt = session.getDbConnection().prepareStatement(update);
      pstmt.setString(1, zustand);
      pstmt.executeUpdate();
      pstmt.close();
      // The connection is closed only on success; if an exception occurs, closeConn is skipped.
      session.closeConn(getClass().getName());
    }
    catch(Exception ex)
    {
      System.out.println(ex.getMessage());
    }
  }

  /**
   * Looks up the text for the current phase ID and returns the first match; returns an empty
   * string when no row matches.
   */
  public String getThPaseString(AmbOS_Session session)
  {
    String sqlWhere = "ID="+thPase;

    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_THERAPIEZUSTAND","*",sqlWhere, "");
    Vector vec = ds.getObjectArray();

    for(int i=0; i < vec.size(); i++)
    {
      AmbOS_TherapieZustand thPase = (AmbOS_TherapieZustand)vec.elementAt(i);
      return thPase.getTherapieZustand();
    }

    return "";
  }

  public int getThPase() {
    return thPase;
  }

  public void setVersichungsNr(String versichungsNr) {
    this.versichungsNr = versichungsNr;
  }

  public String getVersichungsNr() {
    return versichungsNr;
  }


  public void setIvFallNr(int ivFallNr) {
    this.ivFallNr = ivFallNr;
  }

  public int getIvFallNr() {
    return ivFallNr;
  }


  public void setIvPatientNr(int ivPatientNr) {
    this.ivPatientNr = ivPatientNr;
  }

  public int getIvPatientNr() {
    return ivPatientNr;
  }


  public void setAenderungsProtokoll(String aenderungsProtokoll) {
    this.aenderungsProtokoll = aenderungsProtokoll;
  }

  public String getAenderungsProtokoll() {
    return aenderungsProtokoll;
  }

  public String getAenderungsProtokollAlsHTML()
  {
    return "<html>"+getAenderungsProtokoll()+"</html>";
  }


  public void setAktuelleAenderungsProtokoll(String aktuelleAenderungsProtokoll) {
    this.aktuelleAenderungsProtokoll = aktuelleAenderungsProtokoll;
  }

  public String getAktuelleAenderungsProtokoll() {
    return aktuelleAenderungsProtokoll;
  }

  /**
   * An empty note is not written, and the method still reports success. With ORACLE the text is
   * bound as platform-default bytes, otherwise as a string.
   */
  public boolean speicherNotizen(AmbOS_Session session)
  {
    if(!notizen.equals(""))
    {
      try{
        if (session.getDbConnection() == null) {session.createConnection();}

                    PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE KLIENT SET NOTIZEN = ? WHERE KLIENT_NR="+patient_nr);

                    if (session.getDBNAME().equals("ORACLE")) {
                      pstmt.setBytes(1,  notizen.getBytes());
                    }
                    else{
                      pstmt.setString(1, notizen);
                    }

                    pstmt.executeUpdate();
                    pstmt.close();
                    session.closeConn(getClass().getName());
        return true;
      }
      catch(Exception ex)
      {
        System.out.println(ex.getMessage());
        return false;
      }
    }

    return true;

  }

  /**
   * Prepends the current change entry, tagged with the login name, to the existing log using an
   * HTML line break, so the newest entry comes first. The pending entry is cleared only after a
   * successful update, so a failed save keeps it for a retry.
   */
  public boolean speicherAenderungsProtokoll(AmbOS_Session session)
  {
    if(!aktuelleAenderungsProtokoll.equals(""))
    {
      try{
        if (session.getDbConnection() == null) {session.createConnection();}

                    String st = session.getLoginName()+": "+aktuelleAenderungsProtokoll+"<br>"+aenderungsProtokoll;
                    System.out.println(st);
                    PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE KLIENT SET AENDERUNGS_PROTOKOLL = ? WHERE KLIENT_NR="+patient_nr);

                    if (session.getDBNAME().equals("ORACLE")) {
                      pstmt.setBytes(1,  st.getBytes());
                    }
                    else{
                      pstmt.setString(1, st);
                    }

                    pstmt.executeUpdate();
                    pstmt.close();
                    session.closeConn(getClass().getName());
        // The aenderungsProtokoll field itself is not updated here, so it still holds the old log
        // until it is reloaded.
        aktuelleAenderungsProtokoll = "";
        return true;
      }
      catch(Exception ex)
      {
        System.out.println(ex.getMessage());
        return false;
      }
    }

    return true;

  }


  /**
   * For institutes whose name starts with "ZPT", billing types "A" and "F" count as statutory. For
   * every other institute only "G" counts.
   */
  public boolean isGKV_Patient(AmbOS_Session session)
  {
    if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
    {
      if(
          (getAbrechungart().equals("A")) ||
          (getAbrechungart().equals("F"))
          )
      {
        return true;
      }

      return false;

    }

    if(getAbrechungart().equals("G"))
    {
      return true;
    }

    return false;

  }

  public void setVertraulich_meldung(String vertraulich_meldung) {
    this.vertraulich_meldung = vertraulich_meldung;
  }

  public String getVertraulich_meldung() {
    return vertraulich_meldung;
  }

  public void setNotizen(String notizen) {
    this.notizen = notizen;
  }

  public String getNotizen() {
    return notizen;
  }

  public void setArchiviert(String archiviert)
  {
    this.archiviert = archiviert;
  }

  public String getArchiviert() {
    return archiviert;
  }

  public boolean istArchiviert()
  {
    if(archiviert.equals("J")){
      return true;
    }
    return false;
  }

  /**
   * The column name in SQL is ACHIVIERT, while the field is archiviert.
   */
  public void achivieren( AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET ACHIVIERT='J' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  public void unAchivieren(AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET ACHIVIERT='N' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  /**
   * Only the database row changes; the kiJuPatient field keeps its old value until the object is
   * reloaded.
   */
  public void setAlsKiJuPatient(AmbOS_Session session)
  {
    String update = "UPDATE "+ "KLIENT" + " SET KIJU_PATIENT='J' WHERE KLIENT_NR="+getPatient_nr();
    session.ds.executeCommand(update, session);
  }

  public String getInstitutionsName(AmbOS_Session session){
    // Looks up by aktuellerBehandNrInIV; when no institute is found, it returns the read-only
    // text.
    AmbOS_IV_Instituten ivInst = AmbOS_Session.smallTableDict.getIvInstitutMitNr(aktuellerBehandNrInIV);
    if(ivInst != null)
    {
      return ivInst.getInstitut_name();
    }

    return "Nur zum Lesen";

  }


  /**
   * When several rows exist, only the first one returned is used; with no row the result is null.
   */
  public AmbOS_Dienstl_Kl_HonorierungsKat getBehandlStelle(AmbOS_Session session)
  {
    String sqlWhere = "KLIENT_NR="+getPatient_nr();
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_DIENST_KL_BEHANDL_STELLE","*",sqlWhere, "");
    Vector myVec = ds.getObjectArray();
    if(myVec.size() > 0 ){
      AmbOS_Dienstl_Kl_HonorierungsKat bs = (AmbOS_Dienstl_Kl_HonorierungsKat)myVec.elementAt(0);
      return bs;
    }
    return null;
  }


  public AmbOS_Dienstl_Kl_AnrechnungsKat getAnrechnungsKat(AmbOS_Session session)
  {
    String sqlWhere = "KLIENT_NR="+getPatient_nr();
    AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DIENST_KL_ANRECH_KAT","*",sqlWhere, "");
    Vector myVec = ds.getObjectArray();
    if(myVec.size() > 0 ){
      AmbOS_Dienstl_Kl_AnrechnungsKat anrechKat = (AmbOS_Dienstl_Kl_AnrechnungsKat)myVec.elementAt(0);
      return anrechKat;
    }
    return null;
  }




  /**
   * A patient counts as IV when any non-null project name starts with "IV", ignoring case.
   */
  public boolean istIvPatient(AmbOS_Session session)
  {
    Vector projekte = getProjekte(session);
    for(int i=0; i < projekte.size(); i++){
      AmbOS_Projekt projekt = (AmbOS_Projekt)projekte.elementAt(i);
      if(projekt != null){
        if(projekt.getName().toUpperCase().startsWith("IV"))
        {
          return true;
        }
      }
    }

    return false;
  }

  public Vector getIvProjekte(AmbOS_Session session)
  {
    Vector projekte = getProjekte(session);
     Vector ivProjekte = new Vector();
   for(int i=0; i < projekte.size(); i++){
      AmbOS_Projekt projekt = (AmbOS_Projekt)projekte.elementAt(i);
      if(projekt != null){
        if(projekt.getName().toUpperCase().startsWith("IV"))
        {
          ivProjekte.add(projekt);
        }
      }
    }
    return ivProjekte;
  }





  public Vector getModulInstitutionVec( AmbOS_Session session)
  {
    String sqlWhere  = "KLIENT_NR="+patient_nr;
    AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_KL_MODUL_BEHANDINST","*", sqlWhere, "ORDER BY DATUM");
    Vector vec = ds.getObjectArray();
    return vec;
  }




  /**
   * A KIJU location (ignoring case) is enough on its own; otherwise the stored flag must be "J".
   */
  public boolean istKiJuPatient(){
    if(standort.toUpperCase().startsWith("KIJU") == true){
      return true;
    }
    else if(kiJuPatient.equals("J")){
      return true;
    }
      return false;
  }


  private String versichungsNr = "";
  private int ivFallNr = 0;

  private int therapeut_nr = 0;
  private String duPost = "N";
  private String duSchluss = "N";
  private String ablaufplanVorhanden = "N";

  private String zustand = "";
  private String vertraulich = "";

  private String vertraulich_meldung = "";
  
  /**
   * Every save method that uses this field overwrites it, so this starting value is never sent as
   * it stands.
   */
  private String updateString = "UPDATE KLIENT SET ";

  private String standort = "";

  private String schiffere_name = "";
  private String mitglieds_nr = "";
  private int projekt_comb_nr = 0;
  private Date hausARZBeriefDatum =  null;


  private Date erstKontaktDatum =  null;
  private Vector bewilligungenVec = new Vector();
  private Vector scheinVec = new Vector();

  private int thPase = 0;

  private String aenderungsProtokoll = "";

  private String aktuelleAenderungsProtokoll = "";


  private String notizen =  "";

  private String archiviert = "N";

  private String aktuellerBehandNrInIV = "";

  private String kiJuPatient = "N";
}
