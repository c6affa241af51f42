/*
 * Holds one operator account: login number, name, validity period, province code, mail flag,
 * status and type, where type is TYPE_COMMON or TYPE_ADMIN. Most members are plain accessors.
 * getProvName looks up the province name through ProvinceManagerBo. The getStr methods render the
 * validity dates with the "yyyy-MM-dd HH:mm:ss" pattern, which is also the pattern OperatorAction
 * parses on create and update.
 */
package com.ralreno.system;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * 操作员信息的集合类
 */
 
public class Operator {
	public static final int TYPE_COMMON=0;//普通工号
	public static final int TYPE_ADMIN=1;//管理工号
	private String loginNo; //工号
	private String loginName; //姓名

	private Date effectBeginTime; //工号有效期开始
	private Date effectEndTime; //工号有效期结束
	private String provCode; //分公司标识
	private String sendMailFlag="0";//接收邮件标识
	/**
	 * The default 0 is the value that OperatorAction's status list pairs with the label 无效.
	 */
	private int status=0;//工号状态
	private int operatorType=TYPE_COMMON;//工号类型：0:普通工号,1;管理员工号.
	public int getOperatorType() {
		return operatorType;
	}
	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}
	public Date getEffectBeginTime() {
		return effectBeginTime;
	}
	public void setEffectBeginTime(Date effectBeginTime) {
		this.effectBeginTime = effectBeginTime;
	}
	public Date getEffectEndTime() {
		return effectEndTime;
	}
	public void setEffectEndTime(Date effectEndTime) {
		this.effectEndTime = effectEndTime;
	}
	/**
	  * 姓名
	  */
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	  * 登录号
	  */
	public String getLoginNo() {
		return loginNo;
	}
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}
	/**
	  * 状态
	  */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	  * 省份
	  */
	public String getProvCode() {
		return provCode;
	}
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}
	
	public String getProvName() {
		// Returns "" when the lookup yields null or an empty Vector; when several beans come back,
		// only the first one is used.
		String provName="";
		Vector v = ProvinceManagerBo.getProvinceList(new String[]{provCode});
		if(v!=null && v.size()>0){
			ProvinceBean prov = (ProvinceBean)v.get(0);
			provName = prov.getProvince_name();
		}
		
		return provName;
	}
	
	public String getStrEffectBeginTime() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe;
		// effectBeginTime must be set first, since format rejects null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(effectBeginTime);
	}
	public String getStrEffectEndTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(effectEndTime);
	}
	public String getSendMailFlag() {
		return sendMailFlag;
	}
	public void setSendMailFlag(String sendMailFlag) {
		this.sendMailFlag = sendMailFlag;
	}	
}
