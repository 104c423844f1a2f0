/*
 * Represents one session type row of SITZUNGSTYPEN and builds the SQL text to create, insert,
 * update and delete it, while classifying the type by the upper-cased names of its two category
 * levels. Most other methods build a WHERE clause from sitzTypNr and hand it with a table name to
 * AmbOS_DataSource, which returns result objects as a Vector or Hashtable. Test plans, role
 * assignments, billing codes, messages and equivalences live in their own tables and are read or
 * rewritten through the session's ds. The category names, flags and role vector are not loaded
 * here, so the setters must fill them before the ist… checks give meaningful answers.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AmbOS_Sitzungstyp extends BrilaRio {
	
	/**
	 * Primary key value; every query, delete and insert built below uses it as the filter, so it
	 * must be set before any of them run.
	 */
	private int sitzTypNr 	=	0;
	
	private String SitzungstypName;
	
	public static final String tableName = "SITZUNGSTYPEN";

	/**
	 * Cache of the last plan read by getTestplan or passed to setTestplan; each call overwrites
	 * it.
	 */
	private Hashtable testplan;
	
//	 Primary Key
	public static final String sequencName = "Zpt_Sitzungstypen_seq";
	
	/**
	 * Only the opening of the statement; getCreateCmdPG appends the column list and constraints.
	 */
	private String createTable = "CREATE TABLE SITZUNGSTYPEN(";
	
	/**
	 * Id of the level-2 category; this is the value written to KATEGORIE_NR.
	 */
	private int sitzungstypen_kat2	=	0;
	
	/**
	 * Id of the level-1 category; it is not part of the insert or update and is only used to look
	 * up a name.
	 */
	private int sitzungstypen_kat1	=	0;
	
	/**
	 * Category names default to empty strings so the toUpperCase comparisons in the ist… methods
	 * work before the setters are called.
	 */
	private  String sitzungstypen_kat1Name = "";
	
	private String sitzungstypen_kat2Name = "";
	
	/**
	 * Role assignments as AmbOS_Rolle_Sitztyp objects; getRollenIds and getBezugspersonRollen cast
	 * each element to that type.
	 */
	private Vector rollenVector;
	
	private Date aenderungsdatum;
	
	/**
	 * "J" makes getVideoFlagBol true; any other value makes it false.
	 */
	private String videoFlag  = "";
	
	/**
	 * Unlike the video flag, an empty value also counts as set in getZeitFlagBol.
	 */
	private String timeFlag = "";	
	
	private int dvd_RueckgabeFrist = 0;
	
	private String kuerzel = "";
	
	private String merkmal_jaNein = "";
	
//	In welcher Einheit wird der Termin bezahlt
	private int zeitEinheit = 0;
	
	private int anEinemTagErlaubt = 0;
		
	private String rechnungsName = "";
	
	/**
	 * Only "J" makes istAbrechenBar true; the value is not part of the insert or update.
	 */
	private String istAbrechenBarStr = "N";
	
	private String helbeEinheit = "J";
	
	private String autoInsert = "N";
	
	private String autoInsertAbhVonBewillKonti = "N";
	
	public static final String DROPCMD = "DROP TABLE SITZUNGSTYPEN CASCADE";
	
	/**
	 * Both collections start empty so the role and plan methods can run on a fresh object without
	 * null checks.
	 */
	public AmbOS_Sitzungstyp() {
		
		testplan = new Hashtable();
		rollenVector = new Vector();
	}
	
	/**
	 * Column order here differs from the insert; PROJEKT_NR is created but neither getInsertCmd
	 * nor getUpdateCmd writes it.
	 */
	public String getCreateCmdPG() {
		
		String cmd = 	createTable + 							
		"SITZUNGSTYPEN_NR INTEGER NOT NULL," + 
		"SITZUNGSTYPEN_NAME VARCHAR(64),"	+
		"RECHNUNGS_NAME VARCHAR(64),"+ 		
		"KATEGORIE_NR INTEGER," +
		"AENDERUNGSDATUM DATE," +
//		Gibt an ob der Termin Video mit Audio ist
		"VIDEO_FLAG CHAR (1)," +
		"TIME_FLAG CHAR (1)," +
		"DVD_RUEKGABEFRIST INTEGER," +
		"PROJEKT_NR INTEGER," +
//		Ob es sich um einen Termin handelt der vom Merkmal JA/NEIN abhaengig is
//		zB: Telefonat mit Sorgeberechtigten		
		"MERKMAL_JANEIN VARCHAR(4)," +
//		Wenn dieses Krzel eingetragen wird so wird der Name Aufgeteielt	
		"KUERZEL CHAR(2)," +
//		In welcher Einheit wird der Termin bezahlt 0 UD, 1 Stunde, 2 Pauschal		
		"ZEITEINHEIT INTEGER," +
		"AN_EINEM_TAG_ERLAUBT INTEGER," +
		"HALBE_EINHEIT CHAR (1)," +
		"AUTO_INSERT CHAR (1)," +
//		ob der autoinserz vom bewillkonto bengent wird	
		"AUTO_INSERT_BEWILL CHAR (1)," +				
		"CONSTRAINT SITZUNGSTYPEN_PK1 PRIMARY KEY(SITZUNGSTYPEN_NR)," + 
		"CONSTRAINT SITZUNGSTYPEN_UK UNIQUE(SITZUNGSTYPEN_NAME))";
		
		
		return cmd;
	}
	/**
	 * Needs both levels: level 1 must be THERAPIE and level 2 EINZELTHERAPIESITZUNG, compared
	 * after upper-casing, so "Therapie" also matches.
	 */
	public boolean istEinzelTherapieTyp(){
		if (istTherapieTyp()) {
//			Der sitzungstyp muss einzelthearpietermin sein
			if (this.sitzungstypen_kat2Name.toUpperCase().equals("EINZELTHERAPIESITZUNG")){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	public boolean istTherapieTyp(){
		if (this.sitzungstypen_kat1Name.toUpperCase().equals("THERAPIE")){
			return true;
		} else {
			return false;
		}	
	}
	/**
	 * True either for a therapy category or when AmbOS_Session.istProbaType accepts this type's
	 * number, so a therapy type never reaches the session check.
	 */
	public boolean istProbatorischesTyp(){
		if (this.sitzungstypen_kat1Name.toUpperCase().equals("THERAPIE")){
			return true;
		} else {
			if (AmbOS_Session.istProbaType(this.sitzTypNr)){
				return true;
			} else {
				return false;
			}
		}	
	}	
	public boolean istForschungsTermin(){
		if (this.sitzungstypen_kat1Name.toUpperCase().equals("FORSCHUNGSTERMINE")){			
			return true;
		} else {
			return false;
		}	
	}	
	public boolean istDiagnostikTermin(){
		if (this.sitzungstypen_kat2Name.toUpperCase().equals("DU")){			
			return true;
		} else {
			return false;
		}	
	}
	public boolean istDU_Post(){
		if (sitzungstypen_kat2Name.toUpperCase().equals("DU-POST")){			
			return true;
		} else {
			return false;
		}	
	}		
	
	public boolean istOrganisatorischTermin(){
		if (this.sitzungstypen_kat1Name.toUpperCase().equals("ORGANISATORISCHES")){			
			return true;
		} else {
			return false;
		}	
	}		
	/**
	 * Uses a prefix match, so any level-2 name beginning with ANTRÄGE/BERICHTE counts, not just an
	 * exact match.
	 */
	public boolean istBericht(){
		if (sitzungstypen_kat2Name.toUpperCase().startsWith("ANTRÄGE/BERICHTE")){			
			return true;
		} else {
			return false;
		}	
	}
	public boolean istBezugspersonStunde(){
		if (sitzungstypen_kat2Name.toUpperCase().startsWith("BEZUGSPERSON-STUNDE")){			
			return true;
		} else {
			return false;
		}	
	}	
	/**
	 * Header labels for a four-column table view: the number followed by the three category
	 * levels.
	 */
	public final static Vector getColsNames() {
		
   	String columnNames[] = {"Nr.", "Ebene 1", "Ebene 2", "Ebene 3"};
		Vector columnNamesV = new Vector(Arrays.asList(columnNames));
		
		return columnNamesV;
	}
	
	public String getClassName() {
		
		return "Zpt_Sitzungstyp";
		
	}
	
	/**
	 * String literals pass through sqlText, while numbers and the formatted date are concatenated
	 * as they are; the date gets no quotes here, so whatever dateTostringToYYYYMMDDForDB returns
	 * must already be a valid SQL literal.
	 */
	public String getInsertCmd() {
		
		String cmd, cmd1, cmd2, dateOfChange = "";
		
		dateOfChange = TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum);	
				
		cmd1 = " (SITZUNGSTYPEN_NR,SITZUNGSTYPEN_NAME,RECHNUNGS_NAME,KATEGORIE_NR,AENDERUNGSDATUM,VIDEO_FLAG,TIME_FLAG,DVD_RUEKGABEFRIST,KUERZEL,MERKMAL_JANEIN,HALBE_EINHEIT,ZEITEINHEIT,AUTO_INSERT,AUTO_INSERT_BEWILL,AN_EINEM_TAG_ERLAUBT )";
		
		// The value order must match cmd1 column for column; for example sitzungstypen_kat2 fills
		// KATEGORIE_NR as the fourth value.
		cmd2 = " ("+sitzTypNr+",'"+sqlText(SitzungstypName)+"','"+sqlText(rechnungsName)+"',"+sitzungstypen_kat2+","+dateOfChange+",'"+sqlText(videoFlag)+"','"+sqlText(timeFlag)+"',"+dvd_RueckgabeFrist+",'"+sqlText(kuerzel)+"','"+sqlText(this.merkmal_jaNein)+"','"+sqlText(this.helbeEinheit)+"',"+this.zeitEinheit+",'"+sqlText(autoInsert)+"','"+sqlText(autoInsertAbhVonBewillKonti)+"',"+anEinemTagErlaubt+")";
					
		cmd = "INSERT INTO SITZUNGSTYPEN" + cmd1 + " values" + cmd2;
				
		return cmd;
		
	}
	
	/**
	 * Doubles every single quote so the text stays inside its quoted literal, e.g. Kind's becomes
	 * Kind''s.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getDeleteCmd() {
		String sqlCmd;
		
		sqlCmd = "DELETE FROM SITZUNGSTYPEN WHERE SITZUNGSTYPEN_NR=" + this.sitzTypNr;
		
		return sqlCmd;
	}
	
	/**
	 * Sets the same columns as getInsertCmd except the key, which is only used in the WHERE
	 * clause, so the number itself cannot be changed through this statement.
	 */
	public String getUpdateCmd() {
		
		String updateString = "";
		String dateOfChange = "";
		
		dateOfChange = TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum);
			
		updateString = "UPDATE SITZUNGSTYPEN " + 
						"SET SITZUNGSTYPEN_NAME='" + sqlText(SitzungstypName) + "'," +
						"RECHNUNGS_NAME='" + sqlText(rechnungsName) + "'," +
						"KATEGORIE_NR="+sitzungstypen_kat2+", "	+
						"AENDERUNGSDATUM="+dateOfChange+","+
						"VIDEO_FLAG='"+sqlText(videoFlag) +"',"+
						"TIME_FLAG='"+sqlText(timeFlag)+"',"	+
						"DVD_RUEKGABEFRIST="+dvd_RueckgabeFrist+", "+
						"KUERZEL='"+sqlText(kuerzel)+"',"+
						"MERKMAL_JANEIN='"+sqlText(merkmal_jaNein)+"',"+
						"HALBE_EINHEIT='"+sqlText(helbeEinheit)+"',"+"AUTO_INSERT='"+sqlText(autoInsert)+"',"+"AUTO_INSERT_BEWILL='"+sqlText(autoInsertAbhVonBewillKonti)+"',"+						
						"ZEITEINHEIT="+zeitEinheit+","+
						"AN_EINEM_TAG_ERLAUBT="+anEinemTagErlaubt;
				
		updateString +=			" WHERE SITZUNGSTYPEN_NR="+sitzTypNr;	
					 
		return updateString;
	}
	
	/**
	 * Boxed form of the key, used by the test plan queries and by AmbOS_Testplan_Prot.
	 */
	public Integer getID() {
		
		return new Integer(sitzTypNr);
		
	}
	
	public String getName() {
		return this.SitzungstypName;
	}
		public int getSitzTypNr() {
		return sitzTypNr;
	}
	
	public void setSitzTypNr(int newSitzTypNr) {
		sitzTypNr = newSitzTypNr;
	}
	
	public String getSitzungstypName() {
		return SitzungstypName;
	}
	
	public void setSitzungstypName(String newSitzungstypName) {
		this.SitzungstypName = newSitzungstypName;
	}
	
	/**
	 * Runs a full plan query and only checks whether it returned rows.
	 */
	public boolean isTestplanvorhanden(
		int bearbeiter,
		int projCombNr,
		AmbOS_Session session) {
		
		if (getTestplan(bearbeiter, projCombNr,session).size() == 0 )
			return false;
			else return true;
		
	}
	
	/**
	 * Tries every project combination against every role from the session's small-table dictionary
	 * and stops at the first pair with a non-empty plan; with P combinations and R roles this can
	 * issue up to P×R queries.
	 */
	public boolean isTestplanvorhandenUeberHaupt(AmbOS_Session session) {
		
		/* Ic Teste ob es vielliecht bei einem ablaufPrototyp is, wenn ein betailplan gefunden wird so is das ereignis auch positiv */
		 Vector projektKombiNrVec = session.smallTableDict.getProjektKombiNrVec();
		 Vector rollenIdVec = session.smallTableDict.getRolleNrVec();
		 for (int i=0; i < projektKombiNrVec.size(); i++ ) {
		 	Integer projKombiNr = (Integer) projektKombiNrVec.elementAt(i);
		 	
		 	for (int j=0; j < rollenIdVec.size(); j++ ) {
		 		Integer rollenNr = (Integer) rollenIdVec.elementAt(j);
				if (getTestplan(rollenNr.intValue(), projKombiNr.intValue(),session).size() != 0 ) {
					return true;
				}
				
		 	}
			
			
		}
		return false;
	}
	
	// Liest den zu diesem Sitzungstyp hier benötigten Testplan und speichert die Datenbankattribute (Gemeint sind Dates, etc) der entsprechenden Tests
	public Hashtable getTestplan(
		int bearbeiter,
		int projCombNr,
		AmbOS_Session session) {
		// All three filters are required here; compare getTestplanVec, where a combination of 0
		// drops that filter.
		String sqlCmd;
		
		sqlCmd =
			"SITZ_TYP="
				+ getID().intValue()
				+ " AND BEARBEITER="
				+ bearbeiter
				+ " AND PROJEKT_COMB_NR="
				+ projCombNr;
				
		AmbOS_DataSource ds =
				new AmbOS_DataSource(session, "ZPT_TESTPLAN_PROT", "*", sqlCmd,"order by TEST_REINFOLGE");
//		Das System erzeugt Objekte vom richtigen Typ und legt sie in einer Hashtabelle ab
		testplan = ds.getHashtable();
		return testplan;
	}
	
	// Liest den zu diesem Sitzungstyp hier speziellen Diagnose Fragebogen
	// Speichert die Datenbankattribute (Gemeint sind Dates, etc) der entsprechenden Tests
		
	public Vector getTestPlanFuerDiagnose(AmbOS_Session session) {
		// Reads every diagnosis questionnaire row for this type, across all prototypes and
		// editors.
		String sqlWhere = "";

			sqlWhere = "SITZTYP_NR="+sitzTypNr;
			
			AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_DIAG_FB_SITZTYP", "*", sqlWhere,"");
			
			return ds.getObjectArray();
	}	
	
	// Liest den zu diesem Sitzungstyp hier benötigten Testplan und speichert die Datenbankattribute (Gemeint sind Dates, etc) der entsprechenden Tests
	public Vector getTestplanVec(
		int bearbeiter,
		int projCombNr,
		AmbOS_Session session) {
		String sqlCmd = "";
		Vector testplanVec;
		
			sqlCmd = "SITZ_TYP="+ getID().intValue()+ " AND BEARBEITER="+ bearbeiter;
			
			// A combination number of 0 means no restriction, so the plan rows of all combinations
			// for this editor come back together.
			if (projCombNr!=0) {
				sqlCmd = sqlCmd + " AND PROJEKT_COMB_NR="+ projCombNr;
			}		
			
			AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_TESTPLAN_PROT", "*", sqlCmd,"order by TEST_REINFOLGE");
		
		testplanVec = ds.getObjectArray();
		
		return testplanVec;	
	}
	
//	Liest Alle Tests einen Sitzungstyps
	public Vector getKompletTestplanVec(AmbOS_Session session ){
		
		String sqlCmd = "";
	
		Vector testplanVec;		
		
			sqlCmd = "SITZ_TYP="+getID().intValue();
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_TESTPLAN_PROT", "*", sqlCmd,"order by TEST_REINFOLGE");
		
		testplanVec = ds.getObjectArray();
		
		return testplanVec;
	}
	
//	Liet einen Vektor mit Wunscdlisten fuer einen Ablauof P.-
	public Vector getAlleTestsInTestplanForAblPT(int ablPTNr,AmbOS_Session session) {
		String sqlCmd;
		Vector testplanVec;
		
			sqlCmd = "SITZ_TYP="+getID().intValue()+" AND PROJEKT_COMB_NR="+ablPTNr;
		
		// Sorted by test order first, so for the same position the rows of different editors
		// appear next to each other.
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_TESTPLAN_PROT", "*", sqlCmd,"order by TEST_REINFOLGE, BEARBEITER");
		
		testplanVec = ds.getObjectArray();	
		return testplanVec;
	}	
	// Ich loesche die Tests aus einem Testplan 
	
	public boolean deleteTestPlan(AmbOS_Session session) {
		
		// Removes plan rows of this type for all editors and combinations at once; the boolean
		// reports whether executeCommand succeeded.
		String sqlCmd = "DELETE FROM ZPT_TESTPLAN_PROT WHERE " + "SITZ_TYP="+getID().toString();
		
		return session.ds.executeCommand(sqlCmd,session);			
	}

//	Lese eine Nachricht für einen bearbeiter und einen test
public Vector getNachrichtFuerTestUndBearb(AmbOS_Session session, int testNr, int bearbeiter) {	
	Vector mailKritVec;

	// Only active entries (AKTIV='J') for exactly this role and test are returned.
	String sqlCmd = "SITZUNGSTYP_NR="+sitzTypNr+" AND ROLLE="+bearbeiter+" AND TEST_NR="+testNr+" AND AKTIV='J'";
	
	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_MAIL_KRIT", "*", sqlCmd,"");
	
	mailKritVec = ds.getObjectArray();
	
	return mailKritVec;
}

//	Liest alle Nachrichten für diesen Sitzungstyo	
	public Vector getAlleNachrichten(AmbOS_Session session){
		
		String sqlCmd = "SITZUNGSTYP_NR="+sitzTypNr;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_MAIL_KRIT", "*", sqlCmd,"");
		
		return ds.getObjectArray();		
	}
	
	// Ich setze den Testplan fest
	public void setTestplan(
		Hashtable newTestplan,
		int bearbeiter,
		int projComb,
		AmbOS_Session session) {
		
		int i;
		Integer testId ;
		
		// This prototype carries only type, editor and combination, so its delete command clears
		// the plan rows of that one scope before the new ones are written.
		AmbOS_Testplan_Prot testplan_Prot = new AmbOS_Testplan_Prot();
		
		testplan_Prot.setSitzungstypen_nr(this.getID());
		
		testplan_Prot.setBearbeiter(bearbeiter);
		
		testplan_Prot.setProjekt_comb_Nr(projComb);		
		
		session.ds.executeCommand(testplan_Prot.getDeleteCmd(),session); 
		
		this.testplan = newTestplan;
		
		System.out.println(this.testplan);
		System.out.println(newTestplan);
		
		// The Hashtable is read by position keys 1 to size, each mapped to a test id Integer;
		// position i is stored as the test order, e.g. {1=17, 2=4} writes test 17 first and test 4
		// second.
		for (i = 1; i < newTestplan.size() + 1; i++) {
			testId = (Integer) newTestplan.get(new Integer(i));				
			
			// A fresh prototype per row, so no test number or order carries over from the previous
			// insert.
			testplan_Prot = new AmbOS_Testplan_Prot();
			
			testplan_Prot.setSitzungstypen_nr(this.getID());
			
			testplan_Prot.setBearbeiter(bearbeiter);			
			
			testplan_Prot.setProjekt_comb_Nr(projComb);
			
			testplan_Prot.setTest_nr(testId);
			
			testplan_Prot.setTest_reinfolge(i);						
			
			session.ds.executeCommand(testplan_Prot.getInsertCmd(),session); 				
		}		
	}
	// Ich setze Testplan im Combi protocol anhand Combo Project and Role
	public void setTestplanForProjKombi(
		int bearbeiter,
		int projCombVon, int projComIn,
		AmbOS_Session session
	){
	 // Copies one editor's plan from combination projCombVon to projComIn: clear the target,
	 // re-insert the source tests in their order, then copy the diagnosis questionnaire rows.
	 int i;
	 Integer testId ;
	 Vector diagSpezTestPlan;
		
		AmbOS_Testplan_Prot testplan_Prot = new AmbOS_Testplan_Prot();
		
		testplan_Prot.setSitzungstypen_nr(this.getID());
		
		testplan_Prot.setBearbeiter(bearbeiter);		
		
		testplan_Prot.setProjekt_comb_Nr(projComIn);		
		
		session.ds.executeCommand(testplan_Prot.getDeleteCmd(),session); 		 	
		
		// Also overwrites the cached testplan field with the source plan.
		testplan = getTestplan(bearbeiter, projCombVon,session);
		
		for (i = 1; i < testplan.size() + 1; i++) {						
			testId = (Integer) testplan.get(new Integer(i));				
			
			testplan_Prot = new AmbOS_Testplan_Prot();
			
			testplan_Prot.setSitzungstypen_nr(this.getID());
			
			testplan_Prot.setBearbeiter(bearbeiter);			
			
			testplan_Prot.setProjekt_comb_Nr(projComIn);
			
			testplan_Prot.setTest_nr(testId);
			
			testplan_Prot.setTest_reinfolge(i);						
			
			session.ds.executeCommand(testplan_Prot.getInsertCmd(),session); 				
		}
		
		// The questionnaire rows are read from the source combination, re-pointed to the target by
		// setAblaufplanProtoTypNr and inserted; unlike the plan rows, no target rows are deleted
		// first.
		diagSpezTestPlan = getTestPlanFuerDiagSitzTyp(session, projCombVon, bearbeiter);
		
		for (i=0; i <diagSpezTestPlan.size(); i++)  {
			AmbOS_SitzTyp_Diagnose_Fragebogen ob = (AmbOS_SitzTyp_Diagnose_Fragebogen) diagSpezTestPlan.elementAt(i);
			ob.setAblaufplanProtoTypNr(projComIn);
			session.ds.executeCommand(ob.getInsertCmd(),session);
			
		}		
	}
	
	public Vector getTestPlanFuerDiagSitzTyp(
		AmbOS_Session session, int abPT, int bearbeiter){
			
		String sqlWhere = "ABLAUF_PROTOTYP_NR="+abPT+" AND SITZTYP_NR="+sitzTypNr+" AND BEARBEITER="+bearbeiter;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_DIAG_FB_SITZTYP", "*", sqlWhere,"");
		
		return ds.getObjectArray();					
	}
	
	public int getSitzungstypen_kat2() {
		return sitzungstypen_kat2;
	}
	
//	Objekt der Kategorie 2
	public AmbOS_Sitzungstypen_Kat2 getSitztyp_Ebene2Obj(AmbOS_Session session) {
		String sqlWhere = "ID="+sitzungstypen_kat2;
	
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNGSTYPEN_KAT2", "*", sqlWhere,"");
		Vector myVec1 = ds.getObjectArray();
		if (myVec1.size()>0){
		return (AmbOS_Sitzungstypen_Kat2) myVec1.elementAt(0);
		} else return null;
	}
	/**
	 * All types sharing this type's level-2 category, including this one; an empty Vector when the
	 * category is not found.
	 */
	public Vector getAlleBruderSitztypen (AmbOS_Session session) {
		AmbOS_Sitzungstypen_Kat2 ebene2 = this.getSitztyp_Ebene2Obj(session);
		if (ebene2!=null) {
			Vector sitzTypVec	= ebene2.getSitzTypen(session);			
			return sitzTypVec;
		}
		return new Vector();
	}
	/**
	 * Joins the sibling numbers with commas and no spaces, e.g. types 3, 7 and 12 give "3,7,12";
	 * no siblings give an empty string.
	 */
	public String getAlleBruderSitztypenAlsString (AmbOS_Session session) {
		String st="";
		Vector sitzTypVec = getAlleBruderSitztypen(session);
		for (int i=0;i < sitzTypVec.size();i++) {
			AmbOS_Sitzungstyp stztyp = (AmbOS_Sitzungstyp) sitzTypVec.elementAt(i);
			if (st.length()>0) {
				st=st+",";
			}
			st = st + stztyp.getSitzTypNr();
			
		}
		return st;
		
	}
	/**
	 * Delegates to the level-2 category and answers false when that category cannot be loaded.
	 */
	public boolean istMitZaelung (AmbOS_Session session) {
		AmbOS_Sitzungstypen_Kat2 ebene2 = this.getSitztyp_Ebene2Obj(session);
		if (ebene2!=null) {
			return ebene2.istMitZaelung();
		}
		return false;
	}	
	
//	Name der Kategorie 2
	public String getSitztyp_Ebene2ObjName(AmbOS_Session session) {
		return session.smallTableDict.getKategorie2Name(new Integer(sitzungstypen_kat2));
	}
	
//	Name der Kategorie 1
	public String getSitztyp_Ebene1Obj(AmbOS_Session session) {
		return session.smallTableDict.getKategorieName(new Integer(this.sitzungstypen_kat1));
	}
	
	public void setSitzungstypen_kat2(int newSitzungstypen_kat) {
		this.sitzungstypen_kat2 = newSitzungstypen_kat;
	}
	
	public Vector getRollenVector() {
		return rollenVector;
	}
	
//	Hole Rollen bezoeglich Bezugspersonenkonti
	public Vector getBezugspersonRollen(AmbOS_Session session ) {
			
		Vector rollenVec = new Vector();
		
			getRollenVector();
		
			for (int i=0; i < rollenVector.size();i++) {
				AmbOS_Rolle_Sitztyp rolle_Sitztyp = (AmbOS_Rolle_Sitztyp) rollenVector.elementAt(i);				
				AmbOS_Rollen rolle = session.smallTableDict.getRolle(rolle_Sitztyp.getRollenNr());
				
//				Patienten Id
				if (rolle.getRollenNr()==1) {
					rollenVec.add(session.smallTableDict.getRolle(rolle_Sitztyp.getRollenNr()));
				}
				if (rolle.istBezugsPerson()) {
					rollenVec.add(session.smallTableDict.getRolle(rolle_Sitztyp.getRollenNr()));
				}	
			}
		return rollenVec;
	}
	
	
	/**
	 * Converts the assigned roles into Integer role numbers so isBearbeiter can test membership
	 * with contains.
	 */
	public Vector getRollenIds() {
		
		Vector rollenIdVec = new Vector();
		
		getRollenVector();
		
		for (int i=0; i < rollenVector.size();i++) {
			AmbOS_Rolle_Sitztyp rolle_Sitztyp = (AmbOS_Rolle_Sitztyp) rollenVector.elementAt(i);
						
			rollenIdVec.add(new Integer(rolle_Sitztyp.getRollenNr()));
		}
		return rollenIdVec;
	}
	
	public void setRollenVector(Vector newRollenVector) {
		
	
		rollenVector = newRollenVector;
		
	}
	
	/**
	 * The role objects are inserted through their own insert commands; nothing here sets their
	 * type number, so each must already refer to this type.
	 */
	public void speicherRollen(Vector newRollen, AmbOS_Session session) {
				
		Vector sqlCommans = new Vector(); 		
		
		// The old assignments are deleted in the same batch as the inserts. If the batch fails,
		// the error is only printed, the stored roles and the in-memory vector stay as they were.
		sqlCommans.add("DELETE FROM ZPT_ROLLE_SITZTYP WHERE SITZTYPNR="+sitzTypNr);
		
		for (int i = 0; i < newRollen.size(); i++) {
			AmbOS_Rolle_Sitztyp rollesitzTyp = (AmbOS_Rolle_Sitztyp) newRollen.elementAt(i);			
			sqlCommans.add(rollesitzTyp.getInsertCmd());
		}
		
		try {
			// The local vector is replaced only after executeCommands returns without an
			// exception.
			session.ds.executeCommands(sqlCommans, session);
			setRollenVector(newRollen);
		} catch (SQLException sqlExp) {
			System.out.println("speicherRollen> " + sqlExp.getMessage());
		}		
	}
	
/**
 * Removes all billing-code assignments of this type; the success flag of executeCommand is not
 * passed on.
 */
public void deleteAbrecnungsZifferZO(AmbOS_Session session) {
		
	session.ds.executeCommand("DELETE FROM ZPT_SITZTYP_ABRECH WHERE SITZUNGSTYPEN_NR="+this.sitzTypNr,session);
		
}

/**
 * Removes all message criteria of this type, active or not.
 */
public void deleteMail_Kriterien(AmbOS_Session session) {
	
session.ds.executeCommand("DELETE FROM ZPT_MAIL_KRIT WHERE SITZUNGSTYP_NR="+this.sitzTypNr,session);
	
}	

/**
 * Same delete as the first statement of speicherRollen, but without inserting new roles and
 * without clearing rollenVector.
 */
public void deleteRollenZuordnung(AmbOS_Session session) {
	
session.ds.executeCommand("DELETE FROM ZPT_ROLLE_SITZTYP WHERE SITZTYPNR="+this.sitzTypNr,session);
	
}


// Ich verlgeiche den Testplan mit meinem übergebenen, wenn sie identisch sind liefere Equals 
public boolean equalsIntTestplan( 
		AmbOS_Sitzungstyp otherSitztyp, int bearb, int projCombNr,
		AmbOS_Session session) {
		
		Hashtable testplanTyp1;
		Hashtable testplanTyp2 ;
		Object object1;
		Object object2;
		
		// Both plans are loaded for the same editor and combination, and each call also refreshes
		// the respective object's cached plan.
		testplanTyp1 = getTestplan(bearb, projCombNr, session);
		testplanTyp2  = otherSitztyp.getTestplan(bearb,projCombNr, session);
		if (testplanTyp1.size()!=testplanTyp2.size()) return false;
		
		Enumeration eKeys = testplanTyp1.keys();
		while ( eKeys.hasMoreElements() )
		{
		Object key = eKeys.nextElement();
		object1 = testplanTyp1.get( key );
		object2 = testplanTyp2.get( key );
		// Hashtable values are never null, so object1 is always set; a key missing from the second
		// plan gives null for object2 and equals returns false.
		if (!object1.equals(object2)) return false;
		}
		return true;
}

	public Date getAenderungsdatum() {
		return aenderungsdatum;
	}
	public void setAenderungsdatum(Date newAenderungsdatum) {
		this.aenderungsdatum = newAenderungsdatum;
	}

//	Fige eine Adbrechnungsziffer dem Sitzungstyp hinzu
	public boolean addAbrechnugsZiffer(AmbOS_Sitztyp_AbrecnungsZiffer abrechnungsZiffer, AmbOS_Session session) {		
		
		abrechnungsZiffer.setSitztyp_nr(sitzTypNr);		
		return session.ds.executeCommand(abrechnungsZiffer.getInsertCmd(),session);
	}
	
	public void deleteAbrechnugsZiffer(AmbOS_Sitztyp_AbrecnungsZiffer abrechnungsZiffer, AmbOS_Session session) {
		abrechnungsZiffer.setSitztyp_nr(sitzTypNr);
		session.ds.executeCommand(abrechnungsZiffer.getDeleteCmd(),session);
	}
	public Vector getAlleAbrechnugsZiffer(AmbOS_Session session) {
		String sqlWhere="SITZUNGSTYPEN_NR="+sitzTypNr;
		Vector abrechnungsZifferVec;		
		AmbOS_DataSource dataSource;
		
		abrechnungsZifferVec = new Vector(); 		
		
		dataSource = new AmbOS_DataSource(session, "ZPT_SITZTYP_ABRECH", "*", sqlWhere,"order by ABRECHNUGSZIFFER");			
		
		abrechnungsZifferVec =  dataSource.getObjectArray();
		
		return abrechnungsZifferVec;	
	}
//	Zu diesem Sitzungstyp Abrechnungs Ziffer Holen key abhängig
	public String getAlleAbrechnugsZifferBezZustand(AmbOS_Session session,String zustand) {
		String sqlWhere="SITZUNGSTYPEN_NR="+sitzTypNr+" AND KRITERIEN='"+sqlText(zustand)+"'";
		Vector abrechnungsZifferVec;		
		AmbOS_DataSource dataSource;
		
		abrechnungsZifferVec = new Vector(); 		
		
		dataSource = new AmbOS_DataSource(session, "ZPT_SITZTYP_ABRECH", "*", sqlWhere,"order by ABRECHNUGSZIFFER");			
		
		abrechnungsZifferVec =  dataSource.getObjectArray();
		if (abrechnungsZifferVec.size()>0) {
		AmbOS_Sitztyp_AbrecnungsZiffer abZiffer = (AmbOS_Sitztyp_AbrecnungsZiffer) abrechnungsZifferVec.elementAt(0);		
			return abZiffer.getAbrechnungsziffer();
		} else {
			return "---";
		}
	}	
		
	// Ob Sitsungstyo myztyp zu mir gleich is
		public boolean isGleichesTyp(	AmbOS_Sitzungstyp mySitzTyp,AmbOS_Session session) {
				
			if (sitzTypNr==mySitzTyp.getSitzTypNr()) {				
				return true;
			} else {				
				return false;				
			}
		}	
		
		
	public String getVideoFlag(){
			
		return this.videoFlag;			
	}
		
	public boolean getVideoFlagBol(){			
		if (this.videoFlag.equals("J")) {
			return true;
		} else {
			return false;
		}			
	}	
	
	public void setVideoFlag(String newvideoFlag){		
		this.videoFlag = newvideoFlag;		
	}
	
	/**
	 * Depends only on the in-memory string, not on the billing-code table.
	 */
	public boolean istAbrechenBar() {
		if (this.istAbrechenBarStr.equals("J")) {
			return true;
		} else {
			return false;
		}
		
	}
	
//	 Ob ein Abrechnungszisddsffer vom Sitzungstyp
	
	public boolean istVomAbrechnugsZiffer(
		AmbOS_Session session,
		String abrechnungsZiffer) {
			
		String abrech_ziffer="";
		String sqlWhere="";
		Vector abrechVec;
		AmbOS_Sitztyp_AbrecnungsZiffer abrechObjekt;
			
		sqlWhere = "SITZUNGSTYPEN_NR="+sitzTypNr;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZTYP_ABRECH", "*", sqlWhere,"");
		
		abrechVec = ds.getObjectArray();			
			
		for (int i=0; i< abrechVec.size(); i++) {
			
			abrechObjekt = (AmbOS_Sitztyp_AbrecnungsZiffer) abrechVec.elementAt(i);					

			abrech_ziffer = abrechObjekt.getAbrechnungsziffer();					
			
			if (abrech_ziffer.equals(abrechnungsZiffer)) {
						
					return true;					
			}			
		}
		return false;
	}
	
	/**
	 * With exactly one billing code that code is returned regardless of the criterion; with none
	 * or several, the first row matching the criterion is used, and an empty string comes back
	 * when nothing matches.
	 */
	public String getAbrechnungsZiffer(AmbOS_Session session,String ziffer_krit ) {
		String abrech_ziffer="";
		String sqlWhere="";
		Vector abrechVec;
		AmbOS_Sitztyp_AbrecnungsZiffer abrechObjekt;
			
		 sqlWhere = "SITZUNGSTYPEN_NR="+sitzTypNr;
		
		 AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZTYP_ABRECH", "*", sqlWhere,"");
		
		abrechVec = ds.getObjectArray();			
			
		// A single assignment needs no criterion, e.g. one code for the type wins even if
		// ziffer_krit names another state.
		if (abrechVec.size()==1){			
					
					abrechObjekt = (AmbOS_Sitztyp_AbrecnungsZiffer) abrechVec.elementAt(0);

									abrech_ziffer = abrechObjekt.getAbrechnungsziffer();					
									
								} else {
										 sqlWhere = "SITZUNGSTYPEN_NR="+sitzTypNr+" AND KRITERIEN='"+sqlText(ziffer_krit)+"'";
										
										 ds = new AmbOS_DataSource(session, "ZPT_SITZTYP_ABRECH", "*", sqlWhere,"");
										
										abrechVec = ds.getObjectArray();
										
										if (abrechVec.size()>0) {
										abrechObjekt = (AmbOS_Sitztyp_AbrecnungsZiffer) abrechVec.elementAt(0);

														abrech_ziffer = abrechObjekt.getAbrechnungsziffer();
														
										}
					    
					    } 
		return abrech_ziffer;        
		
					
		
	}
	/**
	 * True when the given role number is among the assigned roles; it uses the in-memory vector,
	 * not the database.
	 */
	public boolean isBearbeiter(int bearbeiter) {
		Vector rollen = this.getRollenIds();
		if (rollen.contains(new Integer(bearbeiter))){
			return true;
		}
		return false;
	}
	public boolean istPatBearbeiter() {		
		// Role number 1 is the patient role, as the check in getBezugspersonRollen also uses it.
		return isBearbeiter(1);
	}	
	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}
	public String getTimeFlag() {		
		return this.timeFlag;
	}
	public boolean getZeitFlagBol(){
		// An unset empty value counts like "J", so new objects report true.
		if (this.timeFlag.equals("J")||this.timeFlag.equals("")) {
			return true;
		} else {
			return false;
		}		
	}	
	public void setDvd_RueckgabeFrist(int dvd_RueckgabeFrist) {
		this.dvd_RueckgabeFrist = dvd_RueckgabeFrist;
	}
	public int getDvd_RueckgabeFrist() {
		return this.dvd_RueckgabeFrist;
	}
	public Vector getProjekte(AmbOS_Session session) {
		
		Vector projekte;
	
		String sqlWhere = "SITZTYP_NR="+sitzTypNr;

		AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session, "ZPT_SITZTYP_PROJ", "*", sqlWhere,"order by PROJ_NR");			
		
		projekte = dataSource1.getObjectArray();		
		
		return projekte;
	}
	public Vector getExtraLeistungen(AmbOS_Session session){
		Vector v;
		
		String sqlWhere = "SITZUNGSTYP_NR="+sitzTypNr;
		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZTYPT_ZUSATZLEIST_ELF", "*", sqlWhere,"");
		
		v = ds.getObjectArray();
		return v;
	}
	
	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}
	public String getKuerzel() {
		return kuerzel;
	}
	public void setSitzungstypen_kat1(int sitzungstypen_kat1) {
		this.sitzungstypen_kat1 = sitzungstypen_kat1;
	}
	public int getSitzungstypen_kat1() {
		return sitzungstypen_kat1;
	}
	public void setSitzungstypen_kat2Name(String sitzungstypen_kat2Name) {
		this.sitzungstypen_kat2Name = sitzungstypen_kat2Name;
	}
	public String getSitzungstypen_kat2Name() {
		return sitzungstypen_kat2Name;
	}
	public void setSitzungstypen_kat1Name(String sitzungstypen_kat1Name) {
		this.sitzungstypen_kat1Name = sitzungstypen_kat1Name;
	}
	public String getSitzungstypen_kat1Name() {
		return sitzungstypen_kat1Name;
	}	
	public void setMerkmal_jaNein(String merkmal_jaNein) {
		this.merkmal_jaNein = merkmal_jaNein;
	}
	public String getMerkmal_jaNein() {
		return this.merkmal_jaNein;
	}
//	Ob es sich um einen Terminbehandelt der behandlungsfall abhängig ist
	public boolean istBehandlungsFallErforderlich() {
		// As with the time flag, an empty value is treated like "J".
		if ((this.merkmal_jaNein.equals("J")) || (this.merkmal_jaNein.equals(""))) {
			return true;
		}	else {
			return false;
		}
	}
	public void setZeitEinheit(int zeitEinheit) {
		this.zeitEinheit = zeitEinheit;
	}
	public int getZeitEinheit() {
		return this.zeitEinheit;
	}
	public void setRechnungsName(String rechnungsName) {
		this.rechnungsName = rechnungsName;
	}
	public String getRechnungsName() {
		return this.rechnungsName;
	}
	
//	Name mit dem der Sitzungstyp in einer Rechnung gelistet wird
	public String getRechnungsNameFuerRechnung() {
		// Falls back to the session type name when no separate invoice name was set.
		if (!this.rechnungsName.equals("")){
			return this.rechnungsName;
		} else {
			return this.SitzungstypName;
		}		
	}
	public void setIstAbrechenBarStr(String istAbrechenBarStr) {
		this.istAbrechenBarStr = istAbrechenBarStr;
	}
	public String getIstAbrechenBarStr() {
		return istAbrechenBarStr;
	}		
	/**
	 * True as soon as any message row exists for this type, whatever the role or repetition.
	 */
	public boolean istMeldungDa(AmbOS_Session session){
		String sqlWhere = "EBENE_3="+this.sitzTypNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNGSTYP_MELDUNG", "*", sqlWhere,"");
	 Vector v = ds.getObjectArray();
	 if (v.size() > 0) {
	 	return true;
	 } else {
	 	return false;
	 }
		 
 	}
 
//	Eine Melung zu einem Sitzungstyp, wichtig ist hier die Rolle
	public AmbOS_Sitzungstyp_Meldung getMeldung(AmbOS_Session session,int wiederholung, int rolle){
	// Only the first row for this role is examined, even if several exist.
	String sqlWhere = "EBENE_3="+this.sitzTypNr+" AND ROLLEN_NR="+rolle;
	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNGSTYP_MELDUNG", "*", sqlWhere,"");
	 Vector v = ds.getObjectArray();
	 if (v.size() > 0) {
	 AmbOS_Sitzungstyp_Meldung meld =  (AmbOS_Sitzungstyp_Meldung) v.elementAt(0);
	 // An exact match of the repetition count returns the message directly.
	 if (meld.getWiederholung()==wiederholung) {
	 	
	 	return meld;
	 } else {
	 		if (meld.getWiederholtNachWHBol()) {
	 			// For repeating messages the count must be a multiple, e.g. with a stored
	 			// repetition of 3, counts 6 and 9 return the message and 7 returns null.
	 			if(wiederholung % meld.getWiederholung()==0) {
	 				return meld;
	 			} else {
			 		return null;		 				
	 			}
		 	} else {
//		 		Wie, warum irgendwelche Meldungen ohne Wiederholung
		 		return null;
		 	}
	 	}		 
	 } else {
	 	return null;	
	 }
	}
//	Eine Liste aller Meldungen zu diesem Sitzungstyp liefern
	public Vector getAlleMeldung(AmbOS_Session session) {	
		
		String sqlWhere = "EBENE_3="+this.sitzTypNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNGSTYP_MELDUNG", "*", sqlWhere,"");
		Vector v = ds.getObjectArray();
		return v;					
	}
	
	public void setHelbeEinheit(String helbeEinheit) {
		this.helbeEinheit = helbeEinheit;
	}
	public String getHelbeEinheit() {
		return helbeEinheit;
	}
	public boolean getHelbeEinheitBol() {
		if (helbeEinheit.equals("J")) {
			return true;
		} else {
			return false;
		}
	}	
	/**
	 * Deletes the combination entries where this type is the master within the given project; the
	 * result is executeCommand's success flag.
	 */
	public boolean getKombiSitzungstypenLoeschen(AmbOS_Session session, AmbOS_Projekt projekt) {
		boolean geloescht=false;
		
		String sqlWhere = "MASTER_SITZTYP="+this.sitzTypNr+" AND PROJEKT_ID="+projekt.getP_no();		 		
		String deleteCmd = " DELETE FROM AMBOS_KOMBI_SITZTYPEN WHERE "+sqlWhere;
		if (session.ds.executeCommand(deleteCmd,session)){
			geloescht = true;
		} 
		return geloescht;			
	}
	public Vector getDokPlan(AmbOS_Session session) {
		
		String sqlWhere = "SITZTYP_ID="+this.sitzTypNr;		 		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_SITZTYP_DOK_PLAN", "*", sqlWhere,"ORDER BY ID");			
		Vector dokPlanVec = ds.getObjectArray();
		return dokPlanVec;		
	}

	public void setAutoInsert(String autoInsert) {
		this.autoInsert = autoInsert;
	}
	public String getAutoInsert() {
		return autoInsert;
	}
	public boolean istAutoInsert(){
		if (this.autoInsert.equals("J")){
			return true;
		}
		return false;
	}
	
	public void setAutoInsertAbhVonBewillKonti(String autoInsertAbhVonBewillKonti) {
		this.autoInsertAbhVonBewillKonti = autoInsertAbhVonBewillKonti;
	}
	public String getAutoInsertAbhVonBewillKonti() {
		return autoInsertAbhVonBewillKonti;
	}
	public boolean istAutoInsertAbhVonBewillKonti(){
		if (this.autoInsertAbhVonBewillKonti.equals("J")){
			return true;
		}
		return false;
	}
//	Ob es sich um einen Iv Sitzungstyp handelt
	public boolean istIvSpezifisch() {
		
		Long sitzTypNrLong = new Long(this.sitzTypNr);
		String sitzTypNrString = sitzTypNrLong.toString();
		int length = sitzTypNrString.length();
//		Nummern mit weniger als vier Stellen haben kein Praefix
		if (length < 4) {
			return false;
		}
		// Drops the last four digits, so exactly the leading part before them must equal 9999.
		String subStr = sitzTypNrString.substring(0,length-4);		
		if (subStr.equals("9999")) {
			return true;
		}
		return false;
	}
	
//	Ich liefere ein Vektor mit allen behandleden Instituionen
	public Vector getBerechtigteInstitutionen(AmbOS_Session session){
		String sqlWhere = "SITZTYPNR="+this.sitzTypNr;		 		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZTYP_INSTITUTION", "*", sqlWhere,"ORDER BY ID");			
		Vector vec = ds.getObjectArray();
		return vec;		
	} 
	
	/**
	 * Returns the second type of the first equivalence row for this project, or 0 when there is
	 * none.
	 */
	public int getAequivaletSitztypNr(AmbOS_Session session, int projektId){
		String sqlWhere = "PROJEKT_ID="+projektId+" AND  SITZTYP_1="+sitzTypNr;		 		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_AEQUIVALENT_SITZTYPEN", "*", sqlWhere,"");			
		Vector vec = ds.getObjectArray();
		if (vec.size()>0) {
			AmbOS_AequivalentSitztypen ob = (AmbOS_AequivalentSitztypen) vec.elementAt(0);
			return ob.getSitzungsTyp2();
		}
		return 0;
	}	
	
	/**
	 * Only checks the direction with this type as SITZTYP_1, so a row stored as (B, A) does not
	 * make A and B equivalent here.
	 */
	public boolean sindAequivaletSitztypen(AmbOS_Session session, int sitsTypNr2){
		String sqlWhere = "SITZTYP_1="+sitzTypNr+" AND  SITZTYP_2="+sitsTypNr2;		 		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_AEQUIVALENT_SITZTYPEN", "*", sqlWhere,"");			
		Vector vec = ds.getObjectArray();
		if (vec.size()>0) {			
			return true;
		}
		return false;
	}		
	/**
	 * Returns the equivalence row objects themselves, not bare numbers, for every project.
	 */
	public Vector getAlleAequivaletaSitztypNr(AmbOS_Session session ){
		String sqlWhere = "SITZTYP_1="+sitzTypNr;		 		
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_AEQUIVALENT_SITZTYPEN", "*", sqlWhere,"");			
		Vector vec = ds.getObjectArray();
		return vec;		
	}
	public void setAnEinemTagErlaubt(int anEinemTagErlaubt) {
		this.anEinemTagErlaubt = anEinemTagErlaubt;
	}
	public int getAnEinemTagErlaubt() {
		return anEinemTagErlaubt;
	}
}
