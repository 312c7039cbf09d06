/*
 * Owns every civilization and province in two lists whose indices are their ids. Ids are handed
 * out in the order things are added, and since nothing is removed they are never reused.
 */
package age.of.civilizations2.jakowski.lukasz;

import java.util.ArrayList;
import java.util.List;

class Game {
    private final List<Civilization> lCivs = new ArrayList<>();
    private final List<Province> lProvinces = new ArrayList<>();

    /**
     * An id that the game doesn't hold throws IndexOutOfBoundsException.
     */
    protected Civilization getCiv(int iCivID) {
        return lCivs.get(iCivID);
    }

    protected Province getProvince(int iProvinceID) {
        return lProvinces.get(iProvinceID);
    }

    /**
     * @return the new civilization's id
     */
    protected int addCiv(Civilization civ) {
        lCivs.add(civ);
        return lCivs.size() - 1;
    }

    /**
     * The province goes to the civilization iCivID.
     * @return the new province's id
     */
    protected int addProvince(int iCivID, Province province) {
        // The id is read before adding, so it equals the new index. An unknown iCivID throws at
        // getCiv only after the province is already stored.
        int iProvinceID = lProvinces.size();
        lProvinces.add(province);
        getCiv(iCivID).addProvince(iProvinceID);
        return iProvinceID;
    }
}
