package com.torvitec.pandaworld;

import static com.torvitec.pandaworld.Play.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.torvitec.pandaworld.GameObjects.Hurdle;
import com.torvitec.pandaworld.GameObjects.Money;
import com.torvitec.pandaworld.GameObjects.Panda;
import com.torvitec.pandaworld.GameObjects.Store;
import com.torvitec.pandaworld.GameObjects.Tile;
import com.torvitec.pandaworld.GameWorld.GameWorld;
import com.torvitec.pandaworld.GameWorld.GameWorld.GameState;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Random;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One test for each job a player can do (shared/JOBS.md), played through the running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @Before
    public void setUp() throws Exception {
        Play.start();
        home();
    }

    @Test
    public void t01StartOpensTheHomeScreenInAWindow() throws Exception {
        // The window must be 800x480 with the title "Panda World", and the game must open on the
        // home menu.
        assertEquals(800, Gdx.graphics.getWidth());
        assertEquals(480, Gdx.graphics.getHeight());
        assertEquals("Panda World", org.lwjgl.opengl.Display.getTitle());
        assertTrue(world.isMenu());
        assertEquals("home", world.getMenu());
    }

    @Test
    public void t02HomeOpensTheMenuAndATapElsewhereTheMaps() throws Exception {
        // The top-right tap opens the menu, and a tap at (400, 300) closes it again. From home,
        // the same tap leads to the maps screen within 40 frames.
        tap(760, 40);
        assertEquals("menu", world.getMenu());
        tap(400, 300);
        assertEquals("home", world.getMenu());
        tap(400, 300);
        frames(40);
        assertTrue(world.isMaps());
    }

    @Test
    public void t03MapsStartARunAndCountIt() throws Exception {
        // Tap points for maps 0 to 4, in order. Each map must start a running game and add exactly
        // one to games played.
        int[][] maps = {{150, 150}, {400, 270}, {600, 100}, {190, 390}, {660, 360}};
        for (int m = 0; m < 5; m++) {
            int played = AssetLoader.getGamesPlayed();
            startRun(maps[m][0], maps[m][1]);
            assertEquals(m, world.getMap());
            assertTrue(world.isRunning());
            assertEquals(played + 1, AssetLoader.getGamesPlayed());
            home();
        }
        // A tap outside every map leaves the maps screen as it is.
        state(GameState.MAPS);
        tap(20, 20);
        assertTrue(world.isMaps());
    }

    @Test
    public void t04RunScrollsJumpsTakesCoinsAndEndsOnAHurdle() throws Exception {
        startRun(400, 270);
        Panda panda = world.getPanda();
        // Tile 196 of map 1 must move left within 20 frames while the meters rise.
        Tile tile = world.getScroller().getTileArray()[1].get(196);
        float tileX = get(() -> tile.getX());
        frames(20);
        assertTrue(get(() -> tile.getX()) < tileX);
        assertTrue(get(() -> world.getMetersInt()) > 0);

        down(400, 300);
        frames(5);
        // Holding for five frames must leave the panda in the air above its standing y of 403.
        assertTrue(get(() -> panda.isJumped() && panda.getY() < 456 - 53));
        up(400, 300);

        int score = world.getScore(), total = AssetLoader.getScore(), taken = AssetLoader.getTotScore();
        // A type 0 coin placed over the panda adds 1 to the run's score, the saved score and the
        // total taken.
        run(() -> world.getScroller().getMoneyArray()[1].add(new Money(panda.getX() + 30, panda.getY() + 10, 30, 30, -200, -200, 0)));
        frames(2);
        assertEquals(score + 1, world.getScore());
        assertEquals(total + 1, AssetLoader.getScore());
        assertEquals(taken + 1, AssetLoader.getTotScore());

        int deaths = AssetLoader.getDeath();
        // The hurdle's top is 5 px above the panda's top, so the panda's bottom lies below the
        // hurdle's 18 px landing band. That makes it a side hit, which must end the run and count
        // one more death.
        run(() -> world.getScroller().getHurdleArray()[1].add(new Hurdle(panda.getX() + 40, panda.getY() - 5, 120, 36, -200, -200, 0)));
        frames(2);
        assertTrue(world.isGameOver());
        assertEquals(deaths + 1, AssetLoader.getDeath());
    }

    @Test
    public void t05PauseResumesRestartsTogglesAndLeaves() throws Exception {
        startRun(400, 270);
        // Pause button, then resume at (495, 440). Pausing again and tapping (400, 440) restarts
        // the run and counts one more game played.
        tap(770, 28);
        assertTrue(world.isPause());
        tap(495, 440);
        assertTrue(world.isRunning());

        tap(770, 28);
        int played = AssetLoader.getGamesPlayed();
        tap(400, 440);
        assertTrue(world.isRunning());
        assertEquals(played + 1, AssetLoader.getGamesPlayed());

        tap(770, 28);
        // The pause screen toggles sound at (350, 40) and music at (448, 40). It shows a mission,
        // and (305, 440) leaves for the maps.
        tap(350, 40);
        assertFalse(AssetLoader.getSound());
        tap(350, 40);
        assertTrue(AssetLoader.getSound());
        tap(448, 40);
        assertFalse(AssetLoader.getMusic());
        tap(448, 40);
        assertTrue(AssetLoader.getMusic());
        assertNotNull(world.getMission(0));
        tap(305, 440);
        assertTrue(world.isMaps());
    }

    private void endRun() throws Exception {
        startRun(400, 270);
        // At 3000 px/s the panda drops about 50 px a frame, so it passes y 480 within the 15
        // frames and the run ends.
        run(() -> world.getPanda().setVelocityY(3000));
        frames(15);
        assertTrue(world.isGameOver());
    }

    @Test
    public void t06GameOverRetriesShowsMissionsAndLeaves() throws Exception {
        endRun();
        // From game over, (700, 305) opens the missions. Going back home and tapping (400, 360)
        // must reach the ready state. On later game overs, (745, 385) leads to the menu and (655,
        // 385) to the maps.
        tap(700, 305);
        assertEquals("missioni", world.getMenu());
        tap(55, 55);
        assertEquals("home", world.getMenu());
        tap(400, 360);
        assertTrue(world.isReady());

        endRun();
        tap(745, 385);
        assertTrue(world.isMenu());

        endRun();
        tap(655, 385);
        assertTrue(world.isMaps());
    }

    private void openMenu(int x) throws Exception {
        tap(760, 40);
        tap(x, 40);
        // Every sub-menu opened from the menu puts the world in the sottoMenu state.
        assertTrue(world.isSottoMenu());
    }

    @Test
    public void t07OptionsToggleSoundAndMusicAndShowHelpAndInfo() throws Exception {
        openMenu(685);
        assertEquals("opzioni", world.getMenu());
        // In the options, (610, 115) toggles sound and (685, 115) toggles music. The row below
        // opens help at 685 and info at 610.
        tap(610, 115);
        assertFalse(AssetLoader.getSound());
        tap(610, 115);
        assertTrue(AssetLoader.getSound());
        tap(685, 115);
        assertFalse(AssetLoader.getMusic());
        tap(685, 115);
        assertTrue(AssetLoader.getMusic());
        tap(685, 190);
        assertEquals("help", world.getMenu());
        tap(610, 190);
        assertEquals("info", world.getMenu());
    }

    @Test
    public void t08MissionsShowThreeAndATierPaysItsBonus() throws Exception {
        openMenu(610);
        assertEquals("missioni", world.getMenu());
        for (int i = 0; i < 3; i++) {
            assertTrue(world.getMission(i).contains("coins"));
        }
        int a = world.getMissionA();
        String before = world.getMission(0);

        // The desert feeds mission 2 from the meters, every other map mission 3.
        startRun(a == 2 ? 400 : 150, a == 2 ? 270 : 150);
        // The replacement's first draw is the mission that slot B holds.
        int b = world.getMissionB();
        Field rand = GameWorld.class.getDeclaredField("rand");
        rand.setAccessible(true);
        // The first draw returns (b + .5) / 8, the middle of the b-th eighth of [0, 1), so that
        // draw points at the mission held in slot B. Later draws are ordinary random numbers.
        rand.set(world, new Random() {
            private boolean drawn;

            @Override
            public double nextDouble() {
                if (drawn) {
                    return super.nextDouble();
                }
                drawn = true;
                return (b + .5) / 8;
            }
        });
        int[] was = get(() -> new int[] {AssetLoader.getMission(a), AssetLoader.getScore(), AssetLoader.getCompMissions()});
        run(() -> {
            // A huge count for mission A, and 2000 meters when A is 1, push mission A past its
            // tier. That must raise its saved tier and the completed count by one, pay coins, and
            // give slot A a mission other than B and C.
            world.getContMissions()[a] = 100000;
            world.setMetersFloat(a == 1 ? 2000 : 0);
        });
        int[] now = get(() -> new int[] {AssetLoader.getMission(a), AssetLoader.getScore(), AssetLoader.getCompMissions()});
        assertEquals(was[0] + 1, now[0]);
        assertTrue(now[1] > was[1]);
        assertEquals(was[2] + 1, now[2]);
        assertTrue(world.getMissionsBool()[world.getMissionA()]);
        assertNotEquals(b, world.getMissionA());
        assertNotEquals(world.getMissionC(), world.getMissionA());
        home();
        assertNotEquals(before, world.getMission(0));
    }

    @Test
    public void t09ProfileScrollsByDragging() throws Exception {
        openMenu(535);
        assertEquals("profilo", world.getMenu());
        // Dragging up 50 px moves the profile from 171 to 121.
        down(300, 300);
        drag(300, 250);
        up(300, 250);
        assertEquals(121, world.getLevelYp());
    }

    @Test
    public void t10StoreSellsHatsForCoinsAndWearsTheChosenOne() throws Exception {
        openMenu(460);
        assertEquals("store", world.getMenu());
        Store hat1 = world.getStArray().get(1);
        run(() -> hat1.setType(0));

        // With fewer than 3000 coins nothing happens.
        AssetLoader.setScore(2999);
        // Hat 1 costs 3000 coins. At 2999 the confirm tap at (515, 295) changes nothing. At 3500
        // it sells the hat: 500 coins remain, 3000 are added to the spent total, one gadget is
        // added, and the store screen comes back.
        tap(295, 140);
        assertEquals("purchase", world.getMenu());
        tap(515, 295);
        assertEquals(0, hat1.getType());
        assertEquals(2999, AssetLoader.getScore());

        AssetLoader.setScore(3500);
        int spent = AssetLoader.getUsedScore(), gadgets = AssetLoader.getBuyGadgets();
        tap(515, 295);
        assertEquals(2, hat1.getType());
        assertEquals(500, AssetLoader.getScore());
        assertEquals(spent + 3000, AssetLoader.getUsedScore());
        assertEquals(gadgets + 1, AssetLoader.getBuyGadgets());
        assertEquals("store", world.getMenu());

        // A paid item goes through billing, whose stand-in answers unpaid.
        down(300, 300);
        drag(300, 100);
        up(300, 100);
        frames(1);
        Store colour = world.getStArray().get(21);
        run(() -> colour.setType(0));
        tap(colour.getX() + 10, colour.getY() + 10);
        assertEquals("purchase", world.getMenu());
        tap(515, 295);
        assertEquals(0, colour.getType());

        // Paid, it is delivered as a coin purchase is.
        billing.paid = true;
        tap(515, 295);
        billing.paid = false;
        assertEquals(2, colour.getType());

        // The chosen hat and colour are worn in the next run.
        Field field = world.getClass().getDeclaredField("renderer");
        field.setAccessible(true);
        Object renderer = field.get(world);
        Field hatIndex = renderer.getClass().getDeclaredField("hatIndex");
        Field colorIndex = renderer.getClass().getDeclaredField("colorIndex");
        hatIndex.setAccessible(true);
        colorIndex.setAccessible(true);
        state(GameState.MAPS);
        frames(2);
        assertEquals(0, hatIndex.getInt(renderer));
        assertEquals(1, colorIndex.getInt(renderer));
    }

    @Test
    public void t11BackKeyMovesBetweenStates() throws Exception {
        // On home, BACK opens the exit dialog, and (295, 290) dismisses it. BACK twice from the
        // menu opens and closes that dialog. During a run BACK toggles pause; from ready it goes
        // to the maps, from the maps to the menu, and from a sub-menu back to the menu.
        key(Input.Keys.BACK);
        assertTrue(world.isDialog());
        tap(295, 290);
        assertTrue(world.isMenu());
        key(Input.Keys.BACK);
        key(Input.Keys.BACK);
        assertTrue(world.isMenu());

        startRun(400, 270);
        key(Input.Keys.BACK);
        assertTrue(world.isPause());
        key(Input.Keys.BACK);
        assertTrue(world.isRunning());
        state(GameState.READY);
        key(Input.Keys.BACK);
        assertTrue(world.isMaps());
        key(Input.Keys.BACK);
        assertTrue(world.isMenu());
        openMenu(685);
        key(Input.Keys.BACK);
        assertTrue(world.isMenu());
    }

    @Test
    public void t12WhatThePlayerSetsIsSaved() throws Exception {
        openMenu(685);
        tap(610, 115);
        Properties prefs = new Properties();
        // The saved preferences are read straight from the XML file under the user's home, where
        // the sound toggle must already be stored.
        try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".prefs/PandaWorld"))) {
            prefs.loadFromXML(in);
        }
        assertEquals("false", prefs.getProperty("sound"));
        tap(610, 115);
        // Loading again keeps what was saved.
        run(() -> {
            // load() after setScore must return the saved 1234 and the sound turned back on.
            AssetLoader.setScore(1234);
            AssetLoader.load();
        });
        assertEquals(1234, AssetLoader.getScore());
        assertTrue(AssetLoader.getSound());
    }

    @Test
    public void t13AllMissionsDoneShowCompletedMissions() throws Exception {
        // What the next start sees once every mission is past its last tier.
        GameWorld next = get(() -> {
            for (int i = 0; i < 8; i++) {
                AssetLoader.setMission(i, 6);
            }
            // A fresh GameWorld built after all 8 missions are set to tier 6 must count 8 over the
            // limit and show "Completed Missions!" in slot 3.
            return new GameWorld(game);
        });
        assertEquals(8, next.getOverLimit());
        assertEquals("Completed Missions!", next.getMission(3));
    }

    @Test
    public void t14ExitDialogEndsTheGame() throws Exception {
        key(Input.Keys.BACK);
        // Confirming the exit dialog at (505, 290) must clear the application's private running
        // flag.
        tap(505, 290);
        Field running = app.getClass().getDeclaredField("running");
        running.setAccessible(true);
        assertFalse(running.getBoolean(app));
    }
}
