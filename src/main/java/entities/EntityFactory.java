/*
 * Builds Ashley entities with a fluent builder. startEntity creates a pooled entity and stores it
 * in the single entity field. Each add method creates a pooled component from the engine, fills it
 * in and attaches it to that entity, and build adds the entity to the engine and returns it.
 * Because every chain shares that field, a chain must begin with startEntity and reach build
 * before the next one starts. Body methods also create Box2D bodies in the given world, with
 * filter bits that decide which shapes collide. The animation methods assemble frames from
 * SkinManager regions.
 */
package entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.evdatix.flipflapbird.components.AnimationComponent;
import com.evdatix.flipflapbird.components.B2dBodyComponent;
import com.evdatix.flipflapbird.components.CloudComponent;
import com.evdatix.flipflapbird.components.CollisionComponent;
import com.evdatix.flipflapbird.components.LineComponent;
import com.evdatix.flipflapbird.components.ParentComponent;
import com.evdatix.flipflapbird.components.PlayerComponent;
import com.evdatix.flipflapbird.components.StateComponent;
import com.evdatix.flipflapbird.components.TextureComponent;
import com.evdatix.flipflapbird.components.TransformComponent;
import com.evdatix.flipflapbird.components.TypeComponent;

import app.ui2.SkinManager;

import com.badlogic.ashley.core.PooledEngine;

public class EntityFactory {

    private final PooledEngine engine;
    private final World physicsWorld;
    /**
     * Null until the first startEntity call, and replaced by each later one.
     */
    private Entity entity;          // used to store components

    public EntityFactory(PooledEngine engine, World physicsWorld) {
        this.engine = engine;
        this.physicsWorld = physicsWorld;
    }

    /**
     * The field is not cleared, so the factory keeps pointing at this entity until the next
     * startEntity.
     */
    public Entity build() {
        engine.addEntity(entity);
        return entity;
    }

    public EntityFactory startEntity() {
        entity = engine.createEntity();
        return this;
    }

    /**
     * Stores the two-frame animation under key 0.
     */
    public EntityFactory addAnimation(String region) {
        AnimationComponent ac = engine.createComponent(AnimationComponent.class);
        ac.animations.put(0, createAnimation(region));
        entity.add(ac);
        return this;
    }

    public EntityFactory addCloud() {
        CloudComponent cloud = engine.createComponent(CloudComponent.class);
        entity.add(cloud);
        return this;
    }

    public EntityFactory addCoinAnimation() {
        AnimationComponent ac = engine.createComponent(AnimationComponent.class);
        ac.animations.put(0, createCoinAnimation());
        entity.add(ac);
        return this;
    }

    public EntityFactory addCollision() {
        CollisionComponent collisionComponent = engine.createComponent(CollisionComponent.class);
        entity.add(collisionComponent);
        return this;
    }

    public EntityFactory addKinematicBody(float x, float y, float width, float height, float velocityX) {
        B2dBodyComponent b2dBodyComp = engine.createComponent(B2dBodyComponent.class);
        // Width and height are halved because createBox takes half sizes; x, y is the
        // corner, e.g. x = 0 with width 10.45 puts the box middle at 5.225.
        b2dBodyComp.body = createBox(BodyDef.BodyType.KinematicBody, x, y, width / 2, height / 2, 1);
        // Initial horizontal velocity
        b2dBodyComp.body.setLinearVelocity(velocityX, 0);
        // User data links the body back to its entity, so code that holds only the body can reach
        // the entity.
        b2dBodyComp.body.setUserData(entity);
        entity.add(b2dBodyComp);
        return this;
    }

    /**
     * Unlike the box methods, x and y are the ball's centre, because createBall places the body
     * directly at them.
     */
    public EntityFactory addKinematicBall(float x, float y, float radius, float velocityX, boolean sensor) {
        B2dBodyComponent b2dBodyComp = engine.createComponent(B2dBodyComponent.class);
        b2dBodyComp.body = createBall(BodyDef.BodyType.KinematicBody, x, y, radius, 1, sensor);
        // Initial horizontal velocity
        b2dBodyComp.body.setLinearVelocity(velocityX, 0);
        b2dBodyComp.body.setUserData(entity);
        entity.add(b2dBodyComp);
        return this;
    }

    /**
     * Matches addKinematicBody except that it uses createSlab, whose fixture has category bits 0.
     */
    public EntityFactory addKinematicSlab(float x, float y, float width, float height, float velocityX) {
        B2dBodyComponent b2dBodyComp = engine.createComponent(B2dBodyComponent.class);
        b2dBodyComp.body = createSlab(BodyDef.BodyType.KinematicBody, x, y, width / 2, height / 2, 1);
        // Initial horizontal velocity
        b2dBodyComp.body.setLinearVelocity(velocityX, 0);
        b2dBodyComp.body.setUserData(entity);
        entity.add(b2dBodyComp);
        return this;
    }

    public EntityFactory addLine(float width) {
        LineComponent lineComponent = engine.createComponent(LineComponent.class);
        lineComponent.width = width;
        entity.add(lineComponent);
        return this;
    }

    /**
     * Adds the entities to pc.children in argument order. Called with no arguments, it adds none.
     */
    public EntityFactory addParent(Entity... entities) {
        ParentComponent pc = engine.createComponent(ParentComponent.class);
        pc.children.addAll(entities);
        entity.add(pc);
        return this;
    }

    public EntityFactory addPlayer() {
        PlayerComponent pc = engine.createComponent(PlayerComponent.class);
        entity.add(pc);
        return this;
    }

    public EntityFactory addLooping() {
        StateComponent state = engine.createComponent(StateComponent.class);
        state.isLooping = true;
        entity.add(state);
        return this;
    }

    public EntityFactory addTexture() {
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        entity.add(texture);
        return this;
    }

    /**
     * Unlike addTexture, this sets the region at once from SkinManager.
     */
    public EntityFactory addTextureRegion(String region) {
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        texture.region = SkinManager.INSTANCE.getRegion(region);
        entity.add(texture);
        return this;
    }

    /**
     * Width and height are stored in scale. x, y and zOrder are stored in position, with zOrder as
     * z.
     */
    public EntityFactory addTransform(float width, float height, float x, float y, float zOrder) {
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.scale.set(width, height);
        transform.position.x = x;
        transform.position.y = y;
        transform.position.z = zOrder;
        entity.add(transform);
        return this;
    }

    /**
     * The circle is centred on x and y, unlike addStaticBody and addKinematicBody, which treat x
     * and y as the lower-left corner.
     */
    public EntityFactory addDynamicBody(float x, float y, float radius) {
        B2dBodyComponent b2dBodyComp = engine.createComponent(B2dBodyComponent.class);
        b2dBodyComp.body = createCircle(BodyDef.BodyType.DynamicBody, x, y, radius, 1);
        b2dBodyComp.body.setUserData(entity);
        entity.add(b2dBodyComp);
        return this;
    }


    /**
     * No user data is set, so this body has no link back to its entity.
     */
    public EntityFactory addStaticBody(float x, float y, float width, float height) {
        B2dBodyComponent b2dBodyComp = engine.createComponent(B2dBodyComponent.class);
        b2dBodyComp.body = createBox(BodyDef.BodyType.StaticBody, x, y, width / 2, height / 2, 1);
        entity.add(b2dBodyComp);

        return this;
    }

    public EntityFactory addType(int type) {
        TypeComponent typeComponent = engine.createComponent(TypeComponent.class);
        typeComponent.type = type;
        entity.add(typeComponent);
        return this;
    }

    /**
     * Takes the regions region_01 and region_02, for example "bird_01" and "bird_02" for "bird",
     * and shows each for 0.3 s.
     */
    private Animation createAnimation(String region) {

        TextureRegion image1 = SkinManager.INSTANCE.getRegion(region + "_01");
        TextureRegion image2 = SkinManager.INSTANCE.getRegion(region + "_02");

        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.add(image1);
        frames.add(image2);

        return new Animation(0.3f, frames);
    }

    /**
     * Twelve frames, coin_01 to coin_12, at 0.1 s each, so one cycle lasts 1.2 s.
     */
    private Animation createCoinAnimation() {

        TextureRegion image1 = SkinManager.INSTANCE.getRegion("coin_01");
        TextureRegion image2 = SkinManager.INSTANCE.getRegion("coin_02");
        TextureRegion image3 = SkinManager.INSTANCE.getRegion("coin_03");
        TextureRegion image4 = SkinManager.INSTANCE.getRegion("coin_04");
        TextureRegion image5 = SkinManager.INSTANCE.getRegion("coin_05");
        TextureRegion image6 = SkinManager.INSTANCE.getRegion("coin_06");
        TextureRegion image7 = SkinManager.INSTANCE.getRegion("coin_07");
        TextureRegion image8 = SkinManager.INSTANCE.getRegion("coin_08");
        TextureRegion image9 = SkinManager.INSTANCE.getRegion("coin_09");
        TextureRegion image10 = SkinManager.INSTANCE.getRegion("coin_10");
        TextureRegion image11 = SkinManager.INSTANCE.getRegion("coin_11");
        TextureRegion image12 = SkinManager.INSTANCE.getRegion("coin_12");

        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.add(image1);
        frames.add(image2);
        frames.add(image3);
        frames.add(image4);
        frames.add(image5);
        frames.add(image6);
        frames.add(image7);
        frames.add(image8);
        frames.add(image9);
        frames.add(image10);
        frames.add(image11);
        frames.add(image12);

        return new Animation(0.1f, frames);
    }

    /**
     * The body's centre is at x, y. The fixture keeps its own copy of the shape, so the circle can
     * be disposed right after createFixture.
     */
    private Body createBall(BodyDef.BodyType type, float x, float y, float radius, float density, boolean sensor){

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x, y);
        Body body = physicsWorld.createBody(bodyDef);


        CircleShape circle = new CircleShape();
        circle.setRadius(radius);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        // These bit values pair with createCircle, whose maskBits is 0x0001 | 0x0004 = 0x0005 and covers
        // this categoryBits; change them together.
        fixtureDef.filter.categoryBits = 0x0004;
        fixtureDef.filter.maskBits = 0x0002;
        fixtureDef.density = density;
        // A sensor fixture reports contacts but gets no collision response.
        fixtureDef.isSensor = sensor;
        body.createFixture(fixtureDef);

        circle.dispose();

        return body;

    }

    private Body createCircle(BodyDef.BodyType type, float x, float y, float radius, float density) {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x, y);
        Body body = physicsWorld.createBody(bodyDef);


        CircleShape circle = new CircleShape();
        circle.setRadius(radius);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        // 0x0002 matches the maskBits set in createBall and createBox.
        fixtureDef.filter.categoryBits = 0x0002;
        // Accepts the box category (0x0001) and the ball category (0x0004).
        fixtureDef.filter.maskBits = 0x0001 | 0x0004;
        fixtureDef.density = density;
        // Only the circle sets friction, here to 1.
        fixtureDef.friction = 1;
        body.createFixture(fixtureDef);

        circle.dispose();

        return body;

    }

    private Body createSlab(BodyDef.BodyType type, float x, float y, float halfWidth, float halfHeight, float density) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        // Offsetting by the half sizes makes x, y the lower-left corner. For example, x 24 with
        // halfWidth 2.3 puts the centre at 26.3.
        bodyDef.position.set(x + halfWidth, y +halfHeight);
        Body body = physicsWorld.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Unlike the other shapes, categoryBits is 0 and maskBits keeps its default.
        fixtureDef.filter.categoryBits = 0x0000;
        fixtureDef.density = density;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
    }

    private Body createBox(BodyDef.BodyType type, float x, float y, float halfWidth, float halfHeight, float density) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(x + halfWidth, y +halfHeight);
        Body body = physicsWorld.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // categoryBits of 0x0001 is one of the bits in createCircle's maskBits of 0x0005.
        fixtureDef.filter.categoryBits = 0x0001;
        // Boxes collide only with circles. Balls, whose category is 0x0004, and other boxes, whose
        // category is 0x0001, are both outside this mask.
        fixtureDef.filter.maskBits = 0x0002;
        fixtureDef.density = density;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
    }

}
