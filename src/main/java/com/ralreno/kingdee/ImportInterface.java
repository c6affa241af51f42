package com.ralreno.kingdee;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class ImportInterface extends Thread{
private Connection con;	
ImportSqlServerProv prov = new ImportSqlServerProv();
ImportSqlServerSell sell = new ImportSqlServerSell();
KingInterfaceFormBean theForm=new KingInterfaceFormBean();
/**
 * One column per value written to CPRATER_CLIENT, in the order code, name, address, attribute,
 * flag, province code, province, city code, city.
 */
private final int CP_COL_COUNT = 9;
   public static void main(String[] arg) throws Exception{
	   ImportInterface inter = new ImportInterface();
	   inter.start();
   }
   
   /**
    * Each pass runs the four imports in a fixed order. A failure in any of them is logged and
    * skips the rest of that pass, but the loop still sleeps and tries again.
    */
   public void run(){
	   try{
		   while(true){
			   try{
				   FileLog.debugLog("导入文件开始");
				   mailHandle();
				   k3Handle();
				   prov.LayIn();
				   sell.sellHandle(theForm);
				   FileLog.debugLog("导入文件结束");
			   }catch(Exception e){
				   FileLog.errorLog(e);
			   }
			   // Falls back to one day when the interval row cannot be read or parsed.
			   int time = 24*3600;
			   try{
				   time = getSleepTime();//获取休眠时间
			   }catch(Exception e){
				   FileLog.errorLog(e);
			   }
			   // The configured interval is in seconds; for example, 3600 sleeps 3,600,000 ms
			   // before the next pass.
			   Thread.sleep(time*1000);
		   }
	   }catch(Exception e){
		   FileLog.errorLog(e);
	   }
   }
   
   public int getSleepTime(){
	   int time = 24*3600;
	   String sql = "select value from CPRATER_CLIENT_CFG where name = 'interval'";
	   List list = SqlQuery.findList(sql);
	   if(list!=null&&list.size()>0){
		   // Only the first column of the first row is used, and it must parse as an integer or
		   // this throws NumberFormatException.
		   time = Integer.parseInt(((String[])list.get(0))[0]);
	   }
	   return time;
   }
   
   public void mailHandle() throws Exception{
	   String filePath = ResourceBundle.getBundle("app").getString("interface.kingdee.path");
		File file = new File(filePath);
		// The configured path is joined by plain concatenation, so it has to end with a separator.
		new File(filePath+"bak/").mkdirs();
		String[] fileList = file.list();
		if(fileList!=null&&fileList.length>0){
			for(int i=0;i<fileList.length;i++){
				FileLog.debugLog("文件:"+fileList[i]);
				File subFile = new File(filePath+fileList[i]);
				if(subFile.isFile()){
					// Files whose name contains this substring are handled here. A name that also
					// contains "object_" is already moved to bak/ before k3Handle scans the
					// directory.
					if(subFile.getName().indexOf("cprater_client")>-1){
						FileInputStream fileInputStream = new FileInputStream(subFile);
						try{
							importFile(fileInputStream);                        //导入
							insertCity(); 
						}catch(Exception e){                                       //导入中出现异常
							FileLog.errorLog(subFile.getName() + "文件导入出现异常：" + e.getMessage());
						}
						fileInputStream.close();
						FileLog.debugLog(filePath+"bak/"+fileList[i]);
						// The file is moved to bak/ whether or not the import succeeded, so each
						// file is attempted only once.
						subFile.renameTo(new File(filePath+"bak/"+fileList[i]));
					}
				}
			}
		}
   }
   
   public ReturnInfo importFile(InputStream is) throws Exception{                  //模板导入
	   	ReturnInfo retInfo = new ReturnInfo();  
		Workbook rwb = null;  
		rwb = Workbook.getWorkbook(is);
		// Client data comes from the fourth sheet (index 3), which must have exactly CP_COL_COUNT
		// columns.
		Sheet rs = rwb.getSheet(3);
		rwb.getSheets();   
		rs.getRows();
		int cols = rs.getColumns();
		if(cols!=CP_COL_COUNT){
			retInfo.setFlag(false);
			retInfo.setInfo("导入的文件内容缺少列或太多列！要求"+CP_COL_COUNT+"列,目前列数是:"+cols);
			FileLog.errorLog(retInfo.getInfo());
			return retInfo;
		}else{
			retInfo.setFlag(true);
		}
		ArrayList info = getData(rwb);
		input(info);
		rwb.close();		
		return retInfo;
	}
   
   public ArrayList getData(Workbook rwb) throws Exception{
	   ArrayList info = new ArrayList();
	   Sheet rs = rwb.getSheet(3);
	   rwb.getSheets(); 
	   int rows = rs.getRows();
	   int cols = rs.getColumns();
	   // Row 0 is a header and is skipped.
	   for(int i=1;i< rows;i++){
		   String[] itemp = new String[cols];
		   for(int j=0;j< cols;j++){
			   Cell ctemp=rs.getCell(j,i);
			   String value =ctemp.getContents().trim();
			   itemp[j] = value;
		   }
		   info.add(itemp);   
	   }
	   return info;
   }
   
   public void input(ArrayList list) throws Exception{
	    Connection conn = null;
		PreparedStatement pStmt = null;
		try {		
			conn = DataSourceUtils.getConnection();
			// All rows of one file go in one transaction, so a single bad row, such as a
			// non-integer FLAG, rolls back the whole file.
			conn.setAutoCommit(false);
			for(int i=0;i<list.size();i++){
				String[] info = (String[])list.get(i);
				String delSql = "delete from CPRATER_CLIENT where code=?";
				String inSql = " insert into CPRATER_CLIENT(CODE,NAME,CLIENT_ADDR,ATTRIBUTE,FLAG,create_time,provincecode,province,citycode,city) values(?,?,?,?,?,sysdate,?,?,?,?)";
				// Deleting by code before inserting makes a re-imported client replace the earlier
				// row instead of duplicating it.
				SqlDelete.delete(conn,delSql, new SqlParameter("code",java.sql.Types.VARCHAR ,info[0]));
				SqlInsert.insert(conn,inSql, new SqlParameter[]{
						new SqlParameter("code",java.sql.Types.VARCHAR,info[0]),
						new SqlParameter("NAME",java.sql.Types.VARCHAR,info[1]),
						new SqlParameter("CLIENT_ADDR",java.sql.Types.VARCHAR,info[2]),
						new SqlParameter("ATTRIBUTE",java.sql.Types.VARCHAR,info[3]),
						new SqlParameter("FLAG",java.sql.Types.INTEGER,new Integer(info[4])),
						new SqlParameter("provincecode",java.sql.Types.VARCHAR,info[5]),
						new SqlParameter("province",java.sql.Types.VARCHAR,info[6]),
						new SqlParameter("citycode",java.sql.Types.VARCHAR,info[7]),
						new SqlParameter("city",java.sql.Types.VARCHAR,info[8])});
			}
			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			try {
				if (pStmt != null) {
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				DataSourceUtils.closeConnection(conn);
			} catch (Exception e) {
				throw e;
			}
		}
	}

   public void k3Handle() throws Exception{
	   String filePath = ResourceBundle.getBundle("app").getString("interface.kingdee.path");
		File file = new File(filePath);
		new File(filePath+"bak/").mkdirs();
		String[] fileList = file.list();
		if(fileList!=null&&fileList.length>0){
			for(int i=0;i<fileList.length;i++){
				FileLog.debugLog("文件:"+fileList[i]);
				File subFile = new File(filePath+fileList[i]);
				if(subFile.isFile()){
					if(subFile.getName().indexOf("object_")>-1){
						FileInputStream fileInputStream = new FileInputStream(subFile);
						try{
							importK3File(fileInputStream);                        //导入
						}catch(Exception e){                                       //导入中出现异常
							FileLog.errorLog(subFile.getName() + "文件导入出现异常：" + e.getMessage());
						}
						fileInputStream.close();
						FileLog.debugLog(filePath+"bak/"+fileList[i]);
						subFile.renameTo(new File(filePath+"bak/"+fileList[i]));
					}
				}
			}
		}
   }
   
   public ReturnInfo importK3File(InputStream is) throws Exception{                  //模板导入
	   	ReturnInfo retInfo = new ReturnInfo();  
		Workbook rwb = null;  
		rwb = Workbook.getWorkbook(is);
		// K3 type data is read from the first sheet and must have exactly 3 columns: code, name
		// and status.
		Sheet rs = rwb.getSheet(0);
		rwb.getSheets();   
		rs.getRows();
		int cols = rs.getColumns();
		if(cols!=3){
			retInfo.setFlag(false);
			retInfo.setInfo("导入的文件内容缺少列或太多列！要求3列,目前列数是:"+cols);
			FileLog.errorLog(retInfo.getInfo());
			return retInfo;
		}else{
			retInfo.setFlag(true);
		}
		ArrayList info = getK3Data(rwb);
		inputK3(info);
		rwb.close();		
		return retInfo;
	}
   
   public ArrayList getK3Data(Workbook rwb) throws Exception{
	   ArrayList info = new ArrayList();
	   Sheet rs = rwb.getSheet(0);
	   rwb.getSheets(); 
	   int rows = rs.getRows();
	   int cols = rs.getColumns();
	   for(int i=1;i< rows;i++){
		   String[] itemp = new String[cols];
		   for(int j=0;j< cols;j++){
			   Cell ctemp=rs.getCell(j,i);
			   String value =ctemp.getContents().trim();
			   itemp[j] = value;
		   }
		   info.add(itemp);   
	   }
	   return info;
   }
   
   public void inputK3(ArrayList list) throws Exception{
	    Connection conn = null;
		PreparedStatement pStmt = null;
		try {		
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			for(int i=0;i<list.size();i++){
				String[] info = (String[])list.get(i);
				String seSql = "select name from TERMINAL_TYPE_K3 where code='"+escapeSql(info[0])+"'";
				String inSql = "insert into TERMINAL_TYPE_K3(CODE,NAME,STATUS,create_time) values(?,?,?,sysdate)";
				String upSql = "update  terminal_type_k3 set name=? , status=? where code=?";
				// Updates when the code already exists and inserts otherwise. STATUS must parse as
				// an integer.
				List type = SqlQuery.findList(seSql);
				if(type!=null&&type.size()>0){
					SqlUpdate.update(conn,upSql, new SqlParameter[]{
							new SqlParameter("NAME",java.sql.Types.VARCHAR,info[1]),
							new SqlParameter("STATUS",java.sql.Types.INTEGER,new Integer(info[2])),
							new SqlParameter("code",java.sql.Types.VARCHAR,info[0])}
					);
				}else{
					SqlInsert.insert(conn,inSql, new SqlParameter[]{
						new SqlParameter("code",java.sql.Types.VARCHAR,info[0]),
						new SqlParameter("NAME",java.sql.Types.VARCHAR,info[1]),
						new SqlParameter("STATUS",java.sql.Types.INTEGER,new Integer(info[2]))});
				}
			}
			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			try {
				if (pStmt != null) {
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				DataSourceUtils.closeConnection(conn);
			} catch (Exception e) {
				throw e;
			}
		}
	}

   /**
    * Links client cities to the city table for provinces whose name is shorter than 4 characters.
    * A city whose name already exists gets its K3 code updated, matched on name alone. Otherwise
    * it is inserted under the matching province with a generated code.
    */
   public void insertCity() throws Exception{
		String getK3CitySql="select distinct citycode,city,province from cprater_client where LENGTH(province) < 4 ";
		String getProvSql="select prov_code,prov_name from province where prov_code <> '0'";
		String getCitySql="select city_name from city where city_code <> '0'";
		
		List listProv=SqlQuery.findList(getProvSql);
		List listK3City=SqlQuery.findList(getK3CitySql);
		List listCity=SqlQuery.findList(getCitySql);
		List listCode=SqlQuery.findList("select city_code from city");
		// Holds every existing city code, so a generated code is never reused within one run or
		// against stored rows.
		Set usedCodes=new HashSet();
		Iterator codeItr=listCode.iterator();
		while(codeItr.hasNext()){
			usedCodes.add(((String[])codeItr.next())[0]);
		}
		
		Iterator cityK3Itr = listK3City.iterator();
		int i=0;
		while(cityK3Itr.hasNext()){
			String cityk3Array[]=(String[])cityK3Itr.next();
			Iterator provItr = listProv.iterator();
			while(provItr.hasNext()){
				String provArray[]=(String[])provItr.next();
				boolean index=true;
				if(cityk3Array[2].equals(provArray[1])){
				Iterator cityItr=listCity.iterator();
				while(cityItr.hasNext()){
					String cityArray[]=(String[])cityItr.next();	
					if(cityk3Array[1].equals(cityArray[0])){
						index=false;
						String strUpdateSql="update city set K3_city_code='"+escapeSql(cityk3Array[0])+"' where city_name = '"+escapeSql(cityArray[0])+"'";
						SqlUpdate.update(strUpdateSql);
					}
				}
					
				if(index){
					// i is appended and bumped until the code is unused; for example, "x" + 42 + 7
					// + 0 gives "x4270".
					String cityCode=getCityCode()+i;
					while(!usedCodes.add(cityCode)){
						i++;
						cityCode=getCityCode()+i;
					}
					String strInsertSql="insert into city(city_code,city_name,prov_code,K3_city_code,flag)values('" 
						 +cityCode+"','" 
						 +escapeSql(cityk3Array[1])+"','" 
						 +provArray[0]+"','"
						 +escapeSql(cityk3Array[0])+"',0)";
			    	SqlInsert.insert(strInsertSql);
			    	i++;
			    }
				}
			}
		}
   }	

	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		return value==null?null:value.replace("'","''");
	}
	
	public String getCityCode(){
		Random rdm=new Random(System.currentTimeMillis());
		Random rdm2=new Random();
		// intRd falls in 1..100 and intRd2 in 1..10.
		int intRd=(Math.abs(rdm.nextInt()))%100+1;
		int intRd2=(Math.abs(rdm2.nextInt()))%10+1;
		String cityCode="x"+intRd+intRd2;
		return cityCode;
	}

   
}
