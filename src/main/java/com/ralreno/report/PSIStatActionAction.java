/*
 * Struts action that calls the operator check without using its result, writes a workbook with no
 * sheets to the response and forwards to success. IO and write errors are only logged or printed,
 * and the action still forwards to success.
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;
import com.ralreno.system.OperatorRightBO;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PSIStatActionAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String target = "success";
		OperatorRightBO.validate(request);
		PSIStatFormBean pSIStatFormBean = (PSIStatFormBean) form;
		response.setContentType("application/vnd.ms-excel");
		OutputStream os;
		try {
			os = response.getOutputStream();
			WritableWorkbook WW = Workbook.createWorkbook(os);
			WW.write();
			WW.close();
		} catch (IOException e) {
			FileLog.errorLog(e);
		} catch (WriteException e) {
			e.printStackTrace();
		}

		return mapping.findForward(target);
	}

	//取得文件存储的实际路径
	private String getSaveFilePath(HttpServletRequest request) {
		// Returns the file system path the container maps to the web root, taken from
		// request.getRealPath("").
		String path = null;
		path = request.getRealPath("");
		return path;
	} //返回本地文件的保存路径
}
