/*
 * Bundles one level's map properties, path handler and entity handlers into one Savable, so a jME
 * exporter can write them under named keys and read them back. write stores the version number and
 * every member. read restores the version and map properties, and the remaining members too unless
 * the static isLoadOnlyMapProperties flag is set. read does not call PathHandler.afterRead.
 */
package poi;

import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;

import poi.gameentities.BasicEntityHandler;
import poi.gameentities.PoiHandler;

public class SavableLevel implements Savable {

    /**
     * Written with every save; read stores the file's value in loadedMapVersion so callers can
     * compare the two.
     */
    static final int           mapVersionNumber        = 1;
    
    public MapProperties       mapProp                 = null;
    public PathHandler         pathH                   = null;
    public BasicEntityHandler  bonusH                  = null;
    public BasicEntityHandler  forcefieldH             = null;
    public BasicEntityHandler  killerH                 = null;
    public BasicEntityHandler  goalH                   = null;
    public PoiHandler          poiH                    = null;
    
    /**
     * Stays -1 until read, and is also -1 when the file has no version entry.
     */
    public int                 loadedMapVersion        = -1;
       
    /**
     * Static, so it applies to every SavableLevel read until reset; when true, the handler fields
     * stay null after reading.
     */
    public static boolean      isLoadOnlyMapProperties = false;
    
    
    public SavableLevel( MapProperties mapProp, PathHandler pathH, PoiHandler poiH,
    		             BasicEntityHandler bonusH, BasicEntityHandler forcefieldH, 
    		             BasicEntityHandler killerH, BasicEntityHandler goalH ) {
		
    	this.mapProp       = mapProp;
    	this.pathH         = pathH;
    	this.poiH          = poiH;
    	this.bonusH        = bonusH;
    	this.forcefieldH   = forcefieldH;
    	this.killerH       = killerH;
    	this.goalH         = goalH;
    }
    
    /**
     * Leaves every member null for read to fill.
     */
    public SavableLevel() {
    	// Used for Load
	}
    
    static public int getMapVersionNumber(){
        return mapVersionNumber;
    }

    public void read( JMEImporter im ) throws IOException {
		try {
			this.loadedMapVersion  = im.getCapsule( this ).readInt( "mapVersionNumber", -1 );
			
			this.mapProp           =  ( MapProperties ) im.getCapsule( this ).readSavable( "mapProperties"     , null );
			// Map properties are always read first, so a properties-only load still fills mapProp.
			if ( !isLoadOnlyMapProperties ){
			    
	            this.pathH         = ( PathHandler )         im.getCapsule( this ).readSavable( "pathHandler"        , null );
	            this.poiH          = ( PoiHandler )          im.getCapsule( this ).readSavable( "poiHandler"         , null );
	            this.bonusH        = ( BasicEntityHandler ) im.getCapsule( this ).readSavable( "bonusHandler"       , null );
	            this.forcefieldH   = ( BasicEntityHandler ) im.getCapsule( this ).readSavable( "forcefieldHandler"  , null );
	            this.killerH       = ( BasicEntityHandler ) im.getCapsule( this ).readSavable( "killerHandler"      , null );	
	            // The key is goalH rather than a handler-style name; read and write must use the
	            // same string.
	            this.goalH         = ( BasicEntityHandler ) im.getCapsule( this ).readSavable( "goalH"              , null );
			    
			}
		
		}catch( IOException exc ) {
		    throw exc;
		}			
	}

	public void write( JMEExporter ex ) throws IOException {	
		try{
		    // The -1 default matches the one read uses when the entry is missing.
		    ex.getCapsule( this ).write( mapVersionNumber, "mapVersionNumber", -1 );
			
			ex.getCapsule( this ).write( this.mapProp      , "mapProperties"       , null );
			
            ex.getCapsule( this ).write( this.pathH        , "pathHandler"         , null );
			ex.getCapsule( this ).write( this.poiH         , "poiHandler"          , null );
			ex.getCapsule( this ).write( this.bonusH       , "bonusHandler"        , null );
			ex.getCapsule( this ).write( this.forcefieldH  , "forcefieldHandler"   , null );
			ex.getCapsule( this ).write( this.killerH      , "killerHandler"       , null );
			ex.getCapsule( this ).write( this.goalH        , "goalH"               , null );
			
		}catch( IOException exc ) {
		    throw exc;
		}
	}

	public Class getClassTag() {		
		return this.getClass();
	}
}
