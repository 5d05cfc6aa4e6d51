// Stand-in for the game's chat screen (not served by any registry).
package net.minecraft;

public class class_408 extends class_437 {
}
