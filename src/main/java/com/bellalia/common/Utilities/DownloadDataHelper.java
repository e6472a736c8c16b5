/*
 * Fetches a URL with HttpURLConnection and reads the body as UTF-8, one line at a time, into a
 * StringBuilder.
 */
package com.bellalia.common.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadDataHelper {

	/**
	 * Returns the body with its lines joined by "\n", or null when the download fails.
	 */
	public StringBuilder downloadData(String urlDataFile) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlDataFile).openConnection();
			// Read timeout of 10 s and connect timeout of 15 s, both in milliseconds; hitting
			// either throws into the catch below.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(15000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder data = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				data.append(line);
				line = reader.readLine();
				// The separator goes in only when another line follows, so a body "a\nb\n" comes
				// back as "a\nb"; readLine has already dropped the "\r" of any CRLF ending.
				if (line != null)
					data.append("\n");
			}
			reader.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
