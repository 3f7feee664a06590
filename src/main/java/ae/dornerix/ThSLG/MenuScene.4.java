package ae.dornerix.ThSLG;
import android.database.Cursor;
import android.view.KeyEvent;

import java.io.IOException;
import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	
	private int bgmFlg;//0：音なし　1：音あり
	private int bgmVolume;//0～100

	private int soundFlg;//0：音なし　1：音あり
	private int soundVolume;//0～100
	
	private Music bgmPlay;

	private boolean endConfirmFlg;
	
	
	//ユニットのランク確認
	private void unitRankCheck(int unitId){
		
		//ユニットが最大ランクかのチェック
		int unitRare = getUnitRare(unitId);
		
		// Only the first row is read; etc_2 holds the rarity last applied to this unit.
		String sql = "SELECT u.unit_id, u.etc_2 FROM user_unit_t u WHERE u.unit_id=" + unitId;
		logD(sql);
		Cursor c = null;
		try{
			c = db.rawQuery(sql, null);
			if(c.moveToFirst()){
				//レアリティの再設定
				if(c.getInt(1) < unitRare)
				{
					// Level cap is ten per rarity step, e.g. rarity 4 gives max_lv 40; etc_2 is
					// raised with it so this runs once per rarity increase.
					sql = "UPDATE user_unit_t SET max_lv=" + unitRare * 10 + ", etc_2=" + unitRare 
								+ " WHERE unit_id=" + unitId;
					db.execSQL(sql);
				}
			}
		}finally{
			if(c != null){
				c.close();
			}
		}
	}

	@Override
	public void prepareSoundAndMusic(){
		// Music has its own try so a failed BGM load leaves bgmPlay null without blocking the
		// sounds.
		try {
			bgmPlay = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(),"music/1.mp3");
		} catch (IOException e) {e.printStackTrace();}
	    
		// One failed load skips every later sound in this block.
		try{
			pressedSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouSystem49.ogg");//決定音
			cancellSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouSystem43.ogg");//キャンセル音
			StartSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/TamDecisionStart.ogg");//スタート音
			pageMoveSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouPaper01.ogg");//ページ移動音
			fieldMoveSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/NES-RPG02-01_Enter.ogg");//場所移動音
			itemUseSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/LaboHeal.ogg");//アイテム使用音
			itemGetSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/item-01.ogg");//アイテム獲得音
			unitGrowSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/TamGrow.ogg");//ユニット成長音
			shopSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/shop.ogg");//ショップ音
		}catch(IOException ex){ex.printStackTrace();}
	}

	
	public void bgmChange(boolean menuFlg){
		if((bgmFlg == 1) && (menuFlg == false)){
    		// Maps 0～100 to 0.0～1.0, e.g. 75 gives 0.75; menuFlg true always mutes.
    		float bvf =(float)((float)(bgmVolume) / 100.0f);
    		if(bgmPlay != null){bgmPlay.setVolume(bvf);}
    	}else{
    		if(bgmPlay != null){bgmPlay.setVolume(0);}
    	}
   }

	/**
	 * Needs all nine sounds loaded; unlike bgmPlay, none is null-checked.
	 */
	public void soundChange(boolean menuFlg){
		if((soundFlg == 1) && (menuFlg == false)){
    		float bvf =(float)((float)(soundVolume) / 100.0f);
    		pressedSound.setVolume(bvf);cancellSound.setVolume(bvf);StartSound.setVolume(bvf);
    		pageMoveSound.setVolume(bvf);fieldMoveSound.setVolume(bvf);itemUseSound.setVolume(bvf);
    		itemGetSound.setVolume(bvf);unitGrowSound.setVolume(bvf);shopSound.setVolume(bvf);
    	}else{
    		pressedSound.setVolume(0);cancellSound.setVolume(0);StartSound.setVolume(0);
    		pageMoveSound.setVolume(0);fieldMoveSound.setVolume(0);itemUseSound.setVolume(0);
    		itemGetSound.setVolume(0);unitGrowSound.setVolume(0);shopSound.setVolume(0);
    	}
  }

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKey) {
		if(pKey.getAction() == KeyEvent.ACTION_DOWN){
    		if(pKey.getKeyCode() == KeyEvent.KEYCODE_BACK){
    			// Opens the end confirmation only while it is not already open.
    			if(endConfirmFlg != true){
    				endConfirmOpen();
    			}
    		}
    	}
		// Always false, so the key event is never marked consumed here.
		return false;
	}

	//効果音
	private Sound pressedSound;
	private Sound cancellSound;
	private Sound StartSound;
	private Sound pageMoveSound;
	private Sound fieldMoveSound;
	private Sound itemUseSound;
	private Sound itemGetSound;
	private Sound unitGrowSound;
	private Sound shopSound;

	private SQLiteDatabase db;

	
}
