// Stand-in for Facebook Audience Network, which is not rebuilt here: an ad of any kind.
package com.facebook.ads;

public interface Ad {
}
