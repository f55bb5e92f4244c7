package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app in Robolectric with the stub server, taking the steps from the file
 * named by -Dsteps (README's start command), else from standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    @Test
    public void run() throws Exception {
        System.out.println("stub server at " + AppTest.server(Integer.getInteger("server.port", 8089)).url());
        String file = System.getProperty("steps");
        // read line by line as the run goes, so steps typed later can use what the run printed
        BufferedReader steps = file != null && !file.isEmpty()
                ? Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Session session = new Session(System.out);
        for (String step; (step = steps.readLine()) != null; ) {
            session.step(step);
        }
    }
}
