package cn.dorvonia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Assertions;

/**
 * The plugin as a server runs it: the stand-in server in a fresh folder, fed console lines, with
 * what it prints collected. One per test class, since the plugin keeps static state.
 */
public class StandIn {
    public final File dataFolder;
    private final Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the server; FILES are pairs of a path in the data folder and its text, written first. */
    public StandIn(String... files) throws Exception {
        File folder = Files.createTempDirectory("dorvonia").toFile();
        // Server.start places the plugin's folder at plugins/ plus the name in plugin.yml, so this
        // must match it.
        dataFolder = new File(folder, "plugins/DorvoNia");
        for (int i = 0; i < files.length; i += 2) {
            new File(dataFolder, files[i]).getParentFile().mkdirs();
            // Written before start, so the plugin reads these instead of its defaults.
            Files.writeString(new File(dataFolder, files[i]).toPath(), files[i + 1]);
        }
        PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8);
        // Everything printed, plugin output and stack traces alike, goes to one buffer.
        System.setOut(print);
        System.setErr(print);
        server = new Server(folder);
        server.start();
    }

    /** Runs the console lines and gives what was printed since the last call. */
    public String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        // Start-up output stays here until the first call, so run() with no lines returns it.
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    /** Fails unless OUT holds every one of the texts. */
    public static void assertPrinted(String out, String... texts) {
        for (String text : texts) {
            Assertions.assertTrue(out.contains(text), "missing \"" + text + "\" in:\n" + out);
        }
    }

    public YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder, path));
    }

    public String stop() {
        server.stop();
        return run();
    }
}
