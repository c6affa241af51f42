/*
 * Custom JSP tag that, at its end tag, writes the position text that the session's User returns
 * for a function code. The code comes from the funcCode tag attribute if it is set, else from the
 * request parameter funcCode, else from the session attribute funcCode.
 */
package com.ralreno.common.tag;

import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class FunctionPositionTag extends TagSupport {

    private static Logger logger = Logger
            .getLogger(FunctionPositionTag.class);

    private static final long serialVersionUID = 1841144005183914966L;

    private String funcCode;

    public FunctionPositionTag() {
    }

    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();
        HttpSession session = request.getSession();
        String code = funcCode;
        if (code == null) {
            request = (HttpServletRequest) pageContext.getRequest();
            code = request.getParameter("funcCode");
            if (code == null) {
                session = request.getSession();
                code = (String) session.getAttribute("funcCode");
            }
        }
        // A User must be stored under User.SESSION_KEY; without one, the next line throws
        // NullPointerException.
        User user = (User) session.getAttribute(User.SESSION_KEY);
        String position = user.getFuncPosition(code);
        try {
            // A write failure is only logged against the code, and the tag still ends normally.
            out.write(position);
        } catch (IOException e) {
            logger.error(code, e);
        }
        return super.doEndTag();
    }

    /**
     * @return Returns the funcCode.
     */
    public String getFuncCode() {
        return funcCode;
    }

    /**
     * @param funcCode
     *            The funcCode to set.
     */
    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

}
