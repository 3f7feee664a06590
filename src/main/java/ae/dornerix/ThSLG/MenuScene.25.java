package ae.dornerix.ThSLG;
import android.util.Log;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedActionListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;
import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

    // 固定
    private static final int BoxTitleY = 40;		// 表示テキストのY位置


    private StringBuilder tmpStr;			// テキスト編集用バッファ
    private StringBuilder setStr;

    // DB用
    private SQLiteDatabase db;

    private int userStone;
    private int userCmCount;
    int[] duplicateFlg;

    // サウンド
    private Music bgmPlay;
    private Sound pressedSound;
    private Sound cancellSound;
    private Sound StartSound;
    private Sound pageMoveSound;
    private Sound fieldMoveSound;
    private Sound itemUseSound;
    private Sound itemGetSound;
    private Sound unitGrowSound;
    private Sound shopSound;


    // Font設定用のフォント・テクスチャ
    private Font fontBlack; 		// 基準
    private Font fontWhite;			// 白大
    private Font fontWhiteMiddle;	// 白中
    private Font fontYellow;		// 黄大

    private BitmapFont bitmapFontS;

    ITexture droidFontTexture1;		// 基準
    ITexture droidFontTexture2;
    ITexture droidFontTexture3;
    ITexture droidFontTexture4;

    private boolean rewardLoadFlg;
    private boolean endConfirmFlg;
    private boolean endDisplayFlg;							// 情報表示済み判定
	private int toScene;
    private String nowDay;


    private Text endText;									// テキスト
    private Sprite endBox;									// 外装

    private ButtonSprite endOk;								// OKボタン
    private ButtonSprite endNg;								// NGボタン

    // 情報ボックス
    private Sprite informationBox;
    private boolean informationBoxFlg;
    private Text infoTextBt;
    private boolean infoTextBtFlg;


    private NendAdRewardedVideo mNendAdRewardedVideo;		// 動画広告

    private void destroy() {
        destroyObject();

        try {
            // Teardown and the scene switch run in one runnable on the engine's update thread, so
            // the next scene is created only after this scene's sounds and fonts are released.
            this.getBaseActivity().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    logD("MenuScene_destroy_bgm");

                    // メモリ解放
                    if(bgmPlay != null) {
                        bgmPlay.release();
                        bgmPlay = null;
                    }
                    // テキスト
                    tmpStr = null;
                    setStr = null;
                    duplicateFlg = null;

                    logD("MenuScene_destroy_sound");
                    // サウンド
                    pressedSound.release();
                    pressedSound = null;
                    cancellSound.release();
                    cancellSound = null;
                    StartSound.release();
                    StartSound = null;
                    pageMoveSound.release();
                    pageMoveSound = null;
                    fieldMoveSound.release();
                    fieldMoveSound = null;
                    itemUseSound.release();
                    itemUseSound = null;
                    itemGetSound.release();
                    itemGetSound = null;
                    unitGrowSound.release();
                    unitGrowSound = null;
                    shopSound.release();
                    shopSound = null;

                    logD("MenuScene_destroy_font");
                    // フォント
                    droidFontTexture1.unload();
                    droidFontTexture1 = null;	// 基準
                    droidFontTexture2.unload();
                    droidFontTexture2 = null;
                    droidFontTexture3.unload();
                    droidFontTexture3 = null;
                    droidFontTexture4.unload();
                    droidFontTexture4 = null;

                    bitmapFontS.unload();
                    bitmapFontS.unloadTextures();
                    bitmapFontS = null;

                    fontBlack.unload();
                    fontBlack = null;			// 基準
                    fontWhite.unload();
                    fontWhite = null;			// 白大
                    fontWhiteMiddle.unload();
                    fontWhiteMiddle = null;		// 白中
                    fontYellow.unload();
                    fontYellow = null;			// 黄大

                    // 終了確認ボックス
                    logD("MenuScene_destroy_endDisplayFlg");
                    // endBox and endText exist only after endConfirmOpen has run, which is what
                    // endDisplayFlg records.
                    if(endDisplayFlg) {
                        endBox.dispose();
                        endText.dispose();
                    }
                    endBox = null;
                    endText = null;

                    // The OK and NG buttons are disposed unconditionally, so they must have been
                    // created before destroy runs.
                    endNg.dispose();
                    endOk.dispose();
                    endNg = null;
                    endOk = null;

                    // メモリ解放
                    getBaseActivity().getSoundManager().releasePool();


                    logD("MenuScene_destroy_db");
                    db = null;


                    // 次のシーンの呼び出し
                    KeyListenScene setScene;
                    // 1 opens DataBackup, 2 DataRestore, 11 MenuBuyCheck, 12 MenuBuyAds; any other
                    // value, including 0, falls back to MainScene.
                    if(toScene == 1) {
                        // データバックアップ
                        setScene = new DataBackup(getBaseActivity());
                    } else if(toScene == 2) {
                        // データリストア
                        setScene = new DataRestore(getBaseActivity());
                    } else if(toScene == 11) {
                        setScene = new MenuBuyCheck(getBaseActivity());
                    } else if(toScene == 12) {
                        setScene = new MenuBuyAds(getBaseActivity());
                    } else {
                        setScene = new MainScene(getBaseActivity());
                    }
                    getBaseActivity().getEngine().setScene(setScene);
                    getBaseActivity().appendScene(setScene);
                }
            });
        } catch (Exception ef) {
            // This catch covers only posting the runnable; anything thrown inside run() happens
            // later on the update thread and is not caught here.
            logD("Error:" + ef.toString());
        }
    }

    /**
     *
     *  終了確認ボックス系
     *
     */
    /* 終了確認ボックスの表示 */
    public void endConfirmOpen() {
        // This guard keeps a second box and text from being attached while one is already showing.
        if(!endConfirmFlg) {
            endConfirmFlg = true;								// 表示判定
            // This flag stays true after endConfirmClose, so destroy still knows the box and text
            // were created.
            endDisplayFlg = true;								// 表示済み

            // ＢＧ
            endBox = this.getBaseActivity().getResourceUtil().getSprite("bg/information.png");
            endBox.setPosition(20,0);
            this.attachChild(endBox);

            // テキスト
            endText = new Text(60,40,fontWhite,"アプリを終了します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(endText);

            endOk.setPosition(530, 440);
            // NG gets a higher z-index than OK, and both sit above the box; the values take effect
            // only after sortChildren.
            endOk.setZIndex(99999998);
            endNg.setPosition(230, 440);
            endNg.setZIndex(99999999);

            this.sortChildren();
        }
    }
    /* 終了確認ボックスを閉じる */
    private void endConfirmClose() {
        endBox.detachSelf();		// ボックス
        endText.detachSelf();		// テキスト

        placeToCenterX(endNg, 540);	// ボタン
        placeToCenterX(endOk, 540);	// ボタン
        // Clearing the flag lets endConfirmOpen run again. The old box and text are only detached
        // here, and a reopen replaces them with new objects.
        endConfirmFlg = false;		// 判定
    }


    /* Logcatに出力 */
    private void logD(final String setLog) {
        Log.d("Debug", setLog);
    }




    /**
     *
     * 		動画広告処理
     *
     *
     */
    // 動画広告の初期化
    private void rewardAdInit() {
        // 動画広告の取得
        mNendAdRewardedVideo = new NendAdRewardedVideo(this.getBaseActivity(), 0, "YOUR_NEND_API_KEY");

        // リスナーを登録
        mNendAdRewardedVideo.setActionListener(new NendAdRewardedActionListener() {
            @Override
            public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem rewardItem) {
                // リワードがクライアントに付与された
            }

            @Override
            public void onLoaded(NendAdVideo nendAdVideo) {
                // 広告枠のロードが終了直後に呼ばれる
                if (mNendAdRewardedVideo.isLoaded()) {
                    mNendAdRewardedVideo.showAd(getBaseActivity());
                }
            }

            @Override
            public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
                // 広告枠のロードでエラーが発生した際に呼ばれる
                confirmBoxClose(false);												// 現在表示しているボックスを閉じる
                confirmBoxOpen("\n\n動画広告の読み込みに失敗しました。\nお手数ですが少し時間を空けてから\n再度操作をお願い致します。", 1000, 0, false);	// 新たにボックスを表示
                buttonEtc1Open("common/clear.png", "common/clear.png", 0, 0, 99999997);
            }

            @Override
            public void onFailedToPlay(NendAdVideo nendAdVideo) {
                // 広告の再生に失敗した際に呼ばれる
                confirmBoxClose(false);												// 現在表示しているボックスを閉じる
                confirmBoxOpen("\n\n動画広告の再生に失敗しました。\nお手数ですが少し時間を空けてから\n再度操作をお願い致します。", 1000, 0, false);	// 新たにボックスを表示
                buttonEtc1Open("common/clear.png", "common/clear.png", 0, 0, 99999997);
            }

            @Override
            public void onShown(NendAdVideo nendAdVideo) {
                // 広告表示時に呼ばれる
                confirmBoxClose(false);	// 現在表示しているボックスを閉じる
                // The reward is granted when the ad is shown. onRewarded does nothing, so closing
                // the ad early does not cancel the grant.
                rewardAdPrivilege();	// 特典内容を表示
            }

            @Override
            public void onAdClicked(NendAdVideo nendAdVideo) {
                // 広告がクリックされた際に呼ばれる
            }

            @Override
            public void onInformationClicked(NendAdVideo nendAdVideo) {
                // Informationアイコンがタップされた際に呼ばれる
            }

            @Override
            public void onClosed(NendAdVideo nendAdVideo) {
            }

        });
    }
    // 動画広告を開く
    private void rewardAdOpen() {
        // This marks that an ad request is in progress while the loading box is up.
        rewardLoadFlg = true;	// 広告イベント接続中判定

        // 動画広告のロード開始
        mNendAdRewardedVideo.loadAd();

        // ボックスを開く
        attachChild(informationBox);
        informationBoxFlg = true;

        // テキスト表示
        infoTextBt = new Text(60, BoxTitleY, fontWhite,
                "\n\n動画広告をロードしています。\nロードには数秒～十数秒ほどの時間がかかります、\n今しばらくお待ちください。",
                new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
        attachChild(infoTextBt);
        infoTextBtFlg = true;

        buttonOkOpen("button/rewardAdStop.png", "button/rewardAdStopP.png", 380, 440, 3000);
    }
    // 動画広告アイテム付与
    private void rewardAdPrivilege() {
        int getItemAmount = 0;		// 条件変数
        int beforeItemAmount = userStone;

        // カウントチェック
        if (userCmCount < 5) {
            // switch(0) always reaches default, so each grant is 50.
            switch (0) {
                // 秘封石
                default:
                    getItemAmount = 50;
                    break;
            }

            // データ更新
            userStone += getItemAmount;
            // For example, with 120 stones and 2 views this gives 170 stones, 3 views, and the
            // text says 2 views remain.
            userCmCount += + 1;

            // 上限到達
            if(99999999 < userStone) {
                userStone = 99999999;
            }

            // DBの更新
            String sql = "UPDATE user_t SET user_stone="+userStone+", user_bonus_count="+userCmCount;
            logD(sql);
            db.execSQL(sql);


            // ボックスを新たに出す
            attachChild(informationBox);
            informationBoxFlg = true;

            infoTextBt = new Text(60,
                    40,
                    fontWhite,
                    "秘封石を" +
                            getItemAmount +
                            "個獲得しました。\n" +
                            beforeItemAmount +
                            "個→" +
                            userStone +
                            "個\n\n※本日はあと" +
                            (5-userCmCount) +
                            "回視聴できます\n\n※残り視聴可能回数は\n　デイリーログインボーナスを\n　受領するとリセットされます。",
                    new TextOptions(HorizontalAlign.LEFT),
                    this.getBaseActivity().getVertexBufferObjectManager());

            attachChild(infoTextBt);
            infoTextBtFlg = true;

            buttonOkOpen("button/informationOk.png", "button/informationOkP.png", 380, 340, 1000);
            // The day string only chooses between two button image sets. Both show the active
            // button while fewer than 5 views are counted, and otherwise an NG image under id
            // 99999997.
            if(nowDay.equals("2022/01/18")) {
                if (userCmCount < 5) {
                    buttonEtc1Open("button/rewardAd.png", "button/rewardAdP.png", 255, 440, 2000);
                } else {
                    buttonEtc1Open("button/rewardAdNg.png", "button/rewardAdNg.png", 255, 440, 99999997);
                }
            } else {
                if (userCmCount < 5) {
                    buttonEtc1Open("button/rewardAd50.png", "button/rewardAd50P.png", 255, 440, 2000);
                } else {
                    buttonEtc1Open("button/rewardAd50Ng.png", "button/rewardAd50Ng.png", 255, 440, 99999997);
                }
            }
        }
    }


    // 種別ごとに必要なオーブ数を返す
    private int getNeedOrb(int nowTurnInt) {
        // Any value from 0 through 9 not listed, and any out-of-range value, returns 0. For
        // example, 4 gives 5, 7 gives 100, and 8 and 9 repeat the costs of 1 and 3.
        int needOrb = 0;
        switch(nowTurnInt) {
            case 0:
                break;
            case 1:
                needOrb = 1;
                break;
            case 2:
                needOrb = 2;
                break;
            case 3:
                needOrb = 3;
                break;
            case 4:
                needOrb = 5;
                break;
            case 5:
                needOrb = 10;
                break;
            case 6:
                needOrb = 30;
                break;
            case 7:
                needOrb = 100;
                break;
            case 8:
                needOrb = 1;
                break;
            case 9:
                needOrb = 3;
                break;
        }
        return needOrb;
    }



}
