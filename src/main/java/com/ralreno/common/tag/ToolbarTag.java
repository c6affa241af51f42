/*
 * Custom JSP tag that renders an HTML toolbar table of buttons for one function code. make takes
 * the code from the funcCode attribute, then the request parameter, then the session attribute.
 * From the session User's function rights it keeps entries of type "1" whose code is the current
 * code plus exactly two more characters. It emits one cell per button, and each cell calls a page
 * script named do_ plus the button's alias. doEndTag writes that markup and logs any write
 * failure.
 */
package com.ralreno.common.tag;

import com.ralreno.system.User;
import com.ralreno.system.modulemanager.ModuleManagerBean;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ToolbarTag extends TagSupport {

    private static Logger logger = Logger
            .getLogger(FunctionPositionTag.class);

    private static final long serialVersionUID = -7738805825578971604L;

    private String funcCode;

    public static void main(String[] args) {
    }

    public ToolbarTag() {
    }

    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        try {
            out.write(make());
        } catch (IOException e) {
            logger.error(this.funcCode, e);
        }
        return super.doEndTag();
    }

    /**
     * make the HTML characters
     *
     * @return <TABLE>... <td></td> ...</TABLE>
     */
    public String make() {
        StringBuffer sb = new StringBuffer();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpSession session = request.getSession();
        // The session must hold a User, or the call to getFuncRights below throws
        // NullPointerException.
        User user = (User) session.getAttribute(User.SESSION_KEY);
        String funcCode = this.funcCode;
        if (funcCode == null) {
            request = (HttpServletRequest) pageContext.getRequest();
            funcCode = request.getParameter("funcCode");
            if (funcCode == null) {
                session = request.getSession();
                funcCode = (String) session.getAttribute("funcCode");
            }
        }
    	// If no attribute, parameter or session value supplies a code, funcCode is null here and
    	// this throws NullPointerException.
    	int funcCodeLen = funcCode.length();
    	String contextPath = request.getContextPath();
    	// The buttons keep the order of the funcRights array, so that order decides the toolbar's
    	// left-to-right layout.
    	List buttons = new LinkedList();
    	Object[] funcRights = user.getFuncRights();
    	// 过滤出下级节点中的按钮
    	for(int i=0;i<funcRights.length;i++){
     		ModuleManagerBean mmBean = (ModuleManagerBean)funcRights[i];
    		String tempFuncCode = mmBean.getFunc_code();
    		String type = mmBean.getFunc_type();
    		if(tempFuncCode.startsWith(funcCode) && "1".equals(type)){
    			// 只取下一级（编码多两位）的按钮
    			if((tempFuncCode.length()-2)==funcCodeLen){
    				buttons.add(mmBean);
    			}
    		}
    	}
    	// 组织HTML字符串
		sb.append("<TABLE border=0 cellPadding=0 cellSpacing=0 class=O>\n");
		sb.append("<tr>\n");
		// i counts the buttons already emitted, so a separator cell goes before every button
		// except the first.
		int i = 0;
    	for (Iterator it = buttons.iterator(); it.hasNext();) {
			ModuleManagerBean mmBean = (ModuleManagerBean) it.next();
			String tempFuncCode = mmBean.getFunc_code();
			String tempFuncName = mmBean.getFunc_name();
			String tempFuncAlias = mmBean.getFunc_alias();
			// 除第一个按钮外，每个前边都有—>“|”分隔符
			if(i!=0){
				sb.append("<TD width=\"4\" class=LL>|</TD>\n");
			}
			sb.append("<TD width=\"8\" style=\"WIDTH: 8px\"><IMG height=1 src=\"").append(contextPath).append("/images/spacer.gif\" width=8></TD>\n");
			// For alias add, the click calls do_add(), and mouse over and out call MO() and MU();
			// functions with these names are expected on the page.
			sb.append("<TD noWrap class=P onmouseover=MO() onmouseout=MU() onclick=\"do_")
					.append(tempFuncAlias).append("()\">")
					.append("<IMG src=\"").append(contextPath).append("/images/").append(this.getImageName(tempFuncAlias))
					.append("\" hspace=1 border=0 align=\"absMiddle\"> <b>")
					.append(tempFuncName).append("</b> </TD>\n");
			i++;
		}
		
		// This closing filler cell is written even when no button matched, so the row is never
		// empty.
		sb.append("<TD>&nbsp;</TD></tr>\n");
		sb.append("</TABLE>\n");
        return sb.toString();
    }

    private String getImageName(String funcAlias) {
		// Matching ignores case, so ADD also gets ico_new.gif. Update, save, saveAsExcel, any
		// unknown alias and a null alias all fall to ico_edit.gif.
		if ("add".equalsIgnoreCase(funcAlias)) {
			return "ico_new.gif";
		} else if ("update".equalsIgnoreCase(funcAlias)) {
			return "ico_edit.gif";
		} else if ("delete".equalsIgnoreCase(funcAlias)) {
			return "ico_delete.gif";
		} else if ("print".equalsIgnoreCase(funcAlias)) {
			return "ico_print.gif";
		} else if ("save".equalsIgnoreCase(funcAlias)) {
			return "ico_edit.gif";
		} else if ("saveAsExcel".equalsIgnoreCase(funcAlias)) {
			return "ico_edit.gif";
		} else if ("search".equalsIgnoreCase(funcAlias)) {
			return "ico_search.gif";
		} else {
			return "ico_edit.gif";
		}
    }
    
    /**
     * @return Returns the funcCode.
     */
    public String getFuncCode() {
        return this.funcCode;
    }

    /**
     * @param funcCode
     *            The funcCode to set.
     */
    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

}
