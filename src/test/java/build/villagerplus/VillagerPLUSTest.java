/*
 * Checks the mod's changes to the stubbed villager, offer and level classes. The numbers hold only
 * once those classes are altered at load, since the bare stub offer would run out after 12 trades.
 * JUnit builds a new instance per test, so each test starts with a fresh level and a farmer whose
 * one offer costs 10 and allows 12 uses.
 */
package build.villagerplus;

import static org.junit.jupiter.api.Assertions.*;

import build.villagerplus.config.SimpleConfig;

import java.nio.file.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

class VillagerPLUSTest {

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player("Steve");
    private final MerchantOffer offer = new MerchantOffer(10, 12);
    private final Villager farmer = new Villager(level, VillagerProfession.FARMER, offer);

    {
        // Replaces whatever an earlier test or the entrypoint left in the shared static field, so
        // every test starts from defaults.
        VillagerPLUS.CONFIG = new SimpleConfig();
    }

    private float health(Villager villager, boolean hit, int ticks) {
        if (hit) villager.hurt(player, 4.0F);
        for (int i = 0; i < ticks; i++) villager.tick();
        return villager.getHealth();
    }

    @Test
    void startWritesDefaultsWhenAbsentAndKeepsThemForMissingKeys() throws Exception {
        Path file = Path.of("config/villager-plus.json");
        // Expects the file that the entrypoint already wrote at startup, before any test ran.
        assertTrue(Files.readString(file).contains("\"zeroDemand\": true"));

        Files.writeString(file, "{\"zeroDemand\": false}");
        new VillagerPLUS().onInitialize();
        assertFalse(VillagerPLUS.CONFIG.zeroDemand);
        // infiniteStock was absent from the file, so it keeps its default.
        assertTrue(VillagerPLUS.CONFIG.infiniteStock);

        Files.writeString(file, "{");
        new VillagerPLUS().onInitialize();
        assertTrue(VillagerPLUS.CONFIG.zeroDemand);
    }

    @Test
    void infiniteStockNeverRunsOut() {
        for (int i = 0; i < 20; i++) assertTrue(offer.trade());
        assertEquals(0, offer.getUses());
    }

    @Test
    void zeroDemandKeepsThePriceAfterRestock() {
        VillagerPLUS.CONFIG.infiniteStock = false;
        for (int i = 0; i < 12; i++) assertTrue(offer.trade());
        offer.restock();
        assertEquals(10, offer.getCost());

        VillagerPLUS.CONFIG.zeroDemand = false;
        // The stub's restock turns 12 uses into demand 12, and 10 + (int)(10 × 12 × 0.05) = 16
        // shows that the demand was kept and only the price was held at 10.
        assertEquals(16, offer.getCost());
    }

    @Test
    void hittingAVillagerDoesNotRaiseItsPrices() {
        farmer.hurt(player, 2.0F);
        farmer.startTrading(player);
        assertEquals(10, offer.getCost());
        assertNull(farmer.getLastHurtByMob());
        assertTrue(farmer.getBrain().isEmpty());

        VillagerPLUS.CONFIG.noInflationDueToVandalism = false;
        farmer.hurt(player, 2.0F);
        farmer.startTrading(player);
        // Reputation -25 × 0.05 floors to -2, so the offer gains 2 and costs 12; two counted hits
        // (-50) would floor to -3 and give 13, so the first hit left no gossip.
        assertEquals(12, offer.getCost());
    }

    @Test
    void onlyHurtWorkersHealAfterTheDelayThenEachIntervalAndAHitRestartsTheDelay() {
        assertEquals(16.0F, health(farmer, true, 109));
        assertEquals(18.0F, health(farmer, false, 21));
        assertEquals(10, level.particlesSent);
        // 18 minus 4, with no healing in 109 ticks, shows that the new hit restarted the delay.
        assertEquals(14.0F, health(farmer, true, 109));
        VillagerPLUS.CONFIG.villagerRegenParticles = false;
        assertEquals(20.0F, health(farmer, false, 300));
        assertEquals(10, level.particlesSent);
        assertEquals(16.0F, health(new Villager(level, VillagerProfession.NONE), true, 200));
        assertEquals(16.0F, health(new Villager(level, VillagerProfession.NITWIT), true, 200));

        VillagerPLUS.CONFIG.villagerRegeneration = false;
        assertEquals(16.0F, health(farmer, true, 200));
    }
}
