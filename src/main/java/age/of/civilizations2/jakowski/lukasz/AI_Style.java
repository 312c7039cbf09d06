/*
 * Reads a civilization's money reserve from its personality. An unknown id throws.
 */
package age.of.civilizations2.jakowski.lukasz;

class AI_Style {
    protected static long getMoney_MinReserve(int iCivID) {
        return CFG.game.getCiv(iCivID).civGameData.civPersonality.MONEY_MIN_RESERVE;
    }
}
