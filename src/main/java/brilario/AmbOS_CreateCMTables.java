/*
 * Creates three tables by running each model object's PostgreSQL create command through one data
 * source, then creates sequences for two of them. The sequences come last because each one is
 * seeded from the current maximum ID read out of its table.
 */
package brilario;

public class AmbOS_CreateCMTables {
    public AmbOS_CreateCMTables(AmbOS_Session session){
        
        AmbOS_DataSource ds=new AmbOS_DataSource(session);
        
        String cmd="";
        
        AmbOS_IV_Instituten obAmbosIV_Instituten=new AmbOS_IV_Instituten();
        cmd=obAmbosIV_Instituten.getCreateCmdPG();
        ds.executeCommand(cmd, session);
        
        AmbOS_Casemanager obAmbosIV_Casemanager=new AmbOS_Casemanager();
        cmd=obAmbosIV_Casemanager.getCreateCmdPG();
        ds.executeCommand(cmd, session);
        
        AmbOS_IV_Projekt2Institut obAmbosIV_Projekt2Institut=new AmbOS_IV_Projekt2Institut();
        cmd=obAmbosIV_Projekt2Institut.getCreateCmdPG();
        ds.executeCommand(cmd, session);
        
        // The maximum ID read here is passed to createSequence, so new IDs continue from the rows
        // already present in the table.
        Long maxValue=ds.getMaxValue("AM_IV_INSTITUTEN","ID",session);
        ds.createSequence("AM_IV_INSTITUTEN_SEQ",session.DBNAME,session,maxValue);
        
        maxValue=ds.getMaxValue("AM_IV_CASEMANGER","ID",session);
        ds.createSequence("AM_IV_CASEMANGER_SEQ",session.DBNAME,session,maxValue);
        
    }
}
