/*
 * Decides whether flow can pass through the pipe cells in PipeView.body from a given cell to the
 * end cell at column 5, row 8. isLinkDown follows the chain cell by cell, marks the cells of a
 * found path in PipeView.body1 and uses the shared entered table to stop on rings. isLinkUp
 * applies the same rules to a first cell but marks in PipeView.body2 and hands every later step to
 * isLinkDown. Nothing here resets entered or the mark tables, so each check depends on the caller
 * clearing them.
 */
package com.ralmerio.pipead;

public class Pipe  {
	// 输入
	private final static int IN_DIR_UP = 0;
	private final static int IN_DIR_RIGHT = 1;
	private final static int IN_DIR_DOWN = 2;
	private final static int IN_DIR_LEFT = 3;

	// 输出
	private final static int OUT_DIR_DOWN = 0;
	private final static int OUT_DIR_LEFT = 1;
	private final static int OUT_DIR_UP = 2;
	private final static int OUT_DIR_RIGHT = 3;

	// 管道类型
	private static int PIPE_LINE_H = 1; // '-' 横线
	private static int PIPE_LINE_V = 2; // '|' 竖线
	private static int PIPE_GOLD_C = 3; // '十'宫格中界
	private static int PIPE_GOLD_U = 4; // '口' 口字宫格 U
	private static int PIPE_GOLD_D = 5; // '口' 口字宫格 D
	private static int PIPE_GOLD_L = 6; // '口' 口字宫格 L
	private static int PIPE_GOLD_R = 7; // '口' 口字宫格 R
	private static int PIPE_CURVE_U = 8; // 'L'
	private static int PIPE_CURVE_R = 9; // '厂'
	private static int PIPE_CURVE_L = 10; // ' ⅂ '
	private static int PIPE_CURVE_D = 11; // ' ⅃'

	// Entries already walked in this check, [column][row][side]; PipeView starts each check anew.
	static boolean[][][] entered = new boolean[PipeView.body_W][PipeView.body_H][4];

	/**
	 * Follows the pipe from a cell entered on side nDir and returns true if the chain reaches the
	 * end cell (5, 8). Each cell on a found path, the end included, is marked 1 in PipeView.body1;
	 * the first cell is left for the caller to mark. Marks are only ever set here, never cleared.
	 * A cell is entered from each side at most once per check, so a ring of pipes ends in false.
	 */
	public static boolean isLinkDown(final int nCol, final int nRow, final int nDir) {
		// Grid bounds are fixed here at six columns and nine rows; a step off any edge ends that
		// branch with false.
		if (nCol < 0 || nCol > 5 || nRow < 0 || nRow > 8)
			return false;

		boolean nLinked = false;
		int nPipeType = PipeView.body[nCol][nRow];
		// 管道都没有 肯定是不能链接的
		if (nPipeType == 0)
			return false;
		// An entry side already taken in this check ends the branch, which keeps a ring from
		// recursing forever. The mark is set before the side check, so a rejected entry is
		// remembered too.
		if (entered[nCol][nRow][nDir])
			return false;
		entered[nCol][nRow][nDir] = true;

		// ---1--- 首先检查链接方向能否匹配

		if (nPipeType == PIPE_CURVE_U) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_RIGHT)
				return false;
		} else if (nPipeType == PIPE_CURVE_R) {
			if (nDir != IN_DIR_RIGHT && nDir != IN_DIR_DOWN)
				return false;
		} else if (nPipeType == PIPE_CURVE_D) {
			if (nDir != IN_DIR_DOWN && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_CURVE_L) {
			if (nDir != IN_DIR_LEFT && nDir != IN_DIR_UP)
				return false;
		} else if (nPipeType == PIPE_LINE_H) {
			if (nDir != IN_DIR_LEFT && nDir != IN_DIR_RIGHT)
				return false;
		} else if (nPipeType == PIPE_LINE_V) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_DOWN)
				return false;
		} else if (nPipeType == PIPE_GOLD_C) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_U) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_D) {
			if (nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_L) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_R) {
			if (nDir != IN_DIR_UP)
				return false;
		}

		// 可以从尾部回头确认是否全线链接
		if (nPipeType == PipeView.oneLineEndType && 5 == nCol && 8 == nRow) {
			PipeView.body1[nCol][nRow] = 1; // 标记通过的逻辑通路
			return true;
		}

		// ---2--- 从入口向下游查找，直到出口
		if (nPipeType == PIPE_CURVE_U)
		{
			switch (nDir) {
				case IN_DIR_UP: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body1[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_RIGHT: {
					// 从上边链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body1[nCol][nRow - 1] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_R) // '厂'
		{
			switch (nDir) {
				case IN_DIR_RIGHT: {
					// 从下边链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body1[nCol][nRow + 1] = 1;
					}
					return nLinked;
				}
				case IN_DIR_DOWN: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body1[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_D)
		{
			switch (nDir) {
				case IN_DIR_DOWN: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body1[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_LEFT: {
					// 从下边链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body1[nCol][nRow + 1] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_L)
		{
			switch (nDir) {
				case IN_DIR_LEFT: {
					// 从上边链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body1[nCol][nRow - 1] = 1;
					}
					return nLinked;
				}
				case IN_DIR_UP: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body1[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_LINE_H)
		{
			switch (nDir) {
				case IN_DIR_RIGHT: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body1[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_LEFT: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body1[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_LINE_V)
		{
			// A '|' entered from above continues to the cell below, which receives OUT_DIR_DOWN =
			// 0 and so is entered from its top.
			switch (nDir) {
				case IN_DIR_UP:
					// 从下方链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body1[nCol][nRow + 1] = 1;
					}
					return nLinked;
				case IN_DIR_DOWN:
					// 从上方链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body1[nCol][nRow - 1] = 1;
					}
					return nLinked;
			}


		} else if (nPipeType == PIPE_GOLD_C) // '十'
		{
			// From above or left, the cross tries the cell below first and the cell to the right
			// only if that fails; the first exit that reaches the end wins, and only its cells are
			// marked, since marks are set only on success.
			switch (nDir) {
				case IN_DIR_UP:
				case IN_DIR_LEFT: {
					// 下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body1[nCol][nRow + 1] = 1;

						return true;
					} else {
						// 右方链接
						if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
							PipeView.body1[nCol + 1][nRow] = 1;
							return true;
						}

					}
				}
			}
		} else if (nPipeType == PIPE_GOLD_U) // '口' U
		{
			// GOLD_U has one exit, to the right, whichever of its two accepted sides the flow came
			// from.
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body1[nCol + 1][nRow] = 1;
						return true;
					}
					break;
				case IN_DIR_UP: // 从上边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body1[nCol + 1][nRow] = 1; // 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_D) // '口' D
		{
			// GOLD_D takes flow only from the left and tries right before down.
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body1[nCol + 1][nRow] = 1; // 标记通过的逻辑通路
						return true;
					}
					// 右方链接不行的话，就从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body1[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_L) // '口' L
		{
			// GOLD_L has one exit, downward, for entry from the left or from above.
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					// 从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body1[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					return false;
				case IN_DIR_UP: // 从上边进来链接
					// 从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body1[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_R) // '口' R
		{
			// The side check lets GOLD_R in only from above; that entry tries down before right.
			switch (nDir) {
				case IN_DIR_LEFT: {
				}
				case IN_DIR_UP: {
					// 下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body1[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					} else {
						// 右方链接
						if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
							PipeView.body1[nCol + 1][nRow] = 1;
							return true;
						}
					}
				}
			}
		}

		// Reached when no exit of the cell leads to the end, as for a GOLD cell whose every tried
		// exit failed.
		return false;
	}


	/**
	 * Same side rules and exits as isLinkDown for the first cell, but it neither reads nor sets
	 * entered. It marks in PipeView.body2 only the end cell or the first neighbor it reaches;
	 * cells further along are marked by isLinkDown in body1. Returns true when the chain reaches
	 * the end.
	 */
	public static boolean isLinkUp(final int nCol, final int nRow, final int nDir) {
		if (nCol < 0 || nCol > 5 || nRow < 0 || nRow > 8)
			return false;

		boolean nLinked = false;
		int nPipeType = PipeView.body[nCol][nRow];
		// 管道都没有 肯定是不能链接的
		if (nPipeType == 0)
			return false;

		// ---1--- 首先检查链接方向能否匹配

		if (nPipeType == PIPE_CURVE_U) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_RIGHT)
				return false;
		} else if (nPipeType == PIPE_CURVE_R) {
			if (nDir != IN_DIR_RIGHT && nDir != IN_DIR_DOWN)
				return false;
		} else if (nPipeType == PIPE_CURVE_D) {
			if (nDir != IN_DIR_DOWN && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_CURVE_L) {
			if (nDir != IN_DIR_LEFT && nDir != IN_DIR_UP)
				return false;
		} else if (nPipeType == PIPE_LINE_H) {
			if (nDir != IN_DIR_LEFT && nDir != IN_DIR_RIGHT)
				return false;
		} else if (nPipeType == PIPE_LINE_V) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_DOWN)
				return false;
		} else if (nPipeType == PIPE_GOLD_C) {

			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_U) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_D) {
			if (nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_L) {
			if (nDir != IN_DIR_UP && nDir != IN_DIR_LEFT)
				return false;
		} else if (nPipeType == PIPE_GOLD_R) {
			if (nDir != IN_DIR_UP)
				return false;
		}

		// 可以从尾部回头确认是否全线链接
		if (nPipeType == PipeView.oneLineEndType && 5 == nCol && 8 == nRow) {
			PipeView.body2[nCol][nRow] = 1; // 标记通过的逻辑通路
			return true;
		}

		// ---2--- 从入口向下游查找，直到出口
		if (nPipeType == PIPE_CURVE_U)
		{
			// Every exit from here calls isLinkDown, so the ring guard and the deeper marks come
			// from that method.
			switch (nDir) {
				case IN_DIR_UP: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body2[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_RIGHT: {
					// 从上边链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body2[nCol][nRow - 1] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_R) // '厂'
		{
			switch (nDir) {
				case IN_DIR_RIGHT: {
					// 从下边链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body2[nCol][nRow + 1] = 1;
					}
					return nLinked;
				}
				case IN_DIR_DOWN: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body2[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_D)
		{
			switch (nDir) {
				case IN_DIR_DOWN: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body2[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_LEFT: {
					// 从下边链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body2[nCol][nRow + 1] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_CURVE_L)
		{
			switch (nDir) {
				case IN_DIR_LEFT: {
					// 从上边链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body2[nCol][nRow - 1] = 1;
					}
					return nLinked;
				}
				case IN_DIR_UP: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body2[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_LINE_H)
		{
			switch (nDir) {
				case IN_DIR_RIGHT: {
					// 从左边链接
					nLinked = isLinkDown(nCol - 1, nRow, OUT_DIR_LEFT);
					if (nLinked) {
						PipeView.body2[nCol - 1][nRow] = 1;
					}
					return nLinked;
				}
				case IN_DIR_LEFT: {
					// 从右边链接
					nLinked = isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT);
					if (nLinked) {
						PipeView.body2[nCol + 1][nRow] = 1;
					}
					return nLinked;
				}
			}
		} else if (nPipeType == PIPE_LINE_V)
		{
			switch (nDir) {
				case IN_DIR_UP:
					// 从下方链接
					nLinked = isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN);
					if (nLinked) {
						PipeView.body2[nCol][nRow + 1] = 1;
					}
					return nLinked;
				case IN_DIR_DOWN:
					// 从上方链接
					nLinked = isLinkDown(nCol, nRow - 1, OUT_DIR_UP);
					if (nLinked) {
						PipeView.body2[nCol][nRow - 1] = 1;
					}
					return nLinked;
			}


		} else if (nPipeType == PIPE_GOLD_C) // '十'
		{
			switch (nDir) {
				case IN_DIR_UP:
				case IN_DIR_LEFT: {
					// 下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body2[nCol][nRow + 1] = 1;

						return true;
					} else {
						// 右方链接
						if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
							PipeView.body2[nCol + 1][nRow] = 1;
							return true;
						}

					}
				}
			}
		} else if (nPipeType == PIPE_GOLD_U) // '口' U
		{
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body2[nCol + 1][nRow] = 1;
						return true;
					}
					break;
				case IN_DIR_UP: // 从上边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body2[nCol + 1][nRow] = 1; // 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_D) // '口' D
		{
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
						PipeView.body2[nCol + 1][nRow] = 1; // 标记通过的逻辑通路
						return true;
					}
					// 右方链接不行的话，就从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body2[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_L) // '口' L
		{
			switch (nDir) {
				case IN_DIR_LEFT: // 从左边进来链接
					// 从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body2[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					break;
				case IN_DIR_UP: // 从上边进来链接
					// 从下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body2[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					}
					break;
			}
		} else if (nPipeType == PIPE_GOLD_R) // '口' R
		{
			switch (nDir) {
				case IN_DIR_LEFT: {
				}
				case IN_DIR_UP: {
					// 下方链接
					if (isLinkDown(nCol, nRow + 1, OUT_DIR_DOWN)) {
						PipeView.body2[nCol][nRow + 1] = 1;// 标记通过的逻辑通路
						return true;
					} else {
						// 右方链接
						if (isLinkDown(nCol + 1, nRow, OUT_DIR_RIGHT)) {
							PipeView.body2[nCol + 1][nRow] = 1;
							return true;
						}
					}
				}
			}
		}

		// Reached when no exit of the first cell leads to the end.
		return false;
	}
}
