/*
 * Checks AI_Build_Invest_Development and DiplomacyManager.investDevelopment on a fresh Game per
 * test, with one civilization of 10001 money, 24 move points and technology 1.0. Each test judges
 * by which provinces end up with an organized investment and what money and points remain.
 */
package age.of.civilizations2.jakowski.lukasz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class AI_Build_Invest_DevelopmentTest {
    private Civilization civ;
    private int iCivID;

    @Before
    public void newGame() {
        CFG.game = new Game();
        civ = new Civilization(10001, 24, 1.0f);
        iCivID = CFG.game.addCiv(civ);
    }

    // Development 0.5 of technology 1.0 with economy 10 takes at most 500 gold.
    private int candidate(float fStability) {
        return CFG.game.addProvince(iCivID, new Province(false, fStability, 0.1f, 0.5f, 0, 10, 5));
    }

    @Test
    public void investsInTheBestCandidatesUntilTheMovePointsRunOut() {
        int occupied = CFG.game.addProvince(iCivID, new Province(true, 1.0f, 0.1f, 0.5f, 0, 10, 5));
        int middle = candidate(0.7f);
        int atMinStability = candidate(0.3f);
        int best = candidate(0.9f);
        int revoltRisk = CFG.game.addProvince(iCivID, new Province(false, 1.0f, 0.6f, 0.5f, 0, 10, 5));
        int worst = candidate(0.5f);
        int developed = CFG.game.addProvince(iCivID, new Province(false, 1.0f, 0.1f, 0.95f, 0, 10, 5));
        int organized = candidate(1.0f);
        // Spends 1 gold and 8 points first, leaving 10000 money and 16 points, enough for exactly
        // two more investments. The AI must then skip this province as already organized.
        assertTrue(DiplomacyManager.investDevelopment(organized, iCivID, 1));

        // Seed 7 fixes CFG.oR's draws, so the run repeats.
        assertTrue(new AI_Build_Invest_Development(iCivID, 7).build(iCivID, 0, false));

        // The two invested provinces have the highest stabilities, 0.9 and 0.7; the one at 0.5 is
        // left out once the points are gone.
        assertTrue(civ.isInvestOrganized_Development(best));
        assertTrue(civ.isInvestOrganized_Development(middle));
        assertFalse(civ.isInvestOrganized_Development(worst));
        // Each differs from a candidate in one value: occupied, stability only equal to the 0.3
        // minimum, risk 0.6, or development 0.95.
        for (int left : new int[]{occupied, atMinStability, revoltRisk, developed}) {
            assertFalse(civ.isInvestOrganized_Development(left));
        }
        assertEquals(10000 - 2 * 500, civ.getMoney());
        assertEquals(0, civ.getMovePoints());
    }

    @Test
    public void moneyUnderTheReserveInvestsNothing() {
        // 150 is below the default reserve of 200.
        civ.setMoney(150);
        int province = candidate(0.9f);

        assertFalse(new AI_Build_Invest_Development(iCivID, 7).build(iCivID, 0, false));

        assertFalse(civ.isInvestOrganized_Development(province));
        assertEquals(150, civ.getMoney());
    }

    @Test
    public void unknownProvinceIsReportedAndTheCandidatesBeforeItStay() {
        int province = candidate(0.9f);
        // 99 is not a province of the Game, so reading it throws IndexOutOfBoundsException.
        civ.addProvince(99);
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        // CFG.exceptionStack prints to System.err, so the stream is captured here; the finally
        // restores it even if the constructor throws.
        System.setErr(new PrintStream(report));
        AI_Build_Invest_Development ai;
        try {
            ai = new AI_Build_Invest_Development(iCivID, 7);
        } finally {
            System.setErr(err);
        }

        assertTrue(report.toString().contains("IndexOutOfBoundsException"));
        // The error is caught, and the province listed before 99 is still invested in.
        assertTrue(ai.build(iCivID, 0, false));
        assertTrue(civ.isInvestOrganized_Development(province));
    }

    @Test
    public void investDevelopmentRefusesWithoutChangingAnything() {
        civ.setMoney(100);
        civ.setMovePoints(16);
        int province = candidate(0.9f);
        int other = candidate(0.9f);

        // Gold 0 is refused, and so is 101, which is over the 100 money. Gold 10 succeeds, then
        // the same province fails again as organized.
        assertFalse(DiplomacyManager.investDevelopment(province, iCivID, 0));
        assertFalse(DiplomacyManager.investDevelopment(province, iCivID, 101));
        assertTrue(DiplomacyManager.investDevelopment(province, iCivID, 10));
        assertFalse(DiplomacyManager.investDevelopment(province, iCivID, 10));
        // One point short of INVEST_MOVE_POINTS.
        civ.setMovePoints(7);
        assertFalse(DiplomacyManager.investDevelopment(other, iCivID, 10));

        assertFalse(civ.isInvestOrganized_Development(other));
        // Only the one accepted call changed anything: money 100-10, and points 16-8 before being
        // set to 7.
        assertEquals(90, civ.getMoney());
        assertEquals(7, civ.getMovePoints());
    }
}
