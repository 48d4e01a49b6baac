/*
 * Names the four traders; id() gives the path that XivTradeManager pairs with the xiv_flavor
 * namespace to find each trader's trade file.
 */
package com.selbetra.flavorxiv.customtrade;

public enum TraderKind {
    CRYSTALING_WAY("crystaling_way"),
    WICKED_THUNDER("wicked_thunder"),
    HONEY_B_LOVELY("honey_b_lovely"),
    MOG_TRADER("mog_trader");

    private final String id;

    TraderKind(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
