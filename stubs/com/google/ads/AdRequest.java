// Stand-in for the old AdMob SDK's ad request, which no package registry serves. It carries no
// targeting, as ExtrasActivity sets none.
package com.google.ads;

public class AdRequest {
}
