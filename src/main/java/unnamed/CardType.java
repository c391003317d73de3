/*
 * Names each card kind with the string key used in card position configs.
 */
package unnamed;

public enum CardType {
    AD("ad"),
    MAIN_RECOMMEND("mrecommend"),
    COMMON_RECOMMEND("crecommend"),
    ADUNLOCK("adunlock");

    public String value;

    CardType(String value) {
        this.value = value;
    }
}
