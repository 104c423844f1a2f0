/*
 * Holds one THERAPEUT row in fields and turns it into SQL statement text: getCreateCmdPG defines
 * the table, getInsertCmd writes a new row, and getUpdateCmd and getDeleteCmd select the row by
 * therapeut_nr. istAktive reads this provider's ZPT_DIENSTL_ROLLEN rows through AmbOS_DataSource
 * and compares each period with today's date. Values are placed into the statement text itself:
 * numbers as they are, strings through textLiteral and dates through
 * TherOS_Format.dateTostringToYYYYMMDDForDB. The fields must therefore be set before a statement
 * is built.
 */
package brilario;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import GaltaLio.TherOS_Format;

/**
 * Entity for THERAPEUT: a provider (Dienstleister) of the institute, i.e. a therapist or another
 * user of AmbOS, with his login data. His roles are in ZPT_DIENSTL_ROLLEN.
 */
public class AmbOS_Dienstleister extends BrilaRio
{

    /**
     * Primary key of the row and the DIENSTLEISTER_NR that istAktive searches for; it stays 0
     * until setTherapeut_nr is called, so statements built before that address row 0.
     */
    private int therapeut_nr = 0;
    private String name = "";
    private String vorname = "";
    private String sex = "";
    private String strasse = "";
    private String stadt = "";
    private String dtelefon = "";
    private String ptelefon = "";
    private String email = "";
    private Date geburtsdatum = null;
    private Date anfangsDatum = null;
    private Date approbiertSeit = null;
    /**
     * LOGIN_NAME is VARCHAR(64), so a longer login name makes the insert or update fail in the
     * database.
     */
    private String loginName = "";
    private String passwort = "";
    private int extern_nr = 0;
    /**
     * Used by other classes as the table name handed to AmbOS_DataSource;
     * AmbOS_Institut.getInstitutManager reads THERAPEUT this way.
     */
    public static final String tableName = "THERAPEUT";
    public static final String sequencName = "ZPT_DIENSTLEISTER_SEQ";
    private String createTable = "CREATE TABLE THERAPEUT(";
    /**
     * CASCADE makes the database also drop objects that depend on THERAPEUT.
     */
    public static final String DROPCMD = "DROP TABLE THERAPEUT CASCADE";


    public String getCreateCmdPG()
    {
        // The column order here matches the column list of getInsertCmd; a new column has to be
        // added to the create, insert and update statements alike.
        String cmd = createTable+"THERAPEUT_NR INTEGER NOT NULL,"+
                "NAME VARCHAR(100),"+
                "VORNAME VARCHAR(100),"+
                "SEX CHAR(1),"+
                "STRASSE VARCHAR(100),"+
                "STADT VARCHAR(100),"+
                "DTELEFON VARCHAR(50),"+
                "PTELEFON VARCHAR(50),"+
                "EMAIL VARCHAR(100),"+
                "GEBURTSDATUM DATE,"+
                "ANFANGS_DATUM DATE,"+
                "APPROBIERT_SEIT DATE,"+
                "LOGIN_NAME VARCHAR(64),"+
                "PASSWORT VARCHAR(100),"+
                "EXTERN_NR INTEGER,"+
                "CONSTRAINT THERAPEUT_PK "+
                "PRIMARY KEY(THERAPEUT_NR))";

        return cmd;
    }

    public String getInsertCmd()
    {
        // The fifteen columns and the fifteen values are paired by position, so inserting or
        // moving a column means changing both lists at the same place.
        String inserCmd = "INSERT INTO THERAPEUT(THERAPEUT_NR,NAME,VORNAME,SEX,STRASSE,STADT,DTELEFON,"+
                          "PTELEFON,EMAIL,GEBURTSDATUM,ANFANGS_DATUM,APPROBIERT_SEIT,LOGIN_NAME,PASSWORT,EXTERN_NR) "+
                          "VALUES("+therapeut_nr+","+textLiteral(name)+","+textLiteral(vorname)+","+
                          textLiteral(sex)+","+textLiteral(strasse)+","+textLiteral(stadt)+","+
                          textLiteral(dtelefon)+","+textLiteral(ptelefon)+","+textLiteral(email)+","+
                          TherOS_Format.dateTostringToYYYYMMDDForDB(geburtsdatum)+","+
                          TherOS_Format.dateTostringToYYYYMMDDForDB(anfangsDatum)+","+
                          TherOS_Format.dateTostringToYYYYMMDDForDB(approbiertSeit)+","+
                          textLiteral(loginName)+","+textLiteral(passwort)+","+extern_nr+")";

        return inserCmd;
    }

    public String getDeleteCmd()
    {
        String deleteCmd = "DELETE FROM THERAPEUT WHERE THERAPEUT_NR="+therapeut_nr;
        return deleteCmd;
    }

    public String getUpdateCmd()
    {
        // Rewrites every column except the key, so a field still at its default ("" or null)
        // overwrites the stored value; if no row has this THERAPEUT_NR, nothing changes.
        String updateCmd = "UPDATE THERAPEUT "+
                           "SET NAME="+textLiteral(name)+",VORNAME="+textLiteral(vorname)+","+
                           "SEX="+textLiteral(sex)+",STRASSE="+textLiteral(strasse)+","+
                           "STADT="+textLiteral(stadt)+",DTELEFON="+textLiteral(dtelefon)+","+
                           "PTELEFON="+textLiteral(ptelefon)+",EMAIL="+textLiteral(email)+","+
                           "GEBURTSDATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(geburtsdatum)+","+
                           "ANFANGS_DATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(anfangsDatum)+","+
                           "APPROBIERT_SEIT="+TherOS_Format.dateTostringToYYYYMMDDForDB(approbiertSeit)+","+
                           "LOGIN_NAME="+textLiteral(loginName)+",PASSWORT="+textLiteral(passwort)+","+
                           "EXTERN_NR="+extern_nr+" "+
                           "WHERE THERAPEUT_NR="+therapeut_nr;

        return updateCmd;
    }

    /**
     * True when one of his role assignments (ZPT_DIENSTL_ROLLEN) holds today: VON is empty or not
     * after today, and BIS is empty or not before today.
     */
    public boolean istAktive(AmbOS_Session session)
    {
        // Midnight at the start of today, local time; it is the lower bound for BIS.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date heute = cal.getTime();
        // Calendar rolls over months and years, so on 31 December morgen becomes midnight of 1
        // January.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date morgen = cal.getTime();

        // The role rows are looked up with therapeut_nr as the value for DIENSTLEISTER_NR=?.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, AmbOS_Dienstleister_Rollen.tableName, "*",
                                                   "DIENSTLEISTER_NR=?", "", therapeut_nr);
        Vector vec = ds.getObjectArray();
        for (int i = 0; i < vec.size(); i++)
        {
            // The cast relies on the data source returning AmbOS_Dienstleister_Rollen objects for
            // that table.
            AmbOS_Dienstleister_Rollen rolle = (AmbOS_Dienstleister_Rollen)vec.elementAt(i);
            // Comparing with midnight of tomorrow counts a VON later today as begun; for example,
            // VON at 10:00 today is before morgen, so begonnen is true.
            boolean begonnen = rolle.getVon() == null || rolle.getVon().before(morgen);
            // A BIS of today at 00:00 is not before heute, so the role still counts today; a BIS
            // of yesterday is before heute and ends it.
            boolean nichtBeendet = rolle.getBis() == null || !rolle.getBis().before(heute);
            if (begonnen && nichtBeendet)
                return true;
        }
        // Reached when there are no role rows at all, or when no period covers today.
        return false;
    }

    /**
     * "Name, Vorname".
     */
    public String getNameVoname(){return name+", "+vorname;}


    public void setTherapeut_nr(int therapeut_nr){this.therapeut_nr = therapeut_nr;}
    public int getTherapeut_nr(){return therapeut_nr;}

    public void setName(String name){this.name = name;}
    public String getName(){return name;}

    public void setVorname(String vorname){this.vorname = vorname;}

    public void setSex(String sex){this.sex = sex;}
    public String getSex(){return sex;}

    public void setStrasse(String strasse){this.strasse = strasse;}

    public void setStadt(String stadt){this.stadt = stadt;}

    public void setDtelefon(String dtelefon){this.dtelefon = dtelefon;}

    public void setPtelefon(String ptelefon){this.ptelefon = ptelefon;}

    public void setEmail(String email){this.email = email;}

    public void setGeburtsdatum(Date geburtsdatum){this.geburtsdatum = geburtsdatum;}

    public void setAnfangsDatum(Date anfangsDatum){this.anfangsDatum = anfangsDatum;}

    public void setApprobiertSeit(Date approbiertSeit){this.approbiertSeit = approbiertSeit;}

    public void setLoginName(String loginName){this.loginName = loginName;}

    /**
     * The password as given, stored in PASSWORT; setPasswort is the same setter under the
     * column's name.
     */
    public void setPassword(String passwort){this.passwort = passwort;}
    public void setPasswort(String passwort){this.passwort = passwort;}

    public void setExtern_nr(int extern_nr){this.extern_nr = extern_nr;}

}
