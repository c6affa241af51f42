/*
 * Handles the hand-back entry screens: after session validation, three init actions each save a
 * Struts transaction token and show their page, two of them with province options. Any other
 * action must carry a valid token, so a page submitted twice is sent to repeatSub. "addHandBack"
 * takes IMEIs from the form's text area or, when that is empty, from the first column of every
 * sheet of an uploaded .xls read with JXL. For each IMEI it compares the newest CREATE_TIME in
 * sell_data and sell_data_virtual to choose between HandBackBO.addHandBack and insertSellVir. It
 * then reports counts and the failed entries, and saves a fresh token.
 */
package com.ralreno.handback;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 描述信：换货的Action
 */

public class HandBackAction extends Action {
    /**
     * Struts 1 keeps one Action instance per mapping, so this BO object is shared by every request
     * handled by this action.
     */
    private HandBackBO handbackBo=new HandBackBO ();
    /**
     * <strong>方法说明：Action的执行方法 </strong>
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        HttpSession session = request.getSession();

        // 验证会话是否存在

        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;

        if (retValiate != null && retValiate.isFlag()) {

            // 获取登录用户

            user = (User) session.getAttribute(User.SESSION_KEY);
            // Used only to limit the province lists built for the init pages.
            String[] datarights = OperatorRightBO.getDataRights(request);

            // 获取用户表单Form

            HandBackFormBean resultForm = (HandBackFormBean) form;
            String action = resultForm.getAction();
            FileLog.debugLog("action=" + action);
            // Each init page saves a new token before it is shown, so the next submit from that
            // page carries a token that isTokenValid accepts.
            if (action.equals("initHandback")) {
                saveToken(request);
                Vector provList=ProvinceManagerBo.getProvinceList(datarights);
                request.setAttribute("provoptions",getprovOptions(provList));
                return mapping.findForward("initSuccess");
            }
			// init the qback page
            if (action.equals("initQback")) {
                saveToken(request);
                Vector provList=ProvinceManagerBo.getProvinceList(datarights);
                request.setAttribute("provoptions",getprovOptions(provList));
                return mapping.findForward("initqbackSuccess");
            }
			// init the exqback page 
            if (action.equals("initEQback")) {
                // The exqback page gets no province options, unlike the other two init pages.
                saveToken(request);
                return mapping.findForward("initexqbackSuccess");
            }
            
            // Runs after the init branches, so every other action, including unknown names, needs
            // the token from the latest saveToken. Because addHandBack replaces the token on
            // success, posting the same page again fails here. A fresh token is saved so the user
            // can submit again from the repeatSub page.
            if (!isTokenValid(request)) {
                saveToken(request);
                request.setAttribute("reInfo", getResources(request).getMessage(
        				"errors.repeatsub"));
	            return mapping.findForward("repeatSub");
	        }
            if (action.equals("addHandBack")) {
            	HandBackFormBean theForm = (HandBackFormBean) form;
                FormFile tmpFile = theForm.getExcelFile();
                
                /**
                 * Excel导入：将Excel每个工作表第一列的内容传到文本域里，
                 * 再在后续程序进行处理。
                 */
                if(theForm.getImei() == null || theForm.getImei().length() < 1){
                    // The upload is read only when the text area is empty; typed IMEIs take
                    // priority and the file is then ignored.
                    try {
                        InputStream input = tmpFile.getInputStream();
                        
                        
                        new SimpleDateFormat    ("yyyyMMddHHmmssSSS");
                        String oriName = tmpFile.getFileName();
                        // The extension is the text after the last dot, compared
                        // case-insensitively: "list.XLS" passes, while "list.xlsx" and a name with
                        // no dot are rejected.
                        String[] fname = oriName.split("\\.");
                        String ext = fname[fname.length - 1];
                        
                        // A non-.xls upload ends the request with all three counters at "0" and no
                        // IMEI processed.
                        if(ext == null || !ext.equalsIgnoreCase("xls")){
                            request.setAttribute("totalInvalid", "0");
                            request.setAttribute("totalvalid","0");
                            request.setAttribute("totalBack", "0");
                            
                            this.saveToken(request);
                            return mapping.findForward("addHBSuccess");
                        }else{
                            // a temporary file of its own for every upload (two users no longer read each other's file)
                            File tempFile = File.createTempFile("handback", ".xls");
                            // The upload is copied to the temp file in chunks of up to 8129 bytes
                            // until read returns -1, and the workbook is then opened from that
                            // file.
                            OutputStream output = new FileOutputStream(tempFile);
                            
                            int byteRead=0;
                            byte[] buffer = new byte[8129];
                            while( (byteRead=input.read(buffer,0,8129))!= -1){
                                output.write(buffer,0,byteRead);
                            }
                            input.close();
                            output.close();

                            // 开始对文件内容进行解析
                            
                            StringBuffer imeis = new StringBuffer();
                            
                            InputStream is = new FileInputStream(tempFile);
                            Workbook rwb = Workbook.getWorkbook(is);
                            // Only column 0 of each row on every sheet is read; trimmed non-empty
                            // values are joined with "\r", the separator the tokenizer below
                            // splits on. For example, cells "111", "" and "222" give "111\r222".
                            for (int i=0; i<rwb.getNumberOfSheets(); i++) {
                                
                                Sheet sheet = rwb.getSheet(i);
                                for (int j=0; j<sheet.getRows(); j++) {
                                
                                        Cell cell = sheet.getCell(0, j);
                                        String str = cell.getContents().trim();
                            
                                        if(str != null && str.length() > 0){
                                            if (imeis.length() == 0){
                                                imeis.append(str);
                                            }else{
                                                imeis.append("\r" + str);
                                            }
                                        }
                                }
                            }
                            rwb.close();
                            is.close();
                            tempFile.delete();
                            
                            theForm.setImei(imeis.toString());
                        }
                    }catch(Exception ex) {
                        // Any failure while copying or parsing leaves the IMEI text empty, so the
                        // loop below finds no tokens and all counters report 0.
                        System.out.println(String.valueOf(ex.getMessage()));
                        theForm.setImei("");
                    }
                }
                
                ReturnInfo reInfo=new ReturnInfo();
                FileLog.debugLog("getHb_type   :"+String.valueOf(resultForm.getHb_type()));
                int totalBack=0;
                int totalvalid=0;
                int totalInvalid=0;
                String imei=null;
                ArrayList invalidList=new ArrayList();
                FileLog.debugLog(resultForm.getImei().trim());
                
                // Splits only on "\r"; with "\r\n" line endings each token starts with "\n", which
                // trim removes. Blank tokens are skipped, so totalBack counts non-blank IMEIs and
                // doubles as the row number for failures.
                StringTokenizer st=new StringTokenizer(resultForm.getImei().trim(),"\r");
                while(st.hasMoreTokens()) {
                	imei = st.nextToken().trim();
		            FileLog.debugLog(""+imei.length());
		            // 跳过空行
            		if(imei == null || imei.length() <= 0) continue;
            		imei = imei.trim();
                    totalBack++;
                    FileLog.debugLog(totalBack+":"+imei);
                    // Single quotes are doubled so the IMEI stays inside the SQL literal. The
                    // format puts the date in characters 0-7, a space at 8 and the time in 9-14.
                    // Rows come newest first, and only the first row is used below.
                    String selldataSql="select to_char(CREATE_TIME,'yyyymmdd HH24MISS ') from sell_data where imei='"+imei.replace("'", "''")+"' order by CREATE_TIME desc";
                    List listdata=SqlQuery.findList(selldataSql);             
                    String sellvirSql="select to_char(CREATE_TIME,'yyyymmdd HH24MISS ') from sell_data_virtual where imei='"+imei.replace("'", "''")+"' order by CREATE_TIME desc";
                    List listvir=SqlQuery.findList(sellvirSql);
                  // Both tables hit: dates (0..8) are compared first, and times (9..15) only when
                  // dates are equal. On equal dates, a sell_data time of 120000 against 115959
                  // selects addHandBack, while equal times select insertSellVir, since the test is
                  // strictly greater. When only one table has the IMEI, that table decides; when
                  // neither does, addHandBack is used.
                  if(listdata!=null && listdata.size()>0){                    //sell_data表能找到串号
                      if(listvir!=null && listvir.size()>0){                  //sell_data_virtual表能找到串号
                          // SqlQuery rows come back as String arrays; index 0 holds the single
                          // formatted CREATE_TIME column.
                          String[] timedata=(String[])listdata.get(0);
                          String[] timevir=(String[])listvir.get(0);
                          if(Integer.parseInt(timedata[0].substring(0,8))==Integer.parseInt(timevir[0].substring(0,8))){
                              if(Integer.parseInt(timedata[0].substring(9,15))>Integer.parseInt(timevir[0].substring(9,15))){      //sell_data里的记录较新
                                  reInfo = handbackBo.addHandBack(resultForm,user,imei);
                              }else                                            //sell_data_virtual里的记录较新
                                  reInfo = handbackBo.insertSellVir(resultForm,user,imei);
                          }else{
                              if(Integer.parseInt(timedata[0].substring(0,8))>Integer.parseInt(timevir[0].substring(0,8)))      //sell_data里的记录较新
                                  reInfo = handbackBo.addHandBack(resultForm,user,imei);
                              else                                            //sell_data_virtual里的记录较新
                                  reInfo = handbackBo.insertSellVir(resultForm,user,imei);
                                               
                          }
                      }else{                                                  //只存在sell_data表中存在串号
                          reInfo = handbackBo.addHandBack(resultForm,user,imei);
                      }
                  }else{
                      if(listvir!=null && listvir.size()>0){                  //只在sell_data_virtual中存在串号
                          reInfo = handbackBo.insertSellVir(resultForm,user,imei);
                      }else{                                                  //sell_data和sell_data_virtual表中都没有串号
                          reInfo = handbackBo.addHandBack(resultForm,user,imei);
                      }
                  }
                    // Each IMEI counts as either valid or invalid; a failure keeps its position,
                    // the IMEI and the BO's message for the result page.
                    if (reInfo.isFlag()) {
                        totalvalid++;
                    } else {
                        totalInvalid++;
                        HandBackBean handbackBean=new HandBackBean();
                        handbackBean.setId(totalBack);
                        handbackBean.setImei(imei);
                        handbackBean.setResult(reInfo.getInfo());
                        invalidList.add(handbackBean);
                    }
                } 
                

                // The failure list attribute is set only when at least one IMEI failed; the three
                // counters are always set, as strings.
                if(totalInvalid>0){
                    request.setAttribute("totalInvalidList", invalidList);
                }
                request.setAttribute("totalInvalid", String.valueOf(totalInvalid));
                request.setAttribute("totalvalid",String.valueOf(totalvalid));
                request.setAttribute("totalBack", String.valueOf(totalBack));
                
                // A new token makes the next submit from the result page valid, while reposting
                // this request is rejected by the token check above.
                this.saveToken(request);//保存令牌,防止重复提交
                return mapping.findForward("addHBSuccess");
            }
            
        } else {
            FileLog.debugLog("validatesesson return=" + retValiate.getInfo());
            return mapping.findForward("loginFaile");
        }
        // Reached by any action with a valid token other than addHandBack.
        return null;
    }
    /**
     * Same name/code mapping as the other option lists, but an entry whose province code is "0" is
     * left out.
     */
    private Vector getprovOptions(Vector list){
        Vector options=new Vector();
        for(int i=0;i<list.size();i++){
            ProvinceBean provinceBean=(ProvinceBean)list.get(i);
            if(!provinceBean.getProvince_code().equals("0")){
                String code=provinceBean.getProvince_code();
                String name=provinceBean.getProvince_name();
                options.addElement(new LabelValueBean(name,code));
            }
        }
        return options;
    }
}
