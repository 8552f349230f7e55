package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * A segment of a scrolling row, and the segment width it wraps by.
 */
public class LineComponent implements Component, Pool.Poolable {
    public float width;

    @Override
    public void reset() {
        width = 0;
    }
}
