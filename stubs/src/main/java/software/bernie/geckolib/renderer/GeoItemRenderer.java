// Stand-in for GeckoLib 4 GeoItemRenderer: not served by a reachable registry; holds only the members this mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.animatable.GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements software.bernie.geckolib.renderer.GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;
    protected ItemStack currentItemStack;

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public T getAnimatable() { return animatable; }

    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.animatable = (T) stack.getItem();
        this.currentItemStack = stack;
        Minecraft minecraft = Minecraft.getInstance();
        defaultRender(poseStack, animatable, bufferSource, null, null, 0.0F,
                minecraft == null ? 0.0F : minecraft.getTimer().getGameTimeDeltaPartialTick(true), packedLight);
    }
}
