/*
 * Handles incoming mobile-originated SMS messages and sends a reply to each one it accepts.
 * process first records the message, then picks the carrier from the destination number and builds
 * that carrier's verification and report prefixes. It then sends the message to one of three
 * flows: stock report (KC), sales report (XS) or card-password verification. Each flow checks its
 * data through the business objects, writes its records, and replies through sendSms using text
 * from getMessage. process is synchronized, so one instance handles one message at a time, and the
 * configuration fields are read once when the instance is built.
 */
package com.ralreno.pypo.sms;

import com.ralreno.basecfg.Parameter;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.pypo.service.Award;
import com.ralreno.pypo.service.AwardEncash;
import com.ralreno.pypo.service.AwardZqCardRelation;
import com.ralreno.pypo.service.City;
import com.ralreno.pypo.service.FwDetailSms;
import com.ralreno.pypo.service.FwLog;
import com.ralreno.pypo.service.FwLogBO;
import com.ralreno.pypo.service.ImeiBO;
import com.ralreno.pypo.service.ImeiBean;
import com.ralreno.pypo.service.Retail;
import com.ralreno.pypo.service.RetailBO;
import com.ralreno.pypo.service.SellData;
import com.ralreno.pypo.service.SellDataBO;
import com.ralreno.pypo.service.Seller;
import com.ralreno.pypo.service.SellerBO;
import com.ralreno.pypo.service.StoreDataBO;
import com.ralreno.pypo.service.TerminalBO;
import com.ralreno.pypo.service.ZqCard;
import com.ralreno.pypo.service.ZqCardLogistics;
import com.ralreno.report.SellOperateBo;
import com.ralreno.vboss.sms.MORequest;
import com.ralreno.vboss.sms.client.MTRequest;
import com.ralreno.vboss.sms.client.MTResponse;
import com.ralreno.vboss.sms.client.VbossPortSoapBindingStub;
import com.ralreno.vboss.sms.client.holders.MTResponseHolder;
import com.ralreno.vboss.util.VBOSS;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 短信处理类
 * 判断发送内容,大、小写都接受
 */

public class SmsProcessor {

    /**
     * Only sendSms uses this logger, for submit errors and for one status line per outgoing
     * message.
     */
    private static Logger logger = Logger.getLogger(SmsProcessor.class);
    /**
     * Loaded when the instance is built. ResourceBundle.getString throws MissingResourceException
     * for an absent key, so a missing key in the fields below makes construction fail.
     */
    ResourceBundle rb = ResourceBundle.getBundle("app");

    /**
     * process compares the destination with startsWith against these numbers and checks the mobile
     * number first, so a destination matching both is treated as mobile.
     */
    String smsCmServiceNo = rb.getString("sms.cm.service.no");               //短信移动接入号
    String smsUnicomServiceNo = rb.getString("sms.unicom.service.no");       //短信联通接入号

    /**
     * Each of these codes is appended to its carrier's service number to form the verification
     * prefix (fwPrefix) used for routing and as the reply source.
     */
    String fwCmPrefix = rb.getString("mo.fw.destid.cm.prefix");              //移动验证代码
    String fwUnicomPrefix = rb.getString("mo.fw.destid.unicom.prefix");      //联通验证代码

    /**
     * Each of these codes is appended to its carrier's service number to form the report prefix
     * used by the KC and XS flows and for their replies.
     */
    String reportCmPrefix = rb.getString("mo.report.destid.cm.prefix");      //移动上报代码
    String reportUnicomPrefix = rb.getString("mo.report.destid.unicom.prefix"); //联通上报代码

    /**
     * Runs one XS sales report through process, including the inbound log, the database steps and
     * the reply submission.
     */
    public static void main(String args[]) {
        SmsProcessor p = new SmsProcessor();
        MORequest request = new MORequest();

        request.setSrc("13900000000");        //手机号码
        request.setMessageContent("xs1058613 354420021530789");        //信息内容
        request.setDest("1065750081516881");      //短信接入号码
        // The timestamp gives each run its own link id, which sendSms copies into the reply so the
        // MT can be matched to this MO.
        request.setLinkID("linkid" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));//MO,MT对应请求id


        p.process(request);
    }

    /**
     * 短信处理对外的service接口方法
     *
     * @param request 接收转发过来的MO短信对象
     */
    public synchronized ReturnInfo process(MORequest request) {

        // Reject paths that come right after a format check return this fresh object, while later
        // reject paths return whatever lookup result was assigned last.
        ReturnInfo info = new ReturnInfo();

        String messageContent = request.getMessageContent();        //信息内容
        String mobileNo = request.getSrc();                            //手机号码
        String destId = request.getDest();                                //短信接入号码
        String linkId = request.getLinkID();                //MO,MT对应请求id

        //记录短信上行日志
        SmsMoBO.log(mobileNo, destId, messageContent, linkId);

        // Both prefixes stay null until a carrier matches; every other branch returns before
        // routing.
        String fwPrefix = null;
        String reportPrefix = null;

        // The message has already been logged, so even a destination-less message is recorded
        // before it is rejected without any reply.
        if (destId == null) {
            info.setFlag(false);
            return info;
        }
        // For example, a destination equal to the mobile service number, then its verification
        // code, then any suffix starts with fwPrefix and goes to verification. A destination
        // matching neither service number gets flag false and no reply.
        if (destId.startsWith(smsCmServiceNo)) {            // 移动接入号
            fwPrefix = new StringBuffer().append(smsCmServiceNo).append(fwCmPrefix).toString();
            reportPrefix = new StringBuffer().append(smsCmServiceNo).append(reportCmPrefix).toString();
        } else if (destId.startsWith(smsUnicomServiceNo)) {        //联通接入号
            fwPrefix = new StringBuffer().append(smsUnicomServiceNo).append(fwUnicomPrefix).toString();
            reportPrefix = new StringBuffer().append(smsUnicomServiceNo).append(reportUnicomPrefix).toString();
        } else {
            info.setFlag(false);
            return info;
        }

        //对上行消息进行处理
        if (messageContent != null) {
            // Upper-casing makes the KC, XS and JF keywords, and letters in card numbers or
            // passwords, match whatever case the sender used.
            messageContent = messageContent.trim();
            messageContent = messageContent.toUpperCase();
        }
        //返回信息
        String returnMessage = null;
        // The report flows require both the report prefix and a keyword. Any other text on the
        // report prefix falls to the verification check and then to the silent final branch.
        if (destId.startsWith(reportPrefix) && messageContent.startsWith("KC")) {            // 库存上报

            // After this step no whitespace remains, so the regex's optional-space part always
            // matches empty text.
            messageContent = messageContent.replace('\u3000', ' ');        //全角空格转半角
            messageContent = messageContent.replaceAll("\\s", "");        //去除所有空格
            messageContent = messageContent.replace('\uff0c', ',');        //将中文逗号转英文逗号
            // The whole text must be KC, a seller number of 6–16 digits, a retail number of 10–13
            // digits, and one or more pairs of a comma-free model name and a count of 1–9 digits.
            // Example: KC123456,1234567890,A1,5,B2,10.
            Pattern pattern = Pattern.compile("^KC[\\s]{0,}([0-9]{6,16},[0-9]{10,13})(,([^,]{1,},[0-9]{1,9})){1,}");
            Matcher matcher = pattern.matcher(messageContent);

            // The reply goes out from the report prefix, and the unchanged info is returned.
            if (!matcher.matches()) {
                returnMessage = getMessage("sms.store.format.invalid", new String[]{messageContent});        // 格式错误
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            // After the keyword is removed, index 0 is the seller, index 1 is the retail number,
            // and the rest alternate between model name and count.
            messageContent = messageContent.replaceAll("KC", "").replaceAll("\\s", "");//去除KC和所有空格
            String aryContent[] = messageContent.split(",");

            String sellerNo = aryContent[0]; //分销商编号
            String retailNo = aryContent[1]; //总代编号

            Seller seller = new Seller();
            // The three checks run in order: the seller exists, the retail exists, then the seller
            // belongs to that retail. Each failure sends its own message and returns the failing
            // result.
            info = SellerBO.find(sellerNo, seller);//获取分销商对象，判断分销商编号是否存在
            if (!info.isFlag()) {                    //分销商不存在
                returnMessage = getMessage("sms.report.seller.invalid", new String[]{sellerNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }
            Retail retail = new Retail();
            info = RetailBO.find(retailNo, retail);//获取总代对象，判断代理商编号是否存在
            if (!info.isFlag()) {                    //代理商不存在
                returnMessage = getMessage("sms.store.seller.retailNo.invalid", new String[]{retailNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }
            info = RetailBO.hasRetailSeller(sellerNo, retailNo);    //判断分销商是否属于对应总代
            if (!info.isFlag()) {                    //分销商不属于总代
                returnMessage = getMessage("sms.store.sellerNo.retailNo.invalid", new String[]{sellerNo, retailNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }
            if (!info.isFlag()) {                    //系统错误
                returnMessage = getMessage("sms.report.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            //获取机型列表，返回机型列表HashMap
            HashMap hm = TerminalBO.getTerminlNameMap();
            // errMsg and SucMsg build up text for each pair, and canInput decides whether the
            // current pair is stored.
            String errMsg = "";
            String SucMsg = "";
            boolean canInput = false;
            ReturnInfo storeFailInfo = null;
            // The step is two starting at index 2. The regex guarantees that names and counts come
            // in pairs, so i + 1 stays in range. With six fields, i takes the values 2 and 4.
            for (int i = 2; i < aryContent.length; i = i + 2) {
                canInput = true;
                String terminalName = aryContent[i];
                String terminalNum = aryContent[i + 1];


                // The map is keyed by model name, and its value is passed to the store call as the
                // model identifier. An unknown name adds an error and skips only that pair.
                if (hm.get(terminalName) == null) {
                    canInput = false;
                    errMsg += "机型（" + terminalName + "）不存在；";
                }
                if (canInput) {
                    try {
                        Integer.parseInt(terminalNum);
                    } catch (Exception e) {
                        canInput = false;
                        errMsg += "机型（" + terminalName + "）库存量（" + terminalNum + "）输入有误；";
                    }
                }

                if (canInput) {//入库存
                    // Each valid pair is stored on its own, so one failed store does not stop the
                    // pairs after it.
                    info = StoreDataBO.logStoreDataTransaction(sellerNo, retailNo, (String) hm.get(terminalName), Integer.parseInt(terminalNum));
                    if (info.isFlag()) {
                        SucMsg += terminalName + "库存" + terminalNum + "台;";
                    } else {
                        // Only the last failing store result is kept. It replaces info so the
                        // caller sees a failure even when other pairs were stored.
                        storeFailInfo = info;
                        errMsg += "机型（" + terminalName + "）库存上报失败；";
                    }
                }
            }
            if (storeFailInfo != null) {
                info = storeFailInfo;
            }
            // The reply always starts with the receipt line, then adds the error part and the
            // success part only when each is non-empty. Example: A1 accepted and Z9 unknown gives
            // both parts.
            returnMessage = "您发送的信息已收到。";
            if (errMsg.trim().length() > 0) {
                returnMessage += "信息有误部分：" + errMsg;
            }
            if (SucMsg.trim().length() > 0) {
                returnMessage += "正确上报：" + SucMsg;
            }
            FileLog.debugLog(returnMessage);
            sendSms(returnMessage, mobileNo, reportPrefix, linkId);
            return info;

        } else if (destId.startsWith(reportPrefix) && messageContent.startsWith("XS")) {    //销售上报
            // Unlike KC, whitespace is kept here because the regex needs at least one space
            // between the seller number and the card or IMEI number.
            messageContent = messageContent.replace('\u3000', ' ');        //全角空格转半角
            // matches() needs the whole text: XS, optional spaces, a seller number of 6–16 digits,
            // one or more spaces, then letters and digits. Example: XS123456 ABC1234567.
            Pattern pattern = Pattern.compile("XS[\\s]{0,}([0-9]{6,16})[\\s]{1,}([a-zA-Z0-9]{1,})");
            Matcher matcher = pattern.matcher(messageContent);

            if (!matcher.matches()) {
                returnMessage = getMessage("sms.report.format.invalid", new String[]{messageContent});        // 格式错误
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            String sellerNo = matcher.group(1);    //销商编号
            String tempNo = matcher.group(2);    //真情卡号或IMEI号
            String tempNoName = null;    //号码类型名称
            String zqCardNo = null; //真情卡号
            String imei = null;

            // REPORT_SWITCH value "0" rejects card numbers and "1" rejects IMEIs. Any other value
            // accepts both kinds.
            Parameter rptParam = Parameter.find("REPORT_SWITCH");
            // The kind of number is chosen by length alone: 10 to 12 characters means a card
            // number, and any other length, such as 15, means an IMEI.
            if (tempNo.length() == 10 || tempNo.length() == 11 || tempNo.length() == 12) {//真情卡号长度10位或者11位或者12位
                zqCardNo = tempNo;
                tempNoName = "真情卡号";
                if ("0".equals(rptParam.getParamValue())) {//0-仅支持IMEI号
                    returnMessage = getMessage("errors.data.sell_1005", new String[]{rptParam.getParamValueName(), tempNo, tempNoName});
                    FileLog.debugLog(returnMessage);
                    sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                    return info;
                }
            } else {//IMEI号
                imei = tempNo;
                tempNoName = "IMEI号";
                if ("1".equals(rptParam.getParamValue())) {//1-仅支持真情卡号
                    returnMessage = getMessage("errors.data.sell_1005", new String[]{rptParam.getParamValueName(), tempNo, tempNoName});
                    FileLog.debugLog(returnMessage);
                    sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                    return info;
                }
            }

            Seller seller = new Seller();
            info = SellerBO.find(sellerNo, seller);//获取分销商对象，判断分销商编号是否存在

            if (!info.isFlag()) {                    //分销商不存在
                returnMessage = getMessage("sms.report.seller.invalid", new String[]{sellerNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            // The seller exists but has a type other than 0, so the report is refused without
            // touching the IMEI records.
            if (0 != seller.getSellerType()) {//只有类型0的销商支持短信报数
                returnMessage = getMessage("errors.data.sell_1006");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }


            ImeiBean imeiBean = new ImeiBean();
            if (imei != null) {
                // The lookup uses whichever identifier was sent. Both identifiers are then taken
                // from the record, so the steps below always have the IMEI and the card number.
                info = ImeiBO.findByImei(imei, imeiBean);    //根据Imei号获取
            } else {
                info = ImeiBO.findByZqCardNo(zqCardNo, imeiBean);//根据真情卡号获取
            }
            if (!info.isFlag()) { //真情卡号或IMEI号不存在
                returnMessage = getMessage("sms.report.zqcard.invalid", new String[]{tempNo, tempNoName});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            //获取真情卡号，IMEI号
            imei = imeiBean.getImei();
            zqCardNo = imeiBean.getZqCardNo();

            // Any sell status other than 1 counts as already sold. The reply either names the
            // earlier sale's seller, retail and time, or says that no sale record exists.
            if (1 != imeiBean.getSellStatus()) {//已经售出
                SellData sellData = SellDataBO.findSellDataByImei(imei);
                if (sellData == null) {//不存在售出记录
                    returnMessage = getMessage("sms.report.zqcard.noselldata", new String[]{tempNo, tempNoName});
                    FileLog.debugLog(returnMessage);
                    sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                    return info;
                }

                returnMessage = getMessage("sms.report.zqcard.sold", new String[]{tempNo, tempNoName, sellData.getSellerNo(), sellData.getRetailNo(), sellData.getStrSellTime()});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }


            //获取分销商所属代理商
            Retail retail = new Retail();
            // The retail is found from the seller's own record, not from the message, and it
            // supplies the service principal written with the sale.
            info = RetailBO.findRetailBySellerNo(seller.getSellerNo(), retail);
            if (!info.isFlag()) {                    //对应的代理商不存在
                returnMessage = getMessage("sms.report.seller.retailNo.invalid", new String[]{sellerNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            // The branches below only ever set 0 or 1.
            int chStatus = 0;// 0-正常销售，1-恶意销售 ，2-跨地区付费

            //判断是否跨省销售
            String assignCityCode = imeiBean.getAssignCityCode();
            // Provinces are compared rather than cities, using the IMEI's assigned city and the
            // seller's city.
            String realCityCode = seller.getCityCode();
            String assignProvCode = City.getProvCode(assignCityCode);
            String realProvCode = City.getProvCode(realCityCode);
            // Each map groups province codes whose sales with one another count as normal, even
            // across provinces.
            HashMap hmGD = new HashMap<String, String>();
            HashMap hmBJ = new HashMap<String, String>();
            HashMap hmXB = new HashMap<String, String>();

            //深圳，广州，海南
            hmGD.put("755", "深圳");
            hmGD.put("200", "广州");
            hmGD.put("898", "海南");
            //北京，天津
            hmBJ.put("100", "北京");
            hmBJ.put("220", "天津");

            //西部：甘肃，宁夏，青海，新疆
            hmXB.put("931", "甘肃");
            hmXB.put("951", "宁夏");
            hmXB.put("971", "青海");
            hmXB.put("991", "新疆");


            // The checks run in this order. Terminal type 62 is always normal. Next, two provinces
            // in the same group are normal. Last, a missing assigned city or different provinces
            // give 1. Example: assigned province 931 and seller province 100 are in different
            // groups and differ, so the result is 1.
            if (imeiBean.getTerminalTypeId() == 62) {//62类型不做跨地区销售判断
                chStatus = 0;
            } else if (((hmGD.get(assignProvCode) != null) && (hmGD.get(realProvCode) != null))//深圳、广州、海南之间销售不处理
                    ||
                    ((hmBJ.get(assignProvCode) != null) && (hmBJ.get(realProvCode) != null))//北京，天津之间销售不处理
                    ||
                    ((hmXB.get(assignProvCode) != null) && (hmXB.get(realProvCode) != null))//西部各省之间销售不处理
                    ) {
                chStatus = 0;
            } else if ((assignCityCode == null) || (!assignProvCode.equals(realProvCode))) {//未分配地市或跨省销售，按恶意销售处理
                chStatus = 1;
            }

            hmGD.clear();
            hmGD = null;
            hmBJ.clear();
            hmBJ = null;
            hmXB.clear();
            hmXB = null;


            // 获取服务专员
            String strSellTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The service principal is taken from the retail found above and is stored with the
            // sale record.
            String servicePrincipal =
                    retail.getServicePrincepal();

            // A sale is written only when the status is 0. For status 1, info still holds the
            // successful retail lookup, so the check below passes and the refusal reply is sent.
            if (chStatus == 1
                    ||
                    chStatus == 2) {
                //恶意销售或跨地区付费，不在售卖表中增加售卖数据
            } else {
                info = SellDataBO.logSellDataTransaction
                        (seller.getProvCode(),
                                seller.getCityCode(),
                                retail.getRetailNo(),
                                servicePrincipal,
                                sellerNo,
                                imei,
                                zqCardNo,
                                strSellTime,
                                imeiBean.getTerminalTypeId(),
                                chStatus
                                , 0
                        );
            }
            // Written for every report that reaches classification, whatever the status.
            FileLog.systemLog("imei=" + imei + ", zq_card_no=" + zqCardNo + ", ch_status=" + chStatus);

            // When this check fails for status 0, the sale record could not be written.
            if (!info.isFlag()) {
                returnMessage = getMessage("sms.report.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

            if (chStatus == 1
                    ||
                    chStatus == 2) {
                //恶意销售处理 或 跨地区付费处理
                returnMessage = getMessage("errors.data.sell_1002", new String[]{tempNoName, tempNo});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return  info;
            } else {
                //查询该销商当前月份的销售台数
                int amount = SellOperateBo.getSellerCurrMonthAmount(sellerNo);
                // The template receives the seller number twice, as arguments 0 and 3. The final
                // argument is this month's sales count, read after the new sale was written.
                returnMessage = getMessage("sms.report.ok", new String[]{sellerNo, tempNo, tempNoName, sellerNo, String.valueOf(amount)});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, reportPrefix, linkId);
                return info;
            }

        } else if (destId.startsWith(fwPrefix)) { //验证码发送功能
            // Printed to standard output for every verification message before it is parsed.
            System.out.println("1qq:insert==========");
            // Optional JF, optional spaces, a password of 10–12 letters or digits, one or more
            // spaces, then a city code of 1–4 letters or digits. Group 1 is not read.
            Pattern pattern = Pattern.compile("(JF)?[\\s]{0,}([a-zA-Z0-9]{10,12})[\\s]{1,}([a-zA-Z0-9]{1,4})");
            Matcher matcher = pattern.matcher(messageContent);

            if (!matcher.matches()) {
                // 格式错误
                returnMessage = getMessage("sms.fw.format.invalid", new String[]{messageContent});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                // The verification flow also puts the reply text into info, so the caller gets the
                // message along with the flag.
                info.setInfo(returnMessage);
                return info;
            }

            String zqCardPwd = matcher.group(2);
            String cityCode = matcher.group(3);
            // The city code is normalized before the province is derived. Both are stored in the
            // records written below.
            cityCode = City.regular(cityCode);
            String provCode = City.getProvCode(cityCode);

            ZqCard zqCard = new ZqCard();
            info = ZqCard.findByZqCardPwd(zqCardPwd, zqCard);
            if (!info.isFlag()) {
                // 真情卡密码不存在
                returnMessage = getMessage("sms.fw.zqcardpwd.invalid", new String[]{zqCardPwd});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }
            String zqCardNo = zqCard.getZqCardNo();

            ImeiBean imeiBean = new ImeiBean();
            // The IMEI is required, since both first-query replies show its last four characters.
            info = ImeiBO.findByZqCardNo(zqCardNo, imeiBean);
            if (!info.isFlag()) {
                // 真情卡号对应的IMEI不存在
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }
            String imei = imeiBean.getImei();

            // Started as soon as the card and its IMEI are found, before any of the record steps
            // below can fail.
            SendMobileToThird sendMobile = new SendMobileToThird(mobileNo, zqCardNo, zqCardPwd);
            sendMobile.start();

            // 判断真情卡号是否对应奖品
            AwardZqCardRelation azcRelation = new AwardZqCardRelation();
            // The award flag is saved before info is reused. When no relation is found, -1 is
            // written as the award id in the detail record.
            info = AwardZqCardRelation.findRelation(zqCardNo, azcRelation);
            int awardId = azcRelation.getAwardId();
            boolean awardFlag = info.isFlag();
            // A detail row is written for every well-formed query with a known card, whether it is
            // the first query or a repeat.
            info = FwDetailSms.insert(provCode, imeiBean.getTerminalTypeId(), mobileNo, imei, zqCardNo, zqCardPwd, awardFlag ? awardId : -1);
            if (!info.isFlag()) {
                // 记录验证短信明细错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            FwLog fwLog = new FwLog();
            info = FwLogBO.findByZqCardPwd(zqCardPwd, fwLog);
            // An existing log for this password means a repeat query. The count is read before the
            // update, so a stored count of 2 is reported as 3.
            if (info.isFlag()) {
                int queryCount = fwLog.getQueryCount();
                info = FwLogBO.updateQueryCount(zqCardNo, zqCardPwd, mobileNo);
                if (!info.isFlag()) {
                    // 更新查询次数错误
                    returnMessage = getMessage("sms.fw.system.error");
                    FileLog.debugLog(returnMessage);
                    sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                    info.setInfo(returnMessage);
                    return info;
                }
                // 返回非第一次查询时的短信
                returnMessage = getMessage("sms.fw.zqcardpwd.not.first", new String[]{zqCardPwd.substring(zqCardPwd.length() - 4), String.valueOf(queryCount + 1)});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            // The first-query path marks the card as queried, fills fwLog and then inserts it.
            // Each failure sends the same system-error reply.
            info = ZqCardLogistics.updateQueryFlag(zqCardNo, 1);
            if (!info.isFlag()) {
                // 更新卡密码被查询状态错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }
            info = FwLogBO.makeFwLog(zqCardNo, zqCardPwd, mobileNo, cityCode, fwLog);
            if (!info.isFlag()) {
                // 封装日志信息错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }
            info = FwLogBO.addFwLog(fwLog);
            if (!info.isFlag()) {
                // 记录日志错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            // A first query with no award ends here with the masked password and the last four
            // characters of the IMEI.
            if (!awardFlag) {
                // 第一次查询且没中奖的短信
                returnMessage = getMessage("sms.fw.zqcardpwd.first.noaward", new String[]{zqCardPwd.substring(zqCardPwd.length() - 4), imei.substring(imei.length() - 4)});
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            // 更新真情卡对应奖品的查询状态
            info = AwardZqCardRelation.updateQueryFlag(azcRelation.getId(), 1);
            if (!info.isFlag()) {
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            Award award = new Award();
            info = Award.findAward(awardId, zqCardNo, award);
            if (!info.isFlag()) {
                // 查询真情卡对应奖品错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }

            info = AwardEncash.insert(awardId, mobileNo, zqCardNo, provCode);
            if (!info.isFlag()) {
                // 记录兑奖信息错误
                returnMessage = getMessage("sms.fw.system.error");
                FileLog.debugLog(returnMessage);
                sendSms(returnMessage, mobileNo, fwPrefix, linkId);
                info.setInfo(returnMessage);
                return info;
            }
            // 第一次查询且中奖的短信
            returnMessage = getMessage("sms.fw.zqcardpwd.first.award", new String[]{zqCardPwd.substring(zqCardPwd.length() - 4), imei.substring(imei.length() - 4), award.getReturnMsg()});
            FileLog.debugLog(returnMessage);
            sendSms(returnMessage, mobileNo, fwPrefix, linkId);
            info.setInfo(returnMessage);
            return info;
        } else {
            // Routed messages that match no flow get no reply, and returnMessage is still null
            // here.
            info.setInfo(returnMessage);
            return info;
        }
    }

    public String getMessage(String key, String args[]) {
        // The bundle is fetched on every call. Any {i} in the text is replaced by args[i].
        // Example: "seller {0}" with args ["123456"] becomes "seller 123456".
        ResourceBundle rs = ResourceBundle.getBundle("ApplicationResources_zh_CN");
        String message = rs.getString(key);

        // With null args the raw text is returned, including any placeholders it contains.
        if (args == null) {
            return message;
        }

        for (int i = 0; i < args.length; i++) {
            // 参数按原文替换，避免其中的'$'或'\'被当作替换语法
            message = message.replaceAll(new StringBuffer().append("\\{").append(i).append("\\}").toString(), Matcher.quoteReplacement(args[i]));
        }
        return message;
    }

    /**
     * Used for messages whose templates take no arguments.
     */
    public String getMessage(String key) {
        return getMessage(key, null);
    }

    /**
     * Returns the gateway status or -1 when there is no response. process ignores the value, so a
     * failed send does not change its result.
     */
    public int sendSms(String content, String phone, String src, String linkid) {

        ResourceBundle rs = ResourceBundle.getBundle("app");
        String url = rs.getString("mt.url");
        int messageType = 0;
        String serviceCode = rs.getString("mt.serviceCode");

        // Numbers starting with 130, 131 or 133 are sent with message type 1 and a fixed service
        // code. All other numbers use type 0 and the configured mt.serviceCode.
        if (phone.startsWith("130") ||
                phone.startsWith("131") ||
                phone.startsWith("133")) {//联通号码

            messageType = 1;
            serviceCode = "JX";
        }

        MTRequest req = new MTRequest();
        req.setDest(phone);                                                //接收手机号码
        req.setLinkID(linkid);                                            //对应发送短信流水号
        req.setPassword("0000");                                        //密码
        req.setSrc(src);                                                //发送接入号码
        req.setTransactionID(VBOSS.createTransactionID("0000"));        //流水号
        req.setUserName("0099");                                        //APP账号
        req.setVersion("v1.0");                                            //版本号
        req.setMessageCoding(15);                                        //信息编码
        req.setMessageContent(content);                                    //信息内容
        // getBytes() with no charset uses the platform default, so this byte length depends on how
        // the JVM is configured.
        req.setMessageLength(content.getBytes().length);                 //信息内容长度
        req.setMessageType(messageType);                                //短信发送类型
        req.setServiceCode(serviceCode);                                //业务代码
        req.setFee(phone);                                                //计费号码

        // Respond
        MTResponseHolder holder = new MTResponseHolder();
        VbossPortSoapBindingStub stub = null;
        try {
            stub = new VbossPortSoapBindingStub(new URL(url), null);
            //发送数据
            stub.submit(req, holder);
        } catch (Exception e) {
            logger.error(url, e);
        }
        MTResponse resp = holder.value;
        //短信记录日志
        SmsMtBO.log(req.getDest(), req.getSrc(), req.getMessageContent(), req.getLinkID());

        // With no response, the log line shows the request's transaction id with -1. Otherwise it
        // shows the response's id and status.
        if (resp == null) {
            logger.info(new StringBuffer().append("42,").append(req.getTransactionID()).append(",-1").toString());
            return -1;
        }
        logger.info(new StringBuffer().append("42,").append(resp.getTransactionID()).append(",").append(resp.getStatus()).toString());
        return resp.getStatus();
    }

}
