/*
 * Sends a query to a remote XML database over HTTP and echoes the reply to standard output.
 * runRemoteQuery wraps the query text in an XML query envelope, POSTs it with Basic authentication
 * and prints each response line, logging any IOException instead of throwing it.
 */
package fr.lorvetor.mrsh.poledoc.util;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XMLUtils {
		
	public static void runRemoteQuery(String hostUrl, String query, String login, String passwd){
		try {	
			String xml = "<?xml version='1.0' encoding='UTF-8'?>";
			xml += "<query xmlns='http://exist.sourceforge.net/NS/exist'>";			
			// CDATA lets the query hold characters such as < and & without escaping.
			xml += "<text><![CDATA[";
			
			xml += query;
			
			xml += "]]>";
			xml += "</text>";
			xml += "<properties>";
			xml += "<property name='indent' value='yes'/></properties></query>";
			
			// hostUrl is used as a prefix, so it needs scheme, host and port without a trailing
			// slash.
			URL url = new URL(hostUrl + "/exist/rest/db/");
	
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("POST");
			connect.setDoOutput(true);
			connect.setRequestProperty(	"Content-type", "application/xml");
			
			String authString = login + ":" + passwd;
			String methode = "Basic";
			// The credential is "login:passwd", turned into bytes with the platform default
			// charset and then Base64 encoded.
			String authStringEnc = Base64.encode(authString.getBytes());
			connect.setRequestProperty("Authorization", methode + " " + authStringEnc);
	
			OutputStream os = connect.getOutputStream();
	
			os.write(xml.getBytes("UTF-8"));
	
			connect.connect();
	
			// An error status from the server makes getInputStream throw, which reaches the catch
			// below.
			BufferedReader is = new BufferedReader(new InputStreamReader(connect.getInputStream()));
			String line ;
			while( ( line = is.readLine() ) != null ) {
				System.out.println(line);
			}
		} catch (IOException ex) {
			Logger.getLogger(XMLUtils.class.getName()).log(Level.SEVERE, null, ex);
		}
		
	}
	
	public static void main(String[] args) {
		String q2 = "declare default element namespace \"http://www.tei-c.org/ns/1.0\";update replace doc(\"/db/saintpierre/Projet1.xml\")//*[@xml:id='test_id'] with <p xml:id='test_id'>THIS IS A TEST 2</p>";
		System.out.println(new Date().getTime());
		System.out.println(System.currentTimeMillis());
	}

}
