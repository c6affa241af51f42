/*
 * Builds two SQL scripts from comma-separated card exports: inserts into zq_card_logistics and
 * matching inserts into award_vs_zq_card. It reads ./temp/BAK-1111-CP-QY_new.TXT to collect the
 * IMEIs whose fifth field is not F. It then rereads ./temp/BAK-1111-CP-QY_new1.TXT and emits both
 * inserts for each F line whose IMEI is not in that set. Lines with IMEIs shorter than 15
 * characters, or with unknown model codes, go to error files instead. Each script ends with a
 * commit.
 */
package com.ralreno.zhenqingka;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Vector;

public class LoadWuLiuData {
	
	public static void main(String[] argv){
		int i = -1;
		int j=1;

		try{
			
			FileWriter fw = new FileWriter("./temp/BAK-1111-CP-QY_wuliu.TXT");
			FileWriter fwjiang = new FileWriter("./temp/BAK-1111-CP-QY_jiangxiang.TXT");
			FileWriter error = new FileWriter("./temp/error.TXT");
			FileWriter error2 = new FileWriter("./temp/error2.TXT");
			
			FileReader fr = new FileReader("./temp/BAK-1111-CP-QY_new1.TXT");
			FileReader frXiaoshou = new FileReader("./temp/BAK-1111-CP-QY_new.TXT");
			
			BufferedWriter bw = new BufferedWriter(fw);
			BufferedWriter bwjiang = new BufferedWriter(fwjiang);
			BufferedWriter bwerror = new BufferedWriter(error);
			BufferedWriter bwerror2 = new BufferedWriter(error2);

			BufferedReader br = new BufferedReader(fr);
			BufferedReader brXiaoshou = new BufferedReader(frXiaoshou);
			Vector vectorWuliu = new Vector();
			HashSet hashWuliu = new HashSet();
			HashSet hashXiaoShou = new HashSet();

			String line = null;
			long time = System.currentTimeMillis();
			String[] strArray = null;
			StringBuffer stbTemp = null;
			// This first pass over new1.TXT only gathers F-flagged IMEIs into hashWuliu and counts
			// them.
			while((line = br.readLine()) != null){
				strArray = line.split(",");
				stbTemp = new StringBuffer("");
				
				if(strArray[4].equalsIgnoreCase("F")){
					j++;
					i++;
					hashWuliu.add(strArray[0]);
					if(i%1000 ==0){
						System.out.println("load done :"+i);
					}
				}
			}	
			i=0;
			while((line = brXiaoshou.readLine()) != null){
				strArray = line.split(",");
				// Lines from new.TXT whose first field is under 15 characters go to error2.TXT and
				// are not classified.
				if(strArray[0].length() <15){
					bwerror2.write(line+"\n");
					bwerror2.flush();
					continue;
				}
				if(strArray[4].equalsIgnoreCase("F")){	
					i++;
					j++;
					hashWuliu.add(strArray[0]);
				}else{
					// Any flag other than F puts the IMEI in hashXiaoShou, which excludes it from
					// the output below.
					hashXiaoShou.add(strArray[0]);
				}
				if(i%1000 ==0){
					System.out.println("load done :"+i);
				}
			}
			j=0;
			i=0;
			br.close();
			br = null;
			fr.close();
			fr = null;
			// The reader is reopened because the first pass consumed the file. From here i counts
			// every line of this pass, skipped ones included.
			fr = new FileReader("./temp/BAK-1111-CP-QY_new1.TXT");
			br = new BufferedReader(fr);
			while((line = br.readLine()) != null){ 
				i++;
				strArray = line.split(",");
				if(strArray[0].length() < 15){
					bwerror.write(line+"\n");
					bwerror.flush();
					continue;
				}
				if(strArray[4].equalsIgnoreCase("F")){
				    // An IMEI flagged F here but non-F in new.TXT produces no inserts.
				    if(!hashXiaoShou.contains(strArray[0])){
				    	stbTemp = new StringBuffer("insert into zq_card_logistics (IMEI,ZQ_CARD_NO,ASSIGN_CITY_CODE,DEALER_NAME,CONSIGNMENT_DATE,LOGISTICS_TYPE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,TERMINAL_TYPE_ID,CREATE_TIME) values ('");
						// The fields used are 0 cut to 15 characters as the IMEI, 2 as the card
						// number, and 6 without its first character as the city code. The dealer
						// name and consignment date are fixed values.
						stbTemp.append(strArray[0].substring(0, 15)).append("','").append(strArray[2]).append("','").append(strArray[6].substring(1, strArray[6].length())).append("','").append("无").append("','");
						stbTemp.append("20050624").append("',");
						stbTemp.append("1,1,0,1,");
						// The model code in field 1 picks a TERMINAL_TYPE_ID from 1 to 9; for
						// example, X46 gives 4.
						if("D41".equalsIgnoreCase(strArray[1])){
							stbTemp.append("1,");
						}else if("D42".equalsIgnoreCase(strArray[1])){
							stbTemp.append("2,");
						}else if("D50".equalsIgnoreCase(strArray[1])){
							stbTemp.append("3,");
						}else if("X46".equalsIgnoreCase(strArray[1])){
							stbTemp.append("4,");
						}else if("E81".equalsIgnoreCase(strArray[1])){
							stbTemp.append("5,");
						}else if("P73".equalsIgnoreCase(strArray[1])){
							stbTemp.append("6,");
						}else if("D10".equalsIgnoreCase(strArray[1])){
							stbTemp.append("7,");
						}else if("X60".equalsIgnoreCase(strArray[1])){
							stbTemp.append("8,");
						}else if("T10".equalsIgnoreCase(strArray[1])){
							stbTemp.append("9,");
						}else{
							// An unmatched model logs the line and skips both inserts for it.
							bwerror.write("行"+i+"没有匹配型号:IMEI="+strArray[0]+"\n");
							bwerror.flush();
							continue; // no insert with a value missing for an unknown model
						}
						stbTemp.append("sysdate);");
						stbTemp.append("\n");
						bw.write(stbTemp.toString());
						bw.flush();
						// A commit follows only when the 1000th input line of this pass also
						// produced an insert, so more than 1000 statements can fall between
						// commits.
						if(i%1000 == 0){
							bw.write("commit;\n");
							bw.flush();
							System.out.println("process done :"+i);
						}
						stbTemp = null;
						stbTemp = new StringBuffer("insert into award_vs_zq_card (id,AWARD_ID,ZQ_CARD_NO,QUERY_FLAG,CREATE_TIME) values (");
						stbTemp.append("SEQ_AVSZC_ID.nextval,");
						//3 4 5 6 2 1 0
						if("3".equalsIgnoreCase(strArray[10])){
							stbTemp.append("4,");
						}else if("4".equalsIgnoreCase(strArray[10])){
							stbTemp.append("1,");
						}else if("5".equalsIgnoreCase(strArray[10])){
							stbTemp.append("2,");
						}else if("6".equalsIgnoreCase(strArray[10])){
							stbTemp.append("3,");
						}else if("2".equalsIgnoreCase(strArray[10])){
							stbTemp.append("3,");
						}else if("1".equalsIgnoreCase(strArray[10]) || "0".equalsIgnoreCase(strArray[10])){
							stbTemp.append("3,");
						}else{
							stbTemp.append("0,");
							bwerror.write("行"+i+"没有匹配奖项:IMEI="+strArray[0]+"\n");
							bwerror.flush();
						}
						stbTemp.append("'").append(strArray[2]).append("',").append("0,sysdate);");
						stbTemp.append("\n");
						bwjiang.write(stbTemp.toString());
						bwjiang.flush();
						if(i%1000 == 0){
							bwjiang.write("commit;\n");
							bwjiang.flush();
						}
						
				    }
				}
				
			}	
			// These final commits cover the statements written after the last 1000-line mark.
			bwjiang.write("commit;\n");
			bwjiang.flush();
			bw.write("commit;\n");
			bw.flush();
			System.out.println("process total:"+i);
			System.out.println("j:"+j);
			int t=0;
			
			bw.close();
			fw.close();
			br.close();
			br = null;
			fr.close();
			fr = null;
			brXiaoshou.close();
			brXiaoshou = null;
			bwjiang.close();
			bwjiang = null;
			fwjiang.close();
			fwjiang=null;
			bwerror.close();
			bwerror = null;
			error.close();
			error = null;
			bwerror2.close();
			bwerror2 = null;
			error2.close();
			error2 = null;
			
			long time2 = System.currentTimeMillis();
			System.out.println(time2-time);
			
			
			System.out.println("end");

		}catch(Exception e){
			System.out.println("i="+i);
			e.printStackTrace();
		}
	}

}
