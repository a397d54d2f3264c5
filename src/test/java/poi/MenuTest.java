/*
 * Each test starts the game in a new temporary folder through GameRun.run, which types the
 * commands into it and returns what it printed, then checks the "x y text" lines of its screen
 * listings and the files the game leaves in the folder. A folder is new to the game until firstRun
 * has given a name, which writes config.sav, so tests that need the main menu call firstRun first
 * and then run the game again in the same folder.
 */
package poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static poi.GameRun.clickAt;
import static poi.GameRun.retype;
import static poi.GameRun.run;
import static poi.GameRun.shows;

import java.io.File;

import org.junit.Test;

/**
 * Start, first run, options, quit and music, played through typed commands.
 */
public class MenuTest {

	/** Gives the name on the first-run screen and goes on to the main menu. */
	static void firstRun(File folder, String name) throws Exception {
		// Nine BACK presses clear the nine characters of the "<nimetön>" placeholder that the name
		// field shows on a first run, as checked in the next test.
		run(folder, retype(400, 360, 9, name), clickAt(400, 210));
	}

	@Test
	public void startOpensTheNameScreenAndPlaysTheMusic() throws Exception {
		// In a folder with no config.sav, the music line is printed before any screen listing, so
		// the output must begin with it.
		String out = run(GameRun.newFolder(), "wait 5", "screen");
		assertTrue(out, out.startsWith("[sound] play innerNature.mp3\n"));
		assertTrue(out, shows(out, 400, 420, "Anna nimesi") && shows(out, 400, 360, "<nimetön>")
				&& shows(out, 400, 210, "Jatka"));
	}

	@Test
	public void theNameGivenOnTheFirstRunIsKeptAndTheNextStartOpensTheMainMenu() throws Exception {
		File folder = GameRun.newFolder();
		firstRun(folder, "Äijä");
		assertTrue(new File(folder, "config.sav").exists());
		String out = run(folder, "wait 3", "screen");
		for (String button : new String[] {"Tarina", "Skenaariot", "Säätöjä", "Editori", "Lopeta"})
			assertTrue(out, out.contains(" " + button + "\n"));
		assertFalse(out, out.contains("Anna nimesi"));
		// (400, 300) is the main menu's "Säätöjä", whose listing shows the stored player name.
		assertTrue(run(folder, clickAt(400, 300), "screen").contains(" Äijä\n"));
	}

	@Test
	public void optionsAreSavedByBackAndTheChosenSoundApiIsUsedFromTheNextStart() throws Exception {
		File folder = GameRun.newFolder();
		firstRun(folder, "Maija");
		// after a visit to the editor, a menu of its own: poit: ei -> kyllä, muut: kyllä -> ei,
		// sound: fmod -> ei ääniä, name -> Seppo
		run(folder, clickAt(400, 240), "key ESCAPE", clickAt(400, 300), clickAt(400, 300), clickAt(440, 360), clickAt(440, 300), clickAt(472, 210),
				retype(504, 252, 5, "Seppo"),
				clickAt(400, 108));
		// A new process reads only what was saved, so the options shown here, and the missing
		// "[sound] play" line, prove that "Takaisin" at (400, 108) wrote them.
		String out = run(folder, clickAt(400, 300), "screen");
		assertFalse(out, out.contains("[sound] play"));
		assertTrue(out, shows(out, 440, 360, "kyllä") && shows(out, 440, 330, "kyllä")
				&& shows(out, 440, 300, "ei") && shows(out, 472, 210, "ei ääniä")
				&& shows(out, 504, 252, "Seppo"));
	}

	@Test
	public void quitShowsTheCreditsAndPoisEndsTheGame() throws Exception {
		File folder = GameRun.newFolder();
		firstRun(folder, "Maija");
		String out = run(folder, clickAt(400, 180), "screen", clickAt(400, 90), "wait 2", "screen");
		assertTrue(out, shows(out, 400, 390, "Aku Esimerkki") && shows(out, 400, 90, "Pois"));
		assertFalse(out, out.contains("Tarina"));
		// Two parts mean the credits line was listed once: the second "screen" typed after the
		// click on "Pois" got no answer.
		assertEquals("nothing is read after Pois", 2, out.split(" Aku Esimerkki\n").length);
	}
}
