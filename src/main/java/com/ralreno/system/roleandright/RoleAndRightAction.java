/*
 * Handles role-permission requests as a Struts action. It first checks the operator's session
 * through OperatorRightBO, then acts on the form's action string: it shows the query page, builds
 * a role's permission tree, or replaces the role's permissions through RoleAndRightBO. Each
 * outcome is a named forward, and any message goes back in the "info" request attribute.
 */
package com.ralreno.system.roleandright;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleAndRightAction extends Action
{
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException
    {
    	HttpSession session = request.getSession();
    	ReturnInfo retValiate = OperatorRightBO.validate( request );
    	User user = null;
    	// A null validation result counts as a failure, so the user goes to the login forward
    	// before the form is read.
    	if (retValiate == null || retValiate.isFlag()==false )
    	{
    		FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
    		return mapping.findForward( "loginFaile" );
    	} else 
    	    user = (User)session.getAttribute( User.SESSION_KEY );	
    	RoleAndRightFormBean roleForm = (RoleAndRightFormBean)form;
    	String action = roleForm.getAction();
    	FileLog.debugLog("action="+action);
		try 
    	{
    		RoleAndRightBO roleBo = new RoleAndRightBO();
            // Action names are compared ignoring case; a null action throws here and ends in the
            // catch block with the "faile" forward.
            if( action.equalsIgnoreCase( "showQUery" ) )
            {
				return mapping.findForward( "showQueryCondition" );
            }
            if( action.equalsIgnoreCase( "queryRoleAndRight" ) )
            {     
            	String strRet = roleBo.getRoleAndRigthTree(" ROLE_CODE = '"+RoleAndRightBO.quoteSql(roleForm.getRole_code())+"'",roleForm);
            	// Null means the role code is not in the role table.
            	if( strRet == null ){
					request.setAttribute( "info", "你输入的角色不存在，请重新输入！" );
					return mapping.findForward( "workFail" );
					}
            	request.setAttribute( "roleright", strRet);
            	return mapping.findForward( "queryResult" );
            }    
            if( action.equalsIgnoreCase( "updateRole" ) )
            {     
            	ReturnInfo retInfo = roleBo.updateRoleAndRight(roleForm, user);
			 	if(retInfo.isFlag()){
					request.setAttribute( "info", retInfo.getInfo() );
					return mapping.findForward( "addSucess" );
				} else {
							request.setAttribute( "info", retInfo.getInfo() );
							return mapping.findForward( "faile" );
				}    
            }    
		 } catch( Exception e )
		 {
			 FileLog.errorLog( e );
			 return mapping.findForward( "faile" );
		 }
		 // Reached when the action matches none of the three names.
		 return mapping.findForward( "faile" );
    }

	public static void main( String[] args )
	{

	}

}
