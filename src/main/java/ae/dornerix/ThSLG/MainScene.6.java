package ae.dornerix.ThSLG;

import java.util.ArrayList;
import java.util.Random;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	private ArrayList<AnimatedSprite> unitImg;
	private int turnSide, usNo;
	private int[][] unitSt;
	private int buttonNum, itemListMax, skillEffectMaxNum, seNum, damageTextNum, userEtc5, getExp;
	private boolean firstDamage;
	private int battleSpeed, dropEffect;
	private Random rnd;
	private ArrayList<Sprite> itemList;
	private ArrayList<AnimatedSprite> skillEffect;
	TimerHandler handlerBattleEffect1, handlerBattleEffect2, handlerBattleEffect3, handlerItemDrop;
	//自動音関係
	private Sound itemGetSound, statusUpSound, statusDownSound, spellHealSound, attackSound, faintSound, unitGrowSound;
	//効果音関係
	private Sound skillSound11, skillSound12, skillSound13, skillSound14, skillSound15, skillSound16, skillSound18, skillSound25,
	skillSound27, skillSound29, skillSound30, skillSound39, skillSound64, skillFireSword, skillFireStorm, skillSoundMart1;
	private void attackExe(int targetX, int targetY, boolean first){
		// The board is 15 by 7. A target outside it does nothing at all: no effect and no
		// follow-up timers.
		if(targetX>=0 && targetX<15 && targetY>=0 && targetY<7) {
		if(first==true){
			// first marks the initial target; splash calls pass false.
			firstDamage=true;
		}
		// Only raised, never lowered.
		if(userEtc5<2 && turnSide==0){
			userEtc5=2;
		}
		int attackPlus=unitSt[usNo][21]%1000;
		int effectId=unitSt[usNo][14];
		int mn=getUnitStNo(targetX, targetY);
		int damageOld=0;
		// Damage applies only to an occupied cell whose unit has nonzero column 2 and is on the
		// side opposite the turn. On side 0, that means units with column 0 equal to 0. The effect
		// below still plays on an empty cell.
		if(mn>=0 && unitSt[mn][2]!=0 && ((turnSide==0 && unitSt[mn][0]==0) || (turnSide==1 && unitSt[mn][0]!=0))){
			// Base damage is column 6 minus the target's column 7; 120 against 50 gives 70.
			float damage=unitSt[usNo][6]-unitSt[mn][7];
			// 20000 and 20001 ignore column 7. 20001 also skips the defensive section, the
			// side-wide kill reactions and the soul drain below.
			if(unitSt[usNo][21]==20000 || unitSt[usNo][21]==20001){//必殺系スキルは防御無視
				damage=unitSt[usNo][6];
			}
			//------------------------相性関係------------------------
			if((unitSt[usNo][10]==1 && unitSt[mn][10]==3) || (unitSt[usNo][10]==2 && unitSt[mn][10]==1) || (unitSt[usNo][10]==3 && unitSt[mn][10]==2)
					|| (unitSt[usNo][10]==4 && unitSt[mn][10]==5) || (unitSt[usNo][10]==5 && unitSt[mn][10]==6) || (unitSt[usNo][10]==6 && unitSt[mn][10]==4)){
				// Column 10 forms two cycles: 1 over 3, 3 over 2, 2 over 1, and 4 over 5, 5 over
				// 6, 6 over 4. Advantage gives ×1.5 (70 becomes 105) and the reverse gives ×0.5;
				// any other value changes nothing.
				damage=(float)damage*150/100;
				// This bonus stacks only on advantage: 18030 adds ×1.3 after the ×1.5.
				if(18000<unitSt[usNo][21] && unitSt[usNo][21]<19000){//属性特攻
					damage=(float)damage*(unitSt[usNo][21]%1000 + 100)/100;
				}
			}
			if((unitSt[usNo][10]==1 && unitSt[mn][10]==2) || (unitSt[usNo][10]==2 && unitSt[mn][10]==3) || (unitSt[usNo][10]==3 && unitSt[mn][10]==1)
					|| (unitSt[usNo][10]==4 && unitSt[mn][10]==6) || (unitSt[usNo][10]==5 && unitSt[mn][10]==4) || (unitSt[usNo][10]==6 && unitSt[mn][10]==5)){
				damage=(float)damage*50/100;
			}			
			//------------------------能力発動------------------------
			if(9000<unitSt[usNo][21] && unitSt[usNo][21]<12000){//会心
				damage=(float)damage*(100 + attackPlus)/100;
			}
			if(9000<unitSt[usNo][21] && unitSt[usNo][21]<10000){//即死
				unitSt[usNo][2]=1;
			}
			if(10000<unitSt[usNo][21] && unitSt[usNo][21]<11000 && firstDamage==true){//先制
				// Costs the attacker a tenth of column 3 on the first hit of the attack, leaving
				// at least 1.
				unitSt[usNo][2]-=Math.round(unitSt[usNo][3]/10);
				if(unitSt[usNo][2]<1){
					unitSt[usNo][2]=1;
				}
			}
			if(12000<unitSt[usNo][21] && unitSt[usNo][21]<13000 && unitSt[usNo][3]!=0){//反骨
				// Scales with the attacker's missing share of column 3. With max 200, current 50
				// and 40%: 40 × 100 × 150 / 200 / 100 adds 30 to a damage of 100. It is skipped
				// when column 3 is 0, so there is no division by zero.
				damage=(float)(damage + attackPlus*damage*(unitSt[usNo][3]-unitSt[usNo][2])/unitSt[usNo][3]/100);
			}
			if(13000<unitSt[usNo][21] && unitSt[usNo][21]<14000 && unitSt[usNo][3]!=0){//背水
				// Same formula, using the current share instead of the missing share.
				damage=(float)(damage + attackPlus*damage*unitSt[usNo][2]/unitSt[usNo][3]/100);
			}
			if(14000<unitSt[usNo][21] && unitSt[usNo][21]<15000 && unitSt[mn][3]!=0){//不屈
				// Same formula, using the target's missing share.
				damage=(float)(damage + attackPlus*damage*(unitSt[mn][3]-unitSt[mn][2])/unitSt[mn][3]/100);
			}
			if(16000<unitSt[usNo][21] && unitSt[usNo][21]<16100){//連入
				// A two-digit percent here, not three.
				attackPlus=unitSt[usNo][21]%100;
				int attackSt=0;
				// Adds column 21 mod 100 for each living unit on the acting side, attacker
				// included. 16005 with four alive gives +20%.
				for(int n=0; n<100; n++){
					if(unitSt[n][2]!=0 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
						attackSt+=attackPlus;
					}
				}
					damage=(float)(damage + attackSt*damage/100);
			}
			if(17000<unitSt[usNo][21] && unitSt[usNo][21]<18000){//全体強化
				damage=(float)damage*(attackPlus + 100)/100;
			}	
			int allTeammateNum=0;
			// Sums mod 100 over every acting-side holder, with no check on column 2 or distance.
			for(int n=0; n<100; n++){
				if(71900<unitSt[n][21] && unitSt[n][21]<72000 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					allTeammateNum+=unitSt[n][21]%100;
				}
			}		
			damage=(float)damage+allTeammateNum*damage/100;	
			//戦友
			for(int n=0; n<100; n++){
				if(n!=usNo && 71000<unitSt[n][21] && unitSt[n][21]<71900 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					int buffAP=unitSt[n][21]%100;
					// The hundreds digit is the range and the last two digits are the percent.
					// 71315 gives +15% within Manhattan distance 3 of the attacker, and each
					// holder multiplies separately.
					int buffRange=(unitSt[n][21]-buffAP-71000)/100;
					if(Math.abs(unitSt[n][11]-unitSt[usNo][11])+Math.abs(unitSt[n][12]-unitSt[usNo][12])<=buffRange){
						damage=(float)damage*(buffAP + 100)/100;
					}
				}
			}
			for(int n=0; n<100; n++){
				if(72000<unitSt[n][21] && unitSt[n][21]<73000 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					// The holder must be one column behind the attacker in the same row: at x − 1
					// during side 0, and at x + 1 during side 1.
					if((turnSide==0 && unitSt[n][11]+1==unitSt[usNo][11] && unitSt[n][12]==unitSt[usNo][12])
					|| (turnSide==1 && unitSt[n][11]-1==unitSt[usNo][11] && unitSt[n][12]==unitSt[usNo][12])){
						damage=(float)damage*(unitSt[n][21]%1000 + 100)/100;
					}
				}
			}
			if(8800<unitSt[usNo][21] && unitSt[usNo][21]<8900){//吸血		
				// Adds a percent of the target's current column 2 (8850 adds half), or of column 3
				// in the next branch.
				damage=damage + unitSt[usNo][21]%100*unitSt[mn][2]/100;
			}else if(8900<unitSt[usNo][21] && unitSt[usNo][21]<9000){//虐殺
				damage=damage + unitSt[usNo][21]%100*unitSt[mn][3]/100;
			}
			//------------------------防御能力------------------------
			if(unitSt[usNo][21]!=20001){//禁弾以外が対象
			for(int n=0; n<100; n++){
				// Each target-side holder applies its cut, and damage is floored at 1 after each
				// one.
				if(70900<unitSt[n][21] && unitSt[n][21]<71000 && ((turnSide==0 &&  unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){//全軍防御銀
					damage=(float)damage*(100-unitSt[n][21]%100)/100;
					if(damage<1){
						damage=1;
					}
				}				
			}
			for(int n=0; n<100; n++){
				if(n!=mn && 70000<unitSt[n][21] && unitSt[n][21]<70900 && ((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){
					int defenseMinus=unitSt[n][21]%100;
					// 70210 cuts 10% within distance 2 of the target. The target's own value does
					// not count here.
					int defenseRange=(unitSt[n][21]-defenseMinus-70000)/100;
					if(Math.abs(unitSt[n][11]-unitSt[mn][11])+Math.abs(unitSt[n][12]-unitSt[mn][12])<=defenseRange){//防御ステータス弱化の処理
						damage=(float)damage*(100-defenseMinus)/100;
						if(damage<1){
							damage=1;
						}
					}
				}
			}
			if(31000<unitSt[mn][21] && unitSt[mn][21]<32000){//鋼鉄の構え
				// 31040 cuts 40%. At 31100 or above the result falls to zero or less, and the
				// final floor then raises it to 1.
				damage=(float)damage*(100 - unitSt[mn][21]%1000)/100;
			}
			if(34000<unitSt[mn][21] && unitSt[mn][21]<35000){//自軍防御金
				int teamStNum=0;
				for(int n=0; n<100; n++){
					if(unitSt[n][2]!=0 && n!=mn && ((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){
						// Adds the target's own mod-100 value once per other living unit on its
						// side. 34010 with three such units cuts 30%, floored at 0.
						teamStNum+=unitSt[mn][21]%100;
					}
				}
				damage=(float)damage*(100 - teamStNum)/100;
				if(damage<0){
					damage=0;
				}
			}
			if(unitSt[mn][21]==90010){//明鏡止水
				// Clearing column 21 makes this a one-time guard. The final floor still makes the
				// hit deal 1.
				damage=0;
				unitSt[mn][21]=0;
			}
			}
			if(15000<unitSt[usNo][21] && unitSt[usNo][21]<16000){//絶対死滅
				// Runs after every defense, so a success cannot be reduced; 15025 gives a 25%
				// chance.
				if(rnd.nextInt(100)<unitSt[usNo][21]%1000){
					damage=999999;
				}
			}
			//---------------------------------------------------------
			if(999999<damage){//ダメージ修正
				damage=999999;
			}
			if(damage<1){
				damage=1;//ダメージ1未満にならない
			}
			damageOld=unitSt[mn][2];
			// Column 15 holds the rounded damage used by the display and shake timer. Column 2 is
			// clamped at 0 below.
			unitSt[mn][2]=unitSt[mn][2]-Math.round(damage);
			unitSt[mn][15]=Math.round(damage);
			unitSt[mn][29]=1;//戦闘後表示変化ON
			if(unitSt[mn][2]<=0){
				unitSt[mn][2]=0;
				//撃破時能力--------------------------------------------------------
				if(19000<unitSt[usNo][21] && unitSt[usNo][21]<19100){//同種討伐
					// Adds a percent of column 23 to column 6, capped at 99999; 19020 with column
					// 23 = 300 adds 60.
					unitSt[usNo][6]=unitSt[usNo][6] + Math.round(unitSt[usNo][23]*(unitSt[usNo][21]%100)/100);
					if(99999<unitSt[usNo][6]){
						unitSt[usNo][6]=99999;
					}
				}
				if(unitSt[usNo][21]!=20001){//禁弾以外が対象
					for(int n=0; n<100; n++){
						// These apply to units on the defeated unit's side, not the attacker's.
						if(((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0)) && 19100<unitSt[n][21] && unitSt[n][21]<19200){//連奮
							unitSt[n][6]=unitSt[n][6] + Math.round(unitSt[n][23]*(unitSt[n][21]%100)/100);
							if(99999<unitSt[n][6]){
								unitSt[n][6]=99999;
							}
						}
					}
					for(int n=0; n<100; n++){
						if(((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0)) && 19200<unitSt[n][21] && unitSt[n][21]<19300){//拡奮
							unitSt[n][6]=unitSt[n][6] + Math.round(unitSt[n][23]*(unitSt[n][21]%100)/100);
							unitSt[n][7]=unitSt[n][7] + Math.round(unitSt[n][24]*(unitSt[n][21]%100)/100);
							if(99999<unitSt[n][6]){
								unitSt[n][6]=99999;
							}
							if(99999<unitSt[n][7]){
								unitSt[n][7]=99999;
							}
						}
					}
				}
				//---------------------------------------------------------------
			}
			updateUserUnitHp(mn);//ステータスHP更新
			if(unitSt[usNo][21]!=20001 && 22000<unitSt[mn][21] && unitSt[mn][21]<23000){//吸魂能力（禁弾以外が対象）
				// The cost is based on the column 2 actually removed (damageOld minus new), so
				// overkill past 0 is not counted. The attacker keeps at least 1.
				unitSt[usNo][2]=unitSt[usNo][2] - Math.round((damageOld-unitSt[mn][2])*(unitSt[mn][21]%1000)/100);
				if(unitSt[usNo][2]<1){
					unitSt[usNo][2]=1;
				}
				updateUserUnitHp(usNo);
			}
			//能力弱体化--------------------------------------------------------
			if(32000<unitSt[usNo][21] && unitSt[usNo][21]<34000){//活血能力
				// 32001–32999 is capped at column 3; 33000–33999 may exceed it, up to 99999.
				unitSt[usNo][2]=unitSt[usNo][2] + Math.round((damageOld-unitSt[mn][2])*attackPlus/100);
				if(unitSt[usNo][21]<33000){
					if(unitSt[usNo][3]<unitSt[usNo][2]){
						unitSt[usNo][2]=unitSt[usNo][3];
					}
				}else{//上限なし回復能力
					if(99999<unitSt[usNo][2]){
						unitSt[usNo][2]=99999;
					}
				}
				updateUserUnitHp(usNo);
			}else if(unitSt[usNo][21]==90006){//禁弾時の吸引
				// Adds the 3000000 offset only while the value is below 5000000.
				if(unitSt[mn][21]<5000000){
				unitSt[mn][21]=unitSt[mn][21] + 3000000;
				}
				if(2<=unitSt[mn][13]){//移動型・移動阻止型
					unitSt[mn][13]=1;
				}
			}else if(51000<unitSt[usNo][21] && unitSt[usNo][21]<52000){//減衰弾
				// 90008 turns each debuff below into a buff of the same size.
				if(unitSt[mn][21]==90008){//悪鬼
					unitSt[mn][6]=Math.round(unitSt[mn][6]*(attackPlus + 100)/100);
					if(99999<unitSt[mn][6]){
						unitSt[mn][6]=99999;
					}
				}else{
					unitSt[mn][6]=Math.round(unitSt[mn][6]*(100 - attackPlus)/100);
					if(turnSide==0){
						// Only during side 0 is the cut floored at half of column 23; otherwise
						// the floor is 0.
						int baseAtkLim=Math.round(unitSt[mn][23]/2);//元の攻撃の5割以下にならない
						if(unitSt[mn][6]<baseAtkLim){
							unitSt[mn][6]=baseAtkLim;
						}
					}else{
						if(unitSt[mn][6]<0){
							unitSt[mn][6]=0;
						}
					}
				}
				}else if((52000<unitSt[usNo][21] && unitSt[usNo][21]<53000) || unitSt[usNo][21]==90002){//防減弾
					if(unitSt[usNo][21]==90002){
						// 90002 forces a 100% cut. A value of 200 zeroes both column 7 and column
						// 24.
						attackPlus=100;
					}
					if(unitSt[mn][21]==90008){//悪鬼
						// On a 90008 target the boost is capped at 100%, so column 7 at most
						// doubles.
						if(100<attackPlus){
							attackPlus=100;
						}
						unitSt[mn][7]=Math.round(unitSt[mn][7]*(attackPlus + 100)/100);
						if(99999<unitSt[mn][7]){
							unitSt[mn][7]=99999;
						}
					}else{
						if(attackPlus==200){
							unitSt[mn][7]=0;
							unitSt[mn][24]=0;
						}else{
							unitSt[mn][7]=Math.round(unitSt[mn][7]*(100 - attackPlus)/100);
							if(unitSt[mn][7]<0){
								unitSt[mn][7]=0;
							}
						}
					}
				}else if(53000<unitSt[usNo][21] && unitSt[usNo][21]<54000){//移動力弾
					// 53100 uses 2 rather than its mod-1000 value of 100.
					if(unitSt[usNo][21]==53100){//文2専用
						attackPlus=2;
					}
					if(unitSt[mn][21]==90008){//悪鬼
						// These abilities keep columns 8, 9 and 27 within 1 to 9.
						unitSt[mn][8]=unitSt[mn][8] + attackPlus;
						if(9<unitSt[mn][8]){
							unitSt[mn][8]=9;
						}
					}else{
						unitSt[mn][8]=unitSt[mn][8] - attackPlus;
						if(unitSt[mn][8]<1){
							unitSt[mn][8]=1;
						}
					}
				}else if(54000<unitSt[usNo][21] && unitSt[usNo][21]<54100){
					int jyakuAP=unitSt[usNo][21]%100;
					if(unitSt[mn][21]==90008){//悪鬼
						unitSt[mn][9]=unitSt[mn][9] + jyakuAP;
						if(9<unitSt[mn][9]){
							unitSt[mn][9]=9;
						}
					}else{
						unitSt[mn][9]=unitSt[mn][9] - jyakuAP;
						if(unitSt[mn][9]<1){
							unitSt[mn][9]=1;
						}
					}
				}else if(54100<unitSt[usNo][21] && unitSt[usNo][21]<54200){//防御・移動力同時弾
					int jyakuDP=unitSt[usNo][21]%100;
					if(unitSt[mn][21]==90008){//悪鬼
						unitSt[mn][8]=unitSt[mn][8] + jyakuDP;
						unitSt[mn][9]=unitSt[mn][9] + jyakuDP;
						if(9<unitSt[mn][8]){
							unitSt[mn][8]=9;
						}
						if(9<unitSt[mn][9]){
							unitSt[mn][9]=9;
						}
					}else{
						unitSt[mn][8]=unitSt[mn][8] - jyakuDP;
						unitSt[mn][9]=unitSt[mn][9] - jyakuDP;
						if(unitSt[mn][8]<1){
							unitSt[mn][8]=1;
						}
						if(unitSt[mn][9]<1){
							unitSt[mn][9]=1;
						}
					}
				}else if(55000<unitSt[usNo][21] && unitSt[usNo][21]<56000){//魔弾
					if(unitSt[usNo][21]==55100){//文2専用
						attackPlus=1;
					}
					if(unitSt[mn][21]==90008){//悪鬼
						unitSt[mn][27]=unitSt[mn][27] + attackPlus;
						if(9<unitSt[mn][27]){
							unitSt[mn][27]=9;
						}
					}else{
						// Lowering column 27 to 1 removes the target's own splash, since area hits
						// need column 27 of at least 2.
						unitSt[mn][27]=unitSt[mn][27] - attackPlus;
						if(unitSt[mn][27]<1){
							unitSt[mn][27]=1;
						}
					}
				}else if(59100<unitSt[usNo][21] && unitSt[usNo][21]<59200){//屈喪弾
					// Replaces column 10 with the last digit, which changes affinity for later
					// hits.
					unitSt[mn][10]=unitSt[usNo][21]%10;//属性変更
				}
			//攻撃対象の移動--------------------------------------------------------
			if(unitSt[usNo][21]==90001 || unitSt[usNo][21]==90002){//影・走
				// The destination is the cell in front of the attacker: x + 1 when its column 0 is
				// nonzero, x − 1 otherwise.
				int attackMovePosX;// 敵の反対の論理座標に移動させるため
				if(unitSt[usNo][0]!=0){//味方
					attackMovePosX=unitSt[usNo][11]+1;
				}else{//敵
					attackMovePosX=unitSt[usNo][11]-1;
				}
				int attackMovePosY=unitSt[usNo][12];
				//移動できる場所を探す
				if(unitSt[mn][11]!=attackMovePosX || unitSt[mn][12]!=attackMovePosY){
					int saveX=unitSt[usNo][11];
					int saveY=unitSt[usNo][12];
					boolean moveExist=false;
					// Searches rings of Manhattan distance 1 to 10 around the attacker for a cell
					// that unitExistCheck reports empty. The first one found wins; if none is
					// found, the target stays.
					for(int moveRange=1; moveRange<=10; moveRange++){
						if(unitSt[usNo][0]!=0){//味方、後ろから前に検索
							// Scans from high x downward; the other side scans upward.
							for(int tempX1=saveX+moveRange; saveX-moveRange<tempX1; tempX1--){
								if(tempX1>=0 && tempX1<15){
									for(int tempY1=saveY-moveRange; tempY1<saveY+moveRange; tempY1++){
										if(tempY1>=0 && tempY1<7 && Math.abs(saveX-tempX1)+Math.abs(saveY-tempY1)==moveRange && unitExistCheck(tempX1, tempY1)==false){
											unitSt[mn][11]=tempX1;
											unitSt[mn][12]=tempY1;
											moveExist=true;
										}
										if(moveExist==true){
											break;
										}				
									}
								}
								if(moveExist==true){
									break;
								}
							}
						}else{//敵、前から後ろに検索
							int tempX2=saveX;
							for(int tempX1=saveX-moveRange; tempX1<tempX2+moveRange; tempX1++){
								if(tempX1>=0 && tempX1<15){
									for(int tempY1=saveY-moveRange; tempY1<saveY+moveRange; tempY1++){
										if(tempY1>=0 && tempY1<7 && Math.abs(saveX-tempX1)+Math.abs(saveY-tempY1)==moveRange && unitExistCheck(tempX1, tempY1)==false){
											unitSt[mn][11]=tempX1;
											unitSt[mn][12]=tempY1;
											moveExist=true;
										}
										if(moveExist==true){
											break;
										}				
									}
								}
								if(moveExist==true){
									break;
								}
							}		
						}
						if(moveExist==true){
							break;
						}
					}
				}
			}else if(unitSt[usNo][21]==90003){//浮遊
				if(unitSt[usNo][0]!=0){//味方
					int rndX, rndY;
					// The target lands 3 to 6 columns ahead, capped at 14. For each column the
					// current row is tried, then up to nine random rows within ±3, before stepping
					// one column left.
					rndX=unitSt[mn][11]+3+rnd.nextInt(4);
					if(14<=rndX){
						rndX=14;
					}
					rndY=unitSt[mn][12];
					boolean exit=false, checkOK;
					for(int tempX=rndX; tempX>=0; tempX--){
						for(int n=0; n<10; n++){						
						checkOK=true;
						for(int n2=0; n2<100; n2++){
							// Occupancy here means a unit with nonzero column 1.
							if(unitSt[n2][1]!=0 && unitSt[n2][11]==tempX && unitSt[n2][12]==rndY){
								checkOK=false;
								break;
							}
						}
						if(checkOK==true){
							unitSt[mn][11]=tempX;
							unitSt[mn][12]=rndY;
							exit=true;
							break;
						}
						rndY=unitSt[mn][12]+(rnd.nextInt(7)-3);
						if(rndY<0){
							rndY=0;
						}
						if(7<=rndY){
							rndY=6;
						}
						}
						if(exit==true){
							break;
						}
					}
				}else{//敵
					// For this side the target moves to the leftmost empty cell in the attacker's
					// row, or stays if there is none.
					for(int tempX=0; tempX<15; tempX++){
						boolean checkOK=true;
						for(int n=0; n<100; n++){
							if(unitSt[n][1]!=0 && unitSt[n][11]==tempX && unitSt[n][12]==unitSt[usNo][12]){
								checkOK=false;
								break;
							}
						}
						if(checkOK==true){
							unitSt[mn][11]=tempX;
							unitSt[mn][12]=unitSt[usNo][12];
							break;
						}
					}
				}
			}
			else if(60000<unitSt[usNo][21] && unitSt[usNo][21]<60100){//撃破飛翔
				// 60003 pushes three columns, capped at 14. Each collision then moves it back one
				// column, repeated over 10 passes.
				unitSt[mn][11]=unitSt[mn][11]+unitSt[usNo][21]%100;
				if(14<=unitSt[mn][11]){
					unitSt[mn][11]=14;
				}
				for(int n=0; n<10; n++){
					for(int n2=0; n2<100; n2++){
						if(n2!=mn && unitSt[n2][1]!=0 && unitSt[mn][11]==unitSt[n2][11] && unitSt[mn][12]==unitSt[n2][12]){
							unitSt[mn][11]=unitSt[mn][11]-1;
						}
					}
				}
			}else if(unitSt[usNo][21]==90099 && unitSt[mn][20]!=0){
				// Copies the target's columns 20 and 21 only when its column 20 is nonzero.
				unitSt[usNo][20]=unitSt[mn][20];//能力の書き換え・性格のみ
				unitSt[usNo][21]=unitSt[mn][21];//能力の書き換え・攻略時のみ
			}
			//-------------------------------------------------------------
			firstDamage=false;//一回目だけ入る内容の変数			
		}
		int sx=cellPosX(targetX);
		int sy=cellPosY(targetY);		
		float duration=0f;
		// The category comes from the last three digits: 4305 gives 305, a bullet. The exact ids
		// tested first (9301, 401, 402 and the 1405 group) would otherwise fall into a range
		// branch, so they must stay ahead of the range checks.
		final int effectId2=effectId%1000;
		//スキルエフェクト表示
		if(effectId==9301){//味方全体強化
			duration=1.2f/(float)battleSpeed;		
			// The frame count must match the sheet tiles: 5 by 3 gives 15 frames, indices 0 to 14.
			// This is integer division, so battleSpeed 2 gives 20 ms per frame.
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			if(first==true){
				statusUpSound.play();
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, true);
		}else if(401==(effectId)||402==(effectId)){//魔法
			duration=0.5f/(float)battleSpeed;		
			final long[] frame= {25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed,25/battleSpeed, 
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed,
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed};
			if(first==true){
				if(401==(effectId)){
					skillSound27.play();
				}else if(402==(effectId)) {
					skillSound39.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 4));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 19, false);
		}else if(1405==(effectId)|| 2403==(effectId)||3406==(effectId) || 4405==(effectId)|| 5406==(effectId)|| 6407==(effectId)||6409==(effectId)){

			duration=0.8f/(float)battleSpeed;		
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			if(first==true){
					skillSound15.play();
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, true);
		}else if(200<effectId2&&effectId2<300){//飛び道具・接触
			duration=0.5f/(float)battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==201){
					skillSound18.play();
				}else if(effectId==202){
					skillSound18.play();
				}else if(effectId==203){
					skillSound18.play();
				}else if(effectId==204){
					skillSound27.play();
				}else if(effectId==205) {
					skillSound27.play();
				}else if(effectId==206) {
					skillSound27.play();
				}else if(effectId==207) {
					skillSoundMart1.play();
				}else if(effectId==1201) {
					skillSoundMart1.play();
				}else if(effectId==1202) {
					skillSound29.play();
				}else if(effectId==3201) {
					skillSound18.play();
				}else if(effectId==3202) {
					skillSoundMart1.play();
				}else if(effectId==4201) {
					skillSound15.play();
				}else if(effectId==4202) {
					skillSound15.play();
				}else if(effectId==5201) {
					skillSound14.play();
				}else if(effectId==6201) {
					skillSound27.play();
				}else if(effectId==6202) {
					skillSound18.play();
				}else if(effectId==6203) {
					skillSound15.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 2));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 9, false);
		}else if(300<effectId2&&effectId2<400){//弾
			duration=0.75f/(float)battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==301){
					skillSound16.play();
				}else if(effectId==302){
					skillSound27.play();
				}else if(effectId==303) {
					skillSound27.play();
				}else if(effectId==304) {
					skillFireSword.play();
				}else if(effectId==305) {
					skillSound16.play();
				}else if(effectId==1301) {
					skillSound29.play();
				}else if(effectId==1302) {
					skillSound14.play();
				}else if(effectId==1304) {
					skillSound14.play();
				}else if(effectId==2301) {
					skillSoundMart1.play();
				}else if(effectId==2302) {
					skillSound64.play();
				}else if(effectId==2303) {
					skillSound64.play();
				}else if(effectId==2304) {
					skillSound29.play();
				}else if(effectId==3301) {
					skillSound18.play();
				}else if(effectId==3302) {
					skillSound18.play();
				}else if(effectId==3303) {
					skillSound15.play();
				}else if(effectId==3304) {
					skillSound11.play();
				}else if(effectId==3305) {
					skillSound14.play();
				}else if(effectId==3306) {
					skillSound15.play();
				}else if(effectId==3307) {
					skillSound14.play();
				}else if(effectId==4301) {
					skillSound14.play();
				}else if(effectId==4302) {
					skillSound16.play();
				}else if(effectId==4303) {
					skillSoundMart1.play();
				}else if(effectId==4304) {
					skillSound30.play();
				}else if(effectId==4305) {
					skillSoundMart1.play();
				}else if(effectId==4306) {
					skillSoundMart1.play();
				}else if(effectId==4307) {
					skillSoundMart1.play();
				}else if(effectId==4308) {
					skillSoundMart1.play();
				}else if(effectId==5301) {
					skillSound29.play();
				}else if(effectId==5302) {
					skillSound29.play();
				}else if(effectId==5303) {
					skillSound29.play();
				}else if(effectId==5304) {
					skillSound14.play();
				}else if(effectId==5305) {
					skillSound14.play();
				}else if(effectId==5306) {
					skillSound14.play();
				}else if(effectId==5307) {
					skillSound29.play();
				}else if(effectId==5308) {
					skillSoundMart1.play();
				}else if(effectId==5309) {
					skillSound16.play();
				}else if(effectId==5310) {
					skillSound29.play();
				}else if(effectId==6301) {
					skillSound15.play();
				}else if(effectId==6302) {
					skillSound15.play();
				}else if(effectId==6303) {
					skillSound15.play();
				}else if(effectId==6304) {
					skillSound15.play();
				}else if(effectId==6305) {
					skillSound16.play();
				}else if(effectId==6306) {
					skillSound14.play();
				}else if(effectId==6307) {
					skillSound11.play();
				}else if(effectId==6308) {
					skillSound64.play();
				}else if(effectId==6309) {
					skillFireStorm.play();
				}else if(effectId==6310) {
					skillSound15.play();
				}else if(effectId==9302) {
					unitGrowSound.play();
				}

			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, false);
		}else if(400<effectId2&&effectId2<500){//斬撃
			duration=1.0f/(float)battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==1401){

					skillSoundMart1.play();
		
				}else if(effectId==1402) {

					skillSoundMart1.play();
		
				}else if(effectId==1403) {

					skillSound14.play();
		
				}else if(effectId==1404) {

					skillSound11.play();
		
				}else if(effectId==1406) {

					skillSound29.play();
		
				}else if(effectId==1407) {

					skillSound14.play();
		
				}else if(effectId==1408) {

					skillSound11.play();
		
				}else if(effectId==1409) {

					skillSound11.play();
		
				}else if(effectId==1410) {

					skillSound29.play();
		
				}else if(effectId==1411) {

					skillSound29.play();
		
				}else if(effectId==2401) {
					
					skillSound12.play();
		
				}else if(effectId==2402) {

					skillSoundMart1.play();
		
				}else if(effectId==2404) {

					skillSound29.play();
		
				}else if(effectId==2405) {

					skillSoundMart1.play();
		
				}else if(effectId==2406) {

					skillSoundMart1.play();
		
				}else if(effectId==2407) {

					skillSound64.play();
		
				}else if(effectId==2408) {

					skillSound12.play();
		
				}else if(effectId==2409) {

					skillSound64.play();
		
				}else if(effectId==2410) {

					skillSound29.play();
		
				}else if(effectId==3401) {
				
					skillSound15.play();
		
				}else if(effectId==3402) {
		
					skillSound15.play();
				}else if(effectId==3403) {
						
					skillSound11.play();
		
			 	}else if(effectId==3405) {
						
					skillSound14.play();
		
				}else if(effectId==3407) {
					
					skillSound29.play();
		
				}else if(effectId==4401) {
					
					skillSound30.play();
		
				}else if(effectId==4402) {
					
					skillSound30.play();
		
				}else if(effectId==4403) {
					
					skillSound30.play();
		
				}else if(effectId==4404) {
					
					skillSound30.play();
		
				}else if(effectId==4406) {
					
					skillSound30.play();
		
				}else if(effectId==4407) {
					
					skillSound13.play();
				}else if(effectId==4408) {
						
					skillSound13.play();
			
				}else if(effectId==4409) {
					
					skillSound30.play();
				}else if(effectId==4410) {
					
					skillSound27.play();
				}else if(effectId==4411) {
					
					skillSound29.play();				
				}else if(effectId==4412) {
					
						skillSound14.play();
					
				}else if(effectId==4413) {
					
					skillSound25.play();
				}else if(effectId==5401) {
					
					skillSound15.play();
				}else if(effectId==5402) {
					
					skillSound12.play();
				}else if(effectId==5403) {
					
					skillSoundMart1.play();
				}else if(effectId==5404) {
					
					skillSound14.play();
				}else if(effectId==5405) {
					
					skillSound14.play();
				}else if(effectId==5407) {
					
					skillSound14.play();
				}else if(effectId==5408) {
					
					skillSound14.play();
				}else if(effectId==5409) {
					
					skillSound14.play();
				}else if(effectId==5410) {
					
					skillSound25.play();
				}else if(effectId==5411) {
					
					skillSound29.play();
				}else if(effectId==5412) {
					
					skillSound29.play();
				}else if(effectId==5413) {
					
					skillSound14.play();
				}else if(effectId==6401) {
					
					skillSound27.play();
				}else if(effectId==6402) {
					
					skillSound15.play();
				}else if(effectId==6403) {
					
					skillSound15.play();
				}else if(effectId==6404) {
					
					skillSound29.play();
				}else if(effectId==6405) {
					
					skillSound14.play();
				}else if(effectId==6406) {
					
					skillSound29.play();
				}else if(effectId==6408) {
					
					skillSound14.play();
				}else if(effectId==6410) {
					
					skillSound15.play();
				}else if(effectId==6411) {
					
					skillSound16.play();
				}else if(effectId==6412) {
					
					skillSound14.play();
				}else if(effectId==6413) {
					
					skillSound29.play();
				}else if(effectId==9401){
					statusUpSound.play();
				}else if(effectId==9402){
					statusDownSound.play();
				}else if(effectId==9403){
					spellHealSound.play();
				}else if(effectId==9404){
					spellHealSound.play();
				}else if(effectId==9405){
					statusDownSound.play();
				}else if(effectId==9406){
					skillSound12.play();
				}else if(effectId==9407){
					skillSound12.play();
				}else if(effectId==9408){
					skillSound12.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 4));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 19, false);
		}else if(500<effectId2&&effectId2<600){//全体攻撃
			duration=1.0f/(float)battleSpeed;		
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			if(first==true){
				if(effectId==501){
					skillSound16.play();

				}else if(effectId==1501) {

					skillSound11.play();

				}else if(effectId==1502) {

					skillSound11.play();

				}else if(effectId==1503) {

					skillSound16.play();

				}else if(effectId==1504) {

					skillSound15.play();

				}else if(effectId==1505) {

					skillSound11.play();

				}else if(effectId==1506) {

					skillSound29.play();

				}else if(effectId==1507) {

					skillSound16.play();

				}else if(effectId==1508) {

					skillSound11.play();

				}else if(effectId==1509) {

					skillSound14.play();

				}else if(effectId==1510) {

					skillSound14.play();

				}else if(effectId==1511) {

					skillSound11.play();

				}else if(effectId==2501) {

					skillSound30.play();

				}else if(effectId==2502) {

					skillSound30.play();

				}else if(effectId==2503) {

					skillSound12.play();

				}else if(effectId==2504) {

					skillSound12.play();

				}else if(effectId==2505) {

					skillSound16.play();

				}else if(effectId==2506) {

					skillSound29.play();

				}else if(effectId==2507) {

					skillSound29.play();

				}else if(effectId==2508) {

					skillSound15.play();

				}else if(effectId==2509) {

					skillSound12.play();

				}else if(effectId==2510) {

					skillSound30.play();

				}else if(effectId==2511) {

					skillSound16.play();

				}else if(effectId==2512) {

					skillSound30.play();

				}else if(effectId==3501) {

					skillSound15.play();

				}else if(effectId==4501) {

					skillSound30.play();

				}else if(effectId==4502) {

					skillSound30.play();

				}else if(effectId==4503) {

					skillSound15.play();

				}else if(effectId==4504) {

					skillSound16.play();

				}else if(effectId==4505) {

					skillSound16.play();

				}else if(effectId==4506) {

					skillSound29.play();

				}else if(effectId==4507) {

					skillSound11.play();

				}else if(effectId==4508) {

					skillSound16.play();

				}else if(effectId==4509) {

					skillSound25.play();

				}else if(effectId==4510) {

					skillSound30.play();

				}else if(effectId==4511) {

					skillSound30.play();

				}else if(effectId==4512) {

					skillSound30.play();

				}else if(effectId==4513) {

					skillSound15.play();

				}else if(effectId==5501) {

					skillSound25.play();

				}else if(effectId==5502) {

					skillSound15.play();

				}else if(effectId==5503) {

					skillSound29.play();

				}else if(effectId==5504) {

					skillSound14.play();

				}else if(effectId==5505) {

					skillSound29.play();

				}else if(effectId==5506) {

					skillSound25.play();

				}else if(effectId==5507) {

					skillSound15.play();

				}else if(effectId==5508) {

					skillSound25.play();

				}else if(effectId==5509) {

					skillSound29.play();

				}else if(effectId==5510) {

					skillSound29.play();

				}else if(effectId==6501) {

					skillSound15.play();

				}else if(effectId==6502) {

					skillSound14.play();

				}else if(effectId==6503) {

					skillSound15.play();

				}else if(effectId==6504) {

					skillSound16.play();

				}else if(effectId==6505) {

					skillSound14.play();

				}else if(effectId==6506) {

					skillSound16.play();

				}else if(effectId==6507) {

					skillSound16.play();

				}else if(effectId==6508) {

					skillSound15.play();

				}else if(effectId==6509) {

					skillSound29.play();

				}else if(effectId==9501) {

					spellHealSound.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 5));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 24, false);
		}else{
			duration=0f;
		}
		skillEffect.get(seNum).setScale(2);
		if(turnSide==0){
			skillEffect.get(seNum).setFlippedHorizontal(true);
		}else{
			skillEffect.get(seNum).setFlippedHorizontal(false);
		}
		attachChild(skillEffect.get(seNum));
		// seNum indexes the next effect slot; skillEffectMaxNum keeps the highest count reached.
		seNum++;
		if(skillEffectMaxNum<seNum){
			skillEffectMaxNum=seNum;
		}
		if(first==true){
			if(2<=unitSt[usNo][27]){//貫通・範囲功能連動
				int attackPlus2=unitSt[usNo][27]-1;//2以上の場合
				// Splash radius is column 27 minus one, in Manhattan distance. Column 27 = 3 hits
				// every cell within distance 2 of the target, but not the target itself.
				for(int n=0; n<15; n++){
					for(int n2=0; n2<7; n2++){
						if(Math.abs(n-targetX)+Math.abs(n2-targetY)<=attackPlus2 && (n!=targetX || n2!=targetY)){
							// Recursive hits pass first=false, so they never spread further, play
							// no sound and register no timers. All splash damage is written to
							// unitSt before the first call's timers fire.
							attackExe(n, n2, false);
						}
					}
				}
			}else if(82000<unitSt[usNo][21] && unitSt[usNo][21]<83000){//爆攻
				attackPlus=unitSt[usNo][21]%1000;//攻撃する方向選択
				// Direction codes are 1 toward smaller y, 2 toward larger y, 3 toward smaller x
				// and 4 toward larger x. Vertical wins only when the y gap is strictly larger than
				// the x gap, so a diagonal tie keeps the horizontal direction.
				int attackDir=1;
				if(unitSt[usNo][11]<targetX){//向きの決定処理
					attackDir=4;				}
				if(targetX< unitSt[usNo][11]){
					attackDir=3;
				}
				if(unitSt[usNo][12] < targetY &&  Math.abs(unitSt[usNo][11]-targetX)<Math.abs(unitSt[usNo][12]-targetY)){
					attackDir=2;
				}
				if(targetY< unitSt[usNo][12] &&  Math.abs(unitSt[usNo][11]-targetX)<Math.abs(unitSt[usNo][12]-targetY)){
					attackDir=1;
				}
				// Hits only cells past the target on the chosen line, up to column 21 mod 1000
				// cells away; 82003 reaches three more cells.
				for(int n=0; n<15; n++){
					for(int n2=0; n2<7; n2++){
						if(Math.abs(n-targetX)+Math.abs(n2-targetY)<=attackPlus && 
								((attackDir==4 && targetX<n && n2==targetY) 
								|| (attackDir==3 && n<targetX && n2==targetY)
								|| (attackDir==2 && targetY<n2 && n==targetX)
								|| (attackDir==1 && n2<targetY && n==targetX))){
							attackExe(n, n2, false);
						}
					}
				}
			}
			
			// Timers are registered only on the first call, so one attack gets one set of three.
			// They fire at duration, duration+1.0 and duration+1.5, each divided by battleSpeed,
			// so the death check runs after the damage display.
			handlerBattleEffect1 = new TimerHandler(duration, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				//ダメージ表示
				unitImgClose();
				unitImgOpen();
				float sniQuaking=0.04f/(float)battleSpeed;
				int seNo=0;//ダメージエフェクトの表示位置変更
				boolean damageTextON=false;
				for(int n=0; n<100; n++){
					if(1<=unitSt[n][15]){//ユニット振動アニメーション
						int temp=unitSt[n][5];
						// The shake sums to zero (+3, -6, seven +6/-6 pairs, +6, -3), so the
						// sprite ends where it started. 18 steps of 0.04 s take 0.72 s at
						// battleSpeed 1.
						unitImg.get(temp).registerEntityModifier(new SequenceEntityModifier
								(new MoveByModifier(sniQuaking,3.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-6.0f,0.0f)
					     ,new MoveByModifier(sniQuaking,6.0f,0.0f),new MoveByModifier(sniQuaking,-3.0f,0.0f)));
					}
					if(unitSt[n][15]!=0){
						damageDisplay(unitSt[n][15], cellPosX(unitSt[n][11])+64, cellPosY(unitSt[n][12]), seNo);
						seNo++;		
						damageTextNum=seNo;
						damageTextON=true;//一回も入ってなければ音処理走らない
					}
				}
				if(damageTextON==true){//エフェクト表示してたらSE
					attackSound.play();	
				}
				for(int n=0; n<seNum; n++){
					skillEffect.get(n).setAlpha(0);
				}
			}
			});

			registerUpdateHandler(handlerBattleEffect1);			
			handlerBattleEffect2 = new TimerHandler(1.0f/(float)battleSpeed + duration, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				float durationPlus2=0.5f/(float)battleSpeed;
				boolean deathOKorNG=false;
				for(int n=0; n<100; n++){
					if(1<=unitSt[n][15] && unitSt[n][2]<=0){//死亡アニメーション
						int temp=unitSt[n][5];
						unitImg.get(temp).registerEntityModifier(new FadeOutModifier(durationPlus2));
						if(unitSt[n][0]==0){
							// Experience grows with the cube of column 22 plus one: column 4 = 10
							// and column 22 = 2 give 10 × 27 = 270.
							getExp=getExp+unitSt[n][4]*(unitSt[n][22]+1)*(unitSt[n][22]+1)*(unitSt[n][22]+1);//経験値加算
							//アイテムドロップ判定
							int dropItem=itemDropDecision(unitSt[n][1]);
							// Drop sprites appear only when dropEffect is 1; buttonNum counts
							// them.
							if(dropItem!=0  && dropEffect==1){								
								itemList.add(buttonNum, getBaseActivity().getResourceUtil().getSprite("item/"+dropItem+".png"));
								itemList.get(buttonNum).setPosition(cellPosX(unitSt[n][11])+20, cellPosY(unitSt[n][12])+20);
								attachChild((IEntity)itemList.get(buttonNum));
								buttonNum++;
								if(itemListMax<buttonNum){
									itemListMax=buttonNum;
								}
							}
						}
						deathOKorNG=true;//一回も入ってなければ音処理走らない
					}
				}
				if(deathOKorNG==true){//エフェクト表示してたらSE
					faintSound.play();	
				}
			}
			});
			registerUpdateHandler(handlerBattleEffect2);
			handlerBattleEffect3 = new TimerHandler(duration + 1.5f/(float)battleSpeed, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){			
				//アイテム移動
				if(buttonNum!=0){
					float itemMoveDuration=0.5f/(float)battleSpeed;
					for(int n=0; n<buttonNum; n++){
						// Each item scales up to 2 in half the move time while rising 64 px.
						ParallelEntityModifier ipem=new ParallelEntityModifier
								(new ScaleModifier(itemMoveDuration/2, 1.0f, 2.0f)
								,new MoveModifier(itemMoveDuration
										,itemList.get(n).getX(),itemList.get(n).getX()
										,itemList.get(n).getY(),itemList.get(n).getY()-64));
						itemList.get(n).registerEntityModifier(ipem);
					}
					itemGetSound.play();
					// Items are detached and buttonNum is reset before attackAfterProcess. Each
					// branch calls attackAfterProcess once per attack.
					handlerItemDrop = new TimerHandler(itemMoveDuration, new ITimerCallback(){
						public void onTimePassed(final TimerHandler pTimerHandler){	
							for(int n=0; n<buttonNum; n++){
								itemList.get(n).detachSelf();
							}
							buttonNum=0;
							attackAfterProcess();
						}
					});	
					registerUpdateHandler(handlerItemDrop);
				}else{
					attackAfterProcess();
				}
			}
			});
			registerUpdateHandler(handlerBattleEffect3);

		}
		
		}
	}
}
