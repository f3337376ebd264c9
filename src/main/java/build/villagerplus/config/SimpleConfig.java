/*
 * Holds the mod's settings as public fields and stores them as pretty-printed JSON, using Gson, in
 * villager-plus.json inside the Fabric config directory. carregar returns the parsed file when it
 * exists and reads cleanly. Otherwise it builds an instance with the field defaults, writes it to
 * disk through salvar and returns it.
 */
package build.villagerplus.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class SimpleConfig {

    // --- ECONOMIA ---
    public boolean infiniteStock = true;
    public boolean villagerRegeneration = true;
    public boolean noInflationDueToVandalism = true;
    public boolean zeroDemand = true;

    // --- FERRAMENTAS E MINERAÇÃO ---
    public int maxQuickMiningBlocks = 32;
    public int maxRapidWoodCuttingBlocks = 256;
    public int rapidWoodCuttingVolumeLimit = 1024;

    public boolean enableQuickMining = false;
    public boolean freeQuickMining = false;
    public boolean disableQuickMiningDurability = false;

    public boolean enableRapidWoodCutting = false;
    public boolean freeRapidWoodCutting = false;

    // --- CURA E REGENERAÇÃO ---
    public float villagerRegenDelaySeconds = 5.0f;
    public float villagerRegenIntervalSeconds = 1.0f;
    public boolean villagerRegenParticles = true;

    public static SimpleConfig instance;
    private static final File ARQUIVO_CONFIG = FabricLoader.getInstance().getConfigDir().resolve("villager-plus.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson builds the object through the no-argument constructor, so keys missing from the file
     * keep their field defaults. A file that was read successfully is not written back, so new
     * fields reach the disk only when salvar is called later.
     */
    public static SimpleConfig carregar() {
        if (ARQUIVO_CONFIG.exists()) {
            try (FileReader reader = new FileReader(ARQUIVO_CONFIG)) {
                SimpleConfig lido = GSON.fromJson(reader, SimpleConfig.class);
                // fromJson returns null for an empty file, which falls through to the defaults.
                if (lido != null) return lido;
            } catch (IOException | JsonParseException e) {
                System.err.println("[Villager PLUS] Error reading configuration file! Using defaults.");
            }
        }
        SimpleConfig config = new SimpleConfig();
        // After a parse failure, this write replaces the unreadable file with the defaults.
        config.salvar();
        return config;
    }

    public void salvar() {
        // FileWriter truncates the existing file before writing. An IOException is only logged, so
        // callers receive no signal that the save failed.
        try (FileWriter writer = new FileWriter(ARQUIVO_CONFIG)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            System.err.println("[Villager PLUS] The configuration file could not be saved!");
        }
    }
}
