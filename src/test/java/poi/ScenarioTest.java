/*
 * Maps are made as empty .lev files, which stand for maps that can't be read, or through
 * GameRun.makeDropMap, and then the scenario screen is opened from the main menu. The screen shows
 * one map at a time: its file at (200, 462), where a click steps to the next map, its name at
 * (318, 546), top-ten rows from (128, 342) down, and a start button at (560, 54) that runs the
 * bonus hunt.
 */
package poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static poi.GameRun.clickAt;
import static poi.GameRun.run;
import static poi.GameRun.shows;

import com.jme.util.export.binary.BinaryImporter;

import java.io.File;

import org.junit.Test;

/**
 * Scenarios and the bonus hunt, played through typed commands on maps made in
 * the editor.
 */
public class ScenarioTest {

	/**
	 * "Skenaariot" sits at (400, 360) on the main menu; the listing that follows is taken at once.
	 */
	static final String SCENARIOS = clickAt(400, 360) + "\nscreen";

	@Test
	public void withNoMapsTheScenariosSayNoneWasFound() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		// (144, 54) is "Takaisin", which every scenario listing ends with; it leads back to the
		// main menu, where "Tarina" is at (400, 420).
		String out = run(folder, SCENARIOS, clickAt(144, 54), "screen");
		assertTrue(out, shows(out, 400, 330, "Yhtään kenttää ei löytynyt...") && shows(out, 400, 420, "Tarina"));
	}

	@Test
	public void aMapOrTopTenThatCantBeReadIsListedAsEmptyAndTheHuntStillSavesItsTopTen() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		new File(folder, "rikki.lev").createNewFile();
		String out = run(folder, SCENARIOS);
		// The unreadable map still gets its own page, under its file name and with the placeholder
		// name.
		assertTrue(out, shows(out, 200, 462, "rikki.lev") && shows(out, 318, 546, "<nimetön>"));

		new File(folder, "rikki.lev").delete();
		GameRun.makeDropMap(folder, "pudotus", "Pudotus", "Åke");
		// An empty top-ten file is shown as empty rows, and finishing the hunt overwrites it with
		// a readable MapTopTen whose first record is the player's.
		new File(folder, "pudotus.top").createNewFile();
		out = run(folder, "keydown C", SCENARIOS, clickAt(560, 54), "mouse 400 300\nwait 2\nkey SPACE\nwait 200\nscreen");
		assertTrue(out, shows(out, 128, 342, "<ei_kukaan>") && shows(out, 400, 426, "Kenttä suoritettu!"));
		MapTopTen topTen = (MapTopTen) BinaryImporter.getInstance().load(new File(folder, "pudotus.top"));
		assertEquals("Maija", topTen.getMapRecord(0).getName());
	}

	@Test
	public void savedMapsAreListedAndABonusHuntOnOnePutsThePlayerInItsTopTen() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		GameRun.makeDropMap(folder, "pudotus", "Pudotus", "Åke");
		GameRun.makeDropMap(folder, "toinen", "Toinen", "Seppo");

		String out = run(folder, SCENARIOS, "mouse 400 300\nwait 2", clickAt(200, 462), "screen");
		// The output is cut once after the main menu handler's printed name, leaving only the
		// scenario screens, and then at each "Takaisin" line, so screens[0] and screens[1] are the
		// two maps in the order listed. That order is read from the listing, not assumed.
		String[] screens = out.split("poi.gamestates.TheMenu\\$MainMenuGuiHandler@\\w+\n")[1].split("\n144 54 Takaisin\n");
		boolean pudotusFirst = shows(screens[0], 200, 462, "pudotus.lev");
		String first = pudotusFirst ? "Pudotus" : "Toinen", second = pudotusFirst ? "Toinen" : "Pudotus";
		assertTrue(out, shows(screens[0], 318, 546, first) && shows(screens[1], 318, 546, second));
		assertTrue(out, shows(screens[0], 180, 504, "by " + (pudotusFirst ? "Åke" : "Seppo")));
		assertTrue(out, shows(screens[0], 128, 342, "<ei_kukaan>") && shows(screens[0], 325, 342, "0"));
		// Listing the maps alone has made a .top file for each of them.
		assertTrue(new File(folder, "pudotus.top").exists() && new File(folder, "toinen.top").exists());

		// Steps to pudotus with one more click on the file label when it was listed second.
		String toPudotus = "keydown C\n" + clickAt(400, 360) + (pudotusFirst ? "" : "\n" + clickAt(200, 462));
		// played twice: the second hunt's pause menu "Takaisin" resumes it, and it ends as well
		out = run(folder, toPudotus, clickAt(560, 54), "mouse 400 300\nwait 2\nkey SPACE\nwait 200\nscreen",
				clickAt(400, 60), toPudotus, clickAt(560, 54), "mouse 400 300\nwait 2\nkey SPACE\nwait 10\nkey ESCAPE\nwait 2",
				clickAt(400, 240), "wait 200\nscreen");
		// Two hunts end, so three parts; screens[1] holds the end screen of the first hunt.
		screens = out.split("\n400 426 Kenttä suoritettu!\n");
		assertEquals(out, 3, screens.length);
		assertTrue(out, shows(screens[1], 440, 330, "Sydämet:   1/1") && screens[1].contains(" Aika:      2.")
				&& screens[1].contains(" Rakkauspisteet: ") && screens[1].contains(" 1.\n"));

		out = run(folder, toPudotus, "screen");
		assertTrue(out, shows(out, 128, 342, "Maija") && shows(out, 624, 342, "1"));
		// With limit -1 no empty parts are dropped, so nine parts mean exactly eight placeholder
		// rows besides the player's.
		assertEquals("the other eight rows are still empty", 9, out.split(" <ei_kukaan>\n", -1).length);
	}
}
