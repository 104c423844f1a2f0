/*
 * Maps one ZPT_RAUM_TERMIN row onto an object whose fields mirror the table's columns.
 * getCreateCmdPG, getInsertCmd, getUpdateCmd and getDeleteCmd turn the current field values into
 * SQL text, so setters must run before these builders are called. delteTermin runs the delete
 * itself. Lookup methods such as getRaum, getPatient, getTherapeut, getSitzung, getTagMonat and
 * getAttachedTermin build an AmbOS_DataSource with a WHERE condition on one stored number and
 * return the first object found, or null. getAlleAttachedTermine repeats getAttachedTermin to walk
 * a whole chain of linked rows.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;
import java.util.Vector;

  public class AmbOS_Raum_Termin extends BrilaRio {
	 public final  static  String tableName  = "ZPT_RAUM_TERMIN";
	 public final  static  String sequencName  = "ZPT_TERMIN_SEQ";	 
 	/**
 	 * Only the opening of the DDL; getCreateCmdPG appends the column list and primary key to it.
 	 */
 	private  String createTable="CREATE TABLE ZPT_RAUM_TERMIN(";


	private int  id = 0;
	private int  stunde =0;
	private int  tag=0;
	private int  raum=0;
	
	private int  dienstleister=0;
	private int  klientNr=0;
	/**
	 * Kept as long and written to the NUMERIC column SITZUNGS_NR, unlike the other INTEGER keys.
	 */
	private long  sitzungsNr=0;
	
	/**
	 * These three hold the last SQL text built; each builder overwrites its field on every call,
	 * so they never lag behind the fields.
	 */
	private String  inserCmd="";
	private String  deleteCmd="";
	private String  updateCmd="";
	private Date termin_date;
	private int idForSonderTermin = 0;
	/**
	 * Stored as a number; ist_Vorbereitet() treats only the value 1 as true.
	 */
	private int ist_Vorbereitet =0;
	private int gruppenNr = 0;
	/**
	 * Holds the ID of another ZPT_RAUM_TERMIN row; getAttachedTermin searches in the other
	 * direction, for rows whose ATTACHED_TERMIN_ID equals this row's ID.
	 */
	private int attachedTerminId = 0;
	private String freieKommentar = "";
	private String sizungsTypKat1 = "";

	
	/**
	 * CASCADE also drops objects that depend on the table.
	 */
	public  final static String DROPCMD = "DROP TABLE ZPT_RAUM_TERMIN CASCADE";

	/**
	 * Has no initializer, so it is 0 until setDauer is called, like the other numeric fields.
	 */
	private int dauer;
   
	  /**
	   * ID is the only NOT NULL column and the primary key. The column order here does not need to
	   * match the INSERT, because getInsertCmd names its columns explicitly.
	   */
	  public String getCreateCmdPG(){
		String cmd =  createTable
						+"ID INTEGER NOT NULL,"
						+"STUNDE INTEGER,"
						+"TAG_ID INTEGER,"
						+"RAUM_ID INTEGER,"
						+"DIENSTL_ID INTEGER,"
						+"KLIENT_NR INTEGER,"
						+"SITZUNGS_NR NUMERIC,"	
						+"DAUER INTEGER,"
						+"TERMIN_DATE TIMESTAMP,"
						+"ID_FOR_SONDERTERMIN INTEGER,"
						+"IST_VORBEREITET VARCHAR(4000),"
						+"GRUPPEN_NR INTEGER,"
						+"ATTACHED_TERMIN_ID INTEGER,"
						+"FREIE_KOMMENTARE VARCHAR(64),"
						+"SITZUNGYTYP_KAT1 VARCHAR(64),"
						+"FREIE_KOMMENTARE1 VARCHAR(64),"
						+"CONSTRAINT ZPT_RAUM_TERMIN_PK PRIMARY KEY(ID))";
								
					return cmd;
	  }

	  // Doubles single quotes so text values stay inside their SQL literal
	  private static String escapeSql(String s){
		  return s == null ? null : s.replace("'", "''");
	  }
	  
	  public  String getInsertCmd(){
		  		// The formatted date is spliced into to_timestamp without added quotes, so it has
		  		// to carry its own quotes and follow the dd.MM.yyyy HH24:MI:SS mask.
		  		String datumStr = TherOS_Format.timeStampTostringToSave(this.termin_date); 
		  		String terminTimestamp = "to_timestamp(" +datumStr +"," +"'dd.MM.yyyy HH24:MI:SS'" +")";
		  	 
		  	// Numbers are appended bare, and only the two text fields are quoted and passed
		  	// through escapeSql. The VALUES order must track the column list, where
		  	// ID_FOR_SONDERTERMIN comes before DAUER. A null text field escapes to null, and
		  	// string concatenation then writes the four letters null inside the quotes.
		  	this.inserCmd ="INSERT INTO ZPT_RAUM_TERMIN(ID,STUNDE,TAG_ID,RAUM_ID,DIENSTL_ID,KLIENT_NR,SITZUNGS_NR,ID_FOR_SONDERTERMIN, DAUER,TERMIN_DATE,IST_VORBEREITET,GRUPPEN_NR,ATTACHED_TERMIN_ID,FREIE_KOMMENTARE,SITZUNGYTYP_KAT1)" +
							"VALUES("+id +","+
					  							stunde+","+
					  							tag+","+
					  							raum+","+
					  							dienstleister+","+
					  							klientNr+","+
					  							sitzungsNr +","+
					  							idForSonderTermin +","+
					  							dauer+","+
					  							terminTimestamp +","
												+ist_Vorbereitet +","
												+gruppenNr +","
												+attachedTerminId+",'"
												+escapeSql(freieKommentar)+"','"
												+escapeSql(sizungsTypKat1)+"'"
												+")";

		return  inserCmd;
	  }
	  
	  /**
	   * Before the row is deleted, any linked ZPT_SONDERTERMINPLAN entry gets downBelegung. The
	   * method returns true whatever executeCommand does, and it does not touch attached rows.
	   */
	  public boolean  delteTermin(AmbOS_Session session){
		  AmbOS_DataSource ds = new AmbOS_DataSource(session);
		  AmbOS_Sonderterminplan  sonderTerminAngebot = getSonderTerminAngebot(session);
		   if(sonderTerminAngebot  != null){
			   sonderTerminAngebot.downBelegung(session);
		   }
		  ds.executeCommand(this.getDeleteCmd(), session);
			 return true;

	  }

	  public  String getDeleteCmd(){
		  // Matches on ID alone, so only this single row is targeted.
		  deleteCmd = "DELETE FROM ZPT_RAUM_TERMIN WHERE ID=" + this.id;
		  return  deleteCmd;
	  }
	  
	  public  String getUpdateCmd(){
		String datumStr = TherOS_Format.timeStampTostringToSave(termin_date);
		 String terminTimestamp = "to_timestamp(" +datumStr +"," +"'dd.MM.yyyy HH24:MI:SS'" +")";
		  	
		  // ID is used only in the WHERE clause and is never changed. Text columns get the same
		  // quoting and escaping as in getInsertCmd.
		  updateCmd="UPDATE ZPT_RAUM_TERMIN SET "
		  									+"STUNDE="+stunde 
		  									+", TAG_ID="+tag
		  									+", RAUM_ID="+raum
		  									+", DIENSTL_ID="+dienstleister
		  									+", KLIENT_NR="+klientNr
		  									+", SITZUNGS_NR="+sitzungsNr
		  									+", TERMIN_DATE="+terminTimestamp
		  									+",DAUER="+dauer
		  									+", ID_FOR_SONDERTERMIN="+idForSonderTermin  
		  									+", IST_VORBEREITET="+this.ist_Vorbereitet
		  									+", ATTACHED_TERMIN_ID="+this.attachedTerminId
		  									+",FREIE_KOMMENTARE='"+escapeSql(this.freieKommentar)+"'"
		  									+",SITZUNGYTYP_KAT1='"+escapeSql(this.sizungsTypKat1)+"'"
		  									+" ,GRUPPEN_NR ="+gruppenNr
		  									+" WHERE ID="+id; 
		  
		return  updateCmd;
		
	  }
	  

	  
	  public void setId(int id){
		  this.id  = id;
	  }
	  
	  public int getId (){
		  return  this.id ;
	  }
	  
	  public void setStunde(int stunde){
		  this.stunde = stunde;
	  }
	  
	  public int getStunde(){
		  return this.stunde ;
	  }
	  
	  public void setTag(int tag){
		  this.tag  = tag;
	  }
	  
	  public int getTag(){
		  return this.tag ;
	  }

	  public void setRaumNr(int raum){
		  this.raum = raum;
	  }
	  
	  /**
	   * If no room row matches, the name is empty.
	   */
	  public String getRaumName(AmbOS_Session session){
		  AmbOS_Th_Raum raumObject = null;
			AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_TH_RAUM","*","ID="+raum,"");
			Vector raumVector = myDataSource.getObjectArray();
			if(raumVector.size()> 0){
				raumObject  =  (AmbOS_Th_Raum) raumVector.elementAt(0);
			}
		  return raumObject == null ? "" : raumObject.getRaumName();
	  }
	  
	  public int getRaumNr(){
		  return this.raum ;
	  }


	  public void setDienstleister(int dienstleister){
		  this.dienstleister = dienstleister;
	  }
	  
	  public int getDienstleister(){
		  return this.dienstleister ;
	  }
	  
	  public void setKlientNr(int klientNr){
		  this.klientNr = klientNr;
	  }
	  
	  public int getKlientNr(){
		  return this.klientNr ;
	  }

	  public void setSitzungsNr(long sitzungsNr){
		  this.sitzungsNr = sitzungsNr;
	  }
	  
	  public long getSitzungsNr(){
		  return this.sitzungsNr ;
	  }
	  
	  public void setDauer(int dauer){
		  this.dauer = dauer;
	  }
	  
	  public int getDauer(){
		  return this.dauer ;
	  }
	  
	  
	  public   AmbOS_Sonderterminplan getSonderTerminAngebot(AmbOS_Session session){
		  // With idForSonderTermin left at 0, this searches for ID=0.
		  String sqlWhere = "ID="+this.idForSonderTermin  ;
	
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_SONDERTERMINPLAN", "*",sqlWhere,"");
		Vector sonderTerminVec = myDataSource.getObjectArray();
		AmbOS_Sonderterminplan sonderTermin  ;
		if ((sonderTerminVec != null) && (sonderTerminVec.size()  > 0)){
			sonderTermin = (AmbOS_Sonderterminplan) sonderTerminVec.elementAt(0);
			return sonderTermin;
		}else{
			return null;
		}
	  }
	  
	  public  AmbOS_Th_Raum  getRaum(AmbOS_Session session){
		  String sqlWhere = "ID="+ this.raum;
		  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_TH_RAUM", "*",sqlWhere,"");
			Vector raumVector = myDataSource.getObjectArray();
			if ((raumVector != null) && (raumVector.size()  > 0)){
				AmbOS_Th_Raum raum = (AmbOS_Th_Raum) raumVector.elementAt(0);
				return raum;
			}else{
				return null;
			}
	  }


	  public  AmbOS_Patient  getPatient(AmbOS_Session session){
		  // Patients are matched on KLIENT_NR in the KLIENT table, not on an ID column.
		  String sqlWhere = "KLIENT_NR="+ this.klientNr;
		  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"KLIENT", "*",sqlWhere,"");
			Vector patientenVector = myDataSource.getObjectArray();
			if ((patientenVector != null) && (patientenVector.size()  > 0)){
				AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
				return klient;
			}else{
				return null;
			}
	  }
	  
	  public  AmbOS_Dienstleister getTherapeut(AmbOS_Session session){
		  String sqlWhere = "THERAPEUT_NR="+ this.dienstleister;
		  AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"THERAPEUT", "*",sqlWhere,"");
			Vector therapeutenVector = myDataSource.getObjectArray();
			if ((therapeutenVector != null) && (therapeutenVector.size()  > 0)){
				AmbOS_Dienstleister therapeut = (AmbOS_Dienstleister) therapeutenVector.elementAt(0);
				return therapeut;
			}else{
				return null;
			}
	  }
	  
	  public AmbOS_Sitzung getSitzung(AmbOS_Session session){
		  String sqlWhere =  "SITZUNGS_NR="+this.sitzungsNr;
			AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"SITZUNGEN", "*",sqlWhere,"");

			Vector sitzungemVec  = myDataSource.getObjectArray() ;
			 if  ((sitzungemVec != null) && (sitzungemVec.size() > 0)) {
			      AmbOS_Sitzung sitzung = (AmbOS_Sitzung) sitzungemVec.elementAt(0);
			      return sitzung;
			 }else{
				 return null;
			 }

	  }
	  
	  /**
	   * Repeats the getSitzung lookup and then asks the found session for its type's name; if no
	   * SITZUNGEN row matches, it returns an empty string.
	   */
	  public String getSitzungsTypName (AmbOS_Session session) {
			AmbOS_DataSource myDataSource = null;
			String sqlWhere =  "SITZUNGS_NR="+this.sitzungsNr;
			myDataSource = new AmbOS_DataSource(session,"SITZUNGEN", "*",sqlWhere,"");
			Vector sitzungemVec  = myDataSource.getObjectArray() ;
			 if  ((sitzungemVec != null) && (sitzungemVec.size() > 0)) {
			      AmbOS_Sitzung sitzung = (AmbOS_Sitzung) sitzungemVec.elementAt(0);
			      return sitzung.getSitzungsTyp(session).getName();
			 }else{
				 return  "";
			 }
		
		}

	  public void setTermin_date(Date termin_date) {
		this.termin_date = termin_date;
	}

	public Date getTermin_date() {
		return termin_date;
	}
	
	

	public void setIdForSonderTermin(int idForSonderTermin) {
		this.idForSonderTermin = idForSonderTermin;
	}

	public int getIdForSonderTermin() {
		return idForSonderTermin;
	}
	
	public void setIst_Vorbereitet(int ist_Vorbereitet) {
			this.ist_Vorbereitet = ist_Vorbereitet;
		}
		public int getIst_Vorbereitet() {
			return ist_Vorbereitet;
		}
		public boolean ist_Vorbereitet() {
			if(this.ist_Vorbereitet == 1){
				return true;
			}
			return false;
		}
		public AmbOS_Tag_Monat getTagMonat(AmbOS_Session session){
			AmbOS_Tag_Monat tagmonat =  null;
			// tag is used as the ID of a ZPT_TAG_MONAT row.
			String sqlWhere =  "ID="+this.tag;

			AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_TAG_MONAT", "*",sqlWhere,"");
			Vector tagMonatVec = myDataSource.getObjectArray();
			if ((tagMonatVec != null)  && (tagMonatVec.size() > 0)){
				tagmonat  = (AmbOS_Tag_Monat) tagMonatVec.elementAt(0);
			}
			return tagmonat ;
		}
		
		public void setGruppenNr(int gruppenNr) {
			this.gruppenNr = gruppenNr;
		}
		public int getGruppenNr() {
			return gruppenNr;
		}
		
		public boolean istGruppenTermin() {
			if(this.gruppenNr != 0){
				return  true;
			}
			return false;
		}
		public void setAttachedTerminId(int attachedTerminId) {
			this.attachedTerminId = attachedTerminId;
		}
		public int getAttachedTerminId() {
			return attachedTerminId;
		}
		
		public AmbOS_Raum_Termin getAttachedTermin(AmbOS_Session session){
			AmbOS_Raum_Termin attachedTermin = null;
			// Finds the row pointing back at this one, not the row named by attachedTerminId. If
			// several rows match, only the first is returned.
			String sqlWhere =  "ATTACHED_TERMIN_ID="+this.id;

			AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_RAUM_TERMIN", "*",sqlWhere,"");
			Vector v = myDataSource.getObjectArray();
			if ((v != null)  && (v.size() > 0)){
				attachedTermin  = (AmbOS_Raum_Termin) v.elementAt(0);
			}
			return attachedTermin ;

		}
		// Collects this appointment and the whole chain of appointments attached to it
		public Vector  getAlleAttachedTermine(AmbOS_Session session){
			AmbOS_Raum_Termin attachedTermin = null;
			Vector v = new Vector ();
			// The result always starts with this object. For example, if row 5 is linked from row
			// 7 and row 7 from row 9, the result is [5, 7, 9], and the loop stops at the first
			// lookup that returns null.
			v.add(this);
			attachedTermin = this.getAttachedTermin(session);
			if(attachedTermin != null){
				v.add(attachedTermin);
			}
			while(attachedTermin  != null){
				attachedTermin = attachedTermin.getAttachedTermin(session);
				
				if(attachedTermin != null){
					v.add(attachedTermin);
				
				}
			}
			return v;
		}
	
		public void setFreieKommentar(String freieKommentar) {
			this.freieKommentar = freieKommentar;
		}
		public String getFreieKommentar() {
			return freieKommentar;
		}
		
		public  String getZeit(AmbOS_Session session){
			AmbOS_Stunde stundeOb = null;
			
			// A non-negative raum picks the stundenVecET list, and a negative one picks
			// stundenVecDiagnostik. For example, raum -1 with stunde 2 reads the third entry of
			// stundenVecDiagnostik.
			if(this.raum >=0 ){
				 // stunde is used directly as a Vector index, so a value outside the list makes
				 // elementAt throw ArrayIndexOutOfBoundsException.
				 stundeOb = (AmbOS_Stunde) session.stundenVecET.elementAt(this.stunde);
			}else{
				 stundeOb = (AmbOS_Stunde) session.stundenVecDiagnostik.elementAt(this.stunde);
			}
			if(stundeOb != null){
				return stundeOb.getStunde();
			}else{
				return "";
			}
		}
		
		public void setSizungsTypKat1(String sizungsTypKat1) {
			this.sizungsTypKat1 = sizungsTypKat1;
		}
		public String getSizungsTypKat1() {
			return sizungsTypKat1;
		}
		
		public AmbOS_Dienstl_Raum_Reservierung  diRaumReservierung(AmbOS_Session session) {
			 AmbOS_Dienstl_Raum_Reservierung  reservierung = null;
			
			// A reservation matches only when hour, room, provider and the date, formatted by
			// dateTostringToYYYYMMDDForDB, all agree.
			String sql ="STUNDE="+this.stunde + "  AND "+
						"RAUM_ID="+this.raum+" AND " +
						"RESERVIERUNGSDATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.termin_date)
						+" AND "
						+"DIENSTL_ID="+ this.dienstleister;
			
					// ORDER BY ID means the lowest matching ID is the one returned.
					AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_DIENSTL_RAUM_RESERVIERUNG", "*", sql, "ORDER BY ID");
					Vector vec = ds.getObjectArray();
					if(vec.size() > 0){
						reservierung = (AmbOS_Dienstl_Raum_Reservierung) vec.elementAt(0);
					}
					return reservierung;
		}
		
		
		
  }
