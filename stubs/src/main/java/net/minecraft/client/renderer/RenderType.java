// Stand-in for Minecraft 1.21.1 RenderType, not served by a reachable registry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    /**
     * This keeps only the name and the two actions, dropping the format, mode, buffer size and
     * both flags that Minecraft's render type stores.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture, false); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return entity("entity_translucent", texture, true); }

    /**
     * A new render type is built on every call, without shader or lightmap shards; Minecraft
     * caches one per texture and includes both.
     */
    private static RenderType entity(String name, ResourceLocation texture, boolean translucent) {
        CompositeState.CompositeStateBuilder state = CompositeState.builder().setTextureState(new TextureStateShard(texture, false, false));
        if (translucent) state.setTransparencyState(TRANSLUCENT_TRANSPARENCY);
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, translucent,
                state.setCullState(NO_CULL).setOverlayState(OVERLAY).createCompositeState(true));
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::setupRenderState), () -> state.states.forEach(RenderStateShard::clearRenderState));
            this.state = state;
        }

        @Override
        public String toString() { return "RenderType[" + name + ":" + state + "]"; }
    }

    protected static final class CompositeState {
        final List<RenderStateShard> states;
        final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) { this.states = List.copyOf(states); this.outline = outline; }
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        @Override
        public String toString() { return "CompositeState[" + states + ", outline=" + outline + "]"; }

        public static final class CompositeStateBuilder {
            private final Map<String, RenderStateShard> states = new LinkedHashMap<>();

            private CompositeStateBuilder add(String slot, RenderStateShard shard) { states.put(slot, shard); return this; }
            public CompositeStateBuilder setShaderState(ShaderStateShard shard) { return add("shader", shard); }
            public CompositeStateBuilder setTextureState(EmptyTextureStateShard shard) { return add("texture", shard); }
            public CompositeStateBuilder setTransparencyState(TransparencyStateShard shard) { return add("transparency", shard); }
            public CompositeStateBuilder setCullState(CullStateShard shard) { return add("cull", shard); }
            public CompositeStateBuilder setDepthTestState(DepthTestStateShard shard) { return add("depthtest", shard); }
            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard shard) { return add("writemask", shard); }
            public CompositeStateBuilder setOverlayState(OverlayStateShard shard) { return add("overlay", shard); }
            /**
             * Only the shards that were set are kept, in first-set order, while Minecraft's state
             * always holds every kind and uses defaults for unset ones.
             */
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(List.copyOf(states.values()), outline); }
        }
    }
}
