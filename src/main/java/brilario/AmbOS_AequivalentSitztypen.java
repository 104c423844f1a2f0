/*
 * Records that two session types count as equivalent within one project, as a row in
 * AMBOS_AEQUIVALENT_SITZTYPEN. Unlike string-building entities, it runs its own insert and delete
 * with prepared statements on the session's connection. Each execute method first opens a
 * connection if the session has none. After a successful run it calls closeConn; on SQLException
 * it prints the message and returns false. Two lookup methods load the full session type record
 * for either side of the pair.
 */
package brilario;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

public class AmbOS_AequivalentSitztypen
{
    private  int sitzungsTyp1 = 0;
    private  int sitzungsTyp2=0;
    private  int projektId = 0;
    
    public static final String tableName = "AMBOS_AEQUIVALENT_SITZTYPEN";
    private String createTable = "CREATE TABLE AMBOS_AEQUIVALENT_SITZTYPEN(";
    
    public static final String DROPCMD = "DROP TABLE AMBOS_AEQUIVALENT_SITZTYPEN CASCADE";
    
    
    
    
    public String getCreateCmdPG()
    {
        // The unique key covers all three columns in order, so (2,5) and (5,2) for one project are
        // separate rows, while inserting the same triple twice fails and makes executeInsertCmd
        // return false.
        String cmd = createTable+
                     "PROJEKT_ID INTEGER NOT NULL,"+
                     "SITZTYP_1 INTEGER NOT NULL," +
                     "SITZTYP_2 INTEGER NOT NULL,"+
                     "CONSTRAINT AMBOS_AEQUIVALENT_SITZTYPEN_UK "+
                     "UNIQUE(PROJEKT_ID,SITZTYP_1,SITZTYP_2)"+
                     ")";
        
        return cmd;
    }
    
    public boolean executeInsertCmd(AmbOS_Session session)
    {
        try
       {
           if(session.getDbConnection()==null)
	           session.createConnection();
          String spalten = "PROJEKT_ID,SITZTYP_1,SITZTYP_2";
          String inserCmd = "INSERT INTO "+tableName+"("+spalten+") VALUES(?,?,?)";
          // Values are bound as parameters, so no quoting is needed, unlike the string-building
          // entities.
          PreparedStatement pstmt = session.getDbConnection().prepareStatement(inserCmd);
          pstmt.setInt(1,this.projektId);
          pstmt.setInt(2,this.sitzungsTyp1);
          pstmt.setInt(3,this.sitzungsTyp2);
                       
          pstmt.execute();
			
        pstmt.close();
        session.closeConn(getClass().getName());	
        return true;
       }
        catch(SQLException ex)
        {
            System.out.println(ex.getMessage());
            return false;
        }
    }
    
    public boolean executeDeleteCmd(AmbOS_Session session)
    {
        try
       {
           // Removes only the exact triple; deleting the pair (5,2) leaves a stored (2,5) in
           // place.
           String deleteCmd = "DELETE FROM "+AmbOS_AequivalentSitztypen.tableName+" "+
                              "WHERE PROJEKT_ID=? "+"AND SITZTYP_1=? AND "+
                              "SITZTYP_2=?";
           if( session.getDbConnection()==null)
	          session.createConnection();
          PreparedStatement pstmt = session.getDbConnection().prepareStatement(deleteCmd);
          pstmt.setInt(1,projektId);
          pstmt.setInt(2,sitzungsTyp1);
          pstmt.setInt(3,sitzungsTyp2);		
          pstmt.execute();		
          pstmt.close();
          session.closeConn(getClass().getName());	
          return true;
       }
        catch(SQLException ex)
        {
            System.out.println(ex.getMessage());
            return false;
        }
    }
    
    /**
     * Queries SITZUNGSTYPEN for sitzungsTyp1 and returns the first matching record, or null when
     * none matches.
     */
    public AmbOS_Sitzungstyp getSitzTyp1Objekt(AmbOS_Session session)
    {
       AmbOS_Sitzungstyp sitztyp =null;
       String sqlWhere = "SITZUNGSTYPEN_NR="+sitzungsTyp1;
       AmbOS_DataSource ds = new AmbOS_DataSource( session,"SITZUNGSTYPEN","*",sqlWhere,"");
       Vector v = ds.getObjectArray();
       if(v.size()>0)
           sitztyp = (AmbOS_Sitzungstyp)v.elementAt(0);
       return sitztyp;
    }
        
      /**
       * Works like getSitzTyp1Objekt but for sitzungsTyp2.
       */
      public AmbOS_Sitzungstyp getSitzTyp2Objekt(AmbOS_Session session)
    {
       AmbOS_Sitzungstyp sitztyp =null;
       String sqlWhere = "SITZUNGSTYPEN_NR="+sitzungsTyp2;
       AmbOS_DataSource ds = new AmbOS_DataSource( session,"SITZUNGSTYPEN","*",sqlWhere,"");
       Vector v = ds.getObjectArray();
       if(v.size()>0)
           sitztyp = (AmbOS_Sitzungstyp)v.elementAt(0);
       return sitztyp;
    }
    public void setProjektId(int projektId){this.projektId = projektId;}
    public int getProjektId(){return projektId;}
    
    public void setSitzungsTyp1(int sitzungsTyp1){this.sitzungsTyp1 = sitzungsTyp1;}
    public int getSitzungsTyp1(){return sitzungsTyp1;}
    
    public void setSitzungsTyp2(int sitzungsTyp2){this.sitzungsTyp2 = sitzungsTyp2;}
    public int getSitzungsTyp2(){return sitzungsTyp2;}

}
