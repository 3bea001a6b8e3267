/*
 * Parses three cards from a flat list of rank,suit string pairs and classifies the hand. Both
 * constructors go through resultArray, which builds the Poker list and then sets cardType. If
 * fewer than six tokens arrive, the list stays empty and cardType keeps its default label.
 */
package com.telsaren.newlottery.data.poker;

import java.util.ArrayList;

public class PokerResult {
	public static final int PokerColor_Black = 0; // 黑桃
	public static final int PokerColor_Red = 1; // 红桃
	public static final int PokerColor_Plum = 2; // 梅花
	public static final int PokerColor_Square = 3; // 方块

	private ArrayList<Poker> resultArray = new ArrayList<Poker>();

	private String cardType = "散牌";

	// num
	// color （0黑桃，1红桃，2梅花，3方块）,,,

	public PokerResult(String arrayStr) {
		String[] strArray = arrayStr.split(",");
		resultArray(strArray);
	}

	public PokerResult(String[] strArray) {
		resultArray(strArray);
	}

	private void resultArray(String[] strArray) {

		int[] numArray = new int[3];
		int[] colorArray = new int[3];
		if (strArray.length >= 6) {

			// Only the first six tokens are read, as the pairs at indices 0/1, 2/3 and 4/5, and
			// any extra tokens are ignored. For example, "1,0,13,0,12,0" gives the ace, king and
			// queen of suit 0.
			for (int i = 0; i < strArray.length && i <= 4; i = i + 2) {
				Poker poker = new Poker(strArray[i], strArray[i + 1]);
				resultArray.add(poker);
				numArray[i / 2] = poker.num;
				colorArray[i / 2] = poker.color;
			}

		}
		if (resultArray.size() != 3) {
		
			return;
		}
		
		boolean isBx = false;   //是否是豹子
		boolean isDz = false;    //不是豹子是否是 对子
		boolean isTx = false;
		boolean isSz = false;
		boolean isThs = false;

		if (numArray[0] == numArray[1] && numArray[1] == numArray[2]) {
			isBx = true;
		}
		// This is also true for three of a kind, but the precedence chain below checks isBx first.
		if (numArray[0] == numArray[1] || numArray[1] == numArray[2] || numArray[0] == numArray[2]) {
			isDz = true;
		}

		// 按照大小排列，再找规律
		for (int i = 1; i <= 3; i++) {
			// Bubble sort into descending order, so that runs can be tested by successive
			// differences.
			for (int j = 2; j >= i; j--) {
				if (numArray[j] > numArray[j - 1]) {
					int tmp = numArray[j];
					numArray[j] = numArray[j - 1];
					numArray[j - 1] = tmp;
				}
			}
		}

		// After sorting, K-Q-A (13,12,1) counts as a straight, and so does any descending run. For
		// example, 1,2,3 sorts to 3,2,1 and passes the second test.
		if ((numArray[0] == 13 && numArray[1] == 12 && numArray[2] == 1) || (numArray[0] - 1 == numArray[1] && numArray[1] - 1 == numArray[2])) {
			isSz = true;
		}
		// 花色是否相同
		if (colorArray[0] == colorArray[1] && colorArray[1] == colorArray[2]) {
			isTx = true;
		}

		if (isTx && isSz) {
			isThs = true;
		}

		// Precedence from highest to lowest is three of a kind, straight flush, flush, straight,
		// pair, and otherwise high card.
		if (isBx) {
			cardType = "豹子";
		} else if (isThs) {
			cardType = "同花顺";
		} else if (isTx) {
			cardType = "同花";
		} else if (isSz) {
			cardType = "顺子";
		} else if (isDz) {
			cardType = "对子";
		} else {
			cardType = "散牌";
		}

	}

	public String getCardType() {
		return cardType;
	}

	public ArrayList<Poker> getResultArray() {
		return resultArray;
	}
}
