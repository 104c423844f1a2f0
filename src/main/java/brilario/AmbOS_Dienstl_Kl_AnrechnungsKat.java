/*
 * Holds one row linking a provider number, a client number and a credit category. It builds the
 * create, insert, update and delete SQL for that row by pasting the int fields into the statement
 * text. getBehandlungStelle resolves the stored category against the AMBOS_LEISTUNG_ANRECHNUNG
 * table.
 */
package brilario;

import java.util.Vector;

public class AmbOS_Dienstl_Kl_AnrechnungsKat extends BrilaRio
{
    public int dienstleisterNr=0;
    public int klientNr=0;
    public int anrechKat=0;
    public static final String tableName="AMBOS_DIENST_KL_ANRECH_KAT";

    private String createTable="CREATE TABLE AMBOS_DIENST_KL_ANRECH_KAT(";

public static final String DROPCMD = "DROP TABLE AMBOS_DIENST_KL_ANRECH_KAT CASCADE";
   
    
    @Override
    public String getCreateCmdPG()
    {
        // The unique key spans all three columns, so one provider and client pair can hold several
        // categories, each at most once.
        String cmd=(createTable
                 +"DIENSTL_NR INTEGER," 
                 +"KLIENT_NR INTEGER," 
                 +"ANRECH_KAT INTEGER,"               
                +"CONSTRAINT AMBOS_DIENST_KL_ANRECH_KAT_UK UNIQUE(DIENSTL_NR,KLIENT_NR,ANRECH_KAT))");
        return cmd;
    }    
    @Override
    public String getInsertCmd()
    {
        // For example, provider 3, client 7 and category 2 give "INSERT INTO
        // AMBOS_DIENST_KL_ANRECH_KAT(DIENSTL_NR,KLIENT_NR,ANRECH_KAT) values(3,7,2)".
        String cmd="INSERT INTO " +tableName + "(DIENSTL_NR,KLIENT_NR,ANRECH_KAT) values("
                +dienstleisterNr
                +"," +klientNr                 
                +"," +anrechKat                 
                +")";
                                
        return cmd;        
    }    
   @Override
   public String getUpdateCmd()
   {
      // The WHERE clause matches only the pair, so the new category is written to every row that
      // pair has.
      String cmd = "UPDATE "+ tableName + " SET ANRECH_KAT="+ anrechKat +" WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr        
        ;
        
      return cmd;        
   }  
   @Override
   public String getDeleteCmd()
   {
      // Deletes only this category row of the provider and client pair.
      String cmd = "DELETE FROM "+ tableName + " WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr + " AND ANRECH_KAT="+anrechKat
        ;
        
      return cmd;        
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
   /**
    * Liefert die Anrechnungsart zur gespeicherten Anrechnungskategorie oder null.
    */
   public AmbOS_LeistungsAnrechnungArt getBehandlungStelle(AmbOS_Session session)
   {
       String sqlWhere="ID="+anrechKat;
       AmbOS_DataSource ds=new AmbOS_DataSource(session,"AMBOS_LEISTUNG_ANRECHNUNG", "*", sqlWhere, "");
       // Only the first match is used, and it is cast to AmbOS_LeistungsAnrechnungArt. An empty
       // result returns null.
       Vector vec = ds.getObjectArray();
        if(vec.size()>0)
        {
            AmbOS_LeistungsAnrechnungArt ob=(AmbOS_LeistungsAnrechnungArt)vec.elementAt(0);
            return ob;
        }
        return null;        
   }

    public int getAnrechKat() {
        return anrechKat;
    }

    public void setAnrechKat(int anrechKat) {
        this.anrechKat = anrechKat;
    }
}
