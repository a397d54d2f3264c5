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
		// Runs the compiled classes under target/classes, so the main code must be built first.
		Process game = new ProcessBuilder(java, "-cp", new File("target/classes").getAbsolutePath(), "poi.Poi")
				.directory(folder).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Closing the stream after the last command marks the end of the input for the game.
		try (OutputStream in = game.getOutputStream()) {
			in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so the game cannot stall on a full output pipe; it
		// then has 120 seconds to exit with status 0.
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
		// Matches a whole line of the screen listing, either after a newline or as the first line.
		// A final line with no trailing newline never matches.
		return out.contains("\n" + x + " " + y + " " + text + "\n") || out.startsWith(x + " " + y + " " + text + "\n");
	}

	public static String keys(String name, int times) {
		return String.join("\n", java.util.Collections.nCopies(times, "key " + name));
	}

	public static String drag(int x1, int y1, int x2, int y2) {
		// Press, move and release, each followed by a short wait.
		return "mouse " + x1 + " " + y1 + "\nwait 2\ndown\nwait 2\nmouse " + x2 + " " + y2 + "\nwait 2\nup\nwait 2";
	}

	/** Clicks a text field, empties it of up to `length` characters and types the text. */
	public static String retype(int x, int y, int length, String text) {
		// `length` must be at least the length of the field's current text, or the typed text is
		// appended to what remains.
		return "mouse " + x + " " + y + "\nwait 2\n" + keys("BACK", length) + "\ntype " + text;
	}

	/** The editor's Escape menu: "Tallenna Kenttä" under the given name. */
	public static String saveAs(String name) {
		// The name field is emptied of up to 13 characters before the name is typed.
		return "mouse 100 100\nwait 2\nkey ESCAPE\n" + clickAt(400, 342) + "\n" + retype(400, 330, 13, name) + "\n" + clickAt(400, 276);
	}

	/**
	 * Makes a map in the editor and saves it: the finish moved under the start with the mover, a
	 * heart between them, a poi and a floor line.
	 */
	public static void makeDropMap(File folder, String file, String name, String author) throws Exception {
		StringBuilder moveFinish = new StringBuilder("mouse 520 180\nwait 2\ndown\nwait 2");
		// Moves the held finish in 30-px steps, x 490, 460, ..., 310, before the final stop at
		// 286.
		for (int x = 490; x > 286; x -= 30) moveFinish.append("\nmouse ").append(x).append(" 180");
		run(folder, "keydown C", clickAt(400, 240), "key DOWN", drag(200, 120, 380, 120),
				"key DOWN\nkey DOWN", moveFinish + "\nmouse 286 180\nwait 2\nup\nwait 2",
				keys("DOWN", 3), clickAt(100, 500), "key DOWN", clickAt(286, 300),
				"mouse 100 100\nwait 2\nkey F2", retype(560, 420, 9, name), retype(560, 390, 9, author),
				"mouse 100 100\nwait 2\nkey F2", saveAs(file));
	}
}
