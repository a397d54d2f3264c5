/*
 * Holds the player's settings in one static instance and saves it in jME's binary format to
 * config.sav. The first getter call loads the file lazily. Setters change only memory, so a change
 * is kept only after save is called. read and write pass the player name through Util's
 * Scandinavian-character helpers, so the stored form differs from the one in memory.
 */
package poi;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;
import com.jme.util.export.binary.BinaryExporter;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.io.IOException;

public class GameData implements Savable{

	private static final String FILE_NAME = "config.sav";
	
	private static GameData singleton = new GameData();

	/**
	 * Set by load only when the file exists; until then each getter checks the disk again.
	 */
	private boolean isLoaded = false;
	
	/**
	 * Placeholder name; isFirstTime treats it as meaning no player has been set.
	 */
	private String playerName = "<nimetön>";
	private boolean poiBlending = false;
	private boolean bonusBlending = true;
	private boolean forceBlending = true;
	/**
	 * Used when no file exists; read falls back to NO_SOUND instead when a saved file lacks this
	 * entry.
	 */
	private int soundApi = AudioHandler.FMOD;
	
	public static void save(){
		try{
			// A relative path, so the file goes in the working directory.
			BinaryExporter.getInstance().save(singleton, new File(FILE_NAME));		
		}catch(IOException exc){
			exc.printStackTrace();
		}
	}
	
	public static void load(){
		File file = new File(FILE_NAME);
		if(file.exists()){
			try{ 
				// Replaces the whole instance, so any values set before this load are lost.
				singleton = (GameData)BinaryImporter.getInstance().load(file);
			}catch(IOException e){}		
			singleton.isLoaded = true;
		}
	}
	
	private void checkOK(){
	    // Works through the static singleton and the static load, not through this.
	    if(! singleton.isLoaded)
	    	load();
	}

	public static boolean isBonusBlending() {
	    singleton.checkOK();
		return singleton.bonusBlending;
	}

	public static void setBonusBlending(boolean bonusBlending) {
		singleton.bonusBlending = bonusBlending;
	}

	public static boolean isForceBlending() {
	    singleton.checkOK();
		return singleton.forceBlending;
	}

	public static void setForceBlending(boolean forceBlending) {
		singleton.forceBlending = forceBlending;
	}

	public static String getPlayerName() {
	    singleton.checkOK();
		return singleton.playerName;
	}

	public static void setPlayerName(String playerName) {
		singleton.playerName = playerName;
	}

	public static boolean isPoiBlending() {
	    singleton.checkOK();
		return singleton.poiBlending;
	}

	public static void setPoiBlending(boolean poiBlending) {
		singleton.poiBlending = poiBlending;
	}

	public static int getSoundApi() {
	    singleton.checkOK();
		return singleton.soundApi;
	}

	public static void setSoundApi(int soundApi) {
		singleton.soundApi = soundApi;
	}
	
	public static boolean isFirstTime(){
	    singleton.checkOK();
		// True while the name equals the placeholder, whether it came from the defaults or from a
		// file with no name stored.
		return singleton.playerName.equals("<nimetön>");
	}
	
	//
	//
	// Override Savable methods ***********************************************
	//
	//
	@SuppressWarnings("unchecked")
	public void read(JMEImporter e) throws IOException {
		try{		
			playerName = e.getCapsule(this).readString("playerName", "<nimetön>");
			poiBlending = e.getCapsule(this).readBoolean("poiBlending", false);
			bonusBlending = e.getCapsule(this).readBoolean("bonusBlending", true);
			forceBlending = e.getCapsule(this).readBoolean("forceBlending", true);
			soundApi = e.getCapsule(this).readInt("soundApi", AudioHandler.NO_SOUND);

		}catch(IOException exc){
			exc.printStackTrace();
		}
		//decryptEncrypt!
		playerName = Util.DecryptScandinavianCharacters(playerName);
	}

	public void write(JMEExporter e) throws IOException {
		//decryptEncrypt!
		playerName = Util.EncryptScandinavianCharacters(playerName);
		try{
			e.getCapsule(this).write(playerName, "playerName", null);
			e.getCapsule(this).write(poiBlending, "poiBlending", false);
			e.getCapsule(this).write(bonusBlending, "bonusBlending", true);
			e.getCapsule(this).write(forceBlending, "forceBlending", true);
			e.getCapsule(this).write(soundApi, "soundApi", AudioHandler.NO_SOUND);

		}catch(IOException exc){
			exc.printStackTrace();
		}	
		playerName = Util.DecryptScandinavianCharacters(playerName);
	}
	
	public Class getClassTag() {
		return this.getClass();
	}
}
