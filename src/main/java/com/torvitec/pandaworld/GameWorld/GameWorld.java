/*
 * Runs the game's world logic for a runner game and its menu and store screens, stepped once per
 * frame by update(delta), which dispatches on the current GameState. In RUNNING each frame moves
 * the panda and the scroller, adds distance, picks a scroll-speed tier, checks collisions,
 * advances missions and stores records and totals through AssetLoader. Three mission slots are
 * drawn from eight missions with six tiers each, and AssetLoader holds each mission's current
 * tier. The store screen clamps 32 Store entries to scroll limits and applies a choice passed in
 * through PWGame. setRenderer must be called before ready() or a game over, because both call the
 * renderer.
 */
package com.torvitec.pandaworld.GameWorld;

import com.torvitec.pandaworld.GameObjects.Panda;
import com.torvitec.pandaworld.GameObjects.ScrollHandler;
import com.torvitec.pandaworld.GameObjects.Store;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;
import com.torvitec.pandaworld.PandaWorld.PWGame;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

public class GameWorld {

    // -------------------- CONSTANTS -------------------- //

    public static enum GameState {
        /**
         * Each frame update() dispatches on this value; MENU, DIALOG and PAUSE have no update
         * step, so in them only runTime advances.
         */
        MENU, MAPS, READY, RUNNING, SOTTOMENU, DIALOG, PAUSE, GAMEOVER ,
    }

    // -------------------- OBJECTS -------------------- //

    private GameState currentState;
    /**
     * Static, so every GameWorld shares one panda and each constructor call replaces it.
     */
    private static Panda panda;
    /**
     * Built with a reference to this world.
     */
    private ScrollHandler scroller;
    private PWGame myPw;
    /**
     * Set only through setRenderer; it stays null until then, and ready() and the game-over path
     * call it.
     */
    private GameRenderer renderer;

    // -------------------- BOOLEANS -------------------- //

    public boolean hurdleHit, jumpHeld, bool2, mapTouchArmed, titleSliding, homeTouched,
            superSpeedSet, canStart, bool9, tierToggle, touchedDown, dragged;
    /**
     * While true, updateRunning holds the scroll speed at 1 until 30 meters have passed; it is
     * switched on from outside through setSuperMode.
     */
    boolean superMode = false;

    // -------------------- FLOATS -------------------- //

    private float runTime = 0;
    /**
     * Distance of the current run, grown each RUNNING frame from the scroller's velocity and
     * capped at 999999.
     */
    private float meters;
    /**
     * Copied from meters on every frame outside super mode, so it holds the distance at which
     * super mode began.
     */
    private float metersProv;

    // -------------------- STRINGS -------------------- //

    private String sMenu;

    // -------------------- INTEGERS -------------------- //

    private int standingOn, score, titleY , map, type, hat, levelYp, superCont , backdrop;
    /**
     * Indices 0 to 7 of the missions shown in the three slots.
     */
    private int missionA, missionB, missionC;
    /**
     * Count of missions whose tier has passed 5; it decides how many slots can still be filled.
     */
    private int overLimit;
    /**
     * Scroll bounds for the store entries, set in updateSottoMenu.
     */
    private int livMax, livMin;
    /**
     * missions[i][t] is the target for mission i at tier t, and bonus[i][t] is the coins paid on
     * reaching it.
     */
    private int[][] missions, bonus;
    /**
     * Progress for each mission, compared against missions[i][tier].
     */
    private int[] contMissions;
    private int storeIndex;
    /**
     * The last randomly drawn mission index; each draw loop starts from it.
     */
    private int nMissions;

    // -------------------- LONGS -------------------- //

    private long fraction,  range;

    // -------------------- BOJECTS - GRAFICA -------------------- //

    private static ArrayList<Store> stArray;
    /**
     * Its region width and height size the odd-indexed store entries.
     */
    private TextureRegion bar;

    // -------------------- ARRAYLISTS -------------------- //

    public ArrayList<String>[] missionsArray;

    // -------------------- ARRAYBOOLEANS -------------------- //

    private boolean[] buyPressed, activePressed, removePressed;
    /**
     * missionsBool[i] is true while mission i holds a slot; only active missions gain progress or
     * complete.
     */
    private boolean[] missionsBool;

    // -------------------- STRINGARRAYS -------------------- //

    private String[] price, mission;

    // -------------------- BOOLEANS 2 -------------------- //

    public boolean boolJump;
    /**
     * Gates mission completion in updateRunning.
     */
    public boolean canCompleteMissions;
    public boolean purchaseBuyPressed;
    public boolean cancelPressed;

    // -------------------- RANDOM -------------------- //

    private Random rand;

    public GameWorld(PWGame game) {
        myPw = game;
        // The world always starts in MENU.
        currentState = GameState.MENU;
        panda = new Panda(150 , -53 , 95 , 53 );
        scroller = new ScrollHandler(this);

        hurdleHit = false;
        jumpHeld = false;
        bool2 = false;
        standingOn = 0;
        mapTouchArmed = false;
        titleSliding = false;
        homeTouched = false;
        superSpeedSet = false;
        bool9 = false;
        tierToggle = false;
        score = 0;

        titleY = 45;
        map = 1;
        touchedDown = false;
        dragged = false;

        type = 0;
        hat = 0;

        meters = 0;
        metersProv = 0;

        sMenu = "home";

        levelYp = 171;
        superCont = 0;

        rand = new Random();
        backdrop = 0;
        nMissions = 0;

        missionA = 0;
        missionB = 0;
        missionC = 0;

        //INITIALIZE missionsBool[]

        missionsBool = new boolean[8];
        for(int in = 0; in < 8 ; in++){
            missionsBool[in] = false;
        }
        // Counts missions already past tier 5, which cannot be drawn again.
        overLimit = 0;
        for(int in = 0; in < 8 ; in++){
            if (AssetLoader.getMission(in) > 5) {
                overLimit ++;
            }
        }
        // Slot A is filled only if at least one mission still has tiers; otherwise missionA keeps
        // 0. The loop redraws until it hits a mission with tiers left.
        if (overLimit < 8) {
            nMissions = randomInteger(0 ,7 ,rand);
            while(AssetLoader.getMission(nMissions) > 5) {
                nMissions = randomInteger(0, 7, rand);
            }
            missionA = nMissions;
            missionsBool[nMissions] = true;
        }

        // nMissions still equals missionA here, so the loop draws at least once; overLimit below 7
        // means two open missions exist, so it can end.
        if (overLimit < 7) {
            while(missionA == nMissions || AssetLoader.getMission(nMissions) > 5) {
                nMissions = randomInteger(0, 7, rand);
            }
            missionB = nMissions;
            missionsBool[nMissions] = true;
        }

        // Same scheme for slot C, which must differ from both A and B and needs three open
        // missions.
        if (overLimit < 6) {
            while(missionA == nMissions || missionB == nMissions || AssetLoader.getMission(nMissions) > 5) {
                nMissions = randomInteger(0, 7, rand);
            }
            missionC = nMissions;
            missionsBool[nMissions] = true;
        }

        // Row i holds six texts, one per tier, in the same order as missions[i] and bonus[i].
        missionsArray = new ArrayList[8];
        for (int in = 0; in < 8 ; in++) {
            missionsArray[in] = new ArrayList<String>();
        }
        missionsArray[0].add("Collect 50 coins - 50 coins");
        missionsArray[0].add("Collect 100 coins - 100 coins");
        missionsArray[0].add("Collect 150 coins - 150 coins");
        missionsArray[0].add("Collect 200 coins - 200 coins");
        missionsArray[0].add("Collect 300 coins - 300 coins");
        missionsArray[0].add("Collect 400 coins - 400 coins");
        missionsArray[1].add("Walk 250m - 100 coins");
        missionsArray[1].add("Walk 500m - 100 coins");
        missionsArray[1].add("Walk 750m - 100 coins");
        missionsArray[1].add("Walk 1000m - 200 coins");
        missionsArray[1].add("Walk 1500m - 200 coins");
        missionsArray[1].add("Walk 2000m - 300 coins");
        missionsArray[2].add("Walk 250m nel desert - 100 coins");
        missionsArray[2].add("Walk 500m nel desert - 100 coins");
        missionsArray[2].add("Walk 750m nel desert - 100 coins");
        missionsArray[2].add("Walk 1000m nel desert - 200 coins");
        missionsArray[2].add("Walk 1500m nel desert - 200 coins");
        missionsArray[2].add("Walk 2000m nel desert - 300 coins");
        missionsArray[3].add("Walk 250m nel ice - 100 coins");
        missionsArray[3].add("Walk 500m nel ice - 100 coins");
        missionsArray[3].add("Walk 750m nel ice - 100 coins");
        missionsArray[3].add("Walk 1000m nel ice - 200 coins");
        missionsArray[3].add("Walk 1500m nel ice - 200 coins");
        missionsArray[3].add("Walk 2000m nel ice - 300 coins");
        missionsArray[4].add("Walk 250m nella wood - 100 coins");
        missionsArray[4].add("Walk 500m nella wood - 100 coins");
        missionsArray[4].add("Walk 750m nella wood - 100 coins");
        missionsArray[4].add("Walk 1000m nella wood - 200 coins");
        missionsArray[4].add("Walk 1500m nella wood - 200 coins");
        missionsArray[4].add("Walk 2000m nella wood - 300 coins");
        missionsArray[5].add("Walk 250m nella city - 100 coins");
        missionsArray[5].add("Walk 500m nella city - 100 coins");
        missionsArray[5].add("Walk 750m nella city - 100 coins");
        missionsArray[5].add("Walk 1000m nella city - 200 coins");
        missionsArray[5].add("Walk 1500m nella city - 200 coins");
        missionsArray[5].add("Walk 2000m nella city - 300 coins");
        missionsArray[6].add("Walk 250m underwater - 100 coins");
        missionsArray[6].add("Walk 500m underwater - 100 coins");
        missionsArray[6].add("Walk 750m underwater - 100 coins");
        missionsArray[6].add("Walk 1000m underwater - 200 coins");
        missionsArray[6].add("Walk 1500m underwater - 200 coins");
        missionsArray[6].add("Walk 2000m underwater - 300 coins");
        missionsArray[7].add("Jump 20 times - 40 coins");
        missionsArray[7].add("Jump 40 times - 40 coins");
        missionsArray[7].add("Jump 60 times - 40 coins");
        missionsArray[7].add("Jump 80 times - 40 coins");
        missionsArray[7].add("Jump 100 times - 50 coins");
        missionsArray[7].add("Jump 200 times - 100 coins");
        // For example mission 7 at tier 4 needs 100 jumps and pays 50 coins.
        missions = new int[8][6];
        bonus = new int[8][6];
        missions[0][0] = 50;missions[0][1] = 100;missions[0][2] = 150;missions[0][3] = 200;missions[0][4] = 300;missions[0][5] = 400;
        // Missions 1 to 6 share the distance targets, in meters.
        for (int in = 1; in < 7; in++){
            missions[in][0] = 250;missions[in][1] = 500;missions[in][2] = 750;missions[in][3] = 1000;missions[in][4] = 1500;missions[in][5] = 2000;
        }
        missions[7][0] = 20;missions[7][1] = 40;missions[7][2] = 60;missions[7][3] = 80;missions[7][4] = 100;missions[7][5] = 200;
        bonus[0][0] = 50;bonus[0][1] = 100;bonus[0][2] = 150;bonus[0][3] = 200;bonus[0][4] = 300;bonus[0][5] = 400;
        // Missions 1 to 6 also share the rewards.
        for (int in = 1; in < 7; in++){
            bonus[in][0] = 100;bonus[in][1] = 100;bonus[in][2] = 100;bonus[in][3] = 200;bonus[in][4] = 200;bonus[in][5] = 300;
        }
        bonus[7][0] = 40;bonus[7][1] = 40;bonus[7][2] = 40;bonus[7][3] = 40;bonus[7][4] = 50;bonus[7][5] = 100;

        // All counters start at zero; the loop below sets them again.
        contMissions = new int[8];
        for(int in = 0; in < 8 ;in++){
            contMissions[in] = 0;
        }

        // Completion starts enabled for each new world.
        canCompleteMissions = true;

        //LIVELLI
        livMax = 0;
        livMin = 0;
        //ARRAY RETTANGOLI
        bar = AssetLoader.buy;
        // 32 entries in rows of four: even indices sit at x 70 or 434 with -1 as the last
        // argument, odd indices at x 230 or 594 are sized from bar and take that argument from
        // AssetLoader.getStore of their own index. The first 20 are 132 by 80, with rows 100
        // apart.
        stArray = new ArrayList<Store>(32);
        stArray.add(new Store(70, 100, 132, 80, -1));
        stArray.add(new Store(230, 130, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(1)));
        stArray.add(new Store(434, 100, 132, 80, -1));
        stArray.add(new Store(594, 130, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(3)));
        stArray.add(new Store(70, 200, 132, 80, -1));
        stArray.add(new Store(230, 230, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(5)));
        stArray.add(new Store(434, 200, 132, 80, -1));
        stArray.add(new Store(594, 230, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(7)));
        stArray.add(new Store(70, 300, 132, 80, -1));
        stArray.add(new Store(230, 330, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(9)));
        stArray.add(new Store(434, 300, 132, 80, -1));
        stArray.add(new Store(594, 330, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(11)));
        stArray.add(new Store(70, 400, 132, 80, -1));
        stArray.add(new Store(230, 430, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(13)));
        stArray.add(new Store(434, 400, 132, 80, -1));
        stArray.add(new Store(594, 430, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(15)));
        stArray.add(new Store(70, 500, 132, 80, -1));
        stArray.add(new Store(230, 530, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(17)));
        stArray.add(new Store(434, 500, 132, 80, -1));
        stArray.add(new Store(594, 530, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(19)));

        // From index 20 the even entries are 95 by 53, and all four entries of a row share one y.
        stArray.add(new Store(70, 630, 95, 53, -1));
        stArray.add(new Store(230, 630, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(21)));
        stArray.add(new Store(434, 630, 95, 53, -1));
        stArray.add(new Store(594, 630, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(23)));
        stArray.add(new Store(70, 730, 95, 53, -1));
        stArray.add(new Store(230, 730, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(25)));
        stArray.add(new Store(434, 730, 95, 53, -1));
        stArray.add(new Store(594, 730, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(27)));
        stArray.add(new Store(70, 830, 95, 53, -1));
        stArray.add(new Store(230, 830, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(29)));
        stArray.add(new Store(434, 830, 95, 53, -1));
        stArray.add(new Store(594, 830, bar.getRegionWidth()  , bar.getRegionHeight(), AssetLoader.getStore(31)));
        //ARRAY BOOL
        buyPressed = new boolean[32];
        activePressed = new boolean[32];
        removePressed = new boolean[32];
        for (int in = 0; in < 32; in++){
            buyPressed[in] = false;
            activePressed[in] = false;
            removePressed[in] = false;
        }
        purchaseBuyPressed = false;
        cancelPressed = false;
        //ARRAY PREZZO
        price = new String[32];
        // Only odd indices get a price, so even entries stay null; for example index 13 gets "3000
        // coins", 15 gets "0,50 eur" and 21 gets "0,59 eur".
        for(int in = 1; in <= 31; in += 2){
            if(in <= 13){
                price[in] = "3000 coins";
            }else if (in <= 19){
                price[in] = "0,50 eur";
            }else{
                price[in] = "0,59 eur";
            }
        }

        storeIndex = 0;

        //BOOLEAN JUMP
        boolJump = false;
        // Three slot texts plus a fixed summary text; updateMissions needs missionsArray and the
        // slot indices, so it runs last.
        mission = new String[4];
        updateMissions();
    }

    /**
     * range and fraction are scratch fields. The result lies in aStart..aEnd inclusive: for 0 and
     * 7 the range is 8, and a nextDouble of 0.99 gives 7.92, cast to 7.
     */
    private  int randomInteger(int aStart, int aEnd, Random aRandom) {
        range = (long)aEnd - (long)aStart + 1;
        fraction = (long)(range * aRandom.nextDouble());
        return (int)(fraction + aStart);
    }

    /* Calls the appropriate update method according to the
     * current state.
     * */
    public void update(float delta) {
        // runTime grows in every state; it is passed to panda.updateReady on each reset.
        runTime += delta;

        switch (currentState) {
            case MENU:
                break;
            case MAPS:
                updateMaps();
                break;
            case READY:
                // Set again on every READY frame.
                canStart = true;
                updateReady();
                break;
            case RUNNING:
                updateRunning(delta);
                break;
            case SOTTOMENU:
                updateSottoMenu();
                break;
            case DIALOG:
                break;
            case PAUSE:
                break;
            // Game over only refreshes the mission texts.
            case GAMEOVER:
                updateGameOver();
            default:
                break;

        }
    }

    private void updateSottoMenu() {

        // Keeps levelYp between 30 and 171.
        if (levelYp >= 171) {
            levelYp = 171;
        }
        if (levelYp <= 30) {
            levelYp = 30;
        }

        //LIVELLO 0
        livMax = 100;
        // livMin is -310; each entry is clamped to livMin and livMax plus its own offset, so every
        // entry gets the same 410-unit span.
        livMin = -70 -240;

        // Entries 0 and 2 use offset 0, and 1 and 3 use 15; each next row of four adds 100. For
        // example entry 8 is clamped to -110..300.
        if (stArray.get( 0 ).getY() >= livMax) {
            stArray.get( 0 ).setY( livMax );
        }

        if (stArray.get( 0 ).getY() <= livMin) {
            stArray.get( 0 ).setY( livMin );
        }

        if (stArray.get( 1 ).getY() >= livMax+15) {
            stArray.get( 1 ).setY( livMax+15 );
        }

        if (stArray.get( 1 ).getY() <= livMin+15) {
            stArray.get( 1 ).setY( livMin+15 );
        }

        if (stArray.get( 2 ).getY() >= livMax) {
            stArray.get( 2 ).setY( livMax );
        }

        if (stArray.get( 2 ).getY() <= livMin) {
            stArray.get( 2 ).setY( livMin );
        }

        if (stArray.get( 3 ).getY() >= livMax+15) {
            stArray.get( 3 ).setY( livMax+15 );
        }

        if (stArray.get( 3 ).getY() <= livMin+15) {
            stArray.get( 3 ).setY( livMin+15 );
        }

        if (stArray.get( 4 ).getY() >= livMax+100) {
            stArray.get( 4 ).setY( livMax+100 );
        }

        if (stArray.get( 4 ).getY() <= livMin+100) {
            stArray.get( 4 ).setY( livMin+100 );
        }

        if (stArray.get( 5 ).getY() >= livMax+115) {
            stArray.get( 5 ).setY( livMax+115 );
        }

        if (stArray.get( 5 ).getY() <= livMin+115) {
            stArray.get( 5 ).setY( livMin+115 );
        }

        if (stArray.get( 6 ).getY() >= livMax+100) {
            stArray.get( 6 ).setY( livMax+100 );
        }

        if (stArray.get( 6 ).getY() <= livMin+100) {
            stArray.get( 6 ).setY( livMin+100 );
        }

        if (stArray.get( 7 ).getY() >= livMax+115) {
            stArray.get( 7 ).setY( livMax+115 );
        }

        if (stArray.get( 7 ).getY() <= livMin+115) {
            stArray.get( 7 ).setY( livMin+115 );
        }

        if (stArray.get( 8 ).getY() >= livMax+200) {
            stArray.get( 8 ).setY( livMax+200 );
        }

        if (stArray.get( 8 ).getY() <= livMin+200) {
            stArray.get( 8 ).setY( livMin+200 );
        }

        if (stArray.get( 9 ).getY() >= livMax+215) {
            stArray.get( 9 ).setY( livMax+215 );
        }

        if (stArray.get( 9 ).getY() <= livMin+215) {
            stArray.get( 9 ).setY( livMin+215 );
        }

        if (stArray.get( 10 ).getY() >= livMax+200) {
            stArray.get( 10 ).setY( livMax+200 );
        }

        if (stArray.get( 10 ).getY() <= livMin+200) {
            stArray.get( 10 ).setY( livMin+200 );
        }

        if (stArray.get( 11 ).getY() >= livMax+215) {
            stArray.get( 11 ).setY( livMax+215 );
        }

        if (stArray.get( 11 ).getY() <= livMin+215) {
            stArray.get( 11 ).setY( livMin+215 );
        }

        if (stArray.get( 12 ).getY() >= livMax+300) {
            stArray.get( 12 ).setY( livMax+300 );
        }

        if (stArray.get( 12 ).getY() <= livMin+300) {
            stArray.get( 12 ).setY( livMin+300 );
        }

        if (stArray.get( 13 ).getY() >= livMax+315) {
            stArray.get( 13 ).setY( livMax+315 );
        }

        if (stArray.get( 13 ).getY() <= livMin+315) {
            stArray.get( 13 ).setY( livMin+315 );
        }

        if (stArray.get( 14 ).getY() >= livMax+300) {
            stArray.get( 14 ).setY( livMax+300 );
        }

        if (stArray.get( 14 ).getY() <= livMin+300) {
            stArray.get( 14 ).setY( livMin+300 );
        }

        if (stArray.get( 15 ).getY() >= livMax+315) {
            stArray.get( 15 ).setY( livMax+315 );
        }

        if (stArray.get( 15 ).getY() <= livMin+315) {
            stArray.get( 15 ).setY( livMin+315 );
        }

        if (stArray.get( 16 ).getY() >= livMax+400) {
            stArray.get( 16 ).setY( livMax+400 );
        }

        if (stArray.get( 16 ).getY() <= livMin+400) {
            stArray.get( 16 ).setY( livMin+400 );
        }

        if (stArray.get( 17 ).getY() >= livMax+415) {
            stArray.get( 17 ).setY( livMax+415 );
        }

        if (stArray.get( 17 ).getY() <= livMin+415) {
            stArray.get( 17 ).setY( livMin+415 );
        }

        if (stArray.get( 18 ).getY() >= livMax+400) {
            stArray.get( 18 ).setY( livMax+400 );
        }

        if (stArray.get( 18 ).getY() <= livMin+400) {
            stArray.get( 18 ).setY( livMin+400 );
        }

        if (stArray.get( 19 ).getY() >= livMax+415) {
            stArray.get( 19 ).setY( livMax+415 );
        }

        if (stArray.get( 19 ).getY() <= livMin+415) {
            stArray.get( 19 ).setY( livMin+415 );
        }

        // From index 20 all four entries of a row share one offset (515, 615, 715), matching their
        // shared y in the constructor.
        if (stArray.get( 20 ).getY() >= livMax+515) {
            stArray.get( 20 ).setY( livMax+515 );
        }

        if (stArray.get( 20 ).getY() <= livMin+515) {
            stArray.get( 20 ).setY( livMin+515 );
        }

        if (stArray.get( 21 ).getY() >= livMax+515) {
            stArray.get( 21 ).setY( livMax+515 );
        }

        if (stArray.get( 21 ).getY() <= livMin+515) {
            stArray.get( 21 ).setY( livMin+515 );
        }

        if (stArray.get( 22 ).getY() >= livMax+515) {
            stArray.get( 22 ).setY( livMax+515 );
        }

        if (stArray.get( 22 ).getY() <= livMin+515) {
            stArray.get( 22 ).setY( livMin+515 );
        }

        if (stArray.get( 23 ).getY() >= livMax+515) {
            stArray.get( 23 ).setY( livMax+515 );
        }

        if (stArray.get( 23 ).getY() <= livMin+515) {
            stArray.get( 23 ).setY( livMin+515 );
        }

        if (stArray.get( 24 ).getY() >= livMax+615) {
            stArray.get( 24 ).setY( livMax+615 );
        }

        if (stArray.get( 24 ).getY() <= livMin+615) {
            stArray.get( 24 ).setY( livMin+615 );
        }

        if (stArray.get( 25 ).getY() >= livMax+615) {
            stArray.get( 25 ).setY( livMax+615 );
        }

        if (stArray.get( 25 ).getY() <= livMin+615) {
            stArray.get( 25 ).setY( livMin+615 );
        }

        if (stArray.get( 26 ).getY() >= livMax+615) {
            stArray.get( 26 ).setY( livMax+615 );
        }

        if (stArray.get( 26 ).getY() <= livMin+615) {
            stArray.get( 26 ).setY( livMin+615 );
        }

        if (stArray.get( 27 ).getY() >= livMax+615) {
            stArray.get( 27 ).setY( livMax+615 );
        }

        if (stArray.get( 27 ).getY() <= livMin+615) {
            stArray.get( 27 ).setY( livMin+615 );
        }

        if (stArray.get( 28 ).getY() >= livMax+715) {
            stArray.get( 28 ).setY( livMax+715 );
        }

        if (stArray.get( 28 ).getY() <= livMin+715) {
            stArray.get( 28 ).setY( livMin+715 );
        }

        if (stArray.get( 29 ).getY() >= livMax+715) {
            stArray.get( 29 ).setY( livMax+715 );
        }

        if (stArray.get( 29 ).getY() <= livMin+715) {
            stArray.get( 29 ).setY( livMin+715 );
        }

        if (stArray.get( 30 ).getY() >= livMax+715) {
            stArray.get( 30 ).setY( livMax+715 );
        }

        if (stArray.get( 30 ).getY() <= livMin+715) {
            stArray.get( 30 ).setY( livMin+715 );
        }

        if (stArray.get( 31 ).getY() >= livMax+715) {
            stArray.get( 31 ).setY( livMax+715 );
        }

        if (stArray.get( 31 ).getY() <= livMin+715) {
            stArray.get( 31 ).setY( livMin+715 );
        }

        // Apply the item chosen in the store: the previously selected item
        // of the same group is reset, the new one is marked as selected.
        if (myPw != null) {
            // setCap(false, 0, 0) below clears the flag, so each choice is applied once.
            if (myPw.getCap() == true) {

                type = myPw.getType();
                hat = myPw.getI();
                // Counts every applied choice.
                AssetLoader.setBuyGadgets(AssetLoader.getBuyGadgets() + 1);

                // Indices below 20 form one group and 20 to 31 another; the steps keep at most one
                // entry of the group at type 2.
                if (hat < 20) {
                    for (int i = 0; i < 20; i++) {
                        if (stArray.get(i).getType() == 2) {
                            AssetLoader.setStore(i, 1);
                            stArray.get(i).setType(1);
                            // Setting i to 19 ends the loop after the first match.
                            i = 19;
                        }
                    }

                    // The new choice is written to AssetLoader and to the in-memory entry, so the
                    // two agree.
                    AssetLoader.setStore(hat, 2);
                    stArray.get(hat).setType(2);
                    myPw.setCap(false, 0, 0);
                } else {
                    for (int i = 20; i < 32; i++) {
                        if (stArray.get(i).getType() == 2) {
                            AssetLoader.setStore(i, 1);
                            stArray.get(i).setType(1);
                            // Setting i to 32 ends the loop after the first match.
                            i = 32;
                        }
                    }

                    AssetLoader.setStore(hat, 2);
                    stArray.get(hat).setType(2);
                    myPw.setCap(false, 0, 0);
                }

                sMenu = "store";
            }
        }
        // Mission texts are rebuilt on each store-screen frame.
        updateMissions();
    }

    private void updateGameOver() {
        updateMissions();
    }

    private void updateMaps() {
        // A new backdrop from 0 to 4 is drawn every frame while MAPS is shown; the last draw stays
        // in effect.
        backdrop = randomInteger(0 , 4 , rand);

    }

    private void updateReady() {
        // Runs on each READY frame, so these values stay reset until the state changes.
        score = 0;
        meters = 0;
        superMode = false;
        panda.updateReady(runTime);
        superCont = 0;

        canCompleteMissions = true;
        // Only counter 0 is reset; in this class counters 1 to 6 are overwritten from meters while
        // running, and counter 7 keeps its jump count across runs.
        contMissions[0] = 0;
        updateMissions();
    }

    public void restartLevel() {
        score = 0;
        meters = 0;
        superMode = false;
        panda.updateReady(runTime);
        // Unlike updateReady this also resets the scroller, and it leaves the state unchanged.
        scroller.onRestart();
        superCont = 0;

        canCompleteMissions = true;
        contMissions[0] = 0;
        updateMissions();
    }

    public void updateRunning(float delta) {
        // Cap delta.
        if (delta > .15f) {
            delta = .15f;
        }

        if (jumpHeld) {
            // jump() is called on every frame that meets these conditions, not once per touch.
            if (touchedDown && !dragged) {
                panda.jump();

                // One jump counts toward mission 7 per setBoolJump(true); clearing it stops a held
                // touch from counting again.
                if (boolJump) {
                    contMissions[7] ++;
                    boolJump = false;
                }
            }

        }

        // While jumpHeld holds, a positive vertical velocity loses a quarter each frame, e.g. 400,
        // 300, 225.
        if (panda.isJumped() && panda.getVelocityY() > 0 && jumpHeld) {
            panda.setVelocityY( panda.getVelocityY() - (panda.getVelocityY()/4));
        }

        // The panda moves before the scroller; the collision checks below use both new positions.
        panda.update(delta);
        scroller.update(delta);

        // Each frame adds -velocityX / 1420 with no delta scaling; a velocity of -142 adds 0.1 m
        // per frame. The cap holds meters at 999999.
        if (meters+-1*(scroller.getVelocityX() / 1420) >= 999999){

            meters = 999999;
        } else {
            meters += -1*(scroller.getVelocityX() / 1420);

            // Mission 1 tracks the run on any map; the counters hold the current run's distance,
            // not a sum over runs.
            if (missionsBool[1]) {
                contMissions[1] = (int) meters;
            }
            // Maps 0 to 4 feed missions 2 to 6, and only while that mission still has tiers.
            switch(map){
                case 0:
                    if (missionsBool[2] && AssetLoader.getMission(2) <= 5) {
                        contMissions[2] = (int) meters;
                    }
                    break;
                case 1:
                    if (missionsBool[3] && AssetLoader.getMission(3) <= 5) {
                        contMissions[3] = (int) meters;
                    }
                    break;
                case 2:
                    if (missionsBool[4] && AssetLoader.getMission(4) <= 5) {
                        contMissions[4] = (int) meters;
                    }
                    break;
                case 3:
                    if (missionsBool[5] && AssetLoader.getMission(5) <= 5) {
                        contMissions[5] = (int) meters;
                    }
                    break;
                case 4:
                    if (missionsBool[6] && AssetLoader.getMission(6) <= 5) {
                        contMissions[6] = (int) meters;
                    }
                    break;
                default:
                    break;

            }

        }

        // The lifetime total grows by the same per-frame amount and is capped at 999999.
        if (AssetLoader.getTotMeters() >= 999999){
            AssetLoader.setTotMeters(999999);
        } else {
            AssetLoader.setTotMeters(AssetLoader.getTotMeters() + -1*( scroller.getVelocityX() / 1420 ));
        }
        /*
         * The higher the meters, the faster the scroll.
         */
        if (superMode == false) {
            // The speed tier is applied only while not in super mode.
            metersProv = meters;
            superSpeedSet = false;
            // tierToggle flips on every tier change, so each setScrollSpeed call runs once as meters
            // enter its band. The speeds are 2 up to 1000, 3 up to 1500, 4 up to 2500 and 5
            // beyond.
            if (meters <= 1000 && tierToggle == false) {
                scroller.setScrollSpeed( scroller.getTileArray()[map], scroller.getMoneyArray()[map], scroller.getHurdleArray()[map], 2);
                tierToggle = true;
            } else if (meters > 1000 && meters <= 1500 && tierToggle == true) {
                scroller.setScrollSpeed( scroller.getTileArray()[map], scroller.getMoneyArray()[map], scroller.getHurdleArray()[map], 3);
                tierToggle = false;
            } else if (meters > 1500 && meters <= 2500 && tierToggle == false) {
                scroller.setScrollSpeed( scroller.getTileArray()[map], scroller.getMoneyArray()[map], scroller.getHurdleArray()[map], 4);
                tierToggle = true;
            } else if (meters > 2500 && tierToggle == true) {
                scroller.setScrollSpeed( scroller.getTileArray()[map], scroller.getMoneyArray()[map], scroller.getHurdleArray()[map], 5);
                tierToggle = false;
            }
        }

        if (superMode == true) {
            // Super mode sets speed 1 once, guarded by superSpeedSet, and lasts 30 m past metersProv;
            // starting at 400 it ends at 430.
            if (metersProv + 30 > meters && superSpeedSet == false) {
                scroller.setScrollSpeed( scroller.getTileArray()[map], scroller.getMoneyArray()[map], scroller.getHurdleArray()[map], 1);
                superSpeedSet = true;
            } else if (metersProv + 30 <= meters) {
                superSpeedSet = false;
                superMode = false;
                // tierToggle is set from the tier band reached, and the tier branches above fire only
                // when tierToggle has the value they expect. For example, ending at 430 gives false,
                // so the next frame applies speed 2 again.
                if ((meters <= 1000) || (meters > 1500 && meters <= 2500)) {
                    tierToggle = false;
                } else if ((meters > 1000 && meters <= 1500) || (meters > 2500)) {
                    tierToggle = true;
                }
            }
        }

        // Collisions are only checked while the panda is alive.

        if(panda.isAlive()) {

            // Tile contact is checked on every frame the panda is alive.
            scroller.collidesTile(panda , scroller.getTileArray()[map]);

            // A hurdle hit flags game over through hurdleHit and skips coin pickup for that frame.
            if (scroller.collidesHurdle(panda, scroller.getHurdleArray()[map])) {
                hurdleHit = true;
            } else {
                scroller.collidesMoney(panda , scroller.getMoneyArray()[map]);
            }

            // The second tile pass runs only when collidesHurdle2 reports no contact.
            if(scroller.collidesHurdle2(panda, scroller.getHurdleArray()[map]) == false) {
                scroller.collidesTile2(panda , scroller.getTileArray()[map]);
            }

        }

        // For example mission 1 at tier 2 needs 750 m; once its counter reaches 750 it pays 100
        // coins and moves to tier 3.
        for(int i = 0; i < 8 ; i++) {
            // canCompleteMissions gates every completion. It turns false once mission 7 completes and becomes
            // true again only in updateReady, restartLevel or setCanCompleteMissions. Tiers above 5 are
            // skipped, which keeps missions[i][tier] and bonus[i][tier] in bounds.
            if(missionsBool[i] && canCompleteMissions && AssetLoader.getMission(i) <= 5) {
                if(contMissions[i] >= missions[i][AssetLoader.getMission(i)]) {
                    // The reward goes to the stored score only, not to this run's score.
                    AssetLoader.setScore(AssetLoader.getScore() + bonus[i][AssetLoader.getMission(i)]);
                    AssetLoader.setMission(i , AssetLoader.getMission(i) + 1);
                    AssetLoader.setCompMissions(AssetLoader.getCompMissions() + 1);
                    if (AssetLoader.getMission(i) > 5) {
                        overLimit ++;
                    }
                    // The counter and slot are cleared before a replacement is drawn.
                    contMissions[i] = 0;
                    missionsBool[i] = false;
                    if (i >= 7) { canCompleteMissions = false; }

                    // A replacement is drawn only while enough missions stay open, using the same
                    // limits as the constructor; while three or more stay open it differs from the
                    // other two slots. The draw can return the index just completed if it still
                    // has tiers left.
                    if (i == missionA && overLimit <= 7){
                        nMissions = randomInteger(0 , 7 ,rand);
                        while((overLimit <= 5 && (missionB == nMissions || missionC == nMissions)) || AssetLoader.getMission(nMissions) > 5) {
                            nMissions = randomInteger(0, 7, rand);
                        }
                        missionA = nMissions;
                        missionsBool[nMissions] = true;
                    }
                    if (i == missionB && overLimit <= 6){
                        nMissions = randomInteger(0 , 7 ,rand);
                        while(missionA == nMissions || (overLimit <= 5 && missionC == nMissions) || AssetLoader.getMission(nMissions) > 5) {
                            nMissions = randomInteger(0, 7, rand);
                        }
                        missionB = nMissions;
                        missionsBool[nMissions] = true;
                    }
                    if (i == missionC && overLimit <= 5){
                        nMissions = randomInteger(0 , 7 ,rand);
                        while(missionA == nMissions || missionB == nMissions || AssetLoader.getMission(nMissions) > 5) {
                            nMissions = randomInteger(0, 7, rand);
                        }
                        missionC = nMissions;
                        missionsBool[nMissions] = true;
                    }

                }
            }
        }

        // Game over
        if (hurdleHit || !panda.isAlive()) {

            // Maps 0 and 1 share the wind sound; the looping sound for the map stops only if music
            // is on.
            if(AssetLoader.getMusic()){
                switch (map){
                    case 0:
                    case 1:
                        AssetLoader.windSound.stop();
                        break;
                    case 2:
                        AssetLoader.woodSound.stop();
                        break;
                    case 3:
                        AssetLoader.citySound.stop();
                        break;
                    case 4:
                        AssetLoader.waterSound.stop();
                        break;
                    default:
                        break;
                }
            }

            if(AssetLoader.getSound()) AssetLoader.dead.play();

            // Cleared so the next run does not end at once.
            hurdleHit = false;

            // Needs renderer, which only setRenderer provides.
            renderer.prepareTransition( 255 , 255 , 255 , .3f );
            currentState = GameState.GAMEOVER;

            AssetLoader.setDeath(AssetLoader.getDeath() + 1);

            // The scroller is stopped with the current map's arrays and then reset for the next
            // run.
            scroller.stop(scroller.getTileArray()[map] , scroller.getMoneyArray()[map] , scroller.getHurdleArray()[map]);

            scroller.onRestart();

        }
        // Records are checked on every RUNNING frame, not only at game over.
        if (meters > AssetLoader.getHighMeters() && meters <= 999999){
            AssetLoader.setHighMeters((int)meters);
        }

        // This check runs before the clamp below, using the score as it stands.
        if (score > AssetLoader.getHighScore() && score <= 999999){
            AssetLoader.setHighScore(score);
        }

        if (score > 999999){
            score = 999999;
        }

        // Per-map distance record for the current map.
        switch(map){
            case 0:
                if (meters > AssetLoader.getHighMeters0() && meters <= 999999){
                    AssetLoader.setHighMeters0((int)meters);
                }
                break;
            case 1:
                if (meters > AssetLoader.getHighMeters1() && meters <= 999999){
                    AssetLoader.setHighMeters1((int)meters);
                }
                break;
            case 2:
                if (meters > AssetLoader.getHighMeters2() && meters <= 999999){
                    AssetLoader.setHighMeters2((int)meters);
                }
                break;
            case 3:
                if (meters > AssetLoader.getHighMeters3() && meters <= 999999){
                    AssetLoader.setHighMeters3((int)meters);
                }
                break;
            case 4:
                if (meters > AssetLoader.getHighMeters4() && meters <= 999999){
                    AssetLoader.setHighMeters4((int)meters);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Builds the text for the three slots from each mission's tier; a tier past 5 gives the
     * completed text. For example missionA 7 at tier 4 gives "Jump 100 times - 50 coins".
     */
    private void updateMissions(){
        if (AssetLoader.getMission(missionA) < 6) {
            mission[0] = missionsArray[missionA].get(AssetLoader.getMission(missionA));
        } else {
            mission[0] = "Completed Mission!";
        }

        if (AssetLoader.getMission(missionB) < 6) {
            mission[1] = missionsArray[missionB].get(AssetLoader.getMission(missionB));
        } else {
            mission[1] = "Completed Mission!";
        }

        if (AssetLoader.getMission(missionC) < 6) {
            mission[2] = missionsArray[missionC].get(AssetLoader.getMission(missionC));
        } else {
            mission[2] = "Completed Mission!";
        }

        mission[3] = "Completed Missions!";

    }

    /**
     * Returns the shared static panda.
     */
    public Panda getPanda() {
        return panda;
    }

    /**
     * Returns the live list, so changes by callers affect this world.
     */
    public ArrayList<Store> getStArray(){
        return stArray;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }

    public int getScore() {
        return score;
    }

    /**
     * Adds to both the run's score and the stored total.
     */
    public void addScore(int increment) {
        score += increment;
        AssetLoader.setScore(AssetLoader.getScore() + increment);
    }

    /** Sets the game state to READY and starts a transition.
     */
    public void ready () {
        // Needs renderer to be set.
        currentState = GameState.READY;
        renderer.prepareTransition( 0 , 0 , 0 , 1 );
    }

    /**
     * Unlike restartLevel, this also switches to READY and starts a transition. updateReady then
     * resets canCompleteMissions and mission 0's counter.
     */
    public void restart () {
        score = 0;
        meters = 0;
        superMode = false;
        superCont = 0;

        panda.updateReady(runTime);
        scroller.onRestart();
        ready();
    }

    /** Misc. Getters.
     */
    public boolean isReady() {
        return (currentState == GameState.READY);
    }

    public boolean isGameOver() {
        return (currentState == GameState.GAMEOVER);
    }

    public boolean isMenu() {
        return (currentState == GameState.MENU);
    }

    public boolean isSottoMenu() {
        return (currentState == GameState.SOTTOMENU);
    }

    public boolean isDialog() {
        return (currentState == GameState.DIALOG);
    }

    public boolean isRunning() {
        return (currentState == GameState.RUNNING);
    }

    public boolean isPause() {
        return (currentState == GameState.PAUSE);
    }

    public boolean isMaps() {
        return (currentState == GameState.MAPS);
    }

    public void setRenderer( GameRenderer renderer ) {
        this.renderer = renderer;
    }

    public GameState getCurrentState() {
        return currentState;
    }
    public void setCurrentState(GameState currentState) {
        this.currentState = currentState;
    }
    public boolean getJumpHeld() {
        return jumpHeld;
    }
    public void setJumpHeld(boolean jumpHeld) {
        this.jumpHeld = jumpHeld;
    }
    public boolean getBool2() {
        return bool2;
    }
    public void setBool2(boolean bool2) {
        this.bool2 = bool2;
    }

    public int getStandingOn() {
        return standingOn;
    }
    public void setStandingOn(int standingOn) {
        this.standingOn = standingOn;
    }
    public boolean getMapTouchArmed() {
        return mapTouchArmed;
    }
    public void setMapTouchArmed(boolean mapTouchArmed) {
        this.mapTouchArmed = mapTouchArmed;
    }
    public boolean getTitleSliding() {
        return titleSliding;
    }
    public void setTitleSliding(boolean titleSliding) {
        this.titleSliding = titleSliding;
    }
    public boolean getHomeTouched() {
        return homeTouched;
    }
    public void setHomeTouched(boolean homeTouched) {
        this.homeTouched = homeTouched;
    }
    public boolean getCanStart() {
        return canStart;
    }
    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }
    public int getTitleY() {
        return titleY;
    }

    public void setTitleY(int titleY) {
        this.titleY = titleY;
    }

    public int getMap() {
        return map;
    }

    public void setMap(int map) {
        this.map = map;
    }

    public boolean getTouchedDown() {
        return touchedDown;
    }
    public void setTouchedDown(boolean touchedDown) {
        this.touchedDown = touchedDown;
    }
    public boolean getDragged() {
        return dragged;
    }
    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    public int getType() {
        return type;
    }

    /**
     * Truncates, so 12.9 m gives 12.
     */
    public int getMetersInt() {
        return (int)meters;
    }
    /**
     * Replaces meters with the given value rather than adding to it.
     */
    public void setMetersFloat(float increment) {
        meters = increment;
    }

    public boolean getSuperMode() {
        return superMode;
    }

    /**
     * Turning it on makes updateRunning keep metersProv at the distance of the previous frame.
     */
    public void setSuperMode(boolean superMode) {
        this.superMode = superMode;
    }
    public void setMenu(String sMenu) {
        this.sMenu = sMenu;
    }
    public String getMenu() {
        return sMenu;
    }

    public int getLevelYp() {
        return levelYp;
    }

    public void setLevelYp(int levelYp) {
        this.levelYp = levelYp;
    }
    public int getSuperCont() {
        return superCont;
    }

    public void setSuperCont(int superCont) {
        this.superCont = superCont;
    }

    public int getBackdrop() {
        return backdrop;
    }
    public int getMissionA() {
        return missionA;
    }
    public void setMissionA(int missionA) {
        this.missionA = missionA;
    }
    public int getMissionB() {
        return missionB;
    }
    public int getMissionC() {
        return missionC;
    }

    /**
     * Returns the live array, so callers' writes change the mission progress.
     */
    public int[] getContMissions() {
        return contMissions;
    }

    public boolean[] getMissionsBool() {
        return missionsBool;
    }

    public boolean getCanCompleteMissions() {
        return canCompleteMissions;
    }

    /**
     * Also the only way, besides updateReady and restartLevel, to re-enable completion after
     * mission 7 completes.
     */
    public void setCanCompleteMissions(boolean canCompleteMissions) {
        this.canCompleteMissions = canCompleteMissions;
    }

    /**
     * i must be 0 to 31, matching stArray.
     */
    public boolean getBuyPressed(int i ) {
        return buyPressed[i];
    }
    public void setBuyPressed(boolean buyPressed , int i) {
        this.buyPressed[i] = buyPressed;
    }

    public boolean getActivePressed(int i ) {
        return activePressed[i];
    }
    public void setActivePressed(boolean activePressed , int i) {
        this.activePressed[i] = activePressed;
    }
    public boolean getRemovePressed(int i ) {
        return removePressed[i];
    }
    public void setRemovePressed(boolean removePressed , int i) {
        this.removePressed[i] = removePressed;
    }
    public boolean getPurchaseBuyPressed() {
        return purchaseBuyPressed;
    }
    public void setPurchaseBuyPressed(boolean purchaseBuyPressed) {
        this.purchaseBuyPressed = purchaseBuyPressed;
    }
    public boolean getCancelPressed() {
        return cancelPressed;
    }
    public void setCancelPressed(boolean cancelPressed) {
        this.cancelPressed = cancelPressed;
    }

    public int getOverLimit(){
        return overLimit;
    }

    /**
     * Returns null for even indices, which get no price.
     */
    public String getPrice(int j){
        return price[j];
    }

    public int getStoreIndex() {
        return storeIndex;
    }
    public void setStoreIndex(int storeIndex) {
        this.storeIndex = storeIndex;
    }

    /**
     * j is 0 to 3; index 3 is the fixed summary text.
     */
    public String getMission(int j){
        return mission[j];
    }

    public boolean getBoolJump() {
        return boolJump;
    }
    public void setBoolJump(boolean boolJump) {
        this.boolJump = boolJump;
    }

}
