// Stand-in for Minecraft's MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

public enum MemoryModuleType {
    HURT_BY, HURT_BY_ENTITY
}
