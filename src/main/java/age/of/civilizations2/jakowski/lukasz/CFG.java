/*
 * Global state: the current Game that every class reads through CFG.game, and one Random shared by
 * all callers.
 */
package age.of.civilizations2.jakowski.lukasz;

import java.util.Random;

class CFG {
    protected static Game game;
    protected static Random oR = new Random();

    /**
     * This prints the trace instead of logging it, since the game model also runs outside Android.
     */
    protected static void exceptionStack(Throwable e) {
        e.printStackTrace();
    }
}
