/*
 * Imports a spreadsheet of IMEI numbers as one virtual-sale batch and can list that batch back.
 * importFile parses the first sheet through getData, then input checks column one of each row
 * after the header, skips repeats, deletes earlier rows for the same IMEI still at flag 0, and
 * inserts the rest under one batch number, all in a single transaction. The batch number is kept
 * in a field, so getImei returns that batch only when it is called on the same instance after
 * input.
 */
package com.ralreno.basecfg.sellcimeiexc;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * IMEI虚拟销售串号导入-bo
 */
public class SellcImeiExcBo {
    private SellcImeiExcFormBean form;

    public SellcImeiExcBo(SellcImeiExcFormBean form) {
        this.form = form;
    }

    public SellcImeiExcBo() {
    }

    /**
     * @return the form
     */
    public SellcImeiExcFormBean getForm() {
        return form;
    }

    /**
     * @param form
     *            the form to set
     */
    public void setForm(SellcImeiExcFormBean form) throws Exception {
        this.form = form;
    }

    /**
     * Set by input from the sequence and read by getImei, so each instance tracks only its most
     * recent batch.
     */
    private String batch_no = "";

    /**
     * 导入excel中的串号
     * 
     */
    public ArrayList importFile(InputStream is, SellcImeiExcFormBean theform, String login_no)
            throws Exception {
        ReturnInfo retInfo = new ReturnInfo();
        Workbook rwb = null;
        rwb = Workbook.getWorkbook(is);
        retInfo.setFlag(true);
        // The whole workbook is parsed before any database work starts, so a file that cannot be
        // read fails without touching the table.
        ArrayList info = getData(rwb, theform);
        ArrayList listEr = input(info, theform, login_no);

        rwb.close();
        return listEr;
    }

    /**
     * 本地从excel读取数据
     * 
     */
    public ArrayList getData(Workbook rwb, SellcImeiExcFormBean theform)
            throws Exception {
        ArrayList info = new ArrayList();

        // Only the first sheet is read. Each row, the header included, becomes an array as wide as
        // the sheet's column count, holding every cell's trimmed text.
        Sheet rs = rwb.getSheet(0);
        rwb.getSheets();
        int rows = rs.getRows();
        int cols = rs.getColumns();

        for (int i = 0; i < rows; i++) {
            String[] itemp = new String[cols];
            for (int j = 0; j < cols; j++) {
                Cell ctemp = rs.getCell(j, i);
                String value = ctemp.getContents().trim();
                itemp[j] = value;
            }
            info.add(itemp);
        }
        return info;
    }

    /**
     * 数据入库
     * 
     * @return 错误信息列表
     * @throws Exception
     */
    public ArrayList input(ArrayList list, SellcImeiExcFormBean theform, String login_no)
            throws Exception {
        FileLog.debugLog("input");
        Connection conn = null;
        PreparedStatement pStmt = null;
        
        ArrayList listEr = new ArrayList();// 错误信息
        HashMap himei = new HashMap();
        try {
            conn = DataSourceUtils.getConnection();
            // With auto-commit off, all deletes and inserts for the file commit together at the
            // end, or roll back together on any exception.
            conn.setAutoCommit(false);
            
            String sql_batch = "select SEQ_IMEI_VIRTUAL_SALE.Nextval from dual";
            // One sequence value names the whole batch; each inserted row also draws its own id
            // from the same sequence.
            batch_no = ((String[]) SqlQuery.findList(sql_batch).get(0))[0];

            // 第一行为表头
            for (int i = 1; i < list.size(); i++) {
                // Only the first column is used. Errors report row i + 1, so list entry 1, the
                // first data row, is reported as row 2, as in the spreadsheet.
                String[] info = (String[]) list.get(i);

                String errInfo = "";// 错误信息
                
                String IMEI = "";

                // 串号须为15位数字
                Pattern pa1 = Pattern.compile("^[0-9]{15}$");
                // Whitespace is removed before the check, so 3569 8711 2233 445 passes as 15
                // digits. Any other content records an error for this row, and the loop moves on
                // to the next row.
                Matcher ma1 = pa1.matcher(info[0].replaceAll("\\s*", ""));
                if (!ma1.matches()) {
                    errInfo = errInfo + "串号【" + info[0] + "】输入有误；";
                } else {
                    IMEI = info[0].toUpperCase().replaceAll("\\s*", "");
                }

                if (!errInfo.equalsIgnoreCase("")) {
                    listEr.add("第" + (i + 1) + "行：" + errInfo);
                } else {
                    // A repeat of an IMEI already seen in this file is skipped without an error
                    // and without a second insert.
                    String st = (String)himei.get(IMEI);
                    
                    if (st == null || st.equals("")) {
                        himei.put(IMEI, IMEI);
                    } else {
                        continue;
                    }

                    
                    // 删除未处理的同串号记录后写入本批次
                    String delSql = "delete from imei_virtual_sale where Flag=0 and imei='" + IMEI + "'";
                    // Rows for this IMEI still at flag 0 are removed first, so importing it again
                    // moves it into the new batch instead of leaving two such rows.
                    SqlDelete.delete(conn, delSql, new SqlParameter[0]);

                    
                    String inSql = "insert into imei_virtual_sale(id, imei, " +
                            "batch_no, flag,create_time) " +
                            "values(SEQ_IMEI_VIRTUAL_SALE.Nextval," +
                            "?,?,0,sysdate)";
                    SqlInsert.insert(conn, inSql,
                            new SqlParameter[] { new SqlParameter("imei", Types.VARCHAR, IMEI),
                                new SqlParameter("batch_no", Types.NUMERIC,batch_no)});
                }
            } // end for

            conn.commit();
        } catch (Exception e) {
            conn.rollback();
            throw e;
        } finally {
            if (himei != null) {
                himei.clear();
                himei = null;
            }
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
        return listEr;
    }

    
    /**
     * Returns a title row followed by one array of rownum and imei for each row of the batch
     * recorded by the last input call on this instance.
     */
    public ArrayList getImei() {
    	ArrayList arraylist = new ArrayList();
    	String[] title = new String[2];
    	String sql = "select rownum, imei from imei_virtual_sale where batch_no= '" + batch_no + "'";
    	List list = SqlQuery.findList(sql);
    	title[0] = "编号";
    	title[1] = "串号";
    	arraylist.add(title);
    	
    	for(Iterator itr3 = list.iterator(); itr3.hasNext();){
    		String[] type2 = (String[]) itr3.next();
            arraylist.add(type2);
    	}
    	
        return arraylist;
    }
    
}
