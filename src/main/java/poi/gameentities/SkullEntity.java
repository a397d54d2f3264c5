/*
 * A bonus drawn with two textures through the bonus shader, which dissolves it once acquired while
 * it wobbles about the z axis. The argument constructor and read set up the textures and shader;
 * the default constructor leaves the shader null until read runs.
 */
package poi.gameentities;

import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.state.GLSLShaderObjectsState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.Timer;
import com.jme.util.export.JMEImporter;

import java.io.IOException;

import poi.Load;

public class SkullEntity extends BonusEntity {

    static final long serialVersionUID = 1L;

    protected static TextureState staticTextureState = null;

    protected GLSLShaderObjectsState ss;


    public SkullEntity() {
        super();
        ss = null;
    }


    public SkullEntity(String name, float radius, float mass) {
        super(name, radius, mass);

        afterRead();
    }


    @Override
    public void update(float tpf) {
        super.update(tpf);
        float time = Timer.getTimer().getTimeInSeconds();
        ss.setUniform("time", time + timeBias);
        // Once acquired the level rises as destroyCountDown falls, e.g. 1.0 left gives 1 - 1.0 /
        // 2.0 = 0.5; otherwise it stays -1.
        ss.setUniform("destroyLevel", ((amIAcquired) ? (1.0f - destroyCountDown / 2.0f) : (-1.0f)));

        Quaternion q = new Quaternion();
        // Swings between -0.333 and 0.333 radians; adding timeBias shifts the phase of the swing.
        q.fromAngleAxis(FastMath.sin(time + timeBias) * 0.333f, Vector3f.UNIT_Z);
        this.setLocalRotation(q);
    }


    @Override
    public void read(JMEImporter importer) throws IOException {
        super.read(importer);
        afterRead();
    }


    public void afterRead() {
        if (SkullEntity.staticTextureState == null) {
            SkullEntity.staticTextureState = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
            SkullEntity.staticTextureState.setEnabled(true);
            SkullEntity.staticTextureState.setTexture(Load.Texture("skullTop.png"), 0);
            // Units 0 and 1 match the texTop and texBottom uniforms set below.
            SkullEntity.staticTextureState.setTexture(Load.Texture("skullBottom.png"), 1);
        }

        this.setRenderState(SkullEntity.staticTextureState);

        ss = Load.Shader("bonusShader");
        ss.setUniform("texTop", 0);
        ss.setUniform("texBottom", 1);
        ss.setUniform("destroyLevel", -1.0f);
        this.setRenderState(ss);
    }
}
