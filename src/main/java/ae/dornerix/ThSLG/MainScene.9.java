package ae.dornerix.ThSLG;
import android.database.Cursor;
import android.database.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Battle scene; clearResult turns the field into the reward screen and saves the outcome of a
 * cleared quest.
 */
public class MainScene extends KeyListenScene
	implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	private int battleMode;

	private Text infoText;
    private StringBuilder tmpStr;
    private ButtonSprite buttonOk;
    private Font fontWhite;

	// 一時保存変数
	private int userExp;
	private int userDifficult;
	private int userStone;
	private int userQuestStatus;
	private int userEtc5;
	private int questId;

	private int getExp;

    private int firstPrizeId;
    private int firstPrizeNum;

	private int[] getItems;
	private int[] getNums;

	private SQLiteDatabase db;

	// 入手アイテム等
	private Sprite informationBox;
	private ArrayList<Sprite> cellFrame;
	private Sprite cellFrameBg;
	private Sprite topHeaderImg;

	private int cellFrameNum;
	private int cellFrameMax;

	/**
	 * Builds the reward text and icons, then writes items, quest record, user row, battle-save
	 * reset and stone log in one transaction. A SQLException rolls all of them back, but the
	 * rewards stay on screen.
	 */
	private void clearResult(){
		logD("MainScene_clearResult");

		// Taken before any stones are added, so the stone log records the count before and after.
		int userStoneBackup = userStone;

		String userUpadteSql;
		String questSql = "empty";

		// 最大30件分の更新SQLを保持する
		String[] itemSql = new String[30];
		// "empty" marks an unused slot, and the write loop skips those slots.
		for(int i = 0; i < 30; i++) itemSql[i] = "empty";

        // Field sprites are detached first so the reward layer is drawn on a cleared screen.
        controlButtonClose();
        autoBattleClose();
        headerStatusTextClose();
        unitImgClose();
        battleClose();
        cellSelected.setAlpha(0f);

		// 報酬表示レイヤーに変更
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);
		attachChild(informationBox);

		// 進行フラグの更新
		if(userEtc5 < 10) userEtc5 = 10;
		if(questId == 10102 && userEtc5 <= 11) userEtc5 = 12;
		if(questId == 10302 && userEtc5 <= 20) userEtc5 = 21;
		if(userEtc5 == 30) userEtc5 = 31;

		// ユーザーの状態を更新
		if(userDifficult < 2) userDifficult = 2;

		// クエストの状態を参照して更新処理を実施
		boolean firstFlg = false;
		// 初回クリア報酬で石を得たときだけ石の獲得ログを残す
		boolean stoneLogFlg = false;

		String sql = "SELECT u.diff FROM user_quest_t u WHERE u.quest_id=" + questId;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			if(c.moveToFirst()){
				// すでについているデータより難易度が高い場合は更新
				if(c.getInt(0) < userDifficult){
					questSql = "UPDATE user_quest_t SET diff=" + userDifficult + " WHERE quest_id=" + questId;
					// 難易度2からルナティックに更新したときは報酬2倍
					if(c.getInt(0) == 2 && userDifficult == 4) firstPrizeNum *= 2;
				}else{
					firstPrizeId = 0;
					firstPrizeNum = 0;
				}

			}else{
				// クリアしたデータを登録
				questSql = "INSERT INTO user_quest_t (quest_id, diff) VALUES (" + questId + ", " + userDifficult + ")";
				// First clear scales the prize by difficulty. For example, 5 becomes 15 at
				// difficulty 4 and 10 at difficulty 3.
				firstFlg = true;

				// 初報酬がある場合は追加処理
				if(userDifficult == 4) firstPrizeNum *= 3;
				else if(userDifficult == 3) firstPrizeNum *= 2;

			}
		} finally {
			if(null != c) c.close();
		}


		tmpStr.setLength(0);

		if(userDifficult == 4){
			// For example, 1,200 Exp becomes 12,000 at difficulty 4 and 3,600 at difficulty 3.
			getExp *= 10;
		}else if(userDifficult == 3){
			getExp *= 3;
		}

		userExp += getExp;
		if(99999999 < userExp) userExp = 99999999; // 経験値の上限

		if(userDifficult == 4) tmpStr.append("\u25a0クエストクリア！\n\u3000【ルナティックボーナス：経験値10倍/アイテムドロップ3倍】\n・");
		else if(userDifficult == 3) tmpStr.append("\u25a0クエストクリア！\n\u3000【ハードボーナス：経験値3倍/アイテムドロップ2倍】\n・");
		else tmpStr.append("\n\u25a0クエストクリア！\n・");

		tmpStr.append(String.format("%,d",getExp) + "の経験値を獲得！（貯蓄Exp：" + String.format("%,d", userExp) + "）");

		// i is shared by itemSql and cellFrame. Stone entries keep "empty" in itemSql but still
		// get an icon row.
		int i = 0;
		for(int p = 0; p < 30; p++){
			if(getItems[p] != 0){
				int ownNum = getItemNum(getItems[p]);
				tmpStr.append("\n\u3000" + getItemName(getItems[p]) + "を" + getNums[p] + "個獲得！" + "（" + ownNum + "→" + (ownNum + getNums[p]) + "）");

				// アイテムID1（石）は所持数に直接加算
				if(getItems[p] == 1) userStone += getNums[p];
				else itemSql[i] = itemSendSql(getItems[p], getNums[p]);

				// Icons stack 24 px apart from y 92, so the third icon sits at y 140.
				cellFrame.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + getItems[p] + ".png"));
					cellFrame.get(i).setPosition(60f, 92 + i * 24);
					attachChild(cellFrame.get(i));

					i++;
			}
		}

		// 初回クリアアイテムの処理
		if(firstPrizeId != 0){
			// The first-clear prize adds text and SQL but no icon. A stone prize only sets the log
			// flag.
			tmpStr.append("\n\u2605初クリア報酬：" + getItemName(firstPrizeId) + "を" + firstPrizeNum + "個獲得！");
			if(firstPrizeId == 1){
				userStone += firstPrizeNum;
				stoneLogFlg = true;
			}
			else{
				itemSql[i] = itemSendSql(firstPrizeId, firstPrizeNum);
				i++;
			}
		}
		cellFrameNum = i;
		// cellFrameMax keeps the largest icon count seen so far.
		if(cellFrameMax < i) cellFrameMax = i;

		// ストーリー解放をお伝えする
		if(firstFlg){
			if(questId == 11203) tmpStr.append("\n\n＞エリア１各地のチャレンジクエストが開放されました！");
			else if(questId == 21303) tmpStr.append("\n\n＞エリア２各地のチャレンジクエストが開放されました！");
			else if(questId == 31003) tmpStr.append("\n\n＞エリア３各地のチャレンジクエストが開放されました！");
			else if(questId == 41003) tmpStr.append("\n\n＞エリア４各地のチャレンジクエストが開放されました！");
			else if(questId == 51003) tmpStr.append("\n\n＞エリア５各地のチャレンジクエストが開放されました！");

			else if(questId == 61203) tmpStr.append("\n\n＞エリア６各地のチャレンジクエストが開放されました！");
			else if(questId == 70805) tmpStr.append("\n\n＞エリア７各地のチャレンジクエストが開放されました！");
			else if(questId == 81001) tmpStr.append("\n\n＞エリア８各地のチャレンジクエストが開放されました！\n＞「エリア9-幻想郷東端/魔界」が開放されました！");
			else if(questId == 91303) tmpStr.append("\n\n＞エリア９各地のチャレンジクエストが開放されました！");
			else if(questId == 101503) tmpStr.append("\n\n＞エリア１０各地のチャレンジクエストが開放されました！");
			else if(questId == 111502) tmpStr.append("\n\n＞エリア１１各地のチャレンジクエストが開放されました！\n＞「エリア14-精霊界」が開放されました！");
			else if(questId == 120903) tmpStr.append("\n\n＞エリア１２各地のチャレンジクエストが開放されました！");
			else if(questId == 130803) tmpStr.append("\n\n＞エリア１３各地のチャレンジクエストが開放されました！");
			else if(questId == 141203) tmpStr.append("\n\n＞エリア１４各地のチャレンジクエストが開放されました！");

			else if(questId == 21102) tmpStr.append("\n\n＞エリア１東部-冥界のクエストが開放されました！");
			else if(questId == 10502) tmpStr.append("\n\n＞「エリア2-霧の湖付近」が開放されました！");
			else if(questId == 10602) tmpStr.append("\n\n＞「エリア3-天界」が開放されました！");
			else if(questId == 30702) tmpStr.append("\n\n＞「エリア4-月の都」が開放されました！");
			else if(questId == 20402) tmpStr.append("\n\n＞「エリア5-地底」が開放されました！");

			else if(questId == 20802) tmpStr.append("\n\n＞「エリア6-魔法の森」が開放されました！");
			else if(questId == 61102) tmpStr.append("\n\n＞「エリア7-中有の道」が開放されました！");
			else if(questId == 60702) tmpStr.append("\n\n＞「エリア8-人里付近」が開放されました！");
			else if(questId == 90602) tmpStr.append("\n\n＞「エリア10-夢幻世界」が開放されました！");
			else if(questId == 101502) tmpStr.append("\n\n＞「エリア11-異封穴」が開放されました！");

			else if(questId == 71102) tmpStr.append("\n\n＞「エリア12-彼岸」が開放されました！");
			else if(questId == 70902) tmpStr.append("\n\n＞「エリア13-異想の海溝」が開放されました！");
		}

		infoText = new Text(60f, 20f, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		// The cap is applied after every stone addition and before the save.
		if(99999999 < userStone) userStone = 99999999;

		db.beginTransaction();
		try {
			for(i = 0; i < 30; i++){
				if(!itemSql[i].equals("empty")){
					logD(itemSql[i]);
					db.execSQL(itemSql[i]);
				}
			}

			if(!questSql.equals("empty")){
				logD(questSql);
				db.execSQL(questSql);
			}

			// Reset before building the update, so user_t stores quest id 0 and status 1.
			questId = 0;
			userQuestStatus = 1;
			userUpadteSql = "UPDATE user_t SET user_exp=" + userExp + ", user_stone=" + userStone + ", user_quest_id=" + questId + ", user_quest_status=" + userQuestStatus + ", user_etc_5=" + userEtc5;
			logD(userUpadteSql);
			db.execSQL(userUpadteSql);

			// バトルセーブの解除
			db.execSQL("UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1");
			if(stoneLogFlg){
				Date d = new Date();
				// The day is stored as an unquoted eight-digit yyyyMMdd number.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				String sqlMonster = "INSERT INTO stone_get_log (pre_num, new_num, day) VALUES (" + userStoneBackup + ", " + userStone + ", " + sdf.format(d) + ")";
				logD(sqlMonster);
				db.execSQL(sqlMonster);
			}

			// Without this call, endTransaction discards every write above.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// 最後に OKボタンを表示
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/okIcon.png", "button/okIcon.png");
		buttonOk.setTag(99999996);
		buttonOk.setPosition(840f, 440f);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		// The button choice depends on progress: below 20 it shows the clear button, otherwise the
		// retry button.
		if(userEtc5 < 20) buttonEtc1Open("button/clear.png", "button/clear.png", 0, 0, 99999999);
		else buttonEtc1Open("button/again.png", "button/again.png", 740, 440, 99999990);

		// Set last, once the OK button and the second button exist.
		battleMode = 3002;

	}

	private void battleOpen() {
        // 上部
        topHeaderImg = getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
        topHeaderImg.setPosition(0f, 0f);
        attachChild(topHeaderImg);

        // バトルときの枠
        cellFrameBg = getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
        cellFrameBg.setPosition(0f, 0f);
        cellFrameBg.setAlpha(0.6f);
        attachChild(cellFrameBg);
    }

    /**
     * Valid only after battleOpen; before that both sprites are null.
     */
    private void battleClose() {
        topHeaderImg.detachSelf();
        cellFrameBg.detachSelf();
    }

    private ArrayList<AnimatedSprite> unitImg;
    private ArrayList<Sprite> unitAttrImg;
    private ArrayList<Sprite> unitVarBg;
    private Rectangle[] unitHpVar;

    private int[][] unitSt;
    int unitOpjectMaxNo;

    private Sprite cellSelected;

    /**
     * Walks all 100 slots, where a nonzero [1] means the slot is occupied. [5] receives the slot's
     * index into the sprite lists; empty slots also read 0, so [5] means something only where [1]
     * is nonzero.
     */
    private void unitImgOpen() {
        logD("MainScene_unitImgOpen");

        int x = 0;
        int y = 0;

        int j = 0;
        for (int i = 0; i < 100; i++) {
            unitSt[i][5] = 0;
            if (unitSt[i][1] != 0) {
                unitSt[i][5] = j;

                x = cellPosX(unitSt[i][11]);
                y = cellPosY(unitSt[i][12]);

                // キャラクター
                unitImg.add(j, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitSt[i][1] + ".png", 1, 2));
                unitImg.get(j).setPosition(x, y);
                unitImg.get(j).animate(new long[]{300, 300}, 0, 1, true);
                attachChild(unitImg.get(j));
                // Units with [13] at or below 0 are drawn faded.
                if (unitSt[i][13] <= 0) unitImg.get(j).setAlpha(0.4f);

                // バック
                unitVarBg.add(j, getBaseActivity().getResourceUtil().getSprite("battle/varBg.png"));
                unitVarBg.get(j).setAlpha(1f);
                unitVarBg.get(j).setPosition(x, y + 58);
                attachChild(unitVarBg.get(j));

                // Hp (リミットカット状態はMAX)
                float percentage;
                // When [3] is at or below [2], the bar is drawn full.
                if (unitSt[i][3] <= unitSt[i][2]) percentage = 1f;
                else percentage = getVarWidth(unitSt[i][2], unitSt[i][3]);

                // The width is 62 px scaled and rounded. For example, 0.5 gives 31 px.
                unitHpVar[j] = new Rectangle(x + 1, y + 59, (float) Math.round(62 * percentage), 4f, getBaseActivity().getVertexBufferObjectManager());
                // At 20% or less the bar turns yellow.
                if (percentage <= 0.2) unitHpVar[j].setColor(1f, 0.918f, 0.365f);
                else unitHpVar[j].setColor(0.051f, 0.941f, 0.145f);
                unitHpVar[j].setAlpha(0.6f);
                attachChild(unitHpVar[j]);

                // 属性
                unitAttrImg.add(j, getBaseActivity().getResourceUtil().getSprite("attr/" + unitSt[i][10] + ".png"));
                unitAttrImg.get(j).setPosition(x, y);
                attachChild(unitAttrImg.get(j));

                if (unitSt[i][0] == 0) unitImg.get(j).setFlippedHorizontal(true);
                else unitImg.get(j).setFlippedHorizontal(false);

                j++;
                // unitImgClose relies on this count.
                unitOpjectMaxNo = j;
            }
        }
    }

    private void unitImgClose() {
        // This detaches only the first unitOpjectMaxNo entries; the lists and the array are not
        // cleared.
        for (int j = 0; j < unitOpjectMaxNo; j++) {
            unitImg.get(j).detachSelf();
            unitVarBg.get(j).detachSelf();
            unitHpVar[j].detachSelf();
            unitAttrImg.get(j).detachSelf();
        }
    }

}
