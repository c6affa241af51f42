/*
 * Builds a theoretical-stock workbook with one sheet per terminal base name. Each sheet holds
 * per-client rows from SQL. For every stock-count date it adds columns for the K3 count, the
 * pickups and terminal sales up to the next count (or yesterday), and a theoretical stock derived
 * from them. createReportFile optionally refreshes K3 data through ImportData, names the file from
 * the "report.localfile.path" setting plus yesterday's date, and passes each sheet to createSheet.
 * createSheet writes the SQL columns first, then the sum columns that point back at them by index,
 * then the total rows, and only then the monitoring-rate columns, so the column layout and every
 * index formula must change together.
 */
package com.ralreno.newreport.stock;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.client.Client;
import com.ralreno.newreport.stock.tok3.ImportData;
import com.ralreno.newreport.util.Datetime;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.col.PercentCol;
import net.pypo.execltool.col.SqlCol;
import net.pypo.execltool.col.SumCol;
import net.pypo.execltool.db.FormatExeclListImpl;
import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.file.CreateExeclFile;
import net.pypo.execltool.row.PriColSumRow;
import net.pypo.execltool.row.RowForm;
import net.pypo.execltool.row.SamllSumRow;
import net.pypo.execltool.row.SumRow;
import net.pypo.execltool.sheet.CreateSheetBySQL;
import net.pypo.execltool.sheet.WriteSheet;

public class AbstractlyStockReport {
  public AbstractlyStockReport() {
  }

  /**
   * Builds the report from the data already loaded, without calling ImportData.
   */
  public static void main(String[] args) {
    AbstractlyStockReport report = new AbstractlyStockReport();
    report.createReportFile(false);

  }

  /**
   *
   * @param isUpdateData boolean
   * true: 更新K3数据
   * false 不更新K3数据
   */
  public void createReportFile(boolean isUpdateData){

    //判断是否更新K3数据
    if(isUpdateData){
      //更新K3数据
      ImportData importData = new ImportData();
      // Both imports run before the configuration is read and before any sheet is queried.
      importData.importHuizongData();
      importData.importHuizongVsData();
    }

    //读取配置文件
    ResourceBundle resourceBundle = ResourceBundle.getBundle(
        "app");
    // Copies every key of the "app" bundle into props, although only "report.localfile.path" is
    // read afterwards.
    Enumeration resEnumeration = resourceBundle.getKeys();
    Map props = new HashMap();
    while (resEnumeration.hasMoreElements()) {
      String mkey = (String) resEnumeration.nextElement();
      props.put(mkey, resourceBundle.getString(mkey));
    }


    String sOutfilePath = (String) props.get("report.localfile.path");
    String yestoday = Datetime.getYestodayDate();
    // The path setting is joined directly to yesterday's date text, so it needs a trailing
    // separator for the file to land inside that folder.
    CreateExeclFile cf = new CreateExeclFile(new File(sOutfilePath + yestoday +"理论库存.xls"));
    try {
      List terminalList = AllData.getAllTerminalBaseName();
      // The i-th base name gets a sheet at position i, and a name with no stock-count dates has
      // that sheet removed again.
      for (int i = 0; i < terminalList.size(); i++) {
        String terminalBaseName = (String) terminalList.get(i);

        WritableSheet sheet = cf.createSheet(i, terminalBaseName);
        // The ID lookup runs before createSheet and throws TerminalException for a name the
        // terminal system lacks. That exception, and the date-format Exception from createSheet,
        // reach the catch below and end the loop, so later names get no sheet.
        if (createSheet(sheet,
                        AllData.getPsiTerminalTypeIDsByBaseName(terminalBaseName),
                        terminalBaseName)) {
          System.out.println(terminalBaseName + "sheet创建完成");
        }
        else {
          cf.removeSheet(i, sheet.getName());
          System.out.println(terminalBaseName + "无盘库数据，未创建sheet");
        }
      }
    }
    catch (SheetExecption e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Runs after both catch blocks, so the workbook is closed even when building a sheet throws.
    cf.CloseFile();
  }

  /**
   * 创建sheet
   * @param sheet
   * @param terminalIDs
   * @param terminalBaseName
   * @return 创建sheet成功标志
   * @throws Exception
   */
  public boolean createSheet(WritableSheet sheet, int[] terminalIDs,String terminalBaseName) throws Exception {
    //初始化sheet表头信息
    CreateSheetBySQL sheetCreator = new CreateSheetBySQL();
    // Client rows start at row 0, column 0, and are keyed on column 0; every later column is
    // joined to these rows through that key.
    sheetCreator.setStartRow(0);
    sheetCreator.setStartCol(0);
    sheetCreator.setPrimanyKey(0);
    //设置是否创建sheet的标志
    boolean isCreateSheet = false;
    //获取盘库日期列表
    List dateList = AllData.getPanKuRiQi(terminalBaseName);
    //用于pc列，类似与8=(5-2)*100%
    Map percentColMap = new HashMap();
    // With no stock-count date nothing is written and false is returned, so the caller drops the
    // sheet. Once dates exist the result is true, even if a caught exception below stops writing
    // partway.
    if (dateList.size() > 0) {
      isCreateSheet = true;
      //生成sheet的二维关系型数据
      String sql = Client.getPsiAllClientOfProvince();
      WriteSheet writeSheet = new WriteSheet();

      try {
        FormatExeclListImpl formatExeclListImpl = new FormatExeclListImpl();
        //二维列表
        sheet = sheetCreator.createSheet(sql, sheet, formatExeclListImpl);
        //用于正常列的插入
        int colIndex = 4;
        //用于pc列，类似与8=(5-2)*100%
        int percentcol = 0;
        //用于计算合计行
        String sumColStr = "";
        // Column layout per date: i = 0 takes columns 4–7 (count, pickups, sales, theoretical).
        // Each later date takes six columns starting at 6i+2: count, actual terminal, rate
        // placeholder, pickups, sales, theoretical. For example, i = 1 uses 8–13 and i = 2 uses
        // 14–19.
        for (int i = 0; i < dateList.size(); i++) {
          //实现整个盘库pk的数组
          String pkDate = (String) dateList.get(i);
          String pk2Date = "";
          // Each period runs from this count date to the next one, and the last period ends
          // yesterday.
          if ((i + 1) < dateList.size()) {
            pk2Date = (String) dateList.get(i + 1);
          }
          else {
            SimpleDateFormat sdfk3 = new SimpleDateFormat("yyyy-MM-dd");
            //k3启用日期
            sdfk3.parse("2009-03-05");
            Date todayDate = new Date();
            // One day is 86,400,000 ms, which still fits the int multiplication before the
            // subtraction widens it to long.
            long yestodaylong = todayDate.getTime() - (1000 * 3600 * 24);
            Date yesToday=new Date(yestodaylong);
            pk2Date = sdfk3.format(yesToday);
          }
          // Both dates must be ten characters long, like yyyy-MM-dd. This Exception is not one of
          // the types caught below, so it propagates to createReportFile.
          if (pkDate.length() != 10 || pk2Date.length() != 10) {
            throw new Exception("导入的盘库数据日期有格式错误！" + pkDate + " " + pk2Date);
          }
          //开始创建k3的日期盘库,和普通的列
          /************************************创建k3的日期盘库*****************************************************/
          ColForm colForm = new ColForm();
          //k3的日期盘库列的sql
          String xiaoliangsql = Client.getK3panhuoSql(pkDate, terminalBaseName);
          //k3的日期盘库col,设置
          colForm = new ColForm();
          colForm.setCellFormat(CellFormat.getBodyCellFormat());
          colForm.setColIndex(colIndex);
          colForm.setColTitle(pkDate + '\n' + "日盘库数据");
          //设置列数据类型 整数型
          colForm.setColType(1);
          colForm.setStartRow(0);
          // The end row is re-read from the sheet for every column and row form, because the
          // inserted total rows make the sheet grow.
          colForm.setEndRow(sheet.getRows());
          colForm.setPrimaryKey(0);
          colForm.setDefaultValue("0");
          SqlCol xiaoliangCol = new SqlCol();
          xiaoliangCol.setSheetDBclass("com.ralreno.newreport.stock.FormatExeclColSpringDB");
          xiaoliangCol.setSql(xiaoliangsql);
          writeSheet.writeSheetCol(sheet, colForm, xiaoliangCol);
          // sumColStr collects every column the total rows must add up; the rate columns are never
          // added to it.
          sumColStr += String.valueOf(colIndex) + ",";
          colIndex++;
          /************************************创建正常的列***************************************************/
          if (i > 0) {
            //正常列col,设置
            colForm = new ColForm();
            colForm.setCellFormat(CellFormat.getBodyCellFormat());
            colForm.setColIndex(colIndex);
            colForm.setColTitle(pkDate + '\n' + "实际终端");
            //设置列数据类型 整数型
            colForm.setColType(1);
            colForm.setStartRow(0);
            colForm.setEndRow(sheet.getRows());
            colForm.setPrimaryKey(0);
            colForm.setDefaultValue(" ");
            //正常列
            SumCol sumCol = new SumCol();
            int[] colarr = new int[3];
            String[] yuansuns=new String[3];
            //11-5+8 表示按照 5+8-11的顺序
            colarr[0] = (i - 1) * 4 + 4;
            colarr[1] = (i - 1) * 4 + 5;
            colarr[2] = (i - 1) * 4 + 8;
            if(i > 1)
            {
                colarr[0]=(i - 1) * 4 + 4;
                colarr[1] = (i - 1) * 4 + 7;
                colarr[2] = (i - 1) * 4 + 10;
            }
            if(i > 2)
            {
                colarr[0]=(i - 1) * 6 + 2;
                colarr[1]=(i - 1) * 6 + 5;
                colarr[2]=i * 6 + 2;
            }
            yuansuns[0]="+";
            yuansuns[1]="+";
            yuansuns[2]="-";
            sumCol.setColArray(colarr);
            sumCol.setYunsuans(yuansuns);
            writeSheet.writeSheetCol(sheet, colForm, sumCol);
            sumColStr += String.valueOf(colIndex) + ",";
            colIndex++;
            /**********************************************创建pc列*************************************************/
            //记录pc列的位置，合计行生成后再写入
            percentcol++;
            percentColMap.put(String.valueOf(percentcol),String.valueOf(colIndex));
            colIndex++;
          }
          //期间提货量
          /****************************************创建期间提货量*************************************************/
          xiaoliangsql = Client.getK3TiHuoSumSql(terminalBaseName,pkDate,pk2Date);
          //期间提货量,设置
          colForm = new ColForm();
          colForm.setCellFormat(CellFormat.getBodyCellFormat());
          colForm.setColIndex(colIndex);
          colForm.setColTitle(pkDate + '\n' + pk2Date + '\n' + "期间提货量");
          //设置列数据类型 整数型
          colForm.setColType(1);
          colForm.setStartRow(0);
          colForm.setEndRow(sheet.getRows());
          colForm.setPrimaryKey(0);
          colForm.setDefaultValue("0");
          xiaoliangCol = new SqlCol();
          xiaoliangCol.setSheetDBclass("com.ralreno.newreport.stock.FormatExeclColSpringDB");
          xiaoliangCol.setSql(xiaoliangsql);
          writeSheet.writeSheetCol(sheet, colForm, xiaoliangCol);
          sumColStr += String.valueOf(colIndex) + ",";
          colIndex++;
          //终端销量
          /****************************************创建终端销量*************************************************/
          FileLog.debugLog("销量sql："+Client.getClienSellDataSql(pkDate.replaceAll("-", ""),pk2Date.replaceAll("-", ""),terminalIDs));
          // The dates reach the sales SQL without hyphens, as eight digits in yyyyMMdd form.
          xiaoliangsql = Client.getClienSellDataSql(pkDate.replaceAll("-", ""),pk2Date.replaceAll("-", ""),terminalIDs);
          //k3,设置
          colForm = new ColForm();
          colForm.setCellFormat(CellFormat.getBodyCellFormat());
          colForm.setColIndex(colIndex);
          colForm.setColTitle("终端销量");
          //设置列数据类型 整数型
          colForm.setColType(1);
          colForm.setStartRow(0);
          colForm.setEndRow(sheet.getRows());
          colForm.setPrimaryKey(0);
          //默认值为0
          colForm.setDefaultValue("0");
          xiaoliangCol = new SqlCol();
          xiaoliangCol.setSql(xiaoliangsql);
          writeSheet.writeSheetCol(sheet, colForm, xiaoliangCol);
          sumColStr += String.valueOf(colIndex) + ",";
          colIndex++;
          //理论库存
          /****************************************创建理论库存*************************************************/
          colForm = new ColForm();
          colForm.setCellFormat(CellFormat.getBodyCellFormat());
          colForm.setColIndex(colIndex);
          colForm.setColTitle(pk2Date + '\n' + "理论库存");
          //设置列数据类型 整数型
          colForm.setColType(1);
          colForm.setStartRow(0);
          colForm.setEndRow(sheet.getRows());
          colForm.setPrimaryKey(0);
          colForm.setDefaultValue(" ");

          SumCol sumCol = new SumCol();
          //k3日盘库+期间提货量-终端销量
          int[] colarr = new int[3];
          String[] yuansuns=new String[3];
          // Indices follow the layout above with signs + + -: i = 0 uses 4, 5, 6 and i = 1 uses 8,
          // 11, 12. From i = 2 the columns are 6i+2, 6i+5, 6i+6, e.g. 14, 17, 18.
          if (i == 0) {
            colarr[0] = 4; // k3日盘库列
            colarr[1] = 5;
            colarr[2] = 6;
          }
          else if (i == 1) {
            colarr[0] = i * 4 + 4; // k3日盘库列
            colarr[1] = i * 4 + 7;
            colarr[2] = i * 4 + 8;
          }
          else if (i > 1) {
            colarr[0] = i * 6 + 2;
            colarr[1] = i * 6 + 5;
            colarr[2] = i * 6 + 6;
          }
          yuansuns[0]="+";
          yuansuns[1]="+";
          yuansuns[2]="-";
          sumCol.setColArray(colarr);
          sumCol.setYunsuans(yuansuns);
          writeSheet.writeSheetCol(sheet, colForm, sumCol);
          sumColStr += String.valueOf(colIndex) + ",";
          colIndex++;
        }
        //去掉末尾的逗号
        if (sumColStr.length() > 1) {
          sumColStr = sumColStr.substring(0, sumColStr.length() - 1);
        }
        //用于计算合计行、小计行
        String[] sumcolstrarr = sumColStr.split(",");
        // This int array is the set of columns that each summary row below adds up.
        int[] sumcolint = new int[sumcolstrarr.length];
        for (int x = 0; x < sumcolint.length; x++) {
          sumcolint[x] = Integer.parseInt(sumcolstrarr[x]);
        }
        //求全网合计
        RowForm rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(1); //第二行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(0);
        rowForm.setRowNum(1);
        rowForm.setRowTitle("全国合计");
        rowForm.setTitleCol(0); //第一列
        SumRow sumRow = new SumRow();
        sumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, sumRow);
        //小计行
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setMinCountRows(1); //列中最小非空单元个数
        SamllSumRow samllSumRow = new SamllSumRow();
        samllSumRow.setXiaojiCount(350); //350 < ？标识 本省合计 ？>350 标识小计
        samllSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, samllSumRow);


        //*************************************************************************东区分节点
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setRowTitle("东区合计");
        rowForm.setRowNum(2);
        PriColSumRow priColSumRow = new PriColSumRow();
        priColSumRow.setColValueString(",上海,浙江,江苏,安徽,湖北,东区湖北,河南,东区河南,");
        priColSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, priColSumRow);

        //*************************************************************************南区分节点
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setRowTitle("南区合计");
        rowForm.setRowNum(3);
        priColSumRow = new PriColSumRow();
        priColSumRow.setColValueString(",广东,深圳,湖南,南区湖南,福建,广西,江西,");
        priColSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, priColSumRow);

        //*************************************************************************东北区分节点
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setRowTitle("东北区合计");
        rowForm.setRowNum(4);
        priColSumRow = new PriColSumRow();
        priColSumRow.setColValueString(",吉林,辽宁,黑龙江,");
        priColSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, priColSumRow);


        //*************************************************************************西区分节点
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setRowTitle("西区合计");
        rowForm.setRowNum(5);
        priColSumRow = new PriColSumRow();
        priColSumRow.setColValueString(",四川,重庆,贵州,云南,西区云南,陕西,西区陕西,甘肃,新疆,青海,宁夏,");
        priColSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, priColSumRow);


        //*************************************************************************华北区分节点
        rowForm = new RowForm();
        rowForm.setColArray(sumcolint);
        rowForm.setStartRow(2); //第3行
        rowForm.setEndRow(sheet.getRows());
        rowForm.setPrimaryKey(1);
        rowForm.setTitleCol(0); //第一列
        rowForm.setRowTitle("华北区合计");
        rowForm.setRowNum(6);
        priColSumRow = new PriColSumRow();
        priColSumRow.setColValueString(",内蒙古,河北,天津,山东,山西,北京,");
        priColSumRow.setRowForm(rowForm);
        writeSheet.insertSheetRows(sheet, rowForm, priColSumRow);

        //循环生成percentcol
        for (int i = 0; i < percentColMap.size(); i++) {
          String colIndexStr = (String)percentColMap.get(String.valueOf(i+1));
          colIndex = Integer.parseInt(colIndexStr);
          /****************************************创建终端监控率*************************************************/
          ColForm colForm = new ColForm();
          colForm.setCellFormat(CellFormat.getBodyCellFormat());
          colForm.setColIndex(colIndex);
          colForm.setColTitle("终端监控率");
          // Type 0 here, while the count and sum columns use integer type 1.
          colForm.setColType(0);
          colForm.setStartRow(0);
          colForm.setEndRow(sheet.getRows());
          colForm.setPrimaryKey(0);
          colForm.setDefaultValue(" ");
          PercentCol baifenbiCol = new PercentCol();
          baifenbiCol.setDenominatorCol(colIndex-1);
          baifenbiCol.setMoleculeCol(colIndex-4);
          System.out.println((colIndex-1) +" "+ (colIndex-4));
          writeSheet.writeSheetCol(sheet, colForm, baifenbiCol);
        }


      }
      catch (RowsExceededException e) {
        // Caught failures are only printed, so the method still returns true and the partly
        // written sheet stays in the workbook.
        e.printStackTrace();
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
      }
      catch (WriteException e) {
        e.printStackTrace();
      }
      catch (SheetExecption e) {
        e.printStackTrace();
      }
      catch (ParseException ex) {
        ex.printStackTrace();
      }

    }
    return isCreateSheet;
  }



}
