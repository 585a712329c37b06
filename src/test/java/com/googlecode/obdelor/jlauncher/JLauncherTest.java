/*
 * These tests drive JLauncher end to end against TestRunner. Each launch temporarily redirects
 * standard output to capture any usage text. The test then reads TestRunner's shared RAN list to
 * see which launcher methods ran and what option values they saw. Together the tests cover
 * annotation scanning, command selection, typed option parsing and the usage fallback.
 */
package com.googlecode.obdelor.jlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class JLauncherTest {

    @Before
    public void clear() {
        // RAN is static and shared by every test, so it is emptied first; otherwise records left
        // by an earlier launch would break the size and emptiness checks.
        TestRunner.RAN.clear();
    }

    private String launch(final String... args) throws Exception {
        return launch(new JLauncher(), args);
    }

    private String launch(final JLauncher launcher, final String... args) throws Exception {
        // The real stream is kept so the finally block can restore it even when launch throws;
        // otherwise later tests would print into a dead buffer.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes println output reach the byte buffer before it is read back.
        System.setOut(new PrintStream(printed, true));
        try {
            launcher.launch(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void findsRunnerWithLaunchersAndOptions() throws Exception {
        final Set<LaunchConfiguration> configs = new AnnotationsReader().getLaunchConfiguration();
        assertEquals(1, configs.size());
        final LaunchConfiguration config = configs.iterator().next();
        assertEquals(TestRunner.class, config.getRunner());
        final Set<String> launchers = new HashSet<String>();
        for (final Method m : config.getLaunchers()) {
            launchers.add(m.getName());
        }
        // Exactly the three annotated methods are expected, and the ten options match TestRunner's
        // ten @Option fields.
        assertEquals(new HashSet<String>(Arrays.asList("run", "copyOne", "copyTwo")), launchers);
        assertEquals(10, config.getOptions().size());
    }

    @Test
    public void printsUsageWhenNoRunnerIsFound() throws Exception {
        final JLauncher launcher = new JLauncher();
        // the scan finds no class with a launcher method
        launcher.ar = new AnnotationsReader() {
            // Returning null makes the scan find nothing, so the launch should print usage even
            // though a command is given.
            @Override
            public Set<String> getLauncherClasses() {
                return null;
            }
        };
        final String printed = launch(launcher, "-command", "copy");
        assertTrue(printed, printed.startsWith("usage: JLauncher"));
        assertTrue(TestRunner.RAN.isEmpty());
    }

    @Test
    public void runsDefaultLaunchersWithoutCommand() throws Exception {
        // With no -command, only the launcher that names no command runs; -text is passed because
        // it is mandatory.
        launch("-text", "x");
        assertEquals(1, TestRunner.RAN.size());
        assertTrue(TestRunner.RAN.get(0).startsWith("run "));
    }

    @Test
    public void runsEveryLauncherOfTheNamedCommandOnly() throws Exception {
        launch("-text", "x", "-command", "copy");
        // Sorting keeps the check independent of the order in which the two launchers run.
        Collections.sort(TestRunner.RAN);
        assertEquals(Arrays.asList("copyOne", "copyTwo"), TestRunner.RAN);

        TestRunner.RAN.clear();
        // A command that no launcher declares runs nothing and does not fall back to the default
        // launcher.
        launch("-text", "x", "-command", "none");
        assertEquals(Collections.emptyList(), TestRunner.RAN);
    }

    @Test
    public void setsOptionFieldsByType() throws Exception {
        launch("-text", "hello", "-i", "1", "-l", "2", "-f", "3.5", "-d", "4.25", "-bool", "true",
                "-s", "6", "-c", "yes", "-b", "7");
        // Each value is parsed to its field's type: "yes" yields the char 'y'. The untouched
        // option kept stays at its initializer 42.
        assertEquals(Arrays.asList("run hello 1 2 3.5 4.25 true 6 y 7 42"), TestRunner.RAN);
    }

    @Test
    public void printsUsageOnHelp() throws Exception {
        final String printed = launch("-help");
        // Usage is expected to list the built-in -command and -help, each option as "-name
        // <name>", and its help text.
        assertTrue(printed, printed.contains("-command"));
        assertTrue(printed, printed.contains("-help"));
        assertTrue(printed, printed.contains("-text <text>"));
        assertTrue(printed, printed.contains("mandatory text"));
        assertTrue(TestRunner.RAN.isEmpty());
    }

    @Test
    public void printsUsageWhenMandatoryOptionIsMissing() throws Exception {
        // The mandatory -text is absent, so usage is printed and no launcher runs.
        final String printed = launch("-i", "1");
        assertTrue(printed, printed.startsWith("usage: JLauncher"));
        assertTrue(TestRunner.RAN.isEmpty());
    }
}
