/*
 * Picks the cabin letter for one flight leg out of a combined cabin code string, for use in
 * building fare-quote routes. formatCabins takes an itinerary type (piantou), a leg index b and a
 * segment index c, and walks one if-else chain where the first matching combination wins. Every
 * multi-leg branch returns a single character at an even offset of getCabinCode(), from 0 up to
 * 10, so odd offsets are never read, while type 1 returns the whole code. HttpQMethod calls it
 * with the leg index inside a segment as b and the segment index as c. Any combination that no
 * branch lists yields an empty string.
 */
package com.example.tripggroup.interAirs.data;

import com.example.tripggroup.interAirs.model.HFlightModle;

public class FormatCabins{

    /**
     * Nothing checks the code before slicing. A null cabin code raises NullPointerException, and a
     * code shorter than the chosen offset plus one raises StringIndexOutOfBoundsException. Both
     * propagate to the caller. Negative or unlisted indexes fall through every branch.
     */
    public static String formatCabins(HFlightModle hModels,int piantou, int b, int c)
    {
        // Stays empty when nothing matches, e.g. piantou 3 with c=1, since type 3 only lists c=0.
        String s="";
        //去程单程
        if((piantou ==2 ||piantou ==4) && b==0)
        {
            s=hModels.getCabinCode().substring(0,1);
        }
        //回程程单程
        else if((piantou ==2 ||piantou ==4) && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //单程，开口
        else if(piantou ==1)
        {
            // Type 1 returns the code unsliced, whatever b and c are.
            s=hModels.getCabinCode();
        }
        //外交、官商、缺票程，的第一程的值，c=0，b=0
        else if(piantou ==8 && c==0 && b==0){
            // Type 8 uses two slots per segment, with offset = 2*(2c+b). For example, c=1, b=1
            // gives slot 3 and reads offset 6, so the code needs seven characters.
            s=hModels.getCabinCode().substring(0,1);
        }

        //外交、官商、缺票 程，的第一程的第二个值，c=第一程，b=1
        else if(piantou ==8 && c==0 && b==1){
            s=hModels.getCabinCode().substring(2,3);
        }
        //外交、官商、缺票 程，的第二程的值，c=1，b=0
        else if(piantou ==8 && c==1 && b==0){
            s=hModels.getCabinCode().substring(4,5);
        }
        //外交、官商、缺票 程，的第二程的第二个值，c=1，b=1
        else if(piantou ==8 && c==1 && b==1){
            s=hModels.getCabinCode().substring(6,7);
        }
        //OPENJAW （1） careerid=7 c=-0-，政策第一程去程值
        else if(piantou ==7 && c==0 && b==0)
        {
            // Type 7 lists only three slots (offsets 0, 2, 4); c=1 with b=1 matches nothing here
            // and returns empty.
            s=hModels.getCabinCode().substring(0,1);
        }
        //OPENJAW （2） careerid=7 c=-0-，政策第一程回程值
        else if(piantou ==7 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //OPENJAW （3） careerid=7 c=-1-，政策第一程返程值
        else if(piantou ==7 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //分开出票 c=-0-
        else if(piantou ==5 && c==0 && b==0)
        {
            // Type 5 gives the first segment one slot and the second two: c=0,b=0 reads 0, c=1,b=0
            // reads 2, c=1,b=1 reads 4. So c=0 with b=1 returns empty.
            s=hModels.getCabinCode().substring(0,1);
        }
        //分开出票 c=-1-去程，b=-0-
        else if(piantou ==5 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //分开出票 c=-1-返程，b=-1-
        else if(piantou ==5 && c==1 && b==1)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //共享 c=-0-去程，b=-0-
        else if(piantou ==3 && c==0 && b==0)
        {
            // Type 3 only handles c=0, with b 0 to 2 reading offsets 0, 2 and 4.
            s=hModels.getCabinCode().substring(0,1);
        }
        //共享 c=-0-去程，b=-1-
        else if(piantou ==3 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //共享 c=-0-返程，b=-2-
        else if(piantou ==3 && c==0 && b==2)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //借口 c=-0-去程，b=-0-
        else if(piantou ==6 && c==0 && b==0)
        {
            // Type 6 reads offset 0 for c=0, then offsets 2, 4 and 6 for c=1 with b 0 to 2. Trace:
            // c=1, b=2 reads index 6, so a five-character code throws here.
            s=hModels.getCabinCode().substring(0,1);
        }
        //借口 c=-1-返程，b=-0-
        else if(piantou ==6 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //借口 c=-1-返程，b=-1-
        else if(piantou ==6 && c==1 && b==1)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //借口 c=-1-返程，b=-2-
        else if(piantou ==6 && c==1 && b==2)
        {
            s=hModels.getCabinCode().substring(6,7);
        }
        //同城 c=-0-程,b=-0-
        else if(piantou ==10 && c==0 && b==0)
        {
            // Type 10 takes three slots for c=0 (offsets 0, 2, 4) and one for c=1, b=0 (offset 6).
            s=hModels.getCabinCode().substring(0,1);
        }
        //同城 c=-0-程,b=-1-
        else if(piantou ==10 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //同城 c=-0-程,b=-2-
        else if(piantou ==10 && c==0 && b==2)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //同城 c=-1-程,b=-0-
        else if(piantou ==10 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(6,7);
        }
        //开口(联程) piantou=12 b=-0-程,-1-返程
        else if(piantou ==12 && c!=1 && b==0)
        {
            // These first three type-12 checks accept any c other than 1, reading offsets 0, 2 and
            // 4 by b.
            s=hModels.getCabinCode().substring(0,1);
        }
        //开口(联程) piantou=12 b=-1-程,-1-返程
        else if(piantou ==12 && c!=1 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //开口(联程) piantou=12 b=-2-程,-2-返程
        else if(piantou ==12 && c!=1 && b==2)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //（同城）拼接舱位 c=-0-t第0程，b=-0-第0程去，
        else if(piantou ==11 && c==0 && b==0)
        {
            // Type 11 reads offsets 0, 2, 4 for c=0 with b 0 to 2, then 6 and 8 for c=1 with b 0
            // and 1.
            s=hModels.getCabinCode().substring(0,1);
        }
        //（同城）拼接舱位 c=-0-第0程，b=-1-第0程，返
        else if(piantou ==11 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
        //（同城）拼接舱位 c=-0-第0程，b=-2-第一程，去
        else if(piantou ==11 && c==0 && b==2)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
        //（同城）拼接舱位 c=-1-第一程，b=-0-第一程，返
        else if(piantou ==11 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(6,7);
        }
        //（同城）拼接舱位 c=-1-第一程，b=-1-第二程，去
        else if(piantou ==11 && c==1 && b==1)
        {
            s=hModels.getCabinCode().substring(8,9);
        }
//        联程 ，外交，官 careerid=9 c=-0-第0程，b-0-去
        else if(piantou ==9 && c==0 && b==0)
        {
            // Type 9 reads offsets 0, 2 for c=0 and offsets 4, 6, 8 for c=1 with b 0 to 2.
            s=hModels.getCabinCode().substring(0,1);
        }
//        联程 ，外交，官 careerid=9 c=-0-第0程，b-1-返
        else if(piantou ==9 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
//        联程 ，外交，官商 careerid=9 c=-1-第一程，b=-0-去
        else if(piantou ==9 && c==1 && b==0)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
//        联程 ，外交，官商 careerid=9 c=-1-第一程，b=-1-返
        else if(piantou ==9 && c==1 && b==1)
        {
            s=hModels.getCabinCode().substring(6,7);
        }
//        联程 ，外交，官商 careerid=9 c=-1-第一程，b=-2-返
        else if(piantou ==9 && c==1 && b==2)
        {
            s=hModels.getCabinCode().substring(8,9);
        }
//        开口（外交，官商） careerid=12 c=-0-第0程，b-0-去
        else if(piantou ==12 && c==0 && b==0)
        {
            s=hModels.getCabinCode().substring(0,1);
        }
//        开口（外交，官商） careerid=12 c=-0-第0程，b-1-返
        else if(piantou ==12 && c==0 && b==1)
        {
            s=hModels.getCabinCode().substring(2,3);
        }
//        开口（外交，官商） careerid=12 c=-0-第0程，b-2-返
        else if(piantou ==12 && c==0 && b==2)
        {
            s=hModels.getCabinCode().substring(4,5);
        }
//        开口（外交，官商） careerid=12 c=-1-第一程，b=-0-去
        else if(piantou ==12 && c==1 && b==0)
        {
            // For c=1, the offsets continue from 6. The deepest read is c=1, b=2, which takes
            // offset 10 and so needs a code of at least 11 characters.
            s=hModels.getCabinCode().substring(6,7);
        }
//        开口（外交，官商） careerid=12 c=-1-第一程，b=-1-返
        else if(piantou ==12 && c==1 && b==1)
        {
            s=hModels.getCabinCode().substring(8,9);
        }
//        开口（外交，官商） careerid=12 c=-1-第一程，b=-2-返
        else if(piantou ==12 && c==1 && b==2)
        {
            s=hModels.getCabinCode().substring(10,11);
        }
        return s;
    }

}
