/*
 * Runs an in-app purchase that removes ads, then hands control back to the menu. The constructor
 * opens the encrypted database and builds the billing client, and init draws a "connecting" screen
 * before starting the Google Play connection. The connection callback queries one in-app product
 * and launches the purchase flow for the first result. Results arrive in purchaseUpdateListener,
 * and a completed purchase is consumed before column user_etc_6 of user_t is set to 1. Every
 * outcome ends in lastText, whose OK button triggers free, then destroy on the update thread,
 * which switches to MenuScene.
 */
package ae.dornerix.ThSLG;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

/**
 * Acts as its own button click listener and scene touch listener, so onClick receives the OK
 * button created by lastText.
 */
public class MenuBuyAds extends KeyListenScene implements IOnSceneTouchListener,ButtonSprite.OnClickListener{

//基本的なクラス
private Database dbh;
private SharedPreferences pre;

//サウンド
private Sound buttonPressedSound;	
private Sound buttonCanceledSound;
/**
 * A value of 1 means sound is on; any other value mutes both button sounds in soundChange.
 */
private int soundFlg = 1;
/**
 * Volume as a percentage, loaded from preferences and scaled to 0..1 in soundChange.
 */
private int soundVolume = 100;
/**
 * For example, soundFlg 1, soundVolume 40 and muteFlg false give setVolume(0.4f); muteFlg true or
 * soundFlg 0 give volume 0. Both sounds must already be created by prepareSoundAndMusic, or this
 * dereferences null.
 */
public void soundChange(boolean muteFlg) {
	if (soundFlg == 1 && muteFlg == false) {
		float soundVol = soundVolume / (float)100;
		buttonPressedSound.setVolume(soundVol);
		buttonCanceledSound.setVolume(soundVol);
	}else{
		buttonPressedSound.setVolume(0);
		buttonCanceledSound.setVolume(0);
	}
}

//画像リソース他
private final boolean DEBUG_LOG_FLG = false;
private Sprite bgImg;
private Sprite informationBox;//メッセージ表示用の吹き出し
private ButtonSprite buttonOk;
/**
 * onClick switches on this tag; a button with any other tag only plays the cancel sound.
 */
private final int LAST_OK = 21;//完了ボタン。スプライトのタグとイベント処理に使う
//テキスト他
private Text infoText;//起動中表記テキスト他
private Font fontWhite;
private final float FONT_SIZE = 24;
ITexture droidFontTexture;

TimerHandler endHandler;

private String saveData = "";
private String userCode = "null";
private String userPass = "null";
private String newPass = "null";

//その他
private boolean noSendFlg = true;
private SQLiteDatabase db = null;
private String tmpToken = "";

private BillingClient billingClient;
List<SkuDetails> mySkuDetailsList;
/**
 * Receives the result of the purchase flow started in androidConnect. An OK code with a null list
 * is not treated as success and falls through to the generic "aborted" message.
 */
private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //Handle an error caused by a user cancelling the purchase flow.
        	lastText("購入をキャンセルしました。");
        } else {
            //Handle any other error codes.
        	lastText("購入処理が中止されました。");
        }
    }
};

/**
 * Grants nothing unless the state is PURCHASED. A purchased item is consumed first, and the grant
 * happens only in the consume callback. A non-OK consume result leaves the message and the
 * database unchanged.
 */
private void handlePurchase(Purchase purchases) {
    if (purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
        //支払いが完了していない購入（保留中など）は付与しない
        lastText("購入処理が保留中です。\n支払いの完了後に広告解除が反映されます。");
        return;
    }
    ConsumeParams consumeParams =
            ConsumeParams.newBuilder()
                    .setPurchaseToken(purchases.getPurchaseToken())
                    .build();

    ConsumeResponseListener listener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
            	handlePurchaseExe(purchaseToken,false);
            }
        }
    };

    // Consumption is asynchronous, so the screen keeps showing its current text until the listener
    // runs.
    billingClient.consumeAsync(consumeParams, listener);
}
/**
 * Sets user_etc_6 to 1 in every row of user_t, then shows a completion message. errorFlg picks the
 * wording for a purchase recovered after an interruption; the consume listener always passes
 * false.
 */
private void handlePurchaseExe(String purchaseToken,boolean errorFlg) {
	//DBへの登録と完了表示
	//記号の除去（結果は使われない）
	purchaseToken.replaceAll("_","").replaceAll(":","").replaceAll("'","").replaceAll(".","").replaceAll("\"","").replaceAll("#","");
	db.execSQL("UPDATE user_t SET user_etc_6=1");
	if(errorFlg) {
		lastText("通信エラーなどで一時停止していた、\nもしくはデータリセット前などに購入されていた\n広告解除が完了しました。");
	}else {
		lastText("広告解除が完了しました。");
	}
}



@Override
public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
	return true;
}
@Override
public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	switch(pButtonSprite.getTag()){
	case LAST_OK:
	    buttonPressedSound.play();
	    // Detaching and unregistering the button first stops a second tap from scheduling another
	    // teardown during the 0.6 second delay.
	    buttonOk.detachSelf();
	    unregisterTouchArea(buttonOk);
	    // The delay lets the press sound play before teardown. free must run before destroy so the
	    // database is closed before the scene is replaced.
	    endHandler = new TimerHandler(0.6f,
	            new ITimerCallback() {
	                @Override
	                public void onTimePassed(final TimerHandler pTimerHandler) {
	                	free();//要素解放
	                	destroy();//破棄処理＞シーンへいく	
	                	ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();//画像系を破棄
	                }
	            }
	            );
	    registerUpdateHandler(endHandler);
	    break;
	default:
		buttonCanceledSound.play();
		break;
	}
}
public void billingClientEndConnection() {
	// Closes the billing connection opened in androidConnect; nothing in this class calls it.
	billingClient.endConnection();
}
@Override
public boolean dispatchKeyEvent(final KeyEvent pKeyEvent) {
	// Returning false leaves key handling, such as the back key, to the caller.
	return false;
}
public void androidConnect() {
	logD("MenuBuyAds_androidConnect");
    // startConnection is asynchronous; each branch of the listener ends by calling lastText or by
    // launching the purchase flow.
    billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            	if(noSendFlg) {
	                // The BillingClient is ready. You can query purchases here.
	                logD("The BillingClient is ready. You can query purchases here");
	                // Only one in-app product id is queried, so at most one detail is expected.
	                List<String> skuList = new ArrayList<> ();
	                skuList.add("thslg_001");
	                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
	                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
	                billingClient.querySkuDetailsAsync(params.build(),
	                        new SkuDetailsResponseListener() {
									/**
									 * 購入処理に進むための関数として認識
									 */
	                    @Override
	                    public void onSkuDetailsResponse(BillingResult billingResult,
	                                                     List<SkuDetails> skuDetailsList) {
	                    	logD("MenuBuyAds_skuDetailsList:"+skuDetailsList);
	                    	mySkuDetailsList = skuDetailsList;
	                        //Error query_list is null or response_fail
	                    	boolean handledFlg = false;
	                        // There are four outcomes. A null list shows code androidConnect1, and
	                        // an empty list leaves handledFlg false and shows querySkuList_count0.
	                        // A failed launch shows its own message. A successful launch shows
	                        // nothing here and waits for purchaseUpdateListener.
	                        if (skuDetailsList != null) {
	                        	//先頭の1件だけを購入フローに渡す
	                        	Iterator<SkuDetails> iterator = skuDetailsList.iterator();
	                        	if(iterator.hasNext()) {
	                        		SkuDetails skuDetails = iterator.next();
			                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
							                   .setSkuDetails(skuDetails)
							                   .build();
	                    			// launchBillingFlow returns as soon as the Play UI opens; the
	                    			// purchase result is delivered later to
	                    			// purchaseUpdateListener.
	                    			if(billingClient.launchBillingFlow(getBaseActivity(), flowParams).getResponseCode() == BillingClient.BillingResponseCode.OK) {
	                    				handledFlg=true;
	                    			}else {
	                        			lastText("GooglePlayの購入フロー起動に失敗しました。\n"+
                    	                            "通信環境をご確認の上、再度お試しください。\n\n"+"Code:MenuBuyAds_launchBillingFlow");
	                        			handledFlg=true;
	                    			}
	                        	}
	                        	if(!handledFlg){
		                        	lastText("GooglePlayとの接続に失敗しました。\n"+
		                                    "通信環境をご確認の上、再度お試しください。\n\n"+"Code:querySkuList_count0");
	                        	}
	                        }else{
	                        	lastText("GooglePlayとの接続に失敗しました。\n"+
	                                    "通信環境をご確認の上、再度お試しください。\n\n"+"Code:MenuBuyAds_androidConnect1");
	                        }
                        }
	                });
            	}
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
            logD("Try to restart the connection on the next request");
        	// A lost connection is reported with code androidConnect2 and is not retried
        	// automatically.
        	lastText("GooglePlayとの接続に失敗しました。\n"+
                    "通信環境をご確認の上、再度お試しください。\n\n"+"Code:MenuBuyAds_androidConnect2");
        }
    });
}

public MenuBuyAds(MultiSceneActivity ba) {
	super(ba);
	//保存場所指定等
	dbh = new Database(getBaseActivity());
	
	db = null;
	// The listener is attached at build time, so every purchase update for this client goes to
	// purchaseUpdateListener.
	billingClient = BillingClient.newBuilder(getBaseActivity())
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build();
	// loadLibs must run before openOrCreateDatabase, which opens ThSLG.db with a passphrase. The
	// database is opened before init because the purchase callbacks started there write to it.
	SQLiteDatabase.loadLibs(ba);
    db = SQLiteDatabase.openOrCreateDatabase(ba.getDatabasePath("ThSLG.db"),"YOUR_DB_PASSPHRASE", null);

	//リソースの読み込み
	this.init();
}
@Override
public void init(){
	//サウンドの調整
	logD("MenuBuyAds_init_bgmChange");
	pre = getBaseActivity().getSharedPreferences("PrefrencesFile", Context.MODE_PRIVATE);
	// Missing keys default to sound on and full volume.
	soundFlg = pre.getInt("soundFlg", 1); soundVolume = pre.getInt("soundVolume", 100);
	soundChange(false);
	
	// フォントの構成
	logD("MenuBuyAds_init_font");
	// The 1024x1024 atlas holds the glyphs of the white font used by every message on this screen.
	droidFontTexture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
    fontWhite = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture, getBaseActivity().getResourceUtil().getTypeface(),
    		FONT_SIZE, true, Color.rgb(255, 255, 255));
    fontWhite.load();
    
    //背景の構成
    bgImg = getBaseActivity().getResourceUtil().getSprite("bg/"+"initial.png");
	bgImg.setPosition(0, 0);
	attachChild(bgImg);
	
	//テキスト部の準備
	//背景部、インフォメーションボックスの追加
	logD("MenuBuyAds_init_informationBox");
	informationBox = getBaseActivity().getResourceUtil().getSprite("bg/"+"information.png");
	informationBox.setPosition(20, 0);
	attachChild(informationBox);
	//テキストの描画
	infoText = new Text(60, 40, fontWhite, "通信中です。\nしばらくお待ちください。", new TextOptions(HorizontalAlign.LEFT),
			getBaseActivity().getVertexBufferObjectManager());
	attachChild(infoText);

	// The connection is started last, so infoText and fontWhite already exist when any callback
	// calls lastText.
	androidConnect();
}
@Override
public void prepareSoundAndMusic() {
	// If loading fails, the trace is printed and the sound field stays null.
	try {
		buttonPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg");
		buttonCanceledSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg");
	} catch (final IOException e) {
		e.printStackTrace();
	}
}

/**
 * Declares a local sprite that shadows the field, so destroy disposes only the box added in init.
 * infoText is reassigned to the new text without detaching the previous one.
 */
public void popAlert(String pTitle,String pContents) {
	logD("MenuBuyAds_popAlert:"+pTitle);
	Sprite informationBox;
	informationBox = getBaseActivity().getResourceUtil().getSprite("bg/"+"information.png");
	informationBox.setPosition(20, 0);
	attachChild(informationBox);
	//テキストの描画
	infoText = new Text(60, 40, fontWhite, "■"+pTitle+"\n"+pContents, new TextOptions(HorizontalAlign.LEFT),
			getBaseActivity().getVertexBufferObjectManager());
	attachChild(infoText);
}

/*
 * 以下、各処理のため要素破棄処理
 */
public void free(){
	logD("MenuBuyAds_free_start");
	//各種処理系破棄
	setOnSceneTouchListener(null);
	clearEntityModifiers();
	//各種参照の破棄
	pre = null;
	endHandler = null;
	db.close();
	db = null;
	dbh.close();
	dbh=null;
}

public void destroy(){
	try{
	// Disposal and the scene switch are queued on the engine update thread rather than run on the
	// caller's thread. Exceptions thrown inside the Runnable are not caught by this try block.
	getBaseActivity().runOnUpdateThread(
			new Runnable(){
				@Override
				public void run() {
					//メニューに戻るーの前に自キル
					logD("MenuBuyAds_destroy_sound");
					//要素破棄処理
					//サウンドの解放
					buttonPressedSound.release(); buttonPressedSound = null;
					buttonCanceledSound.release(); buttonCanceledSound = null;
				    //フォントの解放
					logD("MenuBuyAds_destroy_font");
					fontWhite.unload(); fontWhite = null;
					//スプライトの解放
					logD("MenuBuyAds_destroy_object");
					bgImg.dispose(); bgImg = null;
					informationBox.dispose(); informationBox = null;
					// buttonOk is non-null here only because destroy is reached solely through the
					// OK button that lastText created.
					buttonOk.dispose(); buttonOk = null;
					infoText.dispose(); infoText = null;
					//プールの解放
					getBaseActivity().getSoundManager().releasePool();
					//セットシーン
					MenuScene menuScene = new MenuScene(getBaseActivity());
					// The new MenuScene is set on the engine and also passed to appendScene.
					getBaseActivity().getEngine().setScene(menuScene);
					getBaseActivity().appendScene(menuScene);
					//終了
				}
			});
	}catch (Exception e){
		logD("Error:"+e.toString());
	}
}
/**
 * Replaces the message with pContents at 80,60 and adds an OK button at 380,440 tagged LAST_OK.
 * Every call creates and registers a new button, and the field keeps only the latest one.
 */
private void lastText(String pContents){
	infoText.detachSelf();
	infoText = new Text(80, 60, fontWhite, pContents, new TextOptions(HorizontalAlign.LEFT),
			getBaseActivity().getVertexBufferObjectManager());
	attachChild(infoText);
	//取り敢えずボタン部分とテキストの描画
	buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationOk.png", "button/informationOkP.png");
	buttonOk.setPosition(380, 440);
	buttonOk.setTag(LAST_OK);
	buttonOk.setOnClickListener(this);
	attachChild(buttonOk);
	registerTouchArea(buttonOk);
}
//デバッグ用
private void logD(String pSrc){
    // Logs under the tag "Debug" on every call; DEBUG_LOG_FLG is not checked.
    Log.d("Debug", pSrc);
}
}
