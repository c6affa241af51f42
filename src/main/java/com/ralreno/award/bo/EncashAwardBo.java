/*
 * Redeems an award by passing the form's phone number, card number, card key, IMEI and award id to
 * the "encashaward" stored procedure and packaging what it returns. The returned list always holds
 * two entries in fixed order: the award bean at index 0 and the ErrorInfo at index 1, so callers
 * read them by position.
 */
package com.ralreno.award.bo;

import com.ralreno.award.bean.EncashAwardBean;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.award.formbean.EncashAwardForm;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Map;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.StoredProcedure;

public class EncashAwardBo {

	public EncashAwardBo() {

	}

	public ArrayList encashAward(EncashAwardForm form){
		ArrayList list=new ArrayList();

		ErrorInfo error=null;
		error=new ErrorInfo();
		EncashAwardBean bean=new EncashAwardBean();
		
		SqlParameter[] params =
			new SqlParameter[] {
				new SqlParameter("i_phone_no", Types.VARCHAR, form.getPhone_no()),
				new SqlParameter("i_zq_card", Types.VARCHAR, form.getZq_card_no()),
				new SqlParameter("i_zq_card_key", Types.VARCHAR, form.getZq_card_key()),
				new SqlParameter("i_imei", Types.VARCHAR, form.getImei()),
				new SqlParameter("i_award_id", Types.VARCHAR, form.getAward_id()),
				new OutputParameter("o_prov_name", Types.VARCHAR),
				new OutputParameter("o_id", Types.INTEGER),
				new OutputParameter("o_time", Types.VARCHAR),
				new OutputParameter("o_err_code", Types.INTEGER),
				new OutputParameter("o_err_msg", Types.VARCHAR)};
		Map map = null;
		// Outputs are read below with toString, so a missing or null o_err_code, o_err_msg or
		// success-path value would throw NullPointerException.
		map=StoredProcedure.getProcedureOutMap("encashaward", params);//调用存储过程
		// The bean is populated only when the code is "0"; otherwise it stays unpopulated but is
		// still added, keeping index positions stable.
		if (map.get("o_err_code").toString().equals("0")){
			bean.setId(map.get("o_id").toString());
			bean.setProv_name(map.get("o_prov_name").toString());
			bean.setPhone_no(form.getPhone_no());
			bean.setZq_card_no(form.getZq_card_no());
			bean.setZq_card_key(form.getZq_card_key());
			bean.setImei(form.getImei());
			bean.setAward_id(form.getAward_id());
			bean.setTime(map.get("o_time").toString());
		}
		// Code and message are copied in every case, so callers tell success from failure by
		// checking err_code.
		error.setErr_code(map.get("o_err_code").toString());
		error.setErr_msg(map.get("o_err_msg").toString());
		
		list.add(bean);
		list.add(error);
		return list;
	}

}
