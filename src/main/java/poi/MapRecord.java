/*
 * One finished run on a map: player name, bonuses collected, score, elapsed time and a type flag,
 * saved and restored through a jME Savable capsule. MapTopTen orders these records by score. As in
 * MapProperties, the name is encoded only while it is written and decoded after it is read.
 */
package poi;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

public class MapRecord implements Savable{

	protected String name;
	protected int bonusesCollected;
	protected int score;
	protected boolean isTypeLove;
	protected float timeElapsed;
	
	/**
	 * Fields stay at their Java defaults until read or the setters fill them.
	 */
	public MapRecord() {
	}

	/**
	 * Note the argument order: time comes before the flag, unlike the order of the fields.
	 */
	public MapRecord(String name, int bonusesCollected, int score, float timeElapsed, boolean isTypeLove) {
		this.name = name;
		this.bonusesCollected = bonusesCollected;
		this.score = score;
		this.isTypeLove = isTypeLove;
		this.timeElapsed = timeElapsed;
	}

	public int getBonusesCollected() {
		return bonusesCollected;
	}

	public void setBonusesCollected(int bonusesCollected) {
		this.bonusesCollected = bonusesCollected;
	}

	public boolean isTypeLove() {
		return isTypeLove;
	}

	public void setTypeLove(boolean isTypeLove) {
		this.isTypeLove = isTypeLove;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getTimeElapsed() {
		return timeElapsed;
	}

	public void setTimeElapsed(float timeElapsed) {
		this.timeElapsed = timeElapsed;
	}

	//
	//
	// Override Savable methods ***********************************************
	//
	//
	@SuppressWarnings("unchecked")
	public void read(JMEImporter e) throws IOException {
		try{		
			// A missing name reads back as the placeholder, while write's default is the empty
			// string.
			name = e.getCapsule(this).readString("name", "<nimetön>");
			timeElapsed = e.getCapsule(this).readFloat("timeElapsed", 0);
			bonusesCollected = e.getCapsule(this).readInt("bonusesCollected", 0);
			score = e.getCapsule(this).readInt("score", 0);
			// A missing flag reads as true, while MapTopTen's placeholder records use false.
			isTypeLove = e.getCapsule(this).readBoolean("isTypeLove", true);
		}catch(IOException exc){
			// Failures are passed on to the caller.
			throw exc;
		}
		//decryptEncrypt!
		name = Util.DecryptScandinavianCharacters(name);
	}

	public void write(JMEExporter e) throws IOException {
		//decryptEncrypt!
		name = Util.EncryptScandinavianCharacters(name);
		try{
			e.getCapsule(this).write(name, "name", "");
			e.getCapsule(this).write(timeElapsed, "timeElapsed", 0.0f);
			e.getCapsule(this).write(bonusesCollected, "bonusesCollected", 0);
			e.getCapsule(this).write(score, "score", 0);
			e.getCapsule(this).write(isTypeLove, "isTypeLove", true);
		}finally{
			name = Util.DecryptScandinavianCharacters(name);
		}
	}
	public Class getClassTag() {
		return this.getClass();
	}

}
