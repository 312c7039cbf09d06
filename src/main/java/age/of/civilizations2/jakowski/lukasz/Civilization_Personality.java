/*
 * Plain mutable defaults, one instance per civilization, with no range checks.
 */
package age.of.civilizations2.jakowski.lukasz;

/**
 * The values that a civilization's AI reads. Stability and revolutionary risk are from 0 to 1,
 * chances and percentages from 0 to 100.
 */
class Civilization_Personality {
    // The money kept in reserve.
    protected long MONEY_MIN_RESERVE = 200;
    // Must stay positive: it is given to Random.nextInt.
    protected int BUILD_RESRVE_RAND = 20;
    /**
     * AI_Build_Invest_DevelopmentTest expects its province at exactly this stability, 0.3, to get
     * no investment.
     */
    protected float BUILD_MIN_STABILITY = 0.3f;
    /**
     * The same test's province at risk 0.6, above this value, gets none.
     */
    protected float BUILD_MAX_REV_RISK = 0.5f;
    protected int BUILD_INVEST_SECOND_INVEST_CHANCE = 35;
    protected int BUILD_INVEST_SECOND_INVEST_MAX_PERC = 30;
    protected float BUILD_INVEST_POP_SCORE = 0.4f;
    protected float BUILD_INVEST_DEVELOPMENT_SCORE = 0.2f;
    protected float BUILD_INVEST_POP_ECO_DIFFERENCE_SCORE = 0.4f;
    protected float BUILD_STABILITY_SCORE = 0.5f;
    protected float BUILD_DANGER_SCORE = 0.5f;
}
