/*
 * Holds an animation state key, the time spent in it and whether it loops. RenderSystem advances
 * the time and picks frames from these. reset zeroes all three.
 */
package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Animation state and its running time.
 */
public class StateComponent implements Component, Pool.Poolable {
    public int state;
    public float time;
    public boolean isLooping;

    @Override
    public void reset() {
        state = 0;
        time = 0;
        isLooping = false;
    }
}
