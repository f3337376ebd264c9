// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

public class MerchantOffer {

    private final int baseCost;
    private final int maxUses;
    private int uses;
    private int demand;
    private int specialPriceDiff;

    public MerchantOffer(int baseCost, int maxUses) {
        this.baseCost = baseCost;
        this.maxUses = maxUses;
    }

    public int getCost() {
        return baseCost + Math.max(0, (int) (baseCost * getDemand() * 0.05F)) + specialPriceDiff;
    }

    public boolean trade() {
        if (isOutOfStock()) return false;
        uses++;
        return true;
    }

    public void restock() {
        // Minecraft updates demand in a separate step; here restock does both.
        demand = demand + uses - (maxUses - uses);
        uses = 0;
    }

    public boolean isOutOfStock() { return uses >= maxUses; }
    public int getUses() { return uses; }
    public int getDemand() { return demand; }
    public void setSpecialPriceDiff(int specialPriceDiff) { this.specialPriceDiff = specialPriceDiff; }
}
