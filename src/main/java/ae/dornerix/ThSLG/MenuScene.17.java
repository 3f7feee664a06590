package ae.dornerix.ThSLG;

import java.util.ArrayList;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
    private ButtonSprite buttonEtc1;
    private ButtonSprite buttonEtc2;
    private ArrayList<ButtonSprite> buttonList;
    private ArrayList<Sprite> shadowList;
    private Sprite titleBox;
    private Text titleBoxText;
    private Sprite tmpSprite;
    private int buttonNum;

    private void menuPartyListClose() {
        titleBox.detachSelf();
        titleBoxText.detachSelf();
        tmpSprite.detachSelf();
        // buttonList and shadowList must each hold at least buttonNum entries; index i pairs a
        // button with its shadow.
        for (int i = 0; i < buttonNum; i++) {
            shadowList.get(i).detachSelf();
            // Restore full opacity so the button is opaque if attached again.
            buttonList.get(i).setAlpha(1f);
            buttonList.get(i).detachSelf();
            // Detaching does not remove a touch area, so a detached button would still receive
            // touches.
            unregisterTouchArea(buttonList.get(i));
        }
        buttonEtc1.detachSelf();
        unregisterTouchArea(buttonEtc1);
        buttonEtc2.detachSelf();
        unregisterTouchArea(buttonEtc2);
    }
}
