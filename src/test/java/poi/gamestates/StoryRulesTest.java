/*
 * Sets the story's level state directly, calls endGame and reads the scores and the labels of the
 * game-over screen.
 */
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
	public void onlyAFinishedLevelScoresTheSquaresOfItsBonusesOverTheRootOfTheTimeAndTheScoresAddUp() {
		finish(1, 3, 0, 16f);
		// A level scores 1000 times the square of each bonus count over the root of the time:
		// three hearts in 16 s give 9000 / 4 = 2250.
		assertEquals(2250, story.loveScore);
		finish(2, 1, 2, 4f);
		assertEquals(500, story.loveScore);
		assertEquals(2000, story.hateScore);
		// Level 2 scores 1000 / 2 = 500 love and 4000 / 2 = 2000 hate, a net 1500 hate, so the
		// total is 2250 - 1500 = 750.
		assertEquals(750, story.totalScore);
		assertEquals("kentänPisteet: 1500 vihaa", story.gameOverGuiH.labelLastScore.getText());
		assertEquals("YhtPisteet: 750 rakkautta", story.gameOverGuiH.labelTotalScore.getText());
		story.endGame(Story.TIME_IS_UP);
		assertEquals(0, story.loveScore);
		assertEquals(750, story.totalScore);
	}

	@Test
	public void theLastLevelShowsHateWinningForATotalOfZero() {
		finish(10, 1, 1, 1f);
		assertEquals(0, story.totalScore);
		// Level 10 nets 1000 - 1000 = 0; a total of zero shows hate winning.
		assertEquals("Viha voitti!", story.gameOverGuiH.labelTitle.getText());
	}
}
