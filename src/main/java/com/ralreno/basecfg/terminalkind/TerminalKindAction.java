/*
 * Handles the Struts requests that maintain terminal kinds by matching the form's action string
 * against list, showadd, add, showupdate, update and delete. OperatorRightBO.validate runs first,
 * and only a non-null, flagged result reaches the TerminalKindBo calls. The two show steps rewrite
 * the form's action, so the page they open submits back into the add or update branch. Add and
 * update both run checkKind before writing anything.
 */
package com.ralreno.basecfg.terminalkind;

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

public class TerminalKindAction extends Action
{
  
	  @Override
	  public ActionForward execute( ActionMapping mapping,
	                                final ActionForm form,
	                                HttpServletRequest request,
	                                HttpServletResponse response ) throws IOException, ServletException
	  	{
	    HttpSession session = request.getSession();
	    // A null validation result is handled like a failed one and leads to the loginFaile
	    // forward.
	    ReturnInfo retValiate = OperatorRightBO.validate( request );
	    User user = null;
	    if ( retValiate != null && retValiate.isFlag() )
	    {
	      user = (User) session.getAttribute( User.SESSION_KEY );
	      TerminalKindFormBean theForm =(TerminalKindFormBean)form;
	      TerminalKindBo bo =new TerminalKindBo();
	      try
	      	{
	          // Every branch calls equals on getAction(). A null action therefore throws inside
	          // the try, and the catch below turns that into the fail forward.
	          if(theForm.getAction().equals("list"))
	          { 
	              request.setAttribute("list",bo.list(theForm));
	              request.setAttribute("pageController", theForm.getPageController());
	              request.setAttribute("allPageNum", theForm.getPageController().getAllPageNum());
	              return mapping.findForward("list");
	          }
	          
	          if(theForm.getAction().equals("showadd"))
	          { 
	            // After this change, the page rendered from showadd posts the same form back as
	            // add.
	            theForm.setAction("add");
	            return mapping.findForward("showadd");
	          }
	          
	          if(theForm.getAction().equals("add"))
	          {
	            // When checkKind returns false, nothing is written and the page is told the type
	            // already exists in the system.
	            if(bo.checkKind(theForm))
	            	{
	               bo.add(theForm);
	               request.setAttribute("info","增加成功");
	               return mapping.findForward("success");
	            	}
	             else
	             {
	               request.setAttribute("info","系统中已经存在该类型");
	               return mapping.findForward("fail");
	             }
	          }
	          
	          if(theForm.getAction().equals("showupdate"))
	          { 
	            theForm.setAction("update");
	            // The form is passed to getKind before forwarding, so whatever getKind loads into
	            // it is what the update page shows.
	            bo.getKind(theForm);
	            return mapping.findForward("showupdate");
	          }
	          
	          if(theForm.getAction().equals("update"))
	          {
	            // Update passes the same checkKind gate as add, so a clash gives the same "already
	            // exists" message.
	            if(bo.checkKind(theForm))
	            	{
	            	  bo.update(theForm);
	                request.setAttribute("info","修改成功");
	                return mapping.findForward("success");
	            	}
	            else
	            {
	               request.setAttribute("info","系统中已经存在该类型");
	               return mapping.findForward("fail");
	            }
	          }
	          
	          if(theForm.getAction().equals("delete"))
	          {
	            // Delete always forwards to success, even if the delete did not go through. The
	            // message shown comes from the info of the returned ReturnInfo.
	            ReturnInfo retInfo = bo.delete(theForm);
	           	request.setAttribute("info",retInfo.getInfo());
	           	return mapping.findForward("success");
	          }
	        }
	        catch( Exception e )
	        {
	          // An exception from any business call is reported through its message, which may be
	          // null, and goes to the fail forward.
	          request.setAttribute("info",e.getMessage());
	          return mapping.findForward("fail");
	        }
	        // An action that matches no branch asks the mapping for a forward under an empty name.
	        return mapping.findForward("");
	      }
	      else
	      {
	        return mapping.findForward("loginFaile");
	      }
	  }
}
