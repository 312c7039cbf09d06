/*
 * Per-civilization game data; it only holds the personality values that AI_Style reads.
 */
package age.of.civilizations2.jakowski.lukasz;

class Civilization_GameData {
    protected Civilization_Personality civPersonality = new Civilization_Personality();
}
