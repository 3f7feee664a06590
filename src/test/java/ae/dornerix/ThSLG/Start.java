/*
 * Builds a Game with no prepared save and prints the class of the scene it lands on and every text
 * shown.
 */
package ae.dornerix.ThSLG;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The start: `mvn -B test -Dtest=Start` runs the launcher activity and prints the scene on screen and its texts. */
@RunWith(GameTestRunner.class)
public class Start {

	@Test
	public void start() {
		Game game = new Game();
		System.out.println("Scene: " + game.scene().getClass().getSimpleName());
		for (String text : game.texts()) {
			System.out.println("Text: " + text);
		}
	}
}
