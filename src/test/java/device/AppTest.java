package device;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;

/**
 * Base of the app's tests: one stub server per test run (the app's network client keeps its base
 * URL once made), and a device session that prints what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer shared;

    /** The stub server, started on the port (0: a free one) at the first call; base.url points at it. */
    public static synchronized StubServer server(int port) {
        if (shared == null) {
            try {
                shared = new StubServer().start(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("base.url", shared.url());
        }
        return shared;
    }

    protected final StubServer server = server(0);

    protected final Session device = new Session(new PrintStream(System.out, true));

    /** No screen or answer of this test reaches the next one. */
    @After
    public void closeDevice() {
        device.close();
    }

    /** Runs the steps and answers the transcript of what they showed. */
    protected String run(String... steps) {
        int from = device.transcript().length();
        device.run(steps);
        return device.transcript().substring(from);
    }
}
