package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.os.Debug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.nend.android.NendAdRewardedVideo;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	private Sprite areaMap;
	private Sprite attrImg;
	private ArrayList<Sprite> backButtonList;
	private Sprite bgImg;
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc10;
	private ButtonSprite buttonEtc11;
	private ButtonSprite buttonEtc12;
	private ButtonSprite buttonEtc13;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc5;
	private ButtonSprite buttonEtc6;
	private ButtonSprite buttonEtc7;
	private ButtonSprite buttonEtc8;
	private ButtonSprite buttonEtc9;
	private ArrayList<ButtonSprite> buttonList;
	private Text[] buttonListText;
	private ButtonSprite buttonNg;
	private ButtonSprite buttonOk;
	private ArrayList<ButtonSprite> buttonSortList;
	TimerHandler commonHandler1;
	TimerHandler commonHandler2;
	TimerHandler commonHandler3;
	TimerHandler commonHandler4;
	private ArrayList<AnimatedSprite> confirmUnitList;
	private ArrayList<Sprite> dispBallImg;
	private ArrayList<ButtonSprite> equipButtonList;
	TimerHandler handlerUnitDisp1;
	TimerHandler handlerUnitDisp2;
	private Sprite headlineBox;
	private Text headlineBoxText;
	private ArrayList<Sprite> iconList;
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
	private Text infoTextBt;
	private Sprite informationBox;
	private Text itemDetailText;
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private ArrayList<ButtonSprite> mapButtonList;
	private AnimatedSprite newUnitIcon;
	private Sprite questMeassgeBox;
	private Sprite rankSprite;
	TimerHandler scoutHandler;
	private ArrayList<Sprite> shadowList;
	private Sprite statusBox;
	private ArrayList<Sprite> statusList;
	private Text[] statusText;
	private Sprite targetCursor;
	private Sprite titleBox;
	private Sprite titleBox2;
	private Text titleBoxText;
	private Text titleBoxText2;
	private Sprite tmpSprite;
	private Sprite unitDetailIcon;
	private Sprite unitIllust;
	private boolean tmpSpriteFlg;
	private boolean rankSpriteFlg;
	private String nowDay;
	private String nowMinute;
	private boolean unitDetailIconFlg;
	private boolean itemImgFlg;
	private boolean dispBallImgFlg;
	private boolean headlineBoxFlg;
	private boolean titleBoxFlg;
	private boolean titleBox2Flg;
	private boolean informationBoxFlg;
	private boolean statusBoxFlg;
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
	private boolean infoTextBtFlg;
	private boolean buttonOkFlg;
	private boolean buttonNgFlg;
	private boolean buttonEtc1Flg;
	private boolean buttonEtc2Flg;
	private boolean buttonEtc3Flg;
	private boolean buttonEtc4Flg;
	private boolean buttonEtc5Flg;
	private boolean buttonEtc6Flg;
	private boolean buttonEtc7Flg;
	private boolean buttonEtc8Flg;
	private boolean buttonEtc9Flg;
	private boolean buttonEtc10Flg;
	private boolean buttonEtc11Flg;
	private boolean buttonEtc12Flg;
	private boolean buttonEtc13Flg;
	private boolean itemDetailTextFlg;
	private boolean targetCursorDisposeFlg;
	private boolean unitIllustFlg;
	private boolean attrImgFlg;
	private boolean buttonArrowLFlg;
	private boolean buttonArrowRFlg;
	private TimerHandler menuUpdateHandler;

	private NendAdRewardedVideo mNendAdRewardedVideo;

	private boolean confirmBoxOpenFlg = false;
	private SQLiteDatabase db;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	private int buttonSortListMax = 0;
	private int buttonListMax = 0;
	private int backButtonListMax = 0;
	private int equipButtonListMax = 0;
	private int mapButtonListMax = 0;
	private int confirmUnitListMax = 0;
	private int shadowListMax = 0;
	private int iconListMax = 0;
	private int statusListMax = 0;

	private void minuteStampCheck() {
		logD("MenuScene_minuteStampCheck");

		try {
			// The request is posted to the update thread, and the server timestamp is then used in
			// place of the device clock.
			getBaseActivity().runOnUpdateThread(new Runnable() {
				public void run() {
					URI uri = null;
					try {
						uri = new URI("https://www.game-server.example/com/minuteStamp.html");
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
	    			List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
	        		paramList.add(new BasicNameValuePair("action", "timeStampCheck"));

	    			logD("MenuScene_minuteStampCheck_HttpPost");

	    			HttpPost httpPost = new HttpPost(uri);
	    			try {
	    				httpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    			}

	    			logD("MenuScene_minuteStampCheck_httpClient");
	    			DefaultHttpClient httpClient = new DefaultHttpClient();
	    			try {
						httpClient.execute(httpPost, new ResponseHandler<String>() {
						    public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
								// Runs on the HTTP call's thread. Each failure branch sets
								// confirmBoxOpenFlg before opening the dialog, so the flag is
								// already true while the box is being built.
								switch(response.getStatusLine().getStatusCode()){
								case HttpStatus.SC_OK:
									logD("MenuScene_minuteStampCheck_HttpStatus.SC_OK");
									HttpEntity httpEntity = response.getEntity();
									String responseDataStr = EntityUtils.toString(httpEntity, "UTF-8");
									// Responses over 32 characters are ignored: no bonus is
									// granted and no dialog is shown. Otherwise the first 10
									// characters become nowDay and the first 16 become nowMinute,
									// both cut from the same raw string.
									if(responseDataStr.length()<=32){
										nowMinute = responseDataStr;
										nowDay = nowMinute.substring(0, 10);
										nowMinute = nowMinute.substring(0, 16);
										// The daily bonus runs only after both timestamps are set
										// from this response, so it never sees values from an
										// earlier check.
										menuDailyBonus();
									}
								  break;
								// A 404 shows the retry-later message. Any other non-200 status
								// shows the check-your-connection message.
								case HttpStatus.SC_NOT_FOUND:
									logD("SC_NOT_FOUND");
									confirmBoxOpenFlg = true;
									confirmBoxOpen("\nエラーが発生したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n少し時間を空けてから\n再度操作をお願いします。", 1000, 0, false);
									buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, 99999997);
								  break;
								default:
									confirmBoxOpenFlg = true;
									confirmBoxOpen("\n通信に失敗したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n通信が良好な状態で\n再度操作をお願いします。", 1000, 0, false);
									buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, 99999997);
								  break;
								}
								// The handler's return value is unused; all results go through the
								// fields and dialogs above.
								return null;
						    }
						});
					} catch (IOException e) {
						confirmBoxOpenFlg = true;
						confirmBoxOpen("\nエラーが発生したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n少し時間を空けてから\n再度操作をお願いします。", 1000, 0, false);
						buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, 99999997);
						e.printStackTrace();
					} finally {
					    // 接続を閉じる
					    httpClient.getConnectionManager().shutdown();
					}
				}
			});
		}catch(Exception e){
			logD("Error:" + e.toString());
		}
	}

	/**
	 * Builds the objects shared by all menu views. bgImg is attached here; informationBox is only
	 * created, and its flag stays false.
	 */
	private void commonObjectCreate(){
		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/initial.png");
		bgImg.setPosition(0f, 0f);
		attachChild(bgImg);
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);

		buttonSortList = new ArrayList<ButtonSprite>();
		backButtonList = new ArrayList<Sprite>();
		buttonList = new ArrayList<ButtonSprite>();
		equipButtonList = new ArrayList<ButtonSprite>();
		mapButtonList = new ArrayList<ButtonSprite>();
		confirmUnitList = new ArrayList<AnimatedSprite>();
		shadowList = new ArrayList<Sprite>();
		iconList = new ArrayList<Sprite>();
		statusList = new ArrayList<Sprite>();
		dispBallImg = new ArrayList<Sprite>();
	    // Fixed capacity: at most 20 button labels and 100 status texts.
	    buttonListText = new Text[20];
	    statusText = new Text[100];
	}

	private int quickResourceResetCount = 0;
	private void quickResourceReset(){
		quickResourceResetCount++;
		// The reset fires on the 11th call: calls 1 to 10 only count up, call 11 passes 10<11,
		// resets the counter to 0 and starts the next cycle.
		if(10<quickResourceResetCount){
			logD("MenuScene_quickResourceReset");
			quickResourceResetCount = 0;
			// Order matters: sprites are disposed before their textures are reset, and
			// commonObjectCreate runs last because destroyObject nulls bgImg and every list that
			// later code uses.
			destroyObject();

			//容量対策リソース色々リセット
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			System.gc();
			commonObjectCreate();
			logD("MenuScene_quickResourceReset:nativeHeap_" + Debug.getNativeHeapAllocatedSize() / 1024 + "KB");
		}
	}

	/**
	 * Runs once on leaving the scene: it dereferences db, menuUpdateHandler and the ad object,
	 * then nulls the handler, so a second call would throw NullPointerException.
	 */
	private void free() {
		logD("MenuScene_free_start");
		pre = null;
		editor = null;
		db.close();
		this.setOnSceneTouchListener(null);
		// The handler is reset and unregistered before its reference is dropped, so it stops
		// firing on later updates.
		menuUpdateHandler.reset();
		this.unregisterUpdateHandler(menuUpdateHandler);
		menuUpdateHandler = null;
		commonHandler1 = null;
		commonHandler2 = null;
		commonHandler3 = null;
		commonHandler4 = null;
		scoutHandler = null;
		handlerUnitDisp1 = null;
		handlerUnitDisp2 = null;
		this.clearEntityModifiers();
		mNendAdRewardedVideo.releaseAd(); // 広告を解放
		logD("MenuScene_free_end");
	}

	private void destroyObject(){
		// オブジェクト系フラグを見て破棄 //
		logD("MenuScene_destroy_object");
		// bgImg is disposed without a flag check, so commonObjectCreate must have run since the
		// last destroyObject.
		bgImg.detachSelf();
		bgImg.dispose();
		bgImg = null;

		// Each flag means its object was created and is owned by this scene. Only flagged objects
		// are disposed, but every reference is nulled and its flag cleared, so a second call
		// disposes nothing twice.
		if(targetCursorDisposeFlg){
			targetCursor.dispose();
		}
		targetCursor = null;
		targetCursorDisposeFlg = false;

		if(tmpSpriteFlg){
			tmpSprite.dispose();
		}
		tmpSprite = null;
		tmpSpriteFlg = false;

		if(rankSpriteFlg){
			rankSprite.dispose();
		}
		rankSprite = null;
		rankSpriteFlg = false;

		if(buttonOkFlg){
			buttonOk.dispose();
		}
		buttonOk = null;
		buttonOkFlg = false;

		if(buttonNgFlg){
			buttonNg.dispose();
		}
		buttonNg = null;
		buttonNgFlg = false;

		if(buttonEtc1Flg){
			buttonEtc1.dispose();
		}
		buttonEtc1 = null;
		buttonEtc1Flg = false;

		if(buttonEtc2Flg){
			buttonEtc2.dispose();
		}
		buttonEtc2 = null;
		buttonEtc2Flg = false;

		if(buttonEtc3Flg){
			buttonEtc3.dispose();
		}
		buttonEtc3 = null;
		buttonEtc3Flg = false;

		if(buttonEtc4Flg){
			buttonEtc4.dispose();
		}
		buttonEtc4 = null;
		buttonEtc4Flg = false;

		if(buttonEtc5Flg){
			buttonEtc5.dispose();
		}
		buttonEtc5 = null;
		buttonEtc5Flg = false;

		if(buttonEtc6Flg){
			buttonEtc6.dispose();
		}
		buttonEtc6 = null;
		buttonEtc6Flg = false;

		if(buttonEtc7Flg){
			buttonEtc7.dispose();
		}
		buttonEtc7 = null;
		buttonEtc7Flg = false;

		if(buttonEtc8Flg){
			buttonEtc8.dispose();
		}
		buttonEtc8 = null;
		buttonEtc8Flg = false;

		if(buttonEtc9Flg){
			buttonEtc9.dispose();
		}
		buttonEtc9 = null;
		buttonEtc9Flg = false;

		if(buttonEtc10Flg){
			buttonEtc10.dispose();
		}
		buttonEtc10 = null;
		buttonEtc10Flg = false;

		if(buttonEtc11Flg){
			buttonEtc11.dispose();
		}
		buttonEtc11 = null;
		buttonEtc11Flg = false;

		if(buttonEtc12Flg){
			buttonEtc12.dispose();
		}
		buttonEtc12 = null;
		buttonEtc12Flg = false;

		if(buttonEtc13Flg){
			buttonEtc13.dispose();
		}
		buttonEtc13 = null;
		buttonEtc13Flg = false;

		if(unitDetailIconFlg){
			unitDetailIcon.dispose();
		}
		unitDetailIcon = null;
		unitDetailIconFlg = false;

		if(unitIllustFlg){
			unitIllust.dispose();
		}
		unitIllust = null;
		unitIllustFlg = false;

		if(attrImgFlg){
			attrImg.dispose();
		}
		attrImg = null;
		attrImgFlg = false;

		if(buttonArrowLFlg){
			buttonArrowL.dispose();
		}
		buttonArrowL = null;
		buttonArrowLFlg = false;

		if(buttonArrowRFlg){
			buttonArrowR.dispose();
		}
		buttonArrowR = null;
		buttonArrowRFlg = false;

		if(areaMapFlg){
			areaMap.dispose();
		}
		areaMap = null;
		areaMapFlg = false;

		if(questMeassgeBoxFlg){
			questMeassgeBox.dispose();
		}
		questMeassgeBox = null;
		questMeassgeBoxFlg = false;

		// One flag covers all four item images; they are created and disposed together.
		if(itemImgFlg){
			itemImg1.dispose();
			itemImg2.dispose();
			itemImg3.dispose();
			itemImg4.dispose();
		}
		itemImgFlg = false;
		itemImg1 = null;
		itemImg2 = null;
		itemImg3 = null;
		itemImg4 = null;

		if(newUnitIconFlg){
			newUnitIcon.dispose();
		}
		newUnitIcon = null;
		newUnitIconFlg = false;

		if(informationBoxFlg){
			informationBox.dispose();
		}
		informationBox = null;
		informationBoxFlg = false;

		if(infoText0Flg){
			infoText0.dispose();
		}
		infoText0 = null;
		infoText0Flg = false;

		if(infoText1Flg){
			infoText1.dispose();
		}
		infoText1 = null;
		infoText1Flg = false;

		if(infoText2Flg){
			infoText2.dispose();
		}
		infoText2 = null;
		infoText2Flg = false;

		if(infoText3Flg){
			infoText3.dispose();
		}
		infoText3 = null;
		infoText3Flg = false;

		if(infoText4Flg){
			infoText4.dispose();
		}
		infoText4 = null;
		infoText4Flg = false;

		if(infoText5Flg){
			infoText5.dispose();
		}
		infoText5 = null;
		infoText5Flg = false;

		if(infoText6Flg){
			infoText6.dispose();
		}
		infoText6 = null;
		infoText6Flg = false;

		if(infoText7Flg){
			infoText7.dispose();
		}
		infoText7 = null;
		infoText7Flg = false;

		if(infoText8Flg){
			infoText8.dispose();
		}
		infoText8 = null;
		infoText8Flg = false;

		if(infoText9Flg){
			infoText9.dispose();
		}
		infoText9 = null;
		infoText9Flg = false;

		if(infoTextBtFlg){
			infoTextBt.dispose();
		}
		infoTextBt = null;
		infoTextBtFlg = false;

		if(itemDetailTextFlg){
			itemDetailText.dispose();
		}
		itemDetailText = null;
		itemDetailTextFlg = false;

		if(statusBoxFlg){
			statusBox.dispose();
		}
		statusBox = null;
		statusBoxFlg = false;

		// headlineBoxFlg, titleBoxFlg and titleBox2Flg are cleared together after all three boxes
		// are handled, not right after each one.
		if(headlineBoxFlg){
			headlineBox.dispose();
			headlineBoxText.dispose();
		}
		headlineBox = null;
		headlineBoxText = null;

		if(titleBoxFlg){
			titleBox.dispose();
			titleBoxText.dispose();
		}
		if(titleBox2Flg){
			titleBox2.dispose();
			titleBoxText2.dispose();
		}
		titleBox = null;
		titleBoxText = null;
		titleBox2 = null;
		titleBoxText2 = null;
		headlineBoxFlg = false;
		titleBoxFlg = false;
		titleBox2Flg = false;

		// テキスト配列破棄 //
		logD("MenuScene_destroy_Text");
		buttonListText = null;
		statusText = null;

		// 配列破棄 //
		logD("MenuScene_destroy_arrayObject");
		// Each loop disposes by its *Max counter, not by list size, so every add to a list must
		// bump its counter in step; a counter above the size throws IndexOutOfBoundsException, and
		// one below leaves items undisposed.
		for(int i=0; i<buttonListMax; i++){
			buttonList.get(i).dispose();
		}
		buttonList.clear();
		buttonList = null;

		for(int i=0; i<backButtonListMax; i++){
			backButtonList.get(i).dispose();
		}
		backButtonList.clear();
		backButtonList = null;

		for(int i=0; i<equipButtonListMax; i++){
			equipButtonList.get(i).dispose();
		}
		equipButtonList.clear();
		equipButtonList = null;

		for(int i=0; i<mapButtonListMax; i++){
			mapButtonList.get(i).dispose();
		}
		mapButtonList.clear();
		mapButtonList = null;

		for(int i=0; i<shadowListMax; i++){
			shadowList.get(i).dispose();
		}
		shadowList.clear();
		shadowList = null;

		for(int i=0; i<iconListMax; i++){
			iconList.get(i).dispose();
		}
		iconList.clear();
		iconList = null;

		for(int i=0; i<statusListMax; i++){
			statusList.get(i).dispose();
		}
		statusList.clear();
		statusList = null;

		for(int i=0; i<confirmUnitListMax; i++){
			confirmUnitList.get(i).dispose();
		}
		confirmUnitList.clear();
		confirmUnitList = null;

		for(int i=0; i<buttonSortListMax; i++){
			buttonSortList.get(i).dispose();
		}
		buttonSortList.clear();
		buttonSortList = null;

		// Counters return to 0 with their lists, matching the new empty lists made by
		// commonObjectCreate.
		buttonListMax = 0;
		backButtonListMax = 0;
		equipButtonListMax = 0;
		mapButtonListMax = 0;
		shadowListMax = 0;
		iconListMax = 0;
		statusListMax = 0;
		confirmUnitListMax = 0;
		buttonSortListMax = 0;

		// When the flag is set, exactly 10 entries are disposed, so dispBallImg must hold at least
		// 10 sprites whenever dispBallImgFlg is true.
		if(dispBallImgFlg){
			for(int i = 0; i<10; i++){
				dispBallImg.get(i).dispose();
			}
		}
		dispBallImg.clear();
		dispBallImg = null;
		dispBallImgFlg = false;
	}


}
