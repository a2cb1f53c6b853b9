// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.AdSettings): takes the ad settings and keeps none.
package com.baidu.mobads;

public class AdSettings {

    public static void setKey(String[] settings) {
    }
}
