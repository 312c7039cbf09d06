/*
 * Prices and pays for development investments. Every change lands on the Civilization fetched from
 * CFG.game, and nothing is kept here.
 */
package age.of.civilizations2.jakowski.lukasz;

class DiplomacyManager {
    // An investment costs the civilization this many move points.
    protected static final int INVEST_MOVE_POINTS = 8;

    /**
     * This is the price of lifting the province's development to the civilization's technology
     * level, never below 0. Example: (0.8 - 0.5) * 100 * 10 economy = 300.
     */
    protected static int invest_MaxDevelopment_Gold(int iProvinceID, int iCivID) {
        // Float arithmetic, then a truncating cast: technology 1.0, development 0.95 and economy
        // 10 give just over 50, so 50. Development above technology gives a negative product,
        // which max turns into 0.
        return Math.max(0, (int)((CFG.game.getCiv(iCivID).getTechnologyLevel() - CFG.game.getProvince(iProvinceID).getDevelopmentLevel()) * 100 * CFG.game.getProvince(iProvinceID).getEconomy()));
    }

    /**
     * This refuses, changing nothing, when the gold is not above 0 or more than the money, the move
     * points are too few, or an investment is already organized in the province.
     */
    protected static boolean investDevelopment(int iProvinceID, int iCivID, int iGold) {
        Civilization civ = CFG.game.getCiv(iCivID);
        if (iGold <= 0 || civ.getMoney() < iGold || civ.getMovePoints() < INVEST_MOVE_POINTS || civ.isInvestOrganized_Development(iProvinceID)) {
            return false;
        }
        // Example: with 100 money and 16 points, gold 10 leaves 90 and 8. Recording the province
        // then makes any repeat call for it fail.
        civ.setMoney(civ.getMoney() - iGold);
        civ.setMovePoints(civ.getMovePoints() - INVEST_MOVE_POINTS);
        civ.addInvestOrganized_Development(iProvinceID);
        return true;
    }
}
