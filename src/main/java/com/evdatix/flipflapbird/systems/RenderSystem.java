/*
 * Draws each entity that has a transform and a texture in one batch pass, ordered by position.z so
 * lower z is drawn first and appears behind. Where an entity has an animation for its current
 * state, that state's time is advanced and the key frame replaces its region before drawing.
 * Priority 3 makes it run after the physics, player and level systems, so it draws their results
 * from the same frame.
 */
package com.evdatix.flipflapbird.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.SortedIteratingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdatix.flipflapbird.components.AnimationComponent;
import com.evdatix.flipflapbird.components.StateComponent;
import com.evdatix.flipflapbird.components.TextureComponent;
import com.evdatix.flipflapbird.components.TransformComponent;

/**
 * Advances animations and draws every texture at its transform, lowest z first.
 */
public class RenderSystem extends SortedIteratingSystem {
    private final ComponentMapper<TransformComponent> transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<TextureComponent> textureMapper = ComponentMapper.getFor(TextureComponent.class);
    private final ComponentMapper<AnimationComponent> animationMapper = ComponentMapper.getFor(AnimationComponent.class);
    private final ComponentMapper<StateComponent> stateMapper = ComponentMapper.getFor(StateComponent.class);
    private final Batch batch;
    private final Camera camera;

    public RenderSystem(Batch batch, Camera camera) {
        super(Family.all(TransformComponent.class, TextureComponent.class).get(),
                (a, b) -> Float.compare(a.getComponent(TransformComponent.class).position.z,
                        b.getComponent(TransformComponent.class).position.z), 3);
        this.batch = batch;
        this.camera = camera;
    }

    @Override
    public void update(float deltaTime) {
        // The camera is updated before its combined matrix goes to the batch, so a camera moved
        // this frame is used.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        // White clears any tint left on the batch from earlier drawing.
        batch.setColor(Color.WHITE);
        batch.begin();
        super.update(deltaTime);
        batch.end();
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TextureComponent texture = textureMapper.get(entity);
        AnimationComponent animation = animationMapper.get(entity);
        StateComponent state = stateMapper.get(entity);
        // Time advances only while the current state has an animation, and it advances even when
        // muted.
        if (animation != null && state != null && animation.animations.get(state.state) != null) {
            state.time += deltaTime;
            Animation frames = animation.animations.get(state.state);
            texture.region = (TextureRegion) frames.getKeyFrame(state.time, state.isLooping);
        }
        // An entity with no region is skipped instead of drawn.
        if (texture.region == null) return;
        TransformComponent transform = transformMapper.get(entity);
        // The position is the lower left corner and the scale is the size in world units.
        batch.draw(texture.region, transform.position.x, transform.position.y, transform.scale.x, transform.scale.y);
    }
}
