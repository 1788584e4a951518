// Stand-in for Minecraft's ContainerLevelAccess: where in the world a menu's block stands.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
}
