/*
 * Serves tree-navigation requests as a Struts action. The action parameter picks the reply:
 * getData writes the children of nodeid as a JSON array from extServiceBo.fillNode, and
 * getUserProvCode writes a JSON object whose success flag is true and whose data is the login's
 * province-code list. Any other action value writes nothing.
 */
package com.ralreno.afterSale.extService;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 树形操作Action
 */
public class extServiceAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        response.setContentType("text/html;charset=UTF-8");
        extServiceBo bo=new extServiceBo();
        String action = request.getParameter("action");
        String node_id = request.getParameter("nodeid");
        System.out.println("action="+action);
        PrintWriter writer = response.getWriter();
        JSONArray jsonInner=new JSONArray();
        String userno=request.getParameter("userno");
        
        // treetype sets the level whose nodes come back as leaves. provcode, when sent, replaces
        // the province list that would otherwise be looked up for userno.
        if ("getData".equalsIgnoreCase(action)) {
            String minType=request.getParameter("treetype");
            String prov_code=request.getParameter("provcode");         
            
            jsonInner=bo.fillNode(node_id,userno,minType,prov_code);
            System.out.println(jsonInner.toString());
            writer.write(new String(jsonInner.toString().getBytes("utf-8"),"utf-8") );
        }else if ("getUserProvCode".equalsIgnoreCase(action)) {
            JSONObject jo=new JSONObject();
            jo.put("success",Boolean.TRUE);
            jo.put("data",bo.getUserProvCode(userno));
            writer.write(new String(jo.toString().getBytes("utf-8"),"utf-8") );
            
        }

        // Returning null tells Struts not to forward, because the reply has already been written
        // to the response.
        return null;
    }

    
}
