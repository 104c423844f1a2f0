package brilario;

import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class AmbOS_Patient {
	private int patient_nr = 0;
	
	public Vector getStattGefundeneETSitzunenBis(AmbOS_Session session, String dateBisStr){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<=" + dateBisStr;
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}
	
	public Vector getStattGefundeneETSitzunenVon(AmbOS_Session session, String dateVonStr){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + dateVonStr
				+ " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}
	
	
	
	public int getAnzahlSitzunenFueQuatalFuerAbrechnungsZiffer(AmbOS_Session session, String quartalInput, String abrechnungsZffer){
		int quartalIn = 0;
		int quartal = 0;
		int year = 0;
		// quartalInput: quarter digit followed by the year
		try{
			quartalIn = Integer.parseInt(quartalInput);
			quartal = Integer.parseInt(quartalInput.substring(0,1));
			year = Integer.parseInt(quartalInput.substring(1));
		}catch (Exception ex1){
            if (AmbOS_Session.ISDEBUG)
                System.out.println(ex1.getMessage());
		}
		
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(Calendar.DAY_OF_MONTH, 1);
		currentDate.set(Calendar.YEAR, year);
		if (quartal==1)
				currentDate.set(Calendar.MONTH, 0);			
		else if (quartal==2)
				currentDate.set(Calendar.MONTH, 3);				
		else if (quartal==3)
				currentDate.set(Calendar.MONTH, 6);
		else if (quartal==4)
				currentDate.set(Calendar.MONTH, 9);
		
		Date vonIn = currentDate.getTime();
		Date von =  TherOS_Format.setTimeOnZero(vonIn);
		
		currentDate.add(Calendar.MONTH, 2);
		
		int maxNoOfDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		currentDate.set(Calendar.DAY_OF_MONTH, maxNoOfDay);
		
		Date bisIn = currentDate.getTime();
		Date bis =  TherOS_Format.setTimeOnZero(bisIn);
		
		String dateVonStr = TherOS_Format.dateTostringToYYYYMMDDForDB(von);
		String dateBisStr = TherOS_Format.dateTostringToYYYYMMDDForDB(bis);
		
		int quartalSitzAnzahl = 0;

		String sqlWhere = initWhereCmd() +  " AND SITZUNGS_DATUM>=" + dateVonStr 
		 + " AND SITZUNGS_DATUM<=" + dateBisStr ;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istVomAbrechnugsZiffer(session, abrechnungsZffer))
				quartalSitzAnzahl = quartalSitzAnzahl + mySitzung.getMultiplikator(session);
		}
		
		return quartalSitzAnzahl;
		 
	}
	
	public Vector getStattGefundeneSitzunenVonBisMitNrString(AmbOS_Session session, String dateVonStr, String dateBisStr, String sitzTypenNr){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
			+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'" + " AND " + sitzTypenNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();

		return sitzungenVec;
	}
	
	public Vector getStattGefundeneETSitzunen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM<" + TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp == null){
				continue;
			}
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}
	
	public Vector getStattGefundeneSitzunenVonBisFuerAbrechnung(AmbOS_Session session, String dateVonStr, String dateBisStr){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
		+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'";
	 
		Vector abbrechenBareSitzungen = new Vector();
		
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
		if (sitzung.istAbbrechenBar(session)){
			abbrechenBareSitzungen.add(sitzung);
		}
		}
		
		return abbrechenBareSitzungen;	
	}
	
	public Vector getStattGefundeneSitzunenVonBisVonTypen(AmbOS_Session session, String dateVonStr, String dateBisStr, String typen){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>='" + dateVonStr + "'"
		+ " AND SITZUNGS_DATUM<='" + dateBisStr + "'" 
		+ " AND SITZUNGSTYPEN_NR IN" +  typen;
	    
		Vector abbrechenBareSitzungen = new Vector();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		return sitzungenVec;
	}
	
	public Vector getStattGefundeneSitzunenVonBisVonTypen(AmbOS_Session session, String typen){
		String sqlWhere = initWhereCmd()   
		+ "  AND SITZUNGSTYPEN_NR IN" +  typen;

		Vector abbrechenBareSitzungen = new Vector();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		return sitzungenVec;
	}
	public String getLetSupSitzungDatumStr(AmbOS_Session session){
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR IN " + session.getSupSitzungenIdAlsString();
		Date letzteSupSitzDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return TherOS_Format.dateTostringToDDMMYYYYToShow(letzteSupSitzDatum);
	}
	
	public Date getLetSupSitzungDatum(AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR  IN " + session.getSupSitzungenIdAlsString();
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		Date date = 	ds.getMaxDateObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return date;
	}
	
	
	
	public Integer getAnzahlETseitletzteSupSitzung(AmbOS_Session session){
		Vector sitzungen = new Vector();
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
	
		String supSitzungen = "";
	
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" + 
			TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan());	
		sqlWhere = sqlWhere + " AND SITZUNGSTYPEN_NR IN " + session.getSupSitzungenIdAlsString();
		Date letzteSupSitzDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		
		String sqlWhereNew = initWhereCmd() + " AND sitzungs_datum>=" + 
		TherOS_Format.dateTostringToYYYYMMDDForDB(letzteSupSitzDatum) 
		+ " AND sitzungs_datum<" + TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan()) 
		+ " AND SITZUNGSTYPEN_NR NOT IN " + session.getSupSitzungenIdAlsString();
		ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhereNew, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return new Integer(sitzungen.size());
	}
	
	public Vector getNichtStattGefundeneETSitzungen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum>=" + TherOS_Format.getDateForAblaufPlanString()
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)"  ;
        sqlWhere += " AND SITZUNGSTYPEN_NR NOT  IN " + session.getSupSitzungenIdAlsString();
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = myDataSource.getObjectArray();
		for (int i=0; i<sitzungenVec.size();i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}	
	
	public Vector getAlleOffeneSitzungen(AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		return sitzungenVec;
	}
     public Vector getAlleOffeneSitzungenSitzung(AmbOS_Session session, AmbOS_Sitzung s){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
        + " AND SITZUNGS_DATUM<=" + TherOS_Format.dateTostringToYYYYMMDDForDB(s.getDatum())
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		
		Vector sitzungenVec = ds.getObjectArray();
		
		return sitzungenVec;
	}
	
	public Vector getAlleETOffeneSitzungen(AmbOS_Session session){
		Vector sitzungen = new Vector();
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + 
		TherOS_Format.getDateForAblaufPlanString()	
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)" ;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		for (int i=0 ; i < sitzungenVec.size(); i++){
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
			if (sitzTyp.istEinzelTherapieTyp()){
				sitzungen.add(mySitzung);
			}
		}
		return sitzungen;
	}
	
	public Vector getOffeneSitzungenVomTyp(int sitzTypId,  AmbOS_Session session){
		String sqlWhere = initWhereCmd() + " AND SITZUNGS_DATUM>=" + TherOS_Format.getDateForAblaufPlanString() 
		+ " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR IS NULL OR UNSICHTBAR='N')";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}
	
	public Vector getAlleSitzungenVomTyp(int sitzTypId, AmbOS_Session session){
		String sqlWhere = initWhereCmd() +  " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}
	
	public Vector getAlleSitzungenVomTypAbDatum(int sitzTypId, AmbOS_Session session , Date datumAb){
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum>=" + TherOS_Format.dateTostringToYYYYMMDDForDB(datumAb)
		+ " AND SITZUNGSTYPEN_NR=" + sitzTypId 
		+ " AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		Vector sitzungenVec = ds.getObjectArray();
		return sitzungenVec;
	}
	
	public boolean isRechnungErstellt(AmbOS_Session session, String dateVonStr, String dateBisStr){
		String sqlWhere = "DATUM>='" + dateVonStr + "' AND DATUM<='" + dateBisStr + "' AND KLIENT_NR=" + patient_nr;
		if (AmbOS_Session.ISDEBUG) System.out.println(sqlWhere);
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,
                "ZPT_RECHNUNG", "*", sqlWhere, "order by DATUM");
		Vector rechnungenVec = myDataSource.getObjectArray();
		if (rechnungenVec.size() > 0 ){
			return true;
		}
		return false;
	}
	
	public boolean deleteRechnungen(AmbOS_Session session){
		String sqlWhere = "DELETE FROM ZPT_RECHNUNG WHERE KLIENT_NR=" + patient_nr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		return ds.executeCommand(sqlWhere, session);
	}
	public Date getLetzteTherapieDatum(AmbOS_Session session){
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
	
		String sqlWhere = initWhereCmd() + " AND sitzungs_datum<" 
		+ TherOS_Format.dateTostringToYYYYMMDDForDB(
		TherOS_Format.getDateForAblaufPlan());		
		
		Date letzteTherapieDatum = (Date)ds.getMaxValueObject("SITZUNGEN", "SITZUNGS_DATUM", session, sqlWhere);
		return letzteTherapieDatum;
	}
}
