/*
 * Carries the input conditions of the sales statistics report between Struts and
 * StatOfHomeRetailAction. The action reads the action field to choose between the selection page
 * and the Excel export, and passes the whole form to StatOfHomeRetailBo. Struts fills the fields
 * through the setters, and the action also overwrites statTime from statYear and statMonth. The
 * channel and type fields default to null, and the client and terminal-kind fields default to
 * empty strings.
 */
package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 销量统计报表 输入条件FORM
 * 此FORM中有一些变量是与输出相关的
 */

public class StatOfHomeRetailForm  extends ActionForm {

  //用于区分是导出还是其它
  public String action=null;
  //零售方式
  private String retailType=null;
  //零售对象类型
  private String sellerType=null;
  //终端类型
  private String terminalType=null;
  //统计时间
  private String statTime=null;
  //年和月
  private String statYear=null;
  private String statMonth=null;
  //渠道
  private String ytMode=null;

  //渠道
  private String operateMode=null;
  
  //渠道划分 标准
  private String qudao_id = null;
  //客户编号
  private String client_id = "";
  //客户名字
  private String client_name = "";
  //客户属性
  private String client_att = "";
  
  /**
   * Defaults to an empty string like the client fields, unlike the null defaults above.
   */
  private String terminal_kind = "";
  
  public StatOfHomeRetailForm() {

  }

  public String getRetailType() {
    return retailType;
  }

  public void setRetailType(String retailType) {
    this.retailType = retailType;
  }

  public String getSellerType() {
    return sellerType;
  }

  public void setSellerType(String sellerType) {
    this.sellerType = sellerType;
  }



  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getOperateMode() {
    return operateMode;
  }

  public void setOperateMode(String operateMode) {
    this.operateMode = operateMode;
  }

  public String getStatMonth() {
    return statMonth;
  }

  public void setStatMonth(String statMonth) {
    this.statMonth = statMonth;
  }

  /**
   * On export the action replaces this with statYear followed by statMonth, so a posted value is
   * overwritten before use.
   */
  public String getStatTime() {
    return statTime;
  }

  public void setStatTime(String statTime) {
    this.statTime = statTime;
  }

  public String getStatYear() {
    return statYear;
  }

  public void setStatYear(String statYear) {
    this.statYear = statYear;
  }

  public String getTerminalType() {
    return terminalType;
  }

  public void setTerminalType(String terminalType) {
    this.terminalType = terminalType;
  }

  public String getYtMode() {
    return ytMode;
  }

  public void setYtMode(String ytMode) {
    this.ytMode = ytMode;
  }
  /**
   * Always returns an empty ActionErrors, so no input is rejected at this stage.
   */
  public ActionErrors validate(ActionMapping mapping,
                                   HttpServletRequest request) {
     ActionErrors errors = new ActionErrors();

     return errors;

   }

   /**
    * Only action is cleared. With no action parameter it stays null, which the action class treats
    * as export, not as "default".
    */
   public void reset(ActionMapping mapping, HttpServletRequest request) {
     action=null;
   }

public String getQudao_id() {
	return qudao_id;
}

public void setQudao_id(String qudao_id) {
	this.qudao_id = qudao_id;
}

public String getClient_att() {
	return client_att;
}

public void setClient_att(String client_att) {
	this.client_att = client_att;
}

public String getClient_id() {
	return client_id;
}

public void setClient_id(String client_id) {
	this.client_id = client_id;
}

public String getClient_name() {
	return client_name;
}

public void setClient_name(String client_name) {
	this.client_name = client_name;
}

public String getTerminal_kind() {
	return terminal_kind;
}

public void setTerminal_kind(String terminal_kind) {
	this.terminal_kind = terminal_kind;
}

}
