// Stand-in for the game's mouse click (not served by any registry): position and button, 0 for left.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
	public int method_74245() {
		return button;
	}
}
