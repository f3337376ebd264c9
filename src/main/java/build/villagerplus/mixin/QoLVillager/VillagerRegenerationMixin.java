/*
 * Slowly heals damaged villagers on the server by hooking the start of every Villager tick.
 * Villagers with the none or nitwit profession are skipped. The per-villager counter
 * ticksSinceLastDamage counts ticks in which hurtTime is zero. It resets when health is full or
 * when hurtTime is nonzero. After the configured delay it heals one point at each configured
 * interval, optionally sending happy-villager particles.
 */
package build.villagerplus.mixin.QoLVillager;

import build.villagerplus.VillagerPLUS;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Villager.class, priority = 1500)
public abstract class VillagerRegenerationMixin {

    /**
     * This is a plain instance field that is not written to the entity's save data, so it starts
     * at zero whenever the villager is loaded.
     */
    @Unique private int ticksSinceLastDamage = 0;

    @Inject(method = "tick", at = @At("HEAD"))
    private void handleVillagerRegen(CallbackInfo ci) {
        if (VillagerPLUS.CONFIG == null || !VillagerPLUS.CONFIG.villagerRegeneration) return;
        Villager villager = (Villager) (Object) this;
        if (villager.level().isClientSide()) return;

        Holder<VillagerProfession> profissaoHolder = villager.getVillagerData().profession();
        // If the profession holder is unbound, the profession check is skipped and regeneration
        // continues.
        if (profissaoHolder.isBound()) {
            String path = BuiltInRegistries.VILLAGER_PROFESSION.getKey(profissaoHolder.value()).getPath();
            if (path.equals("none") || path.equals("nitwit")) return;
        }

        if (villager.getHealth() >= villager.getMaxHealth()) {
            this.ticksSinceLastDamage = 0;
            return;
        }

        if (villager.hurtTime == 0) {
            this.ticksSinceLastDamage++;
            // Seconds are converted at 20 ticks per second, truncated and clamped to at least 1,
            // so the modulo below never divides by zero. The defaults of 5.0 and 1.0 give 100 and
            // 20 ticks.
            int delayRequeridoTicks = Math.max(1, (int)(VillagerPLUS.CONFIG.villagerRegenDelaySeconds * 20.0F));
            int intervaloCuraTicks = Math.max(1, (int)(VillagerPLUS.CONFIG.villagerRegenIntervalSeconds * 20.0F));

            // With the defaults, healing happens at counter values 100, 120, 140 and so on. A new
            // hit resets the counter to 0, so the full delay starts again.
            if (this.ticksSinceLastDamage >= delayRequeridoTicks && (this.ticksSinceLastDamage - delayRequeridoTicks) % intervaloCuraTicks == 0) {
                villager.heal(1.0F);
                if (VillagerPLUS.CONFIG.villagerRegenParticles && villager.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, villager.getX(), villager.getY() + 1.0, villager.getZ(), 5, 0.3, 0.3, 0.3, 0.0);
                }
            }
        } else {
            this.ticksSinceLastDamage = 0;
        }
    }
}
