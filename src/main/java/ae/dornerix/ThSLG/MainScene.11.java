package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;

@SuppressWarnings("deprecation")
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{

	private Random rnd;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	private Sprite bgImg;

	private StringBuilder tmpStr;
	private int toScene;

	private Rectangle darkCartain;
	private Rectangle cartain;
	private Sprite cellSelected;
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;

	private ButtonSprite headerAuto;
	private ButtonSprite headerRetire;

	private ButtonSprite headerMoveRewind;
	private ButtonSprite headerTurnEnd;

	private Sprite informationBox;
	private Text infoText;
	private StringBuilder logStr;

	private Sprite topHeaderImg;

	private Sprite cellFrameBg;
	private Sprite headerIcon;

	private Rectangle cartainBottom;
	private Sprite targetCursor;
	private Sprite changeCursor;

	private boolean cartainBottomDisposeFlg;
	private boolean targetCursorDisposeFlg;
	private boolean changeCursorDisposeFlg;

	private Sprite battleTextBg;
	private Text battleText;
	private boolean battleTextBgFlg;

	private ArrayList<AnimatedSprite> fireworks;
	private boolean fireworksFlg;
	private ButtonSprite buttonEtc1;
	private boolean buttonEtc1Flg;

	// 結果ウィンドウ類
	private Sprite endBox;
	private Text endText;
	private ButtonSprite endNg;
	private ButtonSprite endOk;
	private boolean endDisplayFlg;

	//各種音データ編
	private Music bgmMap;
	private Sound attackSound;
	private Sound skillFireSword;
	private Sound skillFireStorm;
	private Sound spellHealSound;
	private Sound statusUpSound;
	private Sound statusDownSound;
	private Sound unitGrowSound;
	private Sound itemGetSound;

	private Sound faintSound;
	private Sound faintSoundBig;
	private Sound stageClear;
	private Sound questEndSound;
	private Sound destroySound;

	private Sound pressedSound;
	private Sound canceledSound;
	private Sound pageMoveSound;

	private Sound skillSound11;
	private Sound skillSound12;
	private Sound skillSound13;
	private Sound skillSound14;
	private Sound skillSound15;
	private Sound skillSound16;
	private Sound skillSound18;
	private Sound skillSound19;
	private Sound skillSound25;
	private Sound skillSound27;
	private Sound skillSound29;
	private Sound skillSound30;
	private Sound skillSound39;
	private Sound skillSound64;

    // フォントデータの類
	private Font fontWhite;
	private Font fontBlack;
	private Font fontYellow;
	private Font fontYellowM;

	ITexture droidFontTexture1;
	private BitmapFont bitmapFontG;
	ITexture droidFontTexture2;
	private BitmapFont bitmapFontS;
	ITexture droidFontTexture3;
	private BitmapFont bitmapFontB;
	ITexture droidFontTexture4;
	private BitmapFont bitmapFontY;
	//ステータス表示類
	private Text unitStatusText1;
	private Text unitStatusText2;
	private Text unitStatusText3;
	private Text unitStatusText4;
	private Text unitStatusText5;
	private Text unitStatusText6;
	private Text unitStatusText7;
	private Text unitStatusText8;
	private Text unitStatusText9;

	private Rectangle[] unitHpVar;
	private Rectangle[] unitHpVarList;
	private ArrayList<Sprite> unitVarBg;
	private ArrayList<Sprite> unitAttrImg;
	private ArrayList<AnimatedSprite> unitImg;
	private String[] unitName;
	int unitOpjectMaxNo;
	private int[][] unitSt;
	private int[] getItems;
	private int[] getNums;

	private int[][] attackPossibleList;
	private int[][] movePossibleList;

	private ArrayList<Sprite> itemList;

	//画像必要数の類
	private int itemListMax;
	private Text[] damageText;
	private ArrayList<AnimatedSprite> skillEffect;

	private ArrayList<Sprite> cellFrame;
	private int cellFrameMax;

	private int skillEffectMaxNum;

	private SQLiteDatabase db;


	/**
	 * Releases every sound, font and sprite of this scene, then switches to the scene chosen by
	 * toScene.
	 */
	public void destroy() {
		try{
			// Teardown is queued onto the engine's update thread so nothing is released while an
			// update pass may still be using it. The catch below only sees failures in queuing; an
			// exception thrown inside run() happens later on that thread and is not caught here.
			getBaseActivity().runOnUpdateThread(new Runnable() {
			    @Override
			    public void run() {
					logD("MainScene_destroy_bgm");
					if(bgmMap != null){
						bgmMap.release();
						bgmMap = null;
					}
					tmpStr = null;
					logStr = null;
					logD("MainScene_destroy_sound");
					// Unlike bgmMap, every sound, font texture and sprite from here on is released
					// without a null check, so each must have been created before destroy() runs.
					attackSound.release();
					attackSound = null;
					faintSound.release();
					faintSound = null;
					faintSoundBig.release();
					faintSoundBig = null;
					stageClear.release();
					stageClear = null;
					questEndSound.release();
					questEndSound = null;
					destroySound.release();
					destroySound = null;
					pressedSound.release();
					pressedSound = null;
					canceledSound.release();
					canceledSound = null;
					pageMoveSound.release();
					pageMoveSound = null;
					skillSound11.release();
					skillSound11 = null;
					skillSound12.release();
					skillSound12 = null;
					skillSound13.release();
					skillSound13 = null;
					skillSound14.release();
					skillSound14 = null;
					skillSound15.release();
					skillSound15 = null;
					skillSound16.release();
					skillSound16 = null;
					skillSound18.release();
					skillSound18 = null;
					skillSound19.release();
					skillSound19 = null;
					skillSound25.release();
					skillSound25 = null;
					skillSound27.release();
					skillSound27 = null;
					skillSound29.release();
					skillSound29 = null;
					skillSound30.release();
					skillSound30 = null;
					skillSound39.release();
					skillSound39 = null;
					skillSound64.release();
					skillSound64 = null;
					skillFireSword.release();
					skillFireSword = null;
					skillFireStorm.release();
					skillFireStorm = null;
					spellHealSound.release();
					spellHealSound = null;
					statusUpSound.release();
					statusUpSound = null;
					statusDownSound.release();
					statusDownSound = null;
					unitGrowSound.release();
					unitGrowSound = null;
					itemGetSound.release();
					itemGetSound = null;
					logD("MainScene_destroy_font");
					droidFontTexture1.unload();
					droidFontTexture1 = null;
					droidFontTexture2.unload();
					droidFontTexture2 = null;
					droidFontTexture3.unload();
					droidFontTexture3 = null;
					droidFontTexture4.unload();
					droidFontTexture4 = null;
					bitmapFontG.unload();
					bitmapFontG.unloadTextures();
					bitmapFontG = null;
					bitmapFontS.unload();
					bitmapFontS.unloadTextures();
					bitmapFontS = null;
					bitmapFontB.unload();
					bitmapFontB.unloadTextures();
					bitmapFontB =null;
					bitmapFontY.unload();
					bitmapFontY.unloadTextures();
					bitmapFontY =null;
					fontBlack.unload();
					fontBlack = null;
					fontWhite.unload();
					fontWhite = null;
					fontYellow.unload();
					fontYellow = null;
					fontYellowM.unload();
					fontYellowM = null;

					logD("MainScene_destroy_Object");
					bgImg.dispose();
					bgImg = null;

					darkCartain.dispose();
					darkCartain = null;
					cartain.dispose();
					cartain = null;
					cellSelected.dispose();
					cellSelected = null;

					buttonOk.dispose();
					buttonOk = null;
					buttonNg.dispose();
					buttonNg = null;

					headerAuto.dispose();
					headerAuto = null;
					headerRetire.dispose();
					headerRetire= null;

					headerMoveRewind.dispose();
					headerMoveRewind = null;
					headerTurnEnd.dispose();
					headerTurnEnd = null;

					informationBox.dispose();
					informationBox = null;
					infoText.dispose();
					infoText = null;

					topHeaderImg.dispose();
					topHeaderImg = null;

					cellFrameBg.dispose();
					cellFrameBg = null;
					headerIcon.dispose();
					headerIcon = null;

					// These flags mark objects that exist only on some paths. The reference is
					// cleared either way, but dispose() is called only when the flag says the
					// object was made.
					if(cartainBottomDisposeFlg){
						cartainBottom.dispose();
					}
					cartainBottom = null;
					if(targetCursorDisposeFlg){
						targetCursor.dispose();
					}
					targetCursor = null;
					if(changeCursorDisposeFlg){
						changeCursor.dispose();
					}
					changeCursor = null;

					logD("MainScene_destroy_Text");
					unitStatusText1.dispose();
					unitStatusText1 = null;
					unitStatusText2.dispose();
					unitStatusText2 = null;
					unitStatusText3.dispose();
					unitStatusText3 = null;
					unitStatusText4.dispose();
					unitStatusText4 = null;
					unitStatusText5.dispose();
					unitStatusText5 = null;
					unitStatusText6.dispose();
					unitStatusText6 = null;
					unitStatusText7.dispose();
					unitStatusText7 = null;
					unitStatusText8.dispose();
					unitStatusText8 = null;
					unitStatusText9.dispose();
					unitStatusText9 = null;

					if(battleTextBgFlg){
						battleTextBg.dispose();
						battleText.dispose();
					}
					battleTextBg = null;
					battleText = null;

					if(fireworksFlg){
						// The count is fixed at 6, so whenever fireworksFlg is set the list must
						// hold at least six sprites or get() throws IndexOutOfBoundsException.
						for(int i = 0 ; i < 6 ; i++) {
							fireworks.get(i).dispose();
						}
						fireworks.clear();
					}
					fireworks = null;

					if(buttonEtc1Flg){
						buttonEtc1.dispose();
					}
					buttonEtc1 = null;

					if(endDisplayFlg){
						endBox.dispose();
						endText.dispose();
					}
					endBox = null;
					endText = null;
					// endNg and endOk are disposed regardless of endDisplayFlg, so they must exist
					// even when the result window was never shown.
					endNg.dispose();
					endOk.dispose();
					endNg = null;
					endOk = null;

					logD("MainScene_destroy_arrayObject");
					// itemListMax, skillEffectMaxNum, cellFrameMax and unitOpjectMaxNo must not
					// exceed the sizes of their lists, or get() throws IndexOutOfBoundsException.
					for(int i = 0 ; i < itemListMax ; i++){
						itemList.get(i).dispose();
					}
					itemList.clear();
					itemList = null;

					if(skillEffectMaxNum > 0){
						for(int i = 0 ; i < skillEffectMaxNum ;i++){
							skillEffect.get(i).dispose();
						}
					}
					// clear() runs even when skillEffectMaxNum is 0, so skillEffect must still be
					// a list at that point.
					skillEffect.clear();
					skillEffect = null;
					damageText = null;

					for(int i = 0 ; i < cellFrameMax ; i++){
						cellFrame.get(i).dispose();
					}
					cellFrame.clear();
					cellFrame = null;

					logD("MainScene_destroy_arrayObject6");
					// unitImg, unitAttrImg and unitVarBg are walked with one index, so each must
					// hold at least unitOpjectMaxNo entries.
					for(int i = 0 ; i < unitOpjectMaxNo ; i++){
						unitImg.get(i).dispose();
						unitAttrImg.get(i).dispose();
						unitVarBg.get(i).dispose();
					}
					unitImg.clear();
					unitImg = null;
					unitVarBg.clear();
					unitVarBg = null;
					unitAttrImg.clear();
					unitAttrImg = null;

					logD("MainScene_destroy_ArrayNum");
					unitName = null;
					unitSt = null;
					getItems = null;
					getNums = null;
					movePossibleList = null;
					attackPossibleList = null;
					unitHpVar = null;
					unitHpVarList = null;

					logD("MainScene_destroy_etcObject");
					rnd = null;
					pre = null;
					editor = null;

					logD("MainScene_destroy_db");
					db = null;

			    	// The sound pool is released only after every Sound above has been released,
			    	// and before the next scene is created.
			    	getBaseActivity().getSoundManager().releasePool();

			    	// 次のシーンへ切り替え（2 ならステージを再開、それ以外はメニューへ）
			    	KeyListenScene s;
			    	// A value of 2 starts a fresh MainScene; any other value, including the
			    	// default 0, goes to MenuScene.
			    	if(toScene == 2){
			    		s = new MainScene(getBaseActivity());
			    	}else{
			    		s = new MenuScene(getBaseActivity());
			    	}
			    	getBaseActivity().getEngine().setScene(s);
			    	getBaseActivity().appendScene(s);
			    }
			});
		}catch(Exception e){
			logD("Error:"+e.toString());
		}
	}

	/**
	 * ログの表示
	 */
	private void logD(String o){
		// All debug output goes under the tag "Debug".
		Log.d("Debug", o);
	}
	private int cellPosX(int x){
		// Cells are 64 pixels wide; x = 3 gives 192.
		return (x) * 64;
	}
	private int cellPosY(int y){
		// Rows are 64 pixels high and the grid is shifted down by 92 pixels; y = 2 gives 2 * 64 +
		// 92 = 220.
		return y * 64 + 92;
	}
	/**
	 * Gives tmp / max as a bar-width fraction, capped at 1. For example, tmp 30 of max 120 gives
	 * 0.25, and tmp 150 of max 100 gives 1.0. A max of 0 returns 0 instead of dividing by zero. A
	 * negative tmp is not capped and gives a negative fraction.
	 */
	private float getVarWidth(float tmp, float max){
		if(max != 0){
			if(max < tmp){
				tmp = max;
			}
			return tmp/max;
		}else{
			return 0;
		}
	}

}
