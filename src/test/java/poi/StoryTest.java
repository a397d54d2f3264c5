/*
 * Each test plays the story from the main menu in a game process of its own and splits the printed
 * output at a line that the screens print, checking each part. From the intro, (400, 216) turns
 * the page and (576, 72) goes on to the first level; after each level (576, 72) goes to the next,
 * and on the last one it starts the story over.
 */
package poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static poi.GameRun.clickAt;
import static poi.GameRun.run;
import static poi.GameRun.shows;

import java.io.File;

import org.junit.Test;

/**
 * The story, played through typed commands: the intro, the ten levels and the ending,
 * the clock, the pause menu, a level lost to time and starting over.
 */
public class StoryTest {

	/**
	 * "Tarina" on the main menu, then the intro's button to the first level.
	 */
	static final String TO_FIRST_LEVEL = "keydown C\n" + clickAt(400, 420) + "\n" + clickAt(576, 72);

	@Test
	public void releasingThePoisAndWaitingFinishesEveryLevelAndTheEndingShowsTheWinner() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		// The intro is listed twice: on its first page and after (400, 216) turns to the second.
		StringBuilder play = new StringBuilder("keydown C\n" + clickAt(400, 420) + "\nscreen\n" + clickAt(400, 216) + "\nscreen\n" + clickAt(576, 72));
		// Each level is released with SPACE and given 600 frames to reach its finish; after level
		// 10 the ending's page is turned instead of going on.
		for (int level = 1; level <= 10; level++)
			play.append("\nmouse 400 300\nwait 2\nkey SPACE\nwait 600\nscreen\n").append(level < 10 ? clickAt(576, 72) : clickAt(400, 216) + "\nscreen");
		// "Aloita alusta" starts the story over: level 1, with no score
		play.append("\n" + clickAt(576, 72) + "\nscreen\nmouse 400 300\nwait 2\nkey SPACE\nwait 600\nscreen");
		String out = run(folder, play.toString());
		// Thirteen of the listings print "Päävalikkoon": the two intro pages, the ten level ends
		// and the turned ending page. The restarted level's in-play listing and its end screen
		// therefore share the last part.
		String[] screens = out.split("\n160 72 Päävalikkoon\n");
		assertEquals(out, 14, screens.length);
		assertTrue(screens[0], screens[0].contains("400 450 Alku\n") && screens[0].contains("400 216 Sivu 1\n")
				&& screens[0].contains(" Tervetuloa Poimaahan! Poimaassa\n"));
		assertTrue(screens[1], screens[1].contains("400 216 Sivu 2\n") && screens[1].contains(" pahuuden valtaan. Siitä poit sai-\n"));
		// Parts 2 to 10 hold the ends of levels 1 to 9.
		for (int level = 1; level <= 9; level++) {
			String screen = screens[level + 1];
			assertTrue(screen, screen.contains("400 450 Läpäisit kentän!\n") && screen.contains(" kentänPisteet: ")
					&& screen.contains(" YhtPisteet: ") && screen.endsWith("576 72 Seuraava kenttä!"));
		}
		// Level 10's end offers "Aloita alusta" where the other levels offer the next level.
		assertTrue(screens[11], screens[11].contains("400 450 Rakkaus voitti!\n") && screens[11].endsWith("576 72 Aloita alusta")
				&& screens[11].contains(" Mietit olisiko kuitenkin pitänyt\n"));
		assertTrue("the last page selector turns the page", screens[12].contains(" Maija säteilee kuin kirkas Väli-\n"));
		// The restarted level shows its counters reset, such as 0/30 on the clock, and the
		// back-reference \1 makes the total equal this level's score, so the earlier total was
		// dropped.
		assertTrue(screens[13], screens[13].startsWith("84 90 0/1\n84 66 0/1\n84 42 0/0\n84 18 0/30\n")
				&& screens[13].endsWith("576 72 Seuraava kenttä!")
				&& screens[13].matches("(?s).* kentänPisteet: (\\d+) rakkautta\n.* YhtPisteet: \\1 rakkautta\n.*"));
	}

	@Test
	public void theClockStartsAtTheFirstReleaseAndEscapePausesTheGame() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		// 2000 frames pass with the mouse only moved and no SPACE, so nothing has been released
		// yet.
		String out = run(folder, TO_FIRST_LEVEL, "mouse 400 300\nwait 2000\nscreen",
				"key ESCAPE\nwait 2\nscreen", clickAt(400, 240), "wait 2\nscreen",
				// the wand, held at the start, keeps the poi from the finish until time runs out
				"mouse 400 300\nwait 2\nkey SPACE\ndown\nwait 1900\nscreen\nup", clickAt(576, 72), "screen",
				"key ESCAPE\nwait 2", clickAt(400, 300), "screen",
				// a second visit: its pause menu's "Takaisin" resumes it, and the level ends
				TO_FIRST_LEVEL, "mouse 400 300\nwait 2\nkey SPACE\nwait 10\nkey ESCAPE\nwait 2", clickAt(400, 240), "wait 600\nscreen");
		// Each part after the first begins at the clock's line "84 18 ", which shows the elapsed
		// and the allowed time.
		String[] screens = out.split("\n84 18 ");
		assertEquals(out, 4, screens.length);
		assertTrue("not started by waiting", screens[1].startsWith("0/30\n") && shows(screens[1], 400, 372, "Pause")
				&& shows(screens[1], 400, 300, "Lopeta kesken") && shows(screens[1], 400, 240, "Takaisin"));
		// Holding the wand for 1900 frames keeps the poi from the finish until the clock runs out;
		// the lost level offers to start over.
		assertTrue(screens[2], screens[2].startsWith("0/30\n") && shows(screens[2], 400, 450, "Aika loppui!")
				&& screens[2].contains("\n576 72 Aloita alusta\n"));
		// After "Aloita alusta" the clock reads 0/30 again.
		assertTrue("the level starts again", screens[3].startsWith("0/30\n"));
		// (400, 300) on the pause menu is "Lopeta kesken"; it leads back to the main menu, whose
		// "Lopeta" is at (400, 180).
		assertTrue(out, screens[3].contains("\n400 180 Lopeta\n") && out.contains("\n400 450 Läpäisit kentän!\n"));
	}
}
