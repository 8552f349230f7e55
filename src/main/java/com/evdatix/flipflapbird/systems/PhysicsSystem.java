/*
 * Advances the Box2D world in fixed 1/60 s steps unless GameConfig.muted. It then moves each
 * transform so its lower left corner sits at its body's center minus half its size. Priority 0
 * makes this the first system each frame.
 */
package com.evdatix.flipflapbird.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.evdatix.flipflapbird.components.B2dBodyComponent;
import com.evdatix.flipflapbird.components.TransformComponent;

import app.game.GameConfig;

/**
 * Steps the world while the game is not muted and puts each transform's corner under its body.
 */
public class PhysicsSystem extends IteratingSystem {
    public static final float GRAVITY = -35f;
    private static final float STEP = 1 / 60f;

    private final ComponentMapper<TransformComponent> transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<B2dBodyComponent> bodyMapper = ComponentMapper.getFor(B2dBodyComponent.class);
    private final World world;
    private final Vector2 gravity = new Vector2();
    private float accumulator;

    public PhysicsSystem(World world) {
        super(Family.all(TransformComponent.class, B2dBodyComponent.class).get(), 0);
        this.world = world;
    }

    @Override
    public void update(float deltaTime) {
        if (!GameConfig.muted) {
            // Gravity is set again every frame, so a change to gravityScale takes effect at once;
            // scale 1 gives -35.
            world.setGravity(gravity.set(0, GRAVITY * GameConfig.gravityScale));
            // Capping each frame at 0.25 s limits one update to at most 15 steps after a stall.
            accumulator += Math.min(deltaTime, 0.25f);
            while (accumulator >= STEP) {
                world.step(STEP, 6, 2);
                accumulator -= STEP;
            }
        }
        super.update(deltaTime);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TransformComponent transform = transformMapper.get(entity);
        Vector2 bodyPosition = bodyMapper.get(entity).body.getPosition();
        // This runs even when muted, so transforms still follow bodies moved by setTransform.
        transform.position.x = bodyPosition.x - transform.scale.x / 2;
        transform.position.y = bodyPosition.y - transform.scale.y / 2;
    }
}
