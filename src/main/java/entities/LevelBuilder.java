/*
 * Lays out a level's entities through one EntityFactory: the player, the ground layers, the
 * background clouds and pairs of tubes. Each method runs complete startEntity-to-build chains.
 * Every horizontal velocity here is zero or negative, so the kinematic pieces move left. The line,
 * tubes and coins share speed 4, while trees and clouds move more slowly.
 */
package entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;

import app.game.RandomUtil;
import app.ui2.SkinManager;

import com.badlogic.ashley.core.PooledEngine;

public class LevelBuilder {

    private final EntityFactory factory;

    public LevelBuilder(PooledEngine engine, World physicsWorld) {
        factory = new EntityFactory(engine, physicsWorld);
    }

    public Entity createPlayerEntity(String region) {

        TextureRegion image = SkinManager.INSTANCE.getRegion(region + "_01");

        // Width is fixed at 2 and height is 2 / ratio, which keeps the sprite's proportions. For
        // example, a 64x48 region gives a ratio of 1.333 and a height of 1.5.
        float ratio = (float) image.getRegionWidth() / (float) image.getRegionHeight();

        return factory.startEntity()
                .addTransform(2.0f, 2.0f / ratio, 5.0f, 15.0f, 1.0f)
                .addDynamicBody(5.0f, 15.0f, 0.8f)
                .addPlayer()
                .addTexture()
                .addLooping()
                .addAnimation(region)
                .addType(0)
                .addCollision()
                .build();
    }

    public void buildGround() {

        // A static box 21 by 5 from the origin, drawn at z 2.
        factory.startEntity()
                .addTransform(21.0f, 5.0f, 0.0f, 0.0f, 2.0f)
                .addStaticBody(0, 0, 21.0f, 5.0f)
                .addTextureRegion("ground")
                .build();

        // Five strips 10.45 wide, laid end to end from x 0 to 52.25 at y 5, moving left at 4.
        for(int i = 0; i < 5; i++) {

            factory.startEntity()
                    .addTransform(10.45f, 0.92f, i * 10.45f, 5.0f, 3.0f)
                    .addKinematicBody(i * 10.45f, 5.0f, 10.45f, 0.92f, -4.0f)
                    .addTextureRegion("line_ground")
                    .addLine(10.45f)
                    .addType(1)
                    .build();
        }


        // Five tree slabs 9.4 wide, spanning x 0 to 47 on top of the strip, which ends at 5 + 0.92
        // = 5.92. They move left at 1.
        for(int i = 0; i < 5; i++) {

            factory.startEntity()
                    .addTransform(9.4f, 3.14f, i * 9.4f, 5.92f, 0.0f)
                    .addKinematicSlab(i * 9.4f, 5.92f, 9.4f, 3.14f, -1.0f)
                    .addLine(9.4f)
                    .addTextureRegion("trees")
                    .build();
        }

        // A body only, with no transform or texture: a static box from y 27 to 32.
        factory.startEntity().addStaticBody(0, 27.0f, 21.0f, 5.0f).build();

    }

    public void buildBackground() {

        factory.startEntity().addTransform(21.0f, 25.0f, 0.0f, 5.0f, -5.0f).addTextureRegion("background").build();

        // Each cloud's body gets its own random height from RandomUtil.randomGap, while its
        // transform is given a fixed y.
        float positionY = RandomUtil.randomGap();

        factory.startEntity().addTransform(4.60f, 3.17f, 24.0f, 14.0f, -4.0f).addKinematicSlab(24.0f, positionY, 4.6f, 3.17f, -1.5f)
                .addCloud().addTextureRegion("cloud_big").build();

        positionY = RandomUtil.randomGap();

        factory.startEntity().addTransform(3.17f, 2.0f, 24.0f, 18.0f, -3.0f).addKinematicSlab(24.0f, positionY, 3.17f, 2.0f, -2.0f)
                .addCloud().addTextureRegion("cloud_middle").build();

        for(int i = 0; i < 3; i++) {

            positionY = RandomUtil.randomGap();

            // Small clouds start at x 24 plus i times a random 3 to 7, so the first one starts at
            // exactly 24. Their speed falls between 2.5 and 3.5 to the left.
            factory.startEntity().addTransform(2.45f, 1.73f, 24.0f, 20.0f, -2.0f).addKinematicSlab(24.0f + i * RandomUtil.randomRange(3.0f, 7.0f), positionY, 2.45f, 1.73f, -2.5f - RandomUtil.randomRange(0.0f,1.0f))
                    .addCloud().addTextureRegion("cloud_small").build();
        }

    }

  // Builds a pair of tubes around a gap centred at centerY, with a coin inside the gap
  public void buildTubes(float x, float centerY) {

        // Caps are 2.75 wide against the 2.0-wide tube. Shifting left by 0.375, half of the 0.75
        // overhang, centres them.
        float capX = x - 0.375f;
        // The gap reaches 2.95 either side of centerY. For centerY 12, the bottom cap spans 7.55
        // to 9.05, the bottom tube spans -10.45 to 7.55, the top cap spans 14.95 to 16.45 and the
        // top tube spans 16.45 to 34.45.
        float bottomCapY = centerY - 1.5f - 2.95f;
        Entity bottomCap = factory.startEntity().addTransform(2.75f, 1.5f, capX, bottomCapY, 0.0f)
                       .addKinematicBody(capX, bottomCapY, 2.75f, 1.5f, -4.0f)
                       .addTextureRegion("tube_cap_bottom").addType(1).build();

        float bottomTubeY = centerY - 18.0f - 1.5f - 2.95f;
        Entity bottomTube = factory.startEntity().addTransform(2.0f, 18.0f, x, bottomTubeY, 0.0f)
                       .addKinematicBody(x, bottomTubeY, 2.0f, 18.0f, -4.0f)
                       .addTextureRegion("tube_bottom").addType(1).build();

        float topCapY = centerY + 2.95f;
        Entity topCap = factory.startEntity().addTransform(2.75f, 1.5f, capX, topCapY, 0.0f)
                       .addKinematicBody(capX, topCapY, 2.75f, 1.5f, -4.0f)
                       .addTextureRegion("tube_cap_top").addType(1).build();

        // x + 1 is the middle of the 2-wide tube. The 1.6 transform is twice the 0.8 ball radius.
        float coinX = x + 1.0f;
        Entity coin = factory.startEntity().addTransform(1.6f, 1.6f, coinX, centerY, 1.0f)
                       .addKinematicBall(coinX, centerY, 0.80f, -4.0f, true)
                       .addTexture().addLooping().addCoinAnimation().addType(3).build();

        float topTubeY = centerY + 1.5f + 2.95f;
        // Built last so that addParent can list the other four entities, which makes the top tube
        // their parent.
        factory.startEntity().addTransform(2.0f, 18.0f, x, topTubeY, 0.0f)
                       .addKinematicBody(x, topTubeY, 2.0f, 18.0f, -4.0f)
                       .addParent(bottomCap, bottomTube, topCap, coin)
                       .addTextureRegion("tube_top").addType(1).build();



    }
}
