/*
 * Constants: the app's display name and the media id that OnApplication gives to vivo SDK init.
 */
package com.calsanex.vivo.advert;

public class AdConfig {
    public static final String AppName = "Block Puzzle";
    public static final String MediaId = "YOUR_MEDIA_ID";
}
