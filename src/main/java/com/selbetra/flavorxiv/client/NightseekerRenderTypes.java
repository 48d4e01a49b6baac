/*
 * Builds the render types for Nightseeker effects and receives their three shaders. Subclassing
 * RenderType gives access to its protected create method and state shards. Each type's shader
 * shard reads a static field through a supplier, so the types can be built as static constants
 * before any shader exists. register fills those fields as RegisterShadersEvent delivers each
 * shader, and ready reports when all three are set. Ice types bind five textures, stylized types
 * one noise texture, and general effect types another; only CRYSTAL writes depth.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.FlavorFantasyXIV;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

public final class NightseekerRenderTypes extends RenderType {
    public static final ResourceLocation NOISE = ResourceLocation.fromNamespaceAndPath(
        "xiv_flavor", "textures/effect/nightseeker_noise.png");
    /**
     * Set by the register callbacks and null until the matching callback runs.
     */
    private static ShaderInstance shader, stylizedShader, iceShader;
    /**
     * Must stay declared above the STYLIZED_* constants: static initializers run in order and
     * createStylized reads this field, so moving it lower would give them a null texture.
     */
    public static final ResourceLocation STYLIZED_NOISE = ResourceLocation.fromNamespaceAndPath(
        "xiv_flavor", "textures/effect/nightseeker_stylized_noise.png");
    public static final RenderType STYLIZED_ORB = createStylized("nightseeker_stylized_orb", true, true);
    public static final RenderType STYLIZED_GLOW = createStylized("nightseeker_stylized_glow", true, false);
    public static final RenderType STYLIZED_MIST = createStylized("nightseeker_stylized_mist", false, false);
    public static final RenderType ICE_JAVELIN = createIce("nightseeker_ice_javelin", false);
    public static final RenderType ICE_JAVELIN_GLOW = createIce("nightseeker_ice_javelin_glow", true);
    public static final RenderType CRYSTAL = createEffect("nightseeker_crystal", false, true, true);
    public static final RenderType ORB = createEffect("nightseeker_orb", false, false, true);
    public static final RenderType MIST = createEffect("nightseeker_mist", false, false, false);
    public static final RenderType GLOW = createEffect("nightseeker_glow", true, false, false);

    private NightseekerRenderTypes() {
        super("nightseeker_vfx", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
            4096, false, true, () -> {}, () -> {});
    }

    public static void register(RegisterShadersEvent event) throws IOException {
        // The ShaderInstance constructor reads the shader files immediately and throws IOException
        // on failure; each callback only stores the result and logs.
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath(
                "xiv_flavor", "nightseeker_ice"), DefaultVertexFormat.NEW_ENTITY),
            shader -> { iceShader = shader; FlavorFantasyXIV.LOGGER.info("Nightseeker ice javelin shader loaded"); });

        // Loads the stylized effect data from the same resource provider, between the ice and
        // stylized shader registrations.
        NightseekerStylizedEffects.load(event.getResourceProvider());
        event.registerShader(
            new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath(
                "xiv_flavor", "nightseeker_stylized"),
                DefaultVertexFormat.NEW_ENTITY), shader -> {
                    stylizedShader = shader;
                    FlavorFantasyXIV.LOGGER.info("Nightseeker Stylized Projectiles shader loaded");
                });

        event.registerShader(
            new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath(
                "xiv_flavor", "nightseeker_vfx"),
                DefaultVertexFormat.NEW_ENTITY), loaded -> {
                    shader = loaded;
                    FlavorFantasyXIV.LOGGER.info("Nightseeker VFX shader loaded");
                });
    }

    public static boolean ready() { return shader != null && stylizedShader != null && iceShader != null; }

    private static RenderType createIce(String name, boolean additive) {
        RenderStateShard.MultiTextureStateShard.Builder textures =
            RenderStateShard.MultiTextureStateShard.builder();
        // Added in this order, so sampler slots follow it; each texture has blur on and mipmaps
        // off.
        for (String texture : new String[] {"web", "web_warped", "head_gradient",
            "core_gradient", "trail_gradient"}) {
            textures.add(ResourceLocation.fromNamespaceAndPath("xiv_flavor",
                "textures/effect/nightseeker_ice_" + texture + ".png"), true, false);
        }
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
            4096, false, true, CompositeState.builder()
                .setShaderState(new ShaderStateShard(() -> iceShader))
                .setTextureState(textures.build())
                .setTransparencyState(additive ? LIGHTNING_TRANSPARENCY : TRANSLUCENT_TRANSPARENCY)
                .setCullState(CULL)
                .setDepthTestState(LEQUAL_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE)
                .createCompositeState(false));
    }

    private static RenderType createStylized(String name, boolean additive, boolean cull) {
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 4096, false, true,
            CompositeState.builder()
                .setShaderState(new ShaderStateShard(() -> stylizedShader))
                .setTextureState(new TextureStateShard(STYLIZED_NOISE, true, false))
                .setTransparencyState(additive ? LIGHTNING_TRANSPARENCY : TRANSLUCENT_TRANSPARENCY)
                .setCullState(cull ? CULL : NO_CULL).setDepthTestState(LEQUAL_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE).createCompositeState(false));
    }

    private static RenderType createEffect(String name, boolean additive, boolean depth, boolean cull) {
        // The sixth argument is sort-on-upload: types that write depth (only CRYSTAL) are
        // unsorted, while the colour-only ones are sorted. GLOW, for instance, is sorted, additive
        // and unculled.
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 4096, false, !depth,
            CompositeState.builder()
                .setShaderState(new ShaderStateShard(() -> shader))
                .setTextureState(new TextureStateShard(NOISE, true, false))
                .setTransparencyState(additive ? LIGHTNING_TRANSPARENCY : TRANSLUCENT_TRANSPARENCY)
                .setCullState(cull ? CULL : NO_CULL).setDepthTestState(LEQUAL_DEPTH_TEST)
                .setWriteMaskState(depth ? COLOR_DEPTH_WRITE : COLOR_WRITE)
                .createCompositeState(false));
    }
}
