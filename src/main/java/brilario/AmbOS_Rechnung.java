/*
 * Represents one ZPT_RECHNUNG row and builds its CREATE, INSERT, UPDATE and DELETE statements as
 * text from the current field values. Lookups through AmbOS_DataSource read the linked SITZUNGEN
 * rows, the KLIENT row, or a fresh copy of this row.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

public class AmbOS_Rechnung extends BrilaRio {
	private int id;
	private int rech_nr = 0;
	private String rech_zustand = "";
	/**
	 * Written into SQL through Java's double-to-string conversion, so 12.5 becomes 12.5 in the
	 * statement, while the column holds two decimals.
	 */
	private double betrag = 0;
	private int klient_nr = 0;
	
 	public  final  static  String tableName  = "ZPT_RECHNUNG";
	public  final  static  String sequencName  = "ZPT_RECHNUNG_SEQ";

	private  String createTable="CREATE TABLE ZPT_RECHNUNG(";
	private Date date;
	private String gebOrdn;
  private String  diagnose  ;


  public  final static String DROPCMD = "DROP TABLE ZPT_RECHNUNG CASCADE";

	  public String getCreateCmdPG(){
		String cmd =  createTable
		+"ID INTEGER NOT NULL,"
		+"RECHNUNGS_NR INTEGER NOT NULL,"
		+"RECH_ZUSTAND CHAR (1),"
		+"BETRAG numeric(10,2),"
		+"KLIENT_NR INTEGER NOT NULL,"
		+"DATUM DATE NOT NULL,"	
		+"GEB_ORDN VARCHAR(30),"
		+"DIAGNOSE VARCHAR(30),"			
							+"CONSTRAINT ZPT_RECHNUNG_PK PRIMARY KEY(ID))";		
		return cmd;
  	}

	  // Doubles single quotes so text values stay inside their SQL literal
	  private static String escapeSql(String s){
		  return s == null ? null : s.replace("'", "''");
	  }

	  public  String getInsertCmd(){
	  
	  		// The date text is spliced in without added quotes.
	  		String datumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(date);
			String cmd = "INSERT INTO ZPT_RECHNUNG(ID,RECHNUNGS_NR,RECH_ZUSTAND,BETRAG,KLIENT_NR,DATUM,GEB_ORDN,DIAGNOSE)";
			// gebOrdn and diagnose have no initializer, so if unset they escape to null and are
			// written as the quoted text null.
			String cmd1 = " values(" + this.id+"," +this.rech_nr +"," 
									 +"'" +escapeSql(this.rech_zustand)+"'," +this.betrag+","
									      +this.klient_nr+"," +datumStr +",'"+escapeSql(this.gebOrdn) + "','"+ escapeSql(this.diagnose)   + "')";
			
		return cmd+cmd1;
		  
	  }
	  
	  public  String getUpdateCmd(){
	  	
		// Only RECH_ZUSTAND, BETRAG, DIAGNOSE and DATUM are rewritten; RECHNUNGS_NR, KLIENT_NR and
		// GEB_ORDN keep their inserted values.
		String	datumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(date);
		String cmd =   "UPDATE ZPT_RECHNUNG SET "
										+"RECH_ZUSTAND='"
										+escapeSql(this.rech_zustand)
										+"',"
										+"BETRAG="
										+this.betrag+
											",DIAGNOSE='"
											+escapeSql(this.diagnose)+ "',DATUM="
											+datumStr
											+" WHERE ID="
											+this.id;
											return cmd;
	  }
	  
	  public  String getDeleteCmd(){
			String cmd = "DELETE FROM ZPT_RECHNUNG WHERE ID="+this.id;
			return cmd;
		
	  }
	  
	public Vector getAlleSitzungen(AmbOS_Session session) {
		 // Sessions belong to this invoice through their RECH_ID and come back ordered by
		 // SITZUNGS_DATUM.
		 String sqlWhere = "RECH_ID="+id;
		 AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"SITZUNGEN", "*",sqlWhere  , "ORDER BY SITZUNGS_DATUM");
		Vector  sitzungenVec  = myDataSource.getObjectArray() ;


		 return sitzungenVec;					
		}

	
		/**
		 * Returns a new object read from the database, or null if the row is gone. This object's
		 * fields are left unchanged.
		 */
		public AmbOS_Rechnung freshData (AmbOS_Session  session){
			String sqlWhere = "ID="+this.id; 
			AmbOS_Rechnung freshRechnug = null;
			AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"ZPT_RECHNUNG", "*",sqlWhere  , "");
				Vector freshVec  = myDataSource.getObjectArray() ;
					if (freshVec.size() > 0){
					 	freshRechnug = (AmbOS_Rechnung) freshVec.elementAt(0);
					}
				return  freshRechnug;
				
			}



	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRech_nr() {
		return rech_nr;
	}
	public void setRech_nr(int rechNr) {
		rech_nr = rechNr;
	}
	public String getRech_zustand() {
		return rech_zustand;
	}

	public  boolean  istBezahlt(){
		// Only the exact value J counts as paid. rech_zustand must not be null here, because
		// equals is called on it.
		if (this.rech_zustand.equals("J")){
			return  true; 
		}else{ 
			return  false;
		}

	}
	
	public void setRech_zustand(String rechZustand) {
		rech_zustand = rechZustand;
	}
	public double getBetrag() {
		return betrag;
	}
	
	public String getBetragString() {
		// The pattern 00.00 forces at least two integer digits and exactly two decimals, so 5.5
		// formats as 05.50, using the default locale's decimal separator, before
		// convertPoint2Comma is applied.
		DecimalFormat df = new DecimalFormat ("00.00");
		String s = df.format(this.getBetrag()); 
	     s=TherOS_Format.convertPoint2Comma(s);
		return s;
	}

	
	public void setBetrag(double betrag) {
		this.betrag = betrag;
	}
	public int getKlient_nr() {
		return klient_nr;
	}
	public void setKlient_nr(int klientNr) {
		klient_nr = klientNr;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getGebOrdn() {
		return gebOrdn;
	}
	public void setGebOrdn(String gebOrdn) {
		this.gebOrdn = gebOrdn;
	}
	
	public  String getKlient_name(AmbOS_Session session){

		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"KLIENT", "*","klient_nr="+this.klient_nr,"");
		Vector patientenVector = myDataSource.getObjectArray();
		if ((patientenVector != null) && (patientenVector.size()  > 0)){
			AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
			// Joins the surname, a comma and the uppercased first letter of the first name, so Ab
			// and cd give Ab,C. The first name must have at least one character, or substring
			// throws.
			return klient.getName()+","+(klient.getVorname().substring(0,1)).toUpperCase();
		}else{
			return "";
		}
		
	}

	
	public  AmbOS_Patient getKlient(AmbOS_Session session){

		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session,"KLIENT", "*","klient_nr="+this.klient_nr,"");
		Vector patientenVector = myDataSource.getObjectArray();
		if ((patientenVector != null) && (patientenVector.size()  > 0)){
			AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
			return klient;
		}else{
			return null;
		}
		
	}
	
	public String getDiagnose() {
		return diagnose;
	}
	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}




}
