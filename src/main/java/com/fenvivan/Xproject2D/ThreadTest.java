/*
 * Standalone check that a method found by case-insensitive name through reflection can be invoked
 * with an argument, the same lookup the main-thread SDK handler uses; main prints one line.
 */
package com.fenvivan.Xproject2D;

import java.lang.reflect.Method;

public class ThreadTest {
    public static void main(String[] args) throws Exception{
        ThreadTest t = new ThreadTest();
        for (Method m : t.getClass().getDeclaredMethods()) {
            if (m.getName().equalsIgnoreCase("test")) {
                m.setAccessible(true);
                m.invoke(t,1);
            }

        }
    }
    public void test(int xx){
        System.out.println("ThreadTest.test()");
    }
}
