package ae.dornerix.ThSLG;
import android.database.Cursor;
import java.text.SimpleDateFormat;
import java.util.Date;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements
        IOnSceneTouchListener, ButtonSprite.OnClickListener {

    private AnimatedSprite newUnitIcon;

    private Sprite areaMap;
    private Sprite statusBox;
    private Text infoText0;
    private Text infoText1;
    private Rectangle cartain;
    private Sprite unitIllust;
    private Sprite tmpSprite;
    private Sprite rankSprite;
    private ButtonSprite buttonOk;

    private boolean areaMapFlg = false;
    private boolean statusBoxFlg = false;
    private boolean infoText0Flg = false;
    private boolean infoText1Flg = false;
    private boolean rankSpriteFlg = false;
    private boolean unitIllustFlg = false;
    private boolean tmpSpriteFlg = false;

    private int userStone;

    private Font fontWhite;
    private Font fontWhiteMiddle;

    private int areaSelect;

    private boolean newUnitGetFlg = false;

    private boolean effectExeFlg = false;

    private SQLiteDatabase db;
    TimerHandler scoutHandler;

    /**
     * Starts a scout: shows the area map, fades in a white curtain, then after 0.6 s adds a new
     * unit or converts a duplicate into items, takes the stones, logs the use and shows the
     * result.
     */
    private void newUnitGetStoneExe() {
        effectExeFlg = true;
        newUnitGetFlg = true;

        // エリア表示
        areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
        areaMap.setPosition(0, 0);
        attachChild(areaMap);
        areaMapFlg = true;

        // カーテン
        cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
        cartain.setColor(1, 1, 1);
        attachChild(cartain);
        cartain.registerEntityModifier(new FadeInModifier(0.6f));
        // Runs after 0.6 s, the same length as the fade-in, so the result is built while the white
        // curtain is fully opaque.
        scoutHandler = new TimerHandler(0.6f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                int unitId = newUnitIdCheck();
                int unitRare = getUnitRare(unitId);

                String selectSql = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id=" + unitId;
                Cursor cur = null;
                int itemId = 0;
                int tmpNum = 0;
                int itemNum = 0;
                try {
                	cur = db.rawQuery(selectSql, null);
                	// Defaults to item 11; only area 11 or above with rarity 4 or more switches to
                	// item 12.
                	itemId = 11;
                    if (cur.moveToFirst()) {
                    	// 持ってたので召喚済みアイテムをゲット
                    	if (11 <= areaSelect) {
                    		if (4 <= unitRare) {
                    			tmpNum = 1;
                    			itemId = 12;
                    		} else {
                    			tmpNum = 2;
                    		}
                    	} else if (9 > areaSelect) {
                    		if (4 <= unitRare) {
                        		tmpNum = 3;
                        	} else {
                        		tmpNum = 1;
                        	}
                    	} else {
                    		if (4 <= unitRare) {
                                tmpNum = 5;
                            } else {
                                tmpNum = 2;
                            }
                    	}
                    	// 持ってるアイテムの数を取得
                    	itemNum = getItemNum(itemId);
                    	// アイテム追加
                    	itemSend(itemId, tmpNum);
                    } else {
                    	// 初回召喚なので、ユニット追加
                    	newUnitGet(unitId);
                    }
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
                // 石減少
                userStone = userStone - 10;
                String updateDungeonSql = "UPDATE user_t SET user_stone=" + userStone;
                logD(updateDungeonSql);
                db.execSQL(updateDungeonSql);

                // ログ出力
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // new_num holds the stone count left after this scout; day is written unquoted as
                // an eight-digit number.
                String insertSql = "INSERT INTO stone_use_log (unit_id, new_num, day)"
                		+ " VALUES (" + unitId  + ", " + userStone + ", " + sdf.format(date) + ")";
                logD(insertSql);
                db.execSQL(insertSql);

                cartain.detachSelf();
                // カーテン
                cartain = new Rectangle(0, 100, 960, 100, getBaseActivity().getVertexBufferObjectManager());
                cartain.setColor(0, 0, 0);
                cartain.setAlpha(0.6f);
                attachChild(cartain);

                // イラスト表示
                unitIllust = getBaseActivity().getResourceUtil().getSpriteIllust("charab/" + unitId + "_1.png");
                unitIllust.setPosition(-120, -300);
                attachChild(unitIllust);
                unitIllustFlg = true;

                // ユニット名
                infoText1 = new Text(20, 128,
                        fontWhiteMiddle, getUnitName(unitId),
                        new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                attachChild(infoText1);
                infoText1Flg = true;

                // アニメアイコン
                newUnitIcon = getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2);
                newUnitIcon.setPosition(214, 306);
                newUnitIcon.setScale(2);
                // Loops frames 0 and 1, 300 ms each.
                newUnitIcon.animate(new long[]{300,300}, 0, 1, true);
                attachChild(newUnitIcon);

                // レア度
                rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + unitRare + "_" + unitRare + ".png");
                rankSprite.setPosition(60, 34);
                rankSprite.setScale(2);
                attachChild(rankSprite);
                rankSpriteFlg = true;

                // tmpNum stays 0 only on a first summon; clear sprites and an empty text stand in
                // so the close step can detach every field the same way.
                if (0 == tmpNum) {
	                // なんもないときの処理
	                tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/clear.png");
	                tmpSprite.setPosition(0, 0);

	                statusBox = getBaseActivity().getResourceUtil().getSprite("common/clear.png");
	                statusBox.setPosition(0, 0);
	                infoText0 = new Text(0, 0,
	                        fontWhite, "",
	                        new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                } else {
                	statusBox = getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                    statusBox.setPosition(0, 440);

                    if (itemId == 12) {
                    	infoText0 = new Text(60, 454,
                                fontWhite, "召喚済みユニットだったため\n天元の霊珠に変換されました。\n◆所持数：" + itemNum + "→" + (itemNum + tmpNum),
                                new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                    	tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/orbHi.png");
                    } else {
                    	infoText0 = new Text(60, 454,
                                fontWhite, "召喚済みユニットだったため\n奇跡の霊珠に変換されました。\n◆所持数：" + itemNum + "→" + (itemNum + tmpNum),
                                new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                    	tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/orb.png");
                    }

                    tmpSprite.setPosition(214, 354);
                    // Dims the unit icon so the orb placed over it at 214,354 stands out.
                    newUnitIcon.setAlpha(0.4f);
                }
                attachChild(tmpSprite);
                tmpSpriteFlg = true;

                attachChild(statusBox);
                statusBoxFlg = true;

                attachChild(infoText0);
                infoText0Flg = true;

                // OKボタン
                buttonOkOpen("button/okIconWide.png",
                        "button/okIconWide.png", 0, 100, 1000);
                // Cleared only after every result entity is attached.
                effectExeFlg = false;
            }
        });
        registerUpdateHandler(scoutHandler);
    }

    /**
     * Assumes the timer callback in newUnitGetStoneExe has run; every field detached here is
     * assigned there.
     */
    private void newUnitGetStoneExeClose() {
        areaMap.detachSelf();
        cartain.detachSelf();
        statusBox.detachSelf();
        infoText0.detachSelf();
        infoText1.detachSelf();
        unitIllust.detachSelf();
        newUnitIcon.detachSelf();
        tmpSprite.detachSelf();
        rankSprite.detachSelf();

        buttonOk.detachSelf();
        unregisterTouchArea(buttonOk);
        newUnitGetFlg = false;
    }
}
