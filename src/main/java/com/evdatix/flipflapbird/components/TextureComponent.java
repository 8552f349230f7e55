/*
 * Holds the region RenderSystem draws. An animation may overwrite it every frame, and a null
 * region is skipped.
 */
package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * The region drawn at the entity's transform.
 */
public class TextureComponent implements Component, Pool.Poolable {
    public TextureRegion region;

    @Override
    public void reset() {
        region = null;
    }
}
