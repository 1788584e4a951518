// Stand-in for Minecraft's ItemStack: a count of one item, with the network codec that the mod's message uses.
package net.minecraft.world.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    // The count as a var-int, then the item's name; a count of 0 is EMPTY.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> {
                buffer.writeVarInt(stack.getCount());
                // Minecraft writes a registry id and components here, not a name.
                if (!stack.isEmpty()) { buffer.writeUtf(stack.item.toString()); }
            },
            buffer -> {
                int count = buffer.readVarInt();
                return count <= 0 ? EMPTY : new ItemStack(Item.byName(buffer.readUtf()), count);
            });

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    // Takes up to amount off this very stack, which keeps the rest.
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = taken == 0 ? EMPTY : new ItemStack(item, taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }

    public void onCraftedBy(Player player, int amount) { player.crafted.merge(item, amount, Integer::sum); }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    /**
     * Compares items only; Minecraft also compares data components.
     */
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.isEmpty() ? second.isEmpty() : !second.isEmpty() && first.item == second.item;
    }

    @Override
    public String toString() { return isEmpty() ? "0 air" : count + " " + item; }
}
