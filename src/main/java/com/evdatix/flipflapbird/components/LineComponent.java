package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * A segment of a scrolling row; reset_y is the segment width it wraps by.
 */
public class LineComponent implements Component, Pool.Poolable {
    public float reset_y;

    @Override
    public void reset() {
        reset_y = 0;
    }
}
