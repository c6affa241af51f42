/*
 * Looks up every province code except three excluded ones. For each province it finds today's
 * report_file rows stored under the 'samsune' login. When isSendMail is true, it inserts one copy
 * of each of those rows for every active operator with send_mail_flag=1 who has data rights on
 * that province. createReport first calls ExpLocalExcelFileBo.export("samsune") and reads the
 * local report directory from the "app" resource bundle. main turns sending on unless the first
 * argument is "false".
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.Datetime;
import com.ralreno.report.ExpLocalExcelFileBo;

import java.io.File;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

public class CreateSellerRetailReport {
	
	/**
	 * Defaults to false, and createReport only writes rows when it is true, so a caller other than
	 * main must call setSendMail(true) to get inserts.
	 */
	private boolean isSendMail;
	/**
	 * 通过sql语句将省份的编码查出来
	 * @return
	 */
	public List getProCode(){
		// Each row from SqlQuery.findList is a String[] and only its first column is kept, giving
		// prov_code strings in ascending order without '0', '899' and '891'.
		List list = new ArrayList();
		String sql = "select prov_code from province p  where  prov_code<>'0' and prov_code<>'899' and prov_code<>'891' order by prov_code" ;
	
		List listProvCode = SqlQuery.findList(sql);
		
		String[] item = null ;
		for(Iterator it = listProvCode.iterator();it.hasNext();){
			item = (String[]) it.next();
			list.add(item[0]);
		}
		return list ;
	}
	
	/**
	 * 将报表放到一张表中
	 * @throws Exception
	 */
	public  void createReport() throws Exception {
		ExpLocalExcelFileBo expLocalExcelFileBo=new ExpLocalExcelFileBo();
		// Runs before the query below, which reads report_file rows under the same 'samsune' login
		// inserted today.
		expLocalExcelFileBo.export("samsune");
		
		// The SQL compares this with to_char(insert_time,'yyyyMMdd'), so rows only match if it
		// uses that eight-digit form.
		String todayDate = Datetime.getTodayDate();
		List provList = getProCode();
		
		
		// Every key of the bundle is copied, but only report.localfile.path is read from the map.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
        Enumeration resEnumeration = resourceBundle.getKeys();
        Map m = new HashMap();
        while (resEnumeration.hasMoreElements()) {
        	String mkey=(String) resEnumeration.nextElement() ;
        	m.put(mkey,resourceBundle.getString(mkey));
        }

		
		
		for(int i = 0 ;i < provList.size(); i ++ ){
			String provCode = (String) provList.get(i);
				// Recipients are operators with status 1 and send_mail_flag 1 that hold a
				// data-right row for this province.
				String userSql = new StringBuffer().append("select odr.login_no from OPERATOR_DATA_RIGHT odr,OPERATOR_REC op "
			        		+ " where op.login_no=odr.login_no and op.status=1 and odr.prov_code='").append(provCode).append("'")
			        			.append(" and op.send_mail_flag=1").toString();
				String sql = new StringBuffer().append("select rf.file_name,rf.report_type " +
						"from report_file rf " +
						"where rf.login_no='samsune'" +
						" and to_char(rf.insert_time,'yyyyMMdd')='" ).append(todayDate).append("' ")
					  	.append("and  rf.prov_code='")
					  	.append(provCode)
						.append("'")
						.toString();
				
				List list = SqlQuery.findList(sql);
				Iterator it = list.iterator();
				
				String[] item = null ;
			    String fileName = null;
			    String type = null;
				List userList = SqlQuery.findList(userSql);
				String[] itemUser = null;
				
				 //本地报表文件目录
		        String sFilePath= (String) m.get("report.localfile.path");
		        
				// Writes one insert per file per recipient, so 2 files and 3 recipients give 6
				// rows, each with send_flag 0 and the recipient's login_no.
				while(it.hasNext()){
					item = (String[]) it.next();
					fileName = item[0];
					type = item[1];
						for(int j = 0; j< userList.size(); j ++ ){
							itemUser = (String[]) userList.get(j);
							String loginNO = itemUser[0];
							
							
							File f = new File(new StringBuffer().append(sFilePath).append(fileName).toString());
							  // A missing file is only logged; the row for it is still inserted.
							  if(!f.exists()){    
							         System.out.println(f.getName()+" :源文件不存在");
							  }
							  String reportFilesql = new StringBuffer().append("insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) " +
					  					"values(seq_report_file_id.nextval,?,?,?,sysdate,0,'")
					  					.append(loginNO)
					  					.append("')").toString();
							  String tmpProvCode = provCode ;
							  SqlParameter[] sqlParameter = new SqlParameter[3];
							  sqlParameter[0]= new SqlParameter("prov_code",Types.VARCHAR,tmpProvCode);
							  sqlParameter[1]= new SqlParameter("file_name",Types.VARCHAR,fileName);
							  sqlParameter[2]= new SqlParameter("report_type",Types.VARCHAR,type);
							  
							  // The parameters are built either way; only the insert depends on
							  // the flag.
							  if(isSendMail)
							  SqlInsert.insert(reportFilesql, sqlParameter);
						}
				}
				
		}
	}

	public static void main(String[] args) {
		CreateSellerRetailReport c = new CreateSellerRetailReport() ;
		try {
			c.setSendMail(true);
			// Only an exact "false" turns sending off; any other first argument, or none, leaves
			// it on.
			if(args.length > 0 && args[0] != null && args[0].equals("false")){
				System.out.println("本操作不会发送邮件");
				c.setSendMail(false);
			}
			c.createReport();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSendMail(boolean isSendMail) {
		this.isSendMail = isSendMail;
	}

	/**
	 * @return the isSendMail
	 */
	public boolean isSendMail() {
		return isSendMail;
	}

}
