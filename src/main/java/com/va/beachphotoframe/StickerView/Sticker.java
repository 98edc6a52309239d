/*
 * Declares the Sticker type, which has no fields or methods.
 */
package com.va.beachphotoframe.StickerView;

public class Sticker {
}
