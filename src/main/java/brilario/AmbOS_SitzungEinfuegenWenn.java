/*
 * Holds one insertion rule of AMBOS_SITZUNG_EINFUEGEN and renders it as CREATE, INSERT, UPDATE or
 * DELETE text, with the ID as the only key. All nine columns are mirrored by fields. The numeric
 * ones go into the SQL unquoted, and SOFORT_EINFUEGEN goes through the inherited textLiteral.
 * Getters expose the session types and the three thresholds, while ID, project number and the
 * immediate flag have setters only.
 */
package brilario;

/**
 * Entity for AMBOS_SITZUNG_EINFUEGEN: a rule of a project (PROJEKT_NR) for inserting a session of
 * type SITZTYP_EINGEFUEGT into a patient's plan once a session of type MARKER_SITZTYP exists, either
 * after TAGE_VERGANGEN days, or when ZAEHLER_SITZTYP sessions occurred MAL_STATT_GEFUNDEN times, or
 * while their summed duration is at most AUF_SUMMIERTE_DAUER (see
 * AmbOS_Patient.fuegeEineSitzungUeberKrit). SOFORT_EINFUEGEN is J or N.
 */
public class AmbOS_SitzungEinfuegenWenn extends BrilaRio 
{
    
    private int id = 0;
    private int projekt_nr = 0;
    private int markerSitzTyp = 0;
    private int sitzTypEingefuegt = 0;
    /**
     * Each threshold defaults to 0, so a rule built without setting it carries 0 for that
     * criterion in the inserted row.
     */
    private int tageVergangen = 0;
    private int zaehlerSitzTyp = 0;
    private int malStattGefunden = 0;
    private int aufSummierteDauer = 0;
    /**
     * Defaults to "N". The column is CHAR(1), so any longer value makes the INSERT or UPDATE fail.
     */
    private String sofortEinfuegen = "N";
    public static final String tableName = "AMBOS_SITZUNG_EINFUEGEN";
    /**
     * Sequence name kept next to the table name; the command methods do not use it, so setId must
     * be called before getInsertCmd or the row gets ID 0.
     */
    public static final String sequencName = "AMBOS_SITZUNG_EINFUEGEN_SEQ";
    private String createTable = "CREATE TABLE AMBOS_SITZUNG_EINFUEGEN(";
    

  
    public String getCreateCmdPG()
    {
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "PROJEKT_NR INTEGER,"+
                "MARKER_SITZTYP INTEGER,"+
                "SITZTYP_EINGEFUEGT INTEGER,"+
                "TAGE_VERGANGEN INTEGER,"+
                "ZAEHLER_SITZTYP INTEGER,"+
                "MAL_STATT_GEFUNDEN INTEGER,"+
                "AUF_SUMMIERTE_DAUER INTEGER,"+
                "SOFORT_EINFUEGEN CHAR (1),"+
                "CONSTRAINT AMBOS_SITZUNG_EINFUEGEN_PK "+
                "PRIMARY KEY(ID))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        String inserCmd = "INSERT INTO AMBOS_SITZUNG_EINFUEGEN(ID,PROJEKT_NR,MARKER_SITZTYP,SITZTYP_EINGEFUEGT,"+
                          "TAGE_VERGANGEN,ZAEHLER_SITZTYP,MAL_STATT_GEFUNDEN,AUF_SUMMIERTE_DAUER,SOFORT_EINFUEGEN) "+
                          "VALUES("+id+","+projekt_nr+","+markerSitzTyp+","+sitzTypEingefuegt+","+
                          tageVergangen+","+zaehlerSitzTyp+","+malStattGefunden+","+aufSummierteDauer+","+
                          textLiteral(sofortEinfuegen)+")";
        
        
        return inserCmd;
    }
    
    public String getDeleteCmd()
    {
        // Removes only the one rule with this ID; other rules of the same project stay.
        String deleteCmd =  "DELETE FROM AMBOS_SITZUNG_EINFUEGEN WHERE ID="+id;
        return deleteCmd;
    }
    
    public String getUpdateCmd()
    {
        // Every column but ID is rewritten, so an update built from a partly filled object resets
        // the unset thresholds to 0 and the flag to "N".
        String updateCmd = "UPDATE AMBOS_SITZUNG_EINFUEGEN "+
                           "SET PROJEKT_NR="+projekt_nr+",MARKER_SITZTYP="+markerSitzTyp+
                           ",SITZTYP_EINGEFUEGT="+sitzTypEingefuegt+",TAGE_VERGANGEN="+tageVergangen+
                           ",ZAEHLER_SITZTYP="+zaehlerSitzTyp+",MAL_STATT_GEFUNDEN="+malStattGefunden+
                           ",AUF_SUMMIERTE_DAUER="+aufSummierteDauer+",SOFORT_EINFUEGEN="+textLiteral(sofortEinfuegen)+" "+
                           "WHERE ID="+id;     
        
        return updateCmd;
    }
    
    
    public void setId(int id){this.id = id;}
    
    public void setProjekt_nr(int projekt_nr){this.projekt_nr = projekt_nr;}
    
    public void setMarkerSitzTyp(int markerSitzTyp){this.markerSitzTyp = markerSitzTyp;}
    public int getMarkerSitzTyp(){return markerSitzTyp;}
    
    public void setSitzTypEingefuegt(int sitzTypEingefuegt){this.sitzTypEingefuegt = sitzTypEingefuegt;}
    public int getSitzTypEingefuegt(){return sitzTypEingefuegt;}
    
    public void setTageVergangen(int tageVergangen){this.tageVergangen = tageVergangen;}
    public int getTageVergangen(){return tageVergangen;}
    
    public void setZaehlerSitzTyp(int zaehlerSitzTyp){this.zaehlerSitzTyp = zaehlerSitzTyp;}
    public int getZaehlerSitzTyp(){return zaehlerSitzTyp;}
    
    public void setMalStattGefunden(int malStattGefunden){this.malStattGefunden = malStattGefunden;}
    public int getMalStattGefunden(){return malStattGefunden;}
    
    public void setAufSummierteDauer(int aufSummierteDauer){this.aufSummierteDauer = aufSummierteDauer;}
    public int getAufSummierteDauer(){return aufSummierteDauer;}
    
    public void setSofortEinfuegen(String sofortEinfuegen){this.sofortEinfuegen = sofortEinfuegen;}
    
}
