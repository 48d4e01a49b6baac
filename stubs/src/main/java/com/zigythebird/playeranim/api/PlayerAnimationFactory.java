// Stand-in for PlayerAnimationLib PlayerAnimationFactory, not served by a reachable registry.
package com.zigythebird.playeranim.api;

import com.zigythebird.playeranimcore.animation.layered.IAnimation;
import java.util.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(AbstractClientPlayer player);

    final class FactoryHolder {
        private final Map<ResourceLocation, Entry> factories = new LinkedHashMap<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.put(id, new Entry(priority, factory));
        }

        public List<IAnimation> createAnimations(AbstractClientPlayer player) {
            List<Entry> entries = new ArrayList<>(factories.values());
            entries.sort(Comparator.comparingInt(Entry::priority));
            List<IAnimation> layers = new ArrayList<>();
            for (Entry entry : entries) {
                IAnimation layer = entry.factory().invoke(player);
                if (layer != null) layers.add(layer);
            }
            return layers;
        }

        private record Entry(int priority, PlayerAnimationFactory factory) {}
    }
}
