/*
 * Saves a MapEditor's level with saveToFile and reads it into a second MapEditor with
 * loadFromFile. A MapProperties is also written and read on its own through jME's binary exporter
 * and importer.
 */
package poi.gamestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.util.export.binary.BinaryExporter;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import poi.MapProperties;
import poi.gameentities.PoiEntity;
import poi.gameentities.SuckerEntity;

/**
 * What a saved map keeps: InGame.saveToFile and loadFromFile, and the map properties' own rules.
 */
public class SaveLoadTest {

	@Test
	public void aLoadedMapHasItsEntitiesAndItsSuckersPullThePoisAgain() throws Exception {
		MapEditor editor = new MapEditor();
		SuckerEntity sucker = new SuckerEntity("imijä", 5f, 1f);
		sucker.setPos(10f, 0f);
		sucker.setForceStrength(20f);
		sucker.setForceAttenuations(0f, 0f, 0f, 0f);
		editor.forcefieldHandler.addEntity(sucker);
		PoiEntity poi = new PoiEntity("pikku", 2f, 1f);
		poi.setPos(0f, 5f);
		editor.poiHandler.addEntity(poi);
		// With gravity 0 only the sucker can move the poi, so a positive x velocity after loading
		// shows the pull came back.
		editor.mapProperties.setGravity(0f);
		editor.mapProperties.setMapName("Kenttä");
		String file = new File(Files.createTempDirectory("poi").toFile(), "map").getPath();
		editor.saveToFile(file);

		MapEditor loaded = new MapEditor();
		loaded.loadFromFile(file);
		assertEquals("Kenttä", loaded.mapProperties.getMapName());
		assertEquals(1, loaded.forcefieldHandler.getChildrenCount());
		assertEquals(1, loaded.poiHandler.getChildrenCount());
		PoiEntity loadedPoi = (PoiEntity) loaded.poiHandler.getEntityParentNode().getChild(0);
		assertEquals("pikku", loadedPoi.getName());
		assertEquals(new Vector3f(0f, 5f, 0f), loadedPoi.getPos());
		assertEquals(2f, loadedPoi.getRadius(), 0f);
		// The test gave the map no start or finish, yet the loaded map has children named "start"
		// and "finish".
		assertTrue("start and finish", loaded.goalHandler.getEntityParentNode().getChild("start") != null
				&& loaded.goalHandler.getEntityParentNode().getChild("finish") != null);
		// One 1-second step; the sucker at x 10 lies to the right of the poi at x 0.
		loaded.entityManager.update(1f);
		assertTrue("pulled toward the sucker", loadedPoi.getVelocity().x > 0);
	}

	@Test
	public void anEmptyMapNameReadsAsUnnamed() throws Exception {
		// The second argument is the map name, left empty here.
		MapProperties properties = new MapProperties("Åke", "", 0, 15f, 100f, 1f, 60f);
		File file = new File(Files.createTempDirectory("poi").toFile(), "properties");
		BinaryExporter.getInstance().save(properties, file);
		assertEquals("<nimetön>", ((MapProperties) BinaryImporter.getInstance().load(file)).getMapName());
	}
}
