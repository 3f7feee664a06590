package ae.dornerix.ThSLG;
import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener,ButtonSprite.OnClickListener {

	// 背景管理
	private Sprite areaMap;
	private Sprite statusBox;
	private Sprite rankSprite;
	private Sprite tmpSprite;
	private Sprite unitDetailIcon;
	private Sprite titleBox;
	private Sprite targetCursor;
	private Sprite informationBox;
	private Rectangle cartain;

	// アイコン管理
	private ArrayList<Sprite> iconList;
	private ArrayList<Sprite> shadowList;
	private ArrayList<AnimatedSprite> confirmUnitList;
	private ArrayList<Sprite> statusList;

	// アイテムアイコン管理
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;

	// ボタン関連
	private ArrayList<ButtonSprite> buttonList;
	private ArrayList<ButtonSprite> buttonSortList;
	private ButtonSprite buttonOk;
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc5;
	private ButtonSprite buttonEtc6;
	private ButtonSprite buttonEtc7;
	private ButtonSprite buttonEtc8;
	private ButtonSprite buttonEtc9;

	// テキスト関連
	private Text headlineBoxText;
	private Text statusText[];
	private Text titleBoxText;
	private Text buttonListText[];
	private Text infoText0;
	private Text infoText1;
	private Text infoText2;
	private Text infoText3;
	private Text infoText4;
	private Text infoText5;
	private Text infoText6;
	private Text infoText7;
	private Text infoText8;
	private Text infoText9;

	// 効果音管理
	private Sound pressedSound;
	private Sound cancellSound;

	// フォント関連
	private Font fontWhite;
	private Font fontBlack;

	// 外部情報保持
	private int partyNo;
	private int menuMode;
	private SQLiteDatabase db;
	private int buttonListMax;
	private int buttonNum;
	private int buttonNum2;
	private int buttonNum3;
	private int userEtc4;
	private int userEtc6;
	private int targetUnitId;
	private int optionButtonNum;

	private boolean informationBoxFlg;
	private boolean infoText1Flg;
	private int cellCelectNo;


	/**
	 * Tears down the party screen. Each list must hold at least buttonNum, buttonNum2 and
	 * buttonNum3 entries respectively. Touch areas are unregistered together with detaching so
	 * hidden buttons stop receiving clicks.
	 */
	private void menuPartyClose() {
		// 背景の消去
		this.areaMap.detachSelf();
		this.statusBox.detachSelf();
		this.rankSprite.detachSelf();
		this.tmpSprite.detachSelf();
		// ユニットボタンの消去
		for(int i=0; i<buttonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.iconList.get(i).detachSelf();
			this.shadowList.get(i).detachSelf();
			this.statusText[i].detachSelf();
		}
		// アイテムボタンの消去
		this.itemImg1.detachSelf();
		this.itemImg2.detachSelf();
		this.itemImg3.detachSelf();
		this.itemImg4.detachSelf();
		// ステータスボックス内の情報の消去
		this.unitDetailIcon.detachSelf();
		this.infoText1.detachSelf();
		this.infoText2.detachSelf();
		this.infoText3.detachSelf();
		this.infoText4.detachSelf();
		this.infoText5.detachSelf();
		this.infoText6.detachSelf();
		this.infoText7.detachSelf();
		this.infoText8.detachSelf();
		this.infoText9.detachSelf();
		// 所持ユニットの消去
		for(int i=0; i<buttonNum2; i++) {
			this.confirmUnitList.get(i).detachSelf();
			this.statusList.get(i).detachSelf();
		}
		// テキストの消去
		this.headlineBoxText.detachSelf();
		// カーソルの消去
		this.targetCursor.detachSelf();
		// 矢印ボタンの消去
		this.buttonArrowL.detachSelf();
		this.unregisterTouchArea(this.buttonArrowL);
		this.buttonArrowR.detachSelf();
		this.unregisterTouchArea(this.buttonArrowR);
		// 汎用ボタンの消去
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);
		this.buttonEtc3.detachSelf();
		this.unregisterTouchArea(this.buttonEtc3);
		this.buttonEtc4.detachSelf();
		this.unregisterTouchArea(this.buttonEtc4);
		this.buttonEtc5.detachSelf();
		this.unregisterTouchArea(this.buttonEtc5);
		this.buttonEtc6.detachSelf();
		this.unregisterTouchArea(this.buttonEtc6);
		this.buttonEtc7.detachSelf();
		this.unregisterTouchArea(this.buttonEtc7);
		this.buttonEtc8.detachSelf();
		this.unregisterTouchArea(this.buttonEtc8);
		this.buttonEtc9.detachSelf();
		this.unregisterTouchArea(this.buttonEtc9);
		this.infoText0.detachSelf();
		// パーティ管理ボタンの消去
		this.cartain.detachSelf();
		for(int i=0; i<buttonNum3; i++) {
			this.buttonSortList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonSortList.get(i));
		}
		// Runs last, after every entity is detached.
		quickResourceReset();	// 全リソースを一時リセットする

	}

	private void menuPartyUnitSet(boolean del) {

		if(del) {

			pressedSound.play();
			// Removal zeroes the slot instead of deleting the row, so the party keeps a fixed set
			// of sort_no cells.
			String query = "UPDATE user_party_t SET unit_id=0 WHERE party_no="+partyNo+" AND unit_id="+targetUnitId;
			this.logD(query);
			this.db.execSQL(query);

		} else {

			// falseになった場合はセット不可
			boolean end = true;
			boolean registered = false;
			Cursor cursor = null;

			String query = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.unit_id="+targetUnitId;
			this.logD(query);

			try {
				cursor = this.db.rawQuery(query, null);
				if(cursor.moveToNext()) {	// このキャラクターがすでにパーティーに編成済み
					registered = true;
				}
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}

			if(!registered) {	// このキャラクターはまだ未編成

				// Counts occupied slots by walking the cursor. Empty slots keep their rows with
				// unit_id 0, so they are excluded here.
				String query2 = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.unit_id<>0";
				this.logD(query2);

				int count;
				try {
					cursor = this.db.rawQuery(query2, null);
					count = 0;
					while (cursor.moveToNext()) {
						count = count + 1;
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}

				// Setting is refused (end=false) only when the target is not yet in the party, the
				// party already holds userEtc4 or more units, and the chosen cell is empty. With a
				// full party, dropping onto an occupied cell is still allowed because it swaps
				// rather than adds. Example: userEtc4=5, count=5, cell holds unit 0, so cancel.
				if (userEtc4 <= count) {	// 編成済みの数が上限以上の場合、空き枠へのセットは不可

					String query3 = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no=" + partyNo + " AND sort_no=" + cellCelectNo;
					this.logD(query3);

					try {
						cursor = this.db.rawQuery(query3, null);
						if (cursor.moveToFirst()) {
							if (cursor.getInt(0) == 0) {
								end = false;
							}
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}

			if(!end) {

				cancellSound.play();

			} else {

				// Stays 0 if the chosen cell has no row or is empty, so the first update below
				// clears the target's old slot.
				int tmpNum = 0;

				query = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.sort_no="+cellCelectNo;
				this.logD(query);

				try {
					cursor = this.db.rawQuery(query, null);
					if(cursor.moveToNext()) {
						tmpNum = cursor.getInt(0);
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}

				pressedSound.play();

				// Order matters. This first moves whatever unit sits in the chosen cell (tmpNum, 0
				// if empty) into the slot the target unit now holds, and matches no row if the
				// target is not yet in the party. If the two updates were swapped, this WHERE
				// unit_id=targetUnitId would match both the old slot and the chosen cell and
				// overwrite both with tmpNum.
				query = "UPDATE user_party_t SET unit_id="+tmpNum+" WHERE party_no="+partyNo+" AND unit_id="+targetUnitId;
				this.logD(query);
				this.db.execSQL(query);

				query = "UPDATE user_party_t SET unit_id="+targetUnitId+" WHERE party_no="+partyNo+" AND sort_no="+cellCelectNo;
				this.logD(query);
				this.db.execSQL(query);
			}

		}

	}

	private void menuPartyResetConfirmOpen() {

		this.attachChild(this.informationBox);
		// These flags record that the box and text are attached, for code that must close the
		// dialog later.
		this.informationBoxFlg = true;

		// テキスト追加
		this.infoText1 = new Text(60, 40, this.fontWhite, "選択中パーティーの全ユニットの編成を解除します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(this.infoText1);
		this.infoText1Flg = true;

		// ボタン追加
		this.buttonEtc1Open("button/informationYes.png","button/informationYesP.png",530,440,1012);
		this.buttonEtc2Open("button/informationNg.png","button/informationNgP.png",230,440,1013);

	}

	private void menuPartyResetConfirmClose() {

		// 背景の消去
		this.informationBox.detachSelf();
		// テキスト消去
		this.infoText1.detachSelf();
		// ボタン類を消去
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);

	}

	private void menuPartyResetExe() {

		// Empties every slot of the current party but keeps the rows, in the same way as single
		// removal.
		String query = "UPDATE user_party_t SET unit_id=0 WHERE party_no="+partyNo;
		this.logD(query);
		this.db.execSQL(query);

	}

	private void menuOptionOpen() {

		this.menuMode = 51;
		this.optionButtonNum = 7;
		int posX = 40;
		int posY = 80;
		int posX2 = 54;
		int posY2 = 92;

		this.titleBoxOpen("オプション",0);

		// ボタン追加
		for(int i=0; i<this.optionButtonNum; i++) {
			// When userEtc6 is 1, slot 4 uses the same image for both states and gets tag 99999997
			// instead of 106, so it shows no pressed look and carries a different tag.
			if(i == 4 && this.userEtc6 == 1) {
				this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseMNg.png","button/baseMNg.png"));
			} else {
				this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseM.png","button/baseMP.png"));
			}
			if(i == 0) {
				this.buttonList.get(i).setTag(102);
			} else if(i == 1) {
				this.buttonList.get(i).setTag(103);
			} else if(i == 2) {
				this.buttonList.get(i).setTag(101);
			} else if(i == 3) {
				this.buttonList.get(i).setTag(105);
			} else if(i == 4) {
				if(this.userEtc6 == 1) {
					this.buttonList.get(i).setTag(99999997);
				} else {
					this.buttonList.get(i).setTag(106);
				}
			} else if(i == 5) {
				this.buttonList.get(i).setTag(107);
			} else if(i == 6) {
				this.buttonList.get(i).setTag(104);
			}
			// Buttons start 960 px to the left of their final x and slide in over 0.40 s. The left
			// column sits at x=40, y=80,144,208,272, then after i==3 the right column starts at
			// x=490, y=80.
			this.buttonList.get(i).setPosition(posX-960, posY);
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			this.buttonList.get(i).registerEntityModifier(new MoveModifier(0.40f,posX-960, posX, posY, posY));
			posY = posY + 64;
			if(i == 3) {
				posX = 490;
				posY = 80;
			}
		}

		// テキスト追加
		this.buttonListText[0] = new Text(-906, 92, this.fontBlack, "更新履歴", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[1] = new Text(-906, 156, this.fontBlack, "ヘルプ", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[2] = new Text(-906, 220, this.fontBlack, "ゲーム設定", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[3] = new Text(-906, 284, this.fontBlack, "端末移行用データ管理", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[4] = new Text(-456, 92, this.fontBlack, "動画広告表示解除", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[5] = new Text(-456, 154, this.fontBlack, "購入エラー確認/修復", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[6] = new Text(-456, 220, this.fontBlack, "GooglePlayStoreへ移動", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

		for(int i=0; i<this.optionButtonNum; i++) {
			this.attachChild(this.buttonListText[i]);
			// The modifier sets the start point, so the constructor coordinates are overwritten.
			// The label is offset +14 x and +12 y from its button. The right column starts at
			// 504-960=-456.
			this.buttonListText[i].registerEntityModifier(new MoveModifier(0.40f, -960+posX2, posX2, posY2, posY2));
			posY2 = posY2 + 64;
			if(i == 3) {
				posX2 = 504;
				posY2 = 92;
			}
		}

		// buttonListMax keeps the largest number of list buttons any submenu has used.
		if(this.buttonListMax < this.optionButtonNum) {
			this.buttonListMax = this.optionButtonNum;
		}

		// もどるボタン追加
		this.buttonOkOpen("button/back.png","button/back.png",16,460,1000);

	}

	private void menuOptionClose() {

		// 背景消去
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		// ボタンの消去
		for(int i=0; i<this.optionButtonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		// OKボタンの消去
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);

	}

	private void menuHelpOpen() {

		this.menuMode = 52;
		int posX = 40;
		int posY = 80;
		int posX2 = 54;
		int posY2 = 92;

		this.titleBoxOpen("ヘルプ",0);

		// ボタン追加
		for(int i=0; i<5; i++) {
			this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			this.buttonList.get(i).setPosition(-920, posY);
			if(i == 0) {
				this.buttonList.get(i).setTag(101);
			} else if(i == 1) {
				this.buttonList.get(i).setTag(102);
			} else if(i == 2) {
				this.buttonList.get(i).setTag(103);
			} else if(i == 3) {
				this.buttonList.get(i).setTag(104);
			} else if(i == 4) {
				this.buttonList.get(i).setTag(105);
			}
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			this.buttonList.get(i).registerEntityModifier(new MoveModifier(0.40f,-920, posX, posY, posY));
			posY = posY + 64;
		}

		// テキスト追加
		this.buttonListText[0] = new Text(-906, 92, this.fontBlack, "プレイマニュアル", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[1] = new Text(-906, 156, this.fontBlack, "ＢＧＭ一覧", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[2] = new Text(-906, 220, this.fontBlack, "プライバシーポリシー（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[3] = new Text(-906, 284, this.fontBlack, "特定商取引法に基づく表示（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[4] = new Text(-906, 348, this.fontBlack, "不具合投稿フォーム（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

		for(int i=0; i<5; i++) {
			this.attachChild(this.buttonListText[i]);
			this.buttonListText[i].registerEntityModifier(new MoveModifier(0.40f, -906, posX2, posY2, posY2));
			posY2 = posY2 + 64;
		}

		// Raises buttonListMax to at least the five help buttons.
		if(this.buttonListMax < 5) {
			this.buttonListMax = 5;
		}

		// もどるボタン追加
		this.buttonOkOpen("button/back.png","button/back.png",16,460,1000);

	}

	private void menuHelpClose() {

		// 背景消去
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		// ボタンの消去
		for(int i=0; i<5; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		// OKボタンの消去
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);

	}

}
