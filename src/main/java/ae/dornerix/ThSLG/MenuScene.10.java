package ae.dornerix.ThSLG;

import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

    TimerHandler commonHandler3;

    private Sprite bgImg;
    private int partyNo;
    private ArrayList<AnimatedSprite> confirmUnitList;
    private ArrayList<Sprite> iconList;
    private Text infoText1, infoText2, infoText3, infoText4;
    private Text infoText5, infoText6, infoText7, infoText8, infoText9;
    private Sprite targetCursor, tmpSprite, unitDetailIcon;
    private Sprite areaMap, itemImg1, itemImg2, itemImg3, itemImg4, statusBox, rankSprite;
    private ButtonSprite buttonEtc1, buttonEtc2, buttonEtc3, buttonEtc4, buttonEtc5;

    private Music bgmPlay;

    private int buttonNum, userDifficult, userEtc5;
    private int menuMode, questSelect, confirmUnitListMax, iconListMax;
    private int targetUnitId, targetEnemyId;
    private int targetX, targetY;

    private Font fontBlack, fontWhite, fontYellow;

    private SQLiteDatabase db;

    private boolean tmpSpriteFlg, rankSpriteFlg, effectExeFlg, targetCursorDisposeFlg, areaMapFlg, unitDetailIconFlg, statusBoxFlg, itemImgFlg;
    private boolean infoText1Flg, infoText2Flg, infoText3Flg, infoText4Flg, infoText5Flg, infoText6Flg, infoText7Flg, infoText8Flg, infoText9Flg;

    private void menuQuestConfirmOpen() {
        menuMode = 13;

        // 敵用ステータス補正値(難易度別)
        int cpuSetting;
        // Percentage applied to enemy stats after map-level scaling. Any difficulty outside 0 to 4
        // falls back to 100, meaning no change.
        if(userDifficult == 0){
            cpuSetting = 20;
        }else if(userDifficult == 1){
            cpuSetting = 50;
        }else if(userDifficult == 2){
            cpuSetting = 100;
        }else if(userDifficult == 3){
            cpuSetting = 120;
        }else if(userDifficult == 4){
            cpuSetting = 150;
        }else{
            cpuSetting = 100;
        }

        int questImg = 0;
        int mapLv = 0;
        String sql = "SELECT q.img, q.map_lv FROM quest_m q WHERE q.quest_id=" + questSelect;
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            // If several rows match, the last one wins. With none, questImg and mapLv stay 0.
            while (cur1.moveToNext()) {
                questImg = cur1.getInt(0);
                mapLv = cur1.getInt(1);
            }
            buttonNum = 0;
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }
        // 偶数の画像番号は一つ前の奇数番号のマップ画像を使う
        if (questImg % 2 == 0) {
            questImg = questImg - 1;
        }
        this.areaMap = getBaseActivity().getResourceUtil().getSprite("bg/stage/" + questImg + ".png");
        areaMap.setPosition(0,0);
        attachChild(areaMap);
        areaMapFlg = true;

        this.statusBox = getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
        statusBox.setPosition(0,0);
        attachChild(statusBox);
        statusBoxFlg = true;

        // フレーム表示(半透明)
        this.rankSprite = getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
        rankSprite.setPosition(0,0);
        rankSprite.setAlpha(0.6f);
        attachChild(rankSprite);
        rankSpriteFlg = true;

        String name = "", vit = "", atk = "", eg = "", move = "", range = "", scope = "";
        String skill = "", skillText = "";
        // 味方のステータス取得
        if(targetUnitId != 0) {
            sql = "SELECT u.unit_id, u.name, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope" +
                    ", u.equip_1, u.equip_2, u.equip_3, u.equip_4, s.name, s.text " +
                    "FROM user_unit_t u " +
                    "LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
                    "LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
                    "WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            Cursor cur2 = null;
            try {
                cur2 = db.rawQuery(sql, null);
                if (cur2.moveToFirst()) {
                    name = cur2.getString(1);
                    vit = String.valueOf(cur2.getInt(3));
                    atk = String.valueOf(cur2.getInt(4));
                    eg = String.valueOf(cur2.getInt(5));
                    move = String.valueOf(cur2.getInt(6));
                    range = String.valueOf(cur2.getInt(7));
                    scope = String.valueOf(cur2.getInt(8));

                    // String.valueOf on a null String returns "null". When the LEFT JOIN finds no
                    // skill, that text is displayed.
                    skill = String.valueOf(cur2.getString(13));
                    skillText = String.valueOf(cur2.getString(14));

                    itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(9)+".png");
                    itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(10)+".png");
                    itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(11)+".png");
                    itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(12)+".png");

                }
            }finally {
                if (cur2 != null) {
                    cur2.close();
                }
            }
        // 敵のステータス取得
        }else if(targetEnemyId != 0) {
            sql = "SELECT m.unit_id, m.name, m.attr, m.hp, m.atk, m.def, m.move, m.range, m.scope" +
                    ", s.name, s.text " +
                    "FROM unit_m m " +
                    "LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
                    "WHERE m.unit_id=" + targetEnemyId;
            logD(sql);
            Cursor cur2 = null;
            try {
                cur2 = db.rawQuery(sql, null);
                if (cur2.moveToFirst()) {
                    name = cur2.getString(1);

                    // Base hp under 10 is shown as stored, without level or difficulty scaling.
                    if(cur2.getInt(3) < 10){
                        vit = String.valueOf(Math.round(cur2.getInt(3)));
                    }else{
                        // This one quest and enemy pair always hides hp, whatever the scaling
                        // gives.
                        if(questSelect == 81001 && targetEnemyId == 20028) {
                            vit = "?????";
                        }else {
                            // Integer arithmetic truncates after each division. With hp 250, mapLv
                            // 120 and cpuSetting 50: 250*120/100 = 300, then 300*50/100 = 150.
                            vit = String.valueOf(Math.round((cur2.getInt(3) * mapLv / 100) * cpuSetting / 100));
                            // A scaled hp of 100000 or more is hidden as "?????" instead of being
                            // shown.
                            if (100000 <=  (cur2.getInt(3) * mapLv / 100) * cpuSetting / 100) {
                                vit = "?????";
                            }

                        }
                    }
                    atk = String.valueOf(Math.round((cur2.getInt(4) * mapLv / 100) * cpuSetting / 100));
                    // Base def of 9999 or more is shown unscaled. Lower values get the same
                    // scaling as atk.
                    if(9999 <= cur2.getInt(5)) {
                        eg = String.valueOf(Math.round(cur2.getInt(5)));
                    }else{
                        eg = String.valueOf(Math.round((cur2.getInt(5) * mapLv / 100) * cpuSetting / 100));
                    }

                    move = String.valueOf(cur2.getInt(6));
                    range = String.valueOf(cur2.getInt(7));
                    scope = String.valueOf(cur2.getInt(8));

                    skill = String.valueOf(cur2.getString(9));
                    skillText = String.valueOf(cur2.getString(10));

                    itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                }
            }finally {
                if (cur2 != null) {
                    cur2.close();
                }
            }
        }else{
            itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
        }
        // The four equipment icons form a 2x2 grid of 30 px cells starting at (123, 33).
        itemImg1.setPosition(123 + 0, 33 + 0);
        itemImg2.setPosition(123 + 30, 33 + 0);
        itemImg3.setPosition(123 + 0, 33 + 30);
        itemImg4.setPosition(123 + 30, 33 + 30);
        attachChild(itemImg1);
        attachChild(itemImg2);
        attachChild(itemImg3);
        attachChild(itemImg4);
        itemImgFlg = true;


        // ステータス詳細の顔アイコン
        if(targetEnemyId != 0) {
            this.unitDetailIcon = getBaseActivity().getResourceUtil().getSprite("chara/" + targetEnemyId + ".png");
            // Enemy faces are mirrored. The enemy map sprites at 319 get the same treatment.
            unitDetailIcon.setFlippedHorizontal(true);
        }else{
            this.unitDetailIcon = getBaseActivity().getResourceUtil().getSprite("chara/" + targetUnitId + ".png");
        }
        unitDetailIcon.setPosition(37 - 5, 28);
        attachChild(unitDetailIcon);
        unitDetailIconFlg = true;

        // ユニット名
        infoText1 = new Text(0+2, 2, fontBlack, name, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

        // ステータス数値
        infoText2 = new Text(224, 4, fontYellow, vit, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText3 = new Text(224 + 10, 4 + 30, fontYellow, atk, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText4 = new Text(224 + 10, 4 + 60, fontYellow, eg, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText5 = new Text(358, 4, fontYellow, move, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText6 = new Text(358, 4 + 30, fontYellow, range, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText7 = new Text(358, 4 + 60, fontYellow, scope, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

        infoText8 = new Text(390, 4, fontYellow, skill, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText9 = new Text(390, 4 + 30, fontWhite, skillText, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());


        attachChild(infoText1);
        attachChild(infoText2);
        attachChild(infoText3);
        attachChild(infoText4);
        attachChild(infoText5);
        attachChild(infoText6);
        attachChild(infoText7);
        attachChild(infoText8);
        attachChild(infoText9);
        infoText1Flg = true;
        infoText2Flg = true;
        infoText3Flg = true;
        infoText4Flg = true;
        infoText5Flg = true;
        infoText6Flg = true;
        infoText7Flg = true;
        infoText8Flg = true;
        infoText9Flg = true;

        // 味方パーティリスト
        sql = "SELECT u.sort_no, u.unit_id, m.attr" +
                " FROM user_party_t u" +
                " LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id" +
                " WHERE u.party_no=" + partyNo + " ORDER BY u.sort_no ASC";
        logD(sql);
        int counter = 0;
        Cursor cur3 = null;
        int column = 0;
        int buttonSpriteY = 92;
        int buttonSpriteX = 0;
        try {
            cur3 = db.rawQuery(sql, null);
            while (cur3.moveToNext()) {
                int unitId = cur3.getInt(1);
                if(unitId != 0) {
                    // counter is shared with the enemy loop below, so enemies are stored after the
                    // allies in confirmUnitList and iconList.
                    confirmUnitList.add(counter, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2));
                    confirmUnitList.get(counter).setPosition(buttonSpriteX, buttonSpriteY);
                    confirmUnitList.get(counter).animate(new long[]{300, 300}, 0, 1, true);
                    attachChild(confirmUnitList.get(counter));


                    iconList.add(counter, getBaseActivity().getResourceUtil().getSprite("attr/" + cur3.getInt(2) + ".png"));
                    iconList.get(counter).setPosition(buttonSpriteX, buttonSpriteY);
                    attachChild(iconList.get(counter));

                    counter++;
                    // Counts allies only. The start button at 359 is enabled only when this is
                    // above zero.
                    column++;
                }
                // Every party row advances one slot, including empty rows with unit_id 0. Position
                // therefore follows row order, not the unit count. Seven slots fit per column: 92
                // + 7*64 = 540, so y wraps to 92 and x moves 64 right.
                buttonSpriteY += 64;
                if (540 <= buttonSpriteY) {
                    buttonSpriteY = 92;
                    buttonSpriteX += 64;
                }
            }
        }finally {
            if(cur3 != null) {
                cur3.close();
            }
        }

        // 敵パーティリスト
        sql = "SELECT q.unit_id, q.x, q.y, m.attr" +
                " FROM quest_enemy_m q" +
                " LEFT OUTER JOIN unit_m m ON q.unit_id=m.unit_id" +
                " WHERE q.quest_id=" + questSelect;
        logD(sql);
        Cursor cur4 = null;
        try {
            cur4 = db.rawQuery(sql, null);
            while (cur4.moveToNext()) {
                int unitId = cur4.getInt(0);
                if(unitId != 0) { // 空き枠は表示しない
                    int x = cur4.getInt(1);
                    int y = cur4.getInt(2);
                    int buttonSpriteStartX = 64 * x;
                    // Grid cell to pixels, 64 px per cell with a 92 px top offset. For x=2, y=3
                    // this gives (128, 284).
                    int buttonSpriteStartY = y * 64 + 92;
                    confirmUnitList.add(counter, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2));
                    confirmUnitList.get(counter).setPosition(buttonSpriteStartX, buttonSpriteStartY);
                    confirmUnitList.get(counter).animate(new long[]{300, 300}, 0, 1, true);
                    confirmUnitList.get(counter).setFlippedHorizontal(true);
                    attachChild(confirmUnitList.get(counter));

                    iconList.add(counter, getBaseActivity().getResourceUtil().getSprite("attr/" + cur4.getInt(3) + ".png"));
                    iconList.get(counter).setPosition(buttonSpriteStartX, buttonSpriteStartY);
                    attachChild(iconList.get(counter));

                    counter++;
                }
            }
        }finally {
            if(cur4 != null) {
                cur4.close();
            }
        }
        // Allies plus enemies shown. menuQuestConfirmClose detaches exactly this many entries from
        // each list.
        buttonNum = counter;

        // The Max fields keep the largest count seen across opens, never a smaller one.
        if(confirmUnitListMax < counter){
            confirmUnitListMax = counter;
        }
        if(iconListMax < counter){
            iconListMax = counter;
        }

        targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/unitSelectFrame.png");
        // Uses the same 64 px grid and 92 px offset as the enemy placement, so the cursor lines up
        // with a unit cell.
        targetCursor.setPosition(targetX*64, targetY*64+92);
        targetCursor.setAlpha(0.6f);
        attachChild(targetCursor);
        targetCursorDisposeFlg = true;


        buttonEtc1Open("button/quest/back.png", "button/quest/back.png", 691, 1,1001);
        // Below 20, the party button is dimmed and given the same action value as the disabled
        // start button. A blinking arrow is also added at 371.
        if(userEtc5 < 20) {
            buttonEtc2Open("button/quest/party.png", "button/quest/party.png", 759, 1, 99999997);
            buttonEtc2.setAlpha(0.4f);
        }else{
            buttonEtc2Open("button/quest/party.png", "button/quest/party.png", 759, 1, 1002);
        }
        buttonEtc3Open("button/quest/diff"+userDifficult+".png", "button/quest/diff"+userDifficult+".png", 827, 1,1003);
        // 味方が一人もいなければ開始不可
        if(column <= 0) {
            buttonEtc4Open("button/quest/startNg.png", "button/quest/startNg.png", 895, 1, 99999997);
        }else {
            buttonEtc4Open("button/quest/start.png", "button/quest/start.png", 895, 1, 1004);
        }

        // The status-frame button with action 1005 exists only when an ally is selected.
        if(targetUnitId == 0) {
            buttonEtc5Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
        }else {
            buttonEtc5Open("button/unit/statusFrame.png", "button/unit/statusFrame.png", 2, 2, 1005);
        }

        if(userEtc5 < 20) {
            this.tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
            tmpSprite.setPosition(750, -6);
            attachChild(tmpSprite);
            tmpSprite.setFlippedHorizontal(true);
            tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f))));
            tmpSpriteFlg = true;
        }
    }


    private void menuQuestConfirmClose() {
        // Must test the same condition as the open, since tmpSprite is attached only when userEtc5
        // < 20. userEtc5 must not change while the confirm screen is open.
        if(userEtc5 < 20) {
            tmpSprite.detachSelf();
        }
        areaMap.detachSelf();
        statusBox.detachSelf();
        rankSprite.detachSelf();
        for(int i=0; i < buttonNum; i++) {
            confirmUnitList.get(i).detachSelf();
            iconList.get(i).detachSelf();
        }
        itemImg1.detachSelf();
        itemImg2.detachSelf();
        itemImg3.detachSelf();
        itemImg4.detachSelf();
        unitDetailIcon.detachSelf();
        infoText1.detachSelf();
        infoText2.detachSelf();
        infoText3.detachSelf();
        infoText4.detachSelf();
        infoText5.detachSelf();
        infoText6.detachSelf();
        infoText7.detachSelf();
        infoText8.detachSelf();
        infoText9.detachSelf();
        targetCursor.detachSelf();

        // Detaching a button does not remove it from the scene's touch areas, so each one is also
        // unregistered.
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

    }

    // パーティユニットid取得
    private int getPartyUnitId(int y, int x) {
        // Reads the whole party and matches by position. Note the argument order is (y, x), the
        // reverse of getEnemyId.
        int targetUnitId = 0;

        String sql = "SELECT u.sort_no, u.unit_id FROM user_party_t u WHERE u.party_no=" + partyNo + " ORDER BY u.sort_no ASC";
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            while (cur1.moveToNext()) {
                int sortNo = cur1.getInt(0);
                // sort_no is laid out seven per column. For sort_no 17, x = 17 % 7 = 3 and y = (17
                // - 3) / 7 = 2. This matches the 7-row wrap in menuQuestConfirmOpen.
                int tmpX = sortNo%7;
                int tmpY = (sortNo-tmpX)/7;
                if(tmpY == y && tmpX == x){
                    targetUnitId = cur1.getInt(1);
                    break;
                }
            }
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }
        return targetUnitId;

    }

    // 敵ユニットid取得
    private int getEnemyId(int x, int y) {
        int targetUnitId = 0;
        String sql = "SELECT q.unit_id FROM quest_enemy_m q WHERE q.quest_id=" + questSelect + " AND q.x=" + x + " AND q.y=" + y ;
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            // Only the first matching unit is used. 0 is returned when the cell is empty.
            if(cur1.moveToFirst()) {
                targetUnitId = cur1.getInt(0);
            }
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }

        return targetUnitId;

    }


    // クエスト開始
    private void menuQuestStart(){
        effectExeFlg = true;
        Cursor cur3 = null;

        String sql = "SELECT q.quest_type FROM quest_m q WHERE q.quest_id=" + questSelect;
        try {
            cur3 = db.rawQuery(sql, null);
            if (cur3.moveToFirst()) {
                cur3.getInt(0);


                    // 全味方hp_nowリセット
                    sql = "UPDATE user_unit_t SET hp_now=hp;";
                    logD(sql);
                    db.execSQL(sql);

                    // 途中保存クエスト設定
                    sql = "UPDATE user_t SET user_quest_id=" + questSelect + ", user_quest_status=1;";
                    logD(sql);
                    db.execSQL(sql);

                    // セーブデータ削除
                    sql = "DELETE FROM user_battle_t WHERE 10<=user_battle_id AND user_battle_id<100";
                    db.execSQL(sql);

                // bgmPlay may not have been created, so it is checked before stopping.
                if(bgmPlay != null) {
                    bgmPlay.stop();
                }
                bgImg.registerEntityModifier(new FadeOutModifier(0.5f));
                // The 2 s delay lets the 0.5 s background fade finish before the scene is torn
                // down. Textures are reset only after destroy() and free().
                commonHandler3 = new TimerHandler(2f, new ITimerCallback()
                {
                    public void onTimePassed(final TimerHandler pTimerHandler)
                    {
                        destroy();
                        free();
                        ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                    }
                });
                registerUpdateHandler(commonHandler3);
            }
        }finally {
            if (cur3 != null) {
                cur3.close();
            }
        }

    }

}
