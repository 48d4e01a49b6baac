// Stand-in for Minecraft 1.21.1 RenderStateShard, not served by a reachable registry.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected static final ShaderStateShard RENDERTYPE_ENTITY_TRANSLUCENT_EMISSIVE_SHADER = new ShaderStateShard("rendertype_entity_translucent_emissive");
    protected static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency");
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard CULL = new CullStateShard(true);
    protected static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=");
    protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);
    protected static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() { setupState.run(); }
    public void clearRenderState() { clearState.run(); }

    @Override
    public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        /**
         * The supplier is ignored and setup does nothing, whereas Minecraft's shard makes that
         * shader the active one on setup.
         */
        public ShaderStateShard(java.util.function.Supplier<ShaderInstance> shader) { super("shader", () -> {}, () -> {}); }
        ShaderStateShard(String vanillaName) { super("shader[" + vanillaName + "]", () -> {}, () -> {}); }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        EmptyTextureStateShard(List<ResourceLocation> textures) { super("texture" + textures, () -> {}, () -> {}); }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        /**
         * Blur and mipmap are ignored and nothing is bound, whereas Minecraft binds this texture
         * and sets its filtering on setup.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super(List.of(texture)); }
    }

    public static class MultiTextureStateShard extends EmptyTextureStateShard {
        MultiTextureStateShard(List<ResourceLocation> textures) { super(textures); }
        public static Builder builder() { return new Builder(); }

        public static final class Builder {
            private final List<ResourceLocation> textures = new ArrayList<>();

            public Builder add(ResourceLocation texture, boolean blur, boolean mipmap) { textures.add(texture); return this; }
            public MultiTextureStateShard build() { return new MultiTextureStateShard(textures); }
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        /**
         * This takes only a name, so setup and clear do nothing, whereas Minecraft's constructor
         * also takes the blending setup and clear actions.
         */
        public TransparencyStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super("cull[" + cull + "]", () -> {}, () -> {}); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String function) { super("depth_test[" + function + "]", () -> {}, () -> {}); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask[color=" + color + ",depth=" + depth + "]", () -> {}, () -> {}); }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(boolean overlay) { super("overlay[" + overlay + "]", () -> {}, () -> {}); }
    }
}
