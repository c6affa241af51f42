/*
 * Writes a jxl Excel workbook of retail store statistics for a fixed date range. The first sheet
 * sums activated and effective store counts for the month of the end date. One further sheet
 * follows for each listed terminal type, with store and task counts and a derived completion-rate
 * column. Each sheet gathers ExeclColMap columns from ReportColData, gives each a column index and
 * title, and passes them to ExeclSheetModelManager.getQuanguoSheet to lay out. The output
 * directory comes from the "app" resource bundle.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.newreport.ReportColData;
import com.ralreno.newreport.execl.ExeclSheetModelManager;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.ExeclColOfSumCol;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/*
 * 有效零售店报表
 * 第一个sheet为激活店及有效店的汇总
 * 其后每种终端类型一个sheet
 */
public class HaveSellRetailReport {

    public static void main(String[] args) {
        HaveSellRetailReport h = new HaveSellRetailReport();
        h.createReport();
    }

    public void createReport() {
        // The period is fixed here, not derived from the current date.
        String startDate = "20090603";
        String endDate = "20090609";
        // Copies every key of the bundle into a map, though only report.localfile.path is read.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("app");//服务器文件配置
        Enumeration resEnumeration = resourceBundle.getKeys();
        Map m = new HashMap();
        while (resEnumeration.hasMoreElements()) {
            String mkey = (String) resEnumeration.nextElement();
            m.put(mkey, resourceBundle.getString(mkey));
        }
        String sOutfilePath = (String) m.get("report.localfile.path");//存储地址
        String fileName = new StringBuffer().append("test_report_").append(startDate).append("_").append(endDate).append(".xls").toString();//报表名称
        // The directory and file name are joined without a separator, so the property value must
        // end with one.
        File file = new File(new StringBuffer().append(sOutfilePath).append(fileName).toString());//输出文件

        try {
            // Sheet 0 is the summary; terminal-type sheets take indexes 1 to n in array order.
            WritableWorkbook wwb1 = Workbook.createWorkbook(file);
            createHaveSellDataRetailSheet(endDate, wwb1, 0);
            String[] terminalTypes = {"D788%", "G508", "F278"};
            for (int i = 0; i < terminalTypes.length; i++) {
                createTerminalTypeRetailSheet(terminalTypes[i], startDate, endDate, wwb1, i + 1);
            }

            // Nothing reaches the file until write(); close() must come after it.
            wwb1.write();
            wwb1.close();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 产生 激活数量 及有效数量的 第一个sheet
     *
     * @param endDate
     * @param wwb1
     * @param sheetIndex
     */
    public void createHaveSellDataRetailSheet(String endDate, WritableWorkbook wwb1, int sheetIndex) {
        ReportColData r = new ReportColData();
        ArrayList mapList = new ArrayList();
        // substring(0, 6) reduces yyyyMMdd to yyyyMM, e.g. "20090609" to "200906", so endDate
        // needs at least six characters.
        ExeclColMap e = r.getActiveRetailCount(endDate.substring(0, 6));
        e.setCol(2);
        e.setTitle("激活店数量");
        e.setXiaoji(true);
        mapList.add(e);
        ExeclColMap haveSellDataExeclColMap = r.gethaveSellDataRetailCount(endDate.substring(0, 6));
        haveSellDataExeclColMap.setCol(3);
        haveSellDataExeclColMap.setTitle("有效店数量");
        haveSellDataExeclColMap.setXiaoji(true);
        mapList.add(haveSellDataExeclColMap);
        // null is passed for the computed-column map because this sheet has no derived column.
        ExeclSheetModelManager.getQuanguoSheet(
                wwb1.createSheet("有效店情况汇总", sheetIndex), mapList, null);

    }


    /**
     * 产生指定终端类型的sheet,sheet名称为去掉%后的终端类型
     *
     * @param terminalType 终端类型
     * @param startDate
     * @param endDate
     * @param wwb1
     * @param sheetIndex
     */
    public void createTerminalTypeRetailSheet(String terminalType, String startDate, String endDate, WritableWorkbook wwb1, int sheetIndex) {
        ReportColData r = new ReportColData();
        ArrayList mapList = new ArrayList();

        // The store and seller counts use the full date range, while the two task columns use only
        // the yyyyMM of startDate.
        ExeclColMap e = r.getBaoLeiRetailCount(startDate, endDate);
        e.setCol(2);
        e.setTitle("堡垒店数量");
        e.setXiaoji(true);
        mapList.add(e);
        ExeclColMap haveTaskRetailCountColMap = r.getTaskSum(startDate.substring(0, 6), terminalType);
        haveTaskRetailCountColMap.setCol(3);
        haveTaskRetailCountColMap.setTitle("有任务的零售店");
        haveTaskRetailCountColMap.setXiaoji(true);
        mapList.add(haveTaskRetailCountColMap);
        ExeclColMap overTaskRetailColMap = r.getOverTaskRetailCount(startDate.substring(0, 6), terminalType);
        overTaskRetailColMap.setCol(4);
        overTaskRetailColMap.setTitle("已完成任务零售店数量");
        overTaskRetailColMap.setXiaoji(true);
        mapList.add(overTaskRetailColMap);


        ExeclColMap haveSellerRetailColMap = r.getHaveSellerRetailCount(startDate, endDate);
        haveSellerRetailColMap.setCol(5);
        haveSellerRetailColMap.setTitle("重点零售店数目");
        haveSellerRetailColMap.setXiaoji(true);
        mapList.add(haveSellerRetailColMap);
        //计算第五列
        ExeclColOfSumCol execlColOfSumCol = new ExeclColOfSumCol();
        // Builds column 5 from columns 3 and 4 with the EXECL_COL_BAIFEN_YUNSUAN operation type.
        execlColOfSumCol.setFenmuCol(3);
        execlColOfSumCol.setFenziCol(4);
        execlColOfSumCol.setColNum(5);
        execlColOfSumCol.setColName("整体完成率");
        execlColOfSumCol.setYsType(ExeclColOfSumCol.EXECL_COL_BAIFEN_YUNSUAN);
        Map map = new HashMap();
        String key = "1";
        // The computed column is registered under the single key "1".
        map.put(key, execlColOfSumCol);

        ExeclSheetModelManager.getQuanguoSheet(
                wwb1.createSheet(terminalType.replaceAll("%", ""), sheetIndex), mapList, map);
    }


}
