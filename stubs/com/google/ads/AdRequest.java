// Stand-in for the Google AdMob ad request (not served by any registry here): no ad server is
// reached, so the request carries nothing.
package com.google.ads;

public class AdRequest {
}
