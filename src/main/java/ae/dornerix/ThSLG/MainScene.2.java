package ae.dornerix.ThSLG;
import android.database.Cursor;
import android.view.KeyEvent;

import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * マップ全体を管理するScene
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	private SQLiteDatabase db;

	/* フォント */
	private Font fontBlack;			//黒文字
	private Font fontWhite;			//白文字
	private Font fontYellow;		//黄色文字

	/* 音楽・効果音 */
	private Music bgmMap;			//マップBGM
	private Sound attackSound;		//攻撃音
	private Sound faintSound;		//撃破音
	private Sound faintSoundBig;	//撃破音Big
	private Sound stageClear;		//ステージクリア音
	private Sound questEndSound;	//クエスト終了音
	private Sound destroySound;		//城破壊音
	private Sound pressedSound;		//ボタン押下音
	private Sound canceledSound;	//キャンセル音
	private Sound pageMoveSound;	//ページ移動音
	private Sound skillSound11;		//スーパーノヴァ
	private Sound skillSound12;		//ゲイルヴァニッシャー
	private Sound skillSound13;		//フラーテルニティ
	private Sound skillSound14;		//ブレイジングスパーク
	private Sound skillSound15;		//サージング
	private Sound skillSound16;		//トリニティジャッジ
	private Sound skillSound18;		//クリティカルキック
	private Sound skillSound19;		//神槍の恩寵
	private Sound skillSound25;		//聖釈の華
	private Sound skillSound27;		//貫く閃光
	private Sound skillSound29;		//爆撃
	private Sound skillSound30;		//轟音壁
	private Sound skillSound39;		//大地の精霊斬
	private Sound skillSound64;		//絶対零度
	private Sound skillFireSword;	//迫り来る灼熱
	private Sound skillFireStorm;	//万物を無に帰す破滅の炎
	private Sound skillSoundMart1;	//魔法
	private Sound spellHealSound;	//スペル回復
	private Sound statusUpSound;	//ステータス上昇
	private Sound statusDownSound;	//ステータス下降
	private Sound unitGrowSound;	//ユニット成長
	private Sound itemGetSound;		//アイテムGet

	/* 制御フラグ */
	private int bgmFlg;				//BGMフラグ
	private int soundFlg;			//効果音フラグ

	private int soundVolume;		//効果音音量
	private int bgmVolume;			//BGM音量

	private boolean endConfirmFlg = false;		//終了確認フラグ

	/* ユニットステータス　*/
	private String[] unitName;			//名前
	private int[][] unitSt;	//ステータス

	private Sprite headerIcon;			//ステータス用アイコン画像
	private Sprite unitEquipImg1;		//アイテム画像
	private Sprite unitEquipImg2;		//アイテム画像
	private Sprite unitEquipImg3;		//アイテム画像
	private Sprite unitEquipImg4;		//アイテム画像

	private Text unitStatusText1;		//名前
	private Text unitStatusText2;		//レベル
	private Text unitStatusText3;		//攻撃力
	private Text unitStatusText4;		//防御力
	private Text unitStatusText5;		//移動力
	private Text unitStatusText6;		//射程距離
	private Text unitStatusText7;		//スコープ
	private Text unitStatusText8;		//スキル名
	private Text unitStatusText9;		//スキル説明文

	private int usNo;

	/**
	 * ユニットステータス設定
	 * @param n ユニット番号
	 * @param m マス番号（7で割った商がx座標、余りがy座標）
	 * @param unitId ユニットID
	 * @param myTurn 未使用
	 */
	private void unitSelectSet(int n, int m, int unitId, boolean myTurn){
		// The LEFT OUTER JOINs keep the user_unit_t row even when unit_m or skill_m has no match.
		// The columns from those tables are then null.
		String sql = "SELECT u.unit_id, u.name, u.lv, u.hp, u.hp_now, u.atk, u.def, u.equip_1, u.equip_2, u.equip_3, u.equip_4, u.move, u.range, u.scope, m.attr, m.effect, m.skill, m.rank, s.code "
				+ "FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id "
				+ "WHERE u.unit_id="+unitId;
		logD(sql);

		// The cursor is closed in finally, so it is released even if rawQuery or a read throws.
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			// When no row matches, unitName[n] and unitSt[n] keep whatever they held before.
			if(cursor.moveToFirst()){
				// Cursor indexes follow the SELECT column order, so reordering that list means
				// renumbering every getInt and getString here.
				unitName[n]			= cursor.getString(1);
				// Index 0 is the id passed in, and index 1 is the id read from the row. The icon
				// flip and the stat display each test a different one of the two.
				unitSt[n][0]		= unitId;						//unit_id
				unitSt[n][1]		= cursor.getInt(0);				//unit_id
				unitSt[n][2]		= cursor.getInt(4);				//HP
				unitSt[n][3]		= cursor.getInt(3);				//HP
				unitSt[n][4]		= cursor.getInt(2);				//lv
				unitSt[n][5]		= 0;							//未使用
				unitSt[n][6]		= cursor.getInt(5);				//atk
				unitSt[n][7]		= cursor.getInt(6);				//def
				unitSt[n][8]		= cursor.getInt(11);			//move
				unitSt[n][9]		= cursor.getInt(12);			//range
				unitSt[n][10]		= cursor.getInt(14);			//attr:属性
				// Integer division and remainder split the cell number, so Math.floor changes
				// nothing. For example, m = 23 gives x = 3 and y = 2. Seven is the divisor used
				// for every cell number.
				unitSt[n][11]		= (int) Math.floor(m / 7);		//x座標
				unitSt[n][12]		= m % 7;						//y座標
				unitSt[n][14]		= cursor.getInt(15);			//effect
				unitSt[n][16]		= cursor.getInt(7);				//equip1
				unitSt[n][17]		= cursor.getInt(8);				//equip2
				unitSt[n][18]		= cursor.getInt(9);				//equip3
				unitSt[n][19]		= cursor.getInt(10);			//equip4
				unitSt[n][20]		= cursor.getInt(16);			//skill
				unitSt[n][21]		= cursor.getInt(18);			//封印状態
				unitSt[n][22]		= cursor.getInt(17);			//rank
				// Indexes 23 to 28 hold second copies of atk, def, move, range and scope from the
				// same load, separate from indexes 6 to 9 and 27.
				unitSt[n][23]		= cursor.getInt(5);				//atk
				unitSt[n][24]		= cursor.getInt(6);				//def
				unitSt[n][25]		= unitSt[n][8];					//marchMove
				unitSt[n][26]		= unitSt[n][9];					//marchRange
				unitSt[n][27]		= cursor.getInt(13);			//scope
				unitSt[n][28]		= unitSt[n][27];				//scope
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * ステータステキスト作成
	 */
	private void headerStatusTextOpen(){
		/* テキスト */
		String name				= "";			//名前
		String lv				= "";			//レベル
		String atk				= "";			//攻撃力
		String def				= "";			//防御力
		String move				= "";			//ムーブ
		String range			= "";			//射程距離
		String scope			= "";			//スコープ
		String skillName		= "";			//スキル名
		String skillText		= "";			//スキル説明文

		/* SQL */
		String sql;

		/*ユニット画像番号*/
		int fno = 0;

		// A negative usNo means no unit is shown. fno stays 0, so the icon is chara/0.png and
		// every equipment slot uses item/0.png.
		if(usNo >= 0){
			fno		= unitSt[usNo][1];

			name	= unitName[usNo];
			// When index 1 is 0, only the name, icon and equipment are shown, and every stat text
			// stays empty.
			if(unitSt[usNo][1] != 0){
				// Values of 100000 or more are shown as "?????" instead of a number.
				if(unitSt[usNo][2] < 100000)	lv = String.valueOf(unitSt[usNo][2]);
				else						lv = "?????";
				atk		= String.valueOf(unitSt[usNo][6]);
				def		= String.valueOf(unitSt[usNo][7]);
				move	= String.valueOf(unitSt[usNo][8]);
				range	= String.valueOf(unitSt[usNo][9]);
				scope	= String.valueOf(unitSt[usNo][27]);

				sql = "SELECT s.name, s.code, s.text FROM skill_m s WHERE s.skill_id="+unitSt[usNo][20];
				logD(sql);
				Cursor cursor = null;
				try {
					cursor = db.rawQuery(sql, null);
					if(cursor.moveToFirst()){
						// String.valueOf on a null column yields the text "null", not an empty
						// string.
						skillName	= String.valueOf(cursor.getString(0));
						skillText	= String.valueOf(cursor.getString(2));
						int pno		= cursor.getInt(1);
						// Index 21 holds the skill's code column. A value of 0 replaces the text
						// with the disabled label. Any value above 1000000 shows the whole
						// millions as remaining turns, so 3000005 gives 3 turns. Otherwise, a
						// skill code strictly between 21000 and 22000 gets the remaining-use count
						// from index 13 appended.
						if(unitSt[usNo][21] == 0)						skillText = "【無効化済み】";
						else if(1000000 < unitSt[usNo][21])				skillText = "【封印中】（あと"+ (unitSt[usNo][21] - (unitSt[usNo][21] % 1000000)) / 1000000 + "ターン）";
						else if((21000 < pno) && (pno < 22000))			skillText = skillText + "（残り"+ unitSt[usNo][13] + "回）";
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			/* 装備品画像 */
			unitEquipImg1	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][16] + ".png");
			unitEquipImg2	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][17] + ".png");
			unitEquipImg3	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][18] + ".png");
			unitEquipImg4	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][19] + ".png");
		}else{
			unitEquipImg1	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg2	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg3	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg4	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
		}

		/* 装備品画像 */
		unitEquipImg1.setPosition(123, 33);
		unitEquipImg2.setPosition(153, 33);
		unitEquipImg3.setPosition(123, 63);
		unitEquipImg4.setPosition(153, 63);
		attachChild(unitEquipImg1);
		attachChild(unitEquipImg2);
		attachChild(unitEquipImg3);
		attachChild(unitEquipImg4);

		/* ユニット画像をセット */
		headerIcon	= getBaseActivity().getResourceUtil().getSprite("chara/" + fno + ".png");

		/* 画像の配置を決定 */
		headerIcon.setPosition(38, 28);

		attachChild(headerIcon);

		/* unitSt[][0]が0なら左右反転 */
		if(usNo >= 0){
			if(unitSt[usNo][0] == 0)	headerIcon.setFlippedHorizontal(true);
		}

        /* テキスト */
		unitStatusText1		= new Text(2, 2, fontBlack, name, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());		//名前
		unitStatusText2		= new Text(224, 4, fontYellow, lv, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());		//レベル
		unitStatusText3		= new Text(234, 34, fontYellow, atk, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//攻撃力
		unitStatusText4		= new Text(234, 64, fontYellow, def, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//防御力
		unitStatusText5		= new Text(358, 4, fontYellow, move, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//移動力
		unitStatusText6		= new Text(358, 34, fontYellow, range, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//射程距離
		unitStatusText7		= new Text(358, 64, fontYellow, scope, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スコープ
		unitStatusText8		= new Text(390, 4, fontYellow, skillName, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スキル名
		// Only the skill description uses fontWhite. The other values use fontYellow, and the name
		// uses fontBlack.
		unitStatusText9		= new Text(390, 34, fontWhite, skillText, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スキル説明文

		attachChild(unitStatusText1);
		attachChild(unitStatusText2);
		attachChild(unitStatusText3);
		attachChild(unitStatusText4);
		attachChild(unitStatusText5);
		attachChild(unitStatusText6);
		attachChild(unitStatusText7);
		attachChild(unitStatusText8);
		attachChild(unitStatusText9);
	}

	/**
	 * ステータスページ閉じる
	 */
	private void headerStatusTextClose() {
		// This only works after headerStatusTextOpen has assigned every field. Each open creates
		// new sprites and texts, so this close must run before the next open or the earlier
		// children stay attached with no reference.
		headerIcon.detachSelf();
		unitEquipImg1.detachSelf();
		unitEquipImg2.detachSelf();
		unitEquipImg3.detachSelf();
		unitEquipImg4.detachSelf();
		unitStatusText1.detachSelf();
		unitStatusText2.detachSelf();
		unitStatusText3.detachSelf();
		unitStatusText4.detachSelf();
		unitStatusText5.detachSelf();
		unitStatusText6.detachSelf();
		unitStatusText7.detachSelf();
		unitStatusText8.detachSelf();
		unitStatusText9.detachSelf();
    }

	/**
	 * 効果音準備
	 */
	@Override
	public void prepareSoundAndMusic() {
		// All sounds load inside one try block. One IOException skips every load after it and
		// leaves those fields null.
		try {
			attackSound			= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchAttack.ogg");
			faintSound			= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/Pityu.ogg");
			faintSoundBig		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboMagicFlame2.ogg");

			questEndSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamDecisionCheck.ogg");		//クエスト終了音
			destroySound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamDestroy.ogg");				//城破壊音
			pressedSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg");				//ボタン押下音
			canceledSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg");				//キャンセル音
			pageMoveSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouPaper01.ogg");				//ページ移動音

			skillSound11		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchPlasma.ogg");				//スーパーノヴァ
			skillSound12		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamRpgKira.ogg");
			skillSound13		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamWind.ogg");					//フラーテルニティ
			skillSound14		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchThunder.ogg");				//ブレイジングスパーク
			skillSound15		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamGyao.ogg");					//サージング
			skillSound16		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamSlash003.ogg");				//トリニティジャッジ
			skillSound18		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouBattle12.ogg");				//クリティカルキック
			skillSound19		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamPower001.ogg");				//神槍の恩寵
			skillSound25		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboHoly1.ogg");					//聖釈の華

			skillSound27		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouBattle03.ogg");				//貫く閃光
			skillSound29		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboFlame1.ogg");				//爆撃

			skillSound30		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboWind2.ogg");					//轟音壁
			skillSound39		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamSword1.ogg");					//大地の精霊斬
			skillSound64		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/magic-ice2.ogg");					//絶対零度
			skillFireSword		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/fire-sword.ogg");					//迫り来る灼熱
			skillFireStorm		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/fire-storm.ogg");					//万物を無に帰す破滅の炎
			skillSoundMart1		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MartMagic1.ogg");				//魔法
			spellHealSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboHeal.ogg");				//スペル回復

			statusUpSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/extend.ogg");						//ステータス上昇
			statusDownSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamStatusDown.ogg");				//ステータス下降
			unitGrowSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamGrow.ogg");							//ユニット成長
			itemGetSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/item-01.ogg");				//アイテムGet

		} catch (final IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * BGM管理
	 * @param val trueなら消音
	 */
	public void bgmChange(boolean val) {
		if(bgmFlg == 1 && !val){
			// BGM plays only when bgmFlg is 1 and val is false. For example, bgmVolume 50 gives
			// 0.5. A null bgmMap is skipped in both branches.
			float bgmVol = (float) (bgmVolume / 100.0f);
			if(bgmMap != null)	bgmMap.setVolume(bgmVol);
		}else{
			if(bgmMap != null)	bgmMap.setVolume(0.0f);
		}
	}

	/**
	 * 効果音管理
	 */
	public void soundChange(boolean val) {
		// Every sound field must be non-null here, or setVolume throws. The sound is audible only
		// when soundFlg is 1 and val is false. Otherwise all sounds are set to 0.
		if(soundFlg == 1 && !val){
			// The 0 to 100 volume setting maps to 0.0 to 1.0, so 80 gives 0.8.
			float soundVol = (float) (soundVolume / 100.0f);
			attackSound.setVolume(soundVol);
			faintSound.setVolume(soundVol);
			faintSoundBig.setVolume(soundVol);
			stageClear.setVolume(soundVol);
			questEndSound.setVolume(soundVol);
			destroySound.setVolume(soundVol);
			pressedSound.setVolume(soundVol);
			canceledSound.setVolume(soundVol);
			pageMoveSound.setVolume(soundVol);
			skillSound11.setVolume(soundVol);
			skillSound12.setVolume(soundVol);
			skillSound13.setVolume(soundVol);
			skillSound14.setVolume(soundVol);
			skillSound15.setVolume(soundVol);
			skillSound16.setVolume(soundVol);
			skillSound18.setVolume(soundVol);
			skillSound19.setVolume(soundVol);
			skillSound25.setVolume(soundVol);
			skillSound27.setVolume(soundVol);
			skillSound29.setVolume(soundVol);
			skillSound30.setVolume(soundVol);
			skillSound39.setVolume(soundVol);
			skillSound64.setVolume(soundVol);
			skillFireSword.setVolume(soundVol);
			skillFireStorm.setVolume(soundVol);
			skillSoundMart1.setVolume(soundVol);
			spellHealSound.setVolume(soundVol);
			statusUpSound.setVolume(soundVol);
			statusDownSound.setVolume(soundVol);
			unitGrowSound.setVolume(soundVol);
			itemGetSound.setVolume(soundVol);


		}else{
			attackSound.setVolume(0.0f);
			faintSound.setVolume(0.0f);
			faintSoundBig.setVolume(0.0f);
			stageClear.setVolume(0.0f);
			questEndSound.setVolume(0.0f);
			destroySound.setVolume(0.0f);
			pressedSound.setVolume(0.0f);
			canceledSound.setVolume(0.0f);
			pageMoveSound.setVolume(0.0f);
			skillSound11.setVolume(0.0f);
			skillSound12.setVolume(0.0f);
			skillSound13.setVolume(0.0f);
			skillSound14.setVolume(0.0f);
			skillSound15.setVolume(0.0f);
			skillSound16.setVolume(0.0f);
			skillSound18.setVolume(0.0f);
			skillSound19.setVolume(0.0f);
			skillSound25.setVolume(0.0f);
			skillSound27.setVolume(0.0f);
			skillSound29.setVolume(0.0f);
			skillSound30.setVolume(0.0f);
			skillSound39.setVolume(0.0f);
			skillSound64.setVolume(0.0f);
			skillFireSword.setVolume(0.0f);
			skillFireStorm.setVolume(0.0f);
			skillSoundMart1.setVolume(0.0f);
			spellHealSound.setVolume(0.0f);
			statusUpSound.setVolume(0.0f);
			statusDownSound.setVolume(0.0f);
			unitGrowSound.setVolume(0.0f);
			itemGetSound.setVolume(0.0f);


		}
	}

	/**
	 * キーイベント
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent pEvent) {
		// Only ACTION_DOWN of the back key is handled, so one press gives one open. The
		// confirmation opens only while endConfirmFlg is false.
		if(pEvent.getAction() == KeyEvent.ACTION_DOWN
				&& pEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(!endConfirmFlg)		endConfirmOpen();
		}
		// The method always returns false, even after it opens the confirmation.
		return false;
	}
}
