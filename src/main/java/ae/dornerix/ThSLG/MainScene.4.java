package ae.dornerix.ThSLG;
import android.os.Debug;
import java.util.ArrayList;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	private int[][] unitSt;
	int unitOpjectMaxNo;
	
	private ArrayList<AnimatedSprite> unitImg;
	private ArrayList<Sprite> unitVarBg;
	private ArrayList<Sprite> unitAttrImg;
	private ArrayList<AnimatedSprite> skillEffect;
	private int skillEffectMaxNum;
	private ArrayList<Sprite> cellFrame;
	private Sprite cellSelected;
	private int cellFrameMax;
	
	private int turnSide;
	private int battleTurn;
	private int usNo;

	private int moveRewindX;
	private int moveRewindY;
	private int moveRewindUs;
	
	private Sprite battleTextBg;
	private Text battleText;
	private int battleMode;		
	private int questId;
	private boolean autoBattleFlg;
	private int battleSpeed;
	
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;
	
	private Text infoText;
	
	private boolean retireConfirmFlg;
	private boolean menuTutorialOpenFlg;
	private boolean allyTurnEndCheckFlg;
	
	private int userEtc5;
	
	private StringBuilder tmpStr;
	
	private Font fontWhite;
	
	private Sprite informationBox;
	
	private Sound pageMoveSound;
	
	TimerHandler handlerTurnEffect1;
	TimerHandler handlerTurnEffect2;


	private void turnStart() {
		turnSide = 0;
		usNo = -1;
		battleTurn++;
		

		if(2 <= battleTurn) {
			for(int i=0;i<100;i++){
				if(unitSt[i][1] == 0){
					continue;
				}
				callFriend(i);
			}
		}


		for(int i=0;i<100;i++){
			if(unitSt[i][1] == 0){
				continue;
			}
			// Column 21 can carry an extra 1000000; it is taken off once here, so every range test
			// below sees the bare code.
			if(1000000 < unitSt[i][21]) {
				unitSt[i][21] = unitSt[i][21] - 1000000;
			}

			// A 21xxx code sets column 13 to its last two digits (21003 gives 3). Any other code
			// gives 1. Column 13 is what allyTurnEndCheck reads to find units that can still act.
			if(21000 < unitSt[i][21] && unitSt[i][21] < 22000) {
				unitSt[i][13] = unitSt[i][21] % 100;
			}else {
				unitSt[i][13] = 1;
			}
			
			// Regeneration and stat gains skip turn 1. The 30xxx heal below does not.
			if(2 <= battleTurn) {
				if((8000 < unitSt[i][21] && unitSt[i][21] < 8200 
					|| 41000 < unitSt[i][21] && unitSt[i][21] < 41200)) {
					// The percentage uses int arithmetic and truncates before rounding: a column
					// 23 of 250 with code 8015 adds 37, not 38.
					unitSt[i][6]	= unitSt[i][6] + Math.round(unitSt[i][23] * (unitSt[i][21] % 1000) / 100);
					if(99999 < unitSt[i][6]) {
						unitSt[i][6]	= 99999;
					}
				}
				// Only the exact code 41200 doubles column 6. Codes 41001-41199 use the percentage
				// above instead.
				if(unitSt[i][21] == 41200) {
					unitSt[i][6]	= unitSt[i][6] * 2;
					if(99999 < unitSt[i][6]) {
						unitSt[i][6]	= 99999;
					}
				}
				if(42000 < unitSt[i][21] && unitSt[i][21] < 43000) {
					unitSt[i][7]	= unitSt[i][7] + Math.round(unitSt[i][24] * (unitSt[i][21] % 1000) / 100);
					if(99999 < unitSt[i][7]) {
						unitSt[i][7]	= 99999;
					}
				}
				if(43000 < unitSt[i][21] && unitSt[i][21] < 44000) {
					// A 43xxx code adds its last three digits as a flat amount, not a percentage.
					unitSt[i][8]	= unitSt[i][8] + unitSt[i][21] % 1000;
					if(99999 < unitSt[i][8]) {
						unitSt[i][8]	= 99999;
					}
				}
				if(44000 < unitSt[i][21] && unitSt[i][21] < 45000) {
					unitSt[i][9]	= unitSt[i][9] + unitSt[i][21] % 1000;
					if(99999 < unitSt[i][9]) {
						unitSt[i][9]	= 99999;
					}
				}
			}
			
			if(30000 < unitSt[i][21] && unitSt[i][21] < 31000 
					&& unitSt[i][2] < unitSt[i][3]) {
						
				unitSt[i][2]	= unitSt[i][2] + Math.round(unitSt[i][3] * (unitSt[i][21] % 1000) / 100);
				if(unitSt[i][3] < unitSt[i][2]) {
					unitSt[i][2]	= unitSt[i][3];
				}
				updateUserUnitHp(i);
			}
			
			// Code 90007 lasts only until the next turn start, then becomes 90004.
			if(unitSt[i][21] == 90007) {
				unitSt[i][21] = 90004;
			}
		}
		
		unitImgClose();
		unitImgOpen();
		cellSelected.setAlpha(0f);
		headerStatusTextClose();
		headerStatusTextOpen();
		
		// Saved after all turn-start changes, so the save holds the updated stats.
		condSave();
		
		// Quest 81001 ends by clearing at turn 6 instead of starting that turn. An open retire
		// dialog is closed first.
		if(questId == 81001 && battleTurn == 6) {
			battleMode = 3001;
			if(retireConfirmFlg){
				retireConfirmClose();
			}
			clearResult();
		}else {
			tmpStr.setLength(0);
			tmpStr.append("Ｔｕｒｎ-");
			tmpStr.append(battleTurn);
			battleTextDisplay(tmpStr.toString(), true);
			
			// The delay shrinks as battleSpeed grows: 1.5 s at speed 1, 0.75 s at speed 2.
			handlerTurnEffect1 = new TimerHandler(1.5f / battleSpeed, new ITimerCallback() { 
				@Override 
				public void onTimePassed(final TimerHandler pTimerHandler) { 
					// The tutorial shows only on turn 1 while userEtc5 is 0 or less. In that case
					// turnStartAfter is not called from here.
					if(userEtc5 <= 0 && battleTurn == 1){
						pageMoveSound.play();
						informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
						informationBox.setPosition(20f, 0f);
						attachChild(informationBox);
						infoText = new Text(60f, 40f, fontWhite, "　　クエストバトルはターン制です。\n　　味方→敵→味方→敵…と\n　　交互にターンが進行していきます。\n\n　　１ターン内では、\n　　各陣営の全ユニットがそれぞれ１回ずつ\n　　「移動」と「攻撃」を行うことができます。\n\n　　味方ユニットで敵ユニットを攻撃していき、\n　　すべての敵ユニットを倒せばクエストクリアです。\n\n　　まずはいずれかの味方ユニットをタップしてみましょう。", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
						attachChild(infoText);
						buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1001);
						menuTutorialOpenFlg = true;
					}else{
						turnStartAfter();
					}
				}
			});
			registerUpdateHandler(handlerTurnEffect1);		
		}
	}
	
	public void turnStartAfter() {
		battleTextBg.detachSelf();
		battleText.detachSelf();
		
		controlButtonClose();
		controlButtonOpen(true, true);
		
		// Mode 1001 is the only mode in which allyTurnEndCheck and allyTurnEnd proceed.
		battleMode = 1001;
		
		if(autoBattleFlg){
			autoActionLoop(true);
		}
	}
	
	public void allyTurnEndCheck(){
		if(battleMode != 1001){
			return;
		}
		
		boolean autoActionCont = false;
		for(int i=0;i<100;i++){
			// A unit counts as still able to act only when columns 0, 1, 2 and 13 are all nonzero.
			// Any such unit brings up the confirm dialog instead of ending the turn.
			if(unitSt[i][0] != 0 && unitSt[i][1] != 0 && unitSt[i][2] != 0 && unitSt[i][13] != 0){
				autoActionCont = true;
				break;
			}
		}
		if(autoActionCont){
			allyTurnEndCheckConfirm();
		}else{
			allyTurnEnd();
		}
	}
	
	public void allyTurnEnd(){
		if(battleMode != 1001){
			return;
		}
		// Switching mode first makes any later call return early, so the enemy turn cannot be
		// started twice.
		battleMode = 2001;
		
		commonTurnEnd(true);

		moveRewindUs = -1;
		moveRewindX = -1;
		moveRewindY = -1;
		
		controlButtonClose();
		controlButtonOpen(false, false);
		
		unitImgClose();
		unitImgOpen();
				
		battleTextDisplay("-ＥｎｅｍｙＴｕｒｎ Ｓｔａｒｔ-", true);
		
		handlerTurnEffect2 = new TimerHandler(1.5f / battleSpeed, new ITimerCallback() { 
			@Override 
			public void onTimePassed(final TimerHandler pTimerHandler) { 
				
				// Mode 2002 and turnSide 1 are set before autoActionLoop, so the loop runs for the
				// enemy side.
				battleMode = 2002;
				
				battleTextBg.detachSelf();
				battleText.detachSelf();
				

				turnSide = 1;
				autoActionLoop(false);
			}
		});
		registerUpdateHandler(handlerTurnEffect2);	
	}
	
	private void allyTurnEndCheckConfirm(){
		allyTurnEndCheckFlg = true;
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);
		attachChild(informationBox);
		infoText = new Text(60f, 40f, fontWhite, "未行動ユニットがいますが\nターンを終了してよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);
		
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		buttonOk.setPosition(530f, 440f);
		// The tags let the shared onClick tell Yes from No.
		buttonOk.setTag(30000001);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);
		
		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(230f, 440f);
		buttonNg.setTag(30000002);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}
	
	/**
	 * This mirrors allyTurnEndCheckConfirm. The touch areas are unregistered so the removed
	 * buttons stop taking touches.
	 */
	private void allyTurnEndCheckConfirmClose(){
		allyTurnEndCheckFlg = false;
		informationBox.detachSelf();
		infoText.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);
	}

	/**
	 * Enemy recovery runs before the resource reset. turnStart then increments battleTurn.
	 */
	private void enemyTurnEnd(){
		commonTurnEnd(false);
		quickResourceReset();
		turnStart();
	}
	
	/**
	 * The sprites are detached by unitImgClose before they are disposed. The lists are rebuilt
	 * before unitImgOpen fills them again.
	 */
	private void quickResourceReset(){
		unitImgClose();
		// This assumes each list holds at least unitOpjectMaxNo entries.
		for(int i=0; i<unitOpjectMaxNo; i++){			
			unitImg.get(i).dispose();
			unitAttrImg.get(i).dispose();
			unitVarBg.get(i).dispose();
		}
		unitImg.clear();
		unitImg = null;
		unitVarBg.clear();
		unitVarBg = null;
		unitAttrImg.clear();
		unitAttrImg = null;
		unitOpjectMaxNo = 0;

		if(skillEffectMaxNum > 0){
			for(int i=0; i<skillEffectMaxNum; i++){
				skillEffect.get(i).dispose();
			}
		}
		skillEffect.clear();
		skillEffect = null;
		skillEffectMaxNum = 0;
		
		for(int i=0; i<cellFrameMax; i++){
			cellFrame.get(i).dispose();
		}
		cellFrame.clear();
		cellFrame = null;
		cellFrameMax = 0;
		
		ResourceUtil rU = ResourceUtil.getInstance(getBaseActivity());
		rU.resetAllTexture();
		
		System.gc();
		
		unitImg = new ArrayList<AnimatedSprite>();
		unitVarBg = new ArrayList<Sprite>();
		unitAttrImg = new ArrayList<Sprite>();
		skillEffect = new ArrayList<AnimatedSprite>();
		cellFrame = new ArrayList<Sprite>();

		unitImgOpen();
		
		logD("MainScene_quickResourceReset:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024+"KB");
	}
	
	private void commonTurnEnd(boolean allyUnitFlag){
		for(int i=0;i<100;i++){
			// only units of the side whose turn is ending
			if(!(allyUnitFlag && unitSt[i][0] != 0 || !allyUnitFlag && unitSt[i][0] == 0)){
				continue;
			}
			
			// stats below their maximum recover half of the maximum
			if(unitSt[i][1] != 0){
				if(unitSt[i][6] < unitSt[i][23]) {
					// The half is int division, so a maximum of 25 adds 12. The result is then
					// clamped to the maximum.
					unitSt[i][6] = unitSt[i][6] + (int)Math.ceil(unitSt[i][23] / 2);
					if(unitSt[i][23] < unitSt[i][6]) {
						unitSt[i][6] = unitSt[i][23];
					}
				}
				if(unitSt[i][7] < unitSt[i][24]) {
					unitSt[i][7] = unitSt[i][7] + (int)Math.ceil(unitSt[i][24] / 2);
					if(unitSt[i][24] < unitSt[i][7]) {
						unitSt[i][7] = unitSt[i][24];
					}
				}
				if(unitSt[i][8] < unitSt[i][25]) {
					unitSt[i][8] = unitSt[i][8] + (int)Math.ceil(unitSt[i][25] / 2);
					if(unitSt[i][25] < unitSt[i][8]) {
						unitSt[i][8] = unitSt[i][25];
					}
				}
				if(unitSt[i][9] < unitSt[i][26]) {
					unitSt[i][9] = unitSt[i][9] + (int)Math.ceil(unitSt[i][26] / 2);
					if(unitSt[i][26] < unitSt[i][9]) {
						unitSt[i][9] = unitSt[i][26];
					}
				}
				if(unitSt[i][27] < unitSt[i][28]) {
					unitSt[i][27] = unitSt[i][27] + (int)Math.ceil(unitSt[i][28] / 2);
					if(unitSt[i][28] < unitSt[i][27]) {
						unitSt[i][27] = unitSt[i][28];
					}
				}
			}
			
			// heals every wounded unit of the same side
			if(25000 < unitSt[i][21] && unitSt[i][21] < 26000) {
				for(int j=0;j<100;j++){
					// Unlike 27xxx and 28xxx, the healer itself is not excluded here. Units with
					// column 2 at zero are never healed.
					if(unitSt[j][2] < unitSt[j][3] && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
						if(unitSt[j][3] < unitSt[j][2]) {
							unitSt[j][2] = unitSt[j][3];
						}
						updateUserUnitHp(j);
					}
				}
			}
			
			// heals the first wounded unit of the same side one cell ahead
			if(26000 < unitSt[i][21] && unitSt[i][21] < 27000) {
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						// Ally healers look one step up in column 11 and enemy healers one step
						// down. Column 12 must match in both cases. Only the first match is
						// healed.
						if(!allyUnitFlag || unitSt[i][11] + 1 != unitSt[j][11]) {
							if(allyUnitFlag) {
								continue;
							}
							if(unitSt[i][11] - 1 != unitSt[j][11]) {
								continue;
							}
						}
						if(unitSt[i][12] == unitSt[j][12]) {
							unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
							if(unitSt[j][3] < unitSt[j][2]) {
								unitSt[j][2] = unitSt[j][3];
							}
							updateUserUnitHp(j);
							break;
						}
					}
				}
			}
			
			// heals wounded units of the same side on the four adjacent cells
			if(27000 < unitSt[i][21] && unitSt[i][21] < 28000) {
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && i != j && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						if((unitSt[i][11] + 1 != unitSt[j][11] || unitSt[i][12] != unitSt[j][12])
								&& (unitSt[i][11] - 1 != unitSt[j][11] || unitSt[i][12] != unitSt[j][12])
								&& (unitSt[i][11] != unitSt[j][11] || unitSt[i][12] - 1 != unitSt[j][12])
								&& (unitSt[i][11] != unitSt[j][11] || unitSt[i][12] + 1 != unitSt[j][12])) {
							continue;
						}
						unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
						if(unitSt[j][3] < unitSt[j][2]) {
							unitSt[j][2] = unitSt[j][3];
						}
						updateUserUnitHp(j);
					}
				}
			}
			
			// heals wounded units of the same side within a distance of 3 (28xxx) or 2 (29xxx)
			if(28000 < unitSt[i][21] && unitSt[i][21] < 30000) {
				int range = 28000 < unitSt[i][21] && unitSt[i][21] < 29000 ? 3 : 2;
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && i != j && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						// Manhattan distance on columns 11 and 12.
						if(Math.abs(unitSt[i][11] - unitSt[j][11]) + Math.abs(unitSt[i][12] - unitSt[j][12]) <= range) {
							unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
							if(unitSt[j][3] < unitSt[j][2]) {
								unitSt[j][2] = unitSt[j][3];
							}
							updateUserUnitHp(j);
						}
					}
				}
			}
		}
	}
}
