/*
 * Holds one row linking a provider number, a client number and a treatment-place number. It builds
 * that row's create, insert, update and delete SQL by concatenating the int fields.
 * getBehandlungStelle looks the number up as an ID in ZPT_BEHANDLUNGS_STELLE.
 */
package brilario;

import java.util.Vector;

public class AmbOS_Dienstl_Kl_HonorierungsKat extends BrilaRio
{
    public int dienstleisterNr=0;
    public int klientNr=0;
    public int behandlungsStelle=0;
    public static final String tableName="ZPT_DIENST_KL_BEHANDL_STELLE";

    private String createTable="CREATE TABLE ZPT_DIENST_KL_BEHANDL_STELLE(";

public static final String DROPCMD = "DROP TABLE ZPT_DIENST_KL_BEHANDL_STELLE CASCADE";
   
    
    @Override
    public String getCreateCmdPG()
    {
        // Uniqueness covers all three columns, so a pair may hold several treatment places, but
        // never the same one twice.
        String cmd=(createTable
                 +"DIENSTL_NR INTEGER," 
                 +"KLIENT_NR INTEGER," 
                 +"BEHANDLUNGSSTELLE INTEGER,"               
                +"CONSTRAINT DIENST_KL_BEHANDL_STELLE_UK UNIQUE(DIENSTL_NR,KLIENT_NR,BEHANDLUNGSSTELLE))");
        return cmd;
    }    
    @Override
    public String getInsertCmd()
    {
        // For example, provider 3, client 7 and place 5 produce "... values(3,7,5)"; the ints need
        // no quoting.
        String cmd="INSERT INTO " +tableName + "(DIENSTL_NR,KLIENT_NR,BEHANDLUNGSSTELLE) values("
                +dienstleisterNr
                +"," +klientNr                 
                +"," +behandlungsStelle                 
                +")";
                                
        return cmd;        
    }    
   @Override
   public String getUpdateCmd()
   {
      // The update is keyed by provider and client only, so every treatment-place row of that pair
      // receives the new value.
      String cmd = "UPDATE "+ tableName + " SET BEHANDLUNGSSTELLE="+ behandlungsStelle +" WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr        
        ;
        
      return cmd;        
   }  
   @Override
   public String getDeleteCmd()
   {
      // Removes only this treatment place of the provider and client pair.
      String cmd = "DELETE FROM "+ tableName + " WHERE DIENSTL_NR="+dienstleisterNr + " AND KLIENT_NR="+klientNr + " AND BEHANDLUNGSSTELLE="+behandlungsStelle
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

    public void setBehandlungsStelle(int behandlungsStelle) {
        this.behandlungsStelle = behandlungsStelle;
    }

    public int getBehandlungsStelle() {
        return behandlungsStelle;
    }
    /**
     * Builds the filter "ID=" plus the stored number, for example "ID=5", and reads matching rows
     * from ZPT_BEHANDLUNGS_STELLE with all columns and no ordering. The first element is cast to
     * AmbOS_LeistungsHonorierungArt; if the vector is empty the method returns null.
     */
    public AmbOS_LeistungsHonorierungArt getBehandlungStelle(AmbOS_Session session)
    {
        String sqlWhere="ID="+behandlungsStelle;
        AmbOS_DataSource ds=new AmbOS_DataSource(session,"ZPT_BEHANDLUNGS_STELLE", "*", sqlWhere, "");
        Vector vec = ds.getObjectArray();
        if(vec.size()>0)
        {
            AmbOS_LeistungsHonorierungArt ob=(AmbOS_LeistungsHonorierungArt)vec.elementAt(0);
            return ob;
        }
        return null;        
    }
}
