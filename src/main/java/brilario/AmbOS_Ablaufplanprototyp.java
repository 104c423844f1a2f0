/*
 * Represents one schedule prototype stored in ZPT_PROJ_COMBINATION, with its id, number, name and
 * group flag. It builds the SQL strings to create, insert, update and delete that row, and the
 * caller executes them. Through AmbOS_DataSource it also reads and rewrites the ordered session
 * types linked to it in ZPT_ABLAUFPLAN_PROT. Most of those queries filter on PROJEKT_NR = id, so
 * setID has to run before any of them. Text values are quoted with single quotes doubled, while
 * ids are concatenated as plain numbers.
 */
package brilario;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class AmbOS_Ablaufplanprototyp extends BrilaRio 
{
   private  int id;
   private  String proj_comb_no;
   private  String name;
   /**
    * Starts as "N"; both group getters treat "N" and the empty string as not a group plan and any
    * other value as one.
    */
   private  String gruppenAblaufPlanPT = "N";
   public  static final String tableName = "ZPT_PROJ_COMBINATION";
   public  static final String sequencName = "ZPT_PROJ_COMBINATION_SEQ";
   
   /**
    * Maps the position in the schedule (Integer, counting from 1) to a session type number
    * (Integer), as setAblaufplan reads it; it holds whichever map was last read or written.
    */
   private Hashtable ablaufplan;
   
   private String createTable = "CREATE TABLE ZPT_PROJ_COMBINATION(";
   public static final String DROPCMD = "DROP TABLE ZPT_PROJ_COMBINATION CASCADE";
   
   
  
   public int getID(){return id;}
   
    public String getCreateCmdPG()
    {
        // PROJ_COMB_TEXT carries a UNIQUE constraint, so inserting a second prototype with an
        // existing name fails in the database.
        String cmd = createTable +             
                          "COMB_ID INTEGER NOT NULL," + 
                          "PROJ_COMB_NO VARCHAR(20) NOT NULL," +
                          "PROJ_COMB_TEXT VARCHAR(50) NOT NULL," +
                          "GRUPPEN_ABL_PT CHAR (1)," +                             
                          "CONSTRAINT ZPT_PROJ_COMBINATION_UK UNIQUE(PROJ_COMB_TEXT)," +                              
                          "CONSTRAINT ZPT_PROJ_COMBINATION_PK PRIMARY KEY(COMB_ID))"; 
                          return cmd;
    }
    
   public void setID(int newId){ id = newId;}
   
   public static final Vector getColsNames()
	{
	 // Gives three header labels; only the third names the content.
	 String[] columnNames = {"Col0","Col1","Ablaufplanprototyp"};
     Vector columnNamesV  = new Vector(Arrays.asList(columnNames));
     return columnNamesV;
   }
   
   
  public String getInsertCmd()
  {
      String cmd = "INSERT INTO ZPT_PROJ_COMBINATION (COMB_ID, PROJ_COMB_NO," +
                   "PROJ_COMB_TEXT,GRUPPEN_ABL_PT) ";
      
      // When proj_comb_no or name is null, quoteLiteral returns null and the concatenation writes
      // the text null between the quotes.
      cmd+=   "VALUES(" + id + ",'" + quoteLiteral(proj_comb_no) + "','" + quoteLiteral(name) + "','" + quoteLiteral(gruppenAblaufPlanPT) + "')";
      return cmd;
   }

   /**
    * Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
    * O''Neil; null is returned unchanged.
    */
   private static String quoteLiteral(String value)
   {
       return value == null ? null : value.replace("'", "''");
   }

    public String getDeleteCmd()
    {
        String cmd = "DELETE FROM ZPT_PROJ_COMBINATION WHERE COMB_ID="+id;
        return cmd;
    }
    
   public String getUpdateCmd()
   {
     String updateString = "UPDATE ZPT_PROJ_COMBINATION SET PROJ_COMB_NO='"+quoteLiteral(proj_comb_no)+"',PROJ_COMB_TEXT='"+quoteLiteral(name)+"',GRUPPEN_ABL_PT='"+quoteLiteral(gruppenAblaufPlanPT)+"'";
     updateString+=" WHERE COMB_ID="+id;
     return updateString;
   }
     
   /**
    * Builds the same row deletion as getDeleteCmd; the only difference is an extra space in the
    * text.
    */
   public String getDeleteString()
   {
       String deleteString = "DELETE FROM  ZPT_PROJ_COMBINATION";
       deleteString+=" WHERE COMB_ID="+id;
       return deleteString;
   }
    
   /**
    * Builds a statement that removes the links between projects and this prototype, keyed on
    * PROJKOMB_NR = id; it only returns the string.
    */
   public String deleteProjektZuordnung()
  {
     String cmd = "DELETE FROM ZPT_PROJKOMB_PROJEKT WHERE PROJKOMB_NR="+id;
     return cmd; 
  }
  
   
   public String getProj_comb_no(){return proj_comb_no;}
   public void setProj_comb_no(String newProj_comb_no){proj_comb_no = newProj_comb_no;} 
   
   /**
    * Deletes the test plan rows first and the schedule rows second. The second delete runs only if
    * the first one succeeded. Because it returns false at the first failure, a failure in the
    * second step leaves the test plan rows already removed.
    */
   public boolean  deleteAblaufplan(AmbOS_Session session)
   {   
       AmbOS_Testplan_Prot testplanObject = new AmbOS_Testplan_Prot();
       testplanObject.setProjekt_comb_Nr(this.getID());
       AmbOS_DataSource ds = new AmbOS_DataSource(session);
       if(ds.executeCommand(testplanObject.getDeleteCmdForProj(),session))
       {
           AmbOS_Ablauf_Prot object = new  AmbOS_Ablauf_Prot();
           object.setProjekt_nr(this.getID());
           if(ds.executeCommand(object.getDeleteCmdForProj(),session))
           {
              return true;
           }
           else
               return false;
       }
       else
           return false;        
   }
   
   /**
    * The id is compared as a quoted literal, e.g. PROJEKT_NR='5'. Rows come back ordered by
    * SITZ_REINFOLGE, and the result is also kept in the ablaufplan field.
    */
   public Hashtable getAblaufplan(AmbOS_Session session)
   {
       AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_ABLAUFPLAN_PROT","*",
                                "PROJEKT_NR='"+this.getID()+"'","order by SITZ_REINFOLGE");
       ablaufplan = ds.getHashtable();
       return ablaufplan;
   }
   
   /**
    * Runs the same query as getAblaufplan but returns the row objects as a list and leaves the
    * cached map untouched.
    */
   public Vector getAblaufplanAlsVec(AmbOS_Session session)
   {
       AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_ABLAUFPLAN_PROT","*",
                                "PROJEKT_NR='"+this.getID()+"'","order by SITZ_REINFOLGE");
       return ds.getObjectArray();
   }
   
    /**
     * Collects the distinct session type numbers in ascending order, because the rows are sorted
     * by SITZUNGSTYP_NR and only first occurrences are kept; e.g. rows with types 3, 3, 7 yield
     * [3, 7].
     */
    public Vector getAblaufplanSitzungsTypen(AmbOS_Session session)
    {
       Vector sitzungsTypenNrVec = new Vector();
       AmbOS_DataSource ds = new  AmbOS_DataSource(session,"ZPT_ABLAUFPLAN_PROT","*",
							    "PROJEKT_NR='"+this.getID()+"'","order by SITZUNGSTYP_NR");
       Vector vec = ds.getObjectArray();
       for(int i=0; i <vec.size();i++)
       {
           AmbOS_Ablauf_Prot ablPT= (AmbOS_Ablauf_Prot)vec.elementAt(i);
           Integer sitzTypNr = new Integer(ablPT.getSitzungstyp_nr());
           if(!sitzungsTypenNrVec.contains(sitzTypNr))
           {
              sitzungsTypenNrVec.add(sitzTypNr);
           }
        }
        
         return sitzungsTypenNrVec;
    }
    /**
     * Returns the smallest session type number, taken from the first row of a query sorted by
     * SITZUNGSTYP_NR, or 0 when the prototype has no schedule rows.
     */
    public int getErsteSitzungsTypNr(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new  AmbOS_DataSource(session,"ZPT_ABLAUFPLAN_PROT","*",
							    "PROJEKT_NR='"+this.getID()+"'","order by SITZUNGSTYP_NR");
        Vector vec = ds.getObjectArray();
        if(vec.size()>0)
        {
            AmbOS_Ablauf_Prot abPT =(AmbOS_Ablauf_Prot) vec.elementAt(0);
            return abPT.getSitzungstyp_nr();
        }
        
        else return 0;
    }
    
    /**
     * Grants access when ZPT_SITZTYP_INSTITUTION pairs the first session type with the project id
     * of the session's institution. With no schedule rows the lookup uses type 0.
     */
    public boolean istBerechtigt(AmbOS_Session session)
    {
       int sitzTypNr = this.getErsteSitzungsTypNr(session);
       String cmd = "SITZTYPNR="+sitzTypNr+" AND INSTITUTION_ID='"+session.getInstitutObjekt().getIvProjekID()+"'";
       AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_SITZTYP_INSTITUTION","*",cmd,"" );
       Vector vec = ds.getObjectArray();
       if(vec.size()>0)
       {
          return true;
       }
       else
           return false;
    }
    /**
     * Uses the same lowest-type row as getErsteSitzungsTypNr but resolves it to an object through
     * smallTableDict, and returns null when no rows exist.
     */
    public AmbOS_Sitzungstyp getErsteSitzungsTyp(AmbOS_Session session)
    {
        AmbOS_DataSource ds = new  AmbOS_DataSource(session,"ZPT_ABLAUFPLAN_PROT","*",
							    "PROJEKT_NR='"+this.getID()+"'","order by SITZUNGSTYP_NR");
        Vector vec = ds.getObjectArray();
        if(vec.size()>0)
        {
            AmbOS_Ablauf_Prot abPT =(AmbOS_Ablauf_Prot) vec.elementAt(0);
            return AmbOS_Session.smallTableDict.getSitzTypMitNr(abPT.getSitzungstyp_nr());
        }
        
        else return null;
    }
   
   public void setAblaufplan(Hashtable newAblaufplan,AmbOS_Session session)
   {
       ablaufplan = newAblaufplan;
       Vector sqlCommads = new Vector();
       AmbOS_Ablauf_Prot object = new  AmbOS_Ablauf_Prot();
       object.setProjekt_nr(this.getID());
       
       AmbOS_DataSource ds = new AmbOS_DataSource(session);
       // The existing rows are deleted in the same batch as the inserts, so a failing insert
       // leaves the stored schedule as it was.
       sqlCommads.add(object.getDeleteCmdForProj());
              
       // Looks up positions 1 through size, so the map's keys must run from 1 without gaps; e.g.
       // {1→4, 2→9} produces inserts of type 4 at order 1 and type 9 at order 2.
       for(int i=1; i<ablaufplan.size()+1;i++) 
       {
           object = new AmbOS_Ablauf_Prot();
           Integer st = (Integer)ablaufplan.get(new Integer(i));
           object.setProjekt_nr(this.getID());
           object.setSitzungstyp_nr(st);
           object.setSitz_reinfolge(i);
           sqlCommads.add(object.getInsertCmd());
       }
       try
       {
         ds.executeCommands(sqlCommads,session); 
       }
       catch(SQLException e){}
   }
   
   public void setName(String name) {	this.name = name; }
   public String getName(){ return name; }
   
   /**
    * Fetches the AMBOS_DIAG_FB_SITZTYP rows for this prototype id together with the given session
    * type number.
    */
   public Vector getTestPlanFuerDiagSitzTyp(AmbOS_Session session,int sitzTypNr)
   {
         String sqlWhere = "ABLAUF_PROTOTYP_NR="+this.id+" AND SITZTYP_NR="+sitzTypNr;
         AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMBOS_DIAG_FB_SITZTYP","*",sqlWhere,"");	
         return ds.getObjectArray();
   }
   
     /**
      * Returns the project assignments for this prototype from ZPT_PROJKOMB_PROJEKT.
      */
     public Vector getProjekte(AmbOS_Session session)
     {
         String sqlWhere="PROJKOMB_NR="+this.getID();
         AmbOS_DataSource ds = new AmbOS_DataSource(session,"ZPT_PROJKOMB_PROJEKT","*",sqlWhere,"");	            
         return ds.getObjectArray();
     }
     
  public void setGruppenAblaufPlanPT(String gruppenAblaufPlanPT){this.gruppenAblaufPlanPT = gruppenAblaufPlanPT; }
  /**
   * Normalises an empty flag to "N" and stores that value back, so later reads return "N".
   */
  public String getGruppenAblaufPlanPT()
  {
      if(gruppenAblaufPlanPT.equals("N")||gruppenAblaufPlanPT.equals(""))
	gruppenAblaufPlanPT = "N";
      return gruppenAblaufPlanPT;
  }
   
  public boolean getGruppenAblaufPlanPTBol()
  {
      if(gruppenAblaufPlanPT.equals("N")||gruppenAblaufPlanPT.equals(""))
          return false;
      else
          return true;
  }
   
}
