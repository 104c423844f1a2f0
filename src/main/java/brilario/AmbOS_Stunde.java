package brilario;

/**
 * Ein Zeitraster-Eintrag eines Tages (keine Tabelle): die Nummer ist der Index, unter dem
 * ZPT_RAUM_TERMIN.STUNDE ihn findet, die Stunde die Beginnzeit "HH:MM", die Anzeige der Bereich
 * "HH:MM-HH:MM".
 */
public class AmbOS_Stunde
{

    /**
     * Plain holder outside BrilaRio. It has no table commands and is never stored itself.
     */
    int id = 0;
    String stunde = "";
    String stundeAnzeige = "";


    public void setId(int id){this.id = id;}
    public int  getId(){return id;}

    public void setStunde(String stunde){this.stunde = stunde;}
    public String getStunde(){return stunde;}

    public void setStundeAnzeige(String stundeAnzeige){this.stundeAnzeige = stundeAnzeige;}

}
