package com.torvitec.pandaworld.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.torvitec.pandaworld.PandaWorld.PWGame;
import com.torvitec.pandaworld.billing.PlayBillingStandIn;

/**
 * Opens the game in an 800x480 window. Escape stands in for Android's BACK key.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Panda World";
        cfg.width = 800;
        cfg.height = 480;
        cfg.useGL20 = true;
        LwjglApplication app = new LwjglApplication(new PWGame(new PlayBillingStandIn()), cfg);
        // Runs once the game is created: Escape is answered as BACK, every other event reaches
        // the game's InputHandler unchanged.
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                final InputProcessor handler = Gdx.input.getInputProcessor();
                Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
                    @Override
                    public boolean keyUp(int keycode) {
                        return keycode == Keys.ESCAPE && handler.keyUp(Keys.BACK);
                    }
                }, handler));
            }
        });
    }
}
