// Stand-in for the game's frame timing (not served by any registry).
package net.minecraft;

public class class_9779 {
}
