/*
 * Maps one row of the TESTSESSION table to an object and builds SQL text for it. The create,
 * insert, update and delete statements are returned as strings, while saveExeDate runs its own
 * prepared statement over the session's connection. getInsertCmd and getUpdateCmd trim the four
 * text fields and wrap them in single quotes in place, so the fields keep that quoted form
 * afterwards; sqlLiteral strips one outer pair again and doubles inner quotes, so a field is never
 * quoted twice. The lookup methods build WHERE clauses from id or testID and read rows through
 * AmbOS_DataSource. speicherSubtestStdWerte replaces a session's stored subtest values with
 * freshly computed ones.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import programcontrol.TestPerformer;

public class AmbOS_Testsession extends BrilaRio
{
  /**
   * Primary key of the row; it is also the TESTSESSIONID used when querying ANSWER, ANSWER_BACKUP,
   * SUBTEST_STDWERTE and ZPT_SITZUNG_TESTSESSION.
   */
  private long id=0;	
  private int testID=0;
  private int interviewerID=0;
  private int probandID=0;	
  private int topicID=0;
  private int testRepetitionNr=0;
  /**
   * The text fields start as two single quotes, which sqlLiteral turns into the empty SQL string
   * '' (length 2, outer pair stripped, nothing left inside).
   */
  private String testdate="\'\'";
  private String sitzungsdate="\'\'";
  private String testRepetitionDesc="\'\'";
  private String testCompleted="\'\'";
  public static final String tableName="TESTSESSION";
  public static final String sequencName="TestSessionSeq";
  /**
   * Shared buffer for the diff statement: getUpdateString resets it, and equals appends the
   * changed columns and the WHERE clause to it.
   */
  private String updateString="UPDATE TESTSESSION SET ";
  private int reinfolge;
  /**
   * Read by getFbBearbeiterStr, where 1 maps to "p" and every other value, including the default
   * 0, maps to "t".
   */
  private int fbBearbeiter=0;

  
  /**
   * Prefix only; getCreateCmdPG appends the column list and the closing parenthesis.
   */
  private String createTable="CREATE TABLE TESTSESSION(";

  public static final String DROPCMD="DROP TABLE TESTSESSION CASCADE";


  public AmbOS_Testsession()
  {  super();
  }

  /**
   * EXE_DATUM appears only here; insert and update leave it out, and only saveExeDate writes it.
   */
  @Override
  public String getCreateCmdPG()
  {
    String cmd = createTable;
    cmd += "ID NUMERIC(20,0) NOT NULL,";
    cmd += "TESTID INTEGER,";
    cmd += "INTERVIEWERID INTEGER,";	
    cmd += "PROBANDID INTEGER,";	
    cmd += "TOPICID INTEGER,";
    cmd += "TESTREPETITIONID INTEGER,";
    cmd += "TESTDATE VARCHAR(30),";
    cmd += "TESTREPETITIONDESCRIPTION VARCHAR(80),";
    cmd += "TESTCOMPLETED CHAR(1),";
    cmd += "SESSIONDATE VARCHAR(30),";
    cmd += "EXE_DATUM DATE,";
    cmd += "CONSTRAINT TestSession_PK PRIMARY KEY (Id))";
    return (cmd);
  }


  @Override
public String getInsertCmd()
  {  String cmd="";
     String cmd1="";
     String cmd2="";
     String c=",";
     
    // Normalizes to a quoted form: "abc" becomes "'abc'". A lone "'" passes both prefix checks,
    // and the else branch turns it into "''"; otherwise sqlLiteral, which strips only strings of
    // length 2 or more, would emit a literal containing one quote.
    testdate = testdate.trim();
    if(!testdate.startsWith("\'")){
      testdate="\'"+testdate;
    }
    if(!testdate.endsWith("\'")){
   	  testdate = testdate+"\'";
    }
    else if(testdate.equals("\'")){
    	testdate = testdate+"\'";
    }
     // TestRepetitionDesc
    testRepetitionDesc = testRepetitionDesc.trim();
    if(!testRepetitionDesc.startsWith("\'")){
      testRepetitionDesc="\'"+testRepetitionDesc;
    }

    if(!testRepetitionDesc.endsWith("\'")){
   	  testRepetitionDesc = testRepetitionDesc+"\'";
    }
    else if(testRepetitionDesc.equals("\'")){
    	testRepetitionDesc = testRepetitionDesc+"\'";
    }

    // SitzungsDatum
    sitzungsdate = sitzungsdate.trim();
    if(!sitzungsdate.startsWith("\'")){
      sitzungsdate="\'"+sitzungsdate;
    }
    if(!sitzungsdate.endsWith("\'")){
   	  sitzungsdate = sitzungsdate+"\'";
    }
    else if(sitzungsdate.equals("\'")){
    	sitzungsdate = sitzungsdate+"\'";
    }

 // testCompleted
    testCompleted = testCompleted.trim();
    if(!testCompleted.startsWith("\'")){
    	testCompleted="\'"+testCompleted;
    }
    if(!testCompleted.endsWith("\'")){
   	  testCompleted = testCompleted+"\'";
    }
    else if(testCompleted.equals("\'")){
    	testCompleted = testCompleted+"\'";
    }

    // The order of the column list must match the order of the values built in cmd2 below.
    cmd1 =" (ID,TESTID,INTERVIEWERID,PROBANDID,TOPICID,TESTREPETITIONID,TESTDATE";
    cmd1+=",TESTREPETITIONDESCRIPTION,SESSIONDATE,TESTCOMPLETED)";
    // The numeric fields are concatenated unquoted; only the four text fields go through
    // sqlLiteral.
    cmd2 = " ("+id+c;
    cmd2+= testID+c;
    cmd2+= interviewerID+c;
    cmd2+= probandID+c;
    cmd2+= topicID+c;
    cmd2 += testRepetitionNr+c;
    // sqlLiteral removes the wrapping added above and doubles interior quotes, e.g. "'a'b'"
    // becomes 'a''b'.
    cmd2 += sqlLiteral(testdate)+c;
    cmd2 += sqlLiteral(testRepetitionDesc)+c;
    cmd2 += sqlLiteral(sitzungsdate)+c;
    cmd2 += sqlLiteral(testCompleted)+")";


    // Yields INSERT INTO TESTSESSION (ID,...,TESTCOMPLETED) values (...). EXE_DATUM is left null
    // until saveExeDate sets it.
    cmd = "INSERT INTO "+tableName+cmd1+" values"+cmd2;
    return(cmd);
  }

  @Override
public String getDeleteCmd()
  {  String cmd="";

     // Removes only the TESTSESSION row; the ANSWER rows for this id are deleted by a separate
     // statement from getDeleteAnswerCmd, getDeleteFromAnswerCmd or deleteAnswerVec.
     cmd = "DELETE FROM "+tableName+" WHERE ID="+id;
     return(cmd);
  }

  public String getDeleteAnswerCmd()
  {  String cmd="";

     cmd = "DELETE FROM ANSWER"+" WHERE  TESTSESSIONID="+id;
     return(cmd);
  }

  /**
   * Sets only the TESTCOMPLETED column; unlike getUpdateCmd, it leaves the testCompleted field as
   * it is.
   */
  public String getUpdateCmdTestCompleted()
  {  String cmd="";

     cmd = "UPDATE "+tableName+" SET TESTCOMPLETED=";
     // Like getUpdateCmd, a field already quoted by an earlier insert or update is stored without
     // its quotes.
     cmd+= sqlLiteral(testCompleted);
     cmd+= " WHERE ID="+id;
     return(cmd);
  }

  @Override
public String getUpdateCmd()
  {  String cmd="";
  
     // Same in-place quoting as in getInsertCmd, so calling insert and then update on one object
     // produces the same literals.
     testdate = testdate.trim();
     if(!testdate.startsWith("\'")){
       testdate="\'"+testdate;
     }
     if(!testdate.endsWith("\'")){
    	 testdate = testdate+"\'";
     }
     else if(testdate.equals("\'")){
     	testdate = testdate+"\'";
     }
      // TestRepetitionDesc
     testRepetitionDesc = testRepetitionDesc.trim();
     if(!testRepetitionDesc.startsWith("\'")){
    	 testRepetitionDesc="\'"+testRepetitionDesc;
     }

     if(!testRepetitionDesc.endsWith("\'")){
    	 testRepetitionDesc = testRepetitionDesc+"\'";
     }
     else if(testRepetitionDesc.equals("\'")){
     	testRepetitionDesc = testRepetitionDesc+"\'";
     }

     // SitzungsDatum
     sitzungsdate = sitzungsdate.trim();
     if(!sitzungsdate.startsWith("\'")){
       sitzungsdate="\'"+sitzungsdate;
     }
     if(!sitzungsdate.endsWith("\'")){
    	 sitzungsdate = sitzungsdate+"\'";
     }
     else if(sitzungsdate.equals("\'")){
     	sitzungsdate = sitzungsdate+"\'";
     }

  // testCompleted
     testCompleted = testCompleted.trim();
     if(!testCompleted.startsWith("\'")){
     	testCompleted="\'"+testCompleted;
     }
     if(!testCompleted.endsWith("\'")){
    	 testCompleted = testCompleted+"\'";
     }
     else if(testCompleted.equals("\'")){
     	testCompleted = testCompleted+"\'";
     }


     // Rewrites every column except ID and EXE_DATUM, whether or not it changed; getUpdateString
     // produces only the changed columns.
     cmd = "UPDATE "+tableName+" SET ";
     cmd+= "TESTID="+testID;
     cmd+=", INTERVIEWERID="+interviewerID;
     cmd+=", PROBANDID="+probandID;
     cmd+=", TOPICID="+topicID;
     cmd+=", TESTREPETITIONID="+testRepetitionNr;
     cmd+=", TESTDATE="+sqlLiteral(testdate);
     cmd+=", TESTREPETITIONDESCRIPTION="+sqlLiteral(testRepetitionDesc);
    cmd+=", SESSIONDATE="+sqlLiteral(sitzungsdate);
     cmd+=",TESTCOMPLETED="+sqlLiteral(testCompleted);
     cmd+=" WHERE ID="+id;
     return(cmd);
  }
  
  /**
   * Speichert das Ausfuehrungsdatum der Testsession
   * @param date Date
   * @return boolean
   */
  public boolean saveExeDate(Date date,AmbOS_Session session)
  {
      // The date argument must not be null, because getTime is called on it before the try block.
      java.sql.Date dateSql = new java.sql.Date(date.getTime());
      Connection conn;

      try {
      	// Opens a connection first if the session has none; on SQLException the message is printed
      	// and false is returned.
      	if (session.getDbConnection() == null)
      		session.createConnection();
		    conn = session.getDbConnection();
	      PreparedStatement pstmt = conn.prepareStatement("UPDATE " + tableName + " SET EXE_DATUM = ? WHERE ID=?");
	      pstmt.setDate(1, dateSql);
        pstmt.setLong(2, id);
	      pstmt.executeUpdate();
	      pstmt.close();
	      session.closeConn(this.getClass().getName());
			  return(true);
		} catch (SQLException ex) {
		    System.out.println(ex.getMessage());
        return(false);
		}
  }

  public String getDeleteFromAnswerCmd()
  {
   String sqlCmd="DELETE FROM ANSWER WHERE TESTSESSIONID="+id;
   return(sqlCmd);
  }

public String getClassName()
  {  return("Zpt_Testsession");
  }

  public Long  getID()
  { return(new Long(id));
  }

  public long getId() {
    return id;
  }

public String getName()
  {  return("");
  }

  public int getInterviewerID()
  {  return(interviewerID);
  }


  public void setInterviewerID(int newInterviewerID)
  {  interviewerID=newInterviewerID;
  }


  public void setID(long newID)
  {
    id=newID;
  }


  public int getTestID()
  {  return(testID);
  }

  /**
   * The session parameter is not used; the test comes from the static smallTableDict by testID and
   * may be null, which getTestname checks for.
   */
  public AmbOS_Test getTest(AmbOS_Session session)
  {  return(AmbOS_Session.smallTableDict.getTestForNo(testID));
  }

  public void setTestID(int newTestID)
  {  testID=newTestID;
  }

  public String getTestname(AmbOS_Session session)
  {  AmbOS_Test test=AmbOS_Session.smallTableDict.getTestForNo(testID);
     if(test!=null)
       return(test.getTestname());
     return("");
  }

   public int getProbandID()
   {
     return(probandID);
   }

   public void setProbandID(int newProbandID)
   {
    probandID=newProbandID;
   }

 public int getTopicID()
 {
   return(topicID);
 }

    public void setTopicID(int newTopicID)
    {
      topicID=newTopicID;
    }
   
  public int getTestRepetitionNr()
  {
   return(testRepetitionNr);
  }

  public void setTestRepetitionNr(int newTestRepetitionNr)
  {
   testRepetitionNr=newTestRepetitionNr;
  }


  /**
   * Returns "--" only for an empty string; the default two-quote value and the quoted values left
   * by insert or update are returned unchanged.
   */
  public String getTestdate()
  {
    if(testdate.length()==0)
        return("--");
    return(testdate);
  }


  public void setSitzungsdate(String newSitzungsdate)
  {
   sitzungsdate=newSitzungsdate;
  }

  public String getSitzungsdate()
  {
   if(sitzungsdate.length()==0)
      return("--");
   return(sitzungsdate);
  }

  /**
   * Passes "--" through to the parser as well when the session date is empty.
   */
  public Date getSitzungsDateAlsDate()
  {
     return(TherOS_Format.stringToDateToDDMMYYYY(getSitzungsdate()));
  }

  public void setTestdate(String newTestdate)
  {
   testdate=newTestdate;
  }

  public String getTestRepetitionDesc()
  {
    return(testRepetitionDesc);
  }

  public void setTestRepetitionDesc(String newTestRepetitionDesc)
   { testRepetitionDesc=newTestRepetitionDesc;
   }

   public String getTestCompleted()
   { return(testCompleted);
   }

   public boolean istTestCompleted()
   {
     // Both "Y" and "J" count as completed, in any case, also in the quoted form "'Y'" that an
     // insert or update leaves behind.
     String wert = sqlLiteral(testCompleted).toUpperCase();
     if((wert.equals("'Y'"))||(wert.equals("'J'")))
       return(true);
     return(false);
   }

   public void setTestCompleted(String newTestCompleted)
   { testCompleted=newTestCompleted;
   }

   /**
    * Untersucht, ob die beiden Objekte gleich sind.
    *
    * @return true wenn gleich, false wenn sie unterschiedlich sind
    */
public boolean equals(AmbOS_Testsession object)
   {
  	String tmpString = "";
  	boolean gleich = true;
  	if (id != object.getID().intValue())
  		return false; 
  		if (interviewerID != object.getInterviewerID())
  		{
  			if (tmpString.length() != 0)
  			tmpString = tmpString + ",";
  			tmpString += "INTERVIEWERID=" + interviewerID;
  			gleich = false;
  		}
  		if (testID != object.getTestID())
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  				tmpString += "TESTID=" + testID;
  				gleich = false;
  		}
  		if (probandID != object.getProbandID())
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "PROBANDID=" + probandID;
  			gleich = false;
  		}
  		if (topicID != object.getTopicID())
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "TOPICID=" + topicID;
  			gleich = false;
  		}
  		if (testRepetitionNr != object.getTestRepetitionNr())
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "TESTREPETITIONID=" + testRepetitionNr;
  			gleich = false;
  		}
  		// The other object's value is read through getTestdate, which turns an empty value into
  		// "--", so an empty date on both sides still counts as a difference; the same applies to
  		// the session date.
  		if (!(testdate.equals(object.getTestdate())))
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "TESTDATE=\'" + escapeQuotes(testdate) + "\'";
  			gleich = false;
  		}
  		if (!(sitzungsdate.equals(object.getSitzungsdate())))
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "SESSIONDATE=\'" + escapeQuotes(sitzungsdate) + "\'";
  			gleich = false;
  		}
  		if (!(testRepetitionDesc.equals(object.getTestRepetitionDesc())))
  		{
  			if (tmpString.length() != 0)
  				tmpString = tmpString + ",";
  			tmpString += "TESTREPETITIONDESCRIPTION=\'" + escapeQuotes(testRepetitionDesc) + "\'";
  			gleich = false;
  		}
  		if (!(testCompleted.equals(object.getTestCompleted())))
  		{
  		if (tmpString.length() != 0)
  			tmpString = tmpString + ",";
  		tmpString += "TESTCOMPLETED=\'" + escapeQuotes(testCompleted) + "\'";
  		gleich = false;
  		}
  		// Appended even when nothing differs; the text is only useful when gleich is false.
  		updateString += tmpString + " WHERE ID=" + id;
  		return gleich;
  }

   
   /**
    * Doubles each single quote for SQL: a'b becomes a''b.
    */
   private static String escapeQuotes(String value)
   {
     return(value.replace("\'", "\'\'"));
   }

   /**
    * Strips one outer pair of quotes only if both are present and the length is at least 2, then
    * escapes and rewraps: "" gives '', "'x'" gives 'x', and "'" gives ''''.
    */
   private static String sqlLiteral(String value)
   {
     String inner = value;
     if(inner.length()>=2 && inner.startsWith("\'") && inner.endsWith("\'"))
       inner = inner.substring(1, inner.length()-1);
     return("\'"+escapeQuotes(inner)+"\'");
   }

   /**
    * Resets the buffer before equals appends to it, so repeated calls do not accumulate text. It
    * returns "" when all fields match.
    */
   public String getUpdateString(AmbOS_Testsession object)
   {
    updateString="UPDATE TESTSESSION SET ";
    if(!equals(object))
      return(updateString);
    return("");
   }

  public int getReinfolge()
  {
    return(reinfolge);
  }

  public void setReinfolge(int newReinfolge)
  {
    reinfolge=newReinfolge;
  }


  /**
   * Returns the first matching ZPT_SITZUNG_TESTSESSION row, or null if there is none.
   */
  public AmbOS_Sitzung_Testsession getSitzungTestsession(AmbOS_Session session)
  {
    AmbOS_Sitzung_Testsession sitzTestsession=null;
    String sqlWhere = "TESTSESSIONID="+id;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_SITZUNG_TESTSESSION","*",sqlWhere,"");
    Vector sitzTestSessionVec=ds.getObjectArray();
    if(sitzTestSessionVec.size()>0)
    {
      sitzTestsession=(AmbOS_Sitzung_Testsession)sitzTestSessionVec.elementAt(0);
    }
    return(sitzTestsession);
  }

  /**
   * Liefert alle SubTest zu einem Test
   * @return Vector
   */
  public Vector getSubtests(AmbOS_Session session)
  {
    // Selects subtests by this session's testID, not by its id, ordered by SUBTESTNO.
    String sqlStr = "TESTID="+testID;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"SUBTEST","*",sqlStr,"ORDER BY SUBTESTNO");
    Vector subTestvec = ds.getObjectArray();
    return(subTestvec);
  }

  /**
   * Liefert das Werteobjekt zu einer Subtestnummer dieser Session
   * @return AmbOS_Subtest_stdwerte oder null
   */
  
    public AmbOS_Subtest_stdwerte getSubtestValueObjekt(AmbOS_Session session, int subTestNr)
    {
      // Both numbers are inserted unquoted; only the first matching row is returned.
      String sqlCmd = "TESTSESSIONID="+id+" AND SUBTESTNO="+subTestNr;
      AmbOS_DataSource ds=new AmbOS_DataSource(session,"SUBTEST_STDWERTE","*",sqlCmd,"ORDER BY SUBTESTNO");
      Vector vec = ds.getObjectArray();
      if(vec.size()>0)
      {
        return((AmbOS_Subtest_stdwerte)vec.elementAt(0));
      }
       return(null);
    }

  /**
   * Liefert alle Antworten zu einer Session
   * @return Vector
   */
  public Vector getAnswerVec(AmbOS_Session session)
  {
    String sqlStr = "TESTSESSIONID="+id;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWER","*",sqlStr,"ORDER BY ITEMNO");
    Vector answerVec = ds.getObjectArray();
    return(answerVec);
  }

  /**
   * Returns executeCommand's result; it runs the same statement text as getDeleteAnswerCmd.
   */
  public boolean deleteAnswerVec(AmbOS_Session session)
  {
    String sqlStr = "DELETE FROM ANSWER WHERE TESTSESSIONID="+id;
    return(session.ds.executeCommand(sqlStr,session));
  }

  public Vector getAnswerBackUpVec(AmbOS_Session session)
  {
    String sqlStr = "TESTSESSIONID="+id;
    // Same query as getAnswerVec, but against the ANSWER_BACKUP table.
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWER_BACKUP","*",sqlStr,"ORDER BY ITEMNO");
    Vector answerVec = ds.getObjectArray();
    return(answerVec);
  }


  /**
   * Liefert Antwort die mit der übergebenen itemNo korrespondiert
   * @return AmbOS_Answer oder null
   */
  public AmbOS_Answer getAnswerForItemNo(AmbOS_Session session, int itemNo)
  {
    String sqlStr = "TESTSESSIONID="+id+" AND ITEMNO="+itemNo;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWER","*",sqlStr,"");
    Vector answerVec = ds.getObjectArray();
    if(answerVec.size()>0)
    {
      return((AmbOS_Answer)answerVec.elementAt(0));
    }

    return(null);
  }

  /**
   * Prueft, ob es zur itemNo eine Antwort gibt, deren Skalenwert die Bedingung erfuellt
   * @return boolean
   */
  public boolean istAnswerForItemNoAndValue(AmbOS_Session session, int itemNo, String op, double value)
  {
    // op is inserted verbatim and must be an SQL comparison operator: with id 7, itemNo 3, op ">="
    // and value 2.0 the clause is TESTSESSIONID=7 AND ITEMNO=3 AND ANSWERSCALEVALUE>=2.0.
    String sqlStr = "TESTSESSIONID="+id+" AND ITEMNO="+itemNo+" AND ANSWERSCALEVALUE"+op+value;
    AmbOS_DataSource ds=new AmbOS_DataSource(session,"ANSWER","*",sqlStr,"");
    Vector answerVec = ds.getObjectArray();
    if(answerVec.size()>0)
    {
      return(true);
    }
    return(false);
  }

  public void setFbBearbeiter(int bearb)
  {
    fbBearbeiter=bearb;
  }

  public int getFbBearbeiter()
  {
    return(fbBearbeiter);
  }

  public String getFbBearbeiterStr()
  {
    if(fbBearbeiter==1)
      return("p");
    return("t");
  }

   public String getDatenAlsRohdatenString(AmbOS_Session session)
   { String itemsForRohDaten="";
     
     AmbOS_Test test = getTest(session);
     Vector allNodes = test.getAllNodes(session);
     // Maps tree node number to scale value; a later answer for the same node overwrites an
     // earlier one.
     Hashtable itemsAntwortDic = new Hashtable();
     String sqlCmd="TESTSESSIONID="+id;
     AmbOS_DataSource ds = new AmbOS_DataSource(session, "ANSWER", "*",sqlCmd,"ORDER BY TREENODENO");
     Vector answerVec=ds.getObjectArray();
     for(int j=0;j<answerVec.size();j++)
     {
       AmbOS_Answer answer=(AmbOS_Answer)answerVec.elementAt(j);
       double answerValue=answer.getAnswerScaleValue();
       itemsAntwortDic.put(new Integer(answer.getTreeNodeNo()),new Double(answerValue));
     }

     // Walks the test's nodes in their given order, so the output has one slot per node whether or
     // not it was answered.
     for(int i=0;i<allNodes.size();i++)
     {  AmbOS_TestTreeNode node = (AmbOS_TestTreeNode)allNodes.elementAt(i);
        Double nodeAnswerValue = (Double)itemsAntwortDic.get(new Integer(node.getTreeNodeNo()));  
        // The upper bound always holds inside the loop, so a ";" precedes every slot except the
        // first.
        if(i>0&&i<allNodes.size())
          itemsForRohDaten+=";";

        // Missing answers become a blank: nodes 1, 2 and 3 with answers 2.0 and 1.0 for nodes 1
        // and 3 give "2.0; ;1.0".
        if(nodeAnswerValue!=null)
          itemsForRohDaten+=nodeAnswerValue.toString();
        else
          if(i<allNodes.size())
          {
            itemsForRohDaten+=" ";
          }
       
     }
    return(itemsForRohDaten);
   }

  /**
  * Loescht die SubtestStdWerte zu einer Session
  */

  public void deleteSubTestWerte(AmbOS_Session session)
  {
    String sqlCmd = "DELETE FROM SUBTEST_STDWERTE WHERE TESTSESSIONID="+id;
    // The result of executeCommand is ignored.
    session.ds.executeCommand(sqlCmd,session);
  }


  
  /**
   * Speichert alle Subtestwerte zu einer Session
   * @return void
   */
 public void speicherSubtestStdWerte(AmbOS_Session session)
 {
   // Existing values are deleted first, so each run replaces the stored set instead of adding to
   // it.
   String sqlCmd = "DELETE FROM SUBTEST_STDWERTE WHERE TESTSESSIONID="+id;
   session.ds.executeCommand(sqlCmd,session);
   Vector subTestvec = getSubtests(session);
   double stdWert=0;
   for(int i=0;i<subTestvec.size();i++)
   {
         // Reset for each subtest so that a value does not carry over to the next one.
         stdWert=0;
         AmbOS_Subtest subtest = (AmbOS_Subtest)subTestvec.elementAt(i);
         Vector answerVec = subtest.getAnswerVec(this,session);
         double answerValue =0;
         // The evaluation type is compared case-insensitively; SUMME and MITTELWERT are computed
         // here, and any other type goes to TestPerformer.
         if((subtest.getAuswertung().toUpperCase().equals("SUMME"))||(subtest.getAuswertung().toUpperCase().equals("MITTELWERT")))   
         {     		 
           // With no answers, no row is inserted for this subtest.
           if(answerVec.size()>0)
           {
		       for(int j=0;j<answerVec.size();j++)
		       {
		         AmbOS_Answer answer=(AmbOS_Answer)answerVec.elementAt(j);       
		         answerValue+=answer.getAnswerScaleValueUeberPollung(session, subtest.getSubtestNo());		                     		        
		       }           
         
       
		       if(subtest.getAuswertung().toUpperCase().equals("SUMME"))
		       { 
		         // When there are more answers than items, the average is scaled up to the item
		         // count: a sum of 20 over 5 answers with 4 items gives 20/5*4 = 16. Otherwise the
		         // plain sum is stored.
		         if(subtest.getSubtestItemAnzahl(session)<answerVec.size())
			         {
			            stdWert=answerValue/answerVec.size();                                //   Mittelwert errechnen
			            stdWert = stdWert*subtest.getSubtestItemAnzahl(session);  // daraus Summe bilden
			         }
			         else
			           stdWert=answerValue;
		         
		       }
		       else
		       {
		         // MITTELWERT divides by the number of answers found, not by the item count.
		         stdWert=answerValue/answerVec.size();
		       }
		       AmbOS_Subtest_stdwerte stdWerte = new AmbOS_Subtest_stdwerte();
		       stdWerte.setTestsessionid(id);
		       stdWerte.setSubtestno(subtest.getSubtestNo());    
		       stdWerte.setStdwert(stdWert);    
		       
		       session.ds.executeCommand(stdWerte.getInsertCmd(),session);	       
           }
         }
         else // Sonderauswertung ueber den TestPerformer
         {  
           try{ 
        	 // Any exception, including one from a null result, is caught and ignored, leaving
        	 // this subtest without a stored value.
        	 Number subtestValue = TestPerformer.evalSpecialSubtestValue(session.getDbConnection(), getID(), subtest.getSubtestNo());        	   
        	 stdWert=subtestValue.doubleValue();
        	 AmbOS_Subtest_stdwerte stdWerte = new AmbOS_Subtest_stdwerte();
  	         stdWerte.setTestsessionid(id);
  	         stdWerte.setSubtestno(subtest.getSubtestNo());
  	         stdWerte.setStdwert(stdWert);          
  	         session.ds.executeCommand(stdWerte.getInsertCmd(),session);
        	 }
           	catch (Exception e)
           	{  
           }
         }               
   }
  
 }
 
  
}
