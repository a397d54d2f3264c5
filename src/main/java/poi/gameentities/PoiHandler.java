/*
 * Manages the pois held under the inherited entity node, plus a separate node that collects every
 * poi's tail. Adding a poi applies the handler's common max speed, elasticity and destroy-for-good
 * setting and gives it colliders against the other pois, the path lines and the bonus, killer and
 * goal nodes. The setters push a new common value to every current poi and store it for later
 * ones. Each update latches whether any poi has reached the finish, and the counting methods
 * report living and sleeping pois.
 */
package poi.gameentities;

import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import java.util.ArrayList;

import poi.Load;

public class PoiHandler extends EntityHandler {

    /**
     * Holds the tail nodes of all pois; it is created in init and placed ahead of the entity node
     * among the scene's children.
     */
    protected Node poiTailParentNode;
    protected Node greatPathParentNode;
    protected Node bonusParentNode;
    protected Node killerParentNode;
    protected Node goalParentNode;

    protected float commonMaxSpeed;
    protected float commonElasticity;
    protected boolean commonIsDestroyForGood;

    /**
     * Set by update once any poi reports the finish, and stays set until
     * setAnyPoiCollidedWithFinish clears it.
     */
    protected boolean isAnyPoiCollidedWithFinish;

    public PoiHandler() {
        super();

        poiTailParentNode = null;
        greatPathParentNode = null;
        bonusParentNode = null;
        killerParentNode = null;
        goalParentNode = null;

        commonMaxSpeed = -1;
        commonElasticity = 1.0001f;
        commonIsDestroyForGood = true;

        isAnyPoiCollidedWithFinish = false;
    }


    public PoiHandler(Node sceneNode, Node greatPathParent, Node bonusParentNode,
                      Node killerParentNode, Node goalParentNode, boolean isBlending) {
        super(sceneNode, isBlending);

        this.poiTailParentNode = null;
        this.greatPathParentNode = null;
        this.bonusParentNode = null;
        this.killerParentNode = null;
        this.goalParentNode = null;

        commonMaxSpeed = -1;
        commonElasticity = 1.0001f;
        commonIsDestroyForGood = true;

        isAnyPoiCollidedWithFinish = false;

        // init runs after super because it uses the inherited entity node and texture state.
        init(sceneNode, greatPathParent, bonusParentNode, killerParentNode, goalParentNode, isBlending);
    }

    @Override
    public boolean addEntity(Entity entity) {
        // A poi the base handler rejects gets no settings or colliders.
        if (!super.addEntity(entity)) return false;

        PoiEntity poi = (PoiEntity) entity;

        poi.setMaxSpeed(this.commonMaxSpeed);
        poi.setElasticity(this.commonElasticity);
        poi.setDestroyForGood(this.commonIsDestroyForGood);
        // The poi's tail node joins the shared tail parent so it is drawn and cleared with the
        // others.
        poiTailParentNode.attachChild(poi.getTailParentNode());
        poi.addBallCollider(entityParentNode);
        poi.addLineCollider(greatPathParentNode);
        poi.addBonusCollider(bonusParentNode);
        poi.addKillerCollider(killerParentNode);
        poi.addGoalCollider(goalParentNode);

        return true;
    }


    /**
     * Puts a detached poi and its tail back; it adds no colliders and does not reapply the common
     * settings.
     */
    public boolean reAttachPoi(PoiEntity poi) {
        entityParentNode.attachChild(poi);
        poiTailParentNode.attachChild(poi.getTailParentNode());
        return true;
    }


    public float getMaxSpeed() {
        return this.commonMaxSpeed;
    }

    /**
     * Updates every current child and stores the value for pois added later.
     */
    public void setMaxSpeed(float maxSpeed) {
        for (int n = 0; n < entityParentNode.getQuantity(); n++) {
            Entity currentEntity = (Entity) entityParentNode.getChild(n);
            currentEntity.setMaxSpeed(maxSpeed);
        }
        this.commonMaxSpeed = maxSpeed;
    }

    public float getElasticity() {
        return this.commonElasticity;
    }

    public void setElasticity(float commonElasticity) {
        for (int n = 0; n < entityParentNode.getQuantity(); n++) {
            Entity currentEntity = (Entity) entityParentNode.getChild(n);
            currentEntity.setElasticity(commonElasticity);
        }
        this.commonElasticity = commonElasticity;
    }

    @Override
    public void update(float tpf) {
        super.update(tpf);

        // The flag is only set here, never cleared, so one finished poi is enough.
        for (int i = 0; i < entityParentNode.getQuantity(); i++) {
            if (((PoiEntity) entityParentNode.getChild(i)).isCollidedWithFinish()) {
                isAnyPoiCollidedWithFinish = true;
            }
        }
    }

    public void init(Node sceneNode, Node greatPathParent, Node bonusParentNode, Node killerParentNode,
                     Node goalParentNode, boolean isBlending) {
        Renderer renderer = DisplaySystem.getDisplaySystem().getRenderer();

        poiTailParentNode = new Node("poiTailParent");


        TextureState tailTS = renderer.createTextureState();
        Texture tailTex = Load.Texture("poitail.png");
        tailTS.setTexture(tailTex, 0);
        poiTailParentNode.setRenderState(tailTS);
        // Takes the entity node's alpha state so the tails are drawn the same way as the pois.
        poiTailParentNode.setRenderState(entityParentNode.getRenderState(RenderState.RS_ALPHA));
        poiTailParentNode.setRenderQueueMode(entityParentNode.getRenderQueueMode());
        poiTailParentNode.setModelBound(new BoundingBox());
        poiTailParentNode.updateModelBound();

        sceneNode.attachChild(poiTailParentNode);
        // After attachChild the tail node is last; swapping puts it at the entity node's index and
        // moves the entity node to the end, so tails come before the pois in child order.
        sceneNode.swapChildren(sceneNode.getChildIndex(poiTailParentNode), sceneNode.getChildIndex(entityParentNode));

        // The inherited texture state gets the poi image for the bodies; the tail node has its own
        // texture.
        textureState.setTexture(Load.Texture("poi.png"), 0);

        this.greatPathParentNode = greatPathParent;
        this.bonusParentNode = bonusParentNode;
        this.killerParentNode = killerParentNode;
        this.goalParentNode = goalParentNode;

    }

    /**
     * Runs only the base setup, so no tail node, path nodes or colliders are set up; the overload
     * taking those nodes does that.
     */
    @Override
    @Deprecated
    public void afterRead(Node sceneNode, boolean isBlending) {
        super.afterRead(sceneNode, isBlending);
    }

    public void afterRead(Node sceneNode, Node greatPathParent, Node bonusParentNode,
                          Node killerParentNode, Node goalParentNode, boolean isBlending) {
        super.afterRead(sceneNode, isBlending);
        init(sceneNode, greatPathParent, bonusParentNode, killerParentNode, goalParentNode, isBlending);

        // Each existing poi gets its tail attached and its colliders added, the same way addEntity
        // wires a new one.
        if (entityParentNode.getQuantity() <= 0) return;

        ArrayList<Spatial> entities = entityParentNode.getChildren();
        PoiEntity currentEntity;

        for (int n = 0; n < entities.size(); n++) {
            currentEntity = (PoiEntity) entities.get(n);
            poiTailParentNode.attachChild(currentEntity.getTailParentNode());

            currentEntity.addBallCollider(entityParentNode);
            currentEntity.addLineCollider(greatPathParentNode);
            currentEntity.addBonusCollider(bonusParentNode);
            currentEntity.addKillerCollider(killerParentNode);
            currentEntity.addGoalCollider(goalParentNode);

        }

    }

    public Node getTailParentNode() {
        return poiTailParentNode;
    }

    @Override
    public void detachAllChildren() {
        super.detachAllChildren();
        // Tails are cleared too, since they are not children of the entity node.
        poiTailParentNode.detachAllChildren();
    }

    public boolean isIsDestroyForGood() {
        return commonIsDestroyForGood;
    }

    public void setIsDestroyForGood(boolean isDestroyForGood) {
        for (int n = 0; n < entityParentNode.getQuantity(); n++) {
            PoiEntity currentPoi = (PoiEntity) entityParentNode.getChild(n);
            currentPoi.setDestroyForGood(isDestroyForGood);
        }
        this.commonIsDestroyForGood = isDestroyForGood;
    }

    /**
     * Dying pois count as dead because killMe clears amIAlive at once.
     */
    public int getLivingPoiCount() {
        int count = 0;

        for (int i = 0; i < entityParentNode.getQuantity(); i++) {
            if (((PoiEntity) entityParentNode.getChild(i)).amIAlive()) count++;
        }
        return count;
    }

    /**
     * Counts only pois that report both alive and sleeping.
     */
    public int getSleepingPoiCount() {
        int count = 0;

        for (int i = 0; i < entityParentNode.getQuantity(); i++) {
            PoiEntity poi = ((PoiEntity) entityParentNode.getChild(i));
            if (poi.amIAlive() && poi.amISleeping()) count++;
        }
        return count;
    }

    public boolean isAnyPoiCollidedWithFinish() {
        return isAnyPoiCollidedWithFinish;
    }

    /**
     * Each poi's own flag is reset too; otherwise the next update would set the handler flag
     * again.
     */
    public void setAnyPoiCollidedWithFinish(boolean isAnyPoiCollidedWithFinish) {
        this.isAnyPoiCollidedWithFinish = isAnyPoiCollidedWithFinish;
        for (int i = 0; i < entityParentNode.getQuantity(); i++) {
            PoiEntity poi = ((PoiEntity) entityParentNode.getChild(i));
            poi.setCollidedWithFinish(isAnyPoiCollidedWithFinish);
        }
    }
}
