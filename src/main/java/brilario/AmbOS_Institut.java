/*
 * Holds the institute's row of settings and builds its SQL: getCreateCmdPG defines the table,
 * getInsertCmd and getUpdateCmd write all columns, and getDeleteCmd removes the row by id. The
 * boolean ivProjektAktiv is written as 'J' or 'N', while the kind flags pass through as strings
 * and start as null. getInstitutManager looks up the THERAPEUT row named by institutInstManagerNr
 * with its own AmbOS_DataSource. getCMHashtable hands the loading of the case manager's connection
 * settings to AmbOS_Utils.
 */
package brilario;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Entity for AMBOS_INSTITUT: the institute running this installation. Only the row with the
 * lowest ID is used. It names the institute manager (INSTITUT_INST_MANAGER_NR, a THERAPEUT_NR),
 * the IV project id of the institute and whether it takes part in the IV project.
 */
public class AmbOS_Institut extends BrilaRio
{

    private int id = 0;
    private String institut = "";
    private String institutVollName = "";
    /**
     * Written as a plain number, so an unset contact is stored as 0, not NULL.
     */
    private int institutAnsprechNr = 0;
    /**
     * The THERAPEUT_NR used by getInstitutManager; left at 0, the lookup finds a row only if a
     * provider has number 0.
     */
    private int institutInstManagerNr = 0;
    private String strasse = "";
    private String stadt = "";
    private String homePage = "";
    private String programmName = "";
    private String ivProjektId = "";
    /**
     * A Java boolean cannot be null, so the column always receives 'J' or 'N' from this class, 'N'
     * until setIvProjektAktiv(true).
     */
    private boolean ivProjektAktiv = false;
    private String caseManName = "";
    private String caseManTel = "";
    private String caseManFax = "";
    private String caseManEmail = "";
    private String caseManAnschrift = "";
    /**
     * J/N flags for the kind of institute; null (SQL NULL) while unset.
     */
    private String psychPraxis = null;
    private String aerztPsychPraxis = null;
    private String psychThAmbu = null;
    private String stationEinrichtung = null;
    private String erwachsene = null;
    private String kiju = null;
    private String psychiatrie = null;
    /**
     * Table name handed to AmbOS_DataSource by code that reads this row.
     */
    public static final String tableName = "AMBOS_INSTITUT";
    public static final String sequencName = "AMBOS_INSTITUT_SEQ";
    private String createTable = "CREATE TABLE AMBOS_INSTITUT(";
    /**
     * CASCADE makes the database also drop objects that depend on AMBOS_INSTITUT.
     */
    public static final String DROPCMD = "DROP TABLE AMBOS_INSTITUT CASCADE";


    public String getCreateCmdPG()
    {
        // The seven kind flags and IV_PROJEKT_AKTIV are CHAR(1): a flag string longer than one
        // character makes the insert or update fail.
        String cmd = createTable+"ID INTEGER NOT NULL,"+
                "INSTITUT VARCHAR(100),"+
                "INSTITUT_VOLL_NAME VARCHAR(200),"+
                "INSTITUT_ANSPRECH_NR INTEGER,"+
                "INSTITUT_INST_MANAGER_NR INTEGER,"+
                "STRASSE VARCHAR(100),"+
                "STADT VARCHAR(100),"+
                "HOME_PAGE VARCHAR(100),"+
                "PROGRAMM_NAME VARCHAR(100),"+
                "IV_PROJEKT_ID VARCHAR(4),"+
                "IV_PROJEKT_AKTIV CHAR(1),"+
                "CASE_MAN_NAME VARCHAR(100),"+
                "CASE_MAN_TEL VARCHAR(100),"+
                "CASE_MAN_FAX VARCHAR(100),"+
                "CASE_MAN_EMAIL VARCHAR(100),"+
                "CASE_MAN_ANSCHRIFT VARCHAR(100),"+
                "PSYCH_PRAXIS CHAR(1),"+
                "AERZT_PSYCH_PRAXIS CHAR(1),"+
                "PSYCH_TH_AMBU CHAR(1),"+
                "STATION_EINRICHTUNG CHAR(1),"+
                "ERWACHSENE CHAR(1),"+
                "KIJU CHAR(1),"+
                "PSYCHIATRIE CHAR(1),"+
                "CONSTRAINT AMBOS_INSTITUT_PK "+
                "PRIMARY KEY(ID))";

        return cmd;
    }

    public String getInsertCmd()
    {
        // Twenty-three columns paired by position with twenty-three values; for example,
        // ivProjektAktiv true reaches IV_PROJEKT_AKTIV as textLiteral("J"), the eleventh value.
        String inserCmd = "INSERT INTO AMBOS_INSTITUT(ID,INSTITUT,INSTITUT_VOLL_NAME,INSTITUT_ANSPRECH_NR,"+
                          "INSTITUT_INST_MANAGER_NR,STRASSE,STADT,HOME_PAGE,PROGRAMM_NAME,IV_PROJEKT_ID,"+
                          "IV_PROJEKT_AKTIV,CASE_MAN_NAME,CASE_MAN_TEL,CASE_MAN_FAX,CASE_MAN_EMAIL,"+
                          "CASE_MAN_ANSCHRIFT,PSYCH_PRAXIS,AERZT_PSYCH_PRAXIS,PSYCH_TH_AMBU,"+
                          "STATION_EINRICHTUNG,ERWACHSENE,KIJU,PSYCHIATRIE) "+
                          "VALUES("+id+","+textLiteral(institut)+","+textLiteral(institutVollName)+","+
                          institutAnsprechNr+","+institutInstManagerNr+","+textLiteral(strasse)+","+
                          textLiteral(stadt)+","+textLiteral(homePage)+","+textLiteral(programmName)+","+
                          textLiteral(ivProjektId)+","+textLiteral(ivProjektAktiv ? "J" : "N")+","+
                          textLiteral(caseManName)+","+textLiteral(caseManTel)+","+textLiteral(caseManFax)+","+
                          textLiteral(caseManEmail)+","+textLiteral(caseManAnschrift)+","+
                          textLiteral(psychPraxis)+","+textLiteral(aerztPsychPraxis)+","+
                          textLiteral(psychThAmbu)+","+textLiteral(stationEinrichtung)+","+
                          textLiteral(erwachsene)+","+textLiteral(kiju)+","+textLiteral(psychiatrie)+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM AMBOS_INSTITUT WHERE ID="+id;
        return deleteCmd;
    }

    /**
     * Writes every column of the row selected by id.
     */
    public String getUpdateCmd()
    {
        // A field still at its default overwrites the stored column: an object built with only
        // setId and setInstitut would blank the other texts, set both numbers to 0 and set
        // IV_PROJEKT_AKTIV to 'N'.
        String updateCmd = "UPDATE AMBOS_INSTITUT "+
                           "SET INSTITUT="+textLiteral(institut)+","+
                           "INSTITUT_VOLL_NAME="+textLiteral(institutVollName)+","+
                           "INSTITUT_ANSPRECH_NR="+institutAnsprechNr+","+
                           "INSTITUT_INST_MANAGER_NR="+institutInstManagerNr+","+
                           "STRASSE="+textLiteral(strasse)+","+
                           "STADT="+textLiteral(stadt)+","+
                           "HOME_PAGE="+textLiteral(homePage)+","+
                           "PROGRAMM_NAME="+textLiteral(programmName)+","+
                           "IV_PROJEKT_ID="+textLiteral(ivProjektId)+","+
                           "IV_PROJEKT_AKTIV="+textLiteral(ivProjektAktiv ? "J" : "N")+","+
                           "CASE_MAN_NAME="+textLiteral(caseManName)+","+
                           "CASE_MAN_TEL="+textLiteral(caseManTel)+","+
                           "CASE_MAN_FAX="+textLiteral(caseManFax)+","+
                           "CASE_MAN_EMAIL="+textLiteral(caseManEmail)+","+
                           "CASE_MAN_ANSCHRIFT="+textLiteral(caseManAnschrift)+","+
                           "PSYCH_PRAXIS="+textLiteral(psychPraxis)+","+
                           "AERZT_PSYCH_PRAXIS="+textLiteral(aerztPsychPraxis)+","+
                           "PSYCH_TH_AMBU="+textLiteral(psychThAmbu)+","+
                           "STATION_EINRICHTUNG="+textLiteral(stationEinrichtung)+","+
                           "ERWACHSENE="+textLiteral(erwachsene)+","+
                           "KIJU="+textLiteral(kiju)+","+
                           "PSYCHIATRIE="+textLiteral(psychiatrie)+" "+
                           "WHERE ID="+id;

        return updateCmd;
    }

    /**
     * The institute manager (THERAPEUT row INSTITUT_INST_MANAGER_NR), or null if there is none.
     * Uses its own data source, so session.ds is left as it is.
     */
    public AmbOS_Dienstleister getInstitutManager(AmbOS_Session session)
    {
        // THERAPEUT_NR is the primary key of THERAPEUT, so the query returns at most one row.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, AmbOS_Dienstleister.tableName, "*",
                                                   "THERAPEUT_NR=?", "", institutInstManagerNr);
        Vector vec = ds.getObjectArray();
        // An empty result, such as a manager number with no THERAPEUT row, gives null, so callers
        // must check for it.
        if (vec.size() > 0)
            return (AmbOS_Dienstleister)vec.elementAt(0);
        return null;
    }

    /**
     * The database connection data of the case manager, for new AmbOS_Session(Hashtable, true):
     * read from the case-manager configuration file ambos_cm.ini through
     * AmbOS_Utils.getAmbosHashtable (which asks when the file has several entries and ends the
     * program when there is no such file).
     */
    public Hashtable getCMHashtable()
    {
        // Nothing is kept in this object; each call goes to AmbOS_Utils again.
        return AmbOS_Utils.getAmbosHashtable("ambos_cm.ini");
    }

    /**
     * IV_PROJEKT_AKTIV is 'J'.
     */
    public boolean istInIvProjekAktiv(){return ivProjektAktiv;}


    public void setId(int id){this.id = id;}

    public void setInstitut(String institut){this.institut = institut;}
    public String getInstitut(){return institut;}

    public void setInstitutVollName(String institutVollName){this.institutVollName = institutVollName;}

    public void setInstitutAnsprechNr(int institutAnsprechNr){this.institutAnsprechNr = institutAnsprechNr;}

    /**
     * Sets the key that getInstitutManager looks up; no check is made here that such a THERAPEUT
     * exists.
     */
    public void setInstitutInstManagerNr(int institutInstManagerNr){this.institutInstManagerNr = institutInstManagerNr;}

    public void setStrasse(String strasse){this.strasse = strasse;}

    public void setStadt(String stadt){this.stadt = stadt;}

    public void setHomePage(String homePage){this.homePage = homePage;}

    public void setProgrammName(String programmName){this.programmName = programmName;}
    public String getProgrammName(){return programmName;}

    /**
     * Fills IV_PROJEKT_ID.
     */
    public void setIvProjektId(String ivProjektId){this.ivProjektId = ivProjektId;}
    public String getIvProjekID(){return ivProjektId;}

    /**
     * Decides whether insert and update write 'J' or 'N'.
     */
    public void setIvProjektAktiv(boolean ivProjektAktiv){this.ivProjektAktiv = ivProjektAktiv;}

    public void setCaseManName(String caseManName){this.caseManName = caseManName;}

    public void setCaseManTel(String caseManTel){this.caseManTel = caseManTel;}

    public void setCaseManFax(String caseManFax){this.caseManFax = caseManFax;}

    public void setCaseManEmail(String caseManEmail){this.caseManEmail = caseManEmail;}

    public void setCaseManAnschrift(String caseManAnschrift){this.caseManAnschrift = caseManAnschrift;}

    /**
     * Takes the flag string as given; null keeps the column empty.
     */
    public void setPsychPraxis(String psychPraxis){this.psychPraxis = psychPraxis;}

    public void setAerztPsychPraxis(String aerztPsychPraxis){this.aerztPsychPraxis = aerztPsychPraxis;}

    public void setPsychThAmbu(String psychThAmbu){this.psychThAmbu = psychThAmbu;}

    public void setStationEinrichtung(String stationEinrichtung){this.stationEinrichtung = stationEinrichtung;}

    public void setErwachsene(String erwachsene){this.erwachsene = erwachsene;}

    public void setKiju(String kiju){this.kiju = kiju;}

    public void setPsychiatrie(String psychiatrie){this.psychiatrie = psychiatrie;}

}
