/*
 * Picks the computer's next chess move by a depth-limited minimax search over Board successors,
 * with cutoffs passed down as a limit score. nextMove draws a starting ply from a random table
 * shaped by the shared Strategy and searches. It then keeps deepening one ply at a time until a
 * time budget runs out. minMaxPro lists every successor for the side to move, sorts them and
 * scores each through check, which recurses into minMaxPro with one ply less and hands the scored
 * board to tryToSet to keep the best or signal a cutoff with null. minMaxOld generates the same
 * moves without sorting or castling and, at ply 0, ranks them by their static scores, which travel
 * as Values pairs (valComputer, valPlayer) in each Board's val and retVal.
 */
package main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Square codes: 1 to 6 are the computer's pieces, 9 to 14 the player's (the same piece kinds plus
 * 8), and 0 is an empty square. The computer's pawns advance toward row 7 and it castles on row 0,
 * while the player's pawns advance toward row 0 and it castles on row 7.
 */
public class AI {
	/**
	 * Static, so every AI instance shares one Strategy and each constructor call replaces it;
	 * nextMove reads strategy.x[8] from whichever was built last.
	 */
	public static Strategy strategy;
	/**
	 * Drives both the starting-ply draw in nextMove and the per-node choice of square order in the
	 * two search methods.
	 */
	public Random rand;
	/**
	 * Kept from the constructor; the shown methods use the value only while building the Strategy.
	 */
	public int offDef = 0;
	/**
	 * A negative offDef is added to p and anything else to c, so offDef -10 yields Strategy(30,
	 * -40, diff), offDef 15 yields Strategy(45, -30, diff) and 0 yields Strategy(30, -30, diff).
	 */
	public AI(int diff, int offDef) {
		rand = new Random();
		int p = -30;
		int c = 30;
		this.offDef = offDef;

		if(offDef < 0) {
			p = p + offDef;
		} else {
			c = c + offDef;
		}
		strategy = new Strategy(c, p, diff);
	}
	
	/**
	 * The move argument is ignored; the result is the same as nextMove(currBoard).
	 */
	public Board nextMove(Board currBoard, int move) {
		return nextMove(currBoard);
	}

	/**
	 * Searches for the computer (isPlayer 0) with no limit and returns the successor Board chosen
	 * by the deepest search completed.
	 */
	public Board nextMove(Board currBoard) {
		// Uniform draw from 0 to 999, turned below into a ply offset whose odds depend on
		// strategy.x[8] % 3.
		int depth = rand.nextInt(1000);
		// Remainder 0: offsets -2, -1, 0, 1, 2 with odds 1.5%, 8.5%, 80%, 8.5%, 1.5%.
		if(strategy.x[8] % 3 == 0) {
			if(depth < 15) {
				depth = -2;
			} else if (depth < 100) {
				depth = -1;
			} else if (depth < 900) {
				depth = 0;
			} else if (depth < 985) {
				depth = 1;
			} else {
				depth = 2;
			}
		} else if (strategy.x[8] % 3 == 1) {
			if(depth < 10) {
				depth = -2;
			} else if (depth < 60) {
				depth = -1;
			} else if (depth < 660) {
				depth = 0;
			} else if (depth < 960) {
				depth = 1;
			} else if (depth < 995) {
				depth = 2;
			} else {
				depth = 3;
			}
		} else {
			// Remainder 2, and any negative remainder Java gives for a negative x[8]: offsets -2
			// to 3 with odds 0.5%, 3.5%, 30%, 60%, 5%, 1%.
			if(depth < 5) {
				depth = -2;
			} else if (depth < 40) {
				depth = -1;
			} else if (depth < 340) {
				depth = 0;
			} else if (depth < 940) {
				depth = 1;
			} else if (depth < 990) {
				depth = 2;
			} else {
				depth = 3;
			}
		}
		// Integer division adds a base. For x[8] = 7 the remainder-1 table is used and 7 / 3 = 2
		// is added, so a draw of 700 (offset 1) gives 3.
		depth += strategy.x[8] / 3;
		// Clamped to 2..5 whatever the draw; with x[8] = 0 every offset of the remainder-0 table
		// ends at ply 2.
		depth = Math.min(5, Math.max(depth, 2));
		int ply = depth;
		// time budget grows with the seventh power of the starting ply
		depth = depth * depth * depth * depth * depth * depth * depth;
		long currTime = System.nanoTime();
		// Runs unconditionally, so there is always a result even when the budget is already spent.
		Board currBestBoard = minMaxPro(currBoard, ply, 0, null);
		// With starting ply 2 the budget is 128 × 30,000 ns = 3.84 ms, and with ply 5 it is 78,125
		// × 30,000 ns ≈ 2.34 s. The clock is checked only between searches. Each pass restarts
		// from the root one ply deeper and replaces the earlier result, so the last search can run
		// well past the budget.
		while(System.nanoTime() - currTime < depth * 30_000L) {
			ply++;
			currBestBoard = minMaxPro(currBoard, ply, 0, null);
			// Caps the ply so the loop ends even if deeper searches keep finishing within the
			// budget.
			if(ply == 400) {
				break; // inf loop scenario
			}
		}
		// Prints one more than the last ply searched.
		System.out.println((ply + 1) + " ply denedi.");
		return currBestBoard;
	}

	/**
	 * Inclusive range test: true when a ≤ b ≤ c.
	 */
	private boolean btw(int a, int b, int c) {
		if(a <= b && b <= c) return true;
		return false;
	}
	
	/**
	 * True when both b and c lie in a..d; with 0 and 7 it keeps a row and a column on the board.
	 */
	private boolean btwd(int a, int b, int c, int d) {
		if(btw(a, b, d) && btw(a, c, d)) return true;
		return false;
	}
	
	/**
	 * Codes 9..14. With orFree an empty square also counts, which sliding, knight and king moves
	 * use so they can move or capture. Pawn diagonals pass false so that only captures are
	 * allowed.
	 */
	public boolean isPlayers(int a, boolean orFree) {
		if(btw(9, a, 14) || (orFree && isFree(a))) return true;
		return false;
	}
	
	/**
	 * The computer's codes 1..6, with the same orFree rule.
	 */
	public boolean isComputers(int a, boolean orFree) {
		if(btw(1, a, 6) || (orFree && isFree(a))) return true;
		return false;
	}
	
	/**
	 * 0 marks an empty square.
	 */
	public boolean isFree(int a) {
		if(a == 0) return true;
		return false;
	}
	
	/**
	 * Keeps the better of board and currBestBoard for the side to move (isPlayer 0 compares
	 * valComputer, 1 compares valPlayer), or returns null to cut off the whole node. The cut
	 * happens when the parent passed a limit, this board's score for the other side lies within
	 * ±60,000, and that score is no higher than the limit's; scores outside that window never cut.
	 * check passes the null up, and the parent's check then keeps its own best.
	 */
	public Board tryToSet(Board board, Board currBestBoard, Values limitVal, int isPlayer) {
		if(isPlayer == 0) {
			if(limitVal != null && btw(-60000, board.retVal.valPlayer, 60000) && board.retVal.valPlayer <= limitVal.valPlayer) {
				return null;
			}
			// Strictly greater, so on a tie the earlier board stays; any score above the
			// -9,999,999 placeholder replaces it.
			if(currBestBoard.retVal.valComputer < board.retVal.valComputer) {
				return board;
			}
			return currBestBoard;
		} else {
			// Mirror of the computer branch with the two scores swapped.
			if(limitVal != null && btw(-60000, board.retVal.valComputer, 60000) && board.retVal.valComputer <= limitVal.valComputer) {
				return null;
			}
			if(currBestBoard.retVal.valPlayer < board.retVal.valPlayer) {
				return board;
			}
			return currBestBoard;
		}
	}
	
	/**
	 * Scores one successor board for the side that made the move and merges it into currBestBoard
	 * via tryToSet. Returns currBestBoard unchanged when the move is skipped or its subtree was
	 * cut, and null when tryToSet cuts this node.
	 */
	public Board check(Board board, Board currBestBoard, Values limitVal, int isPlayer, int depth) {
		// A board whose static score is -80001 has both scores rewritten to -79500 - depth * 1000,
		// so depth 1 gives -80500 and depth 3 gives -82500; the board itself is changed.
		if(board.val.valComputer == -80001) {
			board.val.valComputer = board.val.valPlayer = -79500 - depth * 1000; 
		}
		// Scores outside ±60,000 are not searched further: setting depth to 0 turns the board into
		// a leaf.
		if(!btw(-60000, board.val.valComputer, 60000)) {
			depth = 0;
		}
		if(depth == 0) {
			// A leaf's backed-up score is built from its static score.
			board.retVal = new Values(board.val);
		} else {
			// Ply-0 scan of the opponent's replies: minMaxOld returns the reply with the best
			// static score for the opponent.
			Board tmp = minMaxPro(board, 0, 1 - isPlayer, null);
			// If that reply drops the mover's own score below -500,000, the move is dropped and
			// the current best kept.
			if(isPlayer == 0 && tmp.val.valComputer < -500_000) {
				return currBestBoard;
			} else if(isPlayer == 1 && tmp.val.valPlayer < -500_000) {
				return currBestBoard;
			}
			// Full search one ply shallower for the opponent, who gets this node's best so far as
			// its limit; while the best is still the -9,999,999 placeholder, no limit is passed.
			tmp = minMaxPro(board, depth - 1, 1 - isPlayer, currBestBoard.retVal.valComputer == -9999999 ? null : currBestBoard.retVal);
			
			// null means the opponent's search was cut off by that limit, so this move cannot
			// replace the best.
			if(tmp == null) {
				return currBestBoard;
			}
			board.retVal = new Values(tmp.retVal);
		}
		return tryToSet(board, currBestBoard, limitVal, isPlayer);
	}
	
	/**
	 * Same move generation as minMaxPro, but each move is scored through check as soon as it is
	 * found, with no sorting, no castling and no danger test. minMaxPro calls it with depth 0,
	 * where check makes each board a leaf, so the result is the successor with the best static
	 * score for the side to move.
	 */
	public Board minMaxOld(Board currBoard, int depth, int isPlayer, Values limitVal) {
		// Starts as a new Board built from currBoard; it is returned with only its scores set when
		// no move is found.
		Board currBestBoard = new Board(currBoard);
		// -9,999,999 marks that no move has been stored yet.
		currBestBoard.retVal.valPlayer = -9_999_999;
		currBestBoard.retVal.valComputer = -9_999_999;
		int ii, jj;
		
		// A gecI of -1 skips this step; otherwise only gecJ is read, as the target column.
		ii = currBoard.gecI;
		jj = currBoard.gecJ;
		if(ii == -1) {
			
		} else if(isPlayer == 0) {
			// A computer pawn (code 1) on row 4 in a neighbouring column moves diagonally to row
			// 5, column gecJ, through nextBoardPawn rather than nextBoard.
			if(currBoard.getPos(4, jj + 1) == 1) {
				currBestBoard = check(currBoard.nextBoardPawn(4, jj + 1, 5, jj), currBestBoard, limitVal, isPlayer, depth);
				if(currBestBoard == null)
					return null;
			}
			
			if(currBoard.getPos(4, jj - 1) == 1) {
				currBestBoard = check(currBoard.nextBoardPawn(4, jj - 1, 5, jj), currBestBoard, limitVal, isPlayer, depth);
				if(currBestBoard == null)
					return null;
			}
		} else {
			// Mirror for the player: a player pawn (code 9) on row 3 moves to row 2, column gecJ.
			if(currBoard.getPos(3, jj + 1) == 9) {
				currBestBoard = check(currBoard.nextBoardPawn(3, jj + 1, 2, jj), currBestBoard, limitVal, isPlayer, depth);
				if(currBestBoard == null)
					return null;
			}
			
			if(currBoard.getPos(3, jj - 1) == 9) {
				currBestBoard = check(currBoard.nextBoardPawn(3, jj - 1, 2, jj), currBestBoard, limitVal, isPlayer, depth);
				if(currBestBoard == null)
					return null;
			}
		}
		
		// nextInt(100_000) means Game.randomOrders must hold at least 100,000 entries, and the k
		// loop reads 64 values from each.
		int order = rand.nextInt(100_000);
		for(int k = 0;k < 64;k++) {
			// Each value splits into row value / 8 and column value % 8; 19 gives row 2, column 3.
			int i = Game.randomOrders[order].x[k] / 8;
			int j = Game.randomOrders[order].x[k] % 8;
			int currPos = currBoard.getPos(i, j);
			
			// piece codes: 1 pawn, 2 bishop, 3 knight, 4 rook, 5 queen, 6 king
			{
				if(isPlayer == 0) {
					switch(currPos) {
					case 1: // piyon
						// Computer pawns move toward row 7: one step into an empty square, and a
						// second step only from row 1 and only when the first was possible.
						if(currBoard.getPos(i + 1, j) == 0) {
							currBestBoard = check(currBoard.nextBoard(i, j, i + 1, j), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
							if(i == 1 && currBoard.getPos(i + 2, j) == 0) {
								currBestBoard = check(currBoard.nextBoard(i, j, i + 2, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
						}
						
						// Diagonal steps need a player piece there.
						if(j > 0 && isPlayers(currBoard.getPos(i + 1, j - 1), false)) {
							currBestBoard = check(currBoard.nextBoard(i, j, i + 1, j - 1), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
						}
							
						
						if(j < 7 && isPlayers(currBoard.getPos(i + 1, j + 1), false)) {
							currBestBoard = check(currBoard.nextBoard(i, j, i + 1, j + 1), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
						}
						break;
					case 2:
					case 5:
						// Four diagonal rays. Each adds empty squares and the first player piece
						// it meets, then stops at any occupied square, so an own piece ends the
						// ray without being added.
						ii = i + 1;
						jj = j + 1;
						while(ii <= 7 && jj <= 7) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj++;
						}
						ii = i + 1;
						jj = j - 1;
						while(ii <= 7 && jj >= 0) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj--;
						}
						ii = i - 1;
						jj = j + 1;
						while(ii >= 0 && jj <= 7) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj++;
						}
						ii = i - 1;
						jj = j - 1;
						while(ii >= 0 && jj >= 0) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj--;
						}
						
						// Bishops stop here.
						if(currPos == 2) {
							break;
						}
						// the queen continues with the straight lines
					case 4:
						// Four straight rays with the same stop rule, for rooks and for queens
						// falling through.
						for(ii = i + 1;ii <= 7;ii++) {
							if(isPlayers(currBoard.getPos(ii, j), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
							
						}
						for(ii = i - 1;ii >= 0;ii--) {
							if(isPlayers(currBoard.getPos(ii, j), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
							
						}
						for(jj = j + 1;jj <= 7;jj++) {
							if(isPlayers(currBoard.getPos(i, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, i, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
							
						}
						for(jj = j - 1;jj >= 0;jj--) {
							if(isPlayers(currBoard.getPos(i, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, i, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
							
						}
						break;
					case 3:
						// Offsets (±1, ±2) and their swaps (±2, ±1) give the eight knight jumps;
						// from row 0, column 1 only (2, 0), (1, 3) and (2, 2) pass the board test.
						for(ii = -1;ii <= 1;ii += 2) {
							for(jj = -2;jj <= 2;jj += 4) {
								if(btwd(0, i + ii, j + jj, 7) && isPlayers(currBoard.getPos(i + ii, j + jj), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, i + ii, j + jj), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
								if(btwd(0, i + jj, j + ii, 7) && isPlayers(currBoard.getPos(i + jj, j + ii), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, i + jj, j + ii), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
							}
						}
						break;
					case 6:
						// The 3×3 block includes the king's own square, which isPlayers rejects
						// because it holds code 6.
						for(ii = i - 1;ii <= i + 1;ii++) {
							for(jj = j - 1;jj <= j + 1;jj++) {
								if(btwd(0, ii, jj, 7) && isPlayers(currBoard.getPos(ii, jj), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
							}
						}
						break;
					default:
						break;
					}
				} else {
					// Subtracting 8 maps the player's codes 9..14 onto the same cases; empty
					// squares and computer pieces go negative and hit default.
					switch(currPos - 8) {
					case 1: // piyon
						// Player pawns move toward row 0, with the double step only from row 6.
						if(currBoard.getPos(i - 1, j) == 0) {
							currBestBoard = check(currBoard.nextBoard(i, j, i - 1, j), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
							if(i == 6 && currBoard.getPos(i - 2, j) == 0) {
								currBestBoard = check(currBoard.nextBoard(i, j, i - 2, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
						}
						
						if(j > 0 && isComputers(currBoard.getPos(i - 1, j - 1), false)) {
							currBestBoard = check(currBoard.nextBoard(i, j, i - 1, j - 1), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
						}
							
						
						if(j < 7 && isComputers(currBoard.getPos(i - 1, j + 1), false)) {
							currBestBoard = check(currBoard.nextBoard(i, j, i - 1, j + 1), currBestBoard, limitVal, isPlayer, depth);
							if(currBestBoard == null)
								return null;
						}
						break;
					case 2:
					case 5:
						// Same rays as the computer branch, with computer pieces as the capture
						// targets.
						ii = i + 1;
						jj = j + 1;
						while(ii <= 7 && jj <= 7) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj++;
						}
						ii = i + 1;
						jj = j - 1;
						while(ii <= 7 && jj >= 0) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj--;
						}
						ii = i - 1;
						jj = j + 1;
						while(ii >= 0 && jj <= 7) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj++;
						}
						ii = i - 1;
						jj = j - 1;
						while(ii >= 0 && jj >= 0) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj--;
						}
						
						if(currPos - 8 == 2) {
							break;
						}
						// the queen continues with the straight lines
					case 4:
						for(ii = i + 1;ii <= 7;ii++) {
							if(isComputers(currBoard.getPos(ii, j), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
							
						}
						for(ii = i - 1;ii >= 0;ii--) {
							if(isComputers(currBoard.getPos(ii, j), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, ii, j), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
							
						}
						for(jj = j + 1;jj <= 7;jj++) {
							if(isComputers(currBoard.getPos(i, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, i, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
							
						}
						for(jj = j - 1;jj >= 0;jj--) {
							if(isComputers(currBoard.getPos(i, jj), true)) {
								currBestBoard = check(currBoard.nextBoard(i, j, i, jj), currBestBoard, limitVal, isPlayer, depth);
								if(currBestBoard == null)
									return null;
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
							
						}
						break;
					case 3:
						for(ii = -1;ii <= 1;ii += 2) {
							for(jj = -2;jj <= 2;jj += 4) {
								if(btwd(0, i + ii, j + jj, 7) && isComputers(currBoard.getPos(i + ii, j + jj), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, i + ii, j + jj), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
								if(btwd(0, i + jj, j + ii, 7) && isComputers(currBoard.getPos(i + jj, j + ii), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, i + jj, j + ii), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
							}
						}
						break;
					case 6:
						for(ii = i - 1;ii <= i + 1;ii++) {
							for(jj = j - 1;jj <= j + 1;jj++) {
								if(btwd(0, ii, jj, 7) && isComputers(currBoard.getPos(ii, jj), true)) {
									currBestBoard = check(currBoard.nextBoard(i, j, ii, jj), currBestBoard, limitVal, isPlayer, depth);
									if(currBestBoard == null)
										return null;
								}
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
		// No move was stored, so both scores become -80000 - depth * 1000; at depth 0, the only
		// depth minMaxPro passes, that is -80000.
		if(currBestBoard.retVal.valComputer == -9999999) {
			currBestBoard.val.valComputer = currBestBoard.val.valPlayer = - 80000 - depth * 1000;
			currBestBoard.retVal = new Values(currBestBoard.val);
		}
		return currBestBoard;
	}
	
	/**
	 * Scores currBoard for the side to move (isPlayer 0 the computer, 1 the player) to the given
	 * depth. It returns the successor with the best backed-up score, or null when limitVal cuts
	 * the node off. It first tests whether the mover is in danger, then gathers every successor
	 * into a list. Castling moves are added when not in danger; the list is sorted and each board
	 * is fed through check.
	 */
	public Board minMaxPro(Board currBoard, int depth, int isPlayer, Values limitVal) {
		if(depth == 0) {
			// At depth 0 the one-ply scan in minMaxOld is used instead.
			return minMaxOld(currBoard, 0, isPlayer, limitVal);
		}
		boolean isAtDanger = false;
		Board currBestBoard = new Board(currBoard);
		currBestBoard.retVal.valPlayer = -9_999_999;
		currBestBoard.retVal.valComputer = -9_999_999;
		int ii, jj;
		
		// whether the side to move is currently threatened
		Board tmp = minMaxPro(currBoard, 0, 1 - isPlayer, null);
		
		// In danger when the opponent's best immediate reply drops the mover's own score below
		// -500,000; this blocks castling and changes the no-move score below.
		if( isPlayer == 0 && tmp.val.valComputer < -500_000) {
			isAtDanger = true;
		} else if(isPlayer == 1 && tmp.val.valPlayer  < -500_000) {
			isAtDanger = true;
		}
		
		// Collected first, unlike in minMaxOld, so the list can be sorted before any move is
		// scored.
		ArrayList<Board> allMoves = new ArrayList<Board>();
		
		ii = currBoard.gecI;
		jj = currBoard.gecJ;
		if(ii == -1) {
			
		} else if(isPlayer == 0) {
			// Same gecJ pawn captures as in minMaxOld, added to the list.
			if(currBoard.getPos(4, jj + 1) == 1) {
				allMoves.add(currBoard.nextBoardPawn(4, jj + 1, 5, jj));
			}
			
			if(currBoard.getPos(4, jj - 1) == 1) {
				allMoves.add(currBoard.nextBoardPawn(4, jj - 1, 5, jj));
			}
		} else {
			if(currBoard.getPos(3, jj + 1) == 9) {
				allMoves.add(currBoard.nextBoardPawn(3, jj + 1, 2, jj));
			}
			
			if(currBoard.getPos(3, jj - 1) == 9) {
				allMoves.add(currBoard.nextBoardPawn(3, jj - 1, 2, jj));
			}
		}
		
		
		// Same square order rule as in minMaxOld, with a fresh random index per node.
		int order = rand.nextInt(100_000);
		for(int k = 0;k < 64;k++) {
			int i = Game.randomOrders[order].x[k] / 8;
			int j = Game.randomOrders[order].x[k] % 8;
			int currPos = currBoard.getPos(i, j);
			
			{
				if(isPlayer == 0) {
					// The generation rules below match minMaxOld's, collecting boards instead of
					// scoring them.
					switch(currPos) {
					case 1: // piyon
						if(currBoard.getPos(i + 1, j) == 0) {
							allMoves.add(currBoard.nextBoard(i, j, i + 1, j));
							if(i == 1 && currBoard.getPos(i + 2, j) == 0) {
								allMoves.add(currBoard.nextBoard(i, j, i + 2, j));
							}
						}
						
						if(j > 0 && isPlayers(currBoard.getPos(i + 1, j - 1), false)) {
							allMoves.add(currBoard.nextBoard(i, j, i + 1, j - 1));
						}
							
						
						if(j < 7 && isPlayers(currBoard.getPos(i + 1, j + 1), false)) {
							allMoves.add(currBoard.nextBoard(i, j, i + 1, j + 1));
						}
						break;
					case 2:
					case 5:
						ii = i + 1;
						jj = j + 1;
						while(ii <= 7 && jj <= 7) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj++;
						}
						ii = i + 1;
						jj = j - 1;
						while(ii <= 7 && jj >= 0) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj--;
						}
						ii = i - 1;
						jj = j + 1;
						while(ii >= 0 && jj <= 7) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj++;
						}
						ii = i - 1;
						jj = j - 1;
						while(ii >= 0 && jj >= 0) {
							if(isPlayers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj--;
						}
						
						if(currPos == 2) {
							break;
						}
						// the queen continues with the straight lines
					case 4:
						for(ii = i + 1;ii <= 7;ii++) {
							if(isPlayers(currBoard.getPos(ii, j), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, j));
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
						}
						for(ii = i - 1;ii >= 0;ii--) {
							if(isPlayers(currBoard.getPos(ii, j), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, j));
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
						}
						for(jj = j + 1;jj <= 7;jj++) {
							if(isPlayers(currBoard.getPos(i, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, i, jj));
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
						}
						for(jj = j - 1;jj >= 0;jj--) {
							if(isPlayers(currBoard.getPos(i, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, i, jj));
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
						}
						break;
					case 3:
						for(ii = -1;ii <= 1;ii += 2) {
							for(jj = -2;jj <= 2;jj += 4) {
								if(btwd(0, i + ii, j + jj, 7) && isPlayers(currBoard.getPos(i + ii, j + jj), true)) {
									allMoves.add(currBoard.nextBoard(i, j, i + ii, j + jj));
								}
								if(btwd(0, i + jj, j + ii, 7) && isPlayers(currBoard.getPos(i + jj, j + ii), true)) {
									allMoves.add(currBoard.nextBoard(i, j, i + jj, j + ii));
								}
							}
						}
						break;
					case 6:
						for(ii = i - 1;ii <= i + 1;ii++) {
							for(jj = j - 1;jj <= j + 1;jj++) {
								if(btwd(0, ii, jj, 7) && isPlayers(currBoard.getPos(ii, jj), true)) {
									allMoves.add(currBoard.nextBoard(i, j, ii, jj));
								}
							}
						}
						break;
					default:
						break;
					}
				} else {
					switch(currPos - 8) {
					case 1: // piyon
						if(currBoard.getPos(i - 1, j) == 0) {
							allMoves.add(currBoard.nextBoard(i, j, i - 1, j));
							if(i == 6 && currBoard.getPos(i - 2, j) == 0) {
								allMoves.add(currBoard.nextBoard(i, j, i - 2, j));
							}
						}
						
						if(j > 0 && isComputers(currBoard.getPos(i - 1, j - 1), false)) {
							allMoves.add(currBoard.nextBoard(i, j, i - 1, j - 1));
						}
							
						
						if(j < 7 && isComputers(currBoard.getPos(i - 1, j + 1), false)) {
							allMoves.add(currBoard.nextBoard(i, j, i - 1, j + 1));
						}
						break;
					case 2:
					case 5:
						ii = i + 1;
						jj = j + 1;
						while(ii <= 7 && jj <= 7) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj++;
						}
						ii = i + 1;
						jj = j - 1;
						while(ii <= 7 && jj >= 0) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii++;
							jj--;
						}
						ii = i - 1;
						jj = j + 1;
						while(ii >= 0 && jj <= 7) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj++;
						}
						ii = i - 1;
						jj = j - 1;
						while(ii >= 0 && jj >= 0) {
							if(isComputers(currBoard.getPos(ii, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, jj));
							}
							if(!isFree(currBoard.getPos(ii, jj)))
								break;
							ii--;
							jj--;
						}
						
						if(currPos - 8 == 2) {
							break;
						}
						// the queen continues with the straight lines
					case 4:
						for(ii = i + 1;ii <= 7;ii++) {
							if(isComputers(currBoard.getPos(ii, j), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, j));
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
						}
						for(ii = i - 1;ii >= 0;ii--) {
							if(isComputers(currBoard.getPos(ii, j), true)) {
								allMoves.add(currBoard.nextBoard(i, j, ii, j));
							}
							if(!isFree(currBoard.getPos(ii, j)))
								break;
						}
						for(jj = j + 1;jj <= 7;jj++) {
							if(isComputers(currBoard.getPos(i, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, i, jj));
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
						}
						for(jj = j - 1;jj >= 0;jj--) {
							if(isComputers(currBoard.getPos(i, jj), true)) {
								allMoves.add(currBoard.nextBoard(i, j, i, jj));
							}
							if(!isFree(currBoard.getPos(i, jj)))
								break;
						}
						break;
					case 3:
						for(ii = -1;ii <= 1;ii += 2) {
							for(jj = -2;jj <= 2;jj += 4) {
								if(btwd(0, i + ii, j + jj, 7) && isComputers(currBoard.getPos(i + ii, j + jj), true)) {
									allMoves.add(currBoard.nextBoard(i, j, i + ii, j + jj));
								}
								if(btwd(0, i + jj, j + ii, 7) && isComputers(currBoard.getPos(i + jj, j + ii), true)) {
									allMoves.add(currBoard.nextBoard(i, j, i + jj, j + ii));
								}
							}
						}
						break;
					case 6:
						for(ii = i - 1;ii <= i + 1;ii++) {
							for(jj = j - 1;jj <= j + 1;jj++) {
								if(btwd(0, ii, jj, 7) && isComputers(currBoard.getPos(ii, jj), true)) {
									allMoves.add(currBoard.nextBoard(i, j, ii, jj));
								}
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
		// Castling is offered only when the mover is not in danger.
		if(!isAtDanger) {
			if(isPlayer == 0) {
				// rook[0]: scans row 0 rightward from column 1 to the computer king (code 6), and
				// any piece on the way clears avail. With the king on column 4, columns 1 to 3
				// must be empty, and nextBoardRook(0, 0, 0, 4) builds the move.
				if(currBoard.rook[0]) {
					jj = 1;
					boolean avail = true;
					while(true) {
						if(currBoard.getPos(0, jj) == 6) {
							if(avail) {
								allMoves.add(currBoard.nextBoardRook(0, 0, 0, jj));
							}
							break;
						} else {
							if(!isFree(currBoard.getPos(0, jj))) {
								avail = false;
							}
							jj++;
						}
					}
				}
				
				// rook[1]: the same scan leftward from column 6, with the corner at column 7; a
				// king on column 4 needs columns 6 and 5 empty.
				if(currBoard.rook[1]) {
					jj = 6;
					boolean avail = true;
					while(true) {
						if(currBoard.getPos(0, jj) == 6) {
							if(avail) {
								allMoves.add(currBoard.nextBoardRook(0, 7, 0, jj));
							}
							break;
						} else {
							if(!isFree(currBoard.getPos(0, jj))) {
								avail = false;
							}
							jj--;
						}
					}
				}
			} else {
				// rook[2] and rook[3] repeat the two scans on row 7 for the player's king, code
				// 14.
				if(currBoard.rook[2]) {
					jj = 1;
					boolean avail = true;
					while(true) {
						if(currBoard.getPos(7, jj) == 14) {
							if(avail) {
								allMoves.add(currBoard.nextBoardRook(7, 0, 7, jj));
							}
							break;
						} else {
							if(!isFree(currBoard.getPos(7, jj))) {
								avail = false;
							}
							jj++;
						}
					}
				}
				
				if(currBoard.rook[3]) {
					jj = 6;
					boolean avail = true;
					while(true) {
						if(currBoard.getPos(7, jj) == 14) {
							if(avail) {
								allMoves.add(currBoard.nextBoardRook(7, 7, 7, jj));
							}
							break;
						} else {
							if(!isFree(currBoard.getPos(7, jj))) {
								avail = false;
							}
							jj--;
						}
					}
				}
			}
		}
		// Sorted by Board's natural ordering; the order decides which board wins ties in tryToSet
		// and how soon cutoffs from limitVal fire.
		Collections.sort(allMoves);
		for(Board board : allMoves) {
			// A null from check means this node is cut off, and it is passed straight up.
			if((currBestBoard = check(board, currBestBoard, limitVal, isPlayer, depth)) == null) {
				return null;
			}
		}
		// No successor was kept: none exist, or check dropped or cut every one. In danger, the
		// mover gets -(500,000 + 10,000 × depth) and the opponent the opposite; e.g. the computer
		// at depth 2 gets -520,000 and the player 520,000. Otherwise both get -80000 - depth *
		// 1000, e.g. -83000 at depth 3.
		if(currBestBoard.retVal.valComputer == -9999999) {
			if(isAtDanger) {
				currBestBoard.val.valComputer = (500_000 + 10_000 * depth) * (isPlayer == 0? -1 : 1);
				currBestBoard.val.valPlayer = currBestBoard.val.valComputer * -1;
			} else {
				currBestBoard.val.valComputer = currBestBoard.val.valPlayer = - 80000 - depth * 1000;
			}
			currBestBoard.retVal = new Values(currBestBoard.val);
		}
		return currBestBoard;
	}
}
