/*
 * Defines a plain item whose stacks are capped at 16.
 */
package com.selbetra.flavorxiv.item;

import net.minecraft.world.item.Item;

public class LetterPaperItem extends Item {
    public LetterPaperItem(Properties properties) {
        super(properties.stacksTo(16));
    }
}
