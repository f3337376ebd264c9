// Stand-in for Minecraft's GossipType.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType {
    /**
     * Lacks Minecraft's other types.
     */
    MAJOR_NEGATIVE(-5), MINOR_NEGATIVE(-1);

    public final int weight;

    GossipType(int weight) { this.weight = weight; }
}
