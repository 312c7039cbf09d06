/*
 * Holds one province's population as an int fixed at construction.
 */
package age.of.civilizations2.jakowski.lukasz;

class Province_Population {
    private final int iPopulation;

    protected Province_Population(int iPopulation) {
        this.iPopulation = iPopulation;
    }

    protected int getPopulation() {
        return iPopulation;
    }
}
