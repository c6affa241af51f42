/*
 * Looks up the logistics and sale state of each IMEI typed one per line into the form, returning
 * it either as a list of ImeiStatusBean for display or as rows of an Excel sheet written to a
 * stream. Both paths normalise the input with chgHanSymbol2Zen, split it into lines and run the
 * grouped logistics query for each line. Only when the sell status code is 0 or 2 do they run a
 * second query for the newest sale record. Status codes become yes/no text after the sale lookup,
 * and province codes are resolved to names through ProvinceManagerBo.getCityHash.
 */
package com.ralreno.query.imeistatus;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class ImeiStatusBo {
	//查询
	public ArrayList searchImei(ImeiStatusFormBean theForm){

		ArrayList imeiList=new ArrayList();
		List list=null;
		Iterator itr=null;
		String[] strArray=null;
		ImeiStatusBean imeiBean=null;
		Hashtable provinceConf=null;
		
		// Groups logistics rows by every non-aggregated column, so each distinct
		// model/colour/card/dealer/status combination gives one row with its latest and earliest
		// shipping dates; the IMEI literal and the group-by clause are appended per input line.
		// Column order fixes the indexes read below: 0 imei, 1 model, 2 colour, 3 card number, 4
		// card status, 5 province code, 6 dealer, 7 latest date, 8 sell status, 9 earliest date.
		String zqcSql="select zql.imei,c.name type,d.name color, " +
				"zql.zq_card_no,zql.card_status," +
				"b.prov_code,zql.dealer_name," +
				"max(zql.consignment_date) date_max,zql.sell_status," +
				"min(zql.consignment_date) date_min " +
				"from zq_card_logistics zql,city b,terminal_type c,color_conf d " +
				"where " +
				"b.city_code = zql.assign_city_code " +
				"and zql.terminal_type_id = c.id and zql.color_id=d.color_id " +
				"  and zql.imei =";
//		零售店，促销员，销售时间在sell_data里
//		销售状态：0或2: 是；1：否
		String imei = chgHanSymbol2Zen(theForm.getBase_no());
		// Windows line endings are reduced to \n first, so input "A\r\nB" splits into ["A","B"];
		// each piece is also trimmed before it enters the query.
		imei = imei.replaceAll("\r", "");
		String[] imeis=imei.split("\n");
		// chgHanSymbol2Zen returns "" for null, so imei is never null here; blank input skips the
		// loop and returns an empty list.
		if(imei != null && !imei.equals("") ){
			for(int i=0;i<imeis.length;i++){
				list=SqlQuery.findList(zqcSql+"'"+imeis[i].trim()+"' "+
										"group by zql.imei,c.name, d.name, zql.zq_card_no,zql.card_status," +
										"b.prov_code,zql.dealer_name,zql.sell_status  order by date_max desc");
				System.out.println(list.size()+"++++++++++++++++++++++++++++");
				itr=list.iterator();
				// Every grouped row becomes its own bean, newest shipping date first, so one IMEI
				// that shipped under two dealers yields two beans.
				if(list.size()!=0){
					while(itr.hasNext()){
						strArray=(String[])itr.next();
						imeiBean=new ImeiStatusBean();
						// The map is looked up with the prov_code column and its values are used
						// as province names; a code missing from the map leaves the name null.
						provinceConf=ProvinceManagerBo.getCityHash();
						imeiBean.setImei(strArray[0]);
						
						imeiBean.setAvailSerial("是");
						
						imeiBean.setTerminal_type(strArray[1]);	
						imeiBean.setColor(strArray[2]);	
						imeiBean.setZq_card_no(strArray[3]);
						// Codes other than 0 and 1 pass through unchanged.
						if(strArray[4].equals("0")){
							strArray[4] = "无效";
						}else if(strArray[4].equals("1")){
							strArray[4] = "有效";
						}
						imeiBean.setZq_card_status(strArray[4]);
						imeiBean.setProv_name_zqc((String)provinceConf.get(strArray[5]));
						imeiBean.setDealer_name(strArray[6]);
						imeiBean.setConsignment_date_end(strArray[7]);
						imeiBean.setConsignment_date_begin(strArray[9]);//最早发货日期

						//销售状态为0或2时，查询最新的销售记录
						if(strArray[8].equals("0")||strArray[8].equals("2")){
							String sql_sell = "select sd.prov_code, c.city_name as city_name,r.retail_name as retail_name, s.seller_name as seller_name,sd.sell_time as sell_time " +
									"from sell_data sd,city c,retail r,seller s " +
									"where " +
									"sd.city_code = c.city_code " +
									"and sd.retail_no = r.retail_no " +
									"and sd.seller_no = s.seller_no " +
									"and sd.imei=";
							// Ordered newest first, and only the first row is used, so the bean
							// shows the latest sale of this IMEI; with no sale rows the sale
							// fields stay null.
							List selllist=SqlQuery.findList(sql_sell+"'"+imeis[i].trim()+"' order by sd.sell_time desc ");
							Iterator itr2=selllist.iterator();
							if(!(selllist.size()==0)){
								if(itr2.hasNext()){
									String[] sellArray = (String[])itr2.next();
									imeiBean.setProv_name_sell((String)provinceConf.get(sellArray[0]));//销售省份
									imeiBean.setCity(sellArray[1]);//销售城市
									imeiBean.setRetail_name(sellArray[2]);//销售零售店
									imeiBean.setSeller(sellArray[3]);//促销员
									imeiBean.setSell_date(sellArray[4]);//销售时间
								}
							}
						}						
						if(strArray[8].equals("0")||strArray[8].equals("2")){
							strArray[8] = "是";
						}else if(strArray[8].equals("1")){
							strArray[8] = "否";
						}
						imeiBean.setSell_status(strArray[8]);//是否销售
						imeiList.add(imeiBean);					
						System.out.println(".................");
					}
				}else{
					// An unmatched line still yields one bean, marked "否", so the result has at
					// least one entry per input line and keeps the input order.
					imeiBean=new ImeiStatusBean();
	 				imeiBean.setImei(imeis[i]);
	 				imeiBean.setAvailSerial("否");

					imeiBean.setTerminal_type("");	
					imeiBean.setColor("");
					imeiBean.setZq_card_no("");
					imeiBean.setZq_card_status("");
					imeiBean.setProv_name_zqc("");
					imeiBean.setDealer_name("");
					imeiBean.setConsignment_date_end("");
					imeiBean.setSell_status("");
					imeiBean.setProv_name_sell("");//销售省份
					imeiBean.setCity("");//销售城市
					imeiBean.setRetail_name("");//销售零售店
					imeiBean.setSeller("");//促销员
					imeiBean.setSell_date("");//销售时间
					
					/**
					 * 如果不是有效串码查询无结果
					 */

					imeiList.add(imeiBean);	
					
				}

			}
			return imeiList;		
		}else{
			return imeiList;
		} 
		
	}
	
	/**
	 * 导出excel 
	 * @param os
	 * @param theForm
	 * @param user
	 * @return
	 */
	public ReturnInfo saveImInExcel(OutputStream os, ImeiStatusFormBean theForm,User user) {
		// Returns code zq_0005 with flag true on success, or zq_0004 with flag false when
		// building, writing or closing the workbook throws; the error is logged via FileLog.
		ReturnInfo retInfo=new ReturnInfo();
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(os);
			WritableSheet ws = wwb.createSheet("im提货报表_"+1, 0);
			// Row 0 holds the headers, so data starts at row 1 and the serial number in column 0
			// equals the row index: the third input line lands on row 3 with serial "3".
			int intTotal=1;
			ws.addCell(new Label(0,0,"序号"));
			ws.addCell(new Label(1,0,"串号"));
			ws.addCell(new Label(2,0,"行货"));
			ws.addCell(new Label(3,0,"机型"));
			ws.addCell(new Label(4,0,"颜色"));
			ws.addCell(new Label(5,0,"真情卡"));
			ws.addCell(new Label(6,0,"真情卡状态"));
			ws.addCell(new Label(7,0,"发货省份"));
			ws.addCell(new Label(8,0,"经销商"));
			ws.addCell(new Label(9,0,"最新发货日期"));
			ws.addCell(new Label(10,0,"最早发货日期"));
			ws.addCell(new Label(11,0,"销售"));
			ws.addCell(new Label(12,0,"销售省份"));
			ws.addCell(new Label(13,0,"销售城市"));
			ws.addCell(new Label(14,0,"销售零售店"));
			ws.addCell(new Label(15,0,"促销员"));
			ws.addCell(new Label(16,0,"销售时间"));

			List list=null;
			Iterator itr=null;
			Iterator itr2=null;
			String[] strArray=null;
			String[] sellArray=null;

			Hashtable provinceConf=null;
			String zqcSql="select zql.imei,c.name type,d.name color, " +
					"zql.zq_card_no,zql.card_status," +
					"b.prov_code,zql.dealer_name," +
					"max(zql.consignment_date) date_max,zql.sell_status," +
					"min(zql.consignment_date) date_min " +
					"from zq_card_logistics zql,city b,terminal_type c,color_conf d " +
					"where " +
					"b.city_code = zql.assign_city_code " +
					"and zql.terminal_type_id = c.id and zql.color_id=d.color_id " +
					"  and zql.imei =";

			String imei = chgHanSymbol2Zen(theForm.getBase_no());
			imei = imei.replaceAll("\r", "");
			String[] imeis=imei.split("\n");
			if(imei != null && !imei.equals("") ){
				for(int i=0;i<imeis.length;i++){
					list=SqlQuery.findList(zqcSql+"'"+imeis[i].trim()+"' "+
											"group by zql.imei,c.name, d.name, zql.zq_card_no,zql.card_status," +
											"b.prov_code,zql.dealer_name,zql.sell_status  order by date_max desc");
					itr=list.iterator();
					// Unlike searchImei, each input line gets exactly one sheet row: an unmatched
					// line gets a "否" row with blank cells.
					if(list.size()==0){
						ws.addCell(new Label(0,intTotal,intTotal+""));//序号
						ws.addCell(new Label(1,intTotal,imeis[i]));
						ws.addCell(new Label(2,intTotal,"否"));
						ws.addCell(new Label(3,intTotal,""));//机型
						ws.addCell(new Label(4,intTotal,""));//颜色
						ws.addCell(new Label(5,intTotal,""));//真情卡
						ws.addCell(new Label(6,intTotal,""));//卡状态
						ws.addCell(new Label(7,intTotal,""));//发货省份
						ws.addCell(new Label(8,intTotal,""));
						ws.addCell(new Label(9,intTotal,""));
						ws.addCell(new Label(10,intTotal,""));
						ws.addCell(new Label(11,intTotal,""));
						ws.addCell(new Label(12,intTotal,""));
						ws.addCell(new Label(13,intTotal,""));
						ws.addCell(new Label(14,intTotal,""));
						ws.addCell(new Label(15,intTotal,""));
						ws.addCell(new Label(16,intTotal,""));
						
						intTotal++;
					}else{
						// Only the first grouped row, the one with the latest shipping date, is
						// written; further groups for the same IMEI are not exported.
						if(itr.hasNext()){
							strArray=(String[])itr.next();
							provinceConf=ProvinceManagerBo.getCityHash();
							ws.addCell(new Label(0,intTotal,intTotal+""));//序号
							ws.addCell(new Label(1,intTotal,strArray[0]));
							ws.addCell(new Label(2,intTotal,"是"));
							ws.addCell(new Label(3,intTotal,strArray[1]));//机型
							ws.addCell(new Label(4,intTotal,strArray[2]));//颜色
							ws.addCell(new Label(5,intTotal,strArray[3]));//真情卡
							if(strArray[4].equals("0")){
								strArray[4] = "无效";
							}else if(strArray[4].equals("1")){
								strArray[4] = "有效";
							}
							ws.addCell(new Label(6,intTotal,strArray[4]));//卡状态
							ws.addCell(new Label(7,intTotal,(String)provinceConf.get(strArray[5])));//发货省份
							ws.addCell(new Label(8,intTotal,strArray[6]));
							ws.addCell(new Label(9,intTotal,strArray[7]));
							ws.addCell(new Label(10,intTotal,strArray[9]));
							
							//销售信息
							if(strArray[8].equals("0")||strArray[8].equals("2")){
								String sql_sell = "select sd.prov_code, c.city_name as city_name,r.retail_name as retail_name, s.seller_name as seller_name,sd.sell_time as sell_time " +
										"from sell_data sd,city c,retail r,seller s " +
										"where " +
										"sd.city_code = c.city_code " +
										"and sd.retail_no = r.retail_no " +
										"and sd.seller_no = s.seller_no " +
										"and sd.imei=";
								List selllist=SqlQuery.findList(sql_sell+"'"+imeis[i].trim()+"' order by sd.sell_time desc ");
								itr2=selllist.iterator();
								// Columns 12 to 16 are written only when a sale record exists;
								// otherwise those cells are left absent rather than blank.
								if(!(selllist.size()==0)){
									if(itr2.hasNext()){
										sellArray = (String[])itr2.next();
										ws.addCell(new Label(12,intTotal,(String)provinceConf.get(sellArray[0])));//销售省份
										ws.addCell(new Label(13,intTotal,sellArray[1]));//销售城市
										ws.addCell(new Label(14,intTotal,sellArray[2]));//销售零售店
										ws.addCell(new Label(15,intTotal,sellArray[3]));//促销员
										ws.addCell(new Label(16,intTotal,sellArray[4]));//销售时间
									}
								}
							}	
							
							// As in searchImei, the text rewrite follows the sale lookup because
							// that lookup tests the raw codes.
							if(strArray[8].equals("0")||strArray[8].equals("2")){
								strArray[8] = "是";
							}else if(strArray[8].equals("1")){
								strArray[8] = "否";
							}
							ws.addCell(new Label(11,intTotal,strArray[8]));//是否销售
							
						}
						intTotal++;
					}
				}
			}			
			//输出
			wwb.write();
			//返回状态信息
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出销售记录成功！");
		} catch (Exception e) {
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出销售记录失败！");
			FileLog.errorLog(e);
		} finally {
			// If close fails, the return inside finally replaces any earlier success with the
			// failure result.
			try {
				if (null != wwb) {
					wwb.close();
					wwb = null;
				}
			} catch (Exception e) {
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("导出销售记录失败！");
				FileLog.errorLog(e);
				return retInfo;
			}
		}
		return retInfo;
	}
	//半角转全角（根据编码来转换）
	public static String chgHanSymbol2Zen(String str) {
		// 传入非法字符串或空串	
		if(null == str || 0 == str.length()){
			// Null and empty input both give "", which callers then treat as no IMEIs.
			return "";
		}
		
		// 需要转换的半角符号
		String hSymbol = "!\"#$%&'()*+,./:;<=>?@[\\]^_`{|}-~";
		// 与半角符号逐个对应的全角字符
		String zSymbol = "！”＃＄％＆’（）＊＋，．／：；＜＝＞？＠［￥］＾＿‘｛｜｝－～";

		String tmp = str;

		// 转换半角符号为全角
		for(int i = 0; i < hSymbol.length(); i++) {
			// Each pass swaps one half-width symbol for the full-width character at the same
			// index, e.g. "a,b" becomes "a，b"; no output character appears in hSymbol, so later
			// passes never touch earlier results. Both strings must stay aligned index by index.
			tmp = tmp.replace(hSymbol.charAt(i), zSymbol.charAt(i));
		}
		
		StringBuffer sb = new StringBuffer(tmp);
		return sb.toString();
	}
}
