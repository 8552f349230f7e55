package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

/**
 * Animations by state; state 0 is the only one the factory sets.
 */
public class AnimationComponent implements Component, Pool.Poolable {
    public final IntMap<Animation> animations = new IntMap<Animation>();

    @Override
    public void reset() {
        animations.clear();
    }
}
