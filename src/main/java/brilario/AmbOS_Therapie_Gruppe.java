/*
 * Maps one therapy group row of ZPT_THERAPIE_GRUPPE to the SQL that creates its table and inserts,
 * renames or deletes it by GR_NR, the number AmbOS_TherapieGR_Klient.getThGruppre looks up.
 */
package brilario;

/**
 * Eine Therapiegruppe (ZPT_THERAPIE_GRUPPE) mit Nummer und Namen.
 */
public class AmbOS_Therapie_Gruppe extends BrilaRio
{

    int gr_nr = 0;
    String gr_name = "";
    public static final String tableName = "ZPT_THERAPIE_GRUPPE";
    public static final String sequencName = "ZPT_THERAPIE_GRUPPE_SEQ";


    public String getCreateCmdPG()
    {
        String cmd = "CREATE TABLE ZPT_THERAPIE_GRUPPE("+
                "GR_NR INTEGER NOT NULL,"+
                "GR_NAME VARCHAR(128),"+
                "CONSTRAINT ZPT_THERAPIE_GRUPPE_PK "+
                "PRIMARY KEY(GR_NR))";

        return cmd;
    }

    public String getInsertCmd()
    {
        return "INSERT INTO ZPT_THERAPIE_GRUPPE(GR_NR,GR_NAME) VALUES("+gr_nr+","+textLiteral(gr_name)+")";
    }

    public String getDeleteCmd()
    {
        return "DELETE FROM ZPT_THERAPIE_GRUPPE WHERE GR_NR="+gr_nr;
    }

    /**
     * GR_NR is the key and stays fixed; a name such as Eltern's is written as 'Eltern''s' by
     * textLiteral.
     */
    public String getUpdateCmd()
    {
        return "UPDATE ZPT_THERAPIE_GRUPPE SET GR_NAME="+textLiteral(gr_name)+" WHERE GR_NR="+gr_nr;
    }


    public void setGr_nr(int gr_nr){this.gr_nr = gr_nr;}

    public void setGr_name(String gr_name){this.gr_name = gr_name;}
    public String getGr_name(){return gr_name;}

}
