/*
 * Starts the stand-ins of stubs/ beside the web app when it runs under `mvn jetty:run`
 * or the test harness (registered by stubs/override-web.xml only, never by web.xml).
 */
package standin;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class StandInListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		try {
			Directory.start();
			Mail.start();
			VbossGateway.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in directory did not start", e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		Directory.stop();
		Mail.stop();
		VbossGateway.stop();
	}
}
