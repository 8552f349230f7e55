/*
 * Loading runs in two blocking stages on one AssetManager. load() reads the atlas and skin, then
 * scales the digits font and nine-patches to the current ScreenScale. initialize() queues the
 * shaders and sounds, waits, then hands them out to fields here and to the static Shaders slots.
 */
package app.ui2;

import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Owns the UI skin, its atlas, shaders and sounds as one shared INSTANCE. load() must run before
 * initialize(), because initialize() uses the AssetManager that load() stores.
 */
public class SkinManager {
    /**
     * Created eagerly; SoundHelper reads sounds and music through this reference, so they stay
     * null until initialize() finishes.
     */
    public static SkinManager INSTANCE = new SkinManager();
    public AssetManager assets;
    public Skin skin;
    private TextureAtlas atlas;
    public ShaderProgram uberShader;
    public ShaderProgram uberInstShader;
    /**
     * Set true only at the end of initialize(), after every shader and sound has been fetched.
     */
    public boolean loaded;

    public Sound buttonSound;
    public Sound coinSound;
    public Sound flySound;
    public Sound hitSound;
    public Sound loseSound;

    public Music music;

    private String skinDir = "skin";
    private String atlasFile = "ui_1080.txt";

    /**
     * Sets the font's scale and integer positioning. It then walks glyph ids from the font's first
     * glyph up to 255 in page 0, adds spaceAdv to each present glyph's advance and stores the
     * glyph back. A slot that throws is printed and skipped.
     */
    private void scaleFont(BitmapFont font, float scale){
        font.setUseIntegerPositions(true);
        BitmapFont.BitmapFontData data = font.getData();
        data.setScale(scale);
        int first = data.getFirstGlyph().id;
        float spaceAdv = 0;
        for (int i = first; i < 256; i++){
            BitmapFont.Glyph g = null;
            try{ g = data.glyphs[0][i]; }catch (Exception e) {e.printStackTrace();}
            if (g != null){
                g.xadvance += spaceAdv;
                data.setGlyph(g.id, g);
            }
        }
    }

    /**
     * Needs queueSoundLoads() and a finished load first, or get() has nothing to return. Music is
     * opened from the internal file through Gdx.audio, not taken from the store.
     */
    private void loadSounds(){
        buttonSound = assets.get("sound/button.mp3");
        coinSound = assets.get("sound/coin.mp3");
        flySound = assets.get("sound/fly.mp3");
        hitSound = assets.get("sound/hit.mp3");
        loseSound = assets.get("sound/lose.mp3");
        music = Gdx.audio.newMusic(Gdx.files.internal("sound/music.ogg"));
    }

    /**
     * Keys must match those queued in queueShaderLoads. The batch, font and shape programs go to
     * the static Shaders slots, and the two uber programs stay on this instance.
     */
    private void loadShaders() {
        Shaders.batchShader = assets.get("shaders/batch", ShaderProgram.class);
        Shaders.fontShader = assets.get("shaders/font", ShaderProgram.class);
        Shaders.shapeShader = assets.get("shaders/shape", ShaderProgram.class);
        uberShader = assets.get("shaders/uber", ShaderProgram.class);
        uberInstShader = assets.get("shaders/uberInst", ShaderProgram.class);
    }

    private void queueSoundLoads() {
        assets.load("sound/button.mp3", Sound.class);
        assets.load("sound/coin.mp3", Sound.class);
        assets.load("sound/fly.mp3", Sound.class);
        assets.load("sound/hit.mp3", Sound.class);
        assets.load("sound/lose.mp3", Sound.class);
        assets.load("sound/music.ogg", Sound.class);
    }

    /**
     * Each program is stored under a base name and built from the named vertex and fragment files.
     */
    private void queueShaderLoads() {
        ShaderProgramLoader.ShaderProgramParameter batchParams = new ShaderProgramLoader.ShaderProgramParameter();
        batchParams.vertexFile = "shaders/batch.vert";
        batchParams.fragmentFile = "shaders/batch.frag";
        assets.load("shaders/batch", ShaderProgram.class, batchParams);

        ShaderProgramLoader.ShaderProgramParameter fontParams = new ShaderProgramLoader.ShaderProgramParameter();
        fontParams.vertexFile = "shaders/font.vert";
        fontParams.fragmentFile = "shaders/font.frag";
        assets.load("shaders/font", ShaderProgram.class, fontParams);

        ShaderProgramLoader.ShaderProgramParameter shapeParams = new ShaderProgramLoader.ShaderProgramParameter();
        shapeParams.vertexFile = "shaders/shape.vert";
        shapeParams.fragmentFile = "shaders/shape.frag";
        assets.load("shaders/shape", ShaderProgram.class, shapeParams);

        ShaderProgramLoader.ShaderProgramParameter uberParams = new ShaderProgramLoader.ShaderProgramParameter();
        uberParams.vertexFile = "shaders/uber.vert";
        uberParams.fragmentFile = "shaders/uber.frag";
        assets.load("shaders/uber", ShaderProgram.class, uberParams);

        ShaderProgramLoader.ShaderProgramParameter uberInstParams = new ShaderProgramLoader.ShaderProgramParameter();
        uberInstParams.vertexFile = "shaders/uberInst.vert";
        uberInstParams.fragmentFile = "shaders/uberInst.frag";
        assets.load("shaders/uberInst", ShaderProgram.class, uberInstParams);
    }

    /**
     * Frees the skin, every asset the manager holds including the atlas, and the separately opened
     * music.
     */
    public void dispose(){
        skin.dispose();
        assets.dispose();
        music.dispose();
    }

    public void load(AssetManager assets){
        this.assets = assets;
        assets.load(skinDir + "/" + atlasFile, TextureAtlas.class);
        // Blocks until the atlas is loaded, so it can be fetched on the next line.
        assets.finishLoading();
        atlas = assets.get(skinDir + "/" + atlasFile);
        skin = new Skin();
        skin.addRegions(atlas);
        skin.load(Gdx.files.internal(skinDir + "/ui_skin.json"));
        // Only the first page texture gets nearest filtering; an atlas with no textures is left
        // alone.
        if (atlas.getTextures().size > 0) {
            atlas.getTextures().first().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
        // Uses ScreenScale.zoom, which starts at 1, so the font stays at its native size unless
        // zoom was changed first.
        scaleFont(skin.getFont("DigitsFont"), ScreenScale.zoom);
        // Reads ScreenScale.unitScale as it stands now, so ScreenScale should already reflect the
        // screen.
        scaleNinePatches();
    }

    public void initialize(){
        queueShaderLoads();
        queueSoundLoads();
        // Waits for all queued shaders and sounds, because the get() calls that follow need them
        // finished.
        assets.finishLoading();
        loadShaders();
        loadSounds();
        loaded = true;
    }

    /**
     * Sets each nine-patch drawable's total size to unitScale times its atlas region size: a
     * 30-pixel-wide region with unitScale 0.83 ends up 25 wide. The factor divides by the patch's
     * current width, so a repeat call with the same unitScale leaves sizes unchanged.
     */
    public void scaleNinePatches() {
        if (atlas == null) return;
        for (TextureAtlas.AtlasRegion r : atlas.getRegions()) {
            if (skin.getDrawable(r.name) == null) continue;
            Drawable d = skin.getDrawable(r.name);
            if (d instanceof NinePatchDrawable) {
                NinePatch patch = ((NinePatchDrawable) d).getPatch();
                patch.scale(ScreenScale.unitScale * r.getRegionWidth() / patch.getTotalWidth(),
                        ScreenScale.unitScale * r.getRegionHeight() / patch.getTotalHeight());
            }
        }
    }

    /**
     * Looks up by name in the skin, which holds the atlas regions added in load().
     */
    public TextureRegion getRegion(String name){
        return skin.getRegion(name);
    }

}
