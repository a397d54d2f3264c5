package poi;

import com.jme.scene.state.TextureState;
import com.jme.util.LoggingSystem;

import java.util.logging.Level;

import poi.gamestates.GameStateHandler;
import poi.gamestates.TheMenu;

/**
 * Main class starting the game.
 *
 */
public class Poi extends PoiApp {
	
	public static void main (String[] args) {
		Poi run = new Poi();
		run.setDialogBehaviour(ALWAYS_SHOW_PROPS_DIALOG,Poi.class.getResource("data/textures/startup.png"));
		run.start();
	}
	
	/**
	 * Used from within PoiApp to create all the necessary objects for the game.
	 */
	@Override
	protected void simpleInitGame () {
		display.setTitle("Poi");
		display.setVSyncEnabled(true);
		TextureState.forceNonPowerOfTwoTextureSizeUsage();
		
		LoggingSystem.getLogger().setLevel(Level.WARNING);
		
		// Configuration must be loaded before audio starts, since the sound API choice comes from
		// GameData.
		GameData.load();//Load Config before anything
		AudioHandler.initialize(GameData.getSoundApi(),cam);
		AudioHandler.loadStream("innerNature.mp3");
		GameStateHandler.change(new TheMenu());
	}
	
	@Override
	protected void simpleRender() {
		AudioHandler.update();
		GameStateHandler.render();
	}
	
	@Override
	protected void simpleUpdate() {
		// finish() is checked before the update, so a quit request stops the loop before the state
		// gets another update.
		if(GameStateHandler.quitRequested()) finish();
		GameStateHandler.update(tpf);
	}
}
