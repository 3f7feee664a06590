package ae.dornerix.ThSLG;
import java.util.ArrayList;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Menu scene that builds its own panels from sprites and texts. Every button it creates sends
 * clicks back to this scene, so each button's tag is what tells the clicks apart.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener,
		ButtonSprite.OnClickListener {

	private Font fontBlack, fontWhite;

	private int menuMode;
	private boolean menuNewsOpenFlg;
	private int bgmFlg;
	private int bgmVolume;
	private int soundFlg;
	private int soundVolume;
	private int turnEndCheckFlg;

	////////////////////////////////////////
	// メニュー関連 ///////
	////////////////////////////////////////

	// ニュース////////////////////////////////////////////////////////////////////////////////////
	private void menuNewsClose() {
		// Closing must undo every attach and touch registration the news panel made. Detaching
		// alone leaves the touch area registered.
		this.informationBox.detachSelf();
		this.infoText1.detachSelf();
		this.buttonArrowL.detachSelf();
		this.unregisterTouchArea(this.buttonArrowL);
		this.buttonArrowR.detachSelf();
		this.unregisterTouchArea(this.buttonArrowR);
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
		this.menuNewsOpenFlg = false;
	}

	// データ操作////////////////////////////////////////////////////////////////////////////////////
	private void menuDataOpen() {
		// Records which menu is open. This method uses 54; the config menu uses 53.
		this.menuMode = 54;

		int tempInt = 0;
		titleBoxOpen("端末移行時用データ管理", 0);
		tempInt = 80;
		// Two rows, backup then load. Each slides in from x -920 to 40 over 0.4 s. Rows sit 64 px
		// apart, so y is 80 and then 144.
		for (int i = 0; i < 2; i++) {
			// リストボタン
			if (i == 0 && this.userEtc5 < 30) {
			// add(i, ...) inserts at index i and shifts any existing entry right, so the get(i)
			// calls below return the sprite just added.
			this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseLNg.png","button/baseLNg.png"));
			} else {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			}
			this.buttonList.get(i).setPosition(-920, tempInt);
			if (i == 0) {
				if (this.userEtc5 < 30) {
					// The locked row gets tag 99999997 instead of 101. This is the same tag the
					// config menu gives its short volume rows.
					this.buttonList.get(i).setTag(99999997);
				} else {
					this.buttonList.get(i).setTag(101);
				}
			} else if (i == 1) {
				this.buttonList.get(i).setTag(102);
			}
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));

			this.buttonList.get(i).registerEntityModifier(
					new MoveModifier(0.4f, -920, 40, tempInt, tempInt));
			tempInt += 64;
		}

		// リストテキスト 開く
		if (this.userEtc5 < 30) {
			// Labels keep a fixed offset from their buttons: 14 px right (-906 vs -920, 54 vs 40)
			// and 12 px down. For example, row 1 has button y 144 and text y 92 + 64 = 156.
			this.buttonListText[0] = new Text(-906, 78 + 14, fontBlack,
					"データバックアップ（チュートリアル中は使用不可）", new TextOptions(
							HorizontalAlign.LEFT), getBaseActivity()
							.getVertexBufferObjectManager());
		}else{
			this.buttonListText[0] = new Text(-906, 78 + 14, fontBlack,
					"データバックアップ", new TextOptions(
							HorizontalAlign.LEFT), getBaseActivity()
							.getVertexBufferObjectManager());
		}
		this.buttonListText[1] = new Text(-906, 78 + 64 + 14, fontBlack,
				"データロード", new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		for (int i = 0; i < 2; i++) {
			this.attachChild(this.buttonListText[i]);
			this.buttonListText[i].registerEntityModifier(new MoveModifier(
					0.4f, -906, 54, 92 + i * 64, 92 + i * 64));
		}
		// buttonListMax is only ever raised here, never lowered, so it holds the largest row count
		// any menu has opened.
		if (this.buttonListMax < 2) {
			this.buttonListMax = 2;
		}
		// The back button at (16, 460) carries tag 1000.
		this.buttonOkOpen("button/back.png", "button/back.png", 16, 460, 1000);
	}

	/**
	 * Must mirror menuDataOpen: the same two rows, the title box and the back button, each
	 * detached and, if touchable, unregistered.
	 */
	private void menuDataClose() {
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		for (int i = 0; i < 2; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
	}

	// 設定操作////////////////////////////////////////////////////////////////////////////////////
	private void menuConfigOpen(boolean translate) {
		this.menuMode = 53;

		// menuConfigClose loops over this count, so it must still be 5 when the menu closes.
		this.configButtonNum = 5;

		int tempInt = 0;
		titleBoxOpen("ゲーム設定", 0);
		tempInt = 80;
		int fromInt = -920;
		if (!translate) {
			fromInt = 40;
		}
		int toInt = 40;
		for (int i = 0; i < this.configButtonNum; i++) {
			// リストボタン

			if (i == 1 || i == 3) {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseShort.png","button/baseShortP.png"));
			} else {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			}
			if (i == 0) {
				this.buttonList.get(i).setTag(101);
			} else if (i == 1) {
				this.buttonList.get(i).setTag(99999997);
			} else if (i == 2) {
				this.buttonList.get(i).setTag(102);
			} else if (i == 3) {
				this.buttonList.get(i).setTag(99999997);
			} else if (i == 4) {
				this.buttonList.get(i).setTag(103);
			}

			this.buttonList.get(i).setPosition(fromInt, tempInt);
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			if (translate) {
				this.buttonList.get(i).registerEntityModifier(
						new MoveModifier(0.4f, fromInt, toInt, tempInt,
								tempInt));
			}
			tempInt += 64;
		}

		// リストテキスト 開く
		int vertex = 0;
		if (!translate) {
			vertex = 54;
		} else {
			vertex = -906;
		}

		String bgmFlgText = "ＯＦＦ";
		// Any nonzero bgmFlg shows ON.
		if (this.bgmFlg != 0) {
			bgmFlgText = "ＯＮ";
		}
		this.buttonListText[0] = new Text(vertex, 78 + 14, fontBlack,
				"ＢＧＭ切り替え（現在：" + bgmFlgText + "）", new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		// The volume is printed as stored, with no clamping or scaling here.
		String bgmVolumeText = this.bgmVolume + "％";
		this.buttonListText[1] = new Text(vertex, 78 + 64 + 14, fontBlack,
				"ＢＧＭ-音量：" + bgmVolumeText, new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String soundFlgText = "ＯＦＦ";
		if (this.soundFlg != 0) {
			soundFlgText = "ＯＮ";
		}
		this.buttonListText[2] = new Text(vertex, 78 + 64 * 2 + 14, fontBlack,
				"効果音切り替え（現在：" + soundFlgText + "）", new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String soundVolumeText = this.soundVolume + "％";
		this.buttonListText[3] = new Text(vertex, 78 + 64 * 3 + 14,
				fontBlack, "効果音-音量：" + soundVolumeText, new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String turnEndText = "ＯＦＦ";
		// Unlike the BGM and sound flags, only the value 1 shows ON. Any other value, including 2,
		// shows OFF.
		if (turnEndCheckFlg == 1) {
			turnEndText = "ＯＮ";
		}
		this.buttonListText[4] = new Text(vertex, 78 + 64 * 4 + 14,
				fontBlack, "未行動ユニットがいる時のターン終了確認：" + turnEndText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		for (int i = 0; i < this.configButtonNum; i++) {
			this.attachChild(this.buttonListText[i]);
			if (translate) {
				this.buttonListText[i].registerEntityModifier(new MoveModifier(
						0.4f, vertex, 54, 92 + i * 64, 92 + i * 64));
			}
		}
		if (this.buttonListMax < this.configButtonNum) {
			this.buttonListMax = this.configButtonNum;
		}
		// The arrows line up with the short rows. Row 1's button is at y 80 + 64 = 144, and its
		// arrows sit at y 138. Row 3's button is at y 272, and its arrows sit at 138 + 128 = 266.
		// Tags 112/111 are left/right for row 1; 114/113 are left/right for row 3.
		this.buttonEtc1Open("button/arrow/arrowL.png","button/arrow/arrowLP.png", 360, 138, 112);
		this.buttonEtc2Open("button/arrow/arrowR.png","button/arrow/arrowRP.png", 360 + 80, 138, 111);

		this.buttonEtc3Open("button/arrow/arrowL.png","button/arrow/arrowLP.png", 360, 138 + 128, 114);
		this.buttonEtc4Open("button/arrow/arrowR.png","button/arrow/arrowRP.png", 360 + 80, 138 + 128, 113);

		this.buttonOkOpen("button/back.png","button/back.png", 16, 460, 1000);
	}

	/**
	 * Must mirror menuConfigOpen: every row, all four arrow buttons and the back button. Each
	 * touchable one is unregistered as well as detached.
	 */
	private void menuConfigClose() {
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		for (int i = 0; i < this.configButtonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);
		this.buttonEtc3.detachSelf();
		this.unregisterTouchArea(this.buttonEtc3);
		this.buttonEtc4.detachSelf();
		this.unregisterTouchArea(this.buttonEtc4);
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
	}

	////////////////////////////////////////
	// ポップアップ関数 ///////
	////////////////////////////////////////

	private Text infoText1;
	private boolean infoText1Flg;

	/**
	 * Shows alertName after a ■ on the first line and useText below it, in white over the
	 * information background.
	 */
	public void popAlert(String alertName, String useText) {
		this.logD("MenuScene_popAlert:" + alertName);
		// The background sprite is held only in this local variable, not in a field.
		Sprite sprite = this.getBaseActivity().getResourceUtil()
				.getSprite("bg/information.png");
		sprite.setPosition(20, 0);
		this.attachChild(sprite);
		this.infoText1 = new Text(60, 40, fontWhite, "■" + alertName + "\n"
				+ useText, new TextOptions(HorizontalAlign.LEFT),
				getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText1);
		this.infoText1Flg = true;
	}

	private ButtonSprite buttonOk;
	private boolean buttonOkFlg;

	/**
	 * An x of 0 means "centre horizontally at y", so a button can never be placed at a literal x
	 * of 0 through this method.
	 */
	private void buttonOkOpen(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonOk = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonOk, y);
		} else {
			this.buttonOk.setPosition(x, y);
		}
		this.buttonOk.setTag(tag);
		this.buttonOk.setOnClickListener(this);
		this.attachChild(this.buttonOk);
		this.registerTouchArea(this.buttonOk);
		this.buttonOkFlg = true;
	}

	private ButtonSprite buttonNg;
	private boolean buttonNgFlg;

	/**
	 * Same rules as buttonOkOpen: x 0 centres the button, the tag identifies the click, and the
	 * button is registered for touch.
	 */
	private void buttonNgOpen(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonNg = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonNg, y);
		} else {
			this.buttonNg.setPosition(x, y);
		}
		this.buttonNg.setTag(tag);
		this.buttonNg.setOnClickListener(this);
		this.attachChild(this.buttonNg);
		this.registerTouchArea(this.buttonNg);
		this.buttonNgFlg = true;
	}

	private Sprite headlineBox;
	private Text headlineBoxText;
	private boolean headlineBoxFlg;

	/**
	 * The box is pinned to the top-left corner, with its text inset by (18, 8).
	 */
	private void headlineBoxOpen(String setText) {
		this.headlineBox = this.getBaseActivity().getResourceUtil().getSprite(
				"common/headlineBoxS.png");
		this.headlineBox.setPosition(0, 0);
		this.attachChild(this.headlineBox);
		this.headlineBoxText = new Text(18, 8, fontBlack, setText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		this.attachChild(this.headlineBoxText);
		this.headlineBoxFlg = true;
	}

	private ButtonSprite buttonEtc1;
	private boolean buttonEtc1Flg;

	/**
	 * buttonEtc1Open through buttonEtc13Open share the same rules as buttonOkOpen. Each one
	 * overwrites its field, so opening one twice without closing it leaves the earlier sprite
	 * attached with no field pointing to it.
	 */
	private void buttonEtc1Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc1 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc1, y);
		} else {
			this.buttonEtc1.setPosition(x, y);
		}
		this.buttonEtc1.setTag(tag);
		this.buttonEtc1.setOnClickListener(this);
		this.attachChild(this.buttonEtc1);
		this.registerTouchArea(this.buttonEtc1);
		this.buttonEtc1Flg = true;
	}

	private ButtonSprite buttonEtc2;
	private boolean buttonEtc2Flg;

	private void buttonEtc2Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc2 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc2, y);
		} else {
			this.buttonEtc2.setPosition(x, y);
		}
		this.buttonEtc2.setTag(tag);
		this.buttonEtc2.setOnClickListener(this);
		this.attachChild(this.buttonEtc2);
		this.registerTouchArea(this.buttonEtc2);
		this.buttonEtc2Flg = true;
	}

	private ButtonSprite buttonEtc3;
	private boolean buttonEtc3Flg;

	private void buttonEtc3Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc3 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc3, y);
		} else {
			this.buttonEtc3.setPosition(x, y);
		}
		this.buttonEtc3.setTag(tag);
		this.buttonEtc3.setOnClickListener(this);
		this.attachChild(this.buttonEtc3);
		this.registerTouchArea(this.buttonEtc3);
		this.buttonEtc3Flg = true;
	}

	private ButtonSprite buttonEtc4;
	private boolean buttonEtc4Flg;

	private void buttonEtc4Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc4 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc4, y);
		} else {
			this.buttonEtc4.setPosition(x, y);
		}
		this.buttonEtc4.setTag(tag);
		this.buttonEtc4.setOnClickListener(this);
		this.attachChild(this.buttonEtc4);
		this.registerTouchArea(this.buttonEtc4);
		this.buttonEtc4Flg = true;
	}

	private ButtonSprite buttonEtc5;
	private boolean buttonEtc5Flg;

	private void buttonEtc5Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc5 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc5, y);
		} else {
			this.buttonEtc5.setPosition(x, y);
		}
		this.buttonEtc5.setTag(tag);
		this.buttonEtc5.setOnClickListener(this);
		this.attachChild(this.buttonEtc5);
		this.registerTouchArea(this.buttonEtc5);
		this.buttonEtc5Flg = true;
	}

	private ButtonSprite buttonEtc6;
	private boolean buttonEtc6Flg;

	private void buttonEtc6Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc6 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc6, y);
		} else {
			this.buttonEtc6.setPosition(x, y);
		}
		this.buttonEtc6.setTag(tag);
		this.buttonEtc6.setOnClickListener(this);
		this.attachChild(this.buttonEtc6);
		this.registerTouchArea(this.buttonEtc6);
		this.buttonEtc6Flg = true;
	}

	private ButtonSprite buttonEtc7;
	private boolean buttonEtc7Flg;

	private void buttonEtc7Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc7 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc7, y);
		} else {
			this.buttonEtc7.setPosition(x, y);
		}
		this.buttonEtc7.setTag(tag);
		this.buttonEtc7.setOnClickListener(this);
		this.attachChild(this.buttonEtc7);
		this.registerTouchArea(this.buttonEtc7);
		this.buttonEtc7Flg = true;
	}

	private ButtonSprite buttonEtc8;
	private boolean buttonEtc8Flg;

	private void buttonEtc8Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc8 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc8, y);
		} else {
			this.buttonEtc8.setPosition(x, y);
		}
		this.buttonEtc8.setTag(tag);
		this.buttonEtc8.setOnClickListener(this);
		this.attachChild(this.buttonEtc8);
		this.registerTouchArea(this.buttonEtc8);
		this.buttonEtc8Flg = true;
	}

	private ButtonSprite buttonEtc9;
	private boolean buttonEtc9Flg;

	private void buttonEtc9Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc9 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc9, y);
		} else {
			this.buttonEtc9.setPosition(x, y);
		}
		this.buttonEtc9.setTag(tag);
		this.buttonEtc9.setOnClickListener(this);
		this.attachChild(this.buttonEtc9);
		this.registerTouchArea(this.buttonEtc9);
		this.buttonEtc9Flg = true;
	}

	private ButtonSprite buttonEtc10;
	private boolean buttonEtc10Flg;

	private void buttonEtc10Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc10 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc10, y);
		} else {
			this.buttonEtc10.setPosition(x, y);
		}
		this.buttonEtc10.setTag(tag);
		this.buttonEtc10.setOnClickListener(this);
		this.attachChild(this.buttonEtc10);
		this.registerTouchArea(this.buttonEtc10);
		this.buttonEtc10Flg = true;
	}

	private ButtonSprite buttonEtc11;
	private boolean buttonEtc11Flg;

	private void buttonEtc11Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc11 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc11, y);
		} else {
			this.buttonEtc11.setPosition(x, y);
		}
		this.buttonEtc11.setTag(tag);
		this.buttonEtc11.setOnClickListener(this);
		this.attachChild(this.buttonEtc11);
		this.registerTouchArea(this.buttonEtc11);
		this.buttonEtc11Flg = true;
	}

	private ButtonSprite buttonEtc12;
	private boolean buttonEtc12Flg;

	private void buttonEtc12Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc12 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc12, y);
		} else {
			this.buttonEtc12.setPosition(x, y);
		}
		this.buttonEtc12.setTag(tag);
		this.buttonEtc12.setOnClickListener(this);
		this.attachChild(this.buttonEtc12);
		this.registerTouchArea(this.buttonEtc12);
		this.buttonEtc12Flg = true;
	}

	private ButtonSprite buttonEtc13;
	private boolean buttonEtc13Flg;

	private void buttonEtc13Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc13 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc13, y);
		} else {
			this.buttonEtc13.setPosition(x, y);
		}
		this.buttonEtc13.setTag(tag);
		this.buttonEtc13.setOnClickListener(this);
		this.attachChild(this.buttonEtc13);
		this.registerTouchArea(this.buttonEtc13);
		this.buttonEtc13Flg = true;
	}

	private Sprite titleBox;
	private Text titleBoxText;
	private boolean titleBoxFlg;

	/**
	 * The box is attached before its text, so the text is drawn above it. The text sits 38 px
	 * right of the box's x, at y 22 against the box's 16.
	 */
	private void titleBoxOpen(String titleText, int x) {
		titleBox = this.getBaseActivity().getResourceUtil().getSprite(
				"common/TitleBox.png");
		titleBox.setPosition(x, 16);
		titleBoxText = new Text(x + 38, 22, fontBlack, titleText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		this.attachChild(titleBox);
		this.attachChild(titleBoxText);
		this.titleBoxFlg = true;
	}

	///////////////////////////
	//「一行分」のオブジェクト関連////////////////////////////////////////
	///////////////////////////
	private ArrayList<ButtonSprite> buttonList;
	private ButtonSprite buttonArrowR;
	private ButtonSprite buttonArrowL;
	private Text[] buttonListText;
	private int buttonListMax;
	private Sprite informationBox;
	private int userEtc5;
	private int configButtonNum;
}
