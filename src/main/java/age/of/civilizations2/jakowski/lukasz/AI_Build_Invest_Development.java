/*
 * Picks provinces of one civilization for development investment and spends gold on them. The
 * constructor filters the civilization's provinces once into a candidate list. While doing so it
 * records the largest population and the largest danger level among the candidates, and the score
 * later divides by both. build takes the highest-scoring candidate and invests in it. If gold and
 * move points remain, it drops that province and recurses for further investments. getMoney holds
 * back a randomly scaled share of the minimum reserve.
 */
package age.of.civilizations2.jakowski.lukasz;

import java.util.ArrayList;
import java.util.List;

class AI_Build_Invest_Development  extends AI_Build {
    private List<Integer> lProvincesToInvest = new ArrayList<>();

    /**
     * Random factor applied to the minimum money reserve; with BUILD_RESRVE_RAND 20 it lands
     * between 0.80 and 0.99.
     */
    private float fReserve = 1;

    /**
     * Starts at 1 so it is never below 1, whatever the candidates' populations are.
     */
    private int iMaxPop = 1;

    protected AI_Build_Invest_Development(final int iCiv, long lSeed){
        super(iCiv,lSeed);
        fReserve = 1-(float)CFG.game.getCiv(iCiv).civGameData.civPersonality.BUILD_RESRVE_RAND/100 + (float)CFG.oR.nextInt(CFG.game.getCiv(iCiv).civGameData.civPersonality.BUILD_RESRVE_RAND)/100;
        try{
            for(int iProvince = 0; iProvince < CFG.game.getCiv(iCiv).getNumOfProvinces(); iProvince++){
                // A candidate must not be occupied, must have stability above the minimum and
                // revolutionary risk at most the maximum, and must have no development investment
                // already organised. Its development must also be under 95% of the technology
                // level; for example, development 0.5 at technology 1.0 gives 0.5 and qualifies.
                if(!CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).isOccupied() && CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).getProvinceStability()>CFG.game.getCiv(iCiv).civGameData.civPersonality.BUILD_MIN_STABILITY && CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).getRevolutionaryRisk() <= CFG.game.getCiv(iCiv).civGameData.civPersonality.BUILD_MAX_REV_RISK
                        && !CFG.game.getCiv(iCiv).isInvestOrganized_Development(CFG.game.getCiv(iCiv).getProvinceID(iProvince))
                        && CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).getDevelopmentLevel() /  CFG.game.getCiv(iCiv).getTechnologyLevel() < 0.95f){
                    lProvincesToInvest.add(CFG.game.getCiv(iCiv).getProvinceID(iProvince));
                    iMaxDangerLevel = Math.max(iMaxDangerLevel,CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).getDangerLevel());
                    iMaxPop = Math.max(iMaxPop,CFG.game.getProvince(CFG.game.getCiv(iCiv).getProvinceID(iProvince)).getPopulationData().getPopulation());
                }
            }
        }catch (IndexOutOfBoundsException e){
            // An out-of-range index ends the scan and is logged; provinces added before it stay in
            // the list.
            CFG.exceptionStack(e);
        }
    }

    @Override
    protected boolean build(int iCivID, int depth, boolean built) {
        int iBestProvinceNum = -1;
        int iProvince = lProvincesToInvest.size()-1;
        float max = 0;
        // Walks from the end of the list; the first candidate seeds max, and a later one replaces
        // it only if strictly higher, so ties keep the one nearer the end.
        for(;iProvince>=0;iProvince--)
            if(iBestProvinceNum < 0) {
                iBestProvinceNum = lProvincesToInvest.get(iProvince);
                max = getProvinceBuildScore(iCivID,iBestProvinceNum);
            }
            else
                if(getProvinceBuildScore(iCivID,lProvincesToInvest.get(iProvince)) > max){
                    iBestProvinceNum = lProvincesToInvest.get(iProvince);
                    max = getProvinceBuildScore(iCivID,iBestProvinceNum);
                }
        if(iBestProvinceNum >= 0){
            // Spending is capped by the usable gold and by the largest development investment
            // allowed for that province.
            int maxCost = (int)Math.min(getMoney(iCivID), DiplomacyManager.invest_MaxDevelopment_Gold(iBestProvinceNum,iCivID));
            // For example, 30 move points and 25 provinces give min(2, 2) = 2.
            int maxAmbassadors = (int)Math.min(Math.floor(CFG.game.getCiv(iCivID).getMovePoints()/ 12), CFG.game.getCiv(iCivID).getNumOfProvinces()/10);
            // Only at the first level, with more than one ambassador and a successful chance roll,
            // part of the cost is held back. For example, 1000 × (1 − 20/100) = 800, which leaves
            // gold for another round.
            if(DiplomacyManager.investDevelopment(iBestProvinceNum, iCivID, depth == 0 && maxAmbassadors > 1 && CFG.oR.nextInt(100) < CFG.game.getCiv(iCivID).civGameData.civPersonality.BUILD_INVEST_SECOND_INVEST_CHANCE ? (int)(maxCost*(1 - (float)CFG.oR.nextInt(Math.max(2,CFG.game.getCiv(iCivID).civGameData.civPersonality.BUILD_INVEST_SECOND_INVEST_MAX_PERC))/100)):maxCost)){
                if (getMoney(iCivID) > 10 && DiplomacyManager.INVEST_MOVE_POINTS <= CFG.game.getCiv(iCivID).getMovePoints()){
                    int i = lProvincesToInvest.size()-1, number = 0;
                    // Walking backwards keeps indices valid while removing every entry of the
                    // invested province; number counts the candidates left.
                    for(;i>=0;i--)
                        if(lProvincesToInvest.get(i) == iBestProvinceNum)
                            lProvincesToInvest.remove(i);
                        else
                            number++;
                    // The depth limit allows at most five investments per call, and the recursive
                    // result is returned directly.
                    if(number > 0 && depth<4)
                        return build(iCivID, depth+1, true);
                }
                built = true;
            }
        }
        return built;
    }

    @Override
    protected long getMoney(int civID) {
        // For example, 500 gold with a 200 reserve and fReserve 0.9 gives 500 − 180 = 320; below
        // the reserve, nothing is spendable.
        return CFG.game.getCiv(civID).getMoney() < AI_Style.getMoney_MinReserve(civID)? 0 : (long)(CFG.game.getCiv(civID).getMoney() - AI_Style.getMoney_MinReserve(civID) * fReserve);
    }

    /**
     * The score sums weighted terms for relative population, development against technology, and
     * population falling short of economy. That sum is scaled by factors for stability, relative
     * danger, revolutionary risk and development, the last ranging from 0.575 upward.
     */
    protected float getProvinceBuildScore(int civID, int provinceID) {
        return (((float)CFG.game.getProvince(provinceID).getPopulationData().getPopulation()/iMaxPop*CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_INVEST_POP_SCORE
                + CFG.game.getProvince(provinceID).getDevelopmentLevel()/CFG.game.getCiv(civID).getTechnologyLevel()*CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_INVEST_DEVELOPMENT_SCORE
                + (1-Math.min(1,(float)CFG.game.getProvince(provinceID).getPopulationData().getPopulation()/CFG.game.getProvince(provinceID).getEconomy()))*CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_INVEST_POP_ECO_DIFFERENCE_SCORE)
                        * (1- CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_STABILITY_SCORE + CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_STABILITY_SCORE*CFG.game.getProvince(provinceID).getProvinceStability())
                        * (1-CFG.game.getCiv(civID).civGameData.civPersonality.BUILD_DANGER_SCORE*CFG.game.getProvince(provinceID).getDangerLevel()/iMaxDangerLevel)
                        * (1-CFG.game.getProvince(provinceID).getRevolutionaryRisk())
                        * (0.10f*CFG.game.getProvince(provinceID).getDevelopmentLevel()/CFG.game.getCiv(civID).getTechnologyLevel()+0.575f))
                ;
    }
}
