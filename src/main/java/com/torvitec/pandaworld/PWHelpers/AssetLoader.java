/*
 * Creates the game's textures, sprite-sheet regions, timed animations, fonts and sounds in public
 * static fields, and wraps one libGDX Preferences store holding scores, distances, mission and
 * store progress and the audio toggles. load() must run once before any field is read or any
 * getter or setter is called, because it both builds the assets and opens the preferences handle;
 * dispose() later releases the textures, fonts and sounds. Sprite sheets are cut into regions by
 * fixed pixel rectangles, most of them flipped vertically, and groups of frames are wrapped into
 * animations with a per-frame duration. Each setter writes one key and flushes at once, while
 * getters read the in-memory values.
 */
package com.torvitec.pandaworld.PWHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * All members are static, so the class is never instantiated and every caller shares the same
 * assets and the same preferences handle.
 */
public class AssetLoader {

    /**
     * Whole image files loaded from the internal data folder; each region below points into one of
     * these, so a texture must stay alive for as long as any region cut from it is drawn.
     */
    public static Texture splash, pandaText, homeTexture, tileTexture, waterTexture,
            bg1Texture, bg2Texture,
            desert0Texture, desert1Texture, desert2Texture,
            wood0Texture, wood1Texture, wood2Texture,
            ice0Texture, ice1Texture,
            city0Texture, city1Texture, city2Texture, shareTexture,
            money0Texture, money1Texture, smeText0, smeText2, smeText1, meText,
            smeText3, dialogTexture, removeTexture, buyTexture,
            activeTexture, dialogButtonTexture, pauseTexture, pause2Texture, pause3Texture,
            mapsTexture, buttonsTexture, titleTexture, superTexture, meTextPress,
            hatsTexture, hurdlesTexture, sottomenuNewText;
    /**
     * Sub-rectangles of the textures above, given as x, y, width and height in source pixels; a
     * region refers to its texture's GPU memory rather than holding its own copy of the pixels.
     */
    public static TextureRegion pr10,pr20,pr30,pf0,pj0,pr11,pr21,pr31,pf1,pj1,pr12,pr22,pr32,pf2,pj2,
            pr13,pr23,pr33,pf3,pj3,pr14,pr24,pr34,pf4,pj4,pr15,pr25,pr35,pf5,pj5,pr16,pr26,pr36,pf6,pj6,
            title, home, homeUp, homeDown, bg1, bg2, desert00,desert01,desert02,desert03,desert10,desert11,
            desert12,desert13,desert20,desert21,desert22,desert23,s1,s2,s3,s4,m01,m02,m03,m04,m05,m06,
            m11,m12,m13,m14,m15,m16, p1,p2,ps,wood00,wood01,wood02,wood03,wood10,wood11,wood12,wood13,
            wood20,wood21,wood22,wood23,ice00,ice01,ice02,ice03,ice10,ice11,ice12,ice13,city00,city01,city02,city03,
            city10,city11,city12,city13,city20,city21,city22,city23,water,water2,water3,water4, tileDesert1, tileDesert2,
            tileIce1, tileIce2, tileWood1, tileWood2, tileCity1, tileCity2, tileWater1, tileWater2, sme0, sme2, sme1, me0,
            me1, me2, me3, me4, me5, me6, me7, me8, me9, me10, met0, met1, met2, met3, met4, met5, met6, met7, met8, met9, met10,
            sme3, super0, super1, super2, super3, super4, super5, super6, super7, super8, super9, super10, super11, super12,
            cd, ed, sme30, sme31, dialog, cp, ep, ps0, ps1, ps2, ps3, ps4, ps5, ps6, ps7, ps8, ps9, ps10,
            ps11, ps12, ps13, ps14, ps15, ps16, ps17, sme20, sme21, hatBig0, hatBig1, hatBig2, hatBig3, hatBig4,
            hatBig5, hatBig6, hatBig7, hatBig8, hatBig9, hat0, hat1, hat2, hat3, hat4, hat5, hat6, hat7,
            hat8, hat9, hd0, hd1, hd2, hd3, hi0, hi1, hi2,
            hw0, hw1, hc0, hc1, hc2, hc3, hwa0, hwa1, hwa2, hwa3, maps,
            buy, remove, active, cancel, buyp, removep, activep, cancelp, levels, go0, go2, go3, go4, gop0, gop2, gop3, gop4;
    /**
     * Frame sequences built from the panda and coin regions; the frame shown depends on elapsed
     * time, so the frame durations chosen in load() set each animation's speed.
     */
    public static Animation pandaAnimation0, pandaAnimation1, pandaAnimation2, pandaAnimation3, pandaAnimation4,
            pandaAnimation5, pandaAnimation6, birdAnimation, money0Animation, money1Animation;
    /**
     * Eight separate instances of one font file, so each keeps its own scale and changing one does
     * not resize text drawn with another.
     */
    public static BitmapFont font, font2, font3, font4, font5, font6, font7, font8;
    /**
     * Short effects loaded fully into memory through Gdx.audio.newSound; each one holds an audio
     * resource until disposed.
     */
    public static Sound citySound, dead, moneySound, waterSound, windSound, woodSound;

    /**
     * Handle to the store named PandaWorld; it stays null until load() runs, so any getter or
     * setter called before that throws a NullPointerException.
     */
    private static Preferences prefs;

    /**
     * Builds every asset and fills in missing preference defaults; texture creation uploads to the
     * GPU, so this must run on the thread that owns the OpenGL context.
     */
    public static void load() {

        // Allows textures whose sides are not powers of two, such as the 800x480 backgrounds; with
        // the check enforced, loading those images would fail.
        Texture.setEnforcePotImages(false);

        splash = new Texture(Gdx.files.internal("data/splash.png"));
        // Linear filtering blends neighbouring texels when an image is scaled, giving smooth
        // edges; the background and world strips below use Nearest instead.
        splash.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // The panda sheet is a grid of 95x53 cells, five columns by seven rows; row n sits at y =
        // 53*n and yields pr1n, pr2n, pr3n from the first three columns and pjn, pfn from the
        // fourth and fifth. For row 4, y = 4*53 = 212, which matches pr14 through pf4.
        pandaText = new Texture(Gdx.files.internal("data/panda.png"));
        pandaText.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pr10 = new TextureRegion(pandaText, 0, 0, 95, 53);
        // Flipping on the y axis makes the region draw upright when the projection's y axis points
        // down, which the negated font scales further on also assume; the same flip is applied to
        // almost every region here.
        pr10.flip(false, true);
        pr20 = new TextureRegion(pandaText, 95, 0, 95, 53);
        pr20.flip(false, true);
        pr30 = new TextureRegion(pandaText, 190, 0, 95, 53);
        pr30.flip(false, true);
        pj0 = new TextureRegion(pandaText, 285, 0, 95, 53);
        pj0.flip(false, true);
        pf0 = new TextureRegion(pandaText, 380, 0, 95, 53);
        pf0.flip(false, true);
        pr11 = new TextureRegion(pandaText, 0, 53, 95, 53);
        pr11.flip(false, true);
        pr21 = new TextureRegion(pandaText, 95, 53, 95, 53);
        pr21.flip(false, true);
        pr31 = new TextureRegion(pandaText, 190, 53, 95, 53);
        pr31.flip(false, true);
        pj1 = new TextureRegion(pandaText, 285, 53, 95, 53);
        pj1.flip(false, true);
        pf1 = new TextureRegion(pandaText, 380, 53, 95, 53);
        pf1.flip(false, true);
        pr12 = new TextureRegion(pandaText, 0, 106, 95, 53);
        pr12.flip(false, true);
        pr22 = new TextureRegion(pandaText, 95, 106, 95, 53);
        pr22.flip(false, true);
        pr32 = new TextureRegion(pandaText, 190, 106, 95, 53);
        pr32.flip(false, true);
        pj2 = new TextureRegion(pandaText, 285, 106, 95, 53);
        pj2.flip(false, true);
        pf2 = new TextureRegion(pandaText, 380, 106, 95, 53);
        pf2.flip(false, true);
        pr13 = new TextureRegion(pandaText, 0, 159, 95, 53);
        pr13.flip(false, true);
        pr23 = new TextureRegion(pandaText, 95, 159, 95, 53);
        pr23.flip(false, true);
        pr33 = new TextureRegion(pandaText, 190, 159, 95, 53);
        pr33.flip(false, true);
        pj3 = new TextureRegion(pandaText, 285, 159, 95, 53);
        pj3.flip(false, true);
        pf3 = new TextureRegion(pandaText, 380, 159, 95, 53);
        pf3.flip(false, true);
        pr14 = new TextureRegion(pandaText, 0, 212, 95, 53);
        pr14.flip(false, true);
        pr24 = new TextureRegion(pandaText, 95, 212, 95, 53);
        pr24.flip(false, true);
        pr34 = new TextureRegion(pandaText, 190, 212, 95, 53);
        pr34.flip(false, true);
        pj4 = new TextureRegion(pandaText, 285, 212, 95, 53);
        pj4.flip(false, true);
        pf4 = new TextureRegion(pandaText, 380, 212, 95, 53);
        pf4.flip(false, true);
        pr15 = new TextureRegion(pandaText, 0, 265, 95, 53);
        pr15.flip(false, true);
        pr25 = new TextureRegion(pandaText, 95, 265, 95, 53);
        pr25.flip(false, true);
        pr35 = new TextureRegion(pandaText, 190, 265, 95, 53);
        pr35.flip(false, true);
        pj5 = new TextureRegion(pandaText, 285, 265, 95, 53);
        pj5.flip(false, true);
        pf5 = new TextureRegion(pandaText, 380, 265, 95, 53);
        pf5.flip(false, true);
        pr16 = new TextureRegion(pandaText, 0, 318, 95, 53);
        pr16.flip(false, true);
        pr26 = new TextureRegion(pandaText, 95, 318, 95, 53);
        pr26.flip(false, true);
        pr36 = new TextureRegion(pandaText, 190, 318, 95, 53);
        pr36.flip(false, true);
        pj6 = new TextureRegion(pandaText, 285, 318, 95, 53);
        pj6.flip(false, true);
        pf6 = new TextureRegion(pandaText, 380, 318, 95, 53);
        pf6.flip(false, true);

        // Each row's three columns become one animation: at 0.08 s per frame, ping-pong mode plays
        // frames 0, 1, 2, 1 and repeats every 0.32 s. At 0.27 s the raw index is 3, which
        // ping-pong maps back to frame 1, the middle column.
        TextureRegion[] panda0 = {pr10, pr20, pr30};
        pandaAnimation0 = new Animation(0.08f, panda0);
        pandaAnimation0.setPlayMode(Animation.LOOP_PINGPONG);
        TextureRegion[] panda1 = {pr11, pr21, pr31};
        pandaAnimation1 = new Animation(0.08f, panda1);
        pandaAnimation1.setPlayMode(Animation.LOOP_PINGPONG);
        TextureRegion[] panda2 = {pr12, pr22, pr32};
        pandaAnimation2 = new Animation(0.08f, panda2);
        pandaAnimation2.setPlayMode(Animation.LOOP_PINGPONG);
        TextureRegion[] panda3 = {pr13, pr23, pr33};
        pandaAnimation3 = new Animation(0.08f, panda3);
        pandaAnimation3.setPlayMode(Animation.LOOP_PINGPONG);
        TextureRegion[] panda4 = {pr14, pr24, pr34};
        pandaAnimation4 = new Animation(0.08f, panda4);
        pandaAnimation4.setPlayMode(Animation.LOOP_PINGPONG);
        TextureRegion[] panda5 = {pr15, pr25, pr35};
        pandaAnimation5 = new Animation(0.08f, panda5);
        pandaAnimation5.setPlayMode(Animation.LOOP_PINGPONG);
        // The last animation uses row 6 at y = 318, the bottom of the sheet, so the image must be
        // at least 318 + 53 = 371 px tall.
        TextureRegion[] panda6 = {pr16, pr26, pr36};
        pandaAnimation6 = new Animation(0.08f, panda6);
        pandaAnimation6.setPlayMode(Animation.LOOP_PINGPONG);

        homeTexture = new Texture(Gdx.files.internal("data/home.png"));
        homeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // home covers the whole 800x480 image, while homeUp reuses its top 80 px and homeDown its
        // bottom 5 px (475 + 5 = 480), so those strips can be drawn on their own.
        home = new TextureRegion(homeTexture, 0, 0, 800, 480);
        home.flip(false, true);
        homeUp = new TextureRegion(homeTexture, 0, 0, 800, 80);
        homeUp.flip(false, true);
        homeDown = new TextureRegion(homeTexture, 0, 475, 800, 5);
        homeDown.flip(false, true);

        titleTexture = new Texture(Gdx.files.internal("data/title.png"));
        titleTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Only the top-left 457x245 area of the title image is used.
        title = new TextureRegion(titleTexture, 0, 0, 457, 245);
        title.flip(false, true);

        bg1Texture = new Texture(Gdx.files.internal("data/background1.png"));
        // Nearest filtering takes the closest texel without blending, so these full-screen panels
        // keep hard pixel edges when scaled.
        bg1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        bg1 = new TextureRegion(bg1Texture, 0, 0, 800, 480);
        bg1.flip(false, true);
        bg2Texture = new Texture(Gdx.files.internal("data/background2.png"));
        bg2Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        bg2 = new TextureRegion(bg2Texture, 0, 0, 800, 480);
        bg2.flip(false, true);

        // Each world texture is a horizontal strip of four 800x480 panels at x = 0, 800, 1600 and
        // 2400, so the image must be at least 3200 px wide. The two-digit suffix is texture number
        // then panel number: desert12 is panel 2 of desert1 and starts at x = 1600.
        desert0Texture = new Texture(Gdx.files.internal("data/desert0.png"));
        desert0Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        desert00 = new TextureRegion(desert0Texture, 0, 0, 800, 480);
        desert00.flip(false, true);
        desert01 = new TextureRegion(desert0Texture, 800, 0, 800, 480);
        desert01.flip(false, true);
        desert02 = new TextureRegion(desert0Texture, 1600, 0, 800, 480);
        desert02.flip(false, true);
        desert03 = new TextureRegion(desert0Texture, 2400, 0, 800, 480);
        desert03.flip(false, true);
        desert1Texture = new Texture(Gdx.files.internal("data/desert1.png"));
        desert1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        desert10 = new TextureRegion(desert1Texture, 0, 0, 800, 480);
        desert10.flip(false, true);
        desert11 = new TextureRegion(desert1Texture, 800, 0, 800, 480);
        desert11.flip(false, true);
        desert12 = new TextureRegion(desert1Texture, 1600, 0, 800, 480);
        desert12.flip(false, true);
        desert13 = new TextureRegion(desert1Texture, 2400, 0, 800, 480);
        desert13.flip(false, true);
        desert2Texture = new Texture(Gdx.files.internal("data/desert2.png"));
        desert2Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        desert20 = new TextureRegion(desert2Texture, 0, 0, 800, 480);
        desert20.flip(false, true);
        desert21 = new TextureRegion(desert2Texture, 800, 0, 800, 480);
        desert21.flip(false, true);
        desert22 = new TextureRegion(desert2Texture, 1600, 0, 800, 480);
        desert22.flip(false, true);
        desert23 = new TextureRegion(desert2Texture, 2400, 0, 800, 480);
        desert23.flip(false, true);
        // The wood textures repeat the desert layout exactly: three strips, four panels each, same
        // offsets and filter.
        wood0Texture = new Texture(Gdx.files.internal("data/wood0.png"));
        wood0Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        wood00 = new TextureRegion(wood0Texture, 0, 0, 800, 480);
        wood00.flip(false, true);
        wood01 = new TextureRegion(wood0Texture, 800, 0, 800, 480);
        wood01.flip(false, true);
        wood02 = new TextureRegion(wood0Texture, 1600, 0, 800, 480);
        wood02.flip(false, true);
        wood03 = new TextureRegion(wood0Texture, 2400, 0, 800, 480);
        wood03.flip(false, true);
        wood1Texture = new Texture(Gdx.files.internal("data/wood1.png"));
        wood1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        wood10 = new TextureRegion(wood1Texture, 0, 0, 800, 480);
        wood10.flip(false, true);
        wood11 = new TextureRegion(wood1Texture, 800, 0, 800, 480);
        wood11.flip(false, true);
        wood12 = new TextureRegion(wood1Texture, 1600, 0, 800, 480);
        wood12.flip(false, true);
        wood13 = new TextureRegion(wood1Texture, 2400, 0, 800, 480);
        wood13.flip(false, true);
        wood2Texture = new Texture(Gdx.files.internal("data/wood2.png"));
        wood2Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        wood20 = new TextureRegion(wood2Texture, 0, 0, 800, 480);
        wood20.flip(false, true);
        wood21 = new TextureRegion(wood2Texture, 800, 0, 800, 480);
        wood21.flip(false, true);
        wood22 = new TextureRegion(wood2Texture, 1600, 0, 800, 480);
        wood22.flip(false, true);
        wood23 = new TextureRegion(wood2Texture, 2400, 0, 800, 480);
        wood23.flip(false, true);
        // Ice has only two strips, ice0 and ice1, giving eight panels instead of the twelve of
        // desert, wood and city.
        ice0Texture = new Texture(Gdx.files.internal("data/ice0.png"));
        ice0Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        ice00 = new TextureRegion(ice0Texture, 0, 0, 800, 480);
        ice00.flip(false, true);
        ice01 = new TextureRegion(ice0Texture, 800, 0, 800, 480);
        ice01.flip(false, true);
        ice02 = new TextureRegion(ice0Texture, 1600, 0, 800, 480);
        ice02.flip(false, true);
        ice03 = new TextureRegion(ice0Texture, 2400, 0, 800, 480);
        ice03.flip(false, true);
        ice1Texture = new Texture(Gdx.files.internal("data/ice1.png"));
        ice1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        ice10 = new TextureRegion(ice1Texture, 0, 0, 800, 480);
        ice10.flip(false, true);
        ice11 = new TextureRegion(ice1Texture, 800, 0, 800, 480);
        ice11.flip(false, true);
        ice12 = new TextureRegion(ice1Texture, 1600, 0, 800, 480);
        ice12.flip(false, true);
        ice13 = new TextureRegion(ice1Texture, 2400, 0, 800, 480);
        ice13.flip(false, true);
        // City returns to three strips of four panels, numbered as for desert.
        city0Texture = new Texture(Gdx.files.internal("data/city0.png"));
        city0Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        city00 = new TextureRegion(city0Texture, 0, 0, 800, 480);
        city00.flip(false, true);
        city01 = new TextureRegion(city0Texture, 800, 0, 800, 480);
        city01.flip(false, true);
        city02 = new TextureRegion(city0Texture, 1600, 0, 800, 480);
        city02.flip(false, true);
        city03 = new TextureRegion(city0Texture, 2400, 0, 800, 480);
        city03.flip(false, true);
        city1Texture = new Texture(Gdx.files.internal("data/city1.png"));
        city1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        city10 = new TextureRegion(city1Texture, 0, 0, 800, 480);
        city10.flip(false, true);
        city11 = new TextureRegion(city1Texture, 800, 0, 800, 480);
        city11.flip(false, true);
        city12 = new TextureRegion(city1Texture, 1600, 0, 800, 480);
        city12.flip(false, true);
        city13 = new TextureRegion(city1Texture, 2400, 0, 800, 480);
        city13.flip(false, true);
        city2Texture = new Texture(Gdx.files.internal("data/city2.png"));
        city2Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        city20 = new TextureRegion(city2Texture, 0, 0, 800, 480);
        city20.flip(false, true);
        city21 = new TextureRegion(city2Texture, 800, 0, 800, 480);
        city21.flip(false, true);
        city22 = new TextureRegion(city2Texture, 1600, 0, 800, 480);
        city22.flip(false, true);
        city23 = new TextureRegion(city2Texture, 2400, 0, 800, 480);
        city23.flip(false, true);
        // Water uses the same four-panel layout, but its first panel has no number: water, water2,
        // water3 and water4 map to x = 0, 800, 1600 and 2400.
        waterTexture = new Texture(Gdx.files.internal("data/water.png"));
        waterTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        water = new TextureRegion(waterTexture, 0, 0, 800, 480);
        water.flip(false, true);
        water2 = new TextureRegion(waterTexture, 800, 0, 800, 480);
        water2.flip(false, true);
        water3 = new TextureRegion(waterTexture, 1600, 0, 800, 480);
        water3.flip(false, true);
        water4 = new TextureRegion(waterTexture, 2400, 0, 800, 480);
        water4.flip(false, true);
        // The tile sheet has two 24 px columns and five rows, one row per set in the order desert,
        // ice, wood, city, water; row y is 24 times its position, so tileCity2 is column 1, row 3,
        // at x = 24, y = 72.
        tileTexture = new Texture(Gdx.files.internal("data/tile.png"));
        tileTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        tileDesert1 = new TextureRegion(tileTexture, 0, 0, 24, 24);
        tileDesert1.flip(false, true);
        tileDesert2 = new TextureRegion(tileTexture, 24, 0, 24, 24);
        tileDesert2.flip(false, true);
        tileIce1 = new TextureRegion(tileTexture, 0, 24, 24, 24);
        tileIce1.flip(false, true);
        tileIce2 = new TextureRegion(tileTexture, 24, 24, 24, 24);
        tileIce2.flip(false, true);
        tileWood1 = new TextureRegion(tileTexture, 0, 48, 24, 24);
        tileWood1.flip(false, true);
        tileWood2 = new TextureRegion(tileTexture, 24, 48, 24, 24);
        tileWood2.flip(false, true);
        tileCity1 = new TextureRegion(tileTexture, 0, 72, 24, 24);
        tileCity1.flip(false, true);
        tileCity2 = new TextureRegion(tileTexture, 24, 72, 24, 24);
        tileCity2.flip(false, true);
        tileWater1 = new TextureRegion(tileTexture, 0, 96, 24, 24);
        tileWater1.flip(false, true);
        tileWater2 = new TextureRegion(tileTexture, 24, 96, 24, 24);
        tileWater2.flip(false, true);

        // The share image is a 2x2 grid of 70 px cells numbered down each column first: s1 and s2
        // form the left column, s3 and s4 the right one.
        shareTexture = new Texture(Gdx.files.internal("data/share.png"));
        shareTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        s1 = new TextureRegion(shareTexture, 0, 0, 70, 70);
        s1.flip(false, true);
        s2 = new TextureRegion(shareTexture, 0, 70, 70, 70);
        s2.flip(false, true);
        s3 = new TextureRegion(shareTexture, 70, 0, 70, 70);
        s3.flip(false, true);
        s4 = new TextureRegion(shareTexture, 70, 70, 70, 70);
        s4.flip(false, true);
        // The coin sheet is one row of six 30x30 frames, frame k at x = 30*k, from 0 to 150.
        money0Texture = new Texture(Gdx.files.internal("data/money.png"));
        money0Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        m01 = new TextureRegion(money0Texture, 0, 0, 30, 30);
        m01.flip(false, true);
        m02 = new TextureRegion(money0Texture, 30, 0, 30, 30);
        m02.flip(false, true);
        m03 = new TextureRegion(money0Texture, 60, 0, 30, 30);
        m03.flip(false, true);
        m04 = new TextureRegion(money0Texture, 90, 0, 30, 30);
        m04.flip(false, true);
        m05 = new TextureRegion(money0Texture, 120, 0, 30, 30);
        m05.flip(false, true);
        m06 = new TextureRegion(money0Texture, 150, 0, 30, 30);
        m06.flip(false, true);

        // Six frames at 0.08 s in plain loop mode play 0 to 5 and restart every 0.48 s; at 0.5 s
        // the raw index is 6, and 6 mod 6 = 0 returns the first frame.
        TextureRegion[] money = {m01, m02, m03, m04, m05, m06};
        money0Animation = new Animation(0.08f, money);
        money0Animation.setPlayMode(Animation.LOOP);

        // The second coin sheet has the same six-frame layout as the first.
        money1Texture = new Texture(Gdx.files.internal("data/money2.png"));
        money1Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        m11 = new TextureRegion(money1Texture, 0, 0, 30, 30);
        m11.flip(false, true);
        m12 = new TextureRegion(money1Texture, 30, 0, 30, 30);
        m12.flip(false, true);
        m13 = new TextureRegion(money1Texture, 60, 0, 30, 30);
        m13.flip(false, true);
        m14 = new TextureRegion(money1Texture, 90, 0, 30, 30);
        m14.flip(false, true);
        m15 = new TextureRegion(money1Texture, 120, 0, 30, 30);
        m15.flip(false, true);
        m16 = new TextureRegion(money1Texture, 150, 0, 30, 30);
        m16.flip(false, true);

        // At 0.05 s per frame this cycle lasts 6 * 0.05 = 0.30 s, faster than money0Animation's
        // 0.48 s.
        TextureRegion[] money1 = {m11, m12, m13, m14, m15, m16};
        money1Animation = new Animation(0.05f, money1);
        money1Animation.setPlayMode(Animation.LOOP);

        // Two columns of 58x30 cells: super0 to super6 run down the left column at y = 0 to 180,
        // and super7 to super12 down the right column at x = 58, y = 0 to 150, one cell fewer.
        superTexture = new Texture(Gdx.files.internal("data/super.png"));
        superTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        super0 = new TextureRegion(superTexture, 0, 0, 58, 30);
        super0.flip(false, true);
        super1 = new TextureRegion(superTexture, 0, 30, 58, 30);
        super1.flip(false, true);
        super2 = new TextureRegion(superTexture, 0, 60, 58, 30);
        super2.flip(false, true);
        super3 = new TextureRegion(superTexture, 0, 90, 58, 30);
        super3.flip(false, true);
        super4 = new TextureRegion(superTexture, 0, 120, 58, 30);
        super4.flip(false, true);
        super5 = new TextureRegion(superTexture, 0, 150, 58, 30);
        super5.flip(false, true);
        super6 = new TextureRegion(superTexture, 0, 180, 58, 30);
        super6.flip(false, true);
        super7 = new TextureRegion(superTexture, 58, 0, 58, 30);
        super7.flip(false, true);
        super8 = new TextureRegion(superTexture, 58, 30, 58, 30);
        super8.flip(false, true);
        super9 = new TextureRegion(superTexture, 58, 60, 58, 30);
        super9.flip(false, true);
        super10 = new TextureRegion(superTexture, 58, 90, 58, 30);
        super10.flip(false, true);
        super11 = new TextureRegion(superTexture, 58, 120, 58, 30);
        super11.flip(false, true);
        super12 = new TextureRegion(superTexture, 58, 150, 58, 30);
        super12.flip(false, true);

        pauseTexture = new Texture(Gdx.files.internal("data/pause.png"));
        pauseTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Two 35x37 cells side by side at x = 0 and x = 35.
        p1 = new TextureRegion(pauseTexture, 0, 0, 35, 37);
        p1.flip(false, true);
        p2 = new TextureRegion(pauseTexture, 35, 0, 35, 37);
        p2.flip(false, true);

        // The menu sheet is a 5x2 grid of 70 px cells read row by row: index i sits at x = 70*(i
        // mod 5), y = 70*(i div 5), so me7 is at x = 140, y = 70.
        meText = new Texture(Gdx.files.internal("data/menu.png"));
        meText.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        me0 = new TextureRegion(meText, 0, 0, 70, 70);
        me0.flip(false, true);
        me1 = new TextureRegion(meText, 70, 0, 70, 70);
        me1.flip(false, true);
        me2 = new TextureRegion(meText, 140, 0, 70, 70);
        me2.flip(false, true);
        me3 = new TextureRegion(meText, 210, 0, 70, 70);
        me3.flip(false, true);
        me4 = new TextureRegion(meText, 280, 0, 70, 70);
        me4.flip(false, true);
        me5 = new TextureRegion(meText, 0, 70, 70, 70);
        me5.flip(false, true);
        me6 = new TextureRegion(meText, 70, 70, 70, 70);
        me6.flip(false, true);
        me7 = new TextureRegion(meText, 140, 70, 70, 70);
        me7.flip(false, true);
        me8 = new TextureRegion(meText, 210, 70, 70, 70);
        me8.flip(false, true);
        me9 = new TextureRegion(meText, 280, 70, 70, 70);
        me9.flip(false, true);
        // me10 reuses me9's cell at (280, 70) but flips both axes, so it is me9 mirrored left to
        // right as well as turned upright.
        me10 = new TextureRegion(meText, 280, 70, 70, 70);
        me10.flip(true, true);

        // The pressed-state sheet is cut on the identical grid, so metN lies at the same position
        // as meN and the two match one for one.
        meTextPress = new Texture(Gdx.files.internal("data/menuPress.png"));
        meTextPress.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        met0 = new TextureRegion(meTextPress, 0, 0, 70, 70);
        met0.flip(false, true);
        met1 = new TextureRegion(meTextPress, 70, 0, 70, 70);
        met1.flip(false, true);
        met2 = new TextureRegion(meTextPress, 140, 0, 70, 70);
        met2.flip(false, true);
        met3 = new TextureRegion(meTextPress, 210, 0, 70, 70);
        met3.flip(false, true);
        met4 = new TextureRegion(meTextPress, 280, 0, 70, 70);
        met4.flip(false, true);
        met5 = new TextureRegion(meTextPress, 0, 70, 70, 70);
        met5.flip(false, true);
        met6 = new TextureRegion(meTextPress, 70, 70, 70, 70);
        met6.flip(false, true);
        met7 = new TextureRegion(meTextPress, 140, 70, 70, 70);
        met7.flip(false, true);
        met8 = new TextureRegion(meTextPress, 210, 70, 70, 70);
        met8.flip(false, true);
        met9 = new TextureRegion(meTextPress, 280, 70, 70, 70);
        met9.flip(false, true);
        met10 = new TextureRegion(meTextPress, 280, 70, 70, 70);
        met10.flip(true, true);

        // The four sMenu images are separate textures of differing widths, 565, 640, 565 and 790
        // px, all 395 px high.
        smeText0 = new Texture(Gdx.files.internal("data/sMenu0.png"));
        smeText0.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sme0 = new TextureRegion(smeText0, 0, 0, 565, 395);
        sme0.flip(false, true);
        smeText1 = new Texture(Gdx.files.internal("data/sMenu1.png"));
        smeText1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sme1 = new TextureRegion(smeText1, 0, 0, 640, 395);
        sme1.flip(false, true);
        smeText2 = new Texture(Gdx.files.internal("data/sMenu2.png"));
        smeText2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sme2 = new TextureRegion(smeText2, 0, 0, 565, 395);
        sme2.flip(false, true);
        // sme20 and sme21 take the top 90 px and the bottom 30 px (365 + 30 = 395) of the same
        // sMenu2 image, so those edges can be drawn apart from the full panel sme2.
        sme20 = new TextureRegion(smeText2, 0, 0, 565, 90);
        sme20.flip(false, true);
        sme21 = new TextureRegion(smeText2, 0, 365, 565, 30);
        sme21.flip(false, true);
        smeText3 = new Texture(Gdx.files.internal("data/sMenu3.png"));
        smeText3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sme3 = new TextureRegion(smeText3, 0, 0, 790, 395);
        sme3.flip(false, true);
        // Likewise sme30 and sme31 take 20 px strips from the top and bottom of sMenu3 (375 + 20 =
        // 395).
        sme30 = new TextureRegion(smeText3, 0, 0, 790, 20);
        sme30.flip(false, true);
        sme31 = new TextureRegion(smeText3, 0, 375, 790, 20);
        sme31.flip(false, true);

        dialogTexture = new Texture(Gdx.files.internal("data/dialog.png"));
        dialogTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Only the top-left 460x301 area of the dialog image is used.
        dialog = new TextureRegion(dialogTexture, 0, 0, 460, 301);
        dialog.flip(false, true);

        // This sheet holds two rows, each with a 170x110 cell followed by a smaller 119x77 cell at
        // x = 170; cd and cp come from the top row, ed and ep from the row starting at y = 110.
        dialogButtonTexture = new Texture(Gdx.files.internal("data/dialogButton.png"));
        dialogButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        cd = new TextureRegion(dialogButtonTexture, 0, 0, 170, 110);
        cd.flip(false, true);
        cp = new TextureRegion(dialogButtonTexture, 170, 0, 119, 77);
        cp.flip(false, true);
        ed = new TextureRegion(dialogButtonTexture, 0, 110, 170, 110);
        ed.flip(false, true);
        ep = new TextureRegion(dialogButtonTexture, 170, 110, 119, 77);
        ep.flip(false, true);

        pause2Texture = new Texture(Gdx.files.internal("data/pause2.png"));
        pause2Texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
        ps = new TextureRegion(pause2Texture, 0, 0, 500, 320);

        pause3Texture = new Texture(Gdx.files.internal("data/pause3.png"));
        pause3Texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
        // pause3 is cut into 70 px cells read row by row: five cells in each of the first two rows
        // (ps0 to ps4, ps5 to ps9) and four in the third and fourth rows (ps10 to ps13 at y = 140,
        // ps14 to ps17 at y = 210).
        ps0 = new TextureRegion(pause3Texture, 0, 0, 70, 70);
        ps1 = new TextureRegion(pause3Texture, 70, 0, 70, 70);
        ps1.flip(false, true);
        ps2 = new TextureRegion(pause3Texture, 140, 0, 70, 70);
        ps3 = new TextureRegion(pause3Texture, 210, 0, 70, 70);
        ps3.flip(false, true);
        ps4 = new TextureRegion(pause3Texture, 280, 0, 70, 70);
        ps5 = new TextureRegion(pause3Texture, 0, 70, 70, 70);
        ps6 = new TextureRegion(pause3Texture, 70, 70, 70, 70);
        ps6.flip(false, true);
        ps7 = new TextureRegion(pause3Texture, 140, 70, 70, 70);
        ps8 = new TextureRegion(pause3Texture, 210, 70, 70, 70);
        ps8.flip(false, true);
        ps9 = new TextureRegion(pause3Texture, 280, 70, 70, 70);
        ps10 = new TextureRegion(pause3Texture, 0, 140, 70, 70);
        ps10.flip(false, true);
        ps11 = new TextureRegion(pause3Texture, 70, 140, 70, 70);
        ps12 = new TextureRegion(pause3Texture, 140, 140, 70, 70);
        ps12.flip(false, true);
        ps13 = new TextureRegion(pause3Texture, 210, 140, 70, 70);
        ps14 = new TextureRegion(pause3Texture, 0, 210, 70, 70);
        ps14.flip(false, true);
        ps15 = new TextureRegion(pause3Texture, 70, 210, 70, 70);
        ps16 = new TextureRegion(pause3Texture, 140, 210, 70, 70);
        ps16.flip(false, true);
        ps17 = new TextureRegion(pause3Texture, 210, 210, 70, 70);

        // The hurdle sheet holds 120x36 cells, five per row, taken row by row in field order from
        // hd0 to hwa3; the k-th cell sits at x = 120*(k mod 5), y = 36*(k div 5). hc2 is cell 11,
        // so x = 120*1 = 120 and y = 36*2 = 72.
        hurdlesTexture = new Texture(Gdx.files.internal("data/hurdles.png"));
        hurdlesTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
        hd0 = new TextureRegion(hurdlesTexture, 0, 0, 120, 36);
        hd0.flip(false, true);
        hd1 = new TextureRegion(hurdlesTexture, 120, 0, 120, 36);
        hd1.flip(false, true);
        hd2 = new TextureRegion(hurdlesTexture, 240, 0, 120, 36);
        hd2.flip(false, true);
        hd3 = new TextureRegion(hurdlesTexture, 360, 0, 120, 36);
        hd3.flip(false, true);
        hi0 = new TextureRegion(hurdlesTexture, 480, 0, 120, 36);
        hi0.flip(false, true);
        hi1 = new TextureRegion(hurdlesTexture, 0, 36, 120, 36);
        hi1.flip(false, true);
        hi2 = new TextureRegion(hurdlesTexture, 120, 36, 120, 36);
        hi2.flip(false, true);
        hw0 = new TextureRegion(hurdlesTexture, 240, 36, 120, 36);
        hw0.flip(false, true);
        hw1 = new TextureRegion(hurdlesTexture, 360, 36, 120, 36);
        hw1.flip(false, true);
        hc0 = new TextureRegion(hurdlesTexture, 480, 36, 120, 36);
        hc0.flip(false, true);
        hc1 = new TextureRegion(hurdlesTexture, 0, 72, 120, 36);
        hc1.flip(false, true);
        hc2 = new TextureRegion(hurdlesTexture, 120, 72, 120, 36);
        hc2.flip(false, true);
        hc3 = new TextureRegion(hurdlesTexture, 240, 72, 120, 36);
        hc3.flip(false, true);
        hwa0 = new TextureRegion(hurdlesTexture, 360, 72, 120, 36);
        hwa0.flip(false, true);
        hwa1 = new TextureRegion(hurdlesTexture, 480, 72, 120, 36);
        hwa1.flip(false, true);
        hwa2 = new TextureRegion(hurdlesTexture, 0, 108, 120, 36);
        hwa2.flip(false, true);
        hwa3 = new TextureRegion(hurdlesTexture, 120, 108, 120, 36);
        hwa3.flip(false, true);

        mapsTexture = new Texture(Gdx.files.internal("data/maps.png"));
        mapsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The map screen is a single full 800x480 region.
        maps = new TextureRegion(mapsTexture, 0, 0, 800, 480);
        maps.flip(false, true);

        // The buttons sheet has a left column of wide and square cells and a right column at x =
        // 300 of 130x50 strips, in the order buy, active, remove and cancel.
        buttonsTexture = new Texture(Gdx.files.internal("data/buttons.png"));
        buttonsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        go0 = new TextureRegion(buttonsTexture, 0, 0, 300, 125);
        go0.flip(false, true);
        go2 = new TextureRegion(buttonsTexture, 0, 250, 70, 70);
        go2.flip(false, true);
        go3 = new TextureRegion(buttonsTexture, 70, 250, 70, 70);
        go3.flip(false, true);
        go4 = new TextureRegion(buttonsTexture, 140, 250, 70, 70);
        go4.flip(false, true);
        buy = new TextureRegion(buttonsTexture, 300, 0, 130, 50);
        buy.flip(false, true);
        active = new TextureRegion(buttonsTexture, 300, 50, 130, 50);
        active.flip(false, true);
        remove = new TextureRegion(buttonsTexture, 300, 100, 130, 50);
        remove.flip(false, true);
        cancel = new TextureRegion(buttonsTexture, 300, 150, 130, 50);
        cancel.flip(false, true);

        // Each pressed variant sits directly below its normal one: gop0 is 125 px under go0, gop2
        // to gop4 are 70 px under go2 to go4, and buyp, activep, removep and cancelp are 200 px
        // under buy, active, remove and cancel.
        gop0 = new TextureRegion(buttonsTexture, 0, 125, 300, 125);
        gop0.flip(false, true);
        gop2 = new TextureRegion(buttonsTexture, 0, 320, 70, 70);
        gop2.flip(false, true);
        gop3 = new TextureRegion(buttonsTexture, 70, 320, 70, 70);
        gop3.flip(false, true);
        gop4 = new TextureRegion(buttonsTexture, 140, 320, 70, 70);
        gop4.flip(false, true);
        buyp = new TextureRegion(buttonsTexture, 300, 200, 130, 50);
        buyp.flip(false, true);
        activep = new TextureRegion(buttonsTexture, 300, 250, 130, 50);
        activep.flip(false, true);
        removep = new TextureRegion(buttonsTexture, 300, 300, 130, 50);
        removep.flip(false, true);
        cancelp = new TextureRegion(buttonsTexture, 300, 350, 130, 50);
        cancelp.flip(false, true);

        // Big hats are 132x80 cells, five per row in two rows: hatBigN sits at x = 132*(N mod 5),
        // y = 80*(N div 5), so hatBig7 is at x = 264, y = 80.
        hatsTexture = new Texture(Gdx.files.internal("data/hats.png"));
        hatsTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
        hatBig0 = new TextureRegion(hatsTexture, 0, 0, 132, 80);
        hatBig0.flip(false, true);
        hatBig1 = new TextureRegion(hatsTexture, 132, 0, 132, 80);
        hatBig1.flip(false, true);
        hatBig2 = new TextureRegion(hatsTexture, 264, 0, 132, 80);
        hatBig2.flip(false, true);
        hatBig3 = new TextureRegion(hatsTexture, 396, 0, 132, 80);
        hatBig3.flip(false, true);
        hatBig4 = new TextureRegion(hatsTexture, 528, 0, 132, 80);
        hatBig4.flip(false, true);
        hatBig5 = new TextureRegion(hatsTexture, 0, 80, 132, 80);
        hatBig5.flip(false, true);
        hatBig6 = new TextureRegion(hatsTexture, 132, 80, 132, 80);
        hatBig6.flip(false, true);
        hatBig7 = new TextureRegion(hatsTexture, 264, 80, 132, 80);
        hatBig7.flip(false, true);
        hatBig8 = new TextureRegion(hatsTexture, 396, 80, 132, 80);
        hatBig8.flip(false, true);
        hatBig9 = new TextureRegion(hatsTexture, 528, 80, 132, 80);
        hatBig9.flip(false, true);
        // Small hats run along one row at y = 160 with hatN at x = 33*N, so hat9 starts at 297;
        // each is a quarter of a big hat in both directions (132/4 = 33, 80/4 = 20).
        hat0 = new TextureRegion(hatsTexture, 0, 160, 33, 20);
        hat0.flip(false, true);
        hat1 = new TextureRegion(hatsTexture, 33, 160, 33, 20);
        hat1.flip(false, true);
        hat2 = new TextureRegion(hatsTexture, 66, 160, 33, 20);
        hat2.flip(false, true);
        hat3 = new TextureRegion(hatsTexture, 99, 160, 33, 20);
        hat3.flip(false, true);
        hat4 = new TextureRegion(hatsTexture, 132, 160, 33, 20);
        hat4.flip(false, true);
        hat5 = new TextureRegion(hatsTexture, 165, 160, 33, 20);
        hat5.flip(false, true);
        hat6 = new TextureRegion(hatsTexture, 198, 160, 33, 20);
        hat6.flip(false, true);
        hat7 = new TextureRegion(hatsTexture, 231, 160, 33, 20);
        hat7.flip(false, true);
        hat8 = new TextureRegion(hatsTexture, 264, 160, 33, 20);
        hat8.flip(false, true);
        hat9 = new TextureRegion(hatsTexture, 297, 160, 33, 20);
        hat9.flip(false, true);

        // Each call decodes a whole wav file into memory, which suits short effects that may be
        // played many times.
        citySound = Gdx.audio.newSound(Gdx.files.internal("data/citySound.wav"));
        dead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
        moneySound = Gdx.audio.newSound(Gdx.files.internal("data/moneySound.wav"));
        waterSound = Gdx.audio.newSound(Gdx.files.internal("data/waterSound.wav"));
        windSound = Gdx.audio.newSound(Gdx.files.internal("data/windSound.wav"));
        woodSound = Gdx.audio.newSound(Gdx.files.internal("data/woodSound.wav"));

        // Every font loads the same .fnt file; the x scale sets the size relative to the file (0.5
        // is half size, font8 keeps full size), and the negative y scale mirrors the glyphs to
        // match the flipped regions.
        font = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font.setScale(.35f, -.35f);
        font2 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font2.setScale(.5f, -.5f);
        font3 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font3.setScale(.25f, -.25f);
        font4 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font4.setScale(.35f, -.35f);
        font5 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font5.setScale(.2f, -.2f);
        font6 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font6.setScale(.35f, -.35f);
        font7 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font7.setScale(.2f, -.2f);
        font8 = new BitmapFont(Gdx.files.internal("data/text.fnt"));
        font8.setScale(1f, -1f);

        // Opens the named store, creating it when it does not exist yet; all getters and setters
        // below go through this one handle.
        prefs = Gdx.app.getPreferences("PandaWorld");

        // Defaults are written only for missing keys, so saved values survive later launches.
        // These puts are not flushed here, so the defaults reach storage only when a setter later
        // calls flush().
        if (!prefs.contains("highMeters")) {
            prefs.putInteger("highMeters", 0);
        }
        if (!prefs.contains("totMeters")) {
            // totMeters is the one numeric key stored as a float; getTotMeters must read it with
            // getFloat to match.
            prefs.putFloat("totMeters", 0);
        }
        if (!prefs.contains("score")) {
            prefs.putInteger("score", 0);
        }
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }
        if (!prefs.contains("totScore")) {
            prefs.putInteger("totScore", 0);
        }
        if (!prefs.contains("usedScore")) {
            prefs.putInteger("usedScore", 0);
        }
        if (!prefs.contains("compMissions")) {
            prefs.putInteger("compMissions", 0);
        }
        if (!prefs.contains("buyGadgets")) {
            prefs.putInteger("buyGadgets", 0);
        }
        if (!prefs.contains("death")) {
            prefs.putInteger("death", 0);
        }
        // Five numbered highMeters keys, 0 to 4, each with its own getter and setter below.
        if (!prefs.contains("highMeters0")) {
            prefs.putInteger("highMeters0", 0);
        }
        if (!prefs.contains("highMeters1")) {
            prefs.putInteger("highMeters1", 0);
        }
        if (!prefs.contains("highMeters2")) {
            prefs.putInteger("highMeters2", 0);
        }
        if (!prefs.contains("highMeters3")) {
            prefs.putInteger("highMeters3", 0);
        }
        if (!prefs.contains("highMeters4")) {
            prefs.putInteger("highMeters4", 0);
        }
        if (!prefs.contains("gamesPlayed")) {
            prefs.putInteger("gamesPlayed", 0);
        }
        // Eight mission slots, mission.0 to mission.7, each starting at 0; getMission with an
        // index outside 0 to 7 reads a missing key, which Preferences reports as 0.
        for (int i = 0; i < 8; i++) {
            if (!prefs.contains("mission." + i)) { // i = mission index
                prefs.putInteger("mission." + i, 0);
            }
        }
        // Store slots use odd indices only: starting at 1 and stepping by 2 gives 1, 3 up to 31,
        // sixteen keys. Even indices such as store.2 are never given a default, and getInteger
        // returns 0 for them.
        for (int i = 1; i < 32; i += 2) {
            if (!prefs.contains("store." + i)) { // i = store item index
                prefs.putInteger("store." + i, 0);
            }
        }

        // Sound and music default to true, so audio is enabled on a first launch.
        if (!prefs.contains("sound")) {
            prefs.putBoolean("sound", true);
        }
        if (!prefs.contains("music")) {
            prefs.putBoolean("music", true);
        }
    }

    /**
     * No comparison happens here: the value replaces whatever was stored, and flush() writes it to
     * storage at once.
     */
    public static void setHighMeters(int val) {
        prefs.putInteger("highMeters", val);
        prefs.flush();
    }

    /**
     * Reads the in-memory value without touching storage; it is 0 until set, because of the
     * default put in load().
     */
    public static int getHighMeters() {
        return prefs.getInteger("highMeters");
    }

    /**
     * Stored as a float, so fractional distances can accumulate without rounding.
     */
    public static void setTotMeters(float val) {
        prefs.putFloat("totMeters", val);
        prefs.flush();
    }

    public static float getTotMeters() {
        return prefs.getFloat("totMeters");
    }

    /**
     * Same overwrite-and-flush pattern as the other setters; each call costs one storage write.
     */
    public static void setScore(int val) {
        prefs.putInteger("score", val);
        prefs.flush();
    }

    public static int getScore() {
        return  prefs.getInteger("score");
    }

    public static void setHighScore(int val) {
        prefs.putInteger("highScore", val);
        prefs.flush();
    }

    public static int getHighScore() {
        return  prefs.getInteger("highScore");
    }

    /**
     * totScore is a separate key from score and highScore; nothing in this class keeps them
     * consistent, so any relation between them depends on the code that calls these setters.
     */
    public static void setTotScore(int val) {
        prefs.putInteger("totScore", val);
        prefs.flush();
    }

    public static int getTotScore() {
        return prefs.getInteger("totScore");
    }

    /**
     * usedScore is also independent of totScore here; any balance derived from the two has to be
     * computed by the caller, for example 500 total minus 120 used leaves 380.
     */
    public static void setUsedScore(int val) {
        prefs.putInteger("usedScore", val);
        prefs.flush();
    }

    public static int getUsedScore() {
        return prefs.getInteger("usedScore");
    }

    /**
     * Stores the count as given; raising it by one takes a getCompMissions() read followed by this
     * write.
     */
    public static void setCompMissions(int val) {
        prefs.putInteger("compMissions", val);
        prefs.flush();
    }

    public static int getCompMissions() {
        return  prefs.getInteger("compMissions");
    }

    public static void setBuyGadgets(int val) {
        prefs.putInteger("buyGadgets", val);
        prefs.flush();
    }

    public static int getBuyGadgets() {
        return  prefs.getInteger("buyGadgets");
    }

    /**
     * Like the other counters, this is a plain overwrite: setDeath(getDeath() + 1) both increments
     * and flushes.
     */
    public static void setDeath(int val) {
        prefs.putInteger("death", val);
        prefs.flush();
    }

    public static int getDeath() {
        return  prefs.getInteger("death");
    }

    /**
     * Each numbered highMeters pair reads or writes exactly one key; adding another numbered key
     * would need both a default in load() and its own getter and setter.
     */
    public static void setHighMeters0(int val) {
        prefs.putInteger("highMeters0", val);
        prefs.flush();
    }

    public static int getHighMeters0() {
        return  prefs.getInteger("highMeters0");
    }

    public static void setHighMeters1(int val) {
        prefs.putInteger("highMeters1", val);
        prefs.flush();
    }

    public static int getHighMeters1() {
        return  prefs.getInteger("highMeters1");
    }

    public static void setHighMeters2(int val) {
        prefs.putInteger("highMeters2", val);
        prefs.flush();
    }

    public static int getHighMeters2() {
        return  prefs.getInteger("highMeters2");
    }

    public static void setHighMeters3(int val) {
        prefs.putInteger("highMeters3", val);
        prefs.flush();
    }

    public static int getHighMeters3() {
        return  prefs.getInteger("highMeters3");
    }

    public static void setHighMeters4(int val) {
        prefs.putInteger("highMeters4", val);
        prefs.flush();
    }

    public static int getHighMeters4() {
        return  prefs.getInteger("highMeters4");
    }

    /**
     * An increment is a read then a write, setGamesPlayed(getGamesPlayed() + 1), and it flushes
     * each time.
     */
    public static void setGamesPlayed(int val) {
        prefs.putInteger("gamesPlayed", val);
        prefs.flush();
    }

    public static int getGamesPlayed() { return prefs.getInteger("gamesPlayed"); }

    /**
     * Holds the value from the latest getMission call; getMission overwrites it before returning,
     * so the result equals the value just read.
     */
    private static int mission;

    /**
     * Builds the key by appending the index, so i = 3 reads mission.3; any index outside 0 to 7
     * returns 0 because Preferences reports a missing integer key as 0.
     */
    public static int getMission(int i) {
        mission = prefs.getInteger("mission." + i);
        return mission;
    }

    /**
     * Accepts any index, including ones load() never created, and flushes immediately.
     */
    public static void setMission(int i, int val) {
        prefs.putInteger("mission." + i, val);
        prefs.flush();
    }

    /**
     * Holds the value from the latest getStore call; getStore overwrites it before returning.
     */
    private static int store;

    /**
     * i = 5 reads store.5; even indices read keys that load() never created and come back as 0.
     */
    public static int getStore(int i) {
        store = prefs.getInteger("store." + i);
        return store;
    }

    /**
     * Writing an even index creates that key; later reads of it return the stored value instead of
     * 0.
     */
    public static void setStore(int i, int val) {
        prefs.putInteger("store." + i, val);
        prefs.flush();
    }

    /**
     * Returns true on a first launch because of the default in load().
     */
    public static boolean getSound() {
        return prefs.getBoolean("sound");
    }

    public static void setSound(boolean val) {
        prefs.putBoolean("sound", val);
        prefs.flush();
    }

    public static boolean getMusic() {
        return prefs.getBoolean("music");
    }

    /**
     * Stored independently of the sound flag, so each can be switched on its own.
     */
    public static void setMusic(boolean val) {
        prefs.putBoolean("music", val);
        prefs.flush();
    }

    /**
     * Frees each texture loaded above, the fonts' glyph textures and the sounds; regions and
     * animations point into these textures, so none of them may be drawn afterwards. It must
     * follow load(), because before that the fields are null and the first call here throws.
     */
    public static void dispose() {

        splash.dispose();
        pandaText.dispose();
        homeTexture.dispose();
        titleTexture.dispose();
        bg1Texture.dispose();
        bg2Texture.dispose();
        shareTexture.dispose();
        money0Texture.dispose();
        money1Texture.dispose();
        pauseTexture.dispose();
        dialogTexture.dispose();
        pause2Texture.dispose();
        hurdlesTexture.dispose();
        mapsTexture.dispose();
        tileTexture.dispose();
        desert0Texture.dispose();
        desert1Texture.dispose();
        desert2Texture.dispose();
        wood0Texture.dispose();
        wood1Texture.dispose();
        wood2Texture.dispose();
        ice0Texture.dispose();
        ice1Texture.dispose();
        city0Texture.dispose();
        city1Texture.dispose();
        city2Texture.dispose();
        waterTexture.dispose();
        superTexture.dispose();
        meText.dispose();
        meTextPress.dispose();
        smeText0.dispose();
        smeText1.dispose();
        smeText2.dispose();
        smeText3.dispose();
        dialogButtonTexture.dispose();
        pause3Texture.dispose();
        buttonsTexture.dispose();
        hatsTexture.dispose();
        // Each font instance loaded its own copy of the glyph texture, so all eight must be
        // disposed separately.
        font.dispose();
        font2.dispose();
        font3.dispose();
        font4.dispose();
        font5.dispose();
        font6.dispose();
        font7.dispose();
        font8.dispose();
        // Sounds hold decoded audio data that is released only here.
        citySound.dispose();
        dead.dispose();
        moneySound.dispose();
        waterSound.dispose();
        windSound.dispose();
        woodSound.dispose();
    }

}
