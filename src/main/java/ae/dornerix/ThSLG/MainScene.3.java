package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Debug;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	
	private SQLiteDatabase db;
	private Rectangle cartain;
	private Rectangle darkCartain;
	private int toScene;

	private Sprite bgImg;
	private Sprite cellSelected;

	private ButtonSprite buttonOk;
	private ButtonSprite buttonEtc1;

	private int battleMode;
	private int usNo;
	private int moveRewindUs;
	private int moveRewindX;
	private int moveRewindY;
	private boolean alertFlg;
	private String[] unitName;
	private int[][] unitSt;

	TimerHandler handlerEnd;
	private boolean endStartFlg;
	private boolean allyTurnEndCheckFlg;

	private Text infoText;

	private Sound pressedSound;
	private Sound canceledSound;
	private Sound pageMoveSound;
	private Sound questEndSound;
	private Music bgmMap;

	private Sprite informationBox;

	private boolean menuTutorialOpenFlg;
	private boolean autoBattleFlg;

	private int userEtc5;
	private int questIdOrg;
	private Font fontWhite;

	private int turnEndCheckFlg;
	private boolean endConfirmFlg;
	private boolean retireConfirmFlg;
	private boolean retireStartFlg;

	private Random rnd;
	private SharedPreferences.Editor editor;




	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		logD("MainScene_onClick:"+pButtonSprite.getTag()+" - mode:"+battleMode);

		int tag=pButtonSprite.getTag();
		// The checks run in priority order: open dialogs and the retire or alert states take every
		// tap before any normal button is handled.
		if(tag==99999999){
			canceledSound.play();
		}else if(alertFlg){
			canceledSound.play();
		}else if(retireStartFlg){
			canceledSound.play();
		}else if(allyTurnEndCheckFlg){
			if(tag==30000001){	//allyTurnEnd - ok
				allyTurnEndCheckConfirmClose();
				allyTurnEnd();
			}else if(tag==30000002){	//allyTurnEndCheckConfirm - cancell
				canceledSound.play();
				allyTurnEndCheckConfirmClose();
			}
		}else if(menuTutorialOpenFlg){
			if(tag==1000 || tag==1001 || tag==1002){	//information
				pressedSound.play();
				informationBox.detachSelf();
				infoText.detachSelf();
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				menuTutorialOpenFlg=false;
				if(tag==1001){
					turnStartAfter();
				}else if(tag==1002){
					pageMoveSound.play();
					//informationオープン
					informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
					informationBox.setPosition(20,0);
					attachChild(informationBox);
					infoText=new Text(60,40,fontWhite,"　　全ての味方が行動し終えた後、\n　　または途中で自分のターンを終了したい場合は\n　　右上の「TurnEnd」ボタンでターンを終了しましょう。\n\n　　それでは引き続き味方ユニットを操作して\n　　敵の全滅を目指してください。",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
					attachChild(infoText);
					buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1000);
					menuTutorialOpenFlg=true;
					userEtc5=4;
				}
			}
		}else if(tag!=99999996 && tag!=99999990){
			if(endConfirmFlg){
				if(tag==99999998){	//end - ok
					// Textures are released before the activity finishes.
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
					this.getBaseActivity().finish();
				}else if(tag==99999997){	//end - cancell
					canceledSound.play();
					endConfirmClose();
				}
			}else if(retireConfirmFlg){
				if(tag==99999993){	//retireConfirm - ok
					pressedSound.play();
					retireConfirmClose();
					retireExe();
				}else if(tag==99999992){	//retireConfirm - cancell
					canceledSound.play();
					retireConfirmClose();
				}
			}else if(tag==99999994){	//retireConfirmOpen
				if(autoBattleFlg){
					canceledSound.play();
				}else{
					pressedSound.play();
					retireConfirmOpen();
				}
			}else if(tag==99999901){	//auto battle
				if(autoBattleFlg){
					//オートバトルがoff
					canceledSound.play();
					autoBattleFlg=false;
					// Saved as 0 or 1 under "autoBattle". commit writes it out before returning.
					editor.putInt("autoBattle", 0);
					editor.commit();

					controlButtonClose();
					controlButtonOpen(true,true);

				}else{
					//オートバトルがon
					pressedSound.play();
					autoBattleFlg=true;
					editor.putInt("autoBattle", 1);
					editor.commit();

					// Auto actions start at once only during unit selection. In other modes only
					// the flag changes.
					if(battleMode==1001){
						controlButtonClose();
						controlButtonOpen(false,false);

						//味方自動行動開始
						autoActionLoop(true);
					}
				}

				//ボタン画像を更新
				autoBattleClose();
				autoBattleOpen();
			}else if(battleMode==1001){
				if(tag==99999903){	//tern end
					if(autoBattleFlg){
						canceledSound.play();
					}else {
						// If turnEndCheckFlg is 1, the player is asked to confirm before the turn
						// ends.
						if(turnEndCheckFlg==1){
							allyTurnEndCheck();
						}else {
							allyTurnEnd();
						}
					}
				}else if(tag==99999902){	//move rewind
					if(autoBattleFlg){
						canceledSound.play();
					}else {
						//戻せる状態の場合
						if (0 <= moveRewindUs) {
							canceledSound.play();
							//移動をキャンセルするための一連のアクション
							unitSt[moveRewindUs][11] = moveRewindX;
							unitSt[moveRewindUs][12] = moveRewindY;
							unitSt[moveRewindUs][13]++;
							moveRewindUs = -1;
							moveRewindX = -1;
							moveRewindY = -1;
							usNo = -1;
							unitImgClose();
							unitImgOpen();
							cellSelected.setAlpha(0.0f);
							controlButtonClose();
							controlButtonOpen(true,true);
						}
					}
				}
			}
		}else if(!endStartFlg){	//alert / end
			// Set first so that repeated taps during the fade cannot run the end sequence or the
			// database reset twice.
			endStartFlg=true;
			questEndSound.play();
			if(tag==99999990){
				// Retreating puts the quest back to questIdOrg, restores every unit's HP and
				// deletes the battle rows with ids 10 to 99, then goes to scene 2.
				String s="UPDATE user_t SET user_quest_id="+questIdOrg+", user_quest_status=1";
				logD(s);
				db.execSQL(s);
				db.execSQL("UPDATE user_unit_t SET hp_now=hp;");
				db.execSQL("DELETE FROM user_battle_t WHERE 10<=user_battle_id AND user_battle_id<100");
				toScene=2;
			}
			cartain=new Rectangle(0.0f,0.0f,960.0f,540.0f,this.getBaseActivity().getVertexBufferObjectManager());
			cartain.setColor(0.0f,0.0f,0.0f);
			cartain.setAlpha(0.0f);
			attachChild(cartain);
			cartain.registerEntityModifier(new FadeInModifier(1.0f));
			cellFrameClose();
			cellSelected.detachSelf();

			informationBox.detachSelf();
			infoText.detachSelf();
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);

			buttonEtc1.detachSelf();
			unregisterTouchArea(buttonEtc1);

			// The one-second delay matches the one-second fade-in, so the scene is only torn down
			// once the curtain is fully black.
			handlerEnd=new TimerHandler(1.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					bgImg.detachSelf();
					darkCartain.detachSelf();
					cartain.detachSelf();

					if(bgmMap!=null){
						bgmMap.stop();
					}

					free();
					destroy();
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					logD("MainScene_end:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024L+"KB");
				}
			});
			this.registerUpdateHandler(handlerEnd);
		}
	}


	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent tEve){
		if (tEve.getAction() == 0) {
			if (retireStartFlg==false && retireConfirmFlg==false && endConfirmFlg==false && allyTurnEndCheckFlg==false && menuTutorialOpenFlg==false) {
				//座標取得
				float xS = tEve.getX();
				float yS = tEve.getY();
				// セル座標 (マップは上端92pxから、1セル64px)
				int xI = (int) Math.floor(xS / 64.0f);
				// Math.floor rather than an int cast, so taps above the map give a negative row,
				// e.g. y=50 gives floor(-0.66)=-1 and not 0. Example: (200,300) is cell (3,3).
				int yI = (int) Math.floor((yS - 92.0f) / 64.0f);

				switch(battleMode){

					case 1001:	//unitSelect
						usNo=getUnitStNo(xI,yI);
						if (0<=usNo){
							cellSelected.setPosition(cellPosX(xI),cellPosY(yI));
							cellSelected.setAlpha(1.0f);
							pressedSound.play();
							headerStatusTextClose();
							headerStatusTextOpen();
							if (unitSt[usNo][0]!=0 && 0<unitSt[usNo][13]){
								//敵以外で移動回数が残っている場合
								movePossibleCellOpen();
								battleMode=1011;
								// userEtc5 tracks the tutorial step. The move explanation is shown
								// only while it is 0 or less.
								if(userEtc5<=0){
									pageMoveSound.play();
									//移動の説明
									informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
									informationBox.setPosition(20,0);
									attachChild(informationBox);
									infoText=new Text(60,40,fontWhite,"　　味方ユニットをタップすると、\n　　そのユニットの移動可能な範囲が\n　　水色マスで表示されます。\n\n　　移動先の選択中、または移動後に\n　　敵が攻撃範囲内にいる場合は、\n　　更に攻撃可能な場所が赤色マスで表示されます。\n\n　　なお移動後に敵を攻撃することはできますが、\n　　攻撃後に移動をすることはできません。\n\n　　それでは味方ユニットを敵に近付けて\n　　更に敵を攻撃してみてください。",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
									attachChild(infoText);
									buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1000);
									menuTutorialOpenFlg=true;
									userEtc5=1;
								}
							}
						}
						break;

					case 1011:	//moveCanClick
						// A tap in the header above the map cancels the move.
						if (92<yS){
							moveExe(xI,yI);
						}else{
							cellFrameClose();
							moveCancell();
						}
						break;

					case 1021:	//attackCanClick
						if (92<yS){
							//攻撃対象の選択
							battleMode=1023;
							cellFrameClose();
							attackPossibleListCreate();
							if (attackPossibleCheck(xI,yI)){
								//攻撃可能な相手かチェック
								attackExe(xI,yI,true);
							}else{
								//攻撃対象選択にて不適切な場所をタッチした場合
								canceledSound.play();
								usNo=-1;
								controlButtonClose();

								controlButtonOpen(true,true);
								battleMode=1001;
							}
						}else if(xS<650){
							//攻撃対象選択にて不適切な場所をタッチした場合
							cellFrameClose();
							canceledSound.play();
							usNo=-1;
							controlButtonClose();

							controlButtonOpen(true,true);
							battleMode=1001;
						}
						break;

				}
			}
		}
		// Every touch is reported as handled, even one that is ignored.
		return true;
	}

	private void attackSelectReset(){
		canceledSound.play();
		usNo=-1;
		controlButtonClose();

		controlButtonOpen(true,true);
		battleMode=1001;
	}



	private void callFriend(int us) {
		//召喚
		if(unitSt[us][21]==90004) {
			for(int cnt=0; cnt<100; cnt++) {
				int x = unitSt[us][11] + (rnd.nextInt(5) - 2);
				int y = unitSt[us][12] + (rnd.nextInt(5) - 2);
				// Up to 100 tries at a random cell within 2 cells of the summoner, kept inside the
				// 15x7 map.
				if (x < 0 || 15 <= x || y < 0 || 7 <= y || unitExistCheck(x, y)) {
					//マップ範囲外、または既にユニットがいるセルを選択した場合
					continue;
				}
				// The copy goes into the first slot whose index 1 is 0. If no slot is free, the
				// break below still ends the search and nothing is summoned.
				for (int cnt2 = 0; cnt2 < 100; cnt2++) {
					if (unitSt[cnt2][1] == 0) {
						//召喚元ユニットのデータをコピー
						unitName[cnt2] = unitName[us];
						for(int cnt3=0; cnt3<30; cnt3++) {
							unitSt[cnt2][cnt3] = unitSt[us][cnt3];
						}
						unitSt[cnt2][2] = unitSt[cnt2][3];

						if(unitSt[cnt2][0]!=0){
							unitSt[cnt2][0]=-1;
						}

						unitSt[cnt2][11] = x;
						unitSt[cnt2][12] = y;
						// The copy gets 90007 instead of 90004, so it never passes the summon
						// check itself.
						unitSt[cnt2][21] = 90007;
						break;
					}
				}
				break;
			}
		}



		if(unitSt[us][21]==90005){
			//敵を2体追加
			int cnt2=0;
			// New enemies go in columns 6 to 10. It stops after 2 placements or 1000 tries, so
			// fewer than 2 may appear.
			for(int cnt3=0; cnt3<1000; cnt3++) {
				int x=rnd.nextInt(5) + 6;
				int y=rnd.nextInt(7);
				for(int cnt4=0; cnt4<100; cnt4++) {
					if(unitSt[cnt4][11]==x && unitSt[cnt4][12]==y){
						// -1 marks the cell as taken. Otherwise x is at least 6, so the 0<x check
						// below passes.
						x=-1;
						break;
					}
				}
				if(0<x){
					enemySet(randUnit(unitSt[us][10],2),x,y);
					cnt2++;
				}
				if(2<=cnt2){
					break;
				}
			}
		}
	}

	private int randUnit(int pAttr,int pRank){
		String s="SELECT u.unit_id FROM unit_m u WHERE 10000<u.unit_id AND u.attr="+pAttr+" AND u.rank="+pRank+" ORDER BY RANDOM();";

		logD(s);
		int unitId=0;
		Cursor c=null;
		try{
			c=db.rawQuery(s, null);
			if(c.moveToNext()){
				unitId=c.getInt(0);
			}else{
				// 10053 is used when no unit matches the given attr and rank.
				unitId=10053;
			}
		}finally{
			if(c!=null){
				c.close();
				c=null;
			}
		}
		return unitId;
	}


}
