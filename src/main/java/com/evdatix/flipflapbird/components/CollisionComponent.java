package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

/**
 * The entity that this one has just hit, until the collision is handled.
 */
public class CollisionComponent implements Component, Pool.Poolable {
    public Entity collisionEntity;

    @Override
    public void reset() {
        collisionEntity = null;
    }
}
