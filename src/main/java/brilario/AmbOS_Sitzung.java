/*
 * Represents one row of the SITZUNGEN table, which is one dated session of a client, and runs that
 * row's SQL along with the lookups and test-plan work tied to it. The fields mirror the columns.
 * getInsertCmd and executeInsertCmd write most of them, getUpdateCmd(object) lets equals append
 * SET clauses for fields that differ from a stored copy, and the speicher methods each write a
 * single column. Most other methods build WHERE text from the fields, read rows through
 * AmbOS_DataSource and run commands through session.ds. The test-plan methods add, query and
 * delete pairs of testsession rows and ZPT_SITZUNG_TESTSESSION link rows, keyed by session number,
 * role (BEARBEITER) and REINFOLGE. Session types, therapists and tests come from the shared
 * AmbOS_Session.smallTableDict rather than from the database.
 */
package brilario;

import GaltaLio.TherOS_Format;

import entity.Person;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import programcontrol.TestPerformer;

public class AmbOS_Sitzung
{
    /**
     * Key into AmbOS_Session.smallTableDict. getSitzungsTyp resolves it on every call and stores
     * the result in sitzungstyp, so changing this number changes every type-based decision below.
     */
    private int sitzungstyp_nr = 0;
    private AmbOS_Sitzungstyp sitzungstyp = null;
    /**
     * Primary key SITZUNGS_NR. Every single-row UPDATE, DELETE and link-table query in this class
     * filters on it, so it must be set before any of them run.
     */
    private long sitzungs_nr = 0;
    /**
     * Session length in minutes. getDatum_timestamp and getTimeDiffInMinuten multiply it by
     * 60*1000 to get milliseconds, and the unit methods divide it by the type's time unit.
     */
    private int dauer = 0;
    private Date datum_geplant = null;
    /**
     * Session day (SITZUNGS_DATUM). Most WHERE clauses below compare against it after formatting
     * by TherOS_Format.dateTostringToYYYYMMDDForDB.
     */
    private Date datum = null;		
    /**
     * One-character code (column CHAR(1)). setMerkmal turns null into "", and getBehandlungStelle
     * maps "A" and "P" to categories when honorierungsKat is 0.
     */
    private String merkmal = ""; 
    private int supervisor_nr = 0;
    private int klient_nr = 0;					 
    /**
     * Table name shared by the create, insert, update and delete text, so renaming the table only
     * needs this constant, plus the places below that spell SITZUNGEN literally.
     */
    public static final String tableName = "SITZUNGEN";
    /**
     * Accumulator for the UPDATE text. getUpdateCmd(object) resets it to this prefix, then equals
     * appends the SET list and the WHERE clause.
     */
    private String updateString = "UPDATE "+tableName+" SET ";
    public static final String sequencName = "Zpt_Sitzungen_seq";	 
    private boolean testErgebniss = false;
    /**
     * Cache filled by getTestPlanUeberBearbeiter. The key is the role number as an Integer and the
     * value is the Vector of link rows ordered by REINFOLGE.
     */
    private Hashtable testplaene = null;                    
    private Date aenderungsdatum = null;
    private int gruppen_nr = 0;
    /**
     * Defaults to 1. Most follow-up queries restrict to rows with this client and the same
     * WIEDERVORSTELLUNG value.
     */
    private int wiedervorstellung = 1;
    private int therapeut_nr = 0;
    private int rollen_nr = 0;   
    private int rechnungsId = 0;
    private double betrag = 0;    
    private String gebOrdNr = "";
    /**
     * Stored start time. Readers go through getDatum_timestamp, which shifts it for sessions
     * before the cutoff.
     */
    private Date datum_timestamp = null;
    private long dvd_nr = 0;
    /**
     * "J"/"N" flags. getProbatorischBol and getUnsichtbarBol test for exactly "J", so any other
     * text counts as no.
     */
    private String probatorisch = "N";
    private String zubezahlen = "J";
    private String bearbeiter_Pat = "J";
    /**
     * Written to the column BEHANDL_STELLE, not to a column of its own name. anrechnungsKat goes
     * to ANRECH_KAT.
     */
    private int honorierungsKat = 0;
    private int anrechnungsKat = 0;  
    private String ivProjekID = "";   
    private String unsichtbar = "N";
    /**
     * Defaults to 999 until set. It is written in inserts and by speicherReinfolge, and equals
     * compares it.
     */
    private int reinfolge = 999;   
    /**
     * Cached billing code. getAbrecnungsZiffer derives it only while it is empty and keeps it
     * afterwards.
     */
    private String abrechnungsZiffer = "";    
    private String notizen = "";   
    /**
     * Prefix for both CREATE TABLE texts; each create method appends the column list and closing
     * parenthesis to it.
     */
    private String createTable = "CREATE TABLE "+tableName+"(";
    public static final String DROPCMD = "DROP TABLE SITZUNGEN CASCADE";

    /**
     * Only the test-plan cache needs allocation; every other field starts from its declared
     * default.
     */
    public AmbOS_Sitzung()
    {
    	this.testplaene = new Hashtable();
    }

    /**
     * Chooses between the Java DB text and the other dialect. The two differ only in DVD_NR
     * (NUMERIC vs INTEGER) and NOTIZEN (LONG VARCHAR vs TEXT).
     */
    public String getCreateCmdPG(boolean javaDb)
    {
    	if(javaDb)
    		return this.createCmdJavaDB();
    	else
    		return this.createCmdPgDB();
    }    
    
    public String createCmdJavaDB()
    {
    	// SITZUNGS_NR is NUMERIC(20,0), wide enough for any long value, which has at most 19
    	// digits. The column order here is the table layout, not the order used by the inserts.
    	String cmd = this.createTable+"SITZUNGS_NR NUMERIC(20,0) NOT NULL,";
    	cmd = cmd+"KLIENT_NR INTEGER NOT NULL,";
    	cmd = cmd+"SITZUNGSTYPEN_NR INTEGER NOT NULL,";
    	cmd = cmd+"SITZUNGS_DAUER INTEGER,";
    	cmd = cmd+"BEHANDL_STELLE INTEGER,";
    	cmd = cmd+"ANRECH_KAT INTEGER,";
    	cmd = cmd+"SITZUNGS_DATUM DATE NOT NULL,";
    	cmd = cmd+"DATUM_GEPLANT TIMESTAMP,";
    	cmd = cmd+"RECH_ID INTEGER,";
    	cmd = cmd+"ROLLEN_NR INTEGER,";
    	cmd = cmd+"GRUPPEN_NR INTEGER,";
    	cmd = cmd+"AENDERUNGSDATUM DATE,";
    	cmd = cmd+"SUPERVISOR INTEGER,";
    	cmd = cmd+"MERKMAL CHAR (1),";
    	cmd = cmd+"WIEDERVORSTELLUNG INTEGER,";
    	cmd = cmd+"THERAPEUT_NR INTEGER,";
    	cmd = cmd+"BETRAG numeric(10,2),";
    	cmd = cmd+"GEB_ORD_NR VARCHAR(30),";
    	cmd = cmd+"DATUM_TIMESTAMP TIMESTAMP,";
    	cmd = cmd+"DVD_NR NUMERIC,";
    	cmd = cmd+"PROBATORISCH CHAR (1),";
    	cmd = cmd+"ZUBEZAHLEN CHAR (1),";
    	cmd = cmd+"BEARBEITER_PAT CHAR (1),";
    	cmd = cmd+"UNSICHTBAR CHAR (1),";
    	cmd = cmd+"IV_PROJET_ID VARCHAR(4),";
    	cmd = cmd+"REINFOLGE INTEGER,";
    	cmd = cmd+"NOTIZEN LONG VARCHAR,";
    	cmd = cmd+"ABRECHNUNGS_ZIFFER VARCHAR(30),";
    	// The primary-key constraint is named explicitly, so both create texts produce the same
    	// constraint name SITZUNGS_NR_PK.
    	cmd = cmd+"CONSTRAINT SITZUNGS_NR_PK PRIMARY KEY(SITZUNGS_NR))";                                        
    	return cmd;    	
    }     
    
    public String createCmdPgDB()
    {
    	String cmd = this.createTable+"SITZUNGS_NR NUMERIC(20,0) NOT NULL,";
    	cmd = cmd+"KLIENT_NR INTEGER NOT NULL,";
    	cmd = cmd+"SITZUNGSTYPEN_NR INTEGER NOT NULL,";
    	cmd = cmd+"SITZUNGS_DAUER INTEGER,";
    	cmd = cmd+"BEHANDL_STELLE INTEGER,";
    	cmd = cmd+"ANRECH_KAT INTEGER,";
    	cmd = cmd+"SITZUNGS_DATUM DATE NOT NULL,";
    	cmd = cmd+"DATUM_GEPLANT TIMESTAMP,";
    	cmd = cmd+"RECH_ID INTEGER,";
    	cmd = cmd+"ROLLEN_NR INTEGER,";
    	cmd = cmd+"GRUPPEN_NR INTEGER,";
    	cmd = cmd+"AENDERUNGSDATUM DATE,";
    	cmd = cmd+"SUPERVISOR INTEGER,";
    	cmd = cmd+"MERKMAL CHAR (1),";
    	cmd = cmd+"WIEDERVORSTELLUNG INTEGER,";
    	cmd = cmd+"THERAPEUT_NR INTEGER,";
    	cmd = cmd+"BETRAG numeric(10,2),";
    	cmd = cmd+"GEB_ORD_NR VARCHAR(30),";
    	cmd = cmd+"DATUM_TIMESTAMP TIMESTAMP,";
    	cmd = cmd+"DVD_NR INTEGER,";
    	cmd = cmd+"PROBATORISCH CHAR (1),";
    	cmd = cmd+"ZUBEZAHLEN CHAR (1),";
    	cmd = cmd+"BEARBEITER_PAT CHAR (1),";
    	cmd = cmd+"UNSICHTBAR CHAR (1),";
    	cmd = cmd+"IV_PROJET_ID VARCHAR(4),";
    	cmd = cmd+"REINFOLGE INTEGER,";
    	cmd = cmd+"NOTIZEN TEXT,";
    	cmd = cmd+"ABRECHNUNGS_ZIFFER VARCHAR(30),";            	
    	cmd = cmd+"CONSTRAINT SITZUNGS_NR_PK PRIMARY KEY(SITZUNGS_NR))";                                        
    	return cmd;    	
    }       
    
    /**
     * Header lists for table views. Each call builds a new Vector, so callers can change their
     * copy without affecting others. A blank string gives a column with no title.
     */
    public static final Vector getColsNamesDienst()
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String(""));
    	columnNamesV.add(new String("Nr."));
    	columnNamesV.add(new String("Sitzungstyp"));
    	columnNamesV.add(new String("Stattgefunden am"));
    	columnNamesV.add(new String("Dauer"));
    	columnNamesV.add(new String("Superv."));
    	columnNamesV.add(new String("Dientleister"));
    	columnNamesV.add(new String("Geplant zum"));
    	return columnNamesV;
    }

    public static final Vector getColsNamesIV()
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String(""));
    	columnNamesV.add(new String("Nr."));
    	columnNamesV.add(new String("Sitzungstyp"));
    	columnNamesV.add(new String("Stattgefunden am"));
    	columnNamesV.add(new String("Dauer"));
    	columnNamesV.add(new String("Superv"));    	
    	columnNamesV.add(new String("Geplant zum"));
    	return columnNamesV;
    }    
    
    /**
     * Returns ten headers when the institute name, upper-cased, starts with the checked prefix,
     * and nine otherwise. The first two headers are blank in both cases.
     */
    public static final Vector getColsNamesVerwalt(AmbOS_Session session)
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String(""));
    	columnNamesV.add(new String(""));
    	columnNamesV.add(new String("Nr."));
    	columnNamesV.add(new String("Sitzungstyp"));
    	columnNamesV.add(new String("Stattgefunden am"));
    	columnNamesV.add(new String("Dauer"));
    	columnNamesV.add(new String("Superv."));
    	columnNamesV.add(new String("Dientleister"));
    	columnNamesV.add(new String("Geplant zum"));
    	if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
    		columnNamesV.add(new String("Prob."));
    	return columnNamesV;
    }

    /**
     * Five headers with no blank leading column, in the order planned date before held date.
     */
    public static final Vector getColsNamesPaTh()
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String("Sitzungstyp"));
    	columnNamesV.add(new String("Geplant zum"));
    	columnNamesV.add(new String("Stattgefunden am"));
    	columnNamesV.add(new String("Dauer"));
    	columnNamesV.add(new String("Dientleister"));    	
    	return columnNamesV;
    }
    
    /**
     * Four headers for a test-plan table, in the order position, name, done flag, date.
     */
    public static final Vector getColsNamesTestplan()
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String("Reihenfolge"));
    	columnNamesV.add(new String("Test Name"));
    	columnNamesV.add(new String("Durchgef\u00fchrt"));
    	columnNamesV.add(new String("am"));
    	return columnNamesV;
    }     
    
    /**
     * Seven headers, starting with a single-space title rather than an empty one.
     */
    public static final Vector getColsNamesForRech()
    {
    	Vector columnNamesV = new Vector();
    	columnNamesV.add(new String(" "));
    	columnNamesV.add(new String("Sitz Nr."));
    	columnNamesV.add(new String("Datum"));
    	columnNamesV.add(new String("Leistung"));
    	columnNamesV.add(new String("Dauer"));
    	columnNamesV.add(new String("Spez."));
    	columnNamesV.add(new String("Betrag"));    	
    	return columnNamesV;
    }             

    /**
     * Returns a fixed label that is not derived from the runtime class.
     */
    public String getClassName()
    {
        return "Zpt_Sitzung";
    }

    /**
     * Boxes the long key into a Double. Keys up to 2^53 convert exactly.
     */
    public Double getID()
    {
        return new Double(this.sitzungs_nr);
    }
    
    public String getDeleteCmd()
    {
        // Builds literal SQL from the numeric key alone, so no quoting step is involved.
        String sqlCmd = "DELETE FROM "+AmbOS_Sitzung.tableName+" where SITZUNGS_NR="+this.sitzungs_nr;
        return sqlCmd;
    }

    /**
     * Literal-SQL variant of executeInsertCmd with the same 25 columns in the same order.
     * ANRECH_KAT, NOTIZEN and ABRECHNUNGS_ZIFFER are left out and are written by their own
     * speicher methods.
     */
    public String getInsertCmd()
    {
        String cmd = "";
        String cmd1 = "";
        String cmd2 = "";
        // TherOS_Format supplies the date text; this method adds no quotes around datumStr or
        // aenderungsdatumStr.
        String datumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
        // the timestamps go through to_timestamp with the day-first pattern, as in the updates
        String datum_geplantStr = "to_timestamp("+TherOS_Format.timeStampTostringToSave(this.datum_geplant)+",'dd.MM.yyyy HH24:MI:SS')";
        String aenderungsdatumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(this.aenderungsdatum);
        String dateTimeStampString = "to_timestamp("+TherOS_Format.timeStampTostringToSave(this.datum_timestamp)+",'dd.MM.yyyy HH24:MI:SS')";
        cmd1 = "(KLIENT_NR,SITZUNGSTYPEN_NR,REINFOLGE,SITZUNGS_DAUER,BEHANDL_STELLE,SITZUNGS_DATUM,SITZUNGS_NR,DATUM_GEPLANT,RECH_ID,ROLLEN_NR,GRUPPEN_NR,AENDERUNGSDATUM,SUPERVISOR,MERKMAL,WIEDERVORSTELLUNG,THERAPEUT_NR,BETRAG,GEB_ORD_NR,DATUM_TIMESTAMP,DVD_NR,PROBATORISCH,ZUBEZAHLEN,BEARBEITER_PAT,UNSICHTBAR,IV_PROJET_ID)";
        // Values must stay in the order of cmd1. honorierungsKat fills BEHANDL_STELLE, and every
        // string field passes through quoteSql inside single quotes.
        cmd2 = "("+this.klient_nr+","+this.sitzungstyp_nr+","+this.reinfolge+","+this.dauer+","+this.honorierungsKat+","+datumStr+","+this.sitzungs_nr+","+datum_geplantStr+","+this.rechnungsId+","+this.rollen_nr+","+this.gruppen_nr+","+aenderungsdatumStr+","+this.supervisor_nr+","+"'"+quoteSql(this.merkmal)+"',"+this.wiedervorstellung+","+this.therapeut_nr+","+this.betrag+","+"'"+quoteSql(this.gebOrdNr)+"'"+","+dateTimeStampString+","+this.dvd_nr+",'"+quoteSql(this.probatorisch)+"','"+quoteSql(this.zubezahlen)+"','"+quoteSql(this.bearbeiter_Pat)+"','"+quoteSql(this.unsichtbar)+"','"+quoteSql(this.ivProjekID)+"')";
        cmd = "INSERT INTO "+AmbOS_Sitzung.tableName+cmd1+" values"+cmd2;
        return cmd;
    }

    private static String quoteSql(String value)
    {
        // Doubles each single quote so the value can sit inside an SQL literal, e.g. a'b becomes
        // a''b. String.valueOf turns null into the four letters null instead of throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Inserts through a prepared statement, unlike getInsertCmd. datum, datum_geplant and
     * aenderungsdatum are stored as dates (any java.util.Date, e.g. as read from the database),
     * a null one as NULL; so is a null datum_timestamp. The connection is closed after success only.
     */
    public boolean executeInsertCmd(AmbOS_Session session)
    {
    	// SQLException is the only failure caught here; it covers both preparing and executing the
    	// statement.
    	try
     	 {
  		  // Opens a connection only when the session has none, because the statement below needs a
  		  // live one.
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
  		  
  		  String spalten = "KLIENT_NR,SITZUNGSTYPEN_NR,REINFOLGE,SITZUNGS_DAUER,BEHANDL_STELLE,SITZUNGS_DATUM,SITZUNGS_NR,DATUM_GEPLANT,RECH_ID,ROLLEN_NR,GRUPPEN_NR,AENDERUNGSDATUM,SUPERVISOR,MERKMAL,WIEDERVORSTELLUNG,THERAPEUT_NR,BETRAG,GEB_ORD_NR,DATUM_TIMESTAMP,DVD_NR,PROBATORISCH,ZUBEZAHLEN,BEARBEITER_PAT,UNSICHTBAR,IV_PROJET_ID";
  		  String values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
  		  String inserCmd = "INSERT INTO "+tableName+"("+spalten+") VALUES("+values+")";
   		 	// Placeholders 1 to 25 follow the order of spalten. Adding a column means extending
   		 	// spalten, values and the setter indexes together.
   		 	PreparedStatement pstmt = session.getDbConnection().prepareStatement(inserCmd);
	 		pstmt.setInt(1,this.klient_nr);
	 		pstmt.setInt(2,this.sitzungstyp_nr);
	 		pstmt.setInt(3,this.reinfolge);
	 		pstmt.setInt(4,this.dauer);
	 		pstmt.setInt(5,this.honorierungsKat);
	 		pstmt.setDate(6,this.datum == null ? null : new java.sql.Date(this.datum.getTime()));	 		
	 		pstmt.setLong(7,this.sitzungs_nr);
	 		pstmt.setDate(8,this.datum_geplant == null ? null : new java.sql.Date(this.datum_geplant.getTime()));
	 		pstmt.setInt(9,this.rechnungsId);
	 		pstmt.setInt(10,this.rollen_nr);
	 		pstmt.setInt(11,this.gruppen_nr);
	 		pstmt.setDate(12,this.aenderungsdatum == null ? null : new java.sql.Date(this.aenderungsdatum.getTime()));
	 		pstmt.setInt(13,this.supervisor_nr);
	 		pstmt.setString(14,this.merkmal);
	 		pstmt.setInt(15,this.wiedervorstellung);
	 		pstmt.setInt(16,this.therapeut_nr);
	 		pstmt.setDouble(17,this.betrag);
	 		pstmt.setString(18,this.gebOrdNr);
	 		// Index 19 passes a java.sql.Timestamp, unlike indexes 6, 8 and 12, which pass
	 		// java.sql.Date values.
	 		pstmt.setTimestamp(19,this.datum_timestamp == null ? null : new Timestamp(this.datum_timestamp.getTime()));	
	 		pstmt.setLong(20,this.dvd_nr);
	 		pstmt.setString(21,this.probatorisch);
	 		pstmt.setString(22,this.zubezahlen);
	 		pstmt.setString(23,this.bearbeiter_Pat);
	 		pstmt.setString(24,this.unsichtbar);
	 		pstmt.setString(25,this.ivProjekID);
   		 	pstmt.execute();
   		 	pstmt.close();
   		 	session.closeConn(this.getClass().getName());
   		  return true;
     	 } catch(SQLException ex)
     	    {
    	  // On SQLException only the message is printed and false is returned, so the caller must
    	  // check the result.
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }    

    public String getName()
    {
        return "";
    }    
    
    public int getSitzungstyp_nr()
    {
        return this.sitzungstyp_nr;
    }

    public void setSitzungstyp_nr(int newSitzungstyp_nr)
    {
        this.sitzungstyp_nr = newSitzungstyp_nr;
    }

    public long getSitzungs_nr()
    {
        return this.sitzungs_nr;
    }

    public void setSitzungs_nr(long newSitzungs_nr)
    {
        this.sitzungs_nr = newSitzungs_nr;
    }

    public int getDauer()
    {
        return this.dauer;
    }

    /**
     * Counts how many time units dauer covers. With halbe true, the ratio is rounded down to a
     * half unit up to 7.5: with unit 50, dauer 30 gives 0.6 and returns 0.5, and dauer 99 gives
     * 1.98 and returns 1.5. With halbe false, the integer quotient is returned, so 75/50 gives
     * 1.0.
     */
    public double getDauerEintheit(int zeitEinheit, boolean halbe)
    {
    	if(halbe)
    	{
    		// A zero unit would make the division fail, so it counts as one unit in both branches.
    		if(zeitEinheit == 0)
    			return 1;
    		double dTmp = 0.0;
    		// Uses the integer half of the unit. With unit 45, zeitEinheit/2 is 22, so dauer 21
    		// returns 0 while dauer 22 returns 0.5.
    		if(this.dauer < zeitEinheit/2)
    			return 0;		
    		// The cast to double happens before dividing, so the comparisons below see the exact
    		// ratio, e.g. 80/50 = 1.6.
    		dTmp = (double)this.dauer/zeitEinheit;
    		if(dTmp < 1)
    		{
    			return 0.5;
    		}
    		else if(dTmp >= (1) && dTmp < (1.5))
    		{
    			return 1;
    		}    		
    		else if(dTmp >= (1.5) && dTmp < (2))
    		{
    			return 1.5;
    		}
    		else if(dTmp >= 2 && dTmp < 2.5)
    		{
    			return 2;
    		}
    		else if(dTmp >= 2.5 && dTmp < 3)
    		{
    			return 2.5;  
    		}
    		else if(dTmp >= 3 && dTmp < (3.5))
    		{
    			return 3; 
    		}
    		else if(dTmp >= (3.5) && dTmp < (4))
    		{
    			return 3.5;
    		}
    		else if(dTmp >= 4 && dTmp < 4.5)
    		{
    			return 4;
    		}    		
    		else if(dTmp >= 4.5 && dTmp < 5.0)
    		{
    			return 4.5;
    		}
    		else if(dTmp >= 5 && dTmp < 5.5)
    		{
    			return 5;  
    		}    		
    		else if(dTmp >= 5.5 && dTmp < 6)
    		{
    			return 5.5; 
    		}
    		else if(dTmp >= 6.0 && dTmp < (6.5))
    		{
    			return 6;
    		}
    		else if(dTmp >= (6.5) && dTmp < (7))
    		{
    			return 6.5;
    		}
    		else if(dTmp >= 7 && dTmp < 7.5)
    		{
    			return 7;
    		}   
    		else if(dTmp >= 7.5 && dTmp < (8))
    		{
    			return 7.5;
    		}
    		else
    		{
    			// From 8 units on, integer division applies, so 420/50 gives 8.0 rather than the
    			// 8.4 ratio.
    			return this.dauer/zeitEinheit;
    		}
    	}
    	else
    	{
    		if(zeitEinheit == 0)
    			return 1;    		
    		// Integer division, so any remainder is dropped, e.g. 99/50 gives 1.0.
    		return this.dauer/zeitEinheit;
    	}
    }
    
    public void setDauer(int newDauer)
    {
        this.dauer = newDauer;
    }    

    public Date getDatum_geplant()
    {
        return datum_geplant;
    }

    public void setDatum_geplant(Date newDatum_geplant)
    {
        this.datum_geplant = newDatum_geplant;
    }    
    
    /**
     * A missing date is replaced by a far-future date, 1 February 3000. Callers that compare
     * dates see such a session as not yet held. copy() also passes this substitute on, so a
     * copied session with no date gets the far-future date.
     */
    public Date getDatum()
    {
    	// Builds the substitute fresh on every call. Calendar.set keeps the current time of day,
    	// so two results can differ by milliseconds, and equals on them can be false.
    	if(datum == null)
    	{
    		Calendar calenderDate = Calendar.getInstance();
    		calenderDate.set(3000, Calendar.FEBRUARY, 1);
            Date date = calenderDate.getTime();
            return date;
    	}
        return datum;
    }
    
    /**
     * Shows the date only when there is no timestamp or when its hour and minute are both zero;
     * otherwise it shows date and time. For example, 14:30 shows the time, while 00:00:45 shows
     * the date only. The time shown comes from getDatum_timestamp, which shifts sessions before
     * its cutoff.
     */
    public String getDatumString()
    {
    	if(this.datum_timestamp == null)
    		return TherOS_Format.dateTostringToDDMMYYYYToShow(this.getDatum());
    	Calendar calenderDate = Calendar.getInstance();
    	calenderDate.setTime(this.getDatum_timestamp());
        int hour = calenderDate.get(Calendar.HOUR_OF_DAY);
        int min = calenderDate.get(Calendar.MINUTE);    
        if(hour <= 0 && min <= 0)    	
        	return TherOS_Format.dateTostringToDDMMYYYYToShow(this.getDatum());
        else
        	return TherOS_Format.dateToDateAndTimeStringToShow(this.getDatum_timestamp());
    }

    /**
     * Stores the value as given, including null, which getDatum then reports as the far-future
     * substitute.
     */
    public void setDatum(Date newDatum)
    {
        this.datum = newDatum;
    }

	public String getMerkmal()
	{
		return merkmal;
	}

	public void setMerkmal(String newMerkmal)
	{
		// Null becomes "" so that equals and getBehandlungStelle can call string methods on the
		// field.
		if(newMerkmal == null)
			this.merkmal = "";
		else 
			this.merkmal = newMerkmal;
	}

	public int getSupervisor_nr()
	{
		return this.supervisor_nr;
	}

	public void setSupervisor_nr(int newSupervisor_nr)
	{
		this.supervisor_nr = newSupervisor_nr;
	}
	
	/**
	 * Queries THERAPEUT by supervisor number on every call, with no cache. Returns the first row's
	 * name, or "" when no row matches.
	 */
	public String getSupervisior_name(AmbOS_Session session)
	{
		AmbOS_DataSource dataSource = new AmbOS_DataSource(session, "THERAPEUT", "*", "THERAPEUT_NR="+this.supervisor_nr, "");
		Vector supVector = dataSource.getObjectArray();
		if(supVector != null && supVector.size() > 0)
		{
			AmbOS_Dienstleister supervisior = (AmbOS_Dienstleister) supVector.elementAt(0);
			return supervisior.getName();
		}
		return "";
		
	}
	
	/**
	 * Same query as getSupervisior_name, but returns the row object, or null when nothing matches.
	 */
	public AmbOS_Dienstleister getSupervisior(AmbOS_Session session)
	{
		AmbOS_DataSource dataSource = new AmbOS_DataSource(session, "THERAPEUT", "*", "THERAPEUT_NR="+this.supervisor_nr, "");
		Vector supVector = dataSource.getObjectArray();
		if(supVector != null && supVector.size() > 0)
		{
			AmbOS_Dienstleister supervisior = (AmbOS_Dienstleister) supVector.elementAt(0);
			return supervisior;
		}
		return null;
	}	

	public int getKlient_nr()
	{
		return klient_nr;
	}
	
	public Integer getKlient_nrInt()
	{
		return new Integer(this.klient_nr);
	}	

	public void setKlient_nr(int newKlient_nr)
	{
		this.klient_nr = newKlient_nr;
	}
	
	/**
	 * Loads the client row by number on every call and returns null when it is absent. Several
	 * test-plan methods below call methods on the result directly, so they need the client row to
	 * exist.
	 */
	public AmbOS_Patient getKlient(AmbOS_Session session)
	{
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "KLIENT", "*", "klient_nr="+this.klient_nr, "");
		Vector patientenVector = ds.getObjectArray();
		if(patientenVector != null && patientenVector.size() > 0)
		{
			AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
			return klient;
		}
		return null;		
	}
	
	public String getKlient_name(AmbOS_Session session)
	{
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "KLIENT", "*", "klient_nr="+this.klient_nr, "");
		Vector patientenVector = myDataSource.getObjectArray();		
		if(patientenVector != null && patientenVector.size() > 0)
		{
			AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
			return klient.getName();
		}
		return "";
	}
	
	/**
	 * Joins the name and first name with a comma and no space, e.g. name X and first name Y give
	 * X,Y.
	 */
	public String getKlient_nameVorname(AmbOS_Session session)
	{
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "KLIENT", "*", "klient_nr="+this.klient_nr, "");
		Vector patientenVector = myDataSource.getObjectArray();		
		if(patientenVector != null && patientenVector.size() > 0)
		{
			AmbOS_Patient klient = (AmbOS_Patient) patientenVector.elementAt(0);
			return klient.getName()+","+klient.getVorname();
		}
		return "";
	}	
	
	/**
	 * Reads the shared in-memory dictionary, not the database; the session argument is not
	 * consulted here.
	 */
	public AmbOS_Dienstleister getTherapeut(AmbOS_Session session)
	{
		AmbOS_Dienstleister therapeut = AmbOS_Session.smallTableDict.getDienstleisterMitNr(this.therapeut_nr);
		return therapeut;
	}
	
	/**
	 * Returns the therapist's full name, or "" when the number is not in the dictionary.
	 */
	public String getTherapeut_name(AmbOS_Session session)
	{
		AmbOS_Dienstleister therapeut = this.getTherapeut(session);
		if(therapeut != null)
		{
			return therapeut.getNameVoname();				
		}
		return "";
	}
	
	public String getTherapeut_NachName(AmbOS_Session session)
	{
		AmbOS_Dienstleister therapeut = this.getTherapeut(session);
		if(therapeut != null)
		{
			return therapeut.getName();		
		}
		return "";
	}	

	/**
	 * Copies field by field into a fresh object. unsichtbar, ivProjekID, reinfolge, notizen and
	 * abrechnungsZiffer are not copied and keep the constructor defaults "N", "", 999, "" and "".
	 */
	public AmbOS_Sitzung copy()
	{
		AmbOS_Sitzung copy = new AmbOS_Sitzung();
		copy.setDatum(this.getDatum());
		copy.setDatum_geplant(this.getDatum_geplant());
		copy.setDauer(this.dauer);
		copy.setKlient_nr(this.getKlient_nr());
		copy.setMerkmal(this.getMerkmal());
		copy.setSitzungs_nr(this.getSitzungs_nr());
		copy.setSitzungstyp_nr(this.getSitzungstyp_nr());
		copy.setSupervisor_nr(this.getSupervisor_nr());
		copy.setWiedervorstellung(this.getWiedervorstellung());
		copy.setTherapeut_nr(this.getTherapeut_nr());
		copy.setGruppen_nr(this.getGruppen_nr());
		copy.setAenderungsdatum(this.getAenderungsdatum());
		copy.setRollen_nr(this.getRollen_nr());
		copy.setProbatorisch(this.getProbatorisch());		
		copy.setZubezahlen(this.getZubezahlen());
		copy.setRechnungsId(this.getRechnungsId());
		copy.setBetrag(this.getBetrag());
		copy.setGebOrdNr(this.getGebOrdNr());
		copy.setDatum_timestamp(this.getDatum_timestamp());
		copy.setDvd_nr(this.getDvd_nr());
		copy.setBearbeiter_Pat(this.getBearbeiter_Pat());
		copy.setHonorierungsKat(this.honorierungsKat);    	
		copy.setAnrechnungsKat(this.anrechnungsKat); 		
		return copy;		
	}	
	
	/**
	 * Uses the same field set as copy except sitzungs_nr, so the target keeps its own key. The
	 * same fields are skipped as in copy.
	 */
	public AmbOS_Sitzung copyDatenTo(AmbOS_Sitzung copy)
	{
		copy.setDatum(this.getDatum());
		copy.setDatum_geplant(this.getDatum_geplant());
		copy.setDauer(this.dauer);
		copy.setKlient_nr(this.getKlient_nr());
		copy.setMerkmal(this.getMerkmal());
		copy.setSitzungstyp_nr(this.getSitzungstyp_nr());
		copy.setSupervisor_nr(this.getSupervisor_nr());
		copy.setWiedervorstellung(this.getWiedervorstellung());
		copy.setTherapeut_nr(this.getTherapeut_nr());
		copy.setGruppen_nr(this.getGruppen_nr());
		copy.setAenderungsdatum(this.getAenderungsdatum());
		copy.setRollen_nr(this.getRollen_nr());
		copy.setProbatorisch(this.getProbatorisch());		
		copy.setZubezahlen(this.getZubezahlen());
		copy.setRechnungsId(this.getRechnungsId());
		copy.setBetrag(this.getBetrag());
		copy.setGebOrdNr(this.getGebOrdNr());
		copy.setDatum_timestamp(this.getDatum_timestamp());
		copy.setDvd_nr(this.getDvd_nr());
		copy.setBearbeiter_Pat(this.getBearbeiter_Pat());
		copy.setHonorierungsKat(this.honorierungsKat);    	
		copy.setAnrechnungsKat(this.anrechnungsKat);
		return copy;		
	}

	/**
	 * Compares this object with a stored version and, as a side effect, appends one COL=value
	 * entry to updateString for each differing field, taking the value from this object. Because
	 * it takes an AmbOS_Sitzung parameter, it overloads Object.equals(Object), and collections do
	 * not call it.
	 */
	public boolean equals(AmbOS_Sitzung object)
	{
		String tmpString = "";
		boolean gleich = true;
		// A different key returns false at once, before any SET text is appended.
		if(this.sitzungs_nr != object.getSitzungs_nr())
			return false;
		if(this.sitzungstyp_nr != object.getSitzungstyp_nr())
		{
			// The comma is added only when tmpString already holds an entry, so the list never
			// starts with a comma; every block below repeats this step.
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"SITZUNGSTYPEN_NR="+this.sitzungstyp_nr;		
			gleich = false;
		}
		if(this.dauer != object.getDauer())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"SITZUNGS_DAUER="+this.dauer;				
			gleich = false;		
		}
		// honorierungsKat is compared with getHonorierungsKat and written under the column name
		// BEHANDL_STELLE.
		if(this.honorierungsKat != object.getHonorierungsKat())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"BEHANDL_STELLE="+this.honorierungsKat;				
			gleich = false;		
		}
		if(this.anrechnungsKat != object.getAnrechnungsKat())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"ANRECH_KAT="+this.anrechnungsKat;				
			gleich = false;		
		}		
		if(this.datum != null && !this.datum.equals(object.getDatum()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"SITZUNGS_DATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);				
			gleich = false;		
		}
		else if(this.datum == null && object.getDatum() != null)
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"SITZUNGS_DATUM=''";				
			gleich = false;				
		}
		if(this.datum_geplant != null && !this.datum_geplant.equals(object.getDatum_geplant()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			String dateString = TherOS_Format.timeStampTostringToSave(this.datum_geplant);
			tmpString = tmpString+"DATUM_GEPLANT=to_timestamp("+dateString+","+"'dd.MM.yyyy HH24:MI:SS'"+")";				
			gleich = false;				
		}
		else if(this.datum_geplant == null && object.getDatum_geplant() != null)
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"DATUM_GEPLANT=null";				
			gleich = false;				
		}		
		// A changed DATUM_TIMESTAMP is added to the SET list but leaves gleich true. If only the
		// timestamp differs, the method returns true and getUpdateCmd returns an empty string.
		if(this.datum_timestamp != null && !this.datum_timestamp.equals(object.getDatum_timestamp()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			String dateString = TherOS_Format.timeStampTostringToSave(this.datum_timestamp);
			tmpString = tmpString+"DATUM_TIMESTAMP=to_timestamp("+dateString+","+"'dd.MM.yyyy HH24:MI:SS'"+")";				
		}		
		// The string flags are compared with String.equals, so "j" and "J" count as different
		// values.
		if(this.merkmal != null && !this.merkmal.equals(object.getMerkmal()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"MERKMAL='"+quoteSql(this.merkmal)+"'";				
			gleich = false;		
		}
		if(this.probatorisch != null && !this.probatorisch.equals(object.getProbatorisch()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"PROBATORISCH='"+quoteSql(this.probatorisch)+"'";				
			gleich = false;		
		}
		if(this.bearbeiter_Pat != null && !this.bearbeiter_Pat.equals(object.getBearbeiter_Pat()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"BEARBEITER_PAT='"+quoteSql(this.bearbeiter_Pat)+"'";				
			gleich = false;		
		}		
		if(this.unsichtbar != null && !this.unsichtbar.equals(object.getUnsichtbar()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"UNSICHTBAR='"+quoteSql(this.unsichtbar)+"'";				
			gleich = false;		
		}		
		if(this.zubezahlen != null && !this.zubezahlen.equals(object.getZubezahlen()))
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"ZUBEZAHLEN='"+quoteSql(this.zubezahlen)+"'";				
			gleich = false;		
		}	
		if(this.supervisor_nr != object.getSupervisor_nr())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"SUPERVISOR="+this.supervisor_nr;				
			gleich = false;		
		}
		if(this.therapeut_nr != object.getTherapeut_nr())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"THERAPEUT_NR="+this.therapeut_nr;				
			gleich = false;		
		}
		if(this.reinfolge != object.getReinfolge())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"REINFOLGE="+this.reinfolge;				
			gleich = false;		
		}		
		if(this.rollen_nr != object.getRollen_nr())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"ROLLEN_NR="+this.rollen_nr;				
			gleich = false;		
		}
		if(this.wiedervorstellung != object.getWiedervorstellung())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"WIEDERVORSTELLUNG="+this.wiedervorstellung;				
			gleich = false;		
		}
		if(this.gruppen_nr != object.getGruppen_nr())
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+"GRUPPEN_NR="+this.gruppen_nr;				
			gleich = false;		
		}
		// A set aenderungsdatum is always appended, with a leading space, but does not change
		// gleich. It is written only when another difference makes getUpdateCmd return the
		// command.
		if(this.aenderungsdatum != null)
		{
			if(tmpString.length() != 0)
				tmpString = tmpString+",";
			tmpString = tmpString+" AENDERUNGSDATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum);
		}
		// Example: key 7 with only dauer 50 against 45 gives UPDATE SITZUNGEN SET
		// SITZUNGS_DAUER=50 WHERE SITZUNGS_NR=7. Calling equals directly, without the reset in
		// getUpdateCmd, keeps appending to the previous text.
		this.updateString = this.updateString+tmpString+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
	    return gleich;
	}	
	
	public String getUpdateCmd()
	{
		return "";
	}
	
	/**
	 * Resets the accumulator before equals fills it, and returns "" when equals reports no
	 * difference in the fields that set gleich.
	 */
	public String getUpdateCmd(AmbOS_Sitzung object)
	{
		this.updateString = "UPDATE "+tableName+" SET ";
		if(this.equals(object))
			return "";
		return this.updateString;		
	}
	
	public boolean isTestErgebniss()
	{
	    return this.testErgebniss;
	} 	
	
	/**
	 * Returns the link rows for this session and one role in ascending REINFOLGE, so lastElement
	 * holds the highest position, which the add methods extend from.
	 */
	public Vector getTestPlanBezogenAufBearb(int bearb, AmbOS_Session session)
	{	
    	String sqlWhere = "SITZUNGS_NR="+getSitzungs_nr()+" and BEARBEITER="+bearb;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
    	return ds.getObjectArray();
	}
	
	/**
	 * Loads each row's testsession in a separate query and keeps the rows whose test is completed,
	 * preserving REINFOLGE order.
	 */
	public Vector getKompletedTestPlanBezogenAufBearb(int bearb, AmbOS_Session session)
	{	
		Vector kompletedTestplan = new Vector();
    	String sqlWhere = "SITZUNGS_NR="+getSitzungs_nr()+" and BEARBEITER="+bearb;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
    	Vector testplan = ds.getObjectArray();
    	for(int i = 0; i < testplan.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testplan.elementAt(i);
    		AmbOS_Testsession ts = sts.getTestsession(session);
    		if(ts.istTestCompleted())
    			kompletedTestplan.add(sts);
    	}
    	return kompletedTestplan;
	}	
	
	/**
	 * Builds an IN list from the Integer ids, e.g. 3 and 5 give TESTID IN(3,5). An empty list
	 * drops the test filter and checks every test of the session.
	 */
	public Vector getKompletedTestPlan(AmbOS_Session session, Vector testIds)
	{	
		String testIDsString = "";
    	for(int i = 0; i <testIds.size(); i++)
    	{
    		Integer testId = (Integer)testIds.elementAt(i);
    		if(testIDsString.length() > 0)
    			testIDsString = testIDsString+",";
    		testIDsString = testIDsString+testId;
    	}
    	testIDsString = "("+testIDsString+")";		
		Vector kompletedTestplan = new Vector();
		String sqlWhere = "";
		if(testIds.size() == 0)
			sqlWhere = "SITZUNGS_NR="+getSitzungs_nr();
		else
			sqlWhere = "SITZUNGS_NR="+getSitzungs_nr()+" AND TESTID IN"+testIDsString;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
    	Vector testplan = ds.getObjectArray();
    	for(int i = 0; i < testplan.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession) testplan.elementAt(i);
    		AmbOS_Testsession ts = sts.getTestsession(session);
    		if(ts.istTestCompleted())
    			kompletedTestplan.add(sts);
    	}
    	return kompletedTestplan;
	}	
	
	/**
	 * Appends tests that are not yet in this role's plan, continuing after the last position: last
	 * REINFOLGE 4 gives 5 and 6 for two new tests. Each new test gets a sequence id, a testsession
	 * row marked N and person ids, then a link row with Freigabe J; the testsession insert runs
	 * before its link row. Returns only the new link objects.
	 */
	public Vector createAdditionalTestplan(int bearb, AmbOS_Session session, Vector testIds)
	{	
		Vector additionalTestplan = new Vector();
    	Vector prevTestPlan = this.getTestPlanBezogenAufBearb(bearb, session);
    	int newIndex = 1;
    	if(prevTestPlan.size() > 0)
    	{
    		AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)prevTestPlan.lastElement();
    		newIndex = sts.getReinfolge()+1;
    	}
    	
    	for(int i = 0; i < testIds.size(); i++)
    	{
    		Integer testId = (Integer)testIds.elementAt(i);
    		// Runs one query per id against the database, so ids already planned for this role are
    		// skipped.
    		if(!this.isTestInTestPlan(session, testId, bearb))
    		{
       	    	Long testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
       	    	AmbOS_Testsession ts = new AmbOS_Testsession();
       	     	ts.setID(testsessionId);
       	    	ts.setTestID(testId);	       	    	
       	    	ts.setTestCompleted("N");
       	     	// Person names are number strings. The interviewer is the therapist recorded on
       	     	// the client row, and the topic is always the client number.
       	     	String interViewer = ""+this.getKlient(session).getTherapeut_nr();
       	     	String proband = ""+this.getKlient_nr(); 
       	     	int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, ts.getTestID(), interViewer);
       	     	int TOPIC = this.getPersonId(session, Person.TOPIC, ts.getTestID(), proband);
       	     	int PROBAND; 
       	     	// For role 1 the proband person uses the client number; for any other role it uses
       	     	// the therapist number.
       	     	if(bearb == 1)
       	     		PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), proband);
       	     	else
       	     		PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), interViewer);
       	     	ts.setInterviewerID(INTERVIEWER);
       	     	ts.setTopicID(TOPIC);
       	     	ts.setProbandID(PROBAND);            	
       	     
       		 	AmbOS_Sitzung_Testsession stsNew = new AmbOS_Sitzung_Testsession();
       		 	stsNew.setFreigabe("J");
       		 	stsNew.setSitzungs_nr(this.getSitzungs_nr());		
       		 	stsNew.setTestsession_id(testsessionId);
       		 	stsNew.setBearbeiter(bearb);		
       		 	stsNew.setReinfolge(newIndex);
       		 	stsNew.setTestId(testId);        		 
       		 	session.ds.executeCommand(ts.getInsertCmd(), session);
       		 	session.ds.executeCommand(stsNew.getInsertCmd(), session);
       		 	newIndex++;
       		 	additionalTestplan.add(stsNew);
    		}
    	}
    	return additionalTestplan;
	}		
	
	/**
	 * Adds one test at the end of the role's plan unless a row with that test number exists. An
	 * empty plan starts at REINFOLGE 1. Unlike createAdditionalTestplan, the link row gets no
	 * Freigabe value here.
	 */
	public void addOneTestPlanBezogenAufBearb(int bearb, AmbOS_Session session, int testId)
	{
		Vector prevTestPlan = this.getTestPlanBezogenAufBearb(bearb, session);
		int newIndex = 1;
		if(prevTestPlan.size() > 0)
		{
			AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)prevTestPlan.lastElement();
			newIndex = sts.getReinfolge()+1;
			// The test comes from the shared dictionary, and its test number, not the passed id,
			// is what gets compared and stored.
			AmbOS_Test test = AmbOS_Session.smallTableDict.getTestForNo(testId);
			boolean found = false;
			for(int j = 0; j < prevTestPlan.size(); j++)
			{
				AmbOS_Sitzung_Testsession sts1 = (AmbOS_Sitzung_Testsession)prevTestPlan.elementAt(j);
				if(sts1.getTestId() == test.getTest_nr())
				{
					found = true;
					break;
				}
			}
			if(!found)
			{
	    		Long testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
	    		AmbOS_Testsession ts = new AmbOS_Testsession();
	    		ts.setID(testsessionId);
	    		ts.setTestID(test.getTest_nr());
	    		ts.setTestCompleted("N");
	    		String interViewer = ""+this.getKlient(session).getTherapeut_nr();
	    		String proband = ""+this.getKlient_nr(); 
	    		int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, ts.getTestID(), interViewer);
	    		int TOPIC = this.getPersonId(session, Person.TOPIC, ts.getTestID(), proband);
	    		int PROBAND; 
	    		if(bearb == 1)
	    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), proband);
	    		else
	    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), interViewer);
	    		ts.setInterviewerID(INTERVIEWER);
	    		ts.setTopicID(TOPIC);
	    		ts.setProbandID(PROBAND);            	
	    	
	    		AmbOS_Sitzung_Testsession stsNew = new AmbOS_Sitzung_Testsession();
	    		stsNew.setSitzungs_nr(this.getSitzungs_nr());		
	    		stsNew.setTestsession_id(testsessionId);
	    		stsNew.setBearbeiter(bearb);		
	    		stsNew.setReinfolge(newIndex);
	    		stsNew.setTestId(test.getTest_nr());			
	    		session.ds.executeCommand(ts.getInsertCmd(), session);
	    		session.ds.executeCommand(stsNew.getInsertCmd(), session);
			}
		}
		else
		{
			AmbOS_Test test = AmbOS_Session.smallTableDict.getTestForNo(testId);
    		Long testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
    		AmbOS_Testsession ts = new AmbOS_Testsession();
    		ts.setID(testsessionId);
    		ts.setTestID(test.getTest_nr());
    		ts.setTestCompleted("N");
    		String interViewer = ""+this.getKlient(session).getTherapeut_nr();
    		String proband = ""+this.getKlient_nr(); 
    		int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, ts.getTestID(), interViewer);
    		int TOPIC = this.getPersonId(session, Person.TOPIC, ts.getTestID(), proband);
    		int PROBAND; 
    		if(bearb == 1)
    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), proband);
    		else
    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), interViewer);
    		ts.setInterviewerID(INTERVIEWER);
    		ts.setTopicID(TOPIC);
    		ts.setProbandID(PROBAND);            	
    	
    		AmbOS_Sitzung_Testsession stsNew = new AmbOS_Sitzung_Testsession();
    		stsNew.setSitzungs_nr(this.getSitzungs_nr());		
    		stsNew.setTestsession_id(testsessionId);
    		stsNew.setBearbeiter(bearb);		
    		stsNew.setReinfolge(newIndex);
    		stsNew.setTestId(test.getTest_nr());			
    		session.ds.executeCommand(ts.getInsertCmd(), session);
    		session.ds.executeCommand(stsNew.getInsertCmd(), session);  
		}
	}	
	
	/**
	 * Adds each AmbOS_KritAbh_Tests entry's test at increasing positions. With an existing plan,
	 * tests already present are skipped, using the plan as it was read at the start. With an empty
	 * plan, every entry is inserted from position 1 without a check.
	 */
	public void addTestPlanBezogenAufBearb(int bearb, AmbOS_Session session, Vector tests)
	{
		Vector prevTestPlan = this.getTestPlanBezogenAufBearb(bearb, session);	
		int newIndex = 1;
		if(prevTestPlan.size() > 0)
		{
			AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)prevTestPlan.lastElement();
			newIndex = sts.getReinfolge()+1;
			for(int i = 0; i < tests.size(); i++)
			{
				AmbOS_KritAbh_Tests kAbhTest = (AmbOS_KritAbh_Tests)tests.elementAt(i);
				AmbOS_Test test = AmbOS_Session.smallTableDict.getTestForNo(kAbhTest.getTestId());
				boolean found = false;
				for(int j = 0; j < prevTestPlan.size(); j++)
				{
					AmbOS_Sitzung_Testsession sts1 = (AmbOS_Sitzung_Testsession)prevTestPlan.elementAt(j);
					if(sts1.getTestId() == test.getTest_nr())
					{
						found = true;
						break;
					}
				}
				if(!found)
				{
		    		Long testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
		    		AmbOS_Testsession ts = new AmbOS_Testsession();
		    		ts.setID(testsessionId);
		    		ts.setTestID(test.getTest_nr());
		    		ts.setTestCompleted("N");
		    		String interViewer = ""+this.getKlient(session).getTherapeut_nr();
		    		String proband = ""+this.getKlient_nr(); 
		    		int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, ts.getTestID(), interViewer);
		    		int TOPIC = this.getPersonId(session, Person.TOPIC, ts.getTestID(), proband);
		    		int PROBAND; 
		    		if(bearb == 1)
		    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), proband);
		    		else
		    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), interViewer);
		    		ts.setInterviewerID(INTERVIEWER);
		    		ts.setTopicID(TOPIC);
		    		ts.setProbandID(PROBAND);            	
		    	
		    		AmbOS_Sitzung_Testsession stsNew = new AmbOS_Sitzung_Testsession();
		    		stsNew.setSitzungs_nr(this.getSitzungs_nr());		
		    		stsNew.setTestsession_id(testsessionId);
		    		stsNew.setBearbeiter(bearb);		
		    		stsNew.setReinfolge(newIndex);
		    		stsNew.setTestId(test.getTest_nr());			
		    		session.ds.executeCommand(ts.getInsertCmd(), session);
		    		session.ds.executeCommand(stsNew.getInsertCmd(), session);
		    		// Only inserted tests advance the position, so skipped ones leave no gap.
		    		newIndex++;
				}
			}
		}
		else
		{
			for(int i = 0; i < tests.size(); i++)
			{
				AmbOS_KritAbh_Tests kAbhTest = (AmbOS_KritAbh_Tests)tests.elementAt(i);
				AmbOS_Test test = AmbOS_Session.smallTableDict.getTestForNo(kAbhTest.getTestId());
	    		Long testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
	    		AmbOS_Testsession ts = new AmbOS_Testsession();
	    		ts.setID(testsessionId);
	    		ts.setTestID(test.getTest_nr());
	    		ts.setTestCompleted("N");
	    		String interViewer = ""+this.getKlient(session).getTherapeut_nr();
	    		String proband = ""+this.getKlient_nr(); 
	    		int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, ts.getTestID(), interViewer);
	    		int TOPIC = this.getPersonId(session, Person.TOPIC, ts.getTestID(), proband);
	    		int PROBAND; 
	    		if(bearb == 1)
	    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), proband);
	    		else
	    			PROBAND = this.getPersonId(session, Person.PROBAND, ts.getTestID(), interViewer);
	    		ts.setInterviewerID(INTERVIEWER);
	    		ts.setTopicID(TOPIC);
	    		ts.setProbandID(PROBAND);            	
	    	
	    		AmbOS_Sitzung_Testsession stsNew = new AmbOS_Sitzung_Testsession();
	    		stsNew.setSitzungs_nr(this.getSitzungs_nr());		
	    		stsNew.setTestsession_id(testsessionId);
	    		stsNew.setBearbeiter(bearb);		
	    		stsNew.setReinfolge(newIndex);
	    		stsNew.setTestId(test.getTest_nr());			
	    		session.ds.executeCommand(ts.getInsertCmd(), session);
	    		session.ds.executeCommand(stsNew.getInsertCmd(), session);
	    		newIndex++;					
			}
		}		
	}		
	
	/**
	 * True for an empty plan; false at the first row whose completed flag is unset.
	 */
	public boolean istAlleTestBezogenAufBearbComplete(int bearb, AmbOS_Session session)
	{
		Vector testplan = getTestPlanBezogenAufBearb(bearb, session);
		for(int i = 0; i < testplan.size(); i++)
		{
			AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)testplan.elementAt(i);
			if(!sitzTestSession.getTestCompletedFlag(session))
				return false;
		}
		return true;
	}
	
	/**
	 * Maps REINFOLGE to test id, the shape that speicherTestplan copies from. Two rows with the
	 * same REINFOLGE collapse into one key, and the later row wins.
	 */
	public Hashtable getRohTestPlanBezogenAufBearb(int bearb, AmbOS_Session session)
	{	
		Hashtable testplan = new Hashtable();
    	String sqlWhere = "SITZUNGS_NR="+getSitzungs_nr()+" and BEARBEITER="+bearb;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
    	Vector testSitzSessionVec = ds.getObjectArray();
    	for(int i = 0; i < testSitzSessionVec.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)testSitzSessionVec.elementAt(i);
    		testplan.put(new Integer(sitzTestSession.getReinfolge()), new Integer(sitzTestSession.getTestsession(session).getTestID()));
    	}
    	return testplan;
	}		
	
	/**
	 * Fills the cache only while it is empty. Once any role has been loaded, later calls, even for
	 * other roles, change nothing. The results are read from testplaene, not returned.
	 */
	public void getTestPlanUeberBearbeiter(Vector bearbeitVec, AmbOS_Session session)
	{
		if(this.testplaene.isEmpty())
		{
			for(int i = 0; i < bearbeitVec.size(); i++)
			{
				Integer bearb = (Integer) bearbeitVec.elementAt(i);
				String sqlWhere = "SITZUNGS_NR="+getSitzungs_nr()+" and BEARBEITER="+bearb;
				AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
				Vector testSitzSessionVec = ds.getObjectArray();
		    	this.testplaene.put(bearb,testSitzSessionVec);
			}
		}	
	}			

	public Date getAenderungsdatum()
	{
		return this.aenderungsdatum;
	}

	public void setAenderungsdatum(Date newAenderungsdatum)
	{
		this.aenderungsdatum = newAenderungsdatum;
	}
	
	/**
	 * These predicates delegate to the type returned by getSitzungsTyp, so the type number must
	 * exist in the dictionary.
	 */
	public boolean istEinzelTherapieTyp(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istEinzelTherapieTyp();
	}
	
	public boolean istBericht(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istBericht();
	}	
	
	public boolean istTherapieTyp(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istTherapieTyp();
	}

	public boolean istForschungsTermin(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istForschungsTermin();
	}

	public boolean istDiagnostikTermin(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istDiagnostikTermin();
	}
	
	public boolean istDU_Post(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istDU_Post();
	}
	
	public boolean istOrganisatorischTermin(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istOrganisatorischTermin();
	}	
	
	public int getGruppen_nr()
	{
		return gruppen_nr;
	}

	public void setGruppen_nr(int newGruppen_nr)
	{
		this.gruppen_nr = newGruppen_nr;
	}

	public int getWiedervorstellung()
	{
		return wiedervorstellung;
	}

	public void setWiedervorstellung(int newWiedervorstellung)
	{
		this.wiedervorstellung = newWiedervorstellung;
	}	
	
	/**
	 * Writes only the change date, and only when one is set.
	 */
	public void speicherAenderungsDatum(AmbOS_Session session)
	{
		if(this.aenderungsdatum != null)
    	{
    		String tmpString = "UPDATE SITZUNGEN  SET AENDERUNGSDATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(aenderungsdatum)+" where SITZUNGS_NR="+this.sitzungs_nr;
    		session.ds.executeUpdateCommand(tmpString, session);
    	}		
	}
	
	/**
	 * Returns all link rows of the session for every role, ordered by testsession id rather than
	 * REINFOLGE.
	 */
	public Vector getSitzTestSessionVec(AmbOS_Session session)
	{
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", "SITZUNGS_NR="+this.sitzungs_nr, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		return vec;
	}

	/**
	 * The first match by TESTSESSIONID wins; returns null when the test is not planned for that
	 * role.
	 */
	public AmbOS_Sitzung_Testsession getSitzTestSession(AmbOS_Session session, int testId, int bearbeiter)
	{
		String sql = "SITZUNGS_NR="+this.sitzungs_nr+" AND TESTID="+testId+" AND BEARBEITER="+bearbeiter;
		AmbOS_Sitzung_Testsession sts = null;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sql, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		if(vec.size() > 0)
		{
			sts = (AmbOS_Sitzung_Testsession)vec.elementAt(0);
		}
		return sts;
	}

	/**
	 * Reports whether the role's plan is done: no rows counts as done, otherwise every row must be
	 * flagged completed.
	 */
	public boolean isTestplanBearbeitet(AmbOS_Session session, int bearbeiter)
	{
		String sqlCmd = "SITZUNGS_NR="+this.sitzungs_nr+" AND BEARBEITER="+bearbeiter;	
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlCmd, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		if(vec.size() == 0)
			return true;
		boolean testFlag = true;
		for(int i = 0; i < vec.size(); i++)
		{
			AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)vec.elementAt(i);
			if(!sitzTestSession.getTestCompletedFlag(session))
			{
				testFlag = false;
				break;
			}
		}
		return testFlag;
	}
	
	/**
	 * True when the session's logged-in role number is among the role ids of this session's type.
	 */
	public boolean isBearbeiter(AmbOS_Session session)
	{
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
		Vector rollenIds = sitzTyp.getRollenIds();
		for(int i = 0; i < rollenIds.size(); i++)
		{
			Integer rId = (Integer) rollenIds.elementAt(i);
			if(rId.intValue() == session.getBearbeiter())
				return true;
			
		}
		return false;
	}

	/**
	 * Gives the position of this session among the client's sessions of its type and its sibling
	 * types: the number of earlier-dated rows plus one, so two earlier rows give 3. Rows on the
	 * same day are not counted.
	 */
	public int getWievielteSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
		String st = sitzTyp.getAlleBruderSitztypenAlsString(session);
		String cmd = "";
		if(st.length() > 0)
			cmd = "IN"+"("+st+")";
		
		String sqlWhere = "KLIENT_NR="+this.klient_nr+" AND SITZUNGSTYPEN_NR "+cmd+" AND SITZUNGS_DATUM<"+TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM");
		Vector ablaufplan = ds.getObjectArray();
		return ablaufplan.size()+1;
	}
	
	/**
	 * Uses that position as the repetition number when asking the type for the message for a role.
	 */
	public AmbOS_Sitzungstyp_Meldung getMeldung(AmbOS_Session session, int rolle)
	{
		int wiederholung = this.getWievielteSitzung(session);
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);	
		return sitzTyp.getMeldung(session, wiederholung, rolle);
	}
	
	/**
	 * Like getWievielteSitzung, but counts earlier sessions of any type within the same
	 * WIEDERVORSTELLUNG whose type is an Einzeltherapie type, plus one.
	 */
	public int getWievielteETSitzung(AmbOS_Session session)
	{
		String sqlWhere = "KLIENT_NR="+this.klient_nr+" AND WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND SITZUNGS_DATUM<"+TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM");
    	Vector ablaufplan = ds.getObjectArray();
    	int zahl = 0;
    	for(int i = 0; i < ablaufplan.size(); i++)
    	{
    		AmbOS_Sitzung mySitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
    		AmbOS_Sitzungstyp sitzTyp = mySitzung.getSitzungsTyp(session);
    		if(sitzTyp.istEinzelTherapieTyp())
    			zahl++;
    	}
    	return zahl+1;
	}
	
	public boolean istAbbrechenBar(AmbOS_Session session)
	{
		return this.getSitzungsTyp(session).istAbrechenBar();
	}	
	
	/**
	 * Returns the integer count of whole units, e.g. dauer 75 with unit 50 gives 1. A unit of zero
	 * or less counts as 1.
	 */
	public int getMultiplikator(AmbOS_Session session)
	{
		int multiplikator = 0;	
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
		int zeitEinheit = sitzTyp.getZeitEinheit();
		if(zeitEinheit > 0)
		{
			multiplikator = this.dauer/zeitEinheit;
		}
		else
			multiplikator = 1;
		return multiplikator;
	}
	
    /**
     * A session counts as held when it is dated before TherOS_Format.getDateForAblaufPlan(). The
     * field is read directly, so datum must be set.
     */
    public boolean isStattGefunden()
    {
    	if(this.datum.before(TherOS_Format.getDateForAblaufPlan()))
    		return true;
    	else
    		return false;
    }	
    
	/**
	 * Returns the same query and order as getSitzTestSessionVec.
	 */
	public Vector getTestplanWithAllTests(AmbOS_Session session)
	{
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", "SITZUNGS_NR="+this.sitzungs_nr, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		return vec;
	}
	
	/**
	 * Creates this session's questionnaire plan for every role in ZPT_ROLLEN that has no plan yet.
	 * For each role it takes a base plan, inserts testsession and link rows for it, then appends
	 * the diagnosis-based tests. Returns false when a batch fails; roles written before the
	 * failure stay written. Returns true otherwise, including when no role needed work.
	 */
	public boolean speicherTestplan(AmbOS_Session session, AmbOS_Sitzung letzteSitzung, AmbOS_Sitzung unsichtbareSitzung, int projCombNr, Vector patDiagnoseVec, boolean cm)
	{		
		Vector sqlCommands1 = new Vector();
		Vector sqlCommands2 = new Vector();
		Hashtable testplan = new Hashtable();
    	Hashtable testplanToAdd = new Hashtable();
    	Long testsessionId = null;
	   	Vector rollenIdsVec = new Vector();
	   	// Reads all roles, not only those of the type; roles that already have a plan are skipped
	   	// further down.
	   	AmbOS_DataSource dataSource6 = new AmbOS_DataSource(session, "ZPT_ROLLEN", "*", "", "ORDER BY ROLLENNR");
	   	dataSource6.setFetchSize(100);
	   	Vector obArray6 = dataSource6.getObjectArray();
	   	if(obArray6 != null)
	   	{
	    	for(int i = 0; i < obArray6.size(); i++)
	    	{
	    		AmbOS_Rollen rolle = (AmbOS_Rollen)obArray6.elementAt(i);
	    		rollenIdsVec.add(rolle.getID());
	    	}	        
	   	} 
	   	for(int i = 0; i < rollenIdsVec.size(); i++)	
	   	{
	   		Integer rollenId = (Integer)rollenIdsVec.elementAt(i);	
	   		Vector testPlanUeberDiagVec = new Vector();
	   		// Collects the questionnaire numbers tied to each of the client's diagnoses for this
	   		// type and role, first under projCombNr, falling back to the standard plan number when
	   		// that yields none.
	   		for(int k = 0; k < patDiagnoseVec.size(); k++)
	   		{	        		
	   			AmbOS_Patient_Diagnose patDiagnose = (AmbOS_Patient_Diagnose)patDiagnoseVec.elementAt(k);
	   			AmbOS_AnswerscalePoint diagnose = session.getDiagnoseObjekt(patDiagnose.getDiagnoseValue(), patDiagnose.istDSM());
	   			Vector testplan1 = diagnose.getFragebogenVecBezDiagnose(session, projCombNr, this.sitzungstyp_nr, rollenId, patDiagnose.istDSM());
	   			if(testplan1.size() == 0)
	   			{
	   				testplan1 = diagnose.getFragebogenVecBezDiagnose(session, session.standardAblaufplanPTNr, this.sitzungstyp_nr, rollenId, patDiagnose.istDSM());
	   			}
	   			for(int l = 0; l < testplan1.size(); l++)
	   			{
	   				AmbOS_SitzTyp_Diagnose_Fragebogen objekt = (AmbOS_SitzTyp_Diagnose_Fragebogen)testplan1.elementAt(l);
	   				testPlanUeberDiagVec.add(new Integer(objekt.getFb_nr()));
	   			}
	   		}	        			        		
	   		//wenn zuvor erstellt, dann ueberspringen
            Vector tp = getTestPlanBezogenAufBearb(rollenId, session);
            //neuen Testsession erstellen, Testsession mit Personen Daten
            if(tp.size() == 0)
            {
                // A previous session's raw plan is reused as it is; only when it is empty does the
                // type's plan for projCombNr apply.
                if(letzteSitzung != null)
                {
                	testplan = letzteSitzung.getRohTestPlanBezogenAufBearb(rollenId, session);
                	if(testplan.size() == 0)
                		testplan = this.getSitzungsTyp(session).getTestplan(rollenId, projCombNr, session);
                }
                else
                {
                	if(unsichtbareSitzung != null)
                	{
                		testplanToAdd = unsichtbareSitzung.getRohTestPlanBezogenAufBearb(rollenId, session);
                	}
                	testplan = this.getSitzungsTyp(session).getTestplan(rollenId, projCombNr, session);
                	if(testplanToAdd.size() > 0)
                	{
                		// Hashtable.contains tests values, so a test already in the plan under any
                		// position is skipped. New tests go to position size+1: plan {1:10, 2:11}
                		// plus hidden {1:11, 2:12} adds 12 at 3.
                		Enumeration e = testplanToAdd.keys();
                		while(e.hasMoreElements())
                		{
                			Integer reinfolge = (Integer)e.nextElement();
                			Integer testNr = (Integer)testplanToAdd.get(reinfolge);
                			if(!testplan.contains(testNr))
                			{
                				int newreinfolge = testplan.size()+1;
                				testplan.put(new Integer(newreinfolge), testNr);
                			}	                	
                		}
                	}
                }
                // Last fallback: the type's plan under the standard plan number.
                if(testplan.size() == 0)
                	testplan = this.getSitzungsTyp(session).getTestplan(rollenId, session.standardAblaufplanPTNr, session);
                int testAnzahl = 0;
                if(testplan != null)
                {
                    // Hashtable enumeration has no fixed order, but each link row takes its
                    // REINFOLGE from the key, so the stored order does not depend on it. Sequence
                    // ids are drawn in enumeration order.
                    Enumeration e = testplan.keys();
                    while ( e.hasMoreElements() )
                    {
                    	testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
                        Integer reinfolge = (Integer)e.nextElement();
                        Integer testNr = (Integer)testplan.get(reinfolge);
                        // May swap in the other-gender version of the test before it is stored.
                        testNr = this.getTestIdAnderenGeschlet(testNr, rollenId, session);
                		testAnzahl++;
                        AmbOS_Testsession testsession = new AmbOS_Testsession();
                        testsession.setID(testsessionId);
                        testsession.setTestID(testNr);
                        testsession.setTestCompleted("N");
                        // With cm true, the testsession gets no person ids.
                        if(!cm)
                        {
                     	  String  interViewer = "";
                     	  String proband = "";  
							  // A missing client row falls back to person name 0 for both the
							  // interviewer and the proband.
							  if(this.getKlient(session) != null)
							  {
                     	    	 interViewer = ""+this.getKlient(session).getTherapeut_nr();
                     	    	 proband = ""+this.getKlient_nr(); 
							  }
							  else 
							  {
                     	    	 interViewer = ""+0;
                     	    	 proband = ""+0; 
							  }
                     	  int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, testsession.getTestID(), interViewer);
                     	  int TOPIC = this.getPersonId(session, Person.TOPIC, testsession.getTestID(), proband);
                     	  int PROBAND; 
	                      if(rollenId.intValue() == 1)
	                     	  PROBAND = this.getPersonId(session, Person.PROBAND, testsession.getTestID(), proband);
	                      else
	                     	  PROBAND = this.getPersonId(session, Person.PROBAND, testsession.getTestID(), interViewer);
                     	  testsession.setInterviewerID(INTERVIEWER);
                     	  testsession.setTopicID(TOPIC);
                     	  testsession.setProbandID(PROBAND);            	
                        }
                        //neuen SitzungTestsesion erstellen
                        AmbOS_Sitzung_Testsession sitzTestSession = new AmbOS_Sitzung_Testsession();
                        sitzTestSession.setSitzungs_nr(this.getSitzungs_nr());		
                        sitzTestSession.setTestsession_id(testsessionId);
                        sitzTestSession.setBearbeiter(rollenId);		
                        sitzTestSession.setReinfolge(reinfolge.intValue());
                        sitzTestSession.setTestId(testNr);	                    
                        sqlCommands1.add(testsession.getInsertCmd());
                        sqlCommands2.add(sitzTestSession.getInsertCmd());
                    }
                    try
                    {
                        // All testsession inserts run before the link inserts, so each link row's
                        // TESTSESSIONID already exists when it is written.
                        if(sqlCommands1.size() > 0)
                        	session.ds.executeCommands(sqlCommands1, session);
                        if(sqlCommands2.size() > 0)
                        	session.ds.executeCommands(sqlCommands2, session);
                    }
                    catch(SQLException sqlExc)
                    {
                        if(AmbOS_Session.ISDEBUG)
                        	System.out.println(sqlExc.getMessage());
                        return false;
                    }                		                    			                	
                    // The vectors are cleared so that the diagnosis batch and the next role do not
                    // run these commands again.
                    sqlCommands1.removeAllElements();
                    sqlCommands2.removeAllElements();              	                        
                }
                // Diagnosis tests follow the base plan. testAnzahl continues the count, so after
                // three base tests they get REINFOLGE 4, 5 and so on. They are stored under their
                // own numbers, without the gender swap.
                for(int j = 0; j < testPlanUeberDiagVec.size(); j++)
                {
           			testAnzahl++;
                    testsessionId = session.ds.getSequenceNextValue("TestSessionSeq", session);
                    Integer testNr = (Integer)testPlanUeberDiagVec.elementAt(j);
                    AmbOS_Testsession testsession = new AmbOS_Testsession();
                    testsession.setID(testsessionId);
                    testsession.setTestID(testNr);
                    testsession.setTestCompleted("N");
                    if(!cm)
                    {
                 	  String	interViewer = ""+this.getKlient(session).getTherapeut_nr();
                 	  String proband = ""+this.getKlient_nr(); 	
                 	  int INTERVIEWER = this.getPersonId(session, Person.INTERVIEWER, testsession.getTestID(), interViewer);
                 	  int TOPIC = this.getPersonId(session, Person.TOPIC, testsession.getTestID(), proband);
                 	  int PROBAND; 
                      if(rollenId.intValue() == 1)
                     	  PROBAND = this.getPersonId(session, Person.PROBAND, testsession.getTestID(), proband);
                      else
                     	  PROBAND = this.getPersonId(session, Person.PROBAND, testsession.getTestID(), interViewer);
                 	  testsession.setInterviewerID(INTERVIEWER);
                 	  testsession.setTopicID(TOPIC);
                 	  testsession.setProbandID(PROBAND);            	
                    }
       		 	//neuen SitzungTestsesion erstellen
       		 	AmbOS_Sitzung_Testsession sitzTestSession = new AmbOS_Sitzung_Testsession();
       		 	sitzTestSession.setSitzungs_nr(this.getSitzungs_nr());		
       		 	sitzTestSession.setTestsession_id(testsessionId);
       		 	sitzTestSession.setBearbeiter(rollenId);		
       		 	sitzTestSession.setReinfolge(testAnzahl);
       		 	sitzTestSession.setTestId(testNr);	                    
       		 	sqlCommands1.add(testsession.getInsertCmd());
       		 	sqlCommands2.add(sitzTestSession.getInsertCmd());
                }
                try
                {
               	    if(sqlCommands1.size() > 0)
               	    	session.ds.executeCommands(sqlCommands1, session);
               	    if(sqlCommands2.size() > 0)
               	    	session.ds.executeCommands(sqlCommands2, session);
                }
                catch(SQLException sqlExc)
                {
                    if(AmbOS_Session.ISDEBUG)
                    	System.out.println(sqlExc.getMessage());
                    return false;
                }                		                    			                	
                sqlCommands1.removeAllElements();
                sqlCommands2.removeAllElements();   	                
            }
	   	}
	   	return true;
	}	

	/**
	 * Find-or-create: returns the id of the first PERSON row with this name, role and test;
	 * otherwise inserts one with the next PERSONSEQ value and returns that id.
	 */
	public int getPersonId(AmbOS_Session session, String bearbeiter, int testID, String name)
	{
		String sqlCmd = "NAME='"+quoteSql(name)+"' AND ROLE='"+quoteSql(bearbeiter)+"' AND TESTID="+testID;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "PERSON", "*", sqlCmd, "");
		Vector personVec = ds.getObjectArray();
		AmbOS_Person person = null;
		if(personVec.size() > 0)
		{
			person = (AmbOS_Person)personVec.elementAt(0);
			return person.getId();
		}
		else
		{
			int personNextId = session.ds.getSequenceNextValue("PERSONSEQ", session).intValue();
			person = new AmbOS_Person();
			person.setId(personNextId);
			person.setName(name);
			person.setRole(bearbeiter);
			person.setTestId(testID);
			session.ds.executeCommand(person.getInsertCmd(), session);
			return person.getId();
		}
	}
	
	
	/**
	 * True as soon as any link row for this session, role and test exists.
	 */
	public boolean isTestInTestPlan(AmbOS_Session session, int testNr, int bearbeiter)
	{
		String sqlStr = "SITZUNGS_NR="+sitzungs_nr+" AND BEARBEITER="+bearbeiter+" AND TESTID="+testNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlStr, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		if(vec.size() > 0)
			return true;
		return false;
	}
	
	public AmbOS_Testsession getTestSessionForTest(AmbOS_Session session, int testNr, int bearbeiter)
	{
		String sqlStr = "SITZUNGS_NR="+sitzungs_nr+" AND BEARBEITER="+bearbeiter+" AND TESTID="+testNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlStr, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		if(vec.size() > 0)
		{
			AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)vec.elementAt(0);
			return sts.getTestsession(session);
		}
		return null;
	}
	
	/**
	 * Without the role filter, a test planned for several roles returns the testsession of the row
	 * with the lowest TESTSESSIONID.
	 */
	public AmbOS_Testsession getTestSessionForTest(AmbOS_Session session, int testNr)
	{
		String sqlStr = "SITZUNGS_NR="+sitzungs_nr+" AND TESTID="+testNr;
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlStr, "ORDER BY TESTSESSIONID");
		Vector vec = ds.getObjectArray();
		if(vec.size() > 0)
		{
			AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)vec.elementAt(0);
			return sts.getTestsession(session);
		}
		return null;		
	}
	
	/**
	 * Re-keys each answer to this testsession's id before writing it with the backup insert
	 * command.
	 */
	public void speicherInBackupTable(AmbOS_Testsession testsession, AmbOS_Session session)
	{		
		Vector ansVec = testsession.getAnswerVec(session);
		for(int k = 0; k < ansVec.size(); k++)
		{
		 	AmbOS_Answer ansOb = (AmbOS_Answer)ansVec.elementAt(k);
		 	ansOb.setTestSessionId(testsession.getID());
		 	session.ds.executeCommand(ansOb.getInsertCmdBackUp(), session);
		}
	}	
	
	public void deleteSubtestStdWerte(AmbOS_Testsession testsession, AmbOS_Session session)
	{
		String sqlCmd = "DELETE FROM SUBTEST_STDWERTE WHERE TESTSESSIONID="+testsession.getID();
		session.ds.executeCommand(sqlCmd, session);
	}	
	
	/**
	 * Replaces all stored subtest values of the testsession: deletes them, then inserts one row
	 * per subtest. SUMME and MITTELWERT, in any case, are computed from the answers. Any other
	 * rule is evaluated by TestPerformer, and any exception there leaves 0.0.
	 */
	public void speicherSubtestStdWerte(AmbOS_Testsession testsession, AmbOS_Session session)
	{
		String sqlCmd = "DELETE FROM SUBTEST_STDWERTE WHERE TESTSESSIONID="+testsession.getID();
		session.ds.executeCommand(sqlCmd, session);
		Vector subTestvec = testsession.getSubtests(session);
		double stdWert = 0.0;
		for(int i = 0; i < subTestvec.size(); i++)
		{
			stdWert = 0.0;
			AmbOS_Subtest subtest = (AmbOS_Subtest)subTestvec.elementAt(i);
			if(session.getDbConnection() == null)
				System.out.println(session.getDbConnection());
			Vector answerVec = subtest.getAnswerVec(testsession, session);
			System.out.println(subtest.getAuswertung());
			if(!subtest.getAuswertung().toUpperCase().equals("SUMME") && !subtest.getAuswertung().toUpperCase().equals("MITTELWERT"))//neue Auswertungsregel
			{
				try
				{
					Number subtestValue = TestPerformer.evalSpecialSubtestValue(session.getDbConnection(), testsession.getID(), subtest.getSubtestNo());
					stdWert = subtestValue.doubleValue();
				}
				catch(Exception ex)
				{}
				//speicher Std Werte
	    		AmbOS_Subtest_stdwerte stdWerte = new AmbOS_Subtest_stdwerte();
	    		stdWerte.setTestsessionid(testsession.getID().intValue());
	    		stdWerte.setSubtestno(subtest.getSubtestNo());
	    		stdWerte.setStdwert(stdWert);
	    		session.ds.executeCommand(stdWerte.getInsertCmd(), session);										
			}
			else
			{
				//berechne Std Werte
		    	if(answerVec.size() > 0)
		    	{    
		    		double answerValue = 0.0;
		    		for(int j = 0; j < answerVec.size(); j++)
		    		{
		    			AmbOS_Answer answer = (AmbOS_Answer)answerVec.elementAt(j);				
		    			answerValue = answerValue+answer.getAnswerScaleValueUeberPollung(session, subtest.getSubtestNo());
		    		}
		    		// SUMME with more answers than items scales the mean to the item count: 12
		    		// answers summing 30 over 10 items give 2.5*10 = 25. Otherwise it uses the
		    		// plain sum. With no answers, 0.0 is stored.
		    		if(subtest.getAuswertung().toUpperCase().equals("SUMME"))
		    		{
		    		   if(subtest.getSubtestItemAnzahl(session) < answerVec.size())
		    		    {
		    			stdWert = answerValue/answerVec.size();
		    			stdWert = stdWert*subtest.getSubtestItemAnzahl(session);
		    		    }
		    		   else
		    			   stdWert = answerValue;
		    		}
		    		else if(subtest.getAuswertung().toUpperCase().equals("MITTELWERT"))
		    		{
						// MITTELWERT is the sum divided by the number of answers, e.g. 30/12 =
						// 2.5.
						stdWert = answerValue/answerVec.size();
		    		}
		    	}
		    	//speicher Std Werte
	    		AmbOS_Subtest_stdwerte stdWerte = new AmbOS_Subtest_stdwerte();
	    		stdWerte.setTestsessionid(testsession.getID().intValue());
	    		stdWerte.setSubtestno(subtest.getSubtestNo());
	    		stdWerte.setStdwert(stdWert);
	    		session.ds.executeCommand(stdWerte.getInsertCmd(), session);
			}
		}
	}	

	public int getTherapeut_nr()
	{
		return therapeut_nr;
	}

	public void setTherapeut_nr(int newTherapeut_nr)
	{
		this.therapeut_nr = newTherapeut_nr;
	}
	
	public int getRollen_nr()
	{
		return this.rollen_nr;
	}
	
	/**
	 * Returns the role name for rollen_nr, or "" when no row matches.
	 */
	public String getRollen(AmbOS_Session session)
	{
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_ROLLEN", "*", "ROLLENNR="+this.rollen_nr, "");
		Vector v = ds.getObjectArray();
		if(v != null && v.size() > 0)
		{
			AmbOS_Rollen rolleObjekt = (AmbOS_Rollen)v.elementAt(0);
			return rolleObjekt.getName();
		}
		return "";
	}

	public void setRollen_nr(int newRolle_nr)
	{
		this.rollen_nr = newRolle_nr;
	}
	
    /**
     * Counts same-type sessions of this client and WIEDERVORSTELLUNG up to this date, plus one.
     * Rows on earlier days always count; rows on the same day count only with a lower SITZUNGS_NR,
     * which leaves this session out. Example: one earlier-day row and number 5 on the same day,
     * with this session being 8, give 3.
     */
    public int sitzungsRepitation(AmbOS_Session session)
    {
    	String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM<="+dateString+" AND SITZUNGSTYPEN_NR="+this.sitzungstyp_nr;
    	int reptition = 0;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector ablaufplan = ds.getObjectArray();
    	for(int i = 0; i < ablaufplan.size(); i++)
    	{
    		AmbOS_Sitzung tmpSitz = (AmbOS_Sitzung)ablaufplan.elementAt(i);
    		if(!this.datum.equals(tmpSitz.getDatum()))
    			reptition++;
    		else
    		{
    			if(sitzungs_nr > tmpSitz.getSitzungs_nr())
    				reptition++;
    		}
    	}
    	return reptition+1;
    }
    
    /**
     * Matches on type, key, date and client; this.datum must not be null.
     */
    public boolean isGleicheSitzung(AmbOS_Sitzung sitz)
    {
    	if(this.sitzungstyp_nr == sitz.getSitzungstyp_nr() && this.sitzungs_nr == sitz.getSitzungs_nr() && this.datum.equals(sitz.getDatum()) && this.klient_nr == sitz.getKlient_nr())
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * True when a same-type session of the client exists dated after this one and before the plan
     * cutoff.
     */
    public boolean istFolgtVonStattGefundeneGleicheSitzung(AmbOS_Session session)
    {
    	String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
    	String ablaufPlanDatumString = TherOS_Format.getDateForAblaufPlanString();
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>"+dateString+" AND SITZUNGS_DATUM<"+ablaufPlanDatumString+" AND SITZUNGSTYPEN_NR="+this.sitzungstyp_nr;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector ablaufplan = ds.getObjectArray();
    	if(ablaufplan.size() > 0)
    	{
    		if(ablaufplan.size() == 1)
    		{
    			AmbOS_Sitzung einzigeSitzung = (AmbOS_Sitzung)ablaufplan.elementAt(0);
    			if(einzigeSitzung.getSitzungs_nr() == this.sitzungs_nr)
    				return false;
    		}
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns later or same-day sessions of the client in the same WIEDERVORSTELLUNG, excluding
     * this one, ordered by date and then number.
     */
    public Vector alleNaechsteSitzungen(AmbOS_Session session)
    {
    	String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_NR!="+this.sitzungs_nr;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector ablaufplan = ds.getObjectArray();
    	return ablaufplan;
    }    
    
    /**
     * Returns the first row of that same query, or null.
     */
    public AmbOS_Sitzung naechsteSitzungOverAll(AmbOS_Session session)
    {
	    String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_NR!="+this.sitzungs_nr;
	    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    Vector ablaufplan = ds.getObjectArray();
	    if(ablaufplan.size() > 0)
	    {
    		AmbOS_Sitzung naechsteSitzung = (AmbOS_Sitzung)ablaufplan.elementAt(0);
	    	return naechsteSitzung;
	    }
	    return null;    	
    }
    
    /**
     * Returns the first of those rows whose type is an Einzeltherapie type; each row's type is
     * looked up separately.
     */
    public AmbOS_Sitzung naechsteETSitzung(AmbOS_Session session)
    {
	    String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_NR!="+this.sitzungs_nr;
	    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    Vector ablaufplan = ds.getObjectArray();
	    for(int i = 0; i < ablaufplan.size(); i++)
	    {
    		AmbOS_Sitzung naechsteSitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
    		AmbOS_Sitzungstyp sitzTyp = naechsteSitzung.getSitzungsTyp(session);
    		if(sitzTyp.istEinzelTherapieTyp())
	    		return naechsteSitzung;
	    }
	    return null;    	
    }    

    /**
     * Returns the first later session whose type includes the logged-in role, or null.
     */
    public AmbOS_Sitzung naechsteSitzungForEingelogtenBearb(AmbOS_Session session)
    {
	    String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_NR!="+this.sitzungs_nr;
	    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    Vector ablaufplan = ds.getObjectArray();
	    if(ablaufplan.size() > 0)
	    {
	    	for(int i = 0; i < ablaufplan.size(); i++)
	    	{
    			AmbOS_Sitzung naechsteSitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
		    	if(naechsteSitzung.isBearbeiter(session))
		    	{
		    		return naechsteSitzung;
		    	}
	    	}
	    	return null;
       }
	    return null;    	
    }    
    
    /**
     * Considers only dates after the cutoff and only types for which role 1 is a Bearbeiter.
     */
    public AmbOS_Sitzung naechsteSitzungForPatient(AmbOS_Session session)
    {
	    String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
		String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_DATUM>"+TherOS_Format.getDateForAblaufPlanString()+" AND SITZUNGS_NR!="+this.sitzungs_nr;
	    AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    Vector ablaufplan = ds.getObjectArray();
	    if(ablaufplan.size() > 0)
	    {
	    	for(int i = 0; i < ablaufplan.size(); i++)
	    	{
    			AmbOS_Sitzung naechsteSitzung = (AmbOS_Sitzung)ablaufplan.elementAt(i);
		    	if(naechsteSitzung.getSitzungsTyp(session).isBearbeiter(1))
		    	{
		    		return naechsteSitzung;
		    	}
	    	}
	    	return null;
       }
	    return null;    	
    }     
    
    /**
     * Compares DAY_OF_YEAR values only: a session on day 69 with today being day 74 gives 5, and a
     * session later this year gives a negative number.
     */
    public long fragebogenVorLegenTage() //negativewerte von heute an
    {
        Calendar calenderDate = Calendar.getInstance();
        Calendar calenderDateCurrent = Calendar.getInstance();
    	calenderDate.setTime(this.datum);
    	int datumDay = calenderDate.get(Calendar.DAY_OF_YEAR);
		int currentDay = calenderDateCurrent.get(Calendar.DAY_OF_YEAR);
		int differenceDays = currentDay-datumDay;
    	return differenceDays;
    }
    
    /**
     * Decides whether questionnaires may still be presented. No plan for the role, a date outside
     * the current quarter (unless that is allowed) or one of three excluded roles gives false.
     * Otherwise the deadline is the date plus the Einzeltherapie or diagnostic limit in days; a
     * limit of 0 or less means no limit.
     */
    public boolean fragebogenVorLegenNachricht(AmbOS_Session session, int bearb)
    {
    	if(this.getTestPlanBezogenAufBearb(bearb, session).size() == 0)
    		return false; 
    	if(!TherOS_Format.liegtDatumImAktuellenQuartal(this.datum) && !session.isBearbeitungVonSitzungenDesLetztenQuartalsErlaubt())
    		return false;
    	if(session.getBearbeiterRolle().equals("KATBEAUFTRAGTER/VERWALTUNG") || session.getDienstleisterRolle().equals("ZPT_HIWI_FB") || session.getDienstleisterRolle().equals("FB-ASSISTENT"))
    			return false;
        Date currentDate = new Date();
        Calendar calenderDate = Calendar.getInstance();
    	calenderDate.setTime(this.datum);
    	System.out.println(TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum));
    	AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
    	if(sitzTyp.istEinzelTherapieTyp())
    	{
    		if(session.getTherapieFrist() > 0)
    		{
    			System.out.println(session.getTherapieFrist());
    			calenderDate.add(Calendar.DATE, session.getTherapieFrist());
    	        Date date = calenderDate.getTime();
    	        System.out.println(TherOS_Format.dateTostringToYYYYMMDDForDB(date));
    	        System.out.println(TherOS_Format.dateTostringToYYYYMMDDForDB(currentDate));
    	        // Example: a session on day 60 with a limit of 7 has its deadline on day 67 at the
    	        // session's time; the result is true on day 64 and false on day 68.
    	        if(date.after(currentDate))
    	    		return true;
    	    	else
    	    		return false;	
    		}
    		else
    			return true;	
    	}
    	else
    	{
    		if(session.getDiagnostikFrist() > 0)
    		{
    			System.out.println(session.getDiagnostikFrist());
    			calenderDate.add(Calendar.DATE, session.getDiagnostikFrist());
    	        Date date = calenderDate.getTime();
    	        if(date.after(currentDate))
    	    		return true;
    	    	else
    	    		return false;	
    		}
    		else
    			return true;
    	}
    }
    
    public boolean istAlleFragebogenBearb(AmbOS_Session session, int bearb)
    {
    	Vector testplan = getTestPlanBezogenAufBearb(bearb, session);
    	for(int j = 0; j < testplan.size(); j++)
    	{
    		AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)testplan.elementAt(j);
    		if(!sitzTestSession.getTestCompletedFlag(session))
        		return false;
    	}
    	return true;
    }
    
    /**
     * Returns a status code. It is 0 for excluded roles, for types that are neither Einzeltherapie
     * nor diagnostic, for a zero limit, or while the deadline lies ahead. It is 1 when a later
     * held session of the same type exists, and 2 when the date plus the limit plus one day has
     * passed.
     */
    public int fragebogenVorLegen(AmbOS_Session session)
    {
    	if(session.getBearbeiterRolle().equals("KATBEAUFTRAGTER/VERWALTUNG") || session.getDienstleisterRolle().equals("ZPT_HIWI_FB") || session.getDienstleisterRolle().equals("FB-ASSISTENT"))
    		return 0;
    	if(this.istFolgtVonStattGefundeneGleicheSitzung(session))
    		return 1;
        Date currentDate = new Date();
        Calendar calenderDate = Calendar.getInstance();
    	calenderDate.setTime(this.datum);
    	AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
    	if(sitzTyp.istEinzelTherapieTyp())
    	{
    		if(session.getTherapieFrist() == 0)
    			return 0;
			// The deadline is one day later than in fragebogenVorLegenNachricht: day 60 with a
			// limit of 7 gives day 68, and code 2 applies only after that moment.
			calenderDate.add(Calendar.DATE, session.getTherapieFrist()+1);
	        Date date = calenderDate.getTime();
	        if(date.after(currentDate))
	    		return 0;
	    	else
	    		return 2;	
    	}
    	else if(sitzTyp.istDiagnostikTermin()) 
    	{
    		if(session.getDiagnostikFrist() == 0)
    			return 0;
			calenderDate.add(Calendar.DATE, session.getDiagnostikFrist()+1);
	        Date date = calenderDate.getTime();
	        if(date.after(currentDate))
	    		return 0;
	    	else
	    		return 2;	
    	}
    	else
    	{
			return 0;
    	}
    }	
    
    /**
     * Uses the client row's own WHERE text, so the client must exist, then adds the held sessions
     * with this therapist.
     */
    public Vector getAlleTherapienSitzungenMitGleichenTherapeut(AmbOS_Session session)
    {
    	String sqlWhere = this.getKlient(session).initWhereCmd()+" AND sitzungs_datum<"+TherOS_Format.getDateForAblaufPlanString()+" AND THERAPEUT_NR="+this.therapeut_nr;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector sitzungenVec = ds.getObjectArray();
    	return sitzungenVec;    	
    }
    
    /**
     * The code is changeable only while no ZPT_DIENST_KLIENT_MERKMAL row links this client to that
     * provider.
     */
    public boolean isMerkmalChangeAble(AmbOS_Session session, int th_nr)
    {
		String sqlWhere = "KLIENT_NR="+this.klient_nr+" AND DIENSTL_NR="+th_nr;
		AmbOS_DataSource dataSource = new AmbOS_DataSource(session, "ZPT_DIENST_KLIENT_MERKMAL", "*", sqlWhere, "");
		Vector myVec = dataSource.getObjectArray();
    	if(myVec.size() == 0)
    		return true;
    	else
    		return false;
    }

	public int getRechnungsId()
	{
		return rechnungsId;
	}

	public void setRechnungsId(int rechnungsId)
	{
		this.rechnungsId = rechnungsId;
	}

    /**
     * Single-column saver: opens a connection if needed, binds the value and the key, and on
     * success closes the statement and the session connection. On SQLException it prints the
     * message and returns false. Most speicher methods below follow this pattern.
     */
    public boolean speicherRechnungsNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET RECH_ID = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.rechnungsId);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }

	public double getBetrag()
	{
		return betrag;
	}
	
	/**
	 * The pattern 00.00 forces at least two integer digits and exactly two decimals, so 5 becomes
	 * 05.00 and then 05,00 after the point is turned into a comma, while 123.4 gives 123,40.
	 */
	public String getBetragString()
	{
		DecimalFormat df = new DecimalFormat("00.00");
		String s = df.format(this.getBetrag());
		s = TherOS_Format.convertPoint2Comma(s);
		return s;
	}

	public void setBetrag(double newBetrag)
	{
		this.betrag = newBetrag;
	}
	
    /**
     * A zero amount is never written, so this method cannot set BETRAG to 0.
     */
    public void speicherBetrag(AmbOS_Session session)
    {
    	if(betrag != 0)
    	{
    		String tmpString = "UPDATE SITZUNGEN  SET BETRAG="+betrag+" where SITZUNGS_NR="+this.sitzungs_nr;
    		session.ds.executeUpdateCommand(tmpString, session);
    	}	
    }    
    
    public void speicherDauer(AmbOS_Session session)
    {
    	if(betrag != 0)
    	{
    		String tmpString = "UPDATE SITZUNGEN  SET SITZUNGS_DAUER=0"+" where SITZUNGS_NR="+this.sitzungs_nr;
    		session.ds.executeUpdateCommand(tmpString, session);
    	}	
    }

	public String getGebOrdNr()
	{
		return gebOrdNr;
	}

	public void setGebOrdNr(String newGebOrdNr)
	{
		this.gebOrdNr = newGebOrdNr;
	}

    public boolean speicherGebOrdNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET GEB_ORD_NR = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setString(1, this.gebOrdNr);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }
    
    /**
     * Takes the band over for this client. It unlinks every session recorded on the band (DVD_NR
     * set to null), deletes its content rows, retitles it KL: #n# with the logged-in therapist,
     * links this session and adds one new content row. A band number with no VIDEO_BAND row makes
     * elementAt(0) throw.
     */
    public boolean setVideo_BandNoForced(AmbOS_Session session, long v_BandNr)
    {
		String whereSql = "BAND_NR="+v_BandNr;
    	AmbOS_DataSource myDataSource1 = new AmbOS_DataSource(session, "VIDEO_INHALT", "*", whereSql, "");
    	Vector videoInhaltVec = myDataSource1.getObjectArray();
    	for(int i = 0; i < videoInhaltVec.size(); i++)
    	{
    		AmbOS_Video_Inhalt videoInhalt = (AmbOS_Video_Inhalt)videoInhaltVec.elementAt(i);
    		String updateStringNew = "UPDATE "+AmbOS_Sitzung.tableName+" SET DVD_NR=null WHERE SITZUNGS_NR="+videoInhalt.getSitzungs_nr();
    		session.ds.executeCommand(updateStringNew, session);
    		session.ds.executeCommand(videoInhalt.getDeleteCmd(), session);
    	}
		String sqlWhere = "BAND_NR="+v_BandNr;
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "VIDEO_BAND", "*", sqlWhere, "");
		Vector videoBandVec = myDataSource.getObjectArray();
		AmbOS_Video_Band videoBand = (AmbOS_Video_Band)videoBandVec.elementAt(0);
		String bandTitel = "KL: #"+this.klient_nr+"#";
		videoBand.setBand_titel(bandTitel);
		videoBand.setBenutzer(session.getLogin_therapeut().getNameVoname());
	    videoBand.setDienstleisterNr(session.getLogin_therapeut().getTherapeut_nr());
	    videoBand.setPatientNr(this.klient_nr);
	    videoBand.setLetzteSitzungsdatum(this.getDatum());
	    session.ds.executeCommand(videoBand.getUpdateCmd(), session);			
		this.dvd_nr = v_BandNr;
	    String updateStringNew = "UPDATE "+AmbOS_Sitzung.tableName+" SET DVD_NR="+v_BandNr+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
	    session.ds.executeCommand(updateStringNew, session);			
		AmbOS_Video_Inhalt videoInhalt = new AmbOS_Video_Inhalt();
	    videoInhalt.setBand_nr(v_BandNr);
	    videoInhalt.setSitzungs_nr(this.sitzungs_nr);
	    videoInhalt.setAenderungsdatum(new Date());
	    // The content text is the type name followed, in parentheses, by the date text, a colon
	    // and the therapist number.
	    videoInhalt.setInhalt(this.getSitzungsTyp(session).getName()+" ("+TherOS_Format.dateTostringToDDMMYYYYToShow(this.getDatum())+":"+this.therapeut_nr+")");
	    videoInhalt.setTherapieAnzahl(session);
	    session.ds.executeCommand(videoInhalt.getInsertCmd(), session);
		return true;
    }    
    
    
    /**
     * Links only to a blank band ("Leerband") or to one titled for this client: its number alone,
     * or "KL: #12#" as a forced take-over titles it; a band of client 123 does not match client
     * 12. An existing link for this session
     * returns true without changes. A different non-zero old band is reset to blank and its
     * content rows are deleted.
     */
    public boolean setVideo_BandNo(AmbOS_Session session, long v_BandNrNew, long v_BandNrOld)
    {
		// The new band must exist, because an empty result makes elementAt(0) throw.
		String sqlWhere = "BAND_NR="+v_BandNrNew;
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "VIDEO_BAND", "*", sqlWhere, "");
		Vector videoBandVec = myDataSource.getObjectArray();
		AmbOS_Video_Band videoBand = (AmbOS_Video_Band)videoBandVec.elementAt(0);
		String bandTitel = ""+this.klient_nr;			
		if(videoBand.getBand_titel().equals("Leerband") || videoBand.getBand_titel().equals(bandTitel) || videoBand.getBand_titel().indexOf("#"+bandTitel+"#") != -1)
		{
			Vector inhaltVec = videoBand.getSitzungenVec(session);
			for(int i = 0; i < inhaltVec.size(); i++)
			{
				AmbOS_Sitzung s = (AmbOS_Sitzung)inhaltVec.elementAt(i);
				if(s.getSitzungs_nr() == this.getSitzungs_nr())
					return true;
			}
			videoBand.setBand_titel(bandTitel);
			videoBand.setBenutzer(session.getLogin_therapeut().getNameVoname());
			videoBand.setDienstleisterNr(session.getLogin_therapeut().getTherapeut_nr());
			videoBand.setPatientNr(this.klient_nr);
			videoBand.setLetzteSitzungsdatum(this.getDatum());
			// The recorded duration grows by this session's minutes, e.g. 120 plus dauer 50 gives
			// 170.
			int aufgenDauer = videoBand.getAufgenommeneDauer();
			videoBand.setAufgenommeneDauer(aufgenDauer+this.dauer);
			session.ds.executeCommand(videoBand.getUpdateCmd(), session);			
			this.dvd_nr = v_BandNrNew;
			String updateStringNew = "UPDATE SITZUNGEN SET DVD_NR="+v_BandNrNew+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
			session.ds.executeCommand(updateStringNew, session);
    		// Only a distinct, non-zero old band is cleared; passing 0 as the old number skips
    		// this block.
    		if(v_BandNrNew != v_BandNrOld && v_BandNrOld != 0)
    		{
    			String sqlWhere1 = "BAND_NR="+v_BandNrOld;
    			AmbOS_DataSource myDataSource2 = new AmbOS_DataSource(session, "VIDEO_BAND", "*", sqlWhere1, "");
    			Vector videoBandVec1 = myDataSource2.getObjectArray();
    			AmbOS_Video_Band videoBand1 = (AmbOS_Video_Band)videoBandVec1.elementAt(0);
    			videoBand1.setBand_titel("Leerband");
    			videoBand1.setBenutzer("Schrank");
    			videoBand1.setLetzteSitzungsdatum(null);
    			session.ds.executeCommand(videoBand1.getUpdateCmd(), session);
    			String whereSql = "BAND_NR="+v_BandNrOld;
    			AmbOS_DataSource ds = new AmbOS_DataSource(session, "VIDEO_INHALT", "*", whereSql, "");
    			Vector videoInhaltVec = ds.getObjectArray();
    			for(int i = 0; i < videoInhaltVec.size(); i++)
    			{
    				AmbOS_Video_Inhalt videoInhalt = (AmbOS_Video_Inhalt)videoInhaltVec.elementAt(i);
    				session.ds.executeCommand(videoInhalt.getDeleteCmd(), session);
    			}
    		}
    	    AmbOS_Video_Inhalt videoInhalt = new AmbOS_Video_Inhalt();
    	    videoInhalt.setBand_nr(v_BandNrNew);
    	    videoInhalt.setSitzungs_nr(this.sitzungs_nr);
    	    videoInhalt.setAenderungsdatum(new Date());
    	    videoInhalt.setInhalt(this.getSitzungsTyp(session).getName()+" ("+TherOS_Format.dateTostringToDDMMYYYYToShow(this.getDatum())+":"+this.therapeut_nr+")");
    	    videoInhalt.setTherapieAnzahl(session);
    	    session.ds.executeCommand(videoInhalt.getInsertCmd(), session);
			return true;
		}
		else
			return false;
    }
    
    /**
     * Returns all special-service rows for this session number, in database order.
     */
    public Vector getSonderLeistungen(AmbOS_Session session)
    {
		String sqlWhere = "SITZUNGS_NR="+this.sitzungs_nr;
		AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_SONDERLEISTUNG", "*", sqlWhere, "");
		Vector sonderLeistungen = myDataSource.getObjectArray();
		return sonderLeistungen;
    }   
    
    /**
     * Returns held sessions of this client and therapist from this date up to the cutoff, this
     * session included.
     */
    public Vector getAlleStattGefundeneNaechsteSitzungen(AmbOS_Session session)
    {
    	String sqlWhere = "KLIENT_NR="+this.klient_nr+" AND THERAPEUT_NR="+this.therapeut_nr+" AND sitzungs_datum>="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum)+" AND sitzungs_datum<"+TherOS_Format.getDateForAblaufPlanString();
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector sitzungenVec = ds.getObjectArray();
    	return sitzungenVec;    	
    }  
 
    /**
     * Same pattern as speicherRechnungsNr, for MERKMAL; the value is bound rather than quoted.
     */
    public boolean speicherMerkmal(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET MERKMAL = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setString(1, this.merkmal);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }    

    public boolean speicherSitzTypNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET SITZUNGSTYPEN_NR = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.sitzungstyp_nr);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }    
     
    
    public boolean speicherTherapeutNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET THERAPEUT_NR = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.therapeut_nr);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }    

    public boolean speicherRollenNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET ROLLEN_NR = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.rollen_nr);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }
    
    public boolean speicherSupervisorNr(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET SUPERVISOR = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.supervisor_nr);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }     
    
    /**
     * Returns later same-type sessions, including same-day ones, excluding this one.
     */
    public Vector naechsteGleicheSitzung(AmbOS_Session session)
    {
    	String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
	    String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGSTYPEN_NR="+this.sitzungstyp_nr+" AND SITZUNGS_DATUM>="+dateString+" AND SITZUNGS_NR!="+this.sitzungs_nr;
	    AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    Vector ablaufplan = myDataSource.getObjectArray();
	    return ablaufplan;     	
    }
    
    /**
     * True when at least two same-type sessions of this client and WIEDERVORSTELLUNG share this
     * date, this session counting if it is stored.
     */
    public boolean istAufteilBar(AmbOS_Session session)
    {
    	String dateString = TherOS_Format.dateTostringToYYYYMMDDForDB(datum);
	    String sqlWhere = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND SITZUNGS_DATUM="+dateString+" AND SITZUNGSTYPEN_NR="+this.sitzungstyp_nr;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
    	Vector ablaufplan = ds.getObjectArray();
    	if(ablaufplan.size() > 1)
    		return true;
    	else
    		return false;
    }    
    
    /**
     * Deletes only the uncompleted tests of every role, the link row first and then its
     * testsession; completed tests stay.
     */
    public void deleteTestPlanAlleDienst(AmbOS_Session session)
    {
    	Vector sitzTestsessions = this.getSitzTestSessionVec(session);
    	for(int i = 0; i < sitzTestsessions.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)sitzTestsessions.elementAt(i);
    		if(!sitzTestSession.getTestCompletedFlag(session))
    		{
        		//löschen
        		AmbOS_Testsession testsession = sitzTestSession.getTestsession(session);
        		session.ds.executeCommand(sitzTestSession.getDeleteCmd(), session);
        		session.ds.executeCommand(testsession.getDeleteCmd(), session);
    		}
    	} 
    }
    
    /**
     * Removes every test of the session together with its answers and subtest values, deleting the
     * dependent rows before the testsession itself.
     */
    public void deleteTestPlanMitAntwortDatenAlleDienst(AmbOS_Session session)
    {
    	Vector sitzTestsessions = this.getSitzTestSessionVec(session);
    	for(int i = 0; i < sitzTestsessions.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)sitzTestsessions.elementAt(i);
    		//löschen
    		AmbOS_Testsession testsession = sitzTestSession.getTestsession(session);
    		testsession.deleteAnswerVec(session);
    		testsession.deleteSubTestWerte(session);
    		session.ds.executeCommand(sitzTestSession.getDeleteCmd(), session);
    		session.ds.executeCommand(testsession.getDeleteCmd(), session);
    	} 
    }    
    
    /**
     * Like deleteTestPlanAlleDienst, limited to rows whose BEARBEITER equals the given role.
     */
    public void deleteTestPlanVonBearb(AmbOS_Session session, int bearbeiter)
    {
    	Vector sitzTestsessions = this.getSitzTestSessionVec(session);
    	for(int i = 0; i < sitzTestsessions.size(); i++)
    	{
    		AmbOS_Sitzung_Testsession sitzTestSession = (AmbOS_Sitzung_Testsession)sitzTestsessions.elementAt(i);
    		if(sitzTestSession.getBearbeiter() == bearbeiter)
    		{
        		if(!sitzTestSession.getTestCompletedFlag(session))
        		{
            		//löschen
            		AmbOS_Testsession testsession = sitzTestSession.getTestsession(session);
            		session.ds.executeCommand(sitzTestSession.getDeleteCmd(), session);
            		session.ds.executeCommand(testsession.getDeleteCmd(), session);
        		}
    		}
    	} 
    }    
    
    public Vector getTermine(AmbOS_Session session)
    {
    	AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*", "SITZUNGS_NR="+this.sitzungs_nr, "ORDER BY ID");
        Vector termineVec = myDataSource.getObjectArray();
        return termineVec;
    }
    
    /**
     * Deletes room bookings only; terminLoeschen also updates the day counters and clears the
     * planned data.
     */
    public void deleteTermine(AmbOS_Session session)
    {
    	Vector termineVec = this.getTermine(session);
    	for(int i = 0; i < termineVec.size(); i++)
    	{
    		AmbOS_Raum_Termin termin = (AmbOS_Raum_Termin)termineVec.elementAt(i);
    		session.ds.executeCommand(termin.getDeleteCmd(), session);
    	}
    }
    
    /**
     * Returns the answers of the first matching link row, or an empty Vector rather than null.
     */
    public Vector getAnswerVecForTest(AmbOS_Session session, int testNr, int bearbeiter)
    {
		String sqlWhere = "SITZUNGS_NR="+this.sitzungs_nr+" AND TESTID="+testNr+" AND BEARBEITER="+bearbeiter;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "ORDER BY TESTSESSIONID");
    	Vector vec = ds.getObjectArray();
    	if(vec.size() > 0)
    	{
    		AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)vec.elementAt(0);
    		return sts.getAnswerVec(session);
    	}
    	return new Vector();	
    }
    
    /**
     * Searches without a role filter and uses only the first row by TESTSESSIONID; null when the
     * test is not planned.
     */
    public AmbOS_Answer getAnswerForTestAndItem(AmbOS_Session session, int testNr, int itemNr)
    {
    	String sqlWhere = "SITZUNGS_NR="+this.sitzungs_nr+" AND TESTID="+testNr;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "ORDER BY TESTSESSIONID");
    	Vector vec = ds.getObjectArray();
    	if(vec.size() > 0)
    	{
    		AmbOS_Answer answer = null;
    		AmbOS_Sitzung_Testsession sts = (AmbOS_Sitzung_Testsession)vec.elementAt(0);
    		answer = sts.getAnswerForItemNo(session, itemNr);
    		return answer;
    	}
    	return null;	    	
    }
    
    public void setDatumGeplantToNull(AmbOS_Session session)
    {
		String updateString = "UPDATE "+AmbOS_Sitzung.tableName+" SET DATUM_GEPLANT=null WHERE SITZUNGS_NR="+this.sitzungs_nr;
		session.ds.executeUpdateCommand(updateString, session);    	
    }
    
    /**
     * Writes the given duration, not null, into SITZUNGS_DAUER in the database only.
     */
    public void setDauerGeplantToNull(AmbOS_Session session, int dauer)
    {
		String updateString = "UPDATE "+AmbOS_Sitzung.tableName+" SET SITZUNGS_DAUER="+dauer+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
		session.ds.executeUpdateCommand(updateString, session);    	
    }    
    
    public void setDauerToZero(AmbOS_Session session)
    {
		String updateString = "UPDATE "+AmbOS_Sitzung.tableName+" SET SITZUNGS_DAUER=0 WHERE SITZUNGS_NR="+this.sitzungs_nr;
		session.ds.executeUpdateCommand(updateString, session);    	
    }    
    
    /**
     * Returns the group name for gruppen_nr, or "" when no group row matches.
     */
    public String getGruppenName(AmbOS_Session session)
    {
    	String sqlWhere = "GR_NR="+this.gruppen_nr;  
    	AmbOS_DataSource dataSource1 = new AmbOS_DataSource(session, "ZPT_THERAPIE_GRUPPE", "*", sqlWhere, "");
    	Vector obArray = dataSource1.getObjectArray();
    	if(obArray.size() > 0)
    	{
    		AmbOS_Therapie_Gruppe thGr = (AmbOS_Therapie_Gruppe)obArray.elementAt(0);
    		return thGr.getGr_name();
    	}
    	return "";
    }
    
    /**
     * For each room booking, lowers the count on its ZPT_TAG_MONAT day before deleting the
     * booking. Then it sets SITZUNGS_DAUER to 0 and DATUM_GEPLANT to null in the database and
     * leaves this object's fields unchanged.
     */
    public void terminLoeschen(AmbOS_Session session)
    {
    	String sqlStr = "SITZUNGS_NR="+this.sitzungs_nr;
    	AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*", sqlStr, "");
    	Vector termineVec = myDataSource.getObjectArray();
    	for(int i = 0; i < termineVec.size(); i++)
    	{
    		AmbOS_Raum_Termin termin = (AmbOS_Raum_Termin)termineVec.elementAt(i);
    		int tagId = termin.getTag();
    		myDataSource = new AmbOS_DataSource(session, "ZPT_TAG_MONAT", "*", "ID="+tagId, "ORDER BY ID");
    		Vector tagVec = myDataSource.getObjectArray();
    		if(tagVec.size() > 0)
    		{
    			AmbOS_Tag_Monat tagMonat = (AmbOS_Tag_Monat)tagVec.elementAt(0);
    			tagMonat.downTerminVorhanden(session);
    		}
    		session.ds.executeCommand(termin.getDeleteCmd(), session);
    	}
		String updateString1 = "UPDATE "+AmbOS_Sitzung.tableName+" SET SITZUNGS_DAUER=0 WHERE SITZUNGS_NR="+this.sitzungs_nr;
		session.ds.executeCommand(updateString1, session);
		String updateString2 = "UPDATE "+AmbOS_Sitzung.tableName+" SET DATUM_GEPLANT=null WHERE SITZUNGS_NR="+this.sitzungs_nr;
		session.ds.executeCommand(updateString2, session); 
    }
    
    /**
     * Walks the sessions up to this date from the latest backwards, counting Einzeltherapie ones,
     * and stops after the first earlier-dated session of this type, which is counted if it
     * qualifies. Example, newest first: this session (ET), another ET, an earlier same-type ET
     * gives 3.
     */
    public int getET_SitzungenAnzahlDavor(AmbOS_Session session)
    {
    	int anzahl = 0;
    	String sqlWhere2 = "WIEDERVORSTELLUNG="+this.wiedervorstellung+" AND KLIENT_NR="+this.klient_nr+" AND sitzungs_datum<="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);    	
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere2, "ORDER BY SITZUNGS_DATUM");
    	Vector sitzungenVec = ds.getObjectArray();
    	for(int i = sitzungenVec.size()-1; i > -1; i--)
    	{
    		AmbOS_Sitzung sitzung = (AmbOS_Sitzung)sitzungenVec.elementAt(i);
    		AmbOS_Sitzungstyp sitzTyp = sitzung.getSitzungsTyp(session);
    		if(sitzTyp.istEinzelTherapieTyp())
    			anzahl++;
    		if(sitzung.getSitzungstyp_nr() == this.sitzungstyp_nr)
    		{
    			if(sitzung.getDatum().before(this.datum))
    				break; 
    		}
    	}
    	return anzahl;
    }

	public void setDatum_timestamp(Date datum_timestamp)
	{
		this.datum_timestamp = datum_timestamp;
	}

	public Date getDatum_timestamp()
	{
		// For sessions dated before the cutoff, the stored timestamp is taken as the end of the
		// session. The start is found by subtracting dauer minutes. The cutoff is 26 October 2010
		// at the current time of day. Example: dauer 50 subtracts
		// 50*60*1000 = 3,000,000 ms. datum must not be null here.
		Calendar calenderDate = Calendar.getInstance();
		calenderDate.set(2010, Calendar.OCTOBER, 26);
		Date date = calenderDate.getTime();	
		if(this.datum.before(date) && this.datum_timestamp != null)
		{
			Date newDate = new Date();
			long sessionTime = this.datum_timestamp.getTime();
			int myDauer = this.dauer*1000*60;
			newDate.setTime(sessionTime-myDauer);
			return newDate;
		}
		return datum_timestamp;
	}
	
    /**
     * Always sets the field. A null timestamp writes nothing and returns true; otherwise the
     * method returns the result of the update command.
     */
    public boolean setAndSaveDateAndTime(AmbOS_Session session, Date timeStamp)
    {
		String sqlStr = "";
    	this.datum_timestamp = timeStamp;
    	if(this.datum_timestamp != null)
    	{
    		String dateString = TherOS_Format.timeStampTostringToSave(this.datum_timestamp);
		    sqlStr = "UPDATE "+tableName+" SET DATUM_TIMESTAMP= to_timestamp("+dateString+","+"'dd.MM.yyyy HH24:MI:SS'"+")"+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
		    return session.ds.executeCommand(sqlStr, session);
    	}
    	return true;
    }
    
    /**
     * Minutes between the session end and the last test date for the role in rollen_nr: a start of
     * 10:00, dauer 50 and a test at 11:20 give 30. Returns -1 when there is no row or either time
     * is missing.
     */
    public long getTimeDiffInMinuten(AmbOS_Session session)
    {
    	String sqlWhere = "SITZUNGS_NR="+this.getSitzungs_nr()+" and BEARBEITER="+this.getRollen_nr();
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_SITZUNG_TESTSESSION", "*", sqlWhere, "order by REINFOLGE");
    	Vector testSitzSessionVec = ds.getObjectArray();
    	if(testSitzSessionVec.size() > 0)
    	{
    		AmbOS_Sitzung_Testsession sitzungTestsession = (AmbOS_Sitzung_Testsession)testSitzSessionVec.lastElement();
    		if(sitzungTestsession != null)
    		{
    			Date testDateTime = TherOS_Format.stringTotimeStamp(sitzungTestsession.getTestdate());
    			System.out.println(TherOS_Format.dateToDateAndTimeStringToShow(testDateTime));
    			System.out.println(TherOS_Format.dateToDateAndTimeStringToShow(this.datum_timestamp));
    			if(testDateTime != null && this.datum_timestamp != null)
    			{
    				long testTime = testDateTime.getTime();
    				// The end is derived from getDatum_timestamp, so old sessions use their
    				// shifted start; long division truncates toward zero.
    				long sessionTime = this.getDatum_timestamp().getTime()+(this.dauer*1000*60);
    				long diff = (testTime-sessionTime)/(60*1000);
    				return diff;
    			}
    			else
    				return -1;
    		}
    		else
    			return -1;
    	}
    	else
    		return -1;
    }

	public void setDvd_nr(long dvd_nr)
	{
		this.dvd_nr = dvd_nr;
	}

	public long getDvd_nr()
	{
		return dvd_nr;
	}

	public void setProbatorisch(String probatorisch)
	{
		this.probatorisch = probatorisch;
	}

	public String getProbatorisch()
	{
		return probatorisch;
	}
	
	/**
	 * For institutes whose upper-cased name starts with the checked prefix, the stored J flag
	 * decides; elsewhere the session type decides through AmbOS_Session.istProbaType.
	 */
	public boolean getProbatorischBol(AmbOS_Session session)
	{
		if(session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT"))
		{
    	    if(this.probatorisch.equals("J"))
	    	  return true;
    	    else
	    	   return false;
		}
		else
			return AmbOS_Session.istProbaType(this.getSitzungstyp_nr());
	}	

	public void setZubezahlen(String zubezahlen)
	{
		this.zubezahlen = zubezahlen;
	}

	public String getZubezahlen()
	{
		return zubezahlen;
	}

	public void setSitzungstyp(AmbOS_Sitzungstyp sitzungstyp)
	{
		this.sitzungstyp = sitzungstyp;
	}

	/**
	 * Looks the type up again on every call, overwriting whatever setSitzungstyp stored; the
	 * result is null when the number is unknown.
	 */
	public AmbOS_Sitzungstyp getSitzungsTyp(AmbOS_Session session)
	{
		this.sitzungstyp = AmbOS_Session.smallTableDict.getSitzTypMitNr(this.sitzungstyp_nr);
		return this.sitzungstyp;
	}

	public void setBearbeiter_Pat(String bearbeiter_Pat)
	{
		this.bearbeiter_Pat = bearbeiter_Pat;
	}

	public String getBearbeiter_Pat()
	{
		return bearbeiter_Pat;
	}
	
	/**
	 * Performs two dictionary lookups and returns "" for an unknown type.
	 */
	public String getSitzungstypName(AmbOS_Session session)
	{
		if(this.getSitzungsTyp(session) == null)
			return "";
		return this.getSitzungsTyp(session).getName();
	}
	
	/**
	 * Refreshes the client's certificate list and tries the certificate for this date's quarter.
	 * Otherwise it takes the first, in list order, whose valid_bis is on or after the date with
	 * the time set to zero. Returns null if none fits.
	 */
	public AmbOS_Kl_Schein_Quartal getScheinObjekt(AmbOS_Session session)
	{
		AmbOS_Patient klient = getKlient(session);
		klient.updateScheinVec(session);
		AmbOS_Kl_Schein_Quartal klSchein = klient.getScheinObjekt(TherOS_Format.getQuatalVonDatum(datum));
		if(klSchein != null)
			return klSchein;
		else
		{
			Vector scheinVec = klient.getScheinVec();
			for(int i = 0; i < scheinVec.size(); i++)
			{
				klSchein = (AmbOS_Kl_Schein_Quartal)scheinVec.elementAt(i);
				Date datumTmp = TherOS_Format.setTimeOnZero(this.datum);
				if(datumTmp.before(klSchein.getValid_bis()) || datumTmp.equals(klSchein.getValid_bis()))
					return klSchein;
			}
		}
		return null;
	}

	/**
	 * Falls back to -Keine- when no row matches the category id.
	 */
	public String getHonorierungsKatString(AmbOS_Session session)
	{
    	String sqlWhere = "ID="+this.honorierungsKat;
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_BEHANDLUNGS_STELLE", "*", sqlWhere, "");
    	Vector vec = ds.getObjectArray();
    	if(vec.size() > 0)
    	{
    		AmbOS_LeistungsHonorierungArt ob = (AmbOS_LeistungsHonorierungArt)vec.elementAt(0);
    		return ob.getBehandlungsStelle();
    	}
    	return "-Keine-";
	}
	
	/**
	 * With no category set, merkmal decides: A gives 1, P gives 2 and anything else gives 3. A set
	 * category is returned as it is.
	 */
	public int getBehandlungStelle()
	{
		if(honorierungsKat == 0)
		{
			if(!this.merkmal.equals("") && this.merkmal.equals("A"))
    			return 1;
    		else if(!this.merkmal.equals("") && this.merkmal.equals("P"))
    			return 2;
    		else
    			return 3;
		}
		else
		    return honorierungsKat;
	}
	
	/**
	 * A unit of 0 counts as 1. With half units, TherOS_Format.runden rounds the ratio; otherwise
	 * the integer quotient is used, e.g. 75/50 gives 1.0.
	 */
	public double getEinheiten(AmbOS_Session session)
	{
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
  	    int einheit = sitzTyp.getZeitEinheit();
  	    if(einheit == 0)
  	    	return 1;
  	    if(sitzTyp.getHelbeEinheitBol())
  	    {
  	    	double dauerD = new Double(this.dauer).doubleValue();
  	    	double einheitD = TherOS_Format.runden(dauerD/einheit);
  	    	return einheitD;
  	    }
  	    else
  	    {
  	    	int einheitVoll = this.dauer/einheit;
  	    	double einheitD = new Double(einheitVoll).doubleValue();
  	    	return einheitD;
  	    }
	}
	
	/**
	 * Returns every session of the client on this date, this one included, ordered by number.
	 */
	public Vector getAlleSitzungenVonGleichenDatum(AmbOS_Session session)
	{
		String sqlWhere = "KLIENT_NR="+this.getKlient_nr()+" AND SITZUNGS_DATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum);
    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
    	Vector vec = ds.getObjectArray();
    	return vec;
	}	
	
	/**
	 * Moves SITZUNGS_DATUM one day later in the database only; this object's datum stays
	 * unchanged.
	 */
	public void shiftDateToForword(AmbOS_Session session)
	{
        Calendar calenderDate = Calendar.getInstance();
    	calenderDate.setTime(this.datum);
    	calenderDate.add(Calendar.DAY_OF_YEAR, 1);
    	String datumStr = TherOS_Format.dateTostringToYYYYMMDDForDB(calenderDate.getTime());
	    String updateString = "UPDATE "+AmbOS_Sitzung.tableName+" SET SITZUNGS_DATUM="+datumStr+" WHERE SITZUNGS_NR="+this.sitzungs_nr;
	    session.ds.executeUpdateCommand(updateString, session);
	}

	/**
	 * Role 0 deletes all diagnoses of the session; any other value deletes only that role's
	 * diagnoses.
	 */
	public void deleteDiagnose(AmbOS_Session session, int rolle)
	{
		if(rolle == 0)
		{
			String sqlCmd = "DELETE FROM ZPT_DIAGNOSE WHERE SITZUNGS_NR="+this.getSitzungs_nr();
			session.ds.executeCommand(sqlCmd, session);
		}
		else
		{
			String sqlCmd = "DELETE FROM ZPT_DIAGNOSE WHERE SITZUNGS_NR="+this.getSitzungs_nr()+" AND ROLLE="+rolle;
			session.ds.executeCommand(sqlCmd, session);
		}
	}

	public void setIvProjekID(String ivProjekID)
	{
		this.ivProjekID = ivProjekID;
	}

	public String getIvProjekID()
	{
		return ivProjekID;
	}
	
    /**
     * Same pattern as speicherRechnungsNr, for IV_PROJET_ID; the column is VARCHAR(4).
     */
    public boolean speicherIvProjekID(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET IV_PROJET_ID = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setString(1, this.ivProjekID);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }

    /**
     * True when the type number has at least five digits and ends in 9999, so 19999 qualifies and
     * 9999 does not.
     */
    public boolean istIvSpezifisch()
    {
    	Long sitzTypNrLong = new Long(this.sitzungstyp_nr);
    	String sitzTypNrString = sitzTypNrLong.toString();
    	int length = sitzTypNrString.length();
    	if(sitzTypNrString.length() < 5)
    	    return false;
    	String subStr = sitzTypNrString.substring(length-4, length);
    	if(subStr.equals("9999"))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Returns the other-gender variant of a gendered test. Role 1 compares the sex of the client's
     * therapist with the test description's sex, and role 2 compares the client's sex. A mismatch
     * switches to the alternative id if it is non-zero; every other case keeps the id.
     */
    private int getTestIdAnderenGeschlet(int testId, int bearbeiter, AmbOS_Session session)
    {
    	AmbOS_Test test = AmbOS_Session.smallTableDict.getTestForNo(testId);
    	AmbOS_Patient patient = session.getPatientUeberNr(this.klient_nr);
    	if(!test.istUniSex())
    	{
    		AmbOS_FB_Beschreibung besch = test.get_beschreibung();
    		if(bearbeiter == 1)
    		{
    			AmbOS_Dienstleister therapeut = session.getDienstleisterUeberNr(patient.getTherapeut_nr());
    			if(!therapeut.getSex().equals(besch.getGeschlect()))
    			{
    				int newTestNr = test.get_beschreibung().getTestIdAndererGeschlecht();
    				if(newTestNr != 0)
    				    return newTestNr;
    				else
    					return testId;
    			}
    			else
    				return testId;
    		}
    		else if(bearbeiter == 2)
    		{
    			if(!patient.getSex().equals(besch.getGeschlect()))
    			{
    				int newTestNr = test.get_beschreibung().getTestIdAndererGeschlecht();
    				if(newTestNr != 0)
    				    return newTestNr;
    				else
    					return testId;
    			}
    			else
    				return testId;
    		}
    		else
    			return testId;    		
    	}
    	else
    		return testId;
    }

	public boolean istProbatorisch(AmbOS_Session session)
	{
		return this.getProbatorischBol(session);
	}

	public void setUnsichtbar(String unsichtbar)
	{
		this.unsichtbar = unsichtbar;
	}

	public String getUnsichtbar()
	{
		return unsichtbar;
	}
	
	/**
	 * Only an exact "J" counts as hidden.
	 */
	public boolean getUnsichtbarBol()
	{
    	if(this.unsichtbar.equals("J"))
      	  return true;
       else
    	   return false;	
	}

	public void setReinfolge(int reinfolge)
	{
		this.reinfolge = reinfolge;
	}

	public int getReinfolge()
	{
		return reinfolge;
	}
	
    /**
     * Same pattern as speicherRechnungsNr, for REINFOLGE.
     */
    public boolean speicherReinfolge(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET REINFOLGE = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.reinfolge);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }

	public void setAbrecnungsZiffer(String abrecnungsZiffer)
	{
		this.abrechnungsZiffer = abrecnungsZiffer;
	}

	/**
	 * Derives the code only while none is cached, then saves it on every call. The order of cases
	 * is: probatorisch gives P; state E (any case), a or A gives L from 30 held Einzeltherapie
	 * sessions on, else K; V (any case) gives L; any other state is passed as it is.
	 */
	public String getAbrecnungsZiffer(AmbOS_Session session)
	{
		if(this.abrechnungsZiffer.equals("")) 
		{
			AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
			if(this.istProbatorisch(session))
			{
				 this.abrechnungsZiffer = sitzTyp.getAbrechnungsZiffer(session, "P");
			}
			else
			{
				AmbOS_Patient patient = this.getKlient(session);
				if(patient.getZustand().toUpperCase().equals("E") || patient.getZustand().equals("a") || patient.getZustand().equals("A"))
				{
					if(patient.getAnzahlGelaufeneEinzelThSitz(session) >= 30)
					{
						this.abrechnungsZiffer = sitzTyp.getAbrechnungsZiffer(session, "L");						
					}
					else
						this.abrechnungsZiffer = sitzTyp.getAbrechnungsZiffer(session, "K");						
				}
				else if(patient.getZustand().toUpperCase().equals("V"))
				{
					this.abrechnungsZiffer = sitzTyp.getAbrechnungsZiffer(session, "L");						
				}
				else
					this.abrechnungsZiffer = sitzTyp.getAbrechnungsZiffer(session, patient.getZustand());
			}
		}
		// The patient is fetched through the session for the save. speicherAbrechnungsZiffer finds
		// the code already set and writes it.
		AmbOS_Patient patient = session.getPatientUeberNr(this.getKlient_nr());
		this.speicherAbrechnungsZiffer(session, patient);
		return this.abrechnungsZiffer;
	}
	
    /**
     * Repeats the derivation when the code is still empty, so this method also works when called
     * on its own, then writes ABRECHNUNGS_ZIFFER.
     */
    public boolean speicherAbrechnungsZiffer(AmbOS_Session session, AmbOS_Patient patient)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
		    if(this.abrechnungsZiffer.length() == 0)
		    {
				this.sitzungstyp = AmbOS_Session.smallTableDict.getSitzTypMitNr(this.sitzungstyp_nr);
				if(this.istProbatorisch(session))
				{
					 this.abrechnungsZiffer = sitzungstyp.getAbrechnungsZiffer(session, "P");
				}
				else
				{
					if(patient.getZustand().toUpperCase().equals("E") || patient.getZustand().equals("a") || patient.getZustand().equals("A"))
					{
						if(patient.getAnzahlGelaufeneEinzelThSitz(session) >= 30)
						{
							this.abrechnungsZiffer = sitzungstyp.getAbrechnungsZiffer(session, "L");						
						}
						else
							this.abrechnungsZiffer = sitzungstyp.getAbrechnungsZiffer(session, "K");						
					}
					else if(patient.getZustand().toUpperCase().equals("V"))
					{
						this.abrechnungsZiffer = sitzungstyp.getAbrechnungsZiffer(session, "L");						
					}
					else
						this.abrechnungsZiffer = sitzungstyp.getAbrechnungsZiffer(session, patient.getZustand());
				}
		    }
		    System.out.println(this.abrechnungsZiffer);
		    System.out.println(patient.getZustand());
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET ABRECHNUNGS_ZIFFER = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setString(1, this.abrechnungsZiffer);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	session.closeConn(this.getClass().getName());
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }
	public void setNotizen(String notizen)
	{
		this.notizen = notizen;
	}

	public String getNotizen()
	{
		return notizen;
	}
	
    /**
     * An empty note writes nothing and returns true. Any exception, not only SQLException, gives
     * false.
     */
    public boolean speicherNotizen(AmbOS_Session session)
    {
    	if(!this.notizen.equals(""))
    	{
	    	try
	     	 {
	  		  if(session.getDbConnection() == null)
	  			  session.createConnection();
	 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET NOTIZEN = ? WHERE SITZUNGS_NR=?");
		 		pstmt.setString(1, this.notizen);
		 		pstmt.setLong(2, this.sitzungs_nr);
		 		pstmt.executeUpdate();
	 		 	pstmt.close();             		 	
	 		 	session.closeConn(this.getClass().getName());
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
     * Same pattern as the other savers, but without closeConn, so the connection stays open after
     * success.
     */
    public boolean speicherAnrechnungsKat(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET ANRECH_KAT = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.anrechnungsKat);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }

    /**
     * Writes honorierungsKat to BEHANDL_STELLE and, like speicherAnrechnungsKat, does not call
     * closeConn.
     */
    public boolean speicherHonorierungssKat(AmbOS_Session session)
    {
    	try
     	 {
  		  if(session.getDbConnection() == null)
  			  session.createConnection();
 		  PreparedStatement pstmt = session.getDbConnection().prepareStatement("UPDATE SITZUNGEN SET BEHANDL_STELLE = ? WHERE SITZUNGS_NR=?");
	 		pstmt.setInt(1, this.honorierungsKat);
	 		pstmt.setLong(2, this.sitzungs_nr);
	 		pstmt.executeUpdate();
 		 	pstmt.close();             		 	
 		 	return true;
 	 	}
    	
     	 catch(SQLException ex)
     	    {
    	  System.out.println(ex.getMessage());
    	  return false;
     	    }     	    	     	    
    }
    
	public void setHonorierungsKat(int honorierungsKat)
	{
		this.honorierungsKat = honorierungsKat;
	}

	public int getHonorierungsKat()
	{
		return honorierungsKat;
	}

	public void setAnrechnungsKat(int anrechnungsKat)
	{
		this.anrechnungsKat = anrechnungsKat;
	}

	public int getAnrechnungsKat()
	{
		return anrechnungsKat;
	}

	/**
	 * Exactly the text Anrechnung selects anrechnungsKat; any other text selects honorierungsKat.
	 */
	public int getKategorie(String kategorieArt)
	{
		if(kategorieArt.equals("Anrechnung"))
			return this.anrechnungsKat;
		return this.honorierungsKat;
	}

	/**
	 * Returns the diagnoses recorded for this client and this session number.
	 */
	public Vector getDiagnosenVec(AmbOS_Session session)
	{
		String sqlWhere = "KLIENT_NR="+this.getKlient_nr()+" AND SITZUNGS_NR="+this.getSitzungs_nr();
		AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_DIAGNOSE", "*", sqlWhere, "ORDER BY SITZUNGS_NR");
		Vector diagnoseVec = ds.getObjectArray();
		return diagnoseVec;
	}

	/**
	 * Finds visible sessions of the client on the same day whose type is equivalent. It builds a
	 * list such as IN(4,7) from the getSitzungsTyp2 values and treats UNSICHTBAR N, empty or null
	 * as visible. Without equivalents it returns an empty Vector.
	 */
	public Vector getAequivalenteSitzung(AmbOS_Session session)
	{
		AmbOS_Sitzungstyp sitzTyp = this.getSitzungsTyp(session);
		Vector aequiSitztypen = sitzTyp.getAlleAequivaletaSitztypNr(session);
		if(aequiSitztypen.size() > 0)
		{
			String sitzTypen = "";
			for(int j = 0; j < aequiSitztypen.size(); j++)
			{
				AmbOS_AequivalentSitztypen aequivalentSitztypen = (AmbOS_AequivalentSitztypen)aequiSitztypen.elementAt(j);
				if(sitzTypen.length() == 0)
					sitzTypen = sitzTypen+aequivalentSitztypen.getSitzungsTyp2();
				else
					sitzTypen = sitzTypen+","+aequivalentSitztypen.getSitzungsTyp2();
			}
			String cmd = "KLIENT_NR="+klient_nr;
			String sqlWhere = cmd+" AND sitzungs_datum="+TherOS_Format.dateTostringToYYYYMMDDForDB(this.datum)+" AND SITZUNGSTYPEN_NR IN"+"("+sitzTypen+")"+" AND "+"(UNSICHTBAR='"+"N"+"'"+" OR UNSICHTBAR=''"+" OR UNSICHTBAR IS NULL)"; 
	    	AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", sqlWhere, "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR");
	    	Vector sitzungenVec = ds.getObjectArray();
	    	return sitzungenVec;
		}
		return new Vector();
	}	
	
	
	
}
