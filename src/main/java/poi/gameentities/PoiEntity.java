/*
 * A poi is a ball entity that trails a fading tail of textured quads, is drawn by a shared poi
 * shader, and can die with an animated dissolve. Each update keeps it in the z = 0 plane, shifts
 * the tail, runs the dynamics, turns it to face its velocity and feeds the shader a destroy level.
 * Killing starts a countdown; when it expires the poi is either removed with its tail or hidden at
 * z = -1 as sleeping until woken. The tail and shader are built by afterRead, which the argument
 * constructor and read both call, so the default constructor leaves them null until read runs.
 */
package poi.gameentities;

import com.jme.bounding.BoundingBox;
import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;

public class PoiEntity extends BallEntity {

    static final long serialVersionUID = 1L;

    /**
     * Number of tail quads; quad i is scaled to (TAIL_LENGTH - i) / TAIL_LENGTH, so with 15 the
     * head quad is full size and the last is 1/15.
     */
    public static final int TAIL_LENGTH = 15;

    protected Quad[] quadTail;
    protected Node tailParentNode;

    protected GLSLShaderObjectsState ss;
    protected ColorRGBA overlayColor;

    /**
     * Seconds a killed poi spends dissolving before destroyMe runs.
     */
    protected static final float DESTROY_TIME = 1.2f;
    protected float destroyCountDown;

    protected boolean amIAlive;          // If not alive - it will be do a "death shader", and then become invisible.

    protected boolean amISleeping;       // If become dead, but not destroyForGood - then this bool will be set!

    protected boolean destroyForGood;    // See above

    protected boolean isCollidedWithFinish;

    public PoiEntity() {
        super();
        quadTail = null;
        tailParentNode = null;

        ss = null;
        overlayColor = new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f);

        destroyCountDown = 0.0f;

        amIAlive = true;
        amISleeping = false;
        destroyForGood = true;

        isCollidedWithFinish = false;
    }


    public PoiEntity(String name, float radius, float mass) {
        super(name, radius, mass);

        quadTail = null;
        tailParentNode = null;

        ss = null;
        overlayColor = new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f);

        destroyCountDown = 0.0f;

        amIAlive = true;
        amISleeping = false;
        destroyForGood = true;

        // The tail quads are sized from the radius, so super must have set it before this call.
        afterRead();
        isCollidedWithFinish = false;
    }

    /**
     * With updateTailToo the whole tail collapses onto the new position, so a jump leaves no
     * stretched trail; without it the tail catches up one slot per update.
     */
    public void setPos(float x, float y, boolean updateTailToo) {
        setPos(x, y);
        if (!updateTailToo) return;
        for (int i = 0; i < TAIL_LENGTH; i++) {
            quadTail[i].setLocalTranslation(this.getLocalTranslation());
        }
    }

    public void setOverlayColor(ColorRGBA color) {
        overlayColor = color;
        // Needs the shader made by afterRead; a poi from the default constructor has none until
        // read.
        ss.setUniform("overlayColor", overlayColor);
    }

    public ColorRGBA getOverlayColor() {
        return overlayColor;
    }

    public void addBonusCollider(Node collisionGeometry){
        colliderList.add(new PoiBonusCollider(this, collisionGeometry));
    }

    public void addKillerCollider(Node collisionGeometry){
        colliderList.add(new PoiKillerCollider(this, collisionGeometry));
    }

    public void addGoalCollider(Node collisionGeometry){
        colliderList.add(new PoiGoalCollider(this, collisionGeometry));
    }

    @Override
    public void update(float tpf) {
        // Invisible pois, including sleeping ones, are not stepped at all, so their countdown and
        // tail stay frozen.
        if (!isVisible) return;

        // Stray z in position or velocity is reported and reset before anything uses it.
        if (localTranslation.z != 0) {
            System.out.println("WARNING: at PoiEntity.update(float tpf); localTranslation.z == " + localTranslation.z);
            System.out.println("It is now set to zero (0.0f)... ");
            localTranslation.z = 0.0f;
        }
        if (velocity.z != 0) {
            System.out.println("WARNING: at PoiEntity.update(float tpf); velocity.z == " + velocity.z);
            System.out.println("It is now set to zero (0.0f)... ");
            velocity.z = 0.0f;
        }

        // The tail shifts before the dynamics move the poi, so quad 0 holds the position from
        // before this step.
        updateTail();

        updateDynamics(tpf);

        updateDirection();

        if (!amIAlive) {
            destroyCountDown -= tpf;
            if (destroyCountDown < 0.0f) {
                destroyMe();
            }
        }

        // The shader gets -1 while alive, otherwise a level rising from 0 to 1 over the countdown;
        // with 0.6 s of 1.2 left it is 1 - 0.5 = 0.5.
        ss.setUniform("destroyLevel", ((amIAlive) ? (-1.0f) : (1.0f - destroyCountDown / DESTROY_TIME)));
    }


    protected void updateTail() {
        // Runs from the end to the front so each quad takes its predecessor's position before that
        // one is overwritten, moving the trail back one slot per update.
        for (int i = TAIL_LENGTH - 1; i > 0; i--) {
            quadTail[i].setLocalTranslation(quadTail[i - 1].getLocalTranslation());

            // I believe that these are needed to update the actual spatial position, to be able to collide:
            quadTail[i].updateModelBound();
            quadTail[i].updateWorldBound();
        }
        quadTail[0].setLocalTranslation(new Vector3f(this.getWorldTranslation()));
    }

    protected void updateDirection() {
        Quaternion q = new Quaternion();
        // Below a squared speed of 0.00007 the identity rotation is used, so a near-still poi
        // returns to its default orientation; otherwise it turns by pi plus its heading, e.g.
        // moving along +x gives pi.
        if (velocity.lengthSquared() > 0.00007f)
            q.fromAngleAxis(FastMath.PI + FastMath.atan2(this.getVelocity().y, this.getVelocity().x), Vector3f.UNIT_Z);
        this.setLocalRotation(q);

        ss.setUniform("isRight", velocity.x > 0.0f);
    }


    public Node getTailParentNode() {
        return tailParentNode;
    }


    public void killMe() {
        // Only the first kill starts the countdown; kills while already dying do not restart it.
        if (amIAlive) {
            amIAlive = false;
            destroyCountDown = DESTROY_TIME;
        }
    }

    public void destroyMe() {
        // Permanent destruction detaches the poi and its tail; otherwise it is hidden and flagged
        // sleeping, and amIAlive ends false even though makeMeSleeping set it true.
        if (destroyForGood) {
            removeFromParent();
        } else {
            makeMeSleeping();
            amIAlive = false;
        }
    }

    public void makeMeSleeping() {
        localTranslation.z = -1;
        setVisible(false);
        amIAlive = true;
        amISleeping = true;
    }

    public void wakeMeUp() {
        // Only pois not set to be destroyed for good can be woken; they return to z = 0, visible
        // and alive.
        if (destroyForGood) {
            System.out.println("WARNING: at PoiEntity.wakeMeUp(); the poi have been destroyed for good " +
                    "- no chance to wake him up!");
        } else {
            localTranslation.z = 0;
            setVisible(true);
            amIAlive = true;
            amISleeping = false;
        }
    }

    @Override
    public boolean removeFromParent() {
        // The tail lives under a separate parent, so it is detached explicitly alongside the poi.
        tailParentNode.removeFromParent();
        return super.removeFromParent();
    }

    public boolean isDestroyForGood() {
        return destroyForGood;
    }

    public boolean amISleeping() {
        return amISleeping;
    }

    public void setDestroyForGood(boolean destroyForGood) {
        this.destroyForGood = destroyForGood;
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        tailParentNode.setCullMode((isVisible) ? CULL_INHERIT : CULL_ALWAYS);
    }

    public boolean amIAlive() {
        return amIAlive;
    }

    public void setAmIAlive(boolean amIAlive) {
        this.amIAlive = amIAlive;
    }


    @Override
    public void read(JMEImporter importer) throws IOException {
        super.read(importer);


        try {
            // Only the overlay colour is stored beyond the base data; white is used when it is
            // absent.
            overlayColor = (ColorRGBA) importer.getCapsule(this).readSavable("overlayColor", ColorRGBA.white);
        } catch (IOException exc) {
            throw exc;
        }

        // The tail quads and shader are not stored, so they are rebuilt here.
        afterRead();
    }

    @Override
    public void write(JMEExporter exporter) throws IOException {
        super.write(exporter);

        try {
            exporter.getCapsule(this).write(overlayColor, "overlayColor", ColorRGBA.white);
        } catch (IOException exc) {
            throw exc;
        }
    }

    @Override
    public Class getClassTag() {
        return this.getClass();
    }

    public void afterRead() {

        // Each call makes a fresh tail node, so the owner must attach it again, as PoiHandler does
        // in addEntity and afterRead.
        tailParentNode = new Node("tailParent");
        quadTail = new Quad[TAIL_LENGTH];
        for (int i = 0; i < TAIL_LENGTH; i++) {
            quadTail[i] = new Quad("tail" + i, radius * 2.0f, radius * 2.0f);
            quadTail[i].setLocalTranslation(this.getLocalTranslation());
            quadTail[i].setLocalScale((TAIL_LENGTH - i) / (float) TAIL_LENGTH);
            tailParentNode.attachChild(quadTail[i]);
        }
        tailParentNode.setModelBound(new BoundingBox());
        tailParentNode.updateModelBound();


        amIAlive = true;
        amISleeping = false;

        ss = Load.Shader("poiShader");
        ss.setUniform("overlayColor", overlayColor);
        ss.setUniform("destroyLevel", -1.0f);
        this.setRenderState(ss);
        tailParentNode.setRenderState(ss);

        // Starting speed cap; PoiHandler.addEntity replaces it with the handler's common max
        // speed.
        setMaxSpeed(100.0f);
    }

    public boolean isCollidedWithFinish() {
        return isCollidedWithFinish;
    }

    public void setCollidedWithFinish(boolean isCollidedWithFinish) {
        this.isCollidedWithFinish = isCollidedWithFinish;
    }
}
