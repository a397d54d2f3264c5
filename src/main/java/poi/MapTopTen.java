/*
 * Keeps a map's ten best MapRecords sorted by descending score, with index 0 first. tryToAddRecord
 * inserts a record by shifting lower entries down and dropping the last one. It needs every slot
 * filled first, by setAllDefaults or read. Entries are saved under the keys mapRecords0 to
 * mapRecords9.
 */
package poi;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

public class MapTopTen implements Savable{
	
	protected final int TEN = 10;

	protected MapRecord[] mapRecord;

	/**
	 * placement must be 0 to 9; any other value throws.
	 */
	public MapRecord getMapRecord(int placement) {
		return mapRecord[placement];
	}

	public int tryToAddRecord(MapRecord newMapRecord){
		int placement = -1;
		for(int i = 0; i < TEN; i++){
			// The comparison is strict, so a tie ranks below the existing record: with scores 50,
			// 40, 30, a new 40 gets placement 2.
			if(newMapRecord.getScore() > mapRecord[i].getScore()){
				placement = i;
				break;
			}
		}
		if(placement > -1){
			// Moves slots placement to 8 down one place; the old slot 9 is dropped.
			for(int i = TEN-1; i > placement; i--){
				mapRecord[i] = mapRecord[i-1];
			}
			mapRecord[placement] = newMapRecord;
			return placement;
		}else{
			// Returned when the score beats none of the ten.
			return -1;
		}
	}
	
	public MapTopTen() {
		mapRecord = new MapRecord[TEN];
	}
	
	public void setAllDefaults(){
		// One object fills all ten slots, so calling a setter on any default entry changes what
		// every default slot shows.
		MapRecord tmpMapRecords = new MapRecord("<ei_kukaan>", 0, 0, 0.0f, false);
		for(int i = 0; i < TEN; i++){
			mapRecord[i] = tmpMapRecords;			
		}
	}

	//
	//
	// Override Savable methods ***********************************************
	//
	//	
	
	@SuppressWarnings("unchecked")
	public void read(JMEImporter e) throws IOException {
		// Any slot missing from the file gets this one shared placeholder.
		MapRecord tmpMapRecords = new MapRecord("<ei_kukaan>", 0, 0, 0.0f, false);
		try{		
			for(int i = 0; i < TEN; i++){
				mapRecord[i] = (MapRecord)e.getCapsule(this).readSavable("mapRecords"+i, tmpMapRecords);
			}
		}catch(IOException exc){
			throw exc;
		}
	}

	public void write(JMEExporter e) throws IOException {
		try{		
			
			for(int i = 0; i < TEN; i++){
				e.getCapsule(this).write(mapRecord[i], "mapRecords"+i, null);
			}
		}catch(IOException exc){
			throw exc;
		}
	}
	
	public Class getClassTag() {
		return this.getClass();
	}

}
