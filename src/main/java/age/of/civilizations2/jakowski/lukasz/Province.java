/*
 * Fixed snapshot of one province, read by the AI and by investment pricing: occupation, stability,
 * revolutionary risk, development, danger, economy and population. Values are set once in the
 * constructor and never range-checked.
 */
package age.of.civilizations2.jakowski.lukasz;

class Province {
    private final boolean bOccupied;
    private final float fProvinceStability;
    private final float fRevolutionaryRisk;
    private final float fDevelopmentLevel;
    private final int iDangerLevel;
    private final int iEconomy;
    private final Province_Population populationData;

    /**
     * Stability and revolutionary risk are from 0 to 1.
     */
    protected Province(boolean bOccupied, float fProvinceStability, float fRevolutionaryRisk, float fDevelopmentLevel, int iDangerLevel, int iEconomy, int iPopulation) {
        this.bOccupied = bOccupied;
        this.fProvinceStability = fProvinceStability;
        this.fRevolutionaryRisk = fRevolutionaryRisk;
        this.fDevelopmentLevel = fDevelopmentLevel;
        this.iDangerLevel = iDangerLevel;
        this.iEconomy = iEconomy;
        // Only the raw count is kept, in a Province_Population created here.
        this.populationData = new Province_Population(iPopulation);
    }

    protected boolean isOccupied() {
        return bOccupied;
    }

    protected float getProvinceStability() {
        return fProvinceStability;
    }

    protected float getRevolutionaryRisk() {
        return fRevolutionaryRisk;
    }

    protected float getDevelopmentLevel() {
        // DiplomacyManager prices an investment by the gap up to the civilization's technology
        // level; at or above that level the price is 0.
        return fDevelopmentLevel;
    }

    protected int getDangerLevel() {
        return iDangerLevel;
    }

    protected int getEconomy() {
        // Scales that price: with economy 10, each 0.1 of missing development costs 100 gold.
        return iEconomy;
    }

    protected Province_Population getPopulationData() {
        return populationData;
    }
}
