// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.a_2): takes the ad settings and keeps none.
package com.baidu.mobads;

public class a_2 {

    public static void a(String[] settings) {
    }
}
