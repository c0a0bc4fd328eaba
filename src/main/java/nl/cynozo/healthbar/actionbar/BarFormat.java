/*
 * Immutable holder for the configured action-bar template and the two symbols used for filled and
 * empty units of health.
 */
package nl.cynozo.healthbar.actionbar;

public class BarFormat {

	/**
	 * Template in which EntityListener replaces %damager with a name and %health with the symbol
	 * bar.
	 */
	private final String barFormat;
	private final String healthUsed;
	private final String healthNotUsed;

	public BarFormat(String barFormat, String healthUsed, String healthNotUsed) {
		this.barFormat = barFormat;
		this.healthUsed = healthUsed;
		this.healthNotUsed = healthNotUsed;
	}

	public String getBarFormat() {
		return barFormat;
	}

	public String getHealthUsed() {
		return healthUsed;
	}

	public String getHealthNotUsed() {
		return healthNotUsed;
	}
}
