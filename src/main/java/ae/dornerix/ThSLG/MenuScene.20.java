package ae.dornerix.ThSLG;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	private Sprite informationBox;
	private Font fontWhite;
	private Text infoText1;
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private ButtonSprite buttonOk;
	private boolean informationBoxFlg;
	private boolean infoText1Flg;

	private boolean menuHelpDetailOpenFlg;

	private StringBuilder tmpStr;
	private int listHead;
	private int listPage;
	private int listPageMax;

	/**
	 * Builds and shows the detail panel for the current listHead and listPage. listHead 1 is the
	 * 12-page manual and listHead 2 is the 4-page music list. Any other value leaves listPageMax
	 * at 1 and the text empty. menuHelpDetailClose must run before this is called again, because
	 * infoText1 is replaced by a new Text and only the newest one gets detached.
	 */
	private void menuHelpDetailOpen(){

		//テキスト文字列初期化
		String tmp = "";

		//情報ボックスを表示
		this.attachChild(informationBox);
		informationBoxFlg = true;

		//最大ページ数を設定
		listPageMax = 1;//初期値
		if(listHead == 1){//ヘルプ項目
			listPageMax = 12;

			//------表示内容設定(全項目共通部分)------
			//タイトルテキスト ＋ 改行
			tmp = "■プレイマニュアル（" + listPage + "／" + listPageMax + "）" + "\n\n";

			//項目毎の文章設定
			switch(listPage){
			// The contents list follows the order of pages 2 to 12, with page 11 holding two
			// items. Keep them in step when pages are added or moved.
			case 1:
				//目次
				tmp += "▽目次" + "\n" +
						"・クエストの流れとターン" + "\n" +
						"・ユニットの能力と装備" + "\n" +
						"・ユニットのレベルアップとランクアップ（最大レベル上昇）" + "\n" +
						"・ユニット召喚時の獲得霊珠数" + "\n" +
						"・ユニットスキルと属性相性" + "\n" +
						"・スキルによる能力上昇と減少について" + "\n" +
						"・能力増減の上限と下限" + "\n" +
						"・周囲〇セルの範囲" + "\n" +
						"・難易度設定" + "\n" +
						"・漸進戦／耐久戦" + "\n" +
						"・アプリ削除時およびデータロード時の注意事項";
				break;

			case 2:
				tmp += "▽クエストの流れとターン" + "\n\n" +
						"クエストでは味方→敵→味方→敵…と交互にターンが進行します。" + "\n" +
						"１ターン内では各陣営に所属する全ユニットが"  + "\n" +
						"それぞれ移動および攻撃を１回ずつ行うことができます。" + "\n" +
						"※一部に複数回行動スキルを持つユニットもいます" + "\n\n" +

						"味方ユニットで敵ユニットを攻撃していき、" + "\n" +
						"敵ユニットを全滅させればクエストクリアです。" + "\n" +
						"逆に全ての味方が倒されるとクエスト失敗となります。" + "\n\n" +

						"クエストをクリアすると" + "\n" +
						"経験値を獲得したりアイテムを入手したりできます。" + "\n" +
						"更に新しいエリアやクエストへ挑戦できるようになることも。";
				break;

			case 3:
				tmp += "▽ユニットの能力と装備" + "\n\n" +
						"・ＨＰ：攻撃されると減少し、０になると戦闘不能になります。" + "\n" +
						"・攻撃：この数値が高いほど、敵へ与えるダメージが増加します。" + "\n" +
						"・防御：この数値が高いほど、敵から受けるダメージが減少します。" + "\n" +
						"・移動：この数値が高いほど、１ターンの内に遠くへ移動できます。" + "\n" +
						"・射程：この数値が高いほど、より遠くの敵へ攻撃できます。" + "\n" +
						"・範囲：この数値が高いほど、一度により多くの敵へ攻撃できます。" + "\n\n" +

						"更に各ユニットは武器/胴衣/防具/装飾の" + "\n" +
						"四種の装備を身に着けることで" + "\n" +
						"各能力を増減させることができます。";
				break;

			case 4:
				tmp += "▽ユニットのレベルアップとランクアップ（最大レベル上昇）" + "\n\n" +
						"クエストをクリアすると、全ユニット共通の貯蔵Expを獲得できます。" + "\n" +
						"ユニット詳細画面にてこの貯蔵Expを消費することで" + "\n" +
						"ユニットをレベルアップさせることができます。" + "\n\n" +

						"レベルアップすると該当ユニットのＨＰ、攻撃、防御が増加します。" + "\n" +
						"更に最大レベルまで達したユニットは" + "\n" +
						"最大レベル80までは「奇跡の霊珠」、" + "\n" +
						"最大レベル80以降は「天元の霊珠」を使用することで" + "\n" +
						"最大レベルを上昇させることができます。" + "\n\n" +

						"奇跡の霊珠はユニット召喚で同種ユニットを獲得した際、" + "\n" +
						"天元の霊珠はゲーム中盤の召喚ポイントにて" + "\n" +
						"それぞれ獲得することができます。";
				break;

			case 5:
				tmp += "▽ユニット召喚時の獲得霊珠数" + "\n\n" +
						"ユニット召喚時に獲得済みユニットが召喚された場合、" + "\n" +
						"召喚済みユニットは霊珠へと変換されます。" + "\n" +
						"霊珠はユニットのランクアップに使用します。" + "\n\n" +

						"エリア８以前 … ★３以下ユニット：1個、★４以上ユニット：3個" + "\n" +
						"エリア９～１０ … ★３以下ユニット：2個、★４以上ユニット：5個" + "\n" +
						"エリア１１ … ★３以下ユニット：2個、★４以上ユニット：天元の霊珠1個";
				break;

			case 6:
				tmp += "▽ユニットスキルと属性相性" + "\n\n" +
						"各ユニットはそれぞれ一つの固有スキルを持ちます。" + "\n" +
						"スキルは常時発動して敵へ与えるダメージを増加させたり" + "\n" +
						"味方への被害を軽減したりしてします。" + "\n\n" +

						"また同様に各ユニットは" + "\n" +
						"「火/水/地/光/闇/理」のうちいずれか１つの属性を持ちます。" + "\n" +
						"属性には相性があり、弱点を突けば与えるダメージが1.5倍になります。" + "\n" +
						"逆に耐性を持つ相手から受ける攻撃はダメージが半減します。" + "\n\n" +

						"・火/水/地は３すくみ。" + "\n" +
						"　火は地に強く、地は水に強く、水は火に強い。" + "\n" +
						"・光/理/闇は３すくみ。" + "\n" +
						"　光は闇に強く、闇は理に強く、理は光に強い。";
				break;

			case 7:
				tmp += "▽スキルによる能力増加と減少について" + "\n\n" +
						"能力減少効果スキルを持つユニットで攻撃すると" + "\n" +
						"相手の能力を減少させることができます。" + "\n" +
						"また一定の条件で能力が増加していくユニットもいます。" + "\n\n" +

						"能力変化の割合について、増加時は初期能力値を参照、" + "\n" +
						"減少時は能力変化後の数値を参照します。" + "\n" +
						"能力増加時の増加量は一定幅ですが、" + "\n" +
						"能力減少は重ねるほど効きにくくなる感じです。" + "\n\n" +

						"なお減少した能力は、" + "\n" +
						"該当ユニット陣営側のターン終了時に" + "\n" +
						"最大値の50％が回復します。" + "\n" +
						"※少数点以下切り上げ";
				break;

			case 8:
				tmp += "▽能力増減の上限と下限" + "\n\n" +
						"・味方の攻撃力と防御力は0まで減少させられます。" + "\n" +
						"・敵の攻撃力は初期値の半分まで減少させられます。" + "\n" +
						"・敵の防御力は0まで減少させられます。" + "\n" +
						"・敵味方を問わず攻撃力/防御力は99999まで増加させられます。" + "\n" +
						"・敵味方を問わず移動/射程は9まで増加させられます。" + "\n" +
						"・敵味方を問わず移動/射程は1まで減少させられます。";
				break;

			case 9:
				tmp += "▽周囲〇セルの範囲" + "\n\n" +
						"移動力や射程と同様になります。" + "\n" +
						"例えば周囲３セルと書かれていた場合は、" + "\n" +
						"移動力３で移動できる範囲までのユニットを" + "\n" +
						"対象としてスキル効果が発動します。";
				break;

			case 10:
				tmp += "▽難易度設定" + "\n\n" +
						"クエスト確認画面右上の該当ボタンで難易度を変更すると" + "\n" +
						"敵の能力のうちＨＰ/攻撃/防御が増減します。" + "\n\n" +

						"難易度はクリスピー/イージー/ノーマル/ハード/ルナティックの５種類で" + "\n" +
						"左にいくほど易しく、右にいくほど難しくなります。" + "\n\n" +

						"ハード以上の高難易度でクエストをクリアすると" + "\n" +
						"初クリア報酬や獲得経験値、アイテムドロップ率が増加します。" + "\n\n" +

						"余裕がある方やゲームに慣れてきた方は" + "\n" +
						"ぜひ高難易度へ挑んでみてください。";
				break;

			case 11:
				tmp += "▽漸進戦" + "\n\n" +
						"一部のエネミーが一定ターン経過するまで" + "\n" +
						"移動も攻撃もしてこないクエストです。" + "\n\n" +

						"大抵は敵のレベルが高かったり" + "\n" +
						"属性や数が多かったりしますので" + "\n" +
						"上手く工夫をしながら頑張ってみてください。" + "\n\n" + "\n" +

						"▽耐久戦" + "\n\n" +

						"漸進戦同様に一部のエネミーが一定ターン経過まで行動せず、" + "\n" +
						"また規定ターン数経過でクリアとなるクエストです。";
				break;

			case 12:
				tmp += "▽アプリ削除時およびデータロード時の注意事項" + "\n\n" +
						"本アプリはプレイデータをご利用端末内に保存しております。" + "\n" +
						"アプリを削除するとセーブデータも消えてしまうので" + "\n" +
						"何卒ご注意ください。" + "\n\n" +

						"また課金アイテムを購入された際、" + "\n" +
						"課金前のバックアップデータをロードすると" + "\n" +
						"ゲーム状態は課金前の状態で上書きされます。";
				break;
			}
		}else if(listHead == 2){//BGM一覧
			listPageMax = 4;
			//楽曲のクレジット一覧
			tmp = "■ＢＧＭ一覧（" + listPage + "／" + listPageMax + "）" + "\n\n";
			// tmpStr is a field kept between calls, so it is cleared here. Without this, each page
			// would also show the credits of the pages shown before it. tmpStr must already be
			// non-null here.
			tmpStr.setLength(0);
			switch(listPage){
			// Page 1 writes into tmp directly, so tmpStr stays empty and the append after the
			// switch adds nothing.
			case 1:
				//注意事項
				tmp += "※注意事項" + "\n" +
						"当アプリにおける各楽曲は容量の都合により" + "\n" +
						"音質をかなり落とした上で利用させて頂いております。" + "\n\n" +

						"気になった曲が御座いましたら" + "\n" +
						"ぜひ制作主様のサイト等で" + "\n" +
						"原曲を聞いてみてください。";
				break;

			case 2:
				//タイトルＢＧＭ
				tmpStr.append("▽タイトルＢＧＭ");
				tmpStr.append("\n・「Bad Apple!! (minato Remix)」　架空音楽室/湊様");
				tmpStr.append("\n");
				//マイページＢＧＭ
				tmpStr.append("\n▽マイページＢＧＭ");
				tmpStr.append("\n・「珍客」　南風音楽堂/風見ユウ様");

				//クエストＢＧＭ
				tmpStr.append("\n");
				// The quest music list runs across pages 2 to 4, so its "（n／3）" numbering must
				// match those pages.
				tmpStr.append("\n▽クエストＢＧＭ（1／3）");
				tmpStr.append("\n・「4面以降のBOSSっぽい曲」　時計草楽団/kotone様");
				tmpStr.append("\n・「U,N.オーエンは彼女なのか？」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「有頂天変 ～ Wonderful Heave」　時計草楽団/kotone様");
				tmpStr.append("\n・「永遠の春夢」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「御伽の国の鬼が島」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「悔恨の洞窟」　白砂小径/朝霧様");
				tmpStr.append("\n・「彼は誰時の龍宮庭」　時計草楽団/kotone様");
				break;

			case 3:
				//クエストＢＧＭ
				tmpStr.append("▽クエストＢＧＭ（2／3）");
				tmpStr.append("\n・「狂気の瞳～Invisible Full Moon」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「恋色マスタースパーク」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「凍り付いた永遠の都」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「沙羅田のぐらでうす」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「死体旅行 ～ Be of good cheer!」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「少女秘封ブラフ」　白砂小径/朝霧様");
				tmpStr.append("\n・「死霊の夜桜」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「波数高低 ～ Kayser Kaiser」　白砂小径/朝霧様");
				tmpStr.append("\n・「スターライトテンプル」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「零の始まり ～ Miracle Side」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「天真爛漫の嘘心」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「亡き王女の為のセプテット」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「年中夢中の好奇心」　星屑散策路/楓様");
				break;

			case 4:
				//クエストＢＧＭ
				tmpStr.append("▽クエストＢＧＭ（3／3）");
				tmpStr.append("\n・「バックトゥフォール」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「ピュアヒューリーズ～心の在処」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「フライル」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「プレインエイジア」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「ポイズンボディアレンジ」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「見た事も無い悪夢の世界」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「緑の空のお姫様～Sky garden」　白砂小径/朝霧様");
				tmpStr.append("\n・「幽雅に咲かせ、墨染の桜」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「妖星閃奏曲 ～ Magus Night」　Lumen Sounds/こまネズミ様");
				tmpStr.append("\n・「ラストオカルティズム～現し世の秘術師」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「霊地の太陽マントル」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「渡る者の途絶えた橋を渡る夜雀」　綿雲工房/式神使い霞様");
				break;
			}
			//項目別の文章を連結
			tmp += tmpStr.toString();
		}

		//表示テキスト初期化
		infoText1 = new Text(60, 30, fontWhite, tmp, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		//表示
		attachChild(infoText1);
		//フラグON
		infoText1Flg = true;

		//インデックス送り矢印表示
		arrowOpen(91, 0, 460, false, 0);//index左送り
		arrowOpen(92, 0, 460, true, 0);//index右送り
		//終了ボタン表示
		buttonOkOpen("button/close.png", "button/closeP.png", 0, 460, 1000);

		// Set last, once every detail part is attached. menuHelpDetailClose resets it.
		menuHelpDetailOpenFlg = true;

	}//menuHelpDetailOpen();


	/**
	 * Removes everything menuHelpDetailOpen attached. It must only run after an open, because
	 * infoText1 is assigned only there.
	 */
	private void menuHelpDetailClose(){

		//ヘルプ詳細のオブジェクトを破棄

		//スプライト
		informationBox.detachSelf();
		//text
		infoText1.detachSelf();
		//矢印
		buttonArrowL.detachSelf();
		// Detaching only stops the button being drawn. Its touch area is registered separately, so
		// it is unregistered too; otherwise the hidden button would still react to taps.
		unregisterTouchArea(buttonArrowL);
		buttonArrowR.detachSelf();
		unregisterTouchArea(buttonArrowR);
		//ボタン
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);

		menuHelpDetailOpenFlg = false;

	}//menuHelpDetailClose();
	
}
