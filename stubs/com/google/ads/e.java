// Stand-in for the ad SDK's ad request, which can't be had here. It holds nothing.
package com.google.ads;

public class e {
    public void a() {
    }
}
