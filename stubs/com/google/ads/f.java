// Stand-in for the ad SDK's banner size, which can't be had here.
package com.google.ads;

public class f {
    public static final f a = new f();
}
