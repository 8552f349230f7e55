/*
 * Scrolls the level each frame unless GameConfig.muted. Ground and tree segments that pass the
 * left edge jump behind the rightmost segment of equal width. Clouds that leave on the left
 * reappear at SPAWN_X at a random height. Tube pairs a full width past zero are removed with their
 * children. While a run is going and not over, a new pair is built every SPAWN_INTERVAL seconds.
 * PlayerSystem also uses removeEntity to take coins away, so it keeps bodies, parent lists and the
 * engine in step.
 */
package com.evdatix.flipflapbird.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.evdatix.flipflapbird.components.B2dBodyComponent;
import com.evdatix.flipflapbird.components.CloudComponent;
import com.evdatix.flipflapbird.components.LineComponent;
import com.evdatix.flipflapbird.components.ParentComponent;
import com.evdatix.flipflapbird.components.TransformComponent;

import app.game.GameConfig;
import app.game.RandomUtil;
import entities.LevelBuilder;

/**
 * The moving level while the game is not muted: ground-line and tree segments wrap round by their
 * Line width, clouds come round again, tube pairs come from the right during a run and go once
 * off screen with their children.
 */
public class LevelSystem extends EntitySystem {
    public static final float SPAWN_X = 24f;
    public static final float SPAWN_INTERVAL = 2.5f;

    private final ComponentMapper<B2dBodyComponent> bodyMapper = ComponentMapper.getFor(B2dBodyComponent.class);
    private final ComponentMapper<TransformComponent> transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<LineComponent> lineMapper = ComponentMapper.getFor(LineComponent.class);
    private final ComponentMapper<ParentComponent> parentMapper = ComponentMapper.getFor(ParentComponent.class);
    private final World world;
    private final LevelBuilder builder;
    private ImmutableArray<Entity> lines, clouds, parents;
    private float spawnTime;

    public LevelSystem(World world, LevelBuilder builder) {
        // Priority 2 runs this after PhysicsSystem (0) and PlayerSystem (1) and before
        // RenderSystem (3).
        super(2);
        this.world = world;
        this.builder = builder;
        // Here parents is still null, so reset only sets the spawn clock; the first pair thus
        // comes 1 second into a run.
        reset();
    }

    @Override
    public void addedToEngine(Engine engine) {
        lines = engine.getEntitiesFor(Family.all(LineComponent.class, B2dBodyComponent.class).get());
        clouds = engine.getEntitiesFor(Family.all(CloudComponent.class, B2dBodyComponent.class, TransformComponent.class).get());
        parents = engine.getEntitiesFor(Family.all(ParentComponent.class, B2dBodyComponent.class, TransformComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        if (GameConfig.muted) return;
        for (Entity line : lines) {
            Body body = bodyMapper.get(line).body;
            float width = lineMapper.get(line).width;
            // A left edge at or beyond -width means the segment has fully left; for example, width
            // 4 wraps once its center reaches -2.
            if (body.getPosition().x - width / 2 <= -width) {
                float lastLeft = body.getPosition().x - width / 2;
                // Only segments of exactly the same width count as one row. The moved segment's
                // left edge lands at the rightmost left edge plus width, so left edges -4, 0 and 4
                // send the first to left edge 8, center 10.
                for (int i = 0; i < lines.size(); i++) {
                    if (lineMapper.get(lines.get(i)).width == width) {
                        lastLeft = Math.max(lastLeft, bodyMapper.get(lines.get(i)).body.getPosition().x - width / 2);
                    }
                }
                body.setTransform(lastLeft + width + width / 2, body.getPosition().y, 0);
            }
        }
        for (Entity cloud : clouds) {
            Body body = bodyMapper.get(cloud).body;
            float halfWidth = transformMapper.get(cloud).scale.x / 2;
            if (body.getPosition().x + halfWidth < 0) {
                // Putting the center half a width past SPAWN_X places the cloud's left edge at 24.
                body.setTransform(SPAWN_X + halfWidth, RandomUtil.randomGap(), 0);
            }
        }
        // The loop walks a copy because removeEntity changes the family while it runs.
        for (Entity tube : parents.toArray(Entity.class)) {
            if (bodyMapper.get(tube).body != null
                    && bodyMapper.get(tube).body.getPosition().x + transformMapper.get(tube).scale.x < 0) {
                removeEntity(tube);
            }
        }
        if (GameConfig.started && !GameConfig.gameOver) {
            spawnTime += deltaTime;
            if (spawnTime >= SPAWN_INTERVAL) {
                // Zeroing rather than subtracting drops any overshoot past 2.5 seconds.
                spawnTime = 0;
                builder.buildTubes(SPAWN_X, RandomUtil.randomGap());
            }
        }
    }

    /**
     * Removes every tube pair and starts the spawn clock again.
     */
    public void reset() {
        spawnTime = SPAWN_INTERVAL - 1f;
        if (parents == null) return;
        for (Entity tube : parents.toArray(Entity.class)) {
            removeEntity(tube);
        }
    }

    /**
     * Removes an entity, its body and its children, and takes it out of any parent's children.
     */
    public void removeEntity(Entity entity) {
        ParentComponent parent = parentMapper.get(entity);
        if (parent != null) {
            // Children are copied and the list cleared first, so the recursive calls, which strip
            // the child from every parent's list, do not alter the list being walked.
            Array<Entity> children = new Array<Entity>(parent.children);
            parent.children.clear();
            for (Entity child : children) removeEntity(child);
        }
        for (int i = 0; i < parents.size(); i++) {
            parentMapper.get(parents.get(i)).children.removeValue(entity, true);
        }
        B2dBodyComponent body = bodyMapper.get(entity);
        if (body != null && body.body != null) {
            world.destroyBody(body.body);
            // Nulling the body stops a second removal of the same entity from destroying it twice.
            body.body = null;
        }
        getEngine().removeEntity(entity);
    }
}
