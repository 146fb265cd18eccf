/*
 * Draws every screen of the game with one libGDX SpriteBatch, using state read from GameWorld, its
 * ScrollHandler and the button lists held by the InputHandler. Each frame, render clears the
 * screen and chooses one draw routine from the world's state. It then draws a fading full-screen
 * colour with a ShapeRenderer, driven by a TweenManager. Dimmed passes tint the shared batch
 * colour in col and restore it from the values saved at construction. drawMenu and drawGameOver
 * set needsRefresh, and the next drawMaps uses it to pick the worn hat and panda colour from the
 * store entries once. The InputHandler must be the active input processor, and AssetLoader's
 * regions must be loaded, before this class is constructed.
 */
package com.torvitec.pandaworld.GameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.torvitec.pandaworld.GameObjects.Background;
import com.torvitec.pandaworld.GameObjects.Hurdle;
import com.torvitec.pandaworld.GameObjects.Money;
import com.torvitec.pandaworld.GameObjects.Panda;
import com.torvitec.pandaworld.GameObjects.ScrollHandler;
import com.torvitec.pandaworld.GameObjects.Store;
import com.torvitec.pandaworld.GameObjects.Tile;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;
import com.torvitec.pandaworld.PWHelpers.InputHandler;
import com.torvitec.pandaworld.TweenAccessors.Value;
import com.torvitec.pandaworld.TweenAccessors.ValueAccessor;
import com.torvitec.pandaworld.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no game logic apart from a few flag and title-position writes back into GameWorld, and one
 * hurdle-type rewrite in drawHurdle; everything else reads world state and draws it in a y-down
 * 800-wide coordinate space.
 */
public class GameRenderer {

	// Values at or above this are shown as "Infinity"
	private static final int HIGH_LIMIT = 999999;

	/**
	 * Single source of game state; each draw routine queries it on every frame rather than caching
	 * results, so changes made by GameWorld show up on the next render.
	 */
	private GameWorld myWorld;
	/**
	 * The three panda arrays and pandaAnimation hold seven entries, one per panda colour, so
	 * colorIndex (0 to 6) indexes all of them directly.
	 */
	private TextureRegion superText[], pandaJump[], pandaFly[], pandaRun2[],
									 active, remove, cancel, sme1, sme2, sme3, ps, buy, bgt1, bgt2,
									 home, homeUp, homeDown, maps, title, activep, removep, cancelp, buyp;
	/**
	 * bgText, tileText and hurdlesText are allocated in the constructor and filled in initAssets;
	 * hatsText is allocated and filled in initAssets.
	 */
	private TextureRegion bgText[], hatsText[], tileText[], hurdlesText[], sme0, sme20, sme21, sme30, sme31, dialog;
	private Animation money0Animation, money1Animation, pandaAnimation[];
	private OrthographicCamera cam;
	private ScrollHandler scroller;
	private Panda panda;
	private Money money;
	private Tile tile;
	private Hurdle hurdle;
	private Background bg;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batcher;
	/**
	 * col is the object returned by batcher.getColor() and is changed in place, then passed back
	 * through setColor whenever a pass needs a tint; transitionColor is the RGB of the fade
	 * overlay.
	 */
	private Color transitionColor, col;
	/**
	 * colorIndex is 0 for the default panda and 1 to 6 for a bought colour; hatIndex is -1 for no
	 * hat, otherwise 0 to 9; screenWidth only centres the sliding title.
	 */
	private int screenWidth, colorIndex, hatIndex, length, gameHeight;
	/**
	 * The batch's starting RGBA, captured once so dimmed passes can restore the exact default
	 * tint; textAlpha is the pulsing alpha of the menu prompt.
	 */
	private float oldAlpha, savedRed, savedGreen, savedBlue, textAlpha;
	private String label;
    /**
     * Tweened from 1 down to 0 by prepareTransition; drawTransition draws the overlay only while
     * it is above 0.
     */
    private Value alpha;
    /**
     * fadeDown gives the prompt's pulse direction; needsRefresh asks drawMaps to rescan the store
     * once and is cleared there.
     */
    private boolean showPrompt, fadeDown, needsRefresh;
    /**
     * Replaced by a new manager on each prepareTransition call, so only the newest transition
     * tween is updated afterwards.
     */
    private TweenManager manager;
    /**
     * Store entries in pairs: each even index is an item and the next odd index is its button,
     * whose type (0 buy, 1 active, 2 remove) decides which button image is drawn.
     */
    private ArrayList<Store> stArray;
    private ArrayList<Background> bgArray;
    /**
     * Per-map arrays indexed by GameWorld.getMap(), so each map keeps its own tiles, coins and
     * hurdles.
     */
    private ArrayList<Tile>[] tileArray;
    private ArrayList<Money>[] moneyArray;
    private ArrayList<Hurdle>[] hurdleArray;
    /**
     * References to the InputHandler's own button lists, so hit testing there and drawing here use
     * the same SimpleButton objects.
     */
    private List<SimpleButton> menuButt, menuBut, menuButt3, menuButt4, menuButt5, menuButt6, psButt, ps20Butt, ps21Butt, menuButtO, menuButt01, menuButt00, mButtGO, mButtGO2;
    private List<SimpleButton> ps30Butt, ps31Butt, menuButt11, menuButt10;

	/**
	 * gameHeight sets the camera height and the height of the fade rectangle; the width is fixed
	 * at 800.
	 */
	public GameRenderer(GameWorld world, int gameHeight) {
		
		myWorld = world;
		this.gameHeight = gameHeight;
		// Gdx.input.getInputProcessor() must already be an InputHandler, or this cast throws
		// ClassCastException.
		menuButt3 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt3();
		menuButt4 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt4();
		menuButt5 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt5();
		menuButt6 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt6();
		menuBut = ((InputHandler) Gdx.input.getInputProcessor()).getMenuBut();
		menuButt = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt();
		menuButtO = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtO();
		psButt = ((InputHandler) Gdx.input.getInputProcessor()).getPsButt();
		ps20Butt = ((InputHandler) Gdx.input.getInputProcessor()).getPs20Butt();
		ps21Butt = ((InputHandler) Gdx.input.getInputProcessor()).getPs21Butt();
		ps30Butt = ((InputHandler) Gdx.input.getInputProcessor()).getPs30Butt();
		ps31Butt = ((InputHandler) Gdx.input.getInputProcessor()).getPs31Butt();
		menuButt00 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt00();
		menuButt01 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt01();
		menuButt10 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt10();
		menuButt11 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButt11();
		mButtGO = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtGO();
		mButtGO2 = ((InputHandler) Gdx.input.getInputProcessor()).getMenuButtGO2();

		cam = new OrthographicCamera();
		// Passing true flips the y axis, so y grows downward: y 0 is the top edge, and a positive
		// vertical velocity moves the panda down.
		cam.setToOrtho(true, 800, gameHeight);

		batcher = new SpriteBatch();
		// Both renderers share the camera's combined matrix once; the camera is never moved
		// afterwards, so the matrices never need refreshing.
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);

		// Must exist before prepareTransition runs below, which sets it to 1 and tweens it.
		alpha = new Value();
		// Sizes must match the highest index written in initAssets: 48 backgrounds, 10 tiles and
		// 17 hurdles.
		bgText = new TextureRegion[48];
		tileText = new TextureRegion[10];
		hurdlesText = new TextureRegion[17];

		// Game-object references come first, then the regions copied into the arrays allocated
		// just above.
		initGameObjects();
		initAssets();

		// prepareTransition calls transitionColor.set, so the Color must be created first.
		transitionColor = new Color();
		// Starts a white overlay at full alpha that eases to transparent over a duration of .5, in
		// the units of the delta passed to render.
		prepareTransition(255, 255, 255, .5f);

		// Read after the batch is built, so the saved values are the batch's untouched default
		// tint and alpha.
		col = batcher.getColor();
		oldAlpha = col.a;
		savedRed = col.r;
		savedGreen = col.g;
		savedBlue = col.b;

        fadeDown = true;
        // Used only by the sliding title: (750 - width) / 2 centres it on x 375.
        screenWidth = 750;
        showPrompt = true;
        textAlpha = 1;
        label = "";
        needsRefresh = true;
        // -1 means no hat until drawMaps finds an active one in the store.
        hatIndex = -1;
		colorIndex = 0;
	}

	/**
	 * Stores references to the world's objects and lists, not copies, so items added to or moved
	 * in these lists by the world are drawn here without any resync.
	 */
	private void initGameObjects() {
		
		panda = myWorld.getPanda();
		scroller = myWorld.getScroller();
		stArray = myWorld.getStArray();
		bgArray = scroller.getBgArray();
		tileArray = scroller.getTileArray();
		money = scroller.getMoney();
        moneyArray = scroller.getMoneyArray();
        hurdleArray = scroller.getHurdleArray();
	}

	/**
	 * Copies each AssetLoader region into a field or array slot; the array indexes chosen here are
	 * the mapping that every draw routine relies on.
	 */
	private void initAssets() {

		// Seven frames per pose, one for each panda colour, indexed by colorIndex.
		pandaJump = new TextureRegion[7];
		pandaFly = new TextureRegion[7];
		pandaRun2 = new TextureRegion[7];
		pandaAnimation = new Animation[7];

		pandaJump[0] = AssetLoader.pj0;
		pandaJump[1] = AssetLoader.pj1;
		pandaJump[2] = AssetLoader.pj2;
		pandaJump[3] = AssetLoader.pj3;
		pandaJump[4] = AssetLoader.pj4;
		pandaJump[5] = AssetLoader.pj5;
		pandaJump[6] = AssetLoader.pj6;

		pandaFly[0] = AssetLoader.pf0;
		pandaFly[1] = AssetLoader.pf1;
		pandaFly[2] = AssetLoader.pf2;
		pandaFly[3] = AssetLoader.pf3;
		pandaFly[4] = AssetLoader.pf4;
		pandaFly[5] = AssetLoader.pf5;
		pandaFly[6] = AssetLoader.pf6;
		
		pandaRun2[0] = AssetLoader.pr20;
		pandaRun2[1] = AssetLoader.pr21;
		pandaRun2[2] = AssetLoader.pr22;
		pandaRun2[3] = AssetLoader.pr23;
		pandaRun2[4] = AssetLoader.pr24;
		pandaRun2[5] = AssetLoader.pr25;
		pandaRun2[6] = AssetLoader.pr26;
		
		// One running animation per colour; drawPanda picks a frame from it with
		// getKeyFrame(runTime).
		pandaAnimation[0] = AssetLoader.pandaAnimation0;
		pandaAnimation[1] = AssetLoader.pandaAnimation1;
		pandaAnimation[2] = AssetLoader.pandaAnimation2;
		pandaAnimation[3] = AssetLoader.pandaAnimation3;
		pandaAnimation[4] = AssetLoader.pandaAnimation4;
		pandaAnimation[5] = AssetLoader.pandaAnimation5;
		pandaAnimation[6] = AssetLoader.pandaAnimation6;

		home = AssetLoader.home;
		homeUp = AssetLoader.homeUp;
		homeDown = AssetLoader.homeDown;
		title = AssetLoader.title;

		bgt1 = AssetLoader.bg1;
		bgt2 = AssetLoader.bg2;

		// Slots 0 to 19 are four layers of five maps: slot map + 5 * k holds layer k for map 0
		// desert, 1 ice, 2 wood, 3 city or 4 water.
		bgText[0] = AssetLoader.desert00;
		bgText[1] = AssetLoader.ice00;
		bgText[2] = AssetLoader.wood00;
		bgText[3] = AssetLoader.city00;
		bgText[4] = AssetLoader.water;

		bgText[5] = AssetLoader.desert01;
		bgText[6] = AssetLoader.ice01;
		bgText[7] = AssetLoader.wood01;
		bgText[8] = AssetLoader.city01;
		bgText[9] = AssetLoader.water2;
		
		bgText[10] = AssetLoader.desert02;
		bgText[11] = AssetLoader.ice02;
		bgText[12] = AssetLoader.wood02;
		bgText[13] = AssetLoader.city02;
		bgText[14] = AssetLoader.water3;
		
		bgText[15] = AssetLoader.desert03;
		bgText[16] = AssetLoader.ice03;
		bgText[17] = AssetLoader.wood03;
		bgText[18] = AssetLoader.city03;
		bgText[19] = AssetLoader.water4;

		// Slots 20 to 47 are extra map-only layers: desert 20 to 27, ice 28 to 31, wood 32 to 39
		// and city 40 to 47; water has none.
		bgText[20] = AssetLoader.desert10;
		bgText[21] = AssetLoader.desert11;
		bgText[22] = AssetLoader.desert12;
		bgText[23] = AssetLoader.desert13;

		bgText[24] = AssetLoader.desert20;
		bgText[25] = AssetLoader.desert21;
		bgText[26] = AssetLoader.desert22;
		bgText[27] = AssetLoader.desert23;

		bgText[28] = AssetLoader.ice10;
		bgText[29] = AssetLoader.ice11;
		bgText[30] = AssetLoader.ice12;
		bgText[31] = AssetLoader.ice13;

		bgText[32] = AssetLoader.wood10;
		bgText[33] = AssetLoader.wood11;
		bgText[34] = AssetLoader.wood12;
		bgText[35] = AssetLoader.wood13;
		
		bgText[36] = AssetLoader.wood20;
		bgText[37] = AssetLoader.wood21;
		bgText[38] = AssetLoader.wood22;
		bgText[39] = AssetLoader.wood23;

		bgText[40] = AssetLoader.city10;
		bgText[41] = AssetLoader.city11;
		bgText[42] = AssetLoader.city12;
		bgText[43] = AssetLoader.city13;
		
		bgText[44] = AssetLoader.city20;
		bgText[45] = AssetLoader.city21;
		bgText[46] = AssetLoader.city22;
		bgText[47] = AssetLoader.city23;

		// Tile type 1 uses slot map and tile type 2 uses slot map + 5, so map 3 with type 2 reads
		// slot 8.
		tileText[0] = AssetLoader.tileDesert1;
		tileText[1] = AssetLoader.tileIce1;
		tileText[2] = AssetLoader.tileWood1;
		tileText[3] = AssetLoader.tileCity1;
		tileText[4] = AssetLoader.tileWater1;
		tileText[5] = AssetLoader.tileDesert2;
		tileText[6] = AssetLoader.tileIce2;
		tileText[7] = AssetLoader.tileWood2;
		tileText[8] = AssetLoader.tileCity2;
		tileText[9] = AssetLoader.tileWater2;
		
		// money1Animation is used for coins of type 10 and money0Animation for every other coin
		// type.
		money0Animation = AssetLoader.money0Animation;
		money1Animation = AssetLoader.money1Animation;

		sme0 = AssetLoader.sme0;
		sme1 = AssetLoader.sme1;
		sme2 = AssetLoader.sme2;
		sme20 = AssetLoader.sme20;
		sme21 = AssetLoader.sme21;
		sme3 = AssetLoader.sme3;
		sme30 = AssetLoader.sme30;
		sme31 = AssetLoader.sme31;
		dialog = AssetLoader.dialog;
		ps = AssetLoader.ps;

		// Hurdle regions are grouped by map: desert 0 to 3, ice 4 to 6, wood 7 to 8, city 9 to 12,
		// water 13 to 16.
		hurdlesText[0] = AssetLoader.hd0;
		hurdlesText[1] = AssetLoader.hd1;
		hurdlesText[2] = AssetLoader.hd2;
		hurdlesText[3] = AssetLoader.hd3;
		
		hurdlesText[4] = AssetLoader.hi0;
		hurdlesText[5] = AssetLoader.hi1;
		hurdlesText[6] = AssetLoader.hi2;
		
		hurdlesText[7] = AssetLoader.hw0;
		hurdlesText[8] = AssetLoader.hw1;
		
		hurdlesText[9] = AssetLoader.hc0;
		hurdlesText[10] = AssetLoader.hc1;
		hurdlesText[11] = AssetLoader.hc2;
		hurdlesText[12] = AssetLoader.hc3;
		
		hurdlesText[13] = AssetLoader.hwa0;
		hurdlesText[14] = AssetLoader.hwa1;
		hurdlesText[15] = AssetLoader.hwa2;
		hurdlesText[16] = AssetLoader.hwa3;
		
		maps = AssetLoader.maps;
		
		// Slots 0 to 9 are the large hats shown in the store; slots 10 to 19 are the small
		// versions drawn on the panda, read as hatIndex + 10.
		hatsText = new TextureRegion[20];
		
		hatsText[0] = AssetLoader.hatBig0;
		hatsText[1] = AssetLoader.hatBig1;
		hatsText[2] = AssetLoader.hatBig2;
		hatsText[3] = AssetLoader.hatBig3;
		hatsText[4] = AssetLoader.hatBig4;
		hatsText[5] = AssetLoader.hatBig5;
		hatsText[6] = AssetLoader.hatBig6;
		hatsText[7] = AssetLoader.hatBig7;
		hatsText[8] = AssetLoader.hatBig8;
		hatsText[9] = AssetLoader.hatBig9;	
		
		hatsText[10] = AssetLoader.hat0;
		hatsText[11] = AssetLoader.hat1;
		hatsText[12] = AssetLoader.hat2;
		hatsText[13] = AssetLoader.hat3;
		hatsText[14] = AssetLoader.hat4;
		hatsText[15] = AssetLoader.hat5;
		hatsText[16] = AssetLoader.hat6;
		hatsText[17] = AssetLoader.hat7;
		hatsText[18] = AssetLoader.hat8;
		hatsText[19] = AssetLoader.hat9;
		
		buy = AssetLoader.buy;
		active = AssetLoader.active;
		remove = AssetLoader.remove;
		cancel = AssetLoader.cancel;
		
		buyp = AssetLoader.buyp;
		activep = AssetLoader.activep;
		removep = AssetLoader.removep;
		cancelp = AssetLoader.cancelp;
		
		// Indexed directly by GameWorld.getSuperCont(), so that value must stay between 0 and 12.
		superText = new TextureRegion[13];
		
		superText[0] = AssetLoader.super0;
		superText[1] = AssetLoader.super1;
		superText[2] = AssetLoader.super2;
		superText[3] = AssetLoader.super3;
		superText[4] = AssetLoader.super4;
		superText[5] = AssetLoader.super5;
		superText[6] = AssetLoader.super6;
		superText[7] = AssetLoader.super7;
		superText[8] = AssetLoader.super8;
		superText[9] = AssetLoader.super9;
		superText[10] = AssetLoader.super10;
		superText[11] = AssetLoader.super11;
		superText[12] = AssetLoader.super12;
	}

	/**
	 * Paints from back to front: the full backdrop, then the map-only layers, then the four shared
	 * layers, each at its Background's current position and size.
	 */
	private void drawBg() {
		
		// The water map draws no full backdrop. Other maps use bgt1 when getBackdrop() is 0 to 3
		// and bgt2 when it is 4; any other value draws no backdrop.
		if(myWorld.getMap() != 4) {
			
			switch (myWorld.getBackdrop()) {

			case 0:
			case 1:
			case 2:
			case 3:

				// bgArray entry 0 is the backdrop slot; entries 1 to 4 hold the shared layers and
				// entries 5 to 12 the map-only layers.
				batcher.draw(bgt1, bgArray.get(0).getX(), bgArray.get(0).getY(), bgArray.get(0).getWidth(),
						bgArray.get(0).getHeight());

				break;
				

			case 4:

				batcher.draw(bgt2, bgArray.get(0).getX(), bgArray.get(0).getY(), bgArray.get(0).getWidth(),
						bgArray.get(0).getHeight());

				break;
			}
		}

		// Desert pairs bgText 20 to 27 with bgArray 5 to 12, one region per Background.
		if(myWorld.getMap() == 0) {
			
			for(int i = 20, j = 5; i < 28; i++, j++) {
				
				bg = bgArray.get(j);
				
				batcher.draw(bgText[i], bg.getX(), bg.getY(), bg.getWidth(), bg.getHeight());
			}
		}
		
		if(myWorld.getMap() == 1) {
			
			// Ice has only four extra layers, so bgText 28 to 31 go on bgArray 9 to 12 and entries
			// 5 to 8 are not drawn.
			for(int i = 28, j = 9; i < 32; i++, j++) {
				
				bg = bgArray.get(j);
				
				batcher.draw(bgText[i], bg.getX(), bg.getY(), bg.getWidth(), bg.getHeight());
			}
		}
		
		if(myWorld.getMap() == 2) {
			
			for(int i = 32, j = 5; i < 40; i++, j++) {
				
				bg = bgArray.get(j);
				
				batcher.draw(bgText[i], bg.getX(), bg.getY(), bg.getWidth(), bg.getHeight());
			}
		}
		
		if(myWorld.getMap() == 3) {
			
			for(int i = 40, j = 5; i < 48; i++, j++) {
				
				bg = bgArray.get(j);
				
				batcher.draw(bgText[i], bg.getX(), bg.getY(), bg.getWidth(), bg.getHeight());
			}
		}

		// Drawn last, so these four layers cover the earlier ones; for map 2 the slots read are 2,
		// 7, 12 and 17.
		batcher.draw(bgText[myWorld.getMap()], bgArray.get(1).getX(), bgArray.get(1).getY(), bgArray.get(1).getWidth(),
				bgArray.get(1).getHeight());
		batcher.draw(bgText[myWorld.getMap() + 5], bgArray.get(2).getX(), bgArray.get(2).getY(),
				bgArray.get(2).getWidth(), bgArray.get(2).getHeight());
		batcher.draw(bgText[myWorld.getMap() + 10], bgArray.get(3).getX(), bgArray.get(3).getY(),
				bgArray.get(3).getWidth(), bgArray.get(3).getHeight());
		batcher.draw(bgText[myWorld.getMap() + 15], bgArray.get(4).getX(), bgArray.get(4).getY(),
				bgArray.get(4).getWidth(), bgArray.get(4).getHeight());
	}

	/**
	 * Takes the current map's tile list; tiles with a type other than 1 or 2 are skipped.
	 */
	private void drawTile(ArrayList<Tile> tileArray) {
		
		for(int i = 0; i < tileArray.size(); i++) {
			
			tile = tileArray.get(i);
			
			// Only tiles with x between -24 and 800 are drawn, and no tile at all is drawn once
			// the panda is dead.
			if(tile.getX() >= -24 && tile.getX() <= 800 && panda.isAlive()) {
				
				if (tile.getType() == 1) {
					
					batcher.draw(tileText[myWorld.getMap()], tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight());
					
				} else if (tile.getType() == 2) {
					
					batcher.draw(tileText[myWorld.getMap() + 5], tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight());
				}
			}
		}
	}
	
	/**
	 * Selects the hurdle region from the map, then from the hurdle type; types with no case for
	 * the map are not drawn.
	 */
	private void drawHurdle(float runTime, ArrayList<Hurdle> hurdleArray) {
		
		for(int i = 0; i < hurdleArray.size(); i++) {
		
			hurdle = hurdleArray.get(i);
		
		// Hurdles already scrolled off to the left are skipped.
		if(!hurdle.isScrolledLeft()) {
		
		// Each map case adds its own offset into hurdlesText, so desert type 2 reads slot 2 and
		// city type 2 reads slot 11.
		switch (myWorld.getMap()) {
		
		case 0:
		
		switch (hurdle.getType()){
		
		case 0:
		
		batcher.draw(hurdlesText[0], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 1:
		
		batcher.draw(hurdlesText[1], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 2:
		
		batcher.draw(hurdlesText[2], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 3:
		
		batcher.draw(hurdlesText[3], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		}
		
		break;
		
		case 1:
		
		// Ice has only three hurdle images, so type 3 is set to 1 on the Hurdle itself; the change
		// persists after drawing and the hurdle then draws slot 5.
		if(hurdle.getType() == 3) {
		
		hurdle.setType(1);
		}
		
		switch (hurdle.getType()){
		
		case 0:
		
		batcher.draw(hurdlesText[4], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 1:
		
		batcher.draw(hurdlesText[5], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 2:
		
		batcher.draw(hurdlesText[6], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		}
		
		break;
		
		case 2:
		
		// Wood has two images: type 3 becomes 1 and type 2 becomes 0, written back to the Hurdle,
		// giving slots 8 and 7.
		if(hurdle.getType() == 3) {
		
		hurdle.setType(1);
		
		}else if(hurdle.getType() == 2) {
		hurdle.setType(0);
		}
		
		switch (hurdle.getType()){
		
		case 0:
		
		batcher.draw(hurdlesText[7], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 1:
		
		batcher.draw(hurdlesText[8], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		}
		
		break;
		
		case 3:
		
		switch (hurdle.getType()){
		
		case 0:
		
		batcher.draw(hurdlesText[9], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 1:
		
		batcher.draw(hurdlesText[10], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 2:
		
		batcher.draw(hurdlesText[11], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 3:
		
		batcher.draw(hurdlesText[12], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		} break;
		
		case 4:
		
		switch (hurdle.getType()){
		
		case 0:
		
		batcher.draw(hurdlesText[13], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 1:
		
		batcher.draw(hurdlesText[14], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 2:
		
		batcher.draw(hurdlesText[15], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		
		case 3:
		
		batcher.draw(hurdlesText[16], hurdle.getX(), hurdle.getY(), hurdle.getWidth(), hurdle.getHeight());
		
		break;
		}
		
		break;
		}	
		}
		}
	}

	/**
	 * Draws each coin that is neither scrolled off nor collected, using the animation frame for
	 * runTime so all coins spin in step.
	 */
	private void drawMoney(float runTime, ArrayList<Money> moneyArray) {
		
		for(int i = 0; i < moneyArray.size(); i++) {
			
			money = moneyArray.get(i);
			
			if (!money.isScrolledLeft() && !money.isScored()) {
				// Type 10 coins use the second animation; every other type uses the first.
				if(money.getType() == 10) {
					
					batcher.draw(money1Animation.getKeyFrame(runTime), money.getX(), money.getY(), money.getWidth(), money.getHeight());
					
				}else {
					
					batcher.draw(money0Animation.getKeyFrame(runTime), money.getX(), money.getY(), money.getWidth(), money.getHeight());
				}
			}
		}
	}

	/**
	 * Chooses the panda pose from the jump flag and vertical velocity, and draws the hat, if any,
	 * on top of the body.
	 */
	private void drawPanda(float runTime) {
		
		// On the ground the running animation is drawn with the panda's rotation, turning about
		// its centre (half width, half height) at scale 1.
		if (!panda.isJumped()) {
			
			batcher.draw(pandaAnimation[colorIndex].getKeyFrame(runTime), panda.getX(), panda.getY(), panda.getWidth() / 2.0f,
					panda.getHeight() / 2.0f, panda.getWidth(), panda.getHeight(), 1, 1, panda.getRotation());
			
			// The small hat is drawn at its own region size, 61 px right of and 7 px above the
			// panda's origin; it is not rotated with the body.
			if(hatIndex != -1) {
				
				batcher.draw(hatsText[hatIndex+10], panda.getX()+61, panda.getY()-7, hatsText[hatIndex+10].getRegionWidth(), hatsText[hatIndex+10].getRegionHeight());
				
			}
				
		} else if(panda.getVelocityY() <= 0) {
			
			// Jumping with velocityY at or below 0 means rising under the y-down camera, so the
			// jump frame is shown.
			batcher.draw(pandaJump[colorIndex], panda.getX(), panda.getY(), panda.getWidth(), panda.getHeight());
			
			if(hatIndex != -1) {
				
				batcher.draw(hatsText[hatIndex+10], panda.getX()+61, panda.getY()-7, hatsText[hatIndex+10].getRegionWidth(), hatsText[hatIndex+10].getRegionHeight());
			}			
				
		} else if (panda.getVelocityY() > 0) {
			
			// While falling, getJumpHeld() selects the fly frame. Its hat is placed 4 px lower, at y
			// - 3 instead of y - 7.
			if(myWorld.getJumpHeld()) {
				
				batcher.draw(pandaFly[colorIndex], panda.getX(), panda.getY(), panda.getWidth(), panda.getHeight());
				
				if(hatIndex != -1) {
					
					batcher.draw(hatsText[hatIndex+10], panda.getX()+61, panda.getY()-3, hatsText[hatIndex+10].getRegionWidth(), hatsText[hatIndex+10].getRegionHeight());
				}	
				
			} else {
				
				batcher.draw(pandaJump[colorIndex], panda.getX(), panda.getY(), panda.getWidth(), panda.getHeight());
				
				if(hatIndex != -1) {
					
					batcher.draw(hatsText[hatIndex+10], panda.getX()+61, panda.getY()-7, hatsText[hatIndex+10].getRegionWidth(), hatsText[hatIndex+10].getRegionHeight());
				}	
			}
		}
	}

	/**
	 * Draws the home screen; while the title slides away it writes the title's y back to GameWorld
	 * each frame and, once the title is gone, switches the world to MAPS.
	 */
	private void drawMenu() {
		
		// Set here so the next drawMaps rescans the store for the worn hat and colour.
		needsRefresh = true;
		
		// While the title is still partly on screen and getTitleSliding() is set, it slides up 15 px per
		// frame with the saved tint fully restored. For a title 200 px tall, the slide starts at
		// 200 / 2 - 40 = 60 and passes -200 after 18 frames.
		if(myWorld.getTitleY() > -AssetLoader.title.getRegionHeight() && myWorld.getTitleSliding()) {
			
			// Restores the full saved tint, since a previous screen may have left the batch colour
			// dimmed.
			col.a = oldAlpha;
			col.r = savedRed;
			col.g = savedGreen;
			col.b = savedBlue;
			batcher.setColor(col);
			
			// The position lives in GameWorld, so each frame reads the value written in the
			// previous frame and moves it 15 px higher.
			myWorld.setTitleY(myWorld.getTitleY() - 15);
            batcher.draw(home, 0, 0, home.getRegionWidth(), home.getRegionHeight());
			// Centred on x 375, half of screenWidth, while sliding.
			batcher.draw(title, (screenWidth - title.getRegionWidth()) / 2, myWorld.getTitleY(), title.getRegionWidth(), title.getRegionHeight());
			
		}else {
			
			// Only alpha is restored on this path, so RGB keeps whatever tint was last set on col.
			col.a = oldAlpha;
			batcher.setColor(col);
			
			batcher.draw(home, 0, 0, home.getRegionWidth(), home.getRegionHeight());
			
			// The button set depends on the world's menu value: one list when it matches "menu",
			// the other for any other value.
			if(myWorld.getMenu() == "menu") {
				
				for (SimpleButton button : menuButt) {
					
					button.draw(batcher);
				}
			}else {
				
				for (SimpleButton button : menuBut) {
					
					button.draw(batcher);
				}
			}
			
			// This list is drawn whatever the menu value is.
			for (SimpleButton button : menuButt3) {
				
				button.draw(batcher);
			}
			
			// Resets the title position each frame while idle, so a slide always starts from
			// height / 2 - 40.
			myWorld.setTitleY(title.getRegionHeight() / 2 - 40);
			// Centred on x 400; for a title 200 px tall it sits at y 60.
			batcher.draw(title, (400 - title.getRegionWidth() / 2), title.getRegionHeight() / 2 - 40, title.getRegionWidth(), title.getRegionHeight());
			
			// The prompt's alpha moves by 0.01 per frame between about 0.01 and 0.99, so one fade
			// out or in takes roughly 98 frames.
			if (showPrompt) {
				
	            if (fadeDown) {
	            	
	                // Direction flips once the alpha crosses the threshold, so the value never
	                // goes far below 0.01 or above 0.99.
	                textAlpha -= .01;
	                if (textAlpha <= .01) {
	                	
	                    fadeDown = false;
	                }
	                
	                
	            } else {
	            	
	                textAlpha += .01;
	                if (textAlpha >= .99) {
	                	
	                    fadeDown = true;
	                }
	            }
	            // Sets font4's own colour, which stays in effect for later font4 draws until
	            // another setColor call.
	            AssetLoader.font4.setColor(1, 1, 1, textAlpha);

				AssetLoader.font4.draw(batcher, "Touch me!", 305.5f, 360);
			}
		}
		
		// Runs after the slide step in the same frame, so the state switch happens on the frame
		// the title passes fully above the top edge.
		if(myWorld.getTitleY() < -AssetLoader.title.getRegionHeight()) {
			
			myWorld.setMapTouchArmed(false);
			myWorld.setTitleSliding(false);
			myWorld.setHomeTouched(false);
			myWorld.setCurrentState(GameWorld.GameState.MAPS);
		}
	}

	/**
	 * Draws a dimmed home screen and then one panel chosen by the world's menu value, followed by
	 * the buttons shared by all sub-menus.
	 */
	private void drawSottoMenu() {
		
		// An RGB of 0.2 darkens the background to one fifth of its brightness; the saved tint is
		// restored before the panel is drawn.
		col.a = oldAlpha;
		col.r = .2f;
		col.g = .2f;
		col.b = .2f;
		batcher.setColor(col);
		
		batcher.draw(home, 0, 0, home.getRegionWidth(), home.getRegionHeight());
		
		col.r = savedRed;
		col.g = savedGreen;
		col.b = savedBlue;
		batcher.setColor(col);
		
		// Info and help share the sme0 panel at (5, 80).
		if(myWorld.getMenu() == "info" || myWorld.getMenu() == "help") {
		
		batcher.draw(sme0, 5, 80, sme0.getRegionWidth(), sme0.getRegionHeight());
		}
		
		if(myWorld.getMenu() == "info") {
			
			// Info text uses fixed x positions chosen for each string with its font, not a
			// measured width.
			AssetLoader.font2.draw(batcher, "Panda World", 122.5f, 110);
			AssetLoader.font6.draw(batcher, "Lumo", 227.5f, 170);
			AssetLoader.font3.draw(batcher, "Design and implementation:", 92.5f, 240);
			AssetLoader.font5.draw(batcher, "Luca Ferri", 191.5f, 270);
			AssetLoader.font3.draw(batcher, "License", 235, 340);
			AssetLoader.font3.draw(batcher, "Sito Web", 227.5f, 410);
			
		}else if(myWorld.getMenu() == "help") {
			
			AssetLoader.font2.draw(batcher, "Help", 227.5f, 110);
			AssetLoader.font3.draw(batcher, "Jump:", 250, 180);
			AssetLoader.font5.draw(batcher, "Touch the screen", 191.5f, 210);
			AssetLoader.font3.draw(batcher, "Fall:", 250, 250);
			AssetLoader.font5.draw(batcher, "Drag your finger down", 161.5f, 280);
			AssetLoader.font3.draw(batcher, "Slow down the fall:", 145, 320);
			AssetLoader.font5.draw(batcher, "Hold your finger on the screen", 107.5f, 350);
			AssetLoader.font3.draw(batcher, "Super speed:", 205, 390);
			AssetLoader.font5.draw(batcher, "Drag your finger to the right", 113.5f, 420);
			
		}else if(myWorld.getMenu() == "missioni") {
			
			batcher.draw(sme1, 5, 80, sme1.getRegionWidth(), sme1.getRegionHeight());
			
			label = "Missioni";
			
			// Centring estimate: the string's width is taken as space width times character count,
			// so for "Missioni" (8 chars) and a space width of 10, x = 325 - 40 = 285.
			AssetLoader.font2.draw(batcher, label, (int) ((325.0f - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2))), 120);
			
			// Below 8 the three current missions are listed; from 8 up only mission 3 is shown, in
			// the middle of the panel.
			if(myWorld.getOverLimit() < 8) {
				
				AssetLoader.font3.draw(batcher, myWorld.getMission(0), (int) (325.0f - (AssetLoader.font3.getSpaceWidth() * (myWorld.getMission(0).length())) / 2), 220);
				AssetLoader.font3.draw(batcher, myWorld.getMission(1), (int) (325.0f - (AssetLoader.font3.getSpaceWidth() * (myWorld.getMission(1).length())) / 2), 300);
				AssetLoader.font3.draw(batcher, myWorld.getMission(2), (int) (325.0f - (AssetLoader.font3.getSpaceWidth() * (myWorld.getMission(2).length())) / 2), 380);
				
			}else {
				
				AssetLoader.font3.draw(batcher, myWorld.getMission(3), (int) (325.0f - (AssetLoader.font3.getSpaceWidth() * (myWorld.getMission(3).length())) / 2), 280);
				
			}

		}else if(myWorld.getMenu() == "profilo") {	
			
			// The statistics scroll with getLevelYp(); each row sits 30 px below the previous one
			// and is drawn only while its y is above 80 and at most 445.
			batcher.draw(sme2, 5, 80, sme2.getRegionWidth(), sme2.getRegionHeight());
			
			// The panels drawn after all rows (sme20 at 80, sme21 at 445) cover any text that
			// overlaps the edges of the visible band.
			if (myWorld.getLevelYp() > 80 && myWorld.getLevelYp() <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record meters traveled", 20, myWorld.getLevelYp());
				
				// Values are right-aligned by moving the x start left as the digit count grows: 42
				// has 2 digits and is drawn at x 513, with "m" appended.
				switch (String.valueOf(AssetLoader.getHighMeters()).length()) {
				
				case 1:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 526, myWorld.getLevelYp());
					break;
					
				case 2:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 513, myWorld.getLevelYp());
					break;
					
				case 3:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 502, myWorld.getLevelYp());
					break;
					
				case 4:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 490, myWorld.getLevelYp());
					break;
					
				case 5:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 478, myWorld.getLevelYp());
					break;
					
				case 6:
					
					AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 465, myWorld.getLevelYp());
					break;
					
				case 7:
					
					// A seven-digit count is at least 1000000, which is above HIGH_LIMIT, so this
					// row shows "Infinity"; values with more than seven digits match no case and
					// draw nothing.
					if (AssetLoader.getHighMeters() >= HIGH_LIMIT) {
						
						AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp());
						
					} else {
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters() + "m", 454, myWorld.getLevelYp());
					}
					break;
				}
			}
			
			// Total distance is truncated to an int both for counting digits and for display.
			if (myWorld.getLevelYp() + 30 > 80 && myWorld.getLevelYp() + 30 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Total distance traveled", 20, myWorld.getLevelYp() + 30);

				// The float itself is compared with HIGH_LIMIT, while the int value sets the digit
				// count used for alignment.
				switch (String.valueOf((int) AssetLoader.getTotMeters()).length()) {
				
				case 1:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 526, myWorld.getLevelYp() + 30);
					break;
					
				case 2:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 513, myWorld.getLevelYp() + 30);
					break;
					
				case 3:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 502, myWorld.getLevelYp() + 30);
					break;
					
				case 4:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 490, myWorld.getLevelYp() + 30);
					break;
					
				case 5:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 478, myWorld.getLevelYp() + 30);
					break;
					
				case 6:
					
					AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 465, myWorld.getLevelYp() + 30);
					break;
					
				case 7:
					
					if (AssetLoader.getTotMeters() >= HIGH_LIMIT) {
						
						AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 30);
						
					} else {
						
						AssetLoader.font5.draw(batcher, (int) AssetLoader.getTotMeters() + "m", 454, myWorld.getLevelYp() + 30);
					}
					break;
				}
			}
			
			if (myWorld.getLevelYp() + 60 > 80 && myWorld.getLevelYp() + 60 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record coins collected", 20, myWorld.getLevelYp() + 60);
				
				// Plain counts have no "m" suffix, so their x positions sit about 11 px further
				// right than the metre rows: 537 for one digit instead of 526.
				switch (String.valueOf(AssetLoader.getHighScore()).length()) {
				
				case 1:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 537, myWorld.getLevelYp() + 60);
					break;
					
				case 2:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 526, myWorld.getLevelYp() + 60);
					break;
					
				case 3:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 514, myWorld.getLevelYp() + 60);
					break;
					
				case 4:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 502, myWorld.getLevelYp() + 60);
					break;
					
				case 5:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 490, myWorld.getLevelYp() + 60);
					break;
					
				case 6:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 477, myWorld.getLevelYp() + 60);
					break;
					
				case 7:
					
					if (AssetLoader.getHighScore() >= HIGH_LIMIT) {
						
						AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 60);
						
					} else {
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getHighScore()), 466, myWorld.getLevelYp() + 60);
					}
					break;
				}
			}
			
			if (myWorld.getLevelYp() + 90 > 80 && myWorld.getLevelYp() + 90 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Total coins collected", 20, myWorld.getLevelYp() + 90);
				
				switch (String.valueOf(AssetLoader.getTotScore()).length()) {
				
				case 1:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 537, myWorld.getLevelYp() + 90);
					break;
					
				case 2:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 526, myWorld.getLevelYp() + 90);
					break;
					
				case 3:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 514, myWorld.getLevelYp() + 90);
					break;
					
				case 4:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 502, myWorld.getLevelYp() + 90);
					break;
					
				case 5:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 490, myWorld.getLevelYp() + 90);
					break;
					
				case 6:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 477, myWorld.getLevelYp() + 90);
					break;
					
				case 7:
					
					if (AssetLoader.getTotScore() >= HIGH_LIMIT) {
						
						AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 90);
						
					} else {
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getTotScore()), 466, myWorld.getLevelYp() + 90);
					}
					break;
				}
			}
			
			if (myWorld.getLevelYp() + 120 > 80 && myWorld.getLevelYp() + 120 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Total coins expenses", 20, myWorld.getLevelYp() + 120);
				
				switch (String.valueOf(AssetLoader.getUsedScore()).length()) {
				
				case 1:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 537, myWorld.getLevelYp() + 120);
					break;
					
				case 2:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 526, myWorld.getLevelYp() + 120);
					break;
					
				case 3:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 514, myWorld.getLevelYp() + 120);
					break;
					
				case 4:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 502, myWorld.getLevelYp() + 120);
					break;
					
				case 5:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 490, myWorld.getLevelYp() + 120);
					break;
					
				case 6:
					
					AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 477, myWorld.getLevelYp() + 120);
					break;
					
				case 7:
					
					if (AssetLoader.getUsedScore() >= HIGH_LIMIT) {
						
						AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 120);
						
					} else {
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getUsedScore()), 466, myWorld.getLevelYp() + 120);
					}
					break;
				}
			}
			
			if (myWorld.getLevelYp() + 150 > 80 && myWorld.getLevelYp() + 150 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Completed missions", 20, myWorld.getLevelYp() + 150);
				
				// Only 1 to 3 digits are handled here, so a count of 1000 or more draws the label
				// with no value.
				switch (String.valueOf(AssetLoader.getCompMissions()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getCompMissions()), 537, myWorld.getLevelYp() + 150);
						
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getCompMissions()), 526, myWorld.getLevelYp() + 150);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getCompMissions()), 514, myWorld.getLevelYp() + 150);
						break;
					
				}
			}
			
			if (myWorld.getLevelYp() + 180 > 80 && myWorld.getLevelYp() + 180 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Gadgets purchased", 20, myWorld.getLevelYp() + 180);
				
				switch (String.valueOf(AssetLoader.getBuyGadgets()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getBuyGadgets()), 537, myWorld.getLevelYp() + 180);
						
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getBuyGadgets()), 526, myWorld.getLevelYp() + 180);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getBuyGadgets()), 514, myWorld.getLevelYp() + 180);
						break;
					
				}
			}
			
			if (myWorld.getLevelYp() + 210 > 80 && myWorld.getLevelYp() + 210 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Death", 20, myWorld.getLevelYp() + 210);
				
				switch (String.valueOf(AssetLoader.getDeath()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 537, myWorld.getLevelYp() + 210);
						
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 526, myWorld.getLevelYp() + 210);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 514, myWorld.getLevelYp() + 210);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 502, myWorld.getLevelYp() + 210);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 490, myWorld.getLevelYp() + 210);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 477, myWorld.getLevelYp() + 210);
						break;
						
					case 7:
						
						if (AssetLoader.getDeath() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 210);
							
						} else {
							
							AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getDeath()), 466, myWorld.getLevelYp() + 210);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 240 > 80 && myWorld.getLevelYp() + 240 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record distance Desert", 20, myWorld.getLevelYp() + 240);
				
				switch (String.valueOf(AssetLoader.getHighMeters0()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 526, myWorld.getLevelYp() + 240);
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 513, myWorld.getLevelYp() + 240);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 502, myWorld.getLevelYp() + 240);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 490, myWorld.getLevelYp() + 240);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 478, myWorld.getLevelYp() + 240);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 465, myWorld.getLevelYp() + 240);
						break;
						
					case 7:
						
						if (AssetLoader.getHighMeters0() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 240);
							
						} else {
							
							AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters0() + "m", 454, myWorld.getLevelYp() + 240);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 270 > 80 && myWorld.getLevelYp() + 270 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record distance Ice", 20, myWorld.getLevelYp() + 270);
				
				switch (String.valueOf(AssetLoader.getHighMeters1()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 526, myWorld.getLevelYp() + 270);
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 513, myWorld.getLevelYp() + 270);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 502, myWorld.getLevelYp() + 270);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 490, myWorld.getLevelYp() + 270);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 478, myWorld.getLevelYp() + 270);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 465, myWorld.getLevelYp() + 270);
						break;
						
					case 7:
						
						if (AssetLoader.getHighMeters1() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 270);
							
						} else {
							
							AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters1() + "m", 454, myWorld.getLevelYp() + 270);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 300 > 80 && myWorld.getLevelYp() + 300 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record distance Wood", 20, myWorld.getLevelYp() + 300);
				
				switch (String.valueOf(AssetLoader.getHighMeters2()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 526, myWorld.getLevelYp() + 300);
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 513, myWorld.getLevelYp() + 300);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 502, myWorld.getLevelYp() + 300);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 490, myWorld.getLevelYp() + 300);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 478, myWorld.getLevelYp() + 300);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 465, myWorld.getLevelYp() + 300);
						break;
						
					case 7:
						
						if (AssetLoader.getHighMeters2() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 300);
							
						} else {
							
							AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters2() + "m", 454, myWorld.getLevelYp() + 300);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 330 > 80 && myWorld.getLevelYp() + 330 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record distance City", 20, myWorld.getLevelYp() + 330);
				
				switch (String.valueOf(AssetLoader.getHighMeters3()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 526, myWorld.getLevelYp() + 330);
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 513, myWorld.getLevelYp() + 330);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 502, myWorld.getLevelYp() + 330);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 490, myWorld.getLevelYp() + 330);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 478, myWorld.getLevelYp() + 330);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 465, myWorld.getLevelYp() + 330);
						break;
						
					case 7:
						
						if (AssetLoader.getHighMeters3() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 330);
							
						} else {
							
							AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters3() + "m", 454, myWorld.getLevelYp() + 330);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 360 > 80 && myWorld.getLevelYp() + 360 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Record distance Underwater", 20, myWorld.getLevelYp() + 360);
				
				switch (String.valueOf(AssetLoader.getHighMeters4()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 526, myWorld.getLevelYp() + 360);
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 513, myWorld.getLevelYp() + 360);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 502, myWorld.getLevelYp() + 360);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 490, myWorld.getLevelYp() + 360);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 478, myWorld.getLevelYp() + 360);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 465, myWorld.getLevelYp() + 360);
						break;
						
					case 7:
						
						if (AssetLoader.getHighMeters4() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 360);
							
						} else {
							
							AssetLoader.font5.draw(batcher, AssetLoader.getHighMeters4() + "m", 454, myWorld.getLevelYp() + 360);
						}
						break;
				}
			}
			
			if (myWorld.getLevelYp() + 390 > 80 && myWorld.getLevelYp() + 390 <= 445) {
				
				AssetLoader.font3.draw(batcher, "Games played", 20, myWorld.getLevelYp() + 390);

				switch (String.valueOf(AssetLoader.getGamesPlayed()).length()) {

					case 1:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 537, myWorld.getLevelYp() + 390);
						
						break;
						
					case 2:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 526, myWorld.getLevelYp() + 390);
						break;
						
					case 3:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 514, myWorld.getLevelYp() + 390);
						break;
						
					case 4:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 502, myWorld.getLevelYp() + 390);
						break;
					
					case 5:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 490, myWorld.getLevelYp() + 390);
						break;
					
					case 6:
						
						AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 477, myWorld.getLevelYp() + 390);
						break;
						
					case 7:
						
						if (AssetLoader.getGamesPlayed() >= HIGH_LIMIT) {
							
							AssetLoader.font5.draw(batcher, "Infinity", 454, myWorld.getLevelYp() + 390);
							
						} else {
							
							AssetLoader.font5.draw(batcher, String.valueOf(AssetLoader.getGamesPlayed()), 466, myWorld.getLevelYp() + 390);
						}
						break;
				}
			}
			
			// Drawn after the rows so the header band covers text scrolled up to it; the footer at
			// 445 does the same at the bottom.
			batcher.draw(sme20, 5, 80, sme20.getRegionWidth(), sme20.getRegionHeight());
			
			AssetLoader.font2.draw(batcher, "Profile", 182.5f, 110);
			
			batcher.draw(sme21, 5, 445, sme21.getRegionWidth(), sme21.getRegionHeight());
			
		}else if(myWorld.getMenu() == "store") {	
			
			// Draws the 16 store items with their buttons, the frame panels, and then dimmed top
			// and bottom bars over any rows that scroll past.
			batcher.draw(sme3, 5, 80, sme3.getRegionWidth(), sme3.getRegionHeight());
			
			// Even entries are the items (10 hats, then 6 panda colours), odd entries their button
			for(int i = 0, j = 0; i <= 31; i = i + 2, j++) {
		        
		        // Pairs are skipped unless the item's y lies above 15 and at most 455, which culls
		        // rows scrolled out of the list area.
		        if (stArray.get(i).getY() > 15 && stArray.get(i).getY() <= 455) {
		        	
					// j counts item pairs: 0 to 9 are hats, drawn with the large hat regions
					// hatsText[j].
					if(j <= 9) {	
		        
			        batcher.draw(hatsText[j], stArray.get(i).getX(), stArray.get(i).getY(),
			            hatsText[j].getRegionWidth(), hatsText[j].getRegionHeight());	
			        
					}else {
						
						// Colour rows j 10 to 15 show panda colours 1 to 6.
						batcher.draw(pandaRun2[j - 9], stArray.get(i).getX(), stArray.get(i).getY(), 
						pandaRun2[j - 9].getRegionWidth(), pandaRun2[j - 9].getRegionHeight());
					}
					
					// The button's type picks the image: 0 buy, 1 active, 2 remove; any other type
					// draws no button.
					switch (stArray.get(i + 1).getType()) {
				 
					 case 0:				 			
						 
					 if(!myWorld.getBuyPressed(i+1)) {
						 
						 batcher.draw(buy, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
						 				   buy.getRegionWidth(), buy.getRegionHeight());
						 
					 }else {
						 
						 // The pressed image is drawn at the unpressed region's size, so both
						 // states occupy the same area.
						 batcher.draw(buyp, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
								 			buy.getRegionWidth(), buy.getRegionHeight());
					 }
					 break;
				 
					 case 1:				 			
				 
					 if(!myWorld.getActivePressed(i+1)) {
						 
						 batcher.draw(active, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
						 				  active.getRegionWidth(), active.getRegionHeight());
						 
					 }else {
						 
						 batcher.draw(activep, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
								 			 active.getRegionWidth(), active.getRegionHeight());
					 }
					 break;
				 
				 	 case 2:				 			
				 
				 	 if(!myWorld.getRemovePressed(i+1)) {
				 		 
						 batcher.draw(remove, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
						 				   remove.getRegionWidth(), remove.getRegionHeight());
						 
					 }else {
						 
						 batcher.draw(removep, stArray.get(i+1).getX(), stArray.get(i+1).getY(), 
								 			 remove.getRegionWidth(), remove.getRegionHeight());
					 }
					 break;
				}
		       }
		    }
			
            // The frame panels go over the list so items scrolled beyond y 80 or 455 are hidden
            // under them.
            batcher.draw(sme30, 5, 80, sme30.getRegionWidth(), sme30.getRegionHeight());
            batcher.draw(sme31, 5, 455, sme31.getRegionWidth(), sme31.getRegionHeight());

			// Dims the top and bottom bars to 0.2 and then restores the saved tint for the buttons
			// drawn afterwards.
			col.a = oldAlpha;
			col.r = .2f;
			col.g = .2f;
			col.b = .2f;
			batcher.setColor(col);

            batcher.draw(homeUp, 0, 0, homeUp.getRegionWidth(), homeUp.getRegionHeight());
            batcher.draw(homeDown, 0, 475, homeDown.getRegionWidth(), homeDown.getRegionHeight());
            
            col.r = savedRed;
            col.g = savedGreen;
            col.b = savedBlue;
            batcher.setColor(col);
			
		}else if(myWorld.getMenu() == "purchase") {	
			
			// Purchase dialog centred on x 400; getStoreIndex() chooses which price GameWorld
			// returns.
			batcher.draw(ps, 400 - (ps.getRegionWidth() / 2), 80, ps.getRegionWidth(), ps.getRegionHeight());
			
            // font4 takes col, which at this point holds the saved tint restored above.
            AssetLoader.font4.setColor(col);
            
            // When getStoreIndex() is below 15, the player's coins are shown and the price sits at y
            // 190. From 15 on, the price moves up to y 140 with the tax note under it.
            if(myWorld.getStoreIndex() < 15) {
            	
            	label = "You: " + AssetLoader.getScore() + " coins";
            	
            	// For "You: 50 coins" (13 chars) and a font2 space width of 10, x = 400 - 130 /
            	// 2.87, about 354.7, truncated to 354.
            	AssetLoader.font4.draw(batcher, label, 
            			(int) (400 - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2.87)), 130);
            }
	
			// label is overwritten with the price, so the coins text drawn above is not reused.
			label = myWorld.getPrice(myWorld.getStoreIndex());

            if(myWorld.getStoreIndex() < 15) {
            	
    			AssetLoader.font2.draw(batcher, label, (int) ((400.0f - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2))), 190);
    			
            }else {
            	
    			AssetLoader.font2.draw(batcher, label, (int) ((400.0f - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2))), 140);
    			AssetLoader.font5.draw(batcher, "excluded taxes", 321, 210);
            }
			
			// Buy and cancel each switch to their pressed image while GameWorld reports the press.
			if(!myWorld.getPurchaseBuyPressed()) {
			 
				batcher.draw(buy, 450, 280, buy.getRegionWidth(), buy.getRegionHeight());

			}else {
			 
				batcher.draw(buyp, 450, 280, buy.getRegionWidth(), buy.getRegionHeight());
			}
			
			if(!myWorld.getCancelPressed()) {
				 
				batcher.draw(cancel, 220, 280, cancel.getRegionWidth(), cancel.getRegionHeight());
				 
			}else {
				 
				batcher.draw(cancelp, 220, 280, cancel.getRegionWidth(), cancel.getRegionHeight());
			}
			
		}
		
		// This button list is drawn on every sub-menu, after the panel, so it stays on top.
		for (SimpleButton button : menuButt) {

			button.draw(batcher);
		}

		// The options, info and help pages add the options buttons plus one sound toggle and one
		// music toggle.
		if(myWorld.getMenu() == "opzioni" || myWorld.getMenu() == "info" || myWorld.getMenu() == "help") {
			
			for (SimpleButton button : menuButtO) {

				button.draw(batcher);
			}
			
			// getSound() chooses between the two sound button lists, so only the button for the
			// current setting is drawn.
			if(AssetLoader.getSound()) {
				
				for (SimpleButton button : menuButt01) {

					button.draw(batcher);
				}
			}else {
				
				for (SimpleButton button : menuButt00) {

					button.draw(batcher);
				}
			}
			
			if(AssetLoader.getMusic()) {
				
				for (SimpleButton button : menuButt11) {

					button.draw(batcher);
				}
			}else {
				
				for (SimpleButton button : menuButt10) {

					button.draw(batcher);
				}
			}
		}
	}
	
	// Picks the worn hat and panda colour from the store once after a menu was shown
	private void drawMaps() {

		// The map selection image fills the screen from the origin at its own region size.
		batcher.draw(maps, 0, 0, maps.getRegionWidth(), maps.getRegionHeight());
		
		// Scans the 20 hat entries only when needsRefresh is set; each non-matching entry resets
		// hatIndex to -1.
		for(int i = 0; i < 20 && needsRefresh; i++) {
			
			if(stArray.get(i).getType() == 2) {
				
				// Pairs hold two entries, so i / 2 is the hat number: a remove-state button at
				// entry 7 gives hatIndex 3, drawn as hatsText[13].
				hatIndex = i / 2;
				// Setting i to 19 ends the loop after the increment, so the first match found is
				// the one kept.
				i = 19;
				
			}else{
				
				// If no entry has type 2, the last iteration leaves hatIndex at -1 and no hat is
				// drawn.
				hatIndex = -1;
			}
		}
		
		// Scans the colour entries 20 to 31 in the same way; only the odd button entries set a
		// colour.
		for(int i = 20; i < 32 && needsRefresh; i++) {
			
			if(stArray.get(i).getType() == 2) {
				
				// Button entry 21 belongs to colour item 20 (j 10), shown in the store as
				// pandaRun2[1], so it gives colorIndex 1; each later pair adds 1, up to 31 giving
				// 6.
				switch(i) {
				
				case 21:
					
					colorIndex = 1;
					break;
				
				case 23:
					
					colorIndex = 2;
					break;
					
				case 25:
					
					colorIndex = 3;
					break;
					
				case 27:
					
					colorIndex = 4;
					break;
					
				case 29:
					
					colorIndex = 5;
					break;
					
				case 31:
					
					colorIndex = 6;
					break;
				}
				
				i = 31;
				
			}else{
				
				colorIndex = 0;
			}
		}
		
		// Cleared so the scan runs once per visit; drawMenu and drawGameOver set the flag again.
		needsRefresh = false;
	}

	/**
	 * Dims the home screen and draws a centred dialog with its buttons at the restored tint.
	 */
	private void drawDialog() {
		
		col.a = oldAlpha;
		col.r = .2f;
		col.g = .2f;
		col.b = .2f;
		batcher.setColor(col);
		
		batcher.draw(home, 0, 0, home.getRegionWidth(), home.getRegionHeight());
		
		col.r = savedRed;
		col.g = savedGreen;
		col.b = savedBlue;
		batcher.setColor(col);
		
		// Centres the dialog on (400, 240): a 300 by 200 region starts at (250, 140).
		batcher.draw(dialog, (400 - dialog.getRegionWidth() / 2), (240 - dialog.getRegionHeight() / 2), dialog.getRegionWidth(), dialog.getRegionHeight());
		
		for (SimpleButton button : menuButt4) {
			
			// These buttons are drawn with drawUD rather than draw.
			button.drawUD(batcher);
		}
	}

	/**
	 * Drawn over the dimmed game scene that render paints first: the missions panel, the pause
	 * buttons and the sound and music toggles.
	 */
	private void drawPause() {
		
		batcher.draw(ps, 400 - (ps.getRegionWidth() / 2), 80, ps.getRegionWidth(), ps.getRegionHeight());
		label = "Missioni";
		
		AssetLoader.font2.draw(batcher, label, (int) ((400.0f - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2))), 120);

		// Same mission rule as the sub-menu, but centred on x 400 with font7 and spaced 70 px
		// apart.
		if(myWorld.getOverLimit() < 8) {
		
		AssetLoader.font7.draw(batcher, myWorld.getMission(0), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(0).length())) / 2), 200);
		AssetLoader.font7.draw(batcher, myWorld.getMission(1), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(1).length())) / 2), 270);
		AssetLoader.font7.draw(batcher, myWorld.getMission(2), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(2).length())) / 2), 340);
			
		}else {
			
			AssetLoader.font7.draw(batcher, myWorld.getMission(3), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(3).length())) / 2), 250);
		}

		for(SimpleButton b : psButt) {
			
			b.draw(batcher);
		}
		
		// Sound and music each show one of two button lists, matching the stored setting.
		if(AssetLoader.getSound()) {

        	for(SimpleButton b : ps21Butt) {
        	
        		b.draw(batcher);
        	}
        }else{
        
        	for(SimpleButton b : ps20Butt) {
        	
        		b.draw(batcher);
        	}
        }
		
		if(AssetLoader.getMusic()) {
			
			for(SimpleButton b : ps31Butt) {
        	
        		b.draw(batcher);
        	}
		}else {
			
			for(SimpleButton b : ps30Butt) {
        	
        		b.draw(batcher);
        	}
		}
	}

	/**
	 * Shows the scene dimmed, with the panda as a still running frame, and then the start prompt
	 * at full tint.
	 */
	private void drawReady() {
		
		// Only RGB is dimmed here; alpha is restored together with the tint below.
		col.r = .2f;
		col.g = .2f;
		col.b = .2f;
		batcher.setColor(col);
		
		drawBg();
		drawTile(tileArray[myWorld.getMap()]);	
		// A single still frame of the chosen colour stands in for the panda; it is drawn without
		// rotation.
		batcher.draw(pandaRun2[colorIndex], panda.getX(), panda.getY(), panda.getWidth(), panda.getHeight());
		
		col.a = oldAlpha;
		col.r = savedRed;
		col.g = savedGreen;
		col.b = savedBlue;
		batcher.setColor(col);
		
		// Centring assumes about 21 px per character: 12 characters give 400 - 252 / 2 = 274.
		length = "Tap to start".length();
		AssetLoader.font.draw(batcher, "Tap to start", (400 - 21 * length / 2), 220);
		
	}

	/**
	 * Dims the home screen to 0.1 and shows either the missions panel or the run summary, chosen
	 * by the world's menu value.
	 */
	private void drawGameOver() {
		
		// Makes the next map screen rescan the store, as drawMenu also does.
		needsRefresh = true;
		
		col.a = oldAlpha;
		col.r = .1f;
		col.g = .1f;
		col.b = .1f;
		batcher.setColor(col);
		
		batcher.draw(home, 0, 0, home.getRegionWidth(), home.getRegionHeight());
		
		col.r = savedRed;
		col.g = savedGreen;
		col.b = savedBlue;
		batcher.setColor(col);
		
		// The missions view uses the same layout as the pause panel and has its own button list.
		if(myWorld.getMenu() == "missioni") {
			
			batcher.draw(ps, 400 - (ps.getRegionWidth() / 2), 80, ps.getRegionWidth(), ps.getRegionHeight());
			
			label = "Missioni";
			
			AssetLoader.font2.draw(batcher, label, (int) ((400.0f - ((AssetLoader.font2.getSpaceWidth() * (label.length())) / 2))), 120);
			
			if(myWorld.getOverLimit() < 8) {
				
				AssetLoader.font7.draw(batcher, myWorld.getMission(0), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(0).length())) / 2), 200);
				AssetLoader.font7.draw(batcher, myWorld.getMission(1), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(1).length())) / 2), 270);
				AssetLoader.font7.draw(batcher, myWorld.getMission(2), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(2).length())) / 2), 340);
					
			}else {
					
				AssetLoader.font7.draw(batcher, myWorld.getMission(3), (int) (400.0f - (AssetLoader.font7.getSpaceWidth() * (myWorld.getMission(3).length())) / 2), 250);
			}
			
			for (SimpleButton button : mButtGO2) {
				
				button.draw(batcher);
			}
			
		}else {
			
			for (SimpleButton button : mButtGO) {
				
				button.draw(batcher);
			}
			
			AssetLoader.font8.draw(batcher, "GAME OVER", 130, 80);
			
			AssetLoader.font4.setColor(col);
			
			// Runs of HIGH_LIMIT metres or more show "Infinity" at a fixed x.
			if(myWorld.getMetersInt() >= HIGH_LIMIT) {
				
				AssetLoader.font4.draw(batcher, "Infinity", 140, 220);
				
			}else {
				
				// Right-aligns on x 310 with 21 px per digit: 345 has 3 digits and starts at 310 -
				// 63 = 247.
				AssetLoader.font4.draw(batcher, myWorld.getMetersInt() + "m", (310 - (String.valueOf(myWorld.getMetersInt()).length() * 21)), 220);
			}
			
			if(myWorld.getScore() >= HIGH_LIMIT) {
				
				AssetLoader.font4.draw(batcher, "Infinity", 490, 220);
				
			}else {
				
				AssetLoader.font4.draw(batcher, String.valueOf(myWorld.getScore()), 490, 220);
			}
			
			// The coin icon reuses the size of the money field, the last Money object drawMoney
			// assigned, or the scroller's coin before any draw.
			batcher.draw(AssetLoader.m05, 460, 215, money.getWidth(), money.getHeight());
			
			for (SimpleButton button : menuButt6) {
				
				button.draw(batcher);
			}
		}
		
	}

	/**
	 * Coin score at (40, 15) next to the coin icon, and the super counter at (100, 15).
	 */
	private void drawScore() {
		
		AssetLoader.font.draw(
		           batcher, "" + myWorld.getScore(), 40, 15);
		AssetLoader.font.draw(
				   batcher, "" + myWorld.getSuperCont(), 100, 15);
	}
	
	/**
	 * Distance in whole metres, drawn under the score line.
	 */
	private void drawMeters() {
			
		AssetLoader.font.draw(
				   batcher, myWorld.getMetersInt() + "m", 10, 52);
	}	

	/**
	 * Entry point for each frame: clears to black, draws the screen for the first state test that
	 * matches inside one batch, then draws the fade overlay outside the batch.
	 */
	public void render(float delta, float runTime) {
		
		// Clearing to opaque black means any area not covered by a texture shows black.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Every draw routine below assumes the batch is already begun; none of them calls begin or
		// end.
		batcher.begin();
		batcher.enableBlending();
		
		// The tests run in a fixed order and only the first true one is drawn, so if two states
		// were reported at once the earlier branch wins.
		if (myWorld.isRunning()) {
			
			// Restores only alpha; RGB keeps the last tint set on col, which every dimming path
			// resets before returning.
			col.a = oldAlpha;
			batcher.setColor(col);
			
			drawBg();
			drawTile(tileArray[myWorld.getMap()]);	
			
			drawMeters();
			
			drawMoney(runTime, moneyArray[myWorld.getMap()]);
			drawHurdle(runTime, hurdleArray[myWorld.getMap()]);

			batcher.draw(AssetLoader.m05, 10, 10, money.getWidth(), money.getHeight());
		
			// Shows the super counter's image; getSuperCont() must stay in 0 to 12 to index the 13
			// regions.
			batcher.draw(superText[myWorld.getSuperCont()], 160, 10, superText[myWorld.getSuperCont()].getRegionWidth(), superText[myWorld.getSuperCont()].getRegionHeight());
			
			for (SimpleButton button : menuButt5) {
				
				button.draw(batcher);
			}
			
			// The panda is drawn after coins, hurdles and the in-game buttons, so it appears above
			// them, with the score text last of all.
			drawPanda(runTime);
			drawScore();
			
        } else if (myWorld.isReady()) {
			
			drawReady();
			
		} else if (myWorld.isMenu()) {
			
			drawMenu();
			
		} else if (myWorld.isSottoMenu()) {
			
			drawSottoMenu();
			
        } else if (myWorld.isMaps()) {
	
			drawMaps();
        	
        } else if (myWorld.isDialog()) {
        	
        	drawDialog();
        	
        } else if (myWorld.isPause()) {
        	
			// Dims the frozen scene to 0.2; the pause overlay is drawn after the saved tint is
			// restored.
			col.r = .2f;
			col.g = .2f;
			col.b = .2f;
			batcher.setColor(col);
			
        	drawBg();
        	drawTile(tileArray[myWorld.getMap()]);			
			
        	// Lowers font alpha to 0.2 for the score and distance only, then resets it to 1 so
        	// later text with this font is not faded.
        	AssetLoader.font.setColor(1, 1, 1, .2f);
        	drawMeters();
			
			drawScore();
			AssetLoader.font.setColor(1, 1, 1, 1);
			
	        drawMoney(runTime, moneyArray[myWorld.getMap()]);
	        drawHurdle(runTime, hurdleArray[myWorld.getMap()]);
			
	        batcher.draw(AssetLoader.m05, 10, 10, money.getWidth(), money.getHeight());

			drawPanda(runTime);
			
			// Restores the saved RGB so the pause panel and its buttons are drawn at full
			// brightness.
			col.r = savedRed;
			col.g = savedGreen;
			col.b = savedBlue;
			batcher.setColor(col);
			
			drawPause();
			
		} else if (myWorld.isGameOver()) {
			
			drawGameOver();
		}
		
		// The batch must be ended before the ShapeRenderer draws the overlay, because the two
		// renderers cannot both be active.
		batcher.end();
		drawTransition(delta);
	}

	// Advances the transition tween and fades its colour out over the whole game area.
	private void drawTransition(float delta) {
		// Advances every tween in the current manager by delta, lowering alpha.getValue() toward
		// 0.
		manager.update(delta);
		// Once the tween reaches 0 nothing is drawn, so the overlay costs nothing between
		// transitions.
		if (alpha.getValue() > 0) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
			// The rectangle covers the full 800 by gameHeight camera area; the source-alpha blend
			// lets the scene show through as alpha falls.
			shapeRenderer.rect(0, 0, 800, gameHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
    /**
     * Starts a new fade: r, g and b range from 0 to 255, and duration is in the units of the delta
     * passed to render.
     */
    public void prepareTransition(int r, int g, int b, float duration) {
    	
        // Dividing by 255 turns 0 to 255 channels into the 0 to 1 floats Color expects: 255
        // becomes 1.0.
        transitionColor.set(r / 255f, g / 255f, b / 255f, 1);
        // Setting alpha to 1 makes the next overlay fully opaque before the tween begins lowering
        // it.
        alpha.setValue(1);
        // Registered again on each call; Tween needs the accessor before a Value can be the target
        // of Tween.to.
        Tween.registerAccessor(Value.class, new ValueAccessor());
        // A fresh manager drops any tween still running in the previous one, so overlapping
        // transitions do not fight over alpha.
        manager = new TweenManager();
        // Eases alpha from 1 to 0 with easeOutQuad, so the colour fades fast at first and then
        // slowly; the -1 is the tween type handed to the accessor.
        Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);
    }
}
