/*
 * Records handset sales entered as IMEI or card numbers through a Struts action. After checking
 * the operator's login, execute fills the province and day lists and then branches on the "method"
 * request parameter and the form's action. It either shows the upload page or the manual-input
 * page, or it processes a batch of numbers. A batch comes from an Excel sheet read by
 * importFromExcel or from the form's text. The sale date is checked first, then each number is
 * looked up, classed as a same-region or cross-region sale and recorded, with outcome counts put
 * on the request for the result page. All batch work holds the shared static lock ob, so
 * concurrent requests process their batches one after another.
 */
package com.ralreno.pypo.service;

import com.ralreno.basecfg.Parameter;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.chsell.CHSellBO;
import com.ralreno.chsell.CHSellBean;
import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorAction;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;

public class SellDataAction extends BaseAction
{
    /**
     * Logs under the OperatorAction category, not this class, so entries from importFromExcel
     * appear under that logger's name.
     */
    private static Logger logger = Logger.getLogger(OperatorAction.class);

    /**
     * Synchronize report object
     *
     */
    public static Object ob = new Object();

    /**
     * execute business
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws Exception
    {
        // get operator informaction and check validate of operator
        ReturnInfo rinfo = OperatorRightBO.validate(req);
        // A null result or a false flag means the operator is not validated, and the request goes
        // to the "home" forward before any form data is read.
        if (rinfo == null || !rinfo.isFlag())
        {
            // operator have not login,return login page
            return mapping.findForward("home");
        }

        // load form
        User user = User.find(req);
        user.getLoginNo();
        // The form's action field picks the branch below, unless the "method" parameter equals
        // "file".
        SellDataForm sellForm = (SellDataForm)form;
        String t_action = sellForm.getAction();

        // The retailer and seller numbers are read once and used for every number in the batch.
        String retailNo = sellForm.getRetailNo();
        String sellerNo = sellForm.getSellerNo();

        // Collects messages for the whole batch. saveErrors is called after each add, so the
        // request holds every message gathered so far, even if a later step returns early.
        ActionMessages ams = new ActionMessages();
        // select province
        req.setAttribute("provList", SellDataBO.getProvLabelValueBeans(OperatorRightBO.getDataRights(req)));

        // select recent days
        req.setAttribute("days", SellDataBO.getRecentDayLabelValueBeans());
        req.setAttribute("yesterday", SellDataBO.getYesterDayLabelValueBeans());

        // REPORT_SWITCH controls which kinds of number are accepted: the value "1" rejects
        // IMEI-length entries and "0" rejects card-length entries, while any other value accepts
        // both. Its value name is shown on the entry pages as noName.
        Parameter rptParam = Parameter.find("REPORT_SWITCH");

        // report file
        String tmp_action = req.getParameter("method");
        // This test comes before the action check, so method=file always shows the upload page.
        // Uploads submitted for processing use method=excel instead, which the create branch
        // tests.
        if ("file".equalsIgnoreCase(tmp_action))
        {
            // Setting the action to "create" makes the page's next submit go to the
            // batch-processing branch.
            sellForm.setAction("create");
            req.setAttribute("noName", rptParam.getParamValueName());
            return mapping.findForward("file");
        }
        else if ("input".equalsIgnoreCase(t_action))
        {
            sellForm.setAction("create");
            req.setAttribute("noName", rptParam.getParamValueName());
            // Stores a Struts transaction token in the session for the manual-input form.
            saveToken(req);
            return mapping.findForward("input");
        }
        else if ("create".equalsIgnoreCase(t_action))
        {
            try
            {
                // The seller-type date rule applies only when a seller number is given; with none,
                // any date passes to the cutoff check further down.
                if( sellerNo != null && sellerNo.length() != 0 )//非空，需要做一些判断；null，什么都不做。
                {
                	String sellerType = SellDataBO.getSellerType(sellerNo);
                	if( false == SellDataBO.checkDate(sellerType,sellForm) )
                	{
                		req.setAttribute("info", "促销员类型为“促销员”的，只能在当天报,但每月1号能上报上月最后一天的销售数据数据！");
                        return mapping.findForward("faile");
                	}
                }

                // Defaults to the manually typed text, one number per line; it is replaced by the
                // sheet's contents only for an Excel submission that carries a file.
                String strNos = sellForm.getImei();
                String tmp_method = req.getParameter("method");
                if ("excel".equalsIgnoreCase(tmp_method))
                {
                    // excel file exist
                    FormFile in_file = sellForm.getInfile();
                    if (in_file != null)
                    {
                        // importFromExcel returns the sheet's first-column values joined with
                        // "\n", in the same format as the typed text.
                        strNos = importFromExcel(in_file.getInputStream());
                    }
                    // Records which entry mode was used, as a request attribute for the result
                    // page.
                    req.setAttribute("method", "file");
                }
                else
                {
                    // manual input
                    req.setAttribute("method", "input");
                }
            	
                // Lookup, classification and insert for the whole batch run under ob, so two
                // requests cannot report the same number at the same time in this class.
                synchronized (ob)
                {
	                // replace all return charactor in string
	                strNos = strNos.replaceAll("\r", "");
	                // split to array by "\n" separator
	                String[] noArray = strNos.split("\n");
	
	                // totalNo counts every line. newSellSuccess counts inserts made for a seller,
	                // and normalNo counts recorded entries with ch_status 0. banTieNo counts
	                // cross-region records made through CHSellBO. moNo counts every rejected entry
	                // except a non-8 cross-region one; imeiNo and zzNo are the sold or
	                // already-reported and failed-lookup parts of it.
	                int totalNo = 0;
	                int newSellSuccess = 0;
	                int normalNo = 0;
	                int banTieNo = 0;
	                int moNo = 0;
	                int imeiNo = 0;
	                int zzNo = 0;
	                // Despite its name this holds the form's sale date, which is parsed as
	                // yyyy-MM-dd.
	                String tmpRetailNo = sellForm.getStrSellTime();
	                ResourceBundle rs = ResourceBundle.getBundle("app");
	                // The allowed look-back comes from the "app" bundle key
	                // report.selldata.beforedays. A non-numeric value throws there and ends in the
	                // outer catch.
	                int days = Integer.parseInt(rs.getString("report.selldata.beforedays"));
	                Calendar l_calendar = Calendar.getInstance(); 	//得到日历
        			l_calendar.add(Calendar.DATE, -days); 			//从这个周期开始算，之前的都不能上报了。
        			Date filldate=null;
				    try {
				    	filldate = new SimpleDateFormat("yyyy-MM-dd").parse(tmpRetailNo);
				    } catch (Exception e) {
				    	FileLog.errorLog(e);
				    }            				
        			// The cutoff is now minus days, keeping the current time of day, while the
        			// parsed date is midnight. With days 3 on the 10th, the cutoff is the 7th at
        			// the current time, so a date on the 7th is rejected and the 8th is accepted.
        			// A rejection stops the whole batch before any number is processed.
        			if(filldate.before(l_calendar.getTime()))
        			{
        				ams.add(ActionMessages.GLOBAL_MESSAGE, 
                				new ActionMessage("errors.data.sell_1004",tmpRetailNo));
                        saveErrors(req, ams);
                        return mapping.findForward("msg");        				
        			}
        			
	                // split drops trailing empty strings, so a final newline adds no entry. A
	                // blank line in the middle gives an empty entry, which is classed as an IMEI
	                // below. An empty input string also yields one empty entry.
	                for (int i = 0; i < noArray.length; i++)
	                {
	                    String tmpNo = noArray[i];
	                    if (tmpNo != null)
	                    {
	                        tmpNo = tmpNo.trim();
	                    }
	                    totalNo++;
	
	                    boolean isImeiFlag = false;
	                    boolean isZqcardFlag = false;
	
	                    String tmpNoName = null;
	                    // Entries of 10, 11 or 12 characters are treated as card numbers and
	                    // everything else as IMEI. For example, a 15-digit entry is an IMEI and an
	                    // 11-digit one is a card number.
	                    if ((tmpNo == null || tmpNo.length() != 10 && tmpNo.length() != 11) && tmpNo.length() != 12)
	                    {
	                        // Imei No
	                        isImeiFlag = true;
	                        tmpNoName = "IMEI号";
	                        // With the switch at "1", IMEI entries are refused with a message
	                        // naming the switch, the number and its label, and counted in moNo.
	                        if ("1".equals(rptParam.getParamValue()))
	                        {
	                            ams.add(ActionMessages.GLOBAL_MESSAGE,
	                                    new ActionMessage("errors.data.sell_1005", rptParam.getParamValueName()
	                                            , tmpNo, tmpNoName));
	                            saveErrors(req, ams);
	                            moNo += 1;
	                            continue;
	                        }
	                    }
	                    else
	                    {
	                        tmpNoName = "真情卡号";
	                        isZqcardFlag = true;
	                        // With the switch at "0", card-number entries are refused the same
	                        // way.
	                        if ("0".equals(rptParam.getParamValue()))
	                        {
	                            ams.add(ActionMessages.GLOBAL_MESSAGE,
	                                    new ActionMessage("errors.data.sell_1005", rptParam.getParamValueName()
	                                            , tmpNo, tmpNoName));
	                            saveErrors(req, ams);
	                            moNo += 1;
	                            continue;
	                        }
	                    }
	
	                    // Filled in by whichever lookup matches the entry's class; the fields read
	                    // below come from this bean.
	                    ImeiBean imBean = new ImeiBean();
	                    if (isImeiFlag)
	                    {
	                        rinfo = ImeiBO.find(tmpNo, imBean);
	                    }
	                    else if (isZqcardFlag)
	                    {
	                        rinfo = ImeiBO.findByZqCardNo(tmpNo, imBean);
	                    }
	                    // A failed lookup builds its message key from the returned code, as in
	                    // "errors.data." plus the code, and counts the entry in both moNo and
	                    // zzNo.
	                    if (!rinfo.isFlag())
	                    {
	                        // error
	                        moNo++;
	                        zzNo += 1;
	                        ams.add(ActionMessages.GLOBAL_MESSAGE,
	                                new ActionMessage("errors.data." + rinfo.getCode(),
	                                        tmpNoName, tmpNo));
	                        saveErrors(req, ams);
	                        continue;
	                    }
	
	                    // The sale is compared against the province of the city the handset was
	                    // assigned to. If that province cannot be found, the remaining batch is
	                    // abandoned and no count attributes are set.
	                    String assignCity_code = imBean.getAssignCityCode();
	                    String assignProvCode = City.getProvCode(assignCity_code);
	                    String cityCode = sellForm.getCityCode();
	                    String provCode = sellForm.getProvCode();
	
	                    if( assignProvCode == null )
	                    {
	                    	 ams.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
	                         saveErrors(req, ams);
	                         return mapping.findForward("msg");
	                    }
	                    
	                    // 得出省份名称
	                    List temp_list = ProvinceManagerBo.getProvinceList(new String[] { provCode });
	                    String provName = null;
	                    ProvinceBean provBean = null;
	                    if ( temp_list != null && temp_list.size() > 0 )
	                    {
	                        provBean = (ProvinceBean) temp_list.get(0);
	                        provName = provBean.getProvince_name();
	                    }
	                    
	                    temp_list = ProvinceManagerBo.getProvinceList(new String[] { assignProvCode });
	                    String assignProvName = null;
	                    if ( temp_list != null && temp_list.size() > 0 )
	                    {
	                        provBean = (ProvinceBean) temp_list.get(0);
	                        assignProvName = provBean.getProvince_name();
	                    }
	
	                    // 只有正常的状态的IMEI号才能上报销售数据
	                    String zq_card_no = imBean.getZqCardNo();
	                    String imei = imBean.getImei();
	                    // Only a sell status of 1 can be reported. Any other status counts as
	                    // invalid and sold, and the message depends on whether an earlier sale
	                    // record exists: with one, it includes that sale's time.
	                    if (1 != imBean.getSellStatus())
	                    {
	                        moNo += 1;
	                        imeiNo += 1;
	                        SellData sellData = SellDataBO.findSellDataByImei(imei);
	                        if (sellData == null)
	                        {
	                            ams.add(ActionMessages.GLOBAL_MESSAGE,
	                                	    new ActionMessage("sms.report.zqcard.noselldata", new String[] {tmpNo, tmpNoName}));
	                            saveErrors(req, ams);
	                        }
	                        else
	                        {
	                            ams.add(ActionMessages.GLOBAL_MESSAGE,
	                                    new ActionMessage("errors.data.sell_1003",
	                                            new String[] {tmpNoName, tmpNo, sellData.getStrSellTime()}));
	                            saveErrors(req, ams);
	                        }
	                    }
	                    else
	                    {
	                        // The retailer record supplies the service principal passed to both
	                        // insert calls.
	                        Retail reBean = new Retail();
	                        RetailBO.find(retailNo, reBean);
	
	                        Seller seller = new Seller();
	                        SellerBO.find(sellerNo, seller);
	
	                        // Starts at 0, meaning not cross-region, and becomes 1 only in the
	                        // last branch below.
	                        int ch_status = 0; // 串货状态
	                        String strSellTime = null;
	
	                        int kind_id = imBean.getKindId();
	
	                        // The three maps group province codes; a sale whose assigned and
	                        // selling provinces fall in the same group counts as same-region.
	                        HashMap hmGD = new HashMap();
	                        HashMap hmBJ = new HashMap();
	                        HashMap hmXB = new HashMap();
	
	                        hmGD.put("755", "深圳");
	                        hmGD.put("200", "广州");
	                        hmGD.put("898", "海南");
	                        hmBJ.put("100", "北京");
	                        hmBJ.put("220", "天津");
	                        hmXB.put("931", "甘肃");
	                        hmXB.put("951", "宁夏");
	                        hmXB.put("971", "青海");
	                        hmXB.put("991", "新疆");

	                        // Checks run in order. Terminal type 62 is always same-region.
	                        // Otherwise, for kind_id other than 8, a shared group means
	                        // same-region. Any remaining case with different province codes is
	                        // cross-region. For example, with kind 1, assigned "200" and sold
	                        // "755" share a group and get 0, while assigned "200" and sold "100"
	                        // get 1. With kind 8 the group rule is skipped, so "200" against "755"
	                        // gets 1.
	                        if (imBean.getTerminalTypeId() == 62)
	                        {
	                            ch_status = 0;
	                        }
	                        else if (kind_id != 8 && (hmGD.get(assignProvCode) != null
	                                && hmGD.get(provCode) != null
	                                || hmBJ.get(assignProvCode) != null
	                                && hmBJ.get(provCode) != null
	                                || (hmXB.get(assignProvCode) != null)
	                                && hmXB.get(provCode) != null))
	                        {
	                            ch_status = 0;
	                        }
	                        else if (!assignProvCode.equals(provCode))
	                        {
	                            // 不同省份
	                            ch_status = 1;
	                        }
	
	                        // 释放内存
	                        hmGD.clear();
	                        hmGD = null;
	                        hmBJ.clear();
	                        hmBJ = null;
	                        hmXB.clear();
	                        hmXB = null;
	
	                        strSellTime = sellForm.getStrSellTime();
	                        String servicePrincipal = reBean.getServicePrincepal();
	                        // Kind 8 always enters this block, even when cross-region. Other kinds
	                        // enter only when ch_status is 0, so their cross-region entries fall
	                        // through to the 1008 message.
	                        if(kind_id != 8 && ch_status != 1 && ch_status != 2 || kind_id == 8)//如果非总部的串货不予上报,总部的串货能上报
	                        {
	                        	// Without a seller number nothing is inserted, but rinfo still
	                        	// holds the successful lookup. The check below therefore passes,
	                        	// and a ch_status 0 entry is still counted in normalNo.
	                        	if( sellerNo != null && sellerNo.length() != 0 )//非空，需要做一些判断；null，什么都不做。
	                        	{
			                        String sellername = SellDataBO.querySellerName(sellerNo);
			                        // A seller whose queried name equals "c", in either case, uses
			                        // insertSellerTrans; all other sellers use
			                        // logSellDataTransaction.
			                        if( sellername.equalsIgnoreCase("c") )
			                        {
			                        	// c类促销员
			                        	rinfo = SellDataBO.insertSellerTrans(provCode, cityCode, retailNo, servicePrincipal, sellerNo, imei, zq_card_no, strSellTime, imBean.getTerminalTypeId(), ch_status, 1);
			                        }else
			                        {
			                        	// 非c类促销员：增加操作之前，先判断这个imei是否已由c类促销员上报
			                        	List listsellc = SellDataBO.querySellerCImei(imei);
			                        	// A non-c seller cannot report an IMEI that a c seller
			                        	// already reported. Such an entry is skipped without a
			                        	// message and counted as invalid and sold.
			                        	if( listsellc != null && listsellc.size() != 0 )//如果这个imei存在，不插入数据，跳过该号码
			                        	{
			                        		moNo += 1;
			                        		imeiNo += 1;
			                        		continue;
			                        	}else
			                        	{
			                        		rinfo = SellDataBO.logSellDataTransaction(provCode, cityCode, retailNo, servicePrincipal, sellerNo, imei, zq_card_no, strSellTime, imBean.getTerminalTypeId(), ch_status, 1);
			                        	}
			                        }
			                        // Counts only entries where an insert was made and reported
			                        // success.
			                        if (rinfo.isFlag()) newSellSuccess++;
			                        	
	                        	}
	                            
	                            // A failed insert abandons the rest of the batch and shows the
	                            // generic failure message.
	                            if (!rinfo.isFlag())
	                            {
	                                ams.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
	                                saveErrors(req, ams);
	                                return mapping.findForward("msg");
	                            }
	
	                            // For kind 8 with ch_status 1, the insert above still runs but is
	                            // not counted here; the entry is recorded again as a cross-region
	                            // sale below.
	                            if (ch_status == 0)
	                            {
	                                normalNo += 1;
	                            }
	                        }
	
	                        // Logs every number that reaches this point, with its classification.
	                        FileLog.systemLog("imei=" + imei + ", zq_card_no=" + zq_card_no
	                                + ", ch_status=" + ch_status);
	
	                        // For kind 8, a cross-region sale also gets a CHSell record made with
	                        // the current user. It is counted in banTieNo and reported with
	                        // message 1002, which sits among the errors although the entry was
	                        // recorded.
	                        if (kind_id == 8 && (ch_status == 1 || ch_status == 2))
	                        {
	
	                            FileLog.systemLog("imei=" + imei + ", zq_card_no=" + zq_card_no
	                                    + ", ch_status=" + ch_status);
	
	                            // 串货处理
	                            CHSellBean chSellBean = new CHSellBean();
	                            chSellBean.setImei(imei);
	                            chSellBean.setZq_card_no(zq_card_no);
	
	                            chSellBean.setTerminal_type_id(imBean.getTerminalTypeId());
	                            chSellBean.setRetail_no(retailNo);
	                            chSellBean.setAssign_city_code(assignCity_code);
	                            chSellBean.setSell_city_code(cityCode);
	
	                            chSellBean.setSeller_no(sellerNo);
	                            chSellBean.setSell_time(strSellTime);
	
	                            CHSellBO chSellBO = new CHSellBO();
	                            rinfo = chSellBO.addCHSell(chSellBean, user);
	
	                            // A failed cross-region record abandons the rest of the batch like
	                            // a failed insert.
	                            if (!rinfo.isFlag())
	                            {
	                                ams.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
	                                saveErrors(req, ams);
	                                return mapping.findForward("msg");
	                            }
	
	                            banTieNo += 1;
	                            ams.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.data.sell_1002", tmpNoName, tmpNo));
	                            saveErrors(req, ams);
	                        }
	                        else if (kind_id != 8 && (ch_status == 1 || ch_status == 2))
	                        {
	                            ams.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.data.sell_1008",
	                                    new String[]{tmpNoName, tmpNo}));
	                            saveErrors(req, ams);
	                            continue;
	                        }
	                    }
	                }
	
	                // The counts are stored as strings under the names the result page reads.
	                req.setAttribute("totalReport", String.valueOf(totalNo));
	                req.setAttribute("totalSell", String.valueOf(newSellSuccess));
	                req.setAttribute("normalSell", String.valueOf(normalNo));
	                req.setAttribute("chSell", String.valueOf(banTieNo));
	                req.setAttribute("imeiInvalid", String.valueOf(moNo));
	                req.setAttribute("imeiNotExist", String.valueOf(zzNo));
	                req.setAttribute("imeiSold", String.valueOf(imeiNo));
	
	                FileLog.systemLog("sell_data end.....");
                }
                // Reached after the lock is released, once every line has been processed.
                return mapping.findForward("view");
            }
            catch (Exception exc)
            {
                // Any exception in the batch, such as a bad look-back setting, logs only its
                // message and goes to "msg". Messages already saved on the request are still shown
                // there.
                FileLog.errorLog(exc.getMessage());
                return mapping.findForward("msg");
            }
        }

        // Reached only for an unrecognised action; ams is still empty at this point.
        saveErrors(req, ams);
        return mapping.findForward("msg");
    }

    /**
     * Holds the class monitor for about five seconds while printing start and end markers. It
     * locks the class, not ob, so it does not block batch processing.
     */
    public static synchronized void test()
    {
        System.out.println("in.....");
        try
        {
            Thread.sleep(5000);
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }
        System.out.println("end......");
    }

    /**
     * Reads the first column of the first sheet, one number per line.
     *
     */
    public String importFromExcel(InputStream is)
    {
        // Returned as is if the workbook cannot be opened, so the caller then processes a single
        // empty entry.
        String imeis = "";
        Workbook rwb = null;
        try
        {
            // Reads an Excel workbook through jxl.
            rwb = Workbook.getWorkbook(is);
            Sheet sheet = rwb.getSheet(0);
            int rows = sheet.getRows();
            for (int i = 0; i < rows; i++)
            {
                // Only column 0 is read, one value per row; getContents gives the cell's displayed
                // text, and blank cells are left out of the result.
                Cell cell = sheet.getCell(0, i);
                String tmp = cell.getContents();
                if (tmp != null)
                {
                    tmp = tmp.trim();
                }
                if (tmp != null & !tmp.equals(""))
                {
                    imeis = imeis + tmp + "\n";
                }
            }
            return imeis;
        }
        catch (BiffException e)
        {
            // Each failure is logged with the stream object as the message, and the method falls
            // through to return the rows read before the error.
            logger.error(is, e);
        }
        catch (IOException e)
        {
            logger.error(is, e);
        }
        catch (Exception e)
        {
            logger.error(is, e);
        }
        return imeis;
    }
}
