package brilario;

import GaltaLio.TherOS_Crypt;
import GaltaLio.TherOS_Format;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class AmbOS_Patient
{
	private String versichungsNr="";
	private int ivFallNr=0,ivPatientNr=0;
	private String name="",vorname="";
	private int patient_nr=0,therapeut_nr=0,supervisor_nr=0;;
	private String musterfall="N",hausarztForm="N";
	private String duPost="N",duSchluss="N";
   
	private java.util.Vector projekte;
	private String ablaufplanVorhanden="N";
	private String sex="",strasse="",stadt="",ptelefon="",dtelefon="",abrechungart="",familienstand="";
	private Date anmeldung,geburts_datum,aenderungsdatum;
	private Date antragStellungsDatum=null;
	private String handy="",email="";
	private String standort="";
	private TherOS_Crypt therOS_Crypt=null;
	private Date hausARZBeriefDatum=null;
	private java.util.Vector bewilligungenVec=new java.util.Vector();
   private int thPase=0;
	private String aktuellerBehandNrInIV="";
	private String kiJuPatient="N";
	public Date getLetzteETTherapieDatum(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		java.util.Vector sitzungen=new java.util.Vector();
		
		// Only sessions dated before the date from getDateForAblaufPlanString are read, in
		// ascending date and number order, so the last single-therapy match left in letzteSitzung
		// is the most recent one. An empty result or no single-therapy match returns null.
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();;
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		java.util.Vector sitzungenVec=ds.getObjectArray();
	   
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			if (mySitzung.istEinzelTherapieTyp(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung.getDatum();
		else
		{		
			return null;
		}
	}
	/**
	 * Same query and filter as getLetzteETTherapieDatum, but returns the session itself instead of
	 * its date; null when nothing matches.
	 */
	public AmbOS_Sitzung getLetzteETTherapieSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		java.util.Vector sitzungen=new java.util.Vector();
		
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();;
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		java.util.Vector sitzungenVec=ds.getObjectArray();
	   
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			if (mySitzung.istEinzelTherapieTyp(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}
	/**
	 * Picks the latest session before the plan date for which istDiagnostikTermin holds; the
	 * ascending sort makes the last match the newest. Returns null if none match.
	 */
	public AmbOS_Sitzung getLetzteDuSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		java.util.Vector sitzungen=new java.util.Vector();
		
		String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString();
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		java.util.Vector sitzungenVec=ds.getObjectArray();
		
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			
			if (mySitzung.istDiagnostikTermin(session))
			{
				sitzungen.add(mySitzung);
				letzteSitzung=mySitzung;	
			}
		}

		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}
	public AmbOS_Sitzung getLetzteProbaSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzung letzteSitzung=null;
		java.util.Vector sitzungen=new java.util.Vector();
      String sqlWhere="";
		// Institutes whose name starts with "ZPT" in any case also require PROBATORISCH='J'; all
		// others match on the session type list alone. Both variants only take sessions before the
		// plan date.
		if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
		{
			  sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND PROBATORISCH='J'" +
			  		" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";

		}else
		{   			
			sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM<"+TherOS_Format.getDateForAblaufPlanString()+" AND SITZUNGSTYPEN_NR IN("+AmbOS_Session.probaTypenStr+")";
		}
		AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
		java.util.Vector sitzungenVec=ds.getObjectArray();
		
		// Every row already passed the SQL filter, so the last row of the ascending result is the
		// newest probatory session.
		for (int i = 0; i < sitzungenVec.size(); i++)
		{
			AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
			sitzungen.add(mySitzung);
			letzteSitzung=mySitzung;	
		}
		if (letzteSitzung!=null)
			return letzteSitzung;
		else
		{		
			return null;
		}
	}

	public AmbOS_Sitzung getLetzteSitzung(AmbOS_Session session, int sitzTyp)
	{
	  AmbOS_Sitzung sitzung=null;
	  String sqlWhere=initWhereCmd()+" AND SITZUNGSTYPEN_NR="+sitzTyp;
	  // Sorted by date descending, so element 0 is the newest session of the given type. Sessions
	  // on the same date have no further sort key, so which of them comes first depends on the
	  // database.
	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
	  java.util.Vector sitzungenVec=ds.getObjectArray();
		
		if(sitzungenVec.size()>0)
		{
		   sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(0);
			return sitzung;
		}else
		   return null;
	}
	public AmbOS_Sitzung getLetzteSitzung(AmbOS_Session session)
	{
	  AmbOS_Sitzung sitzung=null;
	  // A session counts as visible when UNSICHTBAR is 'N', empty or NULL; any other value hides
	  // it.
	  String sqlWhere=initWhereCmd()+" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";

	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM DESC");
	  java.util.Vector sitzungenVec=ds.getObjectArray();
		
		if(sitzungenVec.size()>0)
		{
		   sitzung=(AmbOS_Sitzung)sitzungenVec.elementAt(0);
			return sitzung;
		}else
		   return null;
	}
	public java.util.Vector getSitzungenToShowToPatient(AmbOS_Session session)
	{
		java.util.Vector patSitzungen=new java.util.Vector();
		String sqlWhere=initWhereCmd()+" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
	  AmbOS_DataSource ds=new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  java.util.Vector alleSitzungenVec=ds.getObjectArray();
		for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			// Only sessions whose type reports isBearbeiter(1) are returned. getSitzungsTyp is
			// dereferenced without a null check, so every visible session is expected to have a
			// type.
			if(sitzTyp.isBearbeiter(1))
				patSitzungen.add(sitzung);
		}
		return patSitzungen;
	}
	public java.util.Vector getNichtStattgefSitzungenToShowToPatient(AmbOS_Session session)
	{
	  java.util.Vector sitzungenVec=new java.util.Vector();
	  // Covers sessions on or after the plan date, the counterpart of the "before" queries above,
	  // keeping only visible ones where the session reports isBearbeiter for this session.
	  String sqlWhere=initWhereCmd()+" AND SITZUNGS_DATUM>="+TherOS_Format.dateTostringToYYYYMMDDForDB(TherOS_Format.getDateForAblaufPlan())
		 +" AND (UNSICHTBAR='N' OR UNSICHTBAR='' OR UNSICHTBAR IS NULL)";
	  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  java.util.Vector alleSitzungenVec=myDataSource.getObjectArray();
	   for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			
			if (sitzung.isBearbeiter(session))
			{
			  sitzungenVec.add(sitzung);
			}
		}
	  return sitzungenVec;
	}
	/**
	 * Collects sessions dated strictly after sitzungFolgtVon whose type includes role id 1, in
	 * date order. Sessions on the same date as sitzungFolgtVon are excluded.
	 */
	public java.util.Vector getSitzungenFolgtVonSitzung(AmbOS_Session session, AmbOS_Sitzung sitzungFolgtVon)
	{
	  java.util.Vector rollenId=null;
	  java.util.Vector sitzungenVec=new java.util.Vector();
	  String sqlWhere=initWhereCmd();
	  sqlWhere+=" AND sitzungs_datum>"+TherOS_Format.dateTostringToYYYYMMDDForDB(sitzungFolgtVon.getDatum());

	  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	  java.util.Vector alleSitzungenVec=myDataSource.getObjectArray();
		for (int i = 0; i < alleSitzungenVec.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)alleSitzungenVec.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			rollenId=sitzTyp.getRollenIds();
			// Types that return no role list are skipped instead of failing.
			if(rollenId!=null)
				if(rollenId.contains(new Integer(1)))
				{
					sitzungenVec.add(sitzung);
					// stop at the next single therapy session or after two sessions
					if(sitzTyp.istEinzelTherapieTyp() || sitzungenVec.size()==2)
					 return sitzungenVec;
				}
		}
		return sitzungenVec;
	}
	/**
	 * Builds the ROLLENNR IN (...) list from the distinct role ids of all sessions in the plan,
	 * keeping each id once in first-seen order. Example: roles [1,2] and [2,3] give "ROLLENNR IN
	 * (1,2,3)". With no ids the query is skipped and an empty Vector is returned, because "IN ()"
	 * would not be valid SQL.
	 */
	public java.util.Vector getRollenVector(AmbOS_Session session)
	{
		String sqlWhere="ROLLENNR IN (";
		String sqlWhere1="";
		java.util.Vector relatedRollen=new java.util.Vector();
		java.util.Vector rollenIdVec=new java.util.Vector();
		Integer rollenId;
		java.util.Vector ablaufplan=getAblaufplan(session);
		for (int i = 0; i < ablaufplan.size(); i++)
		{
			AmbOS_Sitzung sitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
			AmbOS_Sitzungstyp sitzTyp=sitzung.getSitzungsTyp(session);
			if(sitzTyp!=null)
			{
				rollenIdVec=sitzTyp.getRollenIds();
				for (int j = 0; j < rollenIdVec.size(); j++)
				{
					rollenId = (Integer)rollenIdVec.elementAt(j);
					if(!relatedRollen.contains(rollenId))
						relatedRollen.add(rollenId);
				}
			}
		}
		
		for (int k = 0; k < relatedRollen.size(); k++)
		{
			if(sqlWhere1.length()!=0)
				sqlWhere1+=",";
			sqlWhere1+=relatedRollen.elementAt(k).toString();
		}
		
		sqlWhere+=sqlWhere1;
		sqlWhere+=")";	
		java.util.Vector rollenVec=null;

		if(sqlWhere1.length()!=0)
		{
		  AmbOS_DataSource myDataSource=new AmbOS_DataSource(session,"ZPT_ROLLEN", "*", sqlWhere, "ORDER BY ROLLENNR");
		  rollenVec=myDataSource.getObjectArray();
		}
		else
		   rollenVec=new java.util.Vector();

		return rollenVec;
	}
	public String toString()
	{
		return name+","+vorname;
	}
	public String getSex()
	{
		return sex;
	}
	public boolean istMaenlich()
	{
		if(sex.equals("M"))
			return true;
		else
			return false;		
	}
	public boolean istWeiblich()
	{
		if(sex.equals("W"))
			return true;
		else
			return false;		
	}
	public void setSex(String newSex)
	{
		if (newSex != null)
			sex = newSex;
	}
	public String getAbrechungart()
	{
		return abrechungart;
	}
	public void setAbrechungart(String newAbrechungart)
	{
		if (newAbrechungart != null)
			abrechungart = newAbrechungart;
	}
	public String getFamilielenstand()
	{
		return familienstand;
	}
	public void setFamilielenstand(String newFamilielenstand)
	{
		if (newFamilielenstand != null)
			familienstand = newFamilielenstand;
	}
	private String zustand="";
	public String getZustand()
	{
	   // The value is trimmed and then stored back. An empty value falls back to "V" and stays
	   // stored. The null check comes after trim and cannot protect it; the setter never stores
	   // null.
	   zustand=zustand.trim();
		if(zustand==null || zustand.equals(""))
		    zustand="V";
		    
		return zustand;
	}
	public String getZustandAbrech()
	{
		return "L";
	}
	
	public void setZustand(String newZustand)
	{
		if (newZustand != null)
			zustand = newZustand;
	}
	
	/**
	 * Returns false only when both research and teaching are "N" in any case; empty or other
	 * values count as permission.
	 */
	public boolean isVideoErlaubnis()
	{
		if(video_forschung.toUpperCase().equals("N") && video_lehre.toUpperCase().equals("N"))			
			return false;
		else 
			return true;
	}

	private String video_forschung="";

	public String getVideo_forschung()
	{
		return video_forschung;
	}
	/**
	 * Maps to a selection index: "J" gives 2, "N" gives 1, anything else gives 0.
	 */
	public int getVideiFSelIndex()
	{
		if(getVideo_forschung().toUpperCase().equals("J"))
			return 2;
		else
		if(getVideo_forschung().toUpperCase().equals("N"))
			return 1;
		else
			return 0;
	}
	public void setVideo_forschung(String newVideo_forschung)
	{
		if (newVideo_forschung != null)
			video_forschung = newVideo_forschung;
	}


	private String video_lehre="";

	public String getVideo_lehre()
	{
		return video_lehre;
	}
	public int getVideiLSelIndex()
	{
		if(getVideo_lehre().toUpperCase().equals("J"))
			return 2;
		else
		if(getVideo_lehre().toUpperCase().equals("N"))
			return 1;
		else
			return 0;
	}
	public void setVideo_lehre(String newVideo_lehre)
	{
		if (newVideo_lehre != null)
			video_lehre = newVideo_lehre;
	}




	/**
	 * strasse is held encrypted. Any decryption failure, including therOS_Crypt still being null,
	 * yields "Unbekannt". getStrasseOrg returns the stored form.
	 */
	public String getStrasse()
	{
	    String tmpString="Unbekannt";
	    try
		{
			tmpString=therOS_Crypt.decrypt(strasse);	
		}
		catch(Exception exyc){tmpString="Unbekannt";}
		return tmpString;	
	}
	public String getStrasseOrg()
	{
		return strasse;		
	}
	public void setStrasse(String newStrasse)
	{
		if (newStrasse != null)
			strasse = newStrasse;
	}
	/**
	 * Decrypts like getStrasse; a failure yields "Unbekannt". getStadtOrg returns the stored form.
	 */
	public String getStadt()
	{
	   String tmpString="Unbekannt";
		
		try
		{
			tmpString=therOS_Crypt.decrypt(stadt);	
		}
		catch(Exception exyc){tmpString="Unbekannt";}
		return tmpString;
	}
	public String getAdresse()
	{
		return getPlz()+" "+getStadt();
	}
	public String getStadtOrg()
	{
		return stadt;
	}
	public void setStadt(String newStadt)
	{
		if (newStadt != null)
			stadt = newStadt;
	}
	public String getPtelefon()
	{
		return ptelefon;
	}
	public void setPtelefon(String newPtelefon)
	{
		if (newPtelefon != null)
			ptelefon = newPtelefon;
	}
	public String getDtelefon()
	{
		return dtelefon;
	}
	public void setDtelefon(String newDtelefon)
	{
		if (newDtelefon != null)
			dtelefon = newDtelefon;
	}
	/**
	 * Reads the fund name through a database lookup, not from the kassen_name field set by
	 * setKassen_name.
	 */
	public String getKassen_name(AmbOS_Session session)
	{
       AmbOS_Krankenkasse kk=getKassenObjekt(session);
       if(kk!=null)
			 return kk.getName();
			else
			 return "Noch nicht eingetragen";
	}
	private String kassen_name=null;
	public void setKassen_name(String newKassen)
	{
		kassen_name = newKassen;
	}
	private int kkasse_nr=0;
	/**
	 * Looks up the fund by kkasse_nr and returns the first match, or null when there is none, for
	 * example while kkasse_nr is still 0 with no matching row.
	 */
	public AmbOS_Krankenkasse getKassenObjekt(AmbOS_Session session)
	{
		String sqlWhere="KASSE_NR="+kkasse_nr;
	  AmbOS_DataSource myDataSource1=new AmbOS_DataSource(session,"KRANKENKASSE", "*", sqlWhere, "");
	  java.util.Vector v=myDataSource1.getObjectArray();
		
	  if(v.size()>0)
			return (AmbOS_Krankenkasse)v.elementAt(0);
		else
	     return null;
	}

	private Date bewilligungs_datum;
	/**
	 * Returns the approval date of the last entry in bewilligungenVec, not the bewilligungs_datum
	 * field; null when there are no approvals.
	 */
	public Date getBewilligungs_datum()
	{
		if(bewilligungenVec.size()==0)
			return null;
			
		AmbOS_Patient_Bewilligung bw=(AmbOS_Patient_Bewilligung)bewilligungenVec.lastElement();
		return bw.getKostenZusageDatum();
	}
	public void setBewilligungs_datum(Date newBewilligungs_datum)
	{
		if (newBewilligungs_datum != null)
			bewilligungs_datum = newBewilligungs_datum;
	}
	private double satz_sitzung=0;
	public Double getSatz_sitzung()
	{
		return new Double(satz_sitzung);
	}
	/**
	 * A rate of 0 is ignored, so once a rate is set it cannot be reset to 0 through this setter.
	 */
	public void setSatz_sitzung(double newSatz_sitzung)
	{
		if (newSatz_sitzung != 0)
			satz_sitzung = newSatz_sitzung;
	}
	public Date getAnmeldung()
	{
		return anmeldung;
	}	
	public void setAnmeldung(Date newAnmeldung)
	{
		if (newAnmeldung != null)
			anmeldung = newAnmeldung;
	}

	public Date getGeburts_datum()
	{
		return geburts_datum;
	}
	
	public int getGeburts_Jahr()
	{
	   if(geburts_datum!=null)
		{
	      Calendar calenderDate=Calendar.getInstance();
		  calenderDate.setTime(geburts_datum);

		  return calenderDate.get(Calendar.YEAR);
		}
		else
		  return 0;
	}
	public String getGeburts_datumStr()
	{
		return TherOS_Format.dateTostringToDDMMYYYYToShow(geburts_datum);	
	}	
	/**
	 * Age is the difference of calendar years only. A birthday later this year is not taken into
	 * account: a birth on 31 Dec 2000 gives 24 on 1 Jan 2024. Without a birth date the result is
	 * 0.
	 */
	public int getAlter()
	{
		if (geburts_datum == null) return 0;
		Calendar dateOfBirth = Calendar.getInstance();
		dateOfBirth.setTime(geburts_datum);
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
		return age;
	}

	public void setGeburts_datum(Date newGeburts_datum)
	{
		if (newGeburts_datum != null)
			geburts_datum = newGeburts_datum;
	}
	/**
	 * The copy goes through the setters, so null dates and a rate of 0 are not copied. projekte is
	 * passed as the same Vector reference. bewilligungenVec, kkasse_nr, the crypt helper,
	 * supervisor-independent fields such as standort-unrelated contact data beyond those listed
	 * are left at their defaults, so getStrasse and getStadt on the copy return "Unbekannt" unless
	 * a crypt helper is set on it.
	 */
	public AmbOS_Patient copy()
	{
		AmbOS_Patient copy= new AmbOS_Patient();
		copy.setPatient_nr(patient_nr);
   	copy.setAbrechungart(abrechungart);
   	copy.setAnmeldung(anmeldung);
   	copy.setBewilligungs_datum(bewilligungs_datum);
   	copy.setDtelefon(dtelefon);
   	copy.setFamilielenstand(familienstand);
    	copy.setGeburts_datum(geburts_datum);
   	copy.setKassen_name(kassen_name);
    	copy.setName(name);
    	copy.setPatient_nr(patient_nr);		
    	copy.setProjekte(projekte);
    	copy.setPtelefon(ptelefon);
    	copy.setSatz_sitzung(satz_sitzung);
    	copy.setSex(sex);
    	copy.setStadt(stadt);
    	copy.setStrasse(strasse);
    	copy.setTherapeut_nr(therapeut_nr);
   	copy.setSupervisor_nr(supervisor_nr);
    	copy.setVideo_forschung(video_forschung);
    	copy.setVideo_lehre(video_lehre);
    	copy.setVorname(vorname);
    	copy.setZustand(zustand);
    	copy.setAntragStellungsDatum(antragStellungsDatum);
    	copy.setHandy(handy);
    	copy.setEmail(email);		
    	copy.setAenderungsdatum(aenderungsdatum);		
    	copy.setHausarztForm(hausarztForm);	
    	copy.setStandort(standort);	
    	copy.setMusterfall(musterfall);	
    	copy.setHausARZBeriefDatum(hausARZBeriefDatum);
		copy.setDuPost(duPost);	
		copy.setDuSchluss(duSchluss);	
		copy.setAblaufplanVorhanden(ablaufplanVorhanden);
		copy.setThPase(thPase);
		copy.setIvFallNr(ivFallNr);
		copy.setIvPatientNr(ivPatientNr);
		copy.setVersichungsNr(versichungsNr);
		copy.setAktuellerBehandNrInIV(aktuellerBehandNrInIV);
		copy.setKiJuPatient(kiJuPatient);
   	return copy;
	}

}
