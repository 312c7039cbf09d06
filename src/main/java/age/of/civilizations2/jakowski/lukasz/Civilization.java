/*
 * Mutable state of one civilization: money, move points, a fixed technology level, its province
 * ids, and the ids of provinces with an organized development investment. Game.addProvince fills
 * the first list. DiplomacyManager.investDevelopment spends money and points and fills the second.
 * No setter or adder here checks values, ids or duplicates.
 */
package age.of.civilizations2.jakowski.lukasz;

import java.util.ArrayList;
import java.util.List;

class Civilization {
    protected Civilization_GameData civGameData = new Civilization_GameData();

    private long lMoney;
    private int iMovePoints;
    private float fTechnologyLevel;
    private final List<Integer> lProvinces = new ArrayList<>();
    // The provinces in which a development investment is organized.
    private final List<Integer> lInvestsOrganized_Development = new ArrayList<>();

    protected Civilization(long lMoney, int iMovePoints, float fTechnologyLevel) {
        this.lMoney = lMoney;
        this.iMovePoints = iMovePoints;
        this.fTechnologyLevel = fTechnologyLevel;
    }

    protected long getMoney() {
        return lMoney;
    }

    protected void setMoney(long lMoney) {
        this.lMoney = lMoney;
    }

    protected int getMovePoints() {
        return iMovePoints;
    }

    protected void setMovePoints(int iMovePoints) {
        this.iMovePoints = iMovePoints;
    }

    protected float getTechnologyLevel() {
        return fTechnologyLevel;
    }

    protected int getNumOfProvinces() {
        return lProvinces.size();
    }

    /**
     * i is a position in this civilization's own list, not a province id; outside 0..size-1 it
     * throws IndexOutOfBoundsException.
     */
    protected int getProvinceID(int i) {
        return lProvinces.get(i);
    }

    protected void addProvince(int iProvinceID) {
        lProvinces.add(iProvinceID);
    }

    protected boolean isInvestOrganized_Development(int iProvinceID) {
        // Linear search; the id is boxed, so ids match by value.
        return lInvestsOrganized_Development.contains(iProvinceID);
    }

    protected void addInvestOrganized_Development(int iProvinceID) {
        lInvestsOrganized_Development.add(iProvinceID);
    }
}
