/*
 * Keeps one eagerly created instance that holds an Object array any caller can set and read. Also
 * offers a helper that rounds a double to a given number of decimal places.
 */
package com.zalsaren.smartone.smartone;

public class GlobalAPP {
    private static GlobalAPP ourInstance = new GlobalAPP();

    public static GlobalAPP getInstance(){
        return ourInstance;
    }
    private Object[] aValue;
    public void setObject(Object [] value){
        aValue = value;
    }
    public Object[] getObject(){
        return aValue;
    }

    private GlobalAPP(){
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // For example, round(2.346, 2) gives a factor of 100; 234.6 rounds to 235, and the result
        // is 2.35.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
