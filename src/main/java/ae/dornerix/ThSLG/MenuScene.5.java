package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import net.nend.android.NendAdRewardedVideo;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

/**
 * Menu scene that routes every button press through one onClick. Modal states are checked first
 * (effect running, exit confirm, billing, reward ad, gacha result, tutorial), then the tutorial
 * step in userEtc5, then menuMode. Button tags carry ids in bands: a tag in 10000000..19999999
 * encodes an id as tag minus 10000000, the 20000000 and 30000000 bands work the same way, and
 * small tags are fixed buttons.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	/**
	 * Tutorial progress. It is kept equal to user_t.user_etc_5: each tutorial step sets the field
	 * and runs the UPDATE together. Values below 10 mean the initial unit setup is still running.
	 */
	private int userEtc5;
	private int areaSelect;
	private int fieldSelect;
	private int questSelect;
	private int partyNo;
	/**
	 * Which screen is open. Most branches are chosen by this value once no modal flag is set.
	 */
	private int menuMode;

	private int toScene;
	private boolean endConfirmFlg = false;
	private boolean effectExeFlg;

	private Sound pressedSound;
	private Sound StartSound;
	private Sound cancellSound;
	private Sound pageMoveSound;
	private Sound itemUseSound;
	private Sound unitGrowSound;

	private SharedPreferences.Editor editor;
	private SQLiteDatabase db;
	private String userCode;
	private String userPass;
	private int userDifficult;

	private ButtonSprite buttonEtc1;
	private boolean rewardLoadFlg = false;
	private NendAdRewardedVideo mNendAdRewardedVideo;

	private Sprite areaMap;
	private int targetUnitId;
	private boolean areaMapFlg = false;
	private int cellCelectNo;
	private int soundFlg;
	private int bgmFlg;
	private int soundVolume;
	private int bgmVolume;
	private int turnEndCheckFlg;
	private int backPage;
	private int targetEnemyId;
	private int targetEquip;
	private int targetEquipId;
	private int targetId;
	private int targetImg;
	/**
	 * Help topic, derived from the pressed help tag minus 100.
	 */
	private int listHead;
	/**
	 * One-based page index. Prev and next wrap between 1 and listPageMax.
	 */
	private int listPage;
	private int listPageMax;
	private int listPageSub;
	private int listPageSubMax;
	private int listPageUnit;
	private int listPageUnitMax;
	private boolean menuTutorialOpenFlg = false;
	private boolean newUnitGetFlg;
	private boolean newUnitGetMultiFlg;
	private boolean userNameChangeConfirmFlg;
	private boolean unitNameChangeConfirmFlg;
	private boolean menuHelpDetailOpenFlg;
	private boolean menuNewsOpenFlg;
	private boolean menuQuestStopOpenFlg;
	private boolean confirmBoxOpenFlg;
	private boolean billingConfirmAdsFlg;
	private boolean menuEquipSaleConfirmFlg;
	private boolean menuAllEquipRemoveConfirmOpenFlg;
	private int targetX;
	private int targetY;


	/**
	 * 選択メニュー コールバック(共通)
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		logD("MenuScene_onClick:" + pButtonSprite.getTag());

		int pressedTag = pButtonSprite.getTag();

		// CASE:強化アニメーション中の場合
		if (effectExeFlg) {
			cancellSound.play();

			// CASE:ゲーム終了選択中の場合
		} else if (endConfirmFlg) {
			// Textures are reset before finish(), so nothing from this scene is left loaded.
			if (pressedTag == 99999999) {
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				getBaseActivity().finish();
			} else if (pressedTag == 99999998) {
				cancellSound.play();
				endConfirmClose();
			}

			// CASE:キャンセル不可の確認ボックスの場合
		} else if (pressedTag == 99999997) {
			cancellSound.play();

			// CASE:広告非表示確認中の場合
		} else if (billingConfirmAdsFlg) {
			// 課金フロー
			if (pressedTag == 1000) {
				pressedSound.play();
				confirmBoxClose(true);

				// toScene is set before destroy() and free(), so the target scene is already known
				// when teardown runs. The same order is used for tags 107, 111 and 112.
				toScene = 12;
				destroy();
				free();
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

			} else if (pressedTag == 2000) {
				cancellSound.play();
				confirmBoxClose(true);
				menuOptionOpen();
				// The flag is cleared only on the decline path. On 1000 the scene is torn down
				// instead.
				billingConfirmAdsFlg = false;
			}

			// CASE:広告閲覧確認中の場合
		} else if (rewardLoadFlg) {
			if (pressedTag == 1000) {

				// エリアへ戻る場合
				pressedSound.play();
				// The flag is cleared before the area screen opens. On 2000 it stays set while the
				// ad is shown.
				rewardLoadFlg = false;
				confirmBoxClose(false);
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				menuAreaOpen();
			} else if (pressedTag == 2000) {

				// 閲覧するを選択した場合
				pressedSound.play();
				confirmBoxClose(false);
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				rewardAdOpen();
			} else if (pressedTag == 3000) {

				// キャンセルの場合
				cancellSound.play();
				rewardLoadFlg = false;
				// The loaded ad is released and the reward ad is set up again, so a later request
				// starts fresh.
				mNendAdRewardedVideo.releaseAd();
				rewardAdInit();
				confirmBoxClose(false);
				menuAreaOpen();
			}

			// CASE:メモリアルユニットガシャポンDisplay中の場合
		} else if (newUnitGetFlg) {
			if (pressedTag == 1000) {
				pressedSound.play();
				newUnitGetStoneExeClose();
				menuGachaMainOpen();
			}


		} else if (newUnitGetMultiFlg) {
			if (pressedTag == 1000) {
				pressedSound.play();
				newUnitGetStoneExeMultiClose();
				menuGachaMainOpen();
			}

			// CASE:チュートリアル画面中の場合
		} else if (menuTutorialOpenFlg) {
			if (pressedTag == 81) {
				pressedSound.play();
				confirmBoxClose(false);

				areaMap.detachSelf();
				initialUnitSelectOpen();

			} else if (pressedTag == 82) {
				pressedSound.play();
				confirmBoxClose(false);
				menuAreaOpen();


				menuTutorialOpenFlg = false;

			} else if (pressedTag == 83) {
				pressedSound.play();
				confirmBoxClose(false);

				areaMap.detachSelf();
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == 84) {
				pageMoveSound.play();
				confirmBoxClose(false);
				confirmBoxOpen("\n　　また右上の「Unit」ボタンから\n　　各ユニットの詳細画面へ移動できます。\n\n　　ユニット詳細画面では、\n　　一部ユニットの表示画像を変更したり、\n　　獲得してきた経験値や装備で\n　　ユニットを強化することができます。\n\n　　それでは、まだ見ぬエリアや仲間を探して\n　　引き続きクエストを攻略してみてください。", 85, 99999997, false);

			} else if (pressedTag == 85) {
				pressedSound.play();
				confirmBoxClose(false);
				// Tutorial steps advance by fixed values. Tag 85 sets 20, 86 sets 22, 87 sets 24,
				// 88 sets 30 and 89 sets 40. Each sets the field and the database column in the
				// same branch.
				userEtc5 = 20;
				db.execSQL("UPDATE user_t SET user_etc_5=20;");
				areaMap.detachSelf();
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == 86) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 22;
				db.execSQL("UPDATE user_t SET user_etc_5=22;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == 87) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 24;
				db.execSQL("UPDATE user_t SET user_etc_5=24;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == 88) {
				pressedSound.play();
				confirmBoxClose(false);
				userEtc5 = 30;
				db.execSQL("UPDATE user_t SET user_etc_5=30;");
				menuTutorialOpenFlg = false;
			} else if (pressedTag == 89) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 40;
				db.execSQL("UPDATE user_t SET user_etc_5=40;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (71 <= pressedTag && pressedTag <= 76) {
				// 初期ユニット選択中の場合
				pressedSound.play();

				initialUnitSelectClose();
				initialUnitSelectConfirmOpen(pressedTag);

			} else if (userEtc5 < 10) {
				// ユニット初期設定中の場合
				if (pressedTag == 1000) {
					cancellSound.play();
					initialUnitSelectConfirmClose();
					initialUnitSelectOpen();

				} else if (1000 < pressedTag && pressedTag < 2000) {
					pressedSound.play();
					initialUnitSelectConfirmClose();
					initialUnitSelectExe(pressedTag - 1000);
					confirmBoxOpen("\n　　お疲れ様でした、\n　　以上で初期設定が完了しました。\n　　それでは「クエスト」に出発しましょう。\n\n　　エリアマップへ移動しますので、\n　　地図から行き先を選び\n　　「浅層」をタップしてみてください。", 82, 99999997, false);
				}
			}

			// CASE:その他の場合
		} else {
			// Step 22 accepts only the one tutorial field button and the multi pull on the gacha
			// screen. Any other press gets the cancel sound.
			if (userEtc5 == 22) {
				// クエストフィールドを選択
				if (menuMode == 12 && pressedTag == 10000152) {
					pressedSound.play();
					// Tag 10000152 gives fieldSelect 152.
					fieldSelect = pressedTag - 10000000;
					menuFieldTypeCheck();
				} else if (menuMode == 31 && pressedTag == 1005) {
					// 初回多重解析
					pressedSound.play();
					menuGachaMainClose();
					newUnitGetStoneExeMulti();
				} else {
					cancellSound.play();
				}

			} else if (userEtc5 == 23) {
				// ガシャポン画面から戻る場合
				if (pressedTag == 1000) {
					cancellSound.play();
					menuGachaMainClose();

					// Leaving the gacha at step 23 puts the tutorial back on the area map and sets
					// areaMapFlg. The box opened next leads to tag 87, which moves the step to 24.
					menuTutorialOpenFlg = true;
					areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
					areaMap.setPosition(0, 0);
					attachChild(areaMap);
					areaMapFlg = true;

					confirmBoxOpen("\n　　獲得したユニットを\n　　戦闘パーティーへ編成しましょう。\n\n　　右上の「Party」ボタンをタップしてください。", 87, 99999997, false);
				} else {
					cancellSound.play();
				}
			} else if (userEtc5 == 24) {
				// At step 24 only the Party button is accepted. Its tutorial box leads to tag 88,
				// which moves the step to 30.
				if (pressedTag == 1002) {
					// パーティ選択
					pressedSound.play();
					menuAreaClose();

					targetUnitId = 0;
					cellCelectNo = 14;
					menuPartyOpen(0);
					menuTutorialOpenFlg = true;
					confirmBoxOpen("\n　　左側にいるのが編成中メンバー、\n　　右側にいるのが待機中メンバーです。\n\n　　左側をタップすると編成箇所が選択されます。\n　　右側の未編成ユニットをタップすると\n　　選択箇所にユニットが編成されます。\n\n　　メンバーが増えれば戦力も一気に強化されます。\n　　先ほど獲得したユニットを編成して\n　　以降のクエストに挑戦してみてください。", 88, 99999997, false);
				} else {
					cancellSound.play();
				}

			} else {
				// ユーザー名変更確認中の場合
				if (userNameChangeConfirmFlg) {
					if (pressedTag == 1000) {
						pressedSound.play();
						userNameChange(true);
					} else if (pressedTag == 1001) {
						cancellSound.play();
						userNameChange(false);
					}

					// ユニット名変更時
				} else if (unitNameChangeConfirmFlg) {
					if (pressedTag == 1000) {
						pressedSound.play();
						unitNameChange(true);
					} else if (pressedTag == 1001) {
						cancellSound.play();
						unitNameChange(false);
					}

					// 装備売却確認中の場合
				} else if (menuEquipSaleConfirmFlg) {
					if (pressedTag == 1002 || pressedTag == 1003) {
						unitGrowSound.play();
						// 1003 sells in a batch of 10 and 1002 sells 1. The dialog is then rebuilt
						// so it shows the new counts.
						if (pressedTag == 1003) {
							menuEquipSale(10);
						} else {
							menuEquipSale(1);
						}
						menuEquipSaleConfirmClose();
						menuEquipSaleConfirmOpen();
					} else if (pressedTag == 1001) {
						cancellSound.play();
						menuEquipSaleConfirmClose();
						menuUnitEquipOpen();
					}

					// 装備一括解除確認中の場合
				} else if (menuAllEquipRemoveConfirmOpenFlg) {
					// The value passed on is the tag minus 1000. For example, tag 1002 passes 2.
					if (1000 < pressedTag && pressedTag < 2000) {
						itemUseSound.play();
						menuAllEquipRemoveExe(pressedTag - 1000);
						menuAllEquipRemoveConfirmClose();
						menuUnitDetailOpen(0);
					} else if (pressedTag == 2000) {
						cancellSound.play();
						menuAllEquipRemoveConfirmClose();
						menuUnitDetailOpen(0);
					}


					// 冒険停止中
				} else if (menuQuestStopOpenFlg) {
					if (pressedTag == 1000) {
						// OK選択中の場合
						pressedSound.play();
						confirmBoxClose(false);
						menuQuestStopOpenFlg = false;
					}

					// ヘルプ詳細表示中の場合
				} else if (menuHelpDetailOpenFlg) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuHelpDetailClose();
						menuHelpOpen();

					} else if (pressedTag == 91 || pressedTag == 92) {
						menuHelpDetailClose();

						pageMoveSound.play();
						if (pressedTag == 91) {
							// 戻る選択中の場合
							listPage--;
							if (listPage < 1) {
								listPage = listPageMax;
							}
						} else {
							// 次へ選択中の場合
							listPage++;
							if (listPageMax < listPage) {
								listPage = 1;
							}
						}
						menuHelpDetailOpen();
					}

					// お知らせ表示中の場合
				} else if (menuNewsOpenFlg) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuNewsClose();
						menuOptionOpen();
					} else if (pressedTag == 91 || pressedTag == 92) {
						pageMoveSound.play();
						menuNewsClose();
						if (pressedTag == 91) {
							// 戻る選択中の場合
							listPage--;
							if (listPage < 1) {
								listPage = listPageMax;
							}
						} else {
							// 次へ選択中の場合
							listPage++;
							if (listPageMax < listPage) {
								listPage = 1;
							}
						}
						menuNewsOpen();
					}

					// 確認ボックス表示中
				} else if (confirmBoxOpenFlg) {
					if (pressedTag == 1000) {
						// OK選択中の場合
						pressedSound.play();
						confirmBoxClose(false);
						menuAreaOpen();
					} else if (pressedTag == 2000) {
						// 設定を開く場合
						pressedSound.play();
						confirmBoxClose(false);
						menuConfigOpen(true);
					}

					// ロケーションリスト表示中
				} else if (menuMode == 11) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuQuestListClose();
						menuAreaOpen();

					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						// クエストリスト選択中の場合
						pressedSound.play();
						// Tag 10000005 selects quest 5. The target unit, enemy and cell (-1, -1)
						// are reset before the confirm opens, so no earlier selection carries
						// over.
						questSelect = pressedTag - 10000000;
						menuQuestListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						targetEnemyId = 0;
						targetX = -1;
						targetY = -1;
						menuQuestConfirmOpen();
					}

					// ミニマップ表示中
				} else if (menuMode == 15) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuMiniMapClose();
						menuAreaOpen();
					} else if (10000000 < pressedTag) {
						// エリア選択選択中の場合
						pressedSound.play();
						menuMiniMapClose();
						areaSelect = pressedTag - 10000000;
						// commit() writes synchronously, so the choice survives a restart. Its
						// result is not checked.
						editor.putInt("areaSelect", areaSelect);
						editor.commit();
						menuAreaOpen();
					}

					// サブメニュー表示中の場合
				} else if (menuMode == 12) {
					if (pressedTag == 1001) {
						// ユニット選択中の場合
						pressedSound.play();
						menuAreaClose();

						// ユニット選択時操作
						targetUnitId = 0;
						backPage = 0;
						menuUnitDetailOpen(0);

					} else if (pressedTag == 1002) {
						// パーティ選択中の場合
						pressedSound.play();
						menuAreaClose();

						// ユニット選択時操作
						targetUnitId = 0;
						cellCelectNo = 14;
						backPage = 0;
						menuPartyOpen(0);

					} else if (pressedTag == 1003) {
						pressedSound.play();
						menuAreaClose();
						minuteStampCheck();

					} else if (pressedTag == 1004) {
						// オプション選択中の場合
						pressedSound.play();
						menuAreaClose();
						menuOptionOpen();

					} else if (pressedTag == 1005) {
						// ミニマップ選択中の場合
						pressedSound.play();
						menuAreaClose();
						menuMiniMapOpen();

					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						// クエストフィールド選択選択中の場合
						pressedSound.play();
						fieldSelect = pressedTag - 10000000;
						menuFieldTypeCheck();

					} else if (20000000 < pressedTag && pressedTag < 30000000) {
						// エリア選択選択中の場合
						pressedSound.play();
						menuAreaClose();
						// The area band starts at 20000000, so tag 20000004 selects area 4.
						areaSelect = pressedTag - 20000000;
						editor.putInt("areaSelect", areaSelect);
						editor.commit();
						menuAreaOpen();
					}

					// クエスト確認表示中の場合
				} else if (menuMode == 13) {
					if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();

						menuQuestConfirmClose();
						menuQuestListOpen();

					} else if (pressedTag == 1002) {
						// 出撃パーティ選択中の場合
						pressedSound.play();
						menuQuestConfirmClose();

						// ユニット選択時操作
						backPage = 1;
						menuPartyOpen(0);

					} else if (pressedTag == 1003) {
						// 難易度変更選択中の場合
						pressedSound.play();
						// Difficulty cycles through 0 to 4. At 4 a press wraps to 0, then the
						// value is stored and the confirm is redrawn.
						userDifficult++;
						if (4 < userDifficult) {
							userDifficult = 0;
						}
						db.execSQL("UPDATE user_t SET user_difficult=" + userDifficult);
						menuQuestConfirmClose();
						menuQuestConfirmOpen();

					} else if (pressedTag == 1004) {
						// クエストStart選択中の場合
						StartSound.play();

						menuQuestConfirmClose();
						menuQuestStart();

					} else if (pressedTag == 1005) {
						// 編成メンバー選択中の場合
						pressedSound.play();
						menuQuestConfirmClose();

						// ユニット選択時操作
						backPage = 1;
						menuUnitDetailOpen(0);
					}

					// ログインボーナス表示中
				} else if (menuMode == 14) {
					if (pressedTag == 1000) {
						// 閉じる選択中の場合
						pressedSound.play();
						menuDailyBonusClose();
						menuAreaOpen();
					} else if (pressedTag == 2000) {
						// 広告ボーナス選択中の場合
						pressedSound.play();
						menuDailyBonusClose();
						rewardAdOpen();
					}

					// ユニット詳細表示中の場合
				} else if (menuMode == 21) {
					if (pressedTag == 91 || pressedTag == 92) {
						pageMoveSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						targetUnitId = 0;

						if (pressedTag == 91) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuUnitDetailOpen(0);
					} else if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();
						menuUnitDetailClose();
						// Returning to the quest confirm clears backPage and resets the targets,
						// as on first opening.
						if (backPage == 1) {
							// 確認に戻る場合
							backPage = 0;
							// ユニット選択時操作
							targetUnitId = 0;
							targetEnemyId = 0;
							targetX = -1;
							targetY = -1;
							menuQuestConfirmOpen();
						} else {
							// エリアに戻る場合
							menuAreaOpen();
						}

					} else if (pressedTag == 1002) {
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailOpen(1);

					} else if (pressedTag == 1003) {
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailOpen(2);

					} else if (pressedTag == 1004) {
						// リスト並変更選択中の場合
						pressedSound.play();

						unitRefineListChange();
						menuUnitDetailClose();
						menuUnitDetailOpen(0);

					} else if (pressedTag == 1005) {
						// 編成選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1006) {
						// 装備オールクリア選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuAllEquipRemoveConfirmOpen();

					} else if (pressedTag == 1011) {
						// 強化選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitLvUpOpen();

					} else if (pressedTag == 1012) {
						// 装備選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						listPageSub = 1;
						// The equip screen always opens on sub-page 1 with slot 1 selected.
						targetEquipId = 1;
						menuUnitEquipOpen();

					} else if (pressedTag == 1013) {
						// イメージ選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailImgChange();
						menuUnitDetailOpen(0);


					} else if (pressedTag == 1014) {
						// プロフィール選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitProfileOpen();


					} else if (pressedTag == 1015) {
						// お気に入り選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailFavoriteChange();
						menuUnitDetailOpen(0);

					} else if (10000000 <= pressedTag) {
						// ユニット選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						targetUnitId = pressedTag - 10000000;
						menuUnitDetailOpen(0);
					}

					// ユニット詳細:ソート変更ダイアログ
				} else if (menuMode == 28) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// ソート切り替え選択中の場合
						pressedSound.play();
						sortChange(pressedTag - 30000000);
						menuUnitDetailClose();
						menuUnitDetailOpen(0);
					}

					// ユニット詳細:属性変更ダイアログ
				} else if (menuMode == 29) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// 属性切り替え選択中の場合
						pressedSound.play();
						attrChange(pressedTag - 30000000);
						menuUnitDetailClose();
						menuUnitDetailOpen(0);
					}



					// ユニットプロフィール表示中:
				} else if (menuMode == 25) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuUnitProfileClose();
						menuUnitDetailOpen(0);
					}

					// ユニット画像UI:
				} else if (menuMode == 26) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuUnitFullImgClose();
						menuUnitDetailOpen(0);
					}


					// ユニット装備表示中の場合
				} else if (menuMode == 23) {
					if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();
						menuUnitEquipClose();
						menuUnitDetailOpen(0);
					} else if (pressedTag == 1002) {
						// 装着選択中の場合
						unitGrowSound.play();
						menuUnitEquipExe();
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1003) {
						// 装着解除選択中の場合
						pressedSound.play();
						targetEquip = targetEquipId;
						menuUnitEquipRemoveExe(true);
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1004) {
						// 全装備解除選択中の場合
						pressedSound.play();
						// Slots 1 to 4 are cleared in order, and only the last call passes true.
						targetEquip = 1;
						menuUnitEquipRemoveExe(false);
						targetEquip = 2;
						menuUnitEquipRemoveExe(false);
						targetEquip = 3;
						menuUnitEquipRemoveExe(false);
						targetEquip = 4;
						menuUnitEquipRemoveExe(true);
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1005) {
						// 一括売却中の場合
						pressedSound.play();
						menuUnitEquipClose();
						menuEquipSaleConfirmOpen();

					} else if (pressedTag == 91 || pressedTag == 92) {
						pageMoveSound.play();
						menuUnitEquipClose();
						if (pressedTag == 91) {
							// 前のページ
							listPageSub--;
							if (listPageSub < 1) {
								listPageSub = listPageSubMax;
							}
						} else {
							// 次のページ
							listPageSub++;
							if (listPageSubMax < listPageSub) {
								listPageSub = 1;
							}
						}
						menuUnitEquipOpen();

					} else if (2000 <= pressedTag && pressedTag < 3000) {
						// 装備行選択(個別選択中の場合)
						pressedSound.play();
						menuUnitEquipClose();
						targetEquipId = pressedTag - 2000;
						menuUnitEquipOpen();

					} else if (10000000 <= pressedTag) {
						pressedSound.play();
						menuUnitEquipClose();
						targetEquipId = pressedTag - 10000000;
						menuUnitEquipOpen();
					}

					// 強化メニュー表示中
				} else if (menuMode == 24) {
					if (pressedTag == 4000) {
						unitGrowSound.play();
						menuUnitLvUpClose();
						menuUnitRankUpExe();
						menuUnitLvUpOpen();

					} else if (pressedTag == 1000 || pressedTag == 2000) {
						unitGrowSound.play();
						menuUnitLvUpClose();
						if (pressedTag == 1000) {
							menuUnitLvUpExe(1);
						} else {
							menuUnitLvUpExe(10);
						}
						menuUnitLvUpOpen();
					} else {
						cancellSound.play();
						menuUnitLvUpClose();
						menuUnitDetailOpen(0);
					}

					// パーティ表示中
				} else if (menuMode == 41) {
					if (pressedTag == 91 || pressedTag == 92) {
						pageMoveSound.play();
						menuPartyClose();

						if (pressedTag == 91) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuPartyOpen(0);
					} else if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuPartyClose();
						if (backPage == 1) {
							// 確認に戻る場合
							backPage = 0;
							// ユニット選択時操作
							targetUnitId = 0;
							targetEnemyId = 0;
							targetX = -1;
							targetY = -1;
							menuQuestConfirmOpen();
						} else {
							// エリアに戻る場合
							menuAreaOpen();
						}

					} else if (pressedTag == 1001) {
						pressedSound.play();
						menuPartyClose();
						menuPartyOpen(1);

					} else if (pressedTag == 1002) {
						pressedSound.play();
						menuPartyClose();
						menuPartyOpen(2);

					} else if (pressedTag == 1003) {
						// リスト選択中の場合
						pressedSound.play();
						menuPartyClose();

						// ユニット選択時（ユニットリスト表示）操作
						menuPartyListOpen(0, 0, true);

					} else if (pressedTag == 1004) {
						// 後方配置
						menuPartyUnitSet(false);

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1005) {
						// 前方配置
						menuPartyUnitSet(true);

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1006) {
						// リスト並変更選択中の場合
						pressedSound.play();
						unitRefineListChange();
						menuPartyClose();

						menuPartyOpen(0);

					} else if (pressedTag == 1007) {
						// パラメータ選択中
						pressedSound.play();
						menuPartyClose();
						menuUnitDetailOpen(0);


					} else if (pressedTag == 1011) {
						// リセット選択中の場合
						pressedSound.play();
						menuPartyClose();
						menuPartyResetConfirmOpen();

					} else if (pressedTag == 1012) {
						// OK選択中の場合
						pressedSound.play();
						menuPartyResetExe();
						menuPartyResetConfirmClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1013) {
						// キャンセル選択中の場合
						cancellSound.play();
						menuPartyResetConfirmClose();
						menuPartyOpen(0);

					} else if (10000000 <= pressedTag && pressedTag < 20000000) {
						// ユニット選択中の場合
						pressedSound.play();
						targetUnitId = pressedTag - 10000000;
						menuPartyClose();
						menuPartyOpen(0);
					}

					// パーティリスト表示中の場合
				} else if (menuMode == 42) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuPartyListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyOpen(0);

					} else if (pressedTag == 1001) {
						// 変更選択中（メンバーリスト表示）
						pressedSound.play();
						menuPartyListClose();
						// ユニット選択時（メンバーリスト表示）操作
						targetId = 0;
						menuPartyListOpen(1, 0, true);

					} else if (pressedTag == 1002) {
						cancellSound.play();
						menuPartyListClose();
						targetId = 0;
						menuPartyListOpen(0, 0, true);

					} else if (10000000 <= pressedTag && pressedTag < 20000000) {
						// パーティ選択中の場合
						pressedSound.play();
						// The chosen party is saved to preferences before the list closes, so it
						// is kept across restarts.
						partyNo = pressedTag - 10000000;
						editor.putInt("partyNo", partyNo);
						editor.commit();
						menuPartyListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyOpen(0);

					} else if (20000000 <= pressedTag && pressedTag < 30000000) {
						// 変更選択中（メンバーリスト表示）
						pressedSound.play();
						targetId = pressedTag - 20000000;
						menuPartyListClose();
						// ユニット選択時（メンバーリスト表示）操作
						menuPartyListOpen(2, 0, true);

					} else if (30000000 <= pressedTag && pressedTag < 40000000) {
						pressedSound.play();
						menuPartyListClose();
						// パーティ選択時（メンバーリスト表示）操作
						menuPartyListOpen(3, pressedTag - 30000000, true);
					}


					// パーティ:ソート変更ダイアログ表示中の場合
				} else if (menuMode == 43) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						pressedSound.play();
						sortChange(pressedTag - 30000000);
						menuPartyClose();
						menuPartyOpen(0);
					}

					// パーティ:属性変更ダイアログ
				} else if (menuMode == 44) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// 属性切り替え選択中の場合
						pressedSound.play();
						attrChange(pressedTag - 30000000);
						menuPartyClose();
						menuPartyOpen(0);
					}


					// 召喚メニュー表示中
				} else if (menuMode == 31) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuGachaMainClose();
						menuAreaOpen();
					} else if (pressedTag == 1001) {
						itemUseSound.play();
						menuGachaMainClose();
						newUnitGetStoneExe();
					} else if (pressedTag == 1005) {
						pressedSound.play();
						menuGachaMainClose();
						newUnitGetStoneExeMulti();
					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						pressedSound.play();
						targetId = pressedTag - 10000000;
						targetImg = 1;
						menuGachaMainClose();
						menuGachaUnitListOpen();
					} else if (20000000 < pressedTag && pressedTag < 30000000) {
						pressedSound.play();
						targetId = pressedTag - 20000000;
						targetImg = 1;
						menuGachaMainClose();
						menuGachaUnitListOpen();

					}

					// 一覧表示ページ
				} else if (menuMode == 32) {
					if (pressedTag == 91 || pressedTag == 92) {
						pageMoveSound.play();

						if (pressedTag == 91) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					} else if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuGachaUnitListClose();
						menuGachaMainOpen();
					} else if (pressedTag == 1001) {
						// 画像切り替え選択中の場合
						targetImg++;
						pressedSound.play();
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						pressedSound.play();
						targetId = pressedTag - 10000000;
						targetImg = 1;
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					}


					// オプションメニュー表示中
				} else if (menuMode == 51) {
					if (pressedTag == 103) {
						pressedSound.play();
						menuOptionClose();
						menuHelpOpen();

					} else if (pressedTag == 102) {
						pressedSound.play();
						menuOptionClose();
						listPage = 1;
						menuNewsOpen();

					} else if (pressedTag == 101) {
						pressedSound.play();
						menuOptionClose();
						menuConfigOpen(true);
					} else if (pressedTag == 104) {
						pressedSound.play();
						menuOptionClose();
						getBaseActivity().browserStart("https://play.google.com/store/apps/details?id=ae.dornerix.ThSLG");

					} else if (pressedTag == 105) {
						pressedSound.play();
						menuOptionClose();
						menuDataOpen();

					} else if (pressedTag == 106) {
						pressedSound.play();
						menuOptionClose();
						confirmBoxOpen("￥300（税込）にて動画広告の表示を解除します。\n解除すると以降ずっと動画広告の表示なしで\nボーナス秘封石を受領できます。\n広告解除には通信と本当のお金が必要です。\n\n※広告解除設定はアプリデータを削除すると\n　一緒に消去されますのでご注意ください。\n\n※広告解除前のバックアップをロードすると、\n　プレイデータと一緒に広告解除設定も\n　巻き戻ってしまいますので併せてご注意ください。\n\n広告表示を解除しますか？", 1000, 2000, true);
						billingConfirmAdsFlg = true;

					} else if (pressedTag == 107) {
						pressedSound.play();
						menuOptionClose();
						toScene = 11;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					} else if (pressedTag == 1000) {
						cancellSound.play();
						menuOptionClose();
						menuAreaOpen();
					}


					// コンフィグメニュー表示中
				} else if (menuMode == 53) {
					if (pressedTag == 1000) {
						pressedSound.play();
						menuConfigClose();
						menuOptionOpen();

					} else if (pressedTag == 103) {
						pressedSound.play();

						// Each flag toggles between 0 and 1 and is stored before the screen is
						// rebuilt.
						if (turnEndCheckFlg == 0) {
							turnEndCheckFlg = 1;
						} else {
							turnEndCheckFlg = 0;
						}
						editor.putInt("turnEndCheckFlg", turnEndCheckFlg);
						editor.commit();
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == 101) {
						pressedSound.play();
						if (bgmFlg == 0) {
							bgmFlg = 1;
						} else {
							bgmFlg = 0;
						}
						editor.putInt("bgmFlg", bgmFlg);
						editor.commit();
						bgmChange(false);
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == 102) {
						if (soundFlg == 0) {
							soundFlg = 1;
						} else {
							soundFlg = 0;
						}
						editor.putInt("soundFlg", soundFlg);
						editor.commit();
						// The click is played only after the new setting is stored and soundChange
						// has run.
						soundChange(false);
						pressedSound.play();
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == 111 || pressedTag == 112) {
						if (pressedTag == 111) {
							// Volume moves in steps of 10 and is clamped to 0..100. For example,
							// 95 goes to 105 and is clamped to 100. BGM volume changes play no
							// click.
							bgmVolume += 10;
							if (100 < bgmVolume) {
								bgmVolume = 100;
							}
						} else {
							bgmVolume -= 10;
							if (bgmVolume < 0) {
								bgmVolume = 0;
							}
						}
						editor.putInt("bgmVolume", bgmVolume);
						editor.commit();
						bgmChange(false);
						menuConfigClose();
						menuConfigOpen(false);

					} else if (pressedTag == 113 || pressedTag == 114) {
						if (pressedTag == 113) {
							soundVolume += 10;
							if (100 < soundVolume) {
								soundVolume = 100;
							}
						} else {
							soundVolume -= 10;
							if (soundVolume < 0) {
								soundVolume = 0;
							}
						}
						editor.putInt("soundVolume", soundVolume);
						editor.commit();
						soundChange(false);
						pressedSound.play();
						menuConfigClose();
						menuConfigOpen(false);
					}

					// ヘルプメニュー表示中
				} else if (menuMode == 52) {
					// In the help menu every tag gets the click, including back and the link
					// buttons.
					pressedSound.play();
					if (pressedTag == 1000) {
						menuHelpClose();
						menuOptionOpen();

					} else if (pressedTag == 103) {
						// プライバシーポリシー
						getBaseActivity().browserStart("http://www.game-studio.example/privacy.html");
					} else if (pressedTag == 104) {

						// 法的、特商法
						getBaseActivity().browserStart("http://www.game-studio.example/lawAppri.html");
					} else if (pressedTag == 105) {
						// WEBサポートページ
						getBaseActivity().browserStart("http://www.game-studio.example/support/support11.html");
					} else {
						menuHelpClose();


						// Topic buttons are tag 100 plus the topic number. For example, tag 106
						// gives listHead 6. The help detail opens at page 1.
						pressedTag = pressedTag - 100;
						listHead = pressedTag;
						listPage = 1;
						menuHelpDetailOpen();
					}

					// データメニュー表示中
				} else if (menuMode == 54) {
					if (pressedTag == 101) {
						pressedSound.play();
						menuDataClose();
						// The box shows the stored backup ID and password. Its tags 111 (run) and
						// 113 (cancel) are handled below in this same mode.
						confirmBoxOpen("端末間データ移行のための\nバックアップデータを生成します。\n\nバックアップは\n外部サーバに保管するため、\n通信が必要となります。\n\nよろしいですか？\n\n※現在のバックアップデータID：" + userCode + "\n　パスワード：" + userPass + "\n　データの保管期間はバックアップ実施から約１ヶ月です。", 111, 113, true);
					} else if (pressedTag == 102) {
						pressedSound.play();
						menuDataClose();
						confirmBoxOpen("サーバに保管してある\nバックアップデータをロードします。\nデータロードには通信が必要です。\n\nよろしいですか？\n\n※現在のバックアップデータID：" + userCode + "\n　パスワード：" + userPass + "\n　データの保管期間はバックアップ実施から約１ヶ月です。", 112, 113, true);
					} else if (pressedTag == 113) {
						cancellSound.play();
						confirmBoxClose(true);
						menuDataOpen();
					} else if (pressedTag == 111) {
						// バックアップ生成へ
						toScene = 1;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					} else if (pressedTag == 112) {
						// バックアップロードへ
						toScene = 2;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

						// 戻る選択中の場合
					} else if (pressedTag == 1000) {
						pressedSound.play();
						menuDataClose();
						menuOptionOpen();
					}
				}
			}
		}
	}
	// End of onClickListener()


}
