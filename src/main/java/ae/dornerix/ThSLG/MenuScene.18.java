package ae.dornerix.ThSLG;
import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements
IOnSceneTouchListener, ButtonSprite.OnClickListener {

	private SQLiteDatabase db;
	
	//管理用変数
	private boolean rankSpriteFlg;

	//メニュー画面用リスト、スプライトなど
	private Sprite tmpSprite;
	private Sprite areaMap;
	private Rectangle cartain;
	private Sprite statusBox;
	private Sprite rankSprite;
	private Text statusText[];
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
	private ArrayList<Sprite> shadowList = new ArrayList<>();
	private ArrayList<ButtonSprite> buttonList = new ArrayList<>();
	private ArrayList<ButtonSprite> buttonSortList = new ArrayList<>();
	private ArrayList<AnimatedSprite> confirmUnitList = new ArrayList<>();
	private ArrayList<Sprite> iconList = new ArrayList<>();
	private ArrayList<Sprite> statusList = new ArrayList<>();
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private Sprite unitDetailIcon;
	private Sprite targetCursor;
	private Text headlineBoxText;

	private int menuMode;
	private int userEtc4;

	//リスト要素数
	private int buttonSortListMax;
	private int buttonListMax;
	private int iconListMax;
	private int shadowListMax;
	private int buttonNum;
	private int buttonNum2;
	private int buttonNum3;
	private int confirmUnitListMax;
	private int statusListMax;

	//フラグ管理
	private boolean infoText0Flg;
	private boolean infoText1Flg;
	private boolean infoText2Flg;
	private boolean infoText3Flg;
	private boolean infoText4Flg;
	private boolean infoText5Flg;
	private boolean infoText6Flg;
	private boolean infoText7Flg;
	private boolean infoText8Flg;
	private boolean infoText9Flg;
	private boolean unitDetailIconFlg;
	private boolean itemImgFlg;
	private boolean tmpSpriteFlg;
	private boolean statusBoxFlg;
	private boolean areaMapFlg;
	private boolean targetCursorDisposeFlg;
	private int sortUnitList;
	private int unitRefineList;
	private int attrRefineUnit;
	private int listPageUnit;
	private int listPageUnitMax;
	private int targetUnitId;
	private int cellCelectNo;

	private int partyNo;

	//フォント
	private Font fontYellow;
	private Font fontWhite;
	private Font fontBlack;
	private BitmapFont bitmapFontS;

	/**
	 * Mode 0 shows the unit list (menuMode 41), 1 adds the sort overlay (43) and 2 the attribute
	 * overlay (44). Every element built here is attached to the scene and flagged so it can be
	 * torn down later.
	 */
	private void menuPartyOpen(int mode) {
		menuMode =41;
		if(mode==1){
			menuMode =43;
		}else if(mode==2){
			menuMode=44;
		}
		Cursor cursor;
		boolean partyDuplicateFlg = false;
		// Holds the unit ids of the current party, one per slot, with 30 slots; zero means an
		// empty slot.
		int[] userPartyIdList=new int[30];
		for(int i=0;i<30;i++){
			userPartyIdList[i]=0;
		}
		String selectPartySQL = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo;
		logD(selectPartySQL);
		cursor = db.rawQuery(selectPartySQL, null);
		int loop=0;
		try {
			while (cursor.moveToNext()) {
				userPartyIdList[loop] = cursor.getInt(0);
				// Records whether the selected unit is already in this party; this decides between
				// the move/remove and set buttons below.
				if(userPartyIdList[loop] ==targetUnitId){
					partyDuplicateFlg=true;
				}
				loop++;
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		//背景
		areaMap = this.getBaseActivity().getResourceUtil().getSprite("bg/stage/165.png");
		areaMap.setPosition(0,0);
		this.attachChild(areaMap);
		areaMapFlg = true;

		//ステータスボックス
		statusBox = this.getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
		statusBox.setPosition(0,0);
		this.attachChild(statusBox);
		statusBoxFlg = true;

		//フレーム
		rankSprite = this.getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
		rankSprite.setPosition(0, 0);
		rankSprite.setAlpha(0.6f);
		this.attachChild(rankSprite);
		rankSpriteFlg = true;

		//ユニットリスト背景
		tmpSprite = this.getBaseActivity().getResourceUtil().getSprite("battle/unitListBg.png");
		tmpSprite.setPosition(192,92);
		this.attachChild(tmpSprite);
		tmpSpriteFlg = true;


		int getAllUnit = 0;
		String selectAllUnitSQL ="SELECT count(u.unit_id) FROM user_unit_t u " +
				"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
				"WHERE u.etc_1<>999";
		// unitRefineList 9 means no etc_1 filter and attrRefineUnit 0 means no attribute filter.
		// These filters must match the list query below, or the page count will disagree with the
		// rows shown.
		if(unitRefineList!=9){
			selectAllUnitSQL ="SELECT count(u.unit_id) FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"WHERE u.etc_1<>999 " +
					"AND u.etc_1="+unitRefineList;
		}

		if(attrRefineUnit!=0){
			selectAllUnitSQL =selectAllUnitSQL+" AND m.attr="+attrRefineUnit;
		}

		logD(selectAllUnitSQL);
		cursor = db.rawQuery(selectAllUnitSQL, null);
		try {
			if (cursor.moveToFirst()) {
				getAllUnit = cursor.getInt(0);
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		// Forty units per page, so 85 matching units give ceil(85/40) = 3 pages.
		listPageUnitMax = (int) Math.ceil((float) getAllUnit/40);
		// Clamp low first, then high, so the upper bound wins. With no matching units the max is
		// 0, the page also becomes 0 and the counter shows (0/0).
		if(listPageUnit <1){
			listPageUnit =1;
		}

		if(listPageUnitMax<listPageUnit){
			listPageUnit = listPageUnitMax;
		}

		String name = "";
		final int maxPageNum = 40;
		int num = 0;
		int va = 100;
		int ii = 206;
		String hp = "";
		String atk = "";
		String def = "";
		String move = "";
		String range = "";
		String scope = "";
		String skill = "";
		String skillText = "";

		// The unit grid is built only in mode 0; the sort and attribute overlays leave it out.
		if(mode==0){
			String selectAllUnitSQL2 ="SELECT " +
					"u.unit_id, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.etc_1, u.etc_2, m.attr" +
					" FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
					"WHERE u.etc_1<>999";

			if(unitRefineList!=9){
				selectAllUnitSQL2 ="SELECT " +
						"u.unit_id, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.etc_1, u.etc_2, m.attr " +
						"FROM user_unit_t u " +
						"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
						"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
						"WHERE u.etc_1<>999 " +
						"AND u.etc_1="+unitRefineList;
			}

			if(attrRefineUnit!=0){
				selectAllUnitSQL2 =selectAllUnitSQL2+" AND m.attr="+attrRefineUnit;
			}

			// The offset is (page-1)*40, so page 3 reads rows 80 to 119.
			selectAllUnitSQL2=selectAllUnitSQL2+" ORDER BY "+sortGetString()+" LIMIT "+((listPageUnit-1)*maxPageNum)+", "+maxPageNum;
			logD(selectAllUnitSQL2);
			cursor = db.rawQuery(selectAllUnitSQL2, null);

			int unitm =0;
			try {
				while (cursor.moveToNext()) {
					unitm=cursor.getInt(0);
					String unitImg = "chara/"+unitm+".png";
					int lv =cursor.getInt(2);

					//ユニットの画像を作成
					buttonList.add(num,this.getBaseActivity().getResourceUtil().getButtonSprite(unitImg,unitImg));
					buttonList.get(num).setPosition(ii,va);
					// The 10000000 offset keeps unit buttons apart from the sort/attribute tags
					// (30000000+) and the fixed button tags (1000 to 1011, 99999997).
					buttonList.get(num).setTag(10000000+unitm);
					buttonList.get(num).setOnClickListener(this);
					this.attachChild(buttonList.get(num));
					this.registerTouchArea(buttonList.get(num));
					if(unitm==targetUnitId){
						// Fades out and back in over 0.5 s each, so the selected unit blinks once
						// per second.
						final LoopEntityModifier modifier1 = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));
						buttonList.get(num).registerEntityModifier(modifier1);
					}

					iconList.add(num,this.getBaseActivity().getResourceUtil().getSprite("attr/"+cursor.getInt(11)+".png"));
					iconList.get(num).setPosition(ii-1,va-7);
					this.attachChild(iconList.get(num));

					// The party marker is added for every unit so its index lines up with
					// buttonList. It is only made invisible (alpha 0) when the unit is not in the
					// party.
					shadowList.add(num,this.getBaseActivity().getResourceUtil().getSprite("common/organize.png"));
					shadowList.get(num).setPosition(ii+20,va);
					boolean f=false;
					for(int i=0;i<30;i++){
						if(userPartyIdList[i]==unitm){
							f=true;
						}
					}
					if(f==false){
						shadowList.get(num).setAlpha(0f);
					}


					this.attachChild(shadowList.get(num));

					String text="";
					// Sort modes 5 to 10 show the sorted stat (columns 3 to 8) under the icon;
					// every other sort shows the level.
					if(unitm==0){
						text="";
					}else if(sortUnitList==5){
						text=String.valueOf(cursor.getInt(3));
					}else if(sortUnitList==6){
						text=String.valueOf(cursor.getInt(4));
					}else if(sortUnitList==7){
						text=String.valueOf(cursor.getInt(5));
					}else if(sortUnitList==8){
						text=String.valueOf(cursor.getInt(6));
					}else if(sortUnitList==9){
						text=String.valueOf(cursor.getInt(7));
					}else if(sortUnitList==10){
						text=String.valueOf(cursor.getInt(8));
					}else{
						text=String.valueOf(lv);
					}


					statusText[num] = new Text(ii, 0, bitmapFontS, text, new TextOptions(
							HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
					// Centres the text in the 64 px cell. For example, 20 px of text starts at
					// ii+22.
					statusText[num].setPosition(statusText[num].getX()+((64-statusText[num].getWidth())/2),va+44);
					this.attachChild(statusText[num]);

					num++;

					// Ten units per row, 76 px apart from x=206, with rows 80 px apart from y=100;
					// a 40-unit page fills 4 rows.
					if(num%10==0){
						ii=206;
						va=va+80;
					}else{
						ii=ii+76;
					}
				}
			}
			finally{
				if(cursor !=null){
					cursor.close();
				}
			}


		}


		buttonNum = num;
		// These maxima only ever grow, so they keep the largest count built on any opening of this
		// screen.
		if(buttonListMax<num){
			buttonListMax = num;
		}

		if(shadowListMax<num){
			shadowListMax = num;
		}
		if(iconListMax<num){
			iconListMax = num;
		}

		// With no unit selected, the stat strings stay empty and all four equipment slots use
		// item/0.png.
		if(targetUnitId!=0){
			String selectUnitSQL ="SELECT " +
					"u.unit_id, u.name, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.equip_1, u.equip_2, u.equip_3, u.equip_4, s.name, s.text " +
					"FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
					"WHERE u.unit_id="+targetUnitId;

			logD(selectUnitSQL);
			cursor = db.rawQuery(selectUnitSQL, null);
			try {
				if (cursor.moveToFirst()) {
					name = cursor.getString(1);
					hp = String.valueOf(cursor.getInt(3));
					atk = String.valueOf(cursor.getInt(4));
					def = String.valueOf(cursor.getInt(5));
					move = String.valueOf(cursor.getInt(6));
					range = String.valueOf(cursor.getInt(7));
					scope = String.valueOf(cursor.getInt(8));
					skill = String.valueOf(cursor.getString(13));
					skillText = String.valueOf(cursor.getString(14));

					itemImg1 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(9)+".png");
					itemImg2 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(10)+".png");
					itemImg3 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(11)+".png");
					itemImg4 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(12)+".png");
				}
			}
			finally{
				if(cursor !=null){
					cursor.close();
				}
			}
		}else{
			itemImg1 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg2 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg3 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg4 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
		}


		itemImg1.setPosition(123,33);
		itemImg2.setPosition(153,33);
		itemImg3.setPosition(123,63);
		itemImg4.setPosition(153,63);
		this.attachChild(itemImg1);
		this.attachChild(itemImg2);
		this.attachChild(itemImg3);
		this.attachChild(itemImg4);
		itemImgFlg = true;

		unitDetailIcon = this.getBaseActivity().getResourceUtil().getSprite("chara/"+targetUnitId+".png");
		unitDetailIcon.setPosition(32,28);
		this.attachChild(unitDetailIcon);
		unitDetailIconFlg = true;

		infoText1 = new Text(2,2, fontBlack, name,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText2 = new Text(224,4, fontYellow, hp,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText3 = new Text(234,34, fontYellow, atk,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText4 = new Text(234,64, fontYellow, def,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText5 = new Text(358.0f, 4, fontYellow, move,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText6 = new Text(358.0f, 34, fontYellow, range,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText7 = new Text(358.0f, 64, fontYellow, scope,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText8 = new Text(390,4, fontYellow, skill,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText9 = new Text(390,34, fontWhite, skillText,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());

		this.attachChild(infoText1);
		this.attachChild(infoText2);
		this.attachChild(infoText3);
		this.attachChild(infoText4);
		this.attachChild(infoText5);
		this.attachChild(infoText6);
		this.attachChild(infoText7);
		this.attachChild(infoText8);
		this.attachChild(infoText9);
		infoText1Flg = true;
		infoText2Flg = true;
		infoText3Flg = true;
		infoText4Flg = true;
		infoText5Flg = true;
		infoText6Flg = true;
		infoText7Flg = true;
		infoText8Flg = true;
		infoText9Flg = true;

		int num2 = 0;
		int setUnitNum = 0;
		int jj = 0;
		int kk = 92;
		int userEquipId2=0;

		// Ordered by sort_no so that slots map to grid cells in order.
		String selectAllUnit2SQL ="SELECT u.sort_no, u.unit_id, m.attr FROM user_party_t u " +
				"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
				"WHERE u.party_no="+partyNo+" ORDER BY u.sort_no ASC";
		logD(selectAllUnit2SQL);
		cursor = db.rawQuery(selectAllUnit2SQL, null);
		int unitm2=0;
		try {
			while (cursor.moveToNext()) {
				unitm2=cursor.getInt(1);
				// Empty slots (unit_id 0) draw nothing but still advance the position below, so
				// every unit stays in its own cell. num2 and setUnitNum count only filled slots.
				if(unitm2!=0){
					//ユニットの画像を作成
					confirmUnitList.add(num2,this.getBaseActivity().getResourceUtil().getAnimatedSprite("charam/"+unitm2+".png",1,2));
					confirmUnitList.get(num2).setPosition(jj,kk);
					confirmUnitList.get(num2).animate(new long[]{300, 300}, 0, 1, true);
					this.attachChild(confirmUnitList.get(num2));

					statusList.add(num2,this.getBaseActivity().getResourceUtil().getSprite("attr/"+cursor.getInt(2)+".png"));
					statusList.get(num2).setPosition(jj,kk);
					this.attachChild(statusList.get(num2));

					if(unitm2==targetUnitId){
						final LoopEntityModifier modifier1 = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));
						confirmUnitList.get(num2).registerEntityModifier(modifier1);
					}

					num2++;
					setUnitNum++;

					// Remembers which unit sits in the selected cell; zero if that cell is empty.
					if(cursor.getInt(0)==cellCelectNo){
						userEquipId2=unitm2;
					}
				}

				// Columns of 7 cells, 64 px tall from y=92; 92+7*64 = 540 starts the next column
				// at x+64.
				kk=kk+64;
				if(540<=kk){
					jj=jj+64;
					kk=92;
				}
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		buttonNum2 = num2;
		if(confirmUnitListMax<num2){
			confirmUnitListMax = num2;
		}
		if(statusListMax<num2){
			statusListMax = num2;
		}

		headlineBoxText = new Text(700,20, fontWhite, "■編成可能ユニット数■\n　　　 "+setUnitNum+"／"+userEtc4, new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(headlineBoxText);


		// A negative selection falls back to cell 7, which is the top of the second column.
		if(cellCelectNo<0){
			cellCelectNo = 7;
		}
		// Cell n sits at column n/7 and row n%7. Cell 9, for example, gives x=64 and
		// y=2*64+92=220.
		int listNo = (int) Math.floor((cellCelectNo/7))*64;
		int listNo2 = (cellCelectNo%7)*64+92;

		//カーソル表示
		targetCursor = this.getBaseActivity().getResourceUtil().getSprite("battle/unitSelectFrame.png");
		targetCursor.setPosition(listNo,listNo2);
		targetCursor.setAlpha(0.6f);
		this.attachChild(targetCursor);
		targetCursorDisposeFlg = true;

		//ページ送り矢印
		arrowOpen(91, 200,450, false, 0);
		arrowOpen(92, 0,450, true, 0);

		//戻る
		buttonEtc1Open("button/back.png", "button/back.png", 280, 450, 1000);



		//ソート機能
		if(mode==1){
			buttonEtc2Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
		}else{
			buttonEtc2Open("button/sort/sort"+sortUnitList+".png", "button/sort/sort"+sortUnitList+"P.png", 390, 458, 1001);
		}


		//属性
		if(mode==2){
			buttonEtc3Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
		}else{
			buttonEtc3Open("button/sort/attr/attr"+attrRefineUnit+".png", "button/sort/attr/attr"+attrRefineUnit+".png", 516, 458, 1002);
		}


		buttonEtc8Open("button/unit/partySet"+unitRefineList+".png", "button/unit/partySet"+unitRefineList+".png", 600, 450, 1006);

		buttonEtc4Open("button/party/list.png", "button/party/list.png", 700, 450, 1003);

		//リセット
		buttonEtc5Open("button/reset.png", "button/reset.png", 796, 450, 1011);

		if(targetUnitId==0){
			buttonEtc9Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
		}else{
			buttonEtc9Open("button/unit/statusFrame.png", "button/unit/statusFrame.png", 2, 2, 1007);
		}


		if(targetUnitId !=0){
			// The party is full (userEtc4 is the limit). A unit not yet in the party can only
			// replace the unit in the selected cell. If that cell is empty, the disabled setOver
			// image is shown instead.
			if(userEtc4 <=setUnitNum){
				if(partyDuplicateFlg==true){
					buttonEtc6Open("button/party/move.png", "button/party/moveP.png", 691, 1, 1004);
					buttonEtc7Open("button/party/remove.png", "button/party/removeP.png", 825, 1, 1005);
				}else if(userEquipId2==0){
					buttonEtc6Open("button/party/setOver.png", "button/party/setOver.png", 691, 1, 99999997);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
				}else{
					buttonEtc6Open("button/party/set.png", "button/party/setP.png", 691, 1, 1004);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
				}
			}else{
				if(partyDuplicateFlg==true){
					buttonEtc6Open("button/party/move.png", "button/party/moveP.png", 691, 1, 1004);
					buttonEtc7Open("button/party/remove.png", "button/party/removeP.png", 825, 1, 1005);
				}else{
					buttonEtc6Open("button/party/set.png", "button/party/setP.png", 691, 1, 1004);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
				}
			}
		}else{
			buttonEtc6Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
			buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
		}

		//ページ数表示
		infoText0 = new Text(880, 426, fontWhite, "（"+listPageUnit+"/"+listPageUnitMax+"）", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText0);
		infoText0Flg = true;
		
		//カーテン
		cartain = new Rectangle(0,0,960,540,this.getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0,0,0);
		if(mode==0){
			cartain.setAlpha(0);
		}else{
			cartain.setAlpha(0.6f);
		}		
		this.attachChild(cartain);

		buttonNum3=0;
		//ソート機能欄
		if(mode==1){
			int sort1= 310;
			int sort2= 410;

			int sortX = sort1;
			int sortY = 80;
			// Eleven sort buttons in two columns. Sorts 1 to 5 sit at x=310, y=80 to 320, and
			// sorts 6 to 11 at x=410, y=80 to 380.
			for(int j = 1 ; j <= 11;j++){
				//ソート機能欄ボタン
				buttonSortList.add(buttonNum3,this.getBaseActivity().getResourceUtil().getButtonSprite("button/sort/sort"+j+".png","button/sort/sort"+j+"P.png"));
				buttonSortList.get(buttonNum3).setPosition(sortX,sortY);
				buttonSortList.get(buttonNum3).setTag(30000000+j);
				buttonSortList.get(buttonNum3).setOnClickListener(this);
				this.attachChild(buttonSortList.get(buttonNum3));
				this.registerTouchArea(buttonSortList.get(buttonNum3));

				sortY=sortY+60;

				// The reset comes after the step, so sort 6 starts its column at y=80.
				if(j==5){
					sortX = sort2;
					sortY = 80;
				}

				buttonNum3++;
			}
		}else if(mode==2){
			int sortX = 500;
			int sortY = 54;
			// Seven attribute buttons (0 to 6) in one column at x=500, 64 px apart from y=54.
			// Attribute 0 matches the unfiltered state.
			for(int j = 0 ; j <= 6;j++){
				//属性選択ボタン
				buttonSortList.add(buttonNum3,this.getBaseActivity().getResourceUtil().getButtonSprite("button/sort/attr/attr"+j+".png","button/sort/attr/attr"+j+".png"));
				buttonSortList.get(buttonNum3).setPosition(sortX,sortY);
				buttonSortList.get(buttonNum3).setTag(30000000+j);
				buttonSortList.get(buttonNum3).setOnClickListener(this);
				this.attachChild(buttonSortList.get(buttonNum3));
				this.registerTouchArea(buttonSortList.get(buttonNum3));

				sortY=sortY+64;

				buttonNum3++;
			}
		}


		if(buttonSortListMax<buttonNum3){
			buttonSortListMax = buttonNum3;
		}
	}

}
