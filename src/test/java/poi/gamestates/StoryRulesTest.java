package poi.gamestates;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * How the story scores a level and which ending it shows.
 */
public class StoryRulesTest {

	Story story = new Story();

	void finish(int level, int hearts, int skulls, float time) {
		story.currentLevel = level;
		story.currentHeartCount = hearts;
		story.currentSkullCount = skulls;
		story.gameTime = time;
		story.endGame(Story.FINISH_REACHED);
	}

	@Test
	public void aFinishedLevelScoresTheSquaresOfItsBonusesOverTheRootOfTheTimeAndAddsUp() {
		finish(1, 3, 0, 16f);
		assertEquals(2250, story.loveScore);
		assertEquals(2250, story.totalScore);
		assertEquals("Läpäisit kentän!", story.gameOverGuiH.labelTitle.getText());
		assertEquals("Seuraava kenttä!", story.gameOverGuiH.buttonNextLevel.getText());
		finish(2, 1, 2, 4f);
		assertEquals(500, story.loveScore);
		assertEquals(2000, story.hateScore);
		assertEquals(750, story.totalScore);
		assertEquals("kentänPisteet: 1500 vihaa", story.gameOverGuiH.labelLastScore.getText());
		assertEquals("YhtPisteet: 750 rakkautta", story.gameOverGuiH.labelTotalScore.getText());
	}

	@Test
	public void aLevelLostToTimeScoresNothingAndOffersARestart() {
		story.currentLevel = 3;
		story.currentHeartCount = 2;
		story.gameTime = 30f;
		story.endGame(Story.TIME_IS_UP);
		assertEquals(0, story.loveScore);
		assertEquals(0, story.totalScore);
		assertEquals("Aika loppui!", story.gameOverGuiH.labelTitle.getText().trim());
		assertEquals("Aloita alusta", story.gameOverGuiH.buttonNextLevel.getText());
	}

	@Test
	public void theLastLevelShowsLoveWinningOnlyForAPositiveTotal() {
		finish(10, 1, 1, 1f);
		assertEquals(0, story.totalScore);
		assertEquals("Viha voitti!", story.gameOverGuiH.labelTitle.getText());
		assertEquals("Aloita alusta", story.gameOverGuiH.buttonNextLevel.getText());
		finish(10, 1, 0, 1f);
		assertEquals("Rakkaus voitti!", story.gameOverGuiH.labelTitle.getText());
	}
}
