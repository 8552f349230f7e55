/*
 * Runs the game through a harness and checks level rules by moving Box2D bodies directly, then
 * waiting real time for the game's systems to react. Each step that reads or moves game state goes
 * through run. setUp records messages 1 and 14 and sets the gravity scale to 0. The tests cover
 * the ceiling, a coin score, an obstacle hit, wrapping of ground and tree segments, and removal of
 * an off-screen tube pair while a cloud comes back round.
 */
package com.evdatix.flipflapbird.systems;

import static org.junit.Assert.*;
import static screens.GameHarness.*;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.physics.box2d.Body;
import com.evdatix.flipflapbird.components.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.game.GameConfig;

/**
 * The rules the runs rest on, in a running game whose world goes on (not muted) without gravity.
 */
public class LevelRulesTest {
    final List<Integer> messages = new ArrayList<>();

    @Before public void setUp() throws Exception {
        start(false);
        run(() -> {
            // The varargs registration listens for codes 1 and 14 only, and they are stored in
            // arrival order.
            MessageManager.getInstance().addListeners(msg -> messages.add(msg.message), 1, 14);
            GameConfig.muted = false;
            // With gravity off, a placed body keeps the position and velocity the test gives it.
            GameConfig.gravityScale = 0;
            return null;
        });
    }

    @After public void tearDown() { stop(); }

    static Body body(Entity e) { return e.getComponent(B2dBodyComponent.class).body; }
    static Entity[] all(Class<? extends Component> type) {
        return screen().engine.getEntitiesFor(Family.all(type).get()).toArray(Entity.class);
    }

    @Test public void ceilingIsHarmlessCoinScoresOnceObstacleEndsTheRunOnce() throws Exception {
        // The player is sent upward from y 26.5; after 300 ms neither a game over nor any message
        // may have come, so the ceiling does no harm.
        run(() -> { body(screen().player).setTransform(5, 26.5f, 0); body(screen().player).setLinearVelocity(0, 5); return null; });
        Thread.sleep(300);
        run(() -> {
            assertFalse(GameConfig.gameOver);
            assertTrue(messages.isEmpty());
            // the bird at the coin of a new pair, the pair moving past it
            body(screen().player).setTransform(5, 15, 0);
            body(screen().player).setLinearVelocity(0, 0);
            screen().levelBuilder.buildTubes(4, 15);
            return null;
        });
        waitFor(() -> messages.contains(14), 1);
        run(() -> {
            // After the coin message, no entity of any type other than 0 or 1 is left, and the
            // pair's parent keeps three children.
            assertEquals(0, all(TypeComponent.class).length - count(1) - count(0));
            assertEquals(4, all(ParentComponent.class)[0].getComponent(ParentComponent.class).children.size + 1);
            body(screen().player).setTransform(5, 20, 0);
            return null;
        });
        waitFor(() -> GameConfig.gameOver, 1);
        run(() -> { body(screen().player).setTransform(5, 6, 0); return null; });
        Thread.sleep(300);
        // Exactly one 14 and then one 1: the second contact at y 6, after the run ended, sends
        // nothing more.
        assertEquals(Arrays.asList(14, 1), messages);
    }

    /**
     * Counts the entities with a TypeComponent whose type equals the given value, scanning them
     * all on each call.
     */
    static int count(int type) {
        int n = 0;
        for (Entity e : all(TypeComponent.class)) if (e.getComponent(TypeComponent.class).type == type) n++;
        return n;
    }

    @Test public void groundAndTreeSegmentsWrapRoundWithoutGaps() throws Exception {
        run(() -> {
            for (Entity e : all(LineComponent.class)) {
                float w = e.getComponent(LineComponent.class).width;
                // Any segment whose left edge is left of x 1 is pushed wholly left of x 0, with
                // its right edge at -0.01, so it has to wrap round.
                if (body(e).getPosition().x - w / 2 < 1) body(e).setTransform(-w / 2 - 0.01f, body(e).getPosition().y, 0);
            }
            return null;
        });
        Thread.sleep(200);
        run(() -> {
            for (float w : new float[] {10.45f, 9.4f}) {
                List<Float> lefts = new ArrayList<>();
                for (Entity e : all(LineComponent.class)) {
                    if (e.getComponent(LineComponent.class).width == w) lefts.add(body(e).getPosition().x - w / 2);
                }
                lefts.sort(null);
                // For width 10.45, the five lefts must be L, L+10.45 and so on up to L+41.8, each
                // within 0.01, with L above -10.45. This shows the pushed segment was moved on and
                // no gap opened.
                assertEquals(5, lefts.size());
                assertTrue(lefts.get(0) > -w);
                for (int i = 1; i < 5; i++) assertEquals(w, lefts.get(i) - lefts.get(i - 1), 0.01f);
            }
            return null;
        });
    }

    @Test public void tubesGoOffScreenWithTheirChildrenAndCloudsComeRound() throws Exception {
        int[] bodies = new int[1];
        run(() -> {
            bodies[0] = screen().world.getBodyCount();
            screen().levelBuilder.buildTubes(-6, 15);
            // The new pair adds five bodies.
            assertEquals(bodies[0] + 5, screen().world.getBodyCount());
            body(all(CloudComponent.class)[0]).setTransform(-10, 15, 0);
            return null;
        });
        Thread.sleep(200);
        run(() -> {
            assertEquals(0, all(ParentComponent.class).length);
            assertEquals(0, count(3));
            // The body count is back to its value before the pair, so all five bodies were
            // destroyed.
            assertEquals(bodies[0], screen().world.getBodyCount());
            Body cloud = body(all(CloudComponent.class)[0]);
            assertTrue(cloud.getPosition().x > 20);
            // The cloud moved to x -10 comes back past x 20 at a height from 14 up to below 23.
            assertTrue(cloud.getPosition().y >= 14 && cloud.getPosition().y < 23);
            return null;
        });
    }
}
