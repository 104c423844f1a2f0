/*
 * Holds one free-text feature, up to 40 characters in the column, for a provider and client pair.
 * It builds create, insert, update and delete SQL for that row. Every text value is passed through
 * escapeSql before it is placed in quotes.
 */
package brilario;

public class AmbOS_Dienstl_Kl_Merkmal extends BrilaRio
{
    public int dienstleisterNr=0;
    public int klientNr=0;
    public String merkmal="";
    public static final String tableName="ZPT_DIENST_KLIENT_MERKMAL";

    private String createTable="CREATE TABLE ZPT_DIENST_KLIENT_MERKMAL(";

public static final String DROPCMD = "DROP TABLE ZPT_DIENST_KLIENT_MERKMAL CASCADE";
   
    
    @Override
    public String getCreateCmdPG()
    {
        // The unique key includes the text, so a pair can hold many features, but never the same
        // text twice.
        String cmd=(createTable
                 +"DIENSTL_NR INTEGER," 
                 +"KLIENT_NR INTEGER," 
                 +"MERKMAL VARCHAR(40),"               
                +"CONSTRAINT ZPT_DIENST_KLIENT_MERKMAL_UK UNIQUE(DIENSTL_NR,KLIENT_NR,MERKMAL))");
        return cmd;
    }    
    @Override
    public String getInsertCmd()
    {
        // For example, the feature O'Neil becomes 'O''Neil' in the statement. A null feature comes
        // out as the quoted text 'null', because string concatenation prints null that way.
        String cmd="INSERT INTO " +tableName + "(DIENSTL_NR,KLIENT_NR,MERKMAL) values("
                +dienstleisterNr
                +"," +klientNr                 
                +",'" +escapeSql(merkmal) + "'"                 
                +")";
                                
        return cmd;        
    }    
   @Override
   public String getUpdateCmd()
   {
      // Only the pair is matched, so every feature row of that pair is overwritten with the same
      // text.
      String cmd = "UPDATE "+ tableName + " SET MERKMAL='"+ escapeSql(merkmal) +"' WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr        
        ;
        
      return cmd;        
   }  
   @Override
   public String getDeleteCmd()
   {
      // Deletes only this feature of the pair.
      String cmd = "DELETE FROM "+ tableName + " WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr + " AND MERKMAL='"+ escapeSql(merkmal) +"'"
        ;
        
      return cmd;        
   }
   // Doppelt einfache Anführungszeichen, damit der Wert im SQL-Literal bleibt
   private static String escapeSql(String value)
   {
      // Null is passed through unchanged; the callers then concatenate it as the word null.
      return value == null ? null : value.replace("'", "''");
   }
   public void setDienstleisterNr(int dienstleisterNr) {
        this.dienstleisterNr = dienstleisterNr;
   }

   public int getDienstleisterNr() {
        return dienstleisterNr;
   }

   public void setKlientNr(int klientNr) {
        this.klientNr = klientNr;
   }

   public int getKlientNr() {
        return klientNr;
   }

    public void setMerkmal(String merkmal) {
        this.merkmal = merkmal;
    }

    public String getMerkmal() {
        return merkmal;
    }
}
