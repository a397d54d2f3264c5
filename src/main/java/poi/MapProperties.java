/*
 * Stores a map's settings (author, map name, game mode, gravity, the poi's maximum speed and
 * elasticity, and game time) and saves or restores them through a jME Savable capsule. A game mode
 * is an index into GAME_MODES, which has one entry. The two text fields pass through Util's
 * Scandinavian-character helpers on the way to and from storage, so once read or write returns,
 * they hold the readable form.
 */
package poi;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

public class MapProperties implements Savable{

	public final static int BONUS_HUNT    = 0;
	/**
	 * Index this with BONUS_HUNT; NUM_GAME_MODES follows the array length.
	 */
	public final static String[] GAME_MODES = {"bonusjahti"};                         
	public final static int NUM_GAME_MODES = GAME_MODES.length;
	
	protected String author;
	protected String mapName;
	protected float gravity;
	protected float poiMaxSpeed;
	protected float poiElasticity;
	protected int gameMode = BONUS_HUNT;
	protected float gameTime;

	/**
	 * Leaves every field at its default except gameMode, which starts at BONUS_HUNT; read or the
	 * setters fill in the rest.
	 */
	public MapProperties() {
	}

	/**
	 * Note the argument order: gameMode comes third, before the physics values.
	 */
	public MapProperties(
			String author,  
			String mapName,  
			int gameMode,  
			float gravity,  
			float poiMaxSpeed,
			float poiElasticity,
			float gameTime ) {
		this.author = author;
		this.mapName = mapName;
		this.gameMode = gameMode;
		this.gravity = gravity;
		this.poiMaxSpeed = poiMaxSpeed;
		this.poiElasticity = poiElasticity;
		this.gameTime = gameTime;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public float getGravity() {
		return gravity;
	}

	public void setGravity(float gravity) {
		this.gravity = gravity;
	}
	
	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public float getPoiMaxSpeed() {
		return poiMaxSpeed;
	}

	public void setPoiMaxSpeed(float poiMaxSpeed) {
		this.poiMaxSpeed = poiMaxSpeed;
	}

	
	//
	//
	// Override Savable methods ***********************************************
	//
	//
	@SuppressWarnings("unchecked")
	public void read(JMEImporter e) throws IOException {
		try{		
			// A missing name reads back as the placeholder, not as the empty string that write
			// uses as its default.
			mapName = e.getCapsule(this).readString("mapName", "<nimetön>");
			author = e.getCapsule(this).readString("author", "<nimetön>");
			gravity = e.getCapsule(this).readFloat("gravity", 0.0f);
			// -1 is the default for a missing max speed.
			poiMaxSpeed = e.getCapsule(this).readFloat("poiMaxSpeed", -1.0f);
			// When the entry is missing, elasticity defaults to slightly above 1.
			poiElasticity = e.getCapsule(this).readFloat("poiElasticity", 1.0001f);
			// A missing mode reads as 0, which is BONUS_HUNT.
			gameMode = e.getCapsule(this).readInt("gameMode", 0);
			gameTime = e.getCapsule(this).readFloat("gameTime", 0);
		}catch(IOException exc){
			// Failures go to the caller, whereas GameData only prints them.
			throw exc;
		}
		//decryptEncrypt!
		author = Util.DecryptScandinavianCharacters(author);		
		// Stored text is encoded, so it is decoded here and the getters return readable names.
		mapName = Util.DecryptScandinavianCharacters(mapName);
	}

	public void write(JMEExporter e) throws IOException {
		//decryptEncrypt!
		mapName = Util.EncryptScandinavianCharacters(mapName);
		// Both fields are encoded in place just for the write; the finally block below reverses
		// this.
		author = Util.EncryptScandinavianCharacters(author);
		try{
			e.getCapsule(this).write(mapName, "mapName", "");
			e.getCapsule(this).write(author, "author", "");
			e.getCapsule(this).write(gravity, "gravity", 0.0f);
			e.getCapsule(this).write(poiMaxSpeed, "poiMaxSpeed", -1.0f);
			e.getCapsule(this).write(poiElasticity, "poiElasticity", 1.0001f);
			e.getCapsule(this).write(gameMode, "gameMode", 0);
			e.getCapsule(this).write(gameTime, "gameTime", 0.0f);
		}finally{
			// Decoding runs even when a write fails, so the fields always go back to the readable
			// form.
			mapName = Util.DecryptScandinavianCharacters(mapName);
			author = Util.DecryptScandinavianCharacters(author);
		}
	}
	public Class getClassTag() {
		return this.getClass();
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		// There is no range check; values outside 0 to NUM_GAME_MODES-1 are stored as given.
		this.gameMode = gameMode;
	}

	public float getGameTime() {
		return gameTime;
	}

	public void setGameTime(float gameTime) {
		this.gameTime = gameTime;
	}

	public float getPoiElasticity() {
		return poiElasticity;
	}

	public void setPoiElasticity(float poiElasticity) {
		this.poiElasticity = poiElasticity;
	}		
}
