package com.torvitec.pandaworld.PandaWorld;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.torvitec.pandaworld.GameWorld.GameRenderer;
import com.torvitec.pandaworld.GameWorld.GameWorld;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;
import com.torvitec.pandaworld.PWHelpers.InputHandler;

/**
 * What the host runs: loads the assets, joins world, input and renderer, and advances and draws
 * the world each frame. It also hands a bought store item (cap, i, type) over to the world.
 */
public class PWGame implements ApplicationListener {

    private static final float GAME_WIDTH = 800;

    private Billing billing;
    private GameWorld world;
    private GameRenderer renderer;
    private float runTime = 0;
    private boolean cap = false;
    private int i, type;

    public PWGame(Billing billing) {
        this.billing = billing;
    }

    @Override
    public void create() {
        AssetLoader.load();

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameHeight = screenHeight / (screenWidth / GAME_WIDTH);

        world = new GameWorld(this);
        // The renderer reads its buttons from the installed InputHandler, so it comes first.
        Gdx.input.setInputProcessor(new InputHandler(world, this, screenWidth / GAME_WIDTH, screenHeight / gameHeight));
        // On a phone, BACK reaches the InputHandler instead of closing the app.
        Gdx.input.setCatchBackKey(true);
        renderer = new GameRenderer(world, (int) gameHeight);
        world.setRenderer(renderer);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        AssetLoader.dispose();
    }

    // A paid item is delivered the way a coin purchase is, once billing says it is paid.
    public void BuyHat(int i) {
        if (billing.buy(i)) {
            setCap(true, i, world.getStArray().get(i).getType());
        }
    }

    public boolean getCap() {
        return cap;
    }

    public int getI() {
        return i;
    }

    public int getType() {
        return type;
    }

    public void setCap(boolean cap, int i, int type) {
        this.cap = cap;
        this.i = i;
        this.type = type;
    }
}
