/*
 * Checks the game's rules one at a time. Some tests build Panda, Tile, Hurdle and SimpleButton
 * objects directly and step them in fixed 1/60 s frames with no game running. The rest start the
 * game through Play's helpers, reach a map, a run or a menu by taps and drags, and read the world
 * back. Every test that uses the running game calls home() both before and after its steps, so
 * each one starts from the home screen.
 */
package com.torvitec.pandaworld;

import static com.torvitec.pandaworld.Play.*;
import static org.junit.Assert.*;

import com.torvitec.pandaworld.GameObjects.Background;
import com.torvitec.pandaworld.GameObjects.Hurdle;
import com.torvitec.pandaworld.GameObjects.Money;
import com.torvitec.pandaworld.GameObjects.Panda;
import com.torvitec.pandaworld.GameObjects.ScrollHandler;
import com.torvitec.pandaworld.GameObjects.Store;
import com.torvitec.pandaworld.GameObjects.Tile;
import com.torvitec.pandaworld.GameWorld.GameWorld.GameState;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;
import com.torvitec.pandaworld.ui.SimpleButton;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules the jobs rest on: the map builder, the panda's moves, collisions, store, speed, records. */
public class GameRulesTest {

    /**
     * One 60 Hz frame. With GRAVITY at 1000, each step adds about 16.7 px/s of downward speed.
     */
    private static final float STEP = 1 / 60f;
    /**
     * The four row tops, 72 px apart and starting from the ground at 456. The first test checks
     * that tiles sit on these rows, coins 40 px above them and hurdles 36 px above them.
     */
    private static final List<Float> ROWS = Arrays.asList(456f, 384f, 312f, 240f);

    // Lets the panda fall for up to n steps over the given tiles, as GameWorld does each frame.
    private static void fall(Panda panda, List<Tile> tiles, int n) {
        // Each step moves the panda first and checks the tiles after. A landing therefore pulls
        // back a bottom that has just passed a tile's top. Example: standing at y 403, one step
        // gives speed 16.7 and y 403.28, so the bottom is at 456.28. That lies inside the ground's
        // 456..480 box, and land() puts the panda back at 403.
        for (int i = 0; i < n; i++) {
            panda.update(STEP);
            for (Tile tile : tiles) {
                // Ground tiles, and any tile met at more than 20 px/s, get a 24 px hit box. Slower
                // falls meet a 1 px line.
                tile.update(0, tile.getType() == 1 || panda.getVelocityY() > 20 ? 24 : 1);
                // The first tile that lands the panda ends the checks for that step.
                if (tile.collides(panda)) {
                    break;
                }
            }
        }
    }

    private static Panda standingPanda() {
        // Built above the screen (y -53, 53 px high, 95 wide at x 150). updateReady then stands it
        // on the ground at y = 456 - 53 = 403.
        Panda panda = new Panda(150, -53, 95, 53);
        panda.updateReady(0);
        return panda;
    }

    @Test
    public void mapsLayRowsGapsCoinsAndHurdlesAndGrowAsTheRunGoes() throws Exception {
        Play.start();
        home();
        ScrollHandler scroller = world.getScroller();
        // Maps 0 to 4 must each have every piece on a row, solid ground before x 1200, at least
        // one ground gap, and at least one hurdle.
        for (int m = 0; m < 5; m++) {
            boolean gap = false;
            for (Tile tile : scroller.getTileArray()[m]) {
                assertTrue(ROWS.contains(tile.getY()));
                // Ground placed before xStart 1200 must be solid (type 1), so the start of a run
                // stands on ground.
                if (tile.getY() == 456 && tile.getXstart() < 1200) {
                    assertEquals(1, tile.getType());
                }
                gap |= tile.getY() == 456 && tile.getType() == 0;
            }
            assertTrue("a gap in the ground of map " + m, gap);
            for (Money money : scroller.getMoneyArray()[m]) {
                assertTrue(ROWS.contains(money.getY() + 40));
            }
            assertFalse(scroller.getHurdleArray()[m].isEmpty());
            for (Hurdle hurdle : scroller.getHurdleArray()[m]) {
                assertTrue(ROWS.contains(hurdle.getY() + 36));
            }
        }
        // The map 1 tile count is taken before the run. After ten frames of the run started at
        // (400, 270) the list must be longer.
        int tiles = scroller.getTileArray()[1].size();
        startRun(400, 270);
        frames(10);
        assertTrue(scroller.getTileArray()[1].size() > tiles);
        home();
    }

    @Test
    public void eachBackgroundLayerStaysEndToEndAsItScrolls() throws Exception {
        Play.start();
        home();
        ScrollHandler scroller = world.getScroller();
        ArrayList<Background> bg = scroller.getBgArray();
        // The desert moves layers 1-12, the ice layers 1-4 and 9-12.
        for (int[] map : new int[][] {{150, 150}, {400, 270}}) {
            startRun(map[0], map[1]);
            // 800 updateBack calls of 0.5 s each scroll the whole background list, so its panels
            // must have wrapped by the time their positions are read.
            run(() -> {
                for (int i = 0; i < 800; i++) {
                    scroller.updateBack(bg, .5f);
                }
            });
            // The layers are checked in groups of four panels: 1-4, 5-8 and 9-12. Once sorted, the
            // panels must step by exactly 800 with the leftmost in (-800, 0], so together they
            // cover the screen edge to edge.
            for (int first = 1; first < 13; first += 4) {
                float[] x = new float[4];
                for (int i = 0; i < 4; i++) {
                    x[i] = bg.get(first + i).getX();
                }
                Arrays.sort(x);
                assertTrue("layer " + first + " covers the screen's left edge", x[0] <= 0 && x[0] > -800);
                for (int i = 1; i < 4; i++) {
                    assertEquals("layer " + first, x[i - 1] + 800, x[i], 0.1);
                }
            }
            home();
        }
    }

    @Test
    public void pandaLandsOnlyFromAboveOnGroundAndPlatforms() {
        Panda panda = standingPanda();
        // The panda is re-landed on each of the five steps, so jumped stays false and y stays at
        // 403.
        fall(panda, Arrays.asList(new Tile(150, 456, 24, 24, -200, -200, 1)), 5);
        assertFalse(panda.isJumped());
        assertEquals(403, panda.getY(), 0.01);

        // An empty place is never stood on: the panda falls through and below the screen it dies.
        panda = standingPanda();
        // A type 0 tile never lands the panda. Falling 77 px to y 480 takes about 0.39 s, roughly
        // 24 steps, which is well inside 60.
        fall(panda, Arrays.asList(new Tile(150, 456, 24, 24, -200, -200, 0)), 60);
        assertFalse(panda.isAlive());
        panda.updateReady(0);
        assertTrue(panda.isAlive());
        assertEquals(403, panda.getY(), 0.01);

        // Jumping from the ground passes up through the platform above and lands on it.
        panda = standingPanda();
        // The tile spans x 170..194, which lies inside the panda's 150..245.
        Tile platform = new Tile(170, 384, 24, 24, -200, -200, 2);
        List<Tile> tiles = Arrays.asList(platform, new Tile(170, 456, 24, 24, -200, -200, 1));
        panda.jump();
        // While velocityY is negative no tile can land the panda. After five steps its bottom is
        // still above 456.
        fall(panda, tiles, 5);
        assertTrue(panda.isJumped());
        assertTrue(panda.getY() + panda.getHeight() < 456);
        // The peak is about 460²/2000 ≈ 106 px up, which puts the bottom near 350, above the
        // platform. Coming down it crosses 384 at over 20 px/s and meets the 24 px box, so it
        // lands at y 331.
        fall(panda, tiles, 120);
        assertEquals(384 - 53, panda.getY(), 0.01);
        assertTrue(platform.collides2(panda));

        // A drop goes through the platform to the row below.
        panda.fall();
        fall(panda, tiles, 120);
        assertEquals(403, panda.getY(), 0.01);
    }

    @Test
    public void aDragDownDropsThroughThePlatformThePandaStandsOn() throws Exception {
        Play.start();
        home();
        startRun(400, 270);
        Panda panda = world.getPanda();
        run(() -> {
            // Platform tiles fill row 384 of map 1 from x 100 to 676, so some platform lies under
            // the panda wherever it comes down.
            for (int x = 100; x < 700; x += 24) {
                world.getScroller().getTileArray()[1].add(new Tile(x, 384, 24, 24, -200, -200, 2));
            }
        });
        // Holding jumps onto the platform; the release comes on the frame it lands there.
        down(400, 300);
        boolean landed = false;
        // The release is sent from inside the same get() that sees the panda on the platform. That
        // makes the later drag arrive while it stands there.
        for (int i = 0; i < 90 && !landed; i++) {
            landed = get(() -> {
                boolean on = panda.getY() == 384 - 53 && world.getStandingOn() == 1;
                if (on) {
                    input.touchUp(400, 300, 0, 0);
                }
                return on;
            });
        }
        assertTrue(landed);
        // A 60 px downward drag from a standing position drops the panda through the platform.
        // After 30 frames it must be back on the ground at 403.
        down(400, 200);
        drag(395, 260);
        up(395, 260);
        frames(30);
        assertEquals(403, get(() -> panda.getY()), 0.01);
        home();
    }

    @Test
    public void jumpLeavesOnlyFromASurface() {
        Panda panda = standingPanda();
        panda.jump();
        // One step in the air sets jumped, so the second jump must leave the speed at about -460 +
        // 16.7 = -443.3.
        panda.update(STEP);
        float velocity = panda.getVelocityY();
        panda.jump();
        assertEquals(velocity, panda.getVelocityY(), 0.01);
    }

    @Test
    public void aPlatformIsAThinLineUnlessThePandaFallsFast() {
        Panda panda = standingPanda();
        panda.jump();
        // The loop stops at the peak, where the downward speed is below one step's 16.7 px/s. That
        // is too slow for the 24 px box.
        while (panda.getVelocityY() < 0) {
            panda.update(STEP);
        }
        // The platform's top is 10 px above the panda's bottom, which is outside a 1 px box but
        // inside a 24 px one.
        Tile platform = new Tile(170, panda.getY() + panda.getHeight() - 10, 24, 24, -200, -200, 2);
        platform.update(0, 1);
        assertFalse(platform.collides(panda));
        platform.update(0, 24);
        assertTrue(platform.collides(panda));
    }

    @Test
    public void hurdlesEndTheRunFromTheSideAndCarryThePandaOnTop() {
        Panda panda = standingPanda();
        Hurdle hurdle = new Hurdle(200, 420, 120, 36, -200, -200, 0);
        // The hurdle spans y 420..456 and its landing top is 420..438. The panda's bottom at 456
        // is below 438, so this is a side hit, not a landing.
        assertTrue(hurdle.collides(panda));
        assertFalse(hurdle.collides2(panda));

        Hurdle below = new Hurdle(200, 450, 120, 36, -200, -200, 0);
        panda.update(STEP);
        // Here the top band is 450..468. After one step the bottom is at 456.28, inside that band,
        // so the hurdle lands the panda at 450 - 53 = 397 instead of hitting it.
        assertFalse(below.collides(panda));
        assertTrue(below.collides2(panda));
        assertEquals(450 - 53, panda.getY(), 0.01);

        // x 400..520 does not overlap the panda's 150..245.
        Hurdle far = new Hurdle(400, 420, 120, 36, -200, -200, 0);
        assertFalse(far.collides(panda));
    }

    @Test
    public void aCoinIsTakenOnceAndAgainAfterARestart() throws Exception {
        Play.start();
        home();
        startRun(400, 270);
        final Panda panda = world.getPanda();
        // A type 10 coin overlapping the panda. Taking it must add 12 to the score and set the
        // super counter to 12.
        final Money coin = new Money(panda.getX() + 30, panda.getY() + 10, 30, 30, -200, -200, 10);
        final int score = world.getScore();
        run(() -> world.getScroller().getMoneyArray()[1].add(coin));
        frames(2);
        assertTrue(coin.isScored());
        assertEquals(score + 12, world.getScore());
        assertEquals(12, world.getSuperCont());
        // The coin at x 400 shares no x with the panda.
        assertFalse(new Money(400, 100, 30, 30, -200, -200, 0).collides(panda));
        home();
        assertFalse(coin.isScored());
    }

    @Test
    public void speedRisesByTiersAndSuperSpeedLasts30Meters() throws Exception {
        Play.start();
        home();
        startRun(400, 270);
        // Each pair is a meters value and the scroll speed it must give. The last pair shows that
        // the speed also goes back down when the meters fall.
        float[][] tiers = {{1200, -300}, {1600, -400}, {2600, -500}, {900, -200}};
        for (final float[] tier : tiers) {
            run(() -> world.setMetersFloat(tier[0]));
            frames(1);
            assertEquals(tier[1], get(() -> world.getScroller().getVelocityX()), 0.01);
        }
        // A rightward swipe does nothing until the counter is at 12.
        down(300, 300);
        drag(360, 295);
        up(360, 295);
        assertFalse(world.getSuperMode());
        run(() -> world.setSuperCont(12));
        down(300, 300);
        drag(360, 295);
        up(360, 295);
        // With the counter at 12 the swipe sets the speed to -800 and empties the counter.
        assertEquals(-800, get(() -> world.getScroller().getVelocityX()), 0.01);
        assertEquals(0, world.getSuperCont());
        // 31 more meters is past the 30 that super mode lasts.
        run(() -> world.setMetersFloat(world.getMetersInt() + 31));
        frames(2);
        assertFalse(world.getSuperMode());
        // Ending within the first tier gives back its speed.
        assertEquals(-200, get(() -> world.getScroller().getVelocityX()), 0.01);
        home();
    }

    @Test
    public void holdingWhileFallingGlides() throws Exception {
        Play.start();
        home();
        startRun(400, 270);
        Panda panda = world.getPanda();
        down(400, 300);
        float fastest = 0;
        for (int i = 0; i < 40; i++) {
            // The fastest downward speed seen while holding must stay below 200 px/s.
            fastest = Math.max(fastest, get(() -> panda.getVelocityY()));
        }
        up(400, 300);
        assertTrue("glides at " + fastest, fastest > 0 && fastest < 200);
        home();
    }

    @Test
    public void recordsAreKeptPerMapAndClamped() throws Exception {
        Play.start();
        home();
        startRun(600, 100);
        // 999998.9 meters must be clamped to 999999 after two frames. The record goes to
        // getHighMeters and getHighMeters2 for the map at (600, 100), which t03 shows is map 2,
        // while getHighMeters4 stays at 0.
        run(() -> world.setMetersFloat(999998.9f));
        frames(2);
        assertEquals(999999, world.getMetersInt());
        assertEquals(999999, AssetLoader.getHighMeters());
        assertEquals(999999, AssetLoader.getHighMeters2());
        assertEquals(0, AssetLoader.getHighMeters4());
        home();
    }

    @Test
    public void listsScrollWithinTheirBounds() throws Exception {
        Play.start();
        home();
        // The menu, then the profile. A 240 px downward drag must stop at levelYp 171.
        tap(760, 40);
        tap(535, 40);
        down(300, 200);
        drag(300, 440);
        up(300, 440);
        frames(1);
        assertEquals(171, world.getLevelYp());
        // The store list, dragged down in the same way, keeps its first entry at y 100.
        tap(460, 40);
        down(300, 200);
        drag(300, 440);
        up(300, 440);
        frames(1);
        assertEquals(100, world.getStArray().get(0).getY());
        home();
    }

    @Test
    public void theStoreKeepsOneChosenItemPerGroup() throws Exception {
        Play.start();
        home();
        final List<Store> store = world.getStArray();
        run(() -> {
            // Entries 1 and 3 are set to type 1 (activate) and entry 21 to type 2. Entry 21 is
            // outside the group that 1 and 3 share.
            store.get(1).setType(1);
                store.get(3).setType(1);
                store.get(21).setType(2);
        });
        tap(760, 40);
        tap(460, 40);
        frames(1);
        // Choosing entry 1 turns it to 2. Choosing 3 turns 3 to 2 and 1 back to 1, and saves 3 as
        // 2; entry 21 keeps 2. A second tap on 3 turns it back to 1.
        tap(295, 140);
        assertEquals(Arrays.asList(2, 1), Arrays.asList(store.get(1).getType(), store.get(3).getType()));
        tap(659, 140);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(store.get(1).getType(), store.get(3).getType()));
        assertEquals(2, AssetLoader.getStore(3));
        assertEquals(2, store.get(21).getType());
        tap(659, 140);
        assertEquals(1, store.get(3).getType());
        home();
    }

    @Test
    public void aButtonFiresOnlyOnAReleaseInsideAfterAPress() {
        SimpleButton button = new SimpleButton(10, 10, 50, 50, null, null);
        // A release with no press before it must not fire. A release outside unpresses the button,
        // so the next release inside fails too. Any release inside the 10..60 bounds after a press
        // fires.
        assertFalse(button.isTouchUp(20, 20));
        assertTrue(button.isTouchDown(20, 20));
        assertFalse(button.isTouchUp(100, 100));
        assertFalse(button.isTouchUp(20, 20));
        button.isTouchDown(20, 20);
        assertTrue(button.isTouchUp(30, 30));
    }
}
