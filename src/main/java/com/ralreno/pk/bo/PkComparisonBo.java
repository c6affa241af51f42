/*
 * Runs the comparisonpk stored procedure without inputs and returns its error code and message as
 * an ErrorInfo.
 */
package com.ralreno.pk.bo;

import com.ralreno.pk.bean.ErrorInfo;

import java.sql.Types;
import java.util.Map;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.StoredProcedure;

/**
 * 盘库比对
 * 
 */
public class PkComparisonBo {

	public PkComparisonBo() {
	}

	/**
	 * 进行盘库比对处理并返回处理结果
	 * 
	 * @return 返回的错误信息bean
	 */
	public ErrorInfo pkComparison() {

		ErrorInfo error = new ErrorInfo();

		// Results are read back below by these parameter names, so they must match the keys in the
		// map.
		Map map = StoredProcedure
				.getProcedureOutMap(
						"comparisonpk",
						new SqlParameter[] {
								new OutputParameter("o_err_code",
										Types.INTEGER),
								new OutputParameter("o_err_msg", Types.VARCHAR) });

		// The integer code is stored as text, and a null output would throw here.
		error.setErr_code(map.get("o_err_code").toString());
		error.setErr_msg(map.get("o_err_msg").toString());

		return error;
	}
}
