/*
 * Holds one login record of a service provider, with login and logout times, role, client name,
 * client address and program. It produces the SQL text that creates, inserts, updates and deletes
 * its row in ZPT_DIENSTL_LOGIN_INFO, overriding the BrilaRio methods. Nothing in it runs these
 * commands.
 */
package brilario;

import GaltaLio.TherOS_Format;

import java.util.Date;

public class AmbOS_Dienstleister_LoginInfo  extends BrilaRio {

  public static final String tableName="ZPT_DIENSTL_LOGIN_INFO";
  public static final String sequencName="ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ";
  private String createTable="CREATE TABLE ZPT_DIENSTL_LOGIN_INFO(";
  public static final String DROPCMD="DROP TABLE ZPT_DIENSTL_LOGIN_INFO CASCADE";

  private int id=0;
  private int dienstleisterNr=0;
  private Date loginTime=null;
  private Date logoutTime=null;
  private String diRolle="";
  private String clientName="";
  private String clientIpAdresse="";
  private String programm="";
  
  @Override
  public String getCreateCmdPG(){
    String cmd=  createTable+
         "ID INTEGER NOT NULL,"+
         "DIENSTL_NR INTEGER NOT NULL,"+ 
         "DIENSTL_ROLLE VARCHAR(64),"+
         "LOGIN_TIME TIMESTAMP,"+
         "LOGOUT_TIME TIMESTAMP,"+
         "CLIENT_NAME VARCHAR(64),"+
         "CLIENT_IP_ADD VARCHAR(64),"+
         "PROGRAMM VARCHAR(64),"+
         "CONSTRAINT ZPT_DIENSTL_LOGIN_INFO_PK PRIMARY KEY(ID))";
    return cmd;
  }
  
  @Override
  public String getInsertCmd() {
    // Each time goes through TherOS_Format and is placed unquoted as the first argument of
    // to_timestamp. The helper's output must therefore already be a complete SQL value that fits
    // the 'dd.MM.yyyy HH24:MI:SS' pattern.
    String loginTimeStr=TherOS_Format.timeStampTostringToSave(loginTime);
    String logoutTimeStr=TherOS_Format.timeStampTostringToSave(logoutTime);
    
    String loginTimeSql="to_timestamp("+loginTimeStr+","+"'dd.MM.yyyy HH24:MI:SS'"+")";
    String logoutTimeSql="to_timestamp("+logoutTimeStr+","+"'dd.MM.yyyy HH24:MI:SS'"+")";

    // In text values each single quote is doubled so it stays inside its SQL literal, so a role
    // ab'c becomes 'ab''c'. String.valueOf turns a null field into the text null.
    String inserCmd="INSERT INTO ZPT_DIENSTL_LOGIN_INFO(ID,DIENSTL_ROLLE,CLIENT_NAME,"+
        "CLIENT_IP_ADD,DIENSTL_NR,LOGIN_TIME,LOGOUT_TIME,PROGRAMM)VALUES("+
        id+",'"+String.valueOf(diRolle).replace("'", "''")+"','"+String.valueOf(clientName).replace("'", "''")+"','"+
        String.valueOf(clientIpAdresse).replace("'", "''")+"',"+dienstleisterNr+","+loginTimeSql+","+logoutTimeSql+",'"+String.valueOf(programm).replace("'", "''")+"')";
    return inserCmd;
  }

  @Override
  public String getDeleteCmd(){
    String deleteCmd="DELETE FROM ZPT_DIENSTL_LOGIN_INFO WHERE ID="+id;
    return deleteCmd;
  }

  @Override
  public String getUpdateCmd(){
    String loginTimeStr=TherOS_Format.timeStampTostringToSave(loginTime);
    String logoutTimeStr=TherOS_Format.timeStampTostringToSave(logoutTime);
    
    String loginTimeSql="to_timestamp("+loginTimeStr+","+"'dd.MM.yyyy HH24:MI:SS'"+")";
    String logoutTimeSql="to_timestamp("+logoutTimeStr+","+"'dd.MM.yyyy HH24:MI:SS'"+")";
    String updateCmd="UPDATE ZPT_DIENSTL_LOGIN_INFO SET DIENSTL_NR="+
        dienstleisterNr+",LOGIN_TIME="+loginTimeSql+",LOGOUT_TIME="+logoutTimeSql+" WHERE ID="+
        id;
    return updateCmd;
  }


  public void setId(int id){
    this.id=id;
  }
  public int getId(){
    return id;
  }
  
  public void setDienstleisterNr(int dienstleisterNr){
    this.dienstleisterNr = dienstleisterNr;
  }
  public int getDienstleisterNr(){
    return dienstleisterNr;
  }

  public void setLoginTime(Date loginTime){
    this.loginTime = loginTime;
  }
  public Date getLoginTime(){
    return loginTime;
  }

  public void setLogoutTime(Date logoutTime){
    this.logoutTime = logoutTime;
  }
  public Date getLogoutTime(){
    return logoutTime;
  }

  public void setDiRolle(String diRolle){
    this.diRolle = diRolle;
  }
  public String getDiRolle(){
    return diRolle;
  }

  public void setClientName(String clientName){
    this.clientName = clientName;
  }
  public String getClientName(){
    return clientName;
  }

  public void setClientIpAdresse(String clientIpAdresse){
    this.clientIpAdresse = clientIpAdresse;
  }
  public String getClientIpAdresse(){
    return clientIpAdresse;
  }

  public void setProgramm(String programm){
    this.programm = programm;
  }
  public String getProgramm(){
    return programm;
  }

  

}
