/*
 * Supplies the lookups behind the stock report: terminal base names, the stock-count dates
 * recorded for a name, and that name's terminal-type IDs or K3 codes. The date and K3-code lookups
 * go through DBmanager's JDBC template with a LIKE parameter; the other two go through SqlQuery.
 */
package com.ralreno.newreport.stock;

import com.ralreno.newreport.db.DBmanager;
import com.ralreno.newreport.exception.TerminalException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlQuery;

public class AllData {
  public AllData() {

  }
  /**
   * 获取k3系统里盘库的日期列表
   * @param terminalBaseName
   * @return List
   */
  public static List getPanKuRiQi(String terminalBaseName){
    List riqiList=new ArrayList();
    String pankuDateSql="select pankuriqi from "
                        +" jim_panku where xinghao like ? "
                        +" group by pankuriqi order by pankuriqi ";
    // Matches any model containing the name, so a base name can also pick up counts of longer
    // names containing it. Dates come back once each in ascending order, and an empty list means
    // createSheet writes no sheet.
    List panDateList=DBmanager.getJdbcTemplate().queryForList(pankuDateSql,
        new Object[] {"%" + terminalBaseName + "%"});
    for(int i=0;i<panDateList.size();i++){
      Map map=(Map)panDateList.get(i);
      riqiList.add(map.get("PANKURIQI"));
    }
    return riqiList;
  }

  /**
   * 获取终端系统的所有的机型，基本名称版本
   * @return List
   */
  public static List getAllTerminalBaseName(){
    // Keeps kind 6 types whose qingku_flag is not 2, one row per root name, and reads the first
    // column of each row.
    String sql="select tt.root_name from terminal_type tt where tt.qingku_flag<>2 and tt.kind_id=6 group by tt.root_name";

    List list=SqlQuery.findList(sql);
    List allTerminalBaseNameList= new ArrayList();
    for(Iterator it=list.iterator();it.hasNext();){
      String[] row=(String[])it.next();
      allTerminalBaseNameList.add(row[0]);
    }
    return allTerminalBaseNameList;
  }

  /**
   * 获取终端系统中 该机型包含的所有终端的id 以便提取销量\盘库
   * @param terminalBaseName 终端系统中 的该机型的基本名称
   * @return int[]
   */
  public static int[] getPsiTerminalTypeIDsByBaseName(String terminalBaseName) throws TerminalException{

    //单引号转义，防止拼接进SQL时被截断
    String safeName = terminalBaseName == null ? null : terminalBaseName.replaceAll("'", "''");
    String sql="select tt.id from terminal_type tt where tt.root_name ='"+safeName+"'";

    List list = SqlQuery.findList(sql);
    int[] terminalPsiIDs=new int[list.size()];
    // A name with no matching types throws instead of returning an empty array.
    if (terminalPsiIDs.length==0) {
        throw new TerminalException("在终端系统中无此机型，机型基本名称为"+terminalBaseName);

    }
    for (int i = 0; i < terminalPsiIDs.length; i++) {
      terminalPsiIDs[i] = 0;
    }
    int i=0;
    for(Iterator it=list.iterator();it.hasNext();)
    {
      String[] row=(String[])it.next();
      // Each id must parse as an int, or NumberFormatException is raised.
      terminalPsiIDs[i]=Integer.parseInt(row[0]);
      i++;
    }
    return terminalPsiIDs;
  }

  /**
   * 获取k3系统中 该机型包含的所有终端的编码 以便提取盘库数据
   * @param terminalBaseName 终端系统中 的该机型的基本名称
   * 对应k3盘库的机型终端名称
   * @return String[]
   */
  public String[] getK3TerminalCodesByBaseName(String terminalBaseName) throws TerminalException{
    String sql="select  terminal_code  from terminal_info_view_forpsi " +
        "where terminal_name like ?";

    // Also a substring LIKE match, read back through the upper-case key TERMINAL_CODE, and an
    // empty result throws TerminalException.
    List list=DBmanager.getJdbcTemplate().queryForList(sql,
        new Object[] {"%" + terminalBaseName + "%"});
    String[] k3TerminalCodes=new String[list.size()];
    if(list.size()==0){
      throw new TerminalException("在k3系统中无此机型，机型基本名称为"+terminalBaseName);
    }
    for (int i = 0; i < list.size(); i++) {
      Map map=(Map)list.get(i);
      k3TerminalCodes[i]=(String)map.get("TERMINAL_CODE");
    }
    return k3TerminalCodes;
  }
}
