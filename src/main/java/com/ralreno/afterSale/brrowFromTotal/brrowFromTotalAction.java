/*
 * Serves JSON for a grid form keyed by a number (rkno) and a date (outdate), choosing its work
 * from the "action" request parameter: initial load, Excel import, reload, dropdown lists, save
 * and delete. Every request first passes the operator-rights check, and the logged-in User
 * supplies the login number for import and save. Each JSON branch fills one shared JSONObject that
 * is written to the response at the end. An unmatched action forwards to the "list" view, and all
 * data work goes through brrowFromTotalBo.
 */
package com.ralreno.afterSale.brrowFromTotal;

import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.read.biff.BiffException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class brrowFromTotalAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The content type is set before getWriter is called, so the writer encodes its output as
		// UTF-8.
		response.setContentType("text/html;charset=UTF-8");
		brrowFromTotalFormBean theform = (brrowFromTotalFormBean) form;
		brrowFromTotalBo bo = new brrowFromTotalBo();
		request.getSession();
		// Rights are checked before the session User is read; the input and saveData branches call
		// user.getLoginNo().
		if (!OperatorRightBO.validate(request).isFlag()) {
			return mapping.findForward("loginFaile");
		}
		User user = (User) request.getSession().getAttribute(User.SESSION_KEY); // the operator who logged in
		
		String action = request.getParameter("action");
		// A missing parameter becomes "" so the equals calls cannot throw; an empty action then
		// falls through to the "list" forward.
		if(action == null){
			action = "";
		}
		System.out.println("action="+action);
		
		// The writer is taken once before branching; the import error path writes through it and
		// returns early, skipping the final write.
		PrintWriter writer = response.getWriter();
		JSONArray jsonInner = new JSONArray();
		JSONObject json = new JSONObject();
		ArrayList list = new ArrayList();//跟新到数据库中的数据
		if(action.equals("load")){
			SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd");
			JSONObject jsonObj = new JSONObject();
			// The "load" reply carries a one-row "data" array holding a number from bo.getNO() and
			// today's date in yyyy-MM-dd form.
			jsonObj.put("rkno",bo.getNO());
			jsonObj.put("outdate",smf.format(new java.util.Date()));
			jsonInner.add(jsonObj);
			json.put("success", true);
			json.put("data", jsonInner);	
			
			//下面是三项下拉框里的东西
			JSONObject terminal = new JSONObject();
			// jsonInner is reused, and each dropdown list is wrapped in its own success/data
			// object under data_terminal, data_IMEI6 and data_color.
			jsonInner = bo.getJSON_Terminal();
			terminal.put("success", true);
			terminal.put("data", jsonInner);
			
			JSONObject color = new JSONObject();
			jsonInner = bo.getJSON_Color();
			color.put("success", true);
			color.put("data", jsonInner);
			
			JSONObject IMEI6 = new JSONObject();
			jsonInner = bo.getJSON_IMEI6();
			IMEI6.put("success", true);
			IMEI6.put("data", jsonInner);
			
			
			json.put("data_terminal", terminal);
			json.put("data_IMEI6", IMEI6);
			json.put("data_color",color);
		}else if(action.equals("input")){// 导入excel 表
			
			String outDate = request.getParameter("outdate");  //领用时间
			String remark = com.ralreno.common.util.StringUtil.iso2Gbk(request.getParameter("postdesc"));     //入库单描述 (multipart fields of the GBK page)
			String rkno =request.getParameter("rkno");        //入库单编码
			FormFile file  = theform.getfile();  //文件的所有信息
			String fileName = file.getFileName(); //文件的名字
			InputStream is=file.getInputStream(); // 得到文件的流
			try{
				// If the upload cannot be read as an Excel workbook (BiffException), the reply is
				// success false with a message, and no rows are returned.
				list = bo.importFile(is,rkno,outDate,remark,fileName,user.getLoginNo());
			}catch(BiffException e){
				
				json.put("success", false);
				json.put("data","");
				json.put("message", "您选择导入的Excel文件不存在。");
				writer.write(json.toString());
				return null;
			}
			// Rows already stored under the same rkno and outdate are appended after the imported
			// rows, so the grid lists the imported rows first.
			ArrayList al = bo.getDataFromDB(rkno,outDate);
			if(al.size()!=0){  //数据库绑定新数据
				list.addAll(al);
			}
			// The keys string selects which row fields list2JsonArray turns into JSON columns; the
			// same string appears in three branches.
			String keys = "pk,physical_no,termin_name,color,kind,IMEI,remark,reason";
			jsonInner = bo.list2JsonArray(list,keys);
			json.put("success", true);
			json.put("data", jsonInner);
			
			
		}else if(action.equalsIgnoreCase("getData")){//根据入库单编号和入库时间加载数据
			String rkno = request.getParameter("rkno");
			String outDate = request.getParameter("outdate");
			list = bo.getDataFromDB(rkno, outDate);
			String keys = "pk,physical_no,termin_name,color,kind,IMEI,remark,reason";
			jsonInner = bo.list2JsonArray(list,keys);
			json.put("success", true);
			json.put("data", jsonInner);
			
			//获取终端信息
		}else if(action.equalsIgnoreCase("getTerminalConf")){
			jsonInner = bo.getJSON_Terminal();
			json.put("success", true);
			json.put("data", jsonInner);
			
			//获取颜色信息
		}else if(action.equalsIgnoreCase("getColorConf")){
			jsonInner = bo.getJSON_Color();
			json.put("success", true);
			json.put("data", jsonInner);	
			
			//获取6位IMEI信息
		}else if(action.equalsIgnoreCase("getIMEI6")){
			jsonInner = bo.getJSON_IMEI6();
			json.put("success", true);
			json.put("data", jsonInner);	
			
		}else if(action.equalsIgnoreCase("saveData")){
			String data = request.getParameter("data"); //编辑的表格数据
			String rkno = request.getParameter("rkno");
			String outDate = request.getParameter("outdate");
			String remark = request.getParameter("postdesc");
			String fileName =  request.getParameter("fileName");
			boolean result = bo.SaveData(data,rkno,outDate,remark,user.getLoginNo(),fileName);//保存数据的逻辑
			if(result){//如果保存成功
				json.put("success", true);
				// After a successful save, the grid is reloaded from the database, so the client
				// sees the stored rows rather than its own edits.
				list = bo.getDataFromDB(rkno, outDate);
				String keys = "pk,physical_no,termin_name,color,kind,IMEI,remark,reason";
				jsonInner = bo.list2JsonArray(list,keys);
				json.put("data", jsonInner);
			}else{
				json.put("success", false);
				json.put("message", "保存失败。");
			}
		}else if(action.equalsIgnoreCase("delData")){
			String data = request.getParameter("data"); //编辑的表格数据
			// The delete reply holds only a flag and a message; the client gets no refreshed rows.
			boolean result = bo.delData(data);
			if(result){//如果删除成功
				json.put("success", true);
				json.put("message", "删除成功。");
			}else{
				json.put("success", false);
				json.put("message", "删除失败。");
			}
		}
		else{
			// Any other action forwards to a view, and no JSON is written.
			return mapping.findForward("list");
		}
		System.out.println(json.toString());
		writer.write(new String (json.toString().getBytes("utf-8"),"utf-8"));  //转码进行向前台传递

		
		
		// Returning null tells Struts the response has already been written.
		return null;
	}

}
