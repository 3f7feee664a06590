package ae.dornerix.ThSLG;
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
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

    private SQLiteDatabase db;

    // テキスト類
    private Font fontBlack;
    private Font fontWhite;
    private Font fontYellow;

    private BitmapFont bitmapFontS;

    private StringBuilder tmpStr;

    // 画像類
    private ArrayList<Sprite> iconList;
    private ArrayList<ButtonSprite> buttonList;

    private Sprite tmpSprite;
    private Sprite statusBox;
    private Text headlineBoxText;
    private Sprite headlineBox;
    private Sprite itemImg1;
    private Sprite itemImg2;
    private Sprite itemImg3;
    private Sprite itemImg4;
    private Text infoText0;
    private Text infoText2;
    private Text infoText3;
    private Text infoText4;
    private Text infoText5;
    private Text infoText6;
    private Text infoText7;
    private Text infoText8;
    private Text infoText9;
    private Sprite rankSprite;
    private Text[] statusText;
    private Sprite targetCursor;
    private Text itemDetailText;

    private int menuMode;
    private int listPageSub;
    private int listPageSubMax;

    private int targetEquipType;
    private int targetEquipId;
    private int targetUnitId;

    private int buttonListMax;
    private int iconListMax;
    private int buttonNum;

    private boolean itemImgFlg;
    private boolean headlineBoxFlg;
    private boolean infoText0Flg;
    private boolean infoText2Flg;
    private boolean infoText3Flg;
    private boolean infoText4Flg;
    private boolean infoText5Flg;
    private boolean infoText6Flg;
    private boolean infoText7Flg;
    private boolean infoText8Flg;
    private boolean infoText9Flg;
    private boolean rankSpriteFlg;
    private boolean itemDetailTextFlg;
    private boolean targetCursorDisposeFlg;
    private boolean targetCursorRotaFlg;

    /**
     * Builds the unit equipment screen. targetEquipId below 100 is a slot number 1–4; above 100 it
     * is an item id, and the list for slot N shows ids between N×100 and (N+1)×100, e.g. slot 2
     * lists 201–299. Expects buttonList and iconList to be empty on entry, because entries are
     * inserted at fixed indices 0–3 and then from 4 up.
     */
    private void menuUnitEquipOpen() {
        menuMode = 23;

        tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
        tmpSprite.setPosition(490, 420);
        this.attachChild(tmpSprite);

        statusBox = getBaseActivity().getResourceUtil().getSprite("common/headerStatusBox2.png");
        statusBox.setPosition(0, 0);
        this.attachChild(statusBox);

        headlineBox = getBaseActivity().getResourceUtil().getSprite("common/equipNowList.png");
        headlineBox.setPosition(540, 0);
        this.attachChild(headlineBox);

        headlineBoxText = new Text(558, 3, fontBlack, "装備中アイテム", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(headlineBoxText);
        headlineBoxFlg = true;

        if (targetEquipId != 0 && targetEquipId < 100) {
            targetEquipType = targetEquipId;
        }

        // 装備ボタン：セット（（ボタンとアイコン）×装備スロット数（1～4））
        for (int i = 0; i < 4; i++) {
            buttonList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/equip/equipBgEx.png", "button/equip/equipBgEx.png"));
            buttonList.get(i).setPosition((i * 100) + 568, 44);
        }

        String sql = "SELECT u.equip_1, u.equip_2, u.equip_3, u.equip_4 FROM user_unit_t u WHERE u.unit_id=" + targetUnitId;
        logD(sql);
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(0) + ".png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(1) + ".png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(2) + ".png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(3) + ".png");

                for (int i = 0; i < 4; i++) {
                    // Slot buttons get tags 2001–2004 (slot 1 → 2001).
                    buttonList.get(i).setTag((2000 + i) + 1);
                    // An empty slot cannot stay selected, so the selection is cleared here. This
                    // must run before the slot-detail query and the bottom buttons, which both
                    // read targetEquipId.
                    if (c.getInt(i) == 0) {
                        if (targetEquipId == i + 1) {
                            targetEquipId = 0;
                        }
                        iconList.add(i, getBaseActivity().getResourceUtil().getSprite("button/equip/" + (i + 1) + ".png"));
                    } else {
                        iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(i) + ".png"));
                        iconList.get(i).setScale(2);
                    }
                    iconList.get(i).setPosition((i * 100) + 588, 64);
                }
            } else {
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");

                for (int i = 0; i < 4; i++) {
                    // With no unit row, all four slot buttons share tag 99999997, the same tag as
                    // the equipFixNg button, and every icon falls back to item/0.png at the
                    // origin.
                    buttonList.get(i).setTag(99999997);
                    iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/0.png"));
                    iconList.get(i).setPosition(0, 0);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Current equipment icons along the header, 27 px apart.
        itemImg1.setPosition(431, 4);
        this.attachChild(itemImg1);
        itemImg2.setPosition(458, 4);
        this.attachChild(itemImg2);
        itemImg3.setPosition(485, 4);
        this.attachChild(itemImg3);
        itemImg4.setPosition(512, 4);
        this.attachChild(itemImg4);
        itemImgFlg = true;

        for (int i = 0; i < 4; i++) {
            registerTouchArea(buttonList.get(i));
            buttonList.get(i).setOnClickListener(this);
            this.attachChild(buttonList.get(i));
            this.attachChild(iconList.get(i));

            // Slots 0–3 get empty status texts so list entries can use the same index as their
            // button from 4 upward.
            statusText[i] = new Text(0, 0, bitmapFontS, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(statusText[i]);

            if (targetEquipType == i + 1) {
                // Blinks the slot of the current item type: 0.5 s fade out, 0.5 s fade in,
                // repeating.
                buttonList.get(i).registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f))));
            }
        }

        // These stay 0 when no unit is selected or no row is found, which gives rank/0_0.png.
        int rank = 0;
        int star = 0;

        if (targetUnitId != 0) {
            sql = "SELECT u.name, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, s.name, s.text, u.etc_2, m.rank" +
                    " FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id" +
                    " LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id" +
                    " WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            try {
                c = db.rawQuery(sql, null);
                if (c.moveToFirst()) {
                    infoText0 = new Text(14, 2, fontBlack, "Lv." + String.valueOf(c.getInt(2)) + "/" + String.valueOf(c.getInt(1)) + " " + c.getString(0), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText2 = new Text(44, 34, fontYellow, String.valueOf(c.getInt(3)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText3 = new Text(54, 64, fontYellow, String.valueOf(c.getInt(4)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText4 = new Text(54, 94, fontYellow, String.valueOf(c.getInt(5)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText5 = new Text(180, 34, fontYellow, String.valueOf(c.getInt(6)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText6 = new Text(180, 64, fontYellow, String.valueOf(c.getInt(7)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText7 = new Text(180, 94, fontYellow, String.valueOf(c.getInt(8)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText8 = new Text(214, 34, fontYellow, String.valueOf(c.getString(9)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText9 = new Text(214, 64, fontWhite, String.valueOf(c.getString(10)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    rank = c.getInt(12);
                    star = c.getInt(11);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else {
            infoText0 = new Text(0, 0, fontBlack, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText2 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText3 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText4 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText5 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText6 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText7 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText8 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText9 = new Text(0, 0, fontWhite, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        }

        this.attachChild(infoText0);
        this.attachChild(infoText2);
        this.attachChild(infoText3);
        this.attachChild(infoText4);
        this.attachChild(infoText5);
        this.attachChild(infoText6);
        this.attachChild(infoText7);
        this.attachChild(infoText8);
        this.attachChild(infoText9);
        infoText0Flg = true;
        infoText2Flg = true;
        infoText3Flg = true;
        infoText4Flg = true;
        infoText5Flg = true;
        infoText6Flg = true;
        infoText7Flg = true;
        infoText8Flg = true;
        infoText9Flg = true;

        // ユニットのランク
        rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + rank + "_" + star + ".png");
        // Each star fewer shifts the rank image right by 8 px: star 3 → x 379, star 10 → x 323.
        rankSprite.setPosition((10 - star) * 8 + 323, -1);
        this.attachChild(rankSprite);
        rankSpriteFlg = true;

        // 実際に表示されるアイテムの個数とロードするページ数を確認
        sql = "SELECT count(u.item_id) FROM user_item_t u WHERE u.num<>0 AND ";
        if (targetEquipType == 1) {
            sql += "100<u.item_id AND u.item_id<200";
        } else if (targetEquipType == 2) {
            sql += "200<u.item_id AND u.item_id<300";
        } else if (targetEquipType == 3) {
            sql += "300<u.item_id AND u.item_id<400";
        } else if (targetEquipType == 4) {
            sql += "400<u.item_id AND u.item_id<500";
        }
        logD(sql);
        int itemCount = 0;
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                itemCount = c.getInt(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // 総ページ数
        listPageSubMax = (int) Math.ceil((double) itemCount / 33);
        // The lower clamp runs first, so with no items the max of 0 wins. listPageSub then ends at
        // 0, and the offset below becomes (0 − 1) × 33 = −33.
        if (listPageSub < 1) {
            listPageSub = 1;
        }
        if (listPageSubMax < listPageSub) {
            listPageSub = listPageSubMax;
        }

        // Cleared once before both detail builders, since the item branch and the slot branch both
        // append to it.
        tmpStr.setLength(0);

        // アイテムリスト
        sql = "SELECT u.item_id, u.num, m.name, m.hp, m.atk, m.def, m.move, m.range, m.text" +
                " FROM user_item_t u LEFT OUTER JOIN equip_m m ON u.item_id=m.equip_id" +
                " WHERE ";
        if (targetEquipType == 1) {
            sql += "100<u.item_id AND u.item_id<200";
        } else if (targetEquipType == 2) {
            sql += "200<u.item_id AND u.item_id<300";
        } else if (targetEquipType == 3) {
            sql += "300<u.item_id AND u.item_id<400";
        } else if (targetEquipType == 4) {
            sql += "400<u.item_id AND u.item_id<500";
        }
        // Page 2 reads "LIMIT 33, 33", i.e. rows 34–66.
        sql += " AND u.num<>0 ORDER BY m.rank DESC, m.equip_id ASC LIMIT " + ((listPageSub - 1) * 33) + ", 33";
        logD(sql);
        int count = 0;
        // List entries start at index 4, after the four slot buttons. i ends as 4 plus the rows on
        // this page, so statusText needs room up to index 36 (4 + 33 − 1).
        int posX = 48, posY = 130, i = 4;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int tmpItemId = c.getInt(0);
                int tmpNum = c.getInt(1);
                String filename = "item/" + tmpItemId + ".png";

                buttonList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/equip/equipBg.png", "button/equip/equipBg.png"));
                buttonList.get(i).setPosition(posX, posY);
                // Item buttons are tagged 10000000 plus the item id, e.g. item 205 → 10000205.
                buttonList.get(i).setTag(10000000 + tmpItemId);
                buttonList.get(i).setOnClickListener(this);
                this.attachChild(buttonList.get(i));
                registerTouchArea(buttonList.get(i));

                iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + tmpItemId + ".png"));
                iconList.get(i).setScale(2);
                iconList.get(i).setPosition(posX + 20, posY + 20);
                this.attachChild(iconList.get(i));

                // Detail text and cursor appear only when the selected item is on the current
                // page.
                if (tmpItemId == targetEquipId) {
                    tmpStr.append("■");
                    tmpStr.append(c.getString(2));
                    tmpStr.append("（");
                    tmpStr.append(c.getInt(1));
                    tmpStr.append("個）\n");
                    // HP, attack and defence are shown as percentages; move and range as plain
                    // numbers. The line break after the stats is added only when at least one of
                    // them is nonzero.
                    if (c.getInt(3) != 0) {
                        tmpStr.append("ＨＰ：");
                        tmpStr.append(c.getInt(3));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(4) != 0) {
                        tmpStr.append("攻撃：");
                        tmpStr.append(c.getInt(4));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(5) != 0) {
                        tmpStr.append("防御：");
                        tmpStr.append(c.getInt(5));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(6) != 0) {
                        tmpStr.append("移動：");
                        tmpStr.append(c.getInt(6));
                        tmpStr.append("　");
                    }
                    if (c.getInt(7) != 0) {
                        tmpStr.append("射程：");
                        tmpStr.append(c.getInt(7));
                        tmpStr.append("　");
                    }
                    if (c.getInt(3) != 0 || c.getInt(4) != 0 || c.getInt(5) != 0 || c.getInt(6) != 0 || c.getInt(7) != 0) {
                        tmpStr.append("\n");
                    }
                    tmpStr.append(c.getString(8));
                    targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/target.png");
                    // The cursor sits 16 px up and left of the item cell.
                    targetCursor.setPosition(posX - 16, posY - 16);
                    this.attachChild(targetCursor);
                    targetCursorRotaFlg = true;
                    targetCursorDisposeFlg = true;
                }

                statusText[i] = new Text(posX, 0, bitmapFontS, String.valueOf(c.getInt(1)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                // Centers the quantity under the 64 px cell, 52 px below its top. A 20 px wide
                // count at posX 48 lands at 48 + 22 = 70.
                statusText[i].setPosition(statusText[i].getX() + (64 - statusText[i].getWidth()) / 2, posY + 52);
                this.attachChild(statusText[i]);

                i++;
                count++;
                // Wraps after every 11th item: the 12th starts a new row at x 48, y 220.
                if (count % 11 == 0) {
                    posX = 48;
                    posY += 90;
                } else {
                    posX += 80;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // targetEquipId becomes part of the column name, so only values 1–4 match the equip_1 to
        // equip_4 columns read above.
        if (targetEquipId != 0 && targetEquipId < 100) {
            sql = "SELECT i.item_id, i.num, m.name, m.hp, m.atk, m.def, m.move, m.range, m.text" +
                    " FROM user_unit_t u" +
                    " LEFT OUTER JOIN equip_m m ON u.equip_" + targetEquipId + "=m.equip_id" +
                    " LEFT OUTER JOIN user_item_t i ON m.equip_id=i.item_id" +
                    " WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            try {
                c = db.rawQuery(sql, null);
                while (c.moveToNext()) {
                    int tmpItemId = c.getInt(0);
                    int tmpNum = c.getInt(1);

                    if (tmpItemId != 0) {
                        tmpStr.append("■");
                        tmpStr.append(c.getString(2));
                        tmpStr.append("（");
                        tmpStr.append(c.getInt(1));
                        tmpStr.append("個）\n");
                        if (c.getInt(3) != 0) {
                            tmpStr.append("ＨＰ：");
                            tmpStr.append(c.getInt(3));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(4) != 0) {
                            tmpStr.append("攻撃：");
                            tmpStr.append(c.getInt(4));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(5) != 0) {
                            tmpStr.append("防御：");
                            tmpStr.append(c.getInt(5));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(6) != 0) {
                            tmpStr.append("移動：");
                            tmpStr.append(c.getInt(6));
                            tmpStr.append("　");
                        }
                        if (c.getInt(7) != 0) {
                            tmpStr.append("射程：");
                            tmpStr.append(c.getInt(7));
                            tmpStr.append("　");
                        }
                        if (c.getInt(3) != 0 || c.getInt(4) != 0 || c.getInt(5) != 0 || c.getInt(6) != 0 || c.getInt(7) != 0) {
                            tmpStr.append("\n");
                        }
                        tmpStr.append(c.getString(8));
                    }

                    // The cursor is placed for every returned row, even when the item id reads 0.
                    // It sits 16 px up and left of the slot button: slot 1 gives (552, 28) against
                    // the button at (568, 44).
                    targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/target.png");
                    targetCursor.setPosition(((targetEquipId - 1) * 100) + 552, 28);
                    this.attachChild(targetCursor);
                    targetCursorRotaFlg = true;
                    targetCursorDisposeFlg = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        itemDetailText = new Text(500, 430, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(itemDetailText);
        itemDetailTextFlg = true;

        // buttonNum counts every button added this time (4 slots plus this page's items). The two
        // max fields only grow, so they keep the largest count seen so far.
        buttonNum = i;
        if (buttonListMax < i) {
            buttonListMax = i;
        }
        if (iconListMax < i) {
            iconListMax = i;
        }

        // ＜ボタン
        buttonEtc1Open("button/arrow/arrowEquipL.png", "button/arrow/arrowEquipLP.png", 16, 460, 91);

        // ＞ボタン
        buttonEtc2Open("button/arrow/arrowEquipR.png", "button/arrow/arrowEquipRP.png", 408, 460, 92);

        // 戻るボタン
        buttonEtc3Open("button/back.png", "button/back.png", 110, 460, 1001);

        // 着脱ボタン
        if (targetEquipId == 0) {
            buttonEtc4Open("button/equipFixNg.png", "button/equipFixNg.png", 212, 460, 99999997);
        } else {
            if (targetEquipId < 100) {
                buttonEtc4Open("button/remove.png", "button/remove.png", 212, 460, 1003);
            } else {
                buttonEtc4Open("button/equipFix.png", "button/equipFix.png", 212, 460, 1002);
            }
        }

        // 売却ボタン
        if (100 < targetEquipId) {
            buttonEtc5Open("button/sale.png", "button/sale.png", 314, 460, 1005);
        } else {
            buttonEtc5Open("button/equip/unitRemove.png", "button/equip/unitRemove.png", 309, 460, 1004);
        }
    }

}
