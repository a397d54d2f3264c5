/*
 * Plays looping background music through one of two jME sound back ends, chosen by a static
 * integer, or plays nothing. initialize picks the back end and must run before the other methods,
 * and update should then be called once per frame. loadStream stores a stream ID under a name in a
 * shared map, and playStream switches to a named stream after stopping the one whose ID
 * currentStream holds. All state is static, so the whole program has one music channel.
 */
package poi;

import com.jme.renderer.Camera;
import com.jmex.sound.openAL.SoundSystem;

import java.util.HashMap;

public class AudioHandler {
	/**
	 * Values for soundApi; the same values are saved through GameData.
	 */
	public static final int NO_SOUND = 0, OPENAL = 1, FMOD = 2;

	protected static int soundApi = FMOD;
	protected static HashMap<String, Integer> streams = new HashMap<String, Integer>(20);
	/**
	 * -1 means nothing is playing; it is also the ID stored for streams loaded under NO_SOUND.
	 */
	protected static int currentStream = -1;
    
	public static void initialize(int soundApi, Camera cam){
		AudioHandler.soundApi = soundApi;
        // Set up jME's sound system.
		if(soundApi == OPENAL){
			try{
				SoundSystem.init(cam, 0);
			}catch(Exception e){
				// Only the saved setting changes, so the fallback takes effect the next time the
				// program starts; this run keeps the soundApi passed in above.
				GameData.setSoundApi(FMOD); // failed once, switch to another api
				GameData.save();
				e.printStackTrace();
			}
		}else if(soundApi == FMOD){
			try{
				com.jmex.sound.fmod.SoundSystem.init(cam, 0);
			}catch(Exception e){
				GameData.setSoundApi(NO_SOUND); // failed once, use no sounds
				GameData.save();
				e.printStackTrace();
			}
		}
	}
	
	public static void update(){
		if(soundApi == OPENAL){
			SoundSystem.update(0f);
		}else if(soundApi == FMOD){	
			com.jmex.sound.fmod.SoundSystem.update(0f);
		}
	}
	
	public static void loadStream(String name){
		// Stays -1 under NO_SOUND, so the name still gets an entry and playStream can find it.
		int s = -1;		
		if(soundApi == OPENAL){
			s  = SoundSystem.createStream(Poi.class.getResource("data/audio/"+name), true);
    		SoundSystem.setStreamLooping(s, true);
    		SoundSystem.setStreamVolume(s, 255f);	
		}else if(soundApi == FMOD){
			s  = com.jmex.sound.fmod.SoundSystem.createStream(Poi.class.getResource("data/audio/"+name), true);
			com.jmex.sound.fmod.SoundSystem.setStreamLooping(s, true);
			com.jmex.sound.fmod.SoundSystem.setStreamVolume(s, 255);
		}
		// Loading the same name again replaces its ID.
		streams.put(name, s);
	}
	
	public static void stopLastStream(){
		if(currentStream == -1)
			return;
		if(soundApi == OPENAL){
			SoundSystem.stopStream(currentStream);
		}else if(soundApi == FMOD){
			com.jmex.sound.fmod.SoundSystem.stopStream(currentStream);
		}
		currentStream = -1;
	}
	
	public static void playStream(String name){
		if(!streams.containsKey(name)){
			System.err.println("***Error at AudioHandler.playStream(String name)! The stream named "+name+" doesn't exist.");
			return;
		}
		// A track that is already playing is not restarted. Under NO_SOUND both values are -1, so
		// the method returns here before any back-end call.
		if(currentStream == streams.get(name).intValue())
			return;
		stopLastStream();
		currentStream = streams.get(name).intValue();
		if(soundApi == OPENAL){
			SoundSystem.playStream(currentStream);
		}else if(soundApi == FMOD){
			com.jmex.sound.fmod.SoundSystem.playStream(currentStream);
		}
	}

}
