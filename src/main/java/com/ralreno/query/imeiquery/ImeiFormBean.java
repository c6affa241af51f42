/*
 * Holds the search criteria of a Struts IMEI query form and turns them into an SQL condition
 * fragment. Its three setters for the option lists each rebuild a Vector of LabelValueBean (label
 * = name, value = id or code) from entity beans, for use as drop-down options. The getWhereSql
 * method reads the criteria fields and joins one clause per filled criterion, using the table
 * aliases im, tt and cc. Text from client_attr, client_name and querySql passes through
 * StringUtil.iso2Gbk in the setters, so the getters return the converted form.
 */
package com.ralreno.query.imeiquery;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/**
 * 类型描述:IMEI查询表单bean
 */

public class ImeiFormBean extends ActionForm
{
    private static final long serialVersionUID = 0L;
    private String prov_code = "";//受理省份
    private String terminal_type_id = "";//终端型号
    private String begin_time = "";//起始时间
    private String end_time = "";//截止时间
    private String goods_type = "";//终端类型
    private Vector terminalConf = null;//终端型号列表

    private Vector retailConf = null;
    private Vector provConf = null;

    private String[] mutilChecked = null;

    /**
     * Starts as a fresh instance, so getPageController returns non-null unless setPageController
     * is given null.
     */
    private PageController pageController = new PageController();
    private String querySql = null;
    private String sell_status = "";

    private String action = "";
    
    private String client_attr = "";//客户类型
    private String client_code = "";//客户编码
    private String client_name = "";//客户名称
    
    private String issingle = "";//单条或关联
    

    private String strimei = "";
    
    public String getClient_attr() {
		return client_attr;
	}

	public void setClient_attr(String client_attr) {
		// Passed through StringUtil.iso2Gbk before storing, unlike client_code, which is stored as
		// given.
		this.client_attr = com.ralreno.common.util.StringUtil.iso2Gbk(client_attr);
	}

	public String getClient_code() {
		return client_code;
	}

	public void setClient_code(String client_code) {
		this.client_code = client_code;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = com.ralreno.common.util.StringUtil.iso2Gbk(client_name);
	}

	public String getSell_status()
    {
        return sell_status;
    }

    public void setSell_status(String sell_status)
    {
        this.sell_status = sell_status;
    }

    public Vector getRetailConf()
    {
        return retailConf;
    }

    /**
     * Replaces the list on each call rather than appending. A null argument throws
     * NullPointerException, and any element that is not a ShopStyleConfBean throws
     * ClassCastException.
     */
    public void setRetailConf(Vector pretailConf)
    {
        retailConf = new Vector();
        Iterator itr = pretailConf.iterator();
        while(itr.hasNext())
        {
            ShopStyleConfBean shopBean = (ShopStyleConfBean) itr.next();
            retailConf.add(new LabelValueBean(shopBean.getName(), shopBean.getId()));
        }
    }

    public Vector getProvConf()
    {
        return provConf;
    }

    /**
     * Same conversion as setRetailConf, with each ProvinceBean giving label province_name and
     * value province_code.
     */
    public void setProvConf(Vector pprovConf)
    {
        provConf = new Vector();
        Iterator itr = pprovConf.iterator();
        while(itr.hasNext())
        {
            ProvinceBean zqBean = (ProvinceBean) itr.next();
            provConf.add(new LabelValueBean(zqBean.getProvince_name(), zqBean.getProvince_code()));
        }
    }

    public Vector getTerminalConf()
    {
        return terminalConf;
    }

    /**
     * Each GoodsConfBean becomes a LabelValueBean of name and id, and any earlier list is
     * discarded.
     */
    public void setTerminalConf(Vector pterminalConf)
    {
        terminalConf = new Vector();
        Iterator itr = pterminalConf.iterator();
        while(itr.hasNext())
        {
            GoodsConfBean goodsBean = (GoodsConfBean) itr.next();
            terminalConf.add(new LabelValueBean(goodsBean.getName(), goodsBean.getId()));
        }
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getBegin_time()
    {
        return begin_time;
    }

    public void setBegin_time(String begin_time)
    {
        this.begin_time = begin_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(String end_time)
    {
        this.end_time = end_time;
    }

    public PageController getPageController()
    {
        return pageController;
    }

    public void setPageController(PageController pageController)
    {
        this.pageController = pageController;
    }

    public String getProv_code()
    {
        return prov_code;
    }

    public void setProv_code(String prov_code)
    {
        this.prov_code = prov_code;
    }


    public String getQuerySql()
    {
        return querySql;
    }

    public void setQuerySql(String querySql)
    {
        // The stored SQL is converted by StringUtil.iso2Gbk, like the client name and attribute.
        this.querySql = com.ralreno.common.util.StringUtil.iso2Gbk(querySql);
    }

    public String getTerminal_type_id()
    {
        return terminal_type_id;
    }

    public void setTerminal_type_id(String terminal_type_id)
    {
        this.terminal_type_id = terminal_type_id;
    }

    /**
     * 说明：返回sql语句条件
     */

    public String getWhereSql()
    {

        // Each clause below begins with " and", so the result is meant to follow an existing
        // condition in the caller's WHERE clause.
        String sqlWhere = " ";

        // The value "0" is skipped like an empty code, so it adds no province filter.
        if(prov_code != null && prov_code.length() > 0 && !prov_code.equals("0"))
        {
            sqlWhere = new StringBuffer().append(" and im.PROV_CODE ='").append(escSql(prov_code)).append("'").toString();
        }

        // For checked ids ["A","B"] the loop builds A','B',' and the trailing two characters are
        // cut, giving " and tt.id in ('A','B')". An empty array adds nothing.
        if(null != mutilChecked && mutilChecked.length > 0)
        {
            String strTemp = "";
            for (int i1 = 0; i1 < mutilChecked.length; i1++)
                strTemp = new StringBuffer().append(strTemp).append(escSql(mutilChecked[i1])).append("','").toString();
            sqlWhere = new StringBuffer().append(sqlWhere)
                                         .append(" and tt.id in ('")
                                         .append(strTemp.substring(0, strTemp.length() - 2))
                                         .append(")")
                                         .toString();
        }

        if(goods_type != null && goods_type.length() > 0)
        {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and im.goods_type ='").append(escSql(goods_type)).append("'").toString();
        }
        
        if(client_attr != null && client_attr.length() > 0 && !client_attr.equals(""))
        {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and cc.ATTRIBUTE = '").append(escSql(client_attr)).append("' ").toString();
        }
        if(client_name != null && client_name.length() > 0 && !client_name.equals(""))
        {
            // This is a prefix match: "ab" becomes like 'ab%', and any % or _ the user typed also
            // acts as a wildcard.
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and cc.name like '").append(escSql(client_name)).append("%' ").toString();
        }

        // When no clause has been added yet, the date bound is written without a leading and.
        // Otherwise it is joined with and.
        if(sqlWhere == null || sqlWhere.length() == 0)
        {
            if(begin_time != null && !begin_time.equals(""))
            {
                // substring(0, 10) keeps only the yyyy-mm-dd part and throws
                // StringIndexOutOfBoundsException if begin_time is shorter than ten characters.
                sqlWhere =  new StringBuffer().append(" im.import_date  >= to_date('")
                		                  .append(escSql(begin_time.substring(0, 10)))
                		                  .append("','yyyy-mm-dd')")
                		                  .toString();
            }
        }else
        {
            if(begin_time != null && !begin_time.equals(""))
            {
                sqlWhere = new StringBuffer().append(sqlWhere)
                                             .append(" and   im.import_date  >= to_date('")
                                             .append(escSql(begin_time.substring(0, 10)))
                                             .append("','yyyy-mm-dd')")
                                             .toString();
            }
        }
        // The same choice between a bare clause and an "and"-joined clause is made for the upper
        // date bound.
        if(sqlWhere == null || sqlWhere.length() == 0)
        {
            if(end_time != null && !end_time.equals(""))
            {
                sqlWhere = new StringBuffer().append("  im.import_date  <= to_date('")
                		                     .append(escSql(end_time.substring(0, 10)))
                		                     .append("','yyyy-mm-dd')")
                		                     .toString();
            }
        }else
        {
            if(end_time != null && !end_time.equals(""))
            {
                // Appending 23:59:59 makes rows imported at any time on the end day match, not
                // only those at midnight. end_time must also be at least ten characters long.
                sqlWhere = new StringBuffer().append(sqlWhere)
                                             .append(" and   im.import_date  <= to_date('")
                                             .append(escSql(end_time.substring(0, 10)))
                                             .append(" 23:59:59','yyyy-mm-dd hh24:mi:ss')")
                                             .toString();
            }
        }
      
        return sqlWhere;
    }

    /**
     * Doubles each single quote so a value stays inside its quoted SQL literal, for example a'b
     * becomes a''b. Null is returned unchanged.
     */
    private static String escSql(String s)
    {
        return s == null ? null : s.replaceAll("'", "''");
    }

    public String[] getMutilChecked()
    {
        return mutilChecked;
    }

    /**
     * The array is stored as given, and getWhereSql reads it on each call.
     */
    public void setMutilChecked(String[] mutilChecked)
    {
        this.mutilChecked = mutilChecked;
    }

    public String getGoods_type()
    {
        return goods_type;
    }

    public void setGoods_type(String goods_type)
    {
        this.goods_type = goods_type;
    }

	public String getStrimei() {
		return strimei;
	}

	public void setStrimei(String strimei) {
		this.strimei = strimei;
	}

	public String getIssingle() {
		return issingle;
	}

	public void setIssingle(String issingle) {
		// Stored as given. getWhereSql does not read issingle or strimei.
		this.issingle = issingle;
	}
    
    
}
