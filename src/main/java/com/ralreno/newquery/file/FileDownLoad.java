/*
 * Sends a server file to an HTTP response as an attachment. The file goes either as raw bytes with
 * its exact length or wrapped in a single-entry zip built on the fly. All headers are set before
 * the output stream is obtained.
 */
package com.ralreno.newquery.file;

import com.ralreno.common.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 把服务器上的报表文件发送到浏览器下载。
 */
public class FileDownLoad {

	/**
	 * @param srcPath  服务器上的文件全路径
	 * @param fileName 浏览器端保存的文件名
	 * @param response HTTP 响应
	 * @param downZip  true 时压缩成 zip 后下载(文件名加 .zip)
	 */
	public void downloadFile(String srcPath, String fileName,
			HttpServletResponse response, boolean downZip) throws IOException {
		File file = new File(srcPath);
		// The file is checked before the response is touched, so a missing path or a directory
		// fails while the response is still unchanged.
		if (!file.isFile()) {
			throw new FileNotFoundException("报表文件不存在: " + fileName);
		}
		String downName = downZip ? fileName + ".zip" : fileName;
		// reset() clears any buffered body and headers so only the download headers remain. It
		// throws IllegalStateException if the response is already committed.
		response.reset();
		response.setContentType(downZip ? "application/zip"
				: "application/octet-stream");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ StringUtil.gbk2Iso(downName) + "\"");
		if (!downZip) {
			// The length is set only for raw output, because the zip size is not known in advance.
			// The int cast is exact only for files under 2 GB.
			response.setContentLength((int) file.length());
		}
		OutputStream out = response.getOutputStream();
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			if (downZip) {
				ZipOutputStream zout = new ZipOutputStream(out);
				// The entry takes the file's name on the server, while fileName is used only for
				// the download name.
				zout.putNextEntry(new ZipEntry(file.getName()));
				copy(in, zout);
				zout.closeEntry();
				// finish() writes the zip trailer without closing out. The finally block closes
				// only the file input.
				zout.finish();
			} else {
				copy(in, out);
			}
			out.flush();
		} finally {
			in.close();
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1, and closes neither stream.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
