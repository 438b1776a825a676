package start;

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
    public void run() {
        Phone phone = Phone.launch();
        System.out.print(phone.screen());
        for (String step : System.getProperty("steps", "wait 5").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                phone.step(step);
                System.out.print(phone.screen());
            }
        }
    }
}
