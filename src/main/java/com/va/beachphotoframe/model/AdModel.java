/*
 * Declares the AdModel type, which has no fields or methods.
 */
package com.va.beachphotoframe.model;

public class AdModel {
}
