/*
 * Base for a subclass that builds for a civilization and reports its money. Each construction
 * reseeds the one shared CFG.oR.
 */
package age.of.civilizations2.jakowski.lukasz;

abstract class AI_Build {
    // A divisor, like iMaxPop, so it is never zero.
    protected int iMaxDangerLevel = 1;

    /**
     * The seed is given to CFG.oR, so one seed replays an AI's choices.
     */
    protected AI_Build(int iCivID, long lSeed) {
        CFG.oR.setSeed(lSeed);
    }

    protected abstract boolean build(int iCivID, int depth, boolean built);

    protected abstract long getMoney(int iCivID);
}
