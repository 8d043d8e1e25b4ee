// Stand-in for Minecraft's MouseButtonEvent: where the mouse is and which button it uses.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
