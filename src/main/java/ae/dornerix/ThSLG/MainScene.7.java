package ae.dornerix.ThSLG;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Battle scene. unitSt holds up to 100 units of 30 columns each. As used here, column 0 nonzero
 * marks the ally side, 1 is the unit type (0 is an empty slot), 2 is HP, 11 and 12 are the x (0 to
 * 14) and y (0 to 6) cell, 13 is actions left and 21 is a status code.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{

    // バトルモード
    private int battleMode;

    private boolean autoBattleFlg;
    private boolean menuTutorialOpenFlg;

    private int turnSide; //0：自軍ターン、1：敵軍ターン
    private int usNo;
    private int targetUs;           // 攻撃対象ユニット
    private int moveRewindUs;
    private int moveRewindX;
    private int moveRewindY;

    private Sprite cellSelected;    // 選択セル表示

    private String[] unitName;
    private int[][] unitSt;

    private int seNum;
    private ArrayList<AnimatedSprite> skillEffect;

    private Text[] damageText;
    private int damageTextNum;

    private Sprite battleTextBg;
    private Text battleText;
    private Sprite informationBox;
    private Text infoText;

    private Font fontYellowM;
    private Font fontWhite;

    private Sound pageMoveSound;

    private int userDifficult;
    private int userEtc5;
    private int questId;
    private int prizeGroupId;
    private int[] getItems;
    private int[] getNums;

    private int battleTurn;

    private SQLiteDatabase db;
    private Random rnd;

    /**
     * Draws one number in 0 to 9999 and gives each prize row a consecutive range as wide as its
     * lot; the row whose range holds the number drops. Example: lots 500 and 1500 give 0 to 499
     * and 500 to 1999, so 1200 drops the second prize. The random row order changes which numbers
     * map to a row but not each row's chance of lot/10000. Returns the dropped prize, or 0.
     */
    private int itemDropDecision(int itemGet) {
        int result = 0;
        int rndNum = rnd.nextInt(10000);
        int rndMax = 0;
        String sql = "SELECT p.prize, p.lot FROM quest_prize_m p "
                + "WHERE prize_group_id=" + prizeGroupId + " "
                + "ORDER BY RANDOM();";
        logD("" + sql);
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int getPrize = c.getInt(0);
                int getLot = c.getInt(1);
                // Difficulty 4 triples each lot and difficulty 3 doubles it, so a lot of 500
                // becomes 1500, a 15% chance. Rows past a running total of 10000 can never be hit.
                if (userDifficult == 4) {
                    getLot = Math.round(getLot * 3);
                } else if (userDifficult == 3) {
                    getLot = Math.round(getLot * 2);
                }
                int nextMax = Math.round(getLot) + rndMax;
                if (rndMax <= rndNum && rndNum < nextMax) {
                    // ドロップ決定
                    // おなじアイテムがすでに存在すれば個数を+1、なければ空きに追加
                    boolean drop = false;
                    // getItems and getNums are 30 parallel slots, with 0 marking an empty slot. A
                    // prize already held only gains a count.
                    for (int dropi = 0; dropi < 30; dropi++) {
                        if (getItems[dropi] == getPrize) {
                            getNums[dropi]++;
                            drop = true;
                            break;
                        }
                    }
                    if (drop) {
                        result = getPrize;
                    } else if (getPrize != 0) {
                        // If all 30 slots hold other prizes, the drop is lost and 0 is returned.
                        for (int dropi = 0; dropi < 30; dropi++) {
                            if (getItems[dropi] == 0) {
                                getItems[dropi] = getPrize;
                                getNums[dropi]++;
                                result = getPrize;
                                break;
                            }
                        }
                    }
                }
                rndMax = nextMax;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Runs after each action. It removes defeated units, clears effects, checks for the end of
     * battle, then hands control to the next actor.
     */
    private void attackAfterProcess() {

        // A status strictly between 17000 and 18000 on the acting unit ends after its action.
        if (17000 < unitSt[usNo][21]
                && unitSt[usNo][21] < 18000
                ) {
            unitSt[usNo][21] = 0;
        }

        // 死亡による消滅
        for (int k = 0; k < 100; k++) {
            // Only units flagged in column 15 with HP at or below 0 are removed. Column 15 is
            // cleared for every unit only afterwards, so this loop must come first.
            if (1 <= unitSt[k][15]) {
                if (unitSt[k][2] <= 0) {
                    // 消滅処理
                    unitName[k] = "";
                    for (int j = 0; j < 30; j++) {

                        unitSt[k][j] = 0;
                    }
                }
            }
        }
        for (int k = 0; k < 100; k++) {
            unitSt[k][15] = 0;
        }
        // Resetting the counts lets the next action fill effects and damage texts from index 0
        // again.
        for (int j = 0; j < seNum; j++) {
            skillEffect.get(j).detachSelf();
        }
        seNum = 0;
        for (int j = 0; j < damageTextNum; j++) {
            damageText[j].detachSelf();
        }
        damageTextNum = 0;
        // マイナスのHPを修正
        for (int k = 0; k < 100; k++) {
            if (unitSt[k][2] < 0) {
                unitSt[k][2] = 0;
            }
        }
        unitImgClose();
        unitImgOpen();
        headerStatusTextClose();
        headerStatusTextOpen();
        // 終了判定
        boolean endFlg = true;
        // endFlg stays true when no ally-side unit has HP left, which leads to the defeat message.
        // Empty slots have HP 0, so they never count as survivors.
        for (int k = 0; k < 100; k++) {
            if (unitSt[k][0] == 0 || unitSt[k][2] == 0) {
            } else {
                endFlg = false;
                break;
            }
        }
        if (!endFlg) {
            endFlg = true;
            // Reached only with allies alive. True when no enemy-side unit keeps HP, so the quest
            // is cleared.
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][0] == 0 && unitSt[k][2] != 0) {
                    endFlg = false;
                    break;
                }
            }
            if (endFlg) {
                if (questId == 99999999) {
                    battleEndEffect(true, "Ｃｏｎｇｒａｔｕｌａｔｉｏｎｓ！", true);
                } else {
                    battleEndEffect(true, "Ｑｕｅｓｔ Ｃｌｅａｒ！", true);
                }
            } else {
                // 生き残ったので次のターン
                if (turnSide == 0) {
                    // -1 in all three means no move can be rewound at the start of the next
                    // action.
                    moveRewindUs = -1;
                    moveRewindX = -1;
                    moveRewindY = -1;
                    controlButtonClose();
                    controlButtonOpen(true, true);
                    condSave();
                    battleMode = 1001;
                    if (autoBattleFlg) {
                        autoActionLoop(true);
                    } else {
                        // In manual play the ally turn ends by itself once no ally has actions
                        // left in column 13.
                        boolean allyActionEnd = true;
                        for (int k = 0; k < 100; k++) {
                            if (unitSt[k][0] == 0 || unitSt[k][13] <= 0) {
                            } else {
                                allyActionEnd = false;
                                break;
                            }
                        }
                        if (allyActionEnd) {
                            allyTurnEnd();
                        }
                    }
                } else {
                    battleMode = 2002;
                    autoActionLoop(false);
                }
            }
        } else {
            battleEndEffect(false, "満身創痍…", false);
        }

        // Runs even if the battle just ended. Setting userEtc5 to 3 shows this tutorial page only
        // once.
        if (userEtc5 == 2 && turnSide == 0) {
            pageMoveSound.play();
            informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
            informationBox.setPosition(20.0f, 0.0f);
            attachChild(informationBox);
            infoText = new Text(60.0f, 40.0f, fontWhite, "　　この調子で攻撃を繰り返していき、\n　　全ての敵を倒せばクエストクリアとなります。\n\n　　逆に全ての味方が倒されてしまうと\n　　クエスト失敗となってしまいますのでご注意ください。\n\n　　なおクエストに失敗しても、\n　　該当クエストが最初からやり直しになる以外に\n　　特にデメリットなどはありません。", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(infoText);
            buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1002);
            menuTutorialOpenFlg = true;
            userEtc5 = 3;
        }
    }

    /**
     * Picks the next unit of the given side that still has actions, moves it toward its target and
     * sets mode 1014. With none left, the side's turn ends; for allies this happens only in auto
     * battle.
     */
    private void autoActionLoop(boolean isAlly) {
        usNo = -1;
        // 特殊パターン、一部ユニットの行動をリセット
        if (questId == 81001 && battleTurn <= 3) {
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] != 20029) {
                    unitSt[k][13] = 0;
                }
            }
        }
        // For quest 111503, types above 20000 other than 20029 lose their actions for three turns,
        // and type 20028 for five.
        if (questId == 111503 && battleTurn <= 3) {
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] != 20029) {
                    if (20000 < unitSt[k][1]) {
                        unitSt[k][13] = 0;
                    }
                }
            }
        }
        if (questId == 111503 && battleTurn <= 5) {
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] == 20028) {
                    unitSt[k][13] = 0;
                }
            }
        }
        if (isAlly) { // 味方ターン

            // 配置座標(x,y)
            // x座標の大きい順から
            for (int k = 14; k >= 0; k--) {
                for (int l = 0; l < 7; l++) {
                    for (int j = 0; j < 100; j++) {
                        if (unitSt[j][1] == 0
                                || unitSt[j][11] != k || unitSt[j][12] != l
                                || unitSt[j][13] <= 0
                                ) {
                        } else {
                            if ((isAlly && unitSt[j][0] != 0)
                                    || (!isAlly && unitSt[j][0] == 0)) {
                                // 各ユーザー行動処理
                                usNo = j;
                                k = -1;
                                l = 7;
                                break;
                            }
                        }
                    }
                }
            }
        } else { // 敵ターン

            // 配置座標(x,y)
            // x座標の小さい順から
            for (int k = 0; k < 15; k++) {
                for (int l = 0; l < 7; l++) {
                    for (int j = 0; j < 100; j++) {
                        if (unitSt[j][1] == 0
                                || unitSt[j][11] != k || unitSt[j][12] != l
                                || unitSt[j][13] <= 0
                                ) {
                        } else {
                            if ((isAlly && unitSt[j][0] != 0)
                                    || (!isAlly && unitSt[j][0] == 0)) {
                                // 各ユーザー行動処理
                                usNo = j;
                                k = 15;
                                l = 7;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (0 <= usNo) {

            int moveMax = tmpMoveCheck(unitSt[usNo][8]);

            int ux = unitSt[usNo][11];
            int uy = unitSt[usNo][12];
            cellSelected.setPosition(cellPosX(ux), cellPosY(uy));
            cellSelected.setAlpha(1.0f);

            headerStatusTextClose();
            headerStatusTextOpen();

            enemyTargeting(isAlly);

            if (0 <= targetUs && targetUs < 100) {
                int a1 = unitSt[usNo][11];
                int b1 = unitSt[usNo][12];
                int a2 = unitSt[targetUs][11];
                int b2 = unitSt[targetUs][12];

                // 誰も乗ってない場所を探して射程距離まで詰めるが、なければ動かない
                boolean emptyFlg = false;
                int moveX;
                int moveY;

                movePossibleListCreate();
                // Cells around the target are tried in this order: x-1 for allies or x+1 for
                // enemies, then y+1, then y-1, then the opposite x side.
                if (isAlly) {
                    moveX = unitSt[targetUs][11] - 1;
                    moveY = unitSt[targetUs][12];
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                } else {
                    moveX = unitSt[targetUs][11] + 1;
                    moveY = unitSt[targetUs][12];
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (!emptyFlg) {
                    moveX = unitSt[targetUs][11];
                    moveY = unitSt[targetUs][12] + 1;
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (!emptyFlg) {
                    moveX = unitSt[targetUs][11];
                    moveY = unitSt[targetUs][12] - 1;
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (isAlly) {
                    if (!emptyFlg) {
                        moveX = unitSt[targetUs][11] + 1;
                        moveY = unitSt[targetUs][12];
                        if (movePossibleCheck(moveX, moveY)) {
                            emptyFlg = true;
                        }
                    }
                } else {
                    if (!emptyFlg) {
                        moveX = unitSt[targetUs][11] - 1;
                        moveY = unitSt[targetUs][12];
                        if (movePossibleCheck(moveX, moveY)) {
                            emptyFlg = true;
                        }
                    }
                }
                // Fallback that walks toward the target. It tries the longest step first, from
                // moveMax down to 1, over empty cells inside the rectangle spanned by unit and
                // target; ties go to the smaller x, then the smaller y. Example: unit at (10,3),
                // target at (4,3) and moveMax 3 give (7,3). With no empty cell the unit stays put.
                if (!emptyFlg) {
                    moveX = a1;
                    moveY = b1;
                    for (int j = moveMax; j > 0; j--) {
                        for (int k2 = 0; k2 < 15; k2++) {
                            for (int l2 = 0; l2 < 7; l2++) {
                                if (Math.abs(k2 - a1) + Math.abs(l2 - b1) == j) {
                                    if ((a2 <= k2 && k2 <= a1) || (a1 <= k2 && k2 <= a2)) {
                                        if ((b2 <= l2 && l2 <= b1) || (b1 <= l2 && l2 <= b2)) {
                                            boolean standbyFlg = true;
                                            for (int k3 = 0; k3 < 100; k3++) {
                                                if (unitSt[k3][11] == k2 && unitSt[k3][12] == l2 && unitSt[k3][1] != 0) {
                                                    standbyFlg = false;
                                                }
                                            }
                                            if (standbyFlg) {
                                                emptyFlg = true;
                                                moveX = k2;
                                                moveY = l2;
                                                j = 0;
                                                k2 = 15;
                                                l2 = 7;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                unitMoveSet(moveX, moveY);

            }

            // Set whether or not a target was found.
            battleMode = 1014;

        } else {
            // 誰もいない
            if (isAlly) {
                // 味方なのでターン終了処理へ（オートモードなのでこちら）
                if (autoBattleFlg) {
                    allyTurnEnd();
                }
            } else {
                // 敵
                enemyTurnEnd();
            }
        }

    }

    private void enemyTargeting(boolean isAlly) {
        int a1 = unitSt[usNo][11];
        int b1 = unitSt[usNo][12];
        // Stays -1 when no unit qualifies, and autoActionLoop then skips the move.
        targetUs = -1;
        // 隣接しているか否か
        boolean equalFlg;
        // 対象外か否か
        boolean posFlg;
        // 22 exceeds the largest grid distance of 14 + 6 = 20, so the first candidate always
        // passes dist <= tmp.
        int tmp = 22;
        int targetN = 1;
        for (int j = 0; j < 100; j++) {
            if ((isAlly && unitSt[j][0] == 0 && unitSt[j][1] != 0)
                    || (!isAlly && unitSt[j][0] != 0)) {

                equalFlg = false;
                posFlg = false;

                if (unitSt[j][21] == 90009
                        || unitSt[j][21] == 53100
                        ) {
                    // 状態90009・53100のユニットは、それ以外の味方側ユニットがいれば隣接時のみ狙う
                    equalFlg = true;
                    // Once any other ally-side unit exists, only adjacency decides: true just when
                    // the attacker stands one cell left of this unit on the same row. With no such
                    // unit it stays true and this unit remains targetable.
                    for (int k = 0; k < 100; k++) {
                        if (unitSt[k][0] != 0
                                && unitSt[k][21] != 90009
                                && unitSt[k][21] != 53100
                                ) {
                            if (unitSt[j][11] - 1 == a1
                                    && unitSt[j][12] == b1
                                    ) {
                                equalFlg = true;
                            } else {
                                equalFlg = false;
                            }
                        }
                    }
                    if (!equalFlg) {
                        posFlg = true;
                    }
                }

                if (!posFlg) {
                    int a2 = unitSt[j][11];
                    int b2 = unitSt[j][12];
                    int dist = Math.abs(a2 - a1) + Math.abs(b2 - b1);
                    if (dist <= tmp) {
                        // x座標の小さい位置に状態90011の敵側ユニットがいれば狙わない
                        boolean magicSearchFlg = false;
                        // The candidate is skipped if any enemy-side unit with status 90011 stands
                        // at a smaller x, whichever side is attacking.
                        for (int fmag = 0; fmag < 100; fmag++) {
                            if (unitSt[fmag][0] == 0
                                    && unitSt[fmag][21] == 90011
                                    && unitSt[fmag][11] < a2
                                    ) {
                                magicSearchFlg = true;
                            }
                        }
                        if (!magicSearchFlg) {
                            // targetN counts units tied at the nearest distance, and a strictly
                            // nearer unit resets it to 1. For example, distances 5, 3 and 3 give
                            // tmp 3 and targetN 2.
                            if (dist == tmp) {
                                targetN++;
                            } else {
                                targetN = 1;
                            }
                            targetUs = j;
                            tmp = dist;
                        }
                    }
                }
            }
        }
        boolean randomFlg = false;
        if (targetN==1) {
            randomFlg = false;
        } else if (2<=targetN) {
            // 同じ距離に複数ユニット
            randomFlg = true;
        }
        if (randomFlg) {
            int rndNo = rnd.nextInt(targetN);
            int counter = 0;

            // Takes the rndNo-th unit, in index order, at distance tmp.
            for (int j = 0; j < 100; j++) {
                if ((isAlly && unitSt[j][0] == 0 && unitSt[j][1] != 0)
                        || (!isAlly && unitSt[j][0] != 0)) {
                    int a2 = unitSt[j][11];
                    int b2 = unitSt[j][12];
                    int dist = Math.abs(a2 - a1) + Math.abs(b2 - b1);
                    if (dist == tmp) {
                        targetUs = j;
                        if (rndNo == counter) {
                            break;
                        } else {
                            counter++;
                        }
                    }
                }
            }
        }

    }

    private void battleTextDisplay(String battleText2, boolean twoMoves) {
        // テキスト表示
        battleTextBg = getBaseActivity().getResourceUtil().getSprite("battle/BattleTextBg.png");
        battleTextBg.setPosition(0.0f, 190.0f);
        // Both start transparent so they appear only through the modifiers.
        battleTextBg.setAlpha(0.0f);
        attachChild(battleTextBg);

        battleText = new Text(0.0f, 238.0f, fontYellowM, battleText2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        // The width is known only once the text exists. It is centered on a 960-wide screen.
        battleText.setPosition((960.0f - battleText.getWidth()) / 2, 238.0f);
        battleText.setAlpha(0.0f);
        attachChild(battleText);

        if (twoMoves) {
            // Background fades in 0.375 s, holds 0.5 s and fades out 0.375 s, for 1.25 s in all.
            // The text shrinks from 3x while fading in over 0.25 s, holds 0.5 s, then grows and
            // fades out over 0.25 s, so it is gone 0.25 s before the background.
            battleTextBg.registerEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.75f / 2), new DelayModifier(1.0f / 2), new FadeOutModifier(0.75f / 2)));
            battleText.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f / 2, 3.0f, 1.0f), new FadeInModifier(0.5f / 2)), new DelayModifier(1.0f / 2), new ParallelEntityModifier(new ScaleModifier(0.5f / 2, 1.0f, 3.0f), new FadeOutModifier(0.5f / 2))));
        } else {
            // Fade in only, taking 1.5 s for the background and 1.0 s for the text, so both stay
            // on screen.
            battleTextBg.registerEntityModifier(new FadeInModifier(3.0f / 2));
            battleText.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(2.0f / 2, 3.0f, 1.0f), new FadeInModifier(2.0f / 2)));
        }

    }

}
