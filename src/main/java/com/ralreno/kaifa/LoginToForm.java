/*
 * Command-line check of a web application's login flow: main posts credentials to a login URL
 * through getCookies, which prints the response status message and headers, then posts an empty
 * body to a second URL with openurl and prints that page line by line. Each request catches and
 * prints its own exceptions, so main reaches the second request even when login fails.
 */
package com.ralreno.kaifa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class LoginToForm {

	public static void main(String args[]) {
		LoginToForm l = new LoginToForm();
		try {
			l.getCookies("demo_user","PASSWORD_PLACEHOLDER","http://203.0.113.10:8080/utf8psi/pypo_page/system/login.do");	
			System.out.println("------------------------------------------");
			l.openurl("http://203.0.113.10:8080/utf8psi/pypo_page/mcs/mcsaction.do?functionCode=11");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCookies(String username, String password,
			String loginurl) throws Exception {
		String strcookie = this.loginGetCookie(username, password, loginurl);
		return strcookie;
	}

	private String loginGetCookie(String uname, String pword, String loginurl)
			throws Exception {
		String cookiestr = "";
		try {
			URL url = new URL(loginurl);
			HttpURLConnection huc = (HttpURLConnection) url.openConnection();
			huc.setRequestMethod("POST");
			huc.setDoOutput(true);
			// The form body is loginNo, password and a fixed test=test pair; closing the writer
			// flushes it before the response is read.
			PrintWriter out = new PrintWriter(huc.getOutputStream());
			String user = "loginNo=" + uname;
			String pass = "password=" + pword;
			out.println(user + "&" + pass + "&" + "test=test");
			out.close();
			// Building the reader calls getInputStream, which completes the exchange so the status
			// message and headers below are available; the reader itself is never used.
			new BufferedReader(new InputStreamReader(huc
					.getInputStream()));
			huc.getHeaderField("Set-Cookie");
			System.out.println(huc.getResponseMessage());
			// Each header name maps to its list of values; the HTTP status line appears under a
			// null key.
			Map map = huc.getHeaderFields();
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Object key = entry.getKey();
				Object value = entry.getValue();
				System.out.print(key);
				System.out.println(" " + value);			
			}

		} catch (Exception e) {
			System.out.println(e.toString());

		}
		return cookiestr;
	}
	private void openurl(String loginurl)
	throws Exception {
			try {
				URL url = new URL(loginurl);
				HttpURLConnection huc = (HttpURLConnection) url.openConnection();
				huc.setRequestMethod("POST");
				huc.setDoOutput(true);
				// Opening and at once closing the output stream sends a POST with an empty body.
				PrintWriter out = new PrintWriter(huc.getOutputStream());
				out.close();
				BufferedReader in = new BufferedReader(new InputStreamReader(huc
						.getInputStream()));
				
				String s;
				while ( (s = in.readLine()) != null) {
					System.out.println(s);
				}
				

			} catch (Exception e) {
				System.out.println(e.toString());

			}
			
		}

}
