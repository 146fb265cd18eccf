package com.torvitec.pandaworld.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.torvitec.pandaworld.PandaWorld.PWGame;
import com.torvitec.pandaworld.billing.PlayBillingStandIn;

/**
 * Opens the game in an 800x480 window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Panda World";
        cfg.width = 800;
        cfg.height = 480;
        cfg.useGL20 = true;
        new LwjglApplication(new PWGame(new PlayBillingStandIn()), cfg);
    }
}
