package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;

/**
 * The Box2D body that moves the entity.
 */
public class B2dBodyComponent implements Component, Pool.Poolable {
    public Body body;

    @Override
    public void reset() {
        body = null;
    }
}
