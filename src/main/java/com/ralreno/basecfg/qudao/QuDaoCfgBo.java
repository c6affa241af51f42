/*
 * Reads and writes the qudao_cfg channel-type table: a paged list with an optional name filter,
 * loading one row into the form, a duplicate-name check, insert, rename and soft delete. It also
 * offers two static lookups used by other screens. Delete sets status to 0, so the list, the
 * duplicate check and getQuDaoType see only status=1 rows, while getQuQaoTypeMap reads every row.
 * Delete skips any id that retail.retail_qd_id still refers to.
 */
package com.ralreno.basecfg.qudao;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class QuDaoCfgBo {

	/**
	 * 查询渠道列表
	 * @param theForm
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList list(QuDaoCfgFormBean theForm) {
		PageController pageController = theForm.getPageController();
		StringBuffer strQuerySql = new StringBuffer();
		StringBuffer queryTotalSql = new StringBuffer();
		StringBuffer whereSql = new StringBuffer();
		ArrayList data = new ArrayList();
		ArrayList param = new ArrayList();
		// The filter fragment is shared by the count and page queries, and param holds one entry
		// per placeholder, so both queries bind the same values.
		if (theForm.getName() != null && theForm.getName().length() > 0) {
			whereSql.append(" and name like concat('%',?,'%')");
			// Each entry is {parameter name, JDBC type code as text, value}, and the loop below
			// turns it back into a SqlParameter.
			param.add(new String[] { "name", Integer.toString(Types.VARCHAR), StringUtil.iso2Gbk(theForm.getName().trim()) });
		}
		
		queryTotalSql.append("select count(*) from qudao_cfg t where status=1  ");
		queryTotalSql.append(whereSql);
		
		strQuerySql.append("select t.id,t.name  from  ");
		strQuerySql.append("qudao_cfg t where status=1   ");
		strQuerySql.append(whereSql);
		strQuerySql.append("order by id asc");
		List listTotal = null;

		// This stays an empty array rather than null when no filter is given, so both findList
		// calls work unchanged.
		SqlParameter[] sqlParameter = {};
		if (param.size() > 0) {
			sqlParameter = new SqlParameter[param.size()];
			for (int i = 0; i < param.size(); i++) {
				String[] info = (String[]) param.get(i);
				sqlParameter[i] = new SqlParameter(info[0], Integer.parseInt(info[1]), info[2]);
			}
		}

		listTotal = SqlQuery.findList(queryTotalSql.toString(), sqlParameter);
		// The count comes back as a string row, and setTotalRows plus update() run before
		// getQuerySqlByPage so the page bounds use the fresh total.
		if (listTotal != null && listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		// The paged query is built from the ordered SQL and bound with the same parameters as the
		// count.
		String strQuery = pageController.getQuerySqlByPage(strQuerySql.toString());
		List list = SqlQuery.findList(strQuery, sqlParameter);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				QuDaoCfgBean bean = new QuDaoCfgBean();
				bean.setId(info[1]);
				bean.setName(info[2]);
				data.add(bean);
			}
		} else {
			return data;
		}
		return data;
	}

	/**
	 * 获得渠道类型信息
	 * @param theForm
	 */
	public void getQuDao(QuDaoCfgFormBean theForm) {
		// Only the first selected id is used, so a null or empty checkbox array throws here. If no
		// row matches, the form keeps its submitted id and name.
		String id = theForm.getCheckbox()[0];
		String sql = "select id, name from qudao_cfg where id=?";
		List list = SqlQuery.findList(sql, new SqlParameter[] { new SqlParameter("id", Types.VARCHAR, id) });
		if (list != null && list.size() > 0) {
			String[] info = (String[]) list.get(0);
			theForm.setId(info[0]);
			theForm.setName(info[1]);
		}
	}

	/**
	 * 校验渠道类型信息
	 * @param theForm
	 * @return
	 */
	public boolean checkQuDao(QuDaoCfgFormBean theForm) {
		boolean flag = true;
		StringBuffer sql = new StringBuffer();
		// Names are trimmed and converted exactly as add and update store them, and only active
		// rows count, so a name freed by soft delete can be reused.
		sql.append("select * from qudao_cfg where name =? and status=1");
		SqlParameter[] sqlParameter = { new SqlParameter("name", Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())) };
		// For an update the row's own id is excluded, so saving without renaming passes. The array
		// is rebuilt with name first and id second to follow placeholder order. For example,
		// renaming id 5 to "Online" fails only if another active row has that name.
		if (theForm.getAction().equals("update")) {
			sql.append(" and id != ?");
			sqlParameter = new SqlParameter[] { sqlParameter[0], new SqlParameter("id", Types.VARCHAR, theForm.getId()) };
		}
		List list = SqlQuery.findList(sql.toString(), sqlParameter);
		if (list != null && list.size() > 0) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 增加渠道类型信息
	 * @param theForm
	 */
	public void add(QuDaoCfgFormBean theForm) {
		// The id comes from the SEQ_QUDAO_ID sequence and create_time from the database clock.
		String sql = "insert into qudao_cfg(id,name,create_time) values(SEQ_QUDAO_ID.NEXTVAL,?,sysdate)";
		SqlInsert.insert(sql, new SqlParameter("name", Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())));
	}

	/**
	 * 更新渠道类型信息
	 * @param theForm
	 */
	public void update(QuDaoCfgFormBean theForm) {
		String sql = "update qudao_cfg set name=? where id=?";
		// new Integer throws NumberFormatException for a non-numeric id, and the action reports
		// that as a failure.
		SqlUpdate.update(sql, new SqlParameter[] { new SqlParameter("name", Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())),
				new SqlParameter("id", Types.INTEGER, new Integer(theForm.getId())) });
	}

	/**
	 * 删除渠道类型信息，标注为删除状态
	 * @param theForm
	 * @return
	 * @throws Exception
	 */
	public ReturnInfo delete(QuDaoCfgFormBean theForm) throws Exception {
		ReturnInfo retInfo = new ReturnInfo();
		retInfo.setInfo("");
		// Every status update shares this connection with auto-commit off, so they commit together
		// after the loop or roll back together on an SQLException.
		Connection conn = DataSourceUtils.getConnection();
		String[] box = theForm.getCheckbox();
		try {
			conn.setAutoCommit(false);
			for (int i = 0; i < box.length; i++) {
				// checkRetail queries outside this transaction. An id still in use is skipped and
				// noted, and the remaining ids are still processed.
				if (checkRetail(box[i])) {
					StringBuffer sql = new StringBuffer();
					sql.append("update qudao_cfg set status=0 where id=?");
					SqlUpdate.update(conn, sql.toString(), new SqlParameter[] { new SqlParameter("id", java.sql.Types.INTEGER, new Integer(box[i])) });
					// Messages build on the empty string set above, one HTML line per id. For
					// example, ids 3 and 7, with 7 in use, give a success line for 3 and then a
					// refusal line for 7.
					retInfo.setInfo(retInfo.getInfo() + "编号为" + box[i] + "的渠道类型删除成功<br>");
				} else {
					retInfo.setInfo(retInfo.getInfo() + "编号为" + box[i] + "的渠道类型下有所属零售店。请先删除相关零售店后，再删除改渠道类型<br>");
				}
			}
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			// The connection is closed on both paths, after the commit or the rollback.
			DataSourceUtils.closeConnection(conn);
		}
		return retInfo;
	}

	/**
	 * 校验是否有所属零售店
	 * @param id
	 * @return
	 */
	public boolean checkRetail(String id) {
		boolean flag = true;
		// A retail row of any status that points at the id blocks deletion.
		String sql = "select * from retail where retail_qd_id=?";
		List list = SqlQuery.findList(sql.toString(), new SqlParameter[] { new SqlParameter("id", java.sql.Types.INTEGER, new Integer(id)) });
		if (list != null && list.size() > 0) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 查询渠道类型
	 * @return
	 */
	public static List getQuDaoType() {
		StringBuffer sql = new StringBuffer();
		// Returns active types only, as LabelValueBean with the name as label and the id as value.
		// An empty result gives an empty list, not null.
		sql.append("select id,name from qudao_cfg where status=1");
		List type = new LinkedList();
		List list = SqlQuery.findList(sql.toString());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				type.add(new LabelValueBean(info[1], info[0]));
			}
		} else {
			return type;
		}
		return type;
	}

	/**
	 * 查询渠道类型
	 * @return
	 */
	public static HashMap getQuQaoTypeMap() {
		HashMap map = new HashMap();
		StringBuffer sql = new StringBuffer();
		// Unlike getQuDaoType, this reads rows of any status and maps each id string to its name.
		sql.append("select id,name from qudao_cfg");
		List type = new LinkedList();
		List list = SqlQuery.findList(sql.toString());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				map.put(info[0], info[1]);
			}
		} else {
			return map;
		}
		return map;
	}
}
