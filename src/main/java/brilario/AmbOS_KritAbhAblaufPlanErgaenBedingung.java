package brilario;

/**
 * Entity for AMB_KRIT_ABH_ABL_ERG_BEDING: one condition of a rule of AMB_KRIT_ABH_ABL_ERG
 * (REGEL_ID). It holds when the answer to item ITEM_NR has a scale value that compares with ANTWORT
 * by the operator OP (=, <>, !=, <, <=, >, >=).
 */
public class AmbOS_KritAbhAblaufPlanErgaenBedingung extends BrilaRio 
{
    
    private int regelId = 0;
    private int itemNr = 0;
    private String op = "=";
    private double antwort = 0;
    private String item = "";
    public static final String tableName = "AMB_KRIT_ABH_ABL_ERG_BEDING";
    private String createTable = "CREATE TABLE AMB_KRIT_ABH_ABL_ERG_BEDING(";
    

  
    public String getCreateCmdPG()
    {
        // OP VARCHAR(2) fits every operator istBedGueltig accepts. ANTWORT NUMERIC(10,2) keeps two
        // decimals, so 2.345 is stored as 2.35 and reads back different from the double in memory.
        String cmd = createTable+"REGEL_ID INTEGER NOT NULL,"+
                "ITEM_NR INTEGER,"+
                "OP VARCHAR(2),"+
                "ANTWORT NUMERIC(10,2),"+
                "ITEM CHAR (1))";
        
        return cmd;
    }
    public String getInsertCmd()
    {
        // antwort is written in Double's text form. 3 becomes 3.0, and 10000000 becomes 1.0E7.
        String inserCmd = "INSERT INTO AMB_KRIT_ABH_ABL_ERG_BEDING(REGEL_ID,ITEM_NR,OP,ANTWORT,ITEM) "+
                          "VALUES("+regelId+","+itemNr+","+textLiteral(op)+","+antwort+","+textLiteral(item)+")";
        
        
        return inserCmd;
    }
    
    /**
     * Deletes the conditions of the rule on item itemNr.
     */
    public String getDeleteCmd()
    {
        // The row is selected by rule and item, not by operator. This removes every condition of
        // the rule on that item, such as both "> 1" and "< 4" of a range.
        String deleteCmd =  "DELETE FROM AMB_KRIT_ABH_ABL_ERG_BEDING WHERE REGEL_ID="+regelId+
                            " AND ITEM_NR="+itemNr;
        return deleteCmd;
    }
    
    /**
     * Changes the conditions of the rule on item itemNr.
     */
    public String getUpdateCmd()
    {
        String updateCmd = "UPDATE AMB_KRIT_ABH_ABL_ERG_BEDING "+
                           "SET OP="+textLiteral(op)+",ANTWORT="+antwort+",ITEM="+textLiteral(item)+" "+
                           "WHERE REGEL_ID="+regelId+" AND ITEM_NR="+itemNr;     
        
        return updateCmd;
    }
    
    /**
     * true when the answer's scale value compares with antwort by op; false without an answer
     * (callers pass null when the item was not answered) and for an unknown operator.
     */
    public boolean istBedGueltig(AmbOS_Answer ans)
    {
        if(ans==null || op==null)
            return false;
        // The comparison is exact on doubles. A stored 0.3 and a value computed as 0.1+0.2 are not
        // equal.
        double wert = ans.getAnswerScaleValue();
        // Surrounding blanks are ignored, so "= " matches "=".
        String o = op.trim();
        if(o.equals("="))
            return wert == antwort;
        else if(o.equals("<>") || o.equals("!="))
            return wert != antwort;
        else if(o.equals("<"))
            return wert < antwort;
        else if(o.equals("<="))
            return wert <= antwort;
        else if(o.equals(">"))
            return wert > antwort;
        else if(o.equals(">="))
            return wert >= antwort;
        return false;
    }
    
    
    public void setRegel_id(int regelId){this.regelId = regelId;}
    
    public void setItem_nr(int itemNr){this.itemNr = itemNr;}
    public int getItemNr(){return itemNr;}
    
    public void setOp(String op){this.op = op;}
    
    public void setAntwort(double antwort){this.antwort = antwort;}
    
    public void setItem(String item){this.item = item;}
    
}
