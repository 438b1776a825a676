package start;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in, then the app on the phone from its launcher
 * activity, then the steps given in the system property "steps", separated by ';'. The screen is
 * printed after the launch and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws UnsupportedEncodingException {
        System.setOut(new PrintStream(new Lines(System.out), true, "UTF-8"));
        System.setErr(new PrintStream(new Lines(System.err), true, "UTF-8"));
        Phone phone = Phone.launch();
        System.out.print(phone.screen());
        for (String step : System.getProperty("steps", "wait 5").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                phone.step(step);
                System.out.print(phone.screen());
                if (phone.activity() == null) {
                    break;
                }
            }
        }
    }

    /** Robolectric prints "Invalid ID 0x00000000." for every colour given as a literal: left out. */
    private static class Lines extends OutputStream {
        private final PrintStream out;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        Lines(PrintStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) {
            line.write(b);
            if (b == '\n') {
                String text = new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
                if (!text.startsWith("Invalid ID 0x00000000.")) {
                    out.print(text);
                }
                line.reset();
            }
        }
    }
}
