/*
 * Deletes the cards named in a comma-separated file from two tables. main reads ./temp/<arg>. For
 * each line whose fifth field is T, it deletes the rows matching the third field from
 * zq_card_logistics and then from award_vs_zq_card. Each statement is logged with its row count to
 * a timestamped file under ./temp. getConnection must run before any delete, because it loads the
 * URL and credentials from the dbconn bundle into the static fields.
 */
package com.ralreno.zhenqingka;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ResourceBundle;

public class DeleteXiaoShouData {
	public static String oracleconnection = "jdbc:oracle:thin:@db.example:1521:dflbs";
	public static String username = "app_user" ;
	public static String password = "CHANGE_ME";
	public static String oracledriver = "oracle.jdbc.driver.OracleDriver";

	public static void main(String[] argv){
		Connection conn = null;
		Statement stmt = null;
		String fileName = null;
		String line = null;
		String strSql=null;
		String[] strArray = null;
		// Exactly one argument is required, a file name relative to ./temp; otherwise the method
		// prints a prompt and returns.
		if(argv == null || argv.length != 1){
			System.out.println("请输入文件名！");
			return;
		}
		int i=0;
		int flag=0;
		fileName = argv[0];
		try {
			FileWriter fw = new FileWriter("./temp/delete_"+System.currentTimeMillis()+".txt");
			FileReader fr = new FileReader("./temp/"+fileName);
			BufferedReader br = new BufferedReader(fr);
			BufferedWriter bw = new BufferedWriter(fw);
			
			
			conn = getConnection();
			stmt = conn.createStatement();
			
			while((line = br.readLine()) != null){ 
				strArray = line.split(",");
				// A line with fewer than five fields throws here, and the catch below then ends
				// the whole run.
				if(strArray[4].equalsIgnoreCase("T")){
					// 转义单引号，避免卡号破坏SQL语句
					String cardNo = strArray[2].replace("'", "''");
					strSql = "delete from zq_card_logistics where ZQ_CARD_NO = '" + cardNo + "'" ;
					// executeUpdate returns the number of deleted rows, so flag=0 in the log means
					// no row held that card.
					flag = stmt.executeUpdate(strSql);
					bw.write("flag="+flag+":"+strSql+"\n");
					strSql = "delete from award_vs_zq_card where ZQ_CARD_NO = '" + cardNo + "'";
					flag = stmt.executeUpdate(strSql);
					bw.write("flag="+flag+":"+strSql+"\n");
					bw.flush();
					i++;
					if(i%1000  ==0){
						System.out.println("process done :"+i);
					}
				}
			}	
			System.out.println("process total :"+i);
			
			bw.close();
			fw.close();
			br.close();
			br = null;
			fr.close();
			fr = null;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			
			try{
				if(stmt != null){
					stmt.close();
					stmt = null;
				}
				if(conn != null){
					conn.close();
					conn = null;
				}
			}catch(Exception e){}
		}
	}


	/**
	 * Overwrites the static URL, user and password with values from dbconn. On a driver or login
	 * failure it prints the trace and returns null, so main's createStatement call then throws
	 * into its catch.
	 */
	static Connection getConnection() throws Exception{
	
		ResourceBundle rb = ResourceBundle.getBundle("dbconn");
		oracleconnection = rb.getString("oracleconnection");
		username = rb.getString("username");
		password = rb.getString("password");
		Connection conn = null;
		try {
			Class.forName(oracledriver);
			conn = DriverManager.getConnection(oracleconnection, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
			return conn;
	}
	
	static void freeConnection(Connection conn){
		try {
			if(conn != null){
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
