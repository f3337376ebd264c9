// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc.villager;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager {

    public int hurtTime;
    private float health = 20.0F;
    private Player lastHurtByMob;
    private final Level level;
    private final VillagerData villagerData;
    private final Map<GossipType, Map<Player, Integer>> gossips = new EnumMap<>(GossipType.class);
    private final Brain brain = new Brain();
    private final MerchantOffer[] offers;

    public record VillagerData(Holder<VillagerProfession> profession) {}

    public static class Brain extends EnumMap<MemoryModuleType, Player> {
        Brain() { super(MemoryModuleType.class); }
        public void eraseMemory(MemoryModuleType type) { remove(type); }
    }

    public Villager(Level level, VillagerProfession profession, MerchantOffer... offers) {
        this.level = level;
        this.villagerData = new VillagerData(new Holder<>(profession));
        this.offers = offers;
    }

    public void tick() { if (hurtTime > 0) hurtTime--; }

    /**
     * Unlike Minecraft, there is no invulnerability window, armour or death: health simply drops,
     * even below zero.
     */
    public void hurt(Player player, float amount) {
        health -= amount;
        hurtTime = 10;
        lastHurtByMob = player;
        brain.put(MemoryModuleType.HURT_BY, player);
        brain.put(MemoryModuleType.HURT_BY_ENTITY, player);
        gossips.computeIfAbsent(GossipType.MINOR_NEGATIVE, type -> new HashMap<>()).merge(player, 25, Integer::sum);
    }

    public void startTrading(Player player) { updateSpecialPrices(player); }

    private void updateSpecialPrices(Player player) {
        int reputation = 0;
        for (GossipType type : gossips.keySet()) reputation += type.weight * gossips.get(type).getOrDefault(player, 0);
        // Overwrites each offer's discount rather than adding to it, and uses a fixed 0.05
        // multiplier instead of Minecraft's per-offer one.
        for (MerchantOffer offer : offers) offer.setSpecialPriceDiff(-(int) Math.floor(reputation * 0.05F));
    }

    public void heal(float amount) { health = Math.min(getMaxHealth(), health + amount); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return 20.0F; }
    public Level level() { return level; }
    public VillagerData getVillagerData() { return villagerData; }
    public double getX() { return 0.0; }
    public double getY() { return 64.0; }
    public double getZ() { return 0.0; }
    public Map<GossipType, Map<Player, Integer>> getGossips() { return gossips; }
    public Brain getBrain() { return brain; }
    public Player getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(Player player) { lastHurtByMob = player; }
}
