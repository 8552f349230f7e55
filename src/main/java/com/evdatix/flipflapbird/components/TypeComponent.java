/*
 * Holds an entity's kind code. PlayerSystem treats 1 as an obstacle and 3 as a coin.
 */
package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * 0 player, 1 obstacle, 3 coin.
 */
public class TypeComponent implements Component, Pool.Poolable {
    public int type;

    @Override
    public void reset() {
        type = 0;
    }
}
