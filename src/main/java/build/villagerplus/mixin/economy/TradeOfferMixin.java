/*
 * Gives merchant offers unlimited stock while infiniteStock is enabled. isOutOfStock resets the
 * offer's stored use count and reports false. getUses reports 0 without touching the field. When
 * the setting is off, both methods run unchanged.
 */
package build.villagerplus.mixin.economy;

import build.villagerplus.VillagerPLUS;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.item.trading.MerchantOffer", priority = 1500)
public class TradeOfferMixin {

    @Shadow private int uses;

    @Inject(method = "isOutOfStock", at = @At("HEAD"), cancellable = true, require = 0)
    private void forceNeverOutOfStock(CallbackInfoReturnable<Boolean> cir) {
        if (VillagerPLUS.CONFIG != null && VillagerPLUS.CONFIG.infiniteStock) {
            // Resetting the shadowed field also zeroes the real count, so code that reads uses
            // directly, not through getUses, sees zero after this call.
            this.uses = 0;
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getUses", at = @At("HEAD"), cancellable = true, require = 0)
    private void returnZeroUses(CallbackInfoReturnable<Integer> cir) {
        if (VillagerPLUS.CONFIG != null && VillagerPLUS.CONFIG.infiniteStock) {
            cir.setReturnValue(0);
        }
    }
}
