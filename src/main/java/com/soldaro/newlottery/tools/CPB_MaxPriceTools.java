/*
 * Works out prize bounds for one match from a map whose "SPF" and "FSPF" arrays hold "mode_sp"
 * strings. byStringArray parses these into HTMatchData. getMinPrice takes the smallest sp across
 * both lists. getMAxPrice pairs every FSPF entry with every SPF entry through getMathAl, drops
 * pairs that conflict with the handicap through getGrep, and returns the largest pair sum. If
 * either list is missing, it instead adds each list's largest positive sp. Any non-numeric sp or
 * mode throws NumberFormatException out of these methods.
 */
package com.soldaro.newlottery.tools;

import com.soldaro.newlottery.data.HTMatchData;
import com.soldaro.newlottery.http.PalLog;

import java.util.HashMap;
import java.util.Vector;

/**
 * 计算比赛的最大、最小奖金
 */
public class CPB_MaxPriceTools
{

    private CPB_MaxPriceTools()
    {

    }

    /**
     * getMinPrice：获得最小奖金
     */
    public static double getMinPrice( HashMap<String, String[]> map )
    {
        // Stays 0 when both arrays are missing or empty.
        double res = 0;
        String[] spfs = map.get( "SPF" );
        String[] rqspfs = map.get( "FSPF" );
        Vector<HTMatchData> hSpf = byStringArray( spfs );
        Vector<HTMatchData> hRqspf = byStringArray( rqspfs );
       

        // One flag is shared by both loops, so the minimum covers both lists together. For SPF
        // {"1_2.10","4_3.50"} and FSPF {"1_1.80"} the result is 1.80. An sp of "0" counts and
        // gives 0.
        boolean first = true;

        if ( hSpf != null )
        {
            for ( int i = 0; i < hSpf.size(); i++ )
            {
                HTMatchData data = ( HTMatchData ) hSpf.elementAt( i );

                double se = Double.parseDouble( data.sp );
                if ( first )
                {
                    first = false;
                    res = se;
                }
                else
                {
                    if ( res > se )
                    {
                        res = se;
                    }
                }
            }
        }
        
        if ( hRqspf != null )
        {
            for ( int i = 0; i < hRqspf.size(); i++ )
            {
                HTMatchData data = ( HTMatchData ) hRqspf.elementAt( i );

                double se = Double.parseDouble( data.sp );
                if ( first )
                {
                    first = false;
                    res = se;
                }
                else
                {
                    if ( res > se )
                    {
                        res = se;
                    }
                }
            }
        }
        
        return res;

    }

    /**
     * getMAxPrice：获得最大奖金
     */
    public static double getMAxPrice( HashMap<String, String[]> map )
    {
        double res = 0;
        String[] spfs = map.get("SPF");
        String[] rqspfs = map.get("FSPF");
        Vector<HTMatchData> hSpf = byStringArray(spfs);
        Vector<HTMatchData> hRqspf = byStringArray(rqspfs);

        // Only the first handicap entry is used. Without one, rq stays 0, and then getGrep drops
        // only pairs that contain an sp of "0".
        int rq = 0;
        String[] rangs = map.get("handicap");
        if ( rangs != null && rangs.length > 0 )
        {
            rq = Integer.parseInt( rangs[0] );
        }
        
        Vector<HTMatchData[]> vRes = getMathAl( hSpf, hRqspf );
       
        if(vRes == null)
        {
            // For SPF {"1_2.10","4_3.50"} with FSPF missing, this gives 3.50 + 0 = 3.50.
            res = getMaxSp( hSpf ) + getMaxSp( hRqspf );
            
            PalLog.i("LHF", "CPB_MaxPriceTools.getMAxPrice:res-----11111111----"+res);
        }
        else
        {
            vRes = getGrep( vRes, rq );
            if ( vRes != null )
            {
                for ( int i = 0; i < vRes.size(); i++ )
                {
                    HTMatchData[] data = vRes.elementAt( i );
                    // getMathAl builds every pair with exactly two elements.
                    if ( data.length == 2 )
                    {
                        HTMatchData spfD = data[0];
                        HTMatchData rqspfD = data[1];
                        // getMathAl puts the FSPF entry at index 0 and the SPF entry at index 1,
                        // whatever the variable names say. The pair "1_1.80" and "1_2.10" sums to
                        // 3.90.
                        double sp = Double.parseDouble( spfD.sp )
                                + Double.parseDouble( rqspfD.sp );
                        // If every pair is filtered out, res stays 0.
                        if ( sp >= res )
                        {
                            res = sp;
                        }
                    }
                }
            }
        }

        return res;

    }

    /**
     * Keeps a pair only if neither sp is exactly the string "0" and the modes fit rq. Let m0 be
     * element 0's mode and m1 element 1's. If m0 is 1, rq > 0 requires m1 = 1, and rq = -1 rejects
     * m1 = 4. If m0 is 4, rq < 0 requires m1 = 4, and rq = 1 rejects m1 = 1. If m0 is 2, rq > 0
     * requires m1 = 1, and rq < 0 requires m1 = 4. Example: with rq 1, "1_2.10" paired with
     * "4_3.50" is dropped.
     */
    private static Vector<HTMatchData[]> getGrep( Vector<HTMatchData[]> liSX,
            int rq )
    {
        // Kept pairs are the same array objects, in their input order.
        Vector<HTMatchData[]> res = new Vector<HTMatchData[]>();

        for ( int i = 0; i < liSX.size(); i++ )
        {
            HTMatchData[] tmp = liSX.elementAt( i );
            if ( tmp.length == 2 )
            {
                boolean isGrep = true;
                HTMatchData spfD = tmp[0];
                HTMatchData rqspfD = tmp[1];
                if ( spfD.sp.equalsIgnoreCase( "0" )
                        || rqspfD.sp.equalsIgnoreCase( "0" ) )
                {
                    isGrep = false;
                }
                else if(spfD.matchMode == 1
                        && (
                            ( rq > 0 && rqspfD.matchMode != 1 )
                            || ( rq == -1 && rqspfD.matchMode == 4 )
                            )
                      )
                {
                    isGrep = false;
                }
                else if ( spfD.matchMode == 4
                        && ( 
                              ( rq < 0 && rqspfD.matchMode != 4 )
                              || ( rq == 1  && rqspfD.matchMode == 1 )
                            )
                        ) 
                { 
                    isGrep = false;
                }
                else if ( spfD.matchMode == 2  
                        && ( ( rq > 0 && rqspfD.matchMode != 1 )
                              || ( rq < 0 && rqspfD.matchMode != 4 ) )
                        ) 
                { 
                    isGrep = false;
                }
                
                if ( isGrep )
                {
                    res.addElement( tmp );
                }
            }
        }

        return res;
    }

    /**
     * Only positive sp values count, so a null list or one with only "0" entries gives 0.
     */
    private static double getMaxSp( Vector<HTMatchData> list )
    {
        double res = 0.0;
        if ( list != null )
        {
            res = 0;
            for ( int i = 0; i < list.size(); i++ )
            {
                HTMatchData data = list.elementAt( i );

                double se = Double.parseDouble( data.sp );
                if ( se > 0 && se > res )
                {
                    res = se;
                }
            }
        }
        return res;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns a vector that may be empty, and
     * an empty one sends getMAxPrice down the pairing path, which yields 0 instead of the fallback
     * sum.
     */
    private static Vector<HTMatchData> byStringArray( String[] strs )
    {
        Vector<HTMatchData> re = new Vector<HTMatchData>();
        if ( strs == null || strs.length == 0 )
        {
            return null;
        }

        for ( int i = 0; i < strs.length; i++ )
        {
            String str = strs[i];

            String[] tmp = str.split( "_" );
            // Only strings that split into exactly two parts are kept. "1_2.10" gives mode 1 and
            // sp "2.10", while "2.10" or "1_2_3" is skipped.
            if ( tmp.length == 2 )
            {
                HTMatchData data = new HTMatchData();
                data.sp = tmp[1];
                data.matchMode = Integer.parseInt( tmp[0] );

                re.addElement( data );
            }
        }
        return re;
    }

    /**
     * Builds the full cross product with the FSPF entry first and the SPF entry second, outer loop
     * over FSPF. Two FSPF and three SPF entries give six pairs that share the same HTMatchData
     * objects. Returns null if either list is null.
     */
    private static Vector<HTMatchData[]> getMathAl( Vector<HTMatchData> spf,
            Vector<HTMatchData> rqspf )
    {
        Vector<HTMatchData[]> vRes = new Vector<HTMatchData[]>();
        if ( spf == null || rqspf == null )
        {
            return null;
        }

        for ( int i = 0; i < rqspf.size(); i++ )
        {
            HTMatchData pan = rqspf.elementAt( i );
            for ( int j = 0; j < spf.size(); j++ )
            {
                HTMatchData su = spf.elementAt( j );
                HTMatchData[] res = new HTMatchData[2];
                res[0] = pan;
                res[1] = su;
                vRes.addElement( res );
            }
        }

        return vRes;

    }
}
