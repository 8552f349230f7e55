/*
 * Lists the entities tied to this one. LevelSystem.removeEntity removes them along with it. reset
 * empties the list so a pooled component starts bare.
 */
package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Entities that go together with this one.
 */
public class ParentComponent implements Component, Pool.Poolable {
    public final Array<Entity> children = new Array<Entity>();

    @Override
    public void reset() {
        children.clear();
    }
}
