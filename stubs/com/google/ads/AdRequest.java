package com.google.ads;

/** Stand-in for AdMob's ad request (an ad service, not rebuilt here); it carries nothing. */
public class AdRequest
{
}
