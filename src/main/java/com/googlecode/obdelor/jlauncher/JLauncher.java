/*
 * Command-line entry point that runs methods of an annotated launcher class. launch registers two
 * fixed options, command and help, then adds one option per Option field of the chosen launcher
 * class. It parses the arguments, fills those fields and calls the launcher methods whose command
 * matches. If help is asked for or a mandatory option is missing, only the usage text is printed.
 */
package com.googlecode.obdelor.jlauncher;

import com.googlecode.obdelor.jlauncher.annotations.Launcher;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class JLauncher {

    private static final String COMMAND_LABEL = "command";
    private static final String HELP_LABEL = "help";
    OptionsFactory optionsFactory = new OptionsFactory();
    AnnotationsReader ar = new AnnotationsReader();

    public static void main(final String[] args)
            throws ParseException,
            IOException,
            ClassNotFoundException,
            InstantiationException,
            IllegalAccessException,
            IllegalArgumentException,
            InvocationTargetException {
        new JLauncher().launch(args);
    }

    /**
     * launch an application
     *
     * @param args command line arguments
     *
     * @throws org.apache.commons.cli.ParseException
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    @SuppressWarnings("static-access")
    protected void launch(final String[] args)
            throws ParseException,
            IOException,
            ClassNotFoundException,
            InstantiationException,
            IllegalAccessException,
            IllegalArgumentException,
            InvocationTargetException {
        Options options = new Options();

        // OptionBuilder keeps its settings in static state until create is called, so each chain
        // of calls must end with create before the next option is started.
        OptionBuilder.withArgName(COMMAND_LABEL);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("command to be launched");
        options.addOption(OptionBuilder.create(COMMAND_LABEL));

        // Help gets no hasArg call, so it is a plain flag, while command takes one value.
        OptionBuilder.withArgName(HELP_LABEL);
        OptionBuilder.withDescription("print this help");
        options.addOption(OptionBuilder.create(HELP_LABEL));

        final Set<LaunchConfiguration> launchConfigurations = ar.getLaunchConfiguration();

        // With no launcher class on the classpath only the usage is printed.
        if (launchConfigurations.isEmpty()) {
            printHelp(options);
            return;
        }

        // Only the first configuration is used; HashSet order is unspecified, so with several
        // launcher classes the chosen one is arbitrary.
        final LaunchConfiguration launchConfiguration = launchConfigurations.iterator().next();

        // Options are added only after the configuration is chosen, because their names come from
        // its Option fields.
        optionsFactory.buildOptions(options, launchConfiguration);

        final CommandLineParser parser = new GnuParser();
        // parse throws ParseException for arguments that don't fit the registered options, and the
        // exception propagates out of launch before any field is set.
        final CommandLine line = parser.parse(options, args);

        // initAndValidate writes option values into the runner instance, so it must run before
        // launchConfiguration.run. The or short-circuits, so when help is given no field is
        // written.
        if (line.hasOption(HELP_LABEL) || !optionsFactory.initAndValidate(launchConfiguration, line)) {
            printHelp(options);
        } else {
            // Without a command option the default command is used, so only Launcher methods that
            // left command unset run. For example, "-command start" runs the methods annotated
            // with command "start".
            String cmd = Launcher.DEFAULT_COMMAND;
            if (line.hasOption(COMMAND_LABEL)) {
                cmd = line.getOptionValue(COMMAND_LABEL);
            }

            launchConfiguration.run(cmd);
        }
    }

    protected void printHelp(final Options options) {
        final HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("JLauncher", options);
    }
}
