import com.googlecode.obdelor.jlauncher.annotations.Launcher;
import com.googlecode.obdelor.jlauncher.annotations.Option;

/**
 * Example runner: JLauncher finds it on the classpath, sets its options and runs its launchers.
 */
public class Greeter {

    @Option(name = "name", help = "who is greeted")
    private String name;

    /**
     * When the option is left out, the field keeps this initializer, so each launcher prints once.
     */
    @Option(name = "times", optional = true, help = "how many times, 1 if left out")
    private int times = 1;

    @Launcher
    public void greet() {
        for (int i = 0; i < times; i++) {
            System.out.println("Hello, " + name);
        }
    }

    @Launcher(command = "shout")
    public void shout() {
        for (int i = 0; i < times; i++) {
            // Name is a mandatory option, so launching without it prints usage and never reaches
            // here.
            System.out.println("HELLO, " + name.toUpperCase() + "!");
        }
    }
}
