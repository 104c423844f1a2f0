/*
 * Holds one row of ZPT_FB_BESCHRIBUNG, keyed by FB_NR, and builds the SQL that creates the table
 * and inserts, updates and deletes the row. The update and delete statements select the row by
 * fb_nr, and the update rewrites GESCHLECHT and FB_NR_ANDERE_GESCH.
 */
package brilario;

/**
 * Entity for ZPT_FB_BESCHRIBUNG (the code's spelling): the description of a questionnaire FB_NR,
 * with the gender it is meant for and the questionnaire to use for the other gender (0 when there
 * is none).
 */
public class AmbOS_FB_Beschreibung extends BrilaRio 
{
    
    private int fb_nr = 0;
    private String geschlecht = "";
    /**
     * Written into the statement as a plain number, so "no questionnaire for the other gender" is
     * stored as 0, not NULL.
     */
    private int testIdAndererGeschlecht = 0;
    public static final String tableName = "ZPT_FB_BESCHRIBUNG";
    private String createTable = "CREATE TABLE ZPT_FB_BESCHRIBUNG(";
    

  
    public String getCreateCmdPG()
    {
        // FB_NR_ANDERE_GESCH has no foreign key, so the table does not check that the number names
        // an existing questionnaire.
        String cmd = createTable+"FB_NR INTEGER NOT NULL,"+
                "GESCHLECHT CHAR (1),"+
                "FB_NR_ANDERE_GESCH INTEGER,"+
                "CONSTRAINT ZPT_FB_BESCHRIBUNG_PK "+
                "PRIMARY KEY(FB_NR))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO ZPT_FB_BESCHRIBUNG(FB_NR,GESCHLECHT,FB_NR_ANDERE_GESCH) "+
                          "VALUES("+fb_nr+","+textLiteral(geschlecht)+","+testIdAndererGeschlecht+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        String deleteCmd =  "DELETE FROM ZPT_FB_BESCHRIBUNG WHERE FB_NR="+fb_nr;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // FB_NR itself is not rewritten; moving a description to another number needs a delete and
        // an insert.
        String updateCmd = "UPDATE ZPT_FB_BESCHRIBUNG "+
                           "SET GESCHLECHT="+textLiteral(geschlecht)+",FB_NR_ANDERE_GESCH="+testIdAndererGeschlecht+" "+
                           "WHERE FB_NR="+fb_nr;     
        
        return updateCmd;
    }
    
    
    public void setFb_nr(int fb_nr){this.fb_nr = fb_nr;}
    
    public void setGeschlecht(String geschlecht){this.geschlecht = geschlecht;}
    /**
     * Returns the value as set; it is "" until setGeschlecht is called.
     */
    public String getGeschlect(){return geschlecht;}
    
    /**
     * Fills FB_NR_ANDERE_GESCH.
     */
    public void setFb_nr_andere_gesch(int testIdAndererGeschlecht){this.testIdAndererGeschlecht = testIdAndererGeschlecht;}
    public int getTestIdAndererGeschlecht(){return testIdAndererGeschlecht;}
    
}
