/*
 * Answers which family a card-type string belongs to by exact, case-sensitive lookup in four fixed
 * lists that a static initializer fills once when the class loads. Every name in the SLE44xx and
 * AT24Cxx lists also appears in the ICC list, so any type that passes either of those narrower
 * checks passes isICCCard as well.
 */
package com.sunmi.api.utils;

import java.util.ArrayList;

/**
 * 卡类型工具类
 *
 */

public final class CardUtils {

    /**
     * Contact card names, a superset of the two memory-card lists below; a new memory-card name
     * must be added here too for isICCCard to report it.
     */
    private static final ArrayList<String> mICCCard = new ArrayList<>();
    private static final ArrayList<String> mPICCCard = new ArrayList<>();
    private static final ArrayList<String> mAT24Cxx = new ArrayList<>();
    private static final ArrayList<String> mSLE44xx = new ArrayList<>();

    static {
        mICCCard.add("SCC0");
        mICCCard.add("SAM0");
        mICCCard.add("SAM1");
        mICCCard.add("SAM2");
        mICCCard.add("SAM3");
        mICCCard.add("SAM4");
        mICCCard.add("SAM5");
        mICCCard.add("4442");
        mICCCard.add("4428");
        mICCCard.add("24C01");
        mICCCard.add("24C02");
        mICCCard.add("24C04");
        mICCCard.add("24C08");
        mICCCard.add("24C16");
        mICCCard.add("24C32");
        mICCCard.add("24C64");
        mICCCard.add("24C128");
        mICCCard.add("24C256");
        mICCCard.add("24C512");
        mICCCard.add("1608");

        mSLE44xx.add("4442");
        mSLE44xx.add("4428");

        mAT24Cxx.add("24C01");
        mAT24Cxx.add("24C02");
        mAT24Cxx.add("24C04");
        mAT24Cxx.add("24C08");
        mAT24Cxx.add("24C16");
        mAT24Cxx.add("24C32");
        mAT24Cxx.add("24C64");
        mAT24Cxx.add("24C128");
        mAT24Cxx.add("24C256");
        mAT24Cxx.add("24C512");

        // Contactless names; none of them appears in the ICC list, so no type passes both
        // isICCCard and isPICCCard.
        mPICCCard.add("SCCL0");
        mPICCCard.add("Mifare");
        mPICCCard.add("Felica");
        mPICCCard.add("Desfire");
        mPICCCard.add("MPLUS");
        mPICCCard.add("CTX512");
        mPICCCard.add("SRI");
    }

    /**
     * Lookup uses equals, so "24C02" yields true while "24c02" or null yields false.
     */
    public static boolean isICCCard(String cardType) {
        return mICCCard.contains(cardType);
    }

    public static boolean isAT24CxxCard(String cardType) {
        return mAT24Cxx.contains(cardType);
    }

    public static boolean isSLE44xxCard(String cardType) {
        return mSLE44xx.contains(cardType);
    }

    public static boolean isPICCCard(String cardType) {
        return mPICCCard.contains(cardType);
    }
}
