/*
 * Runs a recovery screen for unfinished in-app purchases. The constructor builds the billing
 * client with its purchase listener, opens the encrypted database and calls init, which draws a
 * "communicating" message and ends by connecting to Google Play. On connection it queries
 * unconsumed in-app purchases, consumes the first one, and on success sets a flag in user_t. Every
 * outcome goes through lastText, which swaps the message and adds an OK button. Tapping OK waits
 * 0.6 seconds, then runs free, destroy and a texture reset, and moves to MenuScene.
 */
package ae.dornerix.ThSLG;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.io.IOException;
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
 *
 * Google Play 決済検証画面
 *
 */
public class MenuBuyCheck extends KeyListenScene  implements IOnSceneTouchListener,
ButtonSprite.OnClickListener{
    private final boolean DEBUG_LOG_FLG = false; // ログフラグ
	private final float FONT_SIZE = 24f; // フォントサイズ

	// 次画面ID
	private final int LAST_OK = 21;

	//変数
    private int soundFlg = 1; //サウンドフラグ(1がon)
    /**
     * Volume as a percentage; soundChange divides it by 100, so a stored 50 plays at 0.5.
     */
    private int soundVolume = 100; //サウンド音量
    private SharedPreferences pre;

	    // データ管理
	private Database dbh = new Database( getBaseActivity() );
	/**
	 * Opened in the constructor and closed and nulled in free, so database work must finish before
	 * OK is tapped.
	 */
	private SQLiteDatabase db = null;
	private String saveData = ""; // 処理結果
	 private String userCode = "null";
	 private String userPass = "null";
	 private String newPass = "null";

	//オブジェクトなど
    private Sound buttonPressedSound;
    private Sound buttonCanceledSound;
    /**
     * Created on the OK tap; it fires once after 0.6 seconds to tear the screen down.
     */
    TimerHandler endHandler;

    //変数他
	private Sprite bgImg;
    private Sprite informationBox;
    /**
     * Stays null until lastText runs; destroy disposes it, and destroy can only be reached through
     * this button.
     */
    private ButtonSprite buttonOk;

    /**
     * Holds the message currently shown; lastText detaches this instance before creating its
     * replacement.
     */
    private Text infoText;

    //フォント設定
	private Font fontWhite;
	ITexture droidFontTexture;

    // Google Play
    private PurchasesUpdatedListener purchaseUpdateListener;
    /**
     * Shared by androidConnect, the purchase listener and handlePurchase; consumeAsync needs the
     * connection that androidConnect starts.
     */
    private BillingClient billingClient;
    List< SkuDetails > mySkuDetailsList;




    /**
     * コンストラクタ
     */
    public MenuBuyCheck( MultiSceneActivity baseActivity ) {

    	// Sets up the base scene before the listener, billing client and database are built.
    	super( baseActivity );

        // 決済コールバック
         purchaseUpdateListener = new PurchasesUpdatedListener() {
            @Override
             public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                 // Only an OK result with a non-null list grants anything; a user cancel and every
                 // other code show a message with an OK button, so the screen can always be left.
                 if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                         && purchases != null) {
                     for (com.android.billingclient.api.Purchase purchase : purchases) {
                         handlePurchase(purchase);
                     }
                 }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                     lastText("購入をキャンセルしました。");
                 }else{
                     lastText("購入処理が中止されました。");
                 }
             }
        };


        // Pending purchases can reach handlePurchase, which stops on any state other than
        // PURCHASED instead of consuming.
        billingClient = BillingClient.newBuilder( baseActivity )
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases()
                .build();


		//------------------------------
		// データベース関係
		//------------------------------
        net.sqlcipher.database.SQLiteDatabase.loadLibs(baseActivity);
        // loadLibs loads SQLCipher's native code, so it must run before openOrCreateDatabase; the
        // file is the app's ThSLG.db.
        db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(baseActivity.getDatabasePath("ThSLG.db"), "DATABASE_PASSWORD", null);


                   // Runs last because init ends in androidConnect, which needs billingClient, and
                   // success later writes through db.
                   init();

}




    /**
     * 初期化処理
     */
    @Override
	public void init() {

    	logD( "MenuBuyCheck_init_bgmChange" );

    	//------------------------------
		// sound
		//------------------------------
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile",Activity.MODE_PRIVATE);
        // Missing keys fall back to sound on and full volume.
        soundFlg = pre.getInt("soundFlg",1); //サウンドフラグ(1はon)
        soundVolume = pre.getInt("soundVolume",100); //サウンド音量
        // Calls setVolume on both sounds, so prepareSoundAndMusic must already have created them.
        soundChange(false);



		//------------------------------
		// Font
		//------------------------------

		logD( "MenuBuyCheck_init_font" );

		// フォント設定
	    droidFontTexture = new BitmapTextureAtlas( getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR );


	    fontWhite = FontFactory.create( getBaseActivity().getFontManager(),
	    		droidFontTexture,
	            getBaseActivity().getResourceUtil().getTypeface(),
	            FONT_SIZE, true, Color.rgb( 255, 255, 255 ));
	    // The font must be loaded into its 1024x1024 atlas before any Text uses it.
	    fontWhite.load();


		//------------------------------
		// 背景画像
		//------------------------------
	    bgImg = getBaseActivity().getResourceUtil().getSprite( "bg/initial.png" );
	    bgImg.setPosition( 0, 0 );
	    attachChild( bgImg );


		//-----------------------------------
		// 情報ボックス
		//-----------------------------------
		logD( "MenuBuyCheck_init_informationBox" );

        informationBox = getBaseActivity().getResourceUtil().getSprite( "bg/information.png" );
        informationBox.setPosition( 20, 0 );
        attachChild( informationBox );


        //------------------------------
        // 処理中表示
        //------------------------------

        infoText = new Text( 60, 40, fontWhite,
        		"通信中です。\nしばらくお待ちください。",
        		new TextOptions( HorizontalAlign.LEFT ),
        		getBaseActivity().getVertexBufferObjectManager() );

        // Placeholder text that stays on screen until a billing callback calls lastText.
        attachChild( infoText );


        //------------------------------------------------
        // 決済中のアイテムを取得し、付与してあげる。
        //------------------------------------------------
        androidConnect();


    }



    public void billingClientEndConnection(){

        // Closes the Play connection; androidConnect would have to start it again before any
        // further billing call.
        billingClient.endConnection();
    }









    /**
     * サウンドの準備
     */
    @Override
    public void prepareSoundAndMusic() {
        // A failed asset load is only printed and not rethrown, so both sound fields stay null.
        try {

           buttonPressedSound = SoundFactory.createSoundFromAsset(
		            getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg" );
           buttonCanceledSound = SoundFactory.createSoundFromAsset(
            		getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg" );

        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * サウンドの変更
     */
    public void soundChange(boolean muteFlg){

        // Sound on with no mute request gives, for example, 80 → 0.8; a muted call or soundFlg 0
        // sets both volumes to 0.
        if( soundFlg == 1 && !muteFlg){
            buttonPressedSound.setVolume( soundVolume / 100f );
            buttonCanceledSound.setVolume( soundVolume / 100f );

        }else{
            buttonPressedSound.setVolume(0f);
            buttonCanceledSound.setVolume(0f);
        }
    }



     /**
     * クリックアクション
     */
    @Override
	public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX,
            float pTouchAreaLocalY) {

    	// Tags tell the buttons apart; only the OK button created by lastText carries LAST_OK.
    	int tag = buttonSprite.getTag();

        if ( tag == LAST_OK ){
	       buttonPressedSound.play();

	       //　ボタン無効化
	       buttonOk.detachSelf();
	       // The button is removed from both the scene and the touch list, so a second tap cannot
	       // start another end timer.
	       unregisterTouchArea( buttonOk );

	       	  // 処理終了処理　タイマー式
			endHandler = new TimerHandler(
				0.6f,
				new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// free closes the database before destroy posts its work to the update thread;
					// the texture reset runs after both.
					free();
					destroy();
    		       ResourceUtil.getInstance( getBaseActivity() ).resetAllTexture();
				}
			});
			// Registered on the scene, so the delay runs on the engine clock.
			registerUpdateHandler( endHandler );

        } else {
        	// Any tag other than LAST_OK only plays the cancel sound.
        	buttonCanceledSound.play();
        }
    }



    // 購入準備処理  購入するとここからアイテムを付与する
    public void androidConnect(){
        logD("MenuBuyCheck_androidConnect");


        // Googleと接続
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are queried only after setup reports OK.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    //Googleから過去の未購入の権利などを調べておけば、それを付与する。
                    Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

                    // Synchronous query for in-app purchases that the store still holds for this
                    // user.
                    if (queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        List<Purchase> purchases = queryPurchase.getPurchasesList();
                        //すでに購入しているアイテム
                        if (!purchases.isEmpty()) {
                            //未消費の場合

                            boolean failFlg=false;
                            // The loop stops after its first pass, so one call recovers at most
                            // one purchase.
                            for (com.android.billingclient.api.Purchase purchase : purchases) {
                                handlePurchase(purchase);
                                failFlg=true;
                                break;
                            }

                            if( failFlg==false){
                                lastText("購入エラーの復旧に失敗しました。\nお手数ですが再度操作をお願い致します。");
                            }


                        } else { // 存在しない
                            // An empty list means nothing is left to recover, and the message
                            // tells the user how to ask for a detailed check.
                            lastText("直近のエラーが見つかりませんでした。\n更に詳細な確認を行いたい場合は、\nデータ管理にてデータバックアップした後\nバックアップIDとパスワードを添えて、\nsupport@app-contact.exampleまで\nご連絡頂けますようお願い致します。");
                        }
                    } else {
                        lastText("GooglePlayとの接続に失敗しました。\n通信環境をご確認の上、再度お試しください。\n\nCode:MenuBuyCheck_queryPurchases");
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                logD("Try to restart the connection on the next request");
                // A dropped connection ends the flow with a message and an OK button; no
                // reconnection is attempted.
                lastText("GooglePlayとの接続に失敗しました。\n通信環境をご確認の上、再度お試しください。\n\nCode:MenuBuyCheck_androidConnect");
            }
        });
    }



    private void handlePurchase(Purchase purchase) {

        // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.

        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // Pending or unspecified purchases are not consumed, so a later visit can find them
            // again.
            lastText("購入処理が保留中です。\n処理完了後に再度お試しください。");
            return;
        }

        // Consuming with the purchase token removes it from the store's list, so the same purchase
        // is not returned by a later query.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // The flag is written only after the store confirms the consume.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    handlePurchaseExe(purchaseToken);
                }
            }
        };

        // Returns at once; the result arrives later in the listener.
        billingClient.consumeAsync(consumeParams, listener);


    }


    private void handlePurchaseExe( String purchaseToken) {

        // 広告解除フラグをDBに登録する

     String creatCode =   purchaseToken.replaceAll("_","");
     creatCode=   creatCode.replaceAll(":","");
     creatCode=   creatCode.replaceAll("\'","");
     creatCode=   creatCode.replaceAll(".","");
     creatCode=   creatCode.replaceAll("\"","");
     creatCode=   creatCode.replaceAll("#","");

		// The update has no WHERE clause, so user_etc_6 becomes 1 on every row of user_t.
		db.execSQL( "UPDATE user_t SET user_etc_6=1" );


				// Shows the outcome with the OK button so the user can leave.
				lastText("通信エラーなどで一時停止していた\n広告解除が完了しました。");



    }






    /**
     * ポップアップアラート
     *  @param why アラートメッセージ
     */
    public void popAlert( String why, String etc ){

    	// Adds a new box and text on top of whatever is shown; only the reference in infoText
    	// moves to the new Text.
    	logD( "MenuBuyCheck_popAlert:" + why );

        Sprite popUpBox = getBaseActivity().getResourceUtil().getSprite( "bg/information.png" );
        popUpBox.setPosition( 20, 0 );
        attachChild( popUpBox );

        infoText = new Text( 60, 40, fontWhite,
        		"■" + why + "\n" + etc,
        		new TextOptions( HorizontalAlign.LEFT ),
        		getBaseActivity().getVertexBufferObjectManager() );

        attachChild( infoText );

    }


	/**
	 * フリー処理
	 */
	public void free() {

		logD( "MenuBuyCheck_free_start" );

        // Removes the scene touch listener and any running modifiers before the objects they touch
        // are released.
        setOnSceneTouchListener( null );
        clearEntityModifiers();

        pre = null;
    	endHandler=null;


    	// Nulling after close makes any later db use fail at once with a null reference.
    	db.close();
		db = null;

		// Closes the Database helper built from the base activity.
		dbh.close();
		dbh = null;



	}


	/**
	 *  デストロイ処理
	 */
        public void destroy() {

		// The catch only sees errors from posting the Runnable; errors inside run occur later on
		// the update thread.
		try{
	        // Release runs on the engine update thread, so nothing is freed while a frame may
	        // still be using it.
	        getBaseActivity().runOnUpdateThread( new Runnable() {
				@Override
				public void run() {

					logD( "MenuBuyCheck_destroy_sound" );

					// サウンド削除
				    buttonPressedSound.release();
				    buttonPressedSound = null;

					buttonCanceledSound.release();
					buttonCanceledSound = null;

					logD( "MenuBuyCheck_destroy_font" );
					fontWhite.unload();
					fontWhite = null;

					logD( "MenuBuyCheck_destroy_object" );

				    bgImg.dispose();
				    bgImg = null;

				    informationBox.dispose();
				    informationBox = null;

				    // Already detached by onClick; dispose frees it here.
				    buttonOk.dispose();
				    buttonOk = null;

				    infoText.dispose();
				    infoText = null;


					// Releases the sound manager's pool after both sounds are freed.
					getBaseActivity().getSoundManager().releasePool();


			        // ここでメニューに戻す
			        MenuScene nextScene = new MenuScene( getBaseActivity() );
			        // Sets MenuScene as the engine scene, then appends it to the activity's scene
			        // list.
			        getBaseActivity().getEngine().setScene( nextScene );
			        getBaseActivity().appendScene( nextScene );


				}
		    });

		}catch( Exception e ){
			logD( "Error:" + e.toString() );
		}


	}




    /**
     * @param str 表示するメッセージ
     */
	private void lastText( String str ){

        // Needs infoText to be set, which init does before any billing callback can arrive.
        infoText.detachSelf();

        infoText = new Text( 80, 60, fontWhite,
            str,
                new TextOptions( HorizontalAlign.LEFT ),
       		     getBaseActivity().getVertexBufferObjectManager() );

        attachChild( infoText );


        // OKボタン
       buttonOk = getBaseActivity().getResourceUtil().getButtonSprite(
           		"button/informationOk.png", "button/informationOkP.png" );
           // Each call builds a new OK button and points buttonOk at it.
           buttonOk.setPosition( 380, 440 );
           buttonOk.setTag( LAST_OK );
           buttonOk.setOnClickListener( this );
           attachChild( buttonOk );
           // Without registration, taps on the button would never reach onClick.
           registerTouchArea( buttonOk );

    }





	/**
	 *
	 * デバッグ用ログ
	 *
	 * @Param log ログ
	 */
	private void logD( String log ) {

		// Every call logs under the tag "Debug".
		Log.d( "Debug", log);
	}



    /**
     * Returns num from the first user_item_t row for the item, or 0 when no row matches.
     */
    private int getItemNum(int item_id) {

        int result = 0;
        String query = "SELECT u.num FROM user_item_t u WHERE u.item_id="+item_id;
        Cursor c =  null ;
        try {
            // The item id is joined straight into the SQL text; no selection arguments are passed.
            c = db.rawQuery(query, null );

            if (c.moveToFirst()) {
                result = c.getInt(0);
            }
        }
        finally {
            // The finally block closes the cursor even when the query or read throws.
            if (c != null) {
                c.close();
            }
        }

        return result;
    }



	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Returns false so key events are not consumed here.
		return false;
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning true reports every scene touch as handled.
		return true;
	}
}
