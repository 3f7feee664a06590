package ae.dornerix.ThSLG;
import android.database.Cursor;
import android.database.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBounceOut;

// メニュー画面
//--------------------------------------------------------------------------
// MenuでKeyListenSceneを継承。これでキーリスナーを使用します。
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

    private SQLiteDatabase db;//SQLCipher

    private Sprite statusBox, tmpSprite, areaMap;
    private ButtonSprite buttonOk;
    private ArrayList<ButtonSprite> buttonList;
    private ArrayList<Sprite> iconList, shadowList, dispBallImg;
    private ArrayList<AnimatedSprite> confirmUnitList;
    private Text infoText0, infoText1;
    private Rectangle cartain, cartain2;
    private Font fontWhite, fontWhiteMiddle;
    // 効果音
    private Sound cancellSound, itemUseSound;

    private int buttonNum ,targetId, partyNo;
    private int buttonListMax, shadowListMax, iconListMax, confirmUnitListMax;
    private int userStone;
    private int menuMode, userEtc5 ,areaSelect;
    private boolean dispBallFlg, dispBallImgFlg, statusBoxFlg, tmpSpriteFlg
            , infoText0Flg, infoText1Flg, newUnitGetMultiFlg, areaMapFlg
            , effectExeFlg;
    int [] duplicateFlg;//複数ガチャのダブリフラグ

    TimerHandler handlerUnitDisp1, handlerUnitDisp2;

    //--------------------------------------------------------------------------
    // ユニット召喚（複数）
    //--------------------------------------------------------------------------
    private void newUnitGetStoneExeMulti(){

        // These are the counts before the draw. The result text shows them as "before→after" using
        // addOrb1 and addOrb2.
        int orbNum1 = 0, orbNum2 = 0;
        // 今回の召喚で増える霊珠の数
        int addOrb1 = 0, addOrb2 = 0;

        // 石チェック
        if(this.userStone < 100) {
            cancellSound.play();
            menuGachaMainOpen();
        }
        else {

            // 霊珠の所持数取得
            orbNum1 = getItemNum(11);//奇跡の霊珠
            orbNum2 = getItemNum(12);//天元の霊珠
            // The timer callback reads these slots to choose between orb icon and new-unit reveal.
            // Stale values from an earlier draw would mark new units as duplicates.
            for (int i_j = 0; i_j < 10; i_j++) {
                duplicateFlg[i_j] = 0;
            }
            effectExeFlg = true;

            // メッセージボックス表示ここから
            newUnitGetMultiFlg = true;
            areaMap = this.getBaseActivity().getResourceUtil().getSprite("bg/area/"+ areaSelect +".png");
            areaMap.setPosition(0, 0);
            this.attachChild(areaMap);
            areaMapFlg = true;

            //カーテンで背景を暗く
            cartain2 = new Rectangle(0, 0, 960, 100, this.getBaseActivity().getVertexBufferObjectManager());
            cartain2.setColor(0f, 0f, 0f);
            cartain2.setAlpha(0.6f);
            this.attachChild(cartain2);

            infoText1 = new Text(310, 28, fontWhiteMiddle, "新ユニット獲得！", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(infoText1);
            infoText1Flg = true;
            // ここまで


            int i_x = 112, y_x = 146;
            for (int i_i = 0; i_i < 10; i_i++) {

                int randChar5 = newUnitIdCheck();
                int rare=getUnitRare(randChar5);

                // ユニット所持チェック
                String getUnitIdSQL_b = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id="
                        + randChar5;
                Cursor crUnitSQL_b = null;
                try {
                    crUnitSQL_b = this.db.rawQuery(getUnitIdSQL_b, null);
                    if(crUnitSQL_b.moveToFirst()) {
                        // ユニットあった場合=霊珠に変換
                        if(11<=areaSelect) {
                            if (4 <= rare) {
                                addOrb2 += 1;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1 += 2;
                                duplicateFlg[i_i] = rare;
                            }
                        }else if(9<=areaSelect){
                            if (4 <= rare) {
                                addOrb1 += 5;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1 += 2;
                                duplicateFlg[i_i] = rare;
                            }
                        }
                        else{
                            if (4 <= rare) {
                                addOrb1 += 3;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1++;
                                duplicateFlg[i_i] = rare;
                            }
                        }
                    }
                    else{
                        // ユニット無かった場合=新獲得
                        newUnitGet(randChar5);
                    }

                } finally {
                    if (crUnitSQL_b != null) {
                        crUnitSQL_b.close();
                    }
                }


                // 確認ユニット表示
                confirmUnitList.add(i_i, this.getBaseActivity().getResourceUtil().getAnimatedSprite("charam/"+ randChar5 +".png", 1, 2));
                confirmUnitList.get(i_i).setPosition(i_x, y_x);
                confirmUnitList.get(i_i).animate(new long[] {300, 300}, 0, 1, true);
                // Units start invisible. The 1.3 s timer fades new units in or shows duplicates at
                // 0.4 alpha.
                confirmUnitList.get(i_i).setAlpha(0);
                this.attachChild(confirmUnitList.get(i_i));

                // The grid has 5 columns, 168 px apart, starting at x=112. After index 4 the
                // second row starts 160 px lower, so x runs 112, 280, 448, 616, 784.
                i_x += 168;
                if(i_i==4) {
                    i_x = 112;
                    y_x += 160;
                }

                // ガチャのログ作成
                Date date = new Date();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                String insertLogSQL = "INSERT INTO stone_use_log (unit_id, new_num, day) VALUES"
                                +" ("+ randChar5 +", "+ this.userStone +", "+ sdf1.format(date) +")";
                logD(insertLogSQL);
                db.execSQL(insertLogSQL);
            }

            // itemSend is called only for a nonzero total, once per orb type rather than once per
            // duplicate.
            if(0 != addOrb1|| 0 != addOrb2){
                if(0 != addOrb1){
                    itemSend(11, addOrb1);
                }
                if(0 != addOrb2){
                    itemSend(12, addOrb2);
                }
            }
            if(confirmUnitListMax < 10) {
                confirmUnitListMax = 10;
            }


            this.userStone -= 100;
            // ユーザの石数減らして保存
            if (this.userStone<0){
                this.userStone=0;
            }
            // No WHERE clause, so every row of user_t is set to the new count.
            String updUserSQL = "UPDATE user_t SET user_stone="+ this.userStone;
            logD(updUserSQL);
            this.db.execSQL(updUserSQL);


            //　球体ダミーの表示
            dispBallImgFlg = true;
            // Balls drop from y_d to y_d+350 over 2 s: the top row goes -184 to 166 and the bottom
            // row -24 to 326. The MoveModifier starts from y_d, not from the y of 0 set on the
            // next lines.
            int i_dbi = 112, y_d = -184;
            for (int i_j = 0; i_j < 10; i_j++) {
                dispBallImg.add(i_j, this.getBaseActivity().getResourceUtil().getSprite("common/ball.png"));
                dispBallImg.get(i_j).setPosition(i_dbi, 0);
                this.attachChild(dispBallImg.get(i_j));
                dispBallImg.get(i_j).registerEntityModifier(
                        new MoveModifier(2, dispBallImg.get(i_j).getX(), dispBallImg.get(i_j).getX(), y_d, y_d + 350, EaseBounceOut.getInstance()));

                i_dbi += 168;
                if (i_j == 4) {
                    i_dbi = 112;
                    y_d += 160;
                }
            }
            dispBallFlg = true;


            // Fires once after 1.3 s, while the balls are still bouncing. It fades them out and
            // reveals the units underneath.
            handlerUnitDisp1 = new TimerHandler(1.3f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    itemUseSound.play();

                    for(int j = 0; j < 10; j++){//全てのballを消す
                        dispBallImg.get(j).registerEntityModifier(new FadeOutModifier(0.5f));
                    }

                    int i_icon = 112, y_c = 194;
                    for (int i_i = 0; i_i < 10; i_i++) {

                            // A duplicate is recorded by its rarity, so any nonzero value counts
                            // as already owned. Only a rarity of 0 would be shown as a new unit.
                            if (duplicateFlg[i_i]!=0){// 既にユニットあった
                                // 変換された霊珠のアイコンをセット
                                if(11<=areaSelect) {
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs2.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbHi.png"));
                                    }
                                }else if(9<=areaSelect){
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs2.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs5.png"));
                                    }
                                }
                                else{
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orb.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs.png"));
                                    }

                                }
                                iconList.get(i_i).setPosition(i_icon,y_c);
                                confirmUnitList.get(i_i).registerEntityModifier(new ScaleModifier(0.5f,0f,2f));
                                confirmUnitList.get(i_i).setAlpha(0.4f);

                            }else{ // 新規獲得
                                // アイコンは空、ユニットをフェードイン
                                iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/clear.png"));
                                iconList.get(i_i).setPosition(0,0);
                                confirmUnitList.get(i_i).registerEntityModifier(new ParallelEntityModifier(new FadeInModifier(0.5f), new ScaleModifier(0.5f,0f,2f) ));
                            }
                            attachChild(iconList.get(i_i));


                        i_icon += 168;
                        if(i_i==4) {
                            i_icon = 112;
                            y_c += 160;
                        }
                    }

                    if(iconListMax < 10) {
                        iconListMax = 10;
                    }

                    // 白いカーテンでフラッシュさせる
                    cartain = new Rectangle(0, 0, 960,
                            540, getBaseActivity().getVertexBufferObjectManager());
                    cartain.setColor(1.0f, 1.0f, 1.0f);
                    cartain.setAlpha(0.0f);
                    attachChild(cartain);
                    cartain.registerEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.2f),new FadeOutModifier(0.2f)));



                }
            });
            this.registerUpdateHandler(handlerUnitDisp1);


            // After 2 s the OK button appears and effectExeFlg is cleared. The flag stays true for
            // the whole effect.
            handlerUnitDisp2 = new TimerHandler(2.0f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    buttonOkOpen("button/okIconWide.png", "button/okIconWide.png",0,100,1000);
                    effectExeFlg = false;
                }
            });
            this.registerUpdateHandler(handlerUnitDisp2);


            //石の結果表示
            if (0 != addOrb2) {//天元
                statusBox = this.getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                statusBox.setPosition(0, 440);

                infoText0 = new Text(20, 454, fontWhite, "召喚済みユニットは霊珠に変換されました。\n" +
                        "◆奇跡の霊珠："+ orbNum1 +"→"+ (orbNum1 + addOrb1) +"\n" +
                        "◆天元の霊珠："+ orbNum2 +"→"+ (orbNum2 + addOrb2), new TextOptions(HorizontalAlign.LEFT),
                        this.getBaseActivity().getVertexBufferObjectManager());
            }
            else{
                // With no duplicates, a transparent sprite and empty text are still created, so
                // statusBox and infoText0 always exist for close.
                if(0==addOrb1 && 0==addOrb2) {
                    statusBox = this.getBaseActivity().getResourceUtil().getSprite("common/clear.png");
                    statusBox.setPosition(0, 0);
                    infoText0 = new Text(0, 0, fontWhite, "",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
                }
                else{
                    statusBox = this.getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                    statusBox.setPosition(0, 440);
                    infoText0 = new Text(60, 454, fontWhite, "召喚済みユニットは\n" +
                            "奇跡の霊珠に変換されました。\n" +
                            "◆所持数："+ orbNum1 +"→"+ (orbNum1 + addOrb1), new TextOptions(HorizontalAlign.LEFT),
                            this.getBaseActivity().getVertexBufferObjectManager());
                }
            }
            this.attachChild(statusBox);
            statusBoxFlg = true;
            this.attachChild(infoText0);
            infoText0Flg = true;

            // Advances only from 22 to 23. Any other value is left unchanged.
            if(22 == userEtc5){
                userEtc5 = 23;
                db.execSQL("UPDATE user_t SET user_etc_5=23;");
            }

        }

    }


    /**
     * Expects the 1.3 s timer to have run, since cartain and the iconList entries are created
     * there. Sprites are detached but stay in their lists.
     */
    private void newUnitGetStoneExeMultiClose(){
        // 最後のメッセージ表示ここまで
        for(int i=0; i<10; i++) {
            dispBallImg.get(i).detachSelf();
            confirmUnitList.get(i).detachSelf();
            iconList.get(i).detachSelf();
            dispBallFlg = false;
        }

        areaMap.detachSelf();
        cartain.detachSelf();
        cartain2.detachSelf();
        statusBox.detachSelf();
        infoText0.detachSelf();
        infoText1.detachSelf();
        buttonOk.detachSelf();
        this.unregisterTouchArea(buttonOk);
        newUnitGetMultiFlg = false;

    }


    //--------------------------------------------------------------------------
    // メニューパーティ一覧表示画面
    //--------------------------------------------------------------------------
    private void menuPartyListOpen(int ModeNo, int menuNo, boolean button3flg){

        int iRowFlg = 0;
        int mLeft = 60, mTop = 80;
        int u_id = 0;

        String uImgPath = "";

        menuMode = 42;

        // Mode 3 copies party targetId into party menuNo slot by slot, then falls through to the
        // plain selection list as mode 0.
        if (ModeNo == 3){

            this.db.beginTransaction();
            try {
                // 編成変更を実際に挿入する
                String copyPartySQL = "SELECT p.sort_no, p.unit_id FROM user_party_t p WHERE p.party_no="+ targetId;
                logD(copyPartySQL);
                Cursor crCopyPartySQL = null;

                try {
                    crCopyPartySQL = this.db.rawQuery(copyPartySQL, null);
                    while(crCopyPartySQL.moveToNext()){

                        // ユニット編成作成
                        String insUserPartySQL = "UPDATE user_party_t SET unit_id="
                                +crCopyPartySQL.getInt(1)+" WHERE party_no="+menuNo+" AND sort_no="
                                +crCopyPartySQL.getInt(0);

                        db.execSQL(insUserPartySQL);
                    }
                } finally {
                    if (crCopyPartySQL != null) {
                        crCopyPartySQL.close();
                    }
                }

                // On SQLException this line is skipped, so endTransaction rolls back every slot
                // copied so far.
                this.db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                this.db.endTransaction();
            }


            targetId = 0;
            ModeNo = 0;
        }


        if(ModeNo == 0){
            titleBoxOpen("パーティー選択",0);
        }
        else if(ModeNo == 1){
            titleBoxOpen("コピー元パーティーを選択",0);
        }
        else if(ModeNo == 2){
            titleBoxOpen("コピー先パーティーを選択",0);
        }

        logD("SELECT p.party_no FROM user_party_t p LEFT OUTER JOIN user_unit_t u ON p.unit_id=u.unit_id WHERE p.sort_no=1 ORDER BY p.party_no ASC");
        Cursor crUnitPartySQL = null;

        try {

            // sort_no=1 yields one row per party. The LEFT JOIN keeps parties whose first slot has
            // no unit.
            crUnitPartySQL = this.db.rawQuery("SELECT p.party_no FROM user_party_t p LEFT OUTER JOIN user_unit_t u ON p.unit_id=u.unit_id WHERE p.sort_no=1 ORDER BY p.party_no ASC", null);

            while(crUnitPartySQL.moveToNext()){


                int rowPartyNo = crUnitPartySQL.getInt(0);

                // Reset for each party, so a party with no units shows chara/0.png instead of the
                // previous party's image.
                uImgPath = "chara/0.png";

                shadowList.add(iRowFlg, this.getBaseActivity().getResourceUtil().getSprite("common/shadow.png"));
                shadowList.get(iRowFlg).setPosition((mLeft-4), (mTop+46));
                this.attachChild(shadowList.get(iRowFlg));

                // メイン画像変更
                String sqlUnitImgPath = "SELECT p.unit_id FROM user_party_t p WHERE p.party_no="+ rowPartyNo +" AND p.unit_id<>0 ORDER BY p.sort_no DESC";
                logD(sqlUnitImgPath);
                Cursor crUnitImgPathSQL = null;

                try {

                    crUnitImgPathSQL = this.db.rawQuery(sqlUnitImgPath, null);
                    if(crUnitImgPathSQL.moveToFirst()) {
                        u_id = crUnitImgPathSQL.getInt(0);
                        uImgPath = "chara/"+ u_id +".png";
                    }
                } finally {
                    if (crUnitImgPathSQL != null) {
                        crUnitImgPathSQL.close();
                    }
                }

                buttonList.add(iRowFlg, this.getBaseActivity().getResourceUtil().getButtonSprite(uImgPath, uImgPath));

                buttonList.get(iRowFlg).setPosition(mLeft,mTop);
                // The tag holds the mode in the ten-millions place plus the party number. Example:
                // mode 1, party 4 gives 20000004. Party numbers must stay below 10000000 to
                // decode.
                if(ModeNo == 0) {
                    buttonList.get(iRowFlg).setTag(10000000 + rowPartyNo);
                }
                else if(ModeNo == 1) {
                    buttonList.get(iRowFlg).setTag(20000000 + rowPartyNo);
                }

                else {
                    buttonList.get(iRowFlg).setTag(30000000 + rowPartyNo);
                }

                buttonList.get(iRowFlg).setOnClickListener(this);

                this.attachChild(buttonList.get(iRowFlg));

                this.registerTouchArea(buttonList.get(iRowFlg));

                // While choosing a destination, the chosen source party blinks.
                if(ModeNo == 2) {
                    if(rowPartyNo == targetId) {
                        buttonList.get(iRowFlg).registerEntityModifier(new LoopEntityModifier(
                                new SequenceEntityModifier(
                                        new FadeOutModifier(0.5f),
                                        new FadeInModifier(0.5f))));
                    }
                }


                // Six buttons per row, 90 px apart from x=60, with rows 80 px apart from y=80. The
                // 7th party (index 6) sits at (60,160).
                iRowFlg++;
                mLeft += 90;
                if(iRowFlg % 6 == 0) {
                    mTop += 80;
                    mLeft = 60;
                }

            }

        } finally {
            if (crUnitPartySQL != null) {
                crUnitPartySQL.close();
            }
        }


        // The Max fields keep the largest count ever shown, not the current one.
        buttonNum = iRowFlg;
        if(buttonListMax < iRowFlg) {
            buttonListMax = iRowFlg;
        }
        if(shadowListMax < iRowFlg) {
            shadowListMax = iRowFlg;
        }

        //カーソル表示
        tmpSprite = this.getBaseActivity().getResourceUtil().getSprite("common/selectCursor.png");

        if(ModeNo == 0) {
            tmpSprite.setPosition((partyNo % 6 * 90) + 60, ((partyNo - partyNo % 6) * 80) + 80);
            tmpSprite.setAlpha(1);
        }
        else{
            tmpSprite.setPosition(0, 0);
            tmpSprite.setAlpha(0);
        }
        attachChild(tmpSprite);
        tmpSpriteFlg = true;

        if(ModeNo == 0){
            buttonEtc1Open("button/back.png", "button/back.png",640,460,1000);
            if(button3flg){
                buttonEtc2Open("button/party/copy.png", "button/party/copy.png",765,460,1001);
            }else{
                // When copying is not offered, a transparent button at the origin keeps the second
                // button slot filled.
                buttonEtc2Open("button/clear.png", "button/clear.png",0,0,99999997);
            }
        }
        else{
            buttonEtc1Open("button/back.png", "button/back.png",640,460,1000);
            buttonEtc2Open("button/stop.png", "button/stop.png",770,460,1002);
        }

    }

}
