// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.net.URI;

import net.minecraft.world.entity.npc.villager.VillagerProfession;

public class BuiltInRegistries {

    /**
     * Gives a bare key such as farmer, without Minecraft's minecraft namespace.
     */
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = value -> URI.create(value.name().toLowerCase());

    public interface Registry<T> {
        URI getKey(T value);
    }
}
