package brilario;

import GaltaLio.TherOS_Format;
import java.util.Date;
import java.util.Vector;

import programcontrol.TestPerformer;

/**
 * Klasse für ein TherOS_Objekt Patient
 */

public class AmbOS_Patient {
	
	private int patient_nr = 0; 								// primary key
	private int supervisor_nr = 0;
	private String musterfall = "N";  // Merkt ob Patient ein Musterfall ist
	private String hausarztForm = "N"; // Merkt ob die Hausarzt Form vorgelegt wurde
	private int kkasse_nr = 0; 
	private int projCombNr = 0;//hat der Proband an mehreren partialstudies teilgennomem, dann ist das eine Projekt_Kombi_od
	private String updateString = "UPDATE KLIENT SET ";
	private String standort = "";
	private String aktuellerBehandNrInIV = "";
	
	
	

	
	/**
	 * Löscht alle Sitzungen, die mit diesem Patienten in Zusammenhang stehen
	 * Erhalt ein Flag ob Löschung erfolgreich war oder nicht
	 * @param session
	 * @return
	 */
	public boolean deleteSitzungen(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		String sqlWhere=""; // Ist gleich Patient
    	sqlWhere="DELETE FROM SITZUNGEN WHERE KLIENT_NR="+this.patient_nr;
    	return ds.executeCommand(sqlWhere, session);
	}	
	
	/**
	 * Liefert die Videobänder der vergangenen Video-Sitzungen des Patienten
	 * @param session
	 * @return
	 */
	public Vector getVideoBaender(AmbOS_Session session){
		boolean found=false;
		Vector myVec= new Vector();
		String vBandNr="(";
		String dateBisStr="";
		Date heute=new Date();
		dateBisStr=TherOS_Format.dateTostringToYYYYMMDDForDB(heute); // Sitzungen bis diesem Tag wurden definitv ausgeführt
		
		// The strict "<" excludes today's sessions. Only sessions dated before today count as past
		// video sessions.
		String sqlWhere=initWhereCmd() +" AND sitzungs_datum<"+ dateBisStr; // Auf die SItzungen des Klienten
		AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN","*", sqlWhere,"ORDER BY SITZUNGS_DATUM");
		Vector sitzungenVec=myDataSource.getObjectArray();
		for (int i=0;i<sitzungenVec.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(i);
			
			AmbOS_Sitzungstyp sitzTyp=(AmbOS_Sitzungstyp)sitzung.getSitzungsTyp(session);
			
			if (sitzTyp.getVideoFlagBol()){
				Long myVBandNr=sitzung.getDvd_nr();
				// A null or zero tape number means the session was not recorded on a tape, so it
				// is skipped and never reaches the IN list.
				if (myVBandNr!=null &&  myVBandNr.intValue()!=0){
				myVec.add(myVBandNr);
				found=true;
				}
			}	
		}
		
		// The IN list is built only when at least one tape number was collected, because an empty
		// "BAND_NR IN ()" is not valid SQL. Example: tapes 12 and 40 give "BAND_NR IN (12,40)".
		if (myVec.size()>0){
			// Dann eine sqrwhere String bidden, wie WHERE BAND_NR IN (x1,x2,x3,x4....xn)
			for (int j=0;j<myVec.size();j++){
				Long myVBandNr=(Long) myVec.elementAt(j);
				vBandNr=vBandNr+myVBandNr.intValue();
				if (j<myVec.size()-1){
					vBandNr=vBandNr+",";
				}
			}
			vBandNr=vBandNr+")";
			sqlWhere="BAND_NR IN "+vBandNr;
			myDataSource=new AmbOS_DataSource(session,"VIDEO_BAND","*",sqlWhere,"ORDER BY BAND_NR");
			Vector videoBandVec=myDataSource.getObjectArray();
			return videoBandVec;
		}
		else{
			return new Vector();
		}
	}

	
	/**
	 * Setzt die supervisor_nr
	 * @param superviso_nr
	 */
	public void setSupervisor_nr(int superviso_nr){
		supervisor_nr=superviso_nr;
	}

	public int getSupervisor_nr(){
		return supervisor_nr;
	}
	/**
	 * Diese Methode ermittelt die Diagnosen auf einer Sitzung für einen vorgegebene rolle
	 * und sonbder die Diagnose Einträge zurück
	 * Dabei gehe ich davon aus, das es nur ein DSM Verfaharen gibt
	 * @param session
	 * @param sitzung
	 * @param rollen_nr
	 * @return
	 */
    public Vector getNurDiagnose(AmbOS_Session session,AmbOS_Sitzung sitzung,int rollen_nr){

		Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.DSM_FB_NR,rollen_nr);
	    Vector diagnoseVec=new Vector();
		if(answerVec.size()>0){
		// Diagnosis numbers are only looked for from 1 to 99. Anything numbered 100 or higher is
		// still picked up, but only through the prefix match on a smaller number.
		for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
			int j=0;
			for(j=0;j<answerVec.size();j++){
				AmbOS_Answer answer=(AmbOS_Answer)answerVec.elementAt(j);
				// The match is a plain text prefix, so for i=1 it also catches paths starting with
				// "10", "11" and so on. Those answers are added again when i reaches their own
				// number, so the result can hold duplicates.
				if (answer.getTreeNodePath().startsWith(((Integer)(new Integer(i))).toString()) 
						&& (answer.getItemNo()==1 || answer.getItemNo()==5)){ // alles was mit i beginnt
					diagnoseVec.add(answer);
				}
			}
		}
		return diagnoseVec;
		}else{
			return diagnoseVec;
		}
    }
	
	
	/**
	 * Diese Methode ermittelt die Diagnosen auf einer Sitzung für einen vorgegebene rolle
	 * als Folge von Antwortrests und sucht dann in der Folge von Answers immer 
	 * die relevanten Antwortobjekte und die seinzelne Antworten aus um wieder daraus eine Diagnose in der Datenabnk
	 *  zu spechiern
	 * Dabei gehe ich davon aus, das es auf einer sit´zung mehrere DSM's geegben kann.
	 * Die eigentliche Speicherung übernimmt der nächste Schritt
	 * @param session
	 * @param sitzung
	 * @param rollen_nr
	 * @param dsm_icd
	 */

	public void  speichereDiagnose(AmbOS_Session session,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		// Any value other than "DSM" (compared without case) is treated as ICD and read from the
		// ICD questionnaire.
		if (dsm_icd.toUpperCase().equals("DSM")){
			Vector diagnoseVec=new Vector();
			Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.DSM_FB_NR,rollen_nr);
 		
			//Ich ermittle erstmal die Zeilenliste dabei gehe ich davon aus, das in der dsm Tabelle irgendeine Diagnose auftaucht
			//Aber so muss ich mir eine mögliche Liste zusammenstellen und sehen, welche wirklich vorhanden sind
			if(answerVec.size()>0){
				for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
				//mir die bestimmten anworten für diese Diagnose aus der Liste ziehen
					diagnoseVec=new Vector();
					for(int j=0;j<answerVec.size();j++){// Das iste die liste allaAnworten auf der Sitzung für eien Rolle		 
						AmbOS_Answer answer=(AmbOS_Answer) answerVec.elementAt(j);
						// The same prefix rule applies here. The group for i=1 also contains the
						// answers of diagnoses 10 to 19, so one stored diagnosis can take item
						// values from those other diagnoses.
						if (answer.getTreeNodePath().startsWith(((Integer)(new Integer(i))).toString())){ // alles was mit i beginnt
							diagnoseVec.add(answer);
						}
					}
					// An empty group means no diagnosis with this number was entered, so nothing
					// is stored for it.
					if (diagnoseVec.size()>0){
						
						speichereDiagnoseInDB_DSM(session,diagnoseVec,sitzung,rollen_nr,dsm_icd);
					}
				}
			}
		}		
		else{
				Vector diagnoseVec=new Vector();
				Vector answerVec= sitzung.getAnswerVecForTest(session,AmbOS_Session.ICD_FB_NR,rollen_nr);
				if(answerVec.size()>0){
					for(int i=1;i<100;i++){ //Diagnosen in der Liste werden von 1-?? nummeriert
					//mir die bestimmten anworten für diese Diagnose aus der Liste ziehen
					    diagnoseVec=new Vector();
						for(int j=0;j<answerVec.size();j++){// Das iste die liste allaAnworten auf der Sitzung für eien Rolle		 
							AmbOS_Answer answer=(AmbOS_Answer) answerVec.elementAt(j);
							if (answer.getTreeNodePath().startsWith(((Integer)(new Integer(i))).toString())){ // alles was mit i beginnt
								diagnoseVec.add(answer);
						    }
					    }
						if (diagnoseVec.size()>0){
							speichereDiagnoseInDB_ICD(session,diagnoseVec,sitzung,rollen_nr,dsm_icd);
						}
					}
				}
		}
	}

	public void speichereDiagnoseInDB_DSM(AmbOS_Session session,Vector diagnoseVec,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		new AmbOS_DataSource(session);
		AmbOS_Patient_Diagnose diagnose=new AmbOS_Patient_Diagnose();
		// Sitzung diagnosevec enthält  answers answer suche mir die aus
		
		for(int j=0;j<diagnoseVec.size();j++){
			AmbOS_Answer answer=(AmbOS_Answer) diagnoseVec.elementAt(j);
			// In the DSM questionnaire the diagnosis value can come from item 1 or item 5. If both
			// are answered, the later one in the vector wins.
			if (answer.getItemNo()==1 || answer.getItemNo()==5) {
				diagnose.setDiagnoseValue(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==2){
			diagnose.setArt(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==4){
			diagnose.setSchwereGrad(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==6){
			diagnose.setSicherheit(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==7){
			diagnose.setBehandAnlass(answer.getAnswerScaleValue());
			}	
		}//Schleife der Antworten zum Sammeln
		
		//Das speichern nur wenn Hauptdiagnose, Art und Schweregrad gefüllt sind
		if (diagnose.getDiagnoseValue()!=0 && diagnose.getArt()!=0 && diagnose.getSchwereGrad()!=0){
			diagnose.setKlientNr(patient_nr);
			diagnose.setSitzungsNr(sitzung.getSitzungs_nr());
			diagnose.setRolle(rollen_nr);
			diagnose.setTherapeut_nr(sitzung.getTherapeut_nr());
			diagnose.setDsm_icd(dsm_icd);

		  diagnose.executeInsertCmd(session);
		}
	}	
	
	public void speichereDiagnoseInDB_ICD(AmbOS_Session session,Vector diagnoseVec,AmbOS_Sitzung sitzung,int rollen_nr,String dsm_icd){
		new AmbOS_DataSource(session);
		AmbOS_Patient_Diagnose diagnose=new AmbOS_Patient_Diagnose();
		// Sitzung diagnosevec enthält  answers answer suche mir die aus
		
		for(int j=0;j<diagnoseVec.size();j++){
			AmbOS_Answer answer=(AmbOS_Answer) diagnoseVec.elementAt(j);
			// The ICD item numbering differs from DSM: item 5 holds the certainty here and item 6
			// the treatment reason.
			if (answer.getItemNo()==1) {
				diagnose.setDiagnoseValue(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==2){
			diagnose.setArt(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==4){
			diagnose.setSchwereGrad(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==5){
			diagnose.setSicherheit(answer.getAnswerScaleValue());
		}
		else if (answer.getItemNo()==6){
			diagnose.setBehandAnlass(answer.getAnswerScaleValue());
			}	
		}//Schleife der Antworten zum Sammeln
		
		//Das speichern nur wenn Hauptdiagnose, Art und Schweregrad gefüllt sind
		if (diagnose.getDiagnoseValue()!=0 && diagnose.getArt()!=0 && diagnose.getSchwereGrad()!=0){
			diagnose.setKlientNr(patient_nr);
			diagnose.setSitzungsNr(sitzung.getSitzungs_nr());
			diagnose.setRolle(rollen_nr);
			diagnose.setTherapeut_nr(sitzung.getTherapeut_nr());
			diagnose.setDsm_icd(dsm_icd);
			diagnose.executeInsertCmd(session);
		}
	}	
	
	
	
	/**
	 * Liefert die bisher stattgefundenen Supervisionssitzungen des Klienten
	 * @param session
	 * @return
	 */
	
	public Vector getSupervisionSitzungen(AmbOS_Session session){
		// This uses "<=" with the planning date string, so sessions on that date are included.
		// That differs from the strict "<" in getVideoBaender.
		String sqlWhere1=initWhereCmd()+" AND SITZUNGSTYPEN_NR  IN "+ session.getSupSitzungenIdAlsString()+ " AND SITZUNGS_DATUM<="+ TherOS_Format.getDateForAblaufPlanString();
		
		AmbOS_DataSource myDataSource1=new AmbOS_DataSource(session,"SITZUNGEN","*", sqlWhere1,"ORDER BY SITZUNGS_DATUM");
		Vector sitzungenVec=myDataSource1.getObjectArray();
		return sitzungenVec;	
	}		
	
	
	/**
	 * Setzt die Projekt_comb-nr
	 * @param projCombNr
	 */
	public void setProjCombNr(int projCombNr){
		this.projCombNr=projCombNr;	
	}
	
	public int getProjCombNr(){
		return this.projCombNr;	
	}
	public void speichereProjCombNr(AmbOS_Session session,int newNrojCombiNr){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		projCombNr=newNrojCombiNr;
		// The in-memory field is set before the UPDATE runs and is not reset if the command fails.
		updateString="UPDATE KLIENT SET PROJEKT_COMB_NR="+newNrojCombiNr+" WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
	}
	
	
	
	/**
     *  Methode, die alle stattgefundenen Sitzungen des Klienten durchsucht und
     *  je Testname die erste gefundene Testsession zurückliefert
     */
    public Vector answeredTest(AmbOS_Session session,int bearb) {
        Vector testsVec = new Vector();
        Vector testsessionVec = new Vector();

        Vector gelaufAblaufPlan = getStattGefundeneSitzungen(session);

        for (int i = 0; i < gelaufAblaufPlan.size(); i++) {
            AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) gelaufAblaufPlan.elementAt(i);
            Vector myTestSessionVec = mySitzung.getTestPlanBezogenAufBearb(bearb, session);
            for (int j = 0; j < myTestSessionVec.size(); j++) {
            	AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession) myTestSessionVec.elementAt(j);
                String testName = sitzTestSession.getTestName(session);
                //wenn ein Test mehrmals gemacht wurde, dann zählt nur das erste mal
              if (!testsVec.contains(testName)) {
                    testsVec.add(testName);
                    testsessionVec.add(sitzTestSession);
                }
            }
        }


        return testsessionVec;

    }
    
    /**
     *  Methode, die alle Sitzungen des Klienten durchsucht, und bei mindestens einer
     *  gefunden Testsession, bei dem, der Tesatblauf beendet wurde hier contains gibt, true zurück
     */
    public boolean isTestAnswered(AmbOS_Session session, int bearb, int testNr) {
        Vector gelaufAblaufPlan = getStattGefundeneSitzungen(session);

        for (int i = 0; i < gelaufAblaufPlan.size(); i++) {
            AmbOS_Sitzung mySitzung = (AmbOS_Sitzung) gelaufAblaufPlan.elementAt(i);
            
            Vector myTestSessionVec = mySitzung.getTestPlanBezogenAufBearb(bearb, session);
            for (int j = 0; j < myTestSessionVec.size(); j++) {
            	AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession) myTestSessionVec.elementAt(j);
                // A test counts only if it has the given test id and is marked completed. A
                // started but unfinished run does not count.
                if(sitzTestSession.getTestCompletedFlag(session) && sitzTestSession.getTestId() == testNr){
					return true;
				}
            }
        }
        return false;
    }
	
	
    /**
     * Setzt den Patienten als Musterfall
     * @param musterfall
     */
	public void setMusterfall(String musterfall) {
		this.musterfall = musterfall;
	}
	public String getMusterfall() {
		return musterfall;
	}	
	
    /**
     * Gibt an ob der Patient ein Musterfall ist
     */
	public boolean istMusterfall() {
		// An empty value counts as a sample case, just like "J". The comparison is case-sensitive,
		// unlike the one in istHausarztFormVorgelegt.
		if (musterfall.equals("J") || musterfall.equals("")){
		return true; // ist Musterfall
		}
		else{
			return false;
		} 
	}	


	/***********************************************************************
	 * Hausarzt Methoden
	 **********************************************************************/

	public AmbOS_Patient_Haus_Arzt getHausArzt(AmbOS_Session session) {
		String sqlWhere="KLIENT_NR=" + this.patient_nr;
		AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_PAT_HAUS_ARZT","*",sqlWhere,"");
		
		Vector v= ds.getObjectArray();
		// Only the first matching row is used. Further general-practitioner rows for the same
		// patient are ignored.
		if (v.size()>0){
			return (AmbOS_Patient_Haus_Arzt) v.elementAt(0);
		}else{
			return null;
		}
		
		
		
	}	

	public boolean istBericht(AmbOS_Session session) {
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
		return object.istBericht();
		}else{
		 return false;
		}	
	}	

	public boolean istIndividuellBericht(AmbOS_Session session) {
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
		return object.istIndividBericht();
		}else{
		 return false;
		}	
	}	

	public boolean setHausArzt(AmbOS_Session session,AmbOS_Patient_Haus_Arzt object) {
		AmbOS_DataSource ds=new AmbOS_DataSource(session);
		// Insert is used when no row exists yet, otherwise update. Either way the patient number
		// is written into the object first, so the command targets this patient.
		if (getHausArzt(session)==null){
			object.setKlient_nr(this.patient_nr);
			return ds.executeCommand(object.getInsertCmd(), session);
		}
		else{
			object.setKlient_nr(this.patient_nr);
			return ds.executeCommand(object.getUpdateCmd(), session);
		}
		 
	}	
	/**
	 * löscht ein den Hausarzt, oder gibt false zurück
	 * @param session
	 * @return
	 */
	public boolean deleteHausArzt(AmbOS_Session session) {
		AmbOS_DataSource ds=new AmbOS_DataSource(session);
		AmbOS_Patient_Haus_Arzt object=getHausArzt(session);
		if (object!=null){
			return ds.executeCommand(object.getDeleteCmd(), session);
		}	else{
			// The return value is false both when no row exists and when the delete fails, so the
			// caller cannot tell these cases apart.
			return false;
		}
	}	
	
	
	
	/**
	 * Setzte ob der Hausarzt Formular vorgelegt wurde
	 * @param String hausarztForm
	 */
	public void setHausarztForm(String hausarztForm) {
		this.hausarztForm = hausarztForm;
	}

	public String getHausarztForm() {
		return hausarztForm;
	}	
	
	/**
	 * Wurde das Hausarzt Form vorgelegt?
	 */
	public boolean istHausarztFormVorgelegt() {
		// The comparison ignores case, so "j" also counts as submitted.
		if (hausarztForm.toUpperCase().equals("J")){
			 return true;
		}else{
			return false;
		}	
	}	
//	  Standort in dem der Klient behandelt wird
	public void setStandort(String standort){
		this.standort= standort;
	}
	public String getStandort(){
		return standort;
	}

	
	
    /*Sonderfunktionen für die GAS
    */

	/**
	 * Prüft die GAS-Fragebögen der Diagnostiktermine und liefert ihren Status als Text
	 */
	public String checkZieleGAS(AmbOS_Session session) {
		//Ermittle alle Teilsitzungen
		Vector ablaufPlan=getDiagnostikTermine(session);
		boolean fbIntTest=false;//Wird checkIntTest Method aufgerufen wird dieser Wert benötigt
		// The result depends on the first open item found: a missing topic, proband or
		// interviewer, or incomplete goal texts, returns "noch offen!" at once. "Komplett" is
		// returned only when at least one GAS questionnaire was found and every one checked
		// passed.
		for (int i=0;i<ablaufPlan.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)ablaufPlan.elementAt(i);
			Vector testSitzSessionVec=sitzung.getTestplanWithAllTests(session);
			//Ermittle die SitzungsTestsessions 
			for(int j=0;j<testSitzSessionVec.size();j++){
				AmbOS_Sitzung_Testsession sitzTestsession=(AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
				if(sitzTestsession.getTestId()==AmbOS_Session.GAS_PT_FB_NR || sitzTestsession.getTestId()==AmbOS_Session.GAS_TH_FB_NR){
					AmbOS_Testsession testsession=(AmbOS_Testsession)sitzTestsession.getTestsession(session);
					// All three ids must be non-zero before the goal texts are checked. A zero in
					// any of them means the questionnaire is not set up yet.
					if(testsession.getTopicID()!=0 && testsession.getProbandID()!=0 && testsession.getInterviewerID()!=0 ){
						fbIntTest=true;//Kreuzen wir zuerst an
						try{
							//Nun müssen wir die stelle treffen an den die Ziele steckens
							boolean test=TestPerformer.checkIdiosyncraticTextsComplete(session.getDbConnection(),sitzTestsession.getTestsession_ID());
							if(test)continue;//weiter mit der nächsten Testsession
							else return "noch offen!";
						}catch(Exception ex){
							
							// Any error while checking the goal texts ends the whole check with
							// "kein Ziel FB", even if other questionnaires would pass.
							System.err.println("Fehler: " +ex); return "kein Ziel FB";
						}
					}
					else{//Topic, Interviewer,Proband
						return "noch offen!";
					}
				}
				
			}
		}

		//liefert ein string welches der entsrpechende Status ist
		if (fbIntTest) return "Komplett";
		else return "kein Ziel-FB!";  
	}
	
	public boolean checkGAS(AmbOS_Session session) {
		Vector ablaufPlan=getDiagnostikTermine(session);
		for (int i=0;i<ablaufPlan.size();i++){
			AmbOS_Sitzung sitzung=(AmbOS_Sitzung)ablaufPlan.elementAt(i);
			Vector testSitzSessionVec=sitzung.getTestplanWithAllTests(session);
			//Ermittle die SitzungsTestsessions 
			for(int j=0;j<testSitzSessionVec.size();j++){
				AmbOS_Sitzung_Testsession sitzTestsession=(AmbOS_Sitzung_Testsession) testSitzSessionVec.elementAt(j);
				// This only checks whether a GAS questionnaire is planned. Unlike checkZieleGAS,
				// it does not look at whether it is complete.
				if(sitzTestsession.getTestId()==AmbOS_Session.GAS_PT_FB_NR || sitzTestsession.getTestId()==AmbOS_Session.GAS_TH_FB_NR){//suche den Testbogen
						return true;					
				}
			}
		}
		return false;
	}

	


	// -- ende sonderfunktionen für die GAS  -*/
	

	  public Vector getDiagnostikTermine(AmbOS_Session session){
		   // Only the first category named 'DU' (lowest ID) is used.
		   AmbOS_DataSource dataSource=new AmbOS_DataSource(session,"ZPT_SITZUNGSTYPEN_KAT2","*","NAME='DU'","order by ID");
			Vector tmpVec=dataSource.getObjectArray();
			Vector sitzungstypenVector=null;
			if (tmpVec.size()>0){
				AmbOS_Sitzungstypen_Kat2 sitzKat2=(AmbOS_Sitzungstypen_Kat2)tmpVec.elementAt(0);
				dataSource=new AmbOS_DataSource(session,"SITZUNGSTYPEN","*","KATEGORIE_NR="+sitzKat2.getId(),"order by SITZUNGSTYPEN_NR");
				 sitzungstypenVector=dataSource.getObjectArray();
				// If that category has no session types, the list stays empty and the query ends
				// with "IN()".
				String sqlWhere=initWhereCmd()+ " AND "+ "SITZUNGSTYPEN_NR"+" IN(";

				for (int i=0;i<sitzungstypenVector.size();i++){
					AmbOS_Sitzungstyp sitzTyp=(AmbOS_Sitzungstyp)sitzungstypenVector.elementAt(i);
					sqlWhere=sqlWhere+sitzTyp.getSitzTypNr() ;
					if (i<sitzungstypenVector.size()-1){
						sqlWhere=sqlWhere+",";} //wenn es noch weiter geht
				}
				sqlWhere=sqlWhere+")";

				AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN","*",sqlWhere,"ORDER BY SITZUNGS_DATUM");
				Vector ablaufplan=myDataSource.getObjectArray();
				return ablaufplan;

			}
			else{
				return new Vector();
			}

	  }
	  
	  
	public void setKkasse_nr(int kkasse_nr) {
		this.kkasse_nr = kkasse_nr;
	}

	public int getKkasse_nr() {
		return kkasse_nr;
	}	
	
	
	public void speichereKassenNr(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		AmbOS_Krankenkasse  kkasse = getKassenObjekt(session);
		// Nothing is written when no health insurance object is found. The stored number is then
		// left unchanged.
		if(kkasse  !=null){
		  updateString="UPDATE KLIENT SET KKASSE_NR="+ kkasse .getID().intValue()+" WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
		}
	}
	
	public void speichereaktuellerBehandNr(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		 
		  // Hochkommas im Wert verdoppeln, damit das SQL-Literal nicht aufbricht
		  updateString="UPDATE KLIENT SET AKTUELLER_BEHANDLER_IN_IV='"+ (this.aktuellerBehandNrInIV==null ? null : this.aktuellerBehandNrInIV.replace("'", "''"))+"' WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
		 
	}
	public void speichereChffereId(AmbOS_Session session){
		AmbOS_DataSource ds= new AmbOS_DataSource(session);
		String siffereId=createChiffreId(); 
		// Hochkommas im Wert verdoppeln, damit das SQL-Literal nicht aufbricht
		updateString="UPDATE KLIENT SET SCHIFFERE_NAME='"+ (siffereId==null ? null : siffereId.replace("'", "''"))+"' WHERE KLIENT_NR="+ patient_nr;
		ds.executeCommand(updateString,session);
	}
	
	
	//-----------------Auswertung---------------------------------------------------------------------//
		/**
		 * Übergibt die Diagnosen Vec die im jeweiligen Quartal Diagnosen hat.
		 * @param session
		 * @param quartalInput
		 * @return
		 */
		public Vector getQuartalsDiagnosenVec(AmbOS_Session session, String quartalInput){
			
			//Wir stellen hier für den Klienten die Diagnosen zusammen
			Vector diagnoseVec=new Vector();
			String sqlWhere="KLIENT_NR="+patient_nr;
			
			AmbOS_DataSource ds= new AmbOS_DataSource(session,"ZPT_DIAGNOSE","*",sqlWhere,"ORDER BY SITZUNGS_NR");
			Vector vec=ds.getObjectArray();
			for (int i=0;i<vec.size();i++){
				AmbOS_Patient_Diagnose d=(AmbOS_Patient_Diagnose)vec.elementAt(i);
				AmbOS_Sitzung s=d.getSitzung(session);
				// The quarter is decided by the date of the diagnosis's session. The ORDER BY on
				// SITZUNGS_NR is kept in the result.
				if (TherOS_Format.liegtDatumInQuartal(s.getDatum(),quartalInput)){
					diagnoseVec.add(d);
				}
			}
		return diagnoseVec;
		}
		
		/**
		 * Übergibt die Diagnosen Vec des Klienten
		 * @param session
		 * @return
		 */
		public Vector getDiagnosenVec(AmbOS_Session session){
			
			//Wir stellen hier für den Klienten die Diagnosen zusammen
			String sqlWhere="KLIENT_NR="+patient_nr;
			
			AmbOS_DataSource ds= new AmbOS_DataSource(session,"ZPT_DIAGNOSE","*",sqlWhere,"ORDER BY SITZUNGS_NR");
			Vector diagnoseVec=ds.getObjectArray();
		return diagnoseVec;
		}

}
