/*
 * Looks up IMEI sell-in records by joining imei_sellin with terminal_type and CPRATER_CLIENT. It
 * either returns them as ImeiBean vectors for display or writes them as jxl Excel sheets to a
 * caller's stream. The list query counts its rows first and then fetches one page by wrapping the
 * SQL in Oracle rownum limits; the detail methods run one statement per requested IMEI and emit a
 * blank placeholder when nothing matches. Each IMEI row path turns province codes into names
 * through ProvinceManagerBo.getCityHash() and turns goods_type "0"/"1" into the shipment and
 * return labels. The single-detail variants keep only one row per IMEI, swapping in the next row
 * when the first is a return with the same create time.
 */
package com.ralreno.query.imeiquery;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Declares no fields, so nothing is carried between calls; each method builds its own SQL and
 * reads each result row as a String array indexed by select-list position.
 */
public class ImeiBO {

    /**
     * Wraps the query twice for Oracle paging: the inner level caps rownum at the page end row and
     * exposes it as rnm, and the outer level drops rows up to the start row; with start 20 and end
     * 30 this returns rows 21 to 30. The added rnm becomes column 0 of every result row, shifting
     * the original columns up by one.
     */
    public String getQuerySqlByPage(String strQuery, PageController page) {
        String querySql = null;
        querySql = new StringBuffer()
                .append("select * from  ( select rownum rnm, a.* from ( ")
                .append(strQuery).append(") a where rownum <= ").append(
                        page.getPageEndRow()).append(") where rnm > ").append(
                        page.getPageStartRow()).toString();
        return querySql;
    }

    /**
     * Doubles each single quote so the value stays inside the surrounding '...' literal, e.g.
     * O'Neil becomes O''Neil; a null value returns null, which StringBuffer.append then writes as
     * the text null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns one page of sell-in rows as ImeiBeans, using the form's PageController for both the
     * total row count and the page bounds.
     */
    public Vector getImeiin(ImeiFormBean imForm, String loginNo) {
        Vector vectorRet = new Vector();
        PageController pageController = imForm.getPageController();
        String strQuerySql = "select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code ";
        String wheresql = imForm.getWhereSql();
        // A query fragment longer than one character takes priority over the where fragment; with
        // neither, the base join runs unfiltered. Either fragment is appended verbatim after the
        // join conditions, so it must begin with its own connector such as " and ".
        if (imForm.getQuerySql() != null && imForm.getQuerySql().length() > 1) {
            strQuerySql = new StringBuffer().append(strQuerySql).append(imForm.getQuerySql())
            .toString();
            // The chosen fragment is also stored on the page controller, so the same filter
            // travels with the paging state.
            pageController.setQuerySqlTemp(imForm.getQuerySql());
        } else if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = new StringBuffer().append(strQuerySql).append(wheresql).toString();
            pageController.setQuerySqlTemp(wheresql);
        }
        
        /** 计算总行数   ***/
        String queryTotalSql = new StringBuffer("select count(*) from (")
        .append(strQuerySql).append(") ").toString();
        // Counts the filtered rows by wrapping the full, unpaged query in count(*); findList
        // returns each row as a String array, so the count arrives as text and is parsed.
        List listTotal = SqlQuery.findList(queryTotalSql);
        // If the count query returns no row, the total is not set and update() is not called,
        // leaving the controller's previous values in place.
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            // update() runs after the total is set and before getQuerySqlByPage reads the start
            // and end rows, so the page bounds are taken after the new total is in place.
            pageController.update();
        }
        
        FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString());
        
        // Only this paged statement fetches data; the count above is used for paging state alone.
        String strQuery = getQuerySqlByPage(strQuerySql, pageController);
        List listCityConf = SqlQuery.findList(strQuery);
        Iterator itr = listCityConf.iterator();

        // Maps prov_code to a province name; a code missing from the table gives a null name on
        // the bean.
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            ImeiBean imeiBean = new ImeiBean();
            
            // Indices start at 1 because column 0 is the rnm added by getQuerySqlByPage, so
            // strArray[1] is tt.name and strArray[10] is sale_no.
            imeiBean.setTermianl_type_name(strArray[1]); 
            imeiBean.setImei(strArray[2]);
            imeiBean.setProv_name((String)provinceConf.get(strArray[3]));
            imeiBean.setImport_date(strArray[4]);
            imeiBean.setClient_name(strArray[5]);
            imeiBean.setAttribute(strArray[6]);
            // Only "0" and "1" are relabelled; any other goods_type passes through unchanged, and
            // equals is called on the value, so this column has to be non-null here.
            if(strArray[7].equals("0")){
   //0是出货;1是退货 
              strArray[7] = "出货";
            }
            else if(strArray[7].equals("1"))
            {
              strArray[7] = "退货";
            }
            imeiBean.setGoods_type(strArray[7]);
            imeiBean.setGoods_conf(strArray[8]);
            imeiBean.setColor_name(strArray[9]);
            imeiBean.setSale_no(strArray[10]);
            vectorRet.add(imeiBean);
        }
        return vectorRet;
    }
    
    /**
     * Writes every row matching wheresql, without paging, into one Excel sheet on os, and reports
     * the outcome through ReturnInfo instead of throwing.
     */
    public ReturnInfo saveImInExcel(OutputStream os, String wheresql, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        int i = 0;
        int intTotal = 1;
        try {
            wwb = Workbook.createWorkbook(os);
            // i is still 0 here, so the sheet is named with suffix _1 and placed at index 0; row 0
            // holds the eleven column headers written next.
            WritableSheet ws = wwb.createSheet("im提货报表_" + (i + 1), i);
            ws.addCell(new Label(0, 0, "序号"));
            ws.addCell(new Label(1, 0, "型号"));
            ws.addCell(new Label(2,0, "串号"));
            ws.addCell(new Label(3,0, "省份"));
            ws.addCell(new Label(4,0, "发货日期"));
            ws.addCell(new Label(5,0, "经销商名称（K3客户名称）"));
            ws.addCell(new Label(6,0, "经销商类别（K3客户名称）"));
            ws.addCell(new Label(7,0, "货物信息"));
            ws.addCell(new Label(8,0, "配置"));
            ws.addCell(new Label(9,0, "颜色"));
            ws.addCell(new Label(10,0, "单号"));

            String strQuerySql = "select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code ";
            // wheresql is appended verbatim after the join conditions, so it has to start with its
            // own connector; the whole result list is loaded at once.
            strQuerySql =  new StringBuffer().append(strQuerySql).append(wheresql).toString();
            List list = SqlQuery.findList(strQuerySql);
            Iterator it = list.iterator(); 
            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            // The inner while drains the one shared iterator during the first pass of the outer
            // loop, so later passes add nothing and each row is written once.
            for (i = 0; i < list.size(); i++) {
                    while (it.hasNext()) {
                    String[] strArray = (String[]) it.next();
                    // intTotal is both the sheet row and the serial number in column 0: the first
                    // data row is row 1 with serial 1, since row 0 holds the headers.
                    ws.addCell(new Label(0, intTotal, new StringBuffer().append(intTotal).append("").toString()));
                    ws.addCell(new Label(1, intTotal, strArray[0]));
                    ws.addCell(new Label(2, intTotal, strArray[1]));
                    // No rnm column here, so indices start at 0 and sit one lower than in
                    // getImeiin.
                    ws.addCell(new Label(3, intTotal, (String)provinceConf.get(strArray[2])));
                    ws.addCell(new Label(4, intTotal, strArray[3]));
                    ws.addCell(new Label(5, intTotal, strArray[4]));
                    ws.addCell(new Label(6, intTotal, strArray[5]));
                    if(strArray[6].equals("0")){
                  //0是出货;1是退货 
                    	strArray[6] = "出货";
                    }
                    else if(strArray[6].equals("1"))
                    {
                    	strArray[6] = "退货";
                    }
                    ws.addCell(new Label(7, intTotal, strArray[6]));
                    ws.addCell(new Label(8, intTotal, strArray[7]));
                    ws.addCell(new Label(9, intTotal, strArray[8]));
                    ws.addCell(new Label(10, intTotal, strArray[9]));
                    intTotal++;
                }
            }
            // write() must run before close() for the sheet data to reach os; any exception from
            // the query or the cells skips it and sets the failure code zq_0004.
            wwb.write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出销售记录成功！");

        } catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出销售记录失败！");
            FileLog.errorLog(e);
        } finally {
            // The workbook is closed on both paths; if close fails, the result is switched to
            // failure and returned from inside finally, replacing a success already recorded.
            try {
                if (wwb != null) {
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
    /**
     * @Description
     * 获取imei查询的型号
     * @return
     */
    public static Vector getTerminalType() {

        Vector vectorattributeConf = new Vector();

        StringBuffer sql = new StringBuffer();
        // Selects terminal types by fixed status, kind_id and qingku_flag values; distinct removes
        // duplicate id and name pairs.
        sql.append("select distinct id, name  from terminal_type where status = 1 and kind_id =6 and qingku_flag = 1");
        
        List list = SqlQuery.findList(sql.toString());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ImeiBean bean = new ImeiBean();
            String[] strArray = (String[]) it.next();
            // Only the id and the name are filled on each bean, in query order.
            bean.setTerminal_type_id(strArray[0]);
            bean.setTermianl_type_name(strArray[1]);
            vectorattributeConf.addElement(bean);
        }
        return vectorattributeConf;
    }

    /**
     * Builds a map from seller_no to that seller's type names joined by commas; a seller with
     * types A and B maps to "A,B", and sellers with no type row are absent.
     */
    public static Hashtable getSellerAttribute(){
      
      Hashtable hash_attribute = new Hashtable();
    
      String attributeSql = "select a.seller_no,b.name  from seller a,seller_type b where a.seller_attribute = b.id  ";
   
      List attributeList = SqlQuery.findList(attributeSql);
      System.gc();
      Iterator retailiter = null;
      String attribute_list  =  "";
      
      if(attributeList.size()>0){
      retailiter = attributeList.iterator();
      while(retailiter.hasNext())
      {
        String[] retailitem = (String[])retailiter.next();
        // The first name for a seller is stored as is and later names are appended after a comma,
        // so the order follows the query's row order.
        if(hash_attribute.get(retailitem[0])!= null){
          attribute_list = (String)hash_attribute.get(retailitem[0]);
          hash_attribute.put(retailitem[0],new StringBuffer().append(attribute_list).append(",").append(retailitem[1]).toString());
           
        }else{
          
          hash_attribute.put(retailitem[0],retailitem[1]);
        }
      }
      }
      // Removes one trailing comma from any value that ends with one; put here only replaces
      // values of existing keys, which is not a structural change, so iterating keySet while doing
      // it raises no ConcurrentModificationException.
      Iterator itr = hash_attribute.keySet().iterator();
      String key = "";
      String item = "";
      while(itr.hasNext()){
        key = (String)itr.next();
        item = (String)hash_attribute.get(key);
        if(item != null && item.endsWith(",") ){
          item = item.substring(0,item.length()-1);
          hash_attribute.put(key,item);
        }
      }
      return hash_attribute;
    }

    /**
     * Returns every sell-in row for each requested IMEI, in request order, with a blank bean
     * holding only the IMEI for any IMEI that has no row.
     */
    public Vector getImeidetail(String[] imarr , String prov_code) {
        Vector vectorRet = new Vector();
        // prov_code is spliced in verbatim between "cc.code " and "and im.imei =", so it is either
        // empty or a condition that ends in whitespace, keeping "and" a separate token.
        String strQuerySql = "select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code "+prov_code+"and im.imei =";
        
        for(int i=0;i<imarr.length;i++){
          // One query runs per array element; each IMEI is escaped and quoted as a literal, so n
          // IMEIs cost n round trips.
          List list = SqlQuery.findList(new StringBuffer().append(strQuerySql).append("'").append(escapeSql(imarr[i])).append("'").toString());
          Iterator itr = list.iterator();
          if (list.size() != 0){
            // The province table is fetched again for each IMEI that has rows.
            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            while (itr.hasNext()) {
              String[] strArray = (String[]) itr.next();
              ImeiBean imeiBean = new ImeiBean();
              // No rnm column here, so indices start at 0.
              imeiBean.setTermianl_type_name(strArray[0]);
              imeiBean.setImei(strArray[1]);
              imeiBean.setProv_name((String)provinceConf.get(strArray[2]));
              imeiBean.setImport_date(strArray[3]);
              imeiBean.setClient_name(strArray[4]);
              imeiBean.setAttribute(strArray[5]);
              if(strArray[6].equals("0")){
      //0是出货;1是退货 
              strArray[6] = "出货";
              }
              else if(strArray[6].equals("1"))
              {
                strArray[6] = "退货";
              }
              imeiBean.setGoods_type(strArray[6]);
              imeiBean.setGoods_conf(strArray[7]);
              imeiBean.setColor_name(strArray[8]);
              imeiBean.setSale_no(strArray[9]);
              
              vectorRet.add(imeiBean);
            }
          }else{
            // The placeholder keeps at least one entry per requested IMEI, so callers can show
            // IMEIs that were not found; only the IMEI is set, all other fields are empty strings.
            ImeiBean imeiBean = new ImeiBean();
            imeiBean.setTermianl_type_name("");
            imeiBean.setImei(imarr[i]);
            imeiBean.setProv_name("");
            imeiBean.setImport_date("");
            imeiBean.setClient_name("");
            imeiBean.setAttribute("");
            imeiBean.setGoods_type("");
            imeiBean.setGoods_conf("");
            imeiBean.setColor_name("");
            imeiBean.setSale_no("");
            vectorRet.add(imeiBean);
          }
        }
        return vectorRet;
      }
    
    /**
     * Returns one bean per requested IMEI: for each IMEI it picks the latest record, preferring
     * the next record over a return when both share the same create time.
     */
    public Vector getImeisingledetail(String[] imarr , String prov_code) {
      Vector vectorRet = new Vector();
      
      // Adds create_time formatted as text as column 10, which is compared as a string below.
      String strQuerySql = "select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no,to_char(im.create_time,'yyyyMMdd HH24:mm:ss') createtime from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code "+prov_code+"and im.imei =";
      String createTime = "";
      for(int i=0;i<imarr.length;i++){
        // The nested subqueries first find the IMEI's latest import_date, then the latest
        // create_time among rows with that date; the outer query keeps only rows at that
        // create_time, newest id first.
        List list = SqlQuery.findList(new StringBuffer().append(strQuerySql).append("'").append(escapeSql(imarr[i])).append("' ")
        .append(" and im.create_time=")
        .append("    (")
        .append("        select max(a.create_time) from")
        .append("            (")
        .append("                   select * from IMEI_SELLIN im")
        .append("                   where im.imei='").append(escapeSql(imarr[i])).append("'")
        .append("                   and im.import_date =")
        .append("                  (")
        .append("                       select max(imb.import_date) from IMEI_SELLIN imb")
        .append("                       where imb.imei ='").append(escapeSql(imarr[i])).append("'")
        .append("                   )")
        .append("            ) a")
        .append("     )")
        .append(" order by im.id desc ").toString());
        Iterator itr = list.iterator();
        if (list.size() != 0){
          Hashtable provinceConf = ProvinceManagerBo.getCityHash();
          // Uses if, not while, so at most the first row, the highest id, becomes the bean.
          if (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            ImeiBean imeiBean = new ImeiBean();
            imeiBean.setTermianl_type_name(strArray[0]);
            imeiBean.setImei(strArray[1]);
            imeiBean.setProv_name((String)provinceConf.get(strArray[2]));
            imeiBean.setImport_date(strArray[3]);
            imeiBean.setClient_name(strArray[4]);
            imeiBean.setAttribute(strArray[5]);
            if(strArray[6].equals("0")){
    //0是出货;1是退货 
            strArray[6] = "出货";
            }
            else if(strArray[6].equals("1"))
            {
              strArray[6] = "退货";
            }
            imeiBean.setGoods_type(strArray[6]);
            imeiBean.setGoods_conf(strArray[7]);
            imeiBean.setColor_name(strArray[8]);
            imeiBean.setSale_no(strArray[9]);
            createTime = strArray[10];
            // When the first row is a return and another row follows, the following row is read;
            // the bean is overwritten only if that row has the same formatted create time.
            if(strArray[6].equals("退货"))
            {
              if(itr.hasNext())
              {
         	FileLog.debugLog("退货,处理下一条.....");
              strArray = (String[])itr.next();
              // A following row with a different create time leaves the bean as filled from the
              // first row; the matching row replaces every field whatever its own goods_type is.
              if(strArray[10].equals(createTime))
              {
                imeiBean.setTermianl_type_name(strArray[0]);
                imeiBean.setImei(strArray[1]);
                imeiBean.setProv_name((String)provinceConf.get(strArray[2]));
                imeiBean.setImport_date(strArray[3]);
                imeiBean.setClient_name(strArray[4]);
                imeiBean.setAttribute(strArray[5]);
                if(strArray[6].equals("0"))
                {
          //0是出货;1是退货 
                strArray[6] = "出货";
                }
                else if(strArray[6].equals("1"))
                {
                 strArray[6] = "退货";
                }
                imeiBean.setGoods_type(strArray[6]);
                imeiBean.setGoods_conf(strArray[7]);
                imeiBean.setColor_name(strArray[8]);
                imeiBean.setSale_no(strArray[9]);
                }
              }
            }
            
            vectorRet.add(imeiBean);
          }  
        }else{
          // Same placeholder as in getImeidetail: the IMEI and empty strings, so each requested
          // IMEI still appears once.
          ImeiBean imeiBean = new ImeiBean();
          imeiBean.setTermianl_type_name("");
          imeiBean.setImei(imarr[i]);
          imeiBean.setProv_name("");
          imeiBean.setImport_date("");
          imeiBean.setClient_name("");
          imeiBean.setAttribute("");
          imeiBean.setGoods_type("");
          imeiBean.setGoods_conf("");
          imeiBean.setColor_name("");
          imeiBean.setSale_no("");
          vectorRet.add(imeiBean);
        }
        
      }
      
      
      
      return vectorRet;
    }
    /**
     * Spreadsheet form of getImeidetail: every matching row per IMEI goes onto one sheet, with a
     * placeholder row for an IMEI that has no match, and the result is reported through
     * ReturnInfo.
     */
    public ReturnInfo exportdetail(OutputStream os,String[] imarr, String prov_code) {
      ReturnInfo retInfo = new ReturnInfo();
      WritableWorkbook wwb = null;
      int i = 0;
      int intTotal = 1;
      try {
          wwb = Workbook.createWorkbook(os);
          WritableSheet ws = wwb.createSheet("IMEI号码详细报表_" + (i + 1), i);
          ws.addCell(new Label(0, 0, "序号"));
          ws.addCell(new Label(1, 0, "型号"));
          ws.addCell(new Label(2,0, "串号"));
          ws.addCell(new Label(3,0, "省份"));
          ws.addCell(new Label(4,0, "发货日期"));
          ws.addCell(new Label(5,0, "经销商名称（K3客户名称）"));
          ws.addCell(new Label(6,0, "经销商类别（K3客户名称）"));
          ws.addCell(new Label(7,0, "货物信息"));
          ws.addCell(new Label(8,0, "配置"));
          ws.addCell(new Label(9,0, "颜色"));
          ws.addCell(new Label(10,0, "单号"));

          // The same prov_code splicing rule as in getImeidetail applies: empty, or a condition
          // ending in whitespace before "and".
          String strQuerySql = new StringBuffer().append("select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code ").append(prov_code).append("and im.imei =").toString();
          for (i = 0; i < imarr.length; i++) {
         	 List list = SqlQuery.findList(new StringBuffer().append(strQuerySql).append("'").append(escapeSql(imarr[i])).append("'").toString());
         	 Iterator it = list.iterator();
         	 if (list.size()!= 0){
         		 Hashtable provinceConf = ProvinceManagerBo.getCityHash();
 		          // Each matching row takes the next sheet row, so an IMEI with three records
 		          // fills three consecutive numbered rows.
 		          while (it.hasNext()) {
 		              String[] strArray = (String[]) it.next();
 		              ws.addCell(new Label(0, intTotal, new StringBuffer().append(intTotal).append("").toString()));
 		              ws.addCell(new Label(1, intTotal, strArray[0]));
 		              ws.addCell(new Label(2, intTotal, strArray[1]));
 		              ws.addCell(new Label(3, intTotal, (String)provinceConf.get(strArray[2])));
 		              ws.addCell(new Label(4, intTotal, strArray[3]));
 		              ws.addCell(new Label(5, intTotal, strArray[4]));
 		              ws.addCell(new Label(6, intTotal, strArray[5]));
 		              if(strArray[6].equals("0")){
 		            //0是出货;1是退货 
 		              	strArray[6] = "出货";
 		              }
 		              else if(strArray[6].equals("1"))
 		              {
 		              	strArray[6] = "退货";
 		              }
 		              ws.addCell(new Label(7, intTotal, strArray[6]));
 		              ws.addCell(new Label(8, intTotal, strArray[7]));
 		              ws.addCell(new Label(9, intTotal, strArray[8]));
 		              ws.addCell(new Label(10, intTotal, strArray[9]));
 		              intTotal++;
 		          }	 		         
         	 }else{
         	 		// A missing IMEI still uses a serial and a row, with the IMEI in the
         	 		// serial-number column 2 and the other columns empty.
         	 		ws.addCell(new Label(0, intTotal, new StringBuffer().append(intTotal).append("").toString()));
         	 		ws.addCell(new Label(1, intTotal, ""));
         		     ws.addCell(new Label(2, intTotal, imarr[i]));
         		     ws.addCell(new Label(3, intTotal, ""));
         		     ws.addCell(new Label(4, intTotal, ""));
         		     ws.addCell(new Label(5, intTotal, ""));
         		     ws.addCell(new Label(6, intTotal, ""));
         		     ws.addCell(new Label(7, intTotal, ""));
         		     ws.addCell(new Label(8, intTotal, ""));
         		     ws.addCell(new Label(9, intTotal, ""));
         		     ws.addCell(new Label(10, intTotal, ""));
         		    intTotal++;
         	 }
          }
          wwb.write();
          retInfo.setCode("zq_0005");
          retInfo.setFlag(true);
          retInfo.setInfo("导出销售记录成功！");

      } catch (Exception e) {
          retInfo.setCode("zq_0004");
          retInfo.setFlag(false);
          retInfo.setInfo("导出销售记录失败！");
          FileLog.errorLog(e);
      } finally {
          try {
              if (wwb != null) {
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
/**
 * Spreadsheet form of getImeisingledetail: one sheet row per requested IMEI, filled from the
 * latest record, or from the next record when the first is a return with the same create time.
 */
public ReturnInfo exportsingledetail(OutputStream os,String[] imarr, String prov_code) {
    ReturnInfo retInfo = new ReturnInfo();
    WritableWorkbook wwb = null;
    int i = 0;
    int intTotal = 1;
    String createTime = "";
    try {
        wwb = Workbook.createWorkbook(os);
        WritableSheet ws = wwb.createSheet("IMEI号码详细报表_" + (i + 1), i);
        ws.addCell(new Label(0, 0, "序号"));
        ws.addCell(new Label(1, 0, "型号"));
        ws.addCell(new Label(2,0, "串号"));
        ws.addCell(new Label(3,0, "省份"));
        ws.addCell(new Label(4,0, "发货日期"));
        ws.addCell(new Label(5,0, "经销商名称（K3客户名称）"));
        ws.addCell(new Label(6,0, "经销商类别（K3客户名称）"));
        ws.addCell(new Label(7,0, "货物信息"));
        ws.addCell(new Label(8,0, "配置"));
        ws.addCell(new Label(9,0, "颜色"));
        ws.addCell(new Label(10,0, "单号"));
        String strQuerySql = new StringBuffer().append("select tt.name, im.imei,im.prov_code,im.import_date, cc.name client_name,cc.attribute, im.goods_type,im.goods_conf, im.color_name,im.sale_no,to_char(im.create_time,'yyyyMMdd HH24:mm:ss') createtime from imei_sellin im,terminal_type tt,CPRATER_CLIENT cc where tt.id = im.terminal_type_id and im.client_id =cc.code ").append(prov_code).append("and im.imei =").toString();
        for (i = 0; i < imarr.length; i++) {
       	 // Same latest-import-date, latest-create-time selection as getImeisingledetail, ordered
       	 // by id descending so the first row read is the highest id.
       	 List list = SqlQuery.findList(new StringBuffer().append(strQuerySql)
       			 .append("'").append(escapeSql(imarr[i])).append("'")
       			 .append(" and im.create_time=")
       	         .append("    (")
       	         .append("        select max(a.create_time) from")
       	         .append("            (")
       	         .append("                   select * from IMEI_SELLIN im")
       	         .append("                   where im.imei='").append(escapeSql(imarr[i])).append("'")
       	         .append("                   and im.import_date =")
       	         .append("                  (")
       	         .append("                       select max(imb.import_date) from IMEI_SELLIN imb")
       	         .append("                       where imb.imei ='").append(escapeSql(imarr[i])).append("'")
       	         .append("                   )")
       	         .append("            ) a")
       	         .append("     )")
       	         .append(" order by im.id desc ").toString());
             Iterator itr = list.iterator();
          if (list.size() != 0){
       	 		Hashtable provinceConf = ProvinceManagerBo.getCityHash();
       	 		if (itr.hasNext()) {
         	 		  String[] strArray = (String[]) itr.next();
         		      ws.addCell(new Label(0, intTotal, new StringBuffer().append(intTotal).append("").toString()));
         		      ws.addCell(new Label(1, intTotal, strArray[0]));
         		      ws.addCell(new Label(2, intTotal, strArray[1]));
         		      ws.addCell(new Label(3, intTotal, (String)provinceConf.get(strArray[2])));
         		      ws.addCell(new Label(4, intTotal, strArray[3]));
         		      ws.addCell(new Label(5, intTotal, strArray[4]));
         		      ws.addCell(new Label(6, intTotal, strArray[5]));
         		      if(strArray[6].equals("0")){
         			//0是出货;1是退货 
         				strArray[6] = "出货";
         		      }
         		      else if(strArray[6].equals("1"))
         		      {
         		       strArray[6] = "退货";
         		      }
         		      ws.addCell(new Label(7, intTotal, strArray[6]));
         		      ws.addCell(new Label(8, intTotal, strArray[7]));
         		      ws.addCell(new Label(9, intTotal, strArray[8]));
         		      ws.addCell(new Label(10, intTotal, strArray[9]));
         		      // Column 10 holds the formatted create_time, kept to compare with the next
         		      // row.
         		      createTime = strArray[10];
         		      System.out.println(strArray[6]);
         		      // The check works on the already relabelled value, so it matches rows whose
         		      // goods_type was "1".
         		      if(strArray[6].equals("退货"))
         		      {
         		          if(itr.hasNext())
         		          {
         		     	FileLog.debugLog("退货,处理下一条.....");
         		     	 System.out.println("退货了...........");
         		          strArray = (String[])itr.next();
         		          if(strArray[10].equals(createTime))
         		          {
         		        	  // The matching row overwrites columns 1 to 10 in the same sheet row;
         		        	  // column 0 keeps the serial already written, so no extra row is
         		        	  // added.
         		        	  ws.addCell(new Label(1, intTotal, strArray[0]));
               	 		      ws.addCell(new Label(2, intTotal, strArray[1]));
               	 		      ws.addCell(new Label(3, intTotal, (String)provinceConf.get(strArray[2])));
               	 		      ws.addCell(new Label(4, intTotal, strArray[3]));
               	 		      ws.addCell(new Label(5, intTotal, strArray[4]));
               	 		      ws.addCell(new Label(6, intTotal, strArray[5]));
               	 		      if(strArray[6].equals("0"))
               	 		      {
               				//0是出货;1是退货 
               				  strArray[6] = "出货";
               	 		      }
               	 		      else if(strArray[6].equals("1"))
               	 		      {
               				 strArray[6] = "退货";
               	 		      }
               	 		      ws.addCell(new Label(7, intTotal, strArray[6]));
               	 		      ws.addCell(new Label(8, intTotal, strArray[7]));
               	 		      ws.addCell(new Label(9, intTotal, strArray[8]));
               	 		      ws.addCell(new Label(10, intTotal, strArray[9]));
         		          }
         		          }
         		      }  	 		         
       	            // The row counter advances once per IMEI, after any overwrite, so each found
       	            // IMEI takes exactly one sheet row.
       	            intTotal++;
       	 		}
          }else{
         	 		// The placeholder row for an IMEI with no records also takes one serial and
         	 		// one row, keeping the sheet aligned with the request order.
         	 		ws.addCell(new Label(0, intTotal, new StringBuffer().append(intTotal).append("").toString()));
         	 		ws.addCell(new Label(1, intTotal, ""));
         		     ws.addCell(new Label(2, intTotal, imarr[i]));
         		     ws.addCell(new Label(3, intTotal, ""));
         		     ws.addCell(new Label(4, intTotal, ""));
         		     ws.addCell(new Label(5, intTotal, ""));
         		     ws.addCell(new Label(6, intTotal, ""));
         		     ws.addCell(new Label(7, intTotal, ""));
         		     ws.addCell(new Label(8, intTotal, ""));
         		     ws.addCell(new Label(9, intTotal, ""));
         		     ws.addCell(new Label(10, intTotal, ""));
         		    intTotal++;
         	 }
        }
        // Rows reach os only through write(); an exception from any query or cell skips it and
        // records the zq_0004 failure instead.
        wwb.write();
        retInfo.setCode("zq_0005");
        retInfo.setFlag(true);
        retInfo.setInfo("导出销售记录成功！");

    } catch (Exception e) {
        retInfo.setCode("zq_0004");
        retInfo.setFlag(false);
        retInfo.setInfo("导出销售记录失败！");
        FileLog.errorLog(e);
    } finally {
        try {
            if (wwb != null) {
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
  
}
