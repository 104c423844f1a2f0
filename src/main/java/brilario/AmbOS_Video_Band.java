/*
 * Maps one video tape or DVD row of VIDEO_BAND to SQL for creating the table and for inserting,
 * updating and deleting it by BAND_NR, and lists the sessions recorded on it. Text columns go
 * through textLiteral, and the last session date goes through
 * TherOS_Format.dateTostringToYYYYMMDDForDB, whose result is pasted into the SQL without further
 * quoting here. getSitzungenVec asks AmbOS_DataSource for the SITZUNGEN rows whose DVD_NR equals
 * band_nr.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;
import java.util.Vector;

/**
 * Ein Videoband bzw. eine DVD (VIDEO_BAND): Titel ('Leerband' wenn frei), Benutzer ('Schrank'
 * wenn zurueckgegeben), Dienstleister, Klient, Datum der letzten Sitzung und die aufgenommene
 * Dauer. Die Sitzungen darauf verweisen mit SITZUNGEN.DVD_NR auf BAND_NR.
 */
public class AmbOS_Video_Band extends BrilaRio
{

    /**
     * Held as a long to match the NUMERIC key column and SITZUNGEN.DVD_NR, which getSitzungenVec
     * compares it with.
     */
    long band_nr = 0;
    String band_titel = "";
    String benutzer = "";
    int dienstleisterNr = 0;
    int patientNr = 0;
    /**
     * Stays null until setLetzteSitzungsdatum is called; the insert and update hand it to the
     * formatter as it is.
     */
    Date letzteSitzungsdatum = null;
    int aufgenommeneDauer = 0;
    public static final String tableName = "VIDEO_BAND";
    public static final String sequencName = "ZPT_VIDEO_BAND_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE VIDEO_BAND("+
                "BAND_NR NUMERIC NOT NULL,"+
                "BAND_TITEL VARCHAR(128),"+
                "BENUTZER VARCHAR(128),"+
                "DIENSTLEISTER_NR INTEGER,"+
                "PATIENT_NR INTEGER,"+
                "LETZTE_SITZUNGSDATUM DATE,"+
                "AUFGENOMMENE_DAUER INTEGER,"+
                "CONSTRAINT VIDEO_BAND_PK "+
                "PRIMARY KEY(BAND_NR))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO VIDEO_BAND(BAND_NR,BAND_TITEL,BENUTZER,DIENSTLEISTER_NR,PATIENT_NR,"+
               "LETZTE_SITZUNGSDATUM,AUFGENOMMENE_DAUER) "+
               "VALUES("+band_nr+","+textLiteral(band_titel)+","+textLiteral(benutzer)+","+
               dienstleisterNr+","+patientNr+","+
               TherOS_Format.dateTostringToYYYYMMDDForDB(letzteSitzungsdatum)+","+aufgenommeneDauer+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM VIDEO_BAND WHERE BAND_NR="+band_nr;
    }

    public String getUpdateCmd()
    {
        // Writes every non-key column, so a band object that was filled only partly resets the
        // other columns to its defaults, e.g. PATIENT_NR to 0 and BAND_TITEL to ''.
        return "UPDATE VIDEO_BAND SET BAND_TITEL="+textLiteral(band_titel)+
               ", BENUTZER="+textLiteral(benutzer)+
               ", DIENSTLEISTER_NR="+dienstleisterNr+
               ", PATIENT_NR="+patientNr+
               ", LETZTE_SITZUNGSDATUM="+TherOS_Format.dateTostringToYYYYMMDDForDB(letzteSitzungsdatum)+
               ", AUFGENOMMENE_DAUER="+aufgenommeneDauer+
               " WHERE BAND_NR="+band_nr;
    }

    /**
     * Die Sitzungen auf diesem Band (SITZUNGEN.DVD_NR = BAND_NR), nach Datum geordnet.
     */
    public Vector getSitzungenVec(AmbOS_Session session)
    {
        // Orders by date and then by session number, so two sessions on the same day always come
        // back in the same order.
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "SITZUNGEN", "*", "DVD_NR=?",
                                                   "ORDER BY SITZUNGS_DATUM, SITZUNGS_NR", band_nr);
        return ds.getObjectArray();
    }


    public void setBand_nr(long band_nr){this.band_nr = band_nr;}

    public void setBand_titel(String band_titel){this.band_titel = band_titel;}
    public String getBand_titel(){return band_titel;}

    public void setBenutzer(String benutzer){this.benutzer = benutzer;}

    public void setDienstleisterNr(int dienstleisterNr){this.dienstleisterNr = dienstleisterNr;}

    public void setPatientNr(int patientNr){this.patientNr = patientNr;}

    public void setLetzteSitzungsdatum(Date letzteSitzungsdatum){this.letzteSitzungsdatum = letzteSitzungsdatum;}

    public void setAufgenommeneDauer(int aufgenommeneDauer){this.aufgenommeneDauer = aufgenommeneDauer;}
    public int  getAufgenommeneDauer(){return aufgenommeneDauer;}

}
