/*
 * A ball that carries a point force at its centre, drawn with a shared repeller texture and its
 * own shader. Each update advances the ball, passes the current time plus its time bias to the
 * shader and moves the force to the ball's position. The force's strength, attenuations and
 * constancy are set through this class, and removing the repeller flags the force for removal. The
 * force and overlay colour are saved; texture and shader are rebuilt by afterRead after reading.
 */
package poi.gameentities;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jme.util.export.JMEExporter;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;
import poi.physics.PointForce;

/**
 * A ball entity that exerts a point force from its position.
 *
 */
public class RepellerEntity extends BallEntity {

    static final long serialVersionUID = 1L;

    /**
     * One texture state shared by every repeller, created on first use.
     */
    protected static TextureState staticTextureState = null;

    protected GLSLShaderObjectsState ss;
    protected ColorRGBA overlayColor;

    protected PointForce pointForce;


    /**
     * Leaves shader and force null; read restores the force and afterRead the shader, and the
     * force getters and setters need both.
     */
    public RepellerEntity() {
        super();
        ss = null;
        overlayColor = new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f);

        pointForce = null;
    }


    public RepellerEntity(String name, float radius, float mass) {
        super(name, radius, mass);

        ss = null;
        overlayColor = new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f);

        if (RepellerEntity.staticTextureState == null) {
            RepellerEntity.staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            RepellerEntity.staticTextureState.setEnabled(true);
            RepellerEntity.staticTextureState.setTexture(Load.Texture("repeller.png"), 0);
        }


        this.setRenderState(RepellerEntity.staticTextureState);


        ss = Load.Shader("repellerShader");
        ss.setUniform("texture", 0);
        ss.setUniform("overlayColor", overlayColor);
        this.setRenderState(ss);

        // The force starts at the entity's translation and is kept in step with it by update.
        pointForce = new PointForce(localTranslation, 0, true);
    }

    public void setForceAttenuations(float linear, float quadratic, float invLinear, float invQuadratic) {
        pointForce.setAttenuations(linear, quadratic, invLinear, invQuadratic);
    }

    public void setForceStrength(float strength) {
        pointForce.setStrength(strength);
    }

    public void setForceConstant(boolean isConstant) {
        pointForce.setConstant(isConstant);
    }

    public float getForceStrength() {
        return pointForce.getStrength();
    }

    public float getForceLinearAtt() {
        return pointForce.getLinearAttenuation();
    }

    public float getForceQuadraticAtt() {
        return pointForce.getQuadraticAttenuation();
    }

    public float getForceLinearInv() {
        return pointForce.getInvLinearAttenuation();
    }

    public float getForceQuadraticInv() {
        return pointForce.getInvQuadraticAttenuation();
    }

    @Override
    public void update(float tpf) {
        super.update(tpf);
        float time = Timer.getTimer().getTimeInSeconds();
        ss.setUniform("time", time + timeBias);

        // Re-placed every frame so the force follows the repeller as it moves.
        pointForce.setLocation(getPos());

    }

    public ColorRGBA getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(ColorRGBA color) {
        overlayColor = color;
        // Requires the shader from the argument constructor or afterRead.
        ss.setUniform("overlayColor", color);
    }

    public PointForce getPointForce() {
        return pointForce;
    }

    @Override
    public boolean removeFromParent() {
        // The force is only flagged here; whatever holds it is left to drop it.
        pointForce.setRemoveMe(true);
        return super.removeFromParent();
    }

    @Override
    public void read(JMEImporter importer) throws IOException {
        super.read(importer);

        try {
            overlayColor = (ColorRGBA) importer.getCapsule(this).readSavable("overlayColor", ColorRGBA.white);
            // A missing force is replaced by one at the origin.
            pointForce = (PointForce) importer.getCapsule(this).readSavable("pointForce", new PointForce(Vector3f.ZERO, 0, true));
        } catch (IOException exc) {
            throw exc;
        }

        // Texture and shader are not stored, so they are rebuilt here.
        afterRead();
    }

    @Override
    public void write(JMEExporter exporter) throws IOException {
        super.write(exporter);

        try {
            exporter.getCapsule(this).write(overlayColor, "overlayColor", ColorRGBA.white);
            exporter.getCapsule(this).write(pointForce, "pointForce", null);
        } catch (IOException exc) {
            throw exc;
        }
    }

    @Override
    public Class getClassTag() {
        return this.getClass();
    }

    /**
     * Same render setup as the argument constructor, without creating the force, which read has
     * already restored.
     */
    public void afterRead() {
        if (RepellerEntity.staticTextureState == null) {
            RepellerEntity.staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            RepellerEntity.staticTextureState.setEnabled(true);
            RepellerEntity.staticTextureState.setTexture(Load.Texture("repeller.png"), 0);
        }

        this.setRenderState(RepellerEntity.staticTextureState);

        ss = Load.Shader("repellerShader");
        ss.setUniform("texture", 0);
        ss.setUniform("overlayColor", overlayColor);
        this.setRenderState(ss);
    }
}
