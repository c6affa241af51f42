/*
 * Stand-in for the company's Active Directory (outside server): an in-memory LDAP
 * server (UnboundID) on 127.0.0.1 that accepts a simple bind as loginNo@<ladp.dn>
 * for the users in directory.ldif, with their userPassword, and refuses any other
 * (an empty password too, as Active Directory does).
 */
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

import java.net.InetAddress;
import java.net.URI;
import java.util.ResourceBundle;

public class Directory {

	public static final String BASE_DN = "dc=corp.example";

	private static InMemoryDirectoryServer server;

	/** Starts the directory on the port of app:ladp.host, once. */
	public static synchronized InMemoryDirectoryServer start() throws Exception {
		if (server != null) {
			return server;
		}
		int port = URI.create(ResourceBundle.getBundle("app").getString("ladp.host")).getPort();
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// Unlike Active Directory, no schema is checked, so any attribute loads.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName("127.0.0.1"), port, null));
		config.addInMemoryOperationInterceptor(new UpnBind());
		InMemoryDirectoryServer s = new InMemoryDirectoryServer(config);
		s.importFromLDIF(true, new LDIFReader(Directory.class.getResourceAsStream("/directory.ldif")));
		s.startListening();
		server = s;
		return s;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.shutDown(true);
			server = null;
		}
	}

	/** Active Directory style bind: the name user@domain is the userPrincipalName of an entry. */
	static class UpnBind extends InMemoryOperationInterceptor {
		public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
			SimpleBindRequest bind = request.getRequest();
			String name = bind.getBindDN();
			if (name.length() > 0 && bind.getPassword().getValue().length == 0) {
				throw new LDAPException(ResultCode.INVALID_CREDENTIALS, "empty password");
			}
			if (name.indexOf('@') < 0) {
				return;
			}
			SearchResultEntry entry = server.searchForEntry(BASE_DN, SearchScope.SUB,
					Filter.createEqualityFilter("userPrincipalName", name));
			String dn = entry == null ? "cn=" + Filter.encodeValue(name) + ",ou=unknown," + BASE_DN : entry.getDN();
			request.setRequest(new SimpleBindRequest(dn, bind.getPassword().getValue()));
		}
	}
}
