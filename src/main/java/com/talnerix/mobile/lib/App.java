package com.talnerix.mobile.lib;

import android.util.Log;

public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
    }
    /**
     * Writes one debug-level entry through Android Log, so it needs the Android runtime, unlike
     * main.
     */
    public static void test(){
    	Log.d("mp1mp1mp1mp1mp1mp1mp1mp1", "mp1mp1mp1mp1mp1mp1mp1mp1");
    }
}
