/*
 * Picks the cabin letter for one position out of a fare's combined cabin code. The letters are
 * read one at a time at even offsets 0, 2, 4 and so on, so slot k is substring(2k, 2k+1). pasSize
 * chooses which table of (s1St, f1St) pairs applies, and each pair maps to one slot. A pasSize of
 * 1 returns the whole code, and any combination that no branch lists returns an empty string.
 */
package com.example.tripggroup.internationalAirs.data;

import com.example.tripggroup.internationalAirs.model.HFlightModle;

public class FormatCabins {

    /**
     * Worked example: with pasSize 8, s1St 1 and f1St 0, the slot is 2*1+0 = 2, so substring(4, 5)
     * is read. For a code whose even-offset letters are Y, M, K and L, the result is "K".
     */
    public static String formatCabins(HFlightModle hlst, int pasSize, int f1St, int s1St) {
        String CabinString = "";
        // For pasSize 2 and 4, s1St is not looked at: f1St 0 gives slot 0 and f1St 1 gives slot 1.
        if ((pasSize == 2 || pasSize == 4) && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        }
        else if ((pasSize == 2 || pasSize == 4) && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        }
        else if (pasSize == 1) {
            // A pasSize of 1 leaves the code unsplit and returns it as it is.
            CabinString = hlst.getCabinCode();
        }
        else if (pasSize == 8 && s1St == 0 && f1St == 0) {

            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 8 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 8 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 8 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(6, 7);
        }
//舱位分割
        else if (pasSize == 7 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 7 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 7 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(4, 5);

        } else if (pasSize == 5 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 5 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 5 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 3 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 3 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 3 && s1St == 0 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 6 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 6 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 6 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 6 && s1St == 1 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(6, 7);
        } else if (pasSize == 10 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 10 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 10 && s1St == 0 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 10 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(6, 7);
        } else if (pasSize == 12 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 12 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 12 && s1St == 0 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 11 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 11 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 11 && s1St == 0 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(4, 5);

        } else if (pasSize == 11 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(6, 7);

        } else if (pasSize == 11 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(8, 9);
        } else if (pasSize == 9 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 9 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 9 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(4, 5);

        } else if (pasSize == 9 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(6, 7);

        } else if (pasSize == 9 && s1St == 1 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(8, 9);
        } else if (pasSize == 12 && s1St == 0 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(0, 1);
        } else if (pasSize == 12 && s1St == 0 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(2, 3);
        } else if (pasSize == 12 && s1St == 0 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(4, 5);
        } else if (pasSize == 12 && s1St == 1 && f1St == 0) {
            CabinString = hlst.getCabinCode().substring(6, 7);

        } else if (pasSize == 12 && s1St == 1 && f1St == 1) {
            CabinString = hlst.getCabinCode().substring(8, 9);

        } else if (pasSize == 12 && s1St == 1 && f1St == 2) {
            CabinString = hlst.getCabinCode().substring(10, 11);
        }
        // Stays "" when no branch matched, for example for a pasSize of 0 or any value outside the
        // listed tables.
        return CabinString;
    }
}
