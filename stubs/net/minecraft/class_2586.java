// Plain stand-in for Minecraft's BlockEntity (intermediary class_2586): what a block keeps beside its state.
package net.minecraft;

public abstract class class_2586 {
}
