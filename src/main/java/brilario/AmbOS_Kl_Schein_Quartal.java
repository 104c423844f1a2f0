/*
 * Holds one row of the ZPT_KL_SCHEIN_QURTAL table, identified by client number, Schein number and
 * quarter, and writes it to the database with prepared statements on the session's JDBC
 * connection. Callers fill the fields through the setters and then call one of the execute
 * methods. Each of those methods first opens a connection if the session has none, and reports
 * success as a boolean; on SQLException it prints the message and returns false. Delete and the
 * three updates close the session connection afterwards, while insert leaves it open. getValid_bis
 * falls back to the last day of the stored quarter when no explicit date was set.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

/**
 * Kl_Schein_Quartal entity-objects
 */
public class AmbOS_Kl_Schein_Quartal
{
    private int klient_nr = 0;
    private int schein_nr = 0;
    /**
     * Quarter key; getValid_bis reads it as one quarter digit followed by the year digits, and the
     * column holds at most 10 characters.
     */
    private String quartal = "";
    private Date valid_bis = null;
    private Date erstellungsDatum = null;
    private String versicherungsNr = "";
    private int behandler_id = 0;// zustanliger behandler
    private int zugeordnete_leistungenAnzhal = 0;//aktuelle zugeordnete anzahl der leistungen
    /**
     * Used by every statement built here and also to name the unique constraint.
     */
    public static final String tableName = "ZPT_KL_SCHEIN_QURTAL";
    /**
     * Only the opening of the CREATE statement; getCreateCmdPG appends the columns and the closing
     * parenthesis.
     */
    private String createTable = "CREATE TABLE ZPT_KL_SCHEIN_QURTAL(";
    public static final String DROPCMD = "DROP TABLE ZPT_KL_SCHEIN_QURTAL CASCADE";



    public AmbOS_Kl_Schein_Quartal()
    {
    }

    /**
     * Only the three key columns are NOT NULL, and the unique constraint on them is named
     * tableName plus _UK, so a second insert with the same client, Schein and quarter fails with
     * an SQLException.
     */
    public String getCreateCmdPG()
    {
        String cmd = createTable + "KLIENT_NR INTEGER NOT NULL," +
        												 "SCHEIN_NR INTEGER NOT NULL,"
        												 + "QUARTAL VARCHAR(10) NOT NULL,"
                 								 + "ERSTELLUNGSDATUM DATE," 
                 								 + "VALID_BIS DATE,"
                 								 + "VERSICHERUNGS_NR VARCHAR(64),"
                 								 + "BEHANDLER_ID INTEGER,"
                 								 + "ZUGEORD_LEISTUNGEN_ANZAHL INTEGER,"
        												 + "CONSTRAINT " + tableName + "_UK UNIQUE(KLIENT_NR,SCHEIN_NR,QUARTAL))";
        

        return cmd;
    }

    public boolean executeInsertCmd(AmbOS_Session session)
    {
    	// Each date stays null when its field is unset, and null is then passed to setDate for
    	// that column.
    	java.sql.Date dateSql = null;
    	java.sql.Date dateSql2 = null;
    	
    	// The field is used, not getValid_bis, so the quarter-end fallback is never written by
    	// insert.
    	if (this.valid_bis != null)
    	{
    		dateSql = new java.sql.Date(this.valid_bis.getTime());
    	}
    	if (this.erstellungsDatum != null)
    	{
    		dateSql2 = new java.sql.Date(this.erstellungsDatum.getTime());
    	}
    	
    	

        try
        {
        	// Opens a connection when the session has none; every execute method makes the same
        	// check.
        	if  (session.getDbConnection() == null)
        	{
        		session.createConnection();
        	}
        	// VALID_BIS comes before ERSTELLUNGSDATUM here, and parameter indexes 4 and 5 follow
        	// this order, so the list and the setDate calls must change together.
        	String spalten = "KLIENT_NR,SCHEIN_NR,QUARTAL,VALID_BIS,ERSTELLUNGSDATUM,VERSICHERUNGS_NR,BEHANDLER_ID,ZUGEORD_LEISTUNGEN_ANZAHL";
            String inserCmd = "INSERT INTO " + tableName + "(" + spalten + ") VALUES(?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = session.getDbConnection().prepareStatement(inserCmd);
            pstmt.setInt(1, klient_nr);
            pstmt.setInt(2, schein_nr);
            pstmt.setString(3, quartal);
            pstmt.setDate(4, dateSql);
            pstmt.setDate(5, dateSql2);
            pstmt.setString(6, versicherungsNr);
            pstmt.setInt(7, behandler_id);
            pstmt.setInt(8, zugeordnete_leistungenAnzhal);
            pstmt.execute();
            // Unlike delete and the updates, there is no closeConn call here, so the connection
            // stays open after an insert.
            pstmt.close();
            return true;

        }
        catch (SQLException ex)
        {
            // A failure is only printed; the caller sees false.
            System.out.println(ex.getMessage());
        }
        return false;
    }



    public boolean executeDeleteCmd(AmbOS_Session session)
    {
        try
        {
        	if  (session.getDbConnection() == null)
        	{
        		session.createConnection();
        	}
        	
        	// All three key columns are matched, so with the unique constraint at most one row is
        	// removed.
        	String deleteCmd = "DELETE FROM " + tableName + " WHERE KLIENT_NR=? AND SCHEIN_NR=? AND QUARTAL=?" ;

        	PreparedStatement pstmt = session.getDbConnection().prepareStatement(deleteCmd);
        	pstmt.setInt(1, this.klient_nr);
        	pstmt.setInt(2, this.schein_nr);
        	pstmt.setString(3, this.quartal);
            pstmt.execute();
            pstmt.close();
            // Closes the session connection after the statement, passing this class name.
            session.closeConn(this.getClass().getName());
            return true;

        }
        catch (SQLException ex)
        {
            System.out.println(ex.getMessage());
        }
        return false;

    }
    
    
    /**
     * es wird das valid bis datum auf ein neue instertiert
     */
    public boolean executeUpdateValidDate(AmbOS_Session session)
    {
    	// valid_bis is read directly and must be set beforehand; a null value throws
    	// NullPointerException here, outside the try block, so it is not turned into false.
    	java.sql.Date dateSql = new java.sql.Date(valid_bis.getTime());
    	// Only VALID_BIS changes; the row is found by the full key.
    	String updateCmd = "UPDATE " + tableName + " SET VALID_BIS=? " + 
                 " WHERE KLIENT_NR=? AND QUARTAL=? AND SCHEIN_NR=?";

        try
        {
           if  (session.getDbConnection() == null)
           {
           		session.createConnection();
           }
           PreparedStatement pstmt = session.getDbConnection().prepareStatement(updateCmd);
           pstmt.setDate(1, dateSql);
           pstmt.setInt(2, this.klient_nr);
           pstmt.setString(3, this.quartal);
           pstmt.setInt(4, this.schein_nr);
           
           pstmt.executeUpdate();
           pstmt.close();
           session.closeConn(this.getClass().getName());
           return true;
        }
        catch (SQLException ex)
        {
        	System.out.println(ex.getMessage());
        }
        return false;
    }
    
 
    public boolean executeUpdateCmd(AmbOS_Session session)
    {
    	java.sql.Date dateSql2 = null;

    	if (this.erstellungsDatum != null)
    	{
    		dateSql2 = new java.sql.Date(this.erstellungsDatum.getTime());
    	}

      // Matches on client and Schein number only, so QUARTAL itself can be changed here; if that
      // pair exists in several quarters, every such row gets the same values. VALID_BIS and the
      // service count are not touched.
      String updateCmd = "UPDATE " + tableName + " SET QUARTAL=?,BEHANDLER_ID=?, ERSTELLUNGSDATUM=?,VERSICHERUNGS_NR=? " + 
                         " WHERE KLIENT_NR=? AND SCHEIN_NR=?";

        try
        {
            if  (session.getDbConnection() == null)
            {
            		session.createConnection();
            }
            PreparedStatement pstmt = session.getDbConnection().prepareStatement(updateCmd);
            pstmt.setString(1, this.quartal);
            pstmt.setInt(2, this.behandler_id);
            pstmt.setDate(3, dateSql2);
            pstmt.setString(4, this.versicherungsNr);
            pstmt.setInt(5, this.klient_nr);
            pstmt.setInt(6, this.schein_nr);
            
                  
            pstmt.executeUpdate();
            pstmt.close();
            session.closeConn(this.getClass().getName());
            return true;
        }
        catch (SQLException ex)
        {
        	System.out.println(ex.getMessage());
        }
        return false;
        
        
        
    }
    
    public boolean executeUpdateZugeordneteLeistungsAnzahl(AmbOS_Session session)
    {
    	// Writes the count exactly as set on this object, for the row with the full key; nothing
    	// is recomputed.
    	String updateCmd = "UPDATE " + tableName + " SET ZUGEORD_LEISTUNGEN_ANZAHL=? " + 
        " WHERE KLIENT_NR=? AND QUARTAL=? AND SCHEIN_NR=?";

    try
    {
       if  (session.getDbConnection() == null)
       {
       		session.createConnection();
       }
       PreparedStatement pstmt = session.getDbConnection().prepareStatement(updateCmd);
       pstmt.setInt(1, this.zugeordnete_leistungenAnzhal);
       pstmt.setInt(2, this.klient_nr);
       pstmt.setString(3, this.quartal);
       pstmt.setInt(4, this.schein_nr);
              
       pstmt.executeUpdate();
       pstmt.close();
       session.closeConn(this.getClass().getName());
       return true;
    }
    catch (SQLException ex)
    {
    	System.out.println(ex.getMessage());
    }
    return false;
}



    public int getKlient_nr()
    {
        return klient_nr;
    }

    public void setKlient_nr(int newKlient_nr)
    {
        klient_nr = newKlient_nr;
    }



    public int getSchein_nr()
    {
        return schein_nr;
    }

    public void setSchein_nr(int newSchein_nr)
    {
        schein_nr = newSchein_nr;
    }


    public String getQuartal()
    {
        return quartal;
    }

    public void setQuartal(String newQuartal)
    {
        quartal = newQuartal;
    }



    public void setValid_bis(Date valid_bis)
    {
        this.valid_bis = valid_bis;
    }

    /**
     * Returns the explicit date if one is set; otherwise computes the last day of the quarter in
     * quartal without storing it, so each call recalculates.
     */
    public Date getValid_bis()
    {
    	if (this.valid_bis != null)
    	{
    		return this.valid_bis;
    	}
    	int quartalIn = 0;
    	int quartalNr = 0;
    	int year = 0;
    	try
    	{
    		// Once a parse throws, the later ones are skipped and their values stay 0. An empty,
    		// null or non-numeric quartal leaves quarter and year at 0, so no month branch below
    		// matches, the current month is kept and the year is set to 0.
    		quartalIn = Integer.parseInt(this.quartal);
    		quartalNr = Integer.parseInt(this.quartal.substring(0,1));
    		year = Integer.parseInt(this.quartal.substring(1));
    	}
    	catch(Exception ex)
    	{
    		if (AmbOS_Session.ISDEBUG)
    		{
    				System.out.println(ex.getMessage());
    		}
    		
    	}
    	
    	// letzter Tag des Quartals
    	Calendar currentDate = Calendar.getInstance();
      // Day 1 is set before year and month change, so a current day such as 31 cannot roll the
      // date into the following month when a shorter month is chosen.
      currentDate.set(Calendar.DAY_OF_MONTH, 1);
      currentDate.set(Calendar.YEAR, year);
      // Quarters 1 to 4 map to the zero-based months 0, 3, 6 and 9, the first month of each
      // quarter; any other number keeps the current month.
      if (quartalNr == 1)
      {
      	currentDate.set(Calendar.MONTH, 0);
      	
      }
      else if (quartalNr == 2)
      {
      	currentDate.set(Calendar.MONTH, 3);
      }
      else if (quartalNr == 3)
      {
      	currentDate.set(Calendar.MONTH, 6);
      }
      else if (quartalNr == 4)
      {
      	currentDate.set(Calendar.MONTH, 9);
      }
     
      // Moves to the quarter's third month. For example, quarter 3 starts at month 6 (July) and
      // becomes month 8 (September), whose actual maximum of 30 is then set as the day.
      currentDate.add(Calendar.MONTH, 2);
      int maxNoOfDay = currentDate.getActualMaximum(Calendar.DATE);
      currentDate.set(Calendar.DATE,maxNoOfDay);
      Date bisIn = currentDate.getTime();
      // The result goes through TherOS_Format.setTimeOnZero before it is returned, since the time
      // of day otherwise comes from Calendar.getInstance().
      Date bis = TherOS_Format.setTimeOnZero(bisIn);
      
      return bis;
        
    }

    public void setVersicherungsNr(String versicherungsNr)
    {
        this.versicherungsNr = versicherungsNr;
    }

    public String getVersicherungsNr()
    {
        return versicherungsNr;
    }

    public void setBehandler_id(int behandler_id)
    {
        this.behandler_id = behandler_id;
    }

    public int getBehandler_id()
    {
        return behandler_id;
    }

    public void setZugeordnete_leistungenAnzhal(int zugeordnete_leistungenAnzhal)
    {
        this.zugeordnete_leistungenAnzhal = zugeordnete_leistungenAnzhal;
    }

    public int getZugeordnete_leistungenAnzhal()
    {
        return zugeordnete_leistungenAnzhal;
    }

	public void setErstellungsDatum(Date erstellungsDatum) {
		this.erstellungsDatum = erstellungsDatum;
	}

	public Date getErstellungsDatum() {
		return this.erstellungsDatum;
	}


    
    
}
