/*
 * Turns the first sheet of ./temp/bak/D508YD.xls into SQL insert statements for zq_card_logistics,
 * skipping devices that already appear in an earlier insert file. It first loads IMEIs from
 * ./temp/BAK-1111-CP-QY_wuliu.TXT into a set. It then writes one insert per unseen IMEI to the
 * spreadsheet path with .txt appended.
 */
package com.ralreno.zhenqingka;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.HashSet;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class LoadFaHuoData {

	public static void main(String[] args) {
		int i = 0;
		try{
			String[] strArray = null;
			String line = null;
			String fileNameTemp="./temp/bak/D508YD.xls";
			
			FileWriter fw = new FileWriter(fileNameTemp+".txt");
			
			FileReader fr = new FileReader("./temp/BAK-1111-CP-QY_wuliu.TXT");
			BufferedWriter bw = new BufferedWriter(fw);
			BufferedReader br = new BufferedReader(fr);
			HashSet hashWuliu = new HashSet();	

			StringBuffer stbTemp = null;
			while((line = br.readLine()) != null){
				// Short lines such as commit; are skipped, so only insert lines are parsed.
				if(line.length()<20){
					continue;
				}
				strArray = line.split("values");
				// The text after values starts with a space, a parenthesis and a quote, so
				// characters 3 to 18 are the 15-character IMEI that opens the values list.
				hashWuliu.add(strArray[1].substring(3, 18));
				i++;
				if(i%1000 == 0){
					System.out.println("load done :"+i);
				}
			}
			InputStream is = new FileInputStream(fileNameTemp);
			Workbook rwb = Workbook.getWorkbook(is);
			String[][] strTemp = null;
			Cell ctemp = null;
			
			Sheet rs = rwb.getSheet(0);
			String value=null;
			int rows = rs.getRows();
			int cols = rs.getColumns();
			
			strTemp = new String[rows][cols];
			i = 0;
			// Row 0 is treated as a header. The columns used are 1 for the IMEI, 2 for the card
			// number, 8 for the city code without its first character, 4 for the dealer name, and
			// 3 for the date with its slashes removed.
			for(int row =1; row<rows; row++){
				ctemp = rs.getCell(1, row);
				value = ctemp.getContents().trim();
				if(hashWuliu.contains(value)){
					continue;
					
				}

				i++;
				stbTemp = new StringBuffer("insert into zq_card_logistics (IMEI,ZQ_CARD_NO,ASSIGN_CITY_CODE,DEALER_NAME,CONSIGNMENT_DATE,LOGISTICS_TYPE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,TERMINAL_TYPE_ID,CREATE_TIME) values ('");
				stbTemp.append(value).append("','").append(rs.getCell(2, row).getContents().trim()).append("','").append(rs.getCell(8, row).getContents().trim().substring(1, rs.getCell(8, row).getContents().trim().length())).append("','").append(rs.getCell(4, row).getContents().trim()).append("','");
				stbTemp.append(rs.getCell(3, row).getContents().trim().replaceAll("/", "")).append("',");
				stbTemp.append("1,1,0,1,");
				stbTemp.append("3,");
				stbTemp.append("sysdate);");
				stbTemp.append("\n");
				bw.write(stbTemp.toString());
				bw.flush();
				// A commit line follows every 1000th insert.
				if(i%1000 == 0){
					bw.write("commit;\n");
					bw.flush();
					System.out.println("process done :"+i);
				}
			}
			System.out.println("process total :"+i);


			rwb.close();
			bw.close();
			fw.close();
			br.close();
			br = null;
			fr.close();
			fr = null;

		}catch(Exception e){
			System.out.println("i="+i);
			e.printStackTrace();
		}
	}

}
