package main;

import java.util.Random;
import java.util.Scanner;

/**
 * The game's start: a person plays the player's side against the AI, typing moves such as e2e4.
 */
public class Game {
	/**
	 * The 64 square numbers (row * 8 + column) in one random order.
	 */
	public static class Order {
		public int[] x = new int[64];
	}

	public static Order[] randomOrders = new Order[100_000];

	static {
		Random rand = new Random();
		for(int n = 0;n < randomOrders.length;n++) {
			Order o = new Order();
			for(int k = 0;k < 64;k++) {
				int r = rand.nextInt(k + 1);
				o.x[k] = o.x[r];
				o.x[r] = k;
			}
			randomOrders[n] = o;
		}
	}

	/**
	 * Arguments: the difficulty (default 3) and the style, below 0 defensive and above 0 offensive
	 * (default 0).
	 */
	public static void main(String[] args) {
		AI ai = new AI(args.length > 0 ? Integer.parseInt(args[0]) : 3, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		Board board = new Board();
		Scanner in = new Scanner(System.in);
		print(board);
		for(int n = 1;in.hasNextLine();) {
			String s = in.nextLine().trim();
			if(!s.matches("[a-h][1-8][a-h][1-8]")) {
				System.out.println("Type a move as two squares, for example e2e4.");
				continue;
			}
			int j = s.charAt(0) - 'a', i = '8' - s.charAt(1), jj = s.charAt(2) - 'a', ii = '8' - s.charAt(3);
			int code = board.getPos(i, j);
			if(!ai.isPlayers(code, false)) {
				System.out.println("None of your pieces stands on " + s.substring(0, 2) + ".");
				continue;
			}
			if(!ai.isComputers(board.getPos(ii, jj), true)) {
				System.out.println("Your own piece stands on " + s.substring(2) + ".");
				continue;
			}
			if(code == 14 && i == 7 && ii == 7 && Math.abs(jj - j) == 2) {
				board = board.nextBoardRook(7, jj > j ? 7 : 0, i, j);
			} else if(code == 9 && j != jj && board.getPos(ii, jj) == 0) {
				board = board.nextBoardPawn(i, j, ii, jj);
			} else {
				board = board.nextBoard(i, j, ii, jj);
			}
			if(over(board)) return;
			board = ai.nextMove(board, n++);
			print(board);
			if(over(board)) return;
		}
	}

	private static void print(Board board) {
		for(int i = 0;i < 8;i++) {
			StringBuilder row = new StringBuilder().append(8 - i);
			for(int j = 0;j < 8;j++) {
				int code = board.getPos(i, j);
				row.append(' ').append(code == 0 ? '.' : code < 8 ? " pbnrqk".charAt(code) : " PBNRQK".charAt(code - 8));
			}
			System.out.println(row);
		}
		System.out.println("  a b c d e f g h");
	}

	/**
	 * A king taken, the computer mated or stalemated, or two bare kings end the game.
	 */
	private static boolean over(Board board) {
		Values v = board.val;
		if(v.valComputer >= -60000 && v.valComputer <= 60000) return false;
		System.out.println(v.valPlayer > v.valComputer ? "You win." : v.valPlayer < v.valComputer ? "Computer wins." : "Draw.");
		return true;
	}
}
