/*
 * Holds one rule row (project, test number, name, active flag, link word and prototype flag) and
 * turns it into SQL text for its own table: the create, insert, update and delete commands are
 * returned as strings for the caller to run. The read methods take a session and query the linked
 * tables by this rule's id: the link rows to schedule prototypes and session types in REINFOLGE
 * order, the conditions and the documents. istBedGueltig checks the conditions against a test
 * session's answers and combines them by the link word. id must therefore be set before any lookup
 * or delete refers to the right rows.
 */
package brilario;

import java.util.Vector;

public class AmbOS_KritAbhAblaufPlanErgaen {
    /**
     * Primary key, and the key of every lookup, update and delete below; it stays 0 until setId is
     * called, since this class never draws it from the sequence itself.
     */
    private int id = 0;
    private int testNr = 0;
    private String kritName = "";
    /**
     * Only the exact value "J" makes istAktiv true.
     */
    private String aktiv = "";
    private int projektId = 0;
    
    //(UND|ODER)
    private String verknuepfung = "-";
    /**
     * Stored in ABPLANPROTOTYP; getAblaufplanPTBol reads both "" and "J" as true.
     */
    private String ablaufplanPT = "";
    
    public static final String sequencName = "AMB_KRIT_ABH_ABL_ERG_SEQ";
    public static final String tableName = "AMB_KRIT_ABH_ABL_ERG";
    private String createTable = "CREATE TABLE "+tableName+"(";
    public static final String DROPCMD = "DROP TABLE "+tableName+" CASCADE";
    
    /**
     * liefert das Create-Komando f?r PostgreSQL 
     *
     * @return
     */
    public String getCreateCmdPG()
    {
        String cmd = createTable;
        cmd+="ID INTEGER,";
        cmd+="PROJEKT_ID INTEGER,";
        cmd+="TEST_NR INTEGER,";
        cmd+="KRIT_NAME VARCHAR(50),";
        cmd+="AKTIV CHAR (1),";
        cmd += "ABPLANPROTOTYP CHAR (1),";
        cmd+="VERKNUEPFUNG VARCHAR(10),";
        // A second row with the same project and name is rejected by the database, so names must
        // be unique within a project.
        cmd+="CONSTRAINT AMB_KRIT_ABH_ABL_ERG_UK UNIQUE(PROJEKT_ID,KRIT_NAME),";
        cmd+="CONSTRAINT AMB_KRIT_ABH_ABL_ERG_PK PRIMARY KEY(ID))";
        return cmd;
    }
    
    /**
     * verdoppelt einfache Hochkommas, damit der Wert als SQL-String-Literal sicher ist
     */
    private static String sqlString(String value)
    {
        // String.valueOf turns a null field into the text null, so it is written as the quoted
        // word null rather than SQL NULL; O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * liefert f?r das Objekt das INSERT-Kommando
     *
     * @return
     */
    public String getInsertCmd()
    {
        // t closes one quoted value and opens the next, so the last four text values share one run
        // of quotes: for id 5, project 2, test 7, name A'B, aktiv J, link UND and an empty
        // prototype flag this gives VALUES(5,2,7,'A''B','J','UND','').
        String t="','";
        // VERKNUEPFUNG comes before ABPLANPROTOTYP here, unlike the create order, and the values
        // below follow this list, not the table layout.
        String spalten = "ID,PROJEKT_ID,TEST_NR,KRIT_NAME,AKTIV,VERKNUEPFUNG,ABPLANPROTOTYP";
        String values =        id +","+
                               projektId +","+
                               testNr    +","+
                               "'"+sqlString(kritName)+ t +
                               sqlString(aktiv)     + t + sqlString(verknuepfung) + t + sqlString(ablaufplanPT) + 
                              "'";
        
       
        String insertCmd = "INSERT INTO "+tableName+"("+spalten+") VALUES("+values+")";
        return insertCmd;
        
    }
    
   /**
    * Liefert das Update-Kommando
    */
   public String getUpdateCmd()
   {
      // Every column except ID is rewritten from the fields, so fields that were never set
      // overwrite the stored values with their defaults.
      String cmd = "UPDATE "+tableName+" SET ";
      cmd += "PROJEKT_ID="+projektId;
      cmd += ",TEST_NR="+testNr;
      cmd += ",KRIT_NAME='"+sqlString(kritName)+"'";
      cmd += ",AKTIV='"+sqlString(aktiv)+"'";
      cmd += ",VERKNUEPFUNG='"+sqlString(verknuepfung)+"'";
      cmd += ",ABPLANPROTOTYP='"+sqlString(ablaufplanPT)+"'";
      cmd += " WHERE ID="+id;
      return cmd;
   }
   
   /**
    * erzeugt das Löschkommando für EIN AmbOS_KritAbhAblaufErgaen
    */
   public String getDeleteCmd()
   {
       String cmd = "";

       // Only this rule row is removed; conditions and link rows live in other tables, and
       // deleteBedingungsCmd and deleteKritAbhAblaufErg2AblProtCmd build those commands.
       cmd = "DELETE FROM "+tableName+" WHERE ID="+id;
     
       return cmd;
   }
   
   /**
    * erzeugt das Löschkommando für die Ablaufprototyp-Zuordnungen dieser Regel
    */
   public String deleteKritAbhAblaufErg2AblProtCmd()
   {
       String cmd = "";

       // Same statement that deleteAblaufplanErg runs at once; this variant only returns the text.
       cmd = "DELETE FROM AMB_KRITABHABLARG2ABLAUFPROT WHERE  KRITABHABLARGID="+id;
     
       return cmd;
   }
    
   /**
    * Aktzalisiert die id
    */
   public void setId(int id)
   {
       this.id = id;
   }
   
    public int getId()
    {
        return id;
    }
   
   /**
    * Aktzalisiert die testNr
    */
   public void setTestNr(int testNr)
   {
       this.testNr = testNr;
   }
    
    public int getTestNr()
    {
        return testNr;
    }
    
    /**
     * Aktzalisiert die aktiv
     */
    public void setAktiv(String aktiv)
    {
        this.aktiv = aktiv;
    }
     
     public String getAktiv()
     {
         return aktiv;
     }
    
    public boolean istAktiv()
     {
    	// The comparison is case-sensitive, so "j" counts as inactive.
    	if (aktiv.equals("J"))
    		return true;
         return false;
     }
    
    /**
     * liefert den Ablaufplanergebnis als Vektor zur ID
     *
     * @param session
     * @return
     */
    public Vector getAblaufplanErg(AmbOS_Session session)
    {
        String sqlWhere = "KRITABHABLARGID="+id;
        
        // Returns the link rows themselves, whereas the two methods below resolve each link to its
        // target object.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMB_KRITABHABLARG2ABLAUFPROT","*",sqlWhere,"ORDER BY REINFOLGE");
        Vector vec = ds.getObjectArray();
        
        return vec;
    }
    
    /**
     * liefert den R?ckgabevektor mit Ablaufplanprototypen
     *
     * @param session
     * @return
     */
    public Vector getAblaufplanPTVec(AmbOS_Session session)
    {
        Vector ablPTVec = new Vector();
        
        String sqlWhere = "KRITABHABLARGID="+id;
        
        // Same query as getAblaufplanErg; each row is cast to AmbOS_KritAbhAblaufErg2AblProt and
        // resolved, giving one entry per link row in REINFOLGE order.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMB_KRITABHABLARG2ABLAUFPROT","*",sqlWhere,"ORDER BY REINFOLGE");
        Vector vec = ds.getObjectArray();
        
        for(int l=0;l<vec.size();l++)
        {
            AmbOS_KritAbhAblaufErg2AblProt kritAbh2Abl = (AmbOS_KritAbhAblaufErg2AblProt)vec.elementAt(l);
            AmbOS_Ablaufplanprototyp ablPT = kritAbh2Abl.getAblaufplanprototyp(session);
            ablPTVec.add(ablPT);
        }
            
        
        return ablPTVec;
    }
    
    
    /**
     * liefert den R?ckgabevektor mit Sitzungstypen
     * 
     *
     * @param session
     * @return
     */
    public Vector getSitzungstypenVec(AmbOS_Session session)
    {
    	Vector sitzTypVec = new Vector();
        
        String sqlWhere = "KRITABHABLARGID="+id;
        
        // Walks the same link rows as getAblaufplanPTVec but asks each one for its session type,
        // so for unchanged data both vectors line up index by index.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMB_KRITABHABLARG2ABLAUFPROT","*",sqlWhere,"ORDER BY REINFOLGE");
        Vector vec = ds.getObjectArray();
        
        for(int l=0;l<vec.size();l++)
        {
            AmbOS_KritAbhAblaufErg2AblProt kritAbh2Abl = (AmbOS_KritAbhAblaufErg2AblProt)vec.elementAt(l);
            AmbOS_Sitzungstyp sitzTyp = kritAbh2Abl.getSitzungstyp(session);
            sitzTypVec.add(sitzTyp);
        }
        	
    	
        return sitzTypVec;
    }
    
    /**
     * liefert alle Bedingungen die zur REGELID passen
     *
     * @param session
     * @return
     */
    public Vector getBedingungsVec(AmbOS_Session session)
    {
        // Conditions point back to the rule through REGEL_ID; with no ORDER BY their order is
        // whatever the data source returns.
        String sqlWhere = "REGEL_ID="+id;
        AmbOS_DataSource ds = new AmbOS_DataSource(session,"AMB_KRIT_ABH_ABL_ERG_BEDING","*",sqlWhere,"");
        Vector vec = ds.getObjectArray();
        return vec;
    }
    
    /**
     * liefert alle Dokuments die zur REGELID passen
     *
     * @param session
     * @return
     */
    public Vector getDokumenteVec(AmbOS_Session session)
    {
        String sqlWhere = "REGEL_ID="+id;
        // Uses the document class's table, whose REGEL_ID holds this rule's id.
        AmbOS_DataSource ds = new AmbOS_DataSource(session,AmbOS_KritAbhAblaufPlanErgaenDokment.tableName,"*",sqlWhere,"");
        Vector vec = ds.getObjectArray();
        return vec;
    }
    
    /**
     * überprüft ob es für mindestens eine Bedingung eine zutreffende gibt
     * es muß mindestenseine Bedingung zutreffen sonst wird die Regel auch nicht aktiv !!!!!!
     */
    public boolean istBedGueltig(AmbOS_Testsession ts,AmbOS_Session session)
    {
        // The conditions are loaded fresh on every call; each names an item number whose answer is
        // fetched from the test session.
        Vector vec = getBedingungsVec(session);
        
        /*
         * bei mehreren Bedingungen entscheidet die Verknüpfung UND oder ODER;
         * wenn keine Bedingungen da sind, ist das Ergebnis false
         */
        if(vec.size()==0)
            return false;
        else if(vec.size()==1)
        {
            AmbOS_KritAbhAblaufPlanErgaenBedingung bd = (AmbOS_KritAbhAblaufPlanErgaenBedingung)vec.elementAt(0);
            AmbOS_Answer ans = ts.getAnswerForItemNo(session, bd.getItemNr());
            // With one condition and no answer for its item, control falls through to the final
            // return false.
            if(ans!=null)
               return bd.istBedGueltig(ans);
        }
        else
        {
            boolean retValue = false;
            
            if(vec.size()==0)
                return false;
            else if(vec.size()==1)
            {
               AmbOS_KritAbhAblaufPlanErgaenBedingung bd = (AmbOS_KritAbhAblaufPlanErgaenBedingung)vec.elementAt(0);
               AmbOS_Answer ans = ts.getAnswerForItemNo(session, bd.getItemNr());
               return bd.istBedGueltig(ans);
            }
            else
            {
              // verknüpfung entspricht oder ODER
              if(verknuepfung.toUpperCase().equals("ODER"))
              {
            	// ist mindestens ein ODERTEL wahr, dann wahr
                 for(int i=0;i<vec.size();i++)
                 {
                     // ODER stops at the first condition that holds: with three conditions where
                     // the second is true, the third is never checked.
                     AmbOS_KritAbhAblaufPlanErgaenBedingung bd = (AmbOS_KritAbhAblaufPlanErgaenBedingung)vec.elementAt(i);
                     AmbOS_Answer ans = ts.getAnswerForItemNo(session, bd.getItemNr());
                     
                     if (bd.istBedGueltig(ans))
                     {
                    	 retValue = true;
                    	 break;
                     }
                  } 	 
                 
                 return retValue;
              }
              else // da steht UND
              {
            	  // exitiert mindestens ein falsches ,dann ist das ganze FALSCH
            	  for(int i=0;i<vec.size();i++)
                  {
                      // Any word other than ODER, in any case, lands here, and the answer is
                      // passed on even when none was found; each passing condition sets retValue
                      // to true and the first failing one stops the loop, so true, false, true
                      // gives false.
                      AmbOS_KritAbhAblaufPlanErgaenBedingung bd = (AmbOS_KritAbhAblaufPlanErgaenBedingung)vec.elementAt(i);
                      AmbOS_Answer ans = ts.getAnswerForItemNo(session, bd.getItemNr());
                      
                      if (!bd.istBedGueltig(ans))
                      {
                     	 retValue = false;
                     	 break;
                      }
                      else
                    	  retValue = true;
                  } 	 
            	  
            	  return retValue;
              }
            }
       
        }
        // Reached when the only condition has no answer.
        return false;
    }
    
    /**
     * erzeugt das Löschkommando für die Bedingungen zu EINER Regel
     */
    public String deleteBedingungsCmd()
    {
        String cmd = "";
        
        cmd = "DELETE FROM AMB_KRIT_ABH_ABL_ERG_BEDING WHERE  REGEL_ID="+id;
     
        return cmd;
    }
    
    /**
     * löscht die Zuordnungen der Ablaufplanergebnisse zu dieser Regel
     * @return
     */
    public boolean deleteAblaufplanErg(AmbOS_Session session)
    {
        String sqlWhere = "KRITABHABLARGID="+id;
        
        String deleteCmd = " DELETE FROM AMB_KRITABHABLARG2ABLAUFPROT WHERE "+sqlWhere;
        
        AmbOS_DataSource ds = new AmbOS_DataSource(session);
        
        // The delete runs at once through a new data source, and the method passes on whether
        // executeCommand reported success.
        if(ds.executeCommand(deleteCmd, session))
            return true;
        else
            return false;
        
        
    }
       
    
    /**
     * Aktzalisiert die projektId
     */
    public void setProjektId(int projektId)
    {
        this.projektId = projektId;
    }
    
    public int getProjektId()
    {
        return projektId;
    }
    
    /**
     * Aktzalisiert den kritName
     */
    public void setKritName(String kritName)
    {
        this.kritName = kritName;
    }
    
    public String getKritName()
    {
        return kritName;
    }
    
    public AmbOS_Test getTest(AmbOS_Session session)
    {
    	AmbOS_Test test = null;
    	// testNr is matched against TEST.ID; the first row found is returned, and null when none
    	// matches.
    	AmbOS_DataSource ds = new AmbOS_DataSource(session,"TEST","*","ID="+testNr,"");
    	Vector tests =ds.getObjectArray();
    	if(tests.size()>0)
    	{
    		test = (AmbOS_Test)tests.elementAt(0);
    	}
    	
    	return test;
    }
    
    public void setVerknuepfung(String verknuepfung)
    {
        this.verknuepfung = verknuepfung;
    }
    
    public String getVerknuepfung()
    {
        return verknuepfung;
    }
    
    /**
     * Aktzalisiert das AblaufplanPT
     */
    public void setAblaufplanPT(String ablaufplanPT)
    {
        this.ablaufplanPT = ablaufplanPT;
    }
    
    public String getAblaufplanPT()
    {
        return ablaufplanPT;
    }
    
    public boolean getAblaufplanPTBol()
    {
        // True for "" and "J", false for any other value such as "N", so the empty default counts
        // as true.
        if(!ablaufplanPT.equals("") && !ablaufplanPT.equals("J"))
            return false;
        else
            return true;
    }
    
    
  
}
