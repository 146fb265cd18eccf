/*
 * Builds and scrolls a side-scrolling level. The level has thirteen layered background strips and,
 * for each of five maps, a list of 24-pixel tiles in four rows with coins and hurdles placed above
 * them. The constructor lays out all backgrounds and runs the random generator once per map. After
 * that, update takes a time step and moves the backgrounds and objects of the map index GameWorld
 * reports; it also appends 50 more generated segments whenever the meter count passes the count of
 * generated ground columns. The collision methods test the panda against one map's lists, and some
 * of them write score, mission and standingOn state back to GameWorld; setScrollSpeed, stop and
 * onRestart act on whatever lists they are given. The generator cursors, hurdle flags and the
 * scratch fields bg, tile, money and hurdle are shared by all maps and by both generators, so each
 * pass continues from what the previous one left.
 */
package com.torvitec.pandaworld.GameObjects;

import com.torvitec.pandaworld.GameWorld.GameWorld;
import com.torvitec.pandaworld.PWHelpers.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * All object lists and the scratch references are static, so constructing another handler replaces
 * the lists that earlier handlers and their getters return. The per-handler state is the generator
 * cursors, the speeds and the GameWorld link.
 */
public class ScrollHandler {

    // Objects that need to be scrolled
    private static ArrayList<Background> bgArray;
    /**
     * Scratch reference for the background strip being processed; updateBack, stop and
     * setScrollSpeed overwrite it as they loop.
     */
    public static Background bg;
    /**
     * One tile list per map, indexed by GameWorld.getMap() from 0 to 4. Each list only grows:
     * updateTiles appends to it and nothing here removes tiles.
     */
    private static ArrayList<Tile>[] tileArray;
    /**
     * Scratch tile reference shared by the generation, update and collision loops. The coin and
     * hurdle steps read tile.getY() from it, so at those points it holds the most recently created
     * tile, and getVelocityX reports its speed.
     */
    public static Tile tile, tile2;
    /**
     * Coin lists, one per map. restartObjects and setScrollSpeed walk them by tile index, so they
     * only reach coins whose index is below the tile count of the same map.
     */
    private static ArrayList<Money>[] moneyArray;
    /**
     * Holds the last coin created or examined by any loop; getMoney and getVelocityX2 expose it.
     */
    public static Money money;
    /**
     * Hurdle lists, one per map, filled by the same generator passes as the tiles and coins.
     */
    private static ArrayList<Hurdle>[] hurdleArray;
    private static Hurdle hurdle;
    /**
     * Supplies the panda, the current map index and the meter count, and receives the score,
     * mission, superCont and standingOn updates made by the collision methods.
     */
    private GameWorld myWorld;
    public static final int SCROLL_SPEED = -100;

    // Useful variables
    private float bgSpeed, tileSpeed, moneySpeed, hurdleSpeed;
    /**
     * range and fraction are only working values of randomInteger, kept as fields rather than
     * locals.
     */
    private long range;
    private long fraction;

    /**
     * Fetched once in the constructor; updateTiles reads its vertical velocity to choose the
     * second argument passed to each tile's update.
     */
    private Panda panda;

    /**
     * Generator state shared by all maps. cont counts ground columns appended by updateTiles and
     * step counts segments. col1 to col4 are the next column index per row (y 456, 384, 312, 240)
     * in loadRandomMap but the last tile's pixel x in updateTiles. run1 to run4 are the run
     * lengths for those rows.
     */
    private int cont, step, col1, col2, col3, col4, run1, run2, run3, run4;
    /**
     * Hurdle flags. A row's hurdle step sets its flag, and a coin placed on that row clears it;
     * while the flag of the neighbouring row it checks is set, a hurdle step places nothing.
     */
    private boolean blocked0, blocked1, blocked2, blocked3, blocked4;
    /**
     * mapX is the x cursor where the next coin or hurdle goes. Each lastHurdleN is the mapX
     * recorded alongside the flag of the same number, and it is the centre of a band of 60 pixels
     * each side where a hurdle is not placed.
     */
    private int mapX, lastHurdle0, lastHurdle1, lastHurdle2, lastHurdle3, lastHurdle4;
    /**
     * Created anew by each loadRandomMap call; the last one created, for map 4, is the generator
     * updateTiles keeps using.
     */
    private Random rand;

    /**
     * Builds all 13 background strips and five complete maps up front, so switching maps only
     * changes which list index update and the callers use. The panda reference is fetched from
     * gameWorld here once and kept.
     */
    public ScrollHandler(GameWorld gameWorld) {
        myWorld = gameWorld;

        // Global variables initialization
        bgSpeed = 0;
        // Initial speed of every generated tile, coin and hurdle. setScrollSpeed later overwrites
        // these fields, so objects appended during play start at the speed last stored there.
        tileSpeed = -200;
        moneySpeed = -200;
        hurdleSpeed = -200;

        // Initialization of panda reference
        panda = myWorld.getPanda();

        // Initialization of objects
        bgArray = new ArrayList<Background>(13);
        // Index 0 is a single strip with 0 in its last two arguments. Indexes 1-4, 5-8 and 9-12
        // are three groups of four 800-pixel strips laid end to end at x 0, 800, 1600 and 2400,
        // carrying -50, -16 and -25. updateBack, setScrollSpeed and onRestart all depend on this
        // index layout.
        bgArray.add(new Background(0, 0, 800, 480, 0, 0));
        bgArray.add(new Background(0, 0, 800, 480, -50, -50));
        bgArray.add(new Background(800, 0, 800, 480, -50, -50));
        bgArray.add(new Background(1600, 0, 800, 480, -50, -50));
        bgArray.add(new Background(2400, 0, 800, 480, -50, -50));
        bgArray.add(new Background(0, 0, 800, 480, -16, -16));
        bgArray.add(new Background(800, 0, 800, 480, -16, -16));
        bgArray.add(new Background(1600, 0, 800, 480, -16, -16));
        bgArray.add(new Background(2400, 0, 800, 480, -16, -16));
        bgArray.add(new Background(0, 0, 800, 480, -25, -25));
        bgArray.add(new Background(800, 0, 800, 480, -25, -25));
        bgArray.add(new Background(1600, 0, 800, 480, -25, -25));
        bgArray.add(new Background(2400, 0, 800, 480, -25, -25));

        // Raw arrays of five lists, because Java cannot create arrays of a generic type directly;
        // the array index is the map number.
        tileArray = new ArrayList[5];
        moneyArray = new ArrayList[5];
        hurdleArray = new ArrayList[5];

        for (int i = 0; i < 5; i++) {
            // Variables initialization
            cont = 0;
            // Every cursor, flag and run length is reset before each map so the five maps are
            // generated independently. Without the reset, a map would start its columns where the
            // previous map ended.
            step = 0;
            col1 = 0;
            col2 = 0;
            col3 = 0;
            col4 = 0;
            // The ground run length stays 15 for the whole game; only run2 to run4 are redrawn per
            // pass.
            run1 = 15;
            run2 = run3 = run4 = 0;
            blocked0 = false;
            blocked1 = false;
            blocked2 = false;
            blocked3 = false;
            blocked4 = false;
            mapX = 0;
            lastHurdle0 = lastHurdle1 = lastHurdle2 = lastHurdle3 = lastHurdle4 = 0;

            // Initialization of objects
            tileArray[i] = new ArrayList<Tile>();
            moneyArray[i] = new ArrayList<Money>();
            hurdleArray[i] = new ArrayList<Hurdle>();

            // Each call fills the three lists of map i and leaves the shared cursors at that map's
            // end, so after the constructor they describe map 4.
            loadRandomMap(tileArray[i], moneyArray[i], hurdleArray[i]);
        }
    }

    /**
     * Fills one map's lists in two stages: 50 columns of solid four-row soil from x 0, then 50
     * random segments, each 15 ground tiles long, with upper rows, coins and hurdles laid over
     * them. An upper row only grows while its column index is behind the row beneath it, so layer
     * 2 never passes the ground, layer 3 never passes layer 2, and layer 4 never passes layer 3.
     * Column indexes become pixels through x = col * 24.
     */
    private void loadRandomMap(ArrayList<Tile> tileArray, ArrayList<Money> moneyArray,
                               ArrayList<Hurdle> hurdleArray) {
        // A fresh Random for each map; the one made for the last map stays in the field for
        // updateTiles.
        rand = new Random();

        // Initial main soil
        while (step < 50) {
            // First layer
            tile = new Tile(col1 * 24, 456, 24, 24, -200, tileSpeed, 1);
            // The ground row at y 456 uses type 1 and the three rows above use type 0. With
            // 24-pixel tiles, column 3 lands at x 72; after this loop every col is 50, so the
            // random segments begin at x 1200.
            tileArray.add(tile);
            col1++;
            // Second layer
            tile = new Tile(col2 * 24, 384, 24, 24, -200, tileSpeed, 0);
            tileArray.add(tile);
            col2++;
            // Third layer
            tile = new Tile(col3 * 24, 312, 24, 24, -200, tileSpeed, 0);
            tileArray.add(tile);
            col3++;
            // Fourth layer
            tile = new Tile(col4 * 24, 240, 24, 24, -200, tileSpeed, 0);
            tileArray.add(tile);
            col4++;

            // Incrementation
            step++;
        }

        // Initial random soil
        while (step < 100) {
            // randomInteger is inclusive at both ends, so this picks 0, 1 or 2. Two segments in
            // three are single-layer (cases 0 and 1) and one in three is multi-layer (case 2).
            switch (randomInteger(0, 2, rand)) {
                // Single layer type
                case 0:
                case 1:
                    // Lays run1 (15) type 1 ground tiles from the current column. Starting at col1
                    // 50, they cover x 1200 to 1559 and leave col1 at 65.
                    for (int i = 0; i < run1; i++) {
                        if (i == 0) {
                            // Coins and hurdles for this segment are measured from the first new
                            // ground tile.
                            mapX = col1 * 24;
                        }
                        // Creating tiles
                        tile = new Tile(col1 * 24, 456, 24, 24, -200, tileSpeed, 1);
                        tileArray.add(tile);
                        col1++;
                    }

                    // Leaves a 30-pixel gap before the first coin; in the example above mapX
                    // becomes 1230.
                    mapX += 30;
                    /////////////////// MONEY ///////////////////
                    for (int i = 0; i < run1; i++) {
                        // Random variable
                        switch (randomInteger(0, 100, rand)) {
                            // randomInteger(0, 100) has 101 outcomes. 0-8 try a coin, 9 tries a
                            // hurdle, and 10-100 place nothing and leave mapX where it is. So
                            // about 9 steps in 101 add a coin and 1 in 101 a hurdle.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                // Money probability
                                if (mapX + 30 < col1 * 24) {
                                    // Reached only when a 30-pixel coin ends before the segment's
                                    // right edge, col1 * 24; with the edge at 1560, coins can
                                    // start at 1230, 1260 and on up to 1500. The coin floats 40
                                    // pixels above the last tile created (y 416 over ground at
                                    // 456) and gets a random type from 0 to 25.
                                    money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                    moneyArray.add(money);
                                    // Each coin moves the cursor by its own width, so the coins of
                                    // a run sit edge to edge until the segment edge stops them.
                                    mapX += 30;
                                    // A coin on the ground clears blocked0, which is the flag the
                                    // layer-2 hurdle step checks.
                                    blocked0 = false;
                                }
                                break;
                            case 9:
                                // Create hurdle
                                if (mapX + 120 < col1 * 24) {
                                    // The 120-pixel room check has passed. The ground hurdle is
                                    // considered only while blocked1, set by the layer-2 hurdle
                                    // step, is clear.
                                    if (!blocked1) {
                                        // If there is not a close hurdle...
                                        if (mapX + 60 < lastHurdle1) {
                                            // A hurdle is placed only when mapX is more than 60
                                            // pixels from lastHurdle1 on either side: with
                                            // lastHurdle1 at 1500, mapX 1530 places nothing while
                                            // 1410 or 1620 does. The hurdle is 120 by 36, and its
                                            // y is the last tile's y minus 36, so on ground at 456
                                            // it stands at 420 with its base on the tile top.
                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                            hurdleArray.add(hurdle);
                                        } else if (mapX > lastHurdle1 + 60) {
                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                            hurdleArray.add(hurdle);
                                        }
                                        // Last hurdle position update
                                        blocked0 = true;
                                        // These two updates run even when the spacing test placed
                                        // nothing, so the ground flag and band move to mapX either
                                        // way.
                                        lastHurdle0 = mapX;
                                    }
                                    // The cursor skips a hurdle's width whether or not one was
                                    // placed, which keeps later coins off that spot.
                                    mapX += 120;
                                }
                                break;
                        }
                    }


                    /////////////////// TILES ///////////////////
                    for (int i = 0; i < run1; i++) {
                        // Random variable
                        run2 = randomInteger(8, run1, rand);
                        // In each of the 15 passes, run2 is drawn from 8 to 15 and a coin flip
                        // picks a decorated layer-2 run (0) or a plain one (1). Later passes add
                        // no tiles once col2 has caught up with col1.
                        switch (randomInteger(0, 1, rand)) {
                            case 0:
                                // Produce segments
                                for (int j = 0; j < run2; j++) {
                                    // On the third iteration, mapX jumps to col2 * 24, so this
                                    // row's coins start two tiles into the run. The assignment
                                    // happens even when no tile was added.
                                    if (j == 2) {
                                        mapX = col2 * 24;
                                    }
                                    // Creating tiles
                                    if (col2 < col1) {
                                        // Type 2 tiles on layer 2 at y 384 are added only while
                                        // col2 is behind the ground column, so this row never
                                        // extends past the ground's end.
                                        tile = new Tile(col2 * 24, 384, 24, 24, -200, tileSpeed, 2);
                                        tileArray.add(tile);
                                        col2++;
                                    }

                                }

                                mapX += 30;
                                /////////////////// MONEY ///////////////////
                                for (int j = 0; j < run2; j++) {
                                    // Random variable
                                    switch (randomInteger(0, 100, rand)) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                            // Money probability
                                            if (mapX + 30 < col2 * 24) {
                                                // The coin's y comes from the last tile created.
                                                // That is a layer-2 tile at 384 (giving a coin at
                                                // 344) if this run added one; otherwise it is
                                                // whichever tile was created before.
                                                money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                moneyArray.add(money);
                                                mapX += 30;
                                                // A layer-2 coin clears blocked1, re-enabling the
                                                // ground and layer-3 hurdle steps that check it.
                                                blocked1 = false;
                                            }
                                            break;
                                        case 9:
                                            // Create hurdle
                                            if (mapX + 120 < col2 * 24) {
                                                // Layer-2 hurdles are gated by blocked0 and the
                                                // lastHurdle0 band, which the ground hurdle step
                                                // writes.
                                                if (!blocked0) {
                                                    // If there is not a close hurdle...
                                                    if (mapX + 60 < lastHurdle0) {
                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                        hurdleArray.add(hurdle);
                                                    } else if (mapX > lastHurdle0 + 60) {
                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                        hurdleArray.add(hurdle);
                                                    }
                                                    // Last hurdle position update
                                                    blocked1 = true;
                                                    // This records the layer-2 band that the ground and
                                                    // layer-3 hurdle steps test against.
                                                    lastHurdle1 = mapX;
                                                }
                                                mapX += 120;
                                            }
                                            break;
                                    }
                                }

                                /////////////////// TILES ///////////////////
                                for (int j = 0; j < run2; j++) {
                                    // Random variable
                                    run3 = randomInteger(4, run2, rand);
                                    // Layer 3 repeats the pattern one row up. run3 is drawn from 4
                                    // to run2, so it never exceeds the layer-2 run length; case 0
                                    // decorates the run while case 1 only lays type 0 tiles.
                                    switch (randomInteger(0, 1, rand)) {
                                        case 0:
                                            // Produce segments
                                            for (int k = 0; k < run3; k++) {
                                                // Same two-tile offset as layer 2, measured on col3.
                                                if (k == 2) {
                                                    mapX = col3 * 24;
                                                }
                                                // Creating tiles
                                                if (col3 < col2) {
                                                    // Layer-3 tiles at y 312 stop once col3 reaches
                                                    // col2.
                                                    tile = new Tile(col3 * 24, 312, 24, 24, -200, tileSpeed, 2);
                                                    tileArray.add(tile);
                                                    col3++;
                                                }

                                            }

                                            mapX += 30;
                                            /////////////////// MONEY ///////////////////
                                            for (int k = 0; k < run3; k++) {
                                                // Random variable
                                                switch (randomInteger(0, 100, rand)) {
                                                    case 0:
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                        // Money probability
                                                        if (mapX + 30 < col3 * 24) {
                                                            money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                            moneyArray.add(money);
                                                            mapX += 30;
                                                            // A layer-3 coin clears blocked2, which the top-row
                                                            // hurdle step checks.
                                                            blocked2 = false;
                                                        }
                                                        break;
                                                    case 9:
                                                        // Create hurdle
                                                        if (mapX + 120 < col3 * 24) {
                                                            // Layer-3 hurdles read blocked1 and lastHurdle1 from
                                                            // layer 2 and publish blocked2 and lastHurdle2 for
                                                            // layer 4.
                                                            if (!blocked1) {
                                                                // If there is not a close hurdle...
                                                                if (mapX + 60 < lastHurdle1) {
                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                    hurdleArray.add(hurdle);
                                                                } else if (mapX > lastHurdle1 + 60) {
                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                    hurdleArray.add(hurdle);
                                                                }
                                                                // Last hurdle position update
                                                                blocked2 = true;
                                                                // This band centre is what the top-row hurdle step
                                                                // compares mapX against.
                                                                lastHurdle2 = mapX;
                                                            }
                                                            mapX += 120;
                                                        }
                                                        break;
                                                }
                                            }

                                            /////////////////// TILES ///////////////////
                                            for (int k = 0; k < run3; k++) {
                                                // Random variable
                                                run4 = randomInteger(4, run3, rand);
                                                // Layer 4 is the top row at y 240, and run4 is drawn
                                                // from 4 to run3. When run3 is 4, randomInteger(4,
                                                // 4) always returns 4 because its range is 1.
                                                switch (randomInteger(0, 1, rand)) {
                                                    case 0:
                                                        // Produce segments
                                                        for (int l = 0; l < run4; l++) {
                                                            if (l == 2) {
                                                                mapX = col4 * 24;
                                                            }
                                                            // Creating tiles
                                                            if (col4 < col3) {
                                                                // Capped at col3, so the top row only covers columns
                                                                // that already have a layer-3 tile beneath.
                                                                tile = new Tile(col4 * 24, 240, 24, 24, -200, tileSpeed, 2);
                                                                tileArray.add(tile);
                                                                col4++;
                                                            }

                                                        }

                                                        mapX += 30;
                                                        /////////////////// MONEY ///////////////////
                                                        for (int l = 0; l < run4; l++) {
                                                            // Random variable
                                                            switch (randomInteger(0, 100, rand)) {
                                                                case 0:
                                                                case 1:
                                                                case 2:
                                                                case 3:
                                                                case 4:
                                                                case 5:
                                                                case 6:
                                                                case 7:
                                                                case 8:
                                                                    // Money probability
                                                                    if (mapX + 30 < col4 * 24) {
                                                                        // Top-row coins change no hurdle flag, because no
                                                                        // row above reads one.
                                                                        money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                                        moneyArray.add(money);
                                                                        mapX += 30;
                                                                    }
                                                                    break;
                                                                case 9:
                                                                    // Create hurdle
                                                                    if (mapX + 120 < col4 * 24) {
                                                                        // Gated by layer 3's blocked2 and lastHurdle2; the
                                                                        // top row records no hurdle state of its own.
                                                                        if (!blocked2) {
                                                                            // If there is not a close hurdle...
                                                                            if (mapX + 60 < lastHurdle2) {
                                                                                hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                                hurdleArray.add(hurdle);
                                                                            } else if (mapX > lastHurdle2 + 60) {
                                                                                hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                                hurdleArray.add(hurdle);
                                                                            }
                                                                        }
                                                                        mapX += 120;
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                    case 1:
                                                        // The plain top-row branch loops run3 times rather
                                                        // than run4 and is still capped at col3.
                                                        for (int l = 0; l < run3; l++) {
                                                            // Creating tiles
                                                            if (col4 < col3) {
                                                                tile = new Tile(col4 * 24, 240, 24, 24, -200, tileSpeed, 0);
                                                                tileArray.add(tile);
                                                                col4++;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            break;
                                        // Plain layer-3 branch: up to run3 type 0 tiles, with no
                                        // coins, hurdles or top row over them in this pass.
                                        case 1:
                                            for (int k = 0; k < run3; k++) {
                                                // Creating tiles
                                                if (col3 < col2) {
                                                    tile = new Tile(col3 * 24, 312, 24, 24, -200, tileSpeed, 0);
                                                    tileArray.add(tile);
                                                    col3++;
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                            // Plain layer-2 branch: up to run2 type 0 tiles, with nothing built on
                            // top of them in this pass.
                            case 1:
                                for (int j = 0; j < run2; j++) {
                                    // Creating tiles
                                    if (col2 < col1) {
                                        tile = new Tile(col2 * 24, 384, 24, 24, -200, tileSpeed, 0);
                                        tileArray.add(tile);
                                        col2++;
                                    }
                                }
                                break;
                        }
                    }
                    break;

                // Multi layer type
                case 2:
                    // Multi-layer segment: 15 columns, each a type 0 ground tile with a type 2
                    // tile on top at y 384, both at the col1 position. col1 and col2 each advance
                    // by one per column, so col2 keeps any lag it already had behind col1.
                    for (int i = 0; i < run1; i++) {
                        // Creating tiles
                        tile = new Tile(col1 * 24, 456, 24, 24, -200, tileSpeed, 0);
                        tileArray.add(tile);
                        tile = new Tile(col1 * 24, 384, 24, 24, -200, tileSpeed, 2);
                        tileArray.add(tile);

                        // Coins in this segment begin at the third column, not the first.
                        if (i == 2) {
                            mapX = col1 * 24;
                        }
                        col1++;
                        col2++;
                    }

                    mapX += 30;
                    /////////////////// MONEY ///////////////////
                    for (int i = 0; i < run1; i++) {
                        // Random variable
                        switch (randomInteger(0, 100, rand)) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                // Money probability
                                if (mapX + 30 < col1 * 24) {
                                    // tile is the y 384 tile of the last column, so these coins
                                    // float at y 344 above the raised row.
                                    money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                    moneyArray.add(money);
                                    mapX += 30;
                                    blocked3 = false;
                                }
                                break;
                            case 9:
                                // Create hurdle
                                if (mapX + 120 < col1 * 24) {
                                    // Ground hurdles in a multi-layer segment skip the flag and
                                    // band checks, so one is placed whenever there is room. It
                                    // sits at y 348 on the raised row.
                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                    hurdleArray.add(hurdle);
                                    mapX += 120;
                                    blocked3 = true;
                                    // lastHurdle3 is recorded after the 120-pixel advance, so it
                                    // holds the hurdle's right end rather than its start.
                                    lastHurdle3 = mapX;
                                }
                                break;
                        }
                    }

                    /////////////////// TILES ///////////////////
                    for (int i = 0; i < run2; i++) {
                        // Random variable
                        run3 = randomInteger(4, run2, rand);
                        // The upper rows of a multi-layer segment loop over the run2 left by the
                        // last single-layer segment, and run2 is 0 after the per-map reset. Until
                        // a single-layer segment has run on this map, nothing is built above the
                        // raised row; run3 is drawn from 4 to run2.
                        switch (randomInteger(0, 1, rand)) {
                            case 0:
                                // Produce segments
                                for (int j = 0; j < run3; j++) {
                                    if (j == 2) {
                                        mapX = col3 * 24;
                                    }
                                    // Creating tiles
                                    if (col3 < col2) {
                                        tile = new Tile(col3 * 24, 312, 24, 24, -200, tileSpeed, 2);
                                        tileArray.add(tile);
                                        col3++;
                                    }

                                }

                                mapX += 30;
                                /////////////////// MONEY ///////////////////
                                for (int j = 0; j < run3; j++) {
                                    // Random variable
                                    switch (randomInteger(0, 100, rand)) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                            // Money probability
                                            if (mapX + 30 < col3 * 24) {
                                                money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                moneyArray.add(money);
                                                mapX += 30;
                                                // A layer-3 coin here clears blocked4, the flag the
                                                // top-row hurdle step of this branch checks.
                                                blocked4 = false;
                                            }
                                            break;
                                        case 9:
                                            // Create hurdle
                                            if (mapX + 120 < col3 * 24) {
                                                // Layer-3 hurdles here read blocked3 and lastHurdle3
                                                // from the raised-row hurdle step and write blocked4
                                                // and lastHurdle4.
                                                if (!blocked3) {
                                                    // If there is not a close hurdle...
                                                    if (mapX + 60 < lastHurdle3) {
                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                        hurdleArray.add(hurdle);
                                                    } else if (mapX > lastHurdle3 + 60) {
                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                        hurdleArray.add(hurdle);
                                                    }
                                                    // Last hurdle position update
                                                    blocked4 = true;
                                                    lastHurdle4 = mapX;
                                                }
                                                mapX += 120;
                                            }
                                            break;
                                    }
                                }

                                /////////////////// TILES ///////////////////
                                for (int j = 0; j < run3; j++) {
                                    // Random variable
                                    run4 = randomInteger(4, run3, rand);
                                    switch (randomInteger(0, 1, rand)) {
                                        case 0:
                                            // Produce segments
                                            for (int k = 0; k < run4; k++) {
                                                // The two-tile coin offset again, measured on the
                                                // top row.
                                                if (k == 2) {
                                                    mapX = col4 * 24;
                                                }
                                                // Creating tiles
                                                if (col4 < col3) {
                                                    // Top-row tiles stop once col4 reaches col3.
                                                    tile = new Tile(col4 * 24, 240, 24, 24, -200, tileSpeed, 2);
                                                    tileArray.add(tile);
                                                    col4++;
                                                }

                                            }

                                            mapX += 30;
                                            /////////////////// MONEY ///////////////////
                                            for (int k = 0; k < run4; k++) {
                                                // Random variable
                                                switch (randomInteger(0, 100, rand)) {
                                                    case 0:
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                        // Money probability
                                                        if (mapX + 30 < col4 * 24) {
                                                            // Top-row coins in this branch leave every flag
                                                            // unchanged.
                                                            money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                            moneyArray.add(money);
                                                            mapX += 30;
                                                        }
                                                        break;
                                                    case 9:
                                                        // Create hurdle
                                                        if (mapX + 120 < col4 * 24) {
                                                            // The top row is gated by blocked4 and lastHurdle4
                                                            // and does not change them.
                                                            if (!blocked4) {
                                                                // If there is not a close hurdle...
                                                                if (mapX + 60 < lastHurdle4) {
                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                    hurdleArray.add(hurdle);
                                                                } else if (mapX > lastHurdle4 + 60) {
                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                    hurdleArray.add(hurdle);
                                                                }
                                                            }
                                                            mapX += 120;
                                                        }
                                                        break;
                                                }
                                            }
                                            break;
                                        case 1:
                                            // Plain top-row branch: run3 tiles capped at col3.
                                            for (int k = 0; k < run3; k++) {
                                                // Creating tiles
                                                if (col4 < col3) {
                                                    tile = new Tile(col4 * 24, 240, 24, 24, -200, tileSpeed, 0);
                                                    tileArray.add(tile);
                                                    col4++;
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                            case 1:
                                // Plain layer-3 branch: run3 tiles capped at col2.
                                for (int j = 0; j < run3; j++) {
                                    // Creating tiles
                                    if (col3 < col2) {
                                        tile = new Tile(col3 * 24, 312, 24, 24, -200, tileSpeed, 0);
                                        tileArray.add(tile);
                                        col3++;
                                    }
                                }
                                break;
                        }
                    }
                    break;
            }
            // One segment per iteration; the 50 iterations that follow the 50 solid columns end
            // with step at 100.
            step++;
        }
    }

    /**
     * Returns a value from begin to end inclusive. range is end - begin + 1 in long arithmetic, so
     * a wide int span cannot overflow, and range * nextDouble() truncated lies from 0 to range -
     * 1. For (0, 2), range is 3; a draw of 0.7 gives 2.1, truncated to 2, so the result is 2. When
     * end equals begin the result is always begin.
     */
    private int randomInteger(int begin, int end, Random rand) {
        // get the range, casting to long to avoid overflow problems
        range = (long) end - (long) begin + 1;
        // compute a fraction of the range, 0 <= frac < range
        fraction = (long) (range * rand.nextDouble());
        return (int) (fraction + begin);
    }

    /**
     * Moves the background strips used by the current map. Any strip whose isScrolledLeft is true
     * is reset to the getTailX of the strip before it in its group, so each group of four
     * 800-pixel strips forms a ring. The parameter shadows the static list; update passes that
     * same list.
     */
    public void updateBack(ArrayList<Background> bgArray, float delta) {
        // -50
        for (int i = 0; i < 5; i++) {
            // Strips 0 to 4 move on every map.
            bg = bgArray.get(i);
            bg.update(delta);
        }

        // Ring order is 4, 1, 2, 3: each strip follows the one before it, and strip 1 follows
        // strip 4. Because of the else-if chain, at most one strip per group is reset per call;
        // another strip that also reports isScrolledLeft waits for the next call.
        if (bgArray.get(1).isScrolledLeft()) {
            bgArray.get(1).reset(bgArray.get(4).getTailX());
        } else if (bgArray.get(2).isScrolledLeft()) {
            bgArray.get(2).reset(bgArray.get(1).getTailX());
        } else if (bgArray.get(3).isScrolledLeft()) {
            bgArray.get(3).reset(bgArray.get(2).getTailX());
        } else if (bgArray.get(4).isScrolledLeft()) {
            bgArray.get(4).reset(bgArray.get(3).getTailX());
        }

        // Map 1 moves only layers 9-12. Maps 0, 2 and 3 move layers 5-12. Each moved layer is
        // recycled below like layer 1-4, within its own group. Map 4 moves neither.
        if (myWorld.getMap() == 1) {
            // -25
            for (int i = 9; i < 13; i++) {
                bg = bgArray.get(i);
                bg.update(delta);
            }
        }

        // On these three maps, strips 5 to 12 all move and strips 5-8 are also reset.
        if (myWorld.getMap() == 3 || myWorld.getMap() == 0 || myWorld.getMap() == 2) {
            // -16
            // -25
            for (int i = 5; i < 13; i++) {
                bg = bgArray.get(i);
                bg.update(delta);
            }

            if (bgArray.get(5).isScrolledLeft()) {
                bgArray.get(5).reset(bgArray.get(8).getTailX());
            } else if (bgArray.get(6).isScrolledLeft()) {
                bgArray.get(6).reset(bgArray.get(5).getTailX());
            } else if (bgArray.get(7).isScrolledLeft()) {
                bgArray.get(7).reset(bgArray.get(6).getTailX());
            } else if (bgArray.get(8).isScrolledLeft()) {
                bgArray.get(8).reset(bgArray.get(7).getTailX());
            }
        }

        // Strips 9-12 are reset on maps 0 to 3, which are the maps that move them.
        if (myWorld.getMap() < 4) {
            if (bgArray.get(9).isScrolledLeft()) {
                bgArray.get(9).reset(bgArray.get(12).getTailX());
            } else if (bgArray.get(10).isScrolledLeft()) {
                bgArray.get(10).reset(bgArray.get(9).getTailX());
            } else if (bgArray.get(11).isScrolledLeft()) {
                bgArray.get(11).reset(bgArray.get(10).getTailX());
            } else if (bgArray.get(12).isScrolledLeft()) {
                bgArray.get(12).reset(bgArray.get(11).getTailX());
            }
        }
    }

    /**
     * One update step for the current map only: backgrounds first, then tiles (which may append
     * new segments), then coins and hurdles. Coins and hurdles created inside updateTiles
     * therefore already move in the same step. getMap() must return 0 to 4 to index the per-map
     * lists.
     */
    public void update(float delta) {
        updateBack(bgArray, delta);
        updateTiles(delta, tileArray[myWorld.getMap()], moneyArray[myWorld.getMap()], hurdleArray[myWorld.getMap()]);
        updateMoney(delta, moneyArray[myWorld.getMap()]);
        updateHurdle(delta, hurdleArray[myWorld.getMap()]);
    }

    /**
     * Moves each tile whose isScrolledLeft is false. Then, while cont is below the meter count, it
     * appends 50 more random segments to the right of the existing rows, growing the same lists
     * with the same rules as loadRandomMap. Here col1 to col4 hold the pixel x of each row's last
     * tile instead of column indexes, so a new tile goes at col + 24 and each tile moves the
     * cursor by 24.
     */
    private void updateTiles(float delta,
                             ArrayList<Tile> tileArray, ArrayList<Money> moneyArray, ArrayList<Hurdle> hurdleArray) {
        for (int i = 0; i < tileArray.size(); i++) {
            tile = tileArray.get(i);
            if (!tile.isScrolledLeft()) {
                // Type 1 ground tiles get 24 as update's second argument, and so does every tile
                // while the panda's vertical velocity is above 20; all other tiles get 1.
                if (tile.getType() == 1 || panda.getVelocityY() > 20)
                    tile.update(delta, 24);
                else
                    tile.update(delta, 1);
            }
        }

        // Generate new soil once the meters reached exceed the generated ground tiles
        if (cont < myWorld.getMetersInt()) {
            // Find the last x position of each layer
            col1 = col2 = col3 = col4 = 0;
            // Scans backward from the newest tile until one tile of each of the four rows is
            // found; a col of 0 means that row is not found yet. Every row must have a tile in the
            // list, which loadRandomMap's 50 solid columns provide, otherwise the index falls
            // below 0.
            int i = tileArray.size() - 1, j = 0;
            while (j != 4) {
                tile = tileArray.get(i);
                // getX is the tile's current position, so new tiles join on right after each row
                // ends as it is placed now; the int cast drops any fraction.
                if (tile.getY() == 456 && col1 == 0) {
                    col1 = (int) tile.getX();
                    j++;
                } else if (tile.getY() == 384 && col2 == 0) {
                    col2 = (int) tile.getX();
                    j++;
                } else if (tile.getY() == 312 && col3 == 0) {
                    col3 = (int) tile.getX();
                    j++;
                } else if (tile.getY() == 240 && col4 == 0) {
                    col4 = (int) tile.getX();
                    j++;
                }
                i--;
            }
            // The scan left tile pointing at an older tile, so it is pointed back at the newest
            // one before generation starts.
            tile = tileArray.get(tileArray.size() - 1);
            // step restarts at 0, so this pass makes 50 segments.
            step = 0;
            while (step < 50) {
                switch (randomInteger(0, 2, rand)) {
                    // Single layer type
                    case 0:
                    case 1:
                        for (int k = 0; k < run1; k++) {
                            if (k == 0) {
                                // mapX starts at the first new ground tile, one tile right of the
                                // row's last x: with col1 at 1000, the first tile goes to 1024.
                                mapX = col1 + 24;
                            }
                            // Creating tiles
                            tile = new Tile(col1 + 24, 456, 24, 24, -200, tileSpeed, 1);
                            tileArray.add(tile);
                            col1 += 24;
                            // Each appended ground column counts toward cont. A pass adds 50
                            // segments of 15 columns, so cont grows by 750; with meters at 1, the
                            // next pass waits until the meter count exceeds 750.
                            cont++;
                        }

                        mapX += 30;
                        /////////////////// MONEY ///////////////////
                        for (int k = 0; k < run1; k++) {
                            // Random variable
                            switch (randomInteger(0, 100, rand)) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    // Money probability
                                    if (mapX + 30 < col1 + 24) {
                                        // The right edge here is col1 + 24, the end of the row's
                                        // last tile. After 15 tiles from 1024, col1 is 1360, the
                                        // edge is 1384, and coins start at mapX 1054.
                                        money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                        moneyArray.add(money);
                                        mapX += 30;
                                        blocked0 = false;
                                    }
                                    break;
                                case 9:
                                    // Create hurdle
                                    if (mapX + 120 < col1 + 24) {
                                        // The hurdle flags and bands continue from whatever the
                                        // previous generation pass left, since they are shared by
                                        // all maps and both generators.
                                        if (!blocked1) {
                                            // If there is not a close hurdle...
                                            if (mapX + 60 < lastHurdle1) {
                                                hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                hurdleArray.add(hurdle);
                                            } else if (mapX > lastHurdle1 + 60) {
                                                hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                hurdleArray.add(hurdle);
                                            }
                                            // Last hurdle position update
                                            blocked0 = true;
                                            lastHurdle0 = mapX;
                                        }
                                        mapX += 120;
                                    }
                                    break;
                            }
                        }

                        /////////////////// TILES ///////////////////
                        for (int k = 0; k < run1; k++) {
                            // Random variable
                            run2 = randomInteger(8, run1, rand);
                            switch (randomInteger(0, 1, rand)) {
                                case 0:
                                    // Produce segments
                                    for (int l = 0; l < run2; l++) {
                                        if (l == 2) {
                                            mapX = col2 + 24;
                                        }
                                        // Creating tiles

                                        if (col2 < col1) {
                                            // Same cap as loadRandomMap, compared in pixels: a
                                            // layer-2 tile is added only while its row's last x is
                                            // left of the ground's.
                                            tile = new Tile(col2 + 24, 384, 24, 24, -200, tileSpeed, 2);
                                            tileArray.add(tile);
                                            col2 += 24;
                                        }
                                    }

                                    mapX += 30;
                                    /////////////////// MONEY ///////////////////
                                    for (int l = 0; l < run2; l++) {
                                        // Random variable
                                        switch (randomInteger(0, 100, rand)) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 7:
                                            case 8:
                                                // Money probability
                                                if (mapX + 30 < col2 + 24) {
                                                    money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                    moneyArray.add(money);
                                                    mapX += 30;
                                                    blocked1 = false;
                                                }
                                                break;
                                            case 9:
                                                // Create hurdle
                                                if (mapX + 120 < col2 + 24) {
                                                    if (!blocked0) {
                                                        // If there is not a close hurdle...
                                                        if (mapX + 60 < lastHurdle0) {
                                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                            hurdleArray.add(hurdle);
                                                        } else if (mapX > lastHurdle0 + 60) {
                                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                            hurdleArray.add(hurdle);
                                                        }
                                                        // Last hurdle position update
                                                        blocked1 = true;
                                                        lastHurdle1 = mapX;
                                                    }
                                                    mapX += 120;
                                                }
                                                break;
                                        }
                                    }

                                    /////////////////// TILES ///////////////////
                                    for (int l = 0; l < run2; l++) {
                                        // Random variable
                                        run3 = randomInteger(4, run2, rand);
                                        switch (randomInteger(0, 1, rand)) {
                                            case 0:
                                                // Produce segments
                                                for (int m = 0; m < run3; m++) {
                                                    if (m == 2) {
                                                        mapX = col3 + 24;
                                                    }
                                                    // Creating tiles

                                                    if (col3 < col2) {
                                                        // Layer-3 tiles stop once col3 reaches col2 in
                                                        // pixels.
                                                        tile = new Tile(col3 + 24, 312, 24, 24, -200, tileSpeed, 2);
                                                        tileArray.add(tile);
                                                        col3 += 24;
                                                    }
                                                }

                                                mapX += 30;
                                                /////////////////// MONEY ///////////////////
                                                for (int m = 0; m < run3; m++) {
                                                    // Random variable
                                                    switch (randomInteger(0, 100, rand)) {
                                                        case 0:
                                                        case 1:
                                                        case 2:
                                                        case 3:
                                                        case 4:
                                                        case 5:
                                                        case 6:
                                                        case 7:
                                                        case 8:
                                                            // Money probability
                                                            if (mapX + 30 < col3 + 24) {
                                                                money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                                moneyArray.add(money);
                                                                mapX += 30;
                                                                blocked2 = false;
                                                            }
                                                            break;
                                                        case 9:
                                                            // Create hurdle
                                                            if (mapX + 120 < col3 + 24) {
                                                                if (!blocked1) {
                                                                    // If there is not a close hurdle...
                                                                    if (mapX + 60 < lastHurdle1) {
                                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                        hurdleArray.add(hurdle);
                                                                    } else if (mapX > lastHurdle1 + 60) {
                                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                        hurdleArray.add(hurdle);
                                                                    }
                                                                    // Last hurdle position update
                                                                    blocked2 = true;
                                                                    lastHurdle2 = mapX;
                                                                }
                                                                mapX += 120;
                                                            }
                                                            break;
                                                    }
                                                }

                                                /////////////////// TILES ///////////////////
                                                for (int m = 0; m < run3; m++) {
                                                    // Random variable
                                                    run4 = randomInteger(4, run3, rand);
                                                    switch (randomInteger(0, 1, rand)) {
                                                        case 0:
                                                            // Produce segments
                                                            for (int n = 0; n < run4; n++) {
                                                                if (n == 2) {
                                                                    mapX = col4 + 24;
                                                                }
                                                                // Creating tiles

                                                                if (col4 < col3) {
                                                                    // Top-row tiles stop once col4 reaches col3 in
                                                                    // pixels.
                                                                    tile = new Tile(col4 + 24, 240, 24, 24, -200, tileSpeed, 2);
                                                                    tileArray.add(tile);
                                                                    col4 += 24;
                                                                }
                                                            }

                                                            mapX += 30;
                                                            /////////////////// MONEY ///////////////////
                                                            for (int n = 0; n < run4; n++) {
                                                                // Random variable
                                                                switch (randomInteger(0, 100, rand)) {
                                                                    case 0:
                                                                    case 1:
                                                                    case 2:
                                                                    case 3:
                                                                    case 4:
                                                                    case 5:
                                                                    case 6:
                                                                    case 7:
                                                                    case 8:
                                                                        // Money probability
                                                                        if (mapX + 30 < col4 + 24) {
                                                                            money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                                            moneyArray.add(money);
                                                                            mapX += 30;
                                                                        }
                                                                        break;
                                                                    case 9:
                                                                        // Create hurdle
                                                                        if (mapX + 120 < col4 + 24) {
                                                                            if (!blocked2) {
                                                                                // If there is not a close hurdle...
                                                                                if (mapX + 60 < lastHurdle2) {
                                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                                    hurdleArray.add(hurdle);
                                                                                } else if (mapX > lastHurdle2 + 60) {
                                                                                    hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                                    hurdleArray.add(hurdle);
                                                                                }
                                                                            }
                                                                            mapX += 120;
                                                                        }
                                                                        break;
                                                                }
                                                            }
                                                            break;
                                                        case 1:
                                                            for (int n = 0; n < run3; n++) {
                                                                // Creating tiles
                                                                if (col4 < col3) {
                                                                    tile = new Tile(col4 + 24, 240, 24, 24, -200, tileSpeed, 0);
                                                                    tileArray.add(tile);
                                                                    col4 += 24;
                                                                }
                                                            }
                                                            break;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                for (int m = 0; m < run3; m++) {
                                                    // Creating tiles
                                                    if (col3 < col2) {
                                                        tile = new Tile(col3 + 24, 312, 24, 24, -200, tileSpeed, 0);
                                                        tileArray.add(tile);
                                                        col3 += 24;
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                    break;
                                case 1:
                                    for (int l = 0; l < run2; l++) {
                                        // Creating tiles
                                        if (col2 < col1) {
                                            tile = new Tile(col2 + 24, 384, 24, 24, -200, tileSpeed, 0);
                                            tileArray.add(tile);
                                            col2 += 24;
                                        }
                                    }
                                    break;
                            }
                        }
                        break;

                    // Multi layer type
                    case 2:
                        // Multi-layer columns place both tiles at col1 + 24 and advance col1 and
                        // col2 by 24 each, so col2 keeps any gap it had behind col1.
                        for (int k = 0; k < run1; k++) {
                            // Creating tiles
                            tile = new Tile(col1 + 24, 456, 24, 24, -200, tileSpeed, 0);
                            tileArray.add(tile);
                            // This raised tile is the last one created in the column, so the coin
                            // and hurdle y values below come from it.
                            tile = new Tile(col1 + 24, 384, 24, 24, -200, tileSpeed, 2);
                            tileArray.add(tile);

                            if (k == 2) {
                                mapX = col1 + 24;
                            }
                            col1 += 24;
                            col2 += 24;
                            // Raised columns count toward cont as well, 15 per segment.
                            cont++;
                        }

                        mapX += 30;
                        /////////////////// MONEY ///////////////////
                        for (int k = 0; k < run1; k++) {
                            // Random variable
                            switch (randomInteger(0, 100, rand)) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    // Money probability
                                    if (mapX + 30 < col1 + 24) {
                                        // Coins here float at the raised tile's y minus 40.
                                        money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                        moneyArray.add(money);
                                        mapX += 30;
                                        blocked3 = false;
                                    }
                                    break;
                                case 9:
                                    // Create hurdle
                                    if (mapX + 120 < col1 + 24) {
                                        // As in loadRandomMap, the raised-row hurdle has no
                                        // spacing check, and lastHurdle3 is taken after the
                                        // 120-pixel advance.
                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                        hurdleArray.add(hurdle);
                                        mapX += 120;
                                        blocked3 = true;
                                        lastHurdle3 = mapX;
                                    }
                                    break;
                            }
                        }

                        /////////////////// TILES ///////////////////
                        for (int l = 0; l < run2; l++) {
                            // Random variable
                            run3 = randomInteger(4, run2, rand);
                            // run2 is the value left by the last single-layer segment, carried
                            // across passes and maps; run3 is drawn from 4 up to it.
                            switch (randomInteger(0, 1, rand)) {
                                case 0:
                                    // Produce segments
                                    for (int m = 0; m < run3; m++) {
                                        if (m == 2) {
                                            mapX = col3 + 24;
                                        }
                                        // Creating tiles

                                        if (col3 < col2) {
                                            tile = new Tile(col3 + 24, 312, 24, 24, -200, tileSpeed, 2);
                                            tileArray.add(tile);
                                            col3 += 24;
                                        }
                                    }

                                    mapX += 30;
                                    /////////////////// MONEY ///////////////////
                                    for (int m = 0; m < run3; m++) {
                                        // Random variable
                                        switch (randomInteger(0, 100, rand)) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 7:
                                            case 8:
                                                // Money probability
                                                if (mapX + 30 < col3 + 24) {
                                                    // A layer-3 coin clears blocked4 for the top-row
                                                    // hurdle step of this branch.
                                                    money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                    moneyArray.add(money);
                                                    mapX += 30;
                                                    blocked4 = false;
                                                }
                                                break;
                                            case 9:
                                                // Create hurdle
                                                if (mapX + 120 < col3 + 24) {
                                                    // Gated by the raised-row state, blocked3 and
                                                    // lastHurdle3.
                                                    if (!blocked3) {
                                                        // If there is not a close hurdle...
                                                        if (mapX + 60 < lastHurdle3) {
                                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                            hurdleArray.add(hurdle);
                                                        } else if (mapX > lastHurdle3 + 60) {
                                                            hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                            hurdleArray.add(hurdle);
                                                        }
                                                        // Last hurdle position update
                                                        blocked4 = true;
                                                        lastHurdle4 = mapX;
                                                    }
                                                    mapX += 120;
                                                }
                                                break;
                                        }
                                    }

                                    /////////////////// TILES ///////////////////
                                    for (int m = 0; m < run3; m++) {
                                        // Random variable
                                        run4 = randomInteger(4, run3, rand);
                                        switch (randomInteger(0, 1, rand)) {
                                            case 0:
                                                // Produce segments
                                                for (int n = 0; n < run4; n++) {
                                                    if (n == 2) {
                                                        mapX = col4 + 24;
                                                    }
                                                    // Creating tiles

                                                    if (col4 < col3) {
                                                        // Top-row tiles in the multi-layer branch are also
                                                        // capped at col3.
                                                        tile = new Tile(col4 + 24, 240, 24, 24, -200, tileSpeed, 2);
                                                        tileArray.add(tile);
                                                        col4 += 24;
                                                    }
                                                }

                                                mapX += 30;
                                                /////////////////// MONEY ///////////////////
                                                for (int n = 0; n < run4; n++) {
                                                    // Random variable
                                                    switch (randomInteger(0, 100, rand)) {
                                                        case 0:
                                                        case 1:
                                                        case 2:
                                                        case 3:
                                                        case 4:
                                                        case 5:
                                                        case 6:
                                                        case 7:
                                                        case 8:
                                                            // Money probability
                                                            if (mapX + 30 < col4 + 24) {
                                                                money = new Money(mapX, tile.getY() - 40, 30, 30, -200, moneySpeed, randomInteger(0, 25, rand));
                                                                moneyArray.add(money);
                                                                mapX += 30;
                                                            }
                                                            break;
                                                        case 9:
                                                            // Create hurdle
                                                            if (mapX + 120 < col4 + 24) {
                                                                // The top row reads blocked4 and lastHurdle4 and
                                                                // leaves them as they are.
                                                                if (!blocked4) {
                                                                    // If there is not a close hurdle...
                                                                    if (mapX + 60 < lastHurdle4) {
                                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                        hurdleArray.add(hurdle);
                                                                    } else if (mapX > lastHurdle4 + 60) {
                                                                        hurdle = new Hurdle(mapX, tile.getY() - 36, 120, 36, -200, hurdleSpeed, randomInteger(0, 3, rand));
                                                                        hurdleArray.add(hurdle);
                                                                    }
                                                                }
                                                                mapX += 120;
                                                            }
                                                            break;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                for (int n = 0; n < run3; n++) {
                                                    // Creating tiles
                                                    if (col4 < col3) {
                                                        tile = new Tile(col4 + 24, 240, 24, 24, -200, tileSpeed, 0);
                                                        tileArray.add(tile);
                                                        col4 += 24;
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                    break;
                                case 1:
                                    for (int m = 0; m < run3; m++) {
                                        // Creating tiles
                                        if (col3 < col2) {
                                            tile = new Tile(col3 + 24, 312, 24, 24, -200, tileSpeed, 0);
                                            tileArray.add(tile);
                                            col3 += 24;
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
                // Counts segments; the pass ends after 50.
                step++;
            }
        }
    }

    /**
     * Updates only hurdles whose isScrolledLeft is false. Others stay in the list untouched, since
     * nothing here removes them.
     */
    private void updateHurdle(float delta, ArrayList<Hurdle> hurdleArray) {
        for (int i = 0; i < hurdleArray.size(); i++) {
            hurdle = hurdleArray.get(i);
            if (!hurdle.isScrolledLeft()) {
                hurdle.update(delta);
            }
        }
    }

    /**
     * Same rule as updateHurdle: coins whose isScrolledLeft is true stay in the list but are no
     * longer updated.
     */
    private void updateMoney(float delta, ArrayList<Money> moneyArray) {
        for (int i = 0; i < moneyArray.size(); i++) {
            money = moneyArray.get(i);
            if (!money.isScrolledLeft()) {
                money.update(delta);
            }
        }
    }

    /**
     * Calls stop on strips 1 to 12 (strip 0 is left out) and on every tile, coin and hurdle in the
     * lists given, so the caller chooses which map is stopped.
     */
    public void stop(ArrayList<Tile> tileArray, ArrayList<Money> moneyArray,
                     ArrayList<Hurdle> hurdleArray) {
        for (int i = 1; i < bgArray.size(); i++) {
            bg = bgArray.get(i);
            bg.stop();
        }

        for (int i = 0; i < tileArray.size(); i++) {
            tile = tileArray.get(i);
            tile.stop();
        }

        for (int i = 0; i < moneyArray.size(); i++) {
            money = moneyArray.get(i);
            money.stop();
        }

        for (int i = 0; i < hurdleArray.size(); i++) {
            hurdle = hurdleArray.get(i);
            hurdle.stop();
        }
    }

    /**
     * Returns true at the first tile of any type that collides with the panda; the list is in
     * creation order.
     */
    public boolean collidesTile(Panda panda, ArrayList<Tile> tileArray) {
        for (int i = 0; i < tileArray.size(); i++) {
            tile = tileArray.get(i);
            if (tile.collides(panda)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the first tile whose collides2 hits. Type 1 sets standingOn to 0 and type 2 sets it to 1.
     * A type-0 tile still returns true but leaves standingOn as it was.
     */
    public boolean collidesTile2(Panda panda, ArrayList<Tile> tileArray) {
        int i = 0;

        while (i < tileArray.size()) {
            tile = tileArray.get(i);
            // Tiles are checked in creation order, so the earliest created tile that hits decides
            // standingOn.
            if (tile.collides2(panda)) {
                if (tile.getType() == 1) {
                    myWorld.setStandingOn(0);
                } else if (tile.getType() == 2) {
                    myWorld.setStandingOn(1);
                }
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Scores every coin the panda touches in this call, not only the first. A type 10 coin is
     * worth 12 and sets superCont to 12; it is 1 in 26 of generated coins, since types are drawn
     * from 0 to 25. Any other coin is worth 1 and raises superCont by one up to 12, so 11 becomes
     * 12 and 12 stays 12. Both kinds add to the stored total score and, while mission 0 is active
     * and its value is at most 5, to mission counter 0.
     */
    public void collidesMoney(Panda panda, ArrayList<Money> moneyArray) {
        for (int i = 0; i < moneyArray.size(); i++) {
            money = moneyArray.get(i);
            if (money.collides(panda)) {
                // A coin is never removed from the list, so collides can stay true over several
                // calls; the scored flag makes each coin count once.
                if (!money.isScored()) {
                    if (money.getType() == 10) {
                        if (AssetLoader.getSound()) {
                            AssetLoader.moneySound.play();
                        }

                        addScore(12);
                        // A type 10 coin sets superCont straight to its cap of 12.
                        myWorld.setSuperCont(12);
                        AssetLoader.setTotScore(AssetLoader.getTotScore() + 12);
                        // The mission counter only advances while mission 0 is flagged active and
                        // AssetLoader's mission 0 value is 5 or below.
                        if (myWorld.getMissionsBool()[0] && AssetLoader.getMission(0) <= 5) {
                            myWorld.getContMissions()[0] += 12;
                        }
                    } else {
                        if (AssetLoader.getSound()) {
                            AssetLoader.moneySound.play();
                        }

                        addScore(1);
                        // The cap keeps superCont at most 12, the same value a type 10 coin sets.
                        if (myWorld.getSuperCont() < 12) {
                            myWorld.setSuperCont(myWorld.getSuperCont() + 1);
                        }
                        AssetLoader.setTotScore(AssetLoader.getTotScore() + 1);
                        if (myWorld.getMissionsBool()[0] && AssetLoader.getMission(0) <= 5) {
                            myWorld.getContMissions()[0] += 1;
                        }
                    }
                    // Marked after scoring so later calls skip this coin even while it still
                    // collides.
                    money.setScored(true);
                }
            }
        }
    }

    /**
     * Returns true at the first hurdle that collides with the panda, without changing GameWorld
     * state.
     */
    public boolean collidesHurdle(Panda panda, ArrayList<Hurdle> hurdleArray) {
        for (int i = 0; i < hurdleArray.size(); i++) {
            hurdle = hurdleArray.get(i);
            if (hurdle.collides(panda)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first hurdle hit and sets standingOn to 2.
     */
    public boolean collidesHurdle2(Panda panda, ArrayList<Hurdle> hurdleArray) {
        for (int i = 0; i < hurdleArray.size(); i++) {
            hurdle = hurdleArray.get(i);
            if (hurdle.collides2(panda)) {
                // The first hit in creation order wins; later hurdles are not checked.
                myWorld.setStandingOn(2);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns one map to its start. Speeds go back to each object's start speed through
     * setScrollSpeed level 2, then every tile, including those appended by updateTiles, goes back
     * to the x it was created with. Coins and hurdles are restarted in the same loop by index, so
     * only those whose index is below the tile count are reached.
     */
    public void restartObjects(ArrayList<Tile> tileArray, ArrayList<Money> moneyArray,
                               ArrayList<Hurdle> hurdleArray) {
        // Settiamo lo scroll speed ai valori iniziali
        setScrollSpeed(tileArray, moneyArray, hurdleArray, 2);

        for (int k = 0; k < tileArray.size(); k++) {
            tile = tileArray.get(k);
            // set writes back the same object; the reset itself happens inside onRestart.
            tile.onRestart(tile.getXstart(), tile.getScrollStart());
            tileArray.set(k, tile);

            if (k < moneyArray.size()) {
                money = moneyArray.get(k);
                money.onRestart(money.getXstart(), money.getScrollStart());
                moneyArray.set(k, money);
            }
            if (k < hurdleArray.size()) {
                hurdle = hurdleArray.get(k);
                hurdle.onRestart(hurdle.getXstart(), hurdle.getScrollStart());
                hurdleArray.set(k, hurdle);
            }
        }

    }

    /**
     * Resets cont so the meter-driven generation in updateTiles counts from zero again. It puts
     * every background strip except 0 back at its group's starting x and restarts the current
     * map's objects; tiles appended by earlier generation passes stay in the list.
     */
    public void onRestart() {
        cont = 0;
        // Each group of four starts again at x 0, 800, 1600 and 2400, matching the constructor
        // layout.
        bgArray.get(1).onRestart(0, bgArray.get(1).getScrollStart());
        bgArray.get(2).onRestart(800, bgArray.get(2).getScrollStart());
        bgArray.get(3).onRestart(1600, bgArray.get(3).getScrollStart());
        bgArray.get(4).onRestart(2400, bgArray.get(4).getScrollStart());
        bgArray.get(5).onRestart(0, bgArray.get(5).getScrollStart());
        bgArray.get(6).onRestart(800, bgArray.get(6).getScrollStart());
        bgArray.get(7).onRestart(1600, bgArray.get(7).getScrollStart());
        bgArray.get(8).onRestart(2400, bgArray.get(8).getScrollStart());
        bgArray.get(9).onRestart(0, bgArray.get(9).getScrollStart());
        bgArray.get(10).onRestart(800, bgArray.get(10).getScrollStart());
        bgArray.get(11).onRestart(1600, bgArray.get(11).getScrollStart());
        bgArray.get(12).onRestart(2400, bgArray.get(12).getScrollStart());

        // Only the map that is current now is restarted; the other maps keep their positions.
        restartObjects(tileArray[myWorld.getMap()], moneyArray[myWorld.getMap()],
                hurdleArray[myWorld.getMap()]);
    }

    /**
     * Score goes through GameWorld, which owns the current run's score.
     */
    private void addScore(int increment) {
        myWorld.addScore(increment);
    }

    /**
     * Returns the shared static list itself, so the caller sees the same strips updateBack moves.
     */
    public ArrayList<Background> getBgArray() {
        return bgArray;
    }

    /**
     * Indexed by map number 0 to 4, the same index update uses.
     */
    public ArrayList<Tile>[] getTileArray() {
        return tileArray;
    }

    /**
     * Returns whichever coin the last loop over coins assigned.
     */
    public Money getMoney() {
        return money;
    }

    public ArrayList<Money>[] getMoneyArray() {
        return moneyArray;
    }

    public ArrayList<Hurdle>[] getHurdleArray() {
        return hurdleArray;
    }

    /**
     * Returns the speed of the shared tile field, which is the last tile any method here assigned;
     * that tile may belong to another map.
     */
    public float getVelocityX() {
        return tile.getScrollSpeed();
    }

    /**
     * Returns the speed of the shared money field, the last coin any loop here assigned.
     */
    public float getVelocityX2() {
        return money.getScrollSpeed();
    }

    /**
     * Applies speed level val (1 to 5) to the background strips and to one map's objects in a
     * single loop over tile indexes. Tiles, coins and hurdles get -800 at level 1, their start
     * speed at level 2, and -300, -400 and -500 at levels 3 to 5; strips are scaled from their
     * start speed by a factor per group and level. Values outside 1 to 5 change nothing, and coins
     * or hurdles whose index is at or above the tile count are not reached.
     */
    public void setScrollSpeed(ArrayList<Tile> tileArray, ArrayList<Money> moneyArray,
                               ArrayList<Hurdle> hurdleArray, int val) {
        for (int i = 0; i < tileArray.size(); i++) {
            // Settiamo lo scroll speed dei background
            if (i != 0 && i < bgArray.size()) {
                // Strips ride on the tile loop, so strips 1 to 12 are set only when the map has
                // more than 12 tiles; loadRandomMap gives each map at least 200. Strip 0 is
                // skipped.
                bg = bgArray.get(i);

                // Strips 1-4 scale by 2.5, 1, 2.5, 3 and 3.5 for levels 1 to 5: a start speed of
                // -50 becomes -125 at level 1 or 3 and -175 at level 5.
                if (i >= 1 && i <= 4) {
                    switch (val) {
                        // Level 1 sets the strip speed but leaves bgSpeed as it was.
                        case 1:
                            bg.setScrollSpeed(bg.getScrollStart() * 2.5f);
                            break;
                        case 2:
                            bgSpeed = bg.getScrollStart();
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 3:
                            bgSpeed = bg.getScrollStart() * 2.5f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 4:
                            bgSpeed = bg.getScrollStart() * 3f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 5:
                            bgSpeed = bg.getScrollStart() * 3.5f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                    }
                } else if (i >= 5 && i <= 8) {
                    // Strips 5-8 scale by 1.5, 1, 1.5, 2 and 2.5; a start speed of -16 becomes -32
                    // at level 4.
                    switch (val) {
                        case 1:
                            bg.setScrollSpeed(bg.getScrollStart() * 1.5f);
                            break;
                        case 2:
                            bgSpeed = bg.getScrollStart();
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 3:
                            bgSpeed = bg.getScrollStart() * 1.5f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 4:
                            bgSpeed = bg.getScrollStart() * 2f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 5:
                            bgSpeed = bg.getScrollStart() * 2.5f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                    }
                } else {
                    // Strips 9-12 scale by 2, 1, 2, 2.5 and 3; a start speed of -25 becomes -75 at
                    // level 5.
                    switch (val) {
                        case 1:
                            bg.setScrollSpeed(bg.getScrollStart() * 2);
                            break;
                        case 2:
                            bgSpeed = bg.getScrollStart();
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 3:
                            bgSpeed = bg.getScrollStart() * 2;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 4:
                            bgSpeed = bg.getScrollStart() * 2.5f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                        case 5:
                            bgSpeed = bg.getScrollStart() * 3f;
                            bg.setScrollSpeed(bgSpeed);
                            break;
                    }
                }

                // set stores the same object back in place.
                bgArray.set(i, bg);
            }


            // Settiamo lo scroll speed dei tileArray
            tile = tileArray.get(i);
            // Levels 2 to 5 also store the speed in tileSpeed, moneySpeed and hurdleSpeed, which become the speeds
            // of objects created later by updateTiles. Level 1 (-800) leaves them at their
            // previous value.
            switch (val) {
                case 1:
                    tile.setScrollSpeed(-800f);
                    break;
                case 2:
                    // At level 2, tileSpeed is overwritten for every tile, so it ends holding the
                    // start speed of the last tile in the list.
                    tileSpeed = tile.getScrollStart();
                    tile.setScrollSpeed(tileSpeed);
                    break;
                case 3:
                    tileSpeed = -300f;
                    tile.setScrollSpeed(tileSpeed);
                    break;
                case 4:
                    tileSpeed = -400f;
                    tile.setScrollSpeed(tileSpeed);
                    break;
                case 5:
                    tileSpeed = -500f;
                    tile.setScrollSpeed(tileSpeed);
                    break;
            }

            tileArray.set(i, tile);

            // Settiamo lo scroll speed delle monete
            if (i < moneyArray.size()) {
                // Coins take the same speeds as tiles at each level; at level 2, moneySpeed ends
                // as the start speed of the last coin processed.
                money = moneyArray.get(i);
                switch (val) {
                    case 1:
                        money.setScrollSpeed(-800f);
                        break;
                    case 2:
                        moneySpeed = money.getScrollStart();
                        money.setScrollSpeed(moneySpeed);
                        break;
                    case 3:
                        moneySpeed = -300f;
                        money.setScrollSpeed(moneySpeed);
                        break;
                    case 4:
                        moneySpeed = -400f;
                        money.setScrollSpeed(moneySpeed);
                        break;
                    case 5:
                        moneySpeed = -500f;
                        money.setScrollSpeed(moneySpeed);
                        break;
                }

                moneyArray.set(i, money);
            }

            // Settiamo lo scroll speed degli ostacoli
            if (i < hurdleArray.size()) {
                // Hurdles follow the same levels as tiles and coins, and hurdleSpeed keeps the
                // last value stored.
                hurdle = hurdleArray.get(i);
                switch (val) {
                    case 1:
                        hurdle.setScrollSpeed(-800f);
                        break;
                    case 2:
                        hurdleSpeed = hurdle.getScrollStart();
                        hurdle.setScrollSpeed(hurdleSpeed);
                        break;
                    case 3:
                        hurdleSpeed = -300f;
                        hurdle.setScrollSpeed(hurdleSpeed);
                        break;
                    case 4:
                        hurdleSpeed = -400f;
                        hurdle.setScrollSpeed(hurdleSpeed);
                        break;
                    case 5:
                        hurdleSpeed = -500f;
                        hurdle.setScrollSpeed(hurdleSpeed);
                        break;
                }

                hurdleArray.set(i, hurdle);
            }
        }
    }

    /**
     * Reads the first tile of the given list, so the list must not be empty. After setScrollSpeed
     * with a level from 1 to 5, every tile in that list has this same speed.
     */
    public float getScrollSpeed(ArrayList<Tile> tileArray) {
        tile = tileArray.get(0);
        return tile.getScrollSpeed();
    }
}
