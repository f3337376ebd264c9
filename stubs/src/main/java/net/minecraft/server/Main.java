// Stand-in for Minecraft's dedicated server.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;

public class Main {

    /**
     * Runs a fixed scripted demo instead of starting a server; arguments are ignored.
     */
    public static void main(String[] args) {
        Player player = new Player("Steve");
        MerchantOffer offer = new MerchantOffer(10, 12);
        Villager farmer = new Villager(new ServerLevel(), VillagerProfession.FARMER, offer);
        Villager nitwit = new Villager(new ServerLevel(), VillagerProfession.NITWIT);
        farmer.hurt(player, 4.0F);
        nitwit.hurt(player, 4.0F);
        for (int tick = 0; tick < 200; tick++) {
            farmer.tick();
            nitwit.tick();
        }
        System.out.println("10 s after a hit: farmer " + farmer.getHealth() + ", nitwit " + nitwit.getHealth());
        for (int trade = 1; trade <= 17; trade++) {
            if (trade == 17) offer.restock();
            farmer.startTrading(player);
            offer.trade();
            if (trade < 16) continue;
            System.out.println("Trade " + trade + ": price " + offer.getCost() + ", uses " + offer.getUses()
                    + ", out of stock " + offer.isOutOfStock());
        }
    }
}
