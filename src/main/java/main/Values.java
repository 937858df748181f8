package main;

/**
 * A position's worth for the computer and for the player. Each side maximises its own.
 */
public class Values {
	public int valComputer, valPlayer;

	public Values(int valComputer, int valPlayer) {
		this.valComputer = valComputer;
		this.valPlayer = valPlayer;
	}

	public Values(Values v) {
		this(v.valComputer, v.valPlayer);
	}
}
