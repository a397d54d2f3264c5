/*
 * Records mouse-drawn paths as jME Line segments under two scene roots: one uses the pathShader,
 * and the other, chosen with the V key, uses the backPathShader. Each frame the caller passes key
 * input to updateEditingKeys and the mouse position to either drawFreeHand or drawLine.
 * drawFreeHand lays a chain of short segments while button 0 is held, and drawLine stretches one
 * straight segment from press to release. Segments sit under intermediate group Nodes, and a new
 * group opens after a fixed count, so each root holds Nodes and each Node holds Lines. write first
 * undoes the current scale, and a loaded instance needs afterRead to attach its roots to the
 * scene.
 */
package poi;

import com.jme.bounding.BoundingBox;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.math.Vector3f;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.util.Timer;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;
import com.jme.util.export.Savable;

import java.io.IOException;
import java.nio.FloatBuffer;

public class PathHandler implements Savable {

    /**
     * Number of drawLine segments placed under one group Node before drawLine opens a new group;
     * freehand drawing uses a fixed 60 instead.
     */
    protected int                   linesPerParent              = 30;
    protected Node                  currentPathParentNode       = null;
    protected Node                  greatPathParentNode         = null;
    /**
     * Timer seconds at which the last freehand segment was accepted; used to rate-limit short
     * mouse moves.
     */
    protected float                 lastTimeAdded               = 0;
    /**
     * End point of the last accepted freehand segment, where the next segment starts; it is
     * updated in place with set, so the object is never replaced.
     */
    protected Vector3f              lastLocation                = new Vector3f();
    /**
     * True between freehand strokes: set when drawFreeHand sees the button up, cleared on the
     * first accepted frame of a press.
     */
    protected boolean               startNewFreeHand            = true;
    /**
     * Segments left before drawFreeHand opens a new group; both trees share it, and the Q key sets
     * it to 0 to force a new group.
     */
    protected int                   newPathParentCounter        = 0;
    /**
     * The line being dragged by drawLine; non-null only between press and release.
     */
    protected Line                  lineInProgress              = null;
    /**
     * True when no drawLine segment is open, so the next pressed frame creates one.
     */
    protected boolean               startNewLine                = true;
    protected int                   newLineParentCounter        = 0;
    protected Node                  currentStaticPathParentNode = null;
    protected Node                  greatStaticPathParentNode   = null;
    /**
     * Picks which root both draw methods add to; changed only through setUseStaticPath.
     */
    protected boolean               useStaticPath               = false;
    /**
     * Product of all updateScale factors since the last reset or apply; scaling by its inverse
     * returns the geometry to the baseline.
     */
    protected float                 scale                       = 1f;
    
    
    /**
     * Leaves both roots null; read must fill them, and afterRead must run before drawing.
     */
    public PathHandler(){
		// Used for Load
	}
    
    public PathHandler(Node poiNode){
    	greatStaticPathParentNode = new Node ("staticPathParent");
    	greatPathParentNode = new Node ("greatPathParent");
    	
    	// PageUp and PageDown scale, Home resets, Ctrl+End makes the current size the new
    	// baseline, V toggles the static tree and Q forces a new freehand group.
    	KeyBindingManager.getKeyBindingManager().set("scaleUp",KeyInput.KEY_PRIOR);
        KeyBindingManager.getKeyBindingManager().set("scaleDown",KeyInput.KEY_NEXT);
        KeyBindingManager.getKeyBindingManager().set("scaleReset",KeyInput.KEY_HOME);
        int[] keyMap = {KeyInput.KEY_LCONTROL,KeyInput.KEY_END};
        KeyBindingManager.getKeyBindingManager().set("scaleApply",keyMap);
        KeyBindingManager.getKeyBindingManager().set("staticPath",KeyInput.KEY_V);
        KeyBindingManager.getKeyBindingManager().set("startNew",KeyInput.KEY_Q);
        
    	// Uses the same shader and attachment step as the load path, so both routes end in the
    	// same scene setup.
    	this.afterRead(poiNode);
    }
    
    /**
     * Sets each root's shader and bounding box and attaches it to sceneNode; call it once per
     * instance after construction or read, because this is the only place the roots get attached.
     */
    public void afterRead(Node sceneNode) {
    	
    	GLSLShaderObjectsState backPathSS = Load.Shader("backPathShader");
    	greatStaticPathParentNode.setRenderState(backPathSS);
    	greatStaticPathParentNode.setModelBound(new BoundingBox());
    	greatStaticPathParentNode.updateModelBound();
    	sceneNode.attachChild(greatStaticPathParentNode);
        
        GLSLShaderObjectsState pathSS = Load.Shader("pathShader");
        greatPathParentNode.setRenderState(pathSS);
        greatPathParentNode.setModelBound(new BoundingBox());
        greatPathParentNode.updateModelBound();
        sceneNode.attachChild(greatPathParentNode);   
    }
    
    public void updateEditingKeys(float tpf){
	    KeyBindingManager keys = KeyBindingManager.getKeyBindingManager();
        
	    // Each press scales by 2 percent; a 1/1.02 press after a 1.02 press restores the size, up
	    // to float rounding.
	    if(keys.isValidCommand("scaleUp", false)) updateScale(1.02f);
	    if(keys.isValidCommand("scaleDown", false)) updateScale(1/1.02f);
	    // Multiplying by 1/scale brings scale back to 1: after two scale-ups scale is 1.0404, so
	    // the geometry shrinks by 1/1.0404.
	    if(keys.isValidCommand("scaleReset", false)) updateScale(1/scale);
	    // Resets only the factor, not the vertices, so the current size becomes what reset and
	    // write later return to; the true flag lets the command fire on repeated frames while
	    // held.
	    if(keys.isValidCommand("scaleApply", true)) scale = 1f;
	    if(keys.isValidCommand("staticPath", false)) setUseStaticPath(!useStaticPath);
	    if(keys.isValidCommand("startNew", false)) newPathParentCounter = 0;
    }
    
    /**
     * Scales the x and y of both endpoints of every Line in both trees about the origin, leaving z
     * at indices 2 and 5 unchanged; the casts assume every root child is a Node and every
     * grandchild is a Line.
     */
    protected void updateScale(float scalar){
        this.scale *= scalar;
        for(int i=0;i<greatPathParentNode.getQuantity();i++){
            Node curNode = (Node) greatPathParentNode.getChild(i);
            for(int n=0;n<curNode.getQuantity();n++){
                Line line = (Line) curNode.getChild(n);
                FloatBuffer verts = line.getVertexBuffer(0);
                // Each Line holds two vertices of three floats, so 0 and 1 are the start x and y,
                // and 3 and 4 are the end x and y.
                verts.put(0, verts.get(0)*scalar);
                verts.put(1, verts.get(1)*scalar);
                verts.put(3, verts.get(3)*scalar);
                verts.put(4, verts.get(4)*scalar);
                line.setVertexBuffer(0, verts);
            }
        }
        greatPathParentNode.updateModelBound();
        
        for(int i=0;i<greatStaticPathParentNode.getQuantity();i++){
            Node curNode = (Node) greatStaticPathParentNode.getChild(i);
            for(int n=0;n<curNode.getQuantity();n++){
                Line line = (Line) curNode.getChild(n);
                FloatBuffer verts = line.getVertexBuffer(0);
                verts.put(0, verts.get(0)*scalar);
                verts.put(1, verts.get(1)*scalar);
                verts.put(3, verts.get(3)*scalar);
                verts.put(4, verts.get(4)*scalar);
                line.setVertexBuffer(0, verts);
            }
        }
        greatStaticPathParentNode.updateModelBound();
    }
    
    public final Node getGreatPathParentNode(){
        return this.greatPathParentNode;
    }
        
    /**
     * @return the greatStaticPathParentNode
     */
    public Node getGreatStaticPathParentNode() {
        return greatStaticPathParentNode;
    }

    /**
     * @return the useStaticPath
     */
    public boolean isUseStaticPath() {
        return useStaticPath;
    }

    /**
     * @param useStaticPath the useStaticPath to set
     */
    public void setUseStaticPath(boolean useStaticPath) {
        // The switch is ignored while a freehand stroke or a dragged line is open, so no stroke
        // spans two trees; clearing the line counter makes the next drawLine open a group in the
        // newly chosen tree.
        if(startNewFreeHand&&startNewLine){
            this.useStaticPath = useStaticPath;
            newLineParentCounter = 0;
        }
    }

    /**
     * Adds segments only while button 0 is down; a frame with the button up just marks that the
     * next press starts a new stroke.
     */
    public void drawFreeHand(Vector3f mousePos){
		Timer timer = Timer.getTimer();
		if(MouseInput.get().isButtonDown(0)){
			Vector3f tangent;
			float lineLengthSquared;
			if(!useStaticPath){
			    tangent = mousePos.subtract(this.lastLocation);
			    lineLengthSquared = tangent.lengthSquared();
			    // Squared-distance gates: below 1.6 the move is ignored, below 8 it waits until
			    // 0.25 s have passed since the last segment, and from 8 up it is accepted at once.
			    // For example, a 2-unit move (4) waits. On a new press the distance is still
			    // measured from where the previous stroke ended.
			    if(lineLengthSquared<1.6f) return;
			    else if(lineLengthSquared<8f){
			        if(this.lastTimeAdded+0.25f>timer.getTimeInSeconds()) return;
			    }
			    // The first accepted frame of a stroke only opens a group and records the
			    // position; segments start on the next accepted frame.
			    if(this.startNewFreeHand){
			        this.startNewFreeHand = false;
			        this.currentPathParentNode = new Node();
			        this.currentPathParentNode.setModelBound(new BoundingBox());
			        this.greatPathParentNode.attachChild(currentPathParentNode);
			        this.greatPathParentNode.updateModelBound();
			        this.newPathParentCounter = 60;
			    }
			    else{
				    // Opens another group every 60 segments, or at once after Q has set the
				    // counter to 0.
				    if(this.newPathParentCounter<=0){
				        this.currentPathParentNode = new Node();
				        this.currentPathParentNode.setModelBound(new BoundingBox());
				        this.currentPathParentNode.updateModelBound();
				        this.greatPathParentNode.attachChild(currentPathParentNode);
				        this.newPathParentCounter = 60;
				    }
				    this.newPathParentCounter--;
					Vector3f[] vertices = {this.lastLocation,mousePos};
					// Perpendicular to the segment in the xy plane, scaled to length 10.
					Vector3f normal = new Vector3f(-tangent.y,tangent.x,0).normalize().mult(10f);
					Vector3f[] normals = {normal,normal};
					Line line = new Line("_"+String.valueOf(timer.getTimeInSeconds()),vertices,normals,null,null);
					line.setLineWidth(2f);
					line.setModelBound(new BoundingBox());
					this.currentPathParentNode.attachChild(line);
					this.currentPathParentNode.updateModelBound();
					this.currentPathParentNode.updateRenderState();
					this.currentPathParentNode.updateGeometricState(timer.getTimeInSeconds(),false);
			    }
			}
			else{
				tangent = mousePos.subtract(this.lastLocation);
	            lineLengthSquared = tangent.lengthSquared();
			    // The static tree uses tighter gates (1 and 4 squared units, with 0.2 s) and a
			    // thicker 3-pixel line.
			    if(lineLengthSquared<1f) return;
			    else if(lineLengthSquared<4f){
			        if(this.lastTimeAdded+0.2f>timer.getTimeInSeconds()) return;
			    }
			    if(this.startNewFreeHand){
			        this.startNewFreeHand = false;
			        this.currentStaticPathParentNode = new Node();
			        this.currentStaticPathParentNode.setModelBound(new BoundingBox());
			        this.greatStaticPathParentNode.attachChild(currentStaticPathParentNode);
			        this.greatStaticPathParentNode.updateModelBound();
			        this.newPathParentCounter = 60;
			    }
			    else{
				    if(this.newPathParentCounter<=0){
				        this.currentStaticPathParentNode = new Node();
				        this.currentStaticPathParentNode.setModelBound(new BoundingBox());
				        this.currentStaticPathParentNode.updateModelBound();
				        this.greatStaticPathParentNode.attachChild(currentStaticPathParentNode);
				        this.newPathParentCounter = 60;
				    }
				    this.newPathParentCounter--;
					Vector3f[] vertices = {this.lastLocation,mousePos};
					Vector3f normal = new Vector3f(-tangent.y,tangent.x,0).normalize().mult(10f);
					Vector3f[] normals = {normal,normal};
					Line line = new Line("_"+String.valueOf(timer.getTimeInSeconds()),vertices,normals,null,null);
					line.setLineWidth(3f);
					line.setModelBound(new BoundingBox());
					this.currentStaticPathParentNode.attachChild(line);
					this.currentStaticPathParentNode.updateModelBound();
					this.currentStaticPathParentNode.updateRenderState();
					this.currentStaticPathParentNode.updateGeometricState(timer.getTimeInSeconds(),false);
			    }
			}
			// Reached only for accepted moves, so ignored moves keep measuring distance from the
			// last kept point.
			this.lastLocation.set(mousePos);
			this.lastTimeAdded = timer.getTimeInSeconds();	
		}
		else{
			this.startNewFreeHand = true;
		}
	}
    
    /**
     * On press it creates a zero-length line at the cursor, on each held frame it moves that
     * line's end to the cursor, and on release it finalizes the line.
     */
    public void drawLine(Vector3f mousePos) {
        Timer timer = Timer.getTimer();
        if(MouseInput.get().isButtonDown(0)){
            if(!this.useStaticPath){
                if(this.startNewLine){
                    // A new group opens once every linesPerParent lines, or right after
                    // setUseStaticPath has cleared the counter.
                    if(newLineParentCounter<=0){
				        this.currentPathParentNode = new Node();
				        this.currentPathParentNode.setModelBound(new BoundingBox());
				        this.currentPathParentNode.updateModelBound();
				        this.greatPathParentNode.attachChild(currentPathParentNode);
				        this.newLineParentCounter = this.linesPerParent;
				    }
				    this.newLineParentCounter--;
					// Both endpoints start at the press point; the (1,0,0) normal is a placeholder
					// that is replaced once the line is dragged.
					Vector3f[] vertices = {mousePos,mousePos};
					Vector3f normal = new Vector3f(1,0,0);
					Vector3f[] normals = {normal,normal};
					Line newLine = new Line("_"+String.valueOf(timer.getTimeInSeconds()),vertices,normals,null,null);
					newLine.setLineWidth(2f);
					newLine.setModelBound(new BoundingBox());
					this.currentPathParentNode.attachChild(newLine);
					this.currentPathParentNode.updateModelBound();
					this.currentPathParentNode.updateRenderState();
					this.currentPathParentNode.updateGeometricState(timer.getTimeInSeconds(),false);
					this.lineInProgress = newLine;
					this.startNewLine = false;
                }
                else{
                    // Only the end x and y change, so the start stays at the press point.
                    FloatBuffer vertsBuff = this.lineInProgress.getVertexBuffer(0);
                    vertsBuff.put(3,mousePos.x);
                    vertsBuff.put(4,mousePos.y);
                    // Both z values stay at -1 while dragging and are set back to 0 on release.
                    vertsBuff.put(2,-1);
                    vertsBuff.put(5,-1);
                    this.lineInProgress.setVertexBuffer(0, vertsBuff);
                    Vector3f tangent = mousePos.subtract(new Vector3f(vertsBuff.get(0),vertsBuff.get(1),0f));
	                // Unit length here, unlike the length-10 normals of freehand segments.
	                Vector3f normal = new Vector3f(-tangent.y,tangent.x,0).normalize();
	                FloatBuffer normalsBuff = this.lineInProgress.getNormalBuffer(0);
	                normalsBuff.put(0,normal.x);
	                normalsBuff.put(1,normal.y);
	                normalsBuff.put(3,normal.x);
	                normalsBuff.put(4,normal.y);
	                this.lineInProgress.setNormalBuffer(0, normalsBuff);
                    this.lineInProgress.updateModelBound();
                    this.currentPathParentNode.updateModelBound();
                }
            }
            else {
                if(this.startNewLine){
                    if(newLineParentCounter<=0){
				        this.currentStaticPathParentNode = new Node();
				        this.currentStaticPathParentNode.setModelBound(new BoundingBox());
				        this.currentStaticPathParentNode.updateModelBound();
				        this.greatStaticPathParentNode.attachChild(currentStaticPathParentNode);
				        this.newLineParentCounter = this.linesPerParent;
				    }
				    this.newLineParentCounter--;
					Vector3f[] vertices = {mousePos,mousePos};
					Vector3f normal = new Vector3f(1,0,0);
					Vector3f[] normals = {normal,normal};
					Line newLine = new Line("_"+String.valueOf(timer.getTimeInSeconds()),vertices,normals,null,null);
					newLine.setLineWidth(3f);
					newLine.setModelBound(new BoundingBox());
					this.currentStaticPathParentNode.attachChild(newLine);
					this.currentStaticPathParentNode.updateModelBound();
					this.currentStaticPathParentNode.updateRenderState();
					this.currentStaticPathParentNode.updateGeometricState(timer.getTimeInSeconds(),false);
					this.lineInProgress = newLine;
					this.startNewLine = false;
                }
                else{
                    FloatBuffer vertsBuff = this.lineInProgress.getVertexBuffer(0);
                    vertsBuff.put(3,mousePos.x);
                    vertsBuff.put(4,mousePos.y);
                    vertsBuff.put(2,-1);
                    vertsBuff.put(5,-1);
                    this.lineInProgress.setVertexBuffer(0, vertsBuff);
                    Vector3f tangent = mousePos.subtract(new Vector3f(vertsBuff.get(0),vertsBuff.get(1),0f));
	                Vector3f normal = new Vector3f(-tangent.y,tangent.x,0).normalize();
	                FloatBuffer normalsBuff = this.lineInProgress.getNormalBuffer(0);
	                normalsBuff.put(0,normal.x);
	                normalsBuff.put(1,normal.y);
	                normalsBuff.put(3,normal.x);
	                normalsBuff.put(4,normal.y);
	                this.lineInProgress.setNormalBuffer(0, normalsBuff);
                    this.lineInProgress.updateModelBound();
                    this.currentStaticPathParentNode.updateModelBound();
                }
            }
        }
        else {
            // Runs once per release; because lineInProgress is null afterwards, later frames with
            // the button up do nothing.
            if(this.lineInProgress!=null){
                FloatBuffer vertsBuff = this.lineInProgress.getVertexBuffer(0);
                vertsBuff.put(2,0);
                vertsBuff.put(5,0);
                this.lineInProgress.setVertexBuffer(0, vertsBuff);
                this.lineInProgress.updateModelBound();
                if(!this.useStaticPath) this.currentPathParentNode.updateModelBound();
                else this.currentStaticPathParentNode.updateModelBound();
                this.lineInProgress = null;
                this.startNewLine = true;
            }
        }
    }

    /**
     * Restores only the two roots, defaulting to empty Nodes; scale, counters and mode keep their
     * field defaults, and afterRead must follow.
     */
    public void read(JMEImporter im) throws IOException {
		try {
			this.greatPathParentNode = (Node)im.getCapsule(this).readSavable("greatPathParentNode",new Node());
			this.greatStaticPathParentNode = (Node)im.getCapsule(this).readSavable("greatStaticPathParentNode",new Node());
		} catch (IOException e) {throw e;}			
	}

	public void write(JMEExporter ex) throws IOException {	
		// Returns the live geometry to scale 1 before saving, so files hold unscaled paths; the
		// paths on screen are reset as well.
		this.updateScale(1/scale);
		try {
			ex.getCapsule(this).write(this.greatPathParentNode,"greatPathParentNode",null);
			ex.getCapsule(this).write(this.greatStaticPathParentNode,"greatStaticPathParentNode",null);
		} catch (IOException e) { throw e; }
	}

	public Class getClassTag() {
		return this.getClass();
	}
    
	
}
