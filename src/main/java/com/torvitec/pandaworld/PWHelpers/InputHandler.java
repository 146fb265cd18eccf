/*
 * Turns libGDX touch and key events into GameWorld state changes for every screen: menu, submenus,
 * store, purchase, map choice, ready, running, pause, dialog and game over. Screen pixels are
 * first divided by the scale factors into game coordinates. touchDown records the start point and
 * scroll offsets and mostly marks buttons as pressed. touchUp performs most actions, and
 * touchDragged reads the stored start point for swipes and list scrolling, so a drag or release
 * relies on the touchDown before it. Buttons are built once in the constructor and grouped into
 * lists that the getters return, while settings, score and store state are read and written
 * through AssetLoader statics.
 */
package com.torvitec.pandaworld.PWHelpers;

import com.torvitec.pandaworld.GameObjects.Panda;
import com.torvitec.pandaworld.GameObjects.Store;
import com.torvitec.pandaworld.GameWorld.GameWorld;
import com.torvitec.pandaworld.GameWorld.GameWorld.GameState;
import com.torvitec.pandaworld.PandaWorld.PWGame;
import com.torvitec.pandaworld.ui.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor {
	/**
	 * Shared game state. Every handler reads the current state and menu name from it and writes
	 * the resulting transitions back.
	 */
	private GameWorld myWorld;
	private PWGame myPw;
	private Panda myPanda;
	/**
	 * Store items, indexed 0 to 31 throughout. The loops here call get(i) up to 31, so the list
	 * must hold at least 32 entries.
	 */
	private ArrayList<Store> stArray;
	private float scaleFactorX;
	private float scaleFactorY;
	/**
	 * Button groups that this class only fills and returns through the getters. Each list holds
	 * the buttons for one screen or for one alternate of a toggle.
	 */
	private List<SimpleButton> menuButt3,menuButt4,menuButt5,menuButt6,menuBut,menuButt,menuButtO,psButt,ps20Butt,ps21Butt,ps30Butt,ps31Butt,menuButt00,menuButt01,menuButt10,menuButt11,mButtGO,mButtGO2;
	private SimpleButton continuaButton,esci2Button,pauseButton,me0,me1,me2,me3,me4,me5,me6,me7,me8,me9,googleButton,facebookButton,googleButton2,facebookButton2,ps0,ps1,ps2,ps3,ps4,ps10,ps11,ps14,ps15,go0,go2,go3,go4,go5;
	/**
	 * xDown and yDown are the scaled start point of the current touch, used by touchDragged to
	 * judge swipe direction. yPf is the profile list's scroll offset relative to that start point.
	 */
	private int xDown,yDown,yPf;
	/**
	 * Per-item store scroll offsets taken at touchDown. Each item's y is item y minus touch y, so
	 * a drag can add the new touch y back.
	 */
	private int[] ySt;
	/**
	 * Set on every release while running and cleared after each fall. As a result, at most one
	 * fall happens per touch.
	 */
	private boolean canFall;

	public InputHandler(GameWorld myWorld,PWGame pw, float scaleFactorX,
			float scaleFactorY) {
		this.myWorld = myWorld;
		this.myPw=pw;
		myPanda = myWorld.getPanda();
		stArray=myWorld.getStArray();
		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;


		menuButt3 = new ArrayList<SimpleButton>();
		menuButt4 = new ArrayList<SimpleButton>();
		menuButt5 = new ArrayList<SimpleButton>();
		menuButt6 = new ArrayList<SimpleButton>();
		menuBut = new ArrayList<SimpleButton>();
		menuButt = new ArrayList<SimpleButton>();
		menuButtO = new ArrayList<SimpleButton>();
		psButt = new ArrayList<SimpleButton>();
		ps20Butt = new ArrayList<SimpleButton>();
		ps21Butt = new ArrayList<SimpleButton>();
		ps30Butt = new ArrayList<SimpleButton>();
		ps31Butt = new ArrayList<SimpleButton>();
		menuButt00 = new ArrayList<SimpleButton>();
		menuButt01 = new ArrayList<SimpleButton>();
		menuButt10 = new ArrayList<SimpleButton>();
		menuButt11 = new ArrayList<SimpleButton>();
		mButtGO=new ArrayList<SimpleButton>();
		mButtGO2=new ArrayList<SimpleButton>();

		// The two dialog buttons are placed relative to a dialog centred at (400, 240). For
		// example, a dialog 300 wide puts this button's left edge at 400 - 150 + 40 = 290.
		continuaButton = new SimpleButton(400 - AssetLoader.dialog.getRegionWidth() / 2 + 40,
				240 - AssetLoader.dialog.getRegionHeight() / 2 + 145, 400 - AssetLoader.dialog.getRegionWidth() / 2 + 65,
				240 - AssetLoader.dialog.getRegionHeight() / 2 + 161, AssetLoader.cd.getRegionWidth(),
				AssetLoader.cd.getRegionHeight(), AssetLoader.cp.getRegionWidth(), AssetLoader.cp.getRegionHeight(), AssetLoader.cd,
				AssetLoader.cp);

		esci2Button = new SimpleButton(400 - AssetLoader.dialog.getRegionWidth() / 2 + 250,
				240 - AssetLoader.dialog.getRegionHeight() / 2 + 145, 400 - AssetLoader.dialog.getRegionWidth() / 2 + 275,
				240 - AssetLoader.dialog.getRegionHeight() / 2 + 161, AssetLoader.ed.getRegionWidth(), AssetLoader.ed.getRegionHeight(),
				AssetLoader.ep.getRegionWidth(), AssetLoader.ep.getRegionHeight(), AssetLoader.ed, AssetLoader.ep);

			// touchDown only tests this button when the touch is at x > 754 and y < 48. Any other
			// touch while running counts as a jump.
			pauseButton = new SimpleButton(755, 10, AssetLoader.p1.getRegionWidth(),
			AssetLoader.p1.getRegionHeight(), AssetLoader.p1, AssetLoader.p2);

		// me0 to me4 form a row along the top. me0 and me9 share the spot (725, 5), and which one
		// is tested depends on whether the menu is "home".
		me0=new SimpleButton(5+720,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me0,AssetLoader.met0);
		me1=new SimpleButton(5+645,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me1,AssetLoader.met1);
		me2=new SimpleButton(5+570,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me2,AssetLoader.met2);
		me3=new SimpleButton(5+495,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me3,AssetLoader.met3);
		me4=new SimpleButton(5+420,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me4,AssetLoader.met4);
		// me5/me6 and ps14/ps15 share positions (575,80) and (650,80). They are alternates, and
		// the current sound and music flags choose which of them is tested.
		me5=new SimpleButton(575,80,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me5,AssetLoader.met5);
		me6=new SimpleButton(650,80,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me6,AssetLoader.met6);
		me7=new SimpleButton(650,155,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me7,AssetLoader.met7);
		me8=new SimpleButton(575,155,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me8,AssetLoader.met8);
		me9=new SimpleButton(5+720,5,AssetLoader.me0.getRegionWidth(),AssetLoader.me0.getRegionHeight(),AssetLoader.me9,AssetLoader.met9);

		menuBut.add(me0);
		menuButt.add(me1);
		menuButt.add(me2);
		menuButt.add(me3);
		menuButt.add(me4);
		menuButt00.add(me5);
		menuButt10.add(me6);
		menuButtO.add(me7);
		menuButtO.add(me8);
		menuButt.add(me9);

		// Link buttons on the main menu. On release they open external pages.
		googleButton=new SimpleButton(5+720,330,AssetLoader.s1.getRegionWidth(),AssetLoader.s1.getRegionHeight(),AssetLoader.s1,AssetLoader.s2);
		facebookButton=new SimpleButton(5+720,405,AssetLoader.s3.getRegionWidth(),AssetLoader.s3.getRegionHeight(),AssetLoader.s3,AssetLoader.s4);

		menuButt3.add(googleButton);
		menuButt3.add(facebookButton);

		// The same two link images, placed for the game-over screen.
		googleButton2=new SimpleButton(65,330-60,AssetLoader.s1.getRegionWidth(),AssetLoader.s1.getRegionHeight(),AssetLoader.s1,AssetLoader.s2);
		facebookButton2=new SimpleButton(20,405-55,AssetLoader.s3.getRegionWidth(),AssetLoader.s3.getRegionHeight(),AssetLoader.s3,AssetLoader.s4);

		menuButt6.add(googleButton2);
		menuButt6.add(facebookButton2);

		menuButt4.add(esci2Button);
		menuButt4.add(continuaButton);

		menuButt5.add(pauseButton);


		// Pause screen buttons: resume (ps0), restart (ps1) and back to maps (ps2). ps3/ps10 share
		// (317,5) and ps4/ps11 share (413,5) as the off and on forms of the sound and music
		// toggles.
		ps0=new SimpleButton(460,405,AssetLoader.ps0.getRegionWidth(),AssetLoader.ps0.getRegionHeight(),AssetLoader.ps0,AssetLoader.ps5);
		ps1=new SimpleButton(365,405,AssetLoader.ps1.getRegionWidth(),AssetLoader.ps1.getRegionHeight(),AssetLoader.ps1,AssetLoader.ps6);
		ps2=new SimpleButton(270,405,AssetLoader.ps2.getRegionWidth(),AssetLoader.ps2.getRegionHeight(),AssetLoader.ps2,AssetLoader.ps7);
		ps3=new SimpleButton(317,5,AssetLoader.ps3.getRegionWidth(),AssetLoader.ps3.getRegionHeight(),AssetLoader.ps3,AssetLoader.ps8);
		ps4=new SimpleButton(413,5,AssetLoader.ps4.getRegionWidth(),AssetLoader.ps4.getRegionHeight(),AssetLoader.ps4,AssetLoader.ps9);
		ps10=new SimpleButton(317,5,AssetLoader.ps10.getRegionWidth(),AssetLoader.ps10.getRegionHeight(),AssetLoader.ps10,AssetLoader.ps12);
		ps11=new SimpleButton(413,5,AssetLoader.ps11.getRegionWidth(),AssetLoader.ps11.getRegionHeight(),AssetLoader.ps11,AssetLoader.ps13);
		ps14=new SimpleButton(575,80,AssetLoader.ps14.getRegionWidth(),AssetLoader.ps14.getRegionHeight(),AssetLoader.ps14,AssetLoader.ps16);
		ps15=new SimpleButton(650,80,AssetLoader.ps15.getRegionWidth(),AssetLoader.ps15.getRegionHeight(),AssetLoader.ps15,AssetLoader.ps17);



		psButt.add(ps0);
		psButt.add(ps1);
		psButt.add(ps2);
		ps20Butt.add(ps3);
		ps30Butt.add(ps4);
		ps21Butt.add(ps10);
		ps31Butt.add(ps11);
		menuButt01.add(ps14);
		menuButt11.add(ps15);


		// Game-over buttons. go5 sits apart in its own group.
		go0=new SimpleButton(250,300,AssetLoader.go0.getRegionWidth(),AssetLoader.go0.getRegionHeight(),AssetLoader.go0,AssetLoader.gop0);
		go2=new SimpleButton(665,270,AssetLoader.go2.getRegionWidth(),AssetLoader.go2.getRegionHeight(),AssetLoader.go2,AssetLoader.gop2);
		go3=new SimpleButton(710,350,AssetLoader.go3.getRegionWidth(),AssetLoader.go3.getRegionHeight(),AssetLoader.go3,AssetLoader.gop3);
		go4=new SimpleButton(620,350,AssetLoader.go4.getRegionWidth(),AssetLoader.go4.getRegionHeight(),AssetLoader.go4,AssetLoader.gop4);
		go5=new SimpleButton(20,20,AssetLoader.me10.getRegionWidth(),AssetLoader.me10.getRegionHeight(),AssetLoader.me10,AssetLoader.met10);

		mButtGO.add(go0);
		mButtGO.add(go2);
		mButtGO.add(go3);
		mButtGO.add(go4);
		mButtGO2.add(go5);

		xDown = 0;
		yDown = 0;
		canFall=false;
		yPf=0;
		// One offset per store item, matching the 32 items that every store loop visits.
		ySt=new int[32];
		for(int i=0;i<32;i++){
			ySt[i]=0;
		}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The world is told about every press, before any state check.
		myWorld.setTouchedDown(true);
		int scaleX = scaleX(screenX);
		int scaleY = scaleY(screenY);
		// offsets used to scroll the profile and store lists while dragging
		yPf=myWorld.getLevelYp()-scaleY;
		// Captures each item's offset from the finger. For example, an item at y 200 touched at y
		// 300 stores -100, and dragging to y 340 later sets the item's y to 240.
		for(int i=0;i<32;i++){
			ySt[i]=(int)(stArray.get(i).getY()-scaleY);
		}
		yDown = scaleY;
		xDown = scaleX;
		// On the main menu the link buttons only record the press here. The page opens in touchUp.
		if ((myWorld.isMenu())) {
			if (googleButton.isTouchDown(scaleX, scaleY)) {

				return true;
			}
			if (facebookButton.isTouchDown(scaleX, scaleY)) {

				return true;
			}
		}
		// Game states other than menu and submenu are handled here, as a chain on the current
		// state.
		if (!myWorld.isMenu() && !myWorld.isSottoMenu()) {
			if (myWorld.isDialog()) {
				if (esci2Button.isTouchDown(scaleX, scaleY)) {
				}
				if (continuaButton.isTouchDown(scaleX, scaleY)) {
				}
			}
			else if(myWorld.isMaps()){
				// Arms map selection. touchUp picks a map only if this flag is set, so the release
				// that entered the maps screen cannot also choose a map.
				myWorld.setMapTouchArmed(true);
			}
			else if (myWorld.isReady()) {
				// A touch starts the run only once canStart is set. Each start also adds one to
				// the games-played count.
				if(myWorld.getCanStart()){
					// Starts the map's ambient sound, but only when music is enabled. Maps 0 and 1
					// share the wind sound, and a map outside 0 to 4 plays nothing.
					if(AssetLoader.getMusic()) {
						switch (myWorld.getMap()) {
							case 0:
							case 1:
								AssetLoader.windSound.play();
								break;
							case 2:
								AssetLoader.woodSound.play();
								break;
							case 3:
								AssetLoader.citySound.play();
								break;
							case 4:
								AssetLoader.waterSound.play();
								break;
						}
					}
					myWorld.setCurrentState(GameState.RUNNING);
					AssetLoader.setGamesPlayed(AssetLoader.getGamesPlayed()+1);

				}

			} else if (myWorld.isRunning()) {

				// A touch in the pause corner never triggers a jump.
				if(scaleX>754 && scaleY<48) {
					if (pauseButton.isTouchDown(scaleX, scaleY)) {
					}
				}
				else {
					// Both flags are set. jumpHeld is cleared again on release and by
					// touchDragged's jump paths.
					myWorld.setJumpHeld(true);
					myWorld.setBoolJump(true);
				}
			} else if (myWorld.isPause()) {
				// Only the toggle form currently shown is tested: ps10 while sound is on and ps3
				// while it is off, and likewise ps11 and ps4 for music.
				if (ps0.isTouchDown(scaleX, scaleY) || ps1.isTouchDown(scaleX, scaleY) || ps2.isTouchDown(scaleX, scaleY) || (AssetLoader.getSound() ? ps10.isTouchDown(scaleX, scaleY) : ps3.isTouchDown(scaleX, scaleY)) || (AssetLoader.getMusic() ? ps11.isTouchDown(scaleX, scaleY) : ps4.isTouchDown(scaleX, scaleY)))
					return true;
			}

		} else {
			// Menu and submenu screens. The menu name string selects which buttons can be pressed.
			if (myWorld.getMenu() == "home") {
				if (me0.isTouchDown(scaleX, scaleY)) {
					return true;
				}
			} else if (myWorld.getMenu() != "home") {
				if (me9.isTouchDown(scaleX, scaleY)) {
					return true;
				}
				if (me1.isTouchDown(scaleX, scaleY)) {
					return true;
				}
				if (me2.isTouchDown(scaleX, scaleY)) {
					return true;
				}
				if (me3.isTouchDown(scaleX, scaleY)) {
					return true;
				}
				if (me4.isTouchDown(scaleX, scaleY)) {
					return true;
				}
				// The options, info and help screens share the sound and music toggles and the
				// me7/me8 tabs.
				if (myWorld.getMenu() == "opzioni" || myWorld.getMenu() == "info" || myWorld.getMenu()=="help") {

					if (me7.isTouchDown(scaleX, scaleY)) {

						return true;
					}
					if (me8.isTouchDown(scaleX, scaleY)) {

						return true;
					}
					// While sound is on, ps14 is the live toggle; while it is off, me5 takes that
					// position.
					if (AssetLoader.getSound()) {
						if (ps14.isTouchDown(scaleX, scaleY)) {

							return true;
						}
					} else {
						if (me5.isTouchDown(scaleX, scaleY)) {

							return true;
						}
					}
					if (AssetLoader.getMusic()) {
						if (ps15.isTouchDown(scaleX, scaleY)) {

							return true;
						}
					} else {
						if (me6.isTouchDown(scaleX, scaleY)) {

							return true;
						}
					}
					if(myWorld.getMenu()=="info"){
						// Two fixed text areas on the info screen open external pages as soon as
						// they are pressed, without waiting for release.
						if(scaleX>=100 && scaleX<=476 && scaleY>=338 && scaleY<=362){
							Gdx.net.openURI("http://docs.example/guide.pdf");
						}
						else if(scaleX>=228 && scaleX<=349 && scaleY>=407 && scaleY<=429){
							Gdx.net.openURI("http://site.example/game");

						}
					}
				}
				// Only odd-indexed items get a pressed state, chosen by item type: buy, activate
				// or remove. The touch must also fall inside the list viewport, x 5 to 795 and y
				// 100 to 455.
				if(myWorld.getMenu()=="store"){

					for(int i=1;i<32;i+=2) {
						if(scaleX>=5 && scaleX<=5 + 790 && scaleY>=100 && scaleY<=100+355) {
							if (scaleX >= stArray.get(i).getX() && scaleX<=stArray.get(i).getX()+stArray.get(i).getWidth()) {
								if (scaleY >= stArray.get(i).getY() && scaleY<=stArray.get(i).getY()+stArray.get(i).getHeight()) {
									switch (stArray.get(i).getType()) {
										case 0:
											myWorld.setBuyPressed(true, i);
											break;
										case 1:
											myWorld.setActivePressed(true, i);
											break;
										case 2:
											myWorld.setRemovePressed(true, i);
									}
								}
							}
						}
					}
				}




				else if(myWorld.getMenu()=="purchase"){

					// The purchase dialog has two fixed areas, buy at x 450 to 580 and cancel at x
					// 220 to 350, both at y 270 to 320. Here they only set pressed flags.
					if(scaleX>=450 && scaleX<=580 && scaleY>=270 && scaleY<=320){
						myWorld.setPurchaseBuyPressed(true);
					}
					else if(scaleX>=220 && scaleX<=350 && scaleY>=270 && scaleY<=320){
						myWorld.setCancelPressed(true);
					}

				}

			}  if (myWorld.getMenu() == "home") {
				myWorld.setHomeTouched(true);
			} else {
				myWorld.setHomeTouched(false);
			}


		}
		// Reached by any touch that has not returned yet, whatever the branch above. touchDown
		// always ends by returning true.
		if (myWorld.isGameOver()) {
			if (go0.isTouchDown(scaleX, scaleY)) {
				return true;
			}
			if (go2.isTouchDown(scaleX, scaleY)) {
				return true;
			}
			if (go3.isTouchDown(scaleX, scaleY)) {
				return true;
			}
			if (go4.isTouchDown(scaleX, scaleY)) {
				return true;
			}
			if (go5.isTouchDown(scaleX, scaleY)) {

				return true;
			}
			if (googleButton2.isTouchDown(scaleX, scaleY)) {

				return true;
			}
			if (facebookButton2.isTouchDown(scaleX, scaleY)) {

				return true;
			}
		}


		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Touch and drag flags clear on every release, before any state check.
		myWorld.setTouchedDown(false);
		myWorld.setDragged(false);
		int scaleX = scaleX(screenX);
		int scaleY = scaleY(screenY);

		// The link buttons open their pages on release, but only while in the menu state.
		if ((myWorld.isMenu())) {
			if (googleButton.isTouchUp(scaleX, scaleY)) {
				Gdx.net.openURI(
						"https://community.example/game");
				return true;
			}
			if (facebookButton.isTouchUp(scaleX, scaleY)) {
				Gdx.net.openURI(
						"https://social.example/game");
				return true;
			}
		}

		if ((!myWorld.isMenu()) && (!myWorld.isSottoMenu())) {

			if (myWorld.isDialog()) {
				// The exit button quits the application, and the other button returns to the menu
				// state.
				if (esci2Button.isTouchUp(scaleX, scaleY)) {
					Gdx.app.exit();
					return true;
				}
				if (continuaButton.isTouchUp(scaleX, scaleY)) {
					myWorld.setCurrentState(GameState.MENU);
					return true;
				}
				// Any other release while the dialog is up is consumed without action.
				return true;
			}
			else if(myWorld.isMaps() && myWorld.getMapTouchArmed()){

				// Each map is a square hit area tested in order. For example, a release at (100,
				// 100) lies within 57 to 259 on both axes, so it picks map 0.
				if(scaleX>=57 && scaleX<=57+202 && scaleY>=52 && scaleY<=52+202){
					myWorld.setMap(0);
				}
				else if(scaleX>=346 && scaleX<=346+130 && scaleY>=210 && scaleY<=210+130){
					myWorld.setMap(1);
				}
				else if(scaleX>=539 && scaleX<=539+158 && scaleY>=32 && scaleY<=32+158){
					myWorld.setMap(2);
				}
				else if(scaleX>=136 && scaleX<=136+121 && scaleY>=329 && scaleY<=329+121){
					myWorld.setMap(3);
				}
				else if(scaleX>=588 && scaleX<=588+154 && scaleY>=282 && scaleY<=282+154){
					myWorld.setMap(4);
				}
				else{
					// A release outside every map leaves the state unchanged and leaves mapTouchArmed
					// set.
					return false;
				}
				// The chosen map moves to READY with canStart cleared. A READY touch starts the
				// run only once getCanStart() reports true again.
				myWorld.setCurrentState(GameState.READY);
				myWorld.setCanStart(false);
				return true;

			} else if (myWorld.isRunning()) {
				// Ending the hold, and allowing the next downward swipe to make the panda fall.
				myWorld.setJumpHeld(false);
				canFall = true;
				// Pausing also pauses the map's sound when music is on, so resuming can continue
				// it from that point.
				if (pauseButton.isTouchUp(scaleX, scaleY)) {
					if(AssetLoader.getMusic()){
						switch(myWorld.getMap()){
							case 0:
							case 1:
								AssetLoader.windSound.pause();
								break;
							case 2:
								AssetLoader.woodSound.pause();
								break;
							case 3:
								AssetLoader.citySound.pause();
								break;
							case 4:
								AssetLoader.waterSound.pause();
								break;
						}
					}
					myWorld.setCurrentState(GameState.PAUSE);
					return true;
				}
				return true;

			} else if(myWorld.isPause()) {
				// Resume plays the paused sound again before returning to RUNNING.
				if (ps0.isTouchUp(scaleX, scaleY)) {
					if(AssetLoader.getMusic()){
						switch(myWorld.getMap()){
							case 0:
							case 1:
								AssetLoader.windSound.play();
								break;
							case 2:
								AssetLoader.woodSound.play();
								break;
							case 3:
								AssetLoader.citySound.play();
								break;
							case 4:
								AssetLoader.waterSound.play();
								break;
						}
					}
					myWorld.setCurrentState(GameState.RUNNING);
					return true;
				}
				else if (ps1.isTouchUp(scaleX, scaleY)) {
					if(AssetLoader.getMusic()){
						switch(myWorld.getMap()){
							case 0:
							case 1:
								AssetLoader.windSound.stop();
								AssetLoader.windSound.play();
								break;
							case 2:
								AssetLoader.woodSound.stop();
								AssetLoader.woodSound.play();
								break;
							case 3:
								AssetLoader.citySound.stop();
								AssetLoader.citySound.play();
								break;
							case 4:
								AssetLoader.waterSound.stop();
								AssetLoader.waterSound.play();
								break;
						}
					}
					myWorld.restartLevel();
					myWorld.setCurrentState(GameState.RUNNING);
					AssetLoader.setGamesPlayed(AssetLoader.getGamesPlayed()+1);
					return true;
				}
				else if (ps2.isTouchUp(scaleX, scaleY)) {
					switch(myWorld.getMap()){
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
					}
					myWorld.restartLevel();
					myWorld.setCurrentState(GameState.MAPS);
					return true;

				} else {
					// A release on none of the three main buttons may flip the sound or music
					// setting. Turning music off also stops all four level sounds, whichever map
					// is active.
					if (AssetLoader.getSound()) {
						if (ps10.isTouchUp(scaleX, scaleY)) {
							AssetLoader.setSound(false);
						}
					} else if (ps3.isTouchUp(scaleX, scaleY)) {
						AssetLoader.setSound(true);
					}
					if (AssetLoader.getMusic()) {
						if (ps11.isTouchUp(scaleX, scaleY)) {
							AssetLoader.windSound.stop();
							AssetLoader.woodSound.stop();
							AssetLoader.citySound.stop();
							AssetLoader.waterSound.stop();
							AssetLoader.setMusic(false);
						}
					} else if (ps4.isTouchUp(scaleX, scaleY)) {
						AssetLoader.setMusic(true);
					}
				}
				return true;
			}
			else if (myWorld.isGameOver()) {
				if (go0.isTouchUp(scaleX, scaleY)) {
					myWorld.restart();
					return true;
				}
				if (go2.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("missioni");
					return true;
				}
				if (go3.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("home");
					myWorld.restartLevel();
					myWorld.setCurrentState(GameState.MENU);
					return true;
				}
				if (go4.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("home");
					myWorld.restartLevel();
					myWorld.setCurrentState(GameState.MAPS);
					return true;
				}
				if (go5.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("home");
					return true;
				}
				if (googleButton2.isTouchUp(scaleX, scaleY)) {
					Gdx.net.openURI(
							"https://community.example/game");
					return true;
				}
				if (facebookButton2.isTouchUp(scaleX, scaleY)) {
					Gdx.net.openURI(
							"https://social.example/game");
					return true;
				}
			}
			// Releases in game states that matched no button report the event as unhandled.
			return false;

		} else {
			if (myWorld.isSottoMenu()) {

				if (myWorld.getMenu() == "opzioni" || myWorld.getMenu() == "info" || myWorld.getMenu()=="help") {

					// The submenu toggles only flip the stored flags, without stopping any playing
					// sound.
					if (AssetLoader.getSound()) {
						if (ps14.isTouchUp(scaleX, scaleY)) {
							AssetLoader.setSound(false);
						}
					} else {
						if (me5.isTouchUp(scaleX, scaleY)) {
							AssetLoader.setSound(true);
						}
					}
					if (AssetLoader.getMusic()) {
						if (ps15.isTouchUp(scaleX, scaleY)) {
							AssetLoader.setMusic(false);
						}
					} else {
						if (me6.isTouchUp(scaleX, scaleY)) {
							AssetLoader.setMusic(true);
						}
					}

					// me7 and me8 switch between the help and info pages. The state stays
					// SOTTOMENU.
					if (me7.isTouchUp(scaleX, scaleY)) {

						myWorld.setMenu("help");
						myWorld.setCurrentState(GameState.SOTTOMENU);
					}
					else if (me8.isTouchUp(scaleX, scaleY)) {

						myWorld.setMenu("info");
						myWorld.setCurrentState(GameState.SOTTOMENU);
					}
				}
				else if(myWorld.getMenu()=="store"){

					int i;
					// Pressed highlights on the odd-indexed items are cleared first, whatever the
					// release position.
					for(i=1;i<32;i+=2){
						switch(stArray.get(i).getType()) {
							case 0:
								myWorld.setBuyPressed(false,i);
								break;
							case 1:
								myWorld.setActivePressed(false,i);
								break;
							case 2:
								myWorld.setRemovePressed(false,i);
						}
					}
					// Every item is hit-tested here, not only the odd ones, but only inside the
					// same viewport as touchDown.
					for(i=0;i<32;i++) {
						if(scaleX>=5 && scaleX<=5 + 790 && scaleY>=100 && scaleY<=100+355) {
							if (scaleX >= stArray.get(i).getX() && scaleX<=stArray.get(i).getX()+stArray.get(i).getWidth()) {
								if (scaleY >= stArray.get(i).getY() && scaleY<=stArray.get(i).getY()+stArray.get(i).getHeight()) {
									switch (stArray.get(i).getType()) {
										case 0:
											// An item of type 0 opens the purchase dialog and
											// stores its index for the buy step.
											myWorld.setMenu("purchase");
											myWorld.setStoreIndex(i);
											break;
										case 1:
											// only one item per group (0-19, 20-31) can be selected
											if(i<20){
												// Items 0 to 19 and 20 to 31 are two groups, each
												// with at most one item of type 2. The first type-2
												// item in the group drops back to 1, and setting
												// j=20 ends the loop after that one change.
												for(int j=0;j<20;j++){
													if(stArray.get(j).getType()==2){
														AssetLoader.setStore(j,1);
														stArray.get(j).setType(1);
														j=20;
													}
												}

												// The change is written to AssetLoader and to the
												// in-memory item, keeping the two in step.
												AssetLoader.setStore(i,2);
												stArray.get(i).setType(2);
											}
											else {
												for(int j=20;j<32;j++){
													if(stArray.get(j).getType()==2){
														AssetLoader.setStore(j,1);
														stArray.get(j).setType(1);
														j=32;
													}
												}
												AssetLoader.setStore(i,2);
												stArray.get(i).setType(2);
											}
											break;
										// Releasing on a type-2 item sets it back to type 1.
										case 2:
											AssetLoader.setStore(i,1);
											stArray.get(i).setType(1);
									}
								}
							}
						}
					}
				}
				else if(myWorld.getMenu()=="purchase"){

					if(scaleX>=450 && scaleX<=580 && scaleY>=270 && scaleY<=320){
						myWorld.setPurchaseBuyPressed(false);
						// Indices below 15 cost 3000 score, which moves into the used-score total.
						// For example, a score of 3500 becomes 500 and used score rises by 3000,
						// while a score of 2999 buys nothing. Other indices go through
						// myPw.BuyHat.
						if(myWorld.getStoreIndex()<15) {
							if (AssetLoader.getScore() >= 3000) {
								myPw.setCap(true,myWorld.getStoreIndex(),stArray.get(myWorld.getStoreIndex()).getType());
								AssetLoader.setScore(AssetLoader.getScore() - 3000);
								AssetLoader.setUsedScore(AssetLoader.getUsedScore() + 3000);
							}
						}
						else{
							myPw.BuyHat(myWorld.getStoreIndex());
						}
					}
					else if(scaleX>=220 && scaleX<=350 && scaleY>=270 && scaleY<=320){
						// Cancel returns to the store list without buying anything.
						myWorld.setCancelPressed(false);
						myWorld.setMenu("store");
					}
				}
			}
				// In the menu state, the profile scroll is reset to 171 and every store item goes
				// back to its start y, undoing any scrolling from a submenu.
				if (myWorld.isMenu() || myWorld.isSottoMenu()) {
					if (myWorld.isMenu()) {
						myWorld.setLevelYp(171);
						for(int i=0;i<32;i++){
							stArray.get(i).setY(stArray.get(i).getYstart());
						}

						// me0 and me9 occupy the same spot. On "home" that spot opens "menu", and
						// on any other menu name it returns home.
						if (myWorld.getMenu() == "home") {
							if (me0.isTouchUp(scaleX, scaleY)) {
								myWorld.setMenu("menu");
								return true;
							}
						} else if (me9.isTouchUp(scaleX, scaleY)) {
							myWorld.setMenu("home");
							myWorld.setCurrentState(GameState.MENU);
							return true;
						}
					} else {
						if (me9.isTouchUp(scaleX, scaleY)) {
							myWorld.setMenu("home");
							myWorld.setCurrentState(GameState.MENU);
							return true;
						}
					}
				}

				// The four top-row buttons open their submenus from either the menu or a submenu.
				if (me1.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("opzioni");
					myWorld.setCurrentState(GameState.SOTTOMENU);
				} else if (me2.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("missioni");
					myWorld.setCurrentState(GameState.SOTTOMENU);
				} else if (me3.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("profilo");
					myWorld.setCurrentState(GameState.SOTTOMENU);
				} else if (me4.isTouchUp(scaleX, scaleY)) {
					myWorld.setMenu("store");
					myWorld.setCurrentState(GameState.SOTTOMENU);
				} else if (myWorld.getMenu() == "menu") {
					myWorld.setMenu("home");
				} else if (myWorld.getHomeTouched()) {
					myWorld.setTitleSliding(true);
				}

				// Menu and submenu releases are always reported as handled.
				return true;
			}
		}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Only the Back key is handled, and it moves one step back through the states. Unknown
		// states and other keys return false.
		if (keycode == Input.Keys.BACK) {
			switch(myWorld.getCurrentState()) {
				case MENU:
					myWorld.setCurrentState(GameState.DIALOG);
					break;
				case DIALOG:
				case MAPS:
					myWorld.setCurrentState(GameState.MENU);
					break;
				case RUNNING:
					// Like the pause and resume buttons, the level music pauses and plays again.
					if (AssetLoader.getMusic()) {
						levelMusic().pause();
					}
					myWorld.setCurrentState(GameState.PAUSE);
					break;
				case PAUSE:
					if (AssetLoader.getMusic()) {
						levelMusic().play();
					}
					myWorld.setCurrentState(GameState.RUNNING);
					break;
				case SOTTOMENU:
					myWorld.setMenu("home");
					myWorld.setCurrentState(GameState.MENU);
					break;
				case READY:
					myWorld.setCurrentState(GameState.MAPS);
					break;
				// After game over, Back leads to the menu only when the menu name is "home". On
				// "store" or "missioni" it first resets the name to "home", so a second Back
				// reaches the menu.
				case GAMEOVER:
					if(myWorld.getMenu() == "home"){
						myWorld.setCurrentState(GameState.MENU);
					}
					else if (myWorld.getMenu() == "store" || myWorld.getMenu() == "missioni") {
						myWorld.setMenu("home");
					}
					break;
				default:
					return false;
			}
			return true;
		}

		return false;
	}

	// The current map's level music. Maps 0 and 1 share the wind sound.
	private Sound levelMusic() {
		// Any map value other than 0 to 3 falls to the default and gets the water sound.
		switch (myWorld.getMap()) {
			case 0:
			case 1:
				return AssetLoader.windSound;
			case 2:
				return AssetLoader.woodSound;
			case 3:
				return AssetLoader.citySound;
			default:
				return AssetLoader.waterSound;
		}
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean handled=false;
		int scaleX = scaleX(screenX);
		int scaleY = scaleY(screenY);
		// Every drag sets the dragged flag, which touchUp clears.
		myWorld.setDragged(true);
		if (myWorld.isRunning()) {
			// mostly horizontal swipe right triggers the super move, otherwise up jumps and down falls
			if ((xDown + 5 < scaleX) && ((scaleX - xDown) > 0) && ((scaleY - yDown) < 0)) {
				// Integer division gives the horizontal-to-vertical ratio. For dx=30 and dy=-10
				// the result is 3, which starts super mode when the counter is exactly 12 and
				// resets it to 0. For dx=15 it is 1, so the jump is held instead.
				if((scaleX-xDown)/Math.abs(scaleY-yDown)>=2){
					if(myWorld.getSuperCont()==12){
						myWorld.setSuperMode(true);
						myWorld.setSuperCont(0);
					}
				}
				else {
					myWorld.setJumpHeld(true);
				}
				return true;
			} else if ((xDown + 5 < scaleX) && ((scaleX - xDown) > 0) && ((scaleY - yDown) > 0)) {
				if((scaleX-xDown)/Math.abs(scaleY-yDown)>=2){
					if(myWorld.getSuperCont()==12){
						myWorld.setSuperMode(true);
						myWorld.setSuperCont(0);
						return true;
					}
				}
				else {
				// A fall needs a downward move of more than 5, a release since the last fall, the
				// panda's bottom edge below 400, and getStandingOn() equal to 1.
				if ((yDown + 5 < scaleY) && canFall && myPanda.getY() + myPanda.getHeight() < 400 && myWorld.getStandingOn()==1) {
					myPanda.fall();
					canFall = false;
					return true;
				}
				}
			} else if ((scaleX - xDown) < 0 && (scaleY - yDown) > 0) {
				if((scaleX-xDown)/Math.abs(scaleY-yDown)>=2){

				}
				else {
					if ((yDown + 5 < scaleY) && canFall && myPanda.getY() + myPanda.getHeight() < 400 && myWorld.getStandingOn()==1) {
						myPanda.fall();
						canFall = false;
						return true;
					}
				}
			}else if((scaleX - xDown) < 0 && (scaleY - yDown) < 0) {
				if((scaleX-xDown)/Math.abs(scaleY-yDown)>=2){

				}
				else {
					myWorld.setJumpHeld(true);
				}
				return true;
			}
		}
		// The profile and store lists scroll with the finger whenever their menu is showing.
		// Touches in these menus count as handled even outside the scroll area.
		if (myWorld.getMenu() == "profilo") {

			if (scaleX >= 20 && scaleX <= 20 + 530 && scaleY >= 170 && scaleY <= 170 + 275) {
				// The stored offset keeps the list under the finger. For example, a level y of 171
				// touched at y 300 gives yPf -129, and dragging to y 320 sets the level y to 191.
				myWorld.setLevelYp(yPf + scaleY);
			}
			handled=true;

		}
		else if(myWorld.getMenu()=="store") {

			// The store items move only while the finger is inside the list viewport. Each item's
			// new y is its saved offset plus the current touch y.
			if (scaleX >= 5 && scaleX <= 5 + 790 && scaleY >= 100 && scaleY <= 100 + 355) {
				for(int i=0;i<32;i++){
					stArray.get(i).setY(ySt[i]+scaleY);
				}


			}
			handled=true;
		}


		return handled;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	private int scaleX(int screenX) {
		// Converts a screen pixel to a game coordinate by dividing and truncating. For example,
		// screen x 1601 with a factor of 2 gives 800.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}


	/**
	 * The getters return the same list objects that the constructor filled, not copies.
	 */
	public List<SimpleButton> getMenuButt3() {
		return menuButt3;
	}

	public List<SimpleButton> getMenuButt4() {
		return menuButt4;
	}

	public List<SimpleButton> getMenuButt5() {
		return menuButt5;
	}

	public List<SimpleButton> getMenuButt6() {
		return menuButt6;
	}

	public List<SimpleButton> getMenuBut() {
		return menuBut;
	}

	public List<SimpleButton> getMenuButt() {
		return menuButt;
	}

	public List<SimpleButton> getMenuButtO() {
		return menuButtO;
	}

	public List<SimpleButton> getPsButt() {
		return psButt;
	}

	public List<SimpleButton> getPs20Butt() {
		return ps20Butt;
	}

	public List<SimpleButton> getPs21Butt() {
		return ps21Butt;
	}

	public List<SimpleButton> getPs30Butt() {
		return ps30Butt;
	}

	public List<SimpleButton> getPs31Butt() {
		return ps31Butt;
	}

	public List<SimpleButton> getMenuButt00() {
		return menuButt00;
	}

	public List<SimpleButton> getMenuButt01() {
		return menuButt01;
	}

	public List<SimpleButton> getMenuButt10() {
		return menuButt10;
	}

	public List<SimpleButton> getMenuButt11() {
		return menuButt11;
	}

	public List<SimpleButton> getMenuButtGO(){
		return mButtGO;
	}
	public List<SimpleButton> getMenuButtGO2(){
		return mButtGO2;
	}

	enum Menu{
		n,s,m,o,p,e
	}
}
