package ae.dornerix.ThSLG;

import android.database.Cursor;
import android.view.MotionEvent;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Touch handling and button clicks both feed this scene; touches are ignored while effectExeFlg or
 * endConfirmFlg is set.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener,
		ButtonSprite.OnClickListener {
	/**
	 * ボタン
	 */
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;

	private ArrayList<ButtonSprite> buttonList = new ArrayList<ButtonSprite>();

	/**
	 * アイコン
	 */
	private ArrayList<Sprite> iconList = new ArrayList<Sprite>();

	private ArrayList<Sprite> shadowList = new ArrayList<Sprite>();

	/**
	 * 確認ボックス
	 */
	private Sprite informationBox;

	private boolean informationBoxFlg;

	private Sprite titleBox;

	private Text infoText1;
	private Text infoTextBt;
	private Text titleBoxText;

	private boolean infoText1Flg;
	private boolean infoTextBtFlg;

	/**
	 * 一時表示用
	 */
	private Sprite tmpSprite;

	private boolean tmpSpriteFlg;

	/**
	 * Number of buttons attached by initialUnitSelectOpen (18 after it runs);
	 * initialUnitSelectClose detaches exactly this many.
	 */
	private int buttonNum;
	private int iconListMax;

	private int menuMode;

	private boolean menuAllEquipRemoveConfirmOpenFlg;

	private boolean effectExeFlg;

	/**
	 * 選択されたユニット
	 */
	private int targetUnitId;

	private Sprite unitIllust;

	private boolean confirmBoxOpenFlg;

	private boolean endConfirmFlg;

	private Sound pressedSound;
	private Sound cancellSound;

	private SQLiteDatabase db;

	private Font fontWhite;

	/**
	 * Finger position at ACTION_DOWN in mode 26; drag offsets are measured from here.
	 */
	private float unitDetailTouchX;
	private float unitDetailTouchY;

	/**
	 * Illustration position at ACTION_DOWN, so each move is applied to the start point rather than
	 * accumulated.
	 */
	private float unitDetailOrgX;
	private float unitDetailOrgY;

	private boolean unitDetailTouchFlg;

	/**
	 * Cell index in the party grid, column * 7 + row, kept between taps to detect a repeated tap
	 * on the same cell.
	 */
	private int cellCelectNo;

	private int targetX;
	private int targetY;

	private int targetEnemyId;

	@Override
	public boolean onSceneTouchEvent(final Scene scene,
			final TouchEvent TouchEvent) {

		// Always returns true, so every touch is consumed even when it is ignored.
		if (!effectExeFlg && !endConfirmFlg) {

			final float pCenterX = TouchEvent.getX();
			final float pCenterY = TouchEvent.getY();

			if (menuMode == 21) {

				if (menuAllEquipRemoveConfirmOpenFlg == false) {
					// Only the left 420 px opens the full illustration, and only while a unit is
					// selected.
					if (0 < pCenterX && pCenterX < 420) {
						if (TouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (targetUnitId != 0) {
								pressedSound.play();
								menuUnitDetailClose();
								menuUnitFullImgOpen();
							}

						}
					}
				}
			} else if (menuMode == 26) {

				// イラストのドラッグ移動
				if (TouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// The flag keeps a second ACTION_DOWN from resetting the drag origin mid-drag.
					if (unitDetailTouchFlg == false) {
						unitDetailTouchFlg = true;
						unitDetailTouchX = pCenterX;
						unitDetailTouchY = pCenterY;
						unitDetailOrgX = unitIllust.getX();
						unitDetailOrgY = unitIllust.getY();

					}
				} else if (TouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
					if (unitDetailTouchFlg == true) {
						if (pCenterX != unitDetailTouchX
								|| pCenterY != unitDetailTouchY) {
							// New position is the start position plus the finger delta: start (0,
							// 0), touch (100, 100), move to (130, 90) gives (30, -10).
							final float mX = unitDetailOrgX + pCenterX
									- unitDetailTouchX;
							final float mY = unitDetailOrgY + pCenterY
									- unitDetailTouchY;

							unitIllust.setX(mX);
							unitIllust.setY(mY);
						}
					}
				} else if (TouchEvent.getAction() == MotionEvent.ACTION_UP
						|| TouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					// CANCEL also ends the drag, otherwise a later MOVE would continue from a
					// stale origin.
					unitDetailTouchFlg = false;
				}
			} else if (menuMode == 41) {

				if (TouchEvent.getAction() == MotionEvent.ACTION_UP) {

					// Cells are 64 px square and the grid starts 92 px from the top: a touch at
					// (130, 220) is column 2, row 2.
					final int tmpX = (int) Math.floor(pCenterX / 64);
					final int tmpY = (int) Math.floor((pCenterY - 92) / 64);

					// The strip above y = 92 cancels; x must be under 690 as well.
					if (pCenterX < 690 && pCenterY < 92) {
						// やめる
						cancellSound.play();
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);
					} else if (pCenterX < 192 && 92 < pCenterY) {

						pressedSound.play();
						// Previous cell, kept so a repeated tap on the same cell can be detected.
						final int x = cellCelectNo;
						// Same cell as tmpX and tmpY, encoded as column * 7 + row; (130, 220)
						// gives 2 * 7 + 2 = 16.
						cellCelectNo = (int) Math.floor(pCenterX / 64) * 7
								+ (int) Math.floor((pCenterY - 92) / 64);
						final int i = getPartyUnitId(tmpX, tmpY);

						// An occupied cell selects its unit on the first tap; once a unit is
						// selected, the new unit is shown only on a second tap of the same cell. A
						// repeated tap on an empty cell clears the selection.
						if (i != 0) {
							if (targetUnitId == 0) {
								// 初回選択
								targetUnitId = i;
							} else {
								if (cellCelectNo == x) {
									// 同じセルを選択している場合のみ、当該IDの表示
									targetUnitId = i;
								}
							}
						} else {
							if (cellCelectNo == x) {
								// 選択しているのと同じセルタッチは表示を解除する
								targetUnitId = 0;
							}
						}

						// The party view is rebuilt on every tap so the new selection is drawn.
						menuPartyClose();
						menuPartyOpen(0);
					}
				}
			} else if (menuMode == 13) {

				if (TouchEvent.getAction() == MotionEvent.ACTION_UP) {

					final int tmpX = (int) Math.floor(pCenterX / 64);
					final int tmpY = (int) Math.floor((pCenterY - 92) / 64);

					// Columns 0 to 2 (x under 192) are party cells and the rest are enemy cells. A
					// touch at exactly y = 92 matches neither branch.
					if (pCenterX < 192 && 92 < pCenterY) {

						// 仲間
						targetX = tmpX;
						targetY = tmpY;
						pressedSound.play();
						targetUnitId = getPartyUnitId(tmpX, tmpY);
						targetEnemyId = 0;
						menuQuestConfirmClose();
						menuQuestConfirmOpen();

					} else if (92 < pCenterY) {

						// 敵
						targetX = tmpX;
						targetY = tmpY;
						pressedSound.play();
						targetUnitId = 0;
						targetEnemyId = getEnemyId(tmpX, tmpY);
						menuQuestConfirmClose();
						menuQuestConfirmOpen();
					}

				}
			}
		}

		return true;

	}

	// 確認ボックスを開く
	private void confirmBoxOpen(final String Text1, final int scene1,
			final int scene2, final boolean twoFlg) {

		// A new infoTextBt is created on each open; confirmBoxClose detaches it.
		logD("MenuScene_confirmBoxOpen:" + Text1);

		attachChild(informationBox);
		informationBoxFlg = true;

		infoTextBt = new Text(60, 40, fontWhite, Text1, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		attachChild(infoTextBt);
		infoTextBtFlg = true;

		// twoFlg must be passed the same way to confirmBoxClose, or the NG button stays attached
		// and touchable.
		if (twoFlg) {

			// For this value the Yes button uses the same image for normal and pressed.
			if (scene1 == 99999997) {
				buttonOkOpen("button/informationYesNg.png",
						"button/informationYesNg.png", 530, 440, scene1);
			} else {
				buttonOkOpen("button/informationYes.png",
						"button/informationYesP.png", 530, 440, scene1);
			}
			buttonNgOpen("button/informationNg.png",
					"button/informationNgP.png", 230, 440, scene2);
		} else {

			buttonOkOpen("button/informationOk.png",
					"button/informationOkP.png", 380, 440, scene1);
		}
	}

	// 確認ボックスを閉じる
	private void confirmBoxClose(final boolean twoFlg) {

		informationBox.detachSelf();
		infoTextBt.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		if (twoFlg) {
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);
		}
		confirmBoxOpenFlg = false;
	}

	// ///////////////////////////////////////////
	// 初期チーム選択
	// ///////////////////////////////////////////

	/**
	 * 初期チーム選択を開く
	 */
	private void initialUnitSelectOpen() {
		// Lays out 18 team members in six teams of three, two teams per row, three rows.
		int num = 0;
		int tmpY = 100;
		int tmpX = 60;

		logD("MenuScene_initialUnitSelectOpen");

		titleBoxOpen("初期チームを選択してください", 0);

		// add(num, …) puts each entry at index num only when both lists start empty; otherwise the
		// earlier entries shift.
		for (num = 0; num < 18; num++) {

			shadowList.add(num, getBaseActivity().getResourceUtil().getSprite(
					"common/shadow.png"));
			shadowList.get(num).setPosition(tmpX - 4, tmpY + 46);
			attachChild(shadowList.get(num));

			if (num == 0) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/42.png", "chara/42.png"));
			} else if (num == 1) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/5.png", "chara/5.png"));
			} else if (num == 2) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/6.png", "chara/6.png"));
			} else if (num == 3) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/4.png", "chara/4.png"));
			} else if (num == 4) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/2.png", "chara/2.png"));
			} else if (num == 5) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/80.png",
												"chara/80.png"));
			} else if (num == 6) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/3.png", "chara/3.png"));
			} else if (num == 7) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/20.png",
												"chara/20.png"));
			} else if (num == 8) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/9.png",
												"chara/9.png"));
			} else if (num == 9) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/115.png",
										"chara/115.png"));
			} else if (num == 10) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/53.png", "chara/53.png"));
			} else if (num == 11) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/102.png",
												"chara/102.png"));
			} else if (num == 12) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/109.png",
												"chara/109.png"));
			} else if (num == 13) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/62.png",
												"chara/62.png"));
			} else if (num == 14) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/89.png",
												"chara/89.png"));
			} else if (num == 15) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/85.png",
												"chara/85.png"));
			} else if (num == 16) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/105.png",
										"chara/105.png"));
			} else if (num == 17) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/10.png", "chara/10.png"));
			}

			// Each run of three buttons gets one team tag, 71 to 76, which is passed on as teamNo.
			if (num <= 2) {
				buttonList.get(num).setTag(71);
			} else if (num <= 5) {
				buttonList.get(num).setTag(72);
			} else if (num <= 8) {
				buttonList.get(num).setTag(73);
			} else if (num <= 11) {
				buttonList.get(num).setTag(74);
			} else if (num <= 14) {
				buttonList.get(num).setTag(75);
			} else if (num <= 17) {
				buttonList.get(num).setTag(76);
			}

			buttonList.get(num).setPosition(tmpX, tmpY);
			buttonList.get(num).setOnClickListener(this);
			attachChild(buttonList.get(num));
			registerTouchArea(buttonList.get(num));

			// Buttons are 80 px apart, with an extra 80 px gap after the first team in a row. Row
			// 1 x values are 60, 140, 220, then 380, 460, 540; the next row starts again at x =
			// 60, 120 px lower.
			tmpX += 80;

			if (num == 2) {
				tmpX += 80;
			} else if (num == 5) {
				tmpX = 60;
				tmpY += 120;
			} else if (num == 8) {
				tmpX += 80;
			} else if (num == 11) {
				tmpX = 60;
				tmpY += 120;
			} else if (num == 14) {
				tmpX += 80;
			}

		}
		// The loop ends with num = 18.
		buttonNum = num;

	}

	/**
	 * 初期チーム選択を閉じる
	 */
	private void initialUnitSelectClose() {

		titleBox.detachSelf();
		titleBoxText.detachSelf();

		for (int num = 0; num < buttonNum; num++) {

			shadowList.get(num).detachSelf();

			buttonList.get(num).setAlpha(1f);
			buttonList.get(num).detachSelf();
			unregisterTouchArea(buttonList.get(num));
		}
	}

	/**
	 * 初期チーム選択の確認ボックスを開く
	 */
	private void initialUnitSelectConfirmOpen(final int teamNo) {
		// teamNo must be 71 to 76. With any other value no icons are added, so get(0) fails on an
		// empty list.
		String Text1 = "";

		logD("MenuScene_menuUnitSelectConfirmOpen");

		if (teamNo == 71) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/42_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/5_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/6_1.png"));
			iconList.get(0).setPosition(-630, -300);
			iconList.get(1).setPosition(-300, -300);
			iconList.get(2).setPosition(30, -300);

			Text1 = "■幽明の従者チーム\n妖夢、早苗、鈴仙を";
		} else if (teamNo == 72) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/80_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/2_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/4_1.png"));
			iconList.get(0).setPosition(-650, -300);
			iconList.get(1).setPosition(-310, -300);
			iconList.get(2).setPosition(0, -300);

			Text1 = "■禁呪の詠唱チーム\n魔理沙、アリス、パチュリーを";
		} else if (teamNo == 73) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/9_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/20_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/3_1.png"));
			iconList.get(0).setPosition(20, -300);
			iconList.get(1).setPosition(-320, -300);
			iconList.get(2).setPosition(-640, -300);

			Text1 = "■夢幻の紅魔チーム\nレミリア、咲夜、フランドールを";
		} else if (teamNo == 74) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/102_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/53_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/115_1.png"));
			iconList.get(0).setPosition(-640, -300);
			iconList.get(1).setPosition(-300, -300);
			iconList.get(2).setPosition(10, -300);

			Text1 = "■希望の虚心チーム\nこいし、こころ、布都を";
		} else if (teamNo == 75) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/109_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/89_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/62_1.png"));
			iconList.get(0).setPosition(-650, -300);
			iconList.get(1).setPosition(30, -300);
			iconList.get(2).setPosition(-290, -300);

			Text1 = "■緋想の天人チーム\n天子、衣玖、針妙丸を";
		} else if (teamNo == 76) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/10_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/85_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/105_1.png"));
			iconList.get(0).setPosition(10, -300);
			iconList.get(1).setPosition(-630, -300);
			iconList.get(2).setPosition(-290, -300);

			Text1 = "■幻想の賢者チーム\n紫、幽々子、藍を";
		}

		// Only indexes 0 to 2 are attached. Icons added by an earlier call are shifted to index 3
		// and up.
		attachChild(iconList.get(0));
		attachChild(iconList.get(1));
		attachChild(iconList.get(2));
		iconListMax = 3;

		Text1 += "初期ユニットに設定します。\n※ここで選ばなかったユニットも後で仲間にできます。";

		this.tmpSprite = getBaseActivity().getResourceUtil().getSprite(
				"bg/information.png");
		this.tmpSprite.setPosition(20, 340);
		attachChild(this.tmpSprite);
		tmpSpriteFlg = true;

		infoText1 = new Text(60, 360, fontWhite, Text1, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		attachChild(infoText1);
		infoText1Flg = true;

		// OK reports teamNo + 1000 (1071 to 1076) and NG reports 1000.
		buttonOkOpen("button/informationYes.png",
				"button/informationYesP.png", 530, 450, teamNo + 1000);

		buttonNgOpen("button/informationNg.png",
				"button/informationNgP.png", 230, 450, 1000);
	}

	/**
	 * 初期チーム選択の確認ボックスを閉じる
	 */
	private void initialUnitSelectConfirmClose() {

		// Detaches only indexes 0 to 2, matching what the open method attached.
		iconList.get(0).detachSelf();
		iconList.get(1).detachSelf();
		iconList.get(2).detachSelf();

		tmpSprite.detachSelf();

		infoText1.detachSelf();

		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);
	}

	/**
	 * 初期チーム選択の実行
	 */
	private void initialUnitSelectExe(final int teamNo) {

		int disUc1 = 0;
		int disUc2 = 0;
		int disUc3 = 0;

		// Unit IDs here must match the team shown in initialUnitSelectConfirmOpen. A teamNo
		// outside 71 to 76 leaves all three at 0, so newUnitGet(0) runs and slots 16 to 18 are set
		// to 0.
		if (teamNo == 71) {
			disUc1 = 42;
			disUc2 = 5;
			disUc3 = 6;
		} else if (teamNo == 72) {
			disUc1 = 80;
			disUc2 = 2;
			disUc3 = 4;
		} else if (teamNo == 73) {
			disUc1 = 3;
			disUc2 = 20;
			disUc3 = 9;
		} else if (teamNo == 74) {
			disUc1 = 102;
			disUc2 = 53;
			disUc3 = 115;
		} else if (teamNo == 75) {
			disUc1 = 109;
			disUc2 = 62;
			disUc3 = 89;
		} else if (teamNo == 76) {
			disUc1 = 85;
			disUc2 = 105;
			disUc3 = 10;
		}

		// Units are granted before they are written into party slots.
		newUnitGet(disUc1);
		newUnitGet(disUc2);
		newUnitGet(disUc3);

		// パーティ0の並び16〜18に設定する
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc1
				+ " WHERE party_no=0 AND sort_no=16;");
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc2
				+ " WHERE party_no=0 AND sort_no=17;");
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc3
				+ " WHERE party_no=0 AND sort_no=18;");

	}

	private boolean questClearCheck(final int questId) {

		// True when any user_quest_t row exists for questId; the diff value itself is not checked.
		String query = "SELECT u.diff FROM user_quest_t u WHERE u.quest_id="
				+ questId;
		Cursor c = null;

		logD(query);

		try {
			c = db.rawQuery(query, null);
			if (c.moveToFirst() == true) {
				return true;
			}
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

}
