package ae.dornerix.ThSLG;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Debug;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	//共通設定項目
	private Random rnd;
	private boolean autoBattleFlg;
	private boolean endConfirmFlg;
	private boolean endDisplayFlg;
	private boolean retireConfirmFlg;
	private boolean retireStartFlg;
	private boolean unitDataSaveStartFlg;
	private boolean buttonEtc1Flg;
	private boolean alertFlg;

	//ゲーム用共通
	private BitmapFont bitmapFontG;
	private Sprite bgImg;
	private ButtonSprite buttonNg;
	private ButtonSprite buttonOk;
	private Sprite informationBox;
	private Font fontWhite;
	private Text infoText;

	private Rectangle cartain;

	private ButtonSprite headerRetire;
	private ButtonSprite headerMoveRewind;
	private ButtonSprite headerTurnEnd;
	private ButtonSprite headerAuto;

	private ButtonSprite buttonEtc1;
	private boolean endStartFlg;
	private StringBuilder logStr;

	private Rectangle darkCartain;
	private Sprite endBox;
	private Text endText;
	private ButtonSprite endOk;
	private ButtonSprite endNg;
	private Sound questEndSound;

	private Sprite cellSelected;

	private Text[] damageText;

	private int userStone;
	private int userQuestStatus;
	private int userEtc5;
	private int getExp;
	private int[] getItems;
	private int[] getNums;

	private int battleTurn;
	private int battleSpeed;
	private int moveRewindUs;
	private int moveRewindX;
	private int moveRewindY;

	private String[] unitName;
	private int[][] unitSt;

	private SQLiteDatabase db;

	TimerHandler handlerInit1;
	TimerHandler handlerInit2;
	TimerHandler handlerUnitMove;
	TimerHandler handlerTurnEffect1;
	TimerHandler handlerTurnEffect2;
	TimerHandler handlerBattleEffect1;
	TimerHandler handlerBattleEffect2;
	TimerHandler handlerBattleEffect3;
	TimerHandler handlerItemDrop;
	TimerHandler handlerClearEffect;
	TimerHandler handlerBattleEndEffect;
	TimerHandler handlerFireworks1;
	TimerHandler handlerFireworks2;

	TimerHandler handlerEnd;

	// ユニットが対象セルに存在するか確認
	private boolean unitExistCheck(int x,int y){
		boolean existFlg=false;

		for(int i=0;i<100;i++){
			// Columns 11 and 12 of unitSt are the cell coordinates. All 100 slots are scanned,
			// empty ones included.
			if(unitSt[i][11]==x&&unitSt[i][12]==y){
				existFlg=true;break;
			}
		}
		return existFlg;
	}

	// ダメージ表示
	private void damageDisplay(int num,int x,int y,int blockNo){
		damageText[blockNo]= new Text(x, y, bitmapFontG, String.valueOf(num), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		// Creating the text first gives its width, so x becomes the right edge. Durations divide
		// by battleSpeed: at speed 2 the drop takes 0.5 s and the fade 0.25 s.
		damageText[blockNo].setX(x-damageText[blockNo].getWidth());
		attachChild(damageText[blockNo]);
		damageText[blockNo].registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1/(float)battleSpeed, damageText[blockNo].getX(), damageText[blockNo].getX(), damageText[blockNo].getY(), damageText[blockNo].getY()+32, EaseBounceOut.getInstance()), new FadeOutModifier(0.5f/(float)battleSpeed)));
	}

	// クエストを中止する確認を出す
	private void retireConfirmOpen(){
		logD("MainScene_retireConfirmOpen");

		retireConfirmFlg=true;

		informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		infoText= new Text(60, 40, fontWhite, "クエストを中止します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		buttonOk=getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		buttonOk.setPosition(530, 440);
		buttonOk.setTag(99999993);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		buttonNg=getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(230, 440);
		buttonNg.setTag(99999992);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}

	// クエストを中止する確認を閉じる
	private void retireConfirmClose(){

		// Assumes retireConfirmOpen ran, since it removes the objects that method put in these
		// fields.
		informationBox.detachSelf();
		infoText.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);

		retireConfirmFlg=false;
	}

	// クエスト中断
	private void retireExe(){
		logD("MainScene_retireExe");

		// endStartFlg makes a second call a no-op, so the DB reset and teardown run only once.
		if(!endStartFlg){
			endStartFlg=true;
			questEndSound.play();
			retireStartFlg=true;
			controlButtonClose();
			autoBattleClose();
			headerStatusTextClose();
			unitImgClose();
			battleClose();

			// Quest status and saved battle are cleared together. On SQLException endTransaction
			// rolls both back, but the scene still ends.
			db.beginTransaction();
			try{
				userQuestStatus=1;
				String updateSql="UPDATE user_t SET user_quest_id=0, user_quest_status=1";
				logD(updateSql);
				db.execSQL(updateSql);
				// This stores the text "NULL", not an SQL null.
				updateSql="UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1";
				db.execSQL(updateSql);

				db.setTransactionSuccessful();
			}catch(SQLException e){
				e.printStackTrace();
			}finally{db.endTransaction();}


			// 黒カーテン
			cartain=new Rectangle(0,0,960,540,getBaseActivity().getVertexBufferObjectManager());
			cartain.setColor(0,0,0);
			cartain.setAlpha(0);
			attachChild(cartain);
			cartain.registerEntityModifier(new FadeInModifier(1));

			cellSelected.detachSelf();

			// This fires after the same 1 s as the curtain fade, so teardown happens behind a
			// black screen. free closes db, so nothing may touch the database after this.
			handlerEnd = new TimerHandler(1f, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler){
					bgImg.detachSelf();
					darkCartain.detachSelf();
					cartain.detachSelf();
					free();
					destroy();
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
					logD("MainScene_end:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024+"KB");
				}
			});
			registerUpdateHandler(handlerEnd);
		}
	}

	public void popAlert(String title,String display){
		logD("MainScene_popAlert:"+display);

		Sprite infoBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		infoBox.setPosition(20, 0);
		attachChild(infoBox);
		// infoText is the same field retireConfirmOpen fills, so an open confirm's text is
		// replaced here.
		infoText= new Text(60, 40, fontWhite, "■"+title+"\n"+display, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		alertFlg=true;
	}

	// ゲーム終了確認を表示
	public void endConfirmOpen(){

		if(!endConfirmFlg){
			endConfirmFlg=true;
			endDisplayFlg=true;

			endBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
			endBox.setPosition(20, 0);
			attachChild(endBox);
			endText= new Text(60, 40, fontWhite, "アプリを終了します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
			attachChild(endText);
			endOk.setPosition(530, 440);
			// The z-indices only take effect after sortChildren. They lift the buttons above
			// endBox.
			endNg.setZIndex(99999999);
			endNg.setPosition(230, 440);
			endOk.setZIndex(99999998);
			sortChildren();
		}
	}

	// ゲーム終了確認を非表示
	public void endConfirmClose(){
		endBox.detachSelf();
		endText.detachSelf();
		// Both buttons are parked centered at y 540, the bottom edge of the 960×540 screen, rather
		// than detached.
		placeToCenterX(endNg,540);
		placeToCenterX(endOk,540);
		endConfirmFlg=false;
		// Closing the end dialog also clears the retire-confirm flag.
		retireConfirmFlg=false;
	}


	// アイテムの入手
	private void itemSend(int itemId,int itemNum){
		Cursor c=null;
		String selectSql="SELECT u.num FROM user_item_t u WHERE u.item_id="+itemId;
		try{
			c=db.rawQuery(selectSql, null);
			if(c.moveToFirst()){
				int resultNum=c.getInt(0)+itemNum;
				// Stock is floored at 0, e.g. 3 held with -5 leaves 0. Only an existing row is
				// floored; a new row takes itemNum as given.
				if(resultNum<0){resultNum=0;}
				String updateSql="UPDATE user_item_t SET num="+resultNum+" WHERE item_id="+itemId+";";
				db.execSQL(updateSql);
			}else{
				String insertSql="INSERT INTO user_item_t VALUES ("+itemId+", "+itemNum+");";
				db.execSQL(insertSql);
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
	}

	// アイテムの入手SQL作成
	private String itemSendSql(int itemId,int itemNum){
		Cursor c=null;
		String selectSql="SELECT u.num FROM user_item_t u WHERE u.item_id="+itemId;
		String resultStr;
		try{
			c=db.rawQuery(selectSql, null);
			if(c.moveToFirst()){
				int resultNum=c.getInt(0)+itemNum;
				resultStr="UPDATE user_item_t SET num="+resultNum+" WHERE item_id="+itemId+";";
			}else{
				resultStr="INSERT INTO user_item_t VALUES ("+itemId+", "+itemNum+");";
			}

		}finally{
			if(c!=null){
				c.close();
			}
		}
		return resultStr;
	}

	// アイテム名の取得
	private String getItemName(int id){
		String sql;
		// Ids below 100 name items, and 100 or more name equipment. An unknown id gives "".
		if(id<100){
			sql="SELECT m.name FROM item_m m WHERE m.item_id="+id;
		}else{
			sql="SELECT m.name FROM equip_m m WHERE m.equip_id="+id;
		}
		Cursor c=null;
		String resultName="";
		try{
			c=db.rawQuery(sql, null);
			resultName=c.moveToFirst() ? c.getString(0): "";
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return resultName;
	}

	// アイテム・魔法石所持数の取得
	private int getItemNum(int id){
		int resultId=0;
		// Id 1 is read from userStone rather than user_item_t. A missing row counts as 0.
		if(id==1){
			// 魔法石
			resultId=userStone;
		}else{
			String sql="SELECT u.num FROM user_item_t u WHERE u.item_id="+id;
			Cursor c=null;
			try{
				c=db.rawQuery(sql, null);
				resultId=c.moveToFirst() ? c.getInt(0) : 0;
			}finally{
				if(c!=null){
					c.close();
				}
			}
		}
		return resultId;
	}

	// ボタン(予備）を生成する
	private void buttonEtc1Open(String pathN,String pathP,int x,int y,int tagNo){
		buttonEtc1=getBaseActivity().getResourceUtil().getButtonSprite(pathN, pathP);
		// An x of 0 means center horizontally at height y.
		if(x==0){
			placeToCenterX(buttonEtc1,y);
		}else{
			buttonEtc1.setPosition(x, y);
		}
		buttonEtc1.setTag(tagNo);
		buttonEtc1.setOnClickListener(this);
		attachChild(buttonEtc1);
		registerTouchArea(buttonEtc1);
		buttonEtc1Flg=true;
	}

	// ボタンを生成する
	private void controlButtonOpen(boolean retireFlg,boolean moveRewindFlg){

		// Tag 99999999 is shared by every disabled header button; each other tag identifies one
		// action. Auto battle disables retire, rewind and turn end.
		if(!autoBattleFlg&&retireFlg){
			headerRetire=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerRetire.png","button/battle/headerRetire.png");
			headerRetire.setTag(99999994);
			headerRetire.setAlpha(1.0f);
		}else{
			headerRetire=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerRetireNg.png","button/battle/headerRetireNg.png");
			headerRetire.setTag(99999999);
			headerRetire.setAlpha(0.8f);
		}
		headerRetire.setPosition(759, 1);
		headerRetire.setOnClickListener(this);
		attachChild(headerRetire);
		registerTouchArea(headerRetire);

		// 一手戻るは戻り先がある場合のみ
		if(!autoBattleFlg&&moveRewindFlg&&moveRewindUs>=0){
			headerMoveRewind=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerMoveRewind.png","button/battle/headerMoveRewind.png");
			headerMoveRewind.setTag(99999902);
			headerMoveRewind.setAlpha(1.0f);
		}else{
			headerMoveRewind=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerMoveRewindNg.png","button/battle/headerMoveRewindNg.png");
			headerMoveRewind.setTag(99999999);
			headerMoveRewind.setAlpha(0.8f);
		}
		headerMoveRewind.setPosition(827, 1);
		headerMoveRewind.setOnClickListener(this);
		attachChild(headerMoveRewind);
		registerTouchArea(headerMoveRewind);

		if(!autoBattleFlg&&moveRewindFlg){
			headerTurnEnd=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerTurnEnd.png","button/battle/headerTurnEnd.png");
			// With userEtc5 at 0 the turn-end button is shown but disabled.
			if(userEtc5==0){
				// ターン終了ボタンは押せない
				headerTurnEnd.setTag(99999999);
				headerTurnEnd.setAlpha(0.4f);
			}else{
				headerTurnEnd.setTag(99999903);
				headerTurnEnd.setAlpha(1.0f);
			}
		}else{
			headerTurnEnd=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerTurnEndNg.png","button/battle/headerTurnEndNg.png");
			headerTurnEnd.setTag(99999999);
			headerTurnEnd.setAlpha(0.8f);
		}
		headerTurnEnd.setPosition(895, 1);
		headerTurnEnd.setOnClickListener(this);
		attachChild(headerTurnEnd);
		registerTouchArea(headerTurnEnd);
	}

	// ボタンを非表示
	private void controlButtonClose(){
		headerRetire.detachSelf();
		unregisterTouchArea(headerRetire);
		headerMoveRewind.detachSelf();
		unregisterTouchArea(headerMoveRewind);
		headerTurnEnd.detachSelf();
		unregisterTouchArea(headerTurnEnd);
	}


	// 自動戦闘ボタン
	private void autoBattleOpen(){

		if(autoBattleFlg){
			headerAuto=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerAuto.png","button/battle/headerAuto.png");
		}else{
			headerAuto=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerAutoNg.png","button/battle/headerAutoNg.png");
		}
		// userEtc5が10以上なら自動戦闘可
		if(userEtc5<10){
			headerAuto.setTag(99999999);
			headerAuto.setAlpha(0.4f);
		}else{
			headerAuto.setTag(99999901);
			headerAuto.setAlpha(1.0f);
		}
		headerAuto.setPosition(691, 1);
		headerAuto.setOnClickListener(this);
		attachChild(headerAuto);
		registerTouchArea(headerAuto);
	}

	// 自動戦闘ボタンを非表示
	private void autoBattleClose(){
		headerAuto.detachSelf();
		unregisterTouchArea(headerAuto);
	}

	// X座標14の列で空いているYポジションをランダムで取得
	private int rndYposSet(){

		int i=0;
		// Draws rows 0–6 of column 14 until one holds no unit. The only way out is the return, so
		// at least one of the seven rows must be free when this is called.
		for(;;){
			int retNum=-1;
			while(retNum<0){
				retNum=rnd.nextInt(7);
				for(i=0;i<100;i++){
					if(unitSt[i][11]==14&&unitSt[i][12]==retNum){
						break;
					}
				}

				if(i==100){
					// ユニットが存在していなければ結果を返す
					return retNum;
				}else{
					// ユニットが存在していれば-1に戻して引き直す
					retNum=-1;
				}
			}
		}
	}


	// ユニットの現在HPをDBに保存
	private void updateUserUnitHp(int id){
		// Slots whose column 0 is 0 or 99999999 are skipped. Otherwise column 0 is the unit_id and
		// column 2 is written as hp_now.
		if(unitSt[id][0]!=0&&unitSt[id][0]!=99999999){
			String updateSql="UPDATE user_unit_t SET hp_now="+unitSt[id][2]+" WHERE unit_id="+unitSt[id][0];
			logD(updateSql);
			db.execSQL(updateSql);
		}
	}

	// バトル進行状況の保存
	public void condSave(){
		logD("MainScene_condSave");
		logStr.setLength(0);
		// The layout here must match condLoad token for token. A unit name containing "_" would
		// shift every later index on load.
		logStr.append("0_");
		logStr.append(battleTurn);logStr.append("_");
		logStr.append(moveRewindUs);logStr.append("_");
		logStr.append(moveRewindX);logStr.append("_");
		logStr.append(moveRewindY);

		int i=0,j=0;
		for(i=0;i<100;i++){
			logStr.append("_");
			logStr.append(unitName[i]);
		}
		for(i=0;i<100;i++){
			for(j=0;j<30;j++){
				logStr.append("_");
				logStr.append(unitSt[i][j]);
			}
		}
		logStr.append("_");
		logStr.append(getExp);
		for(i=0;i<30;i++){
			logStr.append("_");
			logStr.append(getItems[i]);
		}
		for(i=0;i<30;i++){
			logStr.append("_");
			logStr.append(getNums[i]);
		}
		String updateSql="UPDATE user_battle_t SET data=? WHERE user_battle_id=1";
		logD(updateSql);
		db.execSQL(updateSql, new Object[]{logStr.toString()});
	}

	// バトル途中経過に復帰
	public void condLoad(){
		int i=0,j=0,k=0;

		// This array is replaced by the split result whenever a row exists, so its 3000 empty
		// strings are never read.
		String[] loadTemp=new String[3000];
		for(i=0;i<3000;i++){
			loadTemp[i]="";
		}

		Cursor c=null;
		String selectSql="SELECT u.data FROM user_battle_t u WHERE u.user_battle_id=1";
		try{
			c=db.rawQuery(selectSql, null);
			logD(selectSql);
			if(c.moveToFirst()){
				// Tokens are read in exactly the order condSave writes them. Index 0 is the
				// leading "0", then turn, rewind unit, X and Y, 100 names, 100×30 stats, exp, 30
				// item ids and 30 counts: 3166 tokens in all. A non-numeric token makes
				// Integer.parseInt throw.
				loadTemp=c.getString(0).split("_");

				battleTurn=Integer.parseInt(loadTemp[1]);
				moveRewindUs=Integer.parseInt(loadTemp[2]);
				moveRewindX=Integer.parseInt(loadTemp[3]);
				moveRewindY=Integer.parseInt(loadTemp[4]);
				k=5;
				for(i=0;i<100;i++){
					unitName[i]=loadTemp[k++];
				}
				for(i=0;i<100;i++){
					for(j=0;j<30;j++){
						unitSt[i][j]=Integer.parseInt(loadTemp[k++]);
					}
				}
				getExp=Integer.parseInt(loadTemp[k++]);
				for(i=0;i<30;i++){
					getItems[i]=Integer.parseInt(loadTemp[k++]);
				}
				for(i=0;i<30;i++){
					getNums[i]=Integer.parseInt(loadTemp[k++]);
				}
			}else{
				popAlert("データ取得エラー","condLoad\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
		// Set even when no row was found and the alert was shown.
		unitDataSaveStartFlg=true;
	}

	public void free(){
		logD("MainScene_free_start");

		// The database is closed first; the handlers are only dropped from their fields below.
		db.close();
		setOnSceneTouchListener(null);
		handlerInit1=null;
		handlerInit2=null;
		handlerEnd=null;
		handlerTurnEffect1=null;
		handlerTurnEffect2=null;
		handlerBattleEffect1=null;
		handlerBattleEffect2=null;
		handlerBattleEffect3=null;
		handlerItemDrop=null;
		handlerUnitMove=null;
		handlerClearEffect=null;
		handlerBattleEndEffect=null;
		handlerFireworks1=null;
		handlerFireworks2=null;
		clearEntityModifiers();

		logD("MainScene_free_end");
	}

}
