package poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game as a player does, in a JVM of its own in the given working folder, with the typed
 * commands on its standard input; returns what it printed.
 */
public class GameRun {

	public static File newFolder() throws Exception {
		return Files.createTempDirectory("poi").toFile();
	}

	public static String run(File folder, String... commands) throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		Process game = new ProcessBuilder(java, "-cp", new File("target/classes").getAbsolutePath(), "poi.Poi")
				.directory(folder).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try (OutputStream in = game.getOutputStream()) {
			in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue("the game ended", game.waitFor(120, TimeUnit.SECONDS));
		assertEquals(out, 0, game.exitValue());
		return out;
	}

	/** Commands that move the mouse to a screen point and click there. */
	public static String clickAt(int x, int y) {
		return "mouse " + x + " " + y + "\nwait 2\nclick\nwait 3";
	}

	/** Whether the screen listing has the text at that point. */
	public static boolean shows(String out, int x, int y, String text) {
		return out.contains("\n" + x + " " + y + " " + text + "\n") || out.startsWith(x + " " + y + " " + text + "\n");
	}
}
