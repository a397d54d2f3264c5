package poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static poi.GameRun.clickAt;
import static poi.GameRun.drag;
import static poi.GameRun.keys;
import static poi.GameRun.retype;
import static poi.GameRun.saveAs;
import static poi.GameRun.run;
import static poi.GameRun.shows;

import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.util.export.binary.BinaryImporter;

import java.io.File;
import java.nio.FloatBuffer;

import org.junit.Test;

import poi.gameentities.Entity;

/**
 * The editor, played through typed commands: tools act where the mouse is, the
 * simulation runs, and a map saved in one run loads back in another.
 */
public class EditorTest {

	@Test
	public void aMapDrawnAndSimulatedInTheEditorIsSavedAndLoadsBack() throws Exception {
		File folder = GameRun.newFolder();
		MenuTest.firstRun(folder, "Maija");
		run(folder, "keydown C", clickAt(400, 240),
				"key SPACE", clickAt(400, 48), "key SPACE",                       // palauta oletukset on piirto
				"key DOWN", drag(300, 250, 500, 250), drag(250, 100, 550, 100),   // viiva: two lines
				keys("DOWN", 5), clickAt(400, 400), clickAt(200, 450),            // Poi: two pois
				"key DOWN", clickAt(300, 330),                                    // Sydän
				keys("UP", 5), clickAt(200, 450),                                 // poisto: the second poi
				keys("DOWN", 9), clickAt(600, 200),                               // Tappaja, kept chosen:
				// clicks on the menus below must not place killers
				"mouse 100 100\nwait 2\nkey F2", retype(560, 420, 9, "Testikenttä"), retype(560, 390, 9, "Åke"),
				"mouse 100 100\nwait 2\nkey F2",
				"key RETURN\nwait 120\nkey RETURN", saveAs("kartta"));

		SavableLevel level = (SavableLevel) BinaryImporter.getInstance().load(new File(folder, "kartta.lev"));
		Node lines = level.pathH.getGreatPathParentNode();
		// Both drawn lines end up under the single group node.
		assertEquals(1, lines.getQuantity());
		assertEquals(2, ((Node) lines.getChild(0)).getQuantity());
		// from screen (300, 250) to (500, 250): the world points under the mouse
		FloatBuffer line = ((Line) ((Node) lines.getChild(0)).getChild(0)).getVertexBuffer(0);
		// World units are 1/6 of a pixel around the centre (400, 300): screen x 300 is -100 px,
		// giving -50/3, and screen y 250 is -50 px, giving -25/3.
		float[] expected = {-50f / 3, -25f / 3, 0, 50f / 3, -25f / 3, 0};
		for (int i = 0; i < 6; i++) assertEquals(expected[i], line.get(i), 0.01f);
		assertEquals(1, level.poiH.getChildrenCount());
		Entity poi = (Entity) level.poiH.getEntityParentNode().getChild(0);
		// The poi was clicked at screen x 400, the centre, so its x stays 0.
		assertEquals(0, poi.getPos().x, 0.01f);
		assertTrue("the poi fell", poi.getVelocity().length() > 0);
		// The factor 0.9 allows the poi to sink slightly into the line it rests on.
		assertTrue("the poi stays above the line", poi.getPos().y > -25f / 3 + poi.getRadius() * 0.9f);
		assertEquals(1, level.bonusH.getChildrenCount());
		assertEquals(1, level.killerH.getChildrenCount());
		assertEquals("Testikenttä", level.mapProp.getMapName());

		// saved again with a grown remover chosen: the press on "Tallenna" must not remove the poi near it
		String out = run(folder, "keydown C", clickAt(400, 240), "key ESCAPE", clickAt(400, 384),
				retype(400, 330, 6, "kartta"), clickAt(400, 276), keys("DOWN", 2), keys("ADD", 5), saveAs("kartta"),
				"mouse 100 100\nwait 2\nkey F2\nwait 2\nscreen");
		assertTrue(out, shows(out, 560, 420, "Testikenttä") && shows(out, 560, 390, "Åke")
				&& shows(out, 160, 120, "poita:      1") && shows(out, 160, 90, "sydämiä:    1"));

		// gravity 0: a poi reached by UP (never the wand) is pulled only by a sucker placed below it
		run(folder, "keydown C", clickAt(400, 240), "mouse 100 100\nwait 2\nkey F2", retype(480, 360, 4, "0"),
				"mouse 100 100\nwait 2\nkey F2", keys("UP", 6), clickAt(440, 300), keys("DOWN", 3), clickAt(440, 200),
				"key RETURN\nwait 60\nkey RETURN", saveAs("imu"));
		level = (SavableLevel) BinaryImporter.getInstance().load(new File(folder, "imu.lev"));
		poi = (Entity) level.poiH.getEntityParentNode().getChild(0);
		// Screen x 440 is 40 px right of centre: 40 / 6 = 20/3.
		assertEquals(20f / 3, poi.getPos().x, 0.01f);
		// With gravity at 0, only the sucker placed at screen y 200, world y -50/3, can move the
		// poi down.
		assertTrue("pulled toward the sucker", poi.getPos().y < -1);

		// a name that can't be written and a map that can't be read keep their dialogs open
		new File(folder, "rikki.lev").createNewFile();
		out = run(folder, "keydown C", clickAt(400, 240), saveAs("ei/kartta"), "screen", clickAt(400, 228),
				"key ESCAPE", clickAt(400, 384), retype(400, 330, 9, "rikki"), clickAt(400, 276), "screen");
		// Both buttons still being listed means neither dialog closed.
		assertTrue(out, shows(out, 400, 276, "Tallenna") && shows(out, 400, 276, "Lataa"));
	}
}
