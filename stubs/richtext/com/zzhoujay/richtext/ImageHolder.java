package com.zzhoujay.richtext;

/**
 * Stand-in for zzhoujay RichText's ImageHolder, the description of one image of a rendered text
 * that ImageFixCallback receives. Nothing in the stand-in creates one, so it has no members.
 */
public class ImageHolder {
}
