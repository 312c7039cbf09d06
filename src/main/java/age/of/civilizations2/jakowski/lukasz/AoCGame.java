/*
 * libGDX listener that holds the link handler; its create replaces the global CFG.game with a new,
 * empty Game.
 */
package age.of.civilizations2.jakowski.lukasz;

import com.badlogic.gdx.ApplicationAdapter;

class AoCGame extends ApplicationAdapter {
    protected final AndroidLinkHandler androidLinkHandler;

    protected AoCGame(AndroidLinkHandler androidLinkHandler) {
        this.androidLinkHandler = androidLinkHandler;
    }

    @Override
    public void create() {
        CFG.game = new Game();
    }
}
