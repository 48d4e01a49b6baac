/*
 * Holds a fixed set of two trade screen looks. Each constant bundles a background texture, the
 * texture's full size, the panel's width, height and origin values, and nine colours named for
 * button states, border, highlight, shadow, track and text. fromTitleKey picks a theme from a
 * screen's title translation key.
 */
package com.selbetra.flavorxiv.client.screen;

import net.minecraft.resources.ResourceLocation;

/**
 * Centralized texture resources and colors for trade screens.
 */
public enum TradeScreenTheme {
    /**
     * Arguments follow the constructor order; here the panel size equals the texture size, so the
     * whole 286x180 image is drawn.
     */
    HONEY_B_LOVELY(
            "honey_b_lovely_trade",
            286,
            180,
            286,
            180,
            5,
            0,
            0xFFE4AF05,
            0xFFFFD83B,
            0xFFF8C623,
            0xFFCAAA55,
            0xFFBA7B06,
            0xFFFFED77,
            0xFFC99305,
            0xFFB98405,
            0xFF583602
    ),
    /**
     * This texture is 512x256, larger than its 319x186 panel, so the texture size must be passed
     * to blit separately from the panel size.
     */
    CRYSTALING_WAY(
            "crystaling_way_trade",
            512,
            256,
            319,
            186,
            23,
            14,
            0xFF847986,
            0xFFA99AAF,
            0xFFB7A0C5,
            0xFF8A828D,
            0xFF4D4551,
            0xFFF7EFFF,
            0xFF65576C,
            0xFF6D6274,
            0xFF372F3D
    );

    /**
     * Built from the constant's name argument, e.g. "crystaling_way_trade" gives
     * textures/gui/crystaling_way_trade.png in the xiv_flavor namespace.
     */
    public final ResourceLocation texture;
    public final int textureWidth;
    public final int textureHeight;
    public final int width;
    public final int height;
    public final int originX;
    public final int originY;
    /**
     * The colours are packed 0xAARRGGBB; every constant uses full alpha 0xFF.
     */
    public final int button;
    public final int hover;
    public final int selected;
    public final int unavailable;
    public final int border;
    public final int highlight;
    public final int shadow;
    public final int track;
    public final int text;

    TradeScreenTheme(String textureName, int textureWidth, int textureHeight, int width, int height,
                     int originX, int originY, int button, int hover, int selected, int unavailable,
                     int border, int highlight, int shadow, int track, int text) {
        this.texture = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "textures/gui/" + textureName + ".png");
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
        this.button = button;
        this.hover = hover;
        this.selected = selected;
        this.unavailable = unavailable;
        this.border = border;
        this.highlight = highlight;
        this.shadow = shadow;
        this.track = track;
        this.text = text;
    }

    /** Resolves a theme from a screen title translation key; null if none matches. */
    public static TradeScreenTheme fromTitleKey(String titleKey) {
        // Only exact matches of the two title keys resolve; any other key returns null, and a null
        // key throws NullPointerException from the string switch.
        return switch (titleKey) {
            case "gui.xiv_flavor.honey_b_lovely.title" -> HONEY_B_LOVELY;
            case "gui.xiv_flavor.crystaling_way.title" -> CRYSTALING_WAY;
            default -> null;
        };
    }
}
