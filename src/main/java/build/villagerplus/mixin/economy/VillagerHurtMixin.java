/*
 * Before a villager recalculates its special trade prices, clears the records of it being hurt,
 * while noInflationDueToVandalism is enabled. On the server only, it removes both negative gossip
 * types, clears the last attacker and erases both hurt-by memories. The callback is never
 * cancelled, so updateSpecialPrices then runs with negative gossip gone.
 */
package build.villagerplus.mixin.economy;

import build.villagerplus.VillagerPLUS;

import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Villager.class, priority = 1500)
public class VillagerHurtMixin {

    @Inject(method = "updateSpecialPrices", at = @At("HEAD"), cancellable = true, require = 0)
    private void removeNegativeGossip(CallbackInfo ci) {
        if (VillagerPLUS.CONFIG != null && VillagerPLUS.CONFIG.noInflationDueToVandalism) {
            Villager villager = (Villager) (Object) this;
            
            // On the client this returns early and changes nothing; the original method still
            // runs.
            if (villager.level() == null || villager.level().isClientSide()) return;

            if (villager.getGossips() != null) {
                // Removing by gossip type clears these entries for every remembered entity, not
                // only the player whose prices are being updated.
                villager.getGossips().remove(GossipType.MINOR_NEGATIVE);
                villager.getGossips().remove(GossipType.MAJOR_NEGATIVE);
            }

            if (villager.getBrain() != null) {
                villager.setLastHurtByMob(null);
                villager.getBrain().eraseMemory(MemoryModuleType.HURT_BY);
                villager.getBrain().eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
            }
        }
    }
}
