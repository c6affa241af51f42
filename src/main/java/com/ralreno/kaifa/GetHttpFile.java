/*
 * Copies the body of an HTTP GET response into a local file: downloadFile opens the response
 * through getstream, which adds a Cookie header when one is given, and writes it out chunk by
 * chunk, printing a dot per chunk as progress.
 */
package com.ralreno.kaifa;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHttpFile {

	public GetHttpFile() {
	}

	/**
	 * remoteFile is only printed; the bytes come from url and land in localFile, which
	 * FileOutputStream creates or overwrites.
	 */
	public void downloadFile(String strcookie, String url, String remoteFile,
			String localFile) throws IOException {
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		System.out.println(remoteFile);
		System.out.println(url);
		try {
			bis = getstream(strcookie, url);
			File file_in = new File(localFile);
			System.out.print(".");
			fos = new FileOutputStream(file_in);
			System.out.print(".");
			byte[] bytes = new byte[4096];
			while (true) {
				int read = bis.read(bytes);
				if (read == -1)
					break;
				// Only the count returned by read is written, since the last chunk is usually
				// shorter than 4096 bytes.
				fos.write(bytes, 0, read);
				System.out.print(".");
			}
			System.out.println("#");
		} finally {
			// Both streams are closed even when the copy throws, and close failures are swallowed,
			// so the original IOException still reaches the caller.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	public BufferedInputStream getstream(String cookies, String url)
			throws IOException {
		URL url1 = new URL(url);
		HttpURLConnection huc = (HttpURLConnection) url1.openConnection();
		if (cookies != null && cookies.length() > 0) {
			huc.setRequestProperty("Cookie", cookies);
		}
		// getInputStream sends the request; an HTTP error status surfaces here as an IOException.
		BufferedInputStream bis = new BufferedInputStream(huc.getInputStream());
		return bis;
	}

}
