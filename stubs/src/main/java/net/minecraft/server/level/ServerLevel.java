// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel implements Level {

    public int particlesSent;

    public boolean isClientSide() { return false; }

    /**
     * Prints and counts instead of sending packets to players.
     */
    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        System.out.println("Particles: " + count + " " + type);
        particlesSent += count;
    }
}
