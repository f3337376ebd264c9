/*
 * Makes MerchantOffer.getDemand return 0 while zeroDemand is enabled by returning early at the
 * head of the method; otherwise the original method runs unchanged.
 */
package build.villagerplus.mixin.economy;

import build.villagerplus.VillagerPLUS;

import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MerchantOffer.class, priority = 1500)
public class TradeOfferDemandMixin {

    /**
     * require = 0 lets loading continue if the target method is not found. The stored demand value
     * itself is never changed here.
     */
    @Inject(method = "getDemand", at = @At("HEAD"), cancellable = true, require = 0)
    private void forceZeroDemand(CallbackInfoReturnable<Integer> cir) {
        if (VillagerPLUS.CONFIG != null && VillagerPLUS.CONFIG.zeroDemand) {
            cir.setReturnValue(0);
        }
    }
}
