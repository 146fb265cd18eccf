package com.torvitec.pandaworld;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.torvitec.pandaworld.GameWorld.GameWorld;
import com.torvitec.pandaworld.PWHelpers.InputHandler;
import com.torvitec.pandaworld.PandaWorld.Billing;
import com.torvitec.pandaworld.PandaWorld.PWGame;
import com.torvitec.pandaworld.billing.PlayBillingStandIn;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Assume;

/**
 * Starts the real game once per test JVM in a window, with user.home in a temporary folder, and
 * plays it on the render thread through the InputHandler it installed (world coordinates: the
 * window is 800x480, so the scale is 1).
 */
final class Play {

    /** Billing as the game gets it: the stand-in's answer, unless a test sets paid. */
    static final class TestBilling implements Billing {
        boolean paid;
        private final PlayBillingStandIn standIn = new PlayBillingStandIn();

        @Override
        public boolean buy(int i) {
            return paid || standIn.buy(i);
        }
    }

    static final TestBilling billing = new TestBilling();
    static PWGame game;
    static LwjglApplication app;
    static GameWorld world;
    static InputHandler input;

    private Play() {
    }

    static synchronized void start() throws Exception {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("skipped: libGDX 0.9.9 has desktop natives for x86 only, this processor is " + arch,
                arch.matches("x86|i[3-6]86|amd64|x86_64"));
        if (game != null) {
            return;
        }
        System.setProperty("user.home", Files.createTempDirectory("pandaworld-home").toString());
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Panda World";
        cfg.width = 800;
        cfg.height = 480;
        cfg.useGL20 = true;
        cfg.forceExit = false;
        game = new PWGame(billing);
        app = new LwjglApplication(game, cfg);
        frames(1);
        Field f = PWGame.class.getDeclaredField("world");
        f.setAccessible(true);
        world = (GameWorld) f.get(game);
        input = (InputHandler) Gdx.input.getInputProcessor();
    }

    /** Runs the step on the render thread, at the start of the next frame, and waits for it. */
    static void run(final Runnable step) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        Gdx.app.postRunnable(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.countDown();
            }
        });
        assertTrue("the game stopped answering", done.await(20, TimeUnit.SECONDS));
        if (error.get() instanceof Error) {
            throw (Error) error.get();
        } else if (error.get() != null) {
            throw new RuntimeException(error.get());
        }
    }

    /** Reads a value on the render thread, between two frames. */
    @SuppressWarnings("unchecked")
    static <T> T get(final Supplier<T> value) throws Exception {
        final Object[] out = new Object[1];
        run(() -> out[0] = value.get());
        return (T) out[0];
    }

    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            run(() -> { });
        }
    }

    static void state(GameWorld.GameState state) throws Exception {
        run(() -> world.setCurrentState(state));
    }

    static void down(int x, int y) throws Exception {
        run(() -> input.touchDown(x, y, 0, 0));
    }

    static void up(int x, int y) throws Exception {
        run(() -> input.touchUp(x, y, 0, 0));
    }

    static void drag(int x, int y) throws Exception {
        run(() -> input.touchDragged(x, y, 0));
    }

    static void key(int keycode) throws Exception {
        run(() -> input.keyUp(keycode));
    }

    /** A tap as a finger makes it: down, a frame, up, a frame. */
    static void tap(int x, int y) throws Exception {
        down(x, y);
        frames(1);
        up(x, y);
        frames(1);
    }

    /** Back on the home screen, with no run in progress. */
    static void home() throws Exception {
        run(() -> {
            world.setMenu("home");
            world.restartLevel();
            world.setCurrentState(GameWorld.GameState.MENU);
        });
        frames(1);
    }

    /** From the maps screen: picks map (x, y) and taps "Tap to start". */
    static void startRun(int x, int y) throws Exception {
        state(GameWorld.GameState.MAPS);
        tap(x, y);
        frames(1);
        tap(400, 300);
    }
}
