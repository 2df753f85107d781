/*
 * Sets up a 9 by 9 Lines98 board as shorts: 0 means empty, 1 to 7 are big balls and 8 to 14 are
 * small balls. initNewGame replaces the board, drops 5 big and then 3 small balls on random empty
 * cells, and clears isGameEnd.
 */
package org.cocos2dx.cpp;

import java.util.Random;

public class Lines98Logic {
    private static final int SIZE = 9;
    private static final int RATE = 100;
    protected short[][] board = new short[SIZE][SIZE];
    private enum BallType {
        SMALL_BALL,
        BIG_BALL
    }
    private static final int COUNT_INITIAL_BIG_BALLS = 5;
    private static final int COUNT_INITIAL_SMALL_BALLS = 3;

    protected boolean isGameEnd;

    private final Random random = new Random();

    ////////////////////////////////////////////////////////////////
    // Constructor
    public Lines98Logic() {
    }

    // Init Game
    public void initNewGame() {
        clearBoard();
        fillBalls(BallType.BIG_BALL, COUNT_INITIAL_BIG_BALLS);
        fillBalls(BallType.SMALL_BALL, COUNT_INITIAL_SMALL_BALLS);
        isGameEnd = false; // New Game
    }

    private short randomBigBall() {
        // nextInt(7) yields 0 to 6, so big colours span 1 to 7.
        return (short) (random.nextInt(7) + 1);
    }

    private short randomSmallBall() {
        // This is shifted by 8, so small colours span 8 to 14 and never clash with big ones.
        return (short) (random.nextInt(7) + 8);
    }

    private int[] randomCell() {
        int x = random.nextInt(SIZE);
        int y = random.nextInt(SIZE);
        return new int[] {x, y};
    }

    /**
     * Retries random cells until total empty ones are filled, which ends quickly with 8 of 81
     * cells used. The count check follows placement, so a total of 0 still places one ball.
     */
    private void fillBalls(BallType ballType, int total) {
        int filled = 0;
        while (true) {
            int [] pos = randomCell();
            int x = pos[0];
            int y = pos[1];

            // Only empty cells get a ball
            if (board[x][y] != 0) {
                continue;
            }

            // Choose Color
            if (ballType == BallType.BIG_BALL) {
                board[x][y] = randomBigBall();
            } else {
                board[x][y] = randomSmallBall();
            }

            filled++;
            if (filled >= total)
                break;
        }
    }

    private void clearBoard() {
        // A fresh array starts all zeros, meaning empty.
        board = new short[SIZE][SIZE];
    }
}
