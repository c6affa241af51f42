/*
 * Decides which report file a user may download and then streams it. getFileName checks access
 * first: the user needs either the named role or a data-right row for the province. It then
 * searches report_file for names matching the month and type, and takes the newest.
 * getQuanGuoReportFileName builds a nationwide file name from dates instead of querying the
 * database. The name produced by either method is what getFile expects. getFile joins it to the
 * directory configured in the "app" bundle and hands it to FileDownLoad.
 */
package com.ralreno.newquery.report;

import com.ralreno.newquery.exception.AclException;
import com.ralreno.newquery.file.FileDownLoad;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.system.RoleBO;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ralreno.www.frame.jdbc.SqlQuery;

public class NewReportFormBO {
	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public String getFileName(NewReportForm newReportForm) throws
			AclException {
		//查询该用户在所选省份是否有数据权限
		String aclSql =new StringBuffer().append(
				  "select odr.login_no  from OPERATOR_DATA_RIGHT odr,OPERATOR_REC op ")
				.append(        "  where op.login_no=odr.login_no and op.status=1 " ).
				append(    " and odr.prov_code='")
				.append(escapeSql(newReportForm.getProvCode())).append("'")
				.append(    "  and op.send_mail_flag=1 ")
				.append("and op.login_no='").append(escapeSql(newReportForm.getLoginNO())).
				append("'").toString();
		// The list is non-empty only when the login has an operator row with status 1 and
		// send_mail_flag 1 that holds a data right on the chosen province.
		List aclList = SqlQuery.findList(aclSql);
		// Stays empty when access is granted but no report row matches, so callers receive ""
		// rather than an exception.
		String fileName = "";

		//拥有子公司报表下载角色或该省数据权限的用户才能下载
		if (   RoleBO.isUserOfRole("子公司报表下载角色", newReportForm.getLoginNO()) ||
		         aclList.size() > 0) {
			String yearMonth = newReportForm.getYearMonth();
			String reportType = newReportForm.getReportType();
			String reportTypeSql = "";
			// Types "0" and "1" both select report_type 1 rows and are told apart by "_0_" or
			// "_1_" in the file name. Type "2" selects report_type 2 with no name filter. Any
			// other value adds no type filter at all. The backslash escape makes each underscore
			// literal instead of a LIKE single-character wildcard.
			if (reportType.equals("0")) {
				reportTypeSql =" and rf.report_type=1 " ;
				reportTypeSql += " and rf.file_name like '%\\_0\\_%' escape '\\' ";
			}
			if (reportType.equals("1")) {
				reportTypeSql =" and rf.report_type=1"; 
				reportTypeSql += " and rf.file_name like '%\\_1\\_%' escape '\\' ";
			}
			if (reportType.equals("2")) {
				reportTypeSql = " and  rf.report_type=2 ";
			}
			//按发送时间倒序，取最新的报表文件
			String sql =new StringBuffer().append("select rf.file_name  from report_file rf ")
			.append(" where  rf.file_name  like '%\\_")
			.append(escapeSql(yearMonth) ).append("\\_%'  escape '\\' ")
					.append(reportTypeSql)
			.append( " and rf.prov_code='").append(escapeSql(newReportForm.getProvCode())).append("'")
			.append(" order by rf.send_time desc")
					.toString();
			List list = SqlQuery.findList(sql);
			System.out.println(list.size());
			// Each row arrives as a String[] with file_name at index 0. The loop keeps only the
			// first row, which the descending send_time order makes the latest file.
			for (Iterator it = list.iterator(); it.hasNext(); ) {
				String[] strArr = (String[]) it.next();
				fileName = strArr[0];
				break;
			}
		}
		else{
			throw new AclException("对不起，您没有下载该报表文件的权限,请与系统管理员联系，将您加入到[子公司报表下载角色]");
		}
    
		return fileName;
	}
	public void getFile(HttpServletRequest request,
							HttpServletResponse response,
							String fileName, boolean downZip,
							NewReportForm newReportForm) throws IOException {

		FileDownLoad f = new FileDownLoad();
    // 取配置文件地址
    ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
    Enumeration resEnumeration = resourceBundle.getKeys();
    // Every key in the bundle is copied into the map, but only report.localfile.path is read from
    // it.
    Map m = new HashMap();
    while (resEnumeration.hasMoreElements()) {
          String mkey = (String) resEnumeration.nextElement();
          m.put(mkey, resourceBundle.getString(mkey));
    }
		String sOutfilePath = (String) m.get("report.localfile.path");
    // The configured path and the file name are joined with no separator, so the configured value
    // must already end with one.
    String sourceFileName = new StringBuffer().append(sOutfilePath)
                .append(fileName)
                .toString();

    File tempFile =new File(sourceFileName);
	 
	 // 下载文件
    f.downloadFile(sourceFileName, fileName,
                   response, downZip);
	}
	public String getQuanGuoReportFileName(NewReportForm newReportForm) throws AclException, IOException {
		// Only aclType "0" is accepted; any other value is rejected before the role check runs.
		if(newReportForm.getAclType().equals("0")){
			if(!RoleBO.isUserOfRole("全国各等级单位报表下载角色",
					newReportForm.getLoginNO())){
				throw new AclException("对不起，您没有下载该报表文件的权限,请与系统管理员联系，将您加入到[全国各等级单位报表下载角色]");				
			}else{
				String fileName="QuanGuo_samsune_";
				String fileName2="";
				String nowYearMonth=Datetime.getYearMonth();
				// For the current month, the date part is yesterday's date; for any other month,
				// it is the month's end date as returned by Datetime.
				if(newReportForm.getYearMonth().equals(nowYearMonth)){
						fileName2=new StringBuffer().append(fileName).append(Datetime.getYestodayDate()).append("2.xls").toString();
						fileName=new StringBuffer().append(fileName).append(Datetime.getYestodayDate()).append(".xls").toString();
				}else{
					System.out.println(Datetime.getEndDateOfMonth(newReportForm.getYearMonth()));
					fileName2=new StringBuffer().append(fileName).append(Datetime.getEndDateOfMonth(newReportForm.getYearMonth())).append("2.xls").toString();
					fileName=new StringBuffer().append(fileName).append(Datetime.getEndDateOfMonth(newReportForm.getYearMonth())).append(".xls").toString();	
				}				
				// The result is the ".xls" name with ".zip" appended, e.g. "QuanGuo_samsune_" plus
				// the date plus ".xls.zip".
				return new StringBuffer().append(fileName).append(".zip").toString();
			}
		}
		else{
			throw new AclException("对不起，您不是全国权限用户，没有下载该报表文件的权限");
		}
	}
}
