/*
 * Checks the ranking in MapTopTen.tryToAddRecord and how BonusHunt.endGame scores a hunt and
 * places its love and hate records. The hunts load an empty map that MapEditor saves in a
 * temporary folder, and their top ten is kept in the .top file next to it.
 */
package poi.gamestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import poi.MapRecord;
import poi.MapTopTen;

/**
 * The top-ten rules: MapTopTen.tryToAddRecord and how BonusHunt.endGame offers both records.
 */
public class TopTenTest {

	static MapRecord record(String name, int score) {
		// The last argument is the flag that isTypeLove reads back; hate records have it false.
		return new MapRecord(name, 1, score, 1f, true);
	}

	@Test
	public void aRecordTakesThePlaceOfTheFirstLowerScoreAndPushesTheRestDown() {
		MapTopTen topTen = new MapTopTen();
		topTen.setAllDefaults();
		// The default rows score 0, and an equal score doesn't get in, so -1 means the record was
		// refused.
		assertEquals(-1, topTen.tryToAddRecord(record("zero", 0)));
		assertEquals(0, topTen.tryToAddRecord(record("a", 100)));
		assertEquals("a tie ranks below", 1, topTen.tryToAddRecord(record("b", 100)));
		assertEquals(0, topTen.tryToAddRecord(record("c", 200)));
		// After c, a and b, seven records from 90 to 30 fill the ten places, so s30 is tenth.
		for (int score = 90; score > 20; score -= 10) topTen.tryToAddRecord(record("s" + score, score));
		assertEquals("s30", topTen.getMapRecord(9).getName());
		assertEquals(-1, topTen.tryToAddRecord(record("low", 30)));
		// 150 lands below c's 200, pushing a to place 2 and s30 out, so s40 becomes tenth.
		assertEquals(1, topTen.tryToAddRecord(record("d", 150)));
		assertEquals("c", topTen.getMapRecord(0).getName());
		assertEquals("a", topTen.getMapRecord(2).getName());
		assertEquals("the old tenth is dropped", "s40", topTen.getMapRecord(9).getName());
	}

	static BonusHunt bonusHunt(File folder) throws Exception {
		String map = new File(folder, "map").getPath();
		// The hunt is built from a map file, so an empty editor map is saved first.
		new MapEditor().saveToFile(map);
		return new BonusHunt(map);
	}

	@Test
	public void aHateRecordPlacedAboveTheLoveRecordPushesItsPlacementDown() throws Exception {
		File folder = Files.createTempDirectory("poi").toFile();
		BonusHunt game = bonusHunt(folder);
		game.currentHeartCount = 1;
		game.currentSkullCount = 2;
		game.gameTime = 4f;
		game.endGame(BonusHunt.FINISH_REACHED);
		assertEquals(500, game.loveScore);
		assertEquals(2000, game.hateScore);
		// The hate record, 2000, takes place 0, so the love record, 500, lands one place lower
		// than it would alone.
		assertEquals(0, game.hatePlacement);
		assertEquals(1, game.lovePlacement);
		MapTopTen saved = (MapTopTen) BinaryImporter.getInstance().load(new File(folder, "map.top"));
		assertEquals(2000, saved.getMapRecord(0).getScore());
		assertFalse(saved.getMapRecord(0).isTypeLove());
		assertEquals(500, saved.getMapRecord(1).getScore());
		assertEquals(0, saved.getMapRecord(2).getScore());
	}

	@Test
	public void aGameThatEndsUnfinishedScoresNothingAndSavesNoTopTen() throws Exception {
		File folder = Files.createTempDirectory("poi").toFile();
		BonusHunt game = bonusHunt(folder);
		// Removed so that the check below shows whether endGame writes the file.
		new File(folder, "map.top").delete();
		game.currentHeartCount = 3;
		game.gameTime = 4f;
		game.endGame(BonusHunt.TIME_IS_UP);
		assertEquals(0, game.loveScore);
		assertEquals(-1, game.lovePlacement);
		assertEquals(-1, game.hatePlacement);
		assertFalse(new File(folder, "map.top").exists());
	}
}
