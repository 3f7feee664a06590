package ae.dornerix.ThSLG;

import java.util.ArrayList;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener,
        ButtonSprite.OnClickListener {

    private int         battleSpeed;

    private boolean     autoBattleFlg;

    private int         battleMode;

    private int[][]     movePossibleList;
    private int[][]     attackPossibleList;

    private int         cellFrameNum;
    private int         cellFrameMax;
    private ArrayList<Sprite>    cellFrame;
    private Sprite      cellSelected;

    private ArrayList<AnimatedSprite> unitImg;

    private Sound       canceledSound;

    private int[][]     unitSt;
    // 5:unitImg No
    // 11:マスのX座標
    // 12:マスのY座標
    // 13:残り行動回数

    private int         usNo;
    private int         targetUs;
    private int         turnSide;   // 0:1P, 1:2P

    private int       moveRewindUs;
    private int       moveRewindX;
    private int       moveRewindY;

    TimerHandler      handlerUnitMove;

    // ***************************************************************************
    // FUNCTION:     getUnitStNo
    // DO :         UserのPositionからunitStのNoを出す
    // RETURN:      int
    // ***************************************************************************
    private int getUnitStNo( int us_x, int us_y )
    {
        int i;
        // unitSt has 100 rows; rows whose column 1 is 0 are skipped as empty. The first match
        // wins, and -1 means no unit is on that cell.
        for( i = 0; i < 100; i++ )
        {
            if( unitSt[i][1] == 0 ) continue;
            if( unitSt[i][11] == us_x
                    && unitSt[i][12] == us_y ) return i;
            
        }
        return -1;
    }
    
 //移動キャンセルメソッド
    public void moveRewind() {
        // Only when a move was recorded (slot not -1) and the scene is idle in 1001.
        if( moveRewindUs >= 0 && battleMode == 1001 )
        {
            battleMode = 1016;
            unitSt[ moveRewindUs ][ 11 ] = moveRewindX;
            unitSt[ moveRewindUs ][ 12 ] = moveRewindY;
            // Gives back the action the move used.
            unitSt[ moveRewindUs ][ 13 ] ++;
            moveRewindUs = -1;
            moveRewindX  = -1;
            moveRewindY  = -1;
            battleMode = 1001;
        }
        
    }
    
    private boolean equipCehck( int _ITEMID, int _US )
    {
        int i;
        // Columns 16 to 19 inclusive, four slots.
        for( i = 16; i <= 19; i++ )
        {
            if( unitSt[_US][i] == _ITEMID )
            {
                return true;
            }
        }
        return false;
    }
    
    private void movePossibleCellOpen()
    {
        int i;
        int j;
        int k = cellFrameNum;
        
        movePossibleListCreate( );
        attackPossibleListCreate( );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                // Move frames win, so a cell that is both movable and attackable shows only the
                // move frame.
                if( movePossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k,getBaseActivity().getResourceUtil().getSprite(
                            "battle/moveFrame.png" ));
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                }
                else if( attackPossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k,getBaseActivity().getResourceUtil().getSprite(
                            "battle/attackFrame.png" ) );
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                }
            }
        }
        // cellFrameNum counts attached frames for cellFrameClose; cellFrameMax keeps the highest
        // count seen.
        cellFrameNum = k;
        
        if( cellFrameMax < cellFrameNum )
        {
            cellFrameMax = cellFrameNum;
        }

        controlButtonClose( );
        controlButtonOpen( false, false );
    }
    
    /**
     * The move list is rebuilt for usNo before checking, so the frames shown and the check agree.
     */
    private void moveExe( int x, int y )
    {
        battleMode = 1012;
        cellFrameClose( );
        movePossibleListCreate( );
        
        if( movePossibleCheck( x, y ) == true )
        {
        	battleMode = 1013;
            unitMoveSet( x, y );
            battleMode = 1014;
        }
        else
        {
            attackPossibleListCreate( );
            if( attackPossibleCheck( x, y ) == true )
            {
                battleMode = 1023;
                // An attack from this step uses one action before the attack runs.
                unitActAfter();
                attackExe( x, y, true );
            }
            else
            {
                moveCancell( );
            }
        }

        
    }
    
    private void moveCancell( )
    {

        canceledSound.play();
        // With usNo at -1 the list builders must not run until a unit is chosen again, since they
        // index unitSt[usNo].
        usNo = -1;
        controlButtonClose( );
        controlButtonOpen( true, true );
        battleMode = 1001;
    }
    
    private boolean movePossibleCheck( int x, int y )
    {
        // Off the 15 by 7 grid gives false instead of an index error.
        if( x < 0 ) return false;
        if( y < 0 ) return false;
        if( 15 <= x ) return false;
        if( 7 <= y ) return false;
        return ( movePossibleList[x][y] > 0 );
    }
    
    private void movePossibleListCreate( )
    {
        int i;
        int j;
        int k;
        int usMp = tmpMoveCheck( unitSt[usNo][8] );
        int usX = unitSt[usNo][11];
        int usY = unitSt[usNo][12];
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                movePossibleList[i][j] = -1;
            }
        }
        // Starting at usMp + 1 lets exactly usMp steps land on values above 0; with usMp 2 the
        // origin gets 3, one step away 2, two steps 1, three steps 0.
        movePossibleListCheckLoop( usX, usY, usMp + 1 );
        
        // Any cell holding a live unit is set to 0, so a unit can pass through friends but never
        // stop on an occupied cell.
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( movePossibleList[i][j] <= 0 ) continue;
                for( k = 0; k < 100; k++ )
                {
                    if( unitSt[k][1] == 0  ) continue;
                    if( unitSt[k][11] == i
                            && unitSt[k][12] == j )
                    {
                        movePossibleList[i][j] = 0;
                        break;
                    }
                }
            }
        }
        
        // 移動制限パーツあれば, 制限範囲エリアを0にする X>
        for( k = 0; k < 100; k++ )
        {
            // While turnSide is 0, a side-0 unit with code 90011 zeroes every column to its right,
            // whatever was reached.
            if( turnSide == 0 && unitSt[k][0] == 0 )
            {
                if( unitSt[k][21] == 90011 )
                {
                    for( i = unitSt[k][11] + 1; i < 15; i++ )
                    {
                        for( j = 0; j < 7; j++ )
                        {
                            movePossibleList[i][j] = 0;
                        }
                    }
                }
            }
        }

        // Set last so the unit's own cell, cleared above as occupied, still counts as a legal move
        // that keeps it in place.
        movePossibleList[unitSt[usNo][11]][unitSt[usNo][12]] = 1;

    }
    
    /**
     * Flood fill where k is the steps left on arrival; a cell holding a unit of the other side (0
     * versus nonzero in column 0) is stored as 0 and spreads no further.
     */
    private void movePossibleListCheckLoop( int i, int j, int k )
    {
        int k2;

        for( k2 = 0; k2 < 100; k2++ )
        {
            if( unitSt[k2][1] == 0 ) continue;
            if( unitSt[k2][11] == i
                    && unitSt[k2][12] == j )
            {
                if( ( unitSt[usNo][0] != 0 && unitSt[k2][0] == 0 )
                        ||( unitSt[usNo][0] == 0 && unitSt[k2][0] != 0 ) )
                {
                    k = 0;
                }
                break;
            }
        }
        // Each cell ends up holding the most steps left by any path, because a neighbour is only
        // revisited when reached with more steps than it already records.
        movePossibleList[i][j] = k;
        if( k <= 0 ) return;

        if( j - 1 >= 0 ) 
            if( movePossibleList[i][j-1] < k )
                movePossibleListCheckLoop( i,       j - 1,  k - 1 );
        if( i + 1 < 15 ) 
            if( movePossibleList[i+1][j] < k )
                movePossibleListCheckLoop( i + 1,   j,      k - 1 );
        if( i - 1 >= 0 )
            if( movePossibleList[i-1][j] < k )
                movePossibleListCheckLoop( i - 1,   j,      k - 1 );
        if( j + 1 < 7 )
            if( movePossibleList[i][j+1] < k )
                movePossibleListCheckLoop( i,       j + 1,  k - 1 );
    }
    
    private void attackPossibleCellOpen()
    {
        int i;
        int j;
        int k = unitSt[usNo][9];
        k = tmpRangeCheck( k );
        k = cellFrameNum;
        
        attackPossibleListCreate( );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( attackPossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k, getBaseActivity().getResourceUtil().getSprite(
                            "battle/attackFrame.png" ) );
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                    // Marks that at least one target exists; when none was found the selection is
                    // dropped and play returns to 1001.
                    battleMode = 1021;
                }
            }
        }
        cellFrameNum = k;
        
        if( cellFrameMax < cellFrameNum )
        {
            cellFrameMax = cellFrameNum;
        }
        
        if( battleMode != 1021 )
        {
            cellFrameClose( );
            usNo = -1;
            controlButtonClose( );
            controlButtonOpen( true, true );
            battleMode = 1001;
        }
    }
    
    private boolean attackPossibleCheck( int x, int y )
    {
        if( x < 0 ) return false;
        if( y < 0 ) return false;
        if( 15 <= x ) return false;
        if( 7 <= y ) return false;
        return ( attackPossibleList[x][y] > 0 );
    }
    
    private void attackPossibleListCreate( )
    {
        int i;
        int j;
        int k;

        int usX = unitSt[usNo][11];
        int usY = unitSt[usNo][12];
        int usAR = unitSt[usNo][9];
        usAR = tmpRangeCheck( usAR );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                attackPossibleList[i][j] = -1;
            }
        }
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( i == usX 
                        && j == usY ) continue;
                // Manhattan range; with usAR 2 from (3,3), the cell (4,4) is in range and (5,4) is
                // not.
                if( Math.abs( i - usX ) 
                        + Math.abs( j - usY ) 
                        > usAR ) continue;
                // 通常は敵のいるマスのみ攻撃可能
                if( ( 82000 >= unitSt[usNo][21] 
                        || unitSt[usNo][21] >= 83000 )
                        && unitSt[usNo][27] < 2 )
                {
                    for( k = 0; k < 100; k++ )
                    {
                        if( unitSt[k][1] == 0 ) continue;
                        if( unitSt[k][11] == i
                                && unitSt[k][12] == j )
                        {                   
                            if( unitSt[usNo][0] != 0 && unitSt[k][0] == 0
                                    || unitSt[usNo][0] == 0 && unitSt[k][0] != 0 )
                                attackPossibleList[i][j] = 1;
                            break;
                        }
                    }
                }
                else
                {
                    attackPossibleList[i][j] = 1;
                }
            }
        }
        
        // 攻撃制限パーツあれば, 射撃範囲エリアを0にする X>
        for( k = 0; k < 100; k++ )
        {
            if( turnSide == 0 && unitSt[k][0] == 0 )
            {
                if( unitSt[k][21] == 90011 )
                {
                    for( i = unitSt[k][11] + 1; i < 15; i++ )
                    {
                        for( j = 0; j < 7; j++ )
                        {
                            attackPossibleList[i][j] = 0;
                        }
                    }
                }
            }
        }
    }
    
    private void cellFrameClose()
    {
        int i = 0;
        // Detaches only the frames counted as shown; the count is reset so the next open writes
        // from index 0.
        for( i = 0; i < cellFrameNum; i++ )
        {
            cellFrame.get( i ).detachSelf();
        }
        cellFrameNum = 0;
    }

    private int tmpMoveCheck( int mp )
    {
        int k;
        
        // +補正
        for( k = 0; k < 100; k++ )
        {
            // Bounds are exclusive, so 23000 itself adds nothing; 23002 adds 2. Adds come from
            // units whose side does not match turnSide, subtracts from units whose side does.
            if( 23000 < unitSt[k][21] && unitSt[k][21] < 24000 )
            {
                if( turnSide == 0 && unitSt[k][0] != 0 
                        || turnSide == 1 && unitSt[k][0] == 0 )
                    mp += unitSt[k][21] % 1000;
            }
            if( 63000 < unitSt[k][21] && unitSt[k][21] < 64000 )
            {
                if( turnSide == 0 && unitSt[k][0] == 0 
                        || turnSide == 1 && unitSt[k][0] != 0 )
                    mp -= unitSt[k][21] % 1000;
            }
        }

        // Never below 1, so a unit can always reach at least one step.
        if( mp < 1 ) mp = 1;

        return mp;
    }
    
    private int tmpRangeCheck( int ar )
    {
        int k;

        // +補正
        for( k = 0; k < 100; k++ )
        {
            if( 24000 < unitSt[k][21] && unitSt[k][21] < 25000 )
            {
                if( turnSide == 0 && unitSt[k][0] != 0 
                        || turnSide == 1 && unitSt[k][0] == 0 )
                    ar += unitSt[k][21] % 1000;
            }
            if( 64000 < unitSt[k][21] && unitSt[k][21] < 65000 )
            {
                if( turnSide == 0 && unitSt[k][0] == 0 
                        || turnSide == 1 && unitSt[k][0] != 0 )
                    ar -= unitSt[k][21] % 1000;
            }
        }

        // Never below 1, so adjacent cells always stay in range.
        if( ar < 1 ) ar = 1;

        return ar;
        
    }
 
    private void unitMoveSet( int nX, int nY )
    {
        int i;
        int j;

        float moveTime = 0.3f;
        // Speed 3 gives 0.1 s; speeds below 2 keep 0.3 s.
        if( 2 <= battleSpeed ) moveTime = 0.3f / battleSpeed;

        // 移動前状態を保存
        if( turnSide == 0 )
        {
            moveRewindUs = usNo;
            moveRewindX  = unitSt[ usNo ][ 11 ];
            moveRewindY  = unitSt[ usNo ][ 12 ];
        }

        // The old cell is read before the coordinates are overwritten so the animation starts from
        // it.
        i = unitSt[usNo][11];
        j = unitSt[usNo][12];

        unitSt[usNo][11] = nX;
        unitSt[usNo][12] = nY;
        unitImg.get( unitSt[usNo][5] ).registerEntityModifier(
                new MoveModifier(
                        moveTime,
                        cellPosX( i ),
                        cellPosX( unitSt[ usNo ][ 11 ] ),
                        cellPosY( j ),
                        cellPosY( unitSt[ usNo ][ 12 ] ) )
                        );

        cellSelected.setPosition(cellPosX(unitSt[usNo][11]),
                cellPosY(unitSt[usNo][12]));

        // Fires once the animation time has passed, then redraws the units and uses up one action.
        handlerUnitMove = new TimerHandler( moveTime, new ITimerCallback()
        {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler)
            {
                if( turnSide == 0 ) battleMode = 1015;
                else                battleMode = 2003;

                unitImgClose();
                unitImgOpen();
                unitActAfter();

                int AR = tmpRangeCheck( unitSt[ usNo ][ 9 ] );

                
                // 自動戦闘
                if( turnSide == 0 )
                {
                    if( autoBattleFlg == true )
                    {
                        battleMode = 1022;
                        // Auto mode attacks the target when in range; otherwise units coded 82100
                        // or 82007 strike the cell to their right, kept inside the 15 columns by
                        // the x < 14 check.
                        if( Math.abs( unitSt[targetUs][11] - unitSt[usNo][11] 
                               ) + Math.abs( unitSt[targetUs][12] - unitSt[usNo][12] 
                               ) <= AR )
                            attackExe( unitSt[targetUs][11], unitSt[targetUs][12], true );
                        else if ( (unitSt[usNo][21] == 82100
                                || unitSt[usNo][21] == 82007)
                                && unitSt[usNo][11] < 14 )
                            attackExe( unitSt[usNo][11]+1, unitSt[usNo][12], true );
                        else
                        {
                            battleMode = 1001;
                            autoActionLoop( true );
                        }
                    }
                    else
                    {
                        attackPossibleCellOpen();
                    }
                }
                // 敵ターン自動戦闘
                else
                {
                    battleMode = 2004;
                    if( Math.abs( unitSt[targetUs][11] - unitSt[usNo][11] 
                               ) + Math.abs( unitSt[targetUs][12] - unitSt[usNo][12] 
                               ) <= AR )
                            attackExe( unitSt[targetUs][11], unitSt[targetUs][12], true );
                    else if ( ( unitSt[usNo][21] == 82100
                            || unitSt[usNo][21] == 82007)
                            && turnSide == 1
                            && unitSt[usNo][11] > 0 )
                        attackExe( unitSt[usNo][11]-1, unitSt[usNo][12], true );
                    else
                    {
                        battleMode = 2002;
                        autoActionLoop( false );
                    }
                        
                }
            }
        });
        registerUpdateHandler(handlerUnitMove);
    }
    
    private void unitActAfter()
    {
        unitSt[usNo][13]--;
        
        // At zero or fewer actions left the unit is drawn half transparent.
        if ( unitSt[usNo][13] <= 0 )
        {
            unitImg.get( unitSt[usNo][5] ).setAlpha( 0.5f );
        }

    }

}
