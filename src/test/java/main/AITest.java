package main;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AITest {
	private final AI ai = new AI(0, 0);

	private static int count(Board b, int code) {
		int n = 0;
		for(int k = 0;k < 64;k++) {
			if(b.getPos(k / 8, k % 8) == code) n++;
		}
		return n;
	}

	@Test
	void takesUndefendedQueen() {
		Board b = new Board().nextBoard(7, 3, 2, 3);
		assertEquals(0, count(ai.nextMove(b), 13));
	}

	@Test
	void sideWithNoSurvivingMove() {
		// queen f7 covered by the bishop on c4: the computer's king cannot be saved
		Board mate = new Board().nextBoard(7, 3, 1, 5).nextBoard(7, 5, 4, 2);
		assertTrue(ai.nextMove(mate).val.valComputer < -500_000);
		// the computer's king alone on a8, the player's queen on b6: every move loses the king
		Board b = new Board();
		int i = 0, j = 4;
		for(int k = 0;k < 16;k++) {
			if(k == 4) continue;
			b = b.nextBoard(i, j, k / 8, k % 8);
			i = k / 8;
			j = k % 8;
		}
		b = b.nextBoard(i, j, 0, 0).nextBoard(7, 3, 2, 1);
		Values v = ai.nextMove(b).val;
		assertEquals(v.valComputer, v.valPlayer);
		assertTrue(v.valComputer < -80000 && v.valComputer % 1000 == 0);
	}
}
