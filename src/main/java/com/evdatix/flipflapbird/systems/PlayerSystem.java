/*
 * Drives the bird: flap sets its upward speed, and the contact listener records what it touches
 * during world steps, which this system then handles once per frame. It registers itself as the
 * world's contact listener. With priority 1 it runs after PhysicsSystem's steps have filled
 * CollisionComponent and before LevelSystem and RenderSystem.
 */
package com.evdatix.flipflapbird.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.evdatix.flipflapbird.components.B2dBodyComponent;
import com.evdatix.flipflapbird.components.CollisionComponent;
import com.evdatix.flipflapbird.components.PlayerComponent;
import com.evdatix.flipflapbird.components.TypeComponent;

import app.game.GameConfig;
import app.ui2.SoundHelper;

/**
 * The bird: flaps on a tap, and handles what it hits: an obstacle (type 1) ends the run with
 * message 1, a coin (type 3) scores with message 14 and goes.
 */
public class PlayerSystem extends IteratingSystem implements ContactListener {
    public static final float FLAP_VELOCITY = 13f;

    private final ComponentMapper<CollisionComponent> collisionMapper = ComponentMapper.getFor(CollisionComponent.class);
    private final ComponentMapper<TypeComponent> typeMapper = ComponentMapper.getFor(TypeComponent.class);
    private final ComponentMapper<B2dBodyComponent> bodyMapper = ComponentMapper.getFor(B2dBodyComponent.class);

    public PlayerSystem(World world) {
        super(Family.all(PlayerComponent.class, CollisionComponent.class, B2dBodyComponent.class).get(), 1);
        // Setting this listener replaces any other contact listener on this world.
        world.setContactListener(this);
    }

    public void flap() {
        if (GameConfig.muted || GameConfig.gameOver) return;
        for (Entity player : getEntities()) {
            // The velocity is set, not added, so each flap gives the same rise whatever the fall
            // speed.
            bodyMapper.get(player).body.setLinearVelocity(0, FLAP_VELOCITY);
        }
        // The sound plays even when no entity matches the family.
        SoundHelper.playFlySound();
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        CollisionComponent collision = collisionMapper.get(entity);
        Entity hit = collision.collisionEntity;
        // Clearing first means each recorded hit is handled once, even when it is ignored.
        collision.collisionEntity = null;
        // After game over, further hits are dropped, so message 1 goes out once per run.
        if (hit == null || GameConfig.gameOver || typeMapper.get(hit) == null) return;
        if (typeMapper.get(hit).type == 1) {
            GameConfig.gameOver = true;
            // Clearing started also stops LevelSystem from spawning more tubes.
            GameConfig.started = false;
            SoundHelper.playHitSound();
            MessageManager.getInstance().dispatchMessage(1);
        } else if (typeMapper.get(hit).type == 3) {
            // LevelSystem destroys the coin's body and removes it from any parent's children
            // before it leaves the engine.
            getEngine().getSystem(LevelSystem.class).removeEntity(hit);
            MessageManager.getInstance().dispatchMessage(14);
        }
    }

    private void record(Object self, Object other) {
        // Bodies whose user data is not an Entity are ignored, and only a side that has a
        // CollisionComponent records.
        if (!(self instanceof Entity) || !(other instanceof Entity)) return;
        CollisionComponent collision = collisionMapper.get((Entity) self);
        if (collision == null) return;
        // An obstacle is never overwritten by a coin touched in the same step.
        TypeComponent type = typeMapper.get((Entity) other);
        if (collision.collisionEntity == null || (type != null && type.type == 1)) {
            collision.collisionEntity = (Entity) other;
        }
    }

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        // Both orders are tried because either fixture may belong to the bird.
        record(a, b);
        record(b, a);
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
