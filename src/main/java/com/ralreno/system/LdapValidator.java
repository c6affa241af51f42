/*
 * Accepts a login name and password when a simple LDAP bind with those credentials succeeds and a
 * subtree search can then run. Host and domain come from the app resource bundle, and the
 * ladp.enable switch can turn the check off so every call succeeds.
 */
package com.ralreno.system;

import com.ralreno.common.util.ReturnInfo;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

/**
 * 用AD验证用户名和密码
 */
public class LdapValidator 
{

    public static String INITCTX="com.sun.jndi.ldap.LdapCtxFactory";
	public static String MY_HOST="ldap://203.0.113.10:3268";
	public static String MY_SEARCHBASE="dc=corp.example";
	public static String MY_FILTER="(sn=s*)";
	public static String MGR_DN="ldapuser@corp.example";
	public static String MGR_PW="<password>";
  
	public static ReturnInfo validate(String loginNo,String password)
	{
		ResourceBundle rb= ResourceBundle.getBundle ("app");
		ReturnInfo info = new ReturnInfo();
		
		// Boolean.valueOf gives false for anything but a case-insensitive true, so any other value
		// accepts the login without contacting the server.
		boolean enable=(Boolean.valueOf(rb.getString("ladp.enable"))) ;
		if(!enable)
		{
			info.setFlag(true);
			return info;
		}		
		
		String dn=rb.getString("ladp.dn");
		String host = rb.getString("ladp.host");
		String mgrDn=loginNo+"@"+dn;
		String mgrPw=password;
		// An empty password is refused before binding, because LDAP servers commonly treat a
		// simple bind without a password as an anonymous bind that succeeds.
		if(mgrPw==null || mgrPw.length()==0)
		{
			info.setFlag(false);
			return info;
		}
		
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY,INITCTX);
        env.put(Context.PROVIDER_URL, host);
        env.put(Context.SECURITY_AUTHENTICATION,"simple");
        env.put(Context.SECURITY_PRINCIPAL,mgrDn);
        env.put(Context.SECURITY_CREDENTIALS,mgrPw);

        try
        {
            DirContext ctx = new InitialDirContext(env);
            SearchControls constraints = new SearchControls();
            constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
            NamingEnumeration results = ctx.search(MY_SEARCHBASE, MY_FILTER, constraints);
            if (results != null)
            {
              results.close();
              results = null;
            }
            if (ctx != null)
            {
              ctx.close();
              ctx = null;
            }		  
        	// The flag is set only when bind and search raised nothing; any exception, such as
        	// rejected credentials, leaves it false.
        	info.setFlag(true);
        }
        catch(Exception e)
        {
        	info.setFlag(false);
        	e.printStackTrace();
        }
        return info;
	}
	public static void main(String[] args) 
	{
		LdapValidator.validate("demo","<password>");
	}
}
