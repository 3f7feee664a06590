package ae.dornerix.ThSLG;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Menu scene whose news panel pages through the current-version notice and the update history.
 * menuNewsOpen() rebuilds the whole panel for the value held in listPage each time it runs.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

    //テクスチャ宣言
    private Text infoText1;
    private Font fontWhite;
    private Sprite informationBox;
    private StringBuilder tmpStr;
    /**
     * Stays false until something sets it, so the update notice on page 1 is never shown before
     * that.
     */
    private boolean verCheckFlg = false;

    /**
     * Pages run from 1 to listPageMax. The starting value 0 matches no branch in menuNewsOpen(),
     * so opening at 0 shows only the header line with no body.
     */
    private int listPage = 0;
    /**
     * Zero until menuNewsOpen() first runs, because it is assigned there on every call.
     */
    private int listPageMax;

    private boolean informationBoxFlg, infoText1Flg;
    /**
     * Read only after verCheckFlg is true (the && short-circuits first), so it may still be null
     * while that flag is false.
     */
    private String lastVersion;
    private boolean menuNewsOpenFlg;

    //リスト作成系
    private void menuNewsOpen(){

        // Runs before any text is built, so the version check happens before page 1 reads
        // verCheckFlg and lastVersion.
        lastVersionCheck();

        // AndEngine will not attach an entity that already has a parent, so informationBox must be
        // detached before this method runs again.
        attachChild(informationBox);
        informationBoxFlg = true;
        // Must be set before the header and before every branch test below, since all page numbers
        // are computed from it. With 42 the pages are 1 (current version) and 2 through 42
        // (history), because listPageMax - 40 = 2 and listPageMax - 0 = 42.
        listPageMax = 42;

        // tmpStr is reused across calls, so it is emptied first. Otherwise each reopen would
        // append onto the previous page's text.
        tmpStr.setLength(0);
        tmpStr.append("■更新履歴（");
        tmpStr.append(listPage);
        tmpStr.append("／");
        tmpStr.append(listPageMax);
        // Header for history pages, e.g. page 5 gives "■更新履歴（5／42）" followed by a blank line.
        tmpStr.append("）\n\n");

        //1ページ目は現在のバージョンとお知らせ、2ページ目以降は新しい順に更新履歴
        if(listPage==1){

            // The installed version name is read from the package manager every time page 1 is
            // built; it is not cached in a field.
            PackageManager pm = getBaseActivity().getPackageManager();
            PackageInfo packageInfoVar = null;
            try {
                // GET_ACTIVITIES also fills in the activity list. Only versionName is used below.
                packageInfoVar= pm.getPackageInfo(getBaseActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Page 1 clears the buffer again, which drops the "■更新履歴（1／42）" header. This page
            // opens with the app title and the installed version instead.
            tmpStr.setLength(0);
            tmpStr.append("■東方異想録 Ver");
            tmpStr.append(packageInfoVar.versionName);
            tmpStr.append("\n");
            //バージョンチェック結果
            if(verCheckFlg && !packageInfoVar.versionName.equals(lastVersion) && !lastVersion.equals("0.0.0")){
                tmpStr.append("\n◇アプリ更新のお知らせ");
                tmpStr.append("\n　最新Ver"+ lastVersion +"が公開中です。");
                tmpStr.append("\n　その他メニューからGooglePlayへ移動できます。\n");
            }
            // The contact and planned-update text is fixed in code and shows on page 1 whatever
            // the version check result.
            tmpStr.append("\n▽ご連絡");
            tmpStr.append("\n・随時クエスト追加更新中。");
            tmpStr.append("\n　次回更新は4月26日（火）の予定です。");
            tmpStr.append("\n");
            tmpStr.append("\n▽更新予定");
            tmpStr.append("\n・エリア１５「異星海」前編実装");
            tmpStr.append("\n・エリア７チャレンジクエスト追加実装");
            tmpStr.append("\n・一部ユニット仕様変更");

        } else if(listPage == (listPageMax -40)){
            // Page 2 (42 - 40) holds the newest history entry.
            tmpStr.append("▽Ver1.3.2.1 [2022年4月19日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト後編実装");
            tmpStr.append("\n・エリア６チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・饕餮/布都/夢美：攻撃範囲２→３");
            tmpStr.append("\n・エタニティラルバ/女苑/水着女苑/聖/百々世/水着燐/鈴瑚：");
            tmpStr.append("\n　攻撃範囲１→２");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・10体ユニット召喚時にアプリが強制終了する不具合を修正");
            tmpStr.append("\n・エリア１４-深潭へ降る道Extraがプレイできない不具合を修正");
        } else if(listPage == (listPageMax -39)){
            tmpStr.append("▽Ver1.3.1 [2022年4月12日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト中編実装");
            tmpStr.append("\n・エリア５チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・桜華にとり/学園魔理沙/水着魔理沙/魔梨沙/");
            tmpStr.append("\n　ミシェル/水着幽々子/幻想レティ/レミリア：Lv100時攻撃300増加");
            tmpStr.append("\n");
            tmpStr.append("\n◇スキル表記ミスを修正");
            tmpStr.append("\n・妹紅/学園妹紅/輝夜/花嫁輝夜/芳香：");
            tmpStr.append("\n　　自軍ターン終了時ＨＰ回復50％→ターン終了時ＨＰ回復50％");
        } else if(listPage == (listPageMax -38)){
            tmpStr.append("▽Ver1.3.0 [2022年4月5日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト前編実装");
            tmpStr.append("\n・エリア４チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・新春小鈴/水着クラウンピース/水着神綺/");
            tmpStr.append("\n　たかね/千亦/闘士ぬえ/桜華雛/雷鼓/サンタレミリア：");
            tmpStr.append("\n　　全味方与ダメージ増加5％→8％");
            tmpStr.append("\n・エリス/クラウンピース/里乃/スターサファイア/舞/水着村紗/リコ：");
            tmpStr.append("\n　　周囲4セル味方与ダメージ増加10％→15％");
            tmpStr.append("\n・杏/水着慧音/バレンタインこころ/浴衣小町/早鬼/魅須丸/夢月/藍：");
            tmpStr.append("\n　　周囲2セル味方与ダメージ増加20％→30％");
        } else if(listPage == (listPageMax -37)){
            tmpStr.append("▽Ver1.2.9 [2022年3月29日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」後編実装");
            tmpStr.append("\n・エリア３チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・静葉/十月祭静葉/ハロウィン聖/里香/輪妖精/わかさぎ姫：");
            tmpStr.append("\n・　　射程4→5、範囲3→4");
            tmpStr.append("\n・リリーブラック：防御減少攻撃50％→移動減少攻撃1");
        } else if(listPage == (listPageMax -36)){
            // This page continues the same version as the page before it. One version can span
            // several consecutive offsets.
            tmpStr.append("▽Ver1.2.9 [2022年3月29日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正/不具合修正");
            tmpStr.append("\n・エリア２チャレンジ「かんしゃく鬼火玉」の");
            tmpStr.append("\n　敵レベル設定ミスを修正（12→45）");
            tmpStr.append("\n・初攻撃ダメージ増加スキルについて範囲攻撃時に");
            tmpStr.append("\n　全エネミーへのダメージが増加するよう修正（にとり/百々）");
            tmpStr.append("\n・自動ＨＰ回復、自動攻撃増加スキルのテキストを修正");
            tmpStr.append("\n　（自動→自軍ターン終了時）");
            tmpStr.append("\n・一部スキルテキスト誤字を修正（％倍→％）");
            tmpStr.append("\n・オート時に後方攻撃不可を無視してしまう不具合を修正");
        } else if(listPage == (listPageMax -35)){
            tmpStr.append("▽Ver1.2.8 [2022年3月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」中編実装");
            tmpStr.append("\n・エリア２チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・小傘/魔導早苗/サラカ/ネムノ/美鈴/燐：");
            tmpStr.append("\n　　ＨＰ吸収攻撃200％→最大値を超えて回復する効果を追加");
            tmpStr.append("\n・輝夜/花嫁輝夜/妹紅/学園妹紅/芳香：");
            tmpStr.append("\n　　Lv100時ＨＰ1500増加、Lv100時防御500増加");
        } else if(listPage == (listPageMax -34)){
            tmpStr.append("▽Ver1.2.7.1 [2022年3月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・サンタレミリアのユニット性能が異常となっていた不具合を修正");
            tmpStr.append("\n　※コピーミスで範囲３低火力設定になってしまっていました…");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // The 【1/3】-style part labels are literal text. Moving or inserting branches does not
            // renumber them, so they must be kept in step by hand with the pages that follow.
            tmpStr.append("\n【1/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」前編実装");
            tmpStr.append("\n　（エリア１１-幻想之月クリアで解放）");
            tmpStr.append("\n・エリア１チャレンジクエスト追加実装");
            tmpStr.append("\n・Ver1.2.6以前をご利用されていた方へ");
            tmpStr.append("\n　不備のお詫びとしまして秘封石（3,000個）を追加配布");
        } else if(listPage == (listPageMax -33)){
            // Part 2 of the version started on the previous page. The three parts sit on
            // consecutive offsets 34, 33 and 32.
            tmpStr.append("【2/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・一部エネミーの名称を変更（プシュケー→キューピッド）");
            tmpStr.append("\n　※エリア１４に別途プシュケーという新規エネミーが登場します");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整１");
            tmpStr.append("\n大変申し訳ありませんが再調整させて下さい…");
            tmpStr.append("\n・神綺/則紗/浴衣ヘカーティア/マガン/禍霊夢：");
            tmpStr.append("\n　　対象最大ＨＰ20％/30％→対象現在ＨＰ15％/25％、");
            tmpStr.append("\n　　「固定追加ダメージ」→「追加ダメージ」と修正");
            tmpStr.append("\n　※対象の防御力が自身の攻撃力を上回っている場合にダメージ減少、");
            tmpStr.append("\n　　敵側の被ダメージ減少効果を受ける、");
            tmpStr.append("\n　　味方側の与ダメージ増加効果は追加分に乗らない");
        } else if(listPage == (listPageMax -32)){
            tmpStr.append("【3/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整２");
            tmpStr.append("\n・新春こいし/萃子/ハロウィン萃子/ユキ/霊妃/ルイズ：射程2増加");
            tmpStr.append("\n　※範囲2引き寄せ攻撃ユニット");
            tmpStr.append("\n・華扇/くるみ/てゐ/花嫁ナズーリン/水着紫/バレンタイン鈴仙：");
            tmpStr.append("\n　　　　　　　　　　　引き寄せ攻撃→防御減少攻撃100％効果追加");
            tmpStr.append("\n・花嫁純狐：防御無視攻撃→味方被撃墜時攻撃増加30％");
            tmpStr.append("\n・豊姫：防御無視攻撃→追加ダメージ対象ＨＰ25％");
            tmpStr.append("\n・勇儀：防御無視攻撃→3回行動");
            tmpStr.append("\n・幽々子：防御無視攻撃→追加ダメージ対象ＨＰ15％");
            tmpStr.append("\n・水着空/マミゾウ/依姫：");
            tmpStr.append("\n　　Lv100時攻撃500増加、防御無視攻撃→スキル貫通効果追加");
            tmpStr.append("\n・水着パチュリー/サンタ咲夜/紫/レイセン：");
            tmpStr.append("\n　　Lv100時攻撃600増加、防御無視攻撃→スキル貫通効果追加");
        } else if(listPage == (listPageMax -31)){
            // A version split over two pages: offsets 31 and 30.
            tmpStr.append("【1/2】▽Ver1.2.6 [2022年3月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト後編実装");
            tmpStr.append("\n・Ver1.2.5.1以前をご利用されていた方へ");
            tmpStr.append("\n　不具合のお詫びとしまして秘封石（3,000個）を追加配布");
            tmpStr.append("\n・一括装備解除機能実装（ユニットごと/全ユニットそれぞれ）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正/その他機能修正");
            tmpStr.append("\n・水着大妖精のスキル効果設定ミスを修正");
            tmpStr.append("\n・最上位装備（ロードクロース/ドラゴンクロー等）のドロップ率差を緩和");
            tmpStr.append("\n・オート時に味方側の貫通攻撃ユニットも必ず攻撃を行うよう変更");
            tmpStr.append("\n・動作軽量化のためエフェクトサイズと解像度をわずかに縮小");
        } else if(listPage == (listPageMax -30)){
            tmpStr.append("【2/2】▽Ver1.2.6 [2022年3月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・禍霊夢：固定追加ダメージ対象最大ＨＰ20％→30％");
            tmpStr.append("\n・神綺/則紗/浴衣ヘカーティア/マガン：");
            tmpStr.append("\n　　防御減少攻撃50％→固定追加ダメージ対象最大ＨＰ20％");
            tmpStr.append("\n・サグメ/水着サグメ：Lv100時攻撃300増加、Lv100時防御300増加");
            tmpStr.append("\n・正邪/闘士正邪：Lv100時ＨＰ3000増加、Lv100時防御200増加");
            tmpStr.append("\n・ルポライター文/こいし/青娥/魔導青娥/水着大妖精：");
            tmpStr.append("\n　　射程2増加、敵の標的になりにくい→移動2減少効果追加、");
            tmpStr.append("\n　　敵の正面にいない限り隣接していても発動するよう修正");
            tmpStr.append("\n・芳香：ＨＰ吸収攻撃200％→自動ＨＰ回復50％");
            tmpStr.append("\n・桜華文：Lv100時攻撃1915→1615、防御無視攻撃→3回行動");
            tmpStr.append("\n・ありす：防御減少攻撃50％→範囲減少攻撃1");
            tmpStr.append("\n・ぬえ：全味方与ダメージ増加5％→範囲減少攻撃1");
        } else if(listPage == (listPageMax -29)){
            tmpStr.append("▽Ver1.2.5.1 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正/機能修正");
            tmpStr.append("\n・吹き飛ばしスキル使用時、稀に吹き飛ばした敵が消失してしまい");
            tmpStr.append("\n　更にクエストがクリアできなくなる不具合を修正");
            tmpStr.append("\n・吹き飛ばしスキルで対象を吹き飛ばした際、");
            tmpStr.append("\n　使用者の真横ではなく上下にもばらけるよう修正");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // This page ends with part 1 of the next-older version, whose parts 2 to 5 fill
            // offsets 28 down to 25.
            tmpStr.append("\n【1/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト中編実装");
            tmpStr.append("\n・Ver1.2.4以前をご利用されていた方へ");
            tmpStr.append("\n　大幅アップデートに伴うお詫び秘封石（3,000個）を配布");
        } else if(listPage == (listPageMax -28)){
            tmpStr.append("【2/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・永琳/学園永琳/サンタ小悪魔/おかみすちーのスキル設定ミスを修正");
            tmpStr.append("\n　（前方1セル100％回復→周囲1セル50％回復）");
            tmpStr.append("\n・新春さとりのレアリティ設定ミスを修正（4→5）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・編成ユニット上限を１２体→１６体に緩和");
            tmpStr.append("\n・広告視聴回数デイリー上限を３回→５回に緩和");
            tmpStr.append("\n・ユニットの同時召喚数を５体→１０体に変更");
            tmpStr.append("\n・エリア9～10のレアユニット排出率を微増（3％→5％）");
            tmpStr.append("\n・アイテム「時渡りの羽根」に攻撃力5％増加効果追加");
            tmpStr.append("\n・ＨＰ減少時特攻、対象ＨＰ減少時特攻の効果量表記を〇倍→〇％に変更");
        } else if(listPage == (listPageMax -27)){
            tmpStr.append("【3/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整");
            tmpStr.append("\n・与ダメージ増加50％反動自傷ＨＰ10％減少→与ダメージ増加100％");
            tmpStr.append("\n・与ダメージ増加30％→80％");
            tmpStr.append("\n・属性有利攻撃時与ダメージ増加50％→100％");
            tmpStr.append("\n・味方数×4％与ダメージ増加→8％");
            tmpStr.append("\n・ＨＰ減少時特攻：最大200％→300％");
            tmpStr.append("\n・対象ＨＰ減少時特攻：最大100％→200％");
            tmpStr.append("\n・初攻撃ダメージ増加200％→400％");
            tmpStr.append("\n・2回行動→3回行動");
        } else if(listPage == (listPageMax -26)){
            tmpStr.append("【4/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット個別修正１");
            tmpStr.append("\n・吹き飛ばしスキルによる移動距離を3～5セルに下方修正");
            tmpStr.append("\n　バレンタイン赤蛮奇の攻撃力を約20％増加");
            tmpStr.append("\n・風靡勇儀：攻撃範囲1→2、与ダメージ増加→3～5セル吹き飛ばし攻撃");
            tmpStr.append("\n・映姫：防御無視攻撃→属性有利時与ダメージ増加100％");
            tmpStr.append("\n・禍霊夢：防御無視攻撃→固定追加ダメージ対象最大ＨＰ20％");
            tmpStr.append("\n・ハロウィン天子：防御無視攻撃→ＨＰ減少時特攻（最大300％）");
        } else if(listPage == (listPageMax -25)){
            tmpStr.append("【5/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット個別修正２");
            tmpStr.append("\n・神奈子：全味方与ダメージ増加→前方1セル味方与ダメージ増加100％");
            tmpStr.append("\n・水着慧音：全味方与ダメージ増加→周囲2セル味方与ダメージ増加20％");
            tmpStr.append("\n・エリス/リコ：全味方与ダメージ増加→周囲4セル味方与ダメージ増加10％");
            tmpStr.append("\n・小悪魔：周囲3セルＨＰ回復20％→周囲1セルＨＰ回復50％");
            tmpStr.append("\n・瀬笈葉：周囲3セルＨＰ回復20％→周囲1セルＨＰ回復50％");
            tmpStr.append("\n　（スキル名称変更-リーフストーム→ライフリサイクラー）");
            tmpStr.append("\n・レイラ：全味方ＨＰ回復→周囲3セルＨＰ回復20％");
            tmpStr.append("\n・水着大妖精：全味方被ダメージ減少10％→標的率減少");
        } else if(listPage == (listPageMax -24)){
            // Three parts on offsets 24, 23 and 22.
            tmpStr.append("【1/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト前編実装");
            tmpStr.append("\n　（エリア１１-幻想之月クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・パーティー編成画面にて、左側をタップした時");
            tmpStr.append("\n　「セル選択」→「ユニット選択」と二段階にするよう変更");
            tmpStr.append("\n・パーティー編成画面およびクエスト確認画面にて、");
            tmpStr.append("\n　左上のユニットをタップすると");
            tmpStr.append("\n　ユニットメニューへ移動する機能を実装");
            tmpStr.append("\n・ユニットメニューからパーティー編成へ移動するボタンを実装");
            tmpStr.append("\n・その他一部のレイアウトを調整");
        } else if(listPage == (listPageMax -23)){
            tmpStr.append("【2/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整１");
            tmpStr.append("\n・範囲２ユニット攻撃減少攻撃：30％→50％");
            tmpStr.append("\n・範囲３ユニット攻撃減少攻撃：20％→30％");
            tmpStr.append("\n・範囲１ユニット防御減少攻撃：永続化");
            tmpStr.append("\n・範囲２ユニット防御減少攻撃：50％→100％");
            tmpStr.append("\n・範囲３ユニット防御減少攻撃：30％→50％");
            tmpStr.append("\n・全味方被ダメージ軽減：5％→10％");
            tmpStr.append("\n・前方1セル味方与ダメージ増加50％→100％");
            tmpStr.append("\n・周囲1セル味方与ダメージ増加20％→周囲2セル");
            tmpStr.append("\n・周囲2セル味方与ダメージ増加10％→周囲4セル");
        } else if(listPage == (listPageMax -22)){
            tmpStr.append("【3/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整２");
            tmpStr.append("\n・ＨＰ減少時特攻：最大2倍→最大3倍");
            tmpStr.append("\n・範囲１ユニット敵撃破時攻撃増加20％→30％");
            tmpStr.append("\n・ダメージ反射100％→200％");
            tmpStr.append("\n・貫通5セル攻撃→貫通8セル攻撃");
            tmpStr.append("\n・ＨＰ吸収攻撃100％→200％");
            tmpStr.append("\n・全味方ＨＰ回復5％→10％");
            tmpStr.append("\n・前方1セルＨＰ回復50％→周囲1セル回復50％");
            tmpStr.append("\n・周囲1セルＨＰ回復20％/周囲2セルＨＰ回復10％→周囲3セル回復20％");
        }else if (listPage == (listPageMax -21) ){
            tmpStr.append("▽Ver1.2.3 [2022年2月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１３チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１３-海没した古城Extraクリアで解放）");
        }else if (listPage == (listPageMax -20) ){
            tmpStr.append("▽Ver1.2.2 [2022年2月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１３「異想の海溝」実装");
            tmpStr.append("\n　（エリア７-海神の森 深層クリアで解放）");
            tmpStr.append("\n");
            // Two versions share this page. The older one follows after a blank line.
            tmpStr.append("\n▽Ver1.2.1 [2022年2月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１２チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１２-灼熱の山Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・敵撃破時に敵側のＨＰがぴったりゼロだった場合、");
            tmpStr.append("\n　敵撃破時攻撃増加スキルの効果が発動しない不具合を修正");

        } else if (listPage == (listPageMax -19) ){
            tmpStr.append("▽Ver1.2.0 [2022年1月25日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１２「彼岸」実装");
            tmpStr.append("\n　（エリア７-紫魂の桜 深層クリアで解放）");
            tmpStr.append("\n");
            // Again two versions on one page, newer first.
            tmpStr.append("\n▽Ver1.1.9 [2022年1月21日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・広告解除時のボーナス秘封石の個数が");
            tmpStr.append("\n　増加していなかった不具合を修正、");
            tmpStr.append("\n　ログイン時に広告解除されている方へ");
            tmpStr.append("\n　未配布分の秘封石を補填");
        } else if (listPage == (listPageMax -18) ){
            tmpStr.append("▽Ver1.1.8 [2022年1月18日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１「異封穴」後編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・ヘルプ「ユニット召喚時の獲得霊珠数」に");
            tmpStr.append("\n　天元の霊珠についての記載を追加");
            tmpStr.append("\n・広告視聴回数デイリー上限を２回→３回に変更");
            tmpStr.append("\n・2022年1月19日より広告視聴時の秘封石20個→50個");
        } else if (listPage == (listPageMax -17) ){
            tmpStr.append("▽Ver1.1.7 [2022年1月11日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１「異封穴」前編実装");
            tmpStr.append("\n　（エリア１０-不死者の城 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・反動付き攻撃スキルについて、");
            tmpStr.append("\n　複数の敵へ攻撃した際に");
            tmpStr.append("\n　１回分しか反動ダメージを受けないよう修正");
            tmpStr.append("\n・戦闘時の攻撃エフェクトサイズを巨大化");
        } else if(listPage == (listPageMax -16)){
            tmpStr.append("▽Ver1.1.6 [2022年1月4日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１０-不死者の城Extraクリアで解放）");
        } else if(listPage == (listPageMax -16)){
            tmpStr.append("▽Ver1.1.5 [2021年12月28日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０「夢幻世界」後編実装");
            tmpStr.append("\n・ショートカット用ミニマップ実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・グリフォン/ヒポグリフのスキルが発動しない不具合修正");
            tmpStr.append("\n　※併せて攻撃力約20％上昇/攻撃範囲１減少");
        } else if(listPage == (listPageMax -15)){
            tmpStr.append("▽Ver1.1.4 [2021年12月21日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０「夢幻世界」前編実装");
            tmpStr.append("\n　（エリア９-地獄の門 深層クリアで解放）");
            tmpStr.append("\n・エリア９チャレンジクエスト実装");
            tmpStr.append("\n　（エリア９-闇夜の城Extraクリアで解放）");
            tmpStr.append("\n・ユニットのお気に入りNo設定機能および絞り込み機能実装");
            tmpStr.append("\n　※ユニット詳細画面、ユニット編成画面のレイアウトを微調整");
        } else if(listPage == (listPageMax -14)){
            tmpStr.append("▽Ver1.1.3 [2021年12月14日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア９「幻想郷東端/魔界」後編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・「敵の標的になりにくい」スキルについて");
            tmpStr.append("\n　移動前から隣接している敵には発動しないよう変更");
            tmpStr.append("\n・ルポライター文の射程を１上昇/Lv100時の攻撃力を100減少");
            tmpStr.append("\n・編成画面について、上限ユニット数まで編成中の状態でも");
            tmpStr.append("\n　編成中ユニットとなら入れ替えできるように変更");
            tmpStr.append("\n・編成中ユニット同士を移動する場合に上書きでなく入れ替えるよう変更");
            tmpStr.append("\n・「スキル封印攻撃」にターン制限を追加");
            tmpStr.append("\n・チャレンジクエストの出現条件に");
            tmpStr.append("\n　同フィールドのExtraクエストクリアを追加");
        } else if(listPage == (listPageMax -13)){
            tmpStr.append("▽Ver1.1.2 [2021年12月7日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア９「幻想郷東端/魔界」前編実装");
            tmpStr.append("\n　（エリア８-境内の裏山 魔神急襲クリアで解放）");
            tmpStr.append("\n・エリア８チャレンジクエスト実装");
            tmpStr.append("\n　（エリア８-境内の裏山 魔神急襲クリアで解放）");
            tmpStr.append("\n・ヘルプに「ユニット召喚時の獲得霊珠数」について追記");
        } else if(listPage == (listPageMax -12)){
            tmpStr.append("▽Ver1.1.1 [2021年11月30日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア８「人里付近」後編実装");
            tmpStr.append("\n・エリア７チャレンジクエスト実装");
            tmpStr.append("\n　（エリア７-五重の塔五階クリアで解放）");
            tmpStr.append("\n・新ユニット実装（饕餮尤魔）");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // Second version on this page, placed after two blank lines.
            tmpStr.append("\n▽Ver1.1.0 [2021年11月26日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア６チャレンジクエスト実装");
            tmpStr.append("\n　（エリア６-翡翠の迷宮Extraクリアで解放）");
        } else if(listPage == (listPageMax -11)){
            tmpStr.append("▽Ver1.0.9 [2021年11月23日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア８「人里付近」中編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・武器装備のうち刀/槍の攻撃力を一律で５％上昇");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・パーティー編成画面について、");
            tmpStr.append("\n　「編成する」ボタンをタップして入れ替えするようにしたり");
            tmpStr.append("\n　「移動」「解除」をボタン操作にするなど全体的に改修");
            tmpStr.append("\n・ヘルプに「周囲〇セルの範囲」について追記");
        } else if(listPage == (listPageMax -10)){
            tmpStr.append("▽Ver1.0.8 [2021年11月19日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア５：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア５-魔王城跡Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・イヅナの画像設定ミスを修正");
            tmpStr.append("\n・味方側の攻撃減少量下限の設定ミスを修正（50％→0％）");
        } else if(listPage == (listPageMax -9)){
            // Three parts on offsets 9, 8 and 7.
            tmpStr.append("【1/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア７「中有の道」後編実装");
            tmpStr.append("\n・エリア８「人里付近」前編実装");
            tmpStr.append("\n　（エリア６-東端の要塞跡 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・中有の道の召喚ポイントに幽香（通常衣装）を追加");
            tmpStr.append("\n・周囲〇セルＨＰ回復スキルで");
            tmpStr.append("\n　同時に複数ユニットを回復できない不具合を修正");
            tmpStr.append("\n・ヘルプに「能力増減の上限と下限」項目を追記");
        } else if(listPage == (listPageMax -8)){
            tmpStr.append("【2/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・クエスト確認画面で「Party」ボタンをタップした際、");
            tmpStr.append("\n　編成済みパーティー一覧ではなく");
            tmpStr.append("\n　パーティー編成画面を表示するよう変更");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整１");
            tmpStr.append("\n・敵撃破時攻撃増加：10％→20％");
            tmpStr.append("\n　（エタニティラルバ/布都/水着燐/鈴瑚/百々世）");
            tmpStr.append("\n・全味方与ダメージ増加：3％→5％");
            tmpStr.append("\n　（神奈子/水着クラウンピース/たかね/千亦/桜花雛/サンタレミリア）");
        } else if(listPage == (listPageMax -7)){
            tmpStr.append("【3/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整２");
            tmpStr.append("\n・周囲与ダメージ増加：10％→20％");
            tmpStr.append("\n　（バレンタインこころ/浴衣小町/早鬼/藍）");
            tmpStr.append("\n・周囲与ダメージ増加：１セル→２セル");
            tmpStr.append("\n　（クラウンピース/里乃/舞/水着村紗）");
            tmpStr.append("\n・前方1セル味方与ダメージ増加：30％→50％");
            tmpStr.append("\n　（隠岐奈/水着紫苑/針妙丸/ハロウィンフラン）");
            tmpStr.append("\n・貫通攻撃：3セル→5セル");
            tmpStr.append("\n　（桜花にとり/学園魔理沙/水着魔理沙/水着幽々子/幻想レティ/レミリア）");
            tmpStr.append("\n・貫通攻撃：3セル→∞セル、攻撃力＆射程微減");
            tmpStr.append("\n　（魔理沙/ハロウィン魔理沙）");
        }else if(listPage == (listPageMax -6)){
            tmpStr.append("▽Ver1.0.6 [2021年11月12日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア４：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア４-月宮殿Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整");
            tmpStr.append("\n・全体ＨＰ回復：3％→5％");
            tmpStr.append("\n　（稔子/リリーホワイト/レイラ）");
            tmpStr.append("\n・周囲ＨＰ回復：10％→20％または１セル→２セル");
            tmpStr.append("\n　（瀬笈葉/ドレミー/ドレス椛/小悪魔/大妖精）");
            tmpStr.append("\n・前方ＨＰ回復：30％→50％");
            tmpStr.append("\n　（サンタ小悪魔/おかみすちー）");
            tmpStr.append("\n・周囲被ダメージ減少：30％→50％または１セル→２セル");
            tmpStr.append("\n　（バレンタインアリス/水着衣玖/早苗/霖之助/ルーミア）");
        }else if(listPage == (listPageMax -5)){
            tmpStr.append("▽Ver1.0.5 [2021年11月9日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア７「中有の道」前編実装");
            tmpStr.append("\n　（エリア６-人形使いの家 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・ハード以下であるクエストをクリアした際、");
            tmpStr.append("\n　同エリア別クエストのカーソルが黄色くなる不具合を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・∞貫通スキルエネミーが長距離砲撃を狙ってくるよう修正");
            tmpStr.append("\n・周囲〇セル味方ＨＰ回復スキルについて");
            tmpStr.append("\n　スキル所持者のＨＰは回復しないように修正");
        }else if(listPage == (listPageMax -4)){
            tmpStr.append("▽Ver1.0.4 [2021年11月5日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア２：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア２-蒼の霊峰Extraクリアで解放）");
            tmpStr.append("\n・エリア３：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア３-緋色の天穴Extraクリアで解放）");
            tmpStr.append("\n・クエストクリア時の獲得経験値量を全体的に増加");
            tmpStr.append("\n");
            // Two versions on one page, newer first.
            tmpStr.append("\n▽Ver1.0.3 [2021年11月2日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１-大蛇の洞穴Extraクリアで解放）");
            tmpStr.append("\n・ユニットソートに「スキル」の項目を追加");
        }else if(listPage == (listPageMax -3)){
            tmpStr.append("▽Ver1.0.2 [2021年10月30日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア６「魔法の森」実装");
            tmpStr.append("\n　（エリア２-夢魔の砦 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・衣装チェンジで不具合を起こしたユニットの");
            tmpStr.append("\n　詳細画面が閲覧できなくなる事象を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・周囲〇セル味方被ダメージ減少スキルについて");
            tmpStr.append("\n　スキル所持者の被ダメージは減少しないように修正");
        }else if(listPage == (listPageMax -2)){
            tmpStr.append("▽Ver1.0.1.1 [2021年10月26日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・水着クラウンピースの攻撃力およびスキル設定ミスを修正");
            tmpStr.append("\n・衣装チェンジのない水着空/レイセン/学園ルーミアで");
            tmpStr.append("\n　衣装チェンジボタンが押せてしまう");
            tmpStr.append("\n　（タップすると強制終了してしまう）不具合を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・オプション-ヘルプに投稿フォームへのリンクを追加");
        }else if(listPage == (listPageMax -1)){
            // Part 1 of the two-part entry that finishes on the last page.
            tmpStr.append("【1/2】▽Ver1.0.1 [2021年10月25日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア４「月面」実装");
            tmpStr.append("\n　（エリア３-湖上の前線基地 深層クリアで解放");
            tmpStr.append("\n・エリア５「地底」実装");
            tmpStr.append("\n　（エリア２-鬼火の森 深層クリアで解放");
            tmpStr.append("\n・百々世の新規立ち絵を追加");
            tmpStr.append("\n・2021/10/28（木）よりデイリーボーナスを秘封石10個→50個に増量");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・戦闘時に敵の移動/射程の能力減少が自動回復しない不具合を修正");
            tmpStr.append("\n・光-闇-理の３属性で相性補正が機能していない不具合を修正");
            tmpStr.append("\n・装備「ブリガンダイン」の画像設定ミスを修正");
        } else if(listPage == (listPageMax -0)){
            tmpStr.append("【2/2】▽Ver1.0.1 [2021年10月27日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・オプションのレイアウトを修正");
            tmpStr.append("\n・オプションにGooglePlayStoreへのリンクを追加");
            tmpStr.append("\n・敵ステータス表示時の画像の向きを修正");
            tmpStr.append("\n");
            tmpStr.append("\n");
            tmpStr.append("\n▽Ver1.0.0 [2021年10月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇正式版リリース");
        }
        // AndEngine sizes a Text created from a string to that string's length. That is why a new
        // Text is built for every page rather than reusing one, since a longer page would not fit
        // in the old one. The text is left-aligned at x 60, y 30.
        infoText1 = new Text(60f, 30f, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT) ,getBaseActivity().getVertexBufferObjectManager());
        // Attached after informationBox, so the text draws on top of the box.
        attachChild(infoText1);
        // Set on every call, because each call attaches a new infoText1.
        infoText1Flg = true;

        // Both arrows share the y of 460 with the close button below. The two calls differ only in
        // their first and fourth arguments.
        arrowOpen(91, 0, 460, false, 0);
        arrowOpen(92, 0, 460, true, 0);
        // The close button uses the normal and pressed images given here and sits on the same row
        // as the arrows.
        buttonOkOpen("button/close.png","button/closeP.png", 0,460, 1000);
        // Set last, after every panel element has been attached.
        menuNewsOpenFlg = true;
    }

}
