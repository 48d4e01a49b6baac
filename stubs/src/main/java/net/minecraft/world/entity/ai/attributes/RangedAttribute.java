// Stand-in for Minecraft 1.21.1 RangedAttribute, not served by a reachable registry.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    /**
     * Lacks Minecraft's throw for a minimum above the maximum or a default outside them.
     */
    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue; this.maxValue = maxValue;
    }

    @Override public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Math.clamp(value, minValue, maxValue); }
}
