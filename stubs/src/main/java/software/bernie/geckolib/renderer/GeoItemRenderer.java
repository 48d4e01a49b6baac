// Stand-in for GeckoLib 4 GeoItemRenderer, not served by a reachable registry.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends Item & software.bernie.geckolib.animatable.GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The stack and display context are dropped, so every context renders alike, whereas
        // GeckoLib keeps the stack and gives GUI slots their own path.
        this.animatable = (T) stack.getItem();
        Minecraft minecraft = Minecraft.getInstance();
        defaultRender(poseStack, animatable, bufferSource, null, null, 0.0F,
                minecraft == null ? 0.0F : minecraft.getTimer().getGameTimeDeltaPartialTick(true), packedLight);
    }
}
