/*
 * Static slots for the batch, font and shape shader programs, which SkinManager fills from its
 * asset store.
 */
package app.ui2;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class Shaders {
    public static ShaderProgram fontShader;
    public static ShaderProgram batchShader;
    public static ShaderProgram shapeShader;

    public static void dispose(){
        fontShader.dispose();
        batchShader.dispose();
    }
}
