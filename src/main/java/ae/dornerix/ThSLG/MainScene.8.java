package ae.dornerix.ThSLG;
import java.util.ArrayList;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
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

public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{

	private Font fontWhite;

	private Sprite battleTextBg;
	private ButtonSprite buttonOk;
	private Text battleText, infoText;
	private Sprite informationBox;

	private Sound destroySound, stageClear;
	private boolean retireConfirmFlg;

	private int battleSpeed;
	private int questId, userQuestStatus;
	private int battleMode;
	private boolean fireworksFlg;

	private SQLiteDatabase db;

	//ランダムオブジェクト
	private Random rnd;
	private ArrayList<AnimatedSprite> fireworks;

	//タイマーハンドラ
	TimerHandler handlerBattleEndEffect,handlerClearEffect,
	handlerFireworks1,handlerFireworks2;

	private Music bgmMap;

	/*
	 * 戦闘終了時演出
	 */
	private void battleEndEffect(boolean clearFlg, String resultDialog, boolean fireworksFlg){
		logD("MainScene_battleEndEffect");

		// Set before anything else so the rest of the scene sees the end state while the effects
		// run.
		battleMode = 3001; //入力↓

		// An open retire confirmation is closed first so it does not stay over the result text.
		if(retireConfirmFlg){
			retireConfirmClose();
		}

		if(bgmMap != null){
			bgmMap.stop();
		}

		if(clearFlg){
			stageClear.play();
		} else {
			destroySound.play();
		}

		battleTextDisplay(resultDialog, false);

		//花火
		if(fireworksFlg){

			fireworks = new ArrayList<AnimatedSprite>();
			this.fireworksFlg = true;
			// Top row: three columns 320 apart, each x shifted by 0 to 159 and y between 60 and
			// 149.
			for(int i=0 ;i<3; i++){
				fireworks.add(i, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/fireworks/"+(i+1)+".png", 11, 1));
				fireworks.get(i).setPosition(i*320 + rnd.nextInt(160), 60 + rnd.nextInt(90));
			}
			// Bottom row is 180 lower and uses images 4, 3, 2.
			for(int i=3; i<6; i++){
				fireworks.add(i, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/fireworks/"+(7-i)+".png", 11, 1));
				fireworks.get(i).setPosition((i-3)*320 + rnd.nextInt(160), 60 + rnd.nextInt(90) + 180);
			}
			//はなびあがる 1〜2秒
			handlerFireworks1 = new TimerHandler(1f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Integer division, so battleSpeed must be nonzero; 1 gives 60 ms per frame
					// and 2 gives 30 ms, and above 60 it becomes 0.
					final long FRAME = 60/battleSpeed;
					for (int i=0; i<6; i++){
						attachChild(fireworks.get(i));
						fireworks.get(i).setScale(3f/battleSpeed);
						// Plays frames 0 to 10 once, without looping.
						fireworks.get(i).animate(new long[]{FRAME, FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME}, 0, 10, false);
					}
				}});
			registerUpdateHandler(handlerFireworks1);
			//花火終わり 2秒
			handlerFireworks2 = new TimerHandler(2f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					for (int i=0; i<6; i++){
						fireworks.get(i).detachSelf();
					}
				}});
			registerUpdateHandler(handlerFireworks2);

		}


		// Runs after the fireworks are gone (3 s at battleSpeed 1), then removes the result text.
		if(clearFlg){
			handlerClearEffect = new TimerHandler(3f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					battleTextBg.detachSelf();
					battleText.detachSelf();
					//after battle
					clearResult();
				}});
			registerUpdateHandler(handlerClearEffect);
		} else {
			handlerBattleEndEffect = new TimerHandler(3f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					battleTextBg.detachSelf();
					battleText.detachSelf();
					//after battle
					questFailed();
				}});
			registerUpdateHandler(handlerBattleEndEffect);
		}
	}

	/*
	 * 敗北時演出
	 */
	private void questFailed(){
		logD("MainScene_questFailed");

		// Battle UI is closed before the information box is attached over it.
		controlButtonClose();
		autoBattleClose();
		headerStatusTextClose();
		unitImgClose();
		battleClose();


		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		infoText = new Text(60, 40,  fontWhite, "全滅してしまった…\n\n※敵が強くなってきたら、\n　レベルアップや装備変更で\n　味方ユニットを強化してみましょう。"
				+ "\n\n※属性相性の有利な編成で挑んでみたり\n　先に別の低Lvクエストを進めるのも吉です。",
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		//DBにクエストIDを0に変更(拠点に戻る)
		questId = 0;
		userQuestStatus = 1;
		String query = "UPDATE user_t SET "
				+"user_quest_id="+questId+", "
				+"user_quest_status="+userQuestStatus;
		logD(query);
		db.execSQL(query);

		// Clears the saved battle data so it is not resumed.
		query = "UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1";
		db.execSQL(query);


		buttonEtc1Open("button/clear.png", "button/clear.png", 0, 0, 99999999);

		//OKボタン
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/okIcon.png", "button/okIcon.png");
		buttonOk.setTag(99999996);
		buttonOk.setPosition(840,440);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		// Set only after the OK button is attached and registered.
		battleMode = 3002;
	}

}
