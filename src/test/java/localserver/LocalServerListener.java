package localserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the local stand-in server (stubs/localserver) before the tests run, as the run's host would. */
public class LocalServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        LocalServer.start();
    }
}
