package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Alignment;
import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Holds one filter form that every query and sheet method reads, so a form must be set through the
 * constructor or setForm before export; most helpers call form getters with no null check.
 */
public class ExpPSIExcelFileBo {

    /**
     * Filter criteria (month, province code, terminal type, retail type, client and qudao filters)
     * shared by all queries of one export.
     */
    PSIStatFormBean form;   
    /**
     * Read and written only by its own getter and setter in this class; the export writes to the
     * stream passed in, not to this path.
     */
    String saveFilePath; // 导出文件后的保存路径 
    public ExpPSIExcelFileBo(PSIStatFormBean form) {
		super();
		this.setForm(form);
	}
    
    /**
     * 导出信息
     */
    public void export(OutputStream os,String loginNo) throws Exception {
        String fileName = "";
        // A missing form is rejected here, before anything is written to the stream.
        if(form == null)
            throw new Exception("form没有初始化");
        form.getProvCode();
        // All output goes to os through the workbook built in createPSIFile; that method catches
        // only IOException and WriteException, so runtime errors from parsing or SQL building
        // reach the caller.
        createPSIFile(os,loginNo);
    }

    
    /**
     * 省级导出
     * @param WW
     * @param terminalType
     * @param terminalTypeName
     * @param seq
     * @param loginNo
     */
    @SuppressWarnings("unchecked")
    public void creatProvSheet(WritableWorkbook WW,String terminalType,String terminalTypeName,int seq,String loginNo)
    {
    	// Only WriteException is caught and printed; a NumberFormatException or an index error
    	// from bad rows escapes this method and stops the whole export.
    	try{
    	    // 字体
		    WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"), 10);
		    // 抬头单元格样式
		    WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
		    headerformat.setAlignment(Alignment.CENTRE); 
		    headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    headerformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // P单元格样式
		    WritableCellFormat pformat = new WritableCellFormat(songti10pt);
		    pformat.setAlignment(Alignment.CENTRE);  
		    pformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    pformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // S单元格样式
		    WritableCellFormat sformat = new WritableCellFormat(songti10pt);
		    sformat.setAlignment(Alignment.CENTRE); 
		    sformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    sformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // I单元格样式
		    WritableCellFormat iformat = new WritableCellFormat(songti10pt);
		    iformat.setAlignment(Alignment.CENTRE); 
		    iformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    iformat.setBorder(Border.ALL,BorderLineStyle.THIN);
	        // 得到当前的 月份 和天数
		    form.getProvCode();
		    String statTime = form.getStatTime();
	        
		    int month_day = getStatDay(statTime);
		    // PSI 数据集合
	        Collection list = getProvPSIData(terminalType,loginNo);
	        // Maps outlet number to its monthly task as a string, plus a "total_sum" entry holding
	        // the sum of all numeric tasks.
	        HashMap map = getMonthTask(terminalType,loginNo);            
	        
	        Iterator it = list.iterator();
	        int dayNum = 0; //天列
	        // Rows 0 and 1 hold the block titles and the day numbers, so data starts at row 2.
	        int row = 2; // 行
	        // smonth_sum is the running S total of the pending outlet; total_sum covers S for the
	        // whole sheet; task_sum adds up only the numeric tasks of outlets that get a row.
	        int smonth_sum = 0; // 销量   
	        int total_sum = 0;
	        int task_sum = 0;
	          
	        
	       // 创建ＳＨＥＥＴ 
	        WritableSheet ws = WW.createSheet(terminalTypeName,seq);
	        ws.addCell(new Label(0, 0,"序号", headerformat)); 
	        ws.addCell(new Label(1, 0,"城市名称", headerformat)); 
			ws.addCell(new Label(2, 0,"零售店名称", headerformat));
			ws.addCell(new Label(3, 0,"零售店编号", headerformat));
			ws.addCell(new Label(4, 0,"促销员名称", headerformat));
			ws.addCell(new Label(5, 0,"促销员编号", headerformat));
			ws.addCell(new Label(6, 0,"市场督导或巡店员名称", headerformat));
			ws.addCell(new Label(7, 0,"月度任务", headerformat));
	        ws.addCell(new Label(8, 0,"当前销量",headerformat));
	        ws.addCell(new Label(9, 0,"计划达成率",headerformat));
	        ws.addCell(new Label(10, 0,"p",pformat));
	        ws.addCell(new Label(10+month_day, 0,"s",sformat));
	        ws.addCell(new Label(10+month_day+month_day, 0,"I",iformat));
	        ws.mergeCells(10, 0, 9+month_day, 0);
	        ws.mergeCells(10+month_day, 0, 9+month_day+month_day, 0);
	        ws.mergeCells(10+month_day+month_day, 0, 9+month_day+month_day+month_day, 0);
			for(int i=1;i<=month_day;i++)
			{
				ws.addCell(new jxl.write.Number(9+i, 1,i,pformat));
				ws.addCell(new jxl.write.Number(9+i+month_day, 1,i,sformat));
				ws.addCell(new jxl.write.Number(9+i+month_day+month_day, 1,i,iformat));
			}
			
	        // Indexed directly by day number, so index 0 stays unused; any day above month_day in
	        // the data throws ArrayIndexOutOfBoundsException.
	        int [] p_day_sum = new int[month_day+1];
	        int [] s_day_sum = new int[month_day+1];
	        int [] i_day_sum = new int[month_day+1];
	        for(int i=0;i<p_day_sum.length;i++)
	        {
	        	p_day_sum[i] = 0;
	        	s_day_sum[i] = 0;
	        	i_day_sum[i] = 0;
	        }  
	        
	        // 得到所有零售点促销员
	        HashMap map0 = getRetailSeller0(terminalType,loginNo);
	        HashMap map1 = getRetailSeller1(terminalType,loginNo);
	                
	        // The pre_ values describe the outlet whose summary cells are still pending on the
	        // current row.
	        String pre_retail = null;
	        String pre_retail_name = null;
	        String pre_city_name = null;
	        String item[] = null;
	        while(it.hasNext())
	        {
	            item = (String[]) it.next();
	            // The first row only seeds the pending outlet, so the key check below does not
	            // fire for it.
	            if(pre_retail == null)
	            {
	                pre_retail = item[0];
	                pre_retail_name = item[1];
	                pre_city_name = item[2];
	            }
	            // Column 6 is the day part of psi_date and selects both the array slot and the day
	            // column.
	            dayNum = Integer.parseInt(item[6]);
	            
	            int pcurrNum = Integer.parseInt(item[3]);
	            int scurrNum = Integer.parseInt(item[4]);
	            int icurrNum = Integer.parseInt(item[5]);
	            
	            // Daily sums take every row before the outlet check, so the totals row covers all
	            // outlets, the last one included.
	            p_day_sum[dayNum] = p_day_sum[dayNum]+pcurrNum;
				s_day_sum[dayNum] = s_day_sum[dayNum]+scurrNum;
				i_day_sum[dayNum] = i_day_sum[dayNum]+icurrNum;
	            
	            total_sum = total_sum+scurrNum;
	            
	            // When the outlet changes, the previous outlet's summary goes on the current row,
	            // whose day cells it already filled; only then does row advance for the new
	            // outlet.
	            if(!pre_retail.equals(item[0]))
	            {
	                
	                // The sequence number is row-1, so the first data row (row 2) is numbered 1.
	                ws.addCell(new jxl.write.Number(0, row, row-1,headerformat));
	                ws.addCell(new Label(1, row, pre_city_name,headerformat));	
	                ws.addCell(new Label(2, row,pre_retail_name,headerformat));
	                ws.addCell(new Label(3, row,pre_retail,headerformat));
	                
	                
	                // The "( " fallback keeps split yielding two parts; e.g. "Name(123)" splits
	                // into "Name" and "123)", and column 5 drops the last character to give "123",
	                // while the fallback gives "" and "".
	                String temp = (map0.get(pre_retail)!=null?(String) map0.get(pre_retail):"( "); 
	                
	                String[]info = temp.split("\\(");
	                
	                ws.addCell(new Label(4, row,info[0],headerformat));
	                ws.addCell(new Label(5, row,info[1].substring(0,info[1].length()-1),headerformat));
	                ws.addCell(new Label(6, row,(String)map1.get(pre_retail),headerformat));
	                ws.addCell(new Label(7, row,(String)map.get(pre_retail),headerformat));
	                ws.addCell(new jxl.write.Number(8, row,smonth_sum,headerformat));
	                
	                int tempNum = 0;
	                // Integer.parseInt throws NumberFormatException for null as well as
	                // non-numeric text, so a missing task stays 0 and is not added to task_sum.
	                try
	                {
	                 tempNum = Integer.parseInt((String)map.get(pre_retail));
	                 task_sum = task_sum+tempNum;
	                }catch(NumberFormatException e){}
	                
	                // A zero or missing task shows "-" instead of dividing by zero.
	                if(tempNum == 0)
	                {
	                    ws.addCell(new Label(9, row,"-",headerformat));
	                }
	                else
	                {
	                    // Integer percentage, truncated: S 45 against task 60 gives 4500/60 = 75,
	                    // written as "75%".
	                    ws.addCell(new Label(9, row,(smonth_sum*100/tempNum)+"%",headerformat));
	                }
	                row++;
	                pre_retail = item[0];
	                pre_retail_name = item[1];
	                pre_city_name = item[2];
	                // Reset before the add below, so the current row's S becomes the first amount
	                // of the new outlet.
	                smonth_sum = 0;
	            }
	            
	            smonth_sum = smonth_sum+scurrNum;
	            // Day cells go on the current outlet's row, at the column derived from its day
	            // number.
	            ws.addCell(new jxl.write.Number(9+dayNum, row, pcurrNum,pformat));
	            ws.addCell(new jxl.write.Number(9+month_day+dayNum, row,scurrNum,sformat));
				ws.addCell(new jxl.write.Number(9+month_day+month_day+dayNum, row,icurrNum,iformat));
	            
	        }  
	        
	        // The last outlet never meets a key change, so its summary is written after the loop;
	        // with no rows at all, nothing is written here and only the totals row appears.
	        if(list.size()>0)
	        { 
	            ws.addCell(new jxl.write.Number(0, row, row-1,headerformat));
                ws.addCell(new Label(1, row, item[2],headerformat));	
                ws.addCell(new Label(2, row,item[1],headerformat));
                ws.addCell(new Label(3, row,item[0],headerformat));
                
                
                // Here the name, city and number come from the last row read, which belongs to the
                // pending outlet.
                String temp = (map0.get(pre_retail)!=null?(String) map0.get(pre_retail):"( "); 
                
                String[]info = temp.split("\\(");
                
                ws.addCell(new Label(4, row,info[0],headerformat));
                ws.addCell(new Label(5, row,info[1].substring(0,info[1].length()-1),headerformat));
                ws.addCell(new Label(6, row,(String)map1.get(item[0]),headerformat));
                ws.addCell(new Label(7, row,(String)map.get(item[0]),headerformat));
        		ws.addCell(new jxl.write.Number(8, row,smonth_sum,headerformat));
                
                int tempNum = 0;
                try
                {
                 tempNum = Integer.parseInt((String)map.get(item[0]));
                 task_sum = task_sum+tempNum;
                }catch(NumberFormatException e){}
                
                if(tempNum == 0)
                {
                    ws.addCell(new Label(9, row,"-",headerformat));
                }
                else
                {
                    ws.addCell(new Label(9, row,(smonth_sum*100/tempNum)+"%",headerformat));
                }
                
                
                row++;
                smonth_sum = 0;
	        }
	        
	        // Totals go one row below the first free row, leaving a blank row; e.g. with three
	        // outlets on rows 2 to 4, row is 5 and totals land on row 6.
	        ws.addCell(new Label(0, row+1,"合计", headerformat));
	        int tempNum = 0;
	        try
            {
             	// The rate denominator is the task total over all rows of getMonthTask, while
             	// column 7 shows task_sum, which covers only outlets with PSI rows, so the two can
             	// differ.
             	tempNum = Integer.parseInt((String)map.get("total_sum"));
			}catch(NumberFormatException e){}
         	ws.addCell(new jxl.write.Number(7,row+1,task_sum,headerformat));
	        ws.addCell(new jxl.write.Number(8,row+1,total_sum,headerformat));
	        
	        if(tempNum == 0)
            {
                ws.addCell(new Label(9, row+1,"-",headerformat));
            }
            else
            {
                ws.addCell(new Label(9, row+1,(total_sum*100/tempNum)+"%",headerformat));
            }
	        // i runs from 0, so slot i+1 maps to column 10+i, the same column day i+1 used in the
	        // data rows.
	        for(int i=0;i<month_day;i++)
	        {
	        	ws.addCell(new jxl.write.Number(10+i, row+1, p_day_sum[i+1],pformat));
	        	ws.addCell(new jxl.write.Number(10+i+month_day, row+1, s_day_sum[i+1],sformat));
		        ws.addCell(new jxl.write.Number(10+i+month_day+month_day, row+1, i_day_sum[i+1],iformat));
	        }
	        
	        // The collections are cleared and released once the sheet is filled; nothing later in
	        // this method reads them.
	        p_day_sum = null;
	        s_day_sum = null;
	        i_day_sum = null;
	        map0.clear();
	        map0 = null;
	        map1.clear();
	        map1 = null;
	        list.clear();
	        list = null;
	        map.clear();
	        map = null;
	        it = null;
	        item = null;
	        
    	}catch(WriteException e)
		{ 
		    // The error is printed and the sheet is left as far as it got; createPSIFile goes on
		    // with the next sheet.
		    e.printStackTrace();
		}
    }
    
    /**
     * 创建PSI文件
     * @param loginNo
     */
    @SuppressWarnings("unchecked")
    public void createPSIFile(OutputStream os,String loginNo)
    {
    	// A province code of "all" selects the per-province layout for every sheet; a null value
    	// selects the per-outlet layout.
    	String forYtMode = form.getProvCode();
    	form.getStatTime();
    	String terminalType = form.getTerminalType();
    	form.getRetailType();
    	
        // Lists the terminal types granted to this login; the login is put inside quotes with its
        // single quotes doubled.
        String sql = "select tt.id,tt.name from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '"+escapeSql(loginNo)+"'";
        
        // For "all", the ids come from getGoodsByVector with a leading 0, so the IN list is never
        // empty, e.g. ids 5 and 8 give "in(0,5,8)"; any other value goes through sqlNumber, which
        // throws on non-numeric input. A null terminal type throws NullPointerException here.
        if(terminalType.equals("all"))
        {
        	String termWhere = "";
            Vector data = getGoodsByVector(loginNo);
			Iterator tIter = data.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(tIter.hasNext())
				sb.append(","+((GoodsConfBean)tIter.next()).getId());
			termWhere = " and tt.id in("+sb.toString()+")";
            sql = sql+termWhere;	
	    }
        else
        	sql = sql + " and tt.id="+sqlNumber(terminalType); 
        	
        // Sheet order follows terminal type id.
        sql = sql + " order by tt.id ";
        ArrayList list = (ArrayList)SqlQuery.findList(sql);
       
        // With no result the method returns before a workbook exists, so nothing is written to os.
        if(list==null)
        	return;
        try
        {
	        WritableWorkbook WW=Workbook.createWorkbook(os);
	        
	        String item[] = null;
	        for(int i=0;i<list.size();i++)
	        {
	        	item = (String[])list.get(i);
	        	// Each granted type gets its own sheet, named after the type, at index i.
	        	if(forYtMode!=null&&forYtMode.equals("all"))
	        	{
			        creatCountrySheet(WW,item[0],item[1],i,loginNo);
	        	}else
	        	{
	        		creatProvSheet(WW,item[0],item[1],i,loginNo);
	        	}
	        }
	        
	        // The totals sheet passes "all", so its data methods use every granted type; it takes
	        // the index after the last type sheet.
	        if(terminalType.equals("all"))
	        {
	        	if(forYtMode!=null&&forYtMode.equals("all"))
	        	{
			        creatCountrySheet(WW,"all","合计",list.size(),loginNo);
	        	}else
	        		creatProvSheet(WW,"all","合计",list.size(),loginNo);
	        }
	      
	        // Cells reach the stream only on write, so write must come before close.
	        WW.write();
	        WW.close(); 
        }catch (IOException e) {            
            // IOException goes to the file log and WriteException is printed; neither reaches the
            // caller.
            FileLog.errorLog(e);
        }catch (WriteException e) {            
        	e.printStackTrace();
        }
    }
    
    /**
     * 每种品牌的数据
     * @param WW
     * @param terminalType
     * @param terminalTypeName
     * @param seq
     * @param loginNo
     */
    @SuppressWarnings("unchecked")
    public void creatCountrySheet(WritableWorkbook WW,String terminalType,String terminalTypeName,int seq,String loginNo)
    {    
		// Only WriteException is caught; parse or index errors escape to createPSIFile and from
		// there to the caller.
		try    
		{    
	        
			WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"), 10);
			// 抬头单元格样式
		    WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
		    headerformat.setAlignment(Alignment.CENTRE); 
		    headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    headerformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // P单元格样式
		    WritableCellFormat pformat = new WritableCellFormat(songti10pt);
		    pformat.setAlignment(Alignment.CENTRE);  
		    pformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    pformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // S单元格样式
		    WritableCellFormat sformat = new WritableCellFormat(songti10pt);
		    sformat.setAlignment(Alignment.CENTRE); 
		    sformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    sformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    // I单元格样式
		    WritableCellFormat iformat = new WritableCellFormat(songti10pt);
		    iformat.setAlignment(Alignment.CENTRE); 
		    iformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		    iformat.setBorder(Border.ALL,BorderLineStyle.THIN);
		    
		    // 查询 条件地区 时间
		    form.getProvCode();
		    String statTime = form.getStatTime();
	        
		    // Same day-count rule as the per-outlet sheet.
		    int month_day = getStatDay(statTime);
		    // 得到PSI集合
	        Collection list = getCountryPSIData(terminalType,loginNo);
	        // 得到省级任务集合 
	        HashMap map = getProvMonthTask(terminalType,loginNo);
	        // 得到各省促销员数量
	        HashMap mapSeller = getProvSellerAmount(terminalType,loginNo);
	        // 得到各省零售点数量
	        HashMap mapRetail = getProvRetailAmount(terminalType,loginNo);	            	            	        
	        
	        Iterator it = list.iterator();
	        int dayNum = 0; //天列
	        // Rows 0 and 1 are the two header rows.
	        int row = 2; // 行
	        int smonth_sum = 0; // 销量   
	        int total_sum = 0;
	          
	        
	       // 创建ＳＨＥＥＴ 
	        WritableSheet ws = WW.createSheet(terminalTypeName,seq);
	        ws.addCell(new Label(0, 0,"序号", headerformat)); 
	        ws.addCell(new Label(1, 0,"省份名称", headerformat)); 
			ws.addCell(new Label(2, 0,"零售店数量", headerformat));
			ws.addCell(new Label(3, 0,"促销员数量", headerformat));
			ws.addCell(new Label(4, 0,"当前月度任务", headerformat));
	        ws.addCell(new Label(5, 0,"当前销量",headerformat));
	        ws.addCell(new Label(6, 0,"计划达成率",headerformat));
	        ws.addCell(new Label(7, 0,"p",pformat));
	        ws.addCell(new Label(7+month_day, 0,"s",sformat));
	        ws.addCell(new Label(7+month_day+month_day, 0,"I",iformat));
	        ws.mergeCells(7, 0, 6+month_day, 0);
	        ws.mergeCells(7+month_day, 0, 6+month_day+month_day, 0);
	        ws.mergeCells(7+month_day+month_day, 0, 6+month_day+month_day+month_day, 0);
			for(int i=1;i<=month_day;i++)
			{
				ws.addCell(new jxl.write.Number(6+i, 1,i,pformat));
				ws.addCell(new jxl.write.Number(6+i+month_day, 1,i,sformat));
				ws.addCell(new jxl.write.Number(6+i+month_day+month_day, 1,i,iformat));
			}
			
	        // Indexed by day number with slot 0 unused; a day above month_day throws
	        // ArrayIndexOutOfBoundsException.
	        int [] p_day_sum = new int[month_day+1];
	        int [] s_day_sum = new int[month_day+1];
	        int [] i_day_sum = new int[month_day+1];
	        for(int i=0;i<p_day_sum.length;i++)
	        {
	        	p_day_sum[i] = 0;
	        	s_day_sum[i] = 0;
	        	i_day_sum[i] = 0;
	        }
	               
	        // Holds the province whose summary is still pending on the current row.
	        String pre_porv = null;
	        String item[] = null;
	        while(it.hasNext())
	        {
	            item = (String[]) it.next();
	            if(pre_porv == null)
	            {
	                pre_porv = item[0];
	            }
	            int pcurrNum = Integer.parseInt(item[1]);
	            int scurrNum = Integer.parseInt(item[2]);
	            int icurrNum = Integer.parseInt(item[3]);
	            
	            // Column 4 is the day part of psi_date.
	            dayNum = Integer.parseInt(item[4]);
	            
	            // Daily totals take every row before the province check, so the totals row
	            // includes all provinces.
	            p_day_sum[dayNum] = p_day_sum[dayNum]+pcurrNum;
	            s_day_sum[dayNum] = s_day_sum[dayNum]+scurrNum;
	            i_day_sum[dayNum] = i_day_sum[dayNum]+icurrNum;
	                        
	            total_sum = total_sum+scurrNum;
	            
	            // A province change writes the previous province's summary on the current row,
	            // which already holds its day cells, then moves to the next row.
	            if(!pre_porv.equals(item[0]))
	            {
	                ws.addCell(new jxl.write.Number(0, row, row-1,headerformat));
	                ws.addCell(new Label(1, row, pre_porv,headerformat));	
	                // Counts and tasks are written as text exactly as the maps hold them; a
	                // province absent from a map gets a null label value.
	                ws.addCell(new Label(2, row,(String)mapRetail.get(pre_porv),headerformat));
	                ws.addCell(new Label(3, row,(String)mapSeller.get(pre_porv),headerformat));
	                ws.addCell(new Label(4, row,(String)map.get(pre_porv),headerformat));
	                ws.addCell(new jxl.write.Number(5, row, smonth_sum,headerformat));
	                
	                int tempNum = 0;
	                try
	                {
	                 tempNum = Integer.parseInt((String)map.get(pre_porv));
	                }catch(NumberFormatException e){}
	                
	                if(tempNum == 0)
	                {
	                    ws.addCell(new Label(6, row,"-",headerformat));
	                }
	                else
	                {
	                    // Truncated integer percentage: S 45 against task 60 gives "75%"; a zero
	                    // or missing task gives "-".
	                    ws.addCell(new Label(6, row,(smonth_sum*100/tempNum)+"%",headerformat));
	                }
	                row++;
	                pre_porv = item[0];
	                smonth_sum = 0;
	            }
	            
	            smonth_sum = smonth_sum+scurrNum;
	            ws.addCell(new jxl.write.Number(6+dayNum, row, pcurrNum,pformat));
	            ws.addCell(new jxl.write.Number(6+month_day+dayNum, row,scurrNum,sformat));
				ws.addCell(new jxl.write.Number(6+month_day+month_day+dayNum, row,icurrNum,iformat));
								
	        }  
	        
	        // Flushes the last province, which no key change follows; an empty result skips it.
	        if(list.size()>0)
	        { 
	            ws.addCell(new jxl.write.Number(0, row, row-1,headerformat));
            	ws.addCell(new Label(1, row, item[0],headerformat));	
                ws.addCell(new Label(2, row,(String)mapRetail.get(item[0]),headerformat));
                ws.addCell(new Label(3, row,(String)mapSeller.get(item[0]),headerformat));
                ws.addCell(new Label(4, row,(String)map.get(item[0]),headerformat));
                ws.addCell(new jxl.write.Number(5, row, smonth_sum,headerformat));
                
                int tempNum = 0;
                try
                {
                 tempNum = Integer.parseInt((String)map.get(item[0]));
                }catch(NumberFormatException e){}
                
                if(tempNum == 0)
                {
                    ws.addCell(new Label(6, row,"-",headerformat));
                }
                else
                {
                    ws.addCell(new Label(6, row,(smonth_sum*100/tempNum)+"%",headerformat));
                }
                                
                row++;
                smonth_sum = 0;
	        }
	        
	        // Here the task total from the map is used both for the displayed column 4 and for the
	        // rate.
	        int tempNum = 0;
	        try
            {
             tempNum = Integer.parseInt((String)map.get("total_sum"));
            }catch(NumberFormatException e){}
            ws.addCell(new Label(0, row+1,"合计", headerformat));
            // Total outlet and seller counts come from the "total_sum" entries built by the count
            // queries.
            ws.addCell(new Label(2, row+1,(String)mapRetail.get("total_sum"), headerformat));
            ws.addCell(new Label(3, row+1,(String)mapSeller.get("total_sum"), headerformat));
            ws.addCell(new jxl.write.Number(4, row+1,tempNum, headerformat));
	        ws.addCell(new jxl.write.Number(5, row+1, total_sum, headerformat));
	        
	        if(tempNum == 0)
            {
                ws.addCell(new Label(6, row+1,"-",headerformat));
            }
            else
            {
                ws.addCell(new Label(6, row+1,(total_sum*100/tempNum)+"%",headerformat));
            }
	        // Day i (1..month_day) goes to column 6+i, matching the data rows.
	        for(int i=1;i<=month_day;i++)
	        {
	        	ws.addCell(new jxl.write.Number(6+i, row+1,p_day_sum[i],pformat));
	        	ws.addCell(new jxl.write.Number(6+i+month_day, row+1, s_day_sum[i],sformat));
		        ws.addCell(new jxl.write.Number(6+i+month_day+month_day, row+1, i_day_sum[i],iformat));
	        }
	        
	        // The collections are cleared and released once the sheet is filled.
	        p_day_sum = null;
	        s_day_sum = null;
	        i_day_sum = null;
	        list.clear();
	        list = null;	        
	        mapSeller.clear();
	        mapSeller = null;
	        mapRetail.clear();
	        mapRetail = null;
	        map.clear();
	        map = null;
	        it = null;
	        item = null;
		}catch(WriteException e)
		{ 
		    // The error is printed and the sheet keeps whatever cells it already has.
		    System.out.println(e);
		}   
    }
    
    
    /**
     * 全国线
     * 
     * @param terminalType
     * @param loginNo
     */
    public Collection getCountryPSIData(String terminalType,String loginNo)
    {
    	// Returns null when no form is set.
    	Collection list = null;
        if(form != null)
        {
        	form.getYtMode();
        	form.getOperateMode();
        	
            // A single type is normalized through sqlNumber before it is spliced into the SQL;
            // "all" is expanded further down.
            if(!terminalType.equals("all"))
                terminalType = sqlNumber(terminalType);
            // Sums per province and day; substr(psi_date,7) is the day number the sheet uses for
            // its columns.
            String sql = "select p.prov_name,sum(P_SUM),sum(S_SUM),sum(I_SUM),substr(psi_date,7)";
            // The retail type filter keeps outlets whose type note_id starts with the chosen
            // type's note_id, so the chosen type and types whose note_id extends it both match.
            if(form.getRetailType() != null && !form.getRetailType().equals("all"))
                {
                     sql = sql + " from retail_psi a,province p ,retail r";
                     sql = sql + " where  a.prov_code=p.prov_code ";
                     sql = sql + " and a.retail_no=r.retail_no";  
                     sql = sql + " and r.retail_no in  (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "+sqlNumber(form.getRetailType()) +"))";  
                } else {
                     sql = sql + " from retail_psi a,province p,retail r  where  a.prov_code=p.prov_code";
                }
            sql = sql + " and a.retail_no=r.retail_no ";
                       
            // The first six characters of psi_date must equal statTime exactly.
            sql = sql + " and substr(psi_date,1,6)='"+escapeSql(form.getStatTime())+"'"; 
           
            // "all" becomes an IN list of the login's granted type ids, starting with 0.
            if(terminalType.equals("all"))
            {
            	Vector gdata = getGoodsByVector(loginNo);
    			Iterator giter = gdata.iterator();
    			StringBuffer sb = new StringBuffer();
    			sb.append("0");
    			while(giter.hasNext())
    				sb.append(","+((GoodsConfBean)giter.next()).getId());
                terminalType = sb.toString();
                sql = sql + " and a.terminal_type_id in("+terminalType+")";
                    
            }else
                sql = sql + " and a.terminal_type_id="+terminalType;
                
            // The ordering by province and date is what creatCountrySheet's key-change grouping
            // relies on.
            sql = sql + " group by p.prov_name,a.psi_date ";
                
            sql = sql + " order by p.prov_name,a.psi_date ";
            
            list = SqlQuery.findList(sql);
        }   
        
        return list;
    }
    
    
    /**
     * 查询省级数据，包含零售点编号， 零售店名称
     * @param terminalType
     * @param loginNo
     */
    public Collection getProvPSIData(String terminalType,String loginNo)
    {
        
        Collection list = null;
        if(form != null)
        {
        	form.getYtMode();
        	form.getOperateMode();
        	
            if(!terminalType.equals("all"))
                terminalType = sqlNumber(terminalType);
            // Column order here must match the indexes creatProvSheet reads: 0 outlet, 1 name, 2
            // city, 3 to 5 sums, 6 day.
            String sql = "select a.retail_no,b.retail_name,c.city_name,sum(P_SUM),sum(S_SUM),sum(I_SUM),substr(psi_date,7),c.city_code";
            sql = sql + " from retail_psi a,retail b ,city c  where a.retail_no=b.retail_no   and a.city_code=c.city_code and substr(psi_date,1,6)='"+escapeSql(form.getStatTime())+"'";
            
            if(form.getRetailType() != null && !form.getRetailType().equals("all")){
                
                sql = sql + " and b.retail_no in  (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "+sqlNumber(form.getRetailType()) +"))";  
            }
            
            // Unlike the seller and task helpers, a null province code here simply means no
            // province filter.
            if(form.getProvCode() != null && !form.getProvCode().equals("all"))
            {
                sql = sql+" and a.prov_code='"+escapeSql(form.getProvCode())+"'";
            }
            
            
            if(terminalType.equals("all"))
            {                    
            	Vector gdata = getGoodsByVector(loginNo);
    			Iterator giter = gdata.iterator();
    			StringBuffer sb = new StringBuffer();
    			sb.append("0");
    			while(giter.hasNext())
    				sb.append(","+((com.ralreno.basecfg.goodsmanager.GoodsConfBean)giter.next()).getId());
                terminalType = sb.toString();
                sql = sql + " and a.terminal_type_id in("+terminalType+")";
                    
            }else
                sql = sql + " and a.terminal_type_id="+terminalType;
                
            
            // The client subquery is added when either client field is set; the code filter is a
            // prefix match and the attribute filter is an exact match.
            if((form.getClient_att() != null && form.getClient_att().length() > 0) || (form.getClient_id() != null && form.getClient_id().length() > 0))
            {
                sql = sql + " and b.client_id in (select code  from cprater_client c where 1=1 ";                
                
                    if(form.getClient_id() != null && form.getClient_id().length() > 0){
                        sql = sql + " and c.code like '"+escapeSql(form.getClient_id())+"%' ";                   
                    }
                    
                    if(form.getClient_att() != null && form.getClient_att().length() > 0){
                        sql = sql + " and c.attribute = '"+escapeSql(form.getClient_att())+"' ";               
                    }
                sql = sql + ")";   
            }
            
            // The qudao id is numeric and goes through sqlNumber, so non-numeric input throws
            // NumberFormatException.
            if(form.getQudao_id() != null && form.getQudao_id().length() > 0){
                sql = sql + " and b.retail_qd_id="+sqlNumber(form.getQudao_id());
            }
            
            // Sorting by city code, outlet and day keeps each outlet's rows together, which
            // creatProvSheet needs to close one outlet before the next.
            sql = sql + " group by a.retail_no,b.retail_name,c.city_name,psi_date,c.city_code order by c.city_code, a.retail_no,substr(psi_date,7)";
            
            
            list = SqlQuery.findList(sql);
           
        }   
        
        return list;
    }
    

	/**
	 * @return Returns the form.
	 */
	public PSIStatFormBean getForm() {
		return form;
	}
	
	/**
	 * @param form The form to set.
	 */
	public void setForm(PSIStatFormBean form) {
		// Replaces the filters that every later query reads.
		this.form = form;
	}
	
	/**
	 * @return Returns the saveFilePath.
	 */
	public String getSaveFilePath() {
		return saveFilePath;
	}
	
	/**
	 * @param saveFilePath The saveFilePath to set.
	 */
	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
	

    public int getStatDay(String statTime)
    {    	
        int day_num = 0;
        Date currDate = new Date();
        // The current date's text is split on "-" and read as year, month and day in that order.
        String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
        int currYear = Integer.parseInt(currDateString[0]);
    	int currMonth = Integer.parseInt(currDateString[1]);
    	int currDay = Integer.parseInt(currDateString[2]);
    	    	
        // statTime's first four characters are the year and the rest is the month; shorter or
        // non-numeric input throws.
        int year = Integer.parseInt(statTime.substring(0,4));
    	int month = Integer.parseInt(statTime.substring(4));
    	
    	// For the current month the day count is today's day of the month, so no columns appear
    	// for days not yet reached.
    	if(currYear==year&&currMonth==month)
    	{
    		day_num = currDay;
    	}
    	else
    	{    	
	    	// For any other month the count is that month's length; February gets 29 when the year
	    	// is divisible by 4, e.g. 29 for a year ending in 24.
	    	switch(month)
	    	{
	    		case 1:
	    		case 3:
	            case 5:
	            case 7:
	            case 8:
	            case 10:
	            case 12:
	            	day_num = 31;
	    			break;
	    		case 2:
	    			if(year%4==0)
	    				day_num = 29;
	    			else
	    				day_num = 28;
	    			break;
	    		case 4:
	    		case 6:
	    		case 9:
	    		case 11:
	    			day_num = 30;
	    			break;
	    		default:
	    			day_num = 0;
	    	}	    	
    	}
    	
    	return day_num;
    }
    
    @SuppressWarnings("unchecked")
    public HashMap getRetailSeller0(String terminalType,String loginNo)
    {    
    	HashMap map = new HashMap();
        form.getYtMode();
        form.getOperateMode();
        // Selects distinct seller and outlet pairs for seller type 0 with link status 1, where the
        // outlet has PSI rows in the chosen month and terminal types and a non-zero retail type.
        String sql = " select distinct v.seller_no,v.retail_no, s.seller_name ";
        sql = sql+(" from SELLER_VS_RETAIL v,seller s,retail_psi r_psi,retail_vs_retail_type rv,retail r ");
        sql = sql+(" where v.retail_no=r_psi.retail_no and  v.seller_no=s.seller_no");
        sql = sql+(" and v.status=1 and s.seller_type=0");
        if(!terminalType.equals("all"))
            terminalType = sqlNumber(terminalType);
        sql = sql+(" and r_psi.retail_no=rv.retail_no and rv.retail_no=r.retail_no ");
        // Calls equals on the province code directly, so a null code throws NullPointerException
        // here.
        if(!form.getProvCode().equals("all"))
        {
            sql = sql+(" and r_psi.prov_code='")+escapeSql(form.getProvCode())+("'");
        }
        sql = sql+(" and rv.retail_type_id<>0 ");
        
        // "all" becomes an IN list of granted type ids beginning with 0; a single type has already
        // been normalized above.
        if(terminalType.equals("all"))
        {
        	Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext())
				sb.append(","+((com.ralreno.basecfg.goodsmanager.GoodsConfBean)giter.next()).getId());
            terminalType = sb.toString();
            sql = sql + " and r_psi.terminal_type_id in("+terminalType+")";
        }else
            sql = sql+(" and r_psi.TERMINAL_TYPE_ID=")+terminalType;            
 
        sql = sql+(" and substr(r_psi.PSI_DATE,1,6)='")+escapeSql(form.getStatTime())+("'");
            
        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        String temp = "";
        String item[] = null;
        while(it.hasNext())
        {   
            // Row layout is [seller_no, retail_no, seller_name]; values are stored as name(number)
            // because creatProvSheet splits them on "(".
            item = (String[]) it.next();
            
            if(map.containsKey(item[1]))
            {
                temp = (String) map.get(item[1]);                
                temp = temp+item[2]+"("+item[0]+")";        
                map.put(item[1],temp);                    
            }
            
            map.put(item[1],item[2]+"("+item[0]+")");    
            
        }   
        list.clear();
        list = null;
        item = null;
        
        return map;
    }
  
    @SuppressWarnings("unchecked")
    public HashMap getRetailSeller1(String terminalType,String loginNo)
    {
    	HashMap map = new HashMap();
        form.getYtMode();
        form.getOperateMode();
        // Same query as getRetailSeller0 except for seller type 1.
        String sql = " select distinct v.seller_no,v.retail_no, s.seller_name ";
        sql = sql+(" from SELLER_VS_RETAIL v,seller s,retail_psi r_psi,retail_vs_retail_type rv,retail r ");
        sql = sql+(" where v.retail_no=r_psi.retail_no and  v.seller_no=s.seller_no ");
        sql = sql+(" and v.status=1 and s.seller_type=1");
        if(!terminalType.equals("all"))
            terminalType = sqlNumber(terminalType);
        sql = sql+(" and r_psi.retail_no=rv.retail_no and rv.retail_no=r.retail_no ");
        // A null province code throws NullPointerException here, as in getRetailSeller0.
        if(!form.getProvCode().equals("all"))
        {
            sql = sql+(" and r_psi.prov_code='")+escapeSql(form.getProvCode())+("'");
        }
        sql = sql+(" and rv.retail_type_id<>0 ");
        if(terminalType.equals("all"))
        {
        	Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext())
				sb.append(","+((com.ralreno.basecfg.goodsmanager.GoodsConfBean)giter.next()).getId());
            terminalType = sb.toString();
            sql = sql + " and r_psi.terminal_type_id in("+terminalType+")";
        }else
            sql = sql+(" and r_psi.TERMINAL_TYPE_ID=")+terminalType;            
 
        sql = sql+(" and substr(r_psi.PSI_DATE,1,6)='")+escapeSql(form.getStatTime())+("'");
            
        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        String temp = "";
        String item[] = null;
        while(it.hasNext())
        {   
            item = (String[]) it.next();
            
            // Several sellers of one outlet are joined without a separator, e.g. "A(1)B(2)";
            // creatProvSheet writes this string unchanged into column 6.
            if(map.containsKey(item[1]))
            {
                temp = (String) map.get(item[1]);                
                temp = temp+item[2]+"("+item[0]+")";
                map.put(item[1],temp);                    

            }
            
            else
                map.put(item[1],item[2]+"("+item[0]+")");    
        }   
        list.clear();
        list = null;
        item = null;
        return map;
    }
    
    /**
     * 查询零售当前月度任务数量
     * @param terminalType
     * @param loginNo
     */
    @SuppressWarnings("unchecked")
	public HashMap getMonthTask(String terminalType,String loginNo)
    {
    	HashMap map = new HashMap();
        
        form.getYtMode();
        form.getOperateMode();
        
        // Sums task quantities per outlet for the month matching statTime exactly.
        String sql = "select m.RETAIL_NO,sum(m.terminal_sum) as sum ";
        sql = sql+" from retail_month_task m,retail r ";
        sql = sql+" where m.retail_no=r.retail_no ";
        sql = sql+" and m.sell_month='"+escapeSql(form.getStatTime())+"' ";
        
        if(form.getRetailType() != null && !form.getRetailType().equals("all"))
        {
        	// Same note_id prefix rule for retail type as in the PSI queries.
        	sql = sql + " and r.retail_no in  (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "+sqlNumber(form.getRetailType()) +"))";  
        }
          
        if(terminalType.equals("all"))
        {
        	Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext())
				sb.append(","+((GoodsConfBean)giter.next()).getId());
            terminalType = sb.toString();
            sql = sql + " and m.terminal_type_id in("+terminalType+")";
        }else
            sql = sql+ " and m.terminal_type_id="+sqlNumber(terminalType);
        
        // A null province code throws NullPointerException here.
        if(!form.getProvCode().equals("all"))
        {
        	sql = sql+" and r.prov_code='"+escapeSql(form.getProvCode())+"'";
        }
   
        // Applies the same client and qudao filters as getProvPSIData, so tasks cover the same
        // outlets as the data rows.
        if((form.getClient_att() != null && form.getClient_att().length() > 0) || (form.getClient_id() != null && form.getClient_id().length() > 0))
        {
        	sql = sql + " and r.client_id in (select code  from cprater_client c where 1=1 ";                
        	    
        	if(form.getClient_id() != null && form.getClient_id().length() > 0){
        		sql = sql + " and c.code like '"+escapeSql(form.getClient_id())+"%' ";                   
        	}
        	    
        	if(form.getClient_att() != null && form.getClient_att().length() > 0){
        		sql = sql + " and c.attribute = '"+escapeSql(form.getClient_att())+"' ";               
        	}
        	sql = sql + ")";   
        }
        	
        if(form.getQudao_id() != null && form.getQudao_id().length() > 0){
        	sql = sql + " and r.retail_qd_id="+sqlNumber(form.getQudao_id());
        }
        
        sql = sql+ " group by m.RETAIL_NO ";
        
        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        String item[] = null;
        // Values are kept as returned strings; only numeric ones add to total_sum, and non-numeric
        // ones are skipped without error.
        while(it.hasNext())
        {   
            item = (String[]) it.next();
            map.put(item[0],item[1]);
            try
            {
            	total_sum = total_sum+Integer.parseInt(item[1]);
            }catch(NumberFormatException e){}
        }  
        // "total_sum" is put after the loop, so it replaces any row that has the same key.
        map.put("total_sum",total_sum+"");
        list.clear();
        list = null;
        item = null;
        return map;
    }
    
    @SuppressWarnings("unchecked")
	public HashMap getProvMonthTask(String terminalType,String loginNo)
    {
    	HashMap map = new HashMap();
        
        form.getYtMode();
        form.getOperateMode();
        
        // Sums tasks per province name for the month and terminal types only; the retail type,
        // province and client filters are not applied here.
        String sql = "select p.prov_name,sum(m.terminal_sum) ";
        sql = sql+" from retail_month_task m,retail t,province p ";
        sql = sql+" where t.prov_code=p.prov_code and m.retail_no=t.retail_no and m.sell_month='"+escapeSql(form.getStatTime())+"' ";
   
        // "all" expands to the granted ids with a leading 0; a single type goes through sqlNumber.
        if(terminalType.equals("all"))
        {
        	Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext())
				sb.append(","+((GoodsConfBean)giter.next()).getId());
            terminalType = sb.toString();
            sql = sql+" and m.terminal_type_id in("+terminalType+")";
        }else
            sql = sql+" and m.terminal_type_id="+sqlNumber(terminalType);
        
        sql = sql+" group by p.prov_name ";
        
        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        String item[] = null;
        while(it.hasNext())
        {   
            item = (String[]) it.next();
            // Keys are province names, matching the keys the country sheet reads from its PSI
            // rows.
            map.put(item[0],item[1]);
            try
            {
            	total_sum = total_sum+Integer.parseInt(item[1]);
            }catch(NumberFormatException e){}
        }  
        map.put("total_sum",total_sum+"");
        list.clear();
        list = null;
        item = null;
        return map;
    }
    
    @SuppressWarnings("unchecked")
	public HashMap getProvRetailAmount(String terminalType,String loginNo)
    {
    	HashMap map = new HashMap();
    	
    	// Counts distinct outlets with retail_state 1 per province; the final query has no month
    	// or terminal type condition.
    	String sql = "select p.prov_name ,count(DISTINCT r.retail_no) ";
    	form.getYtMode();
        form.getOperateMode();
    	sql = sql+(" from retail r ,province p ");
    	sql = sql+(" where r.retail_state=1 and r.prov_code=p.prov_code ");
    	
    	Vector gdata = getGoodsByVector(loginNo);
		Iterator giter = gdata.iterator();
		StringBuffer sb = new StringBuffer();
		sb.append("0");
		while(giter.hasNext())
			sb.append(","+((GoodsConfBean)giter.next()).getId());
		terminalType = sb.toString();
		sql = sql+(" group by p.prov_name ");
    	
    	Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        String item[] = null;
        while(it.hasNext())
        {   
            item = (String[]) it.next();
           
            // Each count is stored as text; numeric counts are also added into "total_sum".
            map.put(item[0],item[1]);
            try
            {
            	total_sum = total_sum+Integer.parseInt(item[1]);
            }catch(NumberFormatException e){}
        }  
        map.put("total_sum",total_sum+"");
        list.clear();
        list = null;
        item = null;
    	return map;
    }
    
    @SuppressWarnings("unchecked")
	public HashMap getProvSellerAmount(String terminalType,String loginNo)
    {
    	HashMap map = new HashMap();
    	
    	form.getYtMode();
        form.getOperateMode();
    	// Counts distinct type 0 sellers per province where the seller status is 0, the link
    	// status is 1 and the outlet state is 1.
    	String sql = "select p.prov_name ,count(DISTINCT sr.SELLER_NO) ";
    	sql = sql+(" from  province p,seller s , seller_vs_retail sr,retail r ");
    	sql = sql+(" where  s.status=0 and  r.retail_state=1 and  sr.status=1 and s.seller_type=0 and s.seller_no=sr.seller_no  and r.retail_no=sr.retail_no and  r.prov_code=p.prov_code ");
    	
		Vector gdata = getGoodsByVector(loginNo);
		Iterator giter = gdata.iterator();
		StringBuffer sb = new StringBuffer();
		sb.append("0");
		while(giter.hasNext())
			sb.append(","+((GoodsConfBean)giter.next()).getId());
		terminalType = sb.toString();
		sql = sql+(" group by p.prov_name ");
		 
	    	
    	Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        String item[] = null;
        while(it.hasNext())
        {   
            item = (String[]) it.next();
           
            // Stored as text under the province name; numeric counts also add to the "total_sum"
            // entry.
            map.put(item[0],item[1]);
            try
            {
            	total_sum = total_sum+Integer.parseInt(item[1]);
            }catch(NumberFormatException e){}
        }  
        map.put("total_sum",total_sum+"");
        list.clear();
        list = null;
        item = null;
    	return map;
    }
    
    @SuppressWarnings("unchecked")
	public static Vector getGoodsByVector(String loginNo)
	{
		Vector vectorWorkData = new Vector();
		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '"+escapeSql(loginNo)+"'";
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		while(itr.hasNext()){
			String[] strArray = (String[]) itr.next();
			com.ralreno.basecfg.goodsmanager.GoodsConfBean goodsBean = new com.ralreno.basecfg.goodsmanager.GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value)
    {
        // Doubles each single quote so the value stays inside a quoted SQL literal; null stays
        // null and, when concatenated, becomes the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 将数值常量规范化后用于SQL，非数值时抛出NumberFormatException
     */
    private static String sqlNumber(String value)
    {
        // Parses the trimmed text as a decimal and prints it without exponent, e.g. " 0012 " gives
        // "12" and "1e3" gives "1000"; non-numeric text throws NumberFormatException and null
        // throws NullPointerException.
        return new java.math.BigDecimal(value.trim()).toPlainString();
    }

    
    public static void main(String[] args)throws Exception
    {
        // A sample run: the province code is not "all", so the per-outlet layout is chosen, and
        // terminal type "all" adds the totals sheet.
        PSIStatFormBean form = new PSIStatFormBean();
        form.setProvCode("100");
        form.setRetailType("all");
        form.setStatTime("200507");
        form.setOperateMode("1");
        form.setYtMode("1");
        form.setTerminalType("all");
       
        ExpPSIExcelFileBo psi = new ExpPSIExcelFileBo(form);
       
       psi.export(null,null);
    }    

}
