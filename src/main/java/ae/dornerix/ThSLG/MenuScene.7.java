package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener,ButtonSprite.OnClickListener {
	private int menuMode;
	private int buttonNum;
	private int buttonListMax;
	private SQLiteDatabase db;
	private int userStone;
	private int userEtc5;
	private ArrayList<ButtonSprite> buttonList;
	private ButtonSprite buttonOk;
	private Sprite headlineBox;
	private Text headlineBoxText;
	private Text itemDetailText;
	private BitmapFont bitmapFontS;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc5;
	private Sprite areaMap;
	private boolean areaMapFlg;
	private Sprite statusBox;
	private boolean statusBoxFlg;
	private boolean itemDetailTextFlg;
	private SharedPreferences.Editor editor;
	private int areaSelect;
	private Sprite tmpSprite;
	private boolean tmpSpriteFlg;
	
	/*
	 * areaメニュー画面の処理
	 */
	private void menuAreaOpen()
	{
		menuMode = 12;

		// The area row is looked up by areaSelect alone; when it is missing, the else branch
		// resets areaSelect to 1 and commits it, so the stored selection points back at area 1.
		String stmt1 = "SELECT a.area_id, a.area_name, a.area_x, a.area_y FROM area_m a WHERE a.area_id=" + areaSelect;
		logD(stmt1);
		
		Cursor c1 = null; 
		Cursor c2 = null;
		Cursor c3 = null;
		int buttonCount = 0;
		try {
			c1 = db.rawQuery(stmt1, null);
	    	if(c1.moveToFirst()){
	    		int areaX = c1.getInt(2);
	    		int areaY = c1.getInt(3);
	    		String nowArrowDirect = "U";
	    		int nowButtonX = 448;
	    		int nowButtonY = 8;
				
	    		areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
	    		areaMap.setPosition(0, 0);
	    		attachChild(areaMap);
	    		areaMapFlg = true;
	    		
	    		// タイトル
	    		headlineBoxOpen(c1.getString(1));
	    		
	    		// 周辺エリア取得
	    		int rightAreaX = areaX + 1;
	    		int leftAreaX = areaX - 1;
	    		int upAreaY = areaY + 1;
	    		int downAreaY = areaY - 1;

				// Neighbours are the four cells one step left, right, down or up on the area grid.
				// One is shown only when its pre_quest_id is 0 or that quest has a non-null diff
				// in user_quest_t.
				String stmt2 = "SELECT a.area_id, a.area_name, a.area_x, a.area_y FROM area_m a" +
						" LEFT OUTER JOIN user_quest_t p ON a.pre_quest_id=p.quest_id" +
						" WHERE ((a.area_x="+leftAreaX+" AND a.area_y="+areaY+")" +
						" OR (a.area_x="+rightAreaX+" AND a.area_y="+areaY+")" +
						" OR (a.area_x="+areaX+" AND a.area_y="+downAreaY+")" +
						" OR (a.area_x="+areaX+" AND a.area_y="+upAreaY+"))" +
						" AND (a.pre_quest_id=0 OR p.diff IS NOT NULL)";

				logD(stmt2);
				c2 = db.rawQuery(stmt2, null);
				// Every row matches exactly one of the four cells in the WHERE clause, so each row
				// sets its own direction and position before its arrow is built.
				while(c2.moveToNext()){
					int arrowX = c2.getInt(2);
					int arrowY = c2.getInt(3);
					if(areaX == arrowX && downAreaY == arrowY){
						nowArrowDirect = "D";
						nowButtonX = 448;
						nowButtonY = 468;
					}else if(areaX == arrowX && upAreaY == arrowY){
						nowArrowDirect = "U";
						nowButtonX = 448;
						nowButtonY = 8;
					}else if(leftAreaX == arrowX && areaY == arrowY){
						nowArrowDirect = "L";
						nowButtonX = 8;
						nowButtonY = 238;
					}else if(rightAreaX == arrowX && areaY == arrowY){
						nowArrowDirect = "R";
						nowButtonX = 888;
						nowButtonY = 238;
					}
					// ButtonSpriteオブジェクトを追加
					buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/arrow/arrow"+nowArrowDirect+".png", "button/arrow/arrow"+nowArrowDirect+"P.png" ));
					
					// 座標をセット
					buttonList.get(buttonCount).setPosition(nowButtonX,nowButtonY);
					// Arrow tags are 20000000 plus the neighbour area_id, e.g. area 5 gives
					// 20000005. Field buttons use the 10000000 range instead.
					buttonList.get(buttonCount).setTag(20000000 + c2.getInt(0));
					buttonList.get(buttonCount).setOnClickListener(this);
					
					// 画面に貼り付け
					attachChild(buttonList.get(buttonCount));
					
					// タッチイベントを受け付けるようにする
					registerTouchArea(buttonList.get(buttonCount));
					buttonCount++;
				}
	    		if(c2 != null){
	    			c2.close();
	    		}
				
				// エリアの中のフィールド一覧取得
				String stmt3 = "SELECT f.field_id, f.field_x, f.field_y, field_type FROM field_m f"+
							" LEFT OUTER JOIN user_quest_t q ON q.quest_id=f.pre_quest_id"+
							" WHERE f.area_id=" + areaSelect +
							" AND (f.pre_quest_id=0 OR q.quest_id IS NOT NULL)";
				logD(stmt3);
				c3 = db.rawQuery(stmt3, null);
				while(c3.moveToNext()){
					int fieldId = c3.getInt(0);
					int fieldType = c3.getInt(3);
					boolean todoFlg = false;
					boolean avoidFlg = false;
					// フィールドの中のクエスト一覧取得
					String stmt4 = "SELECT q.quest_id, p.diff FROM quest_m q" +
							" LEFT OUTER JOIN user_quest_t p ON q.quest_id=p.quest_id" +
							" LEFT OUTER JOIN user_quest_t pp1 ON q.pre_quest_id1=pp1.quest_id" +
							" LEFT OUTER JOIN user_quest_t pp2 ON q.pre_quest_id2=pp2.quest_id" +
							" WHERE q.field_id=" + fieldId +
							" AND (q.pre_quest_id1=0 OR pp1.diff IS NOT NULL)" +
							" AND (q.pre_quest_id2=0 OR pp2.diff IS NOT NULL)";
					Cursor c4 = null;
					try {
						c4 = db.rawQuery(stmt4, null);
						while(c4.moveToNext()){
							// 未クリアのクエストがあれば打ち切り
							if(c4.getString(1) == null){
								todoFlg = true;
								break;
							}else if(c4.getInt(1)<4){
								avoidFlg = true;
							}
						}
					}finally{
						if(c4 != null){
							c4.close();
						}
					}
					
					// ButtonSpriteオブジェクトを追加
					if(fieldType==1){
						if(todoFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorA.png", "button/quest/mapCursorAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorB.png", "button/quest/mapCursorBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursor.png", "button/quest/mapCursorP.png" ));
					}else if(fieldType==2){
						if(todoFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSpA.png", "button/quest/mapSpAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSpB.png", "button/quest/mapSpBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSp.png", "button/quest/mapSpP.png" ));
					}else if(fieldType==3){
						if(todoFlg)buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLastA.png", "button/quest/mapLastAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLastB.png", "button/quest/mapLastBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLast.png", "button/quest/mapLastP.png" ));
					}else if(fieldType==7){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorStop.png", "button/quest/mapCursorStopP.png" ));
					}else if(fieldType==8){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorNewUnit.png", "button/quest/mapCursorNewUnitP.png" ));
					}else if(fieldType==9){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorHint.png", "button/quest/mapCursorHintP.png" ));
					}
					
					
					// 座標をセット
					buttonList.get(buttonCount).setPosition(c3.getInt(1)-30,c3.getInt(2)-48);
					buttonList.get(buttonCount).setTag(10000000 + fieldId);
					buttonList.get(buttonCount).setAlpha(0.6f);
					buttonList.get(buttonCount).setOnClickListener(this);
					
					// 画面に貼り付け
					attachChild(buttonList.get(buttonCount));
					
					// タッチイベントを受け付けるようにする
					registerTouchArea(buttonList.get(buttonCount));
					buttonCount++;
				}
			}else{
				popAlert("データ取得エラー","menuAreaOpen\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
				areaSelect = 1;
				editor.putInt("areaSelect",areaSelect);
				editor.commit();
			}
		}finally{
			if(c1 != null){
				c1.close();
			}
			if(c2 != null){
				c2.close();
			}
			if(c3 != null){
				c3.close();
			}
		}
		
		// ステータス背景
		statusBox = getBaseActivity().getResourceUtil().getSprite("bg/areaMenuBg.png");
		statusBox.setPosition(580, 0);
		attachChild(statusBox);
		statusBoxFlg = true;
		
		// エッジボタン
		if(userEtc5 < 20){
			buttonEtc1Open("button/menu/menu1.png","button/menu/menu1.png", 690, 20, 99999997);
			buttonEtc2Open("button/menu/menu2.png","button/menu/menu2.png", 780, 20, 99999997);
			buttonEtc3Open("button/menu/menu3.png","button/menu/menu3.png", 600, 20, 99999997);
			buttonEtc4Open("button/menu/menu4.png","button/menu/menu4.png", 870, 20, 99999997);
			buttonEtc5Open("button/quest/iconMapNg.png","button/quest/iconMapNg.png", 336, -10, 99999997);
			buttonEtc1.setAlpha(0.4f);
			buttonEtc2.setAlpha(0.4f);
			buttonEtc3.setAlpha(0.4f);
			buttonEtc4.setAlpha(0.4f);
			// 矢印
			tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
    		tmpSprite.setPosition(400,54);
    		attachChild(tmpSprite);
			// Fades out for 0.5 s, then in for 0.5 s, repeating forever.
			tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f),new FadeInModifier(0.5f))));
			tmpSpriteFlg = true;
		}else{
			// システムメニューボタン作成
			buttonEtc1Open("button/menu/menu1.png","button/menu/menu1.png", 690, 20, 1001);
			buttonEtc2Open("button/menu/menu2.png","button/menu/menu2.png", 780, 20, 1002);
			buttonEtc3Open("button/menu/menu3.png","button/menu/menu3.png", 600, 20, 1003);
			buttonEtc4Open("button/menu/menu4.png","button/menu/menu4.png", 870, 20, 1004);
			buttonEtc5Open("button/quest/iconMap.png","button/quest/iconMap.png", 336, -10, 1005);
			// Only values 22 and 24 get the arrow in this branch, each at its own position.
			if(userEtc5 == 22 || userEtc5 == 24){
				// 矢印
				tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
				if(userEtc5 == 22){
					tmpSprite.setPosition(442,310);
				}else{		
		    		tmpSprite.setPosition(854,-6);
				}
	    		attachChild(tmpSprite);
				tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f),new FadeInModifier(0.5f))));
				tmpSpriteFlg = true;
			}
		}
		
		// クリスタ表示
		itemDetailText = new Text(600, 10, bitmapFontS,String.valueOf(userStone), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		// Centres the number in a 64-pixel slot from x = 600, e.g. a width of 40 gives x = 612.
		itemDetailText.setPosition(itemDetailText.getX() + (64-itemDetailText.getWidth())/2, 10);
		attachChild(itemDetailText);
		itemDetailTextFlg = true;
		
		// buttonNum is the count the close methods detach. buttonListMax keeps the highest count
		// seen so far.
		buttonNum = buttonCount;
		if(buttonListMax < buttonCount){
			buttonListMax = buttonCount;
		}
	}
	
	/*
	 * areaメニュー画面の終了
	 */
	private void menuAreaClose()
	{
		// This condition must match the ones that created tmpSprite in menuAreaOpen. Otherwise the
		// arrow stays attached, or the detach runs on a sprite this screen never attached.
		if(userEtc5 < 20 || userEtc5 == 22 || userEtc5 == 24){
			tmpSprite.detachSelf();
		}
		areaMap.detachSelf();
		
		headlineBox.detachSelf();
		headlineBoxText.detachSelf();
		
		statusBox.detachSelf();
		
		// ButtonSpriteオブジェクトを削除
		for(int i=0; i < buttonNum; i++){
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
		}
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		unregisterTouchArea(buttonEtc3);
		buttonEtc4.detachSelf();
		unregisterTouchArea(buttonEtc4);
		buttonEtc5.detachSelf();
		unregisterTouchArea(buttonEtc5);
		
		// クリスタ表示
		itemDetailText.detachSelf();
		
	}
	
	/*
	 * Mini Mapメニュー画面の処理
	 */
	private void menuMiniMapOpen()
	{
		menuMode = 15;

		// エリア一覧取得
		String stmt1 = "SELECT m.area_id, m.area_x, m.area_y, m.pre_quest_id, u.diff FROM area_m m" +
				" LEFT OUTER JOIN user_quest_t u ON m.pre_quest_id=u.quest_id";
		logD(stmt1);
		Cursor c1 = null;
		try {
			c1 = db.rawQuery(stmt1, null);
			int buttonCount = 0;
			while(c1.moveToNext()){
				int nextId = 0;
				// Locked areas fall back to id 0. They get image bg/areaS/0.png and tag 99999997
				// instead of 10000000 plus area_id.
				if(c1.getInt(3) == 0 || c1.getString(4) != null){
					nextId = c1.getInt(0);
				}
				buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("bg/areaS/" + nextId + ".png","bg/areaS/" + nextId + ".png" ));
				// Grid to screen: x = 286 + (area_x - 99) * 130 and y = 10 + (104 - area_y) * 74.
				// Area (99, 104) sits at (286, 10), and (100, 103) at (416, 84). A higher area_y
				// is drawn higher up, like the "U" arrow.
				buttonList.get(buttonCount).setPosition(286 + (c1.getInt(1) - 99)*130,10 + (104-c1.getInt(2))*74);
				if(nextId == 0){
					buttonList.get(buttonCount).setTag(99999997);
				}else{
					buttonList.get(buttonCount).setTag(10000000 + nextId);
				}
				buttonList.get(buttonCount).setOnClickListener(this);
				
				// 画面に貼り付け
				attachChild(buttonList.get(buttonCount));
				
				// タッチイベントを受け付けるようにする
				registerTouchArea(buttonList.get(buttonCount));
				buttonCount++;
			}
			buttonNum = buttonCount;
			if(buttonListMax < buttonCount){
				buttonListMax = buttonCount;
			}
			
		}finally{
			if(c1 != null){
				c1.close();
			}
		}
		
		// 戻るボタン作成
		buttonOkOpen("button/back.png","button/back.png",16,16,1000);
	}
	
	/*
	 * Mini Mapメニュー画面の終了
	 */
	private void menuMiniMapClose()
	{
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		// ButtonSpriteオブジェクトを削除
		for(int i=0; i < buttonNum; i++){
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
		}
	}
	
	/*****************************************************
	 * 以上メニュー表示処理
	 *****************************************************/
}
