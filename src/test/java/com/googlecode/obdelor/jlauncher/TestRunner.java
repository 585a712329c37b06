/*
 * Serves as the single annotated runner for JLauncherTest, with one option field per primitive
 * type plus a String. Each launcher appends a line to RAN, so tests can check which launchers ran
 * and with what values.
 */
package com.googlecode.obdelor.jlauncher;

import com.googlecode.obdelor.jlauncher.annotations.Launcher;
import com.googlecode.obdelor.jlauncher.annotations.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * The one runner on the test classpath; each launcher records what it saw.
 */
public class TestRunner {

    /**
     * Static so tests can read what ran without holding the instance that ran it.
     */
    static final List<String> RAN = new ArrayList<String>();

    @Option(name = "text", help = "mandatory text")
    private String text;
    @Option(name = "i", optional = true)
    private int i;
    @Option(name = "l", optional = true)
    long l;
    @Option(name = "f", optional = true)
    float f;
    @Option(name = "d", optional = true)
    double d;
    @Option(name = "bool", optional = true)
    boolean bool;
    @Option(name = "s", optional = true)
    short s;
    @Option(name = "c", optional = true)
    char c;
    @Option(name = "b", optional = true)
    byte b;
    /**
     * The initializer shows that an optional option left off the command line keeps its field
     * default.
     */
    @Option(name = "kept", optional = true)
    int kept = 42;

    @Launcher
    public void run() {
        RAN.add("run " + text + " " + i + " " + l + " " + f + " " + d + " " + bool + " " + s + " " + c
                + " " + b + " " + kept);
    }

    @Launcher(command = "copy")
    public void copyOne() {
        RAN.add("copyOne");
    }

    /**
     * Shares "copy" with copyOne, so a single command must run both.
     */
    @Launcher(command = "copy")
    public void copyTwo() {
        RAN.add("copyTwo");
    }
}
