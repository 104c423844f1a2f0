/*
 * Holds one PROJEKT row and renders it as SQL text keyed by PROJEKT_NR; getSitzTypEinfuegenKrit
 * reads the session-insertion rules for this project number through AmbOS_DataSource. The project
 * number must be set before the commands or the rule lookup are used, because both put it into
 * their WHERE clause.
 */
package brilario;

import java.util.Vector;

/**
 * Ein Projekt (PROJEKT), dem Klienten zugeordnet werden; IV_PROJEKT 'J' kennzeichnet ein
 * IV-Projekt.
 */
public class AmbOS_Projekt extends BrilaRio
{

    int projekt_nr = 0;
    String projekt_bezeichnung = "";
    /**
     * Defaults to "N", so a project counts as an IV project only after setIv_projekt sets 'J'.
     */
    String iv_projekt = "N";
    public static final String tableName = "PROJEKT";
    public static final String sequencName = "Zpt_projekt_seq";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE PROJEKT("+
                "PROJEKT_NR INTEGER NOT NULL,"+
                "PROJEKT_BEZEICHNUNG VARCHAR(256),"+
                "IV_PROJEKT CHAR(1),"+
                "CONSTRAINT PROJEKT_PK "+
                "PRIMARY KEY(PROJEKT_NR))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO PROJEKT(PROJEKT_NR,PROJEKT_BEZEICHNUNG,IV_PROJEKT) "+
               "VALUES("+projekt_nr+","+textLiteral(projekt_bezeichnung)+","+textLiteral(iv_projekt)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM PROJEKT WHERE PROJEKT_NR="+projekt_nr;
    }

    public String getUpdateCmd()
    {
        // Changes name and IV flag only; the project number is the key and stays as it is.
        return "UPDATE PROJEKT SET PROJEKT_BEZEICHNUNG="+textLiteral(projekt_bezeichnung)+
               ", IV_PROJEKT="+textLiteral(iv_projekt)+" WHERE PROJEKT_NR="+projekt_nr;
    }

    /**
     * Die Regeln dieses Projekts, nach denen Sitzungen eingefuegt werden
     * (AmbOS_SitzungEinfuegenWenn aus AMBOS_SITZUNG_EINFUEGEN), nach ID geordnet.
     */
    public Vector getSitzTypEinfuegenKrit(AmbOS_Session session)
    {
        // projekt_nr is passed as the value for the ? in PROJEKT_NR=?; with the default 0, the
        // rules of project 0 are returned.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "AMBOS_SITZUNG_EINFUEGEN", "*", "PROJEKT_NR=?",
                                                   "ORDER BY ID", projekt_nr);
        return ds.getObjectArray();
    }


    public void setProjekt_nr(int projekt_nr){this.projekt_nr = projekt_nr;}
    public int  getP_no(){return projekt_nr;}

    public void setProjekt_bezeichnung(String projekt_bezeichnung){this.projekt_bezeichnung = projekt_bezeichnung;}
    public String getName(){return projekt_bezeichnung;}

    public void setIv_projekt(String iv_projekt){this.iv_projekt = iv_projekt;}

}
